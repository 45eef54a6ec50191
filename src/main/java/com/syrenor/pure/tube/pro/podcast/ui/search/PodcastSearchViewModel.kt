/*
 * Runs one podcast search at a time through ItunesPodcastSearcher and exposes the results and a
 * loading flag as LiveData for the fragment. postValue is used throughout so the search callback
 * may deliver from any thread.
 */
package com.syrenor.pure.tube.pro.podcast.ui.search

import android.util.Log

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.syrenor.pure.tube.pro.podcast.model.PodcastSearchResult
import com.syrenor.pure.tube.pro.podcast.net.ItunesPodcastSearcher

class PodcastSearchViewModel: ViewModel() {
    val podcasts = MutableLiveData<List<PodcastSearchResult>>()
    private var isLoading = false

    val isLoadingView = MutableLiveData<Boolean>(false)
    fun searchPodcast(newText: String?) {
        if (newText.isNullOrEmpty()){
            Log.e("PodcastTag", "searchPodcast newText null")
        }
        else{
            // If a search is already in progress, this request is dropped, not queued.
            if (isLoading) return

            isLoading = true
            isLoadingView.postValue(true)
            Log.e("PodcastTag", "searchPodcast newText: $newText")
            ItunesPodcastSearcher.search(newText) { it ->
                Log.e("PodcastTag", "searchPodcast list: $it")
                podcasts.postValue(it)
                // Cleared only after the results are posted, which allows the next search.
                isLoading = false
                isLoadingView.postValue(false)
            }

        }

    }

}
