/*
 * Decides whether to post an Android notification that offers a free level. bonusResolver first
 * attaches shared preferences to Storage if none are set. It does nothing while the game activity
 * is running or while a notification posted less than 20 hours ago still counts. Otherwise, when
 * today is bonus time or the next bonus date is no longer in the future, it takes the next
 * inactive level, stores it in Storage with the current time and posts a notification. Tapping the
 * notification opens AdMobAndroid; dismissing it sends a delete broadcast to
 * NotificationBroadcastReceiver.
 */
package ru.tallefen.boxpairsglob.services;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.backends.android.AndroidPreferences;

import java.util.Calendar;
import java.util.Date;

import ru.tallefen.boxpairsglob.R;
import ru.tallefen.boxpairsglob.activities.AdMobAndroid;
import ru.tallefen.boxpairsglob.levels.LevelsManager;
import ru.tallefen.boxpairsglob.settings.Storage;

public class MahjongBonus {


    /**
     * Static, so every instance shares it, while lastNotificationDate belongs to each instance; it
     * is set after posting and cleared by isNotificationShowToday after 20 hours.
     */
    private static boolean isNotificationShowToday;
    Context cont;
    /**
     * A fixed id, so each new gift notification replaces the one before it.
     */
    private static final int NOTIFY_ID = 322;
    private static final String CHANNEL_ID = "Gift";
    private Date lastNotificationDate=new Date();


    public MahjongBonus(Context context) {
        this.cont = context;
    }

    public void bonusResolver(){
        setupStorageIfNeed();
        // No notification is created while the game activity is running.
        if (AdMobAndroid.isActivityRun) return;
        createNotificationChannel();
        Calendar calendar = Calendar.getInstance();
        // The current time is stored as the date of the offered level.
        Date now=calendar.getTime();

        // Allows at most one notification per 20-hour window.
        if (isNotificationShowToday()) return;

        // One of two routes to a new bonus; the other, below, applies when the next bonus date has
        // been reached.
        if (Storage.isBonusTimeToday()){

            String bonusLevel=createNewBonus(now);
            if (bonusLevel==null) return;//nothing to create

            NotifyRunGetNewLevelForFree(bonusLevel);
            return;
        }

        if (Storage.isNextBonusInFuture()) return;//nothing to create

        String bonusLevel=createNewBonus(now);
        if (bonusLevel==null) return;//nothing to create

        NotifyRunGetNewLevelForFree(bonusLevel);

    }

    private String createNewBonus(Date now) {
        String bonusLevelName=LevelsManager.getNextNotActiveLevel();
        // An empty level name returns null, so the caller posts nothing and Storage is left
        // unchanged.
        if (bonusLevelName.isEmpty()) return null;


        // The chosen level is stored together with the current time.
        Storage.saveOfferedBonusLevelOnNextDate(bonusLevelName,now);

        return bonusLevelName;
    }

    private boolean isNotificationShowToday() {
        // 1000*60*60*20 is 72,000,000 milliseconds, which still fits in an int.
        if (new Date().getTime() - lastNotificationDate.getTime() > 1000 * 60 * 60 * 20) {//20 hours
            isNotificationShowToday=false;//reset
        }

        return isNotificationShowToday;
    }

    private void setupStorageIfNeed() {

        // Attaches the same "prefs_mahjong2018" file that NotificationBroadcastReceiver uses, so
        // both read and write one store.
        if (!Storage.isPrefs()) Storage.setPrefs(getPreferences());
    }

    private void createNotificationChannel() {
        // Create the NotificationChannel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = CHANNEL_ID;
            String description = "Mahjong 3D new Level";
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, name, importance);
            channel.setDescription(description);
            // Register the channel with the system; you can't change the importance
            // or other notification behaviors after this
            NotificationManager notificationManager = cont.getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }
    }

    private void NotifyRunGetNewLevelForFree(String bonusLevelName) {

        Context context = cont.getApplicationContext();
        Intent notificationIntent = new Intent(context, AdMobAndroid.class);
        // CLEAR_TOP with SINGLE_TOP delivers the intent to an existing AdMobAndroid at the top of
        // the task instead of starting a new instance.
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // CANCEL_CURRENT drops any earlier pending intent with request code 0 so that this one
        // replaces it; IMMUTABLE keeps receivers from changing it.
        PendingIntent intent = PendingIntent.getActivity(context, 0,
                notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID);
        Bitmap largeBitmap= BitmapFactory
                .decodeResource(context.getResources(),
                        R.drawable.icon_small);
        // The icon is scaled to 64x64 without filtering and used as the large icon.
        Bitmap bigIconBitmap=Bitmap.createScaledBitmap(largeBitmap,64,64,false);

        // With auto-cancel, a tap removes the notification; the delete intent is sent only when
        // the user clears it.
        builder.setContentIntent(intent)
                .setSmallIcon(R.drawable.icon_small)
                .setLargeIcon(bigIconBitmap)
                .setTicker("It is your gift!")
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(true)
                .setDeleteIntent(getDeleteIntent(context))
                .setContentTitle("Mahjong 3D: Open your gift!")
                .setContentText("Get new level for free: " + bonusLevelName);

        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(cont);

        // Build the notification and issues it with notification manager.
        notificationManager.notify(NOTIFY_ID, builder.build());
        // Marks today as notified and restarts the 20-hour window.
        isNotificationShowToday = true;
        lastNotificationDate = new Date();
    }

    protected PendingIntent getDeleteIntent(Context context) {
        // This action string must match the one NotificationBroadcastReceiver checks.
        Intent intent= new Intent(context, NotificationBroadcastReceiver.class);
        intent.setAction("notification_cancelled");
        return PendingIntent.getBroadcast(context, 0,
                intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    private Preferences getPreferences() {
        SharedPreferences sharedPreferences = cont.getSharedPreferences("prefs_mahjong2018", Context.MODE_PRIVATE);
        return new AndroidPreferences(sharedPreferences);
    }



}
