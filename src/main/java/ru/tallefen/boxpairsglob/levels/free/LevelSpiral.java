package ru.tallefen.boxpairsglob.levels.free;

import ru.tallefen.boxpairsglob.levels.Level;
import ru.tallefen.boxpairsglob.levels.LevelName;
import ru.tallefen.boxpairsglob.levels.LevelPackName;

public class LevelSpiral extends Level {
    @Override
    public LevelName getLevelName() {
        return LevelName.Spiral;
    }

    @Override
    public LevelPackName getLevelPackName() {
        return LevelPackName.free;
    }

    @Override
    public Byte[][][] getLayersOfLevel() {
        return new Byte[][][]{
            {{1,1,1,1,1},{0,0,0,0,1},{1,1,1,0,1},{1,0,0,0,1},{1,1,1,1,1}},
            {{1,0,0,0,0},{0,0,0,0,0},{0,0,0,0,0},{0,0,0,0,0},{0,0,0,0,0}}};
    }
}
