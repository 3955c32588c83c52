// Stand-in for the serialization library's immutable byte string: a copy of the bytes with size and byteAt.
package r5;

public class ByteString {
    private final byte[] bytes;

    public ByteString(byte[] bytes) {
        this.bytes = bytes.clone();
    }

    public int size() {
        return bytes.length;
    }

    public byte byteAt(int index) {
        return bytes[index];
    }
}
