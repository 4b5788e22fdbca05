/*
 * Stand-in for Realm (io.realm), written for this project from the calls it makes; see
 * stubs/io/realm/README.md. Attributes of a field added in a migration
 * (RealmObjectSchema.addField).
 */
package io.realm;

/**
 * Realm also has INDEXED, which is not defined here.
 */
public enum FieldAttribute {
    /** The field identifies the record; a table has at most one. */
    PRIMARY_KEY,
    /** The field may not hold null (only matters for boxed types and String). */
    REQUIRED
}
