package netcommand.global;
import CLib.mImage;
import CLib.mSystem;
import CLib.mVector;
import DrameTro.DataEffAuto;
import DrameTro.EffectAuto;
import GameObjects.CharPartInfo;
import GameObjects.DataSkillEff;
import GameObjects.EffectData;
import GameObjects.GameData;
import GameObjects.ImageIcon;
import GameObjects.Item;
import GameObjects.MainInfoItem;
import GameObjects.MainItem;
import GameObjects.MainObject;
import GameObjects.PetItem;
import GameObjects.Player;
import GameScreen.GameScreen_2;
import GameScreen.WorldMapScreen;

import BraviVik.DataRebuildItem;
import BraviVik.MsgDialog;
import BraviVik.TabQuest;
import BraviVik.TabRebuildItem;
import BraviVik.iCommand;

import Main.GameCanvas;
import Main.ImageEffect;
import Main.ImageEffectAuto;
import Map.MainItemMap;

import Model.AvMain;
import Model.CRes;
import Model.MainImageDataPartChar;
import Model.T;

import IxmeNia.LoadMap;
import IxmeNia.SaveImageRMS;

import com.fensadex.knightage.TemMidlet;
import java.io.IOException;

import net.Message;

public class ReadMessenge extends AvMain {



    /**
     * Reads title, content and action in that order. Action 15 always shows an OK dialog carrying
     * the action. Otherwise, empty content shows a plain OK dialog and non-empty content shows a
     * download dialog. Read errors are ignored.
     */
    public void InfoServer_Download(Message msg) {
        try {
            String tittle = msg.reader().readUTF();
            String content = msg.reader().readUTF();
            byte action = msg.reader().readByte();
            if (GameScreen_2.player != null) {
                // Player actions 2 and 4 are left running. Any other action is reset and its route
                // cleared before the dialog opens.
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
     * The read order is fixed: location names, quest item names, material ids, then the rebuild
     * table. Tables assigned before a failed read stay replaced.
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
            // This count is a signed byte, so at most 127 entries, unlike the unsigned count
            // above.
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

                // Materials unknown to Item.getMaterial keep a null name, but their id is still
                // stored. numMaterialInven starts at zero.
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
                // Every rebuild level carries exactly four value bytes.
                TabRebuildItem.dataRebuild[i].mValue = new byte[4];
                for (int j = 0; j < TabRebuildItem.dataRebuild[i].mValue.length; j++) {
                    TabRebuildItem.dataRebuild[i].mValue[j] = msg.reader().readByte();

                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void x2_Xp(Message msg) {
        try {
            Player.typeX2 = msg.reader().readByte();
            // timeSetX2 is the local time the message arrived, and timeX2 is measured from it.
            Player.timeSetX2 = GameCanvas.timeNow;
            Player.timeX2 = msg.reader().readShort();

        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    public void loadImageDataCharPart(Message msg) {
        try {
            byte action = msg.reader().readByte();
            short id_img = msg.reader().readShort();
            String keyCloneImg = "" + id_img;
            int lengthdata = msg.reader().readInt();
            // The length is checked against the bytes still unread before allocating, so a
            // negative or oversized value is rejected before any array is made. The catch below
            // then only logs, and MsgDialog.curupdate is not incremented.
            if (lengthdata < 0 || lengthdata > msg.reader().available()) {
                throw new IOException("invalid data length " + lengthdata);
            }
            byte[] data = new byte[lengthdata];
            msg.reader().read(data);
            int lendataisdata = 0;
            // Every byte left after the image block is taken as isdata. For example, with 300
            // bytes left and lengthdata 200, isdata gets the last 100. When nothing is left,
            // isdata stays a one-byte array rather than an empty one.
            if (msg.reader().available() > 0) {
                lendataisdata = msg.reader().available();
            }
            byte[] isdata = new byte[1];
            if (lendataisdata > 0) {
                isdata = new byte[lendataisdata];
                msg.reader().read(isdata);
            }
            MainImageDataPartChar midp = new MainImageDataPartChar(data, isdata, action, id_img, (short) lengthdata);
            // The raw record is queued for saving before any image is decoded, so it is queued for
            // every action value even if createImage throws further down.
            SaveImageRMS.vecSaveCharPart.addElement(midp);
            // Action ranges: below 50 is a character part, 50 to 99 is a weapon, 110 is an effect
            // image, 111 is an auto effect, 112 is a skill icon plus skill effect data, and 113 is
            // a skill icon plus MainObject.getEffMatNa data. Any other value only bumps the
            // counter.
            if (action < 100) {
                mImage img_char = mImage.createImage(data, 0, 0, keyCloneImg);
                MainImageDataPartChar newMIPC;
                if (action < 50) {
                    MainImageDataPartChar midpc = (MainImageDataPartChar) CharPartInfo.hashImagePartChar.get(action + "_" + id_img);
                    if (midpc == null) {
                        newMIPC = new MainImageDataPartChar(img_char, isdata);
                        CharPartInfo.hashImagePartChar.put(action + "_" + id_img, newMIPC);
                    } else {

                        midpc.img = img_char;
                        midpc.isData = isdata;
                    }
                } else {
                    // This is evaluated left to right, so the subtraction happens before string
                    // concatenation. For example, action 53 with id_img 7 gives the key "3_7".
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
                DataEffAuto effBg = (DataEffAuto) EffectAuto.ALL_DATA_EFF_AUTO.get("" + id_img);
                if (effBg != null) {
                    // Auto effect data is also persisted under "data_eff" plus the id before being
                    // applied to the loaded entry.
                    CRes.saveRMS("data_eff" + id_img, isdata);
                    effBg.timeremove = GameCanvas.timeNow;
                    effBg.setdata(isdata);
                }
            } else if (action == 112) { // gui anh
                // The parentheses make the offset a numeric sum before it becomes a string. For
                // example, id_img 5 looks up the key for ID_START_SKILL + 5, not the two numbers
                // joined.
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

            // This is reached only when the whole message was handled without an exception.
            MsgDialog.curupdate++;
        } catch (Exception e) { /// loi
            mSystem.println("loi ne " + e.toString());
        }
    }

    /**
     * kindEff 100 removes an object's auto effects by image id. Kind 4 plays one effect on several
     * objects. Kind 3 removes a skill effect by index. Kind 101 removes an actor's map items. Any
     * other kind adds an effect.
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
                    // All four fields are read before this check. Categories other than 0 and 1
                    // are consumed and ignored.
                    if (cat == 0 || cat == 1) {
                        MainObject _obj = MainObject.get_Object(IDactor, cat);
                        if (_obj != null) {

                            if (index == 0) {
                                for (int i = 0; i < _obj.vecEffauto.size(); i++) {
                                    EffectAuto effauto = (EffectAuto) _obj.vecEffauto.elementAt(i);
                                    if (effauto != null) {

                                        // Both values are unsigned bytes, 0 to 255. Index 0
                                        // selects vecEffauto and index 1 selects veclowEffauto.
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
                            // Each listed target gets its own EffectAuto at that object's current
                            // position, all sharing one data array.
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
                    // This header is read for every kind other than 100, 4, 3 and 101. Kinds other
                    // than 0, 1 and 2 consume it and then do nothing.
                    short lengthdata = msg.reader().readShort();
                    byte[] data = new byte[lengthdata];
                    for (int i = 0; i < lengthdata; i++) {
                        data[i] = msg.reader().readByte();
                    }
                    byte index = msg.reader().readByte();
                    byte delay = msg.reader().readByte();
                    int IDImage = msg.reader().readUnsignedByte();
                    if (kindEff == 0) {
                        short IDactor = msg.reader().readShort();
                        byte cat = msg.reader().readByte();
                        byte idMore = msg.reader().readByte();
                        short delaySec = msg.reader().readShort();
                        byte typeeff = msg.reader().readByte();
                        // delaySec is in seconds and becomes an absolute time in milliseconds. For
                        // example, 30 gives now + 30000. Even the short maximum, 32767 * 1000 =
                        // 32767000, fits in an int.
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
                        // An action or actor of 0 leaves hOne untouched.
                        if (action != 0 && IDactor != 0) {
                            MainObject meff = MainObject.get_Object(IDactor, CAT);
                            if (meff != null) {
                                meff.hOne = action;
                            }
                        }

                        // Type 3 goes to the high effect list. It skips the map list, the
                        // per-actor duplicate check and setBlockNPC.
                        if (type == 3) {

                            EffectAuto auto0 = new EffectAuto(IDImage, x, y, 0, 0, type, 5, data, idweapon);
                            GameScreen_2.vecHightEffAuto.addElement(auto0);
                            return;
                        }
                        // Only CAT 1 is limited to one map effect per actor. Other categories may
                        // add several.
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
                            // The map item list is re-sorted after every insertion so it stays
                            // ordered by CRes.quickSort1.
                            CRes.quickSort1(LoadMap.mItemMap);
                            return;

                        }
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
                        // Unlike kind 0, this time is already in milliseconds and is added
                        // directly to the current time.
                        int time = msg.reader().readInt();
                        // Action 17 always targets the local player, whatever IDactor and cat say.
                        // A negative time adds the effect with no expiry. A positive time adds it
                        // with an expiry. Zero adds nothing here.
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
                                    // For other objects, a zero time still adds the effect through
                                    // addDataEff2 with a 0L expiry.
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
     * Type 1 always opens the input dialog. Otherwise the store decides, checked in order: the app
     * store test, then stores 2, 1 and 0. Any other store value shows nothing.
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
                        // Each entry uses command 20 with its list position, and this object
                        // receives the command.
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

    public void delete_rms(Message msg) {
        try {
            if (GameCanvas.IndexRes != -1) {
                TemMidlet.delRMS();
            }
            // Stored data is cleared first, so the new index byte written here survives. This
            // value is saved even when nothing was deleted.
            CRes.saveRMS("isIndexRes", new byte[]{msg.reader().readByte()});
        } catch (Exception e) {
        }
    }

    public void CharChest(Message msg) {

        // The chest shares the inventory reader, tagged with type 9.
        update_InVen_Or_Chest(msg, MainItem.VecChestPlayer, (byte) 9);

    }



    /**
     * Fields must be read in exactly this order. Each attribute carries an unsigned type and two
     * ints. Any read error returns null with the stream partly consumed.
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
     * Each attribute carries an unsigned type and one int. Any read error returns null with the
     * stream partly consumed.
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
}
