package app.calllog2

import io.realm.Realm

/**
 * common save for realm objects
 */
interface Persistable<M> {

    /**
     * Both getters are nullable, so callers must handle absence.
     */
    fun getPrimary(): M?

    fun getSecondary(): M?

    fun getCount(): Int

    fun getTitle(): String

    fun save(realm: Realm, item: M)
}
