/*
 * A map item of type 0 that draws its part image, looked up by IDImage, at its position plus its
 * dx/dy offset and skips drawing while the image is not loaded. A static routine draws the first
 * frame of a destroyed-house image on four specific maps, with the frame and fixed screen
 * coordinates chosen by map id.
 */
package Map;

import CLib.mGraphics;

import GameObjects.ObjectData;

import Main.GameCanvas;

import Model.FrameImage;
import Model.MainImage;

public class ItemMap extends MainItemMap {

  public static FrameImage img_HouseArena_Die[];
  // nhung value de ve anh nha lang
  // 0 -nha arena 1
  // 1- nha arena 2
  // 2 - nha arena 3
  // 3 - nha arena 4
  public static boolean isPaintDieHouseArena;
  /**
   * Indexed in step with img_HouseArena_Die: entry i gives the x for frame set i.
   */
  public static int dx_imgDie[] = {420, 376, 290, 310};
  public static int dy_imgDie[] = {188, 447, 426, 105};

  public ItemMap(short idImage, short ID, int xEnd, int yEnd, int[][] PositionBegin) {
    super(idImage, ID, xEnd, yEnd, PositionBegin);
    TypeItem = 0;
  }

  public void setInfoItem(int x, int y) {
    this.x = x;
    this.y = y;
  }

  @Override
  public void paint(mGraphics g) {
    MainImage imagePartItemMap = ObjectData.getImagePartItemMap(IDImage);
    if (imagePartItemMap.img != null) {
      g.drawImage(imagePartItemMap.img, x + dx, y + dy, 0, false);
    }
  }

  public static void paintDieHouseArena(mGraphics g) {
    if (isPaintDieHouseArena) {
      // Map ids 58, 56, 54 and 60 pick index 0, 1, 2 and 3; on any other map nothing is drawn.
      if (GameCanvas.loadmap.idMap == 58) {
        img_HouseArena_Die[0].drawFrame(0, dx_imgDie[0], dy_imgDie[0], 0, g);
      } else if (GameCanvas.loadmap.idMap == 56) {
        img_HouseArena_Die[1].drawFrame(0, dx_imgDie[1], dy_imgDie[1], 0, g);
      } else if (GameCanvas.loadmap.idMap == 54) {
        img_HouseArena_Die[2].drawFrame(0, dx_imgDie[2], dy_imgDie[2], 0, g);
      } else if (GameCanvas.loadmap.idMap == 60) {
        img_HouseArena_Die[3].drawFrame(0, dx_imgDie[3], dy_imgDie[3], 0, g);
      }
    }
  }
}
