/*
 * Shows an enlarged minimap over the previous screen: it grows from the small minimap size toward
 * a screen-capped limit, then shrinks back before returning. Show saves the game screen and calls
 * init. update animates maxX/maxY through the typeEnd states (-1 growing, 0 open, 1 shrinking, 2
 * done), and paint draws the frame, the map image and markers scaled by wMini. A held key or
 * pointer press runs cmdBack, and commandPointer chooses the closing state.
 */
package IxmeNia;

import CLib.mGraphics;
import CLib.mImage;

import GameObjects.MainObject;
import GameObjects.NPCMini;
import GameObjects.ObjectParty;
import GameObjects.Player;

import GameScreen.GameScreen_2;
import GameScreen.MainScreen;
import GameScreen.WorldMapScreen;

import BraviVik.iCommand;

import Main.GameCanvas;

import Model.AvMain;
import Model.T;
import Model.mCamera;

public class MiniMapFull_Screen extends MainScreen {

	int maxX, maxY, speedShowX, speedShowY, LimitX, LimitY;
	int wMini;
	public mImage imgtest;
	iCommand cmdBack;
	mCamera miniCamera = new mCamera();

	/**
	 * Lazily creates the single instance kept in GameCanvas.fullMiniMap; init resets its sizes on
	 * each Show.
	 */
	public static MiniMapFull_Screen gI() {
		if (GameCanvas.fullMiniMap != null)
			return GameCanvas.fullMiniMap;
		else {
			GameCanvas.fullMiniMap = new MiniMapFull_Screen();
			return GameCanvas.fullMiniMap;
		}
	}

	byte typeEnd = -1;

	boolean canShowMiniMap = true;

	@Override
	public void Show() {
		canShowMiniMap = true;
		lastScreen = GameCanvas.game;
		init();
		super.Show();

		// With nothing to grow, canShowMiniMap false makes back skip the shrink and close at once.
		if (maxX == LimitX && maxY == LimitY) {
			canShowMiniMap = false;
		}
	}

	public void init() {
		cmdBack = new iCommand(T.back, -1, this);
		maxX = GameCanvas.minimap.maxX;
		maxY = GameCanvas.minimap.maxY;
		LimitX = GameCanvas.loadmap.mapW;
		LimitY = GameCanvas.loadmap.mapH;
		// The target size is the map size, capped on each axis to the screen size minus hCommand.
		final int LimitPaint = GameCanvas.h - GameCanvas.hCommand;
		if (LimitX > GameCanvas.w - GameCanvas.hCommand)
			LimitX = GameCanvas.w - GameCanvas.hCommand;
		if (LimitY > LimitPaint)
			LimitY = LimitPaint;
		// The step is a fifth of the gap, at least 1, so growing takes about five updates; e.g.
		// maxX 40 and LimitX 200 give 32, reaching 200 after five steps.
		speedShowX = Math.max(1, (LimitX - maxX) / 5);
		speedShowY = Math.max(1, (LimitY - maxY) / 5);
		// Touch builds a fresh image at scale 3; otherwise the shared minimap image and scale are
		// reused.
		if (GameCanvas.isTouch) {
			wMini = 3;
			imgtest = MiniMap.CreateMiniMap(wMini);
		} else {
			wMini = MiniMap.wMini;
			imgtest = MiniMap.imgMiniMap;
		}
		typeEnd = -1;
	}

	@Override
	public void commandPointer(int ID_Command, int subID) {
		switch (ID_Command) {
		case -1:
			// Back is ignored while still growing (typeEnd -1) and starts the shrink once fully
			// open (0).
			if (!canShowMiniMap) {
				typeEnd = 2;
				break;
			}
			if (typeEnd == 0)
				typeEnd = 1;
			break;
		}
	}

	@Override
	public void paint(mGraphics g) {
		lastScreen.paint(g);
		if (GameScreen_2.infoGame.isMapArena(GameCanvas.loadmap.idMap)) {
			GameCanvas.resetTrans(g);
			g.fillRect(0, 0, GameCanvas.w, GameCanvas.h, 0, 60, false);
		}
		// Touch anchors the box top-right; otherwise bottom-right, 3 px in and 23 px above the
		// bottom.
		if (GameCanvas.isTouch)
			g.translate(GameCanvas.w - maxX * wMini, 0);
		else
			g.translate(GameCanvas.w - maxX * wMini - 3, GameCanvas.h - 23 - maxY * wMini);
		// Three rects, each 1 px smaller, form a border; the clip keeps markers inside the map
		// area.
		g.setColor(-9164782);
		g.fillRect(-3, -3, maxX * wMini + 6, maxY * wMini + 6, false);
		g.setColor(-470164);
		g.fillRect(-2, -2, maxX * wMini + 4, maxY * wMini + 4, false);
		g.setColor(-12052464);
		g.fillRect(-1, -1, maxX * wMini + 2, maxY * wMini + 2, false);
		g.setClip(0, 0, maxX * wMini, maxY * wMini);
		if (this.imgtest != null)
			g.drawImage(this.imgtest, 0, 0, 0, false);
		if(LoadMap.typeMap == 2)
		for(int i = 0; i < GameScreen_2.Vecplayers.size(); i++) {
			MainObject obj = (MainObject) GameScreen_2.Vecplayers.elementAt(i);
			if(obj.typeObject == 1) {
				// World pixels map to the minimap by integer division by tile width times wMini;
				// e.g. x 480, wTile 24, wMini 3 gives 60.
				AvMain.fraObjMiniMap.drawFrame(11, obj.x / LoadMap.wTile * wMini , obj.y / LoadMap.wTile * wMini, 0, 3, g);
			}
		}
		for (int i = 0; i < MiniMap.vecNPC_Map.size(); i++) {
			NPCMini npc = (NPCMini) MiniMap.vecNPC_Map.elementAt(i);
			AvMain.fraObjMiniMap.drawFrame(npc.type + 4, (npc.x / LoadMap.wTile) * wMini, (npc.y / LoadMap.wTile) * wMini, 0, 3, g);
		}
		// Own player uses frame 9 when Action is 4, otherwise the Direction frame.
		AvMain.fraObjMiniMap.drawFrame(GameScreen_2.player.Action == 4 ? 9
				: GameScreen_2.player.Direction, (GameScreen_2.player.x / LoadMap.wTile)* wMini
						, (GameScreen_2.player.y / LoadMap.wTile) * wMini, 0, 3, g);
		g.setColor(0xFF0000FF);
		if (Player.party != null) {
			for (int i = 0; i < Player.party.vecPartys.size(); i++) {
				ObjectParty p = (ObjectParty) Player.party.vecPartys.elementAt(i);
				// Only other party members on the current map are marked.
				if (p.name.compareTo(GameScreen_2.player.name) != 0 && p.idMap == GameCanvas.loadmap.idMap) {
					AvMain.fraObjMiniMap.drawFrame(10, (p.x / LoadMap.wTile) * wMini, (p.y / LoadMap.wTile) * wMini, 0, 3, g);
				}
			}
		}
		
		if (MiniMap.pHelp != null && MiniMap.pHelp.frame == GameCanvas.loadmap.idMap) {
			int xM = MiniMap.pHelp.x;
			int yM = MiniMap.pHelp.y;
			// The help marker is clamped to 3 px inside the box edges so it stays visible.
			if (xM < miniCamera.xCam + 3)
				xM = miniCamera.xCam + 3;
			if (xM > miniCamera.xCam + maxX * wMini - 3)
				xM = miniCamera.xCam + maxX * wMini - 3;

			if (yM < miniCamera.yCam + 3)
				yM = miniCamera.yCam + 3;
			if (yM > miniCamera.yCam + maxY * wMini - 3)
				yM = miniCamera.yCam + maxY * wMini - 3;
			WorldMapScreen.fraMyPos.drawFrame((GameCanvas.gameTick / 2) % WorldMapScreen.fraMyPos.nFrame, xM, yM, 0, 3,
					g);
		}
		g.endClip();
		GameCanvas.resetTrans(g);
		if (GameScreen_2.infoGame.isMapArena(GameCanvas.loadmap.idMap)) {
			GameScreen_2.infoGame.paintSttArena(g, 10, 40, 20,20);
		}
		GameScreen_2.infoGame.paintPos_minimap(g, GameCanvas.w - maxX * wMini + 17,0);
	}

	@Override
	public void update() {
		// typeEnd 2 drops the image and returns to the previous screen; lastScreen.update still
		// runs below.
		if (typeEnd == 2) {
			imgtest = null;
			lastScreen.Show();
		} else {
			if (typeEnd == 1) {
				// Shrinking moves at double speed, and either axis reaching its minimap size ends
				// the screen.
				if (maxX > GameCanvas.minimap.maxX) {
					maxX -= speedShowX * 2;
					if (maxX <= GameCanvas.minimap.maxX) {
						maxX = GameCanvas.minimap.maxX;
						typeEnd = 2;
					}
				}
				if (maxY > GameCanvas.minimap.maxY) {
					maxY -= speedShowY * 2;
					if (maxY <= GameCanvas.minimap.maxY) {
						maxY = GameCanvas.minimap.maxY;
						typeEnd = 2;
					}
				}
			} else {
				// Either axis reaching its limit marks the map as fully open.
				if (maxX < LimitX) {
					maxX += speedShowX;
					if (maxX >= LimitX) {
						maxX = LimitX;
						typeEnd = 0;
					}
				}
				if (maxY < LimitY) {
					maxY += speedShowY;
					if (maxY >= LimitY) {
						maxY = LimitY;
						typeEnd = 0;
					}
				}
			}
		}
		lastScreen.update();
		// The first held key triggers back and is cleared so it is not handled again.
		for (int i = 0; i < GameCanvas.keyMyHold.length; i++) {
			if (GameCanvas.keyMyHold[i]) {
				cmdBack.perform();
				GameCanvas.clearKeyHold(i);
				return;
			}
		}
	}

	@Override
	public void updatePointer() {
		// Any pointer press triggers back.
		if (GameCanvas.isPointerDown) {
			cmdBack.perform();
		}
	}
}
