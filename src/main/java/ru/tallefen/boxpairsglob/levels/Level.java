/*
 * Base for one game level. A subclass supplies the level's name, pack and three-dimensional grid
 * of cells. From these, this class derives the element count, the coin price, whether the level is
 * open, and the sort order of level lists. Open state, coins, bonus levels, records and the
 * current level all come from Storage, so the results change as Storage does.
 */
package ru.tallefen.boxpairsglob.levels;

import ru.tallefen.boxpairsglob.model.LevelRecords;
import ru.tallefen.boxpairsglob.settings.Storage;

public abstract class Level implements Comparable<Level> {
    /**
     * Read from Storage once, when the object is built, and getRecords returns this same object.
     */
    private LevelRecords levelRecords = Storage.getLevelRecords(this);

    protected Level() {
    }

    public float getInitialCameraRadius() {
        return 30;
    }

    public abstract LevelName getLevelName();

    public boolean isActive() {
        return checkBonus() || getLevelPackName().isActive();
    }

    private boolean checkBonus() {
        String s = Storage.getStrParam(ActiveRes.bonusLevels);
        // The stored list is comma separated. A level counts only on an exact match of its
        // LevelName constant name, with no trimming.
        String[] bonusLevels = s.split(",");
        boolean is = false;
        for (String bonus : bonusLevels) {
            if (bonus.equals(getLevelName().name())) {
                is = true;
                break;
            }
        }
        return is;
    }

    public abstract LevelPackName getLevelPackName();

    @Deprecated
    public String getPictureName() {
        return "";
    }

    public LevelRecords getRecords() {
        return levelRecords;
    }

    public void saveRecords() {
        Storage.putLevelRecords(LevelsManager.getLevelByLevelName(getLevelName()));
    }

    public float getPlatformScaleFactor() {
        return 1;
    }

    public int getCountLevelsElements() {
        Byte[][][] levelLayers = getLayersOfLevel();
        int sum = 0;
        for (int i = 0; i < levelLayers.length; i++) {
            // Sizes come from the first layer and row, so every layer must have the same
            // dimensions.
            for (int j = 0; j < levelLayers[0].length; j++) {
                for (int k = 0; k < levelLayers[0][0].length; k++) {
                    if (levelLayers[i][j][k] == 1) {
                        sum++;
                    }
                }
            }
        }
        return sum;
    }

    /**
     * Order: open levels first, then levels with a nonzero best score, then, between two closed
     * levels, the one the current coins can buy. Example: with 50 coins and equal score state, if
     * this level costs 80 and the other costs 40 and both are closed, 1 is returned and the other
     * level sorts first.
     */
    @Override
    public int compareTo(Level level) {
        if (this.isActive() & !level.isActive()) return -1;
        if (!this.isActive() & level.isActive()) return 1;
        if (this.getRecords().getMaxScore() != 0 & level.getRecords().getMaxScore() == 0) return -1;
        if (this.getRecords().getMaxScore() == 0 & level.getRecords().getMaxScore() != 0) return 1;
        if (this.getLevelName().name().equals(level.getLevelName().name())) return 0;
        if (Storage.getIntParam(ActiveRes.coins) >= level.getCostLevelForCoins()
                & !this.isActive() & !level.isActive()
                & Storage.getIntParam(ActiveRes.coins) < this.getCostLevelForCoins()
        )
            return 1;
        if (Storage.getIntParam(ActiveRes.coins) >= this.getCostLevelForCoins()
                & !this.isActive() & !level.isActive()
                & Storage.getIntParam(ActiveRes.coins) < level.getCostLevelForCoins()
        )
            return -1;
        // Levels alike in all of the above keep the order of LevelName.
        return this.getLevelName().compareTo(level.getLevelName());
    }

    public static Level getCurrentLevel() {
        String strParam = Storage.getStrParam(ActiveRes.currentLevelName);
        // An empty stored name falls back to Start, and a name that no constant matches makes
        // valueOf throw IllegalArgumentException.
        return LevelsManager.getLevelByLevelName(LevelName.valueOf(strParam.equals("") ? LevelName.Start.name() : strParam));
    }

    public static void setCurrentLevelBylevelName(LevelName levelName) {
        Storage.saveParam(ActiveRes.currentLevelName, levelName.name());
    }

    @Override
    public boolean equals(Object level) {
        return this.getLevelName().name().equals(((Level) level).getLevelName().name());
    }

    @Override
    public int hashCode() {
        return 31 * (217 + this.getLevelName().hashCode()) +
                this.getLevelPackName().hashCode();
    }

    public abstract Byte[][][] getLayersOfLevel();

    public Integer getCostLevelForCoins() {
        // The element count is multiplied by the numbers of layers, rows and columns, then divided
        // by 5 with integer division. Example: 10 elements in a 2 by 4 by 4 grid cost 10*2*4*4/5 =
        // 64.
        return getCountLevelsElements() * getLayersOfLevel().length * getLayersOfLevel()[0].length * getLayersOfLevel()[0][0].length / 5;
    }
}
