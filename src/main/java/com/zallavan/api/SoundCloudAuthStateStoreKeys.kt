/*
 * Declares the three preference keys that the auth store reads and writes. Their name strings
 * identify the values on disk. Renaming a key makes values saved under the old name unreadable.
 */
@file:JvmName("SoundCloudAuthStateStoreKt")

package com.zallavan.api

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey

internal val KEY_ACCESS_TOKEN: Preferences.Key<String> = stringPreferencesKey("accessToken")

internal val KEY_REFRESH_TOKEN: Preferences.Key<String> = stringPreferencesKey("refreshToken")

/**
 * Long key holding the expiry as epoch milliseconds.
 */
internal val KEY_EXPIRES_AT: Preferences.Key<Long> = longPreferencesKey("expiresAt")
