/*
 * Turns server messages into client state: each public handler takes one net.Message, reads its
 * fields through msg.reader() in the order the server wrote them, and stores the results in static
 * state such as GameScreen_2.player, the MainItem vectors and TabRebuildItem. Many handlers find
 * their actor with MainObject.get_Object(id, type) and skip it when it is null or flagged
 * isRemove. Many catch every exception, so a short message stops the handler partway; several read
 * trailing fields in their own try blocks with -1 or default fallbacks. The fields nameParty,
 * nameBuySell, idDialog and typeDialog carry an invitation or dialog over to commandPointer, which
 * sends the player's choice back through GlobalService.
 */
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
import DrameTro.EffectAuto;
import DrameTro.EffectMonster;
import GameObjects.NPCMini;
import GameObjects.Pet;
import GameScreen.GameScreen_2;
import Map.MapBackGround;
import Model.Point;
import Skill.Monster_Skill;
import IxmeNia.MiniMap;
import CLib.mImage;
import GameObjects.MainQuest;
import GameObjects.ObjectData;
import GameObjects.Object_Effect_Skill;
import GameObjects.PetItem;
import GameObjects.idSaveImage;
import BraviVik.MainDialog;
import BraviVik.MsgDialog;
import Model.InfocontenNew;
import Model.MainImage;
import IxmeNia.SaveImageRMS;
import GameScreen.TabScreenNew;
import Model.MainTemplateItem;
import CLib.Session_ME;
import GameObjects.CatalogyMonster;
import GameObjects.DataEffect;
import GameObjects.Mount;
import GameObjects.MountTemplate;
import GameObjects.NPC;
import GameScreen.CreateChar;
import GameScreen.LoginScreen;
import GameScreen.SelectCharScreen;
import GameObjects.Item_Drop;
import BraviVik.TabMySeftNew;
import BraviVik.TabSkillsNew;
import Skill.LvSkill;
import Skill.MainListSkill;
import GameObjects.MainBuff;
import GameObjects.MainParty;
import GameScreen.Buy_Sell_Screen;
import GameScreen.List_Server;
import DrameTro.EffectSkill;
import GameScreen.Info_Other_Player;
import BraviVik.infoShow;
import DrameTro.DataEffAuto;
import GameObjects.CharPartInfo;
import GameObjects.DataSkillEff;
import GameObjects.EffectData;
import GameObjects.GameData;
import GameObjects.ImageIcon;
import GameScreen.WorldMapScreen;
import BraviVik.DataRebuildItem;
import BraviVik.TabQuest;
import Main.ImageEffect;
import Main.ImageEffectAuto;
import Map.MainItemMap;
import Model.MainImageDataPartChar;
import Model.Menu2;
import CLib.mFont;
import DrameTro.AnimateEffect;
import DrameTro.MainEffect;
import GameObjects.MainThanhTichClan;
import GameScreen.Clan_Screen;
import Model.EffectManager;
import GameObjects.NPCserver;
import GameScreen.ShipScr;
import BraviVik.TabLottery;
import Map.ItemMap;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import GameObjects.TimecountDown;
import Model.CharCountDown;

public class ReadMessenge extends AvMain {

    /**
     * Update kinds that match the typeUpdate branches of update_InVen_Or_Chest and
     * UpdatePetContainer: 0 clears one category and refills it from the message, 1 adds or
     * replaces a single entry, 2 deletes one entry; 3 is named for a chest size change.
     */
    public static final byte UPDATE_ALL = 0, ADD_REPLACE = 1, DELETE = 2, UPDATE_SIZECHEST = 3;

    /**
     * Runs a command that was created with this handler as its target: index is the command code
     * given to iCommand and subIndex its extra value. Codes 0 and 1 accept the trade and party
     * invitations stored by Buy_Sell and Party, 2 answers a Dialog_server prompt, 3 pages through
     * help text from Help_From_Server, 4 confirms the choice offered by ReplacePlusItem, and 20
     * buys one of the packages listed by nap_tien.
     */
    @Override
    public void commandPointer(int index, int subIndex) {
        switch (index) {
            case 0:
                // Accepts the trade invitation. nameBuySell was saved by Buy_Sell when the
                // invitation (typeFil 0) arrived, so the reply names the same player.
                GlobalService.gI().Buy_Sell((byte) 1, nameBuySell, (byte) 0, (short) 0, 0);
                GameCanvas.end_Dialog();
                break;
            case 1:
                // Accepts the party invitation from the player whose name Party stored in
                // nameParty on typeFil 1.
                GlobalService.gI().Party((byte) 2, nameParty);
                GameCanvas.end_Dialog();
                break;
            case 2:
                GameCanvas.end_Dialog();
                // Dialog_server builds Ok with subIndex 1 and Cancel with 0, so both send their
                // answer with the saved idDialog and typeDialog; a negative subIndex only closes
                // the dialog.
                if (subIndex >= 0) {
                    GlobalService.gI().dialog_Server(idDialog, typeDialog, (byte) subIndex);
                }
                break;
            case 4:
                GameCanvas.menu2.doCloseMenu();
                // This command is only offered by ReplacePlusItem type 1, which needs both
                // itemPlus and itemFree set; the wait dialog stays up until the server's result
                // closes it.
                GlobalService.gI().Replace_Item((byte) 2, (short) 0);
                GameCanvas.start_Wait_Dialog(T.pleaseWait, new iCommand(T.close, -1));
                break;
            case 3:
                // Help_From_Server shows page 0 and sets StepHelpServer to 0; subIndex here is the
                // NPC id packed into the Next command. With three pages, the first Next moves to
                // page 1 and shows it with another Next; the second moves to page 2, the last
                // index, which is shown with no menu, so paging ends there.
                MainObject.StepHelpServer++;
                if (MainObject.StepHelpServer >= MainObject.strHelpNPC.length - 1) {
                    GameCanvas.menu2.startAt_NPC(null, MainObject.strHelpNPC[MainObject.strHelpNPC.length - 1], subIndex, (byte) 2, false, 2);
                } else {
                    mVector menu = new mVector("ReadMessenge menu");
                    iCommand iC = new iCommand(T.next, 3, subIndex, this);
                    menu.addElement(iC);
                    GameCanvas.menu2.startAt_NPC(menu, MainObject.strHelpNPC[MainObject.StepHelpServer], subIndex, (byte) 2, false, 2);
                }
                break;
            case 20:// in-app purchase
                // subIndex is the position of the chosen package in the menu nap_tien built and
                // picks the product id; for store value 1 the first entry of productIds is bought
                // instead, unless the block flag is set, which shows a notice dialog.
                if (mSystem.isIpAppstore()) {
                    TemMidlet.makePurchase(TemMidlet.google_productIds[subIndex]);
                } else if (TemMidlet.currentIAPStore == 2) {
                    TemMidlet.makePurchase(TemMidlet.google_productIds[subIndex]);
                } else if (TemMidlet.currentIAPStore == 1) {
                    if (TemMidlet.isBlockNOKIAStore) {
                        GameCanvas.start_Ok_Dialog("Comming soon !");
                    } else if (!TemMidlet.isBlockNOKIAStore) {
                        GameCanvas.start_Wait_Dialog(T.pleaseWait, new iCommand(T.close, -1));
                        TemMidlet.makePurchase(TemMidlet.productIds[0]);
                    }
                }
                break;
        }
    }

    /**
     * Applies a server result to TabRebuildItem: it starts the result animation by setting
     * isBeginEff to 1, stores the outcome code and text, empties vecGem, then reads an item id and
     * a category. When the id is not -1 and the category is 7, itemRe becomes the material
     * template from Item.getMaterial, or a bare MainItem that holds only the id and category 7
     * when no template is loaded. Read errors are swallowed.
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
                if (typeLv == 7) {
                    MainItem temp = Item.getMaterial(idItem);
                    if (temp != null) {
                        // A known template is used as it is and the method returns, so the bare
                        // item below is only built when the template is missing.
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
     * Reads the full state of the player's own character into GameScreen_2.player and Player's
     * static fields: identity, hp and mp, look, stat list, level, points, skill levels, hotkey
     * placement, pk state, inventory size, clan and special region, then a run of optional
     * appearance ids. A block guarded by Player.isNewPlayer does the one-time setup. Only
     * IOException is caught, so a short message keeps what was read so far and skips the rest.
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
            // The player object is only created when none exists; id, name and stats are written
            // onto it further down in every case.
            if (GameScreen_2.player == null) {
                GameScreen_2.player = new Player(id, (byte) 0, name.toLowerCase(), 50, 50);
            }
            GameScreen_2.player.setInfo(body, leg, weapon);

            // Stat list: mKhangChar is reset to "0" first so that entries missing from this
            // message do not keep old values.
            byte size = msg.reader().readByte();
            MainInfoItem[] mInfoItemTemp = new MainInfoItem[size];
            for (int i = 0; i < GameScreen_2.player.mKhangChar.length; i++) {
                GameScreen_2.player.mKhangChar[i] = "0";
            }
            int count = 0;
            for (int i = 0; i < size; i++) {
                // The value width depends on the client version string: "1.1.0" reads an unsigned
                // short, any other version an int, so client and server must agree or every later
                // field shifts.
                if (GameMidlet.version.equals("1.1.0")) {
                    mInfoItemTemp[i] = new MainInfoItem(msg.reader().readUnsignedByte(), msg.reader().readUnsignedShort());
                } else {
                    mInfoItemTemp[i] = new MainInfoItem(msg.reader().readUnsignedByte(), msg.reader().readInt());
                }
                // Ids 16 to 20 also fill mKhangChar by offset, so id 18 lands in mKhangChar[2];
                // ids 23 to 26 are only counted here so they can be left out of mInfoChar.
                if (mInfoItemTemp[i].id >= 16 && mInfoItemTemp[i].id <= 20) {
                    GameScreen_2.player.mKhangChar[mInfoItemTemp[i].id - 16] = MainItem.getNopercent(mInfoItemTemp[i].value);
                }
                if (mInfoItemTemp[i].id >= 23 && mInfoItemTemp[i].id <= 26) {
                    count += 1;
                }
            }
            // Entries with ids 23 to 26 are dropped and the rest keep their order: ids 1, 23, 24,
            // 30 and 40 give count 2 and a three-entry mInfoChar holding 1, 30 and 40.
            if (count == 0) {
                GameScreen_2.player.mInfoChar = mInfoItemTemp;
            } else {
                GameScreen_2.player.mInfoChar = new MainInfoItem[size - count];
                int t = 0;
                for (int i = 0; i < size; i++) {
                    if (mInfoItemTemp[i].id < 23 || mInfoItemTemp[i].id > 26) {
                        GameScreen_2.player.mInfoChar[t] = new MainInfoItem(mInfoItemTemp[i].id, mInfoItemTemp[i].value);
                        t++;
                    }
                }
            }

            GameScreen_2.player.Lv = msg.reader().readShort();
            GameScreen_2.player.phantramLv = msg.reader().readShort();
            // kỹ năng
            Player.diemTiemNang = msg.reader().readShort();
            Player.diemKyNang = msg.reader().readShort();

            // diểm bổ sung
            for (i1 = 0; i1 < Player.mTiemnang[0].length; i1++) {
                Player.mTiemnang[0][i1] = msg.reader().readShort();
            }
            for (i1 = 0; i1 < Player.mTiemnang[0].length; i1++) {
                Player.mTiemnang[1][i1] = msg.reader().readShort();
            }
            // skill level current
            Player.mCurentLvSkill = new int[Player.MaxSkill];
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
                // The loop stops at the first learned skill for which no slot was set or found; a
                // learned skill at index 9 or above also stops it, because its search is skipped
                // with check false. Unlearned skills always continue.
                if (check) {
                    continue;
                }
                break;
            }

            GameScreen_2.player.typePk = msg.reader().readByte();
            GameScreen_2.player.pointPk = msg.reader().readShort();
            Player.maxInven = msg.reader().readByte();
            // One shop tab per 42 inventory slots, rounded down: maxInven 84 gives 2 tabs, and 100
            // also gives 2.
            TabShopNew.maxTab = (byte) (Player.maxInven / 42);
            // The clan block is only present when idClan is 0 or more, so this value decides the
            // layout of the rest of the message.
            short idClan = msg.reader().readShort();
            if (idClan >= 0) {
                int idImClan = msg.reader().readInt();// id icon clan
                String nameClan = msg.reader().readUTF();
                byte isOpen = msg.reader().readByte();
                GameScreen_2.player.myClan = new MainClan(idImClan, idClan, nameClan, isOpen);
            }

            GameScreen_2.nameSpecialRegion = msg.reader().readUTF();
            GameScreen_2.timeSpRegion = msg.reader().readLong();
            Skill.resetContent();
            GameScreen_2.player.typeObject = 0;
            GameScreen_2.player.name = name.toLowerCase();
            GameScreen_2.player.ID = id;
            GameScreen_2.player.hp = hp;
            // A dead player (Action 4) who now has hp is revived locally: action reset, frame 0,
            // buffs cleared, and the current position sent so the server sees the player standing
            // there.
            if (GameScreen_2.player.hp > 0
                    && GameScreen_2.player.Action == 4) {
                GameScreen_2.player.resetAction();
                GameScreen_2.player.weapon_frame = 0;
                GameScreen_2.player.Action = 0;
                GameScreen_2.player.vecBuff.removeAllElements();
                GlobalService.gI().player_move((short) GameScreen_2.player.x, (short) GameScreen_2.player.y);
            }
            GameScreen_2.player.maxHp = maxHp;
            // hpEffect is a tenth of maxHp, so 5000 gives 500.
            GameScreen_2.player.hpEffect = maxHp / 10;
            GameScreen_2.player.mp = mp;
            GameScreen_2.player.maxMp = maxMp;
            GameScreen_2.player.clazz = clazz;
            GameScreen_2.player.weapon_frame = 0;
            // One-time setup: it runs while Player.isNewPlayer is false and sets it to true, so it
            // does not repeat until other code clears the flag. It clears event, chat and server
            // info lists, resets the pk list, loads local settings, sends command 59, asks for two
            // stored records with Save_RMS_Server codes 4 and 3, submits pending purchases and
            // resets the x2 state.
            if (!Player.isNewPlayer) {
                EventScreen.vecListEvent.removeAllElements();
                EventScreen.vecEventShow.removeAllElements();
                if (!GameScreen_2.Vecplayers.equals(GameScreen_2.player)) {
                    GameScreen_2.addPlayer(GameScreen_2.player);
                }
                GameScreen_2.player.init();
                Player.isNewPlayer = true;
                MsgChat.vecChatTab.removeAllElements();
                GameCanvas.msgchat.addNewChat(T.tinden, "", T.thongbaotuserver, (byte) 1, false);
                Player.vecPlayerPk = new short[0];
                MainRMS.RequietRMS();
                GlobalService.gI().send_cmd_server((byte) 59);
                PaintInfoGameScreen.numMess = 0;
                GameScreen_2.VecInfoServer.removeAllElements();
                GameScreen_2.VecInfoChar.removeAllElements();
                GameScreen_2.infoGame.strInfoServer = null;
                GameScreen_2.infoGame.strInfoCharCline = null;
                GameScreen_2.infoGame.strInfoCharServer = null;
                Player.typeX2 = 0;
                // A character at level 1 starts with auto fire set to -1.
                if (GameScreen_2.player.Lv == 1) {
                    Player.isAutoFire = -1;
                }
                GlobalService.gI().Save_RMS_Server((byte) 1, (byte) 4, null);
                GlobalService.gI().Save_RMS_Server((byte) 1, (byte) 3, null);
                TemMidlet.submitPurchase();
            }
            MainTabNew.timePaintInfo = 0;
            // Fashion part ids: the preceding byte gives the count and each id is a short.
            byte lengFashion = msg.reader().readByte();
            short[] idPartFashion = new short[lengFashion];
            for (int i = 0; i < lengFashion; i++) {
                idPartFashion[i] = -1;
                idPartFashion[i] = msg.reader().readShort();
            }
            GameScreen_2.player.idPartFashion = idPartFashion;

            GameCanvas.naptien = msg.reader().readByte();
            // From here on the fields are optional: each read sits in its own try, and once the
            // stream is exhausted every later read fails too, so all remaining ids fall back to
            // -1.
            try {
                GameScreen_2.player.idMatna = msg.reader().readShort();
            } catch (Exception e) {
                e.printStackTrace();
                GameScreen_2.player.idMatna = -1;
            }
            try {
                // When this byte is missing, the previous paintMatnaTruocNon value is kept rather
                // than reset.
                byte typeTruocNon = msg.reader().readByte();
                if (typeTruocNon == 1) GameScreen_2.player.paintMatnaTruocNon=true;
                else GameScreen_2.player.paintMatnaTruocNon=false;
            } catch (Exception e) {
               
            }
            
            short idPhiPhongNew = -1;
            try {
                idPhiPhongNew = msg.reader().readShort();
            } catch (Exception e) {
            }
            GameScreen_2.player.idPhiPhong = idPhiPhongNew;
            // vu khi
            short idWeaPowew = -1;
            try {
                idWeaPowew = msg.reader().readShort();
            } catch (Exception e) {
            }
            GameScreen_2.player.idWeaPon = idWeaPowew;
            // ngua
            short idHorsew = -1;
            try {
                idHorsew = msg.reader().readShort();
            } catch (Exception e) {
            }
            GameScreen_2.player.idHorse = idHorsew;
            // toc
            short idTocw = -1;
            try {
                idTocw = msg.reader().readShort();
            } catch (Exception e) {
            }
            GameScreen_2.player.idHair = idTocw;

            short idWing = -1;
            try {
                idWing = msg.reader().readShort();
            } catch (Exception e) {
            }
            GameScreen_2.player.idWing = idWing;
            //ten
            short idName = -1;
            try {
                idName = msg.reader().readShort();
            } catch (Exception e) {
            }
            GameScreen_2.player.idName = idName;
            // than
            short idBody = -1;
            try {
                idBody = msg.reader().readShort();
            } catch (Exception e) {
            }
            GameScreen_2.player.idBody = idBody;
            short idLeg = -1;
            try {
                idLeg = msg.reader().readShort();
            } catch (Exception e) {
            }
            GameScreen_2.player.idLeg = idLeg;
            //bien hinh
            short idBienhinh = -1;
            try {
                idBienhinh = msg.reader().readShort();
            } catch (Exception e) {
            }
            GameScreen_2.player.idBienhinh = idBienhinh;
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Applies a batch of movement records until the message is empty; each record is 10 bytes:
     * object type, frame, id, x, y and a move code. Records are always read, but only applied
     * while LoadMapScreen.isNextMap is true, so nothing moves during a map load. Unknown ids are
     * created and their details requested from the server, the own player's position is reconciled
     * with the server's, monsters walk or jump, and other actors get a new target.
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
                if (LoadMapScreen.isNextMap) {
                    // Move code 127 sends the actor off toward the given point; a player that is
                    // not known yet is first created with a random facing, requested with
                    // char_info, and then sent off the same way.
                    if (doMove == 127) {
                        MainObject object = MainObject.get_Object(idObject, typeObject);
                        if (object != null) {
                            // Returning here ends the whole batch, so records after this one in
                            // the same message are not applied.
                            if (object.isRemove) {
                                return;
                            }
                            object.isMoveOut = true;
                            object.xMoveOut = nextX;
                            object.yMoveOut = nextY;
                        } else if (typeObject == 0) {
                            Other_Players temp = new Other_Players(idObject, typeObject, "", nextX, nextY);
                            temp.Direction = CRes.random(4);
                            temp.setWearingListChar(null);
                            GameScreen_2.addPlayer(temp);
                            GlobalService.gI().char_info(idObject);
                            temp.timeRePlayerInfo = GameCanvas.timeNow;

                            temp.isMoveOut = true;
                            temp.xMoveOut = nextX;
                            temp.yMoveOut = nextY;
                        }
                        continue;
                    }
                    MainObject obj = MainObject.get_Object(idObject, typeObject);
                    // An unknown id is created at the reported position and its details requested:
                    // type 1 as a monster with monster_info, type 0 as another player with
                    // char_info, type 2 as an Other_Players with isObject set and new_npc_info. It
                    // is not moved by this record; later records move it.
                    if (obj == null) {
                        if (typeObject == 1) {
                            MainMonster.createMonster(idObject, nextX, nextY, addFrame);
                            GlobalService.gI().monster_info(idObject);
                        } else if (typeObject == 0) {
                            Other_Players temp = new Other_Players(idObject, typeObject, "", nextX, nextY);
                            temp.Direction = CRes.random(4);
                            temp.setWearingListChar(null);
                            GameScreen_2.addPlayer(temp);
                            GlobalService.gI().char_info(idObject);
                            temp.timeRePlayerInfo = GameCanvas.timeNow;
                        } else if (typeObject == 2) {
                            Other_Players temp = new Other_Players(idObject, typeObject, "", nextX, nextY);
                            temp.isObject = true;
                            GameScreen_2.addPlayer(temp);
                            GlobalService.gI().new_npc_info(idObject);
                        }
                        continue;
                    }
                    if (obj.isRemove) {
                        return;
                    }
                    // nếu là user hiện tại
                    if (obj == GameScreen_2.player) {
                        // The server's position of the own player differs by more than 24 px on an
                        // axis: keys are locked, move sending stops, and a path of up to 20 steps
                        // is searched between the server tile and the current tile. A failed
                        // search snaps straight to the server position and unlocks.
                        if (CRes.abs(GameScreen_2.player.x - nextX) > 24 || CRes.abs(GameScreen_2.player.y - nextY) > 24) {
                            Player.isLockKey = true;
                            Player.isSendMove = false;
                            GameScreen_2.player.toX = GameScreen_2.player.x;
                            GameScreen_2.player.toY = GameScreen_2.player.y;
                            GameScreen_2.player.xStopMove = nextX;
                            GameScreen_2.player.yStopMove = nextY;
                            try {
                                GameScreen_2.player.posTransRoad = GameCanvas.game.updateFindRoad(nextX / LoadMap.wTile, nextY / LoadMap.wTile, GameScreen_2.player.x / LoadMap.wTile, GameScreen_2.player.y / LoadMap.wTile, 20);
                            } catch (Exception ex) {
                                obj.x = nextX;
                                obj.y = nextY;
                                GameScreen_2.player.posTransRoad = null;
                                Player.isLockKey = false;
                                Player.isSendMove = true;
                            }
                        }
                        // With no path pending, or one of 20 steps or more, the player is placed
                        // at the server position and control returns. This also covers small
                        // differences: a player at (100,100) with the server at (110,100) and no
                        // pending path skips the search and lands on (110,100).
                        if (GameScreen_2.player.posTransRoad == null || GameScreen_2.player.posTransRoad.length >= 20) {
                            obj.x = nextX;
                            obj.y = nextY;
                            GameScreen_2.player.posTransRoad = null;
                            Player.isLockKey = false;
                            Player.isSendMove = true;
                        }
                    } // nếu là monster
                    else if (obj.typeObject == 1) {
                        obj.toX = nextX;
                        obj.toY = nextY;
                        obj.isMove = true;
                        // Move code 126 makes a monster jump: effect 54 at its old spot unless
                        // StepMovebocap is 1, then it stands at the target at once with movement
                        // stopped and StepMovebocap -1; code 125 sets StepMovebocap to 0.
                        if (doMove == 126) {
                            if (obj.StepMovebocap != 1) {
                                GameScreen_2.addEffectEndKill(54, obj.x, obj.y - 20);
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

    /**
     * Fills in a type 2 object that objectMove created when it first saw the id. After the common
     * fields, an imageId of -1 means the object is drawn as a character with look bytes, 12
     * wearing slots and an optional clan; any other imageId means a frame count and a big avatar
     * id follow. A missing or removed object ends the handler early.
     */
    public void newNPCInfo(Message msg) {
        try {
            short idMob = msg.reader().readShort();
            String name = msg.reader().readUTF();
            int maxHP = msg.reader().readInt();
            int hp = msg.reader().readInt();
            short level = msg.reader().readShort();
            short x = msg.reader().readShort();
            short y = msg.reader().readShort();
            // Two bytes and a string sit in the message here and are skipped.
            msg.reader().readByte();
            msg.reader().readByte();
            msg.reader().readUTF();
            short imageId = msg.reader().readShort();
            MainObject object = MainObject.get_Object(idMob, (byte) 2);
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
            if (imageId == -1) {
                object.setInfo(msg.reader().readByte(), msg.reader().readByte(), msg.reader().readByte());
                // Slots that are not sent stay -1. Each pair is slot index then value, since Java
                // evaluates the array index before the right side: pairs (0,5) and (3,7) set slots
                // 0 and 3 and leave the other ten at -1.
                byte[] listChar = new byte[12];
                for (int i = 0; i < listChar.length; i++) {
                    listChar[i] = -1;
                }
                // xử lý trong trang bị
                byte sizeWear = msg.reader().readByte();
                for (int i = 0; i < sizeWear; i++) {
                    listChar[msg.reader().readByte()] = msg.reader().readByte();
                }
                object.setWearingListChar(listChar);
                // read clan
                short idClan = msg.reader().readShort();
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


    /**
     * Fills in another player that objectMove created, in reply to the char_info request: name,
     * position, class, flags, level, hp, pk state, wearing slots with socketed gems and glow
     * effects, clan, pet, fashion, mount and a run of optional appearance ids. Nothing is applied
     * when the player is missing or removed; a failure prints a trace and leaves the remaining
     * fields unread.
     */
    public void charInfo(Message msg) {
        try {
            short idObject = msg.reader().readShort();
            String nameObject = msg.reader().readUTF().toLowerCase();
            short xObject = msg.reader().readShort();
            short yObject = msg.reader().readShort();
            byte classObject = msg.reader().readByte();
            byte iDBot = msg.reader().readByte();
            byte typepaint = msg.reader().readByte();
            byte id_auto = msg.reader().readByte();
            byte tutien = msg.reader().readByte();
            short level = msg.reader().readShort();
            int hpObject = msg.reader().readInt();
            int maxhpObject = msg.reader().readInt();
            byte typepk = msg.reader().readByte();
            short pointPk = msg.reader().readShort();
            MainObject obj = MainObject.get_Object(idObject, (byte) 0);
            if (obj == null || obj.isRemove) {
                return;
            }
            // A bot code of -126 with a trailing comma in the name sets iscuop, and the comma is
            // cut off: "abc," becomes "abc".
            if (iDBot == -126 && nameObject.endsWith(",")) {
                obj.iscuop = true;
                nameObject = nameObject.substring(0, nameObject.length() - 1);
            }
            obj.name = nameObject;
            obj.toX = xObject;
            obj.toY = yObject;
            obj.clazz = classObject;
            obj.weapon_frame = 0;
            obj.Lv = level;
            obj.maxHp = maxhpObject;
            obj.hp = hpObject;
            obj.typePk = typepk;
            obj.hpEffect = maxhpObject / 10;
            obj.pointPk = pointPk;
            obj.isBot = iDBot;
            // Characters that report isNPC get their name as nameGiaotiep, T.tuchoi as info, and a
            // minimap mark at their position.
            if (obj.isNPC()) {
                obj.nameGiaotiep = obj.name;
                obj.infoObject = T.tuchoi;
                MiniMap.addNPCMini(new NPCMini(obj.isBot, xObject, yObject));
            }
            if (iDBot == -126) {
                obj.typeSpec = (byte) 1;
            }
            obj.setInfo(typepaint, id_auto, tutien);
            if (Player.party != null) {
                Player.party.setObjParty(obj);
            }
            // A character that arrives with no hp goes straight into Action 4 with hp and mp at 0
            // and timedie set to now.
            if (obj.hp <= 0) {
                obj.hp = 0;
                obj.mp = 0;
                obj.resetAction();
                obj.Action = (byte) 4;
                obj.timedie = GameCanvas.timeNow;
            }
            // Wearing defaults: all 12 slots -1, and each slot has room for 3 gem ids, also -1. A
            // gem count above 3 or a slot index outside 0 to 11 throws and ends the handler
            // through the outer catch.
            byte[] IDWearing = new byte[12];
            short[][] arrayGemKham = new short[12][];
            for (int i = 0; i < 12; i++) {
                arrayGemKham[i] = new short[3];
            }
            for (int i4 = 0; i4 < 12; i4++) {
                for (int j4 = 0; j4 < arrayGemKham[i4].length; j4++) {
                    arrayGemKham[i4][j4] = (short) -1;
                }
            }
            for (int i2 = 0; i2 < IDWearing.length; i2++) {
                IDWearing[i2] = (byte) -1;
            }
            int nextwear = msg.reader().readByte();
            obj.removeAllEffCharWearing();
            for (int i5 = 0; i5 < nextwear; i5++) {
                int indexW = msg.reader().readByte();
                IDWearing[indexW] = msg.reader().readByte();
                int nextGem = msg.reader().readByte();
                int igem = 0;
                while (igem < nextGem) {
                    arrayGemKham[indexW][igem] = msg.reader().readShort();
                    igem++;
                }
                // Glow effect per slot: slot 0 uses layer 1, slot 2 layer 0 and slot 1 layer 2,
                // the same layers charWearing gives item types 0, 2 and 1; an id of -1 adds none.
                short idEff = msg.reader().readShort();
                if (idEff != -1) {
                    if (indexW == 0) {
                        obj.addEffectCharWearing(1, idEff);
                    } else if (indexW == 2) {
                        obj.addEffectCharWearing(0, idEff);
                    } else if (indexW == 1) {
                        obj.addEffectCharWearing(2, idEff);
                    }
                }
            }
            obj.setWearingListChar(IDWearing);
            obj.setArrayGemKham(arrayGemKham);
            // Clan block only when the short is 0 or more; otherwise the clan is cleared.
            short levelClan = msg.reader().readShort();
            if (levelClan >= 0) {
                int idClan = msg.reader().readInt();
                obj.myClan = new MainClan(idClan, levelClan, msg.reader().readUTF(), msg.reader().readByte());
            } else {
                obj.myClan = null;
            }
            byte idpet = msg.reader().readByte();
            // A pet id of 0 or more brings two type bytes. Whatever GameScreen_2.findOwner returns
            // for this player is taken out of Vecplayers before the new pet is added. createPet
            // receives the second type byte before the first.
            if (idpet >= 0) {
                //nếu có pet
                byte typePet = msg.reader().readByte();
                byte typePet1 = msg.reader().readByte();
                MainObject owner = GameScreen_2.findOwner(obj);
                if (owner != null) {
                    GameScreen_2.Vecplayers.removeElement(owner);
                }
                Pet newPet = Pet.createPet(obj, (short) idpet, typePet1, typePet);
                if (newPet != null) {
                    GameScreen_2.addPlayer(newPet);
                }
            }
            byte idPartFashion_ = msg.reader().readByte();
            short[] idPartFashion = new short[idPartFashion_];
            for (int i6 = 0; i6 < idPartFashion_; i6++) {
                idPartFashion[i6] = (short) -1;
                idPartFashion[i6] = msg.reader().readShort();
            }
            obj.idPartFashion = idPartFashion;
            try {
                // idimageHenShin
                short idHenShin = msg.reader().readShort();
                obj.idImageHenshin = idHenShin;
            } catch (Exception idHeinShin) {
            }

            // Mount type, snow flag, focus and fire bytes are read outside any inner try, so a
            // message ending before them aborts the handler instead of falling back.
            byte typemount = msg.reader().readByte();
            obj.isFootSnow = msg.reader().readBoolean();
            obj.typeMount = typemount;// loai thu voi

            byte typefocus = msg.reader().readByte();
            byte typefire = msg.reader().readByte();
            obj.typefocus = typefocus;
            obj.typefire = typefire;

            // optional trailing fields: missing ones fall back to -1
            short idMatna = -1;
            try {
                idMatna = msg.reader().readShort();
            } catch (Exception e) {
            }
            obj.idMatna = idMatna;
            // A missing paint byte keeps the previous paintMatnaTruocNon value.
            try {
                byte typePaint = msg.reader().readByte();
                if (typePaint == 1) {
                    obj.paintMatnaTruocNon = true;
                } else {
                    obj.paintMatnaTruocNon = false;
                }
            } catch (Exception e) {
            }
            short phiphong;
            try {
                phiphong = msg.reader().readShort();
            } catch (Exception e) {
                phiphong = -1;
            }
            obj.idPhiPhong = phiphong;
            short idWeapon = -1;
            try {
                idWeapon = msg.reader().readShort();
            } catch (Exception e) {
            }
            obj.idWeaPon = idWeapon;

            short idHorse = -1;
            try {
                idHorse = msg.reader().readShort();
            } catch (Exception e) {
            }
            obj.idHorse = idHorse;

            short idHair = -1;
            try {
                idHair = msg.reader().readShort();
            } catch (Exception e) {
            }
            obj.idHair = idHair;

            short idWing = -1;
            try {
                idWing = msg.reader().readShort();
            } catch (Exception e) {
            }
            obj.idWing = idWing;

            short idName = -1;
            try {
                idName = msg.reader().readShort();
            } catch (Exception e) {
            }
            obj.idName = idName;

            short idBodySpec = -1;
            try {
                idBodySpec = msg.reader().readShort();
            } catch (Exception e) {
            }
            obj.idBody = idBodySpec;

            short idLegSpec = -1;
            try {
                idLegSpec = msg.reader().readShort();
            } catch (Exception e) {
            }
            obj.idLeg = idLegSpec;

            short idBienhinhSpec = -1;
            try {
                idBienhinhSpec = msg.reader().readShort();

            } catch (Exception e) {
            }
            obj.idBienhinh = idBienhinhSpec;

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Fills in a monster that objectMove created, in reply to monster_info: level, position, hp,
     * default skill and respawn time, whose codes -2 to -5 pick a boss kind and bring extra
     * fields. It then reads clan, server control, speed, facing, owner name, lifetime and name
     * color, and registers the monster with EffectMonster. A missing or removed monster ends the
     * handler early; errors are printed.
     */
    public void monsterInfo(Message msg) {
        try {
            short idMonster = msg.reader().readShort();
            // The level is an unsigned byte, so 0 to 255.
            int lvlMonster = msg.reader().readUnsignedByte();
            short xMonster = msg.reader().readShort();
            short yMonster = msg.reader().readShort();
            int hpMonster = msg.reader().readInt();
            int maxhpMonster = msg.reader().readInt();
            byte idskill = msg.reader().readByte();
            int timeRe = msg.reader().readInt();
            MainMonster monster = (MainMonster) MainObject.get_Object(idMonster, (byte) 1);
            if (monster == null || monster.isRemove) {
                return;
            }
            monster.Lv = (short) lvlMonster;
            monster.toX = xMonster;
            monster.toY = yMonster;
            monster.hp = hpMonster;
            monster.maxHp = maxhpMonster;
            monster.isInfo = true;
            monster.setLvmonster(lvlMonster);
            // The catalogue keeps this kind's hp and level, so the next monsters of it start with them.
            CatalogyMonster cm = MainMonster.getCatalogyMonster(monster.catalogyMonster);
            if (cm != null) { cm.maxHp = maxhpMonster; cm.lv = lvlMonster; }
            monster.timeReveice = timeRe;
            // Respawn codes: -2 gives typeBoss 1, -3 typeBoss 2 with an extra string, -4 typeBoss
            // 3 and -5 typeBoss 4, the last two with an extra x and y stored in xPhoBang and
            // yPhoBang.
            if (timeRe == -2) {
                monster.typeBoss = (byte) 1;
            }
            if (timeRe == -3) {
                // captcha explanation, not used
                msg.reader().readUTF();
                monster.typeBoss = (byte) 2;
                // Captcha setup: the entered text and its list are cleared and the monster becomes
                // ObjFocus, with the help line added to the info text.
                MainObject.vecCapchar.removeAllElements();
                MainObject.strCapchar = "";
                GameScreen_2.ObjFocus = monster;
                GameCanvas.addInfoChar(T.helpCapchar);
            }
            if (timeRe == -4) {
                monster.typeBoss = (byte) 3;
                monster.xPhoBang = msg.reader().readShort();
                monster.yPhoBang = msg.reader().readShort();
            }
            if (timeRe == -5) {
                monster.typeBoss = 4;
                monster.xPhoBang = msg.reader().readShort();
                monster.yPhoBang = msg.reader().readShort();

            }

            short levelClan = msg.reader().readShort();
            if (levelClan >= 0) {
                int idClan = msg.reader().readInt();
                monster.myClan = new MainClan(idClan, levelClan, msg.reader().readUTF(), msg.reader().readByte());
            } else {
                monster.myClan = null;
            }
            monster.skillDefault = new Monster_Skill(idskill);
            // A monster that arrives with no hp starts its death fall, credited to the own
            // player's id, unless it is already in Action 4.
            if (monster.hp <= 0) {
                monster.hp = 0;
                monster.mp = 0;
                if (monster.Action != 4) {
                    MainObject.startDeadFly(monster, GameScreen_2.player.ID, CRes.random(3));
                }
            }
            // Only monsters of typeMonster 7 carry a name string at this point and get a minimap
            // mark; the type was set when the monster was created, so it must be known before the
            // rest can be read in step.
            if (monster.typeMonster == 7) {
                MiniMap.addMonMini(monster.ID, (byte) 1);
                monster.name = msg.reader().readUTF();
            }
            byte info = msg.reader().readByte();
            byte vmax = msg.reader().readByte();
            byte direction = msg.reader().readByte();
            // Info 1 hands control of this monster to the server; vMax and the facing come next.
            monster.isServerControl = info == (byte) 1;
            monster.vMax = vmax;
            monster.Direction = direction;
            String owner = msg.reader().readUTF();
            monster.nameowner = owner;
            // An owner name that is not empty, or a monster for which isMiNuong holds, calls
            // setspeedVantieu with vMax.
            if (!owner.equals("") || monster.isMiNuong()) {
                monster.setspeedVantieu(vmax);
            }
            long timeLive = msg.reader().readLong();

            monster.colorName = msg.reader().readByte();
            monster.setTimelive(timeLive);
            EffectMonster.addEffectMonster(monster);
        } catch (Exception ex) {
            mSystem.println("loi cho nay ne monsterinfo " + ex.toString());
            ex.printStackTrace();
        }
    }

    /**
     * Plays vanish effect 35 and sets isStop on the player with this id, on the type 9 pet with
     * the same id, and on a monster with the same id. The own player's id is ignored, and nothing
     * is taken out of the lists here.
     */
    public void playerExit(Message msg) {
        try {
            short id = msg.reader().readShort();
            if (id != GameScreen_2.player.ID) {
                MainObject mon = MainObject.get_Object(id, (byte) 0);
                if (mon != null && !mon.isRemove) {
                    Pet pet = (Pet) MainObject.get_Object(mon.ID, (byte) 9);
                    if (pet != null) {
                        GameScreen_2.addEffectEndKill(35, pet.x, pet.y - 20);
                        pet.isStop = true;
                    }
                    GameScreen_2.addEffectEndKill(35, mon.x, mon.y - 20);
                    mon.isStop = true;
                }
                MainObject mon1 = MainObject.get_Object(id, (byte) 1);
                if (mon1 != null && !mon1.isRemove) {
                    GameScreen_2.addEffectEndKill(35, mon1.x, mon1.y - 20);
                    mon1.isStop = true;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Switches to a new map: it clears LoadMapScreen.isNextMap, shows the loading screen, clears
     * the old scene, then reads map id, start tile, mini map id, name, map data, background, map
     * items, change points, area and map type before setting the flag again. Positions arrive in
     * tiles and are scaled by LoadMap.wTile.
     */
    public void changeMap(Message msg) {
        boolean loadmap = false;
        try {
            GameCanvas.game.wRec = 0;
            GameCanvas.game.isFullScreen = false;
            GameScreen_2.infoGame.idCharLoiDai1 = -1;
            GameScreen_2.infoGame.idCharLoiDai2 = -1;
            // While false, objectMove and Fire_Object skip their messages, so nothing is applied
            // to the map being replaced.
            LoadMapScreen.isNextMap = false;
            if (Player.isAutoFire > -1) {
                Player.setCurAutoFire();
            }
            if (GameCanvas.currentScreen != GameCanvas.load) {
                GameCanvas.load.Show();
            }
            GameScreen_2.Remove_ChangeMap();
            GameScreen_2.RemoveLoadMap();
            GameCanvas.loadmap.idMap = msg.reader().readShort();
            GameCanvas.worldmap.setPosPlayer(GameCanvas.loadmap.idMap);
            GameScreen_2.infoGame.setCountTimeHS(GameCanvas.loadmap.idMap, mSystem.currentTimeMillis(), 30);
            // Tile to pixel: with a tile width of 24, tile 10 becomes x 240. Stand point, path and
            // action are reset, and the pet is moved onto the player with its waypoints cleared.
            GameScreen_2.player.x = msg.reader().readShort() * LoadMap.wTile;
            GameScreen_2.player.y = msg.reader().readShort() * LoadMap.wTile;
            GameScreen_2.player.xStand = GameScreen_2.player.x;
            GameScreen_2.player.yStand = GameScreen_2.player.y;
            GameScreen_2.player.resetMove();
            GameScreen_2.player.posTransRoad = null;
            GameScreen_2.player.resetAction();
            if (GameScreen_2.pet != null) {
                GameScreen_2.pet.x = GameScreen_2.player.x;
                GameScreen_2.pet.y = GameScreen_2.player.y;
                GameScreen_2.pet.clearWayPoints();
            }

            GameCanvas.loadmap.idMapMini = msg.reader().readShort();
            GameCanvas.loadmap.nameMap = msg.reader().readUTF();
            byte[] data_map = null;
            // Length-prefixed map data; a length of 0 or less passes null to loadmap.
            int len = msg.reader().readShort();
            if (len > 0) {
                data_map = new byte[len];
                msg.reader().read(data_map);
            }
            GameCanvas.loadmap.loadmap(data_map);

            byte type_Backgroud = msg.reader().readByte();
            // A negative background type means no background object, and no id short follows.
            if (type_Backgroud >= 0) {
                short id_Backgroup = msg.reader().readShort();
                GameCanvas.mapBack = new MapBackGround();
                GameCanvas.mapBack.setBackGround(type_Backgroud, id_Backgroup);
            } else {
                GameCanvas.mapBack = null;
            }
            // Map items are also length-prefixed; a length of 0 or less leaves mItemMap null and
            // loads none.
            int lenItem = msg.reader().readShort();
            GameCanvas.load.mItemMap = null;
            if (lenItem > 0) {
                GameCanvas.load.mItemMap = new byte[lenItem];
                msg.reader().read(GameCanvas.load.mItemMap);
                GameCanvas.loadmap.load_ItemMap(GameCanvas.load.mItemMap);
            }
            GameScreen_2.player.useShip = false;

            // Two map ids get a fixed auto effect at a set position.
            if (GameCanvas.loadmap.idMap == 19) {
                GameScreen_2.infoGame.eff = new EffectAuto(50, 1080, 96, 0, 0, 1, 0);
            } else if (GameCanvas.loadmap.idMap == 67) {
                GameScreen_2.infoGame.eff = new EffectAuto(50, 360,672, 0, 0, 1, 0);
            }
            // From here on the map is loaded, so a failure later still re-enables movement in the
            // catch below.
            loadmap = true;
            LoadMap.vecPointChange.removeAllElements();
            int nPoint = msg.reader().readByte();
            // map change points: direction chosen by where the point lies on the map
            for (int j = 0; j < nPoint; j++) {
                Point p = new Point();
                p.x = msg.reader().readShort();
                p.y = msg.reader().readShort();
                p.name = msg.reader().readUTF();
                // The marker for each change point follows its position. Within 100 px of the left
                // edge it points left (dis 0), within 100 px of the right edge right (dis 1),
                // otherwise up (dis 2) or down (dis 3) by comparing y with half of mapW times
                // wTile. A map 40 tiles wide with 24 px tiles is 960 px, so a point at x 900 is
                // past 860 and points right with x2 = 908.
                if (p.x < 100) {
                    p.dis = 0;

                    p.x2 = p.x - 8;
                    p.y2 = p.y - 18;
                    p.f = 0;
                    p.vx = -1;
                } else if (p.x > GameCanvas.loadmap.mapW * LoadMap.wTile - 100) {
                    p.dis = 1;

                    p.f = 1;
                    p.x2 = p.x + 8;
                    p.y2 = p.y - 18;
                    p.vx = 1;
                } else if (p.y < GameCanvas.loadmap.mapW * LoadMap.wTile / 2) {
                    p.y -= 10;
                    p.dis = 2;

                    p.f = 2;
                    p.x2 = p.x;
                    p.y2 = p.y + 10;
                    p.vy = -1;
                } else {
                    p.dis = 3;

                    p.f = 2;
                    p.x2 = p.x;
                    p.y2 = p.y - 20;
                    p.vy = 1;
                }
                LoadMap.vecPointChange.addElement(p);
            }
            try {
                GameCanvas.minimap.setSize();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            byte flag = msg.reader().readByte();
            LoadMap.Area = msg.reader().readByte();
            GameCanvas.end_Dialog();
            GameCanvas.clearKeyHold();

            GameCanvas.load.isTele = false;
            // Flag 1 marks the change as a teleport for the loading screen.
            if (flag == 1) {
                GameCanvas.load.isTele = true;
            }
            LoadMap.typeMap = msg.reader().readByte();

            // Map type 3 sets isInPetArea, which makes UpdatePetContainer put pet items on the map
            // as Pet objects.
            if (LoadMap.typeMap == 3) {
                GameScreen_2.isInPetArea = true;
            } else {
                GameScreen_2.isInPetArea = false;
            }
            // Movement and attack messages apply again; the login retry counters are reset.
            LoadMapScreen.isNextMap = true;
            GameCanvas.timenextLogin = 0;
            GameCanvas.countLogin = 0;
            try {
                // Two optional booleans; if either read fails, both fall back to false.
                GameScreen_2.isMapLang = msg.reader().readBoolean();
                GameScreen_2.isShowHoiSinh = msg.reader().readBoolean();
            }catch (Exception e){
                GameScreen_2.isShowHoiSinh = false;
                GameScreen_2.isMapLang = false;
            }
        } catch (Exception ex1) {
            ex1.printStackTrace();
            // The flag is only restored when the failure came after the map data was loaded.
            if (loadmap) {
                LoadMapScreen.isNextMap = true;
            }
        }
    }

    /**
     * A player attacks monsters: Fire_Object with the attacker looked up as type 0 and the targets
     * as type 1.
     */
    public void fireMonster(Message msg) {
        try {
            Fire_Object(msg, (byte) 0, (byte) 1);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }



	/**
	 * Rebuilds what a player wears from a full equipment list: item details, gem slot markers and
	 * glow effects for the own player, a foot flag, then an optional pet item, the wearing ids, a
	 * recreated own pet and the fashion list. Only known, non-removed players are handled. If
	 * reading fails, a player other than the own one is flagged isRemove.
	 */
	public void charWearing(Message msg) {
		MainObject obj = null;
		try {
			short idPlayer = msg.reader().readShort();
			obj = MainObject.get_Object(idPlayer, (byte) 0);
			if(obj!=null&&!obj.isRemove){
			byte sizeIdEquiptment = msg.reader().readByte();
			byte[] IdEquiptment = new byte[sizeIdEquiptment];
			for (int i = 0; i < IdEquiptment.length; i++) {
				IdEquiptment[i] = -1;
			}
			// For the own player the equipment map, the pet object in Vecplayers and all gem slot
			// markers are cleared first, since the list below replaces them.
			if (obj == GameScreen_2.player) {
				Item.VecEquipPlayer.clear();
				if (GameScreen_2.pet != null) {
					GameScreen_2.Vecplayers.removeElement(GameScreen_2.pet);
				}
				for (int i = 0; i < obj.slotGem.length; i++) {
					obj.slotGem[i] = -1;
				}
			}
			obj.removeAllEffCharWearing();
			boolean isFoot = false;
			for (int i = 0; i < IdEquiptment.length; i++) {
				byte equiptmentTypeId = msg.reader().readByte();
				// A negative type id means the slot is empty and nothing else is read for it. The
				// wear id is stored at the loop position i, not at the type id.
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

						// Type id 8 with option 67 sets the foot flag applied after the loop.
						if (equiptmentTypeId == 8&& ID_levOption == 67) {
							isFoot = true;
						}
					}
					
					// The last argument is read from the stream here; arguments run left to right,
					// so that byte follows the option list.
					MainItem iTem = MainItem.MainItem_Item(equiptmentTypeId,name, normalId, premium, quitlity, pk, 3,
							arInfoItem, type, false, (short) -1, 0L, style, (byte) 0, (byte) 0, 0, (byte) 0, msg.reader().readByte());
					// Own equipment is kept in VecEquipPlayer with the type id as a string key,
					// and each gem line marks its slot: image ids 23 to 27 give 0, 28 to 32 give
					// 1, and -1 gives -1; other ids leave the slot as reset.
					if (obj == GameScreen_2.player) {
						Item.VecEquipPlayer.put(equiptmentTypeId + "", iTem);
						// hien thị để ngoc vao slot de ngoc tron item
						if (iTem.moreContenGem.size() > 0) {

							for (int ig = 0; ig < iTem.moreContenGem.size(); ig++) {
								InfocontenNew gen = (InfocontenNew) iTem.moreContenGem.elementAt(ig);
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

					// Option 71 adds a glow effect whose layer depends on the item type: type 1
					// uses layer 2, type 0 layer 1, type 2 layer 0.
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
			// Pet levels used to rebuild the own pet; they keep these values when the message
			// carries no pet item.
			byte mLevPetChar = 6;
			byte mPlevelChar = 0;
			// A pet item follows only when its type id is 0 or more.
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
				// A pet in use carries an id and a time sent as text; Long.parseLong on text that
				// is not a number throws and ends the handler.
				if (isPetUse == 1) {
					int id_mount_cr = msg.reader().readInt();
					long ftm1 = Long.parseLong(msg.reader().readUTF());
					pet.setTimeUser(id_mount_cr, ftm1);
				}
				if (obj == GameScreen_2.player) {
					Item.VecEquipPlayer.put(equiptmentTypePet + "", pet);
				}
				// The pet's wear id goes to wearing position 5, so the list needs at least six
				// entries.
				IdEquiptment[5] = wearId;
				// An open pet dialog of type 14 that shows equipped items (isInven_Equip 1) is
				// pointed at the new pet item.
				if(GameCanvas.subDialog!=null && ((MainDialog)GameCanvas.subDialog).type==14
						&&MsgDialog.isInven_Equip==1){
					MsgDialog.pet=pet;
				}
			}

			obj.setWearingEquip(IdEquiptment);
			if (obj.equals(GameScreen_2.player)) {
				// The own pet object is rebuilt from player.pet with the levels read above, or
				// dropped when player.pet is -1.
				GameScreen_2.pet = GameScreen_2.player.pet != -1 ? Pet.createPet(GameScreen_2.player, (short) GameScreen_2.player.pet, mLevPetChar, mPlevelChar) : null;
				if (GameScreen_2.pet != null) {
					GameScreen_2.addPlayer(GameScreen_2.pet);
				}

			}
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
				// Only other players are flagged; the own player stays even when the list failed
				// to read.
				if(obj!=null&&obj!=GameScreen_2.player){
					obj.isRemove=true;
				}
			}
		}
	}

	/**
	 * Handles a monster's death with the killer's id: the help sequence may advance, the monster's
	 * hp is zeroed, and a boss is removed at once while other monsters start the death fall, with
	 * kill quests updated for the own player. A monster already dead only gets boss removal and a
	 * fresh death time.
	 */
	public void dieMonster(Message msg) {
		try {
			short idPlayer = msg.reader().readShort();
			short idMoon = msg.reader().readShort();
			MainObject obj = MainObject.get_Object(idMoon, (byte) 1);
			// When help is at step 1, next 2 and the killer is the own player, the help advances
			// and auto fire is set to -1.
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
					// Any boss kind is removed at once instead of falling; kind 2 also drops the
					// captcha image.
					if (obj.typeBoss != 0) {
						obj.isRemove = true;
						if(obj.typeBoss == 2){
							MainObject.imgCapchar=null;
						}
					} else {
						MainObject.startDeadFly((MainMonster) obj, idPlayer, CRes.random(3));
					}

					// Only monsters with a respawn time of 0 or more count for kill quests; the
					// negative codes mark the boss kinds.
					if (idPlayer == GameScreen_2.player.ID && obj.timeReveice >= 0) {
						MainQuest.updateQuestKillMonster(idMoon);
					}
				}
				else{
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

	/**
	 * Starts a pet attack: each target record becomes an Object_Effect_Skill with monster skill 14
	 * and the hp and mp values given, kept only when the target exists. The owner, found as type 0
	 * with the same id, takes the new hp and mp; the pet, type 9 with the same id, switches to
	 * state 2 and starts the attack with the frame id read first.
	 */
	public void petAttack(Message msg) {
		try {
			mSystem.outz("--- Pet Attack Message --- ");
			byte FId = msg.reader().readByte();
			short idPlayer = msg.reader().readShort();
			byte istarget = msg.reader().readByte();
			byte size = msg.reader().readByte();
			mVector vecBE = new mVector("ReadMessenge vecObjectBeAttacked");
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

	/**
	 * Plays a monster attack. A dead monster is revived when its respawn time is 0 or more and
	 * ignored otherwise; the monster then stops moving. Code 1 brings hp and a target list with
	 * damage, skill and extra effect values; code 0 only plays the pending attack. i and j keep
	 * the code and the target count for the error log.
	 */
	public void monsterFire(Message msg) {
		int i = -1;
		int j = -1;
		try {
			
			byte id = msg.reader().readByte();
			i = id;
			MainMonster obj = (MainMonster) MainObject.get_Object(msg.reader().readShort(),(byte) 1);
			if (obj != null&&!obj.isRemove) {
			// For the new boss kinds each target keeps the skill sent with it; for other monsters
			// the first target's skill is replaced by skillDefault.
			boolean isNewSeverbos=obj.isBossNew();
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
					// A target list pending from the previous message is played first, with
					// monster skill 14 as the default when none is set.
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
							// hp_plus is the target's hp after the hit, but it is only applied
							// while the target still has hp, so a dead target is not brought back
							// here.
							if(obj_beatt.hp>0){
								obj_beatt.hp = hp_plus;	
							}
							if(obj_beatt.ID == GameScreen_2.player.ID){
								int s=(hp_plus/GameScreen_2.player.maxHp)*100;
								GameScreen_2.player.setPainthit((byte) 4,(s>20));
							}
							// Targets left without hp are collected and put into the dead state
							// once the new attack is set up.
							if(obj_beatt.hp <= 0){
								allPlayerDie.addElement(obj_beatt);
								isDiefly=true;
							}
						}
					}
					obj.vecObjskill = objbeAttack;
					obj.hp = hp;
					obj.isRunAttack = true;
					// The attack run lasts 3000 ms from now.
					obj.timeMaxMoveAttack = 3000;
					obj.timeBeginMoveAttack = GameCanvas.timeNow;
					// When a target died or the monster is boss kind 1 or 2, the new attack plays
					// at once instead of waiting for the next message.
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
					 // Each killed target enters Action 4 at frame 0 with timedie now and effect
					 // 11 at its position.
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
				// Code 0 plays the pending attack, ends the attack run and drops any path.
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

	/**
	 * Stores one image sent by the server: a short id followed by the image bytes, which take the
	 * rest of the message. Id 9999 is the captcha image; ids accepted by ObjectData.setIdOK are
	 * also queued for saving in RMS. Other ids go to a cache chosen by range, checked from the
	 * highest bound down, with the range start subtracted to form the key.
	 */
	public void loadImage(Message msg) {
		try {
			short type = msg.reader().readShort();
			String nameFile = type + "";
			int l = msg.reader().available();
			byte[] data = new byte[l];
			msg.reader().read(data);
			if (type == 9999) {
				MainObject.imgCapchar = mImage.createImage(data, 0, data.length, nameFile);
				return;
			}
			if(ObjectData.setIdOK(type)){
				SaveImageRMS.vecSaveImage.addElement(new idSaveImage(type, data));
			}
			
			mImage mImg = mImage.createImage(data, 0, data.length, nameFile);
			// The first matching bound wins: 10250 lands in Pet.HashImagePet under "50", 5600 in
			// HashImageMaterial under "100", and anything below 1000 keeps its own id in
			// HashImageItemMap. Ids of 13000 and up subtract 2000, so 13005 is stored in
			// HashImageItem as "11005".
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
				Skill.hashImageSkill.put((type - 6000) + "",new MainImage(mImg));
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

	/**
	 * Inventory update for the own player: update_InVen_Or_Chest on VecInvetoryPlayer with view 0,
	 * which also reads coin and gold.
	 */
	public void charInventory(Message msg) {
		update_InVen_Or_Chest(msg, MainItem.VecInvetoryPlayer, (byte)0);
	}
	/**
	 * Returns 1 when the inventory holds a material (category 7) with id num and at least cl1 of
	 * it, otherwise 0; with 5 in stock and 3 needed it returns 1. Stacks are checked in order and
	 * any large enough one counts.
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
	 * Builds a have/need label from the first inventory material stack with id num: 5 in stock
	 * against 3 needed gives "5/3", and no stack gives "0/3".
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


	/**
	 * Shop kinds sent as the type byte of npcInfo.
	 */
	public static byte SHOP_ITEM_EVENT = 100;

	public static byte SHOP_ITEM = 1;
	public static byte SHOP_HAIR = 2;
	public static byte CHEST = 3;// tap vat pham nguoi choi
	/**
	 * SHOP_POTION has no initializer, so it is 0 and npcInfo treats type 0 as the potion shop.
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
	 * Opens an NPC screen described by the server. A negative type is an NPC id whose name string
	 * becomes its chat popup. Otherwise an entry count follows, the entries are read in a layout
	 * that depends on the shop kind, and a TabScreenNew is shown with the inventory tab and the
	 * NPC tab. Crafting kinds open a TabRebuildItem instead and reset its selections and material
	 * counts.
	 */
	public void npcInfo(Message ms) {
		try {
			String name ="", string ="";
			name = ms.reader().readUTF();
			byte type = ms.reader().readByte();
			TabShopNew.isTabHopNL = false;
			if (type < 0) {
				MainObject obj = MainObject.get_Object(type, (byte) 2);
				if (obj != null && !obj.isRemove) {
					obj.strChatPopup = name;
				}
			} else {
				// T.danglaydulieu stays up while the entries are read and is closed after the
				// screen is shown.
				GameCanvas.start_Ok_Dialog(T.danglaydulieu);
				short size = ms.reader().readShort();
				mVector vectorInfoNPC = new mVector("ReadMessenge vectorInfoNPC");
				// tab type of the inventory tab
				byte invenTabType = TabShopNew.NORMAL;
				// tab type of the npc shop tab
				byte tabType = TabShopNew.NORMAL;
				// b marks the inventory tab as trading with another player's store; indexTab is
				// the tab index given to TabShopNew.
				boolean b = false;
				int indexTab = 8;
				if (type == SHOP_OTHER_PLAYER) {
					tabType = TabShopNew.SHOP_STORE_OTHER_PLAYER;
					// Each store entry starts with a category: 3 equipment, 7 material, 4 potion.
					// Any other category reads nothing more for that entry.
					for (int i = 0; i < size; i++) {
						byte _Id_Catagory = ms.reader().readByte();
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
							MainInfoItem[] iteminfo = new MainInfoItem[lenght2];
							for (int j = 0; j < iteminfo.length; j++) {
								int param = (int) ms.reader().readUnsignedByte();
								int value = ms.reader().readInt();
								iteminfo[j] = new MainInfoItem(param, value);
							}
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
							// An unknown material still appears as a bare item with its count,
							// flags and price, and its id goes to Item.put_Material.
							MainItem _mainItem = Item.getMaterial(idmaterial);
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
							MainTemplateItem _potiontem = MainTemplateItem
									.getPotionTem(ms.reader().readShort());// id
							short numpotion = ms.reader().readShort();
							long priceItem = ms.reader().readLong();
							// Potions without a loaded template are left out, though their fields
							// were read.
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
					// The seller id follows the entries.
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
					// Item, wing and event shops share one entry layout; the event shop adds a
					// text per item and one after the list, used for its command caption.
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
						if(type == SHOP_ITEM_EVENT){
							item.diaHoiEvent = ms.reader().readUTF();
						}
						vectorInfoNPC.addElement(item);
					}
					if(type == SHOP_ITEM_EVENT){
						string = ms.reader().readUTF();
					}
				} else if (type == SHOP_HAIR) {
					tabType = TabShopNew.TOC;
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
					// The chest shows VecChestPlayer itself, and asks the server for its contents
					// when it is empty.
					invenTabType = TabShopNew.INVEN_AND_CHEST;
					if (MainItem.VecChestPlayer.size() == 0) {
						GlobalService.gI().Update_Char_Chest((byte) -1, (short) 0, (byte) 0, (short) 0);
					}
					// Chest contents are not read from this message; the tab shows whatever the
					// chest vector holds.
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
				if (type != SHOP_ICONCLAN_FREE && type != SHOP_ICONCLAN_VIP
						&& type != SHOP_POTION_CLAN) {
					TabShopNew shopNew = new TabShopNew(
							MainItem.VecInvetoryPlayer, (byte) 0,
							T.tabhanhtrang, -1, invenTabType);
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
					// Counts how many of each rebuild material, as listed in idMaterial by
					// name_server, the inventory holds: the first stack found for each id, or 0
					// when its template or stack is missing. The same count repeats for every
					// crafting kind below.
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
					// This kind also receives its recipe: for each id and quantity with an id
					// other than -1, numColor and numofGem at the entry's index get the stock
					// check and label, and vecGem gets the template or a bare item. Needing 3 of a
					// material with 5 in stock gives numColor 1 and "5/3".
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
					// Every other kind, shops included, uses a TabShopNew over the built list.
					shopNpc = new TabShopNew(vectorInfoNPC, (byte) indexTab,
							name, type, tabType);
					if(type == ReadMessenge.SHOP_ITEM_EVENT){
						((TabShopNew)shopNpc).setNameCmd(string);
					}
				}
				vec11.addElement(shopNpc);
				GameCanvas.shopNpc = new TabScreenNew();
				// Clan icon and clan potion shops have only the NPC tab, so tab 0 is selected; the
				// rest open on tab 1, the NPC tab after the inventory.
				if (type == SHOP_ICONCLAN_FREE || type == SHOP_ICONCLAN_VIP
						|| type == SHOP_POTION_CLAN) {
					GameCanvas.shopNpc.selectTab = 0;
				} else {
					GameCanvas.shopNpc.selectTab = 1;
				}
				GameCanvas.shopNpc.addMoreTab(vec11);
				GameCanvas.shopNpc.Show(GameScreen_2.gI());
				GameCanvas.end_Dialog();
				// These tabs are initialised after being shown.
				if (type == REBUILD || type == REPLACE || type == TAB_HOP_NGUYEN_LIEU) {
					shopNpc.init();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	


    /**
     * Loads the item definitions: potion templates, the names, colors and percent flags of item
     * options, material templates, sell prices and price factors, pet templates, then three
     * optional tables. If the required part fails, the session is closed and a dialog offers retry
     * (only when a character was selected and the current screen is not the login screen) and
     * exit.
     */
    public void itemTemplate(net.Message ms) {
        try {
            short n = ms.reader().readShort();
            for (int i = 0; i < n; i++) {
                short iditemModel = ms.reader().readShort();
                short iSMS = ms.reader().readShort();
                long iGioHSD = ms.reader().readLong();
                String iNameItem = ms.reader().readUTF();
                String iInfoItem = ms.reader().readUTF();
                byte iTypeBonus = ms.reader().readByte();
                byte iTypeColor = ms.reader().readByte();
                byte iTypeObject = ms.reader().readByte();
                short iGioiTinh = ms.reader().readShort();
                boolean iIsNam = ms.reader().readBoolean();
                MainTemplateItem tItemPotion = new MainTemplateItem(
                        iditemModel,
                        iSMS,
                        iGioHSD,
                        iNameItem,
                        iInfoItem,
                        iTypeBonus,
                        iTypeColor,
                        iTypeObject,
                        iGioiTinh,
                        iIsNam);
                // Templates are keyed by the id as a string, like the other template maps here.
                MainTemplateItem.hashPotionTem.put(iditemModel + "", tItemPotion);
            }

            // The option count is an unsigned byte, so 0 to 255 entries in three arrays filled in
            // parallel by position.
            int nnn = ms.reader().readUnsignedByte();
            MainItem.nameInfoItem = new String[nnn];
            MainItem.colorInfoItem = new byte[nnn];
            MainItem.isPercentInfoItem = new byte[nnn];
            for (int i = 0; i < nnn; i++) {
                MainItem.nameInfoItem[i] = ms.reader().readUTF();
                MainItem.colorInfoItem[i] = ms.reader().readByte();
                MainItem.isPercentInfoItem[i] = ms.reader().readByte();
            }

            n = ms.reader().readShort();
            for (int i = 0; i < n; i++) {
                short idNLModel = ms.reader().readShort();
                short idloai = ms.reader().readShort();
                long iGioHSD = ms.reader().readLong();
                String iNameItem = ms.reader().readUTF();
                String iInfoItem = ms.reader().readUTF();
                byte indexBackGr = ms.reader().readByte();
                byte indexType = ms.reader().readByte();
                byte us = ms.reader().readByte();
                short indexModel = ms.reader().readShort();
                byte part = ms.reader().readByte();
                byte colorName = ms.reader().readByte();
                MainItem itemNL = MainItem.MainItem_Material(idNLModel, iNameItem, idloai, 7, iGioHSD, indexType, iInfoItem, indexModel, indexBackGr, (short) 1, us, part);
                itemNL.setColorName(colorName);
                MainTemplateItem.hashMaterialTem.put(idNLModel + "", itemNL);
            }
            TabShopNew.priceSellPotion = ms.reader().readShort();
            TabShopNew.priceSellItem = ms.reader().readShort();
            TabShopNew.hesoLv = ms.reader().readShort();
            TabShopNew.hesoColor = ms.reader().readShort();
            TabShopNew.priceSellQuest = ms.reader().readShort();
            TabShopNew.maxPriceItem = ms.reader().readShort();
            TabShopNew.PriceIconClan = ms.reader().readShort();
            TabShopNew.PriceChatWorld = ms.reader().readByte();
            //bai viet
            LoginScreen.indexInfoLogin = 0;
            n = ms.reader().readByte();
            mSystem.outz("size pet template = " + n);
            for (int i = 0; i < n; i++) {
                short idPet = ms.reader().readShort();
                byte dot = ms.reader().readByte();
                // Each pet template keeps only one byte.
                Byte b = new Byte(dot);
                MainTemplateItem.hashPetTem.put(idPet + "", b);
            }
            // Optional tail: missing entries fall back, paint18plush to 0 and idmap18 to an empty
            // list.
            try {
                n = ms.reader().readByte();
                MainObject.idMaterialHopNguyenLieu = new short[n];
                for (int i = 0; i < n; i++) {
                    MainObject.idMaterialHopNguyenLieu[i] = ms.reader().readShort();
                }
            } catch (Exception ex) {
                mSystem.println("----Err Readmess:-- itemTemplate");
            }

            try {
                PaintInfoGameScreen.paint18plush = ms.reader().readByte();
            } catch (Exception ex) {
                PaintInfoGameScreen.paint18plush = 0;
            }
            try {
                n = ms.reader().readByte();
                GameScreen_2.idmap18 = new short[n];
                for (int i = 0; i < n; i++) {
                    // Map ids arrive as unsigned bytes, 0 to 255.
                    GameScreen_2.idmap18[i] = (short) ms.reader().readUnsignedByte();
                }
            } catch (Exception ex) {
                GameScreen_2.idmap18 = new short[0];
            }
        } catch (Exception ex) {
            Session_ME.gI().close();
            mVector vec7 = new mVector("ReadMessenge vec7");
            if (SelectCharScreen.isSelectOk && GameCanvas.currentScreen != GameCanvas.login) {
                vec7.addElement(new iCommand(T.again, 0));
            }
            vec7.addElement(new iCommand(T.exit, 6));
            GameCanvas.start_Select_Dialog(T.disconnect, vec7);
            ex.printStackTrace();
        }
    }

    /**
     * Loads monster kinds and a set of byte tables used by mounts, pets and equipment drawing.
     * Each table is a count byte followed by rows, each row its own count and bytes. Monster kinds
     * are appended to VecCatalogyMonSter without clearing it. Later tables are optional: a missing
     * one gets a built-in value, and the last two replace the current arrays only when read
     * completely.
     */
    public void catalogyMonster(net.Message ms) {
        try {

            short nCMon = ms.reader().readShort();
            // Each entry: index, name, image type as an unsigned byte, image id, move type.
            for (int i = 0; i < nCMon; i++) {
                short index = ms.reader().readShort();
                String name = ms.reader().readUTF();
                short typeImage = (short) ms.reader().readUnsignedByte();
                int idImage = ms.reader().readInt();
                byte typeMove = ms.reader().readByte();
                GameObjects.CatalogyMonster cm = new CatalogyMonster(index, typeImage, idImage, typeMove, name);
                MainMonster.VecCatalogyMonSter.addElement(cm);
            }
            byte b = ms.reader().readByte();
            MountTemplate.FRAME_VE_TRUOC = new byte[b][];
            for (int j = 0; j < b; j++) {
                byte b2 = ms.reader().readByte();
                MountTemplate.FRAME_VE_TRUOC[j] = new byte[b2];
                for (int i2 = 0; i2 < b2; i2++) {
                    MountTemplate.FRAME_VE_TRUOC[j][i2] = ms.reader().readByte();
                }
            }
            b = ms.reader().readByte();
            MountTemplate.DY_CHAR_STAND = new byte[b][];
            for (int j = 0; j < b; j++) {
                byte b2 = ms.reader().readByte();
                MountTemplate.DY_CHAR_STAND[j] = new byte[b2];
                for (int i2 = 0; i2 < b2; i2++) {
                    MountTemplate.DY_CHAR_STAND[j][i2] = ms.reader().readByte();
                }
            }
            b = ms.reader().readByte();
            MountTemplate.DY_CHAR_MOVE = new byte[b][];
            for (int j = 0; j < b; j++) {
                byte b2 = ms.reader().readByte();
                MountTemplate.DY_CHAR_MOVE[j] = new byte[b2];
                for (int i2 = 0; i2 < b2; i2++) {
                    MountTemplate.DY_CHAR_MOVE[j][i2] = ms.reader().readByte();
                }
            }
            b = ms.reader().readByte();
            MountTemplate.dx = new byte[b][];
            for (int j = 0; j < b; j++) {
                byte b2 = ms.reader().readByte();
                MountTemplate.dx[j] = new byte[b2];
                for (int i2 = 0; i2 < b2; i2++) {
                    MountTemplate.dx[j][i2] = ms.reader().readByte();
                }
            }
            b = ms.reader().readByte();
            MountTemplate.dy = new byte[b][];
            for (int j = 0; j < b; j++) {
                byte b2 = ms.reader().readByte();
                MountTemplate.dy[j] = new byte[b2];
                for (int i2 = 0; i2 < b2; i2++) {
                    MountTemplate.dy[j][i2] = ms.reader().readByte();
                }
            }
            b = ms.reader().readByte();
            MountTemplate.FRAME_MOVE_LR = new byte[b][];
            for (int j = 0; j < b; j++) {
                byte b2 = ms.reader().readByte();
                MountTemplate.FRAME_MOVE_LR[j] = new byte[b2];
                for (int i2 = 0; i2 < b2; i2++) {
                    MountTemplate.FRAME_MOVE_LR[j][i2] = ms.reader().readByte();
                }
            }
            b = ms.reader().readByte();
            MountTemplate.FRAME_MOVE_DOWN = new byte[b][];
            for (int j = 0; j < b; j++) {
                byte b2 = ms.reader().readByte();
                MountTemplate.FRAME_MOVE_DOWN[j] = new byte[b2];
                for (int i2 = 0; i2 < b2; i2++) {
                    MountTemplate.FRAME_MOVE_DOWN[j][i2] = ms.reader().readByte();
                }
            }
            b = ms.reader().readByte();
            MountTemplate.FRAME_MOVE_UP = new byte[b][];
            for (int j = 0; j < b; j++) {
                byte b2 = ms.reader().readByte();
                MountTemplate.FRAME_MOVE_UP[j] = new byte[b2];
                for (int i2 = 0; i2 < b2; i2++) {
                    MountTemplate.FRAME_MOVE_UP[j][i2] = ms.reader().readByte();
                }
            }
            b = ms.reader().readByte();
            MountTemplate.speed = new byte[b];
            for (int i2 = 0; i2 < b; i2++) {
                MountTemplate.speed[i2] = ms.reader().readByte();
            }

            b = ms.reader().readByte();
            Item.ATB_Can_Not_Paint = new byte[b];
            for (int i2 = 0; i2 < b; i2++) {
                Item.ATB_Can_Not_Paint[i2] = ms.reader().readByte();
            }
            // From here each table sits in its own try; a failure sets a built-in array, or null
            // for ID_HAIR_NO_HAT.
            try {
                b = ms.reader().readByte();
                GameObjects.Pet.mTypemove = new byte[b];
                for (int i2 = 0; i2 < b; i2++) {
                    GameObjects.Pet.mTypemove[i2] = ms.reader().readByte();
                }
            } catch (Exception ex) {

                GameObjects.Pet.mTypemove = new byte[]{2, 1, 0, 2, 0, 1};
            }

            try {
                b = ms.reader().readByte();
                MainTemplateItem.mItem_Equip_Tem = new int[b];
                for (int i2 = 0; i2 < b; i2++) {
                    MainTemplateItem.mItem_Equip_Tem[i2] = ms.reader().readByte();
                }
            } catch (Exception ex) {

                MainTemplateItem.mItem_Equip_Tem = new int[]{-1,
                    0, 3, 4, 5, 12, 2, 1, 6, 4, 7, -2, -2, -2, -2, -2, -2, -2, -2, -2, -2, -2, -2, -2, -2};
            }
            try {
                b = ms.reader().readByte();
                MainTemplateItem.mItem_Rotate_Tem_Equip = new int[b];
                for (int i2 = 0; i2 < b; i2++) {
                    MainTemplateItem.mItem_Rotate_Tem_Equip[i2] = ms.reader().readByte();
                }
            } catch (Exception ex) {

                MainTemplateItem.mItem_Rotate_Tem_Equip = new int[]{1, 7, 6, 2, -1, 4, 8, 10, 0, 0, 0, 0, 5};
            }
            try {
                b = ms.reader().readByte();
                MainMonster.idBossNew = new short[b];
                for (int i2 = 0; i2 < b; i2++) {
                    MainMonster.idBossNew[i2] = ms.reader().readShort();
                }
            } catch (Exception ex) {

                MainMonster.idBossNew = new short[]{104, 103, 105, 106, 135};
            }
            try {
                b = ms.reader().readByte();
                Player.ID_HAIR_NO_HAT = new byte[b];
                for (int i2 = 0; i2 < b; i2++) {
                    Player.ID_HAIR_NO_HAT[i2] = ms.reader().readByte();
                }
            } catch (Exception ex) {

                Player.ID_HAIR_NO_HAT = null;
            }
            // Pet data entries: an index and a byte array; only non-empty arrays are stored,
            // wrapped as one DataEffect in a vector under the index as a string.
            try {
                byte nK = ms.reader().readByte();
                for (int i2 = 0; i2 < nK; i2++) {
                    byte indexLyHi = ms.reader().readByte();
                    short sizeA = ms.reader().readShort();
                    if (sizeA > 0) {
                        byte[] ab = new byte[sizeA];
                        for (int j = 0; j < sizeA; j++) {
                            ab[j] = ms.reader().readByte();
                        }
                        mVector vecLyhi = new mVector();
                        vecLyhi.addElement(new DataEffect(ab, indexLyHi, true));
                        Pet.PET_DATA.put(indexLyHi + "", vecLyhi);
                    }
                }
            } catch (Exception ex) {

            }

            // Read into a local first so EffectSkill.arrInfoEff is only replaced by a complete
            // table.
            byte[][] b2g = null;
            try {
                short n = ms.reader().readShort();
                b2g = new byte[n][];
                for (int j = 0; j < n; j++) {
                    byte b2 = ms.reader().readByte();
                    b2g[j] = new byte[b2];
                    for (int i2 = 0; i2 < b2; i2++) {
                        b2g[j][i2] = ms.reader().readByte();
                    }
                }
            } catch (Exception ex) {
                b2g = null;
            }
            if (b2g != null) {
                DrameTro.EffectSkill.arrInfoEff = b2g;
            }
            byte[] b22 = null;
            try {
                b = ms.reader().readByte();
                byte[] fly = new byte[b];
                for (int i2 = 0; i2 < b; i2++) {
                    fly[i2] = ms.reader().readByte();
                }
                // only kept when fully read
                b22 = fly;
            } catch (Exception ex) {

            }
            if (b22 != null) {
                MountTemplate.Arr_Fly = b22;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Shows the account's characters: it saves the login and server choice, resets the player,
     * inventory, chest and selection list, then lays out each character for the selection screen.
     * With no characters it opens CreateChar instead.
     */
    public void listChar(net.Message ms) {
        try {
            LoginScreen.saveUser_Pass();
            LoginScreen.saveIndexServer();
            GameScreen_2.player = new Player(0, (byte) 0, "unname", 0, 0);
            MainItem.VecInvetoryPlayer.removeAllElements();
            MainItem.VecChestPlayer.removeAllElements();
            SelectCharScreen.VecSelectChar.removeAllElements();

            byte nPlayer = ms.reader().readByte();
            mVector vList = new mVector("ReadMessenge vList");
            // Positions: x starts at (w - 150) / 4 and steps by that plus 50; with w 240 the base
            // is 22 and characters stand at x 47, 119 and 191. Rows alternate with even positions
            // 20 px higher: the first stands at hh - 45 + 50, the second at hh - 25 + 50.
            int dx = (GameCanvas.w - 150) / 4;
            int dx0 = dx;
            for (int i = 0; i < nPlayer; i++) {
                int y = GameCanvas.hh - 25;
                y -= ((i + 1) % 2) * 20;
                int id = ms.reader().readInt();
                String name = ms.reader().readUTF();
                byte typeClass = ms.reader().readByte();
                byte genie = ms.reader().readByte();
                byte stg = ms.reader().readByte();
                byte nEffect = ms.reader().readByte();
                byte[] b = new byte[12];
                for (int j = 0; j < 12; j++) {
                    b[j] = (byte) -1;
                }
                for (int j = 0; j < nEffect; j++) {
                    // Pairs are slot index then value, the index being evaluated first.
                    b[ms.reader().readByte()] = ms.reader().readByte();
                }
                short Lv = ms.reader().readShort();
                byte clazz = ms.reader().readByte();
                // Two bytes are skipped here.
                ms.reader().readByte();
                ms.reader().readByte();
                Other_Players char_Wear = new Other_Players(id, (byte) 0, name, 0, 0);
                short idClan = ms.reader().readShort();
                if (idClan >= 0) {
                    String nameclan = ms.reader().readUTF();
                    byte Levelclan = ms.reader().readByte();
                    char_Wear.myClan = new MainClan(0, idClan, nameclan, Levelclan);
                }
                char_Wear.clazz = clazz;
                char_Wear.setInfo(typeClass, stg, genie);
                char_Wear.setWearingListChar(b);
                char_Wear.Lv = Lv;
                char_Wear.x = dx + 25;
                char_Wear.y = y + 50;
                dx += dx0 + 50;
                vList.addElement(char_Wear);
            }
            GameCanvas.selectChar.setPosPaint(vList);
            if (nPlayer == 0) {
                GameCanvas.createChar = new CreateChar();
                GameCanvas.createChar.Show((byte) 0);
            } else {
                GameCanvas.selectChar.Show();
                // the list is also CREATE_CHAR's answer: it ends CreateChar's wait dialog
                GameCanvas.end_Dialog();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Places the map's NPCs: each entry updates an existing type 2 object or creates an NPC,
     * clears isRemove, adds it through addPlayer and marks it on the minimap. The big avatar id is
     * the sent byte plus 500. The NPC with id -52 also gets three Mount objects placed around it
     * unless equal ones are already in Vecplayers. Errors are swallowed.
     */
    public void npcBig(net.Message ms) {

        try {
            byte nNPC = ms.reader().readByte();
            for (int i = 0; i < nNPC; i++) {
                String name = ms.reader().readUTF();
                String nameGT = ms.reader().readUTF();
                byte idnpc = ms.reader().readByte();
                byte idImage = ms.reader().readByte();
                int x = (int) ms.reader().readShort();
                int y = (int) ms.reader().readShort();
                byte a = ms.reader().readByte();
                byte b = ms.reader().readByte();
                byte c = ms.reader().readByte();
                MainObject tem = MainObject.get_Object(idnpc, (byte) 2);
                if (tem == null) {
                    tem = new NPC(name, nameGT, idnpc, idImage, (short) x, (short) y, a, b, c);
                } else {
                    tem.name = name;
                    tem.nameGiaotiep = nameGT;
                    tem.imageId = idImage;
                    tem.x = x;
                    tem.y = y;
                }
                // A reused object may have been flagged as removed earlier; clearing the flag
                // shows it again.
                tem.isRemove = false;
                tem.IdBigAvatar = ms.reader().readByte() + 500;
                tem.infoObject = ms.reader().readUTF();
                tem.isPerson = ms.reader().readByte();
                byte isShowHP = ms.reader().readByte();
                tem.isShowHP = isShowHP == 1 ? true : false;
                tem.typeObject = 2;
                GameScreen_2.addPlayer(tem);
                // add minimap
                MiniMap.addNPCMini(new NPCMini(idnpc, x, y));

                //thong tin them
                if (idnpc == -52) {
                    Mount mount = new Mount((byte) 0, (byte) 2, x + 48, y + 10);
                    if (!GameScreen_2.Vecplayers.contains(mount)) {
                        GameScreen_2.addPlayer(mount);
                    }
                    Mount mount1 = new Mount((byte) 2, (byte) 0, x + 43, y - 4);
                    if (!GameScreen_2.Vecplayers.contains(mount1)) {
                        GameScreen_2.addPlayer(mount1);
                    }
                    int x0 = x - 18;
                    y = y + 7;
                    Mount mount2 = new Mount((byte) 3, (byte) 3, x0, y);
                    if (!GameScreen_2.Vecplayers.contains(mount2)) {
                        GameScreen_2.addPlayer(mount2);
                    }
                }
            }
        } catch (Exception ex) {
        }
    }


	// typeRe: 0 = quest list, 1 = finished quests, 2 = quests in progress
	public void onReceiveInfoQuest(Message m){
		// Replaces the list chosen by typeRe, then recomputes the quest markers on NPCs and on the
		// minimap. A typeRe of 3 or more brings two bytes that are skipped, and the markers are
		// still recomputed.
		try {
			byte typeRe = m.reader().readByte();
			if(typeRe<3){
				byte numpro = m.reader().readByte();
				if(typeRe == 0) MainQuest.vecQuestList.removeAllElements(); 
				else if(typeRe == 1) MainQuest.vecQuestFinish.removeAllElements();
				else if(typeRe == 2){
					MainQuest.vecQuestDoing_Main.removeAllElements();
					MainQuest.vecQuestDoing_Sub.removeAllElements();
				}
				MainQuest q = null;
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
						// Progress kinds 0 and 1 carry object ids with needed and done counts,
						// needed first; kind 2 carries an info index and text instead.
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
							q = new MainQuest(id, isMainQuest, name, detail, typePro, npc_to, idIcon, idobj, numobjdone, numobjtodo, 1);
						}else if(typePro == 2){
							byte indexInfo = m.reader().readByte();
							String info = m.reader().readUTF();
							q = new MainQuest(id, isMainQuest, name, detail, indexInfo, info);
						}
						// In-progress quests are split into the main and side lists by
						// isMainQuest.
						if(q != null){
							if(isMainQuest) MainQuest.vecQuestDoing_Main.addElement(q);
							else MainQuest.vecQuestDoing_Sub.addElement(q);
						}
					}
				}
				// After the finished or in-progress list changes, the tab at position 4 of AllInfo
				// is initialised again.
				if(typeRe==1 || typeRe==2){
					((MainTabNew)GameCanvas.AllInfo.VecTabScreen.elementAt(4)).init();
				}
			}else{
				m.reader().readByte();
				m.reader().readByte();
			}
			for (int i = 0; i < GameScreen_2.Vecplayers.size(); i++) {
				MainObject player = (MainObject) GameScreen_2.Vecplayers.elementAt(i);
				// Marker values on NPCs: only the value of the list that changed is cleared, then
				// rebuilt so 3 (in vecQuestFinish) overrides 1 (in vecQuestList), which overrides
				// 2 (in a doing list). An NPC that both gives a listed quest and receives an
				// in-progress one shows 1.
				if(player.typeObject == 2){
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
			// Minimap markers copy the NPC's value when the NPC is on the map; otherwise only the
			// reset above applies.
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
	
	/**
	 * Opens an NPC menu defined by the server: an NPC id, a menu type and captions whose commands
	 * carry no action of their own; menu2.setinfoDynamic receives them with the message text.
	 */
	public void Dynamic_Menu(Message m){
		try {
			short idnpc = m.reader().readShort();
			byte typemenu = m.reader().readByte();
			byte num = m.reader().readByte();
			mVector vec = new mVector("ReadMessenge cmd");
			for(byte i=0; i<num; i++){
				String st = m.reader().readUTF();
				vec.addElement(new iCommand(st, null));
			}
			String mess = m.reader().readUTF();
			GameCanvas.menu2.setinfoDynamic(vec, 2, typemenu, idnpc, mess);
		} catch (Exception e) {
		}
	}
	
	/**
	 * Replaces the detailed stat list with a new pair of arrays holding the same entries; ids 16
	 * to 20 also fill meffskill by offset, as mainCharInfo does for mKhangChar.
	 */
	public void Item_More_Info(Message m){
		try {
			byte type = m.reader().readByte();
			TabMySeftNew.mItemInfo = new MainInfoItem[type];
			TabMySeftNew.mItemInfoShow = new MainInfoItem[type];
			for (int i = 0; i < type; i++) {
				int position = m.reader().readUnsignedByte();
				int value = m.reader().readInt();
				MainInfoItem info = new MainInfoItem(position, value);
				if(info.id >= 16 && info.id <= 20){
					TabMySeftNew.meffskill[info.id-16] = MainItem.getNopercent(info.value);
				}
				TabMySeftNew.mItemInfo[i] = info;
				TabMySeftNew.mItemInfoShow[i] = info;
			}
		} catch (Exception e) {}
	}
	
	/**
	 * Updates a player's level progress and shows the gained xp above the head, for every player
	 * unless low graphics is on, then only for the own player.
	 */
	public void Set_XP(Message m){
		try {
			short idobject =  m.reader().readShort();
			MainObject object = MainObject.get_Object(idobject, (byte)0);
			if(object != null && !object.isRemove){
				object.phantramLv = m.reader().readShort();
				int xp = m.reader().readInt();
				if(!GameCanvas.lowGraphic || object==GameScreen_2.player)
					GameScreen_2.addEffectNum(xp + "xp", object.x, object.y - object.hOne, 1, idobject);
			}
		} catch (Exception e) {}
	}

	/**
	 * Sets a player's new level from a byte and plays effect 42; for the own player with help at
	 * step 5, next 8, the help advances and auto fire turns from -1 to 0.
	 */
	public void Level_Up(Message m){
		try {
			short idobject =  m.reader().readShort();
			MainObject object = MainObject.get_Object(idobject, (byte)0);
			if(object != null && !object.isRemove){
				object.Lv = m.reader().readByte();
				GameScreen_2.addEffectKill(42, idobject, (byte)0, idobject, (byte)0, 0, 0);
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
	
	/**
	 * Loads the length-prefixed map table, then clears the countdown list and resets the clan icon
	 * id to -1.
	 */
	public void Login_Ok(Message m){
		try {
			short len = m.reader().readShort();
			byte[] b = new byte[len];
			m.reader().read(b);
			LoadMap.load_Table_Map(b);
			GameScreen_2.vecTimecountDown.removeAllElements();
			PaintInfoGameScreen.idicon = -1;
		} catch (Exception e) {}
	}
	
	
	
	/**
	 * Adds a dropped item at the monster's position, or at the character's position when that
	 * monster is missing or removed. Types 3, 4 and 7 carry a lock byte before the character id.
	 */
	public void ItemDrop(Message m){
		try {
			byte type = m.reader().readByte();
			short idMonster = m.reader().readShort();
			short imageID = m.reader().readShort();
			short id = m.reader().readShort();
			String name = m.reader().readUTF();
			byte typeLock = 0;
			if(type==3 || type==4 || type==7){
				typeLock = m.reader().readByte();
			}
			short idChar = m.reader().readShort();
			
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
	
	/**
	 * Plays an item pickup: type 5 picked by the own player updates item quests, the picker gets a
	 * floating name, and the item flies toward the middle of the picker. If the picker is unknown
	 * the item is removed at once.
	 */
	public void GetItemMap(Message m){
		try {
			byte type = m.reader().readByte();
			short id = m.reader().readShort();
			short idchar = m.reader().readShort();
			MainObject object = MainObject.get_Item_Object(id, type);
			if(object != null && !object.isRemove){
				if(type==5 && idchar==GameScreen_2.player.ID) MainQuest.updateQuestGetItem(object.imageId, object.name);
				MainObject char_try = MainObject.get_Object(idchar, (byte) 0);
				if(char_try != null && !char_try.isRemove){
					if(!GameCanvas.lowGraphic || object==GameScreen_2.player){
						// A type 3 item with a name color above 0 passes that color negated as the
						// popup style; other items use style 5.
						if(object.typeObject == 3 && object.colorName > 0) 
							GameScreen_2.addEffectNum(object.name, char_try.x, char_try.y-char_try.hOne/2, -object.colorName, idchar);
						else GameScreen_2.addEffectNum(object.name, char_try.x, char_try.y-char_try.hOne/2, 5, idchar);
					}
					object.setVx_Vy_Item(char_try.x, char_try.y-char_try.hOne/2);
					object.isRunAttack = true;
				}else{
					object.isRemove = true;
				}
			}
		} catch (Exception e) {}
	}

	/**
	 * Stores one equipment template with its option ids and values, keyed by the index as a
	 * string.
	 */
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
			MainTemplateItem.hashItemTem.put(index+"", template);
		} catch (Exception e) {}
	}
	
	/**
	 * Loads the class's skills with their per-level data, sorts them for the skill tab, and builds
	 * the auto-buff table. MaxSkillBuff counts skills of typeSkill 1 and sizes Autobuff, one row
	 * of three ints per buff skill.
	 */
	public void Skill_List(Message m){
		try {
			MsgDialog.MaxSkillBuff = 0;
			mVector mVectorSkill = new mVector("ReadMessenge vec14");
			byte numSkill = m.reader().readByte();
			for (int i = 0; i < numSkill; i++) {
				Skill skill = new Skill();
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
					// lvMin is the required level of the first skill level.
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
			// Sorted by id first, then passed through the second selection sort.
			TabSkillsNew.vecPaintSkill = CRes.selectionSortSkill(CRes.selectionSortIDSkill(mVectorSkill));
			MainListSkill.setKill(GameScreen_2.player.clazz);
			GameScreen_2.player.tabskills.setXYSkill(TabSkillsNew.vecPaintSkill);
			GameCanvas.load.isLoadSkill = true;
			MsgDialog.Autobuff = mSystem.new_M_Int(MsgDialog.MaxSkillBuff, 3);
			// Each buff row holds the skill id, 0, and the skill's position in the sorted list:
			// buff skills at positions 2 and 5 fill rows 0 and 1 with 2 and 5 in the last column.
			int intrev = 0;
		    for (int i = 0; i < TabSkillsNew.vecPaintSkill.size(); i++) {
		    	Skill skill = (Skill) TabSkillsNew.vecPaintSkill.elementAt(i);
		    	if(skill.typeSkill == 1){
		    		MsgDialog.Autobuff[intrev][0] = skill.Id;
		    		MsgDialog.Autobuff[intrev][1] = 0;
		    		MsgDialog.Autobuff[intrev][2] = i;
		    		intrev++;
		    	}
		    }
		} catch (Exception e) {
		}
	}
	

	/**
	 * Applies a potion or heal result to an object of the sent type. For the own player a used
	 * potion is first taken off its stack. The effect code then sets hp with revive and death
	 * handling (0), mp (1), hp alone (2), or hp with a number and three effects (3); the party
	 * panel is updated afterward.
	 */
	public void use_Potion(Message m){
		try {
			TabScreenNew.timeRepaint = 5;
			byte typeUser = m.reader().readByte();
			short idchar = m.reader().readShort();
			short idPotion = m.reader().readShort();
			MainObject object = MainObject.get_Object(idchar, typeUser);
			if(object != null && !object.isRemove){
				// A stack that reaches 0 leaves the inventory; an id of -1 means no item was used.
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
					// Code 0 revives a dead object that has hp again and sends the own player's
					// position; with no hp a monster starts its death fall and other objects enter
					// Action 4 with effect 11.
					if(object.hp > 0){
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
					// The change is shown as a number with a plus sign for gains; low graphics
					// hide it for everyone but the own player.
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
					GameScreen_2.addEffectNum(""+m.reader().readInt(), object.x, object.y-object.hOne/2, 9, idchar);
					// The effects are placed relative to y shifted by vy * 2 / 1000.
					GameScreen_2.addEffectEndKill(0, object.x, object.y+object.vy*2/1000-5);
					GameScreen_2.addEffectEndKill(9, object.x, object.y+object.vy*2/1000+5);
					GameScreen_2.addEffectEndKill(4, object.x, object.y);
				}
				if(Player.party!=null) Player.party.setPos(object.name, object.x, object.y, object.hp, object.maxHp);
			}
		} catch (Exception e) {}
		
	}
	
	/**
	 * Shows a chat bubble over an object and copies it to the message tab; the id short is read
	 * before the type byte because arguments run left to right. Blank text is ignored.
	 */
	public void chatPopup(Message m){
		try {
			MainObject object = MainObject.get_Object(m.reader().readShort(), m.reader().readByte());
			if(object != null && !object.isRemove){
				String ct = m.reader().readUTF();
				if(ct != null && ct.trim().length()!=0){
					object.strChatPopup = ct;
					GameCanvas.msgchat.addNewChat(T.tinden, object.name+": ", ct, (byte)1, false);
				}
			}
		} catch (Exception e) {}
	}

	/**
	 * Routes a tab message by its tab name: T.tinden gets the T.thongbao prefix, T.tabThuLinh no
	 * prefix with style 1, clan and party tabs no prefix with style 0, and any other name is shown
	 * as "name: " before the text.
	 */
	public void chatTab(Message m){
		try {
			String namer = m.reader().readUTF();
			String ct = m.reader().readUTF();
			if(ct != null && ct.trim().length()!=0){
				if(namer.compareTo(T.tinden)==0) GameCanvas.msgchat.addNewChat(namer, T.thongbao + ": ", ct, (byte)1, false);
				else if(namer.compareTo(T.tabThuLinh)==0) GameCanvas.msgchat.addNewChat(namer, "", ct, (byte)1, false);
				else if(namer.compareTo(T.tabBangHoi)==0) GameCanvas.msgchat.addNewChat(namer, "", ct, (byte)0, false);
				else if(namer.compareTo(T.party)==0) GameCanvas.msgchat.addNewChat(namer, "", ct, (byte)0, false);
				else GameCanvas.msgchat.addNewChat(namer, namer + ": ", ct, (byte)0, false);
			}
		} catch (Exception e) {}
	}

	/** A world channel line (the speaker's name and text): the HUD's world banner, which also copies it to the inbox tab. */
	public void chatWorld(Message m) {
		try {
			GameScreen_2.VecInfoServer.addElement(m.reader().readUTF());
		} catch (Exception e) {}
	}


    /**
     * Names of the last party and trade inviters, kept for commandPointer's accept commands.
     */
    String nameParty = "";
    String nameBuySell = "";

    /**
     * Handles friend list messages: 0 adds an event with the sender's name, 1 appends one accepted
     * friend, 4 replaces the whole list and shows it in List_Server. Each friend record carries
     * look, level, wearing pairs, online state and an optional clan.
     */
    public void Friend(Message msg) {
        try {
            mSystem.outz("friend list");
            String nameList = T.listFriend;
            byte typeFil = msg.reader().readByte();
            if (typeFil == 0) {
                String name = msg.reader().readUTF();
                GameCanvas.mevent.addEvent(name, (byte) 1, T.loimoikb, 0);
            } else if (typeFil == 4 || typeFil == 1) {//ket ban va list ban
                if (typeFil == 4) {
                    nameList = msg.reader().readUTF();
                    byte typeGroup = msg.reader().readByte();
                }
                int sizeList = 1;
                if (typeFil == 4) {
                    sizeList = msg.reader().readUnsignedByte();
                }
                mSystem.outz("friend sizelist= " + sizeList + " type=" + typeFil);
                mVector vec6 = new mVector("ReadMessenge vec6");
                for (int i = 0; i < sizeList; i++) {
                    mSystem.outz("friend list i=" + i);
                    String friendname = msg.reader().readUTF();
                    mSystem.outz("friendname list i=" + friendname);
                    byte friendhead = msg.reader().readByte();
                    byte friendbody = msg.reader().readByte();
                    byte friendhair = msg.reader().readByte();
                    mSystem.outz("friendhair list i=" + friendhair);
                    short friendlv = msg.reader().readShort();
                    byte frienditemsize = msg.reader().readByte();
                    mSystem.outz("frienditemsize list i=" + frienditemsize);
                    byte[] friendwear = new byte[12];
                    mSystem.outz("friend11 list i=" + i);
                    for (int j = 0; j < 12; j++) {
                        friendwear[j] = (byte) -1;
                    }
                    for (int j = 0; j < frienditemsize; j++) {
                        byte frienditemaction = msg.reader().readByte();
                        byte friendfrm = msg.reader().readByte();
                        // Here the value comes before the slot index, the reverse of newNPCInfo
                        // and listChar.
                        friendwear[friendfrm] = frienditemaction;
                    }
                    mSystem.outz("friend22 list i=" + i);
                    byte typefriend = msg.reader().readByte();
                    MainObject ojbFriend = new MainObject(0, (byte) 0, friendname, 0, 0);
                    short idClan = msg.reader().readShort();
                    if (idClan >= 0) {
                        String nameClan = msg.reader().readUTF();
                        byte typeClan = msg.reader().readByte();
                        ojbFriend.myClan = new MainClan(0, idClan, nameClan, typeClan);
                    }
                    mSystem.outz("friend33 list i=" + i);
                    ojbFriend.setInfo(friendhead, friendbody, friendhair);
                    ojbFriend.typeOnline = typefriend;
                    ojbFriend.Lv = friendlv;
                    ojbFriend.setWearingListChar(friendwear);
                    ojbFriend.infoObject = T.level + friendlv;
                    mSystem.outz("friend44 list i=" + i);
                    // A single accepted friend is appended, and the list is refreshed only when
                    // List_Server is showing list 0.
                    if (typeFil == 1) {
                        GameCanvas.addInfoChar(ojbFriend.name + T.chapnhanketban);
                        List_Server.vecMyFriend.addElement(ojbFriend);
                        if (List_Server.gI().typeList == 0) {
                            List_Server.gI().setMinMax();
                            List_Server.gI().setXmove();
                            List_Server.gI().setCmd();
                        }
                    } else {
                        vec6.addElement(ojbFriend);
                    }
                    mSystem.outz("ok i roi i=" + i);

                }
                // A full list replaces vecMyFriend, is set to page 99, and opens List_Server over
                // the current screen, or over the game screen when the current screen's previous
                // screen is the list.
                if (typeFil == 4) {
                    List_Server.vecMyFriend.removeAllElements();
                    List_Server.gI().typeList = 0;
                    List_Server.vecMyFriend = vec6;
                    List_Server.gI().vecListServer = vec6;
                    List_Server.gI().setSize((byte) 0);
                    List_Server.gI().updateList();
                    List_Server.gI().setMinMax();
                    List_Server.gI().setXmove();
                    List_Server.gI().setCmd();
                    List_Server.gI().nameList = nameList;
                    List_Server.gI().page = 99;
                    List_Server.isLoadFriend = true;
                    if (GameCanvas.currentScreen != List_Server.gI()) {
                        if (GameCanvas.currentScreen.lastScreen != List_Server.gI()) {
                            List_Server.gI().Show(GameCanvas.currentScreen);
                        } else {
                            List_Server.gI().Show(GameCanvas.game);
                        }
                    } else {
                        GameCanvas.end_Dialog();
                    }
                    mSystem.outz("ok load");
                }
                GameCanvas.end_Dialog();
            }
        } catch (Exception ex) {
        }
    }

    /**
     * The server ends the session with a wait in seconds: the next login is allowed at now plus
     * that time (5 gives now + 5000 ms), the session is closed and the player replaced with a new
     * unnamed one.
     */
    public void lastlogout(Message msg) {
        try {
            byte thoigianrangha = msg.reader().readByte();
            GameCanvas.timenextLogin = mSystem.currentTimeMillis() + thoigianrangha * 1000;
            GameScreen_2.player.resetAction();
            Session_ME.gI().close();
            GameScreen_2.player = new Player(0, (byte) 0, "unname", 0, 0);
        } catch (Exception ex) {
        }
    }

    /**
     * Shows the failure text, then reads an optional flag: 1 sets isMelogin, 0 or a missing byte
     * clears it, and other values leave it unchanged.
     */
    public void Login_Fail(Message msg) {
        try {
            String gmstype = msg.reader().readUTF();
            GameCanvas.start_Ok_Dialog(gmstype);
            byte getlastlogin = 0;
            try {
                getlastlogin = msg.reader().readByte();
            } catch (Exception ex) {
            }
            if (getlastlogin == 0) {
                GlobalLogicHandler.isMelogin = false;
            }
            if (getlastlogin == 1) {
                GlobalLogicHandler.isMelogin = true;
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Shows the registration result; on success the login screen returns to section 0.
     */
    public void Register(Message msg) {
        try {
            boolean isReg = msg.reader().readBoolean();
            String str = msg.reader().readUTF();
            if (isReg) {
                GameCanvas.login.section = 0;
                GameCanvas.login.setScreen();
            }
            GameCanvas.start_Ok_Dialog(str);
        } catch (Exception ex) {
        }
    }

    /**
     * Applies party changes: 0 creates a party led by the own player, 1 stores an invitation for
     * commandPointer, 2 rebuilds the member list, 3 to 5 end the party with their own notice.
     * setIsParty runs whenever a party remains.
     */
    public void Party(Message msg) {
        try {
            MainParty typeClient = null;
            byte typeFil = msg.reader().readByte();
            if (typeFil == 0) {//lap nhm
                Player.party = new MainParty(GameScreen_2.player.name, GameScreen_2.player.Lv, GameCanvas.loadmap.idMap, LoadMap.getAreaPaint());
                GameCanvas.start_Ok_Dialog(T.vuataonhom);
            } else {
                byte lengt = 0;
                if (typeFil == 1) {
                    nameParty = msg.reader().readUTF();
                    GameCanvas.mevent.addEvent(nameParty, (byte) 2, T.moivaoParty, 0);
                } else if (typeFil == 2) {//add obj
                    lengt = msg.reader().readByte();
                    for (int i = 0; i < lengt; i++) {
                        String name = msg.reader().readUTF();
                        short lv = msg.reader().readShort();
                        int map = msg.reader().readUnsignedByte();
                        byte hp = msg.reader().readByte();
                        // The first member creates the party and the rest are added to it; an
                        // empty list leaves the party null.
                        if (i == 0) {
                            typeClient = new MainParty(name, lv, map, hp);
                        } else {
                            typeClient.addObjParty(name, lv, map, hp);
                        }

                    }
                    Player.party = typeClient;
                    MsgDialog.maxSizeParty = -1;
                } else if (typeFil == 3) {
                    GameCanvas.start_Ok_Dialog(T.moikhoinhom);
                    Player.party = null;
                } else if (typeFil == 4) {
                    GameCanvas.start_Ok_Dialog(T.giaitannhom);
                    Player.party = null;
                } else if (typeFil == 5) {
                    GameCanvas.start_Ok_Dialog(T.roikhoinhom);
                    Player.party = null;
                }
            }
            if (Player.party != null) {
                Player.party.setIsParty();
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Drives a trade with another player. 0 is an invitation kept for commandPointer, 1 opens the
     * trade screen, 2 and 3 place an item on a page, and 4 to 9 update lock state, trade steps,
     * cancellation, money and chat.
     */
    public void Buy_Sell(Message msg) {
        try {
            byte typeFil = msg.reader().readByte();
            if (typeFil == 0) {
                nameBuySell = msg.reader().readUTF();
                GameCanvas.mevent.addEvent(nameBuySell, (byte) 3, T.loimoigiaodich, 0);
            } else if (typeFil == 1) {
                String name = msg.reader().readUTF();
                GameCanvas.buy_sell = new Buy_Sell_Screen();
                GameCanvas.buy_sell.setinfoBuySell(name);
                GameCanvas.buy_sell.Show(GameCanvas.currentScreen);
            } else if (typeFil != 2 && typeFil != 3) {
                if (typeFil == 4) {
                    // Lock 1 removes the center and left commands; lock 2 shows the trade command
                    // on the left.
                    byte lock = msg.reader().readByte();
                    GameCanvas.buy_sell.typeLock = lock;
                    if (lock == 1) {
                        GameCanvas.buy_sell.center = null;
                        GameCanvas.buy_sell.left = null;
                    }
                    if (lock == 2) {
                        GameCanvas.buy_sell.center = null;
                        GameCanvas.buy_sell.left = GameCanvas.buy_sell.cmdGiaodich;
                        GameCanvas.buy_sell.setPosCmd();
                    }
                } else if (typeFil == 5) {
                    int action = msg.reader().readByte();
                    if (action == 0) {
                        GameCanvas.buy_sell.left = null;
                        GameCanvas.buy_sell.right = null;
                        GameCanvas.buy_sell.center = new iCommand(T.cancel, 8);
                        GameCanvas.buy_sell.setPosCmd();
                        GameCanvas.buy_sell.typeActionBuySell = 0;
                        GameCanvas.start_Ok_Dialog(T.xinchogiaodich + GameCanvas.buy_sell.nameBuy + T.xacnhangiaodich);
                    } else if (action == 1) {//ca 2 dong y va trung thai chon gia
                        GameCanvas.buy_sell.typeActionBuySell = 1;

                    } else if (action == 2) {//thanh cong
                        // Closing returns to the screen before the trade, passing that screen's
                        // own previous screen when it has one.
                        if (GameCanvas.buy_sell.lastScreen.lastScreen != null) {
                            GameCanvas.buy_sell.lastScreen.Show(GameCanvas.buy_sell.lastScreen.lastScreen);
                        } else {
                            GameCanvas.buy_sell.lastScreen.Show();
                        }
                        GameCanvas.buy_sell = null;
                        GameCanvas.start_Ok_Dialog(T.giaodichthanhcong);

                    }
                } else if (typeFil == 6) {//huy
                    if (GameCanvas.buy_sell.lastScreen.lastScreen != null) {
                        GameCanvas.buy_sell.lastScreen.Show(GameCanvas.buy_sell.lastScreen.lastScreen);
                    } else {
                        GameCanvas.buy_sell.lastScreen.Show();
                    }
                    GameCanvas.buy_sell = null;
                    GameCanvas.start_Ok_Dialog(T.huygiaodich);
                } else if (typeFil == 7) {//add tien
                    // Code 7 sets money slot 1 and code 8 slot 0.
                    GameCanvas.buy_sell.moneyBuySell[1] = msg.reader().readInt();
                } else if (typeFil == 8) {//add tien
                    GameCanvas.buy_sell.moneyBuySell[0] = msg.reader().readInt();
                } else if (typeFil == 9) {//chat
                    String str = msg.reader().readUTF();
                    GameCanvas.buy_sell.strchat[1] = str;
                }
            } else {
                byte page = msg.reader().readByte();
                byte t = msg.reader().readByte();//item typebase
                short idItem = msg.reader().readShort();//idbase
                short quanlity = msg.reader().readShort();
                String nameItem = "";
                String contentItem = null;
                short numberItem = 1;
                byte levelItem = 0;
                byte xpercen = 0;
                short xitem = 0;
                byte isup = 0;
                MainInfoItem[] minfpitem = null;
                // Item kinds: 4 a potion by template, 3 equipment with level, plus, stats, 7 a
                // material by template or with empty content when unknown; any other kind keeps
                // the defaults.
                if (t == 4) {
                    numberItem = msg.reader().readShort();
                    MainTemplateItem mIT = (MainTemplateItem) MainTemplateItem.hashPotionTem.get("" + idItem);
                    contentItem = mIT.contentPotion;
                    nameItem = mIT.name;
                } else if (t == 3) {
                    nameItem = msg.reader().readUTF();//namebase
                    levelItem = msg.reader().readByte();//lv
                    xpercen = msg.reader().readByte();//+
                    xitem = msg.reader().readShort();//x
                    isup = msg.reader().readByte();//op
                    byte sizeto = msg.reader().readByte();
                    minfpitem = new MainInfoItem[sizeto];
                    for (int j = 0; j < sizeto; j++) {
                        int frienditemaction = msg.reader().readUnsignedByte();
                        int friendfrm = msg.reader().readInt();
                        minfpitem[j] = new MainInfoItem(frienditemaction, friendfrm);
                    }
                } else if (t == 7) {
                    numberItem = msg.reader().readShort();
                    MainItem item = Item.getMaterial(idItem);
                    if (item != null) {
                        contentItem = item.content;
                        nameItem = item.itemName;
                    } else {
                        contentItem = "";
                    }
                }
                MainItem newItem = new MainItem(idItem, nameItem, numberItem, quanlity, t, contentItem, minfpitem, levelItem, xpercen, xitem, isup, (byte) 0, (byte) 0);
                Buy_Sell_Screen.setmItemOther(newItem, typeFil, page);
            }


        } catch (Exception ex) {
        }


    }

    /**
     * Plays a buff cast and applies the buff. typeattack picks the caster's object type: 6 a pet,
     * 4 a monster, otherwise a player. The cast is only animated for casters other than the own
     * player, on typeFil 0, and not in Action 2 or 4. The target then gets the buff from
     * mBuffAllClasses; for the own player an icon and a stat list follow.
     */
    public void Buff(Message msg) {
        try {
            byte typeFil = msg.reader().readByte();
            byte typeattack = msg.reader().readByte();
            short ID = msg.reader().readShort();
            byte part = msg.reader().readByte();
            int timebuff = msg.reader().readInt();
            short ID1 = msg.reader().readShort();
            byte type = msg.reader().readByte();
            MainObject obj = null;
            if (typeattack == 6) {
                obj = MainObject.get_Object(ID, (byte) 9);
            } else if (typeattack == 4) {
                obj = MainObject.get_Object(ID, (byte) 1);
            } else {
                obj = MainObject.get_Object(ID, (byte) 0);
            }
            MainObject obj2 = MainObject.get_Object(ID1, type);
            if (obj != null && !obj.isRemove && obj != GameScreen_2.player && typeFil == 0 && obj.Action != 4 && obj.Action != 2) {
                // With a target found, only a monster buffing itself shows an effect, with
                // duration 850; with no target the skill is cast on the caster itself, a pet
                // entering state 2 first.
                if (obj2 != null) {
                    if (typeattack == 4 && obj2 == obj && !obj2.isRemove) {
                        GameScreen_2.addEffectKillSubTime(MainListSkill.mSkillAllClasses[typeattack][part], obj.ID, obj.typeObject, obj.ID, obj.typeObject, 0, obj.hp, (byte) MainListSkill.mBuffAllClasses[typeattack][part], 850);
                    }
                } else {
                    mVector vec = new mVector("ReadMessenge vec");
                    vec.addElement(new Object_Effect_Skill((short) obj.ID, obj.typeObject));
                    if (typeattack == 6) {
                        ((Pet) obj).setState((byte) 2);
                    }
                    obj.ListKillNow.setFireSkill(obj, vec, part, typeattack);
                }
            }
            if (obj2 != null && !obj2.isRemove) {
                obj2.addBuff(MainListSkill.mBuffAllClasses[typeattack][part], timebuff, 0);
                // Only the own player's buff brings extra bytes, and only when MainBuff.getBuff
                // finds the buff.
                if (obj2 == GameScreen_2.player) {
                    MainBuff m = MainBuff.getBuff(MainListSkill.mBuffAllClasses[typeattack][part], 0);
                    if (m != null) {
                        m.idIcon = msg.reader().readByte();
                        byte siebuff = msg.reader().readByte();
                        m.minfotam = new MainInfoItem[siebuff];
                        MainInfoItem[] m1 = new MainInfoItem[siebuff];
                        for (int j = 0; j < siebuff; j++) {
                            int frienditemaction = msg.reader().readUnsignedByte();
                            int friendfrm = msg.reader().readInt();
                            m1[j] = new MainInfoItem(frienditemaction, friendfrm);
                        }
                        m.minfotam = m1;
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * A player attacks players: Fire_Object with both sides looked up as type 0.
     */
    public void firePK(Message msg) {
        try {
            Fire_Object(msg, (byte) 0, (byte) 0);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Reports a death with the killer's id and type and new pk points. The killer's points are set
     * when it is a player. The victim enters Action 4 with effect 11; for the own player, outside
     * maps that isMapChienTruong accepts, the buttons depend on the map type: 1 only cmdVeLang, 2
     * only cmdRevice, others both unless isMapThachdau holds.
     */
    public void diePlayer(Message msg) {
        try {
            short ido = msg.reader().readShort();
            short ido1 = msg.reader().readShort();
            short pointpk = msg.reader().readShort();
            byte type1 = msg.reader().readByte();
            MainObject obj1 = MainObject.get_Object(ido, (byte) 0);
            MainObject obj2 = MainObject.get_Object(ido1, type1);
            if (obj2 != null && !obj2.isRemove && type1 == 0) {
                obj2.pointPk = pointpk;

            }
            if (obj1 != null && !obj1.isRemove && obj1.Action != 4) {
                obj1.hp = 0;
                obj1.resetAction();
                obj1.Action = 4;
                obj1.timedie = GameCanvas.timeNow;
                GameScreen_2.addEffectEndKill(11, obj1.x, obj1.y);
                if (GameScreen_2.player == obj1 && !GameScreen_2.infoGame.isMapChienTruong(GameCanvas.loadmap.idMap)) {
                    if (LoadMap.typeMap == 1) {
                        GameScreen_2.gI().center = Player.cmdVeLang;
                        Player.cmdVeLang.setPos(GameCanvas.hw, GameCanvas.h - iCommand.hButtonCmd / 2 - 2, null, Player.cmdVeLang.caption);
                    } else if (LoadMap.typeMap == 2) {
                        GameScreen_2.gI().center = Player.cmdRevice;
                        Player.cmdRevice.setPos(GameCanvas.hw, GameCanvas.h - iCommand.hButtonCmd / 2 - 2, null, Player.cmdRevice.caption);
                    } else {
                        if (!GameScreen_2.infoGame.isMapThachdau()) {
                            GameScreen_2.gI().left = Player.cmdRevice;
                            GameScreen_2.gI().right = Player.cmdVeLang;
                            Player.cmdRevice.setPos(iCommand.wButtonCmd / 2, GameCanvas.h - iCommand.hButtonCmd / 2 - 2, null, Player.cmdRevice.caption);
                            Player.cmdVeLang.setPos(GameCanvas.w - iCommand.wButtonCmd / 2, GameCanvas.h - iCommand.hButtonCmd / 2 - 2, null, Player.cmdVeLang.caption);
                        }
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Sets a player's pk mode; for the own player it also reads pk points, sets the mode button
     * caption from T.on or T.off, and for a mode above 0 sends Thach_Dau with code 2.
     */
    public void pk(Message msg) {
        try {
            short id = msg.reader().readShort();
            byte typeP = msg.reader().readByte();
            MainObject objPlayer = MainObject.get_Object(id, (byte) 0);
            if (objPlayer != null && !objPlayer.isRemove) {
                objPlayer.typePk = typeP;
                if (objPlayer == GameScreen_2.player) {
                    GameScreen_2.player.pointPk = msg.reader().readShort();
                    String str = T.off + " " + T.dosat;
                    if (GameScreen_2.player.typePk != 0) {
                        str = T.on + " " + T.dosat;
                    }
                    GameScreen_2.gI().cmdSetDoSat.caption = str;

                    if (typeP > 0) {//thachdau
                        GlobalService.gI().Thach_Dau((byte) 2, "");
                    }

                }
            }
        } catch (Exception ex) {
        }
    }

   /**
    * Shared reader for attack messages, used only while the map is loaded and the attacker exists
    * as Type. Each target record has id, damage, hp after the hit and extra effects, and live
    * targets are kept. The attacker's new hp, mp and critical values follow. The own player's
    * attacks are applied at once with damage numbers; other attackers animate them through
    * ListKillNow.
    */
   public void Fire_Object(Message m, byte Type, byte typeTarget) {
      try {
         if (LoadMapScreen.isNextMap) {
            short IDObjectAt = m.reader().readShort();
            MainObject Oat = MainObject.get_Object(IDObjectAt, Type);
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
                        // Hit feedback on the own player: damage as a percent of maxHp in long
                        // arithmetic, above 20 counting as a heavy hit; 300 against 1000 gives 30.
                        int percent = (int)((long)hpAttack * 100 / GameScreen_2.player.maxHp);
                        GameScreen_2.player.setPainthit((byte)4, percent > 20);
                     }

                     byte nEff = m.reader().readByte();
                     skill.mEffTypePlus = new int[nEff];
                     skill.mEff_HP_Plus = new int[nEff];

                     for(int j = 0; j < nEff; ++j) {
                        skill.mEffTypePlus[j] = m.reader().readByte();
                        skill.mEff_HP_Plus[j] = m.reader().readInt();
                     }

                     // Every record is read whether or not its target exists, so the trailing
                     // fields stay aligned.
                     MainObject target = MainObject.get_Object(skill.ID, typeTarget);
                     if (target != null && !target.isRemove) {
                        CollectObjectBeFire.addElement(skill);
                     }
                  }

                  int HPNew = m.reader().readInt();
                  int MPNew = m.reader().readInt();
                  byte CritAttack = m.reader().readByte();
                  int CritDamage = m.reader().readInt();
                  if (IDObjectAt == GameScreen_2.player.ID) {
                     for(int i = 0; i < CollectObjectBeFire.size(); ++i) {
                        Object_Effect_Skill eskill = (Object_Effect_Skill)CollectObjectBeFire.elementAt(i);
                        MainObject target = MainObject.get_Object(eskill.ID, typeTarget);
                        if (target != null && !target.isRemove) {
                           // Damage number style 2 unless setAddEffKillPlus returns another style;
                           // a shown value of 0 displays T.hut instead. Numbers are not shown over
                           // the own player.
                           int Eff = 2;
                           if (Oat != null && !Oat.isRemove) {
                              int px = EffectSkill.setAddEffKillPlus(eskill.mEffTypePlus, Oat, target, eskill.mEff_HP_Plus);
                              if (px != -1) {
                                 Eff = px;
                              }
                           }

                           if (target.ID != GameScreen_2.player.ID) {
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
                           // A monster left without hp starts its death fall credited to the
                           // attacker, and counts for kill quests when its respawn time is 0 or
                           // more.
                           if (target.typeObject == 1 && target.hp <= 0) {
                              MainObject.startDeadFly((MainMonster)target, IDObjectAt, CRes.random(3));
                              if (target.timeReveice >= 0) {
                                 MainQuest.updateQuestKillMonster(target.ID);
                              }
                           }
                        }
                     }
                  } else if (Oat != null && !Oat.isRemove) {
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

   /**
    * Shows an info panel when the result byte is 0: name, level, experience text, an equipment
    * list stored by slot in infoShow.vecEquipShow, a byte passed to init, and a list of text
    * lines. infoShow is created on first use.
    */
   public void onInfoMount(Message m) {
      try {
         byte res = m.reader().readByte();
         if (res != 0) {
            return;
         }

         String NameOt = m.reader().readUTF();
         String Lv = "" + m.reader().readShort();
         String sExp = m.reader().readUTF();
         byte len = m.reader().readByte();
         byte[] res2 = new byte[len];

         for(int i = 0; i < len; res2[i++] = -1) {
         }

         infoShow.vecEquipShow.clear();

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
               byte nClass = m.reader().readByte();
               res2[i] = Lvl_Wear;
               byte nOption = m.reader().readByte();
               MainInfoItem[] Option = new MainInfoItem[nOption];

               for(int j = 0; j < Option.length; ++j) {
                  int id = m.reader().readUnsignedByte();
                  int val = m.reader().readInt();
                  Option[j] = new MainInfoItem(id, val);
               }

               byte canSell = m.reader().readByte();
               MainItem eq = MainItem.MainItem_Item(read, Name_Item, numbImage, lv, nClass, type, 3, Option, Icon, false, (short)-1, 0L, Price, (byte)0, (byte)0, 0, (byte)0, (byte)0);
               eq.set_can_Sell(canSell);
               infoShow.vecEquipShow.put("" + read, eq);
            } else {
               res2[i] = -1;
            }
         }

         byte THDag = m.reader().readByte();
         int DanhHieu = m.reader().readByte();
         String[] Quote = new String[DanhHieu];

         for(int i = 0; i < Quote.length; Quote[i++] = m.reader().readUTF()) {
         }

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

   /**
    * Shows the details panel of another player: a new MainObject with look, level, hp and pk,
    * equipment stored by slot in Info_Other_Player.vecEquipShow, clan, an optional pet item and a
    * lock byte passed to init.
    */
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
            // The clan name read with the constructor is then replaced by a second string.
            oOther.myClan = new MainClan(0, clan, m.reader().readUTF(), m.reader().readByte());
            oOther.myClan.name = m.reader().readUTF();
         }

         // A pet item follows when this type byte is 0 or more; otherwise the panel shows no pet.
         byte read = m.reader().readByte();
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
               int val3 = m.reader().readInt();
               OPTION[j] = new MainInfoItem(id, val2, val3);
            }

            PetItem itPet = new PetItem(read, Name_Item, numbImage, Price, type, 9, OPTION, 14, numbMonster, numbImage, lv, Lvl_Wear);
            itPet.setInfoPet(timeReveice, hp, mpMax, amor, dam, exp, hpMax, critDamRes, NumbImage_Mon);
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

   /**
    * Passes two bytes to MainBuff.setEffHead for the object of the sent type and id.
    */
   public void eff_plus_time(Message m) {
      try {
         byte type = m.reader().readByte();
         MainObject oT = MainObject.get_Object(m.reader().readShort(), type);
         if (oT != null && !oT.isRemove) {
            MainBuff.setEffHead(m.reader().readByte(), m.reader().readByte(), oT);
         }
      } catch (Exception e) {
      }

   }

   /**
    * Moves the player to another area of the same map: no map data is read, RemoveLoadMap clears
    * the scene, the area and start tile are set, and the player and pet are placed at tile times
    * wTile.
    */
   public void changeArea(Message m) {
      try {
         mSystem.outz("nhan change Area");
         LoadMapScreen.isNextMap = false;
         if (GameCanvas.currentScreen != GameCanvas.load) {
            GameCanvas.load.Show();
         }

         GameScreen_2.RemoveLoadMap();
         LoadMapScreen.isNextMap = true;
         LoadMap.Area = m.reader().readByte();
         GameScreen_2.player.x = m.reader().readShort() * LoadMap.wTile;
         GameScreen_2.player.y = m.reader().readShort() * LoadMap.wTile;
         GameScreen_2.player.resetMove();
         GameScreen_2.player.posTransRoad = null;
         GameScreen_2.player.resetAction();
         if (GameScreen_2.pet != null) {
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

   /**
    * Lists the map's areas and opens a menu whose commands (code 13 on GameScreen_2) pick one.
    * Each status is the first byte unless the second is non-zero: (2,0) gives 2 and (2,3) gives 3.
    */
   public void update_Status_Area(Message m) {
      try {
         LoadMap.MaxArea = m.reader().readByte();
         LoadMap.mStatusArea = new int[LoadMap.MaxArea];
         String[] nameArea = new String[LoadMap.MaxArea];

         for(int i = 0; i < LoadMap.MaxArea; ++i) {
            LoadMap.mStatusArea[i] = m.reader().readByte();
            byte status = m.reader().readByte();
            if (status != 0) {
               LoadMap.mStatusArea[i] = status;
            }
         }

         for(int i = 0; i < LoadMap.MaxArea; ++i) {
            nameArea[i] = m.reader().readUTF();
         }

         GameCanvas.start_Wait_Dialog(T.danglaydulieu, new iCommand(T.close, -1));
         GameScreen_2.isReArea = false;
         mVector menu = new mVector("ReadMessenge menu4");

         for(int i = 0; i < LoadMap.MaxArea; ++i) {
            iCommand command = new iCommand(nameArea[i], 13, i, GameScreen_2.gI());
            command.setFraCaption(PaintInfoGameScreen.fraStatusArea, 1, LoadMap.mStatusArea[i]);
            menu.addElement(command);
         }

         GameCanvas.menu2.startAt(menu, 2, T.khuvuc, false, null);
         GameCanvas.end_Dialog();
      } catch (Exception e) {
      }

   }

   /**
    * Retires an actor by type and id. Boss kinds 3 and 4 read a flag: 0 sets isMonPhoBangDie and
    * vMax 6, otherwise isStop; kind 2 stops, with effect 80 on flag 1 or the captcha image dropped
    * otherwise. Type 2 objects with flag 1 set isMonPhoBangDie and the map's end effect; other
    * cases stop, types 0 and 2 with vanish effect 35.
    */
   public void remove_Actor(Message m) {
      try {
         byte type = m.reader().readByte();
         short ID = m.reader().readShort();
         MainObject oT = MainObject.get_Item_Object(ID, type);
         if (oT == null || oT.isRemove) {
            return;
         }

         byte isImg;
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

   /**
    * Passes a stored record to MainRMS.setLoadRMS: a key byte and length-prefixed data, null when
    * the length is 0 or less.
    */
   public void Save_RMS_Server(Message m) {
      try {
         byte k = m.reader().readByte();
         short di = m.reader().readShort();
         byte[] data = null;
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

   /**
    * Replaces the player ids in Player.vecPlayerPk.
    */
   public void List_Pk(Message m) {
      try {
         byte num = m.reader().readByte();
         Player.vecPlayerPk = new short[num];

         for(int i = 0; i < Player.vecPlayerPk.length; Player.vecPlayerPk[i++] = m.reader().readShort()) {
         }
      } catch (Exception e) {
      }

   }

   /**
    * Shows a list in List_Server. Type 3 entries are clans; every other type lists players with
    * look, wearing pairs, online state and clan. Ranks count from 0, except that when the total
    * rank exceeds the entries shown, the last entry carries it and a "..." row goes before it for
    * types 1, 3 and 6. An empty list shows nothing.
    */
   public void List_Server(Message m) {
      try {
         mSystem.outz("list server");
         byte TypeList = m.reader().readByte();
         String SubTittle = m.reader().readUTF();
         byte page = m.reader().readByte();
         int hangnum = m.reader().readInt();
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
                  int PosEquip = m.reader().readByte();
                  // Pairs are value then slot.
                  eq[PosEquip] = Lv;
               }

               byte typeOnline = m.reader().readByte();
               Name_Clan = m.reader().readUTF();
               ob = new MainObject(0, (byte)0, name, 0, 0);
               short sClanNull = m.reader().readShort();
               if (sClanNull >= 0) {
                  ob.myClan = new MainClan(0, sClanNull, m.reader().readUTF(), m.reader().readByte());
               }

               ob.setInfo(iClass, iHead, iEyes);
               ob.typeOnline = typeOnline;
               ob.Lv = iClass2;
               ob.setWearingListChar(eq);
               ob.infoObject = Name_Clan;
               // With 10 entries and a rank of 57, entries 0 to 8 get ranks 0 to 8, the last gets
               // 57, and the "..." row goes to index 9, giving 11 rows.
               if (hangnum > num && k == num - 1) {
                  ob.hang = hangnum;
               } else {
                  ob.hang = k;
               }

               vecListServer.addElement(ob);
            }
         }

         if (vecListServer.size() == 0) {
            return;
         }

         // "..." row marks the gap before a last entry whose rank lies beyond the list
         if (TypeList == 1) {
            if (hangnum > num) {
               ob = new MainObject(0, (byte)0, "...", 0, 0);
               ob.hang = -1;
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

   /**
    * Sets the chat bubble of the type 2 object whose id is sent as a byte.
    */
   public void chat_npc(Message m) {
      try {
         MainObject oT = MainObject.get_Object(m.reader().readByte(), (byte)2);
         if (oT != null && !oT.isRemove) {
            oT.strChatPopup = m.reader().readUTF();
         }
      } catch (Exception e) {
      }

   }




    /**
     * Shows a server notice: the own player's action and path are cancelled unless in Action 2 or
     * 4; action 15 shows an Ok dialog carrying that action, empty content a plain Ok dialog,
     * otherwise a download dialog with the content.
     */
    public void InfoServer_Download(Message msg) {
        try {
            String tittle = msg.reader().readUTF();
            String content = msg.reader().readUTF();
            byte action = msg.reader().readByte();
            if (GameScreen_2.player != null) {
                if (GameScreen_2.player.Action != 2 && GameScreen_2.player.Action != 4) {
                    GameScreen_2.player.resetAction();
                    GameScreen_2.player.posTransRoad = null;
                }
            }
            if (action == 15) {
                GameCanvas.start_Ok_Dialog(tittle, action);
                return;
            }
            if (content.length() == 0) {
                GameCanvas.start_Ok_Dialog(tittle);
            } else {
                GameCanvas.start_Download_Dialog(tittle, content);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Loads name tables: world map position names, quest item names, the rebuild material list and
     * rebuild cost data. idMaterial and numMaterialInven are resized here, and the counting loops
     * in npcInfo and update_InVen_Or_Chest walk this list.
     */
    public void name_server(Message msg) {

        try {
            int i;
            int nSvi = msg.reader().readUnsignedByte();

            String[] namePosc = new String[nSvi];

            for (i = 0; i < nSvi; i++) {
                namePosc[i] = msg.reader().readUTF();
            }
            WorldMapScreen.namePos = namePosc;
            byte nitemmap = msg.reader().readByte();
            String[] nameItemQuest = new String[nitemmap];
            for (i = 0; i < nameItemQuest.length; i++) {
                nameItemQuest[i] = msg.reader().readUTF();
            }
            TabQuest.nameItemQuest = nameItemQuest;
            byte sl = msg.reader().readByte();
            TabRebuildItem.mNameMaterial = new String[sl];
            TabRebuildItem.idMaterial = new short[sl];
            TabRebuildItem.numMaterialInven = new int[sl];
            for (i = 0; i < TabRebuildItem.mNameMaterial.length; i++) {
                TabRebuildItem.idMaterial[i] = msg.reader().readShort();
                MainItem item = Item.getMaterial(TabRebuildItem.idMaterial[i]);

                // A name is only set when the material template is loaded; otherwise the entry
                // stays null.
                if (item != null) {
                    TabRebuildItem.mNameMaterial[i] = item.itemName;
                }

            }
            byte nbt = msg.reader().readByte();
            TabRebuildItem.dataRebuild = new DataRebuildItem[nbt];
            for (i = 0; i < TabRebuildItem.dataRebuild.length; i++) {
                TabRebuildItem.dataRebuild[i] = new DataRebuildItem();
                TabRebuildItem.dataRebuild[i].lv = msg.reader().readByte();
                TabRebuildItem.dataRebuild[i].priceCoin = msg.reader().readInt();
                TabRebuildItem.dataRebuild[i].priceGold = msg.reader().readShort();
                // Each rebuild level has exactly four value bytes.
                TabRebuildItem.dataRebuild[i].mValue = new byte[4];
                for (int j = 0; j < TabRebuildItem.dataRebuild[i].mValue.length; j++) {
                    TabRebuildItem.dataRebuild[i].mValue[j] = msg.reader().readByte();

                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the x2 mode, its start time as now and its duration.
     */
    public void x2_Xp(Message msg) {
        try {
            Player.typeX2 = msg.reader().readByte();
            Player.timeSetX2 = GameCanvas.timeNow;
            Player.timeX2 = msg.reader().readShort();

        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Stores an image and its data block for a character part, weapon, effect or skill icon. The
     * action byte picks the target: below 50 parts, 50 to 99 weapons, 110 ImageEffect, 111 auto
     * effects, 112 skill icons with effect data, 113 skill icons with getEffMatNa data. Each block
     * is queued for saving, and MsgDialog.curupdate counts finished downloads for the update
     * dialog.
     */
    public void loadImageDataCharPart(Message msg) {
        try {
            byte action = msg.reader().readByte();
            short id_img = msg.reader().readShort();
            String keyCloneImg = "" + id_img;
            int lengthdata = msg.reader().readInt();
            // The declared length must fit in what is left; the bytes after the image are the data
            // block, or a single 0 byte when none remain.
            if (lengthdata < 0 || lengthdata > msg.reader().available()) {
                throw new IOException("invalid data length " + lengthdata);
            }
            byte[] data = new byte[lengthdata];
            msg.reader().read(data);
            int lendataisdata = 0;
            if (msg.reader().available() > 0) {
                lendataisdata = msg.reader().available();
            }
            byte[] isdata = new byte[1];
            if (lendataisdata > 0) {
                isdata = new byte[lendataisdata];
                msg.reader().read(isdata);
            }
            MainImageDataPartChar midp = new MainImageDataPartChar(data, isdata, action, id_img, (short) lengthdata);
            SaveImageRMS.vecSaveCharPart.addElement(midp);
            if (action < 100) {
                mImage img_char = mImage.createImage(data, 0, 0, keyCloneImg);
                MainImageDataPartChar newMIPC;
                if (action < 50) {
                    // Keys are action and id joined by "_"; an existing entry is updated in place.
                    MainImageDataPartChar midpc = (MainImageDataPartChar) CharPartInfo.hashImagePartChar.get(action + "_" + id_img);
                    if (midpc == null) {
                        newMIPC = new MainImageDataPartChar(img_char, isdata);
                        CharPartInfo.hashImagePartChar.put(action + "_" + id_img, newMIPC);
                    } else {

                        midpc.img = img_char;
                        midpc.isData = isdata;
                    }
                } else {
                    // Weapons subtract 50 from the action before the key is built, since the
                    // subtraction runs before the string join: action 53 with id 7 gives "3_7".
                    MainImageDataPartChar midpc = (MainImageDataPartChar) CRes.hashWeapon.get(action - 50 + "_" + id_img);
                    if (midpc == null) {
                        newMIPC = new MainImageDataPartChar(img_char, isdata);
                        CRes.hashWeapon.put(action - 50 + "_" + id_img, newMIPC);
                    } else {
                        midpc.img = img_char;
                        midpc.isData = isdata;
                    }
                }


            } else if (action == 110) {
                ImageEffect eff = (ImageEffect) ImageEffect.hashImageEff.get("" + id_img);
                if (eff != null) {
                    eff.timeRemove = GameCanvas.timeNow;
                    eff.img = mImage.createImage(data, 0, 0, keyCloneImg);
                }
            } else if (action == 111) {
                ImageEffectAuto eff = (ImageEffectAuto) ImageEffectAuto.hashImageEffAuto.get("" + id_img);
                if (eff != null) {
                    eff.timeRemove = GameCanvas.timeNow;
                    eff.img = mImage.createImage(data, 0, 0, keyCloneImg);
                }
                // The auto effect's data is also saved to RMS under "data_eff" plus the id.
                DataEffAuto effBg = (DataEffAuto) EffectAuto.ALL_DATA_EFF_AUTO.get("" + id_img);
                if (effBg != null) {
                    CRes.saveRMS("data_eff" + id_img, isdata);
                    effBg.timeremove = GameCanvas.timeNow;
                    effBg.setdata(isdata);
                }
            } else if (action == 112) { // gui anh
                ImageIcon icon = (ImageIcon) GameData.listImgIcon.get("" + (GameData.ID_START_SKILL + id_img));
                if (icon != null) {
                    icon.timeRemove = GameCanvas.timeNow;
                    icon.img = mImage.createImage(data, 0, 0, keyCloneImg);
                }
                EffectData effData = (EffectData) DataSkillEff.ALL_DATA_EFFECT.get("" + (id_img + GameData.ID_START_SKILL));
                if (effData != null) {
                    effData.timeRemove = GameCanvas.timeNow;
                    effData.setdata(isdata);
                }

            } else if (action == 113) {
                ImageIcon icon;
                icon = (ImageIcon) GameData.listImgIcon.get("" + (GameData.ID_START_SKILL + id_img));
                if (icon != null) {
                    icon.timeRemove = GameCanvas.timeNow;
                    icon.img = mImage.createImage(data, 0, 0, keyCloneImg);
                }

                DataSkillEff dataEff = MainObject.getEffMatNa(id_img);
                if (dataEff != null) {
                    dataEff.loadData(isdata);
                }
            }

            // Only counted when the whole block was handled without an exception.
            MsgDialog.curupdate++;
        } catch (Exception e) { /// loi
            mSystem.println("loi ne " + e.toString());
        }
    }

    /**
     * Adds or removes server-driven effects by the first byte: 100 removes an object's auto
     * effects with a given image, 4 plays data at several objects, 3 removes a skill effect, 101
     * removes an actor's map effects, and any other kind reads effect data and attaches it to an
     * object (0), the map (1) or a character (2).
     */
    public void loadImageDataAutoEff(Message msg) {
        try {
            byte kindEff = msg.reader().readByte();
            switch (kindEff) {
                case 100: { // remove effects of an object
                    short IDactor = msg.reader().readShort();
                    int typeUpdate = msg.reader().readUnsignedByte();
                    byte cat = msg.reader().readByte();
                    byte index = msg.reader().readByte();
                    // Only players (0) and monsters (1); index 0 uses vecEffauto, 1 uses
                    // veclowEffauto.
                    if (cat == 0 || cat == 1) {
                        MainObject _obj = MainObject.get_Object(IDactor, cat);
                        if (_obj != null) {

                            if (index == 0) {
                                for (int i = 0; i < _obj.vecEffauto.size(); i++) {
                                    EffectAuto effauto = (EffectAuto) _obj.vecEffauto.elementAt(i);
                                    if (effauto != null) {

                                        if (effauto.IDImage == typeUpdate) {
                                            _obj.vecEffauto.removeElement(effauto);
                                        }
                                    }
                                }
                            } else if (index == 1) {
                                for (int i = 0; i < _obj.veclowEffauto.size(); i++) {
                                    EffectAuto effauto = (EffectAuto) _obj.veclowEffauto.elementAt(i);
                                    if (effauto != null) {

                                        if (effauto.IDImage == typeUpdate) {
                                            _obj.veclowEffauto.removeElement(effauto);
                                        }
                                    }
                                }

                            }
                        }
                    }

                }
                break;
                case 4: {

                    short lengthdata = msg.reader().readShort();
                    byte[] data = new byte[lengthdata];
                    for (int i = 0; i < lengthdata; i++) {
                        data[i] = msg.reader().readByte();
                    }
                    short time = msg.reader().readShort();
                    byte num = msg.reader().readByte();
                    for (int i = 0; i < num; i++) {
                        short id = msg.reader().readShort();
                        byte cat = msg.reader().readByte();
                        MainObject meff = GameScreen_2.findObjByteCat(id, cat);
                        if (meff != null) {
                            EffectAuto auto0 = new EffectAuto(time, meff.x, meff.y, data);
                            GameScreen_2.vecHightEffAuto.addElement(auto0);
                        }
                    }
                }
                break;
                case 3: { // remove eff skill
                    short idactor = msg.reader().readShort();
                    byte cat = msg.reader().readByte();
                    int index = msg.reader().readUnsignedByte();
                    MainObject obj = MainObject.get_Object(idactor, cat);
                    if (obj != null) {
                        obj.removeDataSkillEff(index);
                    }
                }
                break;
                case 101: { // remove map effects of an actor
                    short IDactor = msg.reader().readShort();
                    for (int i = 0; i < LoadMap.mItemMap.size(); i++) {
                        MainItemMap _obj = (MainItemMap) LoadMap.mItemMap.elementAt(i);
                        if (_obj != null) {
                            if (_obj.idActor == IDactor) {
                                LoadMap.mItemMap.removeElement(_obj);
                            }
                        }
                    }

                }
                break;
                default: { // add eff
                    short lengthdata = msg.reader().readShort();
                    byte[] data = new byte[lengthdata];
                    for (int i = 0; i < lengthdata; i++) {
                        data[i] = msg.reader().readByte();
                    }
                    byte index = msg.reader().readByte();
                    byte delay = msg.reader().readByte();
                    int IDImage = msg.reader().readUnsignedByte();
                    // Kind 0 attaches to an object with an end time: 30 seconds gives now + 30000
                    // ms.
                    if (kindEff == 0) {
                        short IDactor = msg.reader().readShort();
                        byte cat = msg.reader().readByte();
                        byte idMore = msg.reader().readByte();
                        short delaySec = msg.reader().readShort();
                        byte typeeff = msg.reader().readByte();
                        long timeRemove = (delaySec * 1000) + mSystem.currentTimeMillis();
                        MainObject obj = MainObject.get_Object(IDactor, cat);
                        if (obj != null) {
                            obj.addEffAutoFromsv(IDImage, obj.x, obj.y, 0, 0, 0, 0, data, idMore, timeRemove, typeeff, index, delay);
                            return;
                        }
                    }
                    if (kindEff == 1) { // eff map
                        short x = msg.reader().readShort();
                        short y = msg.reader().readShort();
                        byte type = msg.reader().readByte();
                        byte action = msg.reader().readByte();
                        short IDactor = msg.reader().readShort();
                        short idweapon = msg.reader().readShort();
                        byte CAT = msg.reader().readByte();
                        // A non-zero action for a known actor becomes its hOne.
                        if (action != 0 && IDactor != 0) {
                            MainObject meff = MainObject.get_Object(IDactor, CAT);
                            if (meff != null) {
                                meff.hOne = action;
                            }
                        }

                        // Type 3 map effects carry a weapon id and go to the high effect list
                        // instead of the map.
                        if (type == 3) {

                            EffectAuto auto0 = new EffectAuto(IDImage, x, y, 0, 0, type, 5, data, idweapon);
                            GameScreen_2.vecHightEffAuto.addElement(auto0);
                            return;
                        }
                        if (CAT == 1) {
                            // skip if this actor already has a map effect
                            for (int i = 0; i < LoadMap.mItemMap.size(); i++) {
                                MainItemMap itemMap = (MainItemMap) LoadMap.mItemMap.elementAt(i);
                                if (itemMap != null) {
                                    if (itemMap.idActor == IDactor) {
                                        return;
                                    }
                                }
                            }

                            EffectAuto auto0 = new EffectAuto(IDImage, x, y, 0, 0, type, 0, data);
                            auto0.setidActor(IDactor);
                            LoadMap.mItemMap.addElement(auto0);
                            GameCanvas.loadmap.setBlockNPC(x, y, index, delay);
                            CRes.quickSort1(LoadMap.mItemMap);
                            return;

                        }
                        // Map effects also set blocked tiles through setBlockNPC with index and
                        // delay, and the map list is sorted again.
                        EffectAuto auto0 = new EffectAuto(IDImage, x, y, 0, 0, type, 0, data);
                        auto0.setidActor(IDactor);
                        LoadMap.mItemMap.addElement(auto0);
                        // setBlockMap
                        GameCanvas.loadmap.setBlockNPC(x, y, index, delay);
                        CRes.quickSort1(LoadMap.mItemMap);
                        return;
                    }// add eff map
                    if (kindEff == 2) { // eff char
                        int IDactor = msg.reader().readShort();
                        byte cat = msg.reader().readByte();
                        byte action = msg.reader().readByte();
                        int time = msg.reader().readInt();
                        // Action 17 targets the own player whatever id was sent. A negative time
                        // adds a lasting effect and a positive one an effect ending after that
                        // many ms; for the own player a time of 0 adds nothing, while other
                        // objects take it through addDataEff2.
                        if (action == 17) {
                            if (time < 0) {
                                GameScreen_2.player.addDataEff(IDImage, data, index, delay);
                                return;
                            } else if (time > 0) {
                                long timeRemove = time + mSystem.currentTimeMillis();
                                GameScreen_2.player.addDataEff(IDImage, data, index, delay, timeRemove, action);
                                return;
                            }

                        } else {
                            MainObject meff = MainObject.get_Object(IDactor, cat);
                            if (meff != null) {
                                if (time < 0) {
                                    meff.addDataEff(IDImage, data, index, delay);
                                    return;
                                } else if (time > 0) {
                                    meff.addDataEff(IDImage, data, index, delay, time + mSystem.currentTimeMillis(), action);
                                    return;
                                } else {
                                    meff.addDataEff2(IDImage, data, index, delay, 0L, action);
                                }
                            }
                        }

                        return;
                    }// add eff char
                }// add eff
            }
        } catch (Exception e) {
            mSystem.println("loadImageDataAutoEff loi  " + e.toString());
        }
    }

    /**
     * Opens the purchase choices. Type 1 shows an input dialog with the sent fields. Otherwise the
     * current store decides: the first two store checks list the same package array, store 1 lists
     * a second one, each as command 20 with its index for commandPointer; store 0 shows the input
     * dialog.
     */
    public void nap_tien(Message msg) {
        try {
            short type = msg.reader().readShort();

            int nCheckBox = msg.reader().readByte();

            String[] index = new String[nCheckBox];
            for (int i = 0; i < nCheckBox; i++) {
                index[i] = msg.reader().readUTF();
            }
            String strCommnad = msg.reader().readUTF();
            String str = msg.reader().readUTF();
            if (type == 1) {
                GameCanvas.end_Dialog();
                GameCanvas.start_More_Input_Dialog(index, new iCommand(strCommnad, 0), type, (short) -1, str);
                return;
            } else {

                if (mSystem.isIpAppstore()) {
                    mVector vec = new mVector("ReadMessenge vec9");

                    for (int i = 0; i < TemMidlet.google_listGems.length; i++) {
                        iCommand command = new iCommand(TemMidlet.google_listGems[i], 20, i, this);
                        command.setFraCaption(AvMain.fraDiamond, 1, 1);
                        vec.addElement(command);
                    }
                    GameCanvas.menu2.startAt(vec, 2, T.naptien, false, null);

                } else if (TemMidlet.currentIAPStore == 2) { // GGPlay
                    mVector vec = new mVector("ReadMessenge vec9");
                    for (int i = 0; i < TemMidlet.google_listGems.length; i++) {
                        iCommand command = new iCommand(TemMidlet.google_listGems[i], 20, i, this);
                        command.setFraCaption(AvMain.fraDiamond, 1, 1);
                        vec.addElement(command);
                    }
                    GameCanvas.menu2.startAt(vec, 2, T.naptien, false, null);


                } else if (TemMidlet.currentIAPStore == 1) {
                    mVector vec = new mVector("ReadMessenge vec10");
                    for (int i = 0; i < TemMidlet.listGems.length; i++) {
                        iCommand command = new iCommand(TemMidlet.listGems[i], 20, i, this);
                        command.setFraCaption(AvMain.fraDiamond, 1, 1);
                        vec.addElement(command);
                    }
                    GameCanvas.menu2.startAt(vec, 2, T.naptien, false, null);
                } else if (TemMidlet.currentIAPStore == 0) {
                    GameCanvas.end_Dialog();
                    GameCanvas.start_More_Input_Dialog(index, new iCommand(strCommnad, 0), type, (short) -1, str);

                }

            }
        } catch (Exception e) {
        }


    }

    /**
     * Clears stored data through TemMidlet.delRMS when GameCanvas.IndexRes is not -1, then saves
     * the new index byte under "isIndexRes".
     */
    public void delete_rms(Message msg) {
        try {
            if (GameCanvas.IndexRes != -1) {
                TemMidlet.delRMS();
            }
            CRes.saveRMS("isIndexRes", new byte[]{msg.reader().readByte()});
        } catch (Exception e) {
        }
    }

    /**
     * Chest update: update_InVen_Or_Chest on VecChestPlayer with view 9, which first reads the
     * chest size.
     */
    public void CharChest(Message msg) {

        update_InVen_Or_Chest(msg, MainItem.VecChestPlayer, (byte) 9);

    }



    /**
     * Reads one pet item record and builds a PetItem from it; returns null when any field cannot
     * be read.
     */
    private PetItem createPetItemFromMessage(Message msg) {
        try {
            String nameItem = msg.reader().readUTF();
            byte color_id = msg.reader().readByte();
            short item_id = msg.reader().readShort();
            short pointHp = msg.reader().readShort();
            short pointMp = msg.reader().readShort();
            byte power = msg.reader().readByte();
            byte color = msg.reader().readByte();
            byte star = msg.reader().readByte();
            byte indexSkill = msg.reader().readByte();
            int exp = msg.reader().readInt();
            short attPet = msg.reader().readShort();
            short defPet = msg.reader().readShort();
            short hitPet = msg.reader().readShort();
            short dodgePet = msg.reader().readShort();
            short crit = msg.reader().readShort();
            short criteff = msg.reader().readShort();
            short speedPet = msg.reader().readShort();
            int sl = msg.reader().readByte();
            MainInfoItem[] infoItems = new MainInfoItem[sl];
            for (int i = 0; i < infoItems.length; i++) {
                int re = msg.reader().readUnsignedByte();
                int value = msg.reader().readInt();
                int value2 = msg.reader().readInt();
                infoItems[i] = new MainInfoItem(re, value, value2);

            }
            int posYEat = 14;

            PetItem mpItem = new PetItem(item_id, nameItem, power, indexSkill, color_id, 9, infoItems, posYEat, pointHp, power, star, color);
            mpItem.setInfoPet(exp, attPet, hitPet, dodgePet, crit, criteff, defPet, speedPet, pointMp);

            return mpItem;

        } catch (Exception e) {

        }
        return null;
    }

    /**
     * Reads one equipment record with its stat list and builds a MainItem; returns null when any
     * field cannot be read.
     */
    private MainItem createItemFromMessage(Message msg) {
        try {
            String strNameItem = msg.reader().readUTF();
            byte color_id = msg.reader().readByte();
            short item_id = msg.reader().readShort();
            byte cat = msg.reader().readByte();
            short idimg = msg.reader().readShort();
            byte clQuy = msg.reader().readByte();
            short priceBamboo = msg.reader().readShort();
            byte sao = msg.reader().readByte();
            byte indexSkill = msg.reader().readByte();
            byte khoa = msg.reader().readByte();
            int sl = msg.reader().readByte();
            MainInfoItem[] infoItems = new MainInfoItem[sl];
            for (int i = 0; i < infoItems.length; i++) {
                int re = msg.reader().readUnsignedByte();
                int value = msg.reader().readInt();
                infoItems[i] = new MainInfoItem(re, value);
            }

            int smallItem = msg.reader().readInt();
            byte percentUpGrade = msg.reader().readByte();
            MainItem mpItem = new MainItem(item_id, strNameItem, idimg, clQuy, sao, color_id, 3, infoItems, cat, false, (short) -1, 0L, priceBamboo, indexSkill, khoa, smallItem, (byte) 0, percentUpGrade);

            return mpItem;

        } catch (Exception e) {
        }
        return null;
    }


    /**
     * Updates Item.VecPetContainer after a leading byte that is skipped. typeUpdate 0 clears one
     * view category and reloads it, 1 adds or replaces one entry, 2 deletes one; view 3 holds
     * items and view 9 pets. While isInPetArea is true, pet entries are also put on the map as Pet
     * objects.
     */
    public void UpdatePetContainer(Message ms) {
        try {
            ms.reader().readByte();
            byte typeUpdate = ms.reader().readByte();
            byte typeView = ms.reader().readByte();
            mVector container = Item.VecPetContainer;
            if (typeUpdate == 0) {
                MainTemplateItem.removeUpdateItemVec(typeView, container);
                int len;
                if (typeView == 3) {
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
                        for (int i = 0; i < Item.VecPetContainer.size(); ++i) {
                            PetItem item = (PetItem) container.elementAt(i);
                            Pet pet = (Pet) MainObject.get_Object(item.Id, (byte) 9);
                            // An open pet dialog of type 14 on the container (isInven_Equip 0) is
                            // pointed at the reloaded item with the same id.
                            if (GameCanvas.subDialog != null && ((MainDialog) GameCanvas.subDialog).type == 14 && MsgDialog.isInven_Equip == 0) {
                                mSystem.outz(" Id item pet in MsgDialog = " + MsgDialog.pet.Id);
                                if (MsgDialog.pet.Id == item.Id) {
                                    MsgDialog.pet = item;
                                }
                            }
                            // Pets already on the map are kept; only missing ones are created.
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

                PetItem petItem = (PetItem) item;
                // A deleted pet item with type 0 or more also takes its Pet object off the map.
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
     * Shows a question from the server and stores its id and type for the reply; Ok carries
     * subIndex 1 and Cancel 0 into commandPointer case 2.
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
     * Shared update for the inventory (view 0) and chest (view 9). The chest first reads its size
     * and the inventory reads coin and gold. typeUpdate 0 reloads one category (4 potions, 3
     * equipment, 5 quest items, 7 materials), 1 adds or updates one entry, 2 deletes one.
     * MainTemplateItem.isload is false while this runs and is set back afterward, even when
     * reading fails.
     */
    public void update_InVen_Or_Chest(Message ms, mVector vec, byte typeView) {
        try {
            mSystem.outz("<<<<<<<<< update inventory >>>>>>>>>>>>");
            MainTemplateItem.isload = false;
            if (typeView == 9) {
                Player.maxChest = ms.reader().readByte();
            }

            int typeUpdate = ms.reader().readByte();
            int type = ms.reader().readByte();
            if (typeView == 0) {
                long coin = ms.reader().readLong();
                int gold = ms.reader().readInt();
                GameScreen_2.player.coin = coin;
                GameScreen_2.player.gold = gold;
            }

            if (typeUpdate == 0) {
                // The category is cleared from vec before its new entries are added.
                MainTemplateItem.removeUpdateItemVec((byte) type, vec);
                if (type == 4) {
                    byte slot = ms.reader().readByte();
                    int len = ms.reader().readByte();

                    for (int i = 0; i < len; ++i) {
                        short id = ms.reader().readShort();
                        short num = ms.reader().readShort();
                        byte canSell = ms.reader().readByte();
                        byte canTrade = ms.reader().readByte();
                        // Potions need a loaded template; a missing one throws and the rest of the
                        // update is skipped.
                        MainTemplateItem itemTem = (MainTemplateItem) MainTemplateItem.hashPotionTem.get("" + id);
                        mSystem.outz("content=" + itemTem.contentPotion);
                        MainItem itemPotion = new MainItem(id, itemTem.IconId, itemTem.name, itemTem.contentPotion, num, slot, itemTem.PricePoition, itemTem.typePotion, itemTem.moneyType, canSell, canTrade);
                        vec.addElement(itemPotion);
                    }

                    // Potion changes in the inventory refresh both hotkey rows.
                    if (typeView == 0) {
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
                        MainInfoItem[] mInfo = new MainInfoItem[size];

                        for (int j = 0; j < size; ++j) {
                            int idInfo = ms.reader().readUnsignedByte();
                            int value_id = ms.reader().readInt();
                            mInfo[j] = new MainInfoItem(idInfo, value_id);
                        }

                        int priceItem = ms.reader().readInt();
                        byte priceType = ms.reader().readByte();
                        int idGioihan = -1;
                        String gioihan = "-1";
                        // Optional limit: flag 1 brings an id and a number as text; without it the
                        // text is "-1", parsed to -1.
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

                // Changes to categories other than equipment in the inventory ask for a re-sort.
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
                        // With help at step 1, next 5, a potion arriving in the inventory advances
                        // the help.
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
                        vec.setElementAt(mainItem, vec.indexOf(oldItem));
                    }

                } else if (type == 9) {
                    byte slot = ms.reader().readByte();
                    PetItem petItem = this.createPetItemFromMessage(ms);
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
                            vec.addElement(MainItem.MainItem_Material(idMaterial, MItem.itemName, MItem.imageId, 7, MItem.priceItem, MItem.priceType, MItem.content, MItem.value, MItem.typeMaterial, value, canSellNotCanTrade1, canTrade));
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
        // Set outside the try, so the flags are restored even after a failed read.
        MainTemplateItem.isload = true;
        MainTabNew.timePaintInfo = 0;
    }

    /**
     * Drives the rebuild tab. Action 0 puts an inventory item into the slot or sets isLucky, 1
     * takes them out, 2 and 5 show the result, 3 shows an error at the last NPC, 4 prepares itemRe
     * with infoHop data and a material, 6 clears the slot. The tilemayman text updates both values
     * before the result animation starts, and only the after value while it plays.
     */
    public void Rebuild_Item(Message ms) {
        try {
            byte isAction = ms.reader().readByte();
            if (isAction == 0) {//tra ve item nang cap
                short num = ms.reader().readShort();
                byte ItemCatagory = ms.reader().readByte();
                if (ItemCatagory == 3) {
                    Item itNangcap = Item.getItemInventory(ItemCatagory, num);

                    // The slot is not changed while the result animation is running (isBeginEff
                    // not 0).
                    if (itNangcap != null && TabRebuildItem.isBeginEff == 0) {
                        TabRebuildItem.itemRe = MainItem.MainItem_Item(num, itNangcap.itemNameExcludeLv, itNangcap.imageId, itNangcap.tier, itNangcap.colorNameItem, itNangcap.classcharItem, ItemCatagory, itNangcap.mInfo, itNangcap.type_Only_Item, false, itNangcap.IdTem, itNangcap.priceItem, (short) itNangcap.LvItem, itNangcap.canSell, itNangcap.canTrade, 0, (byte) 0, (byte) 0);

                    }

                } else {
                    TabRebuildItem.isLucky = true;
                }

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
                TabRebuildItem.isBeginEff = 1;
                TabRebuildItem.isNextRebuild = ms.reader().readByte();
                TabRebuildItem.contentShow = ms.reader().readUTF();
                mSystem.outloi("thanh cong hay that bai=" + TabRebuildItem.isNextRebuild);
            } else if (isAction == 3) {
                GameCanvas.end_Dialog();
                String contentError = ms.reader().readUTF();
                GameCanvas.menu2.startAt_NPC(null, contentError, Menu2.IdNPCLast, (byte) 2, false, 0);
            } else if (isAction == 4) {
                short idItem = ms.reader().readShort();
                short idNguyenLieu = ms.reader().readShort();
                String dataHop = ms.reader().readUTF();
                byte ItemCatagory = ms.reader().readByte();
                Item item = Item.getItemInventory(ItemCatagory, idItem);
                if (item == null) {
                    return;
                }
                TabRebuildItem.itemRe = MainItem.MainItem_Item(idItem, item.itemNameExcludeLv, item.imageId, item.tier, item.colorNameItem, item.classcharItem, ItemCatagory, item.mInfo, item.type_Only_Item, false, item.IdTem, item.priceItem, (short) item.LvItem, item.canSell, item.canTrade, 0, (byte) 0, (byte) 0);
                TabRebuildItem.itemRe.itemClone = null;
                // The extra data is split on "|"; the name comes from a material template with the
                // same id when one exists.
                TabRebuildItem.itemRe.infoHop = mSystem.split(dataHop, "|");
                MainItem material = Item.getMaterial(TabRebuildItem.itemRe.Id);
                if (material != null) {
                    TabRebuildItem.itemRe.itemName = material.itemName;
                }

                // The material shown with it is a bare item when unknown, a clone when
                // isMaterialHopNguyenLieu holds, and nothing otherwise.
                material = Item.getMaterial(idNguyenLieu);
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



	/**
	 * Id and type of the last server dialog, sent back by commandPointer with the player's answer.
	 */
	short idDialog;
	byte typeDialog;
	/**
	 * Drives the replace-plus tab: type 0 picks the source (1) or target (0) equipment from the
	 * inventory, 1 asks for confirmation with the gem cost once both are set, 2 shows the result,
	 * 3 shows an error at the last NPC.
	 */
	public void ReplacePlusItem(final Message m) {
		try {
			byte type = m.reader().readByte();
			if (type == 0) {
				short idItem = m.reader().readShort();
				byte type_ = m.reader().readByte();
				Item item = Item.getItemInventory(3, idItem);
				if (item == null) {
					mSystem.outz("k le no null=");
					return;
				}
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

	/**
	 * Type 0 becomes an event carrying the sender's name and id.
	 */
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

	/**
	 * Starts server help text for an NPC: the text is split into pages on "\b" and page 0 is shown
	 * with a Next command (code 3) carrying the NPC id, which commandPointer uses to page on.
	 */
	public void Help_From_Server(Message m) {
		try {
			byte idNpc = m.reader().readByte();
			MainObject o = MainObject.get_Object(idNpc,
					(byte) 2);
			if (o == null || o.isRemove)
				return;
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

	/**
	 * Handles clan messages by action: 10 an invitation, 14 member details, 20 a notice, 21 the
	 * clan inventory, 19 a player's membership change, 22 the clan x2 state, 15 clan info for the
	 * own or another clan.
	 */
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
				// Clan inventory: 3 replaces the list and opens it as a tab, 2 removes a potion, 0
				// updates a count or adds the potion.
				if (idx == 3) {
					MainItem.VecClanInvetory.removeAllElements();
					short size = m.reader().readShort();
					for (int i = 0; i < size; i++) {
						short idx_potion = m.reader().readShort();
						short number_potion = m.reader().readShort();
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
				// Clan id -1 means no clan: no clan fields follow and fixed values are used.
				if (IdClan != -1) {
					 m.reader().readUTF();
					shortName = m.reader().readUTF();
					IdIcon = m.reader().readShort();
					chuc_vu = m.reader().readByte();
				} else {
					shortName = "";
					IdIcon = 0;
					chuc_vu = 122;
				}
				// An idPlayer of 32000 skips the object update; the friends list below is still
				// matched by name.
				if (idPlayer != 32000) {
					MainObject obj = MainObject.get_Object(idPlayer,
							(byte) 0);
					if (obj != null) {
						// Leaving marks the current clan isRemove; joining fills or creates it,
						// upper-casing the short name when an existing clan is updated.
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
									// In list type 4 of List_Server, a player who left is shown
									// with chucvu 121.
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
					// idx 0 is the own clan, created from the message when missing.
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
					// Fund, rules and slogan updates apply only to the own clan.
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

	/**
	 * Sets an NPC's hp and max hp from two shorts; the leading type byte does not change which
	 * object is used.
	 */
	public void updateHpNPC(Message m) {
		try {
			byte type = m.reader().readByte();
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

	/**
	 * Shows an input dialog with several fields: a title, then a caption and input type per field,
	 * then optional default texts and an up-down count defaulting to 1. The answer command carries
	 * index 1 and the stored dialog id and type.
	 */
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

	/**
	 * Adds a line to the character info (type 0) or the server info (type 1); other types are
	 * ignored.
	 */
	public void InfoEasyFromServer(Message m) {
		try {
			String str = m.reader().readUTF();
			byte type = m.reader().readByte();
			if (type == 0) {
				GameCanvas.addInfoChar(str);
			} else if (type == 1) {
				GameCanvas.addInfoCharServer(str);
			}
		} catch (Exception e) {

		}
	}

	/**
	 * Plays an effect on an object: 1 toggles effect 85, stopping it when time is 0 and adding it
	 * only when absent; 2 stops effect 87 when time is 0 and otherwise adds it; 0 and 3 are
	 * one-shot effects; 4 to 9 go through checkAddEff with x; 10 to 13 add buffs 12, 13, 11 and
	 * 14. A positive shake sets the screen shake time. Negative ids are ignored.
	 */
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
			if (idEff < 0 || o == null || o.isRemove)
				return;
			switch (idEff) {
			case 1: {
				boolean isAdd = true;
				for (int i = 0; i < EffectManager.hiEffects.size(); i++) {
					MainEffect eff = (MainEffect) EffectManager.hiEffects
							.elementAt(i);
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

	/**
	 * Controls weather. -1 stops every running effect of types 0, 1, 2 and 4; a time of 0 stops
	 * the first effect of the sent type; otherwise types 0, 1, 2 and 4 stop their current effect
	 * and add a new one at x for that time, and other ids are ignored.
	 */
	public void EffWeather(Message m) {
		try {
			byte idEff = m.reader().readByte();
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

	/**
	 * Shows text above an object with style 8 and the sent spec byte.
	 */
	public void Num_Eff(Message m) {
		try {
			byte type = m.reader().readByte();
			short idEff = m.reader().readShort();
			String str = m.reader().readUTF();
			byte typeSpec = m.reader().readByte();
			MainObject o = MainObject.get_Object(idEff, type);
			if (o == null || o.isRemove) {
				return;
			}
			GameScreen_2.addEffectNum(str, o.x, o.y - o.hOne / 2,
					8, typeSpec, idEff);
		} catch (Exception ex) {
		
		}
	}


	/**
	 * Drives wing crafting: 0 loads the recipe and counts its materials in the inventory, 1 opens
	 * the inventory and wing tabs, 2 picks the wing item (-1 clears it), 5 shows the result, 4
	 * shows an error at the last NPC, 6 clears all wing state.
	 */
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
				// Counts use the first inventory stack of each material, 0 when its template or
				// stack is missing.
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

	/**
	 * Opens the box animation with the listed rewards; an empty list opens nothing.
	 */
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

	/**
	 * Starts the update dialog with a count of downloads; loadImageDataCharPart raises curupdate
	 * as each one arrives.
	 */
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

	/**
	 * Compares each listed character data part with the copy saved in RMS and requests the ones
	 * that differ. The saved record's first short is compared with the sent length; a missing
	 * record or a different length calls load_image_data_part_char. With three entries of which
	 * one matches, two requests go out and maxupdate becomes 2; with none, no dialog opens.
	 */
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

	/**
	 * Type 0 sets a player's mount type; type 1 starts an auto effect on a monster with index,
	 * delay and effect type.
	 */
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

	/**
	 * Maps each monster skill type to a skill id in Monster_Skill.hashMonsterSkillInfo, keyed by
	 * the type as a string; a later entry with the same type replaces an earlier one.
	 */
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

	/**
	 * Moves a monster for its detonation: environment 0 sends it toward the point with vMax 8 and
	 * sets isDetonateInDest; environment 1 plays a leave effect, places it at the point at once,
	 * then plays an arrive effect or sets isDetonateInDest. Two trailing bytes are skipped.
	 */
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

	/**
	 * Drives the lottery: 0 builds VecLotteryReward (equipment, potions by template, materials)
	 * and opens it as a tab, 1 starts the draw with the lucky number, 2 shows a win or loss with
	 * the number to highlight.
	 */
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

	/**
	 * Saves the account name and password sent by the server as two UTF strings under "user_pass"
	 * in RMS and fills the login fields with them.
	 */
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

	/**
	 * Updates the arena panel with team, death count and points; type 0 also brings the arena
	 * time.
	 */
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

	/**
	 * Type 0 sets a player's markKiller, 1 sets isPaintDieHouseArena, 2 adds an auto effect with
	 * the skill id to a monster, skill 57 using mode 2.
	 */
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

	/**
	 * Type 0 switches the shared buffDame flag, 1 sets a player's idImageHenshin, 2 switches a
	 * player's isPaint_No flag.
	 */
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

	/**
	 * Creates or updates a server-defined NPC: the fields are passed to setInfo or to the
	 * NPCserver constructor; an existing NPC in Vecplayers for which isNPC_server holds and with
	 * the same id is updated, otherwise a new one is added.
	 */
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
				// Entries arrive as shorts but are kept as their low byte: 300 becomes 44.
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

	/**
	 * Marks the player as using a ship; type 0 starts the ship move with the ship id, type 2 turns
	 * on speed.
	 */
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

	/**
	 * Type 0 sets a player's hp and mp; type 1 sets timeThachdau as seconds since epoch plus the
	 * sent count.
	 */
	public void ThachDau(Message m) {
		try {
			byte type = m.reader().readByte();
			if (type == 0) {
				short idremove = m.reader().readShort();
				int hpremain = m.reader().readInt();
				int mpremain = m.reader().readInt();
				MainObject mThachdau = MainObject.get_Object(idremove, (byte) 0);
				if (mThachdau != null) {
					mThachdau.hp = hpremain;
					mThachdau.mp = mpremain;
				}
			} else if (type == 1) {
				byte timecl = m.reader().readByte();
				PaintInfoGameScreen.timeThachdau = mSystem.currentTimeMillis() / 1000 + timecl;
			}
		} catch (Exception e) {
		}
	}


    /**
     * Handles player stores: 2 closes one (for the own player it also clears the sell lists), 1
     * shows a store name, 3 replaces VecItemSell with the store's goods.
     */
    public void StoreInfo(Message mess) {
        try {
            byte typeCommand = mess.reader().readByte();
            switch (typeCommand) {
                case 2: {
                    short id = mess.reader().readShort();
                    MainObject player = GameScreen_2.findChar(id);
                    if (GameScreen_2.player != null && id == GameScreen_2.player.ID) {
                        MainItem.VecItem_Sell_in_store.removeAllElements();
                        MainItem.VecItemSell.removeAllElements();
                    }
                    if (player != null) {
                        player.removeNameStore();
                    }
                }
                break;

                case 1: {
                    short id = mess.reader().readShort();
                    String name = mess.reader().readUTF();
                    MainObject player = GameScreen_2.findChar(id);
                    if (player != null) {
                        player.setNameStore(name);
                    }
                }
                break;

                case 3: {
                    {
                        MainItem.VecItemSell.removeAllElements();
                        byte count = mess.reader().readByte();
                        for (int i = 0; i < count; i++) {
                            byte type = mess.reader().readByte();
                            // Goods by category: 3 equipment with stats, 7 a material by template
                            // or as a bare entry, 4 a potion with the price added to its text.
                            switch (type) {
                                case 3: {
                                    MainItem item = null;
                                    short id = mess.reader().readShort();
                                    String name = mess.reader().readUTF();
                                    byte numstar = mess.reader().readByte();
                                    byte level = mess.reader().readByte();
                                    short num = mess.reader().readShort();
                                    byte itemType = mess.reader().readByte();
                                    short price = mess.reader().readShort();
                                    byte priceType = mess.reader().readByte();
                                    byte countInfo = mess.reader().readByte();
                                    MainInfoItem[] Info = new MainInfoItem[countInfo];
                                    for (int j = 0; j < countInfo; j++) {
                                        int type_show = mess.reader().readUnsignedByte();
                                        int value = mess.reader().readInt();
                                        MainInfoItem itemInfo = new MainInfoItem(type_show, value);
                                        Info[j] = itemInfo;
                                    }
                                    item = MainItem.MainItem_Item(id, name, num, itemType, priceType, numstar,
                                            3, Info, level, false, id, 0, price,
                                            (byte) 0, (byte) 0, 0,mess.reader().readByte(), (byte) 0);
                                    item.isSell = true;
                                    MainItem.VecItemSell.addElement(item);
                                }
                                break;

                                case 7: {
                                    MainItem item = null;
                                    short id = mess.reader().readShort();
                                    short num = mess.reader().readShort();
                                    byte canSell = mess.reader().readByte();
                                    byte canTrade = mess.reader().readByte();
                                    long price = mess.reader().readLong();
                                    MainItem t = Item.getMaterial(id);
                                    if (t == null) {
                                        item = new MainItem();
                                        item.Id = id;
                                        item.numPotion = num;
                                        item.canSell = canSell;
                                        item.canTrade = canTrade;
                                        item.priceItem = price;
                                        item.priceType = 0;
                                        item.isSell = true;
                                        item.ItemCatagory = 7;
                                        Item.put_Material(id);
                                        MainItem.VecItemSell.addElement(item);
                                    } else {
                                        item = MainItem.MainItem_Material(id, t.itemName, t.imageId, 
                                                7, price, (byte) 0, 
                                                t.content, t.value, t.typeMaterial, num, canSell, canTrade);
                                        item.isSell = true;
                                        MainItem.VecItemSell.addElement(item);
                                    }
                                }
                                break;

                                case 4: {
                                    short id = mess.reader().readShort();
                                    short num = mess.reader().readShort();
                                    long price = mess.reader().readInt();
                                    MainTemplateItem item_Tem = MainTemplateItem.getPotionTem(id);
                                    if (item_Tem != null) {
                                        MainItem itemsell = new MainItem(item_Tem.ID, item_Tem.IconId, item_Tem.name,
                                                item_Tem.contentPotion + ". " + T.price + " " + MainItem.getDotNumber(price) + " " + T.coin,
                                                num, 4, price, item_Tem.typePotion,
                                                item_Tem.moneyType, (byte) 0, (byte) 0);
                                        MainItem.VecItemSell.addElement(itemsell);
                                    }
                                }
                                break;

                            }
                        }
                    }
                }
                break;
            }
        } catch (Exception e) {
        }
    }
    
    /**
     * Type 0 sets a monster's owner name, 1 stores two character ids in infoGame, 2 starts a magic
     * beam from an owner to each damaged target.
     */
    public void MiNuongInfo(Message mess) {
        try {
            byte typemessage = mess.reader().readByte();
            switch (typemessage) {
                case 0: {
                    short id_item = mess.reader().readShort();
                    String name_es = mess.reader().readUTF();
                    MainObject item = GameScreen_2.findMonster(id_item);
                    if (item != null) {
                        item.SetnameOwner(name_es);
                    }
                }
                break;

                case 1: {
                    short id_char_anh_lu_dai = mess.reader().readShort();
                    short id_char_anh_lam_hai = mess.reader().readShort();
                    GameScreen_2.infoGame.idCharLoiDai1 = id_char_anh_lu_dai;
                    GameScreen_2.infoGame.idCharLoiDai2 = id_char_anh_lam_hai;                   
                }
                break;
            
                case 2: {
                    short idMonsterOnwer = mess.reader().readShort();
                    short timedown = mess.reader().readShort();
                    short lengthBeam = mess.reader().readShort();
                    short maxDmth = mess.reader().readShort();
                    byte monsterToDamage = mess.reader().readByte();
                    MainObject ObjOwner = GameScreen_2.findObj(idMonsterOnwer);
                    if (ObjOwner == null) return;
                    for (int i = 0; i < monsterToDamage; i++) {
                        short idDame = mess.reader().readShort();
                        int Damem = mess.reader().readInt();
                        MainObject OBjDame = GameScreen_2.findObj(idDame);
                        if (OBjDame != null) {
                            GameScreen_2.startNewMagicBeam(15, ObjOwner, OBjDame, ObjOwner.x, ObjOwner.y, Damem, timedown, lengthBeam, maxDmth);
                        }

                    }
                }
                break;
               
            }
        } catch (Exception e) {
        }
    }
    
    /**
     * Type 0 sets the clan icon and name to show, 1 replaces the countdown list, 2 replaces or
     * clears the textServer lines.
     */
    public void infoclanChiemthanh(Message mess) {
        try {
            byte type = mess.reader().readByte();
            switch (type) {
                case 0: {
                     int idclan = mess.reader().readInt();
                     String name = mess.reader().readUTF();
                    PaintInfoGameScreen.idicon = idclan;
                    PaintInfoGameScreen.nameclan = name;
                }
                break;
                case 1: {
                    GameScreen_2.vecTimecountDown.removeAllElements();
                    byte count = mess.reader().readByte();
                    for (int i = 0; i < count; i++) {                        
                        short timer = mess.reader().readShort();
                        String name = mess.reader().readUTF();
                        if (timer > 0) {
                            // Rows follow the position in the message: with hText 12, entry 0 sits
                            // at y 22 and entry 1 at 34; entries with no time left are skipped but
                            // keep their row.
                            TimecountDown time_count = new TimecountDown(timer, name, GameCanvas.w / 2,
                                    GameCanvas.hText+10 + GameCanvas.hText * i);
                            GameScreen_2.vecTimecountDown.addElement(time_count);
                        }
                    }
                }
                break;
            
                case 2: {
                    byte sonametKill = mess.reader().readByte();
                    if (sonametKill <= 0) {
                        GameScreen_2.textServer = null;
                        return;
                    }
                    GameScreen_2.textServer = new String[sonametKill];
                    for (int i = 0; i < sonametKill; i++) {
                        GameScreen_2.textServer[i] = mess.reader().readUTF();
                    }                   
                }
            }
        } catch (Exception e) {
        }
    }
    
    /**
     * Drives the TabRebuildItem recipe: 1 clears it, 4 loads required materials with have/need
     * labels, 0 fills it with itemNum copies of one material, and 2, 3 and 5 show a result with a
     * material, a full item when the code is 3, or an inventory item.
     */
    public void onHopRac(Message mess) {
        try {
            byte type = mess.reader().readByte();
            switch (type) {
                case 1: {
                    TabRebuildItem.vecGem.removeAllElements();
                    return;
                }
                    
                case 4: {
                    byte count_txt = mess.reader().readByte();
                    TabRebuildItem.vecGem.removeAllElements();
                    for (int i = 0; i < count_txt; i++) {
                        {
                            short idGem = mess.reader().readShort();
                            short GemNum = mess.reader().readShort();
                            if (idGem != -1) {
                                TabRebuildItem.numColor[i] = getColorNum(idGem, GemNum);
                                TabRebuildItem.numofGem[i] = getInfoNum(idGem, GemNum);
                                MainItem item = Item.getMaterial(idGem);
                                if (item != null) {
                                    TabRebuildItem.vecGem.addElement(item);
                                } else {
                                    item = new MainItem();
                                    item.Id = idGem;
                                    item.ItemCatagory = 7;
                                    TabRebuildItem.vecGem.addElement(item);
                                }
                            }
                        }
                    }
                }
                break;
                    
                case 2: {
                    GameCanvas.end_Dialog();
                    TabRebuildItem.isBeginEff = 1;
                    TabRebuildItem.isNextRebuild = mess.reader().readByte();
                    TabRebuildItem.contentShow = mess.reader().readUTF();
                    TabRebuildItem.vecGem.removeAllElements();
                    short id = mess.reader().readShort();
                    byte catagoryItem = mess.reader().readByte();
                    if (id != -1 && catagoryItem == 7) {
                        MainItem item = Item.getMaterial(id);
                        if (item != null) {
                            TabRebuildItem.itemRe = item;
                        }else{
                         TabRebuildItem.itemRe = new MainItem();
                                TabRebuildItem.itemRe.Id = id;
                                TabRebuildItem.itemRe.ItemCatagory = 7;
                        }
                    }
                }
                break;
                    
                case 5: {
                    GameCanvas.end_Dialog();
                    TabRebuildItem.isBeginEff = 1;
                    TabRebuildItem.itemRe = null;
                    TabRebuildItem.isNextRebuild = mess.reader().readByte();
                    TabRebuildItem.contentShow = mess.reader().readUTF();
                    TabRebuildItem.vecGem.removeAllElements();
                    short id = mess.reader().readShort();
                    Item item = Item.getItemInventory(3, id);
                    if (item != null) {
                        TabRebuildItem.itemRe = MainItem.MainItem_Item(id, item.itemNameExcludeLv, item.imageId,
                                item.tier, item.colorNameItem, item.classcharItem, 3,
                                item.mInfo, item.type_Only_Item, false, item.IdTem, item.priceItem, (short) item.LvItem,
                                item.canSell, item.canTrade, 0, (byte) 0, (byte) 0);
                    }
                }
                break;
                    
                case 3: {
                    
                    GameCanvas.end_Dialog();
                    TabRebuildItem.isBeginEff = 1;
                    TabRebuildItem.itemRe = null;
                    TabRebuildItem.isNextRebuild = mess.reader().readByte();
                    TabRebuildItem.contentShow = mess.reader().readUTF();
                    TabRebuildItem.vecGem.removeAllElements();
                    if (TabRebuildItem.isNextRebuild == 3) {
                        byte ItemCatagory = mess.reader().readByte();
                        String name = mess.reader().readUTF();
                        byte mamau = mess.reader().readByte();
                        short idItem = mess.reader().readShort();
                        byte numstar = mess.reader().readByte();
                        short num = mess.reader().readShort();
                        byte itemType = mess.reader().readByte();
                        short priceItem = mess.reader().readShort();
                        byte priceType = mess.reader().readByte();
                        byte totro = mess.reader().readByte();
                        byte chuyen = mess.reader().readByte();
                        byte countInfo = mess.reader().readByte();
                        MainInfoItem[] Info = new MainInfoItem[countInfo];
                        for (int j = 0; j < countInfo; j++) {
                            int type_show = mess.reader().readUnsignedByte();
                            int value = mess.reader().readInt();
                            MainInfoItem itemInfo = new MainInfoItem(type_show, value);
                            Info[j] = itemInfo;
                        }
                        int idSkill = mess.reader().readInt();
                        byte isHasSkill = mess.reader().readByte();
                        byte isHasdate = mess.reader().readByte();
                        int timeout = -1;
                        String format = "-1";
                        if (isHasdate == 1) {
                            timeout = mess.reader().readInt();
                            format = mess.reader().readUTF();
                        }
                        byte canShell = mess.reader().readByte();
                        MainItem itemReBuild = new MainItem(idItem, name, num, itemType, priceType, mamau,
                                ItemCatagory, Info, numstar, false, (short) -1, 0, priceItem, totro, chuyen, idSkill, (byte) 0,
                                isHasSkill, timeout, Long.parseLong(format));
                        itemReBuild.setCanShell_notCanTrade(canShell);
                        TabRebuildItem.itemRe = itemReBuild; 
                    }
                }
                break;
                    
                case 0: {
                    byte itemNum = mess.reader().readByte();
                    short idMaterial = mess.reader().readShort();
                    TabRebuildItem.vecGem.removeAllElements();
                    for (int i = 0; i < itemNum; i++) {
                        MainItem item = Item.getMaterial(idMaterial);
                        if (item != null) {
                            TabRebuildItem.vecGem.addElement(item);
                        } else {
                            item = new MainItem();
                            item.Id = idMaterial;
                            item.ItemCatagory = 7;
                            TabRebuildItem.vecGem.addElement(item);
                        }
                    }
                }
                break;
            }
        } catch (Exception e) {
        }
    }

    /**
     * Updates a material template and every inventory stack of that material in place, including
     * the name color.
     */
    public void Material_Template(Message mess) {
        try {
            short id = mess.reader().readShort();
            short iconid = mess.reader().readShort();
            long price = mess.reader().readLong();
            String name = mess.reader().readUTF();
            String content = mess.reader().readUTF();
            byte tyleMaterial = mess.reader().readByte();
            byte typeShop = mess.reader().readByte();
            byte canSell = mess.reader().readByte();
            short numSell = mess.reader().readShort();
            byte canTrade = mess.reader().readByte();
            byte colorName = mess.reader().readByte();
            MainItem t = (MainItem) MainTemplateItem.hashMaterialTem.get(String.valueOf(id));
            if (t != null) {
                t.setinfo(id, name, iconid, 7, price, typeShop, content,
                        numSell, tyleMaterial, (short) 1, canSell, canTrade);
                t.setColorName(colorName);
            }
            for (int i = 0; i < Item.VecInvetoryPlayer.size(); i++) {
                MainItem item = (MainItem) Item.VecInvetoryPlayer.elementAt(i);
                if (item != null && item.ItemCatagory == 7 && item.Id == id) {
                    item.setinfo(id, name, iconid, 7, price, typeShop, content,
                            numSell, tyleMaterial, (short) 1, canSell, canTrade);
                    item.setColorName(colorName);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Screen and combo messages: 0 sets a colored rectangle overlay, 1 fills the screen, 2 drops
     * an item at a point, 3 sets or clears the combo image, 4 resets cooldowns and sets the combo
     * time, 5 continues firing, 6 sets or clears a countdown, 7 and 8 show an effect at a point or
     * over a character or monster.
     */
    public void onFillRec_Time(Message mess) {
        try {
            byte type = mess.reader().readByte();
            switch (type) {
                case 0 : {
                    GameCanvas.game.isFullScreen = false;
                    GameCanvas.game.colorRec = mess.reader().readInt();
                   GameCanvas.game.xRec = mess.reader().readShort();
                    GameCanvas.game.yRec = mess.reader().readShort();
                   GameCanvas.game.wRec = mess.reader().readShort();
                    GameCanvas.game.hRec = mess.reader().readShort();
                }
                break;
                    
                case 1 : {
                    GameCanvas.game.colorRec = mess.reader().readInt();
                    GameCanvas.game.isFullScreen = true;
                }
                break;
                    
                case 2 : {
                    byte catagory_item = mess.reader().readByte();
                    short IdMapping = mess.reader().readShort();
                    short numDrop = mess.reader().readShort();
                    String namediem = mess.reader().readUTF();
                    byte tyle_frame = 0;
                    // only equipment, potions and materials carry a frame byte
                    if (catagory_item == 3 || 
                            catagory_item == 4 ||
                            catagory_item == 7)
                    tyle_frame = mess.reader().readByte();
                    short xDrop = mess.reader().readShort();
                    short yDrop = mess.reader().readShort();
                    Item_Drop item_Drop = new Item_Drop(numDrop , catagory_item, namediem, xDrop, yDrop, IdMapping, tyle_frame);
                    GameScreen_2.addPlayer(item_Drop);
                }
                break;
                    
                case 3: {
                    int lencheo = mess.reader().readInt();
                    GameCanvas.game.imgCombo = null;
                    if (lencheo > 0) {
                        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                        for (int i = 0; i < lencheo; i++) {
                            buffer.write(mess.reader().readByte());
                        }
                        byte[] tranform = buffer.toByteArray();
                        if (tranform.length > 0) {
                            GameCanvas.game.imgCombo = mImage.createImage(tranform, 0, tranform.length, "");
                            GameCanvas.game.isCombo = true;
                        }
                    } else {
                        GameCanvas.game.imgCombo = null;
                        GameScreen_2.player.timeCombo = -1;
                    }
                }
                break;
                    
                case 4: {
                    GameScreen_2.player.resetCoolDown();
                    int timer = mess.reader().readInt();
                    GameScreen_2.player.timeCombo = timer;
                }
                break;
                    
                case 5: {
                    byte isConti = mess.reader().readByte();
                    if (isConti == 1) {
                        onContinueFire();
                    }
                }
                break;
                    
                case 6: {
                    int seconds = mess.reader().readInt();
                    String content = mess.reader().readUTF();
                    if (seconds > 0) {
                        // 10 seconds gives an end time of now + 10000 ms; a negative value clears
                        // the countdown and 0 leaves it as it is.
                        long timeout = mSystem.currentTimeMillis() + (seconds * 1000);
                        GameScreen_2.charcountdonw = new CharCountDown(timeout, content);
                    }
                    if (seconds < 0) {
                        GameScreen_2.charcountdonw = null;
                    }
                }
                break;
                    
                case 7 : {
                    short IdIcon = mess.reader().readShort();
                    short toX = mess.reader().readShort();
                    short toY = mess.reader().readShort();
                    DataSkillEff dataSkillEff = new DataSkillEff(IdIcon, toX, toY, null);
                    GameScreen_2.vecDataeff.addElement(dataSkillEff);
                }
                break;
                    
                case 8 : {
                    short IdIcon = mess.reader().readShort();                    
                    byte type_inobject = mess.reader().readByte();
                    short idPlayer = mess.reader().readShort();
                    if (type_inobject == 0 ) {
                        MainObject mObject = GameScreen_2.findChar(idPlayer);
                        if (mObject != null) {
                            DataSkillEff dataSkillEff = new DataSkillEff(IdIcon, mObject.x, mObject.y, null);
                            GameScreen_2.vecDataeff.addElement(dataSkillEff);
                        }
                    }else{
                         MainObject mObject = GameScreen_2.findMonster(idPlayer);
                        if (mObject != null) {
                            DataSkillEff dataSkillEff = new DataSkillEff(IdIcon, mObject.x, mObject.y, null);
                            GameScreen_2.vecDataeff.addElement(dataSkillEff);
                        }
                    }
                    
                }
                break;
            }
        } catch (Exception e) {
        }
    }

    /**
     * Drops the current focus, picks the next monster and fires at it.
     */
    public void onContinueFire() {
        try {
            GameScreen_2.ObjFocus = null;
            GameScreen_2.player.nextMonster();
            GameScreen_2.player.dofire_();
            
        } catch (Exception e) {

        }
    }

    public void onUpSkill(Message mess) {
        
    }

   

}
