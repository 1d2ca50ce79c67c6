package com.zallavan.model

import java.io.Serializable

/**
 * An event of the DJ's; image is a URL, or empty for none.
 */
data class DjEvent(
    val title: String,
    val date: String,
    val desc: String,
    val image: String
) : Serializable
