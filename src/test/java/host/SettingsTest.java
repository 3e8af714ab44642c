/*
 * Turns on the keypad layout from the quick bar, exits, and checks that the process was killed and
 * the wake lock released. It then starts the activity again in the same JVM, checks that the wake
 * lock follows pause and resume, and logs in with the saved login. The static field is set back to
 * false by hand in between, so the last assertion holds only if the setting comes back from the
 * records the server holds.
 */
package host;

import static host.Driver.*;
import static org.junit.Assert.*;

import CLib.Session_ME;
import GameScreen.PaintInfoGameScreen;
import android.os.Process;
import com.fensadex.knightage.TemMidlet;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowProcess;
import stubserver.StubServer;
import stubserver.World;

/** Settings kept in the records the server holds for the client. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsTest {
    @Test
    public void theKeypadLayoutHoldsAfterTheProgramIsStartedAgain() throws Exception {
        StubServer server = StubServer.start(0, 0, new World());
        try {
            enterWorld(server, "demo");
            assertFalse(PaintInfoGameScreen.isLevelPoint);
            tap(320, 351); // the quick bar
            frames(15);
            tap(440, 340); // its touch/keypad choice
            assertTrue(PaintInfoGameScreen.isLevelPoint);
            exit();
            // Robolectric's shadows record the killed pid and the latest wake lock, so both can be
            // checked after exit.
            assertTrue(ShadowProcess.wasKilled(Process.myPid()));
            assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
            // a new process begins with the field's own value; this JVM still holds the old one
            PaintInfoGameScreen.isLevelPoint = false;
            ActivityController<TemMidlet> app = start();
            // Pausing releases the lock and resuming takes it again; each step reads the latest
            // wake lock.
            app.pause(); // in the background the screen need not stay on; back in front, it does
            assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
            app.resume();
            assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
            waitfor("List_Ip_Server_Screen");
            tap(320, 194); // the saved login logs in by itself
            toTheMap();
            // Checks the value set before the exit, restored after the login.
            assertTrue(PaintInfoGameScreen.isLevelPoint);
        } finally {
            Session_ME.gI().close();
            server.stop();
        }
    }
}
