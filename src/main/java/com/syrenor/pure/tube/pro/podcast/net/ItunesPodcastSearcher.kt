package com.syrenor.pure.tube.pro.podcast.net

import android.util.Log
import com.syrenor.pure.tube.pro.podcast.model.PodcastSearchResult
import com.syrenor.pure.tube.pro.podcast.utils.ITUNES_HOST
import java.io.IOException
import java.net.URLEncoder
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import org.json.JSONObject

/**
 * Searches the iTunes podcast directory and resolves its lookup URLs (as the top list builds them)
 * to RSS feed URLs. Callbacks run on the OkHttp thread; failures give an empty list or "".
 */
object ItunesPodcastSearcher {

    private fun get(url: String, handler: (JSONObject?) -> Unit) {
        OkHttpClient().newCall(Request.Builder().url(url).get().build()).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                handler(null)
            }

            override fun onResponse(call: Call, response: Response) {
                val json = try {
                    JSONObject(response.body.string())
                } catch (e: Exception) {
                    Log.e("PodcastTag", "ItunesPodcastSearcher Exception: " + e.message)
                    null
                }
                handler(json)
            }
        })
    }

    /**
     * Podcasts matching [term]; results without a feed URL are left out, since no channel can be
     * opened from them.
     */
    fun search(term: String, handler: (List<PodcastSearchResult>) -> Unit) {
        get("$ITUNES_HOST/search?media=podcast&term=" + URLEncoder.encode(term, "UTF-8")) { json ->
            val results = json?.optJSONArray("results")
            val podcasts = (0 until (results?.length() ?: 0)).mapNotNull { results!!.optJSONObject(it) }
                .map { PodcastSearchResult.fromItunes(it) }.filter { it.feedUrl.isNotEmpty() }
            handler(podcasts)
        }
    }

    fun urlNeedsLookup(url: String): Boolean = url.startsWith("$ITUNES_HOST/lookup")

    /** Calls [handler] with the feed URL of the podcast that [url] looks up. */
    fun lookupUrl(url: String, handler: (String) -> Unit) {
        get(url) { json ->
            handler(json?.optJSONArray("results")?.optJSONObject(0)?.optString("feedUrl", "") ?: "")
        }
    }
}
