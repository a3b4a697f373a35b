/*
 * Singleton stage that owns every in-game subsystem and routes stage lifecycle, per-frame and
 * input callbacks to IngameProc. instance() creates and initialises it on first use, and shared
 * services such as resources, images, animation and game data are passed through from PregameMgr
 * rather than held here. start sets up a new game and hides ads, while end restores the pregame
 * resources, sound and ads.
 */
package com.peltaria.game.actionsachunspktjp;

import android.content.Context;
import android.graphics.Canvas;
import android.view.KeyEvent;

import com.peltaria.galib.graphic.GAAniMgr;
import com.peltaria.galib.graphic.GAImgMgr;
import com.peltaria.galib.util.GATimer;

public class IngameMgr extends StageBase {
	private static IngameMgr ingameMgrInstance = null;

	private IngameProc ingameProc = null;
	private IngameData ingameData = null;
	private IngameView ingameView = null;
	private IngameRscMgr ingameRscMgr = null;
	private IngameMahjongMgr ingameMahjongMgr = null;
	private IngameMatrix ingameMatrix = null;
	private IngameMenu ingameMenu = null;
	private IngameCombo ingameCombo = null;
	private IngameFever ingameFever = null;

	private IngameItemMgr ingameItemMgr = null;
	private IngameGiftBox ingameGifBox = null;
	private ObsMgr obsMgr = null;
	private GATimer ingameSystemTimer = null;

	private boolean initialize = false;

	/**
	 * The static field is assigned before init runs, so an instance() call made while the parts
	 * are being built gets this same object instead of creating another.
	 */
	public static IngameMgr instance() {
		if (ingameMgrInstance == null) {
			ingameMgrInstance = new IngameMgr();
			ingameMgrInstance.init(PregameMgr.instance().getGameAct());
		}
		return ingameMgrInstance;
	}

	@Override
	public int getStageType() {
		return 7;
	}

	@Override
	public GATimer getTimer() {
		return ingameSystemTimer;
	}

	public GameRscMgr getGameRscMgr() {
		return PregameMgr.instance().getGameRscMgr();
	}

	public Context getContext() {
		return PregameMgr.instance().getContext();
	}

	public GAImgMgr getImgMgr() {
		return PregameMgr.instance().getImgMgr();
	}

	public GAAniMgr getAniMgr() {
		return PregameMgr.instance().getAniMgr();
	}

	public GameDataMgr getGameDataMgr() {
		return PregameMgr.instance().getGameDataMgr();
	}

	public IngameProc getIngameProc() {
		return ingameProc;
	}

	public IngameData getIngameData() {
		return ingameData;
	}

	public IngameView getIngameView() {
		return ingameView;
	}

	public IngameRscMgr getIngameRscMgr() {
		return ingameRscMgr;
	}

	public void setIngameRscMgr(IngameRscMgr ingameRscMgr) {
		this.ingameRscMgr = ingameRscMgr;
	}

	public IngameMahjongMgr getIngameMahjongMgr() {
		return ingameMahjongMgr;
	}

	public IngameMatrix getIngameMatrix() {
		return ingameMatrix;
	}

	public IngameMenu getIngameMenu() {
		return ingameMenu;
	}

	public IngameCombo getIngameCombo() {
		return ingameCombo;
	}

	public IngameFever getIngameFever() {
		return ingameFever;
	}

	public IngameItemMgr getIngameItemMgr() {
		return ingameItemMgr;
	}

	public IngameGiftBox getIngameGifBox() {
		return ingameGifBox;
	}

	public ObsMgr getObsMgr() {
		return obsMgr;
	}
	
	private IngameMgr() {
	}

	/**
	 * The initialize flag makes repeat calls return at once, so the parts are built only once per
	 * manager.
	 */
	public void init(GameAct act) {
		if (initialize) {
			return;
		}

		PregameMgr pmgr = PregameMgr.instance();
		
		// The in-game timer is built from PregameMgr's timer and returned by getTimer.
		ingameSystemTimer = new GATimer(pmgr.getTimer());
		ingameRscMgr = new IngameRscMgr();
		ingameData = new IngameData();
		ingameView = new IngameView(pmgr.getGameAct());
		ingameProc = new IngameProc();
		ingameMahjongMgr = new IngameMahjongMgr();
		ingameMatrix = new IngameMatrix();
		ingameMenu = new IngameMenu();
		ingameCombo = new IngameCombo();
		ingameFever = new IngameFever();
		ingameItemMgr = new IngameItemMgr();
		ingameGifBox = new IngameGiftBox();
		obsMgr = new ObsMgr();
		
		// Only these four parts are initialised here; the rest are only constructed, and proc and
		// view are prepared per game in start.
		ingameRscMgr.init();
		ingameView.init();
		ingameItemMgr.init();
		ingameGifBox.init();
		
		initialize = true;
	}

	/**
	 * Clears only the static reference, so the next instance() builds and initialises a fresh
	 * manager; this object's parts are left as they are.
	 */
	public void destory() {
		ingameMgrInstance = null;
	}

	@Override
	public void start() {
		// Base stage start runs first, then global sound, common resources and ads are switched to
		// in-game mode before proc and view reset for the new game.
		super.start();
		PregameMgr.instance().getSoundMgr().startGame();
		PregameMgr.instance().getPregameRscMgr().getCommonRsc().end();
		PregameMgr.instance().setAdInvisible();
		
		ingameProc.initGame();
		ingameView.initGame();
	}

	@Override
	public void end() {
		// Undoes start's global changes: common resources, sound and ads go back to pregame state.
		super.end();
		PregameMgr.instance().getPregameRscMgr().getCommonRsc().start();
		PregameMgr.instance().getSoundMgr().endGame();
		PregameMgr.instance().setAdVisible();
	}

	/**
	 * Runs end before asking PregameMgr for the next stage so the pregame state is restored first.
	 */
	public void end(int nextStage) {
		end();
		PregameMgr.instance().goNextStage(nextStage);
	}

	@Override
	public void proc() {
		// The game logic advances only while IngameProc reports it is running.
		if (ingameProc != null && ingameProc.isRunning()) {
			ingameProc.run();
		}
	}

	@Override
	public void render(Canvas canvas, int basex, int basey) {
	}

	@Override
	public boolean onTouchDown(int x, int y) {

		return ingameProc.onTouchDown(x, y);
	}

	@Override
	public boolean onTouchMove(int x, int y) {

		return ingameProc.onTouchMove(x, y);
	}

	@Override
	public boolean onTouchUp(int x, int y) {
		return ingameProc.onTouchUp(x, y);
	}

	@Override
	public boolean onKeyUpMenu(KeyEvent event) {
		// Falls back to the base stage handling only when IngameProc does not consume the menu
		// key.
		if (!ingameProc.onKeyUpMenu(event)) {
			return super.onKeyUpMenu(event);
		}
		else {
			return true;
		}
	}
	
	@Override
	public void onPaues() {
		// The base stage pauses first, then IngameProc gets its own pause.
		super.onPaues();
		ingameProc.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}
	
	
}
