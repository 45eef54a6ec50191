/*
 * Backs a sheet that lists local radio playlists and adds a radio to one of them. Each operation
 * runs in viewModelScope against PlaylistRepository and then reloads the list, so playlistLocal is
 * posted again. Observers get results only through the two LiveData fields, and toastString
 * carries a localized message for each add outcome.
 */
package com.syrenor.pure.tube.pro.radio.view.sheet

import android.content.Context

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.syrenor.pure.tube.pro.App
import com.syrenor.pure.tube.pro.R
import com.syrenor.pure.tube.pro.database.AppDatabase
import com.syrenor.pure.tube.pro.database.PlaylistRepository
import com.syrenor.pure.tube.pro.radio.model.RadioFMModel
import com.syrenor.pure.tube.pro.radio.model.database.PlaylistRadioData

import kotlinx.coroutines.launch

class SheetAddPlaylistRadioViewModel : ViewModel() {

    /**
     * Built from the app-wide context, so database access needs no context passed in.
     */
    private val repository: PlaylistRepository =
        PlaylistRepository(AppDatabase.getDatabase(App.context).playlistDao())
    val playlistLocal = MutableLiveData<List<PlaylistRadioData>>()
    val toastString = MutableLiveData<String>()

    private fun loadPlaylistLocal() {
        viewModelScope.launch {
            // Playlist id 1888 is reserved and not offered as a target
            val playlist = repository.getAllRadioPlaylists().filter { it.id != AppDatabase.RADIO_HISTORY_PLAYLIST }
            playlistLocal.postValue(playlist)
        }
    }

    fun addVideoToPlaylistLocal(playlistId: Long,radio: RadioFMModel, context : Context) {
        viewModelScope.launch {
            val result = repository.addRadioToPlaylist(playlistId,radio.toData())
            // Result codes 0, 1 and 2 map to success, already-present and failure messages; any
            // other code posts an empty string.
            when (result) {
                0 -> {
                    val mess = context.getString(R.string.add_video_successfully)
                    toastString.postValue(mess)
                }

                1 -> {
                    val mess = context.getString(R.string.video_already_playlist)
                    toastString.postValue(mess)
                }

                2 -> {
                    val mess = context.getString(R.string.add_video_failed)
                    toastString.postValue(mess)
                }

                else -> {
                    toastString.postValue("")
                }
            }
            // The reload runs after every outcome, failures included.
            loadPlaylistLocal()
        }
    }

    fun createPlaylist(name : String) {
        viewModelScope.launch {
            // Only the title is given; other fields keep their constructor defaults.
            repository.insertPlaylistRadio(PlaylistRadioData(name = name))
            loadPlaylistLocal()
        }
    }

    /**
     * Nothing loads on construction, so this must be called to fill playlistLocal.
     */
    fun getAllPlaylist() {
        loadPlaylistLocal()
    }

}
