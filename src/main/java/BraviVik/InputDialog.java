/*
 * Runs a modal input dialog in three modes: one text field under a wrapped prompt, a form with one
 * labelled field per string, or a quantity field whose total price is recomputed as the user
 * types. Each setinfo variant resets the mode flags, computes the dialog box (xDia, yDia, wDia,
 * hDia, numw, numh), builds the fields and assigns the left/center/right commands differently for
 * touch and key devices. The update, keypress, paint and pointer handlers then branch on isMore
 * and, for forms with more than three fields, on iscroll, which scrolls through
 * GameScreen_2.cameraSub and a ListNew. commandTab sends the field texts to the server through
 * GlobalService. A setinfo call must come before paint, keypress or getarrayText, because the
 * fields they use are null until then.
 */
package BraviVik;

import CLib.TField;
import CLib.mFont;
import CLib.mGraphics;
import CLib.mSystem;
import CLib.mVector;

import GameScreen.GameScreen_2;
import GameScreen.PaintInfoGameScreen;

import Main.GameCanvas;

import Model.T;

import netcommand.global.GlobalService;

public class InputDialog extends MainDialog {
    /**
     * True selects form mode (mtfInput with strinfo as labels); false selects single-field mode
     * (tfInput with strinfo as wrapped prompt lines).
     */
    boolean isMore = false;
    /**
     * One field per label, rebuilt by each form setinfo; index i lines up with strinfo[i] when
     * painting.
     */
    TField[] mtfInput;
    public TField tfInput;
    iCommand cmdClose;// close nhap
    String name;
    /**
     * Sent back to the server unchanged by commandTab, in both the "more info" and the top-up
     * requests.
     */
    short type = 0;
    /**
     * Also sent in the "more info" request; when it equals GameScreen_2.ID_DLG_BUY_KC, the mSystem
     * longitude and latitude values are appended.
     */
    short idNPC = -1;
    ListNew list;
    mFont fontInput = mFont.tahoma_7_white;
    /**
     * Marks quantity mode, in which update rebuilds the price line whenever the field text
     * changes.
     */
    boolean isNew = false;
    /**
     * strtam holds the last field text seen, so update recomputes only on a change; info is the
     * base prompt and xuluong the unit label printed after the price.
     */
    String strtam, info, xuluong;
    /**
     * Price per unit; update multiplies it by the entered count.
     */
    long price;

    /**
     * Row height in pixels for scrolled forms, set to 50 by the form setinfo variants; static, so
     * it is shared by every instance.
     */
    static int hitem;
    /**
     * Index of the focused field under key navigation; a change moves the scroll camera in
     * updatekey.
     */
    int idSelect = 0;

    /**
     * Extra height reserved for the touch button row; static and set only on touch devices, so it
     * stays 0 on key devices.
     */
    static int hTouch;
    /**
     * Fixed 15-pixel padding added both to the dialog height and to the top offset of the first
     * line or field.
     */
    static int istouchMore;
    // cuon list
    boolean iscroll;

    /**
     * Gives the close command index -1, which commandTab turns into closeDialog.
     */
    public InputDialog() {
        cmdClose = new iCommand(T.close, -1);
        istouchMore = 15;
        if (GameCanvas.isTouch) {
            hTouch = iCommand.hButtonCmd + 5;
        }
    }

    /**
     * Clears GameCanvas.currentDialog if one is set and otherwise subDialog, so each call empties
     * exactly one slot.
     */
    public void closeDialog() {
        if (GameCanvas.currentDialog != null) {
            GameCanvas.currentDialog = null;
        } else {
            GameCanvas.subDialog = null;
        }
    }

    /**
     * Index -1 closes, 1 sends every form field to the server and closes, and 0 sends a top-up
     * request and shows a wait dialog; super.commandTab runs after the switch in every case.
     */
    @Override
    public void commandTab(int index, int subIndex) {
        switch (index) {
            case -1:// CLOSE
                closeDialog();
                break;
            case 1:// KHAC
                // The vector keeps the field order, so the server reads values by position, with
                // any location values last.
                mVector mvector = new mVector();
                boolean check = false;
                if (idNPC == GameScreen_2.ID_DLG_BUY_KC) {
                    check = true;
                }
                for (int i = 0; i < mtfInput.length; i++) {
                    mvector.addElement(mtfInput[i].getText().length() > 0 ? mtfInput[i].getText() : "");
                }
                if (check) {
                    mvector.addElement(mSystem.getLong());
                    mvector.addElement(mSystem.getLat());
                }
                GlobalService.gI().sendMoreServerInfo(idNPC, type, mvector);
                closeDialog();

                break;
            case 0:// nap
            	   // Copies each field into a fresh array, using "" for empty fields, so nap_tien
            	   // never gets a null entry.
            	   String[] vtemp = new String[mtfInput.length];
                for (int i = 0; i < vtemp.length; i++) {
                    vtemp[i] = "";
                    if (mtfInput[i].getText().length() > 0)
                        vtemp[i] = mtfInput[i].getText();
                }
                // This dialog is not closed here; the wait dialog's close command uses -1 as well.
                GlobalService.gI().nap_tien(type, vtemp);
                GameCanvas
                        .start_Wait_Dialog(T.pleaseWait, new iCommand(
                                T.close, -1));
             
         
				break;
	  	 
        }
        super.commandTab(index, subIndex);
    }

    /**
     * Single-field layout: width is GameCanvas.w - 30 capped at 200 (w = 320 gives 290, then 200),
     * and height is 15 px per prompt line plus 10, the field, one command bar, hTouch and 15.
     */
    public void setinfo(String info, iCommand cmdLeft, boolean type, String title) {
        isMore = false;
        isNew = false;
        iscroll = false;
        list = null;
        // Clears every command first so soft keys from an earlier mode do not remain.
        left = right = center = null;
        // A null cmdLeft also clears GameCanvas.currentDialog.
        if (cmdLeft == null) {
            GameCanvas.currentDialog = null;
        }
        wDia = GameCanvas.w - 30;
        if (wDia > 200)
            wDia = 200;
        strinfo = fontInput.splitFontArray(info, wDia - 20);
        name = title;
        hDia = strinfo.length * 15 + 10 + TField.getHeight() + GameCanvas.hCommand;
        hDia += hTouch + istouchMore;
        xDia = GameCanvas.hw - wDia / 2;
        // Anchors the dialog's bottom edge above two command bars, so taller prompts grow the box
        // upward.
        yDia = GameCanvas.h - GameCanvas.hCommand * 2 - hDia + 15;
        // Counts 32-pixel units inside a 3-pixel border, e.g. wDia 200 gives (200 - 6) / 32 = 6.
        numw = (wDia - 6) / 32;
        numh = (hDia - 6) / 32;
        // Places the field at the bottom of the box, just above the touch button row.
        tfInput = new TField(xDia + 10, yDia + hDia - hTouch - (TField.getHeight() + 8), wDia - 20);
        tfInput.setMaxTextLenght(100);
        // Input type 1 is set only when the flag is true; otherwise TField keeps its default.
        if (type)
            tfInput.setIputType(1);
        tfInput.setText("");
        // On touch, cmdLeft sits centered at the bottom and a close icon at the top-right corner;
        // on key devices the soft keys are close, cmdLeft and the field's clear command, and the
        // field takes focus.
        if (GameCanvas.isTouch) {
            if (cmdLeft != null)
                cmdLeft.setPos(xDia + wDia / 2, yDia + hDia - iCommand.hButtonCmd / 2 - 5, null, cmdLeft.caption);
            cmdClose.setPos(xDia + wDia - 13, yDia + 10, PaintInfoGameScreen.fraCloseMenu, "");
            right = cmdClose;
            left = cmdLeft;
            tfInput.title = info;
        } else {
            center = cmdLeft;
            left = cmdClose;
            tfInput.setFocus(true);
            right = tfInput.cmdClear;
        }
    }

    /**
     * Builds a form with one field per label; more than three labels switches to a scrolled,
     * vertically centered box.
     */
    public void setinfo(String[] strinfo, iCommand cmdLeft, short type, short idNPC, String title) {
        isMore = true;
        isNew = false;
        left = right = center = null;
        mtfInput = null;
        hitem = 50;
        this.type = type;
        this.idNPC = idNPC;
        if (cmdLeft == null) {
            // A null cmdLeft clears GameCanvas.subDialog.
            GameCanvas.subDialog = null;
        }
        wDia = GameCanvas.w - 30;
        if (wDia > 140)
            wDia = 140;

        mtfInput = new TField[strinfo.length];
        this.strinfo = strinfo;
        name = title;
        iscroll = mtfInput.length > 3;
        list = null;
        if (iscroll) {
            // The 3/4 width is replaced two lines later; height is 4/5 of the screen clamped to
            // 210..280, e.g. h = 240 gives 192, raised to 210.
            wDia = GameCanvas.w / 4 * 3;
            hDia = GameCanvas.h / 5 * 4;

            wDia = GameCanvas.w - 30;
            if (wDia > 140)
                wDia = 140;
            if (hDia < 210) {
                hDia = 210;
            } else if (hDia > 280) {
                hDia = 280;
            }
            if (hDia < 210) {
                hDia = 210;
            } else if (hDia > 280) {
                hDia = 280;
            }
            xDia = GameCanvas.hw - wDia / 2;
            yDia = GameCanvas.hh - hDia / 2;
            if (yDia < 20) {
                yDia = 20;
            }
            // Small screens pin the box to the top instead of centering it.
            if (GameCanvas.isSmallScreen)
                yDia = 0;
        } else {
            // Unscrolled height grows with the field count: each row takes the field height plus
            // 18 px for its label.
            hDia = this.strinfo.length * (TField.getHeight() + 18) + 6 + GameCanvas.hCommand;
            hDia += hTouch + istouchMore;
            xDia = GameCanvas.hw - wDia / 2;
            yDia = GameCanvas.h - GameCanvas.hCommand * 2 - hDia + 15;
        }

        numw = (wDia - 6) / 32;
        numh = (hDia - 6) / 32;

        // Field i sits one row below field i - 1, matching the label y that paint computes with
        // the same row step.
        for (int i = 0; i < mtfInput.length; i++) {
            mtfInput[i] = new TField(xDia + 10,
                    (yDia + 8 + i * (TField.getHeight() + 18)) + istouchMore + GameCanvas.hCommand, wDia - 20);
            mtfInput[i].setText("");
        }
        if (GameCanvas.isTouch) {
            if (cmdLeft != null)
                cmdLeft.setPos(xDia + wDia / 2, yDia + hDia - iCommand.hButtonCmd / 2 - 5, null, cmdLeft.caption);
            cmdClose.setPos(xDia + wDia - 13, yDia + 10, PaintInfoGameScreen.fraCloseMenu, "");
            right = cmdClose;
            left = cmdLeft;
        } else {
            center = cmdLeft;
            left = cmdClose;
        }

        // Key devices focus the first field, so strinfo needs at least one entry here or
        // mtfInput[0] throws.
        if (!GameCanvas.isTouch) {
            mtfInput[0].setFocus(true);
            right = mtfInput[0].cmdClear;
        }
        // Scroll limit is fields × 50 minus the box height plus one command bar plus 30, e.g. 6
        // fields in a 256-px box give 74 + hCommand; ListNew gets the same limit.
        if (iscroll) {
            GameScreen_2.cameraSub.setAll(0,
                    mtfInput.length * hitem - hDia + GameCanvas.hCommand + 30,
                    0, 0);
            list = new ListNew(xDia, yDia, wDia, hDia, hitem, 0,
                    GameScreen_2.cameraSub.yLimit);
        }
    }

    /**
     * Same layout as the plain form, then pre-fills each field from vInfo, which needs at least as
     * many entries as strinfo.
     */
    public void setinfo(String[] strinfo, iCommand cmdLeft, short type, short idNPC, String title, String[] vInfo,
            byte showCheat) {
        isMore = true;
        isNew = false;
        left = right = center = null;
        mtfInput = null;
        hitem = 50;
        this.type = type;
        this.idNPC = idNPC;
        if (cmdLeft == null) {
            GameCanvas.subDialog = null;
        }
        wDia = GameCanvas.w - 30;
        if (wDia > 140)
            wDia = 140;
        mtfInput = new TField[strinfo.length];
        this.strinfo = strinfo;
        name = title;
        iscroll = mtfInput.length > 3;
        list = null;
        if (iscroll) {
            wDia = GameCanvas.w / 4 * 3;
            hDia = GameCanvas.h / 5 * 4;

            wDia = GameCanvas.w - 30;
            if (wDia > 140)
                wDia = 140;
            if (hDia < 210) {
                hDia = 210;
            } else if (hDia > 280) {
                hDia = 280;
            }
            if (hDia < 210) {
                hDia = 210;
            } else if (hDia > 280) {
                hDia = 280;
            }
            xDia = GameCanvas.hw - wDia / 2;
            yDia = GameCanvas.hh - hDia / 2;
            if (yDia < 20) {
                yDia = 20;
            }
            if (GameCanvas.isSmallScreen)
                yDia = 0;
        } else {
            hDia = this.strinfo.length * (TField.getHeight() + 18) + 6 + GameCanvas.hCommand;
            hDia += hTouch + istouchMore;
            xDia = GameCanvas.hw - wDia / 2;
            yDia = GameCanvas.h - GameCanvas.hCommand * 2 - hDia + 15;
        }

        numw = (wDia - 6) / 32;
        numh = (hDia - 6) / 32;

        for (int i = 0; i < mtfInput.length; i++) {
            mtfInput[i] = new TField(xDia + 10,
                    (yDia + 8 + i * (TField.getHeight() + 18)) + istouchMore + GameCanvas.hCommand, wDia - 20);
            mtfInput[i].setText("");
        }
        if (GameCanvas.isTouch) {
            if (cmdLeft != null)
                cmdLeft.setPos(xDia + wDia / 2, yDia + hDia - iCommand.hButtonCmd / 2 - 5, null, cmdLeft.caption);
            cmdClose.setPos(xDia + wDia - 13, yDia + 10, PaintInfoGameScreen.fraCloseMenu, "");
            // On the character-creation screen no close command is shown on touch devices.
            if (GameCanvas.currentScreen != GameCanvas.createChar) {
                right = cmdClose;
            }
            left = cmdLeft;
        } else {
            center = cmdLeft;
            left = cmdClose;
        }
        if (!GameCanvas.isTouch) {
            mtfInput[0].setFocus(true);
            right = mtfInput[0].cmdClear;
        }
        if (iscroll) {
            GameScreen_2.cameraSub.setAll(0,
                    mtfInput.length * hitem - hDia + GameCanvas.hCommand + 30,
                    0, 0);
            list = new ListNew(xDia, yDia, wDia, hDia, hitem, 0,
                    GameScreen_2.cameraSub.yLimit);
        }
        // With showCheat 0, each field also gets its label through setStringNull before its text
        // is set.
        if (showCheat == 0) {
            for (int i = 0; i < mtfInput.length; i++) {
                mtfInput[i].setStringNull(strinfo[i]);
            }
        }
        for (int i = 0; i < mtfInput.length; i++) {
            mtfInput[i].setText(vInfo[i]);
        }
    }

    /**
     * Quantity layout: width 2/3 of the screen capped at 160, and a centered field wDiaChecked -
     * 100 px wide with a 40-px minimum, e.g. wDia 160 gives 60.
     */
    public void setinfoSmallNew(String info, iCommand cmdLeft, boolean type, int count, long price, String xuluong) {
        isMore = false;
        isNew = true;
        left = right = center = null;
        if (cmdLeft == null) {
            GameCanvas.currentDialog = null;
        }
        this.price = price;
        this.info = info;
        name = "";
        iscroll = false;
        list = null;
        this.xuluong = xuluong;
        wDia = GameCanvas.w / 3 * 2;
        if (wDia > 160)
            wDia = 160;
        strinfo = fontInput.splitFontArray(info + " ", wDia - 20);
        hDia = strinfo.length * 15 + 10 + TField.getHeight() + GameCanvas.hCommand;
        hDia += hTouch + istouchMore;
        xDia = GameCanvas.hw - wDia / 2;
        yDia = GameCanvas.h - GameCanvas.hCommand * 2 - hDia + 15;
        numw = (wDia - 6) / 32;
        numh = (hDia - 6) / 32;
        int necwwidth = wDia - 100;
        if (necwwidth < 40)
            necwwidth = 40;
        tfInput = new TField(xDia + wDia / 2 - necwwidth / 2, yDia + hDia - hTouch - (TField.getHeight() + 8),
                necwwidth);
        if (type)
            tfInput.setIputType(1);
        // A negative count leaves the field unfilled; strtam then records the starting text, so
        // update recomputes only after an edit.
        if (count >= 0)
            tfInput.setText("" + count);
        strtam = tfInput.getText();
        if (GameCanvas.isTouch) {
            // cmdLeft is used without a null check on touch devices, so it must be non-null there.
            cmdLeft.setPos(xDia + wDia / 2, yDia + hDia - iCommand.hButtonCmd / 2 - 5, null, cmdLeft.caption);
            cmdClose.setPos(xDia + wDia - 12, yDia + 10, PaintInfoGameScreen.fraCloseMenu, "");
            right = cmdClose;
            left = cmdLeft;
        } else {
            center = cmdLeft;
            left = cmdClose;

            tfInput.setFocus(true);
            right = tfInput.cmdClear;
        }
    }

    /**
     * Same as the other quantity layout but with a title and an initial price line.
     */
    public void setinfoSmallNew(String info, iCommand cmdLeft, boolean type, int count, long price, String title,
            String xuluong) {
        isMore = false;
        isNew = true;
        left = right = center = null;
        if (cmdLeft == null) {
            GameCanvas.currentDialog = null;
        }
        this.price = price;
        this.info = info;
        name = title;
        iscroll = false;
        list = null;
        this.xuluong = xuluong;
        wDia = GameCanvas.w / 3 * 2;
        if (wDia > 160)
            wDia = 160;
        // The first price line shows the unit price only; after the first edit update shows price
        // × count, e.g. 100 and "4" give 400.
        String personCost = "\n";
        personCost += (T.price + " " + price + " " + xuluong);
        strinfo = fontInput.splitFontArray(info + " " + personCost, wDia - 20);
        hDia = strinfo.length * 15 + 10 + TField.getHeight() + GameCanvas.hCommand;
        hDia += hTouch + istouchMore;
        xDia = GameCanvas.hw - wDia / 2;
        yDia = GameCanvas.h - GameCanvas.hCommand * 2 - hDia + 15;
        numw = (wDia - 6) / 32;
        numh = (hDia - 6) / 32;
        int necwwidth = wDia - 100;
        if (necwwidth < 40)
            necwwidth = 40;
        tfInput = new TField(xDia + wDia / 2 - necwwidth / 2, yDia + hDia - hTouch - (TField.getHeight() + 8),
                necwwidth);
        if (type)
            tfInput.setIputType(1);
        if (count >= 0)
            tfInput.setText("" + count);
        strtam = tfInput.getText();
        if (GameCanvas.isTouch) {
            cmdLeft.setPos(xDia + wDia / 2, yDia + hDia - iCommand.hButtonCmd / 2 - 5, null, cmdLeft.caption);
            cmdClose.setPos(xDia + wDia - 12, yDia + 10, PaintInfoGameScreen.fraCloseMenu, "");
            right = cmdClose;
            left = cmdLeft;
        } else {
            center = cmdLeft;
            left = cmdClose;

            tfInput.setFocus(true);
            right = tfInput.cmdClear;
        }
    }

    @Override
    public void paint(mGraphics g) {
        // The frame is drawn untranslated so scrolling moves only the rows.
        GameCanvas.resetTrans(g);
        paintFormList(g, xDia, yDia, wDia, hDia, name);
        // Scrolled forms clip to the body below the title bar, hDia - hitem - 10 px tall, and
        // shift everything up by the camera offset.
        if (iscroll) {
            g.setClip(xDia + 10, yDia + GameCanvas.hCommand, wDia, hDia - hitem - 10);
            g.saveCanvas();
            g.ClipRec(xDia + 10, yDia + GameCanvas.hCommand, wDia, hDia - hitem - 10);
            g.translate(0, -GameScreen_2.cameraSub.yCam);
        }
        int yTf = yDia + istouchMore + GameCanvas.hCommand;
        if (isMore) {
            for (int i = 0; i < mtfInput.length; i++) {
                // Each label is drawn at the screen's horizontal center, 5 px above its field's
                // row y.
                fontInput.drawString(g, strinfo[i], GameCanvas.w / 2, yTf - 5 + i * (TField.getHeight() + 18), 2, true);
                if (iscroll) {
                    mtfInput[i].paintByList(g);
                } else {
                    mtfInput[i].paint(g);
                }
            }
        } else {
            for (int i = 0; i < strinfo.length; i++) {
                // Prompt lines are 15 px apart, the same step the setinfo variants use for height.
                fontInput.drawString(g, strinfo[i], GameCanvas.w / 2, i * 15 + yTf - 5, 2, true);
            }
            tfInput.paint(g);
        }
        if (iscroll) {
            mGraphics.resetTransAndroid(g);
            g.restoreCanvas();
        }
        // endClip runs in every mode, and translation is reset before super.paintCmd so commands
        // stay fixed.
        g.endClip();

        GameCanvas.resetTrans(g);
        super.paintCmd(g);
    }

    @Override
    public void keypress(int keyCode) {
        // In form mode a key reaches only the focused field and returns early, skipping
        // super.keypress; if no field is focused it falls through to super.
        if (isMore) {
            for (int i = 0; i < mtfInput.length; i++) {
                if (mtfInput[i].isFocused()) {
                    mtfInput[i].keyPressed(keyCode);
                    return;
                }
            }
        } else {
            // In single-field mode the field and super.keypress both see every key.
            tfInput.keyPressed(keyCode);
        }
        super.keypress(keyCode);
    }

    @Override
    public void update() {
        // Key and pointer handling run before the fields update, and super.update runs last.
        updatekey();
        updatePointer();

        if (isMore) {
            for (int i = 0; i < mtfInput.length; i++) {
                mtfInput[i].update();
            }
        } else {
            if (tfInput != null) {
                tfInput.update();
                // Key devices keep the right soft key bound to the field's clear command each
                // frame.
                if (!GameCanvas.isTouch) {
                    if (right != tfInput.cmdClear) {
                        right = tfInput.cmdClear;
                    }
                }
                if (isNew) {
                    // Recomputes only when the text changed: empty or non-numeric text leaves nec
                    // 0 and shows a price of 0, and 250 × "4" shows 1000.
                    if (tfInput.getText().compareTo(strtam) != 0) {
                        int nec = 0;
                        strtam = tfInput.getText();
                        try {
                            nec = Integer.parseInt(strtam);
                        } catch (Exception e) {
                        }
                        String personCost = "\n";
                        personCost += (T.price + " " + price * nec + " " + xuluong);
                        strinfo = fontInput.splitFontArray(info + " " + personCost, wDia - 20);
                        // Rebuilds height and position the same way as setinfoSmallNew, so a
                        // wrapped price line grows the box upward and the field moves with it.
                        hDia = strinfo.length * 15 + 10 + TField.getHeight() + hTouch + istouchMore + GameCanvas.hCommand;
                        int necwwidth = wDia - 100;
                        if (necwwidth < 40)
                            necwwidth = 40;
                        xDia = GameCanvas.hw - wDia / 2;
                        yDia = GameCanvas.h - GameCanvas.hCommand * 2 - hDia + 15;
                        numw = (wDia - 6) / 32;

                        numh = (hDia - 6) / 32;

                        tfInput.x = xDia + wDia / 2 - necwwidth / 2;
                        tfInput.y = yDia + hDia - (TField.getHeight() + 8) - hTouch;
                    }
                }
            }
        }

        super.update();
    }

    @Override
    public void updatekey() {
        if (isMore) {
            int idNow = idSelect;

            if (GameCanvas.keyMyHold[8]) {
                for (int i = 0; i < mtfInput.length; i++) {
                    if (!mtfInput[i].isFocused()) {
                        continue;
                    }

                    mtfInput[i].setFocus(false);

                    if (i < mtfInput.length -1) {
                        mtfInput[i + 1].setFocus(true);
                        idSelect = i + 1;
                        if (!GameCanvas.isTouch)
                            right = mtfInput[i + 1].cmdClear;
                    } else {
                        mtfInput[0].setFocus(true);
                        idSelect = 0;
                        if (!GameCanvas.isTouch)
                            right = mtfInput[0].cmdClear;
                    }
                    break;
                }
                GameCanvas.clearKeyHold(8);
            } else if (GameCanvas.keyMyHold[2]) {
                for (int i = 0; i < mtfInput.length; i++) {
                    if (!mtfInput[i].isFocused()) {
                        continue;
                    }
                    mtfInput[i].setFocus(false);
                    if (i > 0) {
                        mtfInput[i - 1].setFocus(true);
                        idSelect = i - 1;
                    } else {
                        mtfInput[mtfInput.length - 1].setFocus(true);
                        idSelect = mtfInput.length - 1;
                    }
                    break;
                }
                GameCanvas.clearKeyHold(2);
            }
            // resetSelect is given the last field index as its upper bound.
            idSelect = resetSelect(idSelect, mtfInput.length - 1, false);
            if (idNow != idSelect) {
                // Scrolls toward the selected row, e.g. idSelect 5 in a 256-px box gives 200 - 128
                // + 40 = 112 plus hCommand.
                GameScreen_2.cameraSub.moveCamera(0, idSelect * 40 - hDia / 2 + 40 + GameCanvas.hCommand);
            }
        }
        super.updatekey();
    }

    @Override
    public void updatePointer() {
        // super.updatePointer runs first; field and scroll handling follow.
        super.updatePointer();
        if (isMore) {
            if (iscroll) {
                if (GameCanvas.isPointSelect(xDia, yDia + GameCanvas.hCommand, wDia, hDia - GameCanvas.hCommand)) {

                    // While any field has focus, a press in the body returns here and skips the
                    // camera updates below for that frame.
                    for (int i = 0; i < mtfInput.length; i++) {
                        if (mtfInput[i].isFocus)
                            return;
                    }

                    // row under the pointer, taking the scroll offset into account
                    int index = (GameScreen_2.cameraSub.yCam + GameCanvas.py - yDia - GameCanvas.hCommand) / hitem;
                    // The index is range-checked because a press below the last row divides to an
                    // index past the array.
                    if (index >= 0 && index < mtfInput.length) {
                        if (GameCanvas.isTouch) {
                            mtfInput[index].setFocus(true);
                            mtfInput[index].updatepointerByList();
                        } else {
                            mtfInput[index].updatePoiter();
                        }
                    }
                    // Clears the press so later handlers in the same frame do not act on it.
                    GameCanvas.isPointerSelect = false;
                }
            } else {
                for (int i = 0; i < mtfInput.length; i++) {
                    mtfInput[i].updatePoiter();
                }
            }

        } else {
            if (tfInput != null) {
                tfInput.updatePoiter();
            }
        }
        // Touch scrolling is driven by the list when one exists; otherwise, and on key devices,
        // the camera updates itself.
        if (iscroll) {
            if (GameCanvas.isTouch) {
                if (list != null) {
                    list.moveCamera();
                } else {
                    GameScreen_2.cameraSub.UpdateCamera();
                }
            } else {
                GameScreen_2.cameraSub.UpdateCamera();
            }

        }
        // The list's scroll position is copied into cameraSub.yCam, which paint and the row-index
        // formula both read.
        if (GameCanvas.isTouch) {
            if (list != null) {
                list.update_Pos_UP_DOWN();
                GameScreen_2.cameraSub.yCam = list.cmx;
            }
        }
    }

    /**
     * Returns each form field's text in label order; mtfInput is set only by a form setinfo, so
     * call one of those first.
     */
    public String[] getarrayText() {
        String[] strs = new String[mtfInput.length];
        for (int i = 0; i < strs.length; i++) {
            strs[i] = mtfInput[i].getText();
        }
        return strs;
    }
}
