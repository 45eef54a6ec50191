/*
 * Shows ChannelSubMenu entries as rows with a title and thumbnail and reports row taps to the
 * function passed in. ListAdapter keeps the submitted list and diffs updates with
 * ChannelSubDiffCallback. onCreateViewHolder inflates item_channel_sub once per holder, and
 * onBindViewHolder hands each position's item to bind.
 */
package com.syrenor.pure.tube.pro.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.syrenor.pure.tube.pro.R
import com.syrenor.pure.tube.pro.model.ChannelSubMenu

class ChannelSubAdapter(
    private val onClick: (ChannelSubMenu, Int, View) -> Unit
) : ListAdapter<ChannelSubMenu, ChannelSubAdapter.ChannelSubViewHolder>(ChannelSubDiffCallback) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChannelSubViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_channel_sub, parent, false)
        return ChannelSubViewHolder(view, onClick)
    }

    override fun onBindViewHolder(holder: ChannelSubViewHolder, position: Int) {
        holder.bind(getItem(position), position)
    }

    inner class ChannelSubViewHolder(
         itemView: View,
         val onClick: (ChannelSubMenu, Int, View) -> Unit
     ) : RecyclerView.ViewHolder(itemView) {
        private val tvChannel: TextView = itemView.findViewById(R.id.tvChannel)
        private val ivChannel: ImageView = itemView.findViewById(R.id.ivChannel)
        fun bind(model: ChannelSubMenu, position: Int) {
            tvChannel.text = model.title

            // Glide crossfades the thumbnail in and shows the appstore drawable if loading fails.
            // Because the target is ivChannel, Glide replaces the earlier request when a recycled
            // holder is bound again.
            Glide.with(ivChannel)
                .load(model.thumbnailUrl)
                .transition(DrawableTransitionOptions.withCrossFade())
                .error(R.drawable.appstore)
                .into(ivChannel)

            // The listener is set again on every bind, so a recycled row reports its current model
            // and the position it was bound at.
            itemView.setOnClickListener {
                onClick(model, position, it)
            }
        }

    }
}
