/*
 * Upgrades stored Realm data one schema version at a time. Step 0 adds idRootMap to ScanDocument
 * and TextDocument with 0 for existing rows, and step 1 creates the FolderDocument table. Each
 * step runs when oldVersion equals its number, and raising oldVersion after step 0 lets an upgrade
 * from 0 run both steps in one call.
 */
package com.selrorex.textrecognition.realm;

import android.util.Log;

import io.realm.DynamicRealm;
import io.realm.FieldAttribute;
import io.realm.RealmMigration;
import io.realm.RealmObjectSchema;
import io.realm.RealmSchema;

public class MigrationObject implements RealmMigration {
    @Override
    public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {
        Log.d("TestRealm", "oldVersion==>" + oldVersion + " newVersion=>" + newVersion);

        RealmSchema schema = realm.getSchema();
        // Documents get a reference to their parent folder, 0 meaning the root
        if (oldVersion == 0) {
            RealmObjectSchema scanDocumentSchema = schema.get("ScanDocument");
            scanDocumentSchema.addField("idRootMap", long.class)
                    .transform(object -> object.setLong("idRootMap", 0));

            RealmObjectSchema textDocumentSchema = schema.get("TextDocument");
            textDocumentSchema.addField("idRootMap", long.class)
                    .transform(object -> object.setLong("idRootMap", 0));
            // Without this increment, an upgrade from version 0 would skip the FolderDocument
            // step.
            oldVersion++;
        }

        // Folders are introduced as their own model
        if (oldVersion == 1) {
            // The field types and the PRIMARY_KEY and REQUIRED attributes mirror the
            // FolderDocument model's annotations, so the migrated schema matches what the model
            // expects.
            RealmObjectSchema folderDocumentSchema = schema.create("FolderDocument");
            folderDocumentSchema.addField("idMap", long.class, FieldAttribute.PRIMARY_KEY);
            folderDocumentSchema.addField("name", String.class, FieldAttribute.REQUIRED);
            folderDocumentSchema.addField("dateCreated", long.class);
            folderDocumentSchema.addField("dateOpened", long.class);
            folderDocumentSchema.addField("size", long.class);
            folderDocumentSchema.addField("path", String.class, FieldAttribute.REQUIRED);
            folderDocumentSchema.addField("countFiles", int.class);
            folderDocumentSchema.addField("idRootMap", long.class);
        }
    }
}
