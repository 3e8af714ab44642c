/*
 * One dialog class serves many layouts. Each setter fills strinfo, sets the title, commands and
 * flags, and then setBox computes the box and a ListNew for its text. update handles, in order:
 * the update auto-close, the choice list or key scrolling, drags, a tap on a help bubble, and the
 * inherited key and pointer handling. paint draws either the help bubble, or a framed box with
 * clipped, scrolled lines followed by the wait dots or progress bar, the choices and the soft
 * commands. close works whether the dialog sits in currentDialog or subDialog.
 */
package BraviVik;

import CLib.Session_ME;
import CLib.mFont;
import CLib.mGraphics;
import CLib.mVector;

import GameObjects.Item;
import GameObjects.MainHelp;
import GameObjects.MainItem;
import GameObjects.PetItem;

import GameScreen.PaintInfoGameScreen;

import Main.GameCanvas;

import Model.T;

import com.fensadex.knightage.TemMidlet;

/**
 * The message dialogs that GameCanvas.start_* open (see the setters), and the tutorial bubbles of
 * MainHelp (setDiaHelp). Its statics hold the pet shown by the pet dialog, the data-update
 * progress and the auto-play settings. Commands built without an owner reach commandTab: -1
 * closes, 0 logs in again with auto character select, 1 opens the download link, 6 and 16 go
 * back to the login screen.
 */
public class MsgDialog extends MainDialog {
    /** Pet of the pet dialog; isInven_Equip 0 = from the inventory or container, 1 = worn. */
    public static PetItem pet;
    public static byte isInven_Equip;
    public static int maxSizeParty;
    /** Parts received and expected while the update dialog shows. */
    public static int curupdate, maxupdate;
    /** Buff skills: one row each of {skill id, on/off, index in TabSkillsNew.vecPaintSkill}. */
    public static int MaxSkillBuff;
    public static int[][] Autobuff = new int[0][3];
    /** Auto-potion thresholds in percent: [0] HP, [1] MP. */
    public static int[] mHPMP = new int[2];
    /** Set by "again" after a disconnect, so the character is selected again without asking. */
    public static boolean isAutologin;

    /** A tutorial bubble: GameCanvas.end_Dialog_Help closes only these. */
    public boolean isHelp;
    /**
     * isWait and isUpdate reserve a text row below the message for the dots or the bar.
     */
    boolean isWait, isUpdate;
    /**
     * A null title gives a plain box instead of the framed form; url is what the download command
     * opens.
     */
    String title, url;
    /**
     * hRow is the height of one text row; yText is the top of the text area on screen.
     */
    int arrowPos, hRow, yText;
    /**
     * Shared by setShow, setPet, setOpenBox and setDownload.
     */
    iCommand cmdNext, cmdClose = new iCommand(T.close, -1);
    mVector vecCmd;
    /**
     * select is the highlighted choice on keys; hSel is the height of one choice row.
     */
    int select, hSel;
    /**
     * When set, each text row is drawn with the matching item's icon, so items needs at least as
     * many entries as strinfo.
     */
    MainItem[] items;
    ListNew list;

    public MsgDialog() {
        // Screen width minus 30, at most 200 px; setBox centres using it, and setDiaHelp replaces
        // it.
        wDia = GameCanvas.w - 30;
        if (wDia > 200) {
            wDia = 200;
        }
    }

    /**
     * A message with up to three commands (null ones are left out). Keys use them as the left,
     * centre and right soft keys; touch lays them out in a row along the bottom of the box.
     */
    public void setInfo(String text, iCommand left, iCommand center, iCommand right) {
        iCommand[] cmds = {left, center, right};
        // Touch gets a button row only if some command exists; with none, no extra space is
        // reserved.
        int n = (left != null ? 1 : 0) + (center != null ? 1 : 0) + (right != null ? 1 : 0);
        boolean row = GameCanvas.isTouch && n > 0;
        // Extra height below the text: one row for the dots or bar, plus the button row.
        setBox(null, split(text), GameCanvas.hText, (isWait || isUpdate ? GameCanvas.hText + 4 : 0) + (row ? iCommand.hButtonCmd + 10 : 0));
        for (int i = 0, k = 0; row && i < 3; i++) {
            if (cmds[i] != null) {
                // Buttons are spread evenly: the k-th of n sits at (2k+1)/(2n) of the width. With
                // 200 px and two commands, they centre at 50 and 150.
                cmds[i].setPos(xDia + wDia * (2 * k + 1) / (2 * n), yDia + hDia - iCommand.hButtonCmd / 2 - 5, null, cmds[i].caption);
                k++;
            }
        }
        this.left = left;
        this.center = center;
        this.right = right;
    }

    /** A message with animated dots while something is awaited; cmd may be null. */
    public void setWait(String text, iCommand cmd) {
        // The flag is set before setInfo so that setBox reserves the dots row.
        isWait = true;
        setInfo(text, null, cmd, null);
    }

    /** The data-update progress (curupdate of maxupdate); it closes itself when all parts are in. */
    public void setUpdate() {
        // Flags come first so setInfo reserves the bar row; type 12 keeps the back key from
        // closing it.
        isUpdate = true;
        type = 12;
        curupdate = 0;
        // A maxupdate of 0 means no total has arrived yet: the bar stays empty and update does not
        // auto-close.
        maxupdate = 0;
        setInfo(T.danglaydulieu, null, null, null);
    }

    /** title is the message; yes opens content (a link) and closes. */
    public void setDownload(String title, String content) {
        url = content;
        // Command 1 has no owner, so it lands in commandTab, which closes the dialog and then
        // opens url.
        setInfo(title, new iCommand(T.yes, 1), null, cmdClose);
    }

    /**
     * A message and a list of choices. Keys move the highlight with 2/8 and choose with the centre
     * key; touch shows one button per choice. A choice does not close the dialog: its owner does.
     */
    public void setSelect(String text, mVector cmds) {
        vecCmd = cmds;
        // Touch rows fit a button; key rows fit a text line plus padding.
        hSel = GameCanvas.isTouch ? iCommand.hButtonCmd + 5 : GameCanvas.hText + 4;
        // Extra room at the bottom holds every choice; for example, 3 choices of 24 px reserve 76
        // px.
        setBox(null, split(text), GameCanvas.hText, cmds.size() * hSel + 4);
        for (int i = 0; GameCanvas.isTouch && i < cmds.size(); i++) {
            iCommand c = (iCommand) cmds.elementAt(i);
            // Each button is centred horizontally in the middle of its row, counting down from
            // ySel.
            c.setPos(GameCanvas.hw, ySel() + i * hSel + hSel / 2, null, c.caption);
        }
        if (!GameCanvas.isTouch) {
            // The first choice starts highlighted, which needs at least one choice; select is 0 in
            // a new dialog.
            center = (iCommand) cmds.elementAt(0);
        }
    }

    /** A titled text box that scrolls when long, with a close command. Also used to read a quest. */
    public void setShow(String text, String title) {
        setBox(title, split(text), GameCanvas.hText, 0);
        closeButton();
    }

    /** The pet dialog (type 14), shown as the sub-dialog; it follows MsgDialog.pet as it changes. */
    public void setPet(PetItem p, byte isInvenEquip) {
        // The static pet lets paint rebuild the lines every frame as the pet changes; the box
        // height comes from the lines at this moment.
        pet = p;
        isInven_Equip = isInvenEquip;
        type = 14;
        setBox(p.itemName, petLines(), GameCanvas.hText, 0);
        closeButton();
    }

    /** The prizes of an opened box: icon, name and chance of each. */
    public void setOpenBox(String title, String imgName, MainItem[] items, byte idMaterial, byte idSmallIcon) {
        this.items = items;
        String[] lines = new String[items.length];
        // One line per prize, so row i pairs with items[i] in paint.
        for (int i = 0; i < items.length; i++) {
            lines[i] = items[i].itemName + " (" + items[i].value + "%)";
        }
        // Rows are one item cell tall so the icons fit.
        setBox(title, lines, MainTabNew.wOneItem + 2, 0);
        closeButton();
    }

    /**
     * A tutorial bubble of the given width pointing with arrowPos (MainHelp.POS_*) at (x, y): the
     * point is the bubble's bottom-left for arrows below it or none, its top-left for arrows above,
     * and for side arrows the middle of its left (7) or right (8) edge. cmdNext is the centre key,
     * or a tap on the bubble.
     */
    public void setDiaHelp(String text, iCommand cmdNext, int x, int y, int arrowPos, boolean unused, int width) {
        isHelp = true;
        this.cmdNext = cmdNext;
        this.arrowPos = arrowPos;
        wDia = width;
        strinfo = mFont.tahoma_7_black.splitFontArray(text, width);
        hDia = strinfo.length * GameCanvas.hText;
        // Example: arrowPos 8, x 200, y 100, width 120 and 3 lines of 15 px give hDia 45, xDia 80
        // and yDia 78.
        xDia = arrowPos == 8 ? x - width : x;
        yDia = arrowPos >= 3 && arrowPos <= 6 ? y : arrowPos == 7 || arrowPos == 8 ? y - hDia / 2 : y - hDia;
        if (!GameCanvas.isTouch) {
            center = cmdNext;
        }
    }

    String[] split(String text) {
        // Wraps 10 px in from each side of the box, in the bold font that paint uses.
        return mFont.tahoma_7b_white.splitFontArray(text, wDia - 20);
    }

    /** Sizes and centres the box: title bar, lines of hRow px (scrolling past 3/4 of the screen), extra px below. */
    void setBox(String title, String[] lines, int hRow, int extra) {
        this.title = title;
        this.strinfo = lines;
        this.hRow = hRow;
        // Text starts below the title bar, or 8 px down in a plain box.
        int top = title != null ? GameCanvas.hCommand + 4 : 8;
        // Visible text is capped so the whole box fits in three quarters of the screen. With a 320
        // px screen, a plain box and no extra, the cap is 240-8-0-8 = 224 px, which is 16 rows of
        // 14 px.
        int hAll = lines.length * hRow, hView = Math.min(hAll, GameCanvas.h * 3 / 4 - top - extra - 8);
        // Box height: top area, visible text, extra rows and an 8 px bottom margin.
        hDia = top + hView + extra + 8;
        xDia = GameCanvas.hw - wDia / 2;
        yDia = GameCanvas.hh - hDia / 2;
        numw = (wDia - 6) / 32;
        numh = (hDia - 6) / 32;
        yText = yDia + top;
        // The scroll limit is the hidden text height, zero when everything fits.
        list = new ListNew(xDia, yText, wDia, hView, hRow, 0, hAll - hView);
    }

    int ySel() {
        // Choices stack upward from 8 px above the box bottom, inside the extra space setSelect
        // reserved.
        return yDia + hDia - 8 - vecCmd.size() * hSel;
    }

    /** Keys close with the centre key; touch gets the close icon at the top right. */
    void closeButton() {
        center = cmdClose;
        if (GameCanvas.isTouch) {
            cmdClose.setPos(xDia + wDia - 13, yDia + 10, PaintInfoGameScreen.fraCloseMenu, "");
        }
    }

    String[] petLines() {
        mVector v = new mVector("MsgDialog pet");
        // experience is read in tenths of a percent, so 537 shows as 53,7%.
        v.addElement(T.level + pet.LvItem + " + " + pet.experience / 10 + "," + pet.experience % 10 + "%");
        // age is in hours, so 50 shows as 2d 2h.
        v.addElement(T.tuoi + pet.age / 24 + "d " + pet.age % 24 + "h");
        if (pet.petAttack != null) {
            v.addElement(Item.nameInfoItem[pet.petAttack.id] + ": " + pet.petAttack.value + "-" + pet.petAttack.maxDam);
        }
        v.addElement(T.choan + ": " + pet.growpoint + "/" + pet.maxgrow);
        for (int i = 0; i < T.mKynangPet.length; i++) {
            v.addElement(T.mKynangPet[i] + ": " + pet.mvaluetiemnang[i] + "/" + pet.maxtiemnang);
        }
        for (int i = 0; pet.mInfo != null && i < pet.mInfo.length; i++) {
            // Only info ids above 6 are listed.
            if (pet.mInfo[i].id > 6) {
                v.addElement(Item.nameInfoItem[pet.mInfo[i].id] + ": " + MainItem.getPercent(Item.isPercentInfoItem[pet.mInfo[i].id], pet.mInfo[i].value));
            }
        }
        String[] s = new String[v.size()];
        v.copyInto(s);
        return s;
    }

    /** Closes this dialog, whichever slot holds it. */
    void close() {
        // Only the slot that still holds this dialog is cleared; if neither slot holds it, nothing
        // happens.
        if (GameCanvas.currentDialog == this) {
            GameCanvas.end_Dialog();
        } else if (GameCanvas.subDialog == this) {
            GameCanvas.subDialog = null;
        }
    }

    @Override
    public void commandTab(int index, int subIndex) {
        // Closes first, so the actions below can show the login screen without this dialog on top.
        close();
        switch (index) {
            case 0:
                isAutologin = true;
                // Closes the session and shows login again, then checkLoginAgain runs for the same
                // server index.
                Session_ME.gI().close();
                GameCanvas.login.Show();
                GameCanvas.login.checkLoginAgain(GameCanvas.IndexServer);
                break;
            case 1:
                TemMidlet.openUrl(url);
                break;
            case 6:
            case 16:
                Session_ME.gI().close();
                GameCanvas.login.Show();
                break;
        }
    }

    @Override
    public void update() {
        // Closes automatically once all announced parts have arrived.
        if (isUpdate && maxupdate > 0 && curupdate >= maxupdate) {
            close();
            return;
        }
        if (vecCmd != null) {
            // On touch, each choice button handles its own tap.
            for (int i = 0; GameCanvas.isTouch && i < vecCmd.size(); i++) {
                ((iCommand) vecCmd.elementAt(i)).updatePointer();
            }
            if (!GameCanvas.isTouch && (GameCanvas.keyMyHold[2] || GameCanvas.keyMyHold[8])) {
                // Keys move the highlight and make that choice the centre command, so the fire key
                // runs it.
                select = resetSelect(select + (GameCanvas.keyMyHold[2] ? -1 : 1), vecCmd.size() - 1, true);
                center = (iCommand) vecCmd.elementAt(select);
                GameCanvas.clearKeyHold(2);
                GameCanvas.clearKeyHold(8);
            }
        } else if (list != null && (GameCanvas.keyMyHold[2] || GameCanvas.keyMyHold[8])) {
            list.cmtoX += GameCanvas.keyMyHold[2] ? -GameCanvas.hText : GameCanvas.hText;
            GameCanvas.clearKeyHold(2);
            GameCanvas.clearKeyHold(8);
        }
        if (list != null) {
            list.update_Pos_UP_DOWN();
            list.moveCamera();
        }
        // A tap anywhere on the bubble, or within 3 px of it, runs cmdNext.
        if (isHelp && GameCanvas.isTouch && GameCanvas.isPointSelect(xDia - 3, yDia - 3, wDia + 6, hDia + 6)) {
            GameCanvas.isPointerSelect = false;
            cmdNext.perform();
        }
        updatekey();
        updatePointer();
    }

    @Override
    public void paint(mGraphics g) {
        GameCanvas.resetTrans(g);
        if (isHelp) {
            // Help bubbles are drawn from their bottom edge; no box, list or choices are drawn for
            // them.
            MainHelp.paintPopup(g, xDia, yDia + hDia, wDia, hDia, arrowPos, strinfo);
            paintCmd(g);
            return;
        }
        if (type == 14 && pet != null) {
            // The pet lines are rebuilt every frame, while the box keeps the size set in setPet.
            strinfo = petLines();
        }
        if (title != null) {
            paintFormList(g, xDia, yDia, wDia, hDia, title);
        } else {
            paintDialog(g, xDia, yDia, wDia, hDia, 2);
        }
        // Clips to the visible text area and shifts up by the scroll offset; the four resets after
        // the loop undo this.
        g.setClip(xDia, yText, wDia, list.maxH);
        g.saveCanvas();
        g.ClipRec(xDia, yText, wDia, list.maxH);
        g.translate(0, -list.cmx);
        for (int i = 0; i < strinfo.length; i++) {
            int y = yText + i * hRow;
            if (items != null) {
                // The icon is centred in a cell at the left, with the name to its right.
                items[i].paintItem(g, xDia + 10 + MainTabNew.wOneItem / 2, y + hRow / 2, MainTabNew.wOneItem, 0, 0);
                mFont.tahoma_7b_white.drawString(g, strinfo[i], xDia + 14 + MainTabNew.wOneItem, y + hRow / 2 - 6, 0, true);
            } else {
                mFont.tahoma_7b_white.drawString(g, strinfo[i], xDia + wDia / 2, y, 2, true);
            }
        }
        mGraphics.resetTransAndroid(g);
        g.restoreCanvas();
        g.endClip();
        GameCanvas.resetTrans(g);
        // The status row sits just under the visible text, in the space setInfo reserved.
        int yEnd = yText + list.maxH + 2;
        if (isWait) {
            // Shows 1, 3 or 5 characters, changing every 4 ticks.
            mFont.tahoma_7b_white.drawString(g, ". . .".substring(0, GameCanvas.gameTick / 4 % 3 * 2 + 1), xDia + wDia / 2, yEnd, 2, true);
        } else if (isUpdate) {
            fill(xDia + 10, yEnd + 2, wDia - 20, 8, 0xff303030, g);
            // The fill is proportional: 3 of 12 parts on a 180 px bar gives 45 px, and curupdate
            // above maxupdate is capped.
            fill(xDia + 10, yEnd + 2, maxupdate > 0 ? (wDia - 20) * Math.min(curupdate, maxupdate) / maxupdate : 0, 8, 0xff40c040, g);
        }
        for (int i = 0; vecCmd != null && i < vecCmd.size(); i++) {
            iCommand c = (iCommand) vecCmd.elementAt(i);
            if (GameCanvas.isTouch) {
                c.paint(g, c.xCmd, c.yCmd);
            } else {
                // On keys, only the highlighted choice gets a frame.
                if (i == select) {
                    paintSelect(g, xDia + 6, ySel() + i * hSel, wDia - 12, hSel);
                }
                c.paintCaptionImageMenu(g, GameCanvas.hw, ySel() + i * hSel + 2, 2);
            }
        }
        paintCmd(g);
    }
}
