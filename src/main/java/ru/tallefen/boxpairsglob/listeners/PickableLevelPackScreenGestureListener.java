package ru.tallefen.boxpairsglob.listeners;

import com.badlogic.gdx.graphics.PerspectiveCamera;
import com.badlogic.gdx.graphics.g3d.environment.PointLight;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector3;

import ru.tallefen.boxpairsglob.screen.Pickable;

/**
 * Orbits the camera round a centre at distance radius (world units). A pan turns it 0.3 degrees
 * per pixel, the elevation kept within 85 degrees of level; a zoom changes radius by 0.05 units
 * per pixel of pinch, within 10 to 200. A tap hands the pick ray to the Pickable. The point light
 * moves with the camera.
 */
public class PickableLevelPackScreenGestureListener extends GestureDetector.GestureAdapter {
    public static float radius = 40;
    private final PerspectiveCamera cam;
    private final Pickable pickable;
    private final PointLight light;
    private final Vector3 center = new Vector3();
    // degrees; azimuth 90 looks along -Z, the way the portal rows face
    private float azimuth = 90, elevation = 20;

    public PickableLevelPackScreenGestureListener(PerspectiveCamera cam, Pickable pickable, PointLight light) {
        this.cam = cam;
        this.pickable = pickable;
        this.light = light;
    }

    @Override
    public boolean tap(float x, float y, int count, int button) {
        pickable.tap(cam.getPickRay(x, y));
        return false;
    }

    @Override
    public boolean pan(float x, float y, float deltaX, float deltaY) {
        azimuth -= deltaX * 0.3f;
        elevation = MathUtils.clamp(elevation + deltaY * 0.3f, -85, 85);
        place();
        return false;
    }

    @Override
    public boolean zoom(float initialDistance, float distance) {
        // Fingers drawn together (distance below initialDistance) move the camera away.
        radius = MathUtils.clamp(radius + (initialDistance - distance) * 0.05f, 10, 200);
        place();
        return false;
    }

    public void setCenter(Vector3 center) {
        this.center.set(center);
        place();
    }

    private void place() {
        float flat = radius * MathUtils.cosDeg(elevation);
        cam.position.set(center).add(flat * MathUtils.cosDeg(azimuth),
                radius * MathUtils.sinDeg(elevation), flat * MathUtils.sinDeg(azimuth));
        cam.up.set(Vector3.Y);
        cam.lookAt(center);
        cam.update();
        light.position.set(cam.position);
    }
}
