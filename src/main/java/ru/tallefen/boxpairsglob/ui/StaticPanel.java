/*
 * Builds the main screen's top-left row of buttons plus a coins label, and lets the tips blink
 * each button. Shuffle plays its sound and then redeals the screen's remaining boxes through
 * MainGameScreen.shuffle(). refresh() is the one place the coins text and the no-ads button's
 * visibility are set, so it runs once at build time and again from MainGameScreen.win() after the
 * coins change.
 */
package ru.tallefen.boxpairsglob.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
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
import ru.tallefen.boxpairsglob.levels.ActiveRes;
import ru.tallefen.boxpairsglob.screen.ChooseLevelPackScreen;
import ru.tallefen.boxpairsglob.screen.MainGameScreen;
import ru.tallefen.boxpairsglob.settings.GameSounds;
import ru.tallefen.boxpairsglob.settings.Storage;

/**
 * The main screen's buttons: the menu (to the pack chooser), shuffle, no-ads while ads show, and
 * the coins. The tips blink them.
 */
public class StaticPanel {
    private final TextButton openMenuButton;
    private final TextButton shuffleButton;
    private final TextButton noAdButton;
    private final Label coinsLabel;

    /**
     * The screen is kept by the shuffle listener, so this panel acts on the screen it was built
     * for.
     */
    public StaticPanel(Stage stage, final MainGameScreen screen) {
        Skin skin = Textures.getUiSkinSpring();
        openMenuButton = new TextButton("Menu", skin);
        openMenuButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Mahjong3DBoxGame.requestHandler.trackEvent(TrAction.LeftMenuOpen, "");
                // Leaves the level for a new pack chooser.
                Mahjong3DBoxGame.game.setScreen(new ChooseLevelPackScreen());
            }
        });
        shuffleButton = new TextButton("Shuffle", skin);
        shuffleButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                GameSounds.shuffleSoundPlay();
                screen.shuffle();
            }
        });
        noAdButton = new TextButton("No ads", skin);
        noAdButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Mahjong3DBoxGame.requestHandler.trackEvent(TrAction.OnClickNoAdsBut, "");
            }
        });
        // Starts empty; refresh() at the end of the constructor fills it.
        coinsLabel = new Label("", skin);
        Table table = new Table(skin);
        table.setFillParent(true);
        table.top().left().pad(10);
        table.add(openMenuButton).width(120).height(40).pad(5);
        table.add(shuffleButton).width(120).height(40).pad(5);
        table.add(noAdButton).width(120).height(40).pad(5);
        table.add(coinsLabel).pad(5);
        stage.addActor(table);
        refresh();
    }

    /**
     * Reads the coins and whether ads still show again.
     */
    public void refresh() {
        coinsLabel.setText("Coins: " + Storage.getIntParam(ActiveRes.coins));
        // The button is hidden once ads are removed and shown again if they return.
        noAdButton.setVisible(Storage.isAdWareShowing());
    }

    public void blinkOpenMenuButton() {
        blink(openMenuButton);
    }

    public void blinkShuffleButton() {
        blink(shuffleButton);
    }

    public void blinkNoAdButton() {
        blink(noAdButton);
    }

    private void blink(Actor button) {
        // Three rounds of a 0.25 s fade out and a 0.25 s fade in take 1.5 s and leave the button
        // fully visible.
        button.addAction(Actions.repeat(3, Actions.sequence(Actions.fadeOut(0.25f), Actions.fadeIn(0.25f))));
    }
}
