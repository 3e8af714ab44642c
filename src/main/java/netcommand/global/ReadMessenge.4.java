package netcommand.global;
import CLib.mVector;
import GameObjects.Item;
import GameObjects.MainInfoItem;
import GameObjects.MainItem;
import GameObjects.MainObject;
import GameScreen.GameScreen_2;
import GameScreen.TabScreenNew;
import BraviVik.MainTabNew;
import BraviVik.TabRebuildItem;
import BraviVik.TabShopNew;

import Main.GameCanvas;

import Model.AvMain;
import Model.MainTemplateItem;
import Model.T;

import net.Message;

public class ReadMessenge extends AvMain {

	public static byte SHOP_ITEM_EVENT = 100;

	public static byte SHOP_ITEM = 1;
	public static byte SHOP_HAIR = 2;
	public static byte CHEST = 3;// tap vat pham nguoi choi
	/**
	 * No initializer, so this is 0 by Java's default, and a type byte of 0 selects the potion-shop
	 * branch.
	 */
	public static byte SHOP_POTION;// tap thuoc
	public static byte REBUILD = 5;
	public static byte SHOP_ICONCLAN_FREE = 6;// tap icon miên phí
	public static byte SHOP_ICONCLAN_VIP = 7;// tap icon vip
	public static byte SHOP_POTION_CLAN = 8;
	public static byte REPLACE = 9;
	public static byte WING = 10;
	public static byte SHOP_MATERIAL = 4;
	public static byte PET_KEEPER = 11;
	public static byte TAB_HOP_NGUYEN_LIEU = 12;
	public static byte SHOP_VANTIEU = 13;
	public static byte SHOP_KHAM_NGOC = 14;
	public static byte SHOP_GHEP_NGOC = 15;
	public static byte SHOP_DUC_LO = 16;
	public static byte SHOP_OTHER_PLAYER = 17;
	public static byte SHOP_ANY_NGUYEN_LIEU = 18;
	public static byte SHOP_HOP_AN = 19;
	public static byte SHOP_NANG_CAP_MEDAL = 20;
	/**
	 * Builds the NPC shop screen from a server message: a name string, then a type byte, then a
	 * type-specific body. All fields are read positionally, so each branch must consume exactly
	 * the server's layout, in order. Any read failure aborts the whole screen through the catch
	 * below.
	 */
	public void npcInfo(Message ms) {
		try {
			String name ="", string ="";
			name = ms.reader().readUTF();
			byte type = ms.reader().readByte();
			// Reset on every message so the flag from a previous material-box tab does not carry
			// into an unrelated shop.
			TabShopNew.isTabHopNL = false;
			// A negative type is not a shop. It is passed as an object id, and the name becomes
			// that object's chat popup text, if the object exists and isn't being removed.
			if (type < 0) {
				MainObject obj = MainObject.get_Object(type, (byte) 2);
				if (obj != null && !obj.isRemove) {
					obj.strChatPopup = name;
				}
			} else {
				// This loading dialog stays up until end_Dialog, after the new screen has been
				// shown.
				GameCanvas.start_Ok_Dialog(T.danglaydulieu);
				// A negative count makes every item loop below run zero times.
				short size = ms.reader().readShort();
				mVector vectorInfoNPC = new mVector("ReadMessenge vectorInfoNPC");
				// tab type of the inventory tab
				byte invenTabType = TabShopNew.NORMAL;
				// tab type of the npc shop tab
				byte tabType = TabShopNew.NORMAL;
				boolean b = false;
				int indexTab = 8;
				if (type == SHOP_OTHER_PLAYER) {
					tabType = TabShopNew.SHOP_STORE_OTHER_PLAYER;
					for (int i = 0; i < size; i++) {
						byte _Id_Catagory = ms.reader().readByte();
						// Only categories 3, 7 and 4 consume bytes. In this layout the category 3
						// price pair is a short and a byte, unlike the long used by the other item
						// branches.
						if (_Id_Catagory == 3) {
							short id = ms.reader().readShort();
							String name3 = ms.reader().readUTF();
							byte canSell = ms.reader().readByte();
							byte canTrade = ms.reader().readByte();
							short priceItem = ms.reader().readShort();
							byte _pridePotion = ms.reader().readByte();
							short extraValue = ms.reader().readShort();
							byte _typePrice = ms.reader().readByte();
							byte lenght2 = ms.reader().readByte();
							// A negative length byte throws NegativeArraySizeException, which ends
							// the whole parse in the catch.
							MainInfoItem[] iteminfo = new MainInfoItem[lenght2];
							for (int j = 0; j < iteminfo.length; j++) {
								// Read unsigned, so param ranges over 0..255.
								int param = (int) ms.reader().readUnsignedByte();
								int value = ms.reader().readInt();
								iteminfo[j] = new MainInfoItem(param, value);
							}
							// The readByte inside this argument list is evaluated after all the
							// reads above it, so it takes the byte that follows the info pairs.
							vectorInfoNPC
									.addElement(MainItem.MainItem_Item(
											id,
											name3,
											priceItem,
											_pridePotion,
											_typePrice,
											canSell,
											3,
											iteminfo,
											canTrade,
											false,
											id,
											0,
											extraValue,
											(byte) 0,
											(byte) 0,
											0,
											ms.reader().readByte(),
											(byte) 0));
						}
						if (_Id_Catagory == 7) {
							short idmaterial = ms.reader().readShort();
							short nummaterial = ms.reader().readShort();
							byte _cansell = ms.reader().readByte();
							byte candTrade = ms.reader().readByte();
							long prizematerial = ms.reader().readLong();
							MainItem _mainItem = Item.getMaterial(idmaterial);
							// An unknown material still gets a placeholder entry, so the list
							// keeps one entry per server row. Its id is also handed to
							// put_Material.
							if (_mainItem != null) {
								vectorInfoNPC
										.addElement(MainItem
												.MainItem_Material(
														idmaterial,
														_mainItem.itemName,
														_mainItem.imageId,
														7,
														prizematerial,
														(byte) 0,
														_mainItem.content,
														_mainItem.value,
														_mainItem.typeMaterial,
														nummaterial, _cansell,
														candTrade));
							} else {
								MainItem _para = new MainItem();
								_para.Id = idmaterial;
								_para.numPotion = nummaterial;
								_para.canSell = _cansell;
								_para.canTrade = candTrade;
								_para.priceItem = prizematerial;
								_para.priceType = 0;
								_para.ItemCatagory = 7;
								Item.put_Material(idmaterial);
								vectorInfoNPC.addElement(_para);
							}
						}
						if (_Id_Catagory == 4) {
							// The id is read inside the lookup call. The count and price below are
							// read even when the template is missing, which keeps the stream
							// aligned although that entry is dropped.
							MainTemplateItem _potiontem = MainTemplateItem
									.getPotionTem(ms.reader().readShort());// id
							short numpotion = ms.reader().readShort();
							long priceItem = ms.reader().readLong();
							if (_potiontem != null) {
								vectorInfoNPC.addElement(new MainItem(
										_potiontem.ID, _potiontem.IconId,
										_potiontem.name,
										_potiontem.contentPotion,
										numpotion,
										4,
										priceItem,
										_potiontem.typePotion,
										(byte) 0,
										(byte) 0, (byte) 0));
							}
						}
					}
					// The seller id comes after the whole item list.
					TabShopNew.idSeller = ms.reader().readShort();
					b = true;
				} 
				
				else if (type == SHOP_VANTIEU) {
					tabType = TabShopNew.SHOP_VANTIEU;
					for (int i = 0; i < size; i++) {
						short id = ms.reader().readShort();
						String name3 = ms.reader().readUTF();
						byte canSell = ms.reader().readByte();
						byte canTrade = ms.reader().readByte();
						short priceItem = ms.reader().readShort();
						long pridePotion = ms.reader().readLong();
						short extraValue = ms.reader().readShort();
						byte _typePrice = ms.reader().readByte();
						byte lenght2 = ms.reader().readByte();
						MainInfoItem[] iteminfo = new MainInfoItem[lenght2];
						for (int j = 0; j < iteminfo.length; j++) {
							int param = (int) ms.reader().readUnsignedByte();
							int value = ms.reader().readInt();
							iteminfo[j] = new MainInfoItem(param, value);
						}
						// Same layout as the plain item shop, but without the per-item event text.
						vectorInfoNPC
								.addElement(MainItem.MainItem_Item(
										id,
										name3,
										priceItem,
										(byte) 0,
										_typePrice,
										canSell,
										3,
										iteminfo,
										canTrade,
										false,
										id,pridePotion,
										extraValue,
										(byte) 0,
										(byte) 0,
										0,
										ms.reader().readByte(),
										(byte) 0));
					}
				} 
				
				else if (type == SHOP_POTION) {// tap bán thuoc
					// Only ids are sent here. Quantity is fixed at 1, and price and money type
					// come from the cached template. Unknown ids are skipped with no placeholder.
					for (int i = 0; i < size; i++) {
						MainTemplateItem _potiontem = MainTemplateItem
								.getPotionTem(ms.reader().readShort());// id
						if (_potiontem != null) {
							vectorInfoNPC.addElement(new MainItem(_potiontem.ID,
									_potiontem.IconId, _potiontem.name,
									_potiontem.contentPotion,
									1,
									4,
									_potiontem.PricePoition,
									_potiontem.typePotion,
									_potiontem.moneyType,
									(byte) 0, (byte) 0));
						}
					}
				} else if (type == SHOP_ITEM || type == WING
						|| type == SHOP_ITEM_EVENT) {
					if (type == WING) {
						tabType = TabShopNew.WING;
					}
					for (int i = 0; i < size; i++) {
						short id = ms.reader().readShort();
						String name3 = ms.reader().readUTF();
						byte canSell = ms.reader().readByte();
						byte canTrade = ms.reader().readByte();
						short priceItem = ms.reader().readShort();
						long pridePotion = ms.reader().readLong();
						short extraValue = ms.reader().readShort();
						byte _typePrice = ms.reader().readByte();
						byte lenght2 = ms.reader().readByte();
						MainInfoItem[] iteminfo = new MainInfoItem[lenght2];
						for (int j = 0; j < iteminfo.length; j++) {
							int param = (int) ms.reader().readUnsignedByte();
							int value = ms.reader().readInt();
							iteminfo[j] = new MainInfoItem(param, value);
						}

						MainItem item = MainItem.MainItem_Item(
								id,
								name3,
								priceItem,
								(byte) 0,
								_typePrice,
								canSell,
								3,
								iteminfo,
								canTrade,
								false,
								id,
								pridePotion,
								extraValue,
								(byte) 0,
								(byte) 0,
								0,
								ms.reader().readByte(),
								(byte) 0);
						// An event shop carries one extra string per item, after the trailing
						// byte.
						if(type == SHOP_ITEM_EVENT){
							item.diaHoiEvent = ms.reader().readUTF();
						}
						vectorInfoNPC.addElement(item);
					}
					if(type == SHOP_ITEM_EVENT){
						// One more string follows the event list. It becomes the shop tab's
						// command name.
						string = ms.reader().readUTF();
					}
				} else if (type == SHOP_HAIR) {
					tabType = TabShopNew.TOC;
					// The hair layout differs: quantity and a long price come before canSell, and
					// there is no canTrade byte.
					for (int i = 0; i < size; i++) {
						short idTemplate = ms.reader().readShort();
						
						String ItemNamehair = ms.reader().readUTF();
						short quantity = ms.reader().readShort();
						long priceshop = ms.reader().readLong();
						
						byte canSell = ms.reader().readByte();
						byte lenght2 = ms.reader().readByte();
						MainInfoItem[] iteminfo = new MainInfoItem[lenght2];
						for (int j = 0; j < iteminfo.length; j++) {
							int param = (int) ms.reader().readUnsignedByte();
							int value = ms.reader().readInt();
							iteminfo[j] = new MainInfoItem(param, value);
						}
						vectorInfoNPC.addElement(MainItem.MainItem_Toc(
								idTemplate, ItemNamehair, quantity,
								(byte) 0, 6, iteminfo, false, idTemplate,
								priceshop, canSell, (byte) 0, (byte) 0));
					}
					
				}else if (type == ReadMessenge.SHOP_MATERIAL) {
					// Only ids are sent. Details come from the cached material, with quantity
					// fixed at 1. Unknown ids become bare placeholders carrying just the id and
					// category 7.
					for (int i = 0; i < size; i++) {
						short id = ms.reader().readShort();
						MainItem item = Item.getMaterial(id);
						if (item != null) {
							vectorInfoNPC.addElement(MainItem
									.MainItem_Material(
											id,
											item.itemName,
											item.imageId,
											7,
											item.priceItem,
											item.priceType,
											item.content,
											(short) item.value,
											item.typeMaterial,
											(short) 1,
											item.canSell,
											item.canTrade));
						}else {
							item = new MainItem();
							item.Id = id;
							item.ItemCatagory = 7;
							vectorInfoNPC.addElement(item);
						}
						
					}
					
				}else if (type == CHEST) {
					invenTabType = TabShopNew.INVEN_AND_CHEST;
					// An empty chest triggers a chest update request. The tab still opens with the
					// empty vector.
					if (MainItem.VecChestPlayer.size() == 0) {
						GlobalService.gI().Update_Char_Chest((byte) -1, (short) 0, (byte) 0, (short) 0);
					}
					// This is the shared chest vector itself, not a copy, so later changes to
					// VecChestPlayer show up in this tab.
					vectorInfoNPC = MainItem.VecChestPlayer;
					indexTab = 9;
				} else if (type == PET_KEEPER) {
					invenTabType = TabShopNew.INVEN_AND_PET_KEEPER;
					tabType = TabShopNew.INVEN_AND_PET_KEEPER;
					indexTab = 13;
				} else if (type == TAB_HOP_NGUYEN_LIEU) {
					invenTabType = TabShopNew.INVEN_AND_REBUILD;
					TabShopNew.isTabHopNL = true;
					indexTab = 10;
				} else if (type == REBUILD) {
					invenTabType = TabShopNew.INVEN_AND_REBUILD;
					indexTab = 10;
				} else if (type == SHOP_GHEP_NGOC) {
					invenTabType = TabShopNew.SHOP_GHEP_NGOC;
				} else if (type == SHOP_DUC_LO) {
					invenTabType = TabShopNew.SHOP_DUC_LO;
				} else if (type == SHOP_KHAM_NGOC) {
					invenTabType = TabShopNew.SHOP_KHAM_NGOC;
				} else if (type == SHOP_HOP_AN) {
					invenTabType = TabShopNew.SHOP_HOP_AN;
				} else if (type == SHOP_NANG_CAP_MEDAL) {
					invenTabType = TabShopNew.SHOP_NANG_CAP_MEDEL;
				} else if (type == SHOP_ANY_NGUYEN_LIEU) {
					invenTabType = TabShopNew.SHOP_ANY_NGUYEN_LIEU;
				} else if (type == SHOP_ICONCLAN_FREE
						|| type == SHOP_ICONCLAN_VIP) {
					tabType = TabShopNew.SHOP_BANG;
					for (int i = 0; i < size; i++) {
						// VIP icons cost TabShopNew.PriceIconClan. Free icons cost 0.
						MainItem item = new MainItem(ms.reader().readShort(),
								type == ReadMessenge.SHOP_ICONCLAN_VIP ? TabShopNew.PriceIconClan
										: 0);
						vectorInfoNPC.addElement(item);
					}
				} else if (type == SHOP_POTION_CLAN) {
					for (int i = 0; i < size; i++) {
						MainTemplateItem potion = MainTemplateItem.getPotionTem(ms.reader().readShort());
						if (potion != null) {
							vectorInfoNPC.addElement(new MainItem(potion.ID,
									potion.IconId, potion.name,
									potion.contentPotion, 1,
									4,
									potion.PricePoition, potion.typePotion,
									potion.moneyType, (byte) 0, (byte) 0));
						}
					}
				} else if (type == REPLACE) {
					invenTabType = TabShopNew.INVEN_AND_REPLACE;
				}
				mVector vec11 = new mVector("ReadMessenge vec11");
				// Clan icon and clan potion shops get no inventory tab. That is why they select
				// tab 0 below, while every other shop selects tab 1, the NPC tab after the
				// inventory.
				if (type != SHOP_ICONCLAN_FREE && type != SHOP_ICONCLAN_VIP
						&& type != SHOP_POTION_CLAN) {
					TabShopNew shopNew = new TabShopNew(
							MainItem.VecInvetoryPlayer, (byte) 0,
							T.tabhanhtrang, -1, invenTabType);
					// Marks the inventory tab as trading with another player only for
					// SHOP_OTHER_PLAYER.
					shopNew.isShop_Other_Player = b;
					vec11.addElement(shopNew);
				}
				MainTabNew shopNpc;
				if (type == REBUILD || type == TAB_HOP_NGUYEN_LIEU) {
					shopNpc = new TabRebuildItem(
							name,
							TabRebuildItem.TYPE_REBUILD);
					((TabRebuildItem) shopNpc).isTabHopNguyenLieu = type == TAB_HOP_NGUYEN_LIEU;
					if (type == TAB_HOP_NGUYEN_LIEU) {
						TabShopNew.isTabHopNL = true;
					}
					TabRebuildItem.itemRe = null;
					TabRebuildItem.itemPlus = null;
					TabRebuildItem.itemFree = null;
					// Caches how many of each rebuild material the player holds. The count is 0
					// when the material template is unknown or the item is not in the inventory.
					for (int i = 0; i < TabRebuildItem.idMaterial.length; i++) {
						MainItem item = Item
								.getMaterial(TabRebuildItem.idMaterial[i]);
						Item itemIn = null;
						if (item != null) {
							itemIn = Item.getItemInventory(
									item.ItemCatagory, (short) item.Id);
						}
						TabRebuildItem.numMaterialInven[i] = itemIn != null ? itemIn.numPotion
								: 0;
					}
				}  else if (type == SHOP_KHAM_NGOC) {
					shopNpc = new TabRebuildItem(
							name,
							TabRebuildItem.TYPE_KHAM_NGOC);
					TabRebuildItem.vecGem.removeAllElements();
					TabRebuildItem.itemRe = null;
					TabRebuildItem.itemPlus = null;
					TabRebuildItem.itemFree = null;
					for (int i = 0; i < TabRebuildItem.idMaterial.length; i++) {
						MainItem item = Item
								.getMaterial(TabRebuildItem.idMaterial[i]);
						Item itemIn = null;
						if (item != null) {
							itemIn = Item.getItemInventory(
									item.ItemCatagory, (short) item.Id);
						}
						TabRebuildItem.numMaterialInven[i] = itemIn != null ? itemIn.numPotion
								: 0;
					}
				} else if (type == SHOP_DUC_LO) {
					shopNpc = new TabRebuildItem(
							name,
							TabRebuildItem.TYPE_DUC_LO);
					TabRebuildItem.vecGem.removeAllElements();
					TabRebuildItem.itemRe = null;
					TabRebuildItem.itemPlus = null;
					TabRebuildItem.itemFree = null;
					for (int i = 0; i < TabRebuildItem.idMaterial.length; i++) {
						MainItem item = Item
								.getMaterial(TabRebuildItem.idMaterial[i]);
						Item itemIn = null;
						if (item != null) {
							itemIn = Item.getItemInventory(
									item.ItemCatagory, (short) item.Id);
						}
						TabRebuildItem.numMaterialInven[i] = itemIn != null ? itemIn.numPotion
								: 0;
					}
				} else if (type == SHOP_HOP_AN) {
					shopNpc = new TabRebuildItem(
							name,
							TabRebuildItem.TYPE_ANY);
					((TabRebuildItem) shopNpc).isCreate_medal = true;
					TabRebuildItem.vecGem.removeAllElements();
					TabRebuildItem.itemRe = null;
					TabRebuildItem.itemPlus = null;
					TabRebuildItem.itemFree = null;
					for (int i = 0; i < TabRebuildItem.idMaterial.length; i++) {
						MainItem item = Item
								.getMaterial(TabRebuildItem.idMaterial[i]);
						Item itemIn = null;
						if (item != null) {
							itemIn = Item.getItemInventory(
									item.ItemCatagory, (short) item.Id);
						}
						TabRebuildItem.numMaterialInven[i] = itemIn != null ? itemIn.numPotion
								: 0;
					}
					// Gem slot list for the box tab. An id of -1 is an empty slot. numColor and
					// numofGem are indexed by slot, while vecGem holds only the filled slots, in
					// order. Both arrays must be at least lentharr long.
					int lentharr = ms.reader().readByte();
					TabRebuildItem.vecGem.removeAllElements();
					for (int i = 0; i < lentharr; i++) {
						short idmaterial = ms.reader().readShort();
						short quantity = ms.reader().readShort();

						if (idmaterial != -1) {
							TabRebuildItem.numColor[i] = getColorNum(idmaterial, quantity);
							TabRebuildItem.numofGem[i] = getInfoNum(idmaterial, quantity);
							MainItem item = Item.getMaterial(idmaterial);
							if (item != null) {
								// An unknown material is still added as a placeholder, so vecGem
								// keeps one entry per filled slot.
								TabRebuildItem.vecGem.addElement(item);
							}
							if (item == null) {
								item = new MainItem();
								item.Id = idmaterial;
								item.ItemCatagory = 7;
								TabRebuildItem.vecGem
										.addElement(item);
							}
						}
					}
				} else if (type == SHOP_NANG_CAP_MEDAL) {
					shopNpc = new TabRebuildItem(
							name,
							TabRebuildItem.TYPE_ANY);
					((TabRebuildItem) shopNpc).isUPgradeMedal = true;
					TabRebuildItem.vecGem.removeAllElements();
					TabRebuildItem.itemRe = null;
					TabRebuildItem.itemPlus = null;
					TabRebuildItem.itemFree = null;
					for (int i = 0; i < TabRebuildItem.idMaterial.length; i++) {
						MainItem item = Item
								.getMaterial(TabRebuildItem.idMaterial[i]);
						Item itemIn = null;
						if (item != null) {
							itemIn = Item.getItemInventory(
									item.ItemCatagory, (short) item.Id);
						}
						TabRebuildItem.numMaterialInven[i] = itemIn != null ? itemIn.numPotion
								: 0;
					}
				} else if (type == SHOP_ANY_NGUYEN_LIEU) {
					shopNpc = new TabRebuildItem(
							name,
							TabRebuildItem.TYPE_ANY);
					TabRebuildItem.vecGem.removeAllElements();
					TabRebuildItem.itemRe = null;
					TabRebuildItem.itemPlus = null;
					TabRebuildItem.itemFree = null;
					for (int i = 0; i < TabRebuildItem.idMaterial.length; i++) {
						MainItem item = Item
								.getMaterial(TabRebuildItem.idMaterial[i]);
						Item itemIn = null;
						if (item != null) {
							itemIn = Item.getItemInventory(
									item.ItemCatagory, (short) item.Id);
						}
						TabRebuildItem.numMaterialInven[i] = itemIn != null ? itemIn.numPotion
								: 0;
					}
				} else if (type == SHOP_GHEP_NGOC) {
					shopNpc = new TabRebuildItem(
							name,
							TabRebuildItem.TYPE_GHEP_NGOC);
					TabRebuildItem.vecGem.removeAllElements();
					TabRebuildItem.itemRe = null;
					TabRebuildItem.itemPlus = null;
					TabRebuildItem.itemFree = null;
					for (int i = 0; i < TabRebuildItem.idMaterial.length; i++) {
						MainItem item = Item
								.getMaterial(TabRebuildItem.idMaterial[i]);
						Item itemIn = null;
						if (item != null) {
							itemIn = Item.getItemInventory(
									item.ItemCatagory, (short) item.Id);
						}
						TabRebuildItem.numMaterialInven[i] = itemIn != null ? itemIn.numPotion
								: 0;
					}
				} else if (type == REPLACE) {
					shopNpc = new TabRebuildItem(
							name,
							TabRebuildItem.TYPE_REPLACE_PLUS);
					TabRebuildItem.itemRe = null;
					TabRebuildItem.itemPlus = null;
					TabRebuildItem.itemFree = null;
				} else {
					// Every type without a rebuild-style tab ends here, including the chest, pet
					// keeper and clan shops, using the tab index and tab type chosen above.
					shopNpc = new TabShopNew(vectorInfoNPC, (byte) indexTab,
							name, type, tabType);
					if(type == ReadMessenge.SHOP_ITEM_EVENT){
						((TabShopNew)shopNpc).setNameCmd(string);
					}
				}
				vec11.addElement(shopNpc);
				GameCanvas.shopNpc = new TabScreenNew();
				if (type == SHOP_ICONCLAN_FREE || type == SHOP_ICONCLAN_VIP
						|| type == SHOP_POTION_CLAN) {
					GameCanvas.shopNpc.selectTab = 0;
				} else {
					GameCanvas.shopNpc.selectTab = 1;
				}
				// Order in vec11 matters: the inventory tab, when present, is tab 0, and the NPC
				// tab follows.
				GameCanvas.shopNpc.addMoreTab(vec11);
				GameCanvas.shopNpc.Show(GameScreen_2.gI());
				GameCanvas.end_Dialog();
				// Only these three tabs are initialised, and only after the screen is shown.
				if (type == REBUILD || type == REPLACE || type == TAB_HOP_NGUYEN_LIEU) {
					shopNpc.init();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	
}
