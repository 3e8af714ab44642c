package netcommand.global;
import CLib.mImage;
import CLib.mSystem;
import CLib.mVector;
import GameObjects.Item;
import GameObjects.MainInfoItem;
import GameObjects.MainItem;
import GameObjects.MainMonster;
import GameObjects.MainObject;
import GameObjects.MainQuest;
import GameObjects.ObjectData;
import GameObjects.Object_Effect_Skill;
import GameObjects.Pet;
import GameObjects.PetItem;
import GameObjects.Player;
import GameObjects.idSaveImage;
import GameScreen.GameScreen_2;
import BraviVik.MainDialog;
import BraviVik.MsgDialog;

import Main.GameCanvas;

import Model.AvMain;
import Model.CRes;
import Model.InfocontenNew;
import Model.MainImage;
import Skill.Monster_Skill;
import Skill.Skill_2;

import IxmeNia.LoadMap;
import IxmeNia.SaveImageRMS;

import net.Message;

public class ReadMessenge extends AvMain {

	public void charWearing(Message msg) {
		MainObject obj = null;
		try {
			// Any failure while reading, including a negative count byte that makes an array size
			// throw, lands in the catch below, which flags a non-local character as removed.
			short idPlayer = msg.reader().readShort();
			obj = MainObject.get_Object(idPlayer, (byte) 0);
			// For an unknown or removed character the rest of the message is never read, so
			// nothing after this point is applied.
			if(obj!=null&&!obj.isRemove){
			byte sizeIdEquiptment = msg.reader().readByte();
			// Slots start at -1, meaning empty; a slot only gets a wear id when the server sends
			// an item for it.
			byte[] IdEquiptment = new byte[sizeIdEquiptment];
			for (int i = 0; i < IdEquiptment.length; i++) {
				IdEquiptment[i] = -1;
			}
			// For the local player the equipment map, pet and gem slots are reset here and rebuilt
			// from this message alone.
			if (obj == GameScreen_2.player) {
				Item.VecEquipPlayer.clear();
				if (GameScreen_2.pet != null) {
					GameScreen_2.Vecplayers.removeElement(GameScreen_2.pet);
				}
				for (int i = 0; i < obj.slotGem.length; i++) {
					obj.slotGem[i] = -1;
				}
			}
			// Old wearing effects are dropped first so that the option-71 effects added below
			// replace them rather than stack.
			obj.removeAllEffCharWearing();
			boolean isFoot = false;
			for (int i = 0; i < IdEquiptment.length; i++) {
				byte equiptmentTypeId = msg.reader().readByte();
				if (equiptmentTypeId > -1) {// -1 khong có vu khí
					String name = msg.reader().readUTF();
					byte pk = msg.reader().readByte();
					byte type = msg.reader().readByte();
					short normalId = msg.reader().readShort();
					byte wearId = msg.reader().readByte();
					byte premium = msg.reader().readByte();
					short style = msg.reader().readShort();
					byte quitlity = msg.reader().readByte();
					IdEquiptment[i] = wearId;
					byte sizeLevOption = msg.reader().readByte();
					MainInfoItem[] arInfoItem = new MainInfoItem[sizeLevOption];
					for (int j = 0; j < sizeLevOption; j++) {
						int ID_levOption = msg.reader().readUnsignedByte();
						int STR_levOption = msg.reader().readInt();
						arInfoItem[j] = new MainInfoItem(ID_levOption, STR_levOption);

						// Option 67 on equipment type 8 sets the snow-foot flag; it stays false
						// unless some slot carries it.
						if (equiptmentTypeId == 8&& ID_levOption == 67) {
							isFoot = true;
						}
					}
					
					// The trailing byte argument is read after the option list, because Java
					// evaluates arguments left to right, so this matches the stream order.
					MainItem iTem = MainItem.MainItem_Item(equiptmentTypeId,name, normalId, premium, quitlity, pk, 3,
							arInfoItem, type, false, (short) -1, 0L, style, (byte) 0, (byte) 0, 0, (byte) 0, msg.reader().readByte());
					if (obj == GameScreen_2.player) {
						Item.VecEquipPlayer.put(equiptmentTypeId + "", iTem);
						// hien thị để ngoc vao slot de ngoc tron item
						if (iTem.moreContenGem.size() > 0) {

							for (int ig = 0; ig < iTem.moreContenGem.size(); ig++) {
								InfocontenNew gen = (InfocontenNew) iTem.moreContenGem.elementAt(ig);
								// Gem image 23 to 27 marks slot type 0 and 28 to 32 marks type 1;
								// other ids leave the slot as it was. The gem index is used
								// directly as the slot index.
								if (gen.idimage >= 23 && gen.idimage <= 27) {
									obj.slotGem[ig] = 0;
								} else if (gen.idimage >= 28 && gen.idimage <= 32) {
									obj.slotGem[ig] = 1;
								} else if (gen.idimage == -1) {
									obj.slotGem[ig] = -1;
								}
							}
						}
					}

					// Option 71 maps item type 1 to effect 2, type 0 to effect 1 and type 2 to
					// effect 0.
					if (type == 1) {
						for (int w = 0; w < arInfoItem.length; w++) {
							MainInfoItem in = arInfoItem[w];
							switch (in.id) {
							case 71:
								obj.addEffectCharWearing(2, in.value);
								break;
							}
						}
					}
					if (type == 0) {
						for (int w = 0; w < arInfoItem.length; w++) {
							MainInfoItem in = arInfoItem[w];
							switch (in.id) {
							case 71:
								obj.addEffectCharWearing(1, in.value);
								break;
							}
						}

						}
					if (type == 2) {
						for (int w = 0; w < arInfoItem.length; w++) {
							MainInfoItem in = arInfoItem[w];
							switch (in.id) {
							case 71:
								obj.addEffectCharWearing(0, in.value);
								break;
							}
						}
					}
				} else {
					IdEquiptment[i] = -1;
				}
			}
			obj.isFootSnow = isFoot;
			byte equiptmentTypePet = msg.reader().readByte(); // duong dang su
																// dung hoac dang
																// hen
			mSystem.outz("petId="+equiptmentTypePet);
			// With no pet record these defaults of 6 and 0 are what Pet.createPet receives.
			byte mLevPetChar = 6;
			byte mPlevelChar = 0;
			if (equiptmentTypePet > -1) {// -1 khong có pet
				String name = msg.reader().readUTF();
				byte color = msg.reader().readByte();
				short part = msg.reader().readShort();
				short style = msg.reader().readShort();
				byte wearId = msg.reader().readByte();
				byte lev = msg.reader().readByte();
				mPlevelChar = lev;
				byte plv = msg.reader().readByte();
				mLevPetChar = plv;
				byte quality = msg.reader().readByte();
				int currEXPPet = msg.reader().readInt();
				short POINT_POWER = msg.reader().readShort();// sml
				short POINT_STAMINA = msg.reader().readShort();
				short POINT_CRITICAL = msg.reader().readShort();// cm
				short POINT_VITALITY = msg.reader().readShort();// sm
				short POINT_MAGIC = msg.reader().readShort();// tdtn
				short POINT_DAMAGE = msg.reader().readShort();// pt
				short POINT_DAMAGE_MAGIC = msg.reader().readShort();// ptp
				byte sizePet = msg.reader().readByte();
				MainInfoItem[] arInfoItem = new MainInfoItem[sizePet];
				for (int j = 0; j < sizePet; j++) {
					int ID_levOption = msg.reader().readUnsignedByte();
					int STR_levOption = msg.reader().readInt();
					int MAX_levOption = msg.reader().readInt();
					arInfoItem[j] = new MainInfoItem(ID_levOption, STR_levOption, MAX_levOption);
				}

				PetItem pet = new PetItem(equiptmentTypePet, name, wearId, quality, color,9,arInfoItem, 14, part,wearId, plv, lev);
				pet.setInfoPet(currEXPPet, POINT_POWER, POINT_CRITICAL, POINT_VITALITY, POINT_MAGIC, POINT_DAMAGE,
						POINT_STAMINA, POINT_DAMAGE_MAGIC, style);
				byte isPetUse = msg.reader().readByte();
				if (isPetUse == 1) {
					int id_mount_cr = msg.reader().readInt();
					// The time arrives as a decimal string, and a non-numeric value throws into
					// the catch.
					long ftm1 = Long.parseLong(msg.reader().readUTF());
					pet.setTimeUser(id_mount_cr, ftm1);
				}
				if (obj == GameScreen_2.player) {
					Item.VecEquipPlayer.put(equiptmentTypePet + "", pet);
				}
				// The pet's wear id always goes into slot 5, so the slot count sent must be at
				// least 6.
				IdEquiptment[5] = wearId;
				if(GameCanvas.subDialog!=null && ((MainDialog)GameCanvas.subDialog).type==14
						&&MsgDialog.isInven_Equip==1){
					MsgDialog.pet=pet;
				}
			}

			obj.setWearingEquip(IdEquiptment);
			if (obj.equals(GameScreen_2.player)) {
				// The pet was removed from Vecplayers above, so it is created again and re-added
				// only after setWearingEquip has run.
				GameScreen_2.pet = GameScreen_2.player.pet != -1 ? Pet.createPet(GameScreen_2.player, (short) GameScreen_2.player.pet, mLevPetChar, mPlevelChar) : null;
				if (GameScreen_2.pet != null) {
					GameScreen_2.addPlayer(GameScreen_2.pet);
				}

			}
			// Fashion part ids come last and replace the whole array.
			byte sizeIdEquiptment2 = msg.reader().readByte();
			short[] IdEquiptment2 = new short[sizeIdEquiptment2];
			for (int i = 0; i < IdEquiptment2.length; i++) {
				IdEquiptment2[i] = -1;
				IdEquiptment2[i] = msg.reader().readShort();
			}

			obj.idPartFashion = IdEquiptment2;
			}
		} catch (Exception ex) {
			mSystem.println("loi char wearing");
			mSystem.outloi(">>>>>>>>>>>> wearing " );
			if(GameScreen_2.player!=null){
				if(obj!=null&&obj!=GameScreen_2.player){
					obj.isRemove=true;
				}
			}
		}
	}

	public void dieMonster(Message msg) {
		try {
			short idPlayer = msg.reader().readShort();
			short idMoon = msg.reader().readShort();
			MainObject obj = MainObject.get_Object(idMoon, (byte) 1);
			// The help step advances only when the local player made the kill.
			if (GameScreen_2.help.setStep_Next(1, 2)&&idPlayer==GameScreen_2.player.ID) {
				GameScreen_2.help.Next++;
				GameScreen_2.help.setNext();
				Player.isAutoFire=-1;
			}
			if (obj != null&&!obj.isRemove) {
				if (obj.hp != 0)
					obj.hp = 0;
				obj.coutEff = 100;
				if (obj.Action != 4&&!obj.isDie) {
					obj.hp=0;
					// Bosses are removed at once instead of playing the death fly; type 2 also
					// drops the image that loadImage stores for id 9999.
					if (obj.typeBoss != 0) {
						obj.isRemove = true;
						if(obj.typeBoss == 2){
							MainObject.imgCapchar=null;
						}
					} else {
						MainObject.startDeadFly((MainMonster) obj, idPlayer, CRes.random(3));
					}

					// Quest progress counts only kills by the local player, and only when
					// timeReveice is not negative.
					if (idPlayer == GameScreen_2.player.ID && obj.timeReveice >= 0) {
						MainQuest.updateQuestKillMonster(idMoon);
					}
				}
				else{
					// A monster that is already dying only gets its death time stamped.
					if (obj.typeBoss != 0) {
						obj.isRemove = true;
						if(obj.typeBoss == 2){
							MainObject.imgCapchar=null;
						}
					}
					obj.timedie=GameCanvas.timeNow;
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public void petAttack(Message msg) {
		try {
			mSystem.outz("--- Pet Attack Message --- ");
			byte FId = msg.reader().readByte();
			short idPlayer = msg.reader().readShort();
			byte istarget = msg.reader().readByte();
			byte size = msg.reader().readByte();
			mVector vecBE = new mVector("ReadMessenge vecObjectBeAttacked");
			// Every target record is read even if the target is missing, so that the owner hp and
			// mp which follow stay aligned.
			for (int i = 0; i < size; i++) {
				short idObjBeattacked = msg.reader().readShort();
				int hp_minus = msg.reader().readInt();
				int mp_minus = msg.reader().readInt();
				Monster_Skill ms = new Monster_Skill((byte) (14));
				Object_Effect_Skill oes = new Object_Effect_Skill(idObjBeattacked, istarget, ms);
				oes.setHP(hp_minus, mp_minus);
				MainObject obj = MainObject.get_Object(idObjBeattacked, istarget);
				if(obj!=null&&!obj.isRemove){
					vecBE.addElement(oes);
				}
			}
			// The pet is looked up by its owner's id under object type 9.
			Pet pet = (Pet) MainObject.get_Object(idPlayer, (byte) 9);
			MainObject obj=MainObject.get_Object(idPlayer, (byte) 0);
			int hp = msg.reader().readInt();
			int mp = msg.reader().readInt();
			if(obj!=null){
				obj.hp=hp;
				obj.mp=mp;
			}
			if (pet != null) {
				pet.vecObjskill = vecBE;
				pet.setState((byte) 2);
				pet.initAttackState(FId);
			}
		} catch (Exception ex) {
			mSystem.println("loi ham pet attack " + ex.toString());
		}
	}

	public void monsterFire(Message msg) {
		// These hold the fire type and target count for the error log in the catch.
		int i = -1;
		int j = -1;
		try {
			
			byte id = msg.reader().readByte();
			i = id;
			MainMonster obj = (MainMonster) MainObject.get_Object(msg.reader().readShort(),(byte) 1);
			if (obj != null&&!obj.isRemove) {
			boolean isNewSeverbos=obj.isBossNew();
				// A dead monster, Action 4, is revived only when timeReveice is not negative;
				// otherwise the message is dropped unread.
				if(obj.Action == 4){
					if(obj.timeReveice>=0){
						obj.Reveive();
					}
					else{
						return;
					}
				}
			obj.isMove=false;
			obj.vx=0;
			obj.vy=0;
			switch (id) {
			case 1:
				int hp = msg.reader().readInt();
				byte ischar = msg.reader().readByte();
				byte sizeTarget = msg.reader().readByte();
				j = sizeTarget;
				obj.hp = hp;
				if (sizeTarget > 0) {
					// The attack starts with the target list from the previous message before this
					// one replaces it.
					if (obj.vecObjskill != null && obj.vecObjskill.size() > 0) {
						Object_Effect_Skill oes0 = (Object_Effect_Skill) obj.vecObjskill.elementAt(0);
						obj.IDAttack = oes0.ID;
						if(obj.skillDefault == null){
							obj.skillDefault = new Monster_Skill((byte) (14));
						}
						if(!isNewSeverbos){
							oes0.skillMonster = obj.skillDefault;
						}
						obj.beginFire();
						obj.beginSkill();
					}
					
					mVector objbeAttack = new mVector("ReadMessenge vecBe");
					mVector allPlayerDie = new mVector("ReadMessenge allPlayerDie");
					boolean isDiefly=false;
					// All fields of each target are read, even for missing targets, to keep later
					// records aligned.
					for (int c = 0; c < sizeTarget; c++) {
						short idObjBeattacked = msg.reader().readShort();
						int hp_minus = msg.reader().readInt();
						int hp_plus = msg.reader().readInt();
						byte jkskill = msg.reader().readByte();
						
						Monster_Skill skill = new Monster_Skill(jkskill);
						Object_Effect_Skill oes = new Object_Effect_Skill(idObjBeattacked, ischar, skill);
						
						
						oes.setHP(hp_minus, hp_plus);
						int inite=msg.reader().readByte();
						oes.mEffTypePlus = new int[inite];
						oes.mEff_HP_Plus = new int[inite];
						for(int ipa=0;ipa<inite;ipa++){
							oes.mEffTypePlus[ipa] = msg.reader().readByte();
							oes.mEff_HP_Plus[ipa] = msg.reader().readInt();
						}
						
						MainObject obj_beatt = MainObject.get_Object(idObjBeattacked, ischar);
						if(obj_beatt!=null&&!obj_beatt.isRemove){
							objbeAttack.addElement(oes);
							// The new hp is applied only to a target that is still alive.
							if(obj_beatt.hp>0){
								obj_beatt.hp = hp_plus;	
							}
							if(obj_beatt.ID == GameScreen_2.player.ID){
								int s=(hp_plus/GameScreen_2.player.maxHp)*100;
								GameScreen_2.player.setPainthit((byte) 4,(s>20));
							}
							if(obj_beatt.hp <= 0){
								allPlayerDie.addElement(obj_beatt);
								isDiefly=true;
							}
						}
					}
					obj.vecObjskill = objbeAttack;
					obj.hp = hp;
					obj.isRunAttack = true;
					obj.timeMaxMoveAttack = 3000;
					obj.timeBeginMoveAttack = GameCanvas.timeNow;
					// If a target died, or the monster is boss type 1 or 2, the attack starts
					// again using the new target list.
					if(isDiefly||obj.typeBoss==1||obj.typeBoss==2){
						Object_Effect_Skill oes0 = (Object_Effect_Skill) obj.vecObjskill.elementAt(0);
						obj.IDAttack = oes0.ID;
						if(obj.skillDefault == null){
							obj.skillDefault = new Monster_Skill((byte) (14));
						}
						if(!isNewSeverbos){
							oes0.skillMonster = obj.skillDefault;
						}
						obj.beginFire();
						obj.beginSkill();
					}
					 for(int ba=0;ba<allPlayerDie.size();ba++){
						MainObject objKill=(MainObject)allPlayerDie.elementAt(ba);
						objKill.resetAction();
						objKill.Action=4;
						objKill.timedie = GameCanvas.timeNow;
						objKill.f = 0;
						GameScreen_2.addEffectEndKill(11, objKill.x, objKill.y);
					 }
				}
				break;

			// Type 0 fires at the stored targets and stops the attack run and its path.
			case 0:
				if (obj.vecObjskill != null && obj.vecObjskill.size() > 0) {
					Object_Effect_Skill oes0 = (Object_Effect_Skill) obj.vecObjskill.elementAt(0);
					obj.IDAttack = oes0.ID;
					if(obj.skillDefault == null){
						obj.skillDefault = new Monster_Skill((byte) (14));
					}
					if(!isNewSeverbos){
						oes0.skillMonster = obj.skillDefault;
					}
					obj.beginFire();
					obj.beginSkill();
				}
				obj.isRunAttack = false;
				obj.posTransRoad = null;
				break;
			}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			mSystem.outloi(i + " istarget");
			mSystem.outloi(j + " size");
		}
	}

	public void loadImage(Message msg) {
		try {
			short type = msg.reader().readShort();
			String nameFile = type + "";
			// The image bytes are everything left in the message after the id.
			int l = msg.reader().available();
			byte[] data = new byte[l];
			msg.reader().read(data);
			// The id 9999 is checked before the range chain, which would otherwise send it to the
			// clan archetype map.
			if (type == 9999) {
				MainObject.imgCapchar = mImage.createImage(data, 0, data.length, nameFile);
				return;
			}
			// Only ids accepted by ObjectData.setIdOK are queued for local saving.
			if(ObjectData.setIdOK(type)){
				SaveImageRMS.vecSaveImage.addElement(new idSaveImage(type, data));
			}
			
			mImage mImg = mImage.createImage(data, 0, data.length, nameFile);
			// Ranges are tested from the highest threshold down, so each branch covers its
			// threshold up to the next one. For example 10250 becomes pet image key "50", and
			// 13005 becomes item key "11005", in the same map as 2000 to 2999.
			if (type >= 13000) {
				MainItem.HashImageItem.put((type - 2000) + "",new MainImage(mImg));
				return;
			}else if(type>=10700){
				MainItem.HashImageMount.put((type - 10700) + "",new MainImage(mImg));
				return;
			}else if(type>=10600){
				LoadMap.imgTileSmall=mImg;
				GameCanvas.minimap.setSize();
				return;
			}else if(type>=10500){
				LoadMap.imgTileWater=mImg;
				return;
			}else if(type>=10400){
				LoadMap.imgTile=mImg;
				return;
			}else if(type >= 10200){
				Pet.HashImagePet.put((type-10200) + "",new MainImage(mImg));
				return;
			}
			else if (type >= 10000) {
				MainItem.HashImagePetIcon.put((type - 10000) + "",new MainImage(mImg));
				return;
			}
			else if (type >= 9500) {
				MainItem.HashImageIconArcheClan.put((type - 9500) + "",new MainImage(mImg));
				return;
			} else if (type >= 7000) {
				MainItem.HashImageIconClan.put((type - 7000) + "",new MainImage(mImg));
				return;
			} else if (type >= 6000) {
				Skill_2.hashImageSkill.put((type - 6000) + "",new MainImage(mImg));
				return;
			} else if (type >= 5500) {
				MainItem.HashImageMaterial.put((type - 5500) + "",new MainImage(mImg));
				return;
			} else if (type >= 5000) {
				MainItem.HashImageQuestItem.put((type - 5000) + "",new MainImage(mImg));
				return;
			} else if (type >= 4000) {
				MainItem.HashImagePotion.put((type - 4000) + "",new MainImage(mImg));
				return;
			}

			else if (type >= 3000) {
				GameScreen_2.HashImageNPC.put((type - 3000) + "",new MainImage(mImg));
				return;
			} else if (type >= 2000) {
				MainItem.HashImageItem.put((type - 2000) + "",new MainImage(mImg));
				return;
			} else if (type >= 1000) {
				MainMonster.HashImageMonster.put((type - 1000) + "",new MainImage(mImg));
				return;
			}
			
			else  {
				GameScreen_2.HashImageItemMap.put(type + "",new MainImage(mImg));
				return;
			} 
			
		} catch (Exception ex) {
			mSystem.println("loi ham load img ");
			ex.printStackTrace();
		}
	}

	public void charInventory(Message msg) {
		// Inventory and chest updates share one reader; 0 selects the inventory.
		update_InVen_Or_Chest(msg, MainItem.VecInvetoryPlayer, (byte)0);
	}
	/**
	 * Returns 1 if any category-7 stack with this id holds at least cl1, otherwise 0.
	 */
	public static byte getColorNum(short num, int cl1) {
		for (int i = 0; i < Item.VecInvetoryPlayer.size(); i++) {
			Item p = (Item) Item.VecInvetoryPlayer.elementAt(i);
			if (p != null) {
				if (p.ItemCatagory == 7) {
					if (p.Id == num && p.numPotion >= cl1) {
						return 1;
					}
				}
			}
		}
		return 0;
	}

	/**
	 * Uses the first category-7 stack with this id, for example "3/5"; with no stack the result is
	 * "0/5".
	 */
	public static String getInfoNum(short num, int cl2) {
		for (int i = 0; i < Item.VecInvetoryPlayer.size(); i++) {
			Item p = (Item) Item.VecInvetoryPlayer.elementAt(i);
			if (p != null) {
				if (p.ItemCatagory == 7) {
					if (p.Id == num) {
						return p.numPotion + "/" + cl2;
					}
				}
			}
		}
		return "0/" + cl2;
	}
}
