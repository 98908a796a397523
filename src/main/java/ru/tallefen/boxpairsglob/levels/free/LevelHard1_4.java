package ru.tallefen.boxpairsglob.levels.free;

import ru.tallefen.boxpairsglob.levels.Level;
import ru.tallefen.boxpairsglob.levels.LevelName;
import ru.tallefen.boxpairsglob.levels.LevelPackName;

public class LevelHard1_4 extends Level {
    @Override
    public LevelName getLevelName() {
        return LevelName.LP1_Hard;
    }

    @Override
    public LevelPackName getLevelPackName() {
        return LevelPackName.lp1;
    }

    @Override
    public Byte[][][] getLayersOfLevel() {
        return new Byte[][][]{
            {{1,0,1,0},{0,1,0,1},{1,0,1,0},{0,1,0,1}},
            {{0,1,0,1},{1,0,1,0},{0,1,0,1},{1,0,1,0}},
            {{1,0,1,0},{0,1,0,1},{1,0,1,0},{0,1,0,1}}};
    }
}
