/*
 * Keeps the list of local playlists a track can be added to, and turns each add attempt into a
 * toast message. The repository is built once in init from the app-wide database, so the view
 * model needs no constructor arguments. Both LiveData fields are set with postValue from
 * coroutines in viewModelScope, so the work stops when the view model is cleared. Every add or
 * create finishes by reloading the playlists, so observers see the updated list after each change.
 */
package com.syrenor.pure.tube.pro.local.database

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.syrenor.pure.tube.pro.App
import com.syrenor.pure.tube.pro.R
import com.syrenor.pure.tube.pro.database.AppDatabase
import com.syrenor.pure.tube.pro.database.AppDatabase.Companion.LOCAL_HISTORY_PLAYLIST
import com.syrenor.pure.tube.pro.database.PlaylistRepository
import com.syrenor.pure.tube.pro.local.model.MusicLocalModel
import com.syrenor.pure.tube.pro.local.model.PlaylistLocalData
import kotlinx.coroutines.launch

class SheetAddLocalPlaylistViewModel : ViewModel() {
    private val repository: PlaylistRepository

    val playlistLocal=MutableLiveData<List<PlaylistLocalData>>()
    val toastString=MutableLiveData<String>()

    init {
        val database = AppDatabase.getDatabase(App.context)
        repository = PlaylistRepository(database.playlistDao())
    }

    private fun getPlaylistLocal(){
        viewModelScope.launch {
            // The playlist with id 2000 is not offered as a target
            val playlists=repository.getAllLocalPlaylists().filter { it.id!=LOCAL_HISTORY_PLAYLIST }
            playlistLocal.postValue(playlists)
        }
    }

    /**
     * The context is only used to look up the toast text, so any context that can read the app's
     * string resources works.
     */
    fun addVideoToPlaylistLocal(playlistId:Long,music: MusicLocalModel,context: Context){
        viewModelScope.launch {
            val item=music.toData()
            // 0 = added, 1 = already in the playlist, 2 = failed
            val message=when(repository.addMusicToLocalPlaylist(playlistId,item)){
                0->context.getString(R.string.add_video_successfully)
                1->context.getString(R.string.video_already_playlist)
                2->context.getString(R.string.add_video_failed)
                else->""
            }
            toastString.postValue(message)
            // This starts a separate coroutine, so the toast is posted before the reloaded list
            // arrives.
            getPlaylistLocal()
        }
    }

    fun createPlaylist(name:String){
        viewModelScope.launch {
            // The new playlist starts with no tracks and sort state 0, and its id is left for the
            // database to assign.
            val playlist=PlaylistLocalData(name = name)
            repository.insertPlaylistLocal(playlist)
            getPlaylistLocal()
        }
    }

    fun getAllPlaylist(){
        getPlaylistLocal()
    }
}
