/*
 * Acts as the single hub of the game: it holds the activity, timer, managers and views, and drives
 * a stage state machine. init must run first; it builds the managers and lays the game view, with
 * an optional ad banner, into a frame layout. goNextStage ends the current stage and builds the
 * next one, which run installs and starts on its following tick; after that, run calls proc and
 * redraws the view on each tick. Touch input goes to an open dialog first and otherwise to the
 * current stage. finish makes the next run shut the game down and return false.
 */
package com.peltaria.game.actionsachunspktjp;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;

import com.peltaria.galib.graphic.GAAniMgr;
import com.peltaria.galib.graphic.GAImgMgr;
import com.peltaria.galib.ui.GADialogMgr;
import com.peltaria.galib.util.GATelephonyMgr;
import com.peltaria.galib.util.GATimer;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

/**
 * 게임 전반적인 기능을 가진 클래스 전반적인 인터페이스 제공
 * 
 */
public class PregameMgr {

	/**
	 * 단말기 모드들
	 */
	public static final int MODE_TEST = -1;
	public static final int MODE_FREE = 0;
	public static final int MODE_PREMIUM = 1;

	/**
	 * 통신사 종류
	 */
	public static final int COMPANY_SKT = 0;
	public static final int COMPANY_KTF = 1;
	public static final int COMPANY_LGT = 2;

	/**
	 * Created lazily by instance and cleared by destory, so a call after teardown builds a fresh
	 * manager.
	 */
	private static PregameMgr pregameMgr = null;
	/**
	 * Set by finish and checked at the top of run, so shutdown happens on the next tick rather
	 * than at once.
	 */
	private boolean endGame = false;

	private GameAct activity;
	private GATimer timer;

	private SoundMgr soundMgr;
	private PregameRscMgr rscMgr;
	private GameRscMgr gameRscMgr;
	private MissionRscData missionRscData;
	private GATelephonyMgr telMgr;
	private GameView view;
	private PregameView viewPregame;
	private ResultDialogMgr resultDialogMgr;
	private AccountMgr accountMgr;
	private AccountKtMgr accountKtMgr;
	private AccountLgtMgr accountLgtMgr;
	private GameDataMgr dataMgr;
	private TryMgr tryMgr;

	private StageBase currStage;
	/**
	 * Holds a stage built by goNextStage until run finds currStage null and installs it.
	 */
	private StageBase nextStage;
	/**
	 * Cached so that every switch to the main menu reuses the same object and its state.
	 */
	private StageMainMenu mainMenuStage = null;

	private AdView adMobView;
	private FrameLayout parentLayout;

	// 버전 정보 관련
	private String sdkVersion = null;
	private String gameVersion = null;

	public static PregameMgr instance() {
		if (pregameMgr == null) {
			pregameMgr = new PregameMgr();
		}
		return pregameMgr;
	}

	public GATimer getTimer() {
		return timer;
	}

	public Context getContext() {
		// Needs init to have set activity; before that, this throws NullPointerException.
		return activity.getApplicationContext();
	}

	public GAImgMgr getImgMgr() {
		return activity.getImgMgr();
	}

	public GAAniMgr getAniMgr() {
		return activity.getAniMgr();
	}

	public SoundMgr getSoundMgr() {
		return soundMgr;
	}

	public GameRscMgr getGameRscMgr() {
		return gameRscMgr;
	}

	public MissionRscData getMissionRscData() {
		return missionRscData;
	}

	public PregameRscMgr getPregameRscMgr() {
		return rscMgr;
	}

	public GameAct getGameAct() {
		return activity;
	}

	public GATelephonyMgr getTelephonyMgr() {
		return telMgr;
	}

	public GameDataMgr getGameDataMgr() {
		return dataMgr;
	}

	public AccountMgr getAccountMgr() {
		return accountMgr;
	}

	public AccountKtMgr getAccountKtMgr() {
		return accountKtMgr;
	}

	public AccountLgtMgr getAccountLgtMgr() {
		return accountLgtMgr;
	}

	public GameView getView() {
		return view;
	}

	public PregameView getPregameView() {
		return viewPregame;
	}

	public ResultDialogMgr getResultDialogMgr() {
		return resultDialogMgr;
	}

	public TryMgr getTryMgr() {
		return tryMgr;
	}

	public StageBase getCurrStage() {
		return currStage;
	}

	public void makeGameView(GameAct act) {
		// A view is made and set as the whole content only in modes other than MODE_FREE. init
		// builds its own view and content, replacing these if it runs afterwards.
		if (GameDefine.System.getGameMode() != PregameMgr.MODE_FREE) {
			view = new GameView(act);
			act.setContentView(view);
			view.setFocusable(true);
			view.setFocusableInTouchMode(true);
		}
	}

	public void init(GameAct act) {
		activity = act;

		if (GameDefine.System.isView_ADMob()) {
			adMobView = new AdView(activity, AdSize.BANNER,
					"ADMOB_PUBLISHER_ID");
			AdRequest adRequest = new AdRequest();
			adMobView.loadAd(adRequest);
		}

		// 기본 모듈 초기화
		timer = new GATimer(activity.getTimer());
		GADialogMgr.instance().init(timer);
		telMgr = new GATelephonyMgr();
		telMgr.initialzie(activity);

		soundMgr = new SoundMgr(activity);
		gameRscMgr = new GameRscMgr();
		rscMgr = new PregameRscMgr();
		missionRscData = new MissionRscData();
		view = new GameView(activity);
		viewPregame = new PregameView(activity);
		resultDialogMgr = new ResultDialogMgr();
		accountMgr = new AccountMgr(activity);
		accountKtMgr = new AccountKtMgr(activity);
		accountLgtMgr = new AccountLgtMgr(activity);
		dataMgr = new GameDataMgr();
		tryMgr = new TryMgr();

		soundMgr.init();
		rscMgr.init();
		view.init();
		dataMgr.init(activity);
		IngameMgr.instance();

		// 뷰 부분을 할당한다
		parentLayout = new FrameLayout(activity);
		parentLayout.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT));
		instance().getGameAct().setContentView(parentLayout);

		// The game view is added before the ad banner, so the FrameLayout draws the banner above
		// it.
		parentLayout.addView(view);
		view.setFocusable(true);
		view.setFocusableInTouchMode(true);

		// 애드몹 뷰를 얹어준다
		if (GameDefine.System.isView_ADMob()) {
			parentLayout.addView(adMobView);
		}

		 // If the package lookup fails, both version strings stay null.
		 try {
			 PackageInfo i =
			 activity.getPackageManager().getPackageInfo(activity.getPackageName(),
			 0);
			 // A target SDK level n gives "sdk version n", and a versionName v gives "ver. v".
			 sdkVersion = String.format("sdk version %d",
			 i.applicationInfo.targetSdkVersion);
			 gameVersion = String.format("ver. %s", i.versionName);

			 } catch (PackageManager.NameNotFoundException e) {
			 }

		if (GameDefine.System.isDebug()) {
			// When debug is on, each init adds 10000 cookies.
			dataMgr.getUserData().addCookieWithoutMission(10000);
		}
	}

	private void makeADMobView() {
		if (GameDefine.System.isView_ADMob() && adMobView == null) {
			adMobView = new AdView(activity, AdSize.BANNER,
					"ADMOB_PUBLISHER_ID");
			AdRequest adRequest = new AdRequest();
			adMobView.loadAd(adRequest);
			parentLayout.addView(adMobView);
		}
	}

	public String getSdkVersion() {
		return sdkVersion;
	}

	public String getGameVersion() {
		return gameVersion;
	}

	/**
	 * Lets the current stage clean up first, then shuts down sound and the dialog, util and ingame
	 * singletons. Dropping the static instance makes the next instance() call start over.
	 */
	private void destory() {
		if (currStage != null) {
			currStage.onDestory();
		}

		soundMgr.end();

		GADialogMgr.instance().destory();
		PregameUtil.instance().destory();
		IngameMgr.instance().destory();

		timer = null;
		pregameMgr = null;
	}

	public int getCurrentStage() {
		// Throws NullPointerException while no stage is installed, for example between goNextStage
		// and the next run.
		return currStage.getStageType();
	}

	/**
	 * Requesting the running type does nothing. Otherwise the current stage is ended and cleared,
	 * and the next stage is built at once, so makeStage side effects such as ad visibility happen
	 * now rather than when run installs it. Type 0, or a type makeStage does not handle, queues
	 * nothing, and run then idles. Example: from the main menu (3), goNextStage(4) ends the menu
	 * and queues a StageMapSelect.
	 */
	public void goNextStage(int stageType) {
		if (currStage != null) {
			int oldStage = currStage.getStageType();

			// 이전 스테이지와 다음 스테이지 종류가 같을경우 처리하지 않는다
			if (stageType == oldStage) {
				return;
			}

			currStage.end();
			deleteStage(currStage);
		}

		currStage = null;
		if (stageType == 0) {
			nextStage = null;
		} else {
			nextStage = makeStage(stageType);
		}
	}

	public void finish() {
		endGame = true;
	}

	public boolean run() {
		// 게임 종료일 경우 처리
		if (endGame) {
			destory();
			return false;
		}

		// Dialogs are advanced on every tick, even when no stage is active.
		GADialogMgr.instance().proc(timer.getCurrentTime());

		// 스테이지 처리
		if (currStage == null) {
			if (nextStage == null) {
				return true;
			}
			getGameAct().callGarbageCollector();

			// On the tick a stage is installed, only start runs; proc begins on the next tick.
			currStage = nextStage;
			// Type 7, the IngameMgr stage, switches the view to ingame mode; every other type uses
			// pregame mode.
			if (currStage.getStageType() != 7) {
				view.setPregame();
			} else {
				view.setIngame();
			}

			currStage.start();
		} else if (currStage.isRunning()) {
			currStage.proc();
		}

		// 그릴 수 있는 상태일 때 뷰를 갱신한다
		if (view != null && view.isDrawable()) {
			view.run();
		}

		return true;
	}

	/**
	 * The touch cursor is updated for down, up and move, whatever consumes the event. While a
	 * dialog is open, only the dialog gets the touch, and other action codes never reach the
	 * stage. false comes back when nothing handles the event.
	 */
	public boolean onTouchEvent(int action, int tx, int ty) {
		boolean result = false;

		int px = tx;
		int py = ty;

		switch (action) {
		case MotionEvent.ACTION_DOWN:
			PregameUtil.instance().touchDownCursor(px, py);
			break;
		case MotionEvent.ACTION_UP:
			PregameUtil.instance().touchUpCursor(px, py);
			break;
		case MotionEvent.ACTION_MOVE:
			PregameUtil.instance().touchMoveCursor(px, py);
			break;
		}

		if (!GADialogMgr.instance().isEnded()) {
			result = GADialogMgr.instance().onTouchEvent(action, px, py);
		} else if (currStage != null) {
			switch (action) {
			case MotionEvent.ACTION_DOWN:
				result = currStage.onTouchDown(px, py);
				break;
			case MotionEvent.ACTION_UP:
				result = currStage.onTouchUp(px, py);
				break;
			case MotionEvent.ACTION_MOVE:
				result = currStage.onTouchMove(px, py);
				break;
			}
		}

		return result;
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}

	/**
	 * Requires a current stage. A back key that the stage declines triggers the exit flow but
	 * still returns true. A declined menu or number key returns false, leaving the event
	 * unhandled, and any other key returns true.
	 */
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			if (!currStage.onKeyUpBack(event)) {
				// 뒤로 키를 눌렀을때 스테이지에서 안받아줄때
				PregameUtil.instance().executeExit();
			}
			break;
		case KeyEvent.KEYCODE_MENU:
			if (!currStage.onKeyUpMenu(event)) {
				return false;
			}
			break;

		case KeyEvent.KEYCODE_0:
		case KeyEvent.KEYCODE_1:
		case KeyEvent.KEYCODE_2:
		case KeyEvent.KEYCODE_3:
		case KeyEvent.KEYCODE_4:
		case KeyEvent.KEYCODE_5:
		case KeyEvent.KEYCODE_6:
		case KeyEvent.KEYCODE_7:
		case KeyEvent.KEYCODE_8:
		case KeyEvent.KEYCODE_9:
		case KeyEvent.KEYCODE_MINUS:
		case KeyEvent.KEYCODE_ENTER:
		case KeyEvent.KEYCODE_DEL:
			if (!currStage.onKeyUpNumber(keyCode, event)) {
				return false;
			}
			break;
		default:
			break;
		}
		return true;
	}

	/**
	 * Returns null for 0 and any unlisted type. Besides building the stage, type 1 calls init2 on
	 * the ingame resources, type 2 hides the ad banner, type 3 reuses the cached menu and shows
	 * the banner, and type 7 returns the IngameMgr singleton rather than a new object.
	 */
	private StageBase makeStage(int type) {
		StageBase result = null;

		switch (type) {
		case 0:
			// 이 상태에서는 처리하지 않는다
			break;
		case 1:
			result = new StageLogo();
			IngameMgr.instance().getIngameRscMgr().init2();
			break;
		case 2:
			instance().setAdInvisible();
			result = new StageIntro();
			break;
		case 3:
			if (mainMenuStage == null) {
				mainMenuStage = new StageMainMenu();	
			}
			instance().setAdVisible();
			result = mainMenuStage;
			break;
		case 4:
			result = new StageMapSelect();
			break;
		case 5:
			result = new StageLobby();
			break;
		case 7:
			result = IngameMgr.instance();
			break;
		case 8:
			result = new StageGameEndSucess();
			break;
		case 9:
			result = new StageGameEndFail();
			break;
		case 10:
			result = new StageSkinBg();
			break;
		case 11:
			result = new StageSkinTime();
			break;
		case 12:
			result = new StageCharacterShop();
			break;
		case 13:
			result = new StageItemShop();
			break;
		case 14:
			result = new StageCookieCharge();
			break;
		case 15:
			result = new StageCookieGive();
			break;
		case 17:
			result = new StageGameHelp();
			break;
		case 18:
			result = new StageOption();
			break;
		case 19:
			result = new StageMission();
			break;
		case 20:
			result = new StageRank();
			break;
		case 21:
			result = new StageGameEndOneMinute();
			break;
		case 22:
			result = new StageTutorial();
			break;
		case 23:
			result = new StageFreeChargeCookie();
			break;
		}

		return result;
	}

	private void deleteStage(StageBase stage) {
	}

	/**
	 * Sound is paused before the current stage is told, and onResume follows the same order.
	 */
	public void onPaues() {
		soundMgr.pause();
		if (currStage != null) {
			currStage.onPaues();
		}
	}

	public void onResume() {
		soundMgr.resume();
		if (currStage != null) {
			currStage.onResume();
		}
	}

	public void setAdVisible() {
		// Relies on init having created adMobView whenever ads are enabled. It only changes the
		// banner when it is not already visible.
		if (GameDefine.System.isView_ADMob() && adMobView.getVisibility() != View.VISIBLE) {
			adMobView.setVisibility(View.VISIBLE);
		}
	}

	public void setAdInvisible() {
		if (GameDefine.System.isView_ADMob() && (adMobView != null && adMobView.getVisibility() != View.INVISIBLE)) {
			adMobView.setVisibility(View.INVISIBLE);
		}
	}
}
