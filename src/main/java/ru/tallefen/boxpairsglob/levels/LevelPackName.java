/*
 * Enumerates the level packs, one free and eleven paid, each bound to a store Sku and a persisted
 * ActiveRes flag. isActive reads that flag through Storage, except for free, which is always
 * active; activateLevelPack writes it. Pack membership is not stored here. getLevels and
 * getLevelByLvlPack scan LevelsManager.levelsMap and keep each level whose own getLevelPackName
 * matches. LevelsManager's static block fills that map when the class is first used.
 */
package ru.tallefen.boxpairsglob.levels;

import com.badlogic.gdx.math.MathUtils;

import java.util.ArrayList;
import java.util.List;

import ru.tallefen.boxpairsglob.Mahjong3DBoxGame;
import ru.tallefen.boxpairsglob.analytics.TrAction;
import ru.tallefen.boxpairsglob.model.Sku;
import ru.tallefen.boxpairsglob.screen.MainGameScreen;
import ru.tallefen.boxpairsglob.settings.Storage;

/**
 * Пакет уровней.
 * Имеет в себе Sku в маркете, параметр активности и признак того, активен ли пакет.
 */
public enum LevelPackName {
    /**
     * The only pack with no Sku and no stored flag check. It is always active, and lpBySku can
     * never return it because no Sku equals null.
     */
    free {
        @Override
        public ActiveRes getActiveRes() {
            return ActiveRes.isLevelPackFree;
        }

        @Override
        public Sku getSku() {
            return null;
        }

        @Override
        public boolean isActive() {
            return true;
        }
    },
    /**
     * Each paid pack pairs its own Sku with its own ActiveRes key. isActive is true only after
     * that key has been saved as true, as activateLevelPack does.
     */
    lp1 {
        @Override
        public Sku getSku() {
            return Sku.level_pack1;
        }

        @Override
        public ActiveRes getActiveRes() {
            return ActiveRes.isLevelPack1;
        }

        @Override
        public boolean isActive() {
            return Storage.getBoolParam(getActiveRes());
        }
    },
    lp2 {
        @Override
        public Sku getSku() {
            return Sku.level_pack2;
        }

        @Override
        public ActiveRes getActiveRes() {
            return ActiveRes.isLevelPack2;
        }

        @Override
        public boolean isActive() {
            return Storage.getBoolParam(getActiveRes());
        }
    },
    lp3 {
        @Override
        public Sku getSku() {
            return Sku.level_pack3;
        }

        @Override
        public ActiveRes getActiveRes() {
            return ActiveRes.isLevelPack3;
        }

        @Override
        public boolean isActive() {
            return Storage.getBoolParam(getActiveRes());
        }
    },
    lp4 {
        @Override
        public Sku getSku() {
            return Sku.level_pack4;
        }

        @Override
        public ActiveRes getActiveRes() {
            return ActiveRes.isLevelPack4;
        }

        @Override
        public boolean isActive() {
            return Storage.getBoolParam(getActiveRes());
        }
    },
    lp5 {
        @Override
        public Sku getSku() {
            return Sku.level_pack5;
        }

        @Override
        public ActiveRes getActiveRes() {
            return ActiveRes.isLevelPack5;
        }

        @Override
        public boolean isActive() {
            return Storage.getBoolParam(getActiveRes());
        }
    },
    lp6 {
        @Override
        public Sku getSku() {
            return Sku.level_pack6;
        }

        @Override
        public ActiveRes getActiveRes() {
            return ActiveRes.isLevelPack6;
        }

        @Override
        public boolean isActive() {
            return Storage.getBoolParam(getActiveRes());
        }
    },
    lp7 {
        @Override
        public Sku getSku() {
            return Sku.level_pack7;
        }

        @Override
        public ActiveRes getActiveRes() {
            return ActiveRes.isLevelPack7;
        }

        @Override
        public boolean isActive() {
            return Storage.getBoolParam(getActiveRes());
        }
    },
    lp8 {
        @Override
        public Sku getSku() {
            return Sku.level_pack8;
        }

        @Override
        public ActiveRes getActiveRes() {
            return ActiveRes.isLevelPack8;
        }

        @Override
        public boolean isActive() {
            return Storage.getBoolParam(getActiveRes());
        }
    },
    lp9 {
        @Override
        public Sku getSku() {
            return Sku.level_pack9;
        }

        @Override
        public ActiveRes getActiveRes() {
            return ActiveRes.isLevelPack9;
        }

        @Override
        public boolean isActive() {
            return Storage.getBoolParam(getActiveRes());
        }
    },
    lp10 {
        @Override
        public Sku getSku() {
            return Sku.level_pack10;
        }

        @Override
        public ActiveRes getActiveRes() {
            return ActiveRes.isLevelPack10;
        }

        @Override
        public boolean isActive() {
            return Storage.getBoolParam(getActiveRes());
        }
    },
    lp11 {
        @Override
        public Sku getSku() {
            return Sku.level_pack11;
        }

        @Override
        public ActiveRes getActiveRes() {
            return ActiveRes.isLevelPack11;
        }

        @Override
        public boolean isActive() {
            return Storage.getBoolParam(getActiveRes());
        }
    };

    /**
     * Returns the store product for the pack; null for free.
     */
    public abstract Sku getSku();

    public abstract ActiveRes getActiveRes();

    /**
     * Активен-отоварен - True, нет - false.
     *
     * @return активен ли пакет
     */
    public abstract boolean isActive();

    /**
     * Linear search over all constants in declaration order. A null sku throws
     * NullPointerException at sku.equals. A Sku that no pack returns ends in a RuntimeException,
     * so callers never get a null result.
     */
    public static LevelPackName lpBySku(Sku sku) {
        for (LevelPackName levelPackName : LevelPackName.values()) {
            if (sku.equals(levelPackName.getSku())) return levelPackName;
        }
        throw new RuntimeException("no such levelpack");
    }

    public static LevelPackName getRandom() {
        // libGDX MathUtils.random(int,int) includes both ends, hence length-1. With 12 constants
        // the index is 0..11, so free can be chosen like any paid pack.
        int min = 0, max = LevelPackName.values().length-1;
        int rnd = MathUtils.random(min, max);
        return LevelPackName.values()[rnd];
    }

    /**
     * Names come back in HashMap iteration order, not in declaration order. The list is empty if
     * no registered level reports this pack.
     */
    public List<LevelName> getLevels() {
        List<LevelName> list = new ArrayList<LevelName>();
        for (Level level : LevelsManager.levelsMap.values()) {
            if (level.getLevelPackName().equals(this)) list.add(level.getLevelName());
        }
        return list;
    }

    /**
     * Same scan as getLevels, but it returns the Level objects and takes the pack as an argument
     * instead of using this.
     */
    public static List<Level> getLevelByLvlPack(LevelPackName lvlPackName) {
        List<Level> list = new ArrayList<Level>();
        for (Level level : LevelsManager.levelsMap.values()) {
            if (level.getLevelPackName().equals(lvlPackName)) list.add(level);
        }
        return list;
    }

    public void activateLevelPack() {
        // The reset flag is set first, then the pack flag is persisted, so isActive reads true
        // from now on even when no panel is shown.
        Mahjong3DBoxGame.isLevelsResetOn = true;
        Storage.saveParam(getActiveRes(), true);
        // Tracking, the message and the refresh run only while the main screen panel exists. The
        // event label is the constant name plus Success, e.g. lp3Success.
        if(MainGameScreen.staticPanel != null) {
            Mahjong3DBoxGame.requestHandler.trackEvent(TrAction.ActivateLevelPack, this.name() + "Success");
            Mahjong3DBoxGame.requestHandler.showMessage("Good! LevelPack was activated! Changes will take effect after reload of the screen.");
            MainGameScreen.staticPanel.refresh();
        }
    }


}
