/*
 * Shared podcast constants: a menu identifier, a country-change flag, the directory's origin and a
 * log tag.
 */
@file:JvmName("UtilsPodcastKt")

package com.syrenor.pure.tube.pro.podcast.utils

const val MENU_PODCAST = -9
var isChangeCountryPodcast = false
// The podcast directory's origin (top list, search and lookup); runs point it at the local server
var ITUNES_HOST = "https://itunes.apple.com"
const val PodcastTag = "PodcastTag"
