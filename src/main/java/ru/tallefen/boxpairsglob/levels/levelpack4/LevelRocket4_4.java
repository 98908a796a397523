/*
 * Describes one lp4 level as a fixed stack of 0/1 grids, together with its LevelName and pack.
 */
package ru.tallefen.boxpairsglob.levels.levelpack4;

import ru.tallefen.boxpairsglob.levels.Level;
import ru.tallefen.boxpairsglob.levels.LevelName;
import ru.tallefen.boxpairsglob.levels.LevelPackName;

public class LevelRocket4_4 extends Level {
    @Override
    public LevelName getLevelName() {
        return LevelName.LP4_Rocket;
    }

    @Override
    public LevelPackName getLevelPackName() {
        return LevelPackName.lp4;
    }

    @Override
    public Byte[][][] getLayersOfLevel() {
        // Four layers of 3 by 3. It has 16 cells set to 1: 5, 5, 5 and 1 by layer. Each call
        // returns a new array.
        return new Byte[][][]{
            {{1,0,1},{0,1,0},{1,0,1}},
            {{0,1,0},{1,1,1},{0,1,0}},
            {{0,1,0},{1,1,1},{0,1,0}},
            {{0,0,0},{0,1,0},{0,0,0}}};
    }
}
