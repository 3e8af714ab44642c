/*
 * Carries one menu or button choice from where it is shown to the code that acts on it. Screens,
 * dialogs and menus build commands, place some with setPos as on-screen buttons, and call paint
 * and updatePointer on them each frame. A tap inside a placed button, or a choice made elsewhere,
 * ends in perform. The press state is worked out from the pointer before the hit test and then
 * read by paint and paintClickCaption.
 */
package BraviVik;

import CLib.mFont;
import CLib.mGraphics;

import GameScreen.PaintInfoGameScreen;

import Main.GameCanvas;

import Model.AvMain;
import Model.FrameImage;

/**
 * A command: a caption with an id (indexMenu, subIndex) and whom it reaches. perform() runs its
 * action if it has one; else it calls its owner (Pointer) with commandPointer(index, payload or
 * subIndex); a command built without an owner reaches commandTab(index, subIndex) of what shows
 * it: the open dialog or the sub-dialog when it is one of theirs, else the chat bar while shown,
 * else the current screen. Once setPos has placed it, it is a button that paints and hit-tests itself there.
 */
public class iCommand {
    /** Work a command runs instead of calling an owner. */
    public interface IAction {
        void perform();
    }

    /** Size of the default button (PaintInfoGameScreen.fraButton is 80x30). */
    public static int hButtonCmd = 30, wButtonCmd = 80;

    public String caption;
    public String[] subCaption;
    public int indexMenu, subIndex, IdGiaotiep;
    public AvMain Pointer;
    public IAction action;
    public boolean isSelect;
    public int xCmd, yCmd;
    /**
     * When set, perform passes it in place of subIndex.
     */
    Object payload;
    FrameImage fra, fraCaption;
    int frameCaption, dxName, dyName;
    /**
     * isPos marks a placed button; isShowName marks a quick-bar icon whose caption shows only
     * while pressed.
     */
    boolean isPos, isShowName, isPress;

    public iCommand(String caption, int indexMenu) {
        this.caption = caption;
        this.indexMenu = indexMenu;
    }

    public iCommand(String caption, int indexMenu, AvMain pointer) {
        this(caption, indexMenu);
        Pointer = pointer;
    }

    public iCommand(String caption, int indexMenu, int subIndex, AvMain pointer) {
        this(caption, indexMenu, pointer);
        this.subIndex = subIndex;
    }

    /** The payload goes to the owner's commandPointer(int, Object). */
    public iCommand(String caption, int indexMenu, Object payload, AvMain pointer) {
        this(caption, indexMenu, pointer);
        this.payload = payload;
    }

    public iCommand(String caption, IAction action) {
        this.caption = caption;
        this.action = action;
    }

    public void perform() {
        // An action wins over an owner, and an owner wins over the search for a shower below.
        if (action != null) {
            action.perform();
        } else if (Pointer != null) {
            if (payload != null) {
                Pointer.commandPointer(indexMenu, payload);
            } else {
                Pointer.commandPointer(indexMenu, subIndex);
            }
        } else {
            // Dialogs are tried first, so a command belonging to an open dialog reaches that
            // dialog even while a screen lies behind it. A command in neither dialog goes to the
            // chat bar if it is shown, else to the current screen.
            AvMain shower = shows(GameCanvas.currentDialog) ? GameCanvas.currentDialog
                    : shows(GameCanvas.subDialog) ? GameCanvas.subDialog
                    : ChatTextField.isShow ? ChatTextField.gI() : GameCanvas.currentScreen;
            if (shower != null) {
                shower.commandTab(indexMenu, subIndex);
            }
        }
    }

    /** Whether dialog d shows this command: a soft key of its, or a choice or the hint's next of a MsgDialog. */
    boolean shows(AvMain d) {
        MsgDialog m = d instanceof MsgDialog ? (MsgDialog) d : null;
        // Compares by identity: only this very object counts.
        return d != null && (d.left == this || d.center == this || d.right == this
                || m != null && (m.cmdNext == this || m.vecCmd != null && m.vecCmd.contains(this)));
    }

    /** Places the button centred at (x, y); fra null means the default button, caption "" an icon only. */
    public void setPos(int x, int y, FrameImage fra, String caption) {
        xCmd = x;
        yCmd = y;
        this.fra = fra;
        this.caption = caption;
        isPos = true;
        // A plain setPos undoes an earlier setPos_ShowName, so the caption paints again.
        isShowName = false;
    }

    /** A quick-bar icon: only the icon is painted; its name shows at (dx, dy) from it while pressed. */
    public void setPos_ShowName(int x, int y, FrameImage icon, String name, int dx, int dy) {
        setPos(x, y, icon, name);
        isShowName = true;
        dxName = dx;
        dyName = dy;
    }

    public boolean isPosCmd() {
        return isPos;
    }

    int width() {
        // Without a frame image, the default 80 x 30 size serves both the hit test and the
        // fallback fill.
        return fra != null ? fra.frameWidth : wButtonCmd;
    }

    int height() {
        return fra != null ? fra.frameHeight : hButtonCmd;
    }

    /** A placed button performs itself on a tap inside it and shows pressed while held there. */
    public void updatePointer() {
        // The press state is refreshed before the hit test, so paint in the same frame already
        // shows it.
        updatePointerShow(0, 0);
        if (isPos && GameCanvas.isPointSelect(xCmd - width() / 2, yCmd - height() / 2, width(), height())) {
            GameCanvas.isPointerSelect = false;
            perform();
        }
    }

    /** The pressed look of a button drawn shifted by (-cmx, -cmy); its owner performs it (Menu2's quick bar). */
    public void updatePointerShow(int cmx, int cmy) {
        if (isPos) {
            // With cmx and cmy at 0 the test box is the button's own box, centred on (xCmd, yCmd);
            // other values test where a shifted owner actually draws it.
            isPress = GameCanvas.isPointerDown && GameCanvas.isPoint(xCmd - cmx - width() / 2, yCmd - cmy - height() / 2, width(), height());
        }
    }

    /**
     * Draws the button centred at (x, y), or at its own place once setPos has placed it. Frame 1 of
     * the button image (when it has one) is the pressed or selected look.
     */
    public void paint(mGraphics g, int x, int y) {
        if (isPos) {
            x = xCmd;
            y = yCmd;
        }
        FrameImage f = fra != null ? fra : PaintInfoGameScreen.fraButton;
        boolean down = isSelect || isPress;
        if (f != null && f.imgFrame != null) {
            // Only an image with at least two frames has a pressed look; a one-frame image always
            // draws frame 0.
            f.drawFrame(down && f.nFrame > 1 ? 1 : 0, x, y, 0, mGraphics.HCENTER | mGraphics.VCENTER, g);
        } else {
            // Without an image, a flat box is drawn instead: light when pressed or selected, brown
            // otherwise.
            AvMain.fill(x - width() / 2, y - height() / 2, width(), height(), down ? 0xfff0c060 : 0xff8a5a2a, g);
        }
        if (!isShowName && caption != null && caption.length() > 0) {
            // The caption's top is 6 above the centre. A null or empty caption, or a quick-bar
            // icon, draws no text.
            paintCaptionImageMenu(g, x, y - 6, 2);
        }
    }

    /** An icon drawn before the caption wherever the caption is drawn (menu rows, buttons). */
    public void setFraCaption(FrameImage fra) {
        setFraCaption(fra, 1, 0);
    }

    public void setFraCaption(FrameImage fra, int nFrame, int frame) {
        fraCaption = fra;
        frameCaption = frame;
    }

    /** Caption (and its icon) with its top at y; anchor 0 starts at x, 1 ends at x, 2 centres on x. */
    public void paintCaptionImageMenu(mGraphics g, int x, int y, int anchor) {
        int wIcon = fraCaption != null ? fraCaption.frameWidth + 2 : 0;
        int wAll = wIcon + mFont.tahoma_7b_white.getWidth(caption);
        // A caption 40 wide with a 12 px icon gives wIcon 14 and wAll 54. Centred on x 100, the
        // row starts at 73, with the icon there and the text at 87.
        int left = anchor == 0 ? x : anchor == 1 ? x - wAll : x - wAll / 2;
        if (fraCaption != null) {
            fraCaption.drawFrame(frameCaption, left, y + 6, 0, mGraphics.LEFT | mGraphics.VCENTER, g);
        }
        mFont.tahoma_7b_white.drawString(g, caption, left + wIcon, y, 0, true);
    }

    /** The quick-bar name, drawn over its neighbours while the icon is pressed or selected. */
    public void paintClickCaption(mGraphics g, int x, int y, int anchor) {
        if (isPress || isSelect) {
            AvMain.FontBorderColor(g, caption, x + dxName, y + dyName, anchor, 0);
        }
    }
}
