/*
 * The constructor's parameter names differ from the fields: catalogy fills lv, ID fills idMap and
 * classID fills area.
 */
package GameObjects;

/** A party member as the party list shows it. The party message gives the map in the ID slot. */
public class ObjectParty {
    public String name;
    public short lv;
    public int idMap;
    public byte area;
    public int hp, maxhp, x, y;
    public boolean ischeck, isRemove;

    public ObjectParty(String name, short catalogy, int ID, byte classID) {
        this.name = name;
        this.lv = catalogy;
        this.idMap = ID;
        this.area = classID;
    }
}
