/*
 * Stores a player's clan membership from the constructor, and the clan screen data that
 * setInfoClan copies in. The rank is a byte counted down from LEADER, so rank checks compare
 * against MEMBER: values above it are the leader and the officers.
 */
package GameObjects;

import Model.T;

/**
 * A player's clan: its id, icon, short name and the player's rank (chucvu), plus the details of
 * the clan screen once CLAN 15 has sent them (setInfoClan).
 */
public class MainClan {

    /** Ranks: the leader, the officers below him, a plain member, and one who has left. */
    public static final byte LEADER = 0x7f, MEMBER = 122, LEFT = 121;

    public int IdClan;
    public short IdIcon;
    /** Kept upper case. */
    public String shortName;
    public byte chucvu;
    public String name, nameThuLinh, noiquy = "", slogan = "";
    /** ptLv is the progress to the next level in tenths of a percent. */
    public short Lv, ptLv, numMem, maxMem;
    public int hang;
    public long coin;
    public int gold;
    public boolean isRemove;
    /** Clan x2 bonus: its kind and time (CLAN 22). */
    public byte typeX2;
    public short timeX2;
    public MainThanhTichClan[] mthanhtich;

    public MainClan(int IdClan, short IdIcon, String shortName, byte chucvu) {
        this.IdClan = IdClan;
        this.IdIcon = IdIcon;
        // Upper-cased once here, so later reads need no conversion.
        this.shortName = shortName.toUpperCase();
        this.chucvu = chucvu;
    }

    /** T.mChucVuClan[0] is the leader, each rank below the next entry; plain members the last. */
    public static String getNameChucVu(byte chucvu) {
        // Maps the rank to a title by its distance from LEADER, so 125 gives index 2; a rank whose
        // index falls outside the table uses the last title.
        int i = LEADER - chucvu;
        return T.mChucVuClan[i >= 0 && i < T.mChucVuClan.length ? i : T.mChucVuClan.length - 1];
    }

    /** The leader and the officers run the clan (functions menu, clan inventory). */
    public boolean getChucNang() {
        return chucvu > MEMBER;
    }

    /** Strength of the sparkle around the clan icon: 15 for the leader, 3 less per rank, 0 for members. */
    public int getEffChucVu() {
        // A rank of 125 gives (125 - 122) * 3 = 9.
        return chucvu > MEMBER ? (chucvu - MEMBER) * 3 : 0;
    }

    /**
     * The parameter names differ from the fields they fill: capa goes to ptLv, maxNv3 to hang,
     * report to nameThuLinh and info to noiquy.
     */
    public void setInfoClan(String name, short level, short slot, short maxSlot, short capa, short maxNv3,
            String report, String slogan, String info, long coin, int gold, MainThanhTichClan[] tt) {
        this.name = name;
        Lv = level;
        numMem = slot;
        maxMem = maxSlot;
        ptLv = capa;
        hang = maxNv3;
        nameThuLinh = report;
        this.slogan = slogan;
        noiquy = info;
        this.coin = coin;
        this.gold = gold;
        mthanhtich = tt;
    }
}
