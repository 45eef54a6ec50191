/*
 * Talks to YouTube's mobile web API to load watch-page data for a video, to page further related
 * videos, and to like or unlike a video. getNextVideoApiSuspend posts a JSON body on the IO
 * dispatcher and reads the reply in two passes. First, contents gives related videos, playlist
 * entries and the slim metadata model. Then engagementPanels fills the comment and description
 * fields of that model. getNextVideoMoreApiSuspend hands paging to BrowseApi and keeps only video
 * items. likeOrRemovelike posts asynchronously and reports through a callback, and both requests
 * built here add login headers only when LoginUtils reports a login.
 */
package com.syrenor.pure.tube.pro.api

import com.syrenor.pure.tube.pro.extensions.removePrefixPlaylistId
import com.syrenor.pure.tube.pro.model.VideoItemModel
import com.syrenor.pure.tube.pro.model.VideoPlayingModel
import com.syrenor.pure.tube.pro.util.GL_YT
import com.syrenor.pure.tube.pro.util.HL_YT
import com.syrenor.pure.tube.pro.util.LoginUtils
import com.syrenor.pure.tube.pro.util.USER_AGENT_PC
import com.syrenor.pure.tube.pro.util.VISITOR_DATA_YT
import com.syrenor.pure.tube.pro.util.decodePlaylist
import com.syrenor.pure.tube.pro.util.decodeSlimVideoMetadataSectionRenderer
import com.syrenor.pure.tube.pro.util.decoderItemSectionRenderer
import com.syrenor.pure.tube.pro.util.ORIGIN_YT_M
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import org.json.JSONObject
import java.io.IOException

/**
 * Holds no state between calls: each request-building method creates its own OkHttpClient, body
 * and request, so calls do not depend on each other's order.
 */
object PlayerApi {
    /**
     * Blocks on a synchronous HTTP call, which is why the body runs inside
     * withContext(Dispatchers.IO). It never throws for network or parse errors; it returns
     * whatever was gathered before the failure, down to empty lists and nulls. A state of 1 adds
     * the playlist id and index to the request, and any other state sends the video alone.
     */
    suspend fun getNextVideoApiSuspend(videoId: String, state: Int, playlistId: String, index: Int): NextVideoYTResult =
        withContext(Dispatchers.IO) {
            // Computed on every call, but only the state-1 body reads it.
            val playlistIdWithoutPrefix = playlistId.removePrefixPlaylistId()
            val client = OkHttpClient()
            // The values are spliced into the JSON as raw text with no escaping, so the ids are
            // expected to be plain tokens; a quote inside videoId would produce invalid JSON, the
            // parse would throw and an empty result would be returned.
            var jsonBody = """
        {
          "context": {
            "client": {
              "hl": "${HL_YT}",
              "gl": "${GL_YT}",
              "deviceMake": "Android",
              "deviceModel": "Phone",
              "visitorData": "${VISITOR_DATA_YT}",
              "userAgent": "${USER_AGENT_PC}",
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
          "videoId": "${videoId}",
          "racyCheckOk": false,
          "contentCheckOk": false,
          "autonavState": "STATE_NONE",
          "playbackContext": {
            "vis": 0,
            "lactMilliseconds": "-1"
          },
          "captionsRequested": false
        }
    """.trimIndent()
            // State 1 means the video is played from a playlist, so the playlist position is sent too
            if (state == 1) {
                // Same body as the default one plus playlistId and playlistIndex; the index is
                // sent as a quoted string, so index 3 becomes "playlistIndex": "3".
                jsonBody = """
        {
          "context": {
            "client": {
              "hl": "${HL_YT}",
              "gl": "${GL_YT}",
              "deviceMake": "Android",
              "deviceModel": "Phone",
              "visitorData": "${VISITOR_DATA_YT}",
              "userAgent": "${USER_AGENT_PC}",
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
          "videoId": "${videoId}",
          "playlistId": "${playlistIdWithoutPrefix}",
          "playlistIndex": "${index}",
          "racyCheckOk": false,
          "contentCheckOk": false,
          "autonavState": "STATE_NONE",
          "playbackContext": {
            "vis": 0,
            "lactMilliseconds": "-1"
          },
          "captionsRequested": false
        }
    """.trimIndent()
            }


            // The same JSON media type is also set by the explicit Content-Type header below.
            val requestBody = jsonBody.toRequestBody("application/json".toMediaType())

            // prettyPrint=false asks for compact JSON; the visitor id header repeats
            // VISITOR_DATA_YT from the body so both carry the same identity.
            val request = Request.Builder()
                .url("$ORIGIN_YT_M/youtubei/v1/next?prettyPrint=false")
                .post(requestBody)
                .addHeader("Content-Type", "application/json")
                .addHeader("Origin", "https://m.youtube.com")
                .addHeader("x-goog-visitor-id", VISITOR_DATA_YT)
                .apply {
                    // Checked per request, so a login or logout between calls changes the headers
                    // of the next call; the bootstrap flag always mirrors the branch taken.
                    if (LoginUtils.checkLogin()) {
                        addHeader("Authorization", LoginUtils.AUTHORIZATIONMusicYT)
                        addHeader("Cookie", LoginUtils.COOKIES_YOUTUBE)
                        addHeader("x-youtube-bootstrap-logged-in", "true")
                    } else {
                        addHeader("x-youtube-bootstrap-logged-in", "false")
                    }
                }
                .build()
            // The accumulators are declared outside the try so the catch block can still return
            // what was parsed before an exception, for example the related videos when a later
            // panel fails to parse.
            val nextVideoItems = mutableListOf<VideoItemModel>()
            var token: String? = null
            val playlistItems = mutableListOf<VideoItemModel>()
            var playlistToken: String? = null
            var playlistTitle: String? = null

            // Stays null when no slimVideoMetadataSectionRenderer appears, and then every comment
            // and description write below is skipped.
            var videoPlayingModel : VideoPlayingModel? = null

            try {
                // A non-2xx status is not checked; its body is parsed like any other, and a body
                // missing the expected keys yields empty lists and null fields.
                val response = client.newCall(request).execute()
                // A null body makes the !! throw, which the catch below turns into the empty
                // result.
                val responseData = response.body!!.string()
                val json = JSONObject(responseData)
                // If contents or singleColumnWatchNextResults is missing, this whole pass is
                // skipped and only engagementPanels are read.
                json.optJSONObject("contents")?.optJSONObject("singleColumnWatchNextResults")?.let { singleColumnJson ->
                    val playlistJson = singleColumnJson.optJSONObject("playlist")?.optJSONObject("playlist")
                    playlistJson?.let {
                        // decodePlaylist returns three parts, taken by position: items,
                        // continuation token and title.
                        val (videoItems, playlistToken1, title) = decodePlaylist(it)
                        playlistItems.addAll(videoItems)
                        playlistToken = playlistToken1
                        playlistTitle = title
                    }
                    // Each entry of results.results.contents is checked for both renderer kinds,
                    // so one entry can feed both the related list and the metadata model.
                    val singleColumnMusicWatchNextResultsJson = singleColumnJson.optJSONObject("results")?.optJSONObject("results")?.optJSONArray("contents")
                    singleColumnMusicWatchNextResultsJson?.let { json ->
                        for(i in 0 until json.length()){
                            // getJSONObject throws on a non-object entry, which ends the loop and
                            // falls through to the catch with the items gathered so far.
                            val itemSectionRenderJson = json.getJSONObject(i).optJSONObject("itemSectionRenderer")
                            itemSectionRenderJson?.let {json ->
                                val (linkedHashSet , token1) = decoderItemSectionRenderer(json)
                                // Items are appended in section order, so videos from several
                                // sections end up in one list.
                                if(linkedHashSet.isNotEmpty()){
                                    nextVideoItems.addAll(linkedHashSet)
                                }
                                // Overwritten by every itemSectionRenderer, even with null, so the
                                // last section decides: tokens "x" then null leave token null.
                                token = token1
                            }
                            // Reads the same entry again; if several entries hold this renderer,
                            // the last one replaces the earlier model.
                            val slimVideoMetadataSectionRendererJson = json.getJSONObject(i).optJSONObject("slimVideoMetadataSectionRenderer")
                            slimVideoMetadataSectionRendererJson?.let {json ->
                                videoPlayingModel = decodeSlimVideoMetadataSectionRenderer(json)
                            }
                        }
                    }
                }
                // Engagement panels carry the comment continuation and the full description
                val engagementPanelsJson = json.optJSONArray("engagementPanels")
                // Panels are read after contents, even though they sit at the top level of the
                // JSON. Moving this block earlier would leave videoPlayingModel null, and every
                // comment and description value would be discarded.
                engagementPanelsJson?.let { engagementPanelsJson->
                    for(i in 0 until engagementPanelsJson.length()){
                        // optJSONObject gives null for non-object entries, so they are skipped
                        // rather than thrown on.
                        val engagementPanelsJsonChild = engagementPanelsJson.optJSONObject(i)
                        val engagementPanelSectionListRendererJson = engagementPanelsJsonChild?.optJSONObject("engagementPanelSectionListRenderer")
                        engagementPanelSectionListRendererJson?.let {
                            val sectionListRendererJson = it.optJSONObject("content")
                                ?.optJSONObject("sectionListRenderer")
                            sectionListRendererJson?.let {
                                // Despite the name, this is the section list's contents array,
                                // whose item sections may hold the comment continuation.
                                val comment = it.optJSONArray("contents")
                                comment?.let {comment ->
                                    for(i in 0 until comment.length()){
                                        val section = comment.optJSONObject(i)
                                        val itemSectionRendererJson = section?.optJSONObject("itemSectionRenderer")
                                        itemSectionRendererJson?.let {
                                            val items = it.optJSONArray("contents")
                                            items?.let { itemArray ->

                                                for(i in 0 until itemArray.length()){
                                                    val item = itemArray.optJSONObject(i)
                                                    // Only items that carry a continuationItemRenderer
                                                    // contribute; all other item kinds in the section
                                                    // are ignored.
                                                    val continuationItemRendererJson = item?.optJSONObject("continuationItemRenderer")
                                                    continuationItemRendererJson?.let {json1 ->
                                                        val continuationEndpointJson = json1.optJSONObject("continuationEndpoint")
                                                        // The token and the API URL are siblings inside the
                                                        // same continuationEndpoint and are written
                                                        // independently of each other.
                                                        continuationEndpointJson?.let {
                                                            val continuationCommandJson = continuationEndpointJson.optJSONObject("continuationCommand")
                                                            continuationCommandJson?.let { continuation->
                                                                continuation.optString("token")?.let {
                                                                    // The comment token and API URL are written only
                                                                    // when the slim metadata section produced a model
                                                                    // earlier in this same response. If no
                                                                    // slimVideoMetadataSectionRenderer was seen,
                                                                    // videoPlayingModel is null and these values are
                                                                    // dropped. This relies on contents being parsed
                                                                    // before engagementPanels.
                                                                    videoPlayingModel?.commentToken = it
                                                                }
                                                            }
                                                            // Read whether or not continuationCommand was
                                                            // present, so the URL can be set without a token.
                                                            val commandMetadataJson = continuationEndpointJson.optJSONObject("commandMetadata")
                                                            commandMetadataJson?.let { commandMetadataJson ->
                                                                val webCommandMetadataJson = commandMetadataJson.optJSONObject("webCommandMetadata")
                                                                webCommandMetadataJson?.let { webCommandMetadataJson ->
                                                                    webCommandMetadataJson.optString("apiUrl")?.let {
                                                                        // As with the token, a later continuation item in
                                                                        // any panel overwrites an earlier one.
                                                                        videoPlayingModel?.commentApiUrl = it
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
                            }
                            // Here it is the engagementPanelSectionListRenderer again, not the
                            // sectionListRenderer, because that block has closed; both content
                            // kinds are checked on each panel.
                            val structuredDescriptionContentRendererJson = it.optJSONObject("content")
                                ?.optJSONObject("structuredDescriptionContentRenderer")
                            structuredDescriptionContentRendererJson?.let {
                                val itemsJson = it.optJSONArray("items")
                                itemsJson?.let {
                                    // Every expandable body item writes the same field, so the
                                    // last one in the last matching panel is kept.
                                    for(i in 0 until itemsJson.length()){
                                        val descriptionItemJson = itemsJson.optJSONObject(i)
                                        val expandableVideoDescriptionBodyRendererJson = descriptionItemJson?.optJSONObject("expandableVideoDescriptionBodyRenderer")
                                        expandableVideoDescriptionBodyRendererJson?.let {
                                            // Only attributedDescriptionBodyText.content is taken;
                                            // other parts of the description renderer are not
                                            // read.
                                            val attributedDescriptionBodyText = it.optJSONObject("attributedDescriptionBodyText")
                                            attributedDescriptionBodyText?.let {
                                                attributedDescriptionBodyText.optString("content")?.let {string->
                                                    videoPlayingModel?.attributedDescriptionText = string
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
               // Catches any exception from the call or the parsing and returns the same shape as
               // a normal return, filled with whatever the passes reached before the failure.
               return@withContext NextVideoYTResult(nextVideoItems , token ,playlistItems,playlistToken,videoPlayingModel,playlistTitle )
            }
            // Normal return after both passes; the playlist parts and the metadata model may still
            // be empty or null if the reply lacked those sections.
            return@withContext NextVideoYTResult(nextVideoItems , token ,playlistItems,playlistToken,videoPlayingModel ,playlistTitle)
        }
    /**
     * This delegates to loadNextVideoMore on the IO dispatcher. Its blocking and error
     * behaviour come from that function.
     */
    suspend fun getNextVideoMoreApiSuspend(continuation : String): VideoYTResult =
        withContext(Dispatchers.IO){
            // The delegate is private, so this is the only way callers reach the related-list
            // paging.
            return@withContext loadNextVideoMore(continuation)
        }

    /**
     * isLike describes the current state, not the wanted action. Passing true sends removelike
     * with removeParams, and false sends like with likeParams. The handler runs on an OkHttp
     * worker thread, not the caller's thread. It gets true only for a 2xx response and false for a
     * non-2xx status or an IOException. The response is closed once its status is read.
     */
    fun likeOrRemovelike(videoId: String, likeParams: String, removeParams: String, isLike: Boolean, handler: (Boolean) -> Unit) {
        // An already liked video gets its like removed
        val url =if (isLike) "$ORIGIN_YT_M/youtubei/v1/like/removelike?prettyPrint=false"
        else "$ORIGIN_YT_M/youtubei/v1/like/like?prettyPrint=false"
        // The params follow the same choice as the URL, so isLike true sends removeParams to
        // removelike, and false sends likeParams to like.
        val technicalParams = if (isLike) removeParams else likeParams
        // The video is named under target rather than at the top level, and params carries the
        // opaque value chosen above.
        val jsonBody = """
        {
          "context": {
            "client": {
              "hl": "${HL_YT}",
              "gl": "${GL_YT}",
              "deviceMake": "Android",
              "deviceModel": "Phone",
              "visitorData": "${VISITOR_DATA_YT}",
              "userAgent": "${USER_AGENT_PC}",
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
          "target": {
            "videoId": "${videoId}"
          },
          "params": "${technicalParams}"
        }
    """.trimIndent()

        // A new client per call; nothing is shared with getNextVideoApiSuspend.
        val client = OkHttpClient()
        val requestBody = jsonBody.toRequestBody("application/json".toMediaType())

        val request = Request.Builder()
            .url(url)
            .post(requestBody)
            .addHeader("Content-Type", "application/json")
            .addHeader("Origin", "https://m.youtube.com")
            .addHeader("x-goog-visitor-id", VISITOR_DATA_YT)
            .apply {
                // Same login branch as the watch request, evaluated at the moment the like request
                // is built.
                if (LoginUtils.checkLogin()) {
                    addHeader("Authorization", LoginUtils.AUTHORIZATIONMusicYT)
                    addHeader("Cookie", LoginUtils.COOKIES_YOUTUBE)
                    addHeader("x-youtube-bootstrap-logged-in", "true")
                } else {
                    addHeader("x-youtube-bootstrap-logged-in", "false")
                }
            }
            .build()

        // enqueue returns at once, so this function finishes before the handler runs; callers must
        // not assume the result is known on return.
        client.newCall(request).enqueue(object : Callback {
            // Covers connection failures, timeouts and cancellation alike, all reported as false.
            override fun onFailure(call: Call, e: IOException) {
                handler(false)
            }

            override fun onResponse(call: Call, response: Response) {
                handler(response.use { it.isSuccessful })
            }
        })
    }

    /**
     * The next page of the related list (the token of the watch page): its videos and the
     * following token. Empty on any failure.
     */
    private fun loadNextVideoMore(continuation: String): VideoYTResult {
        // The continuation token comes from a watch request and is passed through unchanged; the
        // page and the next token are taken by position from the returned pair.
        val (page, token) = BrowseApi.loadContinuation(continuation, 1, "next", "onResponseReceivedEndpoints")
        // filterIsInstance drops any non-video entries, so a page of 20 items with 2 of another
        // type gives 18 videos, with the token unchanged.
        return VideoYTResult(page.filterIsInstance<VideoItemModel>(), token)
    }
}
