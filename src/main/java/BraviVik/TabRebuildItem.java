/*
 * Runs a multi-mode item workshop tab, chosen by the typeRebuild passed to the constructor:
 * upgrading an item with materials, moving plus between two items, creating or upgrading a wing,
 * socketing gems, combining gems, punching a hole, and a generic combine (TYPE_ANY). The
 * constructor lays out slot centres in posMaterial and builds the commands, then init picks which
 * soft keys or touch buttons show. commandPointer turns button presses into GlobalService requests
 * or confirmation menus. The update method of each mode then drives a frame-by-frame animation
 * through the shared static phase isBeginEff: 1 starts the flying effects, 2 waits for the outcome
 * in isNextRebuild, 3 or 4 plays success or failure, 5 waits for effects and refreshes the item,
 * and 6 restores the commands. Most state is static, so it is shared with code outside this
 * instance and survives the tab being rebuilt; paint and the paint helpers only read it.
 */
package BraviVik;

import CLib.mFont;
import CLib.mGraphics;
import CLib.mImage;
import CLib.mSound;
import CLib.mSystem;
import CLib.mVector;

import DrameTro.EffectEnd;
import DrameTro.EffectSkill;
import DrameTro.MainEffect;

import GameObjects.Item;
import GameObjects.MainItem;

import GameScreen.PaintInfoGameScreen;

import Main.GameCanvas;

import Model.Menu2;
import Model.T;

import netcommand.global.GlobalService;

public class TabRebuildItem extends MainTabNew {

	/**
	 * Per-tier table indexed by itemRe.tier: mValue gives the amount needed for each material
	 * slot, and priceCoin and priceGold give the cost. Some update paths clamp the index to 14 and
	 * others use the tier as is.
	 */
	public static DataRebuildItem[] dataRebuild;
	/**
	 * Count text drawn beside each gem in the TYPE_ANY material list; the index matches the gem's
	 * position in vecGem.
	 */
	public static String[] numofGem = new String[] { "", "", "", "", "" };
	/**
	 * Colour flag per gem row in paintconTenAny: 0 draws the count in red, any other value in
	 * green.
	 */
	public static byte[] numColor = new byte[] { 0, 0, 0, 0, 0 };
	byte typeRebuild = 0;
	/**
	 * Material ids for slots 0..4 in upgrade mode; Item.getMaterial resolves them for drawing, and
	 * they are indexed in step with mNameMaterial, numMaterialInven and dataRebuild[tier].mValue.
	 */
	public static short[] idMaterial;
	public static String[] mNameMaterial;
	public static int[] numMaterialInven;
	/**
	 * Item placed in the centre slot (posMaterial[5]) for the upgrade, socket, hole, gem-combine
	 * and TYPE_ANY modes; the update methods replace it with a fresh inventory copy after an
	 * operation, or clear it.
	 */
	public static MainItem itemRe;
	/**
	 * Mode values compared against typeRebuild; each one selects its own slot layout, commands,
	 * paint helper and update method.
	 */
	public static byte TYPE_REBUILD = 0;
	public static byte TYPE_REPLACE_PLUS = 1;
	public static byte TYPE_REBUILD_WING = 2;
	public static byte TYPE_ANY = 6;
	public static byte TYPE_KHAM_NGOC = 3;
	public static byte TYPE_GHEP_NGOC = 4;
	public static byte TYPE_DUC_LO = 5;
	/**
	 * Copied into tilemayman during phase 5 so that the luck text shown in paintInfoRebuild
	 * changes only once the animation has played.
	 */
	public static String tilemaymanafter;
	public static String tilemayman = "test nao";
	/**
	 * Set by command 9 before it falls into the normal upgrade path; updateRebuild then skips the
	 * waiting phase and shows a short notice instead of the NPC dialog. Cleared by the
	 * constructor, initRebuild and phase 6.
	 */
	public static boolean isDapnhanh = false;
	/**
	 * Luck item drawn in the luck slot while isLucky is set; checkAddIsLucky matches its Id
	 * against the inventory to decide whether luck stays on.
	 */
	public static Item itemDaMayMan = null;
	/**
	 * Length factor for the move-plus animation, set to itemPlus.tier * 120; for example tier 5
	 * gives 600, so the effect runs with range 1800 and the phase ends once 2600 has passed.
	 */
	int timeShowReplace;

	/**
	 * When set, phase 1 adds one more flying effect from slot 4, paintRebuild draws the luck
	 * material there, and phase 6 of updateRebuild calls checkAddIsLucky.
	 */
	public static boolean isLucky = false;

	// tab replace
	public static MainItem itemPlus;
	public static MainItem itemFree;
	// for khamNgoc
	public static byte KHAM_NGOC = 0;
	public static byte GHEP_NGOC = 1;
	public static byte DUC_LO = 2;
	/**
	 * Animation phase shared by every update method and read by the paint helpers; any non-zero
	 * value blocks key and pointer input and hides every slot but the centre.
	 */
	public static byte isBeginEff = 0;// 1: begin eff; 2 eff bay 3:
	// rebuild_ thanh cong; 4 that
	// bai; 5 end eff
	int indexPaint = 12;
	/**
	 * Width of the info panel; replaced by longwidth when the wide layout is active.
	 */
	int winfo = 140;
	/**
	 * Effects currently playing; update advances them and drops the stopped ones, paint draws them
	 * above the slots, and an empty list lets phase 5 end early.
	 */
	public static mVector vecEffRe = new mVector("TabRebuildItem vecEffRe");
	/**
	 * Holds two kinds of value: a frame counter (0..10 in phase 2, 0..100 in phase 5) and, later
	 * in phase 2, a copy of GameCanvas.timeNow that the elapsed-time checks subtract from.
	 */
	long time;
	/**
	 * Touch buttons painted by paint and polled by updatePointer; rebuilt by each init method and
	 * by phase 6.
	 */
	mVector vecListCmd = new mVector("TabRebuildItem vecListCmd");
	/**
	 * Outcome that phase 2 waits for: 3 moves to the success effects, 4 to the failure effects.
	 * initReplace sets it to -1 and the other init methods set it to 0, so a stale result is not
	 * reused.
	 */
	public static byte isNextRebuild = 0;
	/**
	 * Scroll area used only by the TYPE_ANY material list on touch screens.
	 */
	Scroll scr = new Scroll();
	public boolean ispaintitemRe = false;
	/**
	 * While above zero, updateAny, updateKhamNgoc and updateDucLo call setPaintInfo and count it
	 * down; phase 5 sets it to 1 so the panel text is rebuilt once from the refreshed item.
	 */
	public static byte countSetpaintinfo = 0;

	/**
	 * Number of 32-pixel tiles across and down the black area inside its 4-pixel border; for
	 * example wblack 200 gives (200 - 8) / 32 = 6.
	 */
	int maxw;
	int maxh;
	/**
	 * The next initReplace or initReWing clears the items and then resets this flag; until then no
	 * action command is offered and paintInfo skips the move-plus panel.
	 */
	public static boolean resetItemReplace = false;// reset cahc item khi da
	// replace
	int xinfo, yinfo;

	iCommand cmcloseInfo;
	iCommand cmdHopThanh;
	iCommand cmdHoiReplace, cmdHoiDap, cmdDapnhanh, cmdView;
	public byte typekham;
    public static boolean isShow = false;
	iCommand cmdHoiReWing;
	// wing
	public static MainItem itemWing;
	public static DataRebuildItem[] dataWing;
	public static int[] numWingMaterialInven;

	public static int priceWing = 0;
	public static int timeUseWing;
	public static String nameWing = "";
	public static int isChetao = 0;
	public static short lvReWing = 0;
	public static short idWingOk = 0;
	public static String contentShow = "";
	public static mVector vecGem = new mVector("TabRebuildItem vecGem");

	/**
	 * Slot centres as [slot][x, y]. There are 6 rows for the upgrade family (0..4 materials, 5 the
	 * item), 2 for move-plus (0 source, 1 target) and 7 for wings (0..5 materials, 6 the wing).
	 */
	int[][] posMaterial;

	/**
	 * Builds the layout and commands for one mode. init must run last, because it assigns the
	 * commands created here to left, center or vecListCmd.
	 */
	public TabRebuildItem(String nameTab, byte typeRebuild) {
		TabRebuildItem.isDapnhanh = false;
		isTabHopNguyenLieu = false;
		imgStarRebuild = null;
		this.typeRebuild = typeRebuild;
		this.typeTab = 10;
		this.nameTab = nameTab;
		// The black work area starts to the right of the item column and one fifth of the screen
		// height down.
		this.xBegin = xTab + wOneItem + wOne5 * 3;
		this.yBegin = yTab + GameCanvas.h / 5 + wOneItem;
		maxw = (wblack - 8) / 32;
		maxh = (hblack - 8) / 32;
		// With the wide layout the info panel sits at the fixed xlongwidth/ylongwidth area;
		// otherwise it is centred over the black area and capped, for example h 320 and hCommand
		// 20 give a top of at most 320 - 20 - 150 - 20 = 130.
		if (longwidth > 0) {
			winfo = longwidth;
			xinfo = TabRebuildItem.xlongwidth;
			yinfo = TabRebuildItem.ylongwidth + wOneItem / 2;

		} else {
			this.xinfo = this.xBegin + this.wblack / 2 - this.winfo / 2;
			yinfo = yBegin + 4;
			if (yinfo > GameCanvas.h - GameCanvas.hCommand - 150
					- GameCanvas.hCommand)
				yinfo = GameCanvas.h - GameCanvas.hCommand - 150
						- GameCanvas.hCommand;
		}
		// Small screens always use the capped position, so the 150-pixel panel stays above the two
		// command bars.
		if (GameCanvas.isSmallScreen)
			yinfo = GameCanvas.h - GameCanvas.hCommand - 150
					- GameCanvas.hCommand;
		// Index -1 routes to backTab in commandPointer; cmdView (index 1) toggles the info panel.
		cmdBack = new iCommand(T.back, -1, this);
		cmdView = new iCommand(T.info, 1, this);
		if (GameCanvas.isTouch) {
			cmdBack.caption = T.close;
		}
		if (this.typeRebuild == TYPE_REBUILD
				|| this.typeRebuild == TYPE_KHAM_NGOC
				|| this.typeRebuild == TYPE_DUC_LO
				|| this.typeRebuild == TYPE_GHEP_NGOC
				|| this.typeRebuild == TYPE_ANY) {
			// Five material slots around the centre slot 5: slot 4 is 52 px above, slots 2 and 0
			// are 52 px right and left, and slots 1 and 3 are 32 px right and left and 45 px
			// below.
			posMaterial = mSystem.new_M_Int(6, 2);
			posMaterial[4][0] = this.xBegin + this.wblack / 2;
			posMaterial[4][1] = this.yBegin + this.hblack / 2 - 52;

			posMaterial[2][0] = this.xBegin + this.wblack / 2 + 52;
			posMaterial[2][1] = this.yBegin + this.hblack / 2 - 16;

			posMaterial[1][0] = this.xBegin + this.wblack / 2 + 32;
			posMaterial[1][1] = this.yBegin + this.hblack / 2 + 45;

			posMaterial[3][0] = this.xBegin + this.wblack / 2 - 32;
			posMaterial[3][1] = this.yBegin + this.hblack / 2 + 45;

			posMaterial[0][0] = this.xBegin + this.wblack / 2 - 52;
			posMaterial[0][1] = this.yBegin + this.hblack / 2 - 16;

			posMaterial[5][0] = this.xBegin + this.wblack / 2;
			posMaterial[5][1] = this.yBegin + this.hblack / 2;

			isLucky = false;
			right = null;
			isShow = false;
			// Index 0 starts the action for the current mode; index 9 does the same with
			// isDapnhanh set first. Both buttons are placed at the same spot.
			cmdHoiDap = new iCommand(T.dapdo, 0, this);
			cmdDapnhanh = new iCommand(T.dapnhanh, 9, this);
			// In the wide layout the action button sits centred under the panel; the is320 variant
			// uses the fraButton2 frame and sits 10 px up instead of 15.
			if (longwidth > 0) {

				int yC = ylongwidth + hSmall;
				int xC = TabRebuildItem.xlongwidth;
				if (is320) {
					cmdHoiDap.setPos(xC + longwidth / 2, yC - 10,
							PaintInfoGameScreen.fraButton2, cmdHoiDap.caption);
					cmdDapnhanh.setPos(xC + longwidth / 2, yC - 10,
							PaintInfoGameScreen.fraButton2, cmdDapnhanh.caption);
				} else {
					cmdHoiDap.setPos(xC + longwidth / 2, yC - 15, null,
							cmdHoiDap.caption);
					cmdDapnhanh.setPos(xC + longwidth / 2, yC - 15, null,
							cmdDapnhanh.caption);
				}

			} else {
				// Narrow touch layout: the action button goes in the bottom-left corner and the
				// info button in the bottom-right.
				if (GameCanvas.isTouch) {

					cmdHoiDap.setPos(iCommand.wButtonCmd / 2 + 2,
							GameCanvas.h - iCommand.hButtonCmd / 2 - 2, null,
							cmdHoiDap.caption);
					cmdDapnhanh.setPos(iCommand.wButtonCmd / 2 + 2,
							GameCanvas.h - iCommand.hButtonCmd / 2 - 2, null,
							cmdDapnhanh.caption);
					cmdView.setPos(GameCanvas.w - iCommand.wButtonCmd / 2 - 2,
							GameCanvas.h - iCommand.hButtonCmd / 2 - 2, null,
							cmdView.caption);

				}
			}
		} else if (this.typeRebuild == TYPE_REPLACE_PLUS) {
			// Move-plus uses only two slots, 52 px left and right of the centre line.
			posMaterial = mSystem.new_M_Int(2, 2);
			posMaterial[1][0] = this.xBegin + this.wblack / 2 + 52;
			posMaterial[1][1] = this.yBegin + this.hblack / 2 - 16;

			posMaterial[0][0] = this.xBegin + this.wblack / 2 - 52;
			posMaterial[0][1] = this.yBegin + this.hblack / 2 - 16;
			// Index 3 sends the move-plus request directly, with no confirmation menu.
			cmdHoiReplace = new iCommand(T.replace, 3, this);
			if (longwidth > 0) {

				int yC = ylongwidth + hSmall;
				int xC = TabRebuildItem.xlongwidth;
				if (is320) {
					cmdHoiReplace.setPos(xC + longwidth / 2, yC - 10,
							PaintInfoGameScreen.fraButton2, cmdHoiReplace.caption);
				} else
					cmdHoiReplace.setPos(xC + longwidth / 2, yC - 15, null,
							cmdHoiReplace.caption);

			} else {
				if (GameCanvas.isTouch) {

					cmdHoiReplace.setPos(iCommand.wButtonCmd / 2 + 2,
							GameCanvas.h - iCommand.hButtonCmd / 2 - 2, null,
							cmdHoiReplace.caption);
					cmdView.setPos(GameCanvas.w - iCommand.wButtonCmd / 2 - 2,
							GameCanvas.h - iCommand.hButtonCmd / 2 - 2, null,
							cmdView.caption);
					

				}
			}
		} else if (this.typeRebuild == TYPE_REBUILD_WING) {
			// Wing mode puts six material slots on a hexagon, 46 px to the sides and 26 or 52 px
			// up and down, around the wing at slot 6.
			posMaterial = mSystem.new_M_Int(7, 2);
			posMaterial[1][0] = this.xBegin + this.wblack / 2;
			posMaterial[1][1] = this.yBegin + this.hblack / 2 - 52;

			posMaterial[5][0] = this.xBegin + this.wblack / 2 + 46;
			posMaterial[5][1] = this.yBegin + this.hblack / 2 - 26;

			posMaterial[2][0] = this.xBegin + this.wblack / 2 + 46;
			posMaterial[2][1] = this.yBegin + this.hblack / 2 + 26;

			posMaterial[4][0] = this.xBegin + this.wblack / 2;
			posMaterial[4][1] = this.yBegin + this.hblack / 2 + 52;

			posMaterial[0][0] = this.xBegin + this.wblack / 2 - 46;
			posMaterial[0][1] = this.yBegin + this.hblack / 2 + 26;

			posMaterial[3][0] = this.xBegin + this.wblack / 2 - 46;
			posMaterial[3][1] = this.yBegin + this.hblack / 2 - 26;

			posMaterial[6][0] = this.xBegin + this.wblack / 2;
			posMaterial[6][1] = this.yBegin + this.hblack / 2;
			// Index 4 opens the wing confirmation menu; its caption is set again in initReWing,
			// depending on whether a wing exists.
			cmdHoiReWing = new iCommand(T.nangcap, 4, this);
			if (longwidth > 0) {

				int yC = ylongwidth + hSmall;
				int xC = TabRebuildItem.xlongwidth;
				if (is320) {
					cmdHoiReWing.setPos(xC + longwidth / 2, yC - 10,
							PaintInfoGameScreen.fraButton2, cmdHoiReWing.caption);
				} else
					cmdHoiReWing.setPos(xC + longwidth / 2, yC - 15, null,
							cmdHoiReWing.caption);

			} else {
				if (GameCanvas.isTouch) {

					cmdHoiReWing.setPos(iCommand.wButtonCmd / 2 + 2,
							GameCanvas.h - iCommand.hButtonCmd / 2 - 2, null,
							cmdHoiReWing.caption);
					cmdView.setPos(GameCanvas.w - iCommand.wButtonCmd / 2 - 2,
							GameCanvas.h - iCommand.hButtonCmd / 2 - 2, null,
							cmdView.caption);
					

				}
			}
		}

		init();
		if (this.typeRebuild == TYPE_DUC_LO
				|| this.typeRebuild == TYPE_GHEP_NGOC
				|| this.typeRebuild == TYPE_KHAM_NGOC
				|| this.typeRebuild == TYPE_REBUILD
				|| this.typeRebuild == TYPE_REPLACE_PLUS
				|| this.typeRebuild == TYPE_ANY) {
			// The wing mode uses its own emblem image; every other mode shares rebuild.img.
			imgStarRebuild = mImage.createImage("/interface/rebuild.img");
		} else if (this.typeRebuild == TYPE_REBUILD_WING) {
			imgStarRebuild = mImage.createImage("/interface/rebuild2.img");
		}
	}

	@Override
	public void setPaintInfo() {
		mContent = null;
		mSubContent = null;
		mPlusContent = null;
		if (itemRe != null && itemRe.itemName != null)
			name = itemRe.itemName;
		listContent = null;
		if (itemRe != null) {
			mContent = itemRe.mcontent;
			moreInfoconten = itemRe.moreContenGem;
			mPlusContent = itemRe.mPlusContent;
			mPlusColor = itemRe.mPlusColor;
			mcolor = itemRe.mColor;
			colorName = itemRe.colorNameItem;
			int hx = 1;
			if (itemRe.mcontent != null)
				hx += mContent.length;
			if (itemRe.mPlusContent != null)
				hx += itemRe.mPlusContent.length;
			if (GameCanvas.hText * (hx) > hMaxContent - 30) {
				listContent = new ListNew(this.xlongwidth, this.ylongwidth,
						longwidth, hMaxContent, 0, 0, hx * GameCanvas.hText
								- hMaxContent + 30);
			} else {
				// Touch screens still get a list with no scroll range when the text fits,
				// presumably so pointer handling works the same.
				if (GameCanvas.isTouch) {
					listContent = new ListNew(this.xlongwidth,
							this.ylongwidth, longwidth, hMaxContent, 0, 0, 0);
				}
			}
		}

	}

	@Override
	public void commandPointer(int index, int subIndex) {

		// Id sent to the hole request when the first gem entry is null.
		int grem = -1;
		switch (index) {
		case -1:
			backTab();
			break;
		// No break: case 9 only sets isDapnhanh and then runs the case 0 logic.
		case 9:
			isDapnhanh = true;
		case 0: {
			String ask = "";
			int priceCount = 0;
			// TYPE_ANY picks one request in priority order: medal upgrade with the placed item
			// (code 4), medal creation (code 3), then a combine using the first gem (code 2). Each
			// clears vecGem; with nothing to send, a prompt dialog appears.
			if (typeRebuild == TYPE_ANY) {
				if (isUPgradeMedal && itemRe != null) {
					GlobalService.gI().Hop_rac((byte) 4, (short) itemRe.Id,
							(byte) itemRe.ItemCatagory);
					vecGem.removeAllElements();
					return;
				}
				if (isCreate_medal) {
					GlobalService.gI().Hop_rac((byte) 3);
					vecGem.removeAllElements();
					break;
				}
				if (vecGem.size() > 0) {
					MainItem gem = (MainItem) vecGem.elementAt(0);
					if (gem != null) {
						GlobalService.gI().Hop_rac((byte) 2, (short) gem.Id,
								(byte) gem.ItemCatagory);
						vecGem.removeAllElements();
					}
					break;
				}
				GameCanvas.start_Ok_Dialog(T.bonguyenlieu);
				break;
			}
			// The hole request needs both an item and at least one gem entry; only the first gem
			// is used.
			if (typeRebuild == TYPE_DUC_LO) {
				if (itemRe != null && vecGem.size() > 0) {
					MainItem gem = (MainItem) vecGem.elementAt(0);
					int gemId = gem != null ? gem.Id : grem;
					GlobalService.gI().KhamNgoc(DUC_LO, itemRe.Id, gemId, -1, -1);
					break;
				}
				GameCanvas.start_Ok_Dialog(T.chuaboduclo);
				break;
			}
			// The gem-combine request sends only the first gem's Id; the other arguments are -1.
			if (typeRebuild == TYPE_GHEP_NGOC) {
				if (vecGem.size() > 0) {
					MainItem gem = (MainItem) vecGem.elementAt(0);
					if (gem != null) {
						GlobalService.gI().KhamNgoc(GHEP_NGOC, gem.Id, -1, -1, -1);
					}
					break;
				}
				GameCanvas.start_Ok_Dialog(T.bongoc);
				break;
			}
			if (typeRebuild == TYPE_KHAM_NGOC) {
				if (itemRe != null && vecGem.size() > 0) {
					// Gems fill the three id positions in vecGem order; unused positions stay -1,
					// so one gem sends (id, -1, -1).
					int[] gemIds = { -1, -1, -1 };
					for (int i = 0; i < vecGem.size(); i++) {
						MainItem gem = (MainItem) vecGem.elementAt(i);
						if (gem != null) {
							gemIds[i] = gem.Id;
						}
					}
					GlobalService.gI().KhamNgoc(KHAM_NGOC, itemRe.Id, gemIds[0],
							gemIds[1], gemIds[2]);
					break;
				}
				GameCanvas.start_Ok_Dialog(T.chuaboitem);
				break;
			}
			// Upgrade: builds a payment menu with one option per non-zero price (subIndex 0 coin,
			// 1 gem), both routed to case 2. With one price the question names that price; with
			// neither, the menu opens empty with an empty question.
			if (itemRe != null) {
				mVector menu = new mVector("TabRebuildItem menu");
				if (dataRebuild[itemRe.tier].priceCoin != 0) {
					menu.addElement(new iCommand(T.coin, 2, 0, this));
					ask = T.dapbangxu
							+ MainItem.getDotNumber(dataRebuild[itemRe.tier].priceCoin)
							+ " " + T.coin + "?";
					priceCount = 1;
				}
				if (dataRebuild[itemRe.tier].priceGold != 0) {
					menu.addElement(new iCommand(T.gem, 2, 1, this));
					ask = T.dapbangxu + dataRebuild[itemRe.tier].priceGold + " "
							+ T.gem + "?";
					priceCount++;
				}
				// both prices set: ask to pay with coin or gem
				if (priceCount == 2) {
					ask = T.hoidapxuluong
							+ MainItem.getDotNumber(dataRebuild[itemRe.tier].priceCoin)
							+ " " + T.coin + T.hay
							+ dataRebuild[itemRe.tier].priceGold + " " + T.gem + "?";
				}
				GameCanvas.menu2.startAt_NPC(menu, ask, Menu2.IdNPCLast,
						(byte) 2, false, 0);
			}
			break;
		}
		case 1: {
			// The toggle works only in the narrow layout, because the wide layout keeps the panel
			// permanently visible.
			if (longwidth == 0) {
				if (itemRe != null
						&& (typeRebuild == TabRebuildItem.TYPE_REBUILD || typeRebuild == TYPE_KHAM_NGOC)) {

					isShow = !isShow;
				}

				else if (itemPlus != null
						&& itemFree != null
						&& typeRebuild == TabRebuildItem.TYPE_REPLACE_PLUS) {
					isShow = !isShow;
				}

				else if (typeRebuild == TabRebuildItem.TYPE_REBUILD_WING
						&& dataWing != null) {
					isShow = !isShow;
				}  else if (typeRebuild == TabRebuildItem.TYPE_ANY) {
					isShow = !isShow;
				} else
					isShow = false;
				// Shown panel: the key caption becomes close, or on touch the button moves to the
				// panel's top-right close spot; hiding puts it back in the corner with the info
				// caption.
				if (isShow) {
					if (!GameCanvas.isTouch)
						cmdView.caption = T.close;
					else {
						cmdView.setPos(this.xinfo + this.winfo - 12,
								this.yinfo + 10,
								PaintInfoGameScreen.fraCloseMenu, "");
					}

				} else {
					if (!GameCanvas.isTouch)
						cmdView.caption = T.info;
					else {
						cmdView.caption = T.info;
						cmdView.setPos(GameCanvas.w - iCommand.wButtonCmd / 2,
								GameCanvas.h - iCommand.hButtonCmd / 2, null,
								cmdView.caption);
					}
				}
			}

		}
			break;
		case 2: {
			// rebuild
			if (itemRe != null) {
				GameCanvas.menu2.doCloseMenu();
				GlobalService.gI().Rebuild_Item((byte) 2, (short) 0,
						(byte) subIndex);
				if (longwidth == 0) {
					isShow = false;
					if (!GameCanvas.isTouch) {
						cmdView.caption = T.info;
					} else {
						cmdView.caption = T.info;
						cmdView.setPos(GameCanvas.w - iCommand.wButtonCmd / 2,
								GameCanvas.h - iCommand.hButtonCmd / 2, null,
								cmdView.caption);
					}
				}
				GameCanvas.start_Wait_Dialog(T.pleaseWait,
						new iCommand(T.close, -1));
			}
			break;
		}
		// Move plus needs both items; the request itself carries no ids.
		case 3:
			if (itemFree != null && itemPlus != null) {
				GlobalService.gI().Replace_Item((byte) 1, (short) 0);
				GameCanvas.start_Wait_Dialog(T.pleaseWait,
						new iCommand(T.close, -1));

			}
			break;
		case 4: // rewing

			String s;

			// No wing yet offers creation (index 5); otherwise it offers upgrade (index 6). Both
			// questions list the fee, the required level and the required time.
			mVector menu = new mVector("TabRebuildItem menu2");
			if (itemWing == null) {
				menu.addElement(new iCommand(T.taoCanh, 5, 0, this));
				s = T.hoiTaoCanh
						+ this.nameTab
						+ "? "
						+ T.phi
						+ ": "
						+ MainItem.getDotNumber(priceWing)
						+ " "
						+ T.coin
						+ ", "
						+ T.LVyeucau
						+ lvReWing
						+ ", "
						+ T.timeyeucau
						+ PaintInfoGameScreen.getStringTime(timeUseWing) + ".";
			} else {
				menu.addElement(new iCommand(T.nangcap, 6, 0, this));
				s = T.hoinangcapcanh
						+ this.nameWing
						+ "? "
						+ T.phi
						+ ": "
						+ MainItem.getDotNumber(priceWing)
						+ " "
						+ T.coin
						+ ", "
						+ T.LVyeucau
						+ lvReWing
						+ ", "
						+ T.timeyeucau
						+ PaintInfoGameScreen.getStringTime(timeUseWing) + ".";
			}
			GameCanvas.menu2.startAt_NPC(menu, s, Menu2.IdNPCLast, (byte) 2,
					false, 0);
			break;
		case 5: // tao canh

			GameCanvas.menu2.doCloseMenu();
			// Creation sends code 1 with isChetao and id 0; upgrade sends code 3 with the current
			// wing's Id.
			GlobalService.gI().Rebuild_Wing((byte) 1, isChetao,
					(short) 0);

			break;
		case 6: // nang canh
			GameCanvas.menu2.doCloseMenu();
			if (itemWing != null) {
				GlobalService.gI().Rebuild_Wing((byte) 3, isChetao,
						(short) itemWing.Id);
			}

			break;
		case 7:
			if (itemRe == null)
				break;
			GameCanvas.menu2.doCloseMenu();
			// This path is reached through cmdHoiDap once update has switched its indexMenu to 7.
			// It does nothing while itemRe is empty.
			GlobalService.gI().Rebuild_Item((byte) 5, (short) itemRe.Id,
					(byte) itemRe.ItemCatagory);
			// Same panel reset as case 2, so the info button is back in place once the animation
			// ends.
			if (longwidth == 0) {
				isShow = false;
				if (!GameCanvas.isTouch) {
					cmdView.caption = T.info;
				} else {
					cmdView.caption = T.info;
					cmdView.setPos(GameCanvas.w - iCommand.wButtonCmd / 2,
							GameCanvas.h - iCommand.hButtonCmd / 2, null,
							cmdView.caption);
				}
			}
			GameCanvas.start_Wait_Dialog(T.pleaseWait, new iCommand(
					T.close, -1));

			break;
		default: {
			break;
		}
		}
		// Lets the base tab handle the shared commands after the mode-specific work.
		super.commandPointer(index, subIndex);
	}

	@Override
	public void init() {
		cmdView.caption = (T.info);
		if (this.typeRebuild == TYPE_REBUILD
				|| this.typeRebuild == TYPE_DUC_LO
				|| this.typeRebuild == TYPE_GHEP_NGOC
				|| this.typeRebuild == TYPE_KHAM_NGOC
				|| this.typeRebuild == TYPE_ANY)
			initRebuild();
		else if (this.typeRebuild == TYPE_REPLACE_PLUS) {
			initReplace();
		} else if (this.typeRebuild == TYPE_REBUILD_WING) {
			initReWing();
		}
	}

	private void initReplace() {

		timePaintInfo = 0;

		// The wide layout keeps the panel visible at all times.
		if (longwidth > 0) {
			isShow = true;
		}

		// The action is offered only when both items are placed and no post-replace reset is
		// pending; the back key is always set.
		if (!GameCanvas.isTouch) {
			if (!resetItemReplace) {
				if (itemPlus != null && itemFree != null) {
					left = cmdView;
					center = cmdHoiReplace;

				}

			}
			right = cmdBack;
		} else {
			vecListCmd.removeAllElements();
			if (!resetItemReplace) {
				if (itemPlus != null && itemFree != null) {
					if (longwidth > 0) {
						vecListCmd.addElement(cmdHoiReplace);

					} else {
						vecListCmd.addElement(cmdView);
						vecListCmd.addElement(cmdHoiReplace);
					}
				}
			}

		}
		listContent = null;
		this.vecEffRe.removeAllElements();
		TabRebuildItem.isBeginEff = 0;
		TabRebuildItem.isNextRebuild = -1;
		// After a finished replace, the items are dropped here rather than in the update, so the
		// results stay visible until the tab is re-opened.
		if (resetItemReplace) {
			itemFree = null;
			itemPlus = null;
			resetItemReplace = false;
		}
		if (itemPlus == null && itemFree == null)
			GameCanvas.menu2.startAt_NPC(null, T.boitemreplace,
					Menu2.IdNPCLast, (byte) 2, false, 0);

	}

	/**
	 * Sets up the commands for the upgrade family and resets animation state. TYPE_GHEP_NGOC and
	 * TYPE_ANY get an action without a placed item, because their inputs come from vecGem.
	 */
	private void initRebuild() {
		TabRebuildItem.isDapnhanh = false;
		timePaintInfo = 0;

		if (longwidth > 0)
			isShow = true;

		if (!GameCanvas.isTouch) {
			if (itemRe != null || typeRebuild == TYPE_GHEP_NGOC || typeRebuild == TYPE_ANY) {
				left = cmdView;
				center = cmdHoiDap;
				
			}
			right = cmdBack;
		} else {
			vecListCmd.removeAllElements();
			if (itemRe != null) {
				if (longwidth > 0) {
					vecListCmd.addElement(cmdHoiDap);

				} else {
					vecListCmd.addElement(cmdView);
					vecListCmd.addElement(cmdHoiDap);
				}
			}
			// On touch these two modes also add the action button and set its caption; update
			// reassigns the caption every frame anyway.
			if (this.typeRebuild == TYPE_GHEP_NGOC) {
				vecListCmd.addElement(cmdHoiDap);
				cmdHoiDap.caption = T.hopngoc;
			}
			if (this.typeRebuild == TYPE_ANY) {
				vecListCmd.addElement(cmdHoiDap);
				cmdHoiDap.caption = T.hoprac;
			}

		}
		listContent = null;
		this.vecEffRe.removeAllElements();
		TabRebuildItem.isBeginEff = 0;
		TabRebuildItem.isNextRebuild = 0;
		// Prompts for an item only in the modes that need one; the isTabHopNguyenLieu variant uses
		// a different prompt text.
		if (itemRe == null && this.typeRebuild!= TYPE_GHEP_NGOC && this.typeRebuild!= TYPE_ANY) {
			String pt = T.bovatphamvao;
			if (isTabHopNguyenLieu) {
				pt = T.hopNguyenLieu;
			}
			GameCanvas.menu2.startAt_NPC(null, pt, Menu2.IdNPCLast, (byte) 2,
					false, 0);

		}

	}

	/**
	 * Sets up the wing commands: the caption is create when itemWing is null and upgrade
	 * otherwise, and nothing is offered until dataWing has arrived.
	 */
	private void initReWing() {
		timePaintInfo = 0;

		if (longwidth > 0)
			isShow = true;

		if (!GameCanvas.isTouch) {
			if (!resetItemReplace) {

				if (dataWing != null) {
					left = cmdView;
					cmdHoiReWing.caption = T.nangcap;
					if (itemWing == null)
						cmdHoiReWing.caption = T.taoCanh;
					center = cmdHoiReWing;
				}

			}
			right = cmdBack;
		} else {
			vecListCmd.removeAllElements();
			if (!resetItemReplace) {
				if (dataWing != null) {
					cmdHoiReWing.caption = T.nangcap;
					if (itemWing == null)
						cmdHoiReWing.caption = T.taoCanh;
					if (longwidth > 0) {
						vecListCmd.addElement(cmdHoiReWing);

					} else {
						vecListCmd.addElement(cmdView);
						vecListCmd.addElement(cmdHoiReWing);
					}
				}
			}

		}
		listContent = null;
		this.vecEffRe.removeAllElements();
		TabRebuildItem.isBeginEff = 0;
		TabRebuildItem.isNextRebuild = 0;
		// After a finished wing operation the wing is cleared here, on the next open, mirroring
		// initReplace.
		if (resetItemReplace) {
			itemWing = null;
			resetItemReplace = false;
		}

	}

	@Override
	public void backTab() {
		if (longwidth == 0)
			isShow = false;
		timePaintInfo = 0;
		Focus = 0;
		vecEffRe.removeAllElements();
		super.backTab();
	}

	@Override
	public void paint(mGraphics g) {
		// Highlights the black area when it has key focus and no animation is running.
		if (TabRebuildItem.isBeginEff == 0 && !GameCanvas.isTouch
				&& Focus == 1) {
			g.fillRect(xBegin + 2, yBegin + 2, wblack - 4, hblack - 4, false);
		}
		if (GameCanvas.lowGraphic) {
			paintRectLowGraphic(g, xBegin + 4, yBegin + 4, wblack - 8, hblack
					- 8, 4);
		} else
			paintRect(g);
		// The emblem's left edge is 54 px left of the centre; the 54x105 region is drawn again
		// starting at the centre with transform 2.
		g.drawImage(imgStarRebuild, this.xBegin + this.wblack / 2 - 54,
				this.yBegin + this.hblack / 2 - 52, 0, false);
		g.drawRegion(imgStarRebuild, 0, 0, 54, 105, 2, this.xBegin
				+ this.wblack / 2, this.yBegin + this.hblack / 2 - 52, 0, false);
		if (this.typeRebuild == TYPE_ANY) {
			paintAny(g);
		} else if (this.typeRebuild == TYPE_DUC_LO) {
			paintDucLo(g);
		} else if (this.typeRebuild == TYPE_GHEP_NGOC) {
			paintGhepNgoc(g);
		} else if (this.typeRebuild == TYPE_KHAM_NGOC) {
			paintKhamNgoc(g);
		} else if (this.typeRebuild == TYPE_REBUILD) {
			paintRebuild(g);
		} else if (this.typeRebuild == TYPE_REPLACE_PLUS) {
			paintReplace(g);
		} else if (this.typeRebuild == TYPE_REBUILD_WING) {
			paintReWing(g);
		}
		for (int i = 0; i < vecEffRe.size(); i++) {
			((MainEffect) vecEffRe.elementAt(i)).paint(g);
		}

		// The wide layout shows the panel all the time; the narrow one only after the info toggle.
		if (isShow || longwidth > 0)
			paintInfo(g, this.xinfo, this.yinfo);

		// Touch buttons are hidden while a menu or dialog is open, the same condition
		// updatePointer checks before handling them.
		if (!GameCanvas.menu2.isShowMenu
				&& GameCanvas.currentDialog == null
				&& GameCanvas.subDialog == null
				&& (Focus == 1 || longwidth > 0)) {
			if (vecListCmd != null) {
				for (int i = 0; i < vecListCmd.size(); i++) {
					((iCommand) vecListCmd.elementAt(i)).paint(g,
							((iCommand) vecListCmd.elementAt(i)).xCmd,
							((iCommand) vecListCmd.elementAt(i)).yCmd);
				}
			}
		}
	}

	/**
	 * Draws the seven wing slots: slot 6 holds the current wing and its level, and the other slots
	 * show dataWing materials while idle, in white when the inventory count reaches valueWing and
	 * in red when short. A material that getMaterial cannot return yet goes to Item.put_Material
	 * and its slot stays empty that frame.
	 */
	private void paintReWing(mGraphics g) {

		for (int i = 0; i < posMaterial.length; i++) {
			if (GameCanvas.lowGraphic) {
				paintRectLowGraphic(g, posMaterial[i][0] - 10,
						posMaterial[i][1] - 10, 20, 20, 2);
			} else
				g.drawRegion(imgTab[2], 0, 0, 20, 20, 0, posMaterial[i][0],
						posMaterial[i][1], 3, false);
			if (i == 6) {
				if (TabRebuildItem.itemWing != null) {
					TabRebuildItem.itemWing.paintItem(g, posMaterial[i][0],
							posMaterial[i][1], 21, 1, 0);
					if (isBeginEff == 0) {
						mFont.tahoma_7_white
								.drawString(g, "Lv " + TabRebuildItem.itemWing.tier,
										posMaterial[6][0], posMaterial[6][1] - 22,
										2, false);
					}
				}
			} else if (TabRebuildItem.dataWing != null
					&& i < TabRebuildItem.dataWing.length) {
				if (isBeginEff == 0) {
					MainItem item = Item
							.getMaterial(TabRebuildItem.dataWing[i].id);
					if (item != null) {
						item.paintItem(g, posMaterial[i][0],
								posMaterial[i][1], 21, 0, 0);
						if (numWingMaterialInven[i] >= TabRebuildItem.dataWing[i].valueWing)
							mFont.tahoma_7_white.drawString(g, (int) TabRebuildItem.dataWing[i].valueWing
									+ "", posMaterial[i][0], posMaterial[i][1]
									+ 11, 2, false);
						else
							mFont.tahoma_7_red.drawString(g, (int) TabRebuildItem.dataWing[i].valueWing
									+ "", posMaterial[i][0], posMaterial[i][1]
									+ 11, 2, false);
					} else {
						Item.put_Material(TabRebuildItem.dataWing[i].id);
					}

				}
			}
			g.drawImage(TabRebuildItem.imgHotKey, posMaterial[i][0],
					posMaterial[i][1], 3, false);
		}
	}

	/**
	 * Appends without checking for duplicates; callers can check with isKham first.
	 */
	public static void addGem(MainItem gem) {
		vecGem.addElement(gem);
	}

	/**
	 * Removes gems whose Id matches the given item; entries are compared by Id, not by reference.
	 */
	public static void removeKhamNgoc(Item gem) {
		for (int i = 0; i < vecGem.size(); i++) {
			MainItem god = (MainItem) vecGem.elementAt(i);
			if (god != null && god.Id == gem.Id) {
				vecGem.removeElement(god);
			}
		}
	}

	/**
	 * True when any gem in vecGem has the same Id as the given item.
	 */
	public static boolean isKham(Item gem) {
		for (int i = 0; i < vecGem.size(); i++) {
			MainItem god = (MainItem) vecGem.elementAt(i);
			if (god != null && god.Id == gem.Id) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Draws the six TYPE_ANY slots; during an animation only the centre is drawn, and in phase 5
	 * it is hidden for the first 15 frames so the result appears after the burst. Category 7 items
	 * are drawn through the material table, other items directly. Gems are then drawn over the
	 * slot with the same index as their vecGem position.
	 */
	public void paintAny(mGraphics g2) {
		for (int i = 0; i < posMaterial.length; i++) {
			if (isBeginEff != 0 && i != 5)
				continue;
			if (GameCanvas.lowGraphic) {
				paintRectLowGraphic(g2, posMaterial[i][0] - 10,
						posMaterial[i][1] - 10, 20, 20, 2);
			} else
				g2.drawRegion(imgTab[2], 0, 0, 20, 20, 0, posMaterial[i][0],
						posMaterial[i][1], 3, false);
			if (TabRebuildItem.itemRe != null && i == 5) {
				if (isBeginEff == 5 && time <= 15) {
				} else {
					if (itemRe.ItemCatagory == 7) {
						MainItem it = Item.getMaterial(TabRebuildItem.itemRe.Id);
						if (it != null) {
							it.paintItem(g2, posMaterial[i][0],
									posMaterial[i][1], 21, 1, 0);
						} else {
							Item.put_Material(TabRebuildItem.itemRe.Id);
						}
					} else {

						TabRebuildItem.itemRe.paintItem(g2, posMaterial[i][0],
								posMaterial[i][1], 21, 1, 0);
					}
				}
			}
			g2.drawImage(TabRebuildItem.imgHotKey, posMaterial[i][0],
					posMaterial[i][1], 3, false);
		}

		for (int i = 0; i < vecGem.size(); i++) {
			MainItem god = (MainItem) vecGem.elementAt(i);
			if (god != null) {
				MainItem it = Item.getMaterial(god.Id);
				if (it != null) {
					it.paintItemNew(g2, posMaterial[i][0], posMaterial[i][1],
							21, 0, 0);
				} else {
					Item.put_Material(god.Id);
				}
				if (!numofGem[i].equals("")) {

				}
			}
		}
	}

	/**
	 * Same layout as paintAny, but the centre item is always drawn through the material table and
	 * gems are drawn from the vecGem entries themselves.
	 */
	public void paintGhepNgoc(mGraphics g2) {
		for (int i = 0; i < posMaterial.length; i++) {
			if (isBeginEff != 0 && i != 5)
				continue;
			if (GameCanvas.lowGraphic) {
				paintRectLowGraphic(g2, posMaterial[i][0] - 10,
						posMaterial[i][1] - 10, 20, 20, 2);
			} else
				g2.drawRegion(imgTab[2], 0, 0, 20, 20, 0, posMaterial[i][0],
						posMaterial[i][1], 3, false);
			if (TabRebuildItem.itemRe != null && i == 5) {
				if (isBeginEff == 5 && time <= 15) {
				} else {

					MainItem it = Item.getMaterial(TabRebuildItem.itemRe.Id);
					if (it != null) {
						it.paintItem(g2, posMaterial[i][0], posMaterial[i][1],
								21, 1, 0);
					} else {
						Item.put_Material(TabRebuildItem.itemRe.Id);
					}

				}
			}
			g2.drawImage(TabRebuildItem.imgHotKey, posMaterial[i][0],
					posMaterial[i][1], 3, false);
		}
		for (int i = 0; i < vecGem.size(); i++) {
			MainItem god = (MainItem) vecGem.elementAt(i);
			if (god != null) {
				god.paintItemNew(g2, posMaterial[i][0], posMaterial[i][1], 21,
						0, 0);
			}
		}
	}

	/**
	 * Phase machine for TYPE_ANY, also refreshing the panel while countSetpaintinfo is positive.
	 * Phase 2 first counts 10 frames, playing a sound at the tenth; then time (10) is far below
	 * timeNow, so the 12000 check passes at once, time becomes a timestamp and a looping effect
	 * starts, repeating every 12000 while the outcome is awaited. Once 3700 has passed and
	 * isNextRebuild is 3 or 4, the phase jumps to it.
	 */
	public void updateAny() {
		if (TabRebuildItem.itemRe != null
				&& TabRebuildItem.countSetpaintinfo > 0) {
			setPaintInfo();
		}
		if (TabRebuildItem.countSetpaintinfo > 0)
			TabRebuildItem.countSetpaintinfo--;
		if (isBeginEff == 1) {

			// Phase 1 hides the narrow panel, closes the wait dialog and removes the commands so
			// nothing can be pressed mid-animation.
			if (longwidth == 0) {
				isShow = false;
			}
			GameCanvas.end_Dialog();
			if (!GameCanvas.isTouch) {
				left = null;
				center = null;
			} else {
				vecListCmd.removeAllElements();
			}
			if (itemRe != null) {
				vecEffRe.removeAllElements();
				// dataRebuild is indexed by tier, capped at 14; for example tier 15 uses the
				// tier-14 row.
				byte tie = itemRe.tier;
				if (tie > 14)
					tie = 14;
				// One flying effect from each material slot with a positive requirement to the
				// centre.
				for (int i = 0; i < dataRebuild[tie].mValue.length; i++) {
					if (dataRebuild[tie].mValue[i] > 0) {
						addEffectEndRebuild(31, posMaterial[i][0],
								posMaterial[i][1], posMaterial[5][0],
								posMaterial[5][1], 1);

					}
				}
				if (isLucky) {
					addEffectEndRebuild(31, posMaterial[4][0],
							posMaterial[4][1], posMaterial[5][0],
							posMaterial[5][1], 1);
				}

			}
			isBeginEff = 2;

			this.time = 0;
		} else if (isBeginEff == 2) {
			if (this.time < 10) {

				this.time++;
				if (this.time == 10) {
					mSound.playSound(24, mSound.volumeSound);
				}

			} else {
				if (GameCanvas.timeNow - this.time > 12000) {
					this.time = GameCanvas.timeNow;
					addEffectRebuild(29,
							posMaterial[5][0], posMaterial[5][1], 12100);
				}
				if (GameCanvas.timeNow - this.time > 3700) {
					if (isNextRebuild == 3 || isNextRebuild == 4) {
						isBeginEff = TabRebuildItem.isNextRebuild;

						this.time = 0;
					}
				}
			}
		} else if (isBeginEff == 3) {
			mSound.playSound(26, mSound.volumeSound);
			vecEffRe.removeAllElements();
			addEffectEnd_ReBuild_ss(32,
					posMaterial[5][0], posMaterial[5][1] - 11);
			addEffectEnd_ReBuild_ss(33,
					posMaterial[5][0], posMaterial[5][1]);
			addEffectEnd_ReBuild_ss(34,
					posMaterial[5][0], posMaterial[5][1]);
			isBeginEff = 5;
			this.time = 0;
		} else if (isBeginEff == 4) {
			mSound.playSound(27, mSound.volumeSound);
			vecEffRe.removeAllElements();
			addEffectEnd_ReBuild_ss(11,
					posMaterial[5][0], posMaterial[5][1]);
			addEffectRebuild(69, posMaterial[5][0], posMaterial[5][1] - 11,
					300);
			addEffectRebuild(69, posMaterial[5][0], posMaterial[5][1] - 11,
					300);
			isBeginEff = 5;
			this.time = 0;
		} else if (isBeginEff == 5) {
			this.time++;

			if (vecEffRe.size() == 0 || this.time >= 100) {
				GameCanvas.menu2.startAt_NPC(null, contentShow,
						Menu2.IdNPCLast, (byte) 2, false, 0);
				this.time = 0;
				isBeginEff = 6;
				ispaintitemRe = true;

			}
		} else if (isBeginEff == 6) {
			// A tier-15 item is taken out of the slot, and the isTabHopNguyenLieu variant always
			// empties it, before the commands come back.
			if (itemRe != null && itemRe.tier == 15) {
				itemRe = null;
			}

			if (isTabHopNguyenLieu && itemRe != null) {
				itemRe = null;
			}

			isBeginEff = 0;
			if (!GameCanvas.isTouch) {
				left = cmdView;
				center = cmdHoiDap;
				Focus = 0;
			} else {
				vecListCmd.removeAllElements();
				if (itemRe != null) {
					if (longwidth > 0) {
						vecListCmd.addElement(cmdHoiDap);

					} else {
						vecListCmd.addElement(cmdView);
						vecListCmd.addElement(cmdHoiDap);
					}
				}
			}
		}
	}

	/**
	 * Phase machine for TYPE_GHEP_NGOC, with the same phases as updateAny but without the panel
	 * refresh and without the tier cap in phase 1.
	 */
	public void updateGhepngoc() {
		if (isBeginEff == 1) {

			if (longwidth == 0) {
				isShow = false;
			}
			GameCanvas.end_Dialog();
			if (!GameCanvas.isTouch) {
				left = null;
				center = null;
			} else {
				vecListCmd.removeAllElements();
			}
			if (itemRe != null) {
				vecEffRe.removeAllElements();
				for (int i = 0; i < dataRebuild[itemRe.tier].mValue.length; i++) {
					if (dataRebuild[itemRe.tier].mValue[i] > 0) {
						addEffectEndRebuild(31, posMaterial[i][0],
								posMaterial[i][1], posMaterial[5][0],
								posMaterial[5][1], 1);

					}
				}
				if (isLucky) {
					addEffectEndRebuild(31, posMaterial[4][0],
							posMaterial[4][1], posMaterial[5][0],
							posMaterial[5][1], 1);
				}

			}
			isBeginEff = 2;

			this.time = 0;
		} else if (isBeginEff == 2) {
			if (this.time < 10) {

				this.time++;
				if (this.time == 10) {
					mSound.playSound(24, mSound.volumeSound);
				}

			} else {
				if (GameCanvas.timeNow - this.time > 12000) {
					this.time = GameCanvas.timeNow;
					addEffectRebuild(29,
							posMaterial[5][0], posMaterial[5][1], 12100);
				}
				if (GameCanvas.timeNow - this.time > 3700) {
					if (isNextRebuild == 3 || isNextRebuild == 4) {
						isBeginEff = TabRebuildItem.isNextRebuild;

						this.time = 0;
					}
				}
			}
		} else if (isBeginEff == 3) {
			mSound.playSound(26, mSound.volumeSound);
			vecEffRe.removeAllElements();
			addEffectEnd_ReBuild_ss(32,
					posMaterial[5][0], posMaterial[5][1] - 11);
			addEffectEnd_ReBuild_ss(33,
					posMaterial[5][0], posMaterial[5][1]);
			addEffectEnd_ReBuild_ss(34,
					posMaterial[5][0], posMaterial[5][1]);
			isBeginEff = 5;
			this.time = 0;
		} else if (isBeginEff == 5) {
			this.time++;

			if (vecEffRe.size() == 0 || this.time >= 100) {
				GameCanvas.menu2.startAt_NPC(null, contentShow,
						Menu2.IdNPCLast, (byte) 2, false, 0);
				this.time = 0;
				isBeginEff = 6;
				ispaintitemRe = true;

			}
		} else if (isBeginEff == 6) {
			if (itemRe != null && itemRe.tier == 15) {
				itemRe = null;
			}

			if (isTabHopNguyenLieu && itemRe != null) {
				itemRe = null;
			}

			isBeginEff = 0;
			if (!GameCanvas.isTouch) {
				left = cmdView;
				center = cmdHoiDap;
				Focus = 0;
			} else {
				vecListCmd.removeAllElements();
				if (itemRe != null) {
					if (longwidth > 0) {
						vecListCmd.addElement(cmdHoiDap);

					} else {
						vecListCmd.addElement(cmdView);
						vecListCmd.addElement(cmdHoiDap);
					}
				}
			}
		}
	}

	/**
	 * Draws the socket slots: the centre item (hidden for the first 15 frames of phase 5) and the
	 * placed gems over the slots matching their vecGem index.
	 */
	public void paintKhamNgoc(mGraphics g2) {
		for (int i = 0; i < posMaterial.length; i++) {
			if (isBeginEff != 0 && i != 5)
				continue;
			if (GameCanvas.lowGraphic) {
				paintRectLowGraphic(g2, posMaterial[i][0] - 10,
						posMaterial[i][1] - 10, 20, 20, 2);
			} else
				g2.drawRegion(imgTab[2], 0, 0, 20, 20, 0, posMaterial[i][0],
						posMaterial[i][1], 3, false);
			if (TabRebuildItem.itemRe != null && i == 5) {
				if (isBeginEff == 5 && time <= 15) {
				} else {
					TabRebuildItem.itemRe.paintItem(g2, posMaterial[i][0],
							posMaterial[i][1], 21, 1, 0);
				}
			}
			g2.drawImage(TabRebuildItem.imgHotKey, posMaterial[i][0],
					posMaterial[i][1], 3, false);
		}
		for (int i = 0; i < vecGem.size(); i++) {
			MainItem god = (MainItem) vecGem.elementAt(i);
			if (god != null) {
				god.paintItemNew(g2, posMaterial[i][0], posMaterial[i][1], 21,
						0, 0);
			}
		}
	}

	/**
	 * Same drawing as paintKhamNgoc, used for the hole mode.
	 */
	public void paintDucLo(mGraphics g2) {
		for (int i = 0; i < posMaterial.length; i++) {
			if (isBeginEff != 0 && i != 5)
				continue;
			if (GameCanvas.lowGraphic) {
				paintRectLowGraphic(g2, posMaterial[i][0] - 10,
						posMaterial[i][1] - 10, 20, 20, 2);
			} else
				g2.drawRegion(imgTab[2], 0, 0, 20, 20, 0, posMaterial[i][0],
						posMaterial[i][1], 3, false);
			if (TabRebuildItem.itemRe != null && i == 5) {
				if (isBeginEff == 5 && time <= 15) {
				} else {
					TabRebuildItem.itemRe.paintItem(g2, posMaterial[i][0],
							posMaterial[i][1], 21,1, 0);
				}
			}
			g2.drawImage(TabRebuildItem.imgHotKey, posMaterial[i][0],
					posMaterial[i][1], 3, false);
		}
		for (int i = 0; i < vecGem.size(); i++) {
			MainItem god = (MainItem) vecGem.elementAt(i);
			if (god != null) {
				god.paintItemNew(g2, posMaterial[i][0], posMaterial[i][1], 21,
						0, 0);
			}
		}
	}

	/**
	 * Draws the upgrade slots. In the isTabHopNguyenLieu variant slots 0..4 repeat the placed item
	 * and the centre shows its itemClone result. Otherwise slots 0..4 show a material only when
	 * that slot needs a positive amount (slots 0..3) or when it is the luck material with isLucky
	 * set, and the centre shows the item with its level while idle.
	 */
	public void paintRebuild(mGraphics g2) {
		for (int i = 0; i < posMaterial.length; i++) {
			if (isBeginEff != 0 && i != 5)
				continue;
			if (GameCanvas.lowGraphic) {
				paintRectLowGraphic(g2, posMaterial[i][0] - 10,
						posMaterial[i][1] - 10, 20, 20, 2);
			} else
				g2.drawRegion(imgTab[2], 0, 0, 20, 20, 0, posMaterial[i][0],
						posMaterial[i][1], 3, false);
			if (TabRebuildItem.itemRe != null) {
				if (isTabHopNguyenLieu) {
					if (i < 5) {
						TabRebuildItem.itemRe.paintItem(g2, posMaterial[i][0],
								posMaterial[i][1], 21, 1, 0);
					} else {

						if (itemRe.itemClone != null) {
							MainItem it = Item
									.getMaterial(itemRe.itemClone.Id);
							if (it != null) {
								it.paintItem(g2, posMaterial[i][0],
										posMaterial[i][1], 21, 1, 0);
							} else {
								Item.put_Material(itemRe.itemClone.Id);
							}
						}

					}

				} else if (i < 5) {
					MainItem it = Item.getMaterial(idMaterial[i]);

					if (it != null) {
						if ((it.typeMaterial == 11 && isLucky)
								|| (i < 4 && dataRebuild[itemRe.tier].mValue[i] > 0)) {
							// With luck on, the luck slot shows itemDaMayMan when one is chosen,
							// falling back to the generic material icon.
							if (it.typeMaterial == 11 && isLucky) {
								if (itemDaMayMan != null)
									itemDaMayMan.paintItem_notnum(g2,
											posMaterial[i][0],
											posMaterial[i][1], 21, 0, 0);
								else
									it.paintItem_notnum(g2, posMaterial[i][0],
											posMaterial[i][1], 21, 0, 0);
							} else
								it.paintItem_notnum(g2, posMaterial[i][0],
										posMaterial[i][1], 21, 0, 0);
						}
					} else {

						Item.put_Material(idMaterial[i]);
					}
				} else if (i == 5) {
					if (isBeginEff == 5 && time <= 15) {
					} else {
						TabRebuildItem.itemRe.paintItem(g2, posMaterial[i][0],
								posMaterial[i][1], 21, 1, 0);
					}
					if (isBeginEff == 0) {
						mFont.tahoma_7_white.drawString(g2, "Lv "
								+ TabRebuildItem.itemRe.tier, posMaterial[i][0],
								posMaterial[i][1] - 22, 2, false);
					}
				}

			}
			g2.drawImage(TabRebuildItem.imgHotKey, posMaterial[i][0],
					posMaterial[i][1], 3, false);
			// mark missing material or a failed rebuild
			if (itemRe != null) {
				if (i < 4
						&& dataRebuild[itemRe.tier].mValue[i] > numMaterialInven[i]) {
					g2.drawImage(TabRebuildItem.imgHotKey2, posMaterial[i][0],
							posMaterial[i][1], 3, false);

				} else {
					if (i == 5 && isBeginEff == 5 && isNextRebuild == 4)
						g2.drawImage(TabRebuildItem.imgHotKey2,
								posMaterial[i][0], posMaterial[i][1],
								3, false);

				}
			}
		}
	}

	/**
	 * Tiles imgTab[12] over the black area in a (maxw+1) by (maxh+1) grid. The last column and row
	 * are pinned to the right and bottom edges, so the grid always ends flush: with wblack 210,
	 * maxw is 6, column 5 sits at x+164 and the last column at x+4+202-32 = x+174, overlapping by
	 * 22 px.
	 */
	public void paintRect(mGraphics g) {
		for (int i1 = 0; i1 <= maxw; i1++) {
			for (int j = 0; j <= maxh; j++) {
				indexPaint = 12;
				if (j == 0)
					indexPaint = 12;
				if (i1 == maxw) {
					if (j == maxh) {
						g.drawImage(imgTab[indexPaint], xBegin + 4
								+ (wblack - 8) - 32,
								yBegin + 4 + hblack - 40, 0, false);
					} else {
						g.drawImage(imgTab[indexPaint], xBegin + 4
								+ (wblack - 8) - 32, yBegin + 4 + j * 32, 0,
								false);
					}
				} else {
					if (j == maxh) {
						g.drawImage(imgTab[indexPaint], xBegin + 4 + i1 * 32,
								yBegin + 4 + hblack - 40, 0, false);
					} else {
						g.drawImage(imgTab[indexPaint], xBegin + 4 + i1 * 32,
								yBegin + 4 + j * 32, 0, false);
					}
				}
			}
		}

	}

	/**
	 * Chooses the panel for the mode; TYPE_ANY also lists the materials, 10 px higher, when
	 * creating a medal with no item or upgrading one with an item placed.
	 */
	public void paintInfo(mGraphics g, int x, int y) {
		if (this.typeRebuild == TYPE_ANY) {
			paintinfoAny(g, x, y);
			if(TabRebuildItem.itemRe == null && isCreate_medal)
				paintconTenAny(g, x, y - 10);
			else if(TabRebuildItem.itemRe != null && isUPgradeMedal)
				paintconTenAny(g, x, y - 10);
		} else if (this.typeRebuild == TYPE_GHEP_NGOC) {
			paintinfoGhepNgoc(g, x, y);
		} else if (this.typeRebuild == TYPE_KHAM_NGOC
				|| this.typeRebuild == TYPE_DUC_LO) {
			paintinfoKhamNgoc(g, x, y);
		} else if (this.typeRebuild == TYPE_REBUILD) {
			paintInfoRebuild(g, x, y);
		} else if (this.typeRebuild == TYPE_REPLACE_PLUS) {
			if (!resetItemReplace) {
				paintInfoReplace(g, x, y);

			}
		} else if (this.typeRebuild == TYPE_REBUILD_WING) {
			paintInfoReWing(g, x, y);
		}
	}

	/**
	 * Wing panel: the name header, the required level and time, then one row per material with
	 * needed/held counts, red when short. Counts start in a column half a panel plus 10 px from
	 * the left edge. Rows advance only for materials the table already knows.
	 */
	private void paintInfoReWing(mGraphics g, int xC, int yC) {

		if (dataWing == null)
			return;

		int hSpace = GameCanvas.hText;

		if (longwidth > 0) {
			paintNameItem(g, xC + longwidth / 2, yC - wOneItem / 4, longwidth,
					nameWing, 5);
			// yc
			yC += wOneItem - GameCanvas.hText + GameCanvas.hText / 4;
			// xc
			xC += 4;
		} else {
			paintFormList(g, xC, yC, winfo, 150, nameWing);
			yC += GameCanvas.hCommand + 2;
			xC += 4;
		}
		int xvalue = xC + winfo / 2 + 10;
		mFont.tahoma_7_white.drawString(g, T.LVyeucau + lvReWing, xC, yC,
				0, false);
		mFont.tahoma_7_white.drawString(g,
				T.timeyeucau + PaintInfoGameScreen.getStringTime(timeUseWing),
				xC, yC + GameCanvas.hText, 0, false);

		yC += hSpace + GameCanvas.hText;

		for (int i = 0; i < dataWing.length; i++) {
			MainItem it = Item.getMaterial(dataWing[i].id);
			if (it != null) {
				mFont f = mFont.tahoma_7_white;
				if (dataWing[i].valueWing > numWingMaterialInven[i]) {
					f = mFont.tahoma_7_red;
				}
				if (it.itemName != null) {
					f.drawString(g, it.itemName, xC + 4, yC, 0, false);
				}
				f.drawString(g, (int) dataWing[i].valueWing + "/"
						+ numWingMaterialInven[i], xvalue, yC, 0, false);

				yC += hSpace;
			} else
				Item.put_Material(dataWing[i].id);
		}

	}

	/**
	 * Move-plus panel: the names of both items in their colours, a result label, and a line
	 * showing itemPlus.tier - 2 and itemPlus.tier, for example tier 7 shows "5 > 7".
	 */
	private void paintInfoReplace(mGraphics g, int xC, int yC) {
		if (itemPlus == null || itemFree == null)
			return;

		int hSpace = GameCanvas.hText;
		if (longwidth > 0) {
			mFont.tahoma_7b_white.drawString(g, T.replace, xC
					+ longwidth / 2, yC - wOneItem / 4, 2, false);

			// yc
			yC += wOneItem - GameCanvas.hText + GameCanvas.hText / 4;
			// xc
			xC += 4;
		} else {
			paintFormList(g, xC, yC, winfo, 100, T.replace);
			yC += GameCanvas.hCommand + 2;
			xC += 4;
		}
		MainTabNew.setTextColor(itemPlus.colorNameItem).drawString(g,
				itemPlus.itemName, xC, yC, 0, false);

		yC += hSpace;
		MainTabNew.setTextColor(itemFree.colorNameItem).drawString(g,
				itemFree.itemName, xC, yC, 0, false);

		yC += hSpace;
		mFont.tahoma_7_white.drawString(g, T.plusnhanduoc, xC, yC, 0,
				false);

		yC += hSpace;
		int pl = (itemPlus.tier - 2);

		mFont.tahoma_7b_white.drawString(g, pl + " > " + itemPlus.tier, xC, yC,
				0, false);

	}

	public void paintinfoKhamNgoc(mGraphics g, int xC, int yC) {
		// name is set by setPaintInfo on the tab's next update: a paint right after the tab opens comes first
		if (itemRe == null || name == null)
			return;
		paintContentNew(g, false);
	}

	/**
	 * Draws only the header for TYPE_ANY: the item name centred in the wide layout, or a 150 px
	 * framed box in the narrow one.
	 */
	public void paintinfoAny(mGraphics g, int xC, int yC) {

		if (itemRe == null)
			return;
		if (longwidth > 0 && itemRe.itemName != null) {
			paintNameItem(g, xC + longwidth / 2, yC - wOneItem / 4, longwidth,
					itemRe.itemName, itemRe.colorNameItem);
			yC += wOneItem - GameCanvas.hText + GameCanvas.hText / 4;
		} else {
			if (itemRe.itemName != null) {
				paintFormList(g, xC, yC, winfo, 150, itemRe.itemName);
				yC += GameCanvas.hCommand + 2;
			}
		}

	}
	/**
	 * TYPE_ANY material list: two rows per gem, its name in its colour and then a count line from
	 * numofGem. On touch the list is clipped to a scroll area of (gems + 2) * gettbg * 2; with 2
	 * gems and hText 14 that is 4 * 12 * 2 = 96 px. Non-touch text is lifted by 20 px.
	 */
	public void paintconTenAny(mGraphics g,int xC, int yC){
		int hSpace = GameCanvas.hText;
		int gettbg = GameCanvas.hText - 2;
		String nameTad = T.info;
		if (longwidth > 0) {
			// yc
			yC += wOneItem - GameCanvas.hText + GameCanvas.hText / 4;
			// xc
			xC += 4;
		} else {
			// The narrow box is titled with the item name when one is placed, otherwise with the
			// info caption.
			if (itemRe != null && itemRe.itemName != null)
				nameTad = itemRe.itemName;
			paintFormList(g, xC, yC, winfo, 150, nameTad);

			yC += GameCanvas.hCommand + 2;
			xC += 4;
		}

		yC += gettbg;
		int socolum = 20;
		if (!GameCanvas.isTouch)
			socolum = 20;
		else {
			socolum = 0;
		}
		GameCanvas.resetTrans(g);
		if (GameCanvas.isTouch) {
			scr.setStyle(vecGem.size() + 2, hSpace + 2, xC,
					yC - hSpace * 2, winfo, (vecGem.size() + 2) * gettbg * 2,
					true, 1);
			scr.setClip(g, xC, yC, winfo, (vecGem.size() + 2) * gettbg * 2);
		}

		mFont.tahoma_7b_white.drawString(g, T.nguyenlieu, xC, yC - socolum, 0,
				false);

		int yItem = yC + gettbg;
		for (int i = 0; i < vecGem.size(); i++) {
			MainItem gem = (MainItem) vecGem.elementAt(i);

			if (gem != null) {
				MainItem it = Item.getMaterial(gem.Id);
				if (it != null) {
					mFont f = mFont.tahoma_7_green;
					if (it.itemName != null && !it.itemName.equals(""))
						MainTabNew.setTextColorName(it.colorNameItem).drawString(
								g, it.itemName, xC + 4, yItem
										- socolum, 0, true);

					if (numColor[i] == 0)
						f = mFont.tahoma_7_red;
					yItem += gettbg;
					mFont.tahoma_7_white.drawString(g, T.soluong + " ", xC + 4,
							yItem - socolum, 0, true);
					f.drawString(g, numofGem[i],
							xC + 50, yItem - socolum, 0, true);
					yItem += gettbg;
				} else
					Item.put_Material(gem.Id);
			}
		}
		// The translation and clip set for the scroll are reset so later drawing is not offset.
		GameCanvas.resetTrans(g);
	}
	/**
	 * Draws only the name header for the gem-combine mode, the same way as paintinfoAny.
	 */
	public void paintinfoGhepNgoc(mGraphics g, int xC, int yC) {

		if (itemRe == null)
			return;

		if (longwidth > 0 && itemRe.itemName != null) {
			paintNameItem(g, xC + longwidth / 2, yC - wOneItem / 4, longwidth,
					itemRe.itemName, itemRe.colorNameItem);
			yC += wOneItem - GameCanvas.hText + GameCanvas.hText / 4;
		} else {
			if (itemRe.itemName != null) {
				paintFormList(g, xC, yC, winfo, 150, itemRe.itemName);
				yC += GameCanvas.hCommand + 2;
			}
		}

	}

	/**
	 * Upgrade panel. At tier 15 or above the wide layout stops after the name. Otherwise it shows
	 * the tier step, one needed/held row per material (red when short), the luck text and the
	 * cost. The isTabHopNguyenLieu variant shows the wrapped infoHop[0] description and infoHop[1]
	 * as the cost instead.
	 */
	public void paintInfoRebuild(mGraphics g, int x, int y) {
		if (itemRe == null)
			return;
		int hSpace = GameCanvas.hText;
		int gettbg = GameCanvas.hText - 2;

		int xC = x;
		int yC = y;

		if (longwidth > 0) {
			if (itemRe.itemName != null)
				paintNameItem(g, xC + longwidth / 2, yC - wOneItem / 4,
						longwidth, itemRe.itemName, itemRe.colorNameItem);
			if (itemRe.tier >= 15)
				return;
			yC += wOneItem - GameCanvas.hText + GameCanvas.hText / 4;
			xC += 4;
		} else {
			paintFormList(g, xC, yC, winfo, 150, itemRe.itemName);
			yC += GameCanvas.hCommand + 2;
			xC += 4;
		}

		int xvalue = xC + winfo / 2 + 10;

		if (!isTabHopNguyenLieu) {
			if (itemRe.tier < 15) {
				mFont.tahoma_7b_blue.drawString(g, "+" + itemRe.tier + " > +"
						+ (itemRe.tier + 1), xC, yC, 0, false);
			}
			yC += gettbg;
			mFont.tahoma_7b_white.drawString(g, T.nguyenlieu, xC, yC, 0,
					false);

			yC += gettbg;
			for (int i = 0; i < dataRebuild[itemRe.tier].mValue.length; i++) {
				mFont f = mFont.tahoma_7_white;
				if (dataRebuild[itemRe.tier].mValue[i] > numMaterialInven[i])
					f = mFont.tahoma_7_red;
				MainItem it = Item.getMaterial(idMaterial[i]);
				if (it != null) {
					// The resolved name is cached, so the row keeps its label on frames where the
					// lookup returns nothing.
					mNameMaterial[i] = it.itemName;
				} else {

					Item.put_Material(idMaterial[i]);
				}
				if (mNameMaterial[i] != null)
					f.drawString(g, mNameMaterial[i], xC + 4, yC, 0, false);

				f.drawString(g, (int) dataRebuild[itemRe.tier].mValue[i] + "/"
						+ numMaterialInven[i], xvalue, yC, 0, false);
				yC += gettbg;
			}

			mFont.tahoma_7b_white.drawString(g, T.tilemayman, xC, yC, 0,
					false);
			yC += gettbg;
			mFont.tahoma_7_white.drawString(g, tilemayman, xC + 4, yC, 0,
					false);

			yC += gettbg;
			mFont.tahoma_7b_white.drawString(g, T.chiphi, xC, yC, 0,
					false);
			yC += hSpace - 4;
			paintPrice(g, xC, yC);
		} else {
			if (itemRe.itemClone != null) {
				mFont.tahoma_7b_blue.getWidth(itemRe.infoHop[0]);
				// Wraps to the panel width: longwidth in the wide layout, or (maxw - 1) * 32 in
				// the narrow one, for example 160 px when maxw is 6.
				String[] arrS = mFont.tahoma_7b_blue.splitFontArray(
						itemRe.infoHop[0], longwidth == 0 ? (maxw - 1) * 32
								: longwidth);
				for (int i = 0; i < arrS.length; i++) {
					mFont.tahoma_7b_blue.drawString(g, arrS[i], xC, yC, 0,
							false);
					yC += gettbg;
				}
				mFont.tahoma_7b_white.drawString(g, T.chiphi, xC, yC, 0,
						false);
				yC += hSpace - 4;
				mFont.tahoma_7_white.drawString(g, itemRe.infoHop[1], xC + 4,
						yC, 0, false);
			}

		}
	}

	/**
	 * Shows the gem price when the coin price is 0, the coin price when the gem price is 0, and
	 * both joined by T.hoac otherwise; with both at 0 it shows "0" gems. Unlike the confirmation
	 * text, the coin amount is printed without getDotNumber.
	 */
	public void paintPrice(mGraphics gm, int xx, int yy) {
		if (dataRebuild[itemRe.tier].priceCoin == 0) {
			mFont.tahoma_7_white.drawString(gm,
					"" + dataRebuild[itemRe.tier].priceGold + " " + T.gem,
					xx + 4, yy, 0, false);
		} else if (dataRebuild[itemRe.tier].priceGold == 0) {
			mFont.tahoma_7_white.drawString(gm,
					"" + dataRebuild[itemRe.tier].priceCoin +" "+ T.coin,
					xx + 4, yy, 0, false);
		} else {
			mFont.tahoma_7_white.drawString(gm,
					"" + dataRebuild[itemRe.tier].priceCoin + " " + T.coin
							+ T.hoac + dataRebuild[itemRe.tier].priceGold + " " + T.gem,
					xx + 4, yy, 0, false);
		}
	}

	/**
	 * Draws the two move-plus slots with each item and its level while idle; both slots are drawn
	 * even during the animation.
	 */
	public void paintReplace(mGraphics g2) {

		for (int i = 0; i < posMaterial.length; i++) {
			if (GameCanvas.lowGraphic) {
				paintRectLowGraphic(g2, posMaterial[i][0] - 10,
						posMaterial[i][1] - 10, 20, 20, 2);
			} else
				g2.drawRegion(imgTab[2], 0, 0, 20, 20, 0, posMaterial[i][0],
						posMaterial[i][1], 3, false);
			if (itemPlus != null && i == 0) {
				itemPlus.paintItem(g2, posMaterial[0][0], posMaterial[0][1],
						21, 1, 0);
				if (isBeginEff == 0) {
					mFont.tahoma_7_white
							.drawString(g2, "Lv " + itemPlus.tier,
									posMaterial[0][0], posMaterial[0][1] - 22,
									2, false);

				}
			}
			if (itemFree != null && i == 1) {
				itemFree.paintItem(g2, posMaterial[1][0], posMaterial[1][1],
						21, 1, 0);
				if (isBeginEff == 0) {
					mFont.tahoma_7_white
							.drawString(g2, "Lv " + itemFree.tier,
									posMaterial[1][0], posMaterial[1][1] - 22,
									2, false);

				}
			}
			g2.drawImage(TabRebuildItem.imgHotKey, posMaterial[i][0],
					posMaterial[i][1], 3, false);
		}
	}

	@Override
	public void updatekey() {
		if (isBeginEff != 0)
			return;
		if (GameCanvas.keyMyHold[4] || GameCanvas.keyMyHold[6]) {
			Focus = 0;
			GameCanvas.clearKeyHold();
		}

		super.updatekey();
	}

	@Override
	public void update() {
		if (this.typeRebuild == TYPE_REBUILD) {
			updateRebuild();
			if (!isTabHopNguyenLieu) {
				cmdHoiDap.caption = T.dapdo;
				cmdHoiDap.indexMenu = 0;
			} else {
				cmdHoiDap.caption = T.hopThanh;
				cmdHoiDap.indexMenu = 7;
			}
		} else if (this.typeRebuild == TYPE_REPLACE_PLUS) {
			updateReplace();
		} else if (this.typeRebuild == TYPE_REBUILD_WING) {
			updateReWing();
		} else if (this.typeRebuild == TYPE_KHAM_NGOC) {
			updateKhamNgoc();
			cmdHoiDap.caption = T.khamNgoc;
			cmdHoiDap.indexMenu = 0;
		} else if (this.typeRebuild == TYPE_GHEP_NGOC) {
			updateGhepngoc();
			cmdHoiDap.caption = T.hopngoc;
			cmdHoiDap.indexMenu = 0;
		} else if (this.typeRebuild == TYPE_DUC_LO) {
			updateDucLo();
			cmdHoiDap.caption = T.DucLo;
			cmdHoiDap.indexMenu = 0;
		} else if (this.typeRebuild == TYPE_ANY) {
			updateAny();
			// TYPE_ANY also updates its list scroll every frame; the scroll result triggers
			// nothing.
			ScrollResult r;
			r = scr.updateKey();
			if (!r.isDowning && r.isFinish) {
			}
			if (!r.isFinish) {
				if (GameCanvas.isKeyPressed(5)) {
				}
			}
			scr.updatecm();
			cmdHoiDap.caption = T.hoprac;
			cmdHoiDap.indexMenu = 0;
		}
		for (int i = 0; i < vecEffRe.size(); i++) {

			MainEffect ef = (MainEffect) vecEffRe.elementAt(i);
			ef.update();
			if (ef.isStop) {
				vecEffRe.removeElement(ef);
			}
		}
	}

	/**
	 * Wing phase machine. Phase 1 flies every dataWing slot to the wing at slot 6. Phase 2 does
	 * not wait for isNextRebuild: it always moves to success after 3700. Phase 5 re-reads the wing
	 * from inventory category 3 by idWingOk every frame. Phase 6 drops dataWing and sets
	 * resetItemReplace, so the next initReWing clears the wing and offers no action until new data
	 * arrives.
	 */
	private void updateReWing() {
		if (isBeginEff == 1) {

			if (longwidth == 0) {
				isShow = false;
			}
			GameCanvas.end_Dialog();
			if (!GameCanvas.isTouch) {
				left = null;
				center = null;
			} else {
				vecListCmd.removeAllElements();
			}
			if (dataWing != null) {
				vecEffRe.removeAllElements();
				for (int i = 0; i < dataWing.length; i++) {

					addEffectEndRebuild(31, posMaterial[i][0],
							posMaterial[i][1], posMaterial[6][0],
							posMaterial[6][1], 1);
				}

			}
			isBeginEff = 2;

			this.time = 0;
		} else if (isBeginEff == 2) {
			if (this.time < 10) {

				this.time++;
				if (this.time == 10) {
					mSound.playSound(24, mSound.volumeSound);
				}

			} else {
				if (GameCanvas.timeNow - this.time > 12000) {
					this.time = GameCanvas.timeNow;
					addEffectRebuild(29,
							posMaterial[6][0], posMaterial[6][1], 12100);
				}
				if (GameCanvas.timeNow - this.time > 3700) {

					isBeginEff = 3;
					this.time = 0;

				}
			}
		} else if (isBeginEff == 3) {
			mSound.playSound(26, mSound.volumeSound);
			vecEffRe.removeAllElements();
			// The top burst is added only for an upgrade, when a wing already exists.
			if (TabRebuildItem.itemWing != null)
				addEffectEnd_ReBuild_ss(32,
						posMaterial[6][0], posMaterial[6][1] - 11);

			addEffectEnd_ReBuild_ss(33,
					posMaterial[6][0], posMaterial[6][1]);
			addEffectEnd_ReBuild_ss(34,
					posMaterial[6][0], posMaterial[6][1]);
			isBeginEff = 5;

			this.time = 0;
		} else if (isBeginEff == 5) {
			this.time++;
			MainItem i1 = (MainItem) MainItem.getItemInventory(
					3, idWingOk);
			if (i1 != null)
				TabRebuildItem.itemWing = MainItem.MainItem_Item(i1.Id,
						i1.itemNameExcludeLv, i1.imageId, i1.tier,
						i1.colorNameItem, i1.classcharItem, i1.ItemCatagory,
						i1.mInfo, i1.type_Only_Item, false, i1.IdTem,
						i1.priceItem, (short) i1.LvItem, i1.canSell,
						i1.canTrade, i1.timeUse, (byte) 0,(byte) 0);
			else
				TabRebuildItem.itemWing = null;

			if (vecEffRe.size() == 0 || this.time >= 100) {
				GameCanvas.menu2.startAt_NPC(null, contentShow,
						Menu2.IdNPCLast, (byte) 2, false, 0);
				this.time = 0;
				isBeginEff = 6;

			}
		} else if (isBeginEff == 6) {

			dataWing = null;
			resetItemReplace = true;
			isBeginEff = 0;
			if (!GameCanvas.isTouch) {
				left = null;
				center = null;
				Focus = 0;
			} else {
				vecListCmd.removeAllElements();

			}
		}

	}

	/**
	 * Move-plus phase machine with its own timing. Phase 1 aborts to idle if either item is
	 * missing and otherwise sends effect 37 from slot 0 to slot 1, scaled by the source tier.
	 * Phase 2 turns time into a timestamp only on the frame where it equals 10, so the effect
	 * starts once, and ends after timeShowReplace + 2000. Phase 3 shows the result, re-reads both
	 * items from inventory, returns to idle and marks the items for clearing on the next open.
	 */
	private void updateReplace() {
		if (isBeginEff == 1) {
			if (itemPlus == null || itemFree == null) {
				isBeginEff = 0;
				return;
			}
			if (longwidth == 0) {
				isShow = false;
			}
			GameCanvas.end_Dialog();
			if (!GameCanvas.isTouch) {
				left = null;
				center = null;
			} else {
				vecListCmd.removeAllElements();
			}
			vecEffRe.removeAllElements();
			addEffectEndRebuild(37, posMaterial[0][0], posMaterial[0][1],
					posMaterial[1][0], posMaterial[1][1], itemPlus.tier);
			timeShowReplace = itemPlus.tier * 120;
			isBeginEff = 2;
			this.time = 0;
		} else if (isBeginEff == 2) {
			if (this.time < 10) {
				this.time++;
				if (this.time == 10) {
					mSound.playSound(24, mSound.volumeSound);
				}
			} else {
				if (this.time == 10) {
					this.time = GameCanvas.timeNow;
					addEffectRebuild(29,
							posMaterial[1][0], posMaterial[1][1],
							timeShowReplace + 120 * 10);
				}
				if (GameCanvas.timeNow - this.time > timeShowReplace + 2000) {

					vecEffRe.removeAllElements();
					isBeginEff = 3;
					this.time = 0;
				}
			}
		} else if (isBeginEff == 3) {
			mSound.playSound(26, mSound.volumeSound);
			GameCanvas.menu2.startAt_NPC(null, contentShow, Menu2.IdNPCLast,
					(byte) 2, false, 0);
			if (itemPlus != null) {
				MainItem itemTmp = (MainItem) MainItem.getItemInventory(
						itemPlus.ItemCatagory, (short) itemPlus.Id);
				if (itemTmp != null)
					itemPlus = MainItem.MainItem_Item(itemTmp.Id,
							itemTmp.itemNameExcludeLv, itemTmp.imageId,
							itemTmp.tier, itemTmp.colorNameItem,
							itemTmp.classcharItem, itemTmp.ItemCatagory,
							itemTmp.mInfo, itemTmp.type_Only_Item, false,
							itemTmp.IdTem, itemTmp.priceItem,
							(short) itemTmp.LvItem, itemTmp.canSell,
							itemTmp.canTrade, itemTmp.timeUse, (byte) 0,(byte) 0);
				else
					itemPlus = null;
			}
			if (itemFree != null) {
				MainItem itemTmp = (MainItem) MainItem.getItemInventory(
						itemFree.ItemCatagory, (short) itemFree.Id);
				if (itemTmp != null)
					itemFree = MainItem.MainItem_Item(itemTmp.Id,
							itemTmp.itemNameExcludeLv, itemTmp.imageId,
							itemTmp.tier, itemTmp.colorNameItem,
							itemTmp.classcharItem, itemTmp.ItemCatagory,
							itemTmp.mInfo, itemTmp.type_Only_Item, false,
							itemTmp.IdTem, itemTmp.priceItem,
							(short) itemTmp.LvItem, itemTmp.canSell,
							itemTmp.canTrade, itemTmp.timeUse, (byte) 0,(byte) 0);
				else
					itemFree = null;
			}
			isBeginEff = 0;
			resetItemReplace = true;
			vecListCmd.removeAllElements();
			isShow = false;
			center = null;
			left = null;

		}
	}

	/**
	 * Socket phase machine, with the same phases as updateAny. Phase 5 also replaces itemRe with a
	 * fresh inventory copy (unless isTabHopNguyenLieu), publishes tilemaymanafter, and sets
	 * countSetpaintinfo to 1 on every frame of that phase, so the panel text is rebuilt from the
	 * refreshed item.
	 */
	public void updateKhamNgoc() {
		if (TabRebuildItem.itemRe != null
				&& TabRebuildItem.countSetpaintinfo > 0) {
			setPaintInfo();
		}
		if (TabRebuildItem.countSetpaintinfo > 0)
			TabRebuildItem.countSetpaintinfo--;

		if (isBeginEff == 1) {

			if (longwidth == 0) {
				isShow = false;
			}
			GameCanvas.end_Dialog();
			if (!GameCanvas.isTouch) {
				left = null;
				center = null;
			} else {
				vecListCmd.removeAllElements();
			}
			if (itemRe != null) {
				vecEffRe.removeAllElements();
				byte tie = itemRe.tier;
				if (tie > 14)
					tie = 14;
				for (int i = 0; i < dataRebuild[tie].mValue.length; i++) {
					if (dataRebuild[tie].mValue[i] > 0) {
						addEffectEndRebuild(31, posMaterial[i][0],
								posMaterial[i][1], posMaterial[5][0],
								posMaterial[5][1], 1);

					}
				}
				if (isLucky) {
					addEffectEndRebuild(31, posMaterial[4][0],
							posMaterial[4][1], posMaterial[5][0],
							posMaterial[5][1], 1);
				}

			}
			isBeginEff = 2;

			this.time = 0;
		} else if (isBeginEff == 2) {
			if (this.time < 10) {

				this.time++;
				if (this.time == 10) {
					mSound.playSound(24, mSound.volumeSound);
				}

			} else {
				if (GameCanvas.timeNow - this.time > 12000) {
					this.time = GameCanvas.timeNow;
					addEffectRebuild(29,
							posMaterial[5][0], posMaterial[5][1], 12100);
				}
				if (GameCanvas.timeNow - this.time > 3700) {
					if (isNextRebuild == 3 || isNextRebuild == 4) {
						isBeginEff = TabRebuildItem.isNextRebuild;

						this.time = 0;
					}
				}
			}
		} else if (isBeginEff == 3) {
			mSound.playSound(26, mSound.volumeSound);
			vecEffRe.removeAllElements();
			addEffectEnd_ReBuild_ss(32,
					posMaterial[5][0], posMaterial[5][1] - 11);
			addEffectEnd_ReBuild_ss(33,
					posMaterial[5][0], posMaterial[5][1]);
			addEffectEnd_ReBuild_ss(34,
					posMaterial[5][0], posMaterial[5][1]);
			isBeginEff = 5;
			this.time = 0;
		} else if (isBeginEff == 4) {
			mSound.playSound(27, mSound.volumeSound);
			vecEffRe.removeAllElements();
			addEffectEnd_ReBuild_ss(11,
					posMaterial[5][0], posMaterial[5][1]);
			addEffectRebuild(69, posMaterial[5][0], posMaterial[5][1] - 11,
					300);
			addEffectRebuild(69, posMaterial[5][0], posMaterial[5][1] - 11,
					300);
			isBeginEff = 5;
			this.time = 0;
		} else if (isBeginEff == 5) {
			this.time++;
			MainItem i1 = itemRe == null ? null : (MainItem) MainItem.getItemInventory(
					itemRe.ItemCatagory, (short) itemRe.Id);

			if (!isTabHopNguyenLieu) {
				// The copy is built from the inventory entry with its fields passed through; if
				// the item is no longer in the inventory, the slot is emptied.
				if (i1 != null)
					itemRe = MainItem.MainItem_Item(i1.Id,
							i1.itemNameExcludeLv, i1.imageId, i1.tier,
							i1.colorNameItem, i1.classcharItem,
							i1.ItemCatagory, i1.mInfo, i1.type_Only_Item,
							false, i1.IdTem, i1.priceItem, (short) i1.LvItem,
							i1.canSell, i1.canTrade, i1.timeUse,
							(byte) 0,(byte) 0);
				else
					itemRe = null;
			}

			tilemayman = tilemaymanafter;

			if (vecEffRe.size() == 0 || this.time >= 100) {
				GameCanvas.menu2.startAt_NPC(null, contentShow,
						Menu2.IdNPCLast, (byte) 2, false, 0);
				this.time = 0;
				isBeginEff = 6;

			}
			TabRebuildItem.countSetpaintinfo = 1;

		} else if (isBeginEff == 6) {
			if (itemRe != null && itemRe.tier == 15) {
				itemRe = null;
			}

			if (isTabHopNguyenLieu && itemRe != null) {
				itemRe = null;
			}
			isBeginEff = 0;
			if (!GameCanvas.isTouch) {
				left = cmdView;
				center = cmdHoiDap;
				Focus = 0;
			} else {
				vecListCmd.removeAllElements();
				if (itemRe != null) {
					if (longwidth > 0) {
						vecListCmd.addElement(cmdHoiDap);

					} else {
						vecListCmd.addElement(cmdView);
						vecListCmd.addElement(cmdHoiDap);
					}
				}
			}
		}
	}

	/**
	 * Hole phase machine, the same as updateKhamNgoc step for step, including the inventory
	 * refresh and the panel refresh in phase 5.
	 */
	public void updateDucLo() {
		if (TabRebuildItem.itemRe != null
				&& TabRebuildItem.countSetpaintinfo > 0) {
			setPaintInfo();
		}
		if (TabRebuildItem.countSetpaintinfo > 0)
			TabRebuildItem.countSetpaintinfo--;

		if (isBeginEff == 1) {

			if (longwidth == 0) {
				isShow = false;
			}
			GameCanvas.end_Dialog();
			if (!GameCanvas.isTouch) {
				left = null;
				center = null;
			} else {
				vecListCmd.removeAllElements();
			}
			if (itemRe != null) {
				vecEffRe.removeAllElements();
				byte tie = itemRe.tier;
				if (tie > 14)
					tie = 14;
				for (int i = 0; i < dataRebuild[tie].mValue.length; i++) {
					if (dataRebuild[tie].mValue[i] > 0) {
						addEffectEndRebuild(31, posMaterial[i][0],
								posMaterial[i][1], posMaterial[5][0],
								posMaterial[5][1], 1);

					}
				}
				if (isLucky) {
					addEffectEndRebuild(31, posMaterial[4][0],
							posMaterial[4][1], posMaterial[5][0],
							posMaterial[5][1], 1);
				}

			}
			isBeginEff = 2;

			this.time = 0;
		} else if (isBeginEff == 2) {
			if (this.time < 10) {

				this.time++;
				if (this.time == 10) {
					mSound.playSound(24, mSound.volumeSound);
				}

			} else {
				if (GameCanvas.timeNow - this.time > 12000) {
					this.time = GameCanvas.timeNow;
					addEffectRebuild(29,
							posMaterial[5][0], posMaterial[5][1], 12100);
				}
				if (GameCanvas.timeNow - this.time > 3700) {
					if (isNextRebuild == 3 || isNextRebuild == 4) {
						isBeginEff = TabRebuildItem.isNextRebuild;

						this.time = 0;
					}
				}
			}
		} else if (isBeginEff == 3) {
			mSound.playSound(26, mSound.volumeSound);
			vecEffRe.removeAllElements();
			addEffectEnd_ReBuild_ss(32,
					posMaterial[5][0], posMaterial[5][1] - 11);
			addEffectEnd_ReBuild_ss(33,
					posMaterial[5][0], posMaterial[5][1]);
			addEffectEnd_ReBuild_ss(34,
					posMaterial[5][0], posMaterial[5][1]);
			isBeginEff = 5;
			this.time = 0;
		} else if (isBeginEff == 4) {
			mSound.playSound(27, mSound.volumeSound);
			vecEffRe.removeAllElements();
			addEffectEnd_ReBuild_ss(11,
					posMaterial[5][0], posMaterial[5][1]);
			addEffectRebuild(69, posMaterial[5][0], posMaterial[5][1] - 11,
					300);
			addEffectRebuild(69, posMaterial[5][0], posMaterial[5][1] - 11,
					300);
			isBeginEff = 5;
			this.time = 0;
		} else if (isBeginEff == 5) {
			this.time++;
			MainItem i1 = itemRe == null ? null : (MainItem) MainItem.getItemInventory(
					itemRe.ItemCatagory, (short) itemRe.Id);

			if (!isTabHopNguyenLieu) {
				if (i1 != null)
					itemRe = MainItem.MainItem_Item(i1.Id,
							i1.itemNameExcludeLv, i1.imageId, i1.tier,
							i1.colorNameItem, i1.classcharItem,
							i1.ItemCatagory, i1.mInfo, i1.type_Only_Item,
							false, i1.IdTem, i1.priceItem, (short) i1.LvItem,
							i1.canSell, i1.canTrade, i1.timeUse,
							(byte) 0,(byte) 0);
				else
					itemRe = null;
			}

			tilemayman = tilemaymanafter;

			if (vecEffRe.size() == 0 || this.time >= 100) {
				GameCanvas.menu2.startAt_NPC(null, contentShow,
						Menu2.IdNPCLast, (byte) 2, false, 0);
				this.time = 0;
				isBeginEff = 6;

			}
			TabRebuildItem.countSetpaintinfo = 1;
		} else if (isBeginEff == 6) {

			if (itemRe != null && itemRe.tier == 15) {
				itemRe = null;
			}

			if (isTabHopNguyenLieu && itemRe != null) {
				itemRe = null;
			}
			isBeginEff = 0;
			if (!GameCanvas.isTouch) {
				left = cmdView;
				center = cmdHoiDap;
				Focus = 0;
			} else {
				vecListCmd.removeAllElements();
				if (itemRe != null) {
					if (longwidth > 0) {
						vecListCmd.addElement(cmdHoiDap);

					} else {
						vecListCmd.addElement(cmdView);
						vecListCmd.addElement(cmdHoiDap);
					}
				}

			}
		}
	}

	/**
	 * Upgrade phase machine, with the same phases as updateAny plus the quick mode. On the frame
	 * after phase 1, isDapnhanh sends the phase straight to isNextRebuild without the 3700 wait.
	 * In phase 5 it shows a short success or failure notice instead of the contentShow dialog.
	 * Phase 6 clears isDapnhanh and rechecks the luck item.
	 */
	public void updateRebuild() {
		// quick rebuild skips the flying effect
		if (isDapnhanh && isBeginEff == 2) {

			isBeginEff = TabRebuildItem.isNextRebuild;
			this.time = 0;
		}
		if (isBeginEff == 1) {

			if (longwidth == 0) {
				isShow = false;
			}
			GameCanvas.end_Dialog();
			if (!GameCanvas.isTouch) {
				left = null;
				center = null;
			} else {
				vecListCmd.removeAllElements();
			}
			if (itemRe != null) {
				vecEffRe.removeAllElements();
				// No tier cap here: dataRebuild must have a row for every tier an item can have
				// when the animation starts.
				for (int i = 0; i < dataRebuild[itemRe.tier].mValue.length; i++) {
					if (dataRebuild[itemRe.tier].mValue[i] > 0) {
						addEffectEndRebuild(31, posMaterial[i][0],
								posMaterial[i][1], posMaterial[5][0],
								posMaterial[5][1], 1);

					}
				}
				if (isLucky) {
					addEffectEndRebuild(31, posMaterial[4][0],
							posMaterial[4][1], posMaterial[5][0],
							posMaterial[5][1], 1);
				}

			}
			isBeginEff = 2;

			this.time = 0;
		} else if (isBeginEff == 2) {
			if (this.time < 10) {

				this.time++;
				if (this.time == 10) {
					mSound.playSound(24, mSound.volumeSound);
				}

			} else {
				if (GameCanvas.timeNow - this.time > 12000) {
					this.time = GameCanvas.timeNow;
					addEffectRebuild(29,
							posMaterial[5][0], posMaterial[5][1], 12100);
				}
				if (GameCanvas.timeNow - this.time > 3700) {
					if (isNextRebuild == 3 || isNextRebuild == 4) {
						isBeginEff = TabRebuildItem.isNextRebuild;

						this.time = 0;
					}
				}
			}
		} else if (isBeginEff == 3) {
			mSound.playSound(26, mSound.volumeSound);
			vecEffRe.removeAllElements();
			addEffectEnd_ReBuild_ss(32,
					posMaterial[5][0], posMaterial[5][1] - 11);
			addEffectEnd_ReBuild_ss(33,
					posMaterial[5][0], posMaterial[5][1]);
			addEffectEnd_ReBuild_ss(34,
					posMaterial[5][0], posMaterial[5][1]);
			isBeginEff = 5;
			this.time = 0;
		} else if (isBeginEff == 4) {
			mSound.playSound(27, mSound.volumeSound);
			vecEffRe.removeAllElements();
			addEffectEnd_ReBuild_ss(11,
					posMaterial[5][0], posMaterial[5][1]);
			addEffectRebuild(69, posMaterial[5][0], posMaterial[5][1] - 11,
					300);
			addEffectRebuild(69, posMaterial[5][0], posMaterial[5][1] - 11,
					300);
			isBeginEff = 5;
			this.time = 0;
		} else if (isBeginEff == 5) {
			this.time++;
			MainItem i1 = itemRe == null ? null : (MainItem) MainItem.getItemInventory(
					itemRe.ItemCatagory, (short) itemRe.Id);

			if (!isTabHopNguyenLieu) {
				if (i1 != null)
					itemRe = MainItem.MainItem_Item(i1.Id,
							i1.itemNameExcludeLv, i1.imageId, i1.tier,
							i1.colorNameItem, i1.classcharItem,
							i1.ItemCatagory, i1.mInfo, i1.type_Only_Item,
							false, i1.IdTem, i1.priceItem, (short) i1.LvItem,
							i1.canSell, i1.canTrade, i1.timeUse,
							(byte) 0,(byte) 0);
				else
					itemRe = null;
			}

			tilemayman = tilemaymanafter;

			if (vecEffRe.size() == 0 || this.time >= 100) {
				if (!isDapnhanh) {
					GameCanvas.menu2.startAt_NPC(null, contentShow,
							Menu2.IdNPCLast, (byte) 2, false, 0);
				} else {
					if (TabRebuildItem.isNextRebuild == 3)
						GameCanvas.addInfoChar(T.thanhcong);
					else if (TabRebuildItem.isNextRebuild == 4)
						GameCanvas.addInfoChar(T.thatbai);
				}
				this.time = 0;
				isBeginEff = 6;

			}
		} else if (isBeginEff == 6) {
			isDapnhanh = false;
			if (itemRe != null && itemRe.tier == 15) {
				itemRe = null;
			}

			if (isTabHopNguyenLieu && itemRe != null) {
				itemRe = null;
			}
			isBeginEff = 0;
			// Luck is rechecked after each upgrade, so it stays on only while the chosen luck item
			// is still in the inventory.
			if (isLucky)
				checkAddIsLucky();
			if (!GameCanvas.isTouch) {
				left = cmdView;
				center = cmdHoiDap;
				Focus = 0;
			} else {
				vecListCmd.removeAllElements();
				if (itemRe != null) {
					if (longwidth > 0) {
						vecListCmd.addElement(cmdHoiDap);

					} else {
						vecListCmd.addElement(cmdView);
						vecListCmd.addElement(cmdHoiDap);
					}
				}
			}
		}
	}

	@Override
	public void updatePointer() {
		if (isBeginEff != 0)
			return;

		if (vecListCmd != null && !GameCanvas.menu2.isShowMenu
				&& GameCanvas.currentDialog == null
				&& GameCanvas.subDialog == null
				&& (Focus == 1 || longwidth > 0)) {

			for (int i = 0; i < vecListCmd.size(); i++) {
				iCommand cmd = (iCommand) vecListCmd.elementAt(i);
				cmd.updatePointer();

			}

		}
		super.updatePointer();
	}

	/**
	 * Adds an EffectEnd that travels from (x, y) to (xs, ys); the last argument is passed through
	 * as a tier value (1 for materials, the item tier for move-plus).
	 */
	public static void addEffectEndRebuild(int id, int x, int y, int xs, int ys,
			int idtier) {
		EffectEnd eff = new EffectEnd(id, x, y, xs, ys, idtier);
		vecEffRe.addElement(eff);
	}

	/**
	 * Adds a stationary EffectEnd at one point, used for the success and failure bursts.
	 */
	public static void addEffectEnd_ReBuild_ss(int id, int x, int y) {
		EffectEnd eff = new EffectEnd(id, x, y);

		vecEffRe.addElement(eff);
	}

	/**
	 * Adds an EffectSkill at one point; range sets how long it plays, which is why the waiting
	 * loop passes 12100 while the effect is re-added every 12000.
	 */
	public void addEffectRebuild(int idEffect, int xa, int ya, int range) {
		EffectSkill e = new EffectSkill(idEffect, xa, ya, range, (short) 0,
				(byte) 0);

		vecEffRe.addElement(e);
	}

	/**
	 * Looks in the player's inventory for a luck material (category 7, typeMaterial 11) with the
	 * same Id as itemDaMayMan. If found, it sends Rebuild_Item code 0 for it and keeps isLucky; if
	 * not, or if no luck item is chosen, isLucky is cleared.
	 */
	public void checkAddIsLucky() {
		for (int i = 0; i < MainItem.VecInvetoryPlayer.size(); i++) {
			MainItem it = (MainItem) MainItem.VecInvetoryPlayer.elementAt(i);
			if (it.ItemCatagory == 7 && it.typeMaterial == 11 && TabRebuildItem.itemDaMayMan != null && TabRebuildItem.itemDaMayMan.Id == it.Id) {
				GlobalService.gI().Rebuild_Item((byte) 0, (short) it.Id,
						(byte) it.ItemCatagory);
				return;
			}
		}
		isLucky = false;
	}

}
