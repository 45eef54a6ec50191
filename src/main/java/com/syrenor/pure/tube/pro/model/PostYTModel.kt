/*
 * Read-only post fields plus a view-state integer; postId is passed to BaseModelItem's
 * constructor.
 */
package com.syrenor.pure.tube.pro.model

class PostYTModel(
    val postId:String,
    val channelName:String,
    val  channelID:String,
    val channelThumbnail:String,
    val publishedTime:String,
    val thumbnail:String,
    val content:String,
    val stateView: Int): BaseModelItem(postId)
