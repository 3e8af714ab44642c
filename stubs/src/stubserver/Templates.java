// A plain stand-in for the game's server: the world's fixed data (potion and material templates,
// option names, the monster catalog, mounts, skills) and the messages that carry it to the client.
package stubserver;

final class Templates {
    record Potion(int id, String name, String info, int kind, int amount, long price) {
    }

    record Material(int id, String name, String info, long price) {
    }

    /** A monster kind; typeMove is the client's MainMonster type (0 walks, 3 flies, 7 quest monster). */
    record Mob(int id, String name, int typeMove, int lv, int hp, int w, int h) {
    }

    /** kind 0 restores HP, 1 MP. */
    static final Potion[] POTIONS = {
        new Potion(0, "Small red potion", "Restores 50 HP.", 0, 50, 10),
        new Potion(1, "Small blue potion", "Restores 30 MP.", 1, 30, 10)};
    static final Material[] MATERIALS = {
        new Material(0, "Iron ore", "Used to upgrade weapons.", 50),
        new Material(1, "Crystal", "Used to upgrade armour.", 80)};
    /** Option (stat) names by id: name, percent flag. Ids 16-20 are resistances, 23-26 point bonuses. */
    static final String[] OPTIONS = {"Attack", "Magic attack", "Defense", "Accuracy", "Dodge", "Critical",
        "Critical damage", "HP", "MP", "HP regen", "MP regen", "Attack speed", "Move speed", "Fire damage",
        "Ice damage", "Poison damage", "Fire resistance", "Ice resistance", "Poison resistance",
        "Stun resistance", "Sleep resistance", "Experience bonus", "Gold bonus", "Strength", "Agility",
        "Intelligence", "Vitality"};
    static final Mob[] MOBS = {new Mob(0, "Slime", 0, 1, 60, 26, 22), new Mob(1, "Bat", 3, 2, 80, 28, 20)};
    /** One mount kind: frame sequences (left-right, down, up), rider height standing and moving, speed. */
    static final byte[][] MOUNT_FRONT = {{}}, MOUNT_LR = {{0, 1}}, MOUNT_DOWN = {{0, 1}}, MOUNT_UP = {{0, 1}},
            MOUNT_STAND = {{8, 8}}, MOUNT_MOVE = {{8, 9}}, MOUNT_DXY = {{0, 0, 0, 0}};
    static final byte[] MOUNT_SPEED = {2};
    /** Skills by class, index = skill id; all classes share the shape in SKILL_SHAPE. */
    static final String[][] SKILL_NAMES = {{"Slash", "Heavy blow", "Whirlwind", "Iron skin"},
        {"Stab", "Twin strike", "Blade fan", "Swift step"}, {"Fire bolt", "Ice spike", "Meteor", "Mana shield"},
        {"Arrow", "Piercing shot", "Arrow rain", "Eagle eye"}};
    /** Per skill: type (0 active, 1 buff), first level, mp, cooldown ms, targets, splash range, buff ms, option id. */
    static final int[][] SKILL_SHAPE = {{0, 1, 0, 800, 1, 0, 0, 0}, {0, 3, 5, 3000, 1, 0, 0, 0},
        {0, 5, 10, 6000, 3, 60, 0, 0}, {1, 8, 15, 20000, 1, 0, 30000, 2}};
    static final int SKILL_LEVELS = 5;

    final World w;

    Templates(World w) {
        this.w = w;
    }

    static Mob mob(int id) {
        return MOBS[id];
    }

    static Potion potion(int id) {
        return POTIONS[id];
    }

    /** ITEM_TEMPLATE, CATALORY_MONSTER and NAME_SERVER, once per connection. */
    void sendOnce(Session s) {
        if (s.templatesSent) {
            return;
        }
        s.templatesSent = true;
        Potion[] potions = java.util.stream.Stream.concat(java.util.Arrays.stream(POTIONS), java.util.Arrays.stream(Pets.ITEMS))
                .toArray(Potion[]::new);
        Out o = new Out().s(potions.length);
        for (Potion p : potions) {
            // id, icon, price, name, info, type (0 HP, 1 MP, else neither), money type, object type, gender, male
            o.s(p.id).s(p.id).l(p.price).u(p.name).u(p.info).b(p.kind).b(0).b(0).s(2).z(true);
        }
        o.b(OPTIONS.length);
        for (int i = 0; i < OPTIONS.length; i++) {
            o.u(OPTIONS[i]).b(0).b(i == 5 || i == 6 || i >= 16 && i <= 22 ? 1 : 0);
        }
        o.s(MATERIALS.length);
        for (Material m : MATERIALS) {
            // id, icon, price, name, info, material type, money type, can sell, value, can trade, colour
            o.s(m.id).s(m.id).l(m.price).u(m.name).u(m.info).b(0).b(0).b(1).s(1).b(1).b(0);
        }
        // sell prices and factors: potion, item, per level, per colour, quest item, item cap, clan icon, world chat
        o.s(1).s(5).s(10).s(10).s(1).s(30000).s(100).b(5);
        o.b(0); // pet templates
        s.send(Cmd.ITEM_TEMPLATE, o);

        Mob[] mobs = java.util.Arrays.copyOf(MOBS, MOBS.length + 1);
        mobs[MOBS.length] = Events.ESCORT;
        o = new Out().s(mobs.length);
        for (Mob m : mobs) {
            o.s(m.id).u(m.name).b(0).i(m.id).b(m.typeMove);
        }
        // mount tables: frames drawn in front, rider height standing/moving, dx, dy, frame sequences
        o.table(MOUNT_FRONT).table(MOUNT_STAND).table(MOUNT_MOVE).table(MOUNT_DXY).table(MOUNT_DXY)
                .table(MOUNT_LR).table(MOUNT_DOWN).table(MOUNT_UP);
        o.b(MOUNT_SPEED.length).raw(MOUNT_SPEED);
        o.b(0); // equipment options not painted
        // The optional sections (pet moves, equip tables, bosses, hair, pet data, effect frames,
        // flying mounts) are left to the client's defaults; they follow here in that order.
        s.send(Cmd.CATALORY_MONSTER, o);

        o = new Out().b(MapsWorld.MAPS);
        for (int i = 0; i < MapsWorld.MAPS; i++) {
            o.u(MapData.name(i));
        }
        o.b(0); // quest item names
        o.b(MATERIALS.length);
        for (Material m : MATERIALS) {
            o.s(m.id);
        }
        o.b(0); // upgrade levels
        s.send(Cmd.NAME_SERVER, o);
    }

    /** LIST_SKILL: the skills of the character's class, each with its levels. */
    void sendSkills(Session s, Char c) {
        String[] names = SKILL_NAMES[c.clazz];
        boolean ranged = c.clazz >= 2;
        Out o = new Out().b(names.length);
        for (int id = 0; id < names.length; id++) {
            int[] k = SKILL_SHAPE[id];
            o.b(id).b(c.clazz * names.length + id).u(names[id]).b(k[0]).s(ranged ? 140 : 50);
            o.u(k[0] == 1 ? "Raises " + OPTIONS[k[7]] + " for a while." : "Hits " + (k[4] > 1 ? "up to " + k[4] + " enemies." : "one enemy."));
            o.b(k[0] == 1 ? 1 : 0).b(0).b(SKILL_LEVELS);
            for (int j = 0; j < SKILL_LEVELS; j++) {
                // mp, level needed, cooldown, buff time, sub-effect chance and time, hp, mp, options, targets, splash
                o.s(k[2] + 2 * j).s(k[1] + 2 * j).i(k[3]).i(k[6]).b(0).s(0).s(0).s(0);
                o.b(1).b(k[7]).i(10 * (j + 1)).b(k[4]).s(k[5]);
            }
            o.s(300).b(0);
        }
        s.send(Cmd.LIST_SKILL, o);
    }
}
