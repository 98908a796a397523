/*
 * Describes one lp7 level as a fixed stack of 0/1 grids, together with its LevelName and pack.
 */
package ru.tallefen.boxpairsglob.levels.levelpack7;

import ru.tallefen.boxpairsglob.levels.Level;
import ru.tallefen.boxpairsglob.levels.LevelName;
import ru.tallefen.boxpairsglob.levels.LevelPackName;

public class LevelBed7_2 extends Level {
    @Override
    public LevelName getLevelName() {
        return LevelName.LP7_Bed;
    }

    @Override
    public LevelPackName getLevelPackName() {
        return LevelPackName.lp7;
    }

    @Override
    public Byte[][][] getLayersOfLevel() {
        // Two layers of 3 rows by 6. It has 24 cells set to 1: 18 in the full layer, then the 6
        // end cells. Each call returns a new array.
        return new Byte[][][]{
            {{1,1,1,1,1,1},{1,1,1,1,1,1},{1,1,1,1,1,1}},
            {{1,0,0,0,0,1},{1,0,0,0,0,1},{1,0,0,0,0,1}}};
    }
}
