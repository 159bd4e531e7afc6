// Stand-in for Realm's model marker (Realm's native core does not run on the JVM).
package io.realm;

public interface RealmModel {
}
