package com.syrenor.pure.tube.pro.database

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.syrenor.pure.tube.pro.database.model.MusicData
import com.syrenor.pure.tube.pro.database.model.PlaylistData
import com.syrenor.pure.tube.pro.database.model.VideoTimeData
import com.syrenor.pure.tube.pro.local.model.MusicLocalData
import com.syrenor.pure.tube.pro.local.model.PlaylistLocalData
import com.syrenor.pure.tube.pro.radio.model.database.PlaylistRadioData
import com.syrenor.pure.tube.pro.radio.model.database.RadioData

@Dao
interface PlaylistDao {
    /**
     * The music list is stored inside the playlist row, so every change below rewrites the whole
     * row.
     */
    @Query("SELECT * FROM playlists WHERE id = :playlistId")
    suspend fun getPlaylist(playlistId: Long): PlaylistData?

    @Query("SELECT * FROM videoTimeData WHERE id = :id")
    suspend fun getVideoTimeData(id: String): VideoTimeData?

    @Query("SELECT * FROM playlistLocalData WHERE id = :playlistId")
    suspend fun getPlaylistLocal(playlistId: Long): PlaylistLocalData?

    @Insert
    suspend fun insertPlaylist(playlist: PlaylistData)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertVideoTimeData(videoTime: VideoTimeData)

    @Insert
    suspend fun insertPlaylistLocal(playlist: PlaylistLocalData)

    @Query("SELECT * FROM playlistLocalData")
    suspend fun getAllLocalPlaylists(): List<PlaylistLocalData>

    @Query("SELECT * FROM playlists")
    suspend fun getAllPlaylists(): List<PlaylistData>

    @Update
    suspend fun updatePlaylist(playlist: PlaylistData)

    @Update
    suspend fun updateLocalPlaylist(playlist: PlaylistLocalData)

    @Delete
    suspend fun deleteLocalPlaylist(playlist: PlaylistLocalData)

    @Query("DELETE FROM playlistLocalData WHERE id = :playlistId")
    suspend fun deleteLocalPlaylistById(playlistId: Long)

    /**
     * Changes only the name; an unknown id updates zero rows without error.
     */
    @Query("UPDATE playlistLocalData SET name = :newName WHERE id = :playlistId")
    suspend fun renameLocalPlaylistById(playlistId: Long, newName: String)

    @Delete
    suspend fun deletePlaylist(playlist: PlaylistData)

    @Query("DELETE FROM playlists WHERE id = :playlistId")
    suspend fun deletePlaylistById(playlistId: Long)

    @Query("UPDATE playlists SET name = :newName WHERE id = :playlistId")
    suspend fun renamePlaylistById(playlistId: Long, newName: String)

    // Add a single music to the playlist; returns 0 when added, 1 when already present, 2 when the playlist is missing
    suspend fun addMusicToPlaylist(playlistId: Long, newMusic: MusicData): Int {
        // Return codes: 0 added, 1 already present by videoId, 2 playlist row not found; callers
        // branch on these numbers.
        val playlist = getPlaylist(playlistId) ?: return 2

        // Check if the music already exists in the playlist by videoId
        if (playlist.musicList.any { it.videoId == newMusic.videoId }) {
            return 1
        }

        // Add the music and update the playlist
        val updatedMusicList = playlist.musicList.toMutableList().apply { add(0, newMusic) }
        // The read and this write are separate calls with no transaction, so two concurrent adds
        // can each read the old list and the later write drops the other's track.
        updatePlaylist(playlist.copy(musicList = updatedMusicList))
        return 0
    }

    /**
     * Same 0/1/2 contract as addMusicToPlaylist, but duplicates are matched on the numeric id, not
     * videoId.
     */
    suspend fun addMusicToLocalPlaylist(playlistId: Long, newMusic: MusicLocalData): Int {
        val playlist = getPlaylistLocal(playlistId) ?: return 2

        // Check if the music already exists in the playlist by id
        if (playlist.musicList.any { it.id == newMusic.id }) {
            return 1
        }

        // Add the music and update the playlist
        val updatedMusicList = playlist.musicList.toMutableList().apply { add(0, newMusic) }
        updateLocalPlaylist(playlist.copy(musicList = updatedMusicList))
        return 0
    }

    /**
     * Upsert variant: any entry with the same videoId is dropped first, then the new one goes to
     * the front, so re-adding an existing track moves it to position 0 instead of duplicating it.
     */
    suspend fun addMusicToPlaylistToUpdate(playlistId: Long, newMusic: MusicData) {
        val playlist = getPlaylist(playlistId) ?: return

        // Add the music and update the playlist
        val updatedMusicList = playlist.musicList.filter { it.videoId != newMusic.videoId }.toMutableList().apply { add(0, newMusic) }
        updatePlaylist(playlist.copy(musicList = updatedMusicList))
    }

    /**
     * Local counterpart of addMusicToPlaylistToUpdate, deduplicating on id; does nothing when the
     * playlist row is missing.
     */
    suspend fun addMusicToLocalPlaylistToUpdate(playlistId: Long, newMusic: MusicLocalData) {
        val playlist = getPlaylistLocal(playlistId) ?: return

        // Add the music and update the playlist
        val updatedMusicList = playlist.musicList.filter { it.id != newMusic.id }.toMutableList().apply { add(0, newMusic) }
        updateLocalPlaylist(playlist.copy(musicList = updatedMusicList))
    }

    // Remove a single music from the playlist
    suspend fun removeMusicFromPlaylist(playlistId: Long, musicId: String) {
        val playlist = getPlaylist(playlistId) ?: return
        // Removes every entry with that videoId; an absent id still rewrites the row unchanged.
        val updatedMusicList = playlist.musicList.filter { it.videoId != musicId }
        updatePlaylist(playlist.copy(musicList = updatedMusicList))
    }

    // Check if a music is in the playlist
    suspend fun checkMusicInPlaylist(playlistId: Long, musicId: String): Boolean {
        val playlist = getPlaylist(playlistId) ?: return false
        return playlist.musicList.any { it.videoId == musicId }
    }

    // Check if a music is in the playlist
    suspend fun checkMusicInLocalPlaylist(playlistId: Long, musicId: Long): Boolean {
        val playlist = getPlaylistLocal(playlistId) ?: return false
        return playlist.musicList.any { it.id == musicId }
    }

    // Remove a single music from the playlist
    suspend fun removeMusicFromLocalPlaylist(playlistId: Long, musicId: Long) {
        val playlist = getPlaylistLocal(playlistId) ?: return
        val updatedMusicList = playlist.musicList.filter { it.id != musicId }
        updateLocalPlaylist(playlist.copy(musicList = updatedMusicList))
    }

    // Update the order of music in the playlist
    suspend fun updateMusicOrder(playlistId: Long, newMusicList: List<MusicData>) {
        // The list is stored as given, with no check that it holds the same tracks, so it can also
        // add, drop or duplicate entries.
        val playlist = getPlaylist(playlistId) ?: return
        updatePlaylist(playlist.copy(musicList = newMusicList))
    }

    // Update the order of music in the playlist
    suspend fun updateMusicLocalOrder(playlistId: Long, newMusicList: List<MusicLocalData>) {
        val playlist = getPlaylistLocal(playlistId) ?: return
        updateLocalPlaylist(playlist.copy(musicList = newMusicList))
    }

    /**
     * Radio playlists keep their stations inline like the playlists above; stations are matched
     * on radioId, and the add calls answer with the same 0/1/2 codes as addMusicToPlaylist.
     */
    @Query("SELECT * FROM playlistRadio WHERE id = :playlistId")
    suspend fun getPlaylistRadio(playlistId: Long): PlaylistRadioData?

    @Query("SELECT * FROM playlistRadio")
    suspend fun getAllRadioPlaylists(): List<PlaylistRadioData>

    @Insert
    suspend fun insertPlaylistRadio(playlist: PlaylistRadioData)

    @Update
    suspend fun updatePlaylistRadio(playlist: PlaylistRadioData)

    suspend fun addRadioToPlaylist(playlistId: Long, newRadio: RadioData): Int {
        val playlist = getPlaylistRadio(playlistId) ?: return 2
        if (playlist.radioList.any { it.radioId == newRadio.radioId }) {
            return 1
        }
        updatePlaylistRadio(playlist.copy(radioList = listOf(newRadio) + playlist.radioList))
        return 0
    }

    // Move-to-front upsert, as addMusicToPlaylistToUpdate
    suspend fun addRadioToPlaylistToUpdate(playlistId: Long, newRadio: RadioData) {
        val playlist = getPlaylistRadio(playlistId) ?: return
        val updatedRadioList = listOf(newRadio) + playlist.radioList.filter { it.radioId != newRadio.radioId }
        updatePlaylistRadio(playlist.copy(radioList = updatedRadioList))
    }

    suspend fun removeRadioFromPlaylist(playlistId: Long, radioId: String) {
        val playlist = getPlaylistRadio(playlistId) ?: return
        updatePlaylistRadio(playlist.copy(radioList = playlist.radioList.filter { it.radioId != radioId }))
    }
}
