/*
 * Room queries behind PodcastRepository for two tables: podcast_data, keyed by title, and
 * podcast_episode_history, keyed by idPodcast. Inserts replace a row on key conflict, and @Delete
 * methods match rows by primary key only.
 */
package com.syrenor.pure.tube.pro.podcast.database

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface PodcastRoomDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertPodcast(podcastData: PodcastData)

    @Delete
    suspend fun deletePodcast(podcastData: PodcastData)

    @Query("SELECT * FROM podcast_data")
    suspend fun getAllPodcast(): List<PodcastData>

    /**
     * feedUrl is not a key, so if several rows share it, LIMIT 1 returns just one of them.
     */
    @Query("SELECT * FROM podcast_data WHERE feedUrl = :feedUrl LIMIT 1")
    suspend fun getPodcastByFeedUrl(feedUrl: String): PodcastData?

    @Query("DELETE FROM podcast_data WHERE feedUrl = :feedUrl")
    suspend fun deletePodcastByFeedUrl(feedUrl: String)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertPodcastEpisodeHistory(episode: PodcastEpisodeHistory)

    /**
     * There is no ORDER BY, so callers get rows in whatever order SQLite returns them.
     */
    @Query("SELECT * FROM podcast_episode_history")
    suspend fun getHistoryPodcast(): List<PodcastEpisodeHistory>

    @Delete
    suspend fun deletePodcastEpisodeHistory(episode: PodcastEpisodeHistory)

    @Query("DELETE FROM podcast_episode_history WHERE idPodcast = :idPodcast")
    suspend fun deletePodcastEpisodeHistoryById(idPodcast: String)
}
