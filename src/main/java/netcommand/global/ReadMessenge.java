package netcommand.global;
import CLib.mSystem;
import CLib.mVector;
import GameObjects.Item;
import GameObjects.MainClan;
import GameObjects.MainInfoItem;
import GameObjects.MainItem;
import GameObjects.MainMonster;
import GameObjects.MainObject;
import GameObjects.MainRMS;
import GameObjects.Other_Players;
import GameObjects.Player;
import GameScreen.EventScreen;
import GameScreen.GameScreen;
import GameScreen.LoadMapScreen;
import GameScreen.PaintInfoGameScreen;
import BraviVik.MainTabNew;
import BraviVik.MsgChat;
import BraviVik.TabRebuildItem;
import BraviVik.TabShopNew;
import BraviVik.iCommand;

import Main.GameCanvas;
import Main.GameMidlet;

import Model.AvMain;
import Model.CRes;
import Model.T;

import Skill.HotKey;
import Skill.Skill;

import IxmeNia.LoadMap;

import com.fensadex.knightage.TemMidlet;
import java.io.IOException;

import net.Message;

/**
 * Decodes server messages into client state. Each handler reads fields from msg.reader() one after
 * another, so the read order must match the order the server writes them in, field for field.
 */
public class ReadMessenge extends AvMain {

    public static final byte UPDATE_ALL = 0, ADD_REPLACE = 1, DELETE = 2, UPDATE_SIZECHEST = 3;
    public static byte CHEST = 3;
    public static byte PET_KEEPER = 11;
    public static byte REBUILD = 5;
    public static byte REPLACE = 9;
    public static byte SHOP_ANY_NGUYEN_LIEU = 18;
    public static byte SHOP_DUC_LO = 16;
    public static byte SHOP_GHEP_NGOC = 15;
    public static byte SHOP_HAIR = 2;
    public static byte SHOP_HOP_AN = 19;
    public static byte SHOP_ICONCLAN_FREE = 6;
    public static byte SHOP_ICONCLAN_VIP = 7;
    public static byte SHOP_ITEM = 1;
    public static byte SHOP_ITEM_EVENT = 100;
    public static byte SHOP_KHAM_NGOC = 14;
    public static byte SHOP_MATERIAL = 4;
    public static byte SHOP_NANG_CAP_MEDAL = 20;
    public static byte SHOP_OTHER_PLAYER = 17;
    public static byte SHOP_POTION;
    public static byte SHOP_POTION_CLAN = 8;
    public static byte SHOP_VANTIEU = 13;
    public static byte TAB_HOP_NGUYEN_LIEU = 12;
    public static byte WING = 10;
    short idDialog;
    byte typeDialog;
    String nameParty = "";
    String nameBuySell = "";

    @Override
    public void commandPointer(int index, int subIndex) {
        switch (index) {
            case 0:
                GlobalService.gI().Buy_Sell((byte) 1, nameBuySell, (byte) 0, (short) 0, 0);
                GameCanvas.end_Dialog();
                break;
            case 1:
                GlobalService.gI().Party((byte) 2, nameParty);
                GameCanvas.end_Dialog();
                break;
            case 2:
                GameCanvas.end_Dialog();
                // A negative subIndex closes the dialog without sending a choice.
                if (subIndex >= 0) {
                    GlobalService.gI().dialog_Server(idDialog, typeDialog, (byte) subIndex);
                }
                break;
            case 4:
                GameCanvas.menu2.doCloseMenu();
                GlobalService.gI().Replace_Item((byte) 2, (short) 0);
                GameCanvas.start_Wait_Dialog(T.pleaseWait, new iCommand(T.close, -1));
                break;
            case 3:
                // The step is advanced before the test. For example, with 4 help entries, steps 1
                // and 2 show a Next command, and step 3 shows the last entry without one.
                MainObject.StepHelpServer++;
                if (MainObject.StepHelpServer >= MainObject.strHelpNPC.length - 1) {
                    GameCanvas.menu2.startAt_NPC(null, MainObject.strHelpNPC[MainObject.strHelpNPC.length - 1], subIndex, (byte) 2, false, 2);
                } else {
                    mVector menu = new mVector("ReadMessenge menu");
                    // Next reuses index 3, so each press comes back here.
                    iCommand iC = new iCommand(T.next, 3, subIndex, this);
                    menu.addElement(iC);
                    GameCanvas.menu2.startAt_NPC(menu, MainObject.strHelpNPC[MainObject.StepHelpServer], subIndex, (byte) 2, false, 2);
                }
                break;
            case 20:// in-app purchase
                if (mSystem.isIpAppstore()) {
                    // subIndex must be a valid index into google_productIds.
                    TemMidlet.makePurchase(TemMidlet.google_productIds[subIndex]);
                } else if (TemMidlet.currentIAPStore == 2) {
                    TemMidlet.makePurchase(TemMidlet.google_productIds[subIndex]);
                } else if (TemMidlet.currentIAPStore == 1) {
                    if (TemMidlet.isBlockNOKIAStore) {
                        GameCanvas.start_Ok_Dialog("Comming soon !");
                    } else if (!TemMidlet.isBlockNOKIAStore) {
                        GameCanvas.start_Wait_Dialog(T.pleaseWait, new iCommand(T.close, -1));
                        // Store 1 always buys productIds[0], whatever subIndex is.
                        TemMidlet.makePurchase(TemMidlet.productIds[0]);
                    }
                }
                break;
        }
    }

    /**
     * Applies a gem-inlay result. The gem list is cleared even when the item id is -1.
     */
    public void khamNgoc(Message msg) {
        try {
            GameCanvas.end_Dialog();
            TabRebuildItem.isBeginEff = 1;
            TabRebuildItem.isNextRebuild = msg.reader().readByte();
            TabRebuildItem.contentShow = msg.reader().readUTF();
            TabRebuildItem.vecGem.removeAllElements();
            short idItem = msg.reader().readShort();
            byte typeLv = msg.reader().readByte();
            if (idItem != -1) {
                // Only type 7 sets itemRe; any other type leaves it unchanged.
                if (typeLv == 7) {
                    MainItem temp = Item.getMaterial(idItem);
                    // A known material is reused. Otherwise a stub holding only the Id and
                    // category 7 is built.
                    if (temp != null) {
                        TabRebuildItem.itemRe = temp;
                        return;
                    }
                    TabRebuildItem.itemRe = new MainItem();
                    TabRebuildItem.itemRe.Id = idItem;
                    TabRebuildItem.itemRe.ItemCatagory = 7;
                }
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Decodes the own-character packet. The optional trailing fields must stay last.
     */
    public void mainCharInfo(Message msg) {
        int i1, j1;
        try {
            short id = msg.reader().readShort();
            String name = msg.reader().readUTF().toLowerCase();
            int hp = msg.reader().readInt();
            int maxHp = msg.reader().readInt();
            int mp = msg.reader().readInt();
            int maxMp = msg.reader().readInt();
            byte body = msg.reader().readByte();
            byte clazz = msg.reader().readByte();
            byte leg = msg.reader().readByte();
            byte weapon = msg.reader().readByte();
            // The player is created only once; later packets update it in place.
            if (GameScreen.player == null) {
                GameScreen.player = new Player(id, (byte) 0, name.toLowerCase(), 50, 50);
            }
            GameScreen.player.setInfo(body, leg, weapon);

            // The size is a signed byte, so only 0..127 entries are possible.
            byte size = msg.reader().readByte();
            MainInfoItem[] mInfoItemTemp = new MainInfoItem[size];
            // Resistances are reset so that stats missing from this packet show as "0".
            for (int i = 0; i < GameScreen.player.mKhangChar.length; i++) {
                GameScreen.player.mKhangChar[i] = "0";
            }
            int count = 0;
            for (int i = 0; i < size; i++) {
                // On version "1.1.0" each value is 2 bytes (unsigned short), otherwise 4 bytes
                // (int). This must match the server.
                if (GameMidlet.version.equals("1.1.0")) {
                    mInfoItemTemp[i] = new MainInfoItem(msg.reader().readUnsignedByte(), msg.reader().readUnsignedShort());
                } else {
                    mInfoItemTemp[i] = new MainInfoItem(msg.reader().readUnsignedByte(), msg.reader().readInt());
                }
                // Ids 16..20 fill mKhangChar slots 0..4; for example, id 18 goes to slot 2.
                if (mInfoItemTemp[i].id >= 16 && mInfoItemTemp[i].id <= 20) {
                    GameScreen.player.mKhangChar[mInfoItemTemp[i].id - 16] = MainItem.getNopercent(mInfoItemTemp[i].value);
                }
                if (mInfoItemTemp[i].id >= 23 && mInfoItemTemp[i].id <= 26) {
                    count += 1;
                }
            }
            // Ids 23..26 are dropped from mInfoChar. For example, a size of 10 with two such ids
            // gives an array of 8.
            if (count == 0) {
                GameScreen.player.mInfoChar = mInfoItemTemp;
            } else {
                GameScreen.player.mInfoChar = new MainInfoItem[size - count];
                int t = 0;
                for (int i = 0; i < size; i++) {
                    if (mInfoItemTemp[i].id < 23 || mInfoItemTemp[i].id > 26) {
                        GameScreen.player.mInfoChar[t] = new MainInfoItem(mInfoItemTemp[i].id, mInfoItemTemp[i].value);
                        t++;
                    }
                }
            }

            GameScreen.player.Lv = msg.reader().readShort();
            GameScreen.player.phantramLv = msg.reader().readShort();
            // kỹ năng
            Player.diemTiemNang = msg.reader().readShort();
            Player.diemKyNang = msg.reader().readShort();

            // diểm bổ sung
            for (i1 = 0; i1 < Player.mTiemnang[0].length; i1++) {
                Player.mTiemnang[0][i1] = msg.reader().readShort();
            }
            // Both rows are read with the length of row 0, so the rows must be the same length.
            for (i1 = 0; i1 < Player.mTiemnang[0].length; i1++) {
                Player.mTiemnang[1][i1] = msg.reader().readShort();
            }
            // skill level current
            Player.mCurentLvSkill = new int[Player.MaxSkill];
            // mCurentLvSkill is reallocated on every packet, but mPlusLvSkill is reused, so it
            // must hold at least MaxSkill entries.
            for (i1 = 0; i1 < Player.MaxSkill; i1++) {
                Player.mCurentLvSkill[i1] = msg.reader().readByte();
            }
            // skill level effect
            for (i1 = 0; i1 < Player.MaxSkill; i1++) {
                Player.mPlusLvSkill[i1] = msg.reader().readByte();
            }
            // xet shotkey
            for (i1 = 0; i1 < Player.MaxSkill; i1++) {
                boolean check = true;
                int isNewSkill = -1;
                if (Player.mCurentLvSkill[i1] > 0) {
                    check = false;
                } else {
                    check = true;
                }
                if (Player.mCurentLvSkill[i1] > 0 && i1 < 9) {
                    for (j1 = 0; j1 < 3; j1++) {
                        if (Player.mhotkey[Player.levelTab][j1] == null) {
                            continue;
                        }
                        if (isNewSkill == -1) {
                            if (Player.mhotkey[Player.levelTab][j1].type == HotKey.NULL) {
                                isNewSkill = j1;
                                check = true;
                            }
                        } else if (Player.mhotkey[Player.levelTab][j1].type == HotKey.SKILL) {
                            // A slot after the free one that already holds this skill cancels the
                            // placement.
                            if (Player.mhotkey[Player.levelTab][j1].id == i1) {
                                check = true;
                                isNewSkill = -1;
                                break;
                            }
                        }
                    }
                }
                if (isNewSkill != -1) {
                    Player.mhotkey[Player.levelTab][isNewSkill].setHotKey(i1, HotKey.SKILL, (byte) 0);
                }
                // Unlearned skills continue the loop. The loop stops at the first learned skill
                // that found no free slot, including any learned skill at index 9 or above.
                if (check) {
                    continue;
                }
                break;
            }

            GameScreen.player.typePk = msg.reader().readByte();
            GameScreen.player.pointPk = msg.reader().readShort();
            Player.maxInven = msg.reader().readByte();
            // Integer division: a maxInven of 84 gives 2 tabs, and 100 also gives 2.
            TabShopNew.maxTab = (byte) (Player.maxInven / 42);
            short idClan = msg.reader().readShort();
            // The clan block is present only when idClan >= 0. Otherwise the existing myClan is
            // kept.
            if (idClan >= 0) {
                int idImClan = msg.reader().readInt();// id icon clan
                String nameClan = msg.reader().readUTF();
                byte isOpen = msg.reader().readByte();
                GameScreen.player.myClan = new MainClan(idImClan, idClan, nameClan, isOpen);
            }

            GameScreen.nameSpecialRegion = msg.reader().readUTF();
            GameScreen.timeSpRegion = msg.reader().readLong();
            Skill.resetContent();
            GameScreen.player.typeObject = 0;
            GameScreen.player.name = name.toLowerCase();
            GameScreen.player.ID = id;
            GameScreen.player.hp = hp;
            // An Action of 4 with positive hp resets the action state, clears buffs and reports
            // the current position to the server.
            if (GameScreen.player.hp > 0
                    && GameScreen.player.Action == 4) {
                GameScreen.player.resetAction();
                GameScreen.player.weapon_frame = 0;
                GameScreen.player.Action = 0;
                GameScreen.player.vecBuff.removeAllElements();
                GlobalService.gI().player_move((short) GameScreen.player.x, (short) GameScreen.player.y);
            }
            GameScreen.player.maxHp = maxHp;
            // hpEffect is one tenth of max hp; for example, 1234 gives 123.
            GameScreen.player.hpEffect = maxHp / 10;
            GameScreen.player.mp = mp;
            GameScreen.player.maxMp = maxMp;
            GameScreen.player.clazz = clazz;
            GameScreen.player.weapon_frame = 0;
            // This block runs only while isNewPlayer is false. Setting it true below keeps later
            // packets from repeating it.
            if (!Player.isNewPlayer) {
                EventScreen.vecListEvent.removeAllElements();
                EventScreen.vecEventShow.removeAllElements();
                if (!GameScreen.Vecplayers.equals(GameScreen.player)) {
                    GameScreen.addPlayer(GameScreen.player);
                }
                GameScreen.player.init();
                Player.isNewPlayer = true;
                MsgChat.vecChatTab.removeAllElements();
                GameCanvas.msgchat.addNewChat(T.tinden, "", T.thongbaotuserver, (byte) 1, false);
                Player.vecPlayerPk = new short[0];
                MainRMS.RequietRMS();
                GlobalService.gI().send_cmd_server((byte) 59);
                PaintInfoGameScreen.numMess = 0;
                GameScreen.VecInfoServer.removeAllElements();
                GameScreen.VecInfoChar.removeAllElements();
                GameScreen.infoGame.strInfoServer = null;
                GameScreen.infoGame.strInfoCharCline = null;
                GameScreen.infoGame.strInfoCharServer = null;
                Player.typeX2 = 0;
                if (GameScreen.player.Lv == 1) {
                    Player.isAutoFire = -1;
                }
                GlobalService.gI().Save_RMS_Server((byte) 1, (byte) 4, null);
                GlobalService.gI().Save_RMS_Server((byte) 1, (byte) 3, null);
                TemMidlet.submitPurchase();
            }
            MainTabNew.timePaintInfo = 0;
            byte lengFashion = msg.reader().readByte();
            short[] idPartFashion = new short[lengFashion];
            for (int i = 0; i < lengFashion; i++) {
                idPartFashion[i] = -1;
                idPartFashion[i] = msg.reader().readShort();
            }
            GameScreen.player.idPartFashion = idPartFashion;

            GameCanvas.naptien = msg.reader().readByte();
            // Each trailing field has its own try, so a shorter packet leaves the missing fields
            // at their defaults. Once the stream ends, every later read also fails.
            try {
                GameScreen.player.idMatna = msg.reader().readShort();
            } catch (Exception e) {
                e.printStackTrace();
                GameScreen.player.idMatna = -1;
            }
            try {
                byte typeTruocNon = msg.reader().readByte();
                // When this byte is missing, paintMatnaTruocNon keeps its previous value.
                if (typeTruocNon == 1) GameScreen.player.paintMatnaTruocNon=true;
                else GameScreen.player.paintMatnaTruocNon=false;
            } catch (Exception e) {
               
            }
            
            // Each appearance id below falls back to -1 when absent.
            short idPhiPhongNew = -1;
            try {
                idPhiPhongNew = msg.reader().readShort();
            } catch (Exception e) {
            }
            GameScreen.player.idPhiPhong = idPhiPhongNew;
            // vu khi
            short idWeaPowew = -1;
            try {
                idWeaPowew = msg.reader().readShort();
            } catch (Exception e) {
            }
            GameScreen.player.idWeaPon = idWeaPowew;
            // ngua
            short idHorsew = -1;
            try {
                idHorsew = msg.reader().readShort();
            } catch (Exception e) {
            }
            GameScreen.player.idHorse = idHorsew;
            // toc
            short idTocw = -1;
            try {
                idTocw = msg.reader().readShort();
            } catch (Exception e) {
            }
            GameScreen.player.idHair = idTocw;

            short idWing = -1;
            try {
                idWing = msg.reader().readShort();
            } catch (Exception e) {
            }
            GameScreen.player.idWing = idWing;
            //ten
            short idName = -1;
            try {
                idName = msg.reader().readShort();
            } catch (Exception e) {
            }
            GameScreen.player.idName = idName;
            // than
            short idBody = -1;
            try {
                idBody = msg.reader().readShort();
            } catch (Exception e) {
            }
            GameScreen.player.idBody = idBody;
            short idLeg = -1;
            try {
                idLeg = msg.reader().readShort();
            } catch (Exception e) {
            }
            GameScreen.player.idLeg = idLeg;
            //bien hinh
            short idBienhinh = -1;
            try {
                idBienhinh = msg.reader().readShort();
            } catch (Exception e) {
            }
            GameScreen.player.idBienhinh = idBienhinh;
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Reads a batch of fixed 10-byte records (1 type + 2 frame + 2 id + 2 x + 2 y + 1 doMove)
     * until no bytes remain.
     */
    public void objectMove(Message msg) {
        try {
            while (msg.reader().available() > 0) {
                byte typeObject = msg.reader().readByte();
                short addFrame = msg.reader().readShort();
                short idObject = msg.reader().readShort();
                short nextX = msg.reader().readShort();
                short nextY = msg.reader().readShort();
                byte doMove = msg.reader().readByte();
                // Every record is read in full before this test, so the stream stays aligned even
                // when the records are discarded.
                if (LoadMapScreen.isNextMap) {
                    // A doMove of 127 starts a move-out toward the given point. An unknown player
                    // is created first so that it can walk out.
                    if (doMove == 127) {
                        MainObject object = MainObject.get_Object(idObject, typeObject);
                        if (object != null) {
                            if (object.isRemove) {
                                // This return ends the whole batch, not just this record, so any
                                // later records are dropped.
                                return;
                            }
                            object.isMoveOut = true;
                            object.xMoveOut = nextX;
                            object.yMoveOut = nextY;
                        } else if (typeObject == 0) {
                            Other_Players temp = new Other_Players(idObject, typeObject, "", nextX, nextY);
                            temp.Direction = CRes.random(4);
                            temp.setWearingListChar(null);
                            GameScreen.addPlayer(temp);
                            GlobalService.gI().char_info(idObject);
                            temp.timeRePlayerInfo = GameCanvas.timeNow;

                            temp.isMoveOut = true;
                            temp.xMoveOut = nextX;
                            temp.yMoveOut = nextY;
                        }
                        continue;
                    }
                    MainObject obj = MainObject.get_Object(idObject, typeObject);
                    // An unknown object gets a placeholder and an info request. Its position comes
                    // straight from the record, and no move is applied to it here.
                    if (obj == null) {
                        if (typeObject == 1) {
                            MainMonster.createMonster(idObject, nextX, nextY, addFrame);
                            GlobalService.gI().monster_info(idObject);
                        } else if (typeObject == 0) {
                            Other_Players temp = new Other_Players(idObject, typeObject, "", nextX, nextY);
                            temp.Direction = CRes.random(4);
                            temp.setWearingListChar(null);
                            GameScreen.addPlayer(temp);
                            GlobalService.gI().char_info(idObject);
                            temp.timeRePlayerInfo = GameCanvas.timeNow;
                        } else if (typeObject == 2) {
                            Other_Players temp = new Other_Players(idObject, typeObject, "", nextX, nextY);
                            temp.isObject = true;
                            GameScreen.addPlayer(temp);
                            GlobalService.gI().new_npc_info(idObject);
                        }
                        continue;
                    }
                    if (obj.isRemove) {
                        return;
                    }
                    // nếu là user hiện tại
                    if (obj == GameScreen.player) {
                        // The server position differs from the local one by more than 24 px on
                        // either axis. Keys are locked and a tile path is searched with a limit of
                        // 20.
                        if (CRes.abs(GameScreen.player.x - nextX) > 24 || CRes.abs(GameScreen.player.y - nextY) > 24) {
                            Player.isLockKey = true;
                            Player.isSendMove = false;
                            GameScreen.player.toX = GameScreen.player.x;
                            GameScreen.player.toY = GameScreen.player.y;
                            GameScreen.player.xStopMove = nextX;
                            GameScreen.player.yStopMove = nextY;
                            try {
                                GameScreen.player.posTransRoad = GameCanvas.game.updateFindRoad(nextX / LoadMap.wTile, nextY / LoadMap.wTile, GameScreen.player.x / LoadMap.wTile, GameScreen.player.y / LoadMap.wTile, 20);
                            } catch (Exception ex) {
                                obj.x = nextX;
                                obj.y = nextY;
                                GameScreen.player.posTransRoad = null;
                                Player.isLockKey = false;
                                Player.isSendMove = true;
                            }
                        }
                        // With no path, or one of 20 or more steps, the player snaps to the server
                        // position and keys are unlocked. This also applies when the offset is
                        // within 24 px and no path is active.
                        if (GameScreen.player.posTransRoad == null || GameScreen.player.posTransRoad.length >= 20) {
                            obj.x = nextX;
                            obj.y = nextY;
                            GameScreen.player.posTransRoad = null;
                            Player.isLockKey = false;
                            Player.isSendMove = true;
                        }
                    } // nếu là monster
                    else if (obj.typeObject == 1) {
                        obj.toX = nextX;
                        obj.toY = nextY;
                        obj.isMove = true;
                        // For monsters, 126 moves the monster instantly, with an effect unless
                        // StepMovebocap is 1. A value of 125 only sets the step to 0.
                        if (doMove == 126) {
                            if (obj.StepMovebocap != 1) {
                                GameScreen.addEffectEndKill(54, obj.x, obj.y - 20);
                            }
                            obj.x = obj.toX;
                            obj.y = obj.toY;
                            obj.isMove = false;
                            obj.StepMovebocap = -1;
                        } else if (doMove == 125) {
                            obj.StepMovebocap = 0;
                        }
                    } else if (obj.Action != 2
                            && obj.Action != 4 && obj.KillFire == -1) {
                        obj.toX = nextX;
                        obj.toY = nextY;
                        obj.countCharStand = 0;
                        if (Player.party != null) {
                            Player.party.setPos(obj.name, nextX, nextY, obj.hp, obj.maxHp);
                        }
                    }
                }
            }
        } catch (Exception ex) {
        }
    }

    public void newNPCInfo(Message msg) {
        try {
            short idMob = msg.reader().readShort();
            String name = msg.reader().readUTF();
            int maxHP = msg.reader().readInt();
            int hp = msg.reader().readInt();
            short level = msg.reader().readShort();
            short x = msg.reader().readShort();
            short y = msg.reader().readShort();
            // These three fields are read only to keep the stream aligned.
            msg.reader().readByte();
            msg.reader().readByte();
            msg.reader().readUTF();
            short imageId = msg.reader().readShort();
            MainObject object = MainObject.get_Object(idMob, (byte) 2);
            // An unknown or removed object returns before the appearance fields are read.
            if (object == null || object != null && object.isRemove) {
                mSystem.outz("New npc is null");
                return;
            }
            object.name = name;
            object.x = x;
            object.y = y;
            object.toX = x;
            object.toY = y;
            object.Lv = level;
            object.maxHp = maxHP;
            object.hp = hp;
            object.hpEffect = maxHP / 10;
            object.imageId = imageId;
            object.typeObject = 2;
            // An imageId of -1 means a character-style look with a wearing list. Any other value
            // is followed by a frame count and a big-avatar id.
            if (imageId == -1) {
                object.setInfo(msg.reader().readByte(), msg.reader().readByte(), msg.reader().readByte());
                byte[] listChar = new byte[12];
                for (int i = 0; i < listChar.length; i++) {
                    listChar[i] = -1;
                }
                // xử lý trong trang bị
                byte sizeWear = msg.reader().readByte();
                for (int i = 0; i < sizeWear; i++) {
                    // Java evaluates the array index before the right side, so the first byte is
                    // the slot (which must be 0..11) and the second byte is the value.
                    listChar[msg.reader().readByte()] = msg.reader().readByte();
                }
                object.setWearingListChar(listChar);
                // read clan
                short idClan = msg.reader().readShort();
                // Here -1 clears the clan, while mainCharInfo leaves its clan untouched when no
                // clan block is sent.
                if (idClan != -1) {
                    int idImClan = msg.reader().readInt();// id icon clan
                    String nameClan = msg.reader().readUTF();
                    byte isOpen = msg.reader().readByte();
                    object.myClan = new MainClan(idImClan, idClan, nameClan, isOpen);
                } else {
                    object.myClan = null;
                }
            } else {
                byte numFrame = msg.reader().readByte();
                short idBigAvatar = msg.reader().readShort();
                object.numFrame = numFrame;
                object.IdBigAvatar = idBigAvatar;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

}
