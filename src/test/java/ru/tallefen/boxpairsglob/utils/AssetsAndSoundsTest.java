/*
 * Tests Assets and LevelTexturesCreator inside a started game, with every graphics call wrapped in
 * gl(...), which returns the lambda's value. startGame launches the game once and finishes loading
 * all queued assets, so later get() calls find them. The first test checks that a numbered box
 * model's texture coordinates cover one grid cell, that boards and flats carry the expected
 * textures, that flat models are reused, and that skyboxes, level images, tip texts and stack
 * traces can be produced. The second renders the creator twice and checks the numbered screenshot
 * files.
 */
package ru.tallefen.boxpairsglob.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static ru.tallefen.boxpairsglob.GlGame.gl;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.VertexAttribute;
import com.badlogic.gdx.graphics.VertexAttributes;
import com.badlogic.gdx.graphics.g3d.Material;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.attributes.TextureAttribute;

import org.junit.BeforeClass;
import org.junit.Test;

import ru.tallefen.boxpairsglob.GlGame;
import ru.tallefen.boxpairsglob.cubemap.CubeMapType;
import ru.tallefen.boxpairsglob.model.FlatTypes;
import ru.tallefen.boxpairsglob.model.TipMessage;

public class AssetsAndSoundsTest {

    @BeforeClass
    public static void startGame() {
        GlGame.start();
        gl(() -> {
            Assets.assetsManager().finishLoading();
            return null;
        });
    }

    private static Texture texture(Material material) {
        // Fails with a NullPointerException if the material has no diffuse texture, and with a
        // ClassCastException if that attribute is not a TextureAttribute.
        return ((TextureAttribute) material.get(TextureAttribute.Diffuse)).textureDescription.texture;
    }

    @Test
    public void assetsGiveModelsPicturesSkyboxesAndTexts() {
        gl(() -> {
            Model box = Assets.getNewBoxModelByNumber(27);
            VertexAttributes attributes = box.meshes.get(0).getVertexAttributes();
            VertexAttribute uv = attributes.findByUsage(VertexAttributes.Usage.TextureCoordinates);
            // vertexSize is in bytes, so dividing by 4 gives floats per vertex, and the array
            // holds every vertex.
            float[] vertices = new float[box.meshes.get(0).getNumVertices() * attributes.vertexSize / 4];
            box.meshes.get(0).getVertices(vertices);
            float minU = 1, maxU = 0, minV = 1, maxV = 0;
            // uv.offset is also in bytes: offset/4 indexes U, V follows at +1, and each step moves
            // one vertex ahead.
            for (int i = uv.offset / 4; i < vertices.length; i += attributes.vertexSize / 4) {
                minU = Math.min(minU, vertices[i]);
                maxU = Math.max(maxU, vertices[i]);
                minV = Math.min(minV, vertices[i + 1]);
                maxV = Math.max(maxV, vertices[i + 1]);
            }
            // cell 27 is the fourth column of the third row
            assertEquals(3 * Assets.dx, minU, 1e-6f);
            // Column 3 and row 2, counted from zero, give U from 3*dx to 4*dx and V from 2*dy to
            // 3*dy, within 1e-6.
            assertEquals(4 * Assets.dx, maxU, 1e-6f);
            assertEquals(2 * Assets.dy, minV, 1e-6f);
            assertEquals(3 * Assets.dy, maxV, 1e-6f);

            Model board = Assets.getNewBoardModel("port");
            assertSame(Assets.assetsManager().get("data/box/port.jpg"), texture(board.materials.get(0)));
            // getBoxTexture is expected to be the very texture of the board just built.
            assertSame(texture(board.materials.get(0)), Assets.getBoxTexture());
            Model flat = Assets.getFlatModel(FlatTypes.classic);
            assertSame(Assets.assetsManager().get("data/box/rock_256.gif"), texture(flat.materials.get(0)));
            assertSame(Assets.assetsManager().get("data/box/white_256.jpg"), texture(flat.materials.get(4)));
            // The same instance twice shows that flat models are cached, not rebuilt.
            assertSame(Assets.getFlatModel(FlatTypes.rock), Assets.getFlatModel(FlatTypes.rock));
            // Each skybox is disposed at once; the loop only checks that every type can be built.
            for (CubeMapType type : CubeMapType.values()) Assets.getSkyBox(type).dispose();
            assertTrue(Assets.getLevelImageNow("LP3_Heart").getPrefWidth() > 0);
            for (TipMessage tip : TipMessage.values()) assertFalse(tip.getMessage().contains("???"));
            // The test's own method name appearing proves the text includes the caller's frames.
            assertTrue(Assets.stackTraceToString(new Exception()).contains("assetsGiveModelsPicturesSkyboxesAndTexts"));
            return null;
        });
    }

    @Test
    public void levelTexturesCreatorSavesTheBoxAsNumberedScreenshots() {
        FileHandle first = new FileHandle(Gdx.files.getLocalStoragePath() + "screenshot.png");
        FileHandle second = new FileHandle(Gdx.files.getLocalStoragePath() + "screenshot1.png");
        // Remove earlier files so the existence check reflects this run only.
        first.delete();
        second.delete();
        gl(() -> {
            LevelTexturesCreator creator = new LevelTexturesCreator();
            creator.render();
            // Two renders are expected to write screenshot.png and then screenshot1.png.
            creator.render();
            return null;
        });
        assertTrue(second.exists());
        Pixmap shot = gl(() -> new Pixmap(first));
        // A centre pixel that differs from the corner shows the shot is not a single plain colour.
        assertNotEquals(shot.getPixel(2, 2), shot.getPixel(shot.getWidth() / 2, shot.getHeight() / 2));
    }
}
