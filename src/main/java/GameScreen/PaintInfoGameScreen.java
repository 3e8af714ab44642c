/*
 * Draws and drives the in-game HUD: the touch move pad and skill ring, the hotkey bar with
 * cooldown overlays, HP/MP bars for the player, the focused target and duel participants,
 * scrolling server banners, the event popup, the map-name banner and the ship ride. Almost all
 * state is static and shared, so loadPaintInfo, and on touch devices loadImagePointer, must run
 * before the paint methods read positions, sizes and images. The update methods advance counters
 * and consume queues on each call, and the paint methods draw from those same fields. hShowInGame
 * slides most HUD pieces off-screen. Touch input enters through updatePoiterAll, which raises key
 * flags on GameCanvas, calls selectPointer, or falls through to updatePointMoveIngame for focusing
 * and path-finding.
 */
package GameScreen;

import CLib.TField;
import CLib.mFont;
import CLib.mGraphics;
import CLib.mImage;
import CLib.mSound;
import CLib.mSystem;
import CLib.mVector;

import DrameTro.EffectAuto;

import GameObjects.DelaySkill;
import GameObjects.Item;
import GameObjects.MainBuff;
import GameObjects.MainEvent;
import GameObjects.MainItem;
import GameObjects.MainObject;
import GameObjects.ObjectData;
import GameObjects.ObjectParty;
import GameObjects.Player;

import BraviVik.ChatTextField;
import BraviVik.MainTabNew;

import Main.GameCanvas;

import Model.AvMain;
import Model.CRes;
import Model.FrameImage;
import Model.MainImage;
import Model.MainTemplateItem;
import Model.Point;
import Model.T;

import Skill.HotKey;
import Skill.MainListSkill;
import Skill.Skill;

import IxmeNia.LoadMap;
import IxmeNia.MiniMap;
import IxmeNia.MiniMapFull_Screen;

public class PaintInfoGameScreen {

	/**
	 * Filled by loadImagePointer. imgMove[1] is skipped there and stays null, so only indexes 0
	 * and 2 are painted.
	 */
	public static mImage[] imgMove, imgFire, imgOther;
	public static FrameImage fraClose, fraCloseMenu, fraBack, fraMenu, fraButton, fraButton2, fraContact, fraEvent, fraStatusArea, fralevelup;
	public static FrameImage[] mfraIconQuick;
	public static mImage imgBackQuick;
	public static mImage imgInfoFocus, imgauto, imgxp;
	public static FrameImage fraFocusIngame;
	public static mImage imgmove;
	// poiter
	public static int xPointMove = 55, yPointMove = GameCanvas.h - 55, wPointArrow = 38, wArrowMove = 30;// bán kính arrowMove
    /**
     * mKeySkill holds the key codes raised by the four ring buttons, and keyPoint + 20 indexes
     * GameCanvas.keyMyPressed. mValueHotKey holds the numeric labels of the five hotkey slots,
     * with 5 being the centre slot.
     */
    public static int[] mKeySkill = { 1, 3, 7, 9 }, mValueHotKey = { 1, 3, 5, 7, 9 };
    /**
     * Labels used instead of mValueHotKey when a qwerty keyboard is active on a non-touch device.
     */
    public static String[] mValueChar = { "R", "T", "Y", "U", "I" };
    /**
     * mPosKill holds the four ring button centres, mPosMove the four arrow centres and mPosOther
     * the five side buttons. mSizeImgOther keeps each side image's width and half its height,
     * because each image stacks a normal and a pressed state.
     */
    public static int[][] mPosKill = mSystem.new_M_Int(4, 2), mPosMove = mSystem.new_M_Int(4, 2), mPosOther = mSystem.new_M_Int(5, 2), mSizeImgOther = mSystem.new_M_Int(5, 2);
	/**
	 * timePointer is set to 3 on a press and counted down in updatePoiterAll; the pressed
	 * highlight shows while it is above 0. keyPoint is the last pressed code: 2/4/6/8 for moves, 5
	 * for the main button, ring codes, or 100 + index for side buttons.
	 */
	public  static int timePointer = 0, keyPoint;
	public static String namemap ="";
	/**
	 * Centre of the main skill button. wSkill is the hit size of a ring button or bar slot, and
	 * wMainSkill is the hit size of the centre button.
	 */
	public static int xPointKill = GameCanvas.w - 35, yPointKill = GameCanvas.h - 50, wSkill = 24, wMainSkill = 50;// bán kính pointKill
	/**
	 * gocBegin is the angle in degrees of the first ring button, and lSkill is the ring radius in
	 * pixels. xPaintSkill/yPaintSkill give the top-left of the five-slot hotkey bar.
	 */
	static int gocBegin = 285, lSkill = 50,  xPaintSkill = GameCanvas.hw - 60, yPaintSkill = GameCanvas.h - GameCanvas.hCommand - 14;
	/**
	 * Widths of the bar back and fill images used by the duel bars. Both are halved and used as
	 * divisors, so each must be at least 2 before those bars paint.
	 */
	public static int WBlackclolor, WRedclor;
	/**
	 * Outward shift used by paintHitscr: 0 draws the frame flush with the screen edge, and 10
	 * pushes every piece 10 px past it.
	 */
	public static int delta;
	/**
	 * isLevelPoint switches touch play to the hotkey-bar layout. In that layout, taps go to the
	 * bar, button 3 is hidden, the camera can be dragged, and tap-to-walk paths are applied
	 * through timeMove.
	 */
	public static boolean isLevelPoint = false;  public static boolean isShowInfoAuto = true;
    public static boolean isPaintInfoFocus = false;
	/**
	 * Chooses the chat button's x in loadImagePointer: 0 puts it at 8, any other value at 38.
	 */
	public static byte taitho;
    /**
     * Ship effect, created lazily by paintShip on maps 19 and 67 and dropped by resetShip.
     */
    public EffectAuto eff;
	/**
	 * Banner currently scrolling from GameScreen_2.VecInfoChar, or null when none is shown.
	 */
	public String strInfoCharServer;
	/**
	 * hShowEvent is the current height of the event popup; it grows to 35 and shrinks back to 0.
	 */
	int timepaintServer, indexEvent, hShowEvent;
	/**
	 * Object ids of the two duel participants, with -1 meaning none. When the first is -1,
	 * paintInfoThachDau shows the local player's own bars instead.
	 */
	public short idCharLoiDai1 = -1, idCharLoiDai2 = -1;
	int timePaintInfoChar;
	public int maxtimeChar;
	boolean vipInfoChar;

	/**
	 * Width of the scrolling banners, computed in loadPaintInfo.
	 */
	public static int wInfoServer, winfo18plus;
	public String strInfoCharCline;
	/**
	 * xPaintInfo and xPaintInfoChar are scroll offsets that grow by speedInfo/speedInfoChar on
	 * each update. A banner is dropped once its offset reaches xmaxInfo/xmaxInfoChar.
	 */
	int xPaintInfo = 0, xPaintInfoChar = 0, xmaxInfo = 0, xmaxInfoChar = 0, speedInfo = 2, speedInfoChar = 2;
	/**
	 * timeInfoCharCline counts updates of the client message and clears it at 120. ydInfoChar is a
	 * downward offset that shrinks by 2 per update, so the message slides up into place.
	 */
	public int timeInfoCharCline, ydInfoChar;
	/**
	 * Vertical step between stacked banners in paintInfoChar.
	 */
	public int hImgInfo = 22;
	/**
	 * mKeyMove gives the key codes for the arrows at mPosMove 0..3: left (4), right (6), up (2)
	 * and down (8). mRotateMove is the drawRegion transform for each arrow's pressed overlay.
	 * mKeyOther is not read in this class.
	 */
	int[] mRotateMove = { 2, 0, 3, 1 }, mKeyMove = { 4, 6, 2, 8 }, mKeyOther = { 100, 101, 102, 103 };
	public String strInfoServer = null;
	public static int xFocus, xMess, yMess, wShowEvent, yBeginInfo;
	static int yFocus, xParty, yParty;
	/**
	 * Duel end time in seconds, compared against currentTimeMillis()/1000 for the countdown.
	 */
	public static long timeThachdau;
	int indexTab = 0, timeEvent = 0;
	public static boolean isShowInGame = true;
	/**
	 * Sizes of the three pieces of AvMain.imghitScr drawn by paintHitscr: corner (0), horizontal
	 * edge (1) and vertical edge (2).
	 */
	public static int[] imgHitWidth = new int[3];
	public static int[] imgHitHeight = new int[3];
	/**
	 * Objects already picked by setObjectNear near the current tap spot; they are skipped so that
	 * repeated taps cycle through overlapping objects.
	 */
	public static mVector vecfocus = new mVector("PaintInfoGameScr vecfocus");
	MainEvent eventShow = null;
	/**
	 * While 0, paintinfo18plush draws nothing.
	 */
	public static byte paint18plush = 0;

	/**
	 * Time the chat button went down, or -1 when idle. selectPointer(1) compares it with now to
	 * tell a quick tap from a hold.
	 */
	private long timeDownChat = -1;
	/**
	 * Map-name banner state: yNameMap is its top, wNameMap its text width (at least 80), vyNameMap
	 * its vertical speed, and timeNameMap the number of paints left.
	 */
	public static int yNameMap, wNameMap, vyNameMap, timeNameMap;
	/**
	 * timeMove is a countdown for a pending tap-to-walk. In the isLevelPoint layout, posTam is
	 * handed to the player when timeMove reaches 1. hClip is the visible height of the chat
	 * button's pressed half.
	 */
	int timeMove, xlast, ylast;
	private int hClip = 0;
	boolean isTouchFocus = true;
	/**
	 * Tab-switch animation counter: 0 means idle, and any positive value is the current step.
	 */
	public static int timeChange = 0;
	/**
	 * Respawn countdown: curTimeHS is the target second and timeHS the seconds left, recomputed by
	 * countTimeHS while isCountTime is true.
	 */
	public static boolean isCountTime;
	public static int timeHS, curTimeHS;
	public static FrameImage imgArenaIcon;
	/**
	 * Pending message count; selectPointer(-1) opens the event list only when it is above 0.
	 */
	public static int numMess;
	/**
	 * Per-slot arena counts filled by setSttArena, indexed 0..3 after the house id is mapped.
	 */
	byte[] totalHouse = { 0, 0, 0, 0 };
	short[] totalPlayer = { 0, 0, 0, 0 };
	short totalPoint = 0;
	/**
	 * typePK gives the fraPk frame row per arena slot, with index 4 used for an empty slot.
	 * typePaint gives the imgArenaIcon frame per slot, with index 4 used for the kill counter
	 * icon.
	 */
	byte typePK[] = { 1, 4, 5, 2, 0 }, typePaint[] = { 3, 2, 0, 1, 4 };

	public boolean isShipMove = false;
	/**
	 * Path from GameCanvas.game.updateFindRoad waiting to be given to the player, or null.
	 */
	public short[] posTam;
	/**
	 * Clan icon id and name shown by paintIconClan; -1 hides the icon.
	 */
	public static int idicon = -1;
	public static String nameclan;
	
	public static void loadPaintInfo() {
		// Example with width 480 and height 320: wInfoServer = 320 - 63 = 257, winfo18plus = 240 -
		// 80 = 160, and yBeginInfo on touch = 80 - 75 = 5.
		wInfoServer = GameCanvas.w * 2 / 3 - 126 / 2;
		winfo18plus = (GameCanvas.hw - GameCanvas.hw/3);
		yBeginInfo = GameCanvas.h / 4 - (GameCanvas.isTouch ? 75 : 30);

		// The touch offset can push the start above the screen on short displays, so it is clamped
		// to 1.
		if (yBeginInfo < 1) {
			yBeginInfo = 1;
		}
		xFocus = GameCanvas.w - 52;
		yFocus = 0;
		xParty = 2;
		yParty = 60;
		xMess = 70;
		yMess = 45;
		// Touch builds the pointer layout and images, and moves the focus panel to the horizontal
		// centre.
		if (GameCanvas.isTouch) {
			loadImagePointer();
			xFocus = GameCanvas.hw;
		}
		wShowEvent = 130;
	}

	public static void reloadmove() {
		// Rebuilds the arrow centres from xPointMove/yPointMove/wArrowMove. With 55 and 30: index
		// 0 is (25, y), index 1 is (85, y), index 2 is (55, y-30) and index 3 is (55, y+30). Index
		// 0 and 2 use j%2 = 0, giving -wArrowMove; index 1 and 3 give +wArrowMove.
		PaintInfoGameScreen.mPosMove = mSystem.new_M_Int(4, 2);
		for (int j = 0; j < PaintInfoGameScreen.mPosMove.length; j++) {
			PaintInfoGameScreen.mPosMove[j][0] = xPointMove
					+ (j < 2 ? -wArrowMove + wArrowMove * 2 * (j % 2) : 0);
			PaintInfoGameScreen.mPosMove[j][1] = yPointMove
					+ (j > 1 ? -wArrowMove + wArrowMove * 2 * (j % 2) : 0);
		}
	}


	public static void loadImagePointer() {
		// Ring buttons are placed at 285, 240, 195 and 150 degrees around the main button, lSkill
		// pixels out. The product is divided by 1000, so CRes.cos and CRes.sin return values
		// scaled by 1000.
		wSkill = 32;
		int goc = gocBegin;
		for (int i = 0; i < mPosKill.length; i++) {
			mPosKill[i][0] = xPointKill + CRes.cos(CRes.fixangle(goc)) * lSkill / 1000;
			mPosKill[i][1] = yPointKill + CRes.sin(CRes.fixangle(goc)) * lSkill / 1000;
			goc -= 45;
		}

		// Five 32 px slots start 192 px from the right edge. The same wSkill is also the ring's
		// hit size.
		xPaintSkill = GameCanvas.w - wSkill * 6;
		yPaintSkill = GameCanvas.h - 24;

		// Side button order: 0 top-left, 1 chat, 2 and 3 on the right side, 4 bottom centre.
		// setPosTouch then overrides 2 and 4 for the current layout.
		mPosOther[0][0] = 5 + 3;
		mPosOther[0][1] = 43;
		if (taitho == 0)
			mPosOther[1][0] = 5 + 3;
		else mPosOther[1][0] = 35 + 3;
		mPosOther[1][1] = 70 + 3;

		mPosOther[2][0] = GameCanvas.w - 27;
		mPosOther[2][1] = GameCanvas.h - 145;
		mPosOther[3][0] = GameCanvas.w - 27;
		mPosOther[3][1] = GameCanvas.h - 175;
		if (mSystem.isIP_GDX) {
			mPosOther[3][0] = GameCanvas.w - 60;
			mPosOther[3][1] = GameCanvas.h - 146;
		}
		mPosOther[4][0] = GameCanvas.hw - 20;
		mPosOther[4][1] = GameCanvas.h - 16;
		setPosTouch();
		
		xMess = 45;
		yMess = 45;

		imgOther = new mImage[5];
		for (int i = 0; i < imgOther.length; i++) {
			imgOther[i] = mImage.createImage("/point/other_" + i + ".img");
			// The stored height is halved because each image holds the normal state above the
			// pressed one; paintPoiterAll picks the half with a y offset of 0 or this height.
			mSizeImgOther[i][0] = mImage.getImageWidth(imgOther[i].image);
			mSizeImgOther[i][1] = mImage.getImageHeight(imgOther[i].image) / 2;

		}
		imgMove = new mImage[3];
		for (int i = 0; i < imgMove.length; i++) {
			if (i == 1) {
				continue;
			}
			imgMove[i] = mImage.createImage("/point/move_" + i + ".img");
		}
		// Same arrow layout as reloadmove.
		for (int j = 0; j < mPosMove.length; j++) {
			mPosMove[j][0] = xPointMove + (j < 2 ? -wArrowMove + wArrowMove * 2 * (j % 2) : 0);
			mPosMove[j][1] = yPointMove + (j > 1 ? -wArrowMove + wArrowMove * 2 * (j % 2) : 0);
		}
		imgFire = new mImage[2];
		for (int i = 0; i < imgFire.length; i++) {
			imgFire[i] = mImage.createImage("/point/fire_" + i + ".img");
		}
		// FrameImage splits each sheet into frames of the given width and height.
		fraClose = new FrameImage(mImage.createImage("/point/close.img"), 14, 14);
		fraCloseMenu = new FrameImage(mImage.createImage("/point/closemenu.img"), 21, 21);
		fraBack = new FrameImage(mImage.createImage("/point/buttonback.png"), 57, 30);
		fraMenu = new FrameImage(mImage.createImage("/point/buttonmenu.img"), 32, 32);

		fraButton = new FrameImage(mImage.createImage("/point/button.img"), 80, 30);

		fraButton2 = new FrameImage(mImage.createImage("/point/button2.img"), 60, 19);
		fraContact = new FrameImage(mImage.createImage("/point/contact.img"), 26, 26);

		mfraIconQuick = new FrameImage[11];
		for (int i = 0; i < mfraIconQuick.length; i++) {
			mfraIconQuick[i] = new FrameImage(mImage.createImage("/point/quick_" + i + ".png"), 30, 30);
		}
		imgBackQuick = mImage.createImage("/point/backquick.img");

		imgmove =mImage.createImage("/interface/move.img");
	}
	
	public static void paintHitscr(mGraphics g, boolean isShow) {
		// With isShow false the frame is drawn 10 px farther out, so part of it falls off-screen.
		if(isShow)
			delta = 0;
		else delta = 10;
		//up right
		g.drawRegion(AvMain.imghitScr[0], 0, 0, imgHitWidth[0], imgHitHeight[0], 0, GameCanvas.w - imgHitWidth[0] + delta, -delta, 0, false);
		//down rid
		g.drawRegion(AvMain.imghitScr[0], 0, 0, imgHitWidth[0], imgHitHeight[0], 1, GameCanvas.w - imgHitWidth[0] + delta, GameCanvas.h-imgHitHeight[0] + delta, 0, false);
		//up lef
		g.drawRegion(AvMain.imghitScr[0], 0, 0, imgHitWidth[0], imgHitHeight[0], 2, -delta, -delta, 0, false);
		//down left
		g.drawRegion(AvMain.imghitScr[0], 0, 0, imgHitWidth[0], imgHitHeight[0], 4, -delta, GameCanvas.h - imgHitHeight[0] + delta, 0, false);

		//top and bottom edges
		for (int i = 0; i < (GameCanvas.w + delta - imgHitWidth[0] * 2) / imgHitWidth[1] + 1; i++) {
			g.drawRegion(AvMain.imghitScr[1], 0, 0, imgHitWidth[1], imgHitHeight[1], 0, imgHitWidth[1] * i + imgHitWidth[0] - delta, -delta, 0, false);
			g.drawRegion(AvMain.imghitScr[1], 0, 0, imgHitWidth[1], imgHitHeight[1], 1, imgHitWidth[1] * i + imgHitWidth[0] - delta, GameCanvas.h - imgHitHeight[1] + delta, 0, false);
		}
		//left and right edges
	    for (int i = 0; i < (GameCanvas.w + delta - imgHitHeight[0] * 2) / imgHitHeight[2] + 1; i++) {
			// Left and right edges reuse edge piece 2, drawn with transforms 0 and 2.
			g.drawRegion(AvMain.imghitScr[2], 0, 0, imgHitWidth[2], imgHitHeight[2], 0, -delta, imgHitHeight[2] * i + imgHitHeight[0] - delta, 0, false);
			g.drawRegion(AvMain.imghitScr[2], 0, 0, imgHitWidth[2], imgHitHeight[2], 2, GameCanvas.w - imgHitWidth[2] + delta, imgHitHeight[0] + imgHitHeight[2] * i - delta, 0, false);
	    }
	}

	public void paintKillPlayer(mGraphics g) {
		// Any running tab switch replaces the bar with the sliding animation in paintChangeSkill.
		if (timeChange == 0) {
			int y = yPaintSkill + hShowInGame;
			// When the focused target has typeBoss 2, only five empty slots with their key labels
			// are drawn, and the normal hotkeys are hidden.
			if (GameScreen_2.ObjFocus != null && GameScreen_2.ObjFocus.typeBoss == 2) {
				for (int i = 0; i < 5; i++) {
					g.drawImage(AvMain.imgHotKey, wSkill * i + xPaintSkill, y - 5, 0, false);
					if (GameCanvas.isTouch || !TField.isQwerty)
						AvMain.Font3dWhite(g, mValueHotKey[i] + "", wSkill * i + xPaintSkill + 11, y, 2);
					else
						AvMain.Font3dWhite(g, mValueChar[i] + "", wSkill * i + xPaintSkill + 11, y, 2);
				}
				return;
			}
			// y = yPaintSkill - 5 + hShowInGame, so the bar drops out of view as hShowInGame
			// grows.
			int front = 5 - hShowInGame;
			for (int i = 0; i < Player.mhotkey[0].length; i++) {
				g.drawImage(AvMain.imgHotKey, wSkill * i + xPaintSkill, yPaintSkill - front, 0, false);
				DelaySkill _delaySkill = null;
				HotKey hkey = Player.mhotkey[Player.levelTab][i];
				if (hkey.type == HotKey.SKILL) {
					Skill skill = MainListSkill.getSkillFormId(hkey.id);
					if (skill != null) {
						skill.paint(g, wSkill * i + xPaintSkill + 11, yPaintSkill - front + 11, 3);
					}
					_delaySkill = Player.timeDelaySkill[hkey.id];
				} else if (hkey.type == HotKey.POTION && MainTemplateItem.isload == true) {
					Item item = Item.getItemInventory(4, hkey.id);
					if (item != null && item.typePotion < 2) {
						item.paintItem(g, wSkill * i + xPaintSkill + 11, yPaintSkill + 11 - front, MainTabNew.wOneItem, 0, 3);
						_delaySkill = Player.timeDelayPotion[item.typePotion];
					} else {
						hkey.setHotKey(0, HotKey.NULL, (byte) 0);
						MainItem.setAddHotKey((byte) 1, false);
						MainItem.setAddHotKey((byte) 0, false);
					}
				}
				// Cooldown overlay height is value * 20 / limit, with a minimum of 1. Example:
				// value 1500 of limit 3000 gives h = 10 and the label "1"; value 400 gives seconds
				// 0 and the label "0.4".
				if (hkey.type != HotKey.NULL && _delaySkill != null && _delaySkill.limit > 0) {
					if (_delaySkill.value > 0) {
						int h = (_delaySkill.value * 20 / _delaySkill.limit);
						h = h < 1 ? 1 : h;
						g.drawRegion(AvMain.imgDelaySkill, 0, 0, 20, h, 0, wSkill * i + xPaintSkill + 1, yPaintSkill + 1 - front, 0, false);
						int seconds = _delaySkill.value / 1000;
						String t = seconds == 0 ? "0." + ((_delaySkill.value % 1000) / 100) : seconds + "";
						mFont.tahoma_7b_white.drawString(g, t, wSkill * i + xPaintSkill + 11, yPaintSkill + 5 - front, 2, false);
					} else if (_delaySkill.value > -150) {
						g.setColor(0xFFEEEECC);
						g.fillRoundRect(wSkill * i + xPaintSkill + 1, yPaintSkill + 1 - front, 20, 20, 4, 4, false);
					}
				}
				// Key labels are drawn only without touch, because touch users tap the slot
				// directly.
				if (!GameCanvas.isTouch) {
					if (TField.isQwerty)
						mFont.tahoma_7b_white.drawString(g, mValueChar[i] + "", wSkill * i + xPaintSkill + 12, yPaintSkill - front - 11, 2, false);
					else mFont.tahoma_7b_white.drawString(g, mValueHotKey[i] + "", wSkill * i + xPaintSkill + 12, yPaintSkill - front - 11, 2, false);
				}
			}
		} else {
			paintChangeSkill(g);
		}
	}
	
	public void paintBuffPlayer(mGraphics g) {
		for (int i = 0; i < GameScreen_2.player.vecBuff.size(); i++) {
			MainBuff buff = (MainBuff) GameScreen_2.player.vecBuff.elementAt(i);
		}
	}
	
	private void paintChangeSkill(mGraphics g) {
		// Ten slots are drawn: i < 5 is the current tab, offset by timeChange * 8, and i >= 5 is
		// the other tab, offset by 64 - timeChange * 8. At timeChange 4 both sit at +32.
		for (int i = 0; i < 10; i++) {
			int tabTemp = Player.levelTab;
			int front = i < 5 ? timeChange * 8 : 64 - timeChange * 8;
			// The other tab is 1 when levelTab is 0 and 0 otherwise, so tab 2 also animates
			// against tab 0.
			if (i > 4) tabTemp = Player.levelTab == 0 ? 1 : 0;
			g.drawImage(AvMain.imgHotKey, wSkill * (i % 5) + xPaintSkill - 1, front + yPaintSkill - 1, 0, false);
			HotKey hkey = Player.mhotkey[tabTemp][i % 5];
			if (hkey.type == HotKey.SKILL) {
				Skill skill = MainListSkill.getSkillFormId(hkey.id);
				if (skill != null)
					skill.paint(g, wSkill * (i % 5) + xPaintSkill + 11, front + yPaintSkill + 11, 3);
			} else if (hkey.type == HotKey.POTION) {
				Item item = Item.getItemInventory(4, hkey.id);
				if (item != null) {
					item.paintItem(g, wSkill * (i % 5) + xPaintSkill + 11, front + yPaintSkill + 11, MainTabNew.wOneItem, 0, 3);
				}
			}
		}
	}

	public void paintInfoThachDau(mGraphics g, int x, int y) {
		if (this.isMapThachdau() == true) {
			GameCanvas.resetTrans(g);
			// With no first participant set, the local player's HP and MP bars fill the left half;
			// otherwise only the participant's HP bar is drawn.
			if (this.idCharLoiDai1 == -1) {

				// Bar sizing example with width 480 and WBlackclolor 40: bWidth = 220, width = 220
				// / 20 = 11. The caps are drawn at x and x+184, and (220 - 76) / 5 = 28 gives 29
				// middle tiles 5 px apart.
				int bWidth = GameCanvas.w / 2 - 20;
				int width = bWidth / (WBlackclolor / 2);
				width = width < 0 ? 1 : width;
				// When the bar is no wider than half the image, one piece is enough; otherwise two
				// end caps plus tiled middles stretch it.
				if (width == 1) {
					g.drawRegion(AvMain.imgcolorhpmp_back, 0, 0, WBlackclolor, 9, 0, x, y + 3, 0, false);
					g.drawRegion(AvMain.imgcolorhpmp_back, 0, 9, WBlackclolor, 9, 0, x, y + 15, 0, false);
				} else {
					g.drawRegion(AvMain.imgcolorhpmp_back, 0, 0, WBlackclolor - 2, 9, 0, x, y + 3, 0, true);
					g.drawRegion(AvMain.imgcolorhpmp_back, 0, 9, WBlackclolor - 2, 9, 0, x, y + 15, 0, true);
					g.drawRegion(AvMain.imgcolorhpmp_back, 2, 0, WBlackclolor - 2, 9, 0, x + bWidth - (WBlackclolor - 2) + 2, y + 3, 0, true);
					g.drawRegion(AvMain.imgcolorhpmp_back, 2, 9, WBlackclolor - 2, 9, 0, x + bWidth - (WBlackclolor - 2) + 2, y + 15, 0, true);
					width = (bWidth - (WBlackclolor - 2) * 2) / 5;
					width = width <= 0 ? 1 : width;
					for (int i = 0; i < width + 1; i++) {
						g.drawRegion(AvMain.imgcolorhpmp_back, 10, 0, 15, 9, 0, WBlackclolor + x - 4 + i * 5, y + 3, 0, true);
						g.drawRegion(AvMain.imgcolorhpmp_back, 10, 9, 15, 9, 0, WBlackclolor + x - 4 + i * 5, y + 15, 0, true);
					}
				}

				MainObject obj = GameScreen_2.player;
				if (obj.hp > 0) {
					// The multiplication is done in long so that large hp * bWidth does not
					// overflow. The clip width w/2 - 19 - (bWidth - percent) equals percent + 1.
					// Example: hp 50 of 100 with bWidth 220 gives percent 110 and a clip of 111
					// px.
					int percent = (int) ((long) obj.hp * bWidth / obj.maxHp);
					int _hX = GameCanvas.w / 2 - 19 - (bWidth - percent);

					// The full-width red bar is drawn inside this clip, so only the filled part
					// shows. Each saveCanvas is paired with the restoreCanvas below.
					g.setClip(x, y + 4, _hX, 7);
					g.saveCanvas();
					g.ClipRec(x, y + 4, _hX, 7);
					width = bWidth / (WRedclor / 2);
					width = width < 0 ? 1 : width;
					if (width == 1) {
						g.drawRegion(AvMain.imgcolorhpmp, 0, 0, WRedclor, 7, 0, x + 1, y + 4, 0, true);
					} else {
						g.drawRegion(AvMain.imgcolorhpmp, 0, 0, WRedclor - 2, 7, 0, x + 1, y + 4, 0, true);
						g.drawRegion(AvMain.imgcolorhpmp, 2, 0, WRedclor - 2, 7, 0, x + 1 + bWidth - (WRedclor - 2), y + 4, 0, true);
						width = (bWidth - (WRedclor - 2) * 2) / 5;
						width = width <= 0 ? 1 : width;
						for (int i = 0; i < width + 1; i++) {
							g.drawRegion(AvMain.imgcolorhpmp, 10, 0, 15, 7, 0, WRedclor + x - 2 + i * 5, y + 4, 0, true);
						}
					}
					g.restoreCanvas();
				}

				if (obj.mp > 0) {
					int percent = (int) ((long) obj.mp * bWidth / obj.maxMp);
					int _hX = GameCanvas.w / 2 - 18 - (bWidth - percent);

					g.setClip(x, y + 16, _hX, 7);
					g.saveCanvas();
					g.ClipRec(x, y + 16, _hX, 7);
					width = bWidth / (WRedclor / 2);
					width = width < 0 ? 1 : width;
					if (width == 1) {
						g.drawRegion(AvMain.imgcolorhpmp, 0, 7, WRedclor, 7, 0, x + 1, y + 16, 0, true);
					} else {
						g.drawRegion(AvMain.imgcolorhpmp, 0, 7, WRedclor - 2, 7, 0, x + 1, y + 16, 0, true);
						g.drawRegion(AvMain.imgcolorhpmp, 2, 7, WRedclor - 2, 7, 0, x + 1 + bWidth - (WRedclor - 2), y + 16, 0, true);
						width = (bWidth - (WRedclor - 2) * 2) / 5;
						width = width <= 0 ? 1 : width;
						for (int i = 0; i < width + 1; i++) {
							g.drawRegion(AvMain.imgcolorhpmp, 10, 7, 15, 7, 0, WRedclor + x - 2 + i * 5, y + 16, 0, true);
						}
					}
					g.restoreCanvas();
				}

				g.endClip();
				GameCanvas.resetTrans(g);

				// The name goes below the MP bar here; the participant branch places it at y + 14
				// because it has no MP bar.
				AvMain.Font3dColor(g, obj.name.toUpperCase() + " Lv: " + obj.Lv, x + 2, y + 24, 0, (byte) 0);
				if (!obj.overHP) {
					mFont.tahoma_7_white.drawString(g, obj.hp + "/" + obj.maxHp, bWidth / 2, y + 2, 2, true);
				} else
					(Player.countmp > 5 ? mFont.tahoma_7_red : mFont.tahoma_7_white).drawString(g, obj.hp + "/" + obj.maxHp, bWidth / 2, y + 2, 2, true);
				if (!obj.overMP) {
					mFont.tahoma_7_white.drawString(g, obj.mp + "/" + obj.maxMp, bWidth / 2, y + 14, 2, false);
				} else
					(Player.countmp > 5 ? mFont.tahoma_7_blue : mFont.tahoma_7_white).drawString(g, obj.mp + "/" + obj.maxMp, bWidth / 2, y + 14, 2, true);
				// The countdown is shown only while the end second is still in the future.
				if (timeThachdau - mSystem.currentTimeMillis() / 1000 > 0) {
					long timeCountDown = timeThachdau - mSystem.currentTimeMillis() / 1000;
					g.drawRegion(AvMain.imgBackInfo, 0, 0, 140, 20, 0, GameCanvas.w / 2, y + 35, 3, false);
					mFont.tahoma_7_white.drawString(g, T.TimeThachDau + timeCountDown, GameCanvas.w / 2, y + 30, 2, false);
				}
				return;
			}
			// A participant that is not among the known objects draws nothing.
			MainObject obj = GameScreen_2.findObjByteCat(idCharLoiDai1, (byte) 0);
			if (obj != null) {

				int bWidth = GameCanvas.w / 2 - 20;
				int width = bWidth / (WBlackclolor / 2);
				width = width < 0 ? 1 : width;
				if (width == 1) {
					g.drawRegion(AvMain.imgcolorhpmp_back, 0, 0, WBlackclolor, 9, 0, x, y + 3, 0, false);
				} else {
					g.drawRegion(AvMain.imgcolorhpmp_back, 0, 0, WBlackclolor - 2, 9, 0, x, y + 3, 0, true);
					g.drawRegion(AvMain.imgcolorhpmp_back, 2, 0, WBlackclolor - 2, 9, 0, x + bWidth - (WBlackclolor - 2) + 2, y + 3, 0, true);
					width = (bWidth - (WBlackclolor - 2) * 2) / 5;
					width = width <= 0 ? 1 : width;
					for (int i = 0; i < width + 1; i++) {
						g.drawRegion(AvMain.imgcolorhpmp_back, 10, 0, 15, 9, 0, WBlackclolor + x - 4 + i * 5, y + 3, 0, true);
					}
				}
	

				if (obj.hp > 0) {
					int percent = (int) ((long) obj.hp * bWidth / obj.maxHp);
					int _hX = GameCanvas.w / 2 - 19 - (bWidth - percent);

					g.setClip(x, y + 4, _hX, 7);
					g.saveCanvas();
					g.ClipRec(x, y + 4, _hX, 7);
					width = bWidth / (WRedclor / 2);
					width = width < 0 ? 1 : width;
					if (width == 1) {
						g.drawRegion(AvMain.imgcolorhpmp, 0, 0, WRedclor, 7, 0, x + 1, y + 4, 0, true);
					} else {
						g.drawRegion(AvMain.imgcolorhpmp, 0, 0, WRedclor - 2, 7, 0, x + 1, y + 4, 0, true);
						g.drawRegion(AvMain.imgcolorhpmp, 2, 0, WRedclor - 2, 7, 0, x + 1 + bWidth - (WRedclor - 2), y + 4, 0, true);
						width = (bWidth - (WRedclor - 2) * 2) / 5;
						width = width <= 0 ? 1 : width;
						for (int i = 0; i < width + 1; i++) {
							g.drawRegion(AvMain.imgcolorhpmp, 10, 0, 15, 7, 0, WRedclor + x - 2 + i * 5, y + 4, 0, true);
						}
					}
				}

				int MaxMp = obj.mp;

				// restoreCanvas must only follow the saveCanvas made inside the hp > 0 block, so
				// it is guarded by the same test.
				if (obj.hp > 0)
					g.restoreCanvas();
				g.endClip();
				GameCanvas.resetTrans(g);

				AvMain.Font3dColor(g, obj.name.toUpperCase() + " Lv: " + obj.Lv, x + 2, y + 14, 0, (byte) 0);
				if (!obj.overHP) {
					mFont.tahoma_7_white.drawString(g, obj.hp + "/" + obj.maxHp, bWidth / 2, y + 2, 2, true);
				} else
					(Player.countmp > 5 ? mFont.tahoma_7_red : mFont.tahoma_7_white).drawString(g, obj.hp + "/" + obj.maxHp, bWidth / 2, y + 2, 2, true);
				if (timeThachdau - mSystem.currentTimeMillis() / 1000 > 0) {
					long timeCountDown = timeThachdau - mSystem.currentTimeMillis() / 1000;
					g.drawRegion(AvMain.imgBackInfo, 0, 0, 140, 20, 0, GameCanvas.w / 2, y + 35, 3, false);
					mFont.tahoma_7_white.drawString(g, T.TimeThachDau + timeCountDown, GameCanvas.w / 2, y + 30, 2, false);
				}
				return;
			}
		}
	}

	public void paintInfoThachDauOtherPlayer(mGraphics g, int x, int y) {
		if (this.isMapThachdau() == true) {
			if (this.idCharLoiDai2 != -1) {
				MainObject obj = GameScreen_2.findObjByteCat(idCharLoiDai2, (byte) 0);
				if (obj != null) {

					GameCanvas.resetTrans(g);
					// Mirror of the left bar: the right cap sits at the screen's right edge, and
					// the fill is clipped from the right.
					int bWidth = GameCanvas.w / 2 - 20;
					int width = bWidth / (WBlackclolor / 2);
					width = width < 0 ? 1 : width;
					if (width == 1) {
						g.drawRegion(AvMain.imgcolorhpmp_back, 0, 0, WBlackclolor, 9, 0, x, y + 3, 0, true);
					} else {
						g.drawRegion(AvMain.imgcolorhpmp_back, 0, 0, WBlackclolor - 2, 9, 0, x, y + 3, 0, true);
						g.drawRegion(AvMain.imgcolorhpmp_back, 2, 0, WBlackclolor - 2, 9, 0, GameCanvas.w - WBlackclolor, y + 3, 0, true);
						width = (bWidth - (WBlackclolor - 2) * 2) / 5;
						width = width <= 0 ? 1 : width;
						for (int i = 0; i < width + 1; i++) {
							g.drawRegion(AvMain.imgcolorhpmp_back, 10, 0, 15, 9, 0, x + WBlackclolor - 4 + i * 5, y + 3, 0, true);
						}
					}

					if (obj.hp > 0) {
						int percent = (int) ((long) obj.hp * bWidth / obj.maxHp);
						// The clip starts bWidth - percent past x, so the fill grows leftward from
						// the right. Example: bWidth 220 and percent 110 start the clip 110 px in.
						int _hX = x + (bWidth - percent);

						g.setClip(_hX, y + 4, GameCanvas.w / 2 - (bWidth - percent), 7);
						g.saveCanvas();
						g.ClipRec(_hX, y + 4, GameCanvas.w / 2 - (bWidth - percent), 7);
						width = bWidth / (WRedclor / 2);
						width = width < 0 ? 1 : width;
						if (width == 1) {
							g.drawRegion(AvMain.imgcolorhpmp, 0, 0, WRedclor, 7, 0, x + 1, y + 4, 0, true);
						} else {
							g.drawRegion(AvMain.imgcolorhpmp, 0, 0, WRedclor - 2, 7, 0, x + 1, y + 4, 0, true);
							g.drawRegion(AvMain.imgcolorhpmp, 2, 0, WRedclor - 2, 7, 0, GameCanvas.w - WBlackclolor, y + 4, 0, true);
							width = (bWidth - (WRedclor - 2) * 2) / 5;
							width = width <= 0 ? 1 : width;
							for (int i = 0; i < width + 1; i++) {
								g.drawRegion(AvMain.imgcolorhpmp, 10, 0, 15, 7, 0, x + WRedclor - 2 + i * 5, y + 4, 0, true);
							}
						}
					}
					
					if (obj.mp > 0) {
						int MaxMp = obj.maxMp;
					}
	
					if (obj.hp > 0)
						g.restoreCanvas();
					g.endClip();
					GameCanvas.resetTrans(g);

					AvMain.Font3dColor(g, obj.name.toUpperCase() + " Lv: " + obj.Lv, x + bWidth - 2, y + 14, 1, (byte) 0);
					if (!obj.overHP) {
						mFont.tahoma_7_white.drawString(g, obj.hp + "/" + obj.maxHp, x + bWidth / 2, y + 2, 2, true);
					} else
						(Player.countmp > 5 ? mFont.tahoma_7_red : mFont.tahoma_7_white).drawString(g, obj.hp + "/" + obj.maxHp, x + bWidth / 2, y + 2, 2, true);
					return;
				}
			} else {
				// This passes only when a focus exists and its typeObject is 0; the target's HP
				// and MP are then shown when no second participant is set.
				if (GameScreen_2.ObjFocus != null && (GameScreen_2.ObjFocus == null || GameScreen_2.ObjFocus.typeObject == 0)) {
					GameCanvas.resetTrans(g);

					int bWidth = GameCanvas.w / 2 - 20;
					int width = bWidth / (WBlackclolor / 2);
					width = width < 0 ? 1 : width;
					if (width == 1) {
						g.drawRegion(AvMain.imgcolorhpmp_back, 0, 0, WBlackclolor, 9, 0, x, y + 3, 0, true);
						g.drawRegion(AvMain.imgcolorhpmp_back, 0, 9, WBlackclolor, 9, 0, x, y + 15, 0, false);
					} else {
						g.drawRegion(AvMain.imgcolorhpmp_back, 0, 0, WBlackclolor - 2, 9, 0, x, y + 3, 0, true);
						g.drawRegion(AvMain.imgcolorhpmp_back, 0, 9, WBlackclolor - 2, 9, 0, x, y + 15, 0, true);
						g.drawRegion(AvMain.imgcolorhpmp_back, 2, 0, WBlackclolor - 2, 9, 0, GameCanvas.w - WBlackclolor, y + 3, 0, true);
						g.drawRegion(AvMain.imgcolorhpmp_back, 2, 9, WBlackclolor - 2, 9, 0, GameCanvas.w - WBlackclolor, y + 15, 0, true);
						width = (bWidth - (WBlackclolor - 2) * 2) / 5;
						width = width <= 0 ? 1 : width;
						for (int i = 0; i < width + 1; i++) {
							g.drawRegion(AvMain.imgcolorhpmp_back, 10, 0, 15, 9, 0, x + WBlackclolor - 4 + i * 5, y + 3, 0, true);
							g.drawRegion(AvMain.imgcolorhpmp_back, 10, 9, 15, 9, 0, x + WBlackclolor - 4 + i * 5, y + 15, 0, true);
						}
					}

					if (GameScreen_2.ObjFocus.hp > 0) {
						int percent = (int) ((long) GameScreen_2.ObjFocus.hp * bWidth / GameScreen_2.ObjFocus.maxHp);
						int _hX = x + (bWidth - percent);

						g.setClip(_hX, y + 4, GameCanvas.w / 2 - (bWidth - percent), 7);
						g.saveCanvas();
						g.ClipRec(_hX, y + 4, GameCanvas.w / 2 - (bWidth - percent), 7);
						width = bWidth / (WRedclor / 2);
						width = width < 0 ? 1 : width;
						if (width == 1) {
							g.drawRegion(AvMain.imgcolorhpmp, 0, 0, WRedclor, 7, 0, x + 1, y + 4, 0, true);
						} else {
							g.drawRegion(AvMain.imgcolorhpmp, 0, 0, WRedclor - 2, 7, 0, x + 1, y + 4, 0, true);
							g.drawRegion(AvMain.imgcolorhpmp, 2, 0, WRedclor - 2, 7, 0, GameCanvas.w - WBlackclolor, y + 4, 0, true);
							width = (bWidth - (WRedclor - 2) * 2) / 5;
							width = width <= 0 ? 1 : width;
							for (int i = 0; i < width + 1; i++) {
								g.drawRegion(AvMain.imgcolorhpmp, 10, 0, 15, 7, 0, x + WRedclor - 2 + i * 5, y + 4, 0, true);
							}
						}
						g.restoreCanvas();
					}
					if (GameScreen_2.ObjFocus.mp > 0) {
						int MaxMp = GameScreen_2.ObjFocus.maxMp;
						// The maxMp > 0 check keeps the MP fill from dividing by zero.
						if (MaxMp > 0) {
							int percent = (int) ((long) GameScreen_2.ObjFocus.mp * bWidth / MaxMp);
							int _hX = x + (bWidth - percent);

							g.setClip(_hX, y + 16, GameCanvas.w / 2 - (bWidth - percent), 7);
							g.saveCanvas();
							g.ClipRec(_hX, y + 16, GameCanvas.w / 2 - (bWidth - percent), 7);
							width = bWidth / (WRedclor / 2);
							width = width < 0 ? 1 : width;
							if (width == 1) {
								g.drawRegion(AvMain.imgcolorhpmp, 0, 7, WRedclor, 7, 0, x + 1, y + 16, 0, true);
							} else {
								g.drawRegion(AvMain.imgcolorhpmp, 0, 7, WRedclor - 2, 7, 0, x + 1, y + 16, 0, true);
								g.drawRegion(AvMain.imgcolorhpmp, 2, 7, WRedclor - 2, 7, 0, GameCanvas.w - WBlackclolor, y + 16, 0, true);
								width = (bWidth - (WRedclor - 2) * 2) / 5;
								width = width <= 0 ? 1 : width;
								for (int i = 0; i < width + 1; i++) {
									g.drawRegion(AvMain.imgcolorhpmp, 10, 7, 15, 7, 0, x + WRedclor - 2 + i * 5, y + 16, 0, true);
								}
							}
							g.restoreCanvas();
						}
					}
					
					g.endClip();
					GameCanvas.resetTrans(g);

					AvMain.Font3dColor(g, GameScreen_2.ObjFocus.name.toUpperCase() + " Lv: " + GameScreen_2.ObjFocus.Lv, x + bWidth - 2, y + 24, 1, (byte) 0);
					if (!GameScreen_2.ObjFocus.overHP) {
						mFont.tahoma_7_white.drawString(g, GameScreen_2.ObjFocus.hp + "/" + GameScreen_2.ObjFocus.maxHp, x + bWidth / 2, y + 2, 2, true);
					} else
						(Player.countmp > 5 ? mFont.tahoma_7_red : mFont.tahoma_7_white).drawString(g, GameScreen_2.ObjFocus.hp + "/" + GameScreen_2.ObjFocus.maxHp, x + bWidth / 2, y + 2, 2, true);
					if (!GameScreen_2.ObjFocus.overMP) {
						mFont.tahoma_7_white.drawString(g, GameScreen_2.ObjFocus.mp + "/" + GameScreen_2.ObjFocus.maxMp, x + bWidth / 2, y + 14, 2, false);
					} else
						(Player.countmp > 5 ? mFont.tahoma_7_blue : mFont.tahoma_7_white).drawString(g, GameScreen_2.ObjFocus.mp + "/" + GameScreen_2.ObjFocus.maxMp, x + bWidth / 2, y + 14, 2, true);

					return;
				}
			}
		}
	}

	/**
	 * 
	 * @param g
	 * @param x
	 * @param y
	 * @param isVisible
	 *            có paint nền không
	 * @param f
	 *            kiểu mFont chữ
	 */
	public void paintInfoPlayer(mGraphics g, int x, int y, boolean isVisible, mFont f) {
		// The duel layout replaces this panel entirely.
		if (this.isMapThachdau() == true) {
			return;
		}
		// The background is drawn from three 16 px slices of imgInfo: left cap, four middles and
		// right cap. Content then shifts by 8 and 4 to sit inside it.
		if (isVisible) {
			g.drawRegion(AvMain.imgInfo, 0, 0, 16, 42, 0, x + 1, y + 2, 0, false);

			g.drawRegion(AvMain.imgInfo, 0, 84, 16, 42, 0, x + 96, y + 2, 24, false);
			for (int i = 0; i < 4; i++) {
				g.drawRegion(AvMain.imgInfo, 0, 42, 16, 42, 0, x + 17 + i * 16, y + 2, 0, false);
			}
			x += 8;
			y += 4;
		}
		g.drawImage(AvMain.imghpmp, x + 2, y + 3, 0, false);
		g.drawRegion(AvMain.imgcolorhpmp_back, 0, 0, 62, 9, 0, x + 19, y + 3, 0, false);
		g.drawRegion(AvMain.imgcolorhpmp_back, 0, 9, 62, 9, 0, x + 19, y + 15, 0, false);
		if (GameScreen_2.player.hp > 0) {
			int width = 60;
			// Fill width is hp * 60 / maxHp, clamped to 1..60. Example: hp 300 of 1200 gives 15
			// px.
			int _w = (int) (GameScreen_2.player.hp * width / GameScreen_2.player.maxHp);
			_w = _w <= 0 ? 1 : _w > width ? width : _w;
			g.drawRegion(AvMain.imgcolorhpmp, 0, 0, _w, 7, 0, x + 20, y + 4, 0, false);
		}

		if (GameScreen_2.player.mp > 0) {
			int width = 60;
			int _w = (int) (GameScreen_2.player.mp * width / GameScreen_2.player.maxMp);
			_w = _w <= 0 ? 1 : _w > width ? width : _w;
			g.drawRegion(AvMain.imgcolorhpmp, 0, 7, _w, 7, 0, x + 20, y + 16, 0, false);
		}

		// phantramLv is in tenths of a percent: 537 prints "53,7%" and draws a green bar of 53 *
		// 77 / 100 = 40 px.
		f.drawString(g, "Lv." + GameScreen_2.player.Lv + " + " + GameScreen_2.player.phantramLv / 10 + "," + GameScreen_2.player.phantramLv % 10 + "%", x + 3, y + 24, 0, false);
		if (GameScreen_2.player.phantramLv > 0) {
			int _w = GameScreen_2.player.phantramLv / 10 * 77 / 100;
			g.setColor(0xFF359F2E);
			g.fillRect(x + 3, y + 35, _w, 2, false);
		}

		if (!GameScreen_2.player.overHP) {
			mFont.tahoma_7_white.drawString(g, GameScreen_2.player.hp + "/" + GameScreen_2.player.maxHp, x + 50, y + 2, 2, false);
		} else
			(Player.countmp > 5 ? mFont.tahoma_7_red : mFont.tahoma_7_white).drawString(g, GameScreen_2.player.hp + "/" + GameScreen_2.player.maxHp, x + 50, y + 2, 2, false);
		if (!GameScreen_2.player.overMP) {
			mFont.tahoma_7_white.drawString(g, GameScreen_2.player.mp + "/" + GameScreen_2.player.maxMp, x + 50, y + 14, 2, false);
		} else
			(Player.countmp > 5 ? mFont.tahoma_7_blue : mFont.tahoma_7_white).drawString(g, GameScreen_2.player.mp + "/" + GameScreen_2.player.maxMp, x + 50, y + 14, 2, false);
	}

	public void paintInfoChar(mGraphics g) {
		GameCanvas.resetTrans(g);
		// Banners stack downward from yBeginInfo, and each one shown pushes the next down by
		// hImgInfo.
		int temp = yBeginInfo;
		// On touch, the banner clip is 25 px narrower.
		int _xwClip = GameCanvas.isTouch ? 25 : 0;
		if (this.strInfoServer != null) {
			g.setClip(GameCanvas.hw - wInfoServer / 2 , temp, wInfoServer - _xwClip, 20);
			g.saveCanvas();
			g.ClipRec(GameCanvas.hw - wInfoServer / 2, temp, wInfoServer - _xwClip, 20);
			{
				// The 140 px background is tiled, and the last piece is cropped to the remainder.
				// With width 257, piece 0 is full and piece 1 is 117 px.
				for (int i = 0; i < wInfoServer / 140 + 1; i++) {
					if(i == wInfoServer / 140) {
						g.drawRegion(AvMain.imgBackInfo, 0, 0, wInfoServer % 140, 20, 0, GameCanvas.hw - wInfoServer / 2 + i * 140, temp, 0, false);
					} else {
						g.drawImage(AvMain.imgBackInfo, i * 140 + (GameCanvas.hw - wInfoServer / 2), temp, 0, false);
					}
				}
			}
			// The text starts at the banner's right edge and moves left as xPaintInfo grows.
			mFont.tahoma_7_yellow.drawString(g, this.strInfoServer, GameCanvas.hw + (wInfoServer / 2) - xPaintInfo, temp + 4, 0, true);

			temp += hImgInfo;
			g.restoreCanvas();
			g.endClip();
		}

		if (this.strInfoCharServer != null) {
			g.setClip(GameCanvas.hw - wInfoServer / 2 , temp, wInfoServer - _xwClip, 20);
			g.saveCanvas();
			g.ClipRec(GameCanvas.hw - wInfoServer / 2, temp, wInfoServer - _xwClip, 20);
			{
				for (int i = 0; i < (wInfoServer / 140) + 1; i++) {
					if(i == wInfoServer / 140) {
						g.drawRegion(AvMain.imgBackInfo, 0, 0, wInfoServer % 140, 20, 0, GameCanvas.hw - wInfoServer / 2 + i * 140, temp, 0, false);
					} else {
						g.drawImage(AvMain.imgBackInfo, i * 140 + (GameCanvas.hw - wInfoServer / 2), temp, 0, false);
					}
				}
			}

			mFont.tahoma_7b_white.drawString(g, this.strInfoCharServer, GameCanvas.hw + (wInfoServer / 2) - xPaintInfoChar, temp + 4, 0, true);

			temp += hImgInfo;
			g.restoreCanvas();
			g.endClip();
		}

		if (this.strInfoCharCline != null) {

			// The client message uses a fixed 140 px box, and ydInfoChar slides its content up
			// into the box.
			g.setClip(GameCanvas.hw - 70, temp, 140, 20);
			g.saveCanvas();
			g.ClipRec(GameCanvas.hw - 70, temp, 140, 20);
			g.drawImage(AvMain.imgBackInfo, GameCanvas.hw - 70, ydInfoChar + temp, 0, false);
			mFont.tahoma_7_white.drawString(g, this.strInfoCharCline, GameCanvas.hw, temp + 4 + ydInfoChar, 2, true);

			g.restoreCanvas();
			g.endClip();
		}
		GameCanvas.resetTrans(g);
	}

	public void PaintIconPlayer(mGraphics g) {
		// Icons move up out of view as hShowInGame grows.
		int y = 8 - hShowInGame;
		int x = 102;
		if (GameCanvas.isSmallScreen) {
			y = 7 - hShowInGame;
			x = 90;
		}
		// Point icons alternate between two frames every 4 ticks and are hidden in the duel
		// layout.
		if (Player.diemTiemNang > 0 && !isMapThachdau()) {
			fralevelup.drawFrame(GameCanvas.gameTick / 4 % 2, x, y, 0, 3, g);
		}
		if (Player.diemKyNang > 0  && !isMapThachdau()) {
			fralevelup.drawFrame(GameCanvas.gameTick / 4 % 2 + 2, x, y + 14, 0, 3, g);
		}

		if (Player.isAutoFire > -1) {
			g.drawImage(imgauto, x+1, y + 28, 3, false);
		}
		if (Player.typeX2 == 1) {
			// During each 200-tick cycle, the double-exp icon shows for 100 ticks and the
			// remaining time for the other 100.
			if (GameCanvas.gameTick % 200 < 100) {
				g.drawImage(imgxp, x+1, y + 42, 3, false);
			} else
				mFont.tahoma_7_green.drawString(g, getTimex2(), x - 7, y + 36, 0, false);

		}

	}

	public String getTimex2() {
		// Player.timeX2 is counted down one minute per call, once more than 60 s have passed since
		// timeSetX2. That anchor then moves forward by 60000 ms, so the countdown only advances
		// while this text is requested.
		if (Player.timeX2 > 0) {
			long _t = (GameCanvas.timeNow - Player.timeSetX2) / 1000;
			if (_t > 60) {
				Player.timeSetX2 += 60000;
				Player.timeX2--;
			}
		}

		return getStringTime(Player.timeX2);
	}

	public static String getStringTime(int timeMinute) {
		// Minutes to text: 59 gives "59'", and 125 gives "2h5'".
		if (timeMinute >= 60) {
			return timeMinute / 60 + "h" + timeMinute % 60 + "'";
		} else
			return "" + timeMinute + "'";
	}

	public static String getStringTime2(int timeMinute) {
		// Whole hours followed by a minute mark: 125 gives "2'".
		return timeMinute / 60 + "'";
	}

	public void updateInfoServer() {
		if (GameScreen_2.VecInfoServer.size() > 0) {

			// The head of the queue stays in the queue while it scrolls and is removed only after
			// it has fully passed. Non-blank text is also echoed to the world chat once.
			if (this.strInfoServer == null) {
				strInfoServer = (String) GameScreen_2.VecInfoServer.elementAt(0);
				if (this.strInfoServer != null && this.strInfoServer.trim().length()>0 ) {
					GameCanvas.msgchat.addNewChat(T.tinden, T.text2kenhthegioi, strInfoServer, (byte) 1, false);
				}
				// A longer backlog scrolls faster: 1 queued gives speed 2, 2-4 give 3, and 5 or
				// more give 4.
				int k = GameScreen_2.VecInfoServer.size();
				if (k < 2) {
					speedInfo = 2;
				} else if (k < 5) {
					speedInfo = 3;
				} else
					speedInfo = 4;

				xPaintInfo = 0;
				// The end point is the text width plus the banner width, so the text travels in
				// from the right and fully out on the left. Example: width 300 with banner 257
				// gives 557, about 279 updates at speed 2.
				xmaxInfo = mFont.tahoma_7_white.getWidth(this.strInfoServer) + wInfoServer;
				if (xmaxInfo < wInfoServer)
					xmaxInfo = wInfoServer;

			} else {
				// After removal the offset still advances once more, but it is reset to 0 when the
				// next banner is picked.
				if (xPaintInfo >= xmaxInfo) {
					timepaintServer = 0;
					strInfoServer = null;
					GameScreen_2.VecInfoServer.removeElementAt(0);
				}
				xPaintInfo += speedInfo;
			}
		}

	}

	public void updateInfoCharServer() {
		if (GameScreen_2.VecInfoChar.size() > 0) {
			// Same scroll scheme as updateInfoServer, without the chat echo.
			if (this.strInfoCharServer == null) {
				strInfoCharServer = (String) GameScreen_2.VecInfoChar.elementAt(0);
				int k = GameScreen_2.VecInfoChar.size();
				if (k < 2) {
					speedInfoChar = 2;
				} else if (k < 5) {
					speedInfoChar = 3;
				} else
					speedInfoChar = 4;

				xPaintInfoChar = 0;
				xmaxInfoChar = mFont.tahoma_7b_white.getWidth(this.strInfoCharServer) + wInfoServer;
				if (xmaxInfoChar < wInfoServer)
					xmaxInfoChar = wInfoServer;

			} else {
				if (xPaintInfoChar >= xmaxInfoChar) {
					timePaintInfoChar = 0;
					strInfoCharServer = null;
					GameScreen_2.VecInfoChar.removeElementAt(0);
				}
				xPaintInfoChar += speedInfoChar;
			}
		}
	}

	public void paintInfoFocus(mGraphics g) {
		if (this.isMapThachdau() == true) {
			return;
		}
		// The target panel shows in the normal touch layout, or in the bar layout after a tap has
		// set isPaintInfoFocus.
		if (isPaintInfoFocus || !isLevelPoint) {
			if (GameScreen_2.ObjFocus != null) {
				int y = yFocus - hShowInGame + 2;
				int x = PaintInfoGameScreen.xFocus;
				// On maps 83-87 the panel moves 62 px from the right edge and one text line down.
				if (isMapchienthanh()) {
					x = GameCanvas.w - 62;
					y = yFocus - hShowInGame + 2 + GameCanvas.hText;
				}
				MainObject obj = GameScreen_2.ObjFocus;
				// typeObject 3 gets a coloured name. Types 0 and 1 get a clan icon (when the
				// target has a clan and typeSpec is 0) and a level line, each of which pushes the
				// HP bar lower.
				if (obj.typeObject == 3) {
					AvMain.Font3dColor(g, obj.name, x + 48, y + 2, 1, (byte) obj.colorName);
				} else if (obj.typeObject != 0 && obj.typeObject != 1) {
					AvMain.Font3dWhite(g, obj.name, x + 48, y + 2, 1);
				} else if (obj.typeObject == 0 || obj.typeObject == 1) {
					if(obj.myClan != null && obj.typeSpec == 0) {
						int x1 = x + 48 - (mFont.tahoma_7b_white.getWidth(obj.name) + 1)/2;
						obj.paintIconClan(g, x1, y + 7, 2);
						y += 12;
					}
					if (obj.typeObject == 1) {
						AvMain.Font3dColorAndColor(g, obj.name, x + 48, y + 2, 1, (byte) 7, obj.colorName);
					} else {
						AvMain.Font3dWhite(g, obj.name, x + 48, y + 2, 1);
					}
					AvMain.Font3dColorAndColor(g, T.Lv + obj.Lv, x + 48, y + 12, 1, (byte) 7, obj.colorName);
					y += 10;
				}
				if (obj.typeObject == 0 || obj.typeObject == 1|| obj.typeObject == 2) {
					g.drawImage(AvMain.imgcolorhpSmall_back, x - 4, y + 14, 0, false);
					if (obj.maxHp > 0 && obj.hp > 0) {
						int width = 50;
						// The multiplication is done in long, and the fill is clamped to 1..50 px.
						int _w = (int) (obj.hp * (long) width / obj.maxHp);
						_w = _w <= 0 ? 1 : _w > width ? width : _w;
						g.drawRegion(AvMain.imgcolorhpSmall, 0, 0, _w + 1, 7, 0, x - 4, y + 14, 0, false);
					}
					mFont.tahoma_7_white.drawString(g, obj.hp + "/" + obj.maxHp, x + 48, y + 20, 1, false);
				}
			}
		}
	}

	public void updateInfoChar() {
		if (this.strInfoCharCline != null) {
			// The client message disappears after 120 calls and slides up 2 px per call until
			// settled.
			this.timeInfoCharCline++;
			if (this.timeInfoCharCline >= 120) {
				this.timeInfoCharCline = 0;
				strInfoCharCline = null;
			}

			if (ydInfoChar > 0)
				ydInfoChar -= 2;
		}

		// The tab switch completes after 9 steps without touch, while updatePoiterAll completes it
		// after 7. levelTab then cycles through 0, 1 and 2.
		if (!GameCanvas.isTouch) {
			if (timeChange > 0) {
				timeChange++;
				if (timeChange > 8) {
					PaintInfoGameScreen.timeChange = 0;
					Player.levelTab++;
					if (Player.levelTab > 2) {
						Player.levelTab = 0;
					}
				}
			}
		}
		// timeNameMap is decremented by the paint methods. The banner holds still until the
		// counter reaches 20, gets a 10 px downward kick, and then accelerates upward by 4 per
		// call to at most -20. The timer stops once the banner is above -30.
		if (timeNameMap > 0) {
			if (timeNameMap == 20) {
				vyNameMap = 10;
			} else if (timeNameMap < 20 && vyNameMap > -20) {
				vyNameMap -= 4;
			}
			if (yNameMap > -30) {
				yNameMap += vyNameMap;

			} else
				timeNameMap = 0;
		}
	}

	public void updateEvent() {
		if (EventScreen.vecEventShow.size() > 0) {
			// The head event is shown for 100 calls, and the popup opens 10 px per call up to 35.
			if (eventShow == null) {
				eventShow = (MainEvent) EventScreen.vecEventShow.elementAt(0);
				timeEvent = 100;
				hShowEvent = 0;
			} else {
				timeEvent--;
				if (timeEvent <= 0) {
					eventShow = null;
					EventScreen.vecEventShow.removeElementAt(0);
				}
				if (hShowEvent < 35)
					hShowEvent += 10;
				if (hShowEvent > 35)
					hShowEvent = 35;
			}
			// Tapping the popup runs the event, shortens its remaining time to 40, and consumes
			// the tap.
			if (eventShow != null && GameCanvas.isPointSelect(GameCanvas.hw - wShowEvent / 2, 0, wShowEvent, 35)) {
				MainEvent e = EventScreen.setEvent(eventShow.nameEvent, (byte) eventShow.IDCmd);
				if (e != null)
					GameCanvas.mevent.doEvent(false, e);
				if (timeEvent > 40)
					timeEvent = 40;
				GameCanvas.isPointerSelect = false;
			}
			// Holding key 11 opens the full event list with this event selected.
			if (eventShow != null && GameCanvas.keyMyHold[11]) {
				GameCanvas.clearKeyHold(11);
				int indexSe = EventScreen.setIndexEvent(eventShow.nameEvent, (byte) eventShow.IDCmd);
				if (indexSe >= 0)
					GameCanvas.mevent.idSelect = indexSe;
				GameCanvas.mevent.init();
				GameCanvas.mevent.Show(GameCanvas.currentScreen);
				return;
			}
		} else {
			// With nothing queued, the popup closes 20 px per call.
			if (hShowEvent > 0) {
				hShowEvent -= 20;
			}
		}
	}

	public void paintShowEvent(mGraphics g) {
		// The dialog keeps drawing while it closes after eventShow is cleared. The pointer
		// position blinks between 12 and 2 every 8 ticks.
		if (eventShow != null || hShowEvent > 0) {
			GameCanvas.resetTrans(g);
			int x = GameCanvas.hw - wShowEvent / 2;
			int tamGiac = GameCanvas.gameTick % 16 > 7 ? 12 : 2;
			AvMain.paintDialogNew(g, x, -5, wShowEvent, hShowEvent + 5, tamGiac);
			if (eventShow != null) {
				fraEvent.drawFrame(eventShow.IDCmd * 2, x + 20, hShowEvent - 15, 0, 3, g);
				mFont.tahoma_7b_white.drawString(g, eventShow.nameEvent, x + 35, hShowEvent - 30, 0, false);

				mFont.tahoma_7_white.drawString(g, eventShow.contentEvent, x + 42, hShowEvent - 17, 0, false);
			}
		}
	}

	public void paintPoiterAll(mGraphics g) {
		if (GameCanvas.isTouch) {
			// Side buttons: index 3 is hidden in the bar layout, and none are drawn while the
			// player's Action is 4.
			for (int i = 0; i < mPosOther.length; i++) {
				if (i == 3 && isLevelPoint) {
					continue;
				}
				boolean isPaint = timePointer > 0 && keyPoint == (i + 100);
				if (GameScreen_2.player.Action == 4) {
					continue;
				}
				int x1 = mPosOther[i][0], y1 = mPosOther[i][1];
				// Each button slides off its nearest edge as hShowInGame grows: 0 up, 1 left, 4
				// down, 2 and 3 right.
				if (i == 0) {
					y1 -= hShowInGame;
				} else if (i == 1) {
					x1 -= hShowInGame;
				} else if (i == 4) {
					y1 += hShowInGame;
				} else {
					x1 += hShowInGame;
				}
				// Button 0 is hidden once the player's level is above 10.
				if (i == 0 && GameScreen_2.player.Lv > 10) {
					continue;
				}
				// The chat button fills with its pressed half from the top. After a 100 ms hold,
				// hClip grows 1 px every other tick, up to the half height.
				if (i == 1) {
					g.drawRegion(imgOther[i], 0, 0, mSizeImgOther[i][0], mSizeImgOther[i][1], 0, x1, y1, 0, true);
					if ((timeDownChat != -1 && mSystem.currentTimeMillis() - timeDownChat >= 100)) {
						if (GameCanvas.gameTick % 2 == 0)
							hClip++;
						if (hClip >= mSizeImgOther[i][1]) {
							hClip = mSizeImgOther[i][1];
						}
					}
					g.setClip(x1, y1, mSizeImgOther[i][0], hClip);
					g.saveCanvas();
					g.ClipRec(x1, y1, mSizeImgOther[i][0], hClip);
					g.drawRegion(imgOther[i], 0, mSizeImgOther[i][1], mSizeImgOther[i][0], mSizeImgOther[i][1], 0, x1, y1, 0, true);
					g.restoreCanvas();
					GameCanvas.resetTrans(g);

				} else
					g.drawRegion(imgOther[i], 0, isPaint ? mSizeImgOther[i][1] : 0, mSizeImgOther[i][0], mSizeImgOther[i][1], 0, x1, y1, 0, false);
			}

			if (GameScreen_2.player.Action != 4) {
				// The bar layout draws the hotkey bar instead of the move pad and skill ring.
				if (isLevelPoint) {
					paintKillPlayer(g);
					return;
				}
				g.drawImage(imgMove[0], xPointMove - hShowInGame, yPointMove, 3, false);
				for (int i = 0; i < 4; i++) {
					if (timePointer > 0 && mKeyMove[i] == keyPoint) {
						// Vertical arrows add 4 to the transform.
						g.drawRegion(imgMove[2], 0, 0, 32, 56, mRotateMove[i] + (i > 1 ? 4 : 0), mPosMove[i][0] - hShowInGame, mPosMove[i][1], 3, false);
					}
				}
				boolean isFire = timePointer > 0 && keyPoint == 5;
				g.drawImage(AvMain.imgHotKey, xPointKill + hShowInGame, yPointKill, 3, false);
				if (timeChange == 0) {
					if (GameScreen_2.ObjFocus != null && GameScreen_2.ObjFocus.typeBoss == 2) {
						// In the boss layout, slot 2 is the centre button and the others use ring
						// index i - (i>2?1:0): 0→0, 1→1, 3→2, 4→3.
						for (int i = 0; i < 5; i++) {
							boolean sk = timePointer > 0 && keyPoint == mValueHotKey[i];
							g.drawRegion(imgFire[1], 0, sk ? 50 : 0, 50, 50, 0, ((i == 2) ? xPointKill + hShowInGame : mPosKill[i - (i > 2 ? 1 : 0)][0] + hShowInGame), ((i == 2) ? yPointKill : mPosKill[i - (i > 2 ? 1 : 0)][1]), 3, false);
							g.drawImage(AvMain.imgHotKey, ((i == 2) ? xPointKill + hShowInGame : mPosKill[i - (i > 2 ? 1 : 0)][0] + hShowInGame), ((i == 2) ? yPointKill : mPosKill[i - (i > 2 ? 1 : 0)][1]), 3, false);
							AvMain.Font3dWhite(g, mValueHotKey[i] + "", ((i == 2) ? xPointKill + hShowInGame : mPosKill[i - (i > 2 ? 1 : 0)][0] + hShowInGame), ((i == 2) ? yPointKill : mPosKill[i - (i > 2 ? 1 : 0)][1]) - 5, 2);
						}
						return;
					}
					HotKey hkey = Player.mhotkey[Player.levelTab][2];
					// A pending interaction replaces the centre icon with the talk icon.
					if (GameScreen_2.player.checkGiaoTiep()) {
						g.drawImage(AvMain.imgicongt, xPointKill + hShowInGame, yPointKill, 3, false);
					} else if (hkey != null && hkey.type == HotKey.SKILL) {
						Skill skill = MainListSkill.getSkillFormId(hkey.id);
						if (skill != null) {
							skill.paint(g, xPointKill + hShowInGame, yPointKill, 3);
						}
					} else if (hkey != null && hkey.type == HotKey.POTION) {
						Item item = Item.getItemInventory(4, hkey.id);
						if (item != null) {
							item.paintItem(g, xPointKill + hShowInGame, yPointKill, MainTabNew.wOneItem, 0, 3);
						}
					}
					for (int i = 0; i < mPosKill.length; i++) {
						boolean sk = timePointer > 0 && keyPoint == mKeySkill[i];
						g.drawRegion(imgFire[1], 0, sk ? 50 : 0, 50, 50, 0, mPosKill[i][0] + hShowInGame, mPosKill[i][1], 3, false);
						g.drawImage(AvMain.imgHotKey, mPosKill[i][0] + hShowInGame, mPosKill[i][1], 3, false);
						// Ring button i shows hotkey i + (i>1?1:0): 0→0, 1→1, 2→3, 3→4. Slot 2
						// belongs to the centre button.
						HotKey hotkey = Player.mhotkey[Player.levelTab][i + (i > 1 ? 1 : 0)];
						if (hotkey != null && hotkey.type == HotKey.SKILL) {
							Skill skill = MainListSkill.getSkillFormId(hotkey.id);
							if (skill != null) {
								skill.paint(g, mPosKill[i][0] + hShowInGame, mPosKill[i][1], 3);
							}
						} else if (hotkey != null && hotkey.type == HotKey.POTION && MainTemplateItem.isload == true) {
							Item item = Item.getItemInventory(4, hotkey.id);
							if (item != null) {
								if (MainTemplateItem.isload == true) {
									item.paintItem(g, mPosKill[i][0] + hShowInGame, mPosKill[i][1], MainTabNew.wOneItem, 0, 3);
								}
							} else {
								hotkey.setHotKey(0, HotKey.NULL, (byte) 0);
								MainItem.setAddHotKey((byte) 1, false);
								MainItem.setAddHotKey((byte) 0, false);
							}
						}
					}
					// Cooldown overlays for all five slots use the same height and label rule as
					// the bar. Each overlay is centred on its button.
					for (int i = 0; i < 5; i++) {
						HotKey hkey2 = Player.mhotkey[Player.levelTab][i];
						if (hkey2 != null && hkey2.type != HotKey.NULL) {
							int _x = i == 2 ? xPointKill + hShowInGame : mPosKill[i - (i > 2 ? 1 : 0)][0] + hShowInGame;
							int _y = i == 2 ? yPointKill : mPosKill[i - (i > 2 ? 1 : 0)][1];
							DelaySkill _delaySkill = null;

							if (hkey2 != null && hkey2.type == HotKey.SKILL) {
								_delaySkill = Player.timeDelaySkill[hkey2.id];
							} else if (hkey2 != null && hkey2.type == HotKey.POTION && MainTemplateItem.isload == true) {
								Item item = Item.getItemInventory(4, hkey2.id);
								if (item != null && item.typePotion < 2)
									_delaySkill = Player.timeDelayPotion[item.typePotion];
							}
							if (_delaySkill != null && _delaySkill.limit > 0) {
								if (_delaySkill.value > 0) {
									int h = (_delaySkill.value * 20 / _delaySkill.limit);
									h = h < 1 ? 1 : h;
									g.drawRegion(AvMain.imgDelaySkill, 0, 0, 20, h, 0, _x - 10, _y - 10, 0, false);
									int seconds = _delaySkill.value / 1000;
									String time = seconds == 0 ? "0." + ((_delaySkill.value % 1000) / 100) : seconds + "";
									mFont.tahoma_7b_white.drawString(g, time, _x, _y - 5, 2, false);
								} else if (_delaySkill.value > -150) {
									g.setColor(0xFFEEEECC);
									g.fillRoundRect(_x - 10, _y - 10, 20, 20, 4, 4, false);
								}
							}
						}
					}
				} else
					paintChangeTab(g);
				// The fire frame is drawn last so that it sits over the centre icon.
				g.drawRegion(imgFire[0], 0, isFire ? 50 : 0, 50, 50, 0, xPointKill + hShowInGame, yPointKill, 3, false);

			}
		}
	}

	public void updatePoiterAll() {
		// This stays true only while no control has consumed the input; only then may a tap focus
		// an object or walk.
		boolean isUpdateAuto = true;
		if (timePointer > 0) {
			timePointer -= 1;
		}
		if(timeChange > 0) {
			timeChange += 1;
			if(PaintInfoGameScreen.timeChange > 6) {
				PaintInfoGameScreen.timeChange = 0;
				Player.levelTab += 1;
				if (Player.levelTab > 2) {
					Player.levelTab = 0;
				}
			}
		}
		// The counters above still advance, but all input is ignored during this map end effect.
		if (LoadMap.isShowEffAuto == LoadMap.EFF_PHOBANG_END) {
			return;
		}
		if (GameCanvas.isPointerSelect) {
			if (isLevelPoint) {
				// pointerslisten kill player
				if (GameCanvas.isPoint(xPaintSkill + 11 - wSkill / 2, yPaintSkill + 11 - wSkill / 2, wSkill * 5, wSkill)) {
					// Slot from tap x: with wSkill 32, a tap 40 px right of xPaintSkill gives (40
					// + 11) / 32 = 1.
					int ku = (GameCanvas.px - xPaintSkill + 11) / wSkill;
					GameCanvas.isPointerSelect = false;
					if (ku >= 0 && ku < Player.mhotkey[Player.levelTab].length) {
						HotKey hkey = Player.mhotkey[Player.levelTab][ku];
						if (isLevelPoint) {
							// Skill slots act directly only with a target. Other slots are turned
							// into key codes: slot 2 gives 5, slots 0 and 1 give 1 and 3, and
							// slots 3 and 4 give 7 and 9.
							if (hkey.type == HotKey.SKILL) {
								if (GameScreen_2.ObjFocus != null) {
									GameScreen_2.player.setActionHotKey(ku, false);
								}
							} else {
								keyPoint = ku == 2 ? 5 : mKeySkill[ku > 1 ? ku - 1 : ku];
								GameCanvas.keyMyPressed[keyPoint + 20] = true;
							}
						}
						timePointer = 3;
						isUpdateAuto = false;
					}
				}
			} else {
				if (GameCanvas.isPoint(xPointKill - wMainSkill / 2, yPointKill - wMainSkill / 2, wMainSkill, wMainSkill)) {
					GameCanvas.isPointerSelect = false;
					keyPoint = 5;
					timePointer = 3;
					// The centre button raises both the pressed code 25 and the plain 5.
					GameCanvas.keyMyPressed[25] = true;
					GameCanvas.keyMyPressed[5] = true;
					isUpdateAuto = false;
				} else {
					for (int i = 0; i < mPosKill.length; i++) {
						if (GameCanvas.isPoint(mPosKill[i][0] - wSkill / 2, mPosKill[i][1] - wSkill / 2, wSkill, wSkill)) {
							GameCanvas.isPointerSelect = false;
							keyPoint = mKeySkill[i];
							GameCanvas.keyMyPressed[keyPoint + 20] = true;
							timePointer = 3;
							isUpdateAuto = false;
							break;
						}
					}
				}
			}
			// Taps not taken by the skill controls are tried in turn against the side buttons,
			// character panel, message icon, minimap and level-up icons.
			if (GameCanvas.isPointerSelect) {
				for (int i = 0; i < mPosOther.length; i++) {
					if (i == 3 && isLevelPoint) {
						continue;
					}
					int x1 = mPosOther[i][0] - 2, y1 = mPosOther[i][1] - 2;
					if (GameCanvas.isPoint(x1, y1, mSizeImgOther[i][0] + 4, mSizeImgOther[i][1] + 4)) {
						GameCanvas.isPointerSelect = false;
						if (i == 1 && timeDownChat == -1) {
							timeDownChat = mSystem.currentTimeMillis();
						}
						selectPointer(i);
						isUpdateAuto = false;
						break;
					}
				}
				// The character panel tap returns at once, so nothing below can react to it.
				if (GameCanvas.isPoint(MainTabNew.gI().xChar, MainTabNew.gI().yChar, 90, 35)) {
					GameCanvas.isPointerSelect = false;
					selectPointer(0);
					return;
				}
				if (GameCanvas.isPoint(xMess - 4, yMess - 4, 24, 20)) {
					GameCanvas.isPointerSelect = false;
					selectPointer(-1);
				}
				if (GameCanvas.isPoint(GameCanvas.w - 50, GameCanvas.minimap.maxY * MiniMap.wMini - 8, 50, 30)) {
					GameCanvas.isPointerSelect = false;
					selectPointer(-2);
				} else {
					// The minimap opens the full map only outside the duel layout.
					if (GameCanvas.isPoint(GameCanvas.w - GameCanvas.minimap.maxX * MiniMap.wMini, 0, GameCanvas.minimap.maxX * MiniMap.wMini, GameCanvas.minimap.maxY * MiniMap.wMini) && !isMapThachdau()) {
						GameCanvas.isPointerSelect = false;
						selectPointer(-4);
					}
				}
				if (GameCanvas.isPoint(95, 0, 24, 40)) {
					GameCanvas.isPointerSelect = false;
					selectPointer(-3);
				}
				for (int i = 0; i < LoadMap.vecPointChange.size(); i++) {
					Point p = (Point) LoadMap.vecPointChange.elementAt(i);
					// A tap on a map change point walks toward it along a path of at most 16
					// steps; a longer result is dropped.
					if (GameCanvas.isPoint(p.x - GameScreen_2.cameraMain.xCam - 12, p.y - GameScreen_2.cameraMain.yCam - 12, 24, 24)) {
						GameScreen_2.player.toX = GameScreen_2.player.x;
						GameScreen_2.player.toY = GameScreen_2.player.y;
						posTam = GameCanvas.game.updateFindRoad(p.x / LoadMap.wTile, p.y / LoadMap.wTile, GameScreen_2.player.x / LoadMap.wTile, GameScreen_2.player.y / LoadMap.wTile, 16);
						if (posTam != null && posTam.length > 16)
							posTam = null;
						GameScreen_2.player.posTransRoad = posTam;
						Player.xFocus = p.x;
						Player.yFocus = p.y;
						Player.timeFocus = 9;
						GameCanvas.isPointerSelect = false;
						if (Player.isAutoFire == 1) {
							Player.setCurAutoFire();
						}

						break;
					}
				}
			}
		} else {
			// While the pointer is down or moving, side buttons only highlight; they act on the
			// tap.
			if (!isLevelPoint) {
				if (GameCanvas.isPointerDown || GameCanvas.isPointerMove) {
					for (int i = 0; i < mPosOther.length; i++) {
						int x1 = mPosOther[i][0] - 4, y1 = mPosOther[i][1] - 4;
						if (GameCanvas.isPoint(x1, y1, mSizeImgOther[i][0] + 8, mSizeImgOther[i][1] + 8)) {
							if (i == 1 && timeDownChat == -1) {
								timeDownChat = mSystem.currentTimeMillis();
							}
							keyPoint = i + 100;
							timePointer = 3;
							break;
						}
					}
					// Inside a square 4 * wArrowMove wide around the pad, the angle picks one
					// direction. (45,135] gives kind 3 (key 8), (135,225] gives kind 0 (key 4),
					// (225,315] keeps kind 2 (key 2), and the rest give kind 1 (key 6). Example:
					// 90 holds key 8.
					if (GameCanvas.isPointLast(xPointMove - wArrowMove * 2, yPointMove - wArrowMove * 2, wArrowMove * 4, wArrowMove * 4)) {
						int angle = CRes.angle(GameCanvas.px - xPointMove, GameCanvas.py - yPointMove);
						int kind = 2;
						if (angle > 45 && angle <= 135) {
							kind = 3;
						} else if (angle > 135 && angle <= 225) {
							kind = 0;
						} else if (angle > 225 && angle <= 315) {

						} else
							kind = 1;
						// Clearing all held keys first keeps only one direction held.
						GameCanvas.clearKeyHold();
						GameCanvas.isPointerDown = true;
						GameCanvas.isPointerSelect = false;
						keyPoint = mKeyMove[kind];
						GameCanvas.keyMyHold[keyPoint] = true;
						timePointer = 3;
						isUpdateAuto = false;
						if (Player.isAutoFire == 1) {
							Player.setCurAutoFire();
						}
					}
				}
			} else if (isLevelPoint) {
				if (GameCanvas.isPointerDown || GameCanvas.isPointerMove) {
					for (int i = 0; i < mPosOther.length; i++) {
						int x1 = mPosOther[i][0] - 4, y1 = mPosOther[i][1] - 4;
						if (GameCanvas.isPoint(x1, y1, mSizeImgOther[i][0] + 8, mSizeImgOther[i][1] + 8)) {
							if (i == 1 && timeDownChat == -1) {
								timeDownChat = mSystem.currentTimeMillis();
							}
							keyPoint = i + 100;
							timePointer = 3;
							break;
						}
					}
				}
			}
		}
		if (isUpdateAuto) {
			updatePointMoveIngame();
		}
		// In the bar layout a drag pans the camera. It switches to camera mode after more than 36
		// px on either axis, and timeResetCam is renewed on each move.
		if (isLevelPoint && GameCanvas.currentScreen == GameCanvas.game) {
			if (GameCanvas.isPointerMove) {
				if (!GameScreen_2.isMoveCamera) {
					if ((CRes.abs(GameCanvas.px - GameCanvas.pxLast) > 36 || CRes.abs(GameCanvas.py - GameCanvas.pyLast) > 36)) {
						GameScreen_2.isMoveCamera = true;
					}
				}
				GameScreen_2.xMoveCam = GameCanvas.px - GameCanvas.pxLast;
				GameScreen_2.yMoveCam = GameCanvas.py - GameCanvas.pyLast;
				GameScreen_2.timeResetCam = 40;
			} else if (GameCanvas.isPointerDown) {
				GameScreen_2.xCur = GameScreen_2.cameraMain.xCam;
				GameScreen_2.yCur = GameScreen_2.cameraMain.yCam;
				GameScreen_2.xMoveCam = 0;
				GameScreen_2.yMoveCam = 0;
			}
		}
	}

	public void updatePointMoveIngame() {
		if (GameCanvas.isPointerSelect) {
			if (!isLevelPoint) {
				// touching the skill or move pad does not count as a map tap
				if ((GameCanvas.isPoint(xPointKill - lSkill - 25, yPointKill - lSkill - 25, 50 + lSkill * 2, 50 + lSkill * 2) || GameCanvas.isPoint(xPointMove - wArrowMove - 30, yPointMove - wArrowMove - 30, 60 + wArrowMove * 2, 60 + wArrowMove * 2)) && GameScreen_2.player.Action != 4) {
					GameCanvas.isPointerSelect = false;
					GameCanvas.isPointerDown = false;
					return;
				}
			}
			// Screen tap converted to world coordinates through the camera.
			int xPre = GameCanvas.px + GameScreen_2.cameraMain.xCam;
			int yPre = GameCanvas.py + GameScreen_2.cameraMain.yCam;
			MainObject temp = null;
			// A nearby object is searched only when the tap is within wFocus - 15 of the player
			// (or the player's Action is 4), and never while a typeBoss 2 target is focused.
			if (!(GameScreen_2.ObjFocus != null && GameScreen_2.ObjFocus.typeBoss == 2) && (MainObject.getDistance(xPre, yPre, GameScreen_2.player.x,GameScreen_2.player.y) <= GameScreen_2.player.wFocus - 15 || GameScreen_2.player.Action == 4)) {
				temp = setObjectNear(xPre, yPre);
				if (temp != null && temp.typeObject != 1 && Player.isAutoFire == 1) {
					Player.setCurAutoFire();
				}
			}
			if ((isTouchFocus && GameCanvas.isTouch)) {
				if (temp != null) {
					// On map 82, players who are not selling cannot be focused by tap.
					if (!temp.canFocus() || (isMarket(GameCanvas.loadmap.idMap) && !temp.isSelling() && temp.typeObject == 0)) {
						return;
					} else {
						temp.timeStand = 5;
						GameScreen_2.ObjFocus = temp;
						GameCanvas.isPointerSelect = false;
						int le = MainObject.getDistance(temp.x, temp.y, GameScreen_2.player.x, GameScreen_2.player.y);
						// Within range, the focus is confirmed with effect 68 and any pending path
						// is dropped.
						if (le <= GameScreen_2.player.wFocus) {
							GameScreen_2.player.setPointFocus();
							isPaintInfoFocus = true;
							GameScreen_2.addEffectKill(68, GameScreen_2.player.ID, (byte) 0, GameScreen_2.ObjFocus.ID, GameScreen_2.ObjFocus.typeObject, 0, GameScreen_2.ObjFocus.hp, (byte) (GameScreen_2.ObjFocus.typeObject == 1 ? 0 : 1));
							posTam = null;
						}
						if (GameCanvas.isPointerSelect) {
							int vitri = (GameCanvas.loadmap.getTile(xPre, yPre));
							if (vitri == -1 || vitri == 1) {
								posTam = null;
							} else {
								GameScreen_2.player.toX = GameScreen_2.player.x;
								GameScreen_2.player.toY = GameScreen_2.player.y;
								posTam = GameCanvas.game.updateFindRoad(xPre / LoadMap.wTile, yPre / LoadMap.wTile, GameScreen_2.player.x / LoadMap.wTile, GameScreen_2.player.y / LoadMap.wTile, 100);
								if (posTam != null && posTam.length > 100) {
									posTam = null;
								}
								timeMove = 3;
								GameCanvas.isPointerSelect = false;
								Player.xFocus = xPre;
								Player.yFocus = yPre;
							}
						}

					}
				} else {
					if (GameScreen_2.player.Action == 4) {
						return;
					}
					int vitri = (GameCanvas.loadmap.getTile(xPre, yPre));
					// Tiles -1 and 1 cannot be walked to, so the tap clears the pending path.
					if (vitri == -1 || vitri == 1) {
						posTam = null;
						GameCanvas.isPointerSelect = false;
					} else {
						GameScreen_2.player.toX = GameScreen_2.player.x;
						GameScreen_2.player.toY = GameScreen_2.player.y;
						// The path search is limited to 100 steps, and longer results are dropped.
						// An active route gets timeMove 1, so the new path applies on the next
						// count instead of after three.
						posTam = GameCanvas.game.updateFindRoad(xPre / LoadMap.wTile, yPre / LoadMap.wTile, GameScreen_2.player.x / LoadMap.wTile, GameScreen_2.player.y / LoadMap.wTile, 100);
						if (posTam != null && posTam.length > 100) {
							posTam = null;
						}
						if (GameScreen_2.player.posTransRoad != null) {
							timeMove = 1;
						} else
							timeMove = 3;
						GameCanvas.isPointerSelect = false;
						Player.xFocus = xPre;
						Player.yFocus = yPre;
					}
				}
			} else {
				if (!isLevelPoint) {
					if (temp != null && temp.typeObject != 9 && temp.typeObject != 10 && !temp.isLuaThieng() && !temp.isDongBang) {
						vecfocus.removeAllElements();
						// Tapping the current target again fires its slot 2 skill; tapping another
						// object only changes focus.
						if (GameScreen_2.ObjFocus == temp) {
							if (Player.mhotkey[Player.levelTab][2].type == HotKey.SKILL) {
								GameCanvas.keyMyPressed[25] = true;
								GameCanvas.keyMyPressed[5] = true;
							}
							timeMove = 0;
							posTam = null;
						} else {
							if (!temp.canFocus()) {
								return;
							}
							temp.timeStand = 5;
							GameScreen_2.ObjFocus = temp;
						}
						GameCanvas.isPointerSelect = false;
					}
				}
			}
		}
		if (isLevelPoint) {
			// The pending path is handed over only when the player is not in Action 4 or 2 and has
			// no current quest.
			if (timeMove > 0) {// tự move
				if (timeMove == 1) {
					if (posTam != null && GameScreen_2.player.Action != 4 && GameScreen_2.player.Action != 2 && GameScreen_2.player.currentQuest == null) {
						GameScreen_2.player.xStopMove =GameScreen_2.player.yStopMove= 0;
						if (GameScreen_2.player.posTransRoad != null)
							GameScreen_2.player.countAutoMove = 1;
						GameScreen_2.player.resetMove();
						GameScreen_2.player.posTransRoad = posTam;
						posTam = null;
						Player.timeFocus = 9;
						if (Player.timeResetAuto <= 0 && Player.isAutoFire == 1)
							Player.setCurAutoFire();
					}
				}
				timeMove -= 1;
			}
		}
	}

	public MainObject setObjectNear(int xPre, int yPre) {
		MainObject temp = null;
		MainObject temp2 = null;
		// Candidates must be within 40 px of the tap, measured to a point hOne/4 above the
		// object's position. le shrinks to each new best distance, so the closest unvisited object
		// wins.
		int le = 40;
		boolean isSet = false;
		for (int j = 0; j < GameScreen_2.Vecplayers.size(); j++) {
			MainObject objtem = (MainObject) GameScreen_2.Vecplayers.elementAt(j);
			// On arena maps only objects of a different typePk, or typeObject 2, are eligible.
			// Elsewhere every object except the player and typeObject 9/10, frozen, fountain and
			// sacred-fire objects is eligible.
			boolean isAddAll = (GameScreen_2.infoGame.isMapArena(GameCanvas.loadmap.idMap) ? (objtem.typePk != GameScreen_2.player.typePk && objtem != null && objtem != GameScreen_2.player && objtem.typeObject != 9 && !objtem.isLuaThieng() && objtem.typeObject != 10 && !objtem.isDongBang) || objtem.typeObject == 2 : objtem != null && objtem != GameScreen_2.player && objtem.typeObject != 9 && !objtem.isDongBang && objtem.typeObject != 10 && !objtem.isThacNuoc() && !objtem.isLuaThieng());
			if (!isAddAll || (objtem.Action == 4 && objtem.typeObject == 1)) {
				continue;
			}
			int distance = MainObject.getDistance(xPre, yPre,objtem.x, objtem.y - objtem.hOne / 4);
			if (distance < le || (GameCanvas.loadmap.mapLang() && objtem.typeObject == 2 && distance < 40 && Player.isFocusNPC == true)) {
				// The first candidate is kept so that, once all candidates are in vecfocus, the
				// cycle restarts from it.
				if (isSet == false) {
					temp2 = objtem;
					isSet = true;
				}
				boolean isAdd = true;
				for (int i = 0; i < vecfocus.size(); i++) {
					MainObject objF = (MainObject) vecfocus.elementAt(i);
					if (objF != null && objtem.ID == objF.ID) {
						isAdd = false;
						break;
					}
				}
				if (isAdd) {
					le = distance;
					temp = objtem;
				}
				// With the NPC flag set, an NPC candidate is returned at once and the flag is
				// cleared.
				if ((objtem.typeObject == 2 && Player.isFocusNPC == true)) {
					vecfocus.addElement(temp);
					Player.isFocusNPC = false;
					Player.timeFocusNPC = 0;
					return temp;
				}
			}
		}
		// Every candidate had already been picked, so the list is cleared and the first candidate
		// is returned again.
		if (isSet == true && temp == null) {
			vecfocus.removeAllElements();
			temp = temp2;
		}
		if (temp != null) {
			vecfocus.addElement(temp);
		} else
			vecfocus.removeAllElements();
		return temp;
	}

	public void paintChangeTab(mGraphics g) {
		// The ring rotates 30 degrees per step: at timeChange 3 it is 90 degrees along. Buttons
		// are 45 degrees apart.
		int goc = gocBegin;
		if (timeChange > 0)
			goc -= timeChange * (360 / 12);
		for (int i = 0; i < 8; i++) {
			int x = xPointKill + CRes.cos(CRes.fixangle(goc)) * lSkill / 1000 + hShowInGame;
			int y = yPointKill + CRes.sin(CRes.fixangle(goc)) * lSkill / 1000;
			g.drawImage(AvMain.imgHotKey, x, y, 3, false);
			int index = Player.levelTab;
			if (i > 3) {
				index = Player.levelTab == 0 ? 1 : 0;
			}
			// Positions 0-3 show the current tab and 4-7 the other tab. The index skips slot 2,
			// which belongs to the centre button.
			HotKey hkey = Player.mhotkey[index][i % 4 + (i % 4 > 1 ? 1 : 0)];
			if (hkey != null && hkey.type == HotKey.SKILL) {
				Skill skill = MainListSkill.getSkillFormId(hkey.id);
				if (skill != null)
					skill.paint(g, x, y, 3);
			} else if (hkey != null && hkey.type == HotKey.POTION) {
				Item item = Item.getItemInventory(4, hkey.id);
				if (item != null) {
					item.paintItem(g, x, y, MainTabNew.wOneItem, 0, 3);
				}
			}
			goc -= (360 / 8);
		}
	}

	public void selectPointer(int i) {
		// Codes 0-4 are mPosOther button indexes. The negative codes come from the message icon
		// (-1), minimap (-4) and level-up icons (-3).
		switch (i) {
		case 5:
			mSound.playSound(41, mSound.volumeSound);
			GameScreen_2.gI().cmdQuickChat.perform();
			break;
		case -1:
			if (numMess > 0) {
				mSound.playSound(41, mSound.volumeSound);
				GameCanvas.mevent.init();
				GameCanvas.mevent.Show(GameCanvas.currentScreen);
				return;
			}
			break;
		case -4:
			if (!isMapchienthanh()) {
				MiniMapFull_Screen.gI().Show();
				mSound.playSound(41, mSound.volumeSound);
			}
			break;
		case -3:
			// Potential points open info tab 2 before skill points open tab 3.
			if (Player.diemTiemNang > 0) {
				mSound.playSound(41, mSound.volumeSound);
				GameCanvas.AllInfo.Show(GameCanvas.currentScreen);
				GameCanvas.AllInfo.selectTab = 2;
				return;
			} else if (Player.diemKyNang > 0) {
				mSound.playSound(41, mSound.volumeSound);
				GameCanvas.AllInfo.Show(GameCanvas.currentScreen);
				GameCanvas.AllInfo.selectTab = 3;
				return;
			}
			break;
		case 0:
			// In camera-drag mode the first press only leaves that mode.
			if (GameScreen_2.isMoveCamera) {
				GameScreen_2.isMoveCamera = false;
			} else {
				GameScreen_2.gI().cmdMenu.perform();
			}
			break;
		case 1:
			mSound.playSound(41, mSound.volumeSound);
			// Release within 500 ms of press opens text chat; a longer hold opens quick chat. Both
			// reset the hold state.
			if (mSystem.currentTimeMillis() - timeDownChat <= 500) {
				ChatTextField.gI().setChat();
				timeDownChat = -1;
				hClip = 0;
				return;
			}
			GameScreen_2.gI().cmdQuickChat.perform();
			timeDownChat = -1;
			hClip = 0;
			break;
		case 2:
			// A tab switch starts only when none is running and no typeBoss 2 target is focused.
			if (!(GameScreen_2.ObjFocus != null && GameScreen_2.ObjFocus.typeBoss == 2)) {
				if (timeChange == 0) {
					mSound.playSound(41, mSound.volumeSound);
					timeChange = 1;
					return;
				}
			}
			break;
		case 3:
			if (GameScreen_2.ObjFocus != null)
				Player.cmdNextFocus.perform();
			break;
		case 4:
			if (!ChatTextField.isShow) {
				GameCanvas.menu2.setAt_Quick();
			}
			break;
		}
	}
	
	public void paintParty(mGraphics g) {
		if(Player.party != null) {
			for (int i = 0; i < Player.party.vecPartys.size(); i++) {
				ObjectParty obj = (ObjectParty) Player.party.vecPartys.elementAt(i);
				if (obj.name.compareTo(GameScreen_2.player.name) != 0)
					if (obj.isRemove == false) {

					}
			}
		}
	}

	public void paintNameMap(mGraphics g) {
		// Each paint uses up one tick, so setNameMap's 80 gives 80 paints while updateInfoChar
		// moves the banner.
		if (PaintInfoGameScreen.timeNameMap > 0) {
			PaintInfoGameScreen.timeNameMap--;
			AvMain.paintDialog(g, GameCanvas.hw - wNameMap / 2 - 10, yNameMap, wNameMap + 20, 35, 12);
			mFont.tahoma_7b_white.drawString(g, namemap, GameCanvas.hw, yNameMap + 7, 2, false);
			mFont.tahoma_7_white.drawString(g, "- " + T.Area + (int) LoadMap.getAreaPaint() + " -", GameCanvas.hw, yNameMap + 20, 2, false);
		}
	}

	public void paintNameServer(mGraphics g, String nameserve) {
		if (PaintInfoGameScreen.timeNameMap > 0) {
			PaintInfoGameScreen.timeNameMap--;
			AvMain.paintDialog(g, GameCanvas.hw - wNameMap / 2 - 10, yNameMap, wNameMap + 20, 20, 12);
			mFont.tahoma_7b_white.drawString(g, nameserve, GameCanvas.hw, yNameMap + 4, 2, false);
		}
	}

	public void setNameServer(String nameserve) {
		// Shares the map-name banner timers, so a server name and a map name cannot show at once.
		PaintInfoGameScreen.timeNameMap = 80;
		wNameMap = mFont.tahoma_7b_white.getWidth(nameserve);
		yNameMap = GameCanvas.h / 8;
		vyNameMap = 0;
		if (wNameMap < 80)
			wNameMap = 80;
	}

	public static void setNameMap() {
		PaintInfoGameScreen.timeNameMap = 80;
		namemap = "map";
		// Falls back to the text "map" when names are not loaded or the id is outside the array.
		if (WorldMapScreen.namePos != null && GameCanvas.loadmap.idMap < WorldMapScreen.namePos.length)
			namemap = WorldMapScreen.namePos[GameCanvas.loadmap.idMap];
		wNameMap = mFont.tahoma_7b_white.getWidth(namemap);
		yNameMap = GameCanvas.h / 8;
		vyNameMap = 0;
		if (wNameMap < 80)
			wNameMap = 80;
	}

	/**
	 * Slide-out offset for HUD pieces: 0 means fully shown, and it grows up to about 100 while
	 * hidden.
	 */
	public static int hShowInGame = 0;
	/**
	 * Time of the last interaction; updateShowIngame hides the HUD after it goes idle.
	 */
	public static long timeDoNotClick = 0;

	public void updateShowIngame() {
		if (isShowInGame) {
			if (GameCanvas.isSmallScreen) {
				// The HUD hides after 15 s without a click on small screens, or 2 s otherwise.
				if ((GameCanvas.timeNow - timeDoNotClick) / 1000 > 15) {
					isShowInGame = false;
				}
			} else {
				if ((GameCanvas.timeNow - timeDoNotClick) / 1000 > 2) {
					isShowInGame = false;
				}
			}
			// While shown, the offset drops 20 per call to 0. While hidden, it rises 10 per call,
			// so hiding from 0 takes 10 calls.
			if (hShowInGame > 0) {
				hShowInGame -= 20;
				if (hShowInGame < 0)
					hShowInGame = 0;
			}
		} else {
			if (hShowInGame < 100)
				hShowInGame += 10;
		}
	}

	public static void setPosTouch() {
		// The bar layout moves button 2 to the bottom edge and button 4 to the left edge.
		if (isLevelPoint) {
			mPosOther[2][1] = GameCanvas.h - 31;
			mPosOther[4][0] = 0;
		} else {
			mPosOther[2][1] = GameCanvas.h - 145;
			mPosOther[4][0] = GameCanvas.hw - 20;
		}
	}

	public boolean isMapArena(int ID) {
		// Union of the battlefield and respawn-countdown map ids.
		return isMapChienTruong(ID) || isMapCountTime(ID);
	}

	/**
	 * The duel layout follows GameScreen_2.isShowHoiSinh, not a map id.
	 */
	public boolean isMapThachdau() {
		// The duel checks in this class all call this method, so the duel bars, the hidden player
		// and target panels, and the hidden tile coordinates all switch together with this flag.
		return GameScreen_2.isShowHoiSinh;
	}

	public boolean isMapchienthanh() {
		return GameCanvas.loadmap.idMap == 83 || GameCanvas.loadmap.idMap == 84 || GameCanvas.loadmap.idMap == 85 || GameCanvas.loadmap.idMap == 86 || GameCanvas.loadmap.idMap == 87;
	}

	public static boolean isMarket(int idMap) {
		return idMap == 82;
	}

	public boolean isMapChienTruong(int ID) {
		return ID == 61 || ID == 60 || ID == 58 || ID == 56 || ID == 54;
	}

	public boolean isMapCountTime(int ID) {
		return ID == 59 || ID == 57 || ID == 55 || ID == 53;
	}

	public void setCountTimeHS(int idMap, long timeStart, int timeHS2) {
		if (isMapCountTime(idMap)) {
			isCountTime = true;
			// timeStart is in milliseconds and timeHS2 in seconds. Example: 1000000 ms and 30 give
			// a target of second 1030.
			curTimeHS = (int) (timeStart / 1000 + timeHS2);
		} else {
			isCountTime = false;
			timeHS = 0;
		}
	}

	public void countTimeHS() {
		if (isCountTime) {
			// Once the remaining seconds go negative, the next call ends the countdown.
			if (timeHS >= 0) {
				timeHS = (int) (curTimeHS - mSystem.currentTimeMillis() / 1000);
			} else {
				isCountTime = false;
				timeHS = 0;
			}
		}
	}

	public void paintTimeHS(mGraphics g) {
		if (isCountTime) {
			if (timeHS >= 0) {
				// Drawn centred, 15 px below side button 0.
				AvMain.Font3dWhite(g, T.backBattlefield + timeHS + "s", GameCanvas.hw, mPosOther[0][1] + 15, 2);
			}
		}
	}

	public boolean isMapDark(int idMap) {
		return idMap == 52 || idMap == 62 || (idMap >= 42 && idMap <= 45);
	}

	public boolean isMapLight(int idMap) {
		return idMap == 51 || (idMap >= 37 && idMap <= 41);
	}

	public boolean isMapPetcage(int idMap) {
		return idMap == 50;
	}

	public boolean ismapHouse(int idMap) {
		return idMap == 60 || idMap == 58 || idMap == 56 || idMap == 54;
	}

	public void setSttArena(byte houseID, byte totalHouse2, short totalPlayers) {
		// House ids map to slots: 4→1, 5→2, 2→3, and any other id→0. A count of -1 keeps the
		// stored value.
		if (houseID != -1) {
			int numH = 0;
			switch (houseID) {
			case 4:
				numH = 1;
				break;
			case 5:
				numH = 2;
				break;
			case 2:
				numH = 3;
				break;
			}
			if (totalHouse2 != -1)
				totalHouse[numH] = totalHouse2;
			if (totalPlayers != -1)
				totalPlayer[numH] = totalPlayers;
		}
	}

	public void paintSttArena(mGraphics g, int xbegin, int ybegin, int h3, int h1) {
		AvMain.Font3dWhite(g, T.infoArena, xbegin - 5, ybegin - h1 * 2, 0);
		int h2 = h1;
		// f cycles 0-2 every 3 ticks to animate the fraPk frames.
		int f = GameCanvas.gameTick / 3 % 3;
		int id = typePaint[4];
		imgArenaIcon.drawFrame(id, xbegin, ybegin - h2, 0, 3, g);
		AvMain.Font3dWhite(g, GameScreen_2.player.markKiller + "", xbegin + h3, ybegin - h2 - 3, 0);
		for (int i = 0; i < totalHouse.length; i++) {
			if (totalHouse[i] > 0) {
				// Occupied slots use row typePK[i]; empty slots use row typePK[4] and sit 2 px
				// higher. Example: slot 1 at f=2 draws frame 4*3+2 = 14.
				AvMain.fraPk.drawFrame(typePK[i] * 3 + f, xbegin, ybegin + h1 * i + 2, 0, 3, g);
			} else
				AvMain.fraPk.drawFrame(typePK[4] * 3 + f, xbegin, ybegin + h1 * i, 0, 3, g);
			id = typePaint[i];
			imgArenaIcon.drawFrame(id, xbegin + h3, ybegin + h1 * i - 2, 0, 3, g);
			AvMain.Font3dWhite(g, totalHouse[i] + "", xbegin + h3 + 10, ybegin + h1 * i - 3, 0);
			g.drawRegion(MainTabNew.imgTab[3], 0, 16 * (2), 16, 16, 0, xbegin + h3 * 3, ybegin + h1 * i, 3, false);
			AvMain.Font3dWhite(g, totalPlayer[i] + "", xbegin + h3 * 3 + 10, ybegin + h1 * i - 3, 0);
		}
	}

	public void resetShip() {
		eff = null;
		isShipMove = false;
	}

	public void paintShip(mGraphics g) {
		// The first call on a ship map only creates the effect and paints nothing.
		if (GameCanvas.loadmap.idMap == 19) {
			if (eff == null) {
				eff = new EffectAuto(50, 1080, 96, 0, 0, 1, 0);
				return;
			}
			eff.update();
			if (!isShipMove) {
				eff.paint(g);
			} else {
				eff.x += 2;
				
				eff.paint(g);
				GameScreen_2.player.dyWater = 0;
				GameScreen_2.player.Action=0;
				GameScreen_2.player.Direction=3;
				GameScreen_2.player.x = eff.x + 30;
				GameScreen_2.player.y = eff.y - 40;
				GameScreen_2.player.updateActionPerson();
				GameScreen_2.player.paintPlayer(g, -1);
				// Past x 1200, the ship screen opens with typeMap 1.
				if (eff.x > 1200) {
					ShipScr.gI().typeMap = 1;
					ShipScr.gI().Show();
				}
			}
		}else if (GameCanvas.loadmap.idMap == 67) {
			if (eff == null) {
				eff = new EffectAuto(50, 360, 672, 0, 0, 1, 0);
				return;
			}
			eff.update();
			if (!isShipMove) {
				eff.paint(g);
			} else {
				eff.x += 2;
				eff.paint(g);
				GameScreen_2.player.dyWater = 0;
				GameScreen_2.player.Action=0;
				GameScreen_2.player.Direction=3;
				GameScreen_2.player.x = eff.x + 30;
				GameScreen_2.player.y = eff.y - 40;
				GameScreen_2.player.updateActionPerson();
				GameScreen_2.player.paintPlayer(g, -1);
				// On map 67 the ship screen opens past x 480, with typeMap 3.
				if (eff.x > 480) {
					ShipScr.gI().typeMap = 3;
					ShipScr.gI().Show();
				}
			}
		}
	}
	
	int xPos_minimap = 0, yPos_minimap = 0;
	public void paintPos_minimap(mGraphics g, int xBp, int yBp) {
		if (isMapThachdau()) {
			return;
		}
		// Shows the player's tile coordinates, hidden in the duel layout.
		xPos_minimap = GameScreen_2.player.x/LoadMap.wTile;
		yPos_minimap = GameScreen_2.player.y/LoadMap.wTile;

		mFont.tahoma_7_yellow.drawString(g, xPos_minimap+":"+yPos_minimap, (xBp), yBp, 1, false);
	}
	public static void paintinfo18plush(mGraphics g) {
		if(paint18plush==0) {
			return;
		}
		GameCanvas.resetTrans(g);
		// On the game screen the strip starts at x 110; elsewhere it starts at 0.
		int _INFO = (GameCanvas.currentScreen==GameCanvas.game?110:0);
		int   wtxt = mFont.tahoma_7_white.getWidth("18+ Chơi quá 180 phút mỗi ngày sẽ hại sức khỏe.");

		// A 60% black strip as wide as the text keeps the warning readable.
		g.setColor(0x000000, 0.60f);
		g.fillRect(_INFO, 0, wtxt, 12, false);
		
		mFont.tahoma_7_white.drawString(g, "18+ Chơi quá 180 phút mỗi ngày sẽ hại sức khỏe.", _INFO, 0, 0, false);
	}

	public void paintIconClan(mGraphics g) {
		if(!isMapchienthanh()) {
			return;
		}
		// Shown only on maps 83-87 and only once a clan icon id is set.
		if(idicon ==-1) {
			return;
		}
		MainImage icon = ObjectData.getImageIconClan((short)idicon);
		// Nothing is drawn while the icon image is still null. Otherwise the name is centred at
		// the top and the icon is placed right of centre, offset by the name's width.
		if (icon.img != null) {
			AvMain.Font3dColor(g, nameclan.toUpperCase(), GameCanvas.w/2, 5, 2, (byte) 0);
			int w = mFont.tahoma_7_black.getWidth(nameclan);
			int x = GameCanvas.w/2 + w;
			g.drawImage(icon.img, x, 10, 3, false);
		}
	}
}
