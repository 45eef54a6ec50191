package com.syrenor.pure.tube.pro.podcast.model

import com.syrenor.pure.tube.pro.model.StateVideo
import com.syrenor.pure.tube.pro.model.VideoItemModel
import com.syrenor.pure.tube.pro.podcast.database.PodcastEpisodeHistory

data class PodcastEpisodeModel(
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
    val feedUrl: String
) {
    /**
     * Not part of equals or hashCode, since it is declared outside the primary constructor.
     */
    var isDelete: Boolean = false
    fun toData() = PodcastEpisodeHistory(
        idPodcast,
        title,
        link,
        description,
        pubDate,
        audioUrl,
        imageUrl,
        length,
        duration,
        author,
        feedUrl
    )

    /**
     * Fields are mapped onto VideoItemModel slots by position, not meaning: the page link goes
     * into publishedTime, the duration into channelTitle, the feed URL into channelBrowseId and the
     * audio URL into fileDownload, so readers of the result must use those slots.
     */
    fun toMusic(): VideoItemModel {
        val music = VideoItemModel(
            idPodcast,
            title,
            author,
            link,
            length,
            imageUrl,
            duration,
            feedUrl,
            description,
            0,
            audioUrl,
        )
        // pubDate and the PODCAST state are set after construction because the constructor call
        // does not take them.
        music.putDate = pubDate
        music.stateVideo = StateVideo.PODCAST
        return music
    }
}
