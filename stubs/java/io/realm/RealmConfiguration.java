// Stand-in for Realm's io.realm.RealmConfiguration (the real library needs native code that cannot
// load on the JVM). A configuration names an in-memory store: the absolute path of the file the
// real Realm would use, <files dir given to Realm.init>/<name>.
package io.realm;

import java.io.File;

public class RealmConfiguration {
    static final String DEFAULT_NAME = "default.realm";

    final String path;
    final long schemaVersion;
    final RealmMigration migration;

    private RealmConfiguration(Builder builder) {
        // Two paths that reach one file through ".." or links open separate stores here, while
        // Realm keys its files by canonical path.
        this.path = new File(builder.directory, builder.name).getAbsolutePath();
        this.schemaVersion = builder.schemaVersion;
        this.migration = builder.migration;
    }

    public static class Builder {
        private final File directory;
        private String name = DEFAULT_NAME;
        private long schemaVersion;
        private RealmMigration migration;

        /**
         * @throws IllegalStateException if Realm.init has not been called
         */
        public Builder() {
            directory = Realm.filesDir();
        }

        public Builder name(String filename) {
            if (filename == null || filename.isEmpty()) {
                throw new IllegalArgumentException("A non-empty filename must be provided");
            }
            this.name = filename;
            return this;
        }

        public Builder schemaVersion(long schemaVersion) {
            if (schemaVersion < 0) {
                throw new IllegalArgumentException("Realm schema version numbers must be 0 or higher");
            }
            this.schemaVersion = schemaVersion;
            return this;
        }

        public Builder migration(RealmMigration migration) {
            if (migration == null) {
                throw new IllegalArgumentException("A non-null migration must be provided");
            }
            this.migration = migration;
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(this);
        }
    }
}
