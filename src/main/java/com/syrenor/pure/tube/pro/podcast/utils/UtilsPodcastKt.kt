/*
 * Shared podcast constants: a menu identifier, a country-change flag and a log tag.
 */
@file:JvmName("UtilsPodcastKt")

package com.syrenor.pure.tube.pro.podcast.utils

const val MENU_PODCAST = -9
var isChangeCountryPodcast = false
const val PodcastTag = "PodcastTag"
