/*
 * Stand-in for Realm (io.realm), written for this project from the calls it makes; see
 * stubs/io/realm/README.md. One stored record during a migration, read and changed by field name.
 */
package io.realm;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class DynamicRealmObject {
    private final String className;
    private final JsonObject columns;
    private final JsonObject row;

    DynamicRealmObject(String className, JsonObject columns, JsonObject row) {
        this.className = className;
        this.columns = columns;
        this.row = row;
    }

    public void setLong(String fieldName, long value) {
        JsonElement type = columns.get(fieldName);
        if (type == null) {
            throw new IllegalArgumentException("Field '" + fieldName + "' not found in '" + className + "'.");
        }
        if (!type.getAsString().startsWith(RealmFieldType.INTEGER.columnType(false))) {
            throw new IllegalArgumentException("Field '" + fieldName + "' of '" + className + "' is not an integer field.");
        }
        row.addProperty(fieldName, value);
    }
}
