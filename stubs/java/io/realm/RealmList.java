// Stand-in for Realm's io.realm.RealmList: a plain ArrayList. A list set on a stored object is
// kept as it is, so changing its elements changes the stored object.
package io.realm;

import java.util.ArrayList;

public class RealmList<E> extends ArrayList<E> {
    private static final long serialVersionUID = 1L;

    public RealmList() {
    }
}
