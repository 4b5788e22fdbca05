/*
 * Stand-in for Realm (io.realm), written for this project from the calls it makes; see
 * stubs/io/realm/README.md. Where the records are kept (a file in the app's files folder), the
 * schema version, the migration for older files, and the modules. For each module the mediator
 * io.realm.<ModuleSimpleName>Mediator is found by name; the Realm takes the model classes from it.
 */
package io.realm;

import android.content.Context;

import io.realm.annotations.RealmModule;
import io.realm.exceptions.RealmException;
import io.realm.internal.RealmProxyMediator;

import java.io.File;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RealmConfiguration {
    private static final String DEFAULT_MODULE_NAME = "DefaultRealmModule";

    private final File file;
    private final long schemaVersion;
    private final RealmMigration migration;
    private final List<RealmProxyMediator> mediators;

    private RealmConfiguration(File file, long schemaVersion, RealmMigration migration, List<RealmProxyMediator> mediators) {
        this.file = file;
        this.schemaVersion = schemaVersion;
        this.migration = migration;
        this.mediators = Collections.unmodifiableList(mediators);
    }

    /**
     * This stub gives the absolute path, not the canonical path that Realm's configuration
     * reports, so two paths naming one file through a link count as different files here,
     * including for the per-thread instance map in Realm that is keyed by this value.
     */
    public String getPath() {
        return file.getAbsolutePath();
    }

    File getFile() {
        return file;
    }

    public long getSchemaVersion() {
        return schemaVersion;
    }

    public RealmMigration getMigration() {
        return migration;
    }

    List<RealmProxyMediator> getMediators() {
        return mediators;
    }

    /** The mediator of the module that holds the model class. */
    RealmProxyMediator mediatorFor(Class<? extends RealmModel> modelClass) {
        for (RealmProxyMediator mediator : mediators) {
            if (mediator.getModelClasses().contains(modelClass)) {
                return mediator;
            }
        }
        throw new RealmException(modelClass + " is not part of the schema for this Realm.");
    }

    private static RealmProxyMediator findMediator(String moduleSimpleName) {
        String mediatorName = "io.realm." + moduleSimpleName + "Mediator";
        try {
            Constructor<?> constructor = Class.forName(mediatorName).getDeclaredConstructor();
            constructor.setAccessible(true);
            return (RealmProxyMediator) constructor.newInstance();
        } catch (ClassNotFoundException e) {
            throw new RealmException("Could not find " + mediatorName, e);
        } catch (ReflectiveOperationException e) {
            throw new RealmException("Could not create an instance of " + mediatorName, e);
        }
    }

    public static class Builder {
        private final File directory;
        private String fileName = "default.realm";
        private long schemaVersion;
        private RealmMigration migration;
        private final List<Object> modules = new ArrayList<>();

        public Builder() {
            Context context = Realm.getApplicationContext();
            if (context == null) {
                throw new IllegalStateException("Call `Realm.init(Context)` before creating a RealmConfiguration");
            }
            directory = context.getFilesDir();
        }

        public Builder name(String filename) {
            if (filename == null || filename.isEmpty()) {
                throw new IllegalArgumentException("A non-empty filename must be provided");
            }
            this.fileName = filename;
            return this;
        }

        public Builder schemaVersion(long schemaVersion) {
            if (schemaVersion < 0) {
                throw new IllegalArgumentException("Realm schema version numbers must be 0 (zero) or higher. Yours was: " + schemaVersion);
            }
            this.schemaVersion = schemaVersion;
            return this;
        }

        public Builder migration(RealmMigration migration) {
            if (migration == null) {
                throw new IllegalArgumentException("A non-null migration must be provided");
            }
            this.migration = migration;
            return this;
        }

        public Builder modules(Object baseModule, Object... additionalModules) {
            modules.clear();
            addModule(baseModule);
            if (additionalModules != null) {
                for (Object module : additionalModules) {
                    addModule(module);
                }
            }
            return this;
        }

        private void addModule(Object module) {
            if (module == null) {
                throw new IllegalArgumentException("A non-null module must be provided");
            }
            if (!module.getClass().isAnnotationPresent(RealmModule.class)) {
                throw new IllegalArgumentException(module.getClass().getCanonicalName()
                        + " is not a RealmModule. Add @RealmModule to the class definition.");
            }
            modules.add(module);
        }

        public RealmConfiguration build() {
            List<RealmProxyMediator> mediators = new ArrayList<>();
            if (modules.isEmpty()) {
                mediators.add(findMediator(DEFAULT_MODULE_NAME));
            }
            for (Object module : modules) {
                mediators.add(findMediator(module.getClass().getSimpleName()));
            }
            return new RealmConfiguration(new File(directory, fileName), schemaVersion, migration, mediators);
        }
    }
}
