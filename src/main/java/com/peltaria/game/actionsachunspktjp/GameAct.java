/*
 * Hosts the game and drives it: onCreate builds the timer, image and animation managers,
 * initialises PregameMgr, enters stage 1, then posts a Runnable that calls PregameMgr.run() every
 * PROC_TERM ms until that returns false and the activity closes. The running flag is shared by
 * that loop and the lifecycle and key callbacks, so nothing reaches PregameMgr once the game has
 * ended. SMS payments go through the static product flags: onSMSBillingResult applies the flagged
 * stocks when paid, resets every flag, and hands the outcome once to PregameUtil.listener1.
 */
package com.peltaria.game.actionsachunspktjp;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import com.feelingk.iap.IAPActivity;
import com.peltaria.galib.graphic.GAAniMgr;
import com.peltaria.galib.graphic.GAImgMgr;
import com.peltaria.galib.ui.OnResultListener;
import com.peltaria.galib.util.GATimer;
import com.tencent.webnet.WebNetInterface;

/**
 * 게임 액티비티 : 매니저들을 만들고 PregameMgr 를 PROC_TERM 마다 돌린다
 */
public class GameAct extends IAPActivity implements WebNetInterface.SMSBillingListener {
	/**
	 * Static and assigned in onCreate, so they are null until an activity has been created, and
	 * each new activity replaces them.
	 */
	public static GameAct mm;
	public static SharedPreferences util;

	// SMS 결제 중인 상품 (결제 결과가 오면 적용한다)
	public static boolean ksyx;
	/**
	 * A product counts as chosen only when its flag equals 1; onSMSBillingResult sets all of them
	 * back to 0 after every result, paid or not.
	 */
	public static int moneyIndex;
	public static int characterIndex;
	public static int bgIndex;
	public static int timeIndex;
	public static int propIndex;
	public static int screeningindex;

	public Handler handler;
	public Handler mHandler;

	private GATimer timer;
	private GAImgMgr imgMgr;
	private GAAniMgr aniMgr;
	private Handler frameHandler;
	private ProgressDialog progress;
	private boolean running;

	/**
	 * The running check makes a post still queued after onDestroy or the final frame do nothing;
	 * while run() returns true the Runnable re-posts itself, and false ends the loop and closes
	 * the activity.
	 */
	private Runnable frame = new Runnable() {
		@Override
		public void run() {
			if (!running) {
				return;
			}
			if (PregameMgr.instance().run()) {
				frameHandler.postDelayed(this, GameDefine.PROC_TERM);
			} else {
				running = false;
				finish();
			}
		}
	};

	public GATimer getTimer() { return timer; }
	public GAImgMgr getImgMgr() { return imgMgr; }
	public GAAniMgr getAniMgr() { return aniMgr; }

	public void callGarbageCollector() {
		System.gc();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// Assigned before the managers and PregameMgr.init, so both are already set when init
		// runs.
		mm = this;
		util = getSharedPreferences(Contexts.SETTING_NAME, MODE_PRIVATE);
		WebNetInterface.setSMSBillingListener(this);

		// 게임 개통 (메인메뉴 시작에서 is_state 가 false 일 때)
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				progressDia();
				WebNetInterface.SMSBillingPoint(1, "values");
			}
		};
		// 메인메뉴 링크 아이콘
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// Only what == 0 opens the link; other values are ignored.
				if (msg.what == 0) {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(StageMainMenu.LINK_STR_FACEBOOK)));
				}
			}
		};

		timer = new GATimer();
		imgMgr = new GAImgMgr(this, getPackageName());
		aniMgr = new GAAniMgr(this, getPackageName());
		PregameMgr.instance().init(this);
		// Both run before the first frame is posted, so the first run() call comes after stage 1
		// was requested.
		PregameMgr.instance().goNextStage(1);

		running = true;
		frameHandler = new Handler();
		frameHandler.post(frame);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Forwarded only while the loop runs, so an ended game gets no pause or resume.
		if (running) {
			PregameMgr.instance().onPaues();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (running) {
			PregameMgr.instance().onResume();
		}
	}

	@Override
	protected void onDestroy() {
		// 시스템이 끝낸 경우에도 게임을 정리한다
		if (running) {
			// running is cleared first so a queued frame returns at once; finish() followed by one
			// run() call lets PregameMgr handle its end here, since the loop will not call it
			// again.
			running = false;
			PregameMgr.instance().finish();
			PregameMgr.instance().run();
		}
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back and Menu are consumed on key down only; their key-up still goes to PregameMgr
		// through onKeyUp.
		if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MENU) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// The key goes to PregameMgr only while running and a stage exists; if PregameMgr returns
		// false the default handling applies.
		if (running && PregameMgr.instance().getCurrStage() != null && PregameMgr.instance().onKeyUp(keyCode, event)) {
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}

	// SMS 결제 진행 중
	public void progressDia() {
		progress = ProgressDialog.show(this, null, "正在支付...");
	}

	// SMS 결제 결과
	@Override
	public void onSMSBillingResult(int point, boolean paid) {
		// Null-checked because a result can come without progressDia having run.
		if (progress != null) {
			progress.dismiss();
			progress = null;
		}

		if (paid) {
			PregameUtil pu = PregameUtil.instance();
			// Each flag at 1 applies its own stock, so several products paid together are all
			// applied, e.g. moneyIndex 1 applies stock 47.
			if (moneyIndex == 1) pu.applyStock(47);
			if (characterIndex == 1) pu.applyStock(33);
			if (bgIndex == 1) pu.applyStock(34);
			if (timeIndex == 1) pu.applyStock(35);
			if (propIndex == 1) pu.applyStock(53);
			if (screeningindex == 1) {
				util.edit().putBoolean(Contexts.IS_STATE_7, true).commit();
				// On the map select stage the opening is left to guanka; on any other stage page 6
				// and its map are marked open in the map data, saved, and the next play is marked
				// open.
				StageBase stage = PregameMgr.instance().getCurrStage();
				if (stage instanceof StageMapSelect) {
					((StageMapSelect) stage).guanka();
				} else {
					GameDataMgr dataMgr = IngameMgr.instance().getGameDataMgr();
					dataMgr.getMapData().setPageOpend(6);
					dataMgr.getMapData().setMapOpend(Util.Page2MapID(6));
					dataMgr.getMapData().save();
					StageGameEndSucess.nextPlayCheck = StageGameEndSucess.NEXTPLAY_OPEN;
				}
			}
			if (ksyx) {
				util.edit().putBoolean(Contexts.IS_STATE, true).commit();
			}
		} else {
			// A failed payment only shows the dialog; the flags are still reset below.
			new DialogConfirm().start("支付失败");
		}

		ksyx = false;
		moneyIndex = characterIndex = bgIndex = timeIndex = propIndex = screeningindex = 0;

		// The listener is taken and cleared before it is called, so it gets one result even if
		// onResult starts another payment that sets listener1 again; 0 means paid, -1 not paid.
		OnResultListener listener = PregameUtil.listener1;
		PregameUtil.listener1 = null;
		if (listener != null) {
			listener.onResult(paid ? 0 : -1, null);
		}
	}
}
