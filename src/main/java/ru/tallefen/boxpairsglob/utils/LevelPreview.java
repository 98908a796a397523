package ru.tallefen.boxpairsglob.utils;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.VertexAttributes.Usage;
import com.badlogic.gdx.graphics.g3d.Material;
import com.badlogic.gdx.graphics.g3d.ModelInstance;
import com.badlogic.gdx.graphics.g3d.attributes.ColorAttribute;
import com.badlogic.gdx.graphics.g3d.utils.MeshPartBuilder;
import com.badlogic.gdx.graphics.g3d.utils.ModelBuilder;
import com.badlogic.gdx.graphics.g3d.utils.shapebuilders.BoxShapeBuilder;

import ru.tallefen.boxpairsglob.levels.Level;

/**
 * Builds a level's layout as plain boxes: one box of edge boxSize (world units) for each 1 in its
 * layers, layer i at height i, rows along Z and columns along X, centred on the given point and
 * standing on its y.
 */
public class LevelPreview {

    public static ModelInstance createPreviewLevelAtPoint(Level level, float x, float y, float z, int boxSize) {
        Byte[][][] layers = level.getLayersOfLevel();
        float rows = layers[0].length, cols = layers[0][0].length;
        ModelBuilder builder = new ModelBuilder();
        builder.begin();
        MeshPartBuilder part = builder.part("boxes", GL20.GL_TRIANGLES, Usage.Position | Usage.Normal,
                new Material(ColorAttribute.createDiffuse(new Color(0.85f, 0.7f, 0.45f, 1))));
        for (int l = 0; l < layers.length; l++)
            for (int r = 0; r < rows; r++)
                for (int c = 0; c < cols; c++)
                    if (layers[l][r][c] == 1)
                        BoxShapeBuilder.build(part, (c - (cols - 1) / 2) * boxSize, (l + 0.5f) * boxSize,
                                (r - (rows - 1) / 2) * boxSize, boxSize, boxSize, boxSize);
        ModelInstance instance = new ModelInstance(builder.end());
        instance.transform.setToTranslation(x, y, z);
        return instance;
    }
}
