package ru.tallefen.boxpairsglob;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;

import ru.tallefen.boxpairsglob.levels.Level;
import ru.tallefen.boxpairsglob.levels.LevelName;
import ru.tallefen.boxpairsglob.levels.LevelsManager;
import ru.tallefen.boxpairsglob.screen.BonusLevelScreen;
import ru.tallefen.boxpairsglob.screen.MainGameScreen;
import ru.tallefen.boxpairsglob.screen.SplashScreen;
import ru.tallefen.boxpairsglob.settings.Storage;

public class Mahjong3DBoxGame extends Game {
    public static Mahjong3DBoxGame game;
    public static RequestHandler requestHandler;
    public static boolean isLevelsResetOn;

    public Mahjong3DBoxGame(RequestHandler requestHandler) {
        Mahjong3DBoxGame.requestHandler = requestHandler;
        game = this;
    }

    @Override
    public void create() {
        // The same file that MahjongBonus and NotificationBroadcastReceiver open on Android.
        if (!Storage.isPrefs()) Storage.setPrefs(Gdx.app.getPreferences("prefs_mahjong2018"));
        setScreen(new SplashScreen());
    }

    public void setMainScreen(LevelName levelName) {
        Level.setCurrentLevelBylevelName(levelName);
        setScreen(new MainGameScreen(LevelsManager.getLevelByLevelName(levelName)));
    }

    public void setBonusScreenForLevel(Level level) {
        setScreen(new BonusLevelScreen(level));
    }
}
