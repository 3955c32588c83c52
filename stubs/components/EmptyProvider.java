// Stand-in for the components library's empty provider: the value of an optional component not yet given.
package components;

import inject.ValueProvider;

public final class EmptyProvider implements ValueProvider {
    public static final EmptyProvider INSTANCE = new EmptyProvider();

    @Override
    public Object get() {
        return null;
    }
}
