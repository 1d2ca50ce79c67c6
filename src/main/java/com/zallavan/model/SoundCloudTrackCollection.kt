package com.zallavan.model

import com.google.gson.annotations.SerializedName

/**
 * Special wrapper class for a track page response, contains tracks and the link for next collection.
 */
data class SoundCloudTrackCollection(
    val collection: List<AudioTrack>,
    @SerializedName("next_href") val nextPage: String?
)
