// Stand-in for Realm's object change set (Realm's native core does not run on the JVM).
package io.realm;

import java.util.Set;

public final class ObjectChangeSet {
    private final Set<String> changedFields;
    private final boolean deleted;

    ObjectChangeSet(Set<String> changedFields, boolean deleted) {
        this.changedFields = changedFields;
        this.deleted = deleted;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public String[] getChangedFields() {
        return changedFields.toArray(new String[0]);
    }

    public boolean isFieldChanged(String fieldName) {
        return changedFields.contains(fieldName);
    }
}
