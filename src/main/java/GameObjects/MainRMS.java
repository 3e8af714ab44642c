/*
 * Loads and saves client setting records keyed by the type constants below. setLoadRMS hands a
 * received byte record to the matching loader. The AUTO record is decoded by setLoadAuto, which
 * also builds the showAuto text and may show it in a dialog. setSaveAuto and setSaveTouch write
 * the same byte layouts that setLoadAuto and the TOUCH case read, through CRes.saveRMSName.
 */
package GameObjects;

import Build_Indo.IndoServer;

import GameScreen.GameScreen_2;
import GameScreen.PaintInfoGameScreen;

import BraviVik.MsgDialog;
import BraviVik.TabSkillsNew;

import Main.GameCanvas;

import Model.CRes;
import Model.T;

import Skill.Skill;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

import netcommand.global.GlobalService;

public class MainRMS {

    public static final byte SKILL = 0;
    public static final byte HELP = 1;
    public static final byte BEGIN_GAME = 2;
    public static final byte AUTO = 3;
    public static final byte TOUCH = 4;
    public static boolean isLoadBegin = false;
    public static boolean isLoadShowAuto = true;
    public static String showAuto = "";

    /**
     * Sends Save_RMS_Server with bytes 1 and 0 and no data, then runs the SKILL loader with a null
     * record.
     */
    public static void RequietRMS() {
        GlobalService.gI().Save_RMS_Server((byte) 1, (byte) 0, null);
        setLoadRMS(SKILL, null);
    }

    public static void setLoadRMS(byte typeRMS, byte[] recordData) {
        switch (typeRMS) {
            case HELP:
                GameScreen_2.help.LoadStep(recordData);
                GameCanvas.load.isLoadHelp = true;
                // Vietnamese-language or Indonesian-server clients keep the help state as loaded
                // and skip the end-of-help check below.
                if (GameCanvas.isVNLanguage || IndoServer.isIndoSv) {
                    break;
                }
                // Any progress in the loaded help (Step above 0 or Next above -5) marks help
                // finished, closes the dialog and unlocks keys.
                if (GameScreen_2.help.Step > 0 || GameScreen_2.help.Next > -5) {
                    GameScreen_2.isFinishHelp = true;
                    GameCanvas.end_Dialog();
                    Player.isLockKey = false;
                }
                break;
            case SKILL:
                // Skills are loaded only once the local player exists; otherwise the record is
                // ignored.
                if (GameScreen_2.player != null) {
                    TabSkillsNew.loadSkill(recordData);
                }
                break;
            case AUTO:
                if (recordData != null) {
                    setLoadAuto(recordData);
                }
                break;
            case BEGIN_GAME:
                GameScreen_2.help.loadBeginGame(recordData);
                isLoadBegin = true;
                break;
            case TOUCH:
                if (recordData != null) {
                    if (GameCanvas.isTouch) {
                        // Byte 0 is applied only on touch devices; byte 1 is read only when
                        // present, so a one-byte record leaves isShowInfoAuto unchanged.
                        PaintInfoGameScreen.isLevelPoint = recordData[0] == 1;
                        PaintInfoGameScreen.setPosTouch();
                    }
                    if (recordData.length > 1) {
                        PaintInfoGameScreen.isShowInfoAuto = recordData[1] == 1;
                    }
                }
                break;
        }
    }

    /**
     * Layout: byte 0 auto HP/MP flag, bytes 1 and 2 HP and MP percentages, byte 3 auto item flag,
     * bytes 4 to 6 item settings, byte 7 auto buff mode, then one flag per buff slot; at least 8
     * bytes are needed.
     */
    public static void setLoadAuto(byte[] recordData) {
        showAuto = "";
        Player.isAutoHPMP = recordData[0] == 1;
        MsgDialog.mHPMP[0] = recordData[1];
        MsgDialog.mHPMP[1] = recordData[2];
        boolean isPrint = false;
        // Summary text is added only while show auto info is on; the settings themselves are
        // applied either way.
        if (Player.isAutoHPMP && PaintInfoGameScreen.isShowInfoAuto) {
            showAuto += T.autoHP + "\n  +" + T.mAuto[0] + MsgDialog.mHPMP[0] + "%" + "\n  +" + T.mAuto[1] + MsgDialog.mHPMP[1] + "%";
            isPrint = true;
        }
        boolean isItem = recordData[3] == 1;
        if (isItem) {
            // When byte 3 is 0 the existing Player.autoItem is kept, not cleared.
            Player.autoItem = new AutoGetItem(recordData[4], recordData[5], recordData[6]);
        }
        if (isItem && PaintInfoGameScreen.isShowInfoAuto) {
            if (isPrint) {
                showAuto += "\n";
            } else {
                isPrint = true;
            }
            showAuto += T.autoItem + "\n  +" + T.mAutoItem[0] + ": " + T.mValueAutoItem[0][Player.autoItem.valueColorItem];
            showAuto += "\n  +" + T.mAutoItem[1] + ": " + T.mValueAutoItem[1][Player.autoItem.isGetMoney];
            showAuto += "\n  +" + T.mAutoItem[2] + ": " + T.mValueAutoItem[2][Player.autoItem.isGetPotion];
        }
        Player.isAutoBuff = recordData[7];
        int skillBuff = MsgDialog.MaxSkillBuff;
        // Example: MaxSkillBuff 6 with an 11-byte record gives 3 buff bytes, so only slots 0 to 2
        // change and the rest keep their old flags.
        if (recordData.length - 8 < skillBuff) {// record holds fewer buff bytes
            skillBuff = recordData.length - 8;
        }
        for (int i = 0; i < skillBuff; i++) {
            MsgDialog.Autobuff[i][1] = recordData[i + 8];
        }
        if (Player.isAutoBuff == 1 && PaintInfoGameScreen.isShowInfoAuto) {
            if (isPrint) {
                showAuto += "\n";
            }
            showAuto += T.autoBuff;
            // Lists only slots flagged 1, looking up each skill name by the index held in column 2
            // of Autobuff.
            for (int i = 0; i < skillBuff; i++) {
                if (MsgDialog.Autobuff[i][1] == 1) {
                    Skill skill = (Skill) TabSkillsNew.vecPaintSkill.elementAt(MsgDialog.Autobuff[i][2]);
                    showAuto += "\n  " + skill.name;
                }
            }
        }
        // isLoadShowAuto limits the dialog to the first load that has text while the game screen
        // is current; nothing here sets it back to true.
        if (showAuto.length() > 0 && isLoadShowAuto && GameCanvas.currentScreen == GameCanvas.game) {
            isLoadShowAuto = false;
            GameCanvas.start_Show_Dialog(T.autoFire + "\n  " + showAuto, T.auto);
        }
    }

    /**
     * Any exception is swallowed, so a failed save leaves the stored record unchanged without
     * notice.
     */
    public static void setSaveAuto() {
        try {
            ByteArrayOutputStream bas = new ByteArrayOutputStream();
            DataOutputStream ds = new DataOutputStream(bas);
            ds.writeByte(Player.isAutoHPMP ? 1 : 0);
            ds.writeByte(MsgDialog.mHPMP[0]);
            ds.writeByte(MsgDialog.mHPMP[1]);
            // Item bytes are always written, as zeros without an autoItem, so the buff flags stay
            // at offset 8 where setLoadAuto reads them.
            ds.writeByte(Player.autoItem == null ? 0 : 1);
            if (Player.autoItem == null) {
                ds.writeByte(0);
                ds.writeByte(0);
                ds.writeByte(0);
            } else {
                ds.writeByte(Player.autoItem.valueColorItem);
                ds.writeByte(Player.autoItem.isGetMoney);
                ds.writeByte(Player.autoItem.isGetPotion);
            }
            ds.writeByte(Player.isAutoBuff);
            for (int i = 0; i < MsgDialog.MaxSkillBuff; i++) {
                ds.writeByte(MsgDialog.Autobuff[i][1]);
            }
            CRes.saveRMSName(AUTO, bas.toByteArray());
            ds.close();
        } catch (Exception e) {

        }
    }

    public static void setSaveTouch() {
        // Two bytes in the order the TOUCH case reads them: level-point flag, then show-auto-info
        // flag.
        byte[] recordData = new byte[]{(byte) (PaintInfoGameScreen.isLevelPoint ? 1 : 0), (byte) (PaintInfoGameScreen.isShowInfoAuto ? 1 : 0)};
        try {
            CRes.saveRMSName(TOUCH, recordData);
        } catch (Exception e) {

        }
    }
}
