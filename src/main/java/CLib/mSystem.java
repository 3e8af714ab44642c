/*
 * Static helpers that wrap standard Java calls for time, console output, 2D array creation and
 * garbage collection. The platform checks are fixed false constants and the location getters
 * return "0". split is a literal separator splitter that mFont also uses.
 */
package CLib;

/**
 * Platform helpers: time, debug output, array allocation, and the build's platform flags (all false
 * on Android).
 */
public class mSystem {
    /** Servers from the server list, each {name, host, port}; filled by LogoScreen.getServerList. */
    public static String[][] listServer;
    /**
     * These flags are never set in this class, so they keep their default value of false unless
     * other code sets them.
     */
    public static boolean isIphone, isj2me, isIP_GDX;
    /** Vertical shift of a footstep effect on a sideways step. */
    public static int dyCharStep = 2;

    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    public static void outz(String s) {
        System.out.println(s);
    }

    public static void println(String s) {
        System.out.println(s);
    }

    /** Prints an error line. */
    public static void outloi(String s) {
        System.err.println(s);
    }

    /**
     * Creates a rectangular array with every cell set to 0.
     */
    public static int[][] new_M_Int(int rows, int cols) {
        return new int[rows][cols];
    }

    public static byte[][] new_M_Byte(int rows, int cols) {
        return new byte[rows][cols];
    }

    /**
     * Always false in this build.
     */
    public static boolean isIpAppstore() {
        return false;
    }

    /**
     * Always false in this build.
     */
    public static boolean isHideNaptien() {
        return false;
    }

    public static void my_Gc() {
        System.gc();
    }

    /** Literal split: split("a|b|c", "|") gives three parts; an empty part stays. */
    public static String[] split(String s, String sep) {
        java.util.ArrayList<String> parts = new java.util.ArrayList<>();
        int from = 0, at;
        // Each match adds the text before it and moves past the whole separator. For "a||b" with
        // "|" this gives "a", "", "b". Unlike String.split, trailing empty parts stay, so "a|"
        // gives {"a", ""}.
        while ((at = s.indexOf(sep, from)) >= 0) {
            parts.add(s.substring(from, at));
            from = at + sep.length();
        }
        // The rest after the last separator is always added, so text with no separator returns a
        // one-element array.
        parts.add(s.substring(from));
        return parts.toArray(new String[0]);
    }

    /** This device's position, sent with a top-up dialog; the client has no location, so "0". */
    public static String getLong() {
        return "0";
    }

    public static String getLat() {
        return "0";
    }
}
