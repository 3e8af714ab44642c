// A plain stand-in for the game's server: the images the client asks for (LOAD_IMAGE by server
// image id, LOAD_IMAGE_DATA_PART_CHAR by part), drawn on the spot as plain shapes in one colour
// per kind and id, at the sizes and frame counts the client cuts from them; and the map's tile
// sheets, sent once a map is loaded.
package stubserver;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.HashMap;
import java.util.Map;
import javax.imageio.ImageIO;

final class Images implements World.Area {
    /** A character part frame (feet at the bottom centre); parts have 6 columns x 3 rows (down, up, side). */
    static final int PART_W = 24, PART_H = 48, PART_COLS = 6;
    static final int ICON = 20, NPC_W = 28, NPC_H = 44, TILE = 24, MINI = 3;
    /** Colour of each tile image of MapData (grass, road, rock, water, tree, sand). */
    static final int[] TILE_RGB = {0x4E9A3A, 0xC8A870, 0x6B5B4B, 0x2F6FB5, 0x2E6B2E, 0xE0D090};
    static final int SKIN = 0xF0C8A0, DARK = 0x202020;

    interface Paint {
        void frame(Graphics2D g, int f);
    }

    final World w;
    private final Map<String, byte[]> cache = new HashMap<>();

    Images(World w) {
        this.w = w;
        w.on(this, Cmd.LOAD_IMAGE, Cmd.LOAD_IMAGE_DATA_PART_CHAR);
    }

    @Override
    public void handle(Session s, byte cmd, DataInputStream in) throws IOException {
        if (cmd == Cmd.LOAD_IMAGE) {
            int id = in.readShort();
            s.send(Cmd.LOAD_IMAGE, new Out().s(id).raw(image(id)));
        } else {
            int action = in.readByte(), id = in.readShort();
            byte[] png = part(action, id);
            Out o = new Out().b(action).s(id).i(png.length).raw(png);
            if (action < 100) {
                o.b(PART_COLS); // isData[0]: frame columns
            }
            s.send(Cmd.LOAD_IMAGE_DATA_PART_CHAR, o);
        }
    }

    /** The map tiles (10400), animated water (10500) and the minimap's small tiles (10600), once per connection. */
    void sendTiles(Session s) {
        if (!s.tilesSent) {
            s.tilesSent = true;
            for (int id : new int[]{10400, 10500, 10600}) {
                s.send(Cmd.LOAD_IMAGE, new Out().s(id).raw(image(id)));
            }
        }
    }

    static int hsb(double h, double sat, double b) {
        return Color.HSBtoRGB((float) (h - Math.floor(h)), (float) sat, (float) b) & 0xFFFFFF;
    }

    static void rect(Graphics2D g, int rgb, int x, int y, int w, int h) {
        g.setColor(new Color(rgb));
        g.fillRect(x, y, w, h);
    }

    /** n frames of fw x fh stacked vertically (cols = 1) or in a grid of cols x rows. */
    static byte[] png(int fw, int fh, int cols, int rows, Paint p) {
        BufferedImage img = new BufferedImage(fw * cols, fh * rows, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = img.createGraphics();
        for (int f = 0; f < cols * rows; f++) {
            Graphics2D fg = (Graphics2D) g.create(f % cols * fw, f / cols * fh, fw, fh);
            p.frame(fg, f);
            fg.dispose();
        }
        g.dispose();
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", bos);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return bos.toByteArray();
    }

    /** A plain square icon with a darker rim. */
    static byte[] icon(int size, int rgb) {
        return png(size, size, 1, 1, (g, f) -> {
            rect(g, new Color(rgb).darker().getRGB(), 0, 0, size, size);
            rect(g, rgb, 1, 1, size - 2, size - 2);
        });
    }

    /** n frames of a plain block, stacked; odd frames bob 1 px. */
    static byte[] frames(int fw, int fh, int n, int rgb) {
        return png(fw, fh, 1, n, (g, f) -> rect(g, rgb, 1, 1 + f % 2, fw - 2, fh - 1 - f % 2));
    }

    /** The image with the client's server image id (ReadMessenge.loadImage picks the table by range). */
    byte[] image(int id) {
        return cache.computeIfAbsent("i" + id, k -> draw(id));
    }

    private byte[] draw(int id) {
        if (id >= 13000) {
            return icon(ICON, hsb(0.6 + id * 0.05, 0.5, 0.9)); // items 11000 and up
        } else if (id >= 10700) {
            int t = id - 10700; // a mount: as many frames as its sequences use
            return frames(40, 28, 2, hsb(0.08 + t * 0.1, 0.6, 0.6));
        } else if (id == 10600 || id == 10400) {
            int sz = id == 10400 ? TILE : MINI;
            return png(sz, sz, 1, TILE_RGB.length, (g, f) -> rect(g, TILE_RGB[f], 0, 0, sz, sz));
        } else if (id == 10500) {
            return png(TILE, TILE, 1, 4, (g, f) -> {
                rect(g, TILE_RGB[MapData.WATER], 0, 0, TILE, TILE);
                rect(g, 0x6FA8E0, (f * 6) % TILE, 8 + f % 2 * 6, 8, 2);
            });
        } else if (id >= 10200) {
            int rgb = hsb(0.9 + (id - 10200) * 0.07, 0.4, 0.95); // pets: 2 columns x 3 rows (Pet's frame tables)
            return png(24, 20, 2, 3, (g, f) -> {
                rect(g, rgb, 3, 7 + f % 2, 16, 9);
                rect(g, rgb, 1, 3, 8, 7);
                rect(g, DARK, 3, 5, 2, 2);
                rect(g, rgb, 4 + f % 2 * 2, 16, 3, 4);
                rect(g, rgb, 14 - f % 2 * 2, 16, 3, 4);
            });
        } else if (id >= 10000) {
            return icon(ICON, hsb(0.9 + (id - 10000) * 0.07, 0.4, 0.95)); // pet icons
        } else if (id == 9999) {
            return png(60, 20, 1, 1, (g, f) -> rect(g, 0xE0E0E0, 0, 0, 60, 20)); // captcha
        } else if (id >= 7000) {
            return icon(12, hsb(0.15 + id * 0.07, 0.8, 0.9)); // clan icons
        } else if (id >= 6000) {
            return icon(ICON, hsb((id - 6000) / 4 * 0.25 + (id - 6000) % 4 * 0.05, 0.7, 0.55)); // skills: hue by class, dark under the level
        } else if (id >= 5500) {
            return icon(ICON, hsb(0.45 + (id - 5500) * 0.1, 0.3, 0.7)); // materials
        } else if (id >= 5000) {
            return icon(ICON, hsb(0.1, 0.5, 0.5 + (id - 5000) % 4 * 0.1)); // quest items
        } else if (id >= 4000) {
            int k = id - 4000 < Templates.POTIONS.length ? Templates.potion(id - 4000).kind() : 2;
            return icon(ICON, new int[]{0xD03030, 0x3050D0, 0x30A030}[k]); // potions: red HP, blue MP
        } else if (id >= 3500) {
            int rgb = npcColour(id - 3500); // an NPC's big avatar
            return png(60, 70, 1, 1, (g, f) -> {
                rect(g, rgb, 5, 30, 50, 40);
                rect(g, SKIN, 15, 4, 30, 30);
            });
        } else if (id >= 3000) {
            return npc(id - 3000);
        } else if (id >= 2000) {
            return icon(ICON, hsb(0.6 + (id - 2000) * 0.05, 0.5, 0.9)); // equipment
        } else if (id >= 1000) {
            return monster(id - 1000);
        }
        return frames(TILE, TILE, 1, hsb(0.3 + id * 0.1, 0.5, 0.5)); // map decorations
    }

    static int npcColour(int image) {
        return hsb(0.08 + image * 0.12, 0.7, 0.9);
    }

    /** An NPC: frames stacked as NPC_BIG says (the NPCs using this image), a body under a head. */
    static byte[] npc(int image) {
        int n = 1;
        for (MapsWorld.Npc[] m : java.util.stream.Stream.concat(java.util.Arrays.stream(MapsWorld.NPCS), MapsWorld.MORE.values().stream())
                .toArray(MapsWorld.Npc[][]::new)) {
            for (MapsWorld.Npc p : m) {
                n = p.image() == image ? p.frames() : n;
            }
        }
        int rgb = npcColour(image);
        return png(NPC_W, NPC_H, 1, n, (g, f) -> {
            rect(g, rgb, 4, 18 + f % 2, NPC_W - 8, NPC_H - 18 - f % 2);
            rect(g, SKIN, 8, 4 + f % 2, NPC_W - 16, 14);
        });
    }

    /** A monster kind: 6 frames facing left (0-1 stand, 2-3 walk, 4-5 attack, brighter). */
    static byte[] monster(int kind) {
        Templates.Mob m = kind < Templates.MOBS.length ? Templates.mob(kind) : kind == Events.ESCORT.id() ? Events.ESCORT
                : new Templates.Mob(kind, "", 0, 1, 1, 24, 24);
        int rgb = hsb(0.3 + kind * 0.27, 0.7, 0.7), hot = hsb(0.3 + kind * 0.27, 0.5, 1);
        return png(m.w(), m.h(), 1, m.typeMove() == 13 ? 5 : 6, (g, f) -> {
            int dy = f % 2 * 2, dx = f >= 2 && f <= 3 ? f % 2 * 2 : 0;
            rect(g, f >= 4 ? hot : rgb, 1 + dx, 2 + dy, m.w() - 4, m.h() - 2 - dy);
            rect(g, DARK, 4 + dx, 6 + dy, 3, 3);
        });
    }

    /** A character part (action below 50: PART_* type; 50 + class: weapon) or an effect / skill icon. */
    byte[] part(int action, int id) {
        return cache.computeIfAbsent("p" + action + "_" + id, k -> action == 110 ? effect(id) : action >= 100 ? icon(ICON, hsb(0.75 + id * 0.05, 0.6, 0.9))
                : png(PART_W, PART_H, PART_COLS, 3, (g, f) -> paintPart(g, action, id, f / PART_COLS, f % PART_COLS)));
    }

    /** An effect image (action 110): its frames (Templates.effect) stacked, a ring that widens and fades. */
    static byte[] effect(int id) {
        byte[] e = Templates.effect(id);
        int rgb = hsb(id * 0.13, 0.7, 1);
        return png(e[0], e[1], 1, e[2], (g, f) -> {
            int d = (e[0] - 2) * (e[2] + f) / (2 * e[2] - 1), a = 255 - 150 * f / e[2];
            g.setColor(new Color(rgb | a << 24, true));
            g.setStroke(new java.awt.BasicStroke(2));
            g.drawOval((e[0] - d) / 2, (e[1] - d) / 2, d, d);
        });
    }

    /** Part type by MainObject.PART_*: head, eye, hair, body, leg, hat, wing; row 0 down, 1 up, 2 side (left). */
    static void paintPart(Graphics2D g, int action, int id, int row, int col) {
        switch (action) {
            case 0:
                rect(g, SKIN, 7, 8, 10, 12);
                break;
            case 1:
                boolean closed = id == 0 || col == 1;
                if (row == 0) {
                    rect(g, DARK, 9, 13, closed ? 6 : 2, closed ? 1 : 2);
                    rect(g, DARK, 13, 13, closed ? 0 : 2, 2);
                } else if (row == 2) {
                    rect(g, DARK, 8, 13, closed ? 3 : 2, closed ? 1 : 2);
                }
                break;
            case 2:
                int hair = new int[]{0x5A3A1A, 0x202020, 0xD8B040, 0xA04020}[id & 3];
                rect(g, hair, 6, 5, 12, row == 1 ? 13 : 5);
                if (row == 2) {
                    rect(g, hair, 15, 5, 3, 10);
                }
                break;
            case 3:
                rect(g, hsb(0.55 + id * 0.17, 0.6, 0.8), 6, 20, 12, 16);
                break;
            case 4:
                int leg = hsb(0.6 + id * 0.17, 0.5, 0.45);
                rect(g, leg, 7, 36 + (col % 2) * 2, 4, 12 - (col % 2) * 2);
                rect(g, leg, 13, 36, 4, 12);
                break;
            case 5:
                rect(g, hsb(0.1 + id * 0.2, 0.6, 0.7), 5, 2, 14, 7);
                break;
            case 6:
                rect(g, hsb(0.5 + id * 0.2, 0.15, 0.95), 0, 18, PART_W, 14);
                break;
            default: // weapons of class action - 50
                rect(g, hsb((action - 50) * 0.25 + id * 0.05, 0.15, 0.8), row == 0 ? 19 : 3, 14 - col, 3, 26);
        }
    }
}
