/*
 * The watch-next page of a video: related videos and their next-page token, the playlist played
 * (its items, token and title) and the details of the video itself.
 */
package com.syrenor.pure.tube.pro.api

import com.syrenor.pure.tube.pro.model.VideoItemModel
import com.syrenor.pure.tube.pro.model.VideoPlayingModel

data class NextVideoYTResult(
    val nextVideoItems: List<VideoItemModel>,
    val token: String?,
    val playlistItems: List<VideoItemModel>,
    val playlistToken: String?,
    val videoPlayingModel: VideoPlayingModel?,
    val playlistTitle: String?
)
