package com.peltaria.game.actionsachunspktjp;

import com.peltaria.galib.security.GASecurityMgr;

public class IngameData {
	////////////////////////////// 
	// Map ID 관련 정보
	////////////////////////////// 
	private int mapID;
	
	
	// 게임데이터 매니저
	private GameDataMgr gameData = IngameMgr.instance().getGameDataMgr();
	
	
	/* 게임 스테이지 정보관련 데이터 */ 
	private GameRscMgr.MapDataBase mapData;
	/* 게임 스테이지 객체*/ 
	private GameRscMgr.MapShapeDataBase mapShapeData;
	/* 게임 스테이지 설정시간 */ 
	private long mapTime;
	/* 게임 스테이지 최대 마작쌍 갯수 */ 
	private int mapMaxMahjongSituCount;
	
	/* 마작 국면 남은 갯수 */ 
	private int remainCountMahjong;
	/* 마작 국면 리젠 남은 갯수 */ 
	private int remainCountRegenMahjong;

	/**
	 * Score, comboMax and cookie are stored encoded. pairCount and remainTime are stored plain.
	 */
	private ScoreData scoreData;

	public IngameData() {
		scoreData = new ScoreData();
	}
	
	public int getMapID() {
		return mapID;
	}

	public int getGameMode() {
		return PregameMgr.instance().getGameDataMgr().getCurrentData().getGameMode();
	}
	
	/**
	 * 모드가 1분인지 여부 얻어오기
	 * @return 1분이면 true, 아니면 false
	 */
	public boolean isOneMinute() {
		// True only for game mode 1.
		boolean res = true;
		
		// 1분게임 모드가 아니면
		if(getGameMode() != 1) {
			res = false;
		}
		
		return res;
	}
	public long getMapTime() {
		return mapTime;
	}
	
	public int getMapMaxMahjongSituCount() {
		return mapMaxMahjongSituCount;
	}
	public int getRemainCountMahjong() {
		return remainCountMahjong;
	}

	public void setRemainCountMahjong(int remainCountMahjong) {
		this.remainCountMahjong = remainCountMahjong;
	}
	
	public int addRemainMahjong(int add) {
		remainCountMahjong += add;
		if(remainCountMahjong < 0) {
			remainCountMahjong = 0;
		}
		
		return remainCountMahjong;
	}

	public int getRemainCountRegenMahjong() {
		return remainCountRegenMahjong;
	}

	public void setRemainCountRegenMahjong(int remainCountRegenMahjong) {
		this.remainCountRegenMahjong = remainCountRegenMahjong;
	}
	
	public int addRemainRegenMahjong(int add) {
		remainCountRegenMahjong += add;
		if(remainCountRegenMahjong < 0) {
			remainCountRegenMahjong = 0;
		}
		
		return remainCountRegenMahjong;
	}
	
	public boolean isRemainRegenMahjong() {
		boolean res = true;
				
		if(remainCountRegenMahjong <= 0) {
			res = false;
		}
		
		return res;
	}
	
	// 게임데이터 매니저 얻어오기
	public GameDataMgr getGameData() {
		return gameData;
	}
	
	public GameRscMgr.MapDataBase getMapData() {
		return mapData;
	}
	/**
	 * 현재 맵이 보스맵인지 확인
	 * @return 보스맵이면 true
	 */
	public boolean isBossMap() {
		boolean res = false;
		
		// 보스몹일 경우
		if(mapID > 0 && mapID <= 405) {
			// 9단위 보스맵
			if(mapID % 9 == 0) {
				res = true;
			}
		}
		
		return res;
	}
	
	/**
	 * 현재 맵이 리젠이 있는지 확인
	 * @return 리젠 있으면 true
	 */
	public boolean isRegenMap() {
		boolean res = false;
		
		// Any regen count of 1 or more counts here. initStageData, however, adds regen cards only
		// when the count is exactly 1.
		if(mapData.getRegenCount() >= 1) {
			res = true;
		}
		
		return res;
	}
	
	
	public void initGame() {
		scoreData.init();
	}
	
	
	/**
	 * 맵데이터 초기화
	 * gamedata 는 초기화 되어있어야 한다.
	 */
	public void initStageData(int stageID) {
		mapID = stageID;
		GameRscMgr gameRscMgr = IngameMgr.instance().getGameRscMgr();
		
		// 맵자료 얻어오기
		mapData = gameRscMgr.getMapDataBase(mapID);
		// 맵Shape아디 얻어오기
		int mapShapeID = mapData.getMapShapeID();
		// 맵Shape 객체 얻어오기
		mapShapeData	= gameRscMgr.getMapShapeDataBase(mapShapeID);
		// 맵 최대 마작쌍갯수 설정
		mapMaxMahjongSituCount = mapShapeData.getSize();
		// 게임시간 설정
		mapTime = mapData.getTimeLimit() * 100;
		
		// 필요마작 테이블 설정
		IngameMahjongMgr mahjongMgr
			= IngameMgr.instance().getIngameMahjongMgr();
		mahjongMgr.setGameType(mapID);
		
		// 행렬 초기화
		IngameMatrix matrix 
			= IngameMgr.instance().getIngameMatrix();
		matrix.initGameMatrix(mapShapeID);
		
		
		// 카드갯수 설정
		if(mapData.getRegenCount() == 1) {
			// 리젠이 있는 경우는
			remainCountMahjong = mapMaxMahjongSituCount * 2;
			remainCountRegenMahjong = mapMaxMahjongSituCount;
		} else {
			remainCountMahjong = mapMaxMahjongSituCount;
			remainCountRegenMahjong = 0;
		}
			
	}
	
	/**
	 * 맵데이터 초기화
	 * gamedata 는 초기화 되어있어야 한다.
	 */
	public void initStageDataOneMinute() {
		// Fixed map for the one-minute mode. Unlike initStageData, this scales by any regen count.
		// For example, size 20 with regen 2 gives 60 remaining and 40 regen.
		mapID = 9998;
		GameRscMgr gameRscMgr = IngameMgr.instance().getGameRscMgr();
		
		// 맵자료 얻어오기
		mapData = gameRscMgr.getMapDataBase(mapID);
		// 맵Shape아디 얻어오기
		int mapShapeID = mapData.getMapShapeID();
		// 맵Shape 객체 얻어오기
		mapShapeData	= gameRscMgr.getMapShapeDataBase(mapShapeID);
		// 맵 최대 마작쌍갯수 설정
		mapMaxMahjongSituCount = mapShapeData.getSize();
		// 게임시간 설정
		mapTime = mapData.getTimeLimit() * 100;
		
		// 필요마작 테이블 설정
		IngameMahjongMgr mahjongMgr
			= IngameMgr.instance().getIngameMahjongMgr();
		mahjongMgr.setGameType(mapID);
		
		// 행렬 초기화
		IngameMatrix matrix 
			= IngameMgr.instance().getIngameMatrix();
		matrix.initGameMatrix(mapShapeID);
		
		
		// 카드갯수 설정
		remainCountMahjong = mapMaxMahjongSituCount * (mapData.getRegenCount() + 1);
		remainCountRegenMahjong = mapMaxMahjongSituCount * mapData.getRegenCount();
			
	}

	
	public ScoreData getScoreData() {
		return scoreData;
	}

	public int getItemCount(int type) {
		int res = -1;
		
		// Types 0 to 4 map to item IDs 31 to 35. Any other type returns -1.
		if(-1 < type && type < 5) {
			res = gameData.getUserData().getItemCount(type + 31);
		}
		return res;
	}
	public void useItem(int type) {
		// Same type + 31 item mapping as getItemCount.
		gameData.getUserData().addItemCount(type + 31, -1);
	}
	
	public class ScoreData {

		private int score;
		private int comboMax;
		private int cookie;
		private int pairCount;
		private long remainTime;
		
		private int obsTerminatedCounts[] = new int[11];
		
		
		/**
		 * 최대 콤보값 얻어오기
		 * @return 콤보값
		 */
		public int getComboMax() {
			return GASecurityMgr.normalDecode(comboMax);
		}

		/**
		 * 최대 콤보값 설정
		 */
		public void setComboMax(int comboMax) {
			this.comboMax = GASecurityMgr.normalEncode(comboMax);
		}
	
		public int getScore() {
			return GASecurityMgr.normalDecode(score);
		}

		/**
		 * 점수 설정
		 */
		public void setScore(int score) {
			this.score = GASecurityMgr.normalEncode(score);
		}
		
		/**
		 * 점수 증가/감소
		 */
		public void addScore(int score) {
			setScore(getScore() + score);

			// 만일 增가하는 경우는 화면을 출력
			if(score > 0) {
				IngameMgr.instance().getIngameView().startScoreEffect(score);
			}
		}
		
		public int getCookie() {
			return GASecurityMgr.normalDecode(cookie);
		}

		/**
		 * 쿠키 설정
		 */
		public void setCookie(int cookie) {
			this.cookie = GASecurityMgr.normalEncode(cookie);
		}
		
		/**
		 * 쿠키 증가/감소
		 */
		public void addCookie(int cookie) {
			setCookie(getCookie() + cookie);
		}
		
		public int getPairCount() {
			return pairCount;
		}

		/**
		 * 연결 카운트 설정
		 */
		public void setPairCount(int pairCount) {
			this.pairCount = pairCount;
			
			// 0 이하일수 없으니!!  0으로 보정
			if(this.pairCount < 0) {
				this.pairCount = 0;
			}
		}
		
		/**
		 * 증가 카운트 설정
		 */
		public void addPairCount(int pairCount) {
			this.pairCount += pairCount;
			
			// 0 이하일수 없으니!!  0으로 보정
			if(this.pairCount < 0) {
				this.pairCount = 0;
			}
		}
		
		/**
		 * 남은 시간 얻어오기
		 */
		public long getRemainTime() {
			return remainTime;
		}

		/**
		 * 남은 시간 설정
		 */
		public void setRemainTime(long remainTime) {
			this.remainTime = remainTime;
		}

		
		public int[] getObsTerminatedCounts() {
			// Returns the live array, so changes by the caller alter the stored counts.
			return obsTerminatedCounts;
		}

		
		public void addObsTerminatedCount(int type, int value) {
			// Only indexes 1 to 10 accept values, so index 0 stays 0.
			if(type > 0 && type < obsTerminatedCounts.length) {
				obsTerminatedCounts[type]	 += value;
			}
		}
		
		
		/**
		 * 스코어데이터 초기화
		 */
		public void init() {
			comboMax = 0;
			score = 0;
			cookie = 0;
			pairCount 	= 0;
			remainTime 	= 0;
			
			int len = obsTerminatedCounts.length;
			for(int i = 0; i < len; i++) {
				obsTerminatedCounts[i] = 0;
			}
		}
		
		
		/**
		 * 현재 콤보에 따른 연결 점수 추가
		 */
		public void addPairScore() {
			int currCombo = IngameMgr.instance().getIngameCombo().getCount();
			
			int addScore = 10;
			// 10 points plus 10 per current combo. For example, combo 3 gives 40.
			addScore = addScore + (currCombo * 10);
			// 점수계산
			addScore(addScore);
			
		}
	
		
	}
}
