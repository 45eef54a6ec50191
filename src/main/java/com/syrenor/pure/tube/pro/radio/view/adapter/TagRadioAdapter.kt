/*
 * Shows radio tags as single text rows and reports a tap with the tapped model and its position.
 * The ListAdapter compares submitted lists through TagRadioDiffCallback, so only rows that changed
 * are rebound. bind only sets the tag name and replaces the click listener.
 */
package com.syrenor.pure.tube.pro.radio.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.syrenor.pure.tube.pro.R
import com.syrenor.pure.tube.pro.radio.model.TagRadioModel

/**
 * onClick is handed to every holder when it is created and is called from that holder's row
 * listener.
 */
class TagRadioAdapter(private val onClick: (TagRadioModel, Int) -> Unit) :
    ListAdapter<TagRadioModel, TagRadioAdapter.TagRadioViewHolder>(TagRadioDiffCallback) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TagRadioViewHolder {
        val itemView =
            LayoutInflater.from(parent.context).inflate((R.layout.item_radio_tag), parent, false)
        return TagRadioViewHolder(itemView, this.onClick)
    }

    override fun onBindViewHolder(holder: TagRadioViewHolder, position: Int) {
        val model = getItem(position)
        holder.bind(model, position)
    }

    inner class TagRadioViewHolder(
        itemView: View,
        val onClick: (TagRadioModel, Int) -> Unit
    ) : RecyclerView.ViewHolder(itemView) {
        private val tvTag: TextView = itemView.findViewById(R.id.tvTag)

        fun bind(model: TagRadioModel, position: Int) {
            tvTag.text = model.name

            // position is the value from the most recent bind, because the listener is replaced
            // each time the holder is rebound.
            itemView.setOnClickListener { onClick.invoke(model, position) }
        }
    }
}
