package ru.tallefen.boxpairsglob.desktop;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

import java.util.ArrayList;
import java.util.List;

import ru.tallefen.boxpairsglob.Mahjong3DBoxGame;
import ru.tallefen.boxpairsglob.RequestHandler;
import ru.tallefen.boxpairsglob.analytics.TrAction;
import ru.tallefen.boxpairsglob.sound.MusicRecord;

/**
 * Starts the game in a desktop window. Its RequestHandler prints what the Android one would
 * track or show; a desktop has no ads and no device music.
 */
public class DesktopLauncher implements RequestHandler {

    public static void main(String[] args) {
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("Box Pairs 3D");
        config.setWindowedMode(960, 540);
        new Lwjgl3Application(new Mahjong3DBoxGame(new DesktopLauncher()), config);
    }

    @Override
    public void trackEvent(TrAction action, String label) {
        System.out.println(action.getCategory() + ": " + action + " " + label);
    }

    @Override
    public void showMessage(String message) {
        System.out.println(message);
    }

    @Override
    public void hideAds() {
    }

    @Override
    public void requestPermissionsForMusic() {
    }

    @Override
    public List<MusicRecord> getAllMusicList() {
        return new ArrayList<MusicRecord>();
    }
}
