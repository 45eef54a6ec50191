/*
 * Holds podcast channel metadata; only feed URL, lookup URL and episode list are mutable,
 * defaulting to null or empty.
 */
package com.syrenor.pure.tube.pro.podcast.model

data class PodcastModel(
    val title: String,
    val imageUrl: String,
    val generator: String,
    val description: String,
    val author: String,
    val pubDate: String,
    val lastBuildDate: String,
    var feedUrl: String? = null,
    var lookupUrl: String? = null,
    var listEpisode: List<PodcastEpisodeModel> = listOf()
)
