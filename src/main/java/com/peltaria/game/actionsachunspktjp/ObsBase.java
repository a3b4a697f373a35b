package com.peltaria.game.actionsachunspktjp;

import android.graphics.Canvas;

import com.peltaria.galib.ui.OnResultListener;
import com.peltaria.galib.util.GATimer;

import java.util.Random;

/**
 * @class ObsBase
 * 장애물 클래스
 */
public abstract class ObsBase {

	// 타이머
	protected GATimer timer;
	// 장애물 매니저 객체
	protected ObsMgr mgr;
	// 장애물 위치
	protected int x,y;
	// 현재 실행중여부
	protected boolean running;
	// 배경 구성 레벨번호( 높을 수록 위쪽에 그려진다.)
	protected int hierarchy;
	// 등장시작시간
	protected long apparTime;
	// 화면표시 여부
	protected boolean visible;
	//random
	protected Random random;

	protected boolean destoried;

	// 멤버 프로퍼티 
	public int getX(){
		return x;
	}
	public int getY(){
		return y;
	}
	protected long getPassedTimeAfterAppear(){
		// Measured on this obstacle's own timer copy, not the manager's timer.
		return timer.getCurrentTime() - apparTime;
	}
	public boolean isRunnging(){
		return running;
	}
	public boolean isVisible(){
		return visible;
	}
	// 장애물 식별 번호를 리턴한다.
	public abstract int getType();
	//장애물 초기상태로 돌린다.
	public abstract void clear();
	//현재 상태를 정상으로 한다.
	public abstract void clearAbnormalStatus();
	// 장애물 생성시 호출된다.
	public void onAppear(){
		this.apparTime  = timer.getCurrentTime();
		running = true;
		visible = true;
		int obsIdx = getType();
		// The tutorial flag is set before the dialog opens, so each obstacle type shows its
		// tutorial at most once, even if another obstacle of that type appears while it is open.
		boolean openTutorialDlg = mgr.isOpenTutorialDlg(obsIdx);
		if( openTutorialDlg == false ){
			mgr.setOpenTutorialDlg(obsIdx, true);
			DialogObsTutorial dlg = new DialogObsTutorial();
			// The dialog takes a zero-based index and the listener adds 1 back. The flag is
			// persisted only when result is 0, but clearDown runs on every result.
			dlg.start(obsIdx-1, new OnResultListener() {
				@Override
				public void onResult(int result, Object data) {
					if( result == 0 ){
						int obsIdx = (Integer)data;
						GameDataMgr.UserData ud = IngameMgr.instance().getGameDataMgr().getUserData();
						ud.setObsTutorialFlag(obsIdx + 1 );
						ud.saveObsTutorialFlag(obsIdx + 1);
					}
					IngameMgr.instance().getIngameMatrix().clearDown();
				}
			});
		}
	}
	
	public void onReappear(){
		
	}
	// 장애물 소멸시 호출된다.
	public void onDisappear(){
		// Mission count and gift box run while the obstacle is still registered; deleteObs comes
		// last.
		onAddMissionCountCommon();
		onMakeGiftBox();
		running = false;
		visible = false;
		mgr.deleteObs(this);
	}
	// 선물상자 발생
	protected void onMakeGiftBox(){
		mgr.makeGiftBox(this);
	}
	// 장애물 퇴장시 호출된다 공통카운트 
	protected void onAddMissionCountCommon(){
		addMissionCount();
	}
	// 미션 카운트를 증가한다.
	protected void addMissionCount(){
		// Terminated obstacles are not counted in one-minute mode.
		if(!IngameMgr.instance().getIngameData().isOneMinute()){
			IngameMgr.instance().getIngameData().getScoreData().addObsTerminatedCount(getType(), 1);
		}
	}
	// 장애물 동작 처리 프레임워크
	public void proc(){
	}
	// 장애물 계층값
	public int getHeirarchy(){
		return hierarchy;
	}
	
	public abstract boolean isNotValidPixel(int tx, int ty);
	
	// 장애물 화면표시 처리 프레임워크
	public void render(Canvas canvas, int bx, int by){
	}
	//배경보다 후에 그려질 부분을 위해 추가
	public void renderAfter(Canvas canvas, int bx, int by){
		
	}
	// 생성자
	public ObsBase(ObsMgr mgr, int hier)
	{
		// 전달받은 매니저 객체의 타이머 객체를 복제받아 자신만의 타이머를 가진다.
		timer = new GATimer (mgr.getTimer());
		this.mgr = mgr;
		// Seeded from system time, so every obstacle gets its own sequence.
		random = new Random(GATimer.getSystemAbsoluteTime());
		destoried = false;
		// 계층값을 설정한다.
		hierarchy = hier;
		destoried = false;
	}

	////////////////////////////////
	//터치 이벤트 처리
	protected boolean drag;
	protected long touchStartTime;
	protected int touchStartX, touchStartY;
	protected int touchPreX, touchPreY;
	
	public boolean canReappear(){
		return false;
	}
	
	public void touchInit(){
		drag = false;
		touchStartTime = 0;
		touchStartX = 0;
		touchStartY = 0;
		touchPreX = 0;
		touchPreY = 0;
	}
	
	//터치 이벤트 처리
	public boolean onTouchDown(int x, int y){
		drag = true;
		touchStartTime = timer.getCurrentTime();
		touchStartX = x;
		touchStartY = y;
		touchPreX = x;
		touchPreY = y;
		return true;
	}
	public boolean onTouchMove(int x, int y){
		if( drag ){
			// Only the latest point is kept. Start values stay as set in onTouchDown until
			// touchInit resets them.
			touchPreX = x;
			touchPreY = y;
		}
		return true;
	}
	public void onTouchOut(){
		touchInit();
	}
	public boolean onTouchUP(int x, int y){
		if( drag ){
			touchInit();
		}
		return true;
	}
	public abstract boolean isHaveCharic();
	
	//선물상자 첫 등장 확율
	public float getGiftBoxFirstAppearRate(){
		return 0.5F;
	}
	//한번 재발생된 박스의 등장 확율
	public float getGiftBoxSecondRate(){
		return 0.1F;
	}
	//선물상자 등장 확율 증가량
	public float getGiftBoxIncreaseRate(){
		return 0.1F;
	}
}
