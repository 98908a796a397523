/*
 * Loads and caches the game's models, textures, atlas, localisation bundle and skyboxes in static
 * fields, each created on first use. assetsManager queues a fixed set of textures and models on
 * its first call. The AssetTextureProvider-based builders read textures from that manager, so
 * those textures have to be loaded before box or board models are built. Box models share one
 * ModelData, one provider and one Material, and each one gets its mesh UVs rewritten to a single
 * cell of the dice atlas. resetDiceTextureVars drops these shared pieces so the next box picks up
 * the current DiceTexture.
 */
package ru.tallefen.boxpairsglob.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g3d.Material;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.loader.ObjLoader;
import com.badlogic.gdx.graphics.g3d.model.data.ModelData;
import com.badlogic.gdx.graphics.g3d.utils.TextureProvider;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.I18NBundle;

import java.util.Locale;

import ru.tallefen.boxpairsglob.MathUtils;
import ru.tallefen.boxpairsglob.cubemap.CubeMapType;
import ru.tallefen.boxpairsglob.cubemap.SkyBox;
import ru.tallefen.boxpairsglob.model.DiceTexture;
import ru.tallefen.boxpairsglob.model.FlatTypes;
import ru.tallefen.boxpairsglob.settings.Storage;

public class Assets {

    private static ModelData boxModelData;
    private static AssetManager assets;
    private static I18NBundle myBundle;
    private static ObjLoader objLoader = new ObjLoader();
    private static TextureAtlas atlas;
    private static TextureProvider boxTextureProvider;
    /**
     * Overwritten by getNewBoardModel and by the first getBoxTextureProvider call after a reset;
     * getBoxTexture returns whichever came last.
     */
    static Texture board = null;
    static ModelData boardModelData = null;
    private static Material material = null;
    static Model flatModel = null;
    static ModelData flatModelData = null;

    // size of one tile cell in the dice texture atlas (UV units)
    static final float dx = 0.080078125f, dy = 1 / 4.0f;
    public static String GLOBPANE = "magpane";

    public static AssetManager assetsManager() {
        // Only queues the loads; the manager still has to be updated or finished before the files
        // can be fetched, except for the single file that getLevelImageNow forces.
        if (assets == null) loadAssets();
        return assets;
    }

    public static TextureAtlas textureAtlas() {
        if (atlas == null) atlas = new TextureAtlas(Gdx.files
                .internal("data/textures/mainatlas.atlas"));
        return atlas;
    }

    private static void loadAssets() {
        assets = new AssetManager();
        assets.load("data/spacesphere.obj", Model.class);
        assets.load("data/flat1.obj", Model.class);
        assets.load("data/box/water.jpg", Texture.class);
        assets.load("data/box/green_256.jpg", Texture.class);
        // Every dice texture variant is queued, so switching DiceTexture needs no extra loading.
        for(DiceTexture textureId : DiceTexture.values()){
            assets.load(textureId.getPath(), Texture.class);
        }
        assets.load("data/box/port.jpg", Texture.class);
    }

    /**
     * Writes only the frames, one per line, without the exception message or any cause.
     */
    public static String stackTraceToString(Throwable e) {
        StringBuilder sb = new StringBuilder();
        for (StackTraceElement element : e.getStackTrace()) {
            sb.append(element.toString());
            sb.append("\n");
        }
        return sb.toString();
    }


    public static Model getNewBoardModel(String boardTextureId) {
        if (boardModelData == null) boardModelData = objLoader.loadModelData(Gdx.files.internal("data/levelboard.obj"));
        // The cached data is shared, so each call retargets its first material to the requested
        // board texture before the Model is built; an id of wood becomes data/box/wood.jpg.
        boardModelData.materials.get(0).textures.get(0).fileName = "data/box/"+boardTextureId+".jpg";
        TextureProvider boardTextureProvider = getBoxTextureProvider();
        // The provider takes the texture from the asset manager, so this file must already be
        // loaded there.
        board = boardTextureProvider.load("data/box/"+boardTextureId+".jpg");
        return new Model(boardModelData, boardTextureProvider);
    }


    private static Model getNewBoxModel(int x, int y) {
        Model myMod = new Model(getBoxModelData(), getBoxTextureProvider());
        // The first box model's material is kept and put into every later box model, so all boxes
        // share one material instance until resetDiceTextureVars.
        if (material == null) material = myMod.materials.get(0);
        myMod.materials.set(0, material);
        // The node part still points at the material built with this model, so it is replaced as
        // well.
        myMod.nodes.get(0).parts.get(0).material = material;
        textureMapping(myMod, x, y);
        return myMod;
    }

    public static Model getRandomNewBoxModel() {
        String fileToLoad = getRandomBambooNumber();
        // The random string is turned back into an int and mapped to an atlas cell.
        return Assets.getNewBoxModelByNumber(Integer.valueOf(fileToLoad));
    }

    public static String getRandomBambooNumber() {
        return String.valueOf(MathUtils.getRnd().nextInt(Storage.getComplexityValue()));
    }

    public static Model getNewBoxModelByNumber(int number) {
        // The atlas is read as 12 columns per row, so number 27 gives column 3 and row 2.
        int x = number % 12;
        int y = number / 12;
        return getNewBoxModel(x, y);
    }

    // replaces the placeholder UV coordinates of the box mesh with the cell (x, y) of the atlas
    private static void textureMapping(Model myMod, int x, int y) {
        // Works on a copy of every float in the vertex buffer, not only the UVs, then writes the
        // whole array back into this model's own mesh.
        int len = myMod.meshes.get(0).getVerticesBuffer().capacity();
        float[] array = new float[len];
        myMod.meshes.get(0).getVertices(array);
        for ( int i = 0; i < len; i++){
            // Matching uses Float.toString, so only values whose printed form is exactly one of
            // these four strings are replaced. For number 27, U values become 3 * dx = 0.240234375
            // and 4 * dx = 0.3203125, and V values become 0.5 and 0.75.
            if (Float.toString(array[i]).equals("0.166357")) {
                array[i] = x * dx;
            } else if (Float.toString(array[i]).equals("0.834187")) {
                array[i] = x * dx + dx;
            } else if (Float.toString(array[i]).equals("0.001111")) {
                array[i] = y * dy;
            } else if (Float.toString(array[i]).equals("0.990001")) {
                array[i] = y * dy + dy;
            }
        }
        myMod.meshes.get(0).setVertices(array);
    }

    private static ModelData getBoxModelData() {
        if (boxModelData == null) {
            // The DiceTexture current at first load stays fixed in the shared data until
            // resetDiceTextureVars clears it.
            boxModelData = objLoader.loadModelData(Gdx.files.internal("data/bamboo_test.obj"));
            boxModelData.materials.get(0).textures.get(0).fileName = DiceTexture.getCurrent().getPath();
        }
        return boxModelData;
    }


    private static TextureProvider getBoxTextureProvider() {
        if (boxTextureProvider == null) {
            boxTextureProvider = new TextureProvider.AssetTextureProvider(assetsManager());
            // Fetching the current dice texture here also overwrites board.
            board = boxTextureProvider.load(DiceTexture.getCurrent().getPath());
        }
        return boxTextureProvider;
    }

    /**
     * board is not cleared here, so getBoxTexture keeps the old texture until a new provider or
     * board model replaces it.
     */
    public static void resetDiceTextureVars() {
        boxModelData = null;
        boxTextureProvider = null;
        material = null;
    }

    public static I18NBundle bdl() {
        if (myBundle == null) {
            // Uses the device's default locale, fixed at the first call.
            myBundle = I18NBundle.createBundle(Gdx.files.internal("i18n/gameBundle"), Locale.getDefault());
        }
        return myBundle;
    }

    public static Model getFlatModel(FlatTypes flatType) {
        switch (flatType) {
            case classic: {
                if(flatModelData==null) flatModelData = objLoader.loadModelData(Gdx.files.internal("data/flat1.obj"));
                // Each classic call builds a new Model and provider on the cached data, after
                // pointing materials 0 and 4 at fixed textures.
                TextureProvider myTex = new TextureProvider.AssetTextureProvider(assetsManager());
                flatModelData.materials.get(4).textures.get(0).fileName = "data/box/white_256.jpg";
                flatModelData.materials.get(0).textures.get(0).fileName = "data/box/rock_256.gif";
                return new Model(flatModelData, myTex);
            }
            case rock: {
                // Unlike classic, rock returns the same Model instance every time, loaded directly
                // rather than through the asset manager.
                if (flatModel == null) flatModel = objLoader.loadModel(Gdx.files.internal("data/md/platform.obj"));
                return flatModel;
            }
            default: {
                throw new RuntimeException("no flat data");
            }
        }
    }

    public static Image getLevelImageNow(String levelName) {
        String filename = "data/box/" + levelName + ".jpg";
        // Loads just this one file synchronously when it is missing, so the texture can be read at
        // once.
        if(!assetsManager().isLoaded(filename)){
            assetsManager().load(filename,Texture.class);
            assetsManager().finishLoadingAsset(filename);
        }
        Texture texture = assetsManager().get(filename);
        return new Image(texture);
    }

    public static SkyBox getSkyBox(CubeMapType cubeMapType) {
        // The enum constant's name is the file prefix; the six faces are passed in front, back,
        // up, down, right, left order.
        String path = cubeMapType.name();
        return new SkyBox(Gdx.files.internal("data/cubemap/" + path + "_ft.jpg"),
                Gdx.files.internal("data/cubemap/" + path + "_bk.jpg"),
                Gdx.files.internal("data/cubemap/" + path + "_up.jpg"),
                Gdx.files.internal("data/cubemap/" + path + "_dn.jpg"),
                Gdx.files.internal("data/cubemap/" + path + "_rt.jpg"),
                Gdx.files.internal("data/cubemap/" + path + "_lf.jpg")
        );
    }

    public static Texture getBoxTexture() {
        return board;
    }


}
