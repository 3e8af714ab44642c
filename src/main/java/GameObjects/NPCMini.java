/*
 * A plain minimap record: id and position come from the constructor, and type is set afterwards.
 */
package GameObjects;

/** An NPC marker on the minimap; type is the quest marker (0 to 3). */
public class NPCMini {
    public int ID, type, x, y;

    public NPCMini(int id, int x, int y) {
        this.ID = id;
        this.x = x;
        this.y = y;
    }
}
