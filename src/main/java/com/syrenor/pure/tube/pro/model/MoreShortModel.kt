/*
 * Holds one short's display texts, channel details, like and unlike parameters, and comment token
 * and URL.
 */
package com.syrenor.pure.tube.pro.model

import java.io.Serializable

/**
 * Implements Serializable, so every field must stay a serializable type.
 */
data class MoreShortModel(
    val id: String,
    val likeCountText:String,
    val isLike:Boolean,
    val commentsText:String,
    val shareText:String,
    val titleShort:String,
    val channelName:String,
    val channelId:String,
    val channelThumUrl:String,
    val commentsToken:String,
    val likeParams:String,
    val removeLikeParams:String,
    val commentApiUrl:String
):Serializable
