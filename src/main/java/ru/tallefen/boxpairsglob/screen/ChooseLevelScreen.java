/*
 * Builds, in show(), a scrolling grid of level buttons for one pack, three to a row, in Level's
 * compareTo order. A click either starts the level, unlocks it through LevelsManager when the
 * stored coins cover its price, or shows the price and balance. render() draws only the stage, on
 * the cleared background that AbstractScreen provides.
 */
package ru.tallefen.boxpairsglob.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import java.util.TreeSet;

import ru.tallefen.boxpairsglob.Mahjong3DBoxGame;
import ru.tallefen.boxpairsglob.Textures;
import ru.tallefen.boxpairsglob.analytics.TrAction;
import ru.tallefen.boxpairsglob.levels.ActiveRes;
import ru.tallefen.boxpairsglob.levels.Level;
import ru.tallefen.boxpairsglob.levels.LevelPackName;
import ru.tallefen.boxpairsglob.levels.LevelsManager;
import ru.tallefen.boxpairsglob.settings.Storage;
import ru.tallefen.boxpairsglob.ui.StaticLevelChooserPanel;
import ru.tallefen.boxpairsglob.utils.Assets;

/**
 * A pack's levels in Level's sort order, each with its picture and name: an open one starts, a
 * locked one is bought for coins.
 */
public class ChooseLevelScreen extends AbstractScreen {
    final LevelPackName levelPackName;

    public ChooseLevelScreen(LevelPackName levelPackName) {
        this.levelPackName = levelPackName;
    }

    @Override
    public void show() {
        super.show();
        Skin skin = Textures.getUiSkinSpring();
        Table list = new Table(skin);
        int count = 0;
        // TreeSet needs Level to be Comparable, and levels that compare equal keep only one
        // button.
        for (final Level level : new TreeSet<Level>(LevelPackName.getLevelByLvlPack(levelPackName))) {
            String name = level.getLevelName().name();
            // A locked level's label gains a second line giving its coin price.
            TextButton button = new TextButton(level.isActive() ? name : name + "\n" + level.getCostLevelForCoins() + " coins", skin);
            // The picture is looked up by the LevelName string and shown 96 pixels square inside
            // the button.
            button.add(Assets.getLevelImageNow(name)).size(96).pad(5);
            button.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    // Each listener captures its own final level, so a button acts only on the
                    // level it was made for.
                    onLevelClicked(level);
                }
            });
            list.add(button).width(250).pad(5);
            // Rows end after buttons 3, 6, 9 and so on, which gives three columns.
            if (++count % 3 == 0) list.row();
        }
        Table root = new Table(skin);
        root.setFillParent(true);
        root.padTop(60);
        root.add(new ScrollPane(list)).expand().fill();
        staticStage.addActor(root);
        new StaticLevelChooserPanel(staticStage, true);
        // Input goes only to this stage, so the buttons and the panel receive the taps.
        Gdx.input.setInputProcessor(staticStage);
    }

    private void onLevelClicked(Level level) {
        // The balance is read once per click, so the price check and the message use the same
        // number.
        int coins = Storage.getIntParam(ActiveRes.coins);
        // An open level starts at once, whatever the balance.
        if (level.isActive()) {
            Mahjong3DBoxGame.requestHandler.trackEvent(TrAction.GoToLevel, level.getLevelName().name());
            Mahjong3DBoxGame.game.setMainScreen(level.getLevelName());
        } else if (coins >= level.getCostLevelForCoins()) {
            LevelsManager.reachNewLevel(level);
        } else {
            // Reached only when coins fall short; a price of 40 and a balance of 25, for example,
            // are both shown.
            Mahjong3DBoxGame.requestHandler.showMessage("This level costs " + level.getCostLevelForCoins()
                    + " coins, and you have " + coins + ".");
        }
    }

    @Override
    public void render(float delta) {
        // Clearing comes first, then the stage is advanced and drawn over the clear background.
        super.render(delta);
        staticStage.act(delta);
        staticStage.draw();
    }
}
