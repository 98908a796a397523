package ru.tallefen.boxpairsglob;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

import ru.tallefen.boxpairsglob.utils.Assets;

public class Textures {
    private static Skin uiSkin;

    /**
     * The one UI skin: drawables from the main atlas, styles from uiskin.json, and libGDX's own
     * font as "default-font".
     */
    public static Skin getUiSkinSpring() {
        if (uiSkin == null) {
            uiSkin = new Skin(Assets.textureAtlas());
            uiSkin.add("default-font", new BitmapFont());
            uiSkin.load(Gdx.files.internal("data/textures/uiskin.json"));
        }
        return uiSkin;
    }
}
