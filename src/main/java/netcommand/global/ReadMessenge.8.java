package netcommand.global;
import CLib.mSystem;
import CLib.mVector;
import DrameTro.EffectSkill;
import GameObjects.MainBuff;
import GameObjects.MainClan;
import GameObjects.MainInfoItem;
import GameObjects.MainItem;
import GameObjects.MainMonster;
import GameObjects.MainObject;
import GameObjects.MainQuest;
import GameObjects.MainRMS;
import GameObjects.Object_Effect_Skill;
import GameObjects.PetItem;
import GameObjects.Player;
import GameScreen.GameScreen_2;
import GameScreen.Info_Other_Player;
import GameScreen.List_Server;
import GameScreen.LoadMapScreen;
import GameScreen.PaintInfoGameScreen;
import BraviVik.iCommand;
import BraviVik.infoShow;

import Main.GameCanvas;

import Model.AvMain;
import Model.CRes;
import Model.T;

import IxmeNia.LoadMap;

import net.Message;

public class ReadMessenge extends AvMain {
   public void Fire_Object(Message m, byte Type, byte typeTarget) {
      try {
         if (LoadMapScreen.isNextMap) {
            // Every field below is read in this fixed order. Once the attacker is found, each
            // block must be read in full even when it is not used, or the fields after it are
            // misread.
            short IDObjectAt = m.reader().readShort();
            MainObject Oat = MainObject.get_Object(IDObjectAt, Type);
            // If the attacker is unknown or removed, the rest of the message is never read and the
            // whole attack is dropped.
            if (Oat != null && !Oat.isRemove) {
               byte SendPaticleServer = m.reader().readByte();
               byte nSkillGet = m.reader().readByte();
               if (nSkillGet > 0) {
                  mVector CollectObjectBeFire = new mVector("ReadMessenge vec5");

                  for(int i = 0; i < nSkillGet; ++i) {
                     short targetId = m.reader().readShort();
                     Object_Effect_Skill skill = new Object_Effect_Skill(targetId, typeTarget);
                     int hpAttack = m.reader().readInt();
                     skill.setHP(hpAttack, m.reader().readInt());
                     if (targetId == GameScreen_2.player.ID) {
                        // The product is widened to long because hpAttack * 100 can pass the int
                        // range. For example, 30,000,000 * 100 = 3,000,000,000.
                        int percent = (int)((long)hpAttack * 100 / GameScreen_2.player.maxHp);
                        // The second argument is true only when one hit takes more than 20% of max
                        // HP. For example, 250 damage against 1000 max HP gives 25, so it is true.
                        GameScreen_2.player.setPainthit((byte)4, percent > 20);
                     }

                     byte nEff = m.reader().readByte();
                     // The effect types and effect HP values are parallel arrays of length nEff,
                     // read in pairs.
                     skill.mEffTypePlus = new int[nEff];
                     skill.mEff_HP_Plus = new int[nEff];

                     for(int j = 0; j < nEff; ++j) {
                        skill.mEffTypePlus[j] = m.reader().readByte();
                        skill.mEff_HP_Plus[j] = m.reader().readInt();
                     }

                     // The skill record is only kept when its target exists locally. Its bytes
                     // have already been read either way, so skipping it keeps the stream aligned.
                     MainObject target = MainObject.get_Object(skill.ID, typeTarget);
                     if (target != null && !target.isRemove) {
                        CollectObjectBeFire.addElement(skill);
                     }
                  }

                  // These four fields follow the whole target list. They must be read after it
                  // even when no target was kept.
                  int HPNew = m.reader().readInt();
                  int MPNew = m.reader().readInt();
                  byte CritAttack = m.reader().readByte();
                  int CritDamage = m.reader().readInt();
                  if (IDObjectAt == GameScreen_2.player.ID) {
                     for(int i = 0; i < CollectObjectBeFire.size(); ++i) {
                        Object_Effect_Skill eskill = (Object_Effect_Skill)CollectObjectBeFire.elementAt(i);
                        MainObject target = MainObject.get_Object(eskill.ID, typeTarget);
                        if (target != null && !target.isRemove) {
                           // The default number style is 2. It is replaced only when
                           // setAddEffKillPlus returns something other than -1.
                           int Eff = 2;
                           if (Oat != null && !Oat.isRemove) {
                              int px = EffectSkill.setAddEffKillPlus(eskill.mEffTypePlus, Oat, target, eskill.mEff_HP_Plus);
                              if (px != -1) {
                                 Eff = px;
                              }
                           }

                           // No floating numbers are drawn over the local player here.
                           if (target.ID != GameScreen_2.player.ID) {
                              // A shown HP of 0 draws T.hut with style 6 instead of a number.
                              if (eskill.hpShow == 0) {
                                 GameScreen_2.addEffectNum(T.hut, target.x, target.y - target.hOne, 6, target.ID);
                              } else {
                                 GameScreen_2.addEffectNum("-" + eskill.hpShow, target.x, target.y - target.hOne, Eff, target.ID);
                              }

                              if (CritDamage > 0) {
                                 GameScreen_2.addEffectNum("-" + CritDamage, target.x, target.y - target.hOne, CritAttack, target.ID);
                              }
                           }

                           target.hp = eskill.hpLast;
                           // typeObject 1 is cast to MainMonster. Monsters reaching 0 HP start the
                           // death animation, and only those with timeReveice >= 0 count toward
                           // quests.
                           if (target.typeObject == 1 && target.hp <= 0) {
                              MainObject.startDeadFly((MainMonster)target, IDObjectAt, CRes.random(3));
                              if (target.timeReveice >= 0) {
                                 MainQuest.updateQuestKillMonster(target.ID);
                              }
                           }
                        }
                     }
                  } else if (Oat != null && !Oat.isRemove) {
                     // Another attacker plays its skill against the kept targets, and only when at
                     // least one target remains.
                     if (CollectObjectBeFire.size() > 0) {
                        Oat.posTransRoad = null;
                        Oat.vecObjFocusSkill = CollectObjectBeFire;
                        Oat.ListKillNow.setFireSkill(Oat, CollectObjectBeFire, SendPaticleServer, (byte)-1);
                     }
                  }

                  if (Oat != null && !Oat.isRemove) {
                     Oat.hp = HPNew;
                     Oat.mp = MPNew;
                  }
               }
            }
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   public void onInfoMount(Message m) {
      try {
         byte res = m.reader().readByte();
         // Any nonzero result byte ends handling before anything else is read.
         if (res != 0) {
            return;
         }

         String NameOt = m.reader().readUTF();
         // The level is turned into text here and parsed back to a short further down.
         String Lv = "" + m.reader().readShort();
         String sExp = m.reader().readUTF();
         byte len = m.reader().readByte();
         byte[] res2 = new byte[len];

         for(int i = 0; i < len; res2[i++] = -1) {
         }

         infoShow.vecEquipShow.clear();

         for(int i = 0; i < len; ++i) {
            byte read = m.reader().readByte();
            // A slot byte of -1 or lower carries no item data, so nothing more is read for that
            // slot.
            if (read > -1) {
               String Name_Item = m.reader().readUTF();
               byte type = m.reader().readByte();
               byte Icon = m.reader().readByte();
               short numbImage = m.reader().readShort();
               byte Lvl_Wear = m.reader().readByte();
               byte lv = m.reader().readByte();
               short Price = m.reader().readShort();
               byte nClass = m.reader().readByte();
               res2[i] = Lvl_Wear;
               byte nOption = m.reader().readByte();
               MainInfoItem[] Option = new MainInfoItem[nOption];

               for(int j = 0; j < Option.length; ++j) {
                  // The option id is read unsigned, so it ranges from 0 to 255.
                  int id = m.reader().readUnsignedByte();
                  int val = m.reader().readInt();
                  Option[j] = new MainInfoItem(id, val);
               }

               byte canSell = m.reader().readByte();
               MainItem eq = MainItem.MainItem_Item(read, Name_Item, numbImage, lv, nClass, type, 3, Option, Icon, false, (short)-1, 0L, Price, (byte)0, (byte)0, 0, (byte)0, (byte)0);
               eq.set_can_Sell(canSell);
               // Items are keyed by their slot byte as text. A repeated slot replaces the earlier
               // item.
               infoShow.vecEquipShow.put("" + read, eq);
            } else {
               res2[i] = -1;
            }
         }

         byte THDag = m.reader().readByte();
         int DanhHieu = m.reader().readByte();
         // A negative count throws here, and the catch drops the whole message without showing
         // anything.
         String[] Quote = new String[DanhHieu];

         for(int i = 0; i < Quote.length; Quote[i++] = m.reader().readUTF()) {
         }

         // The info window is created once and reused by later messages.
         if (GameCanvas.showMount == null) {
            GameCanvas.showMount = new infoShow();
         }

         GameCanvas.showMount.init(THDag);
         GameCanvas.showMount.name = NameOt;
         GameCanvas.showMount.lv = Short.parseShort(Lv);
         GameCanvas.showMount.exp = sExp;
         GameCanvas.showMount.info = Quote;
         GameCanvas.showMount.Show(GameCanvas.currentScreen);
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   public void other_player_info(Message m) {
      try {
         MainObject oOther = new MainObject();
         oOther.ID = m.reader().readShort();
         oOther.name = m.reader().readUTF();
         byte nClass = m.reader().readByte();
         oOther.clazz = nClass;
         byte head = m.reader().readByte();
         oOther.head = head;
         byte eye = m.reader().readByte();
         oOther.eye = eye;
         byte hair = m.reader().readByte();
         oOther.hair = hair;
         oOther.Lv = m.reader().readShort();
         oOther.hp = m.reader().readInt();
         oOther.maxHp = m.reader().readInt();
         oOther.typePk = m.reader().readByte();
         oOther.pointPk = m.reader().readShort();
         byte len = m.reader().readByte();
         byte[] res = new byte[len];

         for(int i = 0; i < len; res[i++] = -1) {
         }

         Info_Other_Player.vecEquipShow.clear();

         for(int i = 0; i < len; ++i) {
            byte read = m.reader().readByte();
            if (read > -1) {
               String Name_Item = m.reader().readUTF();
               byte type = m.reader().readByte();
               byte Icon = m.reader().readByte();
               short numbImage = m.reader().readShort();
               byte Lvl_Wear = m.reader().readByte();
               byte lv = m.reader().readByte();
               short Price = m.reader().readShort();
               byte nClass2 = m.reader().readByte();
               res[i] = Lvl_Wear;
               byte nOption = m.reader().readByte();
               MainInfoItem[] Option = new MainInfoItem[nOption];

               for(int j = 0; j < Option.length; ++j) {
                  int id = m.reader().readUnsignedByte();
                  int val2 = m.reader().readInt();
                  Option[j] = new MainInfoItem(id, val2);
               }

               byte canSell = m.reader().readByte();
               MainItem eq = MainItem.MainItem_Item(read, Name_Item, numbImage, lv, nClass2, type, 3, Option, Icon, false, (short)-1, 0L, Price, (byte)0, (byte)0, 0, (byte)0, (byte)0);
               eq.set_can_Sell(canSell);
               Info_Other_Player.vecEquipShow.put("" + read, eq);
            } else {
               res[i] = -1;
            }
         }

         oOther.setWearingEquip(res);
         short clan = m.reader().readShort();
         if (clan >= 0) {
            // Java evaluates arguments left to right, so the clan text is read before the byte,
            // and a second string, the name, follows. These three fields are present only when the
            // clan id is 0 or more.
            oOther.myClan = new MainClan(0, clan, m.reader().readUTF(), m.reader().readByte());
            oOther.myClan.name = m.reader().readUTF();
         }

         byte read = m.reader().readByte();
         // Pet data follows the equipment only when this slot byte is -1 or higher. Otherwise the
         // pet display is cleared.
         if (read > -1) {
            String Name_Item = m.reader().readUTF();
            byte type = m.reader().readByte();
            short numbMonster = m.reader().readShort();
            short NumbImage_Mon = m.reader().readShort();
            byte numbImage = m.reader().readByte();
            byte Lvl_Wear = m.reader().readByte();
            byte lv = m.reader().readByte();
            byte Price = m.reader().readByte();
            int timeReveice = m.reader().readInt();
            short hp = m.reader().readShort();
            short hpMax = m.reader().readShort();
            short mpMax = m.reader().readShort();
            short amor = m.reader().readShort();
            short dam = m.reader().readShort();
            short exp = m.reader().readShort();
            short critDamRes = m.reader().readShort();
            byte nOption = m.reader().readByte();
            MainInfoItem[] OPTION = new MainInfoItem[nOption];

            for(int j = 0; j < OPTION.length; ++j) {
               int id = m.reader().readUnsignedByte();
               int val2 = m.reader().readInt();
               // Each pet option carries two ints, while equipment options carry one.
               int val3 = m.reader().readInt();
               OPTION[j] = new MainInfoItem(id, val2, val3);
            }

            PetItem itPet = new PetItem(read, Name_Item, numbImage, Price, type, 9, OPTION, 14, numbMonster, numbImage, lv, Lvl_Wear);
            itPet.setInfoPet(timeReveice, hp, mpMax, amor, dam, exp, hpMax, critDamRes, NumbImage_Mon);
            // The pet shares the equipment map, keyed by its own slot byte.
            Info_Other_Player.vecEquipShow.put("" + read, itPet);
            res[5] = numbImage;
            Info_Other_Player.showPet = itPet;
         } else {
            Info_Other_Player.showPet = null;
         }

         Info_Other_Player.showObject = oOther;
         byte IconLock = m.reader().readByte();
         if (GameCanvas.info_other_player == null) {
            GameCanvas.info_other_player = new Info_Other_Player();
         }

         GameCanvas.info_other_player.init(IconLock);
         GameCanvas.info_other_player.Show(GameCanvas.currentScreen);
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   public void eff_plus_time(Message m) {
      try {
         byte type = m.reader().readByte();
         MainObject oT = MainObject.get_Object(m.reader().readShort(), type);
         if (oT != null && !oT.isRemove) {
            // Both bytes are read in argument order, and only when the object exists.
            MainBuff.setEffHead(m.reader().readByte(), m.reader().readByte(), oT);
         }
      } catch (Exception e) {
      }

   }

   public void changeArea(Message m) {
      try {
         mSystem.outz("nhan change Area");
         // isNextMap stays false while the old area is torn down, so attack messages arriving
         // meanwhile are ignored. It is set back to true before the new position is applied.
         LoadMapScreen.isNextMap = false;
         if (GameCanvas.currentScreen != GameCanvas.load) {
            GameCanvas.load.Show();
         }

         GameScreen_2.RemoveLoadMap();
         LoadMapScreen.isNextMap = true;
         LoadMap.Area = m.reader().readByte();
         // The server sends tile coordinates, and each tile is 24 pixels. For example, tile 10
         // becomes x = 240.
         GameScreen_2.player.x = m.reader().readShort() * 24;
         GameScreen_2.player.y = m.reader().readShort() * 24;
         GameScreen_2.player.resetMove();
         GameScreen_2.player.posTransRoad = null;
         GameScreen_2.player.resetAction();
         if (GameScreen_2.pet != null) {
            // The pet is placed on the player and its old path is dropped so it does not walk back
            // across the map.
            GameScreen_2.pet.x = GameScreen_2.player.x;
            GameScreen_2.pet.y = GameScreen_2.player.y;
            GameScreen_2.pet.clearWayPoints();
         }

         GameCanvas.end_Dialog();
         GameCanvas.clearKeyHold();
         GameCanvas.load.isTele = false;
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   public void update_Status_Area(Message m) {
      try {
         LoadMap.MaxArea = m.reader().readByte();
         LoadMap.mStatusArea = new int[LoadMap.MaxArea];
         String[] nameArea = new String[LoadMap.MaxArea];

         for(int i = 0; i < LoadMap.MaxArea; ++i) {
            // Each area sends two bytes. The second replaces the first only when it is nonzero.
            LoadMap.mStatusArea[i] = m.reader().readByte();
            byte status = m.reader().readByte();
            if (status != 0) {
               LoadMap.mStatusArea[i] = status;
            }
         }

         // All area names come after all the status pairs, so these two loops cannot be merged.
         for(int i = 0; i < LoadMap.MaxArea; ++i) {
            nameArea[i] = m.reader().readUTF();
         }

         GameCanvas.start_Wait_Dialog(T.danglaydulieu, new iCommand(T.close, -1));
         GameScreen_2.isReArea = false;
         mVector menu = new mVector("ReadMessenge menu4");

         for(int i = 0; i < LoadMap.MaxArea; ++i) {
            // Each menu entry carries command 13 and the area index i.
            iCommand command = new iCommand(nameArea[i], 13, i, GameScreen_2.gI());
            command.setFraCaption(PaintInfoGameScreen.fraStatusArea, 1, LoadMap.mStatusArea[i]);
            menu.addElement(command);
         }

         GameCanvas.menu2.startAt(menu, 2, T.khuvuc, false, null);
         GameCanvas.end_Dialog();
      } catch (Exception e) {
      }

   }

   public void remove_Actor(Message m) {
      try {
         byte type = m.reader().readByte();
         short ID = m.reader().readShort();
         MainObject oT = MainObject.get_Item_Object(ID, type);
         if (oT == null || oT.isRemove) {
            return;
         }

         byte isImg;
         // For monsters, only boss types 4, 3 and 2 send an extra byte. Other monsters send none,
         // so the message length depends on the locally known typeBoss.
         if (type == 1) {
            if (oT.typeBoss == 4) {
               isImg = m.reader().readByte();
               if (isImg == 0) {
                  oT.isMonPhoBangDie = true;
                  oT.vMax = 6;
               } else {
                  oT.isStop = true;
               }
            } else if (oT.typeBoss == 3) {
               isImg = m.reader().readByte();
               if (isImg == 0) {
                  oT.isMonPhoBangDie = true;
                  oT.vMax = 6;
               } else {
                  oT.isStop = true;
               }
            } else if (oT.typeBoss == 2) {
               isImg = m.reader().readByte();
               if (isImg == 1) {
                  GameScreen_2.addEffectKill(80, oT.x, oT.y - 70, 200, ID, (byte)1);
                  oT.isStop = true;
               } else {
                  oT.isStop = true;
                  MainObject.imgCapchar = null;
               }
            } else {
               oT.isStop = true;
            }
         } else if (type == 2) {
            // Type 2 always sends the extra byte.
            isImg = m.reader().readByte();
            if (isImg == 1) {
               oT.isMonPhoBangDie = true;
               LoadMap.isShowEffAuto = LoadMap.EFF_PHOBANG_END;
            } else {
               GameScreen_2.addEffectEndKill(35, oT.x, oT.y - 20);
               oT.isStop = true;
            }
         } else {
            if (type == 0) {
               GameScreen_2.addEffectEndKill(35, oT.x, oT.y - 20);
            }

            oT.isStop = true;
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   public void Save_RMS_Server(Message m) {
      try {
         byte k = m.reader().readByte();
         short di = m.reader().readShort();
         byte[] data = null;
         // A length of 0 or less sends no bytes and passes null data on.
         if (di > 0) {
            data = new byte[di];

            for(int i = 0; i < data.length; data[i++] = m.reader().readByte()) {
            }
         }

         mSystem.outz("nhan k=" + k + "   di=" + di);
         MainRMS.setLoadRMS(k, data);
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   public void List_Pk(Message m) {
      try {
         byte num = m.reader().readByte();
         Player.vecPlayerPk = new short[num];

         for(int i = 0; i < Player.vecPlayerPk.length; Player.vecPlayerPk[i++] = m.reader().readShort()) {
         }
      } catch (Exception e) {
      }

   }

   public void List_Server(Message m) {
      try {
         mSystem.outz("list server");
         byte TypeList = m.reader().readByte();
         String SubTittle = m.reader().readUTF();
         byte page = m.reader().readByte();
         int hangnum = m.reader().readInt();
         // The count is unsigned, from 0 to 255.
         int num = m.reader().readUnsignedByte();
         mVector vecListServer = new mVector("ReadMessenge vec8");
         int k;
         MainObject ob;
         MainClan obt;
         String name;
         String Name_Clan;
         String sClan;
         if (TypeList == 3) {
            for(k = 0; k < num; ++k) {
               name = m.reader().readUTF();
               int idClan = m.reader().readInt();
               short iconClan = m.reader().readShort();
               sClan = m.reader().readUTF();
               String Slogan = m.reader().readUTF();
               obt = new MainClan(idClan, iconClan, sClan, (byte)122);
               obt.name = name;
               obt.slogan = Slogan;
               // When the requester's rank lies beyond the list, the last entry carries that rank
               // and the others use their index. For example, with num 10 and hangnum 57, ranks
               // run 0 to 8 and the last is 57.
               if (hangnum > num && k == num - 1) {
                  obt.hang = hangnum;
               } else {
                  obt.hang = k;
               }

               vecListServer.addElement(obt);
            }
         } else {
            for(k = 0; k < num; ++k) {
               name = m.reader().readUTF();
               byte iClass = m.reader().readByte();
               byte iHead = m.reader().readByte();
               byte iEyes = m.reader().readByte();
               short iClass2 = m.reader().readShort();
               int idEqiup = m.reader().readByte();
               byte[] eq = new byte[12];

               for(int i = 0; i < eq.length; ++i) {
                  eq[i] = -1;
               }

               for(int i = 0; i < idEqiup; ++i) {
                  byte Lv = m.reader().readByte();
                  // The position indexes the 12-slot array. A value outside 0 to 11 throws, and
                  // the catch drops the list.
                  int PosEquip = m.reader().readByte();
                  eq[PosEquip] = Lv;
               }

               byte typeOnline = m.reader().readByte();
               Name_Clan = m.reader().readUTF();
               ob = new MainObject(0, (byte)0, name, 0, 0);
               short sClanNull = m.reader().readShort();
               if (sClanNull >= 0) {
                  // The clan text is read before the byte, and only when the clan id is 0 or more.
                  ob.myClan = new MainClan(0, sClanNull, m.reader().readUTF(), m.reader().readByte());
               }

               ob.setInfo(iClass, iHead, iEyes);
               ob.typeOnline = typeOnline;
               ob.Lv = iClass2;
               ob.setWearingListChar(eq);
               ob.infoObject = Name_Clan;
               if (hangnum > num && k == num - 1) {
                  ob.hang = hangnum;
               } else {
                  ob.hang = k;
               }

               vecListServer.addElement(ob);
            }
         }

         // An empty list leaves the current list screen untouched.
         if (vecListServer.size() == 0) {
            return;
         }

         // "..." row marks the gap before a last entry whose rank lies beyond the list
         if (TypeList == 1) {
            if (hangnum > num) {
               ob = new MainObject(0, (byte)0, "...", 0, 0);
               ob.hang = -1;
               // Inserting at num - 1 puts the gap row just before the entry carrying the far
               // rank.
               vecListServer.insertElementAt(ob, num - 1);
            }
         } else if (TypeList == 3) {
            if (hangnum > num) {
               obt = new MainClan(0, (short)-1, "...", (byte)122);
               obt.hang = -1;
               vecListServer.insertElementAt(obt, num - 1);
            }
         } else if (TypeList == 6 && hangnum > num) {
            ob = new MainObject(0, (byte)0, "...", 0, 0);
            ob.hang = -1;
            vecListServer.insertElementAt(ob, num - 1);
         }

         List_Server.gI().vecListServer = vecListServer;
         List_Server.gI().setSize(TypeList);
         List_Server.gI().updateList();
         List_Server.gI().setMinMax();
         List_Server.gI().setXmove();
         List_Server.gI().setCmd();
         List_Server.gI().nameList = SubTittle;
         List_Server.gI().page = page;
         if (GameCanvas.currentScreen != List_Server.gI()) {
            // When the current screen was opened from the list, the list is shown with
            // GameCanvas.game as its argument instead of the current screen.
            if (GameCanvas.currentScreen.lastScreen != List_Server.gI()) {
               List_Server.gI().Show(GameCanvas.currentScreen);
            } else {
               List_Server.gI().Show(GameCanvas.game);
            }
         } else {
            GameCanvas.end_Dialog();
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   public void suckhoe(Message m) {
      try {
         Player.PointSucKhoe = m.reader().readInt();
         Player.PointArena = m.reader().readInt();
      } catch (Exception e) {
      }

   }

   public void chat_npc(Message m) {
      try {
         // The NPC id arrives as a byte and is looked up with object type 2.
         MainObject oT = MainObject.get_Object(m.reader().readByte(), (byte)2);
         if (oT != null && !oT.isRemove) {
            oT.strChatPopup = m.reader().readUTF();
         }
      } catch (Exception e) {
      }

   }
}
