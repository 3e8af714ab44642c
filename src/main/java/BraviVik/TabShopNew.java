/*
 * Shows one grid page of game items and turns the selected slot into menus, dialogs and server
 * requests. The constructor and init bind the tab by typeTab to a global list (inventory, chest,
 * pet container, clan storage or sell list), or to a supplied shop list, and create the commands.
 * paint draws the current page of up to 42 slots, or a whole shop list, with mode-specific
 * outlines. updatekey and updatePointer move idSelect, an index into the whole bound list, while
 * update counts timePaintInfo until setPaintInfo and setYCon lay out the item popup. doMenu picks
 * commands for the selected item from typeTab and isTypeShop, and commandPointer runs them, mostly
 * through GlobalService, while static fields such as maxTab, the price factors and the
 * TabRebuildItem selections are shared with other screens.
 */
package BraviVik;

import CLib.TField;
import CLib.mFont;
import CLib.mGraphics;
import CLib.mHashtable;
import CLib.mImage;
import CLib.mSystem;
import CLib.mVector;

import GameObjects.Item;
import GameObjects.MainItem;
import GameObjects.MainObject;
import GameObjects.ObjectData;
import GameObjects.PetItem;
import GameObjects.Player;
import GameObjects.item_sell;

import GameScreen.GameScreen_2;
import GameScreen.MainScreen;
import GameScreen.PaintInfoGameScreen;
import GameScreen.TabScreenNew;

import Main.GameCanvas;

import Model.AvMain;
import Model.CRes;
import Model.FrameImage;
import Model.MainImage;
import Model.MainTemplateItem;
import Model.Menu2;
import Model.T;

import Skill.HotKey;

import netcommand.global.GlobalService;
import netcommand.global.ReadMessenge;

/**
 * Grid tab whose backing list, paging and commands depend on typeTab and isTypeShop. typeTab 0 and
 * 16 read the inventory, 15 the sell list, 9 the chest, 13 the pet container and 12 clan storage;
 * any other value uses the vector given to the constructor. The same list choice is written out
 * again in most methods, so a new typeTab has to be added to each of those switches.
 */
public class TabShopNew extends MainTabNew {

    public static byte UPDATE = -1, UPDATE_PET_EAT = 2;
    /**
     * Two families share this list. Values compared with isTypeShop select a shop mode, while
     * GET_CHEST, SET_CHEST, DEPOSIT_PET and WITHDRAW_PET are operation codes sent to the server,
     * and NORMAL is compared with typeTab in update. Values repeat across families (TOC, SET_CHEST
     * and DEPOSIT_PET are all 1; WING and INVEN_AND_WING are both 7), so a constant only has
     * meaning where it is used.
     */
    public static byte NORMAL = 0, TOC = 1, DEPOSIT_PET = 1, GET_CHEST = 0, SET_CHEST = 1, INVEN_AND_CHEST = 2, INVEN_AND_REBUILD = 3, SHOP_BANG = 4, INVEN_BANG = 5, INVEN_AND_REPLACE = 6, INVEN_AND_WING = 7, WING = 7, WITHDRAW_PET = 0, INVEN_AND_PET_KEEPER = 8, INVEN_FOOD_PET = 9, INVEN_LOTTERY = 10, SHOP_VANTIEU = 11,
    SHOP_KHAM_NGOC = 12, SHOP_GHEP_NGOC = 13, SHOP_DUC_LO=14, SHOP_ANY_NGUYEN_LIEU=16, SHOP_HOP_AN=17, SHOP_NANG_CAP_MEDEL = 18, SHOP_STORE_OTHER_PLAYER = 15;
    /**
     * Read by doMenu in the rebuild and gem modes: when true, equipment gets no rebuild or gem
     * command and combinable materials get cmdHopNguyeLieu; when false it is the other way round.
     * Being static, it applies to every open TabShopNew at once.
     */
    public static boolean isTabHopNL = false;
    /**
     * When set, the next init on an inventory tab (typeTab 0 or 16) replaces
     * Item.VecInvetoryPlayer with the result of CRes.selectionSortInven and clears the flag, so
     * one request causes one sort.
     */
    public static boolean isSortInven = false;
    public static mHashtable allidNgocKham = new mHashtable();
    /**
     * Inputs to the sell estimate in commandPointer case 11. Category 3 costs (LvItem / hesoLv +
     * 1) * priceSellItem * (colorNameItem * hesoColor + 100) / 100, capped at maxPriceItem;
     * category 5 costs priceSellQuest times the stack count; anything else costs priceSellPotion.
     * Integer division applies at each step, and hesoLv is a divisor, so it must be nonzero before
     * a category 3 item is priced.
     */
    public static short priceSellPotion = 0, priceSellQuest = 1, priceSellItem = 0, maxPriceItem = 0;
    /**
     * With LvItem 25, hesoLv 10, priceSellItem 100, colorNameItem 2 and hesoColor 50, case 11
     * gives (2 + 1) * 100 * 200 / 100 = 600 before the cap. PriceChatWorld is only shown as the
     * fee in the world-chat confirmation of case 50.
     */
    public static short hesoLv = 0, hesoColor = 0, PriceIconClan = 0, PriceChatWorld = 0;
    /**
     * Seller id sent with each buy request of case 46.
     */
    public static short idSeller = 0;
    /**
     * Set only by the constructor and only for tabs that show a supplied list; inventory, chest,
     * pet and clan tabs leave the previous value in place.
     */
    public static int IdTabSave = -1;
    /**
     * Number of 42-slot pages, static and so shared by every instance. The constructor derives it
     * from Player.maxInven (Player.maxPet for typeTab 13) and doMenu recomputes it for chest and
     * inventory tabs, so whichever tab ran last decides how far command 56 and the right key page.
     */
    public static byte maxTab = 0;
    /**
     * Gem limit for the gem modes: 2 for SHOP_KHAM_NGOC, 5 for SHOP_GHEP_NGOC and
     * SHOP_ANY_NGUYEN_LIEU, otherwise 0. Case 37 compares it with the size of
     * TabRebuildItem.vecGem and case 38 adds that many references to the selected item.
     */
    public byte numofGem;
    /**
     * numW is the column count and numH the row count; maxSize is the slot count that numH is
     * derived from.
     */
    int numW = 6, numH = 6, maxSize = 60;
    /**
     * Selected slot as an index into the whole backing list, not into the visible page: on page p
     * the slot on screen is idSelect - p * 42. A value of -1 means nothing is selected, which is
     * where touch devices start.
     */
    int idSelect = 0;
    /**
     * Height reserved for touch command buttons below the item details; cmdListBig sets it, and
     * setPaintInfo and setYCon subtract it from hMaxContent before deciding whether the details
     * need a scroll list.
     */
    int hcmd = 0;
    /**
     * Holds the world-chat text between the confirmation of case 50 and the send in case 51.
     */
    String textWorld = "";
    mVector vecShop = new mVector("TabShopNew vecShop");
    /**
     * Shared input dialog: the quantity, price and slogan cases each store a new one here, and the
     * follow-up case reads tfInput or getarrayText from whatever dialog was stored last, so a
     * follow-up must run before another input dialog replaces it.
     */
    InputDialog inputDialog;
    InputDialog inputWorld;
    ListNew list;
    /**
     * Pet that case 27 feeds; case 29 sets it on the food tab it opens, and case 27 returns at
     * once while it is null.
     */
    public PetItem petCur = null;
    public boolean isShop_Other_Player = false;
    /**
     * Commands shown as touch buttons inside the item popup. cmdListBig fills it from doMenu,
     * paint and updatePointer handle its entries only once the popup delay has passed, and several
     * cases clear or replace it after acting; update sets it to null when a touch selection runs
     * past the list end.
     */
    mVector vecListCmd = new mVector("list cmd");
    /**
     * Shop mode from the constructor, compared with the constants above in doMenu, paint and
     * commandPointer to choose commands and outlines.
     */
    byte isTypeShop = 0;
    /**
     * True when the tab shows the supplied list rather than a global one. Such a tab is not paged:
     * paint draws every entry and a tap stores the raw slot index.
     */
    boolean isShop;
    /**
     * Rows that fit in the visible panel; setYCon places the popup below the slot for rows above
     * numHPaint / 2 plus the scrolled rows.
     */
    int numHPaint;
    /**
     * Current page, whose first entry is currentTab * 42. init resets it to 0, and update keeps it
     * at 0 for tabs other than 0, 16, 9 and 13.
     */
    private byte currentTab;
    /**
     * Shop id from the constructor, sent as the first argument of every buy_item call and compared
     * with ReadMessenge.SHOP_ITEM_EVENT in doMenu.
     */
    int IDTab;
    /**
     * Caption given by setNameCmd; doMenu puts it on cmdHoiMua when IDTab is
     * ReadMessenge.SHOP_ITEM_EVENT.
     */
    String nameCmdBuy = "";

    /**
     * Binds the tab to its list, sizes the grid and builds the commands. For typeTab 0, 16, 15, 9,
     * 13 and 12 a global list is used and vec only feeds the first size estimate; any other
     * typeTab shows vec itself, stores idTab in IdTabSave and marks the tab as a shop. Commands
     * are created before init runs, because init assigns them to the soft keys.
     */
    public TabShopNew(mVector vec, byte typeTab, String name, int idTab, byte typeShop) {
        this.typeTab = typeTab;
        isShop = false;
        // Grid origin; paint positions and tap indexes are both measured from xBegin and yBegin.
        xBegin = xTab + wOneItem + 3 * wOne5;
        yBegin = yTab + GameCanvas.h / 5 + wOneItem + 1;
        // Columns and visible rows follow from the panel size: a wblack of 180 with wOneItem 30
        // gives 6 columns.
        numW = this.wblack / wOneItem;
        numHPaint = this.hblack / wOneItem;

        maxSize = vec.size();
        // Rounds the slot count up to whole rows: 20 entries in 6 columns leave 2 over, so 4 are
        // added to reach 24.
        if (maxSize % this.numW != 0) {
            maxSize += this.numW - maxSize % this.numW;
        }
        if (this.typeTab == 0 || this.typeTab == 16) {
            this.vecShop = Item.VecInvetoryPlayer;
            // The inventory grid covers at least the player's capacity, so empty slots are laid
            // out even when fewer items are held.
            if (maxSize < Player.maxInven) {
                maxSize = Player.maxInven;
            }
        } else if (this.typeTab == 15) {
            this.vecShop = Item.VecItemSell;
        } else if (this.typeTab == 9) {
            this.vecShop = Item.VecChestPlayer;
            if (maxSize < Player.maxChest) {
                maxSize = Player.maxChest;
            }
        } else if (this.typeTab == 13) {
            this.vecShop = Item.VecPetContainer;
            if (maxSize < Player.maxPet) {
                maxSize = Player.maxChest;
            }
        } else if (this.typeTab == 12) {
            this.vecShop = Item.VecClanInvetory;
        } else {
            this.vecShop = vec;
            IdTabSave = idTab;
            isShop = true;
        }
        maxSize = 42;

        this.currentTab = 0;
        // One page per 42 slots: a maxInven of 84 gives 2 pages, and integer division drops any
        // remainder.
        maxTab = (byte) (Player.maxInven / 42);
        if (this.typeTab == 13) {
            maxTab = (byte) (Player.maxPet / 42);
        }
        // Shop tabs are sized by their own list so each entry gets a slot.
        if (isShop) {
            maxSize = vecShop.size();
        }
        // Rows needed for maxSize slots, rounded up: 42 slots in 6 columns give 41 / 6 + 1 = 7
        // rows. init uses this height to bound camera scrolling.
        numH = (maxSize - 1) / this.numW + 1;
        nameTab = name;
        IDTab = idTab;
        isTypeShop = typeShop;
        if (isTypeShop == SHOP_KHAM_NGOC) {
            numofGem = 2;
        }
        if (isTypeShop == SHOP_GHEP_NGOC || isTypeShop == SHOP_ANY_NGUYEN_LIEU) {
            numofGem = 5;
        }
        // Fallback caption when no name is supplied.
        if (nameTab == null || nameTab.length() == 0) {
            nameTab = "Name Tab";
        }
        // Each command's numeric id matches a case label in commandPointer. Ids repeat where two
        // captions lead to one action: cmdCreateWing and cmdMua both use 3, and cmdMuaNhieu shares
        // 0 with cmdHoiMua, which opens the quantity dialog for stackable items.
        cmdHoiMua = new iCommand(T.buy, 0, this);
        cmdSelect = new iCommand(T.use, 6, this);

        cmdBack = new iCommand(T.back, -1, this);
        // Touch layouts label the back command as close.
        if (GameCanvas.isTouch) {
            cmdBack.caption = T.close;
        }
        cmdBuyPotion = new iCommand(T.buy, 2, this);
        cmdMua = new iCommand(T.buy, 3, this);
        cmdHoiXoaItem = new iCommand(T.vucbo, 4, this);
        cmdXoaItem = new iCommand(T.vucbo, 5, this);
        cmdMenuInven = new iCommand(T.select, 7, this);
        cmdSetKey = new iCommand(T.setKey, 8, this);

        cmdHoiSell = new iCommand(T.sell, 11, this);
        cmdSell = new iCommand(T.sell, 10, this);

        cmdGetChest = new iCommand(T.layra, 13, this);
        cmdSetChest = new iCommand(T.catvao, 14, this);
        cmdGetPotionChest = new iCommand(T.layra, 15, this);
        cmdSetPotionChest = new iCommand(T.catvao, 16, this);
        cmdSellMore = new iCommand(T.sellmore, 17, this);

        cmdRebuild = new iCommand(T.dapdo, 20, this);
        cmdUnRebuild = new iCommand(T.layra, 21, this);
        cmdNextIcon = new iCommand(T.next, 22, this);
        cmdReplace = new iCommand(T.replace, 23, this);
        cmdWing = new iCommand(T.nangcap, 24, this);
        cmdCreateWing = new iCommand(T.taoCanh, 3, this);

        cmdDepositPet = new iCommand(T.aptrung, 25, this);
        cmdWithdrawPet = new iCommand(T.use, 26, this);
        cmdFoodPet = new iCommand(T.choan, 27, this);
        cmdPetInfo = new iCommand(T.info, 28, this);
        cmdPetFeed = new iCommand(T.choan, 29, this);

        cmdHopNguyeLieu = new iCommand(T.hopThanh, 30, this);
        cmdMua1 = new iCommand(T.buy + " 1", 31, this);
        cmdMua10 = new iCommand(T.buy + " 10", 32, this);
        cmdMua30 = new iCommand(T.buy + " 30", 33, this);
        cmdKhamgoc = new iCommand(T.khamNgoc, 36, this);
        cmdBovao = new iCommand(T.bovao, 37, this);
        cmdGhepNgoc = new iCommand(T.bovao, 38, this);
        cmdLayra = new iCommand(T.layra, 39, this);
        cmdMuaNhieu = new iCommand(T.muaNhieu, 0, this);
        cmdDuclo= new iCommand(T.DucLo, 40, this);
        
        cmdHoidaugia = new iCommand(T.daugia, 41, this);
        cmdDaugia = new iCommand(T.daugia, 42, this);

        cmdHoanThanh = new iCommand(T.hoanthanh, 44, this);
        cmdOkSell = new iCommand(T.hoanthanh, 45, this);

        cmdBuyItemOtherplayer = new iCommand(T.buy, 46, this);
        cmdhuy = new iCommand(T.cancel, 47, this);
        cmdNghiban = new iCommand(T.NghiBan, 48, this);
        cmdChatWorld = new iCommand(T.text2kenhthegioi, 49, this);
        cmdHoprac = new iCommand(T.hoprac, 52, this);
        cmdlayracra = new iCommand(T.layra, 53, this);

        cmdHopAn = new iCommand(T.bovao, 54, this);
        cmdbanNguyenLieu = new iCommand(T.daugia, 55, this);
        cmdNextInven = new iCommand(T.tabhanhtrang, 56, this);
        cmdKhacItem = new iCommand(T.khac, 57, this);
        // init reads the commands created above, so it runs last.
        init();
    }

    @Override
    public void setNameCmd(String nameCmdBuy) {
        this.nameCmdBuy = nameCmdBuy;
        this.cmdHoiMua.caption = nameCmdBuy;
        cmdMua.caption = nameCmdBuy;
    }

    iCommand cmdHoiMua, cmdSelect, cmdBuyPotion, cmdMua, cmdHoiXoaItem, cmdXoaItem, cmdMenuInven, cmdSetKey, cmdHoiSell, cmdSell,
            cmdGetChest, cmdSetChest, cmdGetPotionChest, cmdSetPotionChest, cmdSellMore, cmdRebuild, cmdUnRebuild, cmdNextIcon,
            cmdReplace, cmdWing, cmdCreateWing, cmdDepositPet, cmdWithdrawPet, cmdFoodPet, cmdPetInfo, cmdPetFeed, cmdHopNguyeLieu, cmdMua1, cmdMua10, cmdMua30, 
            cmdKhamgoc, cmdBovao, cmdGhepNgoc, cmdLayra, cmdMuaNhieu,cmdDuclo, cmdHoidaugia, cmdDaugia, cmdHoanThanh, 
            cmdOkSell, cmdBuyItemOtherplayer, cmdhuy, cmdNghiban, cmdChatWorld, cmdHoprac, cmdlayracra, cmdHopAn, cmdbanNguyenLieu,
    		cmdNextInven,cmdKhacItem;
    iCommand cmdlaynguyenlieura, cmdSelectReward;

    @Override
    public void init() {
        // Touch starts with no selection so the first tap selects instead of acting; keypad starts
        // on slot 0.
        if (GameCanvas.isTouch) {
            idSelect = -1;
        } else {
            idSelect = 0;
        }
        timePaintInfo = 0;
        int sizeVec = 0;
        if (typeTab == 0 || typeTab == 16) {
            if (isSortInven) {
                Item.VecInvetoryPlayer = CRes.selectionSortInven(MainItem.VecInvetoryPlayer);
                isSortInven = false;
            }
            sizeVec = Item.VecInvetoryPlayer.size();

        } else if (typeTab == 15) {
            sizeVec = Item.VecItemSell.size();
        } else if (typeTab == 9) {
            sizeVec = Item.VecChestPlayer.size();
        } else if (typeTab == 12) {
            sizeVec = Item.VecClanInvetory.size();
        } else if (typeTab == 13) {
            sizeVec = Item.VecPetContainer.size();
        } else {
            sizeVec = vecShop.size();
        }
        // Scroll limit is the grid height minus the visible panel plus a small margin: 7 rows of
        // 30 with hblack 150 and wOne5 5 give 210 - 150 - 5 + 8 = 63.
        int maxHCM = ((numH * wOneItem - hblack - wOne5 + 8));
        MainScreen.cameraSub.setAll(0, maxHCM, 0, 0);
        // Touch drag list over the same area; its limit is read from the camera just configured,
        // so setAll must come first.
        list = new ListNew(xBegin, yBegin, wblack, hblack, 0, 0, MainScreen.cameraSub.yLimit);
        listContent = null;

        // An empty list leaves Focus at 0, which update also enforces each frame; otherwise keypad
        // devices get a centre command that depends on the tab and a back command on the right.
        if (sizeVec == 0) {
            Focus = 0;
        } else if (!GameCanvas.isTouch) {
            // On typeTab 8 the centre key follows the shop mode: clan icons open the item menu,
            // WING starts wing creation and the rest ask to buy.
            if (this.typeTab == 8) {
                if (isTypeShop == SHOP_BANG) {
                    center = cmdMenuInven;
                } else if (isTypeShop == WING) {
                    center = cmdCreateWing;
                } else {
                    center = cmdHoiMua;
                }
            } else if (this.typeTab == 9) {
                if (MainItem.VecChestPlayer.size() > 0) {
                    center = cmdMenuInven;
                }
            } else if (this.typeTab == 15) {
                if (MainItem.VecChestPlayer.size() > 0) {
                    center = cmdMenuInven;
                }
            } else if (this.typeTab == 0 || this.typeTab == 16) {
                if (MainItem.VecInvetoryPlayer.size() > 0) {
                    center = cmdMenuInven;
                }
            } else if (this.typeTab == 12) {
                if (MainItem.VecClanInvetory.size() > 0) {
                    center = cmdMenuInven;
                }
            } else if (this.typeTab == 13) {
                if (MainItem.VecPetContainer.size() > 0) {
                    center = cmdMenuInven;
                }
            }
            right = cmdBack;
        }
        currentTab = 0;
        super.init();
    }

    @Override
    public void backTab() {
        Focus = 0;
        idSelect = 0;
        super.backTab();
    }

    @Override
    public void commandPointer(int index, Object strDeselect) {
        mSystem.outz("commandPointer index = " + index);

        // Same list choice as the other handlers, so idSelect indexes the list the player sees.
        mVector vec = null;
        if (typeTab == 0 || typeTab == 16) {
            vec = Item.VecInvetoryPlayer;
        } else if (typeTab == 15) {
            vec = Item.VecItemSell;
        } else if (typeTab == 9) {
            vec = Item.VecChestPlayer;
        } else if (typeTab == 13) {
            vec = Item.VecPetContainer;
        } else if (typeTab == 12) {
            vec = Item.VecClanInvetory;
        } else {
            vec = vecShop;
        }
        // With no selection only the back command (-1) and index 0 continue; every other command
        // needs an item.
        if (idSelect < 0 && index > 0) {
            return;
        }
        // Without the side panel the popup is hidden again by restarting its delay.
        if (TabShopNew.longwidth == 0) {
            timePaintInfo = 0;
        }
        int price;
        short quant;
        MainItem item_i;
        switch (index) {
            case 43:
                item_i = (MainItem) vec.elementAt(idSelect);
                if (item_i != null) {
                    item_sell itemSellShop=(item_sell) strDeselect;
                    price=0; quant=0;
                    // A missing item_sell means quantity 1 at price 0.
                    if (itemSellShop != null) {
                        
                        try {
                           
                            price = itemSellShop.price;
                            quant = itemSellShop.soluuong;
                            
                        } catch (Exception ex) {
                            GameCanvas.start_Ok_Dialog(T.nhapsai);
                            return;
                        }
                    }
                    else{
                       quant = (short) 1;
                    }
                    short ID = (short) item_i.Id;
                    // One store record per confirmation. Nothing here removes an earlier record
                    // for the same Id, which is why doMenu on typeTab 16 hides the auction command
                    // for items already in VecItemSell.
                    item_sell vEC_Sell_in_store =new item_sell(ID, price,quant, item_i.ItemCatagory); //Đối tượng bán kèm theo giá của 1 item cụ thể sẽ add vào list bán cửa hàng
                    MainItem.VecItem_Sell_in_store.addElement(vEC_Sell_in_store);
                    
                    // Stackable categories 4 and 7 are listed through clonePotion or
                    // cloneNguyenLieu with numPotion set to the sale quantity, so the listed count
                    // can differ from the held stack; other items are listed as the same object
                    // taken from the source list.
                    if (item_i.ItemCatagory == 4) {
                        MainItem itempotion = item_i.clonePotion();//khi đối tượng là potion
                        itempotion.numPotion = quant;
                        MainItem.VecItemSell.addElement(itempotion);
                    } 
                    else if (item_i.ItemCatagory == 7) {
                        MainItem itemNguyenlieu = item_i.cloneNguyenLieu();//khi đối tượng là nguyên liệu
                        itemNguyenlieu.numPotion = quant;                       
                        MainItem.VecItemSell.addElement(itemNguyenlieu);
                    } 
                    else {
                    	MainItem.VecItemSell.addElement(item_i);
                    }                    
                }
                // The popup buttons are cleared so commands for the old state are not painted
                // after the dialog closes.
                if (vecListCmd != null) {
                    vecListCmd.removeAllElements();
                }
                GameCanvas.end_Dialog();
                break;

        }
    }

    @Override
    public void commandPointer(int index, int subIndex) {
        mSystem.outz("commandPointer index = " + index);

        mVector vec = null;
        if (typeTab == 0 || typeTab == 16) {
            vec = Item.VecInvetoryPlayer;
        } else if (typeTab == 15) {
            vec = Item.VecItemSell;
        } else if (typeTab == 9) {
            vec = Item.VecChestPlayer;
        } else if (typeTab == 13) {
            vec = Item.VecPetContainer;
        } else if (typeTab == 12) {
            vec = Item.VecClanInvetory;
        } else {
            vec = vecShop;
        }
        if (idSelect < 0 && index > 0) {
            return;
        }
        if (TabShopNew.longwidth == 0) {
            timePaintInfo = 0;
        }
        int quant, price, type;
        MainItem item_i;
        Item itemSel;
        switch (index) {

            case -1:
                backTab();
                break;

            // Cycles pages: with maxTab 2 the page goes 0, 1, 0. On keypad the selection jumps to
            // the first slot of the new page (0 or 42) so the cursor stays on screen; only pages 0
            // and 1 are handled here.
            case 56:
                currentTab++;
                if (currentTab > maxTab - 1) {
                    currentTab = 0;
                }
                if (!GameCanvas.isTouch){
                	if (currentTab == 0){
                		idSelect=0;	
                	}
                	if (currentTab == 1){
                		idSelect=42;
                		return;
                	}
                }
                break;
            // Buy request for the selected slot. Another player's store buys straight away on
            // keypad and on J2ME touch; stackable categories 4 and 7 ask for a quantity that
            // returns as case 2; other categories confirm through cmdMua, whose caption is set per
            // category before the dialog shows.
            case 0:// dialog buynew
                itemSel = (Item) vec.elementAt(idSelect);
                if (itemSel == null || itemSel.setNameNull()) {
                    return;
                }
                if (isTypeShop == SHOP_STORE_OTHER_PLAYER && (!GameCanvas.isTouch ||(GameCanvas.isTouch && mSystem.isj2me))) {
                     cmdBuyItemOtherplayer.perform();
                    return;
                }
                if (itemSel.diaHoiEvent != "") {
                    GameCanvas.start_Left_Dialog(itemSel.diaHoiEvent, cmdMua);
                    return;
                } else if (itemSel.ItemCatagory == 4 || itemSel.ItemCatagory == 7) {
                    inputDialog = new InputDialog();
                    inputDialog.setinfoSmallNew(T.nhapsoluongcanmua, cmdBuyPotion, true, -1, itemSel.priceItem, T.buySell, itemSel.getPriceType());
                    GameCanvas.currentDialog = inputDialog;
                } else {
                    if (itemSel.ItemCatagory == 3) {
                        cmdMua.caption = T.buy;
                        GameCanvas.start_Left_Dialog(T.hoiBuy + "1 " + itemSel.itemName + ". " + T.voigia + itemSel.priceItem + itemSel.getPriceType() + "?", cmdMua);
                    } else if (itemSel.ItemCatagory == 6) {
                        // A category 6 entry with no price is applied rather than bought, and
                        // applying the imageId the player already wears as hair is refused.
                        if (itemSel.priceItem > 0) {
                            cmdMua.caption = T.buy;
                            GameCanvas.start_Left_Dialog(T.hoiBuy + itemSel.itemName + ". " + T.voigia + itemSel.priceItem + itemSel.getPriceType() + "?", cmdMua);
                        } else {
                            if (itemSel.imageId == GameScreen_2.player.hair) {
                                GameCanvas.start_Ok_Dialog(T.dangdungtocnay);
                                return;
                            }
                            cmdMua.caption = T.use;
                            GameCanvas.start_Left_Dialog(T.dungitem, cmdMua);
                            return;
                        }
                    } else if (itemSel.ItemCatagory == 8) {
                        cmdMua.caption = T.select;
                        GameCanvas.start_Left_Dialog(T.hoichoniconclan, cmdMua);
                    }
                }
                break;
            // Asks before using the selected item; the confirmation comes back as case 6.
            case 1:
                itemSel = (Item) vec.elementAt(idSelect);
                if (itemSel == null) {
                    return;
                }
                GameCanvas.start_Left_Dialog(T.dungitem, new iCommand(T.use, 6, this));
                break;
            // Quantity from the dialog opened in case 0; text that does not parse leaves 1. The
            // value is narrowed to short for the request, so counts above 32767 wrap.
            case 2:// buynew
                item_i = (MainItem) vec.elementAt(idSelect);
                if (item_i == null) {
                    return;
                }
                quant = 1;
                try {
                    quant = Integer.parseInt(this.inputDialog.tfInput.getText());
                } catch (Exception ex) {
                }
                GlobalService.gI().buy_item((byte) this.IDTab, (short) (item_i.Id), (short) quant);

                GameCanvas.end_Dialog();
                break;
            // Buys exactly one unit; cmdMua and cmdMua1 both end here.
            case 3:
            case 31:
                item_i = (MainItem) vec.elementAt(idSelect);
                if (item_i == null || item_i.setNameNull()) {
                    return;
                }
                GlobalService.gI().buy_item((byte) this.IDTab, (short) (item_i.Id), (short) 1);
                GameCanvas.end_Dialog();

                break;
            // Delete confirmation whose yes runs case 5, which sends delete_Item with flag 0; case
            // 10 sends the same request with flag 1 to sell.
            case 4:
                item_i = (MainItem) vec.elementAt(idSelect);
                if (item_i == null || item_i.setNameNull()) {
                    return;
                }
                GameCanvas.start_Left_Dialog(T.hoiDelItem + item_i.itemName + "?", cmdXoaItem);
                break;
            case 5:
                item_i = (MainItem) vec.elementAt(idSelect);
                if (item_i == null || item_i.setNameNull()) {
                    return;
                }
                GlobalService.gI().delete_Item((byte) item_i.ItemCatagory, (short) item_i.Id, (byte) 0);
                timePaintInfo = 0;
                GameCanvas.end_Dialog();
                break;
            // Uses the selected item. Category 5 cannot be used, category 4 follows the potion
            // rules below, and other items are sent with the slot looked up from their type, rings
            // first asking which hand.
            case 6://Dùng item
                item_i = (MainItem) vec.elementAt(idSelect);
                if (item_i == null) {
                    return;
                }
                if (item_i.ItemCatagory == 5) {
                    GameCanvas.start_Ok_Dialog(T.khongthedung);
                    return;
                }
                if (item_i.ItemCatagory == 4) {
                    // typePotion 0 and 1 have a cooldown in Player.timeDelayPotion and are blocked
                    // while it runs; higher types skip it.
                    if (item_i.typePotion > 1
                            || Player.timeDelayPotion[item_i.typePotion].value <= 0) {
                        // Advances the tutorial when it waits on this step; the extra Next++
                        // happens only for typePotion 0.
                        if (GameScreen_2.help.setStep_Next(2, 4)) {
                            if (item_i.typePotion == 0) {
                                GameScreen_2.help.Next++;
                                GameScreen_2.help.setNext();
                            }
                        }
                        // a full HP or MP bar does not need its potion
                        if (!(item_i.typePotion == 0 && GameScreen_2.player.hp == GameScreen_2.player.maxHp)
                                && !(item_i.typePotion == 1 && GameScreen_2.player.mp == GameScreen_2.player.maxMp)) {
                            // This potion type opens the selling flow instead of being sent,
                            // unless the player is already selling.
                            if (item_i.typePotion == Item.ID_TEM_VE_MUA_BAN) {
                                if (!GameScreen_2.player.isSelling()) {
                                    GameScreen_2.gI().doSellItem();
                                }
                            } else {
                                GlobalService.gI().Use_Potion((short) item_i.Id);
                                // Starts a local cooldown of 2000 for types 0 and 1, so the check
                                // above blocks another use of that type until the value falls back
                                // to 0.
                                if (item_i.typePotion < 2) {
                                    Player.timeDelayPotion[item_i.typePotion].value = Player.timeDelayPotion[item_i.typePotion].limit = 2000;
                                    Player.timeDelayPotion[item_i.typePotion].timebegin = mSystem.currentTimeMillis();
                                }
                            }
                        }
                    }
                } else {
                    int type_Item = 0;
                    // Only type_Only_Item values below 12 have an entry in mItem_Rotate_Tem_Equip;
                    // higher types are sent with slot 0.
                    if (item_i.type_Only_Item < 12) {
                        type_Item = MainTemplateItem.mItem_Rotate_Tem_Equip[item_i.type_Only_Item];
                    }
                    // -1 marks a ring: the menu offers both hands, each returning as case 12 with
                    // subIndex 0 or 1, and shows the icon of the ring in equip slot 3 or 9 when
                    // one is worn.
                    if (type_Item == -1) {
                        mVector menu = new mVector("TabShopNew menu");
                        iCommand cmdLeft = new iCommand(T.leftRing, 12, 0, this);
                        Item itemleft = (Item) Item.VecEquipPlayer.get("3");
                        if (itemleft != null) {//Nhẫn trái
                            MainImage fraOption = ObjectData.getImageItem((short) itemleft.imageId);
                            if (fraOption != null && fraOption.img != null) {
                                // Width and height are taken from the loaded image when the
                                // metadata holds zero, so the caption frame has a real size.
                                if (fraOption.w == 0 || fraOption.h == 0) {
                                    fraOption.h = (short) mImage.getImageHeight(fraOption.img.image);
                                    fraOption.w = (short) mImage.getImageWidth(fraOption.img.image);
                                }

                                cmdLeft.setFraCaption(new FrameImage(fraOption.img, fraOption.w, fraOption.h));
                            }
                        }

                        iCommand cmdRight = new iCommand(T.rightRing, 12, 1, this);
                        Item itemright = (Item) Item.VecEquipPlayer.get("9");
                        if (itemright != null) {//Nhẫn phải
                            MainImage fraOption = ObjectData.getImageItem((short) itemright.imageId);
                            if (fraOption != null) {
                                if (fraOption.img != null) {
                                    if (fraOption.w == 0 || fraOption.h == 0) {
                                        fraOption.h = (short) mImage.getImageHeight(fraOption.img.image);
                                        fraOption.w = (short) mImage.getImageWidth(fraOption.img.image);
                                    }

                                    cmdRight.setFraCaption(new FrameImage(fraOption.img, fraOption.w, fraOption.h));
                                }
                            }
                        }

                        menu.addElement(cmdLeft);
                        menu.addElement(cmdRight);

                        GameCanvas.menu2.startAt(menu, 2, T.Ring, false, null);
                    } else {
                        // Category 7 goes through doUseMaterial; anything else is sent with its
                        // target slot.
                        if (item_i.ItemCatagory == 7) {
                            GlobalService.gI().doUseMaterial((short) item_i.Id);
                        } else {
                            GlobalService.gI().Use_Item((byte) item_i.Id, (byte) type_Item);
                        }
                        if (GameScreen_2.help.setStep_Next(3, 4)) {
                            GameScreen_2.help.Next++;
                            GameScreen_2.help.setNext();
                        }
                    }
                }

                timePaintInfo = 0;
                // During tutorial steps (2,5) and (3,5) the dialog stays open for the help
                // overlay.
                if (!GameScreen_2.help.setStep_Next(2, 5) && !GameScreen_2.help.setStep_Next(3, 5)) {
                    GameCanvas.end_Dialog();
                }
                break;
            // Opens the menu built by doMenu, titled for clan icons in SHOP_BANG. Tutorial steps
            // (2,9), (2,4) and (3,4) mark the menu as part of the help sequence and return.
            case 7:
                itemSel = (Item) vec.elementAt(idSelect);
                if (itemSel == null) {
                    return;
                }
                mVector menu2 = new mVector("TabShopNew menu2");

                menu2 = doMenu(itemSel);
                String name1 = T.item;
                if (isTypeShop == SHOP_BANG) {
                    name1 = T.iconclan;
                }
                GameCanvas.menu2.startAt(menu2, 2, name1, false, null);
                if (GameScreen_2.help.setStep_Next(2, 9)) {
                    Menu2.isHelp = true;
                    return;
                }
                if (GameScreen_2.help.setStep_Next(2, 4)) {
                    Menu2.isHelp = true;
                    return;
                }
                if (GameScreen_2.help.setStep_Next(3, 4)) {
                    Menu2.isHelp = true;
                    return;
                }
                break;
            // Hotkey menu with five entries, each returning as case 9 with subIndex 0 to 4. Labels
            // follow the input device: slot numbers on touch, qwerty or keypad key names
            // otherwise.
            case 8:
                mVector menusetkey = new mVector("TabShopNew menu3");

                for (int i = 0; i < 5; i++) {
                    iCommand cm;
                    if (GameCanvas.isTouch) {
                        cm = new iCommand(T.oso + (i + 1), 9, i, this);
                    } else {
                        if (TField.isQwerty) {
                            cm = new iCommand(T.phim + PaintInfoGameScreen.mValueChar[i], 9, i, this);
                        } else {
                            cm = new iCommand(T.phim + PaintInfoGameScreen.mValueHotKey[i], 9, i, this);
                        }
                    }
                    menusetkey.addElement(cm);
                }

                GameCanvas.menu2.startAt(menusetkey, 2, T.setKey, false, null);
                if (GameScreen_2.help.Step >= 0 && GameScreen_2.help.setStep_Next(2, 9)) {
                    GameScreen_2.help.Next = 10;
                    Menu2.isHelp = true;
                }

                break;
            // Binds a type 0 or 1 potion to hotkey subIndex on the player's current levelTab row
            // and saves it; index 2 is refused with a message.
            case 9:
                item_i = (MainItem) vec.elementAt(idSelect);
                if (item_i == null || item_i.typePotion > 1) {
                    return;
                }
                if (subIndex == 2) {
                    GameCanvas.start_Ok_Dialog(T.khongganmauvaophimnay);
                    return;
                }
                int idSelected = subIndex;
                Player.mhotkey[Player.levelTab][idSelected].setHotKey(item_i.Id, HotKey.POTION, item_i.typePotion);

                TabSkillsNew.saveSkill();

                if (GameScreen_2.help.Step >= 0) {
                    if ((GameScreen_2.help.setStep_Next(2, 9) || GameScreen_2.help.setStep_Next(2, 10))) {
                        GameScreen_2.help.Next = 11;
                        GameScreen_2.help.setNext();
                    }
                }
                break;
            // Sells the selected item through delete_Item with flag 1; touch devices clear the
            // selection afterwards.
            case 10:
                item_i = (MainItem) vec.elementAt(idSelect);
                if (item_i == null || item_i.setNameNull()) {
                    return;
                }
                GlobalService.gI().delete_Item((byte) item_i.ItemCatagory, (short) item_i.Id, (byte) 1);
                if (GameCanvas.isTouch) {
                    idSelect = -1;
                }
                timePaintInfo = 0;
                GameCanvas.end_Dialog();
                break;
            // Shows the estimated coin value before asking to sell; the answer runs case 10.
            case 11:
                item_i = (MainItem) vec.elementAt(idSelect);
                if (item_i == null || item_i.setNameNull()) {
                    return;
                }
                int priceSell = 0;

                // After the level and colour formula and the maxPriceItem cap, colour 0 and colour
                // 1 equipment are set to 1 and 3, so the cap has no effect on them.
                if (item_i.ItemCatagory == 3) {

                    priceSell = (item_i.LvItem / hesoLv + 1) * priceSellItem * (item_i.colorNameItem * hesoColor + 100) / 100;
                    if (priceSell > maxPriceItem) {
                        priceSell = maxPriceItem;
                    }
                } else if (item_i.ItemCatagory == 5) {
                    priceSell = priceSellQuest * item_i.numPotion;
                } else {
                    priceSell = priceSellPotion;
                }
                if (item_i.ItemCatagory == 3) {
                    if (item_i.colorNameItem == 0) {// màu trắng
                        priceSell = 1;
                    }
                    if (item_i.colorNameItem == 1) {// màu xanh
                        priceSell = 3;
                    }
                }
                GameCanvas.start_Left_Dialog(T.hoisell + item_i.itemName + "? " + T.voigia + priceSell + " " + T.coin + ".", cmdSell);
                break;
            // subIndex 0 sends slot 3 and 1 sends slot 9, the same keys case 6 reads from
            // VecEquipPlayer.
            case 12:
                item_i = (MainItem) vec.elementAt(idSelect);
                if (item_i == null) {
                    return;
                }
                if (subIndex == 0) {
                    GlobalService.gI().Use_Item((byte) item_i.Id, (byte) 3);
                } else if (subIndex == 1) {
                    GlobalService.gI().Use_Item((byte) item_i.Id, (byte) 9);
                }

                break;
            // Takes an item out of the chest. Stackable categories read the count from the dialog
            // opened by case 15 and keep 1 on bad input; other items move one at a time.
            case 13:
                item_i = (MainItem) vec.elementAt(idSelect);
                if (item_i != null) {
                    quant = 1;
                    if (item_i.ItemCatagory == 4 || item_i.ItemCatagory == 7) {
                        try {
                            quant = Integer.parseInt(this.inputDialog.tfInput.getText());
                        } catch (Exception ex) {
                        }
                    }
                    GlobalService.gI().Update_Char_Chest(GET_CHEST, (short) item_i.Id, (byte) item_i.ItemCatagory, (short) quant);
                    if (GameCanvas.isTouch) {
                        idSelect = -1;
                    }
                }
                GameCanvas.end_Dialog();
                break;
            // Same as case 13 in the other direction, with SET_CHEST and the count from case 16.
            case 14:
                item_i = (MainItem) vec.elementAt(idSelect);
                if (item_i != null) {
                    quant = 1;
                    if (item_i.ItemCatagory == 4 || item_i.ItemCatagory == 7) {
                        try {
                            quant = Integer.parseInt(this.inputDialog.tfInput.getText());
                        } catch (Exception ex) {
                        }
                    }
                    GlobalService.gI().Update_Char_Chest(SET_CHEST, (short) item_i.Id, (byte) item_i.ItemCatagory, (short) quant);
                    if (GameCanvas.isTouch) {
                        idSelect = -1;
                    }
                }
                GameCanvas.end_Dialog();
                break;
            // Count dialog for stackable chest items; its command is cmdGetChest, case 13. Other
            // items reach case 13 directly through cmdGetChest in doMenu.
            case 15:
                item_i = (MainItem) vec.elementAt(idSelect);
                if (item_i != null && (item_i.ItemCatagory == 4 || item_i.ItemCatagory == 7)) {
                    inputDialog = new InputDialog();
                    inputDialog.setinfo(T.nhapsoluongcanlay, cmdGetChest, true, T.chest);
                    GameCanvas.currentDialog = inputDialog;
                }
                break;
            case 16:
                item_i = (MainItem) vec.elementAt(idSelect);
                if (item_i != null && (item_i.ItemCatagory == 4 || item_i.ItemCatagory == 7)) {
                    inputDialog = new InputDialog();
                    inputDialog.setinfo(T.nhapsoluongcancat, cmdSetChest, true, T.tabhanhtrang);
                    GameCanvas.currentDialog = inputDialog;
                }
                break;
            // Sell-all menu: subIndex 0 targets colour 0 equipment and 1 colour 1; both go to case
            // 19 for counting.
            case 17:
                mVector menusell = new mVector("TabShopNew menusell");

                iCommand bantrang = new iCommand(T.banhettrang, 19, 0, this);
                iCommand banxanh = new iCommand(T.banhetxanh, 19, 1, this);
                menusell.addElement(bantrang);
                menusell.addElement(banxanh);
                GameCanvas.menu2.startAt(menusell, 2, T.sell, false, null);
                break;
            // Sells each category 3 item of the chosen colour whose tier is 0, one delete_Item
            // request per item while walking the inventory list.
            case 18:
                for (int i = 0; i < Item.VecInvetoryPlayer.size(); i++) {
                    MainItem item = (MainItem) Item.VecInvetoryPlayer.elementAt(i);
                    if (subIndex == 0) {
                        if (item.ItemCatagory == 3 && item.colorNameItem == 0 && item.tier == 0) {
                            GlobalService.gI().delete_Item((byte) item.ItemCatagory, (short) item.Id, (byte) 1);
                        }
                    } else if (subIndex == 1) {
                        if (item.ItemCatagory == 3 && item.colorNameItem == 1 && item.tier == 0) {
                            GlobalService.gI().delete_Item((byte) item.ItemCatagory, (short) item.Id, (byte) 1);
                        }
                    }
                }
                if (GameCanvas.isTouch) {
                    idSelect = -1;
                }
                GameCanvas.end_Dialog();
                break;
            // Counts matching equipment; with none it says so, otherwise it asks to sell sl items
            // and the yes command runs case 18 with the same subIndex.
            case 19:
                int sl = 0;
                for (int i = 0; i < Item.VecInvetoryPlayer.size(); i++) {
                    MainItem item = (MainItem) Item.VecInvetoryPlayer.elementAt(i);
                    if (subIndex == 0) {
                        if (item.ItemCatagory == 3 && item.colorNameItem == 0) {
                            sl++;
                        }
                    } else if (subIndex == 1) {
                        if (item.ItemCatagory == 3 && item.colorNameItem == 1) {
                            sl++;
                        }
                    }
                }
                if (sl == 0) {
                    if (subIndex == 0) {
                        GameCanvas.start_Ok_Dialog(T.khongcontrang);
                    } else if (subIndex == 1) {
                        GameCanvas.start_Ok_Dialog(T.khongconxanh);
                    }
                    return;
                }
                if (subIndex == 0) {
                    GameCanvas.start_Left_Dialog(T.hoisell + sl + T.dotrang, new iCommand(T.sell, 18, 0, this));
                    return;
                }
                if (subIndex == 1) {
                    GameCanvas.start_Left_Dialog(T.hoisell + sl + T.doxanh, new iCommand(T.sell, 18, 1, this));
                    return;
                }

                break;
            // Rebuild requests differ only in the first byte: 0 here, 1 or 6 in case 21, 4 in case
            // 30. These cases read the inventory list directly, so idSelect is taken as an
            // inventory index.
            case 20://rebuild
                item_i = (MainItem) Item.VecInvetoryPlayer.elementAt(idSelect);
                if (item_i != null) {
                    GlobalService.gI().Rebuild_Item((byte) 0, (short) item_i.Id, (byte) item_i.ItemCatagory);
                    if (TabShopNew.longwidth > 0) {
                        idSelect = -1;
                        timePaintInfo = 0;
                    }
                }
                break;
            case 21://unrebuild
                item_i = (MainItem) Item.VecInvetoryPlayer.elementAt(idSelect);
                if (item_i != null) {
                    type = 1;
                    // Combinable materials are withdrawn with type 6 instead of 1.
                    if (MainObject.isMaHopNguyenLieu((short) item_i.Id)) {
                        type = 6;
                    }
                    GlobalService.gI().Rebuild_Item((byte) type, (short) item_i.Id, (byte) item_i.ItemCatagory);
                    if (TabShopNew.longwidth > 0) {
                        idSelect = -1;
                        timePaintInfo = 0;
                    }
                }
                break;
            // Asks for the next clan icon and shows a wait dialog until the reply.
            case 22://next icon clan
                GlobalService.gI().NextClan((byte) 8);
                GameCanvas.start_Wait_Dialog(T.pleaseWait, new iCommand(T.close, -1));
                break;
            case 23://replace
                item_i = (MainItem) Item.VecInvetoryPlayer.elementAt(idSelect);
                if (item_i != null) {
                    GlobalService.gI().Replace_Item((byte) 0, (short) item_i.Id);
                }
                break;
            case 24: // nang canh
                item_i = (MainItem) Item.VecInvetoryPlayer.elementAt(idSelect);
                if (item_i != null) {
                    GlobalService.gI().Rebuild_Wing((byte) 2, 0, (short) item_i.Id);
                }
                break;
            // Pet container moves carry a count of 1; case 25 deposits and case 26 withdraws.
            case 25: // ap trung
                mSystem.outz("Deposit pet ------- ");
                itemSel = (Item) vec.elementAt(idSelect);
                if (itemSel != null) {

                    GlobalService.gI().Update_Pet_Container(DEPOSIT_PET, (short) itemSel.Id, (byte) itemSel.ItemCatagory, (short) 1);
                    mSystem.println("ap trung " + itemSel.Id + " " + itemSel.ItemCatagory + " " + 1);
                    if (GameCanvas.isTouch) {
                        idSelect = -1;
                    }
                }
                GameCanvas.end_Dialog();
                break;
            case 26: // lay ra
                mSystem.outz("withdraw pet ------- ");
                itemSel = (Item) vec.elementAt(idSelect);
                if (itemSel != null) {
                    GlobalService.gI().Update_Pet_Container(WITHDRAW_PET, (short) itemSel.Id, (byte) itemSel.ItemCatagory, (short) 1);
                    if (GameCanvas.isTouch) {
                        idSelect = -1;
                    }
                } else {
                    mSystem.println("null cmnr");
                }
                GameCanvas.end_Dialog();
                break;
            // Feeds the selected item to petCur, passing MsgDialog.isInven_Equip as the last
            // argument.
            case 27: // pet eat
                if (petCur == null) {
                    return;
                }
                itemSel = (Item) vec.elementAt(idSelect);
                GlobalService.gI().Pet_Eat((short) petCur.Id, (short) itemSel.Id, (byte) itemSel.ItemCatagory, MsgDialog.isInven_Equip);
                break;
            case 28:
                itemSel = (Item) vec.elementAt(idSelect);
                if (itemSel != null) {
                    if (itemSel.ItemCatagory == 9) {
                        GameCanvas.start_Pet_Info((PetItem) itemSel, (byte) 0);
                    }
                }
                break;
            // Shows the pet's info, then opens a separate screen with one inventory tab in
            // INVEN_FOOD_PET mode. That tab gets MsgDialog.pet as petCur, so its menu offers
            // cmdFoodPet and case 27 on it feeds that pet.
            case 29:
                itemSel = (Item) Item.VecPetContainer.elementAt(idSelect);
                if (itemSel != null) {
                    if (itemSel.ItemCatagory == 9) {
                        GameCanvas.start_Pet_Info((PetItem) itemSel, (byte) 0);
                    }
                }
                mVector vectab = new mVector("TabShopNew vectab");
                TabShopNew cmdListTab = new TabShopNew(MainItem.VecInvetoryPlayer, (byte) 0, T.choan, -1, INVEN_FOOD_PET);
                cmdListTab.petCur = MsgDialog.pet;
                vectab.addElement(cmdListTab);
                GameCanvas.foodPet = new TabScreenNew();
                GameCanvas.foodPet.selectTab = 0;
                GameCanvas.foodPet.addMoreTab(vectab);
                GameCanvas.foodPet.Show(GameCanvas.currentScreen);
                break;
            case 30: 
                item_i = (MainItem) Item.VecInvetoryPlayer.elementAt(idSelect);
                if (item_i != null) {
                    type = 4;

                    GlobalService.gI().Rebuild_Item((byte) type, (short) item_i.Id, (byte) item_i.ItemCatagory);
                    if (TabShopNew.longwidth > 0) {
                        idSelect = -1;
                        timePaintInfo = 0;
                    }
                }
                break;
            // Quotes ten units at ten times priceItem, in T.coin when priceType is 0 and T.gem
            // otherwise; yes returns as case 34 with subIndex 10. Case 33 does the same for 30.
            case 32:
                item_i = (MainItem) vec.elementAt(idSelect);
                if (item_i == null || item_i.setNameNull()) {
                    return;
                }
                String hoi10 = T.hoiBuy + " 10 " + item_i.itemName + " " + T.voigia + " " + (item_i.priceItem * 10) + " " + (item_i.priceType == 0 ? T.coin : T.gem);
                mVector vec10 = new mVector("TabShopNew menu4");
                vec10.addElement(new iCommand(T.yes, 34, 10, this));
                vec10.addElement(new iCommand(T.cancel, 35, this));
                GameCanvas.start_Select_Dialog(hoi10, vec10);
                break;
            case 33:
                item_i = (MainItem) vec.elementAt(idSelect);
                if (item_i == null || item_i.setNameNull()) {
                    return;
                }
                String hoi30 = T.hoiBuy + " 30 " + item_i.itemName + " " + T.voigia + " " + (item_i.priceItem * 30) + " " + (item_i.priceType == 0 ? T.coin : T.gem);
                mVector vec30 = new mVector("TabShopNew menu5");
                vec30.addElement(new iCommand(T.yes, 34, 30, this));
                vec30.addElement(new iCommand(T.cancel, 35, this));
                GameCanvas.start_Select_Dialog(hoi30, vec30);
                break;

            // Buys subIndex units, the count carried by the yes command of case 32 or 33.
            case 34:
                item_i = (MainItem) vec.elementAt(idSelect);
                if (item_i == null || item_i.setNameNull()) {
                    return;
                }
                GlobalService.gI().buy_item((byte) this.IDTab, (short) (item_i.Id), (short) subIndex);
                GameCanvas.end_Dialog();
                break;
            case 35:
                GameCanvas.end_Dialog();
                break;
            // Stores the selected item as TabRebuildItem.itemRe, which paint outlines in the gem
            // modes; with the side panel the grid selection and popup are cleared.
            case 36:
            case 40:
                item_i = (MainItem) Item.VecInvetoryPlayer.elementAt(idSelect);
                if (item_i != null) {
                    TabRebuildItem.itemRe = item_i;
                    TabRebuildItem.countSetpaintinfo = 1;
                    if (TabShopNew.longwidth > 0) {
                        idSelect = -1;
                        timePaintInfo = 0;
                    }
                }
                break;
            // Adds the selected item to TabRebuildItem.vecGem. The size check runs before the add,
            // so with numofGem 2 an add is accepted while the list holds 0, 1 or 2 entries.
            case 37://bỏ vào
                item_i = (MainItem) Item.VecInvetoryPlayer.elementAt(idSelect);
                if (item_i != null) {
                    if (TabRebuildItem.vecGem.size() > this.numofGem) {
                        GameCanvas.start_Ok_Dialog(T.khongbothem);
                        return;
                    }
                    TabRebuildItem.addGem(item_i);
                    if (TabShopNew.longwidth > 0) {
                        idSelect = -1;
                        timePaintInfo = 0;
                    }
                }
                break;
            // Replaces the whole selection: vecGem and itemRe are cleared, the selected stack must
            // hold at least numofGem units, and that many references to it are added. With
            // numofGem 5 and a stack of 4 the message appears and nothing is added.
            case 38:// bỏ vào all
                TabRebuildItem.vecGem.removeAllElements();
                TabRebuildItem.itemRe=null;
                item_i = (MainItem) Item.VecInvetoryPlayer.elementAt(idSelect);
                if (item_i != null) {
                    if(item_i.numPotion<this.numofGem){
                        GameCanvas.start_Ok_Dialog(T.hetNgoc);
                        return;
                    }
                    for (int i = 0; i < this.numofGem; i++) {
                        TabRebuildItem.addGem(item_i);
                        if (TabShopNew.longwidth > 0) {
                            idSelect = -1;
                            timePaintInfo = 0;
                        }
                    }
                }
                break;
            // Takes items back out: in SHOP_KHAM_NGOC only the selected item is removed, and only
            // if TabRebuildItem.isKham reports it placed; in SHOP_GHEP_NGOC the whole vecGem list
            // is cleared.
            case 39:
                item_i = (MainItem) vec.elementAt(idSelect);
                if (item_i == null) {
                    return;
                }
                if (isTypeShop == SHOP_KHAM_NGOC) {
                    if (TabRebuildItem.isKham(item_i)) {
                        TabRebuildItem.removeKhamNgoc(item_i);
                    }
                    return;
                } else if (isTypeShop == SHOP_GHEP_NGOC) {
                    TabRebuildItem.vecGem.removeAllElements();
                }
                break;
            // Price-only auction dialog; case 55 is the two-field price and quantity version. Both
            // confirm through cmdDaugia, case 42.
            case 41: // Dialog đấu giá
                inputDialog = new InputDialog();
                String[] sInput = new String[1];
                sInput[0] = T.nhapgiaban;
                inputDialog.setinfo(sInput, cmdDaugia, (short) -1, (short) 0, T.daugia);
                GameCanvas.currentDialog = inputDialog;
                break;
            // Parses the auction input. Null fields keep price and quantity at 1, text that is not
            // a number shows an error and stops, and the parsed values ride in an item_sell on the
            // yes command, which runs the Object overload with id 43.
            case 42: // confirm auction input
                item_i = (MainItem) vec.elementAt(idSelect);
                if (item_i == null) {
                    return;
                }

                String[] tfString = inputDialog.getarrayText();
                price=1;quant = 1;
                if (tfString != null) {
                    try {
                        if (tfString.length == 1) {
                            String txt = tfString[0];
                            if (txt != null) {
                                price = Integer.parseInt(txt);                                
                            }
                        } else if (tfString.length == 2) {
                            String txt = tfString[0];
                            if (txt != null) {
                                price = Integer.parseInt(txt);                                
                            }
                            String txt2 = tfString[1];
                            if (txt2 != null) {                               
                                    quant = Integer.parseInt(txt2);                                
                            }
                        }

                    } catch (Exception ex) {
                        GameCanvas.start_Ok_Dialog(T.nhapsai);
                        return;
                    }
                }
                
                // The quantity appears in the question only when it is above 1.
                String hoidaugia = (quant>1?T.hoidaugia + " "+quant+" "+item_i.itemName+" " + T.voigia + " " + MainItem.getDotNumber(price) + " " + T.coin+" ?":
                                                        T.hoidaugia + item_i.itemName + " " + T.voigia + " " + MainItem.getDotNumber(price) + " " + T.coin+" ?");
                item_sell item_sell1=new item_sell();
                item_sell1.price = price;
                item_sell1.soluuong=(short)quant;
                mVector vec1 = new mVector();
                vec1.addElement(new iCommand(T.yes, 43,item_sell1, this));
                vec1.addElement(new iCommand(T.cancel, 35, this));
                GameCanvas.start_Select_Dialog(hoidaugia,vec1);

                break;
            // Asks for a store slogan; the answer goes to case 45.
            case 44:// mở dialog post store 

                inputDialog = new InputDialog();
                inputDialog.setinfoSmallNew(T.nhapSlogan, cmdOkSell, false, -1, 0, "");
                GameCanvas.currentDialog = inputDialog;
                break;
            // Posts all records in VecItem_Sell_in_store with the slogan as operation 0, then
            // replaces the popup buttons with the stop-selling command.
            case 45://post store
                GlobalService.gI().do_Buy_Sell_Item(0, MainItem.VecItem_Sell_in_store, this.inputDialog.tfInput.getText(), (short) 0, 0, (byte) 0);

                GameCanvas.end_Dialog();
                if (vecListCmd != null) {
                    vecListCmd.removeAllElements();
                    vecListCmd.addElement(cmdNghiban);
                    setPosCmd(vecListCmd);
                }
                break;
            // Buys from another player's store with operation 2 and idSeller; categories other
            // than 3, 7 and 4 send nothing.
            case 46://buy other player
                item_i = (MainItem) vec.elementAt(idSelect);
                if (item_i != null) {
                    if (item_i.ItemCatagory == 3) {
                        GlobalService.gI().do_Buy_Sell_Item(2, null, "", idSeller, item_i.Id, (byte) item_i.ItemCatagory);
                    } else if (item_i.ItemCatagory == 7) {
                        GlobalService.gI().do_Buy_Sell_Item(2, null, "", idSeller, item_i.Id, (byte) item_i.ItemCatagory);
                    } else if (item_i.ItemCatagory == 4) {
                        GlobalService.gI().do_Buy_Sell_Item(2, null, "", idSeller, item_i.Id, (byte) item_i.ItemCatagory);
                    }
                }
                break;
            // Cancelling drops both the records for the server and the items shown on the sell
            // list.
            case 47: // cancel                       
                MainItem.VecItem_Sell_in_store.removeAllElements();
                MainItem.VecItemSell.removeAllElements();
                break;
            // Operation 4 stops selling.
            case 48://ngừng bán trong store
                GlobalService.gI().do_Buy_Sell_Item(4, null, "", (short) 0, 0, (byte) 0);
                break;
            // World chat takes three steps: 49 asks for text, 50 confirms with the fee from
            // PriceChatWorld, 51 sends textWorld. Empty or null text ends the flow at 50 without a
            // confirmation.
            case 49://Mở ra dialog box text nội dung chát thế giới (dùng gem)                
                inputWorld = new InputDialog();
                inputWorld.setinfo(T.nhapnoidung, new iCommand(T.chat, 50, this), false, T.textkenhthegioi);
                GameCanvas.currentDialog = inputWorld;
                break;
            case 50://chát thế giới (dùng gem)
                String text = inputWorld.tfInput.getText();
                textWorld = text;
                if (textWorld != null && textWorld.length() > 0) {
                    GameCanvas.start_Left_Dialog(T.kenhthegioi+" (" +T.phi + PriceChatWorld + " " + T.gem + ")" +T.noidungnhusau + "\n" + textWorld, new iCommand(T.chat, 51, this));
                }
                break;
            case 51:
                GlobalService.gI().Chat_World(textWorld);
                GameCanvas.end_Dialog();
                break;
            // Sends Hop_rac with first byte 0 after clearing TabRebuildItem.itemRe; case 53 sends
            // 1 for the same item, and case 54 sends 0 while making the item the new itemRe. Each
            // clears the popup buttons.
            case 52:// Hợp rác
                item_i = (MainItem) Item.VecInvetoryPlayer.elementAt(idSelect);
                if (item_i != null) {
                    if (TabRebuildItem.itemRe != null) {
                        TabRebuildItem.itemRe = null;
                    }
                    GlobalService.gI().Hop_rac((byte) 0, (short) item_i.Id, (byte) item_i.ItemCatagory);
                }
                if (vecListCmd != null) {
                    vecListCmd.removeAllElements();
                }
                break;
            case 53:// Lấy vật phẩm từ hộp rác trả về hành trang
                item_i = (MainItem) Item.VecInvetoryPlayer.elementAt(idSelect);
                if (item_i != null) {
                    GlobalService.gI().Hop_rac((byte) 1, (short) item_i.Id, (byte) item_i.ItemCatagory);
                }
                if (vecListCmd != null) {
                    vecListCmd.removeAllElements();
                }
                break;
            case 54://Hợp rác hộp an
                item_i = (MainItem) Item.VecInvetoryPlayer.elementAt(idSelect);
                if (item_i != null) {
                    TabRebuildItem.itemRe = item_i;
                    GlobalService.gI().Hop_rac((byte) 0, (short) item_i.Id, (byte) item_i.ItemCatagory);
                }
                if (vecListCmd != null) {
                    vecListCmd.removeAllElements();
                }
                break;
            case 55: // đấu giá
                inputDialog = new InputDialog();
                String[] inputDG = new String[2];
                inputDG[0] = T.nhapgiaban;
                inputDG[1] = T.soluong;
                inputDialog.setinfo(inputDG, cmdDaugia, (short) -1, (short) 0, T.daugia);
                GameCanvas.currentDialog = inputDialog;
                break;
            // Sends DoKhacItem with a fixed first byte of 6 and the selected item's category and
            // Id.
            case 57:
            	item_i = (MainItem) vec.elementAt(idSelect);
                if (item_i == null) {
                	
                	return;
                }
                GlobalService.gI().DoKhacItem((byte) 6,(byte)item_i.ItemCatagory,(short)item_i.Id);
            	break;
        }
    }

    /**
     * Builds the command list for one item. The tab kind and shop mode are checked in a fixed
     * order and several branches return early, so the first match decides the commands; for
     * typeTab 0 cmdKhacItem is appended at the end when no branch returned. The result also feeds
     * the touch buttons in cmdListBig.
     */
    public mVector doMenu(Item item_i) {
        mVector menu2 = new mVector("TabShopNew menu7");
        // Chest pages come from Player.maxChest, but a chest holding more than 42 items gets a
        // second page even when its capacity gives one.
        if (this.typeTab == 9) {
            maxTab = (byte) (Player.maxChest / 42);

            if (maxTab == 1 && Item.VecChestPlayer.size() > 42) {
                maxTab = 2;
            }
        }
        if (this.typeTab == 0) {
            maxTab = (byte) (Player.maxInven / 42);
        }
        // Tabs other than typeTab 8 start the menu with the page command when there is more than
        // one page.
        if (this.typeTab != 8 && maxTab > 1) {
            menu2.addElement(cmdNextInven);
        }

        // SHOP_NANG_CAP_MEDEL, SHOP_HOP_AN, an active sale, another player's store and the sell
        // list return here, so no later branch and no cmdKhacItem applies to them.
        if (isTypeShop == SHOP_NANG_CAP_MEDEL) {
            menu2.addElement(this.cmdHopAn);
            return menu2;
        } else if (isTypeShop == SHOP_HOP_AN) {
            return menu2;
        } else if (GameScreen_2.player.isSelling()) {
            menu2.addElement(cmdNghiban);
            menu2.addElement(cmdChatWorld);
            return menu2;
        } else if (this.isTypeShop == SHOP_STORE_OTHER_PLAYER) {
            menu2.addElement(cmdBuyItemOtherplayer);
            return menu2;
        } else if (this.typeTab == 15) {
            menu2.addElement(cmdHoanThanh);
            menu2.addElement(cmdhuy);
            return menu2;
        } else if (this.typeTab == 16) {
            // An item already listed for sale (matched by Id in VecItemSell) gets no auction
            // command; otherwise category 3 uses the price-only auction and other categories the
            // price and quantity dialog.
            boolean isSkip = false;
            if (MainItem.VecItemSell.size() > 0) {
                for (int i = 0; i < MainItem.VecItemSell.size(); i++) {
                    MainItem iit = (MainItem) MainItem.VecItemSell.elementAt(i);
                    if (iit.Id == item_i.Id) {
                        isSkip = true;
                    }
                }
            }
            if (!isSkip) {
            	if(item_i.ItemCatagory == 3){
            		menu2.addElement(cmdHoidaugia);
            	}
            	else{
            		menu2.addElement(cmdbanNguyenLieu);
            	}
            }
        } else if ((this.typeTab == 0) && !isShop_Other_Player) {
            if (this.isTypeShop == SHOP_STORE_OTHER_PLAYER) {
                menu2.addElement(cmdBuyItemOtherplayer);
            } else if (this.isTypeShop == SHOP_DUC_LO) {
                if (item_i.ItemCatagory == 7) {
                    if (item_i.typeMaterial == Item.TYPE_BUA_HUYEN_BI) {
                        menu2.addElement(cmdBovao);
                    }
                }
                if (item_i.ItemCatagory == 3) {
                    menu2.addElement(cmdDuclo);
                }
            } else if (this.isTypeShop == SHOP_ANY_NGUYEN_LIEU) {
                if (item_i.ItemCatagory == 7) {
                    if (TabRebuildItem.vecGem.size() > 0) {
                        if (((MainItem) TabRebuildItem.vecGem.elementAt(0)).Id == item_i.Id) {
                            menu2.addElement(cmdlayracra);
                            return menu2;
                        }
                    }
                    menu2.addElement(cmdHoprac);
                }
            } else if (this.isTypeShop == SHOP_GHEP_NGOC) {
                if (item_i.ItemCatagory == 7) {
                    // Items of typeMaterial TYPE_NGOC_KHAM switch between put-in and take-out
                    // according to TabRebuildItem.isKham.
                    if(item_i.typeMaterial == Item.TYPE_NGOC_KHAM){
                    	if (!TabRebuildItem.isKham(item_i)){
                    		menu2.addElement(cmdGhepNgoc);
                    	}
                    	if (TabRebuildItem.isKham(item_i)){
                    		menu2.addElement(cmdLayra);
                    	}
                    }
                }
            } else if (this.isTypeShop == SHOP_KHAM_NGOC) {
                if (item_i.ItemCatagory == 3) {
                    if (!isTabHopNL) {
                        // Equipment gets the gem command unless it is already the item in the
                        // panel, matched by Id and category.
                        if (TabRebuildItem.itemRe == null
                                || TabRebuildItem.itemRe.Id != item_i.Id
                                || TabRebuildItem.itemRe.ItemCatagory != item_i.ItemCatagory) {
                            menu2.addElement(cmdKhamgoc);
                        }
                    }
                } else if (item_i.ItemCatagory == 7 && item_i.typeMaterial == 49) {
                    menu2.addElement(cmdBovao);
                    if (TabRebuildItem.isKham(item_i)) {
                        menu2.addElement(cmdLayra);
                    }
                }
            } else if (this.isTypeShop == INVEN_AND_REBUILD) {
                // Equipment toggles: the item already in the rebuild panel offers take-out, any
                // other offers rebuild.
                if (item_i.ItemCatagory == 3) {
                    if (!isTabHopNL) {
                        if (TabRebuildItem.itemRe != null) {
                            if (TabRebuildItem.itemRe.Id == item_i.Id
                                    && TabRebuildItem.itemRe.ItemCatagory == item_i.ItemCatagory) {
                                menu2.addElement(cmdUnRebuild);
                            } else {
                                menu2.addElement(cmdRebuild);
                            }
                        } else {
                            menu2.addElement(cmdRebuild);
                        }
                    }
                } else if (item_i.ItemCatagory == 7) {
                    // typeMaterial 11 is tied to TabRebuildItem.isLucky. Building the menu already
                    // stores the item as itemDaMayMan when isLucky is off, before any command is
                    // picked.
                    if (item_i.typeMaterial == 11) {
                        if (!isTabHopNL) {
                            if (!TabRebuildItem.isLucky) {
                                TabRebuildItem.itemDaMayMan = item_i;
                                menu2.addElement(cmdRebuild);
                            } else {
                                menu2.addElement(cmdUnRebuild);
                            }
                        }
                    } else if (MainObject.isMaHopNguyenLieu((short) item_i.Id)) {
                        if (isTabHopNL) {
                            if (TabRebuildItem.itemRe != null) {
                                if (TabRebuildItem.itemRe.Id == item_i.Id
                                        && TabRebuildItem.itemRe.ItemCatagory == item_i.ItemCatagory) {
                                    menu2.addElement(cmdUnRebuild);
                                } else {
                                    menu2.addElement(cmdHopNguyeLieu);
                                }
                            } else {
                                menu2.addElement(cmdHopNguyeLieu);
                            }
                        }
                    }
                }
            } else if (this.isTypeShop == INVEN_AND_REPLACE) {
                if (item_i.ItemCatagory == 3) {
                    menu2.addElement(cmdReplace);
                }
            } else if (this.isTypeShop == INVEN_AND_CHEST) {
                // Category 5 cannot be stored; stackable categories ask for a count first through
                // case 16.
                if (item_i.ItemCatagory != 5) {
                    if (item_i.ItemCatagory == 4 || item_i.ItemCatagory == 7) {
                        menu2.addElement(cmdSetPotionChest);
                    } else {
                        menu2.addElement(cmdSetChest);
                    }
                }
            } else if (this.isTypeShop == INVEN_AND_PET_KEEPER) {
                if (item_i.ItemCatagory == 3) {
                    if (item_i.type_Only_Item == 14) {
                        menu2.addElement(cmdDepositPet);
                    }
                }
            } else if (this.isTypeShop == INVEN_AND_WING) {
                if (item_i.ItemCatagory == 3) {
                    if (item_i.type_Only_Item == 7) {
                        menu2.addElement(cmdWing);
                    }
                }
            } else if (this.isTypeShop == INVEN_FOOD_PET) {
                menu2.addElement(cmdFoodPet);
            } else {
                if (GameCanvas.currentScreen == GameCanvas.shopNpc) {
                    if (item_i.canSell == 1) {
                        menu2.addElement(this.cmdHoiSell);
                        if (item_i.ItemCatagory == 3) {
                            menu2.addElement(this.cmdSellMore);
                        }
                    }
                }
                if (GameCanvas.currentScreen != GameCanvas.shopNpc) {
                    menu2.addElement(this.cmdSelect);
                    if ((item_i.ItemCatagory == 4) && item_i.typePotion < 2) {
                        menu2.addElement(cmdSetKey);
                    }
                }
                if (GameCanvas.currentScreen == GameCanvas.AllInfo) {
                    menu2.addElement(this.cmdHoiXoaItem);
                }
            }
        } // vat pham trong ruong

        else if (this.typeTab == 9) {
            if (item_i.ItemCatagory == 4 || item_i.ItemCatagory == 7) {
                menu2.addElement(this.cmdGetPotionChest);
            } else {
                menu2.addElement(this.cmdGetChest);
            }
        } else if (this.typeTab == 15) {
            // sell list: no extra commands
        } else if (this.typeTab == 13) // pet keeper
        {
            if (this.isTypeShop == INVEN_AND_PET_KEEPER) {
                if (item_i.ItemCatagory == 9) {
                    menu2.addElement(cmdPetFeed);
                    menu2.addElement(cmdWithdrawPet);
                }
            }
        } else if (this.typeTab == 12)
        {
            menu2.addElement(this.cmdSelect);
        } else {
            this.cmdHoiMua.caption = T.buy;
            if (IDTab == ReadMessenge.SHOP_ITEM_EVENT) {
                this.cmdHoiMua.caption = nameCmdBuy;
            }
            if(item_i.ItemCatagory == 6){
            	if(item_i.priceItem<=0){
            		this.cmdHoiMua.caption = T.use;
            	}
            }
            if (isTypeShop == WING) {
                menu2.addElement(cmdCreateWing);
            } else if (isTypeShop != SHOP_VANTIEU && !this.isShop_Other_Player) {
            	
            	// The entry is read from vecShop at idSelect rather than from the item argument;
            	// stackable items get the 1, 10, 30 and any-amount buy commands, others a single
            	// buy.
            	Item item = (Item) vecShop.elementAt(idSelect);
                if(item != null && !item.setNameNull()){
                	if(item.ItemCatagory == 4 || item.ItemCatagory==7){
                		menu2.addElement(this.cmdMua1);
                		menu2.addElement(this.cmdMua10);
                		menu2.addElement(this.cmdMua30);
                		menu2.addElement(this.cmdMuaNhieu);
                	}
                	else{
                		menu2.addElement(this.cmdHoiMua);
                	}
                		                 
                }                              
            }
            // SHOP_BANG relabels the buy command as select and adds browsing to the next clan
            // icon.
            if (this.isTypeShop == SHOP_BANG) {
                this.cmdHoiMua.caption = T.select;
                menu2.addElement(this.cmdNextIcon);
            }
        }
        if(this.typeTab == 0){
        	menu2.addElement(cmdKhacItem);
        }
        return menu2;
    }

    @Override
    public void paint(mGraphics g) {
        mVector vec = null;
        if (typeTab == 0 || typeTab == 16) {
            vec = Item.VecInvetoryPlayer;
        } else if (typeTab == 15) {
            vec = Item.VecItemSell;
        } else if (typeTab == 9) {
            vec = Item.VecChestPlayer;
        } else if (typeTab == 13) {
            vec = Item.VecPetContainer;
        } else if (typeTab == 12) {
            vec = Item.VecClanInvetory;
        } else {
            vec = vecShop;
        }
        GameCanvas.resetTrans(g);
        g.setClip(this.xBegin- wOne5,this.yBegin,this.wblack + (wOne5*2), this.hblack-wOne5/2+1);
        g.saveCanvas();
        g.ClipRec(this.xBegin- wOne5,this.yBegin,this.wblack + (wOne5*2), this.hblack-wOne5/2+1);
        g.translate(-GameScreen_2.cameraSub.xCam, -GameScreen_2.cameraSub.yCam);

        // Entries drawn: at most 42 for paged lists, the whole list for shops. The page offset is
        // the drawn count times currentTab, so a 90-item inventory on page 1 draws entries 42 to
        // 83 into slots 0 to 41.
        int num = vec.size() > 42 ? 42 : vec.size();
        int size = isShop ? vecShop.size() : num;
        int startIndex = size * currentTab;
        Item item;
        for (int i = 0; i < size; i++) {
            item = ((Item) vec.elementAt(i + startIndex));
            if (item != null) {
                // Material entries take name, image, text and colour from the material table
                // before drawing; when the template is not loaded yet put_Material is called and
                // the slot stays blank this frame.
                if (item.ItemCatagory == 7) {
                    MainItem material = Item.getMaterial(item.Id);
                    if (material != null) {
                        item.setinfo(material.itemName, material.imageId, 7, item.priceItem, item.priceType, material.content, (short) material.value, material.typeMaterial, (short) 1, material.canSell, material.canTrade);
                        item.setColorName(material.colorNameItem);
                        // Slot i is centred at column i % numW and row i / numW: with 6 columns
                        // slot 13 sits in column 1, row 2.
                        item.paintItem(g, this.xBegin + wOneItem / 2 + i % this.numW * wOneItem, this.yBegin + wOneItem / 2 + i / this.numW * wOneItem, this.wOneItem, 0, 0);
                    } else {
                        Item.put_Material(item.Id);
                    }
                } else {
                    item.paintItem(g, this.xBegin + wOneItem / 2 + i % this.numW * wOneItem, this.yBegin + wOneItem / 2 + i / this.numW * wOneItem, this.wOneItem, 0, 0);
                }
            } else {
                continue;
            }
            // Items with timeUse above 0 get the delay overlay.
            if (item.timeUse > 0) {
                g.drawRegion(AvMain.imgDelaySkill, 0, 0, wOneItem - 1, wOneItem - 1, 0, this.xBegin + wOneItem / 2 + i % this.numW * wOneItem,
                        this.yBegin + wOneItem / 2 + i / this.numW * wOneItem, 3, true);

            }

            // On typeTab 16, items already in VecItemSell are outlined until selling starts.
            if (typeTab == 16 && !GameScreen_2.player.isSelling()) {
                if (MainItem.VecItemSell.size() > 0) {
                    for (int j = 0; j < MainItem.VecItemSell.size(); j++) {
                        MainItem iit = (MainItem) MainItem.VecItemSell.elementAt(j);
                        if (iit.Id == item.Id) {
                            g.setColor(0xffd63c2d);
                            g.drawRect(this.xBegin + wOneItem / 2 + i % this.numW * wOneItem - wOneItem / 2 + 4,
                                    this.yBegin + wOneItem / 2 + i / this.numW * wOneItem - wOneItem / 2 + 4, wOneItem - 8, wOneItem - 8, true);
                        }
                    }
                }
            }

            // These modes outline the panel item and every slot whose item is in vecGem, the
            // latter only for typeMaterial TYPE_NGOC_KHAM or TYPE_BUA_HUYEN_BI, or for any item in
            // SHOP_ANY_NGUYEN_LIEU.
            if (this.isTypeShop == SHOP_NANG_CAP_MEDEL || this.isTypeShop == SHOP_ANY_NGUYEN_LIEU || 
            		this.isTypeShop == SHOP_KHAM_NGOC || this.isTypeShop == SHOP_GHEP_NGOC 
            		|| this.isTypeShop == SHOP_DUC_LO) {
                if (TabRebuildItem.itemRe != null) {
                    if (item.Id == TabRebuildItem.itemRe.Id
                            && item.ItemCatagory == TabRebuildItem.itemRe.ItemCatagory) {
                        g.setColor(0xfff9f005);
                        g.drawRect(this.xBegin + wOneItem / 2 + i % this.numW * wOneItem - wOneItem / 2 + 4,
                                this.yBegin + wOneItem / 2 + i / this.numW * wOneItem - wOneItem / 2 + 4, wOneItem - 8, wOneItem - 8, true);
                    }
                }
                if (TabRebuildItem.vecGem.size() > 0) {
                	for (int j = 0; j < TabRebuildItem.vecGem.size(); j++) {
                		MainItem item2 = (MainItem) TabRebuildItem.vecGem.elementAt(j);
                		g.setColor(0xfff9f005);
                		if(item2 != null){
                			if(item.typeMaterial == Item.TYPE_NGOC_KHAM||item.typeMaterial == Item.TYPE_BUA_HUYEN_BI
                            		 || this.isTypeShop == SHOP_ANY_NGUYEN_LIEU){
                				if (item.Id == item2.Id
                                        && item.ItemCatagory == item2.ItemCatagory) {
                                    g.drawRect(this.xBegin + wOneItem / 2 + i % this.numW * wOneItem - wOneItem / 2 + 4,
                                            this.yBegin + wOneItem / 2 + i / this.numW * wOneItem - wOneItem / 2 + 4, wOneItem - 8, wOneItem - 8, true);
                				}               
                			}
                		}
                	}
                }

            } else if (this.isTypeShop == INVEN_AND_REBUILD) {
                if (TabRebuildItem.itemRe != null) {
                    if ((item.Id == TabRebuildItem.itemRe.Id
                            && item.ItemCatagory == TabRebuildItem.itemRe.ItemCatagory)
                            || (item.ItemCatagory == 7 && item.typeMaterial == 11 && TabRebuildItem.isLucky)) {
                        g.setColor(0xfff9f005);
                        g.drawRect(this.xBegin + wOneItem / 2 + i % this.numW * wOneItem - wOneItem / 2 + 4,
                                this.yBegin + wOneItem / 2 + i / this.numW * wOneItem - wOneItem / 2 + 4, wOneItem - 8, wOneItem - 8, true);
                    }
                }
            } else if (this.isTypeShop == INVEN_AND_REPLACE) {
                if (TabRebuildItem.itemFree != null) {
                    if (item.Id == TabRebuildItem.itemFree.Id
                            && item.ItemCatagory == TabRebuildItem.itemFree.ItemCatagory) {
                        g.setColor(0xfff9f005);
                        g.drawRect(this.xBegin + wOneItem / 2 + i % this.numW * wOneItem - wOneItem / 2 + 4, this.yBegin + wOneItem / 2 + i / this.numW * wOneItem - wOneItem / 2 + 4, wOneItem - 8, wOneItem - 8, true);
                    }
                }
                if (TabRebuildItem.itemPlus != null) {
                    if (item.Id == TabRebuildItem.itemPlus.Id
                            && item.ItemCatagory == TabRebuildItem.itemPlus.ItemCatagory) {
                        g.setColor(0xffd63c2d);
                        g.drawRect(this.xBegin + wOneItem / 2 + i % this.numW * wOneItem - wOneItem / 2 + 4, this.yBegin + wOneItem / 2 + i / this.numW * wOneItem - wOneItem / 2 + 4, wOneItem - 8, wOneItem - 8, true);
                    }
                }
            } else if (this.isTypeShop == INVEN_AND_WING) {
                if (TabRebuildItem.itemWing != null) {
                    if (item.Id == TabRebuildItem.itemWing.Id
                            && item.ItemCatagory == TabRebuildItem.itemWing.ItemCatagory) {
                        g.setColor(0xfff9f005);
                        g.drawRect(this.xBegin + wOneItem / 2 + i % this.numW * wOneItem - wOneItem / 2 + 4,
                                this.yBegin + wOneItem / 2 + i / this.numW * wOneItem - wOneItem / 2 + 4, wOneItem - 8, wOneItem - 8, true);

                    }
                }
            }

            // Inventory potions of types 0 and 1 show the cooldown overlay while their delay runs.
            if (item.ItemCatagory == 4) {
                if (item.typePotion < 2) {
                    if (typeTab == 0) {
                        if (Player.timeDelayPotion[item.typePotion].value > 0) {
                            g.drawRegion(AvMain.imgDelaySkill, 0, 0, wOneItem - 1, wOneItem - 1, 0,
                                    this.xBegin + wOneItem / 2 + i % this.numW * wOneItem, this.yBegin + wOneItem / 2 + i / this.numW * wOneItem, 3, false);
                        }
                    }
                }
            }
        }

        g.setColor(color[1]);

        // Grid background: one outline, then every second column and row strip starting with the
        // second, giving alternating bands.
        g.drawRect(this.xBegin, this.yBegin, wblack, wOneItem * numH, true);
        for (int i = 0; i < this.numW/2; i++) {
            g.drawRect(this.xBegin + wOneItem + wOneItem * 2 * i, this.yBegin, wOneItem, wOneItem * numH, true);
        }
        for (int i = 0; i < this.numH/2; i++) {
            g.drawRect(this.xBegin, this.yBegin + wOneItem + wOneItem * 2 * i, wblack, wOneItem, true);
        }
        
        // The frame uses the page-local index: idSelect 50 on page 1 gives 8, which with 6 columns
        // is column 2, row 1.
        if (this.idSelect > -1 && Focus == 1) {
            g.setColor(color[2]);
            g.drawRect(this.xBegin + ((this.idSelect - currentTab * 42) % this.numW) * wOneItem + 1, this.yBegin + ((this.idSelect - currentTab * 42) / this.numW) * wOneItem + 1, wOneItem - 2, wOneItem - 2, true);
            g.setColor(color[3]);
            g.drawRect(this.xBegin + ((this.idSelect - currentTab * 42) % this.numW) * wOneItem, this.yBegin + ((this.idSelect - currentTab * 42) / this.numW) * wOneItem, wOneItem, wOneItem, true);
        }
        
        mGraphics.resetTransAndroid(g);
        g.restoreCanvas();
        g.endClip();
        // The popup and its touch buttons appear only after timePaintInfo passes timeRequest and
        // while no menu or dialog is open.
        if (!GameCanvas.menu2.isShowMenu && GameCanvas.currentDialog == null && GameCanvas.subDialog == null && Focus == 1) {
            if (this.timePaintInfo > timeRequest) {
                paintPopupContent(g, false);
                if (vecListCmd != null) {
                    for (int i = 0; i < vecListCmd.size(); i++) {
                        iCommand cmd = (iCommand) vecListCmd.elementAt(i);
                        cmd.paint(g, cmd.xCmd, cmd.yCmd);
                    }
                }
            }
        }

        if (GameScreen_2.help.Step >= 0) {

            // The tutorial overlay gets the selected item, or null when there is none.
            item = (this.idSelect > -1 && this.idSelect < vec.size() && Focus == 1) ? (Item) vec.elementAt(this.idSelect) : null;
            if (!GameCanvas.menu2.isShowMenu && GameCanvas.currentDialog == null && GameCanvas.subDialog == null) {
                GameScreen_2.help.itemTabHelp(g, item, typeTab);
            }
        }
        // In the TOC mode on larger screens the selected imageId is previewed as hair, or the
        // player's current hair when nothing is selected.
        if (!GameCanvas.isSmallScreen && this.isTypeShop == TOC) {
            item = null;
            if (this.idSelect > -1 && Focus == 1) {
                item = (Item) vec.elementAt(this.idSelect);
            }
            paintHairShop(g, (item != null ? item.imageId : GameScreen_2.player.hair));
        }

        // The sell list shows the price of the record at the same index in VecItem_Sell_in_store;
        // indexes line up because case 43 adds to both lists together.
        if (!GameScreen_2.player.isSelling()
                && typeTab == 15 && idSelect >= 0 && idSelect < MainItem.VecItem_Sell_in_store.size()) {
            item_sell vec_sell = (item_sell) MainItem.VecItem_Sell_in_store.elementAt(idSelect);
            if (vec_sell != null) {
                long price_sell = vec_sell.price;
                mFont.tahoma_7_yellow.drawString(g, T.price + ": " + MainItem.getDotNumber(price_sell) + " " + T.coin, this.xBegin, this.yBegin + wOneItem * 6, 0, false);
            }
        }

    }

    @Override
    public void update() {
    	
    	if (typeTab != NORMAL && typeTab != 16 && typeTab != 9 && typeTab != 13) {
        	 currentTab = 0;
        }
    	
        if (GameScreen_2.help.Step > 0) {
            GameScreen_2.help.updateHelp();
        }
        if (Focus == 1) {
            if(listContent != null){
        	   this.listContent.moveCamera();
            }
            if (GameCanvas.isTouch) {
                list.moveCamera();
            } else {
                GameScreen_2.cameraSub.UpdateCamera();
            }
            mVector vec = null;
            if (typeTab == 0 || typeTab == 16) {
                vec = MainItem.VecInvetoryPlayer;
            } else if (typeTab == 15) {
                vec = MainItem.VecItemSell;
            } else if (typeTab == 9) {
                vec = MainItem.VecChestPlayer;
            } else if (typeTab == 12) {
                vec = MainItem.VecClanInvetory;
            } else {
                vec = vecShop;
            }
            if (vec.size() == 0) {
                Focus = 0;
                return;
            } else {
                // Past the end, touch clears the selection and its buttons while keypad moves to
                // the last entry.
                if (idSelect >= vec.size()) {
                    if (GameCanvas.isTouch) {
                        idSelect = -1;
                        this.vecListCmd = null;
                    } else {
                        idSelect = vec.size() - 1;
                    }
                }
            }
            if (this.typeTab != SHOP_BANG) {
                updateContent(vec, idSelect);
            }
        } else {
            timePaintInfo = 0;
        }
        // A selection beyond the first page while page 0 is shown is cleared.
        if (this.currentTab == 0 && this.idSelect > 42&&!isShop) {
            this.idSelect = -1;
        }
    }

    /**
     * Counts timePaintInfo up to timeRequest + 2 and calls setPaintInfo on the frame it equals
     * timeRequest. If no text is shown yet and the selected item has no content, a detail request
     * is sent for inventory tabs.
     */
    public void updateContent(mVector vec, int idSelect) {
        if (timePaintInfo < timeRequest + 2) {
            timePaintInfo++;
            if (timePaintInfo == timeRequest) {
                setPaintInfo();
            }
        }
        if (mContent == null) {
            if (idSelect >= 0 && idSelect < vec.size()) {
                Item item = ((Item) vec.elementAt(idSelect));
                if (item.ItemCatagory == 5) {
                    return;
                }
                if (item.mcontent == null) {
                    // Requests go out when timeupdateMore % 100 is 3, i.e. at counts 3, 103, 203
                    // and so on, one per 100 frames while the item still lacks content. Category 5
                    // items return before this point and send nothing.
                    if ((item.timeupdateMore % 100) == 3) {
                        if (this.typeTab == 0 || typeTab == 16) {
                            GlobalService.gI().Item_More_Info((byte) 0, (byte) item.Id);
                        }
                        item.timeupdateMore++;
                    } else {
                        item.timeupdateMore++;
                    }
                    return;
                }

                moreInfoconten = item.moreContenGem;
                mContent = item.mcontent;
                mcolor = item.mColor;
                setYCon(item);
            }
        }
    }

    @Override
    public void updatekey() {
        mVector vec = null;
        if (typeTab == 0 || typeTab == 16) {
            vec = MainItem.VecInvetoryPlayer;
        } else if (typeTab == 15) {
            vec = MainItem.VecItemSell;
        } else if (typeTab == 9) {
            vec = MainItem.VecChestPlayer;
        } else if (typeTab == 12) {
            vec = MainItem.VecClanInvetory;
        } else {
            vec = vecShop;
        }
        if (Focus == 1) {
            int idSave = idSelect;
            boolean isUpdate = false;
            if (this.listContent == null) {
            	
            	if (GameCanvas.keyMyHold[2]) {
                    idSelect -= numW;
                    GameCanvas.clearKeyHold(2);
                    isUpdate = true;
                } else if (GameCanvas.keyMyHold[8]) {
                    idSelect += numW;
                    GameCanvas.clearKeyHold(8);
                    isUpdate = true;
                }
            } else {
                if (GameCanvas.keyMyHold[2]) {
                    // Details scroll one text line per press, held between 0 and cmxLim.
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
            }
            if (GameCanvas.keyMyHold[4]) {

                // Left on the first column of page 0 leaves the grid instead of moving. Stepping
                // back to 41 or 82 moves to the previous page.
                if ((idSelect % numW == 0) && (this.currentTab == 0)) {
                    Focus = 0;
                } else {
                    idSelect -= 1;
                }
                if (currentTab == 1 && idSelect == 41) {
                    currentTab--;
                }
                if (currentTab == 2 && idSelect == 82) {
                    currentTab--;
                }
                GameCanvas.clearKeyHold(4);
                isUpdate = true;
            } else if (GameCanvas.keyMyHold[6]) {
                idSelect += 1;
                GameCanvas.clearKeyHold(6);
                isUpdate = true;
                if (TabShopNew.maxTab > 1) {
                    // Right across a multiple of 42 moves to the next page, and past the last page
                    // wraps to slot 0 of page 0: with maxTab 2, 41 to 42 shows page 1 and 83 to 84
                    // wraps.
                    if (idSelect > 0 && idSelect % 42 == 0 && ++currentTab > TabShopNew.maxTab - 1) {
                        currentTab = 0;
                        idSelect = 0;
                    }
                }
            }

            if (isUpdate) {
                this.listContent = null;
                idSelect = resetSelect(idSelect, vec.size() - 1, false);
                if (!GameCanvas.isTouch) {
                    // Any keypad move on these tabs restores the centre key to the item menu.
                    if (typeTab == 0 || typeTab == 16 || typeTab == 9 || typeTab == 15) {
                        center = cmdMenuInven;
                    }
                }
                TabScreenNew.timeRepaint = 10;
            }
            if (idSave != idSelect) {
            		// The camera goes to one row above the selection: idSelect 20 with 6 columns
            		// is row 3, so it moves to 2 * wOneItem. The popup delay restarts.
            		GameScreen_2.cameraSub.moveCamera(0, (idSelect / numW - 1) * wOneItem);
                timePaintInfo = 0;
            }

        }

        super.updatekey();
    }

    @Override
    public void setPaintInfo() {
        try {
            mContent = null;
            mSubContent = null;
            mPlusContent = null;

            mVector vec = null;
            if (typeTab == 0 || typeTab == 16) {
                vec = MainItem.VecInvetoryPlayer;
            } else if (typeTab == 15) {
                vec = MainItem.VecItemSell;
            } else if (typeTab == 9) {
                vec = MainItem.VecChestPlayer;
            } else if (typeTab == 12) {
                vec = MainItem.VecClanInvetory;
            } else {
                vec = vecShop;
            }

            if (idSelect < vec.size() && idSelect >= 0) {
                Item item = ((Item) vec.elementAt(idSelect));
                // When setNameNull reports true no popup is shown and the timer restarts.
                if (item != null && item.setNameNull()) {
                    timePaintInfo = 0;
                    return;
                }
                // Pets are also stored in MsgDialog.pet, which case 29 later reads.
                if (item.ItemCatagory == 9) {
                    MsgDialog.pet = (PetItem) item;
                    isPet = true;
                } else {
                    isPet = false;
                }

                
                name = item.itemName;
                colorName = item.colorNameItem;
                if (item.ItemCatagory == 7) {
                    MainItem material = Item.getMaterial(item.Id);
                    if (material != null) {
                        colorName = material.colorNameItem;
                        // On the sell list, materials with isSell set also show their plus text.
                        if (typeTab == 15) {
                            if (item.isSell) {
                                mPlusContent = item.mPlusContent;
                                mPlusColor = item.mPlusColor;
                            }
                        }
                    }

                }

                moreInfoconten = item.moreContenGem;
                if (item.ItemCatagory == 3 || this.typeTab == 8) {
                    mPlusContent = item.mPlusContent;
                    mPlusColor = item.mPlusColor;
                }

                this.listContent = null;
                // Line count is 1 for the name plus the content and plus lines. With hText 12 and
                // 13 lines that is 156; against hMaxContent 150 and hcmd 0 a list with 6 of scroll
                // is made. Otherwise touch gets a list without scroll range.
                int countC = 1;
                if (TabShopNew.longwidth > 0) {
                    mContent = item.mcontent;
                    mcolor = item.mColor;
                    if (item.mcontent != null) {
                        countC += mContent.length;
                    }
                    if (item.mPlusContent != null) {
                        countC += item.mPlusContent.length;
                    }
                    if (GameCanvas.hText * countC > hMaxContent - hcmd) {
                        this.listContent = new ListNew(TabShopNew.xlongwidth, ylongwidth, TabShopNew.longwidth, hMaxContent, 0, 0, GameCanvas.hText * countC - (hMaxContent - hcmd));
                    } else {
                        if (GameCanvas.isTouch) {
                            this.listContent = new ListNew(TabShopNew.xlongwidth, ylongwidth, TabShopNew.longwidth, hMaxContent, 0, 0, 0);
                        }
                    }
                    sosanh(item);
                    return;
                } else {
                    wContent = item.sizeW;
                }
                setYCon(item);

                // Horizontal anchor by column: columns 0 and 1 start the popup at the slot centre,
                // 2 to 4 centre it there, later columns end it there. Column 3 with wContent 100
                // puts x 50 left of the slot centre.
                if (idSelect % this.numW < 2) {
                    xCon = this.xBegin + wOneItem / 2 + idSelect % this.numW * wOneItem;
                } else if (idSelect % this.numW < 5) {
                    xCon = this.xBegin + wOneItem / 2 + idSelect % this.numW * wOneItem - wContent / 2;
                } else {
                    xCon = this.xBegin + wOneItem / 2 + idSelect % this.numW * wOneItem - wContent;

                }
            } else {
                // Out of range: the selection snaps to the last entry and the delay restarts.
                if (idSelect > vec.size() - 1) {
                    idSelect = vec.size() - 1;
                }
                timePaintInfo = 0;
            }
        } catch (Exception e) {
        }

    }

    /**
     * Vertical popup position. Rows in the upper half of the view put it below the slot, lifted if
     * it would reach the command bar; lower rows put it above the slot, or below it on J2ME. It
     * also sets the popup text, adds a scroll list when the text is taller than hMaxContent -
     * hcmd, and runs sosanh.
     */
    public void setYCon(Item item) {

        int rowOffset = 0;
        // Rows scrolled out of view move the half-way mark down by the same number of rows.
        if (GameScreen_2.cameraSub.yCam > 0) {
            rowOffset = GameScreen_2.cameraSub.yCam / wOneItem;
        }


        mContent = item.mcontent;

        moreInfoconten = item.moreContenGem;

        mcolor = item.mColor;
        int countC = 1;
        if (item.mcontent != null) {
            countC += mContent.length;
        }
        if (item.mPlusContent != null) {
            countC += item.mPlusContent.length;
        }

        if ((this.idSelect / this.numW) < numHPaint / 2 + rowOffset) {

            yCon = this.yBegin + wOneItem * (this.idSelect / this.numW + 1) + 2;
            // The popup is (countC + 1) text lines tall, and its bottom must stay above
            // GameCanvas.h minus hCommand plus 5.
            if (yCon - MainScreen.cameraSub.yCam + (countC + 1) * GameCanvas.hText > GameCanvas.h - (GameCanvas.hCommand - 5)) {
                yCon = GameCanvas.h - (GameCanvas.hCommand - 5) - ((countC + 1) * GameCanvas.hText - MainScreen.cameraSub.yCam);
            }

        } else {
            if (mSystem.isj2me) {
            	int idSelect1 = this.idSelect;
            	// On later pages 42 is subtracted so the row is page-local.
            	if(currentTab>0){
            		idSelect1 = idSelect1 - 42;
            	}
                yCon = this.yBegin + wOneItem * (idSelect1 / this.numW + 1) + 2;
                if (yCon - MainScreen.cameraSub.yCam + (countC + 1) * GameCanvas.hText > GameCanvas.h - (GameCanvas.hCommand - 5)) {
                    yCon = GameCanvas.h - (GameCanvas.hCommand - 5) - ((countC + 1) * GameCanvas.hText - MainScreen.cameraSub.yCam);
                }
            } else {
                // Above the slot, the popup's bottom sits 7 above the lower edge of the slot row,
                // and it is kept at least 6 below the camera top.
                yCon = yBegin + wOneItem * (idSelect / this.numW + 1) - 7 - GameCanvas.hText * countC - MainScreen.cameraSub.yCam;
                if (yCon - MainScreen.cameraSub.yCam < 6) {
                    yCon = MainScreen.cameraSub.yCam + 6;
                }
            }

        }
        // On J2ME any popup at or below a quarter of the height is moved to the middle.
        if (mSystem.isj2me) {
            if (yCon >= GameCanvas.h / 4) {
                yCon = GameCanvas.h / 2;
            }
        }
        if (GameCanvas.hText * (countC + 1) > hMaxContent - hcmd) {
            listContent = new ListNew(xCon, yCon, wContent, hMaxContent, 0, 0, GameCanvas.hText * (countC + 1) - (hMaxContent - hcmd));

        }
        sosanh(item);
    }

    /**
     * Compares inventory equipment usable by classcharItem 4 or the player's class with the
     * equipped item in the same slot. For each stat line it builds mSubContent as '+' or '-' with
     * the difference to the same stat id on the equipped item, widening wContent so the line fits.
     * Nothing is built when the equipped item has entries in moreContenGem or a different
     * type_Only_Item.
     */
    public void sosanh(Item item) {
    	if (typeTab == 0 && item.ItemCatagory == 3) {
            if (item.classcharItem == 4||item.classcharItem == GameScreen_2.player.clazz) {

                if (item.type_Only_Item < 12) {
                    byte typeItem2 = (byte) MainTemplateItem.mItem_Rotate_Tem_Equip[item.type_Only_Item];
                    Item itemclone = null;
                    if (typeItem2 == -1) {
                        // ring slot: compare with the weaker of the two equipped rings
                        itemclone = (Item) Item.VecEquipPlayer.get("3");
                        Item item2 = (Item) Item.VecEquipPlayer.get("9");
                        if (itemclone != null) {
                            if (item2 != null) {
                                int a = 0;
                                // Sums the mInfo values of both rings; the right ring is used when
                                // the left total is larger or equal, so totals 30 and 25 compare
                                // against the 25 ring and a tie uses the right one. With one ring
                                // worn, that ring is used.
                                for (int i = 0; i < itemclone.mInfo.length; i++) {
                                    a += itemclone.mInfo[i].value;
                                }
                                int b = 0;
                                for (int i = 0; i < item2.mInfo.length; i++) {
                                    b += item2.mInfo[i].value;
                                }
                                if (a >= b) {
                                    itemclone = item2;
                                }

                            }

                        } else {
                            itemclone = item2;
                        }
                    } else {
                        itemclone = (Item) Item.VecEquipPlayer.get("" + typeItem2);
                    }
                    if (itemclone != null) {
                        if (itemclone.type_Only_Item == item.type_Only_Item) {
                            if (mContent != null) {
                                if (itemclone.moreContenGem.size() <= 0) {
                                    this.mSubContent = new String[mContent.length];
                                    mSubColor = new int[mContent.length];
                                    for (int i = 0; i < this.mSubContent.length; i++) {
                                        this.mSubContent[i] = "";
                                        this.mSubColor[i] = 0;
                                        for (int j = 0; j < itemclone.mInfo.length; j++) {
                                            if (item.mInfo[i].id == itemclone.mInfo[j].id) {
                                                // A difference of 0 counts as '+'. The value shown
                                                // is Item.getPercent of the absolute difference, so
                                                // stat 12 against 15 shows '-' with 3.
                                                int a = (item.mInfo[i].value - itemclone.mInfo[j].value);

                                                if (a >= 0) {
                                                    this.mSubColor[i] = 5;
                                                    this.mSubContent[i] = "+";
                                                } else {
                                                    this.mSubContent[i] = "-";
                                                    mSubColor[i] = 6;
                                                }
                                                this.mSubContent[i] += Item.getPercent(MainItem.isPercentInfoItem[item.mInfo[i].id], CRes.abs(a));
                                                String str = (MainItem.nameInfoItem[item.mInfo[i].id] + ": " + Item.getPercent(MainItem.isPercentInfoItem[item.mInfo[i].id], item.mInfo[i].value));
                                                int w = mFont.tahoma_7_black.getWidth(str + " " + this.mSubContent[i]);
                                                // Width grows to the measured text plus 10 when the
                                                // comparison line is longer than the popup.
                                                if (this.wContent < w + 10) {
                                                    wContent = w + 10;
                                                }
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }        
	}
    
    @Override
    public void updatePointer() {
    	int contentHit = 0;
    	if(this.listContent != null){
    		if (GameCanvas.isPoint(this.listContent.x, this.listContent.y, this.listContent.maxW, this.listContent.maxH)) {
                this.listContent.update_Pos_UP_DOWN();
                contentHit++;
            }
    	}
        
        if (GameCanvas.isTouch && contentHit == 0) {
            list.update_Pos_UP_DOWN();
            MainScreen.cameraSub.yCam = list.cmx;
        }
        mVector vectmp = null;
        if (GameCanvas.isPointSelect(this.xBegin, this.yBegin, numW * wOneItem, hblack - wOne5 / 2)&&contentHit==0) {

        	// Tap to slot: with xBegin 20, yBegin 40, wOneItem 30, yCam 30 and a tap at 85, 100,
        	// the column is 65 / 30 = 2 and the row 90 / 30 = 3, giving slot 3 * 6 + 2 = 20 on the
        	// visible page.
        	int idSelectNew = (GameCanvas.px - this.xBegin) / wOneItem + ((GameCanvas.py - this.yBegin + GameScreen_2.cameraSub.yCam) / wOneItem) * numW;
        	if (typeTab == 0 || typeTab == 16) {
        		vectmp = Item.VecInvetoryPlayer;
        	} else if (typeTab == 15) {
        		vectmp = Item.VecItemSell;
        	} else if (typeTab == 9) {
        		vectmp = Item.VecChestPlayer;
        	} else if (typeTab == 13) {
        		vectmp = Item.VecPetContainer;
        	} else if (typeTab == 12) {
        		vectmp = Item.VecClanInvetory;
        	} else {
        		vectmp = vecShop;
        	}
        	if (idSelectNew >= 0 && idSelectNew < vectmp.size()) {
        		GameCanvas.isPointerSelect = false;
        		
        		// The stored selection is global. On page p it is p*42 ahead of the slot on screen,
        		// so it is shifted back before it is compared with the tapped slot.
        		int idS = idSelect - currentTab * 42;
        		// A second tap on the selected slot acts when there is no side panel: the item
        		// menu for storage tabs, clan icons and typeTab 13, wing creation in WING, or the
        		// buy prompt otherwise.
        		if (idSelectNew == idS) {
        			if (TabShopNew.longwidth == 0) {
        				if (typeTab == 0 || typeTab == 16 || typeTab == 9 || typeTab == 15 || typeTab==12
        						|| ((typeTab == 8) && (isTypeShop == SHOP_BANG))
        						|| typeTab==13) {
        					cmdMenuInven.perform();
        				}
        				else if(isTypeShop == WING){
        					cmdCreateWing.perform();
        				}
        				else {
        					cmdHoiMua.perform();
        				}
        			}
        		} else {
        			timePaintInfo = 0;
        			// The first tap stores the global index. Slot 42 on page 0 and 84 on page 1
        			// lie past the page and clear the selection; shop tabs keep the raw slot
        			// because they are not paged.
        			idSelect = currentTab * 42 + idSelectNew;

        			
        			if (currentTab == 0 && idSelect == 42) {
        				idSelect = -1;
        			}
        			if (currentTab == 1 && idSelect == 84) {
        				idSelect = -1;
        			}
        			if (currentTab == 3 && idSelect == 126) {
        				idSelect = -1;
        			}
        			if(this.isShop){
        				idSelect=idSelectNew;
        			}
        			// Touch buttons and hcmd are rebuilt for the new selection and the old details
        			// list is dropped.
        			cmdListBig();
        			this.listContent = null;
        		}
        		if (Focus != 1) {
        			Focus = 1;
        		}
        	} else {
        		// A tap on a slot with no entry clears the selection and the popup.
        		idSelect = -1;
        		timePaintInfo = 0;
        		this.listContent = null;
        	}
        }
        if (vecListCmd != null && Focus == 1 && timePaintInfo > timeRequest) {
            for (int i = 0; i < vecListCmd.size(); i++) {
                iCommand cmd = (iCommand) vecListCmd.elementAt(i);
                cmd.updatePointer();
            }

        }
        super.updatePointer();
    }

    /**
     * Builds the popup buttons for the touch side-panel layout from doMenu, in rows of two: 5
     * commands need (5 + 1) / 2 = 3 rows, so hcmd becomes 3 * iCommand.hButtonCmd. Outside that
     * layout nothing changes; with no valid selection hcmd becomes 0.
     */
    public void cmdListBig() {
        if (TabShopNew.longwidth > 0 && GameCanvas.isTouch) {
            hcmd = 0;
            mVector vec = null;
            if (typeTab == 0 || typeTab == 16) {
                vec = Item.VecInvetoryPlayer;
            } else if (typeTab == 15) {
                vec = Item.VecItemSell;
            } else if (typeTab == 9) {
                vec = Item.VecChestPlayer;
            } else {
                vec = vecShop;
            }
            if (idSelect >= 0 && idSelect < vec.size()) {
                setPosCmd(vecListCmd = doMenu((Item) vec.elementAt(idSelect)));
                hcmd = (vecListCmd.size() + 1) / 2 * iCommand.hButtonCmd;
            }
        }
    }

    /**
     * Swaps in a new list for a shop tab. removeAllElements runs on whatever vector vecShop held,
     * which for a tab built over a global list is that global list.
     */
    public void setVecShop(mVector vec) {
        vecShop.removeAllElements();
        vecShop = vec;
    }
}
