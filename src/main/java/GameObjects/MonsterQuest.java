/*
 * Draws, animates and respawns a quest monster. update first calls setDie, which marks the monster
 * dead once hp hits zero. While dead, setDie throws random explosion effects until the respawn
 * delay passes, then revives it with a reveal animation. While alive, update advances the frame
 * counter f, the bob counter fpos and revealHeight, which paint reads to pick and clip the sprite
 * region.
 */
package GameObjects;

import CLib.mGraphics;
import CLib.mImage;

import GameScreen.GameScreen_2;

import Main.GameCanvas;

import Model.CRes;
import Model.MainImage;

import IxmeNia.LoadMap;

public class MonsterQuest extends MainMonster{
	/**
	 * Frame sequence played forward then back. Callers index it with f / 3, so each entry is held
	 * three ticks and a full cycle takes 42 ticks.
	 */
	static byte mFrameImg[] = {0,1,2,3,4,5,5,5,5,4,3,2,1,0};
	/**
	 * Idle bob offsets indexed by fpos / 3: row 0 is x and stays 0, row 1 is y and moves at most
	 * one pixel.
	 */
	static byte mPosImg[][] = {{0,0,0,0,0,0,0,0},{0,0,-1,-1,0,0,1,1}};
	int fpos = 0,revealHeight;
	boolean isReveiceQuest = false;
	int test = 0;
	public MonsterQuest(int ID,int loaiID,int typeMonster,String name,int xStart,int yStart,int maxhp, int lv) {
		typeObject = 1;
		this.typeMonster = typeMonster;
		this.ID = ID;
		catalogyMonster = loaiID;
		xAnchor = xStart;
		yAnchor = yStart;
		x = xAnchor;
		y = yAnchor;
		this.name = name;
		maxHp = maxhp;
		hp = maxHp;
		Lv = (short) lv;
		MonWater = 1;
		Direction = 0;
		nFrame = 6;
		// -1 marks the frame size as not yet measured; paint fills it in from the image on first
		// draw.
		hOne = -1;
		wOne = -1;
		ysai = -2;
	}
	@Override
	public void paint(mGraphics g) {
		if (!isDie) {
			MainImage caomap = ObjectData.getImagePartMonster((short)(catalogyMonster));
			if (caomap.img != null) {
				if (wOne < 0) {
					// Up to category 92 the image is a vertical strip of nFrame frames; above that
					// it is a grid of two columns by three rows.
					if(catalogyMonster<=92) {
						hOne = mImage.getImageHeight(caomap.img.image) / nFrame;
						wOne = mImage.getImageWidth(caomap.img.image);						
					} else {
						hOne = mImage.getImageHeight(caomap.img.image) / 3;
						wOne = mImage.getImageWidth(caomap.img.image) / 2;						
					}
				}
				int src = hOne * mFrameImg[f / 3];
				int src2 = 0;
				if(catalogyMonster>92) {
					// In the grid, frame n sits at column n / 3 and row n % 3, so frame 4 is
					// column 1, row 1.
					src2 = mFrameImg[f / 3] / 3 * wOne;
					src = mFrameImg[f / 3] % 3 * hOne;
				}
				if(isReveiceQuest) {
					// During the reveal two strips of height revealHeight are drawn, one from the
					// top of the frame and one from its bottom, so the sprite opens out as
					// revealHeight grows.
					if(timeTanHinh>test) {
						g.drawRegion(caomap.img, src2, src, wOne, revealHeight,0,x, y-hOne/2,
								33, false);
						g.drawRegion(caomap.img, src2, src+(hOne-revealHeight), wOne, revealHeight,0,x, y-hOne/2+revealHeight,
								33, false);
					} 
				} else {
					g.drawRegion(caomap.img, src2, src, wOne, hOne,0,x+mPosImg[0][fpos/3], y+mPosImg[1][fpos/3],
							33, false);	
				}		
			}	
			if (Action != 4) {
				if(!isReveiceQuest) paintName(g, 0);							
			} 
		}
	}
	@Override
	public void update() {
		setDie();
		if(Action != 4) {
			if(isReveiceQuest) {
				timeTanHinh++;
				revealHeight += 2;
				// The reveal stops near half the frame height: with hOne 60 the limit is 29,
				// reached after ten ticks from the reset value 10.
				if(revealHeight >= (hOne-1)/2) {
					isReveiceQuest = false;
					timeTanHinh = 0;
					revealHeight = 10;
				}
			}
			f++;
			if (f / 3 > mFrameImg.length - 1) {
				f = 0;
			}
			fpos++;
			if (fpos / 3 > mPosImg[0].length - 1) {
				fpos = 0;
			}
		}
		super.update();
	}
	@Override
	public void setDie() {// dang xet trong update
		if(Action == 4) {
			if(CRes.random(3) == 1) {
				int ramdom_vibrate = CRes.random(2);
				if(ramdom_vibrate == 1) LoadMap.timeVibrateScreen = 103;
				int timerun = CRes.random(1, 3);
				for(int i=0;i<timerun;i++) {
					int _x = CRes.random_Am_0(20);
					int _y = CRes.random_Am_0(30);
					GameScreen_2.addEffectEndKill(36, x+_x, y+_y-hOne/2);
					if(CRes.random(3) == 1) GameScreen_2.addEffectEndKill(9, x+_x, y+_y-hOne/2);
				}
				
			}
			// Whole seconds since death must exceed timeReveice - 1, so timeReveice 5 revives
			// after 5000 ms, and a negative timeReveice never revives.
			if(timeReveice>=0&&(GameCanvas.timeNow-timedie)/1000 > (timeReveice-1)) {
				//chet roi hoi sinh
				Reveive();
				isReveiceQuest = true;
				timeTanHinh = 0; revealHeight = 10;
				GameScreen_2.addEffectKill(81, x, y-20, 200, 	(short) 0, (byte) 0);
				GameScreen_2.addEffectEndKill(39, x, y-hOne/2);
			}
			
		} else {
			if(hp<=0) {
				hp = 0;
				Action = 4;
				resetXY();
				// The respawn check in the dead branch measures elapsed time from this stamp.
				timedie = GameCanvas.timeNow;
			}			
		}
		
		
	}
}
