// A plain stand-in for the game's server: one character and what the world keeps about it.
package stubserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class Char {
    /** Base points per class, in the client's order (T.mKyNang): strength, agility, vitality, spirit. */
    static final short[][] BASE = {{8, 5, 5, 2}, {5, 8, 5, 2}, {2, 5, 5, 8}, {4, 4, 6, 6}};
    static final int SKILLS = 21, SLOTS = 12;

    final int id;
    final String name;
    final byte clazz, head, eye, hair;
    /** A new character has one skill point to spend. */
    short lv = 1, potential, skillPoints = 1;
    int exp, hp, mp, health = 100;
    /** Map id and position in pixels. */
    int map, x, y;
    /** Area (copy) of the map the character is in, 0..MapAreas.N-1. */
    int area;
    final short[] base, bonus = new short[4];
    final byte[] skills = new byte[SKILLS];
    /** Wear id per equipment slot, -1 = nothing worn. */
    final byte[] wear = new byte[SLOTS];
    long coin = 1000;
    int gold;
    byte typePk = -1;
    short pointPk;
    /** Potion and material template id -> count. */
    final Map<Integer, Integer> potions = new LinkedHashMap<>(), materials = new LinkedHashMap<>();
    /** Equipment in the bag. */
    final java.util.List<Equip> equips = new java.util.ArrayList<>();
    /** The records the client keeps on the server (Save_RMS_Server), by key. */
    final Map<Byte, byte[]> rms = new HashMap<>();
    /** Equipment worn (by slot) and in the chest; the chest's potions and materials. */
    final List<Equip> chest = new ArrayList<>();
    final Equip[] worn = new Equip[SLOTS];
    final Map<Integer, Integer> chestPotions = new LinkedHashMap<>(), chestMaterials = new LinkedHashMap<>();
    /** Quests taken: id -> monsters killed for it; quests handed in. */
    final Map<Integer, Integer> quests = new HashMap<>();
    final Set<Integer> questsDone = new HashSet<>();

    Char(int id, String name, byte clazz, byte head, byte eye, byte hair) {
        this.id = id;
        this.name = name;
        this.clazz = clazz;
        this.head = head;
        this.eye = eye;
        this.hair = hair;
        base = BASE[clazz].clone();
        java.util.Arrays.fill(wear, (byte) -1);
        skills[0] = 1;
        hp = maxHp();
        mp = maxMp();
    }

    int maxHp() {
        return 100 + 20 * (lv - 1) + 10 * (base[2] + bonus[2]) + gear(7);
    }

    int maxMp() {
        return 50 + 10 * (lv - 1) + 5 * (base[3] + bonus[3]) + gear(8);
    }

    /** What the worn items add to option opt. */
    int gear(int opt) {
        int v = 0;
        for (Equip e : worn) {
            for (int i = 0; e != null && i < e.infos.size(); i++) {
                v += e.infos.get(i)[0] == opt ? e.infos.get(i)[1] : 0;
            }
        }
        return v;
    }

    int point(int i) {
        return base[i] + bonus[i];
    }

    /** The character's stats as {option id, value} (ids of the option names in Templates). */
    int[][] stats() {
        int[][] r = {{0, 5 + 2 * point(0) + 2 * lv}, {1, 5 + 2 * point(3) + 2 * lv}, {2, 2 + point(2) + lv},
            {3, 10 + 2 * point(1)}, {4, 5 + point(1)}, {5, point(1) / 2}, {7, maxHp()}, {8, maxMp()}};
        for (int i = 0; i < 6; i++) {
            r[i][1] += gear(r[i][0]); // HP and MP have theirs already
        }
        return r;
    }

    /** Worn slots as {slot, wear id}. */
    int[][] worn() {
        int n = 0;
        for (byte w : wear) {
            n += w >= 0 ? 1 : 0;
        }
        int[][] r = new int[n][];
        for (int i = 0, k = 0; i < SLOTS; i++) {
            if (wear[i] >= 0) {
                r[k++] = new int[]{i, wear[i]};
            }
        }
        return r;
    }
}
