// Stand-in for Realm's io.realm.DynamicRealm: only the schema access a migration uses. It is
// handed to RealmMigration.migrate by the in-memory store.
package io.realm;

public class DynamicRealm {
    private final RealmSchema schema;

    DynamicRealm(RealmSchema schema) {
        this.schema = schema;
    }

    public RealmSchema getSchema() {
        return schema;
    }
}
