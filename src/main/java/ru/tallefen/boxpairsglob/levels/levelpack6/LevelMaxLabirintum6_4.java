/*
 * Describes one lp6 level as a fixed stack of 0/1 grids, together with its LevelName and pack.
 */
package ru.tallefen.boxpairsglob.levels.levelpack6;

import ru.tallefen.boxpairsglob.levels.Level;
import ru.tallefen.boxpairsglob.levels.LevelName;
import ru.tallefen.boxpairsglob.levels.LevelPackName;

public class LevelMaxLabirintum6_4 extends Level {
    @Override
    public LevelName getLevelName() {
        return LevelName.LP6_MaxLabirintum;
    }

    @Override
    public LevelPackName getLevelPackName() {
        return LevelPackName.lp6;
    }

    @Override
    public Byte[][][] getLayersOfLevel() {
        // Two identical layers of 6 by 6, each with 20 cells set to 1, so 40 in all. Each call
        // returns a new array.
        return new Byte[][][]{
            {{1,1,1,1,1,1},{1,0,0,0,0,1},{1,0,1,1,0,1},{1,0,1,0,0,1},{1,0,1,1,1,0},{1,0,0,0,0,0}},
            {{1,1,1,1,1,1},{1,0,0,0,0,1},{1,0,1,1,0,1},{1,0,1,0,0,1},{1,0,1,1,1,0},{1,0,0,0,0,0}}};
    }
}
