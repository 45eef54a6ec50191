/*
 * Loads one playlist page through the browse endpoint and turns it into a PlaylistYTResult holding
 * a header, a list of items and a continuation token. A fixed MWEB client context with playlistId
 * as browseId is posted, and sign-in headers are added only when LoginUtils.checkLogin() is true.
 * The response is read in two parts. The header object may hold a playlistHeaderRenderer or a
 * pageHeaderRenderer. Contents is followed down through the selected tab's sectionListRenderer,
 * whose shelfRenderer and itemSectionRenderer entries the util decoders turn into BaseModelItem
 * values. Missing keys are skipped rather than treated as errors, so an unexpected response shape
 * gives empty fields.
 */
package com.syrenor.pure.tube.pro.api

import com.syrenor.pure.tube.pro.model.BaseModelItem
import com.syrenor.pure.tube.pro.model.PlaylistHeaderYTModel
import com.syrenor.pure.tube.pro.util.GL_YT
import com.syrenor.pure.tube.pro.util.HL_YT
import com.syrenor.pure.tube.pro.util.LoginUtils
import com.syrenor.pure.tube.pro.util.USER_AGENT_PC
import com.syrenor.pure.tube.pro.util.VISITOR_DATA_YT
import com.syrenor.pure.tube.pro.util.decodePlaylistHeaderRenderer
import com.syrenor.pure.tube.pro.util.decodePlaylistPageHeaderRenderer
import com.syrenor.pure.tube.pro.util.decodeShelfRenderer
import com.syrenor.pure.tube.pro.util.decoderItemSectionRendererGroup
import com.syrenor.pure.tube.pro.util.ORIGIN_YT_M
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import org.json.JSONObject

/**
 # get data playlist yt
 */

suspend fun getPlaylistByIdSuspend(playlistId: String): PlaylistYTResult =
    withContext(Dispatchers.IO) {
        //language=JSON
        val body =
            """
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
          "browseId": "$playlistId"
        }
    """.trimIndent()
        // A fresh OkHttpClient is built for each call rather than shared between requests.
        val client = OkHttpClient()
        // String templates place playlistId into browseId exactly as passed, so it must be a value
        // that fits inside a JSON string literal.
        val requestContent = body.toRequestBody("application/json".toMediaType())
        val requestBuilder =
            Request.Builder()
                .url("$ORIGIN_YT_M/youtubei/v1/browse?prettyPrint=false")
                .post(requestContent)
                .addHeader("content-type", "application/json")
                .addHeader("origin", "https://m.youtube.com")
                .addHeader("x-goog-visitor-id", VISITOR_DATA_YT)
        // Signed-in requests carry the authorization and cookie headers and set
        // x-youtube-bootstrap-logged-in to true. Otherwise only that flag is sent, as false, and
        // the page is fetched without an account.
        if (LoginUtils.checkLogin()) {
            requestBuilder.addHeader("Authorization", LoginUtils.AUTHORIZATIONMusicYT)
            requestBuilder.addHeader("Cookie", LoginUtils.COOKIES_YOUTUBE)
            requestBuilder.addHeader("x-youtube-bootstrap-logged-in", "true")
        } else {
            requestBuilder.addHeader("x-youtube-bootstrap-logged-in", "false")
        }
        val request = requestBuilder.build()
        // These three values accumulate as parsing proceeds and are returned together at the end.
        // Any step that finds nothing leaves its default in place: an empty list or null.
        val listModel: ArrayList<BaseModelItem> = arrayListOf()
        var playlistHeader: PlaylistHeaderYTModel? = null
        var continuationToken: String? = null
        try {
            // execute blocks until the response arrives; a network failure throws and lands in the
            // catch below, skipping all parsing.
            val response: Response = client.newCall(request).execute()
            val resultResponse = response.body.string()
            // A body that is not a JSON object makes this constructor throw, leaving the header,
            // items and token at their defaults.
            val jsonObject = JSONObject(resultResponse)
            // Both header renderers are checked in turn. If a response held both, the
            // pageHeaderRenderer result would replace the playlistHeaderRenderer one because it is
            // assigned second.
            val headerObject = jsonObject.optJSONObject("header")
            if (headerObject != null) {
                val playlistHeaderRendererObject =
                    headerObject.optJSONObject("playlistHeaderRenderer")
                if (playlistHeaderRendererObject != null) {
                    playlistHeader =
                        decodePlaylistHeaderRenderer(playlistHeaderRendererObject)
                }
                val pageHeaderRenderer = headerObject.optJSONObject("pageHeaderRenderer")
                if (pageHeaderRenderer != null) {
                    // Unlike the other header decoder, this one is also given playlistId.
                    playlistHeader =
                        decodePlaylistPageHeaderRenderer(pageHeaderRenderer, playlistId)
                }
            }
            val content = jsonObject.optJSONObject("contents")
            if (content != null) {
                val singleColumnBrowseResultsRendererObj =
                    content.optJSONObject("singleColumnBrowseResultsRenderer")
                if (singleColumnBrowseResultsRendererObj != null) {
                    val tabsObj = singleColumnBrowseResultsRendererObj.optJSONArray("tabs")
                    if (tabsObj != null) {
                        val count: Int = tabsObj.length()
                        // Every tab is scanned; if several were marked selected, each would append
                        // its items to the same list.
                        for (i in 0 until count) {
                            val itemJson = tabsObj.optJSONObject(i)
                            if (itemJson != null) {
                                val tabRendererObj = itemJson.optJSONObject("tabRenderer")
                                if (tabRendererObj != null) {
                                    // Only tabs flagged selected are followed. A tab without the
                                    // flag defaults to false and is ignored, so a response with no
                                    // selected tab yields no items.
                                    val selected = tabRendererObj.optBoolean("selected", false)
                                    if (selected) {
                                        val content1Obj = tabRendererObj.optJSONObject("content")
                                        if (content1Obj != null) {
                                            val sectionListRendererObj =
                                                content1Obj.optJSONObject("sectionListRenderer")
                                            if (sectionListRendererObj != null) {
                                                val contentsObj =
                                                    sectionListRendererObj.optJSONArray("contents")
                                                if (contentsObj != null) {
                                                    val count1: Int = contentsObj.length()
                                                    // Entries that are not JSON objects come back as
                                                    // null from optJSONObject and are skipped.
                                                    for (i1 in 0 until count1) {
                                                        val itemJson1 = contentsObj.optJSONObject(i1)
                                                        if (itemJson1 != null) {
                                                            // Each section entry is checked for both a
                                                            // shelfRenderer and an itemSectionRenderer, reusing
                                                            // the same variable. An entry holding both
                                                            // contributes items from both, shelf items first.
                                                            var shelfRendererObj =
                                                                itemJson1.optJSONObject(
                                                                    "shelfRenderer"
                                                                )
                                                            if (shelfRendererObj != null) {
                                                                val shelfRendererModel =
                                                                    decodeShelfRenderer(
                                                                        shelfRendererObj
                                                                    )
                                                                if (shelfRendererModel != null) {
                                                                    listModel.add(
                                                                        shelfRendererModel
                                                                    )
                                                                }
                                                            }
                                                            shelfRendererObj =
                                                                itemJson1.optJSONObject(
                                                                    "itemSectionRenderer"
                                                                )
                                                            if (shelfRendererObj != null) {
                                                                val pairListNull =
                                                                    decoderItemSectionRendererGroup(
                                                                        shelfRendererObj
                                                                    )
                                                                // The decoder returns a pair of item list and
                                                                // continuation token. The items are appended in
                                                                // document order after any items already collected.
                                                                if (pairListNull.first.isNotEmpty()) {
                                                                    listModel.addAll(
                                                                        pairListNull.first
                                                                    )
                                                                }
                                                                // Every itemSectionRenderer overwrites the token,
                                                                // even when its second value is null, so the token
                                                                // kept is the one from the last such entry.
                                                                continuationToken =
                                                                    pairListNull.second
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
                }
            }
        } catch (e: Exception) {
            PlaylistYTResult(
                playlistHeader = null,
                listModel = listOf(),
                continuationToken = null,
            )
        }
        // If parsing throws partway, the header, items and token gathered before the exception are
        // what this returns.
        return@withContext PlaylistYTResult(
            playlistHeader = playlistHeader,
            listModel = listModel,
            continuationToken = continuationToken,
        )
    }
