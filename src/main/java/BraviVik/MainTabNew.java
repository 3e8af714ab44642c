/*
 * Lays out and paints a tabbed panel screen and its item detail popups. The constructor turns the
 * screen size into a grid cell size (wOneItem) and the geometry of the main panel, the tab column,
 * the money box and, on wide touch screens, a side panel. Much of that geometry is static and
 * shared by every instance, so a constructor must run, for example through gI(), before any paint
 * method. paintTab draws the frame, tab icons and money. paintPopupContent then draws the item
 * text and icons either in the side panel (paintContentNew) or in a floating box (paintContent).
 * updateCMD drives the popup's single command, using a position that paintContent caches on its
 * first paint.
 */
package BraviVik;

import CLib.mFont;
import CLib.mGraphics;
import CLib.mImage;
import CLib.mSystem;
import CLib.mVector;

import GameObjects.Item;
import GameObjects.MainItem;
import GameObjects.PetItem;
import GameObjects.Player;

import GameScreen.GameScreen_2;
import GameScreen.LoginScreen;
import GameScreen.PaintInfoGameScreen;
import GameScreen.TabScreenNew;

import Main.GameCanvas;

import Model.AvMain;
import Model.InfocontenNew;
import Model.T;

/**
 * Each entry of the tab list passed to paintTab is cast to this type, and its typeTab picks its
 * icon. init, setPaintInfo, setNameCmd, setYCon and keypress have empty bodies here and can be
 * overridden.
 */
public class MainTabNew extends AvMain {

    public boolean isSetpostCMD;
    public boolean isTabHopNguyenLieu;
    public boolean isUPgradeMedal;
    /**
     * Tab type codes. paintTab uses a tab's code as the row of its 16-pixel icon in the imgTab[3]
     * strip, so INFO is the row at y 16.
     */
    public static final byte INFO = 1;
    public static final byte MY_INFO = 2;
    public static final byte SKILLS = 3;
    public static final byte QUEST = 4;
    public static final byte CHAT = 5;
    public static final byte GOLD = 6;
    public static final byte CONFIG = 7;
    public static final byte SHOP = 8;
    public static final byte CHEST = 9;
    public static final byte REBUILD = 10;
    public static final byte FUNCTION = 11;
    public static final byte CLAN_INVENTORY = 12;
    public static final byte PET_KEEPER = 13;
    public static final byte IMFO_VANTIEU = 14;
    public static final byte SELLITEM = 15;
    public static final byte INVEN_AND_STORE = 16;
    public static final byte OTHER_PLAYER_STORE = 17;
    /**
     * These share values with TAB and INFO, so a byte alone cannot tell INVENTORY from TAB.
     */
    public static final byte INVENTORY = 0;
    public static final byte EQUIP = 1;
    /**
     * Tabs whose typeTab is above this value are drawn with the icon of the tab doing the
     * painting.
     */
    public static byte maxTypeTab = 13;
    /**
     * paintTab reads this as this.Focus, which is different from its Focus parameter (the selected
     * tab index). When it is 0, or on touch, the selected icon wobbles. Without touch, a value of
     * 0 also outlines the selected cell.
     */
    public static byte Focus = 0;
    public static final byte TAB = 0;

    public static MainTabNew instance;

    /**
     * Lazy, unsynchronised singleton. Its creation runs the constructor, which overwrites the
     * shared static layout, and so does every other instance built later.
     */
    public static MainTabNew gI() {

        if (instance == null) {
            instance = new MainTabNew();
        }
        return instance;
    }
    /**
     * Palette that the paint code indexes directly: color[0], color[2], color[3] and color[10].
     * The COLOR_ codes below are not indexes into it; they are inputs to setTextColor and
     * setTextColorName.
     */
    public static int[] color = new int[]{-5727870, -4543854, -477112, -1315861, -5859456, -3689060, -4807282, -9411756, -1845826, -5267575, -460632};
    public static final byte COLOR_WHITE = 0;
    public static final byte COLOR_BLUE = 1;
    public static final byte COLOR_YELLOW = 2;
    public static final byte COLOR_VIOLET = 3;
    public static final byte COLOR_ORANGE = 4;
    public static final byte COLOR_GREEN = 5;
    public static final byte COLOR_RED = 6;
    public static final byte COLOR_BLACK = 7;
    public static final byte COLOR_GREY = 8;
    /**
     * wblack and hblack size the inner content area. wbackground and hbackground count the
     * 32-pixel background tiles, plus one for a partial tile; for example, a width of 320 gives 11
     * columns.
     */
    public static int wblack;
    public static int hblack;
    public static int wbackground;
    public static int hbackground;
    public static mImage img_arenaIcn;
    public static mImage img_pkIcn;
    public static mImage img_skIcn;
    /**
     * Caps the height of a popup. The constructor sets it to the screen height minus two command
     * bars, or on wide touch screens to the panel height minus one cell and padding.
     */
    public static int hMaxContent = 0;
    public static int timePaintInfo;
    public static boolean is320 = false;

    /**
     * wOneItem is the side of a grid cell in pixels. wOne5 is a fifth of it, used as padding; 26
     * gives 5.
     */
    public static byte wOne5,wOneItem=20;
    /**
     * Slots read by the paint code: 0 is the screen background tile, 1 the frame and selected-tab
     * tile, 2 the inner area tile, 3 the tab icon strip, 4 the money icons and 12 the side panel
     * and popup tile.
     */
    public static mImage[] imgTab = new mImage[15];

    iCommand cmdBack;
    mImage imgStarRebuild;
    public byte typeTab;
    int xBegin;
    int yBegin;
    public boolean isClan = false;
    public boolean isPet = false;
    public ListNew listContent = null;
    public boolean isCreate_medal = false;
    public int xpos_cmd = 0;
    public int ypos_cmd = 0;

    /**
     * Worked example, a 480x320 touch screen with hCommand 24. wOneItem is 26 and wOne5 is 5.
     * Columns are 480/26 = 18, capped to 9. The height is 256 - 12 + 12 = 256, giving 9 rows
     * capped to 8. wSmall is 8*26 - 15 = 193, and hSmall is 8*26 + 5 = 213, trimmed to 212.
     * Because w >= 380, longwidth is 170, hMaxContent is 212 - 31 = 181 and xTab is (480 - 234 -
     * 170)/2 = 38.
     */
    public MainTabNew() {
        // Touch takes precedence with 26, then width at least 240 gives 24. Otherwise wOneItem
        // keeps whatever value the static already holds, 20 at first. A screen shorter than 240
        // pixels caps it at 24 either way.
        if (GameCanvas.isTouch) {
            wOneItem = 26;
        } else if (GameCanvas.w >= 240) {
            wOneItem = 24;
        }
        if (GameCanvas.h < 240 && wOneItem > 24) {
            wOneItem = 24;
        }

        hMaxContent = GameCanvas.h - GameCanvas.hCommand * 2;
        wOne5 = (byte) (wOneItem / 5);
        // The +1 covers the partial tile at the right and bottom edges.
        wbackground = GameCanvas.w / 32 + 1;
        hbackground = GameCanvas.h / 32 + 1;

         // Number of whole cells across the screen, at most 9. One of them goes to the tab column
         // in the wSmall formula.
         int twOneItem = GameCanvas.w / wOneItem;
        if (twOneItem > 9) {
            twOneItem = 9;
        }
        // Four fifths of the height minus half a command bar; touch screens get that half bar
        // back.
        int height = GameCanvas.h / 5 * 4 - GameCanvas.hCommand / 2;
        if (GameCanvas.isTouch) {
            height += GameCanvas.hCommand / 2;
        }
        int thOneItem = height / wOneItem;
        if (thOneItem > 8) {
            thOneItem = 8;
        }
        // Panel width: every column but the tab column, less three paddings; small screens get one
        // padding back.
        wSmall = (twOneItem - 1) * wOneItem - wOne5 * 3 + (GameCanvas.isSmallScreen ? wOne5 : 0);
        hSmall = thOneItem * wOneItem + wOne5;
        // Forces hSmall even by dropping a pixel, for example 213 becomes 212.
        if (hSmall % 2 != 0) {
            hSmall--;
        }

        // Only touch screens wider than 315 pixels get a side panel (longwidth > 0). Elsewhere
        // longwidth keeps its value, 0 at first, and paintPopupContent then falls back to floating
        // popups. yTab is still the default 0 here, so ylongwidth is h/5.
        if (GameCanvas.isTouch) {
            if (GameCanvas.w >= 380) {
                longwidth = 170;
                timeRequest = 5;
                hMaxContent = hSmall - wOneItem - wOne5;
                xTab = (GameCanvas.w - wOneItem * twOneItem - longwidth) / 2;
                xlongwidth = GameCanvas.w - xTab - longwidth;
                ylongwidth = yTab + GameCanvas.h / 5;
            } else if (GameCanvas.w > 315) {
                // Between 316 and 379 pixels wide, the layout fixes the panel at 7 columns. It
                // also moves LoginScreen.indexInfoLogin from 1 to 2.
                is320 = true;
                if (LoginScreen.indexInfoLogin == 1) {
                    LoginScreen.indexInfoLogin = 2;
                }
                wSmall = wOneItem * 7 - wOne5 * 3;
                longwidth = 130;
                timeRequest = 5;
                hMaxContent = hSmall - wOneItem - wOne5;
                xlongwidth = GameCanvas.w - xTab - longwidth + 5;
                ylongwidth = yTab + GameCanvas.h / 5;
                twOneItem = 8;
            }
        }
        // is320 is static and is never reset, so once set it also applies to later instances. That
        // layout pins the panel near the left edge and gives the side panel all the remaining
        // width.
        if (is320) {

            xTab = -5;
            xlongwidth = xTab + wSmall + wOneItem + wOne5 * 2;
            longwidth = GameCanvas.w - xlongwidth;
        } else {
            // Centres the tab column, the panel columns and the side panel as one block; with the
            // numbers above this gives xTab = 38.
            xTab = (GameCanvas.w - twOneItem * wOneItem - longwidth) / 2;
        }
        yTab = 0;
        // Tile counts that the frame loops in paintTab use.
        numWSmall = wSmall / 32;
        numHSmall = hSmall / 32;
        // Rounds the inner area down to whole cells, and leaves one row for the title. With wSmall
        // 193, hSmall 212 and cell 26, this gives 7*26 = 182 by (8-1)*26 = 182.
        wblack = wSmall / wOneItem * wOneItem;
        hblack = (hSmall / wOneItem - 1) * wOneItem;
        numWBlack = wblack / 32;
        numHBlack = hblack / 32;
        // The money box is 66 pixels wide near the right edge. On touch it is kept at least 112
        // pixels from that edge.
        xMoney = GameCanvas.w - (xTab - 9) - 72;
        if (GameCanvas.isTouch && xMoney > GameCanvas.w - 112) {
            xMoney = GameCanvas.w - 112;
        }
        yMoney = 5;
        if (GameCanvas.isSmallScreen) {
            yMoney = 2;
        }
        xChar = 0;
        yChar = GameCanvas.h / 10 - 21;
        if (GameCanvas.isSmallScreen) {
            yChar += 4;
        }
        // Size of the focus cell, capped at 32, the tile size.
        sizeFocus = wOne5 + wOneItem;
        if (sizeFocus > 32) {
            sizeFocus = 32;
        }

    }
    /**
     * Instance layout filled in by the constructor. paintTab, paintContent and setPosCmd read it.
     */
    public int numWSmall, numHSmall, numWBlack, numHBlack, wSmall, hSmall, xTab, yTab, xMoney, yMoney, xChar, yChar, sizeFocus;

    /**
     * Clears the sub camera every time, but only switches screens on touch devices. AllInfo and
     * shopNpc go back to their lastScreen unless it is null or one of those two screens, and then
     * fall back to the game screen. foodPet returns to any non-null lastScreen. Any other current
     * screen, and every non-touch device, stays where it is.
     */
    public void backTab() {
        GameScreen_2.cameraSub.setAll(0, 0, 0, 0);
        if (GameCanvas.isTouch) {
            if (GameCanvas.currentScreen == GameCanvas.AllInfo) {
                if (GameCanvas.AllInfo.lastScreen != null && GameCanvas.AllInfo.lastScreen != GameCanvas.AllInfo && GameCanvas.AllInfo.lastScreen != GameCanvas.shopNpc) {
                    GameCanvas.AllInfo.lastScreen.Show();
                } else {
                    GameCanvas.game.Show();
                }
            } else if (GameCanvas.currentScreen == GameCanvas.shopNpc) {
                if (GameCanvas.shopNpc.lastScreen != null && GameCanvas.shopNpc.lastScreen != GameCanvas.AllInfo && GameCanvas.shopNpc.lastScreen != GameCanvas.shopNpc) {
                    GameCanvas.shopNpc.lastScreen.Show();
                } else {
                    GameCanvas.game.Show();
                }
            } else if (GameCanvas.currentScreen == GameCanvas.foodPet) {
                if (GameCanvas.foodPet.lastScreen != null) {
                    GameCanvas.foodPet.lastScreen.Show();
                } else {
                    GameCanvas.game.Show();
                }
            }

        }
    }

    /**
     * Resets translation first so the hair preview lands at screen coordinates: centred
     * horizontally, a tenth of the height plus 15 down, with dx passed through.
     */
    public void paintHairShop(mGraphics g, int dx) {
        GameCanvas.resetTrans(g);
        GameScreen_2.player.paintShowHairPlayer(g, GameCanvas.hw, GameCanvas.h / 10 + 15, dx);
    }

    /**
     * Paints in layers, each over the previous ones: background, money box, panel frame, title,
     * player info, money, selected tab cell, tab icons and badges, inner area, then the optional
     * side panel. The parameters Focus and isClan hide the fields of the same name, so the
     * selected row comes from the argument.
     */
    public void paintTab(mGraphics g, String title, int Focus, mVector vTabs, boolean isClan) {
        int maxTab = vTabs.size();
        if (GameCanvas.lowGraphic) {

            // Low graphics mode swaps every tiled image for a solid rectangle taken from colorLow
            // by index.
            paintRectLowGraphic(g, 0, 0, GameCanvas.w, GameCanvas.h, 0);//bg
            paintRectLowGraphic(g, xMoney, yMoney, 66, 32, 1);
            paintRectLowGraphic(g, xTab + wOneItem + wOne5 * 2, yTab + GameCanvas.h / 5, wSmall, hSmall, 1);
        } else {

            for (int i = 0; i < wbackground; i++) {
                for (int j = 0; j < hbackground; j++) {
                    g.drawImage(imgTab[0], i * 32, j * 32, 0, false);
                }
            }
            // Three tiles 22 pixels apart form the 66-pixel money box.
            for (int i = 0; i < 3; i++) {
                g.drawImage(imgTab[1], i * 22 + xMoney, yMoney, 0, false);
            }
            // Only the border cells of the panel frame are drawn. The last column and row are
            // snapped to the panel's right and bottom edge by subtracting 32, so they overlap the
            // previous tile instead of spilling past it. With wSmall 193, numWSmall is 6 and the
            // last column sits at offset 161, not 192.
            for (int i = 0; i <= numWSmall; i++) {
                for (int j = 0; j <= numHSmall; j++) {
                    if (i == 0 || i == numWSmall || j == numHSmall || j == 0) {
                        if (i == numWSmall) {
                            if (j == numHSmall) {
                                g.drawImage(imgTab[1], xTab + wOneItem + wOne5 * 2 + wSmall - 32, yTab + GameCanvas.h / 5 + hSmall - 32, 0, false);
                            } else {
                                g.drawImage(imgTab[1], xTab + wOneItem + wOne5 * 2 + wSmall - 32, yTab + j * 32 + GameCanvas.h / 5, 0, false);
                            }
                        } else if (j == numHSmall) {
                            g.drawImage(imgTab[1], i * 32 + xTab + wOneItem + wOne5 * 2, yTab + GameCanvas.h / 5 + hSmall - 32, 0, false);
                        } else {
                            g.drawImage(imgTab[1], i * 32 + xTab + wOneItem + wOne5 * 2, yTab + j * 32 + GameCanvas.h / 5, 0, false);
                        }
                    }
                }
            }
        }

        AvMain.Font3dWhite(g, title, xTab + wOneItem + wOne5 * 2 + wSmall / 2, yTab + GameCanvas.h / 5 + wOneItem / 2 - 7 + 1, 2);
        // Small screens draw the player info in the black font, others in white.
        GameScreen_2.infoGame.paintInfoPlayer(g, 0, 0, !GameCanvas.isSmallScreen, GameCanvas.isSmallScreen ? mFont.tahoma_7_black : mFont.tahoma_7_white);

        // Two 14x14 icons, from rows 0 and 14 of imgTab[4], sit beside the two money values.
        if (!GameCanvas.isSmallScreen) {
            g.drawRegion(imgTab[4], 0, 0, 14, 14, 0, xMoney + 4, yMoney + 2, 0, false);
            g.drawRegion(imgTab[4], 0, 14, 14, 14, 0, xMoney + 4, yMoney + 17, 0, false);
        } else {
            g.drawRegion(imgTab[4], 0, 0, 14, 14, 0, xMoney + 4, yMoney + 2, 0, false);
            g.drawRegion(imgTab[4], 0, 14, 14, 14, 0, xMoney + 4, yMoney + 17, 0, false);

        }
        // Clan mode shows the clan's coin and gold, and only when the player has a clan. Otherwise
        // it shows the player's own, both formatted by getDotNumber.
        if (isClan) {
            PaintInfoGameScreen.fraEvent.drawFrame(10, xMoney - 2 - 10, yMoney + 4 + 6, 0, 3, g);
            if (GameScreen_2.player.myClan != null) {
                mFont.tahoma_7_white.drawString(g, MainItem.getDotNumber(GameScreen_2.player.myClan.coin), xMoney + 17 + 2, yMoney + 3, 0, false);
                mFont.tahoma_7_white.drawString(g, MainItem.getDotNumber(GameScreen_2.player.myClan.gold), xMoney + 17 + 2, yMoney + 15 + 3, 0, false);
            }
        } else {
            mFont.tahoma_7_white.drawString(g, MainItem.getDotNumber(GameScreen_2.player.coin), xMoney + 17 + 2, yMoney + 3, 0, false);
            mFont.tahoma_7_white.drawString(g, MainItem.getDotNumber(GameScreen_2.player.gold), xMoney + 17 + 2, yMoney + 15 + 3, 0, false);
        }
        if (GameCanvas.lowGraphic) {
            // The selected tab's cell sits Focus rows below the panel top, with the argument Focus
            // as the row.
            paintRectLowGraphic(g, xTab + wOne5, yTab + GameCanvas.h / 5 + wOneItem * Focus, wOne5 + wOneItem, wOneItem, 1);
        } else {
            // The cell is wOne5 + wOneItem wide, and one region wider than the 32-pixel tile would
            // read past it, so it is split in two. With 26 + 5 = 31 the single-region branch runs.
            if (wOne5 + wOneItem > 32) {
                g.drawRegion(imgTab[1], 0, 0, wOneItem, wOneItem, 0, xTab + wOne5, yTab + GameCanvas.h / 5 + wOneItem * Focus, 0, false);
                g.drawRegion(imgTab[1], 0, 0, wOne5, wOneItem, 0, xTab + wOne5 + wOneItem, yTab + GameCanvas.h / 5 + wOneItem * Focus, 0, false);
            } else {
                g.drawRegion(imgTab[1], 0, 0, wOne5 + wOneItem, wOneItem, 0, xTab + wOne5, yTab + GameCanvas.h / 5 + wOneItem * Focus, 0, false);
            }
        }
        if (!GameCanvas.isTouch && this.Focus == 0) {
            g.setColor(color[3]);
            g.drawRect(xTab + wOne5 + 1, yTab + GameCanvas.h / 5 + wOneItem * Focus + 1, wOne5 + wOneItem - 3, wOneItem - 5, false);
        }

        g.setColor(color[0]);
        
        // Unselected tabs get an outline. The selected one gets dx = (gameTick/2) % 3 - 1, which
        // cycles through -1, 0 and 1; for example, gameTick 10 gives 5 % 3 - 1 = 1.
        for (int i = 0; i < maxTab; i++) {
            int dx = 0;
            MainTabNew tab = (MainTabNew) vTabs.elementAt(i);
            if (i != Focus) {
                g.drawRect(xTab + wOne5, yTab + GameCanvas.h / 5 + wOneItem * i, wOne5 + wOneItem, wOneItem, false);
            } else if (this.Focus == 0 || GameCanvas.isTouch) {
                dx = (GameCanvas.gameTick / 2) % 3 - 1;
            }
            // tabs with an unknown type borrow this tab's icon
            byte iconType = tab.typeTab;
            if (iconType > maxTypeTab) {
                iconType = typeTab;
            }
            // The icon row is iconType*16 in the imgTab[3] strip, drawn at the centre of the tab's
            // cell and shifted by dx.
            g.drawRegion(imgTab[3], 0, iconType * 16, 16, 16, 0, xTab + wOne5 + wOne5 / 2 + wOneItem / 2 + dx, yTab + GameCanvas.h / 5 + wOneItem / 2 + wOneItem * i, 3, false);
            // Badges appear only while there are points to spend. MY_INFO alternates frames 0 and
            // 1 and SKILLS frames 2 and 3, switching every 4 ticks.
            if (tab.typeTab == MY_INFO && Player.diemTiemNang > 0) {
                PaintInfoGameScreen.fralevelup.drawFrame(GameCanvas.gameTick / 4 % 2, xTab + wOne5 + wOne5 / 2 + wOneItem + dx - 4, yTab + GameCanvas.h / 5 + wOneItem + wOneItem * i - 6, 0, 3, g);
            } else if (tab.typeTab == SKILLS && Player.diemKyNang > 0) {
                PaintInfoGameScreen.fralevelup.drawFrame(GameCanvas.gameTick / 4 % 2 + 2, xTab + wOne5 + wOne5 / 2 + wOneItem + dx - 4, yTab + GameCanvas.h / 5 + wOneItem + wOneItem * i - 6, 0, 3, g);
            }
        }

        // The inner area starts one cell below the panel top and one extra padding in. It uses the
        // same edge snapping as the frame.
        if (GameCanvas.lowGraphic) {
            paintRectLowGraphic(g, xTab + wOneItem + wOne5 * 3, yTab + GameCanvas.h / 5 + wOneItem, wblack, hblack, 2);
        } else {
            for (int i = 0; i <= numWBlack; i++) {
                for (int j = 0; j <= numHBlack; j++) {
                    if (i == numWBlack) {
                        if (j == numHBlack) {
                            g.drawImage(imgTab[2], xTab + wOneItem + wOne5 * 3 + wblack - 32, yTab + GameCanvas.h / 5 + wOneItem + hblack - 32, 0, false);
                        } else {
                            g.drawImage(imgTab[2], xTab + wOneItem + wOne5 * 3 + wblack - 32, yTab + GameCanvas.h / 5 + wOneItem + j * 32, 0, false);
                        }
                    } else if (j == numHBlack) {
                        g.drawImage(imgTab[2], xTab + wOneItem + wOne5 * 3 + i * 32, yTab + GameCanvas.h / 5 + wOneItem + hblack - 32, 0, false);
                    } else {
                        g.drawImage(imgTab[2], xTab + wOneItem + wOne5 * 3 + i * 32, yTab + GameCanvas.h / 5 + wOneItem + j * 32, 0, false);
                    }
                }
            }
        }
        // Drawn only when a side panel exists (longwidth > 0).
        if (longwidth > 0) {
            GameCanvas.resetTrans(g);
            if (GameCanvas.lowGraphic) {
                paintRectLowGraphic(g, xlongwidth, ylongwidth, longwidth, hSmall, 4);
            } else {
                int numLongWidth = longwidth / 32;
                int numHeight = hSmall / 32;
                for (int i = 0; i <= numLongWidth; i++) {
                    for (int j = 0; j <= numHeight; j++) {
                        if (i == numLongWidth) {
                            if (j == numHeight) {
                                g.drawImage(imgTab[12], xlongwidth + longwidth - 32, ylongwidth + hSmall - 32, 0, false);
                            } else {
                                g.drawImage(imgTab[12], xlongwidth + longwidth - 32, ylongwidth + j * 32, 0, false);
                            }
                        } else if (j == numHeight) {
                            g.drawImage(imgTab[12], xlongwidth + i * 32, ylongwidth + hSmall - 32, 0, false);
                        } else {
                            g.drawImage(imgTab[12], xlongwidth + i * 32, ylongwidth + j * 32, 0, false);
                        }
                    }
                }
            }
            // A dashed line one cell below the side panel's top: 4-pixel dashes every 6 pixels, in
            // whatever colour g currently holds.
            for (int i = xlongwidth; i < xlongwidth + longwidth; i += 6) {
                g.fillRect(i, ylongwidth + wOneItem, 4, 1, false);
            }
        }
    }
    /**
     * Static side panel geometry, all 0 without a side panel; paintPopupContent branches on
     * longwidth. The touch layouts lower timeRequest from 15 to 5.
     */
    public static int xlongwidth, ylongwidth, longwidth = 0;
    public static int timeRequest = 15;
    public String nameTab = "";

    public void init() {
    }

    public void setPaintInfo() {
    }

    public void setNameCmd(String caption) {
    }

    /**
     * Places the commands along the bottom of the side panel. One is centred; two go at the
     * quarter and three-quarter marks. More go in a two-column grid whose rows stack upward so the
     * last row is at the bottom, and an odd last command is centred on that row. For example, with
     * num 4 outside is320, commands 0 and 1 sit 45 pixels above the panel bottom and 2 and 3 sit
     * 15 above. The local ypos_cmd hides the field, which stays untouched.
     */
    public void setPosCmd(mVector vCmd) {
        if (vCmd == null) {
            return;
        }
        int num = vCmd.size();
        if (num == 0) {
            return;
        }
        int ypos_cmd = ylongwidth + hSmall;
        int xpos_cmd1 = xlongwidth;
        iCommand cmd;
        if (num == 1) {
            cmd = (iCommand) vCmd.elementAt(0);
            // The is320 layout uses the fraButton2 frame, 10-pixel offsets and 22-pixel rows. The
            // other layout passes no frame and uses 15 and 30.
            if (is320) {
                cmd.setPos(xpos_cmd1 + longwidth / 2, ypos_cmd -10, PaintInfoGameScreen.fraButton2, cmd.caption);
            } else {
                cmd.setPos(xpos_cmd1 + longwidth / 2, ypos_cmd -15, null, cmd.caption);
            }
        } else if (num == 2) {
            cmd = (iCommand) vCmd.elementAt(0);
            if (is320) {
                cmd.setPos(xpos_cmd1 + longwidth / 4, ypos_cmd-10, PaintInfoGameScreen.fraButton2, cmd.caption);
            } else {
                cmd.setPos(xpos_cmd1 + longwidth / 4, ypos_cmd -15, null, cmd.caption);
            }
            cmd = (iCommand) vCmd.elementAt(1);
            if (is320) {
                cmd.setPos(xpos_cmd1 + longwidth / 4 * 3 + 2, ypos_cmd -10, PaintInfoGameScreen.fraButton2, cmd.caption);
            } else {
                cmd.setPos(xpos_cmd1 + longwidth / 4 * 3 + 2, ypos_cmd -15, null, cmd.caption);
            }

        } else {
            for (int i = 0; i < num; i++) {
                cmd = (iCommand) vCmd.elementAt(i);
                if (i == num - 1 && num % 2 == 1) {
                    if (is320) {
                        cmd.setPos(xpos_cmd1 + longwidth / 2, ypos_cmd - 10, PaintInfoGameScreen.fraButton2, cmd.caption);
                    } else {
                        cmd.setPos(xpos_cmd1 + longwidth / 2, ypos_cmd - 15 - (num - 1) / 2 * 30 + (i / 2) * 30, null, cmd.caption);}
                } else {
                    if (is320) {
                        cmd.setPos(xpos_cmd1 + longwidth / 4 + i % 2 * (longwidth / 2 + 2), ypos_cmd - 10 - (num - 1) / 2 * 22 + (i / 2) * 22, PaintInfoGameScreen.fraButton2, cmd.caption);
                    } else {
                        cmd.setPos(xpos_cmd1 + longwidth / 4 + i % 2 * (longwidth / 2 + 2), ypos_cmd - 15 - (num - 1) / 2 * 30 + (i / 2) * 30, null, cmd.caption);
                    }
                }
            }
        }

    }
    /**
     * The popup's single command. paintContent draws it, and updateCMD moves it and fires it.
     */
    public iCommand cmd;// lenh cmd

    /**
     * A cached position counts as set only when both coordinates are non-zero, so it is unused
     * until paintContent has stored it. On keys, slot 5 is cleared before perform, so one press
     * fires the command once.
     */
    public void updateCMD() {
        if (cmd != null) {
            if (xpos_cmd != 0 && ypos_cmd != 0) {
                cmd.setPos(xpos_cmd, ypos_cmd, PaintInfoGameScreen.fraButton, cmd.caption);
            }
            if (GameCanvas.isTouch) {
                cmd.updatePointer();
            } else {
                if (GameCanvas.keyMyPressed[5]) {
                    GameCanvas.keyMyPressed[5] = false;
                    cmd.perform();
                }
            }
        }
    }

    @Override
    public void update() {
        updateCMD();
    }
    public String[] mContent;
    public int[] mPlusColor;
    public String[] mSubContent;
    public int[] mSubColor;
    /**
     * Read in step with mContent; when non-null it needs an entry for each index of mContent.
     */
    public int[] mcolor;// mang so luong mau
    /**
     * Popup width. xCon and yCon are its top-left corner, and name and colorName its title.
     */
    public int wContent;// do rong cua bang
    public int xCon, yCon;
    public String name;
    public int colorName;

    @Override
    public void keypress(int keyCode) {
    }

    /**
     * Each entry later draws an upgrade effect and, when idimage is not -1, a material icon, in a
     * row 15 pixels apart.
     */
    public void setinfoContennew(int idcode, int idimage) {
        InfocontenNew infoItem = new InfocontenNew(idcode, idimage);
        moreInfoconten.addElement(infoItem);
    }

    public void setYCon(MainItem item) {
    }

    /**
     * Floating popup at xCon, yCon. The line count is the mContent length (1 when null), plus the
     * mPlusContent length, plus one row for icons when there are info entries but no plus lines.
     * The height is (lines + 1) * hText + 8, capped at hMaxContent; for example, 5 lines with
     * icons and hText 12 gives 7*12 + 8 = 92.
     */
    public void paintContent(mGraphics g, boolean desItem) {// ham dung cho viec veebangr ra man chinh
        TabScreenNew.timeRepaint = 10;
        // Opens the clip to the whole screen in untranslated coordinates so the frame can be
        // painted. saveCanvas pairs with the restoreCanvas after the tiles.
        g.setClip(-g.getTranslateX(), -g.getTranslateY(),GameCanvas.w,GameCanvas.h);
        mGraphics.resetTransAndroid(g);
        g.saveCanvas();
        g.ClipRec(-g.getTranslateX(), -g.getTranslateY(),GameCanvas.w,GameCanvas.h);
        int yPostDesContent = 1;
        if (mContent != null) {
            yPostDesContent = mContent.length;
        }
        if (mPlusContent != null) {
            yPostDesContent = yPostDesContent + mPlusContent.length;
        }

        if (moreInfoconten != null && moreInfoconten.size() > 0 && (mPlusContent == null)) {
            yPostDesContent = yPostDesContent + 1;
        }
        int heightDescription = (yPostDesContent + 1) * GameCanvas.hText + 8;

        if (heightDescription > MainTabNew.hMaxContent) {
            heightDescription = MainTabNew.hMaxContent;
        }
        // A popup that would cross the right edge is re-centred horizontally instead.
        if (xCon + wContent > GameCanvas.w) {
            xCon = GameCanvas.w / 2 - (wContent / 2);
        }
        int yCon1 = this.yCon;
        // Two fills, a 1-pixel outer border and then the body, sit under the tile frame.
        g.setColor(color[10]);
        g.fillRect(xCon - 1, yCon1 - 1, wContent + 2, heightDescription + 2, true);
        g.setColor(color[2]);
        g.fillRect(xCon, yCon1, wContent + 1, heightDescription + 1, true);

        if (GameCanvas.lowGraphic) {
            paintRectLowGraphic(g, xCon, yCon1, wContent, heightDescription, 4);
        } else {
            int numW = wContent / 32;
            int numH = heightDescription / 32;
            for (int i = 0; i <= numW; i++) {
                for (int j = 0; j <= numH; j++) {
                    if (i == numW) {
                        if (j == numH) {
                            g.drawImage(imgTab[12], xCon + wContent - 32, yCon1 + heightDescription - 32, 0, true);
                        } else {
                            g.drawImage(imgTab[12], xCon + wContent - 32, yCon1 + j * 32, 0, true);
                        }
                    } else if (j == numH) {
                        g.drawImage(imgTab[12], xCon + i * 32, yCon1 + heightDescription - 32, 0, true);
                    } else {
                        g.drawImage(imgTab[12], xCon + i * 32, yCon1 + j * 32, 0, true);
                    }
                }
            }
        }
        g.restoreCanvas();
        // Text is clipped to the inside of the frame, 1 pixel in from each side.
        g.setClip(xCon + 1, yCon1 + 1, wContent - 2, heightDescription - 2);
        // On j2me with no mContent, the title is pushed 4 pixels lower.
        if (!desItem && name != null) {
            int yName = yCon1 + 2;
            if (mContent == null) {
                if (mSystem.isj2me) {
                    yName += 4;
                }
            }
            paintNameItem(g, xCon + wContent / 2, yName, wContent, name, colorName);
        }

        g.saveCanvas();
        // The second clip starts 14 pixels down so body text cannot cover the title row.
        g.ClipRec(xCon + 1, yCon1 + 14, wContent - 2, heightDescription - 15);
        // List mode clips to hMaxContent and scrolls the body by translating it up by
        // listContent.cmx.
        if (!desItem && listContent != null) {
            g.setClip(xCon, GameCanvas.hText + yCon1, wContent, hMaxContent - GameCanvas.hText - 20);
            g.translate(0, -listContent.cmx);
        }
        if (mPlusContent != null) {
            for (int j = 0; j < mPlusContent.length; j++) {

                // Each plus line advances yCon1 first, so the first one is drawn a row below the
                // top.
                yCon1 += GameCanvas.hText;
                setTextColor(mPlusColor[j]).drawString(g, mPlusContent[j], xCon + 4, yCon1 + 2, 0, true);

            }
        }

        int xIcon = 20;
        int yinfo = yCon1;
        // With no plus lines, the icons get a row of their own.
        if (mPlusContent == null && moreInfoconten.size() > 0) {
            yinfo += GameCanvas.hText;
        }
        for (int k = 0; k < moreInfoconten.size(); k++) {
            InfocontenNew infoditem = (InfocontenNew) moreInfoconten.elementAt(k);

            if (infoditem != null) {
                // With plus lines, the icons follow the first one, its width estimated at 5 pixels
                // a character plus 7. A 10-character line with k = 1 gives xCon + 4 + 50 + 3 + 15
                // = xCon + 72. A single plus line moves them down by one row.
                if (mPlusContent != null) {
                    Item.eff_UpLv.paintUpgradeEffect(xCon + 4 + mPlusContent[0].length() * 5 + 3 + k * 15, yinfo - GameCanvas.hText / 2 + (mPlusContent.length == 1 ? GameCanvas.hText : 0), 13, 13, g, 0);
                } else {
                    Item.eff_UpLv.paintUpgradeEffect(xCon + xIcon + k * 15, yinfo + GameCanvas.hText - 8, 13, 13, g, 0);
                }
                if (infoditem.idimage != -1) {
                    MainItem material = Item.getMaterial(infoditem.idimage);
                    if (material != null) {
                        if (mPlusContent != null && mPlusContent[0] != null) {
                            material.paintItem_notnum(g, xCon + 4 + mPlusContent[0].length() * 5 + 3 + k * 15 + 1, yinfo - GameCanvas.hText / 2 + 1 + (mPlusContent.length == 1 ? GameCanvas.hText : 0), 21, 1, 0);
                        } else {
                            material.paintItem_notnum(g, xIcon + xCon + k * 15, yinfo + GameCanvas.hText - 7, 21, 1, 0);
                        }
                    } else {
                        // While getMaterial returns null, no icon is drawn and the id is passed to
                        // Item.put_Material.
                        Item.put_Material(infoditem.idimage);
                    }
                }
            }
        }
        // Line i is drawn i + 1 rows below yinfo. Its sub text starts 5 pixels after the measured
        // width of the line and reads mSubColor at the same index.
        if (mContent != null) {
            for (int i = 0; i < mContent.length; i++) {
                if (mContent[i] != null) {
                    mFont f;
                    if (mcolor != null) {
                        f = setTextColor(mcolor[i]);
                    } else {
                        f = mFont.tahoma_7_white;
                    }

                    f.drawString(g, mContent[i], xCon + 4, yinfo + 2 + GameCanvas.hText * (i + 1), 0, true);
                    if (mSubContent != null) {
                        int addxpos = f.getWidth(mContent[i]) + 5;
                        setTextColor(mSubColor[i]).drawString(g, mSubContent[i], xCon + addxpos + 4, yinfo + (i + 1) * GameCanvas.hText + 2, 0, true);
                    }
                }

            }

        } else if (desItem == false) {
            if (name != null) {
                int yName = yinfo + 2;
                if (mContent == null) {
                    if (mSystem.isj2me) {
                        yName += 4;
                    }
                }
                paintNameItem(g, xCon + wContent / 2, yName, wContent, name, colorName);
            }
        } else {
            if (name != null) {
                paintNameItem(g, xCon + wContent / 2, yinfo + GameCanvas.hText / 4, wContent, name, colorName);
            }
        }

        // The command goes at the bottom right. Its first drawn position is cached in xpos_cmd and
        // ypos_cmd so that updateCMD can move it there for touch and key handling.
        if (cmd != null) {
            cmd.paint(g, xCon + wContent - iCommand.wButtonCmd / 2, yinfo + heightDescription - iCommand.hButtonCmd);
            if (xpos_cmd == 0 || ypos_cmd == 0) {
                xpos_cmd = xCon + wContent - iCommand.wButtonCmd / 2;
                ypos_cmd = yinfo + heightDescription - iCommand.hButtonCmd;
            }
        }
        // Unwinds in reverse order: translation, the saved canvas, the clip, then the global
        // translation.
        mGraphics.resetTransAndroid(g);
        g.restoreCanvas();
        g.endClip();
        GameCanvas.resetTrans(g);
    }
    public String[] mPlusContent = null;
    /**
     * setinfoContennew appends to this list. Both popup painters read it on every frame.
     */
    public mVector moreInfoconten = new mVector("MainTabNew moreInfoconten");

    /**
     * Same content as paintContent, but inside the fixed side panel, using longwidth and hSmall.
     * The local ylongwidth copies the static one, so moving it down line by line never moves the
     * panel itself.
     */
    public void paintContentNew(mGraphics g, boolean desItem) {// ham dung cho viec veebangr ra man chinh
        TabScreenNew.timeRepaint = 10;
        GameCanvas.resetTrans(g);
        int ylongwidth = MainTabNew.ylongwidth;
        int xc = xlongwidth + 1;
        int yc = ylongwidth + 1;
        int wc = longwidth - 2;
        int hc = hSmall - 2;
        boolean isList = false;
        // The title sits in the top cell. List mode widens the clip to the full panel width from
        // just below the title down to hMaxContent.
        if (!desItem) {
            paintNameItem(g, xlongwidth + longwidth / 2, ylongwidth + wOneItem / 2 - 5, longwidth, name, colorName);
            if (listContent != null) {
                g.setClip(xlongwidth, ylongwidth + wOneItem + 2, longwidth, hMaxContent - wOneItem - 2);
                isList = true;
                hc = hMaxContent - wOneItem - 2;
                wc = longwidth;
                xc = xlongwidth;

                yc = ylongwidth + wOneItem + 2;
            }
            // The first plus line adds hText, so it lands at wOneItem + hText/4 below the panel
            // top, just under the title cell.
            ylongwidth += wOneItem - GameCanvas.hText + GameCanvas.hText / 4;
            
        }
         
        // Sets the body clip with setClip and also through saveCanvas and ClipRec; the
        // restoreCanvas and endClip at the end undo both.
        g.setClip(xc, yc, wc, hc);
            g.saveCanvas();
            g.ClipRec(xc, yc, wc, hc);
        if (isList) {
            g.translate(0, -listContent.cmx);
        }
        if (mPlusContent != null) {
            for (int j = 0; j < mPlusContent.length; j++) {
                ylongwidth += GameCanvas.hText;
                 
                setTextColor(mPlusColor[j]).drawString(g, mPlusContent[j], xlongwidth + 4, ylongwidth + 2, 0, true);
                
            }
              
        }
        int yinfo = ylongwidth;
        if (mPlusContent == null && moreInfoconten.size() > 0) {
            yinfo += GameCanvas.hText;
        }
        for (int k = 0; k < moreInfoconten.size(); k++) {
            InfocontenNew infoditem = (InfocontenNew) moreInfoconten.elementAt(k);
            if (infoditem != null) {

                if (mPlusContent != null) {
                    Item.eff_UpLv.paintUpgradeEffect(xlongwidth + 4 + mPlusContent[0].length() * 5 + 3 + k * 15, yinfo - GameCanvas.hText / 2 + (mPlusContent.length == 1 ? GameCanvas.hText : 0), 13, 13, g, 0);
                } else {
                    Item.eff_UpLv.paintUpgradeEffect(xlongwidth + 20 + k * 15, yinfo - GameCanvas.hText / 2 + GameCanvas.hText, 13, 13, g, 0);
                }
                if (infoditem.idimage != -1) {
                    MainItem material = Item.getMaterial(infoditem.idimage);
                    if (material != null) {
                        if (mPlusContent != null && mPlusContent[0] != null) {
                            material.paintItem_notnum(g, xlongwidth + 4 + mPlusContent[0].length() * 5 + 3 + k * 15 + 1, yinfo - GameCanvas.hText / 2 + 1 + (mPlusContent.length == 1 ? GameCanvas.hText : 0), 21, 1, 0);
                        } else {
                            material.paintItem_notnum(g, xlongwidth + 20 + k * 15, yinfo - GameCanvas.hText / 2 + GameCanvas.hText + 1, 21, 1, 0);
                        }
                    } else {
                        Item.put_Material(infoditem.idimage);
                    }
                }
            }
        }
        if (mContent != null) {
            // When isPet is set and MsgDialog.pet exists, the pet's details replace the mContent
            // lines.
            PetItem pet = MsgDialog.pet;
            if (!isPet || pet == null) {
                for (int i = 0; i < mContent.length; i++) {
                    
                    if (mContent[i] != null) {
                        mFont f;
                        if (mcolor != null) {
                            f = setTextColor(mcolor[i]);
                        } else {
                            f = mFont.tahoma_7_white;
                        }

                        f.drawString(g, mContent[i], xlongwidth + 4, yinfo + 2 + GameCanvas.hText * (i + 1), 0, true);
                        if (mSubContent != null) {
                            int addxpos = f.getWidth(mContent[i]) + 5;
                            setTextColor(mSubColor[i]).drawString(g, mSubContent[i], addxpos + xlongwidth + 4, yinfo + (i + 1) * GameCanvas.hText + 2, 0, true);
                        }
                    }
                }
            } else {
                // pet details replace the plain content lines
                int xbd = xlongwidth + 4;
                int yinfoItem = yinfo + GameCanvas.hText;
                // Experience is stored in tenths of a percent: 537 prints as 53,7%.
                mFont.tahoma_7_white.drawString(g, T.level + pet.LvItem + " + " + pet.experience / 10 + "," + pet.experience % 10 + "%", xbd, yinfoItem + 2, 0, true);
                yinfoItem += GameCanvas.hText;
                // Age is in hours, split into days and hours: 50 gives 2d 2h.
                int dintice = pet.age / 24;
                int dv = pet.age % 24;
                // Subtracts the value of getTimeItemFashion() divided by 60000 from
                // timeDefaultItemFashion. The red line appears only while the result is positive.
                int mt = (int) (pet.timeDefaultItemFashion - pet.getTimeItemFashion() / 60000L);
                if (mt > 0) {
                    mFont.tahoma_7_red.drawString(g, T.sudungsau + " " + PaintInfoGameScreen.getStringTime(mt), xbd, yinfoItem + 2, 0, true);
                    yinfoItem += GameCanvas.hText;
                }
                mFont.tahoma_7_white.drawString(g, T.tuoi + dintice + "d" + " " + dv + "h", xbd, yinfoItem + 2, 0, true);
                yinfoItem += GameCanvas.hText;
                if (pet.petAttack != null) {
                    setTextColor(Item.colorInfoItem[pet.petAttack.id]).drawString(g, Item.nameInfoItem[pet.petAttack.id] + ": " + pet.petAttack.value + "-" + pet.petAttack.maxDam, xbd, yinfoItem + 2, 0, true);
                }
                // The row advances even when petAttack is null, which leaves a blank line.
                yinfoItem += GameCanvas.hText;
                mFont.tahoma_7_white.drawString(g, T.choan + ": " + pet.growpoint + "/" + pet.maxgrow, xbd, yinfoItem + 2, 0, true);
                yinfoItem += GameCanvas.hText;
                // One row for each name in T.mKynangPet, so pet.mvaluetiemnang needs at least that
                // many entries.
                for (int i = 0; i < T.mKynangPet.length; i++) {
                    mFont.tahoma_7_white.drawString(g, T.mKynangPet[i] + ": " + pet.mvaluetiemnang[i] + "/" + pet.maxtiemnang, xbd, yinfoItem + 2, 0, true);
                    yinfoItem += GameCanvas.hText;
                }

                // Only info entries with id above 6 are listed, each formatted by getPercent
                // according to its isPercentInfoItem flag.
                for (int i = 0; i < pet.mInfo.length; i++) {
                    if (pet.mInfo[i].id > 6) {
                        String info = Item.nameInfoItem[pet.mInfo[i].id] + ": " + MainItem.getPercent(PetItem.isPercentInfoItem[pet.mInfo[i].id], pet.mInfo[i].value);
                        setTextColor(Item.colorInfoItem[pet.mInfo[i].id]).drawString(g, info, xbd, yinfoItem + 2, 0, true);
                        yinfoItem += GameCanvas.hText;
                    }
                }
            }
        } else if (desItem) {
            mFont.tahoma_7b_white.drawString(g, name, xlongwidth + longwidth / 2, yinfo + wOneItem / 2 - 5, 2, true);
        }
            
        mGraphics.resetTransAndroid(g);
        g.restoreCanvas();
        g.endClip();
        GameCanvas.resetTrans(g);
    }

    public static void paintNameItem(mGraphics g, int xS, int yPlus, int width, String name, int color) {
        if (mFont.tahoma_7b_black.getWidth(name) <= width) {
            setTextColorName(color).drawString(g, name, xS, yPlus, 2, true);
        } else {
            // The split is cached in nameCur and namePaint and rebuilt only when the trimmed name
            // changes.
            if (nameCur.compareTo(name.trim()) != 0) {
                getTextName(name);
            }
            mFont f = setTextColor(color);
            f.drawString(g, namePaint[0], xS, yPlus - 6, 2, true);
            f.drawString(g, namePaint[1], xS, yPlus + 6, 2, true);
        }
    }
    /**
     * Static cache shared by every caller of paintNameItem.
     */
    static String nameCur = "";
    static String[] namePaint = new String[2];

    /**
     * Words 0 to length/2 go on the first line and the rest on the second, with no trailing
     * spaces. Five words, for example "a b c d e", give "a b c" and "d e". A single word leaves
     * the second line empty.
     */
    public static void getTextName(String name) {
        nameCur = name.trim();
        namePaint = new String[2];
        for (int i = 0; i < namePaint.length; i++) {
            namePaint[i] = "";
        }
        String[] tmp = mFont.split(nameCur, " ");
        for (int i = 0; i < tmp.length; i++) {
            if (i <= tmp.length / 2) {
                namePaint[0] += tmp[i];
                if (i < tmp.length / 2) {
                    namePaint[0] += " ";
                }
            } else {
                namePaint[1] += tmp[i];
                if (i < tmp.length - 1) {
                    namePaint[1] += " ";
                }
            }
        }
    }

    /**
     * Codes 20 to 49 fold onto 0 to 9 by their last digit, so 35 gives green. Any other value,
     * including 9 and 10, falls back to white.
     */
    public static mFont setTextColor(int color) {
        if (color >= 20 && color < 30) {
            color -= 20;
        } else if (color >= 30 && color < 40) {
            color -= 30;
        } else if (color >= 40 && color < 50) {
            color -= 40;
        }
        mFont f = null;
        switch (color) {
            case COLOR_WHITE:
                f = mFont.tahoma_7_white;
                break;
            case COLOR_YELLOW:
                f = mFont.tahoma_7_yellow;
                break;
            case COLOR_ORANGE:
                f = mFont.tahoma_7_orange;
                break;
            case COLOR_BLUE:
                f = mFont.tahoma_7_blue;
                break;
            case COLOR_GREEN:
                f = mFont.tahoma_7_green;
                break;
            case COLOR_VIOLET:
                f = mFont.tahoma_7_violet;
                break;
            case COLOR_RED:
                f = mFont.tahoma_7_red;
                break;
            case COLOR_BLACK:
                f = mFont.tahoma_7_black;
                break;
            case COLOR_GREY:
                f = mFont.tahoma_7_gray;
                break;
            default:
                f = mFont.tahoma_7_white;
        }
        return f;
    }

    /**
     * Same folding as setTextColor, but with bold fonts. COLOR_RED has no case here, so 6, 26, 36
     * and 46 get the default bold white. Grey uses the regular grey font.
     */
    public static mFont setTextColorName(int color) {
        if (color >= 20 && color < 30) {
            color -= 20;
        } else if (color >= 30 && color < 40) {
            color -= 30;
        } else if (color >= 40 && color < 50) {
            color -= 40;
        }
        mFont f = null;
        switch (color) {
            case COLOR_WHITE:
                f = mFont.tahoma_7b_white;
                break;
            case COLOR_YELLOW:
                f = mFont.tahoma_7b_yellow;
                break;
            case COLOR_ORANGE:
                f = mFont.tahoma_7b_orange;
                break;
            case COLOR_BLUE:
                f = mFont.tahoma_7b_blue;
                break;
            case COLOR_GREEN:
                f = mFont.tahoma_7b_green;
                break;
            case COLOR_VIOLET:
                f = mFont.tahoma_7b_violet;
                break;
            case COLOR_BLACK:
                f = mFont.tahoma_7b_black;
                break;
            case COLOR_GREY:
                f = mFont.tahoma_7_gray;
                break;
            default:
                f = mFont.tahoma_7b_white;
        }
        return f;
    }

    /**
     * index is a position in colorLow and must be between 0 and 4. The paint code uses 0 for the
     * background, 1 for the money box, panel and tab cell, 2 for the inner area and 4 for the side
     * panel and popups.
     */
    public static void paintRectLowGraphic(mGraphics g, int x, int y, int w, int h, int index) {
        g.setColor(colorLow[index]);
        g.fillRect(x, y, w, h, false);
    }
    static int[] colorLow = {-2701394, -6517641, -9411756, -7832985, -11844807};

    /**
     * Uses the side panel when one exists (longwidth > 0), otherwise a floating box at xCon, yCon.
     */
    public void paintPopupContent(mGraphics g, boolean desItem) {
        if (longwidth > 0) {
            paintContentNew(g, desItem);
        } else {
            paintContent(g, desItem);
        }
    }
}
