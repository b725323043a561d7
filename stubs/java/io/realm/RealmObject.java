// Stand-in for Realm's io.realm.RealmObject, the base class of stored entities. An object is
// "managed" while the in-memory store keeps it (createObject, copyToRealmOrUpdate, queries).
package io.realm;

public abstract class RealmObject {

    /**
     * Removes this object from its store and from every list or link to it there. Needs an open
     * write transaction on that store in the calling thread.
     *
     * @throws IllegalStateException if the object is not stored, or outside a write transaction
     */
    public final void deleteFromRealm() {
        RealmStore.delete(this);
    }
}
