/*
 * Robolectric tests of skills: a level's MP cost and cooldown, hotkeys holding a skill or potion,
 * the skill and auto records sent through a stub server and loaded back, and how many targets a
 * buff reaches. setUp loads a map and puts a player with 100 hp, mp and PointSucKhoe into
 * Vecplayers, then resets the skill state. tearDown disconnects after every test because two of
 * them connect. level builds an LvSkill from an MP cost and a delay in milliseconds.
 */
package Skill;

import static org.junit.Assert.*;

import BraviVik.MsgDialog;
import BraviVik.TabSkillsNew;
import CLib.mVector;
import GameObjects.CatalogyMonster;
import GameObjects.Item;
import GameObjects.MainItem;
import GameObjects.MainMonster;
import GameObjects.MainObject;
import GameObjects.MainRMS;
import GameObjects.Player;
import GameScreen.GameScreen_2;
import Main.Harness;
import java.util.Arrays;
import netcommand.Cmd_Message;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A skill's level values and cooldown, and hotkeys that hold a skill or a potion. */
@RunWith(RobolectricTestRunner.class)
public class SkillRulesTest {
    Player p;

    @Before
    public void setUp() throws Exception {
        Harness.init();
        Harness.map(10, 10);
        GameScreen_2.Vecplayers.removeAllElements();
        p = GameScreen_2.player = new Player(1, (byte) 0, "me", 36, 36);
        p.hp = p.maxHp = p.mp = p.maxMp = Player.PointSucKhoe = 100;
        GameScreen_2.addPlayer(p);
        // The same call with null clears hotkeys in the record test before they are reloaded.
        TabSkillsNew.loadSkill(null);
    }

    @After
    public void tearDown() {
        Harness.disconnect();
    }

    static LvSkill level(int mp, int delay) {
        LvSkill l = new LvSkill();
        l.mpLost = (short) mp;
        l.delay = delay;
        return l;
    }

    /** Skill 1 at level 2 (20 MP, 2,5 s) on hotkey 0, fired at a monster in reach. */
    @Test
    public void aSkillOnAHotkeyFiresAndCoolsDownByItsLevel() {
        Skill s = new Skill();
        s.Id = 1;
        s.range = 100;
        // Index 1 is level 2: 20 MP and a 2500 ms delay.
        s.mLvSkill = new LvSkill[] {level(10, 1000), level(20, 2500)};
        TabSkillsNew.vecPaintSkill = new mVector();
        TabSkillsNew.vecPaintSkill.addElement(s);
        MainListSkill.setKill((byte) 0);
        // Indexed by skill id; value 2 selects mLvSkill[1].
        Player.mCurentLvSkill[1] = 2;
        MainMonster.VecCatalogyMonSter.addElement(new CatalogyMonster((short) 7, (short) 0, 0, (byte) 0, "Wolf"));
        // The monster stands at (60,36), 24 px from the player, well inside range 100.
        MainMonster.createMonster(40, 60, 36, 7);
        GameScreen_2.ObjFocus = MainObject.get_Object(40, (byte) 1);
        // Hotkey 0 on the current page, Player.levelTab, holds skill 1.
        Player.mhotkey[Player.levelTab][0].setHotKey(1, HotKey.SKILL, (byte) 0);
        assertSame(s, MainListSkill.getSkillFormId(1));
        // true means the skill is ready to fire.
        assertTrue(p.setDelaySkill(1, 0));

        // Firing sets Action 2, starts a 2500 ms delay and takes 100 - 20 = 80 MP.
        p.setActionHotKey(0, false);
        assertEquals(2, p.Action);
        assertEquals(2500, Player.timeDelaySkill[1].limit);
        assertEquals(80, p.mp);
        assertFalse(p.setDelaySkill(1, 0));
        // Moving the start back 2500 ms makes the cooldown look finished, so updateDelaySkill
        // frees the skill.
        Player.timeDelaySkill[1].timebegin -= 2500;
        p.updateDelaySkill();
        assertTrue(p.setDelaySkill(1, 0));
        // 2500 ms is listed as "2,5s", with a comma.
        assertTrue(Arrays.asList(s.mLvSkill[1].getinfo()).contains(Model.T.hoichieu + ": 2,5s"));
    }

    /** Slot 4 of each page keeps an HP potion of the inventory; the record brings the slots back. */
    @Test
    public void aHotkeyHoldsASkillOrAPotion() throws Exception {
        MainItem potion = new MainItem((short) 200, (short) 0, "HP", "", 3, Item.CAT_POTION, 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0);
        Item.VecInvetoryPlayer.removeAllElements();
        Item.VecInvetoryPlayer.addElement(potion);
        // setAddHotKey(0, false) leaves this skill in slot 4; with true it puts potion 200 into
        // slot 4 on every page.
        Player.mhotkey[1][4].setHotKey(3, HotKey.SKILL, (byte) 0);
        Item.setAddHotKey((byte) 0, false);
        assertEquals(HotKey.SKILL, Player.mhotkey[1][4].type);
        Item.setAddHotKey((byte) 0, true);
        for (HotKey[] page : Player.mhotkey) assertTrue(page[4].type == HotKey.POTION && page[4].id == 200);

        Harness.connect();
        // The hp is below the maximum, and the potion hotkey then sends one USE_POTION frame.
        p.hp = 50;
        p.setActionHotKey(4, false);
        assertArrayEquals(new byte[] {Cmd_Message.USE_POTION, 0, (byte) 200}, Harness.next());

        Player.mhotkey[0][0].setHotKey(5, HotKey.SKILL, (byte) 0);
        // The frame starts with a fixed five-byte header; the bytes after it are the record that
        // setLoadRMS reads back below.
        TabSkillsNew.saveSkill();
        byte[] f = Harness.next();
        assertArrayEquals(new byte[] {Cmd_Message.SAVE_RMS, 0, MainRMS.SKILL, 0, 60}, Arrays.copyOf(f, 5));
        // Everything is cleared first, so the asserts show what the record itself restores.
        TabSkillsNew.loadSkill(null);
        MainRMS.setLoadRMS(MainRMS.SKILL, Arrays.copyOfRange(f, 5, f.length));
        assertTrue(Player.mhotkey[0][0].type == HotKey.SKILL && Player.mhotkey[0][0].id == 5);
        assertTrue(Player.mhotkey[2][4].type == HotKey.POTION && Player.mhotkey[2][4].id == 200);

        Item.VecInvetoryPlayer.removeAllElements();
        // With the inventory empty, the same call empties slot 4 on every page to NULL.
        Item.setAddHotKey((byte) 0, false);
        for (HotKey[] page : Player.mhotkey) assertEquals(HotKey.NULL, page[4].type);
    }

    /** A buff whose level reaches one target stays on it, though another player stands by; two reach both. */
    @Test
    public void aBuffReachesAsManyTargetsAsItsLevelAllows() {
        Skill s = new Skill();
        s.Id = 2;
        s.typeSkill = 1;
        s.mLvSkill = new LvSkill[] {level(10, 1000)};
        s.mLvSkill[0].nTarget = 1;
        // Players a at x 60 and b at x 70 are both within range 100 of the player at 36.
        s.mLvSkill[0].range_lan = 100;
        TabSkillsNew.vecPaintSkill = new mVector();
        TabSkillsNew.vecPaintSkill.addElement(s);
        Player.mCurentLvSkill[2] = 1;
        Player a = new Player(2, (byte) 0, "a", 60, 36), b = new Player(3, (byte) 0, "b", 70, 36);
        GameScreen_2.addPlayer(a);
        GameScreen_2.addPlayer(b);
        // With nTarget 1 only one player is returned, even with b in range; with 2 both are.
        assertEquals(1, p.setSkillLan(2, a).size());
        s.mLvSkill[0].nTarget = 2;
        assertEquals(2, p.setSkillLan(2, a).size());
    }

    /** The auto record brings every buff's on/off flag back; a shorter one (fewer buffs then) brings what it holds. */
    @Test
    public void theAutoRecordBringsEveryBuffFlagBack() throws Exception {
        TabSkillsNew.vecPaintSkill = new mVector();
        TabSkillsNew.vecPaintSkill.addElement(new Skill());
        // Four buffs; index 1 of each row is its on/off flag.
        MsgDialog.MaxSkillBuff = 4;
        MsgDialog.Autobuff = new int[][] {{1, 1, 0}, {2, 0, 0}, {3, 1, 0}, {4, 1, 0}};
        Player.isAutoBuff = 1;
        Harness.connect();
        MainRMS.setSaveAuto();
        byte[] f = Harness.next();
        assertArrayEquals(new byte[] {Cmd_Message.SAVE_RMS, 0, MainRMS.AUTO, 0, 12}, Arrays.copyOf(f, 5));
        // Flags are cleared so only the record can restore them.
        for (int[] b : MsgDialog.Autobuff) b[1] = 0;
        MainRMS.setLoadRMS(MainRMS.AUTO, Arrays.copyOfRange(f, 5, f.length));
        assertArrayEquals(new int[] {1, 0, 1, 1}, Arrays.stream(MsgDialog.Autobuff).mapToInt(b -> b[1]).toArray());
        for (int[] b : MsgDialog.Autobuff) b[1] = 0;
        // Without the last two bytes, only the first two buffs' flags (1 and 0) come back; buffs 3
        // and 4 keep the cleared 0.
        MainRMS.setLoadRMS(MainRMS.AUTO, Arrays.copyOfRange(f, 5, f.length - 2));
        assertArrayEquals(new int[] {1, 0, 0, 0}, Arrays.stream(MsgDialog.Autobuff).mapToInt(b -> b[1]).toArray());
    }
}
