/*
 * Reads the next property name from a JsonReader and fails with NullPointerException on null.
 */
package app.cafe;

import android.util.JsonReader;

import java.io.IOException;
import java.util.Objects;

public final class JsonNames {

  public static String readName(JsonReader reader) throws IOException {
      return Objects.requireNonNull(reader.nextName());
  }

}
