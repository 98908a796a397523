/*
 * Shows a centred panel with a won level's score and a Next button. Coins equal the score because
 * MainGameScreen.win() adds the score to the coins before building this menu. Next tracks the
 * level and opens a random active level other than this one.
 */
package ru.tallefen.boxpairsglob.ui.menu;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import ru.tallefen.boxpairsglob.Mahjong3DBoxGame;
import ru.tallefen.boxpairsglob.Textures;
import ru.tallefen.boxpairsglob.analytics.TrAction;
import ru.tallefen.boxpairsglob.levels.Level;
import ru.tallefen.boxpairsglob.levels.LevelsManager;
import ru.tallefen.boxpairsglob.utils.Assets;

/**
 * Shows a won level's score and the coins it brought; Next opens another active level.
 */
public class WinLevelMenu {

    public WinLevelMenu(Stage stage, final Level level, int score) {
        Skin skin = Textures.getUiSkinSpring();
        Table menu = new Table(skin);
        menu.background(Assets.GLOBPANE);
        // The same number is shown twice, since the coins won are the score.
        menu.add(new Label("Level won! Score: " + score + "\nCoins won: " + score, skin)).pad(10).row();
        TextButton next = new TextButton("Next", skin);
        next.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Mahjong3DBoxGame.requestHandler.trackEvent(TrAction.GoToNextLevel, level.getLevelName().name());
                Mahjong3DBoxGame.game.setMainScreen(LevelsManager.getRandomActiveLevelExceptThis(level).getLevelName());
            }
        });
        menu.add(next).width(140).height(45).pad(10);
        menu.pack();
        // Centred using the size that pack() just computed.
        menu.setPosition((Gdx.graphics.getWidth() - menu.getWidth()) / 2, (Gdx.graphics.getHeight() - menu.getHeight()) / 2);
        stage.addActor(menu);
    }
}
