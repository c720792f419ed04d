package com.bravifen.perfectpianoteacher;

/**
 * A song of the list: its title and its stored score as text, null when it was never scored.
 */
public class Song {

    private final String title;
    private final String score;

    public Song(String title, String score) {
        this.title = title;
        this.score = score;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Kept as text; a value like "12abc" is passed on unchanged.
     */
    public String getScore() {
        return score;
    }
}
