/*
 * Robolectric tests that build the AdMobAndroid activity and check what it shows, posts, lists and
 * logs. The content view's first child is a RelativeLayout that holds the GLSurfaceView and then
 * the banner; the banner hides on hideAds, and starts hidden once the stored ad-removal flag is
 * set. Pausing and stopping the activity posts notification 322, which offers the next not-active
 * level and whose delete intent declines that offer in Storage. Device tracks join the music list
 * only after READ_MEDIA_AUDIO is granted. Storage's preferences are static and shared, so setUp
 * resets them before each test.
 */
package ru.tallefen.boxpairsglob.activities;

import static android.Manifest.permission.READ_MEDIA_AUDIO;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.badlogic.gdx.utils.GdxNativesLoader;
import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import ru.tallefen.boxpairsglob.analytics.TrAction;
import ru.tallefen.boxpairsglob.levels.ActiveRes;
import ru.tallefen.boxpairsglob.levels.LevelsManager;
import ru.tallefen.boxpairsglob.settings.GameSounds;
import ru.tallefen.boxpairsglob.settings.Storage;
import ru.tallefen.boxpairsglob.shadows.ShadowAndroidGraphics;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAndroidGraphics.class)
public class AdMobAndroidTest {

    @Before
    public void setUp() {
        // Must be set before any activity is built, so that libGDX code the activity runs does not
        // try to load native libraries in the JVM test runtime.
        GdxNativesLoader.disableNativesLoading = true;
        // Each test has fresh shared preferences; the activity hands them to Storage.
        Storage.setPrefs(null);
    }

    /**
     * setup() takes the activity through create, start and resume, so the returned activity is
     * already visible and running.
     */
    private static AdMobAndroid start() {
        return Robolectric.buildActivity(AdMobAndroid.class).setup().get();
    }

    /**
     * The game view must sit at index 0 and the banner at index 1, so the banner is added after
     * the game view; any other order fails the assert here.
     */
    private static View banner(AdMobAndroid activity) {
        RelativeLayout layout = (RelativeLayout) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(layout.getChildAt(0) instanceof GLSurfaceView);
        return layout.getChildAt(1);
    }

    @Test
    public void startsWithGameViewAndBannerUntilAdsRemoved() {
        AdMobAndroid activity = start();
        // The static flag is true while the activity runs and turns false after stop, as the gift
        // test checks.
        assertTrue(AdMobAndroid.isActivityRun);
        View banner = banner(activity);
        assertTrue(banner instanceof AdView);
        assertEquals(View.VISIBLE, banner.getVisibility());
        // hideAds leaves the banner INVISIBLE, not GONE, so it keeps its place in the layout.
        activity.hideAds();
        assertEquals(View.INVISIBLE, banner.getVisibility());
        // The flag is read when an activity is created, so only the freshly started activity shows
        // the banner hidden from the outset.
        Storage.saveParam(ActiveRes.isAdwareRemoved, true);
        assertEquals(View.INVISIBLE, banner(start()).getVisibility());
    }

    @Test
    public void stopOffersGiftOnceAndDismissingDeclinesIt() throws Exception {
        ActivityController<AdMobAndroid> controller = Robolectric.buildActivity(AdMobAndroid.class).setup();
        // The level is read before stopping, because the notification text names the next
        // not-active level as it stands at stop time.
        String level = LevelsManager.getNextNotActiveLevel();
        controller.pause().stop();
        assertFalse(AdMobAndroid.isActivityRun);
        NotificationManager notifications = controller.get().getSystemService(NotificationManager.class);
        ShadowNotificationManager manager = shadowOf(notifications);
        // The gift is looked up by the fixed id 322.
        Notification gift = manager.getNotification(322);
        assertEquals("Get new level for free: " + level, gift.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(AdMobAndroid.class.getName(),
                shadowOf(gift.contentIntent).getSavedIntent().getComponent().getClassName());

        // A second stop within 20 hours posts nothing new.
        notifications.cancelAll();
        // A new activity goes through the whole cycle again; since cancelAll emptied the manager,
        // a size of 0 proves nothing was posted.
        Robolectric.buildActivity(AdMobAndroid.class).setup().pause().stop();
        assertEquals(0, manager.size());

        assertFalse(Storage.wasBonusTodayShowed());
        // Dismissing the notification fires its delete intent, and idling the main looper lets the
        // receiver run before the checks. Afterwards the offered level is blank and the day's
        // bonus counts as shown.
        gift.deleteIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", Storage.getStrParam(ActiveRes.offeredBonusLevel));
        assertTrue(Storage.wasBonusTodayShowed());
    }

    @Test
    public void listsDeviceMusicAfterGameTrackOnceReadingIsAllowed() {
        // Registering the fake provider under MediaStore's authority sends the activity's media
        // queries to MusicStore.
        Robolectric.setupContentProvider(MusicStore.class, MediaStore.AUTHORITY);
        AdMobAndroid activity = start();
        GameSounds.reloadMusic();
        // Without the permission the activity asks for READ_MEDIA_AUDIO, and the list holds only
        // the game's own track.
        assertEquals(READ_MEDIA_AUDIO, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(List.of("Classic"), GameSounds.musicTitleList());
        shadowOf(activity.getApplication()).grantPermissions(READ_MEDIA_AUDIO);
        GameSounds.reloadMusic();
        // Once the permission is granted, the provider's rows follow the game track in row order.
        assertEquals(List.of("Classic", "Song A", "Song B"), GameSounds.musicTitleList());
    }

    @Test
    public void logsEventsUnderTheirCategoryAndShowsMessages() {
        AdMobAndroid activity = start();
        // Each TrAction must log "NAME: label" under a tag equal to the name of its category; the
        // action name is the failure message.
        for (TrAction action : TrAction.values()) {
            activity.trackEvent(action, "label");
            assertTrue(action.name(), ShadowLog.getLogsForTag(action.getCategory().name()).stream()
                    .anyMatch(item -> item.msg.equals(action.name() + ": label")));
        }
        activity.showMessage("Hello");
        assertEquals("Hello", ShadowToast.getTextOfLatestToast());
    }

    /** The device's music store: refuses reading without the permission, as MediaStore does. */
    public static class MusicStore extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Robolectric answers this check from the permissions granted on the shadow
            // application.
            if (getContext().checkCallingOrSelfPermission(READ_MEDIA_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                throw new SecurityException("no " + READ_MEDIA_AUDIO);
            }
            // The cursor uses the caller's projection, so that projection must name exactly six
            // columns, or addRow throws.
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{1, "Song A", "Artist", "Album", 180000, "/music/a.mp3"});
            cursor.addRow(new Object[]{2, "Song B", "Artist", "Album", 200000, "/music/b.mp3"});
            return cursor;
        }

        /**
         * The other provider operations do nothing: they return null or 0.
         */
        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
