/*
 * Static switches for the PC build, plus an exit hook that leaves all shutdown work to
 * GameMidlet.destroy.
 */
package CLib;

import Main.GameMidlet;

/** PC-build switches. On Android there is no PC window, so isPC stays false. */
public class Main_2 {
    public static boolean isPC = false;
    /** PC window size level; 1 is the normal size. */
    public static int level;

    /** Ends the app (the PC build restarts it at the new screen size). */
    public static void exit() {
        GameMidlet.destroy();
    }
}
