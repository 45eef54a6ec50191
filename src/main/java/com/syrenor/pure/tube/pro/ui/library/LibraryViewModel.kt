/*
 * Holds the library screen's state as LiveData: playlists and recent items stored locally through
 * a Room-backed repository, plus remote playlists and history from the browse API. Most public
 * actions launch a coroutine in viewModelScope, change the repository or call the API, then reload
 * the affected list so observers get a fresh value. Local playlist edits end in
 * getAllPlaylistLocal and local history deletion ends in getAllRecentLocal. Remote history
 * deletion filters recentYT in memory instead of fetching again, and a private flag stops
 * getAPILibrary from overlapping itself.
 */
package com.syrenor.pure.tube.pro.ui.library

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.syrenor.pure.tube.pro.App
import com.syrenor.pure.tube.pro.api.BrowseApi
import com.syrenor.pure.tube.pro.api.PlaylistApiService
import com.syrenor.pure.tube.pro.database.AppDatabase
import com.syrenor.pure.tube.pro.database.PlaylistRepository
import com.syrenor.pure.tube.pro.database.model.PlaylistData
import com.syrenor.pure.tube.pro.database.model.PlaylistRoomModel
import com.syrenor.pure.tube.pro.model.PlaylistYTModel
import com.syrenor.pure.tube.pro.model.VideoItemModel

import kotlinx.coroutines.launch

class LibraryViewModel : ViewModel() {

    val playlistLocal = MutableLiveData<List<PlaylistRoomModel>>()
    val recentLocal = MutableLiveData<List<VideoItemModel>>()

    val playlistYT = MutableLiveData<List<PlaylistYTModel>>()
    val recentYT = MutableLiveData<List<VideoItemModel>>()
    val isLoadingView = MutableLiveData<Boolean>(false)
    /**
     * Set before the fetch is launched and cleared once it finishes, so repeat calls to
     * getAPILibrary during a fetch return at once.
     */
    private var isLoadingLibrary = false

    /**
     * Built in init from the app-wide database's playlist DAO.
     */
    internal val repository: PlaylistRepository

    init {
        val database = AppDatabase.getDatabase(App.context)
        val playlistDao = database.playlistDao()
        repository = PlaylistRepository(playlistDao)
    }

    private fun removeItemLocal(itemToRemove: VideoItemModel) {
        val currentList = recentLocal.value ?: emptyList()
        val updatedList = currentList.filter {
            it.videoId != itemToRemove.videoId
        }
        recentLocal.postValue(updatedList)
    }

    /**
     * Matches on videoId, so every entry sharing that id is dropped, not just the passed instance.
     * An unset list gives an empty result.
     */
    internal fun removeItemYT(itemToRemove: VideoItemModel) {
        val currentList = recentYT.value ?: emptyList()
        val updatedList = currentList.filter {
            it.videoId != itemToRemove.videoId
        }

        // Set at once (this runs on the main thread), so a second removal reads this list
        recentYT.value = updatedList
    }

    fun createPlaylist(name: String) {
        viewModelScope.launch {
            // The insert finishes before the reload in the same coroutine, so the reloaded list
            // includes the new playlist.
            repository.insertPlaylist(PlaylistData(name = name))
            getAllPlaylistLocal()
        }
    }

    fun renamePlaylist(name: String, playlist: PlaylistRoomModel) {
        viewModelScope
            .launch {
                try {
                    repository
                        .renamePlaylistById(
                            playlist.playlistId.toLong(),
                            name
                        )
                } catch (e: Exception) {
                    println(e)

                    // When the rename fails, the reload is skipped and playlistLocal keeps its old
                    // value.
                    return@launch
                }

                try {
                    // getAllPlaylistLocal launches its own coroutine, so this catch covers only
                    // starting it, not the query.
                    getAllPlaylistLocal()
                } catch (e: Exception) {
                    println(e)

                }
            }

    }

    fun deletePlaylist(playlist: PlaylistRoomModel) {
        viewModelScope
            .launch {
                try {
                    repository
                        .deletePlaylistById(
                            playlist.playlistId.toLong()
                        )
                } catch (e: Exception) {
                    println(e)

                    return@launch
                }

                try {
                    getAllPlaylistLocal()
                } catch (e: Exception) {
                    println(e)
                }
            }
    }

    // state 1: item from the online history, state 2: item from the local recent playlist
    fun deleteVideoRecent(state: Int, video: VideoItemModel) {
        when (state) {
            1 -> {
                val param: String = video.playlistIdDelete
                // Nothing is sent or removed for an empty token or one starting with VL or PL. For
                // example, "" returns here at once.
                if (param.isEmpty() || param.startsWith("VL") || param.startsWith("PL")) return

                viewModelScope.launch {
                    PlaylistApiService
                        .recentFeedbackSuspend(param)
                    // Runs only after the feedback call returns; if that call throws, the item
                    // stays in the list.
                    removeItemYT(video)
                }
            }

            2 -> {
                viewModelScope.launch {
                    // The history playlist holds the recently played items
                    repository
                        .removeMusicFromPlaylist(
                            AppDatabase.HISTORY_PLAYLIST,
                            video.videoId
                        )

                    // Reloads so recentLocal reflects the removal.
                    getAllRecentLocal()
                }
            }
        }

    }

    fun getAllPlaylistLocal() {
        viewModelScope.launch {
            // Hide the reserved system playlists from the user's list
            val allPlaylist =
                repository
                    .getAllPlaylists()
                    .filter { it.id != AppDatabase.HISTORY_PLAYLIST && it.id != AppDatabase.FAVORITE_PLAYLIST }
                    .map { it.toPlaylistRoom() }

            // postValue delivers the filtered list to observers on the main thread.
            playlistLocal.postValue(allPlaylist)
        }
    }

    fun getAPILibrary() {
        if (isLoadingLibrary) return

        isLoadingLibrary = true
        isLoadingView.postValue(true)

        viewModelScope.launch {
            // The first element of the pair is the recent items and the second is the playlists.
            val (recent, playlist) =
                BrowseApi
                    .getLibrarySuspend()

            // An empty result keeps the previous list instead of clearing it. The same applies to
            // playlists below.
            if (recent.isNotEmpty()) {
                recentYT.postValue(recent)
            }

            if (playlist.isNotEmpty()) {
                playlistYT.postValue(playlist)
            }

            isLoadingView.postValue(false)
            isLoadingLibrary = false
        }
    }

    fun getAllRecentLocal() {
        viewModelScope
            .launch {
                // Only the first 20 history entries are shown. A missing history playlist gives
                // null, which becomes an empty list below.
                val allRecentItem =
                    repository.getPlaylist(AppDatabase.HISTORY_PLAYLIST)
                        ?.musicList
                        ?.take(20)
                        ?.map { it.toVideo() }

                recentLocal.postValue(allRecentItem ?: emptyList())
            }
    }
}
