/*
 * Comparator whose kind selects the ordering. Kind 0, used by byRoomId, orders Room objects by
 * descending index, and any other kind, used by byName, orders catalog items by name in natural
 * string order. Arguments of the wrong class throw ClassCastException.
 */
package game.economy;

import catalog.ItemCatalog;
import model.Room;

import java.util.Comparator;

public final class Orderings implements Comparator {
    public static final Orderings byRoomId;
    public static final Orderings byName;
    public final int kind;

    static {
        byRoomId = new Orderings(0);
        byName = new Orderings(1);
    }

    public Orderings(int n) {
        this.kind = n;
    }

    @Override  // java.util.Comparator
    public final int compare(Object a, Object b) {
        switch(this.kind) {
            case 0: {
                return ((Room)b).index - ((Room)a).index;
            }
            default: {
                return ((ItemCatalog.CatalogItem)a).getName().compareTo(((ItemCatalog.CatalogItem)b).getName());
            }
        }
    }
}
