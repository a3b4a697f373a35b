/*
 * A footprint obstacle that the player removes by dragging over its opaque pixels. Without a
 * charic, each drag step adds its Manhattan distance to a running total; the footprint fades as
 * the total grows, an eraser animation replays, and the footprint disappears at 700. With a
 * charic, a total of 5 starts the charic animation; proc then fades the image over 18 ticks and
 * removes the footprint when the animation ends. init must run before drawing to set the position
 * and mirroring, and the resources are released only through clearRsc.
 */
package com.peltaria.game.actionsachunspktjp;

import android.graphics.Canvas;

import com.peltaria.galib.graphic.GAAni;
import com.peltaria.galib.graphic.GAAniMgr;
import com.peltaria.galib.graphic.GAImg;
import com.peltaria.galib.graphic.GAImgMgr;

public class ObsFootprint extends ObsBase {
	private RscMgr rscMgr = new RscMgr();
	
	public class RscMgr{		
		public GAImg imgFootprint;
		public GAAni aniLeftCharic;
		public GAAni aniRightCharic;
		public GAAni aniEreaser;
		
		public RscMgr(){
			int align = 5;
			imgFootprint = IngameMgr.instance().getImgMgr().makeImage(R.drawable.obs_cat_04);
			imgFootprint.setAlign(align);
			
			GAAniMgr aniMgr = IngameMgr.instance().getAniMgr();
			aniLeftCharic = aniMgr.makeAnimation(R.raw.ani_mirror_cha_cat_02);
			aniRightCharic = aniMgr.makeAnimation(R.raw.ani_cha_cat_02);
			aniEreaser = aniMgr.makeAnimation(R.raw.ani_cat_fut_eraser);
		}
		
		/**
		 * Called from clearRsc; clear on the obstacle itself does not reach it.
		 */
		public void clear(){
			GAImgMgr imgMgr = IngameMgr.instance().getImgMgr();
			imgMgr.delete(imgFootprint.getRscID());
			
			imgFootprint = null;
			
			GAAniMgr aniMgr = IngameMgr.instance().getAniMgr();
			aniMgr.delete(aniLeftCharic.getAniData().getRscID());
			aniMgr.delete(aniRightCharic.getAniData().getRscID());		
			aniMgr.delete(aniEreaser.getAniData().getRscID());		
			
			aniEreaser = null;
			aniRightCharic = null;
			aniEreaser = null;
		}
	}
	
	public int getType(){return 11;}
	public  boolean isNotValidPixel(int tx, int ty){
		// A footprint that is stopped or hidden never counts as hit; otherwise the point is tested
		// against the image, relative to the footprint position.
		if(running == false || visible == false || rscMgr.imgFootprint.isValidPixel(tx - x, ty - y) == false){
			return true;
		}else{
			return false;
		}
	}
	public boolean isHaveCharic(){return mgr.isHaveCharic(1);}
	public float getGiftBoxFirstAppearRate(){return 0.5f;}
	public float getGiftBoxSecondRate(){return 0.1f;}
	public float getGiftBoxIncreaseRate(){return 0.1f;}
	
	private static final int DIR_LEFT = 0;
	private static final int DIR_RIGHT = 1;
	/**
	 * Position set by init and used for drawing and for the pixel tests.
	 */
	private int x, y;
	private GAAni aniCharic;
	
	/**
	 * Total of |dx| + |dy| over drag steps that end on the footprint; reset to 0 in onAppear.
	 */
	private int accumDistance;
	private boolean isCharicPlay;
	
	/**
	 * Earliest time for the next vibration and sound; -1 lets the first drag play them at once.
	 */
	private long soundDelayTime;
	
	public ObsFootprint(ObsMgr mgr, int hier){
		super(mgr, hier);
	}
	
	/**
	 * DIR_LEFT picks the mirrored charic animation and mirrors the image; any other value picks
	 * the right animation and clears mirroring.
	 */
	public void init(int x, int y, int dir){
		this.x = x;
		this.y = y;
		
		if(dir == DIR_LEFT){
			aniCharic = rscMgr.aniLeftCharic;
			rscMgr.imgFootprint.setMirror(true);
		}else{
			aniCharic = rscMgr.aniRightCharic;
			rscMgr.imgFootprint.setMirror(false);
		}
	}
	
	public void onAppear(){
		super.onAppear();
		
		accumDistance = 0;
		isCharicPlay = false;
		rscMgr.imgFootprint.setAlpha(255);
		soundDelayTime = -1;
	}
	
	public void clearAbnormalStatus(){
		// Vibrates and removes the footprint at once, with no fade.
		PregameMgr.instance().getSoundMgr().vibrate(500L);
		onDisappear();
	}
	
	/**
	 * Left empty; resources are released through clearRsc instead.
	 */
	public void clear(){		
	}
	
	public void clearRsc(){
		rscMgr.clear();
	}
	
	protected void onAddMissionCountCommon(){
		// The termination count is added only outside one-minute mode.
		if(IngameMgr.instance().getIngameData().isOneMinute() == false){			
			IngameMgr.instance().getIngameData().getScoreData().addObsTerminatedCount(1, 1);
		}
	}
	
	public void proc(){
		super.proc();
		

		if(isHaveCharic() && isCharicPlay){
			int tick = aniCharic.proc();
			if(aniCharic.isEnded()){
				onDisappear();
			}
			else{
				// fade the footprint out while the charic animation plays
				int alpha = (int)(255.0f * (1-((float)tick / 18.0f)));
				rscMgr.imgFootprint.setAlpha(alpha);
			}
		}
		else
			rscMgr.aniEreaser.proc();
	}
	
	public void render(Canvas canvas, int basex, int basey){
		if(visible){
			rscMgr.imgFootprint.draw(canvas, basex + x, basey + y);
			
			rscMgr.aniEreaser.draw(canvas, basex + x, basey + y);
		}	
	}
	
	/**
	 * The charic is drawn in the renderAfter pass, not in render with the footprint.
	 */
	public void renderAfter(Canvas canvas, int basex, int basey){
		if(isHaveCharic() && isCharicPlay){
			aniCharic.draw(canvas, basex + x, basey + y);
		}
	}
	
	public boolean onTouchMove(int x, int y){
		// Moves are ignored unless the manager reports a drag. The previous point updates on every
		// dragged move, even off the footprint, so each step is measured from the last touch
		// wherever it was.
		if(mgr.isDraging()){
			if(rscMgr.imgFootprint.isValidPixel(x - this.x, y - this.y)){
				

				// Once the charic is playing, later moves do nothing more until it ends.
				if(isHaveCharic() && isCharicPlay){
					return true;
				}
				
				int dx = x - touchPreX;
				dx = (dx > 0)?dx:-dx;
				int dy = y - touchPreY;
				dy = (dy > 0)?dy:-dy;
				accumDistance += dx + dy;


				if(isHaveCharic()){
					if(accumDistance >= 5){
						aniCharic.start(false);
						isCharicPlay = true;
						PregameMgr.instance().getSoundMgr().vibrate(500L);
					}
				}
				else{
					// the footprint fades as the accumulated drag distance grows, and disappears at 700
					if(accumDistance >= 700)
					{
						onDisappear();
					}
					else
					{						
						// Example: total 0 gives 256, 385 gives 256 * 385 / 770 = 128, and 699
						// gives about 23, so the image is still faintly visible when it disappears
						// at 700.
						int alpha = (int)(256.0f * (700 * 1.1f - accumDistance) / (700 * 1.1f));
						rscMgr.imgFootprint.setAlpha(alpha);
					}
				}
				
				if(isHaveCharic() == false){
					// The eraser restarts only after its previous run has ended.
					if(rscMgr.aniEreaser.isEnded()){
						rscMgr.aniEreaser.start(false);
					}
				}
				
				
				long currTime = timer.getCurrentTime();
				// Limits vibration and effect sound 14 to once per 1000 units of the timer's
				// clock.
				if(currTime > soundDelayTime){
					PregameMgr.instance().getSoundMgr().vibrate(500L);
					PregameMgr.instance().getSoundMgr().playEffectSound(14);
					soundDelayTime = currTime + 1000L;
				}
			}
			touchPreX = x;
			touchPreY = y;
		}
		return true;
	}
	
	public boolean onTouchUP(int x, int y){
		super.onTouchUP(x, y);
		// Returns false only when the footprint is visible and the release lands on one of its
		// valid pixels.
		if(visible == false || rscMgr.imgFootprint.isValidPixel(x - this.x, y - this.y) == false){
			return true;
		}
		return false;
	}
}
