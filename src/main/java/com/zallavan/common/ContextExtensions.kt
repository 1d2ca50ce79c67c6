/*
 * A single Preferences DataStore file named "soundcloud", reachable from any Context; the delegate
 * keeps one instance, so every caller shares the same file.
 */
package com.zallavan.common

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

val Context.soundCloudAuthTokenDataStore: DataStore<Preferences> by preferencesDataStore(name = "soundcloud")
