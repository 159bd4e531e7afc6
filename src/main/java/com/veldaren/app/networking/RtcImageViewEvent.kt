package com.veldaren.app.networking

import com.google.firebase.database.PropertyName

/**
 * Interactable call event describing changes of an image view (position, rotation, scale and focus).
 * */
data class RtcImageViewEvent(
    @get:PropertyName("etTyp") @set:PropertyName("etTyp") var eventType: String? = null,
    var x: Float = 0f, var y: Float = 0f,
    @get:PropertyName("tNoRot") @set:PropertyName("tNoRot") var totalNumberOfRotations: Int = 0,
    @get:PropertyName("scl") @set:PropertyName("scl") var scale: Float = 0f,
    @get:PropertyName("fX") @set:PropertyName("fX") var focusX: Float = 0f,
    @get:PropertyName("fY") @set:PropertyName("fY") var focusY: Float = 0f
) : InteractableCallEvent()
