/*
 * Keeps the local party list, one ObjectParty per member matched by name, and marks nearby player
 * objects that belong to it. Removal is deferred: removeObj only flags an entry, and update
 * deletes flagged entries on its next pass, or empties the whole list once isClear is set. setPos
 * refreshes a member's position and HP by name. setIsParty rechecks each other player in
 * GameScreen_2.Vecplayers against the list.
 */
package GameObjects;

import CLib.mVector;

import GameScreen.GameScreen_2;

public class MainParty {

    public mVector vecPartys = new mVector("MainParty vecPartys");
    public boolean isClear = false;
    public String nameMain;

    public MainParty(String name, short catalogy, int ID, byte classID) {
        nameMain = name;
        vecPartys.removeAllElements();
        isClear = false;
        // The founding member is added first, so the list always starts with one entry named
        // nameMain.
        addObjParty(name, catalogy, ID, classID);
    }

    public void addObjParty(String name, short catalogy, int ID, byte classID) {
        ObjectParty obj = new ObjectParty(name, catalogy, ID, classID);
        // New members start at 10 of 10 HP until setPos supplies real values.
        obj.maxhp = 10;
        obj.hp = 10;
        vecPartys.addElement(obj);
    }

    public void removeObj(String name) {
        for (int i = 0; i < vecPartys.size(); i++) {
            ObjectParty obj = (ObjectParty) vecPartys.elementAt(i);
            // Only the first entry with an exactly equal name is flagged; a later entry with the
            // same name stays.
            if (obj.name.compareTo(name) == 0) {
                obj.isRemove = true;
                return;
            }
        }
    }

    public void setPos(String name, int x, int y, int hp, int maxhp) {
        for (int i = 0; i < vecPartys.size(); i++) {
            ObjectParty obj = (ObjectParty) vecPartys.elementAt(i);
            if (obj.name.compareTo(name) == 0) {
                obj.x = x;
                obj.y = y;
                // HP is capped by the incoming maxhp, not the stored one, e.g. hp 120 with maxhp
                // 100 stores 100.
                obj.hp = hp > maxhp ? maxhp : hp;
                obj.maxhp = maxhp;
                return;
            }
        }
    }

    /**
     * Returns true only when isClear emptied the list; otherwise it drops flagged members and
     * returns false.
     */
    public boolean update() {
        if (isClear) {
            vecPartys.removeAllElements();
            return true;
        }
        for (int i = 0; i < vecPartys.size(); i++) {
            ObjectParty obj = (ObjectParty) vecPartys.elementAt(i);
            if (obj.isRemove) {
                vecPartys.removeElement(obj);
                // Stepping i back keeps the index on the element that shifted into the removed
                // slot, so consecutive flagged members are all removed.
                i--;
            }
        }
        return false;
    }

    public void setIsParty() {
        // Clearing ischeck first lets each party entry be matched to at most one player in the
        // pass below.
        for (int i = 0; i < vecPartys.size(); i++) {
            ObjectParty obj = (ObjectParty) vecPartys.elementAt(i);
            obj.ischeck = false;
        }

        for (int i = 0; i < GameScreen_2.Vecplayers.size(); i++) {
            MainObject obj = (MainObject) GameScreen_2.Vecplayers.elementAt(i);
            // typeObject 0: other players
            if (obj.typeObject == 0
                    && obj != GameScreen_2.player) {
                obj.isParty = false;
                for (int j = 0; j < vecPartys.size(); j++) {
                    ObjectParty objp = (ObjectParty) vecPartys.elementAt(j);
                    // The ischeck test stops two player objects with the same name from both
                    // claiming one party entry.
                    if (!objp.ischeck && objp.name.compareTo(obj.name) == 0) {
                        obj.isParty = true;
                        objp.ischeck = true;
                        break;
                    }
                }
            }
        }
    }

    /**
     * Unlike setIsParty, this only ever sets isParty to true and never clears it or uses ischeck.
     */
    public void setObjParty(MainObject obj) {
        for (int i = 0; i < vecPartys.size(); i++) {
            ObjectParty objp = (ObjectParty) vecPartys.elementAt(i);
            if (objp.name.compareTo(obj.name) == 0) {
                obj.isParty = true;
                return;
            }
        }
    }
}
