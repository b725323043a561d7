// Stand-in for Realm's io.realm.RealmResults. Unlike the real live collection it is a read-only
// snapshot taken by findAll, so it stays readable after its Realm is closed and iterating it
// while the store changes is safe. Its elements are the stored objects themselves.
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class RealmResults<E> extends AbstractList<E> {
    private final List<E> items;

    RealmResults(List<E> items) {
        this.items = new ArrayList<>(items);
    }

    @Override
    public E get(int index) {
        return items.get(index);
    }

    @Override
    public int size() {
        return items.size();
    }
}
