/*
 * Adds escort flags, an owner name and a server-set speed to MonsterWalk. Once nameowner is not
 * empty, MonsterWalk.isServerMoved stops the monster's own wandering, and paint writes the owner's
 * name under the sprite.
 */
package GameObjects;

import CLib.mGraphics;

import BraviVik.MainTabNew;

/**
 * An escort monster, moved by the server along its owner's route. The escort's colour comes as
 * colorName: 1 black, otherwise white.
 */
public class Monstervantieu extends MonsterWalk {

    public Monstervantieu(int id, int catalogy, int typeMonster, String name, int x, int y, int hpMax, int lvl) {
        super(id, catalogy, typeMonster, name, x, y, hpMax, lvl);
    }

    @Override
    public boolean isMonstervantieu() {
        return true;
    }

    @Override
    public boolean isMonsterVantieuDen() {
        return colorName == 1;
    }

    @Override
    public boolean isMonsterVantieuTrang() {
        return colorName != 1;
    }

    @Override
    public String getnameOwner() {
        return nameowner;
    }

    @Override
    public void SetnameOwner(String name) {
        // A null name becomes "", so the length() checks here and in isServerMoved never meet
        // null.
        nameowner = name == null ? "" : name;
    }

    @Override
    public void setspeedVantieu(byte v) {
        // The server's speed replaces MonsterWalk's default vMax of 3.
        vMax = v;
    }

    /** The sprite, then the owner's name under it. */
    @Override
    public void paint(mGraphics g) {
        super.paint(g);
        if (!isDie && nameowner.length() > 0) {
            // Drawn in text colour 0, 2 px below the ground point.
            MainTabNew.setTextColor(0).drawString(g, nameowner, x, y + 2, 2, false);
        }
    }
}
