/*
 * Keeps every chat tab in the static vecChatTab, so tabs and their lines outlive any single dialog
 * instance. addNewChat is the entry for incoming and outgoing text: it creates tabs on demand and
 * scrolls the shown tab to its end. Each tick, update runs keys, pointer, the text field and then
 * scroll easing. paint draws the tab title with arrows, the clipped lines shifted by the list
 * offset, and the input field for writable tabs. Sending goes through commandPointer, which shows
 * the line locally before calling GlobalService.
 */
package BraviVik;

import CLib.TField;
import CLib.mFont;
import CLib.mGraphics;
import CLib.mVector;

import GameScreen.GameScreen_2;
import GameScreen.PaintInfoGameScreen;

import Main.GameCanvas;

import Model.T;

import netcommand.global.GlobalService;

/**
 * The chat dialog, shown as GameCanvas.subDialog: one tab per channel or correspondent
 * (vecChatTab), the selected tab's lines, and a text field that sends to that tab. Tabs of type 1
 * (notices, the server channel) are read-only; type 0 tabs (clan, party, a player) take input.
 */
public class MsgChat extends MainDialog {
    /**
     * One channel; its lines are already wrapped to the dialog width when they are stored.
     */
    static class Tab {
        String name;
        byte type;
        mVector lines = new mVector("MsgChat lines");
    }

    /**
     * Static, so every MsgChat instance shares the same tabs.
     */
    public static mVector vecChatTab = new mVector("MsgChat vecChatTab");
    /**
     * Static, so each new MsgChat replaces the field that keypress and paint use.
     */
    public static TField textf;
    public iCommand cmdChat, cmdClose;
    /**
     * select indexes vecChatTab; yBody and hBody bound the line area between the title bar and the
     * input.
     */
    int select, yBody, hBody;
    ListNew list;

    public MsgChat() {
        // The box is at most 240 px wide and three quarters of the screen tall, centred on screen.
        wDia = Math.min(GameCanvas.w - 20, 240);
        hDia = GameCanvas.h * 3 / 4;
        xDia = GameCanvas.hw - wDia / 2;
        yDia = GameCanvas.hh - hDia / 2;
        yBody = yDia + GameCanvas.hCommand + 4;
        // Input area: the text field plus, on touch, a row for the chat button.
        int hInput = TField.getHeight() + 8 + (GameCanvas.isTouch ? iCommand.hButtonCmd + 6 : 0);
        hBody = hDia - GameCanvas.hCommand - 8 - hInput;
        // The limit starts at 0; toEnd sets the real range once lines exist.
        list = new ListNew(xDia, yBody, wDia, hBody, GameCanvas.hText, 0, 0);
        textf = new TField(xDia + 8, yBody + hBody + 4, wDia - 16);
        textf.setMaxTextLenght(70);
        cmdChat = new iCommand(T.chat, 1, this);
        cmdClose = new iCommand(T.close, 0, this);
        // The centre command sends in both modes; touch also places it as a button below the
        // field.
        center = cmdChat;
        if (GameCanvas.isTouch) {
            cmdChat.setPos(GameCanvas.hw, yBody + hBody + TField.getHeight() + 10 + iCommand.hButtonCmd / 2, null, T.chat);
            cmdClose.setPos(xDia + wDia - 13, yDia + 10, PaintInfoGameScreen.fraCloseMenu, "");
            right = cmdClose;
        } else {
            // On keypad devices, typing goes straight into the field, and the right soft key takes
            // the field's clear command.
            textf.setFocus(true);
            left = cmdClose;
            right = textf.setCmdClear();
        }
    }

    /**
     * Resets an out-of-range selection to 0 and answers null when there are no tabs.
     */
    Tab tab() {
        if (select >= vecChatTab.size()) {
            select = 0;
        }
        return vecChatTab.size() > 0 ? (Tab) vecChatTab.elementAt(select) : null;
    }

    /**
     * Adds prefix + text (wrapped) to the tab named tabName, creating the tab with the given type
     * if there is none. select makes it the shown tab; empty text only creates or selects it.
     */
    public void addNewChat(String tabName, String prefix, String text, byte type, boolean select) {
        // Called for its side effect: it pulls select back into range before i is compared with
        // it.
        tab();
        // Searches from the newest tab backwards with exact name matching, so one name maps to one
        // tab.
        int i = vecChatTab.size() - 1;
        while (i >= 0 && !((Tab) vecChatTab.elementAt(i)).name.equals(tabName)) {
            i--;
        }
        // The type is taken only when the tab is created; later calls with another type leave it
        // unchanged.
        if (i < 0) {
            Tab t = new Tab();
            t.name = tabName;
            t.type = type;
            vecChatTab.addElement(t);
            i = vecChatTab.size() - 1;
        }
        if (text.length() > 0) {
            // Wrapped to wDia - 16, the same width paint draws in, so each stored element is drawn
            // as one line.
            String[] ls = mFont.tahoma_7_white.splitFontArray(prefix + text, wDia - 16);
            for (int j = 0; j < ls.length; j++) {
                ((Tab) vecChatTab.elementAt(i)).lines.addElement(ls[j]);
            }
        }
        if (select) {
            this.select = i;
        }
        // Only the shown tab is scrolled, so new lines in a background tab do not move the view.
        if (i == this.select) {
            toEnd();
        }
    }

    /** Scroll range for the shown tab, showing its last lines. */
    void toEnd() {
        Tab t = tab();
        // Example: 12 lines of 15 px in a 120 px body give a limit of 60.
        list.cmxLim = t == null ? 0 : Math.max(0, t.lines.size() * GameCanvas.hText - hBody);
        // Setting both values jumps straight to the end instead of easing there.
        list.cmx = list.cmtoX = list.cmxLim;
    }

    void change(int d) {
        if (vecChatTab.size() > 1) {
            // Runs only when there is another tab; the new index is bounded by resetSelect, then
            // the view jumps to that tab's end.
            select = resetSelect(select + d, vecChatTab.size() - 1, true);
            toEnd();
        }
    }

    /** 0 closes; 1 sends the typed text to the shown tab (if it takes input) and shows it there. */
    @Override
    public void commandPointer(int index, int subIndex) {
        Tab t = tab();
        if (index == 0) {
            // Closing clears the sub-dialog slot only while it still holds this dialog; the tabs
            // and their lines stay in vecChatTab.
            if (GameCanvas.subDialog == this) {
                GameCanvas.subDialog = null;
            }
        } else if (index == 1 && t != null && t.type == 0 && textf.getText().trim().length() > 0) {
            String s = textf.getText().trim();
            // shown before it is sent, so that an answer never comes in above it
            addNewChat(t.name, GameScreen_2.player.name + ": ", s, (byte) 0, false);
            GlobalService.gI().chatTab(t.name, s);
            // The field is cleared only after a send; when the conditions fail, the typed text
            // stays.
            textf.setText("");
        }
    }

    @Override
    public void keypress(int keyCode) {
        // Every key goes to the field; tab and scroll keys are read later from keyMyHold in
        // updatekey.
        textf.keyPressed(keyCode);
    }

    @Override
    public void update() {
        updatekey();
        updatePointer();
        textf.update();
        // Runs last, so an offset set by keys or drags this tick is clamped and eased before
        // paint.
        list.moveCamera();
    }

    /** Keys 4/6 change tab, 2/8 scroll. */
    @Override
    public void updatekey() {
        if (GameCanvas.keyMyHold[4] || GameCanvas.keyMyHold[6]) {
            change(GameCanvas.keyMyHold[4] ? -1 : 1);
            GameCanvas.clearKeyHold(4);
            GameCanvas.clearKeyHold(6);
        } else if (GameCanvas.keyMyHold[2] || GameCanvas.keyMyHold[8]) {
            // Scrolls one line; moveCamera clamps the target to the range.
            list.cmtoX += GameCanvas.keyMyHold[2] ? -GameCanvas.hText : GameCanvas.hText;
            GameCanvas.clearKeyHold(2);
            GameCanvas.clearKeyHold(8);
        }
        super.updatekey();
    }

    /** A tap on the left or right part of the title bar changes tab; a drag on the lines scrolls. */
    @Override
    public void updatePointer() {
        Tab t = tab();
        // The field reacts to taps only on writable tabs.
        if (t != null && t.type == 0) {
            textf.updatePoiter();
        }
        if (GameCanvas.isPointSelect(xDia, yDia, wDia / 3, GameCanvas.hCommand)) {
            GameCanvas.isPointerSelect = false;
            change(-1);
        } else if (GameCanvas.isPointSelect(xDia + wDia * 2 / 3, yDia, wDia / 3 - 26, GameCanvas.hCommand)) {
            GameCanvas.isPointerSelect = false;
            change(1);
        }
        list.update_Pos_UP_DOWN();
        super.updatePointer();
    }

    @Override
    public void paint(mGraphics g) {
        GameCanvas.resetTrans(g);
        Tab t = tab();
        paintFormList(g, xDia, yDia, wDia, hDia, t == null ? T.chat : t.name);
        // The arrows appear only when there is another tab to switch to.
        if (vecChatTab.size() > 1) {
            Font3dWhite(g, "<", xDia + 12, yDia + GameCanvas.hCommand / 4, 2);
            Font3dWhite(g, ">", xDia + wDia - 36, yDia + GameCanvas.hCommand / 4, 2);
        }
        if (t != null) {
            // Lines are clipped to the body and shifted up by the scroll offset; the resets after
            // the loop undo the clip and the translation.
            g.setClip(xDia + 6, yBody, wDia - 12, hBody);
            g.saveCanvas();
            g.ClipRec(xDia + 6, yBody, wDia - 12, hBody);
            g.translate(0, -list.cmx);
            for (int i = 0; i < t.lines.size(); i++) {
                mFont.tahoma_7_white.drawString(g, (String) t.lines.elementAt(i), xDia + 8, yBody + i * GameCanvas.hText, 0, true);
            }
            mGraphics.resetTransAndroid(g);
            g.restoreCanvas();
            g.endClip();
            GameCanvas.resetTrans(g);
            // Read-only tabs show no input field.
            if (t.type == 0) {
                textf.paint(g);
            }
        }
        paintCmd(g);
    }
}
