package netcommand.global;
import CLib.mFont;
import CLib.mSystem;
import CLib.mVector;

import DrameTro.AnimateEffect;
import DrameTro.MainEffect;
import GameObjects.Item;
import GameObjects.MainClan;
import GameObjects.MainItem;
import GameObjects.MainObject;
import GameObjects.MainThanhTichClan;
import GameScreen.Clan_Screen;
import GameScreen.GameScreen_2;
import GameScreen.List_Server;
import GameScreen.TabScreenNew;
import BraviVik.TabRebuildItem;
import BraviVik.TabShopNew;
import BraviVik.iCommand;

import Main.GameCanvas;

import Model.AvMain;
import Model.EffectManager;
import Model.MainTemplateItem;
import Model.Menu2;
import Model.T;

import IxmeNia.LoadMap;

import net.Message;

/**
 * Each handler parses one server message in wire order and swallows every exception, so a short or
 * malformed message stops at the failing read and leaves whatever was already applied.
 */
public class ReadMessenge extends AvMain {

	/**
	 * Set by Dialog_More_server as soon as they are read, so they change even if parsing the rest
	 * of that message fails.
	 */
	short idDialog;
	byte typeDialog;
	public void ReplacePlusItem(final Message m) {
		try {
			byte type = m.reader().readByte();
			// Type 0 chooses the two items for a transfer, type 1 asks to confirm it with a cost,
			// and types 2 and 3 show the outcome.
			if (type == 0) {
				short idItem = m.reader().readShort();
				byte type_ = m.reader().readByte();
				// Only the item in inventory 3 is used. An unknown id returns before the choice is
				// stored.
				Item item = Item.getItemInventory(3, idItem);
				if (item == null) {
					mSystem.outz("k le no null=");
					return;
				}
				// type_ 1 fills the source slot and 0 fills the target slot. Any other value reads
				// the message but changes neither slot.
				if (type_ == 1) {
					TabRebuildItem.itemPlus = MainItem.MainItem_Item(idItem,
							item.itemNameExcludeLv, item.imageId, item.tier,
							item.colorNameItem, item.classcharItem,
							3, item.mInfo, item.type_Only_Item, false,
							item.IdTem, item.priceItem, (short) item.LvItem,
							item.canSell, item.canTrade, 0, (byte) 0,
							(byte) 0);
				} else if (type_ == 0) {
					TabRebuildItem.itemFree = MainItem.MainItem_Item(
							idItem, item.itemNameExcludeLv,
							item.imageId, item.tier, item.colorNameItem,
							item.classcharItem, 3,
							item.mInfo, item.type_Only_Item, false, item.IdTem,
							item.priceItem, (short) item.LvItem,
							item.canSell, item.canTrade, 0, (byte) 0,
							(byte) 0);
				}
			} else if (type == 1) {
				GameCanvas.end_Dialog();
				short goldNeed = m.reader().readShort();
				// The cost is always consumed, but the confirmation menu only appears once both
				// slots are filled.
				if (TabRebuildItem.itemPlus != null
						&& TabRebuildItem.itemFree != null) {

					mVector vecMenu = new mVector("ReadMessenge menu3");
					vecMenu.addElement(new iCommand(T.replace, 4, this));
					GameCanvas.menu2.startAt_NPC(vecMenu, T.hoichuyendo+TabRebuildItem.itemPlus.itemName
							+ T.qua + TabRebuildItem.itemFree.itemName + "? "+T.phi+": " + goldNeed+ " "+T.gem+".", Menu2.IdNPCLast, (byte) 2,false, 0);
				}
			} else if (type == 2) {
				GameCanvas.end_Dialog();
				TabRebuildItem.contentShow = m.reader().readUTF();
				TabRebuildItem.isBeginEff = 1;
			} else if (type == 3) {
				GameCanvas.end_Dialog();
				GameCanvas.menu2.startAt_NPC(null, m.reader().readUTF(),
						Menu2.IdNPCLast, (byte) 2, false, 0);
			}
		} catch (Exception e) {
		}
	}

	public void Thach_Dau(Message m) {
		try {
			byte type = m.reader().readByte();
			if (type == 0) {
				String str = m.reader().readUTF();
				short id = m.reader().readShort();
				String caption=T.loimoithachdau;
				GameCanvas.mevent.addEvent(str, (byte) 4,
						caption, id);
			}
		} catch (Exception e) {
		}
	}

	public void Help_From_Server(Message m) {
		try {
			byte idNpc = m.reader().readByte();
			MainObject o = MainObject.get_Object(idNpc,
					(byte) 2);
			if (o == null || o.isRemove)
				return;
			// Pages are split on backspace characters. Only the first page is shown here, so the
			// step index restarts at 0 for the next command.
			MainObject.strHelpNPC = mFont.split(m.reader().readUTF(),
					"\b");
			MainObject.StepHelpServer = 0;
			mVector vecMenu = new mVector("ReadMessenge menu2");
			vecMenu.addElement(new iCommand(T.next, 3, idNpc,
					this));
			GameCanvas.menu2.startAt_NPC(vecMenu,
					MainObject.strHelpNPC[0], idNpc, (byte) 2,false, 2);
		} catch (Exception e) {
		}
	}

	public void Clan(Message m) {
		try {
			byte action = m.reader().readByte();
			if (action == 10) {
				
				String nameInvite = m.reader().readUTF();
				String message = T.loimoivaoclan;
				GameCanvas.mevent.addEvent(nameInvite, (byte) 5, message, 0);
			} else if (action == 14) {
				String name = m.reader().readUTF();
				short level = m.reader().readShort();
				byte chucvu = m.reader().readByte();
				long xuniGop = m.reader().readLong();
				int coniGop = m.reader().readInt();
				GameCanvas.start_Ok_Dialog(T.thanhvien+": " + name +" "+ T.level+ level + "\n"+ T.chucvu
						+ MainClan.getNameChucVu(chucvu) + "\n" + T.gop+ T.coin+": "+ xuniGop + "\n" + T.gop+ T.gem+": "+ coniGop);
			} else if (action == 20) {
				String str1 = m.reader().readUTF();
				GameCanvas.start_Ok_Dialog(str1);
			
			} else if (action == 21) {
				byte idx = m.reader().readByte();
				// idx 3 replaces the whole clan inventory, idx 2 removes one potion, and idx 0
				// sets a count or adds the potion if it is not listed.
				if (idx == 3) {
					MainItem.VecClanInvetory.removeAllElements();
					short size = m.reader().readShort();
					for (int i = 0; i < size; i++) {
						short idx_potion = m.reader().readShort();
						short number_potion = m.reader().readShort();
						// A potion id with no template makes the next line throw. The rest of the
						// list and the shop screen are then dropped.
						MainTemplateItem fra = (MainTemplateItem) MainTemplateItem.hashPotionTem
								.get(idx_potion + "");
						MainItem potion = new MainItem(idx_potion,
								fra.IconId, fra.name, fra.contentPotion,
								number_potion, 4,
								fra.PricePoition, fra.typePotion,
								fra.moneyType, (byte) 0, (byte) 0);
						MainItem.VecClanInvetory.addElement(potion);
					}
					mVector vec_ = new mVector("ReadMessenge vec3");
					vec_.addElement(new TabShopNew(MainItem.VecClanInvetory, (byte) 12,
							T.tabBangHoi, -1,TabShopNew.NORMAL));
					// A fresh screen is built each time, so the shop always opens on the clan tab.
					GameCanvas.shopNpc = new TabScreenNew();
					GameCanvas.shopNpc.selectTab = 0;
					GameCanvas.shopNpc.addMoreTab(vec_);
					GameCanvas.shopNpc.Show(GameScreen_2.gI());
					GameCanvas.end_Dialog();
				} else if (idx == 2) {
					short idx_potion = m.reader().readShort();
					Item itemv = Item.getItemVec(4, idx_potion,
							Item.VecClanInvetory);
					if (itemv != null) {
						MainItem.VecClanInvetory.removeElement(itemv);
					}
				} else if (idx == 0) {
					short idx_potion = m.reader().readShort();
					short number_potion = m.reader().readShort();
					Item itemv = Item.getItemVec(4, idx_potion,
							Item.VecClanInvetory);
					if (itemv != null) {
						itemv.numPotion = number_potion;
					} else {
						MainTemplateItem fra = (MainTemplateItem) MainTemplateItem.hashPotionTem
								.get(idx_potion + "");
						MainItem potion = new MainItem(idx_potion,
								fra.IconId, fra.name, fra.contentPotion,
								number_potion, 4,
								fra.PricePoition, fra.typePotion,
								fra.moneyType, (byte) 0, (byte) 0);
						MainItem.VecClanInvetory.addElement(potion);
					}
					
				}
			} else if (action == 19) {
				short idPlayer = m.reader().readShort();
				String name = m.reader().readUTF();
				int IdClan = m.reader().readInt();
				String shortName;
				short IdIcon;
				byte chuc_vu;
				// IdClan -1 means the player has no clan, and no clan fields follow on the wire.
				// Otherwise the first string is read and discarded to keep the stream aligned.
				if (IdClan != -1) {
					 m.reader().readUTF();
					shortName = m.reader().readUTF();
					IdIcon = m.reader().readShort();
					chuc_vu = m.reader().readByte();
				} else {
					shortName = "";
					IdIcon = 0;
					// 122 is the rank given to a player with no clan. It is also used for the
					// player's own clan when it is first created below.
					chuc_vu = 122;
				}
				// 32000 skips the object update only. The server list below is still matched by
				// name.
				if (idPlayer != 32000) {
					MainObject obj = MainObject.get_Object(idPlayer,
							(byte) 0);
					if (obj != null) {
						if (IdClan == -1) {
							if (obj.myClan != null) {
								obj.myClan.isRemove = true;
							}
						} else {
							if (obj.myClan == null) {
								obj.myClan = new MainClan(IdClan,
										IdIcon, shortName, chuc_vu);
							} else {
								obj.myClan.IdClan = IdClan;
								obj.myClan.IdIcon = IdIcon;
								obj.myClan.shortName = shortName
										.toUpperCase();
								obj.myClan.chucvu = chuc_vu;
							}
						}
					}
				}
				if (GameCanvas.currentScreen == List_Server.gI()
						&& List_Server.gI().typeList == 4) {
					for (int i = 0; i < List_Server.gI().vecListServer
							.size(); i++) {
						MainObject obj = (MainObject) List_Server.gI().vecListServer
								.elementAt(i);
						if (obj.name.compareTo(name) == 0) {
							if (obj.myClan != null) {
								if (IdClan == -1) {
									// In the server list, a player who has left keeps the clan
									// object but gets rank 121.
									obj.myClan.chucvu = 121;
								} else {
									obj.myClan.chucvu = chuc_vu;
								}
							}
							break;
						}
					}
				}
			} else if (action == 22) {
				if (GameScreen_2.player.myClan != null) {
					GameScreen_2.player.myClan.typeX2 = (byte) m.reader().readByte();
					GameScreen_2.player.myClan.timeX2 = (short) m.reader().readShort();
				}
			}else if (action == 15) {
				// 0: the player's own clan, otherwise another clan
				byte idx = m.reader().readByte();
				// Type 0 carries the full clan record. Types 1 to 3 update single fields of the
				// player's own clan and are ignored when the player has none.
				byte type = m.reader().readByte();
				if (type == 0) {
					int idClan = m.reader().readInt();
					short idIcon = m.reader().readShort();
					String leader = m.reader().readUTF();
					String name = m.reader().readUTF();
					short level = m.reader().readShort();
					short slot = m.reader().readShort();
					short maxSlot = m.reader().readShort();
					short capa = m.reader().readShort();
					short maxNv3 = m.reader().readShort();
					String info = m.reader().readUTF();
					String report = m.reader().readUTF();
					String slogan = m.reader().readUTF();
					long quyxu = (long) m.reader().readLong();
					int quyi = (int) m.reader().readInt();
					// Stays null when the count is zero or negative.
					MainThanhTichClan[] thanhTich = null;
					byte numTT = m.reader().readByte();
					if (numTT > 0) {
						thanhTich = new MainThanhTichClan[numTT];
						for (int i = 0; i < numTT; i++) {
							byte idxTT = m.reader().readByte();
							byte valueTT = m.reader().readByte();
							String strTT = m.reader().readUTF();
							thanhTich[i] = new MainThanhTichClan(idxTT,valueTT, strTT);
						}
					}
					// Every field is read before branching, so both branches see the same data.
					// Only idx 0 keeps the clan on the player, and any other idx builds a
					// throwaway clan just for display.
					if (idx == 0) {
						if (GameScreen_2.player.myClan == null) {
							GameScreen_2.player.myClan = new MainClan(idClan, idIcon,leader, (byte) 122);
						}
						GameScreen_2.player.myClan.setInfoClan(name, level,
								slot, maxSlot, capa, maxNv3, report, slogan,info
										, quyxu, quyi, thanhTich);
						if (GameCanvas.clan == null) {
							GameCanvas.clan = new Clan_Screen();
						}
						GameCanvas.clan.setInfoClan(GameScreen_2.player.myClan, idx);
						GameCanvas.clan.Show(GameCanvas.currentScreen);
					} else {
						MainClan cl = new MainClan(idClan, idIcon, leader,
								(byte) 122);
						cl.setInfoClan(name, level, slot, maxSlot, capa,
								maxNv3, report, slogan,info, quyxu, quyi,
								thanhTich);
						if (GameCanvas.clan == null) {
							GameCanvas.clan = new Clan_Screen();
						}
						GameCanvas.clan.setInfoClan(cl, idx);
						GameCanvas.clan.Show(GameCanvas.currentScreen);
					}
					GameCanvas.end_Dialog();
				} else if (type == 1) {
					if (GameScreen_2.player.myClan == null) {
						return;
					}
					long quyxu = (long) m.reader().readLong();
					int quyi = (int) m.reader().readInt();
					GameScreen_2.player.myClan.coin = quyxu;
					GameScreen_2.player.myClan.gold = quyi;
				} else if (type == 2) {
					if (GameScreen_2.player.myClan == null) {
						return;
					}
					String s = m.reader().readUTF();
					GameScreen_2.player.myClan.noiquy = s;
					Clan_Screen.isUpdateThongTin = true;
				} else if (type == 3) {
					if (GameScreen_2.player.myClan == null) {
						return;
					}
					String s = m.reader().readUTF();
					GameScreen_2.player.myClan.slogan = s;
					Clan_Screen.isUpdateThongTin = true;
				}
			}
		} catch (Exception e) {
		}
	}

	public void updateHpNPC(Message m) {
		try {
			byte type = m.reader().readByte();
			// The leading type byte must still be consumed to reach these fields. The lookup
			// always uses object category 2.
			short hp = m.reader().readShort();
			short maxhp = m.reader().readShort();
			byte idNpc = m.reader().readByte();
			MainObject o = MainObject.get_Object(idNpc,
					(byte) 2);
			if (o == null || o.isRemove)
				return;
			o.hp = hp;
			o.maxHp = maxhp;
		} catch (Exception e) {

		}
	}

	public void Dialog_More_server(Message m) {
		try {
			GameCanvas.end_Dialog();
			idDialog = m.reader().readShort();
			typeDialog = m.reader().readByte();
			String str = m.reader().readUTF();
			byte num = m.reader().readByte();
			String[] content = new String[num];
			String[] textbox_default = new String[num];
			byte[] typeTextbox = new byte[num];
			for (int i = 0; i < num; i++) {
				String caption = m.reader().readUTF();
				content[i] = caption;
				typeTextbox[i] = m.reader().readByte();
				textbox_default[i] = "";
			}
			// default texts and the count are optional at the end of the message
			byte NumUpDownCount = 1;
			// If the message ends early, the fields not yet filled keep "" and the count stays 1.
			// Defaults already read are kept.
			try {
				for (int i = 0; i < num; i++) {
					String defaultText = m.reader().readUTF();
					textbox_default[i] = defaultText;
				}
				NumUpDownCount = m.reader().readByte();
			} catch (Exception e) {
			}
			GameCanvas.start_More_Input_Dialog(content, new iCommand("OK",
					1), (short) typeDialog, idDialog,
					str, textbox_default, NumUpDownCount);
		} catch (Exception e) {

		}
	}

	public void InfoEasyFromServer(Message m) {
		try {
			String str = m.reader().readUTF();
			byte type = m.reader().readByte();
			// Types other than 0 and 1 drop the text.
			if (type == 0) {
				GameCanvas.addInfoChar(str);
			} else if (type == 1) {
				GameCanvas.addInfoCharServer(str);
			}
		} catch (Exception e) {

		}
	}

	public void EffFormServer(Message m) {
		try {
			byte idEff = m.reader().readByte();
			byte type = m.reader().readByte();
			short idObj = m.reader().readShort();
			short time = m.reader().readShort();
			byte shake = m.reader().readByte();
			short x = m.reader().readShort();
			MainObject o = MainObject.get_Object(idObj, type);
			mSystem.outz("Effect from server type = " + o.name);
			// A negative id ends here. Cases 0 to 2 never shake the screen, while the others set
			// the shake time only when it is positive.
			if (idEff < 0 || o == null || o.isRemove)
				return;
			switch (idEff) {
			case 1: {
				boolean isAdd = true;
				for (int i = 0; i < EffectManager.hiEffects.size(); i++) {
					MainEffect eff = (MainEffect) EffectManager.hiEffects
							.elementAt(i);
					// Only one effect 85 per object is allowed. A repeat with time 0 stops it, and
					// any other time leaves the running effect as it is.
					if (eff.typeEffect == 85
							&& eff.objBeKillMain != null
							&& eff.objBeKillMain.ID == idObj) {
						isAdd = false;
						if (time == 0) {
							eff.isStop = true;
						}
						break;
					}
				}
				if (isAdd)
					GameScreen_2.addEffectKill(85,
							o.x, o.y, time, idObj, type);
			}
				break;
			case 0:
				GameScreen_2.addEffectEndKill(
						38, o.x,
						o.y - 20);
				break;
			case 2: {
				boolean isAdd2 = true;
				for (int i = 0; i < EffectManager.hiEffects.size(); i++) {
					MainEffect eff = (MainEffect) EffectManager.hiEffects
							.elementAt(i);
					// Unlike case 1, a match needs time 0. Any nonzero time always adds another
					// effect 87.
					if (eff.typeEffect == 87
							&& eff.objBeKillMain != null
							&& eff.objBeKillMain.ID == idObj
							&& time == 0) {
						isAdd2 = false;
						eff.isStop = true;
						break;
					}
				}
				if (isAdd2)
					GameScreen_2.addEffectKill(
							87, o.x, o.y, time, idObj, type);
			}
				break;
			case 3:
				GameScreen_2.addEffectEndKill(
						43, o.x, o.y);
				if (shake > 0)
					LoadMap.timeVibrateScreen = shake;
				break;
			case 4:
				GameScreen_2.checkAddEff(
						94, o.x, o.y, time,
						idObj, type, x, (byte) 1, false);
				if (shake > 0)
					LoadMap.timeVibrateScreen = shake;
				break;
			case 5:
				GameScreen_2.checkAddEff(
						100, o.x, o.y, time, idObj,
						type, x, (byte) 1, false);
				if (shake > 0)
					LoadMap.timeVibrateScreen = shake;
				break;
			case 6:
				GameScreen_2.checkAddEff(
						101, o.x, o.y, time, idObj,
						type, x, (byte) 1, false);
				if (shake > 0)
					LoadMap.timeVibrateScreen = shake;
				break;
			case 7:
				GameScreen_2.checkAddEff(
						102, o.x, o.y, time, idObj,
						type, x, (byte) 1, false);
				if (shake > 0)
					LoadMap.timeVibrateScreen = shake;
				break;
			case 8:
				GameScreen_2.checkAddEff(
						107, o.x, o.y, time, idObj,
						type, x, (byte) 1, false);
				if (shake > 0)
					LoadMap.timeVibrateScreen = shake;
				break;
			case 9: {
				o.beginFire();
				GameScreen_2.checkAddEff(
						103, o.x, o.y, time, idObj,
						type, x, (byte) 1, false);
			}
				if (shake > 0)
					LoadMap.timeVibrateScreen = shake;
				break;
			case 10:
				// Cases 10 to 13 map to buffs 12, 13, 11 and 14. The order is not sequential.
				o.addnewBuff(12, time);
				if (shake > 0)
					LoadMap.timeVibrateScreen = shake;
				break;
			case 11:
				o.addnewBuff(13, time);
				if (shake > 0)
					LoadMap.timeVibrateScreen = shake;
				break;
			case 12:
				o.addnewBuff(11, time);
				if (shake > 0)
					LoadMap.timeVibrateScreen = shake;
				break;
			case 13:
				o.addnewBuff(14, time);
				if (shake > 0)
					LoadMap.timeVibrateScreen = shake;
				break;
			}
		} catch (Exception e) {
		}
	}

	public void EffWeather(Message m) {
		try {
			byte idEff = m.reader().readByte();
			// -1 stops every weather of types 0, 1, 2 and 4 at once through stop(). No further
			// fields follow.
			if (idEff == -1) {
				for (int i = 0; i < GameScreen_2.vecWeather
						.size(); i++) {
					AnimateEffect aEf = (AnimateEffect) GameScreen_2.vecWeather
							.elementAt(i);
					if (aEf.type == 0
							|| aEf.type == 2
							|| aEf.type == 1
							|| aEf.type == 4) {
						aEf.stop();
					}
				}
			} else {
				short x = m.reader().readShort();
				short time = m.reader().readShort();
				// time 0 flags only the first weather with this id.
				if (time == 0) {
					for (int i = 0; i < GameScreen_2.vecWeather
							.size(); i++) {
						AnimateEffect aEf = (AnimateEffect) GameScreen_2.vecWeather
								.elementAt(i);
						if (aEf.type == idEff) {
							aEf.isStop = true;
							break;
						}
					}
				} else {
					// Only ids 0, 1, 2 and 4 can be started. The first running one of the same id
					// is flagged to stop before the new one is added. Other ids consume x and time
					// and do nothing.
					if (idEff == 0
							|| idEff == 2
							|| idEff == 1
							|| idEff == 4) {
						for (int i = 0; i < GameScreen_2.vecWeather
								.size(); i++) {
							AnimateEffect aEf = (AnimateEffect) GameScreen_2.vecWeather
									.elementAt(i);
							if (aEf.type == idEff) {
								aEf.isStop = true;
								break;
							}
						}
						GameScreen_2.AddEffWeather((byte) idEff,true, x, time);
					}
				}
			}
		} catch (Exception e) {

		}
	}

	public void Num_Eff(Message m) {
		try {
			byte type = m.reader().readByte();
			short idEff = m.reader().readShort();
			String str = m.reader().readUTF();
			byte typeSpec = m.reader().readByte();
			// The short read as idEff is the object id. For example, y 100 and hOne 40 place the
			// number at 80.
			MainObject o = MainObject.get_Object(idEff, type);
			if (o == null || o.isRemove) {
				return;
			}
			GameScreen_2.addEffectNum(str, o.x, o.y - o.hOne / 2,
					8, typeSpec, idEff);
		} catch (Exception ex) {
		
		}
	}
}
