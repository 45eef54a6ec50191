/*
 * Loads the library page by posting the same fixed mobile-web client context with the browseId
 * FElibrary. When a login is present, it also sends the stored authorization and cookie headers.
 * Only the tab marked selected is read. Each entry in that tab's section list goes through
 * decodeRecentLibrary, and the decoded items are split by type into videos and playlists. Any
 * network or parse failure returns two empty lists and drops anything already parsed.
 */
package com.syrenor.pure.tube.pro.api

import com.syrenor.pure.tube.pro.model.PlaylistYTModel
import com.syrenor.pure.tube.pro.model.VideoItemModel
import com.syrenor.pure.tube.pro.util.GL_YT
import com.syrenor.pure.tube.pro.util.HL_YT
import com.syrenor.pure.tube.pro.util.LoginUtils
import com.syrenor.pure.tube.pro.util.USER_AGENT_PC
import com.syrenor.pure.tube.pro.util.VISITOR_DATA_YT
import com.syrenor.pure.tube.pro.util.decodeRecentLibrary
import com.syrenor.pure.tube.pro.util.ORIGIN_YT_M

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

import org.json.JSONObject

/**
 * The first list of the pair holds videos and the second holds playlists, each in the order the
 * response lists them.
 */
internal suspend fun getLibrarySuspend(): Pair<List<VideoItemModel>, List<PlaylistYTModel>> {
    val clientJson = """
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
          "browseId": "FElibrary"
        }
    """.trimIndent()

    val client = OkHttpClient()
    val requestBody = clientJson.toRequestBody("application/json".toMediaType())

    // The builder is kept unbuilt here so the login-dependent headers can be added before build()
    // is called.
    val request =
        Request.Builder().url("$ORIGIN_YT_M/youtubei/v1/browse?prettyPrint=false")
            .post(requestBody).addHeader("content-type", "application/json")
            .addHeader("origin", "https://m.youtube.com")
            .addHeader("x-goog-visitor-id", VISITOR_DATA_YT)

    // Authorization and Cookie are always sent together, and exactly one bootstrap header is added
    // in both branches, set to match the login state.
    if (LoginUtils.checkLogin()) { // has user login
        request.addHeader("Authorization", LoginUtils.AUTHORIZATIONMusicYT)
        request.addHeader("Cookie", LoginUtils.COOKIES_YOUTUBE)
        request.addHeader("x-youtube-bootstrap-logged-in", "true")
    } else {
        request.addHeader("x-youtube-bootstrap-logged-in", "false")
    }

    val request2 = request.build()

    // These lists are filled only inside the try; the catch returns new empty lists instead of
    // them.
    val listTrack = mutableListOf<VideoItemModel>()
    val listPlaylist = mutableListOf<PlaylistYTModel>()

    try {
        // execute blocks the calling thread; if body!! meets a null body it throws into the catch,
        // and the function then returns empty results.
        val responseBody = client.newCall(request2).execute().body!!.string()
        val json = JSONObject(responseBody)
        val jsonBrowse =
            json.optJSONObject("contents")?.optJSONObject("singleColumnBrowseResultsRenderer")
        val tabs = jsonBrowse?.optJSONArray("tabs")

        tabs?.let {
            for (index in 0 until it.length()) {
                // optJSONObject gives null for an entry that is not an object, so such tabs are
                // skipped instead of throwing.
                val tab = it.optJSONObject(index)
                val jsonTabRenderer = tab?.optJSONObject("tabRenderer")
                // A tab with selected missing or false is ignored, so if no tab is marked
                // selected, both lists come back empty.
                if (jsonTabRenderer != null && jsonTabRenderer.optBoolean(
                        "selected", false
                    )
                ) {
                    val jsonContent = jsonTabRenderer.optJSONObject("content")
                    val jsonSection = jsonContent?.optJSONObject("sectionListRenderer")
                    val sectionContents = jsonSection?.optJSONArray("contents")
                    sectionContents?.let { jsonContents ->
                        for (index2 in 0 until jsonContents.length()) {
                            // Non-object section entries turn into null here and are skipped.
                            val json = jsonContents.optJSONObject(index2)
                            json?.let {
                                // decodeRecentLibrary can return models of more than one type;
                                // each element is sorted by its runtime type, and anything that is
                                // neither a playlist nor a video is dropped.
                                decodeRecentLibrary(json).forEach { it ->
                                    if (it is PlaylistYTModel) {
                                        listPlaylist.add(it)
                                        // return@forEach only moves on to the next element, like
                                        // continue, so the video check is never evaluated for a
                                        // playlist.
                                        return@forEach
                                    }

                                    if (it is VideoItemModel) {
                                        listTrack.add(it)
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    } catch (_: Exception) {
        // The chip loader keeps partial results, but this function does not: a failure partway
        // through returns two empty lists.
        return Pair(listOf(), listOf())
    }

    return Pair(listTrack, listPlaylist)
}
