/*
 * One JVM test of the pack screen's gesture listener on a 100 by 100 mock screen. Panning moves
 * the camera around the centre set with setCenter, keeping it at the static radius and pointed at
 * the centre. A tap hands a pick ray to the callback, and zoom moves the camera farther from the
 * centre or nearer to it.
 */
package ru.tallefen.boxpairsglob.listeners;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.graphics.PerspectiveCamera;
import com.badlogic.gdx.graphics.g3d.environment.PointLight;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.Ray;
import com.badlogic.gdx.utils.GdxNativesLoader;

import org.junit.Test;

public class PickableLevelPackScreenGestureListenerTest {

    @Test
    public void orbitsTheCentreZoomsAndHandsTapRays() {
        // The camera's matrix and frustum math needs the libGDX natives loaded.
        GdxNativesLoader.load();
        // a 100 x 100 screen for getPickRay
        Gdx.graphics = new MockGraphics() {
            public int getWidth() { return 100; }
            public int getHeight() { return 100; }
        };
        PerspectiveCamera cam = new PerspectiveCamera(67, 100, 100);
        // A one-element array lets the callback lambda store the tapped ray.
        Ray[] tapped = {null};
        PickableLevelPackScreenGestureListener listener =
                new PickableLevelPackScreenGestureListener(cam, ray -> tapped[0] = ray, new PointLight());
        // radius is static, so it is shared by all listeners; it is set before setCenter places
        // the camera.
        PickableLevelPackScreenGestureListener.radius = 40;
        Vector3 centre = new Vector3(40, -40, 0);
        listener.setCenter(centre);
        // A pan of 30 by -20 moves the camera over the sphere, so it must stay 40 from the centre
        // and still face it.
        listener.pan(0, 0, 30, -20);
        assertEquals(40, cam.position.dst(centre), 1e-3f);
        assertTrue(cam.direction.epsilonEquals(centre.cpy().sub(cam.position).nor(), 1e-4f));

        listener.tap(50, 50, 1, 0);
        // from the middle of the screen: the near plane is 1 ahead, the centre 39 further
        assertTrue(tapped[0].getEndPoint(new Vector3(), 39).epsilonEquals(centre, 1e-2f));

        // An initial distance of 4.1 against a current one of 1.1 moves the camera away from the
        // centre. The reverse ratio, applied twice, brings it back inside 40.
        listener.zoom(4.1f, 1.1f);
        assertTrue(cam.position.dst(centre) > 40);
        listener.zoom(0.1f, 3.1f);
        listener.zoom(0.1f, 3.1f);
        assertTrue(cam.position.dst(centre) < 40);
    }
}
