package ru.tallefen.boxpairsglob.levels.levelpack10;

import ru.tallefen.boxpairsglob.levels.Level;
import ru.tallefen.boxpairsglob.levels.LevelName;
import ru.tallefen.boxpairsglob.levels.LevelPackName;

public class LevelDollar2 extends Level {
    @Override
    public LevelName getLevelName() {
        return LevelName.LP10_Dollar2;
    }

    @Override
    public LevelPackName getLevelPackName() {
        return LevelPackName.lp10;
    }

    @Override
    public Byte[][][] getLayersOfLevel() {
        return new Byte[][][]{
            {{1,1,1},{1,0,0},{1,1,1},{0,0,1},{1,1,1}},
            {{1,1,1},{1,0,0},{1,1,1},{0,0,1},{1,1,1}},
            {{0,1,0},{0,0,0},{0,0,0},{0,0,0},{0,1,0}}};
    }
}
