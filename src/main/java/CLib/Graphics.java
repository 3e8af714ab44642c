/*
 * Adapts MIDP drawing calls to an Android Canvas. One Paint serves all shapes and text and is
 * switched between fill and stroke on each call, while images use a separate unfiltered Paint. A
 * colour set by setColor stays until the next one. translate moves the canvas and keeps a running
 * tx, ty, and saveCanvas and restoreCanvas must be paired so those offsets come back with the
 * canvas state. drawRegion builds an affine matrix on each call rather than making rotated
 * bitmaps.
 */
package CLib;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;

import com.fensadex.knightage.TemMidlet;

/**
 * MIDP-style drawing on an android.graphics.Canvas, in device pixels (mGraphics scales by
 * zoomLevel before calling). Anchors are the mGraphics bits, transforms the MIDP Sprite numbers
 * 0..7. A null bitmap draws nothing.
 */
public class Graphics {
	public Canvas canvas;
	private final Paint paint = new Paint();
	private final Paint imgPaint = new Paint();
	private int tx, ty;
	/** translate offsets saved by saveCanvas, so restoreCanvas can put them back with the matrix */
	private int[] saved = new int[16];
	private int nSaved;
	private final Matrix matrix = new Matrix();
	private final float[] m = new float[9];
	private final Rect src = new Rect(), dst = new Rect();

	public Graphics(Canvas canvas) {
		this.canvas = canvas;
		// Antialiasing and bitmap filtering are off, so shapes and scaled images keep hard pixel
		// edges; stroke width 0 draws hairlines.
		paint.setAntiAlias(false);
		paint.setStrokeWidth(0);
		paint.setColor(0xff000000);
		imgPaint.setFilterBitmap(false);
	}

	private static int ax(int x, int w, int anchor) {
		// HCENTER is tested before RIGHT, so an anchor holding both centres: x 100 with w 40 gives
		// 80.
		if ((anchor & mGraphics.HCENTER) != 0)
			return x - w / 2;
		if ((anchor & mGraphics.RIGHT) != 0)
			return x - w;
		return x;
	}

	private static int ay(int y, int h, int anchor) {
		if ((anchor & mGraphics.VCENTER) != 0)
			return y - h / 2;
		if ((anchor & mGraphics.BOTTOM) != 0)
			return y - h;
		return y;
	}

	public void drawImage(Bitmap img, int x, int y, int anchor, boolean is) {
		if (img == null)
			return;
		canvas.drawBitmap(img, ax(x, img.getWidth(), anchor), ay(y, img.getHeight(), anchor), imgPaint);
	}

	/**
	 * Transforms 4..7 swap the drawn width and height; the anchor applies to the drawn size.
	 */
	public void drawRegion(Bitmap img, int xs, int ys, int w, int h, int transform, int xd, int yd, int anchor) {
		if (img == null || w <= 0 || h <= 0)
			return;
		boolean swap = transform >= 4;
		// dw and dh are the size on screen: a 20 x 10 region turned by 90 degrees covers 10 x 20.
		int dw = swap ? h : w, dh = swap ? w : h;
		// rows: {a, b, c, d} of x' = a*u + b*v (+w or h), y' = c*u + d*v (+w or h)
		float a = 1, b = 0, c = 0, d = 1, ox = 0, oy = 0;
		switch (transform) {
			case 1: d = -1; oy = h; break; // MIRROR_ROT180
			case 2: a = -1; ox = w; break; // MIRROR
			case 3: a = -1; ox = w; d = -1; oy = h; break; // ROT180
			case 4: a = 0; b = 1; c = 1; d = 0; break; // MIRROR_ROT270
			case 5: a = 0; b = -1; ox = h; c = 1; d = 0; break; // ROT90
			case 6: a = 0; b = 1; c = -1; d = 0; oy = w; break; // ROT270
			case 7: a = 0; b = -1; ox = h; c = -1; d = 0; oy = w; break; // MIRROR_ROT90
			default: break;
		}
		// The translation puts the drawn box at its anchored corner plus the flip offset. For
		// ROT90 (5) with w 20 and h 10, source (0,0) maps to (left + 10, top) and source (20,10)
		// maps to (left, top + 20), filling the 10 x 20 box.
		m[0] = a; m[1] = b; m[2] = ax(xd, dw, anchor) + ox;
		m[3] = c; m[4] = d; m[5] = ay(yd, dh, anchor) + oy;
		m[6] = 0; m[7] = 0; m[8] = 1;
		matrix.setValues(m);
		src.set(xs, ys, xs + w, ys + h);
		// The region is drawn at the origin and the matrix moves it; save and restore keep the
		// matrix from carrying into later calls.
		dst.set(0, 0, w, h);
		canvas.save();
		canvas.concat(matrix);
		canvas.drawBitmap(img, src, dst, imgPaint);
		canvas.restore();
	}

	private Paint fill() {
		// The style is set on every use because the previous call may have left the other style on
		// the shared paint.
		paint.setStyle(Paint.Style.FILL);
		return paint;
	}

	private Paint stroke() {
		paint.setStyle(Paint.Style.STROKE);
		return paint;
	}

	public void drawLine(int x1, int y1, int x2, int y2, boolean is) {
		canvas.drawLine(x1, y1, x2, y2, stroke());
	}

	public void drawRect(int x, int y, int w, int h, boolean is) {
		canvas.drawRect(x, y, x + w, y + h, stroke());
	}

	public void fillRect(int x, int y, int w, int h) {
		canvas.drawRect(x, y, x + w, y + h, fill());
	}

	public void drawRoundRect(int x, int y, int w, int h, int arcW, int arcH) {
		// MIDP arc sizes are diameters while Android takes radii, hence the halving.
		canvas.drawRoundRect(new RectF(x, y, x + w, y + h), arcW / 2f, arcH / 2f, stroke());
	}

	public void fillRoundRect(int x, int y, int w, int h, int arcW, int arcH) {
		canvas.drawRoundRect(new RectF(x, y, x + w, y + h), arcW / 2f, arcH / 2f, fill());
	}

	/**
	 * MIDP angles run counter-clockwise from three o'clock; Android's run clockwise.
	 */
	public void drawArc(int x, int y, int w, int h, int start, int arc) {
		// For example, start 90 with arc 180 becomes -90 and -180: from twelve o'clock through
		// nine to six, the same sweep as in MIDP.
		canvas.drawArc(new RectF(x, y, x + w, y + h), -start, -arc, false, stroke());
	}

	public void fillTriangle(int x1, int y1, int x2, int y2, int x3, int y3) {
		Path p = new Path();
		p.moveTo(x1, y1);
		p.lineTo(x2, y2);
		p.lineTo(x3, y3);
		p.close();
		canvas.drawPath(p, fill());
	}

	/**
	 * Text in the current colour; the anchor's HCENTER/RIGHT bits pick the alignment and y is the
	 * top of the text unless BASELINE is given.
	 */
	public void drawString(String s, int x, int y, int anchor, boolean is) {
		Paint p = fill();
		p.setTextSize(12 * mGraphics.zoomLevel);
		p.setTextAlign((anchor & mGraphics.HCENTER) != 0 ? Paint.Align.CENTER
				: (anchor & mGraphics.RIGHT) != 0 ? Paint.Align.RIGHT : Paint.Align.LEFT);
		// ascent is negative, so subtracting it moves the baseline down and makes y the top of the
		// text.
		canvas.drawText(s, x, (anchor & mGraphics.BASELINE) != 0 ? y : y - p.ascent(), p);
	}

	/**
	 * TemFont's text: align is TemFont's LEFT 0, RIGHT 1, CENTER 2 and y the baseline. The colour
	 * is the paint's own.
	 */
	public void drawString(String s, int x, int y, int align, Paint p, boolean is) {
		p.setTextAlign(align == 1 ? Paint.Align.RIGHT : align == 2 ? Paint.Align.CENTER : Paint.Align.LEFT);
		canvas.drawText(s, x, y, p);
	}

	public int getTranslateX() {
		return tx;
	}

	public int getTranslateY() {
		return ty;
	}

	public void translate(int x, int y) {
		canvas.translate(x, y);
		tx += x;
		ty += y;
	}

	/**
	 * From Android 9 on (TemMidlet.IS_ANDROID_9) a clip cannot be replaced; there clipping goes
	 * through saveCanvas, mGraphics.ClipRec and restoreCanvas, and this does nothing.
	 */
	@SuppressWarnings("deprecation")
	public void setClip(int x, int y, int w, int h) {
		if (!TemMidlet.IS_ANDROID_9)
			canvas.clipRect(x, y, x + w, y + h, Region.Op.REPLACE);
	}

	/** Back to the whole canvas (nothing on Android 9 and up, see setClip). */
	@SuppressWarnings("deprecation")
	public void endClip() {
		if (!TemMidlet.IS_ANDROID_9)
			canvas.clipRect(-tx, -ty, canvas.getWidth() - tx, canvas.getHeight() - ty, Region.Op.REPLACE);
	}

	/** Opaque colour: any alpha bits the caller passes are ignored, as in MIDP. */
	public void setColor(int rgb) {
		paint.setColor(0xff000000 | rgb);
	}

	/** alpha 0..1, e.g. (0x000000, 0.60f) for a 60% black veil. */
	public void setColor(int rgb, float alpha) {
		// alpha 0.6 gives 153 (0x99) in the top byte.
		paint.setColor(((int) (alpha * 255) << 24) | (rgb & 0xffffff));
	}

	public void saveCanvas() {
		// Each save pushes two ints; the array doubles when they would not fit.
		if (nSaved + 2 > saved.length) {
			int[] t = new int[saved.length * 2];
			System.arraycopy(saved, 0, t, 0, nSaved);
			saved = t;
		}
		saved[nSaved++] = tx;
		saved[nSaved++] = ty;
		canvas.save();
	}

	public void restoreCanvas() {
		canvas.restore();
		// Offsets pop in reverse order, ty then tx; with none saved they stay as they are.
		if (nSaved >= 2) {
			ty = saved[--nSaved];
			tx = saved[--nSaved];
		}
	}

	/** alpha is a percentage: 50 darkens by half. */
	public void fillTransparent(int x, int y, int w, int h, int alpha, int color) {
		int old = paint.getColor();
		// alpha 50 gives 50 * 255 / 100 = 127 (0x7f). The colour from before is put back
		// afterwards, so later strokes keep it.
		paint.setColor(((alpha * 255 / 100) << 24) | (color & 0xffffff));
		canvas.drawRect(x, y, x + w, y + h, fill());
		paint.setColor(old);
	}

	/** Black at the given percentage. */
	public void fillTransparent(int x, int y, int w, int h, int alpha) {
		fillTransparent(x, y, w, h, alpha, 0);
	}
}
