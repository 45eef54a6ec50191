/*
 * Fetches browse pages from the mobile web client endpoint and turns the JSON into the app's list
 * models. A channel tab picked by chip, a chip feed, a feed page such as home, the subscriptions
 * feed and continuation pages each walk their own path through the response (tabs, section lists,
 * rich grids, continuation actions) and pass the nodes to the shared decoders. The suspend
 * functions move work onto Dispatchers.IO, while the callback variant enqueues on OkHttp's own
 * threads. Failures end in an empty or partial result rather than an exception, and next-page
 * tokens are handed back for the continuation calls.
 */
package com.syrenor.pure.tube.pro.api

import com.syrenor.pure.tube.pro.model.BaseModelItem
import com.syrenor.pure.tube.pro.model.ChannelSubMenu
import com.syrenor.pure.tube.pro.model.ChipModel
import com.syrenor.pure.tube.pro.model.ItemSectionRendererModel
import com.syrenor.pure.tube.pro.model.PlaylistYTModel
import com.syrenor.pure.tube.pro.model.ReelShelfRendererModel
import com.syrenor.pure.tube.pro.model.ShortModel
import com.syrenor.pure.tube.pro.model.VideoItemModel
import com.syrenor.pure.tube.pro.util.GL_YT
import com.syrenor.pure.tube.pro.util.HL_YT
import com.syrenor.pure.tube.pro.util.LoginUtils
import com.syrenor.pure.tube.pro.util.USER_AGENT_PC
import com.syrenor.pure.tube.pro.util.VISITOR_DATA_YT
import com.syrenor.pure.tube.pro.util.decodeBrowseId
import com.syrenor.pure.tube.pro.util.decodeContinuationItems
import com.syrenor.pure.tube.pro.util.decodeText
import com.syrenor.pure.tube.pro.util.decodeThumbnail
import com.syrenor.pure.tube.pro.util.decoderContinuationItemRenderer
import com.syrenor.pure.tube.pro.util.decodeShelfRenderer
import com.syrenor.pure.tube.pro.util.decoderItemSectionRendererGroup
import com.syrenor.pure.tube.pro.util.decoderRichItemRendererBase
import com.syrenor.pure.tube.pro.util.ORIGIN_YT_M
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

/**
 * Holds no state of its own; every request reads the shared constants and LoginUtils at call time,
 * so the results follow whatever those hold when the call is made.
 */
object BrowseApi {
    /**
     * Returns the sections, videos and shorts of the selected tab of a channel page opened with a
     * chip's params; the list is empty if the request or any parsing step throws.
     */
    suspend fun getChannelByChipSuspend(browseId: String, para: String): List<BaseModelItem> = withContext(Dispatchers.IO) {
        val jsonMediaType = "application/json".toMediaType()
        // JSONObject.quote emits a complete JSON string literal with its quotes and escapes, so a
        // browseId such as UC"x is sent as "UC\"x" and cannot break the surrounding JSON.
        val body = """
        {
          "context": {
            "client": {
              "hl": "$HL_YT",
              "gl": "$GL_YT",
              "deviceMake": "Android",
              "deviceModel": "Phone",
              "visitorData": "$VISITOR_DATA_YT",
              "userAgent": "$USER_AGENT_PC",
              "clientName": "MWEB",
              "clientVersion": "2.20240807.00.00",
              "originalUrl": "https://m.youtube.com/",
              "platform": "MOBILE",
              "clientFormFactor": "SMALL_FORM_FACTOR",
              "acceptHeader": "text/html,application/xhtml+xml,application/xml;q=0.9,image/avif,image/webp,image/apng,*/*;q=0.8,application/signed-exchange;v=b3;q=0.7",
              "mainAppWebInfo": {
                "webDisplayMode": "WEB_DISPLAY_MODE_BROWSER",
                "isWebNativeShareAvailable": false
              }
            },
            "user": {
              "lockedSafetyMode": false
            },
            "request": {
              "useSsl": true,
              "internalExperimentFlags": [],
              "consistencyTokenJars": []
            },
            "adSignalsInfo": {
              "params": [
                {
                  "key": "dt",
                  "value": "1723090290996"
                },
                {
                  "key": "flash",
                  "value": "0"
                },
                {
                  "key": "frm",
                  "value": "0"
                },
                {
                  "key": "u_tz",
                  "value": "420"
                },
                {
                  "key": "u_his",
                  "value": "4"
                },
                {
                  "key": "u_h",
                  "value": "844"
                },
                {
                  "key": "u_w",
                  "value": "390"
                },
                {
                  "key": "u_ah",
                  "value": "844"
                },
                {
                  "key": "u_aw",
                  "value": "390"
                },
                {
                  "key": "u_cd",
                  "value": "24"
                },
                {
                  "key": "bc",
                  "value": "31"
                },
                {
                  "key": "bih",
                  "value": "844"
                },
                {
                  "key": "biw",
                  "value": "390"
                },
                {
                  "key": "brdim",
                  "value": "0,0,0,0,390,0,390,844,390,844"
                },
                {
                  "key": "vis",
                  "value": "1"
                },
                {
                  "key": "wgl",
                  "value": "true"
                },
                {
                  "key": "ca_type",
                  "value": "image"
                }
              ]
            }
          },
          "browseId": ${JSONObject.quote(browseId)},
          "params": ${JSONObject.quote(para)}
        }
    """.trimIndent().toRequestBody(jsonMediaType)
        // A fresh OkHttpClient is made for each call; nothing is reused between requests.
        val client = OkHttpClient()
        val build = Request.Builder().url("$ORIGIN_YT_M/youtubei/v1/browse?prettyPrint=false")
            .post(body)
            .addHeader("content-type", "application/json")
            .addHeader("origin","https://m.youtube.com")
            .addHeader("x-goog-visitor-id",VISITOR_DATA_YT)
        // Login state decides the headers: with a login the authorization, cookies and a logged-in
        // flag of true are sent, otherwise only the flag with false.
        if (LoginUtils.checkLogin()){
            build.addHeader("Authorization",LoginUtils.AUTHORIZATIONMusicYT)
            build.addHeader("Cookie",LoginUtils.COOKIES_YOUTUBE)
            build.addHeader("x-youtube-bootstrap-logged-in","true")
        }else{
            build.addHeader("x-youtube-bootstrap-logged-in","false")
        }
        val request = build.build()

        val myResponse = ArrayList<BaseModelItem>()
        // Shorts are collected separately and appended as one section at the end
        val myShorts = ArrayList<BaseModelItem>()
        // Any exception, including malformed JSON, makes the whole call return an empty list, so
        // items already collected are dropped rather than returned.
        try {
            // execute() blocks, which is acceptable here only because the block runs on
            // Dispatchers.IO.
            val json = JSONObject(client.newCall(request).execute().body.string())
            json.optJSONObject("contents")?.optJSONObject("singleColumnBrowseResultsRenderer")
                ?.optJSONArray("tabs")?.apply {
                    for (i in 0 until length()) {
                        optJSONObject(i)?.let {
                            // Only tabs whose tabRenderer has selected set to true are read; a
                            // missing flag counts as false, so a response with no selected tab
                            // yields an empty list.
                            it.optJSONObject("tabRenderer")?.takeIf { tab -> tab.optBoolean("selected") }?.let { tabRenderer ->
                                tabRenderer.optJSONObject("content")?.let { tabContent ->
                                    tabContent.optJSONObject("sectionListRenderer")?.optJSONArray("contents")
                                        ?.apply {
                                            // Sections keep their response order, and each is
                                            // checked for a shelf and for an item section
                                            // independently, so one section holding both adds
                                            // both.
                                            for (j in 0 until length()) {
                                                optJSONObject(j)?.let { section ->
                                                    section.optJSONObject("shelfRenderer")
                                                        ?.let { shelfRenderer ->
                                                            decodeShelfRenderer(shelfRenderer)?.let {
                                                                myResponse.add(it)
                                                            }
                                                        }
                                                    section.optJSONObject("itemSectionRenderer")
                                                        ?.let { itemSectionRenderer ->
                                                            val (list, _) = decoderItemSectionRendererGroup(
                                                                itemSectionRenderer
                                                            )
                                                            if (list.isNotEmpty()) {
                                                                myResponse.addAll(list)
                                                            }

                                                        }

                                                }
                                            }
                                        }
                                    // The rich grid of the same tab content is read after the
                                    // section list, so grid videos always follow the sections in
                                    // the result.
                                    tabContent.optJSONObject("richGridRenderer")?.optJSONArray("contents")
                                        ?.apply {
                                            for (j in 0 until length()) {
                                                optJSONObject(j)?.optJSONObject("richItemRenderer")?.let {
                                                    // Only the decoded model of the pair is used; a rich
                                                    // item that decodes to null is skipped.
                                                    decoderRichItemRendererBase(it).first?.apply {
                                                        // Shorts are held back rather than mixed in with the
                                                        // videos, keeping the grid's other items in their
                                                        // original order.
                                                        if (this is ShortModel) {
                                                            myShorts.add(this)
                                                        } else {
                                                            myResponse.add(this)
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                }
                            }
                        }
                    }
                }
        } catch (e: Exception) {
            return@withContext emptyList()
        }
        if (myShorts.isNotEmpty()) {
            // Example: a tab with one shelf and a grid of three videos and two shorts gives
            // [shelf, v1, v2, v3, Shorts section holding the two shorts]; with no shorts the
            // section is left out.
            myResponse.add(ItemSectionRendererModel("Shorts", 1, myShorts))
        }
        myResponse
    }

    /**
     * The result comes from loadChannel; this wrapper adds nothing but the dispatcher switch.
     */
    suspend fun getChannelSuspend(browseId: String): ChannelYTResult {
        return withContext(Dispatchers.IO) { loadChannel(browseId) }
    }

    /**
     * Callback variant of chip browsing: the request is enqueued on OkHttp's own threads, and the
     * handler gets the outcome through ChipBrowseCallback rather than as a return value.
     */
    fun getDatByChip(chip: ChipModel, handler: (MutableList<VideoItemModel>, String) -> Unit) {
        val jsonMediaType = "application/json".toMediaType()
        // The body matches the channel chip request; only browseId and params come from the chip.
        val body = """
        {
          "context": {
            "client": {
              "hl": "$HL_YT",
              "gl": "$GL_YT",
              "deviceMake": "Android",
              "deviceModel": "Phone",
              "visitorData": "$VISITOR_DATA_YT",
              "userAgent": "$USER_AGENT_PC",
              "clientName": "MWEB",
              "clientVersion": "2.20240807.00.00",
              "originalUrl": "https://m.youtube.com/",
              "platform": "MOBILE",
              "clientFormFactor": "SMALL_FORM_FACTOR",
              "acceptHeader": "text/html,application/xhtml+xml,application/xml;q=0.9,image/avif,image/webp,image/apng,*/*;q=0.8,application/signed-exchange;v=b3;q=0.7",
              "mainAppWebInfo": {
                "webDisplayMode": "WEB_DISPLAY_MODE_BROWSER",
                "isWebNativeShareAvailable": false
              }
            },
            "user": {
              "lockedSafetyMode": false
            },
            "request": {
              "useSsl": true,
              "internalExperimentFlags": [],
              "consistencyTokenJars": []
            },
            "adSignalsInfo": {
              "params": [
                {
                  "key": "dt",
                  "value": "1723090290996"
                },
                {
                  "key": "flash",
                  "value": "0"
                },
                {
                  "key": "frm",
                  "value": "0"
                },
                {
                  "key": "u_tz",
                  "value": "420"
                },
                {
                  "key": "u_his",
                  "value": "4"
                },
                {
                  "key": "u_h",
                  "value": "844"
                },
                {
                  "key": "u_w",
                  "value": "390"
                },
                {
                  "key": "u_ah",
                  "value": "844"
                },
                {
                  "key": "u_aw",
                  "value": "390"
                },
                {
                  "key": "u_cd",
                  "value": "24"
                },
                {
                  "key": "bc",
                  "value": "31"
                },
                {
                  "key": "bih",
                  "value": "844"
                },
                {
                  "key": "biw",
                  "value": "390"
                },
                {
                  "key": "brdim",
                  "value": "0,0,0,0,390,0,390,844,390,844"
                },
                {
                  "key": "vis",
                  "value": "1"
                },
                {
                  "key": "wgl",
                  "value": "true"
                },
                {
                  "key": "ca_type",
                  "value": "image"
                }
              ]
            }
          },
          "browseId": ${JSONObject.quote(chip.browseId)},
          "params": ${JSONObject.quote(chip.params)}
        }
    """.trimIndent().toRequestBody(jsonMediaType)
        val client = OkHttpClient()
        // The logged-in header is always false and no authorization or cookies are sent, whatever
        // LoginUtils reports.
        val request = Request.Builder().url("$ORIGIN_YT_M/youtubei/v1/browse?prettyPrint=false")
            .post(body)
            .addHeader("content-type", "application/json")
            .addHeader("x-youtube-bootstrap-logged-in","false")
            .addHeader("origin","https://m.youtube.com")
            .addHeader("x-goog-visitor-id",VISITOR_DATA_YT)
            .build()
        val call = client.newCall(request)
        // The handler gets a new mutable copy of the items and an empty string in place of a null
        // token, so callers test for an empty token to detect the last page.
        call.enqueue(ChipBrowseCallback { items, token -> handler(items.toMutableList(), token ?: "") })

    }

    /**
     * The suspend wrappers below only move the matching load function onto Dispatchers.IO; their
     * results and errors come from those functions unchanged.
     */
    suspend fun getDatByChipSuspend(chip: ChipModel): ResultYTBase {
        return withContext(Dispatchers.IO) { loadDatByChip(chip) }
    }

    /**
     * The pair holds the library's videos first and its playlists second, as produced by
     * loadLibrary.
     */
    suspend fun getLibrarySuspend(): Pair<List<VideoItemModel>, List<PlaylistYTModel>> {
        return withContext(Dispatchers.IO) { loadLibrary() }
    }

    suspend fun getVideosInBrowseIdSuspend(browseId: String): ResultYTBase {
        return withContext(Dispatchers.IO) { loadVideosInBrowseId(browseId) }
    }

    suspend fun loadMoreBrowseApiSuspend(continuation: String): ResultYTBase {
        return withContext(Dispatchers.IO) { loadMoreBrowseApi(continuation) }
    }

    suspend fun loadMoreHomeSuspend(continuation: String): ResultYTBase {
        return withContext(Dispatchers.IO) { loadMoreHome(continuation) }
    }

    // The members above with a body elsewhere in this package (called by their full name, since
    // the plain name is the member itself).
    private suspend fun loadChannel(browseId: String) = com.syrenor.pure.tube.pro.api.getChannelSuspend(browseId)

    private suspend fun loadDatByChip(chip: ChipModel) = com.syrenor.pure.tube.pro.api.getDatByChipSuspend(chip)

    private suspend fun loadLibrary() = com.syrenor.pure.tube.pro.api.getLibrarySuspend()

    /**
     * A feed page such as the home page (FEwhat_to_watch): the videos of its grid, each shorts
     * shelf of the grid as one row, and the token of the next page. Empty on any failure.
     */
    private fun loadVideosInBrowseId(browseId: String): ResultYTBase {
        val list = mutableListOf<BaseModelItem>()
        var token: String? = null
        try {
            // The browseId is quoted the same way as in the chip requests before it is placed into
            // the JSON member.
            val json = JSONObject(postMWEB("browse", "\"browseId\": ${JSONObject.quote(browseId)}").body.string())
            val tabs = json.optJSONObject("contents")?.optJSONObject("singleColumnBrowseResultsRenderer")?.optJSONArray("tabs")
            // A missing tabs array gives zero iterations, and a tab without a rich grid is skipped
            // with continue instead of ending the loop.
            for (i in 0 until (tabs?.length() ?: 0)) {
                val grid = tabs?.optJSONObject(i)?.optJSONObject("tabRenderer")?.optJSONObject("content")
                    ?.optJSONObject("richGridRenderer")?.optJSONArray("contents") ?: continue
                for (j in 0 until grid.length()) {
                    val item = grid.optJSONObject(j) ?: continue
                    // One grid entry may hold a rich item, a shelf or a continuation; all three
                    // keys are checked, so the list keeps grid order.
                    item.optJSONObject("richItemRenderer")?.let { rich -> decoderRichItemRendererBase(rich).first?.let { list.add(it) } }
                    item.optJSONObject("richSectionRenderer")?.optJSONObject("content")?.optJSONObject("richShelfRenderer")?.let { shelf ->
                        val (shorts, _) = decodeContinuationItems(shelf.optJSONArray("contents"), 0)
                        // An empty shelf adds no row; a shelf with shorts becomes one row titled
                        // from the shelf's title text.
                        if (shorts.isNotEmpty()) list.add(ReelShelfRendererModel(shelf.decodeText("title"), 0, shorts))
                    }
                    // Each continuation entry overwrites the token, so the last one in the last
                    // grid wins.
                    item.optJSONObject("continuationItemRenderer")?.let { token = decoderContinuationItemRenderer(it) }
                }
            }
        } catch (e: Exception) {
            // The error is only printed; the caller still gets a result and cannot tell a failure
            // from an empty page.
            println("BrowseApi loadVideosInBrowseId: error: $e")
        }
        return ResultYTBase(list, token)
    }

    /**
     * The next page of a browse list (the token of a feed, a chip or a playlist page): its items,
     * videos shown as [stateView], and the following token. The player's related list reads its
     * pages the same way from [endpoint] "next" under its own [key].
     */
    internal fun loadContinuation(
        continuation: String, stateView: Int, endpoint: String = "browse", key: String = "onResponseReceivedActions"
    ): ResultYTBase {
        // The list gathers items from every append action in order; the token starts as null,
        // meaning no next page.
        val list = mutableListOf<BaseModelItem>()
        var token: String? = null
        try {
            val json = JSONObject(postMWEB(endpoint, "\"continuation\": ${JSONObject.quote(continuation)}").body.string())
            // A response without the array under key yields an empty result with a null token
            // rather than an error.
            val actions = json.optJSONArray(key)
            for (i in 0 until (actions?.length() ?: 0)) {
                // An action that is not appendContinuationItemsAction gives null here, which is
                // still passed to the decoder.
                val items = actions?.optJSONObject(i)?.optJSONObject("appendContinuationItemsAction")?.optJSONArray("continuationItems")
                val (page, pageToken) = decodeContinuationItems(items, stateView)
                list.addAll(page)
                // A later non-null token replaces an earlier one, while a null page token never
                // clears one already found; with tokens A, null, B the result carries B.
                if (pageToken != null) token = pageToken
            }
        } catch (e: Exception) {
            // As in loadVideosInBrowseId, items read before a failure are kept and the error is
            // only printed.
            println("BrowseApi loadContinuation: error: $e")
        }
        return ResultYTBase(list, token)
    }

    /**
     * Home continuations pass 0 as stateView, and other browse continuations pass 1, the value
     * given to decodeContinuationItems for every page.
     */
    private fun loadMoreHome(continuation: String) = loadContinuation(continuation, 0)

    private fun loadMoreBrowseApi(continuation: String) = loadContinuation(continuation, 1)

    /**
     * The subscriptions feed (needs an account): its videos, the token of its next page (read with
     * loadMoreHomeSuspend) and the channels of its avatar bar.
     */
    suspend fun getSubscribedSuspend(): SubscribedYTResult = withContext(Dispatchers.IO) {
        // Three results are gathered in one pass: feed items, the channel avatars and the
        // next-page token.
        val list = mutableListOf<BaseModelItem>()
        val channels = mutableListOf<ChannelSubMenu>()
        var token: String? = null
        try {
            val json = JSONObject(postMWEB("browse", "\"browseId\": \"FEsubscriptions\"").body.string())
            val tabs = json.optJSONObject("contents")?.optJSONObject("singleColumnBrowseResultsRenderer")?.optJSONArray("tabs")
            // Only the first tab's section list is read, unlike the channel call, which looks for
            // the selected tab.
            val sections = tabs?.optJSONObject(0)?.optJSONObject("tabRenderer")?.optJSONObject("content")
                ?.optJSONObject("sectionListRenderer")?.optJSONArray("contents")
            for (i in 0 until (sections?.length() ?: 0)) {
                val section = sections?.optJSONObject(i) ?: continue
                section.optJSONObject("itemSectionRenderer")?.let { itemSection ->
                    val contents = itemSection.optJSONArray("contents")
                    for (j in 0 until (contents?.length() ?: 0)) {
                        // Entries that are not a channel avatar menu are skipped with continue, so
                        // only avatar bars add channels.
                        val avatars = contents?.optJSONObject(j)?.optJSONObject("channelListSubMenuRenderer")?.optJSONArray("contents") ?: continue
                        for (k in 0 until avatars.length()) {
                            val avatar = avatars.optJSONObject(k)?.optJSONObject("channelListSubMenuAvatarRenderer") ?: continue
                            // Each avatar supplies its browse id, title text and thumbnail;
                            // channels keep the order in which the avatars appear.
                            channels.add(ChannelSubMenu(avatar.decodeBrowseId(), avatar.decodeText("title"), avatar.optJSONObject("thumbnail").decodeThumbnail()))
                        }
                    }
                    // The same item section is then decoded as a whole for its feed items, whether
                    // or not it held the avatar bar.
                    val (items, itemsToken) = decoderItemSectionRendererGroup(itemSection)
                    list.addAll(items)
                    // A section's token is taken first and a following continuation section
                    // overwrites it, so the last token in response order is returned.
                    if (itemsToken != null) token = itemsToken
                }
                section.optJSONObject("continuationItemRenderer")?.let { token = decoderContinuationItemRenderer(it) }
            }
        } catch (e: Exception) {
            // On failure the channels, items and token collected so far are still returned.
            println("BrowseApi getSubscribedSuspend: error: $e")
        }
        SubscribedYTResult(list, token, channels)
    }
}
