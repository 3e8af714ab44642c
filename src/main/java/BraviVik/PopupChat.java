/*
 * Draws a chat speech bubble above an anchor point. setChat clamps the bubble width to the trimmed
 * text, wraps the text into lines and starts a countdown. paint shrinks a vertical offset and then
 * draws the frame, the tail and the text around the position from updatePos. setOff counts the
 * timer down once per call.
 */
package BraviVik;

import CLib.mFont;
import CLib.mGraphics;
import CLib.mImage;

import Main.GameCanvas;

import Model.AvMain;

public class PopupChat extends AvMain {

    public static mImage[] mPopup = new mImage[2];
    int x, y;
    public int indexpaint = 0;
    public int w;
    public int h;
    public int timeOff;
    public String[] strChat;
    public String name;
    int dy;
    boolean isStop = true;

    public PopupChat() {
        x = GameCanvas.hw;
        y = GameCanvas.hh;
    }
    // outer border color, inner fill color
    int[] color = {-13427660, -16788};

    public void setChat(String name, boolean isStop) {
        this.isStop = isStop;
        name = name.trim();
        w = mFont.tahoma_7_black.getWidth(name);
        // A 150-pixel text is clamped to 100 and wraps onto several lines, while a 5-pixel text is
        // padded out to 20.
        if (w > 100) {
            w = 100;
        } else if (w < 20) {
            w = 20;
        }
        // paint lowers dy by 2 per frame, so the bubble rises 8 pixels into place over four
        // frames.
        dy = 8;
        this.name = name;
        strChat = mFont.tahoma_7_black.splitFontArray(name, w);
        h = strChat.length * GameCanvas.hText;
        // One or two lines stay for 80 ticks, and longer text stays for 140.
        if (strChat.length <= 2) {
            timeOff = 80;
        } else {
            timeOff = 140;
        }
    }

    @Override
    public void paint(mGraphics g) {
        if (dy > 0) {
            dy -= 2;
        }
        paintPopup(g);
    }

    public void updatePos(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public boolean setOff() {
        timeOff--;
        // When isStop is false this never returns true, and timeOff keeps going below zero.
        if (timeOff <= 0 && isStop) {
            return true;
        }
        return false;
    }

    public void paintPopup(mGraphics g) {
        try {
            //-----viền ngoài ---------
            int by = y - h + dy;
            // by is the top edge, so the bubble sits above y, and bx centres it on x.
            int bx = x - w / 2;
            g.setColor(color[0]);
            // The two overlapping rectangles leave 3-pixel notches at the corners, which the
            // corner tiles fill.
            g.fillRect(bx - 3, by, w + 6, h, false);
            g.fillRect(bx, by - 3, w, h + 6, false);
            //-----viền trong ---------
            g.setColor(color[1]);
            g.fillRect(bx, by - 2, w, h + 4, false);
            g.fillRect(bx - 2, by, w + 4, h, false);
            //vẻ 4 góc
            g.drawRegion(mPopup[0], 0, 0, 3, 3, 0, bx - 3, by - 3, 0, false);
            g.drawRegion(mPopup[0], 0, 3, 3, 3, 0, bx + w, by - 3, 0, false);
            g.drawRegion(mPopup[0], 0, 9, 3, 3, 0, bx - 3, by + h, 0, false);
            g.drawRegion(mPopup[0], 0, 6, 3, 3, 0, bx + w, by + h, 0, false);
            // indexpaint 1 puts the tail above the bubble, drawn with transform 3, and any other
            // value puts it below.
            if (indexpaint == 1) {
                g.drawRegion(mPopup[1], 0, 0, 7, 7, 3, bx + w / 2 - 3, by - 9, 0, false);
            } else {
                g.drawImage(mPopup[1], bx + w / 2 - 3, by + h + 2, 0, false);
            }
            if (strChat != null) {
                for (int i = 0; i < strChat.length; i++) {
                    mFont.tahoma_7_black.drawString(g, strChat[i], bx + w / 2, by + GameCanvas.hText * i + 1, 2, false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
