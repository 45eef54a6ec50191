/*
 * Room row for one podcast in podcast_data, keyed by title, which converts to the search-result
 * model used outside the database.
 */
package com.syrenor.pure.tube.pro.podcast.database

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.syrenor.pure.tube.pro.podcast.model.PodcastSearchResult

@Entity(tableName = "podcast_data")
data class PodcastData(
    @PrimaryKey
    val title: String,
    val imageUrl: String,
    val feedUrl: String,
    val author: String,
    val state: Int,
) {
    /**
     * Drops state, so the returned model carries only the four descriptive fields.
     */
    fun toModel(): PodcastSearchResult {
        return PodcastSearchResult(
            title = title,
            imageUrl = imageUrl,
            feedUrl = feedUrl,
            author = author
        )
    }
}
