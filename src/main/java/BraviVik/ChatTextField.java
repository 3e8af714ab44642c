/*
 * Provides one shared chat input box: gI creates it on first use, setChat toggles the static
 * isShow flag, and key, pointer and paint calls go to the wrapped TField before the inherited
 * command handling. On non-touch devices the constructor builds soft commands with indices 0 and
 * 1, which commandTab maps to closing and sending. sendChat posts non-empty text both to the local
 * player's chat popup and to the chat service.
 */
package BraviVik;

import CLib.TField;
import CLib.mGraphics;
import CLib.mSystem;

import GameScreen.GameScreen_2;

import Main.GameCanvas;

import Model.AvMain;
import Model.T;

import netcommand.global.GlobalService;

public class ChatTextField extends AvMain {

    public static ChatTextField instance;
    public static boolean isShow;
    
    public TField tfChat;

    public static ChatTextField gI() {
        return instance == null ? (instance = new ChatTextField()) : instance;
    }

    public void setChat() {
        isShow = !isShow;
        if (isShow) {
            // Only opening the box gives the field pointer focus; closing it leaves the typed text
            // in place.
            tfChat.setPoiter();
        }
    }

    @Override
    public void commandTab(int index, int sub) {
        switch (index) {
            case 0:
                // clear
                tfChat.setText("");
                isShow = false;
                if (!GameCanvas.isTouch) {
                    tfChat.setFocus(true);
                }
                break;
            case 1:
                sendChat();
                break;
        }
    }

    protected ChatTextField() {
        tfChat = new TField();
        tfChat.isChangeFocus = false;
        tfChat.setFocus(true);
        init();
        // Centering has to run after init, because it needs the width that init sets.
        tfChat.x = (GameCanvas.w - tfChat.width) / 2;
        tfChat.setMaxTextLenght(70);
        tfChat.setStringNull(T.chat);
        if(!GameCanvas.isTouch){
        left = new iCommand(T.close, 0);
        center = new iCommand(T.chat, 1);
        right = tfChat.setCmdClear();
        }
    }

    public void init() {
        tfChat.y = GameCanvas.h - iCommand.hButtonCmd - tfChat.height - 5;
        tfChat.width = (GameCanvas.w - TField.xDu * 2) - 10;
    }

    public void keyPressed(int keyCode) {
        tfChat.keyPressed(keyCode);
    }
    
    @Override
    public void updatekey() {
        tfChat.update();
        super.updatekey();
    }

    @Override
    public void paint(mGraphics g) {
        super.paint(g);
        if (!mSystem.isIP_GDX) {
            tfChat.paint(g);
        }

    }

    @Override
    public void updatePointer() {
        tfChat.updatePoiter();
        super.updatePointer();
    }

    public void sendChat() {
        if (tfChat.getText().length() > 0) {
           GameScreen_2.player.strChatPopup = tfChat.getText();
           GlobalService.gI().chatPopup(tfChat.getText());
           tfChat.setText("");
            
        }
        // On touch devices the box closes after every send attempt, even with empty text; with
        // keys it stays open for the next message.
        if (GameCanvas.isTouch) {
            isShow = false;
        }
    }

}
