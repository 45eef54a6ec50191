/*
 * Wraps PlaylistDao in suspend functions for playlists of remote tracks, playlists of local files,
 * and per-video playback positions. Most methods forward a single DAO call unchanged. The
 * favorite, history and local-history helpers add a step that creates the reserved playlist row on
 * first use and then append the track. Each kind of playlist has two append calls: one returns the
 * DAO's Int result, and a "ToUpdate" variant is the one the history helpers use. Every method
 * suspends, so callers must run them from a coroutine.
 */
package com.syrenor.pure.tube.pro.database

import com.syrenor.pure.tube.pro.database.AppDatabase.Companion.FAVORITE_PLAYLIST
import com.syrenor.pure.tube.pro.database.AppDatabase.Companion.HISTORY_PLAYLIST
import com.syrenor.pure.tube.pro.database.AppDatabase.Companion.LOCAL_HISTORY_PLAYLIST
import com.syrenor.pure.tube.pro.database.AppDatabase.Companion.RADIO_HISTORY_PLAYLIST
import com.syrenor.pure.tube.pro.database.model.MusicData
import com.syrenor.pure.tube.pro.database.model.PlaylistData
import com.syrenor.pure.tube.pro.database.model.VideoTimeData
import com.syrenor.pure.tube.pro.local.model.MusicLocalData
import com.syrenor.pure.tube.pro.local.model.PlaylistLocalData
import com.syrenor.pure.tube.pro.radio.model.database.PlaylistRadioData
import com.syrenor.pure.tube.pro.radio.model.database.RadioData

/**
 * Holds no state of its own; every read and write goes to the injected DAO.
 */
class PlaylistRepository(private val playlistDao: PlaylistDao) {
    /**
     * Returns null when no playlist has this id; the add helpers below use that null to decide
     * whether to create a reserved playlist.
     */
    suspend fun getPlaylist(playlistId: Long): PlaylistData?{
        return playlistDao.getPlaylist(playlistId)
    }

    /**
     * Remote tracks are matched by a String id here, while local tracks are matched by a Long id
     * in checkMusicInLocalPlaylist.
     */
    suspend fun checkMusicInPlaylist(playlistId: Long, musicId:String): Boolean{
        return playlistDao.checkMusicInPlaylist(playlistId, musicId)
    }

    suspend fun checkMusicInLocalPlaylist(playlistId: Long, musicId:Long): Boolean{
        return playlistDao.checkMusicInLocalPlaylist(playlistId, musicId)
    }

    suspend fun getAllPlaylists(): List<PlaylistData> {
        return playlistDao.getAllPlaylists()
    }

    suspend fun insertPlaylist(playlist: PlaylistData) {
        playlistDao.insertPlaylist(playlist)
    }

    /**
     * Stores a video's playback time; getVideoTimeData reads it back and gives null for an id that
     * was never stored.
     */
    suspend fun insertVideoTimeData(videoTime: VideoTimeData) {
        playlistDao.insertVideoTimeData(videoTime)
    }

    suspend fun getVideoTimeData(id: String): VideoTimeData? {
        return playlistDao.getVideoTimeData(id)
    }

    /**
     * Checks for the playlist row first so the append has an existing playlist to target. For
     * example, the first favorite on a fresh install inserts playlist 9999 named "Favorite" and
     * then adds the track to it.
     */
    suspend fun addMusicToFavorite(music: MusicData) {
        val playlist = getPlaylist(FAVORITE_PLAYLIST)
        if (playlist == null) {
            val playlist = PlaylistData(FAVORITE_PLAYLIST, "Favorite")
            insertPlaylist(playlist)
        }
        addMusicToPlaylist(FAVORITE_PLAYLIST, music)
    }

    /**
     * Uses the same create-if-missing step as favorites, with id 1999, but appends through
     * addMusicToPlaylistToUpdate rather than addMusicToPlaylist.
     */
    suspend fun addMusicToHistory(music: MusicData) {
        val playlist = getPlaylist(HISTORY_PLAYLIST)
        if (playlist == null) {
            val playlist = PlaylistData(HISTORY_PLAYLIST, "History")
            insertPlaylist(playlist)
        }
        addMusicToPlaylistToUpdate(HISTORY_PLAYLIST, music)
    }

    /**
     * Local-file history lives in the separate local playlist table under id 2000, so this uses
     * getPlaylistLocal and insertPlaylistLocal instead of the remote-table calls.
     */
    suspend fun addMusicToHistoryLocal(music: MusicLocalData) {
        val playlist = getPlaylistLocal(LOCAL_HISTORY_PLAYLIST)
        if (playlist == null) {
            val playlist = PlaylistLocalData(LOCAL_HISTORY_PLAYLIST, "History Local")
            insertPlaylistLocal(playlist)
        }
        addMusicToLocalPlaylistToUpdate(LOCAL_HISTORY_PLAYLIST, music)
    }

    suspend fun updatePlaylist(playlist: PlaylistData) {
        playlistDao.updatePlaylist(playlist)
    }

    suspend fun deletePlaylist(playlist: PlaylistData) {
        playlistDao.deletePlaylist(playlist)
    }

    /**
     * Renames by id without loading the row, unlike updatePlaylist, which writes a whole
     * PlaylistData.
     */
    suspend fun renamePlaylistById(playlistId: Long, newName: String) {
        playlistDao.renamePlaylistById(playlistId, newName)
    }

    suspend fun deletePlaylistById(playlistId: Long) {
        playlistDao.deletePlaylistById(playlistId)
    }

    /**
     * Hands the DAO the full new track list for the playlist, in the order it should be kept.
     */
    suspend fun updateMusicOrder(playlistId: Long, newMusicList: List<MusicData>) {
        playlistDao.updateMusicOrder(playlistId, newMusicList)
    }

    /**
     * Returns the DAO's Int result unchanged; the DAO decides what that number means.
     */
    suspend fun addMusicToPlaylist(playlistId: Long, newMusic: MusicData): Int {
        return playlistDao.addMusicToPlaylist(playlistId, newMusic)
    }

    suspend fun addMusicToPlaylistToUpdate(playlistId: Long, newMusic: MusicData) {
        playlistDao.addMusicToPlaylistToUpdate(playlistId, newMusic)
    }

    suspend fun removeMusicFromPlaylist(playlistId: Long, musicId: String) {
        playlistDao.removeMusicFromPlaylist(playlistId, musicId)
    }

    /**
     * The methods from here on mirror the remote ones above, but act on the PlaylistLocalData
     * table.
     */
    suspend fun getAllLocalPlaylists(): List<PlaylistLocalData> {
        return playlistDao.getAllLocalPlaylists()
    }

    suspend fun deleteLocalPlaylistById(playlistId: Long) {
        playlistDao.deleteLocalPlaylistById(playlistId)
    }

    suspend fun renameLocalPlaylistById(playlistId: Long, newName: String) {
        playlistDao.renameLocalPlaylistById(playlistId, newName)
    }

    suspend fun getPlaylistLocal(playlistId: Long): PlaylistLocalData? {
        return playlistDao.getPlaylistLocal(playlistId)
    }

    suspend fun insertPlaylistLocal(playlist: PlaylistLocalData) {
        playlistDao.insertPlaylistLocal(playlist)
    }

    suspend fun updateLocalPlaylist(playlist: PlaylistLocalData) {
        playlistDao.updateLocalPlaylist(playlist)
    }

    suspend fun deleteLocalPlaylist(playlist: PlaylistLocalData) {
        playlistDao.deleteLocalPlaylist(playlist)
    }

    suspend fun updateMusicLocalOrder(playlistId: Long, newMusicList: List<MusicLocalData>) {
        playlistDao.updateMusicLocalOrder(playlistId, newMusicList)
    }

    suspend fun addMusicToLocalPlaylist(playlistId: Long, newMusic: MusicLocalData): Int {
        return playlistDao.addMusicToLocalPlaylist(playlistId, newMusic)
    }

    suspend fun addMusicToLocalPlaylistToUpdate(playlistId: Long, newMusic: MusicLocalData) {
        playlistDao.addMusicToLocalPlaylistToUpdate(playlistId, newMusic)
    }

    /**
     * Local tracks are removed by a Long id, while remote ones are removed by a String id.
     */
    suspend fun removeMusicFromLocalPlaylist(playlistId: Long, musicId: Long) {
        playlistDao.removeMusicFromLocalPlaylist(playlistId, musicId)
    }

    /**
     * Radio playlists: the same calls again on the playlistRadio table, stations matched by radioId.
     */
    suspend fun getAllRadioPlaylists(): List<PlaylistRadioData> {
        return playlistDao.getAllRadioPlaylists()
    }

    suspend fun getPlaylistRadio(playlistId: Long): PlaylistRadioData? {
        return playlistDao.getPlaylistRadio(playlistId)
    }

    suspend fun insertPlaylistRadio(playlist: PlaylistRadioData) {
        playlistDao.insertPlaylistRadio(playlist)
    }

    suspend fun addRadioToPlaylist(playlistId: Long, radio: RadioData): Int {
        return playlistDao.addRadioToPlaylist(playlistId, radio)
    }

    suspend fun removeRadioFromPlaylist(playlistId: Long, radioId: String) {
        playlistDao.removeRadioFromPlaylist(playlistId, radioId)
    }

    /**
     * Radio history lives under id 1888, created on first use like the history above.
     */
    suspend fun addRadioToHistory(radio: RadioData) {
        if (getPlaylistRadio(RADIO_HISTORY_PLAYLIST) == null) {
            insertPlaylistRadio(PlaylistRadioData(RADIO_HISTORY_PLAYLIST, "History Radio"))
        }
        playlistDao.addRadioToPlaylistToUpdate(RADIO_HISTORY_PLAYLIST, radio)
    }
}
