/*
 * Turns a token response's relative lifetime into an absolute expiry, measured from the moment of
 * conversion.
 */
@file:JvmName("SoundCloudAuthStateDTOKt")

package com.zallavan.api

import com.zallavan.model.SoundCloudAuthState

import java.util.Date

fun SoundCloudAuthStateDTO.toAuthState(): SoundCloudAuthState = SoundCloudAuthState(
    expiresAt = Date(Date().time + expiresIn * 1000),
    accessToken = accessToken,
    refreshToken = refreshToken,
)
