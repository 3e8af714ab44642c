/*
 * Runs the app under Robolectric as a device would, stepping frames itself instead of TemCanvas's
 * loop. run reads the script, resuming at a saved line with the app's files put back if a previous
 * run ended at exit, then calls start and dispatches each line to the helpers. The helpers tap,
 * key, type, frames and waitfor are static and shared, so ClanTest imports them to drive the app
 * the same way. Each helper ends by running frames, so the app handles every input before the next
 * one; paint reuses one bitmap.
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import CLib.Main_2;
import CLib.Session_ME;
import CLib.mSound;
import Main.GameCanvas;
import android.graphics.Bitmap;
import android.content.Intent;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.Process;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import com.fensadex.knightage.TemCanvas;
import com.fensadex.knightage.TemMidlet;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowProcess;

/**
 * The host's part of the start: builds TemMidlet, runs its frames itself (TemCanvas's loop
 * stopped) and plays the script named by -Dscript, one command a line (see README):
 * tap X Y [FRAMES] | key CODE [FRAMES] | type TEXT | wait N | waitfor ScreenClass | shot FILE.PNG | login USER | store N
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Driver {
    /**
     * Created at the view's size on the first paint and reused after that.
     */
    static Bitmap screen;
    /** Where the app's files wait between two runs, and the script line the next run begins at. */
    static final Path APPDATA = Paths.get("target/appdata"), RESUME = Paths.get("target/driver.resume");

    @Test
    public void run() throws Exception {
        List<String> lines = Files.readAllLines(Paths.get(System.getProperty("script")));
        int from = 0;
        // The resume file holds the next line's index; it is deleted so a later run starts at 0,
        // and the saved files are copied in before start so the app reads them.
        if (Files.exists(RESUME)) {
            from = Integer.parseInt(Files.readString(RESUME).trim());
            Files.delete(RESUME);
            copyFiles(APPDATA, RuntimeEnvironment.getApplication().getFilesDir().toPath());
        }
        start();
        // from counts every line taken, blank and comment lines too, so after exit it holds the
        // index of the line after it.
        for (String line : lines.subList(from, lines.size())) {
            from++;
            // Splits only at the first space, so type keeps spaces inside its text.
            String[] a = line.trim().split(" ", 2);
            if (a[0].isEmpty() || a[0].startsWith("#")) continue;
            System.out.println("script: " + line);
            String arg = a.length > 1 ? a[1] : "";
            switch (a[0]) {
                case "tap": {
                    String[] t = arg.split(" ");
                    // An optional third number sets how many frames the touch is held, 1 by
                    // default: "tap 320 194 3" holds it for 3.
                    tap(Integer.parseInt(t[0]), Integer.parseInt(t[1]), t.length > 2 ? Integer.parseInt(t[2]) : 1);
                    break;
                }
                case "key": {
                    String[] k = arg.split(" ");
                    // A one-character argument is sent as that character's code, so "key 5" sends
                    // 53; a longer one is parsed as the code itself.
                    key(k[0].length() == 1 ? k[0].charAt(0) : Integer.parseInt(k[0]), k.length > 1 ? Integer.parseInt(k[1]) : 1);
                    break;
                }
                case "type": type(arg); break;
                case "wait": frames(Integer.parseInt(arg)); break;
                case "waitfor": waitfor(arg); break;
                case "shot": shot(arg); break;
                case "back": back(); break;
                // this run ends; the lines after it are for the program started again (start.sh starts
                // this driver again, which puts back the app's files kept in target/appdata)
                case "exit":
                    exit();
                    // Files and the index are saved only when lines remain for the next run.
                    if (from < lines.size()) {
                        copyFiles(RuntimeEnvironment.getApplication().getFilesDir().toPath(), APPDATA);
                        Files.writeString(RESUME, "" + from);
                    }
                    return;
                case "login": login(arg); break;
                // the store the build is for (TemMidlet.currentIAPStore: 0 none, 1 Nokia, 2 Google)
                case "store": TemMidlet.currentIAPStore = Byte.parseByte(arg); break;
                // An unknown command ends the run with an exception naming the line.
                default: throw new IllegalArgumentException(line);
            }
            // what the program handed Android to start (a link, an SMS to send), as a user would see it open
            for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                System.out.println("started: " + i.getAction() + " " + i.getData());
            }
        }
    }

    /** TemMidlet as Android starts it, with the frame thread stopped: frames are run by frame(); its controller pauses and resumes it. */
    public static ActivityController<TemMidlet> start() {
        // Clears earlier kill records so exit reports only this process.
        ShadowProcess.clearKilledProcesses();
        ActivityController<TemMidlet> app = Robolectric.buildActivity(TemMidlet.class).setup();
        // With the loop stopped, only frames() calls update and paint, which keeps runs
        // repeatable.
        TemCanvas.instance.stopLoop();
        // Robolectric's MediaPlayer stand-in fails a seek on a player without a data source
        mSound.isMusic = false;
        // Lets the main looper run the work that setup posted.
        idle();
        return app;
    }

    /** TemMidlet started against the stand-in, logged in as user / 123456, and on the map with its first character. */
    public static void enterWorld(stubserver.StubServer server, String user) throws InterruptedException {
        // Points the server-list request at the stub's HTTP port, before start reads it.
        GameCanvas.linkIP = "http://127.0.0.1:" + server.httpPort() + "/serverlist";
        start();
        login(user);
    }

    /** As a player goes: the one server, user / 123456, the first character, the story if it shows, then the map. */
    public static void login(String user) throws InterruptedException {
        waitfor("List_Ip_Server_Screen");
        // Picks the single server in the list.
        tap(320, 194);
        waitfor("LoginScreen");
        tap(320, 180);
        type(user);
        tap(320, 216);
        type("123456");
        tap(320, 343);
        toTheMap();
    }

    /** From the login on: the first character of the list, its story if it has one, then the map. */
    public static void toTheMap() throws InterruptedException {
        waitfor("SelectCharScreen");
        tap(240, 285);
        // Up to 100 rounds of 10 frames, tapping through the story screen whenever it shows.
        for (int i = 0; i < 100 && !(GameCanvas.currentScreen instanceof GameScreen.GameScreen_2); i++) {
            if (GameCanvas.currentScreen instanceof GameScreen.StoryScreen) tap(320, 329);
            frames(10);
        }
        // Still fails after 60 s if the map never appears.
        waitfor("GameScreen_2");
        frames(20);
    }

    /**
     * The program's own exit (Main_2.exit, GameMidlet.destroy, TemMidlet.onDestroy), which ends with
     * TemMidlet killing its process. Robolectric only records the kill; the process is over from then
     * on, so its socket is closed as the system would close it.
     */
    public static void exit() {
        Main_2.exit();
        System.out.println("exit: TemMidlet killed its process " + ShadowProcess.wasKilled(Process.myPid()));
        // The socket is closed here because the recorded kill does not close it.
        Session_ME.gI().close();
    }

    /** Replaces the files of one folder with another's (the app keeps its records as plain files). */
    static void copyFiles(Path from, Path to) throws Exception {
        Files.createDirectories(to);
        // Emptying the target first keeps no file that the source no longer has.
        for (File f : to.toFile().listFiles()) f.delete();
        for (File f : from.toFile().listFiles()) Files.copy(f.toPath(), to.resolve(f.getName()), StandardCopyOption.REPLACE_EXISTING);
    }

    static void idle() {
        // Advances Robolectric's main looper clock by one frame's delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(TemCanvas.DELAY));
    }

    /** n frames as TemCanvas's loop runs them: an update (an Exception from it printed) and a paint every 50 ms of the clock. */
    public static void frames(int n) throws InterruptedException {
        for (int i = 0; i < n; i++) {
            long t = System.currentTimeMillis();
            try {
                GameCanvas.update();
            } catch (Exception e) {
                e.printStackTrace();
            }
            paint();
            idle();
            // Sleeps for the rest of the frame: with a 50 ms delay and a 20 ms frame it sleeps 30
            // ms; a frame longer than the delay still sleeps 1 ms.
            Thread.sleep(Math.max(1, TemCanvas.DELAY - (System.currentTimeMillis() - t)));
        }
    }

    public static void tap(int x, int y) throws InterruptedException {
        tap(x, y, 1);
    }

    /** A touch at (x, y) held for n frames. */
    public static void tap(int x, int y, int n) throws InterruptedException {
        GameCanvas.pointerPressed(x, y);
        // Press and release come in separate frames; the two frames after the release let the
        // screen act on it.
        frames(n);
        GameCanvas.pointerReleased(x, y);
        frames(2);
    }

    public static void key(int code) throws InterruptedException {
        key(code, 1);
    }

    /** The key held down for n frames. */
    public static void key(int code, int n) throws InterruptedException {
        GameCanvas.keyPressed(code);
        // Held for n frames, then one frame lets the release be handled.
        frames(n);
        GameCanvas.keyReleased(code);
        frames(1);
    }

    /** Android's BACK key, through the activity as a device delivers it. */
    public static void back() throws InterruptedException {
        // Both the down and the up event are sent, as a device sends them.
        TemMidlet.instance.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        TemMidlet.instance.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        frames(2);
    }

    /** Into the edit box that a tap on a text field opened (in place of its text), then Done; keys when none is open. */
    public static void type(String text) throws InterruptedException {
        // Waits up to 100 frames for an edit box that is attached to a parent view.
        for (int i = 0; i < 100 && (TemMidlet.currentEditText == null || TemMidlet.currentEditText.getParent() == null); i++)
            frames(1);
        if (TemMidlet.currentEditText == null) {
            // Without an edit box each character goes in as a key press, using two frames apiece.
            for (char c : text.toCharArray()) key(c);
            return;
        }
        // Replaces the whole text, so any earlier content is dropped.
        TemMidlet.currentEditText.getText().replace(0, TemMidlet.currentEditText.length(), text);
        TemMidlet.currentEditText.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // Waits until the app has closed the box and cleared currentEditText.
        for (int i = 0; i < 100 && TemMidlet.currentEditText != null; i++)
            frames(1);
    }

    /** Frames until the current screen is of the named class (simple name); fails after 60 s. */
    public static void waitfor(String screen) throws InterruptedException {
        // 1200 frames of 50 ms make the 60 s limit.
        for (int i = 0; i < 1200; i++) {
            if (GameCanvas.currentScreen != null && GameCanvas.currentScreen.getClass().getSimpleName().equals(screen))
                return;
            frames(1);
        }
        // The error names the screen actually shown, to point at where the script went astray.
        throw new AssertionError("no " + screen + " on screen; it shows " + GameCanvas.currentScreen);
    }

    /** The activity's whole view: the game and any open edit box. */
    static Bitmap paint() {
        android.view.View v = TemMidlet.mainView;
        if (screen == null)
            screen = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        // Redraws the whole view into the same bitmap on each call.
        v.draw(new Canvas(screen));
        return screen;
    }

    /** The screen as a PNG. */
    public static void shot(String file) throws Exception {
        Bitmap b = paint();
        File f = new File(file).getAbsoluteFile();
        // Parent folders are created so a path into a new folder works.
        f.getParentFile().mkdirs();
        try (FileOutputStream o = new FileOutputStream(f)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            b.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
    }
}
