/*
 * Runs the main menu screen, which has two lists: the main menu rows and the item-zone rows.
 * menuState picks which list render() draws and which handler onTouchUp() calls. start() must run
 * before rendering or touching, because it loads the shared images and sizes the hit boxes from
 * them. Drawing and touch handling each work out the same row positions on a 480×800 layout with
 * 80-pixel steps, so a layout change must be made in both places. Touching a row stores that row's
 * constant in menuState, and an execute method then acts on it. The shared back button is drawn
 * and fed touches on both lists.
 */
package com.peltaria.game.actionsachunspktjp;

import android.content.Intent;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Message;

import com.peltaria.galib.graphic.GAImg;
import com.peltaria.galib.ui.OnResultListener;

public class StageMainMenu extends StageBase
{
	/**
	 * Bottom indices split the bottom-right box image into BOTTOM_MAXSIZE equal-width touch
	 * columns, counted from the left.
	 */
	public static final  int BOTTOM_GAMEHELP=0;
	public static final  int BOTTOM_OPTIN=1;
	public static final int BOTTOM_RANK = 2;
	public static final  int BOTTOM_MAXSIZE=3;

	/**
	 * Menu constants double as row numbers, because a touched row number is stored straight into
	 * menuState. This is why touching row MENU_ITMEZONE leaves menuState there and switches
	 * render() to the item list. The row loops run from 1 to MENU_MAXSIZE-1.
	 */
	public static final int MENU_NONE=0;
	public static final int MENU_GAMESTART=1;
	public static final int MENU_ONE_MINUTE_MODE =2;
	public static final int MENU_MISSION=3;
	public static final int MENU_ITMEZONE=4;
	public static final int MENU_GAMEEXIT=5;
	public static final int MENU_MOREGAME=6;
	public static final int MENU_MAXSIZE=6;

	/**
	 * Number of equal-height strips that imgMenuNone is cut into in drawMenuNoneStr.
	 */
	public static final int MENU_DRAW_MAXSIZE=6;

	/**
	 * Item constants are row numbers in the item zone; rows 1 to ITEM_MAXSIZE-1 are drawn and
	 * touchable.
	 */
	public static final int ITEM_NONE = 0;			//아이템 존 없음
	public static final int ITEM_SKIN_BG=1;			//배경스킨
	public static final int ITEM_SKIN_TIME=2;		//타임스킨
	public static final int ITEM_CHAR = 3;			//캐릭터
	public static final int ITEM_SHOP = 4;
	public static final int ITEM_COOKIE_CHARGE = 5;
	public static final int ITEM_MAXSIZE = 6;

	public static final  String   LINK_STR_FACEBOOK = "http://a.10086.cn/pams2/s.do?j=l&p=72&c=267";
	public static final  String   LINK_STR_CAFE = "http://cafe.example/studio";

     GAImg imgMenuNone;
	 GAImg imgBottomRightBox;
	 LinkButton linkFacebook;
	 LinkButton linkFacebook1;

	 /**
	  * Hit-box sizes are cached in start(). The menu box is the full width of imgMenuNone and one
	  * fifth of its height. The item box is the width of imgMenufont1 and one twenty-fourth of its
	  * height.
	  */
	 private int menuTouchSizeX ;
	 private int menuTouchSizeY ;
	 private int itemTouchSizeX;
	 private int itemTouchSizeY;

	 /**
	  * Read once in start(). When false, choosing the one-minute row shows the lock dialog instead
	  * of starting a game.
	  */
	 private boolean oneModeOpen;

	 @Override
	 public void start()
	 {
		 super.start();
		 PregameUtil.instance().offTopAni();
		 PregameUtil.instance().buttonPrev.setLocation( 1);
		 PregameUtil.instance().bonusTime();
		 // Only the value at stage start counts, so a change during this stage is not seen until
		 // start() runs again.
		 oneModeOpen = PregameUtil.instance().oneModeLockTodayIsPlayChack();
		 PregameMgr.instance().getSoundMgr().playBGM( 101, true );
		 // 로딩 후 작업 여기다 추가
		 {
			 PregameRscMgr.CommonRsc commonRsc = PregameMgr.instance().getPregameRscMgr().getCommonRsc();
			 imgMenuNone = commonRsc.imgMenuNone;
			 imgBottomRightBox = commonRsc.imgBottomRightBox;
			 menuTouchSizeX = imgMenuNone.getBmp().getWidth();
			 menuTouchSizeY = imgMenuNone.getBmp().getHeight()/5;

			 itemTouchSizeX = commonRsc.imgMenufont1.getBmp().getWidth();
			 itemTouchSizeY =  commonRsc.imgMenufont1.getBmp().getHeight()/24;
			 // Index 1 makes this button's touchUp post message what=0. It is drawn offset by the
			 // render base, but its touch test uses the raw position.
			 linkFacebook1 = new LinkButton(380,180, LINK_STR_FACEBOOK,commonRsc.iconFacebook1,1);
		 }

	 }
	 @Override
	 public void end()
	 {
		super.end();
		// 엔드 작업은 여기다
		 imgMenuNone=null;
		imgBottomRightBox=null;


	 }


	private int menuState = MENU_NONE; //현재 위치에 따른 상태



	public int getStageType()
	{
	    return 3;
	}

	public StageMainMenu()
	{
		// The same top-animation and back-button setup runs again in start(), so the screen is set
		// up even before start() is called.
		PregameUtil.instance().offTopAni();
		PregameUtil.instance().buttonPrev.setLocation( 1);
	}
	@Override
	public void proc()
	{
		// 여기서 결과창 팝 돌릴 것 돌린다 나중에
		if( PregameMgr.instance().getResultDialogMgr().checkRemainDialog()==true )
		{


		}
	}

	@Override
	public void render(Canvas canvas,int basex,int basey)
	{
		switch(menuState)
		{

			case MENU_NONE:
				drawMenuNone(canvas, basex, basey);
			break;

			case MENU_ITMEZONE:
				drawItemZone(canvas,basex,basey);
			break;
		}

		// 최하단 부분 공통으로 draw
		PregameUtil.instance().buttonPrev.draw(canvas,basex,basey);

	}

	@Override
	public boolean onTouchDown(int tx,int ty)
	{
		// Touch down and move only go to the back button; menu rows react on release only.
		PregameUtil.instance().buttonPrev.touchDown(tx,ty);
		return true;
	}
	@Override
	public boolean onTouchMove(int tx,int ty)
	{
		PregameUtil.instance().buttonPrev.touchMove(tx,ty);
		return true;
	}
	@Override
	public boolean onTouchUp(int tx,int ty)
	{
		// The back button is still tested after a row handler runs, so a release that hits both a
		// row and the button triggers both.
		switch(menuState)
		{
			// 터치 이벤트 상태에 따라서 넣
			case MENU_NONE:
				onTouchUpMainNone(tx,ty);
				break;

			case MENU_ITMEZONE:
				onTouchUpItemZone(tx,ty);
				break;
		}


		// 버튼 대기눌림 처리
		if( PregameUtil.instance().buttonPrev.touchUp(tx,ty) )
		{
			executeCancel();
		}

		return true;
	}

	// 메인 화면 렌더 및 요소 처리
	private void drawMenuNone(Canvas canvas,int basex,int basey)
	{


		// Example with one-minute mode hidden: row 2 is skipped and rows 3 to 5 move up one slot,
		// so row 3 gets y = basey + 165 + 160 = basey + 325 instead of basey + 405.
		for( int i = 1 ; i < MENU_MAXSIZE; ++i )
		{

			int x = basex + ( 480/2);
			int y;
			if(GameDefine.System.isViewOneMinuteMode()){
				y = basey + 165 + (80*i);
			}
			else{

				if(i==MENU_ONE_MINUTE_MODE){
					continue;
				}

				if(i<MENU_ONE_MINUTE_MODE){
					y = basey + 165 + (80*i);
				}
				else{
					y = basey + 165 + (80*(i-1));
				}

			}



			// The game-start row does not come from imgMenuNone. It uses strip 1 of the 24 strips
			// in imgMenufont1, centred horizontally.
			if( i==MENU_GAMESTART )
			{
				PregameRscMgr.CommonRsc commonRsc = PregameMgr.instance().getPregameRscMgr().getCommonRsc();
				int dstX = basex + ((480-commonRsc.imgMenufont1.getBmp().getWidth())/2);
				int dstY = y;
				int dstW = commonRsc.imgMenufont1.getBmp().getWidth();
				int dstH = commonRsc.imgMenufont1.getBmp().getHeight()/24;
				int srcX = 0;
				int srcY = dstH * 1;
				int srcW = dstW;
				int srcH = dstH;
				commonRsc.imgMenufont1.drawFromSrc(canvas,dstX,dstY,srcX,srcY,srcW,srcH);

			}
			else
			{
				// Every other row is drawn centred on x from the imgMenuNone strip that
				// menuDrawIndex picks.
				drawMenuNoneStr(canvas,x,y,menuDrawIndex(i));
			}


			// 메뉴 중 탈출 버튼 및 오프된 부분 처리
		if(!oneModeOpen){
			if(i==MENU_ONE_MINUTE_MODE){
				PregameMgr.instance().getPregameRscMgr().getCommonRsc();
			}
			}
		}




		linkFacebook1.draw(canvas,basex,basey);


		// 우측 하단 버튼 박스
		int bottomPosX;
		int bottomPosY;

		{
			bottomPosX = 0;
			// The box is anchored to the bottom-right corner of the 480×800 area and ignores
			// basex/basey. The bottom-column hit test uses the same anchor.
			bottomPosX = 480 - imgBottomRightBox.getBmp().getWidth();

			bottomPosY = 0;
			bottomPosY = 800 - imgBottomRightBox.getBmp().getHeight();

			imgBottomRightBox.draw(canvas,bottomPosX,bottomPosY);

		}
	}

	/**
	 * Checks targets in a set order and stops at the first hit: menu rows, then bottom columns,
	 * then the link button. The touch is tested without any base offset.
	 */
	public boolean onTouchUpMainNone(int tx,int ty)
	{

		// 메인 메뉴 터치 체크
		for( int i = 1; i < MENU_MAXSIZE; ++ i )
		{
			// Rows line up with drawMenuNone's y values. For example, with one-minute mode shown,
			// row 3's box starts at y = 165 + 240 = 405 and is menuTouchSizeY tall.
			int touchBoxLeft = (480-menuTouchSizeX)/2;
			int touchBoxTop;
			if(GameDefine.System.isViewOneMinuteMode()){
				touchBoxTop = 165 + (80*i);
			}
			else{
				if(i==MENU_ONE_MINUTE_MODE){
					continue;
				}

				if(i<MENU_ONE_MINUTE_MODE){
					touchBoxTop = 165 + (80*i);
				}
				else{
					touchBoxTop = 165 + (80*(i-1));
				}
			}

			int touchBoxRight = touchBoxLeft +menuTouchSizeX;
			int touchBoxBottom = touchBoxTop + menuTouchSizeY;


			if( tx >= touchBoxLeft && tx <= touchBoxRight && ty >= touchBoxTop && ty <= touchBoxBottom )
			{
				menuState = i;
				executeMenuNone();
				PregameMgr.instance().getSoundMgr().playEffectSound(1);
				return true;
			}
		}


		for( int i = 0 ; i < BOTTOM_MAXSIZE; ++i )
		{
			// Example: a 300-pixel-wide box gives 100-pixel columns, and column 2 spans left+200
			// to left+300. The edges are inclusive, so a touch on a shared edge goes to the lower
			// index because the loop returns first.
			int bottomBoxTouchWidth = imgBottomRightBox.getBmp().getWidth()/BOTTOM_MAXSIZE;

			int bottomLeft = (480-imgBottomRightBox.getBmp().getWidth()) + (i*bottomBoxTouchWidth);
			int bottomTop = 800 - imgBottomRightBox.getBmp().getHeight();
			int bottomRight = bottomLeft + bottomBoxTouchWidth;
			int bottomBottom = bottomTop + imgBottomRightBox.getBmp().getHeight();

			if( tx >= bottomLeft && tx <= bottomRight && ty >= bottomTop && ty <= bottomBottom )
			{
				executeBottom( i );
				return true;
			}
		}

		linkFacebook1.touchUp(tx, ty);


		return true;
	}

	/**
	 * Runs the action for the row stored in menuState. Each case shown resets the state to
	 * MENU_NONE. MENU_ITMEZONE has no case, so it stays set and the item list opens.
	 */
	private void executeMenuNone()
	{
		switch( menuState )
		{
			case MENU_GAMESTART:
				menuState = MENU_NONE;

				// The stored "is_state" flag defaults to true. When true, the option data is
				// reloaded and decides between stage 4 in game mode 0 and stage 22. When false, an
				// OK/Cancel dialog is shown instead. Its result code 0 sets GameAct.ksyx and sends
				// an empty message to GameAct.mm.handler.
				boolean state = GameAct.util.getBoolean("is_state", true);
				if (state) {
					PregameMgr.instance().getGameDataMgr().getOptionData().load();
					if (PregameMgr.instance().getGameDataMgr().getOptionData().isUsedPlay()) {
						PregameMgr.instance().getGameDataMgr().getCurrentData().setGameMode(0);
						PregameMgr.instance().goNextStage(4);
					}
					else {
						PregameMgr.instance().goNextStage(22);
					}

				} else {
					DialogOKCancel dlg = new DialogOKCancel();

					String explain = "开通游戏需要2元，试玩请选择1分钟模式";
					dlg.start(explain, new OnResultListener() {
						@Override
						public void onResult(int resultCode, Object etcData) {
							if (resultCode == 0) {
								Message msg = new Message();
								GameAct.ksyx=true;
								GameAct.mm.handler.sendMessage(msg);

							}

						}
					});




				}


				break;


			case MENU_ONE_MINUTE_MODE:
				menuState = MENU_NONE;
				if(oneModeOpen==false){
					PregameUtil.instance().oneModeLockDialog();
				}
			else{
					// The try manager is reset before game mode 1 is set and stage 5 opens.
					PregameMgr.instance().getTryMgr().init();
					PregameMgr.instance().getGameDataMgr().getCurrentData().setGameMode( 1 );
					PregameMgr.instance().goNextStage( 5 );
					break;
				}

			break;

			case MENU_MISSION:
				menuState = MENU_NONE;
				PregameMgr.instance().goNextStage(19);
			break;

			case MENU_GAMEEXIT:
				menuState = MENU_NONE;
				PregameUtil.instance().executeExit();
break;

			case MENU_MOREGAME:
				menuState = MENU_NONE;

				// Opens LINK_STR_FACEBOOK through an ACTION_VIEW intent started from the game
				// activity.
				Uri url = Uri.parse(LINK_STR_FACEBOOK);
				Intent web = new Intent(Intent.ACTION_VIEW,url);
				PregameMgr.instance().getGameAct().startActivity(web);
			break;

		}
	}

	/**
	 * Each bottom column opens its own stage; an index outside 0 to 2 does nothing.
	 */
	private void executeBottom(int bottomIdx)
	{
		switch( bottomIdx )
		{
			case BOTTOM_GAMEHELP:
				PregameMgr.instance().goNextStage(17);
			break;

			case BOTTOM_OPTIN:
				PregameMgr.instance().goNextStage(18);
			break;

			case BOTTOM_RANK:
				PregameMgr.instance().goNextStage(20);
			break;
		}
	}

	/**
	 * Draws strip `index` of MENU_DRAW_MAXSIZE equal strips, centred on basex. Example: a
	 * 600-pixel-high image gives 100-pixel strips, so index 3 reads from srcY 300.
	 */
	private void drawMenuNoneStr(Canvas canvas,int basex,int basey,int index)
	{
		int dstX = basex - (imgMenuNone.getBmp().getWidth()/2);
		int dstY = basey;
		int dstW = imgMenuNone.getBmp().getWidth();
		int dstH = imgMenuNone.getBmp().getHeight()/MENU_DRAW_MAXSIZE;
		int srcX = 0;
		int srcY = dstH * index;
		int srcW = dstW;
		int srcH = dstH;
		imgMenuNone.drawFromSrc(canvas,dstX,dstY,srcX,srcY,srcW,srcH);

	}

	
	
	/**
	 * Item rows sit at basey + 110 + 80*i, so row 1 is at basey + 190.
	 */
	private void drawItemZone(Canvas canvas,int basex,int basey)
	{
		for( int i = 1 ; i < ITEM_MAXSIZE; ++ i )
		{
			int x = basex + ( 480/2);
			int y = basey + 110+(80*i);
			drawItemZoneStr(canvas,x,y,i);
		}
	}

	public boolean onTouchUpItemZone(int tx,int ty)
	{
		// 아이템 메뉴 5개 터치 체크
		for( int i = 1; i < ITEM_MAXSIZE; ++ i )
		{
			int touchBoxLeft = (480-itemTouchSizeX)/2;
			int touchBoxTop = 110 + (80*i);
			int touchBoxRight = touchBoxLeft + itemTouchSizeX;
			int touchBoxBottom = touchBoxTop + itemTouchSizeY;

			if( tx >= touchBoxLeft && tx <= touchBoxRight && ty >= touchBoxTop && ty <= touchBoxBottom )
			{
				// menuState briefly holds the item row number so executeItemZone can switch on it.
				menuState = i;
				executeItemZone();
				PregameMgr.instance().getSoundMgr().playEffectSound(1);
			}
		}
		return true;
	}

	/**
	 * Whatever row was handled, menuState is set back to MENU_ITMEZONE so the item list stays on
	 * screen.
	 */
	private void executeItemZone()
	{
		switch( menuState )
		{
			case ITEM_SKIN_BG:
				PregameUtil.instance().goNextStage(10);
				break;

			case ITEM_SKIN_TIME:
				PregameUtil.instance().goNextStage(11);
				break;

			case ITEM_CHAR:
				PregameUtil.instance().goNextStage(12);
				break;

			case ITEM_SHOP:
				PregameUtil.instance().goNextStage(13);
				break;

			case ITEM_COOKIE_CHARGE:
				PregameMgr.instance().goNextStage(14);
				break;

		}
		menuState = MENU_ITMEZONE;
	}

	/**
	 * Maps item rows 1 to 5 to imgMenufont1 strips 12 to 16; any other index falls back to strip
	 * 0. This uses the draw overload that takes a separate destination width and height.
	 */
	private void drawItemZoneStr(Canvas canvas,int basex,int basey,int index)
	{

		PregameRscMgr.CommonRsc commonRsc = PregameMgr.instance().getPregameRscMgr().getCommonRsc();
		int imgfontIndex=0;

		switch(index)
		{
			case ITEM_SKIN_BG:
				imgfontIndex=12;
				break;

			case ITEM_SKIN_TIME:
				imgfontIndex=13;
				break;

			case ITEM_CHAR:
				imgfontIndex=14;
			break;

			case ITEM_SHOP:
				imgfontIndex=15;
			break;

			case ITEM_COOKIE_CHARGE:
				imgfontIndex=16;
			break;
		}

		int dstX = basex - (commonRsc.imgMenufont1.getBmp().getWidth()/2);
		int dstY = basey;
		int dstW = commonRsc.imgMenufont1.getBmp().getWidth();
		int dstH = commonRsc.imgMenufont1.getBmp().getHeight()/24;
		int srcX = 0;
		int srcY = dstH * imgfontIndex;
		int srcW = dstW;
		int srcH = dstH;

		commonRsc.imgMenufont1.draw(canvas, srcX, srcY, srcW, srcH, dstX, dstY,dstW,dstH);
	}



	/**
	 * On the main list, the back button opens stage 2; on the item list, it only returns to the
	 * main list.
	 */
	private void executeCancel()
	{
		switch( menuState )
		{
			case MENU_NONE:
				PregameUtil.instance().goNextStage(2);
				break;

			case MENU_ITMEZONE:
				menuState = MENU_NONE;
				break;
		}
	}

	// 메뉴 컨텐츠를 메뉴 상태와 매칭 시키는 부분
	private int menuDrawIndex(int index)
	{
		switch(index)
		{
			case MENU_GAMESTART:
				return 0;

			case MENU_ONE_MINUTE_MODE:
				return 1;

				case MENU_MISSION:
					return 2;

				case MENU_ITMEZONE:
					return 3;

				case MENU_GAMEEXIT:
					return 4;

				case MENU_MOREGAME:
					return 5;

			default:
		break;
		}
		return -1;
	}









	/**
	 * Clickable icon placed at fixed coordinates. Its index decides which message it posts to
	 * GameAct.mm.mHandler.
	 */
	private class LinkButton
	{
		private int posX;
		private int posY;
		private String webAddress;

		private int width;
		private int height;
		private GAImg imgIcon;
		private int index;


		/**
		 * This constructor leaves index at 0, and touchUp does nothing for index 0.
		 */
		public LinkButton(int x,int y,String webAddress,GAImg imgIcon)
		{
			posX = x;
			posY = y;
			this.webAddress = webAddress;
			this.imgIcon = imgIcon;
			width = this.imgIcon.getBmp().getWidth();
			height = this.imgIcon.getBmp().getHeight();
		}

		public LinkButton(int x,int y,String webAddress,GAImg imgIcon,int index)
		{
			this.index = index;
			posX = x;
			posY = y;
			this.webAddress = webAddress;
			this.imgIcon = imgIcon;
			width = this.imgIcon.getBmp().getWidth();
			height = this.imgIcon.getBmp().getHeight();
		}

		public void draw(Canvas canvas,int baseX,int baseY)
		{
			imgIcon.draw(canvas,posX+baseX,posY+baseY);
		}

		/**
		 * The bounds are inclusive on all sides. Index 1 posts what=0, index 2 posts what=1, and
		 * any other index ignores the touch.
		 */
		public void touchUp(int tx,int ty)
		{

			if( tx >= posX && tx <= posX+width && ty >= posY && ty <= posY+height )
			{
				if(index==1) {
					Message msg = new Message();
					msg.what = 0;
					GameAct.mm.mHandler.sendMessage(msg);
				}
				else if(index==2)
				{
					Message msg = new Message();
					msg.what = 1;
					GameAct.mm.mHandler.sendMessage(msg);
				}
			}
		}
	}


	
}
