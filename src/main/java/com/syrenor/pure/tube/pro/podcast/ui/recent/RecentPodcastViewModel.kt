/*
 * Builds a repository over the app database's podcast DAO when constructed, then exposes the
 * listening history through list. Deleting an entry removes it by idPodcast and reloads, so
 * observers receive the list without it.
 */
package com.syrenor.pure.tube.pro.podcast.ui.recent

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.syrenor.pure.tube.pro.App
import com.syrenor.pure.tube.pro.database.AppDatabase
import com.syrenor.pure.tube.pro.podcast.database.PodcastRepository
import com.syrenor.pure.tube.pro.podcast.model.PodcastEpisodeModel
import kotlinx.coroutines.launch

class RecentPodcastViewModel : ViewModel() {
    private val repository: PodcastRepository
    var isLoading = false
    val list = MutableLiveData<List<PodcastEpisodeModel>>()

    init {
        val episodeDao = AppDatabase.getDatabase(App.context).podcastDao()
        repository = PodcastRepository(episodeDao)
    }

    fun deletePodcastRecent(model: PodcastEpisodeModel) {
        viewModelScope.launch {
            repository.deletePodcastEpisodeHistoryById(model.idPodcast)
            getData()
        }
    }

    fun getData() {
        // Blocks overlapping loads, so a call made while one is running returns without loading.
        if (isLoading) return
        isLoading = true
        viewModelScope.launch {
            val historyPodcast = repository.getHistoryPodcast()
            val model = mutableListOf<PodcastEpisodeModel>()
            historyPodcast.forEach {
                model.add(it.toModel())
            }
            // reversed() flips the repository order, so rows A, B, C are shown as C, B, A.
            list.postValue(model.reversed())
            isLoading = false
        }
    }
}
