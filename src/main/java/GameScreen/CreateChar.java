/*
 * Runs the new-character screen: four preview characters, one per class, sit side by side in a
 * horizontally scrolling strip, and the player picks a class and then changes hair, eye and face
 * before typing a name. The selection lives in indexChar (which preview) and selectClass (which
 * row: 0 class, 1 hair, 2 eye, 3 face); keys drive both in updatekey, and on touch screens the
 * four buttons in vecCmd call commandPointer. update plays a timed pose loop on the selected
 * preview, while paint draws the panel, the strip through cameraSub and the name field. Pressing
 * create sends the chosen preview's look and the value given to Show to the server; back returns
 * to character select, or to login when no characters exist.
 */
package GameScreen;

import CLib.Session_ME;
import CLib.TField;
import CLib.mFont;
import CLib.mGraphics;
import CLib.mSound;
import CLib.mSystem;
import CLib.mVector;

import GameObjects.MainObject;
import GameObjects.Other_Players;
import GameObjects.Player;

import BraviVik.iCommand;

import Main.GameCanvas;

import Map.BackGround;

import Model.AvMain;
import Model.CRes;
import Model.T;

import netcommand.global.GlobalService;

public class CreateChar extends MainScreen {

    /**
     * Focused row, kept in 0..T.textCreateChar.length - 1 by updatekey.
     */
    int selectClass;
    public static final int SELECT_CLASS = 0;
    /**
     * Static and cleared at the start of init, so every new screen rebuilds its four previews.
     */
    public static mVector VecDefaultChar = new mVector("CreateChar VecDefaultchar");
    int indexChar;
    int direction;

    /**
     * timeChangeClass counts update ticks since the selected class last changed; it drives the
     * pose loop in update.
     */
    int frame, timeChangeClass;
    iCommand cmdBack;
    int fFocus;
    int wRectChar = 180;
    int hRectChar = 160;
    TField tfNameChar;

    byte mCreateChar[][] = mSystem.new_M_Byte(4, 3);
    /**
     * Eye pairs per class group, matching the ranges editChar produces: 8 and 9 for classes 0 and
     * 1, 10 and 11 for classes 2 and 3.
     */
    byte mEye[][] = {{8, 9},
    {10, 11}
    };
    byte mHair[][] = {{0, 1}, {2, 3}};
    int numHair = 2, numEye = 2;
    iCommand cmdclass, cmdtoc, cmdmat, cmddau;
    mVector vecCmd;
    byte index;
    byte[] mselect;

    public CreateChar() {
        vecCmd = new mVector("CreateChar veccmd");
        // The panel must be resized before init, because init places the buttons, previews and
        // name field from wRectChar and hRectChar.
        if (GameCanvas.isTouch) {
            hRectChar = 182;
            wRectChar = 200;
        }
        init();
    }

    public void Show(byte z) {
        mSound.stopSoundAll();
        if (LoginScreen.MusicRandom == 0) {
            mSound.playMus(0, mSound.volumeMusic, true);
        } else {
            mSound.playMus(1, mSound.volumeMusic, true);
        }
        // Stored only so it can be passed on as the last argument of create_char.
        this.index = z;
        super.Show();
    }

    public void init() {
        VecDefaultChar.removeAllElements();
        int w = 0;
        this.center = new iCommand(T.create, 0);
        cmdBack = new iCommand(T.back, 1);
        if (GameCanvas.isTouch) {
            // The two buttons sit symmetrically around the centre, at least a quarter panel apart;
            // with wRectChar 200 that is at least 50 pixels on each side.
            w = iCommand.wButtonCmd / 2;
            if (w < wRectChar / 4) {
                w = wRectChar / 4;
            }
            this.center.setPos(GameCanvas.hw - w, GameCanvas.hh + hRectChar / 2 + 4, null, this.center.caption);
            cmdBack.setPos(GameCanvas.hw + w, GameCanvas.hh + hRectChar / 2 + 4, null, cmdBack.caption);
        }
        this.left = cmdBack;
        for (int i = 0; i < 4; i++) {

            Other_Players play = new Other_Players(i, (byte) 0, "", 0, 0);
            play.clazz = (byte) i;
            play.leg = i;
            play.body = i;
            play.hat = -1;
            play.head = 0;
            play.hair = i;
            play.eye = 8 + i;
            play.EyeMain = play.eye;

            play.Direction = 0;
            play.wing = -1;
            // Slots are wRectChar / 4 apart: with a 180 wide panel the previews sit at x 36, 81,
            // 126 and 171, all at y 64.
            play.x = wRectChar / 5 + i * wRectChar / 4;
            play.y = hRectChar / 5 * 2;
            play.weaponType = 0;
             VecDefaultChar.addElement(play);
        }
        mselect = new byte[4];
        indexChar = CRes.random(4);
        selectClass = 0;
        // Passes the width of all four slots and the selected slot's offset, so the strip starts
        // on the randomly chosen class.
        cameraSub.setAll(VecDefaultChar.size() * wRectChar / 4, 0, indexChar * wRectChar / 4, 0);
        tfNameChar = new TField(GameCanvas.hw - wRectChar / 2 + wRectChar / 5 - 25, GameCanvas.hh - hRectChar / 2 + hRectChar / 2 + 10, 60);
        if (!GameCanvas.isTouch) {
            tfNameChar.setFocus(true);

        } else {
            cmdclass = new iCommand(T.mClass[indexChar], 0, this);
            vecCmd.addElement(cmdclass);
            Other_Players ci = (Other_Players) VecDefaultChar.elementAt(indexChar);
            // Hair captions are grouped by indexChar / 2, so classes 0 and 1 share one caption row
            // and classes 2 and 3 share the other.
            cmdtoc = new iCommand(T.mCreateChar_HAIR[indexChar / 2][ci.hair % numHair], 1, this);
            vecCmd.addElement(cmdtoc);
            int mat = ci.eye;
            // The preview's eye value can fall below 8 while it animates; EyeMain holds the chosen
            // eye then, so mat - 8 does not go negative.
            if (ci.eye < 8) {
                mat = ci.EyeMain;
            }
            cmdmat = new iCommand(T.mCreateChar_EYE_FACE[0][mat - 8], 2, this);
            vecCmd.addElement(cmdmat);
            cmddau = new iCommand(T.mCreateChar_EYE_FACE[1][ci.head], 3, this);
            vecCmd.addElement(cmddau);
            int x0 = GameCanvas.hw - wRectChar / 2;
            int y0 = GameCanvas.hh - hRectChar / 2 - GameCanvas.hCommand / 2;
            for (int i = 0; i < vecCmd.size(); i++) {
                iCommand cmd = (iCommand) vecCmd.elementAt(i);
                cmd.setPos(x0 + wRectChar / 3 * 2, y0 + hRectChar / 5 * (i + 1) + 5, PaintInfoGameScreen.fraButton2, cmd.caption);
            }

        }
    }

    @Override
    public void commandPointer(int menuID, int index) {
        switch (menuID) {

            // On touch the class button only steps forward; stepping past the last class moves the
            // camera one slot left of slot 0, where paint draws a copy of the last preview, so the
            // scroll back to the first class looks continuous.
            case 0:
                selectClass = 0;
                indexChar++;
                // Resetting to 0 makes update turn the newly selected preview to face direction 0.
                timeChangeClass = 0;
                if (indexChar == 4) {
                    cameraSub.xCam = -wRectChar / 4;
                }
                indexChar = resetSelect(indexChar, T.mClass.length - 1, true);
                cameraSub.xTo = indexChar * this.wRectChar / 4;
                cmdclass.caption = T.mClass[indexChar];
                Other_Players ci = (Other_Players) VecDefaultChar.elementAt(indexChar);
                cmdtoc.caption = T.mCreateChar_HAIR[indexChar / 2][ci.hair % numHair];
                int mat = ci.eye;
                if (ci.eye < 8) {
                    mat = ci.EyeMain;
                }
                cmdmat.caption = T.mCreateChar_EYE_FACE[0][mat - 8];
                cmddau.caption = T.mCreateChar_EYE_FACE[1][ci.head];

                break;
            case 1:
            case 2:
            case 3:
                selectClass = menuID;
                editChar(1);
                break;
        }

    }

    @Override
    public void commandTab(int menuID, int index) {

        switch (menuID) {
            case 0:
                String name = tfNameChar.getText();
                if (name.length() < 6) {
                    GameCanvas.start_Ok_Dialog(T.nameMin6char);
                } else {
                    Other_Players ci = (Other_Players) VecDefaultChar.elementAt(indexChar);
                    // EyeMain is sent rather than eye, since eye may hold an animated value at
                    // this moment.
                    GlobalService.gI().create_char(ci.clazz, name, (byte) ci.hair, (byte) ci.EyeMain, (byte) ci.head, this.index);

                    GameCanvas.start_Wait_Dialog(T.pleaseWait, null);
                }

                break;


            case 1:
                // With no existing characters the screen falls back to login and closes the
                // session, leaving a placeholder player in GameScreen_2.
                if (SelectCharScreen.VecSelectChar.size() == 0) {
                    
                        GameCanvas.login.Show();
                    
                    Session_ME.gI().close();
                    GameScreen_2.player = new Player(0, (byte) 0, "unname", 0, 0);
                } else {
                    GameCanvas.selectChar.Show();
                }
                break;
        }
        super.commandTab(menuID, index);
    }

    @Override
    public void paint(mGraphics g) {
        BackGround.paint(g);
        BackGround.paintLight(g);
        // The panel's top-left corner, hw - wRectChar / 2 and hh - hRectChar / 2 - hCommand / 2,
        // is the origin for everything drawn until resetTrans.
        paintTabNew(g, GameCanvas.hw - wRectChar / 2, GameCanvas.hh - hRectChar / 2 - GameCanvas.hCommand / 2, wRectChar, hRectChar, true, (byte) 0);
        g.translate(GameCanvas.hw - wRectChar / 2, GameCanvas.hh - hRectChar / 2 - GameCanvas.hCommand / 2);
        Other_Players ci = (Other_Players) VecDefaultChar.elementAt(indexChar);
        for (int i = 0; i < T.textCreateChar.length; i++) {
                // Labels sit at hRectChar / 5 * i + hRectChar / 10; the values below take the rows
                // hRectChar / 5 * (i + 1), so with height 160 the values fall on y 32, 64, 96 and
                // 128.
                mFont.tahoma_7b_black.drawString(g, T.textCreateChar[i], wRectChar / 3 * 2, hRectChar / 5 * i + hRectChar / 10, 2, false);
           
        }
        if (!GameCanvas.isTouch) {
            FontBorderColor(g, T.mClass[indexChar], wRectChar / 3 * 2, hRectChar / 5, 2, 2);
            FontBorderColor(g, T.mCreateChar_HAIR[indexChar / 2][ci.hair % numHair], wRectChar / 3 * 2, hRectChar / 5 * 2, 2, 2);
            int mat = ci.eye;
            if (ci.eye < 8) {
                mat = ci.EyeMain;
            }
            FontBorderColor(g, T.mCreateChar_EYE_FACE[0][mat - 8], wRectChar / 3 * 2, hRectChar / 5 * 3, 2, 2);
            FontBorderColor(g, T.mCreateChar_EYE_FACE[1][ci.head], wRectChar / 3 * 2, hRectChar / 5 * 4, 2, 2);
        }
        if (!GameCanvas.isTouch) {
            // Two arrows flank the focused row 35 pixels either side of the value column, pulsing
            // outward by 0 to 3 pixels as fFocus grows.
            g.drawRegion(MainObject.focus, 0, 0, 11, 9, 5, wRectChar / 3 * 2 - 35 - fFocus / 2 % 4, hRectChar / 5 * (selectClass + 1) + 4, 3, false);
            g.drawRegion(MainObject.focus, 0, 0, 11, 9, 6, wRectChar / 3 * 2 + 35 + fFocus / 2 % 4, hRectChar / 5 * (selectClass + 1) + 4, 3, false);
        }

        mFont.tahoma_7_black.drawString(g, T.namePlayer, wRectChar / 5 + 4, hRectChar / 2 + 5, 2, false);
        // The strip is clipped to a window left of the value column: 8, 2, 60 wide and 156 high
        // for a 180 by 160 panel.
        g.setClip(8, 2, wRectChar / 5 * 2 - 12, hRectChar - 4);
        mGraphics.resetTransAndroid(g);
        g.saveCanvas();
        // The same origin and clip are applied again through the Android-specific calls, saved
        // here and restored after the strip is drawn.
        g.translateAndroid(GameCanvas.hw - wRectChar / 2, GameCanvas.hh - hRectChar / 2 - GameCanvas.hCommand / 2);
        g.ClipRec(8, 2, wRectChar / 5 * 2 - 12, hRectChar - 4);
        // Shifting by the camera brings the selected slot to x 36: with xCam at 45 for class 1,
        // the preview at 81 lands at 36.
        g.translate(-cameraSub.xCam, 0);
        for (int i = 0; i < VecDefaultChar.size(); i++) {
            Other_Players ci1 = (Other_Players) VecDefaultChar.elementAt(i);
            // Wrap copies: the first preview is also drawn one slot after the last (36 + 180 =
            // 216) and the last one slot before the first (171 - 180 = -9), so the strip can
            // scroll across its ends.
            if (i == 0) {
                ci1.paintShowPlayer(g, ci1.x + wRectChar / 4 * VecDefaultChar.size(), ci1.y, ci1.Direction);
            }
            if (i == VecDefaultChar.size() - 1) {
                ci1.paintShowPlayer(g, ci1.x - wRectChar / 4 * VecDefaultChar.size(), ci1.y, ci1.Direction);
            }
            ci1.paintPlayer(g, -1);
            // All four previews animate here each frame; only the selected one has its actions set
            // by update.
            if (ci1.Action == 2) {
                ci1.PlashNow.update(ci1);
            } else if (ci1.Action == 1) {
                ci1.f++;
                if (ci1.f > ci1.A_Move.length - 1) {
                    ci1.f = 0;
                }
                ci1.frame = ci1.A_Move[ci1.f];
            } else {
                ci1.updateActionPerson();

            }
            ci1.updateEye();
        }
        mGraphics.resetTransAndroid(g);
        g.restoreCanvas();
        GameCanvas.resetTrans(g);
        for (int i = 0; i < vecCmd.size(); i++) {
            iCommand cmd = (iCommand) vecCmd.elementAt(i);
            cmd.paint(g, cmd.xCmd, cmd.yCmd);

        }
        tfNameChar.paint(g);
        g.endClip();
        // A value of 0 draws the fixed image, except on iPhone; a value of 1 draws the info panel
        // instead.
        if (PaintInfoGameScreen.paint18plush == 0) {
            if (!mSystem.isIphone) {
                g.drawImage(AvMain.img18Plus, 0, 0, 0, false);
            }
        } else if (PaintInfoGameScreen.paint18plush == 1) {
            PaintInfoGameScreen.paintinfo18plush(g);
        }

        if (LoginScreen.isPaintHotLine) {
            mFont.tahoma_7_yellow.drawString(g, T.HotLine, GameCanvas.w, 0, 1, false);
            // on iPhone the underline is shifted by 14
            int hshow = 0;
            int wshow=mSystem.isIphone?14:hshow;
            g.setColor(0xFBFD3A);
            g.fillRect(GameCanvas.w - LoginScreen.wLine+wshow, 10, LoginScreen.wLine, 1, false);

        }
        super.paint(g);
    }

    @Override
    public void update() {

        // Slides the server bar in by 4 pixels per tick up to 20; from 18 it reaches 22 and is
        // clamped to 20.
        if (LoginScreen.hShowServer < 20) {
            LoginScreen.hShowServer += 4;
            if (LoginScreen.hShowServer > 20) {
                LoginScreen.hShowServer = 20;
            }

        }
        // Pose loop on the selected preview: face front at 0, an attack with its effect at 10 and
        // 30, the move animation at 50, and after 80 a turn to the next of four directions.
        // Restarting at 1, not 0, keeps the new direction instead of facing front again.
        if (timeChangeClass == 0) {
            Other_Players play = (Other_Players) VecDefaultChar.elementAt(indexChar);
            play.Direction = 0;
        } else if (timeChangeClass == 30 || timeChangeClass == 10) {
            Other_Players play = (Other_Players) VecDefaultChar.elementAt(indexChar);
            play.Action = 2;
            play.f = 0;
            play.beginFire();
            play.PlashNow.setPlash(play.clazz);
        } else if (timeChangeClass == 50) {
            Other_Players play = (Other_Players) VecDefaultChar.elementAt(indexChar);
            play.Action = 1;
            play.f = 0;
        } else if (timeChangeClass > 80) {
            Other_Players play = (Other_Players) VecDefaultChar.elementAt(indexChar);
            timeChangeClass = 1;
            play.Action = 0;
            play.f = 0;
            play.Direction++;
            play.Direction = play.Direction % 4;
        }
        timeChangeClass++;
        tfNameChar.update();
        fFocus++;
        // Called twice per tick, so whatever step it takes toward xTo is applied twice each
        // update.
        cameraSub.UpdateCameraCreate();
        cameraSub.UpdateCameraCreate();
        BackGround.updateSky();


    }

    @Override
    public void updatekey() {
        if (GameCanvas.keyMyHold[4]) {
            if (selectClass == 0) {
                indexChar--;
                timeChangeClass = 0;
            } else {
                editChar(-1);
            }
            GameCanvas.clearKeyHold(4);
            // After a left or right press the caret goes to the end of the typed name.
            tfNameChar.caretPos = tfNameChar.getText().length() + 1;
        } else if (GameCanvas.keyMyHold[6]) {
            if (selectClass == 0) {
                timeChangeClass = 0;
                indexChar++;
            } else {
                editChar(1);
            }
            GameCanvas.clearKeyHold(6);
            tfNameChar.caretPos = tfNameChar.getText().length() + 1;
        } else if (GameCanvas.keyMyHold[2]) {
            selectClass--;
            GameCanvas.clearKeyHold(2);
        } else if (GameCanvas.keyMyHold[8]) {
            selectClass++;
            GameCanvas.clearKeyHold(8);
        }
        selectClass = resetSelect(selectClass, T.textCreateChar.length - 1, true);
        // The camera jump happens before indexChar is brought back into range: at 4 it is placed
        // one slot left of slot 0, at -1 at wRectChar, where the wrap copy of the first preview
        // lands at x 36, so the scroll to the other end starts from what was on screen.
        if (indexChar == 4) {
            cameraSub.xCam = -wRectChar / 4;
        } else if (indexChar == -1) {
            cameraSub.xCam = wRectChar * 4 / 4;
        }
        indexChar = resetSelect(indexChar, T.mClass.length - 1, true);
        cameraSub.xTo = indexChar * this.wRectChar / 4;
        // The right soft command clears the name field only while the field has focus.
        if (tfNameChar.isFocused()) {
            right = tfNameChar.setCmdClear();
        } else {
            right = null;
        }
        if (GameCanvas.keyMyPressed[3]) {
            direction++;
            direction = direction % 4;
        }

        super.updatekey();
    }

    /**
     * Moves the focused row's value by s for the selected preview. Hair and eye stay inside their
     * class group: the base is indexChar / 2 * 2 (0 for classes 0 and 1, 2 for classes 2 and 3),
     * and only the offset from it goes through resetSelect with maximum 1; eyes also add 8. Face
     * uses the full length of its caption list.
     */
    public void editChar(int s) {
        Other_Players ci = (Other_Players) VecDefaultChar.elementAt(indexChar);
        switch (selectClass) {
            case 1:
                ci.hair += s;
                ci.hair = indexChar / numHair * numHair + resetSelect(ci.hair - indexChar / numHair * numHair, numHair - 1, true);
                if (GameCanvas.isTouch) {
                    cmdtoc.caption = T.mCreateChar_HAIR[indexChar / 2][ci.hair % numHair];
                }
                break;
            case 2:
                ci.eye += s;
                ci.eye = indexChar / numEye * numEye + 8 + resetSelect(ci.eye - 8 - indexChar / numEye * numEye, numEye - 1, true);
                // EyeMain follows every change so that create and the captions read the chosen
                // eye.
                ci.EyeMain = ci.eye;
                if (GameCanvas.isTouch) {
                    int c = ci.eye;
                    if (c < 8) {
                        c = ci.EyeMain;
                    }
                    cmdmat.caption = T.mCreateChar_EYE_FACE[0][c - 8];
                }
                break;
            case 3:
                ci.head += s;
                ci.head = resetSelect(ci.head, T.mCreateChar_EYE_FACE[1].length - 1, true);
                if (GameCanvas.isTouch) {
                    cmddau.caption = T.mCreateChar_EYE_FACE[1][ci.head];
                }
                break;


        }
    }

    @Override
    public void keyPress(int keyCode) {
        if (tfNameChar.isFocused()) {
            tfNameChar.keyPressed(keyCode);
        }
        super.keyPress(keyCode);

    }

    @Override
    public void updatePointer() {
        // The name field is fed the pointer first, then each touch button, before the base screen.
        tfNameChar.updatePoiter();
        for (int i = 0; i < vecCmd.size(); i++) {
            iCommand c = (iCommand) vecCmd.elementAt(i);
            c.updatePointer();
        }
        super.updatePointer();
    }

    @Override
    public void keyBack() {
        // The device back key acts the same as pressing the back command.
        cmdBack.perform();
    }
   
    
}
