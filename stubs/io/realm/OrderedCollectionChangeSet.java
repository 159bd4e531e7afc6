// Stand-in for Realm's collection change set (Realm's native core does not run on the JVM).
package io.realm;

public interface OrderedCollectionChangeSet {
}
