// Stand-in for the data-transport EncodedPayload: the payload bytes and their encoding.
package c4;

public final class d_2 {
    public final z3.a_2 a;
    public final byte[] b;

    public d_2(z3.a_2 encoding, byte[] bytes) {
        this.a = encoding;
        this.b = bytes;
    }
}
