/*
 * Builds and sends the mobile-web JSON requests that create a playlist, add or remove a video,
 * list the playlists a video can go into, like or unlike playlists and videos, and send history
 * feedback tokens. Its three body builders and the inline body in getAddToPlaylist share the same
 * client context block. They differ only in device fields, a few ad-signal values and the request
 * fields at the end. Each public suspend function either moves a blocking *Block call onto
 * Dispatchers.IO or, in getAddToPlaylist, turns an enqueued OkHttp call into a coroutine result.
 * The failures handled in this object come back as "ERROR_ADD" or false instead of exceptions, so
 * callers must check the returned value rather than catch.
 */
package com.syrenor.pure.tube.pro.api

import com.syrenor.pure.tube.pro.database.model.PlaylistRoomModel
import com.syrenor.pure.tube.pro.util.GL_YT
import com.syrenor.pure.tube.pro.util.HL_YT
import com.syrenor.pure.tube.pro.util.LoginUtils
import com.syrenor.pure.tube.pro.util.USER_AGENT_PC
import com.syrenor.pure.tube.pro.util.VISITOR_DATA_YT
import com.syrenor.pure.tube.pro.util.decodeRuns
import com.syrenor.pure.tube.pro.util.decodePopupMessage
import com.syrenor.pure.tube.pro.extensions.removePrefixPlaylistId
import com.syrenor.pure.tube.pro.util.ORIGIN_YT_M

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.suspendCancellableCoroutine

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

import org.json.JSONObject

/**
 * Holds no fields, so it keeps no state between calls. The sign-in values from LoginUtils and the
 * util constants are read each time a request is built, so a login or logout takes effect on the
 * next call without resetting anything here.
 */
object PlaylistApiService {

    /**
     * Returns the JSON body for creating a playlist that starts with one video. The title goes
     * through JSONObject.quote, which adds the surrounding quotes and escapes characters such as
     * quotes and backslashes. That is why the template has no quotes of its own around it; a title
     * of say "hi" becomes "say \"hi\"" and the body stays valid JSON. The video id is placed
     * inside literal quotes exactly as given.
     */
    internal fun createPlaylistParam(videoId:String,title: String):String{
        // The raw string is not trimmed, so the body keeps its leading newline and indentation;
        // this is only JSON whitespace and still parses. The body in getAddToPlaylist calls
        // trimIndent instead.
        return """
        {
          "context": {
            "client": {
              "hl": "$HL_YT",
              "gl": "$GL_YT",
              "deviceMake": "Apple",
              "deviceModel": "iPhone",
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
                  "value": "1723186147301"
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
                  "value": "6"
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
         "title": ${JSONObject.quote(title)},
         "videoIds": [
           "$videoId"
         ]
        }
        """
    }

    /**
     * Builds an edit-playlist body with one action entry that pairs addedVideoId with the given
     * action name. addVideoToPLYTSuspend is the only caller here and passes "ACTION_ADD_VIDEO".
     * The action and ids are inserted unescaped, so they must not contain quotes.
     */
    private fun paramAction(videoId:String, playlistId: String,action: String):String{
        // The context block matches createPlaylistParam's byte for byte. Only the trailing
        // "actions" and "playlistId" fields differ, and these are what select the edit operation.
        return """
        {
          "context": {
            "client": {
              "hl": "$HL_YT",
              "gl": "$GL_YT",
              "deviceMake": "Apple",
              "deviceModel": "iPhone",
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
                  "value": "1723186147301"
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
                  "value": "6"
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
          "actions": [
            {
              "addedVideoId": "$videoId",
              "action": "$action"
            }
          ],
          "playlistId": "$playlistId"
        }
        """
    }

    /**
     * Builds the edit-playlist body for taking one video out of a playlist. It writes
     * removedVideoId together with the fixed action ACTION_REMOVE_VIDEO_BY_VIDEO_ID, so the result
     * depends only on videoId and playlistId, whatever is passed as action.
     */
    internal fun paramActionRemove(videoId:String, playlistId: String,action: String):String{
        // Same context block as paramAction; the action entry uses the removedVideoId key in place
        // of addedVideoId.
        return """
        {
          "context": {
            "client": {
              "hl": "$HL_YT",
              "gl": "$GL_YT",
              "deviceMake": "Apple",
              "deviceModel": "iPhone",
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
                  "value": "1723186147301"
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
                  "value": "6"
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
          "actions": [
            {
              "removedVideoId": "$videoId",
              "action": "ACTION_REMOVE_VIDEO_BY_VIDEO_ID"
            }
          ],
          "playlistId": "$playlistId"
        }
        """
    }

    /**
     * Runs the package-level createPlaylistSuspend, through createPlaylistBlock, on the IO
     * dispatcher and returns its string unchanged.
     */
    suspend fun createPlaylistSuspend(videoId: String,title: String): String = withContext(Dispatchers.IO) {
        return@withContext createPlaylistBlock(videoId,title)
    }

    /**
     * Adds one video to a playlist and returns the text of the site's confirmation popup, or
     * "ERROR_ADD". The request always carries the signed-in Authorization, Cookie and logged-in
     * flag. Unlike getAddToPlaylist, it does not check LoginUtils.checkLogin first.
     */
    suspend fun addVideoToPLYTSuspend(videoId: String, playlistId: String): String = withContext(Dispatchers.IO) {
        val params = paramAction(videoId,playlistId,"ACTION_ADD_VIDEO")
        val client = okhttp3.OkHttpClient()
        val mediaType = "application/json".toMediaType()
        val body = params.toRequestBody(mediaType)
        val request: Request = Request.Builder()
            .url("$ORIGIN_YT_M/youtubei/v1/browse/edit_playlist?prettyPrint=false")
            .post(body)
            .addHeader("content-type", "application/json")
            .addHeader("Authorization", LoginUtils.AUTHORIZATIONMusicYT)
            .addHeader("Cookie", LoginUtils.COOKIES_YOUTUBE)
            .addHeader("x-youtube-bootstrap-logged-in", "true")
            .addHeader("origin", "https://m.youtube.com")
            .addHeader("x-goog-visitor-id", VISITOR_DATA_YT)
            .build()
        // This stays the result whenever any step fails: a missing "actions" array, an empty
        // array, a first action without openPopupAction or popup, a popup with neither renderer,
        // or any exception.
        var res = "ERROR_ADD"
        try{
            // execute() blocks the calling thread until the whole response arrives, which is why
            // this function runs inside withContext(Dispatchers.IO). A body that is not JSON makes
            // the JSONObject constructor throw, and the catch below turns that into "ERROR_ADD".
            val response = client.newCall(request).execute().body.string()
            val jo = JSONObject(response)
            // Only the first element of "actions" is read. Example:
            // {"actions":[{"openPopupAction":{"popup":{"notificationTextRenderer":{"responseText":{...}}}}}]}
            // leads to res being the text that decodeRuns builds from that responseText.
            val arrayActions = jo.optJSONArray("actions")
            if (arrayActions!=null){
                val action = arrayActions.optJSONObject(0)
                if (action!=null){
                    val openPopupAction = action.optJSONObject("openPopupAction")
                    if (openPopupAction!=null){
                        val popup = openPopupAction.optJSONObject("popup")
                        if (popup!=null){
                            val notificationActionRenderer = popup.optJSONObject("notificationActionRenderer")
                            if (notificationActionRenderer!=null){
                                val responseText = notificationActionRenderer.optJSONObject("responseText")
                                if (responseText!=null){
                                    res = responseText.decodeRuns()
                                }
                            }

                            // Both renderers are checked one after the other, not as alternatives.
                            // If a popup carries both, the notificationTextRenderer text
                            // overwrites the one taken from notificationActionRenderer.
                            val notificationTextRenderer = popup.optJSONObject("notificationTextRenderer")
                            if (notificationTextRenderer!=null){
                                val responseText = notificationTextRenderer.optJSONObject("responseText")
                                if (responseText!=null){
                                    res = responseText.decodeRuns()
                                }
                            }
                        }
                    }
                }
            }
        }catch(e: Exception) {
            // The exception is only printed to standard output; res keeps "ERROR_ADD", so the
            // caller sees a failure value and never an exception.
            println("HOME getHome: error: ${e}")
        }
        return@withContext res
    }

    /**
     * Asks which playlists the video can be added to. The coroutine suspends until
     * AddToPlaylistCallback resumes the continuation, so that callback must resume it exactly once
     * on every path.
     */
    suspend fun getAddToPlaylist(videoId: String): List<PlaylistRoomModel> = suspendCancellableCoroutine { continuation ->
        val params = """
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
          "videoIds": [
            "$videoId"
          ],
          "excludeWatchLater": false
        }
    """.trimIndent()
        // This body is sent with enqueue rather than execute. So no IO dispatcher switch is
        // needed: the HTTP work runs on OkHttp's own threads while the coroutine is suspended.
        val client = OkHttpClient()
        val mediaType = "application/json".toMediaType()
        val body = params.toRequestBody(mediaType)
        // Only the headers that do not depend on sign-in are set here; the login branch below adds
        // the rest before build() is called.
        val builder: okhttp3.Request.Builder = okhttp3.Request.Builder()
            .url("$ORIGIN_YT_M/youtubei/v1/playlist/get_add_to_playlist?prettyPrint=false")
            .post(body)
            .addHeader("content-type", "application/json")
            .addHeader("origin", "https://m.youtube.com")
            .addHeader("x-goog-visitor-id", VISITOR_DATA_YT)
        // A signed-in user sends Authorization, Cookie and the logged-in flag "true". Otherwise
        // only the flag "false" is sent, so the request goes out without the stored credentials.
        if (LoginUtils.checkLogin()) {
            builder.addHeader("Authorization", LoginUtils.AUTHORIZATIONMusicYT)
            builder.addHeader("Cookie", LoginUtils.COOKIES_YOUTUBE)
            builder.addHeader("x-youtube-bootstrap-logged-in", "true")
        } else {
            builder.addHeader("x-youtube-bootstrap-logged-in", "false")
        }
        // The builder must be complete before this point, because headers added after build()
        // would not reach the request.
        val request = builder.build()
        // The lambda returns right after enqueueing, and the list reaches the caller only when
        // AddToPlaylistCallback resumes the continuation. No cancellation handler is attached
        // here, so cancelling the waiting coroutine does not stop the HTTP call.
        client.newCall(request).enqueue(AddToPlaylistCallback(continuation))
    }

    /**
     * Runs likePlaylistToYTBlock on the IO dispatcher. That block forwards to the package-level
     * likePlaylistToYTSuspend with the same arguments.
     */
    suspend fun likePlaylistToYTSuspend(playlistId: String,likeParams:String): String = withContext(Dispatchers.IO) {
        return@withContext likePlaylistToYTBlock(playlistId,likeParams)
    }

    /**
     * Moves the blocking unlike request for a saved playlist onto the IO dispatcher. The result is
     * the popup text or "ERROR_ADD", as produced by removeLikePlaylistToYTBlock.
     */
    suspend fun removeLikePlaylistToYTSuspend(playlistId: String,removelikeParams:String): String = withContext(Dispatchers.IO) {
        return@withContext removeLikePlaylistToYTBlock(playlistId,removelikeParams)
    }

    /**
     * removeVideoToPLYTBlock is a plain, non-suspending call into removeVideoToPLYT. Wrapping it
     * in withContext(Dispatchers.IO) keeps that call off the caller's thread.
     */
    suspend fun removeVideoToPLYTSuspend(videoId: String, playlistId: String): String = withContext(Dispatchers.IO) {
        return@withContext removeVideoToPLYTBlock(videoId,playlistId)
    }

    /**
     * Returns the PlaylistYTResult produced by the package-level getPlaylistByIdSuspend, reached
     * through getPlaylistByIdBlock.
     */
    suspend fun getPlaylistByIdSuspend(playlistId: String): PlaylistYTResult = withContext(Dispatchers.IO) {
        return@withContext getPlaylistByIdBlock(playlistId)
    }

    /**
     * Moves the blocking video-unlike request onto the IO dispatcher. The result is true only when
     * the site answered with a successful HTTP status.
     */
    suspend fun removeLikeSuspend(videoId: String): Boolean = withContext(Dispatchers.IO) {
        return@withContext removeLikeBlock(videoId)
    }

    /**
     * Moves the blocking history-feedback request onto the IO dispatcher and returns "YES" or
     * "ERROR_ADD", as decided in recentFeedbackBlock.
     */
    suspend fun recentFeedbackSuspend(feedbackToken:String): String = withContext(Dispatchers.IO) {
        return@withContext recentFeedbackBlock(feedbackToken)
    }


    // The *Block members above with a body elsewhere in this package (called by their full name,
    // since the plain name is the member itself).
    private suspend fun createPlaylistBlock(videoId: String, title: String) =
        com.syrenor.pure.tube.pro.api.createPlaylistSuspend(videoId, title)

    /**
     * Forwards both arguments unchanged to the package-level function of the same name.
     */
    private suspend fun likePlaylistToYTBlock(playlistId: String, likeParams: String) =
        com.syrenor.pure.tube.pro.api.likePlaylistToYTSuspend(playlistId, likeParams)

    /**
     * Unlike its neighbours this block is not suspending, and it calls removeVideoToPLYT by its
     * plain name because that name does not clash with a member of this object.
     */
    private fun removeVideoToPLYTBlock(videoId: String, playlistId: String) = removeVideoToPLYT(videoId, playlistId)

    /**
     * Forwards the playlist id unchanged; the prefix removal that removeLikePlaylistToYTBlock
     * applies is not done here.
     */
    private suspend fun getPlaylistByIdBlock(playlistId: String) =
        com.syrenor.pure.tube.pro.api.getPlaylistByIdSuspend(playlistId)

    /** Takes the like off a saved playlist; the popup message, or "ERROR_ADD". */
    private fun removeLikePlaylistToYTBlock(playlistId: String, removelikeParams: String): String = try {
        // Builds only the inner fields; postMWEB receives them together with the path
        // "like/removelike". The id passes through removePrefixPlaylistId first. The params value
        // is escaped by JSONObject.quote, so for example ab"c is sent as "ab\"c".
        val fields = """"target": {"playlistId": "${playlistId.removePrefixPlaylistId()}"}, "params": ${JSONObject.quote(removelikeParams)}"""
        // The whole response body is read and parsed, then handed to decodePopupMessage. A network
        // failure or a non-JSON body throws inside the try expression, so the function yields
        // "ERROR_ADD" instead.
        decodePopupMessage(JSONObject(postMWEB("like/removelike", fields, true).body.string()))
    } catch (e: Exception) {
        "ERROR_ADD"
    }

    /** Takes the like off a video (removes it from the liked list); true when the site took it. */
    private fun removeLikeBlock(videoId: String): Boolean = try {
        // use closes the response once the status is read, and only the HTTP status is checked,
        // never the body. isSuccessful is true for codes 200 through 299, so a 200 gives true and
        // a 401 or 500 gives false.
        postMWEB("like/removelike", """"target": {"videoId": "$videoId"}""", true).use { it.isSuccessful }
    } catch (e: Exception) {
        // Any exception thrown while sending, for example no network, also gives false, so the
        // caller cannot tell a rejected request from a failed one.
        false
    }

    /** Sends a history item's feedback token (removes it from the history); "YES" or "ERROR_ADD". */
    private fun recentFeedbackBlock(feedbackToken: String): String = try {
        // Sends one token as a one-element feedbackTokens array. The token is escaped with
        // JSONObject.quote, so quotes inside it cannot break the fragment.
        val json = JSONObject(postMWEB("feedback", """"feedbackTokens": [${JSONObject.quote(feedbackToken)}]""", true).body.string())
        // The safe-call chain yields null when feedbackResponses is missing or empty. optBoolean
        // yields false when isProcessed is absent. So only an explicit true in the first response
        // gives "YES"; for example {"feedbackResponses":[{"isProcessed":false}]} gives
        // "ERROR_ADD".
        if (json.optJSONArray("feedbackResponses")?.optJSONObject(0)?.optBoolean("isProcessed") == true) "YES" else "ERROR_ADD"
    } catch (e: Exception) {
        "ERROR_ADD"
    }
}
