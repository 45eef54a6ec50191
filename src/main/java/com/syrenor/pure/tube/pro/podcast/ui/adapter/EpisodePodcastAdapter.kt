/*
 * Renders podcast episodes in a RecyclerView list diffed by EpisodePodcastDiffCallback. Each row
 * sends both kinds of tap through one onClick callback. A row tap passes the adapter position, and
 * the more button passes MENU_PODCAST instead, so the receiver tells the two apart by the second
 * argument. The type flag decides whether rows show a 1-based rank.
 */
package com.syrenor.pure.tube.pro.podcast.ui.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.syrenor.pure.tube.pro.R
import com.syrenor.pure.tube.pro.extensions.loadImageToView
import com.syrenor.pure.tube.pro.podcast.model.PodcastEpisodeModel
import com.syrenor.pure.tube.pro.podcast.utils.MENU_PODCAST

/**
 * Any value other than 0 hides the index column.
 */
class EpisodePodcastAdapter(
    val type: Int = 0, // 0 shows the episode index
    private val onClick: (PodcastEpisodeModel, Int) -> Unit
) :
    ListAdapter<PodcastEpisodeModel, EpisodePodcastAdapter.PodcastViewHolder>(EpisodePodcastDiffCallback) {

    override fun onBindViewHolder(holder: PodcastViewHolder, position: Int) {
        val episode = getItem(position)
        holder.bind(episode, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PodcastViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_podcast_episode, parent, false)
        return PodcastViewHolder(itemView, onClick)
    }

    /**
     * Inner so bind can read the adapter's type; its onClick is the same lambda the adapter
     * received.
     */
    inner class PodcastViewHolder(
        itemView: View,
        val onClick: (PodcastEpisodeModel, Int) -> Unit
    ) : RecyclerView.ViewHolder(itemView) {
        private val tvIndex: TextView = itemView.findViewById(R.id.tvIndex)
        private val ivPodcast: ImageView = itemView.findViewById(R.id.ivPodcast)
        private val tvName: TextView = itemView.findViewById(R.id.tvName)
        private val tvDate: TextView = itemView.findViewById(R.id.tvDate)
        private val tvDuration: TextView = itemView.findViewById(R.id.tvDuration)
        private val btnMore: ImageView = itemView.findViewById(R.id.btnMore)

        @SuppressLint("RestrictedApi", "SetTextI18n")
        fun bind(episode: PodcastEpisodeModel, position: Int) {
            if (type == 0) {
                tvIndex.visibility = View.VISIBLE
                // Ranks are 1-based: position 0 shows as #1 and position 4 as #5.
                tvIndex.text = "#${position + 1}"
            } else {
                tvIndex.visibility = View.GONE
            }
            ivPodcast.loadImageToView(episode.imageUrl)
            tvName.text = episode.title
            // Date and length share one line, joined by a bullet.
            tvDate.text = "${episode.pubDate} • ${episode.length}"
            tvDuration.text = episode.duration
            // -9 marks a tap on the "more" button
            btnMore.setOnClickListener {
                onClick.invoke(episode, MENU_PODCAST)
            }
            // Listeners are replaced on each bind, so a recycled row always reports the episode
            // and position it was last bound to.
            itemView.setOnClickListener {
                onClick.invoke(episode, position)
            }
        }
    }
}
