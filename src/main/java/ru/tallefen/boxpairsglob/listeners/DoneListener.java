/*
 * A one-method callback; CamDriverDirect calls onDone once its flight ends.
 */
package ru.tallefen.boxpairsglob.listeners;

public interface DoneListener {
    void onDone();
}
