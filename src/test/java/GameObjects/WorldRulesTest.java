/*
 * Checks world rules: distance and direction, a player walking its route through
 * GameCanvas.update, the monster class built for each catalogue move type, a duel message updating
 * a player, and a tool pet following its owner. setUp loads a 10 x 10 map and empties
 * GameScreen_2.Vecplayers. That shared list is filled by both addPlayer and createMonster, so
 * tests read new objects from its end and count its size.
 */
package GameObjects;

import static org.junit.Assert.*;

import GameScreen.GameScreen_2;
import Main.GameCanvas;
import Main.Harness;
import net.Message;
import netcommand.Cmd_Message;
import netcommand.global.GlobalMessageHandler;
import netcommand.global.ReadMessenge;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Distance and direction to a target, walking a route to its end, a monster per catalogue move type. */
@RunWith(RobolectricTestRunner.class)
public class WorldRulesTest {

    @Before
    public void setUp() {
        Harness.init();
        Harness.map(10, 10);
        GameScreen_2.Vecplayers.removeAllElements();
    }

    @Test
    public void distanceAndDirectionToATarget() {
        // A 3-4-5 triangle gives exactly 5.
        assertEquals(5, MainObject.getDistance(0, 0, 3, 4));
        assertEquals(2, MainObject.getDistance(0, 0, -2, -2)); // 2.83, rounded down
        // From (100,100) the larger offset picks the axis: (40,110) has dx -60, so direction 2;
        // (160,90) has dx +60, so 3; (105,30) has dy -70, so 1; (95,170) has dy +70, so 0.
        int[][] to = {{40, 110, 2}, {160, 90, 3}, {105, 30, 1}, {95, 170, 0}}; // from (100, 100): x, y, direction
        for (int[] t : to) assertEquals(t[2], MainObject.getDirection(100, 100, t[0], t[1]));
    }

    /**
     * Through the game loop; tiles of 24 px, each waypoint a tile's centre: along x first, then y.
     * The last leg ends under a dialog, which takes the input: the player still stops.
     */
    @Test
    public void thePlayerWalksItsRouteAndStopsAtItsEnd() {
        // Pixel (36,36) is the centre of tile (1,1) with 24 px tiles.
        Player p = GameScreen_2.player = new Player(1, (byte) 0, "me", 36, 36);
        p.hp = p.maxHp = p.mp = p.maxMp = 100;
        GameScreen_2.addPlayer(p);
        GameScreen_2.gI().Show();
        // Each waypoint is packed as tx << 8 | ty, here tiles (2,1), (3,1) and (3,2), whose
        // centres are (60,36), (84,36) and (84,60).
        p.posTransRoad = new short[] {2 << 8 | 1, 3 << 8 | 1, 3 << 8 | 2};
        // Eight updates cover the 48 px along x to (84,36), four more the 24 px down to (84,60),
        // and three more check the player stays there.
        int[][] at = {{8, 84, 36}, {4, 84, 60}, {3, 84, 60}}; // after n more updates: x, y
        for (int[] a : at) {
            // The dialog opens just before the last leg, so the player must still finish and stop
            // while the dialog takes the input.
            if (a[0] == 4) Main.GameCanvas.start_Ok_Dialog("x");
            for (int i = 0; i < a[0]; i++) Main.GameCanvas.update();
            assertEquals(a[1], p.x);
            assertEquals(a[2], p.y);
        }
        assertNull(p.posTransRoad);
        assertTrue(p.vx == 0 && p.vy == 0 && p.Action == 0);
    }

    @Test
    public void aMonsterIsBuiltForEachCatalogueMoveType() {
        // Expected class for move types 0 to 19; any type not set below stays MonsterWalk.
        Class<?>[] byType = new Class<?>[20];
        java.util.Arrays.fill(byType, MonsterWalk.class);
        for (int t : new int[] {3, 5, 8, 10, 19}) byType[t] = MonsterFly.class;
        byType[7] = MonsterQuest.class;
        byType[13] = MonsterBox.class;
        byType[14] = Monstervantieu.class;
        byType[15] = Minuong.class;
        MainMonster.VecCatalogyMonSter.removeAllElements();
        for (int t = 0; t < 21; t++) {
            // Entry t = 20 has id 110 with move type 13, yet Monsterplus is expected instead of
            // MonsterBox, so that id takes precedence over the type.
            CatalogyMonster c = new CatalogyMonster((short) (t == 20 ? 110 : 50 + t), (short) 0, 0, (byte) (t == 20 ? 13 : t), "m");
            c.maxHp = 90;
            c.lv = 7;
            MainMonster.VecCatalogyMonSter.addElement(c);
            MainMonster.createMonster(t, 24, 24, c.id);
            // createMonster appends to Vecplayers, so the last element is the monster just made.
            MainObject m = GameScreen_2.Vecplayers.lastElement() instanceof MainObject ? (MainObject) GameScreen_2.Vecplayers.lastElement() : null;
            assertEquals("type " + t, t == 20 ? Monsterplus.class : byType[t], m.getClass());
            // The monster id is t, and the hp 90 and level 7 come from the catalogue entry whose
            // id it keeps.
            assertTrue(m.ID == t && m.maxHp == 90 && m.Lv == 7 && ((MainMonster) m).catalogyMonster == c.id);
        }
        // Looks up object 15 with kind 1, the same kind the quest and skill tests use for
        // monsters; move type 15 made it a Minuong.
        assertTrue(MainObject.get_Object(15, (byte) 1).isMiNuong());
        MainMonster.createMonster(99, 24, 24, 999); // an unknown catalogue id
        // An unknown catalogue id adds nothing, so the 21 monsters built in the loop remain.
        assertEquals(21, GameScreen_2.Vecplayers.size());
    }

    /** A duel update (type 0) gives a player's remaining hp and mp. */
    @Test
    public void aDuelUpdateSetsThePlayersHpAndMp() throws Exception {
        Player o = new Player(7, (byte) 0, "foe", 60, 36);
        o.hp = o.maxHp = o.mp = o.maxMp = 100;
        GameScreen_2.addPlayer(o);
        // Payload in order: sub-type byte 0, player id short 7, hp int 40, mp int 25.
        Message m = new Message(Cmd_Message.COMPETITION);
        m.writer().writeByte(0);
        m.writer().writeShort(7);
        m.writer().writeInt(40);
        m.writer().writeInt(25);
        // A fresh ReadMessenge is installed on GameCanvas before the handler is called.
        GameCanvas.readMessenge = new ReadMessenge();
        GlobalMessageHandler.gI().onMessage(m);
        // Only the current hp and mp change; both maxima stay 100.
        assertArrayEquals(new int[] {40, 100, 25, 100}, new int[] {o.hp, o.maxHp, o.mp, o.maxMp});
    }

    /** A tool pet waiting on its last waypoint, none left, follows its owner walking off. */
    @Test
    public void aWaitingToolPetFollowsItsOwnerWalkingOff() {
        Player o = new Player(1, (byte) 0, "me", 36, 36);
        // The owner starts at (36,36); the final assert expects the pet to start at or below x 36.
        PetTool t = new PetTool(o, (short) 9, (byte) -1, (byte) -1, (byte) 1);
        t.clearWayPoints();
        // With no waypoints left and state 4 set, the pet is in the waiting case this test covers.
        t.setState((byte) 4);
        o.x = 120;
        // Action 1 marks the owner as walking, and its x of 120 is far from the pet.
        o.Action = 1;
        t.update();
        // One update switches the pet to state 1 and anchors it at the owner's x of 120.
        assertEquals(1, t.state);
        assertEquals(120, t.xAnchor);
        for (int i = 0; i < 5; i++) t.update();
        // Five more updates are enough for the pet to move right, towards that anchor.
        assertTrue(t.x > 36);
    }
}
