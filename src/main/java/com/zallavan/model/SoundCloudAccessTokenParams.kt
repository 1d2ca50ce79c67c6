/*
 * Credentials and grant type for a SoundCloud token request; refreshToken defaults to null for
 * grants that need none.
 */
package com.zallavan.model

data class SoundCloudAccessTokenParams(
    val clientId: String,
    val clientSecret: String,
    val grantType: String,
    val refreshToken: String? = null
)
