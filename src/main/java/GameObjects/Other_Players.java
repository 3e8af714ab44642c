/*
 * Each frame, update re-asks for missing player info, fires a skill queued until arrival, and
 * walks toward the server's point unless in Action 2 or 4. It then runs the animation and effect
 * updates before MainObject.update. paint draws an object with an NPC image from that image;
 * everything else is drawn as a character with name and stall sign. The stall sign exists only
 * while nameStore is set.
 */
package GameObjects;

import CLib.mGraphics;
import CLib.mImage;

import BraviVik.MainTabNew;
import BraviVik.PopupChat;

import Main.GameCanvas;

import Model.CRes;
import Model.MainImage;

import netcommand.global.GlobalService;

/**
 * Another player on the map (type 0), or an NPC-like object (type 2, isObject) that the server
 * moves. It walks to the points the server sends, fires the skills it is told to, and is drawn
 * as a character; an object with an NPC image (imageId >= 0) is drawn from that image.
 */
public class Other_Players extends MainObject {
    public boolean isObject;
    public long timeRePlayerInfo;

    public Other_Players(int id, byte typeObject, String name, int x, int y) {
        super(id, typeObject, name, x, y);
        hOne = 40;
        wOne = 30;
        // imageId -1 means drawing as a character. hOne 40 also places the stall sign above the
        // sprite.
        vMax = 6;
        wFocus = 140;
        xsai = 1;
        ysai = 2;
        imageId = -1;
    }

    @Override
    public void update() {
        // the player's info never came: ask again every 5 s
        if (typeObject == 0 && name.length() == 0 && timeRePlayerInfo > 0 && GameCanvas.timeNow - timeRePlayerInfo > 5000) {
            // Resetting the timer limits requests to one every 5 s. A timeRePlayerInfo of 0 turns
            // the retry off.
            timeRePlayerInfo = GameCanvas.timeNow;
            GlobalService.gI().char_info((short) ID);
        }
        // a skill queued out of range fires once the player stands on the fire point
        if (KillFire != -1 && Action != 4 && CRes.abs(x - xFire) <= 4 && CRes.abs(y - yFire) <= 4) {
            // Arriving within 4 px on both axes counts. KillFire is reset to -1 so the queued
            // skill fires only once.
            ListKillNow.fireSkillFree();
            KillFire = -1;
        }
        // Actions 2 and 4 hold the player in place; Action 4 also blocks the queued fire above.
        if (Action != 2 && Action != 4) {
            move_to_XY();
        }
        // Counts consecutive frames without velocity.
        if (vx == 0 && vy == 0) {
            countCharStand++;
        }
        updateActionPerson();
        updateEye();
        updateDataEffect();
        updateEffectCharWearing();
        updateoverHP_MP();
        super.update();
    }

    @Override
    public void paint(mGraphics g) {
        if (isObject && imageId >= 0) {
            MainImage img = ObjectData.getImagePartNPC(imageId);
            if (img.img != null) {
                // A numFrame of 0 or less is read as one frame. For example, a 120 px tall image
                // with numFrame 3 gives 40 px rows, and the frame advances every 7 ticks.
                int n = numFrame > 0 ? numFrame : 1;
                hOne = mImage.getImageHeight(img.img.image) / n;
                wOne = mImage.getImageWidth(img.img.image);
                // Facing 3 is drawn mirrored with transform 2.
                g.drawRegion(img.img, 0, GameCanvas.gameTick / 7 % n * hOne, wOne, hOne, Direction == 3 ? 2 : 0, x, y, 33, false);
            }
            // Such objects get a name in colour 0 and skip the character effects and the stall
            // sign.
            paintName(g, 0);
            return;
        }
        paintPlayer(g, -1);
        paintEffectCharWearing(g);
        // A player under isTanHinh shows no name, but the stall sign is still drawn.
        if (!isTanHinh) {
            paintName(g, isParty ? MainTabNew.COLOR_GREEN : MainTabNew.COLOR_WHITE);
        }
        paintNameStore(g, x, y);
    }

    /** The sign over the player's stall (MUA_BAN 1, as Player's); null while it sells nothing. */
    private PopupChat nameStore;

    @Override
    public void setNameStore(String s) {
        // One sign is kept and reused, so later calls only change its text.
        if (nameStore == null) {
            nameStore = new PopupChat();
        }
        nameStore.setChat(s, false);
    }

    @Override
    public void removeNameStore() {
        nameStore = null;
    }

    @Override
    public boolean isSelling() {
        return nameStore != null;
    }

    @Override
    public void paintNameStore(mGraphics g, int x, int y) {
        if (nameStore != null) {
            // The sign sits 30 px above the top of the sprite box, measured with hOne.
            nameStore.updatePos(x, y - hOne - 30);
            nameStore.paint(g);
        }
    }
}
