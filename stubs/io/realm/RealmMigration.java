// Stand-in for Realm's migration interface (Realm's native core does not run on the JVM).
package io.realm;

public interface RealmMigration {
    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}
