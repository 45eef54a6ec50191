/*
 * Removes a video from a playlist by sending an authenticated JSON POST to the edit_playlist
 * endpoint under ORIGIN_YT_M, then reads the popup message from the reply. The body comes from
 * PlaylistApiService.paramActionRemove, and the headers carry authorization, cookies and visitor
 * data from LoginUtils and util globals. It returns the decoded message, or "ERROR_ADD" when no
 * text is found or the call fails.
 */
package com.syrenor.pure.tube.pro.api

import com.syrenor.pure.tube.pro.util.LoginUtils
import com.syrenor.pure.tube.pro.util.VISITOR_DATA_YT
import com.syrenor.pure.tube.pro.util.decodeRuns
import com.syrenor.pure.tube.pro.util.ORIGIN_YT_M

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

import org.json.JSONObject

internal fun removeVideoToPLYT(
    videoId: String,
    playlistId: String
): String {
    // The "ACTION_REMOVE_VIDEO" action code picks removal rather than adding.
    val json: String = PlaylistApiService.paramActionRemove(videoId, playlistId, "ACTION_REMOVE_VIDEO")
    val client = OkHttpClient()
    val requestBody = json.toRequestBody("application/json".toMediaType())
    val request = Request.Builder()
        .url("$ORIGIN_YT_M/youtubei/v1/browse/edit_playlist?prettyPrint=false")
        .post(requestBody)
        .addHeader("content-type", "application/json")
        .addHeader("Authorization", LoginUtils.AUTHORIZATIONMusicYT)
        .addHeader("Cookie", LoginUtils.COOKIES_YOUTUBE)
        .addHeader("x-youtube-bootstrap-logged-in", "true")
        .addHeader("origin", "https://m.youtube.com")
        .addHeader(
            "x-goog-visitor-id",
            VISITOR_DATA_YT
        )
        .build()

    // This fallback survives whenever the reply has no popup responseText or anything in the try
    // throws.
    var msg = "ERROR_ADD"
    try {
        // execute() blocks the calling thread until the reply arrives, and a null body throws
        // through !! into the catch.
        client.newCall(request).execute().body!!.string().let { obj ->
            JSONObject(obj).let { jsonObj ->
                // The result message may come from either renderer; the text renderer wins if both exist.
                jsonObj.optJSONArray("actions")
                    ?.optJSONObject(0)
                    ?.optJSONObject("openPopupAction")
                    ?.optJSONObject("popup")
                    ?.let { popup ->
                        popup.optJSONObject("notificationActionRenderer")
                            ?.optJSONObject("responseText")
                            ?.let { msg = it.decodeRuns() }
                        popup.optJSONObject("notificationTextRenderer")
                            ?.optJSONObject("responseText")
                            ?.let { msg = it.decodeRuns() }
                    }
            }
        }
    } catch (e: Exception) {
        // Failures are only printed and never rethrown, so callers see just the returned message.
        println("HOME getHome: error: $e")
    }
    return msg
}
