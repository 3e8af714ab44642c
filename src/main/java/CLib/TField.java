/*
 * Holds the text and caret of a single-line input and draws it with the game's fonts. Key codes
 * edit the text at the caret while the field is focused, and the right soft key command deletes
 * through commandPointer. Taps arrive through updatePoiter or updatepointerByList; these set the
 * focus and, on touch devices, open a native edit sized to the zoom level. update only advances
 * the blink counter that paint reads. paint scrolls the text horizontally so the caret stays
 * inside the box.
 */
package CLib;

import BraviVik.iCommand;

import Main.GameCanvas;

import Model.AvMain;
import Model.T;

import com.fensadex.knightage.TemCanvas;
import com.fensadex.knightage.TemMidlet;

/**
 * A one-line text field drawn by the game. Keys type into it through keyPressed while it has
 * focus. On touch, a tap opens an Android myEditText over it; the edit finds this field in
 * TemMidlet.allField by ID and pushes the typed text back through setText.
 */
public class TField extends AvMain {
    /** The device has a full keyboard (hotkeys are labelled with letters, not digits). */
    public static boolean isQwerty;
    /** Side margin of a full-width field. */
    public static int xDu = 5;
    /**
     * height is always 20, taken from getHeight.
     */
    public int x, y, width, height = getHeight();
    public int ID;
    public boolean isFocus;
    /** false keeps the focus when the pointer taps elsewhere (the chat bar). */
    public boolean isChangeFocus = true;
    /** Hint shown in the Android edit. */
    public String title;
    /** Deletes the character before the caret; callers put it on the right soft key. */
    public iCommand cmdClear;
    public int caretPos;
    /**
     * text is never null, because setText turns null into "".
     */
    String text = "", strNull;
    /**
     * tick counts update calls and drives the caret blink.
     */
    int maxTextLenght = 500, inputType, tick;

    public static int getHeight() {
        return 20;
    }

    public TField() {
        // The ID is how the native edit finds this field again in TemMidlet.allField.
        ID = TemMidlet.getID();
        TemMidlet.allField.addElement(this);
        // The command targets this field, so choosing it reaches commandPointer, which deletes one
        // character.
        cmdClear = new iCommand(T.back, 0, this);
    }

    public TField(int x, int y, int width) {
        this();
        this.x = x;
        this.y = y;
        this.width = width;
    }

    public String getText() {
        return text;
    }

    /** Replaces the text; the caret goes to its end. */
    public void setText(String s) {
        text = s == null ? "" : s;
        caretPos = text.length();
    }

    public void setFocus(boolean isFocus) {
        this.isFocus = isFocus;
    }

    public boolean isFocused() {
        return isFocus;
    }

    public void setMaxTextLenght(int max) {
        maxTextLenght = max;
    }

    /** Grey text shown while the field is empty and not focused. */
    public void setStringNull(String s) {
        strNull = s;
    }

    /** 0 text, 1 digits only, 2 password (shown as stars); the same codes as myEditText. */
    public void setIputType(int type) {
        inputType = type;
    }

    public iCommand setCmdClear() {
        return cmdClear;
    }

    int caret() {
        // Clamps caretPos into 0..length, so a stale caret after the text gets shorter can never
        // index past the end.
        return caretPos < 0 ? 0 : Math.min(caretPos, text.length());
    }

    @Override
    public void commandPointer(int index, int subIndex) {
        // Deletes the character before the caret. With "abc" and the caret at 2, the text becomes
        // "ac" and the caret moves to 1. At 0 nothing changes.
        int c = caret();
        if (c > 0) {
            text = text.substring(0, c - 1) + text.substring(c);
            caretPos = c - 1;
        }
    }

    /**
     * keyCode is the typed character ('a' = 97); 8 or -8 deletes the one before the caret. A
     * character is refused past the maximum length, and anything but a digit in a number field.
     */
    public void keyPressed(int keyCode) {
        if (!isFocus) {
            return;
        }
        // Both 8 and -8 count as backspace, so both key code conventions delete.
        if (keyCode == 8 || keyCode == -8) {
            commandPointer(0, 0);
        } else if (keyCode >= 32 && text.length() < maxTextLenght && (inputType != 1 || (keyCode >= '0' && keyCode <= '9'))) {
            int c = caret();
            // Inserts at the clamped caret and moves the caret past the new character. Typing 'x'
            // into "ab" with the caret at 1 gives "axb" with the caret at 2.
            text = text.substring(0, c) + (char) keyCode + text.substring(c);
            caretPos = c + 1;
        }
    }

    @Override
    public void update() {
        tick++;
    }

    /** Puts the caret at the end and, on touch, opens the Android edit at once (chat bar). */
    public void setPoiter() {
        // The caret goes to the end even without touch, so key typing appends.
        caretPos = text.length();
        if (GameCanvas.isTouch) {
            openEdit();
        }
    }

    /** Shows a myEditText over the field (in device pixels) holding the current text. */
    void openEdit() {
        // Each call creates a new native edit, which carries this field's input type, maximum
        // length and current text.
        myEditText edit = new myEditText(TemCanvas.Context);
        edit.ID = ID;
        edit.setmyInputType(inputType);
        edit.setMaxTextInput(maxTextLenght);
        edit.setText(text);
        if (title != null) {
            edit.setHint(title);
        }
        // Game coordinates are multiplied by the zoom level. At zoom 2, a field at (10, 40) that
        // is 100 wide gets an edit at (20, 80) that is 200 by 40.
        int k = mGraphics.zoomLevel;
        edit.setWidthHeight(width * k, height * k);
        edit.setPosition(x * k, y * k);
        ((TemMidlet) TemCanvas.CanvasAct).update(1, edit);
    }

    /** A tap on the field focuses it and, on touch, opens the edit; a tap elsewhere unfocuses it. */
    public void updatePoiter() {
        if (GameCanvas.isPointSelect(x, y, width, height)) {
            // Clearing the pointer flag uses up the tap, so other fields in the same frame do not
            // lose focus because of it.
            GameCanvas.isPointerSelect = false;
            updatepointerByList();
        } else if (isChangeFocus && GameCanvas.isPointerSelect) {
            isFocus = false;
        }
    }

    /** The owner (a scrolled list) has found this field under the tap. */
    public void updatepointerByList() {
        isFocus = true;
        caretPos = text.length();
        if (GameCanvas.isTouch) {
            openEdit();
        }
    }

    /**
     * A light box with the text in black; when the text is too long, the part before the caret
     * that fits is shown. The caret blinks while focused.
     */
    @Override
    public void paint(mGraphics g) {
        fill(x, y, width, height, 0xff5a3a1a, g);
        // The dark border is drawn first. The lighter inner colour shows focus.
        fill(x + 1, y + 1, width - 2, height - 2, isFocus ? -132648 : -4155296, g);
        String s = text;
        // A password shows one star per character. Width and caret measurements use the stars, not
        // the real text.
        if (inputType == 2) {
            s = "";
            while (s.length() < text.length()) {
                s += "*";
            }
        }
        if (s.length() == 0 && !isFocus && strNull != null) {
            // (20 - 11) / 2 = 4 centres the 11-pixel text line vertically in the 20-pixel box.
            mFont.tahoma_7_gray.drawString(g, strNull, x + 4, y + (height - 11) / 2, 0, true);
            return;
        }
        int c = caret(), from = 0;
        // Drops characters from the left until the text before the caret fits in width - 8. This
        // keeps the caret visible when typing at the end of a long text.
        while (from < c && mFont.tahoma_7_black.getWidth(s.substring(from, c)) > width - 8) {
            from++;
        }
        String shown = s.substring(from);
        // The text after the caret is cut from the right so that nothing is drawn past the box.
        while (shown.length() > 0 && mFont.tahoma_7_black.getWidth(shown) > width - 8) {
            shown = shown.substring(0, shown.length() - 1);
        }
        mFont.tahoma_7_black.drawString(g, shown, x + 4, y + (height - 11) / 2, 0, true);
        // The caret shows for 5 ticks and hides for 5. Its x position is the measured width of the
        // visible text before the caret.
        if (isFocus && tick / 5 % 2 == 0) {
            fill(x + 4 + mFont.tahoma_7_black.getWidth(s.substring(from, c)), y + 4, 1, height - 8, 0xff000000, g);
        }
    }

    /** The same drawing, used inside a scrolled list. */
    public void paintByList(mGraphics g) {
        paint(g);
    }
}
