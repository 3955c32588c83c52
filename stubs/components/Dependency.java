// Stand-in for the components library's dependency: an interface, how many are needed and how it is injected.
package components;

public final class Dependency {
    public final Class<?> anInterface;
    public final int type;
    public final int injection;

    public Dependency(Class<?> anInterface, int type, int injection) {
        this.anInterface = anInterface;
        this.type = type;
        this.injection = injection;
    }
}
