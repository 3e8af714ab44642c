/*
 * Shows the player's inventory items as a scrollable tree of slots, with one slot on top and then
 * two slots per row, joined by drawn lines. The constructor fixes the slot count from the
 * inventory size and computes every slot position into XYpaint; init then sets the camera limit
 * and the touch scroll list. Key or tap input changes idSelect. update counts timePaintInfo up and
 * calls setPaintInfo when it reaches timeRequest, and paint draws the slots and, after that delay,
 * the detail popup and its command buttons. Each change of selection resets timePaintInfo, so the
 * popup is rebuilt for the new slot.
 */
package BraviVik;

import CLib.mFont;
import CLib.mGraphics;
import CLib.mSystem;
import CLib.mVector;

import GameObjects.Item;
import GameObjects.MainItem;
import GameObjects.Player;

import GameScreen.GameScreen_2;
import GameScreen.MainScreen;
import GameScreen.TabScreenNew;

import Main.GameCanvas;

import Model.AvMain;
import Model.T;

public class TabEvent extends MainTabNew {

    /**
     * Slot positions, indexed by slot, as {centre x, top y} in list coordinates before the camera
     * offset is applied. The array is static and is rebuilt by each new instance.
     */
    public static int[][] XYpaint;
    /**
     * Shared with the inventory vector assigned in the constructor, so paint and input read the
     * live inventory, not a copy made here.
     */
    public static mVector vecItem = new mVector();
    /**
     * Height reserved for command buttons, set by doMenu; it stays 0 until doMenu first runs.
     */
    int hcmd;
    /**
     * Selected slot index; -1 means none, which is the touch start state.
     */
    int idSelect;
    ListNew list;

    mVector vecListCmd;
    int sizeKill = 22;
    boolean isSaveSkill = false;
    /**
     * Reset in the constructor to the inventory size, so the 21 here never takes effect.
     */
    public int MaxItem = 21;
    int[] stylePaint = {1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, -1, -1};
    /**
     * Vertical gap used in the line lengths drawn by paintLine.
     */
    int hKill = 4;
    iCommand cmdNhanthuong;
    /**
     * Horizontal unit for the fork arms in paintLine, one eighth of the panel width.
     */
    int w8;

    public TabEvent(String nameTab) {
        MaxItem = MainItem.VecInvetoryPlayer.size();
        typeTab = -1;
        this.nameTab = nameTab;
        xBegin = xTab + wOneItem + wOne5 * 3 + wblack % 8 / 2;
        yBegin = yTab + GameCanvas.h / 5 + wOneItem;

        // Positions must be filled before init runs, because init reads the last slot's y to size
        // the camera.
        XYpaint = mSystem.new_M_Int(MaxItem, 2);
        int y = yBegin + wOneItem / 2 + GameCanvas.hText;
        // Slot 0 is centred alone on the first row. Odd slots go at the left quarter and even
        // slots at the right three quarters, and y advances only after an even slot, so slots 1,2
        // share row two and slots 3,4 share row three, each row 44 pixels below the one before.
        for (int i = 0; i < MaxItem; i++) {
            if (i == 0) {
                XYpaint[i][0] = xBegin + wblack / 2;
                XYpaint[i][1] = y;
                y += sizeKill * 2;
            } else {
                XYpaint[i][1] = y;
                if (i % 2 == 1) {
                    XYpaint[i][0] = xBegin + wblack / 4;
                } else {
                    XYpaint[i][0] = xBegin + wblack / 4 * 3;
                    y += sizeKill * 2;
                }
            }

        }

        cmdBack = new iCommand(T.close, -1, this);
        cmdNhanthuong = new iCommand(T.nhan, 6, this);
        w8 = wblack / 8;

        // The same vector that gave MaxItem, so sizes agree until the inventory changes after
        // construction.
        vecItem = MainItem.VecInvetoryPlayer;
        init();
        if (!GameCanvas.isTouch) {
            center = cmdNhanthuong;
        }

        // This replaces the 21-entry default with one entry per slot. The end entries are set only
        // when those slots exist. Style 1 draws the fork under the top slot,
        // -1 draws no line under the last two slots, and 0 draws a straight line.
        stylePaint = new int[MaxItem];
        for (int i = 0; i < MaxItem; i++) {
            stylePaint[i] = 0;
        }
        if (MaxItem > 0) {
            stylePaint[0] = 1;
            stylePaint[MaxItem - 1] = -1;
        }
        if (MaxItem > 1) {
            stylePaint[MaxItem - 2] = -1;
        }
    }

    @Override
    public void init() {
        timePaintInfo = 0;
        // Scroll limit is the last slot's top minus yBegin, plus one slot height, minus the
        // visible height, plus a 5 pixel margin. For example, a last slot 200 below yBegin with
        // hblack 150 gives 200+22-150+5 = 77; an empty inventory gives 0.
        int m = MaxItem > 0 ? XYpaint[MaxItem - 1][1] - yBegin + sizeKill - hblack + 5 : 0;
        MainScreen.cameraSub.setAll(0, m, 0, 0);

        list = new ListNew(xBegin, yBegin + GameCanvas.hText + 2, wblack, hblack - GameCanvas.hText - 2, 0, 0, MainScreen.cameraSub.yLimit);
        if (!GameCanvas.isTouch) {
            right = cmdBack;
        }

        // Touch starts with nothing selected so the first tap selects; key play starts on slot 0
        // so arrows have a starting point.
        if (GameCanvas.isTouch) {
            idSelect = -1;
        } else {
            idSelect = 0;
        }
        listContent = null;
    }

    @Override
    public void backTab() {
        timePaintInfo = 0;
        if (GameCanvas.isTouch) {
            idSelect = -1;
        } else {
            idSelect = 0;
        }
        super.backTab();
    }

    @Override
    public void commandPointer(int index, int subIndex) {
        switch (index) {
            case -1:
                backTab();
                break;
            case 6:
                mSystem.println("nhận " + idSelect);
                break;
        }
        super.commandPointer(index, subIndex);
    }

    @Override
    public void paint(mGraphics g) {
        mFont.tahoma_7_white.drawString(g, T.diemkynang + Player.diemKyNang, xBegin + 2, yBegin + 3, 0, true);
        // Command buttons show only after the detail delay has passed and when no menu or dialog
        // covers the tab, unless the wide side-popup layout is in use.
        if (((!GameCanvas.menu2.isShowMenu && GameCanvas.currentDialog == null) || longwidth > 0)
                && timePaintInfo > timeRequest && vecListCmd != null) {
            for (int i = 0; i < vecListCmd.size(); i++) {
                iCommand ic = (iCommand) vecListCmd.elementAt(i);
                ic.paint(g, ic.xCmd, ic.yCmd);
            }
        }
        g.setClip(xBegin, yBegin + GameCanvas.hText + 2, wblack, hblack - 2 - GameCanvas.hText);
        g.saveCanvas();
        g.ClipRec(xBegin, yBegin + GameCanvas.hText + 2, wblack, hblack - 2 - GameCanvas.hText);
        // Slots are drawn in list coordinates, so shifting by the camera's yCam scrolls them
        // inside the clipped area.
        g.translate(0, -GameScreen_2.cameraSub.yCam);
        // Bounded by both counts, since MaxItem is fixed at construction while the inventory
        // vector can shrink.
        for (int i = 0; i < MaxItem && i < vecItem.size(); i++) {
            //kẻ vạch
            paintLine(g, i);
            g.setColor(0xff7b6c5c);
            g.fillRect(XYpaint[i][0] - sizeKill / 2, XYpaint[i][1], 22, 22, true);
            Item item = (Item) vecItem.elementAt(i);
            if (item != null) {
                //hinh ảnh
                item.paintItem(g, XYpaint[i][0] - sizeKill / 2 + 11, XYpaint[i][1] + 11, 22, 0, 0);
            }
            g.drawImage(AvMain.imgHotKey, XYpaint[i][0] - sizeKill / 2, XYpaint[i][1], 0, true);

            if (i == idSelect && Focus == 1) {
                // The selection frame is drawn 2 pixels outside the slot on every side and only
                // while this tab has focus.
                g.drawImage(AvMain.imgSelect_1, XYpaint[i][0] - sizeKill / 2 - 2, XYpaint[i][1] - 2, 0, true);
            }
        }
        mGraphics.resetTransAndroid(g);
        g.restoreCanvas();
        g.endClip();

        // Thông tin chi tiết
        if (((!GameCanvas.menu2.isShowMenu && GameCanvas.currentDialog == null) || longwidth > 0)
                && timePaintInfo > timeRequest) {
            paintPopupContent(g, false);
        }
    }

    //vạch chia
    public void paintLine(mGraphics g, int i) {
        g.setColor(color[6]);
        // Style 0 draws one vertical line from the slot bottom down to the next row, 2*hKill
        // longer than a slot.
        if (stylePaint[i] == 0) {//đường thẳng
            g.fillRect(XYpaint[i][0], XYpaint[i][1] + sizeKill, 1, sizeKill + hKill * 2, true);
        } else if (stylePaint[i] == 1) {
            g.fillRect(XYpaint[i][0], XYpaint[i][1] + sizeKill, 1, sizeKill / 2, true);
            g.fillRect(XYpaint[i][0] - w8 * 2, XYpaint[i][1] + sizeKill + sizeKill / 2, w8 * 4 + 1, 1, true);
            g.fillRect(XYpaint[i][0] - w8 * 2, XYpaint[i][1] + sizeKill + sizeKill / 2 + 1, 1, sizeKill / 2, true);
            g.fillRect(XYpaint[i][0] + w8 * 2, XYpaint[i][1] + sizeKill + sizeKill / 2 + 1, 1, sizeKill / 2, true);
        } else if (stylePaint[i] == 2) {
            g.fillRect(XYpaint[i][0], XYpaint[i][1] + sizeKill, 1, hKill / 2, true);
            g.fillRect(XYpaint[i][0] - w8, XYpaint[i][1] + sizeKill + hKill / 2, w8 * 2 + 1, 1, true);
            g.fillRect(XYpaint[i][0] - w8, XYpaint[i][1] + sizeKill + hKill / 2 + 1, 1, hKill / 2 + 4, true);
            g.fillRect(XYpaint[i][0] + w8, XYpaint[i][1] + sizeKill + hKill / 2 + 1, 1, hKill / 2 + 4, true);
        }
    }

    @Override
    public void update() {
        try {
            if (Focus == 1) {
                if (listContent != null) {
                    listContent.moveCamera();

                }
                // The counter stops at timeRequest+2, so setPaintInfo runs once per selection, and
                // paint, which needs a value above timeRequest, shows the popup one frame later.
                if (timePaintInfo < timeRequest + 2) {
                    timePaintInfo++;
                    if (timePaintInfo == timeRequest) {
                        setPaintInfo();
                    }
                }
                if (GameCanvas.isTouch) {
                    list.moveCamera();
                } else {
                    GameScreen_2.cameraSub.UpdateCamera();
                    // Keeps the popup's top from sitting above the visible area as the camera
                    // scrolls.
                    if (yCon < GameScreen_2.cameraSub.yCam + 4) {
                        yCon = GameScreen_2.cameraSub.yCam + 4;
                    }
                }
            } else {
                timePaintInfo = 0;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void updatekey() {
        int lastIdSelect = idSelect;
        if (GameCanvas.keyMyHold[5]) {
            System.out.println("nhan thuong " + idSelect);
            GameCanvas.clearKeyHold();
        }
        if (GameCanvas.keyMyHold[13]) {
            backTab();
            GameCanvas.game.Show();
            GameCanvas.clearKeyHold();
        }
        // From the no-selection state the first arrow press only selects slot 0 and consumes the
        // key.
        if (GameCanvas.keyMyHold[2] || GameCanvas.keyMyHold[8] || GameCanvas.keyMyHold[4] || GameCanvas.keyMyHold[6]) {
            TabScreenNew.timeRepaint = 10;
            if (idSelect == -1) {
                GameCanvas.clearKeyHold();
                idSelect = 0;
                return;
            }
        }
        // While a scrollable popup is open, up and down scroll its text by one line height,
        // clamped to 0 and cmxLim, and do not move the selection.
        if (listContent != null) {
            if (GameCanvas.keyMyHold[2]) {
                if (listContent.cmtoX > 0) {
                    listContent.cmtoX -= GameCanvas.hText;
                } else {
                    listContent.cmtoX = 0;
                }
                GameCanvas.clearKeyHold(2);

            } else if (GameCanvas.keyMyHold[8]) {
                if (listContent.cmtoX < listContent.cmxLim) {
                    listContent.cmtoX += GameCanvas.hText;
                } else {
                    listContent.cmtoX = listContent.cmxLim;
                }
                GameCanvas.clearKeyHold(8);

            }
        } else {
            // Up and down move by 2, one row, since rows hold two slots. From slot 1, down gives
            // 3, the left slot of the next row; from slot 0, down gives 2, the right slot of row
            // two.
            if (GameCanvas.keyMyHold[2]) {
                idSelect -= 2;
                if (idSelect < 0) {
                    idSelect = 0;
                }
                TabScreenNew.timeRepaint = 10;
                GameCanvas.clearKeyHold(2);
            } else if (GameCanvas.keyMyHold[8]) {
                TabScreenNew.timeRepaint = 10;
                idSelect += 2;
                if (idSelect > vecItem.size() - 1) {
                    idSelect = vecItem.size() - 1;
                }
                GameCanvas.clearKeyHold(8);
            }
        }

        if (GameCanvas.keyMyHold[4]) {
            TabScreenNew.timeRepaint = 10;
            idSelect--;
            if (idSelect <= 0) {
                idSelect = 0;
            }
            GameCanvas.clearKeyHold(4);
        } else if (GameCanvas.keyMyHold[6]) {
            TabScreenNew.timeRepaint = 10;
            if (idSelect < vecItem.size() - 1) {
                idSelect++;
            }
            GameCanvas.clearKeyHold(6);
        }
        if (idSelect >= 0) {
            idSelect = resetSelect(idSelect, MaxItem - 1, false);
            // A new selection drops the old popup, rebuilds the command buttons and restarts the
            // delay. It also moves the camera so that the slot's top sits about half a view height
            // below the top.
            if (idSelect != lastIdSelect) {
                if (idSelect >= 0 && idSelect <= vecItem.size() - 1) {
                    listContent = null;
                    cmdListBig();
                    timePaintInfo = 0;
                    MainScreen.cameraSub.moveCamera(0, XYpaint[idSelect][1] - yBegin - hblack / 2);
                    Item ch = (Item) vecItem.elementAt(this.idSelect);
                }
            }
            super.updatekey();
        } else {
            idSelect = -1;
        }
    }

    @Override
    public void setPaintInfo() {
        try {
            // The index is checked against both the inventory size and MaxItem before the element
            // is read.
            if (idSelect >= vecItem.size() || idSelect == -1) {
                timePaintInfo = 0;
                return;
            }
            mContent = null;
            mSubContent = null;
            mPlusContent = null;
            if (idSelect >= MaxItem || idSelect == -1) {
                timePaintInfo = 0;
                return;
            }
            Item ms = (Item) vecItem.elementAt(idSelect);

            if (ms == null) {
                mContent = null;
                mPlusContent = null;
                listContent = null;
                return;
            }

            name = ms.itemName;
            mContent = ms.mcontent;
            mcolor = ms.mColor;
            mPlusContent = null;
            listContent = null;

            // Wide layout puts the popup beside the grid. Content taller than the space left after
            // the buttons becomes a scrollable list. For example, 10 lines of 12 pixels with
            // hMaxContent 100 and hcmd 20 give 120 > 80, so the scroll limit is 40.
            if (longwidth > 0) {//sang popup
                int size = mContent.length;
                if ((GameCanvas.hText) * size > hMaxContent - hcmd) {
                    listContent = new ListNew(xlongwidth, ylongwidth, longwidth, hMaxContent, 0, 0, size * GameCanvas.hText - (hMaxContent - hcmd));
                } else {
                    if (GameCanvas.isTouch) {
                        listContent = new ListNew(xlongwidth, ylongwidth, longwidth, hMaxContent - hcmd, 0, 0, 0);
                    }
                }
                cmdListBig();

            } else {//ở dưới
                // Popup starts 45 pixels left of the slot centre and is kept at least 2 pixels
                // from the left edge and 92 pixels clear of the right edge.
                xCon = XYpaint[idSelect][0] - 45;
                if (xCon < 2) {
                    xCon = 2;
                } else if (xCon + 92 > GameCanvas.w) {
                    xCon = GameCanvas.w - 92;
                }
                wContent = 130;
                // yItem is the slot's screen y; slots in the upper half of the view get the popup
                // below them, the others get it above, sized to the line count plus one title
                // line.
                int yItem = XYpaint[idSelect][1] - GameScreen_2.cameraSub.yCam;

                if (yItem < yBegin + hblack / 2) {
                    yCon = yItem + sizeKill + 2 + GameScreen_2.cameraSub.yCam;
                } else {
                    yCon = yItem + 1 - GameCanvas.hText * (mContent.length + 1) - sizeKill / 2 + GameScreen_2.cameraSub.yCam;
                }

                // Afterwards the popup is pushed up to stay above the command bar, then down to
                // stay below the camera top, so the top clamp wins when both apply.
                if ((yCon - GameScreen_2.cameraSub.yCam + (mContent.length + 1) * GameCanvas.hText + 8) > GameCanvas.h - GameCanvas.hCommand) {
                    yCon = (GameCanvas.h - GameCanvas.hCommand)
                            - ((mContent.length + 1) * GameCanvas.hText + 8 - GameScreen_2.cameraSub.yCam);
                }
                if (yCon < GameScreen_2.cameraSub.yCam) {
                    yCon = GameScreen_2.cameraSub.yCam;
                }

                int ssss = mContent.length;
                // Only popups taller than hMaxContent get a scroll list, with a limit equal to the
                // overflow height.
                if (GameCanvas.hText * ssss > hMaxContent) {
                    listContent = new ListNew(xCon, yCon, wContent, hMaxContent, 0, 0, ssss * GameCanvas.hText - hMaxContent);
                }

            }
        } catch (Exception ex) {
        }
    }

    @Override
    public void updatePointer() {
        boolean isUpdate = false;

        // A drag inside the open popup scrolls the popup only; otherwise on touch the slot list
        // scrolls and its position is copied into the camera.
        if (listContent != null && GameCanvas.isPoint(listContent.x, listContent.y, listContent.maxW, listContent.maxH)) {
            listContent.update_Pos_UP_DOWN();
            isUpdate = true;
        }
        if (GameCanvas.isTouch && !isUpdate) {
            list.update_Pos_UP_DOWN();
            MainScreen.cameraSub.yCam = list.cmx;
        }

        if (GameCanvas.isPointSelect(xBegin, yBegin, wblack, hblack) && !isUpdate) {
            for (int i = 0; i < XYpaint.length; i++) {

                // Hit box is the slot plus 2 pixels on each side, shifted by the camera so it
                // matches the drawn position.
                if (GameCanvas.isPoint(XYpaint[i][0] - sizeKill / 2 - 2, XYpaint[i][1] - 2 - MainScreen.cameraSub.yCam, sizeKill + 4, sizeKill + 4)) {
                    // First tap on a slot selects it and restarts the popup delay; a second tap on
                    // the same slot opens the command menu, but only in the narrow layout.
                    if (i != idSelect) {// nếu khác vị trí chọn
                        listContent = null;
                        idSelect = i;
                        timePaintInfo = 0;
                    } else if (MainTabNew.longwidth == 0) {
                        // nếu bằng vị trí chọn thì hiện menu theo vị trí
                        if (idSelect == -1) {
                            return;
                        }
                        mVector vecmenu2 = new mVector("TabSkillsNew vecmenu2");
                        vecmenu2 = doMenu();
                        if (vecmenu2 != null && vecmenu2.size() > 0) {
                            GameCanvas.menu2.startAt(vecmenu2, 2, T.kynang, false,null);
                        }
                    }
                    GameCanvas.isPointerSelect = false;
                    cmdListBig();
                    break;
                }
            }
            // Narrow layout restarts the popup delay on any tap inside the grid, including a
            // second tap on the selected slot.
            if (MainTabNew.longwidth == 0) {
                timePaintInfo = 0;
            }
            GameCanvas.isPointerSelect = false;
        }
        if (vecListCmd != null && timePaintInfo > timeRequest) {
            for (int i = 0; i < vecListCmd.size(); i++) {
                iCommand ic = (iCommand) vecListCmd.elementAt(i);
                ic.updatePointer();
            }
        }
        super.updatePointer();

    }

    public mVector doMenu() {
        mVector vecmenu2 = new mVector("TabSkillsNew menu2");
        vecmenu2.addElement(cmdNhanthuong);
        // Button rows hold two commands, so the height is rows rounded up times the button height;
        // one command gives (1+1)/2 = 1 row.
        hcmd = (vecmenu2.size() + 1) / 2 * iCommand.hButtonCmd;
        return vecmenu2;
    }

    public void cmdListBig() {
        // Buttons are laid out only for the wide touch layout with a slot selected; paint and
        // updatePointer then use vecListCmd.
        if (MainTabNew.longwidth > 0 && GameCanvas.isTouch) {
            if (idSelect >= 0) {
                vecListCmd = doMenu();
                setPosCmd(vecListCmd);
            }
        }
    }
}
