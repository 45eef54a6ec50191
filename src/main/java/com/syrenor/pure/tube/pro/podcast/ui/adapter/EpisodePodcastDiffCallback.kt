/*
 * Lets DiffUtil match podcast episodes by idPodcast across list updates, then redraw a matched row
 * whenever equals reports a change.
 */
package com.syrenor.pure.tube.pro.podcast.ui.adapter

import androidx.recyclerview.widget.DiffUtil
import com.syrenor.pure.tube.pro.podcast.model.PodcastEpisodeModel

object EpisodePodcastDiffCallback : DiffUtil.ItemCallback<PodcastEpisodeModel>() {
    override fun areItemsTheSame(oldItem: PodcastEpisodeModel, newItem: PodcastEpisodeModel): Boolean {
        return oldItem.idPodcast == newItem.idPodcast
    }

    override fun areContentsTheSame(oldItem: PodcastEpisodeModel, newItem: PodcastEpisodeModel): Boolean {
        // A row is rebound only when equals finds the old and new model different.
        return oldItem == newItem
    }
}
