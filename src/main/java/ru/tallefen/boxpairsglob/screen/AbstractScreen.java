/*
 * A base screen that pairs a lit 3D scene, drawn through a perspective camera and ModelBatch, with
 * a scene2d Stage for UI. Every field stays null until show() runs, so resize() and dispose()
 * depend on show() coming first, as libGDX's Game does for a screen it sets. Subclasses call
 * super.show() before using the fields, and super.render() before drawing.
 */
package ru.tallefen.boxpairsglob.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.PerspectiveCamera;
import com.badlogic.gdx.graphics.g3d.Environment;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.badlogic.gdx.graphics.g3d.attributes.ColorAttribute;
import com.badlogic.gdx.graphics.g3d.environment.PointLight;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.ScreenViewport;

/**
 * A 3D scene with a UI stage over it. show() makes the camera, the batch, the lights and the
 * stage; render() clears the screen, and subclasses draw after it.
 */
public abstract class AbstractScreen implements Screen {
    protected PerspectiveCamera cam;
    protected ModelBatch modelBatch;
    protected Environment lights;
    protected PointLight pointLight;
    protected Stage staticStage;

    @Override
    public void show() {
        // The field of view is 67 degrees; the viewport starts at the window size, and resize()
        // keeps it in step.
        cam = new PerspectiveCamera(67, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        modelBatch = new ModelBatch();
        lights = new Environment();
        lights.set(new ColorAttribute(ColorAttribute.AmbientLight, 0.7f, 0.7f, 0.7f, 1f));
        // The camera drivers and gesture listener move this light onto the camera each step.
        pointLight = new PointLight().set(Color.WHITE, new Vector3(30f, 30f, 30f), 2000f);
        lights.add(pointLight);
        staticStage = new Stage(new ScreenViewport());
    }

    @Override
    public void render(float delta) {
        Gdx.gl.glViewport(0, 0, Gdx.graphics.getBackBufferWidth(), Gdx.graphics.getBackBufferHeight());
        Gdx.gl.glClearColor(0, 0, 0, 1);
        // Clearing depth as well as colour gives each frame's 3D pass an empty depth buffer.
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);
    }

    @Override
    public void resize(int width, int height) {
        cam.viewportWidth = width;
        cam.viewportHeight = height;
        cam.update();
        // With true, the stage camera is centred, so UI coordinates run from the bottom-left
        // corner.
        staticStage.getViewport().update(width, height, true);
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void hide() {
    }

    @Override
    public void dispose() {
        modelBatch.dispose();
        staticStage.dispose();
    }
}
