/*
 * Bridges Android to the static GameCanvas: frames, drawing, touches and keys all go to its static
 * methods. The statics here point at the last activity and view built. The frame thread runs only
 * while the view is attached, and every logical coordinate is device pixels divided by
 * mGraphics.zoomLevel.
 */
package com.fensadex.knightage;

import CLib.Graphics;
import CLib.mGraphics;

import Main.GameCanvas;

import android.app.Activity;
import android.graphics.Canvas;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

/**
 * The one View the game draws on. The constructor chooses mGraphics.zoomLevel and the logical
 * screen size from the display before anything loads, then has GameCanvas load and build the
 * game. A thread runs GameCanvas.update at a fixed rate and asks for a redraw; onDraw paints
 * GameCanvas through mGraphics. Touches and keys become GameCanvas input.
 */
public class TemCanvas extends View implements Runnable {
	/**
	 * Set by the constructor and overwritten by each new instance; other code reaches the activity
	 * through them.
	 */
	public static android.content.Context Context;
	public static android.app.Activity CanvasAct;
	public static TemCanvas instance;
	/** Milliseconds per frame. */
	public static final int DELAY = 50;
	/**
	 * The running frame thread, or null. It is volatile so that run sees stopLoop's null and
	 * leaves its loop.
	 */
	private volatile Thread loop;
	private final int[] loc = new int[2];

	public TemCanvas(Activity act) {
		super(act);
		Context = act;
		CanvasAct = act;
		instance = this;
		setFocusable(true);
		setFocusableInTouchMode(true);
		DisplayMetrics dm = act.getResources().getDisplayMetrics();
		// assets exist for zoom 1 (x1) and 2 (x2): 2 once the short side holds 640 device px
		mGraphics.zoomLevel = Math.min(dm.widthPixels, dm.heightPixels) >= 640 ? 2 : 1;
		// Example: a 1280x720 display has a short side of 720, so zoom is 2 and GameCanvas gets
		// 640x360; a 960x540 one stays at zoom 1 and gets 960x540.
		GameCanvas.init(dm.widthPixels / mGraphics.zoomLevel, dm.heightPixels / mGraphics.zoomLevel);
	}

	/** Starts the frame thread (done when the view is attached). */
	public synchronized void startLoop() {
		// The null check keeps a second attach from starting a second thread.
		if (loop == null) {
			loop = new Thread(this, "TemCanvas");
			loop.setDaemon(true);
			loop.start();
		}
	}

	/** Stops the frame thread; a driver may then call GameCanvas.update itself. */
	public synchronized void stopLoop() {
		// Nulling is enough: run compares loop with its own thread on each pass and exits, after
		// at most the frame it is in.
		loop = null;
	}

	@Override
	public void run() {
		Thread me = Thread.currentThread();
		while (loop == me) {
			long t = System.currentTimeMillis();
			try {
				GameCanvas.update();
			} catch (Exception e) {
				e.printStackTrace();
			}
			// postInvalidate is used because this is not the UI thread; onDraw then paints the
			// updated state.
			postInvalidate();
			// The update time is taken out of the frame: 30 ms of work sleeps 20 ms, and 70 ms
			// sleeps the minimum of 1 ms.
			long d = DELAY - (System.currentTimeMillis() - t);
			try {
				Thread.sleep(d > 1 ? d : 1);
			} catch (InterruptedException e) {
				return;
			}
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		requestFocus();
		startLoop();
	}

	@Override
	protected void onDetachedFromWindow() {
		stopLoop();
		super.onDetachedFromWindow();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		GameCanvas.paint(new mGraphics(new Graphics(canvas)));
	}

	/**
	 * Also gets the touches of the edit fields (myEditText), whose own coordinates are relative
	 * to the field; the screen position is used instead.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent e) {
		getLocationOnScreen(loc);
		// Example: raw x 300 on a view at screen x 0 with zoom 2 gives logical x 150.
		int x = (int) (e.getRawX() - loc[0]) / mGraphics.zoomLevel;
		int y = (int) (e.getRawY() - loc[1]) / mGraphics.zoomLevel;
		switch (e.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				GameCanvas.pointerPressed(x, y);
				break;
			case MotionEvent.ACTION_MOVE:
				GameCanvas.pointerDragged(x, y);
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				GameCanvas.pointerReleased(x, y);
				break;
			default:
				break;
		}
		// Every touch is consumed, which keeps the MOVE and UP events of a gesture coming to this
		// view.
		return true;
	}

	/** GameCanvas's key code for an Android key, or 0 for one the game does not take. */
	static int gameKey(int keyCode, KeyEvent e) {
		switch (keyCode) {
			case KeyEvent.KEYCODE_DPAD_UP: return -1;
			case KeyEvent.KEYCODE_DPAD_DOWN: return -2;
			case KeyEvent.KEYCODE_DPAD_LEFT: return -3;
			case KeyEvent.KEYCODE_DPAD_RIGHT: return -4;
			case KeyEvent.KEYCODE_DPAD_CENTER:
			case KeyEvent.KEYCODE_ENTER: return -5;
			case KeyEvent.KEYCODE_SOFT_LEFT:
			case KeyEvent.KEYCODE_MENU: return -6;
			case KeyEvent.KEYCODE_SOFT_RIGHT: return -7;
			case KeyEvent.KEYCODE_DEL: return -8;
			// Other keys pass their Unicode character; a key with no character gives 0.
			default: return e.getUnicodeChar();
		}
	}

	/**
	 * BACK goes to TemMidlet.onKeyDown, run under GameCanvas's lock so that it does not change
	 * screens and dialogs in the middle of a frame.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent e) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			synchronized (GameCanvas.class) {
				((TemMidlet) CanvasAct).onKeyDown(keyCode, e);
			}
			return true;
		}
		int k = gameKey(keyCode, e);
		if (k == 0)
			return super.onKeyDown(keyCode, e);
		GameCanvas.keyPressed(k);
		return true;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent e) {
		int k = gameKey(keyCode, e);
		if (k == 0)
			return super.onKeyUp(keyCode, e);
		GameCanvas.keyReleased(k);
		return true;
	}
}
