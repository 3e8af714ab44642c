/*
 * Stores the fixed catalogue data of one monster kind, set once by the constructor, plus maxHp and
 * lv, which change as monster info arrives.
 */
package GameObjects;

/**
 * One monster kind of the catalogue. maxHp and lv are those of the last monster of this kind
 * whose info arrived, so new monsters of the kind start with them; maxHp is 1 until then (a
 * monster at hp 0 falls dead in its next update, MainMonster.setDie, before its info comes).
 */
public class CatalogyMonster {
    public short id, typeImage;
    public int idImage;
    public byte typeMove;
    public String name;
    public int maxHp = 1, lv;

    public CatalogyMonster(short id, short typeImage, int idImage, byte typeMove, String name) {
        this.id = id;
        this.typeImage = typeImage;
        this.idImage = idImage;
        this.typeMove = typeMove;
        this.name = name;
    }
}
