/*
 * Parses the reply to a tab (chip) browse request run through OkHttp's Callback interface and
 * hands the video items and continuation token to a lambda. Only the selected tab of the
 * single-column result is read: each itemSectionRenderer in its section list adds items, and each
 * continuationItemRenderer replaces the token. A network failure reports an empty list and a null
 * token.
 */
package com.syrenor.pure.tube.pro.api

import com.syrenor.pure.tube.pro.model.VideoItemModel
import com.syrenor.pure.tube.pro.util.decoderContinuationItemRenderer
import com.syrenor.pure.tube.pro.util.decoderItemSectionRenderer

import java.io.IOException

import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

import org.json.JSONException
import org.json.JSONObject

/**
 * The handler receives its results on OkHttp's callback thread rather than the main thread, so any
 * UI updates inside it have to be switched over.
 */
class ChipBrowseCallback(
    private val handler: (
        items: List<VideoItemModel>,
        continuation: String?
    ) -> Unit,
) :
    Callback {
    override fun onFailure(call: Call, e: IOException) {
        handler.invoke(emptyList(), null)
    }

    /**
     * A JSONException partway through, such as getJSONObject on an entry that is not an object,
     * stops parsing but still passes on the items and token found so far.
     */
    override fun onResponse(call: Call, response: Response) {
        val items = ArrayList<VideoItemModel>()
        var continuation: String? = null

        val body = response.body
        try {
            // A body that is not JSON throws here and is caught below, so the handler is still called.
            val obj = JSONObject(body.string())
            val tabs = obj.optJSONObject("contents")
                ?.optJSONObject("singleColumnBrowseResultsRenderer")
                ?.optJSONArray("tabs")
            if (tabs != null) {
                for (i in 0 until tabs.length()) {
                    val tabRenderer =
                        tabs.getJSONObject(i)?.optJSONObject("tabRenderer")
                    // tabRenderer is null when the key is missing, and the == true comparison
                    // treats that like an unselected tab.
                    if (tabRenderer?.optBoolean("selected") == true
                    ) {
                        val contents = tabRenderer.optJSONObject("content")
                            ?.optJSONObject("sectionListRenderer")
                            ?.optJSONArray("contents")
                        if (contents != null) {
                            for (j in 0 until contents.length()) {
                                contents.getJSONObject(j)?.optJSONObject("itemSectionRenderer")
                                    ?.let { jsonObject ->

                                        val (itemList, _) = decoderItemSectionRenderer(
                                            jsonObject
                                        )

                                        items.addAll(itemList)
                                    }

                                // continuation is reassigned for each continuationItemRenderer, so
                                // the last one in the list is passed on. Null means no further
                                // page was found.
                                contents.getJSONObject(j)
                                    .optJSONObject("continuationItemRenderer")
                                    ?.let { continuationItemRenderer: JSONObject ->
                                        continuation = decoderContinuationItemRenderer(
                                            continuationItemRenderer
                                        )
                                    }
                            }
                        }
                    }
                }
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        handler.invoke(items, continuation)
    }
}
