/*
 * Shows a player's profile in a square panel drawn over the previous screen: level and experience,
 * text lines, a horse preview and a grid of equipped items read from the shared table
 * vecEquipShow. Selection moves by keys or touch, and each change resets MainTabNew.timePaintInfo.
 * update counts that timer up until setPaintInfo fills the shared detail box in maintab, while
 * updateContent asks the server for item details until they arrive. init must be called to set the
 * mode and soft keys.
 */
package BraviVik;

import CLib.mFont;
import CLib.mGraphics;
import CLib.mHashtable;
import CLib.mVector;

import GameObjects.Item;
import GameObjects.Player;

import GameScreen.GameScreen_2;
import GameScreen.MainScreen;
import GameScreen.PaintInfoGameScreen;

import Main.GameCanvas;

import Model.T;

import IxmeNia.LoadMap;

import netcommand.global.GlobalService;

public class infoShow extends MainScreen {

	/**
	 * Shared by all instances and filled elsewhere; keys are decimal strings of slot plus
	 * indexTab, so slot 7 with indexTab 0 is "7". A missing key gives null, which paint skips.
	 */
	public static mHashtable vecEquipShow = new mHashtable();
	public static byte VIEW= 0;
	public static byte THACH_DAU= 1;
	public static byte THACH_DAU_INFO= 100;
	/**
	 * Selected grid slot, or -1 for none.
	 */
	int idSelect;
	public String[] info;
	
	Item itemSelect;
	public short lv;
	byte type;
	int indexTab = 0;
	public String nameshow = "";
	public String exp = "";

	MainTabNew maintab = new MainTabNew();
	int wScreen = 230;
	int wsize = MainTabNew.wOneItem;
	int hitem; // space line info
	/**
	 * The grid has numW columns and numH rows of wsize-pixel cells, with its top-left corner at
	 * xEquip, yEquip.
	 */
	int numW, numH, xbegin, ybegin, xEquip, yEquip;
	iCommand cmdClose, cmdMenu, cmdChat, cmdAddF, cmdParty, cmdBuy_Sell, cmdThachDau,cmdOkThachDau,cmdchon;
	iCommand cmdBuyFastionItem;

	public infoShow() {
		if(GameCanvas.isSmallScreen)
			wScreen = 160;
		hitem = 12;
		numW = 6;
		numH = 2;
		// Centers a wScreen-square panel; with hw 120 and wScreen 230, xbegin is 5.
		xbegin = GameCanvas.hw - wScreen / 2;
		ybegin = GameCanvas.hh - wScreen/2;
		if(!GameCanvas.isTouch)
			ybegin -= iCommand.hButtonCmd/2;
		// Centers the six-cell-wide grid and puts it two thirds down the panel; 230 / 3 * 2 is 152
		// with integer division.
		xEquip = xbegin + wScreen / 2 - numW * wsize / 2;
		yEquip = ybegin + wScreen / 3 * 2;

		// Action ids: -1 closes, 0 to 4 reach commandTab or commandMenu, and cmdchon's 5 reaches
		// this screen's commandPointer.
		cmdClose = new iCommand(T.close, -1);
		cmdMenu = new iCommand(T.menu, 0);
		cmdChat = new iCommand(T.trochuyen, 0);
		cmdAddF = new iCommand(T.addFriend, 1);
		cmdParty = new iCommand(T.moiParty, 2);
		cmdBuy_Sell = new iCommand(T.buySell, 3);
		cmdThachDau = new iCommand(T.thachdau, 4);
		cmdOkThachDau = new iCommand(T.chapnhan, 1);
		cmdchon = new iCommand(T.select, 5, this);
		if(GameCanvas.isTouch){
			// On touch, the accept button sits centered below the panel and the close icon at its
			// top-right corner.
			cmdOkThachDau.setPos(xbegin + wScreen / 2, ybegin + wScreen + iCommand.hButtonCmd/2, null, cmdOkThachDau.caption);
			cmdClose.setPos(xbegin + wScreen -12, ybegin + 10, PaintInfoGameScreen.fraCloseMenu, "");
		}
		cmdBuyFastionItem = new iCommand(T.buy, 0, this);
		center = cmdchon;
	}

	public void Show(MainScreen last) {
		if(GameCanvas.currentScreen != this) super.Show(last);
		if(!GameCanvas.isTouch){
			// Keypad starts on slot 0; touch starts with no highlight.
			idSelect = 0;
			itemSelect = ((Item)vecEquipShow.get(""+(idSelect + indexTab)));
		}else idSelect = -1;
		maintab.listContent = null;
		// No detail box shows until the selection changes.
		itemSelect = null;
	}

	public void commandTab(int index, int subIndex) {
		// Index 0 opens the interaction menu; -1 returns to the previous screen, passing on that
		// screen's own predecessor so the back chain is kept.
		if(index != -1){
			if(index == 0)
				doMenu();
		}else{
			if(lastScreen.lastScreen != null)
				lastScreen.Show(lastScreen.lastScreen);
			else
				lastScreen.Show();
		}
		super.commandTab(index, subIndex);
	}

	public void commandPointer(int index, int subIndex) {
		Item selectItem = (Item)vecEquipShow.get(""+(idSelect + indexTab));
		switch (index) {
		// Id 5 comes from cmdchon and sends a mount info request with argument 1.
		case 5:
			
			GlobalService.gI().requestinfoMount((byte)1);
			break;

		}
	}

	// chat
	public void commandMenu(int index, int subIndex) {
		// Id 0 here is the chat entry.
		if(index == 0){
			GameCanvas.start_Chat_Dialog();
		}
		super.commandMenu(index, subIndex);
	}

	public void init(byte type) {
		// THACH_DAU keeps its type and leaves the soft keys unchanged; any other value becomes
		// VIEW and sets close, plus menu on keypad.
		this.type = type;
		if(type == THACH_DAU)
			return;
		this.type = VIEW;
		if(!GameCanvas.isTouch){
			right = cmdClose;
			left = cmdMenu;
		}else{
			right = cmdClose;
		}
	}

	private void doMenu() {
		mVector items = new mVector("Info_Other_Player menu");
		items.addElement(cmdChat);
		items.addElement(cmdAddF);
		// Party invite is offered only with no party or fewer than 5 members.
		if (Player.party == null || Player.party.vecPartys.size() < 5)
			items.addElement(cmdParty);
		items.addElement(cmdBuy_Sell);
		// Challenge is offered only in VIEW mode and when the map type is not 1.
		if(type == VIEW && LoadMap.typeMap!= 1)
			items.addElement(cmdThachDau);
		GameCanvas.menu2.startAt(items, 2, T.giaotiep, false, null);
	}

	public void paint(mGraphics pg) {
		// The previous screen is painted first so this panel overlays it.
		lastScreen.paint(pg);
		if(GameCanvas.currentScreen != this) return;
		GameCanvas.resetTrans(pg);
			int ytemp = ybegin;
			paintFormList(pg, xbegin, ytemp, wScreen, wScreen, name);
			int x = xbegin + 3;
			int y = ytemp + GameCanvas.hCommand + 2;
			mFont.tahoma_7_white.drawString(pg, T.level + lv+" + "+exp, x, y , 0,false);
			int y0 = y + hitem;
			if (info != null) {
				for (int i = 0; i < info.length; i++) {
					mFont.tahoma_7_white.drawString(pg, info[i], x, y0 + hitem * i, 0, false);
				}
			}
			ytemp = y0 + 60;
			GameScreen_2.player.paintHorseUI(pg, x + wScreen / 2 + 65, ytemp);

		// Cell i sits at column i % numW and row i / numW; i = 8 gives column 2, row 1. An Id of
		// -1 means an empty slot, but its frame is still drawn.
		for (byte i = 0; i < TabMySeftNew.maxSize; i++) {
			int tempx = xEquip + (i % numW) * wsize;
			int tempy = yEquip + (i / numW) * wsize;
			Item item = (Item)vecEquipShow.get(""+(i + indexTab));
			if (item != null && item.Id > -1)
				item.paintItem(pg, tempx + MainTabNew.wOneItem / 2, tempy + MainTabNew.wOneItem / 2, MainTabNew.wOneItem, 0, 0);
			pg.setColor(MainTabNew.color[4]);
			pg.drawRect(tempx, tempy, wsize, wsize, false);
		}
		pg.setColor(MainTabNew.color[3]);
		// Two nested frames in different colors mark the selected cell.
		if (idSelect >= 0) {
			int tempx = xEquip + (idSelect % numW)* wsize;
			int tempy = yEquip + (idSelect / numW) * wsize;
			pg.drawRect(tempx, tempy, wsize, wsize, false);
			pg.setColor(MainTabNew.color[2]);
			pg.drawRect(tempx + 1, tempy + 1, wsize - 2, wsize - 2, false);
		}

		// The detail box waits until the timer passes timeRequest and no menu or dialog is open.
		if(!GameCanvas.menu2.isShowMenu &&  GameCanvas.currentDialog == null && MainTabNew.timePaintInfo > MainTabNew.timeRequest)
			maintab.paintContent(pg, false);
		super.paint(pg);
	}

	public void update() {
		lastScreen.update();
		if(maintab.listContent != null)
			maintab.listContent.moveCamera();
		if(itemSelect != null)
			updateContent(itemSelect);
		if (maintab != null) {
			maintab.update();
		}
	}
	public void updateContent(Item item){
		// The timer stops at timeRequest + 2; setPaintInfo runs once, when it equals timeRequest.
		if(MainTabNew.timePaintInfo < MainTabNew.timeRequest+2){
			MainTabNew.timePaintInfo++;
			if (MainTabNew.timePaintInfo == MainTabNew.timeRequest) {
				setPaintInfo(item);
			}
		}
		if(maintab.mContent == null){
			if(item != null && item.ItemCatagory != 5){
				if(item.mcontent == null){
					// request the item's details from the server every 100 updates
					if(item.timeupdateMore % 100 == 3){
						if(maintab.typeTab == 0)
							GlobalService.gI().Item_More_Info((byte)0, (byte)(item.Id));
						item.timeupdateMore++;
					}else item.timeupdateMore++;
				}else{
					// Once details arrive, they are copied into the box and repositioned.
					maintab.moreInfoconten = item.moreContenGem;
					maintab.mContent = item.mcontent;
					maintab.mcolor = item.mColor;
					setYCon(item);
				}
			}
		}
	}
	public void updatekey() {
		int temp = idSelect;
		// With a scroll list, up and down scroll one text line, clamped to 0..cmxLim; otherwise
		// they move one row within the grid.
		if (maintab.listContent != null) {
			if (GameCanvas.keyMyHold[2]){
				if (maintab.listContent.cmtoX > 0){
					maintab.listContent.cmtoX-=GameCanvas.hText;	
				} else {
					maintab.listContent.cmtoX = 0;
				}
				GameCanvas.clearKeyHold(2);
			} else if(GameCanvas.keyMyHold[8]){
				if (maintab.listContent.cmtoX < maintab.listContent.cmxLim){
					maintab.listContent.cmtoX+=GameCanvas.hText;
				} else {
					maintab.listContent.cmtoX = maintab.listContent.cmxLim;
				}
				GameCanvas.clearKeyHold(8);
			}
		} else {
			if(GameCanvas.keyMyHold[2]){
				if(idSelect >= numW)
					idSelect-=numW;
				GameCanvas.clearKeyHold(2);
			}else if(GameCanvas.keyMyHold[8]){
				if(idSelect < TabMySeftNew.maxSize - numW)
					idSelect+=numW;
				GameCanvas.clearKeyHold(8);
			}
		}
			// Left from slot 0 gives -1, which clears the selection below.
			if(GameCanvas.keyMyHold[4]){
				idSelect--;
				GameCanvas.clearKeyHold(4);
			}else if(GameCanvas.keyMyHold[6]){
				idSelect++;
				GameCanvas.clearKeyHold(6);
			}
		if(temp != idSelect){
			if(idSelect >= 0){
				// Any change resets the timer and drops the scroll list so details rebuild for the
				// new slot.
				idSelect = (byte)resetSelect(idSelect, TabMySeftNew.maxSize - 1, false);
				MainTabNew.timePaintInfo = 0;
				itemSelect = ((Item)vecEquipShow.get(""+(idSelect + indexTab)));
			}
			else
				idSelect = -1;
			maintab.listContent = null;
		}
		super.updatekey();
	}
	public void setPaintInfo(Item item){
		// Returning with the timer at 0 makes update retry after another timeRequest ticks.
		if(idSelect < 0){
			MainTabNew.timePaintInfo = 0;
			return;
		}
		maintab.mContent = null;
		maintab.mSubContent = null;
		maintab.mPlusContent = null;
		int idx = idSelect;
		if(item == null){
			MainTabNew.timePaintInfo = 0;
			return;
		}
		if(item.setNameNull()){
			MainTabNew.timePaintInfo = 0;
			return;
		}
		maintab.wContent = item.sizeW;
		// Centers the box on the selected cell, clamped to the screen; cell x 50, wOneItem 20,
		// width 100 gives 10.
		maintab.xCon = xEquip + (idx%numW)*wsize + MainTabNew.wOneItem/2 - maintab.wContent/2;
		if(maintab.xCon < 0)
			maintab.xCon = 0;
		if(maintab.xCon + maintab.wContent > GameCanvas.w)
			maintab.xCon = GameCanvas.w - maintab.wContent;
		setYCon(item);
		maintab.name = item.itemName;
		maintab.mPlusContent = item.mPlusContent;
		maintab.mPlusColor = item.mPlusColor;
		maintab.colorName = item.colorNameItem;
		maintab.moreInfoconten = item.moreContenGem;
	}
	public void setYCon(Item item){
		maintab.mContent = item.mcontent;
		maintab.moreInfoconten = item.moreContenGem;
		maintab.mcolor = item.mColor;
		// Line count: 2 plus the content and plus lines.
		int h = 2;
		
		if(item.mcontent != null) h+= item.mcontent.length;
		if(item.mPlusContent != null) h+= item.mPlusContent.length;
		// Placed below the selected row, then lifted to fit above the screen bottom, above the
		// command bar on keypad, and inside the panel in THACH_DAU on touch.
		maintab.yCon = yEquip + (idSelect/numW+1)*wsize;
		if(GameCanvas.isTouch){
			if(maintab.yCon + GameCanvas.hText*h > GameCanvas.h)
				maintab.yCon = GameCanvas.h - GameCanvas.hText*h;
		}else if(maintab.yCon + GameCanvas.hText*h > GameCanvas.h - iCommand.hButtonCmd)
			maintab.yCon = GameCanvas.h - iCommand.hButtonCmd - GameCanvas.hText*h;
		if(type == THACH_DAU && GameCanvas.isTouch){
			if(maintab.yCon + GameCanvas.hText*h > ybegin + wScreen)
				maintab.yCon = ybegin + wScreen - GameCanvas.hText*h;
			
		}
		maintab.listContent = null;
		// If h + 1 lines exceed hMaxContent, a scroll list is made whose limit is the overflow.
		if(GameCanvas.hText * (h + 1) > MainTabNew.hMaxContent)
			maintab.listContent = new ListNew(maintab.xCon,
				maintab.yCon, maintab.wContent, MainTabNew.hMaxContent, 0, 0,
				GameCanvas.hText * (h + 1) - MainTabNew.hMaxContent);
		// Items sellable to other players widen the box by half a button and attach the buy
		// command.
		if(item.can_sell_for_other_player == 1){
			maintab.wContent += iCommand.wButtonCmd/2;
			maintab.cmd = cmdBuyFastionItem;
		} else {
			maintab.cmd = null;
			maintab.xpos_cmd = 0;
			maintab.ypos_cmd = 0;
		}
	}
	public void updatePointer() {
		if(maintab.listContent != null){
			if(GameCanvas.isPoint(maintab.listContent.x, maintab.listContent.y, maintab.listContent.maxW, maintab.listContent.maxH))
				maintab.listContent.update_Pos_UP_DOWN();
		}
		if (GameCanvas.isPointSelect(xEquip, yEquip, numW * wsize, wsize * numH)) {
			GameCanvas.isPointerSelect = false;
			// Cell index from the pointer offset: x offset 45 and y offset 25 with wsize 20 give
			// column 2, row 1, so slot 8.
			byte tempIndex = (byte) ((GameCanvas.px - xEquip) / wsize + ((GameCanvas.py - yEquip) / wsize) * numW);
			if (tempIndex >= 0 && tempIndex < TabMySeftNew.maxSize && tempIndex != idSelect) {
				idSelect = tempIndex;
				MainTabNew.timePaintInfo = 0;
				itemSelect = ((Item)vecEquipShow.get(""+(idSelect + indexTab)));
				maintab.listContent = null;
			}
		}
		super.updatePointer();
	}
}
