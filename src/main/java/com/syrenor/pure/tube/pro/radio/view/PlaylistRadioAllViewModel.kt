/*
 * Holds the user's radio playlists for the fragment and reads and writes them through a
 * PlaylistRepository built on the app database's playlist DAO.
 */
package com.syrenor.pure.tube.pro.radio.view

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.syrenor.pure.tube.pro.App
import com.syrenor.pure.tube.pro.database.AppDatabase
import com.syrenor.pure.tube.pro.database.PlaylistRepository
import com.syrenor.pure.tube.pro.radio.model.database.PlaylistRadioData
import kotlinx.coroutines.launch

class PlaylistRadioAllViewModel : ViewModel() {

    private val repository: PlaylistRepository

    init {
        val dao = AppDatabase.getDatabase(App.context).playlistDao()
        repository = PlaylistRepository(dao)
    }

    val playlistLocal: MutableLiveData<List<PlaylistRadioData>> = MutableLiveData()

    fun createPlaylist(name: String) {
       // The reload starts only after the insert returns, so the refreshed list includes the new
       // playlist.
       viewModelScope.launch {
           repository.insertPlaylistRadio(
               PlaylistRadioData(
                   name = name,
               )
           )
           getAllPlaylistLocal()
       }
    }

    fun getAllPlaylistLocal(){
        viewModelScope.launch {
            // The playlist with id 1888 is left out of this list
            val playlist = repository.getAllRadioPlaylists().filter { it.id != AppDatabase.RADIO_HISTORY_PLAYLIST }
            // postValue hands the list to the main thread, so observers receive it later. If
            // several values are posted before delivery, only the last one reaches them.
            playlistLocal.postValue(playlist)
        }
    }


}
