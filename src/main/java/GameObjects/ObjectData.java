/*
 * Every lookup goes through get, and each public getter only picks the table and the server-id
 * offset. An entry is created on the first lookup from the RMS copy, or with a null img if there
 * is none, and is kept in the table. The RMS read therefore happens once per key, and later
 * lookups of an empty entry only repeat the throttled server request. The table is keyed by the
 * local id, while RMS and the server use the offset id.
 */
package GameObjects;

import CLib.mHashtable;
import CLib.mImage;
import CLib.mSystem;

import GameScreen.GameScreen_2;

import Model.CRes;
import Model.MainImage;

import Skill.Skill;

import netcommand.global.GlobalService;

/**
 * Images the server sends (LOAD_IMAGE), looked up by kind and id. A lookup never returns null:
 * until the image is there it returns an entry whose img is null, after trying the copy saved in
 * RMS ("img_" + server id) and asking the server (at most every 30 s per image).
 */
public class ObjectData {
    /**
     * Holds the last request time, as a Long, for each server id as a string.
     */
    static mHashtable timeRequest = new mHashtable();

    /** Images worth saving in RMS: all but the captcha and the map's tile sheets. */
    public static boolean setIdOK(short imgId) {
        return imgId != 9999 && (imgId < 10400 || imgId >= 10700);
    }

    static MainImage get(mHashtable h, int key, int idServer) {
        // For example, getImagePartMonster(5) uses key "5" in HashImageMonster, RMS record
        // "img_1005" and server id 1005.
        MainImage m = (MainImage) h.get("" + key);
        if (m == null) {
            // The entry is stored even when RMS has nothing, so loadRMS is not retried for this
            // key.
            m = new MainImage(loadRMS(idServer));
            h.put("" + key, m);
        }
        // Cached entries that are still empty also trigger a request; request applies the 30 s
        // limit.
        if (m.img == null) {
            request(idServer);
        }
        return m;
    }

    static mImage loadRMS(int idServer) {
        // Any failure to read or decode the record counts as no saved copy.
        try {
            byte[] d = CRes.loadRMS("img_" + idServer);
            if (d != null) {
                mImage img = mImage.createImage(d, 0, d.length, "" + idServer);
                if (img != null && img.image != null) {
                    return img;
                }
            }
        } catch (Exception e) {
        }
        return null;
    }

    static void request(int idServer) {
        Long last = (Long) timeRequest.get("" + idServer);
        long now = mSystem.currentTimeMillis();
        // The time is stored before sending, so even a failed send waits out the 30 s. A request
        // at 10000 ms blocks a new one until after 40000 ms.
        if (last == null || now - last.longValue() > 30000) {
            timeRequest.put("" + idServer, Long.valueOf(now));
            try {
                GlobalService.gI().load_image((short) idServer);
            } catch (Exception e) {
                // not connected
            }
        }
    }

    public static MainImage getImagePartMonster(int id) {
        return get(MainMonster.HashImageMonster, id, 1000 + id);
    }

    public static MainImage getImagePartNPC(int id) {
        return get(GameScreen_2.HashImageNPC, id, 3000 + id);
    }

    public static MainImage getImagePartItemMap(int id) {
        return get(GameScreen_2.HashImageItemMap, id, id);
    }

    /** Items are 2000 + id on the server (ids from 11000 come as 13000 and up). */
    public static MainImage getImageItem(int id) {
        return get(MainItem.HashImageItem, id, 2000 + id);
    }

    public static MainImage getImagePotion(int id) {
        return get(MainItem.HashImagePotion, id, 4000 + id);
    }

    public static MainImage getImageQuestItem(int id) {
        return get(MainItem.HashImageQuestItem, id, 5000 + id);
    }

    public static MainImage getImageMaterial(int id) {
        return get(MainItem.HashImageMaterial, id, 5500 + id);
    }

    public static MainImage getImageSkill(int id) {
        return get(Skill.hashImageSkill, id, 6000 + id);
    }

    public static MainImage getImageIconClan(int id) {
        return get(MainItem.HashImageIconClan, id, 7000 + id);
    }

    public static MainImage getImageIconArCheClan(int id) {
        return get(MainItem.HashImageIconArcheClan, id, 9500 + id);
    }

    public static MainImage getImagePet(int id) {
        return get(Pet.HashImagePet, id, 10200 + id);
    }

    public static MainImage getImageMount(int id) {
        return get(MainItem.HashImageMount, id, 10700 + id);
    }
}
