/*
 * Loads a podcast RSS feed for a channel screen and exposes its channel data, a paged episode list
 * and subscription state as LiveData. The caller sets feedUrl and calls getData, which resets
 * state and either resolves the address through ItunesPodcastSearcher or goes straight to
 * callLook. callLook fetches and parses the feed with Jsoup on the IO dispatcher, fills
 * _allEpisodes and posts the first page through loadMoreEpisodes. isLoading and isLoadingView stay
 * raised from getData until callLook ends, and the subscription methods key the local database on
 * the original feedUrl.
 */
package com.syrenor.pure.tube.pro.podcast.ui.channel

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.syrenor.pure.tube.pro.App
import com.syrenor.pure.tube.pro.database.AppDatabase
import com.syrenor.pure.tube.pro.extensions.runOnUiThread
import com.syrenor.pure.tube.pro.podcast.database.PodcastData
import com.syrenor.pure.tube.pro.podcast.database.PodcastRepository
import com.syrenor.pure.tube.pro.podcast.model.PodcastEpisodeModel
import com.syrenor.pure.tube.pro.podcast.model.PodcastModel
import com.syrenor.pure.tube.pro.podcast.net.ItunesPodcastSearcher
import com.syrenor.pure.tube.pro.podcast.utils.UtilsPodcast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.jsoup.Jsoup
import org.jsoup.nodes.Document
import org.jsoup.nodes.Element

class PodcastChannelViewModel : ViewModel() {
    val data = MutableLiveData<PodcastModel>()
    /**
     * Blocks a second getData while a load is running; cleared only on callLook's exit paths.
     */
    var isLoading = false
    /**
     * Set by the caller before getData; kept as given, so it is also the key for the no-reload
     * check and for subscription rows.
     */
    var feedUrl : String? = null
    val isLoadingView = MutableLiveData(false)
    var indexCurrentEpisode = 0

    private val repository: PodcastRepository = PodcastRepository(AppDatabase.getDatabase(App.context).podcastDao())
    val isSubscribed = MutableLiveData(false)

    /**
     * Fetches the already-resolved feed address and publishes the parsed channel, or null on any
     * failure.
     */
    private fun callLook(url : String) {
        if (url.isEmpty()) {
            // A lookup that found no feed ends the load too, as a failed fetch does.
            data.postValue(null)
            isLoadingView.postValue(false)
            isLoading = false
            return
        }

        viewModelScope.launch(Dispatchers.IO) {
            try {
                // A fetch slower than 5000 ms, or any network or parse error, lands in the catch
                // and posts null.
                val document: Document = Jsoup.connect(url).timeout(5000).get()

                val title = document.select("title").first()?.text() ?: ""
                // A descendant selector, so it takes the text of url elements nested inside image
                // elements.
                val imageUrl = document.select("image url").text()
                val generator = document.select("generator").text()
                val description = document.select("description").first()?.text() ?: ""
                // The colon is escaped so Jsoup matches the namespaced tag name itunes:author
                // instead of reading a pseudo-selector.
                val author = document.select("itunes\\:author").first()?.text() ?: ""
                val pubDate = document.select("pubDate").first()?.text() ?: ""
                val lastBuildDate = document.select("lastBuildDate").first()?.text() ?: ""

                // Create a new instance of the PodcastModel with the extracted data
                val podcastData = PodcastModel(
                    title,
                    imageUrl,
                    generator,
                    description,
                    author,
                    pubDate,
                    lastBuildDate
                )

                val listEpisode : MutableList<PodcastEpisodeModel> = mutableListOf()
                for (item in document.select("item")) {
                    // Items whose parsing threw come back null and are skipped, so one bad item
                    // doesn't drop the feed.
                    val itemPodcast = itemPodcastEpisode(item, imageUrl, author, url) ?: continue
                    listEpisode.add(itemPodcast)
                }
                podcastData.listEpisode = listEpisode
                // The model keeps the caller's feedUrl, while episodes get the resolved url, so
                // getData's repeat check and subscriptions compare against the unresolved address.
                podcastData.feedUrl = feedUrl
                podcastData.lookupUrl = url

                _allEpisodes.addAll(listEpisode)
                // Posts the first page of up to 30 episodes before the channel data is posted.
                loadMoreEpisodes()

                // A feed that parses but has no usable items is reported as null, the same as a
                // failed fetch.
                if (listEpisode.isEmpty()) {
                    data.postValue(null)
                } else
                    data.postValue(podcastData)

            } catch (e: Exception) {
                Log.e("PodcastTag", "PodcastChannelViewModel callLook Exception: " + e)

                data.postValue(null)
            } finally {
                // Runs on success and failure alike, so getData can be called again afterwards.
                isLoadingView.postValue(false)
                isLoading = false
            }
        }
    }

    /**
     * Builds one episode from an RSS item, or returns null if extraction throws; the feedUrl
     * parameter hides the property of the same name.
     */
    fun itemPodcastEpisode(item: Element, imageP: String, author: String, feedUrl : String): PodcastEpisodeModel? {
        try {
            // When an item has no guid, an id is made up from the time and the item's place in the
            // feed, so items parsed within one millisecond still differ. That id differs on every
            // parse, so it can't identify the episode across reloads.
            val guid = item.select("guid").first()?.text() ?: ("PodcastEpisode" + System.currentTimeMillis() + "-" + item.siblingIndex())
            val titleEpisode = item.select("title").text()
            val linkEpisode = item.select("link").text()
            val descriptionEpisode = item.select("description").first()?.text() ?: ""
            val pubDateEpisode = item.select("pubDate").text()
            // Episodes without their own artwork use the channel image passed in as imageP.
            val imageUrlEpisode = item.select("itunes\\:image").first()?.attr("href") ?: imageP
            val enclosure = item.select("enclosure").first()
            // With no enclosure element, both the length and the media url become empty strings.
            val lengthEpisodeO = enclosure?.attr("length") ?: ""
            val urlEpisode = enclosure?.attr("url") ?: ""
            val durationEpisodeO = item.select("itunes\\:duration").text()
            val lengthEpisode = UtilsPodcast.formatLength(lengthEpisodeO)
            val pubDateEpisodeF = UtilsPodcast.formatDate(pubDateEpisode)
            val durationEpisode = UtilsPodcast.formatDuration(durationEpisodeO)
            // Create a new instance of the PodcastEpisodeModel with the extracted data
            return PodcastEpisodeModel(guid, titleEpisode, linkEpisode, descriptionEpisode, pubDateEpisodeF, urlEpisode, imageUrlEpisode, lengthEpisode, durationEpisode, author, feedUrl)
        } catch (e: Exception) {
            Log.e("PodcastTag", "itemPodcastEpisode Exception: " + e)
        }
        return null
    }

    fun checkSubscribed() {
        if (feedUrl.isNullOrEmpty()) {
            return
        }
        // Looks up the database row for feedUrl and posts true only if one exists.
        viewModelScope.launch {
            val isCurrentSubscribed = repository.getPodcastByFeedUrl(feedUrl!!)
            if (isCurrentSubscribed != null) {
                isSubscribed.postValue(true)
            } else
                isSubscribed.postValue(false)
        }
    }


    private val _allEpisodes = mutableListOf<PodcastEpisodeModel>()
    private val _visibleEpisodes = MutableLiveData<List<PodcastEpisodeModel>>()
    val visibleEpisodes: LiveData<List<PodcastEpisodeModel>> = _visibleEpisodes

    /**
     * Number of episodes each loadMoreEpisodes call adds to the visible list.
     */
    private val pageSize = 30
    private var loadedCount = 0
    private var isLoadMore = false

    fun getAllEpisodes(): MutableList<PodcastEpisodeModel> = _allEpisodes

    fun getData() {
        if (isLoading) {
            return
        }
        if (feedUrl == null) {
            return
        }
        // Skips the reload when the posted channel already came from this same feedUrl.
        if (data.value?.feedUrl == feedUrl) {
            return
        }
        loadedCount = 0
        // setValue rather than postValue, so getData must run on the main thread; the null clears
        // the old channel immediately.
        data.value = null
        _allEpisodes.clear()
        _visibleEpisodes.postValue(emptyList())
        isLoading = true
        isLoadMore = false
        isLoadingView.postValue(true)
        // Addresses that need resolving go through ItunesPodcastSearcher first, and its callback
        // hands the result back to the main thread.
        if (ItunesPodcastSearcher.urlNeedsLookup(feedUrl!!)) {
            ItunesPodcastSearcher.lookupUrl(feedUrl!!) {
                Log.e("PodcastTag", "PodcastChannelViewModel getData: " + it)
                runOnUiThread {
                    callLook(it)
                }
            }
        } else {
            Log.e("PodcastTag", "PodcastChannelViewModel getData feedUrl: " + feedUrl)
            callLook(feedUrl!!)
        }
    }

    fun loadMoreEpisodes() {
        // With 75 episodes, successive calls show 0 to 30, 30 to 60 and 60 to 75, and any later
        // call returns here.
        if (loadedCount >= _allEpisodes.size)
            return
        if (isLoadMore)
            return
        isLoadMore = true
        val endIndex = minOf(loadedCount + pageSize, _allEpisodes.size)
        val newList = _allEpisodes.subList(loadedCount, endIndex)
        // Appends the next slice to whatever list is currently visible; the plus operator builds a
        // new list, so the slice is copied rather than kept as a view.
        _visibleEpisodes.postValue((_visibleEpisodes.value ?: emptyList()) + newList)
        loadedCount = endIndex

        // Calls made within one second of a page are ignored, which keeps rapid scroll events from
        // adding several pages at once.
        viewModelScope.launch {
            delay(1000)
            isLoadMore = false
        }
    }

    fun subscribed() {
        val podcastData = data.value ?: return
        val podcastURL = podcastData.feedUrl ?: return
        if (podcastURL.isEmpty()) {
            return
        }
        // The row stores the model's feedUrl, which is the same key that checkSubscribed and
        // unsubscribed use.
        val itemPodcast = PodcastData(podcastData.title, podcastData.imageUrl, podcastURL, podcastData.author, 0)
        viewModelScope.launch {
            repository.insertPodcast(itemPodcast)
            isSubscribed.postValue(true)
        }
    }

    /**
     * Deletes the row for the loaded channel's feedUrl and posts false once the delete finishes.
     */
    fun unsubscribed() {
        val podcastData = data.value ?: return
        val podcastURL = podcastData.feedUrl ?: return
        if (podcastURL.isEmpty()) {
            return
        }
        viewModelScope.launch {
            repository.deletePodcastByFeedUrl(podcastURL)
            isSubscribed.postValue(false)
        }
    }
}
