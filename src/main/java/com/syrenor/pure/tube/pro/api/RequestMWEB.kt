/*
 * The requests added to the video site's youtubei endpoints share these two helpers: the body
 * (the same mobile-web client context the other files paste into theirs, followed by the
 * request's own fields, a JSON fragment without the leading comma, as PlaylistApiService's param
 * builders do for its calls) and the POST with the headers the other calls send.
 */
package com.syrenor.pure.tube.pro.api

import com.syrenor.pure.tube.pro.util.GL_YT
import com.syrenor.pure.tube.pro.util.HL_YT
import com.syrenor.pure.tube.pro.util.LoginUtils
import com.syrenor.pure.tube.pro.util.ORIGIN_YT_M
import com.syrenor.pure.tube.pro.util.USER_AGENT_PC
import com.syrenor.pure.tube.pro.util.VISITOR_DATA_YT
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response

internal fun paramContextMWEB(fields: String): String {
    return """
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
          $fields
        }
    """.trimIndent()
}

/**
 * Posts [fields] in the client context to youtubei/v1/[endpoint] of the m. host and returns the
 * response (the caller reads and closes it). The account headers go along when signed in, or
 * always when [login] is true, as the calls that need an account do.
 */
internal fun postMWEB(endpoint: String, fields: String, login: Boolean = LoginUtils.checkLogin()): Response =
    // A new client per call, as in the other files.
    OkHttpClient().newCall(requestMWEB(endpoint, fields, login)).execute()

/** The request postMWEB sends, for the calls that enqueue it instead. */
internal fun requestMWEB(endpoint: String, fields: String, login: Boolean = LoginUtils.checkLogin()): Request {
    val request = Request.Builder()
        .url("$ORIGIN_YT_M/youtubei/v1/$endpoint?prettyPrint=false")
        .post(paramContextMWEB(fields).toRequestBody("application/json".toMediaType()))
        .addHeader("content-type", "application/json")
        .addHeader("origin", "https://m.youtube.com")
        .addHeader("x-goog-visitor-id", VISITOR_DATA_YT)
    if (login) {
        request.addHeader("Authorization", LoginUtils.AUTHORIZATIONMusicYT)
        request.addHeader("Cookie", LoginUtils.COOKIES_YOUTUBE)
        request.addHeader("x-youtube-bootstrap-logged-in", "true")
    } else {
        request.addHeader("x-youtube-bootstrap-logged-in", "false")
    }
    return request.build()
}
