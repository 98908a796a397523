/*
 * Shows a centred "Loading..." label over the whole stage until stop() removes its table.
 */
package ru.tallefen.boxpairsglob.ui;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

import ru.tallefen.boxpairsglob.Textures;

/**
 * Says that the assets are loading, until stop() takes it away.
 */
public class LoadingPanel {
    private final Table table;

    public LoadingPanel(Stage stage) {
        table = new Table(Textures.getUiSkinSpring());
        // Filling the parent makes the table's single cell centre the label on the stage.
        table.setFillParent(true);
        table.add(new Label("Loading...", Textures.getUiSkinSpring()));
        stage.addActor(table);
    }

    public void stop() {
        table.remove();
    }
}
