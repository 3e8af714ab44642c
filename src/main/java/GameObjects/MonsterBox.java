/*
 * A monster that serves as an item box: it overrides each movement hook and updateAction to do
 * nothing, so it stays at its spawn anchor. Each update runs the base monster update, asks the
 * server for its info every 5 seconds until isInfo is set, then checks death. Painting draws one
 * image part chosen by its catalogy and draws nothing once dead.
 */
package GameObjects;

import CLib.mGraphics;
import CLib.mSystem;

import Model.CRes;
import Model.MainImage;

import netcommand.global.GlobalService;

public class MonsterBox extends MainMonster {

    public MonsterBox(int id, int catalogy, int typeMonster, String name, int x, int y, int hpMax, int lvl) {
        this.typeObject = 1;
        this.typeMonster = typeMonster;
        this.ID = id;
        this.catalogyMonster = catalogy;
        this.xAnchor = x;
        this.yAnchor = y;
        // Position starts at the anchor; with the move methods empty it never leaves it.
        this.x = xAnchor;
        this.y = yAnchor;
        this.name = name;
        this.maxHp = hpMax;
        this.hp = hpMax;
        this.Lv = (byte) lvl;
        MonWater = 1;
        Direction = 0;
        nFrame = 5;
        hOne = -1;
        wOne = -1;
        vMax = 3;
        limitMove = 60;
        timeAutoAction = CRes.random(50, 70);
        limitAttack = 50;
        xsai = 0;
        ysai = -2;
        // Starting the timer at construction delays the first info request by 5 seconds.
        timeLoadInfo = mSystem.currentTimeMillis();
    }

    @Override
    public void update() {
        super.update();
        if (!this.isInfo) {
            long now = mSystem.currentTimeMillis();
            // request monster info at most every 5 seconds until it arrives
            if (now - this.timeLoadInfo >= 5000) {
                this.timeLoadInfo = now;
                GlobalService.gI().monster_info((short) (ID));
            }
        }
        // Death is checked after the info poll on every tick, so a box keeps asking for info until
        // isInfo is set even while dying.
        setDie();
        updateAction();
    }

    @Override
    public void updateAction() {
    }

    @Override
    public void moveY() {
    }

    @Override
    public void moveX() {
    }

    @Override
    public void move_to_XY() {
    }

    @Override
    public void move_to_XY_Normal() {
    }

    @Override
    public void paint(mGraphics g) {
        if (isDie) {
            return;
        }
        MainImage mainImage = ObjectData.getImagePartMonster((short) catalogyMonster);
        // Draws nothing while the image for this catalogy is not yet available, and tries again on
        // the next paint.
        if (mainImage != null && mainImage.img != null) {
            g.drawImage(mainImage.img, x, y, 33, false);
        }
    }

    @Override
    public boolean isItemBox() {
        return true;
    }
}
