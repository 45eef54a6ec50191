/*
 * Bundles base feed items, a nullable token, and the ChannelSubMenu entries in one result.
 */
package com.syrenor.pure.tube.pro.api

import com.syrenor.pure.tube.pro.model.BaseModelItem
import com.syrenor.pure.tube.pro.model.ChannelSubMenu

data class SubscribedYTResult(
    val listBase: List<BaseModelItem>,
    val token: String?,
    val listChannel: List<ChannelSubMenu>
)
