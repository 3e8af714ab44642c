/*
 * Runs the client's frame loop over shared static state. Input threads only queue events through
 * post, and the synchronized update drains them, advances the current screen and routes key and
 * pointer handling to the topmost layer: dialog, then menu, then sub-dialog, then screen. paint
 * draws the same layers in the reverse order and resets translation and clip between them. Screens
 * read the pointer flags and key arrays during update, and the one-frame flags are cleared at its
 * end, so a tap is visible for exactly one frame. The dialog helpers build a MsgDialog or
 * InputDialog and install it as currentDialog, replacing any open one.
 */
package Main;

import CLib.mFont;
import CLib.mGraphics;
import CLib.mImage;
import CLib.mSound;
import CLib.mSystem;
import CLib.mVector;

import GameObjects.MainItem;
import GameObjects.MainQuest;
import GameObjects.PetItem;

import GameScreen.Buy_Sell_Screen;
import GameScreen.Clan_Screen;
import GameScreen.CreateChar;
import GameScreen.EventScreen;
import GameScreen.GameScreen_2;
import GameScreen.Info_Other_Player;
import GameScreen.LoadMapScreen;
import GameScreen.LoginScreen;
import GameScreen.LogoScreen;
import GameScreen.MainScreen;
import GameScreen.PaintInfoGameScreen;
import GameScreen.SelectCharScreen;
import GameScreen.StoryScreen;
import GameScreen.TabScreenNew;
import GameScreen.WorldMapScreen;

import BraviVik.InputDialog;
import BraviVik.MainTabNew;
import BraviVik.MsgChat;
import BraviVik.MsgDialog;
import BraviVik.PopupChat;
import BraviVik.iCommand;
import BraviVik.infoShow;

import IxmeNia.LoadMap;
import IxmeNia.MiniMap;
import IxmeNia.MiniMapFull_Screen;
import IxmeNia.SaveImageRMS;

import Map.ItemMap;
import Map.MapBackGround;

import Model.AvMain;
import Model.CRes;
import Model.FrameImage;
import Model.Menu2;
import Model.T;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

import netcommand.global.ReadMessenge;

/**
 * The static hub of the game: screen size, frame clock, input state, the current screen and
 * dialogs, and the long-lived screens and objects. TemCanvas calls init once (after choosing
 * mGraphics.zoomLevel), then update and paint every frame, and hands input over through
 * pointerPressed/Dragged/Released and keyPressed/keyReleased. Input is queued and applied at the
 * start of the next update, at most one press, release or key change per frame, so every screen
 * sees a press before its release.
 */
public class GameCanvas {
	/** Server-list URL; the page answers "#" then "name:host:port:lang" entries split by ','. */
	public static String linkIP = System.getProperty("knightage.linkIP", "http://127.0.0.1:18586/serverlist");

	/** Screen size in logical pixels (device pixels / mGraphics.zoomLevel). */
	public static int w, h, hw, hh;
	public static int hText = 12, hCommand = 30, wCommand = 40, hLoad;
	/**
	 * isSmallScreen is set by init for widths under 240 logical pixels.
	 */
	public static boolean isTouch = true, isSmallScreen, lowGraphic;
	/**
	 * Counts calls to update from 0, one per frame.
	 */
	public static int gameTick;
	/**
	 * Read once at the start of each frame, so everything updated in that frame shares one time.
	 */
	public static long timeNow;
	/** When the pending login was sent (0 = none); the loading screen gives up after 15 s. */
	public static long countLogin;
	/** Earliest time the server allows the next login (LAST_LOGIN), 0 = now. */
	public static long timenextLogin;

	/**
	 * Set from the first byte of the RMS record "indexServer"; stays 0 when there is no record.
	 */
	public static byte IndexServer;
	/** Per entry of mSystem.listServer: 0 = Vietnamese. */
	public static byte[] langServer = new byte[0];
	public static boolean isVNLanguage = true;
	public static T t;
	public static short IndexCharPar;
	/** Resource index saved as RMS "isIndexRes", -1 when none. */
	public static byte IndexRes = -1;
	public static byte naptien;

	/**
	 * Its update runs every frame even behind a dialog, but its key and pointer handlers run only
	 * when nothing is on top of it.
	 */
	public static MainScreen currentScreen;
	/**
	 * currentDialog takes input before everything else; subDialog (chat, pet info) ranks below the
	 * menu.
	 */
	public static AvMain currentDialog, subDialog;
	/**
	 * init creates game, load, loadmap, login, selectChar, worldmap, minimap, AllInfo, mevent,
	 * saveImage, readMessenge, menu2 and msgchat; init does not create the other screen fields.
	 */
	public static GameScreen_2 game;
	public static LoadMapScreen load;
	public static LoadMap loadmap;
	public static LoginScreen login;
	public static SelectCharScreen selectChar;
	public static CreateChar createChar;
	public static StoryScreen story;
	public static WorldMapScreen worldmap;
	public static MiniMap minimap;
	public static MiniMapFull_Screen fullMiniMap;
	public static TabScreenNew AllInfo, shopNpc, foodPet;
	public static Buy_Sell_Screen buy_sell;
	public static Clan_Screen clan;
	public static Info_Other_Player info_other_player;
	public static infoShow showMount;
	public static EventScreen mevent;
	public static MapBackGround mapBack;
	public static SaveImageRMS saveImage;
	public static ReadMessenge readMessenge;
	/**
	 * update reads menu2.isShowMenu without a null check, so init must have run before the first
	 * frame.
	 */
	public static Menu2 menu2;
	/**
	 * start_Chat_Dialog reuses this same object, so chat state carries over between openings.
	 */
	public static MsgChat msgchat;

	/**
	 * Indexes: 2/4/6/8 up/left/right/down, 5 fire, 10 '*', 11 '#', 12/13 left/right soft key,
	 * 20 + d digit d.
	 */
	public static boolean[] keyMyHold = new boolean[30], keyMyPressed = new boolean[30];
	/** Pointer now, and where the current press began. */
	public static int px, py, pxLast, pyLast;
	/**
	 * isPointerMove stays set from crossing MOVE_MIN until the next press; Select, Click and
	 * Release last one frame; isPointerEnd is cleared here only by a new press.
	 */
	public static boolean isPointerDown, isPointerMove, isPointerSelect, isPointerClick, isPointerRelease, isPointerEnd;
	/** Drag distance (logical px) past which a press becomes a move and no longer a tap. */
	static final int MOVE_MIN = 5;
	/**
	 * Event kinds, stored as element 0 of each queued {type, a, b} array.
	 */
	static final int P_DOWN = 0, P_DRAG = 1, P_UP = 2, K_DOWN = 3, K_UP = 4;
	/**
	 * FIFO that input threads fill and update drains, guarded by its own monitor.
	 */
	private static final mVector events = new mVector("GameCanvas events");

	/** Runs once, from TemCanvas, before anything else loads; width/height are logical. */
	public static void init(int width, int height) {
		w = width;
		h = height;
		hw = w / 2;
		hh = h / 2;
		// Example: a device 480 pixels wide at zoom 2 gives w = 240, which is not small.
		isSmallScreen = w < 240;
		mFont.init();
		t = new T();
		loadImages();
		PaintInfoGameScreen.loadPaintInfo();
		StoryScreen.setTypeStory();
		mSound.init(10, 58);
		loadRecords();
		readMessenge = new ReadMessenge();
		menu2 = new Menu2();
		msgchat = new MsgChat();
		mevent = new EventScreen();
		loadmap = new LoadMap();
		minimap = new MiniMap();
		saveImage = new SaveImageRMS();
		// game comes from the gI singleton; the other screens are fresh instances.
		game = GameScreen_2.gI();
		load = new LoadMapScreen();
		worldmap = new WorldMapScreen();
		login = new LoginScreen();
		selectChar = new SelectCharScreen();
		AllInfo = new TabScreenNew();
		// Shown last, once every shared object that a screen may reach through GameCanvas exists.
		new LogoScreen().Show();
	}

	/**
	 * Example: img("logo") loads "/interface/logo.img".
	 */
	private static mImage img(String name) {
		return mImage.createImage("/interface/" + name + ".img");
	}

	/**
	 * Wraps the sheet with a frame size of fw by fh pixels.
	 */
	private static FrameImage fra(String name, int fw, int fh) {
		return new FrameImage(img(name), fw, fh);
	}

	/**
	 * Gives 0 for a missing image, so the width fields derived from it become 0 without throwing.
	 */
	private static int wOf(mImage m) {
		return m == null || m.image == null ? 0 : mImage.getImageWidth(m.image);
	}

	/** The shared interface images nothing else loads (sizes in ASSETS.md). */
	static void loadImages() {
		LoginScreen.logo = img("logo");
		AvMain.imgSelect = img("select");
		AvMain.imgSelect_1 = img("select1");
		AvMain.imgcolorhpmp_back = img("hpmpback");
		AvMain.imgcolorhpmp = img("hpmp");
		AvMain.imgcolorhpSmall_back = img("hpsmallback");
		AvMain.imgcolorhpSmall = img("hpsmall");
		AvMain.imgDelaySkill = img("delayskill");
		AvMain.imgInfo = img("info");
		AvMain.imgBackInfo = img("backinfo");
		AvMain.img18Plus = img("18plus");
		AvMain.imgPopup = img("popup");
		AvMain.imghpmp = img("iconhpmp");
		AvMain.imgHotKey = img("hotkey");
		AvMain.imgHotKey2 = img("hotkey2");
		AvMain.imgtextfield = img("textfield");
		AvMain.imgicongt = img("icongt");
		AvMain.imgGlass = img("glass");
		AvMain.imgLoadImg = img("loading");
		AvMain.fraQuest = fra("quest", 16, 16);
		AvMain.fraObjMiniMap = fra("objminimap", 5, 5);
		AvMain.fraPk = fra("pk", 16, 16);
		AvMain.fraDiamond = fra("diamond", 16, 16);
		// Loads tab0..tab2 and hitscr0..hitscr2; hit sizes are recorded only for images that
		// loaded, and the others keep their previous values.
		for (int i = 0; i < 3; i++) {
			AvMain.tab[i] = img("tab" + i);
			AvMain.imghitScr[i] = img("hitscr" + i);
			if (AvMain.imghitScr[i] != null && AvMain.imghitScr[i].image != null) {
				PaintInfoGameScreen.imgHitWidth[i] = mImage.getImageWidth(AvMain.imghitScr[i].image);
				PaintInfoGameScreen.imgHitHeight[i] = mImage.getImageHeight(AvMain.imghitScr[i].image);
			}
		}
		AvMain.wimg = wOf(AvMain.tab[0]);
		PaintInfoGameScreen.WBlackclolor = wOf(AvMain.imgcolorhpmp_back);
		PaintInfoGameScreen.WRedclor = wOf(AvMain.imgcolorhpmp);
		// The number of tab_ images follows imgTab's length; a length of 4 loads tab_0 through
		// tab_3.
		for (int i = 0; i < MainTabNew.imgTab.length; i++)
			MainTabNew.imgTab[i] = img("tab_" + i);
		PopupChat.mPopup[0] = img("popup0");
		PopupChat.mPopup[1] = img("popup1");
		PaintInfoGameScreen.fraEvent = fra("event", 16, 16);
		PaintInfoGameScreen.fraStatusArea = fra("statusarea", 12, 12);
		PaintInfoGameScreen.fralevelup = fra("levelup", 12, 12);
		PaintInfoGameScreen.imgauto = img("auto");
		PaintInfoGameScreen.imgxp = img("x2xp");
		PaintInfoGameScreen.fraFocusIngame = fra("focusingame", 16, 16);
		PaintInfoGameScreen.imgArenaIcon = fra("arenaicon", 12, 12);
		WorldMapScreen.fraMyPos = fra("mypos", 8, 8);
		// A new array is made on every call, replacing the previous one.
		ItemMap.img_HouseArena_Die = new FrameImage[4];
		for (int i = 0; i < 4; i++)
			ItemMap.img_HouseArena_Die[i] = fra("housedie" + i, 64, 64);
	}

	/** Saved server index, user name and password, and resource index. */
	static void loadRecords() {
		// Only the first byte is used; a missing or empty record leaves the default.
		byte[] d = CRes.loadRMS("indexServer");
		if (d != null && d.length > 0)
			IndexServer = d[0];
		d = CRes.loadRMS("isIndexRes");
		if (d != null && d.length > 0)
			IndexRes = d[0];
		d = CRes.loadRMS("user_pass");
		// Both fields are reset first, so a missing record gives empty strings, and a record that
		// ends after the name keeps the name with an empty password.
		LoginScreen.username = LoginScreen.password = "";
		if (d != null) {
			try {
				// The record holds two strings in DataOutputStream.writeUTF format, name first.
				DataInputStream in = new DataInputStream(new ByteArrayInputStream(d));
				LoginScreen.username = in.readUTF();
				LoginScreen.password = in.readUTF();
			} catch (Exception e) {
			}
		}
	}

	// ---------------------------------------------------------------- frame

	/** One game frame: the clock, queued input, then the screen and whatever is on top of it. */
	public static synchronized void update() {
		timeNow = mSystem.currentTimeMillis();
		gameTick++;
		// Queued input is applied before any screen runs, so this frame's update already sees it.
		applyInput();
		if (currentScreen != null)
			currentScreen.update();
		// Only the first layer present in this chain gets key and pointer handling for the frame.
		if (currentDialog != null) {
			currentDialog.update();
		} else if (menu2.isShowMenu) {
			menu2.updateMenuKey();
			menu2.updateMenu();
		} else if (subDialog != null) {
			subDialog.update();
		} else if (currentScreen != null) {
			currentScreen.updatekey();
			currentScreen.updatePointer();
		}
		// one-frame pointer events end with the frame
		isPointerSelect = isPointerClick = isPointerRelease = false;
		// The release frame still sees isPointerMove (it decides isPointerSelect), and the flag is
		// cleared only at that frame's end.
		if (!isPointerDown)
			isPointerMove = false;
	}

	/** Paints the screen, then the menu, the sub-dialog and the dialog over it. */
	public static synchronized void paint(mGraphics g) {
		// Reset before each layer, because translate is cumulative and a layer may leave a
		// translation or clip behind.
		resetTrans(g);
		// With no screen yet, the frame is plain black.
		if (currentScreen == null) {
			g.setColor(0);
			g.fillRect(0, 0, w, h, false);
			return;
		}
		currentScreen.paint(g);
		resetTrans(g);
		if (menu2.isShowMenu)
			menu2.paintMenu(g);
		if (subDialog != null) {
			resetTrans(g);
			subDialog.paint(g);
		}
		if (currentDialog != null) {
			resetTrans(g);
			currentDialog.paint(g);
		}
		// Leaves g at the origin with a full-screen clip for the caller.
		resetTrans(g);
	}

	/** Back to no translation and the whole screen as clip. */
	public static void resetTrans(mGraphics g) {
		// Translating by minus the current offset brings the origin back to (0, 0).
		g.translate(-g.getTranslateX(), -g.getTranslateY());
		g.setClip(0, 0, w, h);
	}

	// ---------------------------------------------------------------- input

	private static void post(int type, int a, int b) {
		// Posting runs on input threads while applyInput drains on the frame thread, so both lock
		// events.
		synchronized (events) {
			events.addElement(new int[] { type, a, b });
		}
	}

	/** Pointer at logical (x, y), from any thread. */
	public static void pointerPressed(int x, int y) {
		post(P_DOWN, x, y);
	}

	public static void pointerDragged(int x, int y) {
		post(P_DRAG, x, y);
	}

	public static void pointerReleased(int x, int y) {
		post(P_UP, x, y);
	}

	/**
	 * keyCode: a typed character (digits, '*', '#', letters), or -1..-4 up/down/left/right, -5
	 * fire, -6/-7 left/right soft key, -8 delete.
	 */
	public static void keyPressed(int keyCode) {
		post(K_DOWN, keyCode, 0);
	}

	public static void keyReleased(int keyCode) {
		post(K_UP, keyCode, 0);
	}

	/** keyMyHold index of a key code, or -1. */
	static int keyIndex(int code) {
		// Example: '7' maps to 27. Letters and -8 give -1, so they are not tracked in the arrays
		// but are still passed to keypress.
		if (code >= '0' && code <= '9')
			return 20 + code - '0';
		switch (code) {
			case '*': return 10;
			case '#': return 11;
			case -1: return 2;
			case -2: return 8;
			case -3: return 4;
			case -4: return 6;
			case -5: return 5;
			case -6: return 12;
			case -7: return 13;
			default: return -1;
		}
	}

	/**
	 * Pops events from the front until one key change, press or release is applied, then returns
	 * and leaves the rest for later frames. Drags are consumed in the loop, so several drags merge
	 * into the latest position.
	 */
	private static void applyInput() {
		while (true) {
			int[] e;
			synchronized (events) {
				if (events.size() == 0)
					return;
				e = (int[]) events.elementAt(0);
				events.removeElementAt(0);
			}
			int type = e[0];
			if (type == K_DOWN || type == K_UP) {
				int k = keyIndex(e[1]);
				if (k >= 0) {
					// Hold follows the latest change; pressed is latched with OR and stays set
					// until it is taken or cleared.
					keyMyHold[k] = type == K_DOWN;
					keyMyPressed[k] |= type == K_DOWN;
				}
				// Only presses are dispatched, with the raw code, to the top layer; the menu is
				// not part of this chain.
				if (type == K_DOWN) {
					if (currentDialog != null)
						currentDialog.keypress(e[1]);
					else if (subDialog != null)
						subDialog.keypress(e[1]);
					else if (currentScreen != null)
						currentScreen.keyPress(e[1]);
				}
				return;
			}
			// Every pointer event moves px and py, including releases.
			px = e[1];
			py = e[2];
			if (type == P_DOWN) {
				pxLast = px;
				pyLast = py;
				isPointerDown = true;
				// Per-gesture flags restart here, including isPointerEnd.
				isPointerMove = isPointerEnd = isPointerSelect = false;
				return;
			}
			if (type == P_DRAG) {
				// The distance is measured from the press origin and must exceed MOVE_MIN: from
				// (100, 100), a drag to (105, 100) stays a tap, while (106, 100) makes it a move
				// that lasts even if the pointer returns.
				if (Math.abs(px - pxLast) > MOVE_MIN || Math.abs(py - pyLast) > MOVE_MIN)
					isPointerMove = true;
				continue;
			}
			// release: a tap unless it moved or the gesture was ended (isPointerEnd)
			isPointerDown = false;
			isPointerRelease = true;
			// A click ignores movement; a select also needs the pointer not to have moved.
			isPointerClick = !isPointerEnd;
			isPointerSelect = !isPointerMove && !isPointerEnd;
			// A pointer release also drops every held key.
			clearKeyHold();
			return;
		}
	}

	public static boolean isPoint(int x, int y, int w, int h) {
		// Half-open bounds: x = 10 and w = 20 accept px from 10 to 29.
		return px >= x && px < x + w && py >= y && py < y + h;
	}

	/** A tap inside the rectangle; the caller clears isPointerSelect when it takes it. */
	public static boolean isPointSelect(int x, int y, int w, int h) {
		return isPointerSelect && isPoint(x, y, w, h);
	}

	/** The pointer is down inside the rectangle. */
	public static boolean isPointer(int x, int y, int w, int h) {
		return isPointerDown && isPoint(x, y, w, h);
	}

	/** The current press began inside the rectangle. */
	public static boolean isPointLast(int x, int y, int w, int h) {
		// Uses the press origin, so a drag that began inside the rectangle counts after leaving
		// it.
		return pxLast >= x && pxLast < x + w && pyLast >= y && pyLast < y + h;
	}

	public static void clearKeyHold() {
		for (int i = 0; i < keyMyHold.length; i++)
			keyMyHold[i] = false;
	}

	public static void clearKeyHold(int k) {
		keyMyHold[k] = false;
	}

	public static void clearKeyPressed() {
		for (int i = 0; i < keyMyPressed.length; i++)
			keyMyPressed[i] = false;
	}

	public static void clearKeyPressed(int k) {
		keyMyPressed[k] = false;
	}

	/** Whether key k was pressed since last taken; takes it. */
	public static boolean isKeyPressed(int k) {
		// Read and clear, so only the first caller sees a given press.
		boolean r = keyMyPressed[k];
		keyMyPressed[k] = false;
		return r;
	}

	/** Held direction: 0 down, 1 up, 2 left, 3 right. */
	public static boolean keyMove(int dir) {
		// Example: dir 3 reads index 6, the right key.
		return keyMyHold[dir == 0 ? 8 : dir == 1 ? 2 : dir == 2 ? 4 : 6];
	}

	/** Drops all key and pointer state. */
	public static void clearAll() {
		clearKeyHold();
		clearKeyPressed();
		// Leaves isPointerEnd and the pointer coordinates unchanged.
		isPointerDown = isPointerMove = isPointerSelect = isPointerClick = isPointerRelease = false;
	}

	// ---------------------------------------------------------------- dialogs

	public static void end_Dialog() {
		// Leaves subDialog and the menu as they are.
		currentDialog = null;
	}

	/** Closes the tutorial hint (a MainHelp bubble in currentDialog), and nothing else. */
	public static void end_Dialog_Help() {
		// Any other dialog, or a MsgDialog without isHelp, stays open.
		if (currentDialog instanceof MsgDialog && ((MsgDialog) currentDialog).isHelp)
			currentDialog = null;
	}

	private static MsgDialog open() {
		// The previous dialog is simply overwritten; nothing is called on it.
		MsgDialog d = new MsgDialog();
		currentDialog = d;
		return d;
	}

	/** A message with a close button. */
	public static void start_Ok_Dialog(String s) {
		start_Ok_Dialog(s, (byte) -1);
	}

	/** A message whose button has command index action (15 from INFO_FROM_SERVER); it closes. */
	public static void start_Ok_Dialog(String s, byte action) {
		// The close button goes in the middle slot of setInfo; the other two stay empty.
		open().setInfo(s, null, new iCommand(T.close, action), null);
	}

	/** A message while waiting; cmd (may be null) is its only button. */
	public static void start_Wait_Dialog(String s, iCommand cmd) {
		open().setWait(s, cmd);
	}

	/** Confirm: cmd, or cancel. */
	public static void start_Left_Dialog(String s, iCommand cmd) {
		// cmd takes the left slot and a cancel with action -1 takes the right.
		open().setInfo(s, cmd, null, new iCommand(T.cancel, -1));
	}

	/** A message with only cmd, in the centre. */
	public static void start_Center_Dialog_Only(String s, iCommand cmd) {
		open().setInfo(s, null, cmd, null);
	}

	/** A message with a choice of commands. */
	public static void start_Select_Dialog(String s, mVector cmds) {
		open().setSelect(s, cmds);
	}

	/** Longer text under a title, with a close button. */
	public static void start_Show_Dialog(String text, String title) {
		open().setShow(text, title);
	}

	/** Server notice whose content is a link to download from. */
	public static void start_Download_Dialog(String title, String content) {
		open().setDownload(title, content);
	}

	public static void start_More_Input_Dialog(String[] labels, iCommand ok, short type, short id, String title) {
		InputDialog d = new InputDialog();
		d.setinfo(labels, ok, type, id, title);
		// Replaces any open dialog, just as open() does.
		currentDialog = d;
	}

	public static void start_More_Input_Dialog(String[] labels, iCommand ok, short type, short id, String title,
			String[] defaults, byte numUpDown) {
		InputDialog d = new InputDialog();
		d.setinfo(labels, ok, type, id, title, defaults, numUpDown);
		currentDialog = d;
	}

	/** Opens the chat window (msgchat) as the sub-dialog. */
	public static void start_Chat_Dialog() {
		// Sits under currentDialog, so dialogs still paint and take input over the chat.
		subDialog = msgchat;
	}

	public static void start_Open_Box(String title, String imgName, MainItem[] items, byte idMaterial, byte idSmallIcon) {
		open().setOpenBox(title, imgName, items, idMaterial, idSmallIcon);
	}

	/** The pet dialog (type 14) as the sub-dialog; isInven_Equip 0 container, 1 equipped. */
	public static void start_Pet_Info(PetItem pet, byte isInven_Equip) {
		MsgDialog d = new MsgDialog();
		d.setPet(pet, isInven_Equip);
		// Set as the sub-dialog, so a dialog opened afterwards covers it.
		subDialog = d;
	}

	public static void start_Quest_DialogRead(MainQuest q) {
		// The quest name is used as the title.
		open().setShow(q.getStrShowDialog(), q.name);
	}

	/** Progress of the data update, MsgDialog.curupdate of maxupdate. */
	public static void start_Update_Data() {
		open().setUpdate();
	}

	/** A one-line client message sliding up in the game HUD for 120 frames. */
	public static void addInfoChar(String s) {
		// Replaces any line still showing; resetting the timer to 0 and the offset to 20 restarts
		// its slide.
		PaintInfoGameScreen info = GameScreen_2.infoGame;
		info.strInfoCharCline = s;
		info.timeInfoCharCline = 0;
		info.ydInfoChar = 20;
	}

	/** Queues a server message for the scrolling HUD banner. */
	public static void addInfoCharServer(String s) {
		// Appended, so server messages show in arrival order.
		GameScreen_2.VecInfoChar.addElement(s);
	}
}
