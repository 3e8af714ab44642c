/*
 * setAll jumps straight to a position and stores the limits, and moveCamera only sets a clamped
 * target. Each UpdateCamera call clamps the target again against the current limits and then takes
 * one easing step toward it.
 */
package Model;

/**
 * A scroll position (xCam, yCam) that eases toward (xTo, yTo). Limits are kept as given, negative
 * ones included (a view larger than its content); targets are clamped into [0, limit], ending at 0.
 */
public class mCamera {
    public int xCam, yCam, xTo, yTo, xLimit, yLimit;

    public void setAll(int xLimit, int yLimit, int xCam, int yCam) {
        this.xLimit = xLimit;
        this.yLimit = yLimit;
        this.xCam = this.xTo = xCam;
        this.yCam = this.yTo = yCam;
    }

    public void moveCamera(int xTo, int yTo) {
        this.xTo = clamp(xTo, xLimit);
        this.yTo = clamp(yTo, yLimit);
    }

    public void UpdateCamera() {
        moveCamera(xTo, yTo);
        UpdateCameraCreate();
    }

    /** One easing step without clamping: CreateChar may start left of 0 and move right. */
    public void UpdateCameraCreate() {
        xCam = ease(xCam, xTo);
        yCam = ease(yCam, yTo);
    }

    static int clamp(int v, int limit) {
        if (v > limit) {
            v = limit;
        }
        return v < 0 ? 0 : v;
    }

    /** A third of the way each step, at least 1 px. */
    static int ease(int cur, int to) {
        int d = to - cur;
        // Integer division truncates toward zero, so going from 0 to 10 takes steps of 3, 2, 1, 1,
        // 1, 1, 1 and lands exactly on 10 with no overshoot.
        int s = d / 3;
        if (s == 0 && d != 0) {
            s = d > 0 ? 1 : -1;
        }
        return cur + s;
    }
}
