package ru.tallefen.boxpairsglob.cubemap;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.Cubemap;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.VertexAttribute;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.math.Matrix4;

/**
 * A cube map drawn round the camera behind everything else. Faces, as seen from inside: ft looking
 * along -Z (libGDX's default view direction), bk along +Z, rt along +X, lf along -X, up along +Y,
 * dn along -Y. All six pictures must be squares of one size and one pixel format (all colour:
 * a greyscale JPEG among them leaves the cube map incomplete, drawn black).
 */
public class SkyBox {
    private static final String VERT = "attribute vec3 a_position;\nuniform mat4 u_projView;\n"
            + "varying vec3 v_dir;\nvoid main() {\n v_dir = a_position;\n"
            + " gl_Position = (u_projView * vec4(a_position, 1.0)).xyww;\n}\n";
    // z is flipped: GL samples cube maps left-handed, libGDX's world is right-handed.
    private static final String FRAG = "#ifdef GL_ES\nprecision mediump float;\n#endif\n"
            + "uniform samplerCube u_cube;\nvarying vec3 v_dir;\n"
            + "void main() {\n gl_FragColor = textureCube(u_cube, vec3(v_dir.xy, -v_dir.z));\n}\n";
    private final Cubemap cubemap;
    private final ShaderProgram shader = new ShaderProgram(VERT, FRAG);
    private final Mesh mesh = new Mesh(true, 8, 36, VertexAttribute.Position());
    private final Matrix4 view = new Matrix4(), projView = new Matrix4();

    public SkyBox(FileHandle ft, FileHandle bk, FileHandle up, FileHandle dn, FileHandle rt, FileHandle lf) {
        cubemap = new Cubemap(rt, lf, up, dn, ft, bk);
        cubemap.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        float[] v = new float[24];
        for (int i = 0; i < 8; i++) {
            v[i * 3] = (i & 1) * 2 - 1;
            v[i * 3 + 1] = (i >> 1 & 1) * 2 - 1;
            v[i * 3 + 2] = (i >> 2 & 1) * 2 - 1;
        }
        mesh.setVertices(v);
        // two triangles for each face
        mesh.setIndices(new short[]{0, 2, 6, 0, 6, 4, 1, 3, 7, 1, 7, 5, 0, 1, 5, 0, 5, 4,
                2, 3, 7, 2, 7, 6, 0, 1, 3, 0, 3, 2, 4, 5, 7, 4, 7, 6});
    }

    public void render(Camera cam) {
        // the view's rotation only, so the box stays centred on the camera
        view.set(cam.view);
        view.val[Matrix4.M03] = view.val[Matrix4.M13] = view.val[Matrix4.M23] = 0;
        projView.set(cam.projection).mul(view);
        boolean depth = Gdx.gl.glIsEnabled(GL20.GL_DEPTH_TEST), cull = Gdx.gl.glIsEnabled(GL20.GL_CULL_FACE);
        Gdx.gl.glDisable(GL20.GL_DEPTH_TEST);
        Gdx.gl.glDisable(GL20.GL_CULL_FACE);
        Gdx.gl.glDepthMask(false);
        cubemap.bind(0);
        shader.bind();
        shader.setUniformMatrix("u_projView", projView);
        shader.setUniformi("u_cube", 0);
        mesh.render(shader, GL20.GL_TRIANGLES);
        Gdx.gl.glDepthMask(true);
        if (depth) Gdx.gl.glEnable(GL20.GL_DEPTH_TEST);
        if (cull) Gdx.gl.glEnable(GL20.GL_CULL_FACE);
    }

    public void dispose() {
        cubemap.dispose();
        shader.dispose();
        mesh.dispose();
    }
}
