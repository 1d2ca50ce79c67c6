/*
 * A sponsor entry with a drawable resource ID and website; Serializable so it can be passed in an
 * Intent or Bundle.
 */
package com.zallavan.model

import java.io.Serializable

data class Sponsor(
    val title: String,
    val description: String,
    val imageRes: Int,
    val websiteUrl: String
) : Serializable
