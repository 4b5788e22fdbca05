/*
 * Stand-in for Realm (io.realm), written for this project from the calls it makes; see
 * stubs/io/realm/README.md. Base of the model classes. A managed object (what queries return)
 * is the stored record itself; deleteFromRealm removes it from its store.
 */
package io.realm;

import io.realm.internal.RealmObjectProxy;

public abstract class RealmObject implements RealmModel {

    /** Removes this record; only inside a write transaction of its Realm. */
    public final void deleteFromRealm() {
        if (!(this instanceof RealmObjectProxy)) {
            throw new IllegalArgumentException("Object not managed by Realm, so it cannot be removed.");
        }
        ((RealmObjectProxy) this).realmGet$proxyState().getStore().delete(this);
    }
}
