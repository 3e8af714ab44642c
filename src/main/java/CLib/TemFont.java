/*
 * Builds fonts for an integer font id. The constructor picks a typeface asset, then initFontSys
 * sets the text size, line height, a vertical draw offset and a colour from that id, and scales
 * the size by mGraphics.zoomLevel. getWidth divides the zoom back out, so widths match the
 * unscaled height. drawString moves y down by the offset and hands the configured Paint to
 * mGraphics. The split helpers wrap text at spaces into lines no wider than a limit.
 */
package CLib;

import android.graphics.Paint;
import android.graphics.Typeface;

import com.fensadex.knightage.TemMidlet;

public class TemFont {

    public static final int RED = 0;
    public static final int YELLOW = 1;
    public static final int GREEN = 2;
    public static final int LEFT = 0;
    public static final int RIGHT = 1;
    public static final int CENTER = 2;
    public static final int FATAL = 3;
    public static final int MISS = 4;
    public static final int ORANGE = 5;
    public static final int ADDMONEY = 6;
    public static final int MISS_ME = 7;
    public static final int FATAL_ME = 8;
    public int id;
    public int idTemp;
    public Boolean isPaintDoubleFont = false;
    public int color;
    int height;
    private float textSize = 0;
    /**
     * Vertical offset added to y in drawString; it is set per id in initFontSys.
     */
    private int hPlus = 0;
    private Paint fPaint;

    public TemFont(int fontID) {
        fPaint = new Paint();
        id = fontID;
        initFontSys();
        // Ids 9 to 29 use the first asset; every other id, including negatives and 30 and up, uses
        // the second.
        if (id > 8 && id < 30) {
            fPaint.setTypeface(Typeface.createFromAsset(TemMidlet.asset, "Nokia Standard.ttf"));
        } else {
            fPaint.setTypeface(Typeface.createFromAsset(TemMidlet.asset, "fontbu.TTF"));
        }
    }

    /**
     * Builds a new font and loads its typeface on every call; nothing is cached.
     */
    public static TemFont gI(int id) {
        return new TemFont(id);
    }

    public void initFontSys() {
        // Id 22 is tested first, so it gets the small 8f size although it lies in the 9 to 29
        // range.
        if (this.id == 22) {
            fPaint.setFakeBoldText(false);
            textSize = 8f;
            height = 8;
            hPlus = 8;
        } else {
            if (this.id >= 30) {
                fPaint.setFakeBoldText(false);
                textSize = 11.5f;
                height = 16;
                hPlus = 10;
            } else {
                if (this.id < 9) {
                    fPaint.setFakeBoldText(false);
                    textSize = 9.5f;
                    height = 12;
                    hPlus = 9;
                } else {
                    fPaint.setFakeBoldText(false);
                    textSize = 9f;
                    height = 11;
                    hPlus = 9;
                }
            }
        }

        // Ids with no case here, such as 24 to 29 or above 31, keep color at 0, which as ARGB is
        // fully transparent.
        switch (id) {
            case 30:
                this.color = 0xffb67531;
                break;
            case 31:
                this.color = 0xff131313;
                break;
            case 9:
            case 2:
                this.color = 0xff131313;
                break;
            case 22:
            case 16:
            case 11:
            case 3:
                this.color = 0xfffcfe3b;
                break;
            case 19:
            case 10:
            case 5:
                this.color = 0xffffffff;
                break;
            case 21:
            case 4:
                this.color = 0xffb482ff;
                break;
            case 20:
            case 12:
            case 0:
                this.color = 0xfffe9d2a;
                break;
            case 17:
            case 13:
            case 8:
                this.color = 0xffff0000;
                break;
            case 18:
            case 15:
            case 6:
                this.color = 0xff66df31;
                break;
            case 14:
            case 1:
                this.color = 0xff729dff;
                break;
            case 7:
                this.color = 0xff481810;
                break;
            case 23:
                this.color = 0xff676767;
                break;
            default:
                break;
        }
        this.setFontColor(color);
        // Zoom is applied after the base size is chosen: id 0 at zoom 2 gives 9.5f * 2 = 19f.
        textSize*=mGraphics.zoomLevel;
        fPaint.setTextSize(textSize);
    }

    public void setHeight(int h) {
    }

    public int getHeight() {
        return height;
    }

    public int getWidth(String str) {
        str.trim();
        // The trimmed string is discarded, so leading and trailing spaces are measured too.
        return (int) (fPaint.measureText(str) / mGraphics.zoomLevel);
    }

    public void drawString(mGraphics g, String str, int x, int y,
                           int anchor, boolean isPaint) {
        str.trim();

        g.drawString(str, x, y + hPlus, anchor, fPaint, isPaint);

    }

    private void setFontColor(int color) {
        fPaint.setColor(color);

    }

    /**
     * Builds lines one character at a time. A '\n' always ends a line, even an empty one. A word
     * with no space that is wider than the limit stays whole on its own line.
     */
    public mVector splitFontVector(String s, int limitWidth) {
        mVector vec = new mVector();
        String str = "";
        for (int i = 0; i < s.length(); ++i) {
            if (s.charAt(i) == '\n') {
                vec.addElement(str);
                str = "";
            } else {
                str = str + s.charAt(i);
                if (getWidth(str) > limitWidth) {
                    // Scans back for the last space (32). The text before it is kept, and the
                    // space itself is dropped.
                    int rm = str.length() - 1;
                    while (rm >= 0 && str.charAt(rm) != 32) {
                        rm--;
                    }
                    if (rm < 0) // neu ko co dau cach thi de no tran ra
                        rm = str.length();
                    vec.addElement(str.substring(0, rm));
                    // Rewinds i so the characters after the space are read again. For "ab cd" with
                    // i at 'd' (4), rm is 2: i becomes 4 - 3 + 1 = 2, and the loop's ++ resumes at
                    // 'c'. With no space, rm equals the length and i is unchanged.
                    i += -(str.length() - rm) + (rm < str.length() ? 1 : 0);
                    str = "";
                }
                // Flushes the last partial line, unless it is only whitespace.
                if (i == s.length() - 1 && !str.trim().equals(""))
                    vec.addElement(str);
            }
        }
        return vec;
    }

    /**
     * Shortens every word except the last to its first letter plus "-", then appends the rest of
     * the text whole. "John Smith Lee" gives "J-S-Lee".
     */
    public String splitFirst(String s) {
        String result = "";
        boolean isSpace = false;
        for (int i = 0; i < s.length(); ++i) {
            if (!isSpace) {
                String tmp = s.substring(i, s.length());
                if (compare(tmp, " ")) {
                    result += s.charAt(i) + "-";
                } else
                    result += tmp;
                isSpace = true;
            } else if (s.charAt(i) == 32)
                isSpace = false;

        }
        return result;
    }

    public String[] splitFontArray(String s, int limitWidth) {
        mVector vecText = splitFontVector(s, limitWidth);
        String[] textConvert = new String[vecText.size()];
        for (int i = 0; i < vecText.size(); ++i)
            textConvert[i] = vecText.elementAt(i).toString();
        return textConvert;
    }

    /**
     * Compares one character at a time, so only a single-character compare string can ever match.
     */
    public boolean compare(String str, String compare) {
        for (int i = 0; i < str.length(); ++i) {
            if (String.valueOf(str.charAt(i)).equals(compare))
                return true;
        }
        return false;
    }
}
