/*
 * Shows a list of players, or of clans, that slides in from the right over the previous screen and
 * scrolls inside a clipped box. A caller sets the type and size with setSize, fills vecListServer,
 * then calls setMinMax to build the ListNew scroller from the row count and setCmd for the
 * commands. setMinMax must run before keys are handled, since updatekey uses list without a null
 * check. Keys and taps move idSelect, and commandPointer acts on that row.
 */
package GameScreen;

import CLib.mFont;
import CLib.mGraphics;
import CLib.mVector;

import GameObjects.MainClan;
import GameObjects.MainObject;

import BraviVik.ListNew;
import BraviVik.iCommand;

import Main.GameCanvas;

import Model.T;

import netcommand.global.GlobalService;

/**
 * Friend list and server rankings (LIST_SERVER, FRIEND). Rows are MainObjects, or MainClans for
 * the clan ranking (typeList 3). A row with hang -1 is the "..." gap before a far rank.
 */
public class List_Server extends MainScreen {
	private static List_Server instance;
	public static mVector vecMyFriend = new mVector("List_Server vecMyFriend");
	public static boolean isLoadFriend;
	/** 0 friends, 4 clan members, 1/3/6 rankings. */
	public int typeList;
	public mVector vecListServer = new mVector("List_Server vecListServer");
	public String nameList = "";
	/** Page of a ranking; 99 for the friend list. */
	public int page;
	int x, y, wList, hList, hItem, idSelect, xMove;
	ListNew list;

	public static List_Server gI() {
		if (instance == null)
			instance = new List_Server();
		return instance;
	}

	public void setSize(byte type) {
		typeList = type;
		hItem = GameCanvas.hText * 2 + 4;
		wList = Math.min(220, GameCanvas.w - 20);
		// The height is rounded down to whole rows: with h 320, hCommand 30 and hItem 30, (320 -
		// 90) / 30 * 30 gives 210.
		hList = (GameCanvas.h - GameCanvas.hCommand * 3) / hItem * hItem;
		x = GameCanvas.hw - wList / 2;
		y = GameCanvas.hh - hList / 2 + GameCanvas.hCommand / 2;
	}

	/** Ends the wait dialog of the request that brought the list, as Clan_Screen's Show does. */
	@Override
	public void Show(MainScreen last) {
		super.Show(last);
		GameCanvas.end_Dialog();
	}

	/** A new list: nothing picked on touch, the first row otherwise. */
	public void updateList() {
		idSelect = GameCanvas.isTouch ? -1 : 0;
	}

	public void setMinMax() {
		// The scroll limit is the content height past the box: 10 rows of 30 in a 210 box give 90,
		// and fewer rows than fit give 0 after the clamp.
		int lim = vecListServer.size() * hItem - hList;
		list = new ListNew(x, y, wList, hList, 0, 0, lim < 0 ? 0 : lim);
	}

	/** The list slides in from the right edge. */
	public void setXmove() {
		xMove = GameCanvas.w - x;
	}

	/** Close, plus chat and info on a friend; info on a clan member, whom the clan's officers may put out. */
	public void setCmd() {
		right = new iCommand(T.close, 0, this);
		center = typeList == 0 ? new iCommand(T.chat, 1, this) : null;
		left = typeList == 0 || typeList == 4 ? new iCommand(T.info, 2, this) : null;
		if (typeList == 4 && GameScreen_2.player.myClan != null && GameScreen_2.player.myClan.getChucNang())
			center = new iCommand(T.duoiclan, 3, this);
	}

	@Override
	public void commandPointer(int index, int subIndex) {
		if (index == 0) {
			backLast();
			return;
		}
		// On touch, idSelect stays -1 until a row is tapped, so only Close works before that.
		if (idSelect < 0 || idSelect >= vecListServer.size())
			return;
		MainObject o = (MainObject) vecListServer.elementAt(idSelect);
		if (index == 1) {
			GameCanvas.msgchat.addNewChat(o.name, "", "", (byte) 0, true);
			GameCanvas.start_Chat_Dialog();
		} else if (index == 2 && typeList == 4) {
			GlobalService.gI().info_Mem_Clan((byte) 14, o.name);
		} else if (index == 2) {
			GlobalService.gI().Re_Info_Other_Object(o.name, (byte) 0);
		} else if (index == 3) {
			GlobalService.gI().Delete_Mem_Clan((byte) 18, o.name);
		}
	}

	@Override
	public void update() {
		if (lastScreen != null)
			lastScreen.update();
		// The slide offset loses a third each frame, for example 150, 100, 66, 44, and integer
		// division takes it to 0, where the list rests.
		xMove = xMove * 2 / 3;
		if (list != null)
			list.moveCamera();
	}

	@Override
	public void updatekey() {
		int n = vecListServer.size();
		if (n > 0 && (GameCanvas.keyMyHold[2] || GameCanvas.keyMyHold[8])) {
			idSelect = resetSelect(idSelect + (GameCanvas.keyMyHold[2] ? -1 : 1), n - 1, true);
			// The camera target puts the selected row mid-box, clamped to 0..cmxLim: idSelect 5
			// gives 150 - 105 = 45.
			list.cmtoX = Math.max(0, Math.min(list.cmxLim, idSelect * hItem - hList / 2));
			GameCanvas.clearKeyHold();
		}
		super.updatekey();
	}

	@Override
	public void updatePointer() {
		if (list != null) {
			list.update_Pos_UP_DOWN();
			if (GameCanvas.isPointSelect(x, y, wList, hList)) {
				// The tapped row comes from the pointer y plus the scroll offset: 40 below the top
				// with cmx 45 gives 85 / 30 = row 2. A tap below the last row keeps the old
				// selection.
				int i = (GameCanvas.py - y + list.cmx) / hItem;
				if (i < vecListServer.size())
					idSelect = i;
				GameCanvas.isPointerSelect = false;
			}
		}
		super.updatePointer();
	}

	@Override
	public void paint(mGraphics g) {
		paintLast(g);
		// Everything up to resetTrans is drawn shifted by the slide offset.
		g.translate(xMove, 0);
		paintFormList(g, x, y - GameCanvas.hCommand, wList, hList + GameCanvas.hCommand, nameList);
		g.setClip(x, y, wList, hList);
		g.saveCanvas();
		g.ClipRec(x, y, wList, hList);
		// Rows are laid out at full height and shifted up by the scroll offset inside the clip.
		g.translate(0, -(list == null ? 0 : list.cmx));
		for (int i = 0; i < vecListServer.size(); i++) {
			int yi = y + i * hItem;
			if (i == idSelect)
				paintSelect(g, x + 4, yi + 1, wList - 8, hItem - 2);
			Object row = vecListServer.elementAt(i);
			String name, info;
			int hang;
			boolean isOn = true;
			if (row instanceof MainClan) {
				MainClan c = (MainClan) row;
				name = c.name;
				info = c.slogan;
				hang = c.hang;
			} else {
				MainObject o = (MainObject) row;
				name = o.name;
				info = o.infoObject;
				hang = o.hang;
				// Friends offline are drawn gray, and ranking rows are always drawn bright.
				isOn = typeList != 0 || o.typeOnline != 0;
			}
			// Rankings show a 1-based rank, while the friend and clan-member lists and the -1 gap
			// row get no number.
			if (typeList != 0 && typeList != 4 && hang >= 0)
				name = (hang + 1) + ". " + name;
			(isOn ? mFont.tahoma_7b_white : mFont.tahoma_7_gray).drawString(g, name, x + 8, yi + 2, 0, true);
			mFont.tahoma_7_white.drawString(g, info, x + 16, yi + 2 + GameCanvas.hText, 0, true);
		}
		mGraphics.resetTransAndroid(g);
		g.restoreCanvas();
		g.endClip();
		GameCanvas.resetTrans(g);
		// Commands are drawn only while this screen is on top.
		if (GameCanvas.currentScreen == this)
			super.paint(g);
	}
}
