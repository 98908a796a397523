/*
 * Shows the bonus level offer in a panel that starts below the screen and slides up when
 * animateOpen() runs. Take activates the level, which makes Storage.wasBonusTodayShowed() true
 * because that checks whether the offered level is active. It then tracks the choice and opens the
 * level. No thanks calls Storage.setDontWantBonusLevel(), which clears the offered name and moves
 * the date on, then returns to a new splash screen.
 */
package ru.tallefen.boxpairsglob.ui.menu;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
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
import ru.tallefen.boxpairsglob.screen.SplashScreen;
import ru.tallefen.boxpairsglob.settings.Storage;
import ru.tallefen.boxpairsglob.utils.Assets;

/**
 * Offers the bonus level: Take adds it to the bonus list and opens it, No thanks declines the
 * offer and goes back to the start.
 */
public class BonusLevelMenu {
    private final Table menu;

    public BonusLevelMenu(Stage stage, final Level level) {
        Skin skin = Textures.getUiSkinSpring();
        menu = new Table(skin);
        menu.background(Assets.GLOBPANE);
        menu.add(new Label("Your gift: the level " + level.getLevelName() + " for free!", skin)).colspan(2).pad(10).row();
        TextButton take = new TextButton("Take", skin);
        take.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Activation comes before opening, so the level counts as active when its screen
                // starts.
                LevelsManager.activateLevel(level);
                Mahjong3DBoxGame.requestHandler.trackEvent(TrAction.UserUseBonusLevel, level.getLevelName().name());
                Mahjong3DBoxGame.game.setMainScreen(level.getLevelName());
            }
        });
        TextButton decline = new TextButton("No thanks", skin);
        decline.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Clearing the stored name here is also what marks today's offer as shown.
                Storage.setDontWantBonusLevel();
                Mahjong3DBoxGame.requestHandler.trackEvent(TrAction.UserDontWantBonusLevel, level.getLevelName().name());
                Mahjong3DBoxGame.game.setScreen(new SplashScreen());
            }
        });
        menu.add(take).width(140).height(45).pad(10);
        menu.add(decline).width(140).height(45).pad(10);
        // Packing first gives the table its size, which the positioning below needs.
        menu.pack();
        // Parked below the screen until animateOpen slides it up.
        menu.setPosition((Gdx.graphics.getWidth() - menu.getWidth()) / 2, -menu.getHeight());
        stage.addActor(menu);
    }

    public void animateOpen() {
        // Keeps x and moves the panel to y = 40 over one second; the constructor must have run
        // first, since it sets the starting point below the screen.
        menu.addAction(Actions.moveTo(menu.getX(), 40, 1));
    }
}
