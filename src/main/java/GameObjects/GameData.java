/*
 * Caches icon images in a shared table keyed by the decimal string of their id. On a miss,
 * getImgIcon and RequestImgandData add an entry, try the bundled file named by the id minus
 * ID_START_SKILL, and fall back to a request through GlobalService. Lookups that hit refresh
 * timeRemove, and SetRemove frees and drops entries whose timeRemove is over 300 seconds old.
 * ID_START_SKILL must be set before any lookup, since every file name and request id is derived
 * from it.
 */
package GameObjects;

import CLib.mHashtable;
import CLib.mImage;
import CLib.mSystem;
import CLib.mVector;

import Main.GameCanvas;

import Model.FrameImage;

import java.util.Enumeration;

import netcommand.global.GlobalService;

public class GameData
{
  private static GameData me;
  public static int ID_START_SKILL;
  public static FrameImage imgSkillIcon;
  public static mVector imgHorse = new mVector();
  public static mHashtable listImgIcon = new mHashtable();
  static byte idWait = 0;
  private boolean loadData = false;

  /**
   * Creates the instance lazily on first call; there is no locking.
   */
  public static GameData gI() {
    if (me == null) {
      me = new GameData();
    }
    return me;
  }

  /**
   * The loadData flag makes the loaders run once per instance.
   */
  public void getImage() {
    if (!this.loadData) {
      loadImgPotion();
      loadImgGemItem();
      this.loadData = true;
    }
  }
  public static void loadImgPotion(){
	  
  }
  public static void loadImgGemItem(){
	  
  }
  /**
   * Only a miss tries to load; a hit returns the stored entry as it is, even when its image is
   * still null. Example: with ID_START_SKILL 1000, id 1005 looks for /imgDataEff/5.png.
   */
  public static ImageIcon getImgIcon(short id,int type){
	  ImageIcon img= (ImageIcon) listImgIcon.get(id+"");
	  int idST=id-ID_START_SKILL;
		if(img==null){
			img=new ImageIcon();
			img.id=id;
			img.isLoad=true;
			listImgIcon.put(id+"", img);
			if(img.img==null&&id>=ID_START_SKILL){
	        	try{
	        		img.img=mImage.createImage("/imgDataEff/"+idST+".png");}catch(Exception e){}
	        }
			// The request goes out only when the current time in seconds is more than 30 past
			// timeGetBack; type and the derived id are narrowed to byte and short.
			if(img.img==null)if(mSystem.currentTimeMillis() / 1000L - img.timeGetBack >30){
				GlobalService.gI().load_image_data_part_char((byte)type, (short)idST);
			}
		}
		else{
			img.timeRemove=GameCanvas.timeNow;
		}
	  return img;
  }
  /**
   * Same loading as getImgIcon, but it also stamps timeRemove on a new entry and does nothing when
   * the entry already exists.
   */
  public static void RequestImgandData(short id,int type){
	  ImageIcon img= (ImageIcon) listImgIcon.get(id+"");
	  int idST=id-ID_START_SKILL;
		if(img==null){
			img=new ImageIcon();
			img.id=id;
			img.isLoad=true;
			listImgIcon.put(id+"", img);
			if(img.img==null&&id>=ID_START_SKILL){
	        	try{
	        		img.img=mImage.createImage("/imgDataEff/"+idST+".png");}catch(Exception e){}
	        }
			if(img.img==null)if(mSystem.currentTimeMillis() / 1000L - img.timeGetBack >30){
				GlobalService.gI().load_image_data_part_char((byte)type, (short)idST);
			}
			img.timeRemove=GameCanvas.timeNow;
		}
  }
  public static void SetRemove(){
	  for (Enumeration keys = listImgIcon.keys(); keys.hasMoreElements();) {
		  String key = (String) keys.nextElement();
		  ImageIcon value = (ImageIcon)listImgIcon.get(key);
		  // The age is rounded down to whole seconds, so a gap of 300999 ms stays and 301000 ms is
		  // removed.
		  if((GameCanvas.timeNow- value.timeRemove)/1000L>300){
			if (value.img != null)
				value.img.clearData();
			listImgIcon.remove(key);
			
		}
	  }
  }
  @SuppressWarnings("unused")
private static void createImgHorse(byte[] my, byte[][] data) { ; }
  public static void setIndexWait() {}

  public static void saveImgGem(byte id, byte[] img)
  {
  }

  public static void saveImgSkill(int id, byte[] img)
  {
  }
}
