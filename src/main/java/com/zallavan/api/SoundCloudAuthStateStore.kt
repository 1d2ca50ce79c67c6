/*
 * Persists the SoundCloud auth state in a preferences DataStore under three keys and reads it back
 * as a flow that rebuilds the state object. save writes all three keys in a single edit
 * transaction. getAuthStateSync blocks the calling thread for the first value of that flow, for
 * callers outside coroutines.
 */
package com.zallavan.api

import android.content.Context

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit

import com.zallavan.common.soundCloudAuthTokenDataStore
import com.zallavan.model.SoundCloudAuthState

import java.util.Date

import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

class SoundCloudAuthStateStore(context: Context) {

    /**
     * Comes from the soundCloudAuthTokenDataStore extension on the given context.
     */
    private val datastore: DataStore<Preferences> = context.soundCloudAuthTokenDataStore

    /**
     * Missing keys yield empty tokens and an expiry at the epoch, so a never-saved state reads as
     * already expired.
     */
    val authState: Flow<SoundCloudAuthState>
        get() = combine(
            datastore.data.map { it[KEY_ACCESS_TOKEN] },
            datastore.data.map { it[KEY_REFRESH_TOKEN] },
            datastore.data.map { it[KEY_EXPIRES_AT] }
        ) { accessToken, refreshToken, expiresAt ->
            SoundCloudAuthState(
                expiresAt = expiresAt?.let { Date(it) } ?: Date(0),
                accessToken = accessToken ?: "",
                refreshToken = refreshToken ?: ""
            )
        }

    /**
     * Blocks until the first emission and returns the saved state, or the expired default if
     * nothing was saved.
     */
    @Throws(InterruptedException::class)
    fun getAuthStateSync(): SoundCloudAuthState = runBlocking { authState.first() }

    suspend fun save(state: SoundCloudAuthState) {
        // All three keys are written inside one edit call, so they commit together.
        datastore.edit { preferences ->
            preferences[KEY_ACCESS_TOKEN] = state.accessToken
            preferences[KEY_REFRESH_TOKEN] = state.refreshToken
            // Stored as epoch milliseconds, which authState turns back into a Date.
            preferences[KEY_EXPIRES_AT] = state.expiresAt.time
        }
    }
}
