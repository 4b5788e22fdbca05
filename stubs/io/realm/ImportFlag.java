/*
 * Stand-in for Realm (io.realm), written for this project from the calls it makes; see
 * stubs/io/realm/README.md. Only named in the mediator's copyOrUpdate signature; the project
 * passes no flags, so none are defined.
 */
package io.realm;

public enum ImportFlag {
}
