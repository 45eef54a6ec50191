/*
 * Tells the tag list's DiffUtil which old and new tag models are the same row, and whether that
 * row needs redrawing.
 */
package com.syrenor.pure.tube.pro.radio.view.adapter

import androidx.recyclerview.widget.DiffUtil
import com.syrenor.pure.tube.pro.radio.model.TagRadioModel

object TagRadioDiffCallback : DiffUtil.ItemCallback<TagRadioModel>() {
    override fun areItemsTheSame(
        oldItem: TagRadioModel,
        newItem: TagRadioModel
    ): Boolean {
        // A pair counts as the same item only when equals() holds for the whole model.
        return oldItem == newItem
    }

    override fun areContentsTheSame(
        oldItem: TagRadioModel,
        newItem: TagRadioModel
    ): Boolean {
        // DiffUtil calls this only for pairs already matched above. Only stationcount is compared,
        // and a false result makes the row rebind.
        return oldItem.stationcount == newItem.stationcount
    }
}
