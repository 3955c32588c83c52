package encoders;

import y7.c_2;
import y7.e_2;

public final class FallbackEncoder implements e_2 {

    public static final FallbackEncoder INSTANCE = new FallbackEncoder();

    @Override
    public final void a(final Object o, final Object objectContext)
    {
        // Always throws, naming the value's class; a null value fails earlier, inside getClass(),
        // with NullPointerException.
        throw new c_2("Couldn't find encoder for type " +
                        o.getClass().getCanonicalName());
    }
}
