/*
 * Builds and runs pets. The two createPet factories choose PetTool when PET_DATA has an entry for
 * the image id, PetWalk for walking types and PetFly for the rest, and then setKind fixes the move
 * kind and the frame table. On each tick, update advances the animation frame and copies the
 * owner's position into ownerX/ownerY and the anchor, then dispatches on state. Every state change
 * goes through setState, which resets the time counter that the states read. The owner's trail is
 * queued in wayPoint: follow fills it, update trims it and clearWayPoints empties it. The static
 * posArray is rebuilt from the map each time an ownerless pet is created.
 */
package GameObjects;

import CLib.mHashtable;
import CLib.mVector;

import GameScreen.GameScreen_2;

import Main.GameCanvas;

import Model.CRes;
import Model.Point;

/**
 * A pet: one that follows its owner (same ID as the owner, type 9) or an ownerless one in the pet
 * area (ID = its item id). update runs the state machine: 0 roam, 1 follow the owner's trail, 2
 * attack, 3 return to the owner, 4 wait, 6 look at a player passing by. PetTool runs its own.
 */
public class Pet extends MainMonster {
    public MainObject owner;
    /**
     * oldPosX/oldPosY is the last trail point that follow recorded; ownerX/ownerY is the owner's
     * position, copied on every tick that has an owner.
     */
    public int oldPosX, oldPosY, ownerX, ownerY;
    /** Spawn points of ownerless pets, refreshed around the player when one is created. */
    public static Point[] posArray = {new Point(0, 0)};
    /**
     * preState holds the state the previous update ended in.
     */
    public byte state, preState;
    /**
     * Trail points of the owner, oldest first; follow always heads for element 0.
     */
    public mVector wayPoint = new mVector("Pet wayPoint");
    public int attackCount;
    public byte attackType;
    public boolean isDoneAttack, isPetTool;
    /**
     * typemove is copied from mTypemove by setKind (0 walk, 1 hover, 2 fly).
     */
    public int xtam, yfly, typemove;
    /** Effect-drawn pets ("" + image id → mVector of DataEffect). */
    public static mHashtable PET_DATA = new mHashtable();
    public static mHashtable HashImagePet = new mHashtable();
    /** Move kind by pet type: 0 walks, 1 hovers in place, 2 flies. */
    public static byte[] mTypemove = {2, 1, 0, 2, 0, 1};
    /**
     * Frame tables [action][direction][tick] by pet type (owl, bat, wolf, eagle, elf). A value is
     * a cell of the two-column sheet: column value / 3, row value % 3.
     */
    static final byte[][][] FLY = {{{0, 1, 2, 1}, {3, 4, 5, 4}, {0, 1, 2, 1}}, {{0, 1, 2, 1}, {3, 4, 5, 4}, {0, 1, 2, 1}},
        {{2, 2, 1, 1}, {5, 5, 4, 4}, {2, 2, 1, 1}}};
    static final byte[][][] WALK = {{{0, 0, 1, 1}, {3, 3, 4, 4}, {0, 0, 1, 1}}, {{0, 1, 0, 2}, {3, 4, 3, 5}, {0, 1, 0, 2}},
        {{2, 2, 1, 1}, {5, 5, 4, 4}, {2, 2, 1, 1}}};
    /**
     * The five names share only two arrays, FLY for owl, bat and eagle and WALK for wolf and elf,
     * so editing an entry through one name changes every type that shares that array.
     */
    public static byte[][][] mOwl = FLY, mBat = FLY, mWoftAnimFrame = WALK, mEagle = FLY, mElfAnimFrame = WALK;

    public Pet() {
    }

    /** The three bytes are the frame width, height and count the subclass gives. */
    public Pet(short idImage, byte a, byte b, byte c) {
        imageId = idImage;
        wOne = a;
        hOne = b;
        // A frame count of zero or less is stored as 1.
        nFrame = c > 0 ? c : 1;
        // The elf table is the default until setKind picks one by type.
        mAction = mElfAnimFrame;
    }

    /** The pet worn by owner: type is the pet kind, then its image's frame count and image id. */
    public static Pet createPet(MainObject owner, short type, byte nFrame, byte petImageId) {
        Pet p;
        // A pet whose image id has effect data in PET_DATA becomes a PetTool whatever its type;
        // otherwise the move kind chooses walking or flying.
        if (PET_DATA.get("" + petImageId) != null) {
            p = new PetTool(owner, petImageId, (byte) -1, (byte) -1, nFrame);
        } else if (getTypemove(type) == 0) {
            p = new PetWalk(owner, petImageId, (byte) -1, (byte) -1, nFrame);
        } else {
            p = new PetFly(owner, petImageId, nFrame, (byte) type, nFrame);
        }
        // setKind runs after the subclass constructor, so it sees isPetTool as that constructor
        // left it and leaves the frame table alone when it is set.
        return p.setKind(type);
    }

    /** An ownerless pet of the pet area, keyed by its item id idTem. */
    public static Pet createPet(short type, int idTem, byte nFrame, byte petImageId) {
        // Refreshes the spawn points around the player before the pet is built.
        setPosArray();
        Pet p;
        if (PET_DATA.get("" + petImageId) != null) {
            p = new PetTool(petImageId, idTem, (byte) -1, (byte) -1, nFrame);
        } else if (getTypemove(type) == 0) {
            p = new PetWalk(petImageId, idTem, (byte) -1, (byte) -1, nFrame);
        } else {
            p = new PetFly(petImageId, idTem, nFrame, (byte) type, nFrame);
        }
        return p.setKind(type);
    }

    static int getTypemove(int type) {
        // Types outside mTypemove, negatives included, walk; e.g. type 5 gives 1 (hover), type 9
        // gives 0.
        return type >= 0 && type < mTypemove.length ? mTypemove[type] : 0;
    }

    Pet setKind(int type) {
        typemove = getTypemove(type);
        if (!isPetTool) {
            // Types 0 to 3 get their own table; 4 and every other value get the elf table.
            mAction = type == 0 ? mOwl : type == 1 ? mBat : type == 2 ? mWoftAnimFrame : type == 3 ? mEagle : mElfAnimFrame;
        }
        return this;
    }

    /** Walkable points two to four tiles around the player. */
    static void setPosArray() {
        // Without a player or a map, the previous posArray is kept.
        if (GameScreen_2.player == null || GameCanvas.loadmap == null) {
            return;
        }
        mVector v = new mVector();
        int px = GameScreen_2.player.x, py = GameScreen_2.player.y;
        // Two rings of radius 48 and 96 px, sampled every 45 degrees, give at most 16 candidate
        // points.
        for (int r = 48; r <= 96; r += 48) {
            for (int a = 0; a < 360; a += 45) {
                int tx = px + r * CRes.cos(a) / 1000, ty = py + r * CRes.sin(a) / 1000;
                int t = GameCanvas.loadmap.getTile(tx, ty);
                // Tiles 1 and -1 count as blocked, the same test GameScreen_2.canWalk uses.
                if (t != 1 && t != -1) {
                    v.addElement(new Point(tx, ty));
                }
            }
        }
        // When every sample is blocked, the player's own point becomes the only spawn point, so
        // posArray is never empty.
        if (v.size() == 0) {
            v.addElement(new Point(px, py));
        }
        posArray = new Point[v.size()];
        v.copyInto(posArray);
    }

    public void setState(byte s) {
        state = s;
        // time restarts at 0 so that each state's timeouts count from the moment it is entered.
        time = 0;
    }

    /** The attack the server chose (fid) starts on the first target. */
    public void initAttackState(byte fid) {
        attackType = fid;
        // attackCount indexes vecObjskill; addAttackEffect advances it one record per hit, and the
        // catch in update resets it.
        attackCount = 0;
        isDoneAttack = true;
        timeBeginMoveAttack = GameCanvas.timeNow;
    }

    /**
     * Stops the pet where it stands and resets the trail origin to the owner's current position,
     * so follow records its next point only after the owner has moved more than 40 px from there.
     */
    public void clearWayPoints() {
        wayPoint.removeAllElements();
        toX = x;
        toY = y;
        vx = vy = 0;
        if (owner != null) {
            oldPosX = ownerX = owner.x;
            oldPosY = ownerY = owner.y;
        }
    }

    /** Water look from the tile ahead; a pet that may not swim (monWater 0) still floats over it. */
    public void setMove(int monWater, int tile) {
        isWater = tile == 2;
    }

    @Override
    public void update() {
        // A pet is removed together with its owner.
        if (owner != null && owner.isRemove) {
            isRemove = true;
        }
        // A PetTool skips the animation and the whole state machine here; it only gets
        // super.update.
        if (!isPetTool && mAction != null) {
            // An out-of-range Action falls back to row 0, and a Direction above 2 uses column 2;
            // e.g. Action 3 with Direction 3 reads mAction[0][2].
            int n = Action > mAction.length - 1 ? 0 : Action;
            // Once the frame index passes the last tick of its row it wraps to 0, and a finished
            // Action 2 falls back to Action 0, so that animation plays only once.
            if (++f > mAction[n][Direction > 2 ? 2 : Direction].length - 1) {
                f = 0;
                if (Action == 2) {
                    Action = 0;
                }
            }
            if (GameCanvas.loadmap != null) {
                // Tests the tile the pet will reach with its current speed.
                setMove(MonWater, GameCanvas.loadmap.getTile(x + vx, y + vy));
            }
            if (owner != null) {
                // A waypoint counts as reached once the move target is within 10 px; it is dropped
                // and follow aims at the next one.
                if (wayPoint.size() > 0 && getDistance(x, y, toX, toY) <= 10) {
                    wayPoint.removeElementAt(0);
                }
                // The anchor that roam and follow measure against is the owner's position on this
                // tick.
                xAnchor = ownerX = owner.x;
                yAnchor = ownerY = owner.y;
            }
            time++;
            // Any exception thrown by a state ends in state 4 with attackCount cleared.
            try {
                switch (state) {
                    case 0:
                        roam();
                        break;
                    case 1:
                        follow();
                        break;
                    case 2:
                        attack();
                        break;
                    case 3:
                        returnToPlayer();
                        break;
                    case 4:
                        waitForCommand();
                        break;
                    case 6:
                        lookAtPlayer();
                        break;
                }
            } catch (Exception e) {
                // an attack past its last target record ends it
                attackCount = 0;
                setState((byte) 4);
            }
            preState = state;
        }
        super.update();
    }

    /** Wanders around the anchor, then follows or returns when the owner gets away. */
    protected void roam() {
        if (Action == 1) {
            // Walking stops after timeAutoAction ticks, by a 1-in-16 chance per tick, or when the
            // next step would be limitMove or more from the anchor.
            if (time > timeAutoAction || CRes.random(16) == 0 || getDistance(x + vx, y + vy, xAnchor, yAnchor) >= limitMove) {
                time = 0;
                Action = 0;
                vx = vy = 0;
            }
        } else if (Action == 0) {
            vx = vy = 0;
            // A standing pet starts walking after half of timeAutoAction, or by a 1-in-12 chance,
            // in one of four random directions at speed 2.
            if (time > timeAutoAction / 2 || CRes.random(12) == 0) {
                time = 0;
                Action = 1;
                Direction = CRes.random(4);
                setSpeedInDirection(2);
            }
        }
        if (owner != null) {
            // With an owner, the pet follows once the owner walks and is more than 40 px away, and
            // returns once the owner stands more than twice limitMove away; e.g. a limitMove of 50
            // means a return beyond 100 px.
            if (owner.Action == 1 && getDistance(x, y, ownerX, ownerY) > 40) {
                setState((byte) 1);
            } else if (owner.Action == 0 && getDistance(x, y, ownerX, ownerY) > limitMove * 2) {
                setState((byte) 3);
            }
        } else if (GameScreen_2.player != null) {
            // An ownerless pet has a 1-in-6 chance per tick to stop and look while the player is
            // between 40 and 80 px away.
            int dis = getDistance(x, y, GameScreen_2.player.x, GameScreen_2.player.y);
            if (dis < 80 && dis > 40 && CRes.random(6) == 0) {
                setState((byte) 6);
            }
        }
    }

    /** Walks the owner's trail: a point every 40 px the owner moves. */
    protected void follow() {
        // Speed matches the owner's, mount bonus included, so the pet keeps pace.
        vMax = owner.vMax + owner.getVmount();
        // Each time the owner is more than 40 px from the last recorded point, its position is
        // queued; e.g. with the owner at (100, 0) and the last point at (50, 0), (100, 0) is
        // added.
        if (getDistance(oldPosX, oldPosY, ownerX, ownerY) > 40) {
            wayPoint.addElement(new Point(ownerX, ownerY));
            oldPosX = ownerX;
            oldPosY = ownerY;
        } else if (getDistance(x, y, xAnchor, yAnchor) < 40) {
            // When no new point is due and the pet is within 40 px of the owner, the rest of the
            // trail is dropped and the pet waits.
            wayPoint.removeAllElements();
            setState((byte) 4);
        }
        // The pet heads for the oldest point; update removes that point once it is reached.
        if (wayPoint.size() > 0) {
            Point p = (Point) wayPoint.elementAt(0);
            toX = p.x;
            toY = p.y;
            move_to_XY();
        }
    }

    /**
     * Heads straight for the owner, ignoring the trail, and goes back to roaming within 40 px
     * unless the owner's Action is 2.
     */
    protected void returnToPlayer() {
        vMax = owner.vMax + owner.getVmount();
        toX = owner.x;
        toY = owner.y;
        move_to_XY();
        if (getDistance(x, y, xAnchor, yAnchor) < 40 && owner.Action != 2) {
            setState((byte) 0);
        }
    }

    protected void attack() {
        // The base pet has no attack of its own and goes straight to waiting.
        setState((byte) 4);
    }

    /** Stands until the owner walks off (then follows) or a moment has passed (then roams). */
    public void waitForCommand() {
        vx = vy = 0;
        // Only a walking animation is stopped here; other actions are left to finish.
        if (Action == 1) {
            Action = 0;
        }
        if (owner != null && owner.Action == 1 && getDistance(x, y, owner.x, owner.y) > 40) {
            setState((byte) 1);
        } else if (time > 20) {
            // After 20 ticks with the owner not walking away, the pet roams again.
            setState((byte) 0);
        }
    }

    /** An ownerless pet stops and faces the player a while. */
    void lookAtPlayer() {
        vx = vy = 0;
        Action = 0;
        if (GameScreen_2.player != null) {
            // Direction 2 when the player is to the left of the pet, 3 otherwise.
            Direction = GameScreen_2.player.x < x ? 2 : 3;
        }
        // The look ends after 60 ticks.
        if (time > 60) {
            setState((byte) 0);
        }
    }

    /** The hit on the current target record: the impact and the damage number; then the next record. */
    public void addAttackEffect() {
        // Records past the end of vecObjskill draw nothing, but attackCount still advances.
        if (vecObjskill != null && attackCount < vecObjskill.size()) {
            Object_Effect_Skill cc = (Object_Effect_Skill) vecObjskill.elementAt(attackCount);
            // A target that is no longer in the object list is skipped and gets no effect or
            // number.
            MainObject t = get_Object(cc.ID, cc.tem);
            if (t != null) {
                GameScreen_2.addEffectEndFromSv(57, 21, t.x, t.y);
                GameScreen_2.addEffectNum("-" + cc.hpShow, t.x, t.y - t.hOne, 2, (short) t.ID);
            }
        }
        attackCount++;
    }
}
