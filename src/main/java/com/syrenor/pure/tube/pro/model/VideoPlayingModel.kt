/*
 * Carries the details of the video being played. The title, channel and subscription texts are
 * fixed at construction, while the comment data, description, duration, views and video URL
 * default to null and can be set later.
 */
package com.syrenor.pure.tube.pro.model

data class VideoPlayingModel(
    val title: String,
    val subTitle: String,
    val channelTitle: String,
    val channelBrowseId: String,
    val channelThumbnailUrl: String,
    val channelCount: String,
    val subscribedText: String,
    val unsubscribedText: String,
    val isSubscribed: Boolean,
    var commentToken: String? = null,
    var commentApiUrl: String? = null,
    var attributedDescriptionText: String? = null,
    var duration: String? = null,
    var viewCount: String? = null,
    var videoUrl: String? = null
)
