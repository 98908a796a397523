package ru.tallefen.boxpairsglob.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.graphics.g3d.ModelInstance;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.Ray;
import com.badlogic.gdx.utils.Array;

import ru.tallefen.boxpairsglob.cubemap.CubeMapType;
import ru.tallefen.boxpairsglob.cubemap.SkyBox;
import ru.tallefen.boxpairsglob.levels.ActiveRes;
import ru.tallefen.boxpairsglob.levels.Level;
import ru.tallefen.boxpairsglob.listeners.PickableLevelPackScreenGestureListener;
import ru.tallefen.boxpairsglob.model.FlatTypes;
import ru.tallefen.boxpairsglob.settings.GameSounds;
import ru.tallefen.boxpairsglob.settings.Storage;
import ru.tallefen.boxpairsglob.ui.StaticPanel;
import ru.tallefen.boxpairsglob.ui.menu.TipsMenu;
import ru.tallefen.boxpairsglob.utils.Assets;

/**
 * A level: its boxes, one per 1 in its layers, each dealt a picture from the dice atlas, on the
 * rock platform under a skybox, with the static panel and, while tips are on, the tips.
 */
public class MainGameScreen extends AbstractScreen {
    /**
     * Distance between the centres of neighbouring boxes; a box's edge is 2.
     */
    private static final float STEP = 2.2f;
    public static StaticPanel staticPanel;
    final Level level;
    public Array<ModelInstance> boxes = new Array<ModelInstance>();
    private ModelInstance platform;
    private SkyBox envCubemap;

    public MainGameScreen(Level level) {
        this.level = level;
    }

    @Override
    public void show() {
        super.show();
        cam.near = 0.1f;
        cam.far = 4400f;
        Byte[][][] layers = level.getLayersOfLevel();
        for (int i = 0; i < layers.length; i++) {
            for (int j = 0; j < layers[i].length; j++) {
                for (int k = 0; k < layers[i][j].length; k++) {
                    if (layers[i][j][k] != 1) continue;
                    ModelInstance box = new ModelInstance(Assets.getRandomNewBoxModel());
                    box.transform.setToTranslation((k - (layers[i][j].length - 1) / 2f) * STEP,
                            1 + i * STEP, (j - (layers[i].length - 1) / 2f) * STEP);
                    boxes.add(box);
                }
            }
        }
        platform = new ModelInstance(Assets.getFlatModel(FlatTypes.rock));
        platform.transform.scale(level.getPlatformScaleFactor(), 1f, level.getPlatformScaleFactor());
        envCubemap = Assets.getSkyBox(CubeMapType.alien);

        PickableLevelPackScreenGestureListener gestureListener = new PickableLevelPackScreenGestureListener(cam, new Pickable() {
            @Override
            public void tap(Ray ray) {
            }
        }, pointLight);
        PickableLevelPackScreenGestureListener.radius = level.getInitialCameraRadius();
        gestureListener.setCenter(new Vector3(0, layers.length, 0));
        Gdx.input.setInputProcessor(new InputMultiplexer(staticStage, new GestureDetector(gestureListener)));

        staticPanel = new StaticPanel(staticStage, this);
        if (!Storage.getBoolParam(ActiveRes.isTipsDisabled)) {
            new TipsMenu(staticStage, staticPanel).animateOpen();
        }
        if (!GameSounds.isMusicPlaying()) {
            GameSounds.musicPlayById(Storage.getIntParam(ActiveRes.selectedMusicIndex));
        }
    }

    /**
     * Deals every box a new picture.
     */
    public void shuffle() {
        for (int i = 0; i < boxes.size; i++) {
            ModelInstance box = new ModelInstance(Assets.getRandomNewBoxModel());
            box.transform.set(boxes.get(i).transform);
            boxes.set(i, box);
        }
    }

    @Override
    public void render(float delta) {
        super.render(delta);
        envCubemap.render(cam);
        modelBatch.begin(cam);
        modelBatch.render(platform, lights);
        modelBatch.render(boxes, lights);
        modelBatch.end();
        staticStage.act(delta);
        staticStage.draw();
    }

    @Override
    public void dispose() {
        super.dispose();
        envCubemap.dispose();
    }
}
