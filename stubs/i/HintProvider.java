// Stand-in for the UI library's hint-holder interface: gives the hint text.
package i;

public interface HintProvider {
    CharSequence getHint();
}
