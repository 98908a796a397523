/*
 * Runs the splash screen: while assets load, each frame polls the asset manager and draws the
 * loading panel, and once loading completes doneLoading sets up sounds and the skybox. If a bonus
 * level is due it hands over to the bonus screen; otherwise it builds a ring of level previews
 * around a rock, starts a CamDriver along a shuffled ring of waypoints and adds the start panel.
 * show places the camera, routes input to the static stage and picks the loading or start panel
 * from the loading flag. Runtime failures in drawing or setup report the stack trace and close the
 * app.
 */
package ru.tallefen.boxpairsglob.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g3d.ModelInstance;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ru.tallefen.boxpairsglob.Mahjong3DBoxGame;
import ru.tallefen.boxpairsglob.analytics.TrAction;
import ru.tallefen.boxpairsglob.cubemap.CubeMapType;
import ru.tallefen.boxpairsglob.cubemap.SkyBox;
import ru.tallefen.boxpairsglob.levels.Level;
import ru.tallefen.boxpairsglob.levels.LevelName;
import ru.tallefen.boxpairsglob.levels.LevelPackName;
import ru.tallefen.boxpairsglob.levels.LevelsManager;
import ru.tallefen.boxpairsglob.model.CamDriver;
import ru.tallefen.boxpairsglob.model.FlatTypes;
import ru.tallefen.boxpairsglob.settings.GameSounds;
import ru.tallefen.boxpairsglob.settings.Storage;
import ru.tallefen.boxpairsglob.ui.LoadingPanel;
import ru.tallefen.boxpairsglob.ui.StartPanel;
import ru.tallefen.boxpairsglob.utils.Assets;
import ru.tallefen.boxpairsglob.utils.LevelPreview;

//Entry screen. Load assets.
public class SplashScreen extends AbstractScreen {

    /**
     * Shown to the user by onErrorExit just before the app exits.
     */
    public static final String SORRY_THIS_APPLICATION_CAN_T_WORK_ON_YOUR_DEVICE = "Sorry. This application can't work on your device.";
    private CamDriver camDriver;
    private SkyBox envCubemap;

    /**
     * Drawn every frame in render; createLPplatform fills it with one preview per level plus the
     * rock.
     */
    public Array<ModelInstance> instances = new Array<ModelInstance>();
    /**
     * Cleared only at the end of doneLoading; while true, render keeps polling the asset manager
     * and show creates the loading panel.
     */
    private boolean loading = true;
    LoadingPanel loadingPanel;
    StartPanel startButtonPanel;
    /**
     * Camera waypoints, one per level, shuffled and then handed to CamDriver.
     */
    List<Vector3> path=new ArrayList<Vector3>();

    @Override
    public void render(float delta) {
        super.render(delta);

        // update() advances loading by one step per call and returns true once every queued asset
        // is loaded, so doneLoading runs on that frame.
        if (loading && Assets.assetsManager().update()) {
            doneLoading();
        }

        // A RuntimeException from moving the camera or drawing ends the app through onErrorExit;
        // the stage below still acts and draws in that frame.
        try {
            if (camDriver != null) camDriver.runStep(delta);
            if (envCubemap != null) envCubemap.render(cam);//draw skybox for all level

            modelBatch.begin(cam);
            for (ModelInstance instance : instances) {
                modelBatch.render(instance, lights);
            }
            modelBatch.end();

        }

        catch (RuntimeException ex){
            onErrorExit(ex);
        }

        staticStage.act(delta);
        staticStage.draw();

    }


    private void doneLoading() {
        loadingPanel.stop();
        GameSounds.soundsInit();
        envCubemap=Assets.getSkyBox(CubeMapType.sorbin);

        // When the bonus screen is opened, the level ring, camera driver and start panel are not
        // built here.
        if (openBonusLevelScreenIfNeed()) return;

        createLPplatform(LevelPackName.lp3,0,0,0);
        camDriver=new CamDriver(cam,path,22,pointLight,Vector3.Zero);
        camDriver.start();

        setupButtonsPanel();
        this.loading = false;


    }



    private void createLPplatform(LevelPackName levelPackName ,float x, float y,float z) {
        // The largest platform scale factor in the pack sets both ring radii, so every level
        // shares one spacing.
        int countLevels=levelPackName.getLevels().size();
        float scaleFactorMax=0;
        for (LevelName levelName:levelPackName.getLevels()){
            float scaleF=LevelsManager.getLevelByLevelName(levelName).getPlatformScaleFactor();
            if (scaleFactorMax<scaleF) scaleFactorMax=scaleF;
        }


        // Example: four levels with a largest scale factor of 1 give radii 40 and 60 and steps of
        // 90 degrees, so the level at 90 degrees gets its preview at (x, y, z+40) and a waypoint
        // above (x, y, z+60).
        float precenterR=40*scaleFactorMax;
        float centerR=60*scaleFactorMax;
        float degree=0;
        for (LevelName levelNameElement:levelPackName.getLevels()){
            float precenterZ=MathUtils.sinDeg(degree)*precenterR;
            float centerZ=MathUtils.sinDeg(degree)*centerR;
            float precenterX=MathUtils.cosDeg(degree)*precenterR;
            float centerX=MathUtils.cosDeg(degree)*centerR;
            degree+=360/countLevels;

            ModelInstance modelInstance= LevelPreview.createPreviewLevelAtPoint(LevelsManager.getLevelByLevelName(levelNameElement), x + precenterX, y, z + precenterZ, 3);
            // Tags the preview with the level name it shows.
            modelInstance.userData = levelNameElement;
            instances.add(modelInstance);


            // Each waypoint sits on the outer ring, raised by a random whole number from 5 to 30
            // inclusive.
            Vector3 transl=new Vector3(x + centerX, y, z + centerZ).add(0,MathUtils.random(5,30),0);
            path.add(transl);
        }

        // The camera then visits the levels in random order instead of going around the ring.
        Collections.shuffle(path);

        ModelInstance rock=new ModelInstance(Assets.getFlatModel(FlatTypes.rock));
        rock.transform.setToTranslation(x,y,z);
        // The rock grows with the inner radius: a radius of 40 scales it by 2.56 in x and z, with
        // its height left unchanged.
        rock.transform.scale(0.064f*precenterR,1,0.064f*precenterR);
        instances.add(rock);
    }

    private void setupButtonsPanel(){

        startButtonPanel=new StartPanel(staticStage);
    }

    @Override
    public void show() {
        super.show();

        try {
            // Starting view, used until doneLoading creates the CamDriver.
            cam.position.set(10, 6, 10);
            cam.lookAt(new Vector3(0, 6, 0));
            cam.near = 0.1f;
            cam.far = 4400f;
            cam.update();

            Gdx.input.setInputProcessor(staticStage);
            // When show runs after loading has finished, the start panel is created directly.
            if (loading) {
                loadingPanel = new LoadingPanel(staticStage);
            } else {
                setupButtonsPanel();
            }
        }
        catch (IllegalArgumentException ex){
            onErrorExit(ex);
        }
    }

    /**
     * Sends the stack trace to analytics, shows the apology message and asks the app to exit.
     */
    private void onErrorExit(Throwable ex) {
        Mahjong3DBoxGame.requestHandler.trackEvent(TrAction.ErrorScreenLibGDX, Assets.stackTraceToString(ex));
        Mahjong3DBoxGame.requestHandler.showMessage(SORRY_THIS_APPLICATION_CAN_T_WORK_ON_YOUR_DEVICE);
        Gdx.app.exit();
    }

    private boolean openBonusLevelScreenIfNeed() {
        // A bonus opens only when today is bonus time and it has not been shown yet.
        if (Storage.isBonusTimeToday() && !Storage.wasBonusTodayShowed()){
            Level bonusLevel=Storage.getBonusLevelForToday();
            Mahjong3DBoxGame.game.setBonusScreenForLevel(bonusLevel);
            return true;
        }

        return false;
    }
}
