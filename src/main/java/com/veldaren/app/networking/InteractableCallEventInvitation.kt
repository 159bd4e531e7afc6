package com.veldaren.app.networking

import zh.g_2
import zj.c_2

open class InteractableCallEventInvitation(
    @field:c_2("txt")
    @get:g_2("txt")
    @set:g_2("txt")
    open var text: String? = null,
    @field:c_2("lnk")
    @get:g_2("lnk")
    @set:g_2("lnk")
    open var link: String? = null,
    @field:c_2("typ")
    @get:g_2("typ")
    @set:g_2("typ")
    open var type: String? = null,
    @field:c_2("sTyp")
    @get:g_2("sTyp")
    @set:g_2("sTyp")
    open var subType: String? = null,
    @field:c_2("rspd")
    @get:g_2("rspd")
    @set:g_2("rspd")
    open var responded: Boolean = false
) : InteractableCallEvent() {
    // Copies every field declared in this class onto a fresh instance via reflection.
    fun copy(): InteractableCallEventInvitation {
        // Uses the no-argument constructor Kotlin generates because every parameter has a default.
        val copyInvitation = InteractableCallEventInvitation::class.java.getDeclaredConstructor().newInstance()
        // declaredFields skips inherited fields, so performer and performedAt keep the new
        // instance's defaults. Subclass fields are dropped too.
        val originalFields = InteractableCallEventInvitation::class.java.declaredFields
        for (originalField in originalFields) {
            // Needed because the backing fields are private.
            originalField.isAccessible = true
            originalField.set(copyInvitation, originalField.get(this))
        }

        return copyInvitation
    }
}
