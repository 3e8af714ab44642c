/*
 * Receives each incoming server Message in onMessage and routes it by its command byte. Nearly
 * every command is passed to the matching reader method on GameCanvas.readMessenge, which takes
 * the whole Message. Login replies can also go to TemMidlet.handleAllMessage, and the two purchase
 * commands go to TemMidlet.handleMessage instead of the reader. Connect and connect-failure
 * callbacks go to globalLogicHandler, which setGameLogicHandler can replace, while disconnect
 * calls a static method. Commands with no case are ignored.
 */
package netcommand.global;

import CLib.mSystem;

import Main.GameCanvas;

import com.fensadex.knightage.TemMidlet;

import net.IMessageHandler;
import net.Message;

import netcommand.Cmd_Message;
import netcommand.IMiniGameMsgHandler;

public class GlobalMessageHandler extends Cmd_Message implements
		IMessageHandler {

    /**
     * Starts as a fresh GlobalLogicHandler, so the connection callbacks have a target even if
     * setGameLogicHandler is never called.
     */
    public GlobalLogicHandler globalLogicHandler = new GlobalLogicHandler();
    public static GlobalMessageHandler me;
    public IMiniGameMsgHandler miniGameMessageHandler;
    /**
     * Creates the shared instance on the first call and returns that same object afterwards; an
     * instance built directly with new is a separate object.
     */
    public static GlobalMessageHandler gI(){
        if(me == null) me = new GlobalMessageHandler();
        return me;
    }

    /**
     * Changes the target of onConnectOK and onConnectionFail only; onDisconnected calls a static
     * method and does not depend on this field.
     */
    public void setGameLogicHandler(GlobalLogicHandler listener) {
		this.globalLogicHandler = listener;
	}

	@Override
	public void onConnectOK() {
		globalLogicHandler.onConnectOK();
	}

	@Override
	public void onConnectionFail() {
		globalLogicHandler.onConnectFail();
	}

	@Override
	public void onDisconnected() {
		// This is a static call, so it runs the same way whichever handler object is installed.
		GlobalLogicHandler.onDisconnect();
	}

    @Override
	public void onMessage(Message msg) {
		// command is a signed byte, so negative codes such as UPDATE_DATA (-57) match their case
		// labels directly.
		byte command = msg.command;
        // Every case ends in break, so the order of the cases has no effect. Adding a label whose
        // value is already used will not compile, which is why SELECT_CHAR (13) cannot sit beside
        // LIST_CHAR.
        switch (command) {
            case Cmd_Message.LOGIN: {
                // Login_Ok runs for every login reply, whatever the store setting is.
                GameCanvas.readMessenge.Login_Ok(msg);
                // currentIAPStore 2 selects the Apple store
                if(TemMidlet.currentIAPStore == 2 || mSystem.isIpAppstore()){
                    // Runs after Login_Ok, so this second handler gets the same Message object in
                    // whatever state Login_Ok left it.
                    TemMidlet.handleAllMessage(msg);
                }
                break;

            }

            case Cmd_Message.LOGIN_FAIL: {
                GameCanvas.readMessenge.Login_Fail(msg);
                break;
            }
            case Cmd_Message.MAIN_CHAR_INFO: {
                GameCanvas.readMessenge.mainCharInfo(msg);
                break;
            }
            case Cmd_Message.CHAR_INFO: {
                GameCanvas.readMessenge.charInfo(msg);
                break;
            }
            case Cmd_Message.OBJECT_MOVE: {
                GameCanvas.readMessenge.objectMove(msg);
                break;
            }
            case Cmd_Message.PLAYER_EXIT: {
                GameCanvas.readMessenge.playerExit(msg);
                break;
            }
            case Cmd_Message.SHOW_INFO: {
                // SHOW_INFO (-110) is handled by onInfoMount, not by a method named after the
                // command.
                GameCanvas.readMessenge.onInfoMount(msg);
                break;
            }
            case Cmd_Message.FIRE_PK: {
                GameCanvas.readMessenge.firePK(msg);
                break;

            }
            case Cmd_Message.PK: {
                GameCanvas.readMessenge.pk(msg);
                break;
            }
            case Cmd_Message.MONSTER_INFO: {
                GameCanvas.readMessenge.monsterInfo(msg);
                break;
            }



            case Cmd_Message.CHAT_POPUP: {
                GameCanvas.readMessenge.chatPopup(msg);
                break;
            }

            // LEVEL_UP is 33, one above USE_POTION (0x20, which is 32), which is handled further
            // down.
            case Cmd_Message.LEVEL_UP: {
                GameCanvas.readMessenge.Level_Up(msg);
                break;

            }

            case Cmd_Message.MONSTER_FIRE: {
                GameCanvas.readMessenge.monsterFire(msg);
                break;
            }

            case Cmd_Message.FIRE_MONSTER: {
                GameCanvas.readMessenge.fireMonster(msg);
                break;
            }
            case Cmd_Message.GET_ITEM_MAP: {
                GameCanvas.readMessenge.GetItemMap(msg);
                break;
            }


            case Cmd_Message.CHAR_WEARING: {
                GameCanvas.readMessenge.charWearing(msg);
                break;
            }

            case Cmd_Message.ITEM_DROP: {
                GameCanvas.readMessenge.ItemDrop(msg);
                break;
            }

            // ITEM_MORE_INFO (21) is a different command from GET_ITEM_MAP (20) and ITEM_DROP
            // (19), even though all three deal with items.
            case Cmd_Message.ITEM_MORE_INFO: {
                GameCanvas.readMessenge.Item_More_Info(msg);
                break;
            }

            case Cmd_Message.PLAYER_SUCKHOE: {
                GameCanvas.readMessenge.suckhoe(msg);
                break;
            }
            case Cmd_Message.MARKKILLER: {
                GameCanvas.readMessenge.updateMarkKiller(msg);
                break;
            }
            case Cmd_Message.NPC_INFO: {
                GameCanvas.readMessenge.npcInfo(msg);
                break;
            }
            case Cmd_Message.FRIEND: {
                GameCanvas.readMessenge.Friend(msg);
                break;
            }
            // USE_POTION is declared as 0x20, which is 32, so logs showing the decimal command 32
            // arrive here.
            case Cmd_Message.USE_POTION: {
                GameCanvas.readMessenge.use_Potion(msg);
                break;
            }

            // UPDATE_DATA (-57) goes to UpdateDataAndroid. CHECK_UPDATE_DATA (-54), further down,
            // goes to a different reader, SoSanhDataAndroid.
            case Cmd_Message.UPDATE_DATA: {
                GameCanvas.readMessenge.UpdateDataAndroid(msg);
                break;
            }

            case Cmd_Message.LOAD_IMAGE: {
                GameCanvas.readMessenge.loadImage(msg);
                break;
            }

            case Cmd_Message.LIST_SKILL: {
                GameCanvas.readMessenge.Skill_List(msg);
                break;
            }
            case Cmd_Message.ITEM_TEMPLATE: {
                GameCanvas.readMessenge.itemTemplate(msg);
                break;
            }
            case Cmd_Message.LIST_CHAR: {
                GameCanvas.readMessenge.listChar(msg);
                break;
            }
            case Cmd_Message.UPDATE_PET_CONTAINER: {
                GameCanvas.readMessenge.UpdatePetContainer(msg);
                break;
            }
            case Cmd_Message.HELP_FROM_SERVER: {
                GameCanvas.readMessenge.Help_From_Server(msg);
                break;
            }
            case Cmd_Message.SERVER_ADD_NPC: {
                GameCanvas.readMessenge.npcServer(msg);
                break;
            }
            case Cmd_Message.USE_ITEM_ARENA: {
                GameCanvas.readMessenge.useItemArena(msg);
                break;
            }
            case Cmd_Message.INFO_MI_NUONG: {
                GameCanvas.readMessenge.MiNuongInfo(msg);
                break;
            }
            case Cmd_Message.NAME_SERVER: {
                GameCanvas.readMessenge.name_server(msg);
                break;
            }

            // INFO_FROM_SERVER is declared as 0x25, which is 37, and is handled by
            // InfoServer_Download.
            case Cmd_Message.INFO_FROM_SERVER: {
                GameCanvas.readMessenge.InfoServer_Download(msg);
                break;
            }


            case Cmd_Message.LIST_PLAYER_PK: {
                GameCanvas.readMessenge.List_Pk(msg);
                break;
            }
            case Cmd_Message.BUFF: {
                GameCanvas.readMessenge.Buff(msg);
                break;
            }

            case Cmd_Message.CLAN: {
                GameCanvas.readMessenge.Clan(msg);
                break;
            }
            case Cmd_Message.USE_SHIP: {
                GameCanvas.readMessenge.useShip(msg);
                break;
            }
            case Cmd_Message.CHAT_TAB: {
                GameCanvas.readMessenge.chatTab(msg);
                break;
            }
            case Cmd_Message.CHAT_WORLD: {
                GameCanvas.readMessenge.chatWorld(msg);
                break;
            }
            case Cmd_Message.CHAT_NPC: {
                GameCanvas.readMessenge.chat_npc(msg);
                break;
            }

            // NAP_TIEN (-53) has its own reader here. The purchase codes -75 and -76 go to
            // TemMidlet instead.
            case Cmd_Message.NAP_TIEN: {
                GameCanvas.readMessenge.nap_tien(msg);
                break;
            }
            case Cmd_Message.INFO_EASY_SERVER: {
                GameCanvas.readMessenge.InfoEasyFromServer(msg);
                break;
            }
            case Cmd_Message.EFF_SERVER: {
                GameCanvas.readMessenge.EffFormServer(msg);
                break;
            }
            case Cmd_Message.DIALOG_SERVER: {
                GameCanvas.readMessenge.Dialog_server(msg);
                break;
            }

            case Cmd_Message.GET_ITEM_TEM: {
                GameCanvas.readMessenge.get_Item_Tem(msg);
                break;
            }
            case Cmd_Message.DIALOG_MORE_OPTION_SERVER: {
                GameCanvas.readMessenge.Dialog_More_server(msg);
                break;
            }

            // UPDATE_INFO_CLAN_HOLD (-104) is read by infoclanChiemthanh, while CLAN (69) above
            // goes to Clan.
            case Cmd_Message.UPDATE_INFO_CLAN_HOLD: {
                GameCanvas.readMessenge.infoclanChiemthanh(msg);
                break;
            }

            case Cmd_Message.CHAR_INVENTORY: {
                GameCanvas.readMessenge.charInventory(msg);
                break;
            }
            case Cmd_Message.CHECK_UPDATE_DATA: {
                GameCanvas.readMessenge.SoSanhDataAndroid(msg);
                break;
            }
                // CHANGE_AREA has no class prefix and resolves to the inherited Cmd_Message
                // constant (51). CATALORY_MONSTER and ADD_BASE_SKILL_POINT below resolve the same
                // way.
                case CHANGE_AREA: {
                GameCanvas.readMessenge.changeArea(msg);
                break;
            }

            case Cmd_Message.OTHER_PLAYER_INFO: {
                GameCanvas.readMessenge.other_player_info(msg);
                break;
            }

            // Only logs a line. The message body is not read, and nothing is passed to the reader.
            case Cmd_Message.IN_APP_PURCHASE: {
                mSystem.println("--Nap winphone ");
                break;
            }
            case Cmd_Message.UPDATE_STATUS_AREA: {
                GameCanvas.readMessenge.update_Status_Area(msg);
                break;
            }
            // SAVE_RMS (55) and DELETE_RMS (63) are separate cases with separate readers,
            // Save_RMS_Server and delete_rms.
            case Cmd_Message.SAVE_RMS: {
                GameCanvas.readMessenge.Save_RMS_Server(msg);
                break;
            }
            case Cmd_Message.NEW_NPC_INFO: {
                GameCanvas.readMessenge.newNPCInfo(msg);
                break;
            }
            case Cmd_Message.LIST_SERVER: {
                GameCanvas.readMessenge.List_Server(msg);
                break;
            }
            case Cmd_Message.DYNAMIC_MENU: {
                GameCanvas.readMessenge.Dynamic_Menu(msg);
                break;
            }

            case Cmd_Message.QUEST: {
                GameCanvas.readMessenge.onReceiveInfoQuest(msg);
                break;
            }
            case CATALORY_MONSTER:{
                GameCanvas.readMessenge.catalogyMonster(msg);
                break;
            }
            // ADD_BASE_SKILL_POINT (22) is handled by onUpSkill, not by a method named after the
            // command.
            case ADD_BASE_SKILL_POINT:{
                GameCanvas.readMessenge.onUpSkill(msg);
                break;
            }
            // Codes -76 and -75 share this branch. The Message keeps its command field, and that
            // field is the only thing here that tells the two apart.
            case Cmd_Message.NOKIA_PURCHASE_MESSAGE:
            case Cmd_Message.GOOGLE_PURCHASE_MESSAGE: {
                TemMidlet.handleMessage(msg);
                break;
            }
            case Cmd_Message.CHANGE_MAP: {
                GameCanvas.readMessenge.changeMap(msg);
                break;
            }
            case Cmd_Message.FILL_REC_UPDATE_TIME: {
                GameCanvas.readMessenge.onFillRec_Time(msg);
                break;
            }
            case Cmd_Message.GET_MATERITAL_TEMPLATE: {
                GameCanvas.readMessenge.Material_Template(msg);
                break;
            }
            case Cmd_Message.HOP_RAC: {
                GameCanvas.readMessenge.onHopRac(msg);
                break;
            }
            // MUA_BAN (-102) is read by StoreInfo, and BUY_SELL (36), further down, by Buy_Sell.
            case Cmd_Message.MUA_BAN: {
                GameCanvas.readMessenge.StoreInfo(msg);
                break;
            }
            // COMPETITION (-101) goes to ThachDau, while THACH_DAU (68), further down, goes to
            // Thach_Dau; the two method names differ only by the underscore.
            case Cmd_Message.COMPETITION: {
                GameCanvas.readMessenge.ThachDau(msg);
                break;
            }
            case Cmd_Message.KHAM_NGOC: {
                GameCanvas.readMessenge.khamNgoc(msg);
                break;
            }
            // LAST_LOGIN (-99) is handled by lastlogout.
            case Cmd_Message.LAST_LOGIN: {
                GameCanvas.readMessenge.lastlogout(msg);
                break;
            }
            case Cmd_Message.USE_MOUNT: {
                GameCanvas.readMessenge.useMount(msg);
                break;
            }
            case Cmd_Message.STATUS_ARENA: {
                GameCanvas.readMessenge.UpdateInfoArena(msg);
                break;
            }
            // MINI_GAME (-91) is read by receiveLotteryReward on the reader;
            // miniGameMessageHandler plays no part in this switch.
            case Cmd_Message.MINI_GAME: {
                GameCanvas.readMessenge.receiveLotteryReward(msg);
                break;
            }
            // -90 has no named constant in Cmd_Message and shares the REMOVE_ACTOR (90) branch, so
            // both 90 and -90 reach remove_Actor.
            case -90:
            case Cmd_Message.REMOVE_ACTOR: {
                GameCanvas.readMessenge.remove_Actor(msg);
                break;
            }
            case Cmd_Message.PARTY: {
                GameCanvas.readMessenge.Party(msg);
                break;
            }
            case Cmd_Message.EFF_PLUS_TIME: {
                GameCanvas.readMessenge.eff_plus_time(msg);
                break;
            }
            case Cmd_Message.X2_XP: {
                GameCanvas.readMessenge.x2_Xp(msg);
                break;
            }
            // Passes the message to delete_rms, the counterpart of Save_RMS_Server in the SAVE_RMS
            // case.
            case Cmd_Message.DELETE_RMS: {
                GameCanvas.readMessenge.delete_rms(msg);
                break;
            }
            case Cmd_Message.UPDATE_CHAR_CHEST: {
                GameCanvas.readMessenge.CharChest(msg);
                break;
            }
            case Cmd_Message.REBUILD_ITEM: {
                GameCanvas.readMessenge.Rebuild_Item(msg);
                break;
            }
            case Cmd_Message.THACH_DAU: {
                GameCanvas.readMessenge.Thach_Dau(msg);
                break;
            }
            case Cmd_Message.UPDATE_HP_NPC: {
                GameCanvas.readMessenge.updateHpNPC(msg);
                break;
            }
            case Cmd_Message.REPLACE_PLUS_ITEM: {
                GameCanvas.readMessenge.ReplacePlusItem(msg);
                break;
            }
            case Cmd_Message.SHOW_NUM_EFF: {
                GameCanvas.readMessenge.Num_Eff(msg);
                break;
            }
            case Cmd_Message.EFF_WEATHER: {
                GameCanvas.readMessenge.EffWeather(msg);
                break;
            }
            case Cmd_Message.REBUILD_WING: {
                GameCanvas.readMessenge.Rebuild_Wing(msg);
                break;
            }
            case Cmd_Message.OPEN_BOX: {
                GameCanvas.readMessenge.Open_Box(msg);
                break;
            }
            case Cmd_Message.PET_ATTACK: {
                GameCanvas.readMessenge.petAttack(msg);
                break;
            }
            case Cmd_Message.MONSTER_DETONATE: {
                GameCanvas.readMessenge.monsterDetonate(msg);
                break;
            }
            case Cmd_Message.MONSTER_SKILL_INFO: {
                GameCanvas.readMessenge.monsterSkillInfo(msg);
                break;
            }
            case Cmd_Message.LOAD_IMAGE_DATA_PART_CHAR: {
                GameCanvas.readMessenge.loadImageDataCharPart(msg);
                break;
            }
            case Cmd_Message.NPC_BIG: {
                GameCanvas.readMessenge.npcBig(msg);
                break;
            }
            case Cmd_Message.LOAD_IMAGE_DATA_AUTO_EFF: {
                GameCanvas.readMessenge.loadImageDataAutoEff(msg);
                break;
            }
            // DIE_MONSTER (17) and DIE_PLAYER (41) have separate readers, dieMonster and
            // diePlayer.
            case Cmd_Message.DIE_MONSTER: {
                GameCanvas.readMessenge.dieMonster(msg);
                break;
            }
            case Cmd_Message.SET_EXP: {
                GameCanvas.readMessenge.Set_XP(msg);
                break;
            }
            // GO_HOME (31) is handled by writeUserAccountInfoToRMS, not by a method named after
            // the command.
            case Cmd_Message.GO_HOME: {
                GameCanvas.readMessenge.writeUserAccountInfoToRMS(msg);
                break;
            }
            case Cmd_Message.BUY_SELL: {
                GameCanvas.readMessenge.Buy_Sell(msg);
                break;
            }
            case Cmd_Message.REGISTER: {
                GameCanvas.readMessenge.Register(msg);
                break;
            }
            case Cmd_Message.DIE_PLAYER: {
                GameCanvas.readMessenge.diePlayer(msg);
                break;
            }
            // Codes defined in Cmd_Message but given no case here end up in this branch, for
            // example USE_ITEM (11), CREATE_CHAR (14) and BUY_ITEM (24). Unknown codes land here
            // too, and all of them are dropped without being read.
            default: {
            }break;
        }
	}

}
