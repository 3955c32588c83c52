// Stand-in for the ads SDK's request-agent value that a mediation configuration is built with.
package n5;

public class l3_2 {
}
