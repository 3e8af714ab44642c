// A plain stand-in for the game's server: one clan, led by the character of the account "demo"
// with the stand-in's own other player as a member; its funds, slogan, rules, inventory and
// record change with the members' requests (CLAN) and are sent back. The other player, once put
// out, asks to come back (an event for the leader).
package stubserver;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

final class Clans implements World.Area {
    static final byte LEADER = 127, MEMBER = 122;
    static final int ID = 1, ICON = 0, MAX = 20;
    static final String NAME = "Stand-in Guild", SHORT = "SG";
    final World w;
    String slogan = "Together we stand.", rules = "Be kind. Give what you can.";
    long coin = 500;
    int gold, gifts;
    /** Members and their ranks, the leader first. */
    final Map<Char, Byte> ranks = new LinkedHashMap<>();
    /** Per member: coins and gems given. */
    final Map<Char, long[]> given = new HashMap<>();
    /** Potion id -> count. */
    final Map<Integer, Integer> potions = new LinkedHashMap<>(Map.of(0, 10));

    Clans(World w) {
        this.w = w;
        w.on(this, Cmd.CLAN);
        ranks.put(w.accounts.find("hiepsi"), LEADER);
        ranks.put(w.wanderer.s.ch, MEMBER);
    }

    @Override
    public void handle(Session s, byte cmd, DataInputStream in) throws IOException {
        Char c = s.ch;
        if (c == null) {
            return;
        }
        int sub = in.readByte();
        Byte rank = ranks.get(c);
        Social so = w.social;
        if (sub == 0) { // int clan: asks to join; the leader gets it as an event
            if (rank == null) {
                so.ask(s, Social.CLAN, ranks.keySet().iterator().next());
            }
        } else if (sub == 11) { // UTF name: accepts that player's invitation or its asking to join
            Char o = so.named(in.readUTF());
            if (o != null && so.accepted(s, Social.CLAN, o)) {
                join(rank == null ? c : o);
            }
        } else if (rank == null) {
            reply(c, "You are not in a clan.");
        } else if (sub == 6 || sub == 7) { // int: coins (6) or gems (7) given to the clan
            int n = in.readInt();
            if (n <= 0 || n > (sub == 6 ? c.coin : c.gold)) {
                reply(c, sub == 6 ? "Not enough coins." : "Not enough gems.");
                return;
            }
            long[] g = given.computeIfAbsent(c, k -> new long[2]);
            g[sub - 6] += n;
            if (sub == 6) {
                c.coin -= n;
                coin += n;
            } else {
                c.gold -= n;
                gold += n;
            }
            gifts++;
            toMembers(new Out().b(15).b(0).b(1).l(coin).i(gold));
            w.trade.sendBags(c);
            reply(c, "You gave " + n + (sub == 6 ? " coins." : " gems."));
        } else if (sub == 13) { // int clan: the members
            s.send(Cmd.LIST_SERVER, members());
        } else if (sub == 14) { // UTF name: a member's info
            Char o = member(in.readUTF());
            if (o != null) {
                long[] g = given.getOrDefault(o, new long[2]);
                s.send(Cmd.CLAN, new Out().b(14).u(o.name).s(o.lv).b(ranks.get(o)).l(g[0]).i((int) g[1]));
            }
        } else if (sub == 15) { // int clan: the clan's info, 0 = the asker's own clan
            s.send(Cmd.CLAN, info(in.readInt() == ID ? 0 : 1));
        } else if (sub == 16 || sub == 17 || sub == 2) { // UTF: slogan, rules or notice, by the leader
            String text = in.readUTF();
            if (rank != LEADER) {
                reply(c, "Only the leader can change it.");
            } else if (sub == 2) {
                ranks.keySet().forEach(m -> reply(m, "Notice: " + text));
            } else {
                if (sub == 16) {
                    slogan = text;
                } else {
                    rules = text;
                }
                toMembers(new Out().b(15).b(0).b(sub == 16 ? 3 : 2).u(text));
                reply(c, sub == 16 ? "Slogan changed." : "Rules changed.");
            }
        } else if (sub == 18) { // UTF name: a member leaves (own name) or a higher rank puts one out
            String name = in.readUTF();
            Char o = member(name);
            if (o == null) {
                reply(c, name + " is not in the clan.");
            } else if (o == c ? rank == LEADER : rank <= ranks.get(o)) { // only a higher rank puts one out
                reply(c, o == c ? "The leader cannot leave." : "You cannot put " + o.name + " out.");
            } else {
                leave(o);
                if (o != c) {
                    s.send(Cmd.LIST_SERVER, members());
                    reply(c, o.name + " is out of the clan.");
                    if (so.isOther(o)) { // the other player asks to come back
                        so.ask(s, Social.CLAN, o);
                    }
                }
            }
        } else if (sub == 21) { // the clan's inventory
            Out r = new Out().b(21).b(3).s(potions.size());
            potions.forEach((id, n) -> r.s(id).s(n));
            s.send(Cmd.CLAN, r);
        }
    }

    Char member(String name) {
        for (Char m : ranks.keySet()) {
            if (m.name.equalsIgnoreCase(name)) {
                return m;
            }
        }
        return null;
    }

    /** CLAN 15 type 0: the whole clan (idx 0 = the reader's own), its record last. */
    Out info(int idx) {
        Char leader = ranks.keySet().iterator().next();
        // short name, name, level, members, places, level progress, rank, rules, leader, slogan, funds
        return new Out().b(15).b(idx).b(0).i(ID).s(ICON).u(SHORT).u(NAME).s(1).s(ranks.size()).s(MAX).s(0).s(1)
                .u(rules).u(leader.name).u(slogan).l(coin).i(gold).b(1).b(0).b(Math.min(gifts, 127)).u("Gifts");
    }

    /** LIST_SERVER type 4: the members, each with look, level, online and rank. */
    Out members() {
        Out r = new Out().b(4).u(NAME).b(0).i(0).b(ranks.size());
        ranks.forEach((m, rk) -> {
            r.u(m.name).b(m.clazz).b(m.head).b(m.eye).s(m.lv).b(0);
            r.b(w.social.sessionOf(m) != null ? 1 : 0).u(rk == LEADER ? "Leader" : "Member");
            tag(r, m, false);
        });
        return r;
    }

    void join(Char m) {
        ranks.put(m, MEMBER);
        changed(m);
        ranks.keySet().forEach(x -> w.social.info(x, m.name + " joined the clan."));
    }

    void leave(Char m) {
        ranks.remove(m);
        changed(m);
        reply(m, "You are out of the clan.");
    }

    /** CLAN 19 to everyone: m's clan now (-1 = none). */
    void changed(Char m) {
        Out r = new Out().b(19).s(m.id).u(m.name);
        if (ranks.containsKey(m)) {
            r.i(ID).u(NAME).u(SHORT).s(ICON).b(ranks.get(m));
        } else {
            r.i(-1);
        }
        w.sessions.forEach(x -> {
            if (x.ch != null) {
                x.send(Cmd.CLAN, r);
            }
        });
    }

    void toMembers(Out r) {
        ranks.keySet().forEach(m -> w.social.tell(m, Cmd.CLAN, r));
    }

    /** CLAN 20: a line in an OK dialog. */
    void reply(Char c, String text) {
        w.social.tell(c, Cmd.CLAN, new Out().b(20).u(text));
    }

    /** The clan part of MAIN_CHAR_INFO and CHAR_INFO: icon, id, short name, rank; -1 = none. */
    void block(Out o, Char c) {
        if (ranks.containsKey(c)) {
            o.s(ICON).i(ID).u(SHORT).b(ranks.get(c));
        } else {
            o.s(-1);
        }
    }

    /** The clan part of FRIEND, LIST_SERVER (icon, short name, rank) and OTHER_PLAYER_INFO (full: then the name). */
    Out tag(Out o, Char c, boolean full) {
        if (!ranks.containsKey(c)) {
            return o.s(-1);
        }
        o.s(ICON).u(SHORT).b(ranks.get(c));
        return full ? o.u(NAME) : o;
    }
}
