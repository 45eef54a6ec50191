/*
 * Pairs a list of VideoItemModel entries with a nullable token string.
 */
package com.syrenor.pure.tube.pro.api

import com.syrenor.pure.tube.pro.model.VideoItemModel

data class VideoYTResult(
    val listVideo: List<VideoItemModel>,
    val token: String?
)
