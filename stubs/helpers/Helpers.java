// Stand-in for a library's default helper instance.
package helpers;

public final class Helpers {
    public static final Helper DEFAULT = new Helper();

    private Helpers() {
    }
}
