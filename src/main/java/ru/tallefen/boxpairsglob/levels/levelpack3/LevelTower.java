package ru.tallefen.boxpairsglob.levels.levelpack3;

import ru.tallefen.boxpairsglob.levels.Level;
import ru.tallefen.boxpairsglob.levels.LevelName;
import ru.tallefen.boxpairsglob.levels.LevelPackName;

public class LevelTower extends Level {
    @Override
    public LevelName getLevelName() {
        return LevelName.LP3_Tower;
    }

    @Override
    public LevelPackName getLevelPackName() {
        return LevelPackName.lp3;
    }

    @Override
    public Byte[][][] getLayersOfLevel() {
        return new Byte[][][]{
            {{1,1,1},{1,0,1},{1,1,1}},
            {{1,1,1},{1,0,1},{1,1,1}},
            {{1,1,1},{1,0,1},{1,1,1}},
            {{1,1,1},{1,0,1},{1,1,1}}};
    }
}
