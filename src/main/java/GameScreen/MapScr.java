/*
 * A singleton screen. Show remembers the screen it was opened from, picks a tile scale, builds a
 * minimap image at that scale and centres it. paint draws the remembered screen first, then a
 * framed panel with the map name, the image, the NPC marks and the player mark. Any command goes
 * back.
 */
package GameScreen;

import CLib.mFont;
import CLib.mGraphics;
import CLib.mImage;

import GameObjects.NPCMini;

import BraviVik.iCommand;

import IxmeNia.LoadMap;
import IxmeNia.MiniMap;

import Main.GameCanvas;

import Model.AvMain;
import Model.T;

/**
 * "View map" from the quest tab: the whole current map with its NPCs (marked by quest state) and
 * the player, over the screen it was opened from; close goes back there.
 */
public class MapScr extends MainScreen {
	private static MapScr instance;
	mImage img;
	int x, y, wMap, hMap, s;

	public static MapScr gI() {
		if (instance == null)
			instance = new MapScr();
		return instance;
	}

	@Override
	public void Show() {
		// Showing again while already current keeps the first lastScreen, so back never points at
		// this screen itself.
		if (GameCanvas.currentScreen != this)
			lastScreen = GameCanvas.currentScreen;
		LoadMap map = GameCanvas.loadmap;
		// the biggest scale, up to 3 px a tile, at which the map fits
		for (s = 3; s > 1 && (map.mapW * s > GameCanvas.w - 20 || map.mapH * s > GameCanvas.h - GameCanvas.hCommand * 3); s--)
			;
		img = MiniMap.CreateMiniMap(s);
		wMap = map.mapW * s;
		hMap = map.mapH * s;
		x = GameCanvas.hw - wMap / 2;
		y = GameCanvas.hh - hMap / 2;
		right = new iCommand(T.close, 0, this);
		super.Show();
	}

	@Override
	public void commandPointer(int index, int subIndex) {
		backLast();
	}

	@Override
	public void paint(mGraphics g) {
		paintLast(g);
		paintDialogNew(g, x - 8, y - GameCanvas.hCommand, wMap + 16, hMap + GameCanvas.hCommand + 8, 0);
		mFont.tahoma_7b_white.drawString(g, GameCanvas.loadmap.nameMap, GameCanvas.hw, y - GameCanvas.hCommand + 8, 2, false);
		if (img != null)
			g.drawImage(img, x, y, 0, false);
		for (int i = 0; i < MiniMap.vecNPC_Map.size(); i++) {
			NPCMini npc = (NPCMini) MiniMap.vecNPC_Map.elementAt(i);
			// Map pixels are divided by wTile first, which snaps each mark to its tile, and then
			// scaled by s; type + 4 selects the NPC's frame.
			AvMain.fraObjMiniMap.drawFrame(npc.type + 4, x + npc.x / LoadMap.wTile * s, y + npc.y / LoadMap.wTile * s, 0, 3, g);
		}
		AvMain.fraObjMiniMap.drawFrame(GameScreen_2.player.Direction, x + GameScreen_2.player.x / LoadMap.wTile * s,
				y + GameScreen_2.player.y / LoadMap.wTile * s, 0, 3, g);
		super.paint(g);
	}
}
