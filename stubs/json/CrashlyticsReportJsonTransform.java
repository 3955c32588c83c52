// Stand-in for the crash-report JSON transform: its encoder, the frame and custom-attribute readers and the report writer.
package json;

import android.util.JsonReader;

import java.io.IOException;

import com.google.firebase.encoders.DataEncoder;
import encoders.JsonDataEncoderBuilder;
import model.Entry;
import model.Frame;
import report.CrashlyticsReport;

/**
 * Reads stack frames and custom attributes from JSON and writes crash reports as JSON; unlike the
 * Crashlytics library, which encodes the CrashlyticsReport object itself, reportToJson in this
 * stub encodes the report's values field.
 */
public final class CrashlyticsReportJsonTransform {
    public static final DataEncoder CRASHLYTICS_REPORT_JSON_ENCODER = new JsonEncoder(new JsonDataEncoderBuilder());

    public interface ObjectParser {
        Object parse(JsonReader reader) throws IOException;
    }

    public String reportToJson(CrashlyticsReport report) {
        return CRASHLYTICS_REPORT_JSON_ENCODER.encode(report.values);
    }

    public static Frame parseEventFrame(JsonReader reader) throws IOException {
        Long pc = null;
        String symbol = null;
        String file = null;
        Long offset = null;
        Integer importance = null;
        reader.beginObject();
        while (reader.hasNext()) {
            switch (reader.nextName()) {
                case "pc":
                    pc = reader.nextLong();
                    break;
                case "symbol":
                    symbol = reader.nextString();
                    break;
                case "file":
                    file = reader.nextString();
                    break;
                case "offset":
                    offset = reader.nextLong();
                    break;
                case "importance":
                    importance = reader.nextInt();
                    break;
                default:
                    reader.skipValue();
            }
        }
        reader.endObject();
        String missing = (pc == null ? " pc" : "") + (symbol == null ? " symbol" : "")
                + (offset == null ? " offset" : "") + (importance == null ? " importance" : "");
        if (!missing.isEmpty()) {
            throw new IllegalStateException("Missing required properties:" + missing);
        }
        return new Frame(pc, symbol, file, offset, importance);
    }

    public static Entry parseCustomAttribute(JsonReader reader) throws IOException {
        String key = null;
        String value = null;
        reader.beginObject();
        while (reader.hasNext()) {
            switch (reader.nextName()) {
                case "key":
                    key = reader.nextString();
                    break;
                case "value":
                    value = reader.nextString();
                    break;
                default:
                    reader.skipValue();
            }
        }
        reader.endObject();
        String missing = (key == null ? " key" : "") + (value == null ? " value" : "");
        if (!missing.isEmpty()) {
            throw new IllegalStateException("Missing required properties:" + missing);
        }
        return new Entry(key, value);
    }
}
