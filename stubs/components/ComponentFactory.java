// Stand-in for the components library's factory: builds a component's instance from a container.
package components;

public interface ComponentFactory {
    Object createComponent(ComponentContainer container);
}
