package com.veldaren.app.networking

import serialization.SerializedField

/**
 * x and y have no annotation, so their property names are used as keys. animationIndex is -1 until
 * set.
 */
data class RtcFancyTouchEvent(
        var x: Float = 0F,
        var y: Float = 0F,
        @get:SerializedField("scl")
        @set:SerializedField("scl")
        var scale: Float = 0F,
        @get:SerializedField("animIndx")
        @set:SerializedField("animIndx")
        var animationIndex: Int = -1
) : InteractableCallEvent()
