/*
 * Renders podcast search results in a RecyclerView list diffed by PodcastDiffCallback, with a
 * cover image, title and author per row. A row tap passes the item and its adapter position to
 * onClick. The more button passes MENU_PODCAST as the second argument instead. One callback
 * therefore serves both actions, and the receiver branches on that value.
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
import com.syrenor.pure.tube.pro.podcast.model.PodcastSearchResult
import com.syrenor.pure.tube.pro.podcast.utils.MENU_PODCAST

class PodcastAdapter(private val onClick: (PodcastSearchResult, Int) -> Unit) :
    ListAdapter<PodcastSearchResult, PodcastAdapter.PodcastViewHolder>(PodcastDiffCallback) {

    @SuppressLint("RestrictedApi")
    override fun onBindViewHolder(holder: PodcastViewHolder, position: Int) {
        val podcast = getItem(position)
        holder.bind(podcast, position)
    }

    @SuppressLint("RestrictedApi")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PodcastAdapter.PodcastViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_podcast, parent, false)
        return PodcastViewHolder(itemView, onClick)
    }

    /**
     * Inner class; its onClick is the adapter's own lambda, handed in from onCreateViewHolder.
     */
    inner class PodcastViewHolder(
        itemView: View,
        val onClick: (PodcastSearchResult, Int) -> Unit
    ) : RecyclerView.ViewHolder(itemView) {
        private val ivPodcast: ImageView = itemView.findViewById(R.id.ivPodcast)
        private val tvName: TextView = itemView.findViewById(R.id.tvName)
        private val tvAuthor: TextView = itemView.findViewById(R.id.tvAuthor)

        private val btnMore: ImageView = itemView.findViewById(R.id.btnMore)

        /**
         * Runs on every rebind of a recycled row, so it overwrites each view and both listeners
         * rather than adding to them.
         */
        fun bind(podcast: PodcastSearchResult, position: Int) {
            ivPodcast.loadImageToView(podcast.imageUrl)
            tvName.text = podcast.title
            tvAuthor.text = podcast.author
            // -9 marks a tap on the "more" button
            btnMore.setOnClickListener {
                onClick.invoke(podcast, MENU_PODCAST)
            }
            itemView.setOnClickListener {
                // The position passed is the one given when this row was last bound.
                onClick.invoke(podcast, position)
            }
        }
    }
}
