/*
 * Describes one lp5 level as a fixed stack of 0/1 grids, together with its LevelName and pack.
 */
package ru.tallefen.boxpairsglob.levels.levelpack5;

import ru.tallefen.boxpairsglob.levels.Level;
import ru.tallefen.boxpairsglob.levels.LevelName;
import ru.tallefen.boxpairsglob.levels.LevelPackName;

public class LevelCastle5_1 extends Level {
    @Override
    public LevelName getLevelName() {
        return LevelName.LP5_Castle;
    }

    @Override
    public LevelPackName getLevelPackName() {
        return LevelPackName.lp5;
    }

    @Override
    public Byte[][][] getLayersOfLevel() {
        // Three layers of 6 by 6. It has 28 cells set to 1: a 20-cell ring, then the four corners
        // twice. Each call returns a new array.
        return new Byte[][][]{
            {{1,1,1,1,1,1},{1,0,0,0,0,1},{1,0,0,0,0,1},{1,0,0,0,0,1},{1,0,0,0,0,1},{1,1,1,1,1,1}},
            {{1,0,0,0,0,1},{0,0,0,0,0,0},{0,0,0,0,0,0},{0,0,0,0,0,0},{0,0,0,0,0,0},{1,0,0,0,0,1}},
            {{1,0,0,0,0,1},{0,0,0,0,0,0},{0,0,0,0,0,0},{0,0,0,0,0,0},{0,0,0,0,0,0},{1,0,0,0,0,1}}};
    }
}
