/*
 * Stand-in for Realm (io.realm), written for this project from the calls it makes; see
 * stubs/io/realm/README.md. One stored class during a migration: adding a field adds the column
 * and gives every stored record its default value; transform visits every stored record.
 */
package io.realm;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Arrays;
import java.util.List;

public class RealmObjectSchema {

    public interface Function {
        void apply(DynamicRealmObject obj);
    }

    private final String className;
    private final JsonObject table;

    RealmObjectSchema(String className, JsonObject table) {
        this.className = className;
        this.table = table;
    }

    public RealmObjectSchema addField(String fieldName, Class<?> fieldType, FieldAttribute... attributes) {
        JsonObject columns = table.getAsJsonObject("columns");
        if (columns.has(fieldName)) {
            throw new IllegalArgumentException("Field already exists in '" + className + "': " + fieldName);
        }
        List<FieldAttribute> attributeList = Arrays.asList(attributes);
        boolean required = attributeList.contains(FieldAttribute.REQUIRED);
        RealmFieldType type;
        boolean nullable;
        if (fieldType == long.class || fieldType == int.class || fieldType == short.class || fieldType == byte.class) {
            type = RealmFieldType.INTEGER;
            nullable = false;
        } else if (fieldType == Long.class || fieldType == Integer.class || fieldType == Short.class || fieldType == Byte.class) {
            type = RealmFieldType.INTEGER;
            nullable = !required;
        } else if (fieldType == boolean.class || fieldType == Boolean.class) {
            type = RealmFieldType.BOOLEAN;
            nullable = fieldType == Boolean.class && !required;
        } else if (fieldType == String.class) {
            type = RealmFieldType.STRING;
            nullable = !required;
        } else {
            // Only integer, boolean and String fields are added here; anything else, such as
            // float, double, Date or byte[], is refused with IllegalArgumentException, unlike
            // Realm, which accepts those types too.
            throw new IllegalArgumentException("Realm doesn't support this field type: " + fieldName + "(" + fieldType + ")");
        }
        if (attributeList.contains(FieldAttribute.PRIMARY_KEY)) {
            if (table.has("primaryKey")) {
                throw new IllegalStateException("Field " + table.get("primaryKey") + " has been already defined as primary key.");
            }
            if (table.getAsJsonArray("rows").size() > 1) {
                throw new IllegalStateException("Field '" + fieldName + "' cannot be a primary key: the records would share its default value.");
            }
            table.addProperty("primaryKey", fieldName);
        }
        columns.addProperty(fieldName, type.columnType(nullable));
        JsonElement value = nullable ? JsonNull.INSTANCE
                : type == RealmFieldType.INTEGER ? new JsonPrimitive(0L)
                : type == RealmFieldType.BOOLEAN ? new JsonPrimitive(false)
                : new JsonPrimitive("");
        for (JsonElement row : table.getAsJsonArray("rows")) {
            row.getAsJsonObject().add(fieldName, value);
        }
        return this;
    }

    public RealmObjectSchema transform(Function function) {
        if (function != null) {
            for (JsonElement row : table.getAsJsonArray("rows")) {
                function.apply(new DynamicRealmObject(className, table.getAsJsonObject("columns"), row.getAsJsonObject()));
            }
        }
        return this;
    }
}
