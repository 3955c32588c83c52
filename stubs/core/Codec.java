// Stand-in for the hidden-asset codec: hands the bytes on unchanged (the assets are plain placeholders).
package core;

public class Codec {
    public static byte[] decode(byte[] data) {
        return data;
    }
}
