/*
 * Host callback that supplies an episode to the menu sheet and receives menu codes.
 */
package com.syrenor.pure.tube.pro.podcast.ui.sheet

import com.syrenor.pure.tube.pro.podcast.model.PodcastEpisodeModel

interface OnDataPassMenuPodcast {
    fun setPodcast(): PodcastEpisodeModel?
    fun onMenuDataPass(state:Int)
}
