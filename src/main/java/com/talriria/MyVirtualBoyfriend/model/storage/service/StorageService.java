/*
 * Initializes Realm, makes a named configuration at schema version 2 with a migration the default,
 * and keeps one instance opened from it for callers of getRealm.
 */
package com.talriria.MyVirtualBoyfriend.model.storage.service;

import android.content.Context;

import com.talriria.MyVirtualBoyfriend.model.storage.Migration;

import io.realm.Realm;
import io.realm.RealmConfiguration;

public final class StorageService {
    private final Realm realm;

    public StorageService(Context context) {
        Realm.init(context);
        Realm.setDefaultConfiguration(new RealmConfiguration.Builder()
                .name("boyfriend.realm")
                .schemaVersion(2)
                .migration(new Migration())
                .build());
        // Opened only after the default configuration is set, so it uses that configuration.
        this.realm = Realm.getDefaultInstance();
    }

    public Realm getRealm() {
        return this.realm;
    }
}
