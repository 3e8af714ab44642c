/*
 * Keeps the player's quests in four shared static lists and builds the NPC talks for them. Every
 * public constructor runs the private one, which stores the detail and splits it into lines of
 * Item.W_CONTENT width. beginQuest opens an accept or hand-in talk, and the chosen command comes
 * back to commandPointer, which sends the action to the server and clears the player's
 * currentQuest. The kill and pickup hooks feed addProgress, which raises counters in both
 * in-progress lists; getStrShowDialog then turns those counters into the progress text.
 */
package GameObjects;

import CLib.mFont;
import CLib.mVector;

import BraviVik.TabQuest;
import BraviVik.iCommand;

import GameScreen.GameScreen_2;

import Main.GameCanvas;

import Model.AvMain;
import Model.T;

import netcommand.global.GlobalService;

/**
 * A quest from QUEST (ReadMessenge.onReceiveInfoQuest): offered (vecQuestList, taken at
 * idNPC_From), finished and waiting to be handed in (vecQuestFinish, at idNPC_To), or in
 * progress (vecQuestDoing_Main / _Sub). An in-progress quest of typeQuest 0 (items) or 1
 * (monsters, by catalogue id) counts mQuestGot[i] of mtotalQuest[i] for each mIdQuest[i];
 * typeQuest 2 only shows its text.
 */
public class MainQuest extends AvMain {

    /**
     * A typeQuest of -1, the field default, marks an offered or finished quest: getStrShowDialog
     * shows only its detail, and addProgress never matches it.
     */
    public static final byte TYPE_ITEM = 0, TYPE_MONSTER = 1, TYPE_INFO = 2;
    /** Actions of GlobalService.quest (TabQuest sends 2 to cancel). */
    public static final byte ACCEPT = 0, FINISH = 1;

    /**
     * These lists are shared by all quests. beginQuest tells an offer from a hand-in by membership
     * in vecQuestList, and addProgress scans only the two Doing lists.
     */
    public static mVector vecQuestList = new mVector("MainQuest vecQuestList"),
            vecQuestFinish = new mVector("MainQuest vecQuestFinish"),
            vecQuestDoing_Main = new mVector("MainQuest vecQuestDoing_Main"),
            vecQuestDoing_Sub = new mVector("MainQuest vecQuestDoing_Sub");

    public short ID;
    public boolean isMain;
    public String name, npcFrom, npcTo;
    /** NPC ids; -1 when the server names none. */
    public int idNPC_From = -1, idNPC_To = -1;
    public byte typeQuest = -1, indexInfo;
    /**
     * These are parallel arrays read at the same index i. mQuestGot and mtotalQuest must be at
     * least as long as mIdQuest, because every loop runs to mIdQuest.length. They stay null for
     * typeQuest 2.
     */
    public short[] mIdQuest, mQuestGot, mtotalQuest;
    /** Detail text in lines (finished quests list them in the quest tab). */
    public String[] mstrHelp = new String[0];
    /**
     * strShowDialog is rebuilt by each call to getStrShowDialog. strShortDetail is only set by the
     * constructor.
     */
    public String strShortDetail = "", strShowDialog = "";
    public int layout;

    /** Offered quest. */
    public MainQuest(short id, boolean isMain, String name, byte idNPC_From, String npcFrom, byte idNPC_To, String npcTo) {
        // An offered quest's detail is its name, then a line of T.trochuyenvoi followed by the
        // receiving NPC's name. The byte NPC ids widen to int, so a byte -1 stays -1.
        this(id, isMain, name, name + "\n" + T.trochuyenvoi + npcTo);
        this.idNPC_From = idNPC_From;
        this.npcFrom = npcFrom;
        this.idNPC_To = idNPC_To;
        this.npcTo = npcTo;
    }

    /** Finished quest, handed in at idNPC_To. */
    public MainQuest(short id, boolean isMain, String name, byte idNPC_To, String npcTo, String detail) {
        this(id, isMain, name, detail);
        this.idNPC_To = idNPC_To;
        this.npcTo = npcTo;
    }

    /**
     * Quest in progress of typeQuest 0 or 1 (layout is that same kind as sent); it is handed in
     * to the NPC idNPC (the byte the server sends after the detail).
     */
    public MainQuest(short id, boolean isMain, String name, String detail, byte typeQuest, String npcTo, byte idNPC,
            short[] idObj, short[] numDone, short[] numTodo, int layout) {
        this(id, isMain, name, detail);
        this.typeQuest = typeQuest;
        this.npcTo = npcTo;
        idNPC_To = idNPC;
        mIdQuest = idObj;
        mQuestGot = numDone;
        mtotalQuest = numTodo;
        this.layout = layout;
    }

    /** Quest in progress that only shows a text (typeQuest 2): its detail, then info. */
    public MainQuest(short id, boolean isMain, String name, String detail, byte indexInfo, String info) {
        // The info goes on its own line, so mstrHelp splits the detail and the info together.
        this(id, isMain, name, detail + "\n" + info);
        typeQuest = TYPE_INFO;
        this.indexInfo = indexInfo;
    }

    private MainQuest(short id, boolean isMain, String name, String detail) {
        ID = id;
        this.isMain = isMain;
        this.name = name;
        strShortDetail = strShowDialog = detail;
        // The text is split only here, so later changes to strShortDetail do not reach mstrHelp.
        mstrHelp = mFont.tahoma_7_white.splitFontArray(detail, Item.W_CONTENT);
    }

    /** The detail, then one "name: got/total" line per thing to collect or kill. */
    public String getStrShowDialog() {
        // The text restarts from strShortDetail on every call, so repeated calls never stack
        // progress lines. For example, a monster quest "Hunt" needing 10 of one kind with 3 done
        // gives "Hunt", then the T.mucdohoanthanh line, then " <monster name>: 3/10".
        strShowDialog = strShortDetail;
        if (typeQuest == TYPE_ITEM || typeQuest == TYPE_MONSTER) {
            strShowDialog += "\n " + T.mucdohoanthanh;
            for (int i = 0; i < mIdQuest.length; i++) {
                strShowDialog += "\n " + getNameObj(i) + ": " + mQuestGot[i] + "/" + mtotalQuest[i];
            }
        }
        return strShowDialog;
    }

    /**
     * A monster name comes from its catalogue entry and an item name from TabQuest.nameItemQuest
     * by id. An unknown catalogue, a missing table or an id past the table's end gives an empty
     * name.
     */
    String getNameObj(int i) {
        if (typeQuest == TYPE_MONSTER) {
            CatalogyMonster c = MainMonster.getCatalogyMonster(mIdQuest[i]);
            return c != null ? c.name : "";
        }
        return TabQuest.nameItemQuest != null && mIdQuest[i] < TabQuest.nameItemQuest.length ? TabQuest.nameItemQuest[mIdQuest[i]] : "";
    }

    /**
     * Opens the NPC talk for an offered quest (accept) or a finished one (hand in). The player
     * keeps it as currentQuest, which holds back focus and skills until the talk closes.
     */
    public void beginQuest() {
        // Only membership in the offer list decides the button text, the action and which NPC
        // speaks; any other quest is treated as a hand-in.
        boolean isOffer = vecQuestList.contains(this);
        mVector cmds = new mVector("MainQuest cmd");
        // The command holds ACCEPT or FINISH, the action byte GlobalService.quest expects, with
        // this quest as the object that handles it.
        cmds.addElement(new iCommand(isOffer ? T.nhan : T.hoanthanh, isOffer ? ACCEPT : FINISH, this));
        GameScreen_2.player.currentQuest = this;
        Player.timeQuest = 0;
        // An offer is told by the giving NPC and a hand-in by the receiving one.
        GameCanvas.menu2.startAt_NPC(cmds, strShortDetail, isOffer ? idNPC_From : idNPC_To, (byte) 2, false, 0);
    }

    /** The progress of a quest in progress, told by the NPC it is handed in to. */
    public void show_Info_Quest_Doing() {
        GameCanvas.menu2.startAt_NPC(null, getStrShowDialog(), idNPC_To, (byte) 2, false, 0);
    }

    @Override
    public void commandPointer(int index, int subIndex) {
        // Sends 0 for a main quest and 1 for a sub quest, with the index as the action.
        // currentQuest is then cleared before the menu closes, which releases focus and skills.
        GlobalService.gI().quest(ID, (byte) (isMain ? 0 : 1), (byte) index);
        GameScreen_2.player.currentQuest = null;
        GameCanvas.menu2.doCloseMenu();
    }

    /** A monster (object id) killed by the player counts for every quest that asks for its kind. */
    public static void updateQuestKillMonster(int idMonster) {
        // Looks the id up among objects of type 1. Anything that is not a MainMonster, or is
        // missing, counts for nothing. Progress is matched by catalogue kind, not by the single
        // monster.
        MainObject m = MainObject.get_Object(idMonster, (byte) 1);
        if (m instanceof MainMonster) {
            addProgress(TYPE_MONSTER, ((MainMonster) m).catalogyMonster, m.name);
        }
    }

    /** A quest item picked up by the player (its id is the dropped item's imageId). */
    public static void updateQuestGetItem(int imageId, String name) {
        addProgress(TYPE_ITEM, imageId, name);
    }

    /** Counts one more of idObj in each quest in progress that still needs it, and says so. */
    static void addProgress(byte type, int idObj, String name) {
        // Pass k=0 scans the main quests and k=1 the sub quests, so one kill can count in both.
        for (int k = 0; k < 2; k++) {
            mVector v = k == 0 ? vecQuestDoing_Main : vecQuestDoing_Sub;
            for (int j = 0; j < v.size(); j++) {
                MainQuest q = (MainQuest) v.elementAt(j);
                // The type test comes first in the loop condition. A quest of another type,
                // including typeQuest 2 whose mIdQuest is null, is skipped before its array is
                // read.
                for (int i = 0; q.typeQuest == type && i < q.mIdQuest.length; i++) {
                    // Counting stops at the total. For example, 9/10 becomes 10/10 and shows
                    // "name: 10/10"; the next kill changes nothing and shows no message. A quest
                    // listing the same id twice counts in both slots.
                    if (q.mIdQuest[i] == idObj && q.mQuestGot[i] < q.mtotalQuest[i]) {
                        q.mQuestGot[i]++;
                        GameCanvas.addInfoChar(name + ": " + q.mQuestGot[i] + "/" + q.mtotalQuest[i]);
                    }
                }
            }
        }
    }
}
