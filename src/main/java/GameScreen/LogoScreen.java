/*
 * Shows the logo and an animated loading strip on black for TIME_LOGO frames, then opens the
 * server list screen. Two static helpers serve other code: one parses the fetched server text into
 * mSystem.listServer and GameCanvas.langServer, the other applies a language change to screens
 * that keep captions.
 */
package GameScreen;

import Build_Indo.IndoServer;

import Build_Usa.Usa_Server;

import CLib.mGraphics;
import CLib.mImage;
import CLib.mSystem;

import Main.GameCanvas;

import Model.AvMain;
import Model.T;
import Model.TE;

/**
 * The first screen: the logo for a moment, then the server list (List_Ip_Server_Screen, which
 * fetches GameCanvas.linkIP and calls getServerList).
 */
public class LogoScreen extends MainScreen {
	/** Body of the server-list page (TemMidlet.connectHTTP drops its leading '#'), or null. */
	public static String strListserver;
	/** Frames the logo stays before the server list. */
	static final int TIME_LOGO = 20;
	int tick;

	/**
	 * text: entries separated by ',', each "name:host:port:lang" (lang 0 = Vietnamese). Fills
	 * mSystem.listServer[i] = {name, host, port} and GameCanvas.langServer[i]. A null text (the
	 * page could not be fetched) gives an empty list. isSave is passed false by its caller and
	 * changes nothing here.
	 */
	public static void getServerList(String text, boolean isSave) {
		// Example: "A:hostA:100:0, B:hostB:200:1" gives two entries, A with language 0 and B with
		// 1, since spaces around each entry and the language are trimmed. Both arrays are
		// replaced, never appended to.
		String[] items = text == null || text.trim().length() == 0 ? new String[0] : mSystem.split(text.trim(), ",");
		mSystem.listServer = new String[items.length][];
		GameCanvas.langServer = new byte[items.length];
		for (int i = 0; i < items.length; i++) {
			String[] p = mSystem.split(items[i].trim(), ":");
			mSystem.listServer[i] = new String[] { p[0], p[1], p[2] };
			// Parts after the fourth are ignored. Host and port stay strings and are only parsed
			// on connect.
			GameCanvas.langServer[i] = (byte) Integer.parseInt(p[3].trim());
		}
	}

	/**
	 * Applies the language after GameCanvas.isVNLanguage or GameCanvas.t changed: the plain build
	 * takes the Vietnamese table (T) or the English one (TE) from isVNLanguage, the Indo and USA
	 * builds keep the table their caller set; then the long-lived captions are set again.
	 */
	public static void setChangeLang() {
		if (!IndoServer.isIndoSv && !Usa_Server.isUsa_server)
			GameCanvas.t = GameCanvas.isVNLanguage ? new T() : new TE();
		// The text table is swapped first, then each long-lived screen refreshes the captions it
		// holds.
		StoryScreen.setTypeStory();
		GameCanvas.selectChar.setCaptionCmd();
		GameCanvas.AllInfo.setCaptionCmd();
		GameScreen_2.help.setCaptionCmd();
		GameCanvas.login.setCaption();
	}

	@Override
	public void update() {
		// The pre-increment switches screens exactly once, on frame 20; tick keeps counting
		// afterwards but does not equal TIME_LOGO again.
		if (++tick == TIME_LOGO)
			new List_Ip_Server_Screen().Show();
	}

	@Override
	public void paint(mGraphics g) {
		g.setColor(0);
		g.fillRect(0, 0, GameCanvas.w, GameCanvas.h, false);
		if (LoginScreen.logo != null) {
			g.drawImage(LoginScreen.logo, GameCanvas.hw, GameCanvas.hh - 16, 3, false);
			// The strip moves one 16-px frame per game tick through 12 frames stacked in
			// imgLoadImg. Its y is hh plus half the logo height minus 9, so its place follows the
			// logo's size.
			g.drawRegion(AvMain.imgLoadImg, 0, GameCanvas.gameTick % 12 * 16, 16, 16, 0, GameCanvas.hw,
					GameCanvas.hh + mImage.getImageHeight(LoginScreen.logo.image) / 2 - 9, 3, false);
		}
	}
}
