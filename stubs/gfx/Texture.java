// Stand-in for the engine's texture: keeps the image file and its pixel size (read from the PNG header); nothing is uploaded.
package gfx;

import com.badlogic.gdx.files.FileHandle;

public class Texture {
    public final FileHandle file;
    private final int width;
    private final int height;

    public Texture(FileHandle file, Object format, boolean mipmaps) {
        this.file = file;
        byte[] png = file.readBytes();
        // The PNG header holds the width and height as big-endian ints at bytes 16 and 20.
        width = readInt(png, 16);
        height = readInt(png, 20);
    }

    private static int readInt(byte[] b, int at) {
        return (b[at] & 0xff) << 24 | (b[at + 1] & 0xff) << 16 | (b[at + 2] & 0xff) << 8 | (b[at + 3] & 0xff);
    }

    /** The width in pixels. */
    public int getWidth() {
        return width;
    }

    /** The height in pixels. */
    public int getHeight() {
        return height;
    }
}
