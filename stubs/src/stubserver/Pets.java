// A plain stand-in for the game's server: pets and mounts. The "pets" account's character and a
// character a player creates carry a pet (an equipment item of kind 14), pet food and a horse. The keeper in the village keeps pets
// (deposit, feed, take out to walk along) and tells about the horse; a pet walking along strikes
// the monster its owner attacks; the horse is ridden from the quick menu.
package stubserver;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class Pets implements World.Area {
    /** A pet: kind (client pet type: 2 walks), image id, frames of its image; growth and the four points. */
    static final class Pet {
        final int id, kind = 2, image = 0, frames = 3;
        final String name;
        int lv = 1, exp, age, growth, attack = 12;
        final int[] points = {3, 3, 3, 3};

        Pet(int id, String name) {
            this.id = id;
            this.name = name;
        }
    }

    /** What the world keeps per character: the pet item carried, the pet walking along, the keeper's pets, the mount ridden. */
    static final class State {
        Pet carried, worn;
        final List<Pet> kept = new ArrayList<>();
        int mount = -1;
        long lastStrike;
    }

    /** Potion-category items of this area: the horse (the client rides ids 62-66) and pet food. */
    static final int HORSE = 62, FOOD = 70, MAX_GROWTH = 100, MAX_POINT = 20, STRIKE_MS = 1500;
    static final Templates.Potion[] ITEMS = {new Templates.Potion(HORSE, "Horse", "A horse to ride.", 3, 0, 500),
        new Templates.Potion(FOOD, "Pet food", "Makes a pet grow.", 4, 0, 20)};
    static final MapsWorld.Npc KEEPER = new MapsWorld.Npc(6, "Keeper", "Talk", 2, 2, 13, 12, 2, "Pets and horses.");
    static final byte PET_KEEPER = 11;
    final World w;
    final Map<Char, State> states = new HashMap<>();

    Pets(World w) {
        this.w = w;
        w.on(this, Cmd.NPC_INFO, Cmd.DYNAMIC_MENU, Cmd.UPDATE_PET_CONTAINER, Cmd.PET_EAT, Cmd.USE_POTION, Cmd.USE_MOUNT,
                Cmd.SHOW_INFO, Cmd.FIRE_MONSTER);
        MapsWorld.addNpc(0, KEEPER);
        // the stand-in's "pets" account: a character that has played before (demo's records) and carries them
        Char c = w.accounts.newChar(w.accounts.add("pets", "123456"), "petowner", 0, 0, 9, 1);
        c.rms.putAll(w.accounts.byUser.get("demo").chars.get(0).rms);
        give(c);
    }

    State state(Char c) {
        return states.computeIfAbsent(c, k -> new State());
    }

    /** A character a player creates starts with a pet (an item of kind 14 in its bag), pet food and a horse. */
    void give(Char c) {
        int id = Inventory.nextId(c);
        state(c).carried = new Pet(id, "Wolf pup");
        c.equips.add(new Equip(id, "Wolf pup", 40, 14, 4));
        c.potions.put(FOOD, 5);
        c.potions.put(HORSE, 1);
    }

    @Override
    public void handle(Session s, byte cmd, DataInputStream in) throws IOException {
        Char c = s.ch;
        if (c == null || !s.inMap) {
            return;
        }
        State st = state(c);
        switch (cmd) {
            case Cmd.NPC_INFO: // talk to the keeper: its menu
                if (in.readByte() == KEEPER.id() && c.map == 0) {
                    s.send(Cmd.DYNAMIC_MENU, new Out().s(KEEPER.id()).b(0).b(2).u("Pets").u("Horse").u(KEEPER.name()));
                }
                break;
            case Cmd.DYNAMIC_MENU: {
                int npc = in.readShort(), menu = in.readByte(), choice = in.readByte();
                if (npc != KEEPER.id() || menu != 0 || c.map != 0) {
                    return;
                }
                if (choice == 0) { // the keeper's pens beside the inventory
                    s.send(Cmd.NPC_INFO, new Out().u(KEEPER.name()).b(PET_KEEPER).s(0));
                    Out o = new Out().b(0).b(0).b(9).b(9).b(st.kept.size());
                    st.kept.forEach(p -> pet(o, p));
                    s.send(Cmd.UPDATE_PET_CONTAINER, o);
                } else {
                    s.send(Cmd.SHOW_INFO, horseInfo(st));
                }
                break;
            }
            case Cmd.UPDATE_PET_CONTAINER: { // 1 deposit the pet item carried, 0 take a kept pet out to walk along
                int type = in.readByte(), id = in.readShort(), cat = in.readByte();
                Equip e = Equip.of(c, id);
                if (type == 1 && cat == 3 && st.carried != null && st.carried.id == id && e != null) {
                    Pet p = st.carried;
                    st.carried = null;
                    st.kept.add(p);
                    c.equips.remove(e);
                    s.send(Cmd.CHAR_INVENTORY, Equip.head(c, 2, 3).b(3).s(id));
                    s.send(Cmd.UPDATE_PET_CONTAINER, pet(new Out().b(0).b(1).b(9).b(9), p));
                } else if (type == 0 && cat == 9) {
                    Pet p = kept(st, id);
                    if (p == null) {
                        return;
                    }
                    st.kept.remove(p);
                    s.send(Cmd.UPDATE_PET_CONTAINER, new Out().b(0).b(2).b(9).b(9).s(id));
                    if (st.worn != null) {
                        st.kept.add(st.worn);
                        s.send(Cmd.UPDATE_PET_CONTAINER, pet(new Out().b(0).b(1).b(9).b(9), st.worn));
                    }
                    st.worn = p;
                    s.send(Cmd.CHAR_WEARING, w.chars.wearing(c));
                }
                break;
            }
            case Cmd.PET_EAT: { // short pet id, short item id, byte category, byte 1 = the pet walking along
                int id = in.readShort(), item = in.readShort(), cat = in.readByte(), worn = in.readByte();
                Pet p = worn == 1 ? st.worn : kept(st, id);
                if (p == null || p.id != id) {
                    return;
                }
                if (cat != 4 || item != FOOD || !c.potions.containsKey(FOOD)) {
                    s.send(Cmd.INFO_EASY_SERVER, new Out().u("A pet eats only pet food.").b(0));
                    return;
                }
                if (p.growth >= MAX_GROWTH) {
                    s.send(Cmd.INFO_EASY_SERVER, new Out().u(p.name + " is full grown.").b(0));
                    return;
                }
                // each meal: growth +10, a point to the lowest of the four, experience, an hour older
                p.growth = Math.min(MAX_GROWTH, p.growth + 10);
                int low = 0;
                for (int i = 1; i < 4; i++) {
                    low = p.points[i] < p.points[low] ? i : low;
                }
                p.points[low] = Math.min(MAX_POINT, p.points[low] + 1);
                p.attack += 2;
                p.age++;
                p.exp += 250;
                if (p.exp >= 1000) {
                    p.exp -= 1000;
                    p.lv++;
                }
                Equip.add(s, 4, FOOD, -1);
                s.send(worn == 1 ? Cmd.CHAR_WEARING : Cmd.UPDATE_PET_CONTAINER,
                        worn == 1 ? w.chars.wearing(c) : pet(new Out().b(0).b(1).b(9).b(9), p));
                break;
            }
            case Cmd.USE_POTION: // the horse: ride it (the other potions are not this area's)
                if (in.readShort() == HORSE && c.potions.containsKey(HORSE)) {
                    ride(s, 0);
                }
                break;
            case Cmd.USE_MOUNT: // get off
                ride(s, -1);
                break;
            case Cmd.SHOW_INFO:
                s.send(Cmd.SHOW_INFO, horseInfo(st));
                break;
            default: { // FIRE_MONSTER: the pet walking along strikes the first monster its owner attacks
                int n = in.readByte(), id = n > 0 ? in.readShort() : -1;
                MapsWorld.Mob m = w.maps.mob(c.map, id);
                long now = System.currentTimeMillis();
                if (st.worn == null || m == null || m.hp <= 0 || now - st.lastStrike < STRIKE_MS) {
                    return;
                }
                st.lastStrike = now;
                int dmg = Math.min(m.hp, st.worn.attack);
                m.hp -= dmg;
                w.fight.toMap(c.map, Cmd.PET_ATTACK, new Out().b(2).s(c.id).b(1).b(1).s(m.id).i(dmg).i(m.hp).i(c.hp).i(c.mp));
                if (m.hp == 0) {
                    w.fight.kill(s, m); // its owner's kill
                }
            }
        }
    }

    static Pet kept(State st, int id) {
        for (Pet p : st.kept) {
            if (p.id == id) {
                return p;
            }
        }
        return null;
    }

    /** On and off the horse (-1), for everyone on the map. */
    void ride(Session s, int mount) {
        state(s.ch).mount = mount;
        w.fight.toMap(s.ch.map, Cmd.USE_MOUNT, new Out().b(0).b(mount).s(s.ch.id));
    }

    /** SHOW_INFO: the horse's name, level, what it adds, whether it is ridden. */
    static Out horseInfo(State st) {
        return new Out().b(0).u("Horse").s(1).u("0%").b(0).b(0).b(2)
                .u("Speed +" + Templates.MOUNT_SPEED[0]).u(st.mount >= 0 ? "Ridden now." : "In the stable.");
    }

    /** A kept pet as the keeper's list carries it (createPetItemFromMessage's order). */
    static Out pet(Out o, Pet p) {
        // name, class (4 any), id, level, experience, kind, image, frames, name colour, age, growth and its most
        o.u(p.name).b(4).s(p.id).s(p.lv).s(p.exp).b(p.kind).b(p.image).b(p.frames).b(0).i(p.age).s(p.growth).s(MAX_GROWTH);
        for (int v : p.points) {
            o.s(v);
        }
        return o.s(MAX_POINT).b(1).b(0).i(p.attack).i(p.attack + 4);
    }

    /** CHAR_WEARING's pet part: the pet walking along (slot 5), or -1. */
    void wearing(Out o, Char c) {
        Pet p = state(c).worn;
        if (p == null) {
            o.b(-1);
            return;
        }
        // name, class, level, experience, kind (worn in slot 5), image, frames, name colour, age,
        // growth, its most, the four points, their most, attack, not timed
        o.b(5).u(p.name).b(4).s(p.lv).s(p.exp).b(p.kind).b(p.image).b(p.frames).b(0).i(p.age).s(p.growth).s(MAX_GROWTH);
        for (int v : p.points) {
            o.s(v);
        }
        o.s(MAX_POINT).b(1).b(0).i(p.attack).i(p.attack + 4).b(0);
    }

    /** Entering the world: off the horse. */
    void enter(Session s) {
        state(s.ch).mount = -1;
    }
}
