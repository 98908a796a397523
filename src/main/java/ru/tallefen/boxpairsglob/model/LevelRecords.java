package ru.tallefen.boxpairsglob.model;

/**
 * A level's records, kept in Storage under its LevelName.
 */
public class LevelRecords {
    private int maxScore;

    public LevelRecords(int maxScore) {
        this.maxScore = maxScore;
    }

    public int getMaxScore() {
        return maxScore;
    }

    public void setMaxScore(int maxScore) {
        this.maxScore = maxScore;
    }
}
