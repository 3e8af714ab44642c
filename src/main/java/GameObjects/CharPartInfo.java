/*
 * Looks up character part and weapon images with a three-step fallback: the in-memory table, then
 * the RMS record, then a server request. A hit from RMS is put into the table, so later calls find
 * it at once. Requests are throttled per action and id through timeRequest, so repeated lookups
 * while painting do not flood the server. Callers get null until the image is present and ask
 * again on a later frame.
 */
package GameObjects;

import CLib.mHashtable;
import CLib.mImage;
import CLib.mSystem;

import Model.CRes;
import Model.MainImageDataPartChar;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

import netcommand.global.GlobalService;

/**
 * Character part images (LOAD_IMAGE_DATA_PART_CHAR, actions below 50) keyed action + "_" + id,
 * and weapons (action 50 + class) in CRes.hashWeapon keyed class + "_" + id. A missing part is
 * read back from RMS ("img_data_char_" + action + "_" + id) or asked for, at most every 30 s.
 */
public class CharPartInfo {
    public static mHashtable hashImagePartChar = new mHashtable();
    static mHashtable timeRequest = new mHashtable();

    public static MainImageDataPartChar getImagePart(int type, int id) {
        return get(hashImagePartChar, type, type, id);
    }

    public static MainImageDataPartChar getImageWeapon(int clazz, int id) {
        // Weapons are cached under the class but read and requested under action 50 + class; for
        // example, class 2, id 7 is keyed "2_7" in hashWeapon and reads record
        // "img_data_char_52_7".
        return get(CRes.hashWeapon, clazz, 50 + clazz, id);
    }

    static MainImageDataPartChar get(mHashtable h, int keyType, int action, int id) {
        String key = keyType + "_" + id;
        MainImageDataPartChar p = (MainImageDataPartChar) h.get(key);
        if (p == null) {
            p = loadRMS(action, id);
            if (p != null) {
                h.put(key, p);
            } else {
                Long last = (Long) timeRequest.get(action + "_" + id);
                long now = mSystem.currentTimeMillis();
                // A first miss, or one more than 30 s after the last request, asks again; a
                // request at 10 000 ms blocks repeats until after 40 000 ms.
                if (last == null || now - last.longValue() > 30000) {
                    // The time is stamped before sending, so a send that throws still waits the
                    // full 30 s before retrying.
                    timeRequest.put(action + "_" + id, Long.valueOf(now));
                    try {
                        GlobalService.gI().load_image_data_part_char((byte) action, (short) id);
                    } catch (Exception e) {
                        // not connected
                    }
                }
            }
        }
        return p;
    }

    /** Record: short length, int len, image bytes, short isLen, isData bytes. */
    static MainImageDataPartChar loadRMS(int action, int id) {
        try {
            byte[] rec = CRes.loadRMS("img_data_char_" + action + "_" + id);
            if (rec == null) {
                return null;
            }
            DataInputStream dis = new DataInputStream(new ByteArrayInputStream(rec));
            // The leading short length is read past and not used.
            dis.readShort();
            byte[] data = new byte[dis.readInt()];
            dis.readFully(data);
            byte[] isData = new byte[dis.readShort()];
            dis.readFully(isData);
            mImage img = mImage.createImage(data, 0, data.length, action + "_" + id);
            // A record whose image cannot be built counts as missing, so the caller falls through
            // to the server request.
            return img == null || img.image == null ? null : new MainImageDataPartChar(img, isData);
        } catch (Exception e) {
            return null;
        }
    }
}
