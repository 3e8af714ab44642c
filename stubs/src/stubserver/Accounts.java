// A plain stand-in for the game's server: accounts (kept in memory), login, register, the
// character list, creating and selecting a character.
package stubserver;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class Accounts implements World.Area {
    static final class Account {
        final String user, pass;
        final List<Char> chars = new ArrayList<>();

        Account(String user, String pass) {
            this.user = user;
            this.pass = pass;
        }
    }

    /** The character screen has three places. */
    static final int MAX_CHARS = 3;
    final World w;
    final Map<String, Account> byUser = new HashMap<>();
    private int nextCharId = 1;

    Accounts(World w) {
        this.w = w;
        w.on(this, Cmd.LOGIN, Cmd.REGISTER, Cmd.CREATE_CHAR, Cmd.SELECT_CHAR);
        add("test", "123456");
        // demo's character has played before: its saved records say the story and tutorial are done
        Char c = newChar(add("demo", "123456"), "hiepsi", 0, 0, 9, 1);
        c.rms.put((byte) 1, new byte[]{-1, 0});
        c.rms.put((byte) 2, new byte[]{0});
    }

    Account add(String user, String pass) {
        Account a = new Account(user, pass);
        byUser.put(user.toLowerCase(), a);
        return a;
    }

    Char newChar(Account a, String name, int clazz, int head, int eye, int hair) {
        Char c = new Char(nextCharId++, name, (byte) clazz, (byte) head, (byte) eye, (byte) hair);
        int[] start = MapData.start(c.map);
        c.x = start[0] * 24 + 12;
        c.y = start[1] * 24 + 12;
        c.potions.put(0, 5);
        c.potions.put(1, 5);
        c.potions.put(2, 1);
        a.chars.add(c);
        return c;
    }

    @Override
    public void handle(Session s, byte cmd, DataInputStream in) throws IOException {
        switch (cmd) {
            case Cmd.LOGIN:
                login(s, in.readUTF().trim(), in.readUTF());
                break;
            case Cmd.REGISTER:
                register(s, in.readUTF().trim(), in.readUTF());
                break;
            case Cmd.CREATE_CHAR: {
                byte clazz = in.readByte();
                String name = in.readUTF().trim();
                byte hair = in.readByte(), eye = in.readByte(), head = in.readByte();
                create(s, clazz, name, head, eye, hair);
                break;
            }
            default: // SELECT_CHAR: byte 0, int char id
                in.readByte();
                select(s, in.readInt());
        }
    }

    /** LOGIN_FAIL: the reason, then 0 (not "logged in elsewhere"). */
    static void fail(Session s, String reason) {
        s.send(Cmd.LOGIN_FAIL, new Out().u(reason).b(0));
    }

    void login(Session s, String user, String pass) {
        Account a = byUser.get(user.toLowerCase());
        if (user.isEmpty()) {
            fail(s, "Enter your account name.");
        } else if (a == null) {
            fail(s, "Account " + user + " does not exist.");
        } else if (!a.pass.equals(pass)) {
            fail(s, "Wrong password.");
        } else {
            for (Session o : w.sessions) {
                if (o != s && o.account == a) {
                    o.conn.close();
                }
            }
            w.maps.leave(s);
            s.ch = null;
            s.account = a;
            s.send(Cmd.LOGIN, new Out().blob(MapData.table()));
            listChar(s);
        }
    }

    void register(Session s, String user, String pass) {
        String why = user.length() < 4 ? "The account name needs at least 4 characters."
                : pass.length() < 4 ? "The password needs at least 4 characters."
                : byUser.containsKey(user.toLowerCase()) ? "Account " + user + " already exists." : null;
        if (why == null) {
            add(user, pass);
        }
        s.send(Cmd.REGISTER, new Out().z(why == null).u(why == null ? "Account " + user + " registered. You can log in now." : why));
    }

    void create(Session s, byte clazz, String name, byte head, byte eye, byte hair) {
        if (s.account == null) {
            return;
        }
        String why = s.account.chars.size() >= MAX_CHARS ? "This account already has " + MAX_CHARS + " characters."
                : name.length() < 6 || name.length() > 15 || !name.matches("[A-Za-z0-9]+") ? "A name has 6 to 15 letters or digits."
                : clazz < 0 || clazz >= Char.BASE.length ? "Unknown class."
                : find(name) != null ? "The name " + name + " is taken." : null;
        if (why != null) {
            fail(s, why);
            return;
        }
        w.pets.give(newChar(s.account, name, clazz, head, eye, hair));
        listChar(s);
    }

    Char find(String name) {
        for (Account a : byUser.values()) {
            for (Char c : a.chars) {
                if (c.name.equalsIgnoreCase(name)) {
                    return c;
                }
            }
        }
        return null;
    }

    void select(Session s, int id) {
        for (Char c : s.account == null ? List.<Char>of() : s.account.chars) {
            if (c.id == id) {
                w.chars.enterWorld(s, c);
                return;
            }
        }
        fail(s, "No such character.");
    }

    /** LIST_CHAR: the account's characters as the character screen reads them (listChar). */
    void listChar(Session s) {
        Out o = new Out().b(s.account.chars.size());
        for (Char c : s.account.chars) {
            // setInfo(head, eye, hair) is called with the 1st, 3rd and 2nd of these bytes
            o.i(c.id).u(c.name).b(c.head).b(c.hair).b(c.eye);
            int[][] worn = c.worn();
            o.b(worn.length);
            for (int[] sw : worn) {
                o.b(sw[0]).b(sw[1]);
            }
            o.s(c.lv).b(c.clazz).b(0).b(0).s(-1);
        }
        s.send(Cmd.LIST_CHAR, o);
    }
}
