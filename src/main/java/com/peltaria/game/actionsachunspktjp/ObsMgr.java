/*
 * Schedules, creates, updates, draws and routes touches to the in-game obstacles. startGame reads
 * the map's time and appearance patterns. proc runs once per frame: it generates LORD obstacles
 * when nextGenTime is reached, moves obstacles queued in obssAdd into obss, and runs every running
 * obstacle. It then removes those queued in obssDel, so obstacles can ask to be added or removed
 * while obss is being iterated. When the appearance pattern ID is 0, proc, render,
 * clearAbnormalStatus and the touch handlers do nothing, and the touch handlers that return a
 * value return true. endGame sets the lists to null and initGame rebuilds them, so initGame must
 * run before the next game.
 */
package com.peltaria.game.actionsachunspktjp;

import android.graphics.Canvas;

import com.peltaria.galib.util.GAField;
import com.peltaria.galib.util.GATimer;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Random;

/**
 * @class ObsMgr
 * @brief 게임중 방해요소들을 관리한다.
 */
public class ObsMgr {

    /**
     * @class ObsObjType
     * @brief 방해요소의 종류에 대한 상황값 값이다.
     */
    public static class ObsObjType {
        /**
         * Type codes are stored as short. makeObstacle builds obstacles for CAT through SLIME,
         * getRandomObsType returns NONE for an empty pattern, and initObsPatternNormal gives codes
         * from DEVIL upward a longer term.
         */
        public static final short NONE = 0;         /** 존재하지 않음 */
        public static final short CAT = 1;          /** 고양이 */
        public static final short CHICK = 2;        /** 병아리 */
        public static final short GLASS = 3;        /** 유리창 */
        public static final short CACTUS = 4;       /** 선인장 */
        public static final short TURTLE = 5;       /** 거북이 */
        public static final short PENGUIN = 6;      /** 펭귄 */
        public static final short DEVIL = 7;        /** 악마 */
        public static final short SUCCU = 8;        /** 선인장 2*/
        public static final short ROCK = 9;         /** 바위*/
        public static final short SLIME = 10;       /** 슬라임 */
        public static final short CAT_FOOT = 11;    /** 고양이 발자국 */
        /**
         * MAX - 1 sets the size of openTutorialDlgs, which gives indices 0 to 10.
         */
        public static final short MAX = 12;         /** 전체 */
    }

    /**
     * @class ObsHierarchyType
     * @brief 방해요소들의 계급에 따른 분류 값이다.
     */
    public static class ObsHierarchyType {
        /**
         * Only LORD obstacles are generated on the timer, and a running LORD blocks new
         * generation. SUB obstacles are drawn beneath LORD ones and are counted by getCountSubObs.
         */
        public static final int SUB = 0;    /** 종속 구성 요소 */
        public static final int LORD = 1;   /** 지배 구성 요소 */
    }

    /**
     * @class Screen
     * @brief 방해요소들이 배치될 수 있는 화면 정보이다.
     * @note 게임맵의 절대 위치값으로 표현된다.
     */
    public static class Screen {
        /**
         * These fields are static, so every ObsMgr shares them. The constructor sets 480 by 504,
         * and obsArea copies those values when it is built.
         */
        public static int width;   /** 방해요소의 위치값을 설정할 수 있는 가로 크기 */
        public static int height;  /** 방해요소의 위치값을 설정할 수 있는 세로 크기 */
    }

    /** 배열 정보 */
    private ArrayList<ObsPenguin> penguins = null;                                  /** 배열 정보 */
    /**
     * Like penguins, this list is kept apart from obss so endGame can call clearRsc on every
     * footprint from makeFootprint. It stays null until the first one is made.
     */
    private ArrayList<ObsFootprint> footprints = null;                              /** 배열 정보 */
    private long startTime;                                                /** 방해요소 생성 관리에 대한 시작 시간 정보이다.*/
    /**
     * This is the timer value at which proc next generates. In normal mode it advances by termTime
     * each time the check fires.
     */
    private long nextGenTime;                                              /** 다음에 발생을 할 시간에 대한 정보이다.*/
    /**
     * When this is positive and has been reached, proc clears every abnormal status through the
     * ingame proc and sets it back to -1. Normal mode keeps it at -1.
     */
    private long nextDisappearTime;
    /**
     * The gap between generations is fixed for each game from the time pattern. It is 1.5 times
     * the pattern term for types DEVIL and above.
     */
    private long termTime;                                                 /** 생성 텀에 대한 정보 */
    private int obsTimePatternID;                                          /** 맵정보의 타임 패턴에 대한 정보이다.*/
    private int obsApparPatternID;                                         /** 맵정보의 방해요소 나타남 정보에 대한 패턴 정보이다.*/
    private GATimer mgrTimer;                                              /** 타이머 정보 */
    /**
     * obss is the live list. Additions and removals go through obssAdd and obssDel, so proc
     * applies them outside the loops that iterate obss.
     */
    private LinkedList<ObsBase> obss;                                      /** 실제 발생한 방해요소 정보 */
    private LinkedList<ObsBase> obssAdd;                                   /** 추가할 방해요소 정보*/
    private LinkedList<ObsBase> obssDel;                                   /** 제거할 방해요소 정보*/
    private Random random;                                                 /** 방해요소 발생 패턴에 대한 특정 종류에 대한 정보를 가져오기 위한 난수 제네레이터이다.*/

    /**
     * getSerialNumber returns the current value and then increments it. Neither initGame nor
     * startGame resets it.
     */
    private int serialNumber;                                              /** 일련 번호*/

    private boolean flagDrag;                                              /** 드레그 여부 */
    private long dragStartTime;                                            /** 드래그 시작 시간 */
    /**
     * An obstacle sets this through sucessAction while a touch is being handled. onTouchUp then
     * returns false and clears it, and onTouchDown also clears it.
     */
    private boolean action;                                                /** 행동여부 */
    /**
     * Indexed by obstacle type. Index 0 is never read by isOpenTutorialDlg.
     */
    private boolean[] openTutorialDlgs;                                    /** 튜토리얼 유무 설정*/


    /**
     * Chosen by getRandomObsType. In normal mode it is picked once per game; in one-minute mode it
     * is picked again after each generation.
     */
    private int currObsType;                                               /** 현재 나올 방해요소의 종류 */

    /**
     * Counts generations in one-minute mode and selects the next step of the schedule in proc.
     */
    private int appearCount;                                               /** 등장한 방해요소들의 수 */

    /**
     * A rectangle from (0,0) sized to Screen at construction, used by isInObsArea.
     */
    private GAField obsArea;

    /** 선물상자 등장 횟수와 시도 횟수 */
    private int giftBoxAppearCount;
    /**
     * Counts tries since the last gift box appeared. Each try raises the chance in
     * getNextGiftBoxAppearRate, and a hit resets it to 0.
     */
    private int giftBoxTryCount;

    /** 1분모드 확인을 위해 */
    private int gameMode;

    /**
     * ObstacleMgr::ObstacleMgr
     * ObstacleMgr
     */
    public ObsMgr() {
        // The manager's timer is built from the ingame proc's timer. The random generator is
        // seeded with the system time, so type picks and gift box rolls differ between runs.
        mgrTimer = new GATimer(IngameMgr.instance().getIngameProc().getTimer());
        obss = new LinkedList<ObsBase>();
        obssAdd = new LinkedList<ObsBase>();
        obssDel = new LinkedList<ObsBase>();
        random = new Random(GATimer.getSystemAbsoluteTime());
        Screen.width = 480;
        Screen.height = 504;
        serialNumber = 0;
        // MAX - 1 gives 11 slots, indices 0 to 10.
        openTutorialDlgs = new boolean[ObsObjType.MAX-1];
        obsArea = new GAField(0, 0, Screen.width, Screen.height);
    }

    /**
     * ObsMgr::isOpenTutorialDlg
     * @param type
     * @return bool
     */
    public boolean isOpenTutorialDlg(int type) { return (((type > 0) && (type < ObsObjType.MAX-1)) ? openTutorialDlgs[type] : true); }
    /**
     * isOpenTutorialDlg reads only types 1 to 10 and returns true for any other type. This setter
     * writes openTutorialDlgs[type] directly, so type must be 0 to 10.
     */
    public void setOpenTutorialDlg(int type, boolean flag) { openTutorialDlgs[type] = flag; }


    /**
     * ObstacleMgr::getSerialNumber
     * @return int
     */
    public int getSerialNumber() { return serialNumber++; }

    /**
     * ObstacleMgr::getTimer
     * @return GATimer*
     */
    public GATimer getTimer()  { return mgrTimer; }

    /**
     * ObstacleMgr::isDraging
     * @return bool
     */
    public boolean isDraging() { return flagDrag; }
    /**
     * ObstacleMgr::sucessAction
     */
    public void sucessAction() {  action = true; }

    /**
     * ObstacleMgr::isHaveCharic
     * @param obstacleType
     * @return bool
     */
    public boolean isHaveCharic(int obstacleType) {
        // Reads from the user data whether the user owns the character for this obstacle type.
        // Obstacles use it to choose the character-attack path.
        return IngameMgr.instance().getGameDataMgr().getUserData().isHaveCharic(obstacleType);
    }

    /**
     * ObstacleMgr::getDragStartTime
     * @return long
     */
    public long getDragStartTime() { return dragStartTime; }

    /**
     * ObstacleMgr::isNotValidPixel
     * @param tx
     * @param ty
     * @return bool
     */
    public boolean isNotValidPixel(int tx, int ty) {
        // Returns false as soon as any running obstacle reports the pixel as valid for itself. So
        // true means no running obstacle covers the pixel, which includes the case where obss is
        // empty.
        for(ObsBase obs : obss) {
            if(obs.isRunnging() && !obs.isNotValidPixel(tx, ty)) {
                return false;
            }
        }
        return true;
    }

    /**
     * ObstacleMgr::getNextGiftBoxAppearRate
     * @param obs
     * @return float
     */
    public float getNextGiftBoxAppearRate(ObsBase obs) {

        float ret;
        // The first gift box uses the obstacle's first rate and later boxes use its second rate,
        // each plus one increase per failed try. For a penguin (0.5, 0.1, 0.1) the first box has
        // chance 0.5, then 0.6, 0.7 and so on.
        if(giftBoxAppearCount == 0) {
            ret = obs.getGiftBoxFirstAppearRate() + giftBoxTryCount*obs.getGiftBoxIncreaseRate();
        } else {
            ret = obs.getGiftBoxSecondRate() + giftBoxTryCount*obs.getGiftBoxIncreaseRate();
        }

        // The cap keeps the value a valid probability once enough failed tries have added up.
        if(ret > 1.0f) {
            ret = 1.0f;
        }

        // Every call counts as one try, so it must be called exactly once per roll. makeGiftBox
        // resets the count on a hit.
        giftBoxTryCount++;

        return ret;
    }


    /**
     * ObstacleMgr::makeGiftBox
     * @param obs
     */
    public void makeGiftBox(ObsBase obs) {

        float rate = getNextGiftBoxAppearRate(obs);
        // nextFloat is in [0,1), so a rate of 1.0 always hits.
        float hitRate = random.nextFloat();

        // 확률 적용
        if(hitRate <= rate) {
            // On a hit the matrix makes a random gift box. Later rolls then use the second rate,
            // and the try count restarts from 0.
            IngameMgr.instance().getIngameMatrix().makeRandomGiftBox();
            giftBoxAppearCount++;
            giftBoxTryCount = 0;
        }
    }


    /**
     * ObstacleMgr::isInObstacleMgrArea
     * @param dx
     * @param dy
     * @return bool
     */
    public boolean isInObsArea(int dx, int dy) { return obsArea.isIn(dx,dy); }

    public GAField getObsArea() { return obsArea; }


    /**
     * ObstacleMgr::initGame
     */
    public void initGame() {
        // Resets the gift box counters and replaces all three obstacle lists. This must run before
        // startGame after endGame, because endGame sets the lists to null.
        giftBoxAppearCount = 0;
        giftBoxTryCount = 0;
        obss = new LinkedList<ObsBase>();
        obssAdd = new LinkedList<ObsBase>();
        obssDel = new LinkedList<ObsBase>();
        if(openTutorialDlgs != null) {
            int max = openTutorialDlgs.length;
            for(int i = 0; i < max; i++) {
                // Every tutorial flag starts true before the array is passed to the user data's
                // copyObsTutorialFlag.
                openTutorialDlgs[i] = true;
            }
            IngameMgr.instance().getGameDataMgr().getUserData().copyObsTutorialFlag(openTutorialDlgs);
        }
    }

    /**
     * ObsMgr::startGame
     * @param mode
     * @param mapID
     */
    public void startGame(int mode, int mapID) {

        gameMode = mode;
        
        // 필요한 데이터를 얻어
        GameRscMgr gameRscMgr = IngameMgr.instance().getGameRscMgr();
        // The map's time and appearance pattern IDs drive the whole schedule. An appearance ID of
        // 0 turns the manager off for this game.
        GameRscMgr.MapDataBase  mapData = gameRscMgr.getMapDataBase(mapID);

        obsTimePatternID = mapData.getObsTimePattern();
        obsApparPatternID = mapData.getObsAppearPattern();

        // All schedule times are offsets from this start value on mgrTimer.
        startTime = mgrTimer.getCurrentTime();

        appearCount = 0;

        // 1: 1분 모드
        if(mode == 1) {
            initObsPatternOneMinute();
        } else {
            initObsPatternNormal();
        }
    }

    /**
     * ObstacleMgr::initObstaclePattern
     */
    public void initObsPatternNormal() {
        // With pattern 0 nothing is scheduled, but the touch state below is still reset.
        if(obsApparPatternID != 0) {
            GameRscMgr gameRscMgr = IngameMgr.instance().getGameRscMgr();
            GameRscMgr.ObsTimePattern timePattern = null;

            timePattern = gameRscMgr.getObsTimePattern(obsTimePatternID);
            currObsType = getRandomObsType(obsApparPatternID);

            // If the time pattern is missing, nextGenTime and termTime keep their previous values.
            if(timePattern != null) {
                nextGenTime = startTime + timePattern.startTime;
                nextDisappearTime = -1;
                // Types from DEVIL upward get a term 1.5 times longer. For example, a term of 4000
                // becomes 6000 after the cast back to int.
                if(currObsType >= ObsObjType.DEVIL) {
                    termTime = (int)(timePattern.term*1.5f);
                } else {
                    termTime = timePattern.term;
                }
            }
        }
        action = false;
        flagDrag = false;
        dragStartTime = 0;
    }

    public void initObsPatternOneMinute() {
        if(obsApparPatternID != 0) {
            currObsType = getRandomObsType(obsApparPatternID);
            // The first generation comes 10000 after start, and abnormal status is cleared at
            // 25000. proc sets the later steps.
            nextGenTime = startTime + 10000L;
            nextDisappearTime = startTime + 25000L;
        }
        action = false;
        flagDrag = false;
        dragStartTime = 0;
    }

    /**
     * ObstacleMgr::endGame
     */
    public void endGame() {
        // Calls clear on every obstacle in all three lists, empties them and sets them to null.
        // initGame must recreate the lists before proc, render or the touch handlers use them
        // again.
        if(!obss.isEmpty()) {
            for(ObsBase obs : obss) {
                obs.clear();
            }
            obss.clear();
        }

        if(!obssAdd.isEmpty()) {
            for(ObsBase obs : obssAdd) {
                obs.clear();
            }
            obssAdd.clear();
        }

        if(!obssDel.isEmpty()) {
            for(ObsBase obs : obssDel) {
                obs.clear();
            }
            obssDel.clear();
        }

        obss = null;
        obssAdd = null;
        obssDel = null;

        int max;
        // Penguin and footprint resources are freed here through clearRsc, because these lists
        // hold them apart from obss.
        if(penguins != null) {
            if(!penguins.isEmpty()) {
                max = penguins.size();
                for(int i = 0; i < max; i++) {
                    penguins.get(i).clearRsc();
                }
                penguins.clear();
            }
            penguins = null;
        }

        if(footprints != null) {
            if(!footprints.isEmpty()) {
                max = footprints.size();
                for(int i = 0; i < max; i++) {
                    footprints.get(i).clearRsc();
                }
                footprints.clear();
            }
            footprints = null;
        }
    }

    /**
     * ObstacleMgr::getCountObs
     * @param obsObjType
     * @return  int
     */
    public int getCountObs(int obsObjType) {
        // Counts every obstacle of the given type in obss, running or not. Obstacles still queued
        // in obssAdd are not counted.
        int count = 0;

        for(ObsBase obs : obss) {
            if(obs.getType() == obsObjType) {
                count++;
            }
        }

        return count;
    }

    /**
     * ObsMgr::clearAbnormalStatus
     */
    public void clearAbnormalStatus() {
        // Only running obstacles are asked to clear their abnormal status.
        if(obsApparPatternID != 0) {
            for(ObsBase obs : obss) {
                if(obs.isRunnging()) {
                    obs.clearAbnormalStatus();
                }
            }
        }
    }

    /**
     * ObstacleMgr::proc
     */
    public void proc() {
        if(obsApparPatternID != 0) {
            long currTime = mgrTimer.getCurrentTime();

            boolean isGen = true;
            boolean isPenguinGen = true;

            // A positive nextDisappearTime that has passed triggers one clearAllAbnormalStatus.
            // Setting it to -1 stops it from firing again.
            if((nextDisappearTime > 0) && (currTime >= nextDisappearTime)) {
                IngameMgr.instance().getIngameProc().clearAllAbnormalStatus();
                nextDisappearTime = -1;
            }

            // This fires at most once per call. If frames lag behind, later calls catch up one
            // step at a time.
            if(currTime >= nextGenTime) {
                for(ObsBase obs : obss) {
                    // A running LORD obstacle blocks new generation. The first LORD whose
                    // canReappear is true gets onReappear, and isPenguinGen limits this to one per
                    // call.
                    if(obs.getHeirarchy() == ObsHierarchyType.LORD && obs.isRunnging()) {
                        isGen = false;
                        if(isPenguinGen && obs.canReappear()) {
                            obs.onReappear();
                            isPenguinGen = false;
                        }
                    }
                }

                // With no running LORD, currObsType is generated: two obstacles for a penguin, one
                // for any other type.
                if(isGen) {
                    generateObs();
                }

                // 1: 1분 모드
                if(gameMode == 1) {
                    if(appearCount == 0) {
                        nextDisappearTime = startTime + 25000L;
                        nextGenTime = startTime + 40000L;
                    } else if(appearCount == 1) {
                        nextDisappearTime = startTime + 55000L;
                        nextGenTime = startTime + 99999000L;
                    }

                    currObsType = getRandomObsType(obsApparPatternID);

                    appearCount++;
                } else {
                    // Normal mode uses a steady term. For example, a pattern start of 3000 and
                    // term 5000 give generations at 3000, 8000 and 13000 after start.
                    nextGenTime += termTime;
                }
            }

            // Queued obstacles join obss before the update loop, so new ones are processed in the
            // same call.
            if(!obssAdd.isEmpty()) {
                for(ObsBase obs : obssAdd) {
                    obss.add(obs);
                }
                obssAdd.clear();
            }

            // Calls from obstacles to generateObs and deleteObs only queue their work, so obss
            // itself is not changed during this loop.
            for(ObsBase obs : obss) {
                if(obs.isRunnging()) {
                    obs.proc();
                }
            }

            // Removals run last: each queued obstacle is cleared and dropped from obss.
            if(!obssDel.isEmpty()) {
                for(ObsBase obs : obssDel) {
                    obs.clear();
                    obss.remove(obs);
                }
                obssDel.clear();
            }
        }
    }

    /**
     * ObsMgr::getCountSubObs
     * @return int
     */
    public int getCountSubObs() {
        // Unlike getCountObs, this counts only running SUB obstacles.
        int count = 0;

        for(ObsBase obs : obss) {
            if(obs.isRunnging() && obs.getHeirarchy() == ObsHierarchyType.SUB) {
                count++;
            }
        }

        return count;
    }


    /**
     * ObstacleMgr::generateObstacle
     */
    private void generateObs() {

        // Uses the type chosen ahead of time, which startGame and proc pick before the generation
        // happens.
        int obsType = currObsType;

        int genCount = getObsCount(obsType);

        generateObs(obsType, genCount);
    }

    /**
     * ObstacleMgr::generateLordObstacle
     * @param obsType
     * @param genCount
     */
    public void generateObs(int obsType, int genCount) {
        // LORD Obs를 생성하고 추가 목록에 넣는다
        for(int i = 0; i < genCount; i++) {
            // New LORD obstacles go to obssAdd, not obss. Calls made while proc iterates obss,
            // such as ObsPenguin.onReappear, therefore do not change obss.
            ObsBase obs = makeObstacle(obsType, ObsHierarchyType.LORD);
            obs.onAppear();
            obssAdd.add(obs);
        }
    }

    /**
     * ObstacleMgr::generateSubObstacle
     * @param obs
     */
    public void generateObs(ObsBase obs) {
        // Takes obstacles made elsewhere, such as footprints. It is ignored when the pattern ID is
        // 0.
        if(obsApparPatternID != 0) {
            obs.onAppear();

            obssAdd.add(obs);
        }
    }

    /**
     * ObsMgr::deleteObs
     * @param obs
     */
    public void deleteObs(ObsBase obs) {
        if(obsApparPatternID != 0) {
            // The obstacle is only queued here; proc clears it and removes it from obss after the
            // update loop.
            obssDel.add(obs);
        }
    }

    /**
     * ObstacleMgr::render
     * @param basex
     * @param basey
     */
    public void render(Canvas canvas, int basex, int basey) {
        // 장애물 Render
        if(obsApparPatternID != 0) {
            // Under 장애물 그리기
            for(ObsBase obs : obss) {
                // Rendering makes three passes over the visible obstacles. SUB obstacles go first
                // so they lie under LORD ones, then LORD, then renderAfter for all of them so
                // those overlays land on top.
                if(obs.isVisible() && obs.getHeirarchy() == ObsHierarchyType.SUB) {
                    obs.render(canvas, basex, basey);
                }
            }

            // 장애물 그리기
            for(ObsBase obs : obss) {
                if(obs.isVisible() && obs.getHeirarchy() == ObsHierarchyType.LORD) {
                    obs.render(canvas, basex, basey);
                }
            }

            // 추가로 그려야 할떄 그린다
            for(ObsBase obs : obss) {
                if(obs.isVisible()) {
                    obs.renderAfter(canvas, basex, basey);
                }
            }
        }
    }

    /**
     * ObstacleMgr::onTouchDown
     * @param x
     * @param y
     * @return bool
     */
    public boolean onTouchDown(int x, int y) {

        if(obsApparPatternID != 0) {
            boolean ret = true;

            // Starts a drag: it clears action, sets flagDrag and records the start time on
            // mgrTimer before obstacles get the touch.
            action = false;
            flagDrag = true;
            dragStartTime = mgrTimer.getCurrentTime();

            for(ObsBase obs : obss) {
                if(obs.isRunnging()) {
                    // Every running obstacle sees the touch, and false from any one of them makes
                    // the whole result false.
                    if(!obs.onTouchDown(x, y)) {
                        ret = false;
                    }
                }
            }
            return ret;
        } else {
            return true;
        }
    }

    /**
     * ObstacleMgr::onTouchMove
     * @param x
     * @param y
     * @return bool
     */
    public boolean onTouchMove(int x, int y) {
        if(obsApparPatternID == 0) {
            return true;
        } else {
            // Follows the same rule as onTouchDown but leaves the drag state alone.
            boolean ret = true;

            for(ObsBase obs : obss) {
                if(obs.isRunnging()) {
                    if(!obs.onTouchMove(x, y)) {
                        ret = false;
                    }
                }
            }
            return ret;
        }
    }

    /**
     * ObstacleMgr::onTouchOut
     */
    public void onTouchOut() {
        if(obsApparPatternID != 0) {
            for(ObsBase obs : obss) {
                if(obs.isRunnging()) {
                    obs.onTouchOut();
                }
            }
            // Ends the drag without returning a result.
            flagDrag = false;
            dragStartTime = 0;
        }
    }

    /**
     * ObstacleMgr::onTouchUP
     * @param x
     * @param y
     * @return bool
     */
    public boolean onTouchUp(int x, int y) {
        if(obsApparPatternID != 0) {
            boolean ret = true;

            for(ObsBase obs : obss) {
                if(obs.isRunnging()) {
                    if(!obs.onTouchUP(x, y)) {
                        ret = false;
                    }
                }
            }

            flagDrag = false;
            dragStartTime = 0;
            // If an obstacle called sucessAction during this touch, the result becomes false even
            // when no obstacle returned false, and action is cleared.
            if(action) {
                action = false;
                ret = false;
            }

            return ret;
        } else {
            return true;
        }
    }

    /**
     * ObstacleMgr::getRandomObstacleIndex
     * @param obsApparPatternID
     * @return int
     */
    public int getRandomObsType(int obsApparPatternID) {
        
        GameRscMgr rscMgr = IngameMgr.instance().getGameRscMgr();
        // Chooses uniformly from the pattern's list using the shared random. A one-entry list
        // skips the random call, and an empty list gives NONE.
        GameRscMgr.ObsAppearPattern appPattern = rscMgr.getObsAppearPattern(obsApparPatternID);

        short obsType = ObsObjType.NONE;
        int size = appPattern.getSize();

        if(size != 0) {
            if(size == 1) {
                obsType = appPattern.getObsList()[0];
            } else {
                int rndIdx = random.nextInt(size);
                obsType = appPattern.getObsList()[rndIdx];
            }
        }
        return obsType;
    }

    /**
     * ObstacleMgr::makeObstacle
     * @param obsObjType
     * @param hierType
     * @return Obstacle*
     */
    public ObsBase makeObstacle(int obsObjType, int hierType) {
        ObsBase result = null;
        // Types without a case, such as NONE and CAT_FOOT, leave result null.
        switch(obsObjType) {
            case ObsObjType.CAT:
                result = new ObsCat(this, hierType);
                break;
            case ObsObjType.CHICK:
                result = new ObsChick(this, hierType);
                break;
            case ObsObjType.GLASS:
                result = new ObsGlass(this, hierType);
                break;
            case ObsObjType.CACTUS:
                result = new ObsCactus(this, hierType);
                break;
            case ObsObjType.TURTLE:
                result = new ObsTurtle(this, hierType);
                break;
            case ObsObjType.PENGUIN:
                {
                    // Penguins are also kept in penguins so endGame can free each one's own
                    // resources with clearRsc.
                    if(penguins == null) {
                        penguins = new ArrayList<ObsPenguin>(2);
                    }
                    ObsPenguin penguin = new ObsPenguin(this, hierType);
                    penguins.add(penguin);
                    result = penguin;
                }
                break;
            case ObsObjType.DEVIL:
                result = new ObsDevil(this, hierType);
                break;
            case ObsObjType.SUCCU:
                result = new ObsSuccu(this, hierType);
                break;
            case ObsObjType.ROCK:
                result = new ObsRock(this, hierType);
                break;
            case ObsObjType.SLIME:
                result = new ObsSlime(this, hierType);
                break;
        }
        return result;
    }

    /**
     * ObstacleMgr::getObstacleCount
     * @param obsType
     * @return int
     */
    private int getObsCount(int obsType) {
        int count = 1;

        // Penguins come in pairs; every other type spawns one at a time.
        switch(obsType) {
            case ObsObjType.PENGUIN:
                count = 2;
                break;
        }
        return count;
    }

    /**
     * ObsMgr::makeFootprint
     * @param dstx
     * @param dsty
     * @param dir
     * @return ObsFootprint
     */
    public ObsFootprint makeFootprint(int dstx, int dsty, int dir) {
        if(footprints == null) {
            footprints = new ArrayList<ObsFootprint>(2);
        }

        // Footprints are SUB obstacles tracked here for clearRsc at endGame. They are not added to
        // obss here; generateObs(ObsBase) queues them.
        ObsFootprint result = new ObsFootprint(this, ObsHierarchyType.SUB);
        footprints.add(result);

        result.init(dstx, dsty, dir);

        return result;
    }
}
