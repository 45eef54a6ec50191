/*
 * Sends a like request for a playlist on the signed-in account and returns the text of the
 * confirmation popup the service sends back. The body is a fixed MWEB client context plus a target
 * playlistId and a params value. It is posted to the like/like endpoint on the IO dispatcher with
 * the LoginUtils authorization and cookie headers. The reply is read at
 * actions[0].openPopupAction.popup, and any responseText found there is turned into a string by
 * decodeRuns. When nothing is found or the request or parsing throws, the caller gets "ERROR_ADD".
 */
package com.syrenor.pure.tube.pro.api

import com.syrenor.pure.tube.pro.extensions.removePrefixPlaylistId
import com.syrenor.pure.tube.pro.util.GL_YT
import com.syrenor.pure.tube.pro.util.HL_YT
import com.syrenor.pure.tube.pro.util.LoginUtils
import com.syrenor.pure.tube.pro.util.USER_AGENT_PC
import com.syrenor.pure.tube.pro.util.VISITOR_DATA_YT
import com.syrenor.pure.tube.pro.util.decodeRuns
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
 * The returned string is either popup text from the response or the literal "ERROR_ADD", so a
 * caller tells the two apart by comparing against that literal.
 */
suspend fun likePlaylistToYTSuspend(
    playlistId: String,
    likeParams: String
): String =
    withContext(Dispatchers.IO) {
        // The target playlist id is sent with its prefix removed by removePrefixPlaylistId, while
        // likeParams is inserted into the JSON as given.
        val removePrefixPlaylist = playlistId.removePrefixPlaylistId()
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
          "target": {
            "playlistId": "$removePrefixPlaylist"
          },
          "params": "$likeParams"
        }
    """.trimIndent()
        val client = OkHttpClient()
        val requestContent = body.toRequestBody("application/json".toMediaType())
        // Unlike the playlist browse request, these sign-in headers are sent without checking
        // LoginUtils.checkLogin(), so the call expects a signed-in session.
        val request =
            Request.Builder()
                .url("$ORIGIN_YT_M/youtubei/v1/like/like?prettyPrint=false")
                .post(requestContent)
                .addHeader("content-type", "application/json")
                .addHeader("Authorization", LoginUtils.AUTHORIZATIONMusicYT)
                .addHeader("Cookie", LoginUtils.COOKIES_YOUTUBE)
                .addHeader("x-youtube-bootstrap-logged-in", "true")
                .addHeader("origin", "https://m.youtube.com")
                .addHeader("x-goog-visitor-id", VISITOR_DATA_YT)
                .build()
        // Starts at the error marker and is replaced only when a responseText is found. A reply of
        // the wrong shape, a non-JSON body or a network exception all return "ERROR_ADD".
        var result = "ERROR_ADD"
        try {
            // execute blocks the calling thread until the reply arrives, which the IO dispatcher
            // absorbs.
            val response: Response = client.newCall(request).execute()
            val resultResponse = response.body.string()
            val jsonObject = JSONObject(resultResponse)
            // A response without an actions array, such as an error reply, leaves result at the
            // marker.
            val actions = jsonObject.optJSONArray("actions")
            if (actions != null) {
                // Only the first action is read and any later ones are ignored; an empty array
                // gives null here and keeps the marker.
                val action = actions.optJSONObject(0)
                if (action != null) {
                    val openPopupAction = action.optJSONObject("openPopupAction")
                    if (openPopupAction != null) {
                        val popup = openPopupAction.optJSONObject("popup")
                        if (popup != null) {
                            // The two popup renderer types are tried one after the other rather
                            // than as alternatives, and each responseText found assigns result in
                            // turn.
                            val notificationActionRenderer =
                                popup.optJSONObject("notificationActionRenderer")
                            if (notificationActionRenderer != null) {
                                val responseText =
                                    notificationActionRenderer.optJSONObject("responseText")
                                if (responseText != null) {
                                    // For example, a popup with only a notificationActionRenderer
                                    // yields its decoded text; with both renderers, the assignment
                                    // below replaces this one.
                                    result = responseText.decodeRuns()
                                }
                            }

                            // A text renderer, when present, takes precedence over the action renderer
                            val notificationTextRenderer =
                                popup.optJSONObject("notificationTextRenderer")
                            if (notificationTextRenderer != null) {
                                val responseText =
                                    notificationTextRenderer.optJSONObject("responseText")
                                if (responseText != null) {
                                    result = responseText.decodeRuns()
                                }
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            println("HOME getHome: error: $e")
        }
        // Exceptions inside the try are printed and swallowed, so they still reach this return
        // with either decoded text or the marker.
        return@withContext result
    }
