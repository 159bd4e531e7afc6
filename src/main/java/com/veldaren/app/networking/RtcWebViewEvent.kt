package com.veldaren.app.networking

import com.google.firebase.database.PropertyName

/**
 * Interactable call event describing changes of a web view (scroll, touch and URL changes).
 * */
data class RtcWebViewEvent(
    @get:PropertyName("typ") @set:PropertyName("typ") var type: String? = null,
    @get:PropertyName("scrX") @set:PropertyName("scrX") var scrollX: Float = -1f,
    @get:PropertyName("scrY") @set:PropertyName("scrY") var scrollY: Float = -1f,
    @get:PropertyName("tchX") @set:PropertyName("tchX") var touchX: Float = -1f,
    @get:PropertyName("tchY") @set:PropertyName("tchY") var touchY: Float = -1f,
    @get:PropertyName("chgdUl") @set:PropertyName("chgdUl") var changedUrl: String? = null,
    @get:PropertyName("cnsd") @set:PropertyName("cnsd") var consumed: Boolean = false,
) : InteractableCallEvent()
