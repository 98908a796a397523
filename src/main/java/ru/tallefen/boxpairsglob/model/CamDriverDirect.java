package ru.tallefen.boxpairsglob.model;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.g3d.environment.PointLight;
import com.badlogic.gdx.math.Vector3;

import java.util.ArrayList;
import java.util.List;

import ru.tallefen.boxpairsglob.listeners.DoneListener;

/**
 * Flies a camera once along the points, from the first to the last, in seconds seconds. The
 * share of the way covered after the share t of the time is 1 - (1 - t)^easePower, so 1 is a
 * constant speed and larger powers start fast and slow down at the end. The camera keeps its
 * direction; the point light moves with it. At the end listener.onDone() runs once.
 */
public class CamDriverDirect {
    private final Camera cam;
    private final List<Vector3> points = new ArrayList<Vector3>();
    private final int easePower;
    private final DoneListener listener;
    private final float seconds;
    private final PointLight light;
    private float total, time;
    private boolean running;

    public CamDriverDirect(Camera cam, List<Vector3> points, int easePower, DoneListener listener,
                           float seconds, PointLight light) {
        this.cam = cam;
        // Copies, as a caller may hand cam.position itself or a vector it reuses.
        for (Vector3 p : points) this.points.add(p.cpy());
        for (int i = 1; i < points.size(); i++) total += points.get(i - 1).dst(points.get(i));
        this.easePower = easePower;
        this.listener = listener;
        this.seconds = seconds;
        this.light = light;
    }

    public void start() {
        time = 0;
        running = true;
    }

    public void runStep(float delta) {
        if (!running) return;
        time += delta;
        float t = Math.min(time / seconds, 1);
        // Walks the segments to the point that lies this far along the way.
        float d = (1 - (float) Math.pow(1 - t, easePower)) * total;
        int i = 0;
        while (i < points.size() - 2 && d > points.get(i).dst(points.get(i + 1))) {
            d -= points.get(i).dst(points.get(i + 1));
            i++;
        }
        float len = points.get(i).dst(points.get(i + 1));
        cam.position.set(points.get(i)).lerp(points.get(i + 1), len == 0 ? 1 : Math.min(d / len, 1));
        if (t == 1) cam.position.set(points.get(points.size() - 1));
        cam.update();
        light.position.set(cam.position);
        if (t == 1) {
            running = false;
            listener.onDone();
        }
    }
}
