package Main;

import CLib.mFont;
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

    /** Press, drag to (x2, y2), release there: one input event per frame, as the driver gives them. */
    public static void drag(int x, int y, int x2, int y2) {
        GameCanvas.pointerPressed(x, y);
        GameCanvas.update();
        GameCanvas.pointerDragged(x2, y2);
        GameCanvas.pointerReleased(x2, y2);
        GameCanvas.update();
    }
}
