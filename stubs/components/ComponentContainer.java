// Stand-in for the components library's container: what a component factory reads its dependencies from.
package components;

public interface ComponentContainer {
}
