/*
 * Builds the splash scene's bottom row of two buttons. Play goes straight to the main screen for
 * the current level, and Levels replaces the screen with a new pack chooser.
 */
package ru.tallefen.boxpairsglob.ui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import ru.tallefen.boxpairsglob.Mahjong3DBoxGame;
import ru.tallefen.boxpairsglob.Textures;
import ru.tallefen.boxpairsglob.levels.Level;
import ru.tallefen.boxpairsglob.screen.ChooseLevelPackScreen;

/**
 * The splash scene's buttons: Play opens the current level, Levels the pack chooser.
 */
public class StartPanel {

    public StartPanel(Stage stage) {
        Skin skin = Textures.getUiSkinSpring();
        Table table = new Table(skin);
        table.setFillParent(true);
        // Cells sit at the bottom of the stage, 30 units in from its edges.
        table.bottom().pad(30);
        TextButton play = new TextButton("Play", skin);
        play.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // The level's name, not the Level itself, is what the main screen is opened with.
                Mahjong3DBoxGame.game.setMainScreen(Level.getCurrentLevel().getLevelName());
            }
        });
        TextButton levels = new TextButton("Levels", skin);
        levels.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Mahjong3DBoxGame.game.setScreen(new ChooseLevelPackScreen());
            }
        });
        // Each button gets a fixed 160 by 50 cell, and the two share one row.
        table.add(play).width(160).height(50).pad(10);
        table.add(levels).width(160).height(50).pad(10);
        stage.addActor(table);
    }
}
