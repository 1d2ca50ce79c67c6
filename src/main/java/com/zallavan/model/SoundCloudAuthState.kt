/*
 * A SoundCloud access token, its refresh token and the moment the access token stops being valid.
 */
package com.zallavan.model

import java.util.Date

data class SoundCloudAuthState(
    val expiresAt: Date,
    val accessToken: String,
    val refreshToken: String,
)
