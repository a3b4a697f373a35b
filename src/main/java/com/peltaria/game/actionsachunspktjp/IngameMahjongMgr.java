/*
 * Builds the tile objects for a pair-matching board. setGameType picks the tile kinds for the
 * current map and must run before any random tiles are made, since getNextKind reads that list and
 * fails while it is empty. generateNewRandomMahjongs then hands out kinds in identical pairs, and
 * generateNewStoneMahjongs makes fixed stone tiles. Every tile is taken from the inner
 * PoolMahjong, which recycles returned tiles.
 */
package com.peltaria.game.actionsachunspktjp;

import com.peltaria.galib.util.GATimer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

public class IngameMahjongMgr {
	public class PoolMahjong {
		private final static int POOL_MIN_MAHJONG_COUNT = 20;
		private final static int POOL_MAX_MAHJONG_COUNT = 30;
		private ArrayList<IngameMahjong> pool = new ArrayList<IngameMahjong>(POOL_MIN_MAHJONG_COUNT);

		/**
		 * Tops the pool up to the requested size and does nothing when it already holds that many;
		 * this can push the pool past the cap of 30, which only deleteMahjong enforces.
		 */
		public void ensurePoolObjects(final int PoolObjectsCount) {
			if(pool.size() < PoolObjectsCount) {
				pool.ensureCapacity(PoolObjectsCount);
				final int MAKE_OBJECT_COUNT = PoolObjectsCount - pool.size();
			
				for(int i = 0; i < MAKE_OBJECT_COUNT; i++ ) {
					pool.add(new IngameMahjong());
				}
			}
		}
		
		/**
		 * Pops from the end so removal is cheap, or allocates when the pool is empty; the tile
		 * returned still needs init before use.
		 */
		public IngameMahjong makeEmptyMahjong() {
			IngameMahjong result = null;
			if(!pool.isEmpty() ) {
				result = pool.remove(pool.size() - 1);
			}
			else {
				result = new IngameMahjong();
			}
			return result;
		}
		
		/**
		 * Null is ignored, and returned tiles are dropped once 30 are pooled so the pool cannot
		 * grow without bound.
		 */
		public void deleteMahjong(IngameMahjong mahjong) {
			if(mahjong != null) {
				if(pool.size() < POOL_MAX_MAHJONG_COUNT) {
					pool.add(mahjong);
				}
			}
		}
	}
;
	
	private PoolMahjong poolMahjong = new PoolMahjong();
	private ArrayList<Short> currMahjongKinds = new ArrayList<Short>();
	private GameRscMgr.MapDataBase currMapData = null;
	private int currKindIndex;
	private Random random = new Random(GATimer.getSystemAbsoluteTime());
	
	// 게임이 시작되었을때 실행
	public void setGameType(int mapID) {
		GameRscMgr rscMgr = IngameMgr.instance().getGameRscMgr();
		currMapData = rscMgr.getMapDataBase(mapID);
		int mapShapeID = currMapData.getMapShapeID();
		GameRscMgr.MapShapeDataBase mapShape = rscMgr.getMapShapeDataBase(mapShapeID);
		// One kind is chosen per pair; for example, a shape of 144 cells gives 72 pairs.
		int mahjongPairCount = mapShape.getSize() / 2;
		
		currMahjongKinds.clear();
		
		short mahjongMaxKindCount = 120;
		ArrayList<Short> mahjongKinds =  new ArrayList<Short>(mahjongMaxKindCount);
		
		for(short i = 0; i < mahjongMaxKindCount; i++) {
			mahjongKinds.add(i);
		}
		// Shuffling the 120 candidate kinds before taking the first mahjongKindCount picks a
		// random subset for each game.
		Collections.shuffle(mahjongKinds);
		int mahjongKindCount = currMapData.getMahjongKindCount();
		currMahjongKinds.ensureCapacity(mahjongPairCount);

		// i % mahjongKindCount cycles through that subset, so with 10 kinds and 72 pairs each kind
		// is used 7 or 8 times; a kind count of 0 or above 120 makes this throw.
		for(short i = 0; i < mahjongPairCount; i++) {
			if( !GameDefine.System.isDebug() ) {
				currMahjongKinds.add(mahjongKinds.get(i % mahjongKindCount));
			}
			else {
				if( GameDefine.System.getGameMode() == -1 ) {
					currMahjongKinds.add(mahjongKinds.get(i % mahjongKindCount));
				}
				else {
					currMahjongKinds.add(mahjongKinds.get(i % mahjongKindCount));
				}
			}
		}
		
		Collections.shuffle(currMahjongKinds);

		// Set to -1 so the first getNextKind increment lands on index 0.
		this.currKindIndex = -1;
		
		// One random pair slot becomes a cookie kind; nextInt throws here if the shape has fewer
		// than 2 cells.
		int cookieIdx = random.nextInt(currMahjongKinds.size());
		short cookieType = randomCookieIdx(random); 
		currMahjongKinds.set(cookieIdx, cookieType);
		
		mahjongKinds.clear();
	}
	
	// 한 타일의 kind을 조회힌다.
	private short getNextKind() {
		// When the list is used up, cookie kinds (1100 and up) are rerolled, the list is
		// reshuffled and reading restarts at 0, so each pass keeps the same cookie count.
		currKindIndex++;
		
		int size = currMahjongKinds.size();
		if( currKindIndex >= size )  {
			
			for(int i = 0; i < size; i++) {
				if( currMahjongKinds.get(i) >= 1100 ) {
					short newKind = randomCookieIdx(random); 
					currMahjongKinds.set(i, newKind);
				}
			}
			Collections.shuffle(currMahjongKinds);
			currKindIndex = 0;
		}
		
		return currMahjongKinds.get(currKindIndex);
	}
	
	public static short randomCookieIdx(Random random) {
		// nextInt(3) gives 0 to 2 and 2 - num flips that to 2 to 0, so the result is 1100, 1101 or
		// 1102 with equal chance.
		int num = random.nextInt(3);
		num = 2 - num;
		
		return (short)(num + 1100);
	}

	private IngameMahjong makeOneMahjong(short kind, short type, short health) {
		IngameMahjong newMahjong = poolMahjong.makeEmptyMahjong();
		newMahjong.init(kind, type, health);
		return newMahjong;
	}
	
	private IngameMahjong generateOneRandomMahjong() {
		return makeOneMahjong(getNextKind(), (short) -1, (short) 1);
	}
	
	private IngameMahjong generateOneStoneMahjong() {
		return makeOneMahjong((short) -2, (short) 0, (short) 3);
	}
	
	public IngameMahjong copyOneMahjong(final IngameMahjong pairof) {
		IngameMahjong result =  poolMahjong.makeEmptyMahjong();
		result.init(pairof);
		return result;
	}
	
	public ArrayList<IngameMahjong> generateNewRandomMahjongs(int count) {
		if(count <= 0 ) {
			return null;
		}
		// Tiles come in pairs, so an odd count loses one: 7 gives 3 pairs and 6 tiles, and 1 gives
		// an empty list rather than null.
		count = count / 2;
		final ArrayList<IngameMahjong> mahjongs = new ArrayList<IngameMahjong>(count);
		
		for(int i = 0; i < count; i++) {
			IngameMahjong temp = generateOneRandomMahjong();
			if(temp != null) {
				mahjongs.add(temp);
				// The copy shares the original's kind, which is what lets the two tiles match.
				mahjongs.add(copyOneMahjong(temp));
			}
		}
		// Shuffling keeps the two tiles of a pair from sitting next to each other.
		Collections.shuffle(mahjongs);
		
		return mahjongs;
	}
	
	/**
	 * Stone tiles are neither paired nor shuffled, and a count of 0 or less returns null.
	 */
	public ArrayList<IngameMahjong> generateNewStoneMahjongs(int count) {
		if(count <= 0 ) {
			return null;
		}
		
		final ArrayList<IngameMahjong> mahjongs = new ArrayList<IngameMahjong>(count);
		
		for(int i = 0; i < count; i++) {
			IngameMahjong temp = generateOneStoneMahjong();
			mahjongs.add(temp);
		}
		
		return mahjongs;
	}
	
	public void deleteMahjong(IngameMahjong mahjong) {
		poolMahjong.deleteMahjong(mahjong);
	}
	
}
