/*
 * Lists local playlists with their name and item count. ListAdapter compares each submitted list
 * using PlaylistLocalDataDiffCallback. onCreateViewHolder inflates item_playlist_radio_data, and
 * onBindViewHolder passes each playlist and its index to bind. bind fills in the text, shows or
 * hides the more button according to type, and sends both kinds of tap to the constructor
 * callback.
 */
package com.syrenor.pure.tube.pro.local.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.syrenor.pure.tube.pro.R
import com.syrenor.pure.tube.pro.local.model.PlaylistLocalData

class PlaylistLocalDataAdapter(
    private val type: Int = 0,
    private val onClick: (
        data: PlaylistLocalData, position: Int
    ) -> Unit
) :
    ListAdapter<PlaylistLocalData, PlaylistLocalDataAdapter.PlaylistLocalViewHolder>(
        PlaylistLocalDataDiffCallback
    ) {

    inner class PlaylistLocalViewHolder(
        itemView: View, val onClick: (
            data: PlaylistLocalData,
            position: Int
        ) -> Unit
    ) : RecyclerView.ViewHolder(itemView) {
        private val ivThumbnail: ImageView = itemView.findViewById(R.id.ivThumbnail)
        private val tvName: TextView = itemView.findViewById(R.id.tvName)
        private val tvAuthor: TextView = itemView.findViewById(R.id.tvAuthor)
        private val btnMore: ImageView = itemView.findViewById(R.id.btnMore)

        /**
         * Listeners are replaced on every bind, so a recycled holder reports the playlist it
         * currently shows.
         */
        fun bind(model: PlaylistLocalData, position: Int) {
            tvName.text = model.name
            // An empty list reads "0 video". Otherwise the size is followed by " videos", so three
            // entries read "3 videos".
            if (model.musicList.isEmpty()) {
                tvAuthor.text = "0 video"
            } else {
                tvAuthor.text = model.musicList.size.toString() + " videos"
            }
            // type 1 hides the "more" button
            if (type == 1) {
                btnMore.visibility = View.GONE
            } else {
                btnMore.visibility = View.VISIBLE
            }
            // -9 marks a tap on the "more" button instead of the item itself
            btnMore.setOnClickListener {
                onClick(model, -9)
            }
            itemView.setOnClickListener {
                // Row taps pass the bound index, such as 0 for the first playlist, which can never
                // equal -9.
                onClick(model, position)
            }
        }
    }

    override fun onBindViewHolder(holder: PlaylistLocalViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlaylistLocalViewHolder {
        return PlaylistLocalViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_playlist_radio_data, parent, false),
            onClick = { data, position ->
                run {
                    // Passes the holder's arguments unchanged to the adapter's constructor
                    // callback.
                    onClick(data, position)
                }
            }
        )
    }
}
