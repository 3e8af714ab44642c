/*
 * Base screen type that owns three soft-key commands (left, center, right) and paints them along
 * the bottom edge unless a dialog or menu2 is showing. It routes held keys 5, 12 and 13, and
 * touches in the bottom strip, to those commands' perform. Static helpers draw framed dialogs,
 * tabs and tiled rectangles from MainTabNew.imgTab tiles plus the shared images and color tables
 * here, which must be loaded before any paint call. In low-graphic mode most frame helpers skip
 * the tiles and fall back to flat fills through MainTabNew.paintRectLowGraphic. The hook methods
 * are empty here, so callers can invoke them on any instance.
 */
package Model;

import CLib.mFont;
import CLib.mGraphics;
import CLib.mImage;

import BraviVik.MainTabNew;
import BraviVik.iCommand;

import Main.GameCanvas;

public class AvMain {

	/**
	 * Solid fill used by paintSelect for a highlighted row.
	 */
	public static final int SELECTED_COLOR = -6517641;
	public static mImage imgSelect, imgSelect_1, imgcolorhpmp_back, imgcolorhpSmall_back, imgcolorhpmp, imgcolorhpSmall;
	public static mImage imgColorItem, imgDelaySkill, imgInfo, imgEyeDie;
	public static mImage imgBackInfo, img18Plus;
	public static mImage imgPopup, imgLock, imghpmp, imgHotKey, imgtextfield, imgicongt, imgHotKey2, imgGlass;
	public static mImage imgLoadImg, imgMess, imgFocusMap, imgWorldMap, imgRect;
	public static FrameImage fraQuest, imgSleep, imgStun, fraFogetPass, fraPlayerNo, fraPlayerDie;
	public static FrameImage fraMonSample, fraObjMiniMap, fraPk, fraStar, fraDiamond;
	/**
	 * Size of the tab corner pieces. paintTabNew uses it to inset its layered fills and to place
	 * the corner images.
	 */
	public static int wimg;
	public static mImage tab[] = new mImage[4];
	public static mImage imghitScr[] = new mImage[3];
	public static mImage textf[] = new mImage[2];
	/**
	 * paintTabNew reads indices 0 to 2: the outer frame layers and then the inner fill.
	 */
	public static int color[] = {-12052464, -477112, -6778760, -2043720, -6649744};
	/**
	 * Border stripe colors for paintDialog and paintDialogNew, read at indices 0, 1, 2 and 4.
	 */
	static int colorDia[]={-8902126, -460632, -11467264, -477112, -477112};
	/**
	 * A null slot is neither painted nor triggered.
	 */
	public iCommand left, center, right;

	public void paint(mGraphics g) {
		// Resets the translation so the command positions below are absolute screen coordinates.
		GameCanvas.resetTrans(g);
		if (GameCanvas.currentDialog == null && !(GameCanvas.menu2.isShowMenu))
			paintCmd(g);
	}
	public void paintCmd(mGraphics g){
		// Small screens go through paintCmdSmall, which uses the same positions but resets the
		// translation itself.
		if (GameCanvas.isSmallScreen)paintCmdSmall(g);
		else{
			if (left != null)
				left.paint(g,GameCanvas.wCommand, GameCanvas.h - iCommand.hButtonCmd/ 2 -1);
			if (right != null)
				right.paint(g,GameCanvas.w -GameCanvas.wCommand,GameCanvas.h - iCommand.hButtonCmd/ 2 -1);
			if (center != null)
				center.paint(g,GameCanvas.hw,GameCanvas.h - iCommand.hButtonCmd/ 2 -1);
		}
	}
	public void paintCmd_OnlyText(mGraphics g){
		// Captions only, drawn with a one-pixel drop shadow, 30 px in from each side edge and
		// hCommand/2 + 4 above the bottom.
		if (!(GameCanvas.menu2.isShowMenu)&&GameCanvas.currentDialog == null) {
			GameCanvas.resetTrans(g);
			if (GameCanvas.isSmallScreen)paintCmd_OnlyText_Small(g);
			else {
				if (left != null)
					Font3dWhite(g,left.caption, 30, GameCanvas.h - GameCanvas.hCommand / 2 - 4, 2);
				if (right != null)
					Font3dWhite(g,right.caption, GameCanvas.w - 30, GameCanvas.h - GameCanvas.hCommand / 2 - 4, 2);
				if (center != null)
					Font3dWhite(g,center.caption, GameCanvas.hw, GameCanvas.h - GameCanvas.hCommand / 2 - 4, 2);
			}
		}
	}
	public void paintCmdSmall(mGraphics g){
		GameCanvas.resetTrans(g);
		if (left != null)
			left.paint(g,GameCanvas.wCommand, GameCanvas.h - iCommand.hButtonCmd/ 2 -1);
		if (right != null)
			right.paint(g,GameCanvas.w -GameCanvas.wCommand,GameCanvas.h - iCommand.hButtonCmd/ 2 -1);
		if (center != null)
			center.paint(g,GameCanvas.hw,GameCanvas.h - iCommand.hButtonCmd/ 2 -1);
	}
	public void paintCmd_OnlyText_Small(mGraphics g){
		// The small-screen variant uses a plain white font with no shadow, 27 px in from each side
		// and 1 px lower than the centre of the command bar.
		if (left != null)mFont.tahoma_7b_white.drawString(g, left.caption, 27, GameCanvas.h - GameCanvas.hCommand / 2 + 1, 2, false);
		if (right != null)mFont.tahoma_7b_white.drawString(g, right.caption, GameCanvas.w - 27, GameCanvas.h - GameCanvas.hCommand / 2 + 1, 2, false);
		if (center != null)mFont.tahoma_7b_white.drawString(g, center.caption, GameCanvas.hw, GameCanvas.h - GameCanvas.hCommand / 2 + 1, 2, false);
	}

	/**
	 * Black outer fill, then an inner fill inset 2 px on each side, which leaves a 2 px border.
	 * For example, w=20 and h=10 give an inner 16x6 rectangle at (x+2, y+2). isSelect swaps the
	 * inner color.
	 */
	public void paintRect(mGraphics g, int x, int y, int w, int h, boolean isSelect) {
		g.setColor(0);
		g.fillRect(x, y, w, h,false);
		g.setColor(-15703219);
		if (isSelect) g.setColor(-1);
		g.fillRect(x + 2, y + 2, w - 4, h - 4,false);
	}
	public void paintRect(mGraphics g, int x, int y, int w, int h) {
		g.setColor(0);
		g.fillRect(x, y, w, h,false);
		g.setColor(-15703219);
		g.fillRect(x + 2, y + 2, w - 4, h - 4,false);
	}
	public void paintRect(mGraphics g, int x, int y, int w, int h, int color,int bcolor) {
		g.setColor(color);
		g.fillRect(x, y, w, h, false);
		g.setColor(bcolor);
		g.fillRect(x + 2, y + 2, w - 4, h - 4, false);
	}
	public void paintSelect(mGraphics g,int x, int y,int w,int h){
		g.setColor(SELECTED_COLOR);
		g.fillRect(x, y, w, h, false);

	}
	public void paintFormList(mGraphics g, int x, int y, int w, int h,String imgs) {
		// The dialog frame reaches 6 px beyond the list on every side. The tiled body starts one
		// command-bar height down, and the title is centered at y + hCommand/4.
		paintDialogNew(g, x - 6, y - 6, w + 12, h + 12,0);
		paintRectNice(g, x, y + GameCanvas.hCommand, w, h - GameCanvas.hCommand, (byte) 2);
		MainTabNew.paintNameItem(g, x + w / 2, y + GameCanvas.hCommand / 4, w,imgs,7);
	}

	public void update() {
	}

	public void updatekey() {
		// Handles one key per call, checking center before left before right. Pressed and hold
		// states are cleared before perform, so the same hold does not fire again on the next
		// frame.
		if (GameCanvas.keyMyHold[5]) {
			if (center != null) {
				GameCanvas.clearKeyPressed(5);
				GameCanvas.clearKeyHold(5);
				center.perform();
			}
		} else if (GameCanvas.keyMyHold[12]) {
			if (left != null) {
				GameCanvas.clearKeyPressed(12);
				GameCanvas.clearKeyHold(12);
				left.perform();
			}
		} else if (GameCanvas.keyMyHold[13]) {
			if (right != null) {
				GameCanvas.clearKeyPressed(13);
				GameCanvas.clearKeyHold(13);
				right.perform();
			}
		}

	}
	public void keypress(int keyCode){
		
	}
	public void updatePointer() {
		// Only active on touch devices. A command with its own position handles the pointer
		// itself. Otherwise a hit box 2*wCommand wide and hCommand+10 tall is tested, reaching 5
		// px below the bottom edge. Both ternary branches give 2.
		if (GameCanvas.isTouch) {
			if (left != null) {
				if (left.isPosCmd()) {
					left.updatePointer();
				} else if (GameCanvas.isPointSelect(0, GameCanvas.h
						- GameCanvas.hCommand - 5,(GameCanvas.isSmallScreen?2:2)*GameCanvas.wCommand, GameCanvas.hCommand + 10)) {
					left.perform();
				}
			}
			// Right is tested independently of left in the same call, with its box ending at the
			// right screen edge.
			if (right != null) {
				if (right.isPosCmd()) {
					right.updatePointer();
				} else if (GameCanvas.isPointSelect(GameCanvas.w - (GameCanvas.isSmallScreen?2:2)
						* GameCanvas.wCommand, GameCanvas.h
						- GameCanvas.hCommand - 5,(GameCanvas.isSmallScreen?2:2)* GameCanvas.wCommand, GameCanvas.hCommand + 10)) {
					right.perform();
				}
			}
			if (center != null) {
				if (center.isPosCmd()) {
					center.updatePointer();
					// Only the center command ends the method early after delegating.
					return;
				}
				// The center box spans hw - wCommand to hw + wCommand.
				if (GameCanvas.isPointSelect(GameCanvas.hw
						- GameCanvas.wCommand, GameCanvas.h
						- GameCanvas.hCommand - 5, (GameCanvas.isSmallScreen?2:2)
						* GameCanvas.wCommand, GameCanvas.hCommand + 10)) {
					center.perform();
				}
			}
		}
	}

	public void commandTab(int index, int subIndex) {
	}

	public void commandMenu(int index, int subIndex) {
	}

	public void commandPointer(int index, Object object) {
	}

	public void commandPointer(int index, int subIndex) {
	}

	/**
	 * Clamps or wraps an index where size is the largest valid value, not a count. With size=4:
	 * select 5 gives 0 with isCycle and 4 without; select -1 gives 4 with isCycle and 0 without.
	 */
	public int resetSelect(int select, int size, boolean isCycle) {
		if (select < 0) {
			if (isCycle)
				return size;
			return 0;
		}
		if (select > size) {
			if (isCycle)
				return 0;
			return size;
		}
		return select;
	}

	public static void Font3dWhite(mGraphics g,String text,int x,int y,int style){
		// The black copy is drawn first, offset by (1,1), so the white text on top gets a drop
		// shadow. Reversing the order would hide the text.
		mFont.tahoma_7b_black.drawString(g,text,x+1,y+1,style,true);
		mFont.tahoma_7b_white.drawString(g,text,x,y,style,true);
	}
	public static void Font3dColor(mGraphics g,String text,int x,int y,int style,byte color){
		mFont.tahoma_7b_black.drawString(g,text,x+1,y+1,style,true);
		// Same shadow, with the foreground font chosen from the color code by
		// MainTabNew.setTextColorName.
		MainTabNew.setTextColorName(color).drawString(g,text,x,y,style,true);
	}
	public static void Font3dColorAndColor(mGraphics g,String text,int x,int y,int style,byte color1,byte color2){
		// Both layers come from color codes, so the shadow color can vary too.
		MainTabNew.setTextColorName(color1).drawString(g,text,x+1,y+1,style,true);
		MainTabNew.setTextColorName(color2).drawString(g,text,x,y,style,true);
	}
	public static void FontBorderColor(mGraphics g,String text,int x,int y,int style,int color){
		
		// Code 2 gets only a drop shadow. Any other code gets a black copy at all eight one-pixel
		// offsets, forming an outline, before the colored text goes on top.
		if (color==2){
			mFont.tahoma_7b_black.drawString(g,text,x+1,y+1,style,true);
		}else{
			mFont.tahoma_7b_black.drawString(g,text,x-1,y-1,style,true);
			mFont.tahoma_7b_black.drawString(g,text,x-1,y+1,style,true);
			mFont.tahoma_7b_black.drawString(g,text,x+1,y-1,style,true);
			mFont.tahoma_7b_black.drawString(g,text,x+1,y+1,style,true);
			mFont.tahoma_7b_black.drawString(g,text,x-1,y,style,true);
			mFont.tahoma_7b_black.drawString(g,text,x+1,y,style,true);
			mFont.tahoma_7b_black.drawString(g,text,x,y-1,style,true);
			mFont.tahoma_7b_black.drawString(g,text,x,y+1,style,true);
		}
		MainTabNew.setTextColorName(color).drawString(g,text,x,y,style,false);
	}

	public static void paintDialog(mGraphics g,int x,int y,int w,int h,int typeTab){
		// Width is raised to at least 35. wCol and hRow are counted from the size minus a 3 px
		// margin on each side. For example, w=100 gives dx=94, wCol=2, and tile columns at x+3,
		// x+35 and x+w-35. The last column is pinned 3 px inside the right edge and overlaps its
		// neighbour.
		if(w<35)w=35;
		int dx=w-6;
		int wCol=dx/32;
		int hRow=(h-6)/32;
		// Odd heights are raised by one after hRow is computed, so the row count comes from the
		// original height.
		if(h%2!=0){
			h+=1;
		}
		if(GameCanvas.lowGraphic){
			// Low graphics remaps typeTab above 2: 8 and 12 become 4 and all others become 3. It
			// then paints a flat frame and returns before the tiles and border.
			int typeTab1=typeTab;
			if(typeTab1>2){
				if(typeTab1==8||typeTab1==12){
					typeTab1=4;
				}else typeTab1=3;
			}
			g.setColor(colorDia[0]);
			g.fillRect(x,y, w, h, false);
			g.setColor(colorDia[4]);
			g.drawRect(x+1, y+1, w-3, h-3,false);
			MainTabNew.paintRectLowGraphic(g, x+3, y+3, w-6, h-6, typeTab1);
			return;
		}
		// Below 32 px, hRow is 0, so a single row of tiles is drawn, each cropped to the height h
		// and placed at y. For example, h=20 draws 32x20 slices.
		if(h<32){
			for (int i =0; i <=wCol; i++) {
				for (int j =0; j <=hRow; j++) {
					if(i==wCol){
						if(j==hRow)g.drawRegion(MainTabNew.imgTab[typeTab], 0, 0, 32, h,0,x-3+w-32,y,0, false);
						else g.drawRegion(MainTabNew.imgTab[typeTab], 0, 0, 32, h,0,x-3+w-32,y+3+j*32,0, false);
					}else{
						if(j==hRow)g.drawRegion(MainTabNew.imgTab[typeTab], 0, 0, 32, h,0,x+3+i*32,y,0, false);
						else g.drawRegion(MainTabNew.imgTab[typeTab], 0, 0, 32, h,0,x+3+i*32,y+3+j*32,0, false);
					}
				}
			}
			
		}else{
			// The last row is pinned at y + h - 35 so the tiles end 3 px above the bottom edge.
			for (int i =0; i <=wCol; i++) {
				for (int j =0; j <=hRow; j++) {
					if(i==wCol){
						if(j==hRow)g.drawImage(MainTabNew.imgTab[typeTab], x-3+w-32, y-3+h-32, 0, false);
						else g.drawImage(MainTabNew.imgTab[typeTab], x-3+w-32, y+3+j*32, 0, false);
					}else{
						if(j==hRow)g.drawImage(MainTabNew.imgTab[typeTab], x+3+i*32, y-3+h-32, 0, false);
						else g.drawImage(MainTabNew.imgTab[typeTab], x+3+i*32, y+3+j*32, 0, false);
					}
				}
			}
		}

		// corners
		g.drawRegion(imgPopup, 0, 5*0, 5, 5, 0, x, y, 0, false);
		// imgPopup holds 5x5 corner pieces stacked vertically. Source rows 0, 1, 3 and 2 go to the
		// top-left, top-right, bottom-left and bottom-right corners.
		g.drawRegion(imgPopup, 0, 5*1, 5, 5, 0, x + w - 5, y, 0, false);
		g.drawRegion(imgPopup, 0, 5*3, 5, 5, 0, x, y + h - 5, 0, false);
		g.drawRegion(imgPopup, 0, 5*2, 5, 5, 0, x + w - 5, y + h - 5, 0, false);
		// border lines
		g.setColor(colorDia[0]);
		// A three-pixel border: top and left use colors 0, 1, 2 from the outside in, and bottom
		// and right use 2, 4, 0. Each stripe starts 3 px in so the corner pieces are not
		// overwritten.
		g.fillRect(x+3, y, w-6, 1, false);
		g.fillRect(x, y+3, 1, h-6, false);
		g.setColor(colorDia[1]);
		g.fillRect(x+3, y+1, w-6, 1, false);
		g.fillRect(x+1, y+3, 1, h-6, false);
		g.setColor(colorDia[2]);
		g.fillRect(x+3, y+2, w-6, 1, false);
		g.fillRect(x+2, y+3, 1, h-6, false);
		g.setColor(colorDia[2]);
		g.fillRect(x+3, y+h-1, w-6, 1, false);
		g.fillRect(x+w-1, y+3, 1, h-6, false);
		g.setColor(colorDia[4]);
		g.fillRect(x+3, y+h-2, w-6, 1, false);
		g.fillRect(x+w-2, y+3, 1, h-6, false);
		g.setColor(colorDia[0]);
		g.fillRect(x+3, y+h-3, w-6, 1, false);
		g.fillRect(x+w-3, y+3, 1, h-6, false);

	}
	public static void paintDialogNew(mGraphics g,int x,int y,int w,int h,int typeTab){
		// Low-graphic mode delegates entirely to paintDialog. Unlike paintDialog, this path has no
		// minimum width.
		if(GameCanvas.lowGraphic){
			paintDialog(g,x,y,w,h,typeTab);
			return;
		}
		int dx=w-(3*2);
		int wCol=dx/32;
		int hRow=(h-(3*2))/32;
		if(h%2!=0){
			h+=1;
		}
		for (int i =0; i <=wCol; i++) {
			// Tiles are skipped only in the middle columns and only for rows 2 through hRow-2. For
			// example, with hRow=5, rows 0, 1, 4 and 5 are drawn across the full width, and rows 2
			// and 3 only in the first and last columns.
			for (int j =0; j <=hRow; j++) {
				// only the outer ring of tiles is drawn
				if(j>1&&j<hRow-1&&i!=0&&i!=wCol)continue;
				if(i==wCol){
					if(j==hRow)g.drawImage(MainTabNew.imgTab[typeTab], x-3+w-32, y-3+h-32, 0, false);
					else g.drawImage(MainTabNew.imgTab[typeTab], x-3+w-32, y+3+j*32, 0, false);
				}else{
					if(j==hRow)g.drawImage(MainTabNew.imgTab[typeTab], x+3+i*32, y-3+h-32, 0, false);
					else g.drawImage(MainTabNew.imgTab[typeTab], x+3+i*32, y+3+j*32, 0, false);
				}
				}
		}

		// corners
		g.drawRegion(imgPopup, 0, 5*0, 5, 5, 0, x, y, 0, false);
		g.drawRegion(imgPopup, 0, 5*1, 5, 5, 0, x + w - 5, y, 0, false);
		g.drawRegion(imgPopup, 0, 5*3, 5, 5, 0, x, y + h - 5, 0, false);
		g.drawRegion(imgPopup, 0, 5*2, 5, 5, 0, x + w - 5, y + h - 5, 0, false);
		// border lines
		g.setColor(colorDia[0]);
		g.fillRect(x+3, y, w-6, 1, false);
		g.fillRect(x, y+3, 1, h-6, false);
		g.setColor(colorDia[1]);
		g.fillRect(x+3, y+1, w-6, 1, false);
		g.fillRect(x+1, y+3, 1, h-6, false);
		g.setColor(colorDia[2]);
		g.fillRect(x+3, y+2, w-6, 1, false);
		g.fillRect(x+2, y+3, 1, h-6, false);
		g.setColor(colorDia[2]);
		g.fillRect(x+3, y+h-1, w-6, 1, false);
		g.fillRect(x+w-1, y+3, 1, h-6, false);
		g.setColor(colorDia[4]);
		g.fillRect(x+3, y+h-2, w-6, 1, false);
		g.fillRect(x+w-2, y+3, 1, h-6, false);
		g.setColor(colorDia[0]);
		g.fillRect(x+3, y+h-3, w-6, 1, false);
		g.fillRect(x+w-3, y+3, 1, h-6, false);

	}

	public static void paintTabNew(mGraphics g, int x, int y, int w, int h,	boolean isSelect,byte typeTab) {
		if(GameCanvas.lowGraphic){
			paintDialog(g,x,y,w,h,typeTab);
			return;
		}
		// Heights under 32 are raised to 32. The nested fills build a stepped frame, and the inner
		// area at (x+7, y+6) of size (w-14, h-12) gets color[2].
		if(h<32)h =32;
		g.setColor(color[0]);
		g.fillRect(x-2+wimg, y+3, w-wimg*2+4, h-5, false);
		g.fillRect(x+4, y-2+wimg, w-8, h-wimg*2+4, false);
		g.setColor(color[1]);
		g.fillRect(x-2+wimg, y+4, w-wimg*2+4, h-7, false);
		g.fillRect(x+5, y-2+wimg, w-10, h-wimg*2+4, false);
		g.setColor(color[0]);
		g.fillRect(x-2+wimg, y+5, w-wimg*2+4, h-9, false);
		g.fillRect(x+6, y-2+wimg, w-12, h-wimg*2+4, false);
		g.setColor(color[2]);
		g.fillRect(x+7, y+6, w-14, h-12, false);
		int dx=w-15;
		int dy=h-11;
		int wCol=dx/32;
		// Tiles start at (x+8, y+7). The last column is pinned at x+w-39 and the last row at
		// y+h-37, keeping the tiles inside the frame.
		int hRow=dy/32;
		for (int i =0; i <=wCol; i++) {
			for (int j =0; j <=hRow; j++) {
				if(i==wCol){
					if(j==hRow)g.drawImage(MainTabNew.imgTab[typeTab], x+w-16-23, y+h-12-25, 0, false);
					else g.drawImage(MainTabNew.imgTab[typeTab], x+w-16-23, y+7+j*32, 0, false);
				}else{
					if(j==hRow)g.drawImage(MainTabNew.imgTab[typeTab], x+8+i*32, y+h-12-25, 0, false);
					else g.drawImage(MainTabNew.imgTab[typeTab], x+8+i*32, y+7+j*32, 0, false);
				}
			}
		}
		// tab[0] marks the top-left corner, and a region of it drawn with transform 2 marks the
		// top-right. tab[1] does the same along the bottom. tab[2] is drawn centered at the top,
		// with anchor 3, only when the tab is selected.
		g.drawImage(tab[0], x, y, 0, false);g.drawRegion(tab[0], 0, 0, wimg, wimg, 2, x+w-wimg, y, 0, false);
		g.drawImage(tab[1], x+2, y+h-wimg, 0, false);g.drawRegion(tab[1], 0, 0, 30, 30, 2, x+w-32, y+h-wimg, 0, false);
		if (isSelect) g.drawImage(tab[2], x + w / 2, y + 2, 3, false);
	}

	public static void paintRectNice(mGraphics g,int x,int y,int w,int h,byte typeTab){
		// Odd heights are rounded up to even before either branch runs.
		if(h%2==1){
			h+=1;
		}
		if(GameCanvas.lowGraphic){
			int typeTab1=typeTab;
			if(typeTab1>2){
				if(typeTab1==8||typeTab1==12){
					typeTab1=4;
				}else typeTab1=3;
			}
			MainTabNew.paintRectLowGraphic(g, x, y, w, h, typeTab1);
			return;
		}
		// The tiles cover the rectangle with no margin. The last column and row are pinned flush
		// to the right and bottom edges. For example, w=70 gives wCol=2 and columns at x, x+32 and
		// x+38.
		int wCol=w/32;
		int hRow=h/32;
		for (int i =0; i <=wCol; i++) {
			for (int j =0; j <=hRow; j++) {
				if(i==wCol){
					if(j==hRow)g.drawImage(MainTabNew.imgTab[typeTab], x+w-32, y+h-32, 0, false);
					else g.drawImage(MainTabNew.imgTab[typeTab], x+w-32, y+j*32, 0, false);
				}else{
					if(j==hRow)g.drawImage(MainTabNew.imgTab[typeTab], x+i*32, y+h-32, 0, false);
					else g.drawImage(MainTabNew.imgTab[typeTab], x+i*32, y+j*32, 0, false);
				}
			}
		}
	}
public static void fill(int x,int y,int w,int h,int color,mGraphics g){
	g.setColor(color);
	g.fillRect(x, y, w, h, false);
}
	public static void paintRectText(mGraphics g, int x, int y, int w, int h, boolean isSelect) {
		// The fill color is chosen first and used by the two fillRects at the end. Selected state
		// reads imgtextfield rows starting at offset 30.
		g.setColor(-4155296);
		if (isSelect) g.setColor(-132648);
		
		g.drawRegion(imgtextfield, 0, isSelect ?30:0, 4, 15, 0, x,y, 0, true);
		g.drawRegion(imgtextfield, 0, (isSelect ?30:0)+15, 4, 15, 0, x+w-4,y+h-15, 0, true);
		g.drawRegion(imgtextfield, 0, (isSelect ?30:0)+11, 4, 4, 0, x,y+h-4, 0, true);
		g.drawRegion(imgtextfield, 0, (isSelect ?30:0)+15, 4, 4, 0, x+w-4,y, 0, true);
		 
		// The two fills form a cross shape that leaves the 4x4 corners to the images drawn above.
		g.fillRect(x + 4, y , w - 8, h,true);
		
		g.fillRect(x , y+4, w, h-8,true);
	}
	
}
