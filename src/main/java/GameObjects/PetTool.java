/*
 * Drives an animated pet through a state machine that each update advances: state 0 roams, 1
 * follows the owner along waypoints, 2 attacks, 3 returns to the owner and 4 waits. Both update
 * and paint read the first DataEffect stored in PET_DATA under the image id; update advances the
 * frame from it, and paint draws that frame using mAction, huongY and flip. An attack counts ticks
 * in p1 up to maxAttack, the attack animation's length, then shows hit effects for the targets in
 * vecObjskill and switches to state 4.
 */
package GameObjects;

import CLib.mGraphics;
import CLib.mVector;

import GameScreen.GameScreen_2;

import Main.GameCanvas;

import Model.CRes;
import Model.MainImage;
import Model.Point;

public class PetTool extends Pet {

    /**
     * Animation codes passed to DataEffect; while state is 2 and isBeginAttack is set, drawing and
     * frame stepping use M_ATTACK instead of the stored mAction.
     */
    public static final byte M_WALK = 2;
    public static final byte M_STAND = 0;
    public static final byte M_DEAD = 1;

    public static final byte M_ATTACK = 3;
    /**
     * Set once the pet is within 30 pixels of its target or the target's hp is 0 or below; while
     * it is set, p1 counts ticks toward the hit.
     */
    public boolean isBeginAttack;
    public int p1;
    /**
     * Zero until the first frame step fills it with the attack animation's frame count, which is
     * then kept.
     */
    public int maxAttack =0;
    public byte mAction;
    /**
     * Sprite transform handed to paintPet: 2 when facing right (Direction 3), otherwise 0.
     */
    public int flip;
    /**
     * 1 when the pet's y is greater than the point it faces, else 0; picks the animation variant
     * in getFrame and getAnim.
     */
    public int huongY;

    /**
     * Pet bound to an owner: it takes the owner's ID and starts on the owner's position, which
     * also seeds the anchor and the last recorded waypoint spot.
     */
    public PetTool(MainObject main, short idImage, byte wOne, byte hOne, byte nFrame) {
        super(idImage, wOne, hOne, nFrame);
        owner = main;
        typeObject = 9;
        ID = owner.ID;
        xAnchor = owner.x;
        yAnchor = owner.y;
        x = owner.x;
        y = owner.y;
        oldPosX = owner.x;
        oldPosY = owner.y;
        this.wOne = -1;
        this.hOne = -1;
        limitMove = 48;
        Direction = 0;
        vMax = 4;
        Action = 0;
        state = 0;
        timeAutoAction = CRes.random(200, 250);
        MonWater = 0;
        limitAttack = 10;
        timeMaxMoveAttack = 0;
        isPetTool= true;
    }

    /**
     * Pet with no owner, identified by idTem and placed from posArray.
     */
    public PetTool(short idImage, int idTem, byte wOne, byte hOne, byte nFrame) {
        super(idImage, wOne, hOne, nFrame);
        owner = null;
        typeObject = 9;
        ID = idTem;
        // x and y come from two separate random picks, so the start point can mix the coordinates
        // of two different posArray entries.
        int xOne = posArray[CRes.random(posArray.length)].x;
        int yOne = posArray[CRes.random(posArray.length)].y;
        xAnchor = xOne;
        yAnchor = yOne;
        x = xOne;
        y = yOne;
        oldPosX = xAnchor;
        oldPosY = yAnchor;
        this.wOne = -1;
        this.hOne = -1;
        limitMove = 48;
        Direction = 0;
        vMax = 4;
        Action = 0;
        mAction = M_STAND;
        state = 0;
        timeAutoAction = CRes.random(200, 250);
        MonWater = 3;
        limitAttack = 10;
        timeMaxMoveAttack = 0;
         isPetTool= true;
    }

    public PetTool() {
    }

    //paint
    @Override
    public void paint(mGraphics g) {
        // The empty vector stands in when nothing is registered for the image id, so the size
        // check below returns instead of failing on null.
        mVector vecAni = new mVector();
        mVector temp = (mVector) PET_DATA.get(imageId + "");
        if (temp != null) {
            vecAni = temp;
        }
        if (vecAni.size() == 0) {
            return;
        }
        DataEffect effPet;
        // Copies let the attack pose apply to this drawing only without changing the stored
        // mAction.
        byte temp_mAction = mAction;
        int temp_Action = Action;
        int fLy = 0;
        try {
            effPet = (DataEffect) vecAni.elementAt(0);
            if (effPet == null) {
                return;
            }
            paintDataEff_Top(g, x, y);
            if (state == 2 && isBeginAttack) {
                temp_mAction = M_ATTACK;
            }
            // Flying pets get their shadow 6 pixels higher and their sprite lifted 35 pixels above
            // the ground point.
            if (isFly()) {
                // paint shadow
                g.drawImage(shadow, x, y - 6, 3, false);
                fLy = 35;
            } else {
                if (!isWater) {
                    g.drawImage(shadow, x, y, 3, false);
                }
                int trans = 0;
                // Non-zero Action selects the second pair of 17-pixel rows in the water strip, and
                // gameTick/2 toggles between the two rows every two ticks; for example Action 1 at
                // gameTick 6 gives a source y of 2*17 + 1*17 = 51.
                if (temp_Action != 0) {
                    trans = 1 * 2;
                }
                if (isWater) {
                    g.drawRegion(water, 0,
                            trans * 17 + ((GameCanvas.gameTick / 2) % 2) * 17, 28, 17, 0, x + 1 + xtam, y + dyWater - 4, 3, false);
                }
            }
            MainImage img = ObjectData.getImagePet((short) imageId);
            mVector imgData = (mVector) PET_DATA.get(imageId + "");
            // Without the loaded image or its data only the effect layers are painted.
            if (imgData != null && img != null && img.img != null) {
                int frame = effPet.getFrame(this.frame, temp_mAction, huongY);
                effPet.paintPet(g, frame, x, y - fLy, flip, img.img);
            }
            paintDataEff_Bot(g, x, y);

        } catch (Exception ex) {
        }
    }
    /**
     * Advances the frame in a loop over the current animation; with 6 frames, frame 5 wraps to 0.
     * The same attack override as paint is applied, so stepping and drawing use the same
     * animation.
     */
    public void doChangeFrmaeBoss() {
        mVector vecAni = new mVector();
        mVector temp = (mVector) PET_DATA.get(imageId + "");
        if (temp != null) {
            vecAni = temp;
        }
        if (vecAni.size() <=0) {
            return;
        }
        DataEffect effPet;
        effPet = (DataEffect) vecAni.elementAt(0);
        byte temp_mAction = mAction;
        if (state == 2 && isBeginAttack) {
            temp_mAction = M_ATTACK;
        }
        this.frame = (byte) ((this.frame + 1) % (effPet.getAnim(temp_mAction, huongY).frame.length));
        if(maxAttack ==0){
             maxAttack = effPet.getAnim(M_ATTACK, huongY).frame.length;
        }
    }

    @Override
    public void update() {
        // Frame stepping happens every tick before any state logic, whatever the state.
        doChangeFrmaeBoss();
        try {
            super.update();
            // The tile is read at the next position (x+vx, y+vy), so setMove sees where the pet is
            // heading, not where it stands.
            int tile = GameCanvas.loadmap.getTile(x + vx, y + vy);
            setMove(MonWater, tile);
            if (owner != null) {
                // Once within 10 pixels of the current target, the oldest waypoint is dropped so
                // follow steers to the next one.
                if (getDistance(x, y, toX, toY) <= 10 && wayPoint.size() > 0) {
                    wayPoint.removeElementAt(0);
                }
                // Anchor and owner position are refreshed every tick, so roam, follow and
                // returnToPlayer measure against the owner's current spot.
                xAnchor = owner.x;
                yAnchor = owner.y;
                ownerX = owner.x;
                ownerY = owner.y;
            }
            time++;
            switch (state) {
                case 0:
                    roam();
                    break;
                case 1:
                    mAction = M_WALK;
                    follow();
                    break;
                case 2:
                    attack();
                    break;
                case 3:
                    mAction = M_WALK;
                    returnToPlayer();
                    break;
                case 4:
                    mAction = M_STAND;
                    waitForCommand();
                    break;
            }
            if (state != preState) {
                preState = state;
            }
        } catch (Exception ex) {
        }
    }

    @Override
    protected void returnToPlayer() {
        // Heads straight for the owner at the owner's speed and goes back to roaming once within
        // 40 pixels of the anchor while the owner's Action is not 2.
        vMax = owner.vMax;
        toX = owner.x;
        toY = owner.y;
        setHuong(toX, toY);
        move_to_XY();
        if (getDistance(x, y, xAnchor, yAnchor) < 40 && owner.Action != 2) {
            setState((byte) 0);
        }
    }

    @Override
    protected void attack() {
        // Only the first entry of vecObjskill decides where the pet runs; if that target cannot be
        // found the attack ends and the pet waits.
        vMax = 12;
        if (vecObjskill == null || vecObjskill.size() <= 0) {
            return;
        }

        Object_Effect_Skill objEffectSkill = (Object_Effect_Skill) vecObjskill.elementAt(0);
        MainObject objAttack = get_Object(objEffectSkill.ID, objEffectSkill.tem);
        if (objAttack == null) {
            isRunAttack = false;
            setState((byte) 4);
            return;
        }

        // Once begun, the attack stays begun even if the target moves away, because isBeginAttack
        // is only cleared after the hit.
        if (getDistance(x + vx, y + vy, objAttack.x, objAttack.y) > 30 && !isBeginAttack && objAttack.hp > 0) {
            toX = objAttack.x;
            toY = objAttack.y;
            setHuong(toX, toY);
            move_to_XY();
            mAction = M_WALK;
        } else {
            isBeginAttack = true;
        }
        if (isBeginAttack) {
            p1++;
        }
         // p1 is raised before this test, so with maxAttack 8 the hit lands on the ninth counted
         // tick, when p1 reaches 9.
         if (p1 > maxAttack && isBeginAttack) {
            try {
                setHuong(objAttack.x, objAttack.y);
                // Type 12 shows a hit effect and a damage number on each target; type 11 sends a
                // beam from the pet to each target with the negated hpShow; other types show
                // nothing but still end the attack below.
                switch (attackType) {
                    case 12:
                        for (int jj = 0; jj < vecObjskill.size(); jj++) {
                            Object_Effect_Skill cc = (Object_Effect_Skill) vecObjskill.elementAt(jj);
                            if (cc != null) {
                                MainObject monTarget = get_Object(cc.ID, cc.tem);
                                if (monTarget != null) {
                                    GameScreen_2.addEffectEndFromSv(57, 21, monTarget.x, monTarget.y);//effect target
                                    GameScreen_2.addEffectNum("-" + cc.hpShow, monTarget.x, monTarget.y - monTarget.hOne, 2, monTarget.ID);
                                }
                            }
                        }
                        break;
                    case 11:
                    for (int jj = 0; jj < vecObjskill.size(); jj++) {
                            Object_Effect_Skill cc = (Object_Effect_Skill) vecObjskill.elementAt(jj);
                            if (cc != null) {
                                MainObject monTarget = get_Object(cc.ID, cc.tem);
                                if (monTarget != null) {
                                     GameScreen_2.startNewMagicBeam(15, this,
                                                    monTarget, x, y, cc.hpShow * -1, (short) 163, 163, 24);
                                }
                            }
                        }
                    break;
                }
            } catch (Exception ex) {
            }
            // The reset runs even if showing effects threw, so the next attack counts p1 from zero
            // and the pet always ends in state 4.
            p1 = 0;
            isBeginAttack = false;
            setState((byte) 4);
        }

    }

    // Đi vòng vòng~
    @Override
    protected void roam() {
        // Walking (Action 1) stops after timeAutoAction ticks, on a 1-in-16 chance per tick, or
        // when the next step would reach limitMove from the anchor; standing (Action 0) starts
        // walking after half that time or on a 1-in-12 chance.
        vMax = 1;
        if (Action == 1) {
            if (time > timeAutoAction || CRes.random(16) == 0 || getDistance(x + vx, y + vy, xAnchor, yAnchor) >= limitMove ) {
                time = 0;
                Action = 0;
                mAction = M_STAND;
                vx = 0;
                vy = 0;
            }
        } else if (Action == 0) {
            vx = 0;
            vy = 0;
            if (time > timeAutoAction / 2 || CRes.random(12) == 0) {
                time = 0;
                Action = 1;
                mAction = M_WALK;
                Direction = CRes.random(4);
                setSpeedInDirection(vMax);
            }
        }
        if (owner != null) {
            // A walking owner more than 40 pixels away makes the pet follow; a standing owner more
            // than limitMove*2 (96) away makes it return directly.
            if (owner.Action == 1 && getDistance(x, y, ownerX, ownerY) > 40) {
                setState((byte) 1);
            }
            if (owner.Action == 0 && getDistance(x, y, ownerX, ownerY) > limitMove * 2) {
                setState((byte) 3);
                return;
            }
        } else {
            // A pet with no owner that is 41 to 79 pixels from the local player has a 1-in-6
            // chance per tick to switch to state 6.
            int distance = getDistance(x, y, GameScreen_2.player.x, GameScreen_2.player.y);
            if (distance < 80 && distance > 40 &&CRes.random(6) == 0) {
                setState((byte) 6);
            }
        }
    }

    // set huong
    @Override
    public void setSpeedInDirection(int moveSpeed) {
        // DECELERATE is a random sideways component; when its magnitude exceeds 1 the forward
        // speed drops by one. Directions 0 and 1 move along y, 2 and 3 along x.
        int DECELERATE = CRes.random_Am_0(3);
        if (CRes.abs(DECELERATE) > 1) {
            moveSpeed--;
        }
        switch (Direction) {
            case 0:
                vx = DECELERATE;
                vy = moveSpeed;
                break;
            case 1:
                vx = DECELERATE;
                vy = -moveSpeed;
                break;
            case 2:
                vx = -moveSpeed;
                vy = DECELERATE;
                break;
            case 3:
                vx = moveSpeed;
                vy = DECELERATE;
                break;
        }
        // A vertical move with no sideways drift has a 1-in-3 chance to cancel the walk and stand
        // instead.
        if (vx == 0) {
            if (CRes.random(3) == 0) {
                time = 0;
                Action = 0;
                vx = 0;
                vy = 0;
                mAction = M_STAND;
            }
        }
        // Direction is reduced to left (2) or right (3) by the sign of vx, with zero counting as
        // left.
        if (vx > 0) {
            Direction = 3;
        } else {
            Direction = 2;
        }
        huongY = (byte) ((y > toY) ? 1 : 0);
        flip = 0;
        if (Direction == 3) {
            flip = 2;
        } else if (Direction == 0) {
            huongY = 0;
        } else if (Direction == 1) {
            huongY = 1;
        }
    }

    // Follow theo player
    @Override
    protected void follow() {
        // Whenever the owner has moved more than 40 pixels from the last recorded spot, that spot
        // is queued as a waypoint; otherwise, once the pet is within 40 pixels of the anchor, the
        // queue is cleared and the pet waits.
        vMax = owner.vMax;
        Action = 1;
        if (getDistance(oldPosX, oldPosY, ownerX, ownerY) > 40) {
            Point p = new Point(ownerX, ownerY);
            oldPosX = ownerX;
            oldPosY = ownerY;
            wayPoint.addElement(p);

        } else if (getDistance(x, y, xAnchor, yAnchor) < 40) {
            wayPoint.removeAllElements();
            setState((byte) 4);
        }
        // The pet steers toward the oldest queued point; update removes it on arrival.
        if (wayPoint.size() > 0 && wayPoint.elementAt(0) != null) {
            toX = ((Point) wayPoint.elementAt(0)).x;
            toY = ((Point) wayPoint.elementAt(0)).y;
            setHuong(toX, toY);
            move_to_XY();
        }
    }

    /**
     * The parameters shadow the fields, so the pet's own y is compared against the given y;
     * Direction 0 forces huongY 0 and Direction 1 forces 1.
     */
    public void setHuong(int x, int y) {
        huongY = (byte) ((this.y > y) ? 1 : 0);
        flip = 0;
        if (Direction == 3) {
            flip = 2;
        } else if (Direction == 0) {
            huongY = 0;
        } else if (Direction == 1) {
            huongY = 1;
        }
    }

    public boolean isFly() {
        mVector vecAni = new mVector();
        mVector temp = (mVector) PET_DATA.get(imageId + "");
        if (temp != null) {
            vecAni = temp;
        }
        DataEffect effPet = (DataEffect) vecAni.elementAt(0);
        if (effPet != null) {
            // Flying is marked by an isFly value of -5 or below; -5 counts as flying, -4 does not.
            if (effPet.isFly <= -5) {
                return true;
            }
        }
        return false;
    }

}
