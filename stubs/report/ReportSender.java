// Stand-in for the crash reporter's report sender: the report store whose files it removes once a report is sent.
package report;

import persistence.ReportPersistence;

public final class ReportSender {
    public final ReportPersistence persistence;

    public ReportSender(ReportPersistence persistence) {
        this.persistence = persistence;
    }
}
