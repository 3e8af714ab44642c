/*
 * Simulates weather as arrays of particle positions in screen coordinates. Each update moves the
 * particles by type and sends any that leave the screen back to the top, or to the left edge for
 * sand. Once isStop is set, a particle that leaves the screen is retired instead. When every
 * particle has been retired, isRemove is set. paint draws short slanted lines for rain and small
 * squares for everything else.
 */
package DrameTro;

import CLib.mGraphics;
import CLib.mSystem;

import Main.GameCanvas;

import Model.CRes;

/**
 * Weather over the whole screen (GameScreen_2.vecWeather, EFF_WEATHER): 0 rain, 1 snow, 2 falling
 * leaves, 4 blowing sand, as particles in screen coordinates. It lasts time seconds; isStop lets
 * the particles already out finish their fall, stop() ends it at once. isRemove tells
 * GameScreen_2 to drop it.
 */
public class AnimateEffect {

    /** Particle colours per weather type (3 is not used). */
    static final int[] COLOR = {0xFFA8C8F0, 0xFFFFFFFF, 0xFFD88A30, 0, 0xFFD8C080};

    /**
     * type indexes COLOR and also picks the movement rule in update.
     */
    public int type;
    public boolean isStop, isRemove;
    long timeEnd;
    /**
     * These are parallel arrays with one slot per particle. py set to Integer.MIN_VALUE marks a
     * retired particle.
     */
    int[] px, py, speed;

    /**
     * n is the number of particles (at most 200; 0 or less gives 60); with isFull they start spread
     * over the screen, otherwise above it.
     */
    public AnimateEffect(byte id, boolean isFull, short n, short time) {
        type = id;
        // time is in seconds. For example, time 30 ends spawning 30,000 ms after construction.
        timeEnd = mSystem.currentTimeMillis() + time * 1000L;
        // For example, n 0 gives 60 particles, n 500 gives 200 and n 50 gives 50.
        int num = n <= 0 ? 60 : Math.min(n, 200);
        px = new int[num];
        py = new int[num];
        speed = new int[num];
        for (int i = 0; i < num; i++) {
            px[i] = CRes.random(GameCanvas.w + 1);
            // Without isFull, every particle starts above the screen, so the weather falls in over
            // time instead of appearing all at once.
            py[i] = isFull ? CRes.random(GameCanvas.h + 1) : -CRes.random(GameCanvas.h + 1);
            speed[i] = CRes.random(2, 6);
        }
    }

    public void stop() {
        isStop = isRemove = true;
    }

    public void update() {
        // After the deadline, particles already on screen still finish their path before being
        // retired.
        if (mSystem.currentTimeMillis() > timeEnd) {
            isStop = true;
        }
        boolean any = false;
        for (int i = 0; i < px.length; i++) {
            if (py[i] == Integer.MIN_VALUE) {
                continue;
            }
            // rain falls fast and straight, sand blows sideways, snow and leaves drift
            py[i] += type == 0 ? speed[i] * 3 : type == 4 ? CRes.random_Am_0(2) : speed[i] / 2 + 1;
            px[i] += type == 4 ? speed[i] * 2 : type == 0 ? -1 : CRes.random_Am_0(2);
            // Only the bottom, right and left edges retire or respawn a particle. A particle above
            // the screen is still on its way in.
            if (py[i] > GameCanvas.h || px[i] > GameCanvas.w || px[i] < -4) {
                if (isStop) {
                    py[i] = Integer.MIN_VALUE;
                    continue;
                }
                // Sand re-enters at the left edge at a random height, because it blows rightwards.
                // Other types restart a little above the top.
                px[i] = type == 4 ? -4 : CRes.random(GameCanvas.w + 1);
                py[i] = type == 4 ? CRes.random(GameCanvas.h + 1) : -CRes.random(20);
            }
            any = true;
        }
        // any stays false only when every particle is retired, which can only happen after isStop.
        if (!any) {
            isRemove = true;
        }
    }

    public void paint(mGraphics g) {
        // Types outside the table fall back to the rain colour.
        g.setColor(COLOR[type < COLOR.length ? type : 0]);
        for (int i = 0; i < px.length; i++) {
            if (py[i] == Integer.MIN_VALUE) {
                continue;
            }
            if (type == 0) {
                // Rain is drawn as a 6-pixel line slanting left, matching its leftward drift.
                g.drawLine(px[i], py[i], px[i] - 1, py[i] + 6, false);
            } else {
                g.fillRect(px[i], py[i], type == 2 ? 3 : 2, 2, false);
            }
        }
    }
}
