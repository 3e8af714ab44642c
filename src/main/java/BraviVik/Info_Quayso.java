/*
 * Shows a dialog of text rows where row 0 carries a countdown bar and row 2 a percentage bar, both
 * drawn to the right of row 0's text width. setInfo must run before the first paint, because it
 * stores the rows, sets the deadline, and sizes and places the dialog. update turns the deadline
 * into remaining seconds and picks the timer colour, and paint draws both bars from that state.
 * The close command, index -1, ends the dialog by touch or by key 5.
 */
package BraviVik;

import CLib.mFont;
import CLib.mGraphics;
import CLib.mSystem;

import GameScreen.GameScreen_2;
import GameScreen.PaintInfoGameScreen;

import Main.GameCanvas;

import Model.T;

public class Info_Quayso extends MainDialog {

    private String texpercen = "";

    iCommand cmdClose = new iCommand(T.close, -1, this);

    private int[] color = {0xff10f746, 0xfffaf715, 0xfffa8b15, 0xfffc0214, 0xfffcc5c9};
    private byte indexcolor;
    private byte indexcolorpercen;//0 mau xanh, 1 mau vang, 2 mau cam, 3 mau do

    private int Height = 22;
    private int h = 15;
    private int timesv = 0;

    private int percenWin = 0;
    private int percenTime=0;

    private long maxTime;

    private long currTime;//thoi gian con lai

    private String[] infopaint;

    public void setInfo(String[] info, int timesv, int percen, String texpercen) {
        this.timesv = timesv;
        this.percenWin = percen;
        this.texpercen = texpercen;

        this.infopaint = info;
        // maxTime is the deadline in whole seconds; currTime starts equal to it, and update
        // replaces it with the seconds left.
        this.currTime = this.maxTime = mSystem.currentTimeMillis() / 1000 + this.timesv;
        hDia = info.length * Height;
        wDia=GameCanvas.w - 20;
        // Width is the screen width minus 20, capped at 200: on a 320-wide screen, 300 becomes 200
        // and xDia is hw minus 100.
        if(wDia > 200){
            wDia = 200;
        }
        xDia = GameCanvas.hw - wDia / 2;
        yDia = GameCanvas.h - GameCanvas.hCommand * 2 - hDia - 5;
        cmdClose.setPos(GameCanvas.hw, yDia + hDia - iCommand.hButtonCmd / 2 - 2, PaintInfoGameScreen.fraButton, cmdClose.caption);
        // Maps the win percentage to a colour index: for example, 80 gives 3 and 30 gives 1.
        if (percen >= 75) {
            indexcolorpercen = 3;
        } else if (percen >= 50) {

            indexcolorpercen = 2;
        } else if (percen >= 25) {

            indexcolorpercen = 1;
        } else {
            indexcolorpercen = 0;
        }
    }

    @Override
    public void commandPointer(int index, int subIndex) {
        if (index == -1) {
            GameCanvas.end_Dialog();
        }
        super.commandPointer(index, subIndex); 
    }

    public Info_Quayso() {

    }

    @Override
    public void paint(mGraphics g) {
        paintDialog(g, xDia, yDia, wDia, hDia, 2);
        for (int i = 0; i < infopaint.length; i++) {
            // Every row measures row 0's text, so both bars start at the same x.
            int wTemp = mFont.tahoma_7b_white.getWidth(infopaint[0]);
            mFont.tahoma_7b_white.drawString(g, infopaint[i], xDia + 10, h * i + yDia + 10, 0, false);
            if (i == 0) {

                // Bar length scales the remaining seconds to the free width: with timesv 60,
                // currTime 30, wDia 200 and wTemp 80, it is 30*120/60 = 60. A floor of 7 keeps a
                // sliver visible, and an expired timer gives 0.
                int time = timesv > 0 ? (int) (currTime * (wDia - wTemp) / timesv) : 0;
                if (time <= 7) {
                    time = 7;
                }
                if (currTime <= 0) {
                    time = 0;
                }
                g.setColor(0xff772911);
                g.fillRect(xDia + wTemp -wTemp/4+5, yDia + 7 + h * i, wDia -wTemp, h-1, false);
                g.setColor(0xfff7f7a7);
                g.fillRect(xDia + wTemp -wTemp/4+6, yDia + 7+ h * i+1, wDia - wTemp-2, h - 3, false);
                g.setColor(0xff776655);
                g.fillRect(xDia + wTemp -wTemp/4+7, yDia + 7+ h * i+2, wDia - wTemp-4, h - 5, false);
               
                // At 15 percent or less, the fill alternates between colours 3 and 4 on each game
                // tick, overriding the colour chosen in update.
                if (percenTime<=15) {
                    if ((GameCanvas.gameTick % 2 == 0)) {
                        indexcolor = 3;
                    } else {
                        indexcolor = 4;
                    }
                }
                g.setColor(color[indexcolor]);
                if(percenTime >0){
                     g.fillRect(xDia + wTemp -wTemp/4+8, yDia + 7+ h * i+3, time-6, h - 7, false);
                }
               
                mFont.tahoma_7b_black.drawString(g, GameScreen_2.converSecon2minutes((int) (currTime)), xDia + wTemp -wTemp/4+7+(wDia -wTemp-4)/2, yDia + 7 + h * i + 1, 2, false);
            }
            if (i == 2) {
                int percen = percenWin * (wDia - wTemp) / 100;
                if (percen <= 0) {
                    // The floor of 7 only applies to a positive percentage that rounds to zero
                    // width; the next check sets it to 0 when percenWin is zero or less.
                    percen = 7;
                }
                if (percenWin <= 0) {
                    percen = 0;
                }
                g.setColor(0xff772911);
                g.fillRect(xDia + wTemp -wTemp/4+5, yDia + 7 + h * i, wDia  -wTemp, h-1, false);
                g.setColor(0xfff7f7a7);
                g.fillRect(xDia + wTemp -wTemp/4+6, yDia + 7+ h * i+1, wDia - wTemp-2, h - 3, false);
                g.setColor(0xff776655);
                g.fillRect(xDia + wTemp -wTemp/4+7, yDia + 7+ h * i+2, wDia - wTemp-4, h - 5, false);
                g.setColor(color[indexcolorpercen]);
                g.fillRect(xDia + wTemp -wTemp/4+8, yDia + 7+ h * i+3, percen-6, h - 7, false);
                mFont.tahoma_7b_black.drawString(g, texpercen, xDia + wTemp-wTemp/4+7+(wDia  -wTemp-4)/2, yDia + 7 + h * i + 1, 2, false);
            }
        }
        cmdClose.paint(g, GameCanvas.hw, yDia + hDia - iCommand.hButtonCmd);
    }

    @Override
    public void update() {
        // Once currTime is no longer positive it is never recomputed, so the timer stays stopped.
        if (currTime > 0) {
            currTime = maxTime - mSystem.currentTimeMillis() / 1000;
        }
        // With timesv 60 and 45 seconds left, this gives 75, which selects colour index 0.
        percenTime = timesv > 0 ? (int)( (currTime*100) /timesv) : 0;
        if (percenTime >=75) {
            indexcolor = 0;
        } else if (percenTime >=50) {
            indexcolor = 1;
        } else if (percenTime >=25) {
            indexcolor = 2;
        } else {
            indexcolor = 3;
        }
        if (GameCanvas.isTouch) {
             cmdClose.updatePointer();
        } else {
            if (GameCanvas.keyMyPressed[5]) {
                cmdClose.perform();
                // Clearing the key flag stops one press from performing the command again on later
                // frames.
                GameCanvas.keyMyPressed[5] = false;
            }
        }

        super.update(); 
    }

}
