/*
 * Describes one lp5 level as a fixed stack of 0/1 grids, together with its LevelName and pack.
 */
package ru.tallefen.boxpairsglob.levels.levelpack5;

import ru.tallefen.boxpairsglob.levels.Level;
import ru.tallefen.boxpairsglob.levels.LevelName;
import ru.tallefen.boxpairsglob.levels.LevelPackName;

public class LevelArc5_2 extends Level {
    @Override
    public LevelName getLevelName() {
        return LevelName.LP5_Arc;
    }

    @Override
    public LevelPackName getLevelPackName() {
        return LevelPackName.lp5;
    }

    @Override
    public Byte[][][] getLayersOfLevel() {
        // Three layers of 2 rows by 5. It has 18 cells set to 1: 4, 4 and 10 by layer. Each call
        // returns a new array.
        return new Byte[][][]{
            {{1,0,0,0,1},{1,0,0,0,1}},
            {{1,0,0,0,1},{1,0,0,0,1}},
            {{1,1,1,1,1},{1,1,1,1,1}}};
    }
}
