// Stand-in for Realm's string casing option (Realm's native core does not run on the JVM).
package io.realm;

public enum Case {
    SENSITIVE, INSENSITIVE
}
