/*
 * Models one matrix cell at fixed cell coordinates that holds at most one tile. Its state (NONE,
 * NORMAL, DESTORIED, REGEN) decides whether the tile is drawn, touched or advanced. proc must run
 * each tick: it advances the tile or counts down a regeneration, and ticks the cell's own effect
 * animations. render draws the tile or its regen placeholder, while renderAfter overlays hints and
 * effects at the cell center, 26 and 30 pixels from the cell origin. Destroying a tile hands it to
 * the mahjong manager and empties the cell; setStone or startRegen fill it again.
 */
package com.peltaria.game.actionsachunspktjp;

import android.graphics.Canvas;

import com.peltaria.galib.graphic.GAAni;
import com.peltaria.galib.graphic.GAImg;

public class IngameSitu {
	public static final short STATE_NONE = 0;
	public static final short STATE_NORMAL = 1;
	public static final short STATE_DESTORIED = 2;
	public static final short STATE_REGEN = 3;

	/**
	 * Selects the regen placeholder: NORMAL for most of the countdown, LAST for its final 1000 ms.
	 */
	public static final short STATE_DRAW_REGEN_NONE = 0;
	public static final short STATE_DRAW_REGEN_NORMAL = 1;
	public static final short STATE_DRAW_REGEN_LAST = 2;

	private int x;
	private int y;
	
	private IngameMahjong mahjong;
	private short state = STATE_NONE;
	private int regenDrawState = STATE_DRAW_REGEN_NONE;

	private GAAni aniDestroyEffect;
	private GAAni aniEreaserEffect;
	private GAAni aniDevilEffect;
	private GAAni aniSuccuEffect;
	private GiftBoxGetEffect giftBoxGetEffect;

	/**
	 * Time at which the regeneration completes, or -1 when none is pending.
	 */
	private long regenEndTime;
	private boolean commonFlag;
	
	/**
	 * A 600 ms pop of the gift box image whose scale shrinks linearly from 1.5 to 1.0. For
	 * example, 300 ms in, remainTime is 300 and the scale is 1.0 + 0.5 * 0.5 = 1.25.
	 */
	private class GiftBoxGetEffect {
		private float currScale;
		private long startTime;
		private boolean running;
		
		public void initGame() {
			running = false;
			startTime = 0;
		}
		
		public void start(long currTime) {
			running = true;
			startTime = currTime;
			currScale = 1.0f;
		}
		
		public void proc(long currTime) {
			if (running) { 
				long passedTime = currTime - startTime;
				if (passedTime >= 600) {
					running = false;
				} else {
					float remainTime = 600 - passedTime;
					float max = 600;
					currScale = 1.0f + ((remainTime / max) * 0.5f);
				}
			}
		}

		public void render(Canvas canvas, int basex, int basey) {
			if (running) {
				IngameRscMgr rscMgr = IngameMgr.instance().getIngameRscMgr();
				GAImg imgGiftBox = rscMgr.getMahjongRsc().imgMahjongGiftBox;
				
				// The scale is restored after drawing, so later draws of the same image use their
				// previous scale.
				float oldScale = imgGiftBox.getScale();
				imgGiftBox.setScale(currScale);
				imgGiftBox.draw(canvas, basex, basey);
				imgGiftBox.setScale(oldScale);
			}
		}
		
	}

	public IngameSitu(int x, int y) {
		this.x = x;
		this.y = y;
		
		regenEndTime = -1;

		// Each cell builds its own four effect animations, so cells can play them independently.
		aniDestroyEffect = IngameMgr.instance().getAniMgr().makeAnimation(R.raw.ani_select_effect);
		aniEreaserEffect = IngameMgr.instance().getAniMgr().makeAnimation(R.raw.ani_item_eraser);
		aniDevilEffect = IngameMgr.instance().getAniMgr().makeAnimation(R.raw.ani_card_devil_eft);
		aniSuccuEffect = IngameMgr.instance().getAniMgr().makeAnimation(R.raw.ani_card_succubus_eft);
		giftBoxGetEffect = new GiftBoxGetEffect();
	}
	
	/* getter / setter */
	public int getX() { return x; }
	public int getY() { return y; }
	public short getState() { return state; }
	
	public synchronized void setState(short state) {
		this.state = state;
	}
	
	public void setMahjong(IngameMahjong mahjong) { this.mahjong = mahjong; }
	public IngameMahjong getMahjong() { return mahjong; }
	
	public boolean isCommonFlag() {
		return commonFlag;
	}
	public void setCommonFlag(boolean commonFlag) {
		this.commonFlag = commonFlag;
	}
	
	/* helper method */
	public boolean isDrawable() {
		// A regenerating cell is drawable, as its placeholder, but not touchable, because touch
		// requires NORMAL.
		return (mahjong != null && (state == STATE_NORMAL || state == STATE_REGEN));
	}
	
	public boolean isSelectable() {
		// Delegates to the tile only when the cell is touchable, which guarantees the tile is not
		// null.
		return isTouchable() ? mahjong.isSelectable() : false;
	}
	
	public boolean isEraseable() {
		return isTouchable() ? mahjong.isEraseable() : false;
	}

	public boolean isTouchable() {
		return (mahjong != null && state == STATE_NORMAL);
	}
	
	public boolean isRunngingRegen() {
		return (state == STATE_REGEN);
	}

	/**
	 * Compares this cell's tile with dst's tile; dst's tile is passed as-is, even when null.
	 */
	public boolean isOK(IngameSitu dst) {
		return (state == STATE_NORMAL ? (mahjong != null ? mahjong.isOK(dst.getMahjong()) : false) : false);
	}
	
	/**
	 * Resets the state and stops the effects, but leaves the tile reference and regenEndTime as
	 * they were.
	 */
	public void initGame() {
		state = STATE_NONE;
		regenDrawState = STATE_DRAW_REGEN_NONE;
		aniDestroyEffect.stop();
		aniEreaserEffect.stop();
		aniDevilEffect.stop();
		aniSuccuEffect.stop();
		giftBoxGetEffect.initGame();
	}
	
	public void startGame(long currTime) {
		if (mahjong != null) {
			mahjong.startGame(currTime);
		}
	}

	/**
	 * Returns the tile to the manager and empties the cell; an empty cell keeps its current state.
	 */
	public void endGame() {
		if (mahjong != null) {
			state = STATE_DESTORIED;
			IngameMgr.instance().getIngameMahjongMgr().deleteMahjong(mahjong);
			mahjong = null;
		}
	}

	public void startEreaser() {
		aniEreaserEffect.start(false);
	}

	/**
	 * Places the tile at once but keeps it in REGEN until startTime + regenTime. For example, a
	 * start of 5000 and a regen of 3000 end at 8000, and the LAST image shows from 7000.
	 */
	public void startRegen(IngameMahjong mjh, long startTime, long regenTime) {
		state = STATE_REGEN;
		regenDrawState = STATE_DRAW_REGEN_NORMAL;
		mahjong = mjh;
		regenEndTime = startTime + regenTime;
	}

	public void startDevilEffect() {
		aniDevilEffect.start(false);
	}

	public void startSuccuEffect() {		
		aniSuccuEffect.start(false);
	}
	
	/**
	 * Expects a tile to be set, as startRegen ensures; the tile's own timing starts only now.
	 */
	public void endRegen(long currTime) {
		state = STATE_NORMAL;
		regenDrawState = STATE_DRAW_REGEN_NONE;
		regenEndTime = -1;
		mahjong.startGame(currTime);
	}
	
	/**
	 * Completes a pending regeneration immediately; cells in any other state are left untouched.
	 */
	public void forceRegen(long currTime) {
		if (state == STATE_REGEN) {
			endRegen(currTime);
		}
	}
	
	public void startGiftBoxGetEffect(long currTime) {
		giftBoxGetEffect.start(currTime);
	}
	
	/**
	 * The tile decides whether it breaks. Only then is the cell emptied and the destroy effect
	 * restarted from its beginning, even if it was still playing. A tile must be present.
	 */
	public boolean destroyMahjong() {
		boolean ret = false;
		if (mahjong.destory()) {
			state = STATE_DESTORIED;
			IngameMgr.instance().getIngameMahjongMgr().deleteMahjong(mahjong);
			mahjong = null;

			aniDestroyEffect.stop();
			aniDestroyEffect.start(false);
			ret = true;
		}
		
		return ret;
	}

	/**
	 * Unlike destroyMahjong, this removes the tile unconditionally; a tile must be present.
	 */
	public void destoryStone() {
		mahjong.destoryStone();
		
		state = STATE_DESTORIED;
		IngameMgr.instance().getIngameMahjongMgr().deleteMahjong(mahjong);
		mahjong = null;
	}

	/**
	 * Only an emptied cell accepts a stone; in any other state the stone is neither placed nor
	 * started.
	 */
	public void setStone(IngameMahjong stone) {
		if (state == STATE_DESTORIED) {
			state = STATE_NORMAL;
			setMahjong(stone);
			stone.startStone();
		}
	}
	
	public void clearAbnormalStatus() {
		if (mahjong != null) {
			// kind -2 is a stone
			if (mahjong.getKind() == -2) {
				mahjong.breakStone();
			} else {
				mahjong.clearAbnormalStatus();
			}
		}
	}
	
	/**
	 * The effects tick in every state, so a destroy effect keeps playing after the cell is
	 * emptied.
	 */
	public void proc(long currTime) {
		switch (state) {
		case STATE_NORMAL:
			if (mahjong != null) {
				mahjong.proc(currTime, this);
			}
			break;
		case STATE_REGEN:
			if (currTime >= regenEndTime) {
				endRegen(currTime);
			} else if (currTime >= regenEndTime - 1000) {
				regenDrawState = STATE_DRAW_REGEN_LAST;
			}
			break;
		default:
			break;
		}
		
		if (aniDestroyEffect != null) {
			aniDestroyEffect.proc();
		}
		
		if (aniEreaserEffect != null) {
			aniEreaserEffect.proc();
		}

		if (aniDevilEffect != null) {
			aniDevilEffect.proc();
		}
		
		if (aniSuccuEffect != null) {
			aniSuccuEffect.proc();
		}
		
		giftBoxGetEffect.proc(currTime);
	}

	public void debug_init() {
	}

	private void renderRegen(Canvas canvas, int dstx, int dsty) {
		IngameRscMgr ingameRscMgr = IngameMgr.instance().getIngameRscMgr();
		IngameRscMgr.MahjongRsc mhjRsc = ingameRscMgr.getMahjongRsc();
		
		// The placeholder is drawn at the cell center, 26 and 30 pixels from the cell origin.
		int dstsx = dstx + 26;
		int dstsy = dsty + 30;
		GAImg imgMj = null;
		if (regenDrawState == STATE_DRAW_REGEN_NORMAL) {
			imgMj = mhjRsc.imgMahjongRegenS;
		} else if (regenDrawState == STATE_DRAW_REGEN_LAST) {
			imgMj = mhjRsc.imgMahjongRegenM;
		}
		if (imgMj != null) {
			imgMj.draw(canvas, dstsx, dstsy);
		}
	}

	public void renderCursor(Canvas canvas, int dstx, int dsty) {
		IngameRscMgr ingameRscMgr = IngameMgr.instance().getIngameRscMgr();
		IngameRscMgr.MahjongRsc mhjRsc = ingameRscMgr.getMahjongRsc();
		
		int dstcx = dstx + 26;
		int dstcy = dsty + 30;
		mhjRsc.imgMahjongSelected.draw(canvas, dstcx, dstcy);
	}

	/**
	 * Draws the tile 30 pixels above the given point; a tile must be present.
	 */
	public void drawDown(Canvas canvas, int dstx, int dsty) {
		int dstcx = dstx;
		int dstcy = dsty - 30;
		mahjong.renderDown(canvas, dstcx, dstcy);
	}
	
	public void render(Canvas canvas, int basex, int basey) {
		if (isDrawable()) {
			int dstx = basex + IngameView.computeSitu2PixelX(x);
			int dsty = basey + IngameView.computeSitu2PixelY(y);

			switch(state) {
			case STATE_NORMAL:
				mahjong.render(canvas, dstx, dsty);
				break;
			case STATE_REGEN:
				renderRegen(canvas, dstx, dsty);
				break;
			}
		}
	}
	
	/**
	 * Runs in every state, so effects still show on an emptied cell. The layers stack in order:
	 * gift box, devil, succubus, eraser, then destroy on top.
	 */
	public void renderAfter(Canvas canvas, int basex, int basey) {
		int dstx = basex + IngameView.computeSitu2PixelX(x);
		int dsty = basey + IngameView.computeSitu2PixelY(y);

		if (mahjong != null) {
			if (state == STATE_NORMAL)
				mahjong.renderHint(canvas, dstx, dsty);
		}
		
		int dstcx = dstx + 26;
		int dstcy = dsty + 30;
		giftBoxGetEffect.render(canvas, dstcx, dstcy);
	
		if (aniDevilEffect != null) {
			aniDevilEffect.draw(canvas, dstcx, dstcy);
		}
		
		if (aniSuccuEffect != null) {
			aniSuccuEffect.draw(canvas, dstcx, dstcy);
		}
		
		if (aniEreaserEffect != null) {
			aniEreaserEffect.draw(canvas, dstcx, dstcy);
		}

		if (aniDestroyEffect != null) {
			aniDestroyEffect.draw(canvas, dstcx, dstcy);
		}
		
	}

	/**
	 * Uses the same center offset as the overlays, without any base offset.
	 */
	public int getCenterPixelX() {
		return IngameView.computeSitu2PixelX(x) + 26;
	}
	
	public int getCenterPixelY() {
		return IngameView.computeSitu2PixelY(y) + 30;
	}

	public boolean onTouch() {
		return (state == STATE_NORMAL && mahjong != null ? mahjong.onTouch() : false);
	}
	
	public boolean onSelect(long currTime) {
		return (state == STATE_NORMAL && mahjong != null ? mahjong.onSelect(currTime) : false);
	}
	
	/**
	 * Only a stone (kind -2) in a NORMAL cell reacts, by breaking; the result tells whether it
	 * broke.
	 */
	public boolean onErease() {
		boolean ret = false;

		if (state == STATE_NORMAL && mahjong != null && mahjong.getKind() == -2) {
			mahjong.breakStone();
			ret = true;
		}
		
		return ret;
	}
}
