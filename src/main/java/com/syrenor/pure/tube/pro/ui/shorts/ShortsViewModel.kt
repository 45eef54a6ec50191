/*
 * Holds the shorts list of the pager and its continuation token, and whether music was playing
 * when the screen opened. loadData fetches the first sequence once (starting at the given short
 * when there is one), loadMoreVideos appends the next page.
 */
package com.syrenor.pure.tube.pro.ui.shorts

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.syrenor.pure.tube.pro.api.ShortApiService
import com.syrenor.pure.tube.pro.model.VideoYT
import kotlinx.coroutines.launch

class ShortsViewModel : ViewModel() {
    var isVideoPlaying = false
    val listVideo = MutableLiveData<List<VideoYT>>()
    private var moreToken: String? = null
    private var isLoading = false

    fun loadData(video: VideoYT?) {
        // A recreated view keeps the list already loaded.
        if (isLoading || listVideo.value != null) return
        isLoading = true
        viewModelScope.launch {
            val result = ShortApiService.getShortsSuspend(video)
            moreToken = result.token
            // The short that was tapped is the first page.
            listVideo.postValue(if (video == null) result.list else listOf(video) + result.list.filter { it.id != video.id })
            isLoading = false
        }
    }

    fun loadMoreVideos() {
        val token = moreToken ?: return
        if (isLoading) return
        isLoading = true
        viewModelScope.launch {
            val result = ShortApiService.loadMoreShortsSuspend(token)
            moreToken = result.token
            listVideo.postValue((listVideo.value ?: emptyList()) + result.list)
            isLoading = false
        }
    }
}
