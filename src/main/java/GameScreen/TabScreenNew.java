/*
 * Shows the MainTabNew page at selectTab out of the VecTabScreen vector, with a vertical tab strip
 * drawn beside it. The static MainTabNew.Focus decides where input goes. At 0, keys move between
 * tabs here; at any other value, keys go to the current tab. The vector must hold a MainTabNew at
 * selectTab before Show, paint or update run, because getCurrentTab indexes it with no check. Tab
 * changes clear the TabRebuildItem replacement items when resetItemReplace is set, and they
 * advance the GameScreen_2.help tutorial at some steps.
 */
package GameScreen;

import CLib.mGraphics;
import CLib.mSound;
import CLib.mSystem;
import CLib.mVector;

import BraviVik.MainTabNew;
import BraviVik.TabRebuildItem;
import BraviVik.iCommand;

import Main.GameCanvas;

import Model.T;

public class TabScreenNew extends MainScreen {

	public int selectTab = 0;
	public static final int CMD_TAB_CLOSE = 0;
	public static final int CMD_BACK_TAB=1;
	/**
	 * cmdBack is static and rebuilt by every constructor call, so it always reports to the most
	 * recently built instance.
	 */
	public static iCommand cmdBack, cmdTab;
	public static int timeRepaint;
	public static int xback,yback;
	public mVector VecTabScreen = new mVector("TabScreenNew VecTabScreen");

	public TabScreenNew() {
		cmdBack = new iCommand(T.close, CMD_TAB_CLOSE, this);
		xback = GameCanvas.w - 20;
		yback = 17;
		if (GameCanvas.isTouch) {
			// The close button is only positioned on touch; key devices show it as a text soft
			// command instead.
			cmdBack.setPos(xback, yback, PaintInfoGameScreen.fraCloseMenu, "");
		}
	}
	
	public void setCaptionCmd(){
		if (!GameCanvas.isTouch) {
			cmdBack.caption = T.close;
		}

	}

	@Override
	public void Show() {

		mSystem.outloi("goi ham co truyen lastScreen");
	}

	@Override
	public void Show(MainScreen lastScreen) {
		// timeRepaint restarts at 10 here and whenever a menu or dialog covers the screen; update
		// lowers it by one per frame otherwise.
		timeRepaint=10;
		if (GameScreen_2.help.setStep_Next(6, 2)) {
			selectTab = 2;
		}
		// Touch opens straight into the current tab with Focus 1 and its init run; keys start on
		// the tab strip with Focus 0.
		if (GameCanvas.isTouch) {
			MainTabNew.Focus = 1;
			getCurrentTab().init();
			MainTabNew.timePaintInfo = 0;
			this.right = cmdBack;
		} else {
			MainTabNew.Focus = 0;
		}
		super.Show();
		// This is assigned after super.Show, so it lands on whichever screen is current once that
		// call returns.
		GameCanvas.currentScreen.lastScreen = lastScreen;

	}

	@Override
	public void commandPointer(int index, int subIndex) {
		switch (index) {
		case CMD_TAB_CLOSE:
			// Close goes back to lastScreen, passing along that screen's own lastScreen. It falls
			// back to the game screen when lastScreen is null, is the current screen, or when
			// AllInfo is current.
			if (lastScreen != null && lastScreen != GameCanvas.currentScreen&&GameCanvas.currentScreen!=GameCanvas.AllInfo) {
				lastScreen.Show(lastScreen.lastScreen);
			} else {
				GameCanvas.game.Show();
			}
			
			if (GameScreen_2.help.setStep_Next(4, 9)) {
				GameScreen_2.help.NextStep();
				GameScreen_2.help.setNext();
			}
			
			break;

		}

	}

	public void addMoreTab(mVector vec) {
		// The old vector is emptied before the field is replaced, so any other holder of that
		// vector will see it empty.
		this.VecTabScreen.removeAllElements();
		this.VecTabScreen = vec;
	}

	public void setvecShop(mVector vec) {
	}

	@Override
	public void paint(mGraphics g) {
		MainTabNew tab = getCurrentTab();
		GameCanvas.resetTrans(g);
		// Draws the tab strip first, then the page, so the page is drawn over the strip where they
		// overlap.
		MainTabNew.gI().paintTab(g, tab.nameTab, selectTab, VecTabScreen, tab.isClan);
		tab.paint(g);
		GameCanvas.resetTrans(g);
		// Soft commands are drawn only when no menu or dialog is open and this screen is current.
		// With Focus 0 on key devices they come from this screen, otherwise from the tab.
		if (!GameCanvas.menu2.isShowMenu && GameCanvas.currentDialog == null && GameCanvas.subDialog == null
				&& GameCanvas.currentScreen == this) {
			if (GameCanvas.isTouch) {
				super.paintCmd(g);
			} else if (MainTabNew.Focus == 0) {
				super.paintCmd_OnlyText(g);
			} else {
				tab.paintCmd_OnlyText(g);
			}

		}else{
			timeRepaint=10;
		}
		
		if (GameScreen_2.help.Step >= 0) {
			if (!GameCanvas.menu2.isShowMenu && GameCanvas.currentDialog == null && GameCanvas.subDialog == null) {
				if (tab.typeTab != 0) {
					GameScreen_2.help.itemTabHelp(g, null, tab.typeTab);
				}
			}
		}

	}

	@Override
	public void update() {
		// The game screen keeps updating underneath when it is the previous screen.
		if (lastScreen == GameCanvas.game) {
			lastScreen.update();

		}
		MainTabNew tab = getCurrentTab();
		if (!GameCanvas.menu2.isShowMenu && GameCanvas.currentDialog == null && GameCanvas.currentScreen == this) {
			tab.update();
		}
		
		if(!GameCanvas.menu2.isShowMenu && GameCanvas.currentDialog == null){
			if(timeRepaint>0)
				timeRepaint--;
		}else{
			timeRepaint=10;
		}

	}

	private MainTabNew getCurrentTab() {

		return (MainTabNew) VecTabScreen.elementAt(selectTab);

	}

	@Override
	public void updatekey() {
		if (!GameCanvas.menu2.isShowMenu && GameCanvas.currentDialog == null && GameCanvas.subDialog == null) {
			if (MainTabNew.Focus == 0) {
				timeRepaint=10;
				left = null;
				center = null;
				right = cmdBack;
				int temp = selectTab;
				if (GameCanvas.keyMyHold[2]) { // lên
					selectTab--;
					GameCanvas.clearKeyHold();
					// Leaving a tab discards the pending replacement items, but only while the
					// flag asks for it.
					if (TabRebuildItem.resetItemReplace) {
						TabRebuildItem.itemFree = null;
						TabRebuildItem.itemPlus = null;
						TabRebuildItem.itemWing = null;
						TabRebuildItem.resetItemReplace = false;
					}

				} else if (GameCanvas.keyMyHold[8]) { // xuống
					selectTab++;
					GameCanvas.clearKeyHold();
					if (TabRebuildItem.resetItemReplace) {
						TabRebuildItem.itemFree = null;
						TabRebuildItem.itemPlus = null;
						TabRebuildItem.itemWing = null;
						TabRebuildItem.resetItemReplace = false;
					}

				} else if (GameCanvas.keyMyHold[4] || GameCanvas.keyMyHold[6]) {
					GameCanvas.clearKeyHold();
					GameCanvas.clearKeyPressed();
					SetInit();
				}
				// The moved index goes through resetSelect with the last valid index, which keeps
				// selectTab usable by getCurrentTab.
				selectTab = resetSelect(selectTab, VecTabScreen.size() - 1, true);
				if (temp != selectTab) {
					// A real tab change scrolls the shared sub camera back to the top.
					GameScreen_2.cameraSub.yCam = 0;
				}
				
				MainTabNew tabcr = getCurrentTab();
				// Tab types 7 and 11 are re-initialised on every key update while they stay
				// selected on the strip.
				if(tabcr.typeTab== 7 || tabcr.typeTab==11){
					tabcr.init();
				}
				
				if (GameScreen_2.help.setStep_Next(3, 8)) {
					if (tabcr.typeTab == 1) {
						tabcr.init();
						GameScreen_2.help.NextStep();
						GameScreen_2.help.setNext();
					}
				}else if (GameScreen_2.help.setStep_Next(7, 9)) {
					if (tabcr.typeTab == 3) {
						tabcr.init();
						GameScreen_2.help.NextStep();
						GameScreen_2.help.setNext();
					}
				} else if (GameScreen_2.help.setStep_Next(9, 1)) {
					if (tabcr.typeTab == 4) {
						tabcr.init();
						// This step raises help.Next directly instead of calling NextStep.
						GameScreen_2.help.Next++;
						GameScreen_2.help.setNext();
					}
				}
				super.updatekey();
			} else {
				MainTabNew tab = getCurrentTab();
				if (!GameCanvas.menu2.isShowMenu && GameCanvas.currentDialog == null) {
					tab.updatekey();
				}
			}
		}

	}

	@Override
	public void updatePointer() {
		if (GameCanvas.menu2.isShowMenu == false && GameCanvas.currentDialog == null && GameCanvas.subDialog == null) {
			MainTabNew tab = getCurrentTab();
			// A type 10 tab ignores all pointer input while TabRebuildItem.isBeginEff is non-zero.
			if (tab.typeTab == 10 && TabRebuildItem.isBeginEff != 0) {
				return;
			}

			if (GameCanvas.isPointSelect(MainTabNew.gI().xTab, MainTabNew.gI().yTab + GameCanvas.h / 5,
					MainTabNew.wOneItem + MainTabNew.wOne5 * 2, MainTabNew.wOneItem * VecTabScreen.size())) {

				// The row is the pointer's offset below the strip top divided by the row height.
				// With the top at 100, wOneItem 30 and py 165, this gives 65 / 30 = 2, the third
				// tab.
				int temp = (GameCanvas.py - (MainTabNew.gI().yTab + GameCanvas.h / 5)) / MainTabNew.wOneItem;
				int newSelect = resetSelect(temp, VecTabScreen.size() - 1, false);
				if (newSelect != selectTab) {
					if (TabRebuildItem.resetItemReplace) {
						TabRebuildItem.itemFree = null;
						TabRebuildItem.itemPlus = null;
						TabRebuildItem.itemWing = null;
						TabRebuildItem.resetItemReplace = false;
					}
					timeRepaint=10;
					selectTab = newSelect;
					
					SetInit();
					
					MainTabNew tabcr = getCurrentTab();
					if (GameScreen_2.help.setStep_Next(3, 8)) {
						if (tabcr.typeTab == 1) {
							GameScreen_2.help.NextStep();
							GameScreen_2.help.setNext();
						}
					} else if (GameScreen_2.help.setStep_Next(7, 9)) {
						if (tabcr.typeTab == 3) {
							GameScreen_2.help.NextStep();
							GameScreen_2.help.setNext();
						}
					} else if (GameScreen_2.help.setStep_Next(9, 1)) {
						if (tabcr.typeTab == 4) {
							GameScreen_2.help.Next++;
							GameScreen_2.help.setNext();
						}
					}

					mSound.playSound(41, mSound.volumeSound);
				}
				// Marks the press as consumed by the strip, after both a change and a tap on the
				// selected tab.
				GameCanvas.isPointerSelect = false;
			}
			
			MainTabNew tabcr = getCurrentTab();

			tabcr.updatePointer();
			super.updatePointer();

		}

	}

	/**
	 * Moves focus into the current tab and re-initialises it.
	 */
	public void SetInit() {
		MainTabNew.Focus = 1;
		getCurrentTab().init();
	}

	@Override
	public void keyPress(int keyCode) {
		// The tab gets the key before the base screen does.
		getCurrentTab().keypress(keyCode);
		super.keyPress(keyCode);
	}
	
}
