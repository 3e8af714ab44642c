/*
 * Draws a looping, frame-based effect anchored to a point. Frame data comes from the effect's own
 * bytes when given, otherwise from the shared per-image cache, which is filled from memory, RMS or
 * the server. update counts ticks in f and sets isRemove by deadline or loop count. paint maps f
 * to a frame through the sequence and draws each part's image region offset from the foot point.
 * When no frame data is available, the whole image is drawn centred above the foot.
 */
package DrameTro;

import CLib.mGraphics;
import CLib.mHashtable;
import CLib.mImage;
import CLib.mSystem;

import GameObjects.DataEffect;
import GameObjects.FrameEff;
import GameObjects.PartFrame;
import GameObjects.SmallImage;

import Main.GameCanvas;
import Main.ImageEffectAuto;

import Map.MainItemMap;

import Model.CRes;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

/**
 * A looping effect on the map, on an object or on a screen (the ship): the image IDImage
 * (ImageEffectAuto) cut by its frame data (DataEffAuto, or data sent with the effect), drawn with
 * its foot at (x + dx, y + dy) and stepping one frame every 2 ticks. Without frame data the whole
 * image is drawn. It ends (isRemove) after nLoop passes when nLoop is above 0, or at timeEnd.
 */
public class EffectAuto extends MainItemMap {

    /** Frame data per image id (DataEffAuto). */
    public static mHashtable ALL_DATA_EFF_AUTO = new mHashtable();

    /** Kind as the server sends it (3: drawn above everything, GameScreen_2.vecHightEffAuto). */
    public int type;
    /**
     * 0 or less means the loop count never ends the effect.
     */
    public int nLoop;
    public short idWeapon;
    /**
     * 0 means there is no time limit.
     */
    public long timeEnd;
    /**
     * Ticks since creation. Both the frame index and the loop count are derived from it.
     */
    int f;
    /** Frames sent with the effect itself; they name their images (SmallImage.id). */
    DataEffect dataOwn;

    public EffectAuto(int idImage, int x, int y, int dx, int dy, int type, int nLoop) {
        IDImage = (short) idImage;
        this.x = x;
        this.y = y;
        this.dx = dx;
        this.dy = dy;
        this.type = type;
        this.nLoop = nLoop;
    }

    /** One effect played for time ms from the frames in data (LOAD_IMAGE_DATA_AUTO_EFF kind 4). */
    public EffectAuto(short time, int x, int y, byte[] data) {
        // IDImage -1 makes data() use only dataOwn, and paint takes each part's image from its
        // SmallImage.id.
        this(-1, x, y, 0, 0, 0, 0);
        timeEnd = mSystem.currentTimeMillis() + time;
        setData(data);
    }

    /** The image's frames come with the effect. */
    public EffectAuto(int idImage, short x, short y, int dx, int dy, byte type, int nLoop, byte[] data) {
        this(idImage, x, y, dx, dy, type, nLoop);
        setData(data);
    }

    public EffectAuto(int idImage, short x, short y, int dx, int dy, byte type, int nLoop, byte[] data, short idWeapon) {
        this(idImage, x, y, dx, dy, type, nLoop, data);
        this.idWeapon = idWeapon;
    }

    void setData(byte[] data) {
        if (data != null && data.length > 0) {
            dataOwn = new DataEffect(data);
        }
    }

    public void setidActor(short id) {
        idActor = id;
    }

    /**
     * The frame data of image id, from ALL_DATA_EFF_AUTO, else from RMS "data_eff" + id; an entry
     * is kept either way, which ReadMessenge fills when the server's data arrives.
     */
    public static DataEffect getData(int id) {
        // Cache keys are the id as text, so getData(12) and the RMS path both use "12".
        DataEffAuto d = (DataEffAuto) ALL_DATA_EFF_AUTO.get("" + id);
        if (d == null) {
            d = new DataEffAuto();
            d.setdata(CRes.loadRMS("data_eff" + id));
            ALL_DATA_EFF_AUTO.put("" + id, d);
        }
        // Each lookup stamps the entry with the current time.
        d.timeremove = GameCanvas.timeNow;
        return d.dataEff;
    }

    /**
     * The image kept in RMS record "img_data_char_111_" + id (short, int length, image, short
     * length, frame data, as SaveImageRMS writes it), also taking its frame data; null when there
     * is none, so ImageEffectAuto asks the server (type 111).
     */
    public static mImage getEffectAutoImgFromRMS(int id) {
        byte[] rec = CRes.loadRMS("img_data_char_111_" + id);
        if (rec == null) {
            return null;
        }
        try {
            DataInputStream dis = new DataInputStream(new ByteArrayInputStream(rec));
            // The leading short is skipped; only the image and the frame bytes are used.
            dis.readShort();
            byte[] img = new byte[dis.readInt()];
            dis.readFully(img);
            byte[] data = new byte[dis.readShort()];
            dis.readFully(data);
            // An entry already in the cache is never replaced by the RMS copy.
            if (data.length > 0 && ALL_DATA_EFF_AUTO.get("" + id) == null) {
                DataEffAuto d = new DataEffAuto();
                d.setdata(data);
                ALL_DATA_EFF_AUTO.put("" + id, d);
            }
            // Any read error in the record returns null, the same as a missing record.
            return mImage.createImage(img, 0, img.length, "img_data_char_111_" + id);
        } catch (Exception e) {
            return null;
        }
    }

    DataEffect data() {
        // Frames sent with the effect win over cached frames for its image. With neither, the
        // result is null.
        return dataOwn != null ? dataOwn : IDImage >= 0 ? getData(IDImage) : null;
    }

    /** Ticks of one pass: 2 per frame of the sequence (or of the frames), 8 without data. */
    int passLength(DataEffect d) {
        if (d == null || d.listFrame.size() == 0) {
            return 8;
        }
        // For example, a sequence of 5 entries gives 10 ticks. Without a sequence, 3 frames give 6
        // ticks.
        return 2 * (d.sequence != null && d.sequence.length > 0 ? d.sequence.length : d.listFrame.size());
    }

    @Override
    public void update() {
        f++;
        // For example, nLoop 3 with a 10-tick pass sets isRemove when f reaches 30. The time
        // deadline can end the effect earlier.
        if ((timeEnd > 0 && mSystem.currentTimeMillis() > timeEnd) || (nLoop > 0 && f >= nLoop * passLength(data()))) {
            isRemove = true;
        }
    }

    @Override
    public void paint(mGraphics g) {
        DataEffect d = data();
        mImage img = IDImage >= 0 ? ImageEffectAuto.setImage(IDImage) : null;
        int px = x + dx, py = y + dy;
        // With no frames, the whole image is drawn with its bottom centre at the foot point.
        if (d == null || d.listFrame.size() == 0) {
            if (img != null && img.image != null) {
                g.drawImage(img, px, py, mGraphics.HCENTER | mGraphics.BOTTOM, true);
            }
            return;
        }
        // Each frame lasts 2 ticks. With a 10-tick pass and f = 7, i is 7 / 2 % 5 = 3.
        int i = f / 2 % (passLength(d) / 2);
        // i indexes the sequence when there is one; otherwise it is the frame number itself.
        int idFrame = d.sequence != null && d.sequence.length > 0 ? d.sequence[i] : i;
        // A sequence entry outside the frame list draws nothing for that tick.
        if (idFrame < 0 || idFrame >= d.listFrame.size()) {
            return;
        }
        FrameEff fr = (FrameEff) d.listFrame.elementAt(idFrame);
        for (int k = 0; k < fr.listPart.size(); k++) {
            PartFrame p = (PartFrame) fr.listPart.elementAt(k);
            SmallImage s = d.smallImage[p.idSmallImg];
            // The effect's own image covers every part. Without it, each part loads the image
            // named by its SmallImage id.
            mImage im = img != null ? img : ImageEffectAuto.setImage(s.id);
            if (im != null && im.image != null) {
                // Part flip 1 passes transform 2 to drawRegion; any other flip value passes 0.
                g.drawRegion(im, s.x, s.y, s.w, s.h, p.flip == 1 ? 2 : 0, px + p.dx, py + p.dy, 0, true);
            }
        }
    }
}
