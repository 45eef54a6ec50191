/*
 * Tells the local playlist list's DiffUtil which rows are the same playlist, and whether the name
 * or item count that the row shows has changed.
 */
package com.syrenor.pure.tube.pro.local.adapter

import androidx.recyclerview.widget.DiffUtil
import com.syrenor.pure.tube.pro.local.model.PlaylistLocalData

object PlaylistLocalDataDiffCallback : DiffUtil.ItemCallback<PlaylistLocalData>() {
    override fun areItemsTheSame(oldItem: PlaylistLocalData, newItem: PlaylistLocalData): Boolean {
        return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(oldItem: PlaylistLocalData, newItem: PlaylistLocalData): Boolean {
        return oldItem.name == newItem.name && oldItem.musicList.size == newItem.musicList.size
    }
}
