/*
 * Sets up a ground monster from catalogue data and moves it each frame. update chases the focus
 * while isRunAttack is set, otherwise wanders unless the server moves it, and leaves the stepping
 * itself to MainMonster.update. paint picks a frame from mAction by Action, facing and f, and cuts
 * that row out of the catalogue image.
 */
package GameObjects;

import CLib.mGraphics;
import CLib.mImage;

import Model.CRes;
import Model.MainImage;

/**
 * A monster that walks around its anchor and chases what it attacks. Its image is one column of
 * nFrame frames facing left (right is mirrored): 0-1 stand, 2-3 walk, 4-5 attack.
 */
public class MonsterWalk extends MainMonster {
    /** Frames per action (stand, move, attack, hit, dead), the same for the three facings. */
    static final byte[][] FRAMES = {{0, 0, 1, 1}, {2, 2, 3, 3}, {4, 4, 5, 5, 5}, {1, 1}, {0}};
    /**
     * Indexed as [Action][facing 0..2]. Every facing shares one sequence because facing 3 is drawn
     * mirrored rather than from its own frames.
     */
    static final byte[][][] ACTIONS = {
        {FRAMES[0], FRAMES[0], FRAMES[0]}, {FRAMES[1], FRAMES[1], FRAMES[1]}, {FRAMES[2], FRAMES[2], FRAMES[2]},
        {FRAMES[3], FRAMES[3], FRAMES[3]}, {FRAMES[4], FRAMES[4], FRAMES[4]}};

    public MonsterWalk(int id, int catalogy, int typeMonster, String name, int x, int y, int hpMax, int lvl) {
        this.typeObject = 1;
        this.typeMonster = typeMonster;
        this.ID = id;
        this.catalogyMonster = catalogy;
        this.xAnchor = this.x = this.toX = x;
        this.yAnchor = this.y = this.toY = y;
        this.name = name;
        this.maxHp = hpMax;
        this.hp = hpMax;
        this.Lv = (short) lvl;
        // MONSTER_MOVE_WATER monsters get MonWater 2; all others get 1.
        MonWater = typeMonster == MONSTER_MOVE_WATER ? 2 : 1;
        Direction = CRes.random(2) == 0 ? 2 : 3;
        nFrame = 6;
        // -1 means the frame size is not measured yet; paint fills it in once the image is loaded.
        hOne = -1;
        wOne = -1;
        vMax = 3;
        limitMove = 60;
        timeAutoAction = CRes.random(50, 70);
        limitAttack = 50;
        ysai = -2;
        mAction = ACTIONS;
    }

    /** Escorts and server-driven monsters are moved by the server only. */
    boolean isServerMoved() {
        // Any one of these stops auto_Move. Chasing through isRunAttack in update still runs.
        return isServerControl || canNotMove() || nameowner.length() > 0 || isMonsterHouse() || typeMonster == MONSTER_GATE;
    }

    @Override
    public void update() {
        setDie();
        updateAction();
        // A monster in Action 4, a dead one, or one with timeFreeFire still running chooses no
        // motion of its own.
        if (Action != 4 && !isDie && timeFreeFire <= 0) {
            if (isRunAttack) {
                Move_to_Focus();
            } else if (!isServerMoved()) {
                auto_Move();
            }
        }
        // Velocity is zeroed after the motion is chosen, so super.update cannot drift a monster
        // that must stay put.
        if (canNotMove()) {
            vx = vy = 0;
        }
        super.update();
    }

    /** Height the body is drawn above its ground point. */
    int getFly() {
        // Only a dying monster that is not yet dead is lifted, by vyStyleDie.
        return Action == 4 && !isDie ? vyStyleDie : 0;
    }

    @Override
    public void paint(mGraphics g) {
        if (isDie) {
            return;
        }
        MainImage img = ObjectData.getImagePartMonster((short) catalogyMonster);
        if (img.img != null) {
            // Measured once and kept. The column is split evenly, so a 240 px tall image with
            // nFrame 6 gives hOne 40.
            if (wOne < 0) {
                hOne = mImage.getImageHeight(img.img.image) / nFrame;
                wOne = mImage.getImageWidth(img.img.image);
            }
            // Facings above 2 use sequence index 2; facing 3 is mirrored below with transform 2.
            int d = Direction > 2 ? 2 : Direction;
            // An Action above 4 falls back to the stand sequence.
            byte[] seq = mAction[Action > 4 ? 0 : Action][d];
            // An f past the sequence end shows the first frame, and % nFrame keeps the row inside
            // the image.
            int fr = seq[f < seq.length ? f : 0] % nFrame;
            // MONSTER_PAINT_BY_EFFECT_AUTO monsters draw neither shadow nor body; only super.paint
            // draws for them.
            if (shadow != null && typeMonster != MONSTER_PAINT_BY_EFFECT_AUTO) {
                g.drawImage(shadow, x, y, 3, false);
            }
            if (typeMonster != MONSTER_PAINT_BY_EFFECT_AUTO) {
                g.drawRegion(img.img, 0, fr * hOne, wOne, hOne, Direction == 3 ? 2 : 0, x + xsai, y + ysai - getFly(), 33, false);
            }
        }
        super.paint(g);
    }
}
