/*
 * Builds a centred two-field form and routes its soft commands. Login and register check the
 * fields and copy them into the static username and password. They then either send at once over
 * an open Session_ME, or open the connection and leave the sending to sendRequest. The statics
 * outlive the screen, so a later instance refills its fields from them and checkLoginAgain can
 * resend without input. The section field picks the command set that setScreen installs, and every
 * handler that changes section runs setScreen again.
 */
package GameScreen;

import CLib.Session_ME;
import CLib.TField;
import CLib.mFont;
import CLib.mGraphics;
import CLib.mImage;
import CLib.mSystem;

import BraviVik.iCommand;

import Main.GameCanvas;

import Map.BackGround;

import Model.CRes;
import Model.T;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

import netcommand.global.GlobalService;

/**
 * User name and password form. Section 0 logs in, section 1 registers a new account. A login
 * connects Session_ME to mSystem.listServer[GameCanvas.IndexServer] ({name, host, port}) when
 * not connected; GlobalLogicHandler.onConnectOK then calls sendRequest. While a login is pending
 * the loading screen (GameCanvas.load) shows; it times the attempt out through countLogin.
 */
public class LoginScreen extends MainScreen {
	public static mImage logo;
	/** 0 plays music track 0 on the character screens, 1 track 1; drawn once per run. */
	public static int MusicRandom;
	public static int hShowServer, wLine, indexInfoLogin;
	public static boolean isPaintHotLine;
	public static String userSv, username = "", password = "";
	public static TField tfusername, tfpassword;
	public int section;
	/** What sendRequest sends: 0 log in, 1 register. */
	static byte typeSend;
	iCommand cmdLogin, cmdRegister, cmdServer, cmdBack;
	int xForm, yForm, wForm, hForm;

	/**
	 * Sizes the form from the canvas. With w 240, wForm is min(200, 220) = 200 and xForm is hw -
	 * 100. hForm holds one command bar, two label-and-field rows and 16 px of margin. The fields
	 * must exist before setScreen, which focuses them.
	 */
	public LoginScreen() {
		MusicRandom = CRes.random(2);
		wForm = Math.min(200, GameCanvas.w - 20);
		int hTf = TField.getHeight();
		hForm = GameCanvas.hCommand + 2 * (GameCanvas.hText + hTf) + 16;
		xForm = GameCanvas.hw - wForm / 2;
		yForm = GameCanvas.hh - hForm / 2;
		tfusername = new TField(xForm + 10, yForm + GameCanvas.hCommand + GameCanvas.hText + 4, wForm - 20);
		tfpassword = new TField(xForm + 10, tfusername.y + hTf + GameCanvas.hText + 4, wForm - 20);
		tfpassword.setIputType(2);
		tfusername.setText(username);
		tfpassword.setText(password);
		cmdLogin = new iCommand(T.login, 0);
		cmdRegister = new iCommand(T.register, 1);
		cmdServer = new iCommand(T.listserver, 2);
		cmdBack = new iCommand(T.back, 3);
		setCaption();
		setScreen();
	}

	/** Captions (and the hot-line width) in the current language. */
	public void setCaption() {
		cmdLogin.caption = T.login;
		cmdRegister.caption = T.register;
		cmdServer.caption = T.listserver;
		cmdBack.caption = T.back;
		wLine = mFont.tahoma_7_yellow.getWidth(T.HotLine);
	}

	/**
	 * hShowServer is reset and the section's commands are reinstalled before this becomes current.
	 * The server name is set only when IndexServer points inside the fetched list, so a missing or
	 * short list leaves infoGame as it was.
	 */
	@Override
	public void Show() {
		hShowServer = 0;
		setScreen();
		super.Show();
		if (mSystem.listServer != null && GameCanvas.IndexServer < mSystem.listServer.length)
			GameScreen_2.infoGame.setNameServer(mSystem.listServer[GameCanvas.IndexServer][0]);
	}

	/** Sets the commands of the current section (0 log in, 1 register). */
	public void setScreen() {
		if (section == 0) {
			center = cmdLogin;
			left = cmdRegister;
			right = cmdServer;
		} else {
			center = cmdRegister;
			left = null;
			right = cmdBack;
		}
		// On keyboard devices the user name starts focused; on touch devices neither field has
		// focus until it is tapped.
		tfusername.setFocus(!GameCanvas.isTouch);
		tfpassword.setFocus(false);
	}

	@Override
	public void commandTab(int index, int subIndex) {
		// Ids are those given to the iCommands: 0 login, 1 register, 2 server list, 3 back.
		// Register takes two steps. In section 0 it only switches to the register form; in section
		// 1 it checks the fields and sends type 1.
		switch (index) {
			case 0:
				if (readFields())
					send((byte) 0);
				break;
			case 1:
				if (section == 0) {
					section = 1;
					setScreen();
				} else if (readFields()) {
					send((byte) 1);
				}
				break;
			case 2:
				new List_Ip_Server_Screen().Show();
				break;
			case 3:
				section = 0;
				setScreen();
				break;
		}
		super.commandTab(index, subIndex);
	}

	/** Copies the fields into username/password; both must be filled, or nothing is sent. */
	boolean readFields() {
		// Only the user name is trimmed, so a password of spaces counts as filled and is kept as
		// typed.
		String u = tfusername.getText().trim(), p = tfpassword.getText();
		if (u.length() == 0 || p.length() == 0) {
			GameCanvas.start_Ok_Dialog(T.emptyUserPass);
			return false;
		}
		username = u;
		password = p;
		return true;
	}

	/** Connects if needed; the request itself goes out in sendRequest. */
	void send(byte type) {
		// With no connection and no valid server entry there is nowhere to connect, so the server
		// list opens and typeSend is left unchanged.
		if (!Session_ME.gI().connected
				&& (mSystem.listServer == null || GameCanvas.IndexServer >= mSystem.listServer.length)) {
			new List_Ip_Server_Screen().Show();
			return;
		}
		// Stored before connecting, because sendRequest may run later from the connect callback
		// and reads it to choose login or register.
		typeSend = type;
		if (type == 0) {
			LoadMapScreen.isNextMap = false;
			GameCanvas.load.Show();
		} else {
			GameCanvas.start_Wait_Dialog(T.pleaseWait, null);
		}
		if (Session_ME.gI().connected) {
			sendRequest();
		} else {
			String[] sv = mSystem.listServer[GameCanvas.IndexServer];
			// The entry is {name, host, port}; a port that is not a number makes parseInt throw
			// here.
			Session_ME.gI().connect(sv[1], Integer.parseInt(sv[2]));
		}
	}

	/** Called once connected (GlobalLogicHandler.onConnectOK) or at once when already connected. */
	public void sendRequest() {
		if (typeSend == 1) {
			GlobalService.gI().register(username, password);
		} else {
			// Stamped just before the login goes out, so the loading screen's timeout counts from
			// the request, not from the connect.
			GameCanvas.countLogin = mSystem.currentTimeMillis();
			GlobalService.gI().login(username, password);
		}
	}

	/**
	 * Logs in again on server indexServer with the saved user name and password (after a server
	 * is picked, and when the LAST_LOGIN wait ends). Without saved ones the form stays.
	 */
	public void checkLoginAgain(byte indexServer) {
		// IndexServer changes even when nothing is sent, so the form then shows and uses the new
		// server.
		GameCanvas.IndexServer = indexServer;
		if (username.length() > 0 && password.length() > 0)
			send((byte) 0);
	}

	/** RMS "user_pass": UTF user name, UTF password (as GO_HOME writes it). */
	public static void saveUser_Pass() {
		// Any exception is swallowed, so a failed save is silent to the caller.
		try {
			ByteArrayOutputStream bo = new ByteArrayOutputStream();
			DataOutputStream d = new DataOutputStream(bo);
			d.writeUTF(username);
			d.writeUTF(password);
			CRes.saveRMS("user_pass", bo.toByteArray());
		} catch (Exception e) {
		}
	}

	/** RMS "indexServer": one byte, read back by GameCanvas at start. */
	public static void saveIndexServer() {
		// IndexServer goes into the byte array with no cast, so it is a byte and the record is
		// always one byte long.
		CRes.saveRMS("indexServer", new byte[] { GameCanvas.IndexServer });
	}

	@Override
	public void keyBack() {
		// Back in the login section opens the server list (command 2); in the register section it
		// returns to login (command 3).
		commandTab(section == 0 ? 2 : 3, 0);
	}

	@Override
	public void update() {
		tfusername.update();
		tfpassword.update();
		BackGround.updateSky();
	}

	@Override
	public void updatekey() {
		// On keyboard devices, holding key 2 or 8 swaps focus between the fields. Clearing the
		// hold makes one press swap once rather than every frame.
		if (!GameCanvas.isTouch && (GameCanvas.keyMyHold[2] || GameCanvas.keyMyHold[8])) {
			boolean u = tfusername.isFocused();
			tfusername.setFocus(!u);
			tfpassword.setFocus(u);
			GameCanvas.clearKeyHold();
		}
		super.updatekey();
	}

	@Override
	public void updatePointer() {
		tfusername.updatePoiter();
		tfpassword.updatePoiter();
		super.updatePointer();
	}

	@Override
	public void keyPress(int keyCode) {
		// Keys go to whichever field has focus; with neither focused they are dropped.
		if (tfusername.isFocused())
			tfusername.keyPressed(keyCode);
		else if (tfpassword.isFocused())
			tfpassword.keyPressed(keyCode);
	}

	@Override
	public void paint(mGraphics g) {
		BackGround.paint(g);
		if (logo != null)
			g.drawImage(logo, GameCanvas.hw, yForm - 6, mGraphics.HCENTER | mGraphics.BOTTOM, false);
		BackGround.paintLight(g);
		paintFormList(g, xForm, yForm, wForm, hForm, section == 0 ? T.login : T.register);
		mFont.tahoma_7b_white.drawString(g, T.userName, xForm + 10, tfusername.y - GameCanvas.hText - 2, 0, false);
		mFont.tahoma_7b_white.drawString(g, T.passWord, xForm + 10, tfpassword.y - GameCanvas.hText - 2, 0, false);
		tfusername.paint(g);
		tfpassword.paint(g);
		if (mSystem.listServer != null && GameCanvas.IndexServer < mSystem.listServer.length)
			GameScreen_2.infoGame.paintNameServer(g, mSystem.listServer[GameCanvas.IndexServer][0]);
		// Right-aligned at the top edge, with a 1-px yellow underline at y 10 whose width wLine
		// was measured in setCaption.
		if (isPaintHotLine) {
			mFont.tahoma_7_yellow.drawString(g, T.HotLine, GameCanvas.w, 0, 1, false);
			g.setColor(0xfbfd3a);
			g.fillRect(GameCanvas.w - wLine, 10, wLine, 1, false);
		}
		super.paint(g);
	}
}
