/*
 * Stand-in for Realm (io.realm), written for this project from the calls it makes; see
 * stubs/io/realm/README.md. Written by hand in place of the proxy that Realm's annotation
 * processor generates for TextDocument: its schema (the model's fields, @PrimaryKey and
 * @Required as declared there), its columns, and the copies between the model and a Row. An
 * instance of this class is a stored TextDocument record. Changing the model's fields or their
 * annotations means changing this class too.
 */
package io.realm;

import android.util.JsonReader;

import com.selrorex.textrecognition.realm.models.TextDocument;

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
 * Stores TextDocument records through realm.store. toRow and fromRow move all twelve fields, among
 * them the preview and language strings, between the model and a Row by the keys in
 * TextDocumentColumnInfo, and each insert, copy and JSON path passes the resulting Row to
 * realm.store.write. Unlike a proxy that Realm generates, this class overrides none of the model's
 * accessors. An instance therefore holds the values its constructor copied from the context row,
 * instead of reading and writing the stored row.
 */
public class com_selrorex_textrecognition_realm_models_TextDocumentRealmProxy extends TextDocument implements RealmObjectProxy {

    static final class TextDocumentColumnInfo extends ColumnInfo {
        final long idTimestampColKey;
        final long nameColKey;
        final long dateCreatedColKey;
        final long dateOpenedColKey;
        final long isTextTranslatedColKey;
        final long isTextCombinedColKey;
        final long sizeColKey;
        final long pathColKey;
        final long previewColKey;
        final long languageColKey;
        final long pagesAmountColKey;
        final long idRootMapColKey;

        TextDocumentColumnInfo(OsSchemaInfo schemaInfo) {
            super("TextDocument", schemaInfo);
            idTimestampColKey = addColumnDetails("idTimestamp");
            nameColKey = addColumnDetails("name");
            dateCreatedColKey = addColumnDetails("dateCreated");
            dateOpenedColKey = addColumnDetails("dateOpened");
            isTextTranslatedColKey = addColumnDetails("isTextTranslated");
            isTextCombinedColKey = addColumnDetails("isTextCombined");
            sizeColKey = addColumnDetails("size");
            pathColKey = addColumnDetails("path");
            previewColKey = addColumnDetails("preview");
            languageColKey = addColumnDetails("language");
            pagesAmountColKey = addColumnDetails("pagesAmount");
            idRootMapColKey = addColumnDetails("idRootMap");
        }
    }

    private final ProxyState proxyState;

    com_selrorex_textrecognition_realm_models_TextDocumentRealmProxy() {
        BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        proxyState = new ProxyState(context.getRealm(), context.getColumnInfo());
        if (context.getRow() != null) {
            realm$fromRow(context.getRow());
        }
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return new OsObjectSchemaInfo.Builder("TextDocument")
                .addPersistedProperty("idTimestamp", RealmFieldType.INTEGER, true, true)
                .addPersistedProperty("name", RealmFieldType.STRING, false, true)
                .addPersistedProperty("dateCreated", RealmFieldType.INTEGER, false, true)
                .addPersistedProperty("dateOpened", RealmFieldType.INTEGER, false, true)
                .addPersistedProperty("isTextTranslated", RealmFieldType.BOOLEAN, false, true)
                .addPersistedProperty("isTextCombined", RealmFieldType.BOOLEAN, false, true)
                .addPersistedProperty("size", RealmFieldType.INTEGER, false, true)
                .addPersistedProperty("path", RealmFieldType.STRING, false, true)
                .addPersistedProperty("preview", RealmFieldType.STRING, false, true)
                .addPersistedProperty("language", RealmFieldType.STRING, false, true)
                .addPersistedProperty("pagesAmount", RealmFieldType.INTEGER, false, true)
                .addPersistedProperty("idRootMap", RealmFieldType.INTEGER, false, true)
                .build();
    }

    public static TextDocumentColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new TextDocumentColumnInfo(schemaInfo);
    }

    static Row toRow(TextDocument object, TextDocumentColumnInfo columnInfo) {
        Row row = new Row(columnInfo.getColumnCount());
        row.setLong(columnInfo.idTimestampColKey, object.getIdTimestamp());
        row.setString(columnInfo.nameColKey, object.getName());
        row.setLong(columnInfo.dateCreatedColKey, object.getDateCreated());
        row.setLong(columnInfo.dateOpenedColKey, object.getDateOpened());
        row.setBoolean(columnInfo.isTextTranslatedColKey, object.isTextTranslated());
        row.setBoolean(columnInfo.isTextCombinedColKey, object.isTextCombined());
        row.setLong(columnInfo.sizeColKey, object.getSize());
        row.setString(columnInfo.pathColKey, object.getPath());
        row.setString(columnInfo.previewColKey, object.getPreview());
        row.setString(columnInfo.languageColKey, object.getLanguage());
        row.setLong(columnInfo.pagesAmountColKey, object.getPagesAmount());
        row.setLong(columnInfo.idRootMapColKey, object.getIdRootMap());
        return row;
    }

    static void fromRow(TextDocument object, Row row, TextDocumentColumnInfo columnInfo) {
        object.setIdTimestamp(row.getLong(columnInfo.idTimestampColKey));
        object.setName(row.getString(columnInfo.nameColKey));
        object.setDateCreated(row.getLong(columnInfo.dateCreatedColKey));
        object.setDateOpened(row.getLong(columnInfo.dateOpenedColKey));
        object.setTextTranslated(row.getBoolean(columnInfo.isTextTranslatedColKey));
        object.setTextCombined(row.getBoolean(columnInfo.isTextCombinedColKey));
        object.setSize(row.getLong(columnInfo.sizeColKey));
        object.setPath(row.getString(columnInfo.pathColKey));
        object.setPreview(row.getString(columnInfo.previewColKey));
        object.setLanguage(row.getString(columnInfo.languageColKey));
        object.setPagesAmount((int) row.getLong(columnInfo.pagesAmountColKey));
        object.setIdRootMap(row.getLong(columnInfo.idRootMapColKey));
    }

    @Override
    public ProxyState realmGet$proxyState() {
        return proxyState;
    }

    @Override
    public Row realm$toRow() {
        return toRow(this, (TextDocumentColumnInfo) proxyState.getColumnInfo());
    }

    @Override
    public void realm$fromRow(Row row) {
        fromRow(this, row, (TextDocumentColumnInfo) proxyState.getColumnInfo());
    }

    private static TextDocumentColumnInfo columnInfo(Realm realm) {
        return (TextDocumentColumnInfo) realm.getSchema().getColumnInfo(TextDocument.class);
    }

    /**
     * This stub ignores flags. Realm's generated copyOrUpdate acts on them, for example leaving
     * values unset when they are unchanged and CHECK_SAME_VALUES_BEFORE_SET is given.
     */
    public static TextDocument copyOrUpdate(Realm realm, TextDocumentColumnInfo columnInfo, TextDocument object, boolean update,
                                            Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy done = cache.get(object);
        if (done != null) {
            return (TextDocument) done;
        }
        TextDocument record = realm.store.write(realm, TextDocument.class, object, toRow(object, columnInfo), update);
        cache.put(object, (RealmObjectProxy) record);
        return record;
    }

    private static long write(Realm realm, TextDocument object, Map<RealmModel, Long> cache, boolean update) {
        Long done = cache.get(object);
        if (done != null) {
            return done;
        }
        TextDocument record = realm.store.write(realm, TextDocument.class, object, toRow(object, columnInfo(realm)), update);
        long rowKey = realm.store.rowKey(record);
        cache.put(object, rowKey);
        return rowKey;
    }

    public static long insert(Realm realm, TextDocument object, Map<RealmModel, Long> cache) {
        return write(realm, object, cache, false);
    }

    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        while (objects.hasNext()) {
            write(realm, (TextDocument) objects.next(), cache, false);
        }
    }

    public static long insertOrUpdate(Realm realm, TextDocument object, Map<RealmModel, Long> cache) {
        return write(realm, object, cache, true);
    }

    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        while (objects.hasNext()) {
            write(realm, (TextDocument) objects.next(), cache, true);
        }
    }

    /** Fields missing from the JSON take their defaults. */
    public static TextDocument createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update) throws JSONException {
        return realm.store.write(realm, TextDocument.class, null, RealmStore.rowFromJson(json, columnInfo(realm)), update);
    }

    public static TextDocument createUsingJsonStream(Realm realm, JsonReader reader) throws IOException {
        return realm.store.write(realm, TextDocument.class, null, RealmStore.rowFromJson(reader, columnInfo(realm)), false);
    }

    /** A plain TextDocument holding the record's values. */
    public static TextDocument createDetachedCopy(TextDocument realmObject, int currentDepth, int maxDepth,
                                                  Map<RealmModel, CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        // When the cached copy was made at a greater depth than currentDepth, a fresh copy is
        // built and overwrites the cache entry. Realm's generated code reuses the cached object
        // and only lowers its minDepth.
        CacheData<RealmModel> cached = cache.get(realmObject);
        if (cached != null && cached.minDepth <= currentDepth) {
            return (TextDocument) cached.object;
        }
        TextDocumentColumnInfo columnInfo = (TextDocumentColumnInfo) ((RealmObjectProxy) realmObject).realmGet$proxyState().getColumnInfo();
        TextDocument copy = new TextDocument();
        fromRow(copy, toRow(realmObject, columnInfo), columnInfo);
        cache.put(realmObject, new CacheData<RealmModel>(currentDepth, copy));
        return copy;
    }
}
