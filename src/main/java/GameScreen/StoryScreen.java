/*
 * Plays the intro story as a sequence of pages from T.story, with the page count taken from
 * mTypeStory. Type 0 pages scroll wrapped text upward through a 180-pixel band. Other types go
 * through a RunWord dialog chain. setContent loads the next page each time one ends. After the
 * last page, it shows the game screen and begins every listed quest. The next command or key 5
 * skips straight to that end.
 */
package GameScreen;

import Build_Indo.IndoServer;

import CLib.mFont;
import CLib.mGraphics;

import GameObjects.MainQuest;

import BraviVik.RunWord;
import BraviVik.iCommand;

import Main.GameCanvas;

import Model.T;

public class StoryScreen extends MainScreen {
    private iCommand cmdNext;
    int maxH, speed;
    public static int[] mTypeStory;
    String[] strcontent;
    RunWord run = new RunWord();
    int indexType = 0;
    int ypaint;

    /**
     * Two pages for Vietnamese or Indonesian servers and three otherwise, all of type 0.
     */
    public static void setTypeStory() {
        if (GameCanvas.isVNLanguage || IndoServer.isIndoSv) {
            StoryScreen.mTypeStory = new int[] { 0, 0 };
        } else {
            StoryScreen.mTypeStory = new int[] { 0, 0, 0 };
        }
    }

    public void setCmdnext() {
        if (cmdNext == null) {
            cmdNext = new iCommand(T.next, -1, this);
            cmdNext.caption = T.next;
            cmdNext.setPos(GameCanvas.hw, GameCanvas.h - iCommand.hButtonCmd, null, cmdNext.caption);
            this.center = cmdNext;
        }
    }

    public void setContent() {
        setCmdnext();
        // Every page has been shown, so the story hands over to the game.
        if (indexType >= mTypeStory.length) {
            GameCanvas.game.Show();
            GameCanvas.hLoad = GameCanvas.hh;
            indexType = 0;
            if (MainQuest.vecQuestList != null) {
                int nquest = 0;
                // Starts each quest in the list and turns the player to direction 1.
                for (; nquest < MainQuest.vecQuestList.size(); nquest++) {
                    ((MainQuest) MainQuest.vecQuestList.elementAt(nquest)).beginQuest();
                    GameScreen_2.player.Direction = 1;
                }
            }
        } else {
            // Wraps text at 220 px, or at the screen width minus 10 on narrower screens.
            int wText = 220;
            if (wText > GameCanvas.w) {
                wText = GameCanvas.w - 10;
            }
            if (StoryScreen.mTypeStory[indexType] == 0) {
                strcontent = mFont.tahoma_7b_white.splitFontArray(T.story[indexType], wText);
                // The scroll ends after the 180-px window plus the text height. For example, 5
                // lines at hText 15 give 255 px, which takes 255 ticks at speed 1. Pages with
                // fewer than 4 lines scroll at 2 px per tick.
                maxH = 180 + strcontent.length * GameCanvas.hText;
                // set speed
                speed = 1;
                if (strcontent.length < 4) {
                    speed = 2;
                }
            } else {
                run.startDialogChain(T.story[indexType], 0, GameCanvas.hw - wText / 2, GameCanvas.hh, 220,
                        mFont.tahoma_7b_white);
            }
            // Incremented after loading, so indexType always names the page that comes next.
            indexType++;
        }
    }

    public void paint(mGraphics g) {
        g.setColor(0);
        g.fillRect(0, 0, GameCanvas.w, GameCanvas.h, false);
        g.setClip(0, GameCanvas.hh - 90, GameCanvas.w, 180);
        if (strcontent != null) {
            for (int i = 0; i < strcontent.length; i++) {
                // Lines start 80 px below center, at the bottom of the clip band, and rise by
                // ypaint.
                mFont.tahoma_7b_white.drawString(g, strcontent[i], GameCanvas.hw, GameCanvas.hh + 80
                        + GameCanvas.hText * i - this.ypaint, 2, true);
            }
        } else if (run.dlgChainInfo != null) {
            this.run.paintText(g);
            GameCanvas.resetTrans(g);
            Font3dWhite(g, T.next, GameCanvas.hw, GameCanvas.h - GameCanvas.hCommand / 2 - 4, 2);
        }
        g.endClip();
        super.paint(g);
    }

    public void update() {
        if (strcontent != null) {
            this.ypaint += speed;
            // Once the text has scrolled past maxH, the next page is loaded and the scroll
            // restarts at 0.
            if (ypaint > maxH) {
                strcontent = null;
                setContent();
                this.ypaint = 0;
            }
        } else if (run.dlgChainInfo != null) {
            run.updateDlg();
        }
    }

    public void commandPointer(int index, int subIndex) {
        switch (index) {
            case -1:
                // Jumping indexType to the end makes setContent finish the story at once.
                indexType = mTypeStory.length;
                this.setContent();
                break;
        }
    }

    public void updatekey() {
        // Pressing key 5 skips the story, like the next command.
        if (GameCanvas.keyMyPressed[5]) {
            indexType = mTypeStory.length;
            this.setContent();
            GameCanvas.clearKeyPressed(5);
        }
        if (run.dlgChainInfo != null) {
            // Holding key 5 advances the dialog chain. When it reports its end, the chain is
            // dropped and the next page loads.
            if (GameCanvas.keyMyHold[5] && run.nextDlgStep()) {
                this.run.dlgChainInfo = null;
                this.setContent();
                GameCanvas.clearKeyHold(5);
            }
            super.updatekey();
        }
    }
}
