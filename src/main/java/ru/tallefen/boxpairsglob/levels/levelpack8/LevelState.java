/*
 * Describes one lp8 level as a fixed stack of 0/1 grids, together with its LevelName and pack.
 */
package ru.tallefen.boxpairsglob.levels.levelpack8;

import ru.tallefen.boxpairsglob.levels.Level;
import ru.tallefen.boxpairsglob.levels.LevelName;
import ru.tallefen.boxpairsglob.levels.LevelPackName;

public class LevelState extends Level {
    @Override
    public LevelName getLevelName() {
        return LevelName.LP8_State;
    }

    @Override
    public LevelPackName getLevelPackName() {
        return LevelPackName.lp8;
    }

    @Override
    public Byte[][][] getLayersOfLevel() {
        // Three layers of 4 rows by 5. It has 32 cells set to 1: 20, then 6 in the outer rows,
        // then 6 in the inner rows. Each call returns a new array.
        return new Byte[][][]{
            {{1,1,1,1,1},{1,1,1,1,1},{1,1,1,1,1},{1,1,1,1,1}},
            {{1,0,1,0,1},{0,0,0,0,0},{0,0,0,0,0},{1,0,1,0,1}},
            {{0,0,0,0,0},{0,1,1,1,0},{0,1,1,1,0},{0,0,0,0,0}}};
    }
}
