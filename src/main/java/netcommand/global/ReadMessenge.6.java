package netcommand.global;

import CLib.mSystem;
import CLib.mVector;
import GameObjects.Item;
import GameObjects.Item_Drop;
import GameObjects.MainInfoItem;
import GameObjects.MainItem;
import GameObjects.MainMonster;
import GameObjects.MainObject;
import GameObjects.MainQuest;
import GameObjects.NPCMini;
import GameObjects.Player;
import GameScreen.GameScreen_2;
import GameScreen.PaintInfoGameScreen;
import GameScreen.TabScreenNew;
import BraviVik.MainTabNew;
import BraviVik.MsgDialog;
import BraviVik.TabMySeftNew;
import BraviVik.TabSkillsNew;
import BraviVik.iCommand;

import Main.GameCanvas;

import Model.AvMain;
import Model.CRes;
import Model.MainTemplateItem;
import Model.T;
import Skill.LvSkill;
import Skill.MainListSkill;
import Skill.Skill_2;

import IxmeNia.LoadMap;
import IxmeNia.MiniMap;

import net.Message;

public class ReadMessenge extends AvMain{
	// typeRe: 0 = quest list, 1 = finished quests, 2 = quests in progress
	public void onReceiveInfoQuest(Message m){
		// Every exception is swallowed. A truncated message leaves the lists already cleared and
		// only partly refilled.
		try {
			byte typeRe = m.reader().readByte();
			if(typeRe<3){
				byte numpro = m.reader().readByte();
				// Only the list named by typeRe is replaced. The other quest lists keep what
				// earlier messages put there.
				if(typeRe == 0) MainQuest.vecQuestList.removeAllElements(); 
				else if(typeRe == 1) MainQuest.vecQuestFinish.removeAllElements();
				else if(typeRe == 2){
					MainQuest.vecQuestDoing_Main.removeAllElements();
					MainQuest.vecQuestDoing_Sub.removeAllElements();
				}
				MainQuest q = null;
				// The count is a signed byte, so a value above 127 arrives negative and no quests
				// are read.
				for(byte i=0; i<numpro; i++){
					short id  = m.reader().readShort();
					boolean isMainQuest = m.reader().readBoolean();
					String name = m.reader().readUTF();
					if(typeRe == 0){
						byte idnpc_from = m.reader().readByte();
						String npc_from = m.reader().readUTF();
						byte idnpc_to = m.reader().readByte();
						String npc_to = m.reader().readUTF();
						q = new MainQuest(id, isMainQuest, name, idnpc_from, npc_from, idnpc_to, npc_to);
						MainQuest.vecQuestList.addElement(q);
					}else if(typeRe == 1){
						byte idnpc_to = m.reader().readByte();
						String npc_to = m.reader().readUTF();
						String detail = m.reader().readUTF();
						q = new MainQuest(id, isMainQuest, name, idnpc_to, npc_to, detail);
						
						MainQuest.vecQuestFinish.addElement(q);
					}else if(typeRe == 2){
						byte typePro = m.reader().readByte();
						String npc_to = m.reader().readUTF();
						String detail = m.reader().readUTF();
						byte idIcon = m.reader().readByte();
						if(typePro == 0){
							byte numobj = m.reader().readByte();
							short[] idobj = new short[numobj];
							short[] numobjdone = new short[numobj];
							short[] numobjtodo = new short[numobj];
							for(byte j=0; j<numobj; j++){
								idobj[j] = m.reader().readShort();
								numobjtodo[j] = m.reader().readShort();
								numobjdone[j] = m.reader().readShort();
							}
							q = new MainQuest(id, isMainQuest, name, detail, typePro, npc_to, idIcon, idobj, numobjdone, numobjtodo, 0);
						}else if(typePro == 1){
							byte numobj = m.reader().readByte();
							short[] idobj = new short[numobj];
							short[] numobjdone = new short[numobj];
							short[] numobjtodo = new short[numobj];
							for(byte j=0; j<numobj; j++){
								idobj[j] = m.reader().readShort();
								numobjtodo[j] = m.reader().readShort();
								numobjdone[j] = m.reader().readShort();
							}
							// Layout 1 is read exactly like layout 0; only the last constructor
							// argument differs.
							q = new MainQuest(id, isMainQuest, name, detail, typePro, npc_to, idIcon, idobj, numobjdone, numobjtodo, 1);
						}else if(typePro == 2){
							byte indexInfo = m.reader().readByte();
							String info = m.reader().readUTF();
							q = new MainQuest(id, isMainQuest, name, detail, indexInfo, info);
						}
						if(q != null){
							if(isMainQuest) MainQuest.vecQuestDoing_Main.addElement(q);
							else MainQuest.vecQuestDoing_Sub.addElement(q);
						}
					}
				}
				// The tab at index 4 is rebuilt only for finished or in-progress updates, not for
				// the quest list.
				if(typeRe==1 || typeRe==2){
					((MainTabNew)GameCanvas.AllInfo.VecTabScreen.elementAt(4)).init();
				}
			}else{
				// For typeRe of 3 or more, two bytes are skipped. The marker refresh below still
				// runs against the unchanged lists.
				m.reader().readByte();
				m.reader().readByte();
			}
			// NPC markers follow the lists: 1 from vecQuestList, 3 from vecQuestFinish, 2 from
			// either in-progress list. Loop order sets precedence: 3 beats 1, and 1 beats 2,
			// because 2 is only set while the marker is still 0.
			for (int i = 0; i < GameScreen_2.Vecplayers.size(); i++) {
				MainObject player = (MainObject) GameScreen_2.Vecplayers.elementAt(i);
				if(player.typeObject == 2){
					// Only the marker kind tied to the list refreshed by this message is cleared.
					// Markers backed by lists from earlier messages survive and are then reapplied
					// below.
					if(typeRe == 0){
						if(player.typeNPC == 1) player.typeNPC=0;
					}else if(typeRe == 1){
						if(player.typeNPC == 3) player.typeNPC=0;
					}else if(typeRe == 2){
						if(player.typeNPC == 2) player.typeNPC=0;
					}
					for (int j = 0; j < MainQuest.vecQuestList.size(); j++) {
						MainQuest quest = ((MainQuest)MainQuest.vecQuestList.elementAt(j));
						if(quest.idNPC_From == player.ID){
							if(player.typeNPC != 3) player.typeNPC=1;
						}
					}
					for (int j = 0; j < MainQuest.vecQuestFinish.size(); j++) {
						MainQuest quest = ((MainQuest)MainQuest.vecQuestFinish.elementAt(j));
						if(quest.idNPC_To == player.ID){
							player.typeNPC=3;
						}
					}
					for (int j = 0; j < MainQuest.vecQuestDoing_Main.size(); j++) {
						MainQuest quest = ((MainQuest)MainQuest.vecQuestDoing_Main.elementAt(j));
						if(quest.idNPC_To == player.ID){
							if(player.typeNPC == 0) player.typeNPC=2;
						}
					}
					for (int j = 0; j < MainQuest.vecQuestDoing_Sub.size(); j++) {
						MainQuest quest = ((MainQuest)MainQuest.vecQuestDoing_Sub.elementAt(j));
						if(quest.idNPC_To == player.ID){
							if(player.typeNPC == 0) player.typeNPC=2;
						}
					}
				}
			}
			// Minimap entries get the same partial reset, then copy the marker from the live NPC
			// object with the same ID. With no live object, the reset value stays.
			for (int i = 0; i < MiniMap.vecNPC_Map.size(); i++) {
				NPCMini m_npc = (NPCMini)MiniMap.vecNPC_Map.elementAt(i);
				if(typeRe == 0){
					if(m_npc.type == 1) m_npc.type=0;
				}else if(typeRe == 1){
					if(m_npc.type == 3) m_npc.type=0;
				}else if(typeRe == 2){
					if(m_npc.type == 2) m_npc.type=0;
				}
				MainObject player_try = MainObject.get_Object(m_npc.ID, (byte) 2);
				if(player_try != null && !player_try.isRemove) m_npc.type = player_try.typeNPC;
			}
		} catch (Exception e) {}
		
	}
	
	public void Dynamic_Menu(Message m){
		try {
			short idnpc = m.reader().readShort();
			byte typemenu = m.reader().readByte();
			byte num = m.reader().readByte();
			mVector vec = new mVector("ReadMessenge cmd");
			for(byte i=0; i<num; i++){
				String st = m.reader().readUTF();
				// Menu entries carry no action object. Only the text and the position passed to
				// setinfoDynamic identify the choice.
				vec.addElement(new iCommand(st, null));
			}
			String mess = m.reader().readUTF();
			GameCanvas.menu2.setinfoDynamic(vec, 2, typemenu, idnpc, mess);
		} catch (Exception e) {
		}
	}
	
	public void Item_More_Info(Message m){
		try {
			byte type = m.reader().readByte();
			// The count byte sizes both arrays. They end up holding the same MainInfoItem objects,
			// not copies.
			TabMySeftNew.mItemInfo = new MainInfoItem[type];
			TabMySeftNew.mItemInfoShow = new MainInfoItem[type];
			for (int i = 0; i < type; i++) {
				int position = m.reader().readUnsignedByte();
				int value = m.reader().readInt();
				MainInfoItem info = new MainInfoItem(position, value);
				// Info ids 16 to 20 also fill meffskill slots 0 to 4. For example, id 18 goes to
				// slot 2.
				if(info.id >= 16 && info.id <= 20){
					TabMySeftNew.meffskill[info.id-16] = MainItem.getNopercent(info.value);
				}
				TabMySeftNew.mItemInfo[i] = info;
				TabMySeftNew.mItemInfoShow[i] = info;
			}
		} catch (Exception e) {}
	}
	
	public void Set_XP(Message m){
		try {
			short idobject =  m.reader().readShort();
			MainObject object = MainObject.get_Object(idobject, (byte)0);
			if(object != null && !object.isRemove){
				object.phantramLv = m.reader().readShort();
				int xp = m.reader().readInt();
				// Under low graphics, only the local player's XP number is shown.
				if(!GameCanvas.lowGraphic || object==GameScreen_2.player)
					GameScreen_2.addEffectNum(xp + "xp", object.x, object.y - object.hOne, 1, idobject);
			}
		} catch (Exception e) {}
	}

	public void Level_Up(Message m){
		try {
			short idobject =  m.reader().readShort();
			MainObject object = MainObject.get_Object(idobject, (byte)0);
			if(object != null && !object.isRemove){
				object.Lv = m.reader().readByte();
				GameScreen_2.addEffectKill(42, idobject, (byte)0, idobject, (byte)0, 0, 0);
				// The tutorial advances only when the local player levels up at the step checked
				// by setStep_Next(5, 8). An isAutoFire of -1 then becomes 0.
				if(object == GameScreen_2.player && GameScreen_2.help.setStep_Next(5, 8)){
					GameScreen_2.help.NextStep();
					GameScreen_2.help.setNext();
					if(Player.isAutoFire == -1){
						Player.isAutoFire = 0;
					}
				}
				
			}
		} catch (Exception e) {}
	}
	
	public void Login_Ok(Message m){
		try {
			// The map table is length-prefixed with a short. A negative length throws and is
			// swallowed by the catch.
			short len = m.reader().readShort();
			byte[] b = new byte[len];
			m.reader().read(b);
			LoadMap.load_Table_Map(b);
			// Countdown timers and the icon index are reset only after the map table loads. If an
			// exception is thrown earlier, they keep their old values.
			GameScreen_2.vecTimecountDown.removeAllElements();
			PaintInfoGameScreen.idicon = -1;
		} catch (Exception e) {}
	}
	
	
	
	public void ItemDrop(Message m){
		try {
			byte type = m.reader().readByte();
			short idMonster = m.reader().readShort();
			short imageID = m.reader().readShort();
			short id = m.reader().readShort();
			String name = m.reader().readUTF();
			byte typeLock = 0;
			// Only drop types 3, 4 and 7 carry a lock byte. For the others, typeLock stays 0 and
			// the next field is idChar.
			if(type==3 || type==4 || type==7){
				typeLock = m.reader().readByte();
			}
			short idChar = m.reader().readShort();
			
			// The drop spawns at the monster's position. Only when that monster is gone does it
			// fall back to the character's position.
			MainObject object = MainObject.get_Object(idMonster, (byte) 1);
			if(object != null && !object.isRemove){
				int vx = object.x;
				int vy = object.y;
				GameScreen_2.addPlayer(new Item_Drop(id, type, name, vx, vy, imageID, typeLock));
				return;
			}
			
			object = MainObject.get_Object(idChar, (byte) 0);
			if(object != null){
				int vx = object.x;
				int vy = object.y;
				GameScreen_2.addPlayer(new Item_Drop(id, type, name, vx, vy, imageID, typeLock));
			}
		} catch (Exception e) {}
	}
	
	public void GetItemMap(Message m){
		try {
			byte type = m.reader().readByte();
			short id = m.reader().readShort();
			short idchar = m.reader().readShort();
			MainObject object = MainObject.get_Item_Object(id, type);
			if(object != null && !object.isRemove){
				// Quest progress for picked-up items applies only to type 5 and only when the
				// local player picked it up.
				if(type==5 && idchar==GameScreen_2.player.ID) MainQuest.updateQuestGetItem(object.imageId, object.name);
				MainObject char_try = MainObject.get_Object(idchar, (byte) 0);
				if(char_try != null && !char_try.isRemove){
					if(!GameCanvas.lowGraphic || object==GameScreen_2.player){
						// A positive colorName is passed negated as the effect style. For example,
						// colorName 2 gives style -2. All other pickups use style 5.
						if(object.typeObject == 3 && object.colorName > 0) 
							GameScreen_2.addEffectNum(object.name, char_try.x, char_try.y-char_try.hOne/2, -object.colorName, idchar);
						else GameScreen_2.addEffectNum(object.name, char_try.x, char_try.y-char_try.hOne/2, 5, idchar);
					}
					object.setVx_Vy_Item(char_try.x, char_try.y-char_try.hOne/2);
					object.isRunAttack = true;
				}else{
					// When the picker is not present, the item is flagged for removal instead of
					// flying to anyone.
					object.isRemove = true;
				}
			}
		} catch (Exception e) {}
	}

	public void get_Item_Tem(Message m){
		try {
			short index = m.reader().readShort();
			String name = m.reader().readUTF();
			byte level = m.reader().readByte();
			byte typeItem = m.reader().readByte();
			byte colorName = m.reader().readByte();
			short useAvatar = m.reader().readShort();
			byte numParramItem = m.reader().readByte();
			int[] arrayValue = new int[numParramItem];
			byte[] arrayID = new byte[numParramItem];
			for (byte i = 0; i < numParramItem; i++) {
				arrayID[i] = m.reader().readByte();
				arrayValue[i] = m.reader().readInt();
			}
			MainTemplateItem template = new MainTemplateItem(index, name, level, typeItem, colorName, useAvatar, arrayValue, arrayID);
			// The template is keyed by the index as a decimal string, for example 12 becomes "12".
			// A repeated index replaces the earlier template.
			MainTemplateItem.hashItemTem.put(index+"", template);
		} catch (Exception e) {}
	}
	
	public void Skill_List(Message m){
		try {
			MsgDialog.MaxSkillBuff = 0;
			mVector mVectorSkill = new mVector("ReadMessenge vec14");
			byte numSkill = m.reader().readByte();
			for (int i = 0; i < numSkill; i++) {
				Skill_2 skill = new Skill_2();
				skill.Id = m.reader().readByte();
				skill.iconId = m.reader().readByte();
				skill.name = m.reader().readUTF();
				skill.typeSkill = m.reader().readByte();
				if(skill.typeSkill == 1) MsgDialog.MaxSkillBuff++;
				skill.range = m.reader().readShort();
				skill.detail = m.reader().readUTF();
				skill.typeBuff = m.reader().readByte();
				skill.subEff = m.reader().readByte();
				byte num = m.reader().readByte();
				skill.mLvSkill = new LvSkill[num];
				for (int j = 0; j < num; j++) {
					skill.mLvSkill[j] = new LvSkill();
					skill.mLvSkill[j].mpLost = m.reader().readShort();
					skill.mLvSkill[j].LvRe = m.reader().readShort();
					// lvMin comes from the required level of the first level entry.
					if(j==0) skill.lvMin = skill.mLvSkill[j].LvRe;
					
					skill.mLvSkill[j].delay = m.reader().readInt();
					skill.mLvSkill[j].timeBuff = m.reader().readInt();
					skill.mLvSkill[j].per_Sub_Eff = m.reader().readByte();
					skill.mLvSkill[j].time_Sub_Eff = m.reader().readShort();
					skill.mLvSkill[j].plus_Hp = m.reader().readShort();
					skill.mLvSkill[j].plus_Mp = m.reader().readShort();
					byte num_eff_mi = m.reader().readByte();
					skill.mLvSkill[j].minfo = new MainInfoItem[num_eff_mi];
					for (int k = 0; k < num_eff_mi; k++) {
						skill.mLvSkill[j].minfo[k] = new MainInfoItem(m.reader().readUnsignedByte(), m.reader().readInt());
					}
					skill.mLvSkill[j].nTarget = m.reader().readByte();
					skill.mLvSkill[j].range_lan = m.reader().readShort();
				}
				skill.performDur = m.reader().readShort();
				skill.typePaint = m.reader().readByte();
				mVectorSkill.addElement(skill);
			}
			// The list is sorted by id first, then by selectionSortSkill. Later indexes refer to
			// this final order.
			TabSkillsNew.vecPaintSkill = CRes.selectionSortSkill(CRes.selectionSortIDSkill(mVectorSkill));
			MainListSkill.setKill(GameScreen_2.player.clazz);
			GameScreen_2.player.tabskills.setXYSkill(TabSkillsNew.vecPaintSkill);
			GameCanvas.load.isLoadSkill = true;
			// Autobuff has one row per buff skill counted while reading, with 3 columns each.
			MsgDialog.Autobuff = mSystem.new_M_Int(MsgDialog.MaxSkillBuff, 3);
			int intrev = 0;
		    for (int i = 0; i < TabSkillsNew.vecPaintSkill.size(); i++) {
		    	Skill_2 skill = (Skill_2) TabSkillsNew.vecPaintSkill.elementAt(i);
		    	if(skill.typeSkill == 1){
		    		// Column 0 holds the skill id, column 1 starts at 0, and column 2 is the
		    		// skill's index in the sorted vecPaintSkill. That index is only meaningful for
		    		// this sort order.
		    		MsgDialog.Autobuff[intrev][0] = skill.Id;
		    		MsgDialog.Autobuff[intrev][1] = 0;
		    		MsgDialog.Autobuff[intrev][2] = i;
		    		intrev++;
		    	}
		    }
		} catch (Exception e) {
		}
	}
	

	public void use_Potion(Message m){
		try {
			TabScreenNew.timeRepaint = 5;
			byte typeUser = m.reader().readByte();
			short idchar = m.reader().readShort();
			short idPotion = m.reader().readShort();
			MainObject object = MainObject.get_Object(idchar, typeUser);
			if(object != null && !object.isRemove){
				// The inventory count drops only for the local player and only when idPotion is
				// not -1. The item is removed once the count reaches 0.
				if(idPotion!=-1 && object==GameScreen_2.player){
					Item item = Item.getItemInventory(4, idPotion);
					if(item != null){
						item.numPotion--;
						if(item.numPotion<=0) MainItem.VecInvetoryPlayer.removeElement(item);
					}
				}
				byte type = m.reader().readByte();
				if(type == 0){
					object.maxHp = m.reader().readInt();
					object.hp = m.reader().readInt();
					int hphoi = m.reader().readInt();
					if(object.hp > 0){
						// A positive hp on an object in Action 4 revives it: state and buffs are
						// cleared. For the local player, the current position is also sent back.
						if(object.Action == 4){
							object.resetAction();
							object.Action = 0;
							object.vecBuff.removeAllElements();
							if(object == GameScreen_2.player){
								GlobalService.gI().player_move((short)GameScreen_2.player.x, (short)GameScreen_2.player.y);
							}
						}
					}else{
						object.hp=0;
						object.mp=0;
						if(object.Action != 4){
							// A typeUser of 1 is cast to MainMonster and gets the death fly. Every
							// other kind switches to Action 4 and records the time of death.
							if(typeUser==1){
								MainObject.startDeadFly((MainMonster) object, GameScreen_2.player.ID, CRes.random(3));
							}else{
								object.resetAction();
								object.Action = 4;
								object.timedie = GameCanvas.timeNow;
								object.f=0;
								GameScreen_2.addEffectEndKill(11, object.x, object.y);
							}
						}
					}
					if(!GameCanvas.lowGraphic || object==GameScreen_2.player){
						if(hphoi > 0) GameScreen_2.addEffectNum("+"+hphoi, object.x, object.y-object.hOne/2, 3, idchar);
						else if(hphoi < 0) GameScreen_2.addEffectNum(""+hphoi, object.x, object.y-object.hOne/2, 3, idchar);
					}
				}else if(type == 1){
					object.maxMp = m.reader().readInt();
					object.mp = m.reader().readInt();
					int mphoi = m.reader().readInt();
					if(!GameCanvas.lowGraphic || object==GameScreen_2.player){
						if(mphoi > 0) GameScreen_2.addEffectNum("+"+mphoi, object.x, object.y-object.hOne/2, 4, idchar);
						else if(mphoi < 0) GameScreen_2.addEffectNum(""+mphoi, object.x, object.y-object.hOne/2, 3, idchar);
					}
				}else if(type == 2){
					object.maxHp = m.reader().readInt();
					object.hp = m.reader().readInt();
					int hphoi = m.reader().readInt();
					// Unlike types 0 and 1, this branch shows nothing under low graphics, even for
					// the local player.
					if(!GameCanvas.lowGraphic){
						if(hphoi > 0){
							mSystem.outz("dzo day ---");
							GameScreen_2.addEffectNum("+"+hphoi, object.x, object.y-object.hOne/2, 3, idchar);
						}
						else if(hphoi < 0){ 
							mSystem.outz("hoac dzo day ---");
							GameScreen_2.addEffectNum(""+hphoi, object.x, object.y-object.hOne/2, 6, idchar);
							}
					}
				}else if(type == 3){
					object.hp = m.reader().readInt();
					// The second int is only displayed; it is not stored.
					GameScreen_2.addEffectNum(""+m.reader().readInt(), object.x, object.y-object.hOne/2, 9, idchar);
					GameScreen_2.addEffectEndKill(0, object.x, object.y+object.vy*2/1000-5);
					GameScreen_2.addEffectEndKill(9, object.x, object.y+object.vy*2/1000+5);
					GameScreen_2.addEffectEndKill(4, object.x, object.y);
				}
				if(Player.party!=null) Player.party.setPos(object.name, object.x, object.y, object.hp, object.maxHp);
			}
		} catch (Exception e) {}
		
	}
	
	public void chatPopup(Message m){
		try {
			// Java evaluates arguments left to right, so the short ID is read before the byte
			// type, matching the wire order.
			MainObject object = MainObject.get_Object(m.reader().readShort(), m.reader().readByte());
			if(object != null && !object.isRemove){
				String ct = m.reader().readUTF();
				// Popups that are empty or only whitespace are dropped, so neither the bubble nor
				// the chat log changes.
				if(ct != null && ct.trim().length()!=0){
					object.strChatPopup = ct;
					GameCanvas.msgchat.addNewChat(T.tinden, object.name+": ", ct, (byte)1, false);
				}
			}
		} catch (Exception e) {}
	}

	public void chatTab(Message m){
		try {
			String namer = m.reader().readUTF();
			String ct = m.reader().readUTF();
			if(ct != null && ct.trim().length()!=0){
				// Channel names are compared with the T strings. The notice channel gets a
				// T.thongbao prefix, other known channels get none, and any other name is treated
				// as the sender and used as the prefix.
				if(namer.compareTo(T.tinden)==0) GameCanvas.msgchat.addNewChat(namer, T.thongbao + ": ", ct, (byte)1, false);
				else if(namer.compareTo(T.tabThuLinh)==0) GameCanvas.msgchat.addNewChat(namer, "", ct, (byte)1, false);
				else if(namer.compareTo(T.tabBangHoi)==0) GameCanvas.msgchat.addNewChat(namer, "", ct, (byte)0, false);
				else if(namer.compareTo(T.party)==0) GameCanvas.msgchat.addNewChat(namer, "", ct, (byte)0, false);
				else GameCanvas.msgchat.addNewChat(namer, namer + ": ", ct, (byte)0, false);
			}
		} catch (Exception e) {}
	}
}
