/*
 * Exposes local playlists and recently played local music as LiveData, backed by a
 * PlaylistRepository built from the app-wide database when the ViewModel is constructed. Each
 * write (create, rename or delete a playlist, remove music) runs in viewModelScope and then
 * reloads the list it affected, so observers receive the new state. The history playlist feeds
 * recentLocal and is kept out of playlistLocal.
 */
package com.syrenor.pure.tube.pro.local

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.syrenor.pure.tube.pro.App
import com.syrenor.pure.tube.pro.database.AppDatabase
import com.syrenor.pure.tube.pro.database.AppDatabase.Companion.LOCAL_HISTORY_PLAYLIST
import com.syrenor.pure.tube.pro.database.PlaylistRepository
import com.syrenor.pure.tube.pro.local.model.MusicLocalModel
import com.syrenor.pure.tube.pro.local.model.PlaylistLocalData
import kotlinx.coroutines.launch

class LocalDatabaseViewModel : ViewModel() {
    private val repository: PlaylistRepository

    init {
        val playlistDao = AppDatabase.getDatabase(App.context).playlistDao()
        repository = PlaylistRepository(playlistDao)
    }

    val recentLocal = MutableLiveData<List<MusicLocalModel>>()
    val playlistLocal = MutableLiveData<List<PlaylistLocalData>>()
    /**
     * Guards getAllRecent, so a call made while a load is still running returns without loading;
     * it is cleared at the end of the coroutine.
     */
    var isLoading = false

    fun getAllRecent() {
        if (isLoading) return
        isLoading = true
        viewModelScope.launch {
            // Playlist 2000 holds the recently played local music
            val recentPlaylist = repository.getPlaylistLocal(LOCAL_HISTORY_PLAYLIST)
            if (recentPlaylist != null) {
                // Keeps at most the first 20 entries, in the order the repository returns them; a
                // history of 5 items yields all 5.
                val list = recentPlaylist.musicList.take(20).map { it.toModel() }
                recentLocal.postValue(list)
            } else {
                // An empty list is still posted, so observers can clear what they show.
                recentLocal.postValue(emptyList())
            }
            isLoading = false
        }
    }

    fun getAllPlaylistLocal() {
        viewModelScope.launch {
            // Drops the history playlist so it never appears among the user playlists.
            val allPlaylists = repository.getAllLocalPlaylists().filter { it.id != LOCAL_HISTORY_PLAYLIST }
            playlistLocal.postValue(allPlaylists)
        }
    }

    fun createPlaylist(name: String) {
        viewModelScope.launch {
            repository.insertPlaylistLocal(PlaylistLocalData(name = name))
            getAllPlaylistLocal()
        }
    }

    fun renamePlaylist(name: String, playlist: PlaylistLocalData) {
        viewModelScope.launch {
            // A failure is printed and swallowed, and in that case the list is not reloaded.
            try {
                repository.renameLocalPlaylistById(playlist.id, name)
                getAllPlaylistLocal()
            } catch (e: Exception) {
                println(e)
            }
        }
    }

    fun deletePlaylist(playlist: PlaylistLocalData) {
        viewModelScope.launch {
            try {
                repository.deleteLocalPlaylistById(playlist.id)
                getAllPlaylistLocal()
            } catch (e: Exception) {
                println(e)
            }

        }
    }

    fun deleteMusic(music: MusicLocalModel) {
        viewModelScope.launch {
            repository.removeMusicFromLocalPlaylist(LOCAL_HISTORY_PLAYLIST, music.id)
            // If a recent load is already running, this refresh returns early because of
            // isLoading.
            getAllRecent()
        }
    }

}
