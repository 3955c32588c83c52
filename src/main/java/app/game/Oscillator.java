/*
 * Value that rises by each step and resets to start once past end, dropping the overshoot: end 1,
 * value 0.9, step 0.3 gives 0.
 */
package app.game;

public class Oscillator {
    public final float start;
    public final float end;
    public float value;

    public Oscillator(float start, float end) {
        this.start = start;
        this.end = end;
        this.value = start;
    }

    public void advance(float speed) {
        this.value += speed;
        if (this.value > this.end) {
            this.value = this.start;
        }
    }
}
