/*
 * Shared pregame helper, reached through instance(), that draws the common screen pieces and runs
 * the purchase, reward and unlock flows. Drawing slices frames out of sprite sheets by dividing a
 * bitmap into equal columns or rows: the scrolling top character, stage-name strips, the item-36
 * counter, page numbers, press-animated arrows, the touch cursor and the bottom buttons. Cookie
 * and cash purchases go through chained OK/Cancel dialogs that hand their arguments back as an
 * ArrayList. Each path that changes data saves user and map data and then rechecks missions. Bonus
 * windows, the packed daily play counter and special-page unlocks read and write the option and
 * map data. RankOneMinute registers the player's scores with a ranking server and, on its next
 * proc() after that reply, fetches the top ranks; BottomButton draws a two-state button and
 * hit-tests it.
 */
package com.peltaria.game.actionsachunspktjp;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.Log;

import com.peltaria.galib.graphic.GAAni;
import com.peltaria.galib.graphic.GAImg;
import com.peltaria.galib.network.GACommonHeader;
import com.peltaria.galib.network.GAReceivePacketBase;
import com.peltaria.galib.network.GAReceivePacketResponse;
import com.peltaria.galib.network.GASimpleConnection;
import com.peltaria.galib.ui.OnResultListener;
import com.peltaria.galib.util.GAField;
import com.peltaria.galib.util.GATimeUtil;
import com.peltaria.galib.util.GATimer;
import com.peltaria.galib.util.LittleEndianDataInputStream;
import com.tencent.webnet.WebNetInterface;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Queue;

public class PregameUtil {
	/**
	 * Lazily built singleton. destory() clears it, so the next instance() builds a new object that
	 * rereads every resource from the common resources.
	 */
	private static PregameUtil pregameUtil = null;
	/**
	 * Moved down 100 by each left-arrow press and up 100 by each right-arrow press; nothing in
	 * this class bounds it, so repeated left presses drive it below zero.
	 */
	public static int point = 100;
	/**
	 * Written only inside the service-company-1 payment confirmation in contentBuyCash, with the
	 * listener that was packed into that dialog's arguments, whatever button was pressed.
	 */
	public static OnResultListener listener1;

	/**
	 * Alignment codes for DrawImgNumber and DrawImgNumberRecord: LEFT starts the digits at dx,
	 * CENTER centres them on dx, RIGHT puts the last pixel on dx; any other value draws nothing
	 * and returns 0.
	 */
	public static final int ALIGN_LEFT = 1;
	public static final int ALIGN_CENTER = 2;
	public static final int ALIGN_RIGHT = 3;

	/**
	 * Slot codes read by BottomButton.setLocation; a value outside 1 to 3 leaves the button's left
	 * and top unchanged.
	 */
	public static final int LOCATOIN_LEFT = 1;
	public static final int LOCATOIN_CENTER = 2;
	public static final int LOCATOIN_RIGHT = 3;

	/**
	 * Offsets from the base position used by RankOneMinute.render; the cookie x is the right end
	 * of the counter because drawCookie lays its parts out leftward from it.
	 */
	public static final int STAGE_NAME_POS_X = 20;
	public static final int STAGE_NAME_POS_Y = 170;
	public static final int COOKIE_POS_X = 450;
	public static final int COOKIE_POS_Y = 170;

	/**
	 * Count of item 36 granted by bonusTime each time a bonus window is claimed.
	 */
	public static final int BONUS_TIME_COOKIE = 10;

	/**
	 * Page IDs of the three special pages checked by specialPageOpenCheck and isSpecialPageOpen.
	 */
	public static final int SPECIAL_PAGE_ID_43 = 43;
	public static final int SPECIAL_PAGE_ID_44 = 44;
	public static final int SPECIAL_PAGE_ID_45 = 45;
	// 特殊关卡开启所需的条件值
	public static final int SPECIAL_PAGE_ID_43_OPEN = 42;
	/**
	 * Page 43 compares its value with the number of opened pages among 1 to 45, page 44 with the
	 * number of played maps among 1 to 405, and page 45 with the value of mission entry 17.
	 */
	public static final int SPECIAL_PAGE_ID_44_OPEN = 387;
	public static final int SPECIAL_PAGE_ID_45_OPEN = 396;

	/**
	 * Three bottom slots 168 px apart on the same row; BottomButton declares its own copies with
	 * the same numbers and uses those.
	 */
	public static final int BUTTON_LEFT_POS_X = 0;
	public static final int BUTTON_LEFT_POS_Y = 740;
	public static final int BUTTON_CENTER_POS_X = 168;
	public static final int BUTTON_CENTER_POS_Y = BUTTON_LEFT_POS_Y;
	public static final int BUTTON_RIGHT_POS_X = 336;
	public static final int BUTTON_RIGHT_POS_Y = BUTTON_LEFT_POS_Y;

	/**
	 * Vertical centre of both arrows, shared by the two arrow hit boxes and drawArrow so the touch
	 * area follows the drawn image.
	 */
	public static final int MAIN_ARRAW_POSY = 440;

	String tag = "PregameUtil";

	/**
	 * Field initialisers run before the constructor body, so PregameMgr's resource manager must
	 * already hold the common resources when instance() is first called; the fields below copy
	 * references out of it.
	 */
	PregameRscMgr.CommonRsc commonRsc = PregameMgr.instance().getPregameRscMgr().getCommonRsc();
	/**
	 * Scratch buffer shared by both digit drawers; each clears it first, so only one draw may use
	 * it at a time.
	 */
	StringBuffer strBuffer = new StringBuffer();

	private GAImg imgBg = commonRsc.imgBg;
	private GAImg imgTopBg = commonRsc.imgTopBg;
	private GAAni aniHandFocus;
	private GAAni aniCookie;
	private GAImg imgCookieStr;
	private GAImg imgCookieNumber;
	private GAImg imgCookieNumberStr;
	private GAImg imgPageNumber;
	private GAImg imgPageSign;

	/**
	 * Frame columns in the four-column arrow sheet: left idle 0 and pressed 2, right idle 1 and
	 * pressed 3; procArrow switches between them.
	 */
	private short arrowLeftAniIdx;
	private short arrowRightAniIdx;

	/**
	 * Press times from GATimer.getAbsoluteCurrentTime; 0 means no press animation is running for
	 * that arrow.
	 */
	private long arrowLeftAniStart;
	private long arrowRightAniStart;

	/**
	 * Built once in the constructor, each with a fixed label row; in this class only buttonPrev is
	 * drawn, by RankOneMinute.render.
	 */
	BottomButton buttonPrev;
	BottomButton buttonEquip;
	BottomButton buttonBuy;
	BottomButton buttonNext;
	BottomButton buttonReChallenge;
	BottomButton buttonRank;

	/**
	 * Drawn at the last touch point while its animation runs; touchDownCursor calls start(true)
	 * and touchUpCursor calls start(false).
	 */
	private GAAni touchCursor;
	private int touchCursorPosX;
	private int touchCursorPosY;

	private RankOneMinute rankOneMode;
	/**
	 * Stage that was current before the last goNextStage, so goPrevStage returns one step only;
	 * there is no longer history.
	 */
	private int prevStageType;

	/**
	 * Message texts copied once from the common resources and shown through DialogConfirm by the
	 * hold, bonus, special-page and daily-lock dialogs.
	 */
	String stringHold = commonRsc.stringHold;
	String stringBonusTime = commonRsc.stringBonusTime;
	String stringSpesialPage43 = commonRsc.stringSpesialPage43;
	String stringSpesialPage44 = commonRsc.stringSpesialPage44;
	String stringSpesialPage45 = commonRsc.stringSpesialPage45;
	String stringSpesialPage43Open = commonRsc.stringSpesialPage43Open;
	String stringSpesialPage44Open = commonRsc.stringSpesialPage44Open;
	String stringSpesialPage45Open = commonRsc.stringSpesialPage45Open;
	String stringOneModeTodayLock = commonRsc.stringOneModeTodayLock;// 单人模式FAIL页面
	/**
	 * Top character position relative to the base point; drawTopAni moves x left 2 px per call and
	 * wraps it back to the right.
	 */
	private int aniTopCharacterX = 480;
	private int aniTopCharacterY = 115;

	/**
	 * drawTopAni draws only while this is true; onTopAni and offTopAni switch it.
	 */
	private boolean isTopAniDraw = false;

	/**
	 * Builds the object on the first call and returns that same object until destory() is called.
	 */
	public static PregameUtil instance() {
		if (pregameUtil == null)
			pregameUtil = new PregameUtil();
		return pregameUtil;
	}

	/**
	 * Binds the shared animations and images, starts the hand and cookie animations so procFocus
	 * and procCookie only need to advance them, and gives each bottom button its label sheet.
	 */
	public PregameUtil() {
		aniHandFocus = commonRsc.aniHandFocus;
		aniHandFocus.start(true);
		aniCookie = commonRsc.aniCookie;
		aniCookie.start(true);
		imgCookieStr = commonRsc.imgCookieStr;
		imgCookieNumber = commonRsc.imgCookieNumber;
		imgCookieNumberStr = commonRsc.imgCookieNumberStr;
		imgPageNumber = commonRsc.imgPageNumber;
		imgPageSign = commonRsc.imgPageSign;

		arrowLeftAniIdx = 0;
		arrowRightAniIdx = 1;

		buttonPrev = new BottomButton();
		buttonEquip = new BottomButton();
		buttonBuy = new BottomButton();
		buttonNext = new BottomButton();
		buttonReChallenge = new BottomButton();
		buttonRank = new BottomButton();

		// Each init passes the label sheet, how many equal rows it holds and the row to show;
		// buttonPrev shows row 7 of the 12 rows of imgMenuNavigation, and buttonReChallenge uses
		// row 2 of the 4-row second sheet.
		buttonPrev.init(commonRsc.imgMenuNavigation, 12, 7);
		buttonEquip.init(commonRsc.imgMenuNavigation, 12, 0);
		buttonBuy.init(commonRsc.imgMenuNavigation, 12, 2);
		buttonNext.init(commonRsc.imgMenuNavigation, 12, 10);
		buttonReChallenge.init(commonRsc.imgMenuNavigation2, 4, 2);
		buttonRank.init(commonRsc.imgMenuNavigation, 12, 11);

		touchCursor = commonRsc.touchCursor;
		
		// The RankOneMinute constructor runs init and rankRscInit, so the rank resources must be
		// loaded before the first instance() as well.
		rankOneMode = new RankOneMinute();
	}

	/**
	 * Only clears the static reference; callers that still hold this object can go on using it.
	 */
	public void destory() {
		pregameUtil = null;
	}

	public void drawBg(Canvas canvas, int offsetx, int offsety) {
		imgBg.draw(canvas, offsetx, offsety);
	}

	/**
	 * Does not reset the character position, so drawing resumes from wherever offTopAni last
	 * placed it.
	 */
	public void onTopAni() {
		isTopAniDraw = true;

	}

	/**
	 * Puts the character half its width past the 480 px right edge, so the next run starts off
	 * screen and walks in; e.g. a 100 px wide frame starts at x 530.
	 */
	public void offTopAni() {
		isTopAniDraw = false;
		GAAni aniTopCharacter = PregameMgr.instance().getPregameRscMgr().getCommonRsc().getTopAni();
		aniTopCharacterX = aniTopCharacter.getWidth()/2 + 480;

	}

	/**
	 * Advances and draws the character each call while on, then moves it; once x plus the width
	 * falls below 0 it wraps to width/2 + 480, e.g. with width 100 it wraps after x reaches -102.
	 */
	public void drawTopAni(Canvas canvas, int basex, int basey) {
		if (isTopAniDraw) {
			imgTopBg.draw(canvas, basex, basey);
			GAAni aniTopCharacter = PregameMgr.instance().getPregameRscMgr().getCommonRsc().getTopAni();
			aniTopCharacter.proc();
			
			aniTopCharacter.draw(canvas, aniTopCharacterX + basex, aniTopCharacterY + basey);
			if(aniTopCharacterX + aniTopCharacter.getWidth() < 0){
				aniTopCharacterX = aniTopCharacter.getWidth()/2 + 480;
			}else {
				aniTopCharacterX-=2;
			}
		}
	}

	/**
	 * imgMenufont1 holds 24 equal strips stacked vertically and strIndex picks one; e.g. a 480 px
	 * tall sheet gives 20 px strips and strIndex 20 copies rows 400 to 419; integer division drops
	 * any leftover pixels.
	 */
	public void drawStageName(Canvas canvas, int basex, int basey, int strIndex) {
		int dstX = basex;
		int dstY = basey;
		int dstW = commonRsc.imgMenufont1.getBmp().getWidth();
		int dstH = commonRsc.imgMenufont1.getBmp().getHeight() / 24;

		int srcX = 0;
		int srcY = dstH * strIndex;
		int srcW = dstW;
		int srcH = dstH;
		commonRsc.imgMenufont1.draw(canvas, srcX, srcY, srcW, srcH, dstX, dstY, dstW, dstH);
	}

	/**
	 * Only advances the cookie animation; drawCookie draws the current frame without advancing it.
	 */
	public void procCookie() {
		aniCookie.proc();
	}

	/**
	 * Lays the counter out right to left from basex: the number-suffix image at basex, the held
	 * item-36 count right-aligned to end at basex, the cookie animation 25 px left of the digits
	 * and the label 80 px further left.
	 */
	public void drawCookie(Canvas canvas, int basex, int basey) {
		int cookiePosx = basex;
		int cookiePosy = basey;

		imgCookieNumberStr.draw(canvas, cookiePosx, cookiePosy);
		// Digits overlap by 6 px (gap -6); e.g. 20 px digit frames and a count of 150 give
		// (20-6)*3+6 = 48 px, so the cookie animation lands at basex-73.
		cookiePosx += -DrawImgNumber(canvas, cookiePosx, cookiePosy + 4, imgCookieNumber, PregameMgr.instance().getGameDataMgr().getUserData().getItemCount(36), 3, -6) - 25;
		aniCookie.draw(canvas, cookiePosx, cookiePosy + 15);
		cookiePosx += -80;
		imgCookieStr.draw(canvas, cookiePosx, cookiePosy);
	}

	/**
	 * Lowers point, stamps the press time that procArrow uses for the pressed frame, and plays
	 * effect sound 1.
	 */
	public void arrowLeftStart(GATimer timer) {
		point -= 100;
		arrowLeftAniStart = timer.getAbsoluteCurrentTime();
		PregameMgr.instance().getSoundMgr().playEffectSound(1);
		Log.d("tag", "fenfe111====1");
	}

	/**
	 * The hit box reaches from x 0 to one arrow frame plus 5 px, and from 10 px above the arrow
	 * top to 5 px below its bottom; edges count as hits, and a hit starts the left press.
	 */
	public boolean touchUpArrowLeft(GATimer timer, int tx, int ty) {
		int left = 0;
		int top = MAIN_ARRAW_POSY - commonRsc.imgMenuArrow1.getBmp().getHeight() / 2 - 10;
		int right = left + commonRsc.imgMenuArrow1.getBmp().getWidth() / 4 + 5;
		int bottom = top + commonRsc.imgMenuArrow1.getBmp().getHeight() + 15;

		boolean hit = false;
		if (tx >= left && tx <= right && ty >= top && ty <= bottom) {
			arrowLeftStart(timer);
			hit = true;
		}

		return hit;
	}

	/**
	 * Mirror of arrowLeftStart, raising point instead of lowering it.
	 */
	public void arrowRightStart(GATimer timer) {
		point += 100;
		arrowRightAniStart = timer.getAbsoluteCurrentTime();
		PregameMgr.instance().getSoundMgr().playEffectSound(1);
		Log.d("tag", "fenfe111====1");
	}

	/**
	 * The box is the left box's width, placed against the 480 px right edge: x runs from 480 minus
	 * one frame minus 5 up to 480, with the same vertical range as the left arrow.
	 */
	public boolean touchUpArrowRight(GATimer timer, int tx, int ty) {
		Log.d("tag", "fenfe====" + point);
		int left = 480 - commonRsc.imgMenuArrow1.getBmp().getWidth() / 4 - 5;
		int top = MAIN_ARRAW_POSY - commonRsc.imgMenuArrow1.getBmp().getHeight() / 2 - 10;
		int right = left + commonRsc.imgMenuArrow1.getBmp().getWidth() / 4 + 5;
		int bottom = top + commonRsc.imgMenuArrow1.getBmp().getHeight() + 15;

		boolean hit = false;
		if (tx >= left && tx <= right && ty >= top && ty <= bottom) {
			arrowRightStart(timer);
			hit = true;
		}

		return hit;
	}

	/**
	 * Advances the hand animation; drawHandFocus draws it without advancing.
	 */
	public void procFocus() {
		aniHandFocus.proc();
	}

	public void drawHandFocus(Canvas canvas, int basex, int basey) {
		aniHandFocus.draw(canvas, basex, basey);
	}

	/**
	 * Shows each arrow's pressed frame for 250 ms after its press, then returns it to idle and
	 * clears the start time; e.g. pressed at 1000, at 1200 the left frame is 2 and at 1250 it is
	 * back to 0.
	 */
	public void procArrow(GATimer timer) {
		long currentTime = timer.getAbsoluteCurrentTime();
		if (arrowLeftAniStart != 0) {
			long aniTime = currentTime - arrowLeftAniStart;
			if (aniTime < 250) // INGAME_ARROW PRESS ANIMATION TIME
				arrowLeftAniIdx = 2;
			else {
				arrowLeftAniStart = 0;
				arrowLeftAniIdx = 0;
			}
		}
		if (arrowRightAniStart != 0) {
			long aniTime = currentTime - arrowRightAniStart;
			if (aniTime < 250) // INGAME_ARROW PRESS ANIMATION TIME
				arrowRightAniIdx = 3;
			else {
				arrowRightAniStart = 0;
				arrowRightAniIdx = 1;
			}
		}
	}

	/**
	 * The arrow sheet holds four equal columns; the left arrow is drawn 15 px from the left edge
	 * and the right arrow 15 px from the 480 px right edge, both centred vertically on
	 * MAIN_ARRAW_POSY plus basey.
	 */
	public void drawArrow(Canvas canvas, int basex, int basey) {
		int dstW = commonRsc.imgMenuArrow1.getBmp().getWidth() / 4;
		int dstH = commonRsc.imgMenuArrow1.getBmp().getHeight();
		int dstX;
		int dstY;

		int srcX;
		int srcY = basex + 0;
		int srcW = dstW;
		int srcH = dstH;

		// draw left
		dstY = basey + MAIN_ARRAW_POSY - commonRsc.imgMenuArrow1.getBmp().getHeight() / 2;
		// The column comes from the frame index set by procArrow, so the drawn state follows the
		// timer, not the touch.
		srcX = dstW * arrowLeftAniIdx;
		dstX = 15;
		commonRsc.imgMenuArrow1.draw(canvas, srcX, srcY, srcW, srcH, dstX, dstY, dstW, dstH);
		// draw right
		srcX = dstW * arrowRightAniIdx;
		// Right edge minus one frame width minus the 15 px margin, e.g. 40 px frames put it at x
		// 425.
		dstX = 480 - dstW - 15;
		commonRsc.imgMenuArrow1.draw(canvas, srcX, srcY, srcW, srcH, dstX, dstY, dstW, dstH);
	}

	/**
	 * 이 함수는 수자형식의 영상을 화면에 구체적으로나 론리적으로 출력해준다.
	 * 
	 * @param canvas
	 *            - 바탕으로서의 canvas
	 * @param dx
	 *            - 출력할 x축값
	 * @param dy
	 *            - 출력할 y축값
	 * @param img
	 *            - 출력할 수자 grapHics
	 * @param num
	 *            - 출력할 수자값
	 * @param align
	 *            - 출력할 방향
	 * @param nCharGap
	 *            - 수자사이에 추가할 간격
	 * @return 출력한 수자의 전체 폭
	 */
	int DrawImgNumber(Canvas canvas, int dx, int dy, GAImg img, int num, int align, int nCharGap) {
		// Forwards with alpha 255, so the overload skips both alpha changes.
		return DrawImgNumber(canvas, dx, dy, img, num, align, nCharGap, 255);
	}

	/**
	 * Turns num into decimal text and draws each character from a sheet of ten equal columns for 0
	 * to 9, picking the column by character minus '0' (48). The width is (charW+gap)*digits-gap;
	 * e.g. a 200 px sheet, num 305 and gap -6 give 14*3+6 = 48, so CENTER starts at dx-24 and
	 * RIGHT at dx-47.
	 */
	int DrawImgNumber(Canvas canvas, int dx, int dy, GAImg img, int num, int align, int nCharGap, int alpha) {
		int nNumW;

		strBuffer.setLength(0);
		strBuffer.append(num);

		int nImgW = img.getBmp().getWidth(); // image width
		int nImgH = img.getBmp().getHeight(); // image height
		int nCharW = nImgW / 10; // one char width
		int nCipher = strBuffer.length(); // total length

		// num must be zero or more: a '-' sign would give a column offset of -3 frames.
		nNumW = (nCharW + nCharGap) * nCipher - nCharGap;
		int x;

		switch (align) {
		case ALIGN_LEFT:
			x = dx;
			break;
		case ALIGN_CENTER:
			x = dx - (nNumW >> 1);
			break;
		case ALIGN_RIGHT:
			x = dx - (nNumW - 1);
			break;
		default:
			return 0;
		}

		// The alpha is set only around these draws and put back to 255, so later users of the same
		// image draw fully opaque.
		if (alpha < 255)
			img.setAlpha(alpha);

		for (int i = 0; i < nCipher; i++) {
			img.drawFromSrc(canvas, x + (nCharW + nCharGap) * i, dy, ((int) strBuffer.charAt(i) - 48) * nCharW, 0, nCharW, nImgH);
		}

		if (alpha < 255)
			img.setAlpha(255);

		return nNumW;
	}

	/**
	 * Same layout as DrawImgNumber for text that is already formed; the string must hold only '0'
	 * to '9' because each character is offset from '0', and no alpha is applied.
	 */
	int DrawImgNumberRecord(Canvas canvas, int dx, int dy, GAImg img, String string, int align, int nCharGap) {
		int nNumW;

		strBuffer.setLength(0);
		strBuffer.append(string);

		int nImgW = img.getBmp().getWidth(); // image width
		int nImgH = img.getBmp().getHeight(); // image height
		int nCharW = nImgW / 10; // one char width
		int nCipher = strBuffer.length(); // total length

		nNumW = (nCharW + nCharGap) * nCipher - nCharGap;
		int x;

		switch (align) {
		case ALIGN_LEFT:
			x = dx;
			break;
		case ALIGN_CENTER:
			x = dx - (nNumW >> 1);
			break;
		case ALIGN_RIGHT:
			x = dx - (nNumW - 1);
			break;
		default:
			return 0;
		}

		for (int i = 0; i < nCipher; i++) {
			img.drawFromSrc(canvas, x + (nCharW + nCharGap) * i, dy, ((int) strBuffer.charAt(i) - 48) * nCharW, 0, nCharW, nImgH);
		}

		return nNumW;
	}

	/**
	 * Draws the page as max, then sign, then current, right to left: max ends at basex, x moves
	 * left by its width plus 20, sign frame 0 of six starts there, and the current page ends at
	 * that same x.
	 */
	public void drawPage(Canvas canvas, int basex, int basey, int currentPage, int pageMax) {

		int numberPosX = basex;
		int numberPosY = basey;

		numberPosX += -(DrawImgNumber(canvas, numberPosX, numberPosY, imgPageNumber, pageMax, ALIGN_RIGHT, -6)) - 20;

		int signWidth = imgPageSign.getBmp().getWidth() / 6;
		int signHeight = imgPageSign.getBmp().getHeight();
		// Frame 0 of the six-column sign sheet, drawn at its natural size.
		imgPageSign.drawFromSrc(canvas, numberPosX, numberPosY, signWidth * 0, 0, signWidth, signHeight);

		DrawImgNumber(canvas, numberPosX, numberPosY, imgPageNumber, currentPage, ALIGN_RIGHT, -6);
	}

	/**
	 * Remembers the stage before switching so goPrevStage can go back to it.
	 */
	public void goNextStage(int stageType) {
		prevStageType = PregameMgr.instance().getCurrentStage();
		PregameMgr.instance().goNextStage(stageType);
	}

	public void goPrevStage() {
		PregameMgr.instance().goNextStage(prevStageType);
	}

	/**
	 * Confirms a purchase paid in item 36 and shows the cost in the dialog. The arguments are
	 * packed into a list that the dialog hands back as etcData. On confirm with enough held, it
	 * takes the cost, adds contentNumber of item contentIdx, saves, shows the success dialog with
	 * the caller's listener and rechecks missions; with too few held, it offers to open stage 14.
	 */
	public void contentBuyCookie(final String contentStr, final int contentIdx, final int contentNumber, final int contentCookie, final OnResultListener listener) {
		DialogOKCancel dlg = new DialogOKCancel();
		String explain = String.format("[%s]需要[%d]个曲奇。", contentStr, contentCookie);
		ArrayList<Object> itemContent = new ArrayList<Object>(0);
		itemContent.add(contentStr);
		itemContent.add(contentIdx);
		itemContent.add(contentNumber);
		itemContent.add(contentCookie);
		itemContent.add(listener);
		dlg.start(explain, itemContent, new OnResultListener() {
			@Override
			public void onResult(int resultCode, Object etcData) {
				// The reads below rely on the add order above: name, item index, amount, price,
				// listener.
				@SuppressWarnings("unchecked")
				ArrayList<Object> args = (ArrayList<Object>) etcData;
				String strContent = (String) args.get(0);
				int contentIdx = (Integer) args.get(1);
				int contentNumber = (Integer) args.get(2);
				int contentCookie = (Integer) args.get(3);
				// Only result 0 goes on; any other result closes without changing anything.
				if (resultCode == 0) {
					int myHoldCookie = PregameMgr.instance().getGameDataMgr().getUserData().getItemCount(36);
					// An equal count is enough: a price of 30 with 30 held passes and leaves 0.
					if (myHoldCookie >= contentCookie) {
						PregameMgr.instance().getGameDataMgr().getUserData().addItemCount(36, -contentCookie);
						PregameMgr.instance().getGameDataMgr().getUserData().addItemCount(contentIdx, contentNumber);
						IngameMgr.instance().getGameDataMgr().getUserData().save();
						PregameMgr.instance().getGameDataMgr().getUserData().isHaveCharic(0);
						DialogConfirm dlg = new DialogConfirm();
						String explain = String.format("购买到[%s]。", strContent);
						// The caller's listener from slot 4 is handed to the success dialog, so
						// the caller hears back only on the success path.
						dlg.start(explain, (OnResultListener) args.get(4));

						GameDataMgr.MissionData missionData = PregameMgr.instance().getGameDataMgr().getMissionData();
						missionData.checkAllMission();

					} else {
						DialogOKCancel dlg = new DialogOKCancel();
						String explain = "曲奇不足，是否购买曲奇？";
						dlg.start(explain, new OnResultListener() {
							@Override
							public void onResult(int resultCode, Object etcData) {
								if (resultCode == 0)
									PregameMgr.instance().goNextStage(14);
							}
						});
					}
				}
			}
		});

	}

	/**
	 * Same dialog flow as contentBuyCookie with a page ID in place of item and amount, so the list
	 * is name, page, price, listener. On confirm, if enough item 36 is held, it shows the success
	 * dialog with the caller's listener and rechecks missions; otherwise it offers stage 14.
	 */
	public void onePageBuyCookie(final String contentStr, final int pageID, final int contentCookie, final OnResultListener listener) {
		DialogOKCancel dlg = new DialogOKCancel();
		String explain = String.format("[%s]需要 [%d]个曲奇?", contentStr, contentCookie);
		ArrayList<Object> itemContent = new ArrayList<Object>(0);
		itemContent.add(contentStr);
		itemContent.add(pageID);
		itemContent.add(contentCookie);
		itemContent.add(listener);
		dlg.start(explain, itemContent, new OnResultListener() {
			@Override
			public void onResult(int resultCode, Object etcData) {
				@SuppressWarnings("unchecked")
				ArrayList<Object> args = (ArrayList<Object>) etcData;
				String strContent = (String) args.get(0);
				int contentIdx = (Integer) args.get(1);
				int contentCookie = (Integer) args.get(2);
				if (resultCode == 0) {
					int myHoldCookie = PregameMgr.instance().getGameDataMgr().getUserData().getItemCount(36);
					if (myHoldCookie >= contentCookie) {
						PregameMgr.instance().getGameDataMgr().getUserData().isHaveCharic(0);
						DialogConfirm dlg = new DialogConfirm();
						String explain = String.format("购买到[%s].", strContent);
						dlg.start(explain, (OnResultListener) args.get(3));

						GameDataMgr.MissionData missionData = PregameMgr.instance().getGameDataMgr().getMissionData();
						missionData.checkAllMission();

					} else {
						DialogOKCancel dlg = new DialogOKCancel();
						String explain = "曲奇不足，是否购买曲奇？";
						dlg.start(explain, new OnResultListener() {
							@Override
							public void onResult(int resultCode, Object etcData) {
								if (resultCode == 0)
									PregameMgr.instance().goNextStage(14);
							}
						});
					}
				}
			}
		});

	}

	/**
	 * Applies the stock with no extra data.
	 */
	public void applyStock(int stockID) {
		applyStock(stockID, null);
	}

	/**
	 * Looks the stock up and calls L.w and returns without saving when it is null. Func 0 adds
	 * count of the stock's item type. Otherwise 1 does nothing, 2 opens pages 1 to 45 and their
	 * maps, 3, 4 and 5 add one each of items 1-10, 11-20 and 21-30, 6 adds 30 each of items 31-35,
	 * and 7 runs the try manager; other funcs call L.w.
	 */
	public void applyStock(int stockID, Object etcData) {
		GameRscMgr.StockRsc stock = PregameMgr.instance().getGameRscMgr().getStockRsc(stockID);
		if (stock == null) {
			L.w("PregameUtil.applyStock() : Stock is null, stockID : " + stockID);
			return;
		}

		if (stock.getFunc() == 0) {
			int type = stock.getItemType();
			int count = stock.getCount();

			GameDataMgr.UserData userData = PregameMgr.instance().getGameDataMgr().getUserData();
			userData.addItemCount(type, count);

		} else {
			GameDataMgr.UserData userData = PregameMgr.instance().getGameDataMgr().getUserData();
			switch (stock.getFunc()) {
			case 1:
				break;
			case 2:
				// 设为开图
				int pageMax = 45;
				// Opens every page from 1 to 45 and, for each one, the map that Util.Page2MapID
				// returns for it.
				for (int i = 0; i < pageMax; i++) {
					int pageID = i + 1;
					IngameMgr.instance().getGameDataMgr().getMapData().setPageOpend(pageID);
					IngameMgr.instance().getGameDataMgr().getMapData().setMapOpend(Util.Page2MapID(pageID));
				}
				break;

			case 3:
				for (int i = 0; i < 10; i++) {
					userData.addItemCount(1 + i, 1);
				}
				break;
			case 4:
				for (int i = 0; i < 10; i++) {
					userData.addItemCount(11 + i, 1);
				}
				break;
			case 5:
				for (int i = 0; i < 10; i++) {
					userData.addItemCount(21 + i, 1);
				}
				break;
			case 6:
				userData.addItemCount(31, 30);
				userData.addItemCount(32, 30);
				userData.addItemCount(33, 30);
				userData.addItemCount(34, 30);
				userData.addItemCount(35, 30);
				break;
			case 7:
				PregameMgr.instance().getTryMgr().excute();
				break;
			default:
				L.w("PregameUtil.applyStock() : Wrong item func id" + stock.getFunc());
				break;
			}
		}
		// Runs for every stock that was found, including func 1 and unknown funcs, so user and map
		// data are saved and missions rechecked even when nothing changed.
		IngameMgr.instance().getGameDataMgr().getUserData().save();
		IngameMgr.instance().getGameDataMgr().getMapData().save();

		// 任务判断
		GameDataMgr.MissionData missionData = PregameMgr.instance().getGameDataMgr().getMissionData();
		missionData.checkAllMission();
	}

	/** 客人花现金购买 **/
	public void contentBuyCash(int stockID) {
		contentBuyCash(stockID, null);
	}

	/**
	 * A negative ID returns at once. The first dialog text depends on the service company: company
	 * 1 states the plain price, every other value adds a tax note. After confirm, company 0 buys
	 * through the account manager, company 1 asks again and sends an SMS billing point, company 2
	 * asks again and buys through the other account manager, and any other company does nothing.
	 */
	public void contentBuyCash(int stockID, OnResultListener listener) {
		if (stockID < 0) {
			return;
		}
		GameRscMgr.StockRsc stock = PregameMgr.instance().getGameRscMgr().getStockRsc(stockID);
		String explain;
		if (GameDefine.System.getServiceCompany() == 1)
			explain = String.format("购买%s需支付%d元，购买后无法退还。确定要购买吗？", stock.getName(), stock.getPrice());
		else
			explain = String.format("购买%s需支付%d元的附加税，购买后无法退还。确定要购买吗？", stock.getName(), stock.getPrice());

		ArrayList<Object> itemContent = new ArrayList<Object>(0);
		itemContent.add(stockID);
		itemContent.add(listener);

		DialogOKCancel dlg = new DialogOKCancel();
		dlg.start(explain, itemContent, new OnResultListener() {
			@Override
			public void onResult(int resultCode, Object etcData) {
				@SuppressWarnings("unchecked")
				ArrayList<Object> args = (ArrayList<Object>) etcData;
				int stockID = (Integer) args.get(0);
				// final so the nested dialogs can reach it, though they read it again from their
				// own argument lists.
				final OnResultListener listener = (OnResultListener) args.get(1);
				if (resultCode == 0) {
					Log.d("YY", stockID + "pp");
					if (GameDefine.System.getServiceCompany() == 0) {

						PregameMgr.instance().getAccountMgr().buy(stockID, listener);
					} else if (GameDefine.System.getServiceCompany() == 1) {
						GameRscMgr.StockRsc stock = PregameMgr.instance().getGameRscMgr().getStockRsc(stockID);
						String explain = String.format("确定付款， 需支付%s元？", stock.getPrice());
						ArrayList<Object> itemContent = new ArrayList<Object>(0);
						itemContent.add(stockID);
						itemContent.add(listener);
						DialogOKCancel dlg = new DialogOKCancel();
						dlg.start(explain, itemContent, new OnResultListener() {
							@Override
							public void onResult(int resultCode, Object etcData) {
								@SuppressWarnings("unchecked")
								ArrayList<Object> args = (ArrayList<Object>) etcData;
								int stockID = (Integer) args.get(0);
								OnResultListener listener = (OnResultListener) args.get(1);
								// Set before the result code is checked, so a cancel also
								// overwrites it.
								listener1 = (OnResultListener) args.get(1);
								if (resultCode == 0) {
									System.out.println("stockID=" + stockID);
									 // Maps stock IDs to billing points: 46 only prints; 47 and 48
									 // use point 2, with 47 also setting moneyIndex; 32 to 35 use
									 // point 4 and set moneyIndex, characterIndex, bgIndex and
									 // timeIndex in turn; 53 uses point 3 and sets propIndex. Any
									 // other ID sends no billing call.
									 if (stockID==46) {
										 System.out.println("111");
									}
									 else if (stockID == 47) {
										WebNetInterface.SMSBillingPoint(2, "values");
										 GameAct.moneyIndex=1;
									}
									 else if(stockID== 48)
									 {
										 WebNetInterface.SMSBillingPoint(2, "values");
									 }
									 else if(stockID== 32)
									 {
										 WebNetInterface.SMSBillingPoint(4, "values");
										 GameAct.moneyIndex=1;
									 }
									 else if(stockID== 33)
									 {
										 WebNetInterface.SMSBillingPoint(4, "values");
										 GameAct.characterIndex=1;
									 }
									 else if(stockID== 34)
									 {
										 WebNetInterface.SMSBillingPoint(4, "values");
										 GameAct.bgIndex=1;
									 }
									 else if(stockID== 35)
									 {
										 WebNetInterface.SMSBillingPoint(4, "values");
										 GameAct.timeIndex=1;
									 }
									 else if(stockID==53)
									 {
										 WebNetInterface.SMSBillingPoint(3, "values");
										 GameAct.propIndex=1;
									 }
									// Called for every confirmed purchase in this branch,
									// including IDs that sent no billing call.
									GameAct.mm.progressDia();
								}
							}
						});
					} else if (GameDefine.System.getServiceCompany() == 2) {
						Log.d("YY", stockID + "pp");
						GameRscMgr.StockRsc stock = PregameMgr.instance().getGameRscMgr().getStockRsc(stockID);
						// %s on the int price prints its decimal text, the same as %d would.
						String explain = String.format("确定支付 ，需支付%s元?", stock.getPrice());
						ArrayList<Object> itemContent = new ArrayList<Object>(0);
						itemContent.add(stockID);
						itemContent.add(listener);
						DialogOKCancel dlg = new DialogOKCancel();
						dlg.start(explain, itemContent, new OnResultListener() {
							@Override
							public void onResult(int resultCode, Object etcData) {
								@SuppressWarnings("unchecked")
								ArrayList<Object> args = (ArrayList<Object>) etcData;
								int stockID = (Integer) args.get(0);
								OnResultListener listener = (OnResultListener) args.get(1);
								Log.d("YY", stockID + "pp");

								if (resultCode == 0) {
									// Company 2 hands the stock and the caller's listener to this
									// account manager only after the second confirmation.
									PregameMgr.instance().getAccountLgtMgr().buy(stockID, listener);
								}
							}
						});

					}
				}
			}
		});
	}

	/**
	 * Shows the hold message; the listener ignores the result, so closing the dialog has no
	 * further effect.
	 */
	public void holdContent() {
		DialogConfirm dlg = new DialogConfirm();
		dlg.start(stringHold, new OnResultListener() {
			@Override
			public void onResult(int resultCode, Object etcData) {
			}
		});
	}

	public RankOneMinute getRankOneModeData() {
		return rankOneMode;
	}

	/**
	 * Restarts the cursor animation at the touch point on each press.
	 */
	public void touchDownCursor(int tx, int ty) {
		touchCursor.start(true);
		touchCursorPosX = tx;
		touchCursorPosY = ty;
	}

	/**
	 * Only moves the cursor; the animation keeps running from touchDownCursor.
	 */
	public void touchMoveCursor(int tx, int ty) {
		touchCursorPosX = tx;
		touchCursorPosY = ty;
	}

	/**
	 * The touch point is ignored; the cursor stays at its last position until the animation stops.
	 */
	public void touchUpCursor(int tx, int ty) {
		touchCursor.start(false);
	}

	/**
	 * Advances and draws only while the animation runs, so after touchUpCursor nothing is drawn
	 * once it stops.
	 */
	public void drawTouchCursor(Canvas canvas, int basex, int basey) {
		if (touchCursor.isRunning()) {
			touchCursor.proc();
			touchCursor.draw(canvas, touchCursorPosX + basex, touchCursorPosY + basey);
		}
	}

	/**
	 * Walks the list of every installed application and returns true on the first package name
	 * that contains the fixed package ID used by the execute methods below; false when none match
	 * or the list is empty.
	 */
	public boolean isTstoreApp() {
		boolean found = false;

		PackageManager pm = PregameMgr.instance().getGameAct().getPackageManager();
		List<ApplicationInfo> appList = pm.getInstalledApplications(0);

		int nSize = appList.size();
		for (int i = 0; i < nSize; i++) {
			ApplicationInfo app = appList.get(i);
			if (app.packageName.indexOf("com.skt.skaf.A000Z00040") != -1) {
				found = true;
				break;
			}
		}
		return found;
	}

	/** 执行其它应用程序 */
	/* 执行奇幻故事应用程序 */
	public void executeFantasyTale() {
		// Builds an explicit intent for that package's main class with a custom action, the
		// single-top flag, a product-view path as bytes and a requester ID, then starts it from
		// the game activity. Android's startActivity throws ActivityNotFoundException when the
		// target is not installed, which isTstoreApp can test for first.
		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.setClassName("com.skt.skaf.A000Z00040", "com.skt.skaf.A000Z00040.A000Z00040");
		intent.setAction("COLLAB_ACTION");
		intent.putExtra("com.skt.skaf.COL.URI", "PRODUCT_VIEW/0000185801/0".getBytes());
		intent.putExtra("com.skt.skaf.COL.REQUESTER", "A000Z00040");
		PregameMgr.instance().getGameAct().startActivity(intent);
	}

	/* 执行Action Sachun正常版 */
	public void executeActionSachunNormal() {
		// Same launch as executeFantasyTale with a different product path.
		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.setClassName("com.skt.skaf.A000Z00040", "com.skt.skaf.A000Z00040.A000Z00040");
		intent.setAction("COLLAB_ACTION");
		intent.putExtra("com.skt.skaf.COL.URI", "PRODUCT_VIEW/0000239262/0".getBytes());
		intent.putExtra("com.skt.skaf.COL.REQUESTER", "A000Z00040");
		PregameMgr.instance().getGameAct().startActivity(intent);
	}

	/* 执行ASCS应用程序 */
	public void executeASCS_Reply() {
		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.setClassName("com.skt.skaf.A000Z00040", "com.skt.skaf.A000Z00040.A000Z00040");
		intent.setAction("COLLAB_ACTION");
		// 游戏模式1采用不同的产品 ID
		if (GameDefine.System.getGameMode() == 1) {
			intent.putExtra("com.skt.skaf.COL.URI", "PRODUCT_VIEW/0000256625/0".getBytes());
		} else {
			intent.putExtra("com.skt.skaf.COL.URI", "PRODUCT_VIEW/0000239262/0".getBytes());
		}
		intent.putExtra("com.skt.skaf.COL.REQUESTER", "A000Z00040");
		PregameMgr.instance().getGameAct().startActivity(intent);
	}

	/** 奖励时段免费曲奇 */
	public void bonusTime() {

		// Loads the options first so the check reads the stored claim time, not a cached one.
		PregameMgr.instance().getGameDataMgr().getOptionData().load();

		// On success the new claim time is stamped and saved before the reward, so a second call
		// in the same hour fails the hour test.
		if (bonusTimeChack()) {
			PregameMgr.instance().getGameDataMgr().getOptionData().setBonusTime(Calendar.getInstance().getTimeInMillis());
			PregameMgr.instance().getGameDataMgr().getOptionData().save();
			PregameMgr.instance().getGameDataMgr().getUserData().addItemCount(36, BONUS_TIME_COOKIE);
			IngameMgr.instance().getGameDataMgr().getUserData().save();

			// 任务判断
			GameDataMgr.MissionData missionData = PregameMgr.instance().getGameDataMgr().getMissionData();
			// Counts one bonus claim in mission 16 before rechecking all missions.
			missionData.addMissionValue(16, 1);
			missionData.checkAllMission();

			DialogConfirm dlg = new DialogConfirm();
			dlg.start(stringBonusTime);

		}
	}

	/**
	 * Decides whether a bonus is due. On a new day both the 8-9 and the 18-19 windows count; on
	 * the same day as the last claim only 18-19 does. E.g. last claim yesterday 18:30 and now 8:15
	 * gives true; last claim today 8:15 and now 8:40 gives false; last claim today 8:15 and now
	 * 18:05 gives true.
	 */
	public boolean bonusTimeChack() {
		long prevTime = PregameMgr.instance().getGameDataMgr().getOptionData().getBonusTime();
		long currTime = Calendar.getInstance().getTimeInMillis();
		if (!GATimeUtil.isSameDay(prevTime, currTime)) {
			if (chackBonusTime(prevTime, currTime, 8, 9))
				return true;
			if (chackBonusTime(prevTime, currTime, 18, 19))
				return true;
		} else {
			if (chackBonusTime(prevTime, currTime, 18, 19))
				return true;
		}
		return false;
	}

	/**
	 * Builds today's start and end at the given hours, minute 0, and returns true only if prevTime
	 * and currTime fall in different hours and currTime lies in that window; only currTime is
	 * tested against the window.
	 */
	public boolean chackBonusTime(long prevTime, long currTime, int startTime, int endTime) {
		Calendar currCalendar = Calendar.getInstance();
		int year = currCalendar.get(Calendar.YEAR);
		int month = currCalendar.get(Calendar.MONTH);
		int day = currCalendar.get(Calendar.DATE);

		Calendar bonusTimeStart = Calendar.getInstance();
		bonusTimeStart.set(year, month, day, startTime, 0);
		Calendar bonusTimeEnd = Calendar.getInstance();
		bonusTimeEnd.set(year, month, day, endTime, 0);
		Calendar tempTime = Calendar.getInstance();
		tempTime.set(year, month, day, 8, 0);

		if (!GATimeUtil.isSameHour(prevTime, currTime)) {
			if (GATimeUtil.isIn(currTime, bonusTimeStart.getTimeInMillis(), bonusTimeEnd.getTimeInMillis())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 单人游戏 一天只能玩三次
	 * **/
	public boolean oneModeLockTodayIsPlayChack() {
		int pageOpenCount = 0;
		int pageMax = 45;
		for (int i = 0; i < pageMax; i++) {
			int pageID = i + 1;
			if (IngameMgr.instance().getGameDataMgr().getMapData().getPageOpend(pageID)){
				pageOpenCount++;
			}
		}
		if (pageOpenCount <= 19) { // 20个关卡以前不锁关
			return true;
		}
		PregameMgr.instance().getGameDataMgr().getOptionData().load();
		int todayCount = PregameMgr.instance().getGameDataMgr().getOptionData().getOneModeTodayCount();
		// Fewer than 3 plays allows play without checking the date; the count lives in the last
		// two digits, so it can hold at most 99.
		if (todayCount % 100>=3) {
			Calendar calendar = Calendar.getInstance();

			int year = todayCount / 1000000;
			int month = (todayCount % 1000000) / 10000;
			int date = (todayCount % 10000) / 100;

			// The stored month is 1-based, hence the +1 on Calendar.MONTH, which counts from 0.
			if ((date == calendar.get(Calendar.DATE))
					&&(month ==calendar.get(Calendar.MONTH) + 1)
					&&(year ==calendar.get(Calendar.YEAR))) {
				return false;
			} else {
				// A stored day other than today is replaced by today with a count of 0 and saved,
				// so the player may play again.
				year = calendar.get(Calendar.YEAR);
				month = calendar.get(Calendar.MONTH) + 1;
				date = calendar.get(Calendar.DATE);
				int count = 0;
				// Four-digit years keep this within int range: 2147 is the last year that fits
				// under 2,147,483,647.
				todayCount = year * 1000000 + month * 10000 + date * 100
						+ count;
				PregameMgr.instance().getGameDataMgr().getOptionData()
						.setOneModeTodayCount(todayCount);
				PregameMgr.instance().getGameDataMgr().getOptionData().save();
				return true;
			}
		}
		
		return true;
	}

	/** 单人模式 通关1次+1 **/
	public void oneModeLockToDayCount() {
		PregameMgr.instance().getGameDataMgr().getOptionData().load();
		int todayCount = PregameMgr.instance().getGameDataMgr()
				.getOptionData().getOneModeTodayCount();
		int count = todayCount % 100;
		Calendar calendar = Calendar.getInstance();
		int year = todayCount / 1000000;
		int month = (todayCount % 1000000) / 10000;
		int date = (todayCount % 10000) / 100;
		if (year != calendar.get(Calendar.YEAR) || month != calendar.get(Calendar.MONTH) + 1 || date != calendar.get(Calendar.DATE)) {
			count = 0;	// 다른 날의 횟수
		}
		year = calendar.get(Calendar.YEAR);
		month = calendar.get(Calendar.MONTH) + 1;
		date = calendar.get(Calendar.DATE);
		count = count + 1;
		todayCount = year * 1000000 + month * 10000 + date * 100 + count;
		PregameMgr.instance().getGameDataMgr().getOptionData()
				.setOneModeTodayCount(todayCount);
		PregameMgr.instance().getGameDataMgr().getOptionData().save();
	}

	/** 单人模式 锁屏弹出对话框 **/
	public void oneModeLockDialog() {
		// Shows the daily-lock message with no listener.
		DialogConfirm dlg = new DialogConfirm();
		dlg.start(stringOneModeTodayLock);
	}

	/** 等级字母 **/
	public String rankI2A(int rank) {
		String rankName;
		switch (rank) {
		case 0:
			rankName = "D";
			break;
		case 1:
			rankName = "C";
			break;
		case 2:
			rankName = "B";
			break;
		case 3:
			rankName = "A";
			break;
		case 4:
			rankName = "\ufffd\ufffd\ufffd\u07b4\ufffd";
			break;
		case 5:
			rankName = "\ufffd\ufffd\ufffd\u07b4\ufffd";
			break;
		case 6:
			rankName = "\ufffd\u0778\u07b4\ufffd";
			break;
		default:
			rankName = "\ufffd\ufffd\ufffd\ufffd";
			break;
		}
		return rankName;
	}

	/** 退出游戏 */
	public void executeExit() {
		// Pauses the game before the system dialog shows; "yes" finishes, and both "no" and cancel
		// resume, so every path that does not exit resumes.
		PregameMgr.instance().onPaues();
		AlertDialog.Builder adBuilder = new AlertDialog.Builder(PregameMgr.instance().getGameAct());
		adBuilder.setIcon(R.drawable.icon);
		adBuilder.setTitle("游戏结束");
		adBuilder.setMessage("退出游戏？");
		/* 追加是按钮 */
		adBuilder.setPositiveButton("是", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				System.out.println("111");
				PregameMgr.instance().finish();
			}
		});
		/* 追加否按钮 */
		adBuilder.setNegativeButton("否", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				System.out.println("222");

				PregameMgr.instance().onResume();
			}
		});
		/* 执行取消事件 */
		adBuilder.setOnCancelListener(new DialogInterface.OnCancelListener() {
			public void onCancel(DialogInterface dialog) {
				System.out.println("333");

				PregameMgr.instance().onResume();
			}
		});
		/* 追加AlertDialog */
		AlertDialog alertDialg = adBuilder.create();
		/* 显示 */
		alertDialg.show();
	}

	/*** 特殊关卡的开启处理 **/
	public void specialPageOpenCheck() {
		// Unlocks at most one special page per call, in order: 44 is checked only once 43 is open,
		// and 45 only once 44 is open. Page 43 needs at least 42 opened pages among 1 to 45.
		if (!IngameMgr.instance().getGameDataMgr().getMapData().getPageOpend(SPECIAL_PAGE_ID_43)) {
			int pageMax = 45;
			int pageOpenCount = 0;
			for (int i = 0; i < pageMax; i++) {
				int pageID = i + 1;
				if (IngameMgr.instance().getGameDataMgr().getMapData().getPageOpend(pageID))
					pageOpenCount++;
			}

			if (pageOpenCount >= SPECIAL_PAGE_ID_43_OPEN) {
				IngameMgr.instance().getGameDataMgr().getMapData().setPageOpend(SPECIAL_PAGE_ID_43);
				IngameMgr.instance().getGameDataMgr().getMapData().setMapOpend(Util.Page2MapID(SPECIAL_PAGE_ID_43));
				PregameMgr.instance().getGameDataMgr().getMapData().save();
				DialogConfirm dlg = new DialogConfirm();
				dlg.start(stringSpesialPage43Open);
			}
		} else if (!IngameMgr.instance().getGameDataMgr().getMapData().getPageOpend(SPECIAL_PAGE_ID_44)) {
			// Page 44 needs at least 387 played maps among map IDs 1 to 405.
			int mapMax = 405;
			int mapClearCount = 0;
			for (int i = 0; i < mapMax; i++) {
				int mapID = i + 1;
				if (IngameMgr.instance().getGameDataMgr().getMapData().getMapPlayed(mapID))
					mapClearCount++;
			}
			if (mapClearCount >= SPECIAL_PAGE_ID_44_OPEN) {
				IngameMgr.instance().getGameDataMgr().getMapData().setPageOpend(SPECIAL_PAGE_ID_44);
				IngameMgr.instance().getGameDataMgr().getMapData().setMapOpend(Util.Page2MapID(SPECIAL_PAGE_ID_44));
				PregameMgr.instance().getGameDataMgr().getMapData().save();
				DialogConfirm dlg = new DialogConfirm();
				dlg.start(stringSpesialPage44Open);
			}
		} else {
			if (!IngameMgr.instance().getGameDataMgr().getMapData().getPageOpend(SPECIAL_PAGE_ID_45)) {
				// Page 45 needs the value of mission entry 17 to be at least 396; the entry is
				// cast to MissionBase before it is read.
				if (((GameDataMgr.MissionData.MissionBase) PregameMgr.instance().getGameDataMgr().getMissionData().getMissions().get(17)).getValue() >= SPECIAL_PAGE_ID_45_OPEN) {
					IngameMgr.instance().getGameDataMgr().getMapData().setPageOpend(SPECIAL_PAGE_ID_45);
					IngameMgr.instance().getGameDataMgr().getMapData().setMapOpend(Util.Page2MapID(SPECIAL_PAGE_ID_45));
					PregameMgr.instance().getGameDataMgr().getMapData().save();
					DialogConfirm dlg = new DialogConfirm();
					dlg.start(stringSpesialPage45Open);
				}
			}
		}
	}

	/**
	 * For the three special IDs it shows their message and returns true, whatever their open
	 * state; any other ID returns false without a dialog.
	 */
	public boolean isSpecialPageOpen(int pageID) {
		boolean opened;

		switch (pageID) {
		case SPECIAL_PAGE_ID_43: {
			DialogConfirm dlg = new DialogConfirm();
			dlg.start(stringSpesialPage43);
			opened = true;
			break;
		}
		case SPECIAL_PAGE_ID_44: {
			DialogConfirm dlg = new DialogConfirm();
			dlg.start(stringSpesialPage44);
			opened = true;
			break;
		}
		case SPECIAL_PAGE_ID_45: {
			DialogConfirm dlg = new DialogConfirm();
			dlg.start(stringSpesialPage45);
			opened = true;
			break;
		}
		default:
			opened = false;
		}

		return opened;
	}

	/**
	 * Non-null only while a progress dialog is shown; a second open call while it is shown is
	 * ignored, title and message included.
	 */
	private ProgressDialog progressDialog;

	public void openProgressDialog(String title, String msg) {
		if (progressDialog == null)
			progressDialog = ProgressDialog.show(PregameMgr.instance().getGameAct(), title, msg);
	}

	/**
	 * Dismisses, removes dialog 0 from the activity and clears the field, so the next open shows a
	 * new dialog.
	 */
	public void closeProgressDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			PregameMgr.instance().getGameAct().removeDialog(0);
			progressDialog = null;
		}
	}

	/**
	 * open() resets the tabs and sends a score registration. Its end() sets isNextSend, so the
	 * next proc() sends the top-ranking request, whose reply fills the tab arrays, shows the day
	 * tab and closes the progress dialog opened by the registration. Until a refresh sets
	 * rankState, render draws only the stage name, the cookie counter and the back button.
	 */
	public class RankOneMinute {
		/**
		 * Columns of the two-column tab background: PUSH is the left half, NORMAL the right half.
		 */
		public static final int RANK_BUTTON_PUSH = 0;
		public static final int RANK_BUTTON_NORMAL = 1;

		public static final int RANK_STATE_RANK_NONE = 0;
		public static final int RANK_STATE_RANK_ONE_DAY = 1;
		public static final int RANK_STATE_RANK_ONE_WEEK = 2;
		public static final int RANK_STATE_RANK_ONE_HIGH = 3;

		public static final int RANK_1ST = 0; // 1~5등, 나
		public static final int RANK_2ND = 1;
		public static final int RANK_3RD = 2;
		public static final int RANK_4TH = 3;
		public static final int RANK_5TH = 4;
		public static final int RANK_ME = 5;

		/**
		 * The top five rows come from the server; RANK_MAXSIZE adds the player's own row at index
		 * RANK_ME.
		 */
		public static final int HIGHRANK_MAX_SIZE = 5;
		public static final int RANK_MAXSIZE = 6;

		private GAImg imgRankBg;
		private GAImg imgRankOneButtonBg;
		private GAImg imgRankOneButtonStr;
		private String strRankRating;
		private String strRankUser;
		private String strRankScoreNumber;
		private String strRankScore;

		/**
		 * Background column of the day, week and high tabs; exactly one is PUSH after each tab
		 * change.
		 */
		private int oneModeDayAni;
		private int oneModeWeekAni;
		private int oneModeAllAni;

		/**
		 * Selects which tab render draws; RANK_STATE_RANK_NONE draws no tabs and no table.
		 */
		private int rankState;

		/**
		 * All paints are 20 px and antialiased: plain black for the user suffix, brown for user
		 * IDs, right-aligned black for labels and rank numbers, and right-aligned blue for scores.
		 */
		private Paint PaintBlack = new Paint();
		private Paint PaintBrawn;
		private Paint PaintBlackRight;
		private Paint PaintBlueRight;

		/**
		 * Texts of the six table rows filled by refrashRating; rank numbers 1 to 5 are fixed in
		 * the constructor and only the player's row is rewritten.
		 */
		private String[] strDrawRatingNumber;
		private String[] strDrawUserNumber;
		private String[] strDrawScoreNumber;

		/**
		 * Per-tab top-five names, scores and the player's rank, filled from server replies and
		 * kept between tab switches.
		 */
		private String[] strRankUserNameDay;
		private String[] strRankUserNameWeek;
		private String[] strRankUserNameHigh;

		private int[] rankScoreDay;
		private int[] rankScoreWeek;
		private int[] rankScoreHigh;
		private int myRankDay;
		private int myRankWeek;
		private int myRankHigh;

		/**
		 * Set by the registration's end() and cleared by proc(), so each registration leads to
		 * exactly one ranking request.
		 */
		private boolean isNextSend;

		public RankOneMinute() {
			PaintBlack.setTextSize(20f);
			PaintBlack.setAntiAlias(true);

			PaintBrawn = new Paint();
			PaintBrawn.setTextSize(20f);
			PaintBrawn.setAntiAlias(true);
			PaintBrawn.setColor(Color.rgb(120, 60, 30));

			PaintBlackRight = new Paint();
			PaintBlackRight.setTextSize(20f);
			PaintBlackRight.setAntiAlias(true);
			PaintBlackRight.setTextAlign(Paint.Align.RIGHT);

			PaintBlueRight = new Paint();
			PaintBlueRight.setTextSize(20f);
			PaintBlueRight.setAntiAlias(true);
			PaintBlueRight.setTextAlign(Paint.Align.RIGHT);
			PaintBlueRight.setColor(Color.BLUE);

			strDrawRatingNumber = new String[RANK_MAXSIZE];
			strDrawRatingNumber[RANK_1ST] = "1";
			strDrawRatingNumber[RANK_2ND] = "2";
			strDrawRatingNumber[RANK_3RD] = "3";
			strDrawRatingNumber[RANK_4TH] = "4";
			strDrawRatingNumber[RANK_5TH] = "5";

			strDrawUserNumber = new String[RANK_MAXSIZE];
			strDrawScoreNumber = new String[RANK_MAXSIZE];

			strRankUserNameDay = new String[HIGHRANK_MAX_SIZE];
			strRankUserNameWeek = new String[HIGHRANK_MAX_SIZE];
			strRankUserNameHigh = new String[HIGHRANK_MAX_SIZE];

			rankScoreDay = new int[HIGHRANK_MAX_SIZE];
			rankScoreWeek = new int[HIGHRANK_MAX_SIZE];
			rankScoreHigh = new int[HIGHRANK_MAX_SIZE];

			init();
		}

		/**
		 * Starts with the day tab pushed and no table; it also rebinds the rank resources, so
		 * open() picks up resources reloaded since construction.
		 */
		public void init() {
			rankState = RANK_STATE_RANK_NONE;

			oneModeDayAni = RANK_BUTTON_PUSH;
			oneModeWeekAni = RANK_BUTTON_NORMAL;
			oneModeAllAni = RANK_BUTTON_NORMAL;

			isNextSend = false;

			rankRscInit();
		}

		/**
		 * Sends the ranking request on the render thread's next proc after the registration ends,
		 * then clears the flag.
		 */
		public void proc() {
			if (isNextSend) {
				requestOneMinuteTopRankinData();
				isNextSend = false;
			}
		}

		/**
		 * The stage name uses strip 20 of the 24-strip font sheet.
		 */
		public void render(Canvas canvas, int basex, int basey) {
			PregameUtil.instance().drawStageName(canvas, basex + STAGE_NAME_POS_X, basey + STAGE_NAME_POS_Y, 20);
			PregameUtil.instance().drawCookie(canvas, basex + COOKIE_POS_X, basey + COOKIE_POS_Y);

			switch (rankState) {
			case RANK_STATE_RANK_ONE_DAY:
				renderRankOneDay(canvas, basex, basey);
				break;
			case RANK_STATE_RANK_ONE_WEEK:
				renderRankOneWeek(canvas, basex, basey);
				break;
			case RANK_STATE_RANK_ONE_HIGH:
				renderRankOneAll(canvas, basex, basey);
				break;
			}
			PregameUtil.instance().buttonPrev.draw(canvas, basex, basey);
		}

		public void rankRscInit() {
			PregameRscMgr.RankRsc rankRsc = PregameMgr.instance().getPregameRscMgr().getRankRsc();
			imgRankBg = rankRsc.imgRankBg;
			imgRankOneButtonBg = rankRsc.imgRankOneButtonBg;
			imgRankOneButtonStr = rankRsc.imgRankOneButtonStr;
			strRankRating = rankRsc.strRankRating;
			strRankUser = rankRsc.strRankUser;
			strRankScoreNumber = rankRsc.strRankScoreNumber;
			strRankScore = rankRsc.strRankScore;
		}

		/**
		 * Tabs are 115 px apart at x 74, 189 and 304 from basex and y 240; onTouchUp uses the same
		 * numbers without the base offset.
		 */
		private void drawOneModeTabs(Canvas canvas, int basex, int basey) {

			int tapsPosX = basex + (60 + 14);
			int tapsPosY = basey + 240;
			drawOneModeButton(canvas, tapsPosX, tapsPosY, oneModeDayAni, 0);

			tapsPosX += (56 + 44) + 15;
			drawOneModeButton(canvas, tapsPosX, tapsPosY, oneModeWeekAni, 1);

			tapsPosX += (56 + 44) + 15;
			drawOneModeButton(canvas, tapsPosX, tapsPosY, oneModeAllAni, 2);
		}

		private void renderRankOneDay(Canvas canvas, int basex, int basey) {
			drawOneModeTabs(canvas, basex, basey); // day, week, high button
			renderInfoBg(canvas, basex, basey); // info bg
		}

		private void renderRankOneWeek(Canvas canvas, int basex, int basey) {
			drawOneModeTabs(canvas, basex, basey); // day, week, high button
			renderInfoBg(canvas, basex, basey); // info bg
		}

		private void renderRankOneAll(Canvas canvas, int basex, int basey) {
			drawOneModeTabs(canvas, basex, basey); // day, week, high button
			renderInfoBg(canvas, basex, basey); // info bg
		}

		/**
		 * Sets the state first, so any value other than 1 to 3 changes the state without
		 * refreshing the rows.
		 */
		private void refrashRating(int refrashType) {
			rankState = refrashType;
			switch (refrashType) {
			case RANK_STATE_RANK_ONE_DAY:
				refrashRating(strRankUserNameDay, rankScoreDay, myRankDay, PregameMgr.instance().getGameDataMgr().getOneMinute().getDayScore());
				break;
			case RANK_STATE_RANK_ONE_WEEK:
				refrashRating(strRankUserNameWeek, rankScoreWeek, myRankWeek, PregameMgr.instance().getGameDataMgr().getOneMinute().getWeekScore());
				break;
			case RANK_STATE_RANK_ONE_HIGH:
				refrashRating(strRankUserNameHigh, rankScoreHigh, myRankHigh, PregameMgr.instance().getGameDataMgr().getOneMinute().getAllScore());
				break;
			}
		}

		/**
		 * Fills rows 0 to 4 from the given arrays, using "----" and "-" for a null name. The
		 * player's row shows the last four characters of the phone number, or all of it when
		 * shorter; e.g. 11 characters keep characters 7 to 10. The strRankScoreNumber format must
		 * take one int.
		 */
		public void refrashRating(String UserName[], int scoreNumber[], int myRank, int myScore) {
			for (int i = 0; i < HIGHRANK_MAX_SIZE; i++) {
				if (UserName[i] != null) {
					strDrawUserNumber[i] = UserName[i];
					strDrawScoreNumber[i] = String.format(strRankScoreNumber, scoreNumber[i]);
				} else {
					strDrawUserNumber[i] = "----";
					strDrawScoreNumber[i] = "-";
				}
			}
			String senderPhoneNumber = PregameMgr.instance().getTelephonyMgr().getPhoneNumber();
			if (senderPhoneNumber != null) {
				int len = senderPhoneNumber.length();
				strDrawUserNumber[RANK_ME] = senderPhoneNumber.substring(Math.max(0, len - 4), len);
			} else {
				strDrawUserNumber[RANK_ME] = "----";
			}
			strDrawRatingNumber[RANK_ME] = String.valueOf(myRank);
			strDrawScoreNumber[RANK_ME] = String.format(strRankScoreNumber, myScore);
		}

		/**
		 * The three tabs are 111 by 60 px at x 74, 189 and 304 and y 240 to 300, edges included; a
		 * tap elsewhere leaves the tab state and rows as they are.
		 */
		public void onTouchUp(int tx, int ty) {
			int touchWidth = 111;
			int touchHeight = 60;

			int touchDayLeft = 60 + 14;
			int touchDayTop = 240;
			int touchDayRight = touchDayLeft + touchWidth;
			int touchDayBottom = touchDayTop + touchHeight;

			int touchWeekLeft = touchDayLeft + (56 + 44) + 15;
			int touchWeekTop = 240;
			int touchWeekRight = touchWeekLeft + touchWidth;
			int touchWeekBottom = touchWeekTop + touchHeight;

			int touchHighLeft = touchWeekLeft + (56 + 44) + 15;
			int touchHighTop = 240;
			int touchHighRight = touchHighLeft + touchWidth;
			int touchHighBottom = touchHighTop + touchHeight;

			if (tx >= touchDayLeft && tx <= touchDayRight && ty >= touchDayTop && ty <= touchDayBottom) {// day
				oneModeDayAni = RANK_BUTTON_PUSH;
				oneModeWeekAni = RANK_BUTTON_NORMAL;
				oneModeAllAni = RANK_BUTTON_NORMAL;
				refrashRating(RANK_STATE_RANK_ONE_DAY);
			} else if (tx >= touchWeekLeft && tx <= touchWeekRight && ty >= touchWeekTop && ty <= touchWeekBottom) {// week
				oneModeDayAni = RANK_BUTTON_NORMAL;
				oneModeWeekAni = RANK_BUTTON_PUSH;
				oneModeAllAni = RANK_BUTTON_NORMAL;
				refrashRating(RANK_STATE_RANK_ONE_WEEK);
			} else if (tx >= touchHighLeft && tx <= touchHighRight && ty >= touchHighTop && ty <= touchHighBottom) {// high
				oneModeDayAni = RANK_BUTTON_NORMAL;
				oneModeWeekAni = RANK_BUTTON_NORMAL;
				oneModeAllAni = RANK_BUTTON_PUSH;
				refrashRating(RANK_STATE_RANK_ONE_HIGH);
			}
		}

		/**
		 * Centres the background in the 480 px width at y 310. Rows 0 to 4 sit at y 340 + 61*i
		 * (340 to 584) and the player row at 700. Each row draws the label right-aligned at x 135,
		 * the number at 118, the user at 145, its suffix at 190, the score label at 400 and the
		 * score at 375.
		 */
		public void renderInfoBg(Canvas canvas, int basex, int basey) {

			int bgPosX = basex + (480 - imgRankBg.getBmp().getWidth()) / 2;
			int bgPosY = basey + 310;
			imgRankBg.draw(canvas, bgPosX, bgPosY);

			for (int i = 0; i < RANK_MAXSIZE; i++) {
				int strPosY;
				if (i < HIGHRANK_MAX_SIZE) {
					strPosY = (basey + 340) + i * 61;
				} else {
					strPosY = basey + 700;
				}

				int strPosX = basex + 135;
				canvas.drawText(strRankRating, strPosX, strPosY, PaintBlackRight);

				strPosX -= 17;
				canvas.drawText(strDrawRatingNumber[i], strPosX, strPosY, PaintBlackRight);

				strPosX = basex + 145;
				canvas.drawText(strDrawUserNumber[i], strPosX, strPosY, PaintBrawn);

				strPosX += 45;
				canvas.drawText(strRankUser, strPosX, strPosY, PaintBlack);

				strPosX = basex + 400;
				canvas.drawText(strRankScore, strPosX, strPosY, PaintBlackRight);

				strPosX -= 25;
				canvas.drawText(strDrawScoreNumber[i], strPosX, strPosY, PaintBlueRight);
			}
		}

		/**
		 * The background sheet has two columns chosen by aniIndex; the label sheet has four rows
		 * chosen by strIndex, centred on the middle of one background column (sheet width / 4) and
		 * 8 px below the top.
		 */
		private void drawOneModeButton(Canvas canvas, int basex, int basey, int aniIndex, int strIndex) {
			int dstX;
			int dstY;
			int dstW;
			int dstH;

			int srcX;
			int srcY;
			int srcW;
			int srcH;

			dstW = imgRankOneButtonBg.getBmp().getWidth() / 2;
			dstH = imgRankOneButtonBg.getBmp().getHeight();
			srcX = dstW * aniIndex;
			srcY = 0;
			srcW = dstW;
			srcH = dstH;
			dstX = basex;
			dstY = basey;
			imgRankOneButtonBg.draw(canvas, srcX, srcY, srcW, srcH, dstX, dstY, dstW, dstH);

			dstX += imgRankOneButtonBg.getBmp().getWidth() / 4 - imgRankOneButtonStr.getBmp().getWidth() / 2;
			dstY = basey + 8;
			dstW = imgRankOneButtonStr.getBmp().getWidth();
			dstH = imgRankOneButtonStr.getBmp().getHeight() / 4;
			srcX = 0;
			srcY = dstH * strIndex;
			srcW = dstW;
			srcH = dstH;
			imgRankOneButtonStr.draw(canvas, srcX, srcY, srcW, srcH, dstX, dstY, dstW, dstH);
		}

		/**
		 * Resets the tabs before registering, so stale tab state from an earlier visit is not
		 * shown while waiting.
		 */
		public void open() {
			init();
			registOneMinuteRanking();
		}

		/**
		 * Sends the phone number and the day, week and all-time scores to the ranking host on port
		 * 11011. If the host lookup fails, the stack trace is printed and the ip is left unset.
		 * The progress dialog opened at the end stays open until the follow-up ranking request
		 * ends.
		 */
		private void registOneMinuteRanking() {
			String senderPhoneNumber = PregameMgr.instance().getTelephonyMgr().getPhoneNumber();
			int scoreDay;
			int scoreWeek;
			int scoreHight;

			scoreDay = PregameMgr.instance().getGameDataMgr().getOneMinute().getDayScore();
			scoreWeek = PregameMgr.instance().getGameDataMgr().getOneMinute().getWeekScore();
			scoreHight = PregameMgr.instance().getGameDataMgr().getOneMinute().getAllScore();
			PacketReqRegistOneMinuteRanking sPacket = new PacketReqRegistOneMinuteRanking(senderPhoneNumber, scoreDay, scoreWeek, scoreHight);

			GASimpleConnection.BaseData baseData = new GASimpleConnection.BaseData();
			try {
				baseData.ip = InetAddress.getByName(GameDefine.Network.getIpPeltariaServer());
			} catch (UnknownHostException e) {

				e.printStackTrace();
			}
			baseData.port = 11011;
			baseData.sendPacket = sPacket;
			baseData.phoneNumber = senderPhoneNumber;
			baseData.listener = new GASimpleConnection.DoConnected() {
				// Runs on failure as well as in onEnd's finally, so the ranking request always
				// follows the registration.
				private void end() {
					isNextSend = true;
				}

				@Override
				public void onFail(int type, String message, Object ext) {
					DialogConfirm dlg = new DialogConfirm();
					dlg.start(message);
					end();
				}

				@Override
				public void onEnd(Queue<GAReceivePacketBase> packetQueue) {
					try {
						while (!packetQueue.isEmpty()) {
							GAReceivePacketBase rPacket = packetQueue.poll();
							if (rPacket == null)
								continue;

							switch (rPacket.getOPCode()) {
							case 250:
								GAReceivePacketResponse rcvPacket = (GAReceivePacketResponse) rPacket;
								int rCode = rcvPacket.getResponseCode();
								// continue moves to the next packet on success; after a message,
								// break leaves only the switch and the loop goes on.
								if (rCode == 0)
									continue;

								DialogConfirm dlg = new DialogConfirm();
								dlg.start(rcvPacket.getResponseMsg());
								break;

							default:
								dlg = new DialogConfirm();
								dlg.start(String.format("无法识别的op代码。 opCode : %d", rPacket.getOPCode()));
								break;
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						end();
					}
				}

				@Override
				public GAReceivePacketBase makePacket(LittleEndianDataInputStream in) throws IOException {
					// Reads a little-endian frame: an unsigned 16-bit length that is discarded,
					// the common header, then an 8-bit op code; only response 250 is parsed, and
					// any other code throws IOException.
					GAReceivePacketBase rPacket = null;

					// packet length
					in.readUnsignedShort();

					// common header
					GACommonHeader header = new GACommonHeader();
					header.in(in);

					// op code
					int opCode = in.readUnsignedByte();
					switch (opCode) {
					case 250:
						rPacket = new GAReceivePacketResponse();
						rPacket.in(in);
						break;

					default:
						throw new IOException(String.format("PacketReqRegistNormalRanking - GASimpleConnection.DoConnect.makePacket : wrong op code, code is %d", opCode));
					}
					return rPacket;
				}

				@Override
				public boolean isRunning(GAReceivePacketBase packet) {
					// A null packet or a 250 response returns false, and the exchange is treated
					// as finished.
					if (packet != null && packet.getOPCode() != 250)
						return true;
					return false;
				}

			};

			new GASimpleConnection(baseData);

			PregameUtil.instance().openProgressDialog("登记排名", "正在连接服务器。请稍等。");
		}

		/**
		 * Asks the same host and port for the top rankings of the day, week and all-time boards.
		 * Ops 70, 71 and 72 fill the matching arrays; after every reply the day tab is shown and
		 * the progress dialog is closed. A failure only closes the dialog.
		 */
		private void requestOneMinuteTopRankinData() {

			String senderPhoneNumber = PregameMgr.instance().getTelephonyMgr().getPhoneNumber();
			PacketReqOneMinutepRanking sPacket = new PacketReqOneMinutepRanking(senderPhoneNumber);

			GASimpleConnection.BaseData baseData = new GASimpleConnection.BaseData();
			try {
				baseData.ip = InetAddress.getByName(GameDefine.Network.getIpPeltariaServer());
			} catch (UnknownHostException e) {

				e.printStackTrace();
			}
			baseData.port = 11011;
			baseData.sendPacket = sPacket;
			baseData.phoneNumber = senderPhoneNumber;
			baseData.listener = new GASimpleConnection.DoConnected() {
				private void end() {
					PregameUtil.instance().closeProgressDialog();
				}

				@Override
				public void onFail(int type, String message, Object ext) {
					end();
				}

				@Override
				public void onEnd(Queue<GAReceivePacketBase> packetQueue) {

					while (!packetQueue.isEmpty()) {
						GAReceivePacketBase rPacket = packetQueue.poll();
						if (rPacket == null)
							continue;

						PacketRevOneMinuteRankingDay rcvDayRanking;
						PacketRevOneMinuteRankingWeek rcvWeekRanking;
						PacketRevOneMinuteRankingHigh rcvHighRanking;

						switch (rPacket.getOPCode()) {
						case 70:
							rcvDayRanking = (PacketRevOneMinuteRankingDay) rPacket;

							for (int i = 0; i < HIGHRANK_MAX_SIZE; i++) {
								// The player's rank is reassigned on each pass of the loop; only
								// the last value read remains.
								strRankUserNameDay[i] = String.valueOf(rcvDayRanking.getHighRankPhone(i));
								rankScoreDay[i] = rcvDayRanking.getHighRankScore(i);
								myRankDay = rcvDayRanking.getMyRank();
							}
							break;

						case 71:
							rcvWeekRanking = (PacketRevOneMinuteRankingWeek) rPacket;

							for (int i = 0; i < HIGHRANK_MAX_SIZE; i++) {
								strRankUserNameWeek[i] = String.valueOf(rcvWeekRanking.getHighRankPhone(i));
								rankScoreWeek[i] = rcvWeekRanking.getHighRankScore(i);
								myRankWeek = rcvWeekRanking.getMyRank();
							}
							break;

						case 72:
							rcvHighRanking = (PacketRevOneMinuteRankingHigh) rPacket;

							for (int i = 0; i < HIGHRANK_MAX_SIZE; i++) {
								strRankUserNameHigh[i] = String.valueOf(rcvHighRanking.getHighRankPhone(i));
								rankScoreHigh[i] = rcvHighRanking.getHighRankScore(i);
								myRankHigh = rcvHighRanking.getMyRank();
							}
							break;

						case 250:
							GAReceivePacketResponse rcvPacket = (GAReceivePacketResponse) rPacket;
							int rCode = rcvPacket.getResponseCode();
							if (rCode == 0)
								continue;

							DialogConfirm dlg = new DialogConfirm();
							dlg.start(rcvPacket.getResponseMsg());
							break;

						default:
							dlg = new DialogConfirm();
							dlg.start(String.format("无法识别的op代码。 opCode : %d", rPacket.getOPCode()));
							break;
						}
					}
					// Runs after every reply, even one carrying only an error response, so the day
					// tab shows whatever the arrays hold.
					refrashRating(RANK_STATE_RANK_ONE_DAY);
					end();
				}

				@Override
				public GAReceivePacketBase makePacket(LittleEndianDataInputStream in) throws IOException {
					GAReceivePacketBase rPacket = null;

					// packet length
					in.readUnsignedShort();

					// common header
					GACommonHeader header = new GACommonHeader();
					header.in(in);

					// op code
					int opCode = in.readUnsignedByte();
					switch (opCode) {
					case 70:
						rPacket = new PacketRevOneMinuteRankingDay();
						rPacket.in(in);
						break;

					case 71:
						rPacket = new PacketRevOneMinuteRankingWeek();
						rPacket.in(in);
						break;

					case 72:
						rPacket = new PacketRevOneMinuteRankingHigh();
						rPacket.in(in);
						break;

					case 250:
						rPacket = new GAReceivePacketResponse();
						rPacket.in(in);
						break;

					default:
						throw new IOException(String.format("PacketReqRegistNormalRanking - GASimpleConnection.DoConnect.makePacket : wrong op code, code is %d", opCode));
					}
					return rPacket;
				}

				@Override
				public boolean isRunning(GAReceivePacketBase packet) {
					// Only a 250 response ends the exchange; the day, week and high packets keep
					// it running.
					if (packet.getOPCode() != 250)
						return true;
					return false;
				}

			};

			new GASimpleConnection(baseData);

		}
	}

	/**
	 * Two-state button: the background sheet has a normal and a down column side by side, and a
	 * label row from a strip sheet is centred on top. Hit tests include the right and bottom
	 * edges.
	 */
	public class BottomButton {
		public static final int BUTTON_COLOR_NORMAL = 0;
		public static final int BUTTON_COLOR_DOWN = 1;

		public static final int BUTTON_LEFT_POS_X = 0;
		public static final int BUTTON_LEFT_POS_Y = 740;
		public static final int BUTTON_CENTER_POS_X = 168;
		public static final int BUTTON_CENTER_POS_Y = 740;
		public static final int BUTTON_RIGHT_POS_X = 336;
		public static final int BUTTON_RIGHT_POS_Y = 740;

		private GAImg imgStr;
		/**
		 * Half the button sheet's width, since the sheet holds the normal and down columns side by
		 * side.
		 */
		private int btnW = commonRsc.imgMenuButton.getBmp().getWidth() / 2;
		private int btnH = commonRsc.imgMenuButton.getBmp().getHeight();

		private int colorIndex;

		private int location;
		private int strImgMaxSize;
		private int strImgIndex;

		private GAField fieldPos = new GAField();

		public void init(GAImg imgStr, int strImgMaxSize, int strImgIndex) {
			this.imgStr = imgStr;
			this.strImgMaxSize = strImgMaxSize;
			this.strImgIndex = strImgIndex;
		}

		/**
		 * Sets the top-left from the slot constants and derives right and bottom from the button
		 * size; an unknown slot keeps the old top-left but still recomputes the far edges.
		 */
		public void setLocation(int location) {
			this.location = location;
			switch (this.location) {
			case LOCATOIN_LEFT:
				fieldPos.left = BUTTON_LEFT_POS_X;
				fieldPos.top = BUTTON_LEFT_POS_Y;
				break;
			case LOCATOIN_CENTER:
				fieldPos.left = BUTTON_CENTER_POS_X;
				fieldPos.top = BUTTON_CENTER_POS_Y;
				break;
			case LOCATOIN_RIGHT:
				fieldPos.left = BUTTON_RIGHT_POS_X;
				fieldPos.top = BUTTON_RIGHT_POS_Y;
				break;
			}

			fieldPos.right = fieldPos.left + btnW;
			fieldPos.bottom = fieldPos.top + btnH;
		}

		public void resetColor() {
			colorIndex = BUTTON_COLOR_NORMAL;
		}

		/**
		 * Draws the background column chosen by colorIndex and centres the label over it; e.g. a
		 * 288 by 80 sheet gives a 144 px button, and a 100 by 30 label lands 22 px right and 25 px
		 * down from the button's corner.
		 */
		public void draw(Canvas canvas, int basex, int basey) {
			int dstX;
			int dstY;
			int dstW;
			int dstH;

			int srcX;
			int srcY;
			int srcW;
			int srcH;

			int bgSizeWidth = btnW;
			int bgSizeHeight = btnH;

			dstW = bgSizeWidth;
			dstH = bgSizeHeight;
			srcX = dstW * colorIndex;
			srcY = 0;
			srcW = dstW;
			srcH = dstH;
			dstX = basex + fieldPos.left;
			dstY = basey + fieldPos.top;
			commonRsc.imgMenuButton.draw(canvas, srcX, srcY, srcW, srcH, dstX, dstY, dstW, dstH);

			int strSizeWidth = imgStr.getBmp().getWidth();
			int strSizeHeight = imgStr.getBmp().getHeight() / strImgMaxSize;

			dstW = strSizeWidth;
			dstH = strSizeHeight;
			srcX = 0;
			srcY = dstH * strImgIndex;
			srcW = dstW;
			srcH = dstH;
			dstX += (bgSizeWidth - strSizeWidth) / 2;
			dstY += (bgSizeHeight - strSizeHeight) / 2;
			imgStr.draw(canvas, srcX, srcY, srcW, srcH, dstX, dstY, dstW, dstH);
		}

		/**
		 * Only a press inside shows the down column; a press outside changes nothing.
		 */
		public void touchDown(int tx, int ty) {
			if (tx >= fieldPos.left && tx <= fieldPos.right && ty >= fieldPos.top && ty <= fieldPos.bottom) {
				colorIndex = BUTTON_COLOR_DOWN;
			}
		}

		/**
		 * Follows the finger, so sliding off the button returns it to normal and sliding back
		 * shows it down again.
		 */
		public void touchMove(int tx, int ty) {
			if (tx >= fieldPos.left && tx <= fieldPos.right && ty >= fieldPos.top && ty <= fieldPos.bottom) {
				colorIndex = BUTTON_COLOR_DOWN;
			} else {
				colorIndex = BUTTON_COLOR_NORMAL;
			}
		}

		/**
		 * A release inside restores the normal column, plays effect sound 1 and returns true. A
		 * release outside returns false and leaves colorIndex as it was; resetColor clears it.
		 */
		public boolean touchUp(int tx, int ty) {
			boolean hit = true;

			if (tx >= fieldPos.left && tx <= fieldPos.right && ty >= fieldPos.top && ty <= fieldPos.bottom) {
				colorIndex = BUTTON_COLOR_NORMAL;
				PregameMgr.instance().getSoundMgr().playEffectSound(1);
			} else {
				hit = false;
			}

			return hit;
		}

	}

}
