/*
 * Stand-in for Realm (io.realm), written for this project from the calls it makes; see
 * stubs/io/realm/README.md. What a proxy (a stored record) knows about where it is stored:
 * the store of the Realm it was made through, and its class's column info.
 */
package io.realm;

import io.realm.internal.ColumnInfo;

public final class ProxyState {
    private final RealmStore store;
    private final ColumnInfo columnInfo;

    ProxyState(BaseRealm realm, ColumnInfo columnInfo) {
        if (realm == null || columnInfo == null) {
            throw new IllegalStateException("A proxy can only be made by the Realm, through the module's mediator.");
        }
        this.store = realm.store;
        this.columnInfo = columnInfo;
    }

    RealmStore getStore() {
        return store;
    }

    public ColumnInfo getColumnInfo() {
        return columnInfo;
    }
}
