/*
 * Reacts to the connection's state. A successful connect sends the pending login, and a failed one
 * returns to the login screen with a notice. A lost one opens a dialog whose choices depend on
 * whether a character was already selected.
 */
package netcommand.global;

import CLib.mVector;

import BraviVik.iCommand;

import GameScreen.SelectCharScreen;

import Main.GameCanvas;

import Model.T;

/**
 * Connection events from Session_ME (through GlobalMessageHandler). They arrive on the socket's
 * thread.
 */
public class GlobalLogicHandler {
	private static GlobalLogicHandler instance;
	/** Set when LOGIN_FAIL's trailing byte is 1; cleared when a character is selected. */
	public static boolean isMelogin;
	public static boolean isDisConect;
	public static long timeReconnect;

	public static GlobalLogicHandler gI() {
		if (instance == null)
			instance = new GlobalLogicHandler();
		return instance;
	}

	/** Sends what LoginScreen was waiting to send (log in or register). */
	public void onConnectOK() {
		isDisConect = false;
		GameCanvas.login.sendRequest();
	}

	public void onConnectFail() {
		// countLogin goes back to 0 both here and on disconnect.
		GameCanvas.countLogin = 0;
		GameCanvas.login.Show();
		GameCanvas.start_Ok_Dialog(T.disconnect);
	}

	/**
	 * The server ended the session. "again" (0) is offered only once a character was selected and
	 * the login screen is not showing; "exit" (6) always.
	 */
	public static void onDisconnect() {
		isDisConect = true;
		GameCanvas.countLogin = 0;
		mVector vec = new mVector("GlobalLogicHandler disconnect");
		if (SelectCharScreen.isSelectOk && GameCanvas.currentScreen != GameCanvas.login) {
			vec.addElement(new iCommand(T.again, 0));
		}
		// The exit command is added last, so when both are offered it is the second choice.
		vec.addElement(new iCommand(T.exit, 6));
		GameCanvas.start_Select_Dialog(T.disconnect, vec);
	}
}
