/*
 * Test harness that starts the real game with itself as the platform request handler and records
 * every call the game makes. start() prepares fresh prefs, hands them to Storage and launches the
 * desktop application on a daemon thread, then waits for the first screen. gl() and await() run
 * code on the game's thread and block the test thread for the result. actors(), texts() and
 * click() find and press UI elements the way a finger would. The event and message lists are
 * written on the GL thread and read by tests.
 */
package ru.tallefen.boxpairsglob;

import static org.junit.Assert.fail;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Preferences;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import ru.tallefen.boxpairsglob.analytics.TrAction;
import ru.tallefen.boxpairsglob.settings.Storage;
import ru.tallefen.boxpairsglob.sound.MusicRecord;

/**
 * Runs the real game in a desktop window (the test command runs under xvfb-run) for one test
 * class, and records what it asks of the platform. Tests act on the game's GL thread.
 */
public class GlGame implements RequestHandler {
    public static final GlGame handler = new GlGame();
    public static Preferences prefs;
    /**
     * Copy-on-write lists let the test thread read while the GL thread appends.
     */
    public final List<String> events = new CopyOnWriteArrayList<String>();
    public final List<String> messages = new CopyOnWriteArrayList<String>();
    /**
     * Tests fill this with device tracks; getAllMusicList() hands the game a new list of them.
     */
    public final List<MusicRecord> deviceMusic = new ArrayList<MusicRecord>();
    /**
     * Volatile so a count made on the GL thread is seen by the test thread.
     */
    public volatile int hideAdsCalls;

    /**
     * Starts the game on fresh prefs whose records say the free pack's levels were played.
     */
    public static void start() {
        prefs = new Lwjgl3Preferences("prefs_mahjong2018", ".prefs/");
        prefs.clear();
        for (String level : new String[]{"Start", "Spiral", "Cubes", "Cross", "Mountain"}) prefs.putInteger(level, 100);
        prefs.flush();
        // Storage must have its prefs before the game starts, since it reads them without a null
        // check.
        Storage.setPrefs(prefs);
        Thread thread = new Thread(() -> {
            Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
            config.setWindowedMode(800, 480);
            new Lwjgl3Application(new Mahjong3DBoxGame(handler), config);
        });
        // As a daemon, the window thread does not keep the JVM alive once the tests end.
        thread.setDaemon(true);
        thread.start();
        // Returns only after the game has set its first screen.
        await(() -> Mahjong3DBoxGame.game.getScreen() != null);
    }

    public static <T> T gl(Callable<T> task) {
        FutureTask<T> future = new FutureTask<T>(task);
        Gdx.app.postRunnable(future);
        try {
            // Blocks the calling thread for up to 30 s; a failure inside the task becomes an
            // AssertionError carrying its cause, and a timeout or interrupt becomes one carrying
            // the exception itself.
            return future.get(30, TimeUnit.SECONDS);
        } catch (ExecutionException e) {
            throw new AssertionError(e.getCause());
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Waits until the condition holds on the GL thread.
     */
    public static void await(Callable<Boolean> condition) {
        // About 300 polls 50 ms apart, roughly 15 s plus each poll's GL round trip; polling starts
        // only once Gdx.app exists, because the application is created on another thread.
        for (int i = 0; i < 300; i++) {
            if (Gdx.app != null && gl(condition)) return;
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out");
    }

    /**
     * Depth-first walk that adds every actor of the type, including those nested in groups, to
     * found.
     */
    public static <T extends Actor> List<T> actors(Group group, Class<T> type, List<T> found) {
        for (Actor actor : group.getChildren()) {
            if (type.isInstance(actor)) found.add(type.cast(actor));
            if (actor instanceof Group) actors((Group) actor, type, found);
        }
        return found;
    }

    public static List<String> texts(Stage stage) {
        List<String> texts = new ArrayList<String>();
        for (Label label : actors(stage.getRoot(), Label.class, new ArrayList<Label>())) {
            // Only the label and its direct parent are checked for visibility, not further
            // ancestors.
            if (label.isVisible() && label.getParent().isVisible()) texts.add(label.getText().toString());
        }
        return texts;
    }

    /**
     * Touches the middle of the first visible label starting with text, as a finger would.
     *
     * @return whether the touch landed on something in the window
     */
    public static boolean click(Stage stage, String text) {
        for (Label label : actors(stage.getRoot(), Label.class, new ArrayList<Label>())) {
            if (label.getText().toString().startsWith(text) && label.getParent().isVisible()) {
                return click(stage, label);
            }
        }
        return false;
    }

    public static boolean click(Stage stage, Actor actor) {
        // Acting first applies pending layout, so the actor's position is current before it is
        // converted to screen coordinates.
        stage.act(0);
        Vector2 point = stage.stageToScreenCoordinates(actor.localToStageCoordinates(
                new Vector2(actor.getWidth() / 2, actor.getHeight() / 2)));
        // The touch goes through screen coordinates, so hit testing and listeners behave as for a
        // real finger at that point.
        boolean landed = stage.touchDown((int) point.x, (int) point.y, 0, 0);
        stage.touchUp((int) point.x, (int) point.y, 0, 0);
        return landed;
    }

    @Override
    public void trackEvent(TrAction action, String label) {
        events.add(action.name());
    }

    @Override
    public void showMessage(String message) {
        messages.add(message);
    }

    @Override
    public void hideAds() {
        hideAdsCalls++;
    }

    @Override
    public void requestPermissionsForMusic() {
    }

    @Override
    public List<MusicRecord> getAllMusicList() {
        return new ArrayList<MusicRecord>(deviceMusic);
    }
}
