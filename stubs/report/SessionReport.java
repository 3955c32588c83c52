// Stand-in for the crash report with its session id, the outcome of sending it.
package report;

import results.Outcome;

public final class SessionReport implements Outcome {
    private final String sessionId;

    public SessionReport(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getSessionId() {
        return sessionId;
    }
}
