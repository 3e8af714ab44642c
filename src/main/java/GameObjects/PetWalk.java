/*
 * Animates a pet from a sprite sheet and attacks its targets one after another with a default
 * monster skill. Each frame number from the inherited mAction table is split into a column (number
 * / 3) and a row (number % 3) of the sheet. Frame width and height are measured from the image the
 * first time it is drawn. In an attack the pet runs to the current target until it is within
 * limitAttack, then fires whenever more than timeMaxMoveAttack has passed since the previous shot.
 * The attack ends according to attackType.
 */
package GameObjects;

import CLib.mGraphics;
import CLib.mImage;

import Main.GameCanvas;

import Model.CRes;
import Model.MainImage;

import Skill.Monster_Skill;

public class PetWalk extends Pet {

    /**
     * Owned pet: starts on the owner's position and attacks from within 30 pixels.
     */
    public PetWalk(MainObject main, short idImage,
            byte wOne, byte hOne, byte nFrame) {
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
        limitMove = 60;
        Direction = 0;
        vMax = 4;
        Action = 0;
        state = 0;
        timeAutoAction = CRes.random(50, 70);
        MonWater = 0;
        limitAttack = 30;
        timeMaxMoveAttack = 0;
    }

    /**
     * Pet with no owner: roams up to 120 pixels from a random posArray point and attacks from up
     * to 200 pixels.
     */
    public PetWalk(short idImage, int idTem, byte wOne, byte hOne, byte nFrame) {
        super(idImage, wOne, hOne, nFrame);
        owner = null;
        typeObject = 9;
        ID = idTem;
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
        limitMove = 120;
        Direction = 0;
        vMax = 4;
        Action = 0;
        state = 0;

        timeAutoAction = CRes.random(50, 70);
        MonWater = 3;
        limitAttack = 200;
        timeMaxMoveAttack = 0;
    }

    //paint
    @Override
    public void paint(mGraphics g) {
        try {
            paintDataEff_Top(g, x, y);
            paintBuffFirst(g);
            MainImage img = ObjectData.getImagePet((short) imageId);
            // While following, vertical directions are swapped for PrevDir so the sprite keeps its
            // last horizontal facing; this writes the Direction field itself.
            if (state == 1) {
                if (Direction == 1 || Direction == 0) {
                    Direction = PrevDir;
                }
            }
            // An Action beyond the table falls back to row 0, directions above 2 share column 2,
            // and an out-of-range frame counter restarts at 0.
            int n = Action;
            if (Action > mAction.length - 1) {
                n = 0;
            }
            if (f > mAction[n][Direction > 2 ? 2 : Direction].length - 1) {
                f = 0;
            }
            if (img.img != null) {
                // The -1 size set by the constructors triggers measuring here: width is half the
                // image, height is the image divided by nFrame.
                if (wOne < 0) {
                    hOne = mImage.getImageHeight(img.img.image) / nFrame;
                    wOne = mImage.getImageWidth(img.img.image) / 2;
                }
                int col = 0;
                // For frame number 4, col = wOne * 1 and row = hOne * 1, the second cell in each
                // axis.
                col = wOne * (mAction[n][Direction > 2 ? 2 : Direction][f] / 3);
                int row = 0;
                row = hOne * (mAction[n][Direction > 2 ? 2 : Direction][f] % 3);
                if (isWater) {
                    g.drawRegion(img.img, col, row, wOne,
                            hOne, Direction > 2 ? 2 : 0, x + xtam, y + dyWater + 4, 33, false);
                    int trans = 0;
                    if (n != 0) {
                        trans = 1 * 2;
                    }
                    g.drawRegion(water, 0,
                            trans * 17 + ((GameCanvas.gameTick / 2) % 2) * 17, 28, 17, 0, x + 1 + xtam, y + dyWater - 4, 3, false);
                } else {
                    g.drawRegion(img.img, col, row, wOne,
                            hOne, Direction > 2 ? 2 : 0, x + xtam, y, 33, false);
                }
            }
            paintBuffLast(g);
            paintDataEff_Bot(g, x, y);
        } catch (Exception ex) {
            ex.printStackTrace();
            ex.toString();
        }
    }

    @Override
    protected void attack() {
        // The default skill is created on first use and attached to each target before firing.
        if (skillDefault == null) {
            skillDefault = new Monster_Skill((byte) 2);
        }
        vMax = 9;
        if (vecObjskill == null || vecObjskill.size() <= 0) {
            return;
        }

        Object_Effect_Skill objEffectSkill = (Object_Effect_Skill) vecObjskill.elementAt(attackCount);
        MainObject objAttack = get_Object(objEffectSkill.ID, objEffectSkill.tem);
        if (objAttack == null) {
            isRunAttack = false;
            return;
        }

        if (getDistance(x + vx, y + vy, objAttack.x, objAttack.y) > limitAttack && objAttack.hp > 0) {
            toX = objAttack.x;
            toY = objAttack.y;
            move_to_XY();
        } else if (GameCanvas.timeNow - timeBeginMoveAttack > timeMaxMoveAttack) {
            IDAttack = objEffectSkill.ID;
            objEffectSkill.skillMonster = skillDefault;
            beginFire();
            addAttackEffect();
            timeMaxMoveAttack = 200;
            timeBeginMoveAttack = GameCanvas.timeNow;
            // Type 2 ends after the last index of vecObjskill and type 5 ends when attackCount
            // reaches 3, both resetting attackCount and switching to state 4.
            if (attackType == 2) {
                if (attackCount >= vecObjskill.size() - 1) {
                    isDoneAttack = false;
                    setState((byte) 4);
                    attackCount = 0;
                }
            } else if (attackType == 5) {
                if (attackCount == 3) {
                    isDoneAttack = false;
                    setState((byte) 4);
                    attackCount = 0;
                }
            }
        }
    }
}
