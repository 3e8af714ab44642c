/*
 * Shows one clan's details in a centred panel drawn over the previous screen, and handles that
 * clan's commands. setInfoClan must be called first: it stores the clan, runs updateShow to wrap
 * the slogan and rules text and size the scroll range, and builds the soft-key commands for the
 * chosen type. commandPointer dispatches command ids to server requests through GlobalService, to
 * input dialogs, or to popup menus whose entries call back into it. The static isUpdateThongTin
 * flag is shared with the rest of the program; while it is true, the next update() re-runs
 * updateShow.
 */
package GameScreen;

import CLib.mFont;
import CLib.mGraphics;
import CLib.mImage;
import CLib.mVector;

import GameObjects.MainClan;
import GameObjects.MainItem;
import GameObjects.ObjectData;

import BraviVik.InputDialog;
import BraviVik.ListNew;
import BraviVik.iCommand;

import Main.GameCanvas;

import Model.MainImage;
import Model.T;
import Model.mCamera;

import netcommand.global.GlobalService;

public class Clan_Screen extends MainScreen {

    /**
     * Type passed to setInfoClan: MY_CLAN builds the full member menu, while VIEW_CLAN only gives
     * a left button that lists the members.
     */
    public static final byte MY_CLAN = 0;
    public static final byte VIEW_CLAN = 1;
    byte type;
    int wScreen;
    int hScreen;
    int xbegin;
    int ybegin;
    /**
     * Static, so setting it anywhere re-lays out whichever Clan_Screen is being updated;
     * updateShow clears it.
     */
    public static boolean isUpdateThongTin = true;
    MainClan clanShow;
    mCamera cam = new mCamera();

    ListNew list;
    String[] mnoiquy;
    String[] mslogan;
    iCommand cmdXemList;
    iCommand cmdXinvao;
    iCommand cmdMenu;
    iCommand cmdGopXu;
    iCommand cmdGopLuong;
    iCommand cmdInfoMySeft;
    iCommand cmdChucNang;
    iCommand cmdChangeSlogan;
    iCommand cmdChangeNoiQuy;
    iCommand cmdRoiClan;
    iCommand cmdChatBang;
    iCommand cmdInvenClan;
    iCommand cmdPhongcap;
    iCommand cmdThongBao;
    iCommand cmdClose;
    InputDialog inputDialog;
    /**
     * Frame order for icons that hold three 18-pixel frames, played forward and back as 0,1,2,1.
     */
    public byte[] frameicon = {0, 1, 2, 1};
    /**
     * Index into frameicon, not a frame row; paint advances it every 6 game ticks and wraps at the
     * array length.
     */
    public byte frameClan = 0;

    /**
     * Khởi tạo 1 màn hình Menu Clan
     */
    public Clan_Screen() {
        // On touch devices the bottom button height is reserved, and is subtracted from both the
        // clip height and the scroll range.
        if (GameCanvas.isTouch) {
            hTouch = iCommand.hButtonCmd;
        }
        // Default panel size; updateShow may later enlarge it to 220.
        init(180);
    }

    /**
     * Field initializers run before the constructor body, so this zero does not undo the value set
     * in the constructor.
     */
    int hTouch = 0;

    /**
     * Makes a square of side hScreen, clamps each axis to the canvas size minus 20, then centres
     * it. Example: on a 240x160 canvas, init(180) gives wScreen 180, hScreen 140, xbegin 30 and
     * ybegin 10.
     */
    public void init(int hScreen) {
        this.wScreen = hScreen;
        this.hScreen = hScreen;
        if (this.hScreen > GameCanvas.h - 20) {
            this.hScreen = GameCanvas.h - 20;
        }
        if (this.wScreen > GameCanvas.w - 20) {
            this.wScreen = GameCanvas.w - 20;
        }
        xbegin = GameCanvas.hw - this.wScreen / 2;
        ybegin = GameCanvas.hh - this.hScreen / 2;
    }

    @Override
    public void Show(MainScreen lastscreen) {
        super.Show(lastscreen);
        // Closes any dialog still open, such as the wait dialog from a request that led here.
        GameCanvas.end_Dialog();
    }

    public void setInfoClan(MainClan info, byte _type) {
        type = _type;
        clanShow = info;
        // With no clan there is nothing to draw, so the screen before this one is restored; this
        // needs lastScreen already set by Show.
        if (clanShow == null) {
            lastScreen.Show(lastScreen.lastScreen);
            return;
        }
        // Must run before the touch positions below, because updateShow may call init(220) and
        // move xbegin and ybegin.
        updateShow();
        cmdClose = new iCommand(T.close, -1, this);
        cmdXemList = new iCommand(T.xemdanhsach, 2, this);

        if (_type == VIEW_CLAN) {
            cmdXemList.caption = T.thanhvien;
            left = cmdXemList;
        } else if (_type == MY_CLAN) {
            cmdMenu = new iCommand(T.menu, 0, this);

            cmdGopXu = new iCommand(T.gop + T.coin, 3, this);
            cmdGopLuong = new iCommand(T.gop + T.gem, 4, this);
            cmdInfoMySeft = new iCommand(T.info + " " + T.banthan, 6, this);
            cmdChucNang = new iCommand(T.chucnang, 7, this);
            cmdChangeSlogan = new iCommand(T.doiSlogan, 8, this);
            cmdChangeNoiQuy = new iCommand(T.doiNoiquy, 9, this);
            // Uses command id 2, so performing it sends the same member-list request as
            // cmdXemList.
            cmdPhongcap = new iCommand(T.phonghacap, 2, this);
            cmdRoiClan = new iCommand(T.roiclan, 11, this);
            cmdChatBang = new iCommand(T.chattoanbang, 12, this);
            cmdThongBao = new iCommand(T.doithongbao, 13, this);
            cmdInvenClan = new iCommand(T.tabhanhtrang + " " + T.clan, 14, this);
            left = cmdMenu;

        }
        right = cmdClose;
        // Touch layout: the left command is centred at the bottom of the panel and close becomes
        // an icon at the top-right corner.
        if (GameCanvas.isTouch) {
            left.setPos(xbegin + wScreen / 2, ybegin + hScreen - iCommand.hButtonCmd / 2 - 4, PaintInfoGameScreen.fraButton, left.caption);
            right.setPos(xbegin + wScreen - 12, ybegin + 10, PaintInfoGameScreen.fraCloseMenu, "");

        }
    }

    @Override
    public void commandPointer(int id, int subID) {
        switch (id) {
            // Close: returns to the screen this one was shown over.
            case -1:
                lastScreen.Show(lastScreen.lastScreen);
                break;
            case 0: {
                //menu;
                mVector menus = new mVector("Clan_Screen menu");
                if (type == VIEW_CLAN) {
                    menus.addElement(cmdXemList);
                    menus.addElement(cmdXinvao);
                } else if (type == MY_CLAN) {
                    // The clan may have been removed since the screen opened; the menu is then
                    // skipped and the player is told.
                    if (GameScreen_2.player.myClan == null || GameScreen_2.player.myClan.isRemove) {
                        lastScreen.Show(lastScreen.lastScreen);
                        GameCanvas.start_Ok_Dialog(T.bankhongconclan);
                        return;
                    }
                    menus.addElement(cmdXemList);
                    menus.addElement(cmdInfoMySeft);
                    menus.addElement(cmdChatBang);

                    // Only members for whom getChucNang() is true get the management functions and
                    // the clan inventory.
                    if (GameScreen_2.player.myClan.getChucNang()) {
                        menus.addElement(cmdChucNang);
                        menus.addElement(cmdInvenClan);
                    }
                    menus.addElement(cmdGopXu);
                    menus.addElement(cmdGopLuong);
                    // Members whose chucvu equals 0x7f get no leave entry; case 7 tests the same
                    // value to pick the full management menu.
                    if (GameScreen_2.player.myClan.chucvu != (byte) 0x7f) {
                        menus.addElement(cmdRoiClan);
                    }
                }
                GameCanvas.menu2.startAt(menus, 2, T.chucnang, false, null);
                break;
            }
            case 1: {//xin vào
                // Request code 0 with the shown clan's id; the dialog is shown at once, without
                // waiting for a reply.
                GlobalService.gI().ChucNang_Clan((byte) 0, clanShow.IdClan);
                GameCanvas.start_Ok_Dialog(T.dagoidangky);
                break;
            }
            case 2: {//danh sách
                // Request code 13 fetches the member list; the wait dialog's close command has id
                // -1 and no listener.
                GlobalService.gI().ChucNang_Clan((byte) 13, clanShow.IdClan);
                GameCanvas.start_Wait_Dialog(T.danglaydulieu, new iCommand(T.close, -1));
                break;
            }
            case 3: {
                //Góp xu
                inputDialog = new InputDialog();
                // The dialog's OK command carries id 5 and subID 6; case 4 uses subID 7 for gems,
                // and case 5 forwards the subID as the kind byte.
                inputDialog.setinfo(T.nhapsoxumuongop, new iCommand(T.gop, 5, 6, this), true, T.gop + T.coin);
                GameCanvas.currentDialog = inputDialog;
                break;
            }
            case 4: {
                inputDialog = new InputDialog();
                inputDialog.setinfo(T.nhapsoluongmuongop, new iCommand(T.gop, 5, 7, this), true, T.gop + T.gem);
                GameCanvas.currentDialog = inputDialog;
                break;
            }
            // Text that is not a number, or that overflows an int, is quietly ignored, and so are
            // zero and negative amounts. Example: "1500" in the coin dialog sends (6, 1500).
            case 5: {
                //ok gop
                int n;
                try {
                    n = Integer.parseInt(inputDialog.tfInput.getText());
                } catch (Exception e) {
                    break;
                }
                if (n > 0) {
                    GlobalService.gI().gop_Xu_Luong_Clan((byte) subID, n);
                    GameCanvas.start_Ok_Dialog(T.pleaseWait);
                }
                break;
            }
            case 6: {//info bản thân
                GlobalService.gI().info_Mem_Clan((byte) 14, GameScreen_2.player.name);
                GameCanvas.start_Wait_Dialog(T.danglaydulieu, new iCommand(T.close, -1));
                break;
            }
            case 7: {//Chức năng
                if (GameScreen_2.player.myClan == null || GameScreen_2.player.myClan.isRemove) {
                    lastScreen.Show(lastScreen.lastScreen);
                    GameCanvas.start_Ok_Dialog(T.bankhongconclan);
                    return;
                }
                // The 0x7f rank gets a submenu; every other rank with functions goes straight to
                // cmdPhongcap, which runs id 2.
                if (GameScreen_2.player.myClan.chucvu == (byte) 0x7f) {
                    mVector menus = new mVector("Clan_Screen menu2");
                    menus.addElement(cmdPhongcap);
                    menus.addElement(cmdChangeSlogan);
                    menus.addElement(cmdChangeNoiQuy);
                    menus.addElement(cmdThongBao);
                    GameCanvas.menu2.startAt(menus, 2, T.chucnang, false, null);
                } else {
                    cmdPhongcap.perform();
                }
                break;
            }
            case 8: {
                inputDialog = new InputDialog();
                // Cases 8, 9 and 13 all open the same text dialog whose OK id is 10; subID 16, 17
                // or 2 tells case 10 which text to replace.
                inputDialog.setinfo(T.nhapthongtindoi, new iCommand(T.change, 10, 16, this), false, T.change + " " + T.slogan);//set slogan
                GameCanvas.currentDialog = inputDialog;
                break;
            }
            case 9: {
                inputDialog = new InputDialog();
                inputDialog.setinfo(T.nhapthongtindoi, new iCommand(T.change, 10, 17, this), false, T.change + " " + T.noiquy);//noi quy
                GameCanvas.currentDialog = inputDialog;
                break;
            }
            case 10: {//change slogan,noiquy,thongbao
                String txt = inputDialog.tfInput.getText();
                // Only null is skipped, so an empty string is still sent.
                if (txt != null) {
                    GlobalService.gI().Change_Slo_NoiQuy_Clan((byte) subID, txt);
                    GameCanvas.start_Ok_Dialog(T.pleaseWait);
                }
                break;
            }
            case 11:
                // Asks for confirmation first; its OK command runs case 15.
                GameCanvas.start_Left_Dialog(T.hoiroiClan, new iCommand(T.roiclan, 15, this));
                break;
            case 15: {//rời clan
                // Sends the leave request (code 18, own name) and returns to the previous screen
                // without waiting for a reply.
                GlobalService.gI().Delete_Mem_Clan((byte) 18, GameScreen_2.player.name);
                lastScreen.Show(lastScreen.lastScreen);//quay lại
                break;
            }
            case 14: {//Lấy hành trang
                // Requests the clan inventory with code 21; the reply is handled elsewhere.
                GlobalService.gI().InvenClan((byte) 21);
                GameCanvas.start_Ok_Dialog(T.pleaseWait);
                break;
            }
            case 13: {//change thong bao
                inputDialog = new InputDialog();
                inputDialog.setinfo(T.nhapthongtindoi, new iCommand(T.change, 10, 2, this), false, T.change + " " + T.thongbao);//thong bao
                GameCanvas.currentDialog = inputDialog;
                break;
            }
            case 12:
                // Opens the clan chat tab, then the chat input dialog.
                GameCanvas.msgchat.addNewChat(T.tabBangHoi, "", "", (byte) 0, true);
                GameCanvas.start_Chat_Dialog();
                break;


        }
    }

    @Override
    public void paint(mGraphics g) {
        if (lastScreen != null) {
            lastScreen.paint(g);
        }
        // The panel is drawn only while this is the current screen, so another screen shown on top
        // of it is not covered.
        if (GameCanvas.currentScreen == this) {
            GameCanvas.resetTrans(g);
            int y = ybegin;
            int x = xbegin;

            paintFormList(g, x, y, wScreen, hScreen, T.clan);
            y = ybegin + GameCanvas.hCommand + 2;
            // Clips to the content area between the title bar and the bottom buttons; translating
            // by -yCam scrolls the text inside it.
            g.setClip(xbegin, y, this.wScreen, hScreen - GameCanvas.hCommand - hTouch - 5);
            g.saveCanvas();
            g.ClipRec(xbegin, y, this.wScreen, hScreen - GameCanvas.hCommand - hTouch - 5);
            g.translate(0, -cam.yCam);
            Font3dWhite(g, clanShow.name, xbegin + wScreen / 2, y + 4, 2);
            y += GameCanvas.hText + GameCanvas.hText / 2;
            mFont.tahoma_7b_white.drawString(g, T.bieutuong, x + 5, y, 0, true);
            //icon clan-----------------
            MainImage icon = ObjectData.getImageIconClan(clanShow.IdIcon);
            if (icon.img != null) {
                // Integer division, so any image height from 54 to 71 counts as a strip of three
                // 18-pixel frames; other icons are drawn as one still image.
                if (mImage.getImageHeight(icon.img.image) / 18 == 3) {
                    if (GameCanvas.gameTick % 6 == 0) {
                        frameClan = (byte) ((frameClan + 1) % (frameicon.length == 0 ? 1 : frameicon.length));
                    }
                    g.drawRegion(icon.img, 0, frameicon[frameClan] * 18, 18, 18, 0, xbegin + 75, y + 6, 3, true);
                } else {
                    g.drawImage(icon.img, xbegin + 75, y + 6, 3, true);
                }
            }
            mFont.tahoma_7b_white.drawString(g, clanShow.shortName, xbegin + 83, y, 0, true);
            y += GameCanvas.hText;
            // ptLv is held in tenths of a percent; for example 237 prints as "+23,7%".
            mFont.tahoma_7b_white.drawString(g, T.level + clanShow.Lv + " +" + clanShow.ptLv / 10 + "," + clanShow.ptLv % 10 + "%    " + T.hang + ": " + clanShow.hang, x + 5, y, 0, true);
            y += GameCanvas.hText;
            mFont.tahoma_7b_white.drawString(g, T.members + clanShow.numMem + "/" + clanShow.maxMem, x + 5, y, 0, true);
            y += GameCanvas.hText;
            String thuLinh = T.mChucVuClan[0] + ": " + clanShow.nameThuLinh;
            mFont.tahoma_7b_white.drawString(g, thuLinh, x + 5, y, 0, true);
            y += GameCanvas.hText;
            //begin paint slogan;
            int yy = y;
            // y follows yy inside the loop, so an empty slogan leaves y where it was.
            for (int i = 0; i < mslogan.length; i++) {
                mFont.tahoma_7_white.drawString(g, mslogan[i], x + 5, yy, 0, true);
                yy += GameCanvas.hText;
                y = yy;
            }
            mFont.tahoma_7b_white.drawString(g, T.quyxu + MainItem.getDotNumber(clanShow.coin), x + 5, y, 0, true);
            y += GameCanvas.hText;
            mFont.tahoma_7b_white.drawString(g, T.quyngoc + MainItem.getDotNumber(clanShow.gold), x + 5, y, 0, true);
            //Thanh tich
            if (clanShow.mthanhtich != null) {
                for (int i = 0; i < clanShow.mthanhtich.length; i++) {
                    // Each achievement row is 20 pixels, with 5 more after the list; updateShow
                    // adds the same amounts so the scroll range matches.
                    y += 20;
                    MainImage icon1 = ObjectData.getImageIconArCheClan((short) clanShow.mthanhtich[i].id);
                    if (icon1.img != null) {
                        g.drawImage(icon1.img, xbegin + 14, y + 5, 3, true);
                    }
                    mFont.tahoma_7_yellow.drawString(g, clanShow.mthanhtich[i].num + "", xbegin + 21, y + 4, 2, true);
                    mFont.tahoma_7b_white.drawString(g, ": " + clanShow.mthanhtich[i].nameThanhTich, xbegin + 27, y, 0, true);
                }
                y += 5;
            }

            //noi quy
            y += GameCanvas.hText;
            yy = y;
            // Last block; nothing after it moves y, so it only runs until the clip ends.
            for (int i = 0; i < mnoiquy.length; i++) {
                mFont.tahoma_7_white.drawString(g, mnoiquy[i], x + 5, yy, 0, true);

                yy += GameCanvas.hText;
            }

            mGraphics.resetTransAndroid(g);
            g.restoreCanvas();
            g.endClip();
            // Soft-key commands are drawn only when no menu or dialog covers the screen.
            if (GameCanvas.currentScreen == this && !GameCanvas.menu2.isShowMenu && GameCanvas.currentDialog == null && GameCanvas.subDialog == null) {
                super.paint(g);
            }
        }
    }

    public void updateShow() {
        //check và init lại kích thước;
        if (clanShow.slogan.length() > 100) {
            init(220);
        } else if (clanShow.noiquy.length() > 100) {
            init(220);
        }
        mslogan = mFont.tahoma_7_white.splitFontArray(clanShow.slogan, wScreen - 10);
        mnoiquy = mFont.tahoma_7_white.splitFontArray(clanShow.noiquy, wScreen - 10);
        // total content height
        int h = GameCanvas.hCommand + 2 + GameCanvas.hText * (6 + mslogan.length + mnoiquy.length);
        if (clanShow.mthanhtich != null) {
            h += clanShow.mthanhtich.length * 20 + 5;
        }
        if (h > hScreen - GameCanvas.hCommand - hTouch - 5) {
            list = new ListNew(xbegin, ybegin, wScreen, hScreen, 0, 0, h - (hScreen - GameCanvas.hCommand - hTouch - 5));
        } else {
            list = new ListNew(xbegin, ybegin, wScreen, hScreen, 0, 0, 0);
        }
        // The camera's vertical limit is the list's scroll range; it is zero when everything fits.
        cam.setAll(0, list.cmxLim, 0, 0);
        isUpdateThongTin = false;
    }

    @Override
    public void update() {//quản lý update điều khiển
        if (lastScreen != null) {
            lastScreen.update();
        }
        if (isUpdateThongTin) {
            // Re-wraps the text and resizes the scroll range, for example after new clan data has
            // arrived and the flag was set.
            updateShow();
            isUpdateThongTin = false;
        }
        // On touch the list handles dragging and the camera copies its offset; with keys the
        // camera eases toward yTo.
        if (GameCanvas.isTouch) {
            list.moveCamera();
            cam.yCam = list.cmx;
        } else {
            cam.UpdateCamera();
        }
        super.update();
    }

    @Override
    public void updatekey() {
        // Keys 2 and 8 move the target one text row up or down, clamped to [0, yLimit]; nothing
        // scrolls when the content fits.
        if (cam.yLimit > 0) {
            if (GameCanvas.keyMyHold[2]) {
                if (cam.yTo > 0) {
                    cam.yTo -= GameCanvas.hText;
                }
                if (cam.yTo < 0) {
                    cam.yTo = 0;
                }
                GameCanvas.clearKeyHold(2);
            } else if (GameCanvas.keyMyHold[8]) {
                if (cam.yTo < cam.yLimit) {
                    cam.yTo += GameCanvas.hText;
                }
                if (cam.yTo > cam.yLimit) {
                    cam.yTo = cam.yLimit;
                }
                GameCanvas.clearKeyHold(2);
            }
        }
        super.updatekey();
    }

    @Override
    public void updatePointer() {
        // Touch press and drag positions go to the list, which moveCamera turns into the scroll
        // offset during update().
        if (GameCanvas.isTouch) {
            list.update_Pos_UP_DOWN();
        }
        super.updatePointer();
    }
}
