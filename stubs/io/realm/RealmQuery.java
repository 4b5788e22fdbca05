/*
 * Stand-in for Realm (io.realm), written for this project from the calls it makes; see
 * stubs/io/realm/README.md. Equality conditions on fields (all must hold), evaluated over the
 * records of one class in table order.
 */
package io.realm;

import io.realm.internal.ColumnInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;

import java.util.ArrayList;
import java.util.List;

public class RealmQuery<E extends RealmModel> {
    private final Realm realm;
    private final Class<E> clazz;
    private final ColumnInfo columnInfo;
    private final List<Long> keys = new ArrayList<>();
    private final List<Object> values = new ArrayList<>();

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
        this.columnInfo = realm.store.columnInfo(clazz);
    }

    /**
     * This stub has equalTo only for Long and String, unlike Realm, which also has it for types
     * such as Boolean.
     */
    public RealmQuery<E> equalTo(String fieldName, Long value) {
        return equalTo(fieldName, value, RealmFieldType.INTEGER);
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return equalTo(fieldName, value, RealmFieldType.STRING);
    }

    private RealmQuery<E> equalTo(String fieldName, Object value, RealmFieldType type) {
        realm.checkIfValid();
        long key = columnKey(columnInfo, fieldName);
        RealmFieldType fieldType = columnInfo.getProperty(key).type;
        if (fieldType != type) {
            throw new IllegalArgumentException("Field '" + fieldName + "': type mismatch. Was " + fieldType + ", expected " + type + ".");
        }
        keys.add(key);
        values.add(value);
        return this;
    }

    static long columnKey(ColumnInfo columnInfo, String fieldName) {
        long key = columnInfo.getColumnKey(fieldName);
        if (key < 0) {
            throw new IllegalArgumentException("Invalid query: field '" + fieldName + "' not found in class '"
                    + columnInfo.getClassName() + "'.");
        }
        return key;
    }

    /** The first matching record, or null. */
    public E findFirst() {
        realm.checkIfValid();
        for (E record : realm.store.records(clazz)) {
            if (matches(record)) {
                return record;
            }
        }
        return null;
    }

    /**
     * The matches are gathered once here and never change later, unlike Realm, whose RealmResults
     * update as the records change.
     */
    public RealmResults<E> findAll() {
        realm.checkIfValid();
        List<E> found = new ArrayList<>();
        for (E record : realm.store.records(clazz)) {
            if (matches(record)) {
                found.add(record);
            }
        }
        return new RealmResults<>(realm, columnInfo, found);
    }

    private boolean matches(E record) {
        Row row = ((RealmObjectProxy) record).realm$toRow();
        for (int i = 0; i < keys.size(); i++) {
            Object value = row.getValue(keys.get(i));
            Object wanted = values.get(i);
            if (value == null ? wanted != null : !value.equals(wanted)) {
                return false;
            }
        }
        return true;
    }
}
