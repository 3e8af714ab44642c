/*
 * Base for full screens. Showing one assigns GameCanvas.currentScreen, and lastScreen links form a
 * back chain: backLast steps one link back, and paintLast draws the previous screen underneath.
 * Show(last) guards against re-entry with isShowing, so an override that calls back into
 * Show(last) ends after one level.
 */
package GameScreen;

import CLib.mGraphics;

import Main.GameCanvas;

import Model.AvMain;
import Model.mCamera;

/**
 * Base of every full screen. GameCanvas paints and updates GameCanvas.currentScreen each frame.
 */
public class MainScreen extends AvMain {
	/** Shared scroll camera of the tab and list screens. */
	public static mCamera cameraSub = new mCamera();
	/** The screen to go back to; screens that draw over another paint and update it. */
	public MainScreen lastScreen;
	/** Title of a screen that shows one (infoShow: the mount's owner). */
	public String name = "";

	/** Makes this the screen GameCanvas paints and updates. */
	public void Show() {
		GameCanvas.currentScreen = this;
	}

	/**
	 * Shows this screen over last. A null last keeps the one already set: Buy_Sell_Screen sets its
	 * caller as lastScreen and then passes the caller's own lastScreen, which is often null.
	 */
	public void Show(MainScreen last) {
		if (last != null)
			lastScreen = last;
		// Buy_Sell_Screen's Show() comes back here through its Show(last): show it, once
		if (isShowing) {
			// The nested call only makes this screen current; the outer Show() is still running
			// and finishes the work.
			GameCanvas.currentScreen = this;
			return;
		}
		isShowing = true;
		try {
			Show();
		} finally {
			// The flag is cleared even when Show() throws, so later calls do not stay stuck on the
			// short path.
			isShowing = false;
		}
	}

	private boolean isShowing;

	/** Back to lastScreen (with its own lastScreen), or to the game when there is none. */
	public void backLast() {
		if (lastScreen != null)
			lastScreen.Show(lastScreen.lastScreen);
		else
			GameCanvas.game.Show();
	}

	/** For screens drawn over another: paints lastScreen, then undoes its translation. */
	public void paintLast(mGraphics g) {
		if (lastScreen != null)
			lastScreen.paint(g);
		// Runs even without a lastScreen, so the caller always paints from an untranslated origin.
		GameCanvas.resetTrans(g);
	}

	/** A key code as GameCanvas.keyPressed gets it (typed character, or the negative soft codes). */
	public void keyPress(int keyCode) {
	}

	/** The device back key (TemMidlet hands it to the login and character screens). */
	public void keyBack() {
	}
}
