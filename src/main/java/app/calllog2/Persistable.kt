package app.calllog2

import io.realm.Realm

/**
 * common save for realm objects
 */
interface Persistable<M> {

    /**
     * Both getters are nullable, so callers must handle absence.
     */
    val primary: M?

    val secondary: M?

    val count: Int

    val title: String

    fun save(realm: Realm, item: M)
}
