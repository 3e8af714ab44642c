// A plain stand-in for the game's server: requests between players (another player's info,
// friends, party, duel; Trade and Clans use the same requests) and their invitations, which reach
// the asked player as events. The stand-in's own other player (Wanderer) answers a request with the
// same request back, an event that the asker then accepts.
package stubserver;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class Social implements World.Area {
    static final int FRIEND = 0, PARTY = 1, TRADE = 2, DUEL = 3, CLAN = 4;
    /** Per kind: the command of its invitation and the invitation's sub. */
    static final byte[] EVENT = {Cmd.FRIEND, Cmd.PARTY, Cmd.BUY_SELL, Cmd.THACH_DAU, Cmd.CLAN}, INVITE = {0, 1, 0, 0, 10};
    /** The PK type of two characters in a duel (the client may then attack those LIST_PLAYER_PK names). */
    static final byte DUEL_PK = 10;
    final World w;
    /** Invitations not answered yet, as "kind from-id to-id". */
    final Set<String> invites = new HashSet<>();
    final Map<Char, Set<Char>> friends = new HashMap<>();
    /** Each member's party, the leader first. */
    final Map<Char, List<Char>> parties = new HashMap<>();
    final Map<Char, Char> duels = new HashMap<>();

    Social(World w) {
        this.w = w;
        w.on(this, Cmd.OTHER_PLAYER_INFO, Cmd.FRIEND, Cmd.PARTY, Cmd.THACH_DAU);
    }

    @Override
    public void handle(Session s, byte cmd, DataInputStream in) throws IOException {
        Char c = s.ch;
        if (c == null) {
            return;
        }
        if (cmd == Cmd.OTHER_PLAYER_INFO) { // UTF name, byte 0 view / 1 asked to a duel
            Char o = named(in.readUTF());
            if (o != null) {
                s.send(cmd, otherInfo(o, in.readByte()));
            }
            return;
        }
        int sub = in.readByte();
        String name = in.readUTF();
        Char o = named(name);
        if (cmd == Cmd.FRIEND && sub == 4) {
            Set<Char> fs = friendsOf(c);
            Out r = new Out().b(4).u("Friends").b(0).b(fs.size());
            fs.forEach(f -> friendRec(r, f));
            s.send(cmd, r);
        } else if (cmd == Cmd.PARTY && sub == 0) {
            if (parties.containsKey(c)) {
                info(c, "You are in a party.");
            } else {
                parties.put(c, new ArrayList<>(List.of(c)));
                s.send(cmd, new Out().b(0));
            }
        } else if (cmd == Cmd.PARTY && sub == 5) {
            leaveParty(c, o);
        } else if (cmd == Cmd.THACH_DAU && sub == 2) { // the client's PK type became a duel's: whom it may attack
            Char d = duels.get(c);
            s.send(Cmd.LIST_PLAYER_PK, d == null ? new Out().b(0) : new Out().b(1).s(d.id));
        } else if (o == null || o == c) {
            info(c, name + " is not here.");
        } else if (cmd == Cmd.FRIEND && sub == 1) { // accepts o's request
            if (accepted(s, FRIEND, o)) {
                friendsOf(c).add(o);
                friendsOf(o).add(c);
                s.send(cmd, friendRec(new Out().b(1), o));
                tell(o, cmd, friendRec(new Out().b(1), c));
            }
        } else if (cmd == Cmd.FRIEND) { // 0 asks, or refuses o's request (the client's refusal sends 0 too)
            if (invites.remove(FRIEND + " " + o.id + " " + c.id)) {
                return;
            } else if (friendsOf(c).contains(o)) {
                info(c, o.name + " is already your friend.");
            } else {
                ask(s, FRIEND, o);
            }
        } else if (cmd == Cmd.PARTY) { // 1 invites, 2 accepts
            if (sub == 2 && accepted(s, PARTY, o)) {
                List<Char> p = parties.containsKey(c) ? parties.get(c) : parties.computeIfAbsent(o, k -> new ArrayList<>(List.of(o)));
                for (Char m : List.of(o, c)) {
                    if (!p.contains(m)) {
                        p.add(m);
                        parties.put(m, p);
                    }
                }
                sendParty(p);
            } else if (sub == 1 && parties.getOrDefault(c, List.of()).contains(o)) {
                info(c, o.name + " is in your party.");
            } else if (sub == 1) {
                ask(s, PARTY, o);
            }
        } else if (sub == 0) { // THACH_DAU: 0 challenges, 1 accepts
            ask(s, DUEL, o);
        } else if (sub == 1 && accepted(s, DUEL, o)) {
            duels.put(c, o);
            duels.put(o, c);
            for (Char m : List.of(c, o)) {
                m.typePk = DUEL_PK;
                Char d = duels.get(m);
                tell(m, Cmd.PK, new Out().s(m.id).b(DUEL_PK).s(m.pointPk));
                tell(m, Cmd.PK, new Out().s(d.id).b(DUEL_PK));
                info(m, "Duel with " + d.name + "!");
            }
        }
    }

    /** A request of kind from s's character to o: o's invitation, or the other player's own request back to s. */
    void ask(Session s, int kind, Char o) {
        Char from = isOther(o) ? o : s.ch, to = isOther(o) ? s.ch : o;
        invites.add(kind + " " + from.id + " " + to.id);
        Out e = new Out().b(INVITE[kind]).u(from.name);
        tell(to, EVENT[kind], kind == DUEL ? e.s(from.id) : e);
    }

    /** Whether o's request of kind to s's character was waiting; the answer is told when not. */
    boolean accepted(Session s, int kind, Char o) {
        if (invites.remove(kind + " " + o.id + " " + s.ch.id)) {
            return true;
        }
        info(s.ch, "No request from " + o.name + ".");
        return false;
    }

    Set<Char> friendsOf(Char c) {
        return friends.computeIfAbsent(c, k -> new LinkedHashSet<>());
    }

    /** A friend as FRIEND lists it: look, level, worn (wear id, slot), online, clan. */
    Out friendRec(Out r, Char f) {
        r.u(f.name).b(f.head).b(f.eye).b(f.hair).s(f.lv);
        int[][] worn = f.worn();
        r.b(worn.length);
        for (int[] sw : worn) {
            r.b(sw[1]).b(sw[0]);
        }
        r.b(sessionOf(f) != null ? 1 : 0);
        return w.clans.tag(r, f, false);
    }

    /** The leader may put member o out; anyone else leaves. Two left: the party ends. */
    void leaveParty(Char c, Char o) {
        List<Char> p = parties.get(c);
        if (p == null) {
            return;
        }
        Char who = o != null && p.contains(o) && p.get(0) == c ? o : c;
        p.remove(who);
        parties.remove(who);
        tell(who, Cmd.PARTY, new Out().b(who == c ? 5 : 3));
        if (p.size() == 1) {
            parties.remove(p.get(0));
            tell(p.remove(0), Cmd.PARTY, new Out().b(4));
        } else {
            sendParty(p);
        }
    }

    /** PARTY 2 to every member: name, level, map, area. */
    void sendParty(List<Char> p) {
        Out r = new Out().b(2).b(p.size());
        p.forEach(m -> r.u(m.name).s(m.lv).b(m.map).b(0));
        p.forEach(m -> tell(m, Cmd.PARTY, r));
    }

    /** OTHER_PLAYER_INFO: look, level, HP, PK, the 12 slots, clan, no pet, then 1 when asked to a duel. */
    Out otherInfo(Char o, int type) {
        Out r = new Out().s(o.id).u(o.name).b(o.clazz).b(o.head).b(o.eye).b(o.hair).s(o.lv).i(o.hp).i(o.maxHp()).b(o.typePk).s(o.pointPk);
        r.b(Char.SLOTS);
        for (int i = 0; i < Char.SLOTS; i++) {
            Equip e = o.worn[i];
            if (e == null) {
                r.b(-1);
            } else { // name, type, icon, image, wear id, level, price, class, no options, not for sale
                r.b(i).u(e.name).b(e.typeOnly).b(0).s(e.image).b(o.wear[i]).b(e.tier).s(0).b(e.clazz).b(0).b(0);
            }
        }
        return w.clans.tag(r, o, true).b(-1).b(type);
    }

    /** The stand-in's own other player, who answers for itself. */
    boolean isOther(Char c) {
        return c == w.wanderer.s.ch;
    }

    /** The character of that name in the world (a connected player or the other player), or null. */
    Char named(String name) {
        for (Session o : w.sessions) {
            if (o.ch != null && o.ch.name.equalsIgnoreCase(name)) {
                return o.ch;
            }
        }
        return null;
    }

    Session sessionOf(Char c) {
        for (Session o : w.sessions) {
            if (o.ch == c) {
                return o;
            }
        }
        return null;
    }

    /** Sends to c's client, if c has one. */
    void tell(Char c, byte cmd, Out o) {
        Session s = sessionOf(c);
        if (s != null) {
            s.send(cmd, o);
        }
    }

    /** A short line in c's client's info (INFO_EASY_SERVER type 0). */
    void info(Char c, String text) {
        tell(c, Cmd.INFO_EASY_SERVER, new Out().u(text).b(0));
    }
}
