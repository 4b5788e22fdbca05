/*
 * Stand-in for Realm (io.realm), written for this project from the calls it makes; see
 * stubs/io/realm/README.md. Written by hand in place of the proxy that Realm's annotation
 * processor generates for FolderDocument: its schema (the model's fields, @PrimaryKey and
 * @Required as declared there), its columns, and the copies between the model and a Row. An
 * instance of this class is a stored FolderDocument record. Changing the model's fields or their
 * annotations means changing this class too.
 */
package io.realm;

import android.util.JsonReader;

import com.selrorex.textrecognition.realm.models.FolderDocument;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Stores FolderDocument records through realm.store. toRow and fromRow copy all eight fields
 * between the model and a Row, using the column keys that FolderDocumentColumnInfo looks up, and
 * the insert, copy and JSON paths each build a Row and pass it to realm.store.write. Unlike a
 * proxy that Realm generates, this class overrides none of the model's accessors. It therefore
 * holds the values copied in by its constructor, rather than reading and writing the stored row.
 */
public class com_selrorex_textrecognition_realm_models_FolderDocumentRealmProxy extends FolderDocument implements RealmObjectProxy {

    static final class FolderDocumentColumnInfo extends ColumnInfo {
        final long idMapColKey;
        final long nameColKey;
        final long dateCreatedColKey;
        final long dateOpenedColKey;
        final long sizeColKey;
        final long pathColKey;
        final long countFilesColKey;
        final long idRootMapColKey;

        FolderDocumentColumnInfo(OsSchemaInfo schemaInfo) {
            super("FolderDocument", schemaInfo);
            idMapColKey = addColumnDetails("idMap");
            nameColKey = addColumnDetails("name");
            dateCreatedColKey = addColumnDetails("dateCreated");
            dateOpenedColKey = addColumnDetails("dateOpened");
            sizeColKey = addColumnDetails("size");
            pathColKey = addColumnDetails("path");
            countFilesColKey = addColumnDetails("countFiles");
            idRootMapColKey = addColumnDetails("idRootMap");
        }
    }

    private final ProxyState proxyState;

    com_selrorex_textrecognition_realm_models_FolderDocumentRealmProxy() {
        BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        proxyState = new ProxyState(context.getRealm(), context.getColumnInfo());
        if (context.getRow() != null) {
            realm$fromRow(context.getRow());
        }
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return new OsObjectSchemaInfo.Builder("FolderDocument")
                .addPersistedProperty("idMap", RealmFieldType.INTEGER, true, true)
                .addPersistedProperty("name", RealmFieldType.STRING, false, true)
                .addPersistedProperty("dateCreated", RealmFieldType.INTEGER, false, true)
                .addPersistedProperty("dateOpened", RealmFieldType.INTEGER, false, true)
                .addPersistedProperty("size", RealmFieldType.INTEGER, false, true)
                .addPersistedProperty("path", RealmFieldType.STRING, false, true)
                .addPersistedProperty("countFiles", RealmFieldType.INTEGER, false, true)
                .addPersistedProperty("idRootMap", RealmFieldType.INTEGER, false, true)
                .build();
    }

    public static FolderDocumentColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new FolderDocumentColumnInfo(schemaInfo);
    }

    static Row toRow(FolderDocument object, FolderDocumentColumnInfo columnInfo) {
        Row row = new Row(columnInfo.getColumnCount());
        row.setLong(columnInfo.idMapColKey, object.getIdMap());
        row.setString(columnInfo.nameColKey, object.getName());
        row.setLong(columnInfo.dateCreatedColKey, object.getDateCreated());
        row.setLong(columnInfo.dateOpenedColKey, object.getDateOpened());
        row.setLong(columnInfo.sizeColKey, object.getSize());
        row.setString(columnInfo.pathColKey, object.getPath());
        row.setLong(columnInfo.countFilesColKey, object.getCountFiles());
        row.setLong(columnInfo.idRootMapColKey, object.getIdRootMap());
        return row;
    }

    static void fromRow(FolderDocument object, Row row, FolderDocumentColumnInfo columnInfo) {
        object.setIdMap(row.getLong(columnInfo.idMapColKey));
        object.setName(row.getString(columnInfo.nameColKey));
        object.setDateCreated(row.getLong(columnInfo.dateCreatedColKey));
        object.setDateOpened(row.getLong(columnInfo.dateOpenedColKey));
        object.setSize(row.getLong(columnInfo.sizeColKey));
        object.setPath(row.getString(columnInfo.pathColKey));
        object.setCountFiles((int) row.getLong(columnInfo.countFilesColKey));
        object.setIdRootMap(row.getLong(columnInfo.idRootMapColKey));
    }

    @Override
    public ProxyState realmGet$proxyState() {
        return proxyState;
    }

    @Override
    public Row realm$toRow() {
        return toRow(this, (FolderDocumentColumnInfo) proxyState.getColumnInfo());
    }

    @Override
    public void realm$fromRow(Row row) {
        fromRow(this, row, (FolderDocumentColumnInfo) proxyState.getColumnInfo());
    }

    private static FolderDocumentColumnInfo columnInfo(Realm realm) {
        return (FolderDocumentColumnInfo) realm.getSchema().getColumnInfo(FolderDocument.class);
    }

    /**
     * flags is ignored here. Realm's generated copyOrUpdate uses it, for example to skip values
     * that are unchanged when CHECK_SAME_VALUES_BEFORE_SET is given.
     */
    public static FolderDocument copyOrUpdate(Realm realm, FolderDocumentColumnInfo columnInfo, FolderDocument object, boolean update,
                                            Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy done = cache.get(object);
        if (done != null) {
            return (FolderDocument) done;
        }
        FolderDocument record = realm.store.write(realm, FolderDocument.class, object, toRow(object, columnInfo), update);
        cache.put(object, (RealmObjectProxy) record);
        return record;
    }

    private static long write(Realm realm, FolderDocument object, Map<RealmModel, Long> cache, boolean update) {
        Long done = cache.get(object);
        if (done != null) {
            return done;
        }
        FolderDocument record = realm.store.write(realm, FolderDocument.class, object, toRow(object, columnInfo(realm)), update);
        long rowKey = realm.store.rowKey(record);
        cache.put(object, rowKey);
        return rowKey;
    }

    public static long insert(Realm realm, FolderDocument object, Map<RealmModel, Long> cache) {
        return write(realm, object, cache, false);
    }

    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        while (objects.hasNext()) {
            write(realm, (FolderDocument) objects.next(), cache, false);
        }
    }

    public static long insertOrUpdate(Realm realm, FolderDocument object, Map<RealmModel, Long> cache) {
        return write(realm, object, cache, true);
    }

    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        while (objects.hasNext()) {
            write(realm, (FolderDocument) objects.next(), cache, true);
        }
    }

    /** Fields missing from the JSON take their defaults. */
    public static FolderDocument createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update) throws JSONException {
        return realm.store.write(realm, FolderDocument.class, null, RealmStore.rowFromJson(json, columnInfo(realm)), update);
    }

    public static FolderDocument createUsingJsonStream(Realm realm, JsonReader reader) throws IOException {
        return realm.store.write(realm, FolderDocument.class, null, RealmStore.rowFromJson(reader, columnInfo(realm)), false);
    }

    /** A plain FolderDocument holding the record's values. */
    public static FolderDocument createDetachedCopy(FolderDocument realmObject, int currentDepth, int maxDepth,
                                                  Map<RealmModel, CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        // If the cached copy was made at a greater depth than currentDepth, this builds a fresh
        // copy and replaces the cache entry. Realm's generated code instead reuses the cached
        // object and only lowers its minDepth.
        CacheData<RealmModel> cached = cache.get(realmObject);
        if (cached != null && cached.minDepth <= currentDepth) {
            return (FolderDocument) cached.object;
        }
        FolderDocumentColumnInfo columnInfo = (FolderDocumentColumnInfo) ((RealmObjectProxy) realmObject).realmGet$proxyState().getColumnInfo();
        FolderDocument copy = new FolderDocument();
        fromRow(copy, toRow(realmObject, columnInfo), columnInfo);
        cache.put(realmObject, new CacheData<RealmModel>(currentDepth, copy));
        return copy;
    }
}
