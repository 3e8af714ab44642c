// A plain stand-in for the game's server: games of luck. A box used from the bag (USE_MATERIAL)
// gives a prize drawn from its list (OPEN_BOX); the Smith's lottery (MINI_GAME) shows its rewards,
// and a turn (paid in coin) hides the picked reward under one of five glasses: the glass the player
// picks after the shuffle wins it into the bag, or shows where it was. Draws use a seeded random.
package stubserver;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Random;

final class Luck implements World.Area {
    static final int BOX = 7, TURN = 100, GLASSES = 5;
    /** A box's prizes: {category (4 potion, 7 material), id, count, chance in %}. */
    static final int[][] BOX_PRIZES = {{7, 0, 3, 50}, {7, 1, 1, 30}, {7, 4, 1, 20}};
    /** The lottery's rewards in the order shown: {category, id, count}. */
    static final int[][] REWARDS = {{4, 0, 5}, {4, 1, 5}, {7, 0, 3}, {7, 1, 2}, {7, 4, 1}, {7, BOX, 1}};
    final World w;
    final Random rnd = new Random(3);

    Luck(World w) {
        this.w = w;
        w.on(this, Cmd.USE_MATERIAL, Cmd.MINI_GAME);
    }

    static String name(int[] p) {
        return (p[0] == 4 ? Templates.potion(p[1]).name() : Crafts.name(p[1])) + " x" + p[2];
    }

    @Override
    public void handle(Session s, byte cmd, DataInputStream in) throws IOException {
        Char c = s.ch;
        if (c == null) {
            return;
        }
        if (cmd == Cmd.USE_MATERIAL) {
            if (in.readShort() == BOX && c.materials.getOrDefault(BOX, 0) > 0) {
                Equip.add(s, 7, BOX, -1);
                int r = rnd.nextInt(100), i = 0;
                while ((r -= BOX_PRIZES[i][3]) >= 0) {
                    i++;
                }
                int[] p = BOX_PRIZES[i];
                Equip.add(s, p[0], p[1], p[2]);
                // title, one prize {name, level, price, price type, chance, icon}, image name, box, small icon
                s.send(Cmd.OPEN_BOX, new Out().u(Crafts.name(BOX)).b(1).u(name(p)).s(0).i(0).b(0).b(p[3]).b(p[1]).u("").b(BOX).b(0));
            }
            return;
        }
        int action = in.readByte(), idx = in.readByte();
        if (action == 0) { // the rewards again
            rewards(s);
        } else if (action == 1 && idx >= 0 && idx < REWARDS.length) { // a turn for reward idx
            if (c.coin < TURN) {
                TopUp.notice(s, "A turn costs " + TURN + " coin.");
                return;
            }
            c.coin -= TURN;
            w.chars.inventory(s, 4, c.potions);
            s.lotteryReward = idx;
            s.lotteryGlass = rnd.nextInt(GLASSES);
            s.send(Cmd.MINI_GAME, new Out().b(1).b(idx).b(s.lotteryGlass));
        } else if (action == 2 && s.lotteryReward >= 0) { // the glass picked after the shuffle
            int[] p = REWARDS[s.lotteryReward];
            int hidden = rnd.nextInt(GLASSES);
            if (idx == hidden) {
                Equip.add(s, p[0], p[1], p[2]);
                s.send(Cmd.MINI_GAME, new Out().b(2).b(1).b(s.lotteryReward).b(idx));
            } else {
                s.send(Cmd.MINI_GAME, new Out().b(2).b(0).b(hidden).b(hidden));
            }
            s.lotteryReward = -1;
        }
    }

    /** MINI_GAME 0: the rewards, which open the client's lottery tab. */
    void rewards(Session s) {
        s.lotteryReward = -1;
        Out o = new Out().b(0).b(REWARDS.length);
        for (int[] p : REWARDS) {
            o.b(p[0]).s(p[1]).s(p[2]);
        }
        s.send(Cmd.MINI_GAME, o);
    }
}
