// Stand-in for the components library's constant factory: always hands out the value it was given.
package components;

public final class ValueFactory implements ComponentFactory {
    public final Object value;
    public final int kind;

    public ValueFactory(Object value, int kind) {
        this.value = value;
        this.kind = kind;
    }

    @Override
    public Object createComponent(ComponentContainer container) {
        return value;
    }
}
