package ru.tallefen.boxpairsglob.levels.levelpack1;

import ru.tallefen.boxpairsglob.levels.Level;
import ru.tallefen.boxpairsglob.levels.LevelName;
import ru.tallefen.boxpairsglob.levels.LevelPackName;

public class LevelDinner1_1 extends Level {
    @Override
    public LevelName getLevelName() {
        return LevelName.LP1_Dinner;
    }

    @Override
    public LevelPackName getLevelPackName() {
        return LevelPackName.lp1;
    }

    @Override
    public Byte[][][] getLayersOfLevel() {
        return new Byte[][][]{
            {{1,0,0,1},{0,0,0,0},{0,0,0,0},{1,0,0,1}},
            {{1,1,1,1},{1,1,1,1},{1,1,1,1},{1,1,1,1}},
            {{0,0,0,0},{0,1,0,0},{0,0,1,0},{0,0,0,0}}};
    }
}
