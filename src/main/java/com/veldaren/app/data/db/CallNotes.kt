package com.veldaren.app.data.db

import annotations.PrimaryKey
import io.realm.RealmObject
import io.realm.k0_2

open class CallNotes : RealmObject() {
    @PrimaryKey var callId : Long = 0L
    var subject : String? = null
    var createdAt : Long = 0L
    var updatedAt : Long = 0L
    var body : String? = null
    val linkedCall : k0_2<CallLogs>? = null
    var visibilityFlags : Int = 0

    /**
     * Runs after the property initializers, so createdAt is still 0 here and updatedAt starts at
     * 0.
     */
    init {
        this.updatedAt = createdAt
    }
}
