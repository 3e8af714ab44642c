// A plain stand-in for the game's server: quests. An NPC offers one from a level on; once taken it
// counts the character's kills of one monster kind, and when enough are down an NPC takes it back
// and gives the reward. The client gets its three lists (offered, finished, in progress) on each
// map it enters and after each kill.
package stubserver;

import java.io.DataInputStream;
import java.io.IOException;

final class Quests implements World.Area {
    /**
     * A quest for level lv and up: given by NPC from, handed in to NPC to; kill count monsters of
     * kind mob; reward coins and n potions.
     */
    record Quest(int id, String name, int lv, int from, int to, int mob, int count, long coins, int potion, int n, String text) {
    }

    static final Quest[] QUESTS = {new Quest(1, "Cursed totems", 2, 2, 2, 2, 2, 100, 0, 3,
        "Two cursed totems stand north of here. Break them and come back to me.")};
    static final int OFFERED = 0, FINISHED = 1, DOING = 2, DONE = 3, NOT_YET = 4;
    final World w;

    Quests(World w) {
        this.w = w;
        w.on(this, Cmd.QUEST);
    }

    static int state(Char c, Quest q) {
        Integer k = c.quests.get(q.id());
        return c.questsDone.contains(q.id()) ? DONE : k != null ? (k >= q.count() ? FINISHED : DOING) : c.lv < q.lv() ? NOT_YET : OFFERED;
    }

    static MapsWorld.Npc npc(int id) {
        for (int m = 0; m < MapsWorld.NPCS.length; m++) {
            MapsWorld.Npc n = Npcs.npc(m, id);
            if (n != null) {
                return n;
            }
        }
        return null;
    }

    /** QUEST: short id, byte main/sub, byte action (0 take an offered quest, 1 hand in a finished one, 2 give one up). */
    @Override
    public void handle(Session s, byte cmd, DataInputStream in) throws IOException {
        Char c = s.ch;
        int id = in.readShort();
        in.readByte();
        int action = in.readByte();
        Quest q = null;
        for (Quest k : QUESTS) {
            q = k.id() == id ? k : q;
        }
        if (c == null || q == null) {
            return;
        }
        int st = state(c, q);
        if (action == 0 && st == OFFERED) {
            c.quests.put(id, 0);
        } else if (action == 1 && st == FINISHED) {
            c.quests.remove(id);
            c.questsDone.add(id);
            c.coin += q.coins();
            c.potions.merge(q.potion(), q.n(), Integer::sum);
            w.inventory.entry(s, false, 4, q.potion());
            TopUp.notice(s, q.name() + ": " + q.coins() + " coins and " + q.n() + " " + Templates.potion(q.potion()).name() + ".");
        } else if (action == 2 && (st == FINISHED || st == DOING)) {
            c.quests.remove(id);
        } else {
            return;
        }
        send(s);
    }

    /** A monster of kind killed by the character (its experience counted): one more for its quests. */
    void killed(Session s, int kind) {
        for (Quest q : QUESTS) {
            if (state(s.ch, q) == DOING && q.mob() == kind) {
                s.ch.quests.merge(q.id(), 1, Integer::sum);
            }
        }
        send(s);
    }

    /** QUEST 0, 1 and 2: the offered, finished and in-progress lists, each in onReceiveInfoQuest's order. */
    void send(Session s) {
        for (int t = 0; t < 3; t++) {
            Out o = new Out().b(t);
            int n = 0;
            for (Quest q : QUESTS) {
                n += state(s.ch, q) == t ? 1 : 0;
            }
            o.b(n);
            for (Quest q : QUESTS) {
                MapsWorld.Npc to = npc(q.to());
                if (state(s.ch, q) != t) {
                    continue;
                }
                o.s(q.id()).z(true).u(q.name());
                if (t == OFFERED) {
                    o.b(q.from()).u(npc(q.from()).name()).b(to.id()).u(to.name());
                } else if (t == FINISHED) {
                    o.b(to.id()).u(to.name()).u(q.text());
                } else { // kills of one monster kind, handed in at the NPC to
                    o.b(1).u(to.name()).u(q.text()).b(to.id()).b(1).s(q.mob()).s(q.count()).s(s.ch.quests.get(q.id()));
                }
            }
            s.send(Cmd.QUEST, o);
        }
    }
}
