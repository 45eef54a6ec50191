/*
 * Host callback that supplies an episode and its list, and receives integer menu codes.
 */
package com.syrenor.pure.tube.pro.podcast.ui.sheet

import com.syrenor.pure.tube.pro.podcast.model.PodcastEpisodeModel

interface OnDataPassEpisodePodcast {
    fun setPodcast(): PodcastEpisodeModel?
    fun setList(): List<PodcastEpisodeModel>?
    fun onMenuDataPass(state:Int)
}
