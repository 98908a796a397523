/*
 * Builds the choosers' top-left row: Back, an optional Packs button, a coins label and a music
 * select box. The coins text is read once, when the panel is built. The music list is reloaded
 * before it is shown, and a change of selection saves the index, tracks the title and starts that
 * track, which is the same index MainGameScreen.show() reads to pick its music.
 */
package ru.tallefen.boxpairsglob.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.SelectBox;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import ru.tallefen.boxpairsglob.Mahjong3DBoxGame;
import ru.tallefen.boxpairsglob.Textures;
import ru.tallefen.boxpairsglob.analytics.TrAction;
import ru.tallefen.boxpairsglob.levels.ActiveRes;
import ru.tallefen.boxpairsglob.levels.Level;
import ru.tallefen.boxpairsglob.screen.ChooseLevelPackScreen;
import ru.tallefen.boxpairsglob.settings.GameSounds;
import ru.tallefen.boxpairsglob.settings.Storage;

/**
 * The choosers' top bar: back to the current level, back to the packs when withLevelPacks is
 * set, the coins, and the music choice (the game's own track, then the device's).
 */
public class StaticLevelChooserPanel {

    public StaticLevelChooserPanel(Stage stage, boolean withLevelPacks) {
        Skin skin = Textures.getUiSkinSpring();
        Table table = new Table(skin);
        table.setFillParent(true);
        table.top().left().pad(10);
        TextButton back = new TextButton("Back", skin);
        back.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Mahjong3DBoxGame.game.setMainScreen(Level.getCurrentLevel().getLevelName());
            }
        });
        table.add(back).width(120).height(40).pad(5);
        // The pack chooser itself can pass false, so Packs does not lead back to the screen
        // already open.
        if (withLevelPacks) {
            TextButton packs = new TextButton("Packs", skin);
            packs.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    Mahjong3DBoxGame.game.setScreen(new ChooseLevelPackScreen());
                }
            });
            table.add(packs).width(120).height(40).pad(5);
        }
        table.add(new Label("Coins: " + Storage.getIntParam(ActiveRes.coins), skin)).pad(5);
        // Reloaded before the titles are read so device tracks appear in the list.
        GameSounds.reloadMusic();
        final SelectBox<String> music = new SelectBox<String>(skin);
        music.setItems(GameSounds.musicTitleList().toArray(new String[0]));
        int selected = Storage.getIntParam(ActiveRes.selectedMusicIndex);
        // An index saved when more tracks were listed falls back to 0; for example, a stored 4
        // with three titles selects the first.
        music.setSelectedIndex(selected < music.getItems().size ? selected : 0);
        // The listener is added after the initial selection is set, so building the panel does not
        // save, track or restart the music.
        music.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                Storage.saveParam(ActiveRes.selectedMusicIndex, music.getSelectedIndex());
                Mahjong3DBoxGame.requestHandler.trackEvent(TrAction.ChangeMusic, music.getSelected());
                GameSounds.musicPlayById(music.getSelectedIndex());
            }
        });
        table.add(music).width(200).height(40).pad(5);
        stage.addActor(table);
    }
}
