/*
 * Describes an invitation tied to a call event, with text, link, type, sub-type and a responded
 * flag. Each field has the same short key for Gson and for Firebase.
 */
package com.veldaren.app.networking

import com.google.firebase.database.PropertyName
import com.google.gson.annotations.SerializedName

open class InteractableCallEventInvitation(
    @field:SerializedName("txt")
    @get:PropertyName("txt")
    @set:PropertyName("txt")
    open var text: String? = null,
    @field:SerializedName("lnk")
    @get:PropertyName("lnk")
    @set:PropertyName("lnk")
    open var link: String? = null,
    @field:SerializedName("typ")
    @get:PropertyName("typ")
    @set:PropertyName("typ")
    open var type: String? = null,
    @field:SerializedName("sTyp")
    @get:PropertyName("sTyp")
    @set:PropertyName("sTyp")
    open var subType: String? = null,
    @field:SerializedName("rspd")
    @get:PropertyName("rspd")
    @set:PropertyName("rspd")
    open var responded: Boolean = false
) : InteractableCallEvent() {
    // Copies every field declared in this class onto a fresh instance via reflection.
    fun copy(): InteractableCallEventInvitation {
        // Kotlin emits this no-argument constructor because every constructor parameter has a
        // default.
        val copyInvitation = InteractableCallEventInvitation::class.java.getDeclaredConstructor().newInstance()
        // declaredFields covers only this class, so the inherited performer and performedAt keep
        // the new instance's defaults.
        val originalFields = InteractableCallEventInvitation::class.java.declaredFields
        for (originalField in originalFields) {
            // Static fields belong to the class, not the instance, so they are not copied.
            if (java.lang.reflect.Modifier.isStatic(originalField.modifiers)) continue
            originalField.isAccessible = true
            // Values are copied by reference, so the copy shares the original's String objects.
            originalField.set(copyInvitation, originalField.get(this))
        }

        return copyInvitation
    }
}
