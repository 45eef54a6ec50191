/*
 * Loads a radio playlist from the app database into playlistLocal and removes radios from it,
 * running both in viewModelScope so the work is cancelled when the view model is cleared. After a
 * delete, the playlist is loaded again, so observers receive the updated list.
 */
package com.syrenor.pure.tube.pro.radio.view

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.syrenor.pure.tube.pro.App
import com.syrenor.pure.tube.pro.database.AppDatabase
import com.syrenor.pure.tube.pro.database.PlaylistRepository
import com.syrenor.pure.tube.pro.radio.model.RadioFMModel
import com.syrenor.pure.tube.pro.radio.model.database.PlaylistRadioData
import kotlinx.coroutines.launch

class PlaylistRadioViewModel : ViewModel() {

    /**
     * Built from the application context, so the repository does not depend on any fragment's
     * lifetime.
     */
    private val repository = PlaylistRepository(
        AppDatabase.getDatabase(App.context).playlistDao()
    )
    val playlistLocal = MutableLiveData<PlaylistRadioData?>()

    fun deleteRadioInPlaylist(playlistId: Long, model: RadioFMModel) {
        viewModelScope.launch {
            repository.removeRadioFromPlaylist(playlistId, model.id)
            // Runs in the same coroutine after the removal call returns, so the reload reads the
            // list after the change.
            getPlaylistById(playlistId)
        }
    }

    fun getPlaylistById(playlistId: Long) {
        viewModelScope.launch {
            // postValue can be called from any thread and delivers the value on the main thread.
            playlistLocal.postValue(repository.getPlaylistRadio(playlistId))
        }
    }
}
