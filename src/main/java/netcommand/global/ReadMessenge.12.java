package netcommand.global;
import CLib.mSystem;
import CLib.mVector;
import DrameTro.EffectMonster;
import GameObjects.Item;
import GameObjects.MainInfoItem;
import GameObjects.MainItem;
import GameObjects.MainMonster;
import GameObjects.MainObject;
import GameObjects.NPCserver;
import GameScreen.GameScreen_2;
import GameScreen.LoginScreen;
import GameScreen.PaintInfoGameScreen;
import GameScreen.ShipScr;
import GameScreen.TabScreenNew;

import BraviVik.DataRebuildItem;
import BraviVik.MsgDialog;
import BraviVik.TabLottery;
import BraviVik.TabRebuildItem;
import BraviVik.TabShopNew;

import Main.GameCanvas;

import Map.ItemMap;

import Model.AvMain;
import Model.CRes;
import Model.MainTemplateItem;
import Model.Menu2;
import Model.T;
import Skill.Monster_Skill;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import net.Message;

public class ReadMessenge extends AvMain {

	public void Rebuild_Wing(Message m) {
		try {
			byte type = m.reader().readByte();
			if (type == 0) {
				TabRebuildItem.isChetao = m.reader().readInt();
				TabRebuildItem.nameWing = m.reader().readUTF();
				TabRebuildItem.priceWing = m.reader().readInt();
				TabRebuildItem.lvReWing = m.reader().readShort();
				TabRebuildItem.timeUseWing = m.reader().readInt();
				byte len = m.reader().readByte();
				TabRebuildItem.dataWing = new DataRebuildItem[len];
				for (int i = 0; i < len; i++) {
					short idItem = m.reader().readShort();
					short quanItem = m.reader().readShort();
					TabRebuildItem.dataWing[i] = new DataRebuildItem(idItem, quanItem);
				}
				TabRebuildItem.numWingMaterialInven = new int[len];
				for (int i = 0; i < TabRebuildItem.dataWing.length; i++) {
					MainItem mObnguyenlieu4 = Item.getMaterial(TabRebuildItem.dataWing[i].id);
					int num = 0;
					if (mObnguyenlieu4 != null) {
						Item item = Item.getItemInventory(mObnguyenlieu4.ItemCatagory, (short) mObnguyenlieu4.Id);
						if (item != null) {
							num = item.numPotion;
						}
					}
					TabRebuildItem.numWingMaterialInven[i] = num;

				}
			} else if (type == 1) {// set item cho nguyen lieu
				String tabSame = m.reader().readUTF();
				TabRebuildItem.itemWing = null;
				mVector vector = new mVector("ReadMessenge vec12");
				vector.addElement(new TabShopNew(MainItem.VecInvetoryPlayer, (byte) 0, T.tabhanhtrang,
						-1, TabShopNew.INVEN_AND_WING));
				TabRebuildItem tab = new TabRebuildItem(tabSame, TabRebuildItem.TYPE_REBUILD_WING);
				vector.addElement(tab);
				GameCanvas.shopNpc = new TabScreenNew();
				GameCanvas.shopNpc.selectTab = 1;
				GameCanvas.shopNpc.addMoreTab(vector);
				GameCanvas.shopNpc.Show(GameScreen_2.gI());
				GameCanvas.end_Dialog();
				tab.init();
			} else if (type == 2) {
				short idPos = m.reader().readShort();
				if (idPos == -1) {
					TabRebuildItem.itemWing = null;
					return;
				}
				Item item = Item.getItemInventory(3, idPos);
				if (item != null && TabRebuildItem.isBeginEff == 0) {
					TabRebuildItem.itemWing = MainItem.MainItem_Item(idPos, item.itemNameExcludeLv, item.imageId, item.tier,
							item.colorNameItem, item.classcharItem, 3, item.mInfo, item.type_Only_Item,
							false, item.IdTem, item.priceItem, (short) item.LvItem, item.canSell, item.canTrade, 0, (byte) 0,
							(byte) 0);
				}

			} else if (type == 5) {
				GameCanvas.end_Dialog();
				TabRebuildItem.contentShow = m.reader().readUTF();
				TabRebuildItem.idWingOk = m.reader().readShort();
				TabRebuildItem.isBeginEff = 1;

			} else if (type == 4) {
				GameCanvas.end_Dialog();
				String str = m.reader().readUTF();
				GameCanvas.menu2.startAt_NPC(null, str, Menu2.IdNPCLast, (byte) 2, false, 0);
			} else if (type == 6) {
				TabRebuildItem.itemWing = null;
				TabRebuildItem.dataWing = null;
				TabRebuildItem.priceWing = 0;
				TabRebuildItem.timeUseWing = 0;
				TabRebuildItem.nameWing = "";
				TabRebuildItem.isChetao = 0;
				TabRebuildItem.lvReWing = 0;
				TabRebuildItem.idWingOk = 0;
			}
		} catch (Exception e) {
		}

	}

	public void Open_Box(Message m) {
		mSystem.outz("<<<<<<<<< mo ruong >>>>>>>>>>>>");
		try {
			String tabTitle = m.reader().readUTF();
			byte size = m.reader().readByte();
			MainItem[] itemOpen = new MainItem[size];
			for (int i = 0; i < size; ++i) {
				String name = m.reader().readUTF();
				short lv = m.reader().readShort();
				int price = m.reader().readInt();
				byte typePrice = m.reader().readByte();
				byte per = m.reader().readByte();
				byte idBox = (byte) m.reader().readByte();
				itemOpen[i] = new MainItem(name, lv, price, typePrice, per, idBox);
			}
			String tabNameImg = m.reader().readUTF();
			byte idMaterialTem = m.reader().readByte();
			// small icon id
			byte idSmallIconImg = m.reader().readByte();
			// start open box for draw
			if (size != 0) {
				GameCanvas.start_Open_Box(tabTitle, tabNameImg, itemOpen, idMaterialTem, idSmallIconImg);
			}

		} catch (Exception e) {
		}
	}

	public void UpdateDataAndroid(Message m) {
		mSystem.outz("--------- Nhan message -57");
		try {
			GameCanvas.IndexCharPar = m.reader().readShort();
			short len = m.reader().readShort();
			GameCanvas.start_Update_Data();
			MsgDialog.curupdate = 0;
			MsgDialog.maxupdate = len;
			mSystem.outz("==========" + GameCanvas.IndexCharPar);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void SoSanhDataAndroid(Message m) {
		mSystem.outz(" -------------------- Nhan message - 54");
		try {
			GameCanvas.IndexCharPar = m.reader().readShort();
			short len = m.reader().readShort();
			int lenbeUpdate = 0;
			for (int i = 0; i < len; i++) {
				byte id = m.reader().readByte();
				short veri = m.reader().readShort();
				int len1 = m.reader().readInt();
				// a failed check or request skips this entry only
				try {
					boolean isUpdate = true;
					byte[] sData = CRes.loadRMS("img_data_char_" + id + "_" + veri);
					if (sData != null) {
						ByteArrayInputStream bais = new ByteArrayInputStream(sData);
						DataInputStream dis = new DataInputStream(bais);
						int l = dis.readShort();
						if (len1 == l) {
							isUpdate = false;
						}
					}
					if (isUpdate) {
						GlobalService.gI().load_image_data_part_char(id, veri);
						lenbeUpdate++;
					}
				} catch (Exception e) {
				}
			}
			if (lenbeUpdate > 0) {
				GameCanvas.start_Update_Data();
				MsgDialog.curupdate = 0;
				MsgDialog.maxupdate = lenbeUpdate;
			}
			mSystem.outz("==========" + GameCanvas.IndexCharPar);
		} catch (Exception e) {
		}

	}

	public void useMount(Message m) {
		try {
			byte type = m.reader().readByte();
			if (type == 0) {
				byte typeMount = m.reader().readByte();
				short idplayer = m.reader().readShort();
				MainObject plM = MainObject.get_Object(idplayer, (byte) 0);
				if (plM != null) {
					plM.typeMount = typeMount;
				}
			} else if (type == 1) {
				byte typeeff = m.reader().readByte();
				byte index = m.reader().readByte();
				short idplayer = m.reader().readShort();
				short delay = m.reader().readShort();
				MainObject plM = MainObject.get_Object(idplayer, (byte) 1);
				if (plM != null) {
					plM.setEffectauto(index, delay, (short) typeeff);
				}
			}
		} catch (Exception e) {
		}

	}

	public void monsterSkillInfo(Message m) {
		// (byte) monster skill type
		// (byte) monster skill level
		// (short) skill id
		try {
			byte size = m.reader().readByte();
			mSystem.outz("size = " + size);
			for (int i = 0; i < size; i++) {
				byte id = m.reader().readByte();
				byte lv = m.reader().readByte();
				short idSk = m.reader().readShort();
				Monster_Skill.hashMonsterSkillInfo.put(id + "", new Short(idSk));
			}
		} catch (Exception e) {

		}
	}

	public void monsterDetonate(Message m) {
		// (byte) moi truong
		// (byte) type monster
		// (short) id monster
		// (short) _toX
		// (short) _toY
		// (byte) type effect move
		// (byte) id image effect move
		// (byte) type effect end
		// (byte) id image effect end
		try {
			byte typeEnviroment = m.reader().readByte();
			byte typeMonster = m.reader().readByte();
			short idMonster = m.reader().readShort();
			short _toX = m.reader().readShort();
			short _toY = m.reader().readShort();
			byte typeEffMove = m.reader().readByte();
			byte idEffMove = m.reader().readByte();
			byte typeEffEnd = m.reader().readByte();
			byte idEffEnd = m.reader().readByte();
			m.reader().readByte();
			m.reader().readByte();
			MainMonster mPlayer = (MainMonster) MainObject.get_Object(idMonster, typeMonster);
			if (typeEnviroment == 0) {
				mPlayer.vMax = 8;
				mPlayer.toX = _toX;
				mPlayer.toY = _toY;
				mPlayer.isDetonateInDest = true;
			} else if (typeEnviroment == 1) {
				switch (typeEffMove) {
				case 0:
					GameScreen_2.addEffectEndKill(38, mPlayer.x, mPlayer.y - 20);
					break;
				case 1:
					GameScreen_2.addEffectKill(85, mPlayer.x, mPlayer.y, idEffMove, idMonster, typeMonster);
					break;
				case 2:
					GameScreen_2.addEffectKill(87, mPlayer.x, mPlayer.y, idEffMove, idMonster, typeMonster);
					break;
				case 3:
					GameScreen_2.addEffectEndKill(36, mPlayer.x, mPlayer.y);
					break;
				}
				mPlayer.x = _toX;
				mPlayer.y = _toY;

				if (typeEffEnd == 0) {// bien mat xuong dat
					GameScreen_2.addEffectEndKill(38, mPlayer.x, mPlayer.y - 20);
				} else if (typeEffEnd == 1) {// bien thang
					GameScreen_2.addEffectKill(85, mPlayer.x, mPlayer.y, idEffEnd, idMonster, typeMonster);
				} else if (typeEffEnd == 2) {// bien doi thang
					GameScreen_2.addEffectKill(87, mPlayer.x, mPlayer.y, idEffEnd, idMonster, typeMonster);
				} else if (typeEffEnd == 3) {// set co doi monster
					mPlayer.isDetonateInDest = true;
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void petGainXP(Message m) {
		// (short) id pet Player
		// (short) id pet server
		// (short) hp pet
		// (int) exp gain
		try {

			short idPlayer = m.reader().readShort();
			short idPet = m.reader().readShort();
			short curHp = m.reader().readShort();
			int expGain = m.reader().readInt();
		} catch (Exception e) {

		}

	}

	public void receiveLotteryReward(Message m) {
		try {
			byte type = m.reader().readByte();
			if (type == 0) {// create list table
				MainItem.VecLotteryReward.removeAllElements();
				byte len = m.reader().readByte();
				for (int i = 0; i < len; i++) {
					byte _typePart = m.reader().readByte();
					if (_typePart == 3) {
						String nameSet = m.reader().readUTF();
						byte lv = m.reader().readByte();
						short idItem = m.reader().readShort();
						byte type1 = m.reader().readByte();
						short imgid = m.reader().readShort();
						byte tiernum = m.reader().readByte();
						short sealPrice = m.reader().readShort();
						byte styletier = m.reader().readByte();
						byte lenCtent = m.reader().readByte();
						MainInfoItem[] loadContent = new MainInfoItem[lenCtent];
						for (int j = 0; j < lenCtent; j++) {
							int name = m.reader().readUnsignedByte();
							int value = m.reader().readInt();
							loadContent[j] = new MainInfoItem(name, value);
						}
						MainItem mITem = new MainItem(idItem, nameSet, imgid, tiernum, styletier, lv, _typePart,
								loadContent, type1, false, (short) -1, 0L, sealPrice, (byte) 0, (byte) 0, -1, (byte) 0,
								(byte) 0);
						MainItem.VecLotteryReward.addElement(mITem);
					} else if (_typePart == 4) {// potion
						short idPotion = m.reader().readShort();
						short num = m.reader().readShort();
						MainTemplateItem mPotionTem = (MainTemplateItem) MainTemplateItem.hashPotionTem
								.get("" + idPotion);
						MainItem potion = new MainItem(idPotion, mPotionTem.IconId, mPotionTem.name,
								mPotionTem.contentPotion, num, 4, mPotionTem.PricePoition, mPotionTem.typePotion,
								mPotionTem.moneyType, (byte) 0, (byte) 0);
						MainItem.VecLotteryReward.addElement(potion);
					} else if (_typePart == 7) {// nguyen lieu
						short idmaterial = m.reader().readShort();
						short num = m.reader().readShort();
						MainItem nguylieu = Item.getMaterial(idmaterial);
						if (nguylieu != null) {

							MainItem nguyenlieu3 = MainItem.MainItem_Material(idmaterial, nguylieu.itemName,
									nguylieu.imageId, 7, nguylieu.priceItem, nguylieu.priceType,
									nguylieu.content, nguylieu.value, nguylieu.typeMaterial, num, (byte) 0, (byte) 0);
							MainItem.VecLotteryReward.addElement(nguyenlieu3);
						} else {
							MainItem nguyenlieu3 = new MainItem();
							nguyenlieu3.Id = idmaterial;
							nguyenlieu3.ItemCatagory = 7;
							nguyenlieu3.numPotion = num;
							MainItem.VecLotteryReward.addElement(nguyenlieu3);
						}
					}
				}
				// mo giao dien
				mVector vector = new mVector("ReadMessenge vec13");
				vector.addElement(new TabLottery(T.moly, MainItem.VecLotteryReward, (byte) 0));
				GameCanvas.shopNpc = new TabScreenNew();
				GameCanvas.shopNpc.selectTab = 0;
				GameCanvas.shopNpc.addMoreTab(vector);
				GameCanvas.shopNpc.Show(GameScreen_2.gI());
				GameCanvas.end_Dialog();
			} else if (type == 1) {
				byte tableNumber = m.reader().readByte();
				byte value = m.reader().readByte();
				TabLottery.changeSection((byte) 1);
				TabLottery.setLuckyNumber(value);
				TabLottery.isReady = false;
				mSystem.outz("itemIndex = " + tableNumber);
				mSystem.outz("posIndex = " + value);
			} else if (type == 2) {
				byte status = m.reader().readByte();
				if (status == 1) {
					byte tableNum = m.reader().readByte();
					byte luckyNumber = m.reader().readByte();
					TabLottery.setLuckyNumber(luckyNumber);
					TabLottery.isWin = true;
				} else {
					byte winNumber_low = m.reader().readByte();
					byte winNumber_hight = m.reader().readByte();
					TabLottery.setLuckyNumber(winNumber_low);
					TabLottery.isWin = false;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void writeUserAccountInfoToRMS(Message m) {
		try {
			String user = m.reader().readUTF();
			String pass = m.reader().readUTF();
			ByteArrayOutputStream stream = new ByteArrayOutputStream();
			DataOutputStream dst = new DataOutputStream(stream);
			dst.writeUTF(user);
			dst.writeUTF(pass);
			CRes.saveRMS("user_pass", stream.toByteArray());
			dst.close();
			LoginScreen.userSv = user;
			LoginScreen.tfusername.setText(user);
			LoginScreen.tfpassword.setText(pass);
			LoginScreen.username = (user);
			LoginScreen.password = (pass);
		} catch (Exception e) {
		}
	}

	public void UpdateInfoArena(Message m) {
		// (byte) team
		// (byte) dead count
		// (short) point
		// (byte) is paint
		// (long) time
		try {
			byte team = m.reader().readByte();
			byte deadcount = m.reader().readByte();
			short point = m.reader().readShort();
			byte type = m.reader().readByte();
			GameScreen_2.infoGame.setSttArena(team, deadcount, point);
			if (type == 0) {
				GameScreen_2.timeArena = (long) m.reader().readLong();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void updateMarkKiller(Message m) {
		try {
			byte type = m.reader().readByte();
			if (type == 0) {
				short idPlayer = m.reader().readShort();
				short markKiller = m.reader().readShort();
				MainObject plM = MainObject.get_Object(idPlayer, (byte) 0);
				if (plM != null) {
					plM.markKiller = markKiller;
				}
			} else if (type == 1) {
				ItemMap.isPaintDieHouseArena = true;
			} else if (type == 2) {
				short ruaidPlayer = m.reader().readShort();
				byte idSkill = m.reader().readByte();
				MainObject mP = MainObject.get_Object(ruaidPlayer, (byte) 1);
				if (mP != null && idSkill != 0) {
					mP.addeffAuto(idSkill, mP.x, mP.y, 0, 0, idSkill == 57 ? 2 : 0, 0);
				}
			}
		} catch (Exception e) {
		}
	}

	public void useItemArena(Message m) {
		try {
			byte typeeff = m.reader().readByte();
			if (typeeff == 0) {
				byte status = m.reader().readByte();
				if (status == 1) {
					EffectMonster.buffDame = true;
				} else {
					EffectMonster.buffDame = false;
				}
			} else if (typeeff == 1) {
				short idPlayerHenshin = m.reader().readShort();
				short idplayer = m.reader().readShort();
				MainObject mPL = MainObject.get_Object(idplayer, (byte) 0);
				if (mPL != null) {
					mPL.idImageHenshin = idPlayerHenshin;
				}

			} else if (typeeff == 2) {
				byte no = m.reader().readByte();
				short ruaidPlayer = m.reader().readShort();
				MainObject mP = MainObject.get_Object(ruaidPlayer, (byte) 0);
				if (mP != null) {
					if (no == 1) {
						mP.isPaint_No = true;
					} else {
						mP.isPaint_No = false;
					}

				}
			}
		} catch (Exception e) {
		}
	}

	public void npcServer(Message m) {
		try {
			short v = m.reader().readShort();
			short ti = m.reader().readShort();
			short his = m.reader().readShort();
			short hic = m.reader().readShort();
			byte vu = m.reader().readByte();
			byte cl = m.reader().readByte();
			byte tt = m.reader().readByte();
			byte fol = m.reader().readByte();
			byte me = m.reader().readByte();
			String riu = m.reader().readUTF();
			String bof = m.reader().readUTF();
			byte rt = m.reader().readByte();
			byte id = m.reader().readByte();
			byte[] loadTr = new byte[id];
			for (int i = 0; i < loadTr.length; i++) {
				loadTr[i] = (byte) m.reader().readShort();
			}
			short num = m.reader().readShort();

			byte[] loadvc = new byte[(int) num];
			for (int i = 0; i < loadvc.length; i++) {
				loadvc[i] = m.reader().readByte();
			}
			byte hf = m.reader().readByte();

			byte[] loasElem = new byte[hf];
			for (int i = 0; i < loasElem.length; i++) {
				loasElem[i] = m.reader().readByte();
			}
			byte idPl = m.reader().readByte();
			for (int i = 0; i < GameScreen_2.Vecplayers.size(); i++) {
				MainObject m1 = (MainObject) GameScreen_2.Vecplayers.elementAt(i);
				if (m1.isNPC_server() && m1.ID == idPl) {
					m1.setInfo(rt, v, ti, tt, fol, me, riu, bof, his, hic, vu, cl, loadTr, loadvc, loasElem);
					return;
				}
			}
			NPCserver npc = new NPCserver(rt, v, ti, tt, fol, me, riu, bof, his, hic, vu, cl, loadTr, loadvc, loasElem);
			npc.ID = idPl;
			GameScreen_2.Vecplayers.addElement(npc);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void useShip(Message m) {
		// (byte) type: 0 move, 2 speed
		// (short) idship
		try {
			byte type = m.reader().readByte();
			short idship = m.reader().readShort();
			GameScreen_2.player.useShip = true;
			if (type == 0) {
				GameScreen_2.infoGame.isShipMove = true;
				ShipScr.gI().setShipScr(idship);

			} else if (type == 2) {
				ShipScr.gI().isSpeed = true;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void ThachDau(Message m) {
		try {
			byte type = m.reader().readByte();
			if (type == 0) {
				short idremove = m.reader().readShort();
				int hpremain = m.reader().readInt();
				int mpremain = m.reader().readInt();
				MainObject mThachdau = MainObject.get_Object(idremove, (byte) 0);
				if (mThachdau != null) {
					mThachdau.mp = hpremain;
					mThachdau.maxMp = mpremain;
				}
			} else if (type == 1) {
				byte timecl = m.reader().readByte();
				PaintInfoGameScreen.timeThachdau = mSystem.currentTimeMillis() / 1000 + timecl;
			}
		} catch (Exception e) {
		}
	}
}
