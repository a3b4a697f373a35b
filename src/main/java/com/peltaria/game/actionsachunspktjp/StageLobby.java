/*
 * Runs the pre-game lobby screen. start() takes images and animations from the lobby resource set,
 * reads the held item counts and, when a try is active, sets up the try goal. Each frame, proc()
 * advances the animations and render() draws from the cached fields. Touch-up events are routed by
 * lobbyState: the normal state checks the item, skin-shop and character-room regions, the
 * skin-open state checks two skin regions, and the game-start region and previous button are
 * checked in both. end() ends the lobby resources and drops the cached references.
 */
package com.peltaria.game.actionsachunspktjp;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.Log;
import android.view.KeyEvent;

import com.peltaria.galib.graphic.GAAni;
import com.peltaria.galib.graphic.GAImg;
import com.peltaria.galib.ui.OnResultListener;

import java.util.ArrayList;

public class StageLobby extends StageBase {
	public static final int LOBBY_STATE_NORMAL = 0;
	/**
	 * Entered through the skin-shop region in onTouchUpSkinShop() and left again through the
	 * previous button in onTouchUp().
	 */
	public static final int LOBBY_STATE_SKIN_OPEND = 1;
	/**
	 * Number of held item counts that start() reads and render() draws in one row.
	 */
	public static final int ITEM_HOLD_MAXSIZE = 5;

	/**
	 * Stock id used by both purchase paths for a try, and to look up the try's price.
	 */
	public static final int STOCK_TRY_ID = 52;

	GAAni aniGameStartDirection;
	GAAni aniGameStartRepeat;
	GAAni aniTryIcon;
	GAImg imgMenuLine;
	GAImg imgSkinLine;
	GAImg imgGameStartBg;
	GAImg imgBottomItem;
	GAImg imgItemNumber;
	Paint paintBlack;
	Paint paintBlue;
	int[] holdItemNumbers;
	/**
	 * Chooses which menu line render() draws and which touch regions onTouchUp() checks.
	 */
	short lobbyState;
	/**
	 * Cached from the try manager in start(). aniTryIcon is only assigned when this is true, so
	 * proc() and render() test it before using the icon.
	 */
	private boolean isTring;

	@Override
	public void start() {
		super.start();

		// The lobby resources are started before their fields are copied below.
		PregameMgr.instance().getPregameRscMgr().getLobbyRsc().start();

		PregameRscMgr.LobbyRsc lobbyRsc = PregameMgr.instance()
				.getPregameRscMgr().getLobbyRsc();
		aniGameStartDirection = lobbyRsc.aniGameStartDirection;
		// The direction animation is started with false here. Once it has stopped, proc() starts
		// the repeat animation.
		aniGameStartDirection.start(false);
		aniGameStartRepeat = lobbyRsc.aniGameStartRepeat;
		imgMenuLine = lobbyRsc.imgMenuLine;
		imgSkinLine = lobbyRsc.imgSkinLine;
		imgGameStartBg = lobbyRsc.imgGameStartBg;
		imgBottomItem = lobbyRsc.imgBottomItem;
		imgItemNumber = lobbyRsc.imgItemNumber;

		lobbyState = LOBBY_STATE_NORMAL;

		// held item counts start at item kind 31
		holdItemNumbers = new int[ITEM_HOLD_MAXSIZE];
		// Index i holds the count for item kind i + 31, so the five entries cover kinds 31 to 35.
		for (int i = 0; i < ITEM_HOLD_MAXSIZE; i++) {
			holdItemNumbers[i] = PregameMgr.instance().getGameDataMgr()
					.getUserData().getItemCount(i + 31);
		}

		PregameUtil.instance().onTopAni();
		PregameUtil.instance().buttonPrev.setLocation(1);
		
		isTring = PregameMgr.instance().getTryMgr().isTring();
		if(isTring) {
			GameDataMgr gameDataMgr = PregameMgr.instance().getGameDataMgr();
			int mapID = gameDataMgr.getCurrentData().getCurrentMapID();
			int rank = gameDataMgr.getMapData().getMapRank(mapID);
			int scoreRule = PregameMgr.instance().getGameRscMgr().getTryAddScoreRule(rank);
			int currScore = gameDataMgr.getMapData().getMapBestScore(mapID);
			// The goal is the map's best score plus the rule for its rank. For example, a best
			// score of 1000 and a rule of 200 give a goal of 1200.
			int goal = currScore + scoreRule;
			int reward = 45;
			
			// Stored so that onTouchUpGameStart() can read the goal and reward back for the try
			// dialog.
			PregameMgr.instance().getTryMgr().setTryData(mapID, goal, reward);
			
			aniTryIcon = PregameMgr.instance().getPregameRscMgr().getCommonRsc().aniTryIcon;
			aniTryIcon.start(true);
		}
	}

	@Override
	public void end() {
		super.end();

		PregameMgr.instance().getPregameRscMgr().getLobbyRsc().end();

		aniGameStartDirection = null;
		aniGameStartRepeat = null;
		aniTryIcon = null;
		imgMenuLine = null;
		imgSkinLine = null;
		imgGameStartBg = null;
		imgBottomItem = null;
		imgItemNumber = null;
	}

	@Override
	public void proc() {
		PregameUtil.instance().procCookie();

		aniGameStartDirection.proc();
		aniGameStartRepeat.proc();
		// This is true only after the direction animation has finished and the repeat animation is
		// idle. The repeat animation is then started with true.
		if (aniGameStartDirection.isRunning() == false
				&& aniGameStartRepeat.isRunning() == false) {
			aniGameStartRepeat.start(true);
		}
		
		if(isTring) {
			aniTryIcon.proc();
		}
	}

	@Override
	public void render(Canvas canvas, int basex, int basey) {
		int lobbyMenuPosX = 0;
		int lobbyMenuPosY = 0;

		// top
		PregameUtil.instance().drawStageName(canvas, basex + 20, basey + 170,
				11);

		// 饼干
		PregameUtil.instance().drawCookie(canvas, basex + 450, basey + 170);

		// menu line
		switch (lobbyState) {
		case LOBBY_STATE_NORMAL:
			// Centres the image in a 480-wide area. For example, a 400-pixel-wide image is drawn
			// 40 pixels right of basex.
			lobbyMenuPosX = basex
					+ ((480 - imgMenuLine.getBmp()
							.getWidth()) / 2);
			lobbyMenuPosY = basey + 240;
			imgMenuLine.draw(canvas, lobbyMenuPosX, lobbyMenuPosY);
			break;
		case LOBBY_STATE_SKIN_OPEND:
			lobbyMenuPosX = basex
					+ ((480 - imgSkinLine
							.getBmp().getWidth()) / 2);
			lobbyMenuPosY = basey + 240;
			imgSkinLine.draw(canvas, lobbyMenuPosX, lobbyMenuPosY);
			break;
		}

		// game start
		int gamestartPosX = basex + 240;
		int gamestartPosY = basey + 510;
		// The background is centred on the point (basex+240, basey+510), where both game-start
		// animations are also drawn.
		int gamestartBgX = gamestartPosX - imgGameStartBg.getBmp().getWidth()
				/ 2;
		int gamestartBgY = gamestartPosY - imgGameStartBg.getBmp().getHeight()
				/ 2;
		imgGameStartBg.draw(canvas, gamestartBgX, gamestartBgY);
		aniGameStartDirection.draw(canvas, gamestartPosX, gamestartPosY);
		aniGameStartRepeat.draw(canvas, gamestartPosX, gamestartPosY);

		// bottom
		int bottmItemPosX = basex
				+ ((480 - imgBottomItem.getBmp()
						.getWidth()) / 2);
		int bottmItemPosY = basey + 600;
		imgBottomItem.draw(canvas, bottmItemPosX, bottmItemPosY);

		for (int i = 0; i < ITEM_HOLD_MAXSIZE; i++) {
			// Numbers step 77 pixels from x 60, giving 60, 137, 214, 291 and 368 for the five
			// counts, all at a fixed y of 660.
			int itemNumberPosX = 60 + 77 * i;
			int itemNumberPosY = 660;
			PregameUtil.instance().DrawImgNumber(canvas, itemNumberPosX,
					itemNumberPosY, imgItemNumber, holdItemNumbers[i], 1, 0);
		}
		
		// try
		if(isTring) {
			// The try icon is placed 270 right and 27 down from the top-left corner of the start
			// background.
			aniTryIcon.draw(canvas, gamestartBgX + 270, gamestartBgY + 27);
		}
		
		// menu
		PregameUtil.instance().buttonPrev.draw(canvas, basex, basey);
	}

	@Override
	public boolean onTouchDown(int tx, int ty) {
		PregameUtil.instance().buttonPrev.touchDown(tx, ty);
		return true;
	}

	@Override
	public boolean onTouchMove(int tx, int ty) {
		PregameUtil.instance().buttonPrev.touchMove(tx, ty);
		return true;
	}

	@Override
	public boolean onTouchUp(int tx, int ty) {
		// Each region handler tests its own rectangle and returns true whether or not it was hit,
		// so the return values are not used here.
		switch (lobbyState) {
		case LOBBY_STATE_NORMAL:
			onTouchUpItem(tx, ty);
			onTouchUpSkinShop(tx, ty);
			onTouchUpChrRoom(tx, ty);

			break;
		case LOBBY_STATE_SKIN_OPEND:
			onTouchUpSkinBg(tx, ty);
			onTouchUpSkinTime(tx, ty);

			break;
		}
		// The game-start rectangle spans x 50..430 and y 430..630, which lies below every menu
		// region.
		onTouchUpGameStart(tx, ty);

		if (PregameUtil.instance().buttonPrev.touchUp(tx, ty)) {
			// This switch reads lobbyState after the handlers above have run, so it sees a state
			// they just changed.
			switch (lobbyState) {
			case LOBBY_STATE_NORMAL:
				// In the normal state, the previous button leaves the lobby for stage 3 in game
				// mode 1 and for stage 4 otherwise. In the skin state, it only closes the skin
				// menu.
				if (PregameMgr.instance().getGameDataMgr().getCurrentData()
						.getGameMode() == 1) {
					PregameMgr.instance()
							.goNextStage(3);
				} else {
					PregameMgr.instance().goNextStage(
							4);
				}
				break;
			case LOBBY_STATE_SKIN_OPEND:
				lobbyState = LOBBY_STATE_NORMAL;
				break;
			}
		}

		return true;
	}

	@Override
	public int getStageType() {
		return 5;
	}

	/**
	 * All region checks use inclusive bounds on all four sides. This one spans x 0..160 and y
	 * 260..410 and switches to stage 13.
	 */
	public boolean onTouchUpItem(int tx, int ty) {
		int posx = 0;
		int posy = 260;
		int width = 160;
		int height = 150;

		if (tx >= posx && tx <= posx + width && ty >= posy
				&& ty <= posy + height) {
			PregameUtil.instance().goNextStage(
					13);
			PregameMgr.instance().getSoundMgr()
					.playEffectSound(1);
		}
		return true;
	}

	/**
	 * Only changes lobbyState, so the lobby keeps running with the skin menu line and its two
	 * regions.
	 */
	public boolean onTouchUpSkinShop(int tx, int ty) {
		int posx = 160;
		int posy = 260;
		int width = 160;
		int height = 150;

		if (tx >= posx && tx <= posx + width && ty >= posy
				&& ty <= posy + height) {
			lobbyState = LOBBY_STATE_SKIN_OPEND;
			PregameMgr.instance().getSoundMgr()
					.playEffectSound(1);
		}
		return true;
	}

	public boolean onTouchUpChrRoom(int tx, int ty) {
		int posx = 320;
		int posy = 260;
		int width = 160;
		int height = 150;

		if (tx >= posx && tx <= posx + width && ty >= posy
				&& ty <= posy + height) {
			PregameUtil.instance().goNextStage(
					12);
			PregameMgr.instance().getSoundMgr()
					.playEffectSound(1);
		}
		return true;
	}

	/**
	 * The skin-state regions start at y 270, 10 pixels lower than the normal-state ones.
	 */
	public boolean onTouchUpSkinBg(int tx, int ty) {
		int posx = 50;
		int posy = 270;
		int width = 160;
		int height = 150;

		if (tx >= posx && tx <= posx + width && ty >= posy
				&& ty <= posy + height) {
			PregameUtil.instance().goNextStage(
					10);
			PregameMgr.instance().getSoundMgr()
					.playEffectSound(1);
		}

		return true;
	}

	public boolean onTouchUpSkinTime(int tx, int ty) {
		int posx = 270;
		int posy = 270;
		int width = 160;
		int height = 150;

		if (tx >= posx && tx <= posx + width && ty >= posy
				&& ty <= posy + height) {
			PregameUtil.instance().goNextStage(
					11);
			PregameMgr.instance().getSoundMgr()
					.playEffectSound(1);
		}
		return true;
	}

	/**
	 * In game mode 1, a daily play check must pass. Other modes go straight to stage 7 unless a
	 * try is active, in which case dialogs come first. The sound plays on any hit in the
	 * rectangle, even when only a dialog opens.
	 */
	public boolean onTouchUpGameStart(int tx, int ty) {
		int posx = 50;
		int posy = 430;
		int width = 380;
		int height = 200;

		if (tx >= posx && tx <= posx + width && ty >= posy
				&& ty <= posy + height) {
			if (PregameMgr.instance().getGameDataMgr().getCurrentData()
					.getGameMode() == 1) {
				// The daily count is recorded only when the check passes, and before the stage
				// switch.
				if (PregameUtil.instance().oneModeLockTodayIsPlayChack() == true) {
					PregameUtil.instance().oneModeLockToDayCount();
					PregameMgr.instance().goNextStage(
							7);
				} else {
					PregameUtil.instance().oneModeLockDialog();
				}
			} else {
				if(!isTring) {
					PregameUtil.instance().goNextStage(7);
				} else {
					TryMgr tryMgr = PregameMgr.instance().getTryMgr();
					int goal = tryMgr.getGoal();
					int reward = tryMgr.getReward();
					String explain1 = String.format("挑战目标：获得%d分", goal);
					String explain2 = String.format("挑战成功：获得%d曲奇", reward);
					String explain3 = "每次挑战需要30曲奇。确认挑战吗？";
					DialogTry dlg = new DialogTry();
					// A result of 0 from the try dialog accepts the try. Any other result offers
					// to play without it.
					dlg.start(explain1, explain2, explain3, new OnResultListener() {
						@Override
						public void onResult(int resultCode, Object etcData) {
							if(resultCode == 0) {
								// Service company 0 requests the purchase from AccountMgr at once.
								// Company 1 first shows the price and pays with item kind 36.
								if(GameDefine.System.getServiceCompany() == 0) {
									OnResultListener onResultListener = new OnResultListener() {
										@Override
										public void onResult(int resultCode,
												Object etcData) {
											if(resultCode == 0){
												PregameUtil.instance().goNextStage(7);
											}else{
												String explain = "购买失败。";
												DialogConfirm dlg = new DialogConfirm();
												dlg.start(explain);
											}	
										}
									};
									PregameMgr.instance().getAccountMgr().buy(STOCK_TRY_ID, onResultListener);
								}
								else if(GameDefine.System.getServiceCompany() == 1){
									OnResultListener onResultListener = new OnResultListener() {
										@Override
										public void onResult(int resultCode,
												Object etcData) {
											if(resultCode == 0){
												PregameUtil.instance().goNextStage(7);
												Log.d("YY", "chenggong");
											}else{
												Log.d("YY", "失败");
												String explain = "购买失败！";
												DialogConfirm dlg = new DialogConfirm();
												dlg.start(explain);
											}
										}
									};
									// The price shown in the confirmation text comes from the
									// stock resource for STOCK_TRY_ID.
									GameRscMgr.StockRsc stock = PregameMgr.instance().getGameRscMgr().getStockRsc(STOCK_TRY_ID);
									String goodName = "确定支付" + stock.getPrice() + "曲奇吗？";	
									// The stock id and the purchase listener pass through the
									// dialog as etcData in this order. The callback reads index 0
									// as an Integer and index 1 as the listener.
									ArrayList<Object> itemContent = new ArrayList<Object>(0);
									itemContent.add(STOCK_TRY_ID);
									itemContent.add(onResultListener);
									DialogOKCancel dlg =  new DialogOKCancel ();
									dlg.start(goodName,itemContent,new OnResultListener() {
										
										@Override
										public void onResult(int resultCode, Object etcData) {
											
											@SuppressWarnings("unchecked")
											ArrayList<Object> args = (ArrayList<Object>) etcData;
											int stockID = (Integer) args.get(0);
											OnResultListener listener = (OnResultListener) args.get(1);
											if(resultCode == 0){
												Log.d("YY",""+ stockID);
												// a try costs 30 of item kind 36
												if(PregameMgr.instance().getGameDataMgr().getUserData().getItemCount(36) >= 30){
													// The 30 are deducted before getAccountKtMgr().buy()
													// is called with the unpacked id and listener.
													PregameMgr.instance().getGameDataMgr().getUserData().addItemCount(36, -30);
													PregameMgr.instance().getAccountKtMgr().buy(stockID, listener);
												}
												else{
													DialogOKCancel dlg = new DialogOKCancel();
													String explain = "曲奇不足，你可以尝试闯关来获得曲奇！！！";
													// This listener ignores the result, so either button
													// only closes the dialog.
													dlg.start(explain, new OnResultListener() {
														
														@Override
														public void onResult(int resultCode, Object etcData) {
														}
													});
												}
												
											}
										}
									});
								}
								else{
									GameDefine.System.getServiceCompany();
								}
							}
							else{
								// Declining the try still lets the player start a game at stage 7,
								// after one more confirmation.
								DialogOKCancel dlg = new DialogOKCancel();
								dlg.start("需要取消挑战后进行游戏吗？", new OnResultListener() {
									@Override
									public void onResult(int resultCode, Object etcData) {
										if(resultCode == 0) {
											PregameUtil.instance().goNextStage(7);
										}
									}
								});
							}
						}
					});
				}
			}
			PregameMgr.instance().getSoundMgr()
					.playEffectSound(1);
		}

		return true;
	}

	@Override
	public boolean onKeyUpMenu(KeyEvent event) {
		// In debug mode with game mode 1, the menu key lowers the one-minute mode mahjong kind
		// count by one and shows the new value. onKeyUpBack() raises it in the same way.
		if (GameDefine.System.isDebug() == true) {
			if (PregameMgr.instance().getGameDataMgr().getCurrentData()
					.getGameMode() == 1) {
				short count = PregameMgr.instance().getGameRscMgr()
						.debug_get1MinModeMahjongKindCount();
				count--;
				PregameMgr.instance().getGameRscMgr()
						.debug_set1MinModeMahjongKindCount(count);

				DialogConfirm dlg = new DialogConfirm();
				String explain = String.format("一分钟模式 麻将牌种类为%d个。", count);
				dlg.start(explain);
			}
		}
		return true;
	}

	@Override
	public boolean onKeyUpBack(KeyEvent event) {
		if (GameDefine.System.isDebug() == true) {
			if (PregameMgr.instance().getGameDataMgr().getCurrentData()
					.getGameMode() == 1) {
				short count = PregameMgr.instance().getGameRscMgr()
						.debug_get1MinModeMahjongKindCount();
				count++;
				PregameMgr.instance().getGameRscMgr()
						.debug_set1MinModeMahjongKindCount(count);

				DialogConfirm dlg = new DialogConfirm();
				String explain = String.format("一分钟模式 麻将牌种类为%d个。", count);
				dlg.start(explain);
			}
		}
		return true;
	}
}
