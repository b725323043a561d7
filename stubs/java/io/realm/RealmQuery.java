// Stand-in for Realm's io.realm.RealmQuery: equality conditions on fields of stored objects,
// matched by reflection on the declared field names when findFirst/findAll run.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class RealmQuery<E extends RealmObject> {
    private final Realm realm;
    private final Class<E> clazz;
    private final List<Field> fields = new ArrayList<>();
    private final List<Object> values = new ArrayList<>();

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    /**
     * @throws IllegalArgumentException if the class has no such field or the field is not a String
     */
    public RealmQuery<E> equalTo(String fieldName, String value) {
        return addEqualTo(fieldName, value);
    }

    /**
     * @throws IllegalArgumentException if the class has no such field or the field is not an
     *                                  integer field
     */
    public RealmQuery<E> equalTo(String fieldName, Long value) {
        return addEqualTo(fieldName, value);
    }

    private RealmQuery<E> addEqualTo(String fieldName, Object value) {
        realm.checkOpen();
        // Dotted paths into linked objects, which Realm accepts, throw IllegalArgumentException
        // here because only declared field names are matched.
        Field field = RealmStore.field(clazz, fieldName);
        values.add(RealmStore.coerce(field, value));
        fields.add(field);
        return this;
    }

    /**
     * The first matching stored object in insertion order, or null.
     */
    public E findFirst() {
        realm.checkOpen();
        List<E> found = realm.store.find(clazz, fields, values, true);
        return found.isEmpty() ? null : found.get(0);
    }

    /**
     * A snapshot of the matching stored objects in insertion order.
     */
    public RealmResults<E> findAll() {
        realm.checkOpen();
        return new RealmResults<>(realm.store.find(clazz, fields, values, false));
    }
}
