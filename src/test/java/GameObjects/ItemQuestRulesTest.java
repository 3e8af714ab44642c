/*
 * Checks item lookup, an item's info lines and colours, quest kill counting, and quest menu picks
 * on empty lists, all under Robolectric. setUp loads the fonts and texts, builds the game screen
 * singleton and places a player at (36,36); the item-info test reads that player's level and
 * class. The potion and sword helpers build MainItem objects that differ only by id and info list.
 * The inventory, monster catalogue, object list and quest lists are shared statics, so each test
 * empties the ones it uses before filling them.
 */
package GameObjects;

import static org.junit.Assert.*;

import BraviVik.iCommand;
import GameScreen.GameScreen_2;
import Main.Harness;
import Model.InfocontenNew;
import Model.T;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Finding an item by id and category, the lines and colours an item shows, a quest's progress. */
@RunWith(RobolectricTestRunner.class)
public class ItemQuestRulesTest {

    @Before
    public void setUp() {
        Harness.init();
        GameScreen_2.gI();
        // The sword's required-level and class lines are coloured by comparing against this
        // player, so it must exist before any MainItem with infos is built.
        GameScreen_2.player = new Player(1, (byte) 0, "me", 36, 36);
    }

    static MainItem potion(int id) {
        return new MainItem((short) id, (short) 0, "p" + id, "", 1, Item.CAT_POTION, 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0);
    }

    static MainItem sword(int id, MainInfoItem... infos) {
        return new MainItem(id, "Sword", 0, 3, 0, 1, Item.CAT_EQUIP, infos, 0, false, -1, 0, (short) 10, (byte) 0, (byte) 0, 0, (byte) 0, (byte) 0);
    }

    @Test
    public void anItemIsFoundByIdAndCategory() {
        // a and b share id 5 but not category, so a lookup must match both values to tell them
        // apart.
        MainItem a = potion(5), b = sword(5), c = potion(7);
        Item.VecInvetoryPlayer.removeAllElements();
        Item.VecInvetoryPlayer.addElement(a);
        Item.VecInvetoryPlayer.addElement(b);
        Item.VecInvetoryPlayer.addElement(c);
        assertSame(a, Item.getItemInventory(Item.CAT_POTION, 5));
        assertSame(b, Item.getItemInventory(Item.CAT_EQUIP, 5));
        assertSame(c, Item.getItemInventory(Item.CAT_POTION, 7));
        // Id 7 exists only as a potion, so asking for it as equipment gives null rather than the
        // first id match.
        assertNull(Item.getItemInventory(Item.CAT_EQUIP, 7));
    }

    /** Infos in their colours (percents in tenths), gem holes apart, the level the player lacks in red (6). */
    @Test
    public void anItemShowsItsInfoLinesInTheirColours() {
        Item.nameInfoItem = new String[] {"Atk", "Def", "Crit"};
        Item.colorInfoItem = new byte[] {0, 1, 6};
        Item.isPercentInfoItem = new byte[] {0, 0, 1};
        GameScreen_2.player.Lv = 5;
        GameScreen_2.player.clazz = 1;
        // Info 2 is flagged as a percent, so its 257 tenths reads "25,7%" with a comma. The two
        // infos with id 255 go to moreContenGem rather than mcontent, one per entry. The sword
        // needs level 10 against the player's 5, so that line is coloured 6; class 1 matches, so
        // its line gets colour 0.
        MainItem s = sword(1, new MainInfoItem(0, 120), new MainInfoItem(2, 257), new MainInfoItem(255, 23), new MainInfoItem(255, -1));
        assertEquals("Sword +3", s.itemName);
        assertArrayEquals(new String[] {"Atk: 120", "Crit: 25,7%"}, s.mcontent);
        assertArrayEquals(new int[] {0, 6}, s.mColor);
        assertEquals(2, s.moreContenGem.size());
        assertEquals(-1, ((InfocontenNew) s.moreContenGem.elementAt(1)).idimage);
        assertArrayEquals(new String[] {T.LVyeucau + 10, T.mClass[1]}, s.mPlusContent);
        assertArrayEquals(new int[] {6, 0}, s.mPlusColor);
    }

    @Test
    public void aKilledMonsterCountsForTheQuestThatAsksForItsKind() {
        MainMonster.VecCatalogyMonSter.removeAllElements();
        MainMonster.VecCatalogyMonSter.addElement(new CatalogyMonster((short) 7, (short) 0, 0, (byte) 0, "Wolf"));
        GameScreen_2.Vecplayers.removeAllElements();
        // Adds monster 40, whose catalogue kind 7 is the kind the quest asks for.
        MainMonster.createMonster(40, 24, 24, 7);
        // The asserts expect a count of 3 after the two kills below, and a dialog line ending
        // "Wolf: 3/3".
        MainQuest q = new MainQuest((short) 1, true, "Hunt", "Kill wolves", MainQuest.TYPE_MONSTER, "Npc", (byte) 2,
                new short[] {7}, new short[] {2}, new short[] {3}, 1);
        MainQuest.vecQuestDoing_Main.removeAllElements();
        MainQuest.vecQuestDoing_Main.addElement(q);
        // The call is given the monster's id, not its kind; the count still rises, so the kind is
        // looked up from the monster.
        MainQuest.updateQuestKillMonster(40);
        MainQuest.updateQuestKillMonster(40);
        assertEquals(3, q.mQuestGot[0]);
        assertTrue(q.getStrShowDialog().endsWith("Wolf: 3/3"));
    }

    /** A quest menu entry picked after its list emptied (the entry index now equals the size) does nothing. */
    @Test
    public void aQuestPickedAfterItsListEmptiedIsIgnored() {
        // The NPC stands at pixel (48,72), so a map has to be loaded before it is built.
        Harness.map(10, 10);
        NPC n = new NPC("Npc", "npc", (byte) 5, (byte) -1, (short) 48, (short) 72, (byte) 1, (byte) 1, (byte) 1);
        MainQuest.vecQuestList.removeAllElements();
        MainQuest.vecQuestFinish.removeAllElements();
        MainQuest.vecQuestDoing_Main.removeAllElements();
        MainQuest.vecQuestDoing_Sub.removeAllElements();
        // Picks entry 0 of each of the four emptied lists, so every index equals the list's size
        // of 0; the test passes only if no perform call throws.
        for (int list = 0; list < 4; list++) new iCommand("q", list, 0, n).perform();
    }
}
