/*
 * Runs a board of 72 cells laid out as 9 columns by 8 rows, stored in one array at index y*9+x,
 * whose states come from a map shape and which hold mahjong tiles. Touch input selects a tile and
 * then a second tile that isOK with it; PathNavigation looks for a route of at most three straight
 * segments through passable cells, and if one exists excutePair removes or regenerates both tiles
 * and updates score, combo and end-of-game checks. proc() recounts the reachable pairs every 15
 * calls and reshuffles the board when none remain. The item effects (swap, freeze, hide, gift box,
 * cookie, stone, hint, shuffle) all refill the shared scratch list tempAllSitus before picking
 * random cells. The expected call order is constructor, initGameMatrix, insertMahjongsOnEmpty,
 * initGame and startGame, then proc, render and renderAfter each frame with touch events in
 * between.
 */
package com.peltaria.game.actionsachunspktjp;

import android.graphics.Canvas;
import android.widget.Toast;

import com.peltaria.galib.util.GATimer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

//==============================================================================================
// IngameMatrix
//----------------------------------------------------------------------------------------------
public class IngameMatrix
//==============================================================================================
{
	long tempCount = 0; // frame counter for the periodic pair recount
	//------------------------------------------------------------------------------------------
	public class PairSitu
	{
		/**
		 * Two cells that computeCountRemainPairMahjongs found connectable; these objects are
		 * recycled through makePairSitus and deletePairSitu instead of being reallocated on each
		 * recount.
		 */
		public IngameSitu start;
		public IngameSitu goal;
		
		/**
		 * Drops both cell references so that a pooled PairSitu does not keep cells reachable.
		 */
		public void init() { start = null; goal = null; }
	}

	/**
	 * Shared by every random pick and shuffle in this class, so the same seed gives the same
	 * sequence of effects.
	 */
	private Random random;
	private GATimer timer; 

	/**
	 * Flat cell array; getSituIndex, getSituX and getSituY convert between (x, y) and the index.
	 */
	private IngameSitu[] matrix;
	/**
	 * The tile currently chosen as the first half of a pair; onTouchUp compares each new touch
	 * against it.
	 */
	private IngameSitu   currSelected;
	private IngameSitu   beforeSelected;
	
	/**
	 * beforeSelected is only read and written through these accessors in this class.
	 */
	public IngameSitu getBeforeSelected() { return beforeSelected; }
	public void setBeforeSelected(IngameSitu v) { beforeSelected = v; }
	public IngameSitu getCurrSelected() { return currSelected; }
	/**
	 * Plays effect sound 1 on every call, including the calls with null that clear the selection
	 * after a pair or when the eraser is armed.
	 */
	public void setCurrSelected(IngameSitu v) 
	{ 
		PregameMgr.instance().getSoundMgr().playEffectSound(1);
		currSelected = v; 
	}
	/**
	 * A touchDownTime of -1 makes the quick-tap test in onTouchUp fail until the next onTouchDown.
	 */
	public void clearDown() { currDown = null; touchDownTime = -1; }
	
	/**
	 * Set from the map shape's size in initGameMatrix; zero until then.
	 */
	private int mahjongMaxCount;
	public int getMahjongMaxCount() { return mahjongMaxCount; }
	public IngameSitu[] getAllSitus() { return matrix; }
	
	/**
	 * Result of the last full recount; it is not updated when the board holds no countable tile.
	 */
	private int remainPairMahjongCount;
	/**
	 * Pairs from the last recount; hintRandomPair reorders this list in place.
	 */
	private ArrayList<PairSitu> remainPairMahjongs;
	/**
	 * Recycled PairSitu objects, capped at 40 by deletePairSitu.
	 */
	private ArrayList<PairSitu> pairSituPool;
	
	/**
	 * Scratch list that recounts and item effects clear and refill; its contents are valid only
	 * inside the method that last filled it.
	 */
	private ArrayList<IngameSitu> tempAllSitus;
	
	public int getRemainPairMahjongCount() { return remainPairMahjongCount; } 

	/**
	 * Set by setEraser and consumed by the next successful eraser touch in onTouchUp; itemUsedFlag
	 * decides whether that touch also calls useItem(0).
	 */
	private boolean ereaserFlag;
	private boolean itemUsedFlag;
	
	/**
	 * Needs IngameMgr's ingame proc to exist already, because the timer is built from its timer.
	 */
	public IngameMatrix()
	{
		// Seeded from the system time, so the sequence of random effects differs between runs.
		random = new Random(GATimer.getSystemAbsoluteTime());
		timer = new GATimer(IngameMgr.instance().getIngameProc().getTimer());
		
		// 72 cells, each built with its coordinates, e.g. index 21 becomes (3, 2).
		matrix = new IngameSitu[72];
		for(int i=0; i<matrix.length; ++i)
		{
			matrix[i] = new IngameSitu(getSituX(i), getSituY(i));
		}
		remainPairMahjongCount = 0;
		remainPairMahjongs = new ArrayList<IngameMatrix.PairSitu>(20);
		pairSituPool = new ArrayList<IngameMatrix.PairSitu>(20);
		tempAllSitus = new ArrayList<IngameSitu>(72);
		ereaserFlag = false;
		itemUsedFlag = false;
		// Starts with no pressed cell and touchDownTime at -1.
		clearDown();
	}

	//------------------------------------------------------------------------------------------
	public void initGameMatrix( final int mapShapeId )
	{
		// Sets each cell's state from the map shape's data, with one entry per cell index.
		GameRscMgr rscMgr = IngameMgr.instance().getGameRscMgr();
		
		GameRscMgr.MapShapeDataBase mapShape = rscMgr.getMapShapeDataBase(mapShapeId);
		mahjongMaxCount = mapShape.getSize();
		
		for(int i=0; i<matrix.length; ++i)
		{
			IngameSitu situ = matrix[i];
			// A zero map value gives state 0 and any other value gives state 1, so this method
			// never sets state 2.
			if(mapShape.mapdata[i] == 0)
				situ.setState((short) 0);
			else
				situ.setState((short) 1);
		}
	}

	//------------------------------------------------------------------------------------------
	public void insertMahjongsOnEmpty(final ArrayList<IngameMahjong> mahjongs)
	{
		// Puts the tiles in order into cells whose state is not 0, replacing any tile already held
		// there, and stops when the list runs out; tiles beyond the number of such cells are
		// ignored.
		int max = matrix.length;
		int index = 0;
		
		for(int i=0; i<max; ++i)
		{
			if(matrix[i].getState() == 0)
				continue;
			
			if(index >= mahjongs.size())
				break;
		
			matrix[i].setMahjong(mahjongs.get(index ++));
		}
	}
	
	//------------------------------------------------------------------------------------------
	public int getSituIndex(int x, int y)
	{
		// Row-major index, e.g. (3, 2) gives 2*9+3 = 21.
		return y * 9 + x;
	}

	//------------------------------------------------------------------------------------------
	public int getSituX(int index)
	{
		// Column from a flat index, e.g. 21 % 9 = 3.
		return index % 9;
	}
	
	//------------------------------------------------------------------------------------------
	public int getSituY(int index)
	{
		// Row from a flat index, e.g. 21 / 9 = 2.
		return index / 9;
	}
	
	//------------------------------------------------------------------------------------------
	public IngameSitu getSitu(int x, int y)
	{
		int index = getSituIndex(x, y);
		
		// Only the flat index is range-checked, so an x outside 0..8 lands on a neighbouring row,
		// e.g. (-1, 1) gives index 8, which is cell (8, 0).
		if(index < 0 || index >= matrix.length)
			return null;
		
		return matrix[index];
	}
	
	public IngameSitu getSitu(int idx)
	{
		// No range check; an index outside 0..71 throws ArrayIndexOutOfBoundsException.
		return matrix[idx];
	}
	
	//------------------------------------------------------------------------------------------
	public ArrayList<IngameSitu> getRandomMahjongs(int count)
	{
		// Takes every cell holding a tile, whatever its state or kind, and returns up to count of
		// them in random order; it returns null rather than an empty list when no cell holds a
		// tile.
		tempAllSitus.clear();
		for(IngameSitu situ : matrix)
		{
			if(situ.getMahjong() != null)
				tempAllSitus.add(situ);
		}
		
		ArrayList<IngameSitu> selectedSitus = null;
		
		if(tempAllSitus.isEmpty() == false)
		{
			Collections.shuffle(tempAllSitus, random);
			
			// Clamps the request to the number available, e.g. 3 tiles with count 5 returns all 3.
			if(tempAllSitus.size() < count)
				count = tempAllSitus.size();
			
			selectedSitus = new ArrayList<IngameSitu>(count);
			for(int i=0; i<count; ++i)
				selectedSitus.add(tempAllSitus.get(i));
		}
		
		return selectedSitus;
	}
	
	/**
	 * Swaps only the tile references; the cells' states and effects stay where they are.
	 */
	private void swapMahjong(IngameSitu left, IngameSitu right)
	{
		final IngameMahjong tmp = left.getMahjong();
		left.setMahjong(right.getMahjong());
		right.setMahjong(tmp);
	}
	
	//------------------------------------------------------------------------------------------
	public void swapRandomMahjongs(int count, boolean effect)
	{
		// Eligible cells have state 1 and hold a tile of non-negative kind; the same filter is
		// used by the freeze, hide, shuffle and recount code below.
		tempAllSitus.clear();
		for(IngameSitu situ : matrix)
		{
			if(situ.getState() != 1)
				continue;

			IngameMahjong mahjong = situ.getMahjong();
			if(mahjong == null)
				continue;				
			
			final int kind = mahjong.getKind();
			if(kind < 0)
				continue;			
			
			tempAllSitus.add(situ);
		}
		
		if(tempAllSitus.isEmpty() == false)
		{
			Collections.shuffle(tempAllSitus, random);
			
			int size = tempAllSitus.size();
			// At most half the eligible cells drive a swap, e.g. 7 eligible with count 5 gives 7/2
			// = 3 swaps.
			int realCount = (size / 2) < count ? (size / 2) : count;
						
			long currTime = timer.getCurrentTime();
			IngameSitu left;
			IngameSitu right;
			for(int i=0; i<realCount; ++i)
			{
				left  = tempAllSitus.get(i);
				// The partner is drawn from the whole list, so it may be a cell already used in an
				// earlier swap or the left cell itself.
				right = tempAllSitus.get(random.nextInt(size));
				if(left != right)
				{
					swapMahjong(left, right);
					// startHidden with a duration of 0 is applied to every tile that moved, as
					// shuffleAllMahjongs also does.
					left.getMahjong().startHidden(currTime, 0);
					right.getMahjong().startHidden(currTime, 0);
					
					left.startSuccuEffect();
					right.startSuccuEffect();
				}
				else
				{
					// When the partner is the same cell no swap occurs, but that cell still gets
					// the hidden start and the effect.
					left.getMahjong().startHidden(currTime, 0);
					
					left.startSuccuEffect();
				}
			}
		}
	}

	public void freezeRandomMahjong(int count, long freezeTime)
	{
		// Freezes tiles on cells chosen with the same filter as swapRandomMahjongs, all starting
		// at one shared timestamp.
		tempAllSitus.clear();
		for(IngameSitu situ : matrix)
		{
			if(situ.getState() != 1)
				continue;

			IngameMahjong mahjong = situ.getMahjong();
			if(mahjong == null)
				continue;				
			
			final int kind = mahjong.getKind();
			if(kind < 0)
				continue;			
			
			tempAllSitus.add(situ);
		}
		
		if(tempAllSitus.isEmpty() == false)
		{
			Collections.shuffle(tempAllSitus, random);
			
			int size = tempAllSitus.size();
			// Like the swap, the count is capped at half the candidates, e.g. 10 candidates with
			// count 8 freezes 5.
			int realCount = (size / 2) < count ? (size / 2) : count;
			long currTime = timer.getCurrentTime();
			IngameSitu situ;
			for(int i=0; i<realCount; ++i)
			{
				situ = tempAllSitus.get(i);
				situ.getMahjong().startFreeze(currTime, freezeTime);
			}
		}
	}
	
	public void makeRandomGiftBox()
	{
		// Turns one random pair of same-kind tiles into gift boxes of kind 1001, which excutePair
		// later hands to onPairGiftBox.
		IngameSitu situ;
		
		tempAllSitus.clear();
		for(IngameSitu situ2 : matrix)
		{
			int state = situ2.getState();
			if(state != 1)
				continue;
			
			IngameMahjong mahjong = situ2.getMahjong();
			if(mahjong == null)
				continue;
				
			if(mahjong.isChangeGiftBox() == false)
				continue;
			
			tempAllSitus.add(situ2);
		}
		
		if(tempAllSitus.isEmpty() == false)
		{
			int size = tempAllSitus.size();
			
			// The first tile is picked at random among state-1 cells whose tile reports
			// isChangeGiftBox.
			situ = tempAllSitus.get(random.nextInt(size));
			
			final int kind = situ.getMahjong().getKind();
			ArrayList<IngameSitu> sames = new ArrayList<IngameSitu>(3);
			IngameSitu temp;
			// Collects the other candidates of the same kind; the reference check skips the chosen
			// cell itself.
			for(int i=0; i<size; ++i)
			{
				temp = tempAllSitus.get(i);
				if(situ == temp)
					continue;
				
				if(kind != temp.getMahjong().getKind())
					continue;
				
				sames.add(temp);
			}
			
			// Without a second candidate of that kind, nothing is changed.
			if(sames.isEmpty() == false)
			{
				size = sames.size();
				int index = random.nextInt(size);
				IngameSitu situ2 = sames.get(index);
				long currTime = timer.getCurrentTime();
				
				// Both tiles change kind and start their effect with the same timestamp.
				situ.getMahjong().changeKind((short) 1001);
				situ.startGiftBoxGetEffect(currTime);
				
				situ2.getMahjong().changeKind((short) 1001);				
				situ2.startGiftBoxGetEffect(currTime);
				
				sames.clear();
			}
		}
	}
	
	//------------------------------------------------------------------------------------------
	public void makeRandomCookie(short cookieKind)
	{
		// Turns two same-kind candidate tiles into the given cookie kind; excutePair pays 1, 2 or
		// 3 cookies for kinds 1100, 1101 and 1102.
		tempAllSitus.clear();
		for(IngameSitu situ : matrix)
		{
			if(situ.getState() != 1)
				continue;

			IngameMahjong mahjong = situ.getMahjong();
			if(mahjong == null)
				continue;				
			
			if(mahjong.isChangeGiftBox() == false)
				continue;
			
			tempAllSitus.add(situ);
		}
		
		if(tempAllSitus.isEmpty() == false)
		{
			int size = tempAllSitus.size();
			
			// Unlike the gift box, the list is not shuffled, so the first tile is always the
			// lowest-index candidate in matrix order.
			IngameSitu situ = tempAllSitus.get(0);
			
			final int kind = situ.getMahjong().getKind();
			ArrayList<IngameSitu> sames = new ArrayList<IngameSitu>(3);
			IngameSitu temp;
			for(int i=1; i<size; ++i)
			{
				temp = tempAllSitus.get(i);
				if(kind != temp.getMahjong().getKind())
					continue;
				
				sames.add(temp);
			}
			
			// When no other candidate shares that kind, the method returns without changing
			// anything.
			if(sames.isEmpty())
				return;
			size = sames.size();
			int index = random.nextInt(size);
			IngameSitu situ2 = sames.get(index);
			
			situ.getMahjong().changeKind(cookieKind);				
			situ2.getMahjong().changeKind(cookieKind);
		}
	}
	
	//------------------------------------------------------------------------------------------
	public void makeStoneMahjongs(int count)
	{
		// Only state-2 cells take stones; each gets one of the newly generated stone tiles.
		tempAllSitus.clear();
		for(final IngameSitu situ : matrix)
		{
			if(situ.getState() != 2)
				continue;

			tempAllSitus.add(situ);
		}
		
		if(tempAllSitus.isEmpty() == false)
		{
			Collections.shuffle(tempAllSitus, random);
			int size = tempAllSitus.size();
			// Requests only as many stones as there are state-2 cells, e.g. 4 cells with count 6
			// gives 4.
			int realCount = Math.min(size, count);
			ArrayList<IngameMahjong> mahjongs = IngameMgr.instance().getIngameMahjongMgr().generateNewStoneMahjongs(realCount);
			for(int i=0; i<realCount; ++i)
			{
				tempAllSitus.get(i).setStone(mahjongs.get(i));
			}
		}
	}
	
	//------------------------------------------------------------------------------------------
	public void hiddenRandomMahjongs(int count, long hiddenTime, boolean effect)
	{
		// Hides tiles for hiddenTime, using the same candidate filter as the swap.
		tempAllSitus.clear();
		for(IngameSitu situ : matrix)
		{
			if(situ.getState() != 1)
				continue;
			
			IngameMahjong mahjong = situ.getMahjong();
			if(mahjong == null)
				continue;				
			
			final int kind = mahjong.getKind();
			if(kind < 0)
				continue;
			
			tempAllSitus.add(situ);
		}
		
		if(tempAllSitus.isEmpty() == false)
		{
			Collections.shuffle(tempAllSitus, random);
			
			int size = tempAllSitus.size();
			// Unlike swap and freeze, this is not halved: up to every candidate can be hidden.
			int realCount = (size < count) ? size : count;
			
			long currTime = timer.getCurrentTime();
			IngameSitu situ;
			for(int i=0; i<realCount; ++i)
			{
				situ = tempAllSitus.get(i);
				situ.getMahjong().startHidden(currTime, hiddenTime);
				
				if(effect)
					situ.startDevilEffect();
			}
		}		
	}

	//------------------------------------------------------------------------------------------
	public void hintRandomPair(int count, long currTime, long time)
	{
		// Recounts first so the hints match the current board; the recount may itself reshuffle
		// the board.
		computeCountRemainPairMahjongs();

		int remainCount = remainPairMahjongs.size();
		int realCount = remainCount > count ? count : remainCount; 
		
		Collections.shuffle(remainPairMahjongs, random);
		IngameMahjong mahjong;
		int curr = 0;

		// The limit is checked after each hint, so a count of 0 still hints one pair when any pair
		// exists; an empty list hints none.
		for(PairSitu pair : remainPairMahjongs)
		{
			mahjong = pair.start.getMahjong();
			mahjong.startHint(currTime, time);
			mahjong = pair.goal.getMahjong();
			mahjong.startHint(currTime, time);
			++curr;
			
			if(curr >= realCount)
				break;
		}
		
		// The hint sound plays even when no pair was hinted.
		PregameMgr.instance().getSoundMgr().playEffectSound(26);
	}
	
	//------------------------------------------------------------------------------------------
	public void shuffleAllMahjongs()
	{
		// Collects candidates with the same filter as the swap, so empty, blocked and
		// negative-kind cells keep their contents.
		tempAllSitus.clear();
		for(IngameSitu situ : matrix)
		{
			if(situ.getState() != 1)
				continue;
			
			IngameMahjong mahjong = situ.getMahjong();
			if(mahjong == null)
				continue;				
			
			final int kind = mahjong.getKind();
			if(kind < 0)
				continue;
			
			tempAllSitus.add(situ);
		}
		
		IngameSitu situ;
		// A shuffled copy gives a random partner for each candidate.
		ArrayList<IngameSitu> suffleSitus = new ArrayList<IngameSitu>(tempAllSitus);
		Collections.shuffle(suffleSitus, random);
		
		long currTime = timer.getCurrentTime();
		int max = suffleSitus.size();
		IngameSitu situ2;
		// Each swap exchanges tiles between two candidate cells only, so the set of tiles on those
		// cells is kept and only their positions change.
		for(int i=0; i<max; ++i)
		{
			situ = suffleSitus.get(i);
			situ2 = tempAllSitus.get(i);
			
			if(situ2 == situ)
				continue;
			
			swapMahjong(situ2, situ);
		}
		
		// Restarts the hidden state only on tiles that are not already hidden, using one shared
		// timestamp.
		for(int i=0; i<max; ++i)
		{
			situ = tempAllSitus.get(i);
			IngameMahjong mahjong = situ.getMahjong();
			if(mahjong == null)
				continue;
			
			if(mahjong.isHidden() == false)
				mahjong.startHidden(currTime, 0);
		}
		
		PregameMgr.instance().getSoundMgr().playEffectSound(24);
		
		// Recounts at the end; computeCountRemainPairMahjongs may call this method again if the
		// new layout still has no reachable pair.
		computeCountRemainPairMahjongs();
		
		suffleSitus.clear();
	}

	//------------------------------------------------------------------------------------------
	public void setEraser(boolean itemUsed)
	{
		// Arms eraser mode for the next touch-up; itemUsed decides whether that touch charges
		// useItem(0).
		ereaserFlag = true;
		itemUsedFlag = itemUsed;
		
		// Clears any half-made selection and pressed cell so the next tap goes to the eraser logic
		// alone.
		setCurrSelected(null);
		clearDown();
	}

	//------------------------------------------------------------------------------------------
	private ArrayList<IngameSitu> getSameKindMahjongs(IngameSitu src)
	{
		// Every other cell whose isOK accepts src, in matrix order; the list is empty when none
		// do.
		ArrayList<IngameSitu> situs = new ArrayList<IngameSitu>(3);
		for(IngameSitu situ : matrix)
		{
			if(situ == src)
				continue;
			
			if(situ.isOK(src))
				situs.add(situ);
		}
		
		return situs;
	}
	
	//------------------------------------------------------------------------------------------
	public void initGame()
	{
		// Resets every cell plus the selection, eraser and touch state; beforeSelected and the
		// pair list are left as they are.
		int max = matrix.length;

		for(int i=0; i<max; ++i)
			matrix[i].initGame();
		
		currSelected = null;
		ereaserFlag = false;
		itemUsedFlag = false;
		clearDown();
	}
	
	public void startGame()
	{
		int max = matrix.length;
		// All cells receive the same start time.
		long currTime = timer.getCurrentTime();
		
		for(int i=0; i<max; ++i)
			matrix[i].startGame(currTime);
	}
	
	public void endGame()
	{
		// Forwards the end of the game to every cell.
		int max = matrix.length;
		
		for(int i=0; i<max; ++i)
			matrix[i].endGame();
	}
	
	//------------------------------------------------------------------------------------------
	public void proc()
	{
		// recount the remaining pairs every 15 frames
		if(tempCount % 15 == 0)
			computeCountRemainPairMahjongs();
		++tempCount;
		
		// One timestamp is shared by all cells for this frame.
		long currTime = timer.getCurrentTime();
		int max = matrix.length;
		
		for(int i=0; i<max; ++i)
			matrix[i].proc(currTime);
	}
	
	//------------------------------------------------------------------------------------------
	public void clearAllAbnormalStatus()
	{
		// Asks every cell to clear its abnormal status.
		int max = matrix.length;
		
		for(int i=0; i<max; ++i)
			matrix[i].clearAbnormalStatus();
	}
	
	//------------------------------------------------------------------------------------------
	public void render(Canvas canvas, int basex, int basey)
	{
		// Draws nothing while the game menu is shown; renderAfter checks the same condition.
		if(IngameMgr.instance().getIngameProc().visibleGameMenu())
			return;
		
		for( int i=0; i < matrix.length; ++i )
		{
			// the pressed situ is drawn later in renderAfter
			if(matrix[i] == currDown)
				continue;
			// Each cell is given the board origin and places itself from it.
			matrix[i].render(canvas, basex, basey);
		}
	}

	//------------------------------------------------------------------------------------------	
	public void renderAfter(Canvas canvas, int basex, int basey)
	{
		// Drawn after render, so the cursor, the pressed cell and each cell's overlay appear above
		// the base layer.
		if(IngameMgr.instance().getIngameProc().visibleGameMenu())
			return;
		
		if(currSelected != null)
		{
			int x = currSelected.getX();
			int y = currSelected.getY();
			
			// Cells are placed 52 apart across and 60 apart down, shifted 2 up and left, e.g. (3,
			// 2) with base (10, 20) gives (164, 138).
			int dstx = x * 52 + basex - 2;
			int dsty = y * 60 + basey - 2;
			
			currSelected.renderCursor(canvas, dstx, dsty);	
		}
		
		// The pressed cell, which render skips, is drawn here with drawDown at the same offset as
		// the cursor.
		if(currDown != null)
		{
			int x = currDown.getX();
			int y = currDown.getY();
			
			int dstx = x * 52 + basex - 2;
			int dsty = y * 60 + basey - 2;
			
			currDown.drawDown(canvas, dstx, dsty);
		}
		
		// Every cell's overlay is drawn last, above the cursor and the pressed cell.
		for( int i=0; i < matrix.length; ++i )
		{
			matrix[i].renderAfter(canvas, basex, basey);
		}
	}

	//------------------------------------------------------------------------------------------
	public void computeCountRemainPairMahjongs()
	{
		// With no countable tile on the board, the pair list is cleared and the count keeps its
		// previous value.
		if(emptyMahjongOnScreen() == true)
		{
			remainPairMahjongs.clear();
			return;
		}
		
		// Takes state-1 cells with a non-negative tile kind and resets their common flag, which
		// marks cells already used in a pair during this count.
		tempAllSitus.clear();
		for(IngameSitu situ : matrix)
		{
			if(situ.getState() != 1)
				continue;
			
			IngameMahjong mahjong = situ.getMahjong();
			if(mahjong == null)
				continue;	
			
			if(mahjong.getKind() < 0)
				continue;
			situ.setCommonFlag(false);
			
			tempAllSitus.add(situ);
		}
			
		// return the previous pairs to the pool
		for(PairSitu pair : remainPairMahjongs)
			deletePairSitu(pair);
		// Pairs from the previous count go back to the pool before new ones are taken out.
		remainPairMahjongs.clear();
		
		int max = tempAllSitus.size();
		
		int kind;
		IngameMahjong leftmahjong;
		
		int count = 0;
		boolean sameKindFound = false;
		// One navigator serves the whole count; init resets its cached result before each search.
		PathNavigation path = makePathNavigation();

		for(int i=0; i<max; ++i)
		{
			IngameSitu situ = tempAllSitus.get(i);
			// A cell already taken as a goal is never used as a start.
			if(situ.isCommonFlag())
				continue;
			
			situ.setCommonFlag(true);
			
			leftmahjong = situ.getMahjong();
			kind = leftmahjong.getKind();
			for(int j=i+1; j<max; ++j)
			{
				IngameSitu goal = tempAllSitus.get(j);
				if(goal.getMahjong().getKind() != kind)
					continue;
				// Set as soon as any later tile of the same kind exists, even one already used,
				// which is how the method tells a board with no reachable pair apart from one with
				// nothing to pair.
				sameKindFound = true;
				
				if(goal.isCommonFlag() == true)
					continue;

				// Remain searches let negative-kind tiles be crossed, unlike the pair search used
				// for touches.
				path.init(situ, goal, PathNavigation.SEARCH_TYPE_REMAIN);
				try
				{
					if(path.isPass() == true)
					{
						++count;
						
						goal.setCommonFlag(true);

						// A start is not excluded after a match, so one start can link to several
						// goals, e.g. four mutually reachable tiles of one kind give three pairs,
						// all starting from the first.
						PairSitu pair = makePairSitus();
						pair.start = situ;
						pair.goal = goal;
						remainPairMahjongs.add(pair);
					}
				}
				catch(PathNavigation.PathException pe)
				{
					// A failed search shows a fixed short message and the loop continues with the
					// next candidate.
					pe.printStackTrace();
					Toast.makeText(
							IngameMgr.instance().getContext(), 
							"exception : IngameMatrix.computeCountRemainPairMahjongs()", 
							Toast.LENGTH_SHORT).show();
				}
			}
		}
		
		// A reshuffle follows when a same-kind pair exists, none is reachable, and IngameData
		// reports more than 2 tiles remaining.
		remainPairMahjongCount = count;
		
		// no pair left to take: reshuffle the board
		if(sameKindFound && remainPairMahjongCount < 1 && IngameMgr.instance().getIngameData().getRemainCountMahjong() > 2)
			shuffleAllMahjongs();
	}

	//------------------------------------------------------------------------------------------
	public PairSitu makePairSitus()
	{
		// Reuses the most recently pooled object, or allocates one when the pool is empty.
		return pairSituPool.isEmpty() ? new PairSitu() :
										pairSituPool.remove(pairSituPool.size()-1);
	}

	//------------------------------------------------------------------------------------------
	public void deletePairSitu(PairSitu pair)
	{
		// Objects beyond 40 pooled are simply not kept.
		if(pairSituPool.size() < 40)
		{
			pair.init();
			pairSituPool.add(pair);
		}
	}
	
	//------------------------------------------------------------------------------------------
	public PathNavigation makePathNavigation()
	{
		// Each call returns a new navigator in the stNone state.
		return new PathNavigation();
	}
	
	//------------------------------------------------------------------------------------------
	private long getRegenRunningTime()
	{
		// One timer unit of 1000 per countable tile on the board, at least 1000, e.g. 6 tiles give
		// 6000 and 0 tiles give 1000.
		long result = countRemainMahjongOnScreen() * 1000;
		if(result < 1000)
			result = 1000;
		
		return result;
	}
	
	//------------------------------------------------------------------------------------------
	public class PathNavigation
	{
		/**
		 * Cached search result: stNone means not yet searched, and isPass keeps stSucess or stFail
		 * until init resets it.
		 */
		public static final int stNone        =  0;
		public static final int stSucess      =  1;
		public static final int stFail        = -1;
		
		/**
		 * SEARCH_TYPE_PAIR treats every state-1 cell as a wall; SEARCH_TYPE_REMAIN lets
		 * negative-kind tiles be crossed.
		 */
		public static final int SEARCH_TYPE_REMAIN = 0;
		public static final int SEARCH_TYPE_PAIR   = 1;
		
		private IngameSitu start;
		private IngameSitu goal;
		/**
		 * Holds one of the st constants; isPass runs a search only while it is stNone.
		 */
		private int state;
		
		/**
		 * Filled by procAllPath with the start, zero to two turning cells, then the goal, and
		 * cleared on failure.
		 */
		private ArrayList<IngameSitu> route;
		
		private int searchType;
		
		// reach limits of start and goal, -1 until computed
		private int start_leftX;
		/**
		 * initAllPath sets all eight to -1 before each search, and the outer search computes only
		 * those still at -1.
		 */
		private int start_rightX;
		private int start_topY;
		private int start_bottomY;

		private int goal_leftX;
		private int goal_rightX;
		private int goal_topY;
		private int goal_bottomY;
		
		/**
		 * A new navigator holds no cells, so isPass throws NoSituPathException until init or the
		 * two-argument isPass sets them.
		 */
		public PathNavigation()
		{
			state = stNone;
			route = new ArrayList<IngameSitu>(4);
			searchType = SEARCH_TYPE_REMAIN;
		}
		
		//------------------------------------------------------------------------------------------
		public void init(IngameSitu s, IngameSitu g, int seatchType)
		{
			// Resets the cached state so that the next isPass runs a new search.
			state = stNone;
			searchType = seatchType;
			start = s;
			goal  = g;
			route.clear();
		}
		
		public ArrayList<IngameSitu> getRoute()
		{
			return route;
		}
		
		//------------------------------------------------------------------------------------------
		public boolean isPass(IngameSitu s, IngameSitu g) throws PathException
		{
			// Null or identical cells throw before any search; the cached state is kept, so a
			// search runs only while state is still stNone.
			if(s == null || g == null)
				throw new NoSituPathException();
			
			if(s == g)
				throw new SameSituPathException();
			
			start = s;
			goal = g;
			
			try
			{
				return isPass();
			}
			catch(PathException pe)
			{
				throw(pe);
			}
		}

		public boolean isPass() throws PathException
		{
			// Throws when start or goal is unset, even if a result is already cached.
			if(start == null || goal == null)
				throw new NoSituPathException();
			
			boolean pass = false;
			
			// The first call searches and caches the outcome; later calls return true after
			// success and false after failure without searching again.
			if(state == stNone)
			{
				if(procAllPath() == true)
				{
					state = stSucess;
					pass = true;
				}
				else
				{
					state = stFail;
					pass = false;
				}
			}
			else if(state == stSucess)
			{
				pass = true;
			}
			
			return pass;
		}
		
		//------------------------------------------------------------------------------------------
		private boolean canPass(IngameSitu situ)
		{
			// State-1 cells pass only in remain searches and only when their tile kind is
			// negative; cells in any other state always pass.
			boolean pass = false;
			
			if(situ.getState() == 1)
			{
				if(searchType != SEARCH_TYPE_PAIR && 
				   situ.getMahjong().getKind() < 0)
				{
						pass = true;
				}	
			}
			else
			{
				pass = true;
			}
			
			return pass;
		}
		
		//------------------------------------------------------------------------------------------
		private boolean checkVerticalLine(final int baseX, final int st, final int ed) throws PathException
		{
			// Checks only the cells strictly between st and ed in column baseX, so the ends are
			// never tested, e.g. st 2 and ed 5 checks rows 3 and 4.
			boolean pass = true;
			if(st == ed)
				return pass;
			
			int x, y;
			
			x = baseX;
			int s, e;
			
			if(st > ed)
			{
				s = ed;
				e = st;
			}
			else
			{
				s = st;
				e = ed;
			}
				
			// Equal or neighbouring ends leave nothing between them, so the line is clear.
			if(s+1 == e)
				return pass;
			else if((s+1) == (e-1))
			{
				IngameSitu situ = getSitu(x, s+1); 
				if(situ == null)
					throw new InvalidSituPathException();
				
				return canPass(situ); 
			}
			
			// With more than one cell between, an off-grid cell makes the line fail instead of
			// throwing as in the single-cell case.
			for(y=(s+1); y<=(e-1); ++y)
			{
				IngameSitu situ = getSitu(x, y); 
				if(situ == null)
					return false;
				
				if(canPass(situ) == false)
					return false;
			}
			
			return pass;
		}

		//------------------------------------------------------------------------------------------
		private boolean checkHorizontalLine(final int baseY, final int st, final int ed) throws PathException
		{
			// Same rule as checkVerticalLine along row baseY, e.g. st 6 and ed 1 checks columns 2
			// to 5.
			boolean pass = true;
			if(st == ed)
				return pass;
			
			int x, y;
			
			y = baseY;
			
			int s, e;
			
			if(st > ed)
			{
				s = ed;
				e = st;
			}
			else
			{
				s = st;
				e = ed;
			}
	
			if(s+1 == e)
				return pass;
			else if((s+1) == (e-1))
			{
				IngameSitu situ = getSitu(s+1, y);
				if(situ == null)
					throw new InvalidSituPathException();
				return canPass(situ); 
			}
			
			for(x=(s+1); x<=(e-1); ++x)
			{
				IngameSitu situ = getSitu(x, y); 
				if(situ == null)
					return false;
				
				if(canPass(situ) == false)
					return false;
			}
			
			return pass;
		}
		
		//------------------------------------------------------------------------------------------
		private int checkLeftPath(final IngameSitu situ)
		{
			// Returns the leftmost column reachable from situ along its row over passable cells,
			// e.g. from x 5 with x 3 blocked it returns 4, or 0 when the row is clear.
			int x;
			for(x = (situ.getX()-1); x>=0; --x)
			{
				IngameSitu temp = getSitu(x, situ.getY());
				if(canPass(temp) == false)
					return (x+1);
			}
			
			return 0;
		}
		
		//------------------------------------------------------------------------------------------
		private int checkRightPath(final IngameSitu situ)
		{
			int x;
			// Scans right up to column 8, e.g. from x 2 with x 5 blocked it returns 4; a clear row
			// returns 8.
			for(x = (situ.getX()+1); x<9; ++x)
			{
				IngameSitu temp = getSitu(x, situ.getY());
				if(canPass(temp) == false)
					return (x-1);
			}
			
			return 8;
		}
		
		//------------------------------------------------------------------------------------------
		private int checkTopPath(final IngameSitu situ)
		{
			int x, y;
			x = situ.getX();
			// Scans up its column and returns the highest reachable row, or 0 when clear.
			for(y = (situ.getY()-1); y>=0; --y)
			{
				IngameSitu temp = getSitu(x, y);
				if(canPass(temp) == false)
					return (y+1);
			}
			
			return 0;
		}
		
		//------------------------------------------------------------------------------------------
		private int checkBottomPath(final IngameSitu situ)
		{
			int x, y;
			x = situ.getX();
			// Scans down to row 7 and returns the lowest reachable row, or 7 when clear.
			for(y = (situ.getY()+1); y<8; ++y)
			{
				IngameSitu temp = getSitu(x, y);
				if(canPass(temp) == false)
					return (y-1);
			}
			
			return 7;
		}
		
		//------------------------------------------------------------------------------------------
		private boolean procAdjacentPath()
		{
				// Goal is a direct neighbour, so no cell between them needs checking.
				int sx = start.getX();
				int sy = start.getY();
				
				return (goal == getSitu(sx+1, sy) || goal == getSitu(sx-1, sy) || 
					    goal == getSitu(sx, sy-1) || goal == getSitu(sx, sy+1));
		}
		
		//------------------------------------------------------------------------------------------
		private boolean procOneLinePath() throws PathException
		{
			// Called only when start and goal share a row or a column; it tests the cells between
			// them on that line.
			boolean pass = false;
			
			final int sx = start.getX();
			final int sy = start.getY();
			
			final int ex = goal.getX();
			final int ey = goal.getY();
			
			if(sx == ex) // vertical
			{
				// Same column and same row means the same cell, which no route connects.
				if(sy == ey)
					throw new SameSituPathException();
						
				pass = checkVerticalLine(sx, sy, ey);
			}
			else if(sy == ey) // horizontal
			{
				pass = checkHorizontalLine(sy, sx, ex);
			}
			else
				throw new PathException("\u8bd5\u56fe\u68c0\u67e5\u9519\u8bef\u7684\u4f4d\u7f6e\u503c\u3002 - checkLineLocation !!!");

			return pass;
		}
		
		//------------------------------------------------------------------------------------------
		private boolean procTwoLinePath() throws PathException
		{
			boolean pass = false;
			
			int sx = start.getX();
			int sy = start.getY();
			
			int ex = goal.getX();
			int ey = goal.getY();
			
			// Tries the corner (sx, ey) first, then (ex, sy); the corner must be passable and both
			// straight legs clear.
			if(canPass(getSitu(sx, ey)) && checkHorizontalLine(ey, sx, ex) && checkVerticalLine(sx, sy, ey))
			{
				pass = true;
				route.add(getSitu(sx, ey));
			}
			else if(canPass(getSitu(ex, sy)) && checkHorizontalLine(sy, sx, ex) && checkVerticalLine(ex, sy, ey))
			{
				// Only the corner is added here; procAllPath adds the start before and the goal
				// after.
				pass = true;
				route.add(getSitu(ex, sy));
			}
			
			return pass;
		}
		
		//------------------------------------------------------------------------------------------
		private boolean procThreeLineInnerPath() throws PathException
		{
			// Looks for a connecting line between start and goal, first a column between sx and
			// ex, then a row between sy and ey, within the reach of both tiles.
			boolean pass = false;
			
			int x, y;
			
			int sx = start.getX();
			int sy = start.getY();
			
			int ex = goal.getX();
			int ey = goal.getY();
			
			// side
			int st, ed;
			// When start is left of goal, the shared columns are those the start reaches rightward
			// and the goal reaches leftward.
			if(sx < ex)
			{
				start_rightX = checkRightPath(start);
				goal_leftX   = checkLeftPath(goal);
				
				if(start_rightX >= goal_leftX)
				{
					// The range is the overlap of both reaches, excluding the tiles' own columns,
					// e.g. start (1, 2) with start_rightX 3 and goal (5, 4) with goal_leftX 2
					// gives columns 2 to 3.
					st = (goal_leftX > (sx+1)) ? goal_leftX : (sx+1); 
					ed = (start_rightX < (ex-1)) ? start_rightX : (ex-1);
					
					y = sy;
					for(x=st; x<=ed; ++x)
					{
						// The assignment inside the test keeps pass at the last result; the first
						// column with a clear vertical leg wins and both turning cells are
						// recorded.
						if(pass = checkVerticalLine(x, sy, ey))
						{
							route.add(getSitu(x, y));
							route.add(getSitu(x, ey));
							return pass;
						}
					}
				}
			}
			else
			{
				// Mirror case with start right of goal: the start reaches leftward and the goal
				// rightward.
				start_leftX = checkLeftPath(start);
				goal_rightX = checkRightPath(goal);
				
				if(start_leftX <= goal_rightX)
				{
					st = (start_leftX > (ex+1)) ? start_leftX : (ex+1); 
					ed = (goal_rightX < (sx-1)) ? goal_rightX : (sx-1);
					
					y = sy;
					for(x=st; x<=ed; ++x)
					{
						if(pass = checkVerticalLine(x, sy, ey))
						{
							route.add(getSitu(x, y));
							route.add(getSitu(x, ey));
							return pass;
						}
					}
				}
			}
			
			// Rows are tried only after no column worked, using the vertical reach of both tiles.
			if(sy < ey)
			{
				start_bottomY = checkBottomPath(start);
				goal_topY     = checkTopPath(goal);
				if(start_bottomY >= goal_topY)
				{
					// Overlap of the start's downward and the goal's upward reach, excluding both
					// rows, e.g. sy 1 reaching to 4 and ey 6 reaching up to 3 gives rows 3 to 4.
					st = (goal_topY > (sy+1)) ? goal_topY : (sy+1);  
					ed = (start_bottomY < (ey-1)) ? start_bottomY : (ey-1);
					
					x = sx;
					for(y=st; y<=ed; ++y)
					{
						if(pass = checkHorizontalLine(y, sx, ex))
						{
							route.add(getSitu(x, y));
							route.add(getSitu(ex, y));
							return pass;
						}
					}
				}
			}
			else
			{
				// Mirror case with start below goal, using the start's upward and the goal's
				// downward reach.
				start_topY = checkTopPath(start);
				goal_bottomY = checkBottomPath(goal);
				if(start_topY <= goal_bottomY)
				{
					st = (start_topY > (ey+1)) ? start_topY : (ey+1);   
					ed = (goal_bottomY < (sy-1)) ? goal_bottomY : (sy-1); 
					
					x = sx;
					for(y=st; y<=ed; ++y)
					{
						// The first row whose horizontal leg is clear gives turning cells (sx, y)
						// and (ex, y).
						if( checkHorizontalLine(y, sx, ex) == true )
						{
							route.add(getSitu(x, y));
							route.add(getSitu(ex, y));
							pass = true;
							return pass;
						}
					}
				}
			}
			return pass;
		}
		
		//------------------------------------------------------------------------------------------
		private boolean procThreeLineOutterPath() throws PathException
		{
			// Searches for routes that leave both tiles on the same side, going left, right, up or
			// down past both of them; since the reach values stop at 0, 8 and 7, the route stays
			// inside the grid.
			boolean pass = false;
			
			int x, y;
			int ed, st;
			
			int sx = start.getX();
			int sy = start.getY();
			
			int ex = goal.getX();
			int ey = goal.getY();
			
			// Left
			if(start_leftX < 0)
			{
				// Only reaches still at -1 are computed, so values found by the inner search are
				// reused.
				start_leftX = checkLeftPath(start);
			}
			
			// A left detour needs the start to reach past the goal's column and the goal past the
			// start's column.
			if(start_leftX < ex)
			{
				if(goal_leftX < 0)
				{
					goal_leftX = checkLeftPath(goal);
				}

				if(goal_leftX < sx)
				{
					// The detour column has to be reachable by both tiles, so the search starts
					// from the larger reach.
					st = (start_leftX > goal_leftX) ? start_leftX : goal_leftX;
					
					ed = (sx < ex) ? (sx-1) : (ex-1);
					
					y = sy;
					// Scans from the column just left of both tiles outward, so the nearest detour
					// is tried first.
					for(x=ed; x>=st; --x)
					{
						if(pass = checkVerticalLine(x, sy, ey))
						{
							route.add(getSitu(x, y));
							route.add(getSitu(x, ey));
							return pass;
						}
					}
				}
			}
			
			// Right
			if(start_rightX < 0)
			{
				start_rightX = checkRightPath(start);
			}
			
			// Right detour, the mirror of the left one, with columns scanned from just right of
			// both tiles outward.
			if(start_rightX > ex)
			{
				if(goal_rightX < 0)
				{
					goal_rightX = checkRightPath(goal);
				}
			
				if(goal_rightX > sx)
				{
					// Starts one column right of the rightmost tile and ends at the smaller of the
					// two right reaches.
					st = (sx > ex) ? (sx+1) : (ex+1);
					
					ed = (start_rightX < goal_rightX) ? start_rightX : goal_rightX;
					
					y = sy;
					for(x=st; x<=ed; ++x)
					{
						if(pass = checkVerticalLine(x, sy, ey))
						{
							route.add(getSitu(x, y));
							route.add(getSitu(x, ey));
							return pass;
						}
					}
				}
			}

			// Top
			if(start_topY < 0)
			{
				start_topY = checkTopPath(start);
			}
			
			// Top detour over rows above both tiles, scanned from the nearest row upward.
			if(start_topY < ey)
			{
				if(goal_topY < 0)
				{
					goal_topY = checkTopPath(goal);
				}
			
				if(goal_topY < sy)
				{
					st = (start_topY > goal_topY) ? start_topY : goal_topY;
					
					ed = (sy < ey) ? (sy-1) : (ey-1);
					
					x = sx;
					for(y=ed; y>=st; --y)
					{
						if( pass = checkHorizontalLine(y, sx, ex) )
						{
							route.add(getSitu(x, y));
							route.add(getSitu(ex, y));
							return pass;
						}
					}
				}
			}
			
			// Bottom
			if(start_bottomY < 0)
			{
				start_bottomY = checkBottomPath(start);
			}
			
			// Bottom detour over rows below both tiles, scanned from the nearest row downward.
			if(start_bottomY > ey)
			{
				if(goal_bottomY < 0)
				{
					goal_bottomY = checkBottomPath(goal);
				}
			
				if(goal_bottomY > sy)
				{
					st = (sy > ey) ? (sy+1) : (ey+1);
					
					ed = (start_bottomY < goal_bottomY) ? start_bottomY : goal_bottomY;
					
					x = sx;
					for(y=st; y<=ed; ++y)
					{
						if( pass = checkHorizontalLine(y, sx, ex) )
						{
							route.add(getSitu(x, y));
							route.add(getSitu(ex, y));
							return pass;
						}
					}
				}
			}	
			
			return pass;
		}
		
		//------------------------------------------------------------------------------------------
		private void initAllPath()
		{
			// -1 marks a reach not yet computed for this search.
			start_leftX   = -1;
			start_rightX  = -1;
			start_topY    = -1;
			start_bottomY = -1;
			
			goal_leftX    = -1;
			goal_rightX   = -1;
			goal_topY     = -1;
			goal_bottomY  = -1;
		}
		
		//------------------------------------------------------------------------------------------
		private boolean procAllPath() throws PathException
		{
			// Tries the cheaper route shapes first and returns at the first success with route
			// ending in the goal.
			boolean pass = true;
			
			if(start == null || goal == null)
				throw new NoSituPathException();
			
			initAllPath();
			route.clear();
			
			// Calls debug_init on every cell before each search.
			debug_allSituInit();
			
			// Holds the IngameMatrix monitor for the whole search, including the route updates.
			synchronized(IngameMatrix.this)
			{
				route.add(start);
				
				// Identical coordinates clear the route and throw; pass is never returned in this
				// case.
				if(start.getX() == goal.getX() && start.getY() == goal.getY())
				{
					route.clear();
					pass = false;
					throw new SameSituPathException();
				}
					
				else
				{
					// Sharing a row or column allows the neighbour test and the straight line;
					// otherwise the one-turn and inner two-turn shapes are tried.
					if(start.getX() == goal.getX() || start.getY() == goal.getY())
					{
						if(procAdjacentPath())
						{
							route.add(goal);
							return pass;
						}
						
						if(procOneLinePath())
						{
							route.add(goal);
							return pass;
						}
					}
					else
					{
						if(procTwoLinePath())
						{
							route.add(goal);
							return pass;
						}
						
						if(procThreeLineInnerPath())
						{
							route.add(goal);
							return pass;
						}
					}
					
					// Every case not settled above ends with the outer detours; if those fail too,
					// the route is emptied and false is returned.
					if(procThreeLineOutterPath())
					{
						route.add(goal);
					}
					else
					{
						route.clear();
						pass = false;
					}
				}
			}
			
			return pass;
		}
		
		/**
		 * Base type caught by the callers in this class; the subclasses below tell missing cells,
		 * off-grid cells and identical cells apart.
		 */
		public class PathException extends Exception
		{
			/**
			 * Fixed serialVersionUID for Java serialization, as with the subclasses below.
			 */
			private static final long serialVersionUID = 7633727000702873881L;
			
			public PathException(String message)
			{
				super(message);
			}
			
			public PathException()
			{
				this("Unknown path execption !!!");
			}
		}

		/**
		 * Thrown when start or goal is null.
		 */
		public class NoSituPathException extends PathException
		{
			private static final long serialVersionUID = 4121267275250448514L;

			public NoSituPathException(String message)
			{
				super(message);
			}
			
			public NoSituPathException()
			{
				this("No Start and Goal Situation Excetion !!!");
			}
		}
		
		/**
		 * Thrown when the single cell between two line ends lies off the grid.
		 */
		public class InvalidSituPathException extends PathException
		{
			private static final long serialVersionUID = -383347580130350772L;

			public InvalidSituPathException(String message)
			{
				super(message);
			}
			
			public InvalidSituPathException()
			{
				this("Invalid Situ!!!");
			}
		}
		
		/**
		 * Thrown when start and goal are the same cell or share coordinates.
		 */
		public class SameSituPathException extends PathException
		{
			private static final long serialVersionUID = -7944095892018994085L;

			public SameSituPathException(String message)
			{
				super(message);
			}
			
			public SameSituPathException()
			{
				this("Start and Goal is same!!!");
			}
		}
	}
	
	/**
	 * Cell pressed at touch-down; render skips it and renderAfter draws it with drawDown.
	 */
	private IngameSitu currDown;
	
	/**
	 * Time of the last press, or -1 after clearDown, which disables the quick-tap rule.
	 */
	private long touchDownTime;
		
	/**
	 * Records the press only on selectable cells and always returns false; locx and locy are grid
	 * coordinates passed straight to getSitu.
	 */
	public boolean onTouchDown(int locx, int locy)
	{
		IngameSitu newDown = getSitu(locx, locy);
		
		if(newDown.isSelectable())
		{
			touchDownTime = timer.getCurrentTime();
			currDown = newDown;
			return false;
		}
		
		return false;
	}
	
	/**
	 * The kind is read from the touched tile; for a normal pair the second tile has a matching
	 * kind because isOK accepted it.
	 */
	private void excutePair(IngameSitu situ, IngameSitu oldSitu, int destroyCount)
	{
		long currTime = timer.getCurrentTime();
		IngameData ingameData = IngameMgr.instance().getIngameData();
		IngameData.ScoreData scoreData = ingameData.getScoreData();
		IngameView ingameView = IngameMgr.instance().getIngameView();
		
		// Only non-negative kinds count toward the pair count, although score and remaining count
		// are still updated below.
		int kind = situ.getMahjong().getKind();
		if(kind >= 0)
			scoreData.addPairCount(1);
		
		// Special kinds give a reward: 1001 opens the gift box, and 1100, 1101 and 1102 add 1, 2
		// or 3 cookies with a sound.
		switch(kind)
		{
			case 1001:
				IngameMgr.instance().getIngameGifBox().onPairGiftBox(currTime);
				break;
				
			case 1100:
				scoreData.addCookie(1);
				ingameView.startCookieGetEffect(1);
				PregameMgr.instance().getSoundMgr().playEffectSound(9);
				break;
			case 1101:
				scoreData.addCookie(2);
				ingameView.startCookieGetEffect(2);
				PregameMgr.instance().getSoundMgr().playEffectSound(9);
				break;
			case 1102:
				scoreData.addCookie(3);
				ingameView.startCookieGetEffect(3);
				PregameMgr.instance().getSoundMgr().playEffectSound(9);
				break;
			default:
				break;
		}

		// With no regeneration stock left, both tiles are simply removed.
		if(ingameData.isRemainRegenMahjong() == false)
		{
			situ.destroyMahjong();
			oldSitu.destroyMahjong();
		}
		else
		{
			// New tiles are asked for in destroyCount; fewer than 2 means the pair is removed
			// without regrowing.
			ArrayList<IngameMahjong> mahjongs = IngameMgr.instance().getIngameMahjongMgr().generateNewRandomMahjongs(destroyCount);
			if(mahjongs.size() >= 2)
			{
				// Measured before removal, so the two tiles being taken still count, e.g. 6 on
				// screen gives 6000.
				long regenRunnungTime = getRegenRunningTime();
				situ.destroyMahjong();
				oldSitu.destroyMahjong();
				situ.startRegen(mahjongs.get(0), currTime, regenRunnungTime);
				oldSitu.startRegen(mahjongs.get(1), currTime, regenRunnungTime);
				
				// The regeneration stock goes down only when both new tiles were placed.
				ingameData.addRemainRegenMahjong(-destroyCount);
			}
			else
			{
				situ.destroyMahjong();
				oldSitu.destroyMahjong();
			}
			mahjongs.clear();
		}

		// The remaining count drops by destroyCount whether or not the cells regrow.
		IngameMgr.instance().getIngameData().addRemainMahjong(-destroyCount);
		// Clearing the selection also plays the selection sound through setCurrSelected.
		setCurrSelected(null);
		
		IngameMgr.instance().getIngameProc().checkEndedGame();
		
		IngameMgr.instance().getIngameCombo().onPairMahjong(currTime, situ);

		scoreData.addPairScore();
		
		// On a regen map, clearing every visible tile while stock remains triggers a full regrow
		// and a 500-point bonus.
		if(ingameData.isRegenMap() && ingameData.getRemainCountMahjong() > 0 && emptyMahjongOnScreen() == true)
			forceRegenAllSitus();
	}
	
	/**
	 * Counts state-1 cells holding a tile of non-negative kind, the same filter
	 * emptyMahjongOnScreen uses.
	 */
	private int countRemainMahjongOnScreen()
	{
		int result = 0;
		
		for(int i=0; i<matrix.length; ++i)
		{
			IngameSitu situ = matrix[i];
			if(situ.getState() != 1)
				continue;
			
			IngameMahjong mahjong = matrix[i].getMahjong();
			if(mahjong == null)
				continue;
			
			if(mahjong.getKind() < 0)
				continue;
			
			++result;
		}
		
		return result;
	}

	/**
	 * Returns at the first countable tile, so a true result means no state-1 cell holds a tile of
	 * non-negative kind.
	 */
	private boolean emptyMahjongOnScreen()
	{
		boolean empty = true;
		
		for(int i=0; i<matrix.length; ++i)
		{
			IngameSitu situ = matrix[i];
			if(situ.getState() != 1)
				continue;
			
			IngameMahjong mahjong = matrix[i].getMahjong();
			if(mahjong == null)
				continue;
			
			if(mahjong.getKind() < 0)
				continue;
			
			return false;
		}
		
		return empty;
	}

	/**
	 * Regrows every cell with one shared timestamp, then awards 500 points and starts the
	 * fast-clear effect.
	 */
	private void forceRegenAllSitus()
	{
		long currTime = timer.getCurrentTime();
		
		for(int i=0; i<matrix.length; ++i)
			matrix[i].forceRegen(currTime);
		 
		IngameMgr.instance().getIngameData().getScoreData().addScore(500);
		IngameMgr.instance().getIngameView().startFastClearEffect();
	}
	
	/**
	 * Handles a completed tap: eraser mode, then selecting a first tile, then pairing with the
	 * selected tile; it always returns false.
	 */
	public boolean onTouchUp(int locx, int locy)
	{
		long currTime = timer.getCurrentTime();
		
		IngameSitu situ;
		
		// a quick tap uses the situ that was pressed
		if(currDown != null && touchDownTime > 0 && currTime - touchDownTime < 600)
		{
			// E.g. a press at 1000 and release at 1400 uses the pressed cell even if the finger
			// ended on another cell.
			situ = currDown;
		}
		else
		{
			situ = getSitu(locx, locy);
		}
		
		IngameSitu oldSitu = currSelected;
		
		// Off-grid touches return before the pressed cell is cleared.
		if(situ == null)
			return false;
		
		// Untouchable cells cancel the press without changing the selection.
		if(situ.isTouchable() == false)
		{
			clearDown();
			return false;
		}
		
		// The eraser is consumed only by a successful erase; a failed onErease keeps it armed.
		if(ereaserFlag)
		{
			if(situ.isEraseable() == false)
			{
				// onErease decides whether the touched cell is erased on its own; only when it
				// returns true is the eraser spent and the item charged.
				if(situ.onErease())
				{
					ereaserFlag = false;
					IngameData ingameData = IngameMgr.instance().getIngameData();
					if(itemUsedFlag)
						ingameData.useItem(0);
					
					situ.startEreaser();
					PregameMgr.instance().getSoundMgr().playEffectSound(25);
					clearDown();
				}
				else
				{
					clearDown();
					return false;
				}
			}	
			else
			{
				// An eraseable cell is removed together with a partner of its kind, through the
				// same excutePair path as a normal pair.
				ereaserFlag = false;
				IngameData ingameData = IngameMgr.instance().getIngameData();
				if(itemUsedFlag)
					ingameData.useItem(0);
				
				int destroyCount = 2;

				// erase the touched one together with a random one of the same kind
				ArrayList<IngameSitu> situs = getSameKindMahjongs(situ);
				// nextInt throws IllegalArgumentException when no other cell matches, as it needs
				// a positive bound.
				int selected = random.nextInt(situs.size());
				oldSitu = situs.get(selected);
				
				// The touched tile's kind decides the reward, the same as for a normal pair.
				excutePair(situ, oldSitu, destroyCount);

				situ.startEreaser();
				oldSitu.startEreaser();
				
				PregameMgr.instance().getSoundMgr().playEffectSound(25);
				situs.clear();
				clearDown();
			}
		}
		else
		{
			// Non-selectable cells get onTouch instead of joining a pair.
			if(situ.isSelectable() == false)
			{
				situ.onTouch();
				clearDown();
			}	
			else 
			{
				// Tapping the already selected tile again leaves the selection as it is.
				if(situ == oldSitu)
				{
					// already selected
				}
				else
				{
					// With no selection, or a tile that does not match the selected one, the
					// tapped tile becomes the new selection.
					if(oldSitu == null)
					{
						setCurrSelected(situ);
						situ.onSelect(currTime);
					}	
					else if(situ.isOK(oldSitu) == false)
					{
						setCurrSelected(situ);
						situ.onSelect(currTime);
					}
					else
					{
						// Pair searches treat every tile as a wall, so only empty or non-state-1
						// cells can carry the route.
						PathNavigation path = makePathNavigation();
						path.init(oldSitu, situ, PathNavigation.SEARCH_TYPE_PAIR);
						try
						{
							if(path.isPass() == false)
							{
								// When no route exists the selection moves to the tapped tile;
								// unlike the other branches, onSelect is not called here.
								setCurrSelected(situ);
							}
							else
							{
								int destroyCount = 2;
								excutePair(situ, oldSitu, destroyCount);
								
								IngameView ingameView = IngameMgr.instance().getIngameView();
								// The view receives the navigator's own route list with the start,
								// turning cells and goal.
								ingameView.setConnectionLineAllPoint(path.getRoute());
								ingameView.startConnectionLineDraw();
								
								PregameMgr.instance().getSoundMgr().playEffectSound(27);
							}
						}
						catch(PathNavigation.PathException pe)
						{
							pe.printStackTrace();
							// A search exception shows a fixed short message and leaves the
							// selection unchanged.
							Toast.makeText(IngameMgr.instance().getContext(), "\u51fa\u73b0\u95ee\u9898", Toast.LENGTH_SHORT).show();
						}
					}
				}
				
				// Every selectable-cell outcome ends the press.
				clearDown();
			}
		}
		// Always false, matching onTouchDown.
		return false;
	}

	//------------------------------------------------------------------------------------------
	public void debug_init()
	{
		// Runs the same per-cell debug reset that every path search performs.
		debug_allSituInit();
	}

	//------------------------------------------------------------------------------------------
	public void debug_allSituInit()
	{
		// Loops over the fixed cell count of 72 and calls debug_init on each cell.
		int max = 72;
		for(int i=0; i<max; ++i)
			getSitu(i).debug_init();
	}
}
