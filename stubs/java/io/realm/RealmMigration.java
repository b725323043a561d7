// Stand-in for Realm's io.realm.RealmMigration (the real library needs native code that cannot
// load on the JVM). The in-memory store calls it when a configuration raises a store's version.
package io.realm;

public interface RealmMigration {
    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}
