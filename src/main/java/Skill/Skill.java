/*
 * Holds one skill's data, draws its icon and builds the text lines the skills tab shows for it.
 * getContent chooses between a level requirement notice and a full description. The full
 * description joins, in order, the lines from mInfoSkill (learn state, kind, wrapped detail, buff
 * target, range), the chosen LvSkill's getinfo lines, and one line per attribute in its minfo.
 * Each skill keeps its lines in mcontent. resetContent clears them, so it must run after the
 * player's level or skill levels change.
 */
package Skill;

import CLib.mFont;
import CLib.mGraphics;
import CLib.mHashtable;

import GameObjects.MainItem;
import GameObjects.ObjectData;
import GameObjects.Player;

import GameScreen.GameScreen_2;

import BraviVik.MainTabNew;
import BraviVik.TabSkillsNew;

import Main.GameCanvas;

import Model.AvMain;
import Model.MainImage;
import Model.T;

public class Skill {
	
	public static mHashtable hashImageSkill = new mHashtable();
	/**
	 * BUFF_* are the values mInfoSkill compares typeBuff with to pick the buff target; any other
	 * value leaves that line with no target name after the colon.
	 */
	public static final byte BUFF_ALL=0;
	public static final byte BUFF_ME=1;
	public static final byte BUFF_TEAM=2;
	public static final byte BUFF_ENEMY=3;
	public String name;	
	public byte iconId;
	public String detail;
	public int Id;
	public LvSkill[] mLvSkill;
	public short range;
	public short lvMin;
	/**
	 * typeSkill takes these values; anything other than BUFF or PASSIVE gets the active label in
	 * mInfoSkill.
	 */
	public static final byte ACTIVE=0;
	public static final byte BUFF=1;
	public static final byte PASSIVE=2;
	public byte typeSkill;
	public byte typeBuff;
	public byte typePaint;
	public short performDur;
	public byte subEff;
	public Skill()
	{
		
	}
	public void setContent()
	{
		
	}
	/**
	 * Uses the skill icon once its image is loaded, else a frame of the shared loading strip.
	 * Example: gameTick 25 gives 25%12 = 1, so the source y is 16.
	 */
	public void paint(mGraphics g,int px,int py,int aln)
	{
		MainImage img=ObjectData.getImageSkill(iconId);
		if(img.img!=null)
			g.drawImage(img.img,px,py,aln,true);
			
		else
		g.drawRegion(AvMain.imgLoadImg, 0,GameCanvas.gameTick%12*16, 16, 16, 0, px,py, aln, true);
	}
	/**
	 * Draws only the 18x18 area starting 1 pixel in, unlike paint, which draws the full image.
	 */
	public void paintSmall(mGraphics g,int px,int py,int aln)
	{
		MainImage img=ObjectData.getImageSkill(iconId);
		if(img.img!=null)
			g.drawRegion(img.img, 1, 1, 18, 18, 0, px,py, aln, false);
			
		else
		g.drawRegion(AvMain.imgLoadImg, 0,GameCanvas.gameTick%12*16, 16, 16, 0, px,py, aln, false);
	}
	public String[] mcontent;
	/**
	 * The result is cached in mcontent until resetContent clears it, so later level changes only
	 * show after a reset.
	 */
	public String[] getContent()
	{
		if(mcontent==null)
		{
		// Below lvMin the lines are one requirement line followed by the wrapped detail, with no
		// level data. Example: 3 wrapped lines give 4 entries.
		if(GameScreen_2.player.Lv<lvMin)
		{
			// Wraps the detail text to the tab width minus 10, or to 126 while longwidth is not
			// yet positive.
			String strs[]=mFont.tahoma_7_white.splitFontArray(detail,MainTabNew.longwidth>0?MainTabNew.longwidth-10:126 );
			mcontent=new String[strs.length+1];
			if(GameScreen_2.player.Lv<lvMin)
				mcontent[0]=T.yeucau+T.level+lvMin;
			for(int i=1;i<mcontent.length;i++)
			{
				mcontent[i]=strs[i-1];
			}
			return mcontent;
		}
		// Bonus levels count only once the skill is learned. Example: current 3 and plus 2 give 5,
		// which is index 4.
		int lv=Player.mCurentLvSkill[Id]>0?(Player.mCurentLvSkill[Id]+Player.mPlusLvSkill[Id]):Player.mCurentLvSkill[Id];
		// Player's arrays count levels from one and mLvSkill from zero, so one is taken off. An
		// unlearned skill (0) goes to -1 and is raised to 0, showing the first level.
		lv--;
		if(lv<0)lv=0;
		// Skill 0 and levels of 15 or more always show the first level entry.
		if(this.Id==0 || lv>=15)
		{
			lv=0;
		}
		LvSkill ls=mLvSkill[lv];
		String strs[]=ls.getinfo();
		// The second argument marks a skill as not yet learned from its current level alone,
		// without the bonus levels.
		String strsmLv[]=mInfoSkill(lv,Player.mCurentLvSkill[Id]==0);
		// The array size must equal what the three loops below fill.
		mcontent=new String[strs.length+strsmLv.length+ls.minfo.length];
		int idx=0;
		{
			for(int i=0;i<strsmLv.length;i++)
			{
				mcontent[idx]=strsmLv[i];
				idx++;
			}
		}
		{
			for(int i=0;i<strs.length;i++)
			{
				mcontent[idx]=strs[i];
				idx++;
			}
		}
		for(int i=0;i<ls.minfo.length;i++)
		{
			// Each attribute line is the item attribute's name and its value, formatted as a
			// percent or not by the isPercentInfoItem flag of the same id.
			mcontent[idx]=MainItem.nameInfoItem[ls.minfo[i].id]+": "+MainItem.getPercent(MainItem.isPercentInfoItem[ls.minfo[i].id],ls.minfo[i].value);
			idx++;
		}
		}

		return mcontent;
	}
	public String[] mInfoSkill(int post,boolean chualearn)
	{
		String nattacks[]=mFont.tahoma_7_white.splitFontArray(detail,MainTabNew.longwidth>0?MainTabNew.longwidth-10:126 );
		// Each size1 step must match a line written below, or the fill overruns or leaves null
		// entries.
		int size1=nattacks.length+1;//active or buff or passive
		size1=chualearn?size1+1:size1;
		if(!chualearn)
		{
			// The upgrade requirement line is only added below level 10 and for skills other than
			// 0.
			size1=Player.mCurentLvSkill[Id]>=10 || Id==0?size1:size1+1;
		}
		// Example: an unlearned buff with 2 detail lines and range 0 gets 2+1 (label) +1 (not
		// learned) +1 (target) = 5 entries.
		if(typeSkill==BUFF)size1++;
		if(mLvSkill[post].range_lan>0)
			size1++;
		String[] content=new String[size1];
		int pos=0;
		if(chualearn)
		{
			content[pos]=T.chuahoc;
			pos++;
		}
		else
		{
			// This must stay the same condition that sized the array above.
			if(Player.mCurentLvSkill[Id]<10&&Id!=0)
			{
				content[pos]=T.nangcapyeucau+mLvSkill[post].LvRe;
				pos++;
			}
		}
		String strbegin="["+T.kynang+T.active+"]";
		if(typeSkill==BUFF)
		{
			strbegin="["+T.kynang+T.buff+"]";
		}else if(typeSkill==PASSIVE)
		{
			strbegin="["+T.kynang+T.passive+"]";
		}
		content[pos]=strbegin;
		pos++;
		for(int i=0;i<nattacks.length;i++)
		{
			content[pos]=nattacks[i];pos++;
		}
		if(typeSkill==BUFF)
		{
			String str=T.tacdunglen+" : ";
			switch(typeBuff)
			{
			case BUFF_ME:
				str=str+T.banthan;
				break;
			case BUFF_ENEMY:
				str=str+T.kethu;
				break;
			case BUFF_TEAM:
				str=str+T.trongdoi;
				break;
			case BUFF_ALL:
				str=str+T.moinguoi;
				break;
			}
			content[pos]=str;
			pos++;
		}
		if(mLvSkill[post].range_lan>0)
		{
			// This is the last slot, so pos is not advanced.
			content[pos]=T.phamvilan+mLvSkill[post].range_lan;
		}
		return content;
	}
	/**
	 * Clears the cached text only for skills in TabSkillsNew.vecPaintSkill.
	 */
	public static void resetContent() {
		for (int i = 0; i <TabSkillsNew.vecPaintSkill.size(); i++) {
			Skill skill=(Skill) TabSkillsNew.vecPaintSkill.elementAt(i);
			skill.mcontent=null;
		}
		
	}
}
