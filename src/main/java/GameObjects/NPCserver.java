/*
 * Shows a server-defined NPC whose sprite comes from raw image bytes split vertically into nFrame
 * frames and animated by cycling the frame order in frameArray. The constructor and setInfo do the
 * same setup: block tiles on the map and, unless idImage equals idnotFocus, build a dressed
 * Other_Players figure at offset dx,dy, add a minimap marker and pick an ambient sound. update
 * advances the animation, chat bubble and sound, while paint draws both layers. Talking goes
 * GiaoTiep, then commandPointer, then NhiemVu for quest menus, then commandPointer again with list
 * indexes.
 */
package GameObjects;

import CLib.mGraphics;
import CLib.mImage;
import CLib.mSound;
import CLib.mVector;

import GameScreen.GameScreen_2;

import BraviVik.MainTabNew;
import BraviVik.iCommand;

import Main.GameCanvas;

import Model.FrameImage;
import Model.MainImage;
import Model.T;

import IxmeNia.MiniMap;

import netcommand.global.GlobalService;

public class NPCserver extends MainObject {

	byte frameIndex;
	int hAvatar;
	int wAvatar;
	int indexSound = -1;
	int timePlaySound = -1;
	Other_Players npcPlayer = null;
	/**
	 * Image id that marks an NPC with no figure; such an NPC can't be focused and isNPC reports
	 * false for it.
	 */
	byte idnotFocus = 127;
	public short idImage;
	int dx, dy, nFrame;
	public short xBlock, yBlock, wBlock, hBlock;

	mImage imgSub;
	FrameImage imgSubFrame;
	byte[] frameArray;

	public NPCserver(byte id_Image, short X_, short Y_, byte dx, byte dy,
			byte nFrame, String nameGiaoTiep, String name, short xBlock, short yBlock, byte wBlock, byte hBlock,
			byte[] info_npc, byte[] data, byte[] npcframe) {
		idImage = id_Image;
		this.x = X_;
		this.y = Y_;
		this.dx = dx;
		this.dy = dy;
		this.nFrame = nFrame;
		this.name = name;
		nameGiaotiep = nameGiaoTiep;

		this.wBlock = wBlock;
		this.hBlock = hBlock;
		this.xBlock = xBlock;
		this.yBlock = yBlock;
		isStop = false;
		isRemove = false;

		// Frame height is the image height divided by nFrame, so a 120 px tall image with nFrame 4
		// gives 30 px frames; nFrame must be nonzero or the division throws.
		imgSub = mImage.createImage(data, 0, data.length, "npc_server" + idImage);
		imgSubFrame = new FrameImage(imgSub, mImage.getImageWidth(imgSub.image),
				mImage.getImageHeight(imgSub.image) / this.nFrame);

		frameArray = npcframe;

		// The block x is shifted left by 12 before the tiles are marked; the rest of the rectangle
		// is passed unchanged.
		GameCanvas.loadmap.setBlockNPC_Server(this.xBlock - 12, this.yBlock, this.wBlock, this.hBlock);
		if (idImage != idnotFocus) {
			npcPlayer = new Other_Players(idImage, (byte) 0, name, x, y);
			npcPlayer.clazz = 1;
			npcPlayer.Direction = 0;
			npcPlayer.setInfo(info_npc[12], info_npc[13], info_npc[14]);
			npcPlayer.setWearingEquip(info_npc);

			MiniMap.addNPCMini(new NPCMini(id_Image, this.x, this.y));
			setPlaySound();
			// The figure is drawn at the NPC position plus the dx,dy offset; toX/toY are set equal
			// so the figure starts with no movement target.
			npcPlayer.x = x + dx;
			npcPlayer.y = y + dy;
			npcPlayer.toX = npcPlayer.x;
			npcPlayer.toY = npcPlayer.y;
			// Sets the chat bubble height: a 60 px image with a figure hOne of 50 gives 100, so
			// update places the bubble at y - 130.
			hOne = mImage.getImageHeight(imgSub.image) + npcPlayer.hOne - 10;

			this.hp = 100;
			this.maxHp = 100;
			this.Lv = 1;
		}

	}

	@Override
	public void setInfo(byte id_Image, short X_, short Y_, byte dx, byte dy, byte nFrame, String nameGiaoTiep,
			String name, short xBlock, short yBlock, byte wBlock, byte hBlock, byte[] info_npc, byte[] data,
			byte[] npcframe) {
		// Drops the previous figure and image first, so an NPC at idnotFocus keeps no stale figure
		// after reuse.
		npcPlayer = null;
		imgSub = null;
		imgSubFrame = null;
		idImage = id_Image;
		this.x = X_;
		this.y = Y_;
		this.dx = dx;
		this.dy = dy;
		this.nFrame = nFrame;
		this.name = name;
		nameGiaotiep = nameGiaoTiep;
		this.wBlock = wBlock;
		this.hBlock = hBlock;
		this.xBlock = xBlock;
		this.yBlock = yBlock;
		isStop = false;
		isRemove = false;

		imgSub = mImage.createImage(data, 0, data.length, "npc_server" + idImage);
		imgSubFrame = new FrameImage(imgSub, mImage.getImageWidth(imgSub.image),
				mImage.getImageHeight(imgSub.image) / this.nFrame);

		frameArray = npcframe;
		GameCanvas.loadmap.setBlockNPC_Server(this.xBlock - 12, this.yBlock, this.wBlock, this.hBlock);

		if (idImage != idnotFocus) {
			npcPlayer = new Other_Players(idImage, (byte) 0, name, x, y);
			npcPlayer.clazz = 1;
			npcPlayer.Direction = 0;
			npcPlayer.setInfo(info_npc[12], info_npc[13], info_npc[14]);
			npcPlayer.setWearingEquip(info_npc);
			MiniMap.addNPCMini(new NPCMini(id_Image, this.x, this.y));
			setPlaySound();
			npcPlayer.x = x + dx;
			npcPlayer.y = y + dy;
			npcPlayer.toX = npcPlayer.x;
			npcPlayer.toY = npcPlayer.y;
			hOne = mImage.getImageHeight(imgSub.image) + npcPlayer.hOne - 10;
		}

	}

	@Override
	public void paint(mGraphics g) {
		if (imgSubFrame != null) {
			// frameArray maps the animation step to a frame row of the sheet, so the same row can
			// repeat or play out of order.
			imgSubFrame.drawFrame(frameArray[frameIndex], x, y, 0, 33, g);
		}
		if (npcPlayer != null) {
			npcPlayer.paint(g);
			// The name is drawn only here, after a null check, because paintName reads npcPlayer's
			// position.
			paintName(g, 2);

		}
	}

	@Override
	public void paintNameFocus(mGraphics g) {
	}

	@Override
	public void paintName(mGraphics g, int t) {
		// The caption is the interaction name, not name, centred 70 px above the figure.
		MainTabNew.setTextColor(t).drawString(g, nameGiaotiep, npcPlayer.x, npcPlayer.y - 70, 2, false);
	}

	@Override
	public void update() {
		// frameIndex wraps after the last entry; with three entries it runs 0, 1, 2, 0.
		if (++frameIndex > frameArray.length - 1) {
			frameIndex = 0;
		}

		if (strChatPopup != null) {
			addChat(strChatPopup, true);
			strChatPopup = null;
		}

		if (chat != null) {
			chat.updatePos(x, y - hOne - 30);
			if (chat.setOff()) {
				chat = null;
			}
		}

		// indexSound stays -1 unless setPlaySound matched the ID, and the check short-circuits
		// before the modulo. With timePlaySound 150 the sound fires every 150th tick while on
		// screen.
		if (indexSound >= 0 && GameCanvas.gameTick % timePlaySound == 0 && isInScreen(this)) {
			if (indexSound == 44) {
				// Sound 44 plays only when at least five players are within 120 px.
				if (getCountPlayerINearMe() >= 5)
					mSound.playSound(indexSound, mSound.volumeSound);
			} else {
				mSound.playSound(indexSound, mSound.volumeSound);
			}
		}

	}

	@Override
	public void paintAvatarFocus(mGraphics g, int cmx, int cmy) {
		MainImage img = ObjectData.getImagePartNPC(idImage);
		if (img.img != null) {
			// The avatar size is worked out once; later calls reuse wAvatar. If wOne is unset it
			// and hOne are read from the part image, which also moves the chat bubble height.
			if (wAvatar <= 0) {
				if (wOne < 0) {
					hOne = mImage.getImageHeight(img.img.image) / this.nFrame;
					wOne = mImage.getImageWidth(img.img.image);
				}

				wAvatar = wOne;
				hAvatar = hOne;
				if (wAvatar > 26) {
					wAvatar = 26;
				}
				if (hAvatar > 26) {
					hAvatar = 26;
				}

			}
			// The crop is centred horizontally: wOne 40 and wAvatar 26 start it at x 7, taking the
			// top hAvatar rows.
			g.drawRegion(img.img, (wOne / 2) - (wAvatar / 2), 0, wAvatar, hAvatar, 0, cmx, cmy, 3, false);
		}
	}

	@Override
	public void paintBigAvatar(mGraphics g, int cmx, int cmy) {
		MainImage img = ObjectData.getImagePartNPC((short) IdBigAvatar);
		if (img.img != null) {
			g.drawImage(img.img, cmx, cmy, 40, false);
		}
	}

	@Override
	public boolean canFocus() {
		return idImage != idnotFocus;
	}

	@Override
	public boolean isNPC() {
		return idImage != idnotFocus;
	}

	@Override
	public boolean isNPC_server() {
		return true;
	}

	@Override
	public int getIDnpc() {
		return idImage;
	}

	@Override
	public void GiaoTiep() {
		if (isNPC()) {
			resetDirection(GameScreen_2.player, this);
			// With isPerson 0 the server list is requested at once using idImage; otherwise a
			// local menu is built and sound 39 plays.
			if (isPerson == 0) {
				GlobalService.gI().getlist_from_npc((byte) (getIDnpc()));

			}
			else {
				mVector listCommand = new mVector("NPCserver menu");

				if (nameGiaotiep.length() > 0) {
					// Action 4 (talk) and action 5 (quests) are routed back through
					// commandPointer.
					listCommand.addElement(new iCommand(nameGiaotiep, 4, this));
				}

				if (checkNV()) {
					listCommand.addElement(new iCommand(T.quest, 5, this));

				}

				GameCanvas.menu2.startAt_NPC(listCommand, infoObject, this.ID, (byte) 2, false, 0);
				mSound.playSound(39, mSound.volumeSound);

			}
		}
	}

	/**
	 * Applies the same four filters as NhiemVu, so it is true exactly when NhiemVu would list
	 * something. Offered quests match on idNPC_From, while finished and in-progress ones match on
	 * idNPC_To.
	 */
	public boolean checkNV() {
		for (int i = 0; i < MainQuest.vecQuestList.size(); i++) {
			MainQuest quest = (MainQuest) MainQuest.vecQuestList.elementAt(i);
			if (quest.idNPC_From == this.ID) {
				return true;
			}

		}
		for (int i = 0; i < MainQuest.vecQuestFinish.size(); i++) {
			MainQuest quest = (MainQuest) MainQuest.vecQuestFinish.elementAt(i);
			if (quest.idNPC_To == this.ID) {
				return true;
			}

		}
		for (int i = 0; i < MainQuest.vecQuestDoing_Main.size(); i++) {
			MainQuest quest = (MainQuest) MainQuest.vecQuestDoing_Main.elementAt(i);
			if (quest.idNPC_To == this.ID) {
				return true;
			}
		}
		for (int i = 0; i < MainQuest.vecQuestDoing_Sub.size(); i++) {
			MainQuest quest = (MainQuest) MainQuest.vecQuestDoing_Sub.elementAt(i);
			if (quest.idNPC_To == this.ID) {
				return true;
			}
		}
		return false;

	}

	
	
	public void NhiemVu() {
		mVector listCommand = new mVector("NPCserver menu2");
		for (int i = 0; i < MainQuest.vecQuestList.size(); i++) {
			MainQuest quest = (MainQuest) MainQuest.vecQuestList.elementAt(i);
			if (quest.idNPC_From == this.ID) {
				// The action id names the source list (0 offered, 1 finished, 2 main in progress,
				// 3 side in progress), and i is the index in that list, which commandPointer uses
				// to fetch the quest back.
				iCommand comss = new iCommand(quest.name, 0, i, this);

				comss.setFraCaption(fraQuest, 1, 1);
				listCommand.addElement(comss);

			}

		}
		for (int i = 0; i < MainQuest.vecQuestFinish.size(); i++) {
			MainQuest quest = (MainQuest) MainQuest.vecQuestFinish.elementAt(i);
			if (quest.idNPC_To == this.ID) {

				iCommand comss = new iCommand(quest.name, 1, i, this);
				comss.setFraCaption(fraQuest, 1, 3);
				listCommand.addElement(comss);
			}

		}
		for (int i = 0; i < MainQuest.vecQuestDoing_Main.size(); i++) {
			MainQuest quest = (MainQuest) MainQuest.vecQuestDoing_Main.elementAt(i);
			if (quest.idNPC_To == this.ID) {

				iCommand comss = new iCommand(quest.name, 2, i, this);
				comss.setFraCaption(fraQuest, 1, 2);
				listCommand.addElement(comss);
			}
		}
		for (int i = 0; i < MainQuest.vecQuestDoing_Sub.size(); i++) {
			MainQuest quest = (MainQuest) MainQuest.vecQuestDoing_Sub.elementAt(i);
			if (quest.idNPC_To == this.ID) {

				iCommand comss = new iCommand(quest.name, 3, i, this);
				comss.setFraCaption(fraQuest, 1, 2);
				listCommand.addElement(comss);
			}
		}
		// With nothing to show, the menu is closed and held or pressed keys are cleared, so the
		// click doesn't carry into the next screen.
		if (listCommand.size() == 0) {
			GameCanvas.clearKeyHold();
			GameCanvas.clearKeyPressed();
			GameCanvas.menu2.doCloseMenu();
			return;
		}
		GameCanvas.menu2.doCloseMenu();

		GameCanvas.clearKeyHold();
		GameCanvas.clearKeyPressed();

		GameCanvas.menu2.startAt(listCommand, 2, T.quest, false, null);
	}

	@Override
	public void commandPointer(int aMenu, int aIndex) {
		switch (aMenu) {
		// list NV
		case 0:
			// The bounds check covers a list that shrank after the menu was built, but a changed
			// list can still shift which quest an index points to.
			if (aIndex >= 0 && aIndex < MainQuest.vecQuestList.size()) {
				MainQuest quest = (MainQuest) MainQuest.vecQuestList.elementAt(aIndex);
				quest.beginQuest();
			}

			break;

		// nv kết thúc.
		case 1:
			if (aIndex >= 0 && aIndex < MainQuest.vecQuestFinish.size()) {
				MainQuest quest = (MainQuest) MainQuest.vecQuestFinish.elementAt(aIndex);
				quest.beginQuest();
			}

			break;

		// nv chinh đang làm
		case 2:
			if (aIndex >= 0 && aIndex < MainQuest.vecQuestDoing_Main.size()) {
				MainQuest quest = (MainQuest) MainQuest.vecQuestDoing_Main.elementAt(aIndex);
				quest.show_Info_Quest_Doing();
			}

			break;

		// nv phụ đang làm
		case 3:
			if (aIndex >= 0 && aIndex < MainQuest.vecQuestDoing_Sub.size()) {
				MainQuest quest = (MainQuest) MainQuest.vecQuestDoing_Sub.elementAt(aIndex);
				quest.show_Info_Quest_Doing();
			}

			break;

		// giao tiep
		case 4:
			// Sends ID, whereas the direct path in GiaoTiep sends getIDnpc(), which is idImage.
			GlobalService.gI().getlist_from_npc((byte) ID);

			break;

		// nhiem vu
		case 5:
			NhiemVu();
			break;

		}

		// Runs for every action, including the ones handled above.
		super.commandPointer(aMenu, aIndex);
	}

	public void setPlaySound() {
		// Only IDs -5 and -21 (sound 43) and -36, -20 and -3 (sound 44) get ambient sound, each
		// every 150 ticks. Other IDs leave indexSound as it already was.
		switch (this.ID) {
		case -5:
			indexSound = 43;
			timePlaySound = 150;
			break;

		case -21:
			indexSound = 43;
			timePlaySound = 150;
			break;
		case -36:
		case -20:
		case -3:
			indexSound = 44;
			timePlaySound = 150;
			break;

		}

	}

	public int getCountPlayerINearMe() {
		int res = 0;
		for (int i = 0; i < GameScreen_2.Vecplayers.size(); i++) {
			MainObject objInMap = (MainObject) GameScreen_2.Vecplayers.elementAt(i);
			// Counts only objects with typeObject 0 whose getDistance from this NPC's position is
			// at most 120.
			if (objInMap.typeObject == 0) {
				int dis = getDistance(x, y, objInMap.x, objInMap.y);
				if ((dis <= 120)) {
					res++;
				}
			}

		}
		return res;
	}

}
