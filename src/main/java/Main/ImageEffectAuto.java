/*
 * Caches auto-effect images by id in one static table, loading each once and evicting idle ones. A
 * new entry loads "/effauto/eff_<id>.png" and falls back to EffectAuto's record-store loader.
 * setImage and setImageMatna share the table and both key on the id string alone, so the same id
 * from either method returns the same entry. They differ only in the request type sent to the
 * server when a new entry has no image.
 */
package Main;

import CLib.mHashtable;
import CLib.mImage;

import DrameTro.EffectAuto;

import java.util.Enumeration;

import netcommand.global.GlobalService;

public class ImageEffectAuto {

    public static mHashtable hashImageEffAuto = new mHashtable();
    public mImage img;
    int imageId;
    /**
     * Last-use stamp refreshed by either setter and read by setRemove.
     */
    public long timeRemove;
    
    public ImageEffectAuto(int id){
        this.imageId = id;
        img = mImage.createImage("/effauto/eff_" +  id + ".png");
        if (img == null ||  img.image == null)
        {
           img = EffectAuto.getEffectAutoImgFromRMS(id);
        }
        this.timeRemove = GameCanvas.timeNow;
    }
   
    public static void setRemove() {
        Enumeration keys = hashImageEffAuto.keys();
        String key;
        while (keys.hasMoreElements()) {
            key = (String) keys.nextElement();
            ImageEffectAuto imageEffect = (ImageEffectAuto) hashImageEffAuto.get(key);
            // Same idle rule as the other effect cache: an elapsed difference over 300 after
            // integer division by 1000, so 301000 evicts and 300999 keeps.
            if (((GameCanvas.timeNow - imageEffect.timeRemove) / 1000) > 300) {
                if (imageEffect.img != null) {
                    imageEffect.img.clearData();
                }
                hashImageEffAuto.remove(key);
            }
        }
    }

    public static mImage setImage(int imageId) {
        ImageEffectAuto imageEffect = (ImageEffectAuto) hashImageEffAuto.get("" + imageId);
        if (imageEffect == null) {
            imageEffect = new ImageEffectAuto(imageId);
            hashImageEffAuto.put("" + imageId, imageEffect);
            // The null entry stays cached, so the server is asked only once per id until the entry
            // is evicted or cleared.
            if(imageEffect.img==null){
                // Request type 111 is used for this cache.
                GlobalService.gI().load_image_data_part_char((byte) 111, (short)imageId);
            }
        } else {
            imageEffect.timeRemove = GameCanvas.timeNow;
        }
        return imageEffect.img;
    }
    public static mImage setImageMatna(int imageId) {
        ImageEffectAuto imageEffect = (ImageEffectAuto) hashImageEffAuto.get("" + imageId);
        if (imageEffect == null) {
            imageEffect = new ImageEffectAuto(imageId);
            hashImageEffAuto.put("" + imageId, imageEffect);
            if(imageEffect.img==null){
                // Request type 7 is used here instead of 111, though the entry goes into the same
                // table.
                GlobalService.gI().load_image_data_part_char((byte) 7, (short)imageId);
            }
        } else {
            imageEffect.timeRemove = GameCanvas.timeNow;
        }
        return imageEffect.img;
    }
    /**
     * xoa anh luon
     */
    public static void SetRemoveAll() {
          Object obj;
          ImageEffectAuto img = null;
          String key= "";
          Enumeration keys = hashImageEffAuto.keys();
          
	       while(keys.hasMoreElements()) {
	       key = (String)keys.nextElement();
           obj= hashImageEffAuto.get(key);
           if (obj != null)
             img = (ImageEffectAuto)obj;
           else
             img = null;
           if (img != null){
             if (img.img != null) img.img.clearData();
           }
        }
       // Clearing after freeing means every id reloads on its next request.
       hashImageEffAuto.clear();
    }
}
