/*
 * Caches effect images by id in one static table so each is loaded once and freed when idle.
 * setImage looks up the entry keyed by the id's decimal string, builds it on a miss and otherwise
 * refreshes its last-use stamp. A new entry tries the bundled resource first, then the record
 * store, and on a record-store miss asks the server for the data and keeps an empty image for now.
 * SetRemove evicts stale entries and SetRemoveAll frees everything, both calling clearData on the
 * images they drop.
 */
package Main;

import CLib.mHashtable;
import CLib.mImage;

import Model.CRes;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Enumeration;

import netcommand.global.GlobalService;

public class ImageEffect {

    public static mHashtable hashImageEff = new mHashtable();
    public mImage img;
    public int imageId;
    /**
     * Stamp of the last time setImage returned this entry; SetRemove measures idleness from it.
     */
    public long timeRemove;
    /**
     * Set to the current time whenever getEffectImgFromRMS has to request data from the server.
     */
    public static long lastTime = 0;
    
    public ImageEffect(int id){
        this.imageId = id;
        img = mImage.createImage("/eff/g" + id + ".png");
        if (img == null ||  img.image == null)
        {
           // Reached when the resource path yields no image; the result may be an empty
           // placeholder or null.
           img = getEffectImgFromRMS(id);
        }
        this.timeRemove = GameCanvas.timeNow;
    }
    public ImageEffect()
    {
        
    }

    public ImageEffect(int imageId, mImage image) {
        this.imageId = imageId ;
        this.img = image;                
        this.timeRemove = GameCanvas.timeNow;
    }
    
    /**
     * The key is the id as a string, so for example id 12 is stored under "12".
     */
    public static mImage setImage(int imageId) {
        ImageEffect imageEffect = (ImageEffect) hashImageEff.get("" + imageId);
        if (imageEffect == null) {
            imageEffect = new ImageEffect(imageId);
            hashImageEff.put("" + imageId, imageEffect);
        } else {
            imageEffect.timeRemove = GameCanvas.timeNow;
        }
        return imageEffect.img;
    }
   
   
    public static void SetRemove() {
        Enumeration keys = hashImageEff.keys();
        String key;
        while (keys.hasMoreElements()) {
            key = (String) keys.nextElement();
            ImageEffect imageEffect = (ImageEffect) hashImageEff.get(key);
            // Whole-unit division means the elapsed difference must reach 301000: a difference of
            // 300999 gives 300 and is kept, while 301000 gives 301 and is evicted.
            if (((GameCanvas.timeNow - imageEffect.timeRemove) / 1000) > 300) {
                if (imageEffect.img != null) {
                    imageEffect.img.clearData();
                }
                hashImageEff.remove(key);
            }
        }
    }
    /**
     * ham xoa anh luon
     */
    public static void SetRemoveAll() {
           Object obj;
           ImageEffect img = null;
           String key= "";
           Enumeration keys = hashImageEff.keys();
	       while(keys.hasMoreElements()) {
	       key = (String)keys.nextElement();
           obj= hashImageEff.get(key);
           if (obj != null)
             img = (ImageEffect)obj;
           else
             img = null;
           if (img != null){
             if (img.img != null) img.img.clearData();
           }
        }
       // The per-entry loop only frees image data; clearing afterward empties the table, so the
       // next setImage for any id reloads it.
       hashImageEff.clear();
    }
        public static mImage getEffectImgFromRMS(int id) {
        mImage effectIcon = new mImage();
        // The same key names the record that is read and the image that is created from it.
        String idImgStr = "img_data_char_110_"+id;
        byte[] img = CRes.loadRMS(idImgStr);
        if (img == null) {
            lastTime = GameCanvas.timeNow;
            // Type 110 marks this request; the caller gets an image with no data until a later
            // call reloads it.
            GlobalService.gI().load_image_data_part_char((byte) 110,(short)id);
            return effectIcon;
        } else {
        	
        	byte[] dataRead;
            try {
                ByteArrayInputStream is = new ByteArrayInputStream(img);
                DataInputStream dis = new DataInputStream(is);
                // item id, not used
                dis.readShort();
                // Record layout is a short, an int byte count, that many image bytes, then a short
                // count and its bytes; only the first byte block becomes the image.
                int lengthData = dis.readInt();
                dataRead = new byte[lengthData];
                dis.read(dataRead);
                int lengthFile = dis.readShort();
                byte[] readFile = new byte[lengthFile];
                dis.read(readFile);
            } catch (Exception e) {
                e.printStackTrace();
                // Null, not an empty image, is returned when the record cannot be parsed.
                return null;
            }
        	
            effectIcon = mImage.createImage(dataRead, 0, 0,idImgStr);
        }
        return effectIcon;
    }


}
