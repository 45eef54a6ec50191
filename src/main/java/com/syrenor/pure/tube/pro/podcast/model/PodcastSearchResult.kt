/*
 * Builds podcast search results from iTunes JSON, either a search-result object or a toplist
 * entry, with absent fields becoming empty strings.
 */
package com.syrenor.pure.tube.pro.podcast.model

import com.syrenor.pure.tube.pro.podcast.utils.ITUNES_HOST
import org.json.JSONObject

data class PodcastSearchResult(
    val title: String,
    val imageUrl: String,
    val feedUrl: String,
    val author: String
) {
    companion object {
        /**
         * Missing keys fall back to empty strings, so this never returns null.
         */
        fun fromItunes(json: JSONObject): PodcastSearchResult {
            val title = json.optString("collectionName", "")
            val imageUrl = json.optString("artworkUrl100", "")
            val feedUrl = json.optString("feedUrl", "")
            val author = json.optString("artistName", "")
            return PodcastSearchResult(title, imageUrl, feedUrl, author)
        }

        fun fromItunesToplist(json: JSONObject): PodcastSearchResult? {
            return try {
                val title = json.optJSONObject("im:name")?.optString("label") ?: ""

                // Takes the last entry of the image list
                val imageArray = json.optJSONArray("im:image")
                // If the array is empty, length() - 1 is -1 and optJSONObject returns null, giving
                // an empty URL.
                val imageUrl = imageArray?.optJSONObject(imageArray.length() - 1)?.optString("label", "") ?: ""

                val collectionId = json.optJSONObject("id")
                    ?.optJSONObject("attributes")
                    ?.optString("im:id") ?: ""

                // feedUrl here is an iTunes lookup URL, not the RSS feed; an absent id yields a
                // URL ending in id=.
                val feedUrl = "$ITUNES_HOST/lookup?id=$collectionId"

                val author = json.optJSONObject("im:artist")?.optString("label", "") ?: ""

                PodcastSearchResult(title, imageUrl, feedUrl, author)
            } catch (e: Exception) {
                null
            }
        }
    }
}
