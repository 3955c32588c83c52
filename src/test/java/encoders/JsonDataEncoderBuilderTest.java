/*
 * Encodes values with a JsonEncoder configured by JsonDataEncoderBuilder and checks the exact JSON
 * text. Strings are escaped, booleans are written bare, and Dates become ISO-8601 UTC strings with
 * milliseconds. A type with no registered encoder raises EncodingException naming its class.
 */
package encoders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import json.JsonEncoder;
import com.google.firebase.encoders.EncodingException;

@RunWith(RobolectricTestRunner.class)
public class JsonDataEncoderBuilderTest {
    private final JsonEncoder encoder = new JsonEncoder(new JsonDataEncoderBuilder());

    @Test
    public void stringsBooleansAndDatesInUtcAreEncoded() {
        Map<String, Object> values = new LinkedHashMap<>();
        values.put("name", "a\"b");
        values.put("ok", true);
        // One day plus 1234 ms after the epoch, which is 1970-01-02T00:00:01.234Z in UTC whatever
        // the JVM's time zone.
        values.put("at", new Date(86_400_000L + 1_234));

        assertEquals("{\"name\":\"a\\\"b\",\"ok\":true,\"at\":\"1970-01-02T00:00:01.234Z\"}",
                encoder.encode(values));
    }

    @Test
    public void aTypeWithoutEncoderFailsNamingTheType() {
        EncodingException error = assertThrows(EncodingException.class, () -> encoder.encode(UUID.randomUUID()));

        assertEquals("Couldn't find encoder for type java.util.UUID", error.getMessage());
    }
}
