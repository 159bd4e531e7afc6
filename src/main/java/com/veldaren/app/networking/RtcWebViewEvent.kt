package com.veldaren.app.networking

import serialization.SerializedField

/**
 * Interactable call event describing changes of a web view (scroll, touch and URL changes).
 * */
data class RtcWebViewEvent(
    @get:SerializedField("typ") @set:SerializedField("typ") var type: String? = null,
    @get:SerializedField("scrX") @set:SerializedField("scrX") var scrollX: Float = -1f,
    @get:SerializedField("scrY") @set:SerializedField("scrY") var scrollY: Float = -1f,
    @get:SerializedField("tchX") @set:SerializedField("tchX") var touchX: Float = -1f,
    @get:SerializedField("tchY") @set:SerializedField("tchY") var touchY: Float = -1f,
    @get:SerializedField("chgdUl") @set:SerializedField("chgdUl") var changedUrl: String? = null,
    @get:SerializedField("cnsd") @set:SerializedField("cnsd") var consumed: Boolean = false,
) : InteractableCallEvent()
