package netcommand.global;

import CLib.Session_ME;
import CLib.mSystem;
import CLib.mVector;
import GameObjects.Item;
import GameObjects.MainBuff;
import GameObjects.MainClan;
import GameObjects.MainInfoItem;
import GameObjects.MainItem;
import GameObjects.MainObject;
import GameObjects.MainParty;
import GameObjects.Object_Effect_Skill;
import GameObjects.Pet;
import GameObjects.Player;

import GameScreen.Buy_Sell_Screen;
import GameScreen.GameScreen_2;
import GameScreen.List_Server;
import BraviVik.MsgDialog;
import BraviVik.iCommand;

import Main.GameCanvas;

import Model.AvMain;
import Model.MainTemplateItem;
import Model.T;
import Skill.MainListSkill;

import IxmeNia.LoadMap;

import net.Message;

/**
 * Handles server messages for friends, login, registration, party, trade, buffs, death and PK.
 * Each handler reads fields in the exact order the server writes them. Nearly all exceptions are
 * swallowed, so a short or malformed message stops partway and keeps any state already changed.
 */
public class ReadMessenge extends AvMain {

    /**
     * Hold the name from the latest party and trade invitations; each new invitation overwrites
     * it.
     */
    String nameParty = "";
    String nameBuySell = "";

    public void Friend(Message msg) {
        try {
            mSystem.outz("friend list");
            String nameList = T.listFriend;
            byte typeFil = msg.reader().readByte();
            // 0 is a friend invitation, 1 is one newly accepted friend appended to the list, and 4
            // is a full list that replaces the current one. Other values do nothing.
            if (typeFil == 0) {
                String name = msg.reader().readUTF();
                GameCanvas.mevent.addEvent(name, (byte) 1, T.loimoikb, 0);
            } else if (typeFil == 4 || typeFil == 1) {//ket ban va list ban
                if (typeFil == 4) {
                    nameList = msg.reader().readUTF();
                    // This byte must still be read so the following fields line up.
                    byte typeGroup = msg.reader().readByte();
                }
                // Type 1 always carries exactly one entry. Type 4 carries an unsigned count from 0
                // to 255.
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
                    // Twelve wear slots start at -1 (empty). A slot index outside 0..11 throws,
                    // and the whole message is dropped silently.
                    byte[] friendwear = new byte[12];
                    mSystem.outz("friend11 list i=" + i);
                    for (int j = 0; j < 12; j++) {
                        friendwear[j] = (byte) -1;
                    }
                    for (int j = 0; j < frienditemsize; j++) {
                        byte frienditemaction = msg.reader().readByte();
                        byte friendfrm = msg.reader().readByte();
                        friendwear[friendfrm] = frienditemaction;
                    }
                    mSystem.outz("friend22 list i=" + i);
                    byte typefriend = msg.reader().readByte();
                    MainObject ojbFriend = new MainObject(0, (byte) 0, friendname, 0, 0);
                    short idClan = msg.reader().readShort();
                    // A negative clan id means no clan, and no clan name or type bytes follow.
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
                    // An accepted friend goes straight into the live list. The list layout is
                    // refreshed only while the friend tab (typeList 0) is showing.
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
                // The new vector becomes both the friend list and the displayed list, so both
                // names refer to one object.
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
                    // If the screen below the current one is already this list, return to the game
                    // instead, so the list does not stack on itself.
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

    public void lastlogout(Message msg) {
        try {
            byte thoigianrangha = msg.reader().readByte();
            // The wait is a signed byte of seconds. For example, 30 gives now + 30000 ms, and a
            // negative value gives a time already past.
            GameCanvas.timenextLogin = mSystem.currentTimeMillis() + thoigianrangha * 1000;
            GameScreen_2.player.resetAction();
            // The local player is replaced with a placeholder only after the session is closed.
            Session_ME.gI().close();
            GameScreen_2.player = new Player(0, (byte) 0, "unname", 0, 0);
        } catch (Exception ex) {
        }
    }

    public void Login_Fail(Message msg) {
        try {
            String gmstype = msg.reader().readUTF();
            GameCanvas.start_Ok_Dialog(gmstype);
            byte getlastlogin = 0;
            // The trailing byte is optional. If the message ends early, it stays 0 and the flag is
            // cleared. Values other than 0 and 1 leave the flag as it was.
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

    public void Register(Message msg) {
        try {
            boolean isReg = msg.reader().readBoolean();
            String str = msg.reader().readUTF();
            if (isReg) {
                // On success, return to login section 0 before the result dialog opens.
                GameCanvas.login.section = 0;
                GameCanvas.login.setScreen();
            }
            GameCanvas.start_Ok_Dialog(str);
        } catch (Exception ex) {
        }
    }

    public void Party(Message msg) {
        try {
            MainParty typeClient = null;
            byte typeFil = msg.reader().readByte();
            if (typeFil == 0) {//lap nhm
                // Creating a party starts it locally with only the own player and the current map
                // and area.
                Player.party = new MainParty(GameScreen_2.player.name, GameScreen_2.player.Lv, GameCanvas.loadmap.idMap, LoadMap.getAreaPaint());
                GameCanvas.start_Ok_Dialog(T.vuataonhom);
            } else {
                byte lengt = 0;
                if (typeFil == 1) {
                    nameParty = msg.reader().readUTF();
                    GameCanvas.mevent.addEvent(nameParty, (byte) 2, T.moivaoParty, 0);
                } else if (typeFil == 2) {//add obj
                    // The count is a signed byte, so 0 or a negative value leaves typeClient null
                    // and clears the party.
                    lengt = msg.reader().readByte();
                    for (int i = 0; i < lengt; i++) {
                        String name = msg.reader().readUTF();
                        short lv = msg.reader().readShort();
                        int map = msg.reader().readUnsignedByte();
                        byte hp = msg.reader().readByte();
                        // The first member builds the party, and every later member is appended to
                        // it.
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
            // Runs after every branch, including an invitation that leaves the party unchanged.
            if (Player.party != null) {
                Player.party.setIsParty();
            }
        } catch (Exception ex) {
        }
    }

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
                    byte lock = msg.reader().readByte();
                    GameCanvas.buy_sell.typeLock = lock;
                    // Lock 1 hides both commands. Lock 2 leaves only the trade command on the
                    // left.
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
                        // Reopen the screen under the trade, passing its own back target so the
                        // back chain stays intact.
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
                    // Type 7 fills index 1 and type 8 fills index 0 of the money pair.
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
                // Extra fields depend on the item type. Type 4 takes name and text from the potion
                // template keyed by the id as a string, and a missing template throws, dropping
                // the item. Type 3 reads stats and an option list. Type 7 falls back to empty
                // text. Any other type reads nothing more and keeps an empty name.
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
                // typeFil (2 or 3) is passed on so the item is placed on the matching side.
                Buy_Sell_Screen.setmItemOther(newItem, typeFil, page);
            }


        } catch (Exception ex) {
        }


    }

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
            // Attack type 6 looks up a pet (object type 9), type 4 looks up object type 1, and
            // anything else looks up a player.
            if (typeattack == 6) {
                obj = MainObject.get_Object(ID, (byte) 9);
            } else if (typeattack == 4) {
                obj = MainObject.get_Object(ID, (byte) 1);
            } else {
                obj = MainObject.get_Object(ID, (byte) 0);
            }
            MainObject obj2 = MainObject.get_Object(ID1, type);
            // The cast animation plays only for a live caster that is not the local player, on
            // typeFil 0, and while its Action is neither 4 nor 2.
            if (obj != null && !obj.isRemove && obj != GameScreen_2.player && typeFil == 0 && obj.Action != 4 && obj.Action != 2) {
                if (obj2 != null) {
                    // With a known target, only a type-4 buff cast on the caster itself gets the
                    // 850 timed effect.
                    if (typeattack == 4 && obj2 == obj && !obj2.isRemove) {
                        GameScreen_2.addEffectKillSubTime(MainListSkill.mSkillAllClasses[typeattack][part], obj.ID, obj.typeObject, obj.ID, obj.typeObject, 0, obj.hp, (byte) MainListSkill.mBuffAllClasses[typeattack][part], 850);
                    }
                } else {
                    // With no known target, the skill is fired back at the caster itself.
                    mVector vec = new mVector("ReadMessenge vec");
                    vec.addElement(new Object_Effect_Skill((short) obj.ID, obj.typeObject));
                    if (typeattack == 6) {
                        ((Pet) obj).setState((byte) 2);
                    }
                    obj.ListKillNow.setFireSkill(obj, vec, part, typeattack);
                }
            }
            if (obj2 != null && !obj2.isRemove) {
                // Skill and buff tables are indexed by [typeattack][part]. An out-of-range pair
                // throws and is printed.
                obj2.addBuff(MainListSkill.mBuffAllClasses[typeattack][part], timebuff, 0);
                // The icon and stat bytes are read only when the target is the local player and
                // its buff entry exists.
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

    public void firePK(Message msg) {
        try {
            Fire_Object(msg, (byte) 0, (byte) 0);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void diePlayer(Message msg) {
        try {
            short ido = msg.reader().readShort();
            short ido1 = msg.reader().readShort();
            short pointpk = msg.reader().readShort();
            byte type1 = msg.reader().readByte();
            MainObject obj1 = MainObject.get_Object(ido, (byte) 0);
            MainObject obj2 = MainObject.get_Object(ido1, type1);
            // The PK point is applied only to players (type1 == 0).
            if (obj2 != null && !obj2.isRemove && type1 == 0) {
                obj2.pointPk = pointpk;

            }
            // Action 4 marks the dead state, so a repeated death message is ignored.
            if (obj1 != null && !obj1.isRemove && obj1.Action != 4) {
                obj1.hp = 0;
                obj1.resetAction();
                obj1.Action = 4;
                obj1.timedie = GameCanvas.timeNow;
                GameScreen_2.addEffectEndKill(11, obj1.x, obj1.y);
                // Respawn commands are not set on battlefield maps. Map type 1 offers only
                // returning to the village, and type 2 offers only revive. Other maps show both,
                // except challenge maps, which show none.
                if (GameScreen_2.player == obj1 && !GameScreen_2.infoGame.isMapChienTruong(GameCanvas.loadmap.idMap)) {
                    if (LoadMap.typeMap == 1) {
                        GameScreen_2.gI().center = Player.cmdVeLang;
                        // The button sits just above the bottom edge. For example, h = 320 and
                        // hButtonCmd = 30 give y = 303.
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

    public void pk(Message msg) {
        try {
            short id = msg.reader().readShort();
            byte typeP = msg.reader().readByte();
            MainObject objPlayer = MainObject.get_Object(id, (byte) 0);
            if (objPlayer != null && !objPlayer.isRemove) {
                objPlayer.typePk = typeP;
                if (objPlayer == GameScreen_2.player) {
                    // The PK point short is present only when the message concerns the local
                    // player.
                    GameScreen_2.player.pointPk = msg.reader().readShort();
                    String str = T.off + " " + T.dosat;
                    // The caption follows typePk as just set from the message.
                    if (GameScreen_2.player.typePk != 0) {
                        str = T.on + " " + T.dosat;
                    }
                    GameScreen_2.gI().cmdSetDoSat.caption = str;

                    // Any positive PK type sends challenge request 2 with an empty name.
                    if (typeP > 0) {//thachdau
                        GlobalService.gI().Thach_Dau((byte) 2, "");
                    }

                }
            }
        } catch (Exception ex) {
        }
    }
}
