/*
 * Passes each podcast and episode-history call straight to PodcastRoomDao without transforming
 * anything, so conflict, matching and ordering behaviour comes from the DAO queries.
 */
package com.syrenor.pure.tube.pro.podcast.database

class PodcastRepository(private val dao: PodcastRoomDao) {

    /**
     * Replaces any stored podcast with the same title, because title is the primary key.
     */
    suspend fun insertPodcast(podcastData: PodcastData) = dao.insertPodcast(podcastData)

    suspend fun deletePodcast(podcastData: PodcastData) = dao.deletePodcast(podcastData)

    suspend fun getAllPodcast(): List<PodcastData> = dao.getAllPodcast()

    /**
     * Null when no subscribed podcast has this feed, so callers handle absence at this layer.
     */
    suspend fun getPodcastByFeedUrl(feedUrl: String): PodcastData? = dao.getPodcastByFeedUrl(feedUrl)

    /**
     * Removes every row that shares this feedUrl, while deletePodcast matches only by title.
     */
    suspend fun deletePodcastByFeedUrl(feedUrl: String) = dao.deletePodcastByFeedUrl(feedUrl)

    suspend fun insertPodcastEpisodeHistory(episode: PodcastEpisodeHistory) = dao.insertPodcastEpisodeHistory(episode)

    suspend fun getHistoryPodcast(): List<PodcastEpisodeHistory> = dao.getHistoryPodcast()

    suspend fun deletePodcastEpisodeHistory(episode: PodcastEpisodeHistory) = dao.deletePodcastEpisodeHistory(episode)

    suspend fun deletePodcastEpisodeHistoryById(idPodcast: String) = dao.deletePodcastEpisodeHistoryById(idPodcast)
}
