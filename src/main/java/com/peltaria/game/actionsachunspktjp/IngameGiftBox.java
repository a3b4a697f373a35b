/*
 * Runs the reward for a matched gift box. Each pairing draws a random item type and plays that
 * item's animation. When the animation reaches a set tick, the effect is applied: score, cookies,
 * eraser, hint, shuffle, extra time, or a bomb that clears abnormal status. onPairGiftBox starts a
 * cycle, proc advances it each frame, and render draws it while state is running. The fields
 * executed, excuteTick and startBomb carry the cycle between calls, and a reward that has not
 * fired yet is applied at once when the next box is paired.
 */
package com.peltaria.game.actionsachunspktjp;

import android.graphics.Canvas;

import com.peltaria.galib.graphic.GAAni;
import com.peltaria.galib.util.GATimer;

import java.util.Random;

public class IngameGiftBox {

	/**
	 * Seeded from the system absolute time in the constructor, so the sequence of draws differs
	 * between runs.
	 */
	private Random random;
	
	private int state;
	private int currItemType;
	/**
	 * Animation tick at which the reward fires: 10 for most types and 15 for the bomb's box
	 * animation, then reset to 10 for the bomb blast itself.
	 */
	private int excuteTick;
	/**
	 * True once the current reward has been applied or there is none; onPairGiftBox checks it to
	 * flush a pending reward before drawing the next one.
	 */
	private boolean executed;
	
	private GAAni aniCurr;
	private GAAni aniBomb;
	private GAAni aniCookie;
	
	/**
	 * Set once procBomb has started the blast animation; only then is that animation stepped.
	 */
	private boolean startBomb;
	
	public static final int STATE_NONE = 0;
	public static final int STATE_RUNNING = 1;
	
	public static final int ITEM_TYPE_NONE = 0;
	public static final int ITEM_TYPE_BONUS_30 = 1;
	public static final int ITEM_TYPE_BONUS_100 = 2;
	public static final int ITEM_TYPE_ERASER = 3;
	public static final int ITEM_TYPE_SHUFFLE = 4;
	public static final int ITEM_TYPE_HINT = 5;
	public static final int ITEM_TYPE_TIMEUP = 6;
	public static final int ITEM_TYPE_BOMB = 7;
	public static final int ITEM_TYPE_COOKIE1 = 8;
	public static final int ITEM_TYPE_COOKIE2 = 9;
	public static final int ITEM_TYPE_COOKIE3 = 10;
	
	

	//일반 몬스터 타입
	public static final short CAT = 1;
	public static final short CHICK = 2;
	public static final short GLASS = 3;
	public static final short CACTUS = 4;
	public static final short TURTLE = 5;
	public static final short PENGUIN = 6;
	
	//특수 몬스터 타입
	public static final short DEVIL = 7;
	public static final short SUCCU = 8;
	public static final short ROCK  = 9;
	public static final short SLIME = 10;
	
	
	public IngameGiftBox(){
		random = new Random(GATimer.getSystemAbsoluteTime());
		
		aniBomb = IngameMgr.instance().getAniMgr().makeAnimation(R.raw.ani_item_boom);
		aniCookie = IngameMgr.instance().getAniMgr().makeAnimation(R.raw.ani_giftbox_cookie_winking);
		
		startBomb = false;
		
	}
	
	
	public void init(){
		state = STATE_NONE;
		currItemType = ITEM_TYPE_NONE;
		// Starting as executed keeps the first onPairGiftBox from applying the empty
		// ITEM_TYPE_NONE reward.
		executed = true;
		if(aniCurr != null) aniCurr.stop();
		aniCurr = null;
		excuteTick = 0;
		
		startBomb = false;
	}
	
	
	/**
	 * Also stops the shared bomb and cookie animations, which init leaves as they are.
	 */
	public void initGame(){
		init();
		if(aniBomb != null) aniBomb.stop();
		if(aniCookie != null) aniCookie.stop();
	}
	
	
	/**
	 * Maps nextInt(100) onto cumulative bands: 20% bonus 30; 10% each for bonus 100, eraser,
	 * shuffle, hint, time-up, bomb and one cookie; 6% two cookies; and the remaining 4% three
	 * cookies. Example: rand 93 fails every band up to 90, passes rand < 96, and yields
	 * ITEM_TYPE_COOKIE2.
	 */
	private int getRandomItemType(){
		
		int type = 0;
		
		int rand = random.nextInt(100);
		
		
		int gap = 20;
		if(rand < gap){
			type = ITEM_TYPE_BONUS_30;
		}else if(rand < (gap += 10)){
			type = ITEM_TYPE_BONUS_100;
		}else if(rand < (gap += 10)){
			type = ITEM_TYPE_ERASER;
		}else if(rand < (gap += 10)){
			type = ITEM_TYPE_SHUFFLE;
		}else if(rand < (gap += 10)){
			type = ITEM_TYPE_HINT;
		}else if(rand < (gap += 10)){
			type = ITEM_TYPE_TIMEUP;
		}else if(rand < (gap += 10)){
			type = ITEM_TYPE_BOMB;
		}else if(rand < (gap += 10)){
			type = ITEM_TYPE_COOKIE1;
		}else if(rand < (gap += 6)){
			type = ITEM_TYPE_COOKIE2;
		}else{
			type = ITEM_TYPE_COOKIE3;
		}
		
		
		return type;
	}
	
	
	/**
	 * Stops whatever was playing, then picks the box animation and firing tick for currItemType
	 * from the item resources. Cookie rewards also start the winking cookie overlay.
	 */
	private void startAni(){
		if(aniCurr != null){
			aniCurr.stop();
			aniCurr = null;
		}
		
		if(aniBomb != null){
			aniBomb.stop();
			startBomb = false;
		}
		
		IngameRscMgr.ItemRsc itemRsc = IngameMgr.instance().getIngameRscMgr().getItemRsc();
		switch (currItemType) {
		
		case ITEM_TYPE_BONUS_30:
			aniCurr = itemRsc.aniGiftBoxBouns30;
			excuteTick = 10;
			break;
		case ITEM_TYPE_BONUS_100:
			aniCurr = itemRsc.aniGiftBoxBouns100;
			excuteTick = 10;
			break;
		case ITEM_TYPE_ERASER:
			aniCurr = itemRsc.aniGiftBoxEraser;
			excuteTick= 10;
			break;
		case ITEM_TYPE_HINT:
			aniCurr = itemRsc.aniGiftBoxHint;
			excuteTick = 10;
			break;
		case ITEM_TYPE_SHUFFLE:
			aniCurr = itemRsc.aniGiftBoxShuffle;
			excuteTick = 10;
			break;
		case ITEM_TYPE_TIMEUP:
			aniCurr = itemRsc.aniGiftBoxTime;
			excuteTick = 10;
			break;
		case ITEM_TYPE_BOMB:
			aniCurr = itemRsc.aniGiftBoxBomber;
			excuteTick = 15;
			startBomb = false;
			break;
			
		case ITEM_TYPE_COOKIE1:
			aniCurr = itemRsc.aniGiftBoxCookiePlsu1;
			excuteTick = 10;
			if(aniCookie != null) aniCookie.start(false);
			break;
		case ITEM_TYPE_COOKIE2:
			aniCurr = itemRsc.aniGiftBoxCookiePlsu2;
			excuteTick = 10;
			if(aniCookie != null) aniCookie.start(false);
			break;
		case ITEM_TYPE_COOKIE3:
			aniCurr = itemRsc.aniGiftBoxCookiePlsu3;
			excuteTick= 10;	
			if(aniCookie != null) aniCookie.start(false);
			break;
			
		}
		
		if(aniCurr != null){
			aniCurr.start(false);
		}
	}
	
	
	/**
	 * A pending reward from the previous box is applied first so it is not lost. The new box then
	 * replaces it and its animation restarts from the beginning.
	 */
	public void onPairGiftBox(long currTime){
		if(executed == false){
			if(currItemType == ITEM_TYPE_BOMB){
				executeBomb();
			}else{
				execute(currTime);
			}
		}
		
		state = STATE_RUNNING;
		currItemType  = getRandomItemType();
		
		if(aniCookie != null) aniCookie.stop();
		executed = false;
		
		startAni();
	}
	
	
	/**
	 * Applies currItemType's effect and marks it executed. The bomb type has no case here and is
	 * handled by executeBomb instead.
	 */
	private void execute(long currTime){
		IngameData ingameData = IngameMgr.instance().getIngameData();
		switch (currItemType) {
		case ITEM_TYPE_BONUS_30:
			ingameData.getScoreData().addScore(30);
			PregameMgr.instance().getSoundMgr().playEffectSound(8);
			break;

		case ITEM_TYPE_BONUS_100:
			ingameData.getScoreData().addScore(100);
			PregameMgr.instance().getSoundMgr().playEffectSound(8);
			break;

		case ITEM_TYPE_ERASER:
			IngameMgr.instance().getIngameMatrix().setEraser(false);
			break;

		case ITEM_TYPE_HINT:
			IngameMgr.instance().getIngameMatrix().hintRandomPair(3, currTime, 1000);
			break;

		case ITEM_TYPE_SHUFFLE:
			IngameMgr.instance().getIngameMatrix().shuffleAllMahjongs();
			break;

		case ITEM_TYPE_TIMEUP:
			// Time bonus is 5000 in one-minute games and 30000 otherwise.
			if(ingameData.isOneMinute())
			{
				IngameMgr.instance().getIngameProc().getIngameTimer().addItemTime(5000);
			}
			else
			{
				IngameMgr.instance().getIngameProc().getIngameTimer().addItemTime(30000);
			}
			
			break;
			
			
		
		case ITEM_TYPE_COOKIE1:
			ingameData.getScoreData().addCookie(1);
			PregameMgr.instance().getSoundMgr().playEffectSound(9);
			break;

		case ITEM_TYPE_COOKIE2:
			ingameData.getScoreData().addCookie(2);
			PregameMgr.instance().getSoundMgr().playEffectSound(9);
			break;

		case ITEM_TYPE_COOKIE3:
			ingameData.getScoreData().addCookie(3);
			PregameMgr.instance().getSoundMgr().playEffectSound(9);	
			break;

		}
		
		executed = true;
	}
	
	
	private void executeBomb(){
		
		IngameMgr.instance().getIngameProc().clearAllAbnormalStatus();
		PregameMgr.instance().getSoundMgr().playEffectSound(10);
	}
	
	
	/**
	 * Steps the box and cookie animations and fires the reward on the tick equal to excuteTick.
	 * The cycle ends when the box animation finishes; with no animation it ends at once without a
	 * reward.
	 */
	private void procCommon(long currTime){
		
		if(aniCurr != null){
			int tick = aniCurr.proc();
			
			if(aniCookie != null) aniCookie.proc();
			
			if(tick == excuteTick) execute(currTime);
			
			if(aniCurr.isEnded()){
				state = STATE_NONE;
				aniCurr = null;
			}
			
		}else{
			state = STATE_NONE;
			//TODO:애니가 없을때는?
		}
		
	}
	
	
	/**
	 * Two-stage bomb: when the box animation reaches tick 15, the blast animation starts and
	 * excuteTick is reset to 10. The same field then marks the blast tick at which executeBomb
	 * clears abnormal status, and the cycle ends when the blast ends. Without a blast animation
	 * the effect is applied directly.
	 */
	private void procBomb(long currTime){
		if((aniCurr == null) && (aniBomb == null)) state = STATE_NONE;
		
		if(aniCurr != null){

			int tick = aniCurr.proc();
			
			if(tick == excuteTick){
				aniBomb.start(false);
				excuteTick = 10;
				startBomb = true;
			}
			
		}else{
			if(aniBomb != null){
				aniBomb.start(false);
				excuteTick = 10;
				startBomb = true;
			}else{
				executeBomb();
				state = STATE_NONE;
				startBomb = false;
			}
		}
		
		
		if(aniBomb != null){
			if(startBomb){
				int tick = aniBomb.proc();
				if(tick == excuteTick){
					executeBomb();
				}
				
				if(aniBomb.isEnded()){
					state = STATE_NONE;
					startBomb = false;
				}
			}
		}else{
			executeBomb();
			state = STATE_NONE;
			startBomb = false;
		}
	}
	
	
	/**
	 * Bomb items go through procBomb; every other type, including none, uses procCommon.
	 */
	public void proc(long currTime){
		if(state == STATE_NONE) return;
		
		switch (currItemType) {
		default:
			procCommon(currTime);
			break;
		
		case ITEM_TYPE_BOMB:
			procBomb(currTime);
			break;
		
		}
	}
	
	
	/**
	 * Draws nothing unless a cycle is running.
	 */
	public void render(Canvas canvas, int basex, int basey){
		if(state == STATE_NONE) return;
		if(aniCurr != null) aniCurr.draw(canvas, basex, basey);
		if(aniBomb != null) aniBomb.draw(canvas, basex, basey);
		if(aniCookie != null) aniCookie.draw(canvas, basex, basey);
	}
	
}
