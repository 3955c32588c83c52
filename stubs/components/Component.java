// Stand-in for the components library's component: the interface it provides, its dependencies, type and factory.
package components;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Component<T> {
    public final Class<T> providedInterface;
    public final List<Dependency> dependencies;
    public final int type;
    public final ComponentFactory factory;

    private Component(Class<T> providedInterface, List<Dependency> dependencies, int type, ComponentFactory factory) {
        this.providedInterface = providedInterface;
        this.dependencies = dependencies;
        this.type = type;
        this.factory = factory;
    }

    public static <T> Builder<T> builder(Class<T> anInterface) {
        return new Builder<>(anInterface);
    }

    public static final class Builder<T> {
        private final Class<T> providedInterface;
        private final List<Dependency> dependencies = new ArrayList<>();
        public int type;
        public ComponentFactory factory;

        Builder(Class<T> providedInterface) {
            this.providedInterface = providedInterface;
        }

        /**
         * Adds without the library's checks, which reject a null dependency and a dependency on
         * the interface the component itself provides.
         */
        public Builder<T> add(Dependency dependency) {
            dependencies.add(dependency);
            return this;
        }

        public Component<T> build() {
            if (factory == null) throw new IllegalStateException("Missing required property: factory.");
            return new Component<>(providedInterface, Collections.unmodifiableList(new ArrayList<>(dependencies)), type, factory);
        }
    }
}
