/*
 * Shows local media entries in a RecyclerView, each row with a thumbnail, a name and an artist.
 * ListAdapter compares each submitted list using MusicLocalDiffCallback. onCreateViewHolder
 * inflates item_local and wraps the constructor callback, and onBindViewHolder passes each item
 * and its index to bind. Every tap, whether on the row or on its more button, reaches the caller
 * through that single callback.
 */
package com.syrenor.pure.tube.pro.local.adapter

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
import com.syrenor.pure.tube.pro.local.model.MusicLocalModel

class LocalAppAdapter(
    private val type: Int = 0,
    private val onClick: (data: MusicLocalModel, position: Int) -> Unit
) :
    ListAdapter<MusicLocalModel, LocalAppAdapter.LocalViewHolder>(MusicLocalDiffCallback) {
    /**
     * Looks up the row's views once per created holder, not on every bind.
     */
    inner class LocalViewHolder(itemView: View, val onClick: (data: MusicLocalModel, position: Int) -> Unit) :
        RecyclerView.ViewHolder(itemView) {
        private val ivLocal: ImageView = itemView.findViewById(R.id.ivLocal)
        private val ivLocalVideo: ImageView = itemView.findViewById(R.id.ivLocalVideo)
        private val tvName: TextView = itemView.findViewById(R.id.tvName)
        private val tvAuthor: TextView = itemView.findViewById(R.id.tvAuthor)
        private val btnMore: ImageView = itemView.findViewById(R.id.btnMore)

        /**
         * Listeners are replaced on every bind, so a recycled holder reports the model it now
         * shows and not one it showed earlier.
         */
        fun bind(model: MusicLocalModel, position: Int) {
            // Music entries use ivLocal with ic_music_local as the fallback image, and other
            // entries use ivLocalVideo with appstore. Both branches set the visibility of both
            // views because a recycled row may have shown the other kind.
            if (model.isMusic) {
                ivLocal.visibility = View.VISIBLE
                ivLocalVideo.visibility = View.GONE
                Glide.with(ivLocal)
                    .load(model.image)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .error(R.drawable.ic_music_local)
                    .into(ivLocal)
            } else {
                ivLocal.visibility = View.GONE
                ivLocalVideo.visibility = View.VISIBLE
                Glide.with(ivLocalVideo)
                    .load(model.image)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .error(R.drawable.appstore)
                    .into(ivLocalVideo)
            }
            tvName.text = model.name
            tvAuthor.text = model.artist
            // -9 marks a tap on the "more" button instead of the item itself
            btnMore.setOnClickListener {
                onClick(model, -9)
            }
            itemView.setOnClickListener {
                // Reports the row's index at tap time, so the third row passes 2 even after a new
                // list moved it without a rebind. Real indices are never negative, so they cannot
                // be confused with -9.
                onClick(model, bindingAdapterPosition)
            }
        }
    }

    override fun onBindViewHolder(holder: LocalViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LocalViewHolder {
        return LocalViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_local, parent, false),
            onClick = {
                data,
                position, ->
                run {
                    // Passes the holder's arguments unchanged to the adapter's constructor
                    // callback.
                    onClick(data, position)
                }
            }
        )
    }
}
