/*
 * Runs one round of play as a state machine that advances once per tick. run() calls proc() while
 * bRunning is set. proc() moves from stage setup (NONE) through the boss and start title
 * animations (PREVIEW) into play (RUNNUNG), then a closing animation (END), then tears down the
 * subsystems and reports an end code to the ingame manager. Every subsystem is reached through the
 * IngameMgr singleton and reset together in initGame, which must run before any tick does work
 * because bRunning starts false. While the menu is open, only the menu advances and the shared
 * GATimer stays paused. Touch input is routed to the menu button, the item band, obstacles or the
 * tile matrix, with y shifted up by 200 into game-area coordinates.
 */
package com.peltaria.game.actionsachunspktjp;

import android.view.KeyEvent;

import com.peltaria.galib.graphic.GAAni;
import com.peltaria.galib.util.GAField;
import com.peltaria.galib.util.GATimer;

import java.util.ArrayList;

public class IngameProc implements Runnable {
	public static final int STATE_NONE = 0;
	public static final int STATE_PREVIEW = 1;
	public static final int STATE_RUNNUNG = 2;
	public static final int STATE_END = 3;
	
	public static final int GAME_END_NONE = 0;
	public static final int GAME_END_SUCCESS = 1;
	public static final int GAME_END_TIME_OVER = -1;
	public static final int GAME_END_ONE_MINUTE = 2;
	
	
	/**
	 * Fixed screen rectangles; only item is read here, to route touches, and the constructor fills
	 * all three before use.
	 */
	private class ScreenSize {
		public GAField skin;
		public GAField game;
		public GAField item;
		
		public void init() {
			skin = new GAField(0, 0, 480, 160);
			game = new GAField(0, 200, 480, 504);
			item = new GAField(0, 720, 480, 80);
		}
	}
	
	GameAct gamemm = new GameAct();
	
	private boolean bRunning = false;
	private boolean downMenuButton = false;
	private ScreenSize screenSize = new ScreenSize();
	/**
	 * Own clock built from the manager's timer; every state reads getCurrentTime from it, and
	 * openMenu pauses it.
	 */
	private GATimer timer = new GATimer(IngameMgr.instance().getTimer());
	private IngameTimer ingameTimer = new IngameTimer(timer);
	private int state = 0;
	private long stateStartTime;
	/**
	 * Position of the last touch-up, or -1 until the first release after initGame.
	 */
	private int currTouchX = -1;
	private int currTouchY = -1;
	/**
	 * Set when END is entered; a negative value (time over) takes the exit path in proc that has
	 * no animation.
	 */
	private int gameEndType = GAME_END_NONE;
	private boolean menu;
	
	public IngameProc() {
		screenSize.init();
	}
	
	public GATimer getTimer() { return timer; }
	public int getState() { return state; }
	public boolean isEnded() { return (state == STATE_END); }
	public boolean visibleGameMenu() { return menu; }
	
	/**
	 * Resets the clock and local flags, then each subsystem, and finally the ingame timer. Setting
	 * bRunning lets run() start ticking from STATE_NONE.
	 */
	public void initGame() {
		timer.reset();
		
		state = STATE_NONE;
		gameEndType = GAME_END_NONE;
		currTouchX = -1;
		currTouchY = -1;
		bRunning = true;
		menu = false;

		IngameMgr igmgr = IngameMgr.instance();

		igmgr.getIngameData().initGame();
		igmgr.getIngameMenu().initGame();
		igmgr.getIngameFever().initGame();
		igmgr.getIngameCombo().initGame();
		igmgr.getIngameItemMgr().initGame();
		igmgr.getIngameGifBox().initGame();
		igmgr.getIngameMatrix().initGame();
		igmgr.getObsMgr().initGame();
		
		ingameTimer.initGame();
	}
	
	public void stop() {
		bRunning = false;
	}
	
	/**
	 * Tears down fever, BGM, matrix and obstacles, then clears bRunning so later run() calls do
	 * nothing. proc calls it just before reporting an end code.
	 */
	public void end() {
		IngameMgr igmgr = IngameMgr.instance();
		
		igmgr.getIngameFever().endGame();
		PregameMgr.instance().getSoundMgr().stopBGM();
		igmgr.getIngameMatrix().endGame();
		igmgr.getObsMgr().endGame();
		
		stop();
	}
	
	/**
	 * Same teardown as end, then reports code 3 to the manager directly, without passing through
	 * the END state.
	 */
	public void forceEnd() {
		end();
		IngameMgr.instance().end(3);
	}
	
	public boolean isRunning() { return bRunning; }
	public IngameTimer getIngameTimer() { return ingameTimer; }
	public boolean isMenu() {return menu; }
	
	public void openMenu() {
		// Guard keeps repeated requests, from onPause or the menu key, from pausing again and
		// restarting the menu.
		if (menu == true) return;
		timer.pause();
		IngameMgr.instance().getIngameMenu().start();
		menu = true;
	}
	
	/**
	 * Clears the flag before ending the menu, then resumes the clock that openMenu paused.
	 */
	public void closeMenu() {
		menu = false;
		IngameMgr.instance().getIngameMenu().end();
		timer.resume();
	}

	@Override
	public void run() {
		if (bRunning) proc();
	}
	
	public void clearAllAbnormalStatus() {
		IngameMgr.instance().getObsMgr().clearAbnormalStatus();
		IngameMgr.instance().getIngameMatrix().clearAllAbnormalStatus();
	}

	private boolean flagStartSound;
	/**
	 * One tick. The ingame timer advances even while the menu is open; otherwise the state handler
	 * runs, followed by the item manager and the view.
	 */
	private void proc() {
		long currTime = timer.getCurrentTime();
		
		IngameMgr igmgr = IngameMgr.instance();
		IngameData ingameData = igmgr.getIngameData();
		IngameMatrix matrix = igmgr.getIngameMatrix();
		IngameMahjongMgr ingameMahjongMgr = igmgr.getIngameMahjongMgr();
		IngameItemMgr itemMgr = igmgr.getIngameItemMgr();
		ObsMgr obsMgr = igmgr.getObsMgr();
		
		ingameTimer.proc();
		
		// While the menu is open, only the menu is processed; items and the view are not.
		if (menu) {
			igmgr.getIngameMenu().proc();
		} else {
			switch(state) {
			case STATE_NONE:
				/* Stage Data를 초기화한다. */ {
					GameDataMgr gameDataMgr = igmgr.getGameDataMgr();
					GameDataMgr.CurrentData current = gameDataMgr.getCurrentData();
					// Mode 1 loads one-minute stage data instead of the map chosen by ID.
					if (ingameData.getGameMode() == 1) {
						ingameData.initStageDataOneMinute();
					} else {
						ingameData.initStageData(current.getCurrentMapID());
					}
				}
				
				/* 이 Stage에서 쓸 적당량의 리스트를 만들어낸다. */ {
					// Fills the empty cells with as many random tiles as the map allows, then
					// clears the temporary list.
					int max = ingameData.getMapMaxMahjongSituCount();
					ArrayList<IngameMahjong> mahjongs = ingameMahjongMgr.generateNewRandomMahjongs(max);
					matrix.insertMahjongsOnEmpty(mahjongs);
					mahjongs.clear();
				}
				
				/* Start Animation을 시작하도록 한다. */ {
					IngameRscMgr.IngameProcRsc ingameProcRsc = igmgr.getIngameRscMgr().getIngameProcRsc();
					if (ingameData.isBossMap()) {
						IngameRscMgr.BossModeRsc bossModeRsc = igmgr.getIngameRscMgr().getBossModeRsc();
						bossModeRsc.start();
						bossModeRsc.aniBossBG.start(true);
						bossModeRsc.aniBossTitle.start(false);
					}
					
					// The start title is stopped here and started in PREVIEW only after any boss
					// intro finishes.
					ingameProcRsc.aniStartTitle.stop();
					PregameMgr.instance().getSoundMgr().playBGM(102, true);
					// Reset so that the first eligible PREVIEW tick plays the start sound and
					// title exactly once.
					flagStartSound = false;
				}
				
				stateStartTime = currTime;
				state = STATE_PREVIEW;
	
				break;
			case STATE_PREVIEW:
				/* 사운드를 재생하고 애니메이션을 진행한다. */
				IngameRscMgr.IngameProcRsc ingameProcRsc = igmgr.getIngameRscMgr().getIngameProcRsc();
				IngameRscMgr.BossModeRsc bossModeRsc = igmgr.getIngameRscMgr().getBossModeRsc();
				// On boss maps the boss intro plays to its end before the start title begins.
				if (ingameData.isBossMap() && bossModeRsc.aniBossTitle.isEnded() == false) {
					bossModeRsc.aniBossBG.proc();
					bossModeRsc.aniBossTitle.proc();
				} else {
					if (flagStartSound == false) {
						if (ingameData.isBossMap()) {
							bossModeRsc.aniBossBG.stop();
							bossModeRsc.aniBossTitle.stop();
						}

						PregameMgr.instance().getSoundMgr().playEffectSound(5);
						ingameProcRsc.aniStartTitle.start(false);
						flagStartSound = true;
					} else {
						if (ingameProcRsc.aniStartTitle.isEnded() == true) {
							/* Write Start-Time of STATE_RUNNING */
							ingameTimer.startGame(ingameData.getMapTime());
							matrix.startGame();
							if (ingameData.isRegenMap()) {
								IngameMgr.instance().getIngameView().startRegenEffect();
							}
							obsMgr.startGame(ingameData.getGameMode(), ingameData.getMapID());
							
							stateStartTime = currTime;
							state = STATE_RUNNUNG;
							
							if (ingameData.isBossMap()) {
								igmgr.getIngameRscMgr().getBossModeRsc().end();
							}
						} else {
							ingameProcRsc.aniStartTitle.proc();
						}
					}
				}
				break;
			case STATE_RUNNUNG:
				// checkEndedGame both tests for the end and switches to END, so on the ending tick
				// none of the play updates run.
				if (checkEndedGame() == false) {
					matrix.proc();
					
					IngameCombo ingameCombo = igmgr.getIngameCombo();
					ingameCombo.proc(currTime);

					IngameFever ingameFever = igmgr.getIngameFever();
					ingameFever.proc(currTime);

					IngameGiftBox ingameGiftBox = igmgr.getIngameGifBox();
					ingameGiftBox.proc(currTime);
					
					obsMgr.proc();
				}

				break;
			case STATE_END:
			/* 성공 애니메이션 보여주고 끝났으면 현재 상태를 설정하고 종료한다. */ {
					// Tiles, combo, fever and gift box keep animating during the ending so their
					// effects can finish.
					matrix.proc();
					
					IngameCombo ingameCombo = igmgr.getIngameCombo();
					ingameCombo.proc(currTime);

					IngameFever ingameFever = igmgr.getIngameFever();
					ingameFever.proc(currTime);

					IngameGiftBox ingameGiftBox = igmgr.getIngameGifBox();
					ingameGiftBox.proc(currTime);

					// Time over ends on the first END tick. Success and one-minute endings wait
					// for their title animation, then store the remaining time before ending.
					if (gameEndType < 0) {
						end();
						igmgr.end(9);
					} else if (gameEndType == GAME_END_SUCCESS) {
						GAAni sucessTitle = igmgr.getIngameRscMgr().getIngameProcRsc().aniSuccessTitle;
						if (sucessTitle.isEnded()) {
							ingameData.getScoreData().setRemainTime(ingameTimer.getRemainTime());
							end();
							igmgr.end(8);
						} else {
							System.out.println("1234578876");
							sucessTitle.proc();
						}
					} else if (gameEndType == GAME_END_ONE_MINUTE) {
						GAAni sucessTitle = igmgr.getIngameRscMgr().getIngameProcRsc().aniOneMinuteEnd;
						if (sucessTitle.isEnded()) {
							ingameData.getScoreData().setRemainTime(ingameTimer.getRemainTime());
							end();
							igmgr.end(21);
						} else {
							sucessTitle.proc();
						}
					}
				}
				
				break;
			}
			
			// Items and the view update in every state, including PREVIEW and END, not only during
			// play.
			itemMgr.proc();
	
			igmgr.getIngameView().proc(currTime);
		}
	}
	
	/**
	 * Enters END for a cleared board: plays a sound, starts the success title that proc waits on,
	 * and pauses the game timer before its remaining time is stored.
	 */
	private void setEndSucess() {
		state = STATE_END;
		gameEndType = GAME_END_SUCCESS;
		stateStartTime = timer.getCurrentTime();
		PregameMgr.instance().getSoundMgr().playEffectSound(6);
		IngameMgr.instance().getIngameRscMgr().getIngameProcRsc().aniSuccessTitle.start(false);
		ingameTimer.pauseGame();
		IngameMgr.instance().getIngameFever().stopGame();
	}
	
	private void setEndOneMinute() {
		state = STATE_END;
		gameEndType = GAME_END_ONE_MINUTE;
		stateStartTime = timer.getCurrentTime();
		PregameMgr.instance().getSoundMgr().playEffectSound(34);
		IngameMgr.instance().getIngameRscMgr().getIngameProcRsc().aniOneMinuteEnd.start(false);
		ingameTimer.pauseGame();
		IngameMgr.instance().getIngameFever().stopGame();
	}
	
	/**
	 * The time-over ending stops the success title rather than starting one, and does not pause
	 * the game timer, since proc ends on the next tick.
	 */
	private void setEndFail() {
		state = STATE_END;
		gameEndType = GAME_END_TIME_OVER;
		stateStartTime = timer.getCurrentTime();
		IngameMgr.instance().getIngameRscMgr().getIngameProcRsc().aniSuccessTitle.stop();
		IngameMgr.instance().getIngameFever().stopGame();
	}
	
	/**
	 * Returns true after switching to END when no tiles remain or time is up. A cleared board wins
	 * when both hold on the same tick; in mode 1, running out of time gives the one-minute result
	 * rather than a failure.
	 */
	public boolean checkEndedGame() {
		boolean ret = true;
		IngameData ingameData = IngameMgr.instance().getIngameData();

		int remainMahjongCount = ingameData.getRemainCountMahjong();
		if (remainMahjongCount <= 0) {
			setEndSucess();
		} else if (ingameTimer.isGameOver()) {
			if (ingameData.getGameMode() == 1) {
				setEndOneMinute();
			} else {
				setEndFail();
			}
		} else {
			ret = false;
		}
		
		return ret;
	}
	
	public int getCurrTouchX() { return currTouchX; }
	public int getCurrTouchY() { return currTouchY; }
	
	/**
	 * Hit test for an 80x80 square whose top-left is (400, 80): (450, 100) gives dx 50, dy 20 and
	 * hits, while (480, 100) gives dx 80 and misses.
	 */
	private boolean isInMenuButton(int tx, int ty) {
		boolean ret = true;

		int dx = tx - 400;
		int dy = ty - 80;
		if (dx < 0 || dx >= 80 ||
			dy < 0 || dy >= 80) {
			ret = false;
		}
		
		return ret;
	}
	
	/**
	 * Routes a press to the menu button, the item band or the game area, checked in that order.
	 * Only a press on the menu button is remembered, for onTouchUp.
	 */
	public boolean onTouchDown(int tx, int ty) {
		if (bRunning == false || state != STATE_RUNNUNG) return true;
		if (menu) return true;

		// Cleared on every accepted press, so a release opens the menu only if the press also
		// started on the button.
		downMenuButton = false;

		if (isInMenuButton(tx, ty)) {
			downMenuButton = true;
		} else if (screenSize.item.isIn(tx, ty)) {
			IngameItemMgr itemMgr = IngameMgr.instance().getIngameItemMgr();
			// Coordinates passed to the item manager are relative to the item band's left and top.
			itemMgr.onTouchDown(tx - screenSize.item.left, ty - screenSize.item.top);
		} else {
			boolean obsCatched = false;
			int dstx = tx + 0;
			// Obstacle coordinates are relative to the game area, which starts 200 pixels down.
			int dsty = ty - 200;
			ObsMgr obsMgr = IngameMgr.instance().getObsMgr();
			obsMgr.onTouchDown(dstx, dsty);
			boolean notValidPixel = obsMgr.isNotValidPixel(dstx, dsty);

			// The matrix gets the press only when obstacles report the pixel as not valid and the
			// touch lies inside the game territory.
			if (obsCatched == false && notValidPixel && IngameView.isInGameTerritory(tx, ty)) {
				// Pixel offsets inside the territory are converted to matrix cell coordinates.
				int locx = IngameView.computePixel2SituX(tx - IngameView.ScreenData.GameTerritory.left);
				int locy = IngameView.computePixel2SituY(ty - IngameView.ScreenData.GameTerritory.top);
				IngameMatrix matrix = IngameMgr.instance().getIngameMatrix();
				matrix.onTouchDown(locx, locy);
			}
		}

		return true;
	}
	
	public boolean onTouchMove(int tx, int ty) {
		if (bRunning == false || state != STATE_RUNNUNG) return true;
		if (menu) return true;
		
		int dstx = tx + 0;
		int dsty = ty - 200;
		ObsMgr obsMgr = IngameMgr.instance().getObsMgr();
		obsMgr.onTouchMove(dstx, dsty);
		
		return true;
	}

	/**
	 * Records the release point, then offers it in turn to the menu, the menu button, obstacles,
	 * the item band and the matrix. A false return means a handler consumed it, and the matrix's
	 * pressed state is cleared on every path except a matrix rejection.
	 */
	public boolean onTouchUp(int tx, int ty) {
		currTouchX = tx;
		currTouchY = ty;
		IngameMatrix matrix = IngameMgr.instance().getIngameMatrix();

		// Outside play, a release only clears any pressed tile.
		if (bRunning == false || state != STATE_RUNNUNG) {
			matrix.clearDown();
			return true;
		}
		
		if (menu) {
			int touchX = currTouchX + 0;
			int touchY = currTouchY - 200;
			IngameMgr.instance().getIngameMenu().onTouchUP(touchX, touchY);
			matrix.clearDown();
			return false;
		}
		
		// Opens the menu only when both the press and the release were on the button.
		if (downMenuButton == true && isInMenuButton(tx, ty)) {
			openMenu();
			matrix.clearDown();
			return false;
		}
		downMenuButton = false;
		
		ObsMgr obsMgr = IngameMgr.instance().getObsMgr();
		int touchX = currTouchX + 0;
		int touchY = currTouchY - 200;
		// Obstacles see every release first, and a false result keeps the release from reaching
		// items or tiles.
		if (obsMgr.onTouchUp(touchX, touchY) == false) {
			matrix.clearDown();
			return false;
		}

		if (screenSize.item.isIn(currTouchX, currTouchY)) {
			IngameItemMgr itemMgr = IngameMgr.instance().getIngameItemMgr();
			if (itemMgr.onTouchUP(currTouchX - screenSize.item.left, currTouchY - screenSize.item.top) == false) {
				matrix.clearDown();
				return false;
			}
		}
		
		if (IngameView.isInGameTerritory(currTouchX, currTouchY)) {
			int locx = IngameView.computePixel2SituX(currTouchX - IngameView.ScreenData.GameTerritory.left);
			int locy = IngameView.computePixel2SituY(currTouchY - IngameView.ScreenData.GameTerritory.top);
			if (matrix.onTouchUp(locx, locy) == false) {
				return false;
			}
		}

		matrix.clearDown();
		return true;
	}
	
	/**
	 * Pausing the app during play opens the menu, which also pauses the clock.
	 */
	public void onPause() {
		if (bRunning && state == STATE_RUNNUNG) {
			openMenu();
		}
	}
	
	public void onResume() {
	}

	/**
	 * The menu key behaves like onPause and always reports the key as handled.
	 */
	public boolean onKeyUpMenu(KeyEvent event) {
		if (bRunning && state == STATE_RUNNUNG) {
			openMenu();
		}
		
		return true;
	}
}
