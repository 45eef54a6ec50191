/*
 * Bridges an OkHttp asynchronous call to a coroutine that waits for the playlists a video can be
 * added to. OkHttp invokes one of two methods. onFailure resumes the continuation with the
 * IOException. onResponse parses the body as JSON, walks contents, addToPlaylistRenderer and
 * playlists, decodes each playlistAddToOptionRenderer and resumes with the collected models. Both
 * methods check isActive before resuming, so a coroutine that was cancelled in the meantime is
 * left alone.
 */
package com.syrenor.pure.tube.pro.api

import com.syrenor.pure.tube.pro.database.model.PlaylistRoomModel
import com.syrenor.pure.tube.pro.util.decodePlaylistAddToOptionRenderer
import kotlinx.coroutines.CancellableContinuation
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import org.json.JSONObject
import java.io.IOException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * The continuation comes from the suspending caller and is resumed from whichever of the two
 * callback methods OkHttp invokes.
 */
class AddToPlaylistCallback(
    private val continuation: CancellableContinuation<List<PlaylistRoomModel>>,
) : Callback {
    override fun onFailure(
        call: Call,
        e: IOException,
    ) {
        if (continuation.isActive) {
            continuation.resumeWithException(e)
        }
    }

    override fun onResponse(
        call: Call,
        response: Response,
    ) {
        // The list is created outside the try, so an error partway through parsing still resumes
        // the caller with the models decoded before it, or with an empty list.
        val playlistRoomModels: MutableList<PlaylistRoomModel> = mutableListOf()
        val data = response.body
        try {
            var resultResponse = data.string()
            val jsonObject = JSONObject(resultResponse)
            val contents = jsonObject.optJSONArray("contents")
            if (contents != null) {
                // The range 0..0 visits only the first element of contents; for example, with two
                // entries only index 0 is read.
                for (i in 0..0) {
                    val content = contents.optJSONObject(i)
                    if (content != null) {
                        val addToPlaylistRenderer = content.optJSONObject("addToPlaylistRenderer")
                        if (addToPlaylistRenderer != null) {
                            val itemsArray = addToPlaylistRenderer.optJSONArray("playlists")
                            if (itemsArray != null) {
                                val count = itemsArray.length()
                                for (i in 0 until count) {
                                    val itemJson = itemsArray.optJSONObject(i)
                                    if (itemJson != null) {
                                        val playlistAddToOptionRenderer =
                                            itemJson.optJSONObject("playlistAddToOptionRenderer")
                                        if (playlistAddToOptionRenderer != null) {
                                            val playlistRoomModel =
                                                decodePlaylistAddToOptionRenderer(playlistAddToOptionRenderer)
                                            // Entries the decoder cannot turn into a model come
                                            // back as null and are left out of the result.
                                            if (playlistRoomModel != null) {
                                                playlistRoomModels.add(playlistRoomModel)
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
            println("HOME getHome: error: $e")
        }
        if (continuation.isActive) {
            continuation.resume(playlistRoomModels)
        }
    }
}
