// Stand-in for the components library's runtime: instances by interface, and the sets of instances of one interface (the app's component registry too).
package components;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class RuntimeComponentContainer implements ComponentContainer {
    public final Map<Class<?>, Object> instances;

    public RuntimeComponentContainer(Map<Class<?>, Object> instances) {
        this.instances = instances;
    }

    public <T> T get(Class<T> anInterface) {
        return anInterface.cast(instances.get(anInterface));
    }

    public Set setOf(Class<?> anInterface) {
        Set<Object> set = new HashSet<>();
        for (Object instance : instances.values()) {
            if (anInterface.isInstance(instance)) set.add(instance);
        }
        return set;
    }
}
