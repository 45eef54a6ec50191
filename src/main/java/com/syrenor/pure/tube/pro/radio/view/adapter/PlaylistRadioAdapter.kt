/*
 * Lists saved radio playlists with their name, how many radios each holds and an optional more
 * button. Row taps and more-button taps go through the same onClick lambda. The only thing that
 * tells them apart is the Int passed with the model: the row position for a row tap, 999 for the
 * button. The type value chosen at construction decides, for every row, whether the button is
 * shown.
 */
package com.syrenor.pure.tube.pro.radio.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.syrenor.pure.tube.pro.R
import com.syrenor.pure.tube.pro.radio.model.database.PlaylistRadioData

/**
 * type defaults to 0, and only the value 1 hides the more button.
 */
class PlaylistRadioAdapter(private val type: Int = 0, private val onClick: (PlaylistRadioData, Int) -> Unit) :
    ListAdapter<PlaylistRadioData, PlaylistRadioAdapter.PlaylistRadioViewHolder>(
        PlaylistRadioDataDiffCallback
    ) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlaylistRadioViewHolder {
        val itemView =
            LayoutInflater.from(parent.context)
                .inflate((R.layout.item_playlist_radio_data), parent, false)
        return PlaylistRadioViewHolder(itemView, this.onClick)
    }

    override fun onBindViewHolder(holder: PlaylistRadioViewHolder, position: Int) {
        val model = getItem(position)
        holder.bind(model, position)
    }

    /**
     * Declared inner so that bind can read the adapter's type.
     */
    inner class PlaylistRadioViewHolder(
        itemView: View,
        val onClick: (PlaylistRadioData, Int) -> Unit
    ) : RecyclerView.ViewHolder(itemView) {
        private val ivThumbnail: ImageView = itemView.findViewById(R.id.ivThumbnail)
        private val tvName: TextView = itemView.findViewById(R.id.tvName)
        private val tvAuthor: TextView = itemView.findViewById(R.id.tvAuthor)
        private val btnMore: ImageView = itemView.findViewById(R.id.btnMore)

        fun bind(model: PlaylistRadioData, position: Int) {
            tvName.text = model.name
            // Both branches produce the same text form. For example, an empty list reads "0 radio"
            // and a list of three entries reads "3 radio".
            if (model.radioList.isEmpty())
                tvAuthor.text = "0 radio"
            else
                tvAuthor.text = "${model.radioList.size} radio"

            // Visibility is set in both branches, so the button state never depends on what the
            // recycled view showed before.
            if (type == 1) {
                btnMore.visibility = View.GONE
            } else {
                btnMore.visibility = View.VISIBLE
            }

            // The more button sends 999 in place of a position, so a handler has to check for this
            // value before using the Int as an index.
            btnMore.setOnClickListener { onClick.invoke(model, 999) }
            itemView.setOnClickListener { onClick.invoke(model, position) }
        }
    }
}
