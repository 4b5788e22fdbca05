/*
 * Stand-in for Realm (io.realm), written for this project from the calls it makes; see
 * stubs/io/realm/README.md. What a RealmMigration gets: the stored tables of the file being
 * opened, as JSON, which its schema changes in place.
 */
package io.realm;

import com.google.gson.JsonObject;

public class DynamicRealm {
    private final RealmSchema schema;

    DynamicRealm(JsonObject tables) {
        this.schema = new RealmSchema(tables);
    }

    public RealmSchema getSchema() {
        return schema;
    }
}
