package netcommand.global;

import CLib.mSystem;
import CLib.mVector;
import GameObjects.Item;
import GameObjects.MainInfoItem;
import GameObjects.MainItem;
import GameObjects.MainObject;
import GameObjects.Pet;
import GameObjects.PetItem;
import GameObjects.Player;
import GameScreen.GameScreen_2;
import BraviVik.MainDialog;
import BraviVik.MainTabNew;
import BraviVik.MsgDialog;
import BraviVik.TabRebuildItem;
import BraviVik.TabShopNew;
import BraviVik.iCommand;

import Main.GameCanvas;

import Model.AvMain;
import Model.MainTemplateItem;
import Model.Menu2;
import Model.T;

import net.Message;

public class ReadMessenge extends AvMain {
    short idDialog;
    byte typeDialog;

    /**
     * typeUpdate 0 reloads one view of the pet container, 1 adds or replaces one entry, and 2
     * removes one. Any exception is swallowed, so a broken message can leave the container half
     * updated.
     */
    public void UpdatePetContainer(Message ms) {
        try {
            // The first byte is unused but must still be read so typeUpdate and typeView come from
            // the right offsets.
            ms.reader().readByte();
            byte typeUpdate = ms.reader().readByte();
            byte typeView = ms.reader().readByte();
            mVector container = Item.VecPetContainer;
            if (typeUpdate == 0) {
                MainTemplateItem.removeUpdateItemVec(typeView, container);
                int len;
                if (typeView == 3) {
                    // The slot byte is skipped. len is a signed byte, so a count above 127 reads
                    // as negative and the loop adds nothing.
                    ms.reader().readByte();
                    len = ms.reader().readByte();
                    for (int i = 0; i < len; i++) {
                        container.addElement(this.createItemFromMessage(ms));
                    }

                } else if (typeView == 9) {
                    ms.reader().readByte();
                    len = ms.reader().readByte();
                    for (int i = 0; i < len; i++) {
                        container.addElement(this.createPetItemFromMessage(ms));
                    }
                    if (GameScreen_2.isInPetArea) {
                        // Spawns a Pet only for entries that have no on-screen object of type 9
                        // yet. Pets already shown are left alone, so a repeated full refresh does
                        // not add them twice.
                        for (int i = 0; i < Item.VecPetContainer.size(); ++i) {
                            PetItem item = (PetItem) container.elementAt(i);
                            Pet pet = (Pet) MainObject.get_Object(item.Id, (byte) 9);
                            // The dialog check comes before the continue below. It therefore runs
                            // for pets already on screen too, pointing an open type 14 dialog
                            // (with isInven_Equip 0) at the fresh PetItem with the same Id.
                            if (GameCanvas.subDialog != null && ((MainDialog) GameCanvas.subDialog).type == 14 && MsgDialog.isInven_Equip == 0) {
                                mSystem.outz(" Id item pet in MsgDialog = " + MsgDialog.pet.Id);
                                if (MsgDialog.pet.Id == item.Id) {
                                    MsgDialog.pet = item;
                                }
                            }
                            if (pet != null) {
                                continue;
                            }
                            pet = Pet.createPet((short) item.type, item.Id, item.nFrameImgPet, item.petImageId);
                            GameScreen_2.addPlayer(pet);
                        }
                    }
                }

            } else if (typeUpdate == 1) {
                int typeItem;
                PetItem t;
                Item item;
                if (typeView == 3) {
                    typeItem = ms.reader().readByte();
                    MainItem item3 = this.createItemFromMessage(ms);
                    // An existing entry is replaced at its own index, so the list keeps its order.
                    // Only unknown items are appended.
                    item = Item.getItemVec((byte) typeItem, (short) item3.Id, container);
                    if (item == null) {
                        container.addElement(item3);
                    } else {
                        container.setElementAt(item3, container.indexOf(item));
                    }
                } else if (typeView == 9) {
                    typeItem = ms.reader().readByte();
                    t = this.createPetItemFromMessage(ms);
                    item = Item.getItemVec((byte) typeItem, (short) t.Id, container);
                    if (item == null) {
                        container.addElement(t);
                    } else {
                        container.setElementAt(t, container.indexOf(item));
                    }
                    if (GameScreen_2.isInPetArea) {
                        // On a single-item update inside the pet area, a Pet is created and added
                        // without looking up an existing one.
                        Pet pet = Pet.createPet((short) t.type, t.Id, t.nFrameImgPet, t.petImageId);
                        GameScreen_2.addPlayer(pet);
                    }
                }
            } else if (typeUpdate == 2) {
                int typeItem = ms.reader().readByte();
                int idItem = ms.reader().readShort();
                Item item = Item.getItemVec((byte) typeItem, (short) idItem, container);
                if (item != null) {
                    container.removeElement(item);
                }

                // Casting null gives null, so when no item was found the pet removal is skipped.
                PetItem petItem = (PetItem) item;
                if (petItem != null && petItem.type >= 0) {
                    Pet pet = (Pet) MainObject.get_Item_Object(petItem.Id, 9);
                    if (pet != null) {
                        GameScreen_2.Vecplayers.removeElement(pet);
                    }
                }
            }

        } catch (Exception e) {
        }
    }

    /**
     * Closes the current dialog and keeps the dialog id and type on this instance. The Ok (1) and
     * cancel (0) commands take this object as their target.
     */
    public void Dialog_server(Message ms) {
        try {
            GameCanvas.end_Dialog();
            idDialog = ms.reader().readShort();
            typeDialog = ms.reader().readByte();
            String content = ms.reader().readUTF();
            mVector vOp = new mVector("ReadMessenge vec4");
            vOp.addElement(new iCommand("Ok", 2, 1, this));
            vOp.addElement(new iCommand(T.cancel, 2, 0, this));
            GameCanvas.start_Select_Dialog(content, vOp);
        } catch (Exception e) {
            return;
        }
    }

    /**
     * Applies one inventory or chest change to vec. typeView picks the header layout (0 inventory,
     * 9 chest). typeUpdate 0 reloads a category, 1 adds or replaces one entry, and 2 removes one.
     */
    public void update_InVen_Or_Chest(Message ms, mVector vec, byte typeView) {
        try {
            mSystem.outz("<<<<<<<<< update inventory >>>>>>>>>>>>");
            // isload stays false while the list is being rebuilt.
            MainTemplateItem.isload = false;
            if (typeView == 9) {
                // The chest view carries its size byte before the update type.
                Player.maxChest = ms.reader().readByte();
            }

            int typeUpdate = ms.reader().readByte();
            int type = ms.reader().readByte();
            if (typeView == 0) {
                // Only the inventory view carries coin (long) and gold (int) ahead of the items.
                long coin = ms.reader().readLong();
                int gold = ms.reader().readInt();
                GameScreen_2.player.coin = coin;
                GameScreen_2.player.gold = gold;
            }

            if (typeUpdate == 0) {
                // A full load first clears the entries of this category, so the following items
                // replace the list instead of adding to it.
                MainTemplateItem.removeUpdateItemVec((byte) type, vec);
                if (type == 4) {
                    // The slot byte is used as the category of every potion in this batch.
                    byte slot = ms.reader().readByte();
                    int len = ms.reader().readByte();

                    for (int i = 0; i < len; ++i) {
                        short id = ms.reader().readShort();
                        short num = ms.reader().readShort();
                        byte canSell = ms.reader().readByte();
                        byte canTrade = ms.reader().readByte();
                        // Potion templates are keyed by the decimal text of the id, so id 12 looks
                        // up "12". A missing template throws here. The whole update then stops,
                        // but potions already added stay in the list.
                        MainTemplateItem itemTem = (MainTemplateItem) MainTemplateItem.hashPotionTem.get("" + id);
                        mSystem.outz("content=" + itemTem.contentPotion);
                        MainItem itemPotion = new MainItem(id, itemTem.IconId, itemTem.name, itemTem.contentPotion, num, slot, itemTem.PricePoition, itemTem.typePotion, itemTem.moneyType, canSell, canTrade);
                        vec.addElement(itemPotion);
                    }

                    if (typeView == 0) {
                        // Both hotkey sets are refreshed after the potion list changes, but only
                        // for the inventory view.
                        MainItem.setAddHotKey((byte) 1, false);
                        MainItem.setAddHotKey((byte) 0, false);
                    }
                } else if (type == 3) {
                    byte slot = ms.reader().readByte();
                    int len = ms.reader().readByte();
                    mSystem.outz("size item=" + len);

                    for (int i = 0; i < len; ++i) {
                        String name = ms.reader().readUTF();
                        byte isLock = ms.reader().readByte();
                        short id = ms.reader().readShort();
                        byte canTrade = ms.reader().readByte();
                        short value = ms.reader().readShort();
                        byte tier = ms.reader().readByte();
                        short star = ms.reader().readShort();
                        byte color = ms.reader().readByte();
                        byte hethong = ms.reader().readByte();
                        byte type_only = ms.reader().readByte();
                        byte size = ms.reader().readByte();
                        // size is a signed byte. A value above 127 becomes negative, the array
                        // allocation throws, and the update ends in the catch.
                        MainInfoItem[] mInfo = new MainInfoItem[size];

                        for (int j = 0; j < size; ++j) {
                            // idInfo is unsigned (0 to 255) while its value is a full int.
                            int idInfo = ms.reader().readUnsignedByte();
                            int value_id = ms.reader().readInt();
                            mInfo[j] = new MainInfoItem(idInfo, value_id);
                        }

                        int priceItem = ms.reader().readInt();
                        byte priceType = ms.reader().readByte();
                        // The limit fields are sent only when tpGH is 1. Otherwise idGioihan stays
                        // -1 and "-1" parses to -1L. A received string that is not a decimal long
                        // throws inside Long.parseLong and aborts the rest of the update.
                        int idGioihan = -1;
                        String gioihan = "-1";
                        int tpGH = ms.reader().readByte();
                        if (tpGH == 1) {
                            idGioihan = ms.reader().readInt();
                            gioihan = ms.reader().readUTF();
                        }
                        byte isCanSellNotCanTrade = ms.reader().readByte();
                        MainItem item = new MainItem(id, name, value, tier, color, isLock, slot, mInfo, canTrade, false, (short) -1, 0L, star, hethong, type_only, priceItem, (byte) 0, priceType, idGioihan, Long.parseLong(gioihan));
                        item.setCanShell_notCanTrade(isCanSellNotCanTrade);
                        vec.addElement(item);
                    }
                } else if (type == 5) {
                    ms.reader().readByte();
                    int len = ms.reader().readByte();
                    mSystem.outz("size item quest=" + len);

                    for (int i = 0; i < len; ++i) {
                        short id = ms.reader().readShort();
                        String name = ms.reader().readUTF();
                        short value = ms.reader().readShort();
                        String des = T.questitem;
                        byte canSellNotCanTrade = ms.reader().readByte();
                        byte canTrade = ms.reader().readByte();
                        vec.addElement(new MainItem(id, name, value, des, canSellNotCanTrade, canTrade));
                    }
                } else if (type == 7) {
                    ms.reader().readByte();
                    int len = ms.reader().readByte();
                    mSystem.outz("size material=" + len);

                    for (int i = 0; i < len; ++i) {
                        short idMaterial = ms.reader().readShort();
                        short value = ms.reader().readShort();
                        byte isCanSellNotCanTrade1 = ms.reader().readByte();
                        byte canTrade = ms.reader().readByte();
                        // An unknown material still gets a placeholder with its Id, count, flags
                        // and category 7. Its id is also handed to Item.put_Material.
                        MainItem MItem = Item.getMaterial(idMaterial);
                        if (MItem != null) {
                            vec.addElement(MainItem.MainItem_Material(idMaterial, MItem.itemName, MItem.imageId, 7, MItem.priceItem, MItem.priceType, MItem.content, MItem.value, MItem.typeMaterial, value, isCanSellNotCanTrade1, canTrade));
                        } else {
                            MItem = new MainItem();
                            MItem.Id = idMaterial;
                            MItem.numPotion = value;
                            MItem.canSell = isCanSellNotCanTrade1;
                            MItem.canTrade = canTrade;
                            MItem.ItemCatagory = 7;
                            Item.put_Material(idMaterial);
                            vec.addElement(MItem);
                        }
                    }
                }

                // Every inventory category except 3 marks the inventory for sorting.
                if (typeView == 0 && type != 3) {
                    TabShopNew.isSortInven = true;
                }
            } else if (typeUpdate == 1) {
                if (type == 4) {
                    byte slot = ms.reader().readByte();
                    short id = ms.reader().readShort();
                    short num = ms.reader().readShort();
                    byte isCanSellNotCanTrade2 = ms.reader().readByte();
                    byte canTrade = ms.reader().readByte();
                    // A known potion keeps its object and only gets new count and trade flags. An
                    // unknown one is built from its template the same way as in a full load.
                    Item itemPotion1 = Item.getItemVec(slot, id, vec);
                    if (itemPotion1 != null) {
                        itemPotion1.numPotion = num;
                        itemPotion1.canSell = isCanSellNotCanTrade2;
                        itemPotion1.canTrade = canTrade;
                    } else {
                        MainTemplateItem itemTem1 = (MainTemplateItem) MainTemplateItem.hashPotionTem.get("" + id);
                        MainItem itemPotion2 = new MainItem(id, itemTem1.IconId, itemTem1.name, itemTem1.contentPotion, num, slot, itemTem1.PricePoition, itemTem1.typePotion, itemTem1.moneyType, isCanSellNotCanTrade2, canTrade);
                        vec.addElement(itemPotion2);
                    }

                    if (typeView == 0) {
                        MainItem.setAddHotKey((byte) 1, false);
                        MainItem.setAddHotKey((byte) 0, false);
                        // The help step can advance here and again in the Step 1 / Next 5 check
                        // after the category branches, since both run for a potion update in the
                        // inventory.
                        if (GameScreen_2.help.setStep_Next(1, 5)) {
                            ++GameScreen_2.help.Next;
                            GameScreen_2.help.setNext();
                        }
                    }

                } else if (type == 3) {
                    byte slot = ms.reader().readByte();
                    String name = ms.reader().readUTF();
                    byte isLock = ms.reader().readByte();
                    short id = ms.reader().readShort();
                    // The lookup reads nothing from the message, so doing it before the remaining
                    // fields does not shift the stream.
                    Item oldItem = Item.getItemVec(slot, id, vec);
                    byte canTrade = ms.reader().readByte();
                    short value = ms.reader().readShort();
                    byte tier = ms.reader().readByte();
                    short star = ms.reader().readShort();
                    byte color = ms.reader().readByte();
                    byte hethong = ms.reader().readByte();
                    byte type_only = ms.reader().readByte();
                    byte size = ms.reader().readByte();
                    MainInfoItem[] mInfo = new MainInfoItem[size];

                    for (int j = 0; j < size; ++j) {
                        int idInfo = ms.reader().readUnsignedByte();
                        int value_id = ms.reader().readInt();
                        mInfo[j] = new MainInfoItem(idInfo, value_id);
                    }

                    int priceItem = ms.reader().readInt();
                    byte priceType = ms.reader().readByte();
                    int tpGH = ms.reader().readByte();
                    int idGioihan = -1;
                    String gioihan = "-1";
                    if (tpGH == 1) {
                        idGioihan = ms.reader().readInt();
                        gioihan = ms.reader().readUTF();
                    }
                    byte CanSellNotCanTrade = ms.reader().readByte();
                    MainItem mainItem = MainItem.MainItem_Item(id, name, value, tier, color, isLock, slot, mInfo, canTrade, false, (short) -1, 0L, star, hethong, type_only, priceItem, (byte) 0, priceType, idGioihan, Long.parseLong(gioihan));
                    mainItem.setCanShell_notCanTrade(CanSellNotCanTrade);
                    if (oldItem == null) {
                        vec.addElement(mainItem);
                    } else {
                        // Replacing at the old index keeps the item's position in the list.
                        vec.setElementAt(mainItem, vec.indexOf(oldItem));
                    }

                } else if (type == 9) {
                    byte slot = ms.reader().readByte();
                    PetItem petItem = this.createPetItemFromMessage(ms);
                    // Pets are matched by slot and Id. A match is replaced in place, otherwise the
                    // pet is appended.
                    Item existingPet = Item.getItemVec(slot, (short) petItem.Id, vec);
                    if (existingPet == null) {
                        vec.addElement(petItem);
                    } else {
                        mSystem.outz("replace pet");
                        vec.setElementAt(petItem, vec.indexOf(existingPet));
                    }
                } else if (type == 5) {
                    byte slot = ms.reader().readByte();
                    short idQuest = ms.reader().readShort();
                    String name = ms.reader().readUTF();
                    short value = ms.reader().readShort();
                    String des = T.questitem;
                    byte canSellNotCanTrade = ms.reader().readByte();
                    byte canTrade = ms.reader().readByte();
                    Item itemQuest = Item.getItemVec(slot, idQuest, vec);
                    if (itemQuest == null) {
                        vec.addElement(new MainItem(idQuest, name, value, des, canSellNotCanTrade, canTrade));
                    } else {
                        itemQuest.numPotion = value;
                        itemQuest.canSell = canSellNotCanTrade;
                        itemQuest.canTrade = canTrade;
                    }
                } else if (type == 7) {
                    byte slot = ms.reader().readByte();
                    short idMaterial = ms.reader().readShort();
                    short value = ms.reader().readShort();
                    byte canSellNotCanTrade1 = ms.reader().readByte();
                    byte canTrade = ms.reader().readByte();
                    Item oldMaterial = Item.getItemVec(slot, idMaterial, vec);
                    if (oldMaterial != null) {
                        oldMaterial.numPotion = value;
                        oldMaterial.canSell = canSellNotCanTrade1;
                        oldMaterial.canTrade = canTrade;
                    } else {
                        MainItem MItem = Item.getMaterial(idMaterial);
                        if (MItem != null) {
                            vec.addElement(MainItem.MainItem_Material(idMaterial, MItem.itemName, MItem.imageId, 7, MItem.priceItem, MItem.priceType, MItem.content, MItem.canTrade, MItem.typeMaterial, value, canSellNotCanTrade1, canTrade));
                        } else {
                            MItem = new MainItem();
                            MItem.Id = idMaterial;
                            MItem.numPotion = value;
                            MItem.canSell = canSellNotCanTrade1;
                            MItem.canTrade = canTrade;
                            MItem.ItemCatagory = 7;
                            Item.put_Material(idMaterial);
                            vec.addElement(MItem);
                        }
                    }

                    // Each slot of numMaterialInven lines up with the same index in idMaterial. A
                    // missing template or inventory entry counts as 0.
                    if (typeView == 0) {
                        // refresh how many of each rebuild material the inventory holds
                        for (int j = 0; j < TabRebuildItem.idMaterial.length; j++) {
                            MainItem material = Item.getMaterial(TabRebuildItem.idMaterial[j]);
                            int numberInven = 0;
                            if (material != null) {
                                Item itemInven_On = Item.getItemInventory(material.ItemCatagory, (short) material.Id);
                                if (itemInven_On != null) {
                                    numberInven = itemInven_On.numPotion;
                                }
                            }
                            TabRebuildItem.numMaterialInven[j] = numberInven;
                        }
                    }
                }

                if (typeView == 0) {
                    if (GameScreen_2.help.Step == 1 && GameScreen_2.help.Next == 5) {
                        ++GameScreen_2.help.Next;
                        GameScreen_2.help.setNext();
                    }

                    if (type != 3) {
                        TabShopNew.isSortInven = true;
                    }
                }
            } else if (typeUpdate == 2) {
                // Removal uses the category byte sent here, not the type read in the header.
                int view = ms.reader().readByte();
                int id = ms.reader().readShort();
                Item itemDel = Item.getItemVec((byte) view, (short) id, vec);
                if (itemDel != null) {
                    vec.removeElement(itemDel);
                }
                if (typeView == 0) {
                    if (type == 4) {
                        MainItem.setAddHotKey((byte) 1, false);
                        MainItem.setAddHotKey((byte) 0, false);
                    } else if (type == 7 && typeView == 0) {
                        // refresh how many of each rebuild material the inventory holds
                        for (int j = 0; j < TabRebuildItem.idMaterial.length; j++) {
                            MainItem material = Item.getMaterial(TabRebuildItem.idMaterial[j]);
                            int numberInven = 0;
                            if (material != null) {
                                Item itemInven_On = Item.getItemInventory(material.ItemCatagory, (short) material.Id);
                                if (itemInven_On != null) {
                                    numberInven = itemInven_On.numPotion;
                                }
                            }
                            TabRebuildItem.numMaterialInven[j] = numberInven;
                        }
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // This runs after the catch, so isload is set back to true and timePaintInfo reset even
        // when reading failed partway.
        MainTemplateItem.isload = true;
        MainTabNew.timePaintInfo = 0;
    }

    /**
     * isAction 0 and 1 set or clear the item or luck entry, 2 and 5 start the result effect, 3
     * shows an error, 4 loads a combine recipe, and 6 clears the item.
     */
    public void Rebuild_Item(Message ms) {
        try {
            byte isAction = ms.reader().readByte();
            if (isAction == 0) {//tra ve item nang cap
                short num = ms.reader().readShort();
                byte ItemCatagory = ms.reader().readByte();
                // Only category 3 sets the item to rebuild. Any other category just sets isLucky.
                if (ItemCatagory == 3) {
                    Item itNangcap = Item.getItemInventory(ItemCatagory, num);

                    // The item is swapped only while no effect is running (isBeginEff 0).
                    if (itNangcap != null && TabRebuildItem.isBeginEff == 0) {
                        TabRebuildItem.itemRe = MainItem.MainItem_Item(num, itNangcap.itemNameExcludeLv, itNangcap.imageId, itNangcap.tier, itNangcap.colorNameItem, itNangcap.classcharItem, ItemCatagory, itNangcap.mInfo, itNangcap.type_Only_Item, false, itNangcap.IdTem, itNangcap.priceItem, (short) itNangcap.LvItem, itNangcap.canSell, itNangcap.canTrade, 0, (byte) 0, (byte) 0);

                    }

                } else {
                    TabRebuildItem.isLucky = true;
                }

                // The UTF string is read in both branches to keep the stream aligned. With no
                // effect running, tilemayman and tilemaymanafter get the same text. While an
                // effect runs, only tilemaymanafter changes.
                if (TabRebuildItem.isBeginEff == 0) {
                    TabRebuildItem.tilemayman = ms.reader().readUTF();
                    TabRebuildItem.tilemaymanafter = TabRebuildItem.tilemayman;
                } else {
                    TabRebuildItem.tilemaymanafter = ms.reader().readUTF();
                }

            } else if (isAction == 1) {
                byte type = ms.reader().readByte();
                if (type == 3) {
                    TabRebuildItem.itemRe = null;
                } else {
                    TabRebuildItem.isLucky = false;
                }

                if (TabRebuildItem.isBeginEff == 0) {
                    TabRebuildItem.tilemayman = ms.reader().readUTF();
                    TabRebuildItem.tilemaymanafter = TabRebuildItem.tilemayman;
                } else {
                    TabRebuildItem.tilemaymanafter = ms.reader().readUTF();

                }
            } else if (isAction == 2) {//tra ve ket qua sau khi nang cap
                GameCanvas.end_Dialog();
                // isBeginEff 1 marks the effect as started, and isNextRebuild holds the result
                // byte sent by the server.
                TabRebuildItem.isBeginEff = 1;
                TabRebuildItem.isNextRebuild = ms.reader().readByte();
                TabRebuildItem.contentShow = ms.reader().readUTF();
                mSystem.outloi("thanh cong hay that bai=" + TabRebuildItem.isNextRebuild);
            } else if (isAction == 3) {
                GameCanvas.end_Dialog();
                String contentError = ms.reader().readUTF();
                // The error text is shown through the menu of the last NPC.
                GameCanvas.menu2.startAt_NPC(null, contentError, Menu2.IdNPCLast, (byte) 2, false, 0);
            } else if (isAction == 4) {
                short idItem = ms.reader().readShort();
                short idNguyenLieu = ms.reader().readShort();
                String dataHop = ms.reader().readUTF();
                byte ItemCatagory = ms.reader().readByte();
                Item item = Item.getItemInventory(ItemCatagory, idItem);
                // If the item is not in the inventory, nothing changes and the rest of the message
                // is left unread.
                if (item == null) {
                    return;
                }
                TabRebuildItem.itemRe = MainItem.MainItem_Item(idItem, item.itemNameExcludeLv, item.imageId, item.tier, item.colorNameItem, item.classcharItem, ItemCatagory, item.mInfo, item.type_Only_Item, false, item.IdTem, item.priceItem, (short) item.LvItem, item.canSell, item.canTrade, 0, (byte) 0, (byte) 0);
                // itemClone is cleared first. If the material is known but isMaterialHopNguyenLieu
                // is false, the item ends up with no clone.
                TabRebuildItem.itemRe.itemClone = null;
                // dataHop is split at each '|', so "a|b|c" gives three parts.
                TabRebuildItem.itemRe.infoHop = mSystem.split(dataHop, "|");
                // If the item's Id matches a material template, the template's name is used.
                MainItem material = Item.getMaterial(TabRebuildItem.itemRe.Id);
                if (material != null) {
                    TabRebuildItem.itemRe.itemName = material.itemName;
                }

                material = Item.getMaterial(idNguyenLieu);
                // An unknown material becomes a bare item with only its Id and category 7.
                if (material == null) {
                    MainItem itemNguyenLieu = new MainItem();
                    itemNguyenLieu.Id = idNguyenLieu;
                    itemNguyenLieu.ItemCatagory = 7;
                    TabRebuildItem.itemRe.itemClone = itemNguyenLieu;
                } else if (material.isMaterialHopNguyenLieu()) {
                    TabRebuildItem.itemRe.itemClone = material.clone();
                }
            } else if (isAction == 5) {
                GameCanvas.end_Dialog();
                TabRebuildItem.isBeginEff = 1;
                TabRebuildItem.isNextRebuild = ms.reader().readByte();
                TabRebuildItem.contentShow = ms.reader().readUTF();

            } else if (isAction == 6) {
                TabRebuildItem.itemRe = null;
            }
        } catch (Exception ex) {
        }
    }

}
