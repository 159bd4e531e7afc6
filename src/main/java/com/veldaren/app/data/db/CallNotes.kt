/*
 * Realm-stored note for a call, keyed by callId, holding a subject, a body and timestamps.
 */
package com.veldaren.app.data.db

import io.realm.annotations.PrimaryKey
import io.realm.RealmObject
import io.realm.annotations.LinkingObjects
import io.realm.RealmResults

open class CallNotes : RealmObject() {
    @PrimaryKey var callId : Long = 0L
    var subject : String? = null
    var createdAt : Long = 0L
    var updatedAt : Long = 0L
    var body : String? = null
    /**
     * Realm fills this with the CallLogs whose notes field references this note.
     */
    @LinkingObjects("notes")
    val linkedCall : RealmResults<CallLogs>? = null
    var visibilityFlags : Int = 0

    init {
        this.updatedAt = createdAt
    }
}
