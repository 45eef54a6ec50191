/*
 * Room row of podcast_episode_history that holds one episode's fields as strings, keyed by
 * idPodcast so the table keeps at most one row per episode id; toModel maps it field for field
 * onto the episode model.
 */
package com.syrenor.pure.tube.pro.podcast.database

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.syrenor.pure.tube.pro.podcast.model.PodcastEpisodeModel

@Entity(tableName = "podcast_episode_history")
data class PodcastEpisodeHistory(
    @PrimaryKey
    val idPodcast: String,
    val title: String,
    val link: String,
    val description: String,
    val pubDate: String,
    val audioUrl: String,
    val imageUrl: String,
    val length: String,
    val duration: String,
    val author: String,
    val feedUrl: String,
) {
    /**
     * Copies every column unchanged, including the string-typed pubDate, length and duration.
     */
    fun toModel(): PodcastEpisodeModel {
        return PodcastEpisodeModel(
            idPodcast = idPodcast,
            title = title,
            link = link,
            description = description,
            pubDate = pubDate,
            audioUrl = audioUrl,
            imageUrl = imageUrl,
            length = length,
            duration = duration,
            author = author,
            feedUrl = feedUrl
        )
    }
}
