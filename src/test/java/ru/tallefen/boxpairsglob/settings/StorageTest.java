/*
 * Checks the static Storage settings API against a headless preferences store: the default and
 * overridden complexity and ad flags, and the daily bonus-level offer, whose next date is kept as
 * a string of epoch milliseconds. Before each test, setUp installs the store in Storage and then
 * clears it, so no test sees values saved by another. Expected dates are computed with Calendar
 * from the current time and compared with the stored value.
 */
package ru.tallefen.boxpairsglob.settings;

import static org.junit.Assert.*;
import static ru.tallefen.boxpairsglob.settings.Storage.*;

import com.badlogic.gdx.backends.headless.HeadlessPreferences;

import java.util.Calendar;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;

import ru.tallefen.boxpairsglob.levels.ActiveRes;
import ru.tallefen.boxpairsglob.levels.LevelName;
import ru.tallefen.boxpairsglob.levels.LevelsManager;

public class StorageTest {
    private final HeadlessPreferences prefs = new HeadlessPreferences("levels-test", ".prefs/");

    @Before
    public void setUp() {
        // Install before clearing, so the cleared store is the one Storage reads and writes.
        setPrefs(prefs);
        prefs.clear();
    }

    /**
     * Shifts by calendar days and keeps the time of day; DAY_OF_YEAR rolls over the year end, so
     * Dec 31 plus 1 gives Jan 1.
     */
    private long daysOn(long millis, int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        calendar.add(Calendar.DAY_OF_YEAR, days);
        return calendar.getTimeInMillis();
    }

    private long bonusDate() {
        // Throws NumberFormatException if no date has been stored, because the stored value is
        // then not a number.
        return Long.parseLong(getStrParam(ActiveRes.levelBonusNextDate));
    }

    @Test
    public void complexityAndAdsHaveDefaults() {
        assertEquals(12, getComplexityValue());
        assertTrue(isAdWareShowing());
        saveParam(ActiveRes.complexity, 30);
        saveParam(ActiveRes.isAdwareRemoved, true);
        assertEquals(30, getComplexityValue());
        assertFalse(isAdWareShowing());
    }

    @Test
    public void offerForTodayIsDueUntilTaken() {
        saveOfferedBonusLevelOnNextDate("LP2_X", new Date());
        assertTrue(isBonusTimeToday());
        assertEquals(LevelName.LP2_X, getBonusLevelForToday().getLevelName());
        assertFalse(wasBonusTodayShowed());
        // Activating the offered level is what the test expects to mark today's bonus as shown.
        LevelsManager.activateLevel(getBonusLevelForToday());
        assertTrue(wasBonusTodayShowed());
    }

    @Test
    public void noOrPastBonusDateIsNeitherTodayNorFuture() {
        assertFalse(isBonusTimeToday());
        assertFalse(isNextBonusInFuture());
        // Yesterday's date counts neither as today nor as the future.
        saveOfferedBonusLevelOnNextDate("LP2_X", new Date(daysOn(System.currentTimeMillis(), -1)));
        assertFalse(isBonusTimeToday());
        assertFalse(isNextBonusInFuture());
    }

    @Test
    public void declineClearsTheOfferAndMovesTheDateByThePeriod() {
        // Even with an empty store, declining is expected to put the next offer in the future.
        setDontWantBonusLevel();
        assertTrue(isNextBonusInFuture());
        long today = System.currentTimeMillis();
        saveOfferedBonusLevelOnNextDate("LP2_X", new Date(today));
        setDontWantBonusLevel();
        assertEquals("", getStrParam(ActiveRes.offeredBonusLevel));
        assertTrue(wasBonusTodayShowed());
        assertFalse(isBonusTimeToday());
        assertTrue(isNextBonusInFuture());
        // With no period saved, the offer is expected to move one day ahead.
        assertEquals(daysOn(today, 1), bonusDate());
        saveParam(ActiveRes.levelBonusPeriod, 3);
        setDontWantBonusLevel();
        // The stored date was today+1, and with a period of 3 the expected value is today+4, so
        // the new date counts from the stored date, not from now.
        assertEquals(daysOn(today, 4), bonusDate());
    }
}
