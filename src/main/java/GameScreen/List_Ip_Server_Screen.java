/*
 * Fetches a server list over HTTP from GameCanvas.linkIP and hands the text to
 * LogoScreen.getServerList, then builds a centred, scrollable menu from mSystem.listServer with
 * one iCommand per server. The constructor sizes the panel and passes any overflow height to
 * MainList as its scroll range. update copies the list's selection into idSelect, and paint draws
 * the rows shifted by the list's scroll offset. Picking a row calls commandPointer with action 0
 * and the row index, which closes any open session, picks the text tables for that server and logs
 * in again.
 */
package GameScreen;

import Build_Indo.IndoServer;

import Build_Usa.Usa_Server;

import CLib.Session_ME;
import CLib.mFont;
import CLib.mGraphics;
import CLib.mSystem;
import CLib.mVector;

import BraviVik.MainList;
import BraviVik.iCommand;

import Main.GameCanvas;

import Map.BackGround;

import Model.AvMain;
import Model.T;
import Model.TE;
import Model.TIndo;
import Model.TSpain;

import com.fensadex.knightage.TemMidlet;

public class List_Ip_Server_Screen
  extends MainScreen
{
  mVector vecChoice = new mVector("List_Ip_Server_Screen vecchoice");
  int hItem;
  int w;
  int h;
  int x;
  int y;
  int idSelect;
  MainList list;
  
  public List_Ip_Server_Screen()
  {
    // connectHTTP returns the response text, so the fetch is complete before mSystem.listServer is
    // read below.
    LogoScreen.strListserver = TemMidlet.connectHTTP(GameCanvas.linkIP);
    LogoScreen.getServerList(LogoScreen.strListserver, false);
    this.hItem = GameCanvas.hCommand;
    this.w = (GameCanvas.w - 20);
    if (this.w > 180) {
      this.w = 180;
    }
    // Example: hItem 20, 12 servers and a 240-pixel screen give h = 240 against a cap of 240 / 5 *
    // 4 = 192, so cmtoY becomes 48 and h is clipped to 192.
    int cmtoY = 0;
    this.h = (mSystem.listServer.length * this.hItem);
    if (this.h > GameCanvas.h / 5 * 4)
    {
      cmtoY = this.h - GameCanvas.h / 5 * 4;
      this.h = (GameCanvas.h / 5 * 4);
    }
    this.x = (GameCanvas.hw - this.w / 2);
    // The half-row shift leaves room for the title row that paint draws at y - hItem.
    this.y = (GameCanvas.hh - this.h / 2 + this.hItem / 2);
    this.vecChoice.removeAllElements();
    for (int i = 0; i < mSystem.listServer.length; i++) {
      // Each entry carries action 0 and its server index as subIndex, which commandPointer stores
      // in GameCanvas.IndexServer.
      this.vecChoice.addElement(new iCommand(mSystem.listServer[i][0], 0, i, this));
    }
    // On touch screens no row starts highlighted; otherwise idSelect keeps its default of 0, so
    // the first row has focus.
    if (GameCanvas.isTouch) {
      this.idSelect = -1;
    }
    this.list = new MainList(this.x, this.y, this.w, this.h, this.hItem, mSystem.listServer.length, cmtoY, this.idSelect, this.vecChoice);
  }
  
  public void commandPointer(int index, int subIndex)
  {
    switch (index)
    {
    case 0: 
      if (Session_ME.gI().connected) {
        Session_ME.gI().close();
      }
      GameCanvas.IndexServer = (byte)subIndex;
      GameCanvas.login.Show();
      boolean lang = GameCanvas.isVNLanguage;
      // A langServer value of 0 selects Vietnamese; when this differs from the previous setting,
      // the texts are reloaded and a notice is shown.
      GameCanvas.isVNLanguage = (GameCanvas.langServer[GameCanvas.IndexServer] == 0);
      if (GameCanvas.isVNLanguage != lang)
      {
        LogoScreen.setChangeLang();
        GameCanvas.start_Ok_Dialog(T.TchangSv);
      }
      if (GameCanvas.isVNLanguage) {
        LoginScreen.isPaintHotLine = true;
      } else {
        LoginScreen.isPaintHotLine = false;
      }
      // The Indo and USA build flags run after the language check and override its hotline and
      // text choices; on USA builds server 0 gets TE, server 1 gets TSpain and any other index
      // keeps the current table.
      if (IndoServer.isIndoSv)
      {
        LoginScreen.isPaintHotLine = false;
        GameCanvas.t = new TIndo();
        LogoScreen.setChangeLang();
        if (mSystem.isIphone) {}
      }
      if (Usa_Server.isUsa_server)
      {
        LoginScreen.isPaintHotLine = false;
        if (GameCanvas.IndexServer == 0) {
          GameCanvas.t = new TE();
        } else if (GameCanvas.IndexServer == 1) {
          GameCanvas.t = new TSpain();
        }
        LogoScreen.setChangeLang();
      }
      // The login runs only after every text table for the chosen server has been set.
      GameCanvas.login.checkLoginAgain(GameCanvas.IndexServer);
    }
  }
  
  public void checkIPSV() {}
  
  public void paint(mGraphics g)
  {
    BackGround.paint(g);
    if (PaintInfoGameScreen.paint18plush == 0)
    {
      if (!mSystem.isIphone) {
        g.drawImage(AvMain.img18Plus, 0, 0, 0, false);
      }
    }
    else if (PaintInfoGameScreen.paint18plush == 1) {
      PaintInfoGameScreen.paintinfo18plush(g);
    }
    BackGround.paintLight(g);
    // The frame starts one row above y so that it includes the T.listserver title.
    paintFormList(g, this.x, this.y - this.hItem, this.w, this.h + this.hItem, T.listserver);
    g.setClip(this.x, this.y, this.w, this.h);
    g.saveCanvas();
    g.ClipRec(this.x, this.y, this.w, this.h);
    // Shifting by -cmx scrolls the rows, and the clip above hides those outside the panel.
    g.translate(0, -this.list.cmx);
    if (this.idSelect > -1) {
      paintFocus(g);
    }
    for (int j = 0; j < this.vecChoice.size(); j++)
    {
      iCommand c = (iCommand)this.vecChoice.elementAt(j);
      mFont.tahoma_7b_white.drawString(g, c.caption, this.x + this.w / 2, this.y + this.hItem / 2 + this.hItem * j - 6, 2, true);
      if (j < this.vecChoice.size() - 1)
      {
        g.setColor(color[4]);
        // A one-pixel separator goes between rows and is skipped after the last one.
        g.fillRect(this.x + 8, this.y + (j + 1) * this.hItem - 1, this.w - 16, 1, true);
      }
    }
    mGraphics.resetTransAndroid(g);
    g.restoreCanvas();
    g.endClip();
  }
  
  public void paintFocus(mGraphics g)
  {
    g.setColor(-3689060);
    // Draws a 22-pixel bar centred on row idSelect.
    g.fillRect(this.x + 5, this.y + this.idSelect * this.hItem + this.hItem / 2 - 11, this.w - 10, 22, false);
  }
  
  public void update()
  {
    this.list.updateMenu();
    // An index past the last row is reset to -1 in both idSelect and the list, so paintFocus is
    // not drawn.
    if ((this.idSelect = this.list.value) >= this.vecChoice.size())
    {
      this.idSelect = -1;
      this.list.value = this.idSelect;
    }
    BackGround.updateSky();
  }
}
