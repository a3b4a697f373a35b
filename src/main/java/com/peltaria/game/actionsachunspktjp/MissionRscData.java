/*
 * Turns a fixed table of staged missions into lists of display-ready records, one list per mission
 * type. Static blocks fill two sentence arrays indexed by type and a nested int table whose outer
 * groups become types 1, 2, 3 and so on in order. Class initialisation fills all three before any
 * constructor runs. The constructor wraps every row in a MissionRscBaseData, which formats its own
 * headline, reward sentence and reward label. Callers then read a type's list by type number,
 * where type n sits at sentence index n but at list index n - 1.
 */
package com.peltaria.game.actionsachunspktjp;

import java.util.ArrayList;

public class MissionRscData
{
    /**
     * Zero means no mission; the range checks in getMissionRscData, getMissionMasterSentence and
     * getMissionHighSentence reject it, so it never selects a list or a sentence.
     */
    public final static int achtNone = 0;
    /**
     * First valid mission type and first row id. It equals achtMatchMajongCount, so
     * missionMasterSentence[achtStartIdx] in the first static block fills the slot for type 1, and
     * every table row sets its id as achtStartIdx plus its position.
     */
    public final static int achtStartIdx = 1;
    /**
     * Mission types double as indexes into the sentence arrays and, minus one, into the per-type
     * lists, so inserting or renumbering a type shifts all three at once.
     */
    public final static int achtMatchMajongCount = 1;
    public final static int achtTryClearCount = 2;
    public final static int achtMapClearCount = 3;
    public final static int achtGetCharic = 4;
    public final static int achtEraseFootprintCount = 5;
    public final static int achtHuntingChickCount = 6;
    public final static int achtHuntingPenguinCount = 7;
    public final static int achtCutCactusCount = 8;
    public final static int achtBreakGlassCount = 9;
    public final static int achtEraseTurtleCount = 10;
    public final static int achtEraseSuccuCount = 11;
    public final static int achtEraseRockCount = 12;
    public final static int achtEraseSlimeCount = 13;
    public final static int achtEraseDevilCount = 14;
    public final static int achtGetCookieCount = 15;
    public final static int achtRunThisGameCount = 16;
    public final static int achtGetMedalCount = 17;
    public final static int achtGetGoldCount = 18;
    public final static int achtGetbgSkinCount = 19;
    public final static int achtGetTimeSkinCount = 20;
    public final static int achtGetTotalGamePoint = 21;
    public final static int achtAllClearCount = 22;
    public final static int achtSuperClearCount = 23;
    /**
     * Highest mission type. Its table group holds a single row, so that row is also the last one
     * and always gets the master title; missionHighSentence has no entry for it.
     */
    public final static int achtGetAllAchieve = 24;
    /**
     * Upper bound, not a type: it sizes both sentence arrays and every range check uses "<
     * achtMax", so a new type must be numbered below it and the bound raised by one.
     */
    public final static int achtMax = 25;


    /**
     * Reward types are stored in column 3 of each table row and switched on by makeRewordStr and
     * makeLowSentence; 0 matches no case there, so both methods return null for it.
     */
    public final static int achrtNone = 0;

    /**
     * Values 1 to 10 are characters; in the shown table their reward value is always 1 and neither
     * string method uses the value for them.
     */
    public final static int achrtCharic_Clean = 1;
    public final static int achrtCharic_Sowrdman = 2;
    public final static int achrtCharic_Hammer = 3;
    public final static int achrtCharic_Knight = 4;
    public final static int achrtCharic_Thunder = 5;
    public final static int achrtCharic_Fan = 6;
    public final static int achrtCharic_Priest = 7;
    public final static int achrtCharic_Handsome = 8;
    public final static int achrtCharic_Miner = 9;
    public final static int achrtCharic_Flame = 10;

    /**
     * Values 11 to 20 are background skins; makeRewordStr gives each its own numbered label, while
     * makeLowSentence gives all ten one shared sentence.
     */
    public final static int achrtBGSkin01 = 11;
    public final static int achrtBGSkin02 = 12;
    public final static int achrtBGSkin03 = 13;
    public final static int achrtBGSkin04 = 14;
    public final static int achrtBGSkin05 = 15;
    public final static int achrtBGSkin06 = 16;
    public final static int achrtBGSkin07 = 17;
    public final static int achrtBGSkin08 = 18;
    public final static int achrtBGSkin09 = 19;
    public final static int achrtBGSkin10 = 20;

    /**
     * Values 21 to 30 are time skins, labelled like the background skins: numbered in
     * makeRewordStr, one shared sentence in makeLowSentence.
     */
    public final static int achrtTimeSkin01 = 21;
    public final static int achrtTimeSkin02 = 22;
    public final static int achrtTimeSkin03 = 23;
    public final static int achrtTimeSkin04 = 24;
    public final static int achrtTimeSkin05 = 25;
    public final static int achrtTimeSkin06 = 26;
    public final static int achrtTimeSkin07 = 27;
    public final static int achrtTimeSkin08 = 28;
    public final static int achrtTimeSkin09 = 29;
    public final static int achrtTimeSkin10 = 30;

    /**
     * Values 31 to 35 are items; unlike characters and skins, their reward value is a quantity
     * that makeRewordStr writes into the label, e.g. achrtItem_Hint with 2 gives a label
     * containing 2.
     */
    public final static int achrtItem_Eraser = 31;
    public final static int achrtItem_Shuffle = 32;
    public final static int achrtItem_Hint = 33;
    public final static int achrtItem_Time = 34;
    public final static int achrtItem_Bomber = 35;

    /**
     * Highest reward type; its reward value is an amount shown in the label, e.g. 10 in the first
     * row of type 1. Any reward type above 36 falls through both switches and yields null strings.
     */
    public final static int achrtCash = 36;

    /**
     * Title per mission type, used instead of the numbered headline for the last row of each type;
     * slot 0 stays null and is never read because the getter rejects type 0.
     */
    private static String missionMasterSentence[]= new String[achtMax];
    /**
     * Headline template per mission type with one %d that String.format fills with a row's target
     * value; slot 0 and the slot for achtGetAllAchieve stay null.
     */
    private static String missionHighSentence[] = new String[achtMax];
    // per mission type: rows of { id, target value, score, reward type, reward value }
    private static int[][][] rscMissionRscBaseDatas;

    /**
     * One stage of a mission. Its numbers come straight from a table row and its three strings are
     * computed once in the constructor, so nothing changes afterwards. It is an inner, non-static
     * class because its constructor calls the outer instance's makeLowSentence and makeRewordStr,
     * so it can only be created with an enclosing MissionRscData.
     */
    public class MissionRscBaseData
    {
        /**
         * missionType is the 1-based group number assigned by the outer constructor; the other
         * five ints are the row's columns 0 to 4 in order.
         */
        private int missionType, id, value, score, rewardType, rewardValue;
        /**
         * Any of these may be null: highStr when the type has no text in the array consulted,
         * lowStr and rewardStr when the reward type matches no switch case.
         */
        private String highStr, lowStr,  rewardStr;

        /**
         * The 1-based type taken from the group's position in the table; it is a valid argument
         * for getMissionRscData and both sentence getters.
         */
        public int getMissionType() {
            return missionType;
        }

        /**
         * Row id from column 0 of the table, not the constructor's own position counter; in the
         * shown table both run 1, 2, 3 within each type.
         */
        public int getId() {
            return id;
        }

        /**
         * Target count or score for this stage; it is also the number substituted into the
         * headline, and in the shown table targets rise row by row within a type.
         */
        public int getValue() {
            return value;
        }

        /**
         * Score column of the row, e.g. 50 for the first stage of most types and 2000 for the
         * single achtGetAllAchieve stage.
         */
        public int getScore() {
            return score;
        }

        /**
         * One of the achrt constants; it alone decides both lowStr and rewardStr.
         */
        public int getRewardType() {
            return rewardType;
        }

        /**
         * Reward quantity: an amount for items and cash, and 1 for characters and skins in the
         * shown table.
         */
        public int getRewardValue() {
            return rewardValue;
        }

        /**
         * Either the type's master title for the last row, or the formatted numbered headline for
         * the other rows.
         */
        public String getHighStr() {
            return highStr;
        }

        /**
         * Short reward sentence chosen by reward type only; the reward value plays no part.
         */
        public String getLowStr() {
            return lowStr;
        }

        /**
         * Reward label that, for items and cash, includes the reward value.
         */
        public String getRewardStr() {
            return rewardStr;
        }

        /**
         * master selects between two headline sources; the outer constructor sets it only for the
         * last row of each type's group.
         */
        public MissionRscBaseData(int missionType, int id, int value, int score, int rewardType, int rewardValue, boolean master) {
            this.missionType = missionType;
            this.id = id;
            this.value = value;
            this.score = score;
            this.rewardType = rewardType;
            this.rewardValue = rewardValue;

            // The master title is used as-is with no %d substitution, so the row's value does not
            // appear in it.
            if(master == true)
                this.highStr = getMissionMasterSentence(missionType);
            else
            {
                // E.g. type 1, first row, value 50: the type's template has one %d, so the result
                // is the template with 50 in that place.
                String rscStr = getMissionHighSentence(missionType);
                // Covers the null slot of types without a template, such as achtGetAllAchieve;
                // String.format would throw NullPointerException on a null format, while here
                // highStr just stays null.
                if(rscStr != null)
                    this.highStr = String.format(rscStr, value);
            }
            // Both strings come from outer-instance methods, which is why this class needs an
            // enclosing MissionRscData.
            this.lowStr = makeLowSentence(rewardType);
            this.rewardStr = makeRewordStr(rewardType, rewardValue);
        }
    }

    /**
     * One inner list per table group, in the same order, so list index i holds mission type i + 1;
     * filled once by the constructor and read by getMissionRscData.
     */
    ArrayList<ArrayList<MissionRscBaseData>> missionRscBaseDatas;
    /**
     * Every instance rebuilds its own lists and records from the shared static table, so two
     * instances hold distinct record objects with equal contents.
     */
    public MissionRscData()
    {
        // The static table is filled by the time this runs because static blocks execute when the
        // class is initialised, before any constructor.
        int missionValueRscCount = rscMissionRscBaseDatas.length;
        missionRscBaseDatas = new ArrayList<ArrayList<MissionRscBaseData>>(missionValueRscCount);

        // Counter that becomes the mission type; incrementing before use makes the first group
        // type 1, matching the 1-based slots of the sentence arrays.
        int missionType = 0;
        for(int[][] rscBaseDatasElem : rscMissionRscBaseDatas)
        {
            missionType++;

            // Number of stages in this type, compared with the running id below to find the last
            // stage.
            int count = rscBaseDatasElem.length;
            ArrayList<MissionRscBaseData> rscBaseDatas = new ArrayList<MissionRscBaseData>(count);
            // Position counter within the group, restarted for each type and used only for the
            // master test; the id stored in the record comes from column 0.
            int id = 0;
            for(int[] rscBaseDataElem : rscBaseDatasElem)
            {
                // Incremented before the test so it runs 1 to count; e.g. a group of 5 rows marks
                // only the fifth as master, and a one-row group marks its only row.
                id++;
                // the last step of a mission uses the master sentence
                boolean master = (id == count) ? true : false;
                // Columns go in the fixed order id, target value, score, reward type, reward
                // value; a row shorter than five ints would throw ArrayIndexOutOfBoundsException
                // here.
                MissionRscBaseData mData = new MissionRscBaseData(missionType,
                        rscBaseDataElem[0],
                        rscBaseDataElem[1],
                        rscBaseDataElem[2],
                        rscBaseDataElem[3],
                        rscBaseDataElem[4],
                        master
                );
                rscBaseDatas.add(mData);
            }
            // Lists are added in group order with no gaps, which is what lets getMissionRscData
            // use missionType - 1 as the index.
            missionRscBaseDatas.add(rscBaseDatas);
        }
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it show up in later calls on
     * this instance; returns null for any type outside 1 to achtMax - 1.
     */
    public ArrayList<MissionRscBaseData> getMissionRscData(int missionType)
    {
        ArrayList<MissionRscBaseData> ret = null;
        // The bound is checked against achtMax, not the list size, so it relies on the table
        // having one group for each type from 1 to achtMax - 1; with fewer groups, get would throw
        // IndexOutOfBoundsException.
        if(missionType > achtNone && missionType < achtMax)
            ret = missionRscBaseDatas.get(missionType - 1);
        return ret;
    }

    /**
     * Counts the groups in the static table, i.e. how many mission types have lists; equal to the
     * size of the outer list the constructor builds.
     */
    public int getMissionRscCount()
    {
        return rscMissionRscBaseDatas.length;
    }

    /**
     * Characters and skins get a fixed name, while items and cash get a name joined with the
     * reward value by string concatenation.
     */
    public String makeRewordStr(int rewardType, int rewardValue)
    {
        String temp = null;
        switch (rewardType)
        {
            case achrtCharic_Clean: temp = "获得清洁"; break;
            case achrtCharic_Sowrdman: temp = "获得剑客"; break;
            case achrtCharic_Hammer: temp = "获得锤子"; break;
            case achrtCharic_Knight: temp = "获得骑士"; break;
            case achrtCharic_Thunder: temp = "获得闪电"; break;
            case achrtCharic_Fan: temp = "获得扇子"; break;
            case achrtCharic_Priest: temp = "获得祭祀"; break;
            case achrtCharic_Handsome: temp = "获得美男"; break;
            case achrtCharic_Miner: temp = "获得鉱夫"; break;
            case achrtCharic_Flame: temp = "获得烟火"; break;

            case achrtBGSkin01: temp ="获得背景皮肤1";break;
            case achrtBGSkin02: temp ="获得背景皮肤2";break;
            case achrtBGSkin03: temp ="获得背景皮肤3";break;
            case achrtBGSkin04: temp ="获得背景皮肤4";break;
            case achrtBGSkin05: temp ="获得背景皮肤5";break;
            case achrtBGSkin06: temp ="获得背景皮肤6";break;
            case achrtBGSkin07: temp ="获得背景皮肤7";break;
            case achrtBGSkin08: temp ="获得背景皮肤8";break;
            case achrtBGSkin09: temp ="获得背景皮肤9";break;
            case achrtBGSkin10: temp ="获得背景皮肤10";break;

            case achrtTimeSkin01: temp ="获得时间皮肤1";break;
            case achrtTimeSkin02: temp ="获得时间皮肤2";break;
            case achrtTimeSkin03: temp ="获得时间皮肤3";break;
            case achrtTimeSkin04: temp ="获得时间皮肤4";break;
            case achrtTimeSkin05: temp ="获得时间皮肤5";break;
            case achrtTimeSkin06: temp ="获得时间皮肤6";break;
            case achrtTimeSkin07: temp ="获得时间皮肤7";break;
            case achrtTimeSkin08: temp ="获得时间皮肤8";break;
            case achrtTimeSkin09: temp ="获得时间皮肤9";break;
            case achrtTimeSkin10: temp ="获得时间皮肤10";break;

            // E.g. achrtItem_Eraser with reward value 30, the last row of type 2, puts 30 between
            // the two fixed parts of the label.
            case achrtItem_Eraser: temp ="橡皮" + rewardValue + "块"; break;
            case achrtItem_Shuffle: temp ="洗牌  " + rewardValue + "次"; break;
            case achrtItem_Hint: temp ="提示" + rewardValue + "次"; break;
            case achrtItem_Time: temp ="时间" + rewardValue + "秒"; break;
            case achrtItem_Bomber: temp ="炸弹" + rewardValue + "个"; break;

            // Cash follows the same pattern, e.g. the single achtGetAllAchieve row with reward
            // value 1000.
            case achrtCash: temp ="曲奇" + rewardValue + "个"; break;
        }
        // temp starts as null and the switch has no default case, so any reward type outside 1 to
        // 36, including 0, returns null.
        return temp;
    }

    /**
     * The sentence depends only on the reward type: one per character, one shared by all
     * background skins, one shared by all time skins, one per item and one for cash; unmatched
     * types return null.
     */
    public String makeLowSentence(int rewardType)
    {
        String temp = null;
        switch (rewardType)
        {
            case achrtCharic_Clean: temp = "获得清洁！"; break;
            case achrtCharic_Sowrdman: temp = "获得剑客！"; break;
            case achrtCharic_Hammer: temp = "获得锤子！"; break;
            case achrtCharic_Knight: temp = "闪电"; break;
            case achrtCharic_Thunder: temp = "获得闪电！"; break;
            case achrtCharic_Fan: temp = "获得扇子！"; break;
            case achrtCharic_Priest: temp = "获得祭祀！"; break;
            case achrtCharic_Handsome: temp = "获得美男！"; break;
            case achrtCharic_Miner: temp = "获得鉱夫！"; break;
            case achrtCharic_Flame: temp = "获得烟火！"; break;

            case achrtBGSkin01: temp = "获得背景皮肤！";  break;
            case achrtBGSkin02: temp = "获得背景皮肤！";  break;
            case achrtBGSkin03: temp = "获得背景皮肤！";  break;
            case achrtBGSkin04: temp = "获得背景皮肤！";  break;
            case achrtBGSkin05: temp = "获得背景皮肤！";  break;
            case achrtBGSkin06: temp = "获得背景皮肤！";  break;
            case achrtBGSkin07: temp = "获得背景皮肤！";  break;
            case achrtBGSkin08: temp = "获得背景皮肤！";  break;
            case achrtBGSkin09: temp = "获得背景皮肤！";  break;
            case achrtBGSkin10: temp = "获得背景皮肤！";  break;

            case achrtTimeSkin01: temp = "获得时间皮肤！";break;
            case achrtTimeSkin02: temp = "获得时间皮肤！";break;
            case achrtTimeSkin03: temp = "获得时间皮肤！";break;
            case achrtTimeSkin04: temp = "获得时间皮肤！";break;
            case achrtTimeSkin05: temp = "获得时间皮肤！";break;
            case achrtTimeSkin06: temp = "获得时间皮肤！";break;
            case achrtTimeSkin07: temp = "获得时间皮肤！";break;
            case achrtTimeSkin08: temp = "获得时间皮肤！";break;
            case achrtTimeSkin09: temp = "获得时间皮肤！";break;
            case achrtTimeSkin10: temp = "获得时间皮肤！";break;

            case achrtItem_Eraser: temp ="获得橡皮道具！";   break;
            case achrtItem_Shuffle: temp ="获得洗牌道具！";   break;
            case achrtItem_Hint: temp ="获得提示道具！";   break;
            case achrtItem_Time: temp ="获得时间道具！";   break;
            case achrtItem_Bomber: temp ="获得炸弹！";   break;

            case achrtCash: temp ="获得曲奇！";   break;
        }
        return temp;
    }


    /**
     * Static, so the inner record's constructor can look up titles without going through an
     * instance; the type is used directly as the array index, and anything outside 1 to achtMax -
     * 1 gives null rather than an out-of-bounds error.
     */
    public static String getMissionMasterSentence(int missionType)
    {
        String ret = null;
        if(missionType > achtNone && missionType < achtMax)
            ret = missionMasterSentence[missionType];
        return ret;
    }

    /**
     * Same range rule as the master lookup; within range it can still return null for a type with
     * no template, e.g. achtGetAllAchieve.
     */
    public static String getMissionHighSentence(int missionType)
    {
        String ret = null;
        if(missionType > achtNone && missionType < achtMax)
            ret = missionHighSentence[missionType];
        return ret;
    }

    static {
        // Fills slots 1 to 24; slot 1 is written through achtStartIdx, which is the same index as
        // achtMatchMajongCount.
        missionMasterSentence[achtStartIdx] = "单牌达人";
        missionMasterSentence[achtTryClearCount] = "为挑战而生活";
        missionMasterSentence[achtMapClearCount] = "全地图通关";
        missionMasterSentence[achtGetCharic] = "发动总攻";
        missionMasterSentence[achtEraseFootprintCount] = "也许是擦橡皮的体制";
        missionMasterSentence[achtHuntingChickCount] = "认可的气球猎人";
        missionMasterSentence[achtHuntingPenguinCount] = "坠落的有翅膀";
        missionMasterSentence[achtCutCactusCount] = "荒野的无法者";
        missionMasterSentence[achtBreakGlassCount] = "你好，玻璃小姐";
        missionMasterSentence[achtEraseTurtleCount] = "乌龟在跑。";
        missionMasterSentence[achtEraseSuccuCount] = "魔女喜欢美男";
        missionMasterSentence[achtEraseRockCount] = "精灵术士";
        missionMasterSentence[achtEraseSlimeCount] = "水精灵猎人";
        missionMasterSentence[achtEraseDevilCount] = "神的使徒";
        missionMasterSentence[achtGetCookieCount] = "曲奇富人";
        missionMasterSentence[achtRunThisGameCount] = "出勤最容易！";
        missionMasterSentence[achtGetMedalCount] = "奖章排行榜";
        missionMasterSentence[achtGetGoldCount] = "金牌排行榜";
        missionMasterSentence[achtGetbgSkinCount] = "我们村时尚明星";
        missionMasterSentence[achtGetTimeSkinCount] = "时间是金！";
        missionMasterSentence[achtGetTotalGamePoint] = "我是这样的人";
        missionMasterSentence[achtAllClearCount] = "通关";
        missionMasterSentence[achtSuperClearCount] = "全部通关";
        missionMasterSentence[achtGetAllAchieve] = "达成所有挑战！！！";
    }

    static {
        // Fills slots 1 to 23, each with exactly one %d for the target value; achtGetAllAchieve
        // gets no template, and its only row takes the master title instead.
        missionHighSentence[achtMatchMajongCount] = "配对达成%d对";
        missionHighSentence[achtTryClearCount] = "挑战成功 %d回！";
        missionHighSentence[achtMapClearCount] = "通过%d个地图";
        missionHighSentence[achtGetCharic] = "收集%d只角色";
        missionHighSentence[achtEraseFootprintCount] = "清除%d个脚印";
        missionHighSentence[achtHuntingChickCount] = "捕到%d个气球";
        missionHighSentence[achtHuntingPenguinCount] =  "捕到%d只企鹅";
        missionHighSentence[achtCutCactusCount] ="剪掉%d个仙人掌";
        missionHighSentence[achtBreakGlassCount] = "打碎%d个玻璃";
        missionHighSentence[achtEraseTurtleCount] = "除掉%d只乌龟";
        missionHighSentence[achtEraseSuccuCount] = "除掉%d次魔女";
        missionHighSentence[achtEraseRockCount] = "除掉%dvi岩石精灵";
        missionHighSentence[achtEraseSlimeCount] = "除掉%d次水精灵";
        missionHighSentence[achtEraseDevilCount] = "除掉%d次恶魔";
        missionHighSentence[achtGetCookieCount] = "获得%d曲奇";
        missionHighSentence[achtRunThisGameCount] = "执行奖励%d次";
        missionHighSentence[achtGetMedalCount] = "收集%d个奖牌";
        missionHighSentence[achtGetGoldCount] = "收集%d个金牌";
        missionHighSentence[achtGetbgSkinCount] = "收集%d个背景图";
        missionHighSentence[achtGetTimeSkinCount] = "收集%d个时间图";
        missionHighSentence[achtGetTotalGamePoint] = "突破%d分";
        missionHighSentence[achtAllClearCount] = "基本通过 %d个";
        missionHighSentence[achtSuperClearCount] = "完美通过%d个";
    }

    static {
        // Group order alone decides each group's type, so groups must stay in mission-type order
        // from achtMatchMajongCount to achtGetAllAchieve. In the shown rows, target value and
        // score rise from row to row, and the final row of each group gets the master title; e.g.
        // type 4 has targets 1, 3, 5, 7, 10, and the row with 10 shows the title. Appending a row
        // to a group changes which row is master.
        rscMissionRscBaseDatas = new int[][][]
                {
                        {
                                {achtStartIdx, 50,    50, MissionRscData.achrtCash,10},
                                {achtStartIdx + 1, 100,   100, MissionRscData.achrtItem_Shuffle, 1},
                                {achtStartIdx + 2, 300,   200, MissionRscData.achrtItem_Hint, 1},
                                {achtStartIdx + 3, 500,   300, MissionRscData.achrtCash, 20},
                                {achtStartIdx + 4, 700,   400, MissionRscData.achrtCash, 20},
                                {achtStartIdx + 5, 1000,  500, MissionRscData.achrtCash, 20},
                                {achtStartIdx + 6, 3000,  600, MissionRscData.achrtCash, 20},
                                {achtStartIdx + 7, 5000,  700, MissionRscData.achrtItem_Shuffle, 2},
                                {achtStartIdx + 8, 7000,  800, MissionRscData.achrtItem_Hint, 2},
                                {achtStartIdx + 9, 10000,  900, MissionRscData.achrtCash, 30},
                                {achtStartIdx + 10, 30000, 1000, MissionRscData.achrtCash, 30},
                                {achtStartIdx + 11, 50000, 1100, MissionRscData.achrtCash, 30},
                                {achtStartIdx + 12, 70000, 1200, MissionRscData.achrtCash, 30},
                                {achtStartIdx + 13, 100000, 1300, MissionRscData.achrtBGSkin06, 1},
                                {achtStartIdx + 14, 300000, 1400, MissionRscData.achrtCash, 30},
                                {achtStartIdx + 15, 500000, 1500, MissionRscData.achrtCash, 30},
                                {achtStartIdx + 16, 1000000, 1600, MissionRscData.achrtCash, 100}
                        },
                        {
                                {achtStartIdx,  1,  50, MissionRscData.achrtCash, 10},
                                {achtStartIdx + 1, 3,   100, MissionRscData.achrtItem_Shuffle, 2},
                                {achtStartIdx + 2, 5,   200, MissionRscData.achrtItem_Hint, 2},
                                {achtStartIdx + 3, 7,   300, MissionRscData.achrtCash, 40},
                                {achtStartIdx + 4, 10,  400, MissionRscData.achrtCash, 50},
                                {achtStartIdx + 5, 20,  500, MissionRscData.achrtCash, 60},
                                {achtStartIdx + 6, 30,  600, MissionRscData.achrtCash, 70},
                                {achtStartIdx + 7, 40,  700, MissionRscData.achrtCash, 80},
                                {achtStartIdx + 8, 50,  800, MissionRscData.achrtCash, 90},
                                {achtStartIdx + 9, 60,  900, MissionRscData.achrtCash, 100},
                                {achtStartIdx + 10, 70,  1000, MissionRscData.achrtCash, 100},
                                {achtStartIdx + 11, 80,  1100, MissionRscData.achrtCash, 100},
                                {achtStartIdx + 12, 90,  1200, MissionRscData.achrtCash, 300},
                                {achtStartIdx + 13, 100,  1300, MissionRscData.achrtItem_Eraser, 30}
                        },
                        {
                                {achtStartIdx, 3, 50, MissionRscData.achrtCash, 10},
                                {achtStartIdx + 1, 10, 100, MissionRscData.achrtTimeSkin02, 1},
                                {achtStartIdx + 2, 20, 200, MissionRscData.achrtCash, 20},
                                {achtStartIdx + 3, 30, 300, MissionRscData.achrtCash, 20},
                                {achtStartIdx + 4, 40, 400, MissionRscData.achrtCash, 20},
                                {achtStartIdx + 5, 50, 500, MissionRscData.achrtCash, 20},
                                {achtStartIdx + 6, 60, 600, MissionRscData.achrtCash, 20},
                                {achtStartIdx + 7, 70, 700, MissionRscData.achrtCash, 20},
                                {achtStartIdx + 8, 80, 800, MissionRscData.achrtCash, 20},
                                {achtStartIdx + 9, 90, 900, MissionRscData.achrtCash, 20},
                                {achtStartIdx + 10, 100, 1000, MissionRscData.achrtCash, 30},
                                {achtStartIdx + 11, 200, 1100, MissionRscData.achrtCash, 30},
                                {achtStartIdx + 12, 300, 1200, MissionRscData.achrtCash, 30},
                                {achtStartIdx + 13, 400, 1300, MissionRscData.achrtCharic_Priest, 1}
                        },
                        {
                                {achtStartIdx, 1, 50, MissionRscData.achrtCash, 10},
                                {achtStartIdx + 1, 3, 100, MissionRscData.achrtCash, 10},
                                {achtStartIdx + 2, 5, 300, MissionRscData.achrtCash, 10},
                                {achtStartIdx + 3, 7, 500, MissionRscData.achrtCash, 10},
                                {achtStartIdx + 4, 10, 1000, MissionRscData.achrtCash, 100}
                        },
                        {
                                {achtStartIdx, 10, 50, MissionRscData.achrtCash, 10},
                                {achtStartIdx + 1, 30, 100, MissionRscData.achrtBGSkin02, 1},
                                {achtStartIdx + 2, 50, 200, MissionRscData.achrtCash, 20},
                                {achtStartIdx + 3, 70, 300, MissionRscData.achrtCash, 20},
                                {achtStartIdx + 4, 100, 400, MissionRscData.achrtCash, 20},
                                {achtStartIdx + 5, 300, 500, MissionRscData.achrtCash, 20},
                                {achtStartIdx + 6, 500, 600, MissionRscData.achrtCash, 20},
                                {achtStartIdx + 7, 700, 700, MissionRscData.achrtCash, 20},
                                {achtStartIdx + 8, 1000, 800, MissionRscData.achrtCash, 30},
                                {achtStartIdx + 9, 2000, 900, MissionRscData.achrtCash, 30},
                                {achtStartIdx + 10, 3000, 1000, MissionRscData.achrtCash, 100}
                        },
                        {
                                {achtStartIdx, 5, 50, MissionRscData.achrtCash, 10},
                                {achtStartIdx + 1, 15, 100, MissionRscData.achrtCash, 10},
                                {achtStartIdx + 2, 25, 200, MissionRscData.achrtCash, 20},
                                {achtStartIdx + 3, 35, 300, MissionRscData.achrtCash, 20},
                                {achtStartIdx + 4, 50, 400, MissionRscData.achrtBGSkin03, 1},
                                {achtStartIdx + 5, 150, 500, MissionRscData.achrtCash, 20},
                                {achtStartIdx + 6, 250, 600, MissionRscData.achrtCash, 20},
                                {achtStartIdx + 7, 350, 700, MissionRscData.achrtCash, 20},
                                {achtStartIdx + 8, 500, 800, MissionRscData.achrtCash, 30},
                                {achtStartIdx + 9, 1000, 900, MissionRscData.achrtCash, 30},
                                {achtStartIdx + 10, 1500, 1000, MissionRscData.achrtCash, 100}
                        },
                        {
                                {achtStartIdx, 10, 50, MissionRscData.achrtCash, 10},
                                {achtStartIdx + 1, 30, 100, MissionRscData.achrtCharic_Fan, 1},
                                {achtStartIdx + 2, 50, 200, MissionRscData.achrtCash, 20},
                                {achtStartIdx + 3, 70, 300, MissionRscData.achrtCash, 20},
                                {achtStartIdx + 4, 100, 400, MissionRscData.achrtCash, 20},
                                {achtStartIdx + 5, 300, 500, MissionRscData.achrtCash, 20},
                                {achtStartIdx + 6, 500, 600, MissionRscData.achrtCash, 20},
                                {achtStartIdx + 7, 700, 700, MissionRscData.achrtCash, 20},
                                {achtStartIdx + 8, 1000, 800, MissionRscData.achrtCash, 30},
                                {achtStartIdx + 9, 2000, 900, MissionRscData.achrtCash, 30},
                                {achtStartIdx + 10, 3000, 1000, MissionRscData.achrtCash, 100}
                        },
                        {
                                {achtStartIdx, 10, 50, MissionRscData.achrtCash, 10},
                                {achtStartIdx + 1, 30, 100, MissionRscData.achrtCash, 20},
                                {achtStartIdx + 2, 50, 200, MissionRscData.achrtCash, 20},
                                {achtStartIdx + 3, 70, 300, MissionRscData.achrtCash, 20},
                                {achtStartIdx + 4, 100, 400, MissionRscData.achrtCash, 20},
                                {achtStartIdx + 5, 300, 500, MissionRscData.achrtTimeSkin03, 1},
                                {achtStartIdx + 6, 500, 600, MissionRscData.achrtCash, 20},
                                {achtStartIdx + 7, 700, 700, MissionRscData.achrtCash, 20},
                                {achtStartIdx + 8, 1000, 800, MissionRscData.achrtCash, 30},
                                {achtStartIdx + 9, 2000, 900, MissionRscData.achrtCash, 30},
                                {achtStartIdx + 10, 3000, 1000, MissionRscData.achrtCash, 100}
                        },
                        {
                                {achtStartIdx, 10, 50, MissionRscData.achrtCash, 10},
                                {achtStartIdx + 1, 30, 100, MissionRscData.achrtCash, 20},
                                {achtStartIdx + 2, 50, 200, MissionRscData.achrtCash, 20},
                                {achtStartIdx + 3, 70, 300, MissionRscData.achrtCash, 20},
                                {achtStartIdx + 4, 100, 400, MissionRscData.achrtCash, 20},
                                {achtStartIdx + 5, 300, 500, MissionRscData.achrtCash, 20},
                                {achtStartIdx + 6, 500, 600, MissionRscData.achrtCash, 20},
                                {achtStartIdx + 7, 700, 700, MissionRscData.achrtBGSkin04, 1},
                                {achtStartIdx + 8, 1000, 800, MissionRscData.achrtCash, 30},
                                {achtStartIdx + 9, 2000, 900, MissionRscData.achrtCash, 30},
                                {achtStartIdx + 10, 3000, 1000, MissionRscData.achrtCash, 100}
                        },
                        {
                                {achtStartIdx, 5, 50, MissionRscData.achrtCash, 10},
                                {achtStartIdx + 1, 15, 100, MissionRscData.achrtCash, 20},
                                {achtStartIdx + 2, 25, 200, MissionRscData.achrtCash, 20},
                                {achtStartIdx + 3, 35, 300, MissionRscData.achrtCash, 20},
                                {achtStartIdx + 4, 50, 400, MissionRscData.achrtCash, 20},
                                {achtStartIdx + 5, 150, 500, MissionRscData.achrtCash, 20},
                                {achtStartIdx + 6, 250, 600, MissionRscData.achrtCash, 20},
                                {achtStartIdx + 7, 350, 700, MissionRscData.achrtCash, 20},
                                {achtStartIdx + 8, 500, 800, MissionRscData.achrtCash, 30},
                                {achtStartIdx + 9, 1000, 900, MissionRscData.achrtTimeSkin04, 1},
                                {achtStartIdx + 10, 1500, 1000, MissionRscData.achrtCash, 100}
                        },
                        {
                                {achtStartIdx, 5, 50, MissionRscData.achrtCash, 20},
                                {achtStartIdx + 1, 15, 100, MissionRscData.achrtCash, 20},
                                {achtStartIdx + 2, 25, 200, MissionRscData.achrtCash, 20},
                                {achtStartIdx + 3, 35, 300, MissionRscData.achrtCash, 20},
                                {achtStartIdx + 4, 50, 400, MissionRscData.achrtCash, 20},
                                {achtStartIdx + 5, 150, 500, MissionRscData.achrtCash, 20},
                                {achtStartIdx + 6, 250, 600, MissionRscData.achrtCash, 20},
                                {achtStartIdx + 7, 350, 700, MissionRscData.achrtCash, 20},
                                {achtStartIdx + 8, 500, 800, MissionRscData.achrtCash, 30},
                                {achtStartIdx + 9, 1000, 900, MissionRscData.achrtCash, 30},
                                {achtStartIdx + 10, 1500, 1000, MissionRscData.achrtCash, 100}
                        },
                        {
                                {achtStartIdx, 5, 50, MissionRscData.achrtCash, 20},
                                {achtStartIdx + 1, 15, 100, MissionRscData.achrtCash, 20},
                                {achtStartIdx + 2, 25, 200, MissionRscData.achrtCash, 20},
                                {achtStartIdx + 3, 35, 300, MissionRscData.achrtCash, 20},
                                {achtStartIdx + 4, 50, 400, MissionRscData.achrtCash, 20},
                                {achtStartIdx + 5, 150, 500, MissionRscData.achrtCash, 20},
                                {achtStartIdx + 6, 250, 600, MissionRscData.achrtCash, 20},
                                {achtStartIdx + 7, 350, 700, MissionRscData.achrtCash, 20},
                                {achtStartIdx + 8, 500, 800, MissionRscData.achrtCash, 30},
                                {achtStartIdx + 9, 1000, 900, MissionRscData.achrtCash, 30},
                                {achtStartIdx + 10, 1500, 1000, MissionRscData.achrtCash, 100}
                        },
                        {
                                {achtStartIdx, 5, 50, MissionRscData.achrtCash, 20},
                                {achtStartIdx + 1, 15, 100, MissionRscData.achrtCash, 20},
                                {achtStartIdx + 2, 25, 200, MissionRscData.achrtCash, 20},
                                {achtStartIdx + 3, 35, 300, MissionRscData.achrtCash, 20},
                                {achtStartIdx + 4, 50, 400, MissionRscData.achrtCash, 20},
                                {achtStartIdx + 5, 150, 500, MissionRscData.achrtCash, 20},
                                {achtStartIdx + 6, 250, 600, MissionRscData.achrtCash, 20},
                                {achtStartIdx + 7, 350, 700, MissionRscData.achrtCash, 20},
                                {achtStartIdx + 8, 500, 800, MissionRscData.achrtCash, 30},
                                {achtStartIdx + 9, 1000, 900, MissionRscData.achrtCash, 30},
                                {achtStartIdx + 10, 1500, 1000, MissionRscData.achrtCash, 100}
                        },
                        {
                                {achtStartIdx, 5, 50, MissionRscData.achrtCash, 20},
                                {achtStartIdx + 1, 15, 100, MissionRscData.achrtCash, 20},
                                {achtStartIdx + 2, 25, 200, MissionRscData.achrtCash, 20},
                                {achtStartIdx + 3, 35, 300, MissionRscData.achrtCash, 20},
                                {achtStartIdx + 4, 50, 400, MissionRscData.achrtCash, 20},
                                {achtStartIdx + 5, 150, 500, MissionRscData.achrtCash, 20},
                                {achtStartIdx + 6, 250, 600, MissionRscData.achrtCash, 20},
                                {achtStartIdx + 7, 350, 700, MissionRscData.achrtCash, 20},
                                {achtStartIdx + 8, 500, 800, MissionRscData.achrtCash, 30},
                                {achtStartIdx + 9, 1000, 900, MissionRscData.achrtCash, 30},
                                {achtStartIdx + 10, 1500, 1000, MissionRscData.achrtCash, 100}
                        },
                        {
                                {achtStartIdx, 1000, 50, MissionRscData.achrtItem_Bomber, 1},
                                {achtStartIdx + 1, 2000, 100, MissionRscData.achrtItem_Time, 1},
                                {achtStartIdx + 2, 3000, 200, MissionRscData.achrtItem_Hint, 1},
                                {achtStartIdx + 3, 4000, 300, MissionRscData.achrtItem_Shuffle, 1},
                                {achtStartIdx + 4, 5000, 400, MissionRscData.achrtItem_Eraser, 1},
                                {achtStartIdx + 5, 6000, 500, MissionRscData.achrtItem_Bomber, 2},
                                {achtStartIdx + 6, 7000, 600, MissionRscData.achrtItem_Time, 2},
                                {achtStartIdx + 7, 8000, 700, MissionRscData.achrtItem_Hint, 2},
                                {achtStartIdx + 8, 9000, 800, MissionRscData.achrtItem_Shuffle, 2},
                                {achtStartIdx + 9, 10000, 900, MissionRscData.achrtItem_Eraser, 2},
                                {achtStartIdx + 10, 20000, 1000, MissionRscData.achrtItem_Bomber, 5},
                                {achtStartIdx + 11, 30000, 1100, MissionRscData.achrtItem_Time, 5},
                                {achtStartIdx + 12, 40000, 1200, MissionRscData.achrtItem_Hint, 5},
                                {achtStartIdx + 13, 50000, 1300, MissionRscData.achrtItem_Shuffle, 5},
                                {achtStartIdx + 14, 100000, 1400, MissionRscData.achrtItem_Eraser, 10}
                        },
                        {
                                {achtStartIdx, 1,   50, MissionRscData.achrtItem_Bomber, 1 },
                                {achtStartIdx + 1, 3,   100, MissionRscData.achrtItem_Time, 1 },
                                {achtStartIdx + 2, 5,   200, MissionRscData.achrtItem_Hint, 1 },
                                {achtStartIdx + 3, 10,  300, MissionRscData.achrtItem_Shuffle, 1 },
                                {achtStartIdx + 4, 20,  400, MissionRscData.achrtItem_Eraser, 1 },
                                {achtStartIdx + 5, 30,  500, MissionRscData.achrtItem_Bomber, 2 },
                                {achtStartIdx + 6, 50,  600, MissionRscData.achrtItem_Time, 2 },
                                {achtStartIdx + 7, 100, 700, MissionRscData.achrtItem_Hint, 5 },
                                {achtStartIdx + 8, 200, 800, MissionRscData.achrtItem_Shuffle, 5 },
                                {achtStartIdx + 9, 365,  900, MissionRscData.achrtItem_Eraser, 5 }
                        },
                        {
                                {achtStartIdx, 1, 50, MissionRscData.achrtCash, 20 },
                                {achtStartIdx + 1, 3, 100, MissionRscData.achrtCash, 20 },
                                {achtStartIdx + 2, 5, 200, MissionRscData.achrtCash, 20 },
                                {achtStartIdx + 3, 7, 300, MissionRscData.achrtCash, 20 },
                                {achtStartIdx + 4, 10, 400, MissionRscData.achrtCash, 20 },
                                {achtStartIdx + 5, 20, 500, MissionRscData.achrtBGSkin05, 1 },
                                {achtStartIdx + 6, 30, 600, MissionRscData.achrtCash, 20 },
                                {achtStartIdx + 7, 50, 700, MissionRscData.achrtCash, 20 },
                                {achtStartIdx + 8, 70, 800, MissionRscData.achrtCash, 20 },
                                {achtStartIdx + 9, 100, 900, MissionRscData.achrtCash, 30 },
                                {achtStartIdx + 10, 200, 1000, MissionRscData.achrtCash, 30 },
                                {achtStartIdx + 11, 300, 1100, MissionRscData.achrtCash, 30 },
                                {achtStartIdx + 12, 400, 1200, MissionRscData.achrtCash, 30 }
                        },
                        {
                                {achtStartIdx, 1, 50, MissionRscData.achrtCash, 30},
                                {achtStartIdx + 1, 3, 100, MissionRscData.achrtCash, 30},
                                {achtStartIdx + 2, 5, 200, MissionRscData.achrtTimeSkin05, 1},
                                {achtStartIdx + 3, 7, 300, MissionRscData.achrtCash, 30},
                                {achtStartIdx + 4, 10, 400, MissionRscData.achrtCash, 30},
                                {achtStartIdx + 5, 20, 500, MissionRscData.achrtCash, 30},
                                {achtStartIdx + 6, 30, 600, MissionRscData.achrtCash, 30},
                                {achtStartIdx + 7, 50, 700, MissionRscData.achrtCash, 30},
                                {achtStartIdx + 8, 70, 800, MissionRscData.achrtCash, 30},
                                {achtStartIdx + 9, 100, 900, MissionRscData.achrtCash, 30},
                                {achtStartIdx + 10, 200, 1000, MissionRscData.achrtCash, 30},
                                {achtStartIdx + 11, 300, 1100, MissionRscData.achrtCash, 30},
                                {achtStartIdx + 12, 400, 1200, MissionRscData.achrtCash, 30}
                        },
                        {
                                {achtStartIdx, 3, 50, MissionRscData.achrtCash, 10},
                                {achtStartIdx + 1, 5, 100, MissionRscData.achrtCash, 10},
                                {achtStartIdx + 2, 7, 300, MissionRscData.achrtCash, 10},
                                {achtStartIdx + 3, 10, 500, MissionRscData.achrtCash, 100},
                        },
                        {
                                {achtStartIdx, 3, 50, MissionRscData.achrtCash, 10},
                                {achtStartIdx + 1, 5, 100, MissionRscData.achrtCash, 10},
                                {achtStartIdx + 2, 7, 300, MissionRscData.achrtCash, 10},
                                {achtStartIdx + 3, 10, 500, MissionRscData.achrtCash, 100},
                        },
                        {
                                {achtStartIdx, 3000, 50, MissionRscData.achrtItem_Bomber, 1},
                                {achtStartIdx + 1, 10000, 100, MissionRscData.achrtItem_Time, 1},
                                {achtStartIdx + 2, 30000, 200, MissionRscData.achrtItem_Hint, 1},
                                {achtStartIdx + 3, 50000, 300, MissionRscData.achrtItem_Shuffle, 1},
                                {achtStartIdx + 4, 100000, 400, MissionRscData.achrtItem_Eraser, 1},
                                {achtStartIdx + 5, 300000, 500, MissionRscData.achrtItem_Bomber, 2},
                                {achtStartIdx + 6, 500000, 600, MissionRscData.achrtItem_Time, 2},
                                {achtStartIdx + 7, 1000000, 700, MissionRscData.achrtItem_Hint, 2},
                                {achtStartIdx + 8, 3000000, 800, MissionRscData.achrtItem_Shuffle, 2},
                                {achtStartIdx + 9, 5000000, 900, MissionRscData.achrtItem_Eraser, 5},
                        },
                        {
                                {achtStartIdx, 1, 50,  MissionRscData.achrtCash, 30},
                                {achtStartIdx + 1, 3, 100, MissionRscData.achrtCash, 30},
                                {achtStartIdx + 2, 5, 200, MissionRscData.achrtCash, 30},
                                {achtStartIdx + 3, 7, 300, MissionRscData.achrtCash, 30},
                                {achtStartIdx + 4, 10, 400, MissionRscData.achrtCash, 30},
                                {achtStartIdx + 5, 20,  500, MissionRscData.achrtCash, 30},
                                {achtStartIdx + 6, 45, 600, MissionRscData.achrtCash, 200}
                        },
                        {
                                {achtStartIdx, 1, 50,  MissionRscData.achrtCash, 20},
                                {achtStartIdx + 1,  3, 100, MissionRscData.achrtCash, 20},
                                {achtStartIdx + 2, 5, 200, MissionRscData.achrtCash, 20},
                                {achtStartIdx + 3, 7, 300, MissionRscData.achrtCash, 20},
                                {achtStartIdx + 4, 10, 400, MissionRscData.achrtCash, 20},
                                {achtStartIdx + 5,  20,  500, MissionRscData.achrtCash, 20},
                                {achtStartIdx + 6, 45, 600, MissionRscData.achrtCash, 300}
                        },
                        {
                                {achtStartIdx, 1, 2000, MissionRscData.achrtCash, 1000}
                        }
            };
    }
}
