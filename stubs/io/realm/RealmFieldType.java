/*
 * Stand-in for Realm (io.realm), written for this project from the calls it makes; see
 * stubs/io/realm/README.md. How a field is stored: Java long/int/short/byte are INTEGER,
 * boolean is BOOLEAN, String is STRING. The name is the type written in the file's column list.
 */
package io.realm;

/**
 * Three types only, unlike Realm's enum, which also has DATE, DOUBLE and more.
 */
public enum RealmFieldType {
    INTEGER("integer"),
    BOOLEAN("boolean"),
    STRING("string");

    private final String storedName;

    RealmFieldType(String storedName) {
        this.storedName = storedName;
    }

    /** The column type as written in the file: the type's name, with "?" when null is allowed. */
    public String columnType(boolean nullable) {
        return nullable ? storedName + "?" : storedName;
    }
}
