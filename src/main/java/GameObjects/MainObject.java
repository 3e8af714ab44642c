/*
 * Models a map object's movement, state and drawing, with update run once per tick and a paint
 * method once per frame. Each tick, update moves the object, either by a fixed-speed slide to a
 * move-out point or by the velocity step, which is tile-checked for the own player and monsters.
 * It then refreshes the chat popup, buffs and auto effects. move_to_XY and move_to_XY_Normal only
 * choose vx, vy, Direction and Action from (toX, toY), so they must run before update applies the
 * velocity. updateActionPerson turns Action into a body frame, which paintPlayer hands to
 * paintBody along with the rider lift from paintMount; the static images and hashEffMatNa are
 * shared by every instance.
 */
package GameObjects;

import CLib.mFont;
import CLib.mGraphics;
import CLib.mHashtable;
import CLib.mImage;
import CLib.mSystem;
import CLib.mVector;

import DrameTro.EffectAuto;
import DrameTro.EffectCharWearing;

import GameScreen.GameScreen_2;

import BraviVik.MainTabNew;
import BraviVik.PopupChat;

import Main.GameCanvas;

import Model.AvMain;
import Model.CRes;
import Model.FrameImage;
import Model.MainImage;
import Model.MainImageDataPartChar;

import Skill.ListSkill;
import Skill.Monster_Skill;
import Skill.SplashSkill;

import com.fensadex.knightage.TemMidlet;

/**
 * Base of every object in the world: players, monsters, NPCs, pets and dropped items. It holds the
 * position, stats, actions and frames, walks toward (toX, toY), and keeps the buffs and effects
 * drawn on the object. Characters are drawn from part images (CharPartInfo) and fashion data
 * (getEffMatNa); subclasses with a single sprite paint themselves.
 */
public class MainObject extends AvMain {

    // Directions: 0 down, 1 up, 2 left, 3 right. Actions: 0 stand, 1 move, 2 attack, 3 hit, 4 dead.
    public static mImage focus, newfocus, shadow, water, imgCapchar;
    public static int Wfc, Hfc;
    public static String strCapchar = "";
    public static mVector vecCapchar = new mVector("MainObject vecCapchar");
    public static String[] strHelpNPC;
    public static int StepHelpServer;
    public static short[] idMaterialHopNguyenLieu = new short[0];
    /** Blink counter for the hp/mp text of a stat above its maximum; wraps at 10. */
    public static int countmp;
    /** Fashion and mask effect data, keyed by id (type 113 data). */
    public static mHashtable hashEffMatNa = new mHashtable();

    /** Wearing slots that are drawn; the others (rings, shoes, ...) only count as equipment. */
    public static final int SLOT_BODY = 0, SLOT_LEG = 1, SLOT_HAT = 2, SLOT_WEAPON = 4, SLOT_PET = 5, SLOT_WING = 10;
    /** Part image types in CharPartInfo (weapons are in CRes.hashWeapon under the class). */
    public static final byte PART_HEAD = 0, PART_EYE = 1, PART_HAIR = 2, PART_BODY = 3, PART_LEG = 4, PART_HAT = 5, PART_WING = 6;

    // position and motion
    public int x, y, toX, toY, vx, vy, vMax = 4, Direction, PrevDir, Action, f;
    public int time, timeStand, timeFreeMove;
    public int hOne, wOne, xsai, ysai, dyWater;
    public boolean isWater, isFootSnow, isMove, isMoveOut, moveToBoss;
    public short xMoveOut, yMoveOut;
    public short[] posTransRoad;
    public int countAutoMove, countCharStand, countSendMove;
    public int xStopMove, yStopMove, xFire, yFire, xStand, yStand, StepMovebocap;

    // identity and stats
    public int ID;
    public byte typeObject;
    public String name = "", nameGiaotiep = "", infoObject = "";
    public int hp, maxHp, mp, maxMp, hpEffect;
    public short Lv, phantramLv, pointPk, markKiller;
    public byte clazz, typePk = -1, typeBoss, isPerson, colorName;
    public int typeSpec, typeMonster, typeNPC, typeOnline, typefire, typefocus, typeMount = -1, isBot;
    public int IdBigAvatar, imageId, numFrame, hang, wFocus;
    public long coin;
    public int gold;
    /** The pet worn in slot 5, -1 for none; set by setWearingEquip. */
    public int pet = -1;

    // state flags
    public boolean isDie, isRemove, isBinded, isDongBang, isSleep, isStun, isno, isTanHinh, isSend, isStop;
    public boolean isParty, isRunAttack, isServerControl, isInfo, isDetonateInDest, isPaint_No, isShowHP, iscuop;
    public boolean isMonPhoBangDie, overHP, overMP, paintMatnaTruocNon, useShip;

    // combat
    public int IDAttack = -1, KillFire = -1;
    public mVector vecObjFocusSkill;
    public ListSkill ListKillNow;
    public SplashSkill PlashNow;
    public Monster_Skill skillDefault;
    public int timeReveice, coutEff, timeHuyKill, timeTanHinh;
    public long timedie, timeLoadInfo;

    // look and equipment
    public int hair, head, eye, EyeMain, body, leg, hat = -1, wing = -1, weaponType;
    public int frame, fplash, weapon_frame, frameLeg;
    /** Walk frames: each entry is a body frame column (2 and 3 are the steps). */
    public byte[] A_Move = {2, 2, 3, 3};
    public short idHorse = -1, idHair = -1, idWing = -1, idWeaPon = -1, idPhiPhong = -1, idName = -1, idBody = -1,
            idLeg = -1, idMatna = -1, idBienhinh = -1, idImageHenshin = -1;
    public short[] idPartFashion = new short[0];
    public byte[] slotGem = {-1, -1, -1};
    public byte[] wearing = {-1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1};
    public short[][] arrayGemKham;
    public MainClan myClan;
    public mVector vecBuff = new mVector("MainObject vecBuff");
    public mVector vecEffectCharWearing = new mVector("MainObject vecEffectCharWearing");
    public mVector vecEffauto = new mVector("MainObject vecEffauto");
    public mVector veclowEffauto = new mVector("MainObject veclowEffauto");
    /** Effect data drawn on the object (addDataEff); DataSkillEff elements. */
    public mVector vecDataEff = new mVector("MainObject vecDataEff");
    /**
     * Maps an EffectAuto to its absolute removal time in ms. Entries are dropped together with the
     * effect in updateEffauto; an effect with no entry, or a time of 0 or less, stays until its
     * own isRemove is set.
     */
    mHashtable effautoTimeRemove = new mHashtable();
    public PopupChat chat;
    public String strChatPopup;
    /**
     * timeEye counts down the ticks a borrowed eye id stays (setEye); timeHide counts ticks of
     * hiding not caused by an effect, see updateDataEffect.
     */
    int timeEye, timeHide;
    /**
     * Remembers whether an effect hid the object on the previous updateDataEffect, so the hiding
     * ends at once when that effect goes.
     */
    boolean hiddenByEff;

    /** Every object can be told to fire a skill (Buff, Fire_Object), so each has a ListSkill and SplashSkill. */
    public MainObject() {
        // Loads the shared images before anything can paint; it does nothing after the first
        // success.
        loadImage();
        ListKillNow = new ListSkill();
        PlashNow = new SplashSkill();
    }

    public MainObject(int id, byte typeObject, String name, int x, int y) {
        this();
        this.ID = id;
        this.typeObject = typeObject;
        this.name = name;
        // The stand point and the walk target start at the spawn point, so move_to_XY sees nothing
        // to do until toX or toY change.
        this.x = this.toX = this.xStand = x;
        this.y = this.toY = this.yStand = y;
    }

    /** Loads the shared images once, as soon as the assets are there. */
    static void loadImage() {
        // shadow doubles as the loaded flag: once it is set this returns at once. With no assets
        // yet it also returns, and a later constructor tries again.
        if (shadow != null || TemMidlet.asset == null) {
            return;
        }
        try {
            shadow = mImage.createImage("/interface/shadow.img");
            water = mImage.createImage("/interface/water.img");
            focus = mImage.createImage("/interface/focus.img");
            newfocus = mImage.createImage("/interface/newfocus.img");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // ===== lookups

    /** First object of Vecplayers with this ID and type; pets (type 9) carry their owner's ID. */
    public static MainObject get_Object(int id, byte type) {
        mVector v = GameScreen_2.Vecplayers;
        // Linear scan returning the first match, so with duplicate ID and type pairs the earlier
        // entry in Vecplayers wins; null slots are skipped.
        for (int i = 0; i < v.size(); i++) {
            MainObject o = (MainObject) v.elementAt(i);
            if (o != null && o.ID == id && o.typeObject == type) {
                return o;
            }
        }
        return null;
    }

    /** Same search, for dropped items and ownerless pets, which are keyed by the item id. */
    public static MainObject get_Item_Object(int id, int type) {
        return get_Object(id, (byte) type);
    }

    /** Straight-line distance, rounded down. */
    public static int getDistance(int x1, int y1, int x2, int y2) {
        // Squares are taken in long, so large coordinates do not overflow int before the root.
        // Example: (0,0) to (3,4) gives 5; (0,0) to (1,1) gives 1.41, returned as 1.
        long dx = x2 - x1, dy = y2 - y1;
        return (int) Math.sqrt(dx * dx + dy * dy);
    }

    /** Direction from (x1,y1) toward (x2,y2) along the larger gap: 0 down, 1 up, 2 left, 3 right. */
    public static int getDirection(int x1, int y1, int x2, int y2) {
        // Ties go to the horizontal: from (0,0) to (5,-5) the gaps are equal, so the answer is 3
        // (right); the same point also gives 3.
        if (CRes.abs(x2 - x1) >= CRes.abs(y2 - y1)) {
            return x2 < x1 ? 2 : 3;
        }
        return y2 < y1 ? 1 : 0;
    }

    /**
     * Starts a monster's death fly away from the attacker (a player). rnd (0..2) varies the speed,
     * the bounce height and how long the body stays.
     */
    public static void startDeadFly(MainMonster m, int idAttacker, int rnd) {
        // The attacker is looked up as a type-0 object; when it is absent, dx and dy are 0 and the
        // body flies sideways in a random direction.
        MainObject att = get_Object(idAttacker, (byte) 0);
        int dx = att == null ? 0 : m.x - att.x, dy = att == null ? 0 : m.y - att.y;
        int d = getDistance(0, 0, dx, dy);
        int v = 3 + rnd;
        // Velocity is the unit vector away from the attacker scaled to v. Example: attacker
        // (100,100), monster (130,140), rnd 1: d 50, v 4, vx 30*4/50 = 2, vy 40*4/50 = 3, so the
        // monster gets startDeadFly(2, 3, 12, 9).
        int vxDie = d == 0 ? (CRes.random(2) == 0 ? -v : v) : dx * v / d;
        int vyDie = d == 0 ? 0 : dy * v / d;
        m.startDeadFly(vxDie, vyDie, 10 + rnd * 2, 6 + rnd * 3);
    }

    /**
     * Returns the cached fashion data for id, creating and caching it on the first request, so
     * each id is built once and shared by every object that wears it.
     */
    public static DataSkillEff getEffMatNa(short id) {
        DataSkillEff d = (DataSkillEff) hashEffMatNa.get("" + id);
        if (d == null) {
            d = new DataSkillEff(id);
            d.isMatna = true;
            d.typRequestImg = 113;
            hashEffMatNa.put("" + id, d);
        }
        return d;
    }

    /**
     * True when id is in idMaterialHopNguyenLieu; a plain linear scan, false for the empty default
     * array.
     */
    public static boolean isMaHopNguyenLieu(short id) {
        for (int i = 0; i < idMaterialHopNguyenLieu.length; i++) {
            if (idMaterialHopNguyenLieu[i] == id) {
                return true;
            }
        }
        return false;
    }

    // ===== update and movement

    @Override
    public void update() {
        // A stopped object is only flagged for removal; nothing else about it is updated this
        // tick.
        if (isStop) {
            // told to leave the map (exit, remove actor)
            isRemove = true;
            return;
        }
        // While moving out, the tile-checked velocity step is skipped, so vx and vy have no
        // effect.
        if (isMoveOut) {
            updateMoveOut();
        } else {
            moveX();
            moveY();
        }
        // A chat line queued in strChatPopup becomes a popup once, then is cleared so it is not
        // added again next tick.
        if (strChatPopup != null) {
            addChat(strChatPopup, true);
            strChatPopup = null;
        }
        if (chat != null) {
            // The popup follows the object 30 px above its top (y - hOne). When setOff reports it
            // done, the reference is dropped and addChat will create a fresh one.
            chat.updatePos(x, y - hOne - 30);
            if (chat.setOff()) {
                chat = null;
            }
        }
        updateBuff();
        updateEffauto();
    }

    /** Slides to (xMoveOut, yMoveOut), 12 px a tick whatever the tiles, then stands there. */
    void updateMoveOut() {
        // Example: from (0,0) toward (30,40), d is 50 and the step is (30*12/50, 40*12/50) = (7,
        // 9). Once d is 12 or less the object snaps onto the point, which also becomes the walk
        // target so move_to_XY does not pull it back.
        int d = getDistance(x, y, xMoveOut, yMoveOut);
        if (d <= 12) {
            x = toX = xMoveOut;
            y = toY = yMoveOut;
            isMoveOut = false;
            vx = vy = 0;
        } else {
            x += (xMoveOut - x) * 12 / d;
            y += (yMoveOut - y) * 12 / d;
        }
    }

    /**
     * Tile test for the own player and monsters. Other players are placed by the server and pets
     * walk their owner's trail, so they go where they are sent.
     */
    boolean canStep(int nx, int ny) {
        // With no map loaded every step is allowed.
        if (!(isMainChar() || typeObject == 1) || GameCanvas.loadmap == null) {
            return true;
        }
        int t = GameCanvas.loadmap.getTile(nx, ny);
        // Tiles reading 1 or -1 block the step.
        return t != 1 && t != -1;
    }

    public void moveX() {
        if (vx != 0) {
            // x and y are tested separately, so against a wall on one axis the object keeps
            // sliding on the other; a blocked axis loses its speed until move_to_XY sets it again.
            if (canStep(x + vx, y)) {
                x += vx;
            } else {
                vx = 0;
            }
        }
    }

    public void moveY() {
        if (vy != 0) {
            if (canStep(x, y + vy)) {
                y += vy;
            } else {
                vy = 0;
            }
        }
    }

    /**
     * Clamps a remaining distance d to at most v either way: step(10, 4) is 4, step(-10, 4) is -4,
     * step(-2, 4) is -2, so the last step lands exactly on the target.
     */
    static int step(int d, int v) {
        return d > v ? v : d < -v ? -v : d;
    }

    /** Walks to (toX, toY) along x first, then y, at vMax plus the mount's bonus. */
    public void move_to_XY() {
        // An object that may not move drops its target, so it does not start walking again once
        // freed.
        if (!Canmove() || isBinded || Action == 4) {
            toX = x;
            toY = y;
            return;
        }
        if (isMoveOut) {
            return;
        }
        // Example: vMax 4, no mount, from (0,0) to (10,5): vx runs 4, 4, 2 facing right, then vx
        // is 0 and vy runs 4, 1 facing down, then Action falls back to 0. Only velocities are set
        // here; moveX and moveY in update apply them.
        int v = vMax + getVmount();
        if (x != toX) {
            vy = 0;
            Action = 1;
            vx = step(toX - x, v);
            PrevDir = Direction;
            Direction = vx < 0 ? 2 : 3;
        } else if (y != toY) {
            vx = 0;
            Action = 1;
            vy = step(toY - y, v);
            PrevDir = Direction;
            Direction = vy < 0 ? 1 : 0;
        } else {
            vx = vy = 0;
            Action = 0;
        }
    }

    /** Walks straight at (toX, toY), used while chasing; faces left or right. */
    public void move_to_XY_Normal() {
        if (!Canmove() || isBinded || isMoveOut || Action == 4) {
            return;
        }
        // Example: dx 30, dy 40, v 5: d is 50, so vx is 3 and vy is 4. Within v of the target the
        // remaining gap is used whole, so the object lands exactly.
        int dx = toX - x, dy = toY - y, d = getDistance(x, y, toX, toY), v = vMax + getVmount();
        // At the target only the speed is cleared; Action is left as it was.
        if (d == 0) {
            vx = vy = 0;
            return;
        }
        Action = 1;
        vx = d <= v ? dx : dx * v / d;
        vy = d <= v ? dy : dy * v / d;
        // Purely vertical chases keep the current facing.
        if (dx != 0) {
            PrevDir = Direction;
            Direction = dx < 0 ? 2 : 3;
        }
    }

    /**
     * Walks toward the stored fire point (xFire, yFire) with the axis-by-axis walk.
     */
    public void Move_to_Focus_Person() {
        toX = xFire;
        toY = yFire;
        move_to_XY();
    }

    public void setMove(boolean isMove) {
        this.isMove = isMove;
    }

    public void setSpeed(int v) {
        setSpeedInDirection(v);
    }

    public void setSpeedInDirection(int v) {
        // Speed along the facing: Direction 1 with v 3 gives vx 0, vy -3; any other Direction
        // value gives no motion.
        vx = Direction == 2 ? -v : Direction == 3 ? v : 0;
        vy = Direction == 1 ? -v : Direction == 0 ? v : 0;
    }

    /**
     * Stops and makes the current spot the target, so the next move_to_XY leaves the object
     * standing.
     */
    public void resetXY() {
        vx = vy = 0;
        toX = x;
        toY = y;
    }

    public void resetVx_vy() {
        vx = vy = 0;
    }

    /** Clears the attack and animation state; callers then set Action themselves. */
    public void resetAction() {
        vx = vy = 0;
        // Action is not touched, which is why beginFire sets it first.
        f = fplash = frame = weapon_frame = 0;
    }

    public void beginFire() {
        Action = 2;
        resetAction();
    }

    public void startDie() {
    }

    public int getVmount() {
        // The range check keeps a mount type outside the speed table from being read; no mount or
        // an unlisted one adds 0.
        if (typeMount >= 0 && MountTemplate.speed != null && typeMount < MountTemplate.speed.length) {
            return MountTemplate.speed[typeMount];
        }
        return 0;
    }

    /** Turns who to face target. */
    public void resetDirection(MainObject who, MainObject target) {
        // Ignored when either object is null or an object is asked to face itself.
        if (who != null && target != null && who != target) {
            who.Direction = getDirection(who.x, who.y, target.x, target.y);
        }
    }

    public boolean isInScreen(MainObject o) {
        // Uses o's position and size, not this object's.
        return setIsInScreen(o.x, o.y, o.wOne, o.hOne);
    }

    /** True when a w x h box standing on (x, y) overlaps the camera view. */
    public boolean setIsInScreen(int x, int y, int w, int h) {
        int xc = GameScreen_2.cameraMain.xCam, yc = GameScreen_2.cameraMain.yCam;
        // Small objects count as at least 40 by 40. The box is centred horizontally on x and runs
        // from y - h to y, so it counts as visible from when the feet reach the view's top edge
        // until the head passes its bottom edge.
        w = w < 40 ? 40 : w;
        h = h < 40 ? 40 : h;
        return x + w / 2 >= xc && x - w / 2 <= xc + GameCanvas.w && y >= yc && y - h <= yc + GameCanvas.h;
    }

    // ===== kinds (overridden by subclasses)

    public boolean isBossNew() {
        return false;
    }

    public boolean canNotMove() {
        return false;
    }

    public void addiconClan() {
    }

    /** False while stunned, asleep, frozen or held by an effect. */
    public boolean Canmove() {
        // Status flags are checked first; then any effect that locks movement also blocks.
        if (isStun || isSleep || isDongBang) {
            return false;
        }
        for (int i = 0; i < vecDataEff.size(); i++) {
            if (((DataSkillEff) vecDataEff.elementAt(i)).lockmoveByeffAuto()) {
                return false;
            }
        }
        return true;
    }

    /** An object that may always be attacked, whatever the PK rules. */
    public boolean canfire() {
        return false;
    }

    public boolean canFocus() {
        return true;
    }

    public boolean isNPC() {
        return false;
    }

    public boolean isNPC_server() {
        return false;
    }

    public int getIDnpc() {
        return ID;
    }

    public void GiaoTiep() {
    }

    /** The sacred fire of a map event: never a target. */
    public boolean isLuaThieng() {
        return false;
    }

    public boolean isThacNuoc() {
        return false;
    }

    public boolean isMiNuong() {
        return false;
    }

    public boolean isMonstervantieu() {
        return false;
    }

    public boolean isMonsterVantieuDen() {
        return false;
    }

    public boolean isMonsterVantieuTrang() {
        return false;
    }

    /** Escort fights: teams 11 to 13 may attack escorts of the other colour. */
    public boolean isPkVantieu() {
        // Inclusive range: typePk 11, 12 and 13 count; 10 and 14 do not.
        return typePk >= 11 && typePk <= 13;
    }

    public boolean isMonsterHouse() {
        return typeMonster == MainMonster.MONSTER_HOUSE;
    }

    public boolean isItemBox() {
        return false;
    }

    public boolean isSelling() {
        return false;
    }

    public boolean isMainChar() {
        return false;
    }

    public String getnameOwner() {
        return "";
    }

    public void SetnameOwner(String name) {
    }

    public void setspeedVantieu(byte v) {
    }

    public void setNameStore(String s) {
    }

    public void removeNameStore() {
    }

    public void paintNameStore(mGraphics g, int x, int y) {
    }

    public void setPainthit(byte timeHit, boolean isMaxdame) {
    }

    public void setInfo(byte id_Image, short X_, short Y_, byte dx, byte dy, byte nFrame, String nameGiaoTiep,
            String name, short xBlock, short yBlock, byte wBlock, byte hBlock, byte[] info_npc, byte[] data,
            byte[] npcframe) {
    }

    // ===== chat, buffs and effects

    public void addChat(String s, boolean isStop) {
        // One popup per object, reused for later lines.
        if (chat == null) {
            chat = new PopupChat();
        }
        chat.setChat(s, isStop);
        // Positioned at once, so the first frame does not draw it at an old place.
        chat.updatePos(x, y - hOne - 30);
    }

    public void addBuff(int typeBuff, int timeMs, int typeSub) {
        // Unlike addnewBuff, this always appends, so buffs of the same type can stack.
        vecBuff.addElement(new MainBuff(typeBuff, timeMs, typeSub));
    }

    /** Item buffs (MainBuff.EFF_BUFF_*), time in seconds; one per type, a repeat renews it. */
    public void addnewBuff(int id, int time) {
        for (int i = 0; i < vecBuff.size(); i++) {
            MainBuff b = (MainBuff) vecBuff.elementAt(i);
            // Only a live buff of the same type is renewed; one already marked for removal is left
            // to go, and a new one is added.
            if (b.typeBuff == id && !b.isRemove) {
                b.settimebuff(time);
                return;
            }
        }
        vecBuff.addElement(new MainBuff(id, time));
    }

    void updateBuff() {
        // Walks backwards so that removing an element does not skip the next one.
        for (int i = vecBuff.size() - 1; i >= 0; i--) {
            MainBuff b = (MainBuff) vecBuff.elementAt(i);
            b.update();
            if (b.isRemove) {
                vecBuff.removeElementAt(i);
            }
        }
    }

    public void paintBuffFirst(mGraphics g) {
        paintBuff(g, false);
    }

    public void paintBuffLast(mGraphics g) {
        paintBuff(g, true);
    }

    void paintBuff(mGraphics g, boolean last) {
        // With no height set, 40 is assumed; the first layer sits at mid-height and the last at
        // the top.
        int h = hOne > 0 ? hOne : 40;
        for (int i = 0; i < vecBuff.size(); i++) {
            MainBuff b = (MainBuff) vecBuff.elementAt(i);
            if (b.isPaintLast == last) {
                b.paint(g, x, last ? y - h : y - h / 2);
            }
        }
    }

    /** An effect drawn on the object until removed; index and delay offset its drawing (dx, dy). */
    public void addDataEff(int id, byte[] data, byte index, byte delay) {
        // Appended even when an effect with this id is already there; removeDataSkillEff drops
        // every copy.
        vecDataEff.addElement(new DataSkillEff(data, (short) id, index, delay));
    }

    /** timeRemove is an absolute time in ms; action is the effect's move type (1 holds, 17 hides). */
    public void addDataEff(int id, byte[] data, byte index, byte delay, long timeRemove, byte action) {
        vecDataEff.addElement(new DataSkillEff(data, (short) id, index, delay, timeRemove, action));
    }

    /** An effect that plays its frames once and goes. */
    public void addDataEff2(int id, byte[] data, byte index, byte delay, long timeRemove, byte action) {
        DataSkillEff d = new DataSkillEff(data, (short) id, index, delay);
        // The effect ends when its frames run out (isremovebyFrame), not at a set time.
        d.Typemove = action;
        d.isremovebyFrame = true;
        vecDataEff.addElement(d);
    }

    /** Drops the effects with this image id. */
    public void removeDataSkillEff(int index) {
        // The parameter is compared with idEff, so every effect with that id goes; the loop runs
        // backwards so removals skip nothing.
        for (int i = vecDataEff.size() - 1; i >= 0; i--) {
            if (((DataSkillEff) vecDataEff.elementAt(i)).idEff == index) {
                vecDataEff.removeElementAt(i);
            }
        }
    }

    /**
     * Steps the effects and drops the finished ones. An effect of move type 17 hides the object
     * while it lasts; any other hiding (the arrival after a teleport) ends after 15 ticks.
     */
    public void updateDataEffect() {
        // Example: isTanHinh is set elsewhere with no hiding effect. Ticks 1 to 15 raise timeHide
        // to 15 and the object stays hidden; on tick 16 timeHide is 16 and it shows again. When a
        // hiding effect ends, hiddenByEff is still true from the last tick, so the object shows on
        // that very tick and ++timeHide is not reached.
        boolean hide = false;
        for (int i = vecDataEff.size() - 1; i >= 0; i--) {
            DataSkillEff d = (DataSkillEff) vecDataEff.elementAt(i);
            d.update();
            if (d.wantDetroy) {
                vecDataEff.removeElementAt(i);
            } else if (d.isTanghinhbyEffauto()) {
                hide = true;
            }
        }
        if (hide) {
            isTanHinh = true;
        } else if (hiddenByEff || (isTanHinh && ++timeHide > 15)) {
            isTanHinh = false;
        }
        // timeHide restarts whenever the object is visible or an effect hides it, so the 15-tick
        // count only runs during other hiding.
        if (!isTanHinh || hide) {
            timeHide = 0;
        }
        hiddenByEff = hide;
    }

    public void paintDataEff_Top(mGraphics g, int x, int y) {
        for (int i = 0; i < vecDataEff.size(); i++) {
            ((DataSkillEff) vecDataEff.elementAt(i)).paintTop(g, x, y);
        }
    }

    public void paintDataEff_Bot(mGraphics g, int x, int y) {
        for (int i = 0; i < vecDataEff.size(); i++) {
            ((DataSkillEff) vecDataEff.elementAt(i)).paintBottom(g, x, y);
        }
    }

    /**
     * True while any effect asks for the object itself not to be drawn; paintPlayer then draws
     * only the data effects.
     */
    boolean isHiddenByEff() {
        for (int i = 0; i < vecDataEff.size(); i++) {
            if (((DataSkillEff) vecDataEff.elementAt(i)).CanpaintByeffauto()) {
                return true;
            }
        }
        return false;
    }

    public void addeffAuto(byte id, int x, int y, int a, int b, int type, int c) {
        vecEffauto.addElement(new EffectAuto(id, x, y, a, b, type, c));
    }

    /** An auto effect that follows the object; index 0 is drawn over it, 1 under it. */
    public void addEffAutoFromsv(int idImage, int x, int y, int a, int b, int type, int c, byte[] data, byte idMore,
            long timeRemove, byte typeEff, byte index, byte delay) {
        // Index 1 goes to the low list, drawn under the body; every other index goes to the top
        // list.
        EffectAuto e = new EffectAuto(idImage, (short) x, (short) y, a, b, typeEff, c, data);
        (index == 1 ? veclowEffauto : vecEffauto).addElement(e);
        // A timeRemove of 0 or less is stored but never expires the effect; see updateEffauto.
        effautoTimeRemove.put(e, Long.valueOf(timeRemove));
    }

    /** An auto effect on the object for timeSec seconds (0 or less: until removed). */
    public void setEffectauto(byte id, short timeSec, short type) {
        EffectAuto e = new EffectAuto(id, x, y, 0, 0, type, 0);
        vecEffauto.addElement(e);
        if (timeSec > 0) {
            // timeSec * 1000L is computed in long; example: 5 seconds gives now + 5000 ms.
            effautoTimeRemove.put(e, Long.valueOf(mSystem.currentTimeMillis() + timeSec * 1000L));
        }
    }

    void updateEffauto() {
        // Both lists are handled alike: k 0 is the top list and k 1 the low one.
        for (int k = 0; k < 2; k++) {
            mVector v = k == 0 ? vecEffauto : veclowEffauto;
            for (int i = v.size() - 1; i >= 0; i--) {
                EffectAuto e = (EffectAuto) v.elementAt(i);
                // Each effect is pinned to the owner's current position before it updates, so it
                // follows the object.
                e.x = x;
                e.y = y;
                e.update();
                Long t = (Long) effautoTimeRemove.get(e);
                // Removed when the effect finishes itself or its deadline has passed; the
                // hashtable entry goes too, so finished effects are not kept there.
                if (e.isRemove || (t != null && t.longValue() > 0 && mSystem.currentTimeMillis() > t.longValue())) {
                    v.removeElementAt(i);
                    effautoTimeRemove.remove(e);
                }
            }
        }
    }

    public void paintEffauto(mGraphics g, int x, int y) {
        // The low list is drawn first so it ends up under the top list.
        paintEffauto(g, veclowEffauto, x, y);
        paintEffauto(g, vecEffauto, x, y);
    }

    void paintEffauto(mGraphics g, mVector v, int x, int y) {
        for (int i = 0; i < v.size(); i++) {
            EffectAuto e = (EffectAuto) v.elementAt(i);
            // Each effect takes the given painting point, which may differ from the object's own
            // position.
            e.x = x;
            e.y = y;
            e.paint(g);
        }
    }

    public void addEffectCharWearing(int part, int idEff) {
        vecEffectCharWearing.addElement(new EffectCharWearing((byte) part, idEff));
    }

    public void removeAllEffCharWearing() {
        vecEffectCharWearing.removeAllElements();
    }

    public void updateEffectCharWearing() {
        for (int i = 0; i < vecEffectCharWearing.size(); i++) {
            ((EffectCharWearing) vecEffectCharWearing.elementAt(i)).update();
        }
    }

    public void paintEffectCharWearing(mGraphics g) {
        // Wear effects are not drawn while the object is hidden or dead.
        if (isTanHinh || Action == 4) {
            return;
        }
        for (int i = 0; i < vecEffectCharWearing.size(); i++) {
            ((EffectCharWearing) vecEffectCharWearing.elementAt(i)).paint(g, x, y);
        }
    }

    /** Frozen: a pale block over the body. */
    public void paintDongBang(mGraphics g) {
        if (isDongBang && !isDie) {
            // Falls back to 30 by 40 when the object has no size; the outline stands on (x, y).
            int w = wOne > 0 ? wOne : 30, h = hOne > 0 ? hOne : 40;
            g.setColor(0xFF9FD8F0);
            g.drawRect(x - w / 2, y - h, w, h, false);
        }
    }

    /** Sets overHP/overMP for stats above their maximum and steps the blink counter. */
    public void updateoverHP_MP() {
        // Compares against the maxima on every call; countmp is static, so every object's call
        // advances the same counter.
        overHP = hp > maxHp;
        overMP = mp > maxMp;
        countmp = (countmp + 1) % 10;
    }

    /** Sends a picked-up item flying to (x, y); update removes it on arrival. */
    public void setVx_Vy_Item(int x, int y) {
        toX = x;
        toY = y;
        int d = getDistance(this.x, this.y, x, y);
        // A d of 0 is raised to 1 so the division below cannot fail.
        if (d == 0) {
            d = 1;
        }
        // Example: from (0,0) to (6,8): d 10, vx 6*12/10 = 7, vy 8*12/10 = 9. A target so close
        // that both round to 0 still gets vy -1, so the item always moves.
        vx = (x - this.x) * 12 / d;
        vy = (y - this.y) * 12 / d;
        if (vx == 0 && vy == 0) {
            vy = -1;
        }
    }

    // ===== appearance

    /** Head, eye and hair part ids. */
    public void setInfo(byte head, byte eye, byte hair) {
        this.head = head;
        // The given eye also becomes the own eye, so updateEye returns to it after a blink.
        this.eye = this.EyeMain = eye;
        this.hair = hair;
    }

    /**
     * Wear ids by slot (12 slots; null or -1 is nothing worn). Body and legs fall back to the
     * class's own clothes, the weapon to the class weapon 0.
     */
    public void setWearingListChar(byte[] slots) {
        for (int i = 0; i < wearing.length; i++) {
            // Short or null input leaves the remaining slots at -1; entries past the twelfth are
            // ignored.
            wearing[i] = slots != null && i < slots.length ? slots[i] : -1;
        }
        // Example: null slots give body and leg equal to clazz, hat -1, weaponType 0 and wing -1.
        body = wearing[SLOT_BODY] >= 0 ? wearing[SLOT_BODY] : clazz;
        leg = wearing[SLOT_LEG] >= 0 ? wearing[SLOT_LEG] : clazz;
        hat = wearing[SLOT_HAT];
        weaponType = wearing[SLOT_WEAPON] >= 0 ? wearing[SLOT_WEAPON] : 0;
        wing = wearing[SLOT_WING];
    }

    /** Same as setWearingListChar; the pet's wear id always comes in slot 5. */
    public void setWearingEquip(byte[] equip) {
        // The pet is read before the copy, so it is -1 for null or for arrays of five or fewer
        // entries.
        pet = equip != null && equip.length > SLOT_PET ? equip[SLOT_PET] : -1;
        setWearingListChar(equip);
    }

    public void setArrayGemKham(short[][] gems) {
        arrayGemKham = gems;
    }

    /** Shows eye id for a few ticks instead of the own eyes (0 = closed, 1 = the attack look). */
    public void setEye(int id) {
        eye = id;
        // Four updateEye calls pass before the own eyes return.
        timeEye = 4;
    }

    /** Restores the own eyes and blinks now and then. */
    public void updateEye() {
        // A borrowed eye counts down. Otherwise, outside attacks, a 1 in 60 chance each tick
        // starts a blink (eye 0).
        if (eye != EyeMain) {
            if (--timeEye <= 0) {
                eye = EyeMain;
            }
        } else if (Action != 2 && CRes.random(60) == 0) {
            setEye(0);
        }
    }

    /**
     * One tick of the character animation: breathing when standing, the walk frames, the attack
     * through PlashNow and the skill effect it triggers, and the dead pose.
     */
    public void updateActionPerson() {
        switch (Action) {
            case 0:
                weapon_frame = 0;
                // Standing alternates frames 0 and 1 every 8 ticks: ticks 0 to 7 give frame 0 and
                // ticks 8 to 15 give frame 1.
                frame = (GameCanvas.gameTick / 8) % 2;
                // A velocity set while standing switches Action to walking; the walk frames start
                // on the next tick.
                if (vx != 0 || vy != 0) {
                    Action = 1;
                }
                break;
            case 1:
                // f cycles 0 to 3 through A_Move, giving frames 2, 2, 3, 3 and repeating.
                if (++f > A_Move.length - 1) {
                    f = 0;
                }
                frame = A_Move[f];
                // Walking stops when both speeds are zero, except during a move-out slide, which
                // does not use vx and vy.
                if (vx == 0 && vy == 0 && !isMoveOut) {
                    Action = 0;
                    f = 0;
                }
                break;
            case 2:
                if (PlashNow != null) {
                    PlashNow.update(this);
                }
                // Action is read again because PlashNow.update may end the attack.
                if (ListKillNow != null && Action == 2) {
                    try {
                        ListKillNow.updateEffSkill();
                    } catch (Exception e) {
                        // a fire started without a target (preview or server cast) has no effect
                    }
                }
                break;
            case 4:
                frame = 0;
                weapon_frame = 0;
                break;
            // Any other action, including 3, falls back to standing.
            default:
                Action = 0;
                frame = 0;
                break;
        }
    }

    static MainImageDataPartChar getPart(int type, int id) {
        // A negative id means no part, and paintPart skips null.
        return id < 0 ? null : CharPartInfo.getImagePart(type, id);
    }

    /** Draws frame column col of a part (3 rows: down, up, side; right is the side row mirrored). */
    static void paintPart(mGraphics g, MainImageDataPartChar p, int col, int dir, int x, int y) {
        if (p == null || p.img == null || p.img.image == null) {
            return;
        }
        // Columns come from isData[0] when it is present and positive, else 6; rows are always 3.
        int ncol = p.isData != null && p.isData.length > 0 && p.isData[0] > 0 ? p.isData[0] : 6;
        int w = mImage.getImageWidth(p.img.image) / ncol, h = mImage.getImageHeight(p.img.image) / 3;
        if (w <= 0 || h <= 0) {
            return;
        }
        // Example: a 300 by 150 image with 6 columns gives 50 by 50 cells. col 7 wraps to 1, and
        // dir 3 reads row 2 at y 100 and draws it mirrored.
        col = col < 0 ? 0 : col % ncol;
        g.drawRegion(p.img, col * w, (dir > 2 ? 2 : dir) * h, w, h, dir == 3 ? 2 : 0, x, y, 33, false);
    }

    /** Character layers back to front; the head row sits 1 px lower on the second breath frame. */
    void paintBody(mGraphics g, int x, int y, int dir, int frame) {
        // trans 2 mirrors the fashion layers when facing right, matching paintPart.
        int trans = dir == 3 ? 2 : 0;
        boolean back = dir == 1;
        // Facing up (dir 1), the weapon is drawn first so the body covers it; otherwise it is
        // drawn after the head parts, under only the weapon fashion.
        if (back) {
            paintPart(g, getWeapon(), weapon_frame, dir, x, y);
        }
        paintPart(g, getPart(PART_WING, wing), frame, dir, x, y);
        paintFashion(g, idWing, x, y, trans, 2);
        paintPart(g, getPart(PART_LEG, leg), frame, dir, x, y);
        paintFashion(g, idLeg, x, y, trans, 0);
        paintPart(g, getPart(PART_BODY, body), frame, dir, x, y);
        paintFashion(g, idBody, x, y, trans, 0);
        paintFashion(g, idPhiPhong, x, y, trans, 0);
        // Head, eye, hair, hat and mask share yh, so they bob together on breath frame 1.
        int yh = y + (frame == 1 ? 1 : 0);
        paintPart(g, getPart(PART_HEAD, head), frame, dir, x, yh);
        if (!back) {
            // eye columns: 0 open, 1 closed (blink, dead), 2 the attack look
            paintPart(g, getPart(PART_EYE, EyeMain), Action == 4 || eye == 0 ? 1 : eye == EyeMain ? 0 : 2, dir, x, yh);
        }
        paintPart(g, getPart(PART_HAIR, hair), frame, dir, x, yh);
        paintFashion(g, idHair, x, yh, trans, 1);
        paintPart(g, getPart(PART_HAT, hat), frame, dir, x, yh);
        // From behind, the mask shows only when paintMatnaTruocNon is set.
        if (idMatna >= 0 && (paintMatnaTruocNon || !back)) {
            paintFashion(g, idMatna, x, yh, trans, 0);
        }
        if (!back) {
            paintPart(g, getWeapon(), weapon_frame, dir, x, y);
        }
        paintFashion(g, idWeaPon, x, y, trans, 0);
    }

    MainImageDataPartChar getWeapon() {
        return CharPartInfo.getImageWeapon(clazz, weaponType);
    }

    /** A fashion item drawn from its effect data, on the frame the data gives for the action. */
    void paintFashion(mGraphics g, short id, int x, int y, int trans, int kind) {
        if (id < 0) {
            return;
        }
        DataSkillEff d = getEffMatNa(id);
        // frameChar index: 1 while walking, 3 while attacking, 0 otherwise.
        byte[] fr = d.frameChar[Action == 1 ? 1 : Action == 2 ? 3 : 0];
        // The frame advances every 2 ticks. Example: a 4-entry list at tick 10 uses entry 5 % 4 =
        // 1; an empty list uses frame 0.
        int fi = fr.length == 0 ? 0 : fr[(GameCanvas.gameTick / 2) % fr.length];
        if (kind == 1) {
            d.paintTopHair(g, x, y, fi, trans);
        } else if (kind == 2) {
            d.paintTopWing(g, x, y, fi, trans);
        } else {
            d.paintTopAll(g, x, y, fi, trans);
        }
    }

    /** The mount under the rider; returns how far the rider is raised. */
    int paintMount(mGraphics g, int x, int y, int dir, boolean front) {
        // Called twice per draw: with front false before the body and with front true after it.
        // Each pass draws the mount only when its frame's presence in FRAME_VE_TRUOC matches
        // front, so the mount is drawn once, behind or over the rider.
        int t = typeMount;
        if (t < 0 || MountTemplate.FRAME_MOVE_LR == null || t >= MountTemplate.FRAME_MOVE_LR.length) {
            return 0;
        }
        byte[] seq = dir < 2 ? (dir == 0 ? MountTemplate.FRAME_MOVE_DOWN[t] : MountTemplate.FRAME_MOVE_UP[t]) : MountTemplate.FRAME_MOVE_LR[t];
        if (seq == null || seq.length == 0) {
            return 0;
        }
        // A standing mount holds the first frame of its sequence; a moving one steps every 2
        // ticks.
        int fr = seq[Action == 1 ? (GameCanvas.gameTick / 2) % seq.length : 0];
        boolean isFront = false;
        byte[] vt = MountTemplate.FRAME_VE_TRUOC != null && t < MountTemplate.FRAME_VE_TRUOC.length ? MountTemplate.FRAME_VE_TRUOC[t] : null;
        for (int i = 0; vt != null && i < vt.length; i++) {
            isFront |= vt[i] == fr;
        }
        if (isFront == front) {
            FrameImage fi = FrameImage.getFrameImageMount((short) t, 1, MountTemplate.getNumFrame(t), 0);
            if (fi.imgFrame != null) {
                fi.drawFrameNew(fr, x + MountTemplate.get(MountTemplate.dx, t, dir), y + MountTemplate.get(MountTemplate.dy, t, dir), dir == 3 ? 2 : 0, 33, g);
            }
        }
        // The rider's lift comes from the move or stand table for this mount and frame, and both
        // passes return it.
        byte[][] dyc = Action == 1 ? MountTemplate.DY_CHAR_MOVE : MountTemplate.DY_CHAR_STAND;
        return MountTemplate.get(dyc, t, fr);
    }

    /** The character on the map; alpha is 100 for the own player (drawn even while hidden), -1 otherwise. */
    public void paintPlayer(mGraphics g, int alpha) {
        // A hidden player is skipped unless alpha is non-negative or it is the own player;
        // isPaint_No always hides.
        if ((isTanHinh && alpha < 0 && !isMainChar()) || isPaint_No) {
            return;
        }
        // Top effects are drawn before the body and bottom effects after it, even while an effect
        // hides the body.
        paintDataEff_Top(g, x, y);
        if (!isHiddenByEff()) {
            // The body is offset by xsai and ysai and sunk by dyWater in water; the shadow and the
            // effects stay at (x, y).
            int px = x + xsai, py = y + ysai + (isWater ? dyWater : 0);
            if (shadow != null && !isWater) {
                g.drawImage(shadow, x, y, 3, false);
            }
            paintEffauto(g, veclowEffauto, x, y);
            paintBuffFirst(g);
            // A dead player with a death animation plays it instead of the body and mount, at 4
            // ticks per frame.
            if (Action == 4 && fraPlayerDie != null && fraPlayerDie.imgFrame != null) {
                fraPlayerDie.drawFrame((GameCanvas.gameTick / 4) % fraPlayerDie.nFrame, x, y, 0, 33, g);
            } else {
                // The back mount pass returns the lift, and the body is raised by it.
                int dy = paintMount(g, px, py, Direction, false);
                paintBody(g, px, py - dy, Direction, frame);
                paintMount(g, px, py, Direction, true);
            }
            paintEffauto(g, vecEffauto, x, y);
            paintBuffLast(g);
            paintDongBang(g);
            if ((isSleep || isStun) && (isSleep ? imgSleep : imgStun) != null) {
                (isSleep ? imgSleep : imgStun).drawFrame((GameCanvas.gameTick / 3) % 3, x, y - hOne - 4, 0, 3, g);
            }
        }
        paintDataEff_Bot(g, x, y);
    }

    /** The character standing still in a panel, facing dir. */
    public void paintShowPlayer(mGraphics g, int x, int y, int dir) {
        if (shadow != null) {
            g.drawImage(shadow, x, y, 3, false);
        }
        // Action is forced to 0 for the draw so fashion frames and eyes use the standing look,
        // then restored so the live state is untouched.
        int a = Action;
        Action = 0;
        paintBody(g, x, y, dir, 0);
        Action = a;
    }

    /** Head and hair only, for the hair shop. */
    public void paintShowHairPlayer(mGraphics g, int x, int y, int dir) {
        paintPart(g, getPart(PART_HEAD, head), 0, dir, x, y);
        paintPart(g, getPart(PART_EYE, EyeMain), 0, dir, x, y);
        paintPart(g, getPart(PART_HAIR, hair), 0, dir, x, y);
        paintFashion(g, idHair, x, y, dir == 3 ? 2 : 0, 1);
    }

    /** The mount alone, for the info panel. */
    public void paintHorseUI(mGraphics g, int x, int y) {
        paintMount(g, x, y, 3, false);
        paintMount(g, x, y, 3, true);
    }

    public void paintIconClan(mGraphics g, int x, int y, int dir) {
        if (myClan == null) {
            return;
        }
        MainImage img = ObjectData.getImageIconClan(myClan.IdIcon);
        if (img.img != null) {
            // Shifted 7 px left unless dir is negative.
            g.drawImage(img.img, x + (dir < 0 ? 0 : -7), y, 3, false);
        }
    }

    /** The whole character standing with its bottom-right corner at (x, y), as NPCs draw theirs. */
    public void paintBigAvatar(mGraphics g, int x, int y) {
        paintShowPlayer(g, x - 15, y, 0);
    }

    /** The head centred on (x, y). */
    public void paintAvatarFocus(mGraphics g, int x, int y) {
        // Example: hOne 40 puts the head parts at y + 30; with no height, 40 is used.
        paintShowHairPlayer(g, x, y + (hOne > 0 ? hOne : 40) * 3 / 4, 0);
    }

    /** Name above the object, in colour t of MainTabNew.setTextColor. */
    public void paintName(mGraphics g, int t) {
        int h = hOne > 0 ? hOne : 40;
        MainTabNew.setTextColor(t).drawString(g, name, x, y - h - 12, 2, false);
        if (myClan != null && typeObject == 0) {
            // The icon sits 6 px left of the name, using the tahoma_7_white width as the name's
            // width.
            paintIconClan(g, x - mFont.tahoma_7_white.getWidth(name) / 2 - 6, y - h - 7, 2);
        }
    }

    public void paintNameFocus(mGraphics g) {
        paintName(g, MainTabNew.COLOR_YELLOW);
    }

    @Override
    public void paint(mGraphics g) {
        // Other objects draw with alpha -1, so a hidden one is skipped.
        paintPlayer(g, -1);
    }
}
