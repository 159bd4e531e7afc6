/*
 * Adds a nullable performer and a performed-at time in epoch milliseconds to CallEvent; the time
 * defaults to when the instance is created.
 */
package com.veldaren.app.networking

import com.google.firebase.database.PropertyName

abstract class InteractableCallEvent : CallEvent {
    @get:PropertyName("prfr")
    @set:PropertyName("prfr")
    open var performer: String? = null

    @get:PropertyName("prfAt")
    @set:PropertyName("prfAt")
    open var performedAt: Long = System.currentTimeMillis()
}
