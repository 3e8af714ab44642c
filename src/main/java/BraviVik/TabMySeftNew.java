/*
 * Shows the worn equipment as a two-page grid and the details of whichever slot is chosen, by key
 * or by tap. The constructor fixes the layout, then init and select pick a starting slot. Every
 * change of selection goes back through select, which reads Item.VecEquipPlayer with the page
 * offset indexTab and fills the shared popup fields that paint draws. The item's lines come from
 * the item itself, or, while it has none, from the static mItemInfoShow. moveInGrid is shared with
 * the skill tab for arrow-key movement.
 */
package BraviVik;

import CLib.mGraphics;

import GameObjects.Item;
import GameObjects.MainInfoItem;
import GameObjects.MainItem;

import GameScreen.GameScreen_2;
import GameScreen.PaintInfoGameScreen;

import Main.GameCanvas;

import Model.T;

import netcommand.global.GlobalService;

/**
 * The equipment tab (typeTab INFO): the player's figure over a 6 x 2 grid of the worn items,
 * Item.VecEquipPlayer keyed by slot, on two pages (slots 0-11 and 12-23). Choosing a slot shows
 * the item's details; an item without its lines asks the server (ITEM_MORE_INFO), whose answer
 * fills mItemInfo and mItemInfoShow, shown until the item has its own.
 */
public class TabMySeftNew extends MainTabNew {
    /** Slots per page. */
    public static int maxSize = 12;
    /** From 2/5 of the content width to the figure's centre line (the tutorial aims its arrows there). */
    public static int delta;
    public static MainInfoItem[] mItemInfo, mItemInfoShow;
    /** Resistances (info ids 16-20) of the last item asked about. */
    public static String[] meffskill = new String[5];
    /**
     * idSelect is the cell on the shown page (0-11, or -1 for none) and indexTab the page offset
     * added to it (0 or maxSize). numW is the column count, and xEquip, yEquip are the grid's
     * top-left corner.
     */
    int idSelect, indexTab, numW = 6, xEquip, yEquip;
    iCommand cmdNext, cmdPrev;
    Item itemSelect;

    public TabMySeftNew(String nameTab) {
        this.typeTab = INFO;
        this.nameTab = nameTab;
        xBegin = xTab + wOneItem + wOne5 * 3;
        yBegin = yTab + GameCanvas.h / 5 + wOneItem;
        delta = wblack / 2 - wblack / 5 * 2;
        // Centres the grid under the figure: the grid is numW * wOneItem wide, so its left edge
        // sits half that width left of the content's middle.
        xEquip = xBegin + wblack / 2 - numW * wOneItem / 2;
        yEquip = yBegin + hblack - 2 * wOneItem - wOne5;
        cmdBack = new iCommand(GameCanvas.isTouch ? T.close : T.back, -1, this);
        cmdNext = new iCommand(T.trangbi2, 1, this);
        cmdPrev = new iCommand(T.trangbi1, 2, this);
        if (GameCanvas.isTouch) {
            cmdNext.setPos(xBegin + 34, yBegin + 14, PaintInfoGameScreen.fraButton2, cmdNext.caption);
            cmdPrev.setPos(xBegin + 34, yBegin + 14, PaintInfoGameScreen.fraButton2, cmdPrev.caption);
        }
        init();
    }

    @Override
    public void init() {
        // Touch starts with no slot chosen, so no popup shows until a tap; keys start on slot 0.
        idSelect = GameCanvas.isTouch ? -1 : 0;
        select();
        if (!GameCanvas.isTouch) {
            right = cmdBack;
        }
    }

    iCommand cmdPage() {
        return indexTab == 0 ? cmdNext : cmdPrev;
    }

    /** Fills the details of the chosen slot (nothing when it is empty or none is chosen). */
    void select() {
        // VecEquipPlayer is keyed by the slot number as a string, so on page two cell 3 reads key
        // "15".
        itemSelect = idSelect < 0 ? null : (Item) Item.VecEquipPlayer.get("" + (idSelect + indexTab));
        name = null;
        listContent = null;
        if (!GameCanvas.isTouch) {
            center = cmdPage();
        }
        if (itemSelect == null || itemSelect.Id < 0) {
            return;
        }
        // Without its own lines the item asks the server. mItemInfoShow is dropped so the previous
        // item's answer does not show under this item's name.
        if (itemSelect.mcontent == null) {
            mItemInfoShow = null;
            GlobalService.gI().Item_More_Info((byte) 0, (byte) itemSelect.Id);
        }
        name = itemSelect.itemName;
        colorName = itemSelect.colorNameItem;
        mPlusContent = itemSelect.mPlusContent;
        mPlusColor = itemSelect.mPlusColor;
        wContent = Math.max(itemSelect.sizeW, wblack / 2);
        // Centres the popup on the chosen cell and keeps it on screen: a cell centre of 20 with
        // wContent 100 gives -30, clamped to 0; a cell near the right edge is clamped to
        // GameCanvas.w - wContent.
        xCon = Math.max(0, Math.min(xEquip + idSelect % numW * wOneItem + wOneItem / 2 - wContent / 2, GameCanvas.w - wContent));
        yCon = yBegin + 2;
    }

    /** -1 back to the strip; 1 and 2 show the second and the first page. */
    @Override
    public void commandPointer(int index, int subIndex) {
        if (index == -1) {
            Focus = 0;
            backTab();
        } else if (index > 0) {
            // Switching pages keeps idSelect, so the same cell on the other page becomes the
            // chosen one.
            indexTab = index == 1 ? maxSize : 0;
            select();
        }
        super.commandPointer(index, subIndex);
    }

    @Override
    public void paint(mGraphics g) {
        GameScreen_2.player.paintShowPlayer(g, xBegin + wblack / 2, yEquip - 12, 0);
        for (int i = 0; i < maxSize; i++) {
            int x = xEquip + i % numW * wOneItem, y = yEquip + i / numW * wOneItem;
            Item item = (Item) Item.VecEquipPlayer.get("" + (i + indexTab));
            if (item != null && item.Id > -1) {
                item.paintItem(g, x + wOneItem / 2, y + wOneItem / 2, wOneItem, 0, 0);
            } else if (indexTab == 0) {
                g.drawRegion(imgTab[6], 0, i * 20, 20, 20, 0, x + wOneItem / 2, y + wOneItem / 2, 3, false);
            }
            g.setColor(color[4]);
            g.drawRect(x, y, wOneItem, wOneItem, false);
        }
        if (idSelect >= 0 && (Focus == 1 || GameCanvas.isTouch)) {
            g.setColor(color[3]);
            g.drawRect(xEquip + idSelect % numW * wOneItem, yEquip + idSelect / numW * wOneItem, wOneItem, wOneItem, false);
        }
        if (GameCanvas.isTouch) {
            cmdPage().paint(g, 0, 0);
        }
        if (name != null) {
            // The item's own lines win. Otherwise the server's answer is rebuilt into lines every
            // frame: the info's name, its value formatted by getPercent with that info's percent
            // flag, and the info's colour.
            if (itemSelect.mcontent != null) {
                mContent = itemSelect.mcontent;
                mcolor = itemSelect.mColor;
            } else if (mItemInfoShow != null) {
                mContent = new String[mItemInfoShow.length];
                mcolor = new int[mItemInfoShow.length];
                for (int i = 0; i < mItemInfoShow.length; i++) {
                    MainInfoItem info = mItemInfoShow[i];
                    mContent[i] = Item.nameInfoItem[info.id] + ": " + MainItem.getPercent(Item.isPercentInfoItem[info.id], info.value);
                    mcolor[i] = Item.colorInfoItem[info.id];
                }
            } else {
                mContent = null;
            }
            paintPopupContent(g, false);
        }
    }

    /**
     * Moves a selection in a grid of size cells, numW to a row, by the held arrow, clearing the
     * arrows; 4 from the first column hands the keys back to the tab strip (Focus 0). A move out
     * of the grid keeps the old cell.
     */
    static int moveInGrid(int id, int numW, int size) {
        int to = id;
        // Left from the first column leaves for the strip instead of wrapping. From -1 (nothing
        // chosen), -1 % numW is -1, so left gives -2 and the old -1 is kept.
        if (GameCanvas.keyMyHold[4] && id % numW == 0) {
            Focus = 0;
        } else if (GameCanvas.keyMyHold[4] || GameCanvas.keyMyHold[6]) {
            to += GameCanvas.keyMyHold[4] ? -1 : 1;
        } else if (GameCanvas.keyMyHold[2] || GameCanvas.keyMyHold[8]) {
            to += GameCanvas.keyMyHold[2] ? -numW : numW;
        }
        GameCanvas.clearKeyHold(2);
        GameCanvas.clearKeyHold(4);
        GameCanvas.clearKeyHold(6);
        GameCanvas.clearKeyHold(8);
        // A move off the grid is dropped: from 7, down with numW 6 and size 12 gives 13, so 7
        // stays.
        return to < 0 || to >= size ? id : to;
    }

    @Override
    public void updatekey() {
        int old = idSelect;
        idSelect = moveInGrid(idSelect, numW, maxSize);
        if (old != idSelect) {
            select();
        }
        super.updatekey();
    }

    @Override
    public void updatePointer() {
        if (GameCanvas.isTouch) {
            cmdPage().updatePointer();
        }
        if (GameCanvas.isPointSelect(xEquip, yEquip, numW * wOneItem, maxSize / numW * wOneItem)) {
            GameCanvas.isPointerSelect = false;
            // Column plus row times numW: with px 75 and py 40 past the grid's corner and wOneItem
            // 30, this gives 2 + 1 * 6 = 8.
            idSelect = (GameCanvas.px - xEquip) / wOneItem + (GameCanvas.py - yEquip) / wOneItem * numW;
            select();
        }
        super.updatePointer();
    }
}
