/*
 * Runs the character selection screen, which shows up to three character slots on the animated
 * login background. setPosPaint takes the server's character list and places the slots. Keys or
 * taps move a cursor over the slots. doSelect either opens character creation for an empty slot or
 * starts a selection animation on an existing character. update advances that animation. After 17
 * more ticks it switches the character to Action 1, and the next update sends the select request
 * once, guarded by isSend. The auto-login path calls autoSelect to send the same requests at once.
 * While reSelect is set, input is ignored, a black loading overlay is drawn, and Canselect
 * triggers one doSelect.
 */
package GameScreen;

import CLib.Session_ME;
import CLib.mFont;
import CLib.mGraphics;
import CLib.mImage;
import CLib.mSound;
import CLib.mSystem;
import CLib.mVector;

import GameObjects.MainClan;
import GameObjects.MainItem;
import GameObjects.MainRMS;
import GameObjects.ObjectData;
import GameObjects.Other_Players;
import GameObjects.Player;

import BraviVik.MsgDialog;
import BraviVik.iCommand;

import Main.GameCanvas;

import Map.BackGround;

import Model.AvMain;
import Model.MainImage;
import Model.T;

import netcommand.global.GlobalLogicHandler;
import netcommand.global.GlobalService;

public class SelectCharScreen extends MainScreen {
    /**
     * Shared list of the account's characters, in slot order. setPosPaint replaces it, and paint,
     * update and doSelect index into it by slot.
     */
    public static mVector VecSelectChar = new mVector("PaintInfoGameScr VecSelectChar");
    /**
     * ID of the chosen character, sent with the select_char request.
     */
    public static int IDCHAR = -1;
    public static boolean isSelectOk = false;
    /**
     * While true, key and pointer input return early and paint covers the screen with a loading
     * overlay.
     */
    public static boolean reSelect = false;
    public static boolean Canselect = false;
    iCommand cmdExit;
    int frame;
    int selectChar;
    int wRectChar = 50, hRectChar = 80;
    /**
     * Per-slot screen position [x, y] for all three slots, filled by setPosPaint. These are used
     * to label empty slots and to place the touch hit boxes.
     */
    int[][] mShadow = mSystem.new_M_Int(3, 2);
    /**
     * isSelect blocks further selection and hides the cursor once a character is chosen. isSend
     * makes sure the select request goes out only once.
     */
    boolean isSelect = false, isSend = false;
    int[] mplash = new int[0];
    int direction = 0;
    /**
     * Frame order for three-frame clan icons, so the animation runs 0,1,2,1 and back to 0.
     */
    public byte[] frameicon = new byte[]{0, 1, 2, 1};
    public byte frameClan = 0;


    Other_Players objSelect = null;
    int timeSelect = 0;
    int wCenter = (GameCanvas.w - wRectChar * 3) / 4;

    public SelectCharScreen() {
        this.init();
    }

    @Override
    public void Show() {
        mSound.stopSoundAll();
        if (LoginScreen.MusicRandom == 0) {
            mSound.playMus(0, mSound.volumeMusic, true);
        } else {
            mSound.playMus(1, mSound.volumeMusic, true);
        }
        this.timeSelect = 0;
        this.objSelect = null;
        this.isSelect = false;
        this.isSend = false;
        Player.isNewPlayer = false;
        GameScreen_2.Vecplayers.removeAllElements();
        super.Show();
        SelectCharScreen.isSelectOk = false;
        GameCanvas.saveImage.start();
        GameScreen_2.infoGame.setNameServer(mSystem.listServer[GameCanvas.IndexServer][0]);
        GameCanvas.countLogin = 0;
    }

    @Override
    public void commandTab(int index, int subIndex) {
        // Index 0 is the center select command. Index 1 is the exit command: it returns to login,
        // closes the session and replaces the player with a placeholder.
        switch (index) {
            case 0:
                this.doSelect();
                break;
            case 1:
                GameCanvas.login.Show();
                Session_ME.gI().close();
                GameScreen_2.player = new Player(0, (byte) 0, "unname", 0, 0);
                break;
        }
        super.commandTab(index, subIndex);
    }

    public void init() {
        // Only non-touch devices get a center select command. On touch devices the exit button is
        // placed at the bottom-left corner using the back frame's size.
        if (!GameCanvas.isTouch) {
            this.center = new iCommand(T.select, 0);
        }
        this.cmdExit = new iCommand(T.exit, 1);
        if (GameCanvas.isTouch) {
            this.cmdExit.setPos(PaintInfoGameScreen.fraBack.frameWidth / 2, GameCanvas.h - PaintInfoGameScreen.fraBack.frameHeight / 2,
                    PaintInfoGameScreen.fraBack, this.cmdExit.caption);
        }
        this.left = this.cmdExit;
    }

    public void setCaptionCmd() {
        this.cmdExit.caption = T.exit;
    }

    @Override
    public void paint(mGraphics g) {
        BackGround.paint(g);
        if (LoginScreen.logo != null) {
            g.drawImage(LoginScreen.logo, GameCanvas.hw, GameCanvas.hh - 60, 3, false);
        }
        BackGround.paint_CloudOnLogo(g);

        GameScreen_2.infoGame.paintNameServer(g, mSystem.listServer[GameCanvas.IndexServer][0]);
        BackGround.paint_FloatingPlatform(g);
        BackGround.paint_StaticCloud(g);
        //paint nv dai dien
        Other_Players temp;
        // Always walks all three slots. Filled slots draw the character, its level above the head
        // and its name; empty slots draw the create label at the stored slot position.
        for (int i = 0; i < 3; i++) {
            if (i < SelectCharScreen.VecSelectChar.size()) {
                temp = (Other_Players) SelectCharScreen.VecSelectChar.elementAt(i);
                temp.paintPlayer(g, -1);
                mFont.tahoma_7b_black.drawString(g, T.level + (int) temp.Lv, temp.x, temp.y - temp.hOne - 10, 2, false);
                this.paintName(g, temp.name, temp.x, temp.y - temp.hOne, i, temp.myClan);
            } else {
                this.paintName(g, T.createChar, mShadow[i][0], mShadow[i][1], i, null);
            }
        }
        BackGround.paintLight(g);
        super.paint(g);
        // Loading overlay. gameTick % 12 picks one of twelve 16-pixel rows of the loader strip, so
        // the spinner cycles every 12 ticks.
        if (SelectCharScreen.reSelect) {
            g.setColor(0);
            g.fillRect(0, 0, GameCanvas.w, GameCanvas.h, false);
            if (LoginScreen.logo != null) {
                g.drawImage(LoginScreen.logo, GameCanvas.hw, GameCanvas.hh - 16, 3, false);
                g.drawRegion(AvMain.imgLoadImg, 0, GameCanvas.gameTick % 12 * 16, 16, 16,
                        0, GameCanvas.hw, GameCanvas.hh + mImage.getImageHeight(LoginScreen.logo.image) / 2 - 9, 3, false);
            }
        }
        if (PaintInfoGameScreen.paint18plush == 0) {
            if (!mSystem.isIphone) {
                g.drawImage(AvMain.img18Plus, 0, 0, 0, false);
            }
        } else if (PaintInfoGameScreen.paint18plush == 1) {
            PaintInfoGameScreen.paintinfo18plush(g);
        }
        if (LoginScreen.isPaintHotLine) {
            mFont.tahoma_7_yellow.drawString(g, T.HotLine, GameCanvas.w, 0, 1, false);
            g.setColor(0xfbfd3a);
            // Underline below the hotline text, shifted 14 pixels right on iPhone.
            g.fillRect(GameCanvas.w - LoginScreen.wLine + (mSystem.isIphone ? 14 : 0), 10, LoginScreen.wLine, 1, false);
        }
    }


    public void update() {
        GameScreen_2.infoGame.updateInfoChar();

        // Slides the server bar open by 4 per tick and clamps it at 20, giving 4, 8, 12, 16, 20.
        if (LoginScreen.hShowServer < 20) {
            LoginScreen.hShowServer += 4;
            if (LoginScreen.hShowServer > 20) {
                LoginScreen.hShowServer = 20;
            }

        }
        // doSelect sets timeSelect to 1, so it reaches 18 after 17 updates. At that point the
        // chosen character switches to Action 1, the branch below that sends the request.
        if (this.timeSelect > 0) {
            if (++this.timeSelect == 18) {
                ((Other_Players) this.objSelect).f = 0;
                this.objSelect.Action = 1;
            }
        }
        if (!GameCanvas.isTouch) {
            // With two characters, selectChar 2 is past the last one, so the button reads create
            // instead of select.
            if (selectChar > SelectCharScreen.VecSelectChar.size() - 1) {
                this.center.caption = T.create;
            } else {
                this.center.caption = T.select;
            }
        }
        if (MsgDialog.isAutologin) {
            this.autoSelect();
        }
        if (SelectCharScreen.VecSelectChar.size() > 0) {
            Other_Players temp;
            for (int i = 0; i < SelectCharScreen.VecSelectChar.size(); i++) {
                temp = (Other_Players) SelectCharScreen.VecSelectChar.elementAt(i);
                // Action 2 runs the selection effect. Action 1 loops the move frames; with four
                // frames, f goes 3 to 4, which is past the end, so it wraps to 0.
                if (temp.Action == 2) {
                    temp.PlashNow.update(temp);
                } else if (temp.Action == 1) {

                    if (++temp.f > temp.A_Move.length - 1) {
                        temp.f = 0;
                    }
                    temp.frame = temp.A_Move[temp.f];
                    // The request uses the character at selectChar, not the one being looped.
                    // isSend keeps it to a single send even though this runs every tick.
                    if (isSelect && !isSend) {
                        Other_Players player = (Other_Players) SelectCharScreen.VecSelectChar.elementAt(selectChar);
                        MainRMS.isLoadShowAuto = true;
                        IDCHAR = player.ID;
                        GlobalService.gI().select_char((byte) 0, IDCHAR);
                        LoadMapScreen.isNextMap = false;
                        GameCanvas.load.Show();
                        isSend = true;
                        GameScreen_2.help.Step = -1;
                        GlobalService.gI().Save_RMS_Server((byte) 1, (byte) 2, null);
                        GlobalService.gI().Save_RMS_Server((byte) 1, (byte) 1, null);
                        SelectCharScreen.reSelect = false;
                        GlobalLogicHandler.timeReconnect = 0;
                        GlobalLogicHandler.isMelogin = false;
                        GlobalLogicHandler.isDisConect = false;
                        MsgDialog.isAutologin = false;
                    }
                    // Moves the character by its vertical speed each tick while in Action 1.
                    temp.y += temp.vy;
                } else {
                    temp.updateActionPerson();
                }

                temp.updateEye();
            }
        }
        BackGround.updateSky();
        if (SelectCharScreen.reSelect) {
            // Canselect is cleared right after use, so each setting causes exactly one doSelect.
            if (Canselect) {
                this.doSelect();
                Canselect = false;
            }
        }
    }

    /**
     * Sends the same select and save requests as the Action 1 path, but immediately and with no
     * animation. Unlike that path, it leaves the GlobalLogicHandler reconnect flags alone. It
     * expects selectChar to index an existing character.
     */
    public void autoSelect() {
        Other_Players player = (Other_Players) SelectCharScreen.VecSelectChar.elementAt(selectChar);
        MainRMS.isLoadShowAuto = true;
        IDCHAR = player.ID;
        GlobalService.gI().select_char((byte) 0, IDCHAR);
        LoadMapScreen.isNextMap = false;
        GameCanvas.load.Show();
        isSend = true;
        GameScreen_2.help.Step = -1;
        GlobalService.gI().Save_RMS_Server((byte) 1, (byte) 2, null);
        GlobalService.gI().Save_RMS_Server((byte) 1, (byte) 1, null);
        SelectCharScreen.reSelect = false;
        MsgDialog.isAutologin = false;
    }

    public void updatekey() {
        if (SelectCharScreen.reSelect) {
            return;
        }
        if (this.isSelect) {
            return;
        }
        // Key 4 moves the cursor left and key 6 moves it right. The hold is cleared so one press
        // moves one slot.
        if (GameCanvas.keyMyHold[4]) {
            this.selectChar--;
            GameCanvas.clearKeyHold();
        } else if (GameCanvas.keyMyHold[6]) {
            this.selectChar++;
            GameCanvas.clearKeyHold();
        }
        // Passes the cursor through resetSelect with 2, the last of the three slot indexes.
        this.selectChar = resetSelect(this.selectChar, 2, true);
        super.updatekey();
    }

    // up du lieu vao cac char, chi ap dung char index
    public void setPosPaint(mVector veclist) {
        // Clears the current list before replacing it. If veclist is null, the list stays empty
        // and all three slots show as empty.
        SelectCharScreen.VecSelectChar.removeAllElements();
        if (veclist != null) {
            SelectCharScreen.VecSelectChar = veclist;
        }
        for (int i = 0; i < 3; i++) {
            // char sau khoang 80 px
            int xPaint = GameCanvas.hw - 80 + i * 80;
            // Slots sit 80 px apart around the center, with the middle slot 25 px higher. For
            // example, with hw 120 and h 320, the slots are at (40,260), (120,235) and (200,260).
            int yPaint = GameCanvas.h - 60 - i % 2 * 25;
            if (i < SelectCharScreen.VecSelectChar.size()) {
                ((Other_Players) SelectCharScreen.VecSelectChar.elementAt(i)).x = xPaint;
                ((Other_Players) SelectCharScreen.VecSelectChar.elementAt(i)).y = yPaint;
            }
            // Filled for every slot, including empty ones, because empty labels and touch hit
            // boxes read these positions.
            mShadow[i][0] = xPaint;
            mShadow[i][1] = yPaint;
        }
    }

    private void paintName(mGraphics g, String name, int x, int y, int i, MainClan clan) {

        // Eight black copies at one-pixel offsets around the white text give the name an outline.
        mFont.tahoma_7b_black.drawString(g, name, x - 1, y - 25, 2, false);
        mFont.tahoma_7b_black.drawString(g, name, x + 1, y - 25, 2, false);
        mFont.tahoma_7b_black.drawString(g, name, x - 1, y - 24, 2, false);
        mFont.tahoma_7b_black.drawString(g, name, x + 1, y - 24, 2, false);
        mFont.tahoma_7b_black.drawString(g, name, x - 1, y - 23, 2, false);
        mFont.tahoma_7b_black.drawString(g, name, x + 1, y - 23, 2, false);
        mFont.tahoma_7b_black.drawString(g, name, x, y - 25, 2, false);
        mFont.tahoma_7b_black.drawString(g, name, x, y - 23, 2, false);
        mFont.tahoma_7b_white.drawString(g, name, x, y - 24, 2, false);

        if (clan != null) {
            MainImage imgIcon = ObjectData.getImageIconClan(clan.IdIcon);

            if (imgIcon.img != null) {
                int iconW = 18;
                // Half the width of the clan tag plus 11 px of icon room. It is used to center the
                // icon and short name together over x.
                int div2 = (mFont.tahoma_7b_white.getWidth(clan.shortName) + 11) / 2;
                if (imgIcon.img != null) {
                    // An icon image three 18-px frames tall (54 px) is treated as an animation
                    // strip. Any other height is drawn as a still image.
                    int lengtf = (int) (mImage.getImageHeight(imgIcon.img.image) / iconW);
                    if (lengtf == 3) {
                        // Every 6 ticks frameClan steps through frameicon modulo its length of 4.
                        if (GameCanvas.gameTick % 6 == 0) {
                            int length = this.frameicon.length;
                            if (length == 0) {
                                length = 1;
                            }
                            this.frameClan = (byte) ((this.frameClan + 1) % length);
                        }
                        g.drawRegion(imgIcon.img, 0, this.frameicon[this.frameClan] * iconW, iconW, iconW,
                                0, x - div2 + 6, y - 32, 3, true);
                    } else {
                        g.drawImage(imgIcon.img, x - div2 + 6, y - 32, 3, false);
                    }
                    MainItem.eff_UpLv.paintUpgradeEffect(x - div2 + 6, y - 33, clan.getEffChucVu(), 14, g, 0);
                }
                mFont.tahoma_7b_white.drawString(g, clan.shortName, x - div2 + 15, y - 38, 0, false);
                // Lifts the selection arrow by 18 px so it sits above the clan row rather than on
                // it.
                y -= 18;
            }
        }
        // The bouncing cursor arrow is drawn only for non-touch input and only until a character
        // is chosen.
        if (i == this.selectChar && !isSelect) {
            if (!GameCanvas.isTouch) {
                g.drawImage(SelectCharScreen.imgSelect, x, y - 35 + GameCanvas.gameTick % 5, 3, false);
            }
        }
    }

    public void updatePointer() {
        if (SelectCharScreen.reSelect) {
            return;
        }
        if (GameCanvas.isPointerSelect) {
            if (!isSelect) {
                for (int i = 0; i < mShadow.length; i++) {
                    // The hit box is 50x90, starting 5 px left of and 65 px above the slot
                    // position, which covers the standing character.
                    if (GameCanvas.isPoint(mShadow[i][0] - 5, mShadow[i][1] - 65, 50, 90)) {
                        this.selectChar = i;
                        // A tap both moves the cursor and selects, in one step.
                        doSelect();
                        selectChar = resetSelect(selectChar, 2, true);
                        GameCanvas.isPointerSelect = false;
                        break;
                    }
                }
            }
        }
        super.updatePointer();
    }

    public void doSelect() {
        // Any slot past the last character opens character creation for that slot index.
        if (this.selectChar > SelectCharScreen.VecSelectChar.size() - 1) {
            mSound.playSound(41, mSound.volumeSound);
            GameCanvas.createChar = new CreateChar();
            GameCanvas.createChar.Show((byte) selectChar);
        } else {
            // Starts the selection animation that update later turns into the server request.
            // Class 3 uses effect 16 and other classes use effect 1. The sound depends on whether
            // the class is 2 or 3.
            isSelect = true;
            this.timeSelect = 1;
            this.objSelect = (Other_Players) SelectCharScreen.VecSelectChar.elementAt(selectChar);
            this.objSelect.Action = 2;
            this.objSelect.f = 0;
            this.objSelect.beginFire();
            ((Other_Players) this.objSelect).PlashNow.setPlash(this.objSelect.clazz == 3 ? 16 : 1);
            this.objSelect.Direction = 0;
            if (this.objSelect.clazz == 2 || this.objSelect.clazz == 3) {
                mSound.playSound(16, mSound.volumeSound);
            } else {
                mSound.playSound(6, mSound.volumeSound);
            }
        }

    }

    public void keyBack() {
        // Back behaves exactly like the exit command.
        this.cmdExit.perform();
    }

}
