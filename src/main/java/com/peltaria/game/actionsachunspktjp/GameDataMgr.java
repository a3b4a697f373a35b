/*
 * Keeps the game's saved progress in memory and mirrors each part into its own SharedPreferences
 * file: one-minute best scores, map and page progress, mission tiers and rewards, options, and
 * user items, skins and tutorial flags. Each part's load picks a reader by the stored key_version,
 * and several parts rewrite an older layout in the newest one through save. Scores, item counts
 * and mission values are held in the form GASecurityMgr.normalEncode returns and are read back
 * through normalDecode. Missions read their progress from the map and user data, and clearing a
 * mission tier adds items to the user data.
 */
package com.peltaria.game.actionsachunspktjp;

import android.content.SharedPreferences;

import com.peltaria.galib.security.GASecurityMgr;
import com.peltaria.galib.util.GAStringStream;
import com.peltaria.galib.util.GATimeUtil;
import com.peltaria.galib.util.IGetValue;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

public class GameDataMgr {

    private GameAct act;

    /**
     * The parts are built when the manager is built. MissionData's constructor reads the mission
     * resource count from PregameMgr and Option's constructor takes the SoundMgr from it, so that
     * singleton must be ready before this object exists.
     */
    private CurrentData currentData = new CurrentData();
    private MapData mapData = new MapData();
    private UserData userData = new UserData();
    private MissionData missionData = new MissionData();
    private Option option = new Option();
    private OneMinute oneMinute = new OneMinute();

    public CurrentData getCurrentData() {
        return currentData;
    }

    public MapData getMapData() {
        return mapData;
    }

    public UserData getUserData() {
        return userData;
    }

    public MissionData getMissionData() {
        return missionData;
    }

    public Option getOptionData() {
        return option;
    }

    public OneMinute getOneMinute() {
        return oneMinute;
    }

    /**
     * The activity is stored first because every part opens its preferences file through act. Map
     * and user data are loaded before mission data, whose computed values read them.
     */
    public void init(GameAct act) {
        this.act = act;
        currentData.init();
        mapData.init();
        userData.init();
        missionData.init();
        option.init();
        oneMinute.init();
    }

    /**
     * Only the stored files of these five parts are cleared, and current data has no file. Every
     * in-memory value stays until that part's load runs again, for example through init.
     */
    public void system_allClearSaveData() {
        oneMinute.system_clearAllSaveData();
        option.system_clearAllSaveData();
        missionData.system_clearAllSaveData();
        userData.system_clearAllSaveData();
        mapData.system_clearAllSaveData();
    }

    /**
     * One display row for a mission. It pairs the mission's progress with one tier from the
     * mission resources, so a mission with three tiers yields three rows in MissionData's shared
     * list.
     */
    public class MissionListData {

        private MissionData.MissionBase missionData;
        private MissionRscData.MissionRscBaseData rscBaseData;
        private String scoreStr;

        public String getTitle() {
            return rscBaseData.getHighStr();
        }

        public String getScore() {
            return scoreStr;
        }

        public String getReward() {
            return rscBaseData.getRewardStr();
        }

        public boolean isCleared() {
            // Resource tier ids start at 1 while the mission's cleared index starts at 0, hence
            // the minus one. Tier id 3 counts as cleared once the mission's cleared index reaches
            // 2.
            return missionData.isCleared(rscBaseData.getId() - 1);
        }

        public MissionListData(MissionData.MissionBase missionData,
                MissionRscData.MissionRscBaseData rscBaseData) {
            this.missionData = missionData;
            this.rscBaseData = rscBaseData;
            // The score text is built once, when the row is made, from the tier's score followed
            // by the suffix in the format string.
            scoreStr = String.format("%d分", rscBaseData.getScore());
        }
    }

    /**
     * Holds the all-time, this-week and today best scores of the one-minute mode, each with the
     * time it was set. The setters only raise a score. Load drops the week or day score when its
     * time falls outside the current week or day, as judged by GATimeUtil. Scores are kept encoded
     * both in memory and in the file.
     */
    public class OneMinute {

        private static final String XML_NAME = "actionsachun_oneminute";
        private static final String KEY_VERSION = "key_version";

        private static final String KEY_BESTSCORE_ALL = "key_bestscore_all";
        private static final String KEY_BESTSCORE_WEEK = "key_bestscore_week";
        private static final String KEY_BESTSCORE_DAY = "key_bestscore_day";

        private static final String KEY_TIME_ALL = "key_time_all";
        private static final String KEY_TIME_WEEK = "key_time_week";
        private static final String KEY_TIME_DAY = "key_time_day";

        private int allScore;
        private int weekScore;
        private int dayScore;

        private long allTime;
        private long weekTime;
        private long dayTime;

        /**
         * Version 2 is the layout save writes, with the scores already encoded. Version 1 held
         * plain scores, and 0 means no file yet.
         */
        private final static int VERSION_CURRENT = 2;
        private final static int VERSION_DEFAULT = 0;
        private int version;

        // =========================================================
        // interface
        // =========================================================
        public void init() {
            load();
        }

        /**
         * Compares against the decoded best, so an equal score changes nothing. Only a strictly
         * higher score replaces the encoded value and stamps allTime with the current clock.
         * Example: with a best of 120, a score of 150 stores the encoded 150 and the current time.
         */
        public void setAllScore(int score) {
            if (score > getAllScore()) {
                allScore = GASecurityMgr.normalEncode(score);
                allTime = Calendar.getInstance().getTimeInMillis();
            }
        }

        public int getAllScore() {
            return GASecurityMgr.normalDecode(allScore);
        }

        public void setWeekScore(int score) {
            if (score > getWeekScore()) {
                weekScore = GASecurityMgr.normalEncode(score);
                weekTime = Calendar.getInstance().getTimeInMillis();
            }
        }

        public int getWeekScore() {
            return GASecurityMgr.normalDecode(weekScore);
        }

        public void setDayScore(int score) {
            if (score > getDayScore()) {
                dayScore = GASecurityMgr.normalEncode(score);
                dayTime = Calendar.getInstance().getTimeInMillis();
            }
        }

        public int getDayScore() {
            return GASecurityMgr.normalDecode(dayScore);
        }

        // =========================================================
        // inner
        // =========================================================
        // version 1 stored plain scores, so they are encoded on load
        public void load_v01(SharedPreferences preference) {
            // A score is only read when its matching time is positive. A zero time means the
            // record was never set, and the score then stays 0 whatever the file holds.
            allTime = preference.getLong(KEY_TIME_ALL, 0);
            weekTime = preference.getLong(KEY_TIME_WEEK, 0);
            dayTime = preference.getLong(KEY_TIME_DAY, 0);

            allScore = 0;
            if (allTime > 0) {
                int temp = preference.getInt(KEY_BESTSCORE_ALL, 0);
                allScore = GASecurityMgr.normalEncode(temp);
            }

            long currTime = Calendar.getInstance().getTimeInMillis();

            weekScore = 0;
            // A week record from an earlier week is not read at all, so weekScore restarts at 0
            // and the next positive setWeekScore replaces it. weekTime keeps the stored time until
            // that happens.
            if (weekTime > 0 && GATimeUtil.isSameWeek(weekTime, currTime) == true) {
                int temp = preference.getInt(KEY_BESTSCORE_WEEK, 0);
                weekScore = GASecurityMgr.normalEncode(temp);
            }

            dayScore = 0;
            // The same rule applies per calendar day: a day best saved on an earlier day loads as
            // 0.
            if (dayTime > 0 && GATimeUtil.isSameDay(dayTime, currTime) == true) {
                int temp = preference.getInt(KEY_BESTSCORE_DAY, 0);
                dayScore = GASecurityMgr.normalEncode(temp);
            }
        }

        /**
         * Makes the same time checks as load_v01, but copies the stored ints as they are, because
         * version 2 files already hold encoded scores.
         */
        public void load_v02(SharedPreferences preference) {
            allTime = preference.getLong(KEY_TIME_ALL, 0);
            weekTime = preference.getLong(KEY_TIME_WEEK, 0);
            dayTime = preference.getLong(KEY_TIME_DAY, 0);

            allScore = 0;
            if (allTime > 0) {
                allScore = preference.getInt(KEY_BESTSCORE_ALL, 0);
            }

            long currTime = Calendar.getInstance().getTimeInMillis();

            weekScore = 0;
            if (weekTime > 0 && GATimeUtil.isSameWeek(weekTime, currTime) == true) {
                weekScore = preference.getInt(KEY_BESTSCORE_WEEK, 0);
            }

            dayScore = 0;
            if (dayTime > 0 && GATimeUtil.isSameDay(dayTime, currTime) == true) {
                dayScore = preference.getInt(KEY_BESTSCORE_DAY, 0);
            }
        }

        /**
         * Reads the stored version and dispatches on it. Unlike the other parts, this load does
         * not save after reading, so a version 1 file stays in the old layout until save is
         * called.
         */
        public void load() {
            SharedPreferences preference = act.getSharedPreferences(XML_NAME, GameAct.MODE_PRIVATE);

            version = preference.getInt(KEY_VERSION, VERSION_DEFAULT);
            switch (version) {
                case 1:
                    load_v01(preference);
                    break;
                case 2:
                    load_v02(preference);
                    break;
                case 0:
                default:
                    // A missing file (version 0) or an unknown version starts from empty records
                    // with zero times.
                    allTime = 0;
                    allScore = 0;
                    weekTime = 0;
                    weekScore = 0;
                    dayTime = 0;
                    dayScore = 0;
                    break;
            }
        }

        /**
         * Always writes version 2 and writes the encoded in-memory scores unchanged, so load_v02
         * reads back exactly what was held. commit writes synchronously.
         */
        public void save() {
            SharedPreferences preference = act.getSharedPreferences(XML_NAME, GameAct.MODE_PRIVATE);
            SharedPreferences.Editor editor = preference.edit();

            version = VERSION_CURRENT;
            editor.putInt(KEY_VERSION, version);

            editor.putInt(KEY_BESTSCORE_ALL, allScore);
            editor.putInt(KEY_BESTSCORE_WEEK, weekScore);
            editor.putInt(KEY_BESTSCORE_DAY, dayScore);

            editor.putLong(KEY_TIME_ALL, allTime);
            editor.putLong(KEY_TIME_WEEK, weekTime);
            editor.putLong(KEY_TIME_DAY, dayTime);
            editor.commit();
        }

        /**
         * Removes every key from this part's file. The fields in memory keep their values.
         */
        public void system_clearAllSaveData() {
            SharedPreferences preference = act.getSharedPreferences(XML_NAME, GameAct.MODE_PRIVATE);
            SharedPreferences.Editor editor = preference.edit();
            editor.clear();
            editor.commit();
        }
    }

    /**
     * Progress for 405 maps, grouped nine to a page into 45 pages, plus derived tallies: how many
     * played maps sit at each rank 0 to 6, and how many opened pages have each clear type 0 to 2.
     * Map and page ids are 1-based and every accessor indexes id minus one, so id 0 or an id above
     * the count throws. setMapOpend, setMapPlayed, setMapRank and setPageClosed recompute the
     * affected tallies at once.
     */
    class MapData {

        private Map[] maps;
        private Page[] pages;
        /**
         * Indexed by rank value 0 to 6. Only maps whose played flag is set are counted.
         */
        private int[] rankCounts;
        /**
         * Indexed by clear type 0 to 2. Only opened pages are counted.
         */
        private int[] pageClearTypeCounts;

        private int mapOpendCount;
        private int mapPlayedCount;

        private static final String XML_MAP = "actionsachun_map";
        private static final String KEY_VERSION = "key_version";

        /**
         * Keys of the version 1 layout, one int per entry, with the index padded to three digits;
         * for example, key_map_007 holds the eighth map.
         */
        private static final String KEY_MAPS = "key_map_%03d";
        private static final String KEY_PAGES = "key_page_%03d";
        private static final String KEY_RANKS = "key_rank_%03d";
        private static final String KEY_CLEARS = "key_clear_%03d";

        /**
         * Keys of the version 2 layout, one GAStringStream string per array.
         */
        private static final String KEY_MAPS_STRING = "key_maps";
        private static final String KEY_PAGES_STRING = "key_pages";
        private static final String KEY_RANKS_STRING = "key_ranks";
        private static final String KEY_CLEARS_STRING = "key_clears";

        private int version;
        private final static int VERSION_CURRENT = 2;
        private final static int VERSION_DEFAULT = 0;

        /**
         * Starts every map and page opened, with zero score and rank. init's load then overwrites
         * this for any version 0, 1 or 2 file.
         */
        public MapData() {
            int mapMaxCount = 405;
            maps = new Map[mapMaxCount];
            for (int i = 0; i < mapMaxCount; i++) {
                maps[i] = new Map(i + 1);
                maps[i].opened = true;
            }
            
            // 405 / 9 gives 45 pages. Other loops use the literals 405 and 45 directly, so those
            // values must change together with these.
            int pageMaxCount = mapMaxCount / 9;
            pages = new Page[pageMaxCount];
            for (int i = 0; i < pageMaxCount; i++) {
                pages[i] = new Page(i + 1);
                pages[i].opened = true;
            }

            rankCounts = new int[7];
            pageClearTypeCounts = new int[3];
        }

        public void init() {
            load();
        }

        public int getMapBestScore(int id) {
            return maps[id - 1].bestScore;
        }

        public void setMapBestScore(int id, int newRecode) {
            maps[id - 1].bestScore = newRecode;
        }
        
        public boolean getMapOpend(int id) {
            return maps[id - 1].opened;
        }

        /**
         * Each call rescans all 405 maps to recount the opened ones.
         */
        public void setMapOpend(int id) {
            maps[id - 1].opened = true;
            checkMapOpendCount();
        }
        
        public boolean getMapPlayed(int id) {
            return maps[id - 1].played;
        }

        public void setMapPlayed(int id) {
            maps[id - 1].played = true;
            checkMapPlayedCount();
        }
        
        public int getMapRank(int id) {
            return maps[id - 1].rank;
        }

        /**
         * Rank tallies count only played maps and are rebuilt here, not in setMapPlayed.
         * setMapPlayed must therefore come before setMapRank for the new rank to be counted. The
         * clear type of the page Util.mapID2Page returns is then recomputed, followed by the page
         * tallies.
         */
        public void setMapRank(int id, int newRank) {
            maps[id - 1].rank = newRank;
            checkRankCount();
            checkPageClearType(Util.mapID2Page(id));
            checkPageClearTypeCount();
        }
        
        /**
         * Sums bestScore over all 405 maps, whether or not they are opened or played. Mission 21
         * reads its value from this sum.
         */
        public int getTotalScore() {
            int totalScore = 0;
            for (Map map : maps) {
                totalScore += map.bestScore;
            }
            return totalScore;
        }

        public int getMapPlayedCount() {
            return mapPlayedCount;
        }

        /**
         * A rank outside 0 to 6 on a played map would index past rankCounts and throw.
         */
        private void checkRankCount() {
            int maxCount = 405;
            for (int rank = 0; rank < 7; rank++) {
                rankCounts[rank] = 0;
            }
            
            for (int i = 0; i < maxCount; i++) {
                if (maps[i].played == true) {
                    rankCounts[maps[i].rank]++;
                }
            }
        }
        
        public int getRankCount(int rankType) {
            return rankCounts[rankType];
        }

        private void checkMapOpendCount() {
            mapOpendCount = 0;
            for (Map map : maps) {
                if (map.opened == true) {
                    mapOpendCount++;
                }
            }
        }

        private void checkMapPlayedCount() {
            mapPlayedCount = 0;
            for (Map map : maps) {
                if (map.played == true) {
                    mapPlayedCount++;
                }
            }
        }

        public boolean getPageOpend(int id) {
            return pages[id - 1].opened;
        }

        /**
         * Has an effect only when GameDefine.System.isDebug() is true. Closing a page drops it
         * from the clear-type tallies, because those count only opened pages.
         */
        public void setPageClosed(int id) {
            if (GameDefine.System.isDebug() == true) {
                pages[id - 1].opened = false;
                checkPageClearTypeCount();
            }
        }

        public void setPageClearType(int id, int clearType) {
            pages[id - 1].clearType = clearType;
        }
        
        /**
         * Returns true only when all 45 pages are opened.
         */
        public boolean getPageAllOpend() {
            int pageMax = 45;
            
            for (int i = 0; i < pageMax; i++) {
                if (pages[i].opened == false) {
                    return false;
                }
            }
            
            return true;
        }

        public void setPageOpend(int id) {
            pages[id - 1].opened = true;
        }

        public int getPageClearType(int id) {
            return pages[id - 1].clearType;
        }

        public int getClearTypeCount(int clearType) {
            return pageClearTypeCounts[clearType];
        }

        // clear type: 0 = not all played, 1 = cleared, 2 = all maps at rank 6
        private void checkPageClearType(int pageID) {
            // Walks the nine consecutive map ids starting at Util.Page2MapID(pageID). The first
            // unplayed map sets the type to 0 and ends the scan. Example: all nine played with
            // seven at rank 6 gives type 1; all nine at rank 6 gives type 2.
            int goldMedalCount = 0;
            for (int i = 0; i < 9; i++) { // mapMax
                int mapID = Util.Page2MapID(pageID) + i;
                if (getMapPlayed(mapID) == false) {
                    setPageClearType(pageID, 0);
                    return;
                } else {
                    if (6 == getMapRank(mapID)) {
                        goldMedalCount++;
                    }
                }
            }
            if (goldMedalCount == 9) { //mapMax
                setPageClearType(pageID, 2);
            } else {
                setPageClearType(pageID, 1);
            }
        }

        /**
         * The tallies are rebuilt from zero on each call, so a page whose type changed moves
         * between buckets instead of being counted twice.
         */
        private void checkPageClearTypeCount() {
            int maxCount = 45;
            
            for (int i = 0; i < 3; i++) {
                pageClearTypeCounts[i] = 0;
            }
            
            for (int i = 0; i < maxCount; i++) {
                if (pages[i].opened) {
                    pageClearTypeCounts[pages[i].clearType]++;
                }
            }
        }

        public void system_clearAllSaveData() {
            SharedPreferences preference = act.getSharedPreferences(XML_MAP, GameAct.MODE_PRIVATE);
            SharedPreferences.Editor editor = preference.edit();
            editor.clear();
            editor.commit();
        }

        /**
         * Used for a fresh file. Every map and page is reset to closed, unplayed and zero, and
         * then the first pages are opened according to the game mode.
         */
        private void loadDefault(SharedPreferences preference) {
            int max = maps.length;
            for (int i = 0; i < max; i++) {
                maps[i].init(0, false, false, 0);
            }
            max = pages.length;
            for (int i = 0; i < max; i++) {
                pages[i].init(false, 0);
            }

            max = rankCounts.length;
            for (int i = 0; i < max; i++) {
                rankCounts[i] = 0;
            }

            max = pageClearTypeCounts.length;
            for (int i = 0; i < max; i++) {
                pageClearTypeCounts[i] = 0;
            }

            // Mode 0 opens pages 1 to 3 and mode 1 opens pages 1 to 5, each together with the
            // first map of the page. Mode -1 opens all 45 pages, but only when isDebug is true.
            // Any other mode leaves everything closed.
            if (GameDefine.System.getGameMode() == 0) {
                int pageMax = 3;
                for (int i = 0; i < pageMax; i++) {
                    int page = i + 1;
                    // Goes through IngameMgr.instance() rather than this object, so that
                    // singleton's data manager must be reachable while load runs. Each setMapOpend
                    // call also recounts the opened maps.
                    IngameMgr.instance().getGameDataMgr().getMapData().setPageOpend(page);
                    IngameMgr.instance().getGameDataMgr().getMapData().setMapOpend(Util.Page2MapID(page));
                }
            } else if (GameDefine.System.getGameMode() == 1) {
                int pageMax = 5;
                for (int i = 0; i < pageMax; i++) {
                    int page = i + 1;
                    IngameMgr.instance().getGameDataMgr().getMapData().setPageOpend(page);
                    IngameMgr.instance().getGameDataMgr().getMapData().setMapOpend(Util.Page2MapID(page));
                }
            } else if (GameDefine.System.getGameMode() == -1) {
                if (GameDefine.System.isDebug() == true) {
                    int pageMax = pages.length;
                    for (int i = 0; i < pageMax; i++) {
                        int page = i + 1;
                        IngameMgr.instance().getGameDataMgr().getMapData().setPageOpend(page);
                        IngameMgr.instance().getGameDataMgr().getMapData().setMapOpend(Util.Page2MapID(page));
                    }
                }
            }

        }

        /**
         * Version 1 kept one packed int per map and per page under numbered keys. A missing key
         * reads as -1, which setInt turns into a closed, unplayed, zero entry.
         */
        private void loadVer1(SharedPreferences preference) {
            // maps
            int max = maps.length;
            for (int i = 0; i < max; i++) {
                String key = String.format(KEY_MAPS, i);
                int saveData = preference.getInt(key, -1);
                maps[i].setInt(saveData);
            }

            max = pages.length;
            for (int i = 0; i < max; i++) {
                String key = String.format(KEY_PAGES, i);
                int saveData = preference.getInt(key, -1);
                pages[i].setInt(saveData);
            }
            
            max = rankCounts.length;
            for (int i = 0; i < max; i++) {
                String key = String.format(KEY_RANKS, i);
                rankCounts[i] = preference.getInt(key, 0);
            }

            max = pageClearTypeCounts.length;
            for (int i = 0; i < max; i++) {
                String key = String.format(KEY_CLEARS, i);
                pageClearTypeCounts[i] = preference.getInt(key, 0);
            }            
        }

        private void loadVer2(SharedPreferences preference) {

            // maps
            GAStringStream stream = new GAStringStream(preference.getString(KEY_MAPS_STRING, ""));
            // Tokens must be read in the same order save wrote them: four per map, then two per
            // page, then seven rank tallies and three clear-type tallies, each group from its own
            // string.
            int max = maps.length;
            for (int i = 0; i < max; i++) {
                maps[i].load(stream);
            }

            stream.set(preference.getString(KEY_PAGES_STRING, ""));
            max = pages.length;
            for (int i = 0; i < max; i++) {
                pages[i].load(stream);
            }
            
            stream.set(preference.getString(KEY_RANKS_STRING, ""));
            max = rankCounts.length;
            for (int i = 0; i < max; i++) {
                rankCounts[i] = stream.getNextInt();
            }
            
            stream.set(preference.getString(KEY_CLEARS_STRING, ""));
            max = pageClearTypeCounts.length;
            for (int i = 0; i < max; i++) {
                pageClearTypeCounts[i] = stream.getNextInt();
            }
        }

        /**
         * Only a version 2 file is read as it stands. Version 0 builds defaults and version 1
         * unpacks the old ints; both are then saved in the version 2 layout, so the next start
         * reads version 2.
         */
        public void load() {
            SharedPreferences preference = act.getSharedPreferences(XML_MAP, GameAct.MODE_PRIVATE);
            this.version = preference.getInt(KEY_VERSION, VERSION_DEFAULT);

            if (version == VERSION_CURRENT) {
                loadVer2(preference);
            } else {
                if (this.version == VERSION_DEFAULT) {
                    loadDefault(preference);
                } else if (this.version == 1) {
                    loadVer1(preference);
                }

                save();
            }
            
            // The stored tallies are recomputed here from the maps and pages, so their saved
            // values never outlive a load. This step also fills the opened and played counts,
            // which are not saved at all.
            checkRankCount();
            checkMapOpendCount();
            checkMapPlayedCount();
            checkPageClearTypeCount();
        }

        /**
         * Sets the version to 2 before branching, so the string layout is the one that gets
         * written.
         */
        public void save() {
            this.version = VERSION_CURRENT;
            SharedPreferences preference = act.getSharedPreferences(XML_MAP, GameAct.MODE_PRIVATE);
            SharedPreferences.Editor editor = preference.edit();
            this.version = VERSION_CURRENT;
            editor.putInt(KEY_VERSION, this.version);
            if (this.version == 1) {
                // maps
                int max = maps.length;
                for (int i = 0; i < max; i++) {
                    String key = String.format(KEY_MAPS, i);
                    editor.putInt(key, maps[i].toInt());
                }

                max = pages.length;
                for (int i = 0; i < max; i++) {
                    String key = String.format(KEY_PAGES, i);
                    editor.putInt(key, pages[i].toInt());
                }
                
                max = rankCounts.length;
                for (int i = 0; i < max; i++) {
                    String key = String.format(KEY_RANKS, i);
                    editor.putInt(key, rankCounts[i]);
                }

                max = pageClearTypeCounts.length;
                for (int i = 0; i < max; i++) {
                    String key = String.format(KEY_CLEARS, i);
                    editor.putInt(key, pageClearTypeCounts[i]);
                }
            } else if (this.version == VERSION_CURRENT) {
                // One stream is reused for all four strings. Clearing it between sections keeps
                // each key holding only its own tokens.
                GAStringStream stream = new GAStringStream();

                // maps
                int max = maps.length;
                for (int i = 0; i < max; i++) {
                    maps[i].save(stream);
                }
                editor.putString(KEY_MAPS_STRING, stream.toString());

                max = pages.length;
                stream.clear();
                for (int i = 0; i < max; i++) {
                    pages[i].save(stream);
                }
                editor.putString(KEY_PAGES_STRING, stream.toString());
                
                max = rankCounts.length;
                stream.clear();
                for (int i = 0; i < max; i++) {
                    // With isSaveStressTest on, each tally is written as the fixed value shown
                    // instead of its count. These tallies are recomputed after load in any case.
                    if (GameDefine.System.isSaveStressTest()) { 
                        stream.append(405); 
                    } else {
                        stream.append(rankCounts[i]);
                    }
                }
                editor.putString(KEY_RANKS_STRING, stream.toString());

                max = pageClearTypeCounts.length;
                stream.clear();
                for (int i = 0; i < max; i++) {
                    if (GameDefine.System.isSaveStressTest()) {
                        stream.append(45);
                    } else {
                        stream.append(pageClearTypeCounts[i]);
                    }
                }
                editor.putString(KEY_CLEARS_STRING, stream.toString());
            }
            editor.commit();
        }

        /**
         * One map's progress. It converts between its fields, a packed int (version 1) and four
         * stream tokens (version 2).
         */
        private class Map {

            boolean opened;
            boolean played;
            int bestScore;
            int rank;

            /**
             * Packed layout: bits 0 to 23 hold bestScore, bits 24 to 27 rank, bit 28 played and
             * bit 29 opened. Bits 30 and 31 stay clear, so a valid packed value is never negative.
             */
            private static final int SCORE_MASK = 0x00FFFFFF; // 24
            private static final int RANK_MASK  = 0x0F000000; // 4
            private static final int PLAYED_MASK = 0x10000000;// 1
            private static final int OPENED_MASK = 0x20000000;// 1

            private int mapID;

            public int getMapID() {
                return mapID;
            }

            public Map(int id) {
                this.mapID = id;
            }

            public void init(int saveData) {
                setInt(saveData);
            }

            public void init(int bestScore, boolean opened, boolean played, int rank) {
                this.bestScore = bestScore;
                this.opened = opened;
                this.played = played;
                this.rank = rank;
            }

            /**
             * Negative data, such as the -1 returned for a missing key, resets every field.
             * Example: 0x330005DC unpacks to score 1500, rank 3, played and opened.
             */
            public void setInt(int data) {
                if (data >= 0) {
                    bestScore = data & SCORE_MASK;
                    opened = (data & OPENED_MASK) > 0;
                    played = (data & PLAYED_MASK) > 0;
                    rank = (data & RANK_MASK) >> 24;
                } else {
                    bestScore = 0;
                    opened = false;
                    played = false;
                    rank = 0;
                }
            }

            /**
             * The inverse of setInt, built by adding each part in place. Score 1500, rank 3,
             * played and opened give 1500 + 0x20000000 + 0x10000000 + 0x03000000 = 0x330005DC.
             * bestScore must fit in 24 bits and rank in 4 bits for the parts not to overlap.
             */
            public int toInt() {
                int result = bestScore;
                if (opened == true) {
                    result += OPENED_MASK;
                }
                if (played == true) {
                    result += PLAYED_MASK;
                }
                result += rank << 24;
                return result;
            }

            public void load(GAStringStream stream) {
                bestScore = stream.getNextInt();
                opened = stream.getNextBoolean();
                played = stream.getNextBoolean();
                rank = stream.getNextInt();
            }

            public void save(GAStringStream stream) {
                // Under isSaveStressTest, the score token is the fixed value shown instead of
                // bestScore. The order of the four tokens matches load in either case.
                if (GameDefine.System.isSaveStressTest()) {
                    stream.append(999999999);
                    stream.append(opened);
                    stream.append(played);
                    stream.append(rank);
                } else {
                    stream.append(bestScore);
                    stream.append(opened);
                    stream.append(played);
                    stream.append(rank);
                }
            }
        }

        /**
         * The same scheme for a page: the clear type sits in the low 8 bits and opened at bit 8,
         * or the page is stored as two stream tokens. Example: an opened page with clear type 2
         * packs to 0x102, which is 258.
         */
        private class Page {

            private boolean opened;
            int clearType;

            private static final int CLEAR_TYPE_MASK = 0x000000FF; // 8
            private static final int OPENED_MASK = 0x00000100;// 1

            private int pageID;

            public int getPageID() {
                return pageID;
            }

            public Page(int id) {
                this.pageID = id;
            }

            public void init(int saveData) {
                setInt(saveData);
            }

            public void init(boolean opened, int clearKind) {
                this.opened = opened;
                this.clearType = clearKind;
            }

            public void setInt(int data) {
                if (data >= 0) {
                    clearType = data & CLEAR_TYPE_MASK;
                    opened = (data & OPENED_MASK) > 0;
                } else {
                    clearType = 0;
                    opened = false;
                }
            }
            
            public int toInt() {
                int result = clearType;
                if (opened == true) {
                    result += OPENED_MASK;
                }
                return result;
            }

            public void load(GAStringStream stream) {
                clearType = stream.getNextInt();
                opened = stream.getNextBoolean();
            }

            public void save(GAStringStream stream) {
                stream.append(clearType);
                stream.append(opened);
            }
        }
    }

    /**
     * Holds one progress record per mission type 1 to 24, plus the mission score. Each record
     * compares its value with tier thresholds taken in resource order. checkAllMission clears
     * reached tiers, hands out rewards, queues award dialogs, adds tier scores, and saves both
     * this file and the user data. A value comes either from a stored encoded counter fed by
     * addMissionValue or from a getter that reads map or user data.
     */
    class MissionData {

        /**
         * Every MissionBase constructor appends its tiers here, so rows appear by mission type and
         * then in tier order.
         */
        private ArrayList<MissionListData> missionList;
        private HashMap<Integer, MissionBase> missions;
        private int score;

        public HashMap<Integer, MissionBase> getMissions() {
            return missions;
        }
        
        public ArrayList<MissionListData> getMissionList() {
            return missionList;
        }

        public int getScore() {
            return GASecurityMgr.normalDecode(score);
        }

        public void setScore(int score) {
            this.score = GASecurityMgr.normalEncode(score);
        }

        // =======================================================
        // data
        // =======================================================
        private static final String KEY_VERSION = "key_version";
        private static final String KEY_SCORE = "key_score";

        private static final String KEY_CLEAREDS = "key_cleared_%03d";
        private static final String KEY_VALUES = "key_value_%03d";
        private static final String KEY_DATAS = "key_datas";

        private static final int VERSION_CURRENT = 3;
        private static final int VERSION_DEFAULT = 0;
        private int version;

        private static final String XML_MISSION = "actionsachun_mission";

        /**
         * Only sizes the map. The records themselves are created in init, which needs the
         * resources to have entries for the mission types.
         */
        public MissionData() {
            int count = PregameMgr.instance().getMissionRscData().getMissionRscCount();
            missions = new HashMap<Integer, MissionBase>(count);
            missionList = new ArrayList<MissionListData>();
        }

        // =======================================================
        // interface
        // =======================================================
        public void init() {
            // Types 1 to 24 are built before load so that each loader can fill an existing record.
            // The loops here and in load, save and checkAllMission expect every such type to have
            // a non-null record.
            for (int i = 1; i < 25; ++i) {
                missions.put(i, makeMissionBase(i));
            }

            load();
        }

        /**
         * A type with no record is ignored. For computed missions, the stored counter changes but
         * their getValue does not read it.
         */
        public void addMissionValue(int missionType, int addValue) {
            MissionBase mission = missions.get(missionType);
            if (mission != null) {
                mission.addValue(addValue);
            }
        }
        
        /**
         * Runs checkClear on every type, then saves this file and the user data, so tier scores
         * and item rewards granted during the pass are stored together.
         */
        public void checkAllMission() {
            int changeCount = 0;
            for (int i = 1; i < 25; ++i) {
                changeCount += missions.get(i).checkClear();
            }

            save();
            PregameMgr.instance().getGameDataMgr().getUserData().save();	// 보상 아이템
        }
        
        /**
         * Adds cleared + 1 per type, so a type with no cleared tier adds 0.
         */
        public int getClearedCount() {
            int result = 0;
            for (int i = 1; i < 25; ++i) {
                result += missions.get(i).getClearedCount();
            }
            return result;
        }
        
        /**
         * Returns true once every type reports all of its tiers cleared. Type 24 always reports
         * true, which lets its own value depend on this method.
         */
        public boolean isAllCleared() {
            for (int i = 1; i < 25; ++i) {
                if (missions.get(i).isAllCleared() == false) {
                    return false;
                }
            }
            
            return true;
        }

        // =======================================================
        // private
        // =======================================================
        // reward types 1 to 30 are one-off items and are given only if not owned yet
        private void addMissionAward(int rewardType, int value) {
            UserData userData = PregameMgr.instance().getGameDataMgr().getUserData();
            switch (rewardType) {
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                case 8:
                case 9:
                case 10:
                case 11:
                case 12:
                case 13:
                case 14:
                case 15:
                case 16:
                case 17:
                case 18:
                case 19:
                case 20:
                case 21:
                case 22:
                case 23:
                case 24:
                case 25:
                case 26:
                case 27:
                case 28:
                case 29:
                case 30:
                    // getItemCount returns the decoded count here, because types 1 to 30 are
                    // inside its range.
                    if (userData.getItemCount(rewardType) <= 0) {
                        userData.addItemCount(rewardType, value);
                    }
                    break;
                default:
                    userData.addItemCount(rewardType, value);
                    break;
            }
        }

        /**
         * Queues one award dialog per newly cleared tier through PregameMgr's result dialog
         * manager.
         */
        private void addDialogData(MissionRscData.MissionRscBaseData rscBaseData) {
            DialogMissonAward dlg = new DialogMissonAward(rscBaseData);
            PregameMgr.instance().getResultDialogMgr().pushDialog(dlg);
        }

        // =========================================================
        // inner
        // =========================================================

        public void load() {
            SharedPreferences preference = act.getSharedPreferences(XML_MISSION, GameAct.MODE_PRIVATE);

            // Version 1 and 2 files hold a plain score and plain values; these are encoded on the
            // way in and then saved in the version 3 layout. A version 3 file already holds
            // encoded numbers and is copied as it is.
            version = preference.getInt(KEY_VERSION, VERSION_DEFAULT);
            GAStringStream stream = null;

            switch (version) {
                case 1:
                    score = GASecurityMgr.normalEncode(preference.getInt(KEY_SCORE, 0));
                    for (int i = 1; i < 25; ++i) {
                        missions.get(i).loadVer1(preference);
                    }
                    save();
                    break;
                case 2:
                    score = GASecurityMgr.normalEncode(preference.getInt(KEY_SCORE, 0));
                    stream = new GAStringStream(preference.getString(KEY_DATAS, ""));
                    for (int i = 1; i < 25; ++i) {
                        missions.get(i).loadVer2(stream);
                    }
                    save();
                    break;
                case VERSION_CURRENT:
                    score = preference.getInt(KEY_SCORE, 0);
                    stream = new GAStringStream(preference.getString(KEY_DATAS, ""));
                    for (int i = 1; i < 25; ++i) {
                        missions.get(i).loadVer3(stream);
                    }
                    break;
                case VERSION_DEFAULT:
                default:
                    // A missing file or an unknown version starts each record at cleared -1 and
                    // value 0. The version is reset to 0 before save writes version 3.
                    this.version = VERSION_DEFAULT;
                    this.score = 0;
                    for (int i = 1; i < 25; ++i) {
                        missions.get(i).dataInit();
                    }
                    save();
                    break;
            }
        }
        
        public void system_clearAllSaveData() {
            SharedPreferences preference = act.getSharedPreferences(XML_MISSION, GameAct.MODE_PRIVATE);
            SharedPreferences.Editor editor = preference.edit();
            editor.clear();
            editor.commit();
        }        

        /**
         * Writes version 3 with the encoded score and one string of (cleared, encoded value) pairs
         * for types 1 to 24 in order, which is the layout loadVer3 reads.
         */
        public void save() {
            SharedPreferences preference = act.getSharedPreferences(XML_MISSION, GameAct.MODE_PRIVATE);
            SharedPreferences.Editor editor = preference.edit();

            version = VERSION_CURRENT;
            editor.putInt(KEY_VERSION, version);
            editor.putInt(KEY_SCORE, score);

            GAStringStream stream = new GAStringStream();

            for (int i = 1; i < 25; ++i) {
                missions.get(i).saveVer2(stream);
            }
            editor.putString(KEY_DATAS, stream.toString());
            editor.commit();
        }

        /**
         * Picks how a type's value is obtained. Most types use the stored counter; the types below
         * compute it from other data each time getValue runs. A type with no resource list gets
         * null.
         */
        private MissionBase makeMissionBase(int type) {
            MissionBase base = null;
            ArrayList<MissionRscData.MissionRscBaseData> rsc = PregameMgr.instance().getMissionRscData().getMissionRscData(type);
            if (rsc != null) {
                switch (type) {
                    case 3:
                        // Type 3 counts played maps.
                        base = new MissionBase(type, rsc, new IGetValue() {
                            @Override
                            public int getValue() {
                                return getMapData().getMapPlayedCount();
                            }
                        });
                        break;
                    case 4:
                        // Type 4 counts owned character items 1 to 10, as MissionCharic does.
                        base = new MissionCharic(type, rsc, null);
                        break;
                    case 17:
                        // Type 17 counts played maps at rank 4, 5 or 6.
                        base = new MissionBase(type, rsc, new IGetValue() {
                            @Override
                            public int getValue() {
                                return getMapData().getRankCount(6) + 
                                    getMapData().getRankCount(5) + 
                                    getMapData().getRankCount(4);
                            }
                        });
                        break;
                    case 18:
                        // Type 18 counts played maps at rank 6.
                        base = new MissionBase(type, rsc, new IGetValue() {
                            @Override
                            public int getValue() {
                                return getMapData().getRankCount(6);
                            }
                        });
                        break;
                    case 19:
                        // Types 19 and 20 count owned background skins and owned time skins.
                        base = new MissionBGSkin(type, rsc, null);
                        break;
                    case 20:
                        base = new MissionTimeSkin(type, rsc, null);
                        break;
                    case 21:
                        // Type 21 uses the sum of all best map scores.
                        base = new MissionBase(type, rsc, new IGetValue() {
                            @Override
                            public int getValue() {
                                return getMapData().getTotalScore();
                            }
                        });
                        break;
                    case 22:
                        // Type 22 counts opened pages of clear type 1 or 2, that is, pages with
                        // all nine maps played.
                        base = new MissionBase(type, rsc, new IGetValue() {
                            @Override
                            public int getValue() {
                                return getMapData().getClearTypeCount(1) + 
                                    getMapData().getClearTypeCount(2);
                            }
                        });
                        break;
                    case 23:
                        // Type 23 counts opened pages whose nine maps are all at rank 6.
                        base = new MissionBase(type, rsc, new IGetValue() {
                            @Override
                            public int getValue() {
                                return getMapData().getClearTypeCount(2);
                            }
                        });
                        break;
                    case 24:
                        // Type 24 becomes 1 once every other type is fully cleared.
                        base = new MissionGetAllAchieve(type, rsc, null);
                        break;
                    default:
                        base = new MissionBase(type, rsc, null);
                        break;
                    }
            }
            return base;
        }

        /**
         * Progress of one mission type across its tiers. cleared is the index of the highest
         * cleared tier, or -1 when none is cleared. value is the encoded counter used when no
         * getter was given.
         */
        class MissionBase {

            protected int type;
            protected ArrayList<MissionRscData.MissionRscBaseData> missionRsc;
            protected int value;
            protected int cleared;
            private IGetValue iGetValue;

            public void dataInit() {
                cleared = -1;
                value = 0;
            }

            /**
             * Reads one (cleared, value) pair. The arguments -1 and 0 match dataInit's starting
             * values.
             */
            public void loadVer3(GAStringStream stream) {
                cleared = stream.getNextInt(-1);
                value = stream.getNextInt(0);
            }

            /**
             * Version 2 pairs hold a plain value, so it is encoded here.
             */
            public void loadVer2(GAStringStream stream) {
                cleared = stream.getNextInt(-1);
                value = GASecurityMgr.normalEncode(stream.getNextInt(0));
            }

            /**
             * Version 1 kept two ints per type under keys padded to three digits; for type 15
             * these are key_cleared_015 and key_value_015.
             */
            public void loadVer1(SharedPreferences preference) {
                String key = String.format(KEY_CLEAREDS, type);
                cleared = preference.getInt(key, -1);
                key = String.format(KEY_VALUES, type);
                value = GASecurityMgr.normalEncode(preference.getInt(key, 0));
            }

            public void saveVer3(GAStringStream stream) {
                saveVer2(stream);
            }

            /**
             * Writes cleared unchanged and value still encoded. Under isSaveStressTest, the value
             * written is the encoded fixed number instead.
             */
            public void saveVer2(GAStringStream stream) {
                if (GameDefine.System.isSaveStressTest()) {
                    stream.append(cleared);
                    stream.append(GASecurityMgr.normalEncode(9999999));
                } else {
                    stream.append(cleared);
                    stream.append(value);
                }
            }

            public void saveVer1(SharedPreferences.Editor editor) {
                String key = String.format(KEY_CLEAREDS, type);
                editor.putInt(key, cleared);
                key = String.format(KEY_VALUES, type);
                editor.putInt(key, value);
            }

            /**
             * Starts with no tier cleared and registers one list row per tier in the shared
             * missionList, so building a record again adds another set of rows.
             */
            public MissionBase(int type, ArrayList<MissionRscData.MissionRscBaseData> rsc, IGetValue iGetValue) {
                this.iGetValue = iGetValue;
                this.type = type;
                this.missionRsc = rsc;
                this.cleared = -1;

                for (MissionRscData.MissionRscBaseData missionRscBaseData : rsc) {
                    missionList.add(new MissionListData(this, missionRscBaseData));
                }
            }

            public int getType() {
                return type;
            }

            /**
             * A getter, when present, takes priority over the stored counter. Subclasses override
             * this method to count items instead.
             */
            public int getValue() {
                if (iGetValue != null) {
                    return iGetValue.getValue();
                }

                return GASecurityMgr.normalDecode(value);
            }

            public void setValue(int value) {
                this.value = GASecurityMgr.normalEncode(value);
            }

            /**
             * Works on the decoded value and never goes below 0: a value of 3 with add -5 stores
             * 0.
             */
            public void addValue(int add) {
                int temp = getValue() + add;
                if (temp < 0) {
                    temp = 0;
                }
                setValue(temp);
            }

            public int getCleared() {
                return cleared;
            }

            /**
             * idx is a 0-based tier index. A tier is cleared when idx lies within the tier list
             * and is not above cleared. With cleared 1, tiers 0 and 1 are cleared and tier 2 is
             * not.
             */
            public boolean isCleared(int idx) {
                return (0 <= idx && idx < missionRsc.size() && idx <= cleared);
            }

            public int getClearedCount() {
                return cleared + 1;
            }
            
            /**
             * Returns true once cleared reaches the last tier index; with three tiers, that is
             * cleared 2.
             */
            public boolean isAllCleared() {
                return cleared >= missionRsc.size() - 1;
            }
            
            /**
             * Walks the tiers in resource order and stops at the first whose threshold exceeds the
             * value, so thresholds are expected to rise. Each newly reached tier raises cleared,
             * pays its reward, queues a dialog and adds its score to MissionData's score. Example:
             * thresholds 10, 50, 100 with value 60 and cleared -1: tiers 0 and 1 clear, cleared
             * becomes 1, and the result is 2.
             */
            public int checkClear() {
                int clearCount = 0;
                int max = missionRsc.size();
                int localValue = getValue();
                for (int i = 0; i < max; i++) {
                    MissionRscData.MissionRscBaseData baseData = missionRsc.get(i);
                    // check
                    if (baseData.getValue() > localValue) {
                        break;
                    }

                    // check
                    if (cleared >= i) {
                    } else {
                        // Tiers at or below the current cleared index were paid before, so they
                        // are skipped and no reward is given twice.
                        cleared = i;

                        // 보상 적용
                        int rewardType = baseData.getRewardType();
                        if (rewardType != 0) {
                            // 아이템 보상
                            addMissionAward(rewardType, baseData.getRewardValue());
                        }

                        // 다이얼로그 처리
                        addDialogData(baseData);
                        clearCount++;
                        // getScore and setScore here resolve to the enclosing MissionData's
                        // encoded score.
                        int temp = getScore() + baseData.getScore();
                        setScore(temp);
                    }
                }
                
                return clearCount;
            }
            
            /**
             * Only when isDebug is true: re-creates every record through the outer init and
             * reloads them from the file.
             */
            public void debug_clear() {
                if (GameDefine.System.isDebug() == true) {
                    MissionData.this.init();
                }
            }
        }

        /**
         * The value is the number of character items 1 to 10 the user owns, not the stored
         * counter.
         */
        class MissionCharic extends MissionBase {

            public MissionCharic(int type, ArrayList<MissionRscData.MissionRscBaseData> rsc, IGetValue iGetValue) {
                super(type, rsc, iGetValue);
            }

            @Override
            public int getValue() {
                // Counts item types start to start + 9, one per owned type regardless of amount;
                // owning 4 characters gives 4.
                int start = 1;
                int end = start + 10;
                int count = 0;
                for (int i = start; i < end; i++) {
                    if (getUserData().getItemCount(i) > 0) {
                        count++;
                    }
                }
                return count;
            }
        }

        /**
         * The same count over the background skins, items 11 to 20.
         */
        class MissionBGSkin extends MissionBase {

            public MissionBGSkin(int type, ArrayList<MissionRscData.MissionRscBaseData> rsc, IGetValue iGetValue) {
                super(type, rsc, iGetValue);
            }

            @Override
            public int getValue() {
                int start = 11;
                int end = start + 10;
                int count = 0;
                for (int i = start; i < end; i++) {
                    if (getUserData().getItemCount(i) > 0) {
                        count++;
                    }
                }
                return count;
            }
        }

        /**
         * The same count over the time skins, items 21 to 30.
         */
        class MissionTimeSkin extends MissionBase {

            public MissionTimeSkin(int type, ArrayList<MissionRscData.MissionRscBaseData> rsc, IGetValue iGetValue) {
                super(type, rsc, iGetValue);
            }

            @Override
            public int getValue() {
                int start = 21;
                int end = start + 10;
                int count = 0;
                for (int i = start; i < end; i++) {
                    if (getUserData().getItemCount(i) > 0) {
                        count++;
                    }
                }
                return count;
            }
        }
        
        /**
         * Mission type 24. Its value is 1 when all other types are fully cleared and 0 otherwise.
         * The getter passed in is dropped.
         */
        class MissionGetAllAchieve extends MissionBase {
            public MissionGetAllAchieve(int type, ArrayList<MissionRscData.MissionRscBaseData> rsc, IGetValue iGetValue) {
                super(type, rsc, null);
            }

            /**
             * Reporting itself as always cleared keeps MissionData.isAllCleared from consulting
             * this record while this record's value consults that method. As a result, the value
             * depends only on types 1 to 23.
             */
            @Override
            public boolean isAllCleared() {
                return true;
            }
            
            @Override
            public int getValue() {
                return MissionData.this.isAllCleared() ? 1 : 0;
            }
        }
    }

    /**
     * Settings and play flags. Volumes and vibration live in SoundMgr and are read and written
     * through it; the other flags are fields here. load fills both from the option file, and save
     * writes both back as version 3.
     */
    public class Option {

        private SoundMgr soundMgr;

        /**
         * The SoundMgr is fetched once from PregameMgr at construction, so it must exist before
         * GameDataMgr is built.
         */
        public Option() {
            this.soundMgr = PregameMgr.instance().getSoundMgr();
        }

        private boolean banner;
        private boolean isUsedPlay;
        private int playCount;
        private boolean bonusGet;
        private long bonusTime;
        private int OneModeTodayCount;

        /**
         * Returns the version last read or written; after any save it is 3.
         */
        public int getVersion() {
            return version;
        }

        public float getVolumeBG() {
            return soundMgr.getBgmVolume();
        }

        public void setVolumeBG(float volumeBG) {
            soundMgr.setBgmVolume(volumeBG);
        }

        public float getVolumeEff() {
            return soundMgr.getEffectVolume();
        }

        public void setVolumeEff(int volumeEff) {
            soundMgr.setEffectVolume(volumeEff);
        }

        public boolean isVibration() {
            return soundMgr.isVibration();
        }

        public void setVibration(boolean vibration) {
            soundMgr.setVibration(vibration);
        }

        public boolean isBannerClicked() {
            return banner;
        }

        public void setBannerClick() {
            banner = true;
        }

        public void setBonusGet(boolean bonusGet) {
            this.bonusGet = bonusGet;
        }

        public boolean chackBonusGet() {
            return bonusGet;
        }

        public void setBonusTime(long time) {
            this.bonusTime = time;
        }

        public long getBonusTime() {
            return bonusTime;
        }

        public boolean isUsedPlay() {
            return isUsedPlay;
        }

        public void setUsedPlay() {
            isUsedPlay = true;
        }

        public void addPlayCount() {
            playCount++;
        }

        public int getPlayCount() {
            return playCount;
        }

        public int getOneModeTodayCount() {
            return OneModeTodayCount;
        }

        public void setOneModeTodayCount(int count) {
            OneModeTodayCount = count;
        }

        // =======================================================
        // data
        // =======================================================
        private static final String KEY_VOLUME_BG = "key_volume_bg";
        private static final String KEY_VOLUME_EFF = "key_volume_eff";
        private static final String KEY_VIBRATION = "key_vibration";
        private static final String KEY_BANNER = "key_banner";
        private static final String KEY_BONUS_GET = "key_bonus_get";
        private static final String KEY_BONUS_TIME = "key_bonus_time";
        private static final String KEY_USED_PLAY = "key_used_play";
        private static final String KEY_PLAY_COUNT = "key_play_count";
        private static final String KEY_ONEMODE_COUNT = "key_onemode_count";

        private static final String KEY_VERSION = "key_version";
        private static final int VERSION_CURRENT = 3;
        private static final int VERSION_DEFAULT = 0;
        private int version;

        private static final float VOLUME_BG_DEFAULT = 4.0f;
        private static final float VOLUME_EFF_DEFAULT = 5.0f;
        private static final boolean VIBRATION_DEFAULT = true;
        private static final boolean BANNER_DEFAULT = false;
        private static final boolean BONUS_GET_DEFAULT = false;
        private static final long BONUS_TIME_DEFAULT = 0;

        private static final boolean USED_PLAY_DEFAULT = false;
        private static final int PLAY_COUNT_DEFAULT = 0;
        private static final int ONEMODE_COUNT_DEFAULT = 0;

        private static final String XML_OPTION = "actionsachun_option";

        // =======================================================
        // interface
        // =======================================================
        public void init() {
            load();
        }

        public void system_clearAllSaveData() {
            SharedPreferences preference = act.getSharedPreferences(XML_OPTION, GameAct.MODE_PRIVATE);
            SharedPreferences.Editor editor = preference.edit();
            editor.clear();
            editor.commit();
        }

        /**
         * Version 3 reads every key. Version 2 reads the same keys except bonus time. Version 0
         * and any other version reset to defaults and save, which stores version 3.
         */
        public void load() {
            SharedPreferences preference = act.getSharedPreferences(XML_OPTION, GameAct.MODE_PRIVATE);

            this.version = preference.getInt(KEY_VERSION, VERSION_DEFAULT);
            if (this.version == 0) {
                setDefault();
                save();
            } else if (this.version == 2) {
                soundMgr.setBgmVolume(preference.getFloat(KEY_VOLUME_BG, VOLUME_BG_DEFAULT));
                soundMgr.setEffectVolume(preference.getFloat(KEY_VOLUME_EFF, VOLUME_EFF_DEFAULT));
                soundMgr.setVibration(preference.getBoolean(KEY_VIBRATION, VIBRATION_DEFAULT));
                banner = preference.getBoolean(KEY_BANNER, BANNER_DEFAULT);
                bonusGet = preference.getBoolean(KEY_BONUS_GET, BONUS_GET_DEFAULT);
                isUsedPlay = preference.getBoolean(KEY_USED_PLAY, USED_PLAY_DEFAULT);
                playCount = preference.getInt(KEY_PLAY_COUNT, PLAY_COUNT_DEFAULT);
                OneModeTodayCount = preference.getInt(KEY_ONEMODE_COUNT, ONEMODE_COUNT_DEFAULT);
            } else if (this.version != VERSION_CURRENT) {
                SharedPreferences.Editor editor = preference.edit();
                editor.clear();
                setDefault();
                save();
            } else {
                soundMgr.setBgmVolume(preference.getFloat(KEY_VOLUME_BG, VOLUME_BG_DEFAULT));
                soundMgr.setEffectVolume(preference.getFloat(KEY_VOLUME_EFF, VOLUME_EFF_DEFAULT));
                soundMgr.setVibration(preference.getBoolean(KEY_VIBRATION, VIBRATION_DEFAULT));
                banner = preference.getBoolean(KEY_BANNER, BANNER_DEFAULT);
                bonusGet = preference.getBoolean(KEY_BONUS_GET, BONUS_GET_DEFAULT);
                bonusTime = preference.getLong(KEY_BONUS_TIME, BONUS_TIME_DEFAULT);
                isUsedPlay = preference.getBoolean(KEY_USED_PLAY, USED_PLAY_DEFAULT);
                playCount = preference.getInt(KEY_PLAY_COUNT, PLAY_COUNT_DEFAULT);
                OneModeTodayCount = preference.getInt(KEY_ONEMODE_COUNT, ONEMODE_COUNT_DEFAULT);
            }
        }

        /**
         * Writes every setting under version 3. The sound values are read back from SoundMgr, so
         * they match what the player last set.
         */
        public void save() {
            SharedPreferences preference = act.getSharedPreferences(XML_OPTION, GameAct.MODE_PRIVATE);
            SharedPreferences.Editor editor = preference.edit();
            this.version = VERSION_CURRENT;
            editor.putInt(KEY_VERSION, this.version);

            editor.putFloat(KEY_VOLUME_BG, soundMgr.getBgmVolume());
            editor.putFloat(KEY_VOLUME_EFF, soundMgr.getEffectVolume());
            editor.putBoolean(KEY_VIBRATION, soundMgr.isVibration());
            editor.putBoolean(KEY_BANNER, banner);
            editor.putBoolean(KEY_BONUS_GET, bonusGet);
            editor.putLong(KEY_BONUS_TIME, bonusTime);
            editor.putBoolean(KEY_USED_PLAY, isUsedPlay);
            editor.putInt(KEY_PLAY_COUNT, playCount);
            editor.putInt(KEY_ONEMODE_COUNT, OneModeTodayCount);
            editor.commit();
        }

        /**
         * Resets the sound settings in SoundMgr along with the flags and counters. bonusTime is
         * not touched.
         */
        public void setDefault() {
            soundMgr.setBgmVolume(VOLUME_BG_DEFAULT);
            soundMgr.setEffectVolume(VOLUME_EFF_DEFAULT);
            soundMgr.setVibration(VIBRATION_DEFAULT);
            banner = BANNER_DEFAULT;
            bonusGet = BONUS_GET_DEFAULT;
            isUsedPlay = USED_PLAY_DEFAULT;
            playCount = PLAY_COUNT_DEFAULT;
            OneModeTodayCount = 0;
        }
    }

    class UserData {

        // item slots: 1-10 characters, 11-20 background skins, 21-30 time skins,
        // 31-35 consumable items, 36 cookies
        private int currBGSkin;
        private int currTimeSkin;
        /**
         * Indexed by item type 1 to 36 and kept encoded. Slot 0 is loaded and saved, but
         * getItemCount refuses it.
         */
        private int[] itemCounts = new int[37];
        /**
         * Indexed by obstacle type. setObsTutorialFlag only sets types 1 to 10.
         */
        private boolean[] obsTutorialFlags = new boolean[11];
        /**
         * Seven per-rank totals, loaded and saved together with the items.
         */
        private int[] totalRanks = new int[7];

        // =======================================================
        // data
        // =======================================================
        private static final String KEY_CURR_BG_SKIN = "key_curr_bg_skin";
        private static final String KEY_CURR_TIME_SKIN = "key_curr_time_skin";
        private static final String KEY_ITEMS = "key_item_%03d";
        private static final String KEY_RANKS = "key_rank_%03d";
        private static final String KEY_TUTORIAL_FLAGS = "key_tutorial_flag_%03d";

        private static final String KEY_ITEMS_STRING = "key_items";
        private static final String KEY_RANKS_STRING = "key_ranks";
        private static final String KEY_TUTORIAL_FLAGS_STRING = "key_tutorial_flags";

        private static final String KEY_VERSION = "key_version";
        private static final int VERSION_CURRENT = 3;
        private static final int VERSION_DEFAULT = 0;
        private int version;

        private static final String XML_USER = "actionsachun_user";

        // =======================================================
        // interface
        // =======================================================
        public void init() {
            load();
        }
        
        /**
         * Decodes the stored count for types 1 to 36 and returns -1 outside that range.
         */
        public int getItemCount(int idx) {
            return (0 < idx && idx < 37) ? GASecurityMgr.normalDecode(itemCounts[idx]) : -1;
        }
        
        /**
         * Has no range check: idx must be 0 to 36, or the array access throws.
         */
        public void setItemCount(int idx, int count) {
            itemCounts[idx] = GASecurityMgr.normalEncode(count);
        }
        
        /**
         * Adds to the decoded count and clamps at 0, so a count of 2 with add -5 stores 0. A
         * positive add to cookies (type 36) also feeds mission 15.
         */
        public void addItemCount(int idx, int add) {
            if (0 < idx && idx < 37) {
                int temp = getItemCount(idx) + add;
                if (temp < 0) {
                    temp = 0;
                }
                setItemCount(idx, temp);
                
                if (idx == 36 && add > 0) {
                    missionData.addMissionValue(15, add);
                }
            }
        }
        
        /**
         * Has the same effect as addItemCount(36, add): the count clamps at 0, and only a positive
         * add counts toward mission 15.
         */
        public void addCookie(int add) {
            addCookieWithoutMission(add);
            
            if (add > 0) {
                missionData.addMissionValue(15, add);
            }
        }
        /**
         * For cookie changes that must not count toward mission 15.
         */
        public void addCookieWithoutMission(int add) {
            int temp = getItemCount(36) + add;
            if (temp < 0) {
                temp = 0;
            }
            setItemCount(36, temp);
        }
        
        /**
         * Obstacle types 1 to 10 map to the same item type, so obstacle 4 checks item 4. An
         * out-of-range type returns false.
         */
        public boolean isHaveCharic(int obstacleType) {
            boolean result = false;
            if (0 < obstacleType && obstacleType < 11) {
                int itemType = 1 + obstacleType - 1;
                result = itemCounts[itemType] > 0;
            }
            return result;
        }
        public boolean isHaveCharicAll() {
            for (int i = 0; i < 10; i++) {
                if (itemCounts[1 + i] <= 0) {
                    return false;
                }
            }
            return true;
        }
        /**
         * Skin index 0 to 9 maps to background items 11 to 20; for example, index 2 checks item
         * 13. The time skins below use items 21 to 30 the same way.
         */
        public boolean isHaveSkinBg(int skinIdx) {
            boolean result = false;
            if (0 <= skinIdx && skinIdx < 10) {
                int itemType = 11 + skinIdx;
                result = itemCounts[itemType] > 0;
            }
            return result;
        }
        public boolean isHaveSkinBgAll() {
            for (int i = 0; i < 10; i++) {
                if (itemCounts[11 + i] <= 0) {
                    return false;
                }
            }
            return true;
        }
        public boolean isHaveSkinTime(int skinIdx) {
            boolean result = false;
            if (0 <= skinIdx && skinIdx < 10) {
                int itemType = 21 + skinIdx;
                result = itemCounts[itemType] > 0;
            }
            return result;
        }
        public boolean isHaveSkinTimeAll() {
            for (int i = 0; i < 10; i++) {
                if (itemCounts[21 + i] <= 0) {
                    return false;
                }
            }
            return true;
        }

        /**
         * Types outside 0 to 10 report true, the same as a seen flag.
         */
        public boolean isObsTutorialFlag(int type) {
            return (0 <= type && type < 11)
                    ? obsTutorialFlags[type] : true;
        }

        /**
         * Type 0 is never set, and the method returns true in every case. Only memory changes
         * here; saveObsTutorialFlag writes the flags to the file.
         */
        public boolean setObsTutorialFlag(int type) {
            if (0 < type && type < 11) {
                obsTutorialFlags[type] = true;
            }
            return true;
        }

        /**
         * Copies all 11 flags into the caller's array only when it has at least 11 slots. A
         * shorter array or null is left as it is.
         */
        public void copyObsTutorialFlag(boolean[] obsTutorialFlags) {
            if (obsTutorialFlags != null) {
                int max = obsTutorialFlags.length;
                int localMax = this.obsTutorialFlags.length;
                if (localMax <= max) {
                    for (int i = 0; i < localMax; i++) {
                        obsTutorialFlags[i] = this.obsTutorialFlags[i];
                    }
                }
            }
        }

        public void setCurrBGSkin(int idx) {
            currBGSkin = idx;
        }

        public int getCurrBGSkin() {
            return currBGSkin;
        }

        public void setCurrTimeSkin(int idx) {
            currTimeSkin = idx;
        }

        public int getCurrTimeSkin() {
            return currTimeSkin;
        }

        public void system_clearAllSaveData() {
            SharedPreferences preference = act.getSharedPreferences(XML_USER, GameAct.MODE_PRIVATE);
            SharedPreferences.Editor editor = preference.edit();
            editor.clear();
            editor.commit();
        }

        // =======================================================
        // inner
        // =======================================================
        private void loadDefault(SharedPreferences preference) {
            // A fresh start: everything is zeroed, then one each of items 11 and 21 is granted.
            // This makes current skin index 0 an owned skin, since isHaveSkinBg(0) checks item 11.
            currBGSkin = 0;
            currTimeSkin = 0;
            int max = 0;
            max = 37;
            for (int i = 0; i < max; i++) {
                itemCounts[i] = 0;
            }

            max = 11;
            for (int i = 0; i < max; i++) {
                obsTutorialFlags[i] = false;
            }

            max = 7;
            for (int i = 0; i < max; i++) {
                totalRanks[i] = 0;
            }

            addItemCount(11, 1);
            addItemCount(21, 1);
            
            // Game mode 1 also starts with five each of items 31 to 35, added through PregameMgr's
            // user data.
            if (GameDefine.System.getGameMode() == 1) {
                int add = 5;
                PregameMgr.instance().getGameDataMgr().getUserData().addItemCount(31, add);
                PregameMgr.instance().getGameDataMgr().getUserData().addItemCount(32, add);
                PregameMgr.instance().getGameDataMgr().getUserData().addItemCount(33, add);
                PregameMgr.instance().getGameDataMgr().getUserData().addItemCount(34, add);
                PregameMgr.instance().getGameDataMgr().getUserData().addItemCount(35, add);
            }
        }

        private void loadVer1(SharedPreferences preference) {
            currBGSkin = preference.getInt(KEY_CURR_BG_SKIN, 0);
            currTimeSkin = preference.getInt(KEY_CURR_TIME_SKIN, 0);

            int max = 37;
            for (int i = 0; i < max; i++) {
                String key = String.format(KEY_ITEMS, i);
                // Version 1 stored plain counts, one per key; they are encoded as they are read.
                itemCounts[i] = GASecurityMgr.normalEncode(preference.getInt(key, 0));
            }

            max = 11;
            for (int i = 0; i < max; i++) {
                String key = String.format(KEY_TUTORIAL_FLAGS, i);
                obsTutorialFlags[i] = preference.getBoolean(key, false);
            }

            max = 7;
            for (int i = 0; i < max; i++) {
                String key = String.format(KEY_RANKS, i);
                totalRanks[i] = preference.getInt(key, 0);
            }
        }

        private void loadVer2(SharedPreferences preference) {

            currBGSkin = preference.getInt(KEY_CURR_BG_SKIN, 0);
            currTimeSkin = preference.getInt(KEY_CURR_TIME_SKIN, 0);

            int max = 37;
            GAStringStream stream = new GAStringStream(preference.getString(KEY_ITEMS_STRING, ""));
            for (int i = 0; i < max; i++) {
                // Version 2 strings held plain counts, which are encoded here.
                itemCounts[i] = GASecurityMgr.normalEncode(stream.getNextInt());
            }
            max = 11;
            stream.set(preference.getString(KEY_TUTORIAL_FLAGS_STRING, ""));
            for (int i = 0; i < max; i++) {
                obsTutorialFlags[i] = stream.getNextBoolean();
            }
            max = 7;
            stream.set(preference.getString(KEY_RANKS_STRING, ""));
            for (int i = 0; i < max; i++) {
                totalRanks[i] = stream.getNextInt();
            }
        }

        private void loadVer3(SharedPreferences preference) {
            currBGSkin = preference.getInt(KEY_CURR_BG_SKIN, 0);
            currTimeSkin = preference.getInt(KEY_CURR_TIME_SKIN, 0);

            int max = 37;
            GAStringStream stream = new GAStringStream(preference.getString(KEY_ITEMS_STRING, ""));
            for (int i = 0; i < max; i++) {
                // Version 3 strings already hold encoded counts, which are copied as they are.
                itemCounts[i] = stream.getNextInt();
            }
            max = 11;
            stream.set(preference.getString(KEY_TUTORIAL_FLAGS_STRING, ""));
            for (int i = 0; i < max; i++) {
                obsTutorialFlags[i] = stream.getNextBoolean();
            }
            max = 7;
            stream.set(preference.getString(KEY_RANKS_STRING, ""));
            for (int i = 0; i < max; i++) {
                totalRanks[i] = stream.getNextInt();
            }
        }
        
        public void load() {
            SharedPreferences preference = act.getSharedPreferences(XML_USER, GameAct.MODE_PRIVATE);

            version = preference.getInt(KEY_VERSION, VERSION_DEFAULT);

            // Version 1, version 2, and version 0 or any unknown version are rewritten as version
            // 3 right after reading. A version 3 file is only read.
            switch (version) {
                case 1:
                    loadVer1(preference);
                    save();
                    break;
                case 2:
                    loadVer2(preference);
                    save();
                    break;
                case VERSION_CURRENT:
                    loadVer3(preference);
                    break;
                case VERSION_DEFAULT:
                default:
                    loadDefault(preference);
                    save();
                    break;
            }
        }

        public void saveObsTutorialFlag(int type) {
            // Rewrites only the tutorial flags string and leaves the items and the version
            // untouched. The type argument only restricts the write to types 1 to 10.
            if (0 < type && type < 11) {
                SharedPreferences preference = act.getSharedPreferences(XML_USER, GameAct.MODE_PRIVATE);
                SharedPreferences.Editor editor = preference.edit();

                // the flags in the form loadVer3 reads
                GAStringStream stream = new GAStringStream();
                for (int i = 0; i < 11; i++) {
                    stream.append(obsTutorialFlags[i]);
                }
                editor.putString(KEY_TUTORIAL_FLAGS_STRING, stream.toString());

                editor.commit();
            }
        }

        public void saveVer1(SharedPreferences.Editor editor) {
            editor.putInt(KEY_CURR_BG_SKIN, currBGSkin);
            editor.putInt(KEY_CURR_TIME_SKIN, currTimeSkin);

            int max = 37;
            for (int i = 0; i < max; i++) {
                String key = String.format(KEY_ITEMS, i);
                editor.putInt(key, itemCounts[i]);
            }

            max = 11;
            for (int i = 0; i < max; i++) {
                String key = String.format(KEY_TUTORIAL_FLAGS, i);
                editor.putBoolean(key, obsTutorialFlags[i]);
            }

            max = 7;
            for (int i = 0; i < max; i++) {
                String key = String.format(KEY_RANKS, i);
                editor.putInt(key, totalRanks[i]);
            }
        }

        /**
         * Writes the three strings that loadVer2 and loadVer3 read, with counts still encoded.
         * Under isSaveStressTest, items and ranks take the fixed values shown.
         */
        public void saveVer2(SharedPreferences.Editor editor) {
            editor.putInt(KEY_CURR_BG_SKIN, currBGSkin);
            editor.putInt(KEY_CURR_TIME_SKIN, currTimeSkin);

            int max = 37;
            GAStringStream stream = new GAStringStream();

            for (int i = 0; i < max; i++) {
                if (GameDefine.System.isSaveStressTest()) {
                    stream.append(GASecurityMgr.normalEncode(99999));
                } else {
                    stream.append(itemCounts[i]);
                }
            }
            editor.putString(KEY_ITEMS_STRING, stream.toString());

            max = 11;
            stream.clear();
            for (int i = 0; i < max; i++) {
                stream.append(obsTutorialFlags[i]);
            }
            editor.putString(KEY_TUTORIAL_FLAGS_STRING, stream.toString());

            max = 7;
            stream.clear();
            for (int i = 0; i < max; i++) {
                if (GameDefine.System.isSaveStressTest()) {
                    stream.append(405);
                } else {
                    stream.append(totalRanks[i]);
                }
            }
            editor.putString(KEY_RANKS_STRING, stream.toString());
        }

        public void saveVer3(SharedPreferences.Editor editor) {
            saveVer2(editor);
        }

        /**
         * The version is set to 3 first, so the branch always reaches saveVer3, which writes the
         * string layout with encoded counts.
         */
        public void save() {
            SharedPreferences preference = act.getSharedPreferences(XML_USER, GameAct.MODE_PRIVATE);
            SharedPreferences.Editor editor = preference.edit();

            version = VERSION_CURRENT;
            editor.putInt(KEY_VERSION, version);

            if (version == 1) {
                saveVer1(editor);
            } else if (version == 2) {
                saveVer2(editor);
            } else if (version == 3) {
                saveVer3(editor);
            }

            editor.commit();
        }

        /**
         * Only when isDebug is true: writes 1 directly into slots 1 to 10, bypassing setItemCount.
         * debug_unuseAllCharic writes 0 the same way.
         */
        public void debug_useAllCharic() {
            if (GameDefine.System.isDebug() == true) {
                for (int i = 0; i < 10; i++) {
                    int itemType = 1 + i;
                    itemCounts[itemType] = 1;
                }
            }
        }

        public void debug_unuseAllCharic() {
            if (GameDefine.System.isDebug() == true) {
                for (int i = 0; i < 10; i++) {
                    int itemType = 1 + i;
                    itemCounts[itemType] = 0;
                }
            }
        }

        /**
         * Only when isDebug is true: sets items 31 to 35 to 1000 each, stored encoded.
         */
        public void debug_getItem() {
            if (GameDefine.System.isDebug() == true) {
                setItemCount(31, 1000);
                setItemCount(32, 1000);
                setItemCount(33, 1000);
                setItemCount(34, 1000);
                setItemCount(35, 1000);
            }
        }
    }

    /**
     * Session state that is not saved: the selected map, the game mode and the try settings, all
     * reset by init.
     */
    class CurrentData {

        private int currentMapID;
        private int gameMode;

        public CurrentData() {
            currentMapID = 1;
        }

        public void init() {
            currentMapID = 1;
            gameMode = 0;

            tryData.isTry = false;
            tryData.selectedMapIdx = 0;
            tryData.goal = 0;
            tryData.reward = 0;
        }

        public int getCurrentPage() {
            return Util.mapID2Page(currentMapID);
        }

        /**
         * Keeps the current map when it already lies among the page's nine maps, which start at
         * Util.Page2MapID(page); otherwise it moves to that first map. Example: with a first map
         * of 10, a current map of 14 stays and a current map of 20 becomes 10.
         */
        public void setCurrentPage(int page) {
            int mapID = Util.Page2MapID(page);
            if (mapID > currentMapID || currentMapID >= (mapID + 9)) {
                currentMapID = mapID;
            }
        }

        public int getCurrentMapID() {
            return currentMapID;
        }

        public void setCurrentMapID(int mapID) {
            currentMapID = mapID;
        }

        public int getGameMode() {
            return gameMode;
        }

        public void setGameMode(int gameMode) {
            this.gameMode = gameMode;
        }
        
        /**
         * Holds the try settings, which CurrentData.init clears.
         */
        class TryData {

            boolean isTry;
            int selectedMapIdx;
            int goal;
            int reward;
        }

        private TryData tryData = new TryData();

        public TryData getTryData() {
            return tryData;
        }

    }
}
