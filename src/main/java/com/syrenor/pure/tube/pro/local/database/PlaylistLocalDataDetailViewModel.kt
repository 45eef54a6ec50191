/*
 * Holds one local playlist as LiveData and lets a screen remove a track from it, then reloads the
 * playlist so observers see the change. The repository is built once in init from the app-wide
 * database. Both operations run on viewModelScope, so any unfinished work is cancelled when the
 * ViewModel is cleared.
 */
package com.syrenor.pure.tube.pro.local.database

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.syrenor.pure.tube.pro.App
import com.syrenor.pure.tube.pro.database.AppDatabase
import com.syrenor.pure.tube.pro.database.PlaylistRepository
import com.syrenor.pure.tube.pro.local.model.PlaylistLocalData
import kotlinx.coroutines.launch

class PlaylistLocalDataDetailViewModel : ViewModel() {
    private val repository: PlaylistRepository

    val playlist = MutableLiveData<PlaylistLocalData>()

    init {
        val dao = AppDatabase.getDatabase(App.context).playlistDao()
        repository = PlaylistRepository(dao)
    }

    fun deleteMusic(playlistId: Long, musicId: Long) {
        viewModelScope.launch {
            repository.removeMusicFromLocalPlaylist(playlistId, musicId)
            // This call waits until the removal has returned in the same coroutine, so the
            // reloaded playlist already lacks the removed track.
            getPlaylistLocal(playlistId)
        }
    }

    fun getPlaylistLocal(playlistId: Long) {
        viewModelScope.launch {
            // postValue can be called from any thread; if several values are posted before the
            // main thread handles them, observers get only the last one.
            playlist.postValue(repository.getPlaylistLocal(playlistId))
        }
    }
}
