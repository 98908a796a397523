package ru.tallefen.boxpairsglob.levels.levelpack11;

import ru.tallefen.boxpairsglob.levels.Level;
import ru.tallefen.boxpairsglob.levels.LevelName;
import ru.tallefen.boxpairsglob.levels.LevelPackName;

public class LevelComma extends Level {
    @Override
    public LevelName getLevelName() {
        return LevelName.LP11_Comma;
    }

    @Override
    public LevelPackName getLevelPackName() {
        return LevelPackName.lp11;
    }

    @Override
    public Byte[][][] getLayersOfLevel() {
        return new Byte[][][]{
            {{0,1,1},{0,1,1},{0,0,1},{0,1,0}},
            {{0,1,1},{0,1,1},{0,0,1},{0,1,0}},
            {{0,1,1},{0,1,1},{0,0,1},{0,1,0}}};
    }
}
