package com.bravifen.perfectpianoteacher;

/**
 * App-wide switches.
 */
public class AppConfig {

    /** When true, the song list shows no star thumbnails and no scores. */
    public static boolean hideScores = false;
}
