/*
 * Lets DiffUtil match stations by id, so a refreshed list keeps each station's row, and redraw
 * that row when equals reports a change.
 */
package com.syrenor.pure.tube.pro.radio.view.adapter

import androidx.recyclerview.widget.DiffUtil
import com.syrenor.pure.tube.pro.radio.model.RadioFMModel

object RadioDiffCallback : DiffUtil.ItemCallback<RadioFMModel>() {
    override fun areItemsTheSame(oldItem: RadioFMModel, newItem: RadioFMModel): Boolean {
        return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(oldItem: RadioFMModel, newItem: RadioFMModel): Boolean {
        return oldItem == newItem
    }
}
