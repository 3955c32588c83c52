// Stand-in for a library catalog whose items Orderings.byName sorts: an item has a name.
package catalog;

public class ItemCatalog {

    public interface CatalogItem {
        String getName();
    }
}
