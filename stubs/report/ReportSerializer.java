// Stand-in for the crash reporter's data-transport sender: the JSON transform it writes reports with.
package report;

import json.ReportJson;

public final class ReportSerializer {
    public static final ReportJson TRANSFORM = new ReportJson();

    private ReportSerializer() {
    }
}
