/*
 * Loads one playlist from the local database into a LiveData for observers. Each edit runs in a
 * viewModelScope coroutine that writes the change first, then calls getPlaylistLocal to fetch and
 * post the updated playlist.
 */
package com.syrenor.pure.tube.pro.ui.playlist

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.syrenor.pure.tube.pro.App
import com.syrenor.pure.tube.pro.database.AppDatabase
import com.syrenor.pure.tube.pro.database.PlaylistRepository
import com.syrenor.pure.tube.pro.database.model.PlaylistData
import kotlinx.coroutines.launch

class PlaylistLocalViewModel : ViewModel() {
    private val repository: PlaylistRepository = PlaylistRepository(
        AppDatabase.getDatabase(App.context).playlistDao()
    )

    private val playlist = MutableLiveData<PlaylistData?>()

    fun getPlaylist(): MutableLiveData<PlaylistData?> {
        return playlist
    }

    fun getPlaylistLocal(playlistId: Long) {
        viewModelScope.launch {
            getPlaylist().postValue(repository.getPlaylist(playlistId))
        }
    }

    fun deleteAllHistory() {
        // Works on whichever playlist is already loaded; if none is loaded yet, it returns without
        // touching the database.
        val playlistData = playlist.value ?: return
        viewModelScope.launch {
            repository.updatePlaylist(playlistData.copy(musicList = emptyList()))
            // Reload the history playlist after clearing it
            getPlaylistLocal(AppDatabase.HISTORY_PLAYLIST)
        }
    }

    fun deleteMusic(playlistId: Long, musicId: String) {
        viewModelScope.launch {
            repository.removeMusicFromPlaylist(playlistId, musicId)
            // Runs only after the removal finishes, so the reload posts the list without that
            // song.
            getPlaylistLocal(playlistId)
        }
    }
}
