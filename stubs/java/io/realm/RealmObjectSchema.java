// Stand-in for Realm's io.realm.RealmObjectSchema: records the fields a migration adds to one
// class. The in-memory store keeps objects as plain Java objects, so nothing else changes.
package io.realm;

import java.util.LinkedHashMap;
import java.util.Map;

public class RealmObjectSchema {
    private final String className;
    private final Map<String, Class<?>> addedFields = new LinkedHashMap<>();

    RealmObjectSchema(String className) {
        this.className = className;
    }

    public RealmObjectSchema addField(String fieldName, Class<?> fieldType) {
        if (fieldName == null || fieldName.isEmpty() || fieldType == null) {
            throw new IllegalArgumentException("A field name and type are required");
        }
        if (addedFields.containsKey(fieldName)) {
            throw new IllegalArgumentException("Field already exists in '" + className + "': " + fieldName);
        }
        // Any Class is accepted, while Realm's addField rejects unsupported field types with
        // IllegalArgumentException.
        addedFields.put(fieldName, fieldType);
        return this;
    }
}
