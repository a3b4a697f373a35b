/*
 * Runs a five-page tutorial screen. start() copies images and page texts from the pregame tutorial
 * resources and builds the buttons, and render() draws whichever page currPage selects. The three
 * touch handlers pass each touch only to the buttons shown on that page. Each page draws a shared
 * background and one strip of the title image, then its own picture or character, a text block
 * from strContent and its buttons. A button release moves currPage forward, jumps back to the
 * second page, or saves option data and asks for the next stage. start() must run before any
 * render or touch call, since the images and buttons are set there.
 */
package com.peltaria.game.actionsachunspktjp;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.peltaria.galib.graphic.GAImg;
import com.peltaria.galib.util.GAString;

/************************************************
 *  教程画面
 *  
 ***********************************************/
public class StageTutorial extends StageBase {

	
	// 教程画面各页显示的说明文字
	String []strContent;
	
	// 教程画面的背景与标题图片
    private GAImg imgTutorialBg;
    private GAImg imgTutorialStr;
    
    // 解说图片
    private GAImg imgTutorial1;
    private GAImg imgTutorial2;
    private GAImg imgTutorial3;
    
    // 解说按钮
    private GAImg imgButton;
    private GAImg imgButtonStr;
    
    // 角色图片
    private GAImg imgHandsomeStart;
    private GAImg imgHandsomeEnd;
    
    
    /**
     * Both text paints are set up in the constructor: this one at size 20 for the body text of
     * pages two to four, paintBlackBig at size 24 for the first and last pages.
     */
    private Paint paintBlack = new Paint();
    private Paint paintBlackBig;
    
    // 教程画面的五个按钮
	TutorialButton btnHelp;
	TutorialButton btnIKnow;
	TutorialButton btnNextPage;
	TutorialButton btnOk;
	TutorialButton btnOneMore;
	
	/**
	 * Page being shown, from TUTORIAL_PAGE_1 to TUTORIAL_PAGE_5; it starts at the first page,
	 * rises by one per forward release and is set back to the second page by btnOneMore, so it
	 * stays within 0 to 4.
	 */
	private int currPage;
	
	
	// 页面常量
	private static final int TUTORIAL_PAGE_1 = 0;
	private static final int TUTORIAL_PAGE_2 = 1;
	private static final int TUTORIAL_PAGE_3 = 2;
	private static final int TUTORIAL_PAGE_4 = 3;
	private static final int TUTORIAL_PAGE_5 = 4;
	
	
	/**
	 * Strip indices into four-strip images: the same numbers pick the title strip drawn by
	 * drawBase and each button's caption strip on imgButtonStr, and TUTORIAL_STR_MAXSIZE is the
	 * strip count that divides those images' heights.
	 */
	private static final int TUTORIAL_STR_START = 0;
	private static final int TUTORIAL_STR_FAIL = 1;
	private static final int TUTORIAL_STR_SUCESS = 2;
	private static final int TUTORIAL_STR_END = 3;
	private static final int TUTORIAL_STR_MAXSIZE = 4;

	
	// 构造函数
	public StageTutorial(){
		this.paintBlack.setTextSize(20);
    	this.paintBlack.setAntiAlias(true);
		
		this.paintBlackBig = new Paint();
		this.paintBlackBig.setTextSize(24);
		this.paintBlackBig.setAntiAlias(true);
		
		this.currPage = TUTORIAL_PAGE_1; 
		
	}
	
    
	@Override
	public void start() {
		super.start();
		// The resource set is started first, and only then are its images and texts copied into
		// this stage's fields.
		PregameMgr.instance().getPregameRscMgr().getTutorialRsc().start();	
		PregameRscMgr.TutorialRsc tutorialRsc = PregameMgr.instance().getPregameRscMgr().getTutorialRsc();
		
	    this.imgTutorialBg    = tutorialRsc.imgTutorialBg;
	    this.imgTutorialStr    = tutorialRsc.imgTutorialStr;
	    this.imgTutorial1    = tutorialRsc.imgTutorial1;
	    this.imgTutorial2 = tutorialRsc.imgTutorial2;
	    this.imgTutorial3 = tutorialRsc.imgTutorial3;
	    this.imgButton = tutorialRsc.imgButton;
	    this.imgButtonStr = tutorialRsc.imgButtonStr;
	    this.imgHandsomeStart = tutorialRsc.imgHandsomeStart;
	    this.imgHandsomeEnd = tutorialRsc.imgHandsomeEnd;
	    
	    this.strContent = tutorialRsc.strContent;
	    
		// A button bitmap holds two frames side by side, so one button is half the bitmap wide and
		// this centres it on the 480-wide screen; for a 320-pixel bitmap the 160-pixel button
		// lands at x = (480 - 160) / 2 = 160. The second button sits 80 pixels lower.
		int btnHelpPosX    = (480 - this.imgButton.getBmp().getWidth()/2)/2;
		int btnHelpPosY    = 550;
		int btnIKnowPosX = btnHelpPosX;
		int btnIKnowPosY = btnHelpPosY + 80;
		
		// btnHelp and btnIKnow serve the first page; btnOk and btnOneMore reuse the same two
		// positions on the last page, each with its own caption strip and its own pressed state.
		this.btnHelp = new TutorialButton(btnHelpPosX, btnHelpPosY, 
				this.imgButton, this.imgButtonStr, TUTORIAL_STR_START, TUTORIAL_STR_MAXSIZE);
		this.btnIKnow = new TutorialButton(btnIKnowPosX, btnIKnowPosY, 
				this.imgButton, this.imgButtonStr, TUTORIAL_STR_FAIL, TUTORIAL_STR_MAXSIZE);
		
		PregameRscMgr.CommonRsc commonRsc = PregameMgr.instance().getPregameRscMgr().getCommonRsc();
		// 区域的移动按钮
        int btnNextPagePosX = (480 - 
        						commonRsc.imgMenuButton.getBmp().getWidth()/2)/2;
        int btnNextPagePosY = 670;
        // The page-forward button uses the common menu button frames and caption strip
        // TUTORIAL_STR_END of a navigation image divided into 12 strips.
        this.btnNextPage = new TutorialButton(
        		btnNextPagePosX, btnNextPagePosY, 
        		commonRsc.imgMenuButton, commonRsc.imgMenuNavigation, TUTORIAL_STR_END,
        		12);
		
		this.btnOk = new TutorialButton(btnHelpPosX, btnHelpPosY, 
				this.imgButton, this.imgButtonStr, TUTORIAL_STR_SUCESS, TUTORIAL_STR_MAXSIZE);
		this.btnOneMore = new TutorialButton(btnIKnowPosX, btnIKnowPosY, 
				this.imgButton, this.imgButtonStr,TUTORIAL_STR_END, TUTORIAL_STR_MAXSIZE);
	    	
	}
	
	@Override
	public void end() {
		super.end();
		// The resource set is ended before the copied image references are cleared.
		PregameMgr.instance().getPregameRscMgr().getTutorialRsc().end();	
		this.imgTutorialBg    = null;
	    this.imgTutorialStr   = null;
	    this.imgTutorial1     = null;
	    this.imgTutorial2     = null;
	    this.imgTutorial3     = null;
	    this.imgButton        = null;
	    this.imgButtonStr     = null;
	    this.imgHandsomeStart = null;
	    this.imgHandsomeEnd   = null;
	    
	}

	@Override
	public void proc() {
		
	}

	@Override
	public void render(Canvas canvas, int basex, int basey) {
		// A currPage value outside the five page constants draws nothing.
		switch(this.currPage) {
		case TUTORIAL_PAGE_1: this.renderPage1(canvas, basex, basey); break;
		case TUTORIAL_PAGE_2: this.renderPage2(canvas, basex, basey); break;
		case TUTORIAL_PAGE_3: this.renderPage3(canvas, basex, basey); break;
		case TUTORIAL_PAGE_4: this.renderPage4(canvas, basex, basey); break;
		case TUTORIAL_PAGE_5: this.renderPage5(canvas, basex, basey); break;
		}
	}
	
	public void renderPage1(Canvas canvas, int basex, int basey) {
		// The first page shows title strip TUTORIAL_STR_START, the start character 50 pixels left
		// of basex, the first text block wrapped to 280 pixels in the larger paint, and the two
		// choice buttons.
		this.drawBase(canvas, basex, basey, TUTORIAL_STR_START);
		
		int chrPosX = basex - 50;
		int chrPosY = basey + 150;
		this.imgHandsomeStart.draw(canvas, chrPosX, chrPosY);
		
		int strContentPosX = 100;
		int strContentPosY = 340;
		int strContentWidth = 280;
		GAString.drawMultyLineText2(
				canvas, this.strContent[0], strContentPosX, strContentPosY, strContentWidth, 
				this.paintBlackBig, "/r/n");

		// 绘制按钮
		this.btnHelp.draw(canvas, basex, basey);
		this.btnIKnow.draw(canvas, basex, basey);
	}
	
	public void renderPage2(Canvas canvas, int basex, int basey) {
		// Pages two to four share one layout: a title strip, one explanation picture centred
		// horizontally, the page-forward button, and strContent entry 1, 2 or 3 wrapped to 320
		// pixels in the smaller paint.
		this.drawBase(canvas, basex, basey, TUTORIAL_STR_SUCESS);
		
		int contentPosX = basex + (480 - this.imgTutorial1.getBmp().getWidth())/2;
		int contentPosY = basey + 275;
		this.imgTutorial1.draw(canvas, contentPosX, contentPosY);
		
		// 绘制按钮
		this.btnNextPage.draw(canvas, basex, basey);
		
		int strContentPosX = 80;
		int strContentPosY = 550;
		int strContentWidth = 320;
		GAString.drawMultyLineText2(
				canvas, this.strContent[1], strContentPosX, strContentPosY, strContentWidth, 
				this.paintBlack, "/r/n");
	}
	
	public void renderPage3(Canvas canvas, int basex, int basey) {
		this.drawBase(canvas, basex, basey, TUTORIAL_STR_SUCESS);
		
		int contentPosX = basex + (480 - this.imgTutorial2.getBmp().getWidth())/2;
		int contentPosY = basey + 260;
		this.imgTutorial2.draw(canvas, contentPosX, contentPosY);
		
		// 绘制按钮
		this.btnNextPage.draw(canvas, basex, basey);
		
		int strContentPosX = 80;
		int strContentPosY = 550;
		int strContentWidth = 320;
		GAString.drawMultyLineText2(
				canvas, this.strContent[2], strContentPosX, strContentPosY, strContentWidth, 
				this.paintBlack, "/r/n");
	}
	
	public void renderPage4(Canvas canvas, int basex, int basey) {
		// This page shows title strip TUTORIAL_STR_FAIL, unlike the TUTORIAL_STR_SUCESS strip of
		// the two pages before it.
		this.drawBase(canvas, basex, basey, TUTORIAL_STR_FAIL);
		
		int contentPosX = basex + (480 - this.imgTutorial3.getBmp().getWidth())/2;
		int contentPosY = basey + 260;
		this.imgTutorial3.draw(canvas, contentPosX, contentPosY);
		
		// 绘制按钮
		this.btnNextPage.draw(canvas, basex, basey);
		
		
		int strContentPosX = 80;
		int strContentPosY = 550;
		int strContentWidth = 320;
		GAString.drawMultyLineText2(
				canvas, this.strContent[3], strContentPosX, strContentPosY, strContentWidth, 
				this.paintBlack, "/r/n");
	}
	
	public void renderPage5(Canvas canvas, int basex, int basey) {
		// The last page shows title strip TUTORIAL_STR_END, the end character at 250, 350 from the
		// base, the fifth text block in the larger paint and the two final buttons.
		this.drawBase(canvas, basex, basey, TUTORIAL_STR_END);
		
		int chrPosX = basex + 250;
		int chrPosY = basey + 350;
		this.imgHandsomeEnd.draw(canvas, chrPosX, chrPosY);
		
		int strContentPosX = 80;
		int strContentPosY = 300;
		int strContentWidth = 320;
		GAString.drawMultyLineText2(
				canvas, this.strContent[4], strContentPosX, strContentPosY, strContentWidth, 
				this.paintBlackBig, "/r/n");

		// 绘制按钮
		this.btnOk.draw(canvas, basex, basey);
		this.btnOneMore.draw(canvas, basex, basey);
	}
	
	/*****************************************************
	 * 绘制背景
	 * 
	 *****************************************************/
	public void drawBase(Canvas canvas, int basex, int basey, int index){
		
		// The background is centred horizontally and placed 230 below basey, the title strip 120
		// below it; index picks which of the four title strips is shown.
		int bgPosX  = basex + (480 - this.imgTutorialBg.getBmp().getWidth())/2;
		int bgPosY  = basey + 230;
		imgTutorialBg.draw(canvas, bgPosX, bgPosY);

		int strPosX = basex + (480 - this.imgTutorialStr.getBmp().getWidth())/2;
		int strPosY = basey + 120;
		
		this.drawImgDivisionHeight(
				canvas, strPosX, strPosY, imgTutorialStr, index, TUTORIAL_STR_MAXSIZE);
	}
	
	
	// 按高度来切成几部分
	public void drawImgDivisionHeight(Canvas canvas, int posX, int posY, GAImg img, int index, int indexMax) {
		// The image is read as indexMax full-width strips stacked top to bottom; a 400-pixel-high
		// image with indexMax 4 gives 100-pixel strips, and index 2 copies rows 200 to 299 to
		// posX, posY. index must stay below indexMax to stay inside the bitmap.
		int dstW = img.getBmp().getWidth();
		int dstH = img.getBmp().getHeight()/indexMax;
		int srcX = 0;
		int srcY = dstH * index;
		int srcW = dstW;
		int srcH = dstH;
		int dstX = posX;
		int dstY = posY;
		img.drawFromSrc(
				canvas, dstX, dstY,
				srcX, srcY, srcW, srcH);
		
	}



	/***************************************************
	 *  触屏处理函数
	 * @param tx
	 * @param ty	 
	 **************************************************/
	@Override
	public boolean onTouchDown(int tx, int ty) {
		// Only buttons drawn on the current page get the press, so a button on another page at the
		// same spot keeps its own frame; the event is always reported as handled.
		switch(this.currPage) {
		case TUTORIAL_PAGE_1: 
			this.btnHelp.touchDown(tx, ty);
			this.btnIKnow.touchDown(tx, ty);
			break;
		case TUTORIAL_PAGE_2:
		case TUTORIAL_PAGE_3: 
		case TUTORIAL_PAGE_4: 			
			this.btnNextPage.touchDown(tx, ty);
			break;
		case TUTORIAL_PAGE_5:
			this.btnOk.touchDown(tx, ty);
			this.btnOneMore.touchDown(tx, ty);
			break;
		}
		return true;
	}

	/***************************************************
	 *  触屏处理函数
	 * @param tx
	 * @param ty	 
	 **************************************************/
	@Override
	public boolean onTouchMove(int tx, int ty) {
		// Each visible button shows its pressed frame while the finger stays inside it and its
		// normal frame once the finger leaves.
		switch(this.currPage) {
		case TUTORIAL_PAGE_1: 
			this.btnHelp.touchMove(tx, ty);
			this.btnIKnow.touchMove(tx, ty);
			break;
		case TUTORIAL_PAGE_2:
		case TUTORIAL_PAGE_3: 
		case TUTORIAL_PAGE_4: 			
			this.btnNextPage.touchMove(tx, ty);
			break;
		case TUTORIAL_PAGE_5:
			
			this.btnOk.touchMove(tx, ty);
			this.btnOneMore.touchMove(tx, ty);
			break;
		}
		return true;
	}

	/***************************************************
	 *  触屏处理函数
	 * @param tx
	 * @param ty	 
	 **************************************************/
	@Override
	public boolean onTouchUp(int tx, int ty) {
		switch(this.currPage) {
		case TUTORIAL_PAGE_1: 
			// The checks are chained with else, so at most one button acts per release; btnIKnow
			// is tested only when the release misses btnHelp.
			if(this.btnHelp.touchUp(tx, ty)) {
				this.currPage++;
			} else if(this.btnIKnow.touchUp(tx, ty)) {
				// Skipping marks play as used and saves the option data before game mode 0 is set
				// and stage 4 is requested.
				PregameMgr.instance().getGameDataMgr().getOptionData().setUsedPlay();
				PregameMgr.instance().getGameDataMgr().getOptionData().save();
				PregameMgr.instance().getGameDataMgr().getCurrentData().setGameMode(0);
				PregameMgr.instance().goNextStage(4);
			}
			break;
		case TUTORIAL_PAGE_2:
		case TUTORIAL_PAGE_3: 
		case TUTORIAL_PAGE_4: 			
			// Pages two to four step forward by one; from the fourth page this leads to the fifth.
			if(this.btnNextPage.touchUp(tx, ty)) {
				this.currPage++;
			}
			break;
		case TUTORIAL_PAGE_5:
			// Finishing takes the same path as skipping on the first page: mark play used, save,
			// set game mode 0 and go to stage 4.
			if(this.btnOk.touchUp(tx, ty)) {
				PregameMgr.instance().getGameDataMgr().getOptionData().setUsedPlay();
				PregameMgr.instance().getGameDataMgr().getOptionData().save();
				PregameMgr.instance().getGameDataMgr().getCurrentData().setGameMode(0);
				PregameMgr.instance().goNextStage(4);
			}
			else if (this.btnOneMore.touchUp(tx, ty)) {
				// Replaying returns to the first explanation picture, not the opening page.
				this.currPage = TUTORIAL_PAGE_2;
			}
			break;
		}
		return true;
	}
	
	
	@Override
	public int getStageType() {
		return 0;
	}
	
    
    /********************************************
     *  教程画面的按钮
     * *****************************************/
    private class TutorialButton {
    	
    	/**
    	 * Frame indices into the two side-by-side frames of the background image: 0 selects the
    	 * left frame and 1 the right, pressed frame.
    	 */
    	private static final int BUTTOM_NORMAL = 0;
    	private static final int BUTTOM_PUSH   = 1;
    	
    	int btnPosX;
    	int btnPosY;
    	int btnW;
    	int btnH;
    	/**
    	 * Touch rectangle with inclusive edges on all sides, so a button btnW wide accepts btnW +
    	 * 1 columns.
    	 */
    	int touchLeft;
    	int touchRight;
    	int touchTop;
    	int touchBottom;
    	
    	// 触碰这个按钮时按钮的颜色
    	int btnColorIdx;	
    	
    	// 表示这个按钮的图片的索引与最大索引
    	int strImgIndex;
    	/**
    	 * strImgMaxSize is the number of equal horizontal strips in the caption image, and
    	 * strImgIndex the strip this button shows.
    	 */
    	int strImgMaxSize;
    	
    	
    	// 按钮背景图片（普通与按下两种状态）和文字图片
    	GAImg imgButtonBg;
    	GAImg imgButtonStr;
    	
    	// 构造函数
    	public TutorialButton(int posX, int posY, GAImg imgBtnBg, GAImg imgStr, 
    			int strImgIndex, int strImgMaxSize) {
    		
        	this.touchLeft = btnPosX;
        	this.touchTop = btnPosY;
        	this.touchRight = touchLeft + btnW;
        	this.touchBottom = touchTop + btnH;
        	
    		
    		this.btnPosX = posX;
    		this.btnPosY = posY;
    		this.imgButtonBg = imgBtnBg;
    		this.imgButtonStr = imgStr;
    		// The background bitmap holds two frames side by side, so one frame is half its width
    		// and its full height.
    		this.btnW = imgButtonBg.getBmp().getWidth()/2;
    		this.btnH = imgButtonBg.getBmp().getHeight();
    		this.btnColorIdx = BUTTOM_NORMAL;
    		this.strImgIndex = strImgIndex;
    		this.strImgMaxSize = strImgMaxSize;

        	// The touch rectangle is computed here, after position and frame size are set, so it
        	// matches the drawn frame.
        	this.touchLeft = btnPosX;
        	this.touchTop = btnPosY;
        	this.touchRight = touchLeft + btnW;
        	this.touchBottom = touchTop + btnH;
    	}
    	
       	public void draw(Canvas canvas, int basex, int basey) {
           	int bgSizeWidth = this.btnW;
        	int bgSizeHeight = this.btnH;
        	
        	int dstW = bgSizeWidth;
        	int dstH = bgSizeHeight;
        	// srcX selects the frame: with a 160-wide frame, the pressed state copies columns 160
        	// to 319.
        	int srcX = dstW * this.btnColorIdx;
        	int srcY = 0;
        	int srcW = dstW;
        	int srcH = dstH; 
        	int dstX = basex + this.btnPosX;
        	int dstY = basey + this.btnPosY;
    		
    		this.imgButtonBg.draw(
    				canvas, srcX, srcY, srcW, srcH,
    				dstX, dstY, dstW, dstH);
    		
        	int strSizeWidth = this.imgButtonStr.getBmp().getWidth();
        	// The caption strip is centred on the frame; a 100-wide, 30-high strip on a 160 by 60
        	// frame is shifted by 30 and 15.
        	int strSizeHeight= this.imgButtonStr.getBmp().getHeight()/this.strImgMaxSize;
        	
           	dstW = strSizeWidth;
        	dstH = strSizeHeight;
        	srcX = 0;
        	srcY = dstH * this.strImgIndex;
        	srcW = dstW;
        	srcH = dstH;
        	dstX += (bgSizeWidth - strSizeWidth)/2;
        	dstY += (bgSizeHeight - strSizeHeight)/2;
        	
    		this.imgButtonStr.draw(
    				canvas, srcX, srcY, srcW, srcH,
    				dstX, dstY, dstW, dstH);
    	}
    	
    	public void touchDown(int tx, int ty) {
        	// A press inside sets the pressed frame; a press outside leaves the frame as it is.
        	if( (tx >= this.touchLeft) &&
        		(tx <= this.touchRight)&&
        		(ty >= this.touchTop)  &&
        		(ty <= this.touchBottom)){

                this.btnColorIdx= BUTTOM_PUSH;
        	}	
    	}
    	
    	public void touchMove(int tx, int ty) {
        	if( (tx >= this.touchLeft) &&
            		(tx <= this.touchRight)&&
            		(ty >= this.touchTop)  &&
            		(ty <= this.touchBottom)){

                    this.btnColorIdx= BUTTOM_PUSH;
        	} else {
        		this.btnColorIdx = BUTTOM_NORMAL;
        	}
    	}
    	
    	/**
    	 * Returns true only for a release inside the rectangle, which also restores the normal
    	 * frame; a release outside returns false and changes nothing.
    	 */
    	public boolean touchUp(int tx, int ty) {
        	if( (tx >= this.touchLeft) &&
            		(tx <= this.touchRight)&&
            		(ty >= this.touchTop)  &&
            		(ty <= this.touchBottom)){

            	this.btnColorIdx = BUTTOM_NORMAL;
                return true;
        	}
            return false;	
    	}
    }
}
