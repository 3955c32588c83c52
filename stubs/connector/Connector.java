// Stand-in for the analytics connector the crash reporter receives when analytics becomes available.
package connector;

public interface Connector {
}
