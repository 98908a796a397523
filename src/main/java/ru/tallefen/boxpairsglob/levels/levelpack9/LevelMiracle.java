/*
 * Describes one lp9 level as a fixed stack of 0/1 grids, together with its LevelName and pack.
 */
package ru.tallefen.boxpairsglob.levels.levelpack9;

import ru.tallefen.boxpairsglob.levels.Level;
import ru.tallefen.boxpairsglob.levels.LevelName;
import ru.tallefen.boxpairsglob.levels.LevelPackName;

public class LevelMiracle extends Level {
    @Override
    public LevelName getLevelName() {
        return LevelName.LP9_Miracle;
    }

    @Override
    public LevelPackName getLevelPackName() {
        return LevelPackName.lp9;
    }

    @Override
    public Byte[][][] getLayersOfLevel() {
        // Four layers of 5 by 5. It has 20 cells set to 1: 13, 5, 1 and 1 by layer, with the
        // centre cell set in every layer. Each call returns a new array.
        return new Byte[][][]{
            {{0,0,1,0,0},{0,1,1,1,0},{1,1,1,1,1},{0,1,1,1,0},{0,0,1,0,0}},
            {{0,0,0,0,0},{0,0,1,0,0},{0,1,1,1,0},{0,0,1,0,0},{0,0,0,0,0}},
            {{0,0,0,0,0},{0,0,0,0,0},{0,0,1,0,0},{0,0,0,0,0},{0,0,0,0,0}},
            {{0,0,0,0,0},{0,0,0,0,0},{0,0,1,0,0},{0,0,0,0,0},{0,0,0,0,0}}};
    }
}
