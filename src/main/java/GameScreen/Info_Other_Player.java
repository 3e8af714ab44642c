/*
 * Shows another player's profile as a square panel drawn over the previous screen. It draws the
 * name, clan icon, level, HP, pet, avatar and a grid of equipment slots, each looked up in the
 * shared static vecEquipShow by the string of slot index plus page offset (0 or 12). The static
 * showObject, showPet and vecEquipShow must be filled, and init(type) called, before the screen is
 * shown. Selecting a slot by key or touch resets MainTabNew.timePaintInfo, and update counts it up
 * until setPaintInfo and setYCon load the item's tooltip into maintab. Menu and command handlers
 * send friend, party, trade, challenge and buy requests through GlobalService using showObject's
 * name or ID.
 */
package GameScreen;

import CLib.mFont;
import CLib.mGraphics;
import CLib.mHashtable;
import CLib.mSystem;
import CLib.mVector;

import GameObjects.Item;
import GameObjects.MainObject;
import GameObjects.PetItem;
import GameObjects.Player;

import BraviVik.ListNew;
import BraviVik.MainTabNew;
import BraviVik.TabMySeftNew;
import BraviVik.iCommand;

import Main.GameCanvas;

import Model.T;

import IxmeNia.LoadMap;

import netcommand.global.GlobalService;

public class Info_Other_Player extends MainScreen {

    /**
     * Shared static state read by every instance; it describes the player being viewed and is
     * replaced from outside between showings.
     */
    public static PetItem showPet = new PetItem();
    public static MainObject showObject = new MainObject();
    public static mHashtable vecEquipShow = new mHashtable();
    public static byte VIEW = 0;
    public static byte THACH_DAU = 1;
    public static byte THACH_DAU_INFO = 100;
    /**
     * Slot index on the current page; -1 means no slot is selected, which is the starting state on
     * touch screens.
     */
    int idSelect;
    Item itemSelect;
    byte type;
    /**
     * Page offset added to the slot index to form the equipment key; only 0 and 12 are assigned,
     * and 12 marks the second page.
     */
    int indexTab = 0;
    MainTabNew maintab = new MainTabNew();
    /**
     * Side of the square panel, used for both width and height; it is reduced to 160 on small
     * screens.
     */
    int wScreen = 180;
    int wsize = MainTabNew.wOneItem;
    int hitem, numW, numH;
    int xbegin, ybegin, xEquip, yEquip;
    iCommand cmdClose, cmdMenu, cmdChat, cmdAddF, cmdParty, cmdBuy_Sell, cmdThachDau, cmdOkThachDau, cmdBuyFastionItem, cmdnext, cmdback;

    public Info_Other_Player() {
        if (GameCanvas.isSmallScreen) {
            wScreen = 160;
        }
        hitem = 12;
        numW = 6;
        numH = 2;
        // Centres the panel on the canvas; with wScreen 180 the top-left corner is 90 pixels left
        // of and above the centre.
        xbegin = GameCanvas.hw - wScreen / 2;
        ybegin = GameCanvas.hh - wScreen / 2;
        if (!GameCanvas.isTouch) {
            // Without touch, the panel moves up by half a softkey height so the bottom command bar
            // does not cover it.
            ybegin -= iCommand.hButtonCmd / 2;
        }
        // Centres the grid, which is numW*wsize wide, inside the panel and starts it two thirds of
        // the way down; for wScreen 180, yEquip is ybegin + 120.
        xEquip = xbegin + wScreen / 2 - numW * wsize / 2;
        yEquip = ybegin + wScreen / 3 * 2;
        // Command indices line up with the cases handled below: -1 and 0 in commandTab, 0 to 4 in
        // commandMenu, and 0 to 2 in commandPointer for the three commands built with this.
        cmdClose = new iCommand(T.close, -1);
        cmdMenu = new iCommand(T.menu, 0);
        cmdChat = new iCommand(T.trochuyen, 0);
        cmdAddF = new iCommand(T.addFriend, 1);
        cmdParty = new iCommand(T.moiParty, 2);
        cmdBuy_Sell = new iCommand(T.buySell, 3);
        cmdThachDau = new iCommand(T.thachdau, 4);
        cmdOkThachDau = new iCommand(T.chapnhan, 1);
        if (GameCanvas.isTouch) {
            cmdOkThachDau.setPos(xbegin + wScreen / 2, ybegin + wScreen + iCommand.hButtonCmd / 2, null, cmdOkThachDau.caption);
            cmdClose.setPos(xbegin + wScreen - 12, ybegin + 10, PaintInfoGameScreen.fraCloseMenu, "");
        }
        cmdBuyFastionItem = new iCommand(T.buy, 0, this);
        cmdnext = new iCommand(T.trangbi2, 1, this);
        cmdback = new iCommand(T.trangbi1, 2, this);
        if (GameCanvas.isTouch) {
            cmdnext.setPos(xbegin + iCommand.wButtonCmd / 2, yEquip - iCommand.hButtonCmd / 2, PaintInfoGameScreen.fraButton2, cmdnext.caption);
            cmdback.setPos(xbegin + iCommand.wButtonCmd / 2, yEquip - iCommand.hButtonCmd / 2, PaintInfoGameScreen.fraButton2, cmdback.caption);
        }
        // Key-driven screens use the centre softkey as the page toggle, starting on "next".
        if (!GameCanvas.isTouch) center = cmdnext;
    }

    @Override
    public void Show(MainScreen lastScreen) {
        super.Show(lastScreen);
        if (!GameCanvas.isTouch) {
            idSelect = 0;
            itemSelect = (Item) vecEquipShow.get("" + (idSelect + indexTab));
        } else {
            idSelect = -1;
        }
        // Drops any scrolling tooltip list left from an earlier showing.
        maintab.listContent = null;
        itemSelect = null;
    }

    @Override
    public void commandTab(int index, int subindex) {
        switch (index) {
            case -1:
                // Returns to the previous screen and passes along that screen's own predecessor,
                // so the back chain is kept.
                if (lastScreen.lastScreen != null) {
                    lastScreen.Show(lastScreen.lastScreen);
                } else {
                    lastScreen.Show();
                }
                break;
            case 0:
                doMenu();
                break;
            case 1:
                // Sends the challenge request with mode 1, while the challenge menu entry in
                // commandMenu sends mode 0.
                GlobalService.gI().Thach_Dau((byte) 1, showObject.name);
                break;
        }
        super.commandTab(index, subindex);
    }

    @Override
    public void commandPointer(int index, int subIndex) {
        // Resolves the item under the current selection on the current page; for an empty slot or
        // idSelect -1 it may be null.
        Item item = (Item) vecEquipShow.get("" + (idSelect + indexTab));
        switch (index) {
            case 0:
                // The buy request is sent only for an item that exists, and carries the owner's ID
                // and the item Id.
                if (item != null) {
                GlobalService.gI().do_Buy_Sell_Item(5, null, "", (short) showObject.ID, item.Id, (byte) 0);
                mSystem.println("send buy fastion item to sv " + item.Id + " " + showObject.ID);
                }
                break;
            case 1:
                //next tran
                indexTab = 12;
                if (!GameCanvas.isTouch) {
                    center = cmdback;
                }
                break;
            case 2:
                //back tran
                indexTab = 0;
                if (!GameCanvas.isTouch) {
                    center = cmdnext;
                }
                break;
        }
        // After a page switch, the tooltip timer restarts and the same slot position is re-read on
        // the new page. The old list and buy command are cleared so the stale tooltip is not
        // drawn.
        if (index == 1 || index == 2) {
            MainTabNew.timePaintInfo = 0;
            itemSelect = idSelect >= 0 ? (Item) vecEquipShow.get("" + (idSelect + indexTab)) : null;
            maintab.listContent = null;
            maintab.cmd = null;
        }
    }

    @Override
    public void commandMenu(int index, int subIndex) {
        switch (index) {
            case 1:
                GlobalService.gI().Friend((byte) 0, showObject.name);
                break;
            case 2:
                GlobalService.gI().Party((byte) 1, showObject.name);
                break;
            case 3:
                //buonbansanpham
                GlobalService.gI().Buy_Sell((byte) 0, showObject.name, (byte) 0, (short) 0, 0);
                break;
            case 4:
                GlobalService.gI().Thach_Dau((byte) 0, showObject.name);

                break;
            case 0:
                // Opens a chat thread addressed to the viewed player, then the chat dialog.
                GameCanvas.msgchat.addNewChat(showObject.name, "", "", (byte) 0, true);
                GameCanvas.start_Chat_Dialog();
                break;
        }
        super.commandMenu(index, subIndex);
    }

    public void init(byte type) {
        // On touch, centre is cleared first so VIEW mode has no centre softkey.
        if (GameCanvas.isTouch) {
            center = null;
        }
        this.type = type;
        if (type == THACH_DAU) {
            if (!GameCanvas.isTouch) {
                right = cmdClose;
                center = cmdOkThachDau;
                left = cmdMenu;
            } else {
                center = cmdOkThachDau;
                right = cmdClose;
            }
        } else {
            // Any type other than THACH_DAU is stored as VIEW, so later checks only ever see these
            // two values.
            this.type = VIEW;
            if (!GameCanvas.isTouch) {
                right = cmdClose;
                left = cmdMenu;
            } else {
                right = cmdClose;
            }
        }
    }

    private void doMenu() {
        mVector vec = new mVector("Info_Other_Player menu");
        vec.addElement(cmdChat);
        vec.addElement(cmdAddF);
        // The party invite is offered when the local player has no party or the party has fewer
        // than 5 members.
        if (Player.party == null || Player.party.vecPartys.size() < 5) {
            vec.addElement(cmdParty);
        }
        vec.addElement(cmdBuy_Sell);
        // The challenge entry appears only in VIEW mode and when LoadMap.typeMap is not 1.
        if (type == VIEW && LoadMap.typeMap != 1) {
            vec.addElement(cmdThachDau);
        }
        GameCanvas.menu2.startAt(vec, 2, T.giaotiep, false, null);
    }

    @Override
    public void paint(mGraphics g) {
        // The previous screen is painted underneath first; if that leaves another screen current,
        // nothing more is drawn.
        lastScreen.paint(g);
        if (GameCanvas.currentScreen != this) {
            return;
        }
        GameCanvas.resetTrans(g);
        this.paintFormList(g, xbegin, ybegin, wScreen, wScreen, showObject.name);
        int xbe = xbegin + 10;
        int rY = ybegin + (GameCanvas.hCommand + 2);
        // A clan icon takes up one text row, pushing the level and HP lines down by hitem.
        if (showObject.myClan != null) {
            showObject.paintIconClan(g, xbegin + wScreen / 2, rY + 7, -2);
            rY += hitem;
        }
        mFont.tahoma_7_white.drawString(g, T.level + ((int) showObject.Lv), xbe, rY, 0, false);
        rY += hitem;
        mFont.tahoma_7_white.drawString(g, "HP: " + showObject.hp + "/" + showObject.maxHp, xbe, rY, 0, false);
        if (showPet != null) {
            showPet.paintShowPet(g, xbegin + wScreen / 2 + 30, ybegin + 90 - MainTabNew.wOneItem / 2 + 5, MainTabNew.wOneItem, MainTabNew.wOneItem / 2, 0, 0);
        }
        showObject.paintShowPlayer(g, xbegin + wScreen / 2, ybegin + 90, 0);
        // Slot i is drawn at column i % numW and row i / numW; with numW 6, slot 7 sits at column
        // 1, row 1.
        for (byte i = 0; i < TabMySeftNew.maxSize; i++) {
            int x = xEquip + i % numW * wsize;
            int y = yEquip + i / numW * wsize;
            Item item = (Item) vecEquipShow.get("" + (i + indexTab));
            if (item != null) {
                // An Id of -1 or below counts as empty. Empty slots on the first page show a 20x20
                // placeholder cut from imgTab[6] at row i*20, while the second page leaves them
                // blank.
                if (item.Id > -1) {

                    item.paintItem(g, x + MainTabNew.wOneItem / 2, y + MainTabNew.wOneItem / 2, MainTabNew.wOneItem, 0, 0);
                } else {
                    if (indexTab < 12) {
                        g.drawRegion(MainTabNew.imgTab[6], 0, i * 20, 20, 20, 0, x + MainTabNew.wOneItem / 2, y + MainTabNew.wOneItem / 2, 3, false);
                    }
                }
            } else {
                if (indexTab < 12) {
                    g.drawRegion(MainTabNew.imgTab[6], 0, i * 20, 20, 20, 0, x + MainTabNew.wOneItem / 2, y + MainTabNew.wOneItem / 2, 3, false);
                }
            }
            g.setColor(MainTabNew.color[4]);
            g.drawRect(x, y, wsize, wsize, false);
        }
        g.setColor(MainTabNew.color[3]);
        // The selected slot gets a double frame in two colours, one pixel apart.
        if (idSelect >= 0) {
            int x = xEquip + idSelect % numW * wsize;
            int y = yEquip + idSelect / numW * wsize;
            g.drawRect(x, y, this.wsize, this.wsize, false);
            g.setColor(MainTabNew.color[2]);
            g.drawRect(x + 1, y + 1, this.wsize - 2, this.wsize - 2, false);
        }
        // Only one page button is shown at a time, chosen by the current page.
        if (GameCanvas.isTouch) {
            if (indexTab < 12) {
                cmdnext.paint(g, xbegin + iCommand.wButtonCmd / 2, yEquip - iCommand.hButtonCmd / 2);
            } else {
                cmdback.paint(g, xbegin + iCommand.wButtonCmd / 2, yEquip - iCommand.hButtonCmd / 2);
            }
        }
        // The tooltip is drawn only once the timer has passed timeRequest and no menu or dialog is
        // open.
        if (!GameCanvas.menu2.isShowMenu && GameCanvas.currentDialog == null && MainTabNew.timePaintInfo > MainTabNew.timeRequest) {
            maintab.paintContent(g, false);
        }
        super.paint(g);
    }

    @Override
    public void update() {
        // Only the page button that is painted receives pointer input.
        if (GameCanvas.isTouch) {
            if (indexTab < 12) {
                cmdnext.updatePointer();
            } else {
                cmdback.updatePointer();
            }
        }
        // If the viewed object is gone, the screen closes itself through the close command.
        if (showObject == null) {
            cmdClose.perform();
        }
        lastScreen.update();
        if (maintab.listContent != null) {
            maintab.listContent.moveCamera();
        }
        if (itemSelect != null) {
            updateContent(itemSelect);
        }
        if (maintab != null) {
            maintab.update();
        }
    }

    public void updateContent(Item temp) {
        // The timer counts up to timeRequest + 2 and then stops. The tooltip is built exactly
        // once, on the frame it equals timeRequest, and setting it back to 0 elsewhere schedules a
        // rebuild.
        if (MainTabNew.timePaintInfo < MainTabNew.timeRequest + 2) {
            MainTabNew.timePaintInfo++;
            if (MainTabNew.timePaintInfo == MainTabNew.timeRequest) {
                setPaintInfo(temp);
            }
        }
        // For items not in category 5 whose details are still missing, the extra info is requested
        // from the server. Once the item holds mcontent, it is copied into maintab.
        if (maintab.mContent == null && temp != null && temp.ItemCatagory != 5) {
            if (temp.mcontent == null) {
                // Requests go out when timeupdateMore % 100 is 3, that is on its 3rd, 103rd,
                // 203rd... value. This repeats every 100 frames until content arrives, and only
                // while maintab.typeTab is 0.
                if (temp.timeupdateMore % 100 == 3) {
                    if (maintab.typeTab == 0) {
                        GlobalService.gI().Item_More_Info((byte) 0, (byte) temp.Id);
                    }
                    temp.timeupdateMore++;
                } else {
                    temp.timeupdateMore++;
                }
            } else {
                maintab.moreInfoconten = temp.moreContenGem;
                maintab.mContent = temp.mcontent;
                maintab.mcolor = temp.mColor;
                setYCon(temp);
            }
        }
    }

    @Override
    public void updatekey() {
        int temp = idSelect;
        // While a scrolling tooltip is open, up and down scroll it by one text line, clamped
        // between 0 and cmxLim, instead of moving the selection.
        if (maintab.listContent != null) {
            if (GameCanvas.keyMyHold[2]) {
                if (maintab.listContent.cmtoX > 0) {
                    maintab.listContent.cmtoX -= GameCanvas.hText;
                } else {
                    maintab.listContent.cmtoX = 0;
                }
                GameCanvas.clearKeyHold(2);
            } else if (GameCanvas.keyMyHold[8]) {
                if (maintab.listContent.cmtoX < maintab.listContent.cmxLim) {
                    maintab.listContent.cmtoX += GameCanvas.hText;
                } else {
                    maintab.listContent.cmtoX = maintab.listContent.cmxLim;
                }
                GameCanvas.clearKeyHold(8);
            }
        } else {
            if (GameCanvas.keyMyHold[2]) {
                // Up and down move one row and are ignored at the grid edge; from slot 8, up gives
                // 2, while from slot 3 it stays at 3.
                if (idSelect >= numW) {
                    idSelect -= numW;
                }
                GameCanvas.clearKeyHold(2);
            } else if (GameCanvas.keyMyHold[8]) {
                if (idSelect < TabMySeftNew.maxSize - numW) {
                    idSelect += numW;
                }
                GameCanvas.clearKeyHold(8);
            }
        }
        if (GameCanvas.keyMyHold[4]) {
            idSelect--;
            GameCanvas.clearKeyHold(4);
        } else if (GameCanvas.keyMyHold[6]) {
            idSelect++;
            GameCanvas.clearKeyHold(6);
        }
        // Any change restarts the tooltip timer and re-reads the item. Leaving the grid below 0
        // turns into -1, meaning no selection, and other values pass through resetSelect with
        // maxSize - 1 as the upper bound.
        if (temp != idSelect) {
            if (idSelect >= 0) {
                idSelect = (byte) resetSelect(idSelect, TabMySeftNew.maxSize - 1, false);
                MainTabNew.timePaintInfo = 0;
                itemSelect = (Item) vecEquipShow.get("" + (idSelect + indexTab));
            } else {
                idSelect = -1;
            }
            maintab.listContent = null;
        }
        super.updatekey();
    }

    public void setPaintInfo(Item temp) {
        // Each early exit resets the timer to 0, so updateContent counts up again and retries
        // later.
        if (idSelect < 0) {
            MainTabNew.timePaintInfo = 0;
            return;
        }
        maintab.mContent = null;
        maintab.mSubContent = null;
        maintab.mPlusContent = null;
        int i = idSelect;
        if (temp == null) {
            MainTabNew.timePaintInfo = 0;
            return;
        }
        if (temp.setNameNull()) {
            MainTabNew.timePaintInfo = 0;
            return;
        }
        maintab.wContent = temp.sizeW;
        // Centres the tooltip horizontally on the selected slot, then clamps it within 0 and
        // GameCanvas.w.
        maintab.xCon = xEquip + i % numW * wsize + MainTabNew.wOneItem / 2 - maintab.wContent / 2;
        if (maintab.xCon < 0) {
            maintab.xCon = 0;
        }
        if (maintab.xCon + maintab.wContent > GameCanvas.w) {
            maintab.xCon = GameCanvas.w - maintab.wContent;
        }
        setYCon(temp);
        maintab.name = temp.itemName;
        maintab.mPlusContent = temp.mPlusContent;
        maintab.mPlusColor = temp.mPlusColor;
        maintab.colorName = temp.colorNameItem;
        maintab.moreInfoconten = temp.moreContenGem;
    }

    public void setYCon(Item temp) {
        maintab.mContent = temp.mcontent;
        maintab.moreInfoconten = temp.moreContenGem;
        maintab.mcolor = temp.mColor;
        // The height is counted in text lines: 2 plus the content and plus lines. The tooltip
        // starts just below the selected row and is pushed up so it ends above the screen bottom,
        // or above the softkey bar without touch.
        int addNum = 2;
        if (temp.mcontent != null) {
            addNum += temp.mcontent.length;
        }
        if (temp.mPlusContent != null) {
            addNum += temp.mPlusContent.length;
        }
        maintab.yCon = yEquip + (idSelect / numW + 1) * wsize;
        if (GameCanvas.isTouch) {
            if (maintab.yCon + (GameCanvas.hText * addNum) > GameCanvas.h) {
                maintab.yCon = GameCanvas.h - (GameCanvas.hText * addNum);
            }
        } else {
            if (maintab.yCon + (GameCanvas.hText * addNum) > GameCanvas.h - iCommand.hButtonCmd) {
                maintab.yCon = GameCanvas.h - iCommand.hButtonCmd - (GameCanvas.hText * addNum);
            }
        }
        // When responding to a challenge on touch, the tooltip must also end inside the panel,
        // above the accept button.
        if (type == THACH_DAU) {
            if (GameCanvas.isTouch) {
                if (maintab.yCon + GameCanvas.hText * addNum > ybegin + wScreen) {
                    maintab.yCon = ybegin + wScreen - GameCanvas.hText * addNum;
                }
            }
        }
        maintab.listContent = null;
        // One extra line is reserved; if the total height exceeds hMaxContent, a scrolling list is
        // made whose scroll limit is the overflow. For example, with hText 12, 5 content lines and
        // 2 plus lines, addNum is 10, which gives 120 pixels; with hMaxContent 100 the list can
        // scroll 20.
        addNum += 1;

        if (GameCanvas.hText * addNum > MainTabNew.hMaxContent) {
            maintab.listContent = new ListNew(maintab.xCon,
                    maintab.yCon,
                    maintab.wContent,
                    MainTabNew.hMaxContent, 0, 0,
                    GameCanvas.hText * addNum - MainTabNew.hMaxContent);
        }
        // Items the owner lets others buy widen the tooltip by half a button and attach the buy
        // command, whose index 0 leads to the buy request in commandPointer.
        if (temp.can_sell_for_other_player == 1) {
            maintab.wContent += iCommand.wButtonCmd / 2;
            this.maintab.cmd = cmdBuyFastionItem;
        } else {
            this.maintab.cmd = null;
            maintab.xpos_cmd = 0;
            maintab.ypos_cmd = 0;
        }
    }

    @Override
    public void updatePointer() {
        // A press inside the tooltip list area scrolls the list.
        if (maintab.listContent != null && GameCanvas.isPoint(
                maintab.listContent.x,
                maintab.listContent.y,
                maintab.listContent.maxW,
                maintab.listContent.maxH)) {
            maintab.listContent.update_Pos_UP_DOWN();
        }
        if (GameCanvas.isPointSelect(xEquip, yEquip, numW * wsize, wsize * numH)) {
            // Consuming the press here stops the avatar check below from also opening the menu.
            GameCanvas.isPointerSelect = false;
            // The slot is column plus row times numW. For a press 2.5 slots right of and 1.2 slots
            // below the grid origin, that is 2 + 1*6 = 8.
            byte temp = (byte) ((GameCanvas.px - xEquip) / wsize
                    + (GameCanvas.py - yEquip) / wsize * numW);
            if (temp >= 0 && temp < TabMySeftNew.maxSize) {
                if (temp != idSelect) {
                    idSelect = temp;
                    MainTabNew.timePaintInfo = 0;
                    itemSelect = (Item) vecEquipShow.get("" + (idSelect + indexTab));
                    maintab.listContent = null;
                }
            }
        }
        // Tapping the 50x70 area around the avatar opens the interaction menu.
        if (GameCanvas.isPointerSelect && GameCanvas.isPoint(xbegin + wScreen / 2 - 25, ybegin + 30, 50, 70)) {
            cmdMenu.perform();
            GameCanvas.isPointerSelect = false;
        }
        super.updatePointer();
    }
}
