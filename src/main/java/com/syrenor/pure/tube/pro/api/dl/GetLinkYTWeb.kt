/*
 * Resolves stream links for a video by downloading its watch page, cutting the embedded
 * player-response JSON out of the HTML with patPlayerResponse, and reading the HLS manifest URL,
 * aspect ratio and per-format URLs from its streamingData. Both getLink overloads run the same
 * parse. The suspend one blocks on the IO dispatcher and returns null on any exception. The
 * callback one enqueues the call and hands the handler a ResultYTExtra even on failure. Both share
 * one OkHttpClient and fall back to the manifest URL when no listed audio format has an http URL.
 */
package com.syrenor.pure.tube.pro.api.dl

import android.util.Log
import com.syrenor.pure.tube.pro.api.ResultYTExtra
import com.syrenor.pure.tube.pro.api.checkUrlLink
import com.syrenor.pure.tube.pro.util.LoginUtils
import com.syrenor.pure.tube.pro.util.ORIGIN_YT_WWW
import java.io.IOException
import java.util.regex.Pattern
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import org.json.JSONObject

object GetLinkYTWeb {
    /**
     * Group 1 runs from the first brace after the assignment to the first closing brace followed
     * by optional spaces and a semicolon. The dot does not match line breaks, so the object must
     * sit on one line, and a capture cut short at an inner "};" makes JSONObject throw.
     */
    val patPlayerResponse =
        Pattern.compile("var ytInitialPlayerResponse\\s*=\\s*(\\{.+?\\})\\s*;")

    private val client = OkHttpClient()
    suspend fun getLink(
        videoId: String
    ): ResultYTExtra? = withContext(Dispatchers.IO) {
        // Each link starts empty so an early exit leaves a known value; videoRatio keeps this
        // default unless streamingData has aspectRatio.
        var hlsManifestUrl: String = ""
        var audioLink:String =""
        var urlVideoLink:String =""
        var videoRatio = 1.7777778

        val request = Request.Builder()
            .url("$ORIGIN_YT_WWW/watch?v=${videoId}")
            .addHeader(
                "User-Agent",
                "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_15) AppleWebKit/605.1.15 (KHTML, like Gecko) Version/13.0.5 Safari/605.1.15"
            ).apply {
                // The cookie header is added only when LoginUtils.checkLogin() is true; otherwise
                // the page is fetched without it.
                if(LoginUtils.checkLogin()) {
                    addHeader("cookie", LoginUtils.COOKIES_YOUTUBE)
                }
            }
            .get()
            .build()

        try {
            // execute() blocks, which is why the body runs under Dispatchers.IO; a network or read
            // failure lands in the catch and returns null.
            val body = client.newCall(request).execute().body.string()
            val m = patPlayerResponse.matcher(body)
            // No match, a null group or a missing streamingData skip the parse without throwing,
            // leaving the links empty for the checks after the try.
            if (m.find()) {
                val playerResponseText = m.group(1)
                if (playerResponseText != null) {
                    val playerResponse = JSONObject(playerResponseText)
                    val streamingDataRoot =
                        playerResponse.optJSONObject("streamingData")

                    if (streamingDataRoot != null) {
                        // getString throws JSONException when hlsManifestUrl is absent, aborting
                        // the parse so the catch returns null; optDouble below falls back to the
                        // default instead.
                        hlsManifestUrl = streamingDataRoot.getString("hlsManifestUrl")
                        videoRatio = streamingDataRoot.optDouble("aspectRatio", 1.7777778)

                        val adaptiveFormats =
                            streamingDataRoot.optJSONArray("adaptiveFormats")

                        if (adaptiveFormats != null) {
                            // Formats are scanned in array order. Example: itags 135, 137, 136
                            // take 135, then 137 replaces it and 136 is skipped, ending on the 137
                            // URL; itags 136 then 133 keep 136, because 133 to 136 are taken
                            // first-come rather than ranked.
                            for (i in 0 until adaptiveFormats.length()) {
                                val format = adaptiveFormats.optJSONObject(i)
                                if (format != null) {
                                    val itag = format.optInt("itag", -1)
                                    val url = format.optString("url", "")
                                    Log.e("MusicServiceActivity", "GetLinkYTIOS itag: ${itag}")
                                    // An entry without a url gets the empty default, fails this
                                    // check and never takes a slot.
                                    if (url.startsWith("http")) {
                                        // Itag 137 is always taken; the lower ones only fill an empty slot
                                        if (itag == 137) {
                                            urlVideoLink = url
                                        } else if (itag == 136 && urlVideoLink.isEmpty()) {
                                            urlVideoLink = url
                                        } else if (itag == 135 && urlVideoLink.isEmpty()) {
                                            urlVideoLink = url
                                        } else if (itag == 134 && urlVideoLink.isEmpty()) {
                                            urlVideoLink = url
                                        } else if (itag == 133 && urlVideoLink.isEmpty()) {
                                            urlVideoLink = url
                                        }

                                        // Audio uses the same rule: 141 always wins, while 140,
                                        // 256, 258 and 139 only fill an empty slot, so itags 139
                                        // then 140 keep 139 unless a 141 follows.
                                        if (itag == 141) {
                                            audioLink = url
                                        } else if (itag == 140 && audioLink.isEmpty()) {
                                            audioLink = url
                                        } else if (itag == 256 && audioLink.isEmpty()) {
                                            audioLink = url
                                        } else if (itag == 258 && audioLink.isEmpty()) {
                                            audioLink = url
                                        }else if (itag == 139 && audioLink.isEmpty()) {
                                            audioLink = url
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        Log.e("MusicServiceActivity", "GetLinkYTIOS getLink streamingData null")
                    }
                }
            }
        } catch (e: Exception) {
            // Whatever was parsed before the exception is dropped, so a malformed capture also
            // yields null.
            return@withContext null
        }

        // Null is also returned when checkUrlLink is true for the manifest URL, tested before the
        // audio fallback copies it.
        if (checkUrlLink(hlsManifestUrl)) return@withContext null

        // With no usable audio format the manifest URL doubles as the audio link, so audioLink
        // ends empty only if hlsManifestUrl is empty.
        if(audioLink.isEmpty()) audioLink = hlsManifestUrl
        val resultYTExtra = ResultYTExtra(
            videoId,
            hlsManifestUrl,
            audioLink,
            System.currentTimeMillis(),
            urlVideoLink
        )
        resultYTExtra.aspectRatio = videoRatio
        return@withContext resultYTExtra
    }

    /**
     * Builds the same request as the suspend overload but enqueues it, so this returns at once and
     * handler runs later on an OkHttp worker thread rather than the caller's thread.
     */
    fun getLink(
        videoId: String,
        index: Int,
        handler: (resultYTExtra: ResultYTExtra) -> Unit
    ) {
        val request = Request.Builder()
            .url("$ORIGIN_YT_WWW/watch?v=${videoId}")
            .addHeader(
                "User-Agent",
                "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_15) AppleWebKit/605.1.15 (KHTML, like Gecko) Version/13.0.5 Safari/605.1.15"
            ).apply {
                if(LoginUtils.checkLogin()) {
                    addHeader("cookie", LoginUtils.COOKIES_YOUTUBE)
                }
            }
            .get()
            .build()

        client.newCall(request).enqueue(object : Callback {
            // A transport failure still reports a result with empty manifest and audio links, so
            // callers must test for empty strings, not null.
            override fun onFailure(call: Call, e: IOException) {
                handler.invoke(
                    ResultYTExtra(
                        videoId,
                        "",
                        ""
                    )
                )
            }

            // onResponse runs for any HTTP status, so an error page is matched like a watch page
            // and simply ends with empty links.
            override fun onResponse(call: Call, response: Response) {
                var hlsManifestUrl: String = ""
                var audioLink:String =""
                var urlVideoLink:String =""
                var videoRatio = 1.7777778
                val body = response.body
                try {
                    // body.string() reads the whole response into memory before matching; an
                    // IOException from it is absorbed by the catch below.
                    val m = patPlayerResponse.matcher(body.string())
                    if (m.find()) {
                        val playerResponseText = m.group(1)
                        if (playerResponseText != null) {
                            val playerResponse = JSONObject(playerResponseText)
                            val streamingDataRoot =
                                playerResponse.optJSONObject("streamingData")

                            if (streamingDataRoot == null) {
                                Log.e("MusicServiceActivity", "GetLinkYTIOS getLink streamingData null")
                            } else {
                                // If this getString throws, the catch only prints the message and
                                // the handler still receives a result with the default ratio.
                                hlsManifestUrl = streamingDataRoot.getString("hlsManifestUrl")
                                videoRatio = streamingDataRoot.optDouble("aspectRatio", 1.7777778)

                                val adaptiveFormats =
                                    streamingDataRoot.optJSONArray("adaptiveFormats")

                                if (adaptiveFormats != null) {
                                    for (i in 0 until adaptiveFormats.length()) {
                                        val format = adaptiveFormats.optJSONObject(i)
                                        if (format != null) {
                                            val itag = format.optInt("itag", -1)
                                            val url = format.optString("url", "")
                                            Log.e("MusicServiceActivity", "GetLinkYTIOS itag: ${itag}")
                                            if (url.startsWith("http")) {
                                                if (itag == 137) {
                                                    urlVideoLink = url
                                                } else if (itag == 136 && urlVideoLink.isEmpty()) {
                                                    urlVideoLink = url
                                                } else if (itag == 135 && urlVideoLink.isEmpty()) {
                                                    urlVideoLink = url
                                                } else if (itag == 134 && urlVideoLink.isEmpty()) {
                                                    urlVideoLink = url
                                                } else if (itag == 133 && urlVideoLink.isEmpty()) {
                                                    urlVideoLink = url
                                                }

                                                if (itag == 141) {
                                                    audioLink = url
                                                } else if (itag == 140 && audioLink.isEmpty()) {
                                                    audioLink = url
                                                } else if (itag == 256 && audioLink.isEmpty()) {
                                                    audioLink = url
                                                } else if (itag == 258 && audioLink.isEmpty()) {
                                                    audioLink = url
                                                } else if (itag == 139 && audioLink.isEmpty()) {
                                                    audioLink = url
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                } catch (e: Exception) {
                    println(e.message)
                }

                // Same fallback as the suspend getLink. Here hlsManifestUrl may itself be empty after
                // a caught parse error, leaving both empty.
                if(audioLink.isEmpty()) audioLink = hlsManifestUrl

                // There is no checkUrlLink test on this path, so a result is built even when the
                // manifest URL is empty.
                val resultYTExtra = ResultYTExtra(
                    videoId,
                    hlsManifestUrl,
                    audioLink,
                    System.currentTimeMillis(),
                    urlVideoLink
                )
                resultYTExtra.aspectRatio = videoRatio

                // Reached on every onResponse path, because the try above catches parse errors
                // before this point.
                handler.invoke(resultYTExtra)
            }
        })
    }
}
