// Stand-in for the components library's empty provider: the value of an optional component not yet given.
package components;

import inject.Provider;

public final class EmptyProvider implements Provider {
    public static final EmptyProvider INSTANCE = new EmptyProvider();

    @Override
    public Object get() {
        return null;
    }
}
