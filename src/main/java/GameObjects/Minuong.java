/*
 * Marks an escort monster as the lady: isMiNuong is true and isMonstervantieu false. The walking,
 * drawing and owner name all come from Monstervantieu unchanged.
 */
package GameObjects;

/** The lady to escort: moved by the server; a tap opens her info instead of attacking. */
public class Minuong extends Monstervantieu {

    public Minuong(int id, int catalogy, int typeMonster, String name, int x, int y, int hpMax, int lvl) {
        super(id, catalogy, typeMonster, name, x, y, hpMax, lvl);
    }

    @Override
    public boolean isMiNuong() {
        return true;
    }

    @Override
    public boolean isMonstervantieu() {
        return false;
    }
}
