package ru.tallefen.boxpairsglob.sound;

/**
 * One music track: the built-in one or a file of the device's.
 */
public class MusicRecord {
    public final String TITLE;
    public final String DATA;

    public MusicRecord(String id, String title, String artist, String album, String duration, String data) {
        this.TITLE = title;
        this.DATA = data;
    }
}
