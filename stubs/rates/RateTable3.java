// Stand-in for crash reporting's version-3 settings transform: built on the default one.
package rates;

public class RateTable3 extends app.rewards.ReputationTable {
    public RateTable3(int kind) {
        super(kind);
    }
}
