/*
 * Lets a sheet add a video to a playlist, either a local database playlist or a remote one reached
 * through PlaylistApiService, chosen by the state argument. Add results return through a string
 * callback, while the list of playlists to pick from is published on playlistAdd. Creating a
 * playlist reloads that list afterwards. All work runs in coroutines tied to the view model's
 * lifetime.
 */
package com.syrenor.pure.tube.pro.ui.sheet

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.syrenor.pure.tube.pro.App
import com.syrenor.pure.tube.pro.api.PlaylistApiService
import com.syrenor.pure.tube.pro.database.AppDatabase
import com.syrenor.pure.tube.pro.database.PlaylistRepository
import com.syrenor.pure.tube.pro.database.model.PlaylistData
import com.syrenor.pure.tube.pro.database.model.PlaylistRoomModel
import com.syrenor.pure.tube.pro.model.VideoItemModel
import kotlinx.coroutines.launch

class SheetAddPlaylistViewModel: ViewModel() {

    val repository = PlaylistRepository(AppDatabase.getDatabase(App.context).playlistDao())
    /**
     * Holds remote playlists first, then local ones, as built by getAllPlaylist.
     */
    val playlistAdd = MutableLiveData<List<PlaylistRoomModel>>()

    /**
     * A state of 0 uses the local repository and any other value uses the remote service. Locally,
     * onResult gets "0" when the repository returns 0 and "1" for any other value, while the
     * remote branch passes the service's string through unchanged.
     */
    fun addVideoToPlaylist(playlist: PlaylistRoomModel, state: Int, video: VideoItemModel, onResult: (String) -> Unit) {
        if (state == 0){
            viewModelScope.launch {
                try {

                    val data = repository.addMusicToPlaylist(playlist.playlistId.toLong(), video.toVideoRoom())
                    if (data == 0) onResult("0")
                    else onResult("1")

                } catch (ex: Exception){
                    // A failure is reported as "ERROR_ADD", which the caller shows as failed.
                    println(ex)
                    onResult("ERROR_ADD")
                }
            }
        } else {
            viewModelScope.launch {
               val data = PlaylistApiService.addVideoToPLYTSuspend(video.videoId, playlist.playlistId)

                onResult(data)
            }
        }
    }

    fun createPlaylist(name: String, video: VideoItemModel, state: Int) {
        if (state == 0) {
            viewModelScope.launch {
                repository.insertPlaylist(PlaylistData(name = name))
                // The reload runs only after the insert or remote create finishes, because both
                // steps share one coroutine, so the new playlist shows up in the list.
                getAllPlaylist(video)
            }
        } else {
            viewModelScope.launch {
                PlaylistApiService.createPlaylistSuspend(video.videoId, name)
                getAllPlaylist(video)
            }
        }
    }

    fun getAllPlaylist(video: VideoItemModel) {
        viewModelScope.launch {
            val data = mutableListOf<PlaylistRoomModel>()

            data.addAll(PlaylistApiService.getAddToPlaylist(video.videoId))
            // Local playlists, leaving out the history playlist
            data.addAll(repository.getAllPlaylists().filter { it.id != AppDatabase.HISTORY_PLAYLIST }.map { it.toPlaylistRoom() })
            // postValue hands the combined list to observers on the main thread.
            playlistAdd.postValue(data)
        }

    }
}
