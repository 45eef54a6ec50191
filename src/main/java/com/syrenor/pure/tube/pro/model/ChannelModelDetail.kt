/*
 * The header of a channel page: name, avatar, banner image URL (bannerText), the metadata line,
 * the description and the labels of its subscribe button.
 */
package com.syrenor.pure.tube.pro.model

data class ChannelModelDetail(
    val title: String,
    val thumbnail: String,
    val bannerText: String,
    val metadataText: String,
    val descriptionText: String,
    val subscribeButtonText: String,
    val unsubscribeButtonText: String
)
