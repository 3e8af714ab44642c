/*
 * Drives the locally controlled character each frame: update() runs animation and footstep
 * effects, cooldown timers and updatePlayer, which handles automatic potions, the death command
 * buttons, route following, throttled position reports through GlobalService, automatic pickup and
 * automatic attacking. Key input arrives in updateKey and tap input in setPointFocus; both lead
 * into setActionHotKey, which checks readiness with setDelaySkill and legality with setFirePlayer
 * before firing through ListKillNow. Much of the state is static and shared with other screens,
 * notably the isAutoFire/isCurAutoFire pair, the hotkey grid mhotkey, the cooldown arrays and
 * GameScreen_2.ObjFocus, which setFocus, nextFocus and nextMonster write and the action methods
 * read.
 */
package GameObjects;

import CLib.mGraphics;
import CLib.mSystem;
import CLib.mVector;

import DrameTro.EffectCharWearing;

import GameScreen.GameScreen_2;
import GameScreen.PaintInfoGameScreen;

import BraviVik.ChatTextField;
import BraviVik.MsgDialog;
import BraviVik.PopupChat;
import BraviVik.TabConfig;
import BraviVik.TabInfoChar;
import BraviVik.TabMySeftNew;
import BraviVik.TabQuest;
import BraviVik.TabShopNew;
import BraviVik.TabSkillsNew;
import BraviVik.iCommand;

import Main.GameCanvas;

import Model.CRes;
import Model.T;

import Skill.HotKey;
import Skill.ListSkill;
import Skill.LvSkill;
import Skill.MainListSkill;
import Skill.Skill;
import Skill.SplashSkill;

import IxmeNia.LoadMap;

import netcommand.global.GlobalService;

/**
 * The player's own character, specialising MainObject with input handling, targeting, skill
 * cooldowns and server calls; it also receives its own iCommand callbacks through commandPointer.
 */
public class Player extends MainObject {

    /**
     * Both coordinates start at 1000000, the same value doResetLastXY puts back.
     */
    public int lastX = 1000000, lastY = 1000000;

    public void doResetLastXY() {
        lastX = 1000000;
        lastY = 1000000;
    }
    //=====CMD

    public static iCommand cmdNextFocus, cmdRevice, cmdVeLang;

    //===PK - Clan
    public static MainParty party;//class nhóm
    public MainInfoItem[] mInfoChar;
    //=====
    public static long timeFristSkill;
    // các biến code auto
    public static boolean isLockKey = false;
    /**
     * isFullInven is recomputed by autoGetItem every 200 ticks and, while set, stops setGetItem
     * from accepting objects of type 3; isNewPlayer is cleared by the constructor.
     */
    public static boolean isPhong = false, isFullInven = false, isNewPlayer = false;
    /**
     * isAutoFire is 1 while automatic attacking runs; 0 and -1 both mean stopped, with
     * setCurAutoFire choosing 0 when the run was started with isCurAutoFire true and -1 otherwise.
     * setValueAuto never changes a -1, and dofire restarts from either. isAutoBuff equal to 1 lets
     * setAutoFire cast the buffs listed in MsgDialog.Autobuff.
     */
    public static byte isAutoFire = 1, isAutoBuff;
    /**
     * Set to 60 by dofire and dofire_, then lowered by one per update until it reaches 0.
     */
    public static int timeResetAuto;
    /**
     * When false, updatePlayer sets it back to true on the first frame without a route and snaps
     * xStand/yStand to the current position.
     */
    public static boolean isSendMove=true;
    public static boolean isAutoHPMP;
    public static AutoGetItem autoItem;
    /**
     * PointSucKhoe at or below 0 turns off automatic attacking in updatePlayer and makes
     * setFirePlayer refuse every target that is not a player.
     */
    public static int PointArena, PointSucKhoe;
    public static byte[] ID_HAIR_NO_HAT;
    /**
     * Selects which row of mhotkey is in use; every hotkey lookup indexes mhotkey[levelTab].
     */
    public static int levelTab;

    //===Skill
    public static int MaxSkill = 21;

    /**
     * Countdown set through setPainthit and lowered once per update; ispaintHit stays true exactly
     * while it is above zero.
     */
    public byte timeHit;
    public boolean isMaxdame;
    public boolean ispaintHit;

    public String[] mKhangChar = new String[5];


    /**
     * A 2 by 4 table, created once and shared by all instances.
     */
    public static int[][] mTiemnang = mSystem.new_M_Int(2, 4);//==Diem cong tiep
    //====Hotkey
    public static HotKey[][] mhotkey = new HotKey[3][];

    static {
        for (int i = 0; i < mhotkey.length; i++) {
            mhotkey[i] = new HotKey[5];
        }
    }

    /**
     * maxInven is the inventory size at which autoGetItem treats the bag as full.
     */
    public static short maxInven = 42, maxChest = 20, maxPet = 24;//biến tối dà túi ngọc rương pet

    /**
     * IndexFire remembers the hotkey slot last fired by setAutoFire, so the next search starts
     * just after it and the slots are used in rotation.
     */
    public static byte typeX2 = 0, IndexFire = 0;

    /**
     * Compared by setAddDelaySkill against the fired skill id before a cooldown is started; its
     * length bounds the all-skill cooldown loop for skill 35.
     */
    public static int[] mKillPlayer = new int[MaxSkill];

    /**
     * Both arrays are indexed by skill id. The level in use is mCurentLvSkill + mPlusLvSkill, and
     * mLvSkill is read at that sum minus one; for example current level 3 plus bonus 1 reads
     * mLvSkill[3]. A current level of 0 marks the skill as not learned.
     */
    public static int[] mCurentLvSkill = new int[MaxSkill], mPlusLvSkill = new int[MaxSkill];

    /**
     * xBeginAutoFire/yBeginAutofire anchor an automatic-attack run: updatePlayer walks back to it
     * when the player strays, and targets too far from it are dropped. -1 means no anchor.
     */
    public static int xFocus = -1, yFocus = -1, timeFocus = 0, skillDefault = 0, xBeginAutoFire = -1, yBeginAutofire = -1;

    /**
     * IDs scanned linearly by setPlayerPk; starts empty so no ID matches until it is replaced.
     */
    public static short[] vecPlayerPk = new short[0];//mảng của người chơi trong list pk

    /**
     * Counts consecutive nextMonster calls that found nothing; above 100, updatePlayer routes the
     * player back to the automatic-attack anchor.
     */
    public static short demUnFire = 0;

    public static int testloadmap = 0;

    /**
     * Counted up by updateKey on each frame without key movement and reset to 0 on key movement or
     * at the end of a route; updatePlayer uses it to decide when a standing position is reported.
     */
    public static int timeStand = 0;

    /**
     * typeFocusLast holds the typeObject of the last focused object, and timeFocusLast counts
     * frames without any focus, capped at 20. While the count is under 20 and the last type was
     * not 0 or 2, setFocus will not auto-select players or NPCs.
     */
    public static byte typeFocusLast = -1, timeFocusLast = 0;

    public static long timeSetX2 = 0;

    /**
     * Becomes true about 50 frames after movement first pushes timeFocusNPC to 10 (updatePlayer
     * counts it past 60); nextFocus then prefers an NPC once and clears the flag.
     */
    public static boolean isFocusNPC = false;

    public static int timeFocusNPC = 0;
    //=======khoi tao cac bien skill
    public static DelaySkill[] timeDelaySkill = new DelaySkill[MaxSkill];//thoi gian cho skill
    /**
     * Indexed by a potion's typePotion; the automatic potion code uses entry 0 for HP and entry 1
     * for MP, each locked for 2000 ms after use.
     */
    public static DelaySkill[] timeDelayPotion = new DelaySkill[3];//thoi gian cho dùng thuốc
    /**
     * timeQuest counts frames in updateKey while a quest is open and the menu is closed.
     */
    public static int diemTiemNang = 0, diemKyNang = 0, timeQuest, timeX2;
    /**
     * Starts at -1 in the constructor.
     */
    public int timeCombo;
    /**
     * Popup shown above the character while it runs a store; its presence alone is what isSelling
     * reports.
     */
    private PopupChat nameStore;
    /**
     * While non-null, setFocus is skipped, key movement and hotkeys are ignored and skills cannot
     * be fired; updateKey drops it after 100 frames without the menu shown.
     */
    public MainQuest currentQuest; //nhiệm vụ hiện tại
    public TabSkillsNew tabskills;

    /**
     * Time of the last player_move request; updatePlayer waits more than 250 ms between timed
     * reports.
     */
    public long timeSendmove;
    /**
     * Time of the last automatic buff pass in setAutoFire.
     */
    long timeAutoBuff;
    public static boolean isCurAutoFire = false;
    int xtam, ytam;
    int counttam;
    /**
     * Frames spent standing (Action 0) while automatic attacking runs; over 500 the target is
     * abandoned and the run restarted.
     */
    int coutauto;
    int skilltam = 0;
    /**
     * Offset at which setFocus starts its circular scan of GameScreen_2.Vecplayers, so repeated
     * scans do not always favour the first objects.
     */
    int indexFocus = 0;

    /**
     * Besides setting up this character, the constructor resets shared static state: party, the
     * three commands and both cooldown arrays are replaced. typeObject is forced to 0 whatever
     * value is passed in.
     */
    public Player(int id, byte typeObject, String name, int x, int y) {
        super(id, typeObject, name, x, y);
        party = null;
        this.typeObject = 0;
        hOne = 40;
        wOne = 30;
        vMax = 6;
        this.name = name;
        wFocus = 140;
        cmdNextFocus = new iCommand(T.next, 0, this);
        cmdRevice = new iCommand(T.hoisinh, 1, this);
        // cmdRevice sits at the bottom-left corner and cmdVeLang at the bottom-right; half a
        // button width from the edge centres each button against it, and the y places the button
        // just above the screen bottom with 2 px of margin.
        cmdRevice.setPos(iCommand.wButtonCmd / 2, GameCanvas.h - iCommand.hButtonCmd / 2 - 2, null, cmdRevice.caption);
        cmdVeLang = new iCommand(T.velang, 2, this);
        cmdVeLang.setPos(GameCanvas.w - iCommand.wButtonCmd / 2, GameCanvas.h - iCommand.hButtonCmd / 2 - 2, null, cmdVeLang.caption);
        PlashNow = new SplashSkill();
        ListKillNow = new ListSkill();
        isNewPlayer = false;
        xsai = 1;
        ysai = 2;
       
        //-------------------------------delay------------------
        for (int i = 0; i < timeDelaySkill.length; i++) {
            timeDelaySkill[i] = new DelaySkill();
            timeDelaySkill[i].value = 0;
            timeDelaySkill[i].timebegin = mSystem.currentTimeMillis();
        }
        //------------------------------------
        for (int i = 0; i < timeDelayPotion.length; i++) {
            timeDelayPotion[i] = new DelaySkill();
            timeDelayPotion[i].value = 0;
            timeDelayPotion[i].timebegin = mSystem.currentTimeMillis();
        }

        timeSendmove = mSystem.currentTimeMillis();

        timeCombo = -1;
    }

    /**
     * Builds the character tabs (inventory, equipment, info, skills, quests and configuration) and
     * hands them to GameCanvas.AllInfo. Touch devices get one configuration tab, other devices two
     * (types 7 and 11); both share the same empty mcmdTest vector. tabskills keeps a reference to
     * the skills tab.
     */
    public void init() {
        mVector Vec;
        TabShopNew Tab = new TabShopNew(MainItem.VecInvetoryPlayer, (byte) 0, T.tabhanhtrang, -1, TabShopNew.NORMAL);
        Vec = new mVector("Player (init) v");
        Vec.addElement(Tab);
        Vec.addElement(new TabMySeftNew(T.tabtrangbi));
        Vec.addElement(new TabInfoChar(T.tabthongtin));
        Vec.addElement(tabskills = new TabSkillsNew(T.tabkynang));
        Vec.addElement(new TabQuest(T.tabnhiemvu));
        mVector mcmdTest = new mVector("Player mcmdTest");
        if (GameCanvas.isTouch) {
            Vec.addElement(new TabConfig(T.tabchucnang, mcmdTest, (byte) 11));
        } else {
            Vec.addElement(new TabConfig(T.tabhethong, mcmdTest, (byte) 7));
            Vec.addElement(new TabConfig(T.tabchucnang, mcmdTest, (byte) 11));
        }

        GameCanvas.AllInfo.addMoreTab(Vec);
    }

    /**
     * Receives the actions of the commands built in this class; index is the number passed when
     * each iCommand was created. Cases 4 and 5 are the yes and cancel buttons of the dialog shown
     * when a selling character tries to move.
     */
    @Override
    public void commandPointer(int index, int subIndex) {
        switch (index) {
            case 0:
                nextFocus();
                break;
            case 1://hồi sinh, chờ server trả lời
                // Sends gohome with 1 and leaves a wait dialog up until the server answers.
                GlobalService.gI().gohome((byte) 1);
                GameCanvas.start_Ok_Dialog(T.pleaseWait);
                break;
            case 2://call dialog yes no
                // Opens a confirmation whose button carries index 3, so the request is sent only
                // after case 3 runs.
                GameCanvas.start_Left_Dialog(T.muonvelang, new iCommand(cmdVeLang.caption, 3, this));
                break;
            case 3://về làng
                GlobalService.gI().gohome((byte) 0);
                GameCanvas.end_Dialog();
                break;
            case 4:
                GlobalService.gI().do_Buy_Sell_Item(4, null,"", (short)0 , 0,(byte) 0);
                break;
            case 5:
                GameCanvas.end_Dialog();
                break;
        }
    }

    @Override
    public void setPainthit(byte timeHit, boolean isMaxdame) {
        this.timeHit = timeHit;
        this.isMaxdame = isMaxdame;
    }

    @Override
    public void paint(mGraphics g) {
        paintPlayer(g, 100);
        paintEffectCharWearing(g);
        paintNameStore(g, x, y);
    }

    @Override
    public void paintNameStore(mGraphics g, int xt, int yt) {
        // The xt/yt arguments are not used; the popup draws at the position update and
        // setNameStore give it, and an empty name is not drawn.
        if (nameStore != null && !nameStore.name.equals("")) {
            nameStore.paint(g);
        }
    }

    @Override
    public void update() {
        try {
        // Moving towards a boss ends as soon as velocity has dropped to zero.
        if (moveToBoss && vx == 0 && vy == 0) {
            moveToBoss = false;
        }

        // While still set, velocity is held at zero and only a random leg frame is chosen, so the
        // legs move while the position stays put.
        if (moveToBoss) {
            if (vx != 0) {
                vx = 0;
            }
            if (vy != 0) {
                vy = 0;
            }
            frameLeg = CRes.random(0, 4);
        }

        updateActionPerson();

        if (currentQuest == null) {
            setFocus();
        }

        setMove(true);

        updatePlayer();

        updateEye();

        // MainParty.update returning true means the party is over, so the shared reference is
        // dropped.
        if (party != null) {
            if (party.update()) {
                party = null;
            }
        }

        updateDelaySkill();

        updateDataEffect();

        if (timeResetAuto > 0) {
            timeResetAuto--;
        }

        
        // Footprints appear on every third tick while moving and visible. Directions 2 and 3 are
        // the horizontal ones set by updateKey (vx negative for 2, positive for 3); for them the
        // print is shifted by mSystem.dyCharStep down for 2 and up for 3, and both axes get a
        // small random offset from CRes.random_Am(0, 3).
        if ((vx != 0 || vy != 0) && !isTanHinh && GameCanvas.gameTick % 3 == 0) {      
            if (!isWater && !isFootSnow) {
                if(Direction==2) GameScreen_2.addEffInMap(x + CRes.random_Am(0, 3), y + CRes.random_Am(0, 3)+mSystem.dyCharStep, 0, Direction);
                else if(Direction==3) GameScreen_2.addEffInMap(x + CRes.random_Am(0, 3), y + CRes.random_Am(0, 3)-mSystem.dyCharStep, 0, Direction);
                else GameScreen_2.addEffInMap(x + CRes.random_Am(0, 3), y + CRes.random_Am(0, 3), 0, Direction);
            } else {
                // In water or snow, effect type 1 is placed exactly at the character without
                // offsets.
                GameScreen_2.addEffInMap(x, y, 1, Direction);
            }
        }

        updateoverHP_MP();

        updateEffectCharWearing();

         if (nameStore != null) {
            // The store label follows the character, 30 px above the top of its hOne-high body.
            nameStore.updatePos(x, y - hOne - 30);
        }

        super.update();

        if (timeHit > 0) {
            ispaintHit = true;
            timeHit--;
        } else {
            ispaintHit = false;
        }
         } catch (Exception e) {
	         e.printStackTrace();
	        }
        
    }

    /**
     * Per-frame logic for the own character, in order: automatic potions, walking to and firing a
     * pending skill, death handling and the command buttons, route following, position reports,
     * automatic pickup, automatic attacking and focus timers. Returning early when bound skips
     * everything after the route step.
     */
    private void updatePlayer() {
        // Checked only every fifth tick and never while dead. The check uses integer percentages:
        // hp 250 of maxHp 1000 gives 25, which triggers when MsgDialog.mHPMP[0] is 30.
        if (isAutoHPMP && Action != 4 && GameCanvas.gameTick % 5 == 0) {
            if (hp * 100 / maxHp < MsgDialog.mHPMP[0]) {
                // Slot 4 of the active row must hold an HP potion (typePotion 0) and slot 3 an MP
                // potion (typePotion 1); the potion must still be in the inventory and its type
                // off cooldown.
                HotKey hotkey = mhotkey[levelTab][4];
                if (hotkey.type == HotKey.POTION && hotkey.typePotion == 0) {
                    Item itemPotion = Item.getItemInventory(4, hotkey.id);
                    if (itemPotion != null && itemPotion.typePotion < 2) {
                        if (timeDelayPotion[itemPotion.typePotion].value <= 0) {
                            GlobalService.gI().Use_Potion((short) itemPotion.Id);
                            // The 2000 ms lockout is set locally at once, so the next check five
                            // ticks later does not send the same request again.
                            timeDelayPotion[itemPotion.typePotion].value = 2000;
                            timeDelayPotion[itemPotion.typePotion].limit = 2000;
                            timeDelayPotion[itemPotion.typePotion].timebegin = mSystem.currentTimeMillis();
                        }
                    }
                }
            }
            if (mp * 100 / maxMp < MsgDialog.mHPMP[1]) {
                HotKey hotkey = mhotkey[levelTab][3];
                if (hotkey != null && hotkey.type == HotKey.POTION && hotkey.typePotion == 1) {
                    Item itemPotion = Item.getItemInventory(4, hotkey.id);
                    if (itemPotion != null) {
                        if (timeDelayPotion[itemPotion.typePotion].value <= 0) {
                            GlobalService.gI().Use_Potion((short) itemPotion.Id);
                            timeDelayPotion[itemPotion.typePotion].value = 2000;
                            timeDelayPotion[itemPotion.typePotion].limit = 2000;
                            timeDelayPotion[itemPotion.typePotion].timebegin = mSystem.currentTimeMillis();
                        }
                    }
                }
            }
        }

        // KillFire is a skill queued to be fired at xFire/yFire. Within 4 px on both axes it is
        // fired each frame through setFireSkill while timeHuyKill counts; on the sixth such frame
        // (count above 5) fireSkillFree runs and the queue is cleared.
        if (KillFire != -1) {

            if (CRes.abs(x - xFire) <= 4 && CRes.abs(y - yFire) <= 4) {
                timeHuyKill++;
                posTransRoad = null;
                ListKillNow.setFireSkill(this, vecObjFocusSkill, KillFire, (byte) -1);

                if (timeHuyKill > 5) {
                    ListKillNow.fireSkillFree();
                    timeHuyKill = 0;
                    KillFire = -1;
                }
            }

            // When no route is active and the player is still more than 4 px away on either axis,
            // it walks towards the target.
            if (posTransRoad == null) {
                if (CRes.abs(x - xFire) > 4 || CRes.abs(y - yFire) > 4) {
                    Move_to_Focus_Person();
                }

            }

        } else {
            timeHuyKill = 0;
        }
        // Runs once at the moment of death, since Action becomes 4. The buttons depend on
        // LoadMap.typeMap: 1 shows only cmdVeLang at the centre, 2 only cmdRevice at the centre,
        // and other maps show both at the sides except on challenge maps, which get neither.
        if (hp <= 0 && Action != 4) {
            resetAction();
            Action = 4;
            if (LoadMap.typeMap == 1) {
                GameScreen_2.gI().center = cmdVeLang;
                cmdVeLang.setPos(GameCanvas.hw, GameCanvas.h - iCommand.hButtonCmd / 2 - 2, null, cmdVeLang.caption);
            } else if (LoadMap.typeMap == 2) {
                GameScreen_2.gI().center = cmdRevice;
                cmdRevice.setPos(GameCanvas.hw, GameCanvas.h - iCommand.hButtonCmd / 2 - 2, null, cmdRevice.caption);
            } else if (!GameScreen_2.infoGame.isMapThachdau()) {
                GameScreen_2.gI().left = cmdRevice;
                GameScreen_2.gI().right = cmdVeLang;
                cmdRevice.setPos(iCommand.wButtonCmd / 2, GameCanvas.h - iCommand.hButtonCmd / 2 - 2, null, cmdRevice.caption);
                cmdVeLang.setPos(GameCanvas.w - iCommand.wButtonCmd / 2, GameCanvas.h - iCommand.hButtonCmd / 2 - 2, null, cmdVeLang.caption);
            }
            GameScreen_2.addEffectEndKill(11, x, y);
        }
        // Repeated every frame while no quest is open, so buttons that other screens replace are
        // put back. A dead character regains its revive buttons; a living one loses them, and on
        // non-touch devices left and right go back to the menu and next-focus commands.
        if (currentQuest == null) {
            if (Action == 4 && !GameScreen_2.infoGame.isMapThachdau()) {
                if (LoadMap.typeMap == 1) {
                    if (GameScreen_2.gI().center != cmdVeLang) {
                        GameScreen_2.gI().center = cmdVeLang;
                        cmdVeLang.setPos(GameCanvas.hw, GameCanvas.h - iCommand.hButtonCmd / 2 - 2, null, cmdVeLang.caption);
                    }
                } else if (LoadMap.typeMap == 2) {
                    if (GameScreen_2.gI().center != cmdRevice) {
                        GameScreen_2.gI().center = cmdRevice;
                        cmdRevice.setPos(GameCanvas.hw, GameCanvas.h - iCommand.hButtonCmd / 2 - 2, null, cmdRevice.caption);
                    }
                } else {
                    if (GameScreen_2.gI().left != cmdRevice) {
                        GameScreen_2.gI().left = cmdRevice;
                        cmdRevice.setPos(iCommand.wButtonCmd / 2, GameCanvas.h - iCommand.hButtonCmd / 2 - 2, null, cmdRevice.caption);
                    }
                    if (GameScreen_2.gI().right != cmdVeLang) {
                        GameScreen_2.gI().right = cmdVeLang;
                        cmdVeLang.setPos(GameCanvas.w - iCommand.wButtonCmd / 2, GameCanvas.h - iCommand.hButtonCmd / 2 - 2, null, cmdVeLang.caption);
                    }
                }
            } else {
                if (GameCanvas.isTouch) {
                    if (LoadMap.typeMap == 1) {
                        if (GameScreen_2.gI().center == cmdVeLang) {
                            GameScreen_2.gI().center = null;
                        }
                    } else if (LoadMap.typeMap == 2) {
                        if (GameScreen_2.gI().center == cmdRevice) {
                            GameScreen_2.gI().center = null;
                        }
                    } else {
                        if (GameScreen_2.gI().left == cmdRevice) {
                            GameScreen_2.gI().left = null;
                        }
                        if (GameScreen_2.gI().right == cmdVeLang) {
                            GameScreen_2.gI().right = null;
                        }
                    }
                } else {
                    if (GameScreen_2.gI().center == cmdRevice) {
                        GameScreen_2.gI().center = null;
                    }
                    if (GameScreen_2.gI().right == null || GameScreen_2.gI().right != cmdNextFocus) {
                        GameScreen_2.gI().right = cmdNextFocus;
                    }
                    if (GameScreen_2.gI().left != GameScreen_2.gI().cmdMenu) {
                        GameScreen_2.gI().left = GameScreen_2.gI().cmdMenu;
                    }
                }
            }
        }

        // Follows posTransRoad, an array of packed tile positions, one waypoint at a time. A
        // waypoint counts as reached within 6 px on both axes; then toX/toY move to the next one
        // and countAutoMove advances. Once countAutoMove is past the last index the route and the
        // stop point are cleared.
        if (posTransRoad != null && !moveToBoss) {
            // A bound character stays put and the rest of updatePlayer is skipped for this frame.
            if (isBinded) {
                return;
            }

            if (CRes.abs(x - toX) <= 6 && CRes.abs(y - toY) <= 6) {
                if (countAutoMove > posTransRoad.length - 1) {
                    countAutoMove = 0;
                    posTransRoad = null;
                    timeStand = 0;
                    xStopMove = 0;
                    yStopMove = 0;
                } else {
                    if (countAutoMove == posTransRoad.length - 1) {
                        // On the last waypoint an exact pixel stop point is used instead of the
                        // tile centre, but only when both coordinates are positive.
                        if (xStopMove > 0 && yStopMove > 0) {
                            toX = xStopMove;
                            toY = yStopMove;
                        } else {
                            int value2 = posTransRoad[countAutoMove];
                            byte xR = (byte) (value2 >> 8); //high byte: tile column
                            byte yR = (byte) (value2 & 0xFF);//low byte: tile row

                            // Aims at the centre of the tile: with wTile 24 and a value of 0x0503,
                            // xR is 5 and yR is 3, so toX = 5*24+12 = 132 and toY = 3*24+12 = 84.
                            toX = (xR * LoadMap.wTile) + LoadMap.wTile / 2;
                            toY = (yR * LoadMap.wTile) + LoadMap.wTile / 2;
                        }
                    } else {
                        int value2 = posTransRoad[countAutoMove];
                        byte xR = (byte) (value2 >> 8); //high byte: tile column
                        byte yR = (byte) (value2 & 0xFF);//low byte: tile row

                        toX = (xR * LoadMap.wTile) + LoadMap.wTile / 2;
                        toY = (yR * LoadMap.wTile) + LoadMap.wTile / 2;
                    }
                    countAutoMove++;
                }
            }
            move_to_XY();
        } else {
            if(!isSendMove) {
                isSendMove=true;
                xStand=x;
                yStand=y;
            }
            // The tutorial lock stays on as long as GameScreen_2.help accepts either
            // setStep_Next(0, -4) or, failing that, setStep_Next(0, -2); it is lifted when both
            // are refused.
            if (isLockKey) {
                if(!GameScreen_2.help.setStep_Next(0, -4)){
                    if(!GameScreen_2.help.setStep_Next(0, -2)) {
                        isLockKey = false;
                    }
                }
            }
        }

        // A position report is sent on any of three triggers: more than 250 ms since the last one
        // while timeStand is 0 or less; more than 250 ms while following a route; or standing over
        // 20 frames at least 5 px from the last reported point with no route. isSendMove must be
        // true and isMoveOut false, but the reference point and counter are reset even when
        // nothing is sent.
        int disStand = getDistance(xStand, yStand, x, y);
        boolean isTime = mSystem.currentTimeMillis() - timeSendmove > 250 && timeStand <= 0;
        if (isTime || (posTransRoad != null && mSystem.currentTimeMillis() - timeSendmove > 250) || (timeStand > 20 && disStand >= 5 && posTransRoad == null)) {
            if (isSendMove) {
                if(!isMoveOut) {
                    GlobalService.gI().player_move((short) x, (short) y);
                    timeSendmove = mSystem.currentTimeMillis();
                }
            }
            xStand = x;
            yStand = y;
            countSendMove = 0;
        }

        {
            // Automatic pickup is attempted only on every fifth tick and only when an AutoGetItem
            // setting exists.
            if (autoItem != null && GameCanvas.gameTick % 5 == 0) {
                autoGetItem();
            }
        }

        // Automatic attacking runs only when no route is being followed, so returning to the
        // anchor is not interrupted.
        if (isAutoFire == 1) {
            if (posTransRoad == null) {
                // Running out of PointSucKhoe stops the run at once.
                if (PointSucKhoe <= 0) {
                    isAutoFire = 0;
                }
                if (isAutoFire == 1) {
                    if (Action == 0) {
                        coutauto++;
                    } else {
                        coutauto = 0;
                    }
                    // After more than 500 idle frames the target and queued skill are dropped, and
                    // dofire is called; since isAutoFire is still 1 there, it changes nothing and
                    // the run goes on searching.
                    if (coutauto > 500) {
                        GameCanvas.addInfoChar(T.farfocus);
                        KillFire = -1;
                        IDAttack = -1;
                        vecObjFocusSkill = null;
                        coutauto = 0;
                        dofire();
                    }
                }

                if (Action != 2 && Action != 4) {
                    // With wFocus 140 the leash is 140*3/2 = 210 px from the anchor. Beyond it, or
                    // after more than 100 failed searches, a route to the anchor's tile is
                    // requested with a limit of 20, and any returned route longer than 20 entries
                    // is discarded.
                    if (getDistance(x, y, xBeginAutoFire, yBeginAutofire) > wFocus * 3 / 2 || demUnFire > 100) {
                        toX = x;
                        toY = y;
                        xStopMove = xBeginAutoFire;
                        yStopMove = yBeginAutofire;
                        posTransRoad = GameCanvas.game.updateFindRoad(xStopMove / LoadMap.wTile,
                                yStopMove / LoadMap.wTile, x / LoadMap.wTile, y / LoadMap.wTile, 20);
                        xFocus = -1;
                        yFocus = -1;
                        if (posTransRoad != null && posTransRoad.length > 20) {
                            posTransRoad = null;
                        }
                    }
                }

                // A new attack is chosen only when the route step above produced no route and the
                // character is not already attacking (Action 2) or dead (Action 4).
                if (posTransRoad == null && Action != 2 && Action != 4) {
                    setAutoFire();
                }

                // Dying ends the run through setCurAutoFire.
                if (Action == 4) {
                    setCurAutoFire();
                }

            }
        }

        // Remembers the last focused type and counts frames without focus up to 20, which setFocus
        // reads to delay switching to players or NPCs.
        if (GameScreen_2.ObjFocus != null) {
            typeFocusLast = GameScreen_2.ObjFocus.typeObject;
            timeFocusLast = 0;
        } else {
            if (timeFocusLast < 20) {
                timeFocusLast++;
            }
        }

        // The first movement sets the counter to 10; from then on it climbs one per frame whether
        // moving or not until it passes 60, when NPC focus is enabled and the counter goes back to
        // 0.
        if (vx != 0 || vy != 0) {
            if (timeFocusNPC < 5) {
                timeFocusNPC = 10;
            }
        }
        if (!isFocusNPC) {
            if (timeFocusNPC > 5) {
                timeFocusNPC++;
                if (timeFocusNPC > 60) {
                    isFocusNPC = true;
                    timeFocusNPC = 0;
                }
            }
        }

        // During a run, a focused object more than 240 px from the anchor is swapped for a nearer
        // monster.
        if (isAutoFire == 1) {
            if (GameScreen_2.ObjFocus != null) {
                if (getDistance(xBeginAutoFire, yBeginAutofire, GameScreen_2.ObjFocus.x, GameScreen_2.ObjFocus.y) > 240) {
                    nextMonster();
                }
            }
        }
    }

    /**
     * Every 200 ticks the inventory size is compared with maxInven: a full bag sets isFullInven,
     * and while it stays full a message is shown and focus moves away from focused droppable
     * objects. Then each object of type 3, 4, 5 or 7 not yet marked isSend is checked; a pickup is
     * requested only if setGetItem accepts it and it is closer than wFocus, and the object is
     * marked isSend either way.
     */
    private void autoGetItem() {
        int sizeItem;
        if (GameCanvas.gameTick % 200 == 0) {
            sizeItem = MainItem.VecInvetoryPlayer.size();
            if (isFullInven) {
                if (sizeItem < maxInven) {
                    isFullInven = false;
                } else {
                    GameCanvas.addInfoChar(T.fullInven);
                    if (GameScreen_2.ObjFocus != null) {
                        if (GameScreen_2.ObjFocus.typeObject == 4
                                || GameScreen_2.ObjFocus.typeObject == 3
                                || GameScreen_2.ObjFocus.typeObject == 5
                                || GameScreen_2.ObjFocus.typeObject == 7
                                || GameScreen_2.ObjFocus.typeObject == 3) {
                            nextFocus();
                        }
                    }
                }
            } else {
                if (sizeItem >= maxInven) {
                    isFullInven = true;
                }
            }

        }

        for (int j = 0; j < GameScreen_2.Vecplayers.size(); j++) {
            MainObject Obj = (MainObject) GameScreen_2.Vecplayers.elementAt(j);
            if (Obj != null) {
                if (!Obj.isSend && (Obj.typeObject == 4 
                        || Obj.typeObject == 3
                        || Obj.typeObject == 5 
                        || Obj.typeObject == 7)) {

                        if (setGetItem(Obj)) {
                            if (getDistance(x, y, Obj.x, Obj.y) < wFocus) {
                                GlobalService.gI().Get_Item_Map((short) Obj.ID, Obj.typeObject);

                            }
                        }
                        Obj.isSend = true;
                }
            }
        }
    }

    /**
     * True for the droppable object types 3, 4, 5 and 7, the same set autoGetItem and
     * setPointFocus handle.
     */
    public boolean isItem(MainObject Obj) {
        return (Obj.typeObject == 4
                        || Obj.typeObject == 3
                        || Obj.typeObject == 5 
                        || Obj.typeObject == 7);
    }

    /**
     * Applies the AutoGetItem filter. Type 4 with colorName 0 needs isGetPotion of POI_NHAT_MAU or
     * POI_NHAT_HET, colorName 1 needs POI_NHAT_NANG_LUONG or POI_NHAT_HET, and other colours are
     * always taken. Types 5 and 7 are always taken. Type 3 is refused when the bag is full or
     * valueColorItem is -1, otherwise taken when its colorName is at least valueColorItem, so a
     * threshold of 2 accepts colours 2 and 3 but not 1.
     */
    private boolean setGetItem(MainObject Obj) {
        switch (Obj.typeObject) {
            //===POTION=====
            case 4:
                if (Obj.colorName == 0) {//mau do
                    if (autoItem.isGetPotion == AutoGetItem.POI_NHAT_MAU || autoItem.isGetPotion == AutoGetItem.POI_NHAT_HET) {
                        return true;
                    }
                } else if (Obj.colorName == 1) {//xanh
                    if (autoItem.isGetPotion == AutoGetItem.POI_NHAT_NANG_LUONG || autoItem.isGetPotion == AutoGetItem.POI_NHAT_HET) {
                        return true;
                    }
                } else {
                    return true;
                }
                break;
            case 5:
            case 7:
                return true;
            case 3:
                if (isFullInven) {
                    return false;
                }

                if (autoItem.valueColorItem == -1) {
                    return false;
                }

                if (Obj.colorName >= autoItem.valueColorItem) {
                    return true;
                }
                break;
        }
        return false;
    }

    /**
     * Picks and fires the next attack for a running automatic-attack session, only when
     * ListSkill.canAttack allows. A focus that is missing, dead, not a monster or already claimed
     * (isSend) is replaced through nextMonster. Monsters with typeBoss 2 are not attacked here.
     */
    public void setAutoFire() {

        if (ListSkill.canAttack()) {
            long curTime = System.currentTimeMillis();
            if (GameScreen_2.ObjFocus == null || GameScreen_2.ObjFocus.Action == 4
                    || GameScreen_2.ObjFocus.typeObject != 1 || GameScreen_2.ObjFocus.isSend
                    || GameScreen_2.ObjFocus.isDie) {
                if (GameScreen_2.ObjFocus != null && GameScreen_2.ObjFocus.isDie) {
                    GameScreen_2.ObjFocus = null;
                }
                nextMonster();
            }

            if (GameScreen_2.ObjFocus != null && GameScreen_2.ObjFocus.typeObject == 1 && GameScreen_2.ObjFocus.typeBoss != 2) {
                if (isAutoBuff == 1) {
                    // Integer division by ListSkill.limitTimeAtt: with limitTimeAtt 500, 1400 ms
                    // gives 2 (no buff pass) and 1500 ms gives 3, so buffs are cast only after at
                    // least three attack intervals.
                    long timeBuff = (curTime - timeAutoBuff) / ListSkill.limitTimeAtt;
                    if (timeBuff > 2) {
                        timeAutoBuff = curTime;
                        for (int i = 0; i < MsgDialog.MaxSkillBuff; i++) {
                            // Each Autobuff row holds a skill id in column 0 and an enabled flag
                            // in column 1; only enabled, ready skills of typeSkill 1 are cast.
                            if (MsgDialog.Autobuff[i][1] != 0 && setDelaySkill(MsgDialog.Autobuff[i][0], -1)) {
                                Skill skill = MainListSkill.getSkillFormId(MsgDialog.Autobuff[i][0]);
                                if (skill.typeSkill == 1) {
                                    setAutoBuff(skill.typeBuff, MsgDialog.Autobuff[i][0], GameScreen_2.ObjFocus);
                                }
                            }
                        }
                    }
                }
                // Hotkey slots are tried in rotation: first those after IndexFire, then from 0 up
                // to IndexFire inclusive. The first slot holding a ready skill is fired and
                // becomes the new IndexFire.
                if (IndexFire < mhotkey[0].length - 1) {
                    for (int i = IndexFire + 1; i < mhotkey[0].length; i++) {
                        HotKey item = mhotkey[levelTab][i];
                        if (item.type == HotKey.SKILL) {
                            if (setDelaySkill(item.id, -1)) {
                                setActionHotKey(i, false);
                                timeFristSkill = curTime;
                                IndexFire = (byte) i;
                                return;
                            }
                        }
                    }
                }

                if (IndexFire > 0) {
                    for (int i = 0; i <= IndexFire; i++) {
                        HotKey item = mhotkey[levelTab][i];
                        if (item.type == HotKey.SKILL) {
                            if (setDelaySkill(item.id, -1)) {
                                setActionHotKey(i, false);
                                timeFristSkill = curTime;
                                IndexFire = (byte) i;
                                return;
                            }
                        }
                    }
                }

                // When no hotkey skill is ready, the basic skill 0 is fired through index -1.
                if (setDelaySkill(0, -1)) {
                    setActionHotKey(-1, false);
                    timeFristSkill = curTime;
                }
            }
        }
    }

    /**
     * Replaces the focus with the nearest living, unclaimed monster within 1.5 times wFocus. A
     * monster with typeBoss 2 is taken at any distance and ends the scan. When the run was not
     * started with isCurAutoFire, the search is skipped and isAutoFire is set to -1, which ends
     * the run.
     */
    public void nextMonster() {
        if (!isCurAutoFire) {
            isAutoFire = -1;
            return;
        }
        int dis = wFocus * 3 / 2;
        MainObject mObj = null;
        for (int i = 0; i < GameScreen_2.Vecplayers.size(); i++) {
            MainObject Obj = (MainObject) GameScreen_2.Vecplayers.elementAt(i);
            if (Obj != null && Obj.Action != 4 && !Obj.isSend && Obj.typeObject == 1 && !Obj.isLuaThieng()) {
                int tLast = getDistance(x, y, Obj.x, Obj.y);
                if (tLast < dis || Obj.typeBoss == 2) {
                    dis = tLast;
                    mObj = Obj;
                    if (Obj.typeBoss == 2) {
                        break;
                    }
                }
            }
        }
        // Success resets the failure counter and shows the focus info; failure hides it and counts
        // up towards the 100 that triggers a return to the anchor.
        if (mObj != null) {
            PaintInfoGameScreen.isPaintInfoFocus = true;
            GameScreen_2.ObjFocus = mObj;
            demUnFire = 0;
        } else {
            PaintInfoGameScreen.isPaintInfoFocus = false;
            demUnFire++;
        }
    }

    /**
     * Handles key input each frame. Nothing is read while the character cannot move, the LoadMap
     * end effect is shown or the tutorial lock is on.
     */
    public void updateKey() {
        if (!Canmove() || LoadMap.isShowEffAuto == LoadMap.EFF_PHOBANG_END || isLockKey) {
            return;
        }

        // While a quest is open, key input is ignored; after 100 frames with the menu closed the
        // quest is dropped and the centre command, held keys and pointer selection are cleared.
        if (currentQuest != null) {
            if (!GameCanvas.menu2.isShowMenu) {
                timeQuest++;
                if (timeQuest > 100) {
                    currentQuest = null;
                    GameScreen_2.gI().center = null;
                    GameCanvas.clearKeyHold();
                    GameCanvas.isPointerSelect = false;
                }
            } else {
                timeQuest = 0;
            }
        } else {
            if (Action != 4 && !isTanHinh) {
                // Movement keys act only when the character is free to act: not bound, asleep,
                // stunned, moving out, frozen, attacking (2) or in Action 3. Velocity is cleared
                // first, so releasing all keys stops the character.
                if (!isBinded && !isSleep && !isStun && !isMoveOut && !isDongBang && Action != 2 && Action != 3) {
                    vx = 0;
                    vy = 0;
                    // Only one direction applies per frame, checked in the order 2 (left), 3
                    // (right), 1 (up), 0 (down). Walking cancels a queued skill through resetMove
                    // and stops a running automatic attack through setValueAuto(0); a selling
                    // character gets the confirmation dialog instead.
                    if (GameCanvas.keyMove(2)) {
                        if (!isSelling()) {
                            Action = 1;
                            Direction = 2;
                            vx = -(vMax + getVmount());
                            vy = 0;

                            resetMove();

                            setValueAuto(0);
                        } else {
                            mVector mcmdTest1;
                            mcmdTest1 = new mVector();
                            mcmdTest1.addElement(new iCommand(T.yes, 4, this));
                            mcmdTest1.addElement(new iCommand(T.cancel, 5, this));
                            GameCanvas.start_Select_Dialog(T.can_not_move, mcmdTest1);
                        }
                    } else if (GameCanvas.keyMove(3)) {
                        if (!isSelling()) {
                            Action = 1;
                            Direction = 3;
                            vx = vMax + getVmount();
                            vy = 0;

                            resetMove();

                            setValueAuto(0);
                        } else {
                            mVector mcmdTest2;
                            mcmdTest2 = new mVector();
                            mcmdTest2.addElement(new iCommand(T.yes, 4, this));
                            mcmdTest2.addElement(new iCommand(T.cancel, 5, this));
                            GameCanvas.start_Select_Dialog(T.can_not_move, mcmdTest2);
                        }
                    } else if (GameCanvas.keyMove(1)) {
                        if (!isSelling()) {
                            Action = 1;
                            Direction = 1;
                            vy = -(vMax + getVmount());
                            vx = 0;

                            resetMove();

                            setValueAuto(0);
                        } else {
                            mVector mcmdTest3;
                            mcmdTest3 = new mVector();
                            mcmdTest3.addElement(new iCommand(T.yes, 4, this));
                            mcmdTest3.addElement(new iCommand(T.cancel, 5, this));
                            GameCanvas.start_Select_Dialog(T.can_not_move, mcmdTest3);
                        }
                    } else if (GameCanvas.keyMove(0)) {
                        if (!isSelling()) {
                            Action = 1;
                            Direction = 0;
                            vy = vMax + getVmount();
                            vx = 0;

                            resetMove();

                            setValueAuto(0);
                        } else {
                            mVector mcmdTest4;
                            mcmdTest4 = new mVector();
                            mcmdTest4.addElement(new iCommand(T.yes, 4, this));
                            mcmdTest4.addElement(new iCommand(T.cancel, 5, this));
                            GameCanvas.start_Select_Dialog(T.can_not_move, mcmdTest4);
                        }
                    }
                    // Counts standing frames for the position report in updatePlayer.
                    if (vx == 0 && vy == 0) {
                        timeStand++;
                    } else {
                        timeStand = 0;
                    }
                }

                // Keys 10 and 11 act only on non-touch devices; each clears its hold first so one
                // press acts once.
                if (GameCanvas.keyMyHold[10]) {
                    if (!GameCanvas.isTouch) {
                        GameCanvas.clearKeyHold(10);
                        ChatTextField.isShow = !ChatTextField.isShow;

                    }
                }

                if (GameCanvas.keyMyHold[11]) {
                    if (!GameCanvas.isTouch) {
                        GameCanvas.clearKeyHold(11);
                        GameCanvas.mevent.init();
                        GameCanvas.mevent.Show(GameCanvas.currentScreen);
                    }
                }               
                
            }
            // Hotkey slots 0 to 4 map to keys 21, 23, 25, 27 and 29; slot 2 also fires while key 5
            // is held. They are read even when dead, and setActionHotKey handles that case.
            if (GameCanvas.keyMyPressed[21]) {
                setActionHotKey(0, true);
            } else if (GameCanvas.keyMyPressed[23]) {
                setActionHotKey(1, true);
            } else if (GameCanvas.keyMyHold[5] || GameCanvas.keyMyPressed[25]) {
                setActionHotKey(2, true);
            } else if (GameCanvas.keyMyPressed[27]) {
                setActionHotKey(3, true);
            } else if (GameCanvas.keyMyPressed[29]) {
                setActionHotKey(4, true);
            }
        }

        // Starts the focus info change only when no typeBoss 2 monster is focused and no change is
        // already in progress.
        if (GameCanvas.keyMyHold[20]) {
            if ((GameScreen_2.ObjFocus == null || GameScreen_2.ObjFocus.typeBoss != 2)
                    && PaintInfoGameScreen.timeChange == 0) {
                PaintInfoGameScreen.timeChange = 1;
            }
            GameCanvas.clearKeyHold(20);
        }

    }

    /**
     * Keeps or picks a focus automatically when no automatic attack is running. A focused typeBoss
     * 2 monster or isLuaThieng object is never replaced here.
     */
    public void setFocus() {
        if (isAutoFire == 1) {
            return;
        }

        if (GameScreen_2.ObjFocus != null && (GameScreen_2.ObjFocus.typeBoss == 2 || GameScreen_2.ObjFocus.isLuaThieng())) {
            return;
        }

        MainObject nFocus = null;

        if (GameScreen_2.ObjFocus != null) {
            // The focus is dropped when it is a dead non-player, more than wFocus+20 away (160 px
            // with wFocus 140) or a dead monster, except on challenge maps. Because && binds
            // tighter than ||, the talk command is shown on non-touch devices either for any NPC
            // (type 2) or for a player who cannot be attacked while the own typePk is -1 or 10 or
            // the map is a village.
            if ((GameScreen_2.ObjFocus.Action == 4 && GameScreen_2.ObjFocus.typeObject != 0)
                    || getDistance(GameScreen_2.ObjFocus.x, GameScreen_2.ObjFocus.y, x, y) > wFocus + 20
                    || (GameScreen_2.ObjFocus.isDie && GameScreen_2.ObjFocus.typeObject == 1)) {
                if (!GameScreen_2.infoGame.isMapThachdau()) {
                    GameScreen_2.ObjFocus = null;
                    PaintInfoGameScreen.isPaintInfoFocus = false;
                }
            } else {
                if (!GameCanvas.isTouch) {
                    //hightline cho hotkey
                    if (GameScreen_2.ObjFocus.typeObject == 2
                            || GameScreen_2.ObjFocus.typeObject == 0
                            && !setFirePlayer(GameScreen_2.ObjFocus)
                            && GameScreen_2.gI().center != GameScreen_2.gI().cmdGiaotiep
                            && (typePk == -1 || typePk == 10
                            || GameCanvas.loadmap.mapLang())) {
                        GameScreen_2.gI().center = GameScreen_2.gI().cmdGiaotiep;
                    }
                }
            }
        }

        // With no focus, the objects are scanned circularly from indexFocus. setTypeFocus ranks
        // droppable objects 2, monsters 1 and players/NPCs 0; a higher rank always wins and within
        // a rank the nearer object wins. An object exactly wFocus away is accepted only when the
        // current pick is a player or NPC and the new one is a monster or droppable.
        if (GameScreen_2.ObjFocus == null) {
            if (GameScreen_2.gI().center != null) {
                GameScreen_2.gI().center = null;
            }
            int dis = 1000;
            int typeLast = -1;
            int sizeP = GameScreen_2.Vecplayers.size();
            if (indexFocus > sizeP - 1) {
                indexFocus = sizeP - 1;
            }
            for (int i = 0; i < sizeP; i++) {
                MainObject Obj = (MainObject) GameScreen_2.Vecplayers.elementAt((indexFocus + i) % sizeP);
                int tLast = 0;
                if(Obj!=null) tLast=getDistance(Obj.x, Obj.y, x, y);
                if (tLast <= wFocus) {
                    int typeNew = setTypeFocus(Obj.typeObject);
                    if (Obj.ID != GameScreen_2.player.ID && (Obj.Action != 4 || Obj.typeObject == 0)
                            && !Obj.isRemove && typeNew >= typeLast && (!Obj.isDie || Obj.typeObject != 1)
                            && Obj.typeObject != 9 && !Obj.isLuaThieng() && !Obj.isDongBang) {
                        if (tLast < wFocus || (nFocus != null && (nFocus.typeObject == 0 || nFocus.typeObject == 2)
                                && (Obj.typeObject == 3
                                || Obj.typeObject == 1
                                || Obj.typeObject == 4
                                || Obj.typeObject == 5
                                || Obj.typeObject == 7))) {
                            if (tLast < dis || typeNew > typeLast) {
                                if (Obj.typeObject == 0 || Obj.typeObject == 2) {
                                    // Players and NPCs are skipped for 20 frames after a focus of
                                    // another type was lost, so focus does not jump to them
                                    // straight after a kill.
                                    if ((timeFocusLast < 20) && (typeFocusLast != 0 && typeFocusLast != 2)) {
                                        continue;
                                    }
                                }
                                indexFocus = i;
                                dis = tLast;
                                typeLast = typeNew;
                                nFocus = Obj;
                            }
                        }
                    }
                }
            }

            if (nFocus != null) {
                // The pick becomes the focus only if its canFocus allows; on non-touch devices the
                // talk command is then shown or removed, and cmdNextFocus goes on the right.
                if (nFocus.canFocus()) {
                    GameScreen_2.ObjFocus = nFocus;
                    if (!GameCanvas.isTouch) {
                        if ((GameScreen_2.ObjFocus != null
                                && GameScreen_2.ObjFocus.typeObject == 2)
                                || GameScreen_2.ObjFocus.typeObject == 0
                                && !setFirePlayer(GameScreen_2.ObjFocus)
                                && (typePk == -1 || typePk == 10 || GameCanvas.loadmap.mapLang())) {
                            GameScreen_2.gI().center = GameScreen_2.gI().cmdGiaotiep;
                        } else {
                            if (GameScreen_2.gI().center == GameScreen_2.gI().cmdGiaotiep) {
                                GameScreen_2.gI().center = null;
                            }
                        }
                        GameScreen_2.gI().right = cmdNextFocus;
                    }
                }
            } else {
                // With nothing in range, the next-focus command is taken away.
                if (GameScreen_2.gI().right == cmdNextFocus) {
                    GameScreen_2.gI().right = null;
                }
            }
        }

    }

    /**
     * Decides whether nextFocus may cycle onto Obj. Everything qualifies on village maps, NPCs
     * always qualify, and everything qualifies while the own typePk is -1 or 10. Otherwise only
     * monsters of typeMonster 7, isMonstervantieu monsters and players qualify; a player qualifies
     * when its typePk is 0 or 10, differs from ours without being -1, or when ours is 0. For
     * example own 3 against another 3 gives false, against 5 gives true.
     */
    public boolean setStatusPk(MainObject Obj) {
        if(GameCanvas.loadmap.mapLang()) return true;
        if (Obj.typeObject == 2) {
            return true;
        }
        if (typePk == -1 || typePk == 10) {
            return true;
        }
        if ((Obj.typeObject == 1) && (Obj.typeMonster == 7)) {
            return true;
        }
        if (Obj.isMonstervantieu()) {
            return true;
        }

        if (Obj.typeObject != 0) {
            return false;
        }

        if (Obj.typePk == 0 || Obj.typePk == 10) {
            return true;
        }
        if (Obj.typePk != typePk && Obj.typePk != -1) {
            return true;
        }

        if (typePk == 0) {
            return true;
        }

        return false;
    }

    /**
     * Moves focus to the next candidate when the next-focus command or key is used; a focused
     * typeBoss 2 monster is kept. Any running automatic attack is stopped first through
     * setValueAuto(0).
     */
    public void nextFocus() {
        if (GameScreen_2.ObjFocus != null && GameScreen_2.ObjFocus.typeBoss == 2) {
            return;
        }

        setValueAuto(0);
        int dis = wFocus;
        MainObject Focus = null;        

        // When NPC focus is enabled, the first NPC closer than wFocus that is not already focused
        // wins and the flag is cleared. On arena maps, players with our typePk are skipped here.
        if (isFocusNPC) {
            for (int i = 0; i < GameScreen_2.Vecplayers.size(); i++) {
                MainObject npcs = (MainObject) GameScreen_2.Vecplayers.elementAt(i);
                if ((GameScreen_2.infoGame.isMapArena(GameCanvas.loadmap.idMap) && npcs.typePk == typePk && npcs.typeObject == 0) || !npcs.isNPC()) {
                    continue;
                }
                if ((GameScreen_2.ObjFocus == null || npcs != GameScreen_2.ObjFocus) && getDistance(npcs.x, npcs.y, x, y) < dis) {
                    indexFocus = i;
                    GameScreen_2.ObjFocus = npcs;

                    if (!GameCanvas.isTouch) {

                        //hightline cho hotkey
                        if (npcs.typeObject == 2
                                || GameScreen_2.ObjFocus != null
                                && GameScreen_2.ObjFocus.typeObject == 0
                                && !setFirePlayer(GameScreen_2.ObjFocus)
                                && (typePk == -1 || typePk == 10
                                || GameCanvas.loadmap.mapLang())) {

                            GameScreen_2.gI().center = GameScreen_2.gI().cmdGiaotiep;
                        } else {
                            if (GameScreen_2.gI().center == GameScreen_2.gI().cmdGiaotiep) {
                                GameScreen_2.gI().center = null;
                            }
                        }
                    }
                    isFocusNPC = false;
                    return;
                }
            }
        }

        // Cycles in the order of GameScreen_2.Vecplayers among objects closer than wFocus that
        // pass the filters. The first such object is kept as a fallback; once the current focus
        // has been passed, the next qualifying object after it is taken at once. If none follows,
        // the fallback from before the focus is used, so the cycle wraps around. When only the
        // current focus qualifies, Focus stays null and nothing changes.
        int indexLast = -1;
        int indexFocusLast = -1;
        for (int i = 0; i < GameScreen_2.Vecplayers.size(); i++) {

            MainObject Obj = (MainObject) GameScreen_2.Vecplayers.elementAt(i);
            if (Obj != GameScreen_2.player && (Obj.Action != 4 || Obj.typeObject == 0)) {
                if (setStatusPk(Obj) && Obj.typeObject != 9 && Obj.typeObject != 10) {
                    if (Obj.isLuaThieng() || Obj.isDongBang) {
                        continue;
                    }
                    if (!Obj.canFocus()) {
                        continue;
                    }

                    if (PaintInfoGameScreen.isMarket(GameCanvas.loadmap.idMap) && Obj.typeObject == 0 && !Obj.isSelling()) {
                        continue;
                    }

                    // With automatic pickup on, droppable objects are left to autoGetItem and
                    // never cycled onto.
                    if (isItem(Obj) && autoItem != null) {
                        continue;
                    }

                    if(GameScreen_2.ObjFocus != null && Obj == GameScreen_2.ObjFocus) indexFocusLast=i; //da chon vt
                    else if((Focus == null || indexFocusLast >= 0) && getDistance(Obj.x, Obj.y, x, y) < dis) { //vt gan nhat
                        indexLast = i;
                        Focus = Obj;
                    }

                    if (indexFocusLast >= 0 && indexLast > indexFocusLast) {
                        indexFocus = i;
                        GameScreen_2.ObjFocus = Focus;

                        if (!GameCanvas.isTouch) {
                            if (GameScreen_2.ObjFocus.typeObject == 2
                                    || GameScreen_2.ObjFocus.typeObject == 0
                                    && !setFirePlayer(GameScreen_2.ObjFocus)
                                    && (typePk == -1 || typePk == 10 || GameCanvas.loadmap.mapLang())) {

                                GameScreen_2.gI().center = GameScreen_2.gI().cmdGiaotiep;

                            } else if (GameScreen_2.gI().center == GameScreen_2.gI().cmdGiaotiep) {
                                GameScreen_2.gI().center = null;

                            }
                        }
                        return;
                    }
                }
            }
        }

        if (Focus != null) {
            GameScreen_2.ObjFocus = Focus;
            if (!GameCanvas.isTouch) {
                if (GameScreen_2.ObjFocus.typeObject == 2
                        || GameScreen_2.ObjFocus.typeObject == 0
                        && !setFirePlayer(GameScreen_2.ObjFocus)
                        && (typePk == -1 || typePk == 10 || GameCanvas.loadmap.mapLang())) {
                    GameScreen_2.gI().center = GameScreen_2.gI().cmdGiaotiep;
                } else {
                    if (GameScreen_2.gI().center == GameScreen_2.gI().cmdGiaotiep) {
                        GameScreen_2.gI().center = null;
                    }
                }
            }
        }

    }

    /**
     * Performs hotkey slot index, or the basic skill 0 when index is -1. GameCanvas.clearAll runs
     * first. A living character focused on a typeBoss 2 monster only sends Mon_Capchar with the
     * index, for indexes 0 to 5, and nothing else happens.
     */
    public void setActionHotKey(int index, boolean isClear) {
        GameCanvas.clearAll();
        if (Action != 4 && GameScreen_2.ObjFocus != null
                && GameScreen_2.ObjFocus.typeObject == 1
                && GameScreen_2.ObjFocus.typeBoss == 2) {
            if (index < 0 || index > 5) {
                return;
            }

            GlobalService.gI().Mon_Capchar((byte) index);
            return;
        }

        if (GameScreen_2.ObjFocus != null) {
            if (GameScreen_2.ObjFocus.typeObject == 1) {
                // An isMonstervantieu monster owned by this character opens its info instead of
                // being attacked. Another owner's one may be attacked only with typePk 0 or when
                // isPkVantieu holds, and typePk 11 and 13 further require isMonsterVantieuDen
                // while 12 requires isMonsterVantieuTrang.
                if (GameScreen_2.ObjFocus.isMonstervantieu()) {
                    if (GameScreen_2.ObjFocus.getnameOwner().equals(name)) {
                        GameScreen_2.gI().cmdInfoVantieu.perform();
                        return;
                    } else if (!GameScreen_2.ObjFocus.getnameOwner().equals(name)) {
                        if(typePk == 0 || isPkVantieu()) {
                            switch (typePk) {
                                case 11:
                                    if (!GameScreen_2.ObjFocus.isMonsterVantieuDen()) {
                                        return;
                                    }
                                    break;
                                case 12:
                                    if (!GameScreen_2.ObjFocus.isMonsterVantieuTrang()) {
                                        return;
                                    }
                                    break;
                                case 13:
                                    if (!GameScreen_2.ObjFocus.isMonsterVantieuDen()) {
                                        return;
                                    }
                                    break;
                            }
                        } else {
                            return;
                        }
                    }
                }
                
                if(GameScreen_2.ObjFocus.isMiNuong()) {
                    GameScreen_2.gI().cmdinfoMiNuong.perform();
                    return;
                }
                
            }
        }

        HotKey hotkey;
        if (index == -1) {
            hotkey = new HotKey();
            hotkey.setHotKey(0, HotKey.SKILL, (byte) 0);
        } else {
            hotkey = mhotkey[levelTab][index];
        }

        if (hotkey.type == HotKey.SKILL) {
            skillDefault = hotkey.id;
        }

        // Potions are refused while their type is on cooldown or the matching stat is already full
        // (typePotion 0 against hp, 1 against mp). When the slot's potion is not in the inventory,
        // slot 2 on a focused NPC opens the talk command instead.
        if (hotkey.type == HotKey.POTION) {
            Item itemPotion = Item.getItemInventory(4, hotkey.id);
            if (itemPotion != null && itemPotion.typePotion < 2) {
                if ((timeDelayPotion[itemPotion.typePotion].value > 0)
                        || (itemPotion.typePotion == 0 && hp == maxHp) || (itemPotion.typePotion == 1 && mp == maxMp)) {
                    return;
                }

                GlobalService.gI().Use_Potion((short) itemPotion.Id);
                timeDelayPotion[itemPotion.typePotion].value = 2000;
                timeDelayPotion[itemPotion.typePotion].limit = 2000;
                timeDelayPotion[itemPotion.typePotion].timebegin = mSystem.currentTimeMillis();
                return;
            } else if (GameScreen_2.ObjFocus != null && GameScreen_2.ObjFocus.typeObject == 2 && index == 2) {
                GameScreen_2.gI().cmdGiaotiep.perform();
                return;
            }

        } else if (GameScreen_2.ObjFocus == null) {
            // With nothing focused, only skills with typeSkill 1 and typeBuff 1 or 2 are cast,
            // always on the character itself.
            if (hotkey.type == HotKey.SKILL) {
                if (setDelaySkill(hotkey.id, index)) {
                    Skill skill = MainListSkill.getSkillFormId(hotkey.id);
                    if (skill.typeSkill == 1) {
                        if (skill.typeBuff == 1 || skill.typeBuff == 2) {
                            posTransRoad = null;
                            IDAttack = ID;
                            mVector vecAtt = new mVector("Player vec");
                            vecAtt.addElement(new Object_Effect_Skill((short) ID,typeObject));
                            ListKillNow.setFireSkill(this, vecAtt, hotkey.id, (byte) -1);
                        }
                    }
                }
            }
        } else if (GameScreen_2.ObjFocus.typeObject != 3
                && GameScreen_2.ObjFocus.typeObject != 4
                && GameScreen_2.ObjFocus.typeObject != 5 
                && GameScreen_2.ObjFocus.typeObject != 7) {

            // Slot 2 on a focused NPC always talks, before any skill check.
            if (GameScreen_2.ObjFocus.typeObject == 2 && index == 2) {
                GameScreen_2.gI().cmdGiaotiep.perform();
                return;
            }

            // No skill is used while attacking, dead, on a quest or invisible. A dead character
            // can still talk to a focused player with slot 2 when the own typePk is -1 or 10 or
            // the map is a village.
            if (Action == 2 || Action == 4 || currentQuest != null || isTanHinh) {
                if (Action == 4 && GameScreen_2.ObjFocus.typeObject == 0
                        && index == 2 && (typePk == -1 || typePk == 10 || GameCanvas.loadmap.mapLang())) {
                    GameScreen_2.gI().cmdGiaotiep.perform();
                }
                return;
            }

            if (hotkey.type == HotKey.SKILL) {
                // setDelaySkill also clears the slot when its skill is not learned. A buff goes
                // through setAutoBuff and stops here when it cast something; an attack on a living
                // non-NPC target starts through setStartSkill when setFirePlayer allows it.
                if (setDelaySkill(hotkey.id, index)) {
                    Skill skill = MainListSkill.getSkillFormId(hotkey.id);
                    if (skill.typeSkill == 1) {
                        if (setAutoBuff(skill.typeBuff, hotkey.id, GameScreen_2.ObjFocus)) {
                            return;
                        }
                    } else if (skill.typeSkill == 0) {

                        if (GameScreen_2.ObjFocus.Action != 4 && GameScreen_2.ObjFocus.typeObject != 2) {
                            if (setFirePlayer(GameScreen_2.ObjFocus)) {
                                setStartSkill(hotkey.id, isClear);
                                return;
                            } else if (GameScreen_2.ObjFocus.typeObject == 1 && GameScreen_2.ObjFocus.typeMonster == 7 && myClan != null && GameScreen_2.ObjFocus.myClan != null && myClan.IdClan == GameScreen_2.ObjFocus.myClan.IdClan) {
                                mVector vatt = new mVector("Player vec2");
                                vatt.addElement(new Object_Effect_Skill((short) GameScreen_2.ObjFocus.ID, GameScreen_2.ObjFocus.typeObject));
                                mSystem.println("Att 1");
                                GlobalService.gI().fire_monster(vatt, (byte) 0);
                                if (isAutoFire == 1) {
                                    setCurAutoFire();
                                }
                                return;
                            }
                        }
                    }
                }
            }
            // Slot 2 on a player who cannot be attacked opens that player's store when selling,
            // otherwise talks when the own typePk is -1 or 10 or the map is a village.
            if (GameScreen_2.ObjFocus != null &&
                    GameScreen_2.ObjFocus.typeObject == 0
                    && index == 2 && !setFirePlayer(GameScreen_2.ObjFocus)) {
                if (GameScreen_2.ObjFocus.isSelling()) {
                    GameScreen_2.gI().cmdplayerStore.perform();
                    return;
                } else if (typePk == -1 || typePk == 10 || GameCanvas.loadmap.mapLang()) {
                    GameScreen_2.gI().cmdGiaotiep.perform();
                    return;
                }
            }
        } else if (!GameScreen_2.ObjFocus.isSend) {
            // A focused droppable object is requested once; isSend stops repeat requests.
            GlobalService.gI().Get_Item_Map((short) GameScreen_2.ObjFocus.ID, GameScreen_2.ObjFocus.typeObject);
            GameScreen_2.ObjFocus.isSend = true;
        }

    }

    /**
     * Fires idSkill at the focus after clearing any route. The first hit on a monster while
     * isAutoFire is 0 starts an automatic-attack run anchored at the current position.
     */
    public void setStartSkill(int idSkill, boolean isClear) {
        posTransRoad = null;
        if (GameScreen_2.ObjFocus != null) {
            IDAttack = GameScreen_2.ObjFocus.ID;
            mVector vecAtt = new mVector("Player vec8");
            vecAtt.addElement(new Object_Effect_Skill((short) GameScreen_2.ObjFocus.ID,GameScreen_2.ObjFocus.typeObject));
            ListKillNow.setFireSkill(this, vecAtt, idSkill, (byte) -1);
            timeFristSkill = System.currentTimeMillis();
            if (GameScreen_2.ObjFocus.typeObject == 1) {
                if (isAutoFire == 0) {
                    isAutoFire = 1;
                    isCurAutoFire = true;
                    xBeginAutoFire = x;
                    yBeginAutofire = y;
                }
            }
        }

    }

    /**
     * Returns true when idSkill can be fired now. An unlearned skill (current level 0) also clears
     * the given slot: slot 2 reverts to the basic skill 0, other slots become HotKey.NULL, and
     * index -1 leaves the slots alone. After that the skill must be off cooldown, the mp must
     * cover the mpLost of the level in use, typeMount must not be 0 (which shows a message) and
     * the skill must not already be queued as KillFire.
     */
    public boolean setDelaySkill(int idSkill, int index) {
        if (mCurentLvSkill[idSkill] - 1 < 0) {
            if (index >= 0) {
                if (index == 2) {
                    mhotkey[levelTab][index].setHotKey(0, HotKey.SKILL, (byte) 0);
                } else {
                    mhotkey[levelTab][index].type = HotKey.NULL;
                }
            }
            return false;
        }

        boolean isDeplay = true;

        if (timeDelaySkill[idSkill].value > 0) {
            isDeplay = false;
        } else {

            Skill s = MainListSkill.getSkillFormId(idSkill);

            short mpLost = s.mLvSkill[mCurentLvSkill[idSkill] + mPlusLvSkill[idSkill] - 1].mpLost;
            if (mp < mpLost) {
                isDeplay = false;
            } else {
                if (typeMount == 0) {
                    GameCanvas.addInfoChar(T.TisNguaNau);
                    return false;
                }
                if (KillFire == idSkill) {
                    isDeplay = false;
                }
            }
        }

        return isDeplay;
    }

    /**
     * Builds the target list for skill nSkill with Obj first. Extra targets must share Obj's
     * typeObject, be alive and not be Obj or the own player, and be within range_lan of Obj; the
     * list stops at nTarget entries, so nTarget 3 gives Obj plus two more. Only Obj is returned
     * when the skill is unlearned or nTarget is 1 or less.
     */
    public mVector setSkillLan(int nSkill, MainObject Obj) {
        mVector vecAtt = new mVector("Player vec7");
        vecAtt.addElement(new Object_Effect_Skill((short) Obj.ID, Obj.typeObject));
        byte typeObjSkill = Obj.typeObject;
        Skill skill = MainListSkill.getSkillFormId(nSkill);
        if (mCurentLvSkill[skill.Id] == 0) {
            return vecAtt;
        }
        // Buffs record clazz and typeBuff on ListKillNow and add extra targets only when Obj is a
        // player or typeBuff is 3.
        if (skill.typeSkill == 1) {
            ListKillNow.classbuff = clazz;
            ListKillNow.typebuff = skill.typeBuff;
            if (skill.mLvSkill[mCurentLvSkill[skill.Id] + mPlusLvSkill[skill.Id] - 1].nTarget > 1) {
                if (typeObjSkill == 0 || skill.typeBuff == 3) {
                    int nBreak = 1;
                    for (int i = 0; i < GameScreen_2.Vecplayers.size(); i++) {
                        MainObject _Obj = (MainObject) GameScreen_2.Vecplayers.elementAt(i);
                        if (_Obj.ID == Obj.ID || _Obj == GameScreen_2.player || (typeObjSkill != _Obj.typeObject) || _Obj.Action == 4) {
                            continue;
                        }

                        // For player targets, typeBuff 3 adds only players that can be attacked,
                        // typeBuff 2 only those that cannot, and other buff types add any player.
                        if(typeObjSkill != 0 || (skill.typeBuff != 3 || setFirePlayer(_Obj))
                                && (skill.typeBuff != 2 || !setFirePlayer(_Obj))) {

                            if (getDistance(Obj.x, Obj.y, _Obj.x, _Obj.y) <= skill.mLvSkill[mCurentLvSkill[skill.Id] + mPlusLvSkill[skill.Id] - 1].range_lan) {
                                vecAtt.addElement(new Object_Effect_Skill((short) _Obj.ID, _Obj.typeObject));
                                nBreak++;
                            }
                            if (nBreak >= skill.mLvSkill[mCurentLvSkill[skill.Id] + mPlusLvSkill[skill.Id] - 1].nTarget) {
                                return vecAtt;
                            }      
                          }
                    }
                }
            }
        } else {
            if (skill.mLvSkill[mCurentLvSkill[skill.Id] + mPlusLvSkill[skill.Id] - 1].nTarget > 1) {
                int nBreak = 1;
                for (int i = 0; i < GameScreen_2.Vecplayers.size(); i++) {
                    MainObject _Obj = (MainObject) GameScreen_2.Vecplayers.elementAt(i);
                    if (_Obj.ID == Obj.ID || _Obj == GameScreen_2.player || (typeObjSkill != _Obj.typeObject) || _Obj.Action == 4) {
                        continue;
                    } else if ((typeObjSkill != 0 || setFirePlayer(_Obj))) {
                        if (getDistance(Obj.x, Obj.y, _Obj.x, _Obj.y) <= skill.mLvSkill[mCurentLvSkill[skill.Id] + mPlusLvSkill[skill.Id] - 1].range_lan) {
                            vecAtt.addElement(new Object_Effect_Skill((short) _Obj.ID,_Obj.typeObject));
                            nBreak++;
                        }
                        if (nBreak >= skill.mLvSkill[mCurentLvSkill[skill.Id] + mPlusLvSkill[skill.Id] - 1].nTarget) {
                            return vecAtt;
                        }
                    }
                }
            }
        }
        return vecAtt;
    }

    /**
     * Starts cooldowns after a skill is used. Skill 35 puts every skill on a 2000 ms cooldown.
     * Otherwise the cooldown starts only when mKillPlayer[nfsot] equals idSkill, taking its length
     * from the level data; mpLost is deducted from mp locally, and attack skills (typeSkill 0) are
     * marked so resetCoolDown can clear them.
     */
    public void setAddDelaySkill(int idSkill, int nfsot) {
        if (idSkill == 35) {
            for (int i = 0; i < mKillPlayer.length; i++) {
                timeDelaySkill[i].value = 2000;
                timeDelaySkill[i].limit = 2000;
                timeDelaySkill[i].timebegin = mSystem.currentTimeMillis();
            }
        } else {
            if (mKillPlayer[nfsot] == idSkill) {
                LvSkill curlv = MainListSkill.getSkillFormId(nfsot).mLvSkill[mCurentLvSkill[nfsot] + mPlusLvSkill[nfsot] - 1];
                timeDelaySkill[nfsot].value = curlv.getdelay();
                timeDelaySkill[nfsot].limit = curlv.getdelay();
                timeDelaySkill[nfsot].typeSkill = HotKey.SKILL;
                timeDelaySkill[nfsot].timebegin = mSystem.currentTimeMillis();
                if (curlv.mpLost > 0) {
                    mp -= curlv.mpLost;
                }

                Skill skill = MainListSkill.getSkillFormId(nfsot);
                if (skill != null && skill.typeSkill == 0) {
                    timeDelaySkill[nfsot].isSkillAttack = true;
                }
            }
        }
    }

    /**
     * Clears cooldowns of attack skills only; buff cooldowns keep running.
     */
    public void resetCoolDown() {
        for (int i = 0; i < timeDelaySkill.length; i++) {
            if (timeDelaySkill[i].isSkillAttack) {
                timeDelaySkill[i].value = 0;
            }
        }
    }

    /**
     * Subtracts real elapsed milliseconds from every cooldown and moves timebegin to now, so
     * timing does not depend on frame rate. Counting stops once a value falls to -150 or below,
     * leaving it slightly negative; readiness checks only compare with 0.
     */
    public void updateDelaySkill() {
        int i = 0;
        while (i < timeDelaySkill.length) {
            if (timeDelaySkill[i] != null && timeDelaySkill[i].value > -150) {
                timeDelaySkill[i].value -= (mSystem.currentTimeMillis() - timeDelaySkill[i].timebegin);
                timeDelaySkill[i].timebegin = mSystem.currentTimeMillis();
            }
            i++;
        }
        for (i = 0; i < timeDelayPotion.length; i++) {
            if (timeDelayPotion[i].value > -150) {
                timeDelayPotion[i].value -= (mSystem.currentTimeMillis()
                        - timeDelayPotion[i].timebegin);
                timeDelayPotion[i].timebegin = mSystem.currentTimeMillis();
            }
        }
    }

    /**
     * Cancels a queued skill and its walk by setting the move target to the current position and
     * clearing the route and stop point; it does nothing when no skill is queued.
     */
    public void resetMove() {
        if (KillFire != -1) {
            KillFire = -1;
            posTransRoad = null;
            toX = x;
            toY = y;
            xStopMove = 0;
            yStopMove = 0;
        }
    }

    /**
     * Decides whether Obj may be attacked, with the first matching rule winning. Obj.canfire()
     * allows it outright; isLuaThieng targets, village maps and a stunned or frozen self refuse
     * it; sleeping or moving-out targets allow it. Players with typeSpec 1 can be attacked unless
     * they share our typePk in 1 to 9 or our clan. After that, a dead self or dead target refuses.
     */
    public boolean setFirePlayer(MainObject Obj) {

        if (Obj.canfire()) {
            return true;
        }

        if (Obj.isLuaThieng()) {
            return false;
        }

        if (GameCanvas.loadmap.mapLang()) {
            return false;
        }

        if (Obj == null) {
            return false;
        }
        if (isStun || isDongBang) {
            return false;
        }

        if (Obj.isSleep) {
            return true;
        }
        if (Obj.isMoveOut) {
            return true;
        }

        if (Obj.typeObject == 0) {
            if (Obj.typeSpec == 1) {
                if (Obj.typePk >= 1 && Obj.typePk <= 9 && typePk >= 1 && typePk <= 9 && Obj.typePk == typePk) {
                    return false;
                }
                if (Obj.myClan == null || GameScreen_2.player.myClan == null
                        || Obj.myClan.IdClan != GameScreen_2.player.myClan.IdClan) {
                    return true;
                }
                return false;
            }
        }

        if (Action == 4) {
            return false;
        }

        if (Obj.Action == 4) {
            return false;
        }

        // Player rules: same typePk in 1 to 9 refuses, and pointPk of 2000 or more refuses. Among
        // typePk 11, 12 and 13, 12 may attack 11 and 13, 11 and 13 may attack only 12, and
        // same-side pairs refuse. With typePk 10 an ID in vecPlayerPk is attackable. Targets with
        // typePk 0 or 10 are attackable, as are different set values while ours is not 10.
        // Otherwise only targets above level 10 while our typePk is 0.
        if (Obj.typeObject == 0) {
            if (Obj.typePk >= 1 && Obj.typePk <= 9 && typePk >= 1 && typePk <= 9 && Obj.typePk == typePk) {
                return false;
            }
            if (pointPk >= 2000) {
                return false;
            }
            if ((typePk == 12) && (Obj.typePk == 13 || Obj.typePk == 11)) {
                return true;
            }
            if (typePk == 12 && Obj.typePk == 12) {
                return false;
            }
            if (typePk == 13 && Obj.typePk == 12) {
                return true;
            }
            if (typePk == 13 && (Obj.typePk == 13 || Obj.typePk == 11)) {
                return false;
            }
            if (typePk == 11 && Obj.typePk == 12) {
                return true;
            }
            if (typePk == 11 && (Obj.typePk == 11 || Obj.typePk == 13)) {
                return false;
            }
            if (typePk == 10) {
                if (setPlayerPk((short) Obj.ID)) {
                    return true;
                }
            }
            if (Obj.typePk == 0 || Obj.typePk == 10) {
                return true;
            }
            if (Obj.typePk != -1 && typePk != -1 && typePk != Obj.typePk && typePk != 10) {
                return true;
            }
            return Obj.Lv > 10 && typePk == 0;
        }

        // Non-players need PointSucKhoe above 0; clan monsters (typeMonster 7) are off-limits only
        // to the owning clan, and every other case allows the attack.
        if (PointSucKhoe <= 0) {
            GameCanvas.addInfoChar(T.yeusuckhoe);
            return false;
        }

        if (Obj.typeObject == 1) {
            if ((Obj.typeMonster == 7)) {
                {
                    if (myClan == null || Obj.myClan == null) {
                        return true;
                    }

                    if (myClan.IdClan == Obj.myClan.IdClan) {
                        return false;
                    }
                    return true;
                }
            }
        }
        return true;
    }

    public boolean setPlayerPk(short idPlayer) {
        for (int i = 0; i < vecPlayerPk.length; i++) {
            if (idPlayer == vecPlayerPk[i]) {
                return true;
            }
        }

        return false;
    }

    /**
     * Starts automatic attacking at the current position. From 0 it starts with isCurAutoFire
     * true. From -1 it also presses keys 25 and 5, both of which fire hotkey slot 2 in updateKey,
     * and starts with isCurAutoFire false, so nextMonster will end the run rather than search once
     * the focus needs replacing. When already 1 nothing changes.
     */
    public void dofire() {
        if (isAutoFire == 0) {
            isAutoFire = 1;
            xBeginAutoFire = x;
            yBeginAutofire = y;
            timeResetAuto = 60;
            isCurAutoFire = true;
        } else if (isAutoFire == -1) {
            GameCanvas.keyMyPressed[25] = true;
            GameCanvas.keyMyPressed[5] = true;
            isAutoFire = 1;
            xBeginAutoFire = x;
            yBeginAutofire = y;
            timeResetAuto = 60;
            isCurAutoFire = false;
        }
    }

    /**
     * Starts a run unconditionally, with the same settings as dofire's path from 0.
     */
    public void dofire_() {
        isAutoFire = 1;
        xBeginAutoFire = x;
        yBeginAutofire = y;
        timeResetAuto = 60;
        isCurAutoFire = true;
    }

    /**
     * Acts on a tap on the focused object; a focused typeBoss 2 monster is ignored. NPCs are
     * talked to, stopping a running automatic attack and clearing the pointer selection.
     */
    public void setPointFocus() {
        if (GameScreen_2.ObjFocus != null && GameScreen_2.ObjFocus.typeBoss == 2) {
            return;
        }

        if (GameScreen_2.ObjFocus != null) {
            if (GameScreen_2.ObjFocus.isNPC()) {
                GameScreen_2.gI().cmdGiaotiep.perform();
                if (isAutoFire == 1) {
                    setCurAutoFire();
                }
                GameCanvas.isPointerSelect = false;

            } else if (GameScreen_2.ObjFocus.typeObject == 0) {
                // An attackable player is hit with the IndexFire slot; when that slot holds no
                // skill, IndexFire moves to the first slot that does, stopping a running automatic
                // attack.
                if (setFirePlayer(GameScreen_2.ObjFocus)) {
                    if (mhotkey[levelTab][IndexFire].type != HotKey.SKILL) {
                        for (int i = 0; i < mhotkey[levelTab].length; i++) {
                            if (mhotkey[levelTab][i].type == HotKey.SKILL) {
                                IndexFire = (byte) i;
                                if (isAutoFire == 1) {
                                    setCurAutoFire();
                                }
                                break;
                            }
                        }
                    }
                    setActionHotKey(IndexFire, false);
                } else {
                    if (GameScreen_2.ObjFocus.isSelling()) {
                        GameScreen_2.gI().cmdplayerStore.perform();
                    } else if (typePk == -1 || typePk == 10 || GameCanvas.loadmap.mapLang()) {
                        // The talk button is drawn in screen coordinates, taken from world
                        // coordinates minus the camera, 30 px above the top of the target, and
                        // stays for 60 ticks.
                        GameScreen_2.gI().cmdGiaotiep.setPos((GameScreen_2.ObjFocus.x - GameScreen_2.cameraMain.xCam),
                                (GameScreen_2.ObjFocus.y - GameScreen_2.cameraMain.yCam - GameScreen_2.ObjFocus.hOne - 30),
                                PaintInfoGameScreen.fraContact, "");
                        GameScreen_2.gI().cmdGiaotiep.IdGiaotiep = GameScreen_2.ObjFocus.ID;
                        GameScreen_2.timePaintCmdGiaotiep = 60;
                    }
                }
            } else if (GameScreen_2.ObjFocus.typeObject == 4
                    || GameScreen_2.ObjFocus.typeObject == 3
                    || GameScreen_2.ObjFocus.typeObject == 5 
                    || GameScreen_2.ObjFocus.typeObject == 7) {
                if (!GameScreen_2.ObjFocus.isSend) {
                    GlobalService.gI().Get_Item_Map((short) GameScreen_2.ObjFocus.ID, GameScreen_2.ObjFocus.typeObject);
                    GameScreen_2.ObjFocus.isSend = true;
                }
            } else if (GameScreen_2.ObjFocus.typeObject == 1 && GameScreen_2.ObjFocus.Action != 4) {
                if (GameScreen_2.ObjFocus.isMiNuong()) {
                    GameScreen_2.gI().cmdinfoMiNuong.perform();
                } else if (!GameScreen_2.ObjFocus.isMonstervantieu()) {
                    dofire();
                } else if (GameScreen_2.ObjFocus.isMonstervantieu()) {
                    if (GameScreen_2.ObjFocus.getnameOwner().equals(name)) {
                        GameScreen_2.gI().cmdInfoVantieu.perform();
                        return;
                    } else if (!GameScreen_2.ObjFocus.getnameOwner().equals(name)) {
                        if (typePk == 0) {
                            dofire();
                            return;
                        }
                        switch (typePk) {
                            case 11:
                                if (GameScreen_2.ObjFocus.isMonsterVantieuDen()) {
                                    dofire();
                                    return;
                                }
                                break;
                            case 12:
                                if (GameScreen_2.ObjFocus.isMonsterVantieuTrang()) {
                                    dofire();
                                    return;
                                }
                                break;
                            case 13:
                                if (GameScreen_2.ObjFocus.isMonsterVantieuDen()) {
                                    dofire();
                                    return;
                                }
                                break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Drops the party, the open quest and the chat.
     */
    public void resetPlayer() {
        party = null;
        currentQuest = null;
        chat = null;
    }

    /**
     * Stops or sets automatic attacking through one rule: -1 is never changed; otherwise the run
     * becomes val when it was started with isCurAutoFire, or -1 when not. A result of 0 also
     * clears the anchor to -1.
     */
    public void setValueAuto(int val) {
        if (isAutoFire != -1) {
            if (isCurAutoFire) {
                isAutoFire = (byte) val;
            } else {
                isAutoFire = -1;
            }
            if (isAutoFire == 0) {
                xBeginAutoFire = -1;
                yBeginAutofire = -1;
            }
        }
    }

    /**
     * Casts buff idSkill and returns true when a cast was made. A null Obj, or typeBuff 1, casts
     * on the character itself.
     */
    public boolean setAutoBuff(int typeBuff, int idSkill, MainObject Obj) {
        if (Obj == null) {
            posTransRoad = null;
            IDAttack = ID;
            mVector mthelucs = new mVector("Player vec3");
            mthelucs.addElement(new Object_Effect_Skill((short) ID,typeObject));
            ListKillNow.setFireSkill(this, mthelucs, idSkill, (byte) -1);
            return true;
        }

        if (typeBuff == 2) {
            posTransRoad = null;
            IDAttack = ID;

            mVector vec = new mVector("Player vec4");
            // typeBuff 2 goes to Obj only when Obj is alive, not an NPC, and neither side has
            // typePk 0 nor Obj 10, with the two types equal or one of them -1; otherwise it falls
            // back to the caster. For example own 3 with target 3 hits the target, own 3 with
            // target 5 hits the caster.
            if (Obj.Action != 4 && Obj.typeObject != 2 && typePk != 0 && Obj.typePk != 0 && Obj.typePk != 10 && (Obj.typePk == -1 || typePk == -1 || typePk == Obj.typePk)) {
                vec.addElement(new Object_Effect_Skill((short) Obj.ID, Obj.typeObject));
            } else {
                vec.addElement(new Object_Effect_Skill((short) ID, typeObject));
            }
            ListKillNow.setFireSkill(this, vec, idSkill, (byte) -1);

            return true;
        } else if (typeBuff == 1) {
            posTransRoad = null;
            IDAttack = ID;
            mVector vecAtt = new mVector("Player vec5");
            vecAtt.addElement(new Object_Effect_Skill((short) ID,typeObject));
            ListKillNow.setFireSkill(this, vecAtt, idSkill, (byte) -1);
            return true;
        } else if (typeBuff == 3) {
            // typeBuff 3 needs a living, attackable, non-NPC target; when refused, false lets
            // setActionHotKey continue with its other checks.
            if (Obj.Action != 4 && Obj.typeObject != 2 && setFirePlayer(Obj)) {
                posTransRoad = null;
                IDAttack = Obj.ID;
                mVector vecAtt = new mVector("Player vec6");
                vecAtt.addElement(new Object_Effect_Skill((short) Obj.ID,Obj.typeObject));
                ListKillNow.setFireSkill(this, vecAtt, idSkill, (byte) -1);
                return true;
            }
        }
        return false;
    }

    /**
     * True only for a player with typeSpec 1 who is not in the own player's clan; a null Obj gives
     * false.
     */
    public static boolean setFirePlayerSpec(MainObject Obj) {
        if (Obj == null) {
            return false;
        }

        if (Obj.typeObject == 0) {
            if (Obj.typeSpec == 1) {
                if (Obj.myClan == null || GameScreen_2.player.myClan == null
                        || Obj.myClan.IdClan != GameScreen_2.player.myClan.IdClan) {
                    return true;
                }
            }
        }

        return false;

    }

    /**
     * True when the focus can be talked to: any NPC, a monster of the own clan, or another object
     * that setFirePlayer refuses. No focus gives false.
     */
    public boolean checkGiaoTiep() {
        if (GameScreen_2.ObjFocus == null) {
            return false;
        }
        if (GameScreen_2.ObjFocus.typeObject == 2) {
            return true;
        }
        if (GameScreen_2.ObjFocus.typeObject == 1) {
            if (GameScreen_2.ObjFocus.myClan == null || GameScreen_2.player.myClan == null
                    || GameScreen_2.ObjFocus.myClan.IdClan != GameScreen_2.player.myClan.IdClan) {
                return false;
            }
        }
        if (setFirePlayer(GameScreen_2.ObjFocus)) {
            return false;
        }

        return true;
    }

    @Override
    public void move_to_XY() {
        // A selling character cannot move: the target and route are cancelled and the yes/cancel
        // dialog is shown.
        if (isSelling()) {
            toX = x;
            toY = y;
            posTransRoad = null;
            mVector mcmdTest1;
            mcmdTest1 = new mVector();
            mcmdTest1.addElement(new iCommand(T.yes, 4, this));
            mcmdTest1.addElement(new iCommand(T.cancel, 5, this));
            GameCanvas.start_Select_Dialog(T.can_not_move, mcmdTest1);
            return;
        }
        // When movement is blocked, the target is pulled to the current position so the walk does
        // not resume later.
        if (!Canmove() || isBinded) {
            toX = x;
            toY = y;
            return;
        }
        if (isMoveOut) {
            return;
        }

        if (x != toX) {
            vy = 0;
            Action = 1;
            if (CRes.abs(x - toX) > (vMax + getVmount())) {
                if (x > toX) {
                    vx = -(vMax + getVmount());
                    PrevDir = Direction;
                    Direction = 2;
                } else {
                    vx = vMax + getVmount();
                    PrevDir = Direction;
                    Direction = 3;
                }
            } else if (CRes.abs(x - toX) < (vMax + getVmount())) {
                if (x > toX) {
                    vx = -CRes.abs(x - toX);
                    PrevDir = Direction;
                    Direction = 2;
                } else {
                    vx = CRes.abs(x - toX);
                    PrevDir = Direction;
                    Direction = 3;
                }
            } else {
                if (x > toX) {
                    vx = -(vMax + getVmount());
                    PrevDir = Direction;
                    Direction = 2;
                } else {
                    vx = vMax + getVmount();
                    PrevDir = Direction;
                    Direction = 3;
                }
            }
        } else if (y != toY) {
            vx = 0;
            Action = 1;
            if (CRes.abs(y - toY) > (vMax + getVmount())) {
                if (y > toY) {
                    vy = -(vMax + getVmount());
                    PrevDir = Direction;
                    Direction = 1;
                } else {
                    vy = vMax + getVmount();
                    PrevDir = Direction;
                    Direction = 0;
                }
            } else if (CRes.abs(y - toY) < (vMax + getVmount())) {
                if (y > toY) {
                    vy = -CRes.abs(y - toY);
                    PrevDir = Direction;
                    Direction = 1;
                } else {
                    vy = CRes.abs(y - toY);
                    PrevDir = Direction;
                    Direction = 0;
                }
            } else {
                if (y > toY) {
                    vy = -(vMax + getVmount());
                    PrevDir = Direction;
                    Direction = 1;
                } else {
                    vy = vMax + getVmount();
                    PrevDir = Direction;
                    Direction = 0;
                }
            }
        } else {
            vx = 0;
            vy = 0;
            Action = 0;
        }
    }

    @Override
    public void addEffectCharWearing(int idPartWearing, int idEff) {
        EffectCharWearing effect = new EffectCharWearing((byte) idPartWearing, idEff);
        vecEffectCharWearing.addElement(effect);
    }

    /**
     * Stops automatic attacking, choosing 0 when the run was started with isCurAutoFire and -1
     * otherwise.
     */
    public static void setCurAutoFire() {
        if (isCurAutoFire) {
            isAutoFire = 0;
        } else {
            isAutoFire = -1;
        }
    }

    @Override
    public void removeNameStore() {
        nameStore = null;
    }

    @Override
    public void setNameStore(String msg) {
        if (nameStore == null) {
            nameStore = new PopupChat();
        }

        nameStore.setChat(msg, isStop);
        nameStore.updatePos(x, y - hOne - 30);

    }

    @Override
    public boolean isSelling() {
        return nameStore != null;
    }

    /**
     * Focus priority used by setFocus: droppable types 3, 4, 5 and 7 rank 2, monsters 1, players
     * and NPCs 0, and any other type -1, which never beats the starting rank of -1 but can tie it.
     */
    private int setTypeFocus(int typeObj) {
        switch (typeObj) {
            case 0:
            case 2:
                return 0;
            case 1: {
                return 1;
            }
            case 3:
            case 4:
            case 5:
            case 7:
                return 2;

        }
        return -1;

    }

    @Override
    public boolean isMainChar() {
        return true;
    }

    @Override
    public void paintBigAvatar(mGraphics g,int xt,int yt){}
}
