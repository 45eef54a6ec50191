/*
 * Displays a list of PlaylistRoomModel rows in one of two layouts, chosen once for the whole list
 * by the constructor's type. onCreateViewHolder picks the holder class from that type, and
 * onBindViewHolder hands each item to the matching holder's bind. Both holders report taps through
 * the same onClick callback, and the second argument tells the caller what was tapped. The list
 * diffing comes from PlaylistLocalDiffCallback, so callers update rows with submitList rather than
 * notifying changes by hand.
 */
package com.syrenor.pure.tube.pro.database.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.syrenor.pure.tube.pro.R
import com.syrenor.pure.tube.pro.database.model.PlaylistRoomModel
import com.syrenor.pure.tube.pro.ui.adapter.PlaylistLocalDiffCallback

class PlaylistLocalAdapter(
    private val type: Int = 0,
    private val onClick: (item: PlaylistRoomModel, index: Int) -> Unit
) :
    ListAdapter<PlaylistRoomModel, RecyclerView.ViewHolder>(PlaylistLocalDiffCallback) {

    /**
     * Every position returns the same view type, so one adapter never mixes the two layouts.
     */
    override fun getItemViewType(position: Int): Int {
        return type
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        when (holder) {
            is PlaylistAddViewHolder -> holder.bind(getItem(position))
            is PlaylistLocalViewHolder -> holder.bind(getItem(position))
        }
    }

    /**
     * A view type of 0 inflates the local-playlist row, and any other value, such as 1, falls to
     * the add-to-playlist row.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == 0) {
            val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_playlist_local, parent, false)
            PlaylistLocalViewHolder(itemView, onClick)
        } else {
            val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_playlist_add, parent, false)
            PlaylistAddViewHolder(itemView, onClick)
        }
    }

    inner class PlaylistAddViewHolder(
        itemView: View,
        val onClick: (item: PlaylistRoomModel, index: Int) -> Unit
    ) :
        RecyclerView.ViewHolder(itemView) {
        private val ivPlaylist: ImageView = itemView.findViewById(R.id.ivPlaylist)
        private val tvTitle: TextView = itemView.findViewById(R.id.tvTitle)
        /**
         * The listener is set again on every bind, so a recycled row always reports the item it
         * currently shows.
         */
        fun bind(item: PlaylistRoomModel) {
            itemView.setOnClickListener {
                // The item's state is passed as the index, so a caller receives 0, 1 or another
                // value and must read it as state, not position.
                onClick(item, item.state)
            }
            // State 0 and state 1 each have their own icon, and every other state shares the third
            // icon.
            when (item.state) {
                0 -> {
                    ivPlaylist.setImageResource(R.drawable.l_play_list)
                }

                1 -> {
                    ivPlaylist.setImageResource(R.drawable.s_private)
                }

                else -> {
                    ivPlaylist.setImageResource(R.drawable.s_lan)
                }
            }
            tvTitle.text = item.name
        }
    }

    inner class PlaylistLocalViewHolder(
        itemView: View,
        val onClick: (item: PlaylistRoomModel, index: Int) -> Unit
    ) :
        RecyclerView.ViewHolder(itemView) {
        private val cl1: ConstraintLayout = itemView.findViewById(R.id.cl1)
        private val cl2: ConstraintLayout = itemView.findViewById(R.id.cl2)
        private val tvCountPl1: TextView = itemView.findViewById(R.id.tvCountPl1)
        private val tvCountPl2: TextView = itemView.findViewById(R.id.tvCountPl2)
        private val ivThumbnail: ImageView = itemView.findViewById(R.id.ivThumbnail)
        private val tvTitle: TextView = itemView.findViewById(R.id.tvTitle)
        private val tvBody: TextView = itemView.findViewById(R.id.tvBody)
        private val btnMore: ImageView = itemView.findViewById(R.id.btnMore)
        fun bind(item: PlaylistRoomModel) {
            // The more button reports 999 and a tap on the row reports -1, which lets one callback
            // tell the two actions apart.
            btnMore.setOnClickListener {
                onClick(item, 999)
            }
            itemView.setOnClickListener {
                onClick(item, -1)
            }
            // Both count labels get the same text because only one of cl1 and cl2 is visible at a
            // time.
            tvCountPl1.text = item.videoCount.toString()+" videos"
            tvCountPl2.text = item.videoCount.toString()+" videos"
            tvTitle.text = item.name
            // A null thumbnail becomes an empty string, which fails the "http" check and shows the
            // cl1 layout.
            val thumbnail = item.thumbnailUrl ?: ""
            if (thumbnail.startsWith("http")) {
                cl1.visibility = View.GONE
                cl2.visibility = View.VISIBLE
                // If loading fails, Glide shows the appstore drawable in place of the image.
                Glide.with(ivThumbnail).load(thumbnail)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .error(R.drawable.appstore).into(ivThumbnail)
            } else {
                cl1.visibility = View.VISIBLE
                cl2.visibility = View.GONE
            }
        }
    }
}
