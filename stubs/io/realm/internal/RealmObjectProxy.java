/*
 * Stand-in for Realm (io.realm), written for this project from the calls it makes; see
 * stubs/io/realm/README.md. Implemented by the proxies: a proxy is the stored record itself (a
 * subclass of the model whose fields hold the values), made through the module's mediator. The
 * Realm reads and writes its fields as a Row.
 */
package io.realm.internal;

import io.realm.ProxyState;
import io.realm.RealmModel;

public interface RealmObjectProxy {

    /** The Realm store and column info this record belongs to. */
    ProxyState realmGet$proxyState();

    /** The record's current field values, laid out by its column info. */
    Row realm$toRow();

    /** Sets every field of the record from the row. */
    void realm$fromRow(Row row);

    /** A detached copy made at some depth of a copy, so a record reached twice is copied once. */
    final class CacheData<E extends RealmModel> {
        public int minDepth;
        public final E object;

        public CacheData(int minDepth, E object) {
            this.minDepth = minDepth;
            this.object = object;
        }
    }
}
