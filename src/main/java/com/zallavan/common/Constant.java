/*
 * Shared, mutable playback index: BackgroundSoundService reads and advances it, and tests reset it
 * between runs.
 */
package com.zallavan.common;

public class Constant {

    /**
     * Index of the current track in the shown list. -1 means no track is picked, so every row
     * shows play.
     */
    public static int songPos = -1;
}
