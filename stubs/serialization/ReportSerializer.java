// Stand-in for the crash reporter's data-transport sender as its payload transform names it: the same JSON transform.
package serialization;

import json.ReportJson;

public final class ReportSerializer {
    public static final ReportJson DEFAULT = report.ReportSerializer.TRANSFORM;

    private ReportSerializer() {
    }
}
