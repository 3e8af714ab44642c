/*
 * Loading screen shown while a map is entered; paint draws the logo, an animated spinner and an
 * optional countdown. Each update checks whether the switch can finish: once isNextMap,
 * isLoadSkill and MainRMS.isLoadBegin all hold, and few images are still waiting to be saved or 45
 * s have passed, it opens either the story screen or the game screen. It then confirms the map
 * change to the server and starts that map's music. It also counts down the relogin delay in
 * GameCanvas.timenextLogin, raises a disconnect dialog after 180 s and reports a failed login 15 s
 * after GameCanvas.countLogin was set. NPCBig reads NPC records from a server message into the
 * game and the minimap.
 */
package GameScreen;

import Build_Indo.IndoServer;

import CLib.mFont;
import CLib.mGraphics;
import CLib.mImage;
import CLib.mSound;
import CLib.mSystem;

import DrameTro.EffectMonster;

import GameObjects.MainRMS;
import GameObjects.NPC;
import GameObjects.NPCMini;

import BraviVik.iCommand;

import Main.GameCanvas;

import Model.AvMain;
import Model.T;

import IxmeNia.MiniMap;
import IxmeNia.SaveImageRMS;

import net.Message;

import netcommand.global.GlobalService;

public class LoadMapScreen
  extends MainScreen
{
  public static boolean isNextMap = false;
  public boolean isLoadSkill = false;
  long time;
  long timeWait;
  /**
   * Music track number per map id, read by PlayMusicLang with GameCanvas.loadmap.idMap as the
   * index.
   */
  public static byte[] mMusic = {
    2, 0, 3, 2, 3, 2, 6, 2, 2, 2, 
    6, 5, 5, 5, 6, 4, 4, 3, 6, 8, 
    8, 8, 8, 8, 8, 4, 4, 4, 6, 3, 
    3, 3, 6, 1, 1, 1, 5, 5, 5, 5, 
    5, 5, 8, 8, 8, 8, 5, 6, 5, 5, 
    5, 2, 5, 0 };
  public byte[] mItemMap;
  public byte[] mNPCMap;
  public byte[] mEffMap;
  public boolean isTele = false;
  public boolean isLoadHelp = false;
  
  public void Show()
  {
    mSystem.my_Gc();
    super.Show();
    // This timestamp drives both the 45 s and the 180 s checks in update.
    this.time = GameCanvas.timeNow;
    GameCanvas.saveImage.start();
    PaintInfoGameScreen.timeChange = 0;
  }
  
  public void paint(mGraphics g)
  {
    g.setColor(0);
    g.fillRect(0, 0, GameCanvas.w, GameCanvas.h, false);
    if (LoginScreen.logo != null)
    {
      g.drawImage(LoginScreen.logo, GameCanvas.hw, GameCanvas.hh - 16, 3, false);
      // gameTick % 12 picks one of 12 stacked 16-pixel frames; for example, tick 25 gives frame 1
      // at source y 16.
      g.drawRegion(AvMain.imgLoadImg, 0, GameCanvas.gameTick % 12 * 16, 16, 16, 0, GameCanvas.hw, GameCanvas.hh + mImage.getImageHeight(LoginScreen.logo.image) / 2 - 9, 3, false);
      if (this.timeWait > 0L) {
        // Seconds left before the next login attempt, set in update.
        mFont.tahoma_7_white.drawString(g, this.timeWait + "", GameCanvas.hw, GameCanvas.hh + mImage.getImageHeight(LoginScreen.logo.image) / 2 - 15, 2, false);
      }
    }
  }
  
  public void update()
  {
    // After 180 s on this screen, the disconnect dialog is shown when no other dialog is
    // showing.
    if ((GameCanvas.timeNow - this.time) / 1000L > 180L)
    {
      if (GameCanvas.currentDialog == null)
      {
        GameCanvas.start_Center_Dialog_Only(T.disconnect, new iCommand(T.exit, 0));
        if (GameScreen_2.player != null) {
          GameScreen_2.player.resetAction();
        }
      }
    }
    else if (GameCanvas.currentDialog != null) {}
    if ((isNextMap) && (this.isLoadSkill) && (MainRMS.isLoadBegin)) {
      // Example: at 30 s with 8 images queued it keeps waiting; at 46 s it goes on regardless of
      // the queue.
      if ((SaveImageRMS.vecSaveImage.size() <= 5) || ((GameCanvas.timeNow - this.time) / 1000L > 45L))
      {
        // When this help step check passes, the story screen is shown instead of the game.
        if (GameScreen_2.help.setStep_Next(0, -5))
        {
          GameCanvas.story = new StoryScreen();
          GameCanvas.story.setContent();
          GameCanvas.story.Show();
        }
        else
        {
          // Movement, route and action are cleared so the player does not carry them into the new
          // map.
          GameScreen_2.player.resetMove();
          GameScreen_2.player.posTransRoad = null;
          GameScreen_2.player.resetAction();
          GameCanvas.game.Show();
          GameCanvas.game.checkRemoveImage();
          if ((MainRMS.showAuto.length() > 0) && (MainRMS.isLoadShowAuto))
          {
            MainRMS.isLoadShowAuto = false;
            GameCanvas.start_Show_Dialog(T.autoFire + '\n' + MainRMS.showAuto, T.auto);
          }
          GameCanvas.hLoad = (GameCanvas.h / 4 * 3);
          PaintInfoGameScreen.setNameMap();
          // For a teleport, effect 58 is played on the player and isTanHinh is set.
          if (this.isTele)
          {
            GameScreen_2.addEffectKill(58, GameScreen_2.player.ID, GameScreen_2.player.typeObject, GameScreen_2.player.ID, GameScreen_2.player.typeObject, 0, GameScreen_2.player.hp);
            GameScreen_2.player.isTanHinh = true;
          }
          if (GameCanvas.loadmap.idMap == 0) {
            // On map 0 the tutorial moves ahead only if this help step check passes and the client
            // is Vietnamese or Indo.
            if ((GameScreen_2.help.setStep_Next(5, 8)) && ((GameCanvas.isVNLanguage) || (IndoServer.isIndoSv)))
            {
              GameScreen_2.help.NextStep();
              GameScreen_2.help.setNext();
            }
          }
        }
        if (this.isLoadHelp)
        {
          GameScreen_2.help.setNext();
          this.isLoadHelp = false;
        }
        // These steps run after either branch: the server is told the map change is done, command
        // 59 is sent, monster effects are cleared and music starts.
        SelectCharScreen.isSelectOk = true;
        GlobalService.gI().Ok_Change_Map();
        GlobalService.gI().send_cmd_server((byte)59);
        EffectMonster.listEffectMonster.removeAllElements();
        PlayMusicLang();
      }
    }
    if (GameCanvas.timenextLogin - mSystem.currentTimeMillis() > 0L) {
      // Whole seconds remain; for example, 7,500 ms left shows 7.
      this.timeWait = ((GameCanvas.timenextLogin - mSystem.currentTimeMillis()) / 1000L);
    }
    // The timenextLogin > 0 test, together with resetting it to 0, makes the relogin fire once per
    // delay.
    if ((GameCanvas.timenextLogin - mSystem.currentTimeMillis() <= 0L) && (GameCanvas.timenextLogin > 0L))
    {
      this.timeWait = 0L;
      GameCanvas.timenextLogin = 0L;
      GameCanvas.login.checkLoginAgain(GameCanvas.IndexServer);
      SelectCharScreen.reSelect = true;
      SelectCharScreen.Canselect = true;
    }
    // countLogin is reset before the dialog so the failure message appears only once.
    if ((GameCanvas.countLogin > 0L) && ((mSystem.currentTimeMillis() - GameCanvas.countLogin) / 1000L > 15L))
    {
      GameCanvas.countLogin = 0L;
      GameCanvas.start_Wait_Dialog(T.Logifail, new iCommand(T.close, 16));
    }
  }
  
  private void PlayMusicLang()
  {
    mSound.stopSoundAll();
    // Map ids 0 to mMusic.length - 2 use the table; any other id, including the last index, plays
    // track 0.
    if ((GameCanvas.loadmap.idMap < mMusic.length - 1) && (mMusic[GameCanvas.loadmap.idMap] >= 0))
    {
      mSound.playMus(mMusic[GameCanvas.loadmap.idMap], mSound.volumeMusic, true);
    }
    else
    {
      mSound.playMus(0, mSound.volumeMusic, true);
    }
  }
  
  public static void NPCBig(Message m)
  {
    try
    {
      // A count byte comes first, then for each NPC: name, user, UI index, effect id, x, y,
      // direction, frame, type, an avatar byte, an info string and a person flag, read in that
      // order.
      byte n = m.reader().readByte();
      for (int i = 0; i < n; i++)
      {
        String nameEff = m.reader().readUTF();
        String user = m.reader().readUTF();
        byte indexUI = m.reader().readByte();
        byte idEff = m.reader().readByte();
        short x = m.reader().readShort();
        short y = m.reader().readShort();
        byte dir = m.reader().readByte();
        byte frame = m.reader().readByte();
        byte type = m.reader().readByte();
        
        NPC p = new NPC(nameEff, user, indexUI, idEff, x, y, dir, frame, type);
        // The avatar byte is offset by 500; for example, 3 becomes 503.
        p.IdBigAvatar = (m.reader().readByte() + 500);
        p.infoObject = m.reader().readUTF();
        p.isPerson = m.reader().readByte();
        
        p.typeObject = 2;
        GameScreen_2.addPlayer(p);
        
        // A minimap marker is placed at the same position as the NPC.
        MiniMap.addNPCMini(new NPCMini(indexUI, x, y));
      }
    }
    catch (Exception e) {}
  }
}
