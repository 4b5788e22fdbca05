/*
 * Stand-in for Realm (io.realm), written for this project from the calls it makes; see
 * stubs/io/realm/README.md. The schema a model class expects: its name and its persisted fields
 * in order, each with its storage type, primary-key flag and whether it may hold null.
 */
package io.realm.internal;

import io.realm.RealmFieldType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class OsObjectSchemaInfo {

    /** One persisted field. */
    public static final class Property {
        public final String name;
        public final RealmFieldType type;
        public final boolean primaryKey;
        public final boolean nullable;

        Property(String name, RealmFieldType type, boolean primaryKey, boolean nullable) {
            this.name = name;
            this.type = type;
            this.primaryKey = primaryKey;
            this.nullable = nullable;
        }

        /** The type written for this field in the file's column list, e.g. "integer" or "string?". */
        public String columnType() {
            return type.columnType(nullable);
        }

        /** The value a record holds when none was given: null, or 0, false, "" for required fields. */
        public Object defaultValue() {
            if (nullable) {
                return null;
            }
            switch (type) {
                case INTEGER:
                    return 0L;
                case BOOLEAN:
                    return false;
                default:
                    return "";
            }
        }
    }

    public static final class Builder {
        private final String className;
        private final List<Property> properties = new ArrayList<>();

        public Builder(String className) {
            this.className = className;
        }

        public Builder addPersistedProperty(String name, RealmFieldType type, boolean isPrimaryKey, boolean isRequired) {
            properties.add(new Property(name, type, isPrimaryKey, !isRequired));
            return this;
        }

        public OsObjectSchemaInfo build() {
            return new OsObjectSchemaInfo(className, properties);
        }
    }

    private final String className;
    private final List<Property> properties;

    private OsObjectSchemaInfo(String className, List<Property> properties) {
        this.className = className;
        this.properties = Collections.unmodifiableList(new ArrayList<>(properties));
    }

    public String getClassName() {
        return className;
    }

    public List<Property> getProperties() {
        return properties;
    }
}
