/*
 * Stand-in for Realm (io.realm), written for this project from the calls it makes; see
 * stubs/io/realm/README.md.
 *
 * The records of one Realm file, shared by all open instances of it. Per model class a table
 * maps primary key -> record; a record is the proxy object made by the module's mediator, so
 * queries hand out the records themselves and their setters change them.
 *
 * The file (gson does the JSON) holds the schema version and, per class, the primary key, the
 * columns with their types ("integer", "boolean", "string"; "?" = may be null) and the rows:
 *   {"schemaVersion":2,"tables":{"ScanDocument":{"primaryKey":"idTimestamp",
 *     "columns":{"idTimestamp":"integer","name":"string",...},"rows":[{"idTimestamp":1,...}]},...}}
 * A file of an older schema version is handed to the configured RealmMigration (as a
 * DynamicRealm over these JSON tables) and must then match the schema of the model classes.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import io.realm.exceptions.RealmException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.RealmProxyMediator;
import io.realm.internal.Row;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

final class RealmStore {
    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private static final Gson GSON = new GsonBuilder().serializeNulls().create();
    /** The stores with open instances, by file path. */
    private static final Map<String, RealmStore> OPEN = new HashMap<>();

    /** Held by the instance in a write transaction. */
    final ReentrantLock writeLock = new ReentrantLock();
    private final RealmConfiguration configuration;
    private final Map<Class<? extends RealmModel>, Table> tables = new LinkedHashMap<>();
    /** Tables in the file of classes outside the configured modules; written back unchanged. */
    private JsonObject otherTables = new JsonObject();
    private int openInstances;

    private static final class Table {
        final String name;
        final OsObjectSchemaInfo schemaInfo;
        final ColumnInfo columnInfo;
        final Map<Object, RealmModel> records = new LinkedHashMap<>();

        Table(String name, OsObjectSchemaInfo schemaInfo, ColumnInfo columnInfo) {
            this.name = name;
            this.schemaInfo = schemaInfo;
            this.columnInfo = columnInfo;
        }

        Object primaryKeyOf(Row row) {
            long key = columnInfo.getPrimaryKeyColumnKey();
            return key < 0 ? new Object() : row.getValue(key);
        }
    }

    private RealmStore(RealmConfiguration configuration) {
        this.configuration = configuration;
    }

    /** Joins the realm to the store of its file, reading (and if needed migrating) the file first. */
    static void open(Realm realm) {
        synchronized (OPEN) {
            String path = realm.configuration.getPath();
            RealmStore store = OPEN.get(path);
            boolean fresh = store == null;
            if (fresh) {
                store = new RealmStore(realm.configuration);
            }
            realm.store = store;
            if (fresh) {
                store.load(realm);
                OPEN.put(path, store);
            }
            store.openInstances++;
        }
    }

    void release() {
        synchronized (OPEN) {
            if (--openInstances == 0) {
                OPEN.remove(configuration.getPath(), this);
            }
        }
    }

    static Class<? extends RealmModel> modelClassOf(RealmModel object) {
        @SuppressWarnings("unchecked")
        Class<? extends RealmModel> clazz = (Class<? extends RealmModel>) (object instanceof RealmObjectProxy
                ? object.getClass().getSuperclass() : object.getClass());
        return clazz;
    }

    // ----- records

    synchronized ColumnInfo columnInfo(Class<? extends RealmModel> clazz) {
        return table(clazz).columnInfo;
    }

    private Table table(Class<? extends RealmModel> clazz) {
        Table table = tables.get(clazz);
        if (table == null) {
            throw new RealmException(clazz + " is not part of the schema for this Realm.");
        }
        return table;
    }

    /** The records of the class in table order (a snapshot of the list, holding the records themselves). */
    synchronized <E extends RealmModel> List<E> records(Class<E> clazz) {
        List<E> records = new ArrayList<>();
        for (RealmModel record : table(clazz).records.values()) {
            records.add(clazz.cast(record));
        }
        return records;
    }

    synchronized boolean contains(RealmModel object) {
        if (!(object instanceof RealmObjectProxy)) {
            return false;
        }
        Table table = tables.get(modelClassOf(object));
        return table != null && table.records.containsValue(object);
    }

    /**
     * Stores the row as a record of the class: a record already in this store is left as it is;
     * with update, the record with the same primary key takes all the row's values; otherwise a
     * new record is made through the mediator (a duplicate key without update is refused).
     */
    synchronized <E extends RealmModel> E write(Realm realm, Class<E> clazz, RealmModel source, Row row, boolean update) {
        realm.checkInTransaction();
        if (source != null && contains(source)) {
            return clazz.cast(source);
        }
        Table table = table(clazz);
        ColumnInfo columnInfo = table.columnInfo;
        for (int key = 0; key < columnInfo.getColumnCount(); key++) {
            OsObjectSchemaInfo.Property property = columnInfo.getProperty(key);
            if (!property.nullable && row.getValue(key) == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field '" + property.name + "' to null.");
            }
        }
        Object primaryKey = table.primaryKeyOf(row);
        RealmModel existing = table.records.get(primaryKey);
        if (existing != null) {
            if (!update) {
                // A duplicate primary key throws IllegalArgumentException here, unlike Realm,
                // which throws RealmPrimaryKeyConstraintException.
                throw new IllegalArgumentException("Primary key value already exists: " + primaryKey + " in '" + table.name + "'.");
            }
            ((RealmObjectProxy) existing).realm$fromRow(row);
            return clazz.cast(existing);
        }
        E record = configuration.mediatorFor(clazz).newInstance(clazz, realm, row, columnInfo, false, Collections.<String>emptyList());
        table.records.put(primaryKey, record);
        return record;
    }

    /** The position of a record in its table, its row key. */
    synchronized long rowKey(RealmModel record) {
        long index = 0;
        for (RealmModel stored : table(modelClassOf(record)).records.values()) {
            if (stored == record) {
                return index;
            }
            index++;
        }
        return -1;
    }

    synchronized void delete(RealmModel record) {
        if (!writeLock.isHeldByCurrentThread()) {
            throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
        }
        Iterator<RealmModel> records = table(modelClassOf(record)).records.values().iterator();
        while (records.hasNext()) {
            if (records.next() == record) {
                records.remove();
                return;
            }
        }
        throw new IllegalStateException("Object is no longer valid to operate on. Was it deleted by another thread?");
    }

    // ----- rows from JSON (the file, org.json objects, android JSON streams)

    private static Row defaultRow(ColumnInfo columnInfo) {
        Row row = new Row(columnInfo.getColumnCount());
        for (int key = 0; key < columnInfo.getColumnCount(); key++) {
            row.setValue(key, columnInfo.getProperty(key).defaultValue());
        }
        return row;
    }

    static Row rowFromJson(JsonObject json, ColumnInfo columnInfo) {
        Row row = defaultRow(columnInfo);
        for (int key = 0; key < columnInfo.getColumnCount(); key++) {
            OsObjectSchemaInfo.Property property = columnInfo.getProperty(key);
            JsonElement value = json.get(property.name);
            if (value == null) {
                continue;
            }
            if (value.isJsonNull()) {
                row.setValue(key, null);
            } else if (property.type == RealmFieldType.INTEGER) {
                row.setLong(key, value.getAsLong());
            } else if (property.type == RealmFieldType.BOOLEAN) {
                row.setBoolean(key, value.getAsBoolean());
            } else {
                row.setString(key, value.getAsString());
            }
        }
        return row;
    }

    static Row rowFromJson(JSONObject json, ColumnInfo columnInfo) throws JSONException {
        Row row = defaultRow(columnInfo);
        for (int key = 0; key < columnInfo.getColumnCount(); key++) {
            OsObjectSchemaInfo.Property property = columnInfo.getProperty(key);
            if (!json.has(property.name)) {
                continue;
            }
            if (json.isNull(property.name)) {
                row.setValue(key, null);
            } else if (property.type == RealmFieldType.INTEGER) {
                row.setLong(key, json.getLong(property.name));
            } else if (property.type == RealmFieldType.BOOLEAN) {
                row.setBoolean(key, json.getBoolean(property.name));
            } else {
                row.setString(key, json.getString(property.name));
            }
        }
        return row;
    }

    static Row rowFromJson(JsonReader reader, ColumnInfo columnInfo) throws IOException {
        Row row = defaultRow(columnInfo);
        reader.beginObject();
        while (reader.hasNext()) {
            long key = columnInfo.getColumnKey(reader.nextName());
            if (key < 0) {
                reader.skipValue();
            } else if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                row.setValue(key, null);
            } else if (columnInfo.getProperty(key).type == RealmFieldType.INTEGER) {
                row.setLong(key, reader.nextLong());
            } else if (columnInfo.getProperty(key).type == RealmFieldType.BOOLEAN) {
                row.setBoolean(key, reader.nextBoolean());
            } else {
                row.setString(key, reader.nextString());
            }
        }
        reader.endObject();
        return row;
    }

    private static JsonObject rowToJson(Row row, ColumnInfo columnInfo) {
        JsonObject json = new JsonObject();
        for (int key = 0; key < columnInfo.getColumnCount(); key++) {
            Object value = row.getValue(key);
            String name = columnInfo.getProperty(key).name;
            if (value == null) {
                json.add(name, JsonNull.INSTANCE);
            } else if (value instanceof Number) {
                json.addProperty(name, (Number) value);
            } else if (value instanceof Boolean) {
                json.addProperty(name, (Boolean) value);
            } else {
                json.addProperty(name, value.toString());
            }
        }
        return json;
    }

    // ----- the file

    private static JsonObject tableJson(OsObjectSchemaInfo schemaInfo) {
        JsonObject table = new JsonObject();
        JsonObject columns = new JsonObject();
        for (OsObjectSchemaInfo.Property property : schemaInfo.getProperties()) {
            if (property.primaryKey) {
                table.addProperty("primaryKey", property.name);
            }
            columns.addProperty(property.name, property.columnType());
        }
        table.add("columns", columns);
        table.add("rows", new JsonArray());
        return table;
    }

    private void load(Realm realm) {
        Map<Class<? extends RealmModel>, OsObjectSchemaInfo> expected = new LinkedHashMap<>();
        Map<Class<? extends RealmModel>, String> names = new LinkedHashMap<>();
        for (RealmProxyMediator mediator : configuration.getMediators()) {
            Map<Class<? extends RealmModel>, OsObjectSchemaInfo> infos = mediator.getExpectedObjectSchemaInfoMap();
            for (Class<? extends RealmModel> clazz : mediator.getModelClasses()) {
                expected.put(clazz, infos.get(clazz));
                names.put(clazz, mediator.getSimpleClassName(clazz));
            }
        }
        OsSchemaInfo schemaInfo = new OsSchemaInfo(expected.values());

        File file = configuration.getFile();
        long newVersion = configuration.getSchemaVersion();
        JsonObject tablesJson;
        boolean changed = false;
        if (file.exists()) {
            JsonObject data = read(file);
            tablesJson = data.getAsJsonObject("tables");
            long oldVersion = data.get("schemaVersion").getAsLong();
            if (oldVersion > newVersion) {
                throw new IllegalArgumentException(String.format("Provided schema version %d is less than last set version %d.",
                        newVersion, oldVersion));
            }
            if (oldVersion < newVersion) {
                if (configuration.getMigration() == null) {
                    // A missing migration throws RealmException here, unlike Realm, which throws
                    // RealmMigrationNeededException.
                    throw new RealmException("Migration is required: " + file + " has schema version " + oldVersion
                            + ", the configuration " + newVersion + ", and no migration is set.");
                }
                configuration.getMigration().migrate(new DynamicRealm(tablesJson), oldVersion, newVersion);
                changed = true;
            }
        } else {
            tablesJson = new JsonObject();
            for (Map.Entry<Class<? extends RealmModel>, String> entry : names.entrySet()) {
                tablesJson.add(entry.getValue(), tableJson(expected.get(entry.getKey())));
            }
            changed = true;
        }
        checkSchema(tablesJson, expected, names);

        otherTables = tablesJson.deepCopy();
        for (Map.Entry<Class<? extends RealmModel>, String> entry : names.entrySet()) {
            Class<? extends RealmModel> clazz = entry.getKey();
            RealmProxyMediator mediator = configuration.mediatorFor(clazz);
            Table table = new Table(entry.getValue(), expected.get(clazz), mediator.createColumnInfo(clazz, schemaInfo));
            tables.put(clazz, table);
            otherTables.remove(table.name);
            for (JsonElement rowJson : tablesJson.getAsJsonObject(table.name).getAsJsonArray("rows")) {
                Row row = rowFromJson(rowJson.getAsJsonObject(), table.columnInfo);
                RealmModel record = mediator.newInstance(clazz, realm, row, table.columnInfo, false, Collections.<String>emptyList());
                table.records.put(table.primaryKeyOf(row), record);
            }
        }
        if (changed) {
            save();
        }
    }

    /** The stored tables must have exactly the columns, types and primary keys of the model classes. */
    private static void checkSchema(JsonObject tablesJson, Map<Class<? extends RealmModel>, OsObjectSchemaInfo> expected,
                                    Map<Class<? extends RealmModel>, String> names) {
        List<String> errors = new ArrayList<>();
        for (Map.Entry<Class<? extends RealmModel>, String> entry : names.entrySet()) {
            String name = entry.getValue();
            JsonObject table = tablesJson.getAsJsonObject(name);
            if (table == null) {
                errors.add("Class '" + name + "' has been added.");
                continue;
            }
            JsonObject wanted = tableJson(expected.get(entry.getKey()));
            JsonObject columns = table.getAsJsonObject("columns");
            for (Map.Entry<String, JsonElement> column : wanted.getAsJsonObject("columns").entrySet()) {
                JsonElement stored = columns.get(column.getKey());
                if (stored == null) {
                    errors.add("Property '" + name + "." + column.getKey() + "' has been added.");
                } else if (!stored.equals(column.getValue())) {
                    errors.add("Property '" + name + "." + column.getKey() + "' has been changed from '"
                            + stored.getAsString() + "' to '" + column.getValue().getAsString() + "'.");
                }
            }
            for (String column : columns.keySet()) {
                if (!wanted.getAsJsonObject("columns").has(column)) {
                    errors.add("Property '" + name + "." + column + "' has been removed.");
                }
            }
            if (!String.valueOf(table.get("primaryKey")).equals(String.valueOf(wanted.get("primaryKey")))) {
                errors.add("Primary key of '" + name + "' has been changed from " + table.get("primaryKey")
                        + " to " + wanted.get("primaryKey") + ".");
            }
        }
        if (!errors.isEmpty()) {
            // A schema mismatch throws RealmException here, unlike Realm, which throws
            // RealmMigrationNeededException.
            throw new RealmException("Migration is required due to the following errors:\n- " + join(errors));
        }
    }

    private static String join(List<String> lines) {
        StringBuilder text = new StringBuilder();
        for (String line : lines) {
            text.append(text.length() == 0 ? "" : "\n- ").append(line);
        }
        return text.toString();
    }

    private static JsonObject read(File file) {
        try (Reader reader = new InputStreamReader(Files.newInputStream(file.toPath()), UTF_8)) {
            JsonObject data = JsonParser.parseReader(reader).getAsJsonObject();
            if (!data.has("schemaVersion") || !data.has("tables")) {
                throw new RealmException(file + " is not a Realm file of this app.");
            }
            return data;
        } catch (IOException | JsonParseException | IllegalStateException e) {
            throw new RealmException("Could not read " + file, e);
        }
    }

    /** Writes every record, with the schema version, to the file (through a temporary file). */
    synchronized void save() {
        JsonObject tablesJson = otherTables.deepCopy();
        for (Table table : tables.values()) {
            JsonObject tableJson = tableJson(table.schemaInfo);
            JsonArray rows = tableJson.getAsJsonArray("rows");
            for (RealmModel record : table.records.values()) {
                rows.add(rowToJson(((RealmObjectProxy) record).realm$toRow(), table.columnInfo));
            }
            tablesJson.add(table.name, tableJson);
        }
        JsonObject data = new JsonObject();
        data.add("schemaVersion", new JsonPrimitive(configuration.getSchemaVersion()));
        data.add("tables", tablesJson);
        File file = configuration.getFile();
        File temporary = new File(file.getPath() + ".tmp");
        try {
            File directory = file.getAbsoluteFile().getParentFile();
            if (directory != null && !directory.isDirectory() && !directory.mkdirs()) {
                throw new IOException("Could not create " + directory);
            }
            // The whole store is rewritten as JSON text on each save, unlike Realm, which keeps
            // its records in its own binary file format.
            Files.write(temporary.toPath(), GSON.toJson(data).getBytes(UTF_8));
            Files.move(temporary.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            throw new RealmException("Could not write " + file, e);
        }
    }
}
