/*
 * Stand-in for Realm (io.realm), written for this project from the calls it makes; see
 * stubs/io/realm/README.md. The columns of one class: each persisted field gets a key (its
 * position in the class's schema), which indexes the values of a Row. The proxies subclass it
 * and keep one key per field.
 */
package io.realm.internal;

import java.util.List;

public abstract class ColumnInfo {
    private final OsObjectSchemaInfo schemaInfo;

    protected ColumnInfo(String className, OsSchemaInfo schemaInfo) {
        this.schemaInfo = schemaInfo.getObjectSchemaInfo(className);
    }

    /** The key of a column the subclass relies on; it must be in the schema. */
    protected final long addColumnDetails(String columnName) {
        long key = getColumnKey(columnName);
        if (key < 0) {
            throw new IllegalArgumentException("Field '" + columnName + "' is not in the schema of '" + getClassName() + "'.");
        }
        return key;
    }

    public String getClassName() {
        return schemaInfo.getClassName();
    }

    public int getColumnCount() {
        return schemaInfo.getProperties().size();
    }

    /** The key of the named column, or -1 when the class has no such field. */
    public long getColumnKey(String columnName) {
        List<OsObjectSchemaInfo.Property> properties = schemaInfo.getProperties();
        for (int i = 0; i < properties.size(); i++) {
            if (properties.get(i).name.equals(columnName)) {
                return i;
            }
        }
        return -1;
    }

    public OsObjectSchemaInfo.Property getProperty(long columnKey) {
        return schemaInfo.getProperties().get((int) columnKey);
    }

    /** The key of the primary-key column, or -1 when the class has none. */
    public long getPrimaryKeyColumnKey() {
        List<OsObjectSchemaInfo.Property> properties = schemaInfo.getProperties();
        for (int i = 0; i < properties.size(); i++) {
            if (properties.get(i).primaryKey) {
                return i;
            }
        }
        return -1;
    }
}
