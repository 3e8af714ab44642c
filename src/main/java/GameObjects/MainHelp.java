/*
 * Runs a step-by-step in-game tutorial as a state machine keyed by the pair (Step, Next), where
 * Step is the chapter and Next the position inside it. setNext is the single entry point that
 * shows the current state. It saves checkpoints, applies jump rules in some builds, and swaps in
 * touch-screen placements or text. It then calls the matching StepN handler, which either opens a
 * MsgDialog carrying the shared next command or builds the popup marker p. Pressing that command
 * goes through commandPointer, which increments Next and calls setNext again, while updateHelp
 * advances the timed and position-based states. The paint methods and itemTabHelp draw p, and
 * progress is kept as two bytes through LoadStep and SaveStep.
 */
package GameObjects;

import Build_Indo.IndoServer;

import CLib.mFont;
import CLib.mGraphics;
import CLib.mSystem;
import CLib.mVector;

import GameScreen.GameScreen_2;
import GameScreen.PaintInfoGameScreen;
import GameScreen.TabScreenNew;

import BraviVik.MainTabNew;
import BraviVik.MsgDialog;
import BraviVik.PopupChat;
import BraviVik.TabMySeftNew;
import BraviVik.iCommand;

import Main.GameCanvas;

import Model.AvMain;
import Model.CRes;
import Model.FrameImage;
import Model.Point;
import Model.T;

import IxmeNia.LoadMap;
import IxmeNia.MiniMap;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

/**
 * Extends AvMain so that the iCommand objects built with this as their target report presses to
 * commandPointer.
 */
public class MainHelp extends AvMain {
   public static final byte POINT_FRAME = 0;
   public static final byte POPUP_HAND = 1;
   /**
    * Current chapter. Any negative value means the tutorial is off: updateHelp does nothing, and
    * setNext's final dispatch matches no case. Both commandPointer index 1 and the last states of
    * Step8 and Step9 set it to -1.
    */
   public int Step = -1;
   /**
    * Position inside the chapter. In step 0, the values -5 to -1 form a scripted intro that Step0
    * and updateHelp handle. The default -5 matches the value LoadStep and loadBeginGame use for a
    * fresh start.
    */
   public int Next = -5;
   /**
    * Text of the current popup, wrapped by mFont.tahoma_7_black.splitFontArray to p.w pixels. The
    * handlers derive p.h from it as its line count times GameCanvas.hText.
    */
   String[] strpopup;
   /**
    * Marker for the current hint; null means nothing is drawn. Its fields are used as follows: dis
    * 0 is painted by paintHelpFrist, and dis 1 by paintHelpLast or itemTabHelp. frame 0 draws the
    * animation fra, and frame 1 draws a text popup. fRe is passed to paintPopup as the arrow
    * position, and y is the popup's bottom edge.
    */
   public Point p;
   public static final byte FRIST = 0;
   public static final byte LAST = 1;
   /**
    * paintPopup switches on the same numbers as these constants: 0 to 5, 7 and 8 each draw an
    * arrow. Any other value, such as -1 or 6, falls to its default and draws none.
    */
   public static final byte POS_NULL = -1;
   public static final byte POS_LEFT = 0;
   public static final byte POS_RIGHT = 1;
   public static final byte POS_CENTER = 2;
   public static final byte POS_TOP_LEFT = 3;
   public static final byte POS_TOP_RIGHT = 4;
   public static final byte POS_TOP_CENTER = 5;
   public static final byte POS_TOP_NULL = 6;
   public static final byte POS_LEFT_CENTER = 7;
   public static final byte POS_RIGHT_CENTER = 8;
   /**
    * Animation used when p.frame is 0. Step0 sets it to PaintInfoGameScreen.fraFocusIngame when it
    * places the walk-to marker.
    */
   public FrameImage fra;
   /**
    * color[0] fills the two overlapping outer rectangles of a popup, and color[1] fills the inner
    * box 2 px inside them.
    */
   public static int[] color = new int[] { -13427660, -16788 };
   /**
    * Both commands use index 0, so pressing yes in the intro menu advances Next exactly as
    * pressing next does. The "no" entry, index 1, is built separately in Step0.
    */
   iCommand cmdNext = new iCommand(T.next, 0, this);
   iCommand cmdyes = new iCommand(T.yes, 0, this);
   /**
    * Selects which tab's item painting may show the popup in itemTabHelp. -2 (set at the start of
    * every setNext) means none, -1 means any tab, and a value of 0 or more must equal the idTab
    * argument.
    */
   public int idTabHelp = -2;
   /**
    * Tick counter for the waits in updateHelp. Handlers that start a wait set it to 0.
    */
   public int tickBegin = 0;
   /**
    * Countdown read by updateHelp. A value above 1 re-runs setNext once it has been decremented
    * down to 1. A value of 0, 1 or below never fires.
    */
   public int timeReset = 0;
   /**
    * Makes sure the setup for Step 5, Next 8 in non-VN, non-Indo builds runs only once. Nothing in
    * this class clears it again.
    */
   boolean isStepp5;

   /**
    * Copies the current T.next and T.yes into the two shared commands, whose captions were
    * otherwise fixed when the fields were initialised.
    */
   public void setCaptionCmd() {
      this.cmdNext.caption = T.next;
      this.cmdyes.caption = T.yes;
   }

   @Override
   public void commandPointer(int index, int subIndex) {
      switch(index) {
      case 0:
         ++this.Next;
         this.setNext();
         break;
      case 1:
         GameCanvas.end_Dialog_Help();
         this.p = null;
         this.Step = -1;
         this.Next = 0;
         this.setNext();
         this.SaveStep();
      }

   }

   /**
    * Acts only when there is no stored record, starting the tutorial at the first intro state.
    * Non-null data is ignored here.
    */
   public void loadBeginGame(byte[] data) {
      if(data == null) {
         this.Step = 0;
         this.Next = -5;
      }

   }

   public void LoadStep(byte[] data) {
      // The old marker is cleared before loading, so a hint from the previous state is never drawn
      // for the loaded one.
      this.p = null;
      // With no record, the tutorial restarts at step 0, Next -5, and setNext is not called.
      if(data == null) {
         this.Step = 0;
         this.Next = -5;
      } else {
         ByteArrayInputStream byteInput = new ByteArrayInputStream(data);
         DataInputStream input = new DataInputStream(byteInput);

         try {
            // Reads the two signed bytes in the order SaveStep writes them, so values between -128
            // and 127 round-trip unchanged.
            this.Step = input.readByte();
            this.Next = input.readByte();
         } catch (Exception e) {
            this.Step = -1;
            this.Next = 0;
         }

         // setNext is skipped while the load screen is current, so no dialog or popup is built
         // there.
         if(GameCanvas.currentScreen != GameCanvas.load) {
            this.setNext();
         }
      }

   }

   /**
    * Stores Step then Next as one byte each in record 1 of CRes.saveRMSName. writeByte keeps only
    * the low 8 bits, so for example 200 would read back as -56. Any exception is swallowed, so
    * callers get no sign that a save failed.
    */
   public void SaveStep() {
      ByteArrayOutputStream byteOutput = new ByteArrayOutputStream();
      DataOutputStream output = new DataOutputStream(byteOutput);

      try {
         output.writeByte(this.Step);
         output.writeByte(this.Next);
         CRes.saveRMSName((byte)1, byteOutput.toByteArray());
         output.close();
      } catch (Exception e) {
         ;
      }

   }

   /**
    * Same two-byte format as SaveStep(), but it writes the given values and leaves Step and Next
    * unchanged.
    */
   public void SaveStep(byte step, byte next) {
      ByteArrayOutputStream byteOutput = new ByteArrayOutputStream();
      DataOutputStream output = new DataOutputStream(byteOutput);

      try {
         output.writeByte(step);
         output.writeByte(next);
         CRes.saveRMSName((byte)1, byteOutput.toByteArray());
         output.close();
      } catch (Exception e) {
         ;
      }

   }

   /**
    * Writes a single zero byte to record 2. Step0 calls it when the first scripted walk begins.
    */
   public void SaveBegin() {
      ByteArrayOutputStream byteOutput = new ByteArrayOutputStream();
      DataOutputStream output = new DataOutputStream(byteOutput);

      try {
         output.writeByte(0);
         CRes.saveRMSName((byte)2, byteOutput.toByteArray());
         output.close();
      } catch (Exception e) {
         ;
      }

   }

   /**
    * Moves to the first position of the following chapter. It does not display anything, so
    * callers follow it with setNext.
    */
   public void NextStep() {
      ++this.Step;
      this.Next = 0;
   }

   public void setNext() {
      // Outside map 0, or once GameScreen_2.isFinishHelp is set, nothing happens at all: no save,
      // no dialog, no popup.
      if(GameCanvas.loadmap.idMap == 0 && !GameScreen_2.isFinishHelp) {
         this.cmdNext.caption = T.next;
         // Cleared here so that only handlers which set idTabHelp again let itemTabHelp draw for
         // the new state.
         this.idTabHelp = -2;
         // Checkpoint save. Only the pairs listed in isSave are written here, so a restart resumes
         // at the last such checkpoint reached; the jumps below save on their own.
         if(this.isSave()) {
            this.SaveStep();
         }

         // In builds that are neither VN-language nor on the Indo server, some states are skipped
         // by jumping straight ahead, and each jump is saved at once. For example, (2,11) becomes
         // (4,9), skipping the rest of step 2, all of step 3 and most of step 4. No jump target
         // matches a later test, so at most one jump happens per call.
         if(!GameCanvas.isVNLanguage && !IndoServer.isIndoSv) {
            if(this.Step == 0 && this.Next == 1) {
               this.Step = 0;
               this.Next = 2;
               this.SaveStep();
            }

            if(this.Step == 1 && this.Next == 8) {
               this.Step = 1;
               this.Next = 9;
               this.SaveStep();
            }

            if(this.Step == 2 && this.Next == 6) {
               this.Step = 2;
               this.Next = 7;
               this.SaveStep();
            }

            if(this.Step == 2 && this.Next == 11) {
               this.Step = 4;
               this.Next = 9;
               this.SaveStep();
            }

            if(this.Step == 7 && this.Next == 1) {
               this.Step = 8;
               this.Next = 0;
               this.SaveStep();
            }

            if(this.Step == 6 && this.Next == 1) {
               this.Step = 6;
               this.Next = 2;
               this.SaveStep();
            }
         }

         // Text defaults to T.mHelp indexed as [Step][Next]. The touch branch below can switch it
         // to T.mHelpPoint, keeping the StepN layout but with different wording.
         String[][] helpTexts = T.mHelp;
         // touch screens show some hints at the on-screen controls instead
         if(GameCanvas.isTouch) {
            // Column used for the (3,4) popup when no inventory item has category 3, which is the
            // same fixed column as the VN/Indo branch.
            int itemIndex = 3;
            MsgDialog dialog;
            // In this switch, cases that return replace the StepN handler entirely, either with a
            // dialog anchored to an on-screen control from PaintInfoGameScreen or with a popup
            // marker. Cases that only change helpTexts fall through to the normal dispatch below.
            switch(this.Step) {
            case 0:
               if(this.Next == 2) {
                  GameCanvas.end_Dialog_Help();
                  // The same guard recurs in every handler. Text is shown only when Next is inside
                  // the step's row and the entry is non-empty. Otherwise the old dialog is still
                  // closed and the method returns with nothing shown.
                  if(this.Next < T.mHelpPoint[this.Step].length && T.mHelpPoint[this.Step][this.Next].length() > 0) {
                     dialog = new MsgDialog();
                     // The width is 90, so subtracting 45 centres the dialog horizontally on the
                     // move control. It sits above the control's arrow by wArrowMove plus 5 px.
                     dialog.setDiaHelp(T.mHelpPoint[this.Step][this.Next], this.cmdNext, PaintInfoGameScreen.xPointMove - 45, PaintInfoGameScreen.yPointMove - PaintInfoGameScreen.wArrowMove - 5, 2, false, 90);
                     GameCanvas.currentDialog = dialog;
                  }

                  return;
               }

               if(this.Next == 3) {
                  helpTexts = T.mHelpPoint;
               }
               break;
            case 1:
               switch(this.Next) {
               case 0:
                  GameCanvas.end_Dialog_Help();
                  if(this.Next < T.mHelpPoint[this.Step].length && T.mHelpPoint[this.Step][this.Next].length() > 0) {
                     dialog = new MsgDialog();
                     // The width is 80, so the 40 px shift centres the dialog on the kill control,
                     // 40 px above its point.
                     dialog.setDiaHelp(T.mHelpPoint[this.Step][this.Next], this.cmdNext, PaintInfoGameScreen.xPointKill - 40, PaintInfoGameScreen.yPointKill - 40, 2, false, 80);
                     GameCanvas.currentDialog = dialog;
                  }

                  return;
               case 8:
                  GameCanvas.end_Dialog_Help();
                  if(this.Next < T.mHelpPoint[this.Step].length && T.mHelpPoint[this.Step][this.Next].length() > 0) {
                     dialog = new MsgDialog();
                     // Placed 22 px below the first entry of mPosOther, with arrow mode 3.
                     dialog.setDiaHelp(T.mHelpPoint[this.Step][this.Next], this.cmdNext, PaintInfoGameScreen.mPosOther[0][0], PaintInfoGameScreen.mPosOther[0][1] + 22, 3, false, 90);
                     GameCanvas.currentDialog = dialog;
                  }

                  return;
               case 9:
                  GameCanvas.end_Dialog_Help();
                  if(this.Next < T.mHelpPoint[this.Step].length && T.mHelpPoint[this.Step][this.Next].length() > 0) {
                     // A popup marker replaces the dialog here. y is the bottom edge, so adding
                     // p.h puts the top at mPosOther[0][1] + 22. For example, 3 lines with hText
                     // 12 give p.h 36 and a top 22 px below the control. No command is attached,
                     // so this state does not advance through cmdNext.
                     this.p = new Point();
                     this.p.x = PaintInfoGameScreen.mPosOther[0][0];
                     this.p.w = 80;
                     this.strpopup = mFont.tahoma_7_black.splitFontArray(T.mHelpPoint[this.Step][this.Next], this.p.w);
                     this.p.h = this.strpopup.length * GameCanvas.hText;
                     this.p.y = PaintInfoGameScreen.mPosOther[0][1] + 22 + this.p.h;
                     this.p.fRe = 3;
                     this.p.dis = 1;
                     this.p.frame = 1;
                  }

                  return;
               }
               break;
            case 2:
               switch(this.Next) {
               case 2:
               case 3:
               case 7:
                  // These states keep Step2's normal placement and use only the T.mHelpPoint
                  // wording.
                  helpTexts = T.mHelpPoint;
                  break;
               case 4:
               case 9:
               case 10:
                  // These states show a popup beside the first tab item column instead of Step2's
                  // bottom-centre popup. idTabHelp 0 limits itemTabHelp to tab 0.
                  GameCanvas.end_Dialog_Help();
                  if(this.Next < T.mHelpPoint[this.Step].length && T.mHelpPoint[this.Step][this.Next].length() > 0) {
                     this.p = new Point();
                     this.p.x = MainTabNew.gI().xTab + MainTabNew.wOneItem + MainTabNew.wOne5 * 4;
                     this.p.w = 80;
                     this.strpopup = mFont.tahoma_7_black.splitFontArray(T.mHelpPoint[this.Step][this.Next], this.p.w);
                     this.p.h = this.strpopup.length * GameCanvas.hText;
                     this.p.y = MainTabNew.gI().yTab + GameCanvas.h / 5 + MainTabNew.wOneItem * 2 + this.p.h;
                     this.p.fRe = 3;
                     this.p.dis = 1;
                     this.p.frame = 1;
                  }

                  this.idTabHelp = 0;
                  return;
               }
               break;
            case 3:
               if(this.Next == 4) {
                  // Outside VN/Indo, the popup column follows the inventory. The loop stops at the
                  // first item of category 3 and uses its index plus one. For example, a match at
                  // index 1 gives itemIndex 2, so x = xTab + 2*wOneItem - 40 + 4*wOne5.
                  if(!GameCanvas.isVNLanguage && !IndoServer.isIndoSv) {
                     GameCanvas.end_Dialog_Help();

                     for(int i = 0; i < MainItem.VecInvetoryPlayer.size(); ++i) {
                        if(((MainItem)MainItem.VecInvetoryPlayer.elementAt(i)).ItemCatagory == 3) {
                           itemIndex = i + 1;
                           break;
                        }
                     }

                     mSystem.println("index " + itemIndex);
                     if(this.Next < T.mHelpPoint[this.Step].length && T.mHelpPoint[this.Step][this.Next].length() > 0) {
                        this.p = new Point();
                        this.p.x = MainTabNew.gI().xTab + MainTabNew.wOneItem * itemIndex - 40 + MainTabNew.wOne5 * 4;
                        this.p.w = 80;
                        this.strpopup = mFont.tahoma_7_black.splitFontArray(T.mHelpPoint[this.Step][this.Next], this.p.w);
                        this.p.h = this.strpopup.length * GameCanvas.hText;
                        this.p.y = MainTabNew.gI().yTab + GameCanvas.h / 5 + MainTabNew.wOneItem * 2 + this.p.h;
                        // Arrow mode 5 is drawn above the popup's top edge, centred, so the text
                        // sits below the item it points at.
                        this.p.fRe = 5;
                        this.p.dis = 1;
                        this.p.frame = 1;
                     }

                     this.idTabHelp = 0;
                     return;
                  }

                  // VN/Indo builds always use column 3, the same value as itemIndex's default.
                  GameCanvas.end_Dialog_Help();
                  if(this.Next < T.mHelpPoint[this.Step].length && T.mHelpPoint[this.Step][this.Next].length() > 0) {
                     this.p = new Point();
                     this.p.x = MainTabNew.gI().xTab + MainTabNew.wOneItem * 3 - 40 + MainTabNew.wOne5 * 4;
                     this.p.w = 80;
                     this.strpopup = mFont.tahoma_7_black.splitFontArray(T.mHelpPoint[this.Step][this.Next], this.p.w);
                     this.p.h = this.strpopup.length * GameCanvas.hText;
                     this.p.y = MainTabNew.gI().yTab + GameCanvas.h / 5 + MainTabNew.wOneItem * 2 + this.p.h;
                     this.p.fRe = 5;
                     this.p.dis = 1;
                     this.p.frame = 1;
                  }

                  this.idTabHelp = 0;
                  return;
               }

               if(this.Next == 8) {
                  helpTexts = T.mHelpPoint;
               }
               break;
            case 4:
               if(this.Next == 9) {
                  GameCanvas.end_Dialog_Help();
                  if(this.Next < T.mHelpPoint[this.Step].length && T.mHelpPoint[this.Step][this.Next].length() > 0) {
                     this.p = new Point();
                     // Popup anchored at TabScreenNew's back button, with its bottom edge one
                     // command-button height above it. idTabHelp -1 lets itemTabHelp draw it on
                     // any tab.
                     this.p.x = TabScreenNew.xback;
                     this.p.y = TabScreenNew.yback - iCommand.hButtonCmd;
                     this.p.w = 80;
                     this.strpopup = mFont.tahoma_7_black.splitFontArray(T.mHelpPoint[this.Step][this.Next], this.p.w);
                     this.p.h = this.strpopup.length * GameCanvas.hText;
                     this.p.fRe = 0;
                     this.p.dis = 1;
                     this.p.frame = 1;
                  }

                  this.idTabHelp = -1;
                  return;
               }
               break;
            case 5:
               switch(this.Next) {
               case 1:
                  GameCanvas.end_Dialog_Help();
                  if(this.Next < T.mHelpPoint[this.Step].length && T.mHelpPoint[this.Step][this.Next].length() > 0) {
                     dialog = new MsgDialog();
                     // Placed 96 px from the right edge and 16 px below the minimap's height,
                     // given as maxY times MiniMap.wMini.
                     dialog.setDiaHelp(T.mHelpPoint[this.Step][this.Next], this.cmdNext, GameCanvas.w - 96, GameCanvas.minimap.maxY * MiniMap.wMini + 16, 5, false, 90);
                     GameCanvas.currentDialog = dialog;
                  }

                  return;
               case 2:
                  GameCanvas.end_Dialog_Help();
                  if(this.Next < T.mHelpPoint[this.Step].length && T.mHelpPoint[this.Step][this.Next].length() > 0) {
                     dialog = new MsgDialog();
                     dialog.setDiaHelp(T.mHelpPoint[this.Step][this.Next], this.cmdNext, GameCanvas.w - 96, GameCanvas.minimap.maxY * MiniMap.wMini + 16, 6, false, 90);
                     GameCanvas.currentDialog = dialog;
                  }

                  // The minimap point is set even when the text guard fails, so the mark appears
                  // without a dialog.
                  GameCanvas.minimap.setPoint(51, 2, GameCanvas.loadmap.idMap);
                  return;
               case 4:
                  GameCanvas.end_Dialog_Help();
                  if(this.Next < T.mHelpPoint[this.Step].length && T.mHelpPoint[this.Step][this.Next].length() > 0) {
                     dialog = new MsgDialog();
                     // Shifted left by the minimap's width, maxX times wMini, plus the 96 px
                     // dialog margin, 45 px from the top.
                     dialog.setDiaHelp(T.mHelpPoint[this.Step][this.Next], this.cmdNext, GameCanvas.w - GameCanvas.minimap.maxX * MiniMap.wMini - 96, 45, 4, false, 90);
                     GameCanvas.currentDialog = dialog;
                  }

                  return;
               case 5:
                  GameCanvas.end_Dialog_Help();
                  if(this.Next < T.mHelpPoint[this.Step].length && T.mHelpPoint[this.Step][this.Next].length() > 0) {
                     dialog = new MsgDialog();
                     // Placed 71 px left of the fourth mPosOther entry and 10 px above it, with
                     // arrow mode 1.
                     dialog.setDiaHelp(T.mHelpPoint[this.Step][this.Next], this.cmdNext, PaintInfoGameScreen.mPosOther[3][0] - 71, PaintInfoGameScreen.mPosOther[3][1] - 10, 1, false, 90);
                     GameCanvas.currentDialog = dialog;
                  }

                  return;
               case 6:
                  GameCanvas.end_Dialog_Help();
                  if(this.Next < T.mHelpPoint[this.Step].length && T.mHelpPoint[this.Step][this.Next].length() > 0) {
                     dialog = new MsgDialog();
                     dialog.setDiaHelp(T.mHelpPoint[this.Step][this.Next], this.cmdNext, PaintInfoGameScreen.mPosOther[2][0] - 71, PaintInfoGameScreen.mPosOther[2][1] - 10, 1, false, 90);
                     GameCanvas.currentDialog = dialog;
                  }

                  return;
               case 7:
                  GameCanvas.end_Dialog_Help();
                  if(this.Next < T.mHelpPoint[this.Step].length && T.mHelpPoint[this.Step][this.Next].length() > 0) {
                     dialog = new MsgDialog();
                     // Placed 45 px below the second mPosOther entry, with arrow mode 3.
                     dialog.setDiaHelp(T.mHelpPoint[this.Step][this.Next], this.cmdNext, PaintInfoGameScreen.mPosOther[1][0], PaintInfoGameScreen.mPosOther[1][1] + 45, 3, false, 90);
                     GameCanvas.currentDialog = dialog;
                  }

                  return;
               }
               break;
            case 6:
               // The same popup layout as the touch (1,9) case, 22 px below the first mPosOther
               // entry.
               if(this.Next == 2) {
                  GameCanvas.end_Dialog_Help();
                  if(this.Next < T.mHelpPoint[this.Step].length && T.mHelpPoint[this.Step][this.Next].length() > 0) {
                     this.p = new Point();
                     this.p.x = PaintInfoGameScreen.mPosOther[0][0];
                     this.p.w = 80;
                     this.strpopup = mFont.tahoma_7_black.splitFontArray(T.mHelpPoint[this.Step][this.Next], this.p.w);
                     this.p.h = this.strpopup.length * GameCanvas.hText;
                     this.p.y = PaintInfoGameScreen.mPosOther[0][1] + this.p.h + 22;
                     this.p.fRe = 3;
                     this.p.dis = 1;
                     this.p.frame = 1;
                  }

                  return;
               }
               break;
            case 7:
               // These states keep the StepN placement and switch only the text table.
               if(this.Next == 6 || this.Next == 9) {
                  helpTexts = T.mHelpPoint;
               }
               break;
            case 8:
               if(this.Next == 7) {
                  helpTexts = T.mHelpPoint;
               }
               break;
            case 9:
               if(this.Next == 1 || this.Next == 5) {
                  helpTexts = T.mHelpPoint;
               }
            }
         }

         // Only Step values 0 to 9 have a handler, so -1 and any other value show nothing. Whether
         // a case returns or breaks makes no difference here.
         switch(this.Step) {
         case 0:
            this.Step0(helpTexts);
            return;
         case 1:
            this.Step1(helpTexts);
            return;
         case 2:
            this.Step2(helpTexts);
            return;
         case 3:
            this.Step3(helpTexts);
            return;
         case 4:
            this.Step4(helpTexts);
            break;
         case 5:
            this.Step5(helpTexts);
            break;
         case 6:
            this.Step6(helpTexts);
            break;
         case 7:
            this.Step7(helpTexts);
            break;
         case 8:
            this.Step8(helpTexts);
            break;
         case 9:
            this.Step9(helpTexts);
         }

      }
   }

   /**
    * Checkpoint table read by setNext. It returns true only for the listed (Step, Next) pairs. For
    * example, (2,4) and (2,9) are saved while (2,5) is not. Step 4 and any Step outside 0 to 9
    * never qualify through this table.
    */
   public boolean isSave() {
      switch(this.Step) {
      case 0:
         if(this.Next == 0) {
            return true;
         }
         break;
      case 1:
         if(this.Next == 9 || this.Next == 1) {
            return true;
         }
         break;
      case 2:
         if(this.Next == 4 || this.Next == 9) {
            return true;
         }
         break;
      case 3:
         if(this.Next == 4 || this.Next == 8) {
            return true;
         }
         break;
      case 4:
      default:
         break;
      case 5:
         if(this.Next == 0 || this.Next == 8) {
            return true;
         }
         break;
      case 6:
         if(this.Next == 2 || this.Next == 0) {
            return true;
         }
         break;
      case 7:
         if(this.Next == 6 || this.Next == 9) {
            return true;
         }
         break;
      case 8:
         if(this.Next == 7 || this.Next == 10) {
            return true;
         }
         break;
      case 9:
         if(this.Next == 1 || this.Next == 7) {
            return true;
         }
      }

      return false;
   }

   /**
    * True only when both values match exactly.
    */
   public boolean setStep_Next(int step, int next) {
      return this.Step == step && this.Next == next;
   }

   public void updateHelp() {
      // Handles the states that advance by time or player position rather than by a button press.
      // Nothing runs while the tutorial is off.
      if(this.Step >= 0) {
         // The decrement runs only while the value is positive, and setNext fires when it reaches
         // 1. Starting from 20, the 19th call fires and leaves it at 1, and the next call takes it
         // to 0, where it stops. If a dialog or subDialog is open, it restarts at 20 to retry
         // later.
         if(this.timeReset > 0 && --this.timeReset == 1) {
            if(GameCanvas.currentDialog == null && GameCanvas.subDialog == null) {
               this.setNext();
            } else {
               this.timeReset = 20;
            }
         }

         switch(this.Step) {
         case 0:
            // Scripted walks: -4 goes to -3 and -2 goes to -1. Each tick closes any dialog and
            // turns off timeReset. The state advances once the route built in Step0 has been used
            // up (posTransRoad null) and more than 10 ticks have passed.
            if(this.Next == -4 || this.Next == -2) {
               ++this.tickBegin;
               if(GameCanvas.currentDialog != null) {
                  GameCanvas.end_Dialog_Help();
                  this.timeReset = -1;
               }

               if(GameScreen_2.player.posTransRoad == null && this.tickBegin > 10) {
                  ++this.Next;
                  this.setNext();
               }
            }

            // The pause state lasts 61 ticks after Step0 resets tickBegin, since the test is
            // "greater than 60". It then moves to -2 and resets the counter for the next wait.
            if(this.Next == -3) {
               if(GameCanvas.currentDialog != null) {
                  GameCanvas.end_Dialog_Help();
               }

               ++this.tickBegin;
               if(this.tickBegin > 60) {
                  ++this.Next;
                  this.setNext();
                  this.tickBegin = 0;
               }
            }

            // Arrival test for the marker placed at Next 4. The test is strict, so being within 9
            // px on both axes counts and 10 px does not. Clearing p stops the marker from being
            // drawn after chapter 1 starts.
            if(this.Next == 5 && this.p != null && CRes.abs(GameScreen_2.player.x - this.p.x) < 10 && CRes.abs(GameScreen_2.player.y - this.p.y) < 10) {
               this.p = null;
               this.NextStep();
               this.setNext();
            }
            break;
         case 2:
            // If the menu has been closed during state 10, the tutorial drops back to 9 without
            // calling setNext. The popup built for 9 is still in p, and itemMenuHelp again reports
            // item 1.
            if(!GameCanvas.menu2.isShowMenu && this.Next == 10) {
               this.Next = 9;
            }
            break;
         case 5:
            // After 20 ticks the state moves on to Next 1. Step5 resets tickBegin for this state
            // only in VN/Indo builds; elsewhere the count continues from its last value.
            if(this.Next == 0) {
               ++this.tickBegin;
               if(this.tickBegin >= 20) {
                  ++this.Next;
                  this.setNext();
               }
            }
         }

      }
   }

   /**
    * Draws a dis-0 marker, such as the walk-to target, with the animation fra. gameTick/2 % nFrame
    * shows each frame for two ticks. Steps 2, 3, 4, 7 and 8, and step 9 past Next 0, are skipped.
    */
   public void paintHelpFrist(mGraphics g) {
      switch(this.Step) {
      case 2:
      case 3:
      case 4:
      case 7:
      case 8:
         return;
      case 9:
         if(this.Next != 0) {
            return;
         }
         break;
      }

      if(this.p != null && this.p.dis == 0 && this.fra != null) {
         this.fra.drawFrame(GameCanvas.gameTick / 2 % this.fra.nFrame, this.p.x, this.p.y, 0, 3, g);
      }
   }

   /**
    * Draws dis-1 markers, either as the animation (frame 0) or as a text popup (frame 1). The
    * steps skipped are the same as in paintHelpFrist, and they are the ones itemTabHelp draws
    * instead.
    */
   public void paintHelpLast(mGraphics g) {
      switch(this.Step) {
      case 2:
      case 3:
      case 4:
      case 7:
      case 8:
         return;
      case 9:
         if(this.Next != 0) {
            return;
         }
         break;
      }

      if(this.p != null && this.p.dis == 1) {
         if(this.p.frame == 0) {
            if(this.fra != null) {
               this.fra.drawFrame(GameCanvas.gameTick / 2 % this.fra.nFrame, this.p.x, this.p.y, 0, 3, g);
            }
         } else if(this.p.frame == 1) {
            paintPopup(g, this.p.x, this.p.y, this.p.w, this.p.h, this.p.fRe, this.strpopup);
         }
      }
   }

   /**
    * Index of the menu item to highlight for the current state, or -1 for none. For example,
    * (2,10) gives 4. Steps 8 and 9 and any unlisted Step give -1.
    */
   public int itemMenuHelp() {
      switch(this.Step) {
      case 1:
         if(this.Next == 9) {
            return 0;
         }

         return -1;
      case 2:
         if(this.Next == 4) {
            return 0;
         } else if(this.Next == 9) {
            return 1;
         } else if(this.Next == 10) {
            return 4;
         } else {
            return -1;
         }
      case 3:
         if(this.Next == 4) {
            return 0;
         } else {
            return -1;
         }
      case 4:
      case 5:
      default:
         return -1;
      case 6:
         if(this.Next == 2) {
            return 0;
         } else {
            return -1;
         }
      case 7:
         return -1;
      }
   }

   public void itemTabHelp(mGraphics g, Item item, byte idTab) {
      // Runs for each item painted in a tab. The popup is drawn only when idTabHelp names this tab
      // or is -1. resetTrans is called before each draw so that p's screen coordinates are not
      // offset by the tab's translation.
      if(this.idTabHelp == idTab || this.idTabHelp == -1) {
         switch(this.Step) {
         case 2:
            // Only VN/Indo builds draw here, and only while painting an item with category 4 and
            // typePotion 0. The position comes from p, so each matching item repaints the popup in
            // the same place.
            if((GameCanvas.isVNLanguage || IndoServer.isIndoSv) && (this.Next == 4 || this.Next == 9) && item != null && item.ItemCatagory == 4 && item.typePotion == 0 && this.p != null) {
               GameCanvas.resetTrans(g);
               paintPopup(g, this.p.x, this.p.y, this.p.w, this.p.h, this.p.fRe, this.strpopup);
            }
            break;
         case 3:
            // At Next 4 the popup is tied to items with category 3 and type_Only_Item 6. At Next 8
            // it is drawn whatever the item, even when item is null.
            if(this.Next == 4 && item != null && item.ItemCatagory == 3 && item.type_Only_Item == 6 && this.p != null) {
               GameCanvas.resetTrans(g);
               paintPopup(g, this.p.x, this.p.y, this.p.w, this.p.h, this.p.fRe, this.strpopup);
            }

            if(this.Next == 8 && this.p != null) {
               GameCanvas.resetTrans(g);
               paintPopup(g, this.p.x, this.p.y, this.p.w, this.p.h, this.p.fRe, this.strpopup);
               return;
            }
            break;
         case 4:
            if(this.Next == 9 && this.p != null) {
               GameCanvas.resetTrans(g);
               paintPopup(g, this.p.x, this.p.y, this.p.w, this.p.h, this.p.fRe, this.strpopup);
            }
            break;
         case 5:
         case 6:
         default:
            break;
         case 7:
            if((this.Next == 6 || this.Next == 9) && this.p != null) {
               GameCanvas.resetTrans(g);
               paintPopup(g, this.p.x, this.p.y, this.p.w, this.p.h, this.p.fRe, this.strpopup);
            }
            break;
         case 8:
            if(this.Next == 7 && this.p != null) {
               GameCanvas.resetTrans(g);
               paintPopup(g, this.p.x, this.p.y, this.p.w, this.p.h, this.p.fRe, this.strpopup);
            }
            break;
         case 9:
            if(this.Next == 1 && this.p != null) {
               GameCanvas.resetTrans(g);
               paintPopup(g, this.p.x, this.p.y, this.p.w, this.p.h, this.p.fRe, this.strpopup);
            }
         }

      }
   }

   /**
    * Draws a text box with a bobbing arrow and can be called with any placement. The two color[0]
    * rectangles form a 3 px border with notched corners. The four 3x3 corner pieces are taken from
    * PopupChat.mPopup[0] at source rows 0, 3, 9 and 6. Text lines are drawn one hText apart, 1 px
    * below the top, at the box's horizontal centre.
    */
   public static void paintPopup(mGraphics g, int x, int y, int w, int h, int arrowPos, String[] lines) {
      // y is the bottom edge of the popup
      int top = y - h;
      g.setColor(color[0]);
      g.fillRect(x - 3, top, w + 6, h, false);
      g.fillRect(x, top - 3, w, h + 6, false);
      g.setColor(color[1]);
      g.fillRect(x - 2, top - 2, w + 4, h + 4, false);
      g.drawRegion(PopupChat.mPopup[0], 0, 0, 3, 3, 0, x - 3, top - 3, 0, false);
      g.drawRegion(PopupChat.mPopup[0], 0, 3, 3, 3, 0, x + w, top - 3, 0, false);
      g.drawRegion(PopupChat.mPopup[0], 0, 9, 3, 3, 0, x - 3, top + h, 0, false);
      g.drawRegion(PopupChat.mPopup[0], 0, 6, 3, 3, 0, x + w, top + h, 0, false);

      for(int i = 0; i < lines.length; ++i) {
         mFont.tahoma_7_black.drawString(g, lines[i], x + w / 2, top + 1 + i * GameCanvas.hText, 2, false);
      }

      // gameTick/2 % 4 moves the arrow 0 to 3 px, changing every two ticks. Cases 0, 1 and 2 draw
      // below the bottom edge at x, x+w and x+w/2. Cases 3, 4 and 5 draw 18 px above the top at
      // the same three x positions. Cases 7 and 8 draw level with the box's vertical middle at the
      // left and right sides.
      switch(arrowPos) {
      case 0:
         g.drawImage(imgSelect, x, y + 2 + GameCanvas.gameTick / 2 % 4, 0, false);
         break;
      case 1:
         g.drawImage(imgSelect, x + w, y + 2 + GameCanvas.gameTick / 2 % 4, 24, false);
         break;
      case 2:
         // This test reads the shared GameScreen_2.help state rather than the arguments, so the
         // centre arrow is dropped for every caller while that help is at (8,2) or (8,3) in
         // non-VN, non-Indo builds.
         if(!GameCanvas.isVNLanguage && !IndoServer.isIndoSv && GameScreen_2.help.Step == 8 && (GameScreen_2.help.Next == 3 || GameScreen_2.help.Next == 2)) {
            break;
         }

         g.drawImage(imgSelect, x + w / 2, y + 2 + GameCanvas.gameTick / 2 % 4, 17, false);
         break;
      case 3:
         g.drawRegion(imgSelect, 0, 0, 12, 16, 1, x, top - 18 + GameCanvas.gameTick / 2 % 4, 0, false);
         break;
      case 4:
         g.drawRegion(imgSelect, 0, 0, 12, 16, 1, x + w, top - 18 + GameCanvas.gameTick / 2 % 4, 24, false);
         break;
      case 5:
         g.drawRegion(imgSelect, 0, 0, 12, 16, 1, x + w / 2, top - 18 + GameCanvas.gameTick / 2 % 4, 17, false);
         break;
      case 7:
         g.drawRegion(imgSelect, 0, 0, 12, 16, 5, x + GameCanvas.gameTick / 2 % 4, y - h / 2, 10, false);
         break;
      case 8:
         g.drawRegion(imgSelect, 0, 0, 12, 16, 4, x + w + 1 + GameCanvas.gameTick / 2 % 4, y - h / 2, 6, false);
         break;
      default:
         break;
      }

   }

   /**
    * Intro phase of chapter one. The negative states script the player, and the later states show
    * hints.
    */
   public void Step0(String[][] helpTexts) {
      switch(this.Next) {
      case -5:
         break;
      case -4:
         this.tickBegin = 0;
         // Locks the keys and clears the current movement, then asks updateFindRoad for a route
         // from the player's tile (pixels divided by LoadMap.wTile) to tile (10,16). updateHelp
         // waits until that route is used up.
         this.SaveBegin();
         Player.isLockKey = true;
         GameScreen_2.player.posTransRoad = null;
         GameScreen_2.player.resetAction();
         // Setting the targets to the current position and zeroing the stop offsets removes any
         // earlier movement target before the new route is assigned.
         GameScreen_2.player.toX = GameScreen_2.player.x;
         GameScreen_2.player.toY = GameScreen_2.player.y;
         GameScreen_2.player.xStopMove = 0;
         GameScreen_2.player.yStopMove = 0;
         GameScreen_2.player.posTransRoad = GameCanvas.game.updateFindRoad(10, 16, GameScreen_2.player.x / LoadMap.wTile, GameScreen_2.player.y / LoadMap.wTile, 40);
         break;
      case -3:
         Player.isLockKey = true;
         GameScreen_2.player.posTransRoad = null;
         GameScreen_2.player.resetAction();
         // Stands the player still facing direction 2 with a "..." chat bubble while updateHelp
         // counts the pause.
         GameScreen_2.player.Direction = 2;
         GameScreen_2.player.strChatPopup = "...";
         this.tickBegin = 0;
         break;
      case -2:
         this.tickBegin = 0;
         Player.isLockKey = true;
         GameScreen_2.player.resetAction();
         GameScreen_2.player.toX = GameScreen_2.player.x;
         GameScreen_2.player.toY = GameScreen_2.player.y;
         GameScreen_2.player.xStopMove = 0;
         GameScreen_2.player.yStopMove = 0;
         // The route target is tile (24,21) plus an offset from CRes.random_Am_0(3) on each axis,
         // so it can vary between runs.
         GameScreen_2.player.posTransRoad = GameCanvas.game.updateFindRoad(CRes.random_Am_0(3) + 24, CRes.random_Am_0(3) + 21, GameScreen_2.player.x / LoadMap.wTile, GameScreen_2.player.y / LoadMap.wTile, 40);
         break;
      case -1:
         // Yes is cmdyes (index 0) and advances to Next 0. No is a new command with index 1, which
         // commandPointer treats as ending the tutorial.
         mVector menu = new mVector("MainHelp menu");
         menu.addElement(this.cmdyes);
         menu.addElement(new iCommand(T.no, 1, this));
         GameCanvas.start_Select_Dialog(T.hoihelp, menu);
         break;
      case 4:
         // Gives movement back to the player for the walk-to exercise, turning off the key lock
         // and turning on move sending.
         if(Player.isLockKey) {
            Player.isLockKey = false;
         }

         if(!Player.isSendMove) {
            Player.isSendMove = true;
         }

         if(this.Next < helpTexts[this.Step].length && helpTexts[this.Step][this.Next].length() > 0) {
            int width = GameCanvas.w - 30;
            if(width > 200) {
               width = 200;
            }

            int dialogX = GameCanvas.hw - width / 2;
            int dialogY = GameCanvas.h - GameCanvas.hCommand * 2;
            MsgDialog dialog = new MsgDialog();
            dialog.setDiaHelp(helpTexts[this.Step][this.Next], this.cmdNext, dialogX, dialogY, -1, false, width);
            GameCanvas.currentDialog = dialog;
         }

         // pick a walkable spot on screen near the player, widening the range every 10 tries
         int range = 80;
         int tries = 0;
         boolean found = false;

         // Each try offsets both axes with CRes.random_Am(40, range). tries is counted before the
         // check and reset once it exceeds 10, so the range grows by 10 after each 11 rejected
         // spots: 80, 90, 100 and so on. The loop runs until a spot is accepted.
         do {
            ++tries;
            int targetX = GameScreen_2.player.x + CRes.random_Am(40, range);
            int targetY = GameScreen_2.player.y + CRes.random_Am(40, range);
            int tile = GameCanvas.loadmap.getTile(targetX, targetY);
            // A spot must be on screen, and its tile value must be neither -1 nor 1.
            if(GameScreen_2.setIsInScreen(targetX, targetY) && tile != -1 && tile != 1) {
               this.p = new Point();
               this.p.x = targetX;
               this.p.y = targetY;
               this.p.dis = 0;
               this.p.frame = 0;
               // dis 0 makes paintHelpFrist draw this marker, and updateHelp compares the player's
               // position with it in state 5.
               this.fra = PaintInfoGameScreen.fraFocusIngame;
               found = true;
            }

            if(tries > 10) {
               range += 10;
               tries = 0;
            }
         } while(!found);
         break;
      case 5:
         // The dialog closes, but p is kept, so updateHelp can detect when the player reaches the
         // marker.
         GameCanvas.end_Dialog_Help();
         break;
      default:
         // Every other state, including 0 to 3, shows its text centred above the command bar.
         GameCanvas.end_Dialog_Help();
         this.dialogCenter(helpTexts);
      }

   }

   public void Step1(String[][] helpTexts) {
      switch(this.Next) {
      // States 2 and 5 only close the dialog, leaving the player free to act without a hint.
      case 2:
         GameCanvas.end_Dialog_Help();
         return;
      case 3:
      case 4:
      case 6:
      case 7:
      case 8:
      default:
         // Everything not listed separately, including 0, 1 and any state past 9, gets a centred
         // dialog. The layout is the same as dialogCenter's: width w-30 capped at 200.
         if(this.Next < helpTexts[this.Step].length && helpTexts[this.Step][this.Next].length() > 0) {
            int width = GameCanvas.w - 30;
            if(width > 200) {
               width = 200;
            }

            int dialogX = GameCanvas.hw - width / 2;
            int dialogY = GameCanvas.h - GameCanvas.hCommand * 2;
            MsgDialog dialog = new MsgDialog();
            dialog.setDiaHelp(helpTexts[this.Step][this.Next], this.cmdNext, dialogX, dialogY, -1, false, width);
            GameCanvas.currentDialog = dialog;
            return;
         }
         break;
      case 5:
         GameCanvas.end_Dialog_Help();
         return;
      case 9:
         GameCanvas.end_Dialog_Help();
         // Popup 3 px from the left edge with its bottom 14 px above the command bar. Arrow mode 2
         // is centred below it, pointing down at the bar. itemMenuHelp reports item 0 for this
         // state.
         if(this.Next < helpTexts[this.Step].length && helpTexts[this.Step][this.Next].length() > 0) {
            this.p = new Point();
            this.p.x = 3;
            this.p.y = GameCanvas.h - GameCanvas.hCommand - 14;
            this.p.w = 80;
            this.strpopup = mFont.tahoma_7_black.splitFontArray(helpTexts[this.Step][this.Next], this.p.w);
            this.p.h = this.strpopup.length * GameCanvas.hText;
            this.p.fRe = 2;
            this.p.dis = 1;
            this.p.frame = 1;
            return;
         }
      }

   }

   private void Step2(String[][] helpTexts) {
      MsgDialog dialog;
      switch(this.Next) {
      case 0:
         GameCanvas.end_Dialog_Help();
         // Row 0 of the left tab column.
         this.leftTab(0, helpTexts);
         return;
      case 1:
         GameCanvas.end_Dialog_Help();
         if(this.Next < helpTexts[this.Step].length && helpTexts[this.Step][this.Next].length() > 0) {
            dialog = new MsgDialog();
            // Dialog over the first item column with arrow mode 5, 22 px below the tab's second
            // item row.
            dialog.setDiaHelp(helpTexts[this.Step][this.Next], this.cmdNext, MainTabNew.gI().xTab + MainTabNew.wOneItem + MainTabNew.wOne5 * 3, MainTabNew.gI().yTab + GameCanvas.h / 5 + MainTabNew.wOneItem * 2 + 22, 5, false, 90);
            GameCanvas.currentDialog = dialog;
            return;
         }
         break;
      case 2:
      case 3:
      case 7:
      case 8:
         GameCanvas.end_Dialog_Help();
         if(this.Next < helpTexts[this.Step].length && helpTexts[this.Step][this.Next].length() > 0) {
            dialog = new MsgDialog();
            dialog.setDiaHelp(helpTexts[this.Step][this.Next], this.cmdNext, MainTabNew.gI().xTab + MainTabNew.wOneItem + MainTabNew.wOne5 * 4, MainTabNew.gI().yTab + GameCanvas.h / 5 + MainTabNew.wOneItem * 2 + 22, 3, false, 90);
            GameCanvas.currentDialog = dialog;
            return;
         }
         break;
      case 4:
         GameCanvas.end_Dialog_Help();
         if(this.Next < helpTexts[this.Step].length && helpTexts[this.Step][this.Next].length() > 0) {
            this.p = new Point();
            this.p.x = GameCanvas.hw - 40;
            this.p.y = GameCanvas.h - GameCanvas.hCommand - 14;
            this.p.w = 80;
            this.strpopup = mFont.tahoma_7_black.splitFontArray(helpTexts[this.Step][this.Next], this.p.w);
            this.p.h = this.strpopup.length * GameCanvas.hText;
            this.p.fRe = 2;
            this.p.dis = 1;
            this.p.frame = 1;
         }

         // The popup's x is hw-40 and its width 80, so it is centred on the screen above the
         // command bar. idTabHelp 0 allows tab 0 items to redraw it.
         this.idTabHelp = 0;
         return;
      case 5:
      case 6:
         GameCanvas.end_Dialog_Help();
         if(this.Next < helpTexts[this.Step].length && helpTexts[this.Step][this.Next].length() > 0) {
            dialog = new MsgDialog();
            // hw-45 centres the 90-wide dialog on the screen, below the tab's second item row,
            // with arrow mode 6.
            dialog.setDiaHelp(helpTexts[this.Step][this.Next], this.cmdNext, GameCanvas.hw - 45, MainTabNew.gI().yTab + GameCanvas.h / 5 + MainTabNew.wOneItem * 2 + 22, 6, false, 90);
            GameCanvas.currentDialog = dialog;
            return;
         }
         break;
      case 9:
         GameCanvas.end_Dialog_Help();
         if(this.Next < helpTexts[this.Step].length && helpTexts[this.Step][this.Next].length() > 0) {
            this.p = new Point();
            this.p.x = GameCanvas.hw - 40;
            this.p.y = GameCanvas.h - GameCanvas.hCommand - 14;
            this.p.w = 80;
            this.strpopup = mFont.tahoma_7_black.splitFontArray(helpTexts[this.Step][this.Next], this.p.w);
            this.p.h = this.strpopup.length * GameCanvas.hText;
            this.p.fRe = 2;
            this.p.dis = 1;
            this.p.frame = 1;
         }

         this.idTabHelp = 0;
         return;
      case 10:
         // Builds nothing new, so the popup from state 9 stays in p.
         this.idTabHelp = 0;
         return;
      case 11:
      case 12:
         GameCanvas.end_Dialog_Help();
         if(this.Next < helpTexts[this.Step].length && helpTexts[this.Step][this.Next].length() > 0) {
            dialog = new MsgDialog();
            // Placed over the second item column. Non-VN, non-Indo builds never reach (2,11),
            // because setNext jumps it to (4,9).
            dialog.setDiaHelp(helpTexts[this.Step][this.Next], this.cmdNext, MainTabNew.gI().xTab + MainTabNew.wOneItem * 2 + MainTabNew.wOne5 * 4, MainTabNew.gI().yTab + GameCanvas.h / 5 + MainTabNew.wOneItem * 2 + 22, 3, false, 90);
            GameCanvas.currentDialog = dialog;
            return;
         }
         break;
      case 13:
         // The end of the chapter is shown immediately through a nested setNext for step 3, Next
         // 0.
         this.NextStep();
         this.setNext();
      }

   }

   public void Step3(String[][] helpTexts) {
      MsgDialog dialog;
      switch(this.Next) {
      case 0:
      case 1:
      case 2:
      case 3:
         GameCanvas.end_Dialog_Help();
         if(this.Next < helpTexts[this.Step].length && helpTexts[this.Step][this.Next].length() > 0) {
            dialog = new MsgDialog();
            // The 40 px shift centres the 90-wide box over item column 3 only approximately; the
            // arrow is in mode 5.
            dialog.setDiaHelp(helpTexts[this.Step][this.Next], this.cmdNext, MainTabNew.gI().xTab + MainTabNew.wOneItem * 3 - 40 + MainTabNew.wOne5 * 4, MainTabNew.gI().yTab + GameCanvas.h / 5 + MainTabNew.wOneItem * 2 + 22, 5, false, 90);
            GameCanvas.currentDialog = dialog;
            return;
         }
         break;
      case 4:
         GameCanvas.end_Dialog_Help();
         if(this.Next < helpTexts[this.Step].length && helpTexts[this.Step][this.Next].length() > 0) {
            this.p = new Point();
            this.p.x = GameCanvas.hw - 40;
            this.p.y = GameCanvas.h - GameCanvas.hCommand - 14;
            this.p.w = 80;
            this.strpopup = mFont.tahoma_7_black.splitFontArray(helpTexts[this.Step][this.Next], this.p.w);
            this.p.h = this.strpopup.length * GameCanvas.hText;
            this.p.fRe = 2;
            this.p.dis = 1;
            this.p.frame = 1;
         }

         this.idTabHelp = 0;
         return;
      case 5:
      case 6:
         // Unlike most states, this one does not close the existing dialog first; assigning
         // currentDialog replaces it.
         if(this.Next < helpTexts[this.Step].length && helpTexts[this.Step][this.Next].length() > 0) {
            dialog = new MsgDialog();
            dialog.setDiaHelp(helpTexts[this.Step][this.Next], this.cmdNext, GameCanvas.hw - 45, MainTabNew.gI().yTab + GameCanvas.h / 5 + MainTabNew.wOneItem * 2 + 22, 6, false, 90);
            GameCanvas.currentDialog = dialog;
            return;
         }
         break;
      case 7:
         GameCanvas.end_Dialog_Help();
         // Row 1 of the left tab column.
         this.leftTab(1, helpTexts);
         return;
      case 8:
         GameCanvas.end_Dialog_Help();
         if(this.Next < helpTexts[this.Step].length && helpTexts[this.Step][this.Next].length() > 0) {
            this.p = new Point();
            this.p.x = MainTabNew.gI().xTab + MainTabNew.wOne5 + MainTabNew.wOne5 / 2;
            this.p.w = 80;
            this.strpopup = mFont.tahoma_7_black.splitFontArray(helpTexts[this.Step][this.Next], this.p.w);
            this.p.h = this.strpopup.length * GameCanvas.hText;
            // The bottom edge is set to top plus p.h, so the popup's top sits 16 px below the
            // second item row. fRe 3 puts the arrow above it. idTabHelp -1 lets any tab's item
            // painting redraw it.
            this.p.y = MainTabNew.gI().yTab + GameCanvas.h / 5 + MainTabNew.wOneItem * 2 + 16 + this.p.h;
            this.p.fRe = 3;
            this.p.dis = 1;
            this.p.frame = 1;
         }

         this.idTabHelp = -1;
         return;
      }

   }

   public void Step4(String[][] helpTexts) {
      MsgDialog dialog;
      switch(this.Next) {
      case 0:
      case 4:
      case 5:
      case 6:
      case 7:
      case 8:
         // None of these states closes the previous dialog first; the new one replaces it through
         // currentDialog.
         if(this.Next < helpTexts[this.Step].length && helpTexts[this.Step][this.Next].length() > 0) {
            dialog = new MsgDialog();
            dialog.setDiaHelp(helpTexts[this.Step][this.Next], this.cmdNext, GameCanvas.hw - 45, MainTabNew.gI().yTab + GameCanvas.h / 5 + MainTabNew.wOneItem * 2 + 22, 6, false, 90);
            GameCanvas.currentDialog = dialog;
            return;
         }
         break;
      case 1:
         if(this.Next < helpTexts[this.Step].length && helpTexts[this.Step][this.Next].length() > 0) {
            dialog = new MsgDialog();
            // States 1 and 2 share an anchor near the character panel, offset by
            // TabMySeftNew.delta, 16 px to one side or the other. Modes 7 and 8 draw the arrow on
            // the popup's left or right side.
            dialog.setDiaHelp(helpTexts[this.Step][this.Next], this.cmdNext, MainTabNew.gI().xTab + MainTabNew.wOneItem + MainTabNew.wOne5 * 3 + MainTabNew.wblack / 5 * 2 + TabMySeftNew.delta + 16, MainTabNew.gI().yTab + GameCanvas.h / 5 + MainTabNew.wOneItem * 2 + MainTabNew.hblack / 12 * 8 / 2, 7, false, 90);
            GameCanvas.currentDialog = dialog;
            return;
         }
         break;
      case 2:
         if(this.Next < helpTexts[this.Step].length && helpTexts[this.Step][this.Next].length() > 0) {
            dialog = new MsgDialog();
            dialog.setDiaHelp(helpTexts[this.Step][this.Next], this.cmdNext, MainTabNew.gI().xTab + MainTabNew.wOneItem + MainTabNew.wOne5 * 3 + MainTabNew.wblack / 5 * 2 + TabMySeftNew.delta - 16, MainTabNew.gI().yTab + GameCanvas.h / 5 + MainTabNew.wOneItem * 2 + MainTabNew.hblack / 12 * 8 / 2, 8, false, 90);
            GameCanvas.currentDialog = dialog;
            return;
         }
         break;
      case 3:
         if(this.Next < helpTexts[this.Step].length && helpTexts[this.Step][this.Next].length() > 0) {
            dialog = new MsgDialog();
            // Centred on the tab's panel width (wblack/2), near the bottom of the panel, with
            // arrow mode 2.
            dialog.setDiaHelp(helpTexts[this.Step][this.Next], this.cmdNext, MainTabNew.gI().xTab + MainTabNew.wblack / 2, MainTabNew.gI().yTab + GameCanvas.h / 5 + MainTabNew.wOneItem + MainTabNew.hblack - MainTabNew.wOneItem * 2 - MainTabNew.wOne5 - 20, 2, false, 90);
            GameCanvas.currentDialog = dialog;
            return;
         }
         break;
      case 9:
         GameCanvas.end_Dialog_Help();
         if(this.Next < helpTexts[this.Step].length && helpTexts[this.Step][this.Next].length() > 0) {
            this.p = new Point();
            // Right-hand mirror of the left popup: w-83 for an 80 px box leaves the same 3 px
            // margin as x = 3 does on the left.
            this.p.x = GameCanvas.w - 83;
            this.p.y = GameCanvas.h - GameCanvas.hCommand - 14;
            this.p.w = 80;
            this.strpopup = mFont.tahoma_7_black.splitFontArray(helpTexts[this.Step][this.Next], this.p.w);
            this.p.h = this.strpopup.length * GameCanvas.hText;
            this.p.fRe = 2;
            this.p.dis = 1;
            this.p.frame = 1;
         }

         this.idTabHelp = -1;
         return;
      }

   }

   public void Step5(String[][] helpTexts) {
      MsgDialog dialog;
      switch(this.Next) {
      case 0:
         // Outside VN/Indo this state shows nothing and leaves tickBegin as it was. Otherwise the
         // player bubble shows T.timduongtoilang, and the reset counter lets updateHelp advance
         // after 20 ticks.
         if(!GameCanvas.isVNLanguage && !IndoServer.isIndoSv) {
            return;
         }

         GameCanvas.end_Dialog_Help();
         this.p = null;
         GameScreen_2.player.strChatPopup = T.timduongtoilang;
         this.tickBegin = 0;
         return;
      case 1:
         GameCanvas.end_Dialog_Help();
         if(this.Next < helpTexts[this.Step].length && helpTexts[this.Step][this.Next].length() > 0) {
            dialog = new MsgDialog();
            // Placed 96 px from the right edge, above the bottom minimap area: h minus 23, minus
            // the minimap height, minus 16.
            dialog.setDiaHelp(helpTexts[this.Step][this.Next], this.cmdNext, GameCanvas.w - 96, GameCanvas.h - 23 - GameCanvas.minimap.maxY * MiniMap.wMini - 16, 2, false, 90);
            GameCanvas.currentDialog = dialog;
            return;
         }
         break;
      case 2:
         GameCanvas.end_Dialog_Help();
         if(this.Next < helpTexts[this.Step].length && helpTexts[this.Step][this.Next].length() > 0) {
            dialog = new MsgDialog();
            // Same place as state 1 but with no arrow (-1). The minimap point is set even if the
            // text is missing.
            dialog.setDiaHelp(helpTexts[this.Step][this.Next], this.cmdNext, GameCanvas.w - 96, GameCanvas.h - 23 - GameCanvas.minimap.maxY * MiniMap.wMini - 16, -1, false, 90);
            GameCanvas.currentDialog = dialog;
         }

         GameCanvas.minimap.setPoint(51, 2, GameCanvas.loadmap.idMap);
         return;
      case 3:
         GameCanvas.end_Dialog_Help();
         if(this.Next < helpTexts[this.Step].length && helpTexts[this.Step][this.Next].length() > 0) {
            dialog = new MsgDialog();
            dialog.setDiaHelp(helpTexts[this.Step][this.Next], this.cmdNext, 3, 60, 5, false, 90);
            GameCanvas.currentDialog = dialog;
            return;
         }
         break;
      case 4:
         GameCanvas.end_Dialog_Help();
         if(this.Next < helpTexts[this.Step].length && helpTexts[this.Step][this.Next].length() > 0) {
            dialog = new MsgDialog();
            dialog.setDiaHelp(helpTexts[this.Step][this.Next], this.cmdNext, GameCanvas.w - 93, 45, 5, false, 90);
            GameCanvas.currentDialog = dialog;
            return;
         }
         break;
      case 5:
         GameCanvas.end_Dialog_Help();
         if(this.Next < helpTexts[this.Step].length && helpTexts[this.Step][this.Next].length() > 0) {
            dialog = new MsgDialog();
            dialog.setDiaHelp(helpTexts[this.Step][this.Next], this.cmdNext, GameCanvas.w - 93, GameCanvas.h - GameCanvas.hCommand, 2, false, 90);
            GameCanvas.currentDialog = dialog;
            return;
         }
         break;
      case 6:
         GameCanvas.end_Dialog_Help();
         if(this.Next < helpTexts[this.Step].length && helpTexts[this.Step][this.Next].length() > 0) {
            dialog = new MsgDialog();
            dialog.setDiaHelp(helpTexts[this.Step][this.Next], this.cmdNext, GameCanvas.hw - 45, GameCanvas.h - GameCanvas.hCommand - 39, 2, false, 90);
            GameCanvas.currentDialog = dialog;
            return;
         }
         break;
      case 7:
         GameCanvas.end_Dialog_Help();
         this.dialogCenter(helpTexts);
         return;
      case 8:
         // In non-VN, non-Indo builds the chat-bubble setup runs only the first time, guarded by
         // isStepp5. Later entries return without closing any dialog.
         if(!GameCanvas.isVNLanguage && !IndoServer.isIndoSv) {
            if(!this.isStepp5) {
               GameCanvas.end_Dialog_Help();
               this.p = null;
               GameScreen_2.player.strChatPopup = T.timduongtoilang;
               this.tickBegin = 0;
               GameCanvas.end_Dialog_Help();
               this.isStepp5 = true;
            }

            return;
         }

         GameCanvas.end_Dialog_Help();
         return;
      default:
      }

   }

   public void Step6(String[][] helpTexts) {
      switch(this.Next) {
      case 0:
      case 1:
         // Shown without closing an earlier dialog first; the new one replaces it.
         this.dialogCenter(helpTexts);
         return;
      case 2:
         GameCanvas.end_Dialog_Help();
         // Popup at the bottom-left corner, using the same layout as Step1's state 9.
         this.PopupLeft(helpTexts);
      default:
      }
   }

   public void Step7(String[][] helpTexts) {
      // Row height used to clear the skill list: 24 px on touch and 20 px otherwise, times the
      // number of entries in T.mKyNang. For example, 5 entries on touch move the dialog 120 px
      // down.
      int rowHeight = 24;
      MsgDialog dialog;
      switch(this.Next) {
      case 0:
         GameCanvas.end_Dialog_Help();
         this.leftTab(2, helpTexts);
         return;
      case 1:
      case 2:
      case 3:
         GameCanvas.end_Dialog_Help();
         if(this.Next < helpTexts[this.Step].length && helpTexts[this.Step][this.Next].length() > 0) {
            dialog = new MsgDialog();
            if(!GameCanvas.isTouch) {
               rowHeight = 20;
            }

            dialog.setDiaHelp(helpTexts[this.Step][this.Next], this.cmdNext, MainTabNew.gI().xTab + MainTabNew.wblack / 2, rowHeight * T.mKyNang.length + MainTabNew.gI().yTab + GameCanvas.h / 5 + MainTabNew.wOneItem + 20, 5, false, 90);
            GameCanvas.currentDialog = dialog;
            return;
         }
         break;
      case 4:
         GameCanvas.end_Dialog_Help();
         if(this.Next < helpTexts[this.Step].length && helpTexts[this.Step][this.Next].length() > 0) {
            dialog = new MsgDialog();
            if(!GameCanvas.isTouch) {
               rowHeight = 20;
            }

            dialog.setDiaHelp(helpTexts[this.Step][this.Next], this.cmdNext, MainTabNew.gI().xTab + MainTabNew.wblack / 2, rowHeight * T.mKyNang.length + MainTabNew.gI().yTab + GameCanvas.h / 5 + MainTabNew.wOneItem, 2, false, 90);
            GameCanvas.currentDialog = dialog;
            return;
         }
         break;
      case 5:
      case 7:
      case 8:
         GameCanvas.end_Dialog_Help();
         if(this.Next < helpTexts[this.Step].length && helpTexts[this.Step][this.Next].length() > 0) {
            dialog = new MsgDialog();
            dialog.setDiaHelp(helpTexts[this.Step][this.Next], this.cmdNext, GameCanvas.hw - 45, MainTabNew.gI().yTab + GameCanvas.h / 5 + MainTabNew.wOneItem * 2 + 22, 6, false, 90);
            GameCanvas.currentDialog = dialog;
            return;
         }
         break;
      case 6:
         GameCanvas.end_Dialog_Help();
         if(this.Next < helpTexts[this.Step].length && helpTexts[this.Step][this.Next].length() > 0) {
            int popupX = MainTabNew.gI().xTab + MainTabNew.wblack / 4 + 30;
            // Touch screens add 4 more pixels. y is used directly as the popup's bottom edge,
            // unlike the states that add p.h. idTabHelp 2 ties the redraw to tab 2.
            int popupY = MainTabNew.gI().yTab + GameCanvas.hText + GameCanvas.h / 5 + 4 + (!GameCanvas.isTouch?0:4);
            this.p = new Point();
            this.p.x = popupX;
            this.p.w = 80;
            this.strpopup = mFont.tahoma_7_black.splitFontArray(helpTexts[this.Step][this.Next], this.p.w);
            this.p.h = this.strpopup.length * GameCanvas.hText;
            this.p.y = popupY;
            this.p.fRe = 2;
            this.p.dis = 1;
            this.p.frame = 1;
         }

         this.idTabHelp = 2;
         return;
      case 9:
         GameCanvas.end_Dialog_Help();
         if(this.Next < helpTexts[this.Step].length && helpTexts[this.Step][this.Next].length() > 0) {
            this.p = new Point();
            this.p.x = MainTabNew.gI().xTab + MainTabNew.wOne5 + MainTabNew.wOne5 / 2;
            this.p.w = 80;
            this.strpopup = mFont.tahoma_7_black.splitFontArray(helpTexts[this.Step][this.Next], this.p.w);
            this.p.h = this.strpopup.length * GameCanvas.hText;
            // Bottom edge set to top plus p.h, so the top sits 16 px below the fourth item row,
            // and the arrow is in mode 3.
            this.p.y = MainTabNew.gI().yTab + GameCanvas.h / 5 + MainTabNew.wOneItem + MainTabNew.wOneItem * 3 + 16 + this.p.h;
            this.p.fRe = 3;
            this.p.dis = 1;
            this.p.frame = 1;
         }

         this.idTabHelp = -1;
         return;
      }

   }

   private void Step8(String[][] helpTexts) {
      MsgDialog dialog;
      switch(this.Next) {
      case 0:
         // Non-VN, non-Indo builds point at row 3 and also switch GameCanvas.AllInfo to tab 3.
         // VN/Indo builds instead show a centred dialog.
         if(!GameCanvas.isVNLanguage && !IndoServer.isIndoSv) {
            GameCanvas.end_Dialog_Help();
            this.leftTab(3, helpTexts);
            GameCanvas.AllInfo.selectTab = 3;
            return;
         }

         GameCanvas.end_Dialog_Help();
         if(this.Next < helpTexts[this.Step].length && helpTexts[this.Step][this.Next].length() > 0) {
            dialog = new MsgDialog();
            dialog.setDiaHelp(helpTexts[this.Step][this.Next], this.cmdNext, GameCanvas.hw - 45, MainTabNew.gI().yTab + GameCanvas.h / 5 + MainTabNew.wOneItem * 2 + 22, 6, false, 90);
            GameCanvas.currentDialog = dialog;
            return;
         }
         break;
      case 1:
         if(!GameCanvas.isVNLanguage && !IndoServer.isIndoSv) {
            GameCanvas.end_Dialog_Help();
            // Same as state 0, but for row 4 and tab 4.
            this.leftTab(4, helpTexts);
            GameCanvas.AllInfo.selectTab = 4;
            return;
         }

         GameCanvas.end_Dialog_Help();
         if(this.Next < helpTexts[this.Step].length && helpTexts[this.Step][this.Next].length() > 0) {
            dialog = new MsgDialog();
            dialog.setDiaHelp(helpTexts[this.Step][this.Next], this.cmdNext, MainTabNew.gI().xTab + MainTabNew.wOne5 + MainTabNew.wblack / 2 + MainTabNew.wblack / 8, MainTabNew.gI().yTab + GameCanvas.h / 5 + MainTabNew.wOneItem + MainTabNew.hblack / 2, 7, false, 90);
            GameCanvas.currentDialog = dialog;
            return;
         }
         break;
      case 2:
         // Both branches use the same position and differ only in the arrow. Mode 2 here is the
         // one paintPopup suppresses while help is at (8,2) or (8,3) in these builds.
         if(!GameCanvas.isVNLanguage && !IndoServer.isIndoSv) {
            GameCanvas.end_Dialog_Help();
            if(this.Next < helpTexts[this.Step].length && helpTexts[this.Step][this.Next].length() > 0) {
               dialog = new MsgDialog();
               dialog.setDiaHelp(helpTexts[this.Step][this.Next], this.cmdNext, MainTabNew.gI().xTab + MainTabNew.wOne5 + MainTabNew.wblack / 2 + MainTabNew.wblack / 8, MainTabNew.gI().yTab + GameCanvas.h / 5 + MainTabNew.wOneItem + MainTabNew.hblack / 2, 2, false, 90);
               GameCanvas.currentDialog = dialog;
               return;
            }
         } else {
            GameCanvas.end_Dialog_Help();
            if(this.Next < helpTexts[this.Step].length && helpTexts[this.Step][this.Next].length() > 0) {
               dialog = new MsgDialog();
               dialog.setDiaHelp(helpTexts[this.Step][this.Next], this.cmdNext, MainTabNew.gI().xTab + MainTabNew.wOne5 + MainTabNew.wblack / 2 + MainTabNew.wblack / 8, MainTabNew.gI().yTab + GameCanvas.h / 5 + MainTabNew.wOneItem + MainTabNew.hblack / 2, 7, false, 90);
               GameCanvas.currentDialog = dialog;
               return;
            }
         }
         break;
      case 3:
         if(!GameCanvas.isVNLanguage && !IndoServer.isIndoSv) {
            GameCanvas.end_Dialog_Help();
            if(this.Next < helpTexts[this.Step].length && helpTexts[this.Step][this.Next].length() > 0) {
               dialog = new MsgDialog();
               dialog.setDiaHelp(helpTexts[this.Step][this.Next], this.cmdNext, MainTabNew.gI().xTab + MainTabNew.wOne5 + MainTabNew.wblack / 4 * 3, MainTabNew.gI().yTab + GameCanvas.h / 5 + MainTabNew.wOneItem + MainTabNew.hblack / 2, 2, false, 90);
               GameCanvas.currentDialog = dialog;
               return;
            }
         } else {
            GameCanvas.end_Dialog_Help();
            if(this.Next < helpTexts[this.Step].length && helpTexts[this.Step][this.Next].length() > 0) {
               dialog = new MsgDialog();
               dialog.setDiaHelp(helpTexts[this.Step][this.Next], this.cmdNext, MainTabNew.gI().xTab + MainTabNew.wOne5 + MainTabNew.wblack / 4 * 3, MainTabNew.gI().yTab + GameCanvas.h / 5 + MainTabNew.wOneItem + MainTabNew.hblack / 2, 8, false, 90);
               GameCanvas.currentDialog = dialog;
               return;
            }
         }
         break;
      case 4:
         // Non-VN, non-Indo builds finish the tutorial here and save -1/0, so later states of this
         // step are reached only in VN/Indo builds.
         if(!GameCanvas.isVNLanguage && !IndoServer.isIndoSv) {
            GameCanvas.end_Dialog_Help();
            this.Step = -1;
            this.Next = 0;
            this.SaveStep();
            return;
         } else {
            GameCanvas.end_Dialog_Help();
            if(this.Next < helpTexts[this.Step].length && helpTexts[this.Step][this.Next].length() > 0) {
               dialog = new MsgDialog();
               dialog.setDiaHelp(helpTexts[this.Step][this.Next], this.cmdNext, GameCanvas.hw - 45, MainTabNew.gI().yTab + GameCanvas.h / 5 + MainTabNew.wOneItem * 2 + 22, 6, false, 90);
               GameCanvas.currentDialog = dialog;
               return;
            }
         }
         break;
      case 5:
      case 6:
      case 8:
      case 9:
         GameCanvas.end_Dialog_Help();
         if(this.Next < helpTexts[this.Step].length && helpTexts[this.Step][this.Next].length() > 0) {
            dialog = new MsgDialog();
            dialog.setDiaHelp(helpTexts[this.Step][this.Next], this.cmdNext, GameCanvas.hw - 45, MainTabNew.gI().yTab + GameCanvas.h / 5 + MainTabNew.wOneItem * 2 + 22, 6, false, 90);
            GameCanvas.currentDialog = dialog;
            return;
         }
         break;
      case 7:
         GameCanvas.end_Dialog_Help();
         if(this.Next < helpTexts[this.Step].length && helpTexts[this.Step][this.Next].length() > 0) {
            this.p = new Point();
            this.p.x = MainTabNew.gI().xTab + MainTabNew.wOne5 + MainTabNew.wOne5 / 2 + MainTabNew.wblack / 8 * 3;
            this.p.w = 80;
            this.strpopup = mFont.tahoma_7_black.splitFontArray(helpTexts[this.Step][this.Next], this.p.w);
            this.p.h = this.strpopup.length * GameCanvas.hText;
            this.p.y = MainTabNew.gI().yTab + GameCanvas.h / 5 + MainTabNew.wOneItem;
            // fRe -1 draws no arrow. The popup's bottom edge is placed at the first item row, and
            // idTabHelp 3 limits the redraw to tab 3.
            this.p.fRe = -1;
            this.p.dis = 1;
            this.p.frame = 1;
         }

         this.idTabHelp = 3;
         return;
      case 10:
         GameCanvas.end_Dialog_Help();
      }

   }

   public void Step9(String[][] helpTexts) {
      MsgDialog dialog;
      switch(this.Next) {
      case 0:
         GameCanvas.end_Dialog_Help();
         this.dialogCenter(helpTexts);
         return;
      case 1:
         GameCanvas.end_Dialog_Help();
         if(this.Next < helpTexts[this.Step].length && helpTexts[this.Step][this.Next].length() > 0) {
            this.p = new Point();
            this.p.x = MainTabNew.gI().xTab + MainTabNew.wOne5 + MainTabNew.wOne5 / 2;
            this.p.w = 80;
            this.strpopup = mFont.tahoma_7_black.splitFontArray(helpTexts[this.Step][this.Next], this.p.w);
            this.p.h = this.strpopup.length * GameCanvas.hText;
            // Bottom edge set to top plus p.h, so the top sits 16 px below the fifth item row.
            this.p.y = MainTabNew.gI().yTab + GameCanvas.h / 5 + MainTabNew.wOneItem * 5 + 16 + this.p.h;
            this.p.fRe = 3;
            this.p.dis = 1;
            this.p.frame = 1;
         }

         this.idTabHelp = -1;
         return;
      case 2:
      case 5:
      case 6:
         GameCanvas.end_Dialog_Help();
         if(this.Next < helpTexts[this.Step].length && helpTexts[this.Step][this.Next].length() > 0) {
            dialog = new MsgDialog();
            dialog.setDiaHelp(helpTexts[this.Step][this.Next], this.cmdNext, GameCanvas.hw - 45, MainTabNew.gI().yTab + GameCanvas.h / 5 + MainTabNew.wOneItem * 2 + 22, 6, false, 90);
            GameCanvas.currentDialog = dialog;
            return;
         }
         break;
      case 3:
         GameCanvas.end_Dialog_Help();
         if(this.Next < helpTexts[this.Step].length && helpTexts[this.Step][this.Next].length() > 0) {
            dialog = new MsgDialog();
            // States 3 and 4 point at a quarter and three quarters of the panel width, shifted by
            // 45 to centre the 90-wide dialog.
            dialog.setDiaHelp(helpTexts[this.Step][this.Next], this.cmdNext, MainTabNew.gI().xTab + MainTabNew.wOneItem + MainTabNew.wblack / 4 - 45, MainTabNew.gI().yTab + MainTabNew.wOneItem + GameCanvas.h / 5 + 22, 5, false, 90);
            GameCanvas.currentDialog = dialog;
            return;
         }
         break;
      case 4:
         GameCanvas.end_Dialog_Help();
         if(this.Next < helpTexts[this.Step].length && helpTexts[this.Step][this.Next].length() > 0) {
            dialog = new MsgDialog();
            dialog.setDiaHelp(helpTexts[this.Step][this.Next], this.cmdNext, MainTabNew.gI().xTab + MainTabNew.wOneItem + MainTabNew.wblack / 4 * 3 - 45, MainTabNew.gI().yTab + MainTabNew.wOneItem + GameCanvas.h / 5 + 22, 5, false, 90);
            GameCanvas.currentDialog = dialog;
            return;
         }
         break;
      case 7:
         GameCanvas.end_Dialog_Help();
         // Final state: the tutorial turns off and -1/0 is saved.
         this.Step = -1;
         this.Next = 0;
         this.SaveStep();
      }

   }

   /**
    * Sets up a bottom-left popup 3 px from the edge with its bottom 14 px above the command bar.
    * It leaves the current dialog alone, so callers close it first when needed.
    */
   public void PopupLeft(String[][] helpTexts) {
      if(this.Next < helpTexts[this.Step].length && helpTexts[this.Step][this.Next].length() > 0) {
         this.p = new Point();
         this.p.x = 3;
         this.p.y = GameCanvas.h - GameCanvas.hCommand - 14;
         this.p.w = 80;
         this.strpopup = mFont.tahoma_7_black.splitFontArray(helpTexts[this.Step][this.Next], this.p.w);
         this.p.h = this.strpopup.length * GameCanvas.hText;
         this.p.fRe = 2;
         this.p.dis = 1;
         this.p.frame = 1;
      }
   }

   /**
    * Width is w-30 capped at 200. For example, w = 176 gives 146 and x = 88 - 73 = 15, and w = 320
    * gives 200 and x = 60. The dialog sits two command heights above the bottom, and an earlier
    * dialog is replaced rather than closed.
    */
   public void dialogCenter(String[][] helpTexts) {
      if(this.Next < helpTexts[this.Step].length && helpTexts[this.Step][this.Next].length() > 0) {
         int width = GameCanvas.w - 30;
         if(width > 200) {
            width = 200;
         }

         int dialogX = GameCanvas.hw - width / 2;
         int dialogY = GameCanvas.h - GameCanvas.hCommand * 2;
         MsgDialog dialog = new MsgDialog();
         dialog.setDiaHelp(helpTexts[this.Step][this.Next], this.cmdNext, dialogX, dialogY, -1, false, width);
         GameCanvas.currentDialog = dialog;
      }

   }

   /**
    * Points at a row of the left tab column. Each row adds one wOneItem to y, so row 2 sits
    * 2*wOneItem below row 0. It closes any dialog itself before showing the new one.
    */
   public void leftTab(int row, String[][] helpTexts) {
      GameCanvas.end_Dialog_Help();
      if(this.Next < helpTexts[this.Step].length && helpTexts[this.Step][this.Next].length() > 0) {
         MsgDialog dialog = new MsgDialog();
         dialog.setDiaHelp(helpTexts[this.Step][this.Next], this.cmdNext, MainTabNew.gI().xTab + MainTabNew.wOne5 + MainTabNew.wOne5 / 2, MainTabNew.gI().yTab + GameCanvas.h / 5 + MainTabNew.wOneItem + 16 + row * MainTabNew.wOneItem, 3, false, 90);
         GameCanvas.currentDialog = dialog;
      }

   }
}
