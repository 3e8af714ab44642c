/*
 * Checks UI rules without a server. Harness sets up the client, and a Screen subclass records
 * which command method it received and passes frames to the TField or Scroll under test. Each test
 * drives input through Harness or GameCanvas and asserts on the resulting state. The remaining
 * tests build tabs directly and set their state to the case being checked.
 */
package BraviVik;

import static org.junit.Assert.*;

import CLib.TField;
import CLib.mFont;
import CLib.mVector;
import CLib.myEditText;
import GameObjects.MainQuest;
import GameScreen.MainScreen;
import Main.GameCanvas;
import Main.Harness;
import android.view.inputmethod.EditorInfo;
import com.fensadex.knightage.TemCanvas;
import com.fensadex.knightage.TemMidlet;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Commands reaching whom they belong to, a text field's tap and typed edit, a list's scroll limits. */
@RunWith(RobolectricTestRunner.class)
public class UiRulesTest {
    /** A screen that notes what reaches it and hands the frame to the parts under test. */
    static class Screen extends MainScreen {
        /**
         * got holds the last command as text, such as "pointer 7,3" or "tab 4,0", so the tests
         * compare strings.
         */
        String got;
        TField field;
        Scroll scroll;

        public void commandPointer(int i, int sub) { got = "pointer " + i + "," + sub; }
        public void commandPointer(int i, Object o) { got = "pointer " + i + "," + o; }
        public void commandTab(int i, int sub) { got = "tab " + i + "," + sub; }

        public void update() {
            if (scroll != null) scroll.updateKey();
        }

        public void updatePointer() {
            super.updatePointer();
            if (field != null) field.updatePoiter();
        }
    }

    Screen screen = new Screen();

    @Before
    public void setUp() {
        Harness.init();
        // Every test starts with this screen showing, so commands with no listener reach it.
        screen.Show();
    }

    @Test
    public void aCommandReachesItsListenerElseTheOneThatShowsIt() {
        Screen owner = new Screen();
        // With a listener given, perform calls that listener's commandPointer with the index and
        // the sub value or object.
        new iCommand("a", 7, 3, owner).perform();
        assertEquals("pointer 7,3", owner.got);
        new iCommand("b", 43, "x", owner).perform();
        assertEquals("pointer 43,x", owner.got);

        screen.center = new iCommand("c", 4);
        screen.center.setPos(160, 200, null, "c");
        // A drag that starts and ends at the same point acts as a tap on the command.
        Harness.drag(160, 200, 160, 200);
        assertEquals("tab 4,0", screen.got);

        GameCanvas.start_Ok_Dialog("x");
        iCommand close = ((MsgDialog) GameCanvas.currentDialog).center;
        Harness.drag(close.xCmd, close.yCmd, close.xCmd, close.yCmd);
        assertNull(GameCanvas.currentDialog);
        // got still has its earlier value, so the dialog's close command did not reach the screen.
        assertEquals("tab 4,0", screen.got);
    }

    @Test
    public void aTapOpensTheEditAndTheTypedTextComesBack() {
        TemMidlet act = Robolectric.buildActivity(TemMidlet.class).get();
        // The activity goes into the statics the edit code reads, and any edit left over from
        // another test is cleared.
        TemCanvas.Context = TemCanvas.CanvasAct = TemMidlet.instance = act;
        TemMidlet.currentEditText = null;
        TField f = screen.field = new TField(10, 10, 60);
        Harness.drag(15, 20, 30, 20); // a drag is no tap
        assertNull(TemMidlet.currentEditText);
        // The same press without moving opens an edit tied to the field by its ID.
        Harness.drag(15, 20, 15, 20);
        myEditText edit = TemMidlet.currentEditText;
        assertEquals(f.ID, edit.ID);
        assertTrue(f.isFocus);
        edit.setText("abc");
        // The done action copies the text into the field and takes its focus away.
        edit.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("abc", f.getText());
        assertFalse(f.isFocus);
    }

    /** 12 rows of 14 px in a 100 px view scroll by 68 at most; a press outside scrolls nothing. */
    @Test
    public void aListScrollsWithinItsLimits() {
        Scroll s = screen.scroll = new Scroll();
        s.setStyle(12, 14, 0, 100, 100, 100, true, 1);
        // Example: the content is 12*14 = 168 px against a 100 px view, so the offset stops at 68.
        // Dragging up 150 from y 150 reaches that limit, and dragging down 130 from y 110 stops at
        // 0.
        int[][] drags = {{150, 0, 68}, {110, 240, 0}, {50, 0, 0}}; // press y, drag to y, offset
        for (int[] d : drags) {
            GameCanvas.pointerPressed(50, d[0]);
            // update runs after every pointer step because Screen.update is what lets the scroll
            // act on the input.
            GameCanvas.update();
            GameCanvas.pointerDragged(50, d[1]);
            GameCanvas.update();
            assertEquals(d[2], s.list.cmx);
            // Each drag is released before the next one, so the next press starts a new gesture.
            GameCanvas.pointerReleased(50, d[1]);
            GameCanvas.update();
        }
    }

    /** On the finished-quests sub-tab a selected row is no quest in progress, so cancel has nothing to cancel. */
    @Test
    public void aFinishedQuestRowSelectsNoQuestToCancel() {
        MainQuest.vecQuestDoing_Main.addElement(new MainQuest((short) 1, true, "doing", "d", (byte) 0, "i"));
        MainQuest.vecQuestFinish.addElement(new MainQuest((short) 2, true, "done", (byte) 0, "npc", "d"));
        TabQuest t = new TabQuest("");
        t.tabSelect = 1;
        t.idSelect = 0;
        t.setPaint();
        assertNull(t.questCurrent);
        // The quest vectors are static, so the test removes what it added.
        MainQuest.vecQuestDoing_Main.removeAllElements();
        MainQuest.vecQuestFinish.removeAllElements();
    }

    /** With keys, the glass pick is offered once the shuffle has ended, not before. */
    @Test
    public void aLotteryShuffleOffersTheGlassPickWhenItEnds() {
        // isTouch is set to false for the key path and set back to true at the end.
        GameCanvas.isTouch = false;
        TabLottery t = new TabLottery("", new mVector(), TabLottery.SECTION_LOTTERY_DRAWING);
        TabLottery.isReady = true;
        t.commandPointer(0, 0);
        t.update();
        assertNull(t.center);
        for (int i = 0; i < 5000 && t.center == null; i++) t.update();
        assertNotNull("no glass pick offered", t.center);
        assertEquals(3, t.center.indexMenu);
        GameCanvas.isTouch = true;
    }

    /** Gem merging needs no target item: its run ends without one. */
    @Test
    public void aGemMergeEndsWithoutATargetItem() {
        TabRebuildItem t = new TabRebuildItem("", TabRebuildItem.TYPE_GHEP_NGOC);
        TabRebuildItem.itemRe = null;
        TabRebuildItem.isBeginEff = 6;
        t.update();
        assertEquals(0, TabRebuildItem.isBeginEff);
    }

    /** A word too long for the width is cut into pieces that keep every letter. */
    @Test
    public void aLongWordSplitKeepsEveryLetter() {
        String word = "abcdefghijklmnopqrstuvwxyz0123456789";
        String[] parts = mFont.tahoma_7_black.splitFontArray(word, 10);
        assertTrue(parts.length > 1);
        // Joining the pieces must give back the whole word, so no letter was dropped at a cut.
        assertEquals(word, String.join("", parts));
    }
}
