/*
 * Stand-in for Realm (io.realm), written for this project from the calls it makes; see
 * stubs/io/realm/README.md. The records a query found (the records themselves, in table order),
 * usable while its Realm is open; sort gives them ordered by one field.
 */
package io.realm;

import io.realm.internal.ColumnInfo;
import io.realm.internal.RealmObjectProxy;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Unlike Realm's live results, this list never changes once made: later commits and deletions
 * don't show in it.
 */
public class RealmResults<E extends RealmModel> extends AbstractList<E> {
    private final Realm realm;
    private final ColumnInfo columnInfo;
    private final List<E> records;

    RealmResults(Realm realm, ColumnInfo columnInfo, List<E> records) {
        this.realm = realm;
        this.columnInfo = columnInfo;
        this.records = records;
    }

    @Override
    public E get(int location) {
        realm.checkIfValid();
        return records.get(location);
    }

    @Override
    public int size() {
        realm.checkIfValid();
        return records.size();
    }

    /** The records ordered by the field (numbers, booleans, strings by their natural order; null first when ascending). */
    public RealmResults<E> sort(String fieldName, Sort sortOrder) {
        realm.checkIfValid();
        final long key = RealmQuery.columnKey(columnInfo, fieldName);
        Comparator<E> ascending = new Comparator<E>() {
            @Override
            @SuppressWarnings("unchecked")
            public int compare(E first, E second) {
                Object a = ((RealmObjectProxy) first).realm$toRow().getValue(key);
                Object b = ((RealmObjectProxy) second).realm$toRow().getValue(key);
                if (a == null || b == null) {
                    return a == b ? 0 : (a == null ? -1 : 1);
                }
                return ((Comparable<Object>) a).compareTo(b);
            }
        };
        List<E> sorted = new ArrayList<>(records);
        Collections.sort(sorted, sortOrder == Sort.DESCENDING ? Collections.reverseOrder(ascending) : ascending);
        return new RealmResults<>(realm, columnInfo, sorted);
    }
}
