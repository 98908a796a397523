package ru.tallefen.boxpairsglob.model;

import ru.tallefen.boxpairsglob.levels.ActiveRes;
import ru.tallefen.boxpairsglob.settings.Storage;

/**
 * Picture atlases for the boxes: 12 x 4 cells each, as Assets reads them.
 */
public enum DiceTexture {
    classic("data/box/dice_classic.png");

    private final String path;

    DiceTexture(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    /**
     * The atlas stored under ActiveRes.currentDiceTexture, the first one when none is stored.
     */
    public static DiceTexture getCurrent() {
        String name = Storage.getStrParam(ActiveRes.currentDiceTexture);
        return name.isEmpty() ? values()[0] : valueOf(name);
    }
}
