package netcommand.global;

import CLib.Session_ME;
import CLib.mSystem;
import CLib.mVector;

import GameObjects.CatalogyMonster;
import GameObjects.DataEffect;
import GameObjects.Item;
import GameObjects.MainClan;
import GameObjects.MainItem;
import GameObjects.MainMonster;
import GameObjects.MainObject;
import GameObjects.Mount;
import GameObjects.MountTemplate;
import GameObjects.NPC;
import GameObjects.NPCMini;
import GameObjects.Other_Players;
import GameObjects.Pet;
import GameObjects.Player;
import GameScreen.CreateChar;
import GameScreen.GameScreen_2;
import GameScreen.LoginScreen;
import GameScreen.PaintInfoGameScreen;
import GameScreen.SelectCharScreen;
import BraviVik.TabShopNew;
import BraviVik.iCommand;

import Main.GameCanvas;

import Model.AvMain;
import Model.MainTemplateItem;
import Model.T;
import IxmeNia.MiniMap;

public class ReadMessenge extends AvMain {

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
                // Templates are keyed by the decimal string of the id, e.g. 120 becomes "120". An
                // id that repeats overwrites the earlier template, and the material and pet tables
                // below follow the same rule.
                MainTemplateItem.hashPotionTem.put(iditemModel + "", tItemPotion);
            }

            // The count is read unsigned, 0..255. The three arrays are parallel and indexed
            // together, so they must stay the same length.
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
            // This count is a signed byte; a negative value skips the loop and leaves hashPetTem
            // unchanged.
            n = ms.reader().readByte();
            mSystem.outz("size pet template = " + n);
            for (int i = 0; i < n; i++) {
                short idPet = ms.reader().readShort();
                byte dot = ms.reader().readByte();
                Byte b = new Byte(dot);
                MainTemplateItem.hashPetTem.put(idPet + "", b);
            }
            // The trailing sections are optional. Each has its own try, so a shorter message still
            // keeps all the templates and shop prices read above. A negative count makes the array
            // allocation throw and leaves the old array in place.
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
                // When this byte is missing, 0 is used.
                PaintInfoGameScreen.paint18plush = ms.reader().readByte();
            } catch (Exception ex) {
                PaintInfoGameScreen.paint18plush = 0;
            }
            try {
                n = ms.reader().readByte();
                GameScreen_2.idmap18 = new short[n];
                for (int i = 0; i < n; i++) {
                    // Each map id is read unsigned, so the values are limited to 0..255. On
                    // failure the list becomes empty rather than null.
                    GameScreen_2.idmap18[i] = (short) ms.reader().readUnsignedByte();
                }
            } catch (Exception ex) {
                GameScreen_2.idmap18 = new short[0];
            }
        } catch (Exception ex) {
            // The session is closed before the dialog is shown. "Again" is offered only when
            // character selection has already succeeded and the login screen is not current;
            // "exit" is always offered.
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

    public void catalogyMonster(net.Message ms) {
        try {

            short nCMon = ms.reader().readShort();
            for (int i = 0; i < nCMon; i++) {
                short index = ms.reader().readShort();
                String name = ms.reader().readUTF();
                short typeImage = (short) ms.reader().readUnsignedByte();
                int idImage = ms.reader().readInt();
                byte typeMove = ms.reader().readByte();
                GameObjects.CatalogyMonster cm = new CatalogyMonster(index, typeImage, idImage, typeMove, name);
                // Entries are appended and the vector is not cleared here, so calling this twice
                // adds every monster category again.
                MainMonster.VecCatalogyMonSter.addElement(cm);
            }
            byte b = ms.reader().readByte();
            // Each table below is jagged. The row count and every row length are signed bytes, so
            // a negative value throws and the outer catch skips all remaining sections.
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
            // From here on each section has its own try, so a message that ends early still keeps
            // everything read so far, and the missing tables fall back to the built-in defaults.
            // The sections are read strictly in sequence, each starting where the previous one
            // stopped.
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

                // On failure this table is null rather than empty, so readers of ID_HAIR_NO_HAT
                // have to handle null.
                Player.ID_HAIR_NO_HAT = null;
            }
            try {
                byte nK = ms.reader().readByte();
                for (int i2 = 0; i2 < nK; i2++) {
                    byte indexLyHi = ms.reader().readByte();
                    short sizeA = ms.reader().readShort();
                    // Effect data of length 0 or less is read past without registering anything.
                    // Entries are keyed by the decimal string of the index, e.g. 4 becomes "4".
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

            // The effect table replaces arrInfoEff only when every row was read; on a failure the
            // previous table is kept.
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
            // Same rule as the effect table above: Arr_Fly is left unchanged unless the whole list
            // arrives.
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

    public void listChar(net.Message ms) {
        try {
            // Login details are saved and the previous player, inventory, chest and selection list
            // are reset before reading, so nothing from an earlier account survives into this
            // list.
            LoginScreen.saveUser_Pass();
            LoginScreen.saveIndexServer();
            GameScreen_2.player = new Player(0, (byte) 0, "unname", 0, 0);
            MainItem.VecInvetoryPlayer.removeAllElements();
            MainItem.VecChestPlayer.removeAllElements();
            SelectCharScreen.VecSelectChar.removeAllElements();

            byte nPlayer = ms.reader().readByte();
            mVector vList = new mVector("ReadMessenge vList");
            // Columns are spaced dx0 + 50 apart, starting at dx + 25. For example, w = 350 gives
            // dx = 50, so the characters are placed at x = 75, 175, 275.
            int dx = (GameCanvas.w - 150) / 4;
            int dx0 = dx;
            for (int i = 0; i < nPlayer; i++) {
                int y = GameCanvas.hh - 25;
                // Even indexes are raised 20 px and odd indexes are not, so neighbours alternate
                // in height. For i = 0 the final y is hh + 5, and for i = 1 it is hh + 25.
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
                    // Java evaluates the array index before the right-hand side, so the first byte
                    // read is the slot and the second is its value; a slot outside 0..11 throws
                    // and drops the whole character list.
                    b[ms.reader().readByte()] = ms.reader().readByte();
                }
                short Lv = ms.reader().readShort();
                byte clazz = ms.reader().readByte();
                // These two bytes are read and discarded only to keep the stream aligned with the
                // fields that follow.
                ms.reader().readByte();
                ms.reader().readByte();
                Other_Players char_Wear = new Other_Players(id, (byte) 0, name, 0, 0);
                short idClan = ms.reader().readShort();
                // The clan name and level are in the stream only when idClan is 0 or more. A
                // negative id means they are absent, and myClan is not set.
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
            // With zero characters the create screen opens instead. setPosPaint has still been
            // given the empty list.
            if (nPlayer == 0) {
                GameCanvas.createChar = new CreateChar();
                GameCanvas.createChar.Show((byte) 0);
            } else {
                GameCanvas.selectChar.Show();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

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
                // An NPC already known under type 2 is reused. Only its names, image and position
                // are refreshed; a, b and c from this record are read but not applied to it.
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
                // Cleared on every record, so a reused NPC that had been marked for removal stays
                // on screen.
                tem.isRemove = false;
                // The avatar id is shifted by 500, e.g. a byte of 3 gives IdBigAvatar 503.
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

}
