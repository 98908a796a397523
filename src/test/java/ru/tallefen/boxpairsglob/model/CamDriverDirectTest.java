package ru.tallefen.boxpairsglob.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.PerspectiveCamera;
import com.badlogic.gdx.graphics.g3d.environment.PointLight;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.GdxNativesLoader;

import org.junit.Test;

import java.util.Arrays;

public class CamDriverDirectTest {

    @Test
    public void fliesOnCopiedPointsToTheLastAndCallsDoneOnce() {
        // the camera's frustum needs gdx natives
        GdxNativesLoader.load();
        PerspectiveCamera cam = new PerspectiveCamera(67, 100, 100);
        PointLight light = new PointLight();
        Vector3 reused = new Vector3(0, 0, 50);
        int[] done = {0};
        // cam.position itself and a reused vector, as the pack screen hands them
        CamDriverDirect driver = new CamDriverDirect(cam, Arrays.asList(cam.position, new Vector3(0, 0, 10), reused),
                5, () -> done[0]++, 2, light);
        reused.set(-99, -99, -99);
        driver.runStep(1);
        assertEquals(new Vector3(), cam.position);

        driver.start();
        driver.runStep(1);
        // eased out: after half the time 1 - 0.5^5 of the 50 units are behind
        assertTrue(cam.position.epsilonEquals(0, 0, 50 * (1 - 1 / 32f), 1e-3f));
        assertEquals(0, done[0]);
        driver.runStep(1.5f);
        driver.runStep(1);
        assertEquals(new Vector3(0, 0, 50), cam.position);
        assertEquals(cam.position, light.position);
        assertEquals(1, done[0]);
    }
}
