/*
 * Holds the two ints given to the constructor; nothing here reads or changes them.
 */
package Model;

/** One extra line of an item's info: a text code and its icon (-1 = none; 23..32 gem slots). */
public class InfocontenNew {
    public int idcode, idimage;

    public InfocontenNew(int idcode, int idimage) {
        this.idcode = idcode;
        this.idimage = idimage;
    }
}
