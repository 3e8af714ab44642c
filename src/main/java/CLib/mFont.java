/*
 * Holds the game's shared font instances as static fields. init() builds each one from a fixed
 * TemFont id and must run again whenever the font inputs change. split is a thin pass-through to
 * mSystem.split.
 */
package CLib;

/**
 * The game's named fonts. Each is a TemFont id whose colour in TemFont's table matches its name:
 * the bold "7b" fonts use ids 0-8 (fontbu.TTF), the plain "7" fonts ids 9-23 (Nokia Standard.ttf).
 * They need TemMidlet.asset and mGraphics.zoomLevel, so init() creates them once both are set.
 */
public class mFont extends TemFont {
    public static mFont tahoma_7b_orange, tahoma_7b_blue, tahoma_7b_black, tahoma_7b_yellow, tahoma_7b_violet,
            tahoma_7b_white, tahoma_7b_green, tahoma_7b_red;
    public static mFont tahoma_7_black, tahoma_7_white, tahoma_7_yellow, tahoma_7_orange, tahoma_7_red, tahoma_7_blue,
            tahoma_7_green, tahoma_7_violet, tahoma_7_gray;

    /**
     * All drawing and measuring behaviour comes from TemFont for the given id.
     */
    public mFont(int id) {
        super(id);
    }

    /** Creates (or, after a zoom change, recreates) all 17 fonts. */
    public static void init() {
        tahoma_7b_orange = new mFont(0);
        tahoma_7b_blue = new mFont(1);
        tahoma_7b_black = new mFont(2);
        tahoma_7b_yellow = new mFont(3);
        tahoma_7b_violet = new mFont(4);
        tahoma_7b_white = new mFont(5);
        tahoma_7b_green = new mFont(6);
        // Id 7 gets no field; the bold red font uses id 8.
        tahoma_7b_red = new mFont(8);
        tahoma_7_black = new mFont(9);
        tahoma_7_white = new mFont(10);
        tahoma_7_yellow = new mFont(11);
        tahoma_7_orange = new mFont(12);
        tahoma_7_red = new mFont(13);
        tahoma_7_blue = new mFont(14);
        tahoma_7_green = new mFont(15);
        // Ids 16 to 20 and 22 get no field here.
        tahoma_7_violet = new mFont(21);
        tahoma_7_gray = new mFont(23);
    }

    /** Literal split, as mSystem.split: split("a b", " ") gives {"a", "b"}. */
    public static String[] split(String s, String sep) {
        // The separator is matched literally, not as a regular expression.
        return mSystem.split(s, sep);
    }
}
