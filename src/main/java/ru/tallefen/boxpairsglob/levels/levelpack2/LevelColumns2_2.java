package ru.tallefen.boxpairsglob.levels.levelpack2;

import ru.tallefen.boxpairsglob.levels.Level;
import ru.tallefen.boxpairsglob.levels.LevelName;
import ru.tallefen.boxpairsglob.levels.LevelPackName;

public class LevelColumns2_2 extends Level {
    @Override
    public LevelName getLevelName() {
        return LevelName.LP2_Columns;
    }

    @Override
    public LevelPackName getLevelPackName() {
        return LevelPackName.lp2;
    }

    @Override
    public Byte[][][] getLayersOfLevel() {
        return new Byte[][][]{
            {{1,0,0,0,1},{0,0,0,0,0},{0,0,1,0,0},{0,0,0,0,0},{1,0,0,0,1}},
            {{1,0,0,0,1},{0,0,0,0,0},{0,0,1,0,0},{0,0,0,0,0},{1,0,0,0,1}},
            {{1,0,0,0,1},{0,0,0,0,0},{0,0,1,0,0},{0,0,0,0,0},{1,0,0,0,1}},
            {{1,0,0,0,1},{0,0,0,0,0},{0,0,1,0,0},{0,0,0,0,0},{1,0,0,0,1}}};
    }
}
