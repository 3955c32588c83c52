// Stand-in for the encoders library's JSON data encoder: maps, lists, arrays, strings, numbers and booleans as JSON, other values through the value encoders of a JsonDataEncoderBuilder, else its fallback.
package json;

import android.util.JsonWriter;

import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;
import java.lang.reflect.Array;
import java.util.Map;

import com.google.firebase.encoders.DataEncoder;
import encoders.JsonDataEncoderBuilder;
import com.google.firebase.encoders.ValueEncoder;
import com.google.firebase.encoders.ValueEncoderContext;

/**
 * Values are written recursively to a JsonWriter, and other classes go to a registered value
 * encoder or to the fallback. Unlike the Firebase JSON encoder, map keys that are not Strings are
 * turned to text rather than rejected, and a byte[] becomes an array of numbers rather than a
 * Base64 string.
 */
public final class JsonEncoder implements DataEncoder {
    private final JsonDataEncoderBuilder config;

    public JsonEncoder(JsonDataEncoderBuilder config) {
        this.config = config;
    }

    @Override
    public void encode(Object value, Writer writer) throws IOException {
        JsonWriter json = new JsonWriter(writer);
        write(json, value);
        json.flush();
    }

    @Override
    public String encode(Object value) {
        StringWriter writer = new StringWriter();
        try {
            encode(value, writer);
        } catch (IOException e) {
            // A StringWriter does not fail.
        }
        return writer.toString();
    }

    private void write(JsonWriter json, Object value) throws IOException {
        if (value == null) {
            json.nullValue();
        } else if (value instanceof Map) {
            json.beginObject();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                if (entry.getValue() == null && config.ignoreNullValues) {
                    continue;
                }
                json.name(String.valueOf(entry.getKey()));
                write(json, entry.getValue());
            }
            json.endObject();
        } else if (value instanceof Iterable) {
            json.beginArray();
            for (Object item : (Iterable<?>) value) {
                write(json, item);
            }
            json.endArray();
        } else if (value.getClass().isArray()) {
            json.beginArray();
            for (int i = 0; i < Array.getLength(value); i++) {
                write(json, Array.get(value, i));
            }
            json.endArray();
        } else if (value instanceof Number) {
            json.value((Number) value);
        } else {
            ValueEncoder<?> valueEncoder = config.valueEncoders.get(value.getClass());
            ValueEncoderContext context = new Context(json);
            if (valueEncoder != null) {
                valueEncoder.encode(value, context);
            } else {
                config.fallbackEncoder.encode(value, context);
            }
        }
    }

    private static final class Context implements ValueEncoderContext {
        private final JsonWriter json;

        Context(JsonWriter json) {
            this.json = json;
        }

        @Override
        public ValueEncoderContext add(String value) throws IOException {
            json.value(value);
            return this;
        }

        @Override
        public ValueEncoderContext add(boolean value) throws IOException {
            json.value(value);
            return this;
        }
    }
}
