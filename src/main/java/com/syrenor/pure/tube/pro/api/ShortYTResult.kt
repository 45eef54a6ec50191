/*
 * Pairs a list of VideoYT shorts with a nullable token string.
 */
package com.syrenor.pure.tube.pro.api

import com.syrenor.pure.tube.pro.model.VideoYT

data class ShortYTResult(
    val list: List<VideoYT>,
    val token: String?
)
