package com.veldaren.app.networking

import zh.g_2

abstract class InteractableCallEvent : CallEvent {
    @get:g_2("prfr")
    @set:g_2("prfr")
    open var performer: String? = null

    /**
     * Defaults to System.currentTimeMillis at construction unless it is set later.
     */
    @get:g_2("prfAt")
    @set:g_2("prfAt")
    open var performedAt: Long = System.currentTimeMillis()
}
