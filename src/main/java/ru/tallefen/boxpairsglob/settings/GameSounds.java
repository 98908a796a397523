/*
 * Static holder for the game's sound effects and background music. soundsInit loads the eight
 * effects and seeds musicRecords with one built-in entry at index 0; reloadMusic swaps in the
 * device tracks supplied by requestHandler, again with the built-in entry first, and clears the
 * cached titles. musicPlayById treats id 0 as bundled music and other ids as indexes into
 * musicRecords, falling back to bundled music if a file fails to load. soundsInit must run before
 * any effect is played, since those methods use the fields without a null check.
 */
package ru.tallefen.boxpairsglob.settings;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.GdxRuntimeException;

import java.util.ArrayList;
import java.util.List;

import ru.tallefen.boxpairsglob.Mahjong3DBoxGame;
import ru.tallefen.boxpairsglob.analytics.TrAction;
import ru.tallefen.boxpairsglob.sound.MusicRecord;
import ru.tallefen.boxpairsglob.utils.Assets;

public class GameSounds {
    private static Sound fanfarySound;
    private static Sound gameoverSound;
    private static Sound flySound;
    private static Sound rejectSound;
    private static Sound shuffleSound;
    private static Sound combo1;
    private static Sound combo2;
    private static Sound combo3;
    private static Music music;
    static List<String> musicList;
    private static List<MusicRecord> musicRecords;

    public static void soundsInit() {
        musicRecords=new ArrayList<MusicRecord>();
        // Index 0 is the built-in entry, so id 0 always means the bundled track.
        musicRecords.add(0,new MusicRecord("-1","Classic","Start Music",null,null,null));
        flySound = Gdx.audio.newSound(Gdx.files.internal("data/sounds/fly.mp3"));
        gameoverSound = Gdx.audio.newSound(Gdx.files.internal("data/sounds/game_over.mp3"));
        fanfarySound = Gdx.audio.newSound(Gdx.files.internal("data/sounds/fanfary.mp3"));
        rejectSound = Gdx.audio.newSound(Gdx.files.internal("data/sounds/reject.mp3"));
        shuffleSound = Gdx.audio.newSound(Gdx.files.internal("data/sounds/shuffle.mp3"));
        combo1 = Gdx.audio.newSound(Gdx.files.internal("data/sounds/combo1.mp3"));
        combo2 = Gdx.audio.newSound(Gdx.files.internal("data/sounds/combo2.mp3"));
        combo3 = Gdx.audio.newSound(Gdx.files.internal("data/sounds/combo3.mp3"));

    }

    public static void reloadMusic() {
        Mahjong3DBoxGame.requestHandler.requestPermissionsForMusic();
        // Asks for permission and then reads the device tracks; inserting the built-in entry at
        // index 0 shifts them up by one, so id 1 is the first device track.
        musicRecords = Mahjong3DBoxGame.requestHandler.getAllMusicList();
        musicRecords.add(0,new MusicRecord("-1","Classic","Mahjong Music",null,null,null));
        // Cleared so that musicTitleList rebuilds the titles from the new list.
        musicList=null;

    }

    public static void setMusicVolume(float volume) {
        // Requires music to be set; musicPlayById assigns it before calling this.
        music.setVolume(volume);
        Storage.setMusicVolume(volume);
    }

    public static void musicStop() {
        if (music==null) return;
        music.stop();
    }

    public static void musicPlayById(Integer musicId) {
        musicStop();
        // The previous track is stopped and disposed before it is replaced, which releases it.
        if (music!=null) music.dispose();

        if (musicId==0){
            music = getDefaultMusic();
        }
        else {
            try {
                // Other ids index musicRecords, and DATA is opened as an absolute file path.
                music = Gdx.audio.newMusic(Gdx.files.absolute(musicRecords.get(musicId).DATA));
            }
            catch (GdxRuntimeException ex){
                // A failed load is reported to analytics and replaced with bundled music, so
                // playback still starts.
                Mahjong3DBoxGame.requestHandler.trackEvent(TrAction.ErrorMusicLoad,ex.getMessage()+"stacktrace:"+ Assets.stackTraceToString(ex));
                music = getDefaultMusic();

            }
        }
        setMusicVolume(Storage.getMusicVolume());
        music.setLooping(true);
        music.play();
    }

    private static Music getDefaultMusic() {
        if (MathUtils.randomBoolean()){
            return Gdx.audio.newMusic(Gdx.files.internal("data/sounds/piano.mp3"));
        }
        else return  Gdx.audio.newMusic(Gdx.files.internal("data/sounds/piano.mp3"));
    }

    public static void fanfarySoundPlay() {
        fanfarySound.play(Storage.getSoundVolume());
    }

    public static void gameOverSoundPlay() {
        gameoverSound.play(Storage.getSoundVolume());
    }

    public static void flySoundPlay() {
        flySound.play(Storage.getSoundVolume());
    }

    public static void rejectSoundPlay() {
        rejectSound.play(Storage.getSoundVolume());
    }

    public static void shuffleSoundPlay() {
        shuffleSound.play(Storage.getSoundVolume());
    }

    public static boolean isMusicPlaying() {
        if (music==null) return false;
        return music.isPlaying();
    }

    public static void playCombo(byte countCombo) {
        // Example: a count of 1 plays combo1, 2 plays combo2, 3 or more plays combo3, and 0 or
        // less plays nothing.
        if (countCombo==1) combo1.play(Storage.getSoundVolume());
        if (countCombo==2) combo2.play(Storage.getSoundVolume());
        if (countCombo>=3) combo3.play(Storage.getSoundVolume());

    }

    public static List<String> musicTitleList() {
        // The cached titles are reused whenever their count equals musicRecords' size. reloadMusic
        // clears them, so a new device list is read anew.
        if (musicList!=null && musicList.size()==musicRecords.size()) return musicList;

        List<String> nameList=new ArrayList<String>();
        // Titles keep the order of musicRecords, so the title at index i belongs to the id i used
        // by musicPlayById.
        for (MusicRecord record:musicRecords) {
            nameList.add(record.TITLE);
        }

        musicList=nameList;
        return nameList;

    }


}
