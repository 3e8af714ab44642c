/*
 * A walking monster that skips the ground tile test, draws itself raised and sets its own speed.
 */
package GameObjects;

import Main.GameCanvas;

/** A flying monster: drawn hovering above its shadow, and it crosses water and walls. */
public class MonsterFly extends MonsterWalk {

    public MonsterFly(int id, int catalogy, int typeMonster, String name, int x, int y, int hpMax, int lvl) {
        super(id, catalogy, typeMonster, name, x, y, hpMax, lvl);
        // Replaces MonsterWalk's vMax of 3 with 2 for MONSTER_MOVE_FLY_012_SLOW and 4 for every
        // other flyer.
        vMax = typeMonster == MONSTER_MOVE_FLY_012_SLOW ? 2 : 4;
    }

    @Override
    boolean canStep(int nx, int ny) {
        // Any tile other than -1 can be entered. With no map loaded, every step is allowed.
        return GameCanvas.loadmap == null || GameCanvas.loadmap.getTile(nx, ny) != -1;
    }

    /** 16 px up, bobbing by 2; on the ground once dead. */
    @Override
    int getFly() {
        // gameTick/4 % 3 gives a height of 16, 17 or 18; at tick 8 it is 18.
        return Action == 4 ? super.getFly() : 16 + (GameCanvas.gameTick / 4) % 3;
    }
}
