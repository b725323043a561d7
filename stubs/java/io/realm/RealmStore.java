// Part of the stand-in for Realm (io.realm): the in-memory storage engine behind Realm instances.
// The real Realm keeps objects in a native database file; this keeps them in process memory.
package io.realm;

import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One store per file path, holding the objects of each class keyed by their @PrimaryKey value in
 * insertion order. Stored objects are the live objects handed out by queries. All state is
 * guarded by the RealmStore class lock. At most one thread holds a store's write transaction;
 * a begin from another thread waits for it up to WRITE_WAIT_MS.
 */
final class RealmStore {
    private static final long WRITE_WAIT_MS = 10_000;
    private static final Object LOCK = RealmStore.class;
    private static final Map<String, RealmStore> STORES = new HashMap<>();
    /** Stored object -> the store that keeps it, by identity. */
    private static final Map<RealmObject, RealmStore> OWNERS = new IdentityHashMap<>();
    private static final Map<Class<?>, List<Field>> FIELDS = new HashMap<>();

    private final Map<Class<?>, LinkedHashMap<Object, RealmObject>> tables = new HashMap<>();
    private final RealmSchema schema = new RealmSchema();
    private long schemaVersion;

    private Realm writer;
    private Thread writerThread;
    /** State at the start of the write transaction, restored when it is cancelled. */
    private Map<Class<?>, LinkedHashMap<Object, RealmObject>> savedTables;
    private Map<RealmObject, Object[]> savedValues;
    private Map<List<Object>, List<Object>> savedLists;

    private RealmStore(long schemaVersion) {
        this.schemaVersion = schemaVersion;
    }

    static RealmStore open(RealmConfiguration configuration) {
        synchronized (LOCK) {
            RealmStore store = STORES.get(configuration.path);
            if (store == null) {
                store = new RealmStore(configuration.schemaVersion);
                STORES.put(configuration.path, store);
            } else if (configuration.schemaVersion < store.schemaVersion) {
                throw new IllegalArgumentException("Provided schema version " + configuration.schemaVersion
                        + " is less than last set version " + store.schemaVersion + ": "
                        + configuration.path);
            } else if (configuration.schemaVersion > store.schemaVersion) {
                if (configuration.migration != null) {
                    configuration.migration.migrate(new DynamicRealm(store.schema),
                            store.schemaVersion, configuration.schemaVersion);
                }
                store.schemaVersion = configuration.schemaVersion;
            }
            return store;
        }
    }

    // --- transactions ---

    void begin(Realm realm) {
        synchronized (LOCK) {
            Thread current = Thread.currentThread();
            // Gives up with IllegalStateException after WRITE_WAIT_MS, while Realm's
            // beginTransaction blocks until the other writer ends, with no time limit.
            long deadline = System.currentTimeMillis() + WRITE_WAIT_MS;
            while (writerThread != null) {
                if (writerThread == current) {
                    throw new IllegalStateException("The Realm is already in a write transaction");
                }
                long left = deadline - System.currentTimeMillis();
                if (left <= 0) {
                    throw new IllegalStateException(
                            "Timed out waiting for another thread's write transaction");
                }
                try {
                    LOCK.wait(left);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    throw new IllegalStateException("Interrupted while waiting for a write transaction", e);
                }
            }
            writer = realm;
            writerThread = current;
            savedTables = new HashMap<>();
            savedValues = new IdentityHashMap<>();
            savedLists = new IdentityHashMap<>();
            for (Map.Entry<Class<?>, LinkedHashMap<Object, RealmObject>> table : tables.entrySet()) {
                savedTables.put(table.getKey(), new LinkedHashMap<>(table.getValue()));
                for (RealmObject object : table.getValue().values()) {
                    Object[] values = read(object);
                    savedValues.put(object, values);
                    for (Object value : values) {
                        if (value instanceof RealmList) {
                            @SuppressWarnings("unchecked") List<Object> list = (List<Object>) value;
                            savedLists.put(list, new ArrayList<>(list));
                        }
                    }
                }
            }
        }
    }

    boolean isWriter(Realm realm) {
        synchronized (LOCK) {
            return writer == realm && writerThread == Thread.currentThread();
        }
    }

    void end(Realm realm, boolean commit) {
        synchronized (LOCK) {
            if (!isWriter(realm)) {
                throw new IllegalStateException(
                        "Changing Realm data can only be done from inside a transaction.");
            }
            if (!commit) {
                tables.clear();
                tables.putAll(savedTables);
                // Objects created in the cancelled transaction become unmanaged again but keep
                // their values, while in Realm they become invalid and throw on any access.
                OWNERS.values().removeIf(owner -> owner == this);
                for (Map.Entry<RealmObject, Object[]> saved : savedValues.entrySet()) {
                    write(saved.getKey(), saved.getValue());
                    OWNERS.put(saved.getKey(), this);
                }
                for (Map.Entry<List<Object>, List<Object>> saved : savedLists.entrySet()) {
                    saved.getKey().clear();
                    saved.getKey().addAll(saved.getValue());
                }
            }
            savedTables = null;
            savedValues = null;
            savedLists = null;
            writer = null;
            writerThread = null;
            LOCK.notifyAll();
        }
    }

    private void requireWrite(Realm realm) {
        if (!isWriter(realm)) {
            throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
        }
    }

    // --- writes ---

    <E extends RealmObject> E create(Realm realm, Class<E> clazz, Object primaryKeyValue) {
        synchronized (LOCK) {
            requireWrite(realm);
            Field key = primaryKey(clazz);
            Object keyValue = coerce(key, primaryKeyValue);
            // Null is rejected for every key type, while Realm accepts one null primary key for
            // String and boxed integer keys.
            if (keyValue == null) {
                throw new IllegalArgumentException(
                        "Primary key value of " + clazz.getSimpleName() + " must not be null");
            }
            LinkedHashMap<Object, RealmObject> table = table(clazz);
            if (table.containsKey(keyValue)) {
                // Realm throws RealmPrimaryKeyConstraintException here, not
                // IllegalArgumentException.
                throw new IllegalArgumentException("Primary key value already exists: " + keyValue);
            }
            E object = instantiate(clazz);
            set(key, object, keyValue);
            table.put(keyValue, object);
            OWNERS.put(object, this);
            return object;
        }
    }

    <E extends RealmObject> E copyOrUpdate(Realm realm, E object) {
        synchronized (LOCK) {
            requireWrite(realm);
            if (object == null) {
                throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
            }
            if (OWNERS.get(object) == this) {
                return object;
            }
            @SuppressWarnings("unchecked") Class<E> clazz = (Class<E>) object.getClass();
            Object keyValue = get(primaryKey(clazz), object);
            if (keyValue == null) {
                throw new IllegalArgumentException(
                        "Primary key value of " + clazz.getSimpleName() + " must not be null");
            }
            LinkedHashMap<Object, RealmObject> table = table(clazz);
            E stored = clazz.cast(table.get(keyValue));
            if (stored == null) {
                stored = instantiate(clazz);
                table.put(keyValue, stored);
                OWNERS.put(stored, this);
            }
            // Linked objects and list elements are stored as the same references and are not added
            // to the store, while Realm's copyToRealmOrUpdate copies or updates the whole object
            // graph.
            for (Field field : fields(clazz)) {
                Object value = get(field, object);
                if (value instanceof RealmList) {
                    // A list of its own, so later changes to the caller's list stay out of the store.
                    RealmList<Object> copy = new RealmList<>();
                    copy.addAll((RealmList<?>) value);
                    value = copy;
                }
                set(field, stored, value);
            }
            return stored;
        }
    }

    static void delete(RealmObject object) {
        synchronized (LOCK) {
            RealmStore store = OWNERS.get(object);
            if (store == null) {
                throw new IllegalStateException("Object not managed by Realm, so it cannot be removed.");
            }
            if (store.writerThread != Thread.currentThread()) {
                throw new IllegalStateException(
                        "Cannot modify managed objects outside of a write transaction.");
            }
            // The deleted Java object keeps its field values and stays readable, while in Realm it
            // becomes invalid and any access throws IllegalStateException.
            OWNERS.remove(object);
            // Removed by identity: the key field may have been changed since the object was stored.
            store.tables.get(object.getClass()).values().removeIf(stored -> stored == object);
            for (LinkedHashMap<Object, RealmObject> table : store.tables.values()) {
                for (RealmObject other : table.values()) {
                    for (Field field : fields(other.getClass())) {
                        Object value = get(field, other);
                        if (value == object) {
                            set(field, other, null);
                        } else if (value instanceof RealmList) {
                            ((RealmList<?>) value).removeIf(element -> element == object);
                        }
                    }
                }
            }
        }
    }

    // --- reads ---

    <E extends RealmObject> List<E> find(Class<E> clazz, List<Field> fields, List<Object> values,
                                         boolean firstOnly) {
        // There is no thread check, so any thread reads the shared live objects, while Realm
        // throws IllegalStateException when a Realm or its objects are used off the thread that
        // opened it.
        synchronized (LOCK) {
            List<E> found = new ArrayList<>();
            LinkedHashMap<Object, RealmObject> table = tables.get(clazz);
            if (table == null) {
                return found;
            }
            for (RealmObject object : table.values()) {
                boolean matches = true;
                for (int i = 0; i < fields.size() && matches; i++) {
                    Object value = get(fields.get(i), object);
                    matches = value == null ? values.get(i) == null : value.equals(values.get(i));
                }
                if (matches) {
                    found.add(clazz.cast(object));
                    if (firstOnly) {
                        break;
                    }
                }
            }
            return found;
        }
    }

    // --- reflection helpers ---

    private LinkedHashMap<Object, RealmObject> table(Class<?> clazz) {
        return tables.computeIfAbsent(clazz, c -> new LinkedHashMap<>());
    }

    /** Persisted fields: instance fields of the class and its superclasses below RealmObject. */
    static List<Field> fields(Class<?> clazz) {
        synchronized (LOCK) {
            List<Field> fields = FIELDS.get(clazz);
            if (fields == null) {
                fields = new ArrayList<>();
                // Superclass fields are collected too, though Realm does not support model classes
                // that extend other model classes.
                for (Class<?> c = clazz; c != null && c != RealmObject.class && c != Object.class;
                     c = c.getSuperclass()) {
                    for (Field field : c.getDeclaredFields()) {
                        int modifiers = field.getModifiers();
                        if (!Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers)
                                && !field.isSynthetic()) {
                            field.setAccessible(true);
                            fields.add(field);
                        }
                    }
                }
                FIELDS.put(clazz, fields);
            }
            return fields;
        }
    }

    static Field field(Class<?> clazz, String name) {
        for (Field field : fields(clazz)) {
            if (field.getName().equals(name)) {
                return field;
            }
        }
        throw new IllegalArgumentException("Field '" + name + "' does not exist in " + clazz.getSimpleName());
    }

    private static Field primaryKey(Class<?> clazz) {
        for (Field field : fields(clazz)) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                return field;
            }
        }
        throw new IllegalArgumentException(clazz.getSimpleName() + " has no @PrimaryKey field");
    }

    /**
     * The value as the field's (boxed) type, for comparing with stored values. Integer values of
     * another width are converted; any other type mismatch is rejected.
     */
    static Object coerce(Field field, Object value) {
        Class<?> type = field.getType();
        if (value == null) {
            if (type.isPrimitive()) {
                throw new IllegalArgumentException("Field '" + field.getName() + "' is not nullable");
            }
            return null;
        }
        Class<?> boxed = box(type);
        if (boxed.isInstance(value)) {
            return value;
        }
        if (isInteger(boxed) && isInteger(value.getClass())) {
            long number = ((Number) value).longValue();
            if (boxed == Long.class) {
                return number;
            } else if (boxed == Integer.class) {
                return (int) number;
            } else if (boxed == Short.class) {
                return (short) number;
            }
            return (byte) number;
        }
        throw new IllegalArgumentException("Field '" + field.getName() + "' of type " + type.getSimpleName()
                + " cannot be compared with a " + value.getClass().getSimpleName() + " value");
    }

    private static boolean isInteger(Class<?> type) {
        return type == Long.class || type == Integer.class || type == Short.class || type == Byte.class;
    }

    private static Class<?> box(Class<?> type) {
        if (!type.isPrimitive()) {
            return type;
        } else if (type == int.class) {
            return Integer.class;
        } else if (type == long.class) {
            return Long.class;
        } else if (type == boolean.class) {
            return Boolean.class;
        } else if (type == short.class) {
            return Short.class;
        } else if (type == byte.class) {
            return Byte.class;
        } else if (type == double.class) {
            return Double.class;
        } else if (type == float.class) {
            return Float.class;
        }
        return Character.class;
    }

    private static <E> E instantiate(Class<E> clazz) {
        try {
            Constructor<E> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(clazz.getSimpleName() + " needs a no-argument constructor", e);
        }
    }

    private static Object[] read(RealmObject object) {
        List<Field> fields = fields(object.getClass());
        Object[] values = new Object[fields.size()];
        for (int i = 0; i < values.length; i++) {
            values[i] = get(fields.get(i), object);
        }
        return values;
    }

    private static void write(RealmObject object, Object[] values) {
        List<Field> fields = fields(object.getClass());
        for (int i = 0; i < values.length; i++) {
            set(fields.get(i), object, values[i]);
        }
    }

    private static Object get(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void set(Field field, Object object, Object value) {
        try {
            field.set(object, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
