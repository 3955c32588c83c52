/*
 * 2D float point whose kind, fixed by the constructor, decides how it prints: the (x, y)
 * constructor sets kind 1, the float one kind 0, the int one its argument.
 */
package app.game;

public class Vector2 {
    public float x = 0.0F;
    public final int kind;
    public float y = 0.0F;

    public Vector2(float value) {
        this.kind = 0;
        this.x = value;
    }

    public float distanceTo(Vector2 other) {
        // Euclidean distance; from (0,0) to (3,4) it is 5.
        return (float)Math.hypot(Math.abs(other.y - this.y), Math.abs(other.x - this.x));
    }

    @Override
    public String toString() {
        // Only kind 1 prints as Vector(x, y); other kinds fall back to Object's default text.
        switch (kind) {
            default:
                return super.toString();

            case 1:
                StringBuilder sb = util.StringBuilders.startingWith("Vector(");
                sb.append(x);
                sb.append(", ");
                sb.append(y);
                sb.append(")");
                return sb.toString();
        }
    }

    public Vector2(float x, float y) {
        this.kind = 1;
        this.x = x;
        this.y = y;
    }

    public Vector2(int value) {
        this.kind = value;

        switch (value) {
            default: {
                this.x = 0.0F;
                this.y = 0.0F;
                return;
            }

            case 1: {
                this.x = 0.0F;
                this.y = 0.0F;
                return;
            }
        }
    }

    public boolean wrapIfOverflow() {
        // Once x*y reaches 1, y is zeroed: x=2, y=0.5 gives 1.0, so y becomes 0 and true is
        // returned.
        if (this.x * this.y >= 1.0F) {
            this.y = 0.0F;
            return true;
        } else {
            return false;
        }
    }
}
