/*
 * One channel row of a search result or a channel list.
 */
package com.syrenor.pure.tube.pro.model

class ChannelModel(
    val channelId: String,
    val name: String,
    val thumbnail: String,
    val subscriberCountText: String,
    val videoCountText: String,
    var isSub: Boolean,
    val subscribeButtonText: String,
    val unsubscribeButtonText: String
) : BaseModelItem(channelId)
