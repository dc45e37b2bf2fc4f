// Stand-in for Realm's result list: the objects a query found.
package io.realm;

import java.util.ArrayList;

/**
 * Not live: a fixed list, while Realm's results update themselves.
 */
public class RealmResults<E> extends ArrayList<E> {
    public E last() {
        return get(size() - 1);
    }
}
