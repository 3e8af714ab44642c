/*
 * Lists the player's skills as a grid with their levels and lets a chosen skill be raised, put on
 * a hotkey or set to buff automatically. setXYSkill computes the cell centres from vecPaintSkill,
 * and skill() reads the selection only while it lies inside both that vector and mXY. select fills
 * the shared popup fields and, with keys, the soft keys. commandPointer carries out the chosen
 * command: it sends a point to the server, or changes Player.mhotkey or MsgDialog.Autobuff and
 * saves them. saveSkill and loadSkill write and read the same 60-byte layout.
 */
package BraviVik;

import CLib.TField;
import CLib.mFont;
import CLib.mGraphics;
import CLib.mVector;

import GameObjects.MainRMS;
import GameObjects.Player;

import GameScreen.GameScreen_2;
import GameScreen.PaintInfoGameScreen;

import Main.GameCanvas;

import Model.CRes;
import Model.T;

import Skill.HotKey;
import Skill.Skill;

import netcommand.global.GlobalService;

/**
 * The skill tab (typeTab SKILLS): the skill points left and a grid of the skills in
 * vecPaintSkill, each with its level. Choosing a skill shows its text; a learned skill that is
 * not passive can be put on a hotkey, and a skill point can be spent on it. Keys: arrows choose,
 * left adds a point, centre sets a key, 4 from the first column returns to the strip. Touch: a tap
 * chooses, a second tap opens those actions as a menu. Also keeps the hotkey bar (Player.mhotkey)
 * in record MainRMS.SKILL: 3 pages x 5 slots x {byte type, short id, byte typePotion}.
 */
public class TabSkillsNew extends MainTabNew {
    /** The player's skills, sorted (ReadMessenge.Skill_List). */
    public static mVector vecPaintSkill = new mVector("TabSkillsNew vecPaintSkill");
    /**
     * idSelect indexes vecPaintSkill (-1 for none); numW is how many cells fit across wblack.
     */
    int idSelect, numW;
    /**
     * Starts empty, so skill() and the loops see no cells until setXYSkill runs.
     */
    int[][] mXY = new int[0][2];
    iCommand cmdUp, cmdSetKey, cmdAutoBuff;

    public TabSkillsNew(String nameTab) {
        this.typeTab = SKILLS;
        this.nameTab = nameTab;
        xBegin = xTab + wOneItem + wOne5 * 3;
        yBegin = yTab + GameCanvas.h / 5 + wOneItem;
        numW = wblack / wOneItem;
        cmdBack = new iCommand(GameCanvas.isTouch ? T.close : T.back, -1, this);
        cmdUp = new iCommand(T.cong, 1, this);
        cmdSetKey = new iCommand(T.setKey, 2, this);
        cmdAutoBuff = new iCommand(T.autoBuff, 4, this);
        setXYSkill(vecPaintSkill);
        init();
    }

    /** Cell centres of the skills, numW to a row under the points line. */
    public void setXYSkill(mVector skills) {
        mXY = new int[skills.size()][2];
        for (int i = 0; i < mXY.length; i++) {
            // With numW 5 and wOneItem 30, skill 7 sits in column 2 of row 1, its centre 75 right
            // of xBegin.
            mXY[i][0] = xBegin + i % numW * wOneItem + wOneItem / 2;
            mXY[i][1] = yBegin + GameCanvas.hText + 6 + i / numW * wOneItem + wOneItem / 2;
        }
    }

    @Override
    public void init() {
        right = GameCanvas.isTouch ? null : cmdBack;
        idSelect = GameCanvas.isTouch ? -1 : 0;
        select();
    }

    Skill skill() {
        // Both bounds are checked because mXY is only rebuilt by setXYSkill and can differ in
        // length from the vector.
        return idSelect >= 0 && idSelect < vecPaintSkill.size() && idSelect < mXY.length ? (Skill) vecPaintSkill.elementAt(idSelect) : null;
    }

    boolean canKey(Skill s) {
        // Passive skills and unlearned ones (level 0) cannot go on a key.
        return Player.mCurentLvSkill[s.Id] > 0 && s.typeSkill != Skill.PASSIVE;
    }

    static boolean isAutoBuff(Skill s) {
        // The first entry with this id decides, and only while the global switch Player.isAutoBuff
        // is 1.
        for (int i = 0; i < MsgDialog.Autobuff.length; i++) {
            if (MsgDialog.Autobuff[i][0] == s.Id) {
                return Player.isAutoBuff == 1 && MsgDialog.Autobuff[i][1] == 1;
            }
        }
        return false;
    }

    boolean canUp(Skill s) {
        return Player.diemKyNang > 0 && GameScreen_2.player.Lv >= s.lvMin;
    }

    /** Shows the chosen skill's text below the grid (or in the side panel) and sets the soft keys. */
    void select() {
        Skill s = skill();
        name = s == null ? null : s.name;
        mContent = s == null ? null : s.getContent();
        wContent = wblack;
        xCon = xBegin;
        // The text starts under the last row: 7 skills with numW 5 fill (7 + 4) / 5 = 2 rows.
        yCon = yBegin + GameCanvas.hText + 8 + (mXY.length + numW - 1) / numW * wOneItem;
        if (!GameCanvas.isTouch) {
            // With keys, left appears only when a point can be spent, and centre only for a skill
            // that can go on a key.
            left = s != null && canUp(s) ? cmdUp : null;
            center = s != null && canKey(s) ? cmdSetKey : null;
        }
    }

    /**
     * -1 back to the strip; 1 spends a skill point on the chosen skill (ADD_BASE_SKILL_POINT type
     * 1); 2 offers the five hotkey slots; 3 puts the skill on slot subIndex of the shown page and
     * saves the bar; 4 turns the chosen buff's automatic use (while auto fire runs) on or off and
     * saves the auto settings.
     */
    @Override
    public void commandPointer(int index, int subIndex) {
        Skill s = skill();
        switch (index) {
            case -1:
                Focus = 0;
                backTab();
                break;
            case 1:
                GlobalService.gI().Add_Base_Skill_Point((byte) 1, (byte) s.Id, (short) 1);
                break;
            case 2: {
                mVector menu = new mVector("TabSkillsNew setkey");
                for (int i = 0; i < 5; i++) {
                    // Each slot command carries index 3 with its slot as subIndex, which case 3
                    // reads back. Touch names the slot by number; keys name it by that slot's
                    // character or hotkey value.
                    menu.addElement(new iCommand(GameCanvas.isTouch ? T.oso + (i + 1)
                            : T.phim + (TField.isQwerty ? PaintInfoGameScreen.mValueChar[i] : "" + PaintInfoGameScreen.mValueHotKey[i]), 3, i, this));
                }
                GameCanvas.menu2.startAt(menu, 2, T.setKey, false, null);
                break;
            }
            case 3:
                // Player.levelTab picks which of the three pages gets the skill; the slot is
                // overwritten and then the whole bar is saved.
                Player.mhotkey[Player.levelTab][subIndex].setHotKey(s.Id, HotKey.SKILL, (byte) 0);
                saveSkill();
                break;
            case 4:
                // The global switch is rebuilt as the OR of every entry's flag after the chosen
                // entry is toggled. Flags {0, 1} with the first toggled become {1, 1}, so the
                // switch is 1; with all flags off it stays 0.
                Player.isAutoBuff = 0;
                for (int i = 0; i < MsgDialog.Autobuff.length; i++) {
                    if (MsgDialog.Autobuff[i][0] == s.Id) {
                        MsgDialog.Autobuff[i][1] = 1 - MsgDialog.Autobuff[i][1];
                    }
                    Player.isAutoBuff |= MsgDialog.Autobuff[i][1];
                }
                MainRMS.setSaveAuto();
                break;
        }
        super.commandPointer(index, subIndex);
    }

    @Override
    public void paint(mGraphics g) {
        if (skill() != null && skill().mcontent == null) {
            select(); // MAIN_CHAR_INFO reset the skills' texts (a level or a point changed)
        }
        mFont.tahoma_7_white.drawString(g, T.diemkynang + Player.diemKyNang, xBegin + 2, yBegin + 3, 0, true);
        // Only cells covered by both arrays are drawn. The chosen cell gets the highlight colour,
        // and the level is yellow once learned and grey at 0.
        for (int i = 0; i < mXY.length && i < vecPaintSkill.size(); i++) {
            Skill s = (Skill) vecPaintSkill.elementAt(i);
            int x = mXY[i][0], y = mXY[i][1];
            g.setColor(i == idSelect ? color[3] : color[4]);
            g.drawRect(x - wOneItem / 2, y - wOneItem / 2, wOneItem, wOneItem, false);
            s.paint(g, x, y, 3);
            (Player.mCurentLvSkill[s.Id] > 0 ? mFont.tahoma_7_yellow : mFont.tahoma_7_gray).drawString(g,
                    "" + Player.mCurentLvSkill[s.Id], x + wOneItem / 2 - 2, y, 1, true);
        }
        if (name != null) {
            paintPopupContent(g, false);
        }
    }

    @Override
    public void updatekey() {
        int old = idSelect;
        // Moves among all the skills at once; the grid has mXY.length cells.
        idSelect = TabMySeftNew.moveInGrid(idSelect, numW, mXY.length);
        if (old != idSelect) {
            select();
        }
        super.updatekey();
    }

    @Override
    public void updatePointer() {
        for (int i = 0; i < mXY.length; i++) {
            if (GameCanvas.isPointSelect(mXY[i][0] - wOneItem / 2, mXY[i][1] - wOneItem / 2, wOneItem, wOneItem)) {
                GameCanvas.isPointerSelect = false;
                // A tap on a new cell only chooses it. A tap on the cell already chosen builds a
                // menu of just the allowed actions, and an empty menu opens nothing.
                if (i != idSelect) {
                    idSelect = i;
                    select();
                } else {
                    mVector menu = new mVector("TabSkillsNew menu");
                    if (canUp(skill())) {
                        menu.addElement(cmdUp);
                    }
                    if (canKey(skill())) {
                        menu.addElement(cmdSetKey);
                        if (skill().typeSkill == Skill.BUFF) {
                            // The caption shows the buff's current automatic state, so the same
                            // command reads on or off.
                            cmdAutoBuff.caption = T.autoBuff + " " + (isAutoBuff(skill()) ? T.on : T.off);
                            menu.addElement(cmdAutoBuff);
                        }
                    }
                    if (menu.size() > 0) {
                        GameCanvas.menu2.startAt(menu, 2, skill().name, false, null);
                    }
                }
            }
        }
        super.updatePointer();
    }

    /** Player.mhotkey as the SKILL record: 4 bytes a slot, page by page. */
    public static void saveSkill() {
        // Holds 15 slots (3 pages of 5) at 4 bytes each: type, id high byte, id low byte,
        // typePotion. For example, id 300 is stored as 1 and 44.
        byte[] data = new byte[60];
        for (int k = 0; k < 15; k++) {
            HotKey h = Player.mhotkey[k / 5][k % 5];
            data[k * 4] = h.type;
            data[k * 4 + 1] = (byte) (h.id >> 8);
            data[k * 4 + 2] = (byte) h.id;
            data[k * 4 + 3] = h.typePotion;
        }
        try {
            CRes.saveRMSName(MainRMS.SKILL, data);
        } catch (Exception e) {
        }
    }

    /**
     * Creates every hotkey slot from the SKILL record. Without a whole record (null before the
     * server's copy arrives) the slots are empty except slot 2 of each page, which holds skill 0.
     */
    public static void loadSkill(byte[] data) {
        // A record shorter than 60 bytes is not read at all; every slot then gets the default.
        boolean whole = data != null && data.length >= 60;
        for (int k = 0; k < 15; k++) {
            HotKey h = new HotKey();
            if (whole) {
                // Masking the low byte stops sign extension: bytes 1 and -112 (0x90) give 256 +
                // 144 = 400, not a negative id.
                h.setHotKey((short) (data[k * 4 + 1] << 8 | data[k * 4 + 2] & 0xff), data[k * 4], data[k * 4 + 3]);
            } else {
                h.setHotKey(0, k % 5 == 2 ? HotKey.SKILL : HotKey.NULL, (byte) 0);
            }
            // New HotKey objects replace every slot, so references to the old ones no longer
            // follow the bar.
            Player.mhotkey[k / 5][k % 5] = h;
        }
    }
}
