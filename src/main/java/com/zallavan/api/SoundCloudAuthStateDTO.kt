/*
 * Gson maps the snake_case token response fields onto these properties, with the expiry given in
 * seconds.
 */
package com.zallavan.api

import com.google.gson.annotations.SerializedName

data class SoundCloudAuthStateDTO(
    @SerializedName("expires_in")
    val expiresIn: Int,
    @SerializedName("access_token")
    val accessToken: String,
    @SerializedName("refresh_token")
    val refreshToken: String,
)
