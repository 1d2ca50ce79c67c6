/*
 * Kotlin helpers that let Java tests write the auth-token DataStore synchronously by blocking on
 * its suspend calls.
 */
package com.zallavan

import android.content.Context
import androidx.datastore.preferences.core.edit
import com.zallavan.api.SoundCloudAuthStateStore
import com.zallavan.common.soundCloudAuthTokenDataStore
import com.zallavan.model.SoundCloudAuthState
import kotlinx.coroutines.runBlocking

// The DataStore is a process-wide static: each test starts from an empty one.
fun clearAuthState(context: Context) = runBlocking { context.soundCloudAuthTokenDataStore.edit { it.clear() } }

/**
 * Goes through SoundCloudAuthStateStore.save, so the state is written in the form the client reads
 * back.
 */
fun saveAuthState(context: Context, state: SoundCloudAuthState) = runBlocking { SoundCloudAuthStateStore(context).save(state) }
