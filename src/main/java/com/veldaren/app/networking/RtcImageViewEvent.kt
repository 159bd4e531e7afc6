package com.veldaren.app.networking

import serialization.SerializedField

/**
 * Interactable call event describing changes of an image view (position, rotation, scale and focus).
 * */
data class RtcImageViewEvent(
    @get:SerializedField("etTyp") @set:SerializedField("etTyp") var eventType: String? = null,
    var x: Float = 0f, var y: Float = 0f,
    @get:SerializedField("tNoRot") @set:SerializedField("tNoRot") var totalNumberOfRotations: Int = 0,
    @get:SerializedField("scl") @set:SerializedField("scl") var scale: Float = 0f,
    @get:SerializedField("fX") @set:SerializedField("fX") var focusX: Float = 0f,
    @get:SerializedField("fY") @set:SerializedField("fY") var focusY: Float = 0f
) : InteractableCallEvent()
