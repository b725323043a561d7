/*
 * Upgrades the stored Realm schema between versions: opening from version 0 adds a nullable
 * Boolean access column to DialogEntity, and other starting versions change nothing.
 */
package com.talriria.MyVirtualBoyfriend.model.storage;

import io.realm.DynamicRealm;
import io.realm.RealmMigration;
import io.realm.RealmSchema;

public class Migration implements RealmMigration {

    @Override
    public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {
        RealmSchema schema = realm.getSchema();

        if (oldVersion == 0) {
            schema.get("DialogEntity")
                    .addField("access", Boolean.class);
        }
    }
}
