/*
 * JVM tests of LevelsManager's static level map and the rules for packs, built on headless libGDX
 * preferences handed to Storage. A level's record is stored as an integer under its level name,
 * and a level reads it only when it is constructed, so reload rebuilds every map entry after the
 * preferences change. The tests cover when a level is active, sort order, counts and costs taken
 * from layouts, the saved current level, random picks, the next level to offer, when a pack is
 * done and the link between packs and SKUs.
 */
package ru.tallefen.boxpairsglob.levels;

import static org.junit.Assert.*;
import static ru.tallefen.boxpairsglob.levels.LevelName.*;
import static ru.tallefen.boxpairsglob.levels.LevelPackName.*;
import static ru.tallefen.boxpairsglob.levels.LevelsManager.*;

import com.badlogic.gdx.backends.headless.HeadlessPreferences;

import java.util.*;

import org.junit.Before;
import org.junit.Test;

import ru.tallefen.boxpairsglob.Mahjong3DBoxGame;
import ru.tallefen.boxpairsglob.levels.free.LevelCubes;
import ru.tallefen.boxpairsglob.model.Sku;
import ru.tallefen.boxpairsglob.settings.Storage;

public class LevelsManagerTest {
    /**
     * The preferences are cleared before every test, so no record or flag carries over between
     * tests.
     */
    private final HeadlessPreferences prefs = new HeadlessPreferences("levels-test", ".prefs/");

    @Before
    public void setUp() throws Exception {
        // The order matters: hand the preferences to Storage, clear them, then reload, so that the
        // levels read empty records.
        Storage.setPrefs(prefs);
        prefs.clear();
        reload();
    }

    /** Makes the map's levels anew: a level reads its records only when it is made. */
    private static void reload() throws Exception {
        // setValue replaces only the value and keeps the keys; each Level class needs a
        // no-argument constructor.
        for (Map.Entry<LevelName, Level> e : levelsMap.entrySet())
            e.setValue(e.getValue().getClass().getDeclaredConstructor().newInstance());
    }

    private static Level level(LevelName name) {
        return getLevelByLevelName(name);
    }

    @Test
    public void levelIsActiveByPackOrByBonusList() {
        // With nothing stored, Start is active and LP2_X is not; the pack flag turns on the whole
        // pack, while activateLevel turns on just the one level.
        assertTrue(level(Start).isActive());
        assertFalse(level(LP2_X).isActive());
        Storage.saveParam(ActiveRes.isLevelPack2, true);
        assertTrue(level(LP2_X).isActive());
        activateLevel(level(LP3_Heart));
        assertTrue(level(LP3_Heart).isActive());
        assertFalse(level(LP3_Tulip).isActive());
    }

    @Test
    public void levelsSortActiveThenDoneThenAffordable() throws Exception {
        // Cubes and LP2_X get a record of 5. The sorted list then starts with five active levels,
        // Cubes first, and LP2_X, done but not active, comes right after them at index 5.
        prefs.putInteger("Cubes", 5);
        prefs.putInteger("LP2_X", 5);
        reload();
        List<Level> all = new ArrayList<>(getAllLevels());
        assertEquals(Cubes, all.get(0).getLevelName());
        for (int i = 0; i < 5; i++) assertTrue(all.get(i).isActive());
        assertEquals(LP2_X, all.get(5).getLevelName());
        // compareTo must be antisymmetric for the sort to hold.
        assertEquals(-level(Start).compareTo(level(Spiral)), level(Spiral).compareTo(level(Start)));

        // With 200 coins, every undone level costing at most 200 must come before any dearer one,
        // and at least one of each kind must exist. Done levels are skipped.
        Storage.saveParam(ActiveRes.coins, 200);
        boolean dear = false;
        boolean cheap = false;
        for (Level level : getSetNotActiveLevels()) {
            assertFalse(level.isActive());
            if (level.getRecords().getMaxScore() != 0) continue;
            if (level.getCostLevelForCoins() > 200) dear = true;
            else {
                assertFalse(dear);
                cheap = true;
            }
        }
        assertTrue(dear && cheap);
        // With fresh records, 47 levels are not active; a record does not make LP2_X active.
        assertEquals(47, getSetNotActiveLevels().size());
    }

    @Test
    public void costAndBoxCountComeFromTheLayouts() {
        // Cubes has 16 boxes and costs 64 coins.
        assertEquals(16, getCountLevelsElements(Cubes));
        assertEquals(64, (int) level(Cubes).getCostLevelForCoins());
        Set<String> layouts = new HashSet<>();
        // Every layout must be a box: all layers have the same row count and all rows the same
        // length. Each level needs an even box count and a layout unlike any other.
        for (Map.Entry<LevelName, Level> e : levelsMap.entrySet()) {
            Level level = e.getValue();
            Byte[][][] layers = level.getLayersOfLevel();
            assertEquals(e.getKey(), level.getLevelName());
            for (Byte[][] layer : layers) {
                assertEquals(layers[0].length, layer.length);
                for (Byte[] row : layer) assertEquals(layers[0][0].length, row.length);
            }
            assertEquals(0, level.getCountLevelsElements() % 2);
            assertTrue(layouts.add(Arrays.deepToString(layers)));
            String pkg = level.getClass().getPackage().getName();
            // A package ending in free maps to free; any other takes the text after its last 'k',
            // so a package ending in pack2 yields lp2. LP1_Hard belongs to lp1 whatever its
            // package.
            String pack = pkg.endsWith("free") ? "free" : "lp" + pkg.substring(pkg.lastIndexOf('k') + 1);
            assertEquals(e.getKey() == LP1_Hard ? lp1 : LevelPackName.valueOf(pack),
                    level.getLevelPackName());
        }
    }

    @Test
    public void currentLevelIsSavedAndReadWithStartWhenNone() {
        // With no current level stored, Start is read back; setting LP2_Tree stores it for the
        // next read.
        assertEquals(Start, Level.getCurrentLevel().getLevelName());
        Level.setCurrentLevelBylevelName(LP2_Tree);
        assertEquals(LP2_Tree, Level.getCurrentLevel().getLevelName());
    }

    @Test
    public void recordsAreSavedAndReadBackAndMarkALevelDone() {
        // A record put straight into the preferences is read when the level is built, and a
        // maximum score of 70 marks it done. After the preferences are cleared, putLevelRecords
        // writes it back.
        prefs.putInteger("Cubes", 70);
        Level cubes = new LevelCubes();
        assertEquals(70, cubes.getRecords().getMaxScore());
        assertTrue(isLevelDone(cubes));
        prefs.clear();
        Storage.putLevelRecords(cubes);
        assertEquals(70, new LevelCubes().getRecords().getMaxScore());
    }

    @Test
    public void randomActiveLevelIsNeverTheCurrentOne() {
        Level start = level(Start);
        // Fifty random picks check that the given level never comes back and that every pick is
        // active.
        for (int i = 0; i < 50; i++) {
            Level random = getRandomActiveLevelExceptThis(start);
            assertNotEquals(start, random);
            assertTrue(random.isActive());
        }
    }

    @Test
    public void nextNotActiveLevelFollowsThePacksThenIsEmpty() {
        // The next level on offer comes from lp1 first, then from lp2 once pack 1 is active; with
        // every pack active it is the empty string.
        assertEquals(lp1, level(LevelName.valueOf(getNextNotActiveLevel())).getLevelPackName());
        Storage.saveParam(ActiveRes.isLevelPack1, true);
        assertEquals(lp2, level(LevelName.valueOf(getNextNotActiveLevel())).getLevelPackName());
        for (LevelPackName pack : LevelPackName.values()) pack.activateLevelPack();
        assertEquals("", getNextNotActiveLevel());
    }

    @Test
    public void packIsDoneWhenActiveAndEveryLevelDone() throws Exception {
        // Every level except LP2_X gets a record of 10. Free is done, but lp1 is next undone
        // because a pack counts as done only while it is active. Once lp1 and lp2 are active, lp2
        // is next undone because LP2_X has no record.
        for (LevelName name : LevelName.values()) prefs.putInteger(name.name(), 10);
        prefs.remove("LP2_X");
        reload();
        assertTrue(isLevelPackDone(free));
        assertEquals(lp1, getNextNoDoneLP());
        Storage.saveParam(ActiveRes.isLevelPack1, true);
        Storage.saveParam(ActiveRes.isLevelPack2, true);
        assertFalse(isLevelPackDone(lp2));
        assertEquals(lp2, getNextNoDoneLP());
    }

    @Test
    public void packsBySkuTheirLevelsAndActivation() {
        assertEquals(lp3, LevelPackName.lpBySku(Sku.level_pack3));
        assertEquals(new HashSet<>(Arrays.asList(LP1_Dinner, LP1_Cap, LP1_Flat,
                LP1_Hard)), new HashSet<>(lp1.getLevels()));
        // The flag is cleared first, so that the assert shows activateLevelPack sets it.
        Mahjong3DBoxGame.isLevelsResetOn = false;
        lp4.activateLevelPack();
        assertTrue(Mahjong3DBoxGame.isLevelsResetOn);
        assertTrue(level(LP4_Rock).isActive());
    }
}
