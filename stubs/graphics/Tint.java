// Stand-in for the engine's colour: RGBA components and their packed vertex form.
package graphics;

public class Tint {
    public float red = 1f;
    public float green = 1f;
    public float blue = 1f;
    public float alpha = 1f;

    /** Packs the components as ABGR bytes into the bits of a float, as vertex colours are stored. */
    public static float packColor(float r, float g, float b, float a) {
        int bits = ((int) (255 * a) << 24) | ((int) (255 * b) << 16) | ((int) (255 * g) << 8) | (int) (255 * r);
        // The lowest alpha bit is dropped so the bits never form a NaN.
        return Float.intBitsToFloat(bits & 0xfeffffff);
    }
}
