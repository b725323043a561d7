// Stand-in for Realm's io.realm.RealmSchema. The in-memory store keeps one per store; it only
// records the fields that migrations add, per class name.
package io.realm;

import java.util.LinkedHashMap;
import java.util.Map;

public class RealmSchema {
    private final Map<String, RealmObjectSchema> classes = new LinkedHashMap<>();

    RealmSchema() {
    }

    /**
     * The in-memory store has no fixed class list, so every class name has a schema, created empty
     * on first use.
     */
    public RealmObjectSchema get(String className) {
        if (className == null || className.isEmpty()) {
            throw new IllegalArgumentException("A class name is required");
        }
        RealmObjectSchema objectSchema = classes.get(className);
        // Realm's get returns null for a class that is not in the schema; this stub never returns
        // null.
        if (objectSchema == null) {
            objectSchema = new RealmObjectSchema(className);
            classes.put(className, objectSchema);
        }
        return objectSchema;
    }
}
