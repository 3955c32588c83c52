// Stand-in for the data-transport log response reader: reads nextRequestWaitMillis, given as a number or a string.
package cct;

import android.util.JsonReader;
import android.util.JsonToken;

import java.io.BufferedReader;
import java.io.IOException;

public final class ResponseParser {
    private ResponseParser() {
    }

    public static Object parse(BufferedReader input) throws IOException {
        JsonReader reader = new JsonReader(input);
        try {
            reader.beginObject();
            while (reader.hasNext()) {
                if (reader.nextName().equals("nextRequestWaitMillis")) {
                    return new ParsedResponse(reader.peek() == JsonToken.STRING
                            ? Long.parseLong(reader.nextString()) : reader.nextLong());
                }
                reader.skipValue();
            }
            throw new IOException("Response is missing nextRequestWaitMillis field.");
        } finally {
            reader.close();
        }
    }
}
