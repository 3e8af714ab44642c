/*
 * Scales every coordinate and size by the static zoomLevel before passing it to the wrapped
 * Graphics object g, so callers draw in logical units while the canvas works in zoomed pixels.
 * Line and rectangle outlines are redrawn zoomLevel times with one-pixel offsets to keep strokes
 * thick, and getTranslateX/getTranslateY divide back into logical units. ClipRec,
 * translateAndroid, resetTransAndroid, saveCanvas and restoreCanvas act only when
 * TemMidlet.IS_ANDROID_9 is set.
 */
package CLib;

import IxmeNia.LoadMap;
import Main.GameCanvas;

import android.graphics.Paint;

import com.fensadex.knightage.TemMidlet;

public class mGraphics {
	/**
	 * Logical-to-device multiplier shared by every instance and by mImage; it must stay at least
	 * 1, since getTranslateX and getTranslateY divide by it.
	 */
	public static int zoomLevel = 1;
	public static final boolean isTrue = true;
	public static final boolean isFalse = false;
	public Graphics g;
	public static final int LEFT = 1 << 2;
	public static final int RIGHT = 1 << 3;
	public static final int HCENTER = 1;
	public static final int VCENTER = 1 << 1;
	public static final int TOP = 1 << 4;
	public static final int BOTTOM = 1 << 5;
	public static final int BASELINE = 1 << 6;

	public static final int DOTTED = 1;
	public static final int SOLID = 0;

	public mGraphics(Graphics g) {
		this.g = g;
	}

	public mGraphics() {

	}

    /**
     * Only the position is scaled, because mImage already loads the bitmap at zoomed size from an
     * asset path prefixed with x and zoomLevel.
     */
    public void drawImage(mImage img, int x, int y, int anchor, boolean is) {
        g.drawImage(img.image, x * zoomLevel, y * zoomLevel, anchor, is);
	}

    public void drawLine(int x1, int y1, int x2, int y2, boolean is) {
		x1 *= zoomLevel;
		y1 *= zoomLevel;
		x2 *= zoomLevel;
		y2 *= zoomLevel;
		// At zoom 2 the i = 0 pass draws the scaled line, and the i = 1 pass draws it shifted by
		// (1,1), (1,0) and (0,1), filling a two-pixel-wide stroke.
		for (int i = 0; i < zoomLevel; i++) {
            g.drawLine(x1 + i, y1 + i, x2 + i, y2 + i, is);
			if (i > 0) {
				g.drawLine(x1 + i, y1, x2 + i, y2, is);
				g.drawLine(x1, y1 + i, x2, y2 + i, is);

			}

		}
	}

    public void drawRect(int x, int y, int w, int h, boolean is) {
		x *= zoomLevel;
		y *= zoomLevel;
		w *= zoomLevel;
		h *= zoomLevel;
		// Each pass offsets both corners by i but keeps w and h, so zoom 2 draws outlines at (2x,
		// 2y) and (2x+1, 2y+1).
		for (int i = 0; i < zoomLevel; i++) {
            g.drawRect(x + i, y + i, w, h, is);
		}
	}

    public void drawRegion(mImage img, int x_src, int y_src, int width,
			int height, int transform, int x_dest, int y_dest, int anchor,
            boolean is) {
		int curZoom = zoomLevel;
        // The source rectangle is scaled too, because it is measured in the zoomed bitmap;
        // transform and anchor pass through unchanged.
        g.drawRegion(img.image, x_src * curZoom, y_src * curZoom, width
                * curZoom, height * curZoom, transform, x_dest * curZoom,
                y_dest * curZoom, anchor);
	}

    public void drawRoundRect(int x, int y, int width, int height,
            int arcWidth, int arcHeight, boolean is) {
		int k = zoomLevel;
		x = x * k;
		y = y * k;
		width = width * k;
		height = height * k;
		arcWidth = arcWidth * k;
		arcHeight = arcHeight * k;
        g.drawRoundRect(x, y, width, height, arcWidth, arcHeight);
	}

    public void drawString(String str, int x, int y, int anchor, boolean is) {
		x = x * zoomLevel;
		y = y * zoomLevel;
        g.drawString(str, x, y, anchor, is);
	}

    public void drawString(String str, int x, int y, int anchor, Paint paint,
            boolean is) {
		x = x * zoomLevel;
		y = y * zoomLevel;
        g.drawString(str, x, y, anchor, paint, is);
	}

    public void fillRect(int x, int y, int width, int height, boolean is) {
		int curZoom = zoomLevel;
        g.fillRect(x * curZoom, y * curZoom, width * curZoom, height * curZoom);
	}

    public void fillRoundRect(int x, int y, int width, int height,
            int arcWith, int arcHeight, boolean is) {
		int k = zoomLevel;
		g.fillRoundRect(x * k, y * k, width * k, height * k, arcWith * k,
				arcHeight * k);
	}

    public void drawArc(int x, int y, int width, int height, int startAngle,
            int arcAngle, boolean is) {
		int curZoom = zoomLevel;
        g.drawArc(x * curZoom, y * curZoom, width * curZoom, height * curZoom,
                startAngle, arcAngle);
	}

    public void fillTriangle(int x1, int y1, int x2, int y2, int x3, int y3,
            boolean is) {
		int k = zoomLevel;
        g.fillTriangle(x1 * k, y1 * k, x2 * k, y2 * k, x3 * k, y3 * k);
	}

	/**
	 * Get translated point X
	 */
    public int getTranslateX() {
        // Integer division truncates, so a device offset of 7 at zoom 2 reads back as 3.
        return g.getTranslateX() / zoomLevel;
	}

	/**
	 * Get translated point Y
	 */
    public int getTranslateY() {
        return g.getTranslateY() / zoomLevel;
	}

	public void ClipRec(int x, int y, int w, int h) {
		if (TemMidlet.IS_ANDROID_9) {
			int k = zoomLevel;
			x = x * k;
			y = y * k;
			w = w * k;
			h = h * k;
			// Canvas.clipRect takes right and bottom edges rather than sizes, so (10, 20, 30, 40)
			// at zoom 2 becomes clipRect(20, 40, 80, 120).
			g.canvas.clipRect(x, y, x + w, y + h);
		}
	}

	public void setClip(int x, int y, int w, int h) {
		int k = zoomLevel;
		x = x * k;
		y = y * k;
		w = w * k;
		h = h * k;
		g.setClip(x, y, w, h);
	}

	public void setColor(int rGB) {
		g.setColor(rGB);
	}

	public void setColor(int rGB, float fAT) {
		g.setColor(rGB, fAT);
	}

	public void translate(int x, int y) {
		int k = zoomLevel;
		x = x * k;
		y = y * k;
		g.translate(x, y);
	}

	public void endClip() {
		g.endClip();
	}

	// darkens the whole map (24 px tiles) except the given rectangle
    public void fillRecAlpla(int x2, int y2, int rec_shop_w, int rec_shop_h,
            int col) {
        // The four strips cover the map outside the rectangle: a full-width band above y2, a band
        // left of x2 down to the map bottom, a band below the rectangle from x2 rightwards, and a
        // band right of it at its height; map size is mapW or mapH times LoadMap.wTile.
        drawRecAlpa(0, 0, GameCanvas.loadmap.mapW * LoadMap.wTile, y2, col);
        drawRecAlpa(0, y2, x2,
                GameCanvas.loadmap.mapH * LoadMap.wTile - y2, col);
        drawRecAlpa(x2, y2 + rec_shop_h, GameCanvas.loadmap.mapW
                * LoadMap.wTile - x2, GameCanvas.loadmap.mapH
                * LoadMap.wTile - (y2 + rec_shop_h), col);
        drawRecAlpa(x2 + rec_shop_w, y2, GameCanvas.loadmap.mapW
                * LoadMap.wTile - (x2 + rec_shop_w), rec_shop_h, col);

    }

    public void drawRecAlpa(int x, int y, int w, int h, int col) {
        // The alpha given to fillTransparent is fixed at 50, whereas the seven-argument fillRect
        // takes alpha from its caller.
        g.fillTransparent(x * zoomLevel, y * zoomLevel, w * zoomLevel,
                h * zoomLevel, 50, col);
    }

    public void fillRect(int x, int y, int width, int height, int color,
            int alpha, boolean anchor) {
        g.fillTransparent(x * zoomLevel, y * zoomLevel, width * zoomLevel,
                height * zoomLevel, alpha, color);
	}

	public void translateAndroid(int x, int y) {
		if (TemMidlet.IS_ANDROID_9) {
			int k = zoomLevel;
			g.translate(k * x, k * y);
		}
	}

	public static void resetTransAndroid(mGraphics g) {
		if (TemMidlet.IS_ANDROID_9) {
			// getTranslateX returns logical units and translate rescales them, so this subtracts
			// the accumulated offset to get back to the origin.
			g.translate(-g.getTranslateX(), -g.getTranslateY());
			g.translate(0, 0);
		}
	}

	public void saveCanvas() {
		if (TemMidlet.IS_ANDROID_9)
			g.saveCanvas();
	}

	public void restoreCanvas() {
		if (TemMidlet.IS_ANDROID_9)
			g.restoreCanvas();
	}
}
