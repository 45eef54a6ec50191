/*
 * Loads subscribed podcasts from the local database through the repository and publishes them on a
 * LiveData for observers, converted to models and in the reverse of the repository's order.
 */
package com.syrenor.pure.tube.pro.podcast.ui.subscribed

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.syrenor.pure.tube.pro.App
import com.syrenor.pure.tube.pro.database.AppDatabase
import com.syrenor.pure.tube.pro.podcast.database.PodcastRepository
import com.syrenor.pure.tube.pro.podcast.model.PodcastSearchResult
import kotlinx.coroutines.launch

class SubscribedPodcastViewModel : ViewModel() {

    val subscribed = MutableLiveData<List<PodcastSearchResult>>()
    private var isLoadingSubscribed = false

    private val repository: PodcastRepository = PodcastRepository(
        AppDatabase.getDatabase(App.context).podcastDao()
    )


    fun loadSubscribed() {
        // Calls made while a load is still running return at once, so only one query runs at a
        // time.
        if (isLoadingSubscribed) return
        isLoadingSubscribed = true
        viewModelScope.launch {
            subscribed.postValue(repository.getAllPodcast().map { it.toModel() }.reversed())
            isLoadingSubscribed = false
        }
    }

}
