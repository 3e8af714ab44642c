package GameObjects;

/**
 * One monster kind of the catalogue. maxHp and lv are those of the last monster of this kind
 * whose info arrived, so new monsters of the kind start with them.
 */
public class CatalogyMonster {
    public short id, typeImage;
    public int idImage;
    public byte typeMove;
    public String name;
    public int maxHp, lv;

    public CatalogyMonster(short id, short typeImage, int idImage, byte typeMove, String name) {
        this.id = id;
        this.typeImage = typeImage;
        this.idImage = idImage;
        this.typeMove = typeMove;
        this.name = name;
    }
}
