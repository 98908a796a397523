/*
 * Handles the broadcast sent when the user dismisses the gift notification: it attaches the shared
 * preferences to Storage if none are set and records that the bonus level was declined.
 */
package ru.tallefen.boxpairsglob.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.backends.android.AndroidPreferences;

import ru.tallefen.boxpairsglob.settings.Storage;

public class NotificationBroadcastReceiver extends BroadcastReceiver {


    @Override
    public void onReceive(final Context context, Intent intent) {

        // Only the "notification_cancelled" action set by MahjongBonus.getDeleteIntent is acted
        // on; other actions are ignored.
        if (intent.getAction().equals("notification_cancelled")) {
            setupStorageIfNeed(context);
            Storage.setDontWantBonusLevel();
        }

    }



    private void setupStorageIfNeed(Context context) {

        // Uses the same preferences file as MahjongBonus, so the refusal lands in the store that
        // the bonus logic reads.
        if (!Storage.isPrefs()) Storage.setPrefs(getPreferences(context, "prefs_mahjong2018"));

    }

    private Preferences getPreferences(Context context, String prefsName) {
        SharedPreferences sharedPreferences = context.getApplicationContext().getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        return new AndroidPreferences(sharedPreferences);
    }



}
