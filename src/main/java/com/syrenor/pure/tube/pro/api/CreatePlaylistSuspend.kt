/*
 * Creates a playlist on the signed-in account and reports the outcome as the status string "YES"
 * or "ERROR_ADD". On the IO dispatcher, it posts the JSON from
 * PlaylistApiService.createPlaylistParam to the playlist/create endpoint with the LoginUtils
 * authorization and cookie headers.
 */
package com.syrenor.pure.tube.pro.api

import com.syrenor.pure.tube.pro.util.LoginUtils
import com.syrenor.pure.tube.pro.util.VISITOR_DATA_YT
import com.syrenor.pure.tube.pro.util.ORIGIN_YT_M
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

suspend fun createPlaylistSuspend(
    videoId: String,
    title: String
): String =
    withContext(Dispatchers.IO) {
        // The JSON payload comes from PlaylistApiService.createPlaylistParam, so the video id and
        // title are placed there, not here.
        val body =
            PlaylistApiService.createPlaylistParam(videoId, title)
                .toRequestBody("application/json".toMediaType())
        val client = OkHttpClient()
        val request =
            Request.Builder()
                .url("$ORIGIN_YT_M/youtubei/v1/playlist/create?prettyPrint=false")
                .post(body)
                .addHeader("content-type", "application/json")
                .addHeader("Authorization", LoginUtils.AUTHORIZATIONMusicYT)
                .addHeader("Cookie", LoginUtils.COOKIES_YOUTUBE)
                .addHeader("x-youtube-bootstrap-logged-in", "true")
                .addHeader("origin", "https://m.youtube.com")
                .addHeader("x-goog-visitor-id", VISITOR_DATA_YT)
                .build()
        try {
            // execute blocks the thread until the response arrives, which is why the whole body
            // runs under Dispatchers.IO.
            val response = client.newCall(request).execute()
            val resultResponse = response.body.string()
            val jsonObject = JSONObject(resultResponse)
            // Success depends only on whether an error object is present. A body of {} yields
            // "YES", while a non-JSON body makes the JSONObject constructor throw and the catch
            // returns "ERROR_ADD".
            if (jsonObject.optJSONObject("error") != null) {
                return@withContext "ERROR_ADD"
            } else {
                return@withContext "YES"
            }
        } catch (e: Exception) {
            println("HOME getHome: error: $e")
            return@withContext "ERROR_ADD"
        }
    }
