// Stand-in for the components library's lazy set: providers kept until the values are asked for, then the values.
package components;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class LazyValueSet {
    public volatile Set actualValues;
    public final Set providers = ConcurrentHashMap.newKeySet();
}
