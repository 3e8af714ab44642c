/*
 * Decodes and draws a frame-based sprite effect. A byte blob becomes a table of source rectangles,
 * a list of frames whose positioned parts are split into two layers, and a playback sequence of
 * frame indices. The blob comes from the caller, from a bundled file together with its own image,
 * or from the shared static cache ALL_DATA_EFFECT, where a missing entry triggers a request
 * through GameData that later calls pick up once data has arrived. Every painter first calls
 * isHavedata, which retries that cache lookup until a parse succeeds, then draws one frame's parts
 * from either the effect's own image or the icon GameData returns for the effect id. update or
 * updateArrow moves the position f through sequence and stores the chosen frame in Frame, which
 * the painters without a frame argument draw, while the others take the frame and a set value from
 * the caller. SetRemove evicts cache entries left untouched for more than 300 seconds.
 */
package GameObjects;

import CLib.mGraphics;
import CLib.mHashtable;
import CLib.mImage;
import CLib.mSystem;
import CLib.mVector;

import Main.GameCanvas;

import Model.CRes;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Enumeration;

public class DataSkillEff {

    /**
     * Effect id; the cache key and the GameData image id are both this value plus
     * GameData.ID_START_SKILL, the key written as a decimal string.
     */
    int idEff;
    /**
     * One FrameEff per decoded frame, indexed by the values in sequence. loadData only appends to
     * this list and never clears it.
     */
    public mVector listFrame = new mVector();
    public mVector listAnima = new mVector();
    /**
     * Source rectangles, indexed by each part's idSmallImg; each is built from five unsigned
     * bytes, so every value lies in 0 to 255.
     */
    public SmallImage[] smallImage;
    /**
     * Current position in sequence, advanced by update and updateArrow; it is a byte, so it wraps
     * from 127 to -128.
     */
    public byte f;
    /**
     * Playback order: each entry is an index into listFrame, copied into Frame as f advances.
     */
    public byte[] sequence;
    public byte indexStartSkill;
    /**
     * Four rows that start as single zeros; loadData replaces rows 0, 1 and 3 and leaves row 2 as
     * {0}.
     */
    public byte[][] frameChar = new byte[][]{{0}, {0}, {0}, {0}};
    /**
     * Type code passed both to GameData.RequestImgandData and to GameData.getImgIcon, so the
     * request and the later icon lookup use the same pair of values.
     */
    public int typRequestImg = 112;
    public boolean isMatna;
    public static byte TYPE_EFFECT_STARTSKILL = 1;
    public static byte TYPE_EFFECT_BUFF = 2;
    /**
     * Left at the default value 0, unlike the two constants above it.
     */
    public static byte TYPE_EFFECT_END;

    /**
     * Shared cache of EffectData keyed by the effect id string, filled by loadData and pruned by
     * SetRemove; every instance with the same id reads the same entry.
     */
    public static mHashtable ALL_DATA_EFFECT = new mHashtable();
    /**
     * Set only after a complete parse, so a failed or pending load keeps isHavedata retrying on
     * each call.
     */
    private boolean isLoadData;

    /**
     * Set to true by update when the frame sequence ends (for isremovebyFrame) or the deadline
     * passes (for isremovebyTime); nothing in this class clears it.
     */
    public boolean wantDetroy;

    /**
     * Transform codes shared by getTransform, getWidthRotate and getHeightRotate; codes 4 to 7 are
     * the ones that swap width and height.
     */
    public static final int TRANS_NONE = 0;
    public static final int TRANS_MIRROR_ROT180 = 1;
    public static final int TRANS_MIRROR = 2;
    public static final int TRANS_ROT180 = 3;
    public static final int TRANS_MIRROR_ROT270 = 4;
    public static final int TRANS_ROT90 = 5;
    public static final int TRANS_ROT270 = 6;
    public static final int TRANS_MIRROR_ROT90 = 7;
    /**
     * Image loaded by the file-reading constructor; only paintTopArrow and paintBottomArrow draw
     * from it, and they draw nothing while it is null.
     */
    mImage img_pp;
    /**
     * Base transform for the arrow painters, combined with each part's flip by getTransform.
     */
    int transform;
    /**
     * Wait in seconds before update restarts a finished sequence when no time limit is set; it is
     * 0 at first and then redrawn from CRes.random(1, 8) at each restart.
     */
    private byte loop;
    /**
     * Time in milliseconds of the last restart; it starts at 0, so the first end of sequence
     * always restarts at once.
     */
    private long lasttime;

    /**
     * Frame index drawn by the painters that take no frame argument. It is checked only against
     * listFrame.size() before use.
     */
    public byte Frame;
    public short x, y;//vi tri moi toa do x,y

    /**
     * Loads nothing here; the first isHavedata call looks the id up in the cache and requests it
     * if absent.
     */
    public DataSkillEff(int id) {
        this.idEff = id;
    }

    /**
     * When true, update marks the effect for removal as soon as the sequence has played through
     * once.
     */
    public boolean isremovebyFrame;

    /**
     * Stores the position in x and y (not in the drawing offsets dxx and dyy) and plays the
     * sequence once; empty or null data falls back to the cache path in loadData.
     */
    public DataSkillEff(short idd, int x, int y, byte[] data) {
        this.idEff = idd;
        this.x = (short) x;
        this.y = (short) y;
        loadData(data);
        isremovebyFrame = true;
    }

    /**
     * Offsets added to every draw position by all painters, on top of the x and y passed to them.
     */
    int dxx, dyy;

    /**
     * Takes the drawing offsets instead of a position; with no removal flag set, update loops the
     * sequence with random pauses.
     */
    public DataSkillEff(byte[] data, short id, int x, int y) {
        this.idEff = id;
        this.dxx = x;
        this.dyy = y;
        loadData(data);
    }

    public byte Typemove;
    /**
     * Absolute deadline in milliseconds, compared against mSystem.currentTimeMillis() in update,
     * not a duration.
     */
    public long timelive;
    public boolean isremovebyTime;

    /**
     * The flags are set before loadData, so they hold even when the data is still pending.
     * typemove feeds the three Typemove checks near the end of the class.
     */
    public DataSkillEff(byte[] data, short id, int x, int y, long timelive, byte typemove) {
        this.idEff = id;
        this.dxx = x;
        this.dyy = y;
        Typemove = typemove;
        this.timelive = timelive;
        this.isremovebyTime = true;
        loadData(data);
    }

    /**
     * Reads the effect data from a bundled file and the image from a bundled PNG named after the
     * same id; transform is assigned after the try block, so it is set even when loading throws.
     */
    public DataSkillEff(int id, int transform) {
        this.idEff = id;
        try {
            DataInputStream dis = mImage.openFile("/x1/wp/e" + id);
            dis = new DataInputStream(dis);
            // The buffer is sized from available(), taking that as the whole file length; if it is
            // 0, loadData gets an empty array and falls back to the cache request.
            byte[] b = new byte[dis.available()];
            dis.read(b);
            loadData(b);

            // This image becomes img_pp, which only the arrow painters use; the other painters
            // take their image from GameData.
            img_pp = mImage.createImage("/wp/e" + id + ".png");
        } catch (Exception e) {
            mSystem.println("loi load pp " + e.toString());
        }
        this.transform = transform;
    }

    /**
     * Returns true only if data was loaded before this call. When it was not, the call retries
     * loadData(null) but still returns false, so a parse that succeeds now draws from the next
     * call on.
     */
    public boolean isHavedata() {
        if (isLoadData) {
            return true;
        } else {
            loadData(null);
            return false;
        }
    }

    public long timeRemove;

    /**
     * Decodes the effect blob into smallImage, listFrame, sequence, indexStartSkill and frameChar,
     * reading in this fixed order: image count and rectangles, frame count and parts, sequence,
     * indexStartSkill, then three byte-counted rows. Any exception is printed and swallowed,
     * leaving isLoadData false, and frames added before the failure stay in listFrame.
     */
    public void loadData(byte[] data) {
        try {
            // With no blob given, the shared cache supplies the bytes once they have arrived for
            // this id.
            if (data == null || data.length == 0) {
                EffectData sd = (EffectData) ALL_DATA_EFFECT.get("" + (idEff + GameData.ID_START_SKILL));
                if (sd != null && sd.data != null) {
                    data = sd.data;
                    // Reading from the cache refreshes the entry's timestamp, so SetRemove keeps
                    // entries that are in active use.
                    sd.timeRemove = GameCanvas.timeNow;
                }
                // The first miss creates an empty entry and requests the data once; later misses
                // find that entry with null data, skip both branches and parse nothing until the
                // data is filled in.
                if (sd == null) {
                    sd = new EffectData((short) (idEff + GameData.ID_START_SKILL));
                    ALL_DATA_EFFECT.put("" + (idEff + GameData.ID_START_SKILL), sd);
                    GameData.RequestImgandData((short) (idEff + GameData.ID_START_SKILL), typRequestImg);
                    sd.timeRemove = GameCanvas.timeNow;
                }
            }
            if (data != null && data.length > 0) {
                DataInputStream ds = new DataInputStream(new ByteArrayInputStream(data));
                // Signed count: a byte above 127 reads as negative, the array allocation throws,
                // and the catch leaves the effect unloaded.
                byte sizeSmall = ds.readByte();
                smallImage = new SmallImage[sizeSmall];
                for (int i = 0; i < sizeSmall; i++) {
                    smallImage[i] = new SmallImage(ds.readUnsignedByte(), ds.readUnsignedByte(),
                            ds.readUnsignedByte(), ds.readUnsignedByte(), ds.readUnsignedByte());
                }
                // Each frame is a part count followed by that many parts of eight bytes each: two
                // shorts, a byte, then the flip and onTop bytes.
                short sizeFrame = ds.readShort();
                for (int i = 0; i < sizeFrame; i++) {
                    byte sizePart = ds.readByte();
                    mVector partTop = new mVector();
                    mVector partBottom = new mVector();
                    for (int j = 0; j < sizePart; j++) {
                        PartFrame part = new PartFrame(ds.readShort(), ds.readShort(), ds.readByte());
                        part.flip = ds.readByte();
                        part.onTop = ds.readByte();
                        // Parts with onTop equal to 0 go into the first list given to FrameEff
                        // (listPartTop), and any other value goes into listPartBottom.
                        if (part.onTop == 0) {
                            partTop.addElement(part);
                        } else {
                            partBottom.addElement(part);
                        }
                    }
                    FrameEff frame = new FrameEff(partTop, partBottom);
                    listFrame.addElement(frame);
                }

                // Read unsigned, so the sequence holds 0 to 255 entries.
                short SizeSq = (short) ds.readUnsignedByte();//byte
                sequence = new byte[SizeSq];
                for (int i = 0; i < SizeSq; i++) {
                    // Each entry is stored as a short but only its low eight bits are kept, so 300
                    // becomes 44.
                    sequence[i] = (byte) ds.readShort();
                }

                indexStartSkill = ds.readByte();
                // Signed counts again: a negative value throws when the row is allocated, and the
                // effect stays unloaded.
                SizeSq = ds.readByte();
                frameChar[0] = new byte[SizeSq];
                for (int i = 0; i < SizeSq; i++) {
                    frameChar[0][i] = ds.readByte();
                }

                SizeSq = ds.readByte();
                frameChar[1] = new byte[SizeSq];
                for (int i = 0; i < SizeSq; i++) {
                    frameChar[1][i] = ds.readByte();
                }

                // The third row read goes into index 3; index 2 keeps its initial {0}.
                SizeSq = ds.readByte();
                frameChar[3] = new byte[SizeSq];
                for (int i = 0; i < SizeSq; i++) {
                    frameChar[3][i] = ds.readByte();
                }

                // Reached only when every read above succeeded.
                isLoadData = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Combines a flipped part with the effect's transform, adjusting the offsets.
    public static int[] getTransform(int f, int trans, int dx, int dy) {
        // Returns {transform, dx, dy}. An unflipped part (f == 0) keeps the effect transform and
        // offsets unchanged. Any nonzero flip remaps the transform by the table below, negating
        // dx, dy or both; for example TRANS_ROT90 with dx 4 and dy 7 becomes TRANS_ROT180 with dx
        // 4 and dy -7.
        if (f == 0) {
            return new int[]{trans, dx, dy};
        }
        switch (trans) {
            case TRANS_MIRROR:
                trans = TRANS_NONE;
                dx = -dx;
                break;
            case TRANS_MIRROR_ROT180:
                trans = TRANS_ROT180;
                dy = -dy;
                break;
            case TRANS_ROT180:
                trans = TRANS_ROT90;
                dx = -dx;
                dy = -dy;
                break;
            // Plain transform plus a flip gives TRANS_MIRROR with the offsets untouched.
            case TRANS_NONE:
                trans = TRANS_MIRROR;
                break;
            case TRANS_ROT90:
                trans = TRANS_ROT180;
                dy = -dy;
                break;
            case TRANS_MIRROR_ROT270:
                trans = TRANS_ROT90;
                dx = -dx;
                dy = -dy;
                break;
            case TRANS_MIRROR_ROT90:
                trans = TRANS_MIRROR;
                break;
            case TRANS_ROT270:
                trans = TRANS_NONE;
                dx = -dx;
                break;
            // A transform outside 0 to 7 is replaced by the flip value itself.
            default:
                trans = f;
                break;
        }
        return new int[]{trans, dx, dy};
    }

    /**
     * Draws the listPartBottom parts of frame Frame from img_pp. Each part's transform and offsets
     * come from getTransform, and the region size is swapped for the rotations of 90 and 270. An
     * exception in any part is printed and skips the rest of that frame.
     */
    public void paintTopArrow(mGraphics g, int x, int y) {
        if (isHavedata() == false) {
            return;
        }
        if (Frame < listFrame.size()) {
            FrameEff fe = (FrameEff) listFrame.elementAt(Frame);
            try {
                mVector listTop = fe.listPartTop;
                mVector listBot = fe.listPartBottom;
                // paint bottom parts
                for (int i = 0; i < listBot.size(); i++) {
                    PartFrame part = (PartFrame) listBot.elementAt(i);
                    // idSmallImg indexes smallImage directly; an index past its end throws into
                    // the catch below.
                    SmallImage obj = smallImage[part.idSmallImg];
                    if (img_pp != null) {
                        int dx = part.dx, w = obj.w, h = obj.h;
                        short xx = obj.x;
                        short yy = obj.y;
                        int[] f = getTransform(part.flip, transform, part.dx, part.dy);
                        // Size is taken after rotation: with obj.w 10 and obj.h 30 under
                        // TRANS_ROT90, the region is read as 30 wide and 10 high.
                        w = getWidthRotate(f[0], obj.w, obj.h);
                        h = getHeightRotate(f[0], obj.w, obj.h);
                        int wimg = mImage.getImageWidth(img_pp.image), himg = mImage.getImageHeight(img_pp.image);
                        // A source origin beyond the image falls back to 0; an origin exactly at
                        // the edge is kept and gives a width or height of 0 below.
                        if (xx > wimg) {
                            xx = 0;
                        }
                        if (yy > himg) {
                            yy = 0;
                        }
                        // Trims the region to the image: width 64, xx 50 and w 20 give w 14.
                        if (xx + w > wimg) {
                            w = wimg - xx;
                        }
                        if (yy + h > himg) {
                            h = himg - yy;
                        }
                        dx = f[1];
                        // Position uses the offsets returned by getTransform, so a mirrored part
                        // lands on the opposite side of x and y.
                        g.drawRegion(img_pp, xx, yy, w, h, f[0], x + dx + dxx, y + f[2] + dyy, 0, false);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Draws the listPartBottom parts of frame Frame from the icon GameData returns for the effect
     * id. Only flip == 1 mirrors, using the TRANS_MIRROR code 2; any other flip value draws with
     * 0. Offsets are used as stored, with no mirroring.
     */
    public void paintTop(mGraphics g, int x, int y) {

        if (isHavedata() == false) {
            return;
        }
        if (Frame < listFrame.size()) {
            FrameEff fe = (FrameEff) listFrame.elementAt(Frame);
            try {
                mVector listTop = fe.listPartTop;
                mVector listBot = fe.listPartBottom;
                // paint bottom parts

                for (int i = 0; i < listBot.size(); i++) {
                    PartFrame part = (PartFrame) listBot.elementAt(i);
                    SmallImage obj = smallImage[part.idSmallImg];
                    // The icon is looked up again for each part; while it or its image is null,
                    // each part is skipped but the loop still runs.
                    ImageIcon img = GameData.getImgIcon((short) (idEff + GameData.ID_START_SKILL), typRequestImg);
                    if (img != null && img.img != null) {
                        short dx = part.dx;
                        int w = obj.w, h = obj.h;
                        short xx = obj.x;
                        short yy = obj.y;
                        int wimg = mImage.getImageWidth(img.img.image), himg = mImage.getImageHeight(img.img.image);
                        if (xx > wimg) {
                            xx = 0;
                        }
                        if (yy > himg) {
                            yy = 0;
                        }
                        if (xx + w > wimg) {
                            w = wimg - xx;
                        }
                        if (yy + h > himg) {
                            h = himg - yy;
                        }
                        g.drawRegion(img.img, xx, yy, w, h, part.flip == 1 ? 2 : 0, x + dx + dxx, y + part.dy + dyy, 0, false);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Counterpart of paintTopArrow for the listPartTop parts, with the same getTransform handling,
     * rotation-swapped size and clamping against img_pp.
     */
    public void paintBottomArrow(mGraphics g, int x, int y) {

        if (isHavedata() == false) {
            return;
        }

        if (Frame < listFrame.size()) {
            FrameEff fe = (FrameEff) listFrame.elementAt(Frame);
            try {
                mVector listTop = fe.listPartTop;
                for (int i = 0; i < listTop.size(); i++) {
                    PartFrame part = (PartFrame) listTop.elementAt(i);
                    SmallImage obj = smallImage[part.idSmallImg];
                    ImageIcon img = GameData.getImgIcon((short) (idEff + GameData.ID_START_SKILL), typRequestImg);
                    if (img_pp != null) {
                        int dx = part.dx;
                        int w = obj.w, h = obj.h;
                        short xx = obj.x;
                        short yy = obj.y;

                        int[] f = getTransform(part.flip, transform, part.dx, part.dy);
                        w = getWidthRotate(f[0], obj.w, obj.h);
                        h = getHeightRotate(f[0], obj.w, obj.h);

                        int wimg = mImage.getImageWidth(img_pp.image), himg = mImage.getImageHeight(img_pp.image);
                        if (xx > wimg) {
                            xx = 0;
                        }
                        if (yy > himg) {
                            yy = 0;
                        }
                        if (xx + w > wimg) {
                            w = wimg - xx;
                        }
                        if (yy + h > himg) {
                            h = himg - yy;
                        }
                        dx = f[1];
                        g.drawRegion(img_pp, xx, yy, w, h, f[0], x + dx + dxx, y + f[2] + dyy, 0, false);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Counterpart of the three-argument paintTop for the listPartTop parts, drawn from the
     * GameData icon with only flip == 1 mirrored.
     */
    public void paintBottom(mGraphics g, int x, int y) {

        if (isHavedata() == false) {
            return;
        }

        if (Frame < listFrame.size()) {
            FrameEff fe = (FrameEff) listFrame.elementAt(Frame);
            try {
                mVector listTop = fe.listPartTop;
                for (int i = 0; i < listTop.size(); i++) {
                    PartFrame part = (PartFrame) listTop.elementAt(i);
                    SmallImage obj = smallImage[part.idSmallImg];
                    ImageIcon img = GameData.getImgIcon((short) (idEff + GameData.ID_START_SKILL), typRequestImg);
                    if (img != null && img.img != null) {
                        short dx = part.dx;
                        int w = obj.w, h = obj.h;
                        short xx = obj.x;
                        short yy = obj.y;
                        int wimg = mImage.getImageWidth(img.img.image), himg = mImage.getImageHeight(img.img.image);
                        if (xx > wimg) {
                            xx = 0;
                        }
                        if (yy > himg) {
                            yy = 0;
                        }
                        if (xx + w > wimg) {
                            w = wimg - xx;
                        }
                        if (yy + h > himg) {
                            h = himg - yy;
                        }
                        g.drawRegion(img.img, xx, yy, w, h, part.flip == 1 ? 2 : 0, x + dx + dxx, y + part.dy + dyy, 0, false);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Draws the listPartTop parts of the given frame rather than Frame, from the GameData icon.
     * When set is 2 or 6 every part is mirrored: its flip is inverted and its offset reflected
     * about x, so the frame faces the other way.
     */
    public void paintTopWeaPon(mGraphics g, int x, int y, int frame, int set) {
        if (isHavedata() == false) {
            return;
        }
        if (frame < listFrame.size()) {
            FrameEff fe = (FrameEff) listFrame.elementAt(frame);
            try {
                mVector listTop = fe.listPartTop;
                for (int i = 0; i < listTop.size(); i++) {
                    PartFrame part = (PartFrame) listTop.elementAt(i);
                    SmallImage obj = smallImage[part.idSmallImg];
                    ImageIcon img = GameData.getImgIcon((short) (idEff + GameData.ID_START_SKILL), typRequestImg);
                    if (img != null && img.img != null) {
                        int dx = part.dx;
                        int w = obj.w, h = obj.h;
                        short xx = obj.x;
                        short yy = obj.y;
                        int wimg = mImage.getImageWidth(img.img.image), himg = mImage.getImageHeight(img.img.image);
                        if (xx > wimg) {
                            xx = 0;
                        }
                        if (yy > himg) {
                            yy = 0;
                        }
                        if (xx + w > wimg) {
                            w = wimg - xx;
                        }
                        if (yy + h > himg) {
                            h = himg - yy;
                        }
                        // Flip 1 maps to the TRANS_MIRROR code 2; every other flip value maps to
                        // 0.
                        int ff = part.flip == 1 ? 2 : 0;
                        if (set == 2 || set == 6) {
                            if (ff == 2) {
                                ff = 0;
                            } else {
                                ff = 2;
                            }
                            // Reflects the part about x using the clamped width: dx 10 with w 20
                            // becomes -30, so a part spanning 10 to 30 right of x now spans 30 to
                            // 10 left of it.
                            dx = -(dx + w);
                        }
                        g.drawRegion(img.img, xx, yy, w, h, ff, x + dx + dxx, y + part.dy + dyy, 0, false);
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same steps as paintTopWeaPon: the listPartTop parts of the given frame, with set 2 or 6
     * inverting each flip and reflecting dx to -(dx + w).
     */
    public void paintTopHorse(mGraphics g, int x, int y, int frame, int set) {
        if (isHavedata() == false) {
            return;
        }
        if (frame < listFrame.size()) {
            FrameEff fe = (FrameEff) listFrame.elementAt(frame);
            try {
                mVector listTop = fe.listPartTop;
                for (int i = 0; i < listTop.size(); i++) {
                    PartFrame part = (PartFrame) listTop.elementAt(i);
                    SmallImage obj = smallImage[part.idSmallImg];
                    ImageIcon img = GameData.getImgIcon((short) (idEff + GameData.ID_START_SKILL), typRequestImg);
                    if (img != null && img.img != null) {
                        int dx = part.dx;
                        int w = obj.w, h = obj.h;
                        short xx = obj.x;
                        short yy = obj.y;
                        int wimg = mImage.getImageWidth(img.img.image), himg = mImage.getImageHeight(img.img.image);
                        if (xx > wimg) {
                            xx = 0;
                        }
                        if (yy > himg) {
                            yy = 0;
                        }
                        if (xx + w > wimg) {
                            w = wimg - xx;
                        }
                        if (yy + h > himg) {
                            h = himg - yy;
                        }
                        int ff = part.flip == 1 ? 2 : 0;
                        if (set == 2 || set == 6) {
                            if (ff == 2) {
                                ff = 0;
                            } else {
                                ff = 2;
                            }
                            dx = -(dx + w);
                        }
                        g.drawRegion(img.img, xx, yy, w, h, ff, x + dx + dxx, y + part.dy + dyy, 0, false);
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Draws the given frame's listPartTop parts from the GameData icon, not from img_pp; set 2 or
     * 6 mirrors them about x just as in paintTopWeaPon.
     */
    public void paintTopPP(mGraphics g, int x, int y, int frame, int set) {
        if (isHavedata() == false) {
            return;
        }
        if (frame < listFrame.size()) {
            FrameEff fe = (FrameEff) listFrame.elementAt(frame);
            try {
                mVector listTop = fe.listPartTop;
                for (int i = 0; i < listTop.size(); i++) {
                    PartFrame part = (PartFrame) listTop.elementAt(i);
                    SmallImage obj = smallImage[part.idSmallImg];
                    ImageIcon img = GameData.getImgIcon((short) (idEff + GameData.ID_START_SKILL), typRequestImg);
                    if (img != null && img.img != null) {
                        int dx = part.dx;
                        int w = obj.w, h = obj.h;
                        short xx = obj.x;
                        short yy = obj.y;
                        int wimg = mImage.getImageWidth(img.img.image), himg = mImage.getImageHeight(img.img.image);
                        if (xx > wimg) {
                            xx = 0;
                        }
                        if (yy > himg) {
                            yy = 0;
                        }
                        if (xx + w > wimg) {
                            w = wimg - xx;
                        }
                        if (yy + h > himg) {
                            h = himg - yy;
                        }
                        int ff = part.flip == 1 ? 2 : 0;
                        if (set == 2 || set == 6) {
                            if (ff == 2) {
                                ff = 0;
                            } else {
                                ff = 2;
                            }
                            dx = -(dx + w);
                        }
                        g.drawRegion(img.img, xx, yy, w, h, ff, x + dx + dxx, y + part.dy + dyy, 0, false);
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Overload of paintTop that takes the frame from the caller and draws listPartTop, whereas the
     * three-argument form draws listPartBottom of Frame; set 2 or 6 mirrors the parts.
     */
    public void paintTop(mGraphics g, int x, int y, int frame, int set) {
        if (isHavedata() == false) {
            return;
        }
        if (frame < listFrame.size()) {
            FrameEff fe = (FrameEff) listFrame.elementAt(frame);
            try {
                mVector listTop = fe.listPartTop;
                for (int i = 0; i < listTop.size(); i++) {
                    PartFrame part = (PartFrame) listTop.elementAt(i);
                    SmallImage obj = smallImage[part.idSmallImg];
                    ImageIcon img = GameData.getImgIcon((short) (idEff + GameData.ID_START_SKILL), typRequestImg);
                    if (img != null && img.img != null) {
                        int dx = part.dx;
                        int w = obj.w, h = obj.h;
                        short xx = obj.x;
                        short yy = obj.y;
                        int wimg = mImage.getImageWidth(img.img.image), himg = mImage.getImageHeight(img.img.image);
                        if (xx > wimg) {
                            xx = 0;
                        }
                        if (yy > himg) {
                            yy = 0;
                        }
                        if (xx + w > wimg) {
                            w = wimg - xx;
                        }
                        if (yy + h > himg) {
                            h = himg - yy;
                        }
                        int ff = part.flip == 1 ? 2 : 0;
                        if (set == 2 || set == 6) {
                            if (ff == 2) {
                                ff = 0;
                            } else {
                                ff = 2;
                            }
                            dx = -(dx + w);
                        }
                        g.drawRegion(img.img, xx, yy, w, h, ff, x + dx + dxx, y + part.dy + dyy, 0, false);
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same drawing as paintTopWeaPon for the listPartTop parts of the given frame; a frame index
     * at or past listFrame.size() draws nothing.
     */
    public void paintTopAll(mGraphics g, int x, int y, int frame, int set) {
        if (isHavedata() == false) {
            return;
        }
        if (frame < listFrame.size()) {
            FrameEff fe = (FrameEff) listFrame.elementAt(frame);
            try {
                mVector listTop = fe.listPartTop;
                for (int i = 0; i < listTop.size(); i++) {
                    PartFrame part = (PartFrame) listTop.elementAt(i);
                    SmallImage obj = smallImage[part.idSmallImg];
                    ImageIcon img = GameData.getImgIcon((short) (idEff + GameData.ID_START_SKILL), typRequestImg);
                    if (img != null && img.img != null) {
                        int dx = part.dx;
                        int w = obj.w, h = obj.h;
                        short xx = obj.x;
                        short yy = obj.y;
                        int wimg = mImage.getImageWidth(img.img.image), himg = mImage.getImageHeight(img.img.image);
                        if (xx > wimg) {
                            xx = 0;
                        }
                        if (yy > himg) {
                            yy = 0;
                        }
                        if (xx + w > wimg) {
                            w = wimg - xx;
                        }
                        if (yy + h > himg) {
                            h = himg - yy;
                        }
                        int ff = part.flip == 1 ? 2 : 0;
                        if (set == 2 || set == 6) {
                            if (ff == 2) {
                                ff = 0;
                            } else {
                                ff = 2;
                            }
                            dx = -(dx + w);
                        }
                        g.drawRegion(img.img, xx, yy, w, h, ff, x + dx + dxx, y + part.dy + dyy, 0, false);
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Draws the given frame's listPartTop parts with the same clamping and set-based mirroring as
     * paintTopWeaPon; with set 2 or 6, a flip of 1 draws unmirrored and any other flip draws
     * mirrored.
     */
    public void paintTopHair(mGraphics g, int x, int y, int frame, int set) {
        if (isHavedata() == false) {
            return;
        }
        if (frame < listFrame.size()) {
            FrameEff fe = (FrameEff) listFrame.elementAt(frame);
            try {
                mVector listTop = fe.listPartTop;
                for (int i = 0; i < listTop.size(); i++) {
                    PartFrame part = (PartFrame) listTop.elementAt(i);
                    SmallImage obj = smallImage[part.idSmallImg];
                    ImageIcon img = GameData.getImgIcon((short) (idEff + GameData.ID_START_SKILL), typRequestImg);
                    if (img != null && img.img != null) {
                        int dx = part.dx;
                        int w = obj.w, h = obj.h;
                        short xx = obj.x;
                        short yy = obj.y;
                        int wimg = mImage.getImageWidth(img.img.image), himg = mImage.getImageHeight(img.img.image);
                        if (xx > wimg) {
                            xx = 0;
                        }
                        if (yy > himg) {
                            yy = 0;
                        }
                        if (xx + w > wimg) {
                            w = wimg - xx;
                        }
                        if (yy + h > himg) {
                            h = himg - yy;
                        }
                        int ff = part.flip == 1 ? 2 : 0;
                        if (set == 2 || set == 6) {
                            if (ff == 2) {
                                ff = 0;
                            } else {
                                ff = 2;
                            }
                            dx = -(dx + w);
                        }
                        g.drawRegion(img.img, xx, yy, w, h, ff, x + dx + dxx, y + part.dy + dyy, 0, false);
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same steps as paintTopWeaPon for the given frame's listPartTop parts; the GameData icon is
     * fetched for each part, so parts drawn after the icon arrives appear in the same call.
     */
    public void paintTopName(mGraphics g, int x, int y, int frame, int set) {
        if (isHavedata() == false) {
            return;
        }
        if (frame < listFrame.size()) {
            FrameEff fe = (FrameEff) listFrame.elementAt(frame);
            try {
                mVector listTop = fe.listPartTop;
                for (int i = 0; i < listTop.size(); i++) {
                    PartFrame part = (PartFrame) listTop.elementAt(i);
                    SmallImage obj = smallImage[part.idSmallImg];
                    ImageIcon img = GameData.getImgIcon((short) (idEff + GameData.ID_START_SKILL), typRequestImg);
                    if (img != null && img.img != null) {
                        int dx = part.dx;
                        int w = obj.w, h = obj.h;
                        short xx = obj.x;
                        short yy = obj.y;
                        int wimg = mImage.getImageWidth(img.img.image), himg = mImage.getImageHeight(img.img.image);
                        if (xx > wimg) {
                            xx = 0;
                        }
                        if (yy > himg) {
                            yy = 0;
                        }
                        if (xx + w > wimg) {
                            w = wimg - xx;
                        }
                        if (yy + h > himg) {
                            h = himg - yy;
                        }
                        int ff = part.flip == 1 ? 2 : 0;
                        if (set == 2 || set == 6) {
                            if (ff == 2) {
                                ff = 0;
                            } else {
                                ff = 2;
                            }
                            dx = -(dx + w);
                        }
                        g.drawRegion(img.img, xx, yy, w, h, ff, x + dx + dxx, y + part.dy + dyy, 0, false);
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Draws the given frame's listPartTop parts as paintTopWeaPon does; an exception from any part
     * is printed and skips the rest of the frame.
     */
    public void paintTopWing(mGraphics g, int x, int y, int frame, int set) {
        if (isHavedata() == false) {
            return;
        }
        if (frame < listFrame.size()) {
            FrameEff fe = (FrameEff) listFrame.elementAt(frame);
            try {
                mVector listTop = fe.listPartTop;
                for (int i = 0; i < listTop.size(); i++) {
                    PartFrame part = (PartFrame) listTop.elementAt(i);
                    SmallImage obj = smallImage[part.idSmallImg];
                    ImageIcon img = GameData.getImgIcon((short) (idEff + GameData.ID_START_SKILL), typRequestImg);
                    if (img != null && img.img != null) {
                        int dx = part.dx;
                        int w = obj.w, h = obj.h;
                        short xx = obj.x;
                        short yy = obj.y;
                        int wimg = mImage.getImageWidth(img.img.image), himg = mImage.getImageHeight(img.img.image);
                        if (xx > wimg) {
                            xx = 0;
                        }
                        if (yy > himg) {
                            yy = 0;
                        }
                        if (xx + w > wimg) {
                            w = wimg - xx;
                        }
                        if (yy + h > himg) {
                            h = himg - yy;
                        }
                        int ff = part.flip == 1 ? 2 : 0;
                        if (set == 2 || set == 6) {
                            if (ff == 2) {
                                ff = 0;
                            } else {
                                ff = 2;
                            }
                            dx = -(dx + w);
                        }
                        g.drawRegion(img.img, xx, yy, w, h, ff, x + dx + dxx, y + part.dy + dyy, 0, false);
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Draws the listPartBottom parts of the given frame from the GameData icon. When set is 2 or 6
     * each part's flip is inverted and its offset becomes -(dx + w), using the width after
     * clamping to the image.
     */
    public void paintBottomWeaPon(mGraphics g, int x, int y, int frame, int set) {
        if (isHavedata() == false) {
            return;
        }
        if (frame < listFrame.size()) {
            FrameEff fe = (FrameEff) listFrame.elementAt(frame);
            try {
                mVector listBottom = fe.listPartBottom;
                for (int i = 0; i < listBottom.size(); i++) {
                    PartFrame part = (PartFrame) listBottom.elementAt(i);
                    SmallImage obj = smallImage[part.idSmallImg];
                    ImageIcon img = GameData.getImgIcon((short) (idEff + GameData.ID_START_SKILL), typRequestImg);
                    if (img != null && img.img != null) {
                        int dx = part.dx;
                        int w = obj.w, h = obj.h;
                        short xx = obj.x;
                        short yy = obj.y;
                        int wimg = mImage.getImageWidth(img.img.image), himg = mImage.getImageHeight(img.img.image);
                        if (xx > wimg) {
                            xx = 0;
                        }
                        if (yy > himg) {
                            yy = 0;
                        }
                        if (xx + w > wimg) {
                            w = wimg - xx;
                        }
                        if (yy + h > himg) {
                            h = himg - yy;
                        }
                        int ff = part.flip == 1 ? 2 : 0;
                        if (set == 2 || set == 6) {
                            if (ff == 2) {
                                ff = 0;
                            } else {
                                ff = 2;
                            }
                            dx = -(dx + w);
                        }
                        g.drawRegion(img.img, xx, yy, w, h, ff, x + dx + dxx, y + part.dy + dyy, 0, false);
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same as paintBottomWeaPon: the given frame's listPartBottom parts, mirrored about x when set
     * is 2 or 6.
     */
    public void paintBottomHorse(mGraphics g, int x, int y, int frame, int set) {
        if (isHavedata() == false) {
            return;
        }
        if (frame < listFrame.size()) {
            FrameEff fe = (FrameEff) listFrame.elementAt(frame);
            try {
                mVector listBottom = fe.listPartBottom;
                for (int i = 0; i < listBottom.size(); i++) {
                    PartFrame part = (PartFrame) listBottom.elementAt(i);
                    SmallImage obj = smallImage[part.idSmallImg];
                    ImageIcon img = GameData.getImgIcon((short) (idEff + GameData.ID_START_SKILL), typRequestImg);
                    if (img != null && img.img != null) {
                        int dx = part.dx;
                        int w = obj.w, h = obj.h;
                        short xx = obj.x;
                        short yy = obj.y;
                        int wimg = mImage.getImageWidth(img.img.image), himg = mImage.getImageHeight(img.img.image);
                        if (xx > wimg) {
                            xx = 0;
                        }
                        if (yy > himg) {
                            yy = 0;
                        }
                        if (xx + w > wimg) {
                            w = wimg - xx;
                        }
                        if (yy + h > himg) {
                            h = himg - yy;
                        }
                        int ff = part.flip == 1 ? 2 : 0;
                        if (set == 2 || set == 6) {
                            if (ff == 2) {
                                ff = 0;
                            } else {
                                ff = 2;
                            }
                            dx = -(dx + w);
                        }
                        g.drawRegion(img.img, xx, yy, w, h, ff, x + dx + dxx, y + part.dy + dyy, 0, false);
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Draws the given frame's listPartBottom parts from the GameData icon rather than img_pp, with
     * the same set-based mirroring as paintBottomWeaPon.
     */
    public void paintBottomPP(mGraphics g, int x, int y, int frame, int set) {
        if (isHavedata() == false) {
            return;
        }
        if (frame < listFrame.size()) {
            FrameEff fe = (FrameEff) listFrame.elementAt(frame);
            try {
                mVector listBottom = fe.listPartBottom;
                for (int i = 0; i < listBottom.size(); i++) {
                    PartFrame part = (PartFrame) listBottom.elementAt(i);
                    SmallImage obj = smallImage[part.idSmallImg];
                    ImageIcon img = GameData.getImgIcon((short) (idEff + GameData.ID_START_SKILL), typRequestImg);
                    if (img != null && img.img != null) {
                        int dx = part.dx;
                        int w = obj.w, h = obj.h;
                        short xx = obj.x;
                        short yy = obj.y;
                        int wimg = mImage.getImageWidth(img.img.image), himg = mImage.getImageHeight(img.img.image);
                        if (xx > wimg) {
                            xx = 0;
                        }
                        if (yy > himg) {
                            yy = 0;
                        }
                        if (xx + w > wimg) {
                            w = wimg - xx;
                        }
                        if (yy + h > himg) {
                            h = himg - yy;
                        }
                        int ff = part.flip == 1 ? 2 : 0;
                        if (set == 2 || set == 6) {
                            if (ff == 2) {
                                ff = 0;
                            } else {
                                ff = 2;
                            }
                            dx = -(dx + w);
                        }
                        g.drawRegion(img.img, xx, yy, w, h, ff, x + dx + dxx, y + part.dy + dyy, 0, false);
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Overload of paintBottom that takes the frame from the caller and draws listPartBottom,
     * whereas the three-argument form draws listPartTop of Frame; set 2 or 6 mirrors the parts.
     */
    public void paintBottom(mGraphics g, int x, int y, int frame, int set) {
        if (isHavedata() == false) {
            return;
        }
        if (frame < listFrame.size()) {
            FrameEff fe = (FrameEff) listFrame.elementAt(frame);
            try {
                mVector listBottom = fe.listPartBottom;
                for (int i = 0; i < listBottom.size(); i++) {
                    PartFrame part = (PartFrame) listBottom.elementAt(i);
                    SmallImage obj = smallImage[part.idSmallImg];
                    ImageIcon img = GameData.getImgIcon((short) (idEff + GameData.ID_START_SKILL), typRequestImg);
                    if (img != null && img.img != null) {
                        int dx = part.dx;
                        int w = obj.w, h = obj.h;
                        short xx = obj.x;
                        short yy = obj.y;
                        int wimg = mImage.getImageWidth(img.img.image), himg = mImage.getImageHeight(img.img.image);
                        if (xx > wimg) {
                            xx = 0;
                        }
                        if (yy > himg) {
                            yy = 0;
                        }
                        if (xx + w > wimg) {
                            w = wimg - xx;
                        }
                        if (yy + h > himg) {
                            h = himg - yy;
                        }
                        int ff = part.flip == 1 ? 2 : 0;
                        if (set == 2 || set == 6) {
                            if (ff == 2) {
                                ff = 0;
                            } else {
                                ff = 2;
                            }
                            dx = -(dx + w);
                        }
                        g.drawRegion(img.img, xx, yy, w, h, ff, x + dx + dxx, y + part.dy + dyy, 0, false);
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same drawing as paintBottomWeaPon for the given frame's listPartBottom parts; nothing is
     * drawn until isHavedata has returned true.
     */
    public void paintBottomAll(mGraphics g, int x, int y, int frame, int set) {
        if (isHavedata() == false) {
            return;
        }
        if (frame < listFrame.size()) {
            FrameEff fe = (FrameEff) listFrame.elementAt(frame);
            try {
                mVector listBottom = fe.listPartBottom;
                for (int i = 0; i < listBottom.size(); i++) {
                    PartFrame part = (PartFrame) listBottom.elementAt(i);
                    SmallImage obj = smallImage[part.idSmallImg];
                    ImageIcon img = GameData.getImgIcon((short) (idEff + GameData.ID_START_SKILL), typRequestImg);
                    if (img != null && img.img != null) {
                        int dx = part.dx;
                        int w = obj.w, h = obj.h;
                        short xx = obj.x;
                        short yy = obj.y;
                        int wimg = mImage.getImageWidth(img.img.image), himg = mImage.getImageHeight(img.img.image);
                        if (xx > wimg) {
                            xx = 0;
                        }
                        if (yy > himg) {
                            yy = 0;
                        }
                        if (xx + w > wimg) {
                            w = wimg - xx;
                        }
                        if (yy + h > himg) {
                            h = himg - yy;
                        }
                        int ff = part.flip == 1 ? 2 : 0;
                        if (set == 2 || set == 6) {
                            if (ff == 2) {
                                ff = 0;
                            } else {
                                ff = 2;
                            }
                            dx = -(dx + w);
                        }
                        g.drawRegion(img.img, xx, yy, w, h, ff, x + dx + dxx, y + part.dy + dyy, 0, false);
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Draws the given frame's listPartBottom parts with the clamping and set-based mirroring of
     * paintBottomWeaPon; a source origin past the image edge falls back to 0.
     */
    public void paintBottomHair(mGraphics g, int x, int y, int frame, int set) {
        if (isHavedata() == false) {
            return;
        }
        if (frame < listFrame.size()) {
            FrameEff fe = (FrameEff) listFrame.elementAt(frame);
            try {
                mVector listBottom = fe.listPartBottom;
                for (int i = 0; i < listBottom.size(); i++) {
                    PartFrame part = (PartFrame) listBottom.elementAt(i);
                    SmallImage obj = smallImage[part.idSmallImg];
                    ImageIcon img = GameData.getImgIcon((short) (idEff + GameData.ID_START_SKILL), typRequestImg);
                    if (img != null && img.img != null) {
                        int dx = part.dx;
                        int w = obj.w, h = obj.h;
                        short xx = obj.x;
                        short yy = obj.y;
                        int wimg = mImage.getImageWidth(img.img.image), himg = mImage.getImageHeight(img.img.image);
                        if (xx > wimg) {
                            xx = 0;
                        }
                        if (yy > himg) {
                            yy = 0;
                        }
                        if (xx + w > wimg) {
                            w = wimg - xx;
                        }
                        if (yy + h > himg) {
                            h = himg - yy;
                        }
                        int ff = part.flip == 1 ? 2 : 0;
                        if (set == 2 || set == 6) {
                            if (ff == 2) {
                                ff = 0;
                            } else {
                                ff = 2;
                            }
                            dx = -(dx + w);
                        }
                        g.drawRegion(img.img, xx, yy, w, h, ff, x + dx + dxx, y + part.dy + dyy, 0, false);
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same steps as paintBottomWeaPon for the given frame's listPartBottom parts; the final
     * position adds both the caller's x and y and the stored offsets dxx and dyy.
     */
    public void paintBottomName(mGraphics g, int x, int y, int frame, int set) {
        if (isHavedata() == false) {
            return;
        }
        if (frame < listFrame.size()) {
            FrameEff fe = (FrameEff) listFrame.elementAt(frame);
            try {
                mVector listBottom = fe.listPartBottom;
                for (int i = 0; i < listBottom.size(); i++) {
                    PartFrame part = (PartFrame) listBottom.elementAt(i);
                    SmallImage obj = smallImage[part.idSmallImg];
                    ImageIcon img = GameData.getImgIcon((short) (idEff + GameData.ID_START_SKILL), typRequestImg);
                    if (img != null && img.img != null) {
                        int dx = part.dx;
                        int w = obj.w, h = obj.h;
                        short xx = obj.x;
                        short yy = obj.y;
                        int wimg = mImage.getImageWidth(img.img.image), himg = mImage.getImageHeight(img.img.image);
                        if (xx > wimg) {
                            xx = 0;
                        }
                        if (yy > himg) {
                            yy = 0;
                        }
                        if (xx + w > wimg) {
                            w = wimg - xx;
                        }
                        if (yy + h > himg) {
                            h = himg - yy;
                        }
                        int ff = part.flip == 1 ? 2 : 0;
                        if (set == 2 || set == 6) {
                            if (ff == 2) {
                                ff = 0;
                            } else {
                                ff = 2;
                            }
                            dx = -(dx + w);
                        }
                        g.drawRegion(img.img, xx, yy, w, h, ff, x + dx + dxx, y + part.dy + dyy, 0, false);
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Draws the given frame's listPartBottom parts as paintBottomWeaPon does; an exception from
     * any part is printed and skips the rest of the frame.
     */
    public void paintBottomWing(mGraphics g, int x, int y, int frame, int set) {
        if (isHavedata() == false) {
            return;
        }
        if (frame < listFrame.size()) {
            FrameEff fe = (FrameEff) listFrame.elementAt(frame);
            try {
                mVector listBottom = fe.listPartBottom;
                for (int i = 0; i < listBottom.size(); i++) {
                    PartFrame part = (PartFrame) listBottom.elementAt(i);
                    SmallImage obj = smallImage[part.idSmallImg];
                    ImageIcon img = GameData.getImgIcon((short) (idEff + GameData.ID_START_SKILL), typRequestImg);
                    if (img != null && img.img != null) {
                        int dx = part.dx;
                        int w = obj.w, h = obj.h;
                        short xx = obj.x;
                        short yy = obj.y;
                        int wimg = mImage.getImageWidth(img.img.image), himg = mImage.getImageHeight(img.img.image);
                        if (xx > wimg) {
                            xx = 0;
                        }
                        if (yy > himg) {
                            yy = 0;
                        }
                        if (xx + w > wimg) {
                            w = wimg - xx;
                        }
                        if (yy + h > himg) {
                            h = himg - yy;
                        }
                        int ff = part.flip == 1 ? 2 : 0;
                        if (set == 2 || set == 6) {
                            if (ff == 2) {
                                ff = 0;
                            } else {
                                ff = 2;
                            }
                            dx = -(dx + w);
                        }
                        g.drawRegion(img.img, xx, yy, w, h, ff, x + dx + dxx, y + part.dy + dyy, 0, false);
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * True only when Typemove is 1, the value passed to the six-argument constructor.
     */
    public boolean lockmoveByeffAuto() {
        if (Typemove == 1) {
            return true;
        }
        return false;
    }

    /**
     * True only when Typemove is 2.
     */
    public boolean CanpaintByeffauto() {
        if (Typemove == 2) {
            return true;
        }
        return false;
    }

    /**
     * True only when Typemove is 17.
     */
    public boolean isTanghinhbyEffauto() {
        if (Typemove == 17) {
            return true;
        }
        return false;
    }

    /**
     * Advances f cyclically and copies that entry into Frame, including entry 0, with no removal
     * or pause logic. It needs a non-empty sequence, since the step takes the index modulo its
     * length.
     */
    public void updateArrow() {
        if (!isHavedata()) {
            return;
        }
        // Wraps around: with a length of 4, f 3 becomes 0.
        f = (byte) ((f + 1) % sequence.length);
        Frame = sequence[f];
    }

    /**
     * Advances the animation one step per call and decides when it ends, restarts or pauses, using
     * the removal flags set by the constructors. Any exception is printed and the call returns.
     */
    public void update() {
        try {
            if (isHavedata() == false) {
                return;
            }
            // The deadline only raises wantDetroy; the frame still advances in the same call.
            if (isremovebyTime) {
                long t = timelive - mSystem.currentTimeMillis();
                if (t < 0) {
                    wantDetroy = true;
                }
            }
            // Past the last entry, an effect removed by frame is flagged, a timed effect restarts
            // at once, and any other effect restarts only after its random pause.
            f++;
            if (f >= sequence.length) {
                if (isremovebyFrame) {
                    wantDetroy = true;
                }
                if (isremovebyTime) {
                    f = 0;
                }
                // The pause is more than loop seconds since the last restart; with loop 3 that is
                // over 3000 ms. Until then f keeps climbing past the end and Frame keeps the last
                // frame shown. During a long wait f wraps from 127 to -128 and counts back up.
                if (!isremovebyTime && (mSystem.currentTimeMillis() - lasttime) > loop * 1000) {
                    f = 0;
                    lasttime = mSystem.currentTimeMillis();
                    // Picks the next pause; the restart time is stored first, so the new pause
                    // counts from this restart.
                    loop = (byte) CRes.random(1, 8);
                }

            }
            // Entry 0 is never copied here, so after a restart Frame keeps the previous frame
            // until f reaches 1; out-of-range and negative values of f leave Frame unchanged.
            if (f > 0 && f < sequence.length) {
                Frame = sequence[f];
            }

        } catch (Exception e) {
            mSystem.println("loi update me day");
            e.printStackTrace();
        }
    }

    /**
     * Removes each cached EffectData whose timeRemove is more than 300 seconds behind
     * GameCanvas.timeNow. Instances that have already parsed their data keep their frames; only
     * later loads re-request the data.
     */
    public static void SetRemove() {
        Enumeration enu = ALL_DATA_EFFECT.keys();
        while (enu.hasMoreElements()) {
            String key = (String) enu.nextElement();
            EffectData sd = (EffectData) ALL_DATA_EFFECT.get(key);
            // Integer division: 300999 ms gives 300 and is kept, while 301000 ms gives 301 and is
            // removed.
            if (((GameCanvas.timeNow - sd.timeRemove)) / 1000 > 300) {
                ALL_DATA_EFFECT.remove(key);
            }
        }
    }

    /**
     * Returns the source width for the 90 and 270 degree codes (4 to 7) and the height otherwise;
     * with w 10 and h 30, TRANS_ROT90 gives 10.
     */
    public static int getHeightRotate(int dir, int w, int h) {
        switch (dir) {
            case TRANS_MIRROR_ROT90:
            case TRANS_ROT90:
            case TRANS_MIRROR_ROT270:
            case TRANS_ROT270:
                return w;

        }
        return h;
    }

    /**
     * Returns the source height for the 90 and 270 degree codes and the width otherwise; with w 10
     * and h 30, TRANS_ROT270 gives 30 and TRANS_MIRROR gives 10.
     */
    public static int getWidthRotate(int dir, int w, int h) {
        switch (dir) {
            case TRANS_MIRROR_ROT90:
            case TRANS_ROT90:
            case TRANS_MIRROR_ROT270:
            case TRANS_ROT270:
                return h;

        }
        return w;
    }
}
