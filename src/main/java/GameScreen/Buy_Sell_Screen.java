/*
 * Runs a two-player trade screen, drawn over the previous screen: the player's inventory grid on
 * the right, and a three-by-three offer grid for each side on the left. Keys or taps move a cursor
 * through idSelect (inventory) or idSelectBuy (partner's offers). Picking an inventory item
 * toggles it in the player's offer through setmIdBuy, which sends Buy_Sell messages. The static
 * setmItemOther applies item changes to either row of mItemOther. Locking, money, chat and the
 * final trade step are sent through GlobalService, and typeLock then limits what can still be
 * selected and which grids get red outlines. setinfoBuySell must run before painting or input,
 * since it builds the grids, dialogs and layout.
 */
package GameScreen;

import CLib.mFont;
import CLib.mGraphics;
import CLib.mSystem;
import CLib.mVector;

import GameObjects.Item;
import GameObjects.MainItem;

import BraviVik.InputDialog;
import BraviVik.ListNew;
import BraviVik.MainTabNew;
import BraviVik.PopupChat;
import BraviVik.iCommand;

import Main.GameCanvas;

import Model.AvMain;
import Model.FrameImage;
import Model.T;
import Model.mCamera;

import netcommand.global.GlobalService;

public class Buy_Sell_Screen extends MainScreen 
{
	/**
	 * Type codes passed as the first argument of Buy_Sell; the values 2 and 3 are also the type
	 * codes that setmItemOther handles.
	 */
	public static final byte TYPE_BUY_MOI = 0;
	public static final byte TYPE_BUY_CHAPNHAN = 1;
	public static final byte TYPE_BUY_GOIITEM = 2;
	public static final byte TYPE_BUY_LAYITEM = 3; // lay item
	public static final byte TYPE_BUY_KHOA = 4; // khoa
	public static final byte TYPE_BUY_GIAODICH = 5;

	public String nameBuy = "";
	public int typeActionBuySell = -1; // -1: none, 0: "- Ok -" on own side, 1: "- Ok -" on the other side
	/**
	 * Index 0 holds the amount this player offers, index 1 the partner's amount; paintBuySell
	 * shows each one only when it is above zero.
	 */
	public int[] moneyBuySell = new int[2];

	public byte typeLock = -1; // -1: unlocked
								// 0: other side locked
								// 1: own side locked
								// 2: both sides locked

	public iCommand cmdGiaodich;
	public iCommand cmdLock, cmdChuyentien, cmdchat;
	InputDialog input, inputChat;
	MainTabNew maintab;
	/**
	 * Row 0 is the player's own offer, row 1 the partner's, nine slots each; slot i is drawn at
	 * column i % 3, row i / 3 of its grid.
	 */
	public static MainItem[][] mItemOther;
	/**
	 * For each slot of the player's offer, the inventory index it came from, or -1, so
	 * paintBuySell can outline that inventory cell in red.
	 */
	public static int[] mRedSell;
	/**
	 * True while the cursor is in the partner's offer grid (idSelectBuy), false while it is in the
	 * inventory (idSelect).
	 */
	boolean isINVEN_BUY = false;
	int idSelect, idSelectBuy;
	int wDia, hDia;
	int maxSize;
	int xDia, yDia, hItem = 0;
	mCamera cameraDia = new mCamera();
	ListNew list;
	/**
	 * Index 0 is the player's own chat bubble and 1 the partner's; strchat queues text that update
	 * turns into these bubbles.
	 */
	public PopupChat[] mchat = new PopupChat[2];
	public String[] strchat = new String[2];
	boolean isSmall = false, isTran = false;
	int yCamBegin = 0;
	int numw, numh;

	@Override
	public void Show() {
		mSystem.outloi("goi ham show kia");
		Show(GameCanvas.currentScreen);
	}

	/**
	 * Stores the caller as lastScreen so paint and update can draw and tick it behind the dialog,
	 * then passes the screen behind that one to the base Show.
	 */
	public void Show(MainScreen lastScreen) {
		this.lastScreen = lastScreen;
		super.Show(this.lastScreen.lastScreen);
		maintab.listContent = null;
	}

	/**
	 * Index 6 asks for confirmation, and its command index 1 leads to the TYPE_BUY_GIAODICH branch
	 * of commandPointer; 7 offers the selected item, 8 cancels the trade with type 6, and 9 opens
	 * the menu.
	 */
	public void commandTab(int index, int subIndex) {
		switch (index) {
		case 6:
			GameCanvas.start_Left_Dialog(T.banmuongiaodich, new iCommand(
					T.buySell, 1, this));
			break;
		case 7:
			setItemBuySell();
			break;
		case 8:
			GlobalService.gI().Buy_Sell((byte) 6, "", (byte) 0, (short) 0, 0);
			break;
		case 9:
			doMenu();
			break;
		}
		GameCanvas.clearKeyHold();
		super.commandTab(index, subIndex);
	}

	@Override
	public void commandMenu(int index, int subIndex) {
		switch (index) {
		case 0:
			// Locking moves -1 to 1 (own side only) or 0 to 2 (both sides), and drops the select
			// and menu commands so no more items can be offered; the lock message is sent in every
			// case.
			if (typeLock == -1) {
				typeLock = 1;
				center = left = null;
			}else if (typeLock == 0) {
				typeLock = 2;
				center = left = null;
			}
			GlobalService.gI().Buy_Sell((byte) TYPE_BUY_KHOA, "", (byte) 0,
					(short) 0, 0);
			MainTabNew.timePaintInfo = 0;
			break;
		case 1:
			input.setinfo(T.nhapsotien, new iCommand(T.xacnhan, 0,
					this), true, T.buySell);
			GameCanvas.currentDialog = input;
			break;
		}
	}

	/**
	 * Handles commands built with this screen as listener: 0 confirms the money input, 1 completes
	 * the trade, 2 sends chat text, 3 opens the chat input.
	 */
	public void commandPointer(int index, int subIndex) {
		int gia = -1;
		switch (index) {
		case 0:
			try {
				// Text that is not a number counts as 0, so it clears the offered money rather
				// than showing an error.
				gia = Integer.parseInt(input.tfInput.getText());
			} catch (Exception e) {
				gia = 0;
			}
			// A negative amount does nothing; an amount above the player's coin shows an error,
			// for example 1500 typed with 1000 coin.
			if (gia >= 0) {
				if (gia <= GameScreen_2.player.coin) {
					moneyBuySell[0] = gia;
					GlobalService.gI().Buy_Sell((byte) 7, "", (byte) 0,
							(short) 0, gia);
					GameCanvas.end_Dialog();
				} else
					GameCanvas.start_Ok_Dialog(T.giatrinhapsai);
			}
			break;
		case 1:
			GlobalService.gI().Buy_Sell((byte) TYPE_BUY_GIAODICH, "", (byte) 0, (short) 0, 0);
			GameCanvas.end_Dialog();
			break;
		case 2:
			String str = inputChat.tfInput.getText();
			if (str != null && str.length() != 0) {
				// goi id chat
				GlobalService.gI().Buy_Sell((byte) 9, str, (byte) 0, (short) 0, 0);
				// Queued for update, which shows it as the player's own bubble on the next tick.
				strchat[0] = str;
				inputChat.tfInput.setText("");
			}
			break;
		case 3:
			inputChat.setinfo(T.trochuyenvoi + nameBuy, new iCommand(T.chat,
					2, this), false,
					T.buySell);
			GameCanvas.currentDialog = inputChat;
			break;
		}
	}

	/**
	 * Resets all trade state for a new partner and lays out the dialog; mItemOther and mRedSell
	 * must be allocated before the setmIdBuy and setmItemOther calls below, which index them.
	 */
	public void setinfoBuySell(String namebuy) {
		GameScreen_2.player.resetVx_vy();
		cmdGiaodich = new iCommand(T.buySell,
				6);
		cmdLock = new iCommand(T.khoa, 0);
		cmdChuyentien = new iCommand(T.chuyentien, 1);
		cmdchat = new iCommand(T.chat, 3, this);
		if (!GameCanvas.isTouch)
			center = new iCommand(T.select, 7);
		left = new iCommand(T.menu, 9);
		right = new iCommand(T.cancel, 8);

		wDia = 8 * MainTabNew.wOneItem;
		mRedSell = new int[9];
		for (int i = 0; i < mRedSell.length; i++)
			mRedSell[i] = -1;
		mItemOther = new MainItem[2][];
		for (int i = 0; i < mItemOther.length; i++) {
			mItemOther[i] = new MainItem[9];
		}
		moneyBuySell[0] = moneyBuySell[1] = 0;
		input = new InputDialog();
		inputChat = new InputDialog();
		mchat[0] = mchat[1] = null;
		setmIdBuy(null);
		setmItemOther(null, (byte) 0, (byte) 0);
		nameBuy = namebuy;
		idSelect = 0;
		idSelectBuy = 0;
		maxSize = MainItem.VecInvetoryPlayer.size();
		// Eight cells wide and nine cells tall plus half a command bar, centred on screen; if the
		// top would go above the screen, the height shrinks to eight cells and isSmall drops the
		// title bar.
		hDia = 9 * MainTabNew.wOneItem + GameCanvas.hCommand / 2 + 2;
		xDia = GameCanvas.hw - wDia / 2;
		yDia = GameCanvas.hh - GameCanvas.hCommand / 2 - hDia / 2 + 2;
		if (yDia < 0) {
			hDia = 8 * MainTabNew.wOneItem + 6;
			int cHeight = iCommand.hButtonCmd;
			if (GameCanvas.isTouch)
				cHeight = 20;
			yDia = GameCanvas.hh - hDia / 2 - cHeight / 2;
			isSmall = true;
		}
		numw = (wDia - 6) / 32;
		numh = (hDia - 6) / 32;
		// camera
		cameraDia.setAll(0, ((maxSize - 1) / 3 - 5) * MainTabNew.wOneItem, 0, 0);
		list = new ListNew(xDia + 4 * MainTabNew.wOneItem - MainTabNew.wOneItem / 2,
				yDia + GameCanvas.hCommand + MainTabNew.wOneItem - MainTabNew.wOneItem / 2, 4 * MainTabNew.wOneItem,
				6 * MainTabNew.wOneItem, 0, 0, cameraDia.yLimit);
		// Raised after the camera limit is set, so the grid lines in paintBuySell always cover at
		// least six rows even with few items.
		if (maxSize < 6 * 3)
			maxSize = 6 * 3;

		typeLock = -1;
		maintab = new MainTabNew();
		MainTabNew.timePaintInfo = 0;
		setPosCmd();
		if (GameCanvas.isTouch) {
			FrameImage frac = new FrameImage(PaintInfoGameScreen.imgOther[1], 25, 25);
			if (isSmall) cmdchat.setPos(xDia + 15, yDia + GameCanvas.hCommand / 2 + 1, frac, "");
			else cmdchat.setPos(xDia + wDia - 25, yDia + 20, frac, "");
		}
	}

	/**
	 * Only touch screens get positioned buttons below the dialog; the spacing is wider when all
	 * three commands exist than when some were removed by locking.
	 */
	public void setPosCmd() {
		if (!GameCanvas.isTouch)
			return;
		if (isSmall) {
			if (left != null && center != null && right != null) {
				center.setPos(GameCanvas.hw, yDia + hDia + 10, PaintInfoGameScreen.fraButton2, center.caption);
				left.setPos(GameCanvas.hw - 66, yDia + hDia + 10, PaintInfoGameScreen.fraButton2, left.caption);
				right.setPos(GameCanvas.hw + 66, yDia + hDia + 10, PaintInfoGameScreen.fraButton2, right.caption);
				return;
			}
			if (left != null)
				left.setPos(GameCanvas.hw - wDia / 4, yDia + hDia + 10, PaintInfoGameScreen.fraButton2, left.caption);
			if (center != null)
				center.setPos(GameCanvas.hw, yDia + hDia + 10, PaintInfoGameScreen.fraButton2, center.caption);
			if (right != null)
				right.setPos(GameCanvas.hw + wDia / 4, yDia + hDia + 10, PaintInfoGameScreen.fraButton2, right.caption);
		} else {
			if (left != null && center != null && right != null) {
				center.setPos(GameCanvas.hw, yDia + hDia, null, center.caption);
				left.setPos(GameCanvas.hw - 80, yDia + hDia, null, left.caption);
				right.setPos(GameCanvas.hw + 80, yDia + hDia, null, right.caption);
				return;
			}

			if (left != null)
				left.setPos(GameCanvas.hw - 50, yDia + hDia, null, left.caption);
			if (center != null)
				center.setPos(GameCanvas.hw, yDia + hDia, null, center.caption);
			if (right != null)
				right.setPos(GameCanvas.hw + 50, yDia + hDia, null, right.caption);
		}
	}

	/**
	 * Paints the underlying screen first, and draws the dialog only while this screen is the
	 * current one.
	 */
	public void paint(mGraphics g) {
		if (lastScreen != null)
			lastScreen.paint(g);
		if (GameCanvas.currentScreen != this)
			return;
		GameCanvas.resetTrans(g);
		int y = yDia;
		int x = xDia + MainTabNew.wOneItem;
		paintDialogNew(g, xDia, yDia, wDia, hDia, 0);
		if (!isSmall) {
			if (GameCanvas.lowGraphic) 
				MainTabNew.paintRectLowGraphic(g,GameCanvas.hw - 32, y + 8, 32*2, 14, 2);
			else {
				for (int i = 0; i < 2; i++) {
					g.drawRegion(MainTabNew.imgTab[2], 0, 0, 32, 14, 0, GameCanvas.hw - 32 + i*32, y + 8, 0, true);
				}
			}
			mFont.tahoma_7b_white.drawString(g, T.buySell, GameCanvas.hw, y + 9, 2, true);

			y += GameCanvas.hCommand;
		}
		if (GameCanvas.isTouch && typeLock != 2) {
			cmdchat.paint(g, cmdchat.xCmd, cmdchat.yCmd);
		}
		paintBuySell(g, x, y);
		GameCanvas.resetTrans(g);
		for (int i = 0; i < mchat.length; i++)
			if (mchat[i] != null)
				mchat[i].paint(g);
		super.paint(g);
	}

	/**
	 * Draws the grids, names, Ok marks and money, the inventory inside a clip translated by the
	 * camera, then both offer grids unscrolled, and finally the item info box.
	 */
	public void paintBuySell(mGraphics g, int x, int y) {
		g.setColor(0xffbbaa99);

		paintRectNice(g, x + 3 * MainTabNew.wOneItem, y + MainTabNew.wOneItem, 3 * MainTabNew.wOneItem,
				6 * MainTabNew.wOneItem, (byte) 2);
		paintRectNice(g, x, y + MainTabNew.wOneItem, 3 * MainTabNew.wOneItem, 6 * MainTabNew.wOneItem, (byte) 1);

		g.drawRect(x, y + MainTabNew.wOneItem, 6 * MainTabNew.wOneItem, 6 * MainTabNew.wOneItem, true);
		g.setColor(0xffbbaa99);
		int j = 0;
		if(GameCanvas.isSmallScreen)
			j = 2;
		mFont.tahoma_7b_black.drawString(g, GameScreen_2.player.name, x + (isSmall?5:0), y + MainTabNew.wOneItem / 4, 0, true);
		if (typeActionBuySell == 0)
			mFont.tahoma_7b_red.drawString(g, "- Ok -", x + 3 * MainTabNew.wOneItem, y + MainTabNew.wOneItem / 4, 2,
					true);
		mFont.tahoma_7b_black.drawString(g, nameBuy, x, y + MainTabNew.wOneItem / 4 + 7 * MainTabNew.wOneItem - j, 0, true);
		if (typeActionBuySell == 1)
			mFont.tahoma_7b_red.drawString(g, "- Ok -", x + 3 * MainTabNew.wOneItem,
					y + MainTabNew.wOneItem / 4 + 7 * MainTabNew.wOneItem - j, 2, true);
		if (moneyBuySell[0] > 0)
			mFont.tahoma_7_black.drawString(g, moneyBuySell[0] + " $", x + 6 * MainTabNew.wOneItem, y + MainTabNew.wOneItem / 4,
					1, true);
		if (moneyBuySell[1] > 0)
			mFont.tahoma_7_black.drawString(g, moneyBuySell[1] + " $", x + 6 * MainTabNew.wOneItem, y + MainTabNew.wOneItem / 4
					+ 7 * MainTabNew.wOneItem - j, 1, true);
		// Item Sell
		g.setClip(x, y + MainTabNew.wOneItem, 6 * MainTabNew.wOneItem, 6 * MainTabNew.wOneItem);
		g.translate(0, -cameraDia.yCam);

		// Inventory contents are drawn only while the player's own side is unlocked (typeLock -1
		// or 0).
		if (typeLock == -1 || typeLock == 0) {
			for (int i = 0; i < MainItem.VecInvetoryPlayer.size(); i++) {
				MainItem it = ((MainItem) MainItem.VecInvetoryPlayer.elementAt(i));
				// Category 7 items are drawn from the material returned by Item.getMaterial; when
				// none is returned the id goes to Item.put_Material and nothing is drawn that
				// frame.
				if (it.ItemCatagory == 7) {
					MainItem it2 = Item.getMaterial(it.Id);
					if (it2 != null)
						it2.paintItem(g, x + 3 * MainTabNew.wOneItem + MainTabNew.wOneItem / 2 + i % 3 * MainTabNew.wOneItem,
								y + MainTabNew.wOneItem + MainTabNew.wOneItem / 2 + i / 3 * MainTabNew.wOneItem, MainTabNew.wOneItem, 0, 0);
					else
						Item.put_Material(it.Id);
				} else
					it.paintItem(g, x + 3 * MainTabNew.wOneItem + MainTabNew.wOneItem / 2 + i % 3 * MainTabNew.wOneItem,
							y + MainTabNew.wOneItem + MainTabNew.wOneItem / 2 + i / 3 * MainTabNew.wOneItem, MainTabNew.wOneItem, 0, 0);
				// Items with canTrade 0 get an extra overlay image so they look unavailable for
				// trading.
				if(it.canTrade==0)g.drawRegion(AvMain.imgDelaySkill, 0, 0, MainTabNew.wOneItem-1, MainTabNew.wOneItem-1, 0, x + 3 * MainTabNew.wOneItem + MainTabNew.wOneItem / 2 + i % 3 * MainTabNew.wOneItem,
						y + MainTabNew.wOneItem + MainTabNew.wOneItem / 2 + i / 3 * MainTabNew.wOneItem, 3, true);
			}
			g.setColor(0xffd63c2d);
			for (int i = 0; i < mRedSell.length; i++) {
				if (mRedSell[i] >= 0) {
					g.drawRect(x + 3 * MainTabNew.wOneItem + mRedSell[i] % 3 * MainTabNew.wOneItem + 3, y + MainTabNew.wOneItem + mRedSell[i]
							/ 3 * MainTabNew.wOneItem + 3, MainTabNew.wOneItem - 6, MainTabNew.wOneItem - 6, true);
				}
			}
		}
		g.setColor(0xffbbaa99);
		g.drawRect(x + 4 * MainTabNew.wOneItem, y + MainTabNew.wOneItem, MainTabNew.wOneItem, MainTabNew.wOneItem * (maxSize / 3), true);
		// One horizontal line per row boundary: maxSize 18 gives 6 rows and 7 lines.
		for (int i = 0; i < maxSize / 3 + 1; i++) {
			g.drawLine(x + 3 * MainTabNew.wOneItem, y + MainTabNew.wOneItem + MainTabNew.wOneItem * i,
					x + 3 * MainTabNew.wOneItem + 3 * MainTabNew.wOneItem, y + MainTabNew.wOneItem + MainTabNew.wOneItem * i, true);
		}
		g.setColor(0xffffffff);
		if (!isINVEN_BUY && typeLock < 1&&idSelect>=0) {
			g.drawRect(x + MainTabNew.wOneItem * (idSelect % 3 + 3) + 1, y + MainTabNew.wOneItem * (idSelect / 3 + 1) + 1, MainTabNew.wOneItem - 2,
					MainTabNew.wOneItem - 2, true);
		}
		GameCanvas.resetTrans(g);

		for (int i = 0; i < mItemOther[0].length; i++) {
			int _x = x + MainTabNew.wOneItem / 2 + i % 3 * MainTabNew.wOneItem;
			int _y = y + MainTabNew.wOneItem + MainTabNew.wOneItem / 2 + i / 3 * MainTabNew.wOneItem;
			if (mItemOther[0][i] != null) {
				// A material entry with no content gets its name and content copied once from the
				// material Item.getMaterial returns, so later frames skip the copy.
				if (mItemOther[0][i].ItemCatagory == 7) {
					MainItem it = Item.getMaterial(mItemOther[0][i].Id);
					if (it != null) {
						if (mItemOther[0][i].content == null) {
							mItemOther[0][i].itemName = it.itemName;
							mItemOther[0][i].mMoreContent(it.content);
							mItemOther[0][i].content = it.content;
						}
					} else
						Item.put_Material(mItemOther[0][i].Id);
					mItemOther[0][i].paintItem(g, _x, _y, MainTabNew.wOneItem, 0, 0);
				} else
					mItemOther[0][i].paintItem(g, _x, _y, MainTabNew.wOneItem, 0, 0);
			}
			// Own offer is outlined red when typeLock is 1 or 2, the partner's when it is 0 or 2,
			// matching who has locked.
			if (typeLock > 0) {
				g.setColor(0xffd63c2d);
				g.drawRect(_x - MainTabNew.wOneItem / 2 + 1, _y - MainTabNew.wOneItem / 2 + 1, MainTabNew.wOneItem - 2, MainTabNew.wOneItem - 2, true);
			}
			_x = x + MainTabNew.wOneItem / 2 + i % 3 * MainTabNew.wOneItem;
			_y = y + 4 * MainTabNew.wOneItem + MainTabNew.wOneItem / 2 + i / 3 * MainTabNew.wOneItem;
			if (mItemOther[1][i] != null) {
				if (mItemOther[1][i].ItemCatagory == 7) {
					MainItem it = Item.getMaterial(mItemOther[1][i].Id);
					if (it != null) {
						if (mItemOther[1][i].content == null) {
							mItemOther[1][i].itemName = it.itemName;
							mItemOther[1][i].content = it.content;
							mItemOther[1][i].mMoreContent(it.content);
						}
					} else
						Item.put_Material(mItemOther[1][i].Id);
					mItemOther[1][i].paintItem(g, _x, _y, MainTabNew.wOneItem, 0, 0);
				} else
					mItemOther[1][i].paintItem(g, _x, _y, MainTabNew.wOneItem, 0, 0);
			}
			if (typeLock == 0 || typeLock == 2) {
				g.setColor(0xffd63c2d);
				g.drawRect(_x - MainTabNew.wOneItem / 2 + 1, _y - MainTabNew.wOneItem / 2 + 1, MainTabNew.wOneItem - 2, MainTabNew.wOneItem - 2, true);
			}
		}
		g.setColor(0xffbbaa99);
		for (int i = 0; i < 3; i++) {
			g.drawRect(x, y + MainTabNew.wOneItem + 2 * MainTabNew.wOneItem * i, MainTabNew.wOneItem * (3 + (i == 3 ? 3 : 0)), MainTabNew.wOneItem, true);
		}
		g.drawRect(x + MainTabNew.wOneItem, y + MainTabNew.wOneItem, MainTabNew.wOneItem, 6 * MainTabNew.wOneItem, true);
		g.setColor(0);
		g.fillRect(x + 3 * MainTabNew.wOneItem, y + MainTabNew.wOneItem + 1, 1, 6 * MainTabNew.wOneItem - 1, true);
		g.fillRect(x + 1, y + 4 * MainTabNew.wOneItem, 3 * MainTabNew.wOneItem, 1, true);

		g.setColor(0xffffffff);
		if (isINVEN_BUY&&idSelectBuy>=0) {
			g.drawRect(x + MainTabNew.wOneItem * (idSelectBuy % 3) + 1, y + MainTabNew.wOneItem * (idSelectBuy / 3 + 4) + 1, MainTabNew.wOneItem - 2,
					MainTabNew.wOneItem - 2, true);
		}
		g.endClip();
		// The info box is drawn only after the hover delay and with no menu or dialog open; its
		// coordinates are in camera space, hence the translate.
		if (!GameCanvas.menu2.isShowMenu && GameCanvas.currentDialog == null &&
				MainTabNew.timePaintInfo > MainTabNew.timeRequest) {
			g.translate(0, -cameraDia.yCam);
			maintab.paintContent(g,false);
		}
		GameCanvas.resetTrans(g);
	}

	/**
	 * Chat is a menu entry only without touch, since touch screens have the separate cmdchat
	 * button.
	 */
	public void doMenu() {
		mVector vec = new mVector("Buy_sell_scr menu");
		vec.addElement(cmdChuyentien);
		vec.addElement(cmdLock);
		if (!GameCanvas.isTouch)
			vec.addElement(cmdchat);
		GameCanvas.menu2.startAt(vec, 2, T.select, false,null);
	}

	/**
	 * Toggles an item in the player's offer: a slot with the same category and Id is taken back
	 * with TYPE_BUY_LAYITEM, otherwise the first empty slot receives it with TYPE_BUY_GOIITEM and
	 * records idSelect in mRedSell; when all nine slots are full nothing is sent.
	 */
	public void setmIdBuy(MainItem it) {
		// A null item clears every own-offer slot without sending anything.
		if (it == null) {
			for (int i = 0; i < mItemOther[0].length; i++) {
				mItemOther[0][i] = null;
			}
			return;
		}
		for (int i = 0; i < mItemOther[0].length; i++) {
			if (mItemOther[0][i] != null && mItemOther[0][i].ItemCatagory == it.ItemCatagory && mItemOther[0][i].Id == it.Id) {
				GlobalService.gI().Buy_Sell((byte) TYPE_BUY_LAYITEM, "",
						(byte) it.ItemCatagory, (short) it.Id, 0);
				mItemOther[0][i] = null;
				mRedSell[i] = -1;
				return;
			}
		}
		for (int i = 0; i < mItemOther[0].length; i++) {
			if (mItemOther[0][i] == null) {
				mItemOther[0][i] = it;
				GlobalService.gI().Buy_Sell((byte) TYPE_BUY_GOIITEM, "",
						(byte) it.ItemCatagory, (short) it.Id, 0);
				mRedSell[i] = idSelect;
				return;
			}
		}
	}

	/**
	 * Ticks the screen behind, scrolls the info list and the inventory (touch list or key camera),
	 * drops expired chat bubbles and turns queued chat text into bubbles.
	 */
	public void update() {
		lastScreen.update();
		if(maintab.listContent  != null){
			maintab.listContent.moveCamera();
		}
		if (GameCanvas.isTouch) {
			list.moveCamera();
		} else
			cameraDia.UpdateCamera();
		for (int i = 0; i < mchat.length; i++) {
			if (mchat[i] != null)
				if (mchat[i].setOff())
					mchat[i] = null;
		}
		for (int i = 0; i < strchat.length; i++) {
			if (strchat[i] != null) {
				ChatBuySell((byte) i, strchat[i]);
				strchat[i] = null;
			}
		}
	}

	/**
	 * Key navigation; once the own side is locked (typeLock 1 or 2) the cursor is kept in the
	 * partner's grid.
	 */
	public void updatekey() {
		int cTemp;
		if (typeLock >= 1)
			isINVEN_BUY = true;
		if (isINVEN_BUY) {
			cTemp = idSelectBuy;
			if(maintab.listContent != null){
				// While an info list is open, up and down scroll its text by one text line, kept
				// between 0 and cmxLim, instead of moving the cursor.
				if (GameCanvas.keyMyHold[2]) {
					if (maintab.listContent.cmtoX > 0)
						maintab.listContent.cmtoX -= GameCanvas.hText;
					else
						maintab.listContent.cmtoX = 0;
					GameCanvas.clearKeyHold(2);
				} else if (GameCanvas.keyMyHold[8]) {
					if (maintab.listContent.cmtoX < maintab.listContent.cmxLim)
						maintab.listContent.cmtoX += GameCanvas.hText;
					else
						maintab.listContent.cmtoX = maintab.listContent.cmxLim;
					GameCanvas.clearKeyHold(8);
				}
			}else{
				if (GameCanvas.keyMyHold[2]) 
				{
					idSelectBuy -= 3;
					GameCanvas.clearKeyHold(2);
				}else if (GameCanvas.keyMyHold[8]) 
				{
					idSelectBuy += 3;
					GameCanvas.clearKeyHold(8);
				}
			}
			
			if (GameCanvas.keyMyHold[4]) 
			{
				idSelectBuy--;
				GameCanvas.clearKeyHold(4);
			}else if (GameCanvas.keyMyHold[6]) 
			{
				// Right from the last column leaves the partner grid for the inventory, but only
				// while the own side is unlocked.
				if (idSelectBuy % 3 == 2 && typeLock < 1) {
					isINVEN_BUY = false;
					MainTabNew.timePaintInfo = 0;
				} else
					idSelectBuy++;
				GameCanvas.clearKeyHold(6);
			}
			
			
			idSelectBuy = resetSelect(idSelectBuy, 8, false);
			if (idSelectBuy != cTemp) {
				MainTabNew.timePaintInfo = 0;
				maintab.listContent = null;
			}
		} else {
			cTemp = idSelect;
			if (maintab.listContent != null) {
				if (GameCanvas.keyMyHold[2]) {
					if (maintab.listContent.cmtoX > 0)
						maintab.listContent.cmtoX -= GameCanvas.hText;
					else
						maintab.listContent.cmtoX = 0;
					GameCanvas.clearKeyHold(2);
				} else if (GameCanvas.keyMyHold[8]) {
					if (maintab.listContent.cmtoX < maintab.listContent.cmxLim)
						maintab.listContent.cmtoX += GameCanvas.hText;
					else
						maintab.listContent.cmtoX = maintab.listContent.cmxLim;
					GameCanvas.clearKeyHold(8);
				}
			}else{
				if (GameCanvas.keyMyHold[2]) 
				{
					idSelect -= 3;
					GameCanvas.clearKeyHold(2);
				}else if (GameCanvas.keyMyHold[8]) 
				{
					idSelect += 3;
					GameCanvas.clearKeyHold(8);
				}
			}
			
			if (GameCanvas.keyMyHold[4]) 
			{
				// Left from the first inventory column moves the cursor into the partner's grid.
				if (idSelect % 3 == 0) {
					isINVEN_BUY = true;
					MainTabNew.timePaintInfo = 0;
				} else
					idSelect--;
				GameCanvas.clearKeyHold(4);
			}else if (GameCanvas.keyMyHold[6]) 
			{
				idSelect++;
				GameCanvas.clearKeyHold(6);
			}
			
			
			
			if(!GameCanvas.isTouch)
				idSelect = resetSelect(idSelect, MainItem.VecInvetoryPlayer.size() - 1, false);
			// Keeps idSelect between -1 and the inventory size.
			if (idSelect < -1)
				idSelect = -1;
			if (idSelect > MainItem.VecInvetoryPlayer.size() - 1)
				idSelect = MainItem.VecInvetoryPlayer.size();
			if (idSelect != cTemp) {
				if (idSelect >= 0) {
					// Scrolls so the selected row sits fourth from the top: idSelect 14 is row 4,
					// giving a camera target of one row.
					cameraDia.moveCamera(0, (idSelect / 3 - 3) * MainTabNew.wOneItem);
					MainTabNew.timePaintInfo = 0;
				}
			}
		}

		// The item under the cursor feeds updateContent every key tick so its info box can appear
		// after the delay.
		int id = idSelect;
		if (isINVEN_BUY)
			id = idSelectBuy;
		MainItem it = null;
		if (isINVEN_BUY)
			it = mItemOther[1][id];
		else
			it = ((MainItem) MainItem.VecInvetoryPlayer.elementAt(id));
		updateContent(it);
		super.updatekey();
	}

	/**
	 * Touch input: an open info list takes pointer events first; otherwise taps select in the
	 * inventory or in the partner's grid.
	 */
	public void updatePointer() {
		int x = xDia + MainTabNew.wOneItem;
		int y = yDia + MainTabNew.wOneItem;
		if (!isSmall) {
			y += GameCanvas.hCommand;
		}
		if(maintab.listContent != null && GameCanvas.isPoint(maintab.listContent.x, maintab.listContent.y, maintab.listContent.maxW, maintab.listContent.maxH)){
			maintab.listContent.update_Pos_UP_DOWN();
		}else{
			if (GameCanvas.isPointerMove)
				MainTabNew.timePaintInfo = 0;
			if (GameCanvas.isTouch) {
				list.update_Pos_UP_DOWN();
				cameraDia.yCam = list.cmx;
			}
	
			if (typeLock < 1 && GameCanvas.isPointSelect(x + 3 * MainTabNew.wOneItem, y, 3 * MainTabNew.wOneItem, 6 * MainTabNew.wOneItem)) {
				// Column from the x offset, row from the y offset plus camera scroll: with
				// wOneItem 24, offsets 30 and 60 give column 1, row 2, index 7.
				int _id = (GameCanvas.px - x - 3 * MainTabNew.wOneItem) / MainTabNew.wOneItem + (GameCanvas.py - y + cameraDia.yCam) / MainTabNew.wOneItem * 3;
				int maxId = MainItem.VecInvetoryPlayer.size();
				if (isINVEN_BUY) {
					idSelect = -1;
				}
				isINVEN_BUY = false;
				if (_id >= 0 && _id < maxId) {
					GameCanvas.isPointerSelect = false;
					// Tapping the already selected item offers or withdraws it; the first tap only
					// selects it and restarts the info delay.
					if (_id == idSelect) {
						setItemBuySell();
					} else {
						idSelect = _id;
						MainTabNew.timePaintInfo = 0;
						maintab.listContent = null;
					}
				} else {
					idSelect = -1;
					MainTabNew.timePaintInfo = 0;
					maintab.listContent = null;
				}
				GameCanvas.isPointerSelect = false;
			} else if (GameCanvas.isPointSelect(x, y + 3 * MainTabNew.wOneItem, 3 * MainTabNew.wOneItem, 3 * MainTabNew.wOneItem)) {
				int _id = (GameCanvas.px - x) / MainTabNew.wOneItem + (GameCanvas.py - y - 3 * MainTabNew.wOneItem) / MainTabNew.wOneItem * 3;
				if (!isINVEN_BUY) {
					MainTabNew.timePaintInfo = 0;
				}
				isINVEN_BUY = true;
				if (_id >= 0 && _id < 9) {
					GameCanvas.isPointerSelect = false;
					if (_id != idSelectBuy) {
						idSelectBuy = _id;
						MainTabNew.timePaintInfo = 0;
					}
				} else {
					idSelectBuy = -1;
					MainTabNew.timePaintInfo = 0;
				}
				GameCanvas.isPointerSelect = false;
			}
		}
		if (GameCanvas.isTouch && typeLock != 2) {
			cmdchat.updatePointer();
		}
		super.updatePointer();
	}

	/**
	 * Applies an item change to either offer row: type 3 removes the first entry with matching
	 * category and Id (clearing its mRedSell mark in row 0), type 2 fills the first empty slot and
	 * is ignored when the row is full.
	 */
	public static void setmItemOther(MainItem it, byte type, byte typeofItem) {
		int i;
		if (it == null) {
			for (i = 0; i < mItemOther.length; i++) {
				mItemOther[1][i] = null;
			}
			return;
		}
		if (type == 3) {
			for (i = 0; i < mItemOther[typeofItem].length; i++) {
				if (mItemOther[typeofItem][i] != null && mItemOther[typeofItem][i].ItemCatagory == it.ItemCatagory && mItemOther[typeofItem][i].Id == it.Id) {
					mItemOther[typeofItem][i] = null;
					if (typeofItem == 0)
						mRedSell[i] = -1;
					return;
				}
			}
		} else if (type == 2) {
			for (i = 0; i < mItemOther[typeofItem].length; i++) {
				if (mItemOther[typeofItem][i] == null) {
					mItemOther[typeofItem][i] = it;
					return;
				}
			}
		}
	}

	/**
	 * Counts frames up to timeRequest + 2, builds the info box once the count reaches timeRequest,
	 * and keeps requesting extra info until the item has mcontent.
	 */
	public void updateContent(MainItem it) {
		if (MainTabNew.timePaintInfo < MainTabNew.timeRequest + 2) {
			MainTabNew.timePaintInfo++;
			if (MainTabNew.timePaintInfo == MainTabNew.timeRequest)
				setPaintInfo(it);
		}
		if (maintab.mContent != null)
			return;
		// Category 5 items and empty cells never get extra content.
		if (it == null || it.ItemCatagory == 5)
			return;
		if (it.mcontent == null) {
			// The counter rises every call, so a request goes out at counts 3, 103, 203 and so on,
			// and only while the first tab is active.
			if (it.timeupdateMore % 100 == 3) {
				if (maintab.typeTab == 0)
					GlobalService.gI().Item_More_Info((byte) 0,
							(byte) it.Id);

				it.timeupdateMore++;
				return;
			}
			it.timeupdateMore++;
			return;
		}
		maintab.mContent = it.mcontent;
		maintab.mcolor = it.mColor;
		setYCon(it);
	}

	/**
	 * Resets the info box and returns with the delay restarted when there is no item or
	 * setNameNull is true; otherwise places the box beside the grid the cursor is in.
	 */
	public void setPaintInfo(MainItem it) {
		maintab.mContent = null;
		maintab.mSubContent = null;
		maintab.mPlusContent = null;
		if (it == null) {
			MainTabNew.timePaintInfo = 0;
			return;
		}
		if (it.setNameNull()) {
			MainTabNew.timePaintInfo = 0;
			return;
		}
		maintab.wContent = it.sizeW;
		// Partner grid: the box opens to the right, pulled back to stay 3 px inside the screen;
		// inventory: it opens to the left, no closer than 3 px to the edge.
		if (isINVEN_BUY) {
			maintab.xCon = xDia + 4 * MainTabNew.wOneItem + 3;
			if (maintab.xCon + maintab.wContent > GameCanvas.w - 3)
				maintab.xCon = GameCanvas.w - 3 - maintab.wContent;
		} else {
			maintab.xCon = xDia + 4 * MainTabNew.wOneItem - maintab.wContent - 3;
			if (maintab.xCon < 3)
				maintab.xCon = 3;
		}
		setYCon(it);
		maintab.name = it.itemName;
		maintab.mPlusContent = it.mPlusContent;
		maintab.mPlusColor=it.mPlusColor;
		maintab.colorName = it.colorNameItem;
	}

	/**
	 * Places the box so its bottom meets the selected row, and adds a scrolling list when the text
	 * is taller than hMaxContent.
	 */
	public void setYCon(MainItem it) {
		// tinh Y
		maintab.mContent = it.mcontent;
		maintab.mcolor = it.mColor;
		// One line for the name plus each content and extra line.
		int line = 1;
		if (it.mcontent != null) 
			line += maintab.mContent.length;
		if (it.mPlusContent != null) 
			line += it.mPlusContent.length;
		
		int ii = idSelect;
		int cam = 0;
		if (isINVEN_BUY) {
			// The partner grid starts three rows below the inventory's top, hence +9; adding the
			// camera offset cancels the translate done before paintContent, since that grid does
			// not scroll.
			ii = idSelectBuy + 9;
			cam = cameraDia.yCam;
		}
		maintab.yCon = yDia + GameCanvas.hCommand + ii / 3 * MainTabNew.wOneItem + MainTabNew.wOneItem - GameCanvas.hText * line + cam;
		// Keeps the box top at least 3 px below the screen top after the camera translate.
		if (maintab.yCon - cameraDia.yCam < 3)
			maintab.yCon = 3 + cameraDia.yCam;
		maintab.listContent = null;
		line++; // name
		// With hText 12 and 10 lines (120 px) against hMaxContent 100, the list scrolls by 20 px.
		if (GameCanvas.hText * line > MainTabNew.hMaxContent) {
			maintab.listContent = new ListNew(maintab.xCon, maintab.yCon, maintab.wContent, MainTabNew.hMaxContent, 0, 0, line * GameCanvas.hText - MainTabNew.hMaxContent);
		}
	}

	/**
	 * Items marked canTrade 0 show a refusal dialog instead of being added to the offer.
	 */
	public void setItemBuySell() {
		MainItem it = ((MainItem) MainItem.VecInvetoryPlayer.elementAt(idSelect));
		if (it.canTrade == 0)
			GameCanvas.start_Ok_Dialog(T.khongthetraodoi);
		else
			setmIdBuy(it);
	}

	/**
	 * No tax up to 5,000,000; above that, 1,250,000 plus 30% of the excess: 6,000,000 gives
	 * 1,250,000 + 300,000 = 1,550,000.
	 */
	public int tinhThue(int tien) {
		if (tien > 5000000)
			return 1250000 + 30 * (tien - 5000000) / 100;
		return 0;
	}

	/**
	 * num 0 places the bubble near the top of the dialog, num 1 lower down beside the partner's
	 * area; empty or null text shows nothing.
	 */
	public void ChatBuySell(byte num, String str) {
		if (str != null && str.length() != 0) {
			if (mchat[num] == null) mchat[num] = new PopupChat();
			mchat[num].setChat(str, true);
			int y = yDia;
			if (!isSmall)
				y += GameCanvas.hCommand;
			int _x = xDia + 1 * MainTabNew.wOneItem;
			if (num == 0) {
				mchat[num].indexpaint = 1;
				mchat[num].updatePos( _x + MainTabNew.wOneItem, y + MainTabNew.wOneItem + mchat[num].h);
			} else {
				mchat[num].updatePos( _x + MainTabNew.wOneItem, y + 7 * MainTabNew.wOneItem);
			}
		}
	}
}
