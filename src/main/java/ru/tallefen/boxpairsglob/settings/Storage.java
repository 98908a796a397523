package ru.tallefen.boxpairsglob.settings;

import com.badlogic.gdx.Preferences;

import java.util.Calendar;
import java.util.Date;

import ru.tallefen.boxpairsglob.levels.ActiveRes;
import ru.tallefen.boxpairsglob.levels.Level;
import ru.tallefen.boxpairsglob.levels.LevelName;
import ru.tallefen.boxpairsglob.levels.LevelsManager;
import ru.tallefen.boxpairsglob.model.LevelRecords;

/**
 * Everything the game keeps between runs, in one Preferences file that the first starter sets.
 * Values sit under their ActiveRes name, a level's max score under its LevelName.
 */
public class Storage {
    private static Preferences prefs;

    public static boolean isPrefs() {
        return prefs != null;
    }

    public static void setPrefs(Preferences preferences) {
        prefs = preferences;
    }

    public static String getStrParam(ActiveRes res) {
        return prefs.getString(res.name(), "");
    }

    public static int getIntParam(ActiveRes res) {
        return prefs.getInteger(res.name(), 0);
    }

    public static boolean getBoolParam(ActiveRes res) {
        return prefs.getBoolean(res.name(), false);
    }

    public static void saveParam(ActiveRes res, String value) {
        prefs.putString(res.name(), value).flush();
    }

    public static void saveParam(ActiveRes res, int value) {
        prefs.putInteger(res.name(), value).flush();
    }

    public static void saveParam(ActiveRes res, boolean value) {
        prefs.putBoolean(res.name(), value).flush();
    }

    public static LevelRecords getLevelRecords(Level level) {
        return new LevelRecords(prefs.getInteger(level.getLevelName().name()));
    }

    public static void putLevelRecords(Level level) {
        prefs.putInteger(level.getLevelName().name(), level.getRecords().getMaxScore()).flush();
    }

    public static float getSoundVolume() {
        return prefs.getFloat("soundVolume", 1f);
    }

    public static float getMusicVolume() {
        return prefs.getFloat("musicVolume", 1f);
    }

    public static void setMusicVolume(float volume) {
        prefs.putFloat("musicVolume", volume).flush();
    }

    /**
     * How many different box pictures a level deals: 12 of the dice atlas's 48 cells by default.
     */
    public static int getComplexityValue() {
        int complexity = getIntParam(ActiveRes.complexity);
        return complexity == 0 ? 12 : complexity;
    }

    public static boolean isAdWareShowing() {
        return !getBoolParam(ActiveRes.isAdwareRemoved);
    }

    /**
     * Keeps the offered level's name and the bonus date (as epoch millis).
     */
    public static void saveOfferedBonusLevelOnNextDate(String levelName, Date date) {
        saveParam(ActiveRes.offeredBonusLevel, levelName);
        saveParam(ActiveRes.levelBonusNextDate, String.valueOf(date.getTime()));
    }

    private static Date getBonusDate() {
        String millis = getStrParam(ActiveRes.levelBonusNextDate);
        return millis.isEmpty() ? null : new Date(Long.parseLong(millis));
    }

    public static boolean isBonusTimeToday() {
        Date date = getBonusDate();
        if (date == null) return false;
        Calendar bonus = Calendar.getInstance();
        bonus.setTime(date);
        Calendar now = Calendar.getInstance();
        return bonus.get(Calendar.YEAR) == now.get(Calendar.YEAR)
                && bonus.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR);
    }

    public static boolean isNextBonusInFuture() {
        Date date = getBonusDate();
        return date != null && date.after(new Date());
    }

    public static Level getBonusLevelForToday() {
        return LevelsManager.getLevelByLevelName(LevelName.valueOf(getStrParam(ActiveRes.offeredBonusLevel)));
    }

    /**
     * True when the offer was declined (its name is cleared) or taken (the level is active now).
     */
    public static boolean wasBonusTodayShowed() {
        return getStrParam(ActiveRes.offeredBonusLevel).isEmpty() || getBonusLevelForToday().isActive();
    }

    /**
     * Declines the offer: it is cleared, and the bonus date moves on by levelBonusPeriod days
     * (1 when none is stored).
     */
    public static void setDontWantBonusLevel() {
        Date date = getBonusDate();
        Calendar next = Calendar.getInstance();
        if (date != null) next.setTime(date);
        int period = getIntParam(ActiveRes.levelBonusPeriod);
        next.add(Calendar.DAY_OF_YEAR, period == 0 ? 1 : period);
        saveOfferedBonusLevelOnNextDate("", next.getTime());
    }
}
