/*
 * Holds encoder registrations for JSON output in two maps keyed by class, one for object encoders
 * and one for value encoders, plus a fallback for unmatched types. The constructor registers value
 * encoders for String, Boolean and Date. DateEncoder writes dates as UTC ISO 8601 strings.
 */
package encoders;

import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ValueEncoder;
import com.google.firebase.encoders.ValueEncoderContext;
import com.google.firebase.encoders.config.EncoderConfig;

public final class JsonDataEncoderBuilder implements EncoderConfig<JsonDataEncoderBuilder> {

    public static final DateEncoder DATE_ENCODER = new DateEncoder();

    public final Map<Class<?>, ObjectEncoder<?>> objectEncoders = new HashMap<>();

    public final Map<Class<?>, ValueEncoder<?>> valueEncoders = new HashMap<>();

    public ObjectEncoder<Object> fallbackEncoder = FallbackEncoder.INSTANCE;

    public boolean ignoreNullValues = false;

    /**
     * Each put into valueEncoders is paired with a remove from objectEncoders, so a class is
     * registered in only one of the two maps.
     */
    public JsonDataEncoderBuilder() {
        valueEncoders.put(String.class, StringEncoder.INSTANCE);
        objectEncoders.remove(String.class);
        valueEncoders.put(Boolean.class, BooleanEncoder.INSTANCE);
        objectEncoders.remove(Boolean.class);
        valueEncoders.put(Date.class, DATE_ENCODER);
        objectEncoders.remove(Date.class);
    }

    /**
     * Immutable {@link ValueEncoder} implementation for java.util.Date values.
     *
     * <p>Formatted output time values is always in the next format:
     * {@code 1970-01-01T00:00:00.000Z} - that is the UTC date-time in
     * ISO 8601 format.
     */
    public static final class DateEncoder implements ValueEncoder {

        public static final DateFormat dateFormat;

        static {
            dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
                    Locale.US);
            // UTC is required because the pattern writes a literal Z; Date(1000) becomes
            // 1970-01-01T00:00:01.000Z.
            dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        }

        /**
         * Casts o to Date and context to ValueEncoderContext, so any other type throws
         * ClassCastException.
         */
        @Override
        public void encode(final Object o, final Object context)
                throws IOException
        {
            ((ValueEncoderContext) context).add(dateFormat.format((Date) o));
        }
    }

}
