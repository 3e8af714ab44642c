/*
 * Shows the character's unspent potential points, one row per skill with its base value and blue
 * bonus, and a scrollable list of character stats with buff deltas, and lets the player spend
 * points on a skill. The constructor sizes rows and builds the commands, and init sets up the
 * scroll list and camera limits. update, updatekey and updatePointer move the selection or scroll,
 * and commandPointer turns command indices 0–3 into dialogs and a
 * GlobalService.Add_Base_Skill_Point request. infoShow and setpercent build the gain preview shown
 * in the confirmation dialog.
 */
package BraviVik;

import CLib.mFont;
import CLib.mGraphics;
import CLib.mImage;

import GameObjects.MainBuff;
import GameObjects.MainInfoItem;
import GameObjects.MainItem;
import GameObjects.Player;

import GameScreen.GameScreen_2;
import GameScreen.MainScreen;

import Main.GameCanvas;

import Model.T;

import netcommand.global.GlobalService;

public class TabInfoChar extends MainTabNew {
    /**
     * idSelect indexes the skill rows; the value 4 (one past the rows handled by infoShow) means
     * the stat list has focus and is scrolled by keys instead.
     */
    int idSelect, w4;
    ListNew list;
    InputDialog inputDialog;
    /**
     * Largest key-driven scroll offset of the stat list, clamped to zero in init when the list
     * fits on screen.
     */
    int hmax;
    /**
     * Command indices: 0 starts spending, 3 validates the typed amount and asks for confirmation,
     * 1 sends the typed amount, 2 sends exactly one point.
     */
    iCommand cmdSetPoint, cmdHoiSendSetPoint, cmdSendSetPoint,
            cmdSendSetPointOne;
    /**
     * hitem is the skill row height, plusTouch its excess over 20 used to enlarge boxes and
     * offsets, and xplus a horizontal shift of the value column.
     */
    int hitem = 20, plusTouch = 0, xplus = 30;
    /**
     * Frames left to draw the focus box on touch devices after a tap.
     */
    int timePaintFocus = 0;
    /**
     * Plain-text stat listing built only on small screens and shown in a dialog from updatekey.
     */
    String strInfoSmall = "";

    public TabInfoChar(String nameTab) {
        this.typeTab = 2;
        this.nameTab = nameTab;
        // A height of 200 or less overrides the touch value, so a 180-pixel touch screen gets
        // hitem 18 and plusTouch -2.
        if (GameCanvas.isTouch)
            hitem = 22;
        if (GameCanvas.h <= 200)
            hitem = 18;
        this.plusTouch = hitem - 20;
        this.xBegin = xTab + wOneItem + wOne5 * 3;
        this.yBegin = yTab + GameCanvas.h / 5 + wOneItem;
        this.w4 = wblack / 4;
        this.init();
        cmdBack = new iCommand(T.back, -1, this);
        if (GameCanvas.isTouch) {
            cmdBack.caption = T.close;
        }
        this.cmdSetPoint = new iCommand(T.setPoint, 0, this);
        cmdHoiSendSetPoint = new iCommand(T.cong, 3, this);
        cmdSendSetPoint = new iCommand(T.cong, 1, this);
        cmdSendSetPointOne = new iCommand(T.cong, 2, this);
    }

    public void init() {
        // The list starts below the header line and the skill rows and takes the rest of the black
        // area.
        int yList = yBegin + 4 + GameCanvas.hText
                + hitem * T.mKyNang.length + 2;
        int hList = hblack
                - ((GameCanvas.hText + 2) + hitem
                * T.mKyNang.length);
        // Scroll range is total stat text height minus visible height plus 5; e.g. 30 stats at
        // hText 12 in a 200-pixel list give 165.
        this.hmax = GameScreen_2.player.mInfoChar.length
                * GameCanvas.hText - hList + 5;
        list = new ListNew(xBegin, yList, wblack, hList, 0, 0, this.hmax);
        // With a side panel the list is moved into it and its camera limit is recomputed from the
        // panel height hSmall.
        if (longwidth > 0) {
            list.x = xlongwidth;
            list.y = ylongwidth + wOneItem;
            list.maxW = longwidth;
            list.maxH = hblack - wOneItem;
            list.cmxLim = GameScreen_2.player.mInfoChar.length
                    * GameCanvas.hText - hSmall + wOneItem
                    + 10;
        }
        // ListNew already received the unclamped value; the clamp affects updatekey, where hmax of
        // zero or less stops selection from reaching the stat list.
        if (this.hmax < 0)
            this.hmax = 0;
        MainScreen.cameraSub.setAll(0, list.cmxLim, 0, 0);
        // Keys only: right soft key closes the tab, and the center key offers spending only while
        // points remain.
        if (!GameCanvas.isTouch) {
            this.right = this.cmdBack;
            if (Player.diemTiemNang > 0)
                this.center = this.cmdSetPoint;
        }
        timePaintFocus = 0;
        super.init();
        if (GameCanvas.isSmallScreen) {
            for (int i = 0; i < GameScreen_2.player.mInfoChar.length; i++) {
                MainInfoItem info = GameScreen_2.player.mInfoChar[i];
                // Ids 23 to 26 are skipped here and in paint, so neither listing shows them.
                if (info.id >= 23 && info.id <= 26)
                    continue;
                strInfoSmall += MainItem.nameInfoItem[info.id]
                        + ": "
                        + MainItem.getPercent(
						MainItem.isPercentInfoItem[info.id], info.value)
						+ "\n";
            }
        }
    }

    public void backTab() {
        // Resetting focus and selection makes the tab reopen on the first skill row.
        this.Focus = 0;
        this.idSelect = 0;
        super.backTab();
    }

    public void commandPointer(int index, int subIndex) {
        if (index != -1) {
            switch (index) {
                case 0:
                    // input
                    if (Player.diemTiemNang == 1) {
                        GameCanvas.start_Left_Dialog(T.cong1diem
                                + T.mKyNang[this.idSelect]
                                + T.nhandc + infoShow(1),
                                this.cmdSendSetPointOne);
                    } else if (Player.diemTiemNang > 0) {
                        inputDialog = new InputDialog();
                        inputDialog.setinfo(T.nhapsodiem
                                + T.mKyNang[this.idSelect] + " ("
                                        + T.nhohonhoacbang
                                        + Player.diemTiemNang + ") ",
                                cmdHoiSendSetPoint, true,
                                T.kynang);
                        GameCanvas.currentDialog = inputDialog;
                    }
                    break;

                case 1: {
                    //confirm
                    short t = 0;
                    // Unparsable text or a value beyond the short range leaves t at 0, so the
                    // method returns early.
                    try {
                        t = Short.parseShort(inputDialog.tfInput.getText());
                    } catch (Exception e) {
                    }
                    // These early returns also skip super.commandPointer at the end.
                    if (t < 1)
                        return;
                    if (t > Player.diemTiemNang)
                        GameCanvas.start_Ok_Dialog(T.khongthecong
                                + Player.diemTiemNang);
                    else {
                        // Reads the same input dialog text that index 3 checked, so the amount
                        // confirmed is the one typed; the first byte is always 0 and the second is
                        // the selected skill.
                        GlobalService.gI().Add_Base_Skill_Point((byte) 0, (byte) this.idSelect, t);
                        GameCanvas.end_Dialog();
                        // Advances the tutorial when it is at the step matched by setStep_Next(7,
                        // 6).
                        if (GameScreen_2.help.setStep_Next(7, 6)) {
                            GameScreen_2.help.Next++;
                            GameScreen_2.help.setNext();
                        }
                    }
                    break;
                }

                case 2:// gui 1 diem
                    GlobalService.gI().Add_Base_Skill_Point((byte) 0, (byte) this.idSelect, (short) 1);
                    if(GameScreen_2.help.setStep_Next(7, 6)){
                        GameScreen_2.help.Next++;
                    }
                    GameCanvas.end_Dialog();
                    break;

                case 3: {// hoi gui bao nhieu diem
                    short t = 0;
                    try {
                        t = Short.parseShort(inputDialog.tfInput.getText());
                    } catch (Exception e) {
                    }
                    if (t < 1)
                        return;
                    if (t > Player.diemTiemNang)
                        GameCanvas.start_Ok_Dialog(T.khongthecong
                                + Player.diemTiemNang);
                    else {
                        // The confirmation shows the amount, skill name and the infoShow(t)
                        // preview, and its OK runs index 1.
                        GameCanvas.start_Left_Dialog((t + T.diemcongvao
                                + T.mKyNang[this.idSelect] + T.nhandc + infoShow(t)),
                                cmdSendSetPoint);
                    }
                    break;
                }
            }
        } else {
            this.backTab();
        }
        super.commandPointer(index, subIndex);
    }

    public void paint(mGraphics g) {
        int yLeft = this.yBegin, xLeft = this.xBegin;
        int dyLeft = GameCanvas.hText + 4,
                dxLeft = xLeft + 4;
        // Box size grows with plusTouch, e.g. 26 by 15 when hitem is 22.
        int w = 24 + plusTouch, h = 13 + plusTouch;
        mFont.tahoma_7_white.drawString(g, T.diemtiemnang
                + Player.diemTiemNang, dxLeft,
                yLeft + 4, 0, false);
        yLeft += dyLeft + 2;

        for (int i = 0; i < T.mKyNang.length; i++) {
            int yItem = yLeft + i * hitem + plusTouch;
            int xItem = xLeft + w4 - w4 / 4 + xplus;

            // Low graphics draws a plain rectangle where other modes draw the tab image region.
            if (GameCanvas.lowGraphic)
                paintRectLowGraphic(g, xItem + 2 - plusTouch / 2, yItem - 1
                        - plusTouch / 2, w, h, 4);
            else
                g.drawRegion(imgTab[12], 0, 0, w, h, 0, xItem + 2 - plusTouch
                        / 2, yItem - 1 - plusTouch / 2, 0, false);
            mFont.tahoma_7b_white
                    .drawString(g, T.mKyNang[i] + ":", xItem
                            - plusTouch / 2 - xplus - w4 / 2
                            - (GameCanvas.isSmallScreen ? 4 : 0), yItem, 0,
                            true);
            // Row i shows Player.mTiemnang[0][i] as the base value and, only when positive,
            // mTiemnang[1][i] in blue as a bonus.
            mFont.tahoma_7b_white.drawString(g, "" + Player.mTiemnang[0][i],
                    xItem + 14, yItem, 2, true);
            if (Player.mTiemnang[1][i] > 0)
                mFont.tahoma_7b_blue.drawString(g, "+"
                        + Player.mTiemnang[1][i], xItem + 14 + 12
                        + plusTouch, yItem, 0, false);
        }
        g.setColor(color[3]);
        // The focus box marks a skill row only while the tab has focus; on touch it shows only
        // during the countdown started by a tap.
        if (idSelect != 4&& (timePaintFocus > 0 || !GameCanvas.isTouch))
            if (Focus == 1)
                g.drawRect(xLeft + w4 - w4 / 4 + xplus + 2 - plusTouch / 2,
                        yLeft + idSelect * hitem - 1 + plusTouch / 2, w, h,
                        false);
        // yLeft now points below the skill rows, where the stat list begins.
        yLeft += T.mKyNang.length * hitem;

        int xll = xlongwidth, yll = ylongwidth + wOneItem + 4, wwww = longwidth,
                hhhh = hSmall - wOneItem - 6;
        if (longwidth > 0) {
            mFont.tahoma_7b_white.drawString(g, T.info, xlongwidth
                    + longwidth / 2, ylongwidth + wOneItem / 4, 2, false);
        }
        // The canvas is saved and clipped so the translations below can be undone at the end of
        // paint.
        g.saveCanvas();
        g.ClipRec(xll, yll, wwww, hhhh);
        if (longwidth > 0) {
            GameCanvas.resetTrans(g);
            g.setClip(xlongwidth, ylongwidth + wOneItem + 4, longwidth,
                    hSmall - wOneItem - 6);
            // In the side panel the list is drawn in local coordinates shifted up by the camera
            // scroll, so xLeft and yLeft restart near zero.
            g.translate(xlongwidth, ylongwidth + wOneItem);
            g.translate(0, -MainScreen.cameraSub.yCam);
            // the info list is drawn relative to the translated origin
            xLeft = 0;
            yLeft = 4;
        } else {
            // While the stat list has focus, arrows bob by gameTick % 3 to show that more text
            // lies above or below the camera.
            if (!GameCanvas.isSmallScreen && idSelect == 4) {

                if (MainScreen.cameraSub.yCam > 0)
                    g.drawRegion(imgTab[7], 0, 0, 13, 8, 0,
                            xBegin + wblack - 16, yLeft - 2 + GameCanvas.gameTick
                                    % 3, 0, false);
                if (MainScreen.cameraSub.yCam < MainScreen.cameraSub.yLimit)
                    g.drawRegion(imgTab[7], 0, 8, 13, 8, 0,
                            xBegin + wblack - 16, yBegin + hblack - 10
                                    - GameCanvas.gameTick % 3, 0, false);
            }
            if (!GameCanvas.isSmallScreen) {
                g.setClip(xBegin, yLeft - 5, wblack, yBegin + hblack - yLeft + 3);
                g.translate(0, -MainScreen.cameraSub.yCam);
            }
        }

        if (!GameCanvas.isSmallScreen) {
            for (int i = 0; i < GameScreen_2.player.mInfoChar.length; i++) {
                MainInfoItem info = GameScreen_2.player.mInfoChar[i];
                if (info.id >= 23 && info.id <= 26)
                    continue;
                setTextColor(MainItem.colorInfoItem[info.id]).drawString(
                        g,
                        MainItem.nameInfoItem[info.id]
                                + ": "
                                + MainItem.getPercent(MainItem.isPercentInfoItem[info.id],
                                        info.value), xLeft + 4, yLeft, 0,
                        true);
                int lbuff = 0;
                // Buff values are summed across every buff entry whose id matches the stat; e.g.
                // +20 and -5 give lbuff 15, drawn green as " +15".
                if (GameScreen_2.player.vecBuff != null) {
                    for (int j = 0; j < GameScreen_2.player.vecBuff.size(); j++) {
                        MainBuff buffInfo = (MainBuff) GameScreen_2.player.vecBuff
                                .elementAt(j);
                        if (buffInfo.minfo != null)
                            for (int k = 0; k < buffInfo.minfo.length; k++) {
                                if (info.id == buffInfo.minfo[k].id) {
                                    lbuff += buffInfo.minfo[k].value;
                                }
                            }
                    }
                }
                if (lbuff != 0) {
                    (lbuff > 0 ? mFont.tahoma_7_green : mFont.tahoma_7_red)
                            .drawString(
                                    g,
                                    (" " + (lbuff > 0 ? " +"
                                            + MainItem
                                            .getPercent(MainItem.isPercentInfoItem[info.id],
                                                    lbuff)
                                            : " " + MainItem.getPercent(MainItem.isPercentInfoItem[info.id],
                                                    lbuff))),
                                    xLeft
                                    + 4
                                    + mFont.tahoma_7_white.getWidth(MainItem.nameInfoItem[info.id]
                                            + ": "
                                            + MainItem.getPercent(MainItem.isPercentInfoItem[info.id],
                                                    info.value)), yLeft,
                                    0, true);
                }
                yLeft += GameCanvas.hText;
            }
        } else {
            // Small screens show only the title here; the full text opens as a dialog from
            // updatekey.
            mFont.tahoma_7b_white.drawString(g, T.info,
                    xLeft + 4 + wblack / 2, yLeft - GameCanvas.hText / 2,
                    2, true);
        }

		// Translation, canvas and clip are undone so later drawing is not shifted or clipped.
		mGraphics.resetTransAndroid(g);
		g.restoreCanvas();
		g.endClip();
	}

	public void update() {
		// On touch the list drives scrolling and its offset is copied into the camera; with keys
		// the camera updates itself.
		if (GameCanvas.isTouch) {
			this.list.moveCamera();
			this.list.update_Pos_UP_DOWN();
			GameScreen_2.cameraSub.yCam = this.list.cmx;
		} else {
			MainScreen.cameraSub.UpdateCamera();
		}
		// The center command is added or removed each frame as points appear, run out, or the stat
		// list takes focus.
		if (!GameCanvas.isTouch)
			if (Player.diemTiemNang > 0 && idSelect != 4) {
				if (this.center == null)
					this.center = cmdSetPoint;
			} else {
				if (this.center != null)
					this.center = null;
			}
		// The countdown pauses while a dialog is open, so the tapped row stays marked behind the
		// confirmation.
		if (timePaintFocus > 0 && GameCanvas.currentDialog == null)
			timePaintFocus--;
	}

	/**
	 * Key-driven scroll offset of the stat list, reset to 0 whenever a skill row is selected.
	 */
	int xCamInfo;

	public void updatekey() {
		if (this.Focus == 1) {

			if (idSelect == 4) {
				// On small screens entering the stat list jumps back to the last skill row and
				// opens the text dialog instead.
				if (GameCanvas.isSmallScreen) {
					idSelect = 3;
					GameCanvas.start_Show_Dialog(strInfoSmall,
							T.info);
				} else {
					if (GameCanvas.keyMyHold[2]) {
						// Scrolling up past the top hands selection back to skill row 3.
						xCamInfo -= GameCanvas.hText;
						if (xCamInfo < 0)
							idSelect = 3;
						GameCanvas.clearKeyHold(2);
						GameScreen_2.cameraSub.moveCamera(0, xCamInfo);
					} else if (GameCanvas.keyMyHold[8]) {
						// Scrolling down stops at hmax.
						xCamInfo += GameCanvas.hText;
						if (xCamInfo > hmax)
							xCamInfo = hmax;
						GameCanvas.clearKeyHold(8);
						GameScreen_2.cameraSub.moveCamera(0, xCamInfo);
					}
				}
			} else {
				if (GameCanvas.keyMyHold[2]) {
					idSelect--;
					GameCanvas.clearKeyHold(2);
				} else if (GameCanvas.keyMyHold[8]) {
					idSelect++;
					GameCanvas.clearKeyHold(8);
				} else if (GameCanvas.keyMyHold[4] || GameCanvas.keyMyHold[6]) {
					this.Focus = 0;
					GameCanvas.clearKeyHold(4);
					GameCanvas.clearKeyHold(6);
				}
				// The selection bound allows index 4, the stat list, only when hmax shows there is
				// something to scroll.
				int tam = T.mKyNang.length;
				if (this.hmax <= 0)
					tam = T.mKyNang.length - 1;
				idSelect = resetSelect(idSelect, tam, false);
				xCamInfo = 0;
			}
		}
		super.updatekey();
	}

	public void updatePointer() {
		if (GameCanvas.isPointerSelect) {
			// Each of the four rows is hit-tested over its value box padded by 4 pixels on each
			// side.
			for (int i = 0; i < 4; i++) {
				int plusX = (0 + xplus), plusY = (yBegin
						+ GameCanvas.hText + 4 + hitem * i);
				if (GameCanvas.isPoint(xBegin + w4 - w4 / 4 + plusX
								- 2 - plusTouch / 2, plusY + plusTouch - 3
								- plusTouch / 2, 24 + 8 + plusTouch,
								13 + 8 + plusTouch)) {
					idSelect = i;
					// A tap selects the row and immediately runs the spend command, index 0 of
					// commandPointer.
					this.cmdSetPoint.perform();
					GameCanvas.isPointerSelect = false;
					timePaintFocus = 10;
					break;
				}
			}

		}
		super.updatePointer();
	}

    /**
     * Builds the preview of what param points in the selected skill add, with lines chosen by
     * player class; class 3 gets no extra lines for skill 0.
     */
    public String infoShow(int param) {
        switch (idSelect) {
            case 0: {
                // E.g. 3 points in skill 0 give "+0.06%" and "+0.6%", then +12 and +12 for class 0
                // or 1.
                String s=("\n" + T.chimang + setpercent( 2, param));
                s+=("\n" + T.tatcasatthuong + setpercent( 20, param));
                if (GameScreen_2.player.clazz == 0) {
                    s+=("\n" + T.satthuongvatly + "+" + param * 2 * 2);
                    s+=("\n" + T.satthuonglua + "+" + param * 4);
                } else if (GameScreen_2.player.clazz == 1) {
                    s+=("\n" + T.satthuongvatly + "+" + param * 2 * 2);
                    s+=("\n" + T.satthuongdoc + "+" + param * 4);
                }
                return s;
            }
            case 1: {
                String s=("\n" + T.nedon + setpercent( 2, param));
                s+=("\n" + T.phongthu+ setpercent( 10, param));
                if (GameScreen_2.player.clazz == 3) {
                    s+=("\n" + T.phongthu + "+" + param * 22);
                } else if (GameScreen_2.player.clazz == 1) {
                    s+=("\n" + T.phongthu + "+" + param * 22);
                } else {
                    s+=("\n" + T.phongthu + "+" + param * 20);
                }
                return s;
            }
            case 2:
            {
                String s=("\n" + T.phansatthuong+ setpercent( 2, param));
                if (GameScreen_2.player.clazz == 0) {
                    // Health gain is param times 320, 310 or 300 by class; class 2 also gains
                    // energy equal to param.
                    s+=("\n" + T.mau + "+" + param * 32 * 10);
                } else if (GameScreen_2.player.clazz == 2) {
                    s+=("\n" + T.mau + "+" + param * 31 * 10);
                    s+=("\n" + T.nangluong + "+" + param);
                } else {
                    s+=("\n" + T.mau + "+" + param * 30 * 10);
                    if (GameScreen_2.player.clazz == 2) {
                        s+=("\n" + T.khangtatcast + setpercent(5, param));
                    }
                }
                return s;
            }
            case 3:
            {
                String s=("\n" + T.xuyengiap + setpercent(2, param));
                if (GameScreen_2.player.clazz == 2) {
                    s+=("\n" + T.nangluong + "+" + param * 11);
                    s+=("\n" + T.satthuongvatly + "+" + param * 4);
                    s+=("\n" + T.satthuongbang + "+" + param * 4);
                    s+=("\n" + T.satthuongvatly + setpercent(18, param));
                    s+=("\n" + T.satthuongbang + setpercent(18, param));
                }else if (GameScreen_2.player.clazz == 3) {
                    s+=("\n" + T.nangluong + "+" + param * 11);
                    s+=("\n" + T.satthuongvatly + "+" + param * 4);
                    s+=("\n" + T.satthuongdien + "+" + param * 4);
                    s+=("\n" + T.satthuongvatly + setpercent(18, param));
                    s+=("\n" + T.satthuongdien + setpercent(18, param));
                }else {
                    s+=("\n" + T.nangluong + "+" + param * 10);
                }
                return s;
            }
        }
        return "";
    }

    /**
     * luytien * param is a hundredths-of-a-percent value: 200 gives "+2%", 150 gives "+1.5%", and
     * 6 gives "+0.06%".
     */
    public String setpercent(int luytien, int param){
        int phantram = luytien*param ;
        int percent= phantram%100;
        if(percent==0){
            return "+"+phantram/100+"%";
        }else if(phantram%10==0) {
            return "+"+phantram/100 +"."+(phantram%100)/10+"%";
        }else {
            return "+"+phantram/100 +"."+(phantram%100)/10+(phantram%100)%10+"%";
        }
    }
}
