/*
 * A plain mutable record. Only update changes it by itself: each call adds the velocity once and
 * counts the call in f, which nothing here resets.
 */
package Model;

/**
 * A moving point for effects, markers and map exits. Field meanings vary by user (see callers);
 * coordinates are often scaled by 1000.
 */
public class Point {
    public int x, y, vx, vy, x2, y2, f, fRe, frame, dis, w, h, v;
    public String name;

    public Point() {
    }

    public Point(int x, int y) {
        this.x = x;
        this.y = y;
    }

    /** One tick: move by (vx, vy) and count the frame. */
    public void update() {
        x += vx;
        y += vy;
        f++;
    }
}
