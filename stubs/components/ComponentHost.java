// Stand-in for the components runtime: only the static value its callbacks read.
package components;

public final class ComponentHost {
    public static int initFlag;

    private ComponentHost() {
    }
}
