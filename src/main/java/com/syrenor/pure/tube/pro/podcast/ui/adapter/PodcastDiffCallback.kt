/*
 * Lets DiffUtil match podcast search results by feed URL, then redraw a matched row whenever
 * equals reports a change.
 */
package com.syrenor.pure.tube.pro.podcast.ui.adapter

import androidx.recyclerview.widget.DiffUtil
import com.syrenor.pure.tube.pro.podcast.model.PodcastSearchResult

object PodcastDiffCallback : DiffUtil.ItemCallback<PodcastSearchResult>() {
    override fun areItemsTheSame(oldItem: PodcastSearchResult, newItem: PodcastSearchResult): Boolean {
        // ItunesPodcastSearcher.search drops results without a feed URL, so results from it never
        // have an empty key.
        return oldItem.feedUrl == newItem.feedUrl
    }

    override fun areContentsTheSame(oldItem: PodcastSearchResult, newItem: PodcastSearchResult): Boolean {
        return oldItem == newItem
    }
}
