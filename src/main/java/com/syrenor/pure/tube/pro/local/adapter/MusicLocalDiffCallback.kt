/*
 * Tells the local media list's DiffUtil which old and new models are the same file, and whether
 * that row needs redrawing.
 */
package com.syrenor.pure.tube.pro.local.adapter

import androidx.recyclerview.widget.DiffUtil
import com.syrenor.pure.tube.pro.local.model.MusicLocalModel

object MusicLocalDiffCallback : DiffUtil.ItemCallback<MusicLocalModel>() {
    override fun areItemsTheSame(oldItem: MusicLocalModel, newItem: MusicLocalModel): Boolean {
        return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(oldItem: MusicLocalModel, newItem: MusicLocalModel): Boolean {
        return oldItem == newItem
    }
}
