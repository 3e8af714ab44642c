/*
 * Builds the shown entries in vecShow from the caller's extras plus commands chosen by tab type,
 * platform, clan membership and mount state; every entry routes back to commandPointer by its
 * index. On keys, the highlighted entry becomes the centre command and key 4 drops focus back to
 * the strip. On touch, each entry is a positioned button that updates and paints itself. Settings
 * changes are saved with MainRMS and the list is rebuilt so captions stay current.
 */
package BraviVik;

import CLib.mFont;
import CLib.mGraphics;
import CLib.mVector;

import GameObjects.MainRMS;

import GameScreen.GameScreen_2;
import GameScreen.PaintInfoGameScreen;

import Main.GameCanvas;

import Model.T;

import netcommand.Cmd_Message;
import netcommand.global.GlobalService;

/**
 * The function tab (typeTab 11: events, friends, party, clan, dismount) and the system tab (7,
 * key devices only: the auto-info setting and log out); on touch the function tab also holds the
 * settings (touch/keypad layout, auto info). The list is rebuilt by init(), so it follows clan and
 * mount changes. Keys: 2/8 choose, the centre key runs, 4 returns to the tab strip. Touch: one
 * button per entry, two columns.
 */
public class TabConfig extends MainTabNew {
    /** Also run by the quick menu (Menu2), so they exist once the tabs are built. */
    public static iCommand cmdEvent, cmdKeypad, cmdShowClan, cmdXuongNgua;
    iCommand cmdShowAuto, cmdLogout;
    mVector vecCmd, vecShow = new mVector("TabConfig vecShow");
    /**
     * idSelect is the highlighted entry on keys; hRow is the row height, a button on touch and a
     * text line on keys.
     */
    int idSelect, hRow;

    /** vecCmd: extra entries listed first (the caller's vector is not changed). */
    public TabConfig(String nameTab, mVector vecCmd, byte typeTab) {
        this.nameTab = nameTab;
        this.vecCmd = vecCmd;
        this.typeTab = typeTab;
        xBegin = xTab + wOneItem + wOne5 * 3;
        yBegin = yTab + GameCanvas.h / 5 + wOneItem;
        hRow = GameCanvas.isTouch ? iCommand.hButtonCmd + 4 : GameCanvas.hText + 6;
        cmdBack = new iCommand(GameCanvas.isTouch ? T.close : T.back, -1, this);
        // Each constructor replaces these static commands, so they point at the newest TabConfig.
        cmdEvent = new iCommand(T.mevent, 1, this);
        cmdKeypad = new iCommand(T.touch + "/" + T.keypad, 2, this);
        cmdShowClan = new iCommand(T.clan, 3, this);
        cmdXuongNgua = new iCommand(T.TuseNgua, 4, this);
        cmdShowAuto = new iCommand(T.auto, 5, this);
        cmdLogout = new iCommand(T.logout, 6, this);
        // Runs last, after all commands exist, because init lists them.
        init();
    }

    @Override
    public void init() {
        // Rebuilt from scratch each time, so entries that no longer apply disappear.
        vecShow.removeAllElements();
        for (int i = 0; i < vecCmd.size(); i++) {
            vecShow.addElement(vecCmd.elementAt(i));
        }
        if (typeTab == FUNCTION) {
            vecShow.addElement(cmdEvent);
            vecShow.addElement(GameScreen_2.gI().cmdListFriend);
            vecShow.addElement(GameScreen_2.gI().cmdParty);
            // The clan entry appears only when myClan is set, and dismount only when typeMount is
            // not -1.
            if (GameScreen_2.player.myClan != null) {
                vecShow.addElement(cmdShowClan);
            }
            if (GameScreen_2.player.typeMount != -1) {
                vecShow.addElement(cmdXuongNgua);
            }
        }
        if (typeTab == CONFIG || GameCanvas.isTouch) {
            if (GameCanvas.isTouch) {
                vecShow.addElement(cmdKeypad);
            }
            // The caption is rebuilt here so it shows the current on/off value after case 5
            // toggles it.
            cmdShowAuto.caption = T.auto + ": " + (PaintInfoGameScreen.isShowInfoAuto ? T.on : T.off);
            vecShow.addElement(cmdShowAuto);
            if (typeTab == CONFIG) {
                vecShow.addElement(cmdLogout);
            }
        }
        // Keeps the highlight inside the new list, which may have shrunk.
        idSelect = resetSelect(idSelect, vecShow.size() - 1, false);
        for (int i = 0; GameCanvas.isTouch && i < vecShow.size(); i++) {
            iCommand c = (iCommand) vecShow.elementAt(i);
            // Two columns: even entries sit at a quarter of wblack, odd ones at three quarters,
            // and each pair shares a row; entry 3 is column 1, row 1.
            c.setPos(xBegin + wblack / 4 + i % 2 * (wblack / 2), yBegin + 6 + i / 2 * hRow + hRow / 2, null, c.caption);
        }
        if (!GameCanvas.isTouch) {
            right = cmdBack;
            // Both tab types always list entries here, so idSelect points at one.
            center = (iCommand) vecShow.elementAt(idSelect);
        }
    }

    /**
     * -1 back to the strip; 1 the event screen; 2 switches the touch layout (hotkey bar or not)
     * and saves it; 3 asks for the own clan's information (clan sub 15), which opens the clan
     * screen; 4 dismounts (an empty USE_MOUNT); 5 switches the auto summary shown after loading;
     * 6 logs out as the quick menu does.
     */
    @Override
    public void commandPointer(int index, int subIndex) {
        switch (index) {
            case -1:
                // Focus 0 hands keys back to the tab strip.
                Focus = 0;
                backTab();
                break;
            case 1:
                GameCanvas.mevent.init();
                GameCanvas.mevent.Show(GameCanvas.currentScreen);
                break;
            case 2:
                // Flips the layout flag, repositions the touch controls, then saves.
                PaintInfoGameScreen.isLevelPoint = !PaintInfoGameScreen.isLevelPoint;
                PaintInfoGameScreen.setPosTouch();
                MainRMS.setSaveTouch();
                break;
            case 3:
                // Checked again because myClan may have changed since the list was built.
                if (GameScreen_2.player.myClan != null) {
                    GlobalService.gI().ChucNang_Clan((byte) 15, GameScreen_2.player.myClan.IdClan);
                }
                break;
            case 4:
                GlobalService.gI().send_cmd_server(Cmd_Message.USE_MOUNT);
                break;
            case 5:
                PaintInfoGameScreen.isShowInfoAuto = !PaintInfoGameScreen.isShowInfoAuto;
                // Saved in the same touch-settings record as the layout, then the list is rebuilt
                // for the new caption.
                MainRMS.setSaveTouch();
                init();
                break;
            case 6:
                GameCanvas.menu2.commandPointer(12, 0);
                break;
        }
        // Every command also reaches the base handler, -1 included.
        super.commandPointer(index, subIndex);
    }

    @Override
    public void paint(mGraphics g) {
        for (int i = 0; i < vecShow.size(); i++) {
            iCommand c = (iCommand) vecShow.elementAt(i);
            if (GameCanvas.isTouch) {
                c.paint(g, c.xCmd, c.yCmd);
            } else {
                // The highlight shows only while the list has focus.
                if (i == idSelect && Focus == 1) {
                    paintSelect(g, xBegin + 2, yBegin + 4 + i * hRow, wblack - 4, hRow);
                }
                mFont.tahoma_7b_white.drawString(g, c.caption, xBegin + 8, yBegin + 7 + i * hRow, 0, false);
            }
        }
    }

    @Override
    public void updatekey() {
        if (GameCanvas.keyMyHold[2] || GameCanvas.keyMyHold[8]) {
            // On keys, the highlighted entry becomes the centre command, which is how it runs.
            idSelect = resetSelect(idSelect + (GameCanvas.keyMyHold[2] ? -1 : 1), vecShow.size() - 1, true);
            center = (iCommand) vecShow.elementAt(idSelect);
            GameCanvas.clearKeyHold(2);
            GameCanvas.clearKeyHold(8);
        } else if (GameCanvas.keyMyHold[4]) {
            GameCanvas.clearKeyHold(4);
            Focus = 0;
        }
        super.updatekey();
    }

    @Override
    public void updatePointer() {
        // Each touch button checks its own tap.
        for (int i = 0; i < vecShow.size(); i++) {
            ((iCommand) vecShow.elementAt(i)).updatePointer();
        }
        super.updatePointer();
    }
}
