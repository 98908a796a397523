/*
 * A 3D chooser of level packs: each LevelPackName becomes a portal on a rock base laid out in a
 * grid, with its name drawn above it in green when done or coral otherwise. show() creates
 * batches, stage, lights, cameras and the gesture listener and starts loading; render() polls
 * assets until doneLoading() builds the portals and centers the view on the next unfinished pack.
 * The gesture listener calls tap(ray), which picks the nearest portal the ray hits and starts a
 * camera flight toward it. When that flight ends, the screen switches to ChooseLevelScreen for
 * that pack. LPCoords and the userData on each portal tie scene objects back to their packs.
 */
package ru.tallefen.boxpairsglob.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.PerspectiveCamera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g3d.Environment;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.badlogic.gdx.graphics.g3d.ModelInstance;
import com.badlogic.gdx.graphics.g3d.attributes.ColorAttribute;
import com.badlogic.gdx.graphics.g3d.environment.PointLight;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.BoundingBox;
import com.badlogic.gdx.math.collision.Ray;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.viewport.ScreenViewport;
import com.badlogic.gdx.utils.viewport.Viewport;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ru.tallefen.boxpairsglob.Mahjong3DBoxGame;
import ru.tallefen.boxpairsglob.Textures;
import ru.tallefen.boxpairsglob.cubemap.CubeMapType;
import ru.tallefen.boxpairsglob.cubemap.SkyBox;
import ru.tallefen.boxpairsglob.levels.Level;
import ru.tallefen.boxpairsglob.levels.LevelPackName;
import ru.tallefen.boxpairsglob.levels.LevelsManager;
import ru.tallefen.boxpairsglob.listeners.DoneListener;
import ru.tallefen.boxpairsglob.listeners.PickableLevelPackScreenGestureListener;
import ru.tallefen.boxpairsglob.model.CamDriverDirect;
import ru.tallefen.boxpairsglob.model.FlatTypes;
import ru.tallefen.boxpairsglob.ui.StaticLevelChooserPanel;
import ru.tallefen.boxpairsglob.utils.Assets;

public class ChooseLevelPackScreen implements Screen, Pickable {

    /**
     * Public and static, and recreated on every show(), so it always refers to the stage of the
     * latest shown instance.
     */
    public static Stage staticStage;
    private SpriteBatch spriteBatch;
    private ModelBatch modelBatch;

    private PerspectiveCamera cam;
    private OrthographicCamera oCam;
    /**
     * Null until show() runs; render() returns early without it.
     */
    PickableLevelPackScreenGestureListener bambooGestureListener;

    private Environment lights;
    PointLight pointLight;

    SkyBox envCubemap;
    private boolean loading;

    public Array<ModelInstance> instances = new Array<ModelInstance>();
    public Array<ModelInstance> levelInstances = new Array<ModelInstance>();

    /**
     * Filled by createLevelPackTeleports(); as a HashMap, it gives the labels no fixed drawing
     * order.
     */
    Map<LevelPackName, Vector3> LPCoords = new HashMap<LevelPackName, Vector3>();
    StaticLevelChooserPanel staticPanel;
    Vector3 tempVector = new Vector3();
    private CamDriverDirect camDriver;
    private BoundingBox tmpBoundingBox = new BoundingBox();

    /**
     * Portal of the pack that holds the current level, set during layout.
     */
    ModelInstance selectedLevelPack;

    @Override
    public void render(float delta) {
        if (loading && Assets.assetsManager().update()) {
            doneLoading();
        }

        Gdx.gl.glViewport(0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);

        // Stays null until a tap picks a portal; afterwards it moves the camera each frame.
        if (camDriver != null)
            camDriver.runStep(delta);

        if (envCubemap != null) envCubemap.render(cam);

        modelBatch.begin(cam);
        for (final ModelInstance instance : instances) {
            modelBatch.render(instance, lights);
        }
        for (final ModelInstance instance : levelInstances) {
            modelBatch.render(instance, lights);
        }
        modelBatch.end();

        // Labels are drawn after the 3D batch has ended, so they are 2D text over the scene rather
        // than inside it.
        for (LevelPackName lp : LPCoords.keySet()) {
            if(LevelsManager.isLevelPackDone(lp)){
                drawTextOnPoint(lp.name(), Color.GREEN, LPCoords.get(lp));
            }else{
                drawTextOnPoint(lp.name(), Color.CORAL, LPCoords.get(lp));
            }

        }

        staticStage.act(delta);
        staticStage.draw();

        if(bambooGestureListener==null) return;

        // While Q or A is held, zoom() is called with fixed arguments on every frame.
        if(Gdx.input.isKeyPressed(Input.Keys.Q))
            bambooGestureListener.zoom(4.1f,1.1f);
        if(Gdx.input.isKeyPressed(Input.Keys.A))
            bambooGestureListener.zoom(0.1f,3.1f);

    }

    private void drawTextOnPoint(String text, Color color, Vector3 point) {
        // Skips labels behind or outside the view and any farther than 300 units from the camera,
        // so distant packs show no text.
        if(!cam.frustum.pointInFrustum(point))
            return;

        if(cam.position.cpy().sub(point).len()>300) return;
        spriteBatch.begin();
        Vector3 textPoint = point.cpy();
        // project() turns the world point into window pixels with the origin at the bottom left,
        // which matches the 2D ortho projection that show() sets on spriteBatch.
        cam.project(textPoint);
        BitmapFont bf = Textures.getUiSkinSpring().getFont("default-font");
        bf.setColor(color);
        bf.draw(spriteBatch,text,textPoint.x,textPoint.y);
        spriteBatch.end();
    }

    private void doneLoading() {
        envCubemap = Assets.getSkyBox(CubeMapType.alien);

        createLevelPackTeleports();

        staticPanel = new StaticLevelChooserPanel(staticStage, false);

        // Needs LPCoords to be filled already, which is why createLevelPackTeleports() runs first.
        Vector3 nextNoDone = LPCoords.get(LevelsManager.getNextNoDoneLP());
        bambooGestureListener.setCenter(nextNoDone);

        loading = false;
    }

    /**
     * Trace: i=0 adds 40 to x, then resets x, giving (0,-40,0); i=1..3 give x=40, 80, 120; i=4
     * resets to (0,-80,0). Each row is 40 units lower in Y.
     */
    private void createLevelPackTeleports() {
        // lay out level packs in rows of four
        Vector3 temp = new Vector3(0,0,0);
        int i = 0;
        for(LevelPackName lp : LevelPackName.values()){
            temp.add(40,0,0);
            if(i%4==0){
                temp.add(0,-40,0);
                temp.x = 0;
            }

            i++;

            createPortalAtPoint(temp.x, temp.y, temp.z, lp);

            // Reads the last portal, which is correct only because createPortalAtPoint() has just
            // appended it.
            if (Level.getCurrentLevel().getLevelPackName().equals(lp)) {
                selectedLevelPack = levelInstances.get(levelInstances.size - 1);
            }

            // A copy is stored because temp is mutated on the next iteration.
            LPCoords.put(lp, temp.cpy());
        }
    }

    private void createPortalAtPoint(float x, float y, float z, LevelPackName lp) {
        /// create portal for the level pack
        ModelInstance mi = new ModelInstance(Assets.getNewBoardModel("port"));
        // The portal sits 1.5 units below its base point; the pack tag in userData is what
        // goToSelectedLevelPack() casts back.
        mi.transform.setToTranslation(x, y - 1.5f, z);
        mi.userData = lp;
        levelInstances.add(mi);

        if(LevelsManager.isLevelPackDone(lp)){
            // Finished packs get a green diffuse color on the portal's first material.
            ColorAttribute cl = (ColorAttribute) mi.materials.get(0).get(ColorAttribute.Diffuse);
            cl.color.set(Color.GREEN);
        }

        // Rock base under the portal, narrowed to 0.7 in X and Z.
        mi = new ModelInstance(Assets.getFlatModel(FlatTypes.rock));
        mi.transform.setToTranslation(x, y, z);
        mi.transform.scale(0.7f, 1.0f, 0.7f);

        instances.add(mi);
    }

    @Override
    public void show() {

        modelBatch = new ModelBatch();
        spriteBatch = new SpriteBatch();

        Viewport viewport = new ScreenViewport();
        // The third argument centers the viewport camera, so stage coordinates start at the
        // bottom-left corner.
        viewport.update(Gdx.graphics.getWidth(),Gdx.graphics.getHeight(), true);

        staticStage = new Stage(viewport, spriteBatch);


        lights = new Environment();
        pointLight = new PointLight().set(Color.WHITE, new Vector3(30f, 30f, 30f), 2000f);
        lights.set(new ColorAttribute(ColorAttribute.AmbientLight, 0.9f, 0.9f, 0.9f, 0.9f));
        lights.add(pointLight);
        lights.add(new PointLight().set(Color.WHITE, new Vector3(-30f, 30f, -30f), 2000f));

        // 67-degree field of view, with the window size as the viewport.
        cam = new PerspectiveCamera(67, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());

        cam.update();

        cam.near = 0.1f;
        cam.far = 4400f;
        cam.update();

        oCam = new OrthographicCamera(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        // Pixel-space 2D projection, origin bottom-left, used by drawTextOnPoint() to draw labels
        // at projected positions.
        spriteBatch.setProjectionMatrix(oCam.combined);
        spriteBatch.getProjectionMatrix().setToOrtho2D(0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        oCam.update();

        bambooGestureListener = new PickableLevelPackScreenGestureListener(cam, this, pointLight);
        // A static field, so this value is shared by every listener of this type, not only this
        // one.
        PickableLevelPackScreenGestureListener.radius = 40;
        // The stage comes first in the multiplexer, so UI widgets get touches before the 3D
        // gesture detector.
        Gdx.input.setInputProcessor(new InputMultiplexer(staticStage, new GestureDetector(bambooGestureListener)));

        //force centering
        bambooGestureListener.pan(0,0,0,0);

        // Set last so the first render() starts polling only after all of the setup above exists.
        loading = true;
    }

    @Override
    public void resize(int width, int height) {

    }

    @Override
    public void hide() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void dispose() {
        spriteBatch.dispose();
        modelBatch.dispose();

        staticStage.dispose();

        // Disposes the asset manager and atlas held by Assets, not only this screen's own objects.
        Assets.assetsManager().dispose();
        Assets.textureAtlas().dispose();

        envCubemap.dispose();

    }

    /**
     * Reused between taps; it is cleared after each successful pick.
     */
    List<ModelInstance> miCandidates = new ArrayList<ModelInstance>();

    @Override
    public void tap(Ray ray) {
        // Each portal counts as a sphere of radius 25 around its translation; a null ray adds no
        // candidate.
        for (final ModelInstance mi : levelInstances) {

            mi.transform.getTranslation(tempVector);
            Vector3 outPos = new Vector3();
            if (ray != null && Intersector.intersectRaySphere(ray, tempVector, 25, outPos))
                miCandidates.add(mi);
        }
        System.out.println(miCandidates.size());

        if(miCandidates.size()>0){
            //find nearest by distance to camera
            ModelInstance minInstance = miCandidates.get(0);
            Vector3 camPos = cam.position;
            Vector3 temp = new Vector3();
            float min = Float.MAX_VALUE;
            for(ModelInstance in : miCandidates){
                in.transform.getTranslation(temp);
                float dist = (float) Math.sqrt(Math.pow(camPos.x - temp.x, 2)
                        + Math.pow(camPos.y - temp.y, 2) + Math.pow(camPos.z - temp.z, 2));
                if (min > dist) {
                    minInstance = in;
                    min = dist;
                }
            }
            // Cleared before the camera flight starts, so the next tap begins with an empty list.
            miCandidates.clear();

            goToSelectedLevelPack(minInstance);

        }

    }

    private void goToSelectedLevelPack(ModelInstance mi){

        LevelPackName lp = (LevelPackName) mi.userData;
        // getTranslation() fills and returns tempVector, so the add() below shifts tempVector
        // itself to 15 units above the portal.
        Vector3 translation = mi.transform.getTranslation(tempVector);
        List<Vector3> buffer = new ArrayList<Vector3>();
        // The path starts at cam.position itself, not a copy, and ends above the chosen portal.
        buffer.add(cam.position);
        buffer.add(translation.add(0, 15.0f, 0));

        camDriver = new CamDriverDirect(cam, buffer, 5, new DoneListener() {
            @Override
            public void onDone() {
                // When the camera flight ends, the game switches to the level list for the tapped
                // pack.
                Mahjong3DBoxGame.game.setScreen(new ChooseLevelScreen(lp));
            }
        }, 2.0f, pointLight);

        camDriver.start();
    }
}
