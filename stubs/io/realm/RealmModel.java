/*
 * Stand-in for Realm (io.realm), written for this project from the calls it makes; see
 * stubs/io/realm/README.md. Marker of the classes a Realm stores.
 */
package io.realm;

public interface RealmModel {
}
