/*
 * Keeps a registry of ring effects, at most one per monster. Each ring follows its monster every
 * update and removes itself when the monster is removed, reaches Action 4, or is dropped from the
 * registry. Rings are drawn as pulsing ellipses at the monster's foot, coloured by the static buff
 * flag, the boss flag or the name colour.
 */
package DrameTro;

import CLib.mGraphics;
import CLib.mVector;

import GameObjects.MainMonster;

import Main.GameCanvas;

import Model.CRes;
import Model.EffectManager;

/**
 * The ring under a boss or a named (coloured) monster, added when its info arrives
 * (ReadMessenge.monsterInfo) and dropped with the monster. In the arena, while the damage buff is
 * on (buffDame, USE_ITEM_ARENA), every ring glows red.
 */
public class EffectMonster extends MainEffect {

    public static mVector listEffectMonster = new mVector("EffectMonster listEffectMonster");
    /**
     * When set, this overrides every ring's colour with red.
     */
    public static boolean buffDame;

    /** Ring colour by the monster's name colour (MainTabNew.COLOR_* order); bosses gold. */
    static final int[] COLOR = {0xFFFFFFFF, 0xFF4FA8FF, 0xFFFFE040, 0xFFC070FF, 0xFFFF9A30, 0xFF50E050};

    /**
     * The monster this ring follows and reads its colour from.
     */
    MainMonster monster;

    EffectMonster(MainMonster m) {
        monster = m;
        // Stored on MainEffect's levelPaint.
        levelPaint = -1;
    }

    public static void addEffectMonster(MainMonster m) {
        // Plain monsters with no name colour get no ring.
        if (m.typeBoss == 0 && m.colorName <= 0) {
            return;
        }
        // Adding a ring twice for the same monster is ignored.
        for (int i = 0; i < listEffectMonster.size(); i++) {
            if (((EffectMonster) listEffectMonster.elementAt(i)).monster == m) {
                return;
            }
        }
        EffectMonster e = new EffectMonster(m);
        listEffectMonster.addElement(e);
        EffectManager.addLowEffect(e);
    }

    @Override
    public void update() {
        x = monster.x;
        y = monster.y;
        // Removing an entry from listEffectMonster from outside makes the ring end on its next
        // update.
        if (monster.isRemove || monster.Action == 4 || !listEffectMonster.contains(this)) {
            isRemove = true;
            listEffectMonster.removeElement(this);
        }
    }

    @Override
    public void paint(mGraphics g) {
        // The ring's width swings around 26 as gameTick advances, which makes it pulse.
        int w = 26 + CRes.sin(CRes.fixangle(GameCanvas.gameTick * 12)) * 3 / 1000;
        // colorName wraps over the table, so a value of 7 uses index 1.
        g.setColor(buffDame ? 0xFFFF3030 : monster.typeBoss != 0 ? 0xFFFFD040 : COLOR[monster.colorName % COLOR.length]);
        // The ellipse is one third as tall as it is wide, and its vertical centre sits at y.
        g.drawArc(x - w / 2, y - w / 6, w, w / 3, 0, 360, true);
    }
}
