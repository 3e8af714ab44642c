/*
 * A mutable 2D float vector. add and normalize change it in place, while substract and distance
 * build a new vector or measure between two vectors without changing either one.
 */
package Model;

public class Vector2 {
    public float x, y;

    public Vector2(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public void add(float dx, float dy) {
        x += dx;
        y += dy;
    }

    /** Scales to length 1; a zero vector stays zero. */
    public void normalize() {
        // For example, (3, 4) has length 5 and becomes (0.6, 0.8); the l > 0 guard avoids dividing
        // by zero.
        float l = (float) Math.sqrt(x * x + y * y);
        if (l > 0) {
            x /= l;
            y /= l;
        }
    }

    /** The vector from a to b (b - a): TabLottery moves a reward along it towards its target. */
    public static Vector2 substract(Vector2 a, Vector2 b) {
        return new Vector2(b.x - a.x, b.y - a.y);
    }

    public static float distance(Vector2 a, Vector2 b) {
        float dx = b.x - a.x, dy = b.y - a.y;
        return (float) Math.sqrt(dx * dx + dy * dy);
    }
}
