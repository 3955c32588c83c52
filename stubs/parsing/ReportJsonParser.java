// Stand-in for the crash-report JSON transform as the file reader names it: the same parser shape and encoder as json.ReportJson.
package parsing;

import com.google.firebase.encoders.DataEncoder;
import json.ReportJson;

public final class ReportJsonParser {
    public static final DataEncoder encoder = ReportJson.ENCODER;

    private ReportJsonParser() {
    }

    public interface Reader extends ReportJson.Parser {
    }
}
