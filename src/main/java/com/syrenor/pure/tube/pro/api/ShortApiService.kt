/*
 * Shorts on the video site: a sequence of shorts (from a given short, or from none), its next
 * pages, and the details shown over one short (likes, comments, channel). Object only: the
 * file's top-level constant lives in ShortApiServiceKt.kt.
 */
package com.syrenor.pure.tube.pro.api

import com.syrenor.pure.tube.pro.model.MoreShortModel
import com.syrenor.pure.tube.pro.model.VideoYT
import com.syrenor.pure.tube.pro.util.decodeBrowseId
import com.syrenor.pure.tube.pro.util.decodeText
import com.syrenor.pure.tube.pro.util.decodeThumbnail
import com.syrenor.pure.tube.pro.util.decoderContinuationItemRenderer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Response
import org.json.JSONObject
import java.io.IOException

object ShortApiService {
    /**
     * The shorts that follow [video] (or the first ones, without a video) and the token of the
     * next page. Empty on any failure.
     */
    suspend fun getShortsSuspend(video: VideoYT?): ShortYTResult = withContext(Dispatchers.IO) {
        loadSequence(video?.params ?: "")
    }

    suspend fun loadMoreShortsSuspend(token: String): ShortYTResult = withContext(Dispatchers.IO) {
        loadSequence(token)
    }

    // reel_watch_sequence: entries[].command.reelWatchEndpoint, then continuationEndpoint.
    private fun loadSequence(sequenceParams: String): ShortYTResult {
        val list = mutableListOf<VideoYT>()
        var token: String? = null
        try {
            val json = JSONObject(postMWEB("reel/reel_watch_sequence", "\"sequenceParams\": ${JSONObject.quote(sequenceParams)}").body.string())
            val entries = json.optJSONArray("entries")
            for (i in 0 until (entries?.length() ?: 0)) {
                val endpoint = entries?.optJSONObject(i)?.optJSONObject("command")?.optJSONObject("reelWatchEndpoint") ?: continue
                val videoId = endpoint.optString("videoId")
                if (videoId.isNotEmpty()) list.add(VideoYT(videoId, endpoint.optString("playerParams"), endpoint.optString("params"), endpoint.optJSONObject("thumbnail").decodeThumbnail()))
            }
            token = json.optJSONObject("continuationEndpoint")?.optJSONObject("continuationCommand")?.optString("token")?.ifEmpty { null }
        } catch (e: Exception) {
            println("ShortApiService loadSequence: error: $e")
        }
        return ShortYTResult(list, token)
    }

    /**
     * What is shown over the short [videoId]: title, channel, like state and counts with the like
     * params, comment count with the token and path of its comments, share label. The handler
     * runs on an OkHttp thread, with null on any failure.
     */
    fun getMoreShort(videoId: String, handler: (MoreShortModel?) -> Unit) {
        val request = requestMWEB("reel/reel_item_watch", "\"playerRequest\": {\"videoId\": ${JSONObject.quote(videoId)}}")
        OkHttpClient().newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                handler(null)
            }

            override fun onResponse(call: Call, response: Response) {
                val more = try {
                    decodeMoreShort(videoId, JSONObject(response.body.string()))
                } catch (e: Exception) {
                    println("ShortApiService getMoreShort: error: $e")
                    null
                }
                handler(more)
            }
        })
    }

    // overlay.reelPlayerOverlayRenderer: header, like button, comments button, share button.
    private fun decodeMoreShort(videoId: String, json: JSONObject): MoreShortModel? {
        val overlay = json.optJSONObject("overlay")?.optJSONObject("reelPlayerOverlayRenderer") ?: return null
        val header = overlay.optJSONObject("reelPlayerHeaderSupportedRenderers")?.optJSONObject("reelPlayerHeaderRenderer")
        val like = overlay.optJSONObject("likeButton")?.optJSONObject("likeButtonRenderer")
        val isLike = like?.optString("likeStatus") == "LIKE"
        val comments = overlay.optJSONObject("viewCommentsButton")?.optJSONObject("buttonRenderer")
        return MoreShortModel(
            videoId,
            like?.decodeText(if (isLike) "likeCountWithLikeText" else "likeCountWithUnlikeText") ?: "",
            isLike,
            comments?.decodeText("text") ?: "",
            overlay.optJSONObject("shareButton")?.optJSONObject("buttonRenderer")?.decodeText("text") ?: "",
            header?.decodeText("reelTitleText") ?: "",
            header?.decodeText("channelTitleText") ?: "",
            header?.optJSONObject("channelTitleText")?.optJSONArray("runs")?.optJSONObject(0).decodeBrowseId(),
            header?.optJSONObject("channelThumbnail").decodeThumbnail(),
            comments?.let { decoderContinuationItemRenderer(it) } ?: "",
            like?.optJSONObject("likeEndpoint")?.optString("likeParams") ?: "",
            like?.optJSONObject("likeEndpoint")?.optString("removeLikeParams") ?: "",
            comments?.optJSONObject("continuationEndpoint")?.optJSONObject("commandMetadata")
                ?.optJSONObject("webCommandMetadata")?.optString("apiUrl") ?: ""
        )
    }
}
