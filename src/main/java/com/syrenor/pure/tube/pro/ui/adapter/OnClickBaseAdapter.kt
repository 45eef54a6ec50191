/*
 * Declares the actions a list item can trigger: playing a short or a video, and opening a channel,
 * a video's menu or a playlist by id.
 */
package com.syrenor.pure.tube.pro.ui.adapter

import com.syrenor.pure.tube.pro.model.ShortModel
import com.syrenor.pure.tube.pro.model.VideoItemModel

interface OnClickBaseAdapter {
    fun playShortItem(shortItem: ShortModel)
    fun playVideoItem(video: VideoItemModel)
    fun openChannel(channelTitle: String, channelId: String)
    fun openMenuVideo(video: VideoItemModel)
    fun openPlaylist(playlistId: String)
}
