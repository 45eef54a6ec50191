/*
 * Fetches the iTunes top podcast chart for the country code saved in preferences and returns it as
 * a list of search results. getTopListFeed builds the chart URL and sends an asynchronous GET
 * through OkHttp. When the response arrives, parseFeed reads the JSON "feed.entry" array and maps
 * each entry with PodcastSearchResult.fromItunesToplist. Network failures and parse failures both
 * reach the handler as an empty list, and OkHttp runs that handler on its background thread.
 */
package com.syrenor.pure.tube.pro.podcast.net

import android.util.Log
import com.syrenor.pure.tube.pro.podcast.model.PodcastSearchResult
import com.syrenor.pure.tube.pro.podcast.utils.ITUNES_HOST
import com.syrenor.pure.tube.pro.util.PreferenceUtil
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody
import org.json.JSONException
import org.json.JSONObject

/**
 * Loads the iTunes toplist of podcasts with the number of podcast
 * shown determined by the NUM_LOADED property.
 */
object ItunesTopListLoader {

    /**
     * Used as the "limit=" segment of the chart URL, so it caps how many entries the server
     * returns.
     */
    const val NUM_LOADED = 100

    /**
     * parse the itunes feed to a podcastsearchresult collection
     */
    private fun parseFeed(jsonString: String): List<PodcastSearchResult> {
        val podcastSearchResults: MutableList<PodcastSearchResult> = ArrayList()
        try {
            val jsonObject = JSONObject(jsonString)
            val feed = jsonObject.optJSONObject("feed")
            // A missing "feed" or "entry" key gives an empty list rather than an exception.
            if (feed != null) {
                val entries = feed.optJSONArray("entry")
                if (entries != null) {
                    val jsonCount = entries.length()
                    for (i in 0 until jsonCount) {
                        val entry = entries.getJSONObject(i)
                        // Entries that fromItunesToplist maps to null are skipped, so the result
                        // can be shorter than the entry array.
                        PodcastSearchResult.fromItunesToplist(entry)?.let { podcastSearchResults.add(it) }
                    }
                }
            }
        } catch (e: JSONException) {
            e.printStackTrace()
            // Malformed JSON throws away any entries already parsed and returns an empty list.
            return listOf()
        }
        return podcastSearchResults
    }

    /**
     * callbackhandler takes a Collection of PodcastSearchResults when the loading operation has been finished.
     * The collection might be empty in case the query did not return results or the network connection failed
     *
     */
    fun getTopListFeed(handler: (List<PodcastSearchResult>) -> Unit) {
        // For country code "us" this produces
        // "$ITUNES_HOST/us/rss/toppodcasts/limit=100/explicit=true/json".
        var ITUNES_TOP_URL = "$ITUNES_HOST/"
        ITUNES_TOP_URL += PreferenceUtil.countryCodePodcast
        ITUNES_TOP_URL += "/rss/toppodcasts/limit=" + NUM_LOADED
        ITUNES_TOP_URL += "/explicit=true/json"

        // Each call creates a fresh OkHttpClient.
        val call: Call = OkHttpClient()
            .newCall(
                Request.Builder()
                    .url(ITUNES_TOP_URL)
                    .get()
                    .addHeader("content-type", "application/json")
                    .build()
            )

        call.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                // A network failure looks the same to the caller as a chart with no entries.
                handler(listOf())
            }

            override fun onResponse(call: Call, response: Response) {
                var podcasts: List<PodcastSearchResult> = listOf()
                val responseBody: ResponseBody? = response.body
                try {
                    // A null body throws NullPointerException at the !!, the catch below handles
                    // it, and the handler gets an empty list.
                    podcasts = parseFeed(responseBody!!.string())
                } catch (e: Exception) {
                    Log.e("PodcastTag", "RadioApiService searchRadioByHome Exception: " + e.message)
                }
                // The handler runs exactly once per response, whether parsing succeeded or not.
                handler(podcasts)
            }
        })
    }
}
