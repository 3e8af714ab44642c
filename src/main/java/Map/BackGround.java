/*
 * Draws the menu backdrop entirely from filled shapes: a banded gradient, a pulsing corner glow,
 * clouds, platforms and a scrolling sea. Everything is animated from one counter that only
 * updateSky advances, so motion follows update calls and not paint calls. paint and paintLight
 * reset the translation themselves; the other painters draw in whatever translation is current.
 */
package Map;

import CLib.mGraphics;

import Main.GameCanvas;

/**
 * Animated sky behind the menu screens (server list, character select and create, ship trip),
 * drawn with plain shapes. updateSky advances it once per tick.
 */
public class BackGround {

    static int tick;
    static final int SKY_TOP = 0x2A5FA8, SKY_BOTTOM = 0xB8E0F8;

    public static void updateSky() {
        tick++;
    }

    /** Sky in eight bands, from deep blue at the top to pale blue at the bottom. */
    public static void paint(mGraphics g) {
        GameCanvas.resetTrans(g);
        // One extra pixel per band, so eight bands cover the height even when it is not divisible
        // by 8: h = 300 gives bands of 38 pixels, 304 in all.
        int hb = GameCanvas.h / 8 + 1;
        for (int i = 0; i < 8; i++) {
            // With n = 7, band 0 is exactly SKY_TOP and band 7 exactly SKY_BOTTOM; the OR makes
            // the colour opaque.
            g.setColor(0xFF000000 | mix(SKY_TOP, SKY_BOTTOM, i, 7));
            g.fillRect(0, i * hb, GameCanvas.w, hb, false);
        }
    }

    /** Soft light falling from the top right corner. */
    public static void paintLight(mGraphics g) {
        GameCanvas.resetTrans(g);
        for (int i = 1; i <= 3; i++) {
            // Radii of about 40, 80 and 120 that grow 0..9 pixels and snap back every 40 ticks.
            int r = 40 * i + (tick / 4) % 10;
            g.setColor(0xFFFFFFFF, 0.08f);
            // A 2r square with 2r arcs is a circle centred on the corner (w, 0); the three faint
            // circles stack, so the glow is brightest at the corner.
            g.fillRoundRect(GameCanvas.w - r, -r, r * 2, r * 2, r * 2, r * 2, false);
        }
    }

    /** Clouds drifting around the logo, which sits at (hw, hh - 60). */
    public static void paint_CloudOnLogo(mGraphics g) {
        int y = GameCanvas.hh - 60;
        // Offset cycles 0..19 every 60 ticks; the two clouds drift in opposite directions and then
        // jump back.
        cloud(g, GameCanvas.hw - 90 + (tick / 3) % 20, y + 18, 60);
        cloud(g, GameCanvas.hw + 40 - (tick / 3) % 20, y + 24, 50);
    }

    /** The three platforms under the character slots at (hw - 80 + i * 80, h - 60 - (i % 2) * 25). */
    public static void paint_FloatingPlatform(mGraphics g) {
        for (int i = 0; i < 3; i++) {
            // The middle platform sits 25 pixels higher; each bobs 1 pixel with a 32-tick period,
            // phase-shifted by i.
            int x = GameCanvas.hw - 80 + i * 80, y = GameCanvas.h - 60 - (i % 2) * 25 + ((tick / 8 + i) % 4 < 2 ? 0 : 1);
            g.setColor(0xFF6B4B2B);
            g.fillRoundRect(x - 30, y, 60, 16, 16, 16, false);
            g.setColor(0xFF5CA83C);
            // Grass cap drawn after the soil, 2 pixels wider on each side and 3 above, so it
            // overlaps the top edge.
            g.fillRoundRect(x - 32, y - 3, 64, 9, 9, 9, false);
        }
    }

    /** A row of still clouds along the bottom edge. */
    public static void paint_StaticCloud(mGraphics g) {
        // Starting at -20 with a 70 step and 80-wide clouds, neighbours overlap by 10 and the row
        // runs past the right edge.
        for (int x = -20; x < GameCanvas.w + 40; x += 70) {
            cloud(g, x, GameCanvas.h - 14, 80);
        }
    }

    /** Sea over the lower third, with wave lines moving left. */
    public static void paint_SeaAuto(mGraphics g) {
        int y0 = GameCanvas.h * 2 / 3;
        g.setColor(0xFF1F4F8F);
        g.fillRect(0, y0, GameCanvas.w, GameCanvas.h - y0, false);
        g.setColor(0xFF6FA8E0);
        for (int y = y0 + 6, k = 0; y < GameCanvas.h; y += 14, k++) {
            // Odd rows scroll twice as fast and are shifted 20 pixels. The start lies in (-80,
            // -40], so dashes always begin off screen; for example tick 25 on an odd row gives
            // -50, drawn at -30.
            for (int x = -(tick * (k % 2 + 1)) % 40 - 40; x < GameCanvas.w; x += 40) {
                g.fillRect(x + (k % 2) * 20, y, 18, 2, false);
            }
        }
    }

    /** Clouds passing over the top of the sea view. */
    public static void paint_SeaCloud(mGraphics g) {
        int span = GameCanvas.w + 120;
        for (int i = 0; i < 3; i++) {
            // The double modulo keeps the value in [0, span) as tick grows, so each cloud moves
            // left and wraps from -60 back to w + 60; with w = 240 and tick 0, cloud 1 is at 60.
            cloud(g, ((i * span / 3 - tick / 2) % span + span) % span - 60, 20 + i * 18, 70);
        }
    }

    static void cloud(mGraphics g, int x, int y, int w) {
        g.setColor(0xFFF4F8FC);
        // A flat base w by w/3, then a smaller puff w/2 wide, raised w/6 and inset w/5.
        g.fillRoundRect(x, y, w, w / 3, w / 3, w / 3, false);
        g.fillRoundRect(x + w / 5, y - w / 6, w / 2, w / 3, w / 3, w / 3, false);
    }

    /** Channel-wise blend of two RGB colours, step i of n. */
    static int mix(int a, int b, int i, int n) {
        int c = 0;
        for (int s = 0; s <= 16; s += 8) {
            int ca = (a >> s) & 0xFF, cb = (b >> s) & 0xFF;
            // Blends each of the three 8-bit channels with integer division; blue from 168 to 248
            // at step 3 of 7 is 168 + 80 * 3 / 7 = 202. Bits above 23 are never set.
            c |= (ca + (cb - ca) * i / n) << s;
        }
        return c;
    }
}
