/*
 * The static block builds every table once, when the class loads, and the methods read those
 * tables together with the player's skills in TabSkillsNew.vecPaintSkill. setKill copies one class
 * row into Player.mKillPlayer. getRange uses a loaded skill's own range first and otherwise looks
 * up the kind table through the local player's class row.
 */
package Skill;

import BraviVik.TabSkillsNew;

import GameObjects.MainBuff;
import GameObjects.MainObject;
import GameObjects.Player;

import GameScreen.GameScreen_2;

/**
 * The skill tables of ListSkill. A caster row (classes 0..3, 4 monsters, 6 pets) maps a skill
 * index (the skill id, 0 the basic attack) to a skill kind, and each kind has a swing (a
 * SplashSkill plash type; class 3 halves it, so its gun swings are stored doubled), the swing
 * frame on which the hit is sent and shown, a reach in pixels and the effect row it plays on the
 * targets (EffectSkill.arrInfoEff). The kind and buff numbers are this client's own layout: the
 * server only names skills by index.
 */
public class MainListSkill {

    public static final int N_KIND = 70, N_INDEX = 21;
    public static int[][] mSkillAllClasses = new int[7][N_INDEX];
    /** Buff type (MainBuff) a buff skill of the row puts on its targets. */
    public static int[][] mBuffAllClasses = new int[7][N_INDEX];
    public static int[] mPlash = new int[N_KIND], mFramePlash = new int[N_KIND], mRange = new int[N_KIND],
            mEffectKill = new int[N_KIND];

    /** Swings of a class's kinds and, for each plash type, the frame its strike lands on. */
    static final int[][] PLASH = {{0, 1, 5, 8, 2, 9}, {0, 1, 5, 8, 2, 9}, {0, 1, 5, 8, 2, 9}, {6, 22, 32, 20, 12, 18}};
    static final int[] HIT = {4, 6, 12, 2, 0, 8, 30, 0, 10, 10, 22, 11, 0, 0, 0, 0, 6};
    static final int[] RANGE = {40, 40, 120, 140};

    static {
        // Kinds 0..3 are the basic attacks of classes 0..3; class c owns kinds 4 + 16c .. 19 + 16c.
        for (int c = 0; c < 7; c++) {
            for (int i = 0; i < N_INDEX; i++) {
                // For classes 0..3, indexes from 1 up cycle through 16 kinds: class 1 at index 17
                // gives 4 + 16 + 0 = 20, the same kind as index 1. Rows 4..6 cycle through kinds
                // 0..3 instead.
                mSkillAllClasses[c][i] = c > 3 ? i % 4 : i == 0 ? c : 4 + c * 16 + (i - 1) % 16;
                mBuffAllClasses[c][i] = c > 3 ? (c == 6 ? MainBuff.BUFF_PET : c == 4 ? MainBuff.BUFF_CRAZY : MainBuff.BUFF_HEAD)
                        : i % 2 == 1 ? c : c + 5;
            }
        }
        for (int k = 0; k < N_KIND; k++) {
            // Kinds 68 and 69 would compute class 4, so they are capped to class 3 and reuse its
            // swings and range.
            int c = k < 4 ? k : Math.min((k - 4) / 16, 3);
            // Kinds 0..3 take column 0, and every other kind takes column 1 + (k - 4) % 5: kind 20
            // takes column 2, which is plash 5.
            int p = PLASH[c][k < 4 ? 0 : 1 + (k - 4) % 5];
            mPlash[k] = p;
            // Class 3 looks up half its swing and doubles the result: kind 54 has plash 22,
            // HIT[11] = 11, so its frame is 22.
            mFramePlash[k] = c == 3 ? HIT[p / 2] * 2 : HIT[p];
            mRange[k] = RANGE[c];
            mEffectKill[k] = k;
        }
    }

    public MainListSkill() {
    }

    /** The player's skill with this id (TabSkillsNew.vecPaintSkill), or null. */
    public static Skill getSkillFormId(int id) {
        for (int i = 0; i < TabSkillsNew.vecPaintSkill.size(); i++) {
            Skill s = (Skill) TabSkillsNew.vecPaintSkill.elementAt(i);
            if (s.Id == id) {
                return s;
            }
        }
        return null;
    }

    /** Player.mKillPlayer[i] = the kind of skill i for this class, which setAddDelaySkill checks. */
    public static void setKill(byte clazz) {
        // Copies at most 21 entries, so this method leaves any mKillPlayer entries past index 20
        // untouched.
        for (int i = 0; i < Player.mKillPlayer.length && i < N_INDEX; i++) {
            Player.mKillPlayer[i] = mSkillAllClasses[clazz][i];
        }
    }

    /** The local player's reach for skill index: the skill's own range, else its kind's. */
    public int getRange(int index) {
        Skill s = getSkillFormId(index);
        // The fallback indexes the table directly, so it needs GameScreen_2.player to be set,
        // clazz below 7 and index below 21.
        return s != null ? s.range : mRange[mSkillAllClasses[GameScreen_2.player.clazz][index]];
    }

    /** Direction (0 down, 1 up, 2 left, 3 right) from one object toward the other, on the wider gap. */
    public int setDirection(MainObject from, MainObject to) {
        int dx = to.x - from.x, dy = to.y - from.y;
        // A tie, where the gaps are equal (including both zero), falls to the vertical branch, and
        // a dy of 0 then gives down.
        if (Math.abs(dx) > Math.abs(dy)) {
            return dx < 0 ? 2 : 3;
        }
        return dy < 0 ? 1 : 0;
    }
}
