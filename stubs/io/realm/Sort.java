// Stand-in for Realm's sort order (Realm's native core does not run on the JVM).
package io.realm;

public enum Sort {
    ASCENDING, DESCENDING
}
