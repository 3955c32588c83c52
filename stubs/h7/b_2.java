// Stand-in for the realtime database's exception.
package h7;

public class b_2 extends RuntimeException {
    public b_2(String message) {
        super(message);
    }
}
