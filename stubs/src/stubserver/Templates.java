// A plain stand-in for the game's server: the world's fixed data (potion and material templates,
// option names, the monster catalog, mounts, skills) and the messages that carry it to the client.
package stubserver;

final class Templates {
    record Potion(int id, String name, String info, int kind, int amount, long price) {
    }

    /** type: the client's typeMaterial (Crafts.GEM a gem, Crafts.CHARM a drill charm). */
    record Material(int id, String name, String info, long price, int type) {
    }

    /** A monster kind; typeMove is the client's MainMonster type (0 walks, 3 flies, 7 quest monster). */
    record Mob(int id, String name, int typeMove, int lv, int hp, int w, int h) {
    }

    /** kind 0 restores HP, 1 MP; 2 is the trade ticket (Item.ID_TEM_VE_MUA_BAN), which opens the player's stall. */
    static final Potion[] POTIONS = {
        new Potion(0, "Small red potion", "Restores 50 HP.", 0, 50, 10),
        new Potion(1, "Small blue potion", "Restores 30 MP.", 1, 30, 10),
        new Potion(2, "Trade ticket", "Opens your stall.", 2, 0, 10)};
    static final Material[] MATERIALS = {
        new Material(0, "Iron ore", "Used to upgrade weapons.", 50, 0),
        new Material(1, "Crystal", "Used to upgrade armour.", 80, 0),
        new Material(2, "Fire stone", "Used for high upgrades.", 150, 0),
        new Material(3, "Moon dust", "Used for the highest upgrades.", 300, 0),
        new Material(4, "Red gem", "Set in a gem hole: Attack +5.", 200, Crafts.GEM),
        new Material(5, "Great red gem", "Set in a gem hole: Attack +30.", 1000, Crafts.GEM),
        new Material(6, "Drill charm", "Drills a gem hole in an item.", 500, Crafts.CHARM),
        new Material(7, "Wooden box", "Use it to open it.", 100, 0),
        new Material(8, "Luck stone", "Raises an upgrade's chance.", 800, 11)};
    /** Option (stat) names by id: name, percent flag. Ids 16-20 are resistances, 23-26 point bonuses. */
    static final String[] OPTIONS = {"Attack", "Magic attack", "Defense", "Accuracy", "Dodge", "Critical",
        "Critical damage", "HP", "MP", "HP regen", "MP regen", "Attack speed", "Move speed", "Fire damage",
        "Ice damage", "Poison damage", "Fire resistance", "Ice resistance", "Poison resistance",
        "Stun resistance", "Sleep resistance", "Experience bonus", "Gold bonus", "Strength", "Agility",
        "Vitality", "Spirit"};
    static final Mob[] MOBS = {new Mob(0, "Slime", 0, 1, 60, 26, 22), new Mob(1, "Bat", 3, 2, 80, 28, 20),
        new Mob(2, "Totem", 7, 1, 40, 22, 34)};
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
        {0, 5, 10, 6000, 3, 60, 0, 0}, {1, 1, 15, 20000, 1, 0, 10000, 2}};
    static final int SKILL_LEVELS = 5;

    /** At level lv (1..SKILL_LEVELS): the MP a skill costs, the character level it needs, the option value it adds. */
    static int mp(int skill, int lv) {
        return SKILL_SHAPE[skill][2] + 2 * (lv - 1);
    }

    static int lvReq(int skill, int lv) {
        return SKILL_SHAPE[skill][1] + 2 * (lv - 1);
    }

    static int bonus(int skill, int lv) {
        return 10 * lv;
    }

    final World w;

    Templates(World w) {
        this.w = w;
    }

    /** Effect images the client plays (EffectSkill.arrInfoEff rows), by id. */
    static final int EFFECTS = 170;

    /** An effect image's frame width, height and count: footprints and dust are small, the buffs' glows (80-89) go round a body. */
    static byte[] effect(int id) {
        int s = id == 145 || id == 152 || id == 164 ? 12 : id >= 80 && id <= 89 ? 48 : 32;
        return new byte[]{(byte) s, (byte) s, (byte) (s == 12 ? 3 : 4)};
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
            o.s(m.id).s(m.id).l(m.price).u(m.name).u(m.info).b(m.type).b(0).b(1).s(1).b(1).b(0);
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
        // The optional sections before the effect frames carry the client's own defaults (pet moves,
        // equip tables, bosses, no hatless hair, no pet data); flying mounts keep theirs.
        for (byte[] r : new byte[][]{{2, 1, 0, 2, 0, 1}, {-1, 0, 3, 4, 5, 12, 2, 1, 6, 4, 7, -2, -2, -2, -2, -2, -2,
            -2, -2, -2, -2, -2, -2, -2, -2}, {1, 7, 6, 2, -1, 4, 8, 10, 0, 0, 0, 0, 5}}) {
            o.b(r.length).raw(r);
        }
        o.b(5).s(104).s(103).s(105).s(106).s(135).b(0).b(0);
        o.s(EFFECTS);
        for (int id = 0; id < EFFECTS; id++) {
            o.b(3).raw(effect(id));
        }
        s.send(Cmd.CATALORY_MONSTER, o);

        int maps = java.util.Arrays.stream(MapData.IDS).max().getAsInt() + 1; // names by map id, up to the Harbour's
        o = new Out().b(maps);
        for (int i = 0; i < maps; i++) {
            o.u(MapData.name(i));
        }
        o.b(0); // quest item names
        Crafts.upgradeTable(o);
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
                o.s(mp(id, j + 1)).s(lvReq(id, j + 1)).i(k[3]).i(k[6]).b(0).s(0).s(0).s(0);
                o.b(1).b(k[7]).i(bonus(id, j + 1)).b(k[4]).s(k[5]);
            }
            o.s(300).b(0);
        }
        s.send(Cmd.LIST_SKILL, o);
    }
}
