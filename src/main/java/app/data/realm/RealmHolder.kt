/*
 * Acts as the base for each per-file Realm store: subclasses supply a file name, schema version,
 * migration and module, and one lazily built configuration combines them. Every read of realm
 * opens an instance against that configuration, which the caller must close.
 */
package app.data.realm

import io.realm.Realm
import io.realm.RealmConfiguration
import io.realm.RealmMigration

abstract class RealmHolder {

    val realm: Realm
        get() = Realm.getInstance(configuration)


    /**
     * Built on the first read of realm, and compactOnLaunch lets Realm shrink the file on opening.
     */
    private val configuration: RealmConfiguration by lazy {
        val config =
            RealmConfiguration.Builder()
                .name(realmFileName)
                .schemaVersion(schemaVersion)
                .modules(module)
                .compactOnLaunch()

        config.initialData { realm ->
            initialize(realm)
        }

        // An opt-in subclass gets its file deleted on a schema change; otherwise the migration
        // runs when the on-disk version is below schemaVersion.
        if (shouldDeleteRealmIfMigrationNeeded()) {
            config.deleteRealmIfMigrationNeeded()
        } else if (migration != null) {
            migration?.let {
                config.migration(it)
            }
        } else {
            config.deleteRealmIfMigrationNeeded()
        }

        config.build()
    }


    protected open fun shouldDeleteRealmIfMigrationNeeded(): Boolean = false

    protected abstract val realmFileName: String

    protected abstract val schemaVersion: Long

    protected abstract val migration: RealmMigration?

    protected abstract val module: Any


    protected open fun initialize(transactionalRealm: Realm) {}
}
