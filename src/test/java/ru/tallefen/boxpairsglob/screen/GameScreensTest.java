/*
 * End-to-end tests that run the whole game and walk its screens: splash, bonus offer, pack
 * chooser, level list and the game screen itself. A block that touches the game goes through gl,
 * which runs it and hands back its value; await blocks until its condition holds, click presses an
 * actor by its text or by the actor itself, and texts collects a stage's texts. The game is
 * started once for the class, and Storage is shared, so each test sets the stored flags and coins
 * it depends on. handler records the events, messages, ad calls and device tracks the game
 * reports, and tests check it for the events they expect.
 */
package ru.tallefen.boxpairsglob.screen;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static ru.tallefen.boxpairsglob.GlGame.actors;
import static ru.tallefen.boxpairsglob.GlGame.await;
import static ru.tallefen.boxpairsglob.GlGame.click;
import static ru.tallefen.boxpairsglob.GlGame.gl;
import static ru.tallefen.boxpairsglob.GlGame.handler;
import static ru.tallefen.boxpairsglob.GlGame.texts;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.backends.lwjgl3.audio.OpenALMusic;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g3d.ModelInstance;
import com.badlogic.gdx.graphics.g3d.attributes.ColorAttribute;
import com.badlogic.gdx.graphics.g3d.attributes.TextureAttribute;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.SelectBox;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;

import org.junit.BeforeClass;
import org.junit.Test;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import ru.tallefen.boxpairsglob.GlGame;
import ru.tallefen.boxpairsglob.Mahjong3DBoxGame;
import ru.tallefen.boxpairsglob.levels.ActiveRes;
import ru.tallefen.boxpairsglob.levels.Level;
import ru.tallefen.boxpairsglob.levels.LevelName;
import ru.tallefen.boxpairsglob.levels.LevelPackName;
import ru.tallefen.boxpairsglob.levels.LevelsManager;
import ru.tallefen.boxpairsglob.model.DiceTexture;
import ru.tallefen.boxpairsglob.model.TipMessage;
import ru.tallefen.boxpairsglob.settings.GameSounds;
import ru.tallefen.boxpairsglob.settings.Storage;
import ru.tallefen.boxpairsglob.sound.MusicRecord;
import ru.tallefen.boxpairsglob.utils.Assets;

public class GameScreensTest {

    @BeforeClass
    public static void startGame() {
        // One game serves every test in the class, so screens and stored state carry over from
        // test to test.
        GlGame.start();
        // the splash has loaded the assets and sounds
        await(() -> texts(((SplashScreen) Mahjong3DBoxGame.game.getScreen()).staticStage).contains("Play"));
    }

    /**
     * Waits until the game shows a screen of the given type, then returns it cast to that type.
     */
    private static <T> T screen(Class<T> type) {
        await(() -> type.isInstance(Mahjong3DBoxGame.game.getScreen()));
        return type.cast(Mahjong3DBoxGame.game.getScreen());
    }

    @Test
    public void startShowsLoadingThenSplashSceneWithStartPanel() {
        SplashScreen splash = gl(() -> {
            // Calling create again restarts at the splash, which shows "Loading..." until the
            // assets are in.
            Mahjong3DBoxGame.game.create();
            SplashScreen s = (SplashScreen) Mahjong3DBoxGame.game.getScreen();
            assertTrue(texts(s.staticStage).contains("Loading..."));
            return s;
        });
        await(() -> texts(splash.staticStage).contains("Levels"));
        Vector3 before = gl(() -> {
            assertFalse(texts(splash.staticStage).contains("Loading..."));
            // The splash scene holds one instance for each lp3 level, plus one more.
            assertEquals(LevelPackName.lp3.getLevels().size() + 1, splash.instances.size);
            return splash.cam.position.cpy();
        });
        // Waiting for the camera to move more than 1 unit shows the splash scene is animated.
        await(() -> !splash.cam.position.epsilonEquals(before, 1));
        // Play opens the game screen on the stored current level.
        assertTrue(gl(() -> click(splash.staticStage, "Play")));
        assertEquals(Level.getCurrentLevel(), screen(MainGameScreen.class).level);
    }

    @Test
    public void dueBonusOpensBonusScreenWhoseMenuTakesOrDeclinesIt() {
        // The bonus flow runs twice, once taking the offer and once declining it; the second pass
        // offers a different level, since the first was activated.
        for (String answer : new String[]{"Take", "No thanks"}) {
            Level offered = gl(() -> {
                String name = LevelsManager.getNextNotActiveLevel();
                // Storing the offer with the present date makes the next create open the bonus
                // screen.
                Storage.saveOfferedBonusLevelOnNextDate(name, new Date());
                Mahjong3DBoxGame.game.create();
                return LevelsManager.getLevelByLevelName(LevelName.valueOf(name));
            });
            BonusLevelScreen bonus = screen(BonusLevelScreen.class);
            // the menu slides in; a touch counts once it is on the screen
            await(() -> bonus.instances.size == 2 && click(bonus.staticStage, answer));
            if (answer.equals("Take")) {
                // Taking the bonus opens it in the game screen, makes it active and reports
                // UserUseBonusLevel.
                assertEquals(offered, screen(MainGameScreen.class).level);
                assertTrue(offered.isActive());
                assertTrue(handler.events.contains("UserUseBonusLevel"));
            } else {
                // Declining goes back to the splash, leaves the level locked and marks the day's
                // bonus as shown.
                SplashScreen splash = screen(SplashScreen.class);
                await(() -> texts(splash.staticStage).contains("Play"));
                assertFalse(offered.isActive());
                assertTrue(Storage.wasBonusTodayShowed());
                assertTrue(handler.events.contains("UserDontWantBonusLevel"));
            }
        }
    }

    @Test
    public void packChooserShowsPortalsCentredOnNextUndonePackAndATapOpensItsLevels() {
        ChooseLevelPackScreen packs = gl(() -> {
            ChooseLevelPackScreen s = new ChooseLevelPackScreen();
            Mahjong3DBoxGame.game.setScreen(s);
            return s;
        });
        // The portal coordinates are filled in after the screen is set, so the checks wait for
        // them.
        await(() -> !packs.LPCoords.isEmpty());
        InputProcessor input = gl(() -> {
            // The chooser has one portal per pack; only the free pack's portal is green.
            assertEquals(LevelPackName.values().length, packs.levelInstances.size);
            for (ModelInstance portal : packs.levelInstances) {
                Color color = ((ColorAttribute) portal.materials.get(0).get(ColorAttribute.Diffuse)).color;
                assertEquals(portal.userData == LevelPackName.free, color.equals(Color.GREEN));
            }
            // the light goes with the camera
            assertEquals(40, packs.pointLight.position.dst(packs.LPCoords.get(LevelPackName.lp1)), 0.01f);
            return Gdx.input.getInputProcessor();
        });
        Vector3 before = gl(() -> packs.pointLight.position.cpy());
        // The bitwise | makes all three calls run; || would stop after the first one that returns
        // true.
        gl(() -> input.touchDown(400, 240, 0, 0) | input.touchDragged(480, 260, 0) | input.touchUp(480, 260, 0, 0));
        gl(() -> {
            // After the drag the light has moved, because it follows the camera.
            assertFalse(packs.pointLight.position.epsilonEquals(before, 1));
            // the camera still looks at the centred pack, in the middle of the window
            input.touchDown(400, 240, 0, 0);
            return input.touchUp(400, 240, 0, 0);
        });
        // The tap opens the level list for lp1, the pack the camera was centred on.
        assertEquals(LevelPackName.lp1, screen(ChooseLevelScreen.class).levelPackName);
    }

    @Test
    public void levelListOpensAnActiveLevelAndBuysALockedOneForCoins() {
        // LP2_Tree starts locked. It is clicked first with one coin too few, then with 7 coins to
        // spare.
        Level locked = LevelsManager.getLevelByLevelName(LevelName.LP2_Tree);
        int cost = locked.getCostLevelForCoins();
        for (int coins : new int[]{cost - 1, cost + 7}) {
            ChooseLevelScreen list = gl(() -> {
                Storage.saveParam(ActiveRes.coins, coins);
                ChooseLevelScreen s = new ChooseLevelScreen(LevelPackName.lp2);
                Mahjong3DBoxGame.game.setScreen(s);
                return s;
            });
            // A locked level's button shows its name and price on two lines.
            await(() -> click(list.staticStage, "LP2_Tree\n" + cost + " coins"));
        }
        // The latest message names the level's price.
        assertTrue(handler.messages.get(handler.messages.size() - 1).contains("costs " + cost));
        assertEquals(locked, screen(MainGameScreen.class).level);
        assertTrue(locked.isActive());
        // The purchase takes exactly the cost, leaving the 7 extra coins.
        assertEquals(7, Storage.getIntParam(ActiveRes.coins));
        assertTrue(handler.events.contains("BuyLevelForCoins"));

        // An active level's button shows only its name; opening it also makes it the stored
        // current level.
        ChooseLevelScreen free = gl(() -> {
            ChooseLevelScreen s = new ChooseLevelScreen(LevelPackName.free);
            Mahjong3DBoxGame.game.setScreen(s);
            return s;
        });
        await(() -> click(free.staticStage, "Cubes"));
        assertEquals(LevelName.Cubes, screen(MainGameScreen.class).level.getLevelName());
        assertEquals(LevelName.Cubes, Level.getCurrentLevel().getLevelName());
        assertTrue(handler.events.contains("GoToLevel"));
    }

    @Test
    public void levelOpensWithItsBoxesPanelAndMusicAndAPackActivatesOnIt() {
        MainGameScreen main = gl(() -> {
            // Tips are disabled so that no tip panel covers the game screen.
            Storage.saveParam(ActiveRes.isTipsDisabled, true);
            Mahjong3DBoxGame.game.setMainScreen(LevelName.Cross);
            return (MainGameScreen) Mahjong3DBoxGame.game.getScreen();
        });
        gl(() -> {
            // The screen builds one box per layout element, each textured with the current dice
            // texture.
            assertEquals(main.level.getCountLevelsElements(), main.boxes.size);
            for (ModelInstance box : main.boxes) {
                TextureAttribute picture = (TextureAttribute) box.materials.get(0).get(TextureAttribute.Diffuse);
                assertEquals(Assets.assetsManager().get(DiceTexture.getCurrent().getPath()), picture.textureDescription.texture);
            }
            assertTrue(texts(main.staticStage).containsAll(List.of("Menu", "Shuffle", "No ads")));
            assertTrue(GameSounds.isMusicPlaying());
            // The dealt boxes are kept so that they can be compared after the shuffle.
            List<ModelInstance> dealt = new ArrayList<ModelInstance>();
            for (ModelInstance box : main.boxes) dealt.add(box);
            click(main.staticStage, "Shuffle");
            // The shuffle puts new instances in place but keeps their positions, so the first
            // box's transform matches exactly.
            assertNotSame(dealt.get(0), main.boxes.get(0));
            assertArrayEquals(dealt.get(0).transform.val, main.boxes.get(0).transform.val, 0);
            // dealt again in pairs
            List<Object> unpaired = new ArrayList<Object>();
            // A picture seen twice cancels out, so the list ends empty only when every picture
            // occurs an even number of times.
            for (ModelInstance box : main.boxes) if (!unpaired.remove(box.userData)) unpaired.add(box.userData);
            assertTrue(unpaired.isEmpty());

            // With ads removed, activating lp5 reports the activation and drops the "No ads"
            // button. The flag is then cleared again, because stored state is shared with later
            // tests.
            Storage.saveParam(ActiveRes.isAdwareRemoved, true);
            LevelPackName.lp5.activateLevelPack();
            assertTrue(LevelPackName.lp5.isActive());
            assertTrue(handler.events.contains("ActivateLevelPack"));
            assertTrue(handler.messages.get(handler.messages.size() - 1).contains("activated"));
            assertFalse(texts(main.staticStage).contains("No ads"));
            Storage.saveParam(ActiveRes.isAdwareRemoved, false);
            // Menu leads to the pack chooser and reports LeftMenuOpen.
            click(main.staticStage, "Menu");
            return null;
        });
        screen(ChooseLevelPackScreen.class);
        assertTrue(handler.events.contains("LeftMenuOpen"));
    }

    @Test
    public void musicChoiceStoresAndPlaysADeviceTrackFallingBackToTheGamesOwn() {
        // The device track points to a file that does not exist, so loading it has to fail.
        handler.deviceMusic.add(new MusicRecord("7", "Gone", "Nobody", "None", "1000", "/nowhere/gone.mp3"));
        gl(() -> {
            Mahjong3DBoxGame.game.setScreen(new ChooseLevelPackScreen());
            return null;
        });
        // The music box appears only once the chooser has built its static stage.
        await(() -> !actors(ChooseLevelPackScreen.staticStage.getRoot(), SelectBox.class, new ArrayList<SelectBox>()).isEmpty());
        gl(() -> {
            SelectBox<String> music = actors(ChooseLevelPackScreen.staticStage.getRoot(), SelectBox.class, new ArrayList<SelectBox>()).get(0);
            // The game's own track is started first, so that there is a playing track to release.
            GameSounds.musicPlayById(0);
            // Reflection reads the private playing track in GameSounds and the buffers of the
            // OpenAL music it holds.
            Field playing = GameSounds.class.getDeclaredField("music"), buffers = OpenALMusic.class.getDeclaredField("buffers");
            playing.setAccessible(true);
            buffers.setAccessible(true);
            Object before = playing.get(null);
            music.setSelected("Gone");
            // the track played before is released
            assertNull(buffers.get(before));
            // Choosing the device track stores index 1 and reports both the change and the failed
            // load; music still plays afterwards.
            assertEquals(1, Storage.getIntParam(ActiveRes.selectedMusicIndex));
            assertTrue(handler.events.containsAll(List.of("ChangeMusic", "ErrorMusicLoad")));
            assertTrue(GameSounds.isMusicPlaying());
            return null;
        });
    }

    /**
     * project returns screen y measured from the bottom, while touch input measures from the top,
     * so y is flipped before the press and release.
     */
    private static void tap(MainGameScreen main, ModelInstance box) {
        // the middle of the box's top face
        Vector3 point = main.cam.project(box.transform.getTranslation(new Vector3()).add(0, 1, 0));
        int y = Gdx.graphics.getHeight() - (int) point.y;
        Gdx.input.getInputProcessor().touchDown((int) point.x, y, 0, 0);
        Gdx.input.getInputProcessor().touchUp((int) point.x, y, 0, 0);
    }

    /** Whether no box stands above the box (side 1), or below it (side -1). */
    private static boolean clear(MainGameScreen main, ModelInstance box, int side) {
        // Only boxes at exactly the same x and z count, so a box counts as covered only when
        // another sits straight above it in the same column.
        Vector3 at = box.transform.getTranslation(new Vector3());
        for (int i = 0; i < main.boxes.size; i++) {
            Vector3 other = main.boxes.get(i).transform.getTranslation(new Vector3());
            if ((other.y - at.y) * side > 0 && other.x == at.x && other.z == at.z) return false;
        }
        return true;
    }

    @Test
    public void tapsTakeEqualPairsRejectOthersAndTheLastPairWinsTheLevel() {
        Level level = LevelsManager.getLevelByLevelName(LevelName.LP1_Hard);
        MainGameScreen main = gl(() -> {
            Storage.saveParam(ActiveRes.isTipsDisabled, true);
            // Starting from 3 coins makes the coins won easy to check after the level.
            Storage.saveParam(ActiveRes.coins, 3);
            Mahjong3DBoxGame.game.setMainScreen(LevelName.LP1_Hard);
            // the camera looks down from above
            Gdx.input.getInputProcessor().touchDown(400, 100, 0, 0);
            Gdx.input.getInputProcessor().touchDragged(400, 400, 0);
            Gdx.input.getInputProcessor().touchUp(400, 400, 0, 0);
            return (MainGameScreen) Mahjong3DBoxGame.game.getScreen();
        });
        // The number of pairs is read before play, because the score depends on it.
        int pairs = gl(() -> main.boxes.size / 2);
        gl(() -> {
            // other falls back to the second-to-last box, but the loop replaces it with any
            // uncovered box whose picture differs from first's.
            ModelInstance first = main.boxes.get(main.boxes.size - 1), other = main.boxes.get(main.boxes.size - 2);
            for (ModelInstance box : main.boxes) if (!box.userData.equals(first.userData) && clear(main, box, 1)) other = box;
            tap(main, first);
            // A selected box turns gold; a second, mismatched tap removes nothing.
            assertEquals(Color.GOLD, ((ColorAttribute) first.materials.get(0).get(ColorAttribute.Diffuse)).color);
            tap(main, other);
            assertEquals(pairs * 2, main.boxes.size);
            while (main.boxes.size > 0) {
                // while boxes stand on others, a pair takes an upper one, so that no stack is left
                // alone, its lower box out of reach from above
                boolean stacked = false;
                for (ModelInstance box : main.boxes) stacked |= !clear(main, box, 1);
                ModelInstance[] pair = null;
                for (int i = 0; i < main.boxes.size; i++) for (int j = 0; j < i; j++) {
                    ModelInstance a = main.boxes.get(i), b = main.boxes.get(j);
                    // A later pair found by the loops replaces an earlier one. While any stack
                    // remains, a pair whose boxes both stand on the floor is skipped.
                    if (a.userData.equals(b.userData) && clear(main, a, 1) && clear(main, b, 1)
                            && !(stacked && clear(main, a, -1) && clear(main, b, -1))) pair = new ModelInstance[]{a, b};
                }
                // With no pair free, a shuffle deals again, and the loop tries once more.
                if (pair == null) click(main.staticStage, "Shuffle");
                else for (ModelInstance box : pair) tap(main, box);
            }
            return null;
        });
        // With 8 pairs, for example, the score is 8 * 9 / 2 = 36, and the same amount is added to
        // the coins.
        int score = pairs * (pairs + 1) / 2;
        assertEquals(score, level.getRecords().getMaxScore());
        assertTrue(LevelsManager.isLevelDone(level));
        assertEquals(3 + score, Storage.getIntParam(ActiveRes.coins));
        // A win count of 1 holds only if no earlier test in the shared game has won a level.
        assertEquals(1, Storage.getIntParam(ActiveRes.winCount));
        assertTrue(handler.events.contains("WinLevel"));
        assertTrue(gl(() -> texts(main.staticStage).containsAll(List.of("Coins: " + (3 + score), "Level won! Score: " + score + "\nCoins won: " + score))));
        // Next opens a different level that is already active and reports GoToNextLevel.
        assertTrue(gl(() -> click(main.staticStage, "Next")));
        Level next = screen(MainGameScreen.class).level;
        assertNotEquals(level, next);
        assertTrue(next.isActive());
        assertTrue(handler.events.contains("GoToNextLevel"));
    }

    @Test
    public void tipsSlideInBlinkTheButtonTheyNameAndCloseForGood() {
        MainGameScreen main = gl(() -> {
            // Tips are enabled and ads shown, and the ad-hide counter is reset, so that the
            // opening tip can be counted.
            Storage.saveParam(ActiveRes.isTipsDisabled, false);
            Storage.saveParam(ActiveRes.isAdwareRemoved, false);
            handler.hideAdsCalls = 0;
            Mahjong3DBoxGame.game.setMainScreen(LevelName.Start);
            return (MainGameScreen) Mahjong3DBoxGame.game.getScreen();
        });
        // the panel slides in over 3 seconds; a touch counts once it is on the screen
        await(() -> actors(main.staticStage.getRoot(), ImageButton.class, new ArrayList<ImageButton>()).get(0)
                .localToStageCoordinates(new Vector2()).y >= 0);
        assertTrue(gl(() -> texts(main.staticStage).contains(TipMessage.One.getMessage())));
        // Showing the first tip hides the ads exactly once.
        assertEquals(1, handler.hideAdsCalls);
        gl(() -> {
            List<ImageButton> tipButtons = actors(main.staticStage.getRoot(), ImageButton.class, new ArrayList<ImageButton>());
            List<TextButton> panel = actors(main.staticStage.getRoot(), TextButton.class, new ArrayList<TextButton>());
            // The first tip button moves on to the next tip; tip Two sets one action going on the
            // first panel button.
            click(main.staticStage, tipButtons.get(0));
            assertTrue(texts(main.staticStage).contains(TipMessage.Two.getMessage()));
            assertEquals(1, panel.get(0).getActions().size);
            // Four more steps reach Tip6, which sets one action going on the second panel button.
            for (int i = 0; i < 4; i++) click(main.staticStage, tipButtons.get(0));
            assertTrue(texts(main.staticStage).contains(TipMessage.Tip6.getMessage()));
            assertEquals(1, panel.get(1).getActions().size);
            // The second tip button closes the tips for good: the stored flag is set and CloseTips
            // is reported.
            click(main.staticStage, tipButtons.get(1));
            return null;
        });
        assertTrue(Storage.getBoolParam(ActiveRes.isTipsDisabled));
        assertTrue(handler.events.contains("CloseTips"));
        MainGameScreen again = gl(() -> {
            Mahjong3DBoxGame.game.setMainScreen(LevelName.Start);
            return (MainGameScreen) Mahjong3DBoxGame.game.getScreen();
        });
        // When the level is opened again, the tip panel does not come back.
        assertFalse(gl(() -> texts(again.staticStage).contains(TipMessage.One.getMessage())));
    }
}
