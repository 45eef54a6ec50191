/*
 * Exercises PlaylistRepository and PodcastRepository over an in-memory Room database that each
 * test instance builds and each test closes afterwards. The checks cover the result codes of the
 * add methods, history lists that move a re-added item to the front instead of duplicating it, and
 * inserts that replace the existing row for the same key. One test writes a version-6 database
 * file by hand and opens it through AppDatabase.getDatabase. It clears AppDatabase's private
 * INSTANCE field by reflection before and after, so the singleton opens that file and nothing
 * built from it outlives the test.
 */
package com.syrenor.pure.tube.pro.database

import android.database.sqlite.SQLiteDatabase
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.syrenor.pure.tube.pro.App
import com.syrenor.pure.tube.pro.database.model.MusicData
import com.syrenor.pure.tube.pro.database.model.PlaylistData
import com.syrenor.pure.tube.pro.database.model.VideoTimeData
import com.syrenor.pure.tube.pro.local.model.MusicLocalData
import com.syrenor.pure.tube.pro.local.model.PlaylistLocalData
import com.syrenor.pure.tube.pro.podcast.database.PodcastData
import com.syrenor.pure.tube.pro.podcast.database.PodcastEpisodeHistory
import com.syrenor.pure.tube.pro.podcast.database.PodcastRepository
import com.syrenor.pure.tube.pro.radio.model.database.PlaylistRadioData
import com.syrenor.pure.tube.pro.radio.model.database.RadioData
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PlaylistRepositoryTest {
    private val context = ApplicationProvider.getApplicationContext<App>()
    /**
     * JUnit creates a new test instance for each test, so every test starts from an empty
     * database.
     */
    private val db = Room.inMemoryDatabaseBuilder(context, AppDatabase::class.java).build()
    private val repository = PlaylistRepository(db.playlistDao())

    @After
    fun close() = db.close()

    /**
     * Builds a row from videoId alone: the first field is videoId plus "1", the name is "n" plus
     * videoId, and every other field is empty or 1.
     */
    private fun music(videoId: String) =
        MusicData(videoId + "1", videoId, "n$videoId", "", "", "", "", "", "", "", 1L)

    private fun local(id: Long) = MusicLocalData(id, "f$id", "content://m/$id", "", 1L, 2L, 3L, "", true)

    private fun radio(radioId: String) = RadioData(radioId + "9", radioId, "http://r/$radioId", radioId, "", "", "")

    @Test
    fun playlistAddCodesRenameRemoveDelete() = runBlocking {
        repository.insertPlaylist(PlaylistData(name = "Mine"))
        // single() relies on the database being fresh, and the id is whatever Room generated.
        val id = repository.getAllPlaylists().single().id
        // A new videoId must return 0.
        assertEquals(0, repository.addMusicToPlaylist(id, music("a")))
        assertEquals(0, repository.addMusicToPlaylist(id, music("b")))
        // Adding the same videoId again must return 1.
        assertEquals(1, repository.addMusicToPlaylist(id, music("a")))
        // Passing id + 1, a playlist that does not exist since only one was inserted, must return
        // 2.
        assertEquals(2, repository.addMusicToPlaylist(id + 1, music("a")))
        repository.renamePlaylistById(id, "Renamed")
        // Music is removed by videoId.
        repository.removeMusicFromPlaylist(id, "a")
        val playlist = repository.getPlaylist(id)!!
        assertEquals("Renamed", playlist.name)
        assertEquals(listOf("b"), playlist.musicList.map { it.videoId })
        repository.deletePlaylistById(id)
        assertNull(repository.getPlaylist(id))
    }

    @Test
    fun reservedPlaylistsAreCreatedAndHistoryMovesToFront() = runBlocking {
        // History is written without any insertPlaylist call, yet playlist 1999 must exist
        // afterwards; adding a, b and then a again must leave a, b.
        repository.addMusicToHistory(music("a"))
        repository.addMusicToHistory(music("b"))
        repository.addMusicToHistory(music("a"))
        assertEquals(listOf("a", "b"), repository.getPlaylist(1999L)!!.musicList.map { it.videoId })
        repository.addMusicToFavorite(music("c"))
        // Music added as a favourite must be found in playlist 9999, and music never added must
        // not be.
        assertTrue(repository.checkMusicInPlaylist(9999L, "c"))
        assertFalse(repository.checkMusicInPlaylist(9999L, "a"))
        repository.addMusicToHistoryLocal(local(1))
        repository.addMusicToHistoryLocal(local(2))
        repository.addMusicToHistoryLocal(local(1))
        // Local history behaves the same way, keyed by id and read from playlist 2000.
        assertEquals(listOf(1L, 2L), repository.getPlaylistLocal(2000L)!!.musicList.map { it.id })
        repository.addRadioToHistory(radio("x"))
        repository.addRadioToHistory(radio("y"))
        repository.addRadioToHistory(radio("x"))
        // Radio history is read from playlist 1888, with the repeated station moved to the front.
        assertEquals(listOf("x", "y"), repository.getPlaylistRadio(1888L)!!.radioList.map { it.radioId })
    }

    @Test
    fun localPlaylistAddCodesRenameRemoveDelete() = runBlocking {
        repository.insertPlaylistLocal(PlaylistLocalData(name = "Files"))
        val id = repository.getAllLocalPlaylists().single().id
        assertEquals(0, repository.addMusicToLocalPlaylist(id, local(1)))
        assertEquals(0, repository.addMusicToLocalPlaylist(id, local(2)))
        // The same 0, 1 and 2 result codes are expected as for online playlists, here with local
        // rows compared by id.
        assertEquals(1, repository.addMusicToLocalPlaylist(id, local(1)))
        assertEquals(2, repository.addMusicToLocalPlaylist(id + 1, local(1)))
        repository.renameLocalPlaylistById(id, "Renamed")
        // Local music is removed by its Long id, and the survivor is checked by uri.
        repository.removeMusicFromLocalPlaylist(id, 2L)
        val playlist = repository.getPlaylistLocal(id)!!
        assertEquals("Renamed", playlist.name)
        assertEquals(listOf("content://m/1"), playlist.musicList.map { it.uri })
        repository.deleteLocalPlaylistById(id)
        // After the playlist is deleted, the list of local playlists must be empty.
        assertTrue(repository.getAllLocalPlaylists().isEmpty())
    }

    @Test
    fun radioPlaylistAddCodesAndRemoveByStationId() = runBlocking {
        repository.insertPlaylistRadio(PlaylistRadioData(name = "Stations"))
        val id = repository.getAllRadioPlaylists().single().id
        assertEquals(0, repository.addRadioToPlaylist(id, radio("x")))
        assertEquals(0, repository.addRadioToPlaylist(id, radio("y")))
        // Radio playlists use the same result codes, with duplicates keyed by radioId.
        assertEquals(1, repository.addRadioToPlaylist(id, radio("x")))
        assertEquals(2, repository.addRadioToPlaylist(id + 1, radio("x")))
        // Stations are removed by radioId, and the survivor is checked by url.
        repository.removeRadioFromPlaylist(id, "x")
        assertEquals(listOf("http://r/y"), repository.getPlaylistRadio(id)!!.radioList.map { it.url })
    }

    @Test
    fun videoTimeIsReplacedAndMissingIsNull() = runBlocking {
        repository.insertVideoTimeData(VideoTimeData("v", 10L))
        // A second insert with the same id must replace the first row, so the later time is the
        // one read back.
        repository.insertVideoTimeData(VideoTimeData("v", 20L))
        assertEquals(20L, repository.getVideoTimeData("v")!!.time)
        assertNull(repository.getVideoTimeData("w"))
    }

    @Test
    fun podcastSubscribeUnsubscribeAndHistory() = runBlocking {
        val podcasts = PodcastRepository(db.podcastDao())
        podcasts.insertPodcast(PodcastData("Talk", "", "http://feed/1", "A", 0))
        assertEquals("Talk", podcasts.getPodcastByFeedUrl("http://feed/1")!!.title)
        podcasts.deletePodcastByFeedUrl("http://feed/1")
        assertNull(podcasts.getPodcastByFeedUrl("http://feed/1"))
        val episode = PodcastEpisodeHistory("e1", "Ep", "", "", "", "http://a/1.mp3", "", "", "", "", "http://feed/1")
        podcasts.insertPodcastEpisodeHistory(episode)
        // Re-inserting the same episode id must replace the row, leaving a single history entry
        // with the new title.
        podcasts.insertPodcastEpisodeHistory(episode.copy(title = "Ep again"))
        assertEquals(listOf("Ep again"), podcasts.getHistoryPodcast().map { it.title })
        podcasts.deletePodcastEpisodeHistoryById("e1")
        assertTrue(podcasts.getHistoryPodcast().isEmpty())
    }

    @Test
    fun version6FileIsMigratedWithItsRows() = runBlocking {
        // INSTANCE is a static field, so set(null, null) clears the singleton that getDatabase
        // returns.
        val instance = AppDatabase::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }
        instance.set(null, null)
        // Any existing file is deleted so the tables below are created fresh; mkdirs makes sure
        // the databases folder exists.
        val file = context.getDatabasePath("app_database").apply { parentFile!!.mkdirs(); delete() }
        SQLiteDatabase.openOrCreateDatabase(file, null).apply {
            // Only three tables are created here, none of them for radio; addRadioToHistory below
            // only succeeds if opening the file brings the schema up to date.
            execSQL("CREATE TABLE `playlists` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `stateSort` INTEGER NOT NULL, `musicList` TEXT NOT NULL)")
            execSQL("CREATE TABLE playlistLocalData (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, name TEXT NOT NULL, stateSort INTEGER NOT NULL DEFAULT 0, musicList TEXT NOT NULL DEFAULT '[]')")
            execSQL("CREATE TABLE `videoTimeData` (`id` TEXT NOT NULL PRIMARY KEY, `time` INTEGER NOT NULL)")
            execSQL("INSERT INTO playlists VALUES (1999, 'History', 0, '[]')")
            // Setting version writes SQLite's user_version, which Room reads to choose the
            // migrations to run from 6.
            version = 6
            close()
        }
        try {
            // getDatabase opens the hand-written file at the path used above.
            val migrated = PlaylistRepository(AppDatabase.getDatabase(context).playlistDao())
            // The row inserted before the migration must still be readable.
            assertEquals("History", migrated.getPlaylist(1999L)!!.name)
            migrated.addRadioToHistory(radio("x"))
            assertEquals(1, migrated.getPlaylistRadio(1888L)!!.radioList.size)
        } finally {
            // Closing the database and clearing INSTANCE again keeps this file-backed database
            // from being reused by later tests.
            AppDatabase.getDatabase(context).close()
            instance.set(null, null)
        }
    }
}
