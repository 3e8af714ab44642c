/*
 * Drives one popup menu object in four layouts chosen by the setup call: a horizontal strip of
 * captions when pos is -1, a vertical list placed by pos, an NPC dialog with word-by-word talk
 * text over a two-column button grid, and a bar of quick-action icons. Each setup method fills
 * menuItems, derives sizes and position from GameCanvas screen metrics, then sets isLoadData and
 * clears drag state with resetBegin; until isLoadData is true, paintMenu and updateMenu return
 * early. Per frame, updateMenuKey reads keys and pointer drags, updateMenu runs the animations,
 * scrolling and delayed actions, and paintMenu draws the active layout. The scroll position lives
 * in the static cmx, cmtoX and cmxLim, so every instance shares it. A chosen item goes through
 * perform, which runs the command's action or routes its index to commandPointer here or to the
 * current screen.
 */
package Model;

import Build_Usa.Usa_Server;

import CLib.Main_2;
import CLib.Session_ME;
import CLib.mFont;
import CLib.mGraphics;
import CLib.mSound;
import CLib.mSystem;
import CLib.mVector;

import GameObjects.Item;
import GameObjects.MainHelp;
import GameObjects.MainItem;
import GameObjects.MainObject;
import GameObjects.Player;

import GameScreen.GameScreen_2;
import GameScreen.PaintInfoGameScreen;

import BraviVik.MainTabNew;
import BraviVik.RunWord;
import BraviVik.TabConfig;
import BraviVik.iCommand;

import Main.GameCanvas;

import com.fensadex.knightage.TemMidlet;

import netcommand.global.GlobalService;

public class Menu2 extends AvMain {

    /**
     * Values stored in isNPCMenu; they pick the branch taken in updateMenuKey, updateMenu and
     * paintMenu. QUICK_MENU is set only by setAt_Quick, NPC_MENU only by startAt_NPC, and NORMAL
     * by the other setup methods.
     */
    public static final byte QUICK_MENU = 2;
    /**
     * Written by startAt_NPC with the NPC id of the latest dialog; being static it keeps that id
     * after the instance is reused for another menu.
     */
    public static int IdNPCLast;
    public static final byte NORMAL = 0;
    public static final byte NPC_MENU = 1;
    /**
     * Scroll state: cmtoX is the target offset, cmx the drawn offset that moveCamera eases toward
     * it, cmxLim the largest allowed offset. The strip and quick layouts use them as a horizontal
     * offset, the vertical list as a vertical one. Static, so shared by all instances.
     */
    public static int cmtoX, cmx, cmxLim;
    public static int cmdy, cmvy;
    /**
     * isPaint gates key handling in updateMenuKey and item drawing in paintMenu; isHelp, cleared
     * by every setup method shown, lets the vertical list paint the help pointer.
     */
    public static boolean isPaint = true, isHelp;
    /**
     * Static even though the setup methods assign it through this; when true the menu shows a
     * strip for choosing among the objects in vecFocus above the items.
     */
    public static boolean isGiaotiep;
    /**
     * False while a setup method runs and after any of its early returns, which keeps paintMenu
     * and updateMenu from working on half-built geometry.
     */
    public static boolean isLoadData = true;
    public static byte isNPCMenu;
    /**
     * Set to 50 by the strip layout and halved by updateMenu each frame: 50, 25, 12, 6, 3, 1, 0.
     */
    public static int xc;
    /**
     * The vecFocus entry currently chosen in the focus strip; its name and avatar are painted in
     * the header.
     */
    public static MainObject objSelect;
    String nameMenu = "";
    /**
     * menuW is the row height in the vertical list and the cell width in the strip and quick bar;
     * menuH is the height of the item area; hPlus is the header height drawn above menuTemY; menuX
     * and menuY are the resting position.
     */
    public int menuW, menuH, w, hPlus, menuX, menuY;
    public mVector menuItems;
    /**
     * Index into menuItems; -1 means nothing is highlighted, the starting state on touch screens
     * and in the quick bar.
     */
    public int menuSelectedItem;
    iCommand cmdChangeScreen, cmdTouch;
    public iCommand cmdNgua;
    public RunWord runText;
    /**
     * Width of the quick bar revealed so far; updateMenu grows or shrinks it by menuH per frame.
     */
    int hShow;
    mVector vecFocus;
    public boolean isShowMenu;
    int cmvx;
    /**
     * Quick bar animation phase: positive while opening, negative while closing, zero when idle.
     */
    byte timeShow = 0;
    /**
     * Drawn Y of the item area; updateMenu slides it toward menuY by half the remaining gap each
     * frame.
     */
    public int menuTemY;
    /**
     * When true, a tap outside the menu does not close it and paintCmd is skipped; doCloseMenu
     * clears it.
     */
    public boolean isSv = false;
    /**
     * Copied from PaintInfoGameScreen.isLevelPoint; when true the quick bar is anchored at x = 20
     * instead of centred.
     */
    boolean isPosPoint = false;
    /**
     * Index into vecFocus chosen with the left/right keys or the strip arrows, bounded by
     * resetSelect.
     */
    public int SelectFocus;
    /**
     * Number of rows that fit in the visible vertical list; paintMenu draws only about this many.
     */
    int sizeMenu;
    /**
     * Remainder carried between frames by moveCamera's easing, kept in the low four bits.
     */
    int cmdx;

    /**
     * Sent to the server by commandPointer case 2 together with the chosen row.
     */
    int IdMenu, IdNpc;
    /**
     * Number of quick icons visible at once; the rest scroll.
     */
    int maxShow;

    /**
     * Object type passed with IdNpc to MainObject.get_Object when painting the NPC dialog.
     */
    byte typeO;
    /**
     * NPC text split to the dialog width; only its line count is used, to size the dialog.
     */
    String[] mStrTalk;
    /**
     * Anchor passed to runText.paintText.
     */
    int archorRunText;
    /**
     * Layout code: -1 for the horizontal strip, 0 to 4 for the corner and centre placements in
     * setPos.
     */
    int pos;
    boolean disableClose;

    /**
     * Centre x of the left button column in the NPC grid and the gap between the two columns.
     */
    int xBegin;
    int w2cmd;
    int pa = 0;
    boolean trans = false;

    /**
     * Builds a normal menu from the caller's command list. Returns with isLoadData false, so
     * nothing is shown, when the focus strip is requested without objects or when the list is null
     * or empty. The strip layout appends a close command to the caller's own vector, so reusing
     * that vector adds another close item each call.
     */
    public void startAt(mVector menuItems, int pos, String strTile, boolean isGiaotiep, mVector vecFocus) {

        // Reset first, so each early return below leaves a menu that is neither painted nor
        // updated.
        isLoadData = false;
        isSv = false;
        waitToPerform = 0;
        runText = null;
        right = null;
        isNPCMenu = 0;
        this.isGiaotiep = isGiaotiep;
        this.vecFocus = vecFocus;
        SelectFocus = 0;

        // Returns before the title and position are stored, keeping the previous values.
        if (isGiaotiep && (vecFocus == null || vecFocus.size() == 0)) {
            return;
        }

        this.nameMenu = strTile;
        isHelp = false;
        disableClose = false;
        menuSelectedItem = 0;
        this.pos = pos;

        if (menuItems == null || menuItems.size() == 0) {
            return;
        }
        this.menuItems = menuItems;
        this.isShowMenu = true;
        int aCharleftIndent = 50;
        // Horizontal strip: fixed 60 x 60 cells laid side by side near the bottom of the screen.
        if (pos == -1) {
            menuItems.addElement(new iCommand(T.close, 1, this));

            hPlus = 0;
            menuW = 60;
            menuH = 60;
            // Captions wider than 52 px (menuW - 8) are split into subCaption lines that paintMenu
            // stacks inside the cell.
            for (int i = 0; i < menuItems.size(); i++) {
                iCommand cmd = (iCommand) menuItems.elementAt(i);

                if (mFont.tahoma_7_yellow.getWidth(cmd.caption) > menuW - 8) {
                    cmd.subCaption = mFont.tahoma_7b_yellow.splitFontArray(cmd.caption, menuW - 8);
                }
            }
            // Strip width is one cell per item less one pixel, e.g. 4 items give 239, clamped to
            // two pixels short of the screen.
            this.w = this.menuItems.size() * menuW - 1;

            if (this.w > GameCanvas.w - 2) {
                this.w = GameCanvas.w - 2;
            }
            // Centred horizontally, but never left of x = 1.
            this.menuX = GameCanvas.hw - this.w / 2;
            if (this.menuX < 1) {
                this.menuX = 1;
            }
            // Bottom-aligned above the command bar, 3 px higher on touch screens, then shifted
            // down 27 px.
            menuY = GameCanvas.h - menuH - (GameCanvas.hCommand + 1);
            if (GameCanvas.isTouch) {
                menuY -= 3;
            }
            // menuTemY starts equal to menuY, so the strip does not slide in.
            menuTemY = menuY = menuY + 27;
            // Overflow in pixels: 10 items on a 480 px screen give 600 - 480 = 120; no overflow
            // gives 0.
            cmxLim = this.menuItems.size() * menuW - GameCanvas.w;
            if (cmxLim < 0) {
                cmxLim = 0;
            }
            cmtoX = cmx = 0;
            xc = 50;

        } else {

            if (isGiaotiep) {
                objSelect = (MainObject) this.vecFocus.elementAt(0);
            }

            // Vertical list: each row is one command bar high, or 32 px on touch screens.
            menuW = GameCanvas.hCommand;
            if (GameCanvas.isTouch) {
                menuW = 32;
            }
            // Rows that fit in three quarters of the screen, minus one row for the title and one
            // more for the focus strip. With h = 320, menuW = 32 and no strip: 320 / 4 * 3 = 240,
            // 240 / 32 = 7, minus 1 gives 6, plus 1 on touch gives 7.
            sizeMenu = GameCanvas.h / 4 * 3 / menuW - (isGiaotiep ? 2 : 1);
            if (GameCanvas.isTouch) {
                sizeMenu++;
            }
            // Width starts at a third of the screen and grows to fit the title plus 30 px.
            w = GameCanvas.w / 3;

            if (w < mFont.tahoma_7b_white.getWidth(strTile) + 30) {
                w = mFont.tahoma_7b_white.getWidth(strTile) + 30;
            }

            // Header height: the title bar, plus one row when the focus strip is shown.
            hPlus = GameCanvas.hCommand;
            if (isGiaotiep) {
                hPlus += menuW;
            }
            if (!isGiaotiep) {
                aCharleftIndent = 30;
            }

            // Width must also fit the widest caption plus its indent, with a floor of 120 px, and
            // is finally capped at the screen width.
            int maxWidth = 120;
            for (int i = 0; i < menuItems.size(); i++) {
                iCommand cmd = (iCommand) menuItems.elementAt(i);

                int width = mFont.tahoma_7b_white.getWidth(cmd.caption) + aCharleftIndent;
                if (width > maxWidth) {
                    maxWidth = width;
                }
            }
            if (w < maxWidth) {
                w = maxWidth;
            }
            if (w > GameCanvas.w) {
                w = GameCanvas.w;
            }

            cmtoX = cmx = 0;
            iCommand cmdTemp;
            // Close on touch screens, back on keypads; both carry index 1, which commandPointer
            // turns into doCloseMenu.
            if (GameCanvas.isTouch) {
                cmdTemp = new iCommand(T.close, 1, this);

            } else {
                cmdTemp = new iCommand(T.back, 1, this);

            }
            // With more items than rows, the box keeps sizeMenu rows and the overflow becomes
            // scroll range: 10 items, 7 rows of 32 px give menuH = 232 and cmxLim = 96.
            if (menuItems.size() > sizeMenu) {
                menuH = sizeMenu * menuW + 8;
                cmxLim = (menuItems.size() - sizeMenu) * menuW;
            } else {
                menuH = menuItems.size() * menuW + 8;
                cmxLim = 0;
            }

            // setPos reads pos, w and menuH, so it has to follow their computation.
            setPos();
            menuTemY = menuY;

            if (GameCanvas.isTouch) {
                // Places the touch close button at the right end of the title bar.
                cmdTemp.setPos(menuX + w - 11, menuY - hPlus + GameCanvas.hCommand / 2 - 2, PaintInfoGameScreen.fraCloseMenu, "");
            }
            this.right = cmdTemp;
        }

        // On touch screens no row is highlighted until a tap selects one.
        if (GameCanvas.isTouch) {
            menuSelectedItem = -1;
        }

        isLoadData = true;

        // Clears drag and fling state left over from the previously shown menu.
        resetBegin();

    }

    /**
     * Same layout steps as startAt, but marks the menu with isSv, which keeps it open on outside
     * taps and skips paintCmd.
     */
    public void startAt_Sv(mVector menuItems, int pos, String strTile, boolean isGiaotiep, mVector vecFocus) {
        // Set before the early returns, so isSv stays true even when the menu is not shown.
        this.isSv = true;
        isLoadData = false;
        waitToPerform = 0;
        runText = null;
        right = null;
        isNPCMenu = 0;
        this.isGiaotiep = isGiaotiep;
        this.vecFocus = vecFocus;
        SelectFocus = 0;

        // Same early-return rules as startAt; isLoadData stays false.
        if (isGiaotiep && (vecFocus == null || vecFocus.size() == 0)) {
            return;
        }

        this.nameMenu = strTile;
        isHelp = false;
        disableClose = false;
        menuSelectedItem = 0;
        this.pos = pos;

        if (menuItems == null || menuItems.size() == 0) {
            return;
        }
        this.menuItems = menuItems;
        this.isShowMenu = true;
        int aCharleftIndent = 50;
        if (pos == -1) {
            // Appends to the caller's vector, as startAt does.
            menuItems.addElement(new iCommand(T.close, 1, this));

            hPlus = 0;
            menuW = 60;
            menuH = 60;
            for (int i = 0; i < menuItems.size(); i++) {
                iCommand cmd = (iCommand) menuItems.elementAt(i);

                if (mFont.tahoma_7_yellow.getWidth(cmd.caption) > menuW - 8) {
                    cmd.subCaption = mFont.tahoma_7b_yellow.splitFontArray(cmd.caption, menuW - 8);
                }
            }
            this.w = this.menuItems.size() * menuW - 1;

            if (this.w > GameCanvas.w - 2) {
                this.w = GameCanvas.w - 2;
            }
            this.menuX = GameCanvas.hw - this.w / 2;
            if (this.menuX < 1) {
                this.menuX = 1;
            }
            menuY = GameCanvas.h - menuH - (GameCanvas.hCommand + 1);
            if (GameCanvas.isTouch) {
                menuY -= 3;
            }
            menuTemY = menuY = menuY + 27;
            cmxLim = this.menuItems.size() * menuW - GameCanvas.w;
            if (cmxLim < 0) {
                cmxLim = 0;
            }
            cmtoX = cmx = 0;
            xc = 50;

        } else {

            if (isGiaotiep) {
                objSelect = (MainObject) this.vecFocus.elementAt(0);
            }

            menuW = GameCanvas.hCommand;
            if (GameCanvas.isTouch) {
                menuW = 32;
            }
            // Row count from three quarters of the screen height, less the header rows.
            sizeMenu = GameCanvas.h / 4 * 3 / menuW - (isGiaotiep ? 2 : 1);
            if (GameCanvas.isTouch) {
                sizeMenu++;
            }
            w = GameCanvas.w / 3;

            if (w < mFont.tahoma_7b_white.getWidth(strTile) + 30) {
                w = mFont.tahoma_7b_white.getWidth(strTile) + 30;
            }

            hPlus = GameCanvas.hCommand;
            if (isGiaotiep) {
                hPlus += menuW;
            }
            if (!isGiaotiep) {
                aCharleftIndent = 30;
            }

            int maxWidth = 120;
            for (int i = 0; i < menuItems.size(); i++) {
                iCommand cmd = (iCommand) menuItems.elementAt(i);

                int width = mFont.tahoma_7b_white.getWidth(cmd.caption) + aCharleftIndent;
                if (width > maxWidth) {
                    maxWidth = width;
                }
            }
            if (w < maxWidth) {
                w = maxWidth;
            }
            if (w > GameCanvas.w) {
                w = GameCanvas.w;
            }

            cmtoX = cmx = 0;
            iCommand cmdTemp;
            if (GameCanvas.isTouch) {
                cmdTemp = new iCommand(T.close, 1, this);

            } else {
                cmdTemp = new iCommand(T.back, 1, this);

            }
            // Overflowing item count becomes scroll range, as in startAt.
            if (menuItems.size() > sizeMenu) {
                menuH = sizeMenu * menuW + 8;
                cmxLim = (menuItems.size() - sizeMenu) * menuW;
            } else {
                menuH = menuItems.size() * menuW + 8;
                cmxLim = 0;
            }

            setPos();
            menuTemY = menuY;

            if (GameCanvas.isTouch) {
                cmdTemp.setPos(menuX + w - 11, menuY - hPlus + GameCanvas.hCommand / 2 - 2, PaintInfoGameScreen.fraCloseMenu, "");
            }
            this.right = cmdTemp;
        }

        if (GameCanvas.isTouch) {
            menuSelectedItem = -1;
        }

        // Only now may paintMenu and updateMenu use the new geometry.
        isLoadData = true;

        resetBegin();

    }

    /**
     * Runs the same steps as startAt, with isSv cleared; the layouts must be kept alike when
     * changing either.
     */
    public void startAt_Map_World(mVector menuItems, int pos, String strTile, boolean isGiaotiep, mVector vecFocus) {
        isLoadData = false;
        isSv = false;
        waitToPerform = 0;
        runText = null;
        right = null;
        isNPCMenu = 0;
        this.isGiaotiep = isGiaotiep;
        this.vecFocus = vecFocus;
        SelectFocus = 0;

        // Focus strip without objects leaves the menu unloaded.
        if (isGiaotiep && (vecFocus == null || vecFocus.size() == 0)) {
            return;
        }

        this.nameMenu = strTile;
        isHelp = false;
        disableClose = false;
        menuSelectedItem = 0;
        this.pos = pos;

        if (menuItems == null || menuItems.size() == 0) {
            return;
        }
        this.menuItems = menuItems;
        this.isShowMenu = true;
        int aCharleftIndent = 50;
        if (pos == -1) {
            // Strip layout appends a close command to the caller's vector.
            menuItems.addElement(new iCommand(T.close, 1, this));

            hPlus = 0;
            menuW = 60;
            menuH = 60;
            for (int i = 0; i < menuItems.size(); i++) {
                iCommand cmd = (iCommand) menuItems.elementAt(i);

                if (mFont.tahoma_7_yellow.getWidth(cmd.caption) > menuW - 8) {
                    cmd.subCaption = mFont.tahoma_7b_yellow.splitFontArray(cmd.caption, menuW - 8);
                }
            }
            this.w = this.menuItems.size() * menuW - 1;

            if (this.w > GameCanvas.w - 2) {
                this.w = GameCanvas.w - 2;
            }
            this.menuX = GameCanvas.hw - this.w / 2;
            if (this.menuX < 1) {
                this.menuX = 1;
            }
            menuY = GameCanvas.h - menuH - (GameCanvas.hCommand + 1);
            if (GameCanvas.isTouch) {
                menuY -= 3;
            }
            menuTemY = menuY = menuY + 27;
            cmxLim = this.menuItems.size() * menuW - GameCanvas.w;
            if (cmxLim < 0) {
                cmxLim = 0;
            }
            cmtoX = cmx = 0;
            xc = 50;

        } else {

            if (isGiaotiep) {
                objSelect = (MainObject) this.vecFocus.elementAt(0);
            }

            menuW = GameCanvas.hCommand;
            if (GameCanvas.isTouch) {
                menuW = 32;
            }
            // Visible rows: three quarters of the height divided by row height, minus header rows.
            sizeMenu = GameCanvas.h / 4 * 3 / menuW - (isGiaotiep ? 2 : 1);
            if (GameCanvas.isTouch) {
                sizeMenu++;
            }
            w = GameCanvas.w / 3;

            if (w < mFont.tahoma_7b_white.getWidth(strTile) + 30) {
                w = mFont.tahoma_7b_white.getWidth(strTile) + 30;
            }

            hPlus = GameCanvas.hCommand;
            if (isGiaotiep) {
                hPlus += menuW;
            }
            if (!isGiaotiep) {
                aCharleftIndent = 30;
            }

            int maxWidth = 120;
            for (int i = 0; i < menuItems.size(); i++) {
                iCommand cmd = (iCommand) menuItems.elementAt(i);

                int width = mFont.tahoma_7b_white.getWidth(cmd.caption) + aCharleftIndent;
                if (width > maxWidth) {
                    maxWidth = width;
                }
            }
            if (w < maxWidth) {
                w = maxWidth;
            }
            if (w > GameCanvas.w) {
                w = GameCanvas.w;
            }

            cmtoX = cmx = 0;
            iCommand cmdTemp;
            if (GameCanvas.isTouch) {
                cmdTemp = new iCommand(T.close, 1, this);

            } else {
                cmdTemp = new iCommand(T.back, 1, this);

            }
            if (menuItems.size() > sizeMenu) {
                menuH = sizeMenu * menuW + 8;
                cmxLim = (menuItems.size() - sizeMenu) * menuW;
            } else {
                menuH = menuItems.size() * menuW + 8;
                cmxLim = 0;
            }

            // Position depends on w and menuH computed above.
            setPos();
            menuTemY = menuY;

            if (GameCanvas.isTouch) {
                cmdTemp.setPos(menuX + w - 11, menuY - hPlus + GameCanvas.hCommand / 2 - 2, PaintInfoGameScreen.fraCloseMenu, "");
            }
            this.right = cmdTemp;
        }

        if (GameCanvas.isTouch) {
            menuSelectedItem = -1;
        }

        isLoadData = true;

        resetBegin();

    }

    /**
     * Builds a vertical menu whose rows only send the chosen row index to the server. A null list
     * returns with isLoadData false; an empty list still shows a box of height 8 with just the
     * close command.
     */
    public void setinfoDynamic(mVector iCommandtalk, int popupW, int idMenu, int idNpc, String name) {
        isLoadData = false;
        isSv = false;
        waitToPerform = 0;
        right = null;
        runText = null;
        isGiaotiep = false;
        vecFocus = null;
        if (iCommandtalk == null) {
            return;
        }
        this.nameMenu = name;
        isHelp = false;
        isNPCMenu = 0;

        menuSelectedItem = 0;
        IdMenu = idMenu;
        IdNpc = idNpc;
        // The popupW argument is used as the layout code for setPos.
        pos = popupW;
        disableClose = false;
        isShowMenu = true;
        // A fresh vector: only captions are copied, so the caller's commands and their actions are
        // not used; each row gets index 2, handled by commandPointer as a Dynamic_Menu request.
        menuItems = new mVector("Menu2 menuItem2");
        menuW = GameCanvas.hCommand;
        if (GameCanvas.isTouch) {
            menuW = 32;
        }
        // No focus strip here, so only one row is reserved for the title.
        sizeMenu = GameCanvas.h / 4 * 3 / menuW - 1;
        if (GameCanvas.isTouch) {
            sizeMenu++;
        }
        w = GameCanvas.w / 3;
        // Header is one row high rather than one command bar high.
        hPlus = menuW;
        // Width floor is 120 px or the title width plus 30, whichever is larger; each caption plus
        // 20 px can widen it further.
        int minWidth2 = mFont.tahoma_7b_white.getWidth(name) + 30;
        int minWidth = 120;
        if (120 < minWidth2) {
            minWidth = mFont.tahoma_7b_white.getWidth(name) + 30;
        }
        for (int i = 0; i < iCommandtalk.size(); i++) {
            iCommand cmd = (iCommand) iCommandtalk.elementAt(i);
            iCommand cmdTemp = new iCommand(cmd.caption, 2, this);

            int width = mFont.tahoma_7b_white.getWidth(cmd.caption) + 20;
            if (width > minWidth) {
                minWidth = width;
            }
            menuItems.addElement(cmdTemp);
        }

        iCommand cmdClose;
        if (GameCanvas.isTouch) {
            cmdClose = new iCommand(T.close, 1, this);

        } else {
            cmdClose = new iCommand(T.back, 1, this);

        }

        w = minWidth;
        if (minWidth > GameCanvas.w) {
            w = GameCanvas.w;
        }

        // Rows beyond sizeMenu become scroll range.
        if (menuItems.size() > sizeMenu) {
            menuH = sizeMenu * menuW + 8;
            cmxLim = (menuItems.size() - sizeMenu) * menuW;
        } else {
            menuH = menuItems.size() * menuW + 8;
            cmxLim = 0;
        }
        cmtoX = cmx = 0;
        setPos();
        menuTemY = menuY;
        if (GameCanvas.isTouch) {
            cmdClose.setPos(menuX + w - 11, menuY - hPlus + GameCanvas.hCommand / 2 - 2, PaintInfoGameScreen.fraCloseMenu, "");
        }
        this.right = cmdClose;

        if (GameCanvas.isTouch) {
            menuSelectedItem = -1;
        }

        isLoadData = true;

        resetBegin();
    }

    /**
     * Builds the NPC dialog: talk text shown word by word and the commands as a button grid. The
     * disableClose parameter, not the field, decides whether a close command is added; the field
     * is always cleared. A null or empty list gets a fresh vector, so the caller's vector is used
     * only when it holds items.
     */
    public void startAt_NPC(mVector menuItems, String strTalk, int IdNpc, byte typeObj, boolean disableClose, int anchor) {
        isLoadData = false;
        isSv = false;
        waitToPerform = 0;
        right = null;
        isNPCMenu = NPC_MENU;
        SelectFocus = 0;
        this.nameMenu = strTalk;
        isHelp = false;
        this.disableClose = false;
        this.isGiaotiep = false;
        this.IdNpc = IdNpc;
        IdNPCLast = IdNpc;
        this.typeO = typeObj;
        archorRunText = anchor;
        menuSelectedItem = 0;

        if (menuItems == null || menuItems.size() == 0) {
            this.menuItems = new mVector("Menu2 menuItem3");
        } else {
            this.menuItems = menuItems;
        }
        isShowMenu = true;
        menuW = GameCanvas.hCommand;
        if (GameCanvas.isTouch) {
            menuW = 32;
        }
        sizeMenu = 0;
        // Dialog width is the screen less 10 px, capped at 300.
        this.w = GameCanvas.w - 10;
        if (w > 300) {
            w = 300;
        }
        // Split here only to count lines; runText does its own layout when drawing.
        this.mStrTalk = mFont.tahoma_7_black.splitFontArray(strTalk, w - 20);
        hPlus = GameCanvas.hCommand;
        cmtoX = cmx = 0;
        int num1 = mStrTalk.length;
        if (!disableClose) {
            this.menuItems.addElement(new iCommand(T.close, 1, this));
        } else if (mStrTalk.length == 1) {
            num1 = 2;
        }
        // Height is text lines plus two, plus one button row per two items, plus 5. With 3 text
        // lines and 3 items: 5 * hText + 2 * (hButtonCmd + 5) + 5. With no items (-1) / 2 is 0 in
        // Java, so one button row is still reserved.
        menuH = (num1 + 2) * GameCanvas.hText + ((this.menuItems.size() - 1) / 2 + 1) * (iCommand.hButtonCmd + 5) + 5;
        cmxLim = 0;
        this.menuX = GameCanvas.hw - w / 2;
        // Sits 10 px above the bottom of the screen; menuTemY equals menuY, so no slide.
        menuTemY = menuY = GameCanvas.h - menuH - 10;

        runText = new RunWord();

        // Text starts 10 px inside the box, one text line below the top to leave room for the NPC
        // name.
        runText.startDialogChain(strTalk, 0, menuX + 10, menuY + 10 + GameCanvas.hText, w - 20, mFont.tahoma_7_white);
        // Button positions depend on menuY and menuH, so this must follow them.
        setPosNPC();
        if (GameCanvas.isTouch) {
            menuSelectedItem = -1;
        }
        isLoadData = true;
        resetBegin();
    }

    /**
     * Builds the quick icon bar and starts its opening animation. Each command's second argument
     * is the case handled in commandPointer, the third picks its icon frame from mfraIconQuick.
     */
    public void setAt_Quick() {
        isPosPoint = PaintInfoGameScreen.isLevelPoint;
        // Positive timeShow makes updateMenu widen hShow until the bar is fully revealed.
        timeShow = 1;
        isLoadData = false;
        isSv = false;
        waitToPerform = 0;
        right = null;
        isNPCMenu = QUICK_MENU;
        SelectFocus = 0;
        nameMenu = "";
        isHelp = false;
        disableClose = false;
        isGiaotiep = false;
        menuSelectedItem = 0;
        w = GameCanvas.w - 40;
        isShowMenu = true;
        menuW = 40;
        cmtoX = cmx = 0;
        hShow = 0;
        menuH = 40;
        // Icons that fit in the bar: a 480 px screen gives w = 440 and 440 / 40 = 11.
        maxShow = (byte) (w / menuW);

        menuItems = new mVector("Menu2 menuItems");

        iCommand cAuto = new iCommand(T.auto, 3, 2, this);
        iCommand cHung = new iCommand(T.dosat, 4, 4, this);
        iCommand cMode = new iCommand(T.setPk, 5, 3, this);
        iCommand cSuKien = new iCommand(T.mevent, 6, 0, this);
        iCommand cFri = new iCommand(T.listFriend, 7, 1, this);
        iCommand cNgua = new iCommand(T.TuseNgua, 14, 10, this);
        iCommand cNapTien = new iCommand(T.naptien, 11, 9, this);
        iCommand cLogout = new iCommand(T.logout, 12, 8, this);
        // Kept so other code can reach the same command object.
        cmdNgua = cNgua;
        // PC builds get a screen-size command whose caption follows Main_2.level and the zoom
        // level; other builds get a touch/keypad toggle. Both use case 8.
        if (Main_2.isPC) {
            cmdChangeScreen = new iCommand(T.changeScrennSmall, 8, 5, this);
            if (Main_2.level == 1) {
                cmdChangeScreen.caption = T.normalScreen;
            } else {
                cmdChangeScreen.caption = mGraphics.zoomLevel == 1 ? T.normalScreen : T.changeScrennSmall;
            }
        } else {
            cmdTouch = new iCommand(T.touch + "/" + T.keypad, 8, 5, this);
        }
        menuItems.addElement(cNgua);
        menuItems.addElement(cSuKien);
        menuItems.addElement(cFri);
        // Clan and party entries appear only when the player has a clan or a party.
        if (GameScreen_2.player.myClan != null) {
            iCommand cNhom = new iCommand(T.clan, 9, 6, this);
            menuItems.addElement(cNhom);
        }
        if (Player.party != null) {
            iCommand cNhom = new iCommand(T.party, 10, 7, this);
            menuItems.addElement(cNhom);
        }
        menuItems.addElement(cAuto);
        menuItems.addElement(cMode);
        // The top-up entry is left out when mSystem.isHideNaptien() is true.
        if (!mSystem.isHideNaptien()) {
            menuItems.addElement(cNapTien);
        }
        menuItems.addElement(cHung);

        if (Main_2.isPC) {
            menuItems.addElement(cmdChangeScreen);
        } else {
            menuItems.addElement(cmdTouch);
        }

        menuItems.addElement(cLogout);
        // Fewer items than room shrinks maxShow, and the bar width becomes one 40 px cell per
        // visible icon.
        if (this.maxShow > menuItems.size()) {
            this.maxShow = menuItems.size();
        }
        w = this.maxShow * menuH;
        cmxLim = 0;
        // Centred, or pinned to x = 20 when isPosPoint is set.
        if (!isPosPoint) {
            menuX = GameCanvas.hw - w / 2;
        } else {
            menuX = 20;
        }
        menuTemY = menuY = GameCanvas.h - 40;
        if (GameCanvas.isTouch) {
            menuSelectedItem = -1;
        }
        isLoadData = true;
        // Each icon is centred in its 40 px cell: x = menuX + 20 + 40 * i, y = menuY + 20, with
        // its name drawn 32 px above.
        for (int i = 0; i < menuItems.size(); i++) {
            iCommand cmd = (iCommand) menuItems.elementAt(i);
            cmd.setPos_ShowName(menuX + menuH / 2 + i * menuH, menuY + menuH / 2, PaintInfoGameScreen.mfraIconQuick[cmd.subIndex], cmd.caption, 0, -32);
        }
        // Overflow scroll range: 11 items with maxShow 8 give 3 * 40 = 120.
        cmxLim = (menuItems.size() - this.maxShow) * menuH;
        // No icon starts highlighted, on touch and keypad alike.
        menuSelectedItem = -1;

        resetBegin();
    }

    /**
     * Clears the pointer history, drag flags, fling speed and any pending delayed perform, so a
     * new menu does not inherit them.
     */
    public void resetBegin() {
        for (int i = 0; i < pointerDownLastX.length; i++) {
            pointerDownLastX[i] = 0;
        }
        pointerDownTime = 0;
        pointerDownFirstX = 0;
        pointerIsDowning = false;
        isDownWhenRunning = false;
        this.waitToPerform = 0;
        cmRun = 0;
    }

    /**
     * Places NPC buttons in two columns, filled left then right, rows stacked so the last row sits
     * near the bottom of the dialog. One button is centred; index 0 is marked selected, others are
     * left as they are.
     */
    public void setPosNPC() {

        int size = menuItems.size();
        if (size == 1) {
            xBegin = menuX + w / 2;
            w2cmd = 0;

        } else if (size == 2) {
            // Column centres sit symmetric about the dialog centre: the left at centre - 10 -
            // wButtonCmd / 2, the right at xBegin + wButtonCmd + 20, which is centre + wButtonCmd
            // / 2 + 10.
            w2cmd = 20;
            xBegin = menuX + w / 2 - (w2cmd / 2) - (iCommand.wButtonCmd / 2);

        } else {
            w2cmd = 20;
            xBegin = menuX + w / 2 - (w2cmd / 2) - (iCommand.wButtonCmd / 2);
        }
        for (int i = 0; i < size; i++) {
            iCommand cmd = (iCommand) menuItems.elementAt(i);
            // With exactly three buttons the third is centred on its own row instead of sitting in
            // the left column.
            if ((size == 3) && (i == 2)) {
                cmd.setPos(menuX + w / 2, menuY + menuH - iCommand.hButtonCmd - ((size - 1) / 2) * (iCommand.hButtonCmd + 5) + 7 + (i / 2) * (iCommand.hButtonCmd + 5), null, cmd.caption);
            } else {
                // Row of item i is i / 2; the first row is lifted by (size - 1) / 2 rows so the
                // last lands at menuY + menuH - hButtonCmd + 7. With 4 items rows 0 and 1 are one
                // row apart.
                cmd.setPos(xBegin + (i % 2) * (iCommand.wButtonCmd + w2cmd), menuY + menuH - iCommand.hButtonCmd - ((size - 1) / 2) * (iCommand.hButtonCmd + 5) + 7 + (i / 2) * (iCommand.hButtonCmd + 5), null, cmd.caption);
            }
            if (i == 0) {
                cmd.isSelect = true;
            }
        }
    }

    /**
     * Sets menuX and menuY from pos and the current w and menuH; codes other than 0 to 4 leave
     * them unchanged.
     */
    public void setPos() {
        switch (pos) {
            case 0: //lower left
                menuX = 2;
                menuY = GameCanvas.h - GameCanvas.hCommand - menuH - 2;
                if (GameCanvas.isTouch) {
                    // On touch screens the lower placements move down by one command bar height.
                    menuY += GameCanvas.hCommand;
                }
                break;
            case 1: //lower right
                menuX = GameCanvas.w - w - 2;
                menuY = GameCanvas.h - GameCanvas.hCommand - menuH - 2;
                if (GameCanvas.isTouch) {
                    menuY += GameCanvas.hCommand;
                }
                break;
            case 3: //top left
                menuX = 2;
                menuY = 2;
                break;
            case 2:
            case 4: //center
                menuX = GameCanvas.hw - w / 2;
                // Centre placement, nudged down by half a row plus 6 px minus 2.
                menuY = GameCanvas.h / 2 - menuH / 2 - 2 + menuW / 2 + 6;
                break;

        }
    }

    /**
     * Handles the index codes that this class puts on its commands, then always calls the
     * superclass handler except on the early returns in case 11.
     */
    @Override
    public void commandPointer(int index, int subIndex) {

        // Inventory read up front; only case 14 uses it.
        mVector list = Item.VecInvetoryPlayer;

        switch (index) {
            case 0:
                this.isShowMenu = false;
                // Performs the highlighted item directly.
                perform((iCommand) menuItems.elementAt(menuSelectedItem));
                break;
            case 1:
                doCloseMenu();
                break;
            case 2:
                // Row choice from setinfoDynamic goes to the server with the NPC and menu ids.
                GlobalService.gI().Dynamic_Menu((short) IdNpc, (byte) IdMenu, (byte) menuSelectedItem);
                this.isShowMenu = false;
                GameCanvas.isPointerSelect = false;
                break;
            case 3:
                this.isShowMenu = false;
                GameScreen_2.gI().doMenuAuto();
                break;

            case 4:
                this.isShowMenu = false;
                GameScreen_2.gI().cmdSetDoSat.perform();

                break;
            case 5:
                this.isShowMenu = false;
                GameScreen_2.gI().cmdSetPk.perform();
                break;
            case 6:
                this.isShowMenu = false;
                TabConfig.cmdEvent.perform();
                break;
            // Cases 7 to 13 leave isShowMenu as it is.
            case 7:
                GameScreen_2.gI().cmdListFriend.perform();
                break;
            case 8:
                if (Main_2.isPC) {
                    GameCanvas.start_Left_Dialog(T.changeSizeScreen, new iCommand(T.select, 13, this));
                } else {
                    TabConfig.cmdKeypad.perform();
                }
                break;
            case 9: {
                TabConfig.cmdShowClan.perform();
            }
            break;
            case 10: {
                GameScreen_2.gI().cmdParty.perform();
            }
            break;
            case 11: {
                // Top-up: each store branch opens a product menu in GameCanvas.menu2 with pos 2,
                // where each row has index 20 and its product number as subIndex.
                if (mSystem.isIpAppstore()) {
                    mVector vec2 = new mVector("Menu2 vec2");
                    for (int i = 0; i < TemMidlet.google_listGems.length; i++) {
                        iCommand buttvec = new iCommand(TemMidlet.google_listGems[i], 20, i, this);
                        buttvec.setFraCaption(AvMain.fraDiamond, 1, 1);
                        vec2.addElement(buttvec);
                    }
                    GameCanvas.menu2.startAt(vec2, 2, T.naptien, false, null);
                } else if (TemMidlet.currentIAPStore == 1) {
                    mVector vec = new mVector("Menu2 vec");
                    for (int i = 0; i < TemMidlet.listGems.length; i++) {
                        iCommand buttvec = new iCommand(TemMidlet.listGems[i], 20, i, this);
                        buttvec.setFraCaption(AvMain.fraDiamond, 1, 1);
                        vec.addElement(buttvec);
                    }
                    GameCanvas.menu2.startAt(vec, 2, T.naptien, false, null);
                } else if (TemMidlet.currentIAPStore == 2) {
                    // On this server type, a positive naptien count opens the product list and a
                    // count of zero or less shows a notice; both return before the superclass
                    // call.
                    if(Usa_Server.isUsa_server){
                        if(GameCanvas.naptien>0){
                            mVector vec2 = new mVector("Menu2 vec2");
                            for (int i = 0; i < TemMidlet.google_listGems.length; i++) {
                                iCommand buttvec = new iCommand(TemMidlet.google_listGems[i], 20, i, this);
                                buttvec.setFraCaption(AvMain.fraDiamond, 1, 1);
                                vec2.addElement(buttvec);
                            }
                            GameCanvas.menu2.startAt(vec2, 2, T.naptien, false, null);
                            return;
                        }else if(GameCanvas.naptien<=0){
                            GameCanvas.start_Ok_Dialog(T.hetlannap);
                            return;
                        }
                       
                    }
                    mVector vec2 = new mVector("Menu2 vec2");
                    for (int i = 0; i < TemMidlet.google_listGems.length; i++) {
                        iCommand buttvec = new iCommand(TemMidlet.google_listGems[i], 20, i, this);
                        buttvec.setFraCaption(AvMain.fraDiamond, 1, 1);
                        vec2.addElement(buttvec);
                    }
                    GameCanvas.menu2.startAt(vec2, 2, T.naptien, false, null);
                } else {
                    // Stores not matched above ask the server with command -56 and show a wait
                    // dialog.
                    GlobalService.gI().send_cmd_server((byte) -56);
                    GameCanvas.start_Ok_Dialog(T.pleaseWait);
                }
            }
            break;
            case 12: {
                // Logout: stops the player's action, closes the session, shows the login screen
                // and replaces the player with a placeholder.
                GameScreen_2.player.resetAction();
                Session_ME.gI().close();
                GameCanvas.login.Show();
                GameScreen_2.player = new Player(0, (byte) 0, "unname", 0, 0);
            }
            break;
            case 13: {
                int zoomLevel = mGraphics.zoomLevel;
                Main_2.exit();
            }
            break;
            case 14: {
                mVector vectorNgua = new mVector("Menu2 vecngua");
                this.isShowMenu = false;
                // Already mounted (typeMount not -1): dismount; otherwise collect inventory items
                // of category 4 whose Id passes isNgua.
                if (GameScreen_2.player.typeMount != -1) {
                    TabConfig.cmdXuongNgua.perform();
                } else {
                    for (int i = 0; i < list.size(); i++) {
                        MainItem itmFre = (MainItem) list.elementAt(i);
                        if (itmFre != null && itmFre.ItemCatagory == 4 && isNgua((short) itmFre.Id)) {
                            vectorNgua.addElement(itmFre);
                        }
                    }
                    // Opens the choice menu only when at least one item matched, else shows a
                    // notice.
                    if (vectorNgua.size() > 0) {
                        GameScreen_2.gI().doMenuUseNgua(vectorNgua);
                    } else {
                        GameCanvas.start_Ok_Dialog(T.khongcongua);
                    }
                }
            }
            break;
            // Starts a purchase; subIndex is the row number that case 11 gave the product.
            case 20:
                if (mSystem.isIpAppstore()) {
                    TemMidlet.makePurchase(TemMidlet.google_productIds[subIndex]);
                } else if (TemMidlet.currentIAPStore == 1) {
                    // With this store blocked only a notice is shown; otherwise the first product
                    // id is bought regardless of the row.
                    if (TemMidlet.isBlockNOKIAStore) {
                        GameCanvas.start_Ok_Dialog("Comming soon !");
                    } else if (!TemMidlet.isBlockNOKIAStore) {
                        GameCanvas.start_Wait_Dialog(T.pleaseWait, new iCommand(T.close, -1));
                        TemMidlet.makePurchase(TemMidlet.productIds[0]);
                    }
                } else if (TemMidlet.currentIAPStore == 2) {
                    TemMidlet.makePurchase(TemMidlet.google_productIds[subIndex]);
                }
                break;
        }
        super.commandPointer(index, subIndex);
    }

    /**
     * Handles keys for the active layout and then pointer input for the normal and quick layouts.
     * Returns at once when painting is off or the menu is hidden.
     */
    public void updateMenuKey() {
        if (!isPaint || !isShowMenu) {
            return;
        }
        boolean isChange = false;
        // Focus-strip menus: up/down moves the row with wrap-around, left/right moves SelectFocus
        // through vecFocus.
        if (this.isGiaotiep) {
            isChange = true;
            // Key 2 going below row 0 wraps to the last row; key 8 past the last wraps to 0.
            if (GameCanvas.keyMyPressed[2]) {
                menuSelectedItem--;
                if (menuSelectedItem < 0) {
                    menuSelectedItem = menuItems.size() - 1;
                }
                GameCanvas.clearKeyPressed(2);
            } else {
                if (GameCanvas.keyMyPressed[8]) {
                    menuSelectedItem++;
                    if (menuSelectedItem > menuItems.size() - 1) {
                        menuSelectedItem = 0;
                    }
                    GameCanvas.clearKeyPressed(8);
                } else {
                    isChange = false;
                }
            }
            int tempSelect = SelectFocus;
            if (GameCanvas.keyMyPressed[4]) {
                SelectFocus--;
                GameCanvas.clearKeyPressed(4);
            }
            if (GameCanvas.keyMyPressed[6]) {
                SelectFocus++;
                GameCanvas.clearKeyPressed(6);
            }
            // vecFocus is non-empty here, because the setup methods refuse a focus strip without
            // objects.
            SelectFocus = resetSelect(SelectFocus, vecFocus.size() - 1, true);
            // objSelect changes only when the index actually moved.
            if (this.SelectFocus != tempSelect) {
                objSelect = (MainObject) vecFocus.elementAt(this.SelectFocus);
            }

        } else if (isNPCMenu == NPC_MENU) {
            // NPC dialog: held keys move the button selection, bounded by resetSelect without
            // wrap, and key 5 performs the selected button.
            int l = menuSelectedItem;
            if (GameCanvas.keyMyHold[4] || GameCanvas.keyMyHold[2]) {
                menuSelectedItem--;
                GameCanvas.clearKeyHold(4);
                GameCanvas.clearKeyHold(2);
            } else if (GameCanvas.keyMyHold[6] || GameCanvas.keyMyHold[8]) {
                menuSelectedItem++;
                GameCanvas.clearKeyHold(6);
                GameCanvas.clearKeyHold(8);
            }
            menuSelectedItem = resetSelect(menuSelectedItem, menuItems.size() - 1, false);
            // The isSelect flags are rewritten only when the selection changed.
            if (l != menuSelectedItem) {
                for (int i = 0; i < menuItems.size(); i++) {
                    iCommand cmd = (iCommand) menuItems.elementAt(i);
                    if (i == menuSelectedItem) {
                        cmd.isSelect = true;
                    } else {
                        cmd.isSelect = false;

                    }
                }
            }
            if (GameCanvas.keyMyHold[5]) {
                GameCanvas.clearKeyHold(5);
                if (menuSelectedItem < menuItems.size() && menuSelectedItem >= 0) {
                    ((iCommand) menuItems.elementAt(menuSelectedItem)).perform();

                }

            }
            isChange = false;
        } else if (isNPCMenu == NORMAL) {
            if (GameCanvas.keyMyPressed[2] || GameCanvas.keyMyPressed[4]) {
                menuSelectedItem--;
                if (menuSelectedItem < 0) {
                    menuSelectedItem = menuItems.size() - 1;
                }
                GameCanvas.clearKeyPressed(2);
                GameCanvas.clearKeyPressed(4);
            } else if (GameCanvas.keyMyPressed[8] || GameCanvas.keyMyPressed[6]) {
                menuSelectedItem++;
                if (menuSelectedItem > menuItems.size() - 1) {
                    menuSelectedItem = 0;
                }
                GameCanvas.clearKeyPressed(6);
                GameCanvas.clearKeyPressed(8);
            } else {
                isChange = false;
            }
        }
        // Only the focus-strip branch can leave isChange true, so only there does a key move
        // scroll the view.
        if (isChange) {
            if (pos == -1) {
                // Strip: puts the selected cell near mid-screen. Item 5 with 60 px cells on a 480
                // px screen gives 300 + 60 - 240 = 120, then clamped to cmxLim.
                cmtoX = (menuSelectedItem * menuW) + menuW - GameCanvas.w / 2;
            } else {
                // Vertical list: aims at the row below the selection less half the box height.
                cmtoX = (menuSelectedItem + 1) * menuW - menuH / 2;
            }
            if (cmtoX > cmxLim) {
                cmtoX = cmxLim;
            }
            if (cmtoX < 0) {
                cmtoX = 0;
            }
            // On the first or last row, likely after a wrap, the view jumps instead of easing.
            if (menuSelectedItem == menuItems.size() - 1 || menuSelectedItem == 0) {
                cmx = cmtoX;
            }
        }
        if (isNPCMenu == NORMAL) {
            if (this.pos == -1) {
                updatePos_LEFT_RIGHT();
            } else {
                update_Pos_UP_DOWN();
            }
            if (GameCanvas.isPointerSelect) {
                // A tap outside the box, with a 5 px margin and the header included, closes the
                // menu unless isSv is set.
                if (!GameCanvas.isPoint(menuX - 5, menuTemY - 5 - hPlus, w + 10, menuH + 10 + hPlus) && !isSv) {
                    doCloseMenu();
                }
            }
        } else if (isNPCMenu == QUICK_MENU) {
            updatePos_LEFT_RIGHT();
            if (GameCanvas.isPointerSelect) {
                // A tap outside the quick bar starts the closing animation; updateMenu calls
                // doCloseMenu when it ends.
                if (!GameCanvas.isPoint(menuX - 5, menuY - 5, w + 10, menuH + 10)) {
                    timeShow = -1;
                }
            }
        }

        super.updatekey();

    }

    /**
     * left-right menu
     */
    public void updatePos_LEFT_RIGHT() {
        // A press inside the strip starts a drag: the history is seeded with the start x, and a
        // press that interrupts a running fling is flagged so it does not select.
        if (GameCanvas.isPointerDown) {
            if (!pointerIsDowning && GameCanvas.isPointer(menuX, menuY, w, menuH)) {
                for (int i = 0; i < pointerDownLastX.length; i++) {
                    pointerDownLastX[i] = GameCanvas.px;
                }
                pointerDownFirstX = GameCanvas.px;
                pointerIsDowning = true;
                isDownWhenRunning = cmRun != 0;
                cmRun = 0;
            } else if (pointerIsDowning) {
                // Holding still for more than five frames selects the cell under the finger,
                // (cmtoX + px - menuX) / menuW: cmtoX 120, px 250, menuX 20, menuW 60 give 350 /
                // 60 = 5. Setting pointerDownFirstX to -1000 keeps this from firing twice and
                // makes the tap test on release fail.
                pointerDownTime++;
                if (pointerDownTime > 5 && pointerDownFirstX == GameCanvas.px && !isDownWhenRunning) {
                    pointerDownFirstX = -1000;
                    menuSelectedItem = (cmtoX + GameCanvas.px - menuX) / menuW;
                }
                int dx = GameCanvas.px - pointerDownLastX[0];

                // Any movement cancels the selection, so a drag never performs an item.
                if (dx != 0 && menuSelectedItem != -1) {
                    menuSelectedItem = -1;
                }

                for (int i = (pointerDownLastX.length - 1); i > 0; i--) {
                    pointerDownLastX[i] = pointerDownLastX[i - 1];
                }
                pointerDownLastX[0] = GameCanvas.px;

                // The target stays clamped, while cmx moves at half speed past either end, giving
                // an overscroll effect that release snaps back.
                cmtoX -= dx;
                if (cmtoX < 0) {
                    cmtoX = 0;
                }
                if (cmtoX > cmxLim) {
                    cmtoX = cmxLim;
                }
                cmx -= (cmx < 0 || cmx > cmxLim) ? dx / 2 : dx;
            }
        }

        // On release: a tap (under 20 px from both the last and first positions) selects the cell
        // under the finger; a held selection is kept; both set waitToPerform so updateMenu
        // performs the item on the next frame.
        if (GameCanvas.isPointerClick && pointerIsDowning) {
            int dx = GameCanvas.px - pointerDownLastX[0];
            GameCanvas.isPointerClick = false;
            if (CRes.abs(dx) < 20 && CRes.abs(GameCanvas.px - pointerDownFirstX) < 20 && !isDownWhenRunning) {
                cmRun = 0;
                cmtoX = cmx;
                pointerDownFirstX = -1000;
                menuSelectedItem = (cmtoX + GameCanvas.px - menuX) / menuW;
                pointerDownTime = 0;
                waitToPerform = 1;
            } else if (menuSelectedItem != -1 && pointerDownTime > 5) {
                pointerDownTime = 0;
                waitToPerform = 1;
            } else if (menuSelectedItem == -1 && !isDownWhenRunning) {
                // Released past either end: snap back to that end instead of flinging.
                if (cmx < 0) {
                    cmtoX = 0;
                } else if (cmx > cmxLim) {
                    cmtoX = cmxLim;
                } else {
                    // fling speed from the last pointer movements
                    int way = GameCanvas.px - pointerDownLastX[0] + (pointerDownLastX[0] - pointerDownLastX[1])
                            + (pointerDownLastX[1] - pointerDownLastX[2]);
                    // way equals px minus the oldest stored x. Over 10 px gives speed 10 and cmRun
                    // -1000, moving the view back 10 px per frame at first; under -10 gives +1000;
                    // anything else gives no fling.
                    int speed = 10;
                    if (way <= 10) {
                        speed = -10;
                        if (way >= -10) {
                            speed = 0;
                        }
                    }
                    cmRun = -speed * 100;
                }
            }
            pointerIsDowning = false;
            pointerDownTime = 0;
            GameCanvas.isPointerClick = false;
        }
        if (GameCanvas.isPointerRelease && pointerIsDowning) {
            pointerIsDowning = false;
        }
    }

    /**
     * Frames left before updateMenu performs the selected item; 1 means the next frame.
     */
    private int waitToPerform;
    /**
     * Frames the pointer has been held during the current drag.
     */
    private int pointerDownTime;
    /**
     * Coordinate where the drag began; -1000 marks it as already used by a long press or tap.
     */
    private int pointerDownFirstX;
    private boolean pointerIsDowning;
    /**
     * True when the drag began while a fling was still running.
     */
    private boolean isDownWhenRunning;
    /**
     * Fling velocity in hundredths of a pixel per frame; zero when idle.
     */
    private int cmRun;
    /**
     * Last three pointer coordinates, newest first; holds y values in the vertical list.
     */
    private int[] pointerDownLastX = new int[3];

    /**
     * Up-Down menu
     */
    private void update_Pos_UP_DOWN() {

        // KEY
        if (GameCanvas.keyMyPressed[5]) {

            // Key 5 or 12 closes the menu and performs the highlighted row; keys are cleared first
            // so the same press is not read again by the performed command.
            GameCanvas.clearKeyHold();
            GameCanvas.clearKeyPressed();
            doCloseMenu();
            this.perform((iCommand) menuItems.elementAt(menuSelectedItem));

        } else if (GameCanvas.keyMyPressed[12]) {
            GameCanvas.clearKeyHold();
            GameCanvas.clearKeyPressed();
            doCloseMenu();
            this.perform((iCommand) menuItems.elementAt(menuSelectedItem));
        }

        // SELECT FOCUS GAMEPLAY
        if (GameCanvas.isPointerSelect && (isGiaotiep)) {
            // Focus strip arrows: 28 x 28 tap zones at the left and right ends of the strip row; a
            // hit consumes the tap and moves SelectFocus.
            int tempSelect = SelectFocus;
            if (GameCanvas.isPoint(menuX - 1, (menuTemY - hPlus + GameCanvas.hCommand) + menuW / 2 - 14, 28, 28)) {
                SelectFocus--;
                GameCanvas.isPointerSelect = false;
            }
            if (GameCanvas.isPoint(menuX + w - 27, (menuTemY - hPlus + GameCanvas.hCommand) + menuW / 2 - 14, 28, 28)) {
                SelectFocus++;
                GameCanvas.isPointerSelect = false;
            }
            SelectFocus = resetSelect(SelectFocus, vecFocus.size() - 1, true);

            if (SelectFocus != tempSelect) {
                objSelect = (MainObject) vecFocus.elementAt(SelectFocus);
            }
        }

        // Same drag, long-press and fling handling as the strip, but on y against menuY.
        if (GameCanvas.isPointerDown) {
            if (!pointerIsDowning && GameCanvas.isPointer(menuX, menuY, w, menuH)) {
                for (int i = 0; i < pointerDownLastX.length; i++) {
                    pointerDownLastX[i] = GameCanvas.py;
                }
                pointerDownFirstX = GameCanvas.py;
                pointerIsDowning = true;
                isDownWhenRunning = cmRun != 0;
                cmRun = 0;
            } else if (pointerIsDowning) {
                pointerDownTime++;
                if (pointerDownTime > 5 && pointerDownFirstX == GameCanvas.py && !isDownWhenRunning) {
                    pointerDownFirstX = -1000;
                    // Row under the finger: cmtoX 96, py 150, menuY 54, menuW 32 give 192 / 32 =
                    // 6.
                    menuSelectedItem = (cmtoX + GameCanvas.py - menuY) / menuW;
                }
                int dy = GameCanvas.py - pointerDownLastX[0];
                if (dy != 0 && menuSelectedItem != -1) {
                    menuSelectedItem = -1;
                }

                for (int i = (pointerDownLastX.length - 1); i > 0; i--) {
                    pointerDownLastX[i] = pointerDownLastX[i - 1];
                }
                pointerDownLastX[0] = GameCanvas.py;

                cmtoX -= dy;
                if (cmtoX < 0) {
                    cmtoX = 0;
                }
                if (cmtoX > cmxLim) {
                    cmtoX = cmxLim;
                }
                cmx -= (cmx < 0 || cmx > cmxLim) ? dy / 2 : dy;
            }
        }

        if (GameCanvas.isPointerClick && pointerIsDowning) {
            int dy = GameCanvas.py - pointerDownLastX[0];
            GameCanvas.isPointerClick = false;
            // A tap here also needs isPointerSelect, which the focus arrows clear when they
            // consume it.
            if (CRes.abs(dy) < 20 && CRes.abs(GameCanvas.py - pointerDownFirstX) < 20 && !isDownWhenRunning && GameCanvas.isPointerSelect) {
                cmRun = 0;
                cmtoX = cmx;
                pointerDownFirstX = -1000;
                menuSelectedItem = (cmtoX + GameCanvas.py - menuY) / menuW;
                pointerDownTime = 0;
                waitToPerform = 1;
            } else if (menuSelectedItem != -1 && pointerDownTime > 5) {
                pointerDownTime = 0;
                waitToPerform = 1;
            } else if (menuSelectedItem == -1 && !isDownWhenRunning) {
                if (cmx < 0) {
                    cmtoX = 0;
                } else if (cmx > cmxLim) {
                    cmtoX = cmxLim;
                } else {
                    // fling speed from the last pointer movements
                    int way = GameCanvas.py - pointerDownLastX[0] + (pointerDownLastX[0] - pointerDownLastX[1])
                            + (pointerDownLastX[1] - pointerDownLastX[2]);
                    int speed = 10;
                    if (way <= 10) {
                        speed = -10;
                        if (way >= -10) {
                            speed = 0;
                        }
                    }
                    cmRun = -speed * 100;
                }
            }
            pointerIsDowning = false;
            pointerDownTime = 0;
            GameCanvas.isPointerClick = false;
        }
        if (GameCanvas.isPointerRelease && pointerIsDowning) {
            pointerIsDowning = false;
        }

    }

    public void moveCamera() {
        // fling scrolling
        if (cmRun != 0) {
            // While flinging and not held: cmtoX moves by cmRun / 100 and stops at either end;
            // inside the range cmx follows directly.
            if (!pointerIsDowning) {
                cmtoX += cmRun / 100;
                if (cmtoX < 0) {
                    cmtoX = 0;
                } else if (cmtoX > cmxLim) {
                    cmtoX = cmxLim;
                } else {
                    cmx = cmtoX;
                }
                // Speed decays by a tenth per frame and stops below 100, so a fling of 1000 lasts
                // about twenty frames.
                cmRun = (cmRun * 9) / 10;
                if (cmRun < 100 && cmRun > -100) {
                    cmRun = 0;
                }
            }
        }

        // Eases cmx a quarter of the gap per frame: cmvx is four times the gap, the top bits of f
        // go into cmx and the low four bits carry to the next frame. A gap of 10 gives f = 40, cmx
        // += 2 and carry 8.
        if (cmx != cmtoX && !pointerIsDowning) {
            cmvx = (cmtoX - cmx) << 2;
            int f = cmdx + cmvx;
            cmx += f >> 4;
            cmdx = f & 0x0F;
        }

    }

    // PAINT
    public void paintMenu(mGraphics g) {
        // Draws the active layout; nothing beyond the transform reset until setup has finished.
        GameCanvas.resetTrans(g);
        if (!isLoadData) {
            return;
        }
        if (isNPCMenu == NPC_MENU) {
            paint_NPC_MENU(g);
            return;
        }
        if (isNPCMenu == NORMAL) {
            // Dialog frame wraps the header and item area with a 6 px margin; the title is centred
            // in the header.
            paintDialog(g, menuX - 6, menuTemY - hPlus - 6, w + 12, menuH + hPlus + 12, 0);
            paintRectNice(g, menuX, menuTemY, w, menuH, (byte) 2);
            mFont.tahoma_7b_black.drawString(g, nameMenu, menuX + w / 2, (menuTemY - hPlus) + GameCanvas.hCommand / 4, 2, true);
            if (isGiaotiep) {
                if (!GameCanvas.lowGraphic) {
                    // Tiles 32 px strips across the width; the last tile is aligned to the right
                    // edge so it covers any remainder.
                    for (int index = 0; index <= (w / 32); index++) {
                        if (index < (w / 32)) {
                            g.drawRegion(MainTabNew.imgTab[1], 0, 0, 32, menuW - 4, 0, menuX + (index * 32), (menuTemY - hPlus + GameCanvas.hCommand) + 2, 0, true);
                        } else {
                            g.drawRegion(MainTabNew.imgTab[1], 0, 0, 32, menuW - 4, 0, menuX + w - 32, (menuTemY - hPlus + GameCanvas.hCommand) + 2, 0, true);
                        }
                    }
                } else {
                    MainTabNew.paintRectLowGraphic(g, menuX, menuY - hPlus + GameCanvas.hCommand + 2, w, menuW - 4, 1);
                }
                // Arrows appear only when there is more than one object to pick, bobbing with
                // gameTick % 3.
                if (vecFocus.size() > 1) {
                    g.drawRegion(MainTabNew.imgTab[7], 0, 16, 13, 8, 6, (menuX + 8 - (GameCanvas.gameTick % 3)), menuTemY - hPlus + GameCanvas.hCommand + (menuW / 2), 3, true);
                    g.drawRegion(MainTabNew.imgTab[7], 0, 24, 13, 8, 6, (menuX + (w - 8) + (GameCanvas.gameTick % 3)), menuTemY - hPlus + GameCanvas.hCommand + (menuW / 2), 3, true);
                }
                //=======Name
                FontBorderColor(g, objSelect.name, (menuX + w / 2) + 13, menuTemY - hPlus + GameCanvas.hCommand + menuW / 4 + 3, 2, 2);
                // The avatar is drawn just left of the name, half the name width from the centre.
                int widthName = mFont.tahoma_7b_black.getWidth(objSelect.name) / 2 + 1;
                objSelect.paintAvatarFocus(g, menuX + w / 2 - widthName - 2, menuTemY - hPlus + GameCanvas.hCommand + menuW / 4 + 8);
            }
            if (isPaint) {
                if (pos == -1) {
                    // Strip: items clipped to the box and shifted left by cmx.
                    g.setClip(menuX + 2, menuTemY + 2, w - 4, menuH - 4);
                    g.saveCanvas();
                    g.ClipRec(menuX + 2, menuTemY + 2, w - 4, menuH - 4);
                    g.translate(-cmx, 0);
                    for (int i = 0; i < menuItems.size(); i++) {
                        if (i == menuSelectedItem) {
                            g.setColor(color[3]);
                            g.fillRoundRect(menuX + i * menuW + 3, menuTemY + 3, menuW - 8, menuH - 6, 6, 6, true);
                        }
                        String[] linesub = ((iCommand) menuItems.elementAt(i)).subCaption;
                        if (linesub == null) {
                            linesub = new String[]{((iCommand) menuItems.elementAt(i)).caption};
                        }
                        // Caption lines are 14 px apart and centred vertically: two lines in a 60
                        // px cell start (60 - 28) / 2 + 1 = 17 px down.
                        int lh = (14);
                        int yl = menuTemY + (menuH - linesub.length * lh) / 2 + 1;
                        for (int j = 0; j < linesub.length; j++) {
                            if (i == menuSelectedItem) {
                                mFont.tahoma_7b_white.drawString(g, linesub[j], menuX + i * menuW + menuW / 2 - 1, yl + j * lh, 2, true);
                            } else {
                                mFont.tahoma_7b_black.drawString(g, linesub[j], menuX + i * menuW + menuW / 2 - 1, yl + j * lh, 2, true);
                            }
                        }
                    }
                    mGraphics.resetTransAndroid(g);
                    g.restoreCanvas();
                    g.endClip();
                } else {
                    g.setClip(menuX + 3, menuY + 3, w - 6, menuH - 6);
                    g.saveCanvas();
                    g.ClipRec(menuX + 3, menuY + 3, w - 6, menuH - 6);
                    // Vertical list scrolls by cmx downward.
                    g.translate(0, -cmx);
                    g.setColor(color[4]);
                    if ((pos == 2) || (pos == 4)) {
                        // separator lines between items
                        for (int i = 0; i < menuItems.size() - 1; i++) {
                            g.setColor(color[4]);
                            g.fillRect(menuX + 8, menuY + 3 + menuW + menuW * i, w - 16, 1, true);
                        }
                    }

                    // Draws only rows near the view, one spare row each side: cmx 96 and menuW 32
                    // give a start of 2, and with sizeMenu 7 rows 2 to 10; near the end the window
                    // shifts back to stay within the list.
                    int ItemS = (cmx / menuW) - 1;
                    if (ItemS < 0) {
                        ItemS = 0;
                    }
                    int maxItems = ItemS + sizeMenu + 2;
                    if (maxItems > menuItems.size()) {
                        maxItems = menuItems.size();
                        ItemS = maxItems - sizeMenu - 2;
                        if (ItemS < 0) {
                            ItemS = 0;
                        }
                    }

                    if (menuSelectedItem > -1) {
                        paintSelect(g, menuX + 3, menuY + 3 + menuSelectedItem * menuW, w - 6, menuW + 1);
                    }

                    for (int i = ItemS; i < maxItems; i++) {

                        iCommand cmd = (iCommand) menuItems.elementAt(i);
                        // Caption alignment follows pos: centred for 2, left for 0 and 3, right
                        // for 1, left with a 10 px indent for 4.
                        if (pos == 2) {
                            cmd.paintCaptionImageMenu(g, (menuX + w / 2), (menuY + 6) + menuW / 4 + menuW * i, 2);
                        } else if (pos == 0 || pos == 3) {
                            cmd.paintCaptionImageMenu(g, (menuX + 6), (menuY + 6) + menuW / 4 + menuW * i, 0);
                        } else if (pos == 1) {
                            cmd.paintCaptionImageMenu(g, (menuX + w - 6), (menuY + 6) + menuW / 4 + menuW * i, 1);
                        } else if (pos == 4) {
                            cmd.paintCaptionImageMenu(g, (menuX + 10), (menuY + 6) + menuW / 4 + menuW * i, 0);
                        }
                    }
                    mGraphics.resetTransAndroid(g);
                    g.restoreCanvas();
                    g.endClip();
                    GameCanvas.resetTrans(g);
                    // Points the help arrow and popup at the row that the help step names, if any.
                    if (GameScreen_2.help.Step >= 0 && isHelp) {
                        int anchor = GameScreen_2.help.itemMenuHelp();
                        if (anchor >= 0) {
                            MainHelp.paintPopup(g, menuX - 76, menuY + 16 + menuW * anchor - GameCanvas.hText, 70, GameCanvas.hText, -1, T.helpMenu);
                            g.drawRegion(AvMain.imgSelect, 0, 0, 12, 16, 4, menuX + 4 + (GameCanvas.gameTick / 2) % 4,
                                    menuY + 14 + anchor * menuW, 10, true);
                        }
                    }

                    if (!isSv) {
                        paintCmd(g);
                    }
                }
            }
        } else if (isNPCMenu == QUICK_MENU) {
            // Quick bar anchored at menuX: end caps at both ends of the revealed width, then 40 px
            // background cells, the first mirrored, the last as an end piece, the rest as middle
            // pieces.
            if (isPosPoint) {
                g.drawRegion(PaintInfoGameScreen.imgOther[4], 0, 0, 20, 16, 0, (menuX - 20), (menuY + menuH - 16), 0, true);
                g.drawRegion(PaintInfoGameScreen.imgOther[4], 20, 0, 20, 16, 0, (menuX + hShow), (menuY + menuH - 16), 0, true);
                if (hShow != menuH) {
                    for (int i = 0; i < hShow; i = i + menuH) {
                        if (i == 0) {
                            g.drawRegion(PaintInfoGameScreen.imgBackQuick, 0, 0, 40, 40, 2, (menuX + i), menuY, 0, true);
                        } else if ((menuH + i) >= hShow) {
                            g.drawRegion(PaintInfoGameScreen.imgBackQuick, 0, 0, 40, 40, 0, (menuX + i), menuY, 0, true);
                        } else {
                            g.drawRegion(PaintInfoGameScreen.imgBackQuick, 0, 20, 40, 40, 0, (menuX + i), menuY, 0, true);
                        }
                    }
                } else {
                    // paint default
                    g.drawRegion(PaintInfoGameScreen.imgBackQuick, 20, 0, 20, 40, 2, (menuX), menuY, 0, true);
                    g.drawRegion(PaintInfoGameScreen.imgBackQuick, 20, 0, 20, 40, 0, (menuX + 20), menuY, 0, true);
                }
                // Clips to the revealed width less 5 px each side, extended 20 px upward for the
                // captions.
                g.setClip(menuX + 5, menuY - 20, hShow - 10, menuH + 20);
                g.saveCanvas();
                g.ClipRec(menuX + 5, menuY - 20, hShow - 10, menuH + 20);
            } else {
                // Centred variant: the revealed width grows from the middle of the bar.
                g.drawRegion(PaintInfoGameScreen.imgOther[4], 0, 0, 20, 16, 0, (menuX + (w / 2) - (hShow / 2) - 20), (menuY + menuH - 16), 0, true);
                g.drawRegion(PaintInfoGameScreen.imgOther[4], 20, 0, 20, 16, 0, (menuX + (w / 2) + (hShow / 2)), (menuY + menuH - 16), 0, true);
                if (hShow != menuH) {
                    for (int i = 0; i < hShow; i = i + menuH) {
                        if (i == 0) {
                            g.drawRegion(PaintInfoGameScreen.imgBackQuick, 0, 0, 40, 40, 2, (menuX + (w / 2) - (hShow / 2) + i), menuY, 0, true);
                        } else if ((menuH + i) >= hShow) {
                            g.drawRegion(PaintInfoGameScreen.imgBackQuick, 0, 0, 40, 40, 0, (menuX + (w / 2) - (hShow / 2) + i), menuY, 0, true);
                        } else {
                            g.drawRegion(PaintInfoGameScreen.imgBackQuick, 0, 20, 40, 40, 0, (menuX + (w / 2) - (hShow / 2) + i), menuY, 0, true);
                        }
                    }
                } else {
                    // paint default
                    g.drawRegion(PaintInfoGameScreen.imgBackQuick, 20, 0, 20, 40, 2, (menuX + (w / 2) - 20), menuY, 0, true);
                    g.drawRegion(PaintInfoGameScreen.imgBackQuick, 20, 0, 20, 40, 0, (menuX + (w / 2)), menuY, 0, true);
                }

                g.saveCanvas();
                g.setClip(menuX + (w / 2) - (hShow / 2) + 5, menuY - 20, hShow - 10, menuH + 20);
                g.ClipRec(menuX + (w / 2) - (hShow / 2) + 5, menuY - 20, hShow - 10, menuH + 20);
            }

            // Icons are drawn first, then captions in a second pass, so every caption lies above
            // every icon.
            g.translate(-cmx, 0);
            for (int i = 0; i < menuItems.size(); i++) {
                iCommand cmd = (iCommand) menuItems.elementAt(i);
                cmd.paint(g, cmd.xCmd, cmd.yCmd);
            }
            GameCanvas.resetTrans(g);
            g.translate(-cmx, 0);
            for (int i = 0; i < menuItems.size(); i++) {
                iCommand cmd = (iCommand) menuItems.elementAt(i);
                cmd.paintClickCaption(g, cmd.xCmd, cmd.yCmd, 2);
            }
            mGraphics.resetTransAndroid(g);
            g.restoreCanvas();
            g.endClip();
        }
    }

    /**
     * Paints the NPC dialog box, then the NPC's big avatar, name, talk text and buttons. When no
     * object matches IdNpc and typeO, only the empty box is drawn.
     */
    private void paint_NPC_MENU(mGraphics g) {
        int baseX = menuX;
        int baseY = menuY + 8;
        paintDialog(g, baseX, menuTemY, w, menuH, 12);
        MainObject ob = MainObject.get_Object(IdNpc, typeO);
        if (ob != null) {
            ob.paintBigAvatar(g, menuX + w - 10, menuY);
            String name = ob.name;
            baseX += 16;

            Font3dWhite(g, name, baseX, baseY, 0);

            if (runText != null) {
                runText.paintText(g, archorRunText);
            }
            GameCanvas.resetTrans(g);
            for (int i = 0; i < menuItems.size(); i++) {
                iCommand cmd = (iCommand) menuItems.elementAt(i);
                cmd.paint(g, cmd.xCmd, cmd.yCmd);
            }
        }

    }

    /**
     * Hides the menu and clears isSv; the pointer select and click flags are cleared so the
     * closing tap is not handled again.
     */
    public void doCloseMenu() {
        this.isShowMenu = false;
        isSv = false;
        GameCanvas.isPointerSelect = false;
        GameCanvas.isPointerClick = false;
        GameCanvas.isPointerEnd = true;
    }

    /**
     * Runs each frame: the quick bar open and close animation, scrolling, NPC text and buttons,
     * the slide of menuTemY, and the delayed perform.
     */
    public void updateMenu() {
        // Opening grows hShow by one 40 px cell per frame until it reaches w, e.g. 8 frames for w
        // = 320; closing shrinks it and calls doCloseMenu at zero. This runs even before
        // isLoadData is set.
        if (timeShow > 0) {
            timeShow++;
            if (hShow < w) {
                hShow += menuH;
                if (hShow >= w) {
                    hShow = w;
                    timeShow = 0;
                }
            }
        } else if (timeShow < 0) {
            timeShow--;
            if (hShow > 0) {
                hShow -= menuH;
                if (hShow <= 0) {
                    hShow = 0;
                    timeShow = 0;
                    doCloseMenu();
                }
            }
        }
        if (!isLoadData) {
            return;
        }
        this.moveCamera();
        if (isNPCMenu == 1) {
            if (this.runText != null) {
                this.runText.updateDlg();
            }
            for (int i = 0; i < menuItems.size(); i++) {
                ((iCommand) menuItems.elementAt(i)).updatePointer();
            }
        } else if (isNPCMenu == QUICK_MENU) {
            // Quick icons respond only when the bar is fully open and the pointer is not moving,
            // offset by the scroll.
            if (!GameCanvas.isPointerMove && timeShow == 0) {
                for (int i = 0; i < menuItems.size(); i++) {
                    iCommand cmd = (iCommand) menuItems.elementAt(i);
                    cmd.updatePointerShow(cmx, 0);
                }
            }
        }
        // Halves the gap to menuY each frame with a step of at least 1: 20, 10, 5, 3, 2, 1, 0.
        if (menuTemY > menuY) {
            int b = (menuTemY - menuY) >> 1;
            if (b < 1) {
                b = 1;
            }
            menuTemY -= b;
        }
        if (xc != 0) {
            xc >>= 1;
            if (xc < 0) {
                xc = 0;
            }
        }
        // Performs the item chosen by a tap once the countdown ends, hiding the menu first and
        // clearing input so the tap does not also reach the screen beneath; a selection of -1 only
        // hides.
        if (waitToPerform > 0) {
            waitToPerform--;
            if (waitToPerform == 0) {
                isShowMenu = false;
                if (menuSelectedItem >= 0) {
                    perform((iCommand) menuItems.elementAt(menuSelectedItem));
                    GameCanvas.clearKeyHold();
                    GameCanvas.clearKeyPressed();
                    GameCanvas.isPointerEnd = true;
                    GameCanvas.isPointerSelect = false;
                }
            }
        }
        super.updatePointer();
    }

    /**
     * Runs a command: its action if set, else its Pointer's commandPointer with the command's
     * index and subIndex, else the current screen's commandMenu. Then clears the pointer select
     * flag and plays sound 42; null is ignored.
     */
    public void perform(iCommand cmd) {
        if (cmd != null) {
            if (cmd.action != null) {
                cmd.action.perform();
            } else if (cmd.Pointer != null) {
                cmd.Pointer.commandPointer(cmd.indexMenu, cmd.subIndex);
            } else {
                GameCanvas.currentScreen.commandMenu(cmd.indexMenu, cmd.subIndex);
            }
            GameCanvas.isPointerSelect = false;
            mSound.playSound(42, mSound.volumeSound);

        }

    }

    /**
     * True only for ids 62 to 66; case 14 of commandPointer uses it to pick inventory items of
     * category 4.
     */
    public boolean isNgua(short Idmapping) {
        switch (Idmapping) {
            case 62:
            case 63:
            case 64:
            case 65:
            case 66:
                return true;
        }
        return false;
    }
}
