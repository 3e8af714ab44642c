package netcommand.global;
import CLib.mImage;
import CLib.mSystem;
import GameObjects.DataSkillEff;
import GameObjects.Item;
import GameObjects.Item_Drop;
import GameObjects.MainInfoItem;
import GameObjects.MainItem;
import GameObjects.MainObject;
import GameObjects.TimecountDown;
import GameScreen.GameScreen_2;
import GameScreen.PaintInfoGameScreen;
import BraviVik.TabRebuildItem;

import Main.GameCanvas;

import Model.AvMain;
import Model.CharCountDown;
import Model.MainTemplateItem;
import Model.T;

import net.Message;

import java.io.ByteArrayOutputStream;

public class ReadMessenge extends AvMain {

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
