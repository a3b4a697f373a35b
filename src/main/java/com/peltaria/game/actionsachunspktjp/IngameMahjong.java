/*
 * Models one tile on the board and its life across frames. Each tile has a kind (an ordinary
 * picture index, a stone, a gift box or one of three medals), a state (standby, normal, frozen,
 * hidden or destroyed) and a health count. After init, the owner calls proc once per frame to
 * advance animations and timers, then render, renderDown or renderHint to draw. Touch and select
 * events (onTouch, onSelect, breakStone) lower health and start animations. proc applies the
 * result once those animations end, for example returning frozen tiles to normal or asking
 * IngameSitu to remove a broken stone. Images and animations come from the shared managers reached
 * through IngameMgr.instance().
 */
package com.peltaria.game.actionsachunspktjp;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;

import com.peltaria.galib.graphic.GAAni;
import com.peltaria.galib.graphic.GAAniMgr;
import com.peltaria.galib.graphic.GAImg;

public class IngameMahjong {
	/**
	 * Both non-picture kinds are negative, so every kind >= 0 check in isSelectable, isEraseable
	 * and isChangeGiftBox rejects them.
	 */
	public static final short KIND_NONE = -1;
	public static final short KIND_STONE = -2;	
	public static final short KIND_START = 0;
	/**
	 * Works out to 1001. The forward reference to KIND_SPECIAL_START compiles because both are
	 * compile-time constants.
	 */
	public static final short KIND_GIFT_BOX = (short) (IngameMahjong.KIND_SPECIAL_START + 1);
	public static final short KIND_SPECIAL_START = 1000;
	/**
	 * Equals 1100, so the medals occupy 1100 to 1102. drawMahjongPic subtracts this value to get a
	 * column index from 0 to 2 in the medal sheet.
	 */
	public static final short KIND_MEDAL_START = IngameMahjong.KIND_MEDAL_BRONZE;
	public static final short KIND_MEDAL_COUNT = 3;
	public static final short KIND_MEDAL_BRONZE = (short) (KIND_START + 1100);
	public static final short KIND_MEDAL_SILVER = (short) (KIND_START + 1101);
	public static final short KIND_MEDAL_GOLD = (short) (KIND_START + 1102);
	
	/**
	 * isChangeGiftBox treats the range STATE_NORMAL..STATE_HIDDEN (0 to 2) as live states, so new
	 * live states must keep to that numeric order.
	 */
	public static final short STATE_STANDBY = -1;
	public static final short STATE_NORMAL = 0;
	public static final short STATE_FREEZE = 1;
	public static final short STATE_HIDDEN = 2;
	public static final short STATE_DISTROIED = 9;
	public static final int STONE_STATE_NORMAL = 0;
	public static final int STONE_STATE_BREAKING = 1;

	private GAAni aniCurrent;
	private GAAni aniTurnOffUnderTopUnder;
	private GAAni aniTurnOffTopUnder;
	private GAAni aniTurnOffUnderTop;
	
	
	/**
	 * Number of touches the ice takes before it breaks. The switches in onMelt, onTouch and proc
	 * handle only the values 1 to 3.
	 */
	private int freezeMaxHealth = 3;
	private GAAni freezeCurrAni;
	private GAAni freezeAniNormal;
	private GAAni freezeAniBroken01;
	private GAAni freezeAniBroken02;
	private GAAni freezeAniDestroy;

	private GAAni freezeAniMeltNormal;
	private GAAni freezeAniMeltBroken01;
	private GAAni freezeAniMeltBroken02;
	private GAImg freezeCurrImg;
	private GAImg freezeImgBroken01;
	private GAImg freezeImgBroken02;
	
	private GAImg stoneCurrImg;
	private GAImg stoneImgNormal;
	private GAImg stoneImgBroken1;
	private GAImg stoneImgBroken2;
	private GAAni stoneCurrAni;
	private GAAni stoneAniBroken1;
	private GAAni stoneAniBroken2;
	private GAAni stoneAniDestory;
	/**
	 * Used only for stone tiles. It is BREAKING while a crack or destroy animation plays, and proc
	 * sets it back to NORMAL when the tile survives.
	 */
	private int stoneState;
	
	private short kind;
	private short state;
	/**
	 * For stones this counts the touches left. proc reads values 0, 1 and 2 to decide the outcome
	 * after a crack animation.
	 */
	private short health;
	private short stateHealth;
	/**
	 * While true, proc advances aniCurrent and render draws it in place of the state picture.
	 */
	private boolean runningAni;

	private long hiddenStartTime;
	private long hiddenRunningTime;
	private long hiddenEndRollingTime;
	/**
	 * Whole seconds until the hidden tile turns face up. drawHidden shows it only while it is
	 * above zero.
	 */
	private long hiddenRemainSecond;
	private boolean hiddenRolling;
	private Paint hiddenPaint;

	private boolean hintFlag;
	private long hintStartTime;
	private long hintRunningTime;
	/**
	 * Scale for the hint overlay, set each frame by proc from the time elapsed since startHint.
	 */
	private float hintScale;

	private long freezeStartTime;
	private long freezeRunningTime;
	private int freezeHealth;

	/**
	 * Builds this tile's animations through the animation manager and takes its ice and stone
	 * images from the shared resource holder. It also sets up the black, centred text paint used
	 * for the hidden countdown.
	 */
	public IngameMahjong(){
		GAAniMgr aniMgr = IngameMgr.instance().getAniMgr();
		IngameRscMgr.MahjongRsc rscMgr = IngameMgr.instance().getIngameRscMgr().getMahjongRsc();
		aniTurnOffUnderTopUnder = aniMgr.makeAnimation(R.raw.ani_card_mix);
		aniTurnOffTopUnder = aniMgr.makeAnimation(R.raw.ani_card_mix01);
		aniTurnOffUnderTop = aniMgr.makeAnimation(R.raw.ani_card_mix02);
		
		freezeAniNormal = aniMgr.makeAnimation(R.raw.ani_card_ice01);
		freezeAniBroken01 = aniMgr.makeAnimation(R.raw.ani_card_ice03);
		freezeAniBroken02 = aniMgr.makeAnimation(R.raw.ani_card_ice04);
		freezeAniDestroy = aniMgr.makeAnimation(R.raw.ani_card_ice05);
		
		freezeAniMeltNormal = aniMgr.makeAnimation(R.raw.ani_card_ice02);
		freezeAniMeltBroken01 = aniMgr.makeAnimation(R.raw.ani_card_ice03_1);
		freezeAniMeltBroken02 = aniMgr.makeAnimation(R.raw.ani_card_ice04_1);
		
		freezeImgBroken01 = rscMgr.imgIceBroken01;
		freezeImgBroken02 = rscMgr.imgIceBroken02;

		stoneImgNormal = rscMgr.imgStoneNormal;
		stoneImgBroken1 = rscMgr.imgStoneBroken1;
		stoneImgBroken2 = rscMgr.imgStoneBroken2;
		
		stoneAniBroken1 = aniMgr.makeAnimation(R.raw.ani_card_stone01);
		stoneAniBroken2 = aniMgr.makeAnimation(R.raw.ani_card_stone02);
		stoneAniDestory = aniMgr.makeAnimation(R.raw.ani_card_stone03);
		
		hiddenPaint = new Paint();
		hiddenPaint.setAntiAlias(true);
		hiddenPaint.setColor(Color.BLACK);
		hiddenPaint.setTextAlign(Align.CENTER);
		hiddenPaint.setTextSize(20);
	}

	/**
	 * Resets the per-round timers and overlays and keeps the animation objects built by the
	 * constructor. This clears stoneCurrImg, so a stone tile draws nothing until startStone sets
	 * its image.
	 */
	public void init(short kind, short state, short health){
		this.kind = kind;
		this.state = state;
		this.health = health;
		this.stateHealth = 0;
		this.runningAni = false;
		this.hiddenStartTime = 0;
		this.hiddenRunningTime = 0;
		this.hiddenEndRollingTime = 0;
		this.hiddenRolling = false;
		this.hiddenRemainSecond = 0;
		this.hintFlag = false;
		this.hintStartTime = 0;
		this.hintRunningTime = 0;
		this.hintScale = 1.0f;
		this.freezeStartTime = 0;
		this.freezeRunningTime = 0;
		this.freezeHealth = 0;
		this.freezeCurrImg = null;
		this.freezeCurrAni = null;
		this.stoneCurrImg = null;
		this.stoneCurrAni = null;
	}

	/**
	 * Copies the game state from rhs. The image and animation fields are object references, so
	 * both tiles then point to the same ice and stone animation objects.
	 */
	public void init(IngameMahjong rhs){
		this.kind = rhs.kind;
		this.state = rhs.state;
		this.health = rhs.health;
		this.stateHealth = rhs.stateHealth;
		this.runningAni = rhs.runningAni;
		this.hiddenStartTime = rhs.hiddenStartTime;
		this.hiddenRunningTime = rhs.hiddenRunningTime;
		this.hiddenEndRollingTime = rhs.hiddenEndRollingTime;
		this.hiddenRolling = rhs.hiddenRolling;
		this.hiddenRemainSecond = rhs.hiddenRemainSecond;
		this.hintFlag = rhs.hintFlag;
		this.hintStartTime = rhs.hintStartTime;
		this.hintRunningTime = rhs.hintRunningTime;
		this.hintScale = rhs.hintScale;
		this.freezeStartTime = rhs.freezeStartTime;
		this.freezeRunningTime = rhs.freezeRunningTime;
		this.freezeHealth = rhs.freezeHealth;
		this.freezeCurrImg = rhs.freezeCurrImg;
		this.freezeCurrAni = rhs.freezeCurrAni;
		this.stoneCurrImg = rhs.stoneCurrImg;
		this.stoneCurrAni = rhs.stoneCurrAni;
	}

	public short getKind(){
		return kind;
	}

	public short getState(){
		return state;
	}
	
	public void setHealth(short health){
		this.health = health;
	}

	public short getHealth(){
		return health;
	}

	/**
	 * Stops any running animation first, so at most one flip animation plays in aniCurrent at a
	 * time.
	 */
	private void startAnimation(GAAni ani){
		if(runningAni){
			stopAnimation();
		}
		aniCurrent = ani;
		aniCurrent.start(false);
		runningAni = true;
	}

	private void stopAnimation(){
		if(aniCurrent != null){
			aniCurrent.stop();
			aniCurrent = null;
		}

		runningAni = false;
	}

	/**
	 * Two tiles match when their kinds are equal, whatever their states.
	 */
	public boolean isOK(IngameMahjong dst){
		return kind == dst.getKind(); 
	}

	/**
	 * A frozen tile can be erased (isEraseable) but not picked (here). A stone never qualifies for
	 * either, because its kind is negative.
	 */
	public boolean isSelectable(){
		return kind >= 0 && (state == STATE_NORMAL || state == STATE_HIDDEN);
	}

	public boolean isEraseable(){
		return kind >= 0 && (state == STATE_NORMAL || state == STATE_HIDDEN || state == STATE_FREEZE);
	}

	public boolean isHidden(){
		return state == STATE_HIDDEN;
	}

	/**
	 * Only a standby tile changes. It turns normal and plays the face-up flip, and tiles in other
	 * states are left alone.
	 */
	public void startGame(long currTime){
		if(state == STATE_STANDBY){
			state = STATE_NORMAL;
			startAnimation(aniTurnOffUnderTop);
		}
	}

	/**
	 * True for ordinary picture kinds 0 to 999 in the normal, frozen or hidden state. Stones, gift
	 * boxes, medals and destroyed tiles are excluded.
	 */
	public boolean isChangeGiftBox(){
		return state >= STATE_NORMAL && state <= STATE_HIDDEN && kind >= 0 && kind < KIND_SPECIAL_START ;
	}
	
	/**
	 * Shows the intact stone image with no animation playing.
	 */
	public void startStone(){
		stoneState = STONE_STATE_NORMAL;
		stoneCurrImg = stoneImgNormal;
		stoneCurrAni = null;
		
	}

	public void startHint(long currTime, long hintTime){
		hintFlag = true;
		hintStartTime = currTime;
		hintRunningTime = hintTime;
		hintScale = 1.0f;
	}

	/**
	 * Plays the face-down flip. proc keeps the tile hidden until that flip has finished and
	 * hiddenTime milliseconds have passed since currTime.
	 */
	public void startHidden(long currTime, long hiddenTime){
		state = STATE_HIDDEN;
		hiddenStartTime = currTime;
		hiddenRunningTime = hiddenTime;
		hintScale = 1.0f;
		startAnimation(aniTurnOffTopUnder);
	}

	/**
	 * Starts a temporary peek. render shows the face while hiddenRolling is set, and proc flips
	 * the tile back down once currTime reaches hiddenEndRollingTime.
	 */
	public void startHiddenRolling(long currTime, long viewTime){
		if(state == STATE_HIDDEN){
			hiddenRolling = true;
			hiddenEndRollingTime = currTime + viewTime;
		}
	}

	/**
	 * Sets the ice to full health and starts the looping ice animation. The ice ends either after
	 * enough touches or after freezeTime, when proc calls onMelt.
	 */
	public void startFreeze(long currTime, long freezeTime){
		state = STATE_FREEZE;
		freezeStartTime = currTime;
		freezeRunningTime = freezeTime;
		freezeHealth = freezeMaxHealth;
		freezeCurrAni = freezeAniNormal;
		freezeCurrAni.start(true);
	}

	/**
	 * Setting freezeHealth to 0 tells proc to return the tile to normal once the chosen melt
	 * animation ends.
	 */
	public void onMelt(){
		if(state == STATE_FREEZE){
			if(freezeHealth > 0){
				// the melt animation depends on the remaining ice health
				switch(freezeHealth){
				case 1: freezeCurrAni = freezeAniMeltBroken02;break;
				case 2: freezeCurrAni = freezeAniMeltBroken01;break;
				case 3: freezeCurrAni = freezeAniMeltNormal;break;
				}
				freezeHealth = 0;
				freezeCurrAni.start(false);
			}
		}
	}

	public void changeKind(short newKind){
		kind = newKind;
	}

	/** <b>[interface]</b><br> 상태 이상의 찌꺼기를 제거하는 함수 */
	public void clearAbnormalStatus(){
		// For a frozen tile, plays the ice-destroy animation and zeroes its health, so proc
		// restores the normal state when that animation ends. For a hidden tile, zeroing the
		// duration makes the next proc reveal the tile once no flip is running.
		switch(state){
		case STATE_FREEZE:
			freezeHealth = 0;
			freezeCurrAni = freezeAniDestroy;
			freezeCurrAni.start(false);
			break;
		case STATE_HIDDEN:
			hiddenRunningTime = 0;
			break;
		}
	}

	/** <b>[interface]</b><br> 자신을 파괴하는 함수. 체력이 다 떨어졌을 때 true<br>
	 * 자신만 파괴하므로 후처리는 외부에서 별도로 해주어야 함(GiftBox 변경 등)*/
	public boolean destory(){
		// Health drops on every call. For example, health 2 becomes 1 and returns false, and a
		// second call reaches 0, marks the tile destroyed and returns true.
		health--;
		boolean retVal = false;
		if(health <= 0){
			state = STATE_DISTROIED;
			retVal = true;
		}

		return retVal;
	}

	/**
	 * Drops the stone's image and animation at once, so nothing is drawn for it afterwards.
	 */
	public void destoryStone(){
		stoneState = STONE_STATE_NORMAL;
		stoneCurrAni = null;
		stoneCurrImg = null;
		state = STATE_DISTROIED;
	}
	public void proc(long currTime, IngameSitu situ){
		// Stones skip the flip, hint and state logic below and only advance their crack or destroy
		// animation.
		if(kind == KIND_STONE){
			if(stoneCurrAni != null){
				stoneCurrAni.proc();
			}
			// When the crack animation ends, health 0 hands removal to situ.destoryStone. At
			// health 1 or 2 the stone goes back to normal, and the cracked image set by onTouch
			// stays.
			if(stoneState == STONE_STATE_BREAKING){
				if(stoneCurrAni == null || stoneCurrAni.isEnded()){
					switch(health){
					case 0:
						situ.destoryStone();
						break;
					case 1:
						stoneState = STONE_STATE_NORMAL;
						stoneCurrAni = null;
						break;
					case 2:
						stoneState = STONE_STATE_NORMAL;
						stoneCurrAni = null;
						break;
					}
				}
			}
		}else{
			if(runningAni){
				aniCurrent.proc();
				if(aniCurrent.isEnded()){
					stopAnimation();
				}
			}


			// Pops the hint in and out in 50 ms steps. With hintTime 1000 the scale is 1.05 for 0
			// to 49 ms, 1.1 up to 99 and 1.2 up to 149, then 1.3 through 850 ms. It goes back
			// through 1.2 and 1.1, and from 951 ms it is 1.05. At 1000 ms the hint ends and the
			// scale resets to 1.0.
			if(hintFlag){
				long passedTime = currTime - hintStartTime;
				if(passedTime >= hintRunningTime){
					hintFlag = false;
					hintScale = 1.0f;
				}else{
					long HintViewScaleTime = 50;
					if(passedTime < HintViewScaleTime * 3){
						if(passedTime < HintViewScaleTime){
							hintScale = 1.05f;
						}else if(passedTime < HintViewScaleTime * 2){
							hintScale = 1.1f;
						}else{
							hintScale = 1.2f;
						}
					}else if(passedTime > hintRunningTime - HintViewScaleTime * 3){
						if(passedTime > hintRunningTime - HintViewScaleTime){
							hintScale = 1.05f;
						}else if(passedTime > hintRunningTime - HintViewScaleTime * 2){
							hintScale = 1.1f;
						}else{
							hintScale = 1.2f;
						}
					}else{
						hintScale = 1.3f;
					}
				}
			}

			// freezeHealth 0 means the ice is breaking or melting, so the tile waits for that
			// animation, then turns normal and drops the overlay. Otherwise, time running out
			// triggers onMelt. After a hit, once the hit animation ends, the matching cracked
			// image is kept.
			switch(state){
			case STATE_FREEZE:
				if(freezeCurrAni != null){
					freezeCurrAni.proc();
				}
				if(freezeHealth == 0){
					if(freezeCurrAni == null || freezeCurrAni.isEnded()){
						state = STATE_NORMAL;
						freezeCurrImg = null;
						freezeCurrAni = null;
					}
				}else{
					if(currTime >= freezeStartTime + freezeRunningTime){
						onMelt();
					}else if(freezeHealth < freezeMaxHealth && (freezeCurrAni == null || freezeCurrAni.isEnded())){
						switch(freezeHealth){
						case 1: freezeCurrImg = freezeImgBroken02;break;
						case 2: freezeCurrImg = freezeImgBroken01;break;
						}
					}
				}
				break;
			case STATE_HIDDEN:
				// The reveal waits for any flip to finish as well as for the timer, so the
				// face-down flip started in startHidden is never cut short.
				if(!runningAni && currTime >= hiddenStartTime + hiddenRunningTime){
					state = STATE_NORMAL;
					hiddenStartTime = 0;
					hiddenRunningTime = 0;
					hiddenEndRollingTime = 0;
					hiddenRolling = false;
					if(!hiddenRolling){
						startAnimation(aniTurnOffUnderTop);
					}
				}else{
					if(hiddenRolling && currTime >= hiddenEndRollingTime){
						startAnimation(aniTurnOffTopUnder);
						hiddenEndRollingTime = 0;
						hiddenRolling = false;
					}
					// Rounds up to whole seconds through integer division. For example, with start
					// 0, running 5000 and currTime 1200, the result is (5000 - 1200) / 1000 + 1 =
					// 4.
					hiddenRemainSecond = ((hiddenStartTime + hiddenRunningTime) - currTime) / 1000 + 1;
				}
				break;
			}
		}
	}

	/**
	 * Image objects are shared between tiles, so the scale is set only for this draw and then
	 * restored. The small position offsets differ by kind.
	 */
	private void drawMahjongPic(Canvas canvas, int dstx, int dsty, float sclae){
		IngameRscMgr.MahjongRsc rscMgr = IngameMgr.instance().getIngameRscMgr().getMahjongRsc();
        GAImg img;
		float oldScale;
		if(kind < KIND_SPECIAL_START){			
			// An ordinary kind is used directly as the index into the picture array.
			img = rscMgr.imgMahjongPics[kind];
            oldScale = img.getScale();
            img.setScale(sclae);
            img.draw(canvas, dstx - 2, dsty - 3);
            img.setScale(oldScale);
		}else if(kind == KIND_GIFT_BOX){
	    	img = rscMgr.imgMahjongGiftBox;
            oldScale = img.getScale();
            img.setScale(sclae);
            img.draw(canvas, dstx - 1, dsty - 1);
            img.setScale(oldScale);
		}else{
			int medalIndex = kind - KIND_MEDAL_START;

	    	img = rscMgr.imgMahjongMedal;
            oldScale = img.getScale();

            // The medal sheet holds three equal columns. For a 300-pixel-wide sheet, srcw is 100
            // and silver (index 1) starts at x = 100.
            int srcw = img.getBmp().getWidth() / KIND_MEDAL_COUNT;
            int srch = img.getBmp().getHeight();
            int srcsx = srcw * medalIndex;
            int srcsy = 0;

            img.setScale(sclae);
            img.drawFromSrc(canvas, dstx - 2, dsty, srcsx, srcsy, srcw, srch);
            img.setScale(oldScale);
		}
	}
	private void drawStanby(Canvas canvas, int dstx, int dsty){
		IngameRscMgr.MahjongRsc rscMgr = IngameMgr.instance().getIngameRscMgr().getMahjongRsc();
		rscMgr.imgMahjongUnder.draw(canvas, dstx, dsty);
	}

	/**
	 * The pressed look uses the pressed background and draws the picture at 1.3 scale.
	 */
	private void drawNormal(Canvas canvas, int dstx, int dsty, boolean down){
		IngameRscMgr.MahjongRsc rscMgr = IngameMgr.instance().getIngameRscMgr().getMahjongRsc();
		if(down){
			rscMgr.imgMahjongBGDown.draw(canvas, dstx, dsty);
		}else{
            rscMgr.imgMahjongBG.draw(canvas, dstx, dsty);
		}
		
		if(down){
			drawMahjongPic(canvas, dstx, dsty, 1.3f);
		}else{
			drawMahjongPic(canvas, dstx, dsty, 1.0f);
		}
	}

	private void drawHidden(Canvas canvas, int dstx, int dsty, boolean down){
		IngameRscMgr.MahjongRsc rscMgr = IngameMgr.instance().getIngameRscMgr().getMahjongRsc();
		if(down){
			rscMgr.imgMahjongUnderDown.draw(canvas, dstx, dsty);
		}else{
            rscMgr.imgMahjongUnder.draw(canvas, dstx, dsty);
		}

		if(hiddenRemainSecond > 0){
			String strHiddenSec = new String(String.valueOf(hiddenRemainSecond));
			// The countdown is centred on dstx, because the paint aligns text to the centre, and
			// sits 10 pixels below dsty.
			int dstsy = dsty + 30 - 20;
			canvas.drawText(strHiddenSec, dstx, dstsy, hiddenPaint);
		}
	}

	/**
	 * Draws the tile face, then the ice on top. While a hit, melt or destroy animation plays it
	 * draws that animation, otherwise the cracked image, if any.
	 */
	private void drawFreeze(Canvas canvas, int dstx, int dsty){
        drawNormal(canvas, dstx, dsty, false);
        if(freezeCurrAni != null && !freezeCurrAni.isEnded()){
        	freezeCurrAni.draw(canvas, dstx - 1, dsty);
        }else{
            if(freezeCurrImg != null){
            	freezeCurrImg.draw(canvas, dstx - 1, dsty);
            }
        }
	}

	/**
	 * Same rule as the ice overlay: a playing animation wins over the still image, and neither is
	 * drawn when both are unset.
	 */
	private void drawStone(Canvas canvas, int dx, int dy){
        if(stoneCurrAni != null && !stoneCurrAni.isEnded()){
        	stoneCurrAni.draw(canvas, dx, dy);
        }else{
            if(stoneCurrImg != null){
            	stoneCurrImg.draw(canvas, dx, dy);
            }
        }
	}

	/**
	 * Pressed-tile variant of render. It shifts the position by the same 26/30 offset. Only normal
	 * and hidden tiles get a face, and a hidden tile shows its face here.
	 */
	public void renderDown(Canvas canvas, int dstx, int dsty){
    	dstx += 26;
    	dsty += 30;
		if(runningAni){
			if(aniCurrent.isDrawing()){
				if(aniCurrent != aniTurnOffTopUnder){
					aniCurrent.draw(canvas, dstx, dsty);
				}else{
					aniCurrent.draw(canvas, dstx, dsty);
				}
			}
		}else{
			switch(state){
			case STATE_NORMAL:
				drawNormal(canvas, dstx, dsty, true);
				break;	
			case STATE_HIDDEN:
				drawNormal(canvas, dstx, dsty, true);
				break;
			}
		}
	}
	
	public void render(Canvas canvas, int dstx, int dsty){
    	// render, renderDown and renderHint all add this 26/30 offset to the position the caller
    	// passes.
    	dstx += 26;
    	dsty += 30;
    	if(kind == KIND_STONE){
    		drawStone(canvas, dstx, dsty);
    	}else{
            if(runningAni){
                if(aniCurrent.isDrawing()){
                    if(aniCurrent != aniTurnOffTopUnder){
                        aniCurrent.draw(canvas, dstx, dsty);
                    }else{
                        aniCurrent.draw(canvas, dstx, dsty);
                    }
                }
            }else{
                switch(state){
                case STATE_STANDBY:
                    drawStanby(canvas, dstx, dsty);
                    break;
                case STATE_NORMAL:
                    drawNormal(canvas, dstx, dsty, false);
                    break;
                case STATE_FREEZE:
                    drawFreeze(canvas, dstx, dsty);
                    break;
                case STATE_HIDDEN:
                    // During a peek the face is drawn in place of the countdown back.
                    if(hiddenRolling){
                        drawNormal(canvas, dstx, dsty, false);
                    }else{
                        drawHidden(canvas, dstx, dsty, false);
                    }
                    break;
                }
            }
    	}
	}

	/**
	 * Draws an enlarged copy of the tile face, background and picture, at hintScale while a hint
	 * is active.
	 */
	public void renderHint(Canvas canvas, int dstx, int dsty){
		if(hintFlag){
	    	dstx += 26;
	    	dsty += 30;
			IngameRscMgr.MahjongRsc rscMgr = IngameMgr.instance().getIngameRscMgr().getMahjongRsc();
			GAImg img;
			img = rscMgr.imgMahjongBG;
            float oldScale = img.getScale();
            img.setScale(hintScale);
            img.draw(canvas, dstx, dsty);
            img.setScale(oldScale);
            drawMahjongPic(canvas, dstx, dsty, hintScale);
		}
	}

	/**
	 * Destroys a stone in one step whatever health it has left. proc calls situ.destoryStone once
	 * the destroy animation ends.
	 */
	public void breakStone() {
		if(kind == KIND_STONE){
			if(health>0){
				health = 0;
				stoneCurrImg = null;
				stoneCurrAni = stoneAniDestory;
				stoneState = STONE_STATE_BREAKING;
				stoneCurrAni.start(false);
			}
		}
	}

	/** <b>[interface]</b><br> <p>
	 * 현재 선택된 타일이 되었을 때 반응하는 함수</p>
	 * @return (boolean) 처리 가능 상태 여부
	 * */
	public boolean onSelect(long currTime){
		// Hidden tiles get a 1000 ms peek, and every other state reports false.
		boolean retVal = false;
		switch(state){
		case STATE_HIDDEN:
			startHiddenRolling(currTime, 1000);
			retVal = true;
			break;
		}

		return retVal;
	}

	/** <b>[interface]</b><br> <p>
	 * 터치되었을 때 반응하는 함수</p>
	 * @return (boolean) 삭제 가능 상태 여부
	 * */
	public boolean onTouch(){
		// A stone with health 3 cracks to the broken1 image, then broken2, then plays the destroy
		// animation at 0, and each step is settled in proc. Ice loses one health per touch with a
		// sound, and reaching 0 plays the destroy animation. A hidden tile flips and is marked as
		// rolling. True comes back only for a stone that was already at zero health.
		boolean retVal = false;
		if(kind == KIND_STONE){
			if(health > 0){
				health--;
				switch(health){
				case 0: stoneCurrImg = null;
					stoneCurrAni = stoneAniDestory;
					break;
				case 1: stoneCurrImg = stoneImgBroken2; 
	    	    	stoneCurrAni = stoneAniBroken2;
	    	    	break;
	    	    case 2: stoneCurrImg = stoneImgBroken1;
	    	    	stoneCurrAni = stoneAniBroken1;
	    	    	break;
				}
				stoneState = STONE_STATE_BREAKING;
				if(stoneCurrAni != null){
					stoneCurrAni.start(false);
				}
			}else{
				retVal = true;
			}
		}else{
			switch(state){
			case STATE_FREEZE:
				if(freezeHealth > 0){
					freezeHealth--;
					switch(freezeHealth){
					case 0: freezeCurrAni = freezeAniDestroy;break;
					case 1: freezeCurrAni = freezeAniBroken02;break;
					case 2: freezeCurrAni = freezeAniBroken01;break;
					}
					PregameMgr.instance().getSoundMgr().playEffectSound(15);
					freezeCurrAni.start(false);
				}
				break;
			case STATE_HIDDEN:
				startAnimation(aniTurnOffTopUnder);
				hiddenRolling = true;
				break;
			}
		}
		return retVal;
	}

	/**
	 * Only stones report true here. Ordinary tiles give false.
	 */
	public boolean onErase() {
		return kind == KIND_STONE;
	}
}
