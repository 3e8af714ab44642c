/*
 * Runs a timed ship voyage as a singleton screen. setShipScr(time) sets a deadline and a pixel
 * pace. Each update moves the ship effect to the right and places the player on deck. When the
 * deadline passes, it sends useShip(typeMap) and sets a new deadline 20 s ahead, so the request
 * repeats until the server changes screens. The speed-up command sends useShip with type 2.
 */
package GameScreen;

import CLib.mGraphics;
import CLib.mSystem;

import DrameTro.EffectAuto;

import BraviVik.iCommand;

import Main.GameCanvas;

import Map.BackGround;

import Model.T;

import IxmeNia.LoadMap;

import netcommand.global.GlobalService;

public class ShipScr extends MainScreen {
    public byte ideffect = -1;
    public byte typeMap = 1;
    public int speed = 1;
    /**
     * timeDone is the arrival deadline in milliseconds.
     */
    public long timeStart, last, curr, timeDone;
    public short maxTime, timeSpeed;
    iCommand cmdFaster;
    public int xShip, yShip;
    String timeC;
    long timeMove = 0;
    public boolean isSpeed;
    public EffectAuto eff;
    public static ShipScr instance;

    public static ShipScr gI() {
        if (instance == null)
            instance = new ShipScr();
        return instance;
    }

    public void setShipScr(short time) {
        isSpeed = false;
        left = null;
        right = null;
        center = cmdFaster = new iCommand(T.speedUp, -1, this);
        timeStart = mSystem.currentTimeMillis();
        maxTime = time;
        timeDone = timeStart + time * 1000;
        xShip = 0;
        yShip = GameCanvas.h * 2 / 3;
        speed = 0;
        timeSpeed = 0;
        ideffect = 50;
        eff = new EffectAuto(ideffect, xShip, yShip, 0, 0, 1, 0);
        // Milliseconds per pixel, so the ship covers the screen width plus 120 px in the given
        // time. For example, 60 s on a 480-px screen gives 60000 / 600 = 100 ms per pixel.
        timeMove = (time * 1000) / (GameCanvas.w + 120);
    }

    public void update() {
        timeC = LoadMap.getTimeCountDown(timeStart, this.maxTime);
        BackGround.updateSky();
        updateShip();
        if (this.isSpeed) {

        } else {
            // The speed-up button is removed once 10 s or less remain.
            if (this.timeDone - mSystem.currentTimeMillis() <= 10000) {
                center = null;
            }
        }
        GameScreen_2.player.dyWater = 0;
        GameScreen_2.player.Action = 0;
        // Keeps the player standing 30 px into the ship and 40 px above its waterline, facing
        // direction 3.
        GameScreen_2.player.x = speed + xShip + 30;
        GameScreen_2.player.y = yShip - 40;
        GameScreen_2.player.Direction = 3;
        GameScreen_2.player.updateActionPerson();
        super.update();
    }

    public void updateShip() {
        this.curr = mSystem.currentTimeMillis();
        if (isSpeed) {
            speed += 2;
            // When sped up, the ship moves 2 px per update and asks the server to finish once it
            // reaches the screen edge, then again each time the 20 s deadline passes.
            if (this.xShip + speed >= GameCanvas.w
                    && (this.timeDone == this.timeStart + this.maxTime * 1000 || this.timeDone - this.curr <= 0)) {
                this.timeDone = mSystem.currentTimeMillis() + 20000;
                GlobalService.gI().useShip(this.typeMap);
            }
        } else {
            // Advances the ship by 1 px each time timeMove ms have passed since the last step.
            if (curr - last >= this.timeMove) {
                speed++;
                last = curr;
            }
            if (this.timeDone - mSystem.currentTimeMillis() <= 0) {
                this.timeDone = mSystem.currentTimeMillis() + 20000;
                // request to server
                GlobalService.gI().useShip(this.typeMap);
            }
        }
        if (eff != null) {
            eff.update();
            // The ship effect is drawn at the current travel distance.
            eff.x = speed;
        }

    }

    public void paint(mGraphics g) {
        // Skips drawing once another screen has taken over.
        if (GameCanvas.currentScreen != this)
            return;
        g.setColor(0xff354372);
        g.fillRect(0, 0, GameCanvas.w, GameCanvas.h, true);
        BackGround.paint_SeaAuto(g);
        // ve thuyen
        paintShip(g);
        // ve nv
        GameScreen_2.player.paintPlayer(g, -1);
        BackGround.paint_SeaCloud(g);
        super.paint(g);
    }

    public void paintShip(mGraphics g) {
        if (eff != null) {
            eff.paint(g);
        }
    }

    @Override
    public void Show() {
        // Makes the previous screen the game screen before showing.
        lastScreen = GameCanvas.game;
        super.Show();
        GameCanvas.clearAll();
        GameScreen_2.infoGame.resetShip();
    }

    public void updatekey() {
        super.updatekey();

    }

    public void updatePointer() {
        super.updatePointer();
    }

    @Override
    public void commandPointer(int index, int subInt) {
        switch (index) {
            case -1:
                // Command -1 is the speed-up button. It asks the server through useShip with type
                // 2.
                GlobalService.gI().useShip((byte) 2);
                break;
        }

    }

}
