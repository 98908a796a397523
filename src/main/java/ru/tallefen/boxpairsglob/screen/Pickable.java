package ru.tallefen.boxpairsglob.screen;

import com.badlogic.gdx.math.collision.Ray;

/**
 * A screen whose 3D objects can be picked by a tap's ray.
 */
public interface Pickable {
    void tap(Ray ray);
}
