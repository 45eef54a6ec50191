package com.syrenor.pure.tube.pro.ui.player

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.syrenor.pure.tube.pro.App
import com.syrenor.pure.tube.pro.api.PlayerApi
import com.syrenor.pure.tube.pro.database.AppDatabase
import com.syrenor.pure.tube.pro.database.PlaylistRepository
import com.syrenor.pure.tube.pro.model.VideoItemModel
import com.syrenor.pure.tube.pro.service.MusicPlayerRemote
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The player screen's related videos (from the service, with more loaded on scroll) and whether
 * the current item is a favourite.
 */
class PlayingViewModel : ViewModel() {
    private val repository = PlaylistRepository(AppDatabase.getDatabase(App.context).playlistDao())
    private val _listVideo = MutableLiveData<List<VideoItemModel>>()
    val listVideo: LiveData<List<VideoItemModel>> = _listVideo
    private val favorite = MutableLiveData(false)
    private var isLoadingMore = false

    fun isFavorite(): LiveData<Boolean> = favorite

    /** Takes the related videos the service has for the current video. */
    fun setListVideo() {
        _listVideo.value = MusicPlayerRemote.musicService?.listVideoRelated?.toList() ?: emptyList()
    }

    /** Appends the next page of related videos; calls while one page loads are ignored. */
    fun loadMoreVideo() {
        val service = MusicPlayerRemote.musicService ?: return
        val token = service.tokenRelated ?: return
        if (isLoadingMore) return
        isLoadingMore = true
        viewModelScope.launch {
            try {
                val result = PlayerApi.getNextVideoMoreApiSuspend(token)
                // Dropped when the current video changed meanwhile.
                if (service.tokenRelated == token) {
                    service.listVideoRelated.addAll(result.listVideo)
                    service.tokenRelated = result.token
                    setListVideo()
                }
            } finally {
                isLoadingMore = false
            }
        }
    }

    fun checkFavorite(video: VideoItemModel) {
        viewModelScope.launch {
            favorite.value = withContext(Dispatchers.IO) {
                repository.checkMusicInPlaylist(AppDatabase.FAVORITE_PLAYLIST, video.videoId)
            }
        }
    }

    /** Adds the item to the favourites (9999), or takes it out when it is there. */
    fun actionFavorite(video: VideoItemModel) {
        viewModelScope.launch {
            favorite.value = withContext(Dispatchers.IO) {
                if (repository.checkMusicInPlaylist(AppDatabase.FAVORITE_PLAYLIST, video.videoId)) {
                    repository.removeMusicFromPlaylist(AppDatabase.FAVORITE_PLAYLIST, video.videoId)
                    false
                } else {
                    repository.addMusicToFavorite(video.toVideoRoom())
                    true
                }
            }
        }
    }
}
