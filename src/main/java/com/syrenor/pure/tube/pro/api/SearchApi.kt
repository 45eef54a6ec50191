/*
 * Search on the video site: the results of a query (with the filter params the search screen
 * builds), their next pages, and the suggestions for typed text.
 */
package com.syrenor.pure.tube.pro.api

import com.syrenor.pure.tube.pro.model.BaseModelItem
import com.syrenor.pure.tube.pro.util.ORIGIN_YT_WWW
import com.syrenor.pure.tube.pro.util.USER_AGENT_PC
import com.syrenor.pure.tube.pro.util.decodeContinuationItems
import com.syrenor.pure.tube.pro.util.decoderContinuationItemRenderer
import com.syrenor.pure.tube.pro.util.decoderItemSectionRendererGroup
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONArray
import org.json.JSONObject

object SearchApi {
    /**
     * The first page of results for [query]: every item of its sections (videos, channels,
     * playlists, shorts shelves) and the token of the next page. Empty on any failure.
     */
    suspend fun getVideosInSearchSuspend(query: String, params: String): ResultYTBase = withContext(Dispatchers.IO) {
        val list = mutableListOf<BaseModelItem>()
        var token: String? = null
        try {
            val fields = "\"query\": ${JSONObject.quote(query)}, \"params\": ${JSONObject.quote(params)}"
            val json = JSONObject(postMWEB("search", fields).body.string())
            val sections = json.optJSONObject("contents")?.optJSONObject("sectionListRenderer")?.optJSONArray("contents")
            for (i in 0 until (sections?.length() ?: 0)) {
                val section = sections?.optJSONObject(i) ?: continue
                section.optJSONObject("itemSectionRenderer")?.let { list.addAll(decoderItemSectionRendererGroup(it).first) }
                section.optJSONObject("continuationItemRenderer")?.let { token = decoderContinuationItemRenderer(it) }
            }
        } catch (e: Exception) {
            println("SearchApi getVideosInSearchSuspend: error: $e")
        }
        ResultYTBase(list, token)
    }

    /** The page of results a search token leads to, and the following token. */
    suspend fun loadMoreSearchSuspend(token: String): ResultYTBase = withContext(Dispatchers.IO) {
        val list = mutableListOf<BaseModelItem>()
        var nextToken: String? = null
        try {
            val json = JSONObject(postMWEB("search", "\"continuation\": ${JSONObject.quote(token)}").body.string())
            val commands = json.optJSONArray("onResponseReceivedCommands")
            for (i in 0 until (commands?.length() ?: 0)) {
                val items = commands?.optJSONObject(i)?.optJSONObject("appendContinuationItemsAction")?.optJSONArray("continuationItems")
                val (page, pageToken) = decodeContinuationItems(items, 0)
                list.addAll(page)
                if (pageToken != null) nextToken = pageToken
            }
        } catch (e: Exception) {
            println("SearchApi loadMoreSearchSuspend: error: $e")
        }
        ResultYTBase(list, nextToken)
    }

    /**
     * Completions of [text] from the site's suggestion service, which answers
     * ["text", ["suggestion", ...]]. Empty on any failure.
     */
    suspend fun getSearchSuggestionsSuspend(text: String): List<String> = withContext(Dispatchers.IO) {
        try {
            val url = "$ORIGIN_YT_WWW/complete/search".toHttpUrl().newBuilder()
                .addQueryParameter("client", "firefox").addQueryParameter("ds", "yt")
                .addQueryParameter("hl", com.syrenor.pure.tube.pro.util.HL_YT).addQueryParameter("q", text).build()
            val request = Request.Builder().url(url).addHeader("User-Agent", USER_AGENT_PC).get().build()
            val suggestions = JSONArray(OkHttpClient().newCall(request).execute().body.string()).getJSONArray(1)
            List(suggestions.length()) { suggestions.getString(it) }
        } catch (e: Exception) {
            println("SearchApi getSearchSuggestionsSuspend: error: $e")
            emptyList()
        }
    }
}
