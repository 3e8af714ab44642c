/*
 * Holds two end points, a velocity and frame counters; setLine places the line and update moves it
 * one step per frame.
 */
package Model;

/** A short moving line of a buff effect; removed by its owner once f reaches fRe. */
public class Line {
    public int x0, y0, x1, y1, vx, vy, idColor, f, fRe;
    public boolean is2Line;

    public Line() {
    }

    /**
     * Leaves f, fRe and idColor untouched, so a reused Line keeps its old count.
     */
    public void setLine(int x0, int y0, int x1, int y1, int vx, int vy, boolean is2Line) {
        this.x0 = x0;
        this.y0 = y0;
        this.x1 = x1;
        this.y1 = y1;
        this.vx = vx;
        this.vy = vy;
        this.is2Line = is2Line;
    }

    /** Moves both ends by (vx, vy) and counts the frame. */
    public void update() {
        x0 += vx;
        y0 += vy;
        x1 += vx;
        y1 += vy;
        f++;
    }
}
