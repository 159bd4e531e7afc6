// Stand-in for Realm's configuration: file, schema version, modules, migration and initial data of an in-memory realm (Realm's native core does not run on the JVM).
package io.realm;

import io.realm.annotations.RealmModule;

import java.io.File;
import java.util.LinkedHashSet;
import java.util.Set;

public class RealmConfiguration {

    private final File realmDirectory;
    private final String realmFileName;
    private final long schemaVersion;
    private final RealmMigration migration;
    private final Realm.Transaction initialDataTransaction;
    private final boolean deleteRealmIfMigrationNeeded;
    private final Set<Class<?>> modelClasses;

    private RealmConfiguration(Builder builder) {
        realmDirectory = builder.directory;
        realmFileName = builder.fileName;
        schemaVersion = builder.schemaVersion;
        migration = builder.migration;
        initialDataTransaction = builder.initialDataTransaction;
        deleteRealmIfMigrationNeeded = builder.deleteRealmIfMigrationNeeded;
        modelClasses = builder.modelClasses;
    }

    public File getRealmDirectory() {
        return realmDirectory;
    }

    public String getRealmFileName() {
        return realmFileName;
    }

    public String getPath() {
        return new File(realmDirectory, realmFileName).getAbsolutePath();
    }

    public long getSchemaVersion() {
        return schemaVersion;
    }

    public RealmMigration getMigration() {
        return migration;
    }

    public boolean shouldDeleteRealmIfMigrationNeeded() {
        return deleteRealmIfMigrationNeeded;
    }

    Realm.Transaction getInitialDataTransaction() {
        return initialDataTransaction;
    }

    Set<Class<?>> getModelClasses() {
        return modelClasses;
    }

    public static class Builder {
        private File directory;
        private String fileName = "default.realm";
        private long schemaVersion;
        private RealmMigration migration;
        private Realm.Transaction initialDataTransaction;
        private boolean deleteRealmIfMigrationNeeded;
        private Set<Class<?>> modelClasses;

        public Builder() {
            if (Realm.applicationDirectory == null) {
                throw new IllegalStateException("Call `Realm.init(Context)` before creating a RealmConfiguration");
            }
            directory = Realm.applicationDirectory;
        }

        public Builder name(String filename) {
            fileName = filename;
            return this;
        }

        public Builder directory(File directory) {
            this.directory = directory;
            return this;
        }

        public Builder schemaVersion(long schemaVersion) {
            if (schemaVersion < 0) throw new IllegalArgumentException("Realm schema version numbers must be 0 (zero) or higher. Yours was: " + schemaVersion);
            this.schemaVersion = schemaVersion;
            return this;
        }

        public Builder migration(RealmMigration migration) {
            this.migration = migration;
            return this;
        }

        public Builder deleteRealmIfMigrationNeeded() {
            deleteRealmIfMigrationNeeded = true;
            return this;
        }

        public Builder compactOnLaunch() {
            return this;
        }

        public Builder initialData(Realm.Transaction transaction) {
            initialDataTransaction = transaction;
            return this;
        }

        public Builder modules(Object baseModule, Object... additionalModules) {
            modelClasses = new LinkedHashSet<>();
            addModule(baseModule);
            for (Object module : additionalModules) addModule(module);
            return this;
        }

        private void addModule(Object module) {
            RealmModule annotation = module.getClass().getAnnotation(RealmModule.class);
            if (annotation == null) {
                throw new IllegalArgumentException(module.getClass().getCanonicalName() + " is not a RealmModule. Add @RealmModule to the class definition.");
            }
            for (Class<?> type : annotation.classes()) modelClasses.add(type);
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(this);
        }
    }
}
