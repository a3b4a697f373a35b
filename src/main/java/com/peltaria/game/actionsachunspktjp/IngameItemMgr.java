/*
 * Drives the in-game bar of five item buttons, laid out in 80-pixel slots. It tracks which slot
 * was touched and applies an item when the same slot is pressed and released. It also draws icons,
 * counts, a selection cursor and a cooldown overlay. init must run first, since it fetches the
 * timer and item resources that each Item constructor and click reads; initGame then resets
 * cooldowns each round. All items share the outer usedTime, selectedItem and timeupDuration, and
 * subclasses override useItem, proc, renderEffect and getMaxCooltime for their own effects.
 */
package com.peltaria.game.actionsachunspktjp;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import com.peltaria.galib.graphic.GAAni;
import com.peltaria.galib.graphic.GAImg;
import com.peltaria.galib.util.GATimer;

public class IngameItemMgr {

	/**
	 * Slot index recorded on touch down, or -1; a touch-up only triggers the slot it matches.
	 */
	private int idxTouchDownItem;

	/**
	 * Timer time of the latest item use by any button; onClick refuses clicks within 500 of it.
	 */
	private long usedTime;

	private IngameRscMgr.ItemRsc itemRsc;

	private Item[] items;

	private GAAni aniSelectCursor;
	private GAAni aniFocus;
	private GATimer timer;
	
	private int selectedItem;

	protected long selectTime;

	Paint itemCountPaint;

	/**
	 * Time added by the time-up item: 5000 in game mode 1 and 30000 otherwise, set by initGame.
	 */
	private long timeupDuration;

	
	public IngameItemMgr() {
		idxTouchDownItem = -1;

		items = new Item[5];
	}

	public void init() {
		timer = IngameMgr.instance().getIngameProc().getTimer();
		itemRsc = IngameMgr.instance().getIngameRscMgr().getItemRsc();

		aniSelectCursor = itemRsc.aniSelectCursor;

		aniFocus = itemRsc.aniFocus;
		aniFocus.start(true);
		
		// Items are built here rather than in the constructor because the Item constructor reads
		// itemRsc, which is only set above.
		items[0] = makeItem(0);
		items[1] = makeItem(1);
		items[2] = makeItem(2);
		items[3] = makeItem(3);
		items[4] = makeItem(4);

		itemCountPaint = new Paint();
		itemCountPaint.setAntiAlias(true);
		itemCountPaint.setColor(Color.BLACK);
		itemCountPaint.setTextAlign(Paint.Align.LEFT);
		itemCountPaint.setTextSize(15);

		timeupDuration = 30000;
	}

	public void initGame() {
		usedTime = 0;

		// Slot 0 starts as the selected item each round.
		selectItem(0);

		for (int i = 0; i < items.length; ++i)
			items[i].initGame();
		
		if(IngameMgr.instance().getIngameData().getGameMode() == 1)
		{
			timeupDuration = 5000;
		}
		else
		{
			timeupDuration = 30000;
		}
	}

	public void proc() {
		aniFocus.proc();
		aniSelectCursor.proc();

		for (int i = 0; i < items.length; ++i)
			items[i].proc();
	}

	/**
	 * Slot i sits at basex + 40 + 80*i. Icons for all slots are drawn first so the cooldown
	 * overlays from renderAfter land on top.
	 */
	public void render(Canvas canvas, int basex, int basey) {
		int itemWidth = 80;
		int startx = basex + 40;

		for (int i = 0; i < items.length; ++i)
			items[i].render(canvas, startx + (i * itemWidth), basey);
		
		for (int i = 0; i < items.length; ++i)
			items[i].renderAfter(canvas, startx + (i * itemWidth), basey);
	}

	public void renderItemEffect(Canvas canvas, int basex, int basey) {
		for (int i = 0; i < items.length; ++i)
			items[i].renderEffect(canvas, basex, basey);
	}

	/**
	 * Uses the same 80-wide slots starting at x 40 but without basex, so tx is taken relative to
	 * the bar. Example: tx 215 lies in slot 2, which spans 200 to 279. A touch outside every slot
	 * leaves the previous index unchanged, and the method always returns true.
	 */
	public boolean onTouchDown(int tx, int ty) {
		int itemWidth = 80;
		int startx = 40;

		for (int i = 0; i < items.length; ++i) {
			int sx = startx + (i * itemWidth);
			int ex = sx + itemWidth;

			if ((sx <= tx) && (tx < ex)) {
				idxTouchDownItem = i;
			}
		}

		return true;
	}

	/**
	 * When the touch ends in the slot that was pressed, returns that item's click result.
	 * Otherwise returns true and clears the pressed slot.
	 */
	public boolean onTouchUP(int tx, int ty) {
		boolean ret = true;
		int itemWidth = 80;
		int startx = 40;

		for (int i = 0; i < items.length; ++i) {
			int sx = startx + (i * itemWidth);
			int ex = sx + itemWidth;

			if ((sx <= tx) && (tx < ex)) {
				if (idxTouchDownItem == i) {
					ret = items[i].onClick();
					return ret;
				}
			}
		}

		idxTouchDownItem = -1;
		return ret;
	}

	public void selectItem(int type) {
		selectTime = timer.getCurrentTime();
		selectedItem = type;
	}

	/**
	 * The slot index decides the subclass: 0 eraser, 1 shuffle, 2 hint, 3 time-up, 4 bomb. The
	 * same index also selects the icon images and the item count.
	 */
	private Item makeItem(int type) {
		Item item = null;
		switch (type) {
		case 0:
			item = new ItemEreaser(type);
			break;
		case 1:
			item = new ItemShuffle(type);
			break;
		case 2:
			item = new ItemHint(type);
			break;
		case 3:
			item = new ItemTimpup(type);
			break;
		case 4:
			item = new ItemBomber(type);
			break;
		}

		return item;
	}

	

	public class Item {
		protected GAImg imgIcon;
		protected GAImg imgIconText;

		protected int type;
		/**
		 * Cooldown end time: a click is accepted only when it is at or before now. A negative
		 * value blocks the item until initGame resets it to 0.
		 */
		protected long delayTime;
		
		private Paint cooltimePaint;
		private Rect cooltimeRect;

		public Item(int type) {
			this.type = type;
			imgIcon = itemRsc.imgIcons[type];
			imgIconText = itemRsc.imgIconFonts[type];
			delayTime = 0;
			
			cooltimeRect = new Rect();
			cooltimePaint = new Paint();
			cooltimePaint.setColor(Color.BLACK);
			cooltimePaint.setAlpha(127);
		}

		public int getType() {
			return type;
		}

		public void initGame() {
			delayTime = 0;
		}

		public void proc() {

		}

		public void render(Canvas canvas, int basex, int basey) {
			int x = basex + 40;
			int y = basey + 40;

			itemRsc.imgIconBG.draw(canvas, x, y);

			imgIcon.draw(canvas, x, y);
			if (selectedItem == type) {
				aniFocus.draw(canvas, x - 8, y - 8);
				aniSelectCursor.draw(canvas, x - 8, y - 8);
			}

			imgIconText.draw(canvas, x - 5, y + 10);

			StringBuffer strCount = new StringBuffer();
			strCount.append(IngameMgr.instance().getIngameData().getItemCount(type));
			canvas.drawText(strCount.toString(), x - 25, y - 15, itemCountPaint);
		}

		/**
		 * Shades the slot to show cooldown. A negative delayTime fills it; otherwise rate is the
		 * elapsed fraction of getMaxCooltime. Example: cooltime 10000 with delayTime 4000 ahead
		 * gives passed 6000, rate 0.6 and top at basey + 10 + 36, so the shade shrinks toward the
		 * bottom as time passes. With cooltime 0, nothing is drawn.
		 */
		public void renderAfter(Canvas canvas, int basex, int basey)
		{
			float rate = 0.0f;
			if(delayTime < 0)
			{
				rate = 1.0f;
				
			}
			else
			{
				long cooltime = getMaxCooltime();
				if(cooltime > 0)
				{
					long currTime = timer.getCurrentTime();
					if(currTime < delayTime)
					{
						long passed = cooltime - (delayTime - currTime);
						rate = (float)passed/(float)cooltime;
					}
				}
			}
			
			if(rate > 0.0f)
			{
				int gap = 10;
				cooltimeRect.left = basex + gap;
				cooltimeRect.right = basex + 80 - gap;
				if(rate >= 1.0f)
				{
					cooltimeRect.top = basey + gap;
				}
				else
				{
					cooltimeRect.top = basey + gap + (int)((80-gap-gap)*rate);
				}
				cooltimeRect.bottom = basey + 80 - gap;
				
				canvas.drawRect(cooltimeRect, cooltimePaint);
			}
		}
		
		 /**
		  * Base items have no cooldown bar; subclasses return 10000 in one-minute games.
		  */
		 protected long getMaxCooltime()
		 {
			 return 0;
		 }
		
		
		public void renderEffect(Canvas canvas, int basex, int basey) {

		}

		/**
		 * Uses the item only if 500 has passed since any item was last used, its cooldown is
		 * neither blocked nor pending, and the player holds at least one. Returns false only when
		 * the item was used.
		 */
		public boolean onClick() {

			boolean goIngame = true;

			IngameData ingameData = IngameMgr.instance().getIngameData();

			long currTime = timer.getCurrentTime();

			if (currTime >= (usedTime + 500)) {
				if (delayTime >= 0) {
					if (delayTime <= currTime) {
						int cnt = ingameData.getItemCount(type);
						if (cnt > 0) {
							selectItem(this.type);
							aniSelectCursor.start(false);
							
							useItem();
							
							goIngame = false;
						}
					}
				}
			}

			return goIngame;
		}

		/**
		 * At this point usedTime still holds the previous use, which is never later than now, so
		 * outside one-minute games this adds no wait. Subclasses then update usedTime and, in
		 * one-minute games, set delayTime to usedTime + 10000.
		 */
		public void useItem() {			delayTime = usedTime; 			}
	}
	
	public class ItemBomber extends Item{
		
		private GAAni aniBombEffect;
		private boolean bExecute;
		
		public ItemBomber(int type) 
		{
			super(type);

			aniBombEffect = itemRsc.aniBombEffect;
			bExecute = false;
		}
		
		
		public void initGame()
		{
			super.initGame();
			aniBombEffect.stop();
			
			bExecute = false;
		}
		
		
		/**
		 * Applies the bomb once the effect animation passes tick 10. bExecute stops it repeating
		 * on later frames and is cleared by useItem for the next use.
		 */
		public void proc()
		{
			super.proc();
			
			int tick = aniBombEffect.proc();
			if(tick > 10)
			{
				if(bExecute == false)
				{
					IngameMgr.instance().getIngameProc().clearAllAbnormalStatus();
					PregameMgr.instance().getSoundMgr().playEffectSound(10);
					
					bExecute = true;
				}
			}
		}
		
		
		/**
		 * The effect is drawn at a fixed offset of (240, 252) from the given base.
		 */
		public void renderEffect(Canvas canvas, int basex, int basey) 
		{
			int excuteCenterx = 240;
			int excuteCentery = 252;
			int x = basex + excuteCenterx;
			int y = basey + excuteCentery;
			
			aniBombEffect.draw(canvas, x, y);
		}
		
		public void useItem() 
		{			
			super.useItem();
			
			bExecute = false;
			
			IngameData ingameData = IngameMgr.instance().getIngameData();
				
			ingameData.useItem(type);	

			usedTime = timer.getCurrentTime();

			if(IngameMgr.instance().getIngameData().isOneMinute()) delayTime = usedTime + 10000;
			
			aniBombEffect.start(false);
		}
		
		public long getMaxCooltime()
		{
			if(IngameMgr.instance().getIngameData().isOneMinute())
			{
				return 10000;
			}
			else
			{
				return 0;
			}
		}
	}
	
	public class ItemEreaser extends Item {
		public ItemEreaser(int type) {
			super(type);
		}

		public void renderEffect(Canvas canvas, int basex, int basey) {

		}

		public void useItem() {
			super.useItem();

			usedTime = timer.getCurrentTime();

			if(IngameMgr.instance().getIngameData().isOneMinute()) delayTime = usedTime + 10000;

			IngameMgr.instance().getIngameMatrix().setEraser(true);
		}
		
		public long getMaxCooltime()
		{
			if(IngameMgr.instance().getIngameData().isOneMinute())
			{
				return 10000;
			}
			else
			{
				return 0;
			}
		}
	}

	public class ItemTimpup extends Item {

		private GAAni aniTimeupEffect;
		private boolean bExecute;

		public ItemTimpup(int type) {
			super(type);

			aniTimeupEffect = itemRsc.aniTimeupEffect;
			bExecute = false;
		}

		public void initGame() {
			super.initGame();

			aniTimeupEffect.stop();

			bExecute = false;
		}

		public void proc() {
			super.proc();

			// Same once-per-use pattern as the bomb: after tick 10, the timer gains
			// timeupDuration.
			int tick = aniTimeupEffect.proc();
			if (tick > 10) {
				if (bExecute == false) {
					
					IngameMgr.instance().getIngameProc().getIngameTimer().addItemTime(timeupDuration);
					bExecute = true;
				}
			}

		}

		public void renderEffect(Canvas canvas, int basex, int basey) {

			int excuteCenterx = 240;
			int excuteCentery = 252;

			int x = basex + excuteCenterx;
			int y = basey + excuteCentery;
			aniTimeupEffect.draw(canvas, x, y);
		}

		public void useItem() {
			super.useItem();

			bExecute = false;

			IngameData ingameData = IngameMgr.instance().getIngameData();

			ingameData.useItem(type);

			usedTime = timer.getCurrentTime();

			// In one-minute games, a delay of -1 blocks further use this round, and renderAfter
			// shades the slot fully.
			if(IngameMgr.instance().getIngameData().isOneMinute()) delayTime = -1;
			
			aniTimeupEffect.start(false);
		}

		/**
		 * -1 matches the blocked state, but renderAfter takes its delayTime < 0 branch before
		 * reading this value.
		 */
		public long getMaxCooltime()
		{
			if(IngameMgr.instance().getIngameData().isOneMinute())
			{
				return -1;
			}
			else
			{
				return 0;
			}
		}
	}

	public class ItemShuffle extends Item {
		public ItemShuffle(int type) {
			super(type);
		}

		public void renderEffect(Canvas canvas, int basex, int basey) {

		}

		public void useItem() {
			super.useItem();

			IngameData ingameData = IngameMgr.instance().getIngameData();

			ingameData.useItem(type);

			usedTime = timer.getCurrentTime();

			if(IngameMgr.instance().getIngameData().isOneMinute()) delayTime = usedTime + 10000;

			IngameMgr.instance().getIngameMatrix().shuffleAllMahjongs();

		}
		
		public long getMaxCooltime()
		{
			if(IngameMgr.instance().getIngameData().isOneMinute())
			{
				return 10000;
			}
			else
			{
				return 0;
			}
		}
	}

	public class ItemHint extends Item {
		public ItemHint(int type) {
			super(type);
		}

		public void renderEffect(Canvas canvas, int basex, int basey) {

		}

		public void useItem() {
			IngameData ingameData = IngameMgr.instance().getIngameData();

			ingameData.useItem(type);

			super.useItem();

			usedTime = timer.getCurrentTime();

			if(IngameMgr.instance().getIngameData().isOneMinute()) delayTime = usedTime + 10000;

			// Hints 3 random pairs, passing the use time and 1000 to hintRandomPair.
			IngameMgr.instance().getIngameMatrix().hintRandomPair(3, usedTime, 1000);
		}
		
		public long getMaxCooltime()
		{
			if(IngameMgr.instance().getIngameData().isOneMinute())
			{
				return 10000;
			}
			else
			{
				return 0;
			}
		}
	}
	
	
}
