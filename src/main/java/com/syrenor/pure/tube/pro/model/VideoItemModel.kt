/*
 * Holds one list entry (a video, a local media file or a radio station) for display, along with UI
 * flags for its menu, delete and playing state. getBodyText builds its subtitle line. The to*
 * methods turn the item into a local-media record, a radio station or a database row, and the
 * first two read the string fields with other meanings.
 */
package com.syrenor.pure.tube.pro.model

import android.graphics.Bitmap
import com.syrenor.pure.tube.pro.database.model.MusicData
import com.syrenor.pure.tube.pro.local.model.MusicLocalData
import com.syrenor.pure.tube.pro.radio.model.RadioFMModel

class VideoItemModel(
    videoId: String,
    name: String,
    shortViewCount: String,
    publishedTime: String,
    length: String,
    thumbnail: String,
    channelTitle: String,
    channelBrowseId: String,
    channelThumbnail: String,
    stateView: Int,
    fileDownload: String = ""
) :
    BaseModelItem(videoId) {
    var videoId: String
    var name: String
    var length: String
    var shortViewCount: String
    var publishedTime: String
    var thumbnail: String
    var channelTitle: String
    var channelBrowseId: String
    var channelThumbnail: String
    var bitmap: Bitmap? = null
    var stateView: Int
    var stateDeleteMenu = 0
    var isLive = false
    var fileDownload: String = ""
    var isMenu = true
    var textDelete = "Delete"
    var playlistIdDelete = ""
    var isPlaying = true
    var stateVideo = StateVideo.DEFAULT
    var aspectRatio = 1.7777778

    /**
     * Copies each constructor argument into its property. videoId also goes to BaseModelItem, and
     * fileDownload is empty when omitted.
     */
    init {
        this.videoId = videoId
        this.name = name
        this.shortViewCount = shortViewCount
        this.publishedTime = publishedTime
        this.length = length
        this.thumbnail = thumbnail
        this.channelTitle = channelTitle
        this.channelBrowseId = channelBrowseId
        this.channelThumbnail = channelThumbnail
        this.stateView = stateView
        this.fileDownload = fileDownload
    }

    /**
     * Joins the non-empty parts with " • ", so no separator leads or doubles. State 0 starts with
     * the channel title, and any other state leaves it out. Example: channelTitle "A",
     * shortViewCount "1K views" and an empty publishedTime give "A • 1K views", or "1K views" with
     * state 1.
     */
    fun getBodyText(state: Int = 0): String {
        var bodyText = ""
        if (state == 0) {
            if (channelTitle.isNotEmpty()) {
                bodyText += channelTitle
            }
        }
        if (shortViewCount.isNotEmpty()) {
            bodyText += if (bodyText.isNotEmpty()) " • " else ""
            bodyText += shortViewCount
        }
        if (publishedTime.isNotEmpty()) {
            bodyText += if (bodyText.isNotEmpty()) " • " else ""
            bodyText += publishedTime
        }
        return bodyText
    }

    /**
     * Reads the fields as local-media values: videoId is the numeric id, channelBrowseId the uri,
     * shortViewCount the artist, channelTitle the duration and channelThumbnail the size. isMusic
     * is true unless stateVideo is VIDEO_LOCAL.
     */
    fun toMusicLocalData(): MusicLocalData? {
        try {
            return MusicLocalData(
                id = videoId.toLong(),
                name = name,
                uri = channelBrowseId,
                artist = shortViewCount,
                duration = channelTitle.toLong(),
                size = channelThumbnail.toLong(),
                dateAdd = System.currentTimeMillis(),
                image = thumbnail,
                isMusic = stateVideo != StateVideo.VIDEO_LOCAL
            )
        } catch (e: Exception) {
            // If videoId, channelTitle or channelThumbnail is not a whole number, toLong throws,
            // and the item maps to null instead of failing the caller.
            e.printStackTrace()
            return null
        }
    }

    var putDate = ""

    /**
     * The station behind a radio item, the inverse of RadioFMModel.toMusic: the stream URL is in
     * channelBrowseId, the homepage in channelTitle and the author in shortViewCount.
     */
    fun toRadio(): RadioFMModel =
        RadioFMModel(videoId, channelBrowseId, name, channelTitle, thumbnail, shortViewCount)

    /**
     * The id is videoId followed by the current millis, so saving the same video twice gives two
     * rows. The same time is used for dateAdded.
     */
    fun toVideoRoom(): MusicData {
        val currentTime = System.currentTimeMillis()
        return MusicData(
            id = videoId + currentTime,
            videoId = videoId,
            name = name,
            shortViewCount = shortViewCount,
            publishedTime = publishedTime,
            length = length,
            thumbnailURL = thumbnail,
            channelTitle = channelTitle,
            channelBrowseId = channelBrowseId,
            channelThumbnailURL = channelThumbnail,
            dateAdded = currentTime
        )
    }
}
