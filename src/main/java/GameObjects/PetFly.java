/*
 * A flying pet that either stays near an owner or starts at a random map position, wanders around
 * an anchor point, dives at attack targets and is drawn raised by the height yfly. Both
 * constructors set the same movement limits and start yfly at 50. roam() has a ground mode and a
 * flying mode; in flying mode the pet sinks while resting and must reach the ground before it
 * moves again. update() turns Action, Direction and the frame index into a sheet offset (xs, ys)
 * that paint() then draws.
 */
package GameObjects;

import CLib.mGraphics;
import CLib.mImage;

import GameScreen.GameScreen_2;

import Main.GameCanvas;

import Model.CRes;
import Model.MainImage;

public class PetFly extends Pet {

    /**
     * Scratch values rebuilt on each update(): act is Action clamped to a valid row of mAction,
     * and fr holds the raw frame code.
     */
    int act, fr;
    public byte[] dypet = {0, 5, 5};
    /**
     * How far above y the shadow is drawn: 0 for combo 3 or 9, 6 otherwise.
     */
    public byte dyshadow = 0;
    /**
     * Top-left corner of the current frame in the pet sheet, set by update() and read by paint().
     */
    int xs = 0;
    int ys = 0;

    /**
     * Takes the owner's ID and puts anchor, position and old position on the owner's point, so the
     * pet starts on top of its owner.
     */
    public PetFly(MainObject owner, short imageId, byte nFrame, byte combo, byte order) {
        super(imageId, nFrame, combo, order);
        this.owner = owner;
        this.typeObject = 9;
        ID = owner.ID;
        xAnchor = owner.x;
        yAnchor = owner.y;
        x = owner.x;
        y = owner.y;
        oldPosX = owner.x;
        oldPosY = owner.y;
        // A value of -1 means the frame size is not known yet; paint() measures it on the first
        // draw after the image has loaded.
        this.wOne = -1;
        this.hOne = -1;
        limitMove = 48;
        Direction = 0;
        this.vMax = 4;
        Action = 0;
        state = 0;
        timeAutoAction = CRes.random(200, 250);
        MonWater = 0;
        limitAttack = 10;
        timeMaxMoveAttack = 0;
        yfly = 50;
        if (combo == 3 || combo == 9) {
            dyshadow = 0;
        } else {
            dyshadow = 6;
        }

    }

    /**
     * The start x and y come from two separate random indexes into posArray, so they may belong to
     * different entries.
     */
    public PetFly(short idTem, int ID, byte nFrame, byte combo, byte order) {
        super(idTem, nFrame, combo, order);
        this.owner = null;
        this.typeObject = 9;
        this.ID = ID;

        int _x = posArray[CRes.random(posArray.length)].x;
        int _y = posArray[CRes.random(posArray.length)].y;
        xAnchor = _x;
        yAnchor = _y;
        x = _x;
        y = _y;
        oldPosX = _x;
        oldPosY = _y;
        this.wOne = -1;
        this.hOne = -1;
        limitMove = 48;
        Direction = 0;
        this.vMax = 4;
        Action = 0;
        state = 0;
        timeAutoAction = CRes.random(200, 250);
        MonWater = 3;
        limitAttack = 10;
        timeMaxMoveAttack = 0;

        yfly = 50;
        if (combo == 3 || combo == 9) {
            dyshadow = 0;
        } else {
            dyshadow = 6;
        }
    }

    /**
     * typemove 1 walks with random pauses, typemove 2 flies, and any other value does nothing.
     */
    protected void roam() {
        switch (typemove) {
            case 1: {
                // đứng yên một chỗ
                this.vMax = 1;
                if (this.Action == 1) {
                    // Walking stops once the timer passes timeAutoAction, on a 1-in-16 roll, or
                    // when the next step would end 48 (limitMove) or more pixels from the anchor.
                    if ((this.time > this.timeAutoAction || CRes.random(16) == 0 || getDistance(x + vx, y + vy, xAnchor, yAnchor) >= limitMove)) {
                        this.time = 0;
                        Action = 0;
                        vx = vy = 0;
                    }
                } else if (this.Action == 0) {
                    vx = vy = 0;
                    // Resting ends after half of timeAutoAction or on a 1-in-12 roll, and a new
                    // direction from 0–3 is picked.
                    if (time > timeAutoAction / 2 || CRes.random(12) == 0) {
                        this.time = 0;
                        Action = 1;
                        Direction = CRes.random(4);
                        setSpeedInDirection(vMax);
                    }
                }
                // With an owner, the pet changes state when it falls more than 40 pixels behind a
                // walking owner (state 1) or more than 96 from a standing one (state 3). Without
                // an owner, each call where the player is 41–79 pixels away has a 1-in-6 chance of
                // state 6.
                if (this.owner != null) {
                    if (owner.Action == 1 && getDistance(x, y, ownerX, ownerY) > 40) {
                        // đang di chuyển
                        setState((byte) 1);
                    }
                    if (owner.Action == 0 && getDistance(x, y, ownerX, ownerY) > limitMove * 2) {
                        // đứng yên
                        setState((byte) 3);
                    }
                } else {
                    int dis = getDistance(x, y, GameScreen_2.player.x, GameScreen_2.player.y);
                    if (dis < 80 && dis > 40) {
                        if (CRes.random(6) == 0) {
                            this.setState((byte) 6);
                        }
                    }
                }
            }
            break;
            case 2:// bay
                this.vMax = 1;
                if (this.Action == 1) {
                    // A stop is counted only while yfly is at least 50, and it takes effect only
                    // once count has passed 20 and the pet is not on water. count is reset only
                    // when the stop happens.
                    if ((this.time > this.timeAutoAction || (getDistance(x + vx, y + vy, xAnchor, yAnchor) >= limitMove)) && yfly >= 50) {
                        if (count > 20 && !isWater) {
                            this.time = 0;
                            vx = vy = 0;
                            Action = 0;
                            count = 0;
                        }
                        if (count <= 20) {
                            count++;

                        }

                    }
                } else if (this.Action == 0) {
                    vx = vy = 0;
                    // yfly drops by 5 per call, so from 50 it reaches 0 after 10 calls and ends at
                    // -5, because the test allows 0.
                    if (yfly >= 0) {
                        yfly -= 5;
                    }
                    // The direction is re-rolled every 30 game ticks even while resting, so the
                    // pet turns in place.
                    if (GameCanvas.gameTick % 30 == 0) {
                        Direction = CRes.random(4);
                    }
                    // Takeoff needs both the timer and a landed pet; the speed is set before
                    // Action becomes 1.
                    if (time > timeAutoAction && yfly <= 0) {
                        this.time = 0;
                        setSpeedInDirection(vMax);
                        Action = 1;
                    }
                }
                if (this.owner != null) {
                    if (owner.Action == 1 && getDistance(x, y, ownerX, ownerY) > 40) {
                        // đang di chuyển
                        setState((byte) 1);
                    }
                    if (owner.Action == 0 && getDistance(x, y, ownerX, ownerY) > limitMove * 2) {
                        // đứng yên
                        setState((byte) 3);
                    }
                } else {
                    int dis = getDistance(x, y, GameScreen_2.player.x, GameScreen_2.player.y);
                    if (dis < 80 && dis > 40) {
                        if (CRes.random(6) == 0) {
                            this.setState((byte) 6);
                        }
                    }
                }
        }
    }

    /**
     * Any exception while painting skips the rest of this frame's drawing.
     */
    public void paint(mGraphics g) {
        try {
            paintDataEff_Top(g, x, y);
            paintBuffFirst(g);
            // In state 1, directions 0 and 1 are replaced by PrevDir, and Direction keeps that
            // value for later update() calls.
            if (this.state == 1 && (Direction == 1 || Direction == 0)) {
                Direction = this.PrevDir;
            }
            MainImage img = ObjectData.getImagePet((short) imageId);
            if (img.img != null) {
                // The sheet has two columns, so a cell is half the width and the height divided by
                // nFrame.
                if (wOne < 0) {
                    hOne = mImage.getImageHeight(img.img.image) / nFrame;
                    wOne = mImage.getImageWidth(img.img.image) / 2;
                }

                g.drawImage(shadow, x + xtam, y - dyshadow, 3, false);
                // A landed pet on water is drawn lower, under a 28x17 ripple cell: rows 0/1 at
                // rest and 2/3 when moving, changing every 2 ticks. For example, with Action 1 and
                // gameTick 5 the ripple's source y is 17*2 + (2%2)*17 = 34.
                if (isWater && yfly <= 0) {
                    g.drawRegion(img.img, xs, ys, wOne, hOne, (Direction > 2 ? 2 : 0), x + xtam, y + dyWater + 8, 33, false);
                    g.drawRegion(water, 0, 17 * (Action == 0 ? 0 : 2) + (GameCanvas.gameTick / 2) % 2 * 17, 28, 17, 0, x + xtam, y + dyWater - 8, 3, false);
                } else {
                    g.drawRegion(img.img, xs, ys, wOne, hOne, (Direction > 2 ? 2 : 0), x + xtam, y - yfly, 33, false);
                }
            }
            paintBuffLast(g);
            paintDataEff_Bot(g, x, y);
        } catch (Exception e) {
        }
    }

    /**
     * At speed 12, the pet chases the object at attackCount in vecObjskill. A missing or dead
     * target ends the run with state 4.
     */
    protected void attack() {
        this.vMax = 12;
        if ((this.vecObjskill != null) && (this.vecObjskill.size() > 0)) {
            MainObject objAt;
            Object_Effect_Skill obj = (Object_Effect_Skill) this.vecObjskill.elementAt(attackCount);
            objAt = get_Object(obj.ID, obj.tem);

            if ((objAt != null) && (objAt.hp > 0)) {

                toX = objAt.x;
                toY = objAt.y;
                move_to_XY();
                if (getDistance(x + vx, y + vy, objAt.x, objAt.y) < 30) {

                    // Near the target yfly falls by 15 per call: 50 → 35 → 20 → 5. The attack
                    // effect fires on the third close call, the first time yfly is 15 or less.
                    if (yfly >= 15) {
                        yfly -= 15;
                    }
                    f = 4;

                    if (yfly <= 15) {
                        this.addAttackEffect();
                        setState((byte) 4);
                    }
                } else if (yfly <= 50) {
                    // Away from the target the pet climbs 5 per call, so yfly can reach 55.
                    yfly += 5;
                }

            } else {
                this.isRunAttack = false;
                setState((byte) 4);
            }
        }

    }

    /**
     * The sheet column is capped at 2 for Direction, so directions above 2 share column 2 and
     * paint() mirrors them. The frame code c gives the sheet column c/3, capped at 1, and the row
     * c%3. For example, c = 4 gives xs = wOne and ys = hOne, and c = 2 gives xs = 0 and ys =
     * 2*hOne.
     */
    public void update() {
        act = Action;
        if (act > mAction.length - 1) {
            act = 0;
        }
        if (this.f > mAction[act][Direction > 2 ? 2 : this.Direction].length - 1) {
            this.f = 0;
        }
        fr = mAction[act][this.Direction > 2 ? 2 : this.Direction][this.f] / 3;

        xs = wOne * ((fr <= 1) ? fr : 1);
        fr = mAction[act][this.Direction > 2 ? 2 : this.Direction][this.f];
        ys = hOne * (fr % 3);
        // These cover the case where the size is still -1 and the column or row index is 1.
        if (xs == -1) {
            xs = 0;
        }
        if (ys == -1) {
            ys = 0;
        }
        // A landed pet always shows the first cell.
        if (yfly <= 0) {
            xs = ys = 0;
        }
        // While moving diagonally downward high in the air in state 0, the frame is forced to 3
        // and each axis speed is set to 3, keeping the x sign. For example, vx = -1 and vy = 1
        // become -3 and 3.
        if ((vx < 0 && vy > 0 || vx > 0 && vy > 0) && state == 0 && yfly >= 30) {
            f = 3;
            if (vx < 0) {
                vx = -3;
            } else {
                vx = 3;
            }
            if (vy < 0) {
                vy = -3;
            } else {
                vy = 3;
            }
        }
        // The parent update runs last, so it uses the speeds and frame set above.
        super.update();
    }
}
