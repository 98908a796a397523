package ru.tallefen.boxpairsglob.model;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.g3d.environment.PointLight;
import com.badlogic.gdx.math.Vector3;

import java.util.List;

/**
 * Flies a camera round a closed path: from the first waypoint to the next in turn, and from the
 * last back to the first. speed is in world units per second. The camera always looks at lookAt
 * and the point light moves with it.
 */
public class CamDriver {
    private final Camera cam;
    private final List<Vector3> path;
    private final int speed;
    private final PointLight light;
    private final Vector3 lookAt;
    private final Vector3 tmp = new Vector3();
    private int next;
    private boolean running;

    public CamDriver(Camera cam, List<Vector3> path, int speed, PointLight light, Vector3 lookAt) {
        this.cam = cam;
        this.path = path;
        this.speed = speed;
        this.light = light;
        this.lookAt = new Vector3(lookAt);
    }

    /** Puts the camera on the first waypoint and heads for the second. */
    public void start() {
        cam.position.set(path.get(0));
        next = 1 % path.size();
        running = true;
        runStep(0);
    }

    public void runStep(float delta) {
        if (!running) return;
        Vector3 target = path.get(next);
        float dist = cam.position.dst(target);
        float step = speed * delta;
        if (dist <= step) {
            cam.position.set(target);
            next = (next + 1) % path.size();
        } else {
            cam.position.add(tmp.set(target).sub(cam.position).scl(step / dist));
        }
        cam.up.set(Vector3.Y);
        cam.lookAt(lookAt);
        cam.update();
        light.position.set(cam.position);
    }
}
