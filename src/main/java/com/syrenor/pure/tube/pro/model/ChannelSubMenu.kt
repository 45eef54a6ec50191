/*
 * One avatar of the subscriptions bar: the channel's browse id, name and picture.
 */
package com.syrenor.pure.tube.pro.model

data class ChannelSubMenu(val id: String, val title: String, val thumbnailUrl: String)
