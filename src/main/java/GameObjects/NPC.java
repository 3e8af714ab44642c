/*
 * Implements a map NPC that draws an animated sprite, shows chat bubbles, plays an ambient sound
 * and opens talk and quest menus. GiaoTiep either asks the server for this NPC's list or builds a
 * menu of commands coded 4 and 5. Code 5 runs NhiemVu, which lists matching quests from the four
 * shared MainQuest vectors as commands coded 0 to 3 that carry the list index. commandPointer
 * receives a chosen code and index and starts the quest or shows its progress. update also runs a
 * 70-tick destruction effect before flagging the NPC for removal.
 */
package GameObjects;

import CLib.mGraphics;
import CLib.mImage;
import CLib.mSound;
import CLib.mVector;

import GameScreen.GameScreen_2;
import GameScreen.PaintInfoGameScreen;

import BraviVik.iCommand;

import Main.GameCanvas;

import Model.CRes;
import Model.MainImage;
import Model.T;

import IxmeNia.LoadMap;

import netcommand.global.GlobalService;

public class NPC extends MainObject{
	public short idImage, wBlock, hBlock;
	int nFrame,wAvatar,hAvatar;
	/**
	 * -1 means no ambient sound; setPlaySound sets both fields together, so timePlaySound is
	 * nonzero whenever the modulo in update runs.
	 */
	int indexSound = -1,timePlaySound = -1;
	public NPC(String tenNV,String tennpc,byte idBlock,byte idImage,short x,short y,byte whBlock,byte hBlock, byte nFrame) {
		name = tenNV;
		nameGiaotiep = tennpc;
		ID = idBlock;
		this.idImage = idImage;
		this.x = x+12;
		this.y = y;
		this.wBlock = whBlock;
		this.hBlock = hBlock;
		this.nFrame = nFrame;
		
		hp = 100;
		maxHp = 100;
		ysai = 0;
		// Marks the NPC's blocks on the map grid, using the raw y shifted up 24 and the raw x
		// without the +12 draw offset.
		GameCanvas.loadmap.setBlockNPC(x, y-24, whBlock, hBlock);
		
		setPlaySound();
	}

	@Override
	public void commandPointer(int index, int subIndex) {
		switch (index) {
		case 0:
			if(subIndex>=0 && subIndex < MainQuest.vecQuestList.size()) {
				MainQuest q1 = (MainQuest)MainQuest.vecQuestList.elementAt(subIndex);
				q1.beginQuest();
			}
			break;
		case 1:
			if(subIndex>=0 && subIndex < MainQuest.vecQuestFinish.size()) {
				MainQuest q2 = (MainQuest)MainQuest.vecQuestFinish.elementAt(subIndex);
				q2.beginQuest();
			}
			break;
		case 2:
			if(subIndex>=0 && subIndex < MainQuest.vecQuestDoing_Main.size()) {
				MainQuest q3 = (MainQuest)MainQuest.vecQuestDoing_Main.elementAt(subIndex);
				q3.show_Info_Quest_Doing();
			}
			break;
		case 3:
			if(subIndex>=0 && subIndex < MainQuest.vecQuestDoing_Sub.size()) {
				MainQuest q4 = (MainQuest)MainQuest.vecQuestDoing_Sub.elementAt(subIndex);
				q4.show_Info_Quest_Doing();
			}
			break;
		case 4:
			GlobalService.gI().getlist_from_npc((byte)ID);
			break;
		case 5:
			NhiemVu();
			break;
		default:
			break;
		}
		super.commandPointer(index, subIndex);
	}


	@Override
	public void paint(mGraphics g) {
		if (this.idImage != -1) {
			MainImage imgblock = ObjectData.getImagePartNPC(idImage);
			if (imgblock.img != null) {
				// Frame size is measured once, with 0 as the unmeasured mark; paintAvatarFocus
				// tests wOne < 0 instead.
				if (wOne == 0) {
					hOne = mImage.getImageHeight(imgblock.img.image) / nFrame;
					wOne = mImage.getImageWidth(imgblock.img.image);
				}
				// Each frame is shown for seven game ticks; with nFrame 4 the sheet row changes
				// every 7 ticks and wraps after 28.
				g.drawRegion(imgblock.img, 0, GameCanvas.gameTick / 7 % (nFrame) * hOne, wOne, hOne, 0, x, y,
						33, false);

			}
		} 
		
		// When this NPC has the focus, its name is drawn only while isLevelPoint is set; otherwise
		// the name is always drawn.
		if(GameScreen_2.ObjFocus!=null&&(GameScreen_2.ObjFocus==null || this==GameScreen_2.ObjFocus)) {
			if(PaintInfoGameScreen.isLevelPoint) paintName(g, 0);
		} else {
			paintName(g, 0);
		}			
	}

	@Override
	public void update() {
		// A pending popup string is turned into a chat bubble once, and the bubble then follows a
		// point 30 pixels above the sprite until setOff reports it expired.
		if (strChatPopup != null) {
			addChat(strChatPopup, true);
			strChatPopup = null;
		}
		if(chat!=null) {
			chat.updatePos(x, y-hOne-30);
			if(chat.setOff()) {
				chat = null;
			}
		}
		// Destruction effect: random explosions and screen shake for 70 ticks, then a final burst
		// of six explosions, after which isRemove hands the NPC off for removal.
		if(isMonPhoBangDie && timeFreeMove<70) {
			timeFreeMove++;
			if(CRes.random(3) == 1) {
				int ramdom_vibrate = CRes.random(2);
				if(ramdom_vibrate == 1) LoadMap.timeVibrateScreen = 103;
				int timerun = CRes.random(1, 3);
				for(int i=0;i<timerun;i++) {
					int _x = CRes.random_Am_0(25);
					int _y = CRes.random_Am_0(30);
					GameScreen_2.addEffectEndKill(36, x+_x, y+_y-hOne/2);
					if(CRes.random(3) == 1) GameScreen_2.addEffectEndKill(9, x+_x, y+_y-hOne/2);
				}
			}
			if(timeFreeMove>=70) {
				for(int i=0;i<6;i++) {
					int _x = CRes.random_Am_0(25);
					int _y = CRes.random_Am_0(30);
					GameScreen_2.addEffectEndKill(36, x+_x, y+_y-hOne/2);
					if(CRes.random(3) == 1) GameScreen_2.addEffectEndKill(9, x+_x, y+_y-hOne/2);
				}
				GameScreen_2.addEffectKill(81, x, y-20, 200, 	(short) 0, (byte) 0);
				isRemove = true;
				isMonPhoBangDie = false;
			}	
		}
		if(indexSound>=0) {
			// Sound fires only on ticks divisible by timePlaySound (every 150 ticks) and only
			// while the NPC is on screen.
			if(GameCanvas.gameTick%timePlaySound==0 && isInScreen(this)) {
				// sound 44 only plays when enough players are nearby
				if(indexSound == 44) {
					if(getCountPlayerINearMe() >= 5) mSound.playSound(indexSound,mSound.volumeSound);
				} else mSound.playSound(indexSound,mSound.volumeSound);
			}
		}
	}

	@Override
	public void paintAvatarFocus(mGraphics g, int xIcon, int yIcon) {
		MainImage avatar = ObjectData.getImagePartNPC(idImage);
		if (avatar.img != null) {
			// The crop size is computed once, capped at 26×26 and taken from the top of the first
			// frame.
			if (wAvatar <= 0) {
				if (wOne < 0) {
					hOne = mImage.getImageHeight(avatar.img.image) / nFrame;
					wOne = mImage.getImageWidth(avatar.img.image);
				}
				wAvatar = wOne;
				hAvatar = hOne;
				if (wAvatar > 26)
					wAvatar = 26;
				if (hAvatar > 26)
					hAvatar = 26;
			}
			// Crops the middle of the frame horizontally: with wOne 40 and the cap of 26, the
			// source x is 20 - 13 = 7.
			g.drawRegion(avatar.img, wOne / 2 - wAvatar / 2, 0, wAvatar, hAvatar,
					0, xIcon, yIcon, 3, false);
		}
	}
	
	@Override
	public void paintBigAvatar(mGraphics g,int xIcon, int yIcon) {
		MainImage avatar = ObjectData.getImagePartNPC((short) IdBigAvatar);
		if (avatar.img != null) {
			g.drawImage(avatar.img, xIcon, yIcon, 40, false);
		}
	}
	
	@Override
	public boolean isNPC() {
		return true;
	}
	
	@Override
	public void GiaoTiep() {
		resetDirection(GameScreen_2.player, this);
		// With isPerson 0 the server list opens at once with no menu; otherwise the talk option
		// appears only with a non-empty nameGiaotiep, and the quest option only when checkNV finds
		// a match.
		if(isPerson==0) {
			GlobalService.gI().getlist_from_npc((byte)ID);
		} else {
			mVector vOption = new mVector("NPC menu");
			if(nameGiaotiep.length()>0) vOption.addElement(new iCommand(nameGiaotiep, 4,this));
			if(checkNV()) 	vOption.addElement(new iCommand(T.quest, 5,this));
			GameCanvas.menu2.startAt_NPC(vOption, infoObject, ID, (byte) 2, false, 0);
			mSound.playSound(39, mSound.volumeSound);
		}
	}
	
	/**
	 * Uses the same matching rules as NhiemVu without building commands, returning on the first
	 * hit. Available quests match on idNPC_From, while finished and in-progress quests match on
	 * idNPC_To.
	 */
	public boolean checkNV() {
		for (int i = 0; i < MainQuest.vecQuestList.size(); i++) {
			MainQuest quest = (MainQuest) MainQuest.vecQuestList.elementAt(i);
			if(quest.idNPC_From == ID) {
				return true;
			}
		}
		for (int i = 0; i < MainQuest.vecQuestFinish.size(); i++) {
			MainQuest quest = (MainQuest) MainQuest.vecQuestFinish.elementAt(i);
			if(quest.idNPC_To == ID) {
				return true;
			}
		}
		for (int i = 0; i < MainQuest.vecQuestDoing_Main.size(); i++) {
			MainQuest quest = (MainQuest) MainQuest.vecQuestDoing_Main.elementAt(i);
			if(quest.idNPC_To == ID) {
				return true;
			}
		}
		for (int i = 0; i < MainQuest.vecQuestDoing_Sub.size(); i++) {
			MainQuest quest = (MainQuest) MainQuest.vecQuestDoing_Sub.elementAt(i);
			if(quest.idNPC_To == ID) {
				return true;
			}
		}
		return false;
	}
	
	public void NhiemVu() {
		mVector MainMenu = new mVector("NPC menu2");
		for (int i = 0; i < MainQuest.vecQuestList.size(); i++) {
			MainQuest quest = (MainQuest) MainQuest.vecQuestList.elementAt(i);
			if(quest.idNPC_From == ID) {
				// The command code (0 to 3) and list index i are exactly what commandPointer later
				// reads to find this quest again.
				iCommand icom = new iCommand(quest.name, 0, i, this);
				icom.setFraCaption(fraQuest, 1, 1);
				MainMenu.addElement(icom);
			}
		}
		for (int i = 0; i < MainQuest.vecQuestFinish.size(); i++) {
			MainQuest quest = (MainQuest) MainQuest.vecQuestFinish.elementAt(i);
			if(quest.idNPC_To == ID) {
				iCommand icom = new iCommand(quest.name, 1, i, this);
				icom.setFraCaption(fraQuest, 1, 3);
				MainMenu.addElement(icom);
			}
		}
		for (int i = 0; i < MainQuest.vecQuestDoing_Main.size(); i++) {
			MainQuest quest = (MainQuest) MainQuest.vecQuestDoing_Main.elementAt(i);
			if(quest.idNPC_To == ID) {
				iCommand icom = new iCommand(quest.name, 2, i, this);
				icom.setFraCaption(fraQuest, 1, 2);
				MainMenu.addElement(icom);
			}
		}
		for (int i = 0; i < MainQuest.vecQuestDoing_Sub.size(); i++) {
			MainQuest quest = (MainQuest) MainQuest.vecQuestDoing_Sub.elementAt(i);
			if(quest.idNPC_To == ID) {
				iCommand icom = new iCommand(quest.name, 3, i, this);
				icom.setFraCaption(fraQuest, 1, 2);
				MainMenu.addElement(icom);
			}
		}
		// With no matching quests the open menu is simply closed; otherwise it is replaced by the
		// quest menu. Held and pressed keys are cleared in both cases so the selecting key press
		// does not carry into the next menu.
		if(MainMenu.size() == 0) {
			GameCanvas.clearKeyHold();
			GameCanvas.clearKeyPressed();
			GameCanvas.menu2.doCloseMenu();
			return;
		} else {
			GameCanvas.menu2.doCloseMenu();
			GameCanvas.clearKeyHold();
			GameCanvas.clearKeyPressed();
			GameCanvas.menu2.startAt(MainMenu, 2, T.quest, false, null);	
		}
	}
	
	public void setPlaySound() {
		// Only these NPC IDs get an ambient sound; every other ID keeps indexSound at -1 and stays
		// silent.
		switch(ID) {
		case -36:
		case -20:
		case -3:
			indexSound = 44;
			timePlaySound = 150;
			break;
		case -5:
		case -21:
			indexSound = 43;
			timePlaySound = 150;
			break;
		}
	}
	
	public int getCountPlayerINearMe() {// số người chơi trong khoảng 120 pixel quanh mình
		int count = 0;
		for (int i = 0; i < GameScreen_2.Vecplayers.size(); i++) {
			MainObject objPlayer = (MainObject) GameScreen_2.Vecplayers.elementAt(i);
			// Only entries with typeObject 0 are counted; objects built with typeObject 1, such as
			// MonsterQuest, are skipped.
			if(objPlayer.typeObject == 0) {
				int dis = getDistance(x, y, objPlayer.x, objPlayer.y);
				if(dis <=120) count++;
			}
		}
		return count;
	}
}
