// Stand-in for Realm's result list (the library's obfuscated name): the objects a query found.
package io.realm;

import java.util.ArrayList;

public class i0<E> extends ArrayList<E> {
    public E p() {
        return get(size() - 1);
    }
}
