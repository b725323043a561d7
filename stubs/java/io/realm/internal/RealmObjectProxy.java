// Stand-in for Realm's io.realm.internal.RealmObjectProxy. The in-memory stand-in never generates
// proxies, so nothing implements it and the entities' "instanceof RealmObjectProxy" checks stay
// false.
package io.realm.internal;

public interface RealmObjectProxy {
    /**
     * Realm's own RealmObjectProxy also declares realmGet$proxyState(), which this stub leaves
     * out, so it declares only realm$injectObjectContext().
     */
    void realm$injectObjectContext();
}
