/*
 * Runs a two-stage prize game inside a tab: first a six-column grid of reward items where one is
 * chosen, then a round with five glasses that are shuffled and picked. sectionType decides which
 * stage update, paint, updatekey and updatePointer handle, and changeSection switches it and
 * rebuilds the touch buttons. In the drawing stage, update slides the reward toward the glass at
 * luckyNumber, and after command 0 it swaps random pairs of glasses until MAX_MOVE_COUNT swaps are
 * done. A glass picked by pointer or keys is then sent with request_LotteryItems, and painting
 * reveals the lucky glass. Round flags, the commands and the button list are static, so the static
 * setters and every instance share them.
 */
package BraviVik;

import CLib.mFont;
import CLib.mGraphics;
import CLib.mImage;
import CLib.mVector;

import DrameTro.EffectEnd;
import DrameTro.MainEffect;

import GameObjects.Item;
import GameObjects.MainItem;
import GameObjects.MainObject;
import GameObjects.PetItem;

import GameScreen.GameScreen_2;
import GameScreen.MainScreen;
import GameScreen.PaintInfoGameScreen;
import GameScreen.TabScreenNew;

import Main.GameCanvas;

import Model.AvMain;
import Model.CRes;
import Model.T;
import Model.Vector2;

import netcommand.global.GlobalService;

public class TabLottery extends MainTabNew {
	/**
	 * True from command 0 until the shuffle reaches MAX_MOVE_COUNT; while it is set, update keeps
	 * choosing and moving pairs of glasses.
	 */
	private static boolean beginDraw;
	/**
	 * While false, update slides rewardPos toward posArray[luckyNumber]; update sets it true once
	 * the reward arrives.
	 */
	public static boolean isReady;
	/**
	 * Only changes painting after a pick: when false the glass at selectNumber is left undrawn,
	 * when true every glass but the lucky one is drawn covered.
	 */
	public static boolean isWin;
	/**
	 * Set when a pick is sent and cleared by command 4; while set, touch mode shows Repick and
	 * Continue, command 1 does nothing and Back calls GameCanvas.game.Show() instead of backTab.
	 */
	private static boolean waitForNewPlay;

	public static final byte SECTION_CHOOSE_REWARD = 0;
	public static final byte SECTION_LOTTERY_DRAWING = 1;
	/**
	 * Static so changeSection can switch the stage without an instance.
	 */
	private static byte sectionType;

	/**
	 * Unit directions for the glasses in ranIdx slots 0 to 3, each pointing at its partner's place
	 * (slot 0 with 1, slot 2 with 3).
	 */
	private Vector2 moveVec1;
	private Vector2 moveVec2;
	private Vector2 moveVec3;
	private Vector2 moveVec4;

	/**
	 * Starts at the centre of the black area and is moved toward posArray[luckyNumber] while
	 * isReady is false; command 4 puts it back at the centre.
	 */
	private Vector2 rewardPos;

	/**
	 * Distance in pixels under which rewardPos counts as having reached its glass.
	 */
	private final int AT_DESTINATION_LIMIT = 20;
	private final int MAX_MOVE_COUNT = 30;
	/**
	 * Caps the starting speed of a swap, and is also the move count after which a second pair may
	 * swap at the same time.
	 */
	private final int MAX_VELO = 16;

	/**
	 * Index 0 to 4 of the glass that holds the reward, or -1; the reward slide resets it to -1 on
	 * arrival, and painting after a pick shows the reward under the glass with this index.
	 */
	private static byte luckyNumber;

	private mVector vecEffEnd = new mVector("TabLottery vecEffEnd");
	/**
	 * The five glass centres. fixPosArray never changes and is used for painting and hit tests
	 * after the shuffle; posArray holds the same points as slide targets; objPosArray starts equal
	 * but its points are moved by the shuffle, and glasses are drawn there until a pick.
	 */
	private Vector2[] fixPosArray;
	private Vector2[] posArray;
	private Vector2[] objPosArray;
	/**
	 * Glass indices being swapped: slots 0 and 1 always form a pair, slots 2 and 3 form a second
	 * pair only when both are 0 or more. Values from the last swap remain here and are checked
	 * when new ones are drawn.
	 */
	private int[] ranIdx = new int[] { -1, -1, -1, -1 };
	/**
	 * Image index into imgTab used by paintRect, which sets it to 12 for every tile.
	 */
	private int indexPaint = 12;
	/**
	 * Index into vecRewardList of the selected reward; it is also the item painted under the lucky
	 * glass and the index sent by commands 1 and 4.
	 */
	private int itemIdSelect;
	/**
	 * How many grid rows fit in hblack; setYCon uses half of it to decide whether the popup goes
	 * below or above the cell.
	 */
	private int numHPaint;
	private int test_posX;
	private int test_posY;
	private int winfo = 140;
	/**
	 * Grid columns: item i sits in column i % numW and row i / numW.
	 */
	private int numW = 6;
	private int numH = 6; // number of rows in the reward grid
	private int maxSize = 60;

	private mVector vecRewardList = new mVector("TabLottery vecRewardList");

	/**
	 * Height kept free below the popup text; at 0 the text may use all of hMaxContent.
	 */
	private int hcmd = 0;
	private ListNew list;
	/**
	 * endDraw becomes true when the first pair of a shuffle is picked and stays true until a glass
	 * is picked or command 4 runs; it enables glass choice by key and pointer and makes command 0
	 * do nothing. moveDone is true between swaps.
	 */
	private boolean endDraw, moveDone;
	/**
	 * velocity is the current swap speed in pixels per frame, raised by acceleration each frame;
	 * itemVel is the reward slide speed, raised by 0.5 each frame.
	 */
	private float velocity;
	private float acceleration;
	private float itemVel;

	/**
	 * selectIdx holds a glass picked by pointer or command 3 until update sends it (-1 when none);
	 * curSelectPointerIdx is the glass under the key marker; selectNumber is the glass already
	 * sent (-1 before a pick); moveCount counts finished swaps in this shuffle.
	 */
	private int selectIdx;
	private int curSelectPointerIdx;
	private int selectNumber;
	private int moveCount;

	/**
	 * Last tile index across and down for the 32-pixel tiles of paintRect, measured inside a
	 * 4-pixel inset.
	 */
	private int maxw, maxh;
	/**
	 * Buttons painted and hit-tested in touch mode; setCommand rebuilds it.
	 */
	private static mVector vecListCmd = new mVector("TabLottery vecListCmd");

	/**
	 * Resets the round state, computes the five glass centres as offsets from the middle of the
	 * black area and creates the commands. Each command's index (0 start, 1 choose, 2 repick, 3
	 * pick glass, 4 continue, -1 back) selects the branch in commandPointer. setCommand adds these
	 * static command objects to vecListCmd, so init, which calls it, runs last.
	 */
	public TabLottery(String nameTab, mVector vecRewardList, byte sectionType) {
		velocity = 0;
		acceleration = 1;
		itemVel = 1;
		selectIdx = -1;
		curSelectPointerIdx = -1;
		selectNumber = -1;
		luckyNumber = -1;
		this.nameTab = nameTab;
		this.vecRewardList = vecRewardList;
		TabLottery.sectionType = sectionType;
		waitForNewPlay = false;
		beginDraw = false;
		endDraw = false;
		isReady = false;
		moveDone = true;
		isWin = false;
		moveCount = 0;
		typeTab = 0;
		// Top-left of the black area; every position below is relative to it.
		xBegin = xTab + wOneItem + wOne5 * 3;
		yBegin = yTab + GameCanvas.h / 5 + wOneItem;
		maxw = (wblack - 8) / 32;
		maxh = (hblack - 8) / 32;
		numHPaint = hblack / wOneItem;
		// Glass 0 is left of the centre, 1 and 2 below it, 3 right and 4 above; for example glass
		// 1 sits 32 px left of and 45 px below the centre.
		fixPosArray = new Vector2[5];
		fixPosArray[0] = new Vector2(xBegin + wblack / 2 - 52, yBegin + hblack / 2 - 16);
		fixPosArray[1] = new Vector2(xBegin + wblack / 2 - 32, yBegin + hblack / 2 + 45);
		fixPosArray[2] = new Vector2(xBegin + wblack / 2 + 32, yBegin + hblack / 2 + 45);
		fixPosArray[3] = new Vector2(xBegin + wblack / 2 + 52, yBegin + hblack / 2 - 16);
		fixPosArray[4] = new Vector2(xBegin + wblack / 2 + 0, yBegin + hblack / 2 - 52);
		posArray = new Vector2[5];
		posArray[0] = new Vector2(xBegin + wblack / 2 - 52, yBegin + hblack / 2 - 16);
		posArray[1] = new Vector2(xBegin + wblack / 2 - 32, yBegin + hblack / 2 + 45);
		posArray[2] = new Vector2(xBegin + wblack / 2 + 32, yBegin + hblack / 2 + 45);
		posArray[3] = new Vector2(xBegin + wblack / 2 + 52, yBegin + hblack / 2 - 16);
		posArray[4] = new Vector2(xBegin + wblack / 2 + 0, yBegin + hblack / 2 - 52);
		objPosArray = new Vector2[5];
		objPosArray[0] = new Vector2(xBegin + wblack / 2 - 52, yBegin + hblack / 2 - 16);
		objPosArray[1] = new Vector2(xBegin + wblack / 2 - 32, yBegin + hblack / 2 + 45);
		objPosArray[2] = new Vector2(xBegin + wblack / 2 + 32, yBegin + hblack / 2 + 45);
		objPosArray[3] = new Vector2(xBegin + wblack / 2 + 52, yBegin + hblack / 2 - 16);
		objPosArray[4] = new Vector2(xBegin + wblack / 2, yBegin + hblack / 2 - 52);
		rewardPos = new Vector2(xBegin + wblack / 2, yBegin + hblack / 2);
		// The second argument is the index commandPointer receives for this command.
		cmdStartDraw = new iCommand(T.startdraw, 0, this);
		cmdGetItem = new iCommand(T.select, 1, this);
		cmdRepick = new iCommand(T.chonlai, 2, this);
		cmdContinue = new iCommand(T.choitiep, 4, this);
		cmdSelectGlass = new iCommand(T.select, 3, this);
		cmdBack = new iCommand(T.back, -1, this);
		if (GameCanvas.isTouch)
			cmdBack.caption = T.close;
		// With a side panel, buttons sit under it; Start and Select share one spot, since at most
		// one of them is listed at a time, and Repick and Continue are offset to its left and
		// right.
		if (longwidth > 0) {
			int y = hSmall + ylongwidth;
			int x = xlongwidth;
			if (is320) {
				cmdStartDraw.setPos(x + longwidth / 2, y - 10, PaintInfoGameScreen.fraButton2, cmdStartDraw.caption);
				cmdGetItem.setPos(x + longwidth / 2, y - 10, PaintInfoGameScreen.fraButton2, cmdGetItem.caption);
				cmdRepick.setPos(x + longwidth / 2 - 30, y - 10, PaintInfoGameScreen.fraButton2, cmdRepick.caption);
				cmdContinue.setPos(x + longwidth / 2 + 30, y - 10, PaintInfoGameScreen.fraButton2, cmdContinue.caption);
			} else {
				cmdStartDraw.setPos(x + longwidth / 2, y - 15, null, cmdStartDraw.caption);
				cmdGetItem.setPos(x + longwidth / 2, y - 15, null, cmdGetItem.caption);
				cmdRepick.setPos(x + longwidth / 2 - 42, y - 15, null, cmdRepick.caption);
				cmdContinue.setPos(x + longwidth / 2 + 42, y - 15, null, cmdContinue.caption);
			}
		} else {
			// Without a side panel only touch mode places buttons, near the bottom left of the
			// screen; key mode uses center, left and right instead.
			if (GameCanvas.isTouch) {
				cmdStartDraw.setPos(iCommand.wButtonCmd / 2 + 2, GameCanvas.h - iCommand.hButtonCmd / 2 - 2, null,
						cmdStartDraw.caption);
				cmdGetItem.setPos(iCommand.wButtonCmd / 2 + 2, GameCanvas.h - iCommand.hButtonCmd / 2 - 2, null,
						cmdGetItem.caption);
				cmdRepick.setPos(iCommand.wButtonCmd / 2 - 40, GameCanvas.h - iCommand.hButtonCmd / 2 - 2, null,
						cmdRepick.caption);
				cmdContinue.setPos(iCommand.wButtonCmd / 2 + 44, GameCanvas.h - iCommand.hButtonCmd / 2 - 2, null,
						cmdContinue.caption);
			}
		}
		init();

	}

	private static iCommand cmdStartDraw;
	private static iCommand cmdGetItem;
	private static iCommand cmdRepick;
	private static iCommand cmdContinue;
	private static iCommand cmdSelectGlass;

	/**
	 * Switches the stage and rebuilds the touch buttons to match it.
	 */
	public static void changeSection(byte sectionType) {
		TabLottery.sectionType = sectionType;
		setCommand();
	}

	/**
	 * Only stores the index; while isReady is false, the next update starts sliding the reward
	 * toward that glass.
	 */
	public static void setLuckyNumber(byte luckyNumber) {
		TabLottery.luckyNumber = luckyNumber;
	}

	/**
	 * Touch mode only: the choose stage lists Select; the drawing stage lists Repick and Continue
	 * after a pick, Start before a shuffle, and nothing while beginDraw is set. Key mode sets
	 * center, left and right in commandPointer instead.
	 */
	private static void setCommand() {
		if (GameCanvas.isTouch) {
			vecListCmd.removeAllElements();
			if (sectionType == SECTION_CHOOSE_REWARD) {
				vecListCmd.addElement(cmdGetItem);
			} else {
				if (waitForNewPlay) {
					vecListCmd.addElement(cmdRepick);
					vecListCmd.addElement(cmdContinue);
				} else if (!beginDraw) {
					vecListCmd.addElement(cmdStartDraw);
				}
			}
		}
	}

	@Override
	public void init() {
		list = new ListNew(xBegin, yBegin, wblack, hblack, 0, 0, MainScreen.cameraSub.yLimit);
		setCommand();
		if (!GameCanvas.isTouch) {
			center = cmdGetItem;
			right = cmdBack;
		}
		vecEffEnd.removeAllElements();
		imgStarRebuild = mImage.createImage("/interface/rebuild.img");
	}

	@Override
	public void paint(mGraphics g) {
		if (sectionType == SECTION_CHOOSE_REWARD) {
			paintChooseRewardSection(g);
		} else if (sectionType == SECTION_LOTTERY_DRAWING) {
			paintDrawingSection(g);
			// The label is drawn after the section so it stays on top.
			mFont.tahoma_7b_white.drawString(g, T.chondemo, xBegin + 5, yBegin + 5, 0, false);
		}
	}

	/**
	 * Paints the grid clipped to the black area and shifted by the sub-camera, then the item popup
	 * and buttons in screen space. Any exception is swallowed, so a bad item only ends that
	 * frame's painting.
	 */
	private void paintChooseRewardSection(mGraphics g) {
		try {
			GameCanvas.resetTrans(g);
			g.setClip(xBegin - wOne5, yBegin, wblack + 2 * wOne5, hblack - wOne5 / 2 + 1);
			g.saveCanvas();
			g.ClipRec(xBegin - wOne5, yBegin, wblack + 2 * wOne5, hblack - wOne5 / 2 + 1);
			g.translate(-GameScreen_2.cameraSub.xCam, -GameScreen_2.cameraSub.yCam);
			for (int i = 0; i < vecRewardList.size(); i++) {
				Item item = (Item) vecRewardList.elementAt(i);
				if (item == null)
					continue;
				// Category 7 items are filled from the material table before painting; when it has
				// no entry yet, the id goes to put_Material and the item is skipped this frame, to
				// be tried again on the next one.
				if (item.ItemCatagory == 7) {
					MainItem material = Item.getMaterial(item.Id);
					if (material != null)
						item.setinfo(material.itemName, material.imageId, 7, material.priceItem, material.priceType,
								material.content, (short) material.value, material.typeMaterial, (short) 1,
								material.canSell, material.canTrade);
					else {
						Item.put_Material(item.Id);
						continue;
					}
				}

				// Cell centre: with numW 6, item 8 is in column 2, row 1, so x = xBegin +
				// wOneItem/2 + 2*wOneItem and y = yBegin + wOneItem/2 + wOneItem.
				item.paintItem(g, xBegin + wOneItem / 2 + (i % numW) * wOneItem,
						yBegin + wOneItem / 2 + (i / numW) * wOneItem, wOneItem, 0, 0);
				// Items with timeUse above zero get the delay overlay across their cell.
				if (item.timeUse > 0) {
					g.drawRegion(AvMain.imgDelaySkill, 0, 0, wOneItem - 1, wOneItem - 1, 0,
							xBegin + wOneItem / 2 + (i % numW) * wOneItem,
							yBegin + wOneItem / 2 + (i / numW) * wOneItem, 3, true);
				}
			}
			// After the outer frame, the loops draw bands over columns 1, 3 and 5 and rows 1, 3
			// and 5, for alternate shading.
			g.setColor(color[1]);
			g.drawRect(xBegin, yBegin, wblack, wOneItem * numH, true);
			for (int i = 0; i < numW / 2; i++) {
				g.drawRect(xBegin + wOneItem + i * wOneItem * 2, yBegin, wOneItem, wOneItem * numH, true);
			}
			for (int i = 0; i < numH / 2; i++) {
				g.drawRect(xBegin, yBegin + wOneItem + i * wOneItem * 2, wblack, wOneItem, true);
			}
			// The selection frame is an inner rectangle in color[2] and the cell outline in
			// color[3], drawn only while the grid has focus.
			if (itemIdSelect > -1 && Focus == 1) {
				g.setColor(color[2]);
				g.drawRect(xBegin + (itemIdSelect) % numW * wOneItem + 1,
						yBegin + (itemIdSelect) / numW * wOneItem + 1, wOneItem - 2, wOneItem - 2, true);
				g.setColor(color[3]);
				g.drawRect(xBegin + (itemIdSelect % numW) * wOneItem, yBegin + (itemIdSelect / numW) * wOneItem,
						wOneItem, wOneItem, true);
			}
			// Undo the translate and clip so the popup and buttons are painted in screen space.
			mGraphics.resetTransAndroid(g);
			g.restoreCanvas();
			g.endClip();
			// Nothing is drawn over an open menu or dialog.
			if (GameCanvas.menu2.isShowMenu || GameCanvas.currentDialog != null || GameCanvas.subDialog != null)
				return;
			// The popup waits until timePaintInfo, counted up by updateContent, passes
			// timeRequest.
			if (Focus == 1 && timePaintInfo > timeRequest) {
				paintPopupContent(g, false);
				if (vecListCmd != null) {
					for (int i = 0; i < vecListCmd.size(); i++) {
						iCommand cmd = (iCommand) vecListCmd.elementAt(i);
						cmd.paint(g, cmd.xCmd, cmd.yCmd);
					}
				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Draws the background, the star, the five glasses and, after a pick, the reward under the
	 * lucky glass. Before a pick the glasses are drawn at their moving objPosArray points; after
	 * it, at the fixed points.
	 */
	private void paintDrawingSection(mGraphics g) {
		try {
			g.fillRect(xBegin + 2, yBegin + 2, wblack - 4, hblack - 4, true);
			if (GameCanvas.lowGraphic) {
				MainTabNew.paintRectLowGraphic(g, xBegin + 4, yBegin + 4, wblack - 8, hblack - 8, 4);
			} else
				paintRect(g);
			// The second draw takes a 54 by 105 region of the same image with transform 2 at the
			// centre, forming the other half of the star.
			g.drawImage(imgStarRebuild, xBegin + wblack / 2 - 54, yBegin + hblack / 2 - 52, 0, true);
			g.drawRegion(imgStarRebuild, 0, 0, 54, 105, 2, xBegin + wblack / 2, yBegin + hblack / 2 - 52, 0, true);
			// itemIdSelect must still index vecRewardList; otherwise elementAt throws, the catch
			// prints it and the rest of the frame is not drawn.
			Item item = (Item) vecRewardList.elementAt(itemIdSelect);
			for (int i = 0; i < objPosArray.length; i++) {
				if (selectNumber == -1)
					g.drawImage(imgGlass, (int) objPosArray[i].x, (int) objPosArray[i].y, 3, true);
				else {
					// After a pick the lucky glass shows imgHotKey with the reward at size 20;
					// with isWin false the picked glass is skipped by continue, leaving its place
					// empty.
					if (isWin) {
						if (luckyNumber == i) {
							g.drawImage(imgHotKey, (int) fixPosArray[i].x, (int) fixPosArray[i].y, 3, true);
							item.paintItem(g, (int) fixPosArray[i].x, (int) fixPosArray[i].y, 20, 0, 0);
						} else
							g.drawImage(imgGlass, (int) fixPosArray[i].x, (int) fixPosArray[i].y, 3, true);
					} else {
						if (luckyNumber == i) {
							g.drawImage(imgHotKey, (int) fixPosArray[i].x, (int) fixPosArray[i].y, 3, true);
							item.paintItem(g, (int) fixPosArray[i].x, (int) fixPosArray[i].y, 20, 0, 0);
						} else if (selectNumber == i)
							continue;
						else
							g.drawImage(imgGlass, (int) fixPosArray[i].x, (int) fixPosArray[i].y, 3, true);
					}
				}
				// Key mode: a focus arrow bobs over curSelectPointerIdx, 10 px up plus gameTick %
				// 5, so it moves through 5 heights. Its frame size is cached in MainObject.Wfc and
				// Hfc on first use, with the height a tenth of the image.
				if (!GameCanvas.isTouch && endDraw && curSelectPointerIdx > -1) {
					if (MainObject.Wfc == 0) {
						MainObject.Wfc = mImage.getImageWidth(MainObject.newfocus.image);
						MainObject.Hfc = mImage.getImageHeight(MainObject.newfocus.image) / 10;
					}
					g.drawRegion(MainObject.newfocus, 0, 0, MainObject.Wfc, MainObject.Hfc, 0,
							(int) fixPosArray[curSelectPointerIdx].x,
							(int) fixPosArray[curSelectPointerIdx].y - GameCanvas.gameTick % 5 - 10, 3, true);
				}

			}
			// Running effects, such as the one added on a pick, are painted after the glasses so
			// they appear on top.
			for (int i = 0; i < vecEffEnd.size(); i++) {
				MainEffect eff = (MainEffect) vecEffEnd.elementAt(i);
				eff.paint(g);
			}

			if (GameCanvas.menu2.isShowMenu || GameCanvas.currentDialog != null || GameCanvas.subDialog != null)
				return;
			// Buttons are shown when the tab has focus or a side panel is present.
			if (Focus == 1 || longwidth > 0) {
				if (vecListCmd != null) {
					for (int i = 0; i < vecListCmd.size(); i++) {
						iCommand cmd = (iCommand) vecListCmd.elementAt(i);
						cmd.paint(g, cmd.xCmd, cmd.yCmd);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Tiles the area inside a 4-pixel inset with 32-pixel tiles; the last column and row are
	 * pulled back to end on the inner right and bottom edges. For wblack 200, maxw = 192/32 = 6
	 * and the tile for i = 6 starts at xBegin + 164 and ends at xBegin + 196, overlapping the tile
	 * before it (fully when the width is a multiple of 32).
	 */
	private void paintRect(mGraphics g) {
		for (int i = 0; i <= maxw; i++) {
			for (int j = 0; j <= maxh; j++) {
				indexPaint = 12;
				if (j == 0)
					indexPaint = 12;
				if (i == maxw) {
					if (j == maxh) {
						g.drawImage(this.imgTab[indexPaint], xBegin + 4 + (wblack - 8) - 32, yBegin + 4 + hblack - 40,
								0, true);
					} else {
						g.drawImage(this.imgTab[indexPaint], xBegin + 4 + (wblack - 8) - 32, yBegin + 4 + j * 32, 0,
								true);
					}
				} else {
					if (j == maxh) {
						g.drawImage(this.imgTab[indexPaint], xBegin + 4 + i * 32, yBegin + 4 + hblack - 40, 0, true);
					} else {
						g.drawImage(this.imgTab[indexPaint], xBegin + 4 + i * 32, yBegin + 4 + j * 32, 0, true);
					}
				}
			}
		}

	}

	@Override
	public void update() {
		try {
			if (sectionType == SECTION_CHOOSE_REWARD) {
				if (Focus == 1) {
					if (listContent != null)
						listContent.moveCamera();
					if (GameCanvas.isTouch) {
						list.moveCamera();
					} else
						GameScreen_2.cameraSub.UpdateCamera();
					mVector temp = vecRewardList;
					// An empty reward list drops focus, so no item is looked up.
					if (temp.size() == 0) {
						Focus = 0;
						return;
					}
					updateContent(temp, itemIdSelect);
				} else
					timePaintInfo = 0;
			} else if (sectionType == SECTION_LOTTERY_DRAWING) {
				for (int i = 0; i < vecEffEnd.size(); i++) {
					MainEffect eff = (MainEffect) vecEffEnd.elementAt(i);
					eff.update();
					if (eff.isStop) {
						vecEffEnd.removeElement(eff);
					}
				}
				// A waiting pick is handled once: an effect at that glass, request_LotteryItems
				// type 2 with the glass index, the glass kept in selectNumber, and the buttons
				// switched to Repick and Continue. Clearing endDraw stops a second pick from being
				// accepted.
				if (selectIdx > -1) {
					EffectEnd eff2 = new EffectEnd(34, (int) fixPosArray[selectIdx].x,
							(int) fixPosArray[selectIdx].y);
					vecEffEnd.addElement(eff2);
					GlobalService.gI().request_LotteryItems((byte) 2, (byte) selectIdx);
					selectNumber = selectIdx;
					selectIdx = -1;
					endDraw = false;
					waitForNewPlay = true;
					setCommand();
				}
				// The slide speed rises by 0.5 before each step, so from itemVel 1 the first ten
				// steps cover 1.5 + 2 + ... + 6 = 37.5 px. Because posArray[luckyNumber] is read
				// here, luckyNumber must be 0 to 4 while isReady is false.
				if (!isReady) {
					Vector2 directionVec = Vector2.substract(rewardPos, posArray[luckyNumber]);
					directionVec.normalize();
					itemVel = itemVel + 0.5f;
					rewardPos.add(directionVec.x * itemVel, directionVec.y * itemVel);
					if (atDestination(rewardPos, posArray[luckyNumber])) {
						luckyNumber = -1;
						isReady = true;
					}
				}

				// The glasses picked below move until they have swapped places; then the next ones
				// are picked.
				if (beginDraw && !moveDone) {
					GameCanvas.isPointerSelect = false;
					if (moveGlasses())
						return;
				}
				// A shuffle ends once moveCount reaches MAX_MOVE_COUNT (30); key mode is then
				// offered the glass pick.
				if (moveCount >= MAX_MOVE_COUNT && beginDraw) {
					beginDraw = false;
					if (!GameCanvas.isTouch) {
						center = cmdSelectGlass;
						curSelectPointerIdx = 0;
					}
				}
				// A new swap starts here; moveDone is true at this point, so endDraw becomes true
				// from the first swap on and glass choice opens.
				if (beginDraw) {
					GameCanvas.isPointerSelect = false;
					moveDone = true;
					endDraw = moveDone;
					// Up to move 16 only one pair swaps; after that ranFlag comes from
					// CRes.random(0, 2), and any nonzero value adds a second pair.
					int ranFlag = moveCount > MAX_VELO ? CRes.random(0, 2) : 0;
					int ran = ranFlag == 0 ? 2 : 4;
					boolean containRan = false;
					// pick distinct glass indices that are not already in use
					for (int i = 0; i < ran; i++) {
						// A candidate that any of the four slots already holds is drawn again
						// (i--), so the pairs never share a glass.
						int ranIdx = CRes.random(0, 5);
						for (int j = 0; j < this.ranIdx.length; j++) {
							if (ranIdx == this.ranIdx[j]) {
								containRan = true;
							}
						}
						if (!containRan) {
							this.ranIdx[i] = ranIdx;
						} else {
							i--;
						}
						containRan = false;
					}

					// Each direction points from a glass to its partner; moveGlasses moves slot i
					// toward the place of slot i ^ 1.
					moveVec1 = Vector2.substract(objPosArray[ranIdx[0]], objPosArray[ranIdx[1]]);
					moveVec2 = Vector2.substract(objPosArray[ranIdx[1]], objPosArray[ranIdx[0]]);
					moveVec1.normalize();
					moveVec2.normalize();
					if (ranIdx[2] > -1 && ranIdx[3] > -1) {
						moveVec3 = Vector2.substract(objPosArray[ranIdx[2]], objPosArray[ranIdx[3]]);
						moveVec4 = Vector2.substract(objPosArray[ranIdx[3]], objPosArray[ranIdx[2]]);
						moveVec3.normalize();
						moveVec4.normalize();
					}
					moveDone = false;
					// Starting speed follows the move count up to MAX_VELO; moveGlasses adds
					// acceleration before moving, so the sixth swap (moveCount 5) moves 6 px on
					// its first frame.
					velocity = moveCount < MAX_VELO ? moveCount : MAX_VELO;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** Where each moving glass (in ranIdx order) goes: its partner's place, taken when the move starts. */
	private Vector2[] moveTo = new Vector2[4];

	/**
	 * One frame of a swap: the glasses in ranIdx (slots 2 and 3 only when both are set) move along
	 * moveVec1..4 towards each other's place, speeding up by acceleration. Returns false once all
	 * are there: the swap counts as one move and moveDone is set.
	 */
	private boolean moveGlasses() {
		Vector2[] dir = { moveVec1, moveVec2, moveVec3, moveVec4 };
		// Two glasses move, or four when slots 2 and 3 are both set.
		int n = ranIdx[2] > -1 && ranIdx[3] > -1 ? 4 : 2;
		// Targets are copied once at the start of a swap, because the partner's own point moves
		// during it.
		if (moveTo[0] == null) {
			for (int i = 0; i < n; i++)
				moveTo[i] = new Vector2(objPosArray[ranIdx[i ^ 1]].x, objPosArray[ranIdx[i ^ 1]].y);
		}
		velocity += acceleration;
		boolean moving = false;
		for (int i = 0; i < n; i++) {
			Vector2 p = objPosArray[ranIdx[i]];
			// A glass within one step of its target snaps onto it rather than overshooting, so
			// after each swap the five points are still the original places, only exchanged.
			if (Vector2.distance(p, moveTo[i]) <= velocity) {
				p.x = moveTo[i].x;
				p.y = moveTo[i].y;
			} else {
				p.add(dir[i].x * velocity, dir[i].y * velocity);
				moving = true;
			}
		}
		// A fresh moveTo makes the next swap take new targets.
		if (!moving) {
			moveTo = new Vector2[4];
			moveCount++;
			moveDone = true;
		}
		return moving;
	}

	/**
	 * Counts the popup delay and calls setPaintInfo exactly when it reaches timeRequest, then
	 * copies the selected item's text once it has some. Without text, timeupdateMore rises each
	 * frame and Item_More_Info is sent, for typeTab 0 only, whenever it reaches 3, 103, 203 and so
	 * on, so once per 100 frames until text arrives. Category 5 items are left out.
	 */
	private void updateContent(mVector vecItems2, int id) {
		if (timePaintInfo < timeRequest + 2) {
			timePaintInfo++;
			if (timePaintInfo == timeRequest)
				setPaintInfo();
		}
		mVector vecItems = vecItems2;
		if (mContent == null && (id >= 0 && id < vecItems.size())) {
			Item item = (Item) vecItems.elementAt(id);
			if (item.ItemCatagory == 5)
				return;
			if (item.mcontent == null) {
				if (item.timeupdateMore % 100 == 3) {
					if (this.typeTab == 0)
						GlobalService.gI().Item_More_Info((byte) 0, (byte) item.Id);
					item.timeupdateMore++;
				} else
					item.timeupdateMore++;
				return;
			}
			mContent = item.mcontent;
			mcolor = item.mColor;
			setYCon(item);
		}
	}

	/**
	 * t is the first visible row. For a selected row in the top half of the visible rows, the
	 * popup goes just below the cell and is pushed up if it would reach the command bar; otherwise
	 * it goes above the cell, but at least 6 px below the camera top. If the text is taller than
	 * hMaxContent - hcmd, a scroll list covers the overflow: with length 10 and hText 12, the 132
	 * px needed against an hMaxContent of 100 give a range of 32.
	 */
	public void setYCon(Item item) {
		int t = 0;
		int yCam = GameScreen_2.cameraSub.yCam;
		if (yCam > 0)
			t = yCam / wOneItem;

		mContent = item.mcontent;
		mcolor = item.mColor;
		int length = item.mcontent != null ? mContent.length + 1 : 1;
		if (item.mPlusContent != null)
			length += item.mPlusContent.length;
		if (itemIdSelect / numW < t + numHPaint / 2) {
			yCon = yBegin + (itemIdSelect / numW + 1) * wOneItem + 2;
			int temp = yCon - GameScreen_2.cameraSub.yCam;
			if ((temp + GameCanvas.hText * (length + 1)) > (GameCanvas.h - (GameCanvas.hCommand - 5))) {
				yCon = (GameCanvas.h - (GameCanvas.hCommand - 5)) - (GameCanvas.hText * (length + 1)
						- GameScreen_2.cameraSub.yCam);
			}
		} else {
			yCon = yBegin + itemIdSelect / numW * wOneItem - 1 * 7 - GameCanvas.hText * (length) - GameScreen_2.cameraSub.yCam;
			if (yCon - GameScreen_2.cameraSub.yCam < 6) {
				yCon = GameScreen_2.cameraSub.yCam + 6;
			}
		}
		if (GameCanvas.hText * (length + 1) > hMaxContent - hcmd) {
			listContent = new ListNew(xCon, yCon, wContent, hMaxContent, 0, 0,
					GameCanvas.hText * (length + 1) - (hMaxContent - hcmd));
		}
	}

	@Override
	public void setPaintInfo() {
		mVector vecItems = vecRewardList;
		mContent = null;
		mSubContent = null;
		mPlusContent = null;
		if (itemIdSelect >= vecItems.size() || itemIdSelect < 0) {
			if (itemIdSelect > vecItems.size() - 1)
				itemIdSelect = vecItems.size() - 1;
			timePaintInfo = 0;
			return;
		}
		Item item = (Item) vecItems.elementAt(itemIdSelect);
		if (item.setNameNull()) {
			timePaintInfo = 0;
			return;
		}
		// Category 9 items are handed to MsgDialog.pet and flagged with isPet.
		if (item.ItemCatagory == 9) {
			MsgDialog.pet = (PetItem) item;
			isPet = true;
		} else {
			isPet = false;
		}

		name = item.itemName;
		colorName = item.colorNameItem;
		if (item.ItemCatagory == 3 || typeTab == 8) {
			mPlusContent = item.mPlusContent;
			mPlusColor = item.mPlusColor;

		}
		listContent = null;
		if (longwidth > 0) {
			mContent = item.mcontent;
			mcolor = item.mColor;
			int length = 1;
			if (item.mcontent != null)
				length += mContent.length;

			if (item.mPlusContent != null)
				length += item.mPlusContent.length;
			if (GameCanvas.hText * length > hMaxContent) {
				listContent = new ListNew(xlongwidth, ylongwidth, longwidth, hMaxContent, 0, 0,
						length * GameCanvas.hText - hMaxContent);
				return;
			} else if (GameCanvas.isTouch) {
				listContent = new ListNew(xlongwidth, ylongwidth, longwidth, hMaxContent, 0, 0, 0);
				return;
			} else
				return;

		}
		wContent = item.sizeW;
		setYCon(item);
		// Columns 0 and 1 start the popup at the cell centre, columns 2 to 4 centre it there and
		// column 5 ends it there; item 10 is in column 4, so it is centred.
		if (itemIdSelect % numW < 2) {
			xCon = (xBegin + wOneItem / 2) + (itemIdSelect % numW) * wOneItem;
		} else if (itemIdSelect % numW < 5) {
			xCon = (xBegin + wOneItem / 2) + (itemIdSelect % numW) * wOneItem - wContent / 2;
		} else {
			xCon = (xBegin + wOneItem / 2) + (itemIdSelect % numW) * wOneItem - wContent;
		}
	}

	@Override
	public void backTab() {
		Focus = 0;
		super.backTab();
	}

	/**
	 * True once curPos is under AT_DESTINATION_LIMIT pixels from desPos.
	 */
	private boolean atDestination(Vector2 curPos, Vector2 desPos) {
		return Vector2.distance(curPos, desPos) < AT_DESTINATION_LIMIT;
	}

	@Override
	public void updatekey() {
		mVector vecItems = vecRewardList;
		if (Focus == 1) {
			int temp = itemIdSelect;
			if (sectionType == SECTION_LOTTERY_DRAWING) {
				if (endDraw) {
					if (GameCanvas.keyMyHold[4]) {
						curSelectPointerIdx--;
						if (curSelectPointerIdx < 0)
							curSelectPointerIdx = 4;
						GameCanvas.clearKeyHold(4);
					} else if (GameCanvas.keyMyHold[6]) {
						curSelectPointerIdx++;
						if (curSelectPointerIdx > 4)
							curSelectPointerIdx = 0;
						GameCanvas.clearKeyHold(6);
					}
				}
			} else {

				boolean moveFocus = false;
				if (listContent == null) {
					if (GameCanvas.keyMyHold[2]) {
						itemIdSelect -= numW;
						GameCanvas.clearKeyHold(2);
						moveFocus = true;
					} else if (GameCanvas.keyMyHold[8]) {
						itemIdSelect += numW;
						GameCanvas.clearKeyHold(8);
						moveFocus = true;
					}
				} else {
					if (GameCanvas.keyMyHold[2]) {
						if (listContent.cmtoX > 0) {
							listContent.cmtoX -= GameCanvas.hText;
						} else
							listContent.cmtoX = 0;
						GameCanvas.clearKeyHold(2);
					} else if (GameCanvas.keyMyHold[8]) {
						if (listContent.cmtoX < listContent.cmxLim) {
							listContent.cmtoX += GameCanvas.hText;
						} else
							listContent.cmtoX = listContent.cmxLim;
						GameCanvas.clearKeyHold(8);
					}
				}
				if (GameCanvas.keyMyHold[4]) {
					if (itemIdSelect % numW == 0) {
						this.Focus = 0;
					} else
						itemIdSelect--;
					GameCanvas.clearKeyHold(4);
					moveFocus = true;
				} else if (GameCanvas.keyMyHold[6]) {
					itemIdSelect++;
					GameCanvas.clearKeyHold(6);
					moveFocus = true;
				}
				if (moveFocus) {
					listContent = null;
					itemIdSelect = resetSelect(itemIdSelect, vecItems.size() - 1, false);
					TabScreenNew.timeRepaint = 10;
				}
				if (temp != itemIdSelect) {
					GameScreen_2.cameraSub.moveCamera(0, (itemIdSelect / numW - 1) * wOneItem);
					timePaintInfo = 0;
				}

			}

		}
		super.updatekey();
	}

	@Override
	public void updatePointer() {
		if (sectionType == SECTION_LOTTERY_DRAWING) {
			int tempW = mImage.getImageWidth(imgGlass.image);
			int tempH = mImage.getImageHeight(imgGlass.image);
			if (endDraw) {
				for (int i = 0; i < posArray.length; i++) {
					if (GameCanvas.isPointSelect((int) fixPosArray[i].x - tempW / 2, (int) fixPosArray[i].y - tempH / 2,
							tempW, tempH)) {
						selectIdx = i;
						GameCanvas.isPointerSelect = false;
						break;
					}
				}
			}
		} else if (sectionType == SECTION_CHOOSE_REWARD) {
			mVector vecItems = vecRewardList;
			boolean isSraeher = false;
			if (listContent != null
					&& GameCanvas.isPoint(listContent.x, listContent.y,
							listContent.maxW, listContent.maxH)) {
				isSraeher = true;
				listContent.update_Pos_UP_DOWN();
			}
			if (GameCanvas.isTouch && !isSraeher) {
				list.update_Pos_UP_DOWN();
				MainScreen.cameraSub.yCam = list.cmx;
			}
			if (GameCanvas.isPointSelect(xBegin, yBegin, numW * wOneItem, hblack - wOne5 / 2) && !isSraeher) {
				int index = (GameCanvas.px - xBegin) / wOneItem
						+ (GameCanvas.py - yBegin + GameScreen_2.cameraSub.yCam) / wOneItem * numW;
				if (index < 0 || index >= vecItems.size()) {
					timePaintInfo = 0;
					itemIdSelect = -1;
				} else {
					GameCanvas.isPointerSelect = false;
					timePaintInfo = 0;
					itemIdSelect = index;
					if (Focus != 1)
						Focus = 1;

				}
			}
		}
		if (vecListCmd != null && !GameCanvas.menu2.isShowMenu && GameCanvas.currentDialog == null
				&& GameCanvas.subDialog == null) {
			if (Focus == 1 || longwidth > 0) {
				for (int i = 0; i < vecListCmd.size(); i++) {
					iCommand cmd = (iCommand) vecListCmd.elementAt(i);
					cmd.updatePointer();
				}
			}
		}
		super.updatePointer();
	}

	@Override
	public void commandTab(int index, int subIndex) {
		super.commandTab(index, subIndex);
	}

	@Override
	public void commandPointer(int index, int subIndex) {
		switch (index) {
		case 0:
			// endDraw stays set from the first swap until a pick, so Start is ignored for the rest
			// of the round.
			if (beginDraw || endDraw)
				return;
			beginDraw = true;
			moveCount = 0;
			velocity = 0;
			if (!GameCanvas.isTouch) {
				center = null;
				right = null;
				left = null;
			}
			setCommand();

			break;
		// Sends the chosen reward index as type 1, unless a round is waiting for Repick or
		// Continue; key mode then offers Start.
		case 1:
			if (!waitForNewPlay) {
				GlobalService.gI().request_LotteryItems((byte) 1, (byte) itemIdSelect);
				if (!GameCanvas.isTouch) {
					center = cmdStartDraw;
					right = null;
					left = null;
				}
			}
			break;
		// Repick sends type 0 with a zero argument.
		case 2:
			GlobalService.gI().request_LotteryItems((byte) 0, (byte) 0);
			break;
		// Key-mode pick: the marked glass waits in selectIdx for update, and the keys then offer
		// Continue, Repick and Close.
		case 3:
			selectIdx = curSelectPointerIdx;
			if (!GameCanvas.isTouch) {
				center = cmdContinue;
				left = cmdRepick;
				cmdBack.caption = T.close;
				right = cmdBack;
			}
			break;
		// Continue sends the same reward again and resets every round field, including rewardPos
		// back to the centre, so the next slide starts there. objPosArray is not reset, but it
		// still holds the five starting places, only exchanged.
		case 4:
			GlobalService.gI().request_LotteryItems((byte) 1, (byte) itemIdSelect);
			if (!GameCanvas.isTouch) {
				center = cmdStartDraw;
				right = null;
				left = null;
			}
			waitForNewPlay = false;
			beginDraw = false;
			endDraw = false;
			moveDone = true;
			isWin = false;
			moveCount = 0;
			selectIdx = -1;
			curSelectPointerIdx = -1;
			selectNumber = -1;
			luckyNumber = -1;
			itemVel = 1;
			rewardPos = new Vector2(xBegin + wblack / 2, yBegin + hblack / 2);
			break;
		// During a finished round Back calls GameCanvas.game.Show(); otherwise it leaves the tab.
		case -1:
			if (waitForNewPlay)
				GameCanvas.game.Show();
			else
				backTab();
			break;

		}
		super.commandPointer(index, subIndex);
	}
}
