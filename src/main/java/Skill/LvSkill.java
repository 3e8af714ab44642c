/*
 * Holds one level's numbers, filled field by field after the no-arg constructor, and turns them
 * into display lines. getinfo adds a line only for each value above zero and builds it from the
 * current T texts. A level whose values are all zero gives an empty array, and after T is switched
 * the next call uses the new labels.
 */
package Skill;

import CLib.mVector;

import GameObjects.Item;
import GameObjects.MainInfoItem;

import Model.T;

/**
 * One level of a skill, as LIST_SKILL sends it: MP cost, required level, cooldown (delay, ms),
 * buff time (ms), chance (%) and time (ms) of its side effect, HP and MP it gives, extra infos,
 * and the number of targets it reaches within range_lan of the first.
 */
public class LvSkill {
    public short mpLost, LvRe;
    public int delay, timeBuff;
    public byte per_Sub_Eff;
    public short time_Sub_Eff, plus_Hp, plus_Mp;
    public MainInfoItem[] minfo = new MainInfoItem[0];
    public byte nTarget;
    public short range_lan;

    public LvSkill() {
    }

    /** Cooldown in ms. */
    public int getdelay() {
        return delay;
    }

    /**
     * The level's lines of the skill description (Skill.getContent adds the infos after them):
     * cost, cooldown, buff time, side effect, HP and MP given. Times show in seconds ("1,5s").
     */
    public String[] getinfo() {
        mVector v = new mVector();
        if (mpLost > 0) {
            v.addElement(T.chiphi + ": " + mpLost + " MP");
        }
        if (delay > 0) {
            v.addElement(T.hoichieu + ": " + seconds(delay));
        }
        if (timeBuff > 0) {
            v.addElement(T.thoigian + ": " + seconds(timeBuff));
        }
        if (per_Sub_Eff > 0) {
            v.addElement(T.hieuung + ": " + per_Sub_Eff + "% " + seconds(time_Sub_Eff));
        }
        if (plus_Hp > 0) {
            v.addElement("HP +" + plus_Hp);
        }
        if (plus_Mp > 0) {
            v.addElement("MP +" + plus_Mp);
        }
        String[] s = new String[v.size()];
        v.copyInto(s);
        return s;
    }

    /** 1500 ms gives "1,5s". */
    static String seconds(int ms) {
        // Dividing by 100 keeps tenths of a second: 1500 becomes 15 before Item.getNopercent
        // formats it. Anything below 100 ms is dropped, so 1550 also gives 15.
        return Item.getNopercent(ms / 100) + "s";
    }
}
