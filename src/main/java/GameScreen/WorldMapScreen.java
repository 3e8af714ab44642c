/*
 * Shows a fixed 480 by 320 world map image inside a scrolling camera, with the player marker drawn
 * at xplayer and yplayer. A selection point (xPoint, yPoint) moves by keys or by touch, and it
 * locks onto the nearest entry of mPosPoint. timeSetPos acts as the state between these steps. 3
 * means the point just moved; a countdown in update snaps it to a nearby entry at 1; and -1 means
 * an entry is chosen, so its name from namePos is drawn and the cursor bobs. Show does not open
 * the map; it only shows the T.lockMap dialog.
 */
package GameScreen;

import CLib.mFont;
import CLib.mGraphics;

import BraviVik.iCommand;

import Main.GameCanvas;

import Model.CRes;
import Model.FrameImage;
import Model.T;
import Model.mCamera;

public class WorldMapScreen extends MainScreen {
	public static FrameImage fraMyPos;
	public static String[] namePos;
	public int xplayer, yplayer;
	int timeSetPos = 0;
	/**
	 * Map coordinates of the selectable places, indexed like namePos. Entries 1 and 2 are equal,
	 * as are 5 and 6, 9 and 10, and 13 and 14. Both searches stop at the first match, so the
	 * higher index of each pair is never chosen.
	 */
	int[][] mPosPoint = { { 222, 263 }, { 266, 213 }, { 266, 213 }, { 238, 205 }, { 225, 197 }, { 201, 195 },
			{ 201, 195 }, { 329, 182 }, { 317, 161 }, { 305, 151 }, { 305, 151 }, { 362, 189 }, { 387, 195 },
			{ 415, 191 }, { 415, 191 }, { 372, 165 }, { 386, 148 }, { 390, 134 }, { 345, 161 } };
	mCamera cam = new mCamera();
	public int xPoint, yPoint,idPoint;
	int x,y;
	int dy;
	public static byte idMyPos = 5;

	public WorldMapScreen() {
		// Centres the map on screens larger than it; on smaller screens it is pinned at 0. For
		// example, a width of 320 gives x = -80, which is clamped to 0.
		x =(GameCanvas.w - 480)/2;
		y =(GameCanvas.h - 320)/2;
		if(x<0)x=0;
		if(y<0)y=0;
		// The camera limits are the map size minus the screen size, so 480 - 320 gives an xLimit
		// of 160. A limit of 0 or less means no scrolling on that axis.
		cam.setAll(480 - GameCanvas.w, 320 - GameCanvas.h, 0, 0);
		xPoint = mPosPoint[1][0];
		yPoint = mPosPoint[1][1];
		// The camera starts centred on mPosPoint[1] and is then clamped into the limits.
		cam.xCam = xPoint - GameCanvas.hw;
		cam.yCam = yPoint - GameCanvas.hh;
		if (cam.xCam < 0)
			cam.xCam = 0;
		if (cam.xCam > cam.xLimit)
			cam.xCam = cam.xLimit;
		if (cam.yCam < 0)
			cam.yCam = 0;
		if (cam.yCam > cam.yLimit)
			cam.yCam = cam.yLimit;
		cam.xTo = cam.xCam;
		cam.yTo = cam.yCam;
		// Command index -1 is handled in commandTab as the close action.
		iCommand cmdShuri = new iCommand(T.close, -1);
		if (!GameCanvas.isTouch) {
			left = new iCommand(T.select, 0);
		} else {
			cmdShuri.setPos(PaintInfoGameScreen.fraBack.frameWidth / 2,
					GameCanvas.h - PaintInfoGameScreen.fraBack.frameHeight / 2, PaintInfoGameScreen.fraBack,
					cmdShuri.caption);
		}
		this.right = cmdShuri;
	}

	@Override
	public void Show(MainScreen lastScreen) {
		GameCanvas.start_Ok_Dialog(T.lockMap);
	}

	@Override
	public void Show() {
		this.Show(GameCanvas.currentScreen);
	}

	@Override
	public void commandTab(int index, int subIndex) {
		switch (index) {
		case -1: {
			// Returning to AllInfo hands on AllInfo's own previous screen, while other screens are
			// shown plainly.
			if (this.lastScreen == GameCanvas.AllInfo)
				this.lastScreen.Show(lastScreen.lastScreen);
			else
				this.lastScreen.Show();
			break;
		}
		}
		super.commandTab(index, subIndex);
	}

	@Override
	public void commandPointer(int index, int subIndex) {
		super.commandPointer(index, subIndex);
	}

	@Override
	public void paint(mGraphics g) {
		g.setColor(0xFF556066);
		g.fillRect(0, 0, GameCanvas.w, GameCanvas.h, false);

		g.translate(-cam.xCam, -cam.yCam);
		g.drawImage(imgWorldMap, x, y, 0, false);
		if (timeSetPos == -1 && (!GameCanvas.isTouch || GameCanvas.isPointerDown || GameCanvas.isPointerMove)) {
			// The name is drawn twice, one pixel apart, black first and then white, which gives a
			// shadow.
			mFont.tahoma_7b_black.drawString(g, namePos[idPoint], cam.xCam + GameCanvas.w - 5, cam.yCam + 4, 1,
					false);
			mFont.tahoma_7b_white.drawString(g, namePos[idPoint], cam.xCam + GameCanvas.w - 4, cam.yCam + 5, 1,
					false);
		}

		// The marker animation advances one frame every two game ticks.
		fraMyPos.drawFrame((GameCanvas.gameTick / 2) % fraMyPos.nFrame, x + this.xplayer - 1, y + this.yplayer - 1, 0, 3, g);
		if (!GameCanvas.isTouch) {
			g.drawImage(imgSelect, x + xPoint, y + yPoint - dy, 33, false);
		}

		if (!GameCanvas.menu2.isShowMenu && GameCanvas.currentDialog == null) {
			if (GameCanvas.isTouch) {
				super.paint(g);
			} else {
				super.paintCmd_OnlyText(g);
			}
		}
	}

	@Override
	public void update() {
		updateKey();
		if (timeSetPos > 0) {
			timeSetPos--;
			// Snapping happens only on the frame where the countdown passes 1, within 6 pixels on
			// each axis. For example, (220, 260) snaps to entry 0 at (222, 263).
			if (timeSetPos == 1) {
				// snap the cursor to a nearby map point
				for (int i = 0; i < mPosPoint.length; i++) {
					if (CRes.abs(mPosPoint[i][0] - xPoint) <= 6 && CRes.abs(mPosPoint[i][1] - yPoint) <= 6) {
						xPoint = mPosPoint[i][0];
						yPoint = mPosPoint[i][1];
						idPoint = i;
						timeSetPos = -1;
						break;
					}
				}
			}
		}
		if (timeSetPos < 0) {
			// While an entry is chosen, the cursor offset cycles from 0 to 3 with the game tick.
			dy = (GameCanvas.gameTick % 4);
		} else
			dy = 0;
		cam.UpdateCamera();
	}

	public void updateKey() {
		if (GameCanvas.keyMyHold[4]||GameCanvas.keyMyHold[24]) {
			// Each held direction moves the point 5 pixels and keeps it between 5 and 475
			// horizontally and between 5 and 320 vertically. The camera target follows only on an
			// axis that can scroll.
			if (xPoint > 10) {
				xPoint -= 5;
			} else {
				xPoint = 5;
			}
			timeSetPos = 3;
			if (cam.xLimit > 0)
				cam.xTo -= 5;
		} else if (GameCanvas.keyMyHold[6]||GameCanvas.keyMyHold[26]) {
			if (xPoint < 470) {
				xPoint += 5;
			} else {
				xPoint = 475;
			}
			timeSetPos = 3;
			if (cam.xLimit > 0)
				cam.xTo += 5;
		} else if (GameCanvas.keyMyHold[2]||GameCanvas.keyMyHold[22]) {
			if (yPoint > 10) {
				yPoint -= 5;
			} else {
				yPoint = 5;
			}
			timeSetPos = 3;
			if (cam.yLimit > 0)
				cam.yTo -= 5;
		} else if (GameCanvas.keyMyHold[8]||GameCanvas.keyMyHold[28]) {
			if (yPoint < 315) {
				yPoint += 5;
			} else {
				yPoint = 320;
			}
			timeSetPos = 3;
			if (cam.yLimit > 0)
				cam.yTo += 5;
		}
		super.updatekey();
	}

	boolean ismove;
	int xafter, yafter;
	public void setPosPlayer(int idMap){
	}
	int beginx, beginy;
	@Override
	public void updatePointer() {
		super.updatePointer();
		if (GameCanvas.isPointerMove) {
			// The first move event records where the drag started; later events scroll the camera
			// by the finger's total travel and then clamp it.
			if(!ismove){
				beginx = GameCanvas.px;
				beginy = GameCanvas.py;
				xafter = cam.xCam;
				yafter = cam.yCam;
				ismove = true;
			}else{
				cam.xCam = xafter - (GameCanvas.px - beginx);
				cam.yCam = yafter - (GameCanvas.py - beginy);
				if (cam.xCam < 0)
					cam.xCam = 0;
				if (cam.xCam > cam.xLimit)
					cam.xCam = cam.xLimit;
				if (cam.yCam < 0)
					cam.yCam = 0;
				if (cam.yCam > cam.yLimit)
					cam.yCam = cam.yLimit;
				cam.xTo = cam.xCam;
				cam.yTo = cam.yCam;
			}
		}
		if (GameCanvas.isPointerRelease || !GameCanvas.isPointerMove) {
			ismove = false;
			beginx = 0;
			beginy = 0;
		}
			
		if (GameCanvas.isPointerDown || GameCanvas.isPointerMove) {
				// The touched screen point is converted to map coordinates by adding the camera
				// offset and removing the map origin.
				xPoint = GameCanvas.px + cam.xCam - x;
				yPoint = (GameCanvas.py + cam.yCam - y);
		}
		// Touch selection accepts an entry within 8 pixels. A miss sets timeSetPos back to 3 on
		// every call, which hides the name until a hit.
		for (int i = 0; i < mPosPoint.length; i++) {
			if (CRes.abs(mPosPoint[i][0] - xPoint) <= 8 && CRes.abs(mPosPoint[i][1] - yPoint) <= 8) {
				idPoint = i;
				timeSetPos = -1;
				return;
			}
		}
		timeSetPos = 3;
	}
}
