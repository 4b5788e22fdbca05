/*
 * Stand-in for Realm (io.realm), written for this project from the calls it makes; see
 * stubs/io/realm/README.md. In a migration (DynamicRealm) it gets and creates the stored
 * tables; in a Realm it gives the column info of a model class.
 */
package io.realm;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import io.realm.internal.ColumnInfo;

public class RealmSchema {
    private final JsonObject tables;
    private final RealmStore store;

    RealmSchema(JsonObject tables) {
        this.tables = tables;
        this.store = null;
    }

    RealmSchema(RealmStore store) {
        this.tables = null;
        this.store = store;
    }

    /** The stored class of that name, or null when there is none. */
    public RealmObjectSchema get(String className) {
        // Outside a migration this throws even when only reading, unlike Realm, whose immutable
        // schema still returns its classes.
        JsonObject table = migrationTables().getAsJsonObject(className);
        return table == null ? null : new RealmObjectSchema(className, table);
    }

    /** A new, empty stored class. */
    public RealmObjectSchema create(String className) {
        if (migrationTables().has(className)) {
            throw new IllegalArgumentException("Class already exists: " + className);
        }
        JsonObject table = new JsonObject();
        table.add("columns", new JsonObject());
        table.add("rows", new JsonArray());
        tables.add(className, table);
        return new RealmObjectSchema(className, table);
    }

    private JsonObject migrationTables() {
        if (tables == null) {
            throw new UnsupportedOperationException("The schema can only be changed in a migration.");
        }
        return tables;
    }

    ColumnInfo getColumnInfo(Class<? extends RealmModel> clazz) {
        return store.columnInfo(clazz);
    }
}
