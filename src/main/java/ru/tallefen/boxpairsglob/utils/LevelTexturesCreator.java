/*
 * Renders box model number 0 into an off-screen frame buffer the size of the screen and writes the
 * result to a PNG in local storage. The constructor sets up the camera, batch, lit environment and
 * buffer. render draws one frame into the buffer and then calls save, which picks an unused file
 * name and reads the buffer's pixels back into a Pixmap. dispose frees the buffer and batch once
 * no more captures are needed.
 */
package ru.tallefen.boxpairsglob.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.PerspectiveCamera;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.PixmapIO;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g3d.Environment;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.badlogic.gdx.graphics.g3d.ModelInstance;
import com.badlogic.gdx.graphics.g3d.attributes.ColorAttribute;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.badlogic.gdx.utils.BufferUtils;
import com.badlogic.gdx.utils.ScreenUtils;

public class LevelTexturesCreator {

    private boolean screenShot=true;

    private TextureRegion textureRegion;
    private SpriteBatch spriteBatch;
    private Texture texture = null;
    private ModelBatch modelBatch;
    private ModelInstance modelInstance;
    private Model model;
    private PerspectiveCamera camera;
    private Environment environment;
    private FrameBuffer frameBuffer;

    public void render() {
        // The camera uses the screen size as its viewport and sits at (0, 10, 10) looking at the
        // origin; it is updated before drawing so its matrices match.
        camera.update();
        frameBuffer.begin();
        modelBatch.begin(camera);
        modelBatch.render(modelInstance, environment);
        modelBatch.end();
        frameBuffer.end();

        // Frame buffer textures are stored upside down, hence the vertical flip on the region.
        texture = frameBuffer.getColorBufferTexture();
        textureRegion = new TextureRegion(texture);
        textureRegion.flip(false, true);
        save();
    }

    private Pixmap getScreenshot(TextureRegion texture) {
        // A frame buffer's texture holds no pixmap, so its pixels are read back from the buffer,
        // top row first.
        frameBuffer.begin();
        // The bytes come back as RGBA, four per pixel, which fits the RGBA8888 Pixmap they are
        // copied into even though the buffer itself is RGB888.
        byte[] pixels = ScreenUtils.getFrameBufferPixels(0, 0, frameBuffer.getWidth(), frameBuffer.getHeight(), true);
        frameBuffer.end();
        Pixmap pixmap = new Pixmap(frameBuffer.getWidth(), frameBuffer.getHeight(), Pixmap.Format.RGBA8888);
        BufferUtils.copy(pixels, 0, pixmap.getPixels(), pixels.length);
        return pixmap;
    }

    public void save() {
        Gdx.app.log("tmp","saving");
        try {
            FileHandle file;
            int counter = 0;
            do {//pick a file name that is not taken yet
                // The first free name wins: with screenshot.png and screenshot1.png present, the
                // file becomes screenshot2.png.
                String name = counter == 0 ? "screenshot.png" : "screenshot" + counter + ".png";
                file = new FileHandle(Gdx.files.getLocalStoragePath() + name);
                counter++;
            }
            while (file.exists());

            Pixmap capture = getScreenshot(textureRegion);
            PixmapIO.writePNG(file,capture);
            // The Pixmap holds native memory, so it is disposed once written.
            capture.dispose();
        } catch (Exception e) {
            // Any failure is only logged with its message and nothing is rethrown, so a failed
            // capture goes on silently.
            Gdx.app.log("tmp",e.getMessage());
        }
    }

    public LevelTexturesCreator() {
        camera = new PerspectiveCamera(75, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        camera.position.set(0f, 10f, 10f);
        camera.lookAt(0, 0, 0);
        camera.near = 0.1f;
        camera.far = 300f;

        modelBatch = new ModelBatch();
        model = Assets.getNewBoxModelByNumber(0);
        modelInstance = new ModelInstance(model);
        environment = new Environment();
        // Only ambient light is set, so the box is lit evenly at 80% brightness.
        environment.set(new ColorAttribute(ColorAttribute.AmbientLight, 0.8f, 0.8f, 0.8f, 1f));
        // No depth attachment is requested for the buffer.
        frameBuffer = new FrameBuffer(Pixmap.Format.RGB888, Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), false);
    }

    /** Releases the buffers. The model stays, since its texture is the asset manager's. */
    public void dispose() {
        frameBuffer.dispose();
        modelBatch.dispose();
    }
}
