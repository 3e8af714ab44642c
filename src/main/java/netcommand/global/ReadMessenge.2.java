package netcommand.global;
import CLib.mSystem;
import DrameTro.EffectAuto;
import DrameTro.EffectMonster;
import GameObjects.MainClan;
import GameObjects.MainMonster;
import GameObjects.MainObject;
import GameObjects.NPCMini;
import GameObjects.Pet;
import GameObjects.Player;
import GameScreen.GameScreen_2;
import GameScreen.LoadMapScreen;

import Main.GameCanvas;
import Map.MapBackGround;

import Model.AvMain;
import Model.CRes;
import Model.Point;
import Model.T;
import Skill.Monster_Skill;

import IxmeNia.LoadMap;
import IxmeNia.MiniMap;

import net.Message;

public class ReadMessenge extends AvMain {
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
            // The lookup comes after the header is read. An unknown or removed object ends parsing
            // early, which is harmless because the rest of the message is discarded.
            MainObject obj = MainObject.get_Object(idObject, (byte) 0);
            if (obj == null || obj.isRemove) {
                return;
            }
            // A trailing comma on a -126 name marks iscuop. The comma is stripped before the name
            // is stored, and the name is already lowercased.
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
            // Worked example: a maxHp of 5000 gives an hpEffect of 500.
            obj.hpEffect = maxhpObject / 10;
            obj.pointPk = pointPk;
            obj.isBot = iDBot;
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
            if (obj.hp <= 0) {
                obj.hp = 0;
                obj.mp = 0;
                obj.resetAction();
                obj.Action = (byte) 4;
                obj.timedie = GameCanvas.timeNow;
            }
            // Every slot starts at -1 and each of the 12 slots has 3 gem entries at -1. Slots the
            // server does not send stay empty.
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
            // Old wearing effects are cleared first so that re-sent info does not stack
            // duplicates.
            obj.removeAllEffCharWearing();
            for (int i5 = 0; i5 < nextwear; i5++) {
                // The slot index must be 0 to 11 and the gem count at most 3. Anything larger
                // throws out of the whole method, leaving the fields already assigned in place.
                int indexW = msg.reader().readByte();
                IDWearing[indexW] = msg.reader().readByte();
                int nextGem = msg.reader().readByte();
                int igem = 0;
                while (igem < nextGem) {
                    arrayGemKham[indexW][igem] = msg.reader().readShort();
                    igem++;
                }
                short idEff = msg.reader().readShort();
                if (idEff != -1) {
                    // Only slots 0, 2 and 1 map to wearing-effect channels 1, 0 and 2. Effect ids
                    // for other slots are still read so the stream stays aligned, then dropped.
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
            // The clan block is sent only when levelClan is 0 or more. Java evaluates arguments
            // left to right, so the wire order is id, name, then the byte.
            short levelClan = msg.reader().readShort();
            if (levelClan >= 0) {
                int idClan = msg.reader().readInt();
                obj.myClan = new MainClan(idClan, levelClan, msg.reader().readUTF(), msg.reader().readByte());
            } else {
                obj.myClan = null;
            }
            byte idpet = msg.reader().readByte();
            if (idpet >= 0) {
                //nếu có pet
                byte typePet = msg.reader().readByte();
                byte typePet1 = msg.reader().readByte();
                // Any previous pet of this object is removed from Vecplayers before the new one is
                // added. This keeps one pet per owner. Note that typePet is read before typePet1
                // but passed after it.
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
            // A negative count throws NegativeArraySizeException and ends parsing.
            short[] idPartFashion = new short[idPartFashion_];
            for (int i6 = 0; i6 < idPartFashion_; i6++) {
                idPartFashion[i6] = (short) -1;
                idPartFashion[i6] = msg.reader().readShort();
            }
            obj.idPartFashion = idPartFashion;
            // Only this read is guarded. If the stream ends here, the unguarded readByte below
            // throws to the outer catch, and the mount, focus and later fields keep their old
            // values.
            try {
                // idimageHenShin
                short idHenShin = msg.reader().readShort();
                obj.idImageHenshin = idHenShin;
            } catch (Exception idHeinShin) {
            }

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
            // Unlike the fields around it, a missing byte here leaves paintMatnaTruocNon at its
            // previous value instead of resetting it.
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

    public void monsterInfo(Message msg) {
        try {
            short idMonster = msg.reader().readShort();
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
            monster.timeReveice = timeRe;
            // Negative timeRe values select the boss type. -3, -4 and -5 carry extra fields that
            // sit before the clan block, so they must be read here.
            if (timeRe == -2) {
                monster.typeBoss = (byte) 1;
            }
            // The extra string is read and discarded only to keep later fields aligned. The
            // monster becomes the focus so the captcha targets it.
            if (timeRe == -3) {
                // captcha explanation, not used
                msg.reader().readUTF();
                monster.typeBoss = (byte) 2;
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
            // The death fly starts only if the monster is not already in action 4. This keeps a
            // repeated info message from replaying it.
            if (monster.hp <= 0) {
                monster.hp = 0;
                monster.mp = 0;
                if (monster.Action != 4) {
                    MainObject.startDeadFly(monster, GameScreen_2.player.ID, CRes.random(3));
                }
            }
            // The name field exists on the wire only for typeMonster 7. This is decided from the
            // monster's local state, so both sides must agree on it.
            if (monster.typeMonster == 7) {
                MiniMap.addMonMini(monster.ID, (byte) 1);
                monster.name = msg.reader().readUTF();
            }
            byte info = msg.reader().readByte();
            byte vmax = msg.reader().readByte();
            byte direction = msg.reader().readByte();
            // Only a value of exactly 1 puts the monster under server control.
            monster.isServerControl = info == (byte) 1;
            monster.vMax = vmax;
            monster.Direction = direction;
            String owner = msg.reader().readUTF();
            monster.nameowner = owner;
            // An empty owner name means no escort speed is set, unless isMiNuong holds.
            if (!owner.equals("") || monster.isMiNuong()) {
                monster.setspeedVantieu(vmax);
            }
            long timeLive = msg.reader().readLong();

            // The wire order is timeLive, then colorName.
            monster.colorName = msg.reader().readByte();
            monster.setTimelive(timeLive);
            EffectMonster.addEffectMonster(monster);
        } catch (Exception ex) {
            mSystem.println("loi cho nay ne monsterinfo " + ex.toString());
            ex.printStackTrace();
        }
    }

    public void playerExit(Message msg) {
        try {
            short id = msg.reader().readShort();
            // An exit message for the local player is ignored.
            if (id != GameScreen_2.player.ID) {
                MainObject mon = MainObject.get_Object(id, (byte) 0);
                if (mon != null && !mon.isRemove) {
                    // The pet is looked up with the owner's ID under type 9. It gets the same
                    // effect and stop as its owner.
                    Pet pet = (Pet) MainObject.get_Object(mon.ID, (byte) 9);
                    if (pet != null) {
                        GameScreen_2.addEffectEndKill(35, pet.x, pet.y - 20);
                        pet.isStop = true;
                    }
                    GameScreen_2.addEffectEndKill(35, mon.x, mon.y - 20);
                    mon.isStop = true;
                }
                // The same id is also checked as a type-1 object, so a monster with this id stops
                // too.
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

    public void changeMap(Message msg) {
        // This becomes true only once map data and items are loaded. If a later read fails, the
        // catch still lets the load screen move on.
        boolean loadmap = false;
        try {
            GameCanvas.game.wRec = 0;
            GameCanvas.game.isFullScreen = false;
            GameScreen_2.infoGame.idCharLoiDai1 = -1;
            GameScreen_2.infoGame.idCharLoiDai2 = -1;
            // This is held false until every required field is parsed, so the load screen does not
            // advance on half-read data.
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
            // Positions arrive in tiles of 24 pixels; tile 10 becomes x = 240.
            GameScreen_2.player.x = msg.reader().readShort() * 24;
            GameScreen_2.player.y = msg.reader().readShort() * 24;
            GameScreen_2.player.xStand = GameScreen_2.player.x;
            GameScreen_2.player.yStand = GameScreen_2.player.y;
            GameScreen_2.player.resetMove();
            GameScreen_2.player.posTransRoad = null;
            GameScreen_2.player.resetAction();
            // The pet is snapped onto the player and its waypoints cleared, so it does not walk
            // from positions on the old map.
            if (GameScreen_2.pet != null) {
                GameScreen_2.pet.x = GameScreen_2.player.x;
                GameScreen_2.pet.y = GameScreen_2.player.y;
                GameScreen_2.pet.clearWayPoints();
            }

            GameCanvas.loadmap.idMapMini = msg.reader().readShort();
            GameCanvas.loadmap.nameMap = msg.reader().readUTF();
            byte[] data_map = null;
            // A length of zero or less passes null to loadmap.
            int len = msg.reader().readShort();
            if (len > 0) {
                data_map = new byte[len];
                msg.reader().read(data_map);
            }
            GameCanvas.loadmap.loadmap(data_map);

            byte type_Backgroud = msg.reader().readByte();
            if (type_Backgroud >= 0) {
                short id_Backgroup = msg.reader().readShort();
                GameCanvas.mapBack = new MapBackGround();
                GameCanvas.mapBack.setBackGround(type_Backgroud, id_Backgroup);
            } else {
                GameCanvas.mapBack = null;
            }
            int lenItem = msg.reader().readShort();
            // Cleared first so the previous map's items never persist when none are sent.
            GameCanvas.load.mItemMap = null;
            if (lenItem > 0) {
                GameCanvas.load.mItemMap = new byte[lenItem];
                msg.reader().read(GameCanvas.load.mItemMap);
                GameCanvas.loadmap.load_ItemMap(GameCanvas.load.mItemMap);
            }
            GameScreen_2.player.useShip = false;

            if (GameCanvas.loadmap.idMap == 19) {
                GameScreen_2.infoGame.eff = new EffectAuto(50, 1080, 96, 0, 0, 1, 0);
            } else if (GameCanvas.loadmap.idMap == 67) {
                GameScreen_2.infoGame.eff = new EffectAuto(50, 360,672, 0, 0, 1, 0);
            }
            loadmap = true;
            LoadMap.vecPointChange.removeAllElements();
            int nPoint = msg.reader().readByte();
            // map change points: direction chosen by where the point lies on the map
            for (int j = 0; j < nPoint; j++) {
                Point p = new Point();
                p.x = msg.reader().readShort();
                p.y = msg.reader().readShort();
                p.name = msg.reader().readUTF();
                // Points within 100 px of the left edge exit left, and those past width minus 100
                // exit right. For example, with mapW 50 and wTile 24 the width is 1200, so x =
                // 1150 goes right. Otherwise y picks an upward point (raised 10 px) or a downward
                // one.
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
            // A minimap sizing failure is contained so it cannot abort the rest of the map change.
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
            if (flag == 1) {
                GameCanvas.load.isTele = true;
            }
            LoadMap.typeMap = msg.reader().readByte();

            if (LoadMap.typeMap == 3) {
                GameScreen_2.isInPetArea = true;
            } else {
                GameScreen_2.isInPetArea = false;
            }
            LoadMapScreen.isNextMap = true;
            GameCanvas.timenextLogin = 0;
            GameCanvas.countLogin = 0;
            // These trailing flags are optional, and both default to false when absent.
            try {
                GameScreen_2.isMapLang = msg.reader().readBoolean();
                GameScreen_2.isShowHoiSinh = msg.reader().readBoolean();
            }catch (Exception e){
                GameScreen_2.isShowHoiSinh = false;
                GameScreen_2.isMapLang = false;
            }
        } catch (Exception ex1) {
            ex1.printStackTrace();
            if (loadmap) {
                LoadMapScreen.isNextMap = true;
            }
        }
    }

    public void fireMonster(Message msg) {
        try {
            Fire_Object(msg, (byte) 0, (byte) 1);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

}
