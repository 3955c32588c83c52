// Stand-in for the result a sent crash report completes its task with (report.SessionReport).
package results;

public interface Outcome {
}
