/*
 * Holds the single registry of all levels, keyed by LevelName and built once in the static block,
 * and answers queries over it. These cover lookup, random choice among active levels, lists of
 * locked levels, and whether a level or pack is done. Unlocking a single level appends its name to
 * the comma-separated bonusLevels string in Storage. Buying a level with coins also deducts its
 * cost, tracks the purchase and switches the main screen to it. Pack queries go through
 * LevelPackName, whose membership lists are built from this same map.
 */
package ru.tallefen.boxpairsglob.levels;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.TreeSet;

import ru.tallefen.boxpairsglob.Mahjong3DBoxGame;
import ru.tallefen.boxpairsglob.MathUtils;
import ru.tallefen.boxpairsglob.analytics.TrAction;
import ru.tallefen.boxpairsglob.levels.free.LevelCross;
import ru.tallefen.boxpairsglob.levels.free.LevelCubes;
import ru.tallefen.boxpairsglob.levels.free.LevelHard1_4;
import ru.tallefen.boxpairsglob.levels.free.LevelMountain;
import ru.tallefen.boxpairsglob.levels.free.LevelSpiral;
import ru.tallefen.boxpairsglob.levels.free.LevelStart;
import ru.tallefen.boxpairsglob.levels.levelpack1.LevelCap1_2;
import ru.tallefen.boxpairsglob.levels.levelpack1.LevelDinner1_1;
import ru.tallefen.boxpairsglob.levels.levelpack1.LevelFlat1_3;
import ru.tallefen.boxpairsglob.levels.levelpack10.LevelDollar2;
import ru.tallefen.boxpairsglob.levels.levelpack10.LevelSquares;
import ru.tallefen.boxpairsglob.levels.levelpack10.LevelSummer;
import ru.tallefen.boxpairsglob.levels.levelpack10.LevelSunWay;
import ru.tallefen.boxpairsglob.levels.levelpack11.LevelArcs;
import ru.tallefen.boxpairsglob.levels.levelpack11.LevelComma;
import ru.tallefen.boxpairsglob.levels.levelpack11.LevelHighPillars;
import ru.tallefen.boxpairsglob.levels.levelpack11.LevelTriangles;
import ru.tallefen.boxpairsglob.levels.levelpack2.LevelColumns2_2;
import ru.tallefen.boxpairsglob.levels.levelpack2.LevelPercent2_4;
import ru.tallefen.boxpairsglob.levels.levelpack2.LevelSimpleLabirintum2_3;
import ru.tallefen.boxpairsglob.levels.levelpack2.LevelTree2_5;
import ru.tallefen.boxpairsglob.levels.levelpack2.LevelX2_1;
import ru.tallefen.boxpairsglob.levels.levelpack3.LevelHeart3_1;
import ru.tallefen.boxpairsglob.levels.levelpack3.LevelSphere3_2;
import ru.tallefen.boxpairsglob.levels.levelpack3.LevelTower;
import ru.tallefen.boxpairsglob.levels.levelpack3.LevelTulip3_3;
import ru.tallefen.boxpairsglob.levels.levelpack3.LevelUmbrella3_5;
import ru.tallefen.boxpairsglob.levels.levelpack4.LevelRatonda;
import ru.tallefen.boxpairsglob.levels.levelpack4.LevelRock;
import ru.tallefen.boxpairsglob.levels.levelpack4.LevelRocket4_4;
import ru.tallefen.boxpairsglob.levels.levelpack4.LevelTable4_2;
import ru.tallefen.boxpairsglob.levels.levelpack5.LevelArc5_2;
import ru.tallefen.boxpairsglob.levels.levelpack5.LevelCastle5_1;
import ru.tallefen.boxpairsglob.levels.levelpack5.LevelTower5_3;
import ru.tallefen.boxpairsglob.levels.levelpack5.LevelWell5_4;
import ru.tallefen.boxpairsglob.levels.levelpack6.LevelColiseum6_1;
import ru.tallefen.boxpairsglob.levels.levelpack6.LevelMaxLabirintum6_4;
import ru.tallefen.boxpairsglob.levels.levelpack6.LevelMinLabirintum6_3;
import ru.tallefen.boxpairsglob.levels.levelpack6.LevelPillars;
import ru.tallefen.boxpairsglob.levels.levelpack7.LevelBed7_2;
import ru.tallefen.boxpairsglob.levels.levelpack7.LevelSpacePyramid7_3;
import ru.tallefen.boxpairsglob.levels.levelpack7.LevelSpaceRocket7_4;
import ru.tallefen.boxpairsglob.levels.levelpack7.LevelThrone;
import ru.tallefen.boxpairsglob.levels.levelpack8.LevelBarbell;
import ru.tallefen.boxpairsglob.levels.levelpack8.LevelDumbbell;
import ru.tallefen.boxpairsglob.levels.levelpack8.LevelSmallArcs;
import ru.tallefen.boxpairsglob.levels.levelpack8.LevelState;
import ru.tallefen.boxpairsglob.levels.levelpack8.LevelStator;
import ru.tallefen.boxpairsglob.levels.levelpack9.LevelDollar;
import ru.tallefen.boxpairsglob.levels.levelpack9.LevelHardy;
import ru.tallefen.boxpairsglob.levels.levelpack9.LevelMiracle;
import ru.tallefen.boxpairsglob.levels.levelpack9.LevelSymphony;
import ru.tallefen.boxpairsglob.settings.Storage;

public class LevelsManager {
    /**
     * Mutable static map shared with LevelPackName. Its iteration order is HashMap order, so every
     * list built from it without a TreeSet is unordered.
     */
    public static HashMap<LevelName, Level> levelsMap;

    static {
        // Runs once when the class is initialized, so every static method sees the full map. The
        // grouping comments below don't assign packs; each Level reports its own pack through
        // getLevelPackName. If a LevelName were put twice, only the later Level would be kept.
        levelsMap = new HashMap<LevelName, Level>();
        //level
        levelsMap.put(LevelName.Start, new LevelStart());
        levelsMap.put(LevelName.Spiral, new LevelSpiral());
        levelsMap.put(LevelName.Cubes, new LevelCubes());
        levelsMap.put(LevelName.Cross, new LevelCross());
        levelsMap.put(LevelName.Mountain, new LevelMountain());
        //lpOne
        levelsMap.put(LevelName.LP1_Dinner, new LevelDinner1_1());
        levelsMap.put(LevelName.LP1_Cap, new LevelCap1_2());
        levelsMap.put(LevelName.LP1_Flat, new LevelFlat1_3());
        levelsMap.put(LevelName.LP1_Hard, new LevelHard1_4());
        //lpTwo
        levelsMap.put(LevelName.LP2_X, new LevelX2_1());
        levelsMap.put(LevelName.LP2_Columns, new LevelColumns2_2());
        levelsMap.put(LevelName.LP2_SimpleLabirintum, new LevelSimpleLabirintum2_3());
        levelsMap.put(LevelName.LP2_Percent, new LevelPercent2_4());
        levelsMap.put(LevelName.LP2_Tree, new LevelTree2_5());
        //lpThree
        levelsMap.put(LevelName.LP3_Umbrella, new LevelUmbrella3_5());
        levelsMap.put(LevelName.LP3_Heart, new LevelHeart3_1());
        levelsMap.put(LevelName.LP3_Sphere, new LevelSphere3_2());
        levelsMap.put(LevelName.LP3_Tulip, new LevelTulip3_3());
        levelsMap.put(LevelName.LP3_Tower, new LevelTower());
        //lpFour
        levelsMap.put(LevelName.LP4_Ratonda, new LevelRatonda());
        levelsMap.put(LevelName.LP4_Table, new LevelTable4_2());
        levelsMap.put(LevelName.LP4_Rock, new LevelRock());
        levelsMap.put(LevelName.LP4_Rocket, new LevelRocket4_4());
        //lpFive
        levelsMap.put(LevelName.LP5_Castle, new LevelCastle5_1());
        levelsMap.put(LevelName.LP5_Arc, new LevelArc5_2());
        levelsMap.put(LevelName.LP5_Tower, new LevelTower5_3());
        levelsMap.put(LevelName.LP5_Well, new LevelWell5_4());
        //lpSix
        levelsMap.put(LevelName.LP6_Pillars, new LevelPillars());
        levelsMap.put(LevelName.LP6_Coliseum, new LevelColiseum6_1());
        levelsMap.put(LevelName.LP6_MinLabirintum, new LevelMinLabirintum6_3());
        levelsMap.put(LevelName.LP6_MaxLabirintum, new LevelMaxLabirintum6_4());
        //lpSeven
        levelsMap.put(LevelName.LP7_Throne, new LevelThrone());
        levelsMap.put(LevelName.LP7_Bed, new LevelBed7_2());
        levelsMap.put(LevelName.LP7_SpacePyramid, new LevelSpacePyramid7_3());
        levelsMap.put(LevelName.LP7_Rocket, new LevelSpaceRocket7_4());
        //lpEight
        levelsMap.put(LevelName.LP8_Small_Arcs, new LevelSmallArcs());
        levelsMap.put(LevelName.LP8_Barbell, new LevelBarbell());
        levelsMap.put(LevelName.LP8_Dumbbell, new LevelDumbbell());
        levelsMap.put(LevelName.LP8_State, new LevelState());
        levelsMap.put(LevelName.LP8_Stator, new LevelStator());
        //lpNine
        levelsMap.put(LevelName.LP9_Miracle, new LevelMiracle());
        levelsMap.put(LevelName.LP9_Symphony, new LevelSymphony());
        levelsMap.put(LevelName.LP9_Hardy, new LevelHardy());
        levelsMap.put(LevelName.LP9_Dollar, new LevelDollar());
        //lpTen
        levelsMap.put(LevelName.LP10_SunWay, new LevelSunWay());
        levelsMap.put(LevelName.LP10_Square, new LevelSquares());
        levelsMap.put(LevelName.LP10_Summer, new LevelSummer());
        levelsMap.put(LevelName.LP10_Dollar2, new LevelDollar2());
        //lpEleven
        levelsMap.put(LevelName.LP11_Comma, new LevelComma());
        levelsMap.put(LevelName.LP11_Arcs, new LevelArcs());
        levelsMap.put(LevelName.LP11_HiPillars, new LevelHighPillars());
        levelsMap.put(LevelName.LP11_Triangles, new LevelTriangles());
    }

    /**
     * Looks the name up directly, so an unregistered name gives null and a NullPointerException
     * here. getLevelByLevelName instead falls back to Start.
     */
    public static Byte[][][] getLayersOfLevel(LevelName levelName) {
        return levelsMap.get(levelName).getLayersOfLevel();
    }

    public static int getCountLevelsElements(LevelName levelName) {
        return levelsMap.get(levelName).getCountLevelsElements();
    }

    public static Level getRandomActiveLevel() {
        // Picks a uniform index into the active list, which is rebuilt from the stored activity
        // state on each call.
        return getActiveLevels().get(MathUtils.getRnd().nextInt(getActiveLevels().size()));
    }

    /**
     * Выдает список активных уровней (их может быть разное количество).
     *
     * @return list of active levels
     */
    private static List<Level> getActiveLevels() {
        List<Level> levelList = new ArrayList<Level>();
        // Each Level is asked whether it is active. The answer depends on stored state, so results
        // change once a level or pack is unlocked.
        for (Level level : levelsMap.values()) {
            if (level.isActive()) levelList.add(level);
        }
        return levelList;
    }

    /**
     * Поиск и возвращение имени первого по списку пакетов неактивного уровня.
     *
     * @return имя уровня или пустая строка, если все уровни активны
     */
    public static String getNextNotActiveLevel() {
        // Packs are scanned in declaration order, free first, so a locked level in an earlier pack
        // is returned before any in a later one. Within a pack the order follows the map.
        LevelPackName[] lvlPackNames = LevelPackName.values();
        for (LevelPackName lvlPackName : lvlPackNames) {
            for (LevelName levelName : lvlPackName.getLevels()) {
                Level level = getLevelByLevelName(levelName);
                if (!level.isActive()) {
                    return levelName.name();
                }
            }
        }
        // Reached only when every registered level of every pack is active.
        return "";
    }

    /**
     * Возвращает список всех неоткрытых уровней, отсортированный.
     * @return treeset of not active level
     */
    public static TreeSet<Level> getSetNotActiveLevels(){
        // Sorting uses Level's natural order, so levels that compare as equal keep only one entry.
        // getNotActiveLevelsToLevel returns the same levels unsorted and without that merge.
        TreeSet<Level> treeSet = new TreeSet<Level>();
        for(Level level : levelsMap.values()){
            if(!level.isActive()) treeSet.add(level);
        }
        return treeSet;
    }

    /**
     * Возвращает список всех неоткрытых уровней.
     * @return list of not active levels
     */
    public static List<Level> getNotActiveLevelsToLevel() {
        List<Level> list = new ArrayList<Level>();
        for (Level level : levelsMap.values()) {
            if (!level.isActive()) list.add(level);
        }
        return list;
    }

    /**
     * Возвращает отсортированный набор всех уровней.
     *
     * @return treeset of all levels
     */
    public static TreeSet<Level> getAllLevels() {
        // A new set is built on each call, so callers may change it without touching levelsMap.
        return new TreeSet<Level>(levelsMap.values());
    }

    /**
     * Возвращает уровень по имени; если такого нет, возвращает стартовый уровень.
     *
     * @param levelName
     * @return level
     */
    public static Level getLevelByLevelName(LevelName levelName) {
        // The recursive fallback ends after one step because the static block always registers
        // Start.
        if (levelsMap.get(levelName) == null) {
            return getLevelByLevelName(LevelName.Start);
        }
        return levelsMap.get(levelName);
    }

    /**
     * Поиск случайного активного уровня, исключая текущий.
     *
     * @param currLevel
     * @return random active level except curr level
     */
    public static Level getRandomActiveLevelExceptThis(Level currLevel) {
        Level randomLevel = currLevel;
        // Redraws until the pick differs from currLevel by equals. If currLevel is not itself
        // active, the first draw already differs.
        while (randomLevel.equals(currLevel)) {
            randomLevel = LevelsManager.getRandomActiveLevel();
        }
        return randomLevel;
    }

    /**
     * Открывает уровень за монеты.
     *
     * @param level current level
     */
    public static void reachNewLevel(Level level) {
        // Order matters here. The level is unlocked and the new balance saved before tracking, so
        // the event reports the balance after payment: 100 coins and cost 30 give coins: 70
        // costLevel: 30. Only then does the screen switch to the level.
        activateLevel(level);
        int coins = Storage.getIntParam(ActiveRes.coins) - level.getCostLevelForCoins();
        Storage.saveParam(ActiveRes.coins, coins);
        // трекаем событие о покупке уровня
        Mahjong3DBoxGame.requestHandler.trackEvent(TrAction.BuyLevelForCoins, "buyLevelForCoins: " + level.getLevelName() + " coins: " + Storage.getIntParam(ActiveRes.coins) +
                " costLevel: " + level.getCostLevelForCoins());
        Mahjong3DBoxGame.game.setMainScreen(level.getLevelName());
    }

    /**
     * Активирует новый уровень, путем добавления его в строку списка.
     *
     * @param level
     */
    public static void activateLevel(Level level) {
        String str = Storage.getStrParam(ActiveRes.bonusLevels);
        // Appends instead of replacing, so earlier unlocks stay. Each call adds one comma entry: a
        // stored X becomes X,LP2_Tree, and unlocking the same level again adds its name a second
        // time.
        Storage.saveParam(ActiveRes.bonusLevels, str + "," + level.getLevelName());
    }

    /**
     * Метод показывает: пройден ли уровень.
     * reached some score
     *
     * @param level
     * @return boolean
     */
    public static boolean isLevelDone(Level level) {
        // A level counts as done once any nonzero max score is recorded; a max score of zero
        // counts as not done.
        return level.getRecords().getMaxScore() != 0;
    }

    /**
     * Проверка на завершение пакета уровней.
     *
     * @param lvlPackName
     * @return true|false
     */
    public static boolean isLevelPackDone(LevelPackName lvlPackName) {
        // Both checks are needed, because a locked level fails even if it has a score. A pack with
        // no registered levels passes vacuously and counts as done.
        List<Level> levelsByLevelPack = LevelPackName.getLevelByLvlPack(lvlPackName);
        for (Level level : levelsByLevelPack) {
            if (!level.isActive()) return false;
            if (!isLevelDone(level)) return false;
        }
        return true;
    }

    /**
     * Метод отдает следующий незавершенный пакет уровней.
     * @return levelpackname
     */
    public static LevelPackName getNextNoDoneLP() {
        LevelPackName[] lvlPackNames = LevelPackName.values();
        LevelPackName currLvlPackName = null;
        for(LevelPackName levelPackName : lvlPackNames){
            // The first pack in declaration order that is not done is chosen.
            if(isLevelPackDone(levelPackName)) continue;
            else{
                currLvlPackName = levelPackName;
                break;
            }
        }
        // When every pack is done, the result is a random pack, possibly free, rather than null.
        return currLvlPackName == null ? LevelPackName.getRandom() : currLvlPackName;
    }
}
