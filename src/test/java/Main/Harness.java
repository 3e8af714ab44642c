package Main;

import CLib.mFont;
import GameScreen.GameScreen_2;
import IxmeNia.LoadMap;
import Model.Menu2;
import Model.T;
import com.fensadex.knightage.TemMidlet;
import org.robolectric.RuntimeEnvironment;

/** What the tests' screens need without the art: fonts, texts, the menu, a 320x240 touch screen. */
public class Harness {
    public static void init() {
        TemMidlet.asset = RuntimeEnvironment.getApplication().getAssets();
        mFont.init();
        new T();
        GameCanvas.w = 320;
        GameCanvas.h = 240;
        GameCanvas.hw = 160;
        GameCanvas.hh = 120;
        GameCanvas.isTouch = true;
        GameCanvas.menu2 = new Menu2();
        GameCanvas.currentDialog = GameCanvas.subDialog = null;
        GameCanvas.clearAll();
    }

    /** A w x h map of walkable tiles but the blocked ones, given as {tx, ty} pairs, and the game screen. */
    public static LoadMap map(int w, int h, int... blocked) {
        byte[] d = new byte[4 + w * h];
        d[1] = (byte) w;
        d[3] = (byte) h;
        for (int i = 0; i < blocked.length; i += 2) d[4 + blocked[i + 1] * w + blocked[i]] = 1;
        LoadMap.load_Table_Map(new byte[] {0, 1, 2});
        GameCanvas.loadmap = new LoadMap();
        GameCanvas.loadmap.loadmap(d);
        GameCanvas.game = GameScreen_2.gI();
        return GameCanvas.loadmap;
    }

    /** Press, drag to (x2, y2), release there: one input event per frame, as the driver gives them. */
    public static void drag(int x, int y, int x2, int y2) {
        GameCanvas.pointerPressed(x, y);
        GameCanvas.update();
        GameCanvas.pointerDragged(x2, y2);
        GameCanvas.pointerReleased(x2, y2);
        GameCanvas.update();
    }
}
