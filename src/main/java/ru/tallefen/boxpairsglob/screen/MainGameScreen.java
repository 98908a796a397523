/*
 * Builds a level's boxes from its layers and runs the pairing game on them. show() makes one
 * translation per 1 in the layers, and deal() gives those places shuffled pictures in pairs and
 * creates the box instances. The gesture listener sends each tap's ray to pick(), which keeps the
 * first chosen box in picked. A second tap either removes a matching pair, adding the growing
 * combo to score, or resets combo; win() runs once boxes is empty. shuffle() passes the remaining
 * boxes' transforms back through deal(), and render() draws the skybox, then the platform and
 * boxes, then the UI stage.
 */
package ru.tallefen.boxpairsglob.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g3d.ModelInstance;
import com.badlogic.gdx.graphics.g3d.attributes.ColorAttribute;
import com.badlogic.gdx.graphics.g3d.environment.DirectionalLight;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.BoundingBox;
import com.badlogic.gdx.math.collision.Ray;
import com.badlogic.gdx.utils.Array;

import ru.tallefen.boxpairsglob.Mahjong3DBoxGame;
import ru.tallefen.boxpairsglob.analytics.TrAction;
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
import ru.tallefen.boxpairsglob.ui.menu.WinLevelMenu;
import ru.tallefen.boxpairsglob.utils.Assets;

/**
 * A level: its boxes, one per 1 in its layers, dealt pictures from the dice atlas in pairs, on the
 * rock platform under a skybox, with the static panel and, while tips are on, the tips. A tap picks
 * the box its ray meets first; a second box with the same picture takes the pair, and the last
 * pair wins the level.
 */
public class MainGameScreen extends AbstractScreen {
    /**
     * Distance between the centres of neighbouring boxes; a box's edge is 2.
     */
    private static final float STEP = 2.2f;
    /**
     * Set anew by every show() and handed to the tips menu; win() refreshes it after the coins are
     * saved.
     */
    public static StaticPanel staticPanel;
    final Level level;
    /**
     * Boxes still in play; each holds its picture number in userData, and pick() removes matched
     * pairs from here.
     */
    public Array<ModelInstance> boxes = new Array<ModelInstance>();
    private ModelInstance platform;
    private SkyBox envCubemap;
    /**
     * First box of a pending pair, tinted gold; null when none is chosen, and cleared by every
     * deal.
     */
    private ModelInstance picked;
    /**
     * Pairs matched in a row since the last mismatch; each match adds the new value to score, so
     * three matches in a row give 1 + 2 + 3 = 6.
     */
    private byte combo;
    private int score;

    public MainGameScreen(Level level) {
        this.level = level;
    }

    @Override
    public void show() {
        super.show();
        // the point light near the camera clips the pictures to white; a directional one lights alike at any distance
        lights.remove(pointLight);
        lights.add(new DirectionalLight().set(0.3f, 0.3f, 0.3f, -1f, -2f, -1f));
        cam.near = 0.1f;
        cam.far = 4400f;
        Byte[][][] layers = level.getLayersOfLevel();
        Array<Matrix4> places = new Array<Matrix4>();
        for (int i = 0; i < layers.length; i++) {
            for (int j = 0; j < layers[i].length; j++) {
                for (int k = 0; k < layers[i][j].length; k++) {
                    if (layers[i][j][k] != 1) continue;
                    // Columns run along X and rows along Z, centred on the origin: with 5 columns,
                    // k = 0 sits at (0 - 2) * 2.2 = -4.4 and k = 4 at 4.4. Layer i is centred at y
                    // = 1 + 2.2i, so layer 0 spans 0 to 2.
                    places.add(new Matrix4().setToTranslation((k - (layers[i][j].length - 1) / 2f) * STEP,
                            1 + i * STEP, (j - (layers[i].length - 1) / 2f) * STEP));
                }
            }
        }
        deal(places);
        platform = new ModelInstance(Assets.getFlatModel(FlatTypes.rock));
        platform.transform.scale(level.getPlatformScaleFactor(), 1f, level.getPlatformScaleFactor());
        envCubemap = Assets.getSkyBox(CubeMapType.alien);

        PickableLevelPackScreenGestureListener gestureListener = new PickableLevelPackScreenGestureListener(cam, new Pickable() {
            @Override
            public void tap(Ray ray) {
                pick(ray);
            }
        }, pointLight);
        PickableLevelPackScreenGestureListener.radius = level.getInitialCameraRadius();
        // The camera turns around a point as high as the number of layers.
        gestureListener.setCenter(new Vector3(0, layers.length, 0));
        // The UI stage comes first, so taps on its buttons are handled there before the gesture
        // detector can turn them into picks.
        Gdx.input.setInputProcessor(new InputMultiplexer(staticStage, new GestureDetector(gestureListener)));

        staticPanel = new StaticPanel(staticStage, this);
        if (!Storage.getBoolParam(ActiveRes.isTipsDisabled)) {
            new TipsMenu(staticStage, staticPanel).animateOpen();
        }
        if (!GameSounds.isMusicPlaying()) {
            // a stored device track needs the device's list; one gone since plays the game's own
            int music = Storage.getIntParam(ActiveRes.selectedMusicIndex);
            if (music > 0) GameSounds.reloadMusic();
            // For example, a stored index of 3 with a two-title list plays track 0.
            GameSounds.musicPlayById(music < GameSounds.musicTitleList().size() ? music : 0);
        }
    }

    /**
     * Deals the remaining boxes new pictures in pairs, at the same places.
     */
    public void shuffle() {
        Array<Matrix4> places = new Array<Matrix4>();
        // The old transforms become the new boxes' places, so the positions stay while the
        // pictures change.
        for (ModelInstance box : boxes) places.add(box.transform);
        deal(places);
    }

    private void deal(Array<Matrix4> places) {
        Array<Integer> pictures = new Array<Integer>();
        // Each picture is added twice, so every place has a partner when the number of places is
        // even.
        for (int i = 0; i < places.size / 2; i++) {
            Integer picture = Integer.valueOf(Assets.getRandomBambooNumber());
            pictures.add(picture, picture);
        }
        // Shuffling after pairing scatters each pair over the layout.
        pictures.shuffle();
        boxes.clear();
        for (int i = 0; i < places.size; i++) {
            ModelInstance box = new ModelInstance(Assets.getNewBoxModelByNumber(pictures.get(i)), places.get(i));
            box.userData = pictures.get(i);
            boxes.add(box);
        }
        // The instance that was picked is no longer in boxes, so a pending choice is dropped.
        picked = null;
    }

    private void pick(Ray ray) {
        ModelInstance nearest = null;
        float nearestDistance = Float.MAX_VALUE;
        Vector3 centre = new Vector3(), hit = new Vector3();
        for (ModelInstance box : boxes) {
            box.transform.getTranslation(centre);
            // a box's edge is 2
            BoundingBox bounds = new BoundingBox(centre.cpy().sub(1), centre.cpy().add(1));
            // The hit nearest to the ray's origin wins, so when boxes overlap on screen the tap
            // picks the front one.
            if (Intersector.intersectRayBounds(ray, bounds, hit) && ray.origin.dst(hit) < nearestDistance) {
                nearest = box;
                nearestDistance = ray.origin.dst(hit);
            }
        }
        // A tap that meets no box changes nothing.
        if (nearest == null) return;
        if (picked == null) {
            picked = nearest;
            picked.materials.get(0).set(ColorAttribute.createDiffuse(Color.GOLD));
            return;
        }
        // The gold tint is cleared first, whatever the second tap turns out to be.
        picked.materials.get(0).set(ColorAttribute.createDiffuse(Color.WHITE));
        // Tapping the picked box again only deselects it and leaves combo as it was.
        if (nearest != picked && nearest.userData.equals(picked.userData)) {
            boxes.removeValue(picked, true);
            boxes.removeValue(nearest, true);
            GameSounds.playCombo(++combo);
            score += combo;
            if (boxes.size == 0) win();
        } else if (nearest != picked) {
            GameSounds.rejectSoundPlay();
            combo = 0;
        }
        picked = null;
    }

    private void win() {
        GameSounds.fanfarySoundPlay();
        Mahjong3DBoxGame.requestHandler.trackEvent(TrAction.WinLevel, level.getLevelName() + " score: " + score);
        // Only a better score replaces the stored max.
        level.getRecords().setMaxScore(Math.max(level.getRecords().getMaxScore(), score));
        level.saveRecords();
        Storage.saveParam(ActiveRes.winCount, Storage.getIntParam(ActiveRes.winCount) + 1);
        // Coins grow by the level's score, which is the figure the win menu shows.
        Storage.saveParam(ActiveRes.coins, Storage.getIntParam(ActiveRes.coins) + score);
        staticPanel.refresh();
        new WinLevelMenu(staticStage, level, score);
    }

    @Override
    public void render(float delta) {
        super.render(delta);
        // Drawn before the models, and the stage is drawn last so the UI sits on top.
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
        // The skybox is released here, on top of what the parent disposes.
        envCubemap.dispose();
    }
}
