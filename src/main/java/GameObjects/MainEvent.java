/*
 * MainEvent is a pending request from another player, keyed by the sender's name, and it reacts
 * when the player picks an option in its dialog. commandPointer takes menuID to choose the request
 * kind and index as the chosen option, then sends the matching reply through GlobalService. Every
 * handled kind then marks the event removed and closes the dialog.
 */
package GameObjects;

import Main.GameCanvas;

import Model.AvMain;

import netcommand.global.GlobalService;

public class MainEvent extends AvMain {

    /**
     * CHAT has no case in commandPointer, so a choice on a CHAT event does nothing.
     */
    public static final byte CHAT = 0, KET_BAN = 1, PARTY = 2,
            BUY_SELL = 3, THACH_DAU = 4, MOI_VAO_CLAN = 5;
    public boolean isRemove = false;
    public int IDObj, IDCmd;
    public String nameEvent;
    public String contentEvent;
    public int isNew, numThachDau;

    public MainEvent(int IDObj, int IDCmd, String nameEvent, String contentEvent) {
        this.IDObj = IDObj;
        this.IDCmd = IDCmd;
        this.nameEvent = nameEvent;
        this.contentEvent = contentEvent;
    }

    @Override
    public void commandPointer(int menuID, int index) {
        switch (menuID) {
            case KET_BAN:
                // The chosen index is forwarded unchanged as the reply byte, whereas the other
                // kinds act only on specific indices.
                GlobalService.gI().Friend((byte) index, nameEvent);
                isRemove = true;
                GameCanvas.end_Dialog();
                break;
            case PARTY:
                if (index == 1) {
                    GlobalService.gI().Party((byte) (2), nameEvent);
                }
                // Any index, including a decline, removes the event.
                isRemove = true;
                GameCanvas.end_Dialog();
                break;
            case BUY_SELL:
                if (index == 1) {
                    GlobalService.gI().Buy_Sell((byte) 1, nameEvent, (byte) 0, (short) 0, 0);
                }
                isRemove = true;
                GameCanvas.end_Dialog();
                break;
            case THACH_DAU:
                if (index == 1) {
                    GlobalService.gI().Thach_Dau((byte) 1, nameEvent);
                } else if (index == 2) {
                    // Option 2 asks for the other object's info by name instead of answering the
                    // challenge.
                    GlobalService.gI().Re_Info_Other_Object(nameEvent, (byte) 1);
                }
                isRemove = true;
                GameCanvas.end_Dialog();
                break;
            case MOI_VAO_CLAN:
                if (index == 1) {
                    GlobalService.gI().Add_And_AnS_MemClan((byte) 11, nameEvent);
                }
                isRemove = true;
                GameCanvas.end_Dialog();
                break;
        }
    }
}
