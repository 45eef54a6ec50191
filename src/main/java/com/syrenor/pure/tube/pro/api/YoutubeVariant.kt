package com.syrenor.pure.tube.pro.api

/**
 * A language variant of a YouTube video.
 *
 * @param language  Language of this variant
 * @param url       URL for this variant
 * @param index     Position of this variant
 */
data class YoutubeVariant(
    val language: String,
    val url: String,
    val index: Int
)
