/*
 * Runs each frame of the world. update advances every object in Vecplayers, dropping the stopped
 * or removed ones, then the map items, the effect lists, the countdowns and the HUD queues, and
 * moves the camera last. paint draws the background, then the map shifted by the camera, the
 * ground effects, the objects sorted by y, the upper effects and the numbers, and finally the HUD
 * in screen coordinates. Most state is static and shared: server handlers and other screens fill
 * and read the player, the focus, the object list and the effect vectors through the add and find
 * methods. RemoveLoadMap clears the area state and Remove_ChangeMap the map state. Path finding is
 * a separate breadth-first search over the tiles.
 */
package GameScreen;

import CLib.mFont;
import CLib.mGraphics;
import CLib.mHashtable;
import CLib.mImage;
import CLib.mSystem;
import CLib.mVector;

import DrameTro.AnimateEffect;
import DrameTro.EffectEnd;
import DrameTro.EffectNum;
import DrameTro.MainEffect;

import GameObjects.AutoGetItem;
import GameObjects.DataSkillEff;
import GameObjects.GameData;
import GameObjects.MainHelp;
import GameObjects.MainItem;
import GameObjects.MainObject;
import GameObjects.MainRMS;
import GameObjects.Object_Effect_Skill;
import GameObjects.Pet;
import GameObjects.Player;
import GameObjects.TimecountDown;

import BraviVik.ChatTextField;
import BraviVik.MainTabNew;
import BraviVik.TabShopNew;
import BraviVik.iCommand;

import Main.GameCanvas;
import Main.ImageEffect;
import Main.ImageEffectAuto;

import Map.ItemMap;
import Map.MainItemMap;

import Model.AvMain;
import Model.CRes;
import Model.CharCountDown;
import Model.EffectManager;
import Model.FrameImage;
import Model.Menu2;
import Model.Point;
import Model.T;
import Model.mCamera;

import IxmeNia.LoadMap;

import netcommand.Cmd_Message;
import netcommand.global.GlobalService;

/**
 * The game screen (GameCanvas.game): the world the character walks in. It holds the objects of
 * the current map and area, the effects and the info queues, runs them each tick, draws the map,
 * the objects in depth order, the effects and then the HUD (infoGame), and passes keys and
 * touches to the player, the focus and the menu.
 */
public class GameScreen_2 extends MainScreen {

    /**
     * Set by the constructor, so gI returns the most recently built screen.
     */
    static GameScreen_2 instance;
    public static Player player;
    /**
     * Cleared when its object is dropped in update, when it is marked removed, and on every area
     * change.
     */
    public static MainObject ObjFocus;
    /**
     * Every object in the area, the player included; update drops the others once they are stopped
     * or removed.
     */
    public static mVector Vecplayers = new mVector("GameScreen_2 Vecplayers");
    /**
     * Survives area changes: RemoveLoadMap keeps it along with the player.
     */
    public static Pet pet;
    public static mCamera cameraMain = new mCamera();
    public static PaintInfoGameScreen infoGame;
    public static MainHelp help;
    public static boolean isFinishHelp;
    public static mHashtable HashImageNPC = new mHashtable(), HashImageItemMap = new mHashtable();
    /** Id of the server's input dialog for buying gems, whose answer also carries the location. */
    public static final short ID_DLG_BUY_KC = 100;
    public static short[] idmap18 = new short[0];
    public static String[] textServer;
    public static long timeArena;
    /** Ticks the contact button stays over a focused player (touch). */
    public static int timePaintCmdGiaotiep;
    /**
     * isReArea stops a second area-list request while it is set; CMD_AREA_LIST sets it when it
     * sends.
     */
    public static boolean isInPetArea, isMapLang, isShowHoiSinh, isReArea;
    public static CharCountDown charcountdonw;
    public static mVector vecDataeff = new mVector("GameScreen_2 vecDataeff"), vecHightEffAuto = new mVector("GameScreen_2 vecHightEffAuto"),
            vecTimecountDown = new mVector("GameScreen_2 vecTimecountDown"), vecWeather = new mVector("GameScreen_2 vecWeather");
    public static mVector VecInfoServer = new mVector("GameScreen_2 VecInfoServer"), VecInfoChar = new mVector("GameScreen_2 VecInfoChar");
    public static String nameSpecialRegion = "";
    public static long timeSpRegion;
    /** Touch drag of the camera: the drag offset from (xCur, yCur), held timeResetCam ticks after release. */
    public static boolean isMoveCamera;
    public static int xMoveCam, yMoveCam, xCur, yCur, timeResetCam;
    /** Floating numbers; dropped once they stop. */
    static mVector vecEffNum = new mVector("GameScreen_2 vecEffNum");
    /**
     * Rebuilt on every paint by sortPaint, in ascending y.
     */
    static mVector vecPaint = new mVector("GameScreen_2 vecPaint");

    public iCommand cmdGiaotiep, cmdMenu, cmdQuickChat, cmdInfoVantieu, cmdListFriend, cmdParty, cmdSetDoSat, cmdSetPk, cmdinfoMiNuong, cmdplayerStore;
    /** Server fills (RM onFillRec_Time): the whole screen, or all of the map but one rectangle. */
    public boolean isFullScreen, isCombo;
    /**
     * A wRec above 0 switches on the map-space fill in paint; colorRec also colours the
     * full-screen frame.
     */
    public int colorRec, xRec, yRec, wRec, hRec;
    public mImage imgCombo;
    /**
     * Mounts offered by doMenuUseNgua; the sub of CMD_USE_NGUA indexes this list.
     */
    mVector vecNgua;

    /**
     * Command indices that reach commandPointer; the ones from 10 up are built into menus and
     * carry a sub value.
     */
    static final int CMD_MENU = 0, CMD_QUICK_CHAT = 1, CMD_GIAOTIEP = 2, CMD_LIST_FRIEND = 3, CMD_PARTY = 4, CMD_DOSAT = 5,
            CMD_PK = 6, CMD_INFO_VANTIEU = 7, CMD_INFO_MINUONG = 8, CMD_STORE = 9, CMD_TAB = 10, CMD_AREA_LIST = 11,
            CMD_USE_NGUA = 12, CMD_CHANGE_AREA = 13, CMD_PK_MODE = 14, CMD_LEAVE_PARTY = 15, CMD_AUTO = 16, CMD_AUTO_FIRE = 17,
            CMD_AUTO_ITEM = 18, CMD_AUTO_KIND = 19, CMD_AUTO_VALUE = 20;

    public GameScreen_2() {
        // Registers itself first, so gI returns this screen even while the rest of the constructor
        // runs.
        instance = this;
        // infoGame and help are static and built only once, so a later screen reuses them.
        if (infoGame == null) {
            infoGame = new PaintInfoGameScreen();
        }
        if (help == null) {
            help = new MainHelp();
        }
        cmdMenu = new iCommand(T.menu, CMD_MENU, this);
        cmdQuickChat = new iCommand(T.chat, CMD_QUICK_CHAT, this);
        cmdGiaotiep = new iCommand(T.giaotiep, CMD_GIAOTIEP, this);
        cmdListFriend = new iCommand(T.listFriend, CMD_LIST_FRIEND, this);
        cmdParty = new iCommand(T.party, CMD_PARTY, this);
        cmdSetDoSat = new iCommand(T.dosat, CMD_DOSAT, this);
        cmdSetPk = new iCommand(T.setPk, CMD_PK, this);
        cmdInfoVantieu = new iCommand(T.info, CMD_INFO_VANTIEU, this);
        cmdinfoMiNuong = new iCommand(T.info, CMD_INFO_MINUONG, this);
        cmdplayerStore = new iCommand(T.buySell, CMD_STORE, this);
        // On a touch screen the menu is not bound to the left soft key.
        if (!GameCanvas.isTouch) {
            left = cmdMenu;
        }
    }

    public static GameScreen_2 gI() {
        if (instance == null) {
            new GameScreen_2();
        }
        return instance;
    }

    /**
     * Shows the world with the camera on the player. A new character's tutorial waits at (0, -5)
     * while the story shows instead of the world; it starts when the world first shows.
     */
    @Override
    public void Show() {
        super.Show();
        if (player != null) {
            // The camera limits are the map size in pixels minus the screen, and the start centres
            // the player clamped into them; e.g. a map of 40 tiles of 24 px on a 320-px screen
            // gives a limit of 640, and a player at x 50 gives clamp(-110) = 0.
            cameraMain.setAll(GameCanvas.loadmap.mapW * LoadMap.wTile - GameCanvas.w, GameCanvas.loadmap.mapH * LoadMap.wTile - GameCanvas.h,
                    clamp(player.x - GameCanvas.hw, GameCanvas.loadmap.mapW * LoadMap.wTile - GameCanvas.w),
                    clamp(player.y - GameCanvas.hh, GameCanvas.loadmap.mapH * LoadMap.wTile - GameCanvas.h));
        }
        if (help.setStep_Next(0, -5)) {
            help.Next++;
            help.setNext();
        }
    }

    /**
     * Keeps v within [0, max], and a negative max (a map smaller than the screen) gives 0; e.g.
     * clamp(700, 640) = 640, clamp(-5, 640) = 0, clamp(10, -30) = 0.
     */
    static int clamp(int v, int max) {
        return v > max ? Math.max(0, max) : Math.max(0, v);
    }

    // ------------------------------------------------------------------ objects

    public static void addPlayer(MainObject o) {
        // Ignores null and objects already in the list, so repeated adds never duplicate.
        if (o != null && !Vecplayers.contains(o)) {
            Vecplayers.addElement(o);
        }
    }

    /** First object with this id and typeObject cat (-1: any type). */
    static MainObject find(int id, int cat) {
        for (int i = 0; i < Vecplayers.size(); i++) {
            MainObject o = (MainObject) Vecplayers.elementAt(i);
            // Linear scan; when two objects match, the earlier one in the list wins.
            if (o.ID == id && (cat == -1 || o.typeObject == cat)) {
                return o;
            }
        }
        return null;
    }

    public static MainObject findChar(short id) {
        return find(id, 0);
    }

    public static MainObject findMonster(short id) {
        return find(id, 1);
    }

    public static MainObject findObj(short id) {
        return find(id, -1);
    }

    public static MainObject findObjByteCat(short id, byte cat) {
        return find(id, cat);
    }

    /** The pet of owner: pets are type 9 and keyed by their owner's id. */
    public static MainObject findOwner(MainObject owner) {
        return find(owner.ID, 9);
    }

    /**
     * Leaving an area (and a map): every object but the player and its pet goes, with the focus,
     * the effects and the minimap marks. The server sends the new area's objects again.
     */
    public static void RemoveLoadMap() {
        // Walks backward so that removals do not skip entries; only the player and its pet stay.
        for (int i = Vecplayers.size() - 1; i >= 0; i--) {
            MainObject o = (MainObject) Vecplayers.elementAt(i);
            if (o != player && o != pet) {
                // isRemove is set as well, so any EffKill still holding the object stops on its
                // next update.
                o.isRemove = true;
                Vecplayers.removeElementAt(i);
            }
        }
        ObjFocus = null;
        EffectManager.lowEffects.reMoveAll();
        EffectManager.hiEffects.reMoveAll();
        vecEffNum.removeAllElements();
        vecDataeff.removeAllElements();
        vecHightEffAuto.removeAllElements();
        PaintInfoGameScreen.vecfocus.removeAllElements();
        IxmeNia.MiniMap.clearMarks();
        // The contact button and any camera drag do not carry over into the new area.
        timePaintCmdGiaotiep = 0;
        isMoveCamera = false;
    }

    /** Leaving a map: its items, map effects, weather and ship go too. */
    public static void Remove_ChangeMap() {
        // Objects are left alone here; RemoveLoadMap is the one that clears them.
        LoadMap.mItemMap.removeAllElements();
        vecWeather.removeAllElements();
        if (infoGame != null) {
            infoGame.resetShip();
        }
    }

    // ------------------------------------------------------------------ path finding

    /**
     * Path over the map's tiles from tile (fromTx, fromTy) to tile (toTx, toTy), searched
     * breadth-first in 8 directions (a diagonal step needs both tiles beside it walkable), at
     * most maxLen steps. Each entry is one step, (column << 8) | row, the last being the target;
     * the start tile is not included, and a start equal to the target gives that one tile. Null
     * when the target is off the map or not walkable, or no path fits in maxLen steps.
     */
    public short[] updateFindRoad(int toTx, int toTy, int fromTx, int fromTy, int maxLen) {
        LoadMap map = GameCanvas.loadmap;
        int w = map.mapW, h = map.mapH;
        // Only the target is tested for walkability; the start only has to lie on the map.
        if (!canWalk(toTx, toTy) || fromTx < 0 || fromTy < 0 || fromTx >= w || fromTy >= h) {
            return null;
        }
        // Tiles are numbered row-major as ty * w + tx; e.g. on a 20-wide map tile (3, 2) is 43.
        int start = fromTy * w + fromTx, goal = toTy * w + toTx;
        if (start == goal) {
            // The column goes in the high byte and the row in the low byte; e.g. (3, 2) gives
            // 0x0302.
            return new short[]{(short) (toTx << 8 | toTy)};
        }
        // prev marks visited tiles (-1 means unvisited) and holds the back link, depth holds the
        // steps from the start, and each tile is queued at most once, so w * h is enough queue.
        int[] prev = new int[w * h], depth = new int[w * h], queue = new int[w * h];
        java.util.Arrays.fill(prev, -1);
        // The start links to itself so that it counts as visited and ends the walk back.
        prev[start] = start;
        int head = 0, tail = 0;
        queue[tail++] = start;
        // The search stops as soon as the goal is reached; breadth-first order means the first
        // visit to a tile is along a fewest-step path.
        while (head < tail && prev[goal] == -1) {
            int c = queue[head++], cx = c % w, cy = c / w;
            // Tiles already maxLen steps out are not expanded, so no longer path can be found.
            if (depth[c] >= maxLen) {
                continue;
            }
            // straight steps first, so that of the paths with the fewest steps a straight one is kept
            for (int k = 0; k < 8; k++) {
                int dx = STEP_X[k], dy = STEP_Y[k], nx = cx + dx, ny = cy + dy;
                // A diagonal step also needs both straight neighbours open, so a path never cuts a
                // blocked corner.
                if (canWalk(nx, ny) && prev[ny * w + nx] == -1
                        && (dx == 0 || dy == 0 || canWalk(cx + dx, cy) && canWalk(cx, cy + dy))) {
                    prev[ny * w + nx] = c;
                    depth[ny * w + nx] = depth[c] + 1;
                    queue[tail++] = ny * w + nx;
                }
            }
        }
        if (prev[goal] == -1) {
            return null;
        }
        // depth[goal] is the number of steps, so the array leaves out the start and ends with the
        // goal.
        short[] path = new short[depth[goal]];
        // Fills the array from the back by following prev to the start; e.g. on an open map, (0,
        // 0) to (2, 1) gives [0x0100, 0x0201].
        for (int c = goal, i = path.length - 1; c != start; c = prev[c], i--) {
            path[i] = (short) ((c % w) << 8 | c / w);
        }
        return path;
    }

    /**
     * The first four entries are straight steps (+x, -x, +y, -y) and the last four are diagonals.
     */
    static final int[] STEP_X = {1, -1, 0, 0, 1, 1, -1, -1}, STEP_Y = {0, 0, 1, -1, 1, -1, 1, -1};

    static boolean canWalk(int tx, int ty) {
        // Tile coordinates are turned into the pixel of the tile's corner; tiles 1 and -1 count as
        // blocked.
        int t = GameCanvas.loadmap.getTile(tx * LoadMap.wTile, ty * LoadMap.wTile);
        return t != 1 && t != -1;
    }

    public static boolean isWater(int x, int y) {
        // Takes pixel coordinates, unlike canWalk, which takes tile coordinates; tile 2 is water.
        return GameCanvas.loadmap.getTile(x, y) == 2;
    }

    /** Whether map point (x, y) is in the camera's view. */
    public static boolean setIsInScreen(int x, int y) {
        // Bounds are inclusive with no margin; insertPaint culls with a wider box.
        return x >= cameraMain.xCam && x <= cameraMain.xCam + GameCanvas.w && y >= cameraMain.yCam && y <= cameraMain.yCam + GameCanvas.h;
    }

    /** Seconds as minutes:seconds, e.g. 125 gives "2:05". */
    public static String converSecon2minutes(int seconds) {
        // A negative input shows as 0:00.
        if (seconds < 0) {
            seconds = 0;
        }
        return seconds / 60 + ":" + (seconds % 60 < 10 ? "0" : "") + seconds % 60;
    }

    /** Frees effect images that have not been used for a while (after a map load). */
    public void checkRemoveImage() {
        ImageEffect.SetRemove();
        ImageEffectAuto.setRemove();
        DataSkillEff.SetRemove();
        GameData.SetRemove();
    }

    // ------------------------------------------------------------------ effects

    /** Ground effects (levelPaint -1) go under the objects, the rest over them. */
    static void addEff(MainEffect e) {
        // Effects already marked removed are never added.
        if (!e.isRemove) {
            if (e.levelPaint < 0) {
                EffectManager.addLowEffect(e);
            } else {
                EffectManager.addHiEffect(e);
            }
        }
    }

    /*
     * The effect constructors size their frames from EffectSkill.arrInfoEff, which the server
     * sends; until it has, or for an id it lacks, they throw and no effect is shown.
     */

    public static void addEffectEndKill(int type, int x, int y) {
        try {
            addEff(new EffectEnd(type, x, y));
        } catch (Exception e) {
            // no frame table yet (see above): nothing to show
        }
    }

    public static void addEffectEndFromSv(int type, int idImage, int x, int y) {
        try {
            addEff(new EffectEnd(type, idImage, x, y));
        } catch (Exception e) {
            // no frame table yet (see above): nothing to show
        }
    }

    /** A footstep: dust (type 0), or a splash in water and a print in snow (type 1). */
    public static void addEffInMap(int x, int y, int type, int dir) {
        try {
            if (type == 0) {
                // Type 0 always gives dust whatever the ground; only other types test for water.
                addEff(new EffectEnd(EffectEnd.END_MOUNT_DUST, x, y, dir, (byte) -1));
            } else if (isWater(x, y)) {
                addEff(new EffectEnd(EffectEnd.END_WATER_ROCK, x, y));
            } else {
                addEff(new EffectEnd(EffectEnd.END_FOOT_SNOW, x, y, dir, (byte) -1));
            }
        } catch (Exception e) {
            // no frame table yet (see above): nothing to show
        }
    }

    public static void addEffectNum(String s, int x, int y, int color, int id) {
        vecEffNum.addElement(new EffectNum(s, x, y, color));
    }

    public static void addEffectNum(String s, int x, int y, int type, byte typeSpec, int id) {
        vecEffNum.addElement(new EffectNum(s, x, y, type, typeSpec));
    }

    /** Skill effect type from object (id, cat) on each target, one pass of its frames. */
    public static void addEffectKill(int type, int id, byte cat, mVector targets) {
        // A time of 0 makes each EffKill last one pass of its frames.
        addEffectKillTime(type, id, cat, targets, 0, 0);
    }

    public static void addEffectKill(int type, int id, byte cat, mVector targets, int sub) {
        addEffectKillTime(type, id, cat, targets, 0, sub);
    }

    /** Effect type held time ms on object (id, cat), or at (x, y) if it is not here. */
    public static void addEffectKill(int type, int x, int y, int time, int id, byte cat) {
        // When the object is not here, o is null and the effect stays at (x, y).
        MainObject o = find(id, cat);
        addEff(new EffKill(type, null, o, x, y, time, 0));
    }

    public static void addEffectKill(int type, int idA, byte catA, int idB, byte catB, int a, int hp) {
        addEffectKillSubTime(type, idA, catA, idB, catB, a, hp, (byte) 0, 0);
    }

    public static void addEffectKill(int type, int idA, byte catA, int idB, byte catB, int a, int hp, byte b) {
        addEffectKillSubTime(type, idA, catA, idB, catB, a, hp, b, 0);
    }

    public static void addEffectKillTime(int type, int id, byte cat, mVector targets, int time, int sub) {
        // The source may be missing; only a beam uses it, as the start of its line.
        MainObject from = find(id, cat);
        // Null targets add nothing, and targets not found in the area are skipped.
        for (int i = 0; targets != null && i < targets.size(); i++) {
            Object_Effect_Skill t = (Object_Effect_Skill) targets.elementAt(i);
            MainObject to = find(t.ID, t.tem);
            if (to != null) {
                EffKill e = new EffKill(type, from, to, to.x, to.y, time, sub);
                e.dmg = t.hpShow; // the damage the server sent for this target, shown as the effect ends
                addEff(e);
            }
        }
    }

    public static void addEffectKillSubTime(int type, int id, byte cat, mVector targets, byte sub, int time) {
        // The parameter order differs from addEffectKillTime: sub comes before time here.
        addEffectKillTime(type, id, cat, targets, time, sub);
    }

    public static void addEffectKillSubTime(int type, int idA, byte catA, int idB, byte catB, int a, int hp, byte sub, int time) {
        // Nothing is added when the target is not in the area.
        MainObject to = find(idB, catB);
        if (to != null) {
            addEff(new EffKill(type, find(idA, catA), to, to.x, to.y, time, sub));
        }
    }

    /** Castle-siege skill (type 124): played like any monster skill. */
    public static void StartEffect_Chiemthanh(int type, int id, byte cat, mVector targets, int sub) {
        addEffectKillTime(type, id, cat, targets, 0, sub);
    }

    /**
     * Server effect on object (id, cat): one per object and type. Time 0 stops a running one, a
     * new time restarts its clock, otherwise a new one starts.
     */
    public static void checkAddEff(int type, int x, int y, short time, short id, byte cat, short x2, byte n, boolean b) {
        // Only hiEffects is searched, and the first match is updated before returning.
        for (int i = 0; i < EffectManager.hiEffects.size(); i++) {
            MainEffect e = (MainEffect) EffectManager.hiEffects.elementAt(i);
            if (e instanceof EffKill && e.typeEffect == type && e.objBeKillMain != null && e.objBeKillMain.ID == id) {
                // A time of 0 or less stops the running effect; a positive time replaces its
                // deadline with now plus time.
                if (time <= 0) {
                    e.isStop = true;
                } else {
                    ((EffKill) e).end = mSystem.currentTimeMillis() + time;
                }
                return;
            }
        }
        // A stop request with no running match adds nothing.
        if (time > 0) {
            addEffectKill(type, x, y, time, id, cat);
        }
    }

    /** A beam from one object to another that shows dmg where it lands. */
    public static void startNewMagicBeam(int type, MainObject from, MainObject to, int x, int y, int dmg, int time, int len, int max) {
        // A beam starts at (x, y) and moves toward its target; from is used only as the start of
        // the drawn line.
        EffKill e = new EffKill(type, from, to, x, y, 0, 0);
        e.isBeam = true;
        e.dmg = dmg;
        addEff(e);
    }

    public static void AddEffWeather(byte id, boolean b, short x, short time) {
        vecWeather.addElement(new AnimateEffect(id, b, x, time));
    }

    /**
     * Effect image type (a row of EffectSkill.arrInfoEff, like EffectEnd's) played on an object,
     * following it, or at a point: one pass of its frames, or time ms when a time is given. A
     * beam instead flies from (x, y) to its target and shows its number there.
     */
    static class EffKill extends MainEffect {
        FrameImage fra;
        MainObject from;
        /**
         * dx and dy are the offset from the target's centre, kept as the target moves; nPass is
         * the tick count used when no time is set.
         */
        int dx, dy, nPass, dmg;
        /**
         * Deadline on the clock in ms; 0 means the effect runs by frame count.
         */
        long end;
        boolean isBeam;

        EffKill(int type, MainObject from, MainObject to, int x, int y, int time, int sub) {
            typeEffect = type;
            valueEffect = sub;
            this.from = from;
            objBeKillMain = to;
            this.x = x;
            this.y = y;
            if (to != null) {
                dx = x - to.x;
                // For an effect created at the target's own point with hOne 40, dy is -20, and
                // update then draws it at to.y - 40.
                dy = y - to.y - to.hOne / 2;
            }
            // Without a frame table fra stays null: the effect still lives 8 ticks and shows its
            // number, but draws nothing.
            try {
                fra = new FrameImage(type);
            } catch (Exception e) {
                fra = null;
            }
            // paint advances a frame every second tick, so one pass is nFrame * 2 ticks; e.g. 6
            // frames last 12 ticks.
            nPass = fra != null && fra.nFrame > 0 ? fra.nFrame * 2 : 8;
            if (time > 0) {
                end = mSystem.currentTimeMillis() + time;
            }
        }

        @Override
        public void update() {
            f++;
            MainObject to = objBeKillMain;
            if (isBeam) {
                if (to != null) {
                    // Closes a third of the remaining gap to the target's centre each tick; e.g.
                    // from 90 px away it moves 30, then 20.
                    x += (to.x - x) / 3;
                    y += (to.y - to.hOne / 2 - y) / 3;
                }
                // The beam ends when the target is lost, after 15 ticks, or within 12 px (x and y
                // distances added); the number shows only if the target still exists.
                if (to == null || f > 15 || CRes.abs(to.x - x) + CRes.abs(to.y - to.hOne / 2 - y) < 12) {
                    if (to != null) {
                        // A beam's number has no minus sign and shows even when dmg is 0.
                        addEffectNum("" + dmg, to.x, to.y - to.hOne, 2, to.ID);
                    }
                    isRemove = true;
                }
                return;
            }
            if (to != null) {
                // Follows the target each tick at the offset taken at creation.
                x = to.x + dx;
                y = to.y - to.hOne / 2 + dy;
                // A removed target stops the effect on this same tick.
                if (to.isRemove) {
                    isStop = true;
                }
            }
            // With a deadline the clock decides the end; otherwise the frame count does.
            if (isStop || (end > 0 ? mSystem.currentTimeMillis() > end : f >= nPass)) {
                isRemove = true;
                // The damage shows once, as the effect ends, in the person colour when the
                // target's typeObject is 0.
                if (dmg > 0 && to != null) {
                    addEffectNum("-" + dmg, to.x, to.y - to.hOne, to.typeObject == 0 ? EffectNum.COLOR_FIRE_PERSON : EffectNum.COLOR_FIRE, to.ID);
                }
            }
        }

        @Override
        public void paint(mGraphics g) {
            if (isBeam && from != null) {
                g.setColor(0xFFB0E0FF);
                g.drawLine(from.x, from.y - from.hOne / 2, x, y, false);
            }
            if (fra != null && fra.nFrame > 0) {
                // The frame advances every second tick and loops.
                fra.drawFrameEffectSkill(f / 2 % fra.nFrame, x, y, 0, mGraphics.VCENTER | mGraphics.HCENTER, g);
            }
        }
    }

    // ------------------------------------------------------------------ update

    @Override
    public void update() {
        // Nothing runs before the player exists.
        if (player == null) {
            return;
        }
        for (int i = 0; i < Vecplayers.size(); i++) {
            MainObject o = (MainObject) Vecplayers.elementAt(i);
            // Stopped or removed objects other than the player are dropped and marked removed, and
            // i-- keeps the next object from being skipped.
            if (o != player && (o.isStop || o.isRemove)) {
                o.isRemove = true;
                Vecplayers.removeElementAt(i--);
                if (ObjFocus == o) {
                    ObjFocus = null;
                }
                continue;
            }
            // A failure in one object is logged and the others still update.
            try {
                o.update();
            } catch (Exception e) {
                mSystem.println("update " + o.name + ": " + e);
            }
        }
        // Player.updateKey sets the speed anew in each frame that reads keys; in a frame where a
        // dialog, the menu or another screen takes the input, the player stands (a held key or a
        // route's last step would slide it on).
        player.resetVx_vy();
        if (ObjFocus != null && ObjFocus.isRemove) {
            ObjFocus = null;
        }
        // Map items, then the upper auto effects, each dropped once removed.
        updateItems(LoadMap.mItemMap);
        updateItems(vecHightEffAuto);
        EffectManager.lowEffects.updateAll();
        EffectManager.hiEffects.updateAll();
        // The backward loops let each list drop its finished entries in place.
        for (int i = vecEffNum.size() - 1; i >= 0; i--) {
            EffectNum e = (EffectNum) vecEffNum.elementAt(i);
            e.update();
            if (e.isStop) {
                vecEffNum.removeElementAt(i);
            }
        }
        for (int i = vecDataeff.size() - 1; i >= 0; i--) {
            DataSkillEff d = (DataSkillEff) vecDataeff.elementAt(i);
            d.update();
            if (d.wantDetroy) {
                vecDataeff.removeElementAt(i);
            }
        }
        for (int i = vecWeather.size() - 1; i >= 0; i--) {
            AnimateEffect a = (AnimateEffect) vecWeather.elementAt(i);
            a.update();
            if (a.isRemove) {
                vecWeather.removeElementAt(i);
            }
        }
        for (int i = vecTimecountDown.size() - 1; i >= 0; i--) {
            TimecountDown t = (TimecountDown) vecTimecountDown.elementAt(i);
            t.update();
            if (t.isRemove) {
                vecTimecountDown.removeElementAt(i);
            }
        }
        // The char countdown goes once its timeout has passed.
        if (charcountdonw != null && charcountdonw.timeout < mSystem.currentTimeMillis()) {
            charcountdonw = null;
        }
        updateCamera();
        // The shake counts down one per tick, and reaching 100 ends it at once; e.g. 150 shakes
        // for 50 ticks, while 60 runs down to 0.
        if (LoadMap.timeVibrateScreen > 0 && --LoadMap.timeVibrateScreen == 100) {
            LoadMap.timeVibrateScreen = 0;
        }
        if (GameCanvas.hLoad > 0) {
            // The loading cover shrinks by a fifth per tick, at least 4; e.g. 100 becomes 80, then
            // 64.
            GameCanvas.hLoad -= Math.max(4, GameCanvas.hLoad / 5);
        }
        if (timePaintCmdGiaotiep > 0) {
            timePaintCmdGiaotiep--;
        }
        if (Player.timeFocus > 0) {
            Player.timeFocus--;
        }
        infoGame.updateInfoServer();
        infoGame.updateInfoCharServer();
        infoGame.updateInfoChar();
        infoGame.updateEvent();
        infoGame.countTimeHS();
        help.updateHelp();
    }

    static void updateItems(mVector v) {
        // Backward, so removing an item does not skip the next one.
        for (int i = v.size() - 1; i >= 0; i--) {
            MainItemMap it = (MainItemMap) v.elementAt(i);
            it.update();
            if (it.isRemove) {
                v.removeElementAt(i);
            }
        }
    }

    /** Follows the player, or holds the touch drag until timeResetCam ticks after release. */
    void updateCamera() {
        // The limits are recomputed every tick, so a new map size is picked up.
        int lx = GameCanvas.loadmap.mapW * LoadMap.wTile - GameCanvas.w, ly = GameCanvas.loadmap.mapH * LoadMap.wTile - GameCanvas.h;
        cameraMain.xLimit = lx;
        cameraMain.yLimit = ly;
        if (isMoveCamera) {
            // During a drag the camera jumps straight to the drag point, clamped; e.g. xCur 300
            // with xMoveCam 40 puts xCam at 260.
            cameraMain.xCam = cameraMain.xTo = clamp(xCur - xMoveCam, lx);
            cameraMain.yCam = cameraMain.yTo = clamp(yCur - yMoveCam, ly);
            // The hold countdown runs only after the finger lifts.
            if (!GameCanvas.isPointerDown && --timeResetCam <= 0) {
                isMoveCamera = false;
            }
        } else {
            // Otherwise the target is the player centred on screen, and mCamera's own update does
            // the moving.
            cameraMain.moveCamera(player.x - GameCanvas.hw, player.y - GameCanvas.hh);
            cameraMain.UpdateCamera();
        }
    }

    // ------------------------------------------------------------------ paint

    @Override
    public void paint(mGraphics g) {
        GameCanvas.resetTrans(g);
        if (player == null) {
            return;
        }
        // The camera is read once, so the whole frame uses the same offset.
        int xCam = cameraMain.xCam, yCam = cameraMain.yCam;
        if (GameCanvas.mapBack != null) {
            GameCanvas.mapBack.paint(g, xCam, yCam);
        } else {
            g.setColor(0xFF000000);
            g.fillRect(0, 0, GameCanvas.w, GameCanvas.h, false);
        }
        // While the shake runs, each axis gets a random offset with a bound of 3, new every frame.
        int shake = LoadMap.timeVibrateScreen > 0 ? 3 : 0;
        // From here on, drawing is in map coordinates until resetTrans.
        g.translate(-xCam + CRes.random_Am_0(shake), -yCam + CRes.random_Am_0(shake));
        GameCanvas.loadmap.paintMap(g, xCam, yCam);
        ItemMap.paintDieHouseArena(g);
        paintPointChange(g);
        help.paintHelpFrist(g);
        if (Player.timeFocus > 0 && PaintInfoGameScreen.fraFocusIngame != null) {
            PaintInfoGameScreen.fraFocusIngame.drawFrame(GameCanvas.gameTick / 2 % PaintInfoGameScreen.fraFocusIngame.nFrame, Player.xFocus, Player.yFocus, 0, 3, g);
        }
        // Ground effects and the bottom layer of the data effects go under the objects.
        EffectManager.lowEffects.paintAll(g);
        infoGame.paintShip(g);
        for (int i = 0; i < vecDataeff.size(); i++) {
            DataSkillEff d = (DataSkillEff) vecDataeff.elementAt(i);
            d.paintBottom(g, d.x, d.y);
        }
        // Must run before the loops below, which read vecPaint.
        sortPaint(xCam, yCam);
        for (int i = 0; i < vecPaint.size(); i++) {
            Object o = vecPaint.elementAt(i);
            // A failing paint is logged so that one object cannot stop the frame.
            try {
                if (o instanceof MainObject) {
                    ((MainObject) o).paint(g);
                } else {
                    ((MainItemMap) o).paint(g);
                }
            } catch (Exception e) {
                mSystem.println("paint: " + e);
            }
        }
        // Chat bubbles go over every object.
        for (int i = 0; i < vecPaint.size(); i++) {
            Object o = vecPaint.elementAt(i);
            if (o instanceof MainObject && ((MainObject) o).chat != null) {
                ((MainObject) o).chat.paint(g);
            }
        }
        if (ObjFocus != null && MainObject.focus != null) {
            // The focus marker bobs 0 to 3 px above the focused object's head, moving every second
            // tick.
            g.drawRegion(MainObject.focus, 0, 0, 11, 9, 0, ObjFocus.x, ObjFocus.y - ObjFocus.hOne - 8 - GameCanvas.gameTick / 2 % 4, 3, false);
        }
        for (int i = 0; i < vecDataeff.size(); i++) {
            DataSkillEff d = (DataSkillEff) vecDataeff.elementAt(i);
            d.paintTop(g, d.x, d.y);
        }
        EffectManager.hiEffects.paintAll(g);
        for (int i = 0; i < vecHightEffAuto.size(); i++) {
            ((MainItemMap) vecHightEffAuto.elementAt(i)).paint(g);
        }
        for (int i = 0; i < vecEffNum.size(); i++) {
            ((EffectNum) vecEffNum.elementAt(i)).paint(g);
        }
        // The server's fill rectangle is in map coordinates, so it scrolls with the map.
        if (wRec > 0) {
            g.fillRecAlpla(xRec, yRec, wRec, hRec, colorRec);
        }
        // Weather, the full-screen frame and the HUD are drawn in screen coordinates.
        GameCanvas.resetTrans(g);
        for (int i = 0; i < vecWeather.size(); i++) {
            ((AnimateEffect) vecWeather.elementAt(i)).paint(g);
        }
        if (isFullScreen) {
            g.drawRecAlpa(0, 0, GameCanvas.w, GameCanvas.h, colorRec);
        }
        paintHud(g);
        // Two black bars, each hLoad / 2 tall, cover the top and bottom and shrink as update
        // lowers hLoad.
        if (GameCanvas.hLoad > 0) {
            g.setColor(0xFF000000);
            g.fillRect(0, 0, GameCanvas.w, GameCanvas.hLoad / 2, false);
            g.fillRect(0, GameCanvas.h - GameCanvas.hLoad / 2, GameCanvas.w, GameCanvas.hLoad / 2, false);
        }
        super.paint(g);
    }

    /** Objects and map items in view, sorted by y so that nearer ones are drawn over farther ones. */
    static void sortPaint(int xCam, int yCam) {
        // Rebuilt every frame, from the objects and then the map items.
        vecPaint.removeAllElements();
        for (int i = 0; i < Vecplayers.size(); i++) {
            MainObject o = (MainObject) Vecplayers.elementAt(i);
            insertPaint(o, o.x, o.y, xCam, yCam);
        }
        for (int i = 0; i < LoadMap.mItemMap.size(); i++) {
            MainItemMap it = (MainItemMap) LoadMap.mItemMap.elementAt(i);
            insertPaint(it, it.x, it.y, xCam, yCam);
        }
    }

    static void insertPaint(Object o, int x, int y, int xCam, int yCam) {
        // Entries outside the view plus a margin (100 px on each side, 40 above, 150 below) are
        // left out.
        if (x < xCam - 100 || x > xCam + GameCanvas.w + 100 || y < yCam - 40 || y > yCam + GameCanvas.h + 150) {
            return;
        }
        int i = vecPaint.size();
        // Inserting from the end keeps y ascending and ties in arrival order, objects before
        // items; e.g. ys [10, 30] and a new 20 go in at index 1.
        while (i > 0 && yOf(vecPaint.elementAt(i - 1)) > y) {
            i--;
        }
        vecPaint.insertElementAt(o, i);
    }

    static int yOf(Object o) {
        // Anything that is not a MainObject is cast to MainItemMap, so only those two kinds may
        // enter vecPaint.
        return o instanceof MainObject ? ((MainObject) o).y : ((MainItemMap) o).y;
    }

    /** The map exits: an arrow bobbing toward the exit's side, with the name of where it leads. */
    static void paintPointChange(mGraphics g) {
        // k cycles 0 to 3, changing every three ticks, so the arrow slides up to 3 steps of (vx,
        // vy) and jumps back.
        int k = GameCanvas.gameTick / 3 % 4;
        for (int i = 0; i < LoadMap.vecPointChange.size(); i++) {
            Point p = (Point) LoadMap.vecPointChange.elementAt(i);
            int x = p.x2 + p.vx * k, y = p.y2 + p.vy * k;
            g.setColor(0xFFFFE040);
            // A horizontal exit gets a triangle pointing along vx, any other one a triangle
            // pointing along vy, each 12 px across.
            if (p.vx != 0) {
                g.fillTriangle(x + p.vx * 6, y, x - p.vx * 6, y - 6, x - p.vx * 6, y + 6, false);
            } else {
                g.fillTriangle(x, y + p.vy * 6, x - 6, y - p.vy * 6, x + 6, y - p.vy * 6, false);
            }
            if (p.name != null) {
                mFont.tahoma_7b_yellow.drawString(g, p.name, p.x2, p.y2 - 22, 2, false);
            }
        }
    }

    /** PaintInfoGameScreen's panels, the minimap, the touch controls, timers and the chat bar. */
    void paintHud(mGraphics g) {
        // Small screens use the black font and pass false for the third flag.
        infoGame.paintInfoPlayer(g, 0, 0, !GameCanvas.isSmallScreen, GameCanvas.isSmallScreen ? mFont.tahoma_7_black : mFont.tahoma_7_white);
        infoGame.paintInfoThachDau(g, 5, 5);
        infoGame.paintInfoThachDauOtherPlayer(g, GameCanvas.hw + 10, 5);
        infoGame.PaintIconPlayer(g);
        infoGame.paintInfoFocus(g);
        GameCanvas.minimap.paint(g);
        infoGame.paintInfoChar(g);
        infoGame.paintShowEvent(g);
        infoGame.paintNameMap(g);
        infoGame.paintTimeHS(g);
        infoGame.paintIconClan(g);
        // The hotkey controls draw only when the current hotkey tab exists: the touch controls on
        // touch screens, the key bar otherwise.
        if (Player.mhotkey[Player.levelTab] != null) {
            if (GameCanvas.isTouch) {
                infoGame.paintPoiterAll(g);
            } else {
                infoGame.paintKillPlayer(g);
            }
        }
        GameCanvas.resetTrans(g);
        for (int i = 0; i < vecTimecountDown.size(); i++) {
            ((TimecountDown) vecTimecountDown.elementAt(i)).paint(g);
        }
        // The timers stack down from a quarter of the screen height, one text line each.
        int y = GameCanvas.h / 4;
        // the arena's round: timeArena is when it ends (STATUS_ARENA)
        if (infoGame.isMapArena(GameCanvas.loadmap.idMap) && timeArena > mSystem.currentTimeMillis()) {
            // Remaining ms divided by 1000 truncates; e.g. 125500 ms shows 2:05.
            AvMain.Font3dWhite(g, T.thoigian + ": " + converSecon2minutes((int) ((timeArena - mSystem.currentTimeMillis()) / 1000)), GameCanvas.hw, y, 2);
            y += GameCanvas.hText;
        }
        if (charcountdonw != null) {
            // A timeout that has passed shows 0:00 until update drops the countdown.
            AvMain.Font3dWhite(g, charcountdonw.content + " " + converSecon2minutes((int) ((charcountdonw.timeout - mSystem.currentTimeMillis()) / 1000)), GameCanvas.hw, y, 2);
            y += GameCanvas.hText;
        }
        // Server text lines follow under the timers, one per line.
        for (int i = 0; textServer != null && i < textServer.length; i++) {
            mFont.tahoma_7_yellow.drawString(g, textServer[i], GameCanvas.hw, y + i * GameCanvas.hText, 2, true);
        }
        if (isCombo && imgCombo != null && imgCombo.image != null) {
            g.drawImage(imgCombo, GameCanvas.hw, GameCanvas.h / 3, 3, false);
        }
        if (timePaintCmdGiaotiep > 0 && GameCanvas.isTouch) {
            cmdGiaotiep.paint(g, cmdGiaotiep.xCmd, cmdGiaotiep.yCmd);
        }
        help.paintHelpLast(g);
        // The hit overlay needs its images and sizes loaded first.
        if (player.timeHit > 0 && AvMain.imghitScr[0] != null && PaintInfoGameScreen.imgHitWidth[1] > 0 && PaintInfoGameScreen.imgHitHeight[2] > 0) {
            PaintInfoGameScreen.paintHitscr(g, player.isMaxdame);
        }
        PaintInfoGameScreen.paintinfo18plush(g);
        if (ChatTextField.isShow) {
            ChatTextField.gI().paint(g);
        }
        GameCanvas.resetTrans(g);
    }

    // ------------------------------------------------------------------ input

    @Override
    public void updatekey() {
        // An open chat bar takes every key, so the player does not move.
        if (ChatTextField.isShow) {
            ChatTextField.gI().updatekey();
            return;
        }
        super.updatekey();
        if (player != null) {
            // The player reads keys after the soft keys have had theirs.
            player.updateKey();
        }
    }

    @Override
    public void keyPress(int keyCode) {
        // Raw key presses go only to the chat bar.
        if (ChatTextField.isShow) {
            ChatTextField.gI().keyPressed(keyCode);
        }
    }

    /** The chat bar, the contact button, the soft keys, then the HUD and taps on the map. */
    @Override
    public void updatePointer() {
        if (player == null) {
            return;
        }
        // Unlike keys, a touch reaches the chat bar and the rest of the screen both.
        if (ChatTextField.isShow) {
            ChatTextField.gI().updatePointer();
        }
        if (timePaintCmdGiaotiep > 0) {
            cmdGiaotiep.updatePointer();
        }
        super.updatePointer();
        if (GameCanvas.isTouch) {
            infoGame.updatePoiterAll();
        }
    }

    /**
     * 0 game menu, 1 chat log, 2 talk to the focus, 3 friend list, 4 party, 5 killing mode on/off,
     * 6 PK mode menu (14 picks mode sub), 7 and 8 escort info, 9 the focus's store, 10 open
     * character tab sub, 11 area list, 12 ride mount sub, 13 change to area sub, 15 leave the
     * party, 16 auto menu, 17 auto fire on/off, 18 auto pick-up on/off, 19 the choices of pick-up
     * kind sub, 20 picks kind * 10 + choice.
     */
    @Override
    public void commandPointer(int index, int sub) {
        // Each case below runs on index; sub only matters to the menu commands.
        switch (index) {
            case CMD_MENU: {
                mVector v = new mVector("GameScreen_2 menu");
                mVector tabs = GameCanvas.AllInfo.VecTabScreen;
                for (int i = 0; i < tabs.size(); i++) {
                    // Each tab command carries its tab's index as sub, for CMD_TAB.
                    v.addElement(new iCommand(((MainTabNew) tabs.elementAt(i)).nameTab, CMD_TAB, i, this));
                }
                v.addElement(new iCommand(T.khuvuc, CMD_AREA_LIST, this));
                v.addElement(cmdListFriend);
                v.addElement(cmdParty);
                v.addElement(new iCommand(T.auto, CMD_AUTO, this));
                v.addElement(cmdSetPk);
                v.addElement(cmdSetDoSat);
                GameCanvas.menu2.startAt(v, 2, T.menu, false, null);
                // The tutorial points at entries of this menu (MainHelp.itemMenuHelp).
                Menu2.isHelp = true;
                break;
            }
            case CMD_QUICK_CHAT:
                GameCanvas.start_Chat_Dialog();
                break;
            case CMD_GIAOTIEP:
                timePaintCmdGiaotiep = 0;
                // A focused object with typeObject 0 has its info asked from the server; any other
                // object handles contact itself through GiaoTiep.
                if (ObjFocus != null && ObjFocus.typeObject == 0) {
                    GlobalService.gI().Re_Info_Other_Object(ObjFocus.name, (byte) 0);
                } else if (ObjFocus != null) {
                    ObjFocus.GiaoTiep();
                }
                break;
            case CMD_LIST_FRIEND:
                GlobalService.gI().Friend((byte) 4, "");
                break;
            case CMD_PARTY:
                if (Player.party == null) {
                    GlobalService.gI().Party((byte) 0, "");
                } else {
                    // In a party a confirm dialog comes first, and its yes runs CMD_LEAVE_PARTY.
                    GameCanvas.start_Left_Dialog(T.roikhoinhom, new iCommand(T.yes, CMD_LEAVE_PARTY, this));
                }
                break;
            case CMD_LEAVE_PARTY:
                GlobalService.gI().Party((byte) 5, player.name);
                GameCanvas.end_Dialog();
                break;
            case CMD_DOSAT:
                // A typePk of 0 sends -1; any other value sends 0.
                GlobalService.gI().setPk((byte) (player.typePk == 0 ? -1 : 0));
                break;
            case CMD_PK: {
                mVector v = new mVector("GameScreen_2 pk");
                v.addElement(new iCommand(T.off + " " + T.dosat, CMD_PK_MODE, -1, this));
                v.addElement(new iCommand(T.on + " " + T.dosat, CMD_PK_MODE, 0, this));
                GameCanvas.menu2.startAt(v, 2, T.setPk, false, null);
                break;
            }
            case CMD_PK_MODE:
                GlobalService.gI().setPk((byte) sub);
                break;
            case CMD_INFO_VANTIEU:
            case CMD_INFO_MINUONG:
                if (ObjFocus != null) {
                    GameCanvas.start_Show_Dialog(ObjFocus.name + "\n" + T.Lv + ObjFocus.Lv + "\n" + ObjFocus.hp + "/" + ObjFocus.maxHp, ObjFocus.getnameOwner());
                }
                break;
            case CMD_STORE:
                if (ObjFocus != null) {
                    GlobalService.gI().do_Buy_Sell_Item(3, null, "", (short) ObjFocus.ID, 0, (byte) 0);
                }
                break;
            case CMD_TAB:
                GameCanvas.AllInfo.selectTab = sub;
                GameCanvas.AllInfo.Show(this);
                break;
            case CMD_AREA_LIST:
                // A second tap sends nothing while isReArea is still set.
                if (!isReArea) {
                    isReArea = true;
                    GlobalService.gI().send_cmd_server(Cmd_Message.UPDATE_STATUS_AREA);
                }
                break;
            case CMD_USE_NGUA:
                // vecNgua was set by doMenuUseNgua, so sub indexes the list that was offered.
                GlobalService.gI().Use_Potion((short) ((MainItem) vecNgua.elementAt(sub)).Id);
                break;
            case CMD_CHANGE_AREA:
                // Picking the current area sends nothing.
                if (sub != LoadMap.Area) {
                    GlobalService.gI().changeArea((byte) sub);
                }
                break;
            case CMD_AUTO:
                doMenuAuto();
                break;
            case CMD_AUTO_FIRE:
                // Auto fire counts as on only at 1; turning it off sets -1, and turning it on is
                // left to player.dofire_.
                if (Player.isAutoFire == 1) {
                    Player.isAutoFire = -1;
                    Player.isCurAutoFire = false;
                } else {
                    player.dofire_();
                }
                // The message reads the flag after the change.
                GameCanvas.addInfoChar(T.autoFire + " " + (Player.isAutoFire == 1 ? T.on : T.off));
                break;
            case CMD_AUTO_ITEM:
                // Turning on builds a new AutoGetItem, so earlier choices are not kept.
                Player.autoItem = Player.autoItem == null ? new AutoGetItem((byte) 0, (byte) 1, AutoGetItem.POI_NHAT_HET) : null;
                saveAuto();
                break;
            case CMD_AUTO_KIND: {
                // the choices of one kind (T.mValueAutoItem[sub]) as sub * 10 + choice
                mVector v = new mVector("GameScreen_2 auto kind");
                for (int i = 0; i < T.mValueAutoItem[sub].length; i++) {
                    v.addElement(new iCommand(T.mValueAutoItem[sub][i], CMD_AUTO_VALUE, sub * 10 + i, this));
                }
                GameCanvas.menu2.startAt(v, 2, T.mAutoItem[sub], false, null);
                break;
            }
            case CMD_AUTO_VALUE: {
                // sub / 10 picks the kind and sub % 10 the choice; e.g. 12 sets isGetMoney to 2.
                byte i = (byte) (sub % 10);
                if (sub / 10 == 0) {
                    Player.autoItem.valueColorItem = i;
                } else if (sub / 10 == 1) {
                    Player.autoItem.isGetMoney = i;
                } else {
                    Player.autoItem.isGetPotion = i;
                }
                saveAuto();
                break;
            }
        }
    }

    /**
     * Auto play: auto fire on or off, auto pick-up on or off and, while on, what it takes
     * (Player.autoItem: lowest equipment colour, money, potions).
     */
    public void doMenuAuto() {
        mVector v = new mVector("GameScreen_2 auto");
        v.addElement(new iCommand(T.auto + ": " + (Player.isAutoFire == 1 ? T.on : T.off), CMD_AUTO_FIRE, this));
        v.addElement(new iCommand(T.autoItem + " " + (Player.autoItem != null ? T.on : T.off), CMD_AUTO_ITEM, this));
        AutoGetItem a = Player.autoItem;
        // The three kind lines show only while pick-up is on, each with its current choice from
        // T.mValueAutoItem.
        for (int k = 0; a != null && k < 3; k++) {
            int value = k == 0 ? a.valueColorItem : k == 1 ? a.isGetMoney : a.isGetPotion;
            v.addElement(new iCommand(T.mAutoItem[k] + ": " + T.mValueAutoItem[k][value], CMD_AUTO_KIND, k, this));
        }
        GameCanvas.menu2.startAt(v, 2, T.auto, false, null);
    }

    /** Keeps the auto settings on the server (MainRMS's AUTO record) and shows them again. */
    void saveAuto() {
        MainRMS.setSaveAuto();
        doMenuAuto();
    }

    /** Rides one of the mounts in the inventory: the only one at once, else picked from a menu. */
    public void doMenuUseNgua(mVector items) {
        // Stored for CMD_USE_NGUA, which indexes it by the sub that was picked.
        vecNgua = items;
        if (items.size() == 1) {
            commandPointer(CMD_USE_NGUA, 0);
            return;
        }
        mVector v = new mVector("GameScreen_2 ngua");
        for (int i = 0; i < items.size(); i++) {
            v.addElement(new iCommand(((MainItem) items.elementAt(i)).itemName, CMD_USE_NGUA, i, this));
        }
        GameCanvas.menu2.startAt(v, 2, T.TuseNgua, false, null);
    }

    /** Opens the player's stall: the inventory to put items up from, and the list for sale. */
    public void doSellItem() {
        mVector tabs = new mVector("GameScreen_2 sell");
        // Both tabs show the shared static item vectors, so the stall lists what those vectors
        // hold when it is drawn.
        tabs.addElement(new TabShopNew(MainItem.VecInvetoryPlayer, (byte) 16, T.tabhanhtrang, -1, TabShopNew.NORMAL));
        tabs.addElement(new TabShopNew(MainItem.VecItemSell, (byte) 15, T.sell, -1, TabShopNew.NORMAL));
        GameCanvas.shopNpc = new TabScreenNew();
        GameCanvas.shopNpc.addMoreTab(tabs);
        GameCanvas.shopNpc.Show(this);
    }
}
