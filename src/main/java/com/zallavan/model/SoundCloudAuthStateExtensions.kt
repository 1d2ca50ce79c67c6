/*
 * isExpired uses Date.before, so a token whose expiresAt equals the current instant is not yet
 * expired.
 */
@file:JvmName("SoundCloudAuthStateKt")

package com.zallavan.model

import java.util.Date

fun SoundCloudAuthState.isExpired() = expiresAt.before(Date())
