package ru.tallefen.boxpairsglob;

import java.util.List;

import ru.tallefen.boxpairsglob.analytics.TrAction;
import ru.tallefen.boxpairsglob.sound.MusicRecord;

/**
 * The platform's services that the game calls. The Android start and the desktop start implement it.
 */
public interface RequestHandler {
    void trackEvent(TrAction action, String label);

    void showMessage(String message);

    void hideAds();

    void requestPermissionsForMusic();

    List<MusicRecord> getAllMusicList();
}
