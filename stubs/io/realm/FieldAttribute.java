// Stand-in for Realm's field attributes (Realm's native core does not run on the JVM).
package io.realm;

public enum FieldAttribute {
    INDEXED, PRIMARY_KEY, REQUIRED
}
