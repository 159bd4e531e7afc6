/*
 * Firebase model of a touch event with position, scale and animation index; the index defaults to
 * -1.
 */
package com.veldaren.app.networking

import com.google.firebase.database.PropertyName

data class RtcFancyTouchEvent(
        var x: Float = 0F,
        var y: Float = 0F,
        @get:PropertyName("scl")
        @set:PropertyName("scl")
        var scale: Float = 0F,
        @get:PropertyName("animIndx")
        @set:PropertyName("animIndx")
        var animationIndex: Int = -1
) : InteractableCallEvent()
