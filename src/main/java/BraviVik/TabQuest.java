/*
 * Shows the quest tab: two header tabs switch between quests in progress (main ones, then sub
 * ones) and finished quests, above a scrolling list with a selection marker, a view-map button
 * below the list and a detail panel for the selected in-progress quest. resetTab counts the rows
 * and sets the scroll limit of MainScreen.cameraSub, setPaint builds the detail text through
 * QuestSelect, and paint draws everything from tabSelect, idSelect and Focus. Key handling in
 * updatekey and touch handling in updatePointer change those fields, then call resetTab or
 * setPaint so sizes and text match before the next paint. Commands come back through
 * commandPointer, which opens the map, the quest dialog, or a cancel confirmation that sends a
 * request through GlobalService.
 */
package BraviVik;

import CLib.mFont;
import CLib.mGraphics;
import CLib.mSystem;
import CLib.mVector;

import GameObjects.CatalogyMonster;
import GameObjects.MainMonster;
import GameObjects.MainQuest;

import GameScreen.MainScreen;
import GameScreen.MapScr;
import GameScreen.PaintInfoGameScreen;
import GameScreen.SelectCharScreen;
import GameScreen.TabScreenNew;

import Main.GameCanvas;

import Model.AvMain;
import Model.T;

import netcommand.global.GlobalService;

public class TabQuest extends MainTabNew {
    /**
     * Scroller for the detail panel text, configured on every paintInfoQuest and stepped in
     * update.
     */
    Scroll scr = new Scroll();
    /**
     * Last constructed instance, assigned in the constructor.
     */
    static TabQuest me;

    /**
     * Row height HQuest is the text height, or the taller command height on touch screens so each
     * row is big enough to tap. The four commands carry the indices that commandPointer switches
     * on: 0 view map, 1 read, 2 ask to cancel, -1 back.
     */
    public TabQuest(String name) {
        this.typeTab = 4;
        me = this;
        this.nameTab = "";
        this.HQuest = GameCanvas.hText;
        if (GameCanvas.isTouch) {
            this.HQuest = GameCanvas.hCommand;
        }
        this.xBegin = this.xTab + this.wOneItem + this.wOne5 * 3;
        this.yBegin = this.yTab + GameCanvas.h / 5 + this.wOneItem;
        init();
        cmdView = new iCommand(T.view, 0, this);
        cmdRead = new iCommand(T.read, 1, this);
        cmdBack = new iCommand(T.back, -1, this);
        cmdCancle = new iCommand(T.cancel, 2, this);
        // The cancel button sits at the horizontal middle of the detail panel, just above the
        // bottom of its hSmall-high area.
        int dx = ylongwidth + hSmall;
        cmdCancle.setPos(xlongwidth + longwidth / 2, dx - 15, null, cmdCancle.caption);
        if (is320) {
            cmdCancle.setPos(cmdCancle.xCmd, dx - 10, PaintInfoGameScreen.fraButton2, cmdCancle.caption);
        }
        if (GameCanvas.isTouch) {
            cmdBack.caption = T.close;
        }
    }
    /**
     * tabSelect is 0 for quests in progress and 1 for finished ones; idSelect is a flat row index,
     * and the value equal to maxSize stands for the view-map button; hmax is the vertical scroll
     * limit.
     */
    int tabSelect = 0, maxSize, idSelect, hmax, xselect;
    MainQuest questCurrent;

    /**
     * resetTab must run before xdich is computed, because it is what sets wMainTab; xdich then
     * centres the two header tabs, each wMainTab wide, inside wblack.
     */
    @Override
    public void init() {
        resetTab(true);
        xdich = (wblack - wMainTab * 2) / 2;
        if (!GameCanvas.isTouch) {
            this.right = this.cmdBack;
        }
        // Clearing the detail fields hides the info panel until setPaint fills them again.
        name = null;
        mContent = null;
        mPlusContent = null;
        questCurrent = null;
        listContent = null;
        super.init();
    }
    int wMainTab, xdich;

    @Override
    public void backTab() {
        this.Focus = 0;
        this.idSelect = 0;
        super.backTab();
    }

    /**
     * Item names indexed by the ids in a quest's mIdQuest, used when building the progress lines
     * of item quests; while it is null those lines show no name.
     */
    public static String[] nameItemQuest;

    /**
     * Index 2 only opens a confirmation whose own cancel command carries index 3, so the request
     * is sent only after the player confirms. Index 3 sends the quest ID, 0 for a main quest or 1
     * for a sub quest, and action 2, then rebuilds the list. The early returns on a null
     * questCurrent also skip the superclass call.
     */
    @Override
    public void commandPointer(int index, int subIndex) {
        switch (index) {
            case 0:
                MapScr.gI().Show();
                break;
            case 1:
                MainQuest m = QuestSelect();
                if (m != null) {
                    GameCanvas.start_Quest_DialogRead(m);
                }
                break;
            case 2:
                if (questCurrent == null) {
                    return;
                }

                GameCanvas.start_Left_Dialog(T.hoihuyQuest + questCurrent.name, new iCommand(T.cancel, 3, this));
                break;
            case 3:
                if (questCurrent == null) {
                    return;
                }
                GlobalService.gI().quest((short) questCurrent.ID,
                        (byte) ((questCurrent.isMain) ? 0 : 1), (byte) 2);
                mSystem.println("huy nhiem vu ");
                resetTab(true);
                GameCanvas.end_Dialog();
                break;
            case -1:
                backTab();
                break;
        }
        super.commandPointer(index, subIndex);
    }

    /**
     * Maps the flat idSelect onto the two in-progress lists: main quests come first, then sub
     * quests. With 2 main and 3 sub quests, idSelect 3 gives sub quest 1, while idSelect 5 (the
     * view-map row) and negative values give null. The chosen quest's strShowDialog is rebuilt
     * from strShortDetail on every call, so progress lines never pile up.
     */
    public MainQuest QuestSelect() {
        MainQuest m;
        int sizemain = MainQuest.vecQuestDoing_Main.size();
        
        if(idSelect >= 0 && idSelect < (sizemain + MainQuest.vecQuestDoing_Sub.size()))
        if(idSelect < sizemain){
            m = (MainQuest) MainQuest.vecQuestDoing_Main.elementAt(idSelect);
        }else{
            m = (MainQuest) MainQuest.vecQuestDoing_Sub.elementAt(idSelect - sizemain);
        }
        else return null;
        
        m.strShowDialog = m.strShortDetail;
        // Type 1 quests name monsters through their catalogue entry and type 0 quests name items
        // through nameItemQuest; each adds a line "name: got/total", and the colon is left out
        // when no name was found.
        if (m.typeQuest == 0 || m.typeQuest == 1) {
            m.strShowDialog += "\n " + T.mucdohoanthanh;
            for (int i = 0; i < m.mIdQuest.length; i++) {
                String name = "";
                if (m.typeQuest == 1) {
                    CatalogyMonster cat = MainMonster.getCatalogyMonster(m.mIdQuest[i]);
                    if (cat != null) {
                        name = cat.name;
                    }
                } else {
                    if (nameItemQuest != null) {
                        name = nameItemQuest[m.mIdQuest[i]];
                    }
                }
                m.strShowDialog += "\n " + name + (name.equals("") ? "" : ": ") + m.mQuestGot[i] + "/" + m.mtotalQuest[i];
            }
        }
        return m;
    }
    iCommand cmdView, cmdRead, cmdBack, cmdCancle;
    int xMap, yMap;
    mVector vecListCmd = new mVector("TabQuest vecListCmd");

    /**
     * Does nothing while longwidth is 0, that is, when no detail panel exists. On the finished
     * tab, or with the view-map row selected, QuestSelect is not used or returns null and all
     * detail fields are cleared, which hides the panel.
     */
    public void setPaint() {
        if (longwidth == 0) {
            return;
        }
        vecListCmd.removeAllElements();
        MainQuest m = (tabSelect == 0) ? QuestSelect() : null;
        questCurrent = m;
        if (m != null) {
            name = m.name;
            // The detail text is wrapped to the panel width less 8 pixels of margin.
            mContent = mFont.tahoma_7_white.splitFontArray(questCurrent.strShowDialog, longwidth - 8);
            // Scroll limit for the content list: the string length times the text height, less the
            // panel height without room for two buttons, clamped to 0.
            int cmy = questCurrent.strShowDialog.length() * GameCanvas.hText - (hMaxContent - 2 * iCommand.hButtonCmd);
            if (cmy < 0) {
                cmy = 0;
            }
            listContent = new ListNew(xlongwidth, ylongwidth, longwidth, hMaxContent, 0, 0, cmy);
            // Only touch screens get the on-screen cancel button; key players reach the same
            // action through the command bar.
            if (GameCanvas.isTouch) {
                vecListCmd.addElement(cmdCancle);
            }
            mPlusContent = null;
        } else {
            name = null;
            mContent = null;
            mPlusContent = null;
            questCurrent = null;
        }
    }
    int HQuest;

    /**
     * The selected header is drawn with the focus graphic at slot tabSelect, the other one with
     * the plain tab graphic; its label turns bold once Focus is 1. The list is drawn after
     * translating by the camera, so row positions are in content coordinates.
     */
    @Override
    public void paint(mGraphics g) {
        int xbegin = this.xTab + this.wOneItem + this.wOne5 * 3, ybegin = this.yTab + GameCanvas.h / 5 + this.wOne5 + GameCanvas.gameTick % 1;
        xbegin += xdich;
        xselect = xbegin;
        if (tabSelect != 0) {
            paintTabBig(g, xbegin + this.wMainTab * 0, ybegin - 1, this.wMainTab);
            mFont.tahoma_7_white.drawString(g, T.mQuest[0], xbegin + this.wMainTab * 0 + this.wMainTab / 2, ybegin + wOneItem / 2 - 7, 2, false);
            xselect += this.wMainTab;
        } else {
            paintTabBig(g, xbegin + this.wMainTab * 1, ybegin - 1, this.wMainTab);
            mFont.tahoma_7_white.drawString(g, T.mQuest[1], xbegin + this.wMainTab * 1 + this.wMainTab / 2, ybegin + wOneItem / 2 - 7, 2, false);
        }
        paintTabFocus(g, xselect, ybegin - 1, this.wMainTab);
        mFont f = Focus == 0 ? mFont.tahoma_7_white : mFont.tahoma_7b_white;

        f.drawString(g, T.mQuest[tabSelect], xselect + this.wMainTab / 2, ybegin + wOneItem / 2 - 7, 2, false);

        g.setClip(this.xBegin, this.yBegin, wblack, hblack);
        g.translate(0, -MainScreen.cameraSub.yCam);
        int dem = 0, xb = this.xBegin + 4, yb = yBegin + 4;
        // With no rows an empty-list message is drawn, and one row height is kept before the
        // view-map button.
        if (maxSize == 0) {
            paintRong(g, xb + wblack / 2 - 4, yb + wOne5);
            yb += HQuest;
        } else if (tabSelect == 1) {
            for (int i = 0; i < MainQuest.vecQuestFinish.size(); i++) {
                if (Focus == 1 && idSelect == i) {
                    g.drawRegion(AvMain.imgSelect, 0, 0, 12, 16, 4, xb - GameCanvas.gameTick % 3, yb, 0, true);
                }
                MainQuest m = (MainQuest) MainQuest.vecQuestFinish.elementAt(i);
                mFont.tahoma_7b_white.drawString(g, m.name, this.xBegin + 22, yb, 0, true);

                if (Focus == 1 && idSelect == i) {
                    for (int j = 0; j < m.mstrHelp.length; j++) {
                        yb += GameCanvas.hText;
                        mFont.tahoma_7_white.drawString(g, m.mstrHelp[j], this.xBegin + 29, yb, 0, true);
                    }
                }
                yb += HQuest;
                dem++;
            }
        } else {
            // dem counts only quest rows, not the two group headers, so the marker test idSelect
            // == dem matches the flat index used by QuestSelect.
            if (MainQuest.vecQuestDoing_Main.size() > 0) {
                Font3dWhite(g, T.mainQuest, xb, yb, 0);
                yb += HQuest;
                for (int i = 0; i < MainQuest.vecQuestDoing_Main.size(); i++) {
                    if (Focus == 1 && idSelect == dem) {
                        g.drawRegion(SelectCharScreen.imgSelect, 0, 0, 12, 16, 4, xb - GameCanvas.gameTick % 3, yb, 0, false);
                    }

                    MainQuest m = (MainQuest) MainQuest.vecQuestDoing_Main.elementAt(i);
                    mFont.tahoma_7b_white.drawString(g, m.name, this.xBegin + 22, yb, 0, false);
                    yb += HQuest;
                    dem++;
                }
            }
            if (MainQuest.vecQuestDoing_Sub.size() > 0) {
                Font3dWhite(g, T.subQuest, xb, yb, 0);
                yb += HQuest;
                for (int i = 0; i < MainQuest.vecQuestDoing_Sub.size(); i++) {
                    MainQuest m = (MainQuest) MainQuest.vecQuestDoing_Sub.elementAt(i);
                    if (Focus == 1 && idSelect == dem) {
                        g.drawRegion(SelectCharScreen.imgSelect, 0, 0, 12, 16, 4, xb - GameCanvas.gameTick % 3, yb, 0, false);
                    }

                    mFont.tahoma_7b_white.drawString(g, m.name, this.xBegin + 22, yb, 0, false);
                    yb += HQuest;
                    dem++;
                }
            }
        }

        // After the last row dem equals the number of quest rows, so the highlight here marks the
        // view-map button when idSelect equals maxSize.
        yb += HQuest / 2;
        if (Focus == 1 && idSelect == dem) {
            g.setColor(color[3]);
            g.fillRect(this.xBegin + wblack / 2 - 24 * 2 - 1, yb - 1,
                    24 * 4 + 2, 18, false);
        }
        int xLimit = 4;
        // xMap and yMap are kept in content coordinates; updatePointer subtracts the camera offset
        // before hit-testing the button. The button is four 24 by 16 tiles wide, 96 pixels in all.
        this.xMap = xBegin + wblack / 2 - 24 * 2;
        this.yMap = yb;
        if (GameCanvas.lowGraphic) {
            paintRectLowGraphic(g, this.xMap, this.yMap, 24 * xLimit, 16, 4);
        } else {
            for (int i = 0; i < xLimit; i++) {
                g.drawRegion(MainTabNew.imgTab[8], 0, 0, 24, 16, 0, xMap + i * 24, this.yMap, 0, false);
            }
        }
        mFont.tahoma_7_white.drawString(g, T.viewMap, xBegin + wblack / 2, yb + 2, 2, false);
        // The detail panel and its touch buttons appear only while the list has focus and setPaint
        // found a quest.
        if (longwidth > 0) {
            if (Focus == 1 && name != null) {
                paintInfoQuest(g);
                if (vecListCmd != null) {
                    for (int i = 0; i < vecListCmd.size(); i++) {
                        iCommand cmd = (iCommand) vecListCmd.elementAt(i);
                        cmd.paint(g, cmd.xCmd, cmd.yCmd);
                    }
                }
            }
        }
        g.endClip();
    }

    /**
     * Draws the quest name as a header, then clips to the panel body and draws each wrapped line
     * one text height lower than the one before, starting one line below cmy. Per-line colours and
     * a second text column are used only when mcolor or mSubContent are set.
     */
    public void paintInfoQuest(mGraphics g) {
        TabScreenNew.timeRepaint = 10;

        GameCanvas.resetTrans(g);
        paintNameItem(g, xlongwidth + longwidth / 2, ylongwidth + wOneItem / 2 - 5, longwidth, name, colorName);
        g.setClip(xlongwidth + 1, ylongwidth + 1, longwidth - 2, hSmall - 2);
        g.saveCanvas();
        g.ClipRec(xlongwidth, ylongwidth + wOneItem + 2
                - GameCanvas.hText + (wOneItem - GameCanvas.hText + GameCanvas.hText / 4),
                longwidth, hMaxContent - wOneItem - 2 - iCommand.hButtonCmd / 2);
        int cmy = (ylongwidth + (wOneItem - GameCanvas.hText + GameCanvas.hText / 4));
        GameCanvas.resetTrans(g);

        // The scroller is told there are two more rows than text lines.
        scr.setStyle(mContent.length + 2, GameCanvas.hText + 2, xlongwidth,
                cmy + wOneItem + 2 - GameCanvas.hText * 2, longwidth, hMaxContent + GameCanvas.hText, true, 1);
        scr.setClip(g, xlongwidth, cmy + wOneItem + 2 - GameCanvas.hText,
                longwidth, hMaxContent - wOneItem - 2 - iCommand.hButtonCmd / 2);
        if (mContent != null) {
            for (int i = 0; i < mContent.length; i++) {
                if (mContent[i] != null) {
                    mFont f;
                    if (mcolor != null) {
                        f = setTextColor(mcolor[i]);
                    } else {
                        f = mFont.tahoma_7_white;
                    }
                    f.drawString(g, mContent[i], xlongwidth + 4, cmy + 2 + GameCanvas.hText * (i + 1), 0, true);
                    if (mSubContent != null) {
                        int x = f.getWidth(mContent[i]) + 5;
                        f = setTextColor(mSubColor[i]);
                        f.drawString(g, mSubContent[i], xlongwidth + x + 4, cmy + 2 + GameCanvas.hText * (i + 1), 0, true);
                    }
                }
            }
        }
        mGraphics.resetTransAndroid(g);
        g.restoreCanvas();
        g.endClip();
        GameCanvas.resetTrans(g);
    }

    /**
     * Tiles the selected header in 32-pixel pieces: a left cap, middle pieces, and a closing piece
     * drawn with transform 2 flush to the right edge. The loop runs w/32 + 1 times; for w = 96 it
     * draws the cap at x, middles at x+32 and x+64, and the closing piece at x+64 on top of the
     * last middle.
     */
    public void paintTabFocus(mGraphics g, int x, int y, int w) {
        if (GameCanvas.lowGraphic) {
            paintRectLowGraphic(g, x, y, w, 32, 2);
            return;
        }
        for (int i = 0; i <= w / 32; i++) {
            if (i == 0) {
                g.drawImage(MainTabNew.imgTab[9], x, y, 0, false);
            } else if (i == w / 32) {
                g.drawRegion(MainTabNew.imgTab[9], 0, 0, 32, 32, 2, x + w - 32, y, 0, false);
            } else {
                g.drawImage(MainTabNew.imgTab[2], x + i * 32, y, 0, false);
            }
        }
    }

    /**
     * Same tiling as paintTabFocus with the plain tab images; the height wOneItem - wOne5 + 1 is
     * also the height of the header hit box in updatePointer.
     */
    public void paintTabBig(mGraphics g, int x, int y, int w) {
        if (GameCanvas.lowGraphic) {
            paintRectLowGraphic(g, x, y, w, this.wOneItem - wOne5 + 1, 3);
            return;
        }
        for (int i = 0; i <= w / 32; i++) {
            if (i == 0) {
                g.drawRegion(MainTabNew.imgTab[11], 0, 0, 32, this.wOneItem - wOne5 + 1, 0, x, y, 0, false);
            } else if (i == w / 32) {
                g.drawRegion(MainTabNew.imgTab[11], 0, 0, 32, this.wOneItem - wOne5 + 1, 2, x + w - 32, y, 0, false);
            } else {
                g.drawRegion(MainTabNew.imgTab[10], 0, 0, 32, this.wOneItem - wOne5 + 1, 0, x + i * 32, y, 0, false);
            }
        }
    }
    int yCambegin;

    /**
     * Steps the detail scroller and the list camera each frame before the superclass update.
     */
    @Override
    public void update() {
        ScrollResult s = this.scr.updateKey();
        if (!s.isDowning && !s.isFinish) {
        }
        if (!s.isFinish) {
            GameCanvas.isKeyPressed(5);
        }
        this.scr.updatecm();

        MainScreen.cameraSub.UpdateCamera();
        super.update();
    }

    /**
     * Acts only while the list has focus. Up and down keys move idSelect; left on the in-progress
     * tab gives focus back to the headers, otherwise left or right switches tab and resetTab(true)
     * resets the scroll. resetSelect then brings idSelect back into range for maxSize, and
     * setPaint refreshes the detail panel for the new row.
     */
    @Override
    public void updatekey() {
        if (this.Focus == 1) {
            int temp = idSelect;
            if (GameCanvas.keyMyHold[2]) {
                idSelect--;
                GameCanvas.clearKeyHold(2);
            } else if (GameCanvas.keyMyHold[8]) {
                idSelect++;
                GameCanvas.clearKeyHold(8);
            }
            if (GameCanvas.keyMyHold[4]) {
                if (tabSelect == 0) {
                    this.Focus = 0;
                    this.idSelect = 0;
                } else {
                    tabSelect = 0;
                    this.resetTab(true);
                }
                GameCanvas.clearKeyHold(4);
            } else if (GameCanvas.keyMyHold[6]) {
                if (tabSelect == 1) {
                    tabSelect = 0;
                    this.resetTab(true);
                } else {
                    tabSelect = 1;
                    this.resetTab(true);
                }
                GameCanvas.clearKeyHold(6);
            }
            if (maxSize > 0) {
                this.idSelect = this.resetSelect(idSelect, maxSize, true);
            } else {
                idSelect = 0;
            }
            this.setPaint();
            // On the finished tab, key players get no centre command on a quest row and cmdView on
            // the view-map row.
            if (tabSelect == 1) {
                if (!GameCanvas.isTouch) {
                    if (idSelect < this.maxSize) {
                        if (this.center != null) {
                            this.center = null;
                        }
                    } else {
                        if (this.center != this.cmdView) {
                            this.center = this.cmdView;
                            TabScreenNew.timeRepaint = 10;
                        }
                    }
                    if (this.left != null) {
                        this.left = null;
                    }
                }
                // resetTab(false) recomputes the scroll limit for the newly expanded help lines
                // without moving the camera. The camera then aims to put the selected row with its
                // help lines near the middle of the visible area, or jumps to the bottom for the
                // view-map row.
                if (temp != idSelect) {
                    this.resetTab(false);
                    if (idSelect == this.maxSize) {//xem ban do
                        MainScreen.cameraSub.moveCamera(0, MainScreen.cameraSub.yLimit);
                    } else {
                        MainQuest m = (MainQuest) MainQuest.vecQuestFinish.elementAt(idSelect);
                        MainScreen.cameraSub.moveCamera(0, idSelect * HQuest
                                + m.mstrHelp.length * GameCanvas.hText - hblack / 2);
                    }
                }
            } else {
                if (idSelect < this.maxSize) {
                    if (!GameCanvas.isTouch) {
                        if (this.center != this.cmdRead) {
                            this.center = this.cmdRead;
                            TabScreenNew.timeRepaint = 10;
                        }
                        if (temp != idSelect) {
                            // The 2 extra rows allow for the group headers; with HQuest 20 and
                            // hblack 100, idSelect 3 moves the camera to 5 * 20 - 50 = 50.
                            MainScreen.cameraSub.moveCamera(0, (idSelect + 2) * HQuest - hblack / 2);
                        }
                    }
                } else {
                    if (this.center != this.cmdView) {
                        if (!GameCanvas.isTouch) {
                            this.center = this.cmdView;
                            TabScreenNew.timeRepaint = 10;
                            if (temp != idSelect) {
                                MainScreen.cameraSub.moveCamera(0, MainScreen.cameraSub.yLimit);
                            }
                            if (this.left != null) {
                                this.left = null;
                            }
                        }
                    }
                }
            }
        }
        super.updatekey();
    }

    /**
     * maxSize counts selectable quest rows. On the in-progress tab the limit adds one row for each
     * non-empty group header and 2 rows for the view-map button and spacing: with 2 main, 1 sub,
     * HQuest 20 and hblack 100, hmax = (3 + 2 + 2) * 20 - 100 + 5 = 45. A list shorter than the
     * view clamps to 0.
     */
    public void resetTab(boolean bd) {
        TabScreenNew.timeRepaint = 10;
        if (tabSelect == 0) {
            maxSize = MainQuest.vecQuestDoing_Main.size() + MainQuest.vecQuestDoing_Sub.size();
            int hQQ = (MainQuest.vecQuestDoing_Main.size() > 0 ? 1 : 0) + (MainQuest.vecQuestDoing_Sub.size() > 0 ? 1 : 0);
            hmax = (maxSize + hQQ + 2) * HQuest - hblack + 5;
        } else {
            maxSize = MainQuest.vecQuestFinish.size();
            if (idSelect < MainQuest.vecQuestFinish.size()) {
                MainQuest m = (MainQuest) MainQuest.vecQuestFinish.elementAt(idSelect);
                hmax = (maxSize + 2 + m.mstrHelp.length) * HQuest - hblack + 5;
            } else {
                hmax = (maxSize + 2) * HQuest - hblack + 5;
            }
        }
        if (hmax < 0) {
            hmax = 0;
        }
        wMainTab = this.wOneItem * 3;
        // bd true resets the whole camera to the top with the new limit; false only updates the
        // limit and keeps the current scroll position.
        if (bd) {
            MainScreen.cameraSub.setAll(0, hmax, 0, 0);
        } else {
            MainScreen.cameraSub.yLimit = hmax;
        }
    }

    /**
     * Draws the empty-list message centred on xb.
     */
    private void paintRong(mGraphics g, int xb, int yb) {
        mFont.tahoma_7_white.drawString(g, T.khongconhiemvu, xb, yb, 2, false);
    }
    /**
     * isTran and yCambegin track a drag: set on the first move event and cleared once the pointer
     * stops moving.
     */
    boolean isTran = false;

    /**
     * First tests the two header tabs, each wMainTab wide, and the view-map button; each hit
     * clears isPointerSelect so later tests ignore the same tap. Row selection, dragging and the
     * touch buttons are handled only when the list has rows.
     */
    @Override
    public void updatePointer() {
        if (GameCanvas.isPointerSelect) {
            int xbegin = this.xTab + this.wOneItem + this.wOne5 * 3, ybegin = this.yTab + GameCanvas.h / 5 + this.wOne5;
            xbegin += xdich;
            if (GameCanvas.isPoint(xbegin, ybegin, wMainTab, this.wOneItem - wOne5 + 1)) {
                if (tabSelect != 0) {
                    tabSelect = 0;
                    resetTab(true);
                }
                GameCanvas.isPointerSelect = false;
            } else {
                if (GameCanvas.isPoint(xbegin + wMainTab, ybegin, wMainTab, this.wOneItem - wOne5 + 1)) {
                    if (tabSelect != 1) {
                        tabSelect = 1;
                        resetTab(true);
                    }
                    GameCanvas.isPointerSelect = false;
                }
            }
        }
        if (GameCanvas.isPointerSelect) {
            if (GameCanvas.isPoint(xMap, yMap - MainScreen.cameraSub.yCam - 4, 24 * 4, 24)) {
                GameCanvas.isPointerSelect = false;
                this.cmdView.perform();
            }
        }
        if (maxSize > 0) {
            if (GameCanvas.isPointSelect(xBegin, yBegin, wblack, hblack)) {
                if (tabSelect == 0) {
                    // The tapped row is counted from below the first group header, with the camera
                    // offset added back.
                    int vt = (GameCanvas.py - (yBegin + 4 + HQuest) + MainScreen.cameraSub.yCam) / HQuest;

                    // skip the sub-quest header row between the two groups
                    if (MainQuest.vecQuestDoing_Main.size() > 0 && MainQuest.vecQuestDoing_Sub.size() > 0) {
                        if (vt == MainQuest.vecQuestDoing_Main.size()) {
                            vt = -1;
                        } else if (vt > MainQuest.vecQuestDoing_Main.size()) {
                            vt--;
                        }
                    }
                    // Tapping the already selected quest row opens it with cmdRead only when there
                    // is no detail panel to show it in; tapping another row selects it.
                    if (vt > -1 && vt <= maxSize) {
                        if (vt == idSelect) {
                            if (longwidth == 0 && idSelect < maxSize) {
                                cmdRead.perform();
                            }
                        } else {
                            idSelect = vt;
                            idSelect = this.resetSelect(vt, maxSize, false);
                        }
                        GameCanvas.isPointerSelect = false;
                    }
                    this.setPaint();
                } else {
                    // Finished rows have no header, but the selected row is taller by its help
                    // lines. A tap above the selection maps directly to a row; a tap below the
                    // expanded block is shifted by its distance past the block bottom hh, divided
                    // by the row height.
                    int vt = (GameCanvas.py - (yBegin) + MainScreen.cameraSub.yCam) / HQuest;
                    if (vt < idSelect) {
                        idSelect = vt;
                    } else {
                        if (idSelect < maxSize) {
                            MainQuest m = (MainQuest) MainQuest.vecQuestFinish.elementAt(idSelect);
                            int hh = yBegin + idSelect * HQuest
                                    + m.mstrHelp.length * GameCanvas.hText;
                            if (hh < GameCanvas.py + MainScreen.cameraSub.yCam) {
                                idSelect += (GameCanvas.py + MainScreen.cameraSub.yCam - hh) / HQuest;
                                idSelect = this.resetSelect(idSelect, maxSize, false);
                                GameCanvas.isPointerSelect = false;
                            }
                        }
                    }
                    this.setPaint();
                }

            }

            if (GameCanvas.isPointerMove) {
                if (hmax > 0 && GameCanvas.pxLast > xBegin && GameCanvas.pxLast < xBegin + wblack
                        && GameCanvas.pyLast > yBegin && GameCanvas.pyLast < yBegin + hblack) {
                    if (!isTran) {
                        isTran = true;
                        yCambegin = MainScreen.cameraSub.yCam;
                    } else {
                        // Dragging scrolls the list by the pointer's distance from the point where
                        // the drag started, clamped to between 0 and the camera's limit.
                        MainScreen.cameraSub.yTo = yCambegin + GameCanvas.pyLast - GameCanvas.py;
                        if (MainScreen.cameraSub.yTo > MainScreen.cameraSub.yLimit) {
                            MainScreen.cameraSub.yTo = MainScreen.cameraSub.yLimit;
                        }
                        if (MainScreen.cameraSub.yTo < 0) {
                            MainScreen.cameraSub.yTo = 0;
                        }
                        TabScreenNew.timeRepaint = 10;
                    }
                }
            } else {
                isTran = false;
                yCambegin = 0;
            }

            // The touch cancel button gets pointer events only while the detail panel is shown,
            // which matches when paint draws it.
            if (vecListCmd != null) {
                if (this.Focus == 1 && name != null) {
                    for (int i = 0; i < vecListCmd.size(); i++) {
                        iCommand cmd = (iCommand) vecListCmd.elementAt(i);
                        cmd.updatePointer();
                    }
                }
            }

        }

        super.updatePointer();
    }
}
