package ru.tallefen.boxpairsglob.activities;

import android.Manifest;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;

import java.util.ArrayList;
import java.util.List;

import ru.tallefen.boxpairsglob.Mahjong3DBoxGame;
import ru.tallefen.boxpairsglob.RequestHandler;
import ru.tallefen.boxpairsglob.ads.AdMobX;
import ru.tallefen.boxpairsglob.analytics.TrAction;
import ru.tallefen.boxpairsglob.services.MahjongBonus;
import ru.tallefen.boxpairsglob.settings.Storage;
import ru.tallefen.boxpairsglob.sound.MusicRecord;

/**
 * The launcher activity: the game's view with the ads banner over its bottom edge. It is also the
 * game's Android RequestHandler.
 */
public class AdMobAndroid extends AndroidApplication implements RequestHandler {
    /** True while the activity runs in front; MahjongBonus offers no gift then. */
    public static boolean isActivityRun;
    private AdMobX adMobX;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The file that MahjongBonus and NotificationBroadcastReceiver open; the game's create() keeps it.
        if (!Storage.isPrefs()) Storage.setPrefs(getPreferences("prefs_mahjong2018"));
        RelativeLayout layout = new RelativeLayout(this);
        layout.addView(initializeForView(new Mahjong3DBoxGame(this), new AndroidApplicationConfiguration()));
        adMobX = new AdMobX(this, layout);
        adMobX.initAd();
        // A new banner is visible, so it is hidden outright once ads were removed.
        if (Storage.isAdWareShowing()) adMobX.showAdsBanner();
        else adMobX.hideAdsBanner();
        setContentView(layout);
    }

    @Override
    protected void onResume() {
        super.onResume();
        isActivityRun = true;
    }

    @Override
    protected void onPause() {
        isActivityRun = false;
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The game has left the screen: the time to offer a gift level.
        new MahjongBonus(this).bonusResolver();
    }

    /** Analytics is not part of this build: a log line under the action's category stands for it. */
    @Override
    public void trackEvent(TrAction action, String label) {
        Log.i(action.getCategory().name(), action.name() + ": " + label);
    }

    @Override
    public void showMessage(String message) {
        runOnUiThread(() -> Toast.makeText(this, message, Toast.LENGTH_LONG).show());
    }

    @Override
    public void hideAds() {
        adMobX.hideAdsBanner();
    }

    @Override
    public void requestPermissionsForMusic() {
        String permission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                ? Manifest.permission.READ_MEDIA_AUDIO : Manifest.permission.READ_EXTERNAL_STORAGE;
        if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
            runOnUiThread(() -> ActivityCompat.requestPermissions(this, new String[]{permission}, 1));
        }
    }

    /** The device's music tracks, in a list that the caller may add to. */
    @Override
    public List<MusicRecord> getAllMusicList() {
        List<MusicRecord> records = new ArrayList<MusicRecord>();
        String[] columns = {MediaStore.Audio.Media._ID, MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.ARTIST,
                MediaStore.Audio.Media.ALBUM, MediaStore.Audio.Media.DURATION, MediaStore.Audio.Media.DATA};
        try (Cursor cursor = getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, columns,
                MediaStore.Audio.Media.IS_MUSIC + " != 0", null, null)) {
            while (cursor != null && cursor.moveToNext()) {
                records.add(new MusicRecord(cursor.getString(0), cursor.getString(1), cursor.getString(2),
                        cursor.getString(3), cursor.getString(4), cursor.getString(5)));
            }
        } catch (SecurityException ex) {
            // The permission is asked for, not yet given: no device music this time.
            trackEvent(TrAction.HandledSecurityException, ex.getMessage());
        }
        return records;
    }
}
