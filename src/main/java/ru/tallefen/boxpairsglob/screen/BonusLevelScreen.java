/*
 * Shows a slowly orbiting 3D preview of one level and opens the bonus-level menu over it. render()
 * polls the asset manager every frame, and once loading finishes, doneLoading() builds the skybox,
 * the level preview and its rock floor, and opens the menu. Each frame then draws the skybox and
 * model instances, moves the camera one step around the origin, levels its roll, and draws the UI
 * stage. A runtime failure in 3D drawing or camera setup goes to onErrorExit(), which reports the
 * stack trace, shows a message and quits the app.
 */
package ru.tallefen.boxpairsglob.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g3d.ModelInstance;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.BoundingBox;
import com.badlogic.gdx.utils.Array;

import ru.tallefen.boxpairsglob.Mahjong3DBoxGame;
import ru.tallefen.boxpairsglob.analytics.TrAction;
import ru.tallefen.boxpairsglob.cubemap.CubeMapType;
import ru.tallefen.boxpairsglob.cubemap.SkyBox;
import ru.tallefen.boxpairsglob.levels.Level;
import ru.tallefen.boxpairsglob.model.FlatTypes;
import ru.tallefen.boxpairsglob.ui.menu.BonusLevelMenu;
import ru.tallefen.boxpairsglob.utils.Assets;
import ru.tallefen.boxpairsglob.utils.LevelPreview;

public class BonusLevelScreen extends AbstractScreen {
    private Level level;


    public BonusLevelScreen(Level level){
        this.level = level;
    }

    public Array<ModelInstance> instances = new Array<ModelInstance>();

    private SkyBox envCubemap;

    private boolean loading = true;

    @Override
    public void render(float delta) {
        super.render(delta);

        // update() returns true once every queued asset is loaded; because doneLoading() clears
        // the flag, it runs only once.
        if (loading && Assets.assetsManager().update())
            doneLoading();

        try {

            // The skybox stays null until loading completes, so early frames draw only what is
            // already in instances.
            if (envCubemap != null) envCubemap.render(cam);


            modelBatch.begin(cam);
            for (final ModelInstance instance : instances) {
                modelBatch.render(instance, lights);
            }
            modelBatch.end();

        } catch (RuntimeException ex) {
            onErrorExit(ex);
        }

        //// CAMERA MANAGEMENT
        double fullTurn = 2 * Math.PI; // radians
        double full360time = 30; // sec

        // One full turn every 30 seconds: at 60 fps delta is about 0.0167 s, so angle grows by
        // about 2π/30 × 0.0167 ≈ 0.0035 rad per frame.
        angle = (float) (angle + delta * fullTurn / full360time);
        // The camera stays on a circle of the given radius in the XZ plane, lifted to camHight,
        // and always looks at the origin.
        campos.set((float) (radius * Math.cos(angle)),
                camHight,
                (float) (radius * Math.sin(angle)));

        cam.position.set(campos);
        cam.lookAt(0, 0, 0);

        camFlatYstabilization();

        cam.update();
        staticStage.act(delta);
        staticStage.draw();
    }


    //try to keep camera rotated in XZ plane
    private void camFlatYstabilization() {
        // roll the camera around its view direction so that its side axis has no Y component
        Vector3 temp = cam.direction.cpy().crs(cam.up).nor();
        // After nor() the length is 1, so this is asin(temp.y): the tilt of the side axis out of
        // the horizontal plane, in radians, converted to degrees for rotate().
        double roll = Math.asin(temp.y / temp.len());
        cam.rotate(cam.direction, (float) (roll * 180 / Math.PI));
    }


    /**
     * Replaces the default radius and camHight with level-specific values before the camera's next
     * orbit step uses them.
     */
    private void doneLoading() {

        envCubemap = Assets.getSkyBox(CubeMapType.impaler);

        createLevelPlatform(0, 0, 0);

        BonusLevelMenu menu = new BonusLevelMenu(staticStage, level);
        menu.animateOpen();

        loading = false;
    }

    private void createLevelPlatform(float x, float y, float z) {

        // The camera distance comes from the level, and the camera height is 1.5 times the
        // preview's bounding-box height; a preview 8 units tall gives a camera height of 12.
        ModelInstance mi = LevelPreview.createPreviewLevelAtPoint(level, x, y, z, 3);

        radius = level.getInitialCameraRadius();
        camHight = mi.calculateBoundingBox(bb).getHeight() * 1.5f;

        instances.add(mi);

        /// add floor
        mi = new ModelInstance(Assets.getFlatModel(FlatTypes.rock));
        mi.transform.setToTranslation(x, y, z);
        // The floor is scaled only in X and Z, so its thickness stays the model's own.
        mi.transform.scale(level.getPlatformScaleFactor(), 1.0f, level.getPlatformScaleFactor());

        instances.add(mi);
    }


    /**
     * Reused each frame instead of allocating a new vector for the camera position.
     */
    Vector3 campos = new Vector3();

    /**
     * Defaults that apply until doneLoading() sets real values; angle is in radians and keeps
     * growing, which cos and sin handle.
     */
    float radius = 30;
    float camHight = 10;
    float angle = 0;
    private BoundingBox bb = new BoundingBox();

    @Override
    public void show() {
        super.show();
        try {
            // The starting pose is used only until the first render() call, which moves the camera
            // onto the orbit.
            cam.position.set(10f, 6f, 10f);
            cam.lookAt(new Vector3(0, 6f, 0));
            cam.near = 0.1f;
            cam.far = 4400f;
            cam.update();
            // Only the UI stage receives input here; the 3D scene has no gesture handling.
            Gdx.input.setInputProcessor(staticStage);

        } catch (IllegalArgumentException ex) {
            onErrorExit(ex);
        }
    }

    /**
     * Shared exit path for rendering and setup failures: it logs the stack trace as an event,
     * tells the user, then closes the application.
     */
    private void onErrorExit(Throwable ex) {
        Mahjong3DBoxGame.requestHandler.trackEvent(TrAction.ErrorScreenLibGDX, Assets.stackTraceToString(ex));
        Mahjong3DBoxGame.requestHandler.showMessage("Sorry. This application can't work on your device.");
        Gdx.app.exit();
    }

}
