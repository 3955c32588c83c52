/*
 * Encoder used when no other encoder matches a type: it always fails with an EncodingException
 * naming the object's class.
 */
package encoders;

import com.google.firebase.encoders.EncodingException;
import com.google.firebase.encoders.ObjectEncoder;

public final class FallbackEncoder implements ObjectEncoder {

    public static final FallbackEncoder INSTANCE = new FallbackEncoder();

    @Override
    public final void encode(final Object o, final Object objectContext)
    {
        throw new EncodingException("Couldn't find encoder for type " +
                        o.getClass().getCanonicalName());
    }
}
