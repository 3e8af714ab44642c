/*
 * Builds, animates and retires short visual effects, one instance per effect, each chosen by a
 * byte type code. A constructor picks the frame images, a lifetime in ticks (fRemove) and, for
 * particle types, a list of Point particles in VecEffEnd. Each update call then raises f by one,
 * moves the particles, and calls removeEff once that type's end condition holds. paint picks a
 * frame index from f, from the particle state or from a clock, and draws it. Some types start
 * follow-up effects through GameScreen_2 or TabRebuildItem, and the timed types end by wall clock
 * against timeRemove instead of by tick count.
 */
package DrameTro;

import CLib.mGraphics;
import CLib.mSystem;
import CLib.mVector;

import GameObjects.MainObject;

import GameScreen.GameScreen_2;

import BraviVik.TabRebuildItem;

import Main.GameCanvas;

import Model.CRes;
import Model.FrameImage;
import Model.Point;

/**
 * Each instance holds one effect, whose type is set by the constants below. The constants are not
 * in numeric order, and codes 8, 16, 17, 18, 20, 22 and 23 have no constant here. paint and update
 * match some types by literal number instead of by constant: for example, 9 is END_ROCK, 14 is
 * END_PHAO_HOA, 15 is END_PHAO_BANG and 57 is END_ENY.
 */
public class EffectEnd extends MainEffect {

    public static final byte END_NUC_DAT = 0;
    public static final byte END_EFF_WATER_BIG = 1;
    public static final byte END_FAR_NEAR = 2;
    public static final byte END_THIEN_THACH = 3;
    public static final byte END_KILL_PS_LV2 = 4;
    public static final byte END_KILL_2KIEM_LV2 = 5;
    public static final byte END_KILL_2KIEM_LV2_BEGIN = 6;
    public static final byte END_KILL_SUNG_LV1 = 7;
    public static final byte END_ROCK = 9;
    public static final byte END_KILL_PS_LV1 = 10;
    public static final byte END_DIE_MONSTER = 11;
    public static final byte END_KILL_SUNG_LV2 = 12;
    public static final byte END_KILL_SUNG_LV2_BEGIN = 13;
    public static final byte END_PHAO_HOA = 14;
    public static final byte END_PHAO_BANG = 15;
    public static final byte END_WATER_ROCK = 19;
    public static final byte END_LEVEL_UP_REBUILD = 32;
    public static final byte END_REBUILD = 31;
    public static final byte END_ROCK_FIRE_BIG = 30;
    public static final byte END_XUYEN_GIAP = 29;
    public static final byte END_ICE_UP = 28;
    public static final byte END_ICE_BIG = 27;
    public static final byte END_KIEM_NUC_DAT_2 = 26;
    public static final byte END_EFF_KIEM_LV6 = 25;
    public static final byte END_EFF_2KIEM_DOC = 24;
    public static final byte END_EFF_LV_UP = 21;
    public static final byte END_EFF_LV_UP_REBUILD = 33;
    public static final byte END_EFF_FINISH_REBUILD = 34;
    public static final byte END_EFF_REMOVE_OBJ = 35;
    public static final byte END_EFF_REMOVE_MON_PHO_BANG = 36;
    public static final byte END_EFF_A_DEN_B = 41;
    public static final byte END_EFF_OPEN_BOX = 42;
    public static final byte END_EFF_DETONATE = 43;
    public static final byte END_EFF_POISON_NOVA = 44;
    public static final byte END_EFF_TORNADO = 45;
    public static final byte END_EFF_CAY_DAT = 46;
    public static final byte END_EFF_NUT_DAT_BIND = 47;
    public static final byte END_EFF_DONG_BANG = 49;
    public static final byte END_EFF_Medusa_ATK = 48;
    public static final byte END_EFF_Medusa_VongTron = 50;
    public static final byte END_EFF_NAM_DAT = 40;
    public static final byte END_PET_BAT = 51;
    public static final byte END_PET_EAGLE = 52;
    public static final byte END_PET_OWL = 53;
    public static final byte END_EFF_MOVE_BOSS = 54;
    public static final byte END_MOUNT_DUST = 55;
    public static final byte END_FOOT_SNOW = 56;
    /**
     * The main constructor has no case for this code, so it gets no image there; paint and update
     * reach it only through the literal 57. The (type, id, x, y) constructor is the one that
     * supplies an image and a lifetime without a type switch.
     */
    public static final byte END_ENY = 57;
    public static final byte END_MO_TO = 58;
    public static final byte END_HUT_HP_MON_PHO_BANG = 39;
    public static final byte END_NHANBAN_REVEICE = 38;
    public static final byte END_REPLACE_PLUS = 37;
    /**
     * Main particle list. For OPEN_BOX, A_DEN_B and REPLACE_PLUS its Points hold coordinates
     * multiplied by 1000, and paint divides them back. For the other particle types they hold
     * plain pixel coordinates.
     */
    mVector VecEffEnd = new mVector("EffectEnd VecEffEnd");
    /**
     * Trail sparks dropped behind moving particles. Each one is removed once its own f reaches 8
     * (f/2 >= 4), so the frame index f/2 that paint uses stays within 0..3.
     */
    mVector VecSubEffEnd = new mVector("EffectEnd VecSubEffEnd");
    /**
     * Transform passed to drawFrameEffectSkill for mount dust, foot snow and the motorbike type.
     * update sets it from Direction on each tick.
     */
    int trans = 0;
    public int timeDeley = 2000;// extra delay added to timeRemove for END_EFF_NUT_DAT_BIND
    /**
     * Number of sparks END_REPLACE_PLUS emits, taken from the constructor's param. It is also the
     * divisor for plusGoc, so a param of 0 throws ArithmeticException in that constructor.
     */
    int numEffReplace = 0;
    /**
     * Launch angle for the next spark. OPEN_BOX steps it by 45, REPLACE_PLUS steps it by plusGoc,
     * and create_Arc_Big_Small sets it to the starting angle of the REBUILD orbit.
     */
    int gocT_Arc;
    byte typeSub;
    /**
     * Frame sequence for END_MOUNT_DUST. paint draws nFrame[f], and update removes the effect once
     * f passes the last index, so the array length sets the lifetime.
     */
    public byte[] nFrame;

    /**
     * Current orbit radius for END_REBUILD. It starts at the distance between the two points and
     * shrinks by one on every even tick after f passes 4. The orbiting spark is moved and drawn
     * only while the radius exceeds 5.
     */
    int lT_Arc;

    int x1000, y1000;
    /**
     * Orbiting spark of END_REBUILD. x2/y2 hold the target point times 1000, f holds the angle,
     * vx/vy hold the offset added to x2/y2 before the division by 1000, and v holds the frame
     * index, which is 0 or 1.
     */
    Point pRebuild;
    /**
     * Angle step between REPLACE_PLUS sparks, computed as 360/numEffReplace with integer division.
     * For example, 7 sparks give a step of 51, so the spark angles run 0, 51, …, 306 and do not
     * close the circle exactly.
     */
    int plusGoc;
    /**
     * Deadline in milliseconds, compared with mSystem.currentTimeMillis(), for NUT_DAT_BIND,
     * Medusa_VongTron and DONG_BANG. Within this class only the timeEnd constructor sets it.
     */
    public long timeRemove;
    /**
     * Child effect used only by END_EFF_DONG_BANG. update and paint forward to it until timeRemove
     * passes.
     */
    public EffectAuto effAuto;

    /**
     * Main constructor. It chooses the frame image, the lifetime fRemove and any initial particles
     * for eff_End at (x, y). Codes without a case here leave the image and lifetime unset.
     */
    public EffectEnd(int eff_End, int x, int y) {
        // update increments f before doing anything else, so the first update works with f = 0.
        this.f = -1; //dc lùi 1 frame nên phải thêm số âm
        typeEffect = eff_End;
        this.x = x;
        this.y = y;
        switch (eff_End) {
            case END_NUC_DAT: //Nứt can
                fraImgEff = new FrameImage(53);
                fRemove = 6;
                break;
            case END_EFF_WATER_BIG: //Bọt nước to
                fraImgEff = new FrameImage(29);
                fRemove = 3;
                break;
            case END_FAR_NEAR:
                fraImgEff = new FrameImage(18);
                fRemove = 4;
                break;
            case END_THIEN_THACH:
                fraImgEff = new FrameImage(27);  //meteor
                fRemove = 15;
                // Seven points scattered around (x, y). In update, each point gets a new random
                // spot and a new f on any tick where CRes.random(3) returns 0, which gives the
                // flicker.
                for (int i = 0; i < 7; i++) {
                    Point point = new Point();
                    point.x = CRes.random_Am_0(22) + x;
                    point.y = CRes.random_Am_0(8) + y;
                    point.dis = CRes.random(fraImgEff.nFrame);
                    this.VecEffEnd.addElement(point);
                }
                break;
            case END_KILL_PS_LV2:
                fraImgEff = new FrameImage(4);
                fRemove = 5;
                break;
            case END_KILL_2KIEM_LV2:
                fraImgEff = new FrameImage(51);
                fRemove = 6;
                break;
            case END_KILL_2KIEM_LV2_BEGIN:
                fraImgEff = new FrameImage(52);
                fRemove = 4;
                break;
            case END_KILL_SUNG_LV1:
                fraImgEff = new FrameImage(54);
                fRemove = 4;
                break;
            case END_ROCK:
                // On low graphics the effect marks itself removed and returns before any image is
                // loaded. paint's null checks and the empty list then draw nothing.
                if (GameCanvas.lowGraphic) {
                    removeEff();
                    return;
                }
                fraImgEff = new FrameImage(56);
                fRemove = CRes.random(11, 15);
                // Debris pieces start with a negative vy, and their horizontal direction
                // alternates: even indexes get a negative vx. update adds 1 to vy on every tick.
                int numSubEff = CRes.random(3, 7);
                for (int i = 0; i < numSubEff; i++) {
                    Point point = new Point();
                    point.x = CRes.random_Am_0(5) + x;
                    point.y = CRes.random_Am_0(7) + y;
                    point.frame = CRes.random(fraImgEff.nFrame);
                    point.dis = CRes.random(2);
                    point.vy = -CRes.random(6, 9);
                    point.vx = CRes.random(1, 4);
                    if (i % 2 == 0) {
                        point.vx = -point.vx;
                    }
                    this.VecEffEnd.addElement(point);
                }
                break;
            case END_LEVEL_UP_REBUILD:
                create_Level_up();
                break;
            case END_KILL_PS_LV1:
                fraImgEff = new FrameImage(58);
                fRemove = 4;
                break;
            case END_DIE_MONSTER:
                fraImgEff = new FrameImage(42);
                fRemove = 9;
                break;
            case END_KILL_SUNG_LV2:
                fraImgEff = new FrameImage(60);
                fRemove = 4;
                break;
            case END_KILL_SUNG_LV2_BEGIN:
                fraImgEff = new FrameImage(9);
                fRemove = 4;
                break;
            case END_PHAO_HOA:
            case END_PHAO_BANG:
                if (GameCanvas.lowGraphic) {
                    removeEff();
                    return;
                }
                // This local is also assigned by the level-up case further down. Java allows that
                // because both cases share this switch block's scope, so moving or removing this
                // case would break compilation there.
                int numEff = 0;
                if (eff_End == END_PHAO_HOA) {
                    fraImgEff = new FrameImage(1);
                    numEff = CRes.random(7, 12);
                } else if (eff_End == END_PHAO_BANG) {
                    fraImgEff = new FrameImage(5);
                    numEff = CRes.random(7, 12);
                }
                // A fixed lifetime of 12 means paint switches frame 0 to frame 3 from f = 8
                // (12/3*2) onward.
                fRemove = 12;
                for (int i = 0; i < numEff; i++) {
                    Point point = new Point();
                    point.x = CRes.random_Am_0(4) + x;
                    point.y = CRes.random_Am_0(5) + y;
                    point.frame = CRes.random(fraImgEff.nFrame);
                    point.vy = -CRes.random(5, 9);
                    point.vx = CRes.random(0, 3);
                    if (i % 2 == 0) {
                        point.vx = -point.vx;
                    }
                    this.VecEffEnd.addElement(point);
                }
                break;
            case END_WATER_ROCK:
                if (GameCanvas.lowGraphic) {
                    removeEff();
                    return;
                }
                fraImgEff = new FrameImage(28);
                // Frame offset of 0 or 2, chosen at random. paint adds it to f % nFrame.
                frame = CRes.random(2) != 0 ? 2 : 0;
                fRemove = 2;
                break;
            case END_EFF_2KIEM_DOC:
                fraImgEff = new FrameImage(12);
                fRemove = CRes.random(18, 23);
                levelPaint = -1;
                break;
            case END_EFF_KIEM_LV6:
            case END_ICE_UP:
            case END_EFF_NAM_DAT:
                if (typeEffect == END_EFF_KIEM_LV6) {
                    fraImgEff = new FrameImage(86);
                } else if (typeEffect == END_ICE_UP) {
                    fraImgEff = new FrameImage(96);
                } else if (typeEffect == END_EFF_NAM_DAT) {
                    // On tile 2 or -1 the constructor returns before the image, levelPaint and
                    // lifetime are set. With no image, paint draws nothing for this instance.
                    int t = GameCanvas.loadmap.getTile(x, y);
                    if (t == 2 || t == -1) {
                        return;
                    }
                    fraImgEff = new FrameImage(19);
                }
                levelPaint = -1;
                // A random lifetime between the bounds 74 and 85. On low graphics, fRemove_Low
                // replaces it with a shorter random value around 20.
                fRemove = CRes.random(74, 85);
                fRemove_Low(20);
                break;
            case END_KIEM_NUC_DAT_2: //Đất rung
                levelPaint = -1;
                if (CRes.random(2) == 0) {
                    fraImgEff = new FrameImage(90);
                } else {
                    fraImgEff = new FrameImage(13);
                }
                fRemove = CRes.random(74, 85);
                fRemove_Low(20);
                break;
            case END_ICE_BIG:
            case END_ROCK_FIRE_BIG:
                // Three chunks with frames 0, 1 and 2. Each chunk has an upward vy of -5 and its
                // own fRe, the chunk tick after which update stops moving it.
                fRemove = 20;
                levelPaint = -1;
                if (typeEffect == END_ICE_BIG) {
                    fraImgEff = new FrameImage(92);
                } else if (typeEffect == END_ROCK_FIRE_BIG) {
                    fraImgEff = new FrameImage(115);
                }
                for (int i = 0; i < 3; i++) {
                    Point point = new Point();
                    point.x = CRes.random_Am_0(3) + x;
                    point.y = CRes.random_Am_0(3) + y;
                    if (CRes.random(2) == 0) {
                        if (i % 2 == 0) {
                            point.vx = CRes.random(3);
                        } else {
                            point.vx = -CRes.random(3);
                        }
                    } else {
                        point.vx = CRes.random_Am_0(3);
                    }
                    point.vy = -5;
                    point.fRe = CRes.random(6, 12);
                    point.frame = i;
                    this.VecEffEnd.addElement(point);
                }
                break;
            case END_XUYEN_GIAP: {
                fraImgEff = new FrameImage(105);
                fRemove = CRes.random(11, 15);
                // Armour fragments behave like END_ROCK debris: a random count, alternating left
                // and right, thrown upward, and pulled back by the growing vy in update.
                int numPiece = CRes.random(3, 6);
                for (int i = 0; i < numPiece; i++) {
                    Point point = new Point();
                    point.x = CRes.random_Am_0(5) + x;
                    point.y = CRes.random_Am_0(7) + y;
                    point.frame = CRes.random(fraImgEff.nFrame);
                    point.dis = CRes.random(2);
                    point.vy = -CRes.random(6, 9);
                    point.vx = CRes.random(1, 4);
                    if (i % 2 == 0) {
                        point.vx = -point.vx;
                    }
                    this.VecEffEnd.addElement(point);
                }
                break;
            }
            case END_EFF_LV_UP_REBUILD:
            case END_EFF_LV_UP: {
                numEff = 0;
                // The rebuild variant makes 30 particles over 30 ticks with a wider vx range. The
                // plain level-up makes 40 particles over 12 ticks.
                if (typeEffect == END_EFF_LV_UP_REBUILD) {
                    fraImgEff = new FrameImage(2);
                    fRemove = 30;
                    numEff = 30;
                } else {
                    fraImgEff = new FrameImage(66);
                    fRemove = 12;
                    numEff = 40;
                }
                for (int i = 0; i < numEff; i++) {
                    Point point = new Point();
                    point.x = CRes.random_Am_0(10) + x;
                    point.y = y - CRes.random_Am_0(8);
                    point.frame = CRes.random(fraImgEff.nFrame);
                    point.vy = -CRes.random(3, 11);
                    if (typeEffect == END_EFF_LV_UP_REBUILD) {
                        point.vx = CRes.random(0, 4);
                    } else {
                        point.vx = CRes.random(0, 3);
                    }
                    if (i % 2 == 0) {
                        point.vx = -point.vx;
                    }
                    this.VecEffEnd.addElement(point);
                }
                break;
            }
            case EffectEnd.END_EFF_REMOVE_MON_PHO_BANG:
                fraImgEff = new FrameImage(4);
                fRemove = 10;
                break;
            case EffectEnd.END_EFF_FINISH_REBUILD:
                fraImgEff = new FrameImage(14);
                fRemove = 18;
                break;
            case EffectEnd.END_EFF_REMOVE_OBJ:
                fraImgEff = new FrameImage(122);
                fRemove = 6;
                break;
            case EffectEnd.END_NHANBAN_REVEICE:
                fraImgEff = new FrameImage(65);
                fraImgSubEff = new FrameImage(122);
                fraImgSub2Eff = new FrameImage(14);
                fRemove = 12;
                break;
            case EffectEnd.END_HUT_HP_MON_PHO_BANG:
                // No image is set for this type. Its update only spawns kill effects at random
                // until the 55 ticks run out.
                fRemove = 55;
                break;
            case EffectEnd.END_EFF_DETONATE:
                fraImgEff = new FrameImage(124);
                fRemove = 10;
                break;
            case EffectEnd.END_EFF_POISON_NOVA:
                fraImgEff = new FrameImage(70);
                fRemove = 4;
                break;
            case EffectEnd.END_EFF_TORNADO:
                fraImgEff = new FrameImage(63);
                fRemove = 8;
                break;
            case EffectEnd.END_EFF_CAY_DAT:
                fraImgEff = new FrameImage(86);
                levelPaint = -1;
                fRemove = 6;
                break;
            case EffectEnd.END_EFF_Medusa_ATK:
                fraImgEff = new FrameImage(134);
                fRemove = 8;
                break;
            // Eight sparks are stored in thousandths of a pixel; paint and the trail code divide
            // by 1000. OPEN_BOX uses the same fRemove of 20 both as the effect's minimum lifetime
            // and as the point.f at which each spark is removed.
            case END_EFF_OPEN_BOX:
                fraImgEff = new FrameImage(7);
                fraImgSubEff = new FrameImage(2);
                fRemove = 20;
                gocT_Arc = 0;
                // eight sparks spread every 45 degrees
                for (int i = 0; i < 8; i++) {
                    // lt scales the direction vector, so the sparks of one box fly out at
                    // different speeds.
                    int lt = CRes.random(4, 6);
                    Point point = new Point();
                    point.x = x * 1000;
                    point.y = y * 1000;
                    point.vx = CRes.cos(CRes.fixangle(gocT_Arc)) * lt;
                    point.vy = CRes.sin(CRes.fixangle(gocT_Arc)) * lt;
                    gocT_Arc += 45;
                    this.VecEffEnd.addElement(point);
                }
                break;
            case END_PET_BAT: {
                fraImgEff = new FrameImage(140);
                fRemove = 6;
                break;
            }
            case END_EFF_MOVE_BOSS: {
                fraImgEff = new FrameImage(144);
                fRemove = 10;
                break;
            }
            // Codes that have their own constructors, such as REBUILD, REPLACE_PLUS or the timed
            // types, land here when built through this constructor, and get no image or lifetime.
            default:
                break;
        }
    }

    /**
     * Draws the current state. Depending on the type, the frame comes from f, from a particle's
     * own counter or from a clock. Any exception thrown while drawing is caught and printed with
     * the type code, so a bad frame index does not propagate out of paint.
     */
    @Override
    public void paint(mGraphics g) {
        try {
            switch (this.typeEffect) {
                // Advances one frame every two ticks and loops over nFrame. For example, with 6
                // frames, f = 7 shows frame 3.
                case 0:
                case 2:
                case 5:
                case 11:
                case 35:
                case 36:
                case 51:
                case 54:
                case 57: {
                    if (fraImgEff != null) {
                        fraImgEff.drawFrameEffectSkill((f / 2) % fraImgEff.nFrame, x, y, 0, mGraphics.VCENTER | mGraphics.HCENTER, g);
                    }
                }
                break;
                // Advances one frame per tick and loops over nFrame.
                case 1:
                case 4:
                case 6:
                case 7:
                case 10:
                case 12:
                case 13:
                case 44:
                case 45: {
                    if (fraImgEff != null) {
                        fraImgEff.drawFrameEffectSkill(f % fraImgEff.nFrame, x, y, 0, mGraphics.VCENTER | mGraphics.HCENTER, g);
                    }
                }
                break;
                case END_THIEN_THACH:
                    for (int i = 0; i < this.VecEffEnd.size(); i++) {
                        Point point = (Point) this.VecEffEnd.elementAt(i);
                        if (fraImgEff != null) {
                            // The division is applied before the modulo, so the frame is ((point.f
                            // + f) / 2) % nFrame.
                            fraImgEff.drawFrameEffectSkill((point.f + f) / 2 % fraImgEff.nFrame, point.x, point.y, 0, mGraphics.VCENTER | mGraphics.HCENTER, g);
                        }
                    }
                    break;
                case END_PHAO_BANG:
                case END_PHAO_HOA:
                case END_EFF_LV_UP: {
                    for (int i = 0; i < this.VecEffEnd.size(); i++) {
                        Point point = (Point) this.VecEffEnd.elementAt(i);
                        // Each particle keeps its random frame for the first two-thirds of
                        // fRemove; after that, frame 0 is drawn as frame 3. Both types that use
                        // this branch have fRemove 12, so the switch happens at f = 8.
                        if (f < (fRemove / 3 * 2)) {
                            if (fraImgEff != null) {
                                fraImgEff.drawFrameEffectSkill(point.frame, point.x, point.y, 0, mGraphics.VCENTER | mGraphics.HCENTER, g);
                            }
                        } else {
                            if (fraImgEff != null) {
                                fraImgEff.drawFrameEffectSkill(point.frame == 0 ? 3 : point.frame, point.x, point.y, 0, mGraphics.VCENTER | mGraphics.HCENTER, g);
                            }
                        }

                    }
                }
                break;
                case END_ROCK:
                case END_XUYEN_GIAP:
                case END_ROCK_FIRE_BIG:
                case END_ICE_BIG: {
                    for (int i = 0; i < this.VecEffEnd.size(); i++) {
                        Point point = (Point) this.VecEffEnd.elementAt(i);
                        if (fraImgEff != null) {
                            fraImgEff.drawFrameEffectSkill(point.frame, point.x, point.y, 0, mGraphics.VCENTER | mGraphics.HCENTER, g);
                        }
                    }
                }
                break;
                case END_WATER_ROCK: {
                    if (fraImgEff != null) {
                        // Uses anchor 0 and moves the position up and to the left by half a frame,
                        // which centres the image the same way the other types do.
                        fraImgEff.drawFrameEffectSkill(f % fraImgEff.nFrame + frame, x - fraImgEff.frameWidth / 2, y - fraImgEff.frameHeight / 2, 0, 0, g);
                    }
                }
                break;
                case END_EFF_2KIEM_DOC: {
                    int frameIndex;
                    // Shows frame 0 until the last four ticks, then advances one frame every two
                    // ticks, and draws nothing from index 3 upward. For example, with fRemove 20,
                    // f = 16..19 gives indexes 0, 0, 1, 1, and update removes the effect at f =
                    // 20.
                    if (f > (fRemove - 5)) {
                        frameIndex = (f - (fRemove - 4)) / 2;
                    } else {
                        frameIndex = 0;
                    }
                    if (frameIndex < 3 && fraImgEff != null) {
                        fraImgEff.drawFrameEffectSkill(frameIndex, x, y, 0, mGraphics.VCENTER | mGraphics.HCENTER, g);
                    }
                }
                break;
                case END_ICE_UP:
                case END_EFF_NAM_DAT:
                case END_EFF_KIEM_LV6:
                case END_EFF_CAY_DAT: {
                    // Holds frame 2 for most of the lifetime, then counts down over the last four
                    // ticks. For example, with fRemove 80, f = 76, 77, 78, 79 gives (79 - f)/2 =
                    // 1, 1, 0, 0.
                    if (f <= fRemove) {
                        int frameIndex;
                        if (f > (fRemove - 5)) {
                            frameIndex = ((fRemove - 1) - f) / 2;
                        } else {
                            frameIndex = 2;
                        }
                        if (fraImgEff != null) {
                            fraImgEff.drawFrameEffectSkill(frameIndex, x, y, 0, mGraphics.VCENTER | mGraphics.HCENTER, g);
                        }
                    }
                    break;
                }
                case END_KIEM_NUC_DAT_2: {
                    // Shows frames 0 and 1 on the first two ticks, holds frame 2, then counts down
                    // over the last four ticks the same way as the types above.
                    if (f < 2) {
                        if (fraImgEff != null) {
                            fraImgEff.drawFrameEffectSkill(f, x, y, 0, mGraphics.VCENTER | mGraphics.HCENTER, g);
                        }
                    } else if (f < (fRemove - 4)) {
                        if (fraImgEff != null) {
                            fraImgEff.drawFrameEffectSkill(2, x, y, 0, mGraphics.VCENTER | mGraphics.HCENTER, g);
                        }
                    } else if (f < fRemove) {
                        if (fraImgEff != null) {
                            fraImgEff.drawFrameEffectSkill(((fRemove - 1) - f) / 2, x, y, 0, mGraphics.VCENTER | mGraphics.HCENTER, g);
                        }
                    }
                    break;
                }
                // Draws the trail sparks first, then draws the orbiting spark on top while the
                // radius is above 5.
                case END_REBUILD: {
                    for (int i = 0; i < this.VecEffEnd.size(); i++) {
                        Point point = (Point) this.VecEffEnd.elementAt(i);
                        if (fraImgSubEff != null) {
                            fraImgSubEff.drawFrameEffectSkill(point.f / 2, point.x, point.y, 0, mGraphics.VCENTER | mGraphics.HCENTER, g);
                        }
                    }
                    if (lT_Arc > 5) {
                        if (fraImgEff != null) {
                            fraImgEff.drawFrameEffectSkill(pRebuild.v, (pRebuild.x2 + pRebuild.vx) / 1000, (pRebuild.y2 + pRebuild.vy) / 1000, 0, mGraphics.VCENTER | mGraphics.HCENTER, g);
                        }
                    }
                    break;
                }
                case END_LEVEL_UP_REBUILD:
                    if (fraImgSubEff != null) {
                        // A single image that rises two pixels per tick and crosses y at half the
                        // lifetime. With fRemove 23, f = 0 draws it at y + 22 and f = 22 draws it
                        // at y - 22.
                        fraImgSubEff.drawFrameEffectSkill(0, x, y - (f - fRemove / 2) * 2, 0, mGraphics.VCENTER | mGraphics.HCENTER, g);
                    }
                    break;
                case END_EFF_LV_UP_REBUILD: {
                    for (int i = 0; i < this.VecEffEnd.size(); i++) {
                        Point point = (Point) this.VecEffEnd.elementAt(i);
                        if (fraImgEff != null) {
                            // Each particle offsets its random starting frame by point.f/2, so
                            // neighbouring particles stay out of step.
                            fraImgEff.drawFrameEffectSkill(((point.frame + point.f / 2) % fraImgEff.nFrame), point.x, point.y, 0, mGraphics.VCENTER | mGraphics.HCENTER, g);
                        }
                    }
                }
                break;
                case END_EFF_FINISH_REBUILD: {
                    if (fraImgEff != null) {
                        // Advances one frame every three ticks.
                        fraImgEff.drawFrameEffectSkill((f / 3) % fraImgEff.nFrame, x, y, 0, mGraphics.VCENTER | mGraphics.HCENTER, g);
                    }
                }
                break;
                case END_REPLACE_PLUS:
                case END_EFF_A_DEN_B:
                // Main sparks hold coordinates times 1000 and are divided here. Trail sparks in
                // VecSubEffEnd already hold pixels.
                case END_EFF_OPEN_BOX: {
                    for (int i = 0; i < this.VecEffEnd.size(); i++) {
                        Point point = (Point) this.VecEffEnd.elementAt(i);
                        if (fraImgEff != null) {
                            fraImgEff.drawFrameEffectSkill(point.f / 2 % fraImgEff.nFrame, point.x / 1000, point.y / 1000, 0, mGraphics.VCENTER | mGraphics.HCENTER, g);
                        }
                    }
                    for (int i = 0; i < this.VecSubEffEnd.size(); i++) {
                        Point point = (Point) this.VecSubEffEnd.elementAt(i);
                        if (fraImgSubEff != null) {
                            fraImgSubEff.drawFrameEffectSkill(point.f / 2, point.x, point.y, 0, mGraphics.VCENTER | mGraphics.HCENTER, g);
                        }
                    }
                }
                break;
                case END_NHANBAN_REVEICE:
                    // For the first six ticks, draws main frame f together with a sub image
                    // counting down 2, 2, 1, 1, 0, 0. After that, draws frame f - 6 of the third
                    // image, twenty pixels above.
                    if (f < 6) {
                        if (fraImgEff != null) {
                            fraImgEff.drawFrameEffectSkill(f, x, y, 0, mGraphics.VCENTER | mGraphics.HCENTER, g);
                        }
                        if (fraImgSubEff != null) {
                            fraImgSubEff.drawFrameEffectSkill(2 - f / 2, x, y, 0, 33, g);
                        }
                    } else if (fraImgSub2Eff != null) {
                        fraImgSub2Eff.drawFrameEffectSkill(f - 6, x, y - 20, 0, mGraphics.VCENTER | mGraphics.HCENTER, g);
                    }
                    break;
                case END_EFF_DETONATE: {
                    if (fraImgEff != null) {
                        fraImgEff.drawFrameEffectSkill(f / 2 % fraImgEff.nFrame, x, y, 0, mGraphics.VCENTER | mGraphics.HCENTER, g);
                    }
                }
                break;
                case EffectEnd.END_EFF_NUT_DAT_BIND: {
                    // Chooses the frame from the whole seconds left: 2 or more seconds gives frame
                    // 2, 1 second gives frame 1, less than 1 gives frame 0. Nothing is drawn once
                    // the deadline has passed. For example, 2500 ms left gives time 2 and frame 2.
                    if (timeRemove - mSystem.currentTimeMillis() >= 0) {
                        long time = (timeRemove - mSystem.currentTimeMillis()) / 1000;
                        int frame = 0;
                        if (time >= 2) {
                            frame = 2;
                        } else if (time >= 1) {
                            frame = 1;
                        }
                        if (fraImgEff != null) {
                            fraImgEff.drawFrameEffectSkill(frame, x, y, 0, mGraphics.VCENTER | mGraphics.HCENTER, g);
                        }
                    }
                    break;
                }
                case END_EFF_Medusa_ATK:
                case EffectEnd.END_EFF_Medusa_VongTron: {
                    if (fraImgEff != null) {
                        fraImgEff.drawFrameEffectSkill(f / 2 % fraImgEff.nFrame, x, y, 0, mGraphics.VCENTER | mGraphics.HCENTER, g);
                    }
                }
                break;
                case EffectEnd.END_EFF_DONG_BANG:
                    // Drawing is delegated entirely to the child EffectAuto.
                    if (this.effAuto != null) {
                        effAuto.paint(g);
                    }
                    break;
                case EffectEnd.END_MOUNT_DUST:
                    // If the nFrame lookup throws, the inner catch prints the table length and f,
                    // and the outer catch is not reached.
                    try {
                        if (fraImgEff != null) {
                            fraImgEff.drawFrameEffectSkill(nFrame[f], x, y, trans, mGraphics.VCENTER | mGraphics.HCENTER, g);
                        }
                    } catch (Exception e) {
                        mSystem.println("err mountdust f:" + nFrame.length + "  " + f);
                    }

                    break;
                case END_FOOT_SNOW: {
                    // Uses the same hold-then-count-down frame rule as END_ICE_UP, plus the
                    // direction transform trans.
                    if (f <= fRemove) {
                        int frameIndex;
                        if (f > (fRemove - 5)) {
                            frameIndex = ((fRemove - 1) - f) / 2;
                        } else {
                            frameIndex = 2;
                        }
                        if (fraImgEff != null) {
                            fraImgEff.drawFrameEffectSkill(frameIndex, x, y, trans, mGraphics.VCENTER | mGraphics.HCENTER, g);
                        }
                    }
                    break;
                }
                case EffectEnd.END_MO_TO:
                    // Draws frame 0 with trans for the whole lifetime.
                    if (f <= fRemove) {
                        if (fraImgEff != null) {
                            fraImgEff.drawFrameEffectSkill(0, x, y, trans, mGraphics.VCENTER | mGraphics.HCENTER, g);
                        }
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            mSystem.println("/ " + this.typeEffect + e.toString());
        }
    }

    /**
     * Advances the effect by one tick. f and subf increase first; then the branch for the type
     * moves particles, spawns follow-up effects and calls removeEff when its end condition holds.
     * removeEff only sets isStop and isRemove, so this method never detaches the effect itself.
     */
    @Override
    public void update() {
        f++;
        subf++;
        switch (this.typeEffect) {
            case END_NUC_DAT: //Nứt can
            case END_EFF_WATER_BIG: //Bọt nước to
            case END_FAR_NEAR:
            case END_KILL_SUNG_LV1:
            case END_KILL_PS_LV1:
            case END_DIE_MONSTER:
            case END_KILL_SUNG_LV2:
            case END_KILL_2KIEM_LV2:
            case END_KILL_2KIEM_LV2_BEGIN:
            case END_KILL_PS_LV2:
            case END_KILL_SUNG_LV2_BEGIN:
            case END_KIEM_NUC_DAT_2:
            case END_EFF_KIEM_LV6:
            case END_ICE_UP:
            case 57:
            case END_WATER_ROCK:
            case END_EFF_2KIEM_DOC:
            case END_EFF_NAM_DAT:
            case END_EFF_FINISH_REBUILD:
            case END_EFF_REMOVE_OBJ:
            case END_EFF_CAY_DAT:
            case END_EFF_POISON_NOVA:
            case END_PET_BAT:
            case END_EFF_MOVE_BOSS: {
                // These plain timed types end on the first tick where f reaches fRemove.
                if (f >= fRemove) {
                    this.removeEff();
                }
            }
            break;
            case END_THIEN_THACH: {
                for (int i = 0; i < this.VecEffEnd.size(); i++) {
                    Point point = (Point) this.VecEffEnd.elementAt(i);
                    if (CRes.random(3) == 0) {
                        point.x = x + CRes.random_Am_0(22);
                        point.y = y + CRes.random_Am_0(8);
                        point.f = CRes.random(fraImgEff.nFrame);
                    }
                }
                if (f >= fRemove) {
                    this.removeEff();
                }
            }
            break;
            case END_XUYEN_GIAP:
            // Handles END_PHAO_BANG, END_ROCK and END_PHAO_HOA, written as literals.
            case 15:
            case 9:
            case 14: {
                for (int i = 0; i < this.VecEffEnd.size(); i++) {
                    Point point = (Point) this.VecEffEnd.elementAt(i);

                    point.update();
                    // vy grows by one each tick, so an initial value of -8 becomes positive after
                    // nine ticks.
                    point.vy++;
                    // The == test fires only on the tick where f equals fRemove. On that tick,
                    // each piece that is over water spawns one END_WATER_ROCK splash at its
                    // position.
                    if (f == fRemove) {
                        if (GameScreen_2.isWater(point.x, point.y)) {
                            GameScreen_2.addEffectEndKill(EffectEnd.END_WATER_ROCK, point.x, point.y);
                        }
                    }
                }
                if (f >= fRemove) {
                    this.removeEff();
                }
            }
            break;
            case END_EFF_LV_UP: {
                for (int i = 0; i < this.VecEffEnd.size(); i++) {
                    Point point = (Point) this.VecEffEnd.elementAt(i);
                    point.update();
                    // While vy is negative it moves one step toward zero. Once it is no longer
                    // negative, both velocities are set to 0.
                    if (point.vy < 0) {
                        point.vy++;
                    } else {
                        point.vy = 0;
                        point.vx = 0;
                    }
                }
                if (f >= fRemove) {
                    this.removeEff();
                }
            }
            break;
            case END_ICE_BIG:
            case END_ROCK_FIRE_BIG: {
                for (int i = 0; i < this.VecEffEnd.size(); i++) {
                    Point point = (Point) this.VecEffEnd.elementAt(i);
                    point.f++;
                    // A chunk moves by its velocity only while point.f < fRe, even though vy keeps
                    // growing. The removal test below is f > fRemove, which ends these types one
                    // tick later than most others.
                    if (point.f < point.fRe) {
                        point.x += point.vx;
                        point.y += point.vy;
                    }
                    point.vy++;
                }
                if (f > fRemove) {
                    this.removeEff();
                }
            }
            break;
            case END_REBUILD: {
                for (int i = 0; i < this.VecEffEnd.size(); i++) {
                    Point point = (Point) this.VecEffEnd.elementAt(i);
                    point.f++;

                    // A trail spark expires once point.f reaches 8. The i-- keeps the index
                    // correct after an element is removed from the list being iterated.
                    if (point.f / 2 >= 4) {
                        this.VecEffEnd.removeElement(point);
                        i--;
                    }
                }
                // The orbiting spark alternates between frames 0 and 1 every two ticks.
                this.pRebuild.v = f / 2 % 2;
                // After f passes 4, the spark circles the target. The angle advances by 14 each
                // tick, or 28 on even ticks, when the radius also drops by one, and a jittered
                // trail spark is added each tick. For example, a distance of 60 shrinks to 5 after
                // 55 even ticks, at f = 114. After that, the effect ends as soon as the last trail
                // spark has expired.
                if (f > 4) {
                    if (lT_Arc > 5) {
                        pRebuild.f += 14;
                        pRebuild.vy = CRes.sin(CRes.fixangle(pRebuild.f % 360)) * lT_Arc;
                        pRebuild.vx = CRes.cos(CRes.fixangle(pRebuild.f % 360)) * lT_Arc;
                        if (f % 2 == 0) {
                            lT_Arc--;
                            pRebuild.f += 14;
                        }
                        Point point = new Point();
                        point.x = (pRebuild.x2 + pRebuild.vx) / 1000 + CRes.random_Am(-1, 2);
                        point.y = (pRebuild.y2 + pRebuild.vy) / 1000 + CRes.random_Am(-1, 2);
                        this.VecEffEnd.addElement(point);
                    } else if (this.VecEffEnd.size() == 0) {
                        this.removeEff();
                    }

                }
            }
            {
                // This break sits in a bare block but still ends the END_REBUILD case.
                break;
            }
            case END_LEVEL_UP_REBUILD: {
                // removeEff does not return, so the toggle loop below still runs on the same tick.
                // During the first half of the lifetime, each point flips fRe between 0 and 1
                // whenever CRes.random(3) returns 0, and picks a new frame when it flips to 1.
                if (f >= fRemove) {
                    this.removeEff();
                }
                if (f < (fRemove / 2)) {
                    for (int i = 0; i < this.VecEffEnd.size(); i++) {
                        Point point = (Point) this.VecEffEnd.elementAt(i);
                        if (CRes.random(3) == 0) {
                            if (point.fRe == 1) {
                                point.fRe = 0;
                            } else {
                                point.fRe = 1;
                                point.frame = CRes.random(4);
                            }
                        }
                    }
                }
            }
            break;
            case END_EFF_LV_UP_REBUILD: {
                for (int i = 0; i < this.VecEffEnd.size(); i++) {
                    Point point = (Point) this.VecEffEnd.elementAt(i);
                    // Gravity as for debris: vy rises by one per tick after the point's own
                    // update.
                    point.update();
                    point.vy++;
                }
                if (f >= fRemove) {
                    this.removeEff();
                }
            }
            break;
            case END_EFF_REMOVE_MON_PHO_BANG: {
                // f starts at -1, so f = 1 occurs on the second update. On that tick, an
                // END_PHAO_HOA burst is spawned at the same spot.
                if (f == 1) {
                    GameScreen_2.addEffectEndKill(EffectEnd.END_PHAO_HOA, x, y);
                }
                if (f >= fRemove) {
                    this.removeEff();
                }
            }
            break;
            case END_HUT_HP_MON_PHO_BANG:
                // On ticks where CRes.random(2) returns 0, adds a kill effect at (x, y) with the
                // arguments shown. This repeats until the 55 ticks run out.
                if (CRes.random(2) == 0) {
                    GameScreen_2.addEffectKill(83, x, y, 400, (short) -1, (byte) 0);
                }
                if (f >= fRemove) {
                    this.removeEff();
                }
                break;
            case EffectEnd.END_REPLACE_PLUS: {
                // Emission phase. Every third tick, while f is below 50, one spark is launched
                // from (x, y) at the current angle, until numEffReplace sparks exist. When the
                // last spark is added, f jumps to 50, which skips the rest of the emission window;
                // for example, four sparks need four emitting ticks three apart. This constructor
                // leaves f untouched, unlike the others.
                if (f % 3 == 0 && VecEffEnd.size() < numEffReplace && f < 50) {
                    Point point = new Point();
                    point.x = x * 1000;
                    point.y = y * 1000;
                    point.vx = CRes.cos(CRes.fixangle(gocT_Arc)) * 4;
                    point.vy = CRes.sin(CRes.fixangle(gocT_Arc)) * 4;
                    point.x2 = toX * 1000;
                    point.y2 = toY * 1000;
                    gocT_Arc += plusGoc;
                    this.VecEffEnd.addElement(point);
                    if (VecEffEnd.size() == numEffReplace) {
                        f = 50;
                    }
                }
                // At f = 80, every spark is aimed at the target with one eighth of the remaining
                // distance per step, in thousandths. point.f is set to 100 so the point.f == 10
                // stop below cannot fire again, and the removal test at 108 is close.
                if (f == 80) {
                    for (int i = 0; i < VecEffEnd.size(); i++) {
                        Point point = (Point) this.VecEffEnd.elementAt(i);
                        point.vx = (point.x2 - point.x) / 8;
                        point.vy = (point.y2 - point.y) / 8;
                        point.f = 100;
                    }
                }
                for (int i = 0; i < VecEffEnd.size(); i++) {
                    Point point = (Point) this.VecEffEnd.elementAt(i);
                    point.update();
                    // Drops a jittered trail spark, in pixel coordinates, whenever the spark's own
                    // f is a multiple of 3.
                    if (point.f % 3 == 0) {
                        Point pointSub = new Point();
                        pointSub.x = point.x / 1000 + CRes.random_Am(5, 12);
                        pointSub.y = point.y / 1000 + CRes.random_Am(5, 12);
                        this.VecSubEffEnd.addElement(pointSub);
                    }
                    // Outgoing sparks stop when their point.f reaches 10 and wait there for the
                    // aiming step at f = 80.
                    if (point.f == 10) {
                        point.vx = 0;
                        point.vy = 0;
                    }
                    if (point.f > 108) {
                        this.VecEffEnd.removeElement(point);
                        i--;
                    }
                }
                for (int i = 0; i < VecSubEffEnd.size(); i++) {
                    Point point = (Point) this.VecSubEffEnd.elementAt(i);
                    point.f++;
                    if (point.f / 2 >= 4) {
                        this.VecSubEffEnd.removeElement(point);
                        i--;
                    }
                }
                // Once f is past 80 and every spark is gone, three finishing effects are queued at
                // the target through TabRebuildItem, with the level-up image 11 pixels higher, and
                // then this effect ends.
                if (f > 80 && VecEffEnd.size() == 0) {
                    TabRebuildItem.addEffectEnd_ReBuild_ss(EffectEnd.END_LEVEL_UP_REBUILD, toX, toY - 11);
                    TabRebuildItem.addEffectEnd_ReBuild_ss(EffectEnd.END_EFF_LV_UP_REBUILD, toX, toY);
                    TabRebuildItem.addEffectEnd_ReBuild_ss(EffectEnd.END_EFF_FINISH_REBUILD, toX, toY);
                    this.removeEff();
                }
            }
            break;
            case EffectEnd.END_NHANBAN_REVEICE:
                if (f >= fRemove) {
                    this.removeEff();
                }
                break;
            case EffectEnd.END_EFF_A_DEN_B:
                // On the tick where f is 1, one spark is created at rest at the start point,
                // scaled by 1000, with the target stored in x2/y2.
                if (f == 1) {
                    Point point = new Point();
                    point.x = this.x * 1000;
                    point.y = this.y * 1000;
                    point.x2 = this.toX * 1000;
                    point.y2 = this.toY * 1000;
                    point.vx = 0;
                    point.vy = 0;
                    this.VecEffEnd.addElement(point);
                }
                for (int i = 0; i < VecEffEnd.size(); i++) {
                    Point point = (Point) this.VecEffEnd.elementAt(i);
                    point.update();
                    // When point.f reaches 4, the spark is given one twelfth of the distance per
                    // step. The 12 ticks between point.f 4 and 16 match that divisor 12.
                    if (point.f == 4) {
                        point.vx = (point.x2 - point.x) / 12;
                        point.vy = (point.y2 - point.y) / 12;
                    }
                    if (point.f % 3 == 0) {
                        Point pointSub = new Point();
                        pointSub.x = point.x / 1000 + CRes.random_Am(5, 12);
                        pointSub.y = point.y / 1000 + CRes.random_Am(5, 12);
                        this.VecSubEffEnd.addElement(pointSub);
                    }
                    if (point.f == 16) {
                        point.vx = 0;
                        point.vy = 0;
                        this.VecEffEnd.removeElement(point);
                        i--;
                    }
                }
                for (int i = 0; i < VecSubEffEnd.size(); i++) {
                    Point point = (Point) this.VecSubEffEnd.elementAt(i);
                    point.f++;
                    if (point.f / 2 >= 4) {
                        this.VecSubEffEnd.removeElement(point);
                        i--;
                    }
                }
                // The effect ends only when f has reached fRemove and both lists are empty, so the
                // last trail sparks finish their frames first.
                if (f >= fRemove) {
                    if (this.VecSubEffEnd.size() == 0 && this.VecEffEnd.size() == 0) {
                        this.removeEff();
                    }
                }
                break;
            case EffectEnd.END_EFF_OPEN_BOX:
                for (int i = 0; i < VecEffEnd.size(); i++) {
                    Point point = (Point) this.VecEffEnd.elementAt(i);
                    point.update();
                    if (point.f % 3 == 0) {
                        Point pointSub = new Point();
                        pointSub.x = point.x / 1000 + CRes.random_Am(5, 12);
                        pointSub.y = point.y / 1000 + CRes.random_Am(5, 12);
                        this.VecSubEffEnd.addElement(pointSub);
                    }
                    // Each spark is removed once its own f equals fRemove, which is 20 for
                    // OPEN_BOX.
                    if (point.f == this.fRemove) {
                        point.vx = 0;
                        point.vy = 0;
                        this.VecEffEnd.removeElement(point);
                        i--;
                    }
                }
                for (int i = 0; i < VecSubEffEnd.size(); i++) {
                    Point point = (Point) this.VecSubEffEnd.elementAt(i);
                    point.f++;
                    if (point.f / 2 >= 4) {
                        this.VecSubEffEnd.removeElement(point);
                        i--;
                    }
                }
                if (f >= fRemove) {
                    if (this.VecEffEnd.size() == 0 && this.VecSubEffEnd.size() == 0) {
                        this.removeEff();
                    }
                }
                break;
            case END_EFF_DETONATE:
                if (f == 1) {
                    // Literal 14 is END_PHAO_HOA, spawned once on the second update.
                    GameScreen_2.addEffectEndKill(14, x, y);
                }
                if (f >= fRemove) {
                    this.removeEff();
                }
                break;
            case END_EFF_TORNADO:
                if (f == 1) {
                    // Literals 9 and 46 are END_ROCK and END_EFF_CAY_DAT, both spawned 20 pixels
                    // below the tornado on the second update.
                    GameScreen_2.addEffectEndKill(9, x, y + 20);
                    GameScreen_2.addEffectEndKill(46, x, y + 20);
                }
                if (f >= fRemove) {
                    this.removeEff();
                }
                break;
            case END_EFF_NUT_DAT_BIND:
            case END_EFF_Medusa_VongTron:
                // These types end by wall clock alone, whatever the value of f.
                if (timeRemove - mSystem.currentTimeMillis() < 0) {
                    this.removeEff();
                }
                break;
            case END_EFF_Medusa_ATK:
                if (f >= fRemove) {
                    this.removeEff();
                }
                break;
            case END_EFF_DONG_BANG: {
                if (effAuto != null) {
                    effAuto.update();
                }
                // When the deadline passes, the effect ends and leaves an END_PHAO_BANG burst at
                // its position.
                if (timeRemove - mSystem.currentTimeMillis() < 0) {
                    this.removeEff();
                    GameScreen_2.addEffectEndKill(END_PHAO_BANG, x, y);
                }
            }
            break;
            case EffectEnd.END_MOUNT_DUST:
                // Keeps f non-negative, because paint uses it as an index into nFrame.
                if (f < 0) {
                    f = 0;
                }
                // Only Direction values 0 to 3 set trans here (2 and 0 give 0, 3 gives 2, 1 gives
                // 3). Any other value keeps the previous trans.
                if (Direction == 2) {
                    trans = 0;
                } else if (Direction == 3) {
                    trans = 2;
                }
                if (Direction == 1) {
                    trans = 3;
                }
                if (Direction == 0) {
                    trans = 0;
                }
                // With the nine-entry table, f runs 0..8 and the effect ends when f reaches 9.
                // Resetting f to 0 keeps any later paint inside the table.
                if (f > nFrame.length - 1) {
                    f = 0;
                    removeEff();
                }
                break;
            case END_MO_TO:
                // Mapping used by this type and END_FOOT_SNOW: 2 gives 4, 3 gives 7, 1 gives 0, 0
                // gives 3.
                if (this.Direction == 2) {
                    trans = 4;
                } else if (this.Direction == 3) {
                    trans = 7;
                }
                if (Direction == 1) {
                    trans = 0;
                }
                if (Direction == 0) {
                    trans = 3;
                }
                if (f >= fRemove) {
                    removeEff();
                }
                break;
            case END_FOOT_SNOW:
                if (this.Direction == 2) {
                    trans = 4;
                } else if (this.Direction == 3) {
                    trans = 7;
                }
                if (Direction == 1) {
                    trans = 0;
                }
                if (Direction == 0) {
                    trans = 3;
                }
                if (f >= fRemove) {
                    removeEff();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Stores the type, position and typeSub only. No image or lifetime is set.
     */
    public EffectEnd(int eff_End, int x, int y, byte typeSub) {
        f = -1;
        this.typeEffect = eff_End;
        this.typeSub = typeSub;
        this.x = x;
        this.y = y;
    }

    /**
     * Generic constructor. The image is chosen by id, and fRemove equals that image's frame count.
     */
    public EffectEnd(int type_eff, int id, int x, int y) {
        f = -1;
        this.typeEffect = type_eff;
        this.x = x;
        this.y = y;
        this.fraImgEff = new FrameImage(id);
        this.fRemove = fraImgEff.getNFrame();
    }

    /**
     * Constructor for directional ground effects. Direction is stored here, and update later turns
     * it into trans. level is used directly as levelPaint.
     */
    public EffectEnd(int eff_End, int x, int y, int direct, byte level) {
        f = -1;
        this.typeEffect = eff_End;
        this.x = x;
        this.y = y;
        this.Direction = direct;
        switch (eff_End) {
            case END_FOOT_SNOW:
                fraImgEff = new FrameImage(152);
                this.levelPaint = level;
                fRemove = CRes.random(20, 30);
                fRemove_Low(20);
                break;
            case EffectEnd.END_MO_TO:
                fraImgEff = new FrameImage(164);
                this.levelPaint = level;
                fRemove = CRes.random(20, 30);
                fRemove_Low(20);
                break;
            case EffectEnd.END_MOUNT_DUST:
                // Each of the three frames is shown for three ticks.
                nFrame = new byte[]{0, 0, 0, 1, 1, 1, 2, 2, 2};
                // On tile 2 or -1 the constructor returns before the image and levelPaint are set.
                // Because nFrame is already set, update still ends the effect once the table runs
                // out.
                int t = GameCanvas.loadmap.getTile(x, y);
                if (t == 2 || t == -1) {
                    return;
                }
                fraImgEff = new FrameImage(145);
                this.levelPaint = level;
                break;
        }
    }

    /**
     * Constructor for effects that travel from (fromX, fromY) to (toX, toY). param is used only as
     * the spark count for END_REPLACE_PLUS.
     */
    public EffectEnd(int eff_End, int fromX, int fromY, int toX, int toY, int param) {
        this.typeEffect = eff_End;
        this.x = fromX;
        this.y = fromY;
        this.toX = toX;
        this.toY = toY;
        switch (eff_End) {
            case END_REBUILD:
                create_Arc_Big_Small();
                break;
            case EffectEnd.END_REPLACE_PLUS:
                fraImgEff = new FrameImage(7);
                fraImgSubEff = new FrameImage(2);
                fRemove = 100;
                lT_Arc = 40;
                gocT_Arc = 0;
                this.numEffReplace = param;
                plusGoc = 360 / numEffReplace;
                break;
            case EffectEnd.END_EFF_A_DEN_B:
                fraImgEff = new FrameImage(7);
                fraImgSubEff = new FrameImage(2);
                fRemove = 18;
                break;
        }
    }

    /**
     * Constructor for effects that end at a deadline. timeEnd is an absolute time in milliseconds,
     * compared with mSystem.currentTimeMillis() in update.
     */
    public EffectEnd(int eff_End, int x, int y, long timeEnd) {
        f = -1;
        this.typeEffect = eff_End;
        this.x = x;
        this.y = y;
        switch (eff_End) {
            case END_EFF_Medusa_VongTron:
                this.timeRemove = timeEnd;
                fraImgEff = new FrameImage(137);
                levelPaint = -1;
                fRemove = 12;
                break;
            case END_EFF_DONG_BANG:
                this.timeRemove = timeEnd;
                // The freeze visual is delegated to a child EffectAuto created at the same
                // position.
                effAuto = new EffectAuto(51, x, y, 0, 0, 0, 0);
                levelPaint = -1;
                fRemove = 6;
                break;
            case END_EFF_NUT_DAT_BIND:
                // timeDeley (2000) extends the deadline, so the bind lasts two seconds past
                // timeEnd. paint picks its frame from the whole seconds left.
                this.timeRemove = timeEnd + timeDeley;
                fraImgEff = new FrameImage(86);
                levelPaint = -1;
                fRemove = CRes.random(74, 85);
                fRemove_Low(20);
                break;
            default:
                break;
        }
    }

    /**
     * Only sets the two flags, so calling it more than once has no further effect.
     */
    public void removeEff() {
        isStop = true;
        isRemove = true;
    }

    /**
     * Sets up the END_REBUILD orbit. The radius is the distance between the two points and the
     * angle points from the target toward the start, so the spark begins on the start's side of
     * the target and spirals inward as lT_Arc shrinks.
     */
    private void create_Arc_Big_Small() {
        fraImgEff = new FrameImage(7);
        fraImgSubEff = new FrameImage(2);
        x1000 = x * 1000;
        y1000 = y * 1000;
        fRemove = 15;
        lT_Arc = MainObject.getDistance(toX, toY, x, y);
        gocT_Arc = CRes.angle(x - toX, y - toY);
        this.pRebuild = new Point(toX * 1000, toY * 1000);
        pRebuild.x2 = toX * 1000;
        pRebuild.y2 = toY * 1000;
        pRebuild.f = gocT_Arc;
        pRebuild.vy = CRes.sin(CRes.fixangle(pRebuild.f % 360)) * lT_Arc;
        pRebuild.vx = CRes.cos(CRes.fixangle(pRebuild.f % 360)) * lT_Arc;
        pRebuild.v = 0;
    }

    /**
     * The END_LEVEL_UP_REBUILD image lasts 23 ticks. paint draws only fraImgSubEff for this type.
     */
    private void create_Level_up() {
        fraImgSubEff = new FrameImage(67);
        fRemove = 23;
    }

    /**
     * On low graphics, replaces fRemove with a random value between low - 4 and low + 5 as bounds,
     * for example 16 and 25 when low is 20. Otherwise fRemove is left unchanged.
     */
    public void fRemove_Low(int low) {
        if (GameCanvas.lowGraphic) {
            fRemove = CRes.random(low - 4, low + 5);
        }
    }
}
