/*
 * Keeps the podcast top list for one screen and fetches it through ItunesTopListLoader only when
 * the held list is null or empty or isChangeCountryPodcast is set; otherwise getData returns at
 * once and the cached list stays.
 */
package com.syrenor.pure.tube.pro.podcast.ui

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.syrenor.pure.tube.pro.podcast.model.PodcastSearchResult
import com.syrenor.pure.tube.pro.podcast.net.ItunesTopListLoader
import com.syrenor.pure.tube.pro.podcast.utils.isChangeCountryPodcast

class PodcastViewModel() : ViewModel() {

    val list = MutableLiveData<List<PodcastSearchResult>>()
    /**
     * Starts true so observers show the loading state before the first fetch finishes.
     */
    val isLoadingView = MutableLiveData(true)

    // Reload when nothing is loaded yet or the podcast country has changed
    private fun checkGetData(): Boolean {
        val list = list.value
        if (list.isNullOrEmpty()) {
            return true
        }
        if (isChangeCountryPodcast) {
            return true
        }
        return false
    }

    fun getData() {
        if (!checkGetData()) {
            return
        }
        isLoadingView.postValue(true)
        ItunesTopListLoader.getTopListFeed {
            Log.e("PodcastTag", "ListPodcastViewModel getData getTopListFeed: ${it.size}")
            // postValue lets the loader's callback run on any thread; the list is posted before
            // loading is cleared.
            list.postValue(it)
            isLoadingView.postValue(false)
        }
    }
}
