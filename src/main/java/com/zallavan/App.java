/*
 * Initialises Realm and the notification channels when the process starts, then builds the one
 * SoundCloudApiClient that other code reads through the static getter, which returns null until
 * onCreate has run.
 */
package com.zallavan;

import android.app.Application;

import com.zallavan.api.SoundCloudApiClient;
import com.zallavan.common.AppNotification;

import io.realm.Realm;

public class App extends Application {

    private static SoundCloudApiClient soundCloudApiClient;

    public static SoundCloudApiClient soundCloudApiClient() {
        return soundCloudApiClient;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Realm.init(this);
        AppNotification.INSTANCE.setupChannels(this);
        soundCloudApiClient = new SoundCloudApiClient(this);
    }
}
