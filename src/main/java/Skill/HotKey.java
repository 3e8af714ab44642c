/*
 * setHotKey overwrites all three fields at once and narrows the id to a short; a fresh slot starts
 * as NULL with id and typePotion at zero.
 */
package Skill;

/**
 * One slot of the hotkey bar (Player.mhotkey, 3 pages of 5): empty, a skill (id = skill id) or a
 * potion (id = potion item id, typePotion 0 HP or 1 MP).
 */
public class HotKey {

    public static final byte NULL = 0, SKILL = 1, POTION = 2;

    public byte type = NULL;
    public short id;
    public byte typePotion;

    public HotKey() {
    }

    public void setHotKey(int id, byte type, byte typePotion) {
        this.id = (short) id;
        this.type = type;
        this.typePotion = typePotion;
    }
}
