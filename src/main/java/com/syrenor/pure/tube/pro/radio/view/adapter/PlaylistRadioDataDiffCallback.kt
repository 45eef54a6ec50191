/*
 * Lets DiffUtil match radio playlists by id, then redraw a matched row whenever equals reports a
 * change.
 */
package com.syrenor.pure.tube.pro.radio.view.adapter

import androidx.recyclerview.widget.DiffUtil
import com.syrenor.pure.tube.pro.radio.model.database.PlaylistRadioData

object PlaylistRadioDataDiffCallback : DiffUtil.ItemCallback<PlaylistRadioData>() {
    override fun areItemsTheSame(oldItem: PlaylistRadioData, newItem: PlaylistRadioData): Boolean {
        return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(oldItem: PlaylistRadioData, newItem: PlaylistRadioData): Boolean {
        // PlaylistLocalDataDiffCallback checks only the name and item count; here any difference
        // that equals finds redraws the row.
        return oldItem == newItem
    }
}
