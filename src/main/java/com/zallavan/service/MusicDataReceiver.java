/*
 * The "action" extra of each BackgroundSoundService broadcast is "buffer" when preparing starts
 * and "bufferDone" once playback begins.
 */
package com.zallavan.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives BackgroundSoundService's broadcasts, whose action is this class's canonical name.
 */
public class MusicDataReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
