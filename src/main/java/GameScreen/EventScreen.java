/*
 * Lists the pending requests, keeps the list in step with their answers, and turns a pick into an
 * answer dialog. vecListEvent and vecEventShow are static and shared with PaintInfoGameScreen,
 * whose numMess is refreshed every time the list size is recomputed. setList runs from init and on
 * every update, so an event answered anywhere drops out on the next tick, and the selection and
 * the layout follow it.
 */
package GameScreen;

import CLib.mFont;
import CLib.mGraphics;
import CLib.mVector;

import GameObjects.MainEvent;

import BraviVik.iCommand;

import Main.GameCanvas;

import Model.T;

/**
 * Requests from other players (friend, party, trade, duel, clan), GameCanvas.mevent. addEvent
 * queues one both in the list shown here and in the banner queue that PaintInfoGameScreen shows
 * in game; answering goes through MainEvent.commandPointer(IDCmd, choice), which marks it
 * isRemove.
 */
public class EventScreen extends MainScreen {
	/**
	 * Events still listed here; setList removes the answered ones.
	 */
	public static mVector vecListEvent = new mVector("EventScreen vecListEvent");
	/**
	 * The same event objects, queued for the in-game banner.
	 */
	public static mVector vecEventShow = new mVector("EventScreen vecEventShow");
	public int idSelect;
	int x, y, wList, hItem;

	/** The event with this name and kind, or null. */
	public static MainEvent setEvent(String name, byte idCmd) {
		// Uses setIndexEvent, so a miss gives null and never an out-of-range access.
		int i = setIndexEvent(name, idCmd);
		return i < 0 ? null : (MainEvent) vecListEvent.elementAt(i);
	}

	/** Index in vecListEvent of the event with this name and kind, or -1. */
	public static int setIndexEvent(String name, byte idCmd) {
		// Linear search; when two events share a name and kind, the first one wins.
		for (int i = 0; i < vecListEvent.size(); i++) {
			MainEvent e = (MainEvent) vecListEvent.elementAt(i);
			if (e.IDCmd == idCmd && e.nameEvent.equals(name))
				return i;
		}
		return -1;
	}

	/** type is a MainEvent kind (KET_BAN 1 ... MOI_VAO_CLAN 5); id the challenger for a duel. */
	public void addEvent(String name, byte type, String content, int id) {
		MainEvent e = new MainEvent(id, type, name, content);
		// The same object goes into both queues, so the isRemove flag set by answering is seen by
		// both.
		vecListEvent.addElement(e);
		vecEventShow.addElement(e);
		// numMess counts every listed event, answered or not, until the next setList.
		PaintInfoGameScreen.numMess = vecListEvent.size();
	}

	/** Sets the commands (in the current language) and the list; called before Show. */
	public void init() {
		right = new iCommand(T.close, 0, this);
		center = new iCommand(T.select, 1, this);
		setList();
	}

	/** Drops answered events (MainEvent.isRemove) and sizes the list. */
	void setList() {
		// Walks backward so that removing an entry does not shift indices still to be visited.
		for (int i = vecListEvent.size() - 1; i >= 0; i--) {
			if (((MainEvent) vecListEvent.elementAt(i)).isRemove)
				vecListEvent.removeElementAt(i);
		}
		PaintInfoGameScreen.numMess = vecListEvent.size();
		// The last index passed in is -1 when the list is empty.
		idSelect = resetSelect(idSelect, vecListEvent.size() - 1, false);
		// Each row holds two lines of text plus 4 px.
		hItem = GameCanvas.hText * 2 + 4;
		// The list is at most 220 px wide and keeps 10 px margins on narrow screens; e.g. a 176-px
		// screen gives 156.
		wList = Math.min(220, GameCanvas.w - 20);
		x = GameCanvas.hw - wList / 2;
		// Centred vertically, and an empty list is sized as one row; e.g. 3 events with hItem 30
		// and hh 160 start at y 115.
		y = GameCanvas.hh - Math.max(1, vecListEvent.size()) * hItem / 2;
	}

	/**
	 * Asks the answer to e: accept (1) or refuse (0), plus view the challenger (2) for a duel.
	 * fromList is true when picked in this list, false from the banner; both ask the same way.
	 */
	public void doEvent(boolean fromList, MainEvent e) {
		mVector vec = new mVector("EventScreen doEvent");
		vec.addElement(new iCommand(T.chapnhan, e.IDCmd, 1, e));
		// Only a duel gets the view choice, placed between accept and refuse.
		if (e.IDCmd == MainEvent.THACH_DAU)
			vec.addElement(new iCommand(T.view, e.IDCmd, 2, e));
		vec.addElement(new iCommand(T.tuchoi, e.IDCmd, 0, e));
		GameCanvas.start_Select_Dialog(e.nameEvent + " " + e.contentEvent, vec);
	}

	@Override
	public void commandPointer(int index, int subIndex) {
		// Index 0 is the close command; any other index acts as select.
		if (index == 0) {
			backLast();
		} else if (idSelect >= 0 && idSelect < vecListEvent.size()) {
			doEvent(true, (MainEvent) vecListEvent.elementAt(idSelect));
		}
	}

	@Override
	public void update() {
		// The screen underneath keeps running while this list is open.
		if (lastScreen != null)
			lastScreen.update();
		setList();
	}

	@Override
	public void updatekey() {
		// Keys 2 and 8 step the selection up and down, and the hold is cleared so that one press
		// moves one row.
		if (GameCanvas.keyMyHold[2] || GameCanvas.keyMyHold[8]) {
			idSelect = resetSelect(idSelect + (GameCanvas.keyMyHold[2] ? -1 : 1), vecListEvent.size() - 1, true);
			GameCanvas.clearKeyHold();
		}
		super.updatekey();
	}

	@Override
	public void updatePointer() {
		if (GameCanvas.isPointSelect(x, y, wList, vecListEvent.size() * hItem)) {
			// Row index from the touch y; e.g. py 175 with y 115 and hItem 30 gives row 2.
			idSelect = (GameCanvas.py - y) / hItem;
			GameCanvas.isPointerSelect = false;
			// A tap both selects the row and opens its answer dialog.
			commandPointer(1, 0);
		}
		super.updatePointer();
	}

	@Override
	public void paint(mGraphics g) {
		paintLast(g);
		int n = vecListEvent.size();
		// The frame extends one command-bar height above the rows to hold the title.
		paintFormList(g, x, y - GameCanvas.hCommand, wList, Math.max(1, n) * hItem + GameCanvas.hCommand, T.mevent);
		for (int i = 0; i < n; i++) {
			MainEvent e = (MainEvent) vecListEvent.elementAt(i);
			if (i == idSelect)
				paintSelect(g, x + 4, y + i * hItem + 1, wList - 8, hItem - 2);
			mFont.tahoma_7b_white.drawString(g, e.nameEvent, x + 8, y + i * hItem + 2, 0, false);
			mFont.tahoma_7_white.drawString(g, e.contentEvent, x + 16, y + i * hItem + 2 + GameCanvas.hText, 0, false);
		}
		// The soft keys are drawn only when this screen is the current one.
		if (GameCanvas.currentScreen == this)
			super.paint(g);
	}
}
