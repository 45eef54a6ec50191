/*
 * Shows a list of VideoItemModel rows in one of two layouts, chosen once by the constructor's
 * type: 0 gives the big layout and any other value the small one. ListAdapter supplies the items,
 * onBindViewHolder hands each one to the holder kind that was created, and both holders send row
 * taps to the shared onClick lambda. Small rows also tint the row whose videoId matches the video
 * MusicPlayerRemote reports as current. They keep that row in selectedPosition, so a tap can
 * redraw both the old and the new row.
 */
package com.syrenor.pure.tube.pro.ui.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.syrenor.pure.tube.pro.R
import com.syrenor.pure.tube.pro.model.BaseModelItem
import com.syrenor.pure.tube.pro.model.VideoItemModel
import com.syrenor.pure.tube.pro.service.MusicPlayerRemote

/**
 * type is fixed for the adapter's life, so all rows in one adapter share a layout; onClick
 * receives the tapped model, the row's position at tap time and the tapped row view.
 */
class VideoPlayerAdapter(
    private val type: Int = 0,
    private val onClick: (video: VideoItemModel, position: Int, view: View) -> Unit
) : ListAdapter<VideoItemModel, RecyclerView.ViewHolder>(VideoModelDiffCallback) {
    /**
     * Returns the same view type for every position, so recycling never mixes holder kinds;
     * onCreateViewHolder reads the type field rather than viewType.
     */
    override fun getItemViewType(position: Int): Int {
        return type
    }

    /**
     * Adapter position of the highlighted small row, or -1 when there is none; it is written both
     * by taps and by bind when the current video's row is bound.
     */
    private var selectedPosition: Int = -1;

    /**
     * The is-checks route the item to the holder kind this adapter creates; a holder of any other
     * kind is left unbound.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        if (holder is BigVideoViewHolder) {
            holder.bind(item, position)
        } else if (holder is SmailVideoViewHolder) {
            holder.bind(item, position)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return if (type == 0) {

            BigVideoViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_big_video, parent, false), onClick
            )
        } else {

            SmailVideoViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_smail_video, parent, false), onClick
            )
        }
    }

    inner class BigVideoViewHolder(
        itemView: View,
        val onClick: (video: VideoItemModel, position: Int, view: View) -> Unit
    ) : RecyclerView.ViewHolder(itemView) {
        private val tvTitle = itemView.findViewById<TextView>(R.id.tvTitle)
        private val tvBody = itemView.findViewById<TextView>(R.id.tvBody)
        private val ivThumbnail = itemView.findViewById<ImageView>(R.id.ivThumbnail)
        private val ivChannel = itemView.findViewById<ImageView>(R.id.ivChannel)
        private val tvTimeVideo = itemView.findViewById<TextView>(R.id.tvTimeVideo)
        private val btnMore = itemView.findViewById<ImageView>(R.id.btnMore)

        /**
         * Does nothing unless the model is a VideoItemModel, so any other model leaves the row
         * showing whatever it held before.
         */
        fun bind(model: BaseModelItem, position: Int) {
            if (model is VideoItemModel) {
                btnMore.visibility = View.GONE
                itemView.setOnClickListener { onClick(model, bindingAdapterPosition, it) }
                tvTitle.text = model.name
                tvBody.text = model.getBodyText()
                // Hides the duration badge when length is empty, so a recycled row does not keep
                // an earlier video's time.
                if (model.length.isNotEmpty()) {
                    tvTimeVideo.visibility = View.VISIBLE
                    tvTimeVideo.text = model.length
                } else {
                    tvTimeVideo.visibility = View.GONE
                }
                // Both images load through Glide with a cross-fade and fall back to the appstore
                // drawable on failure; loading into the view replaces any earlier request for that
                // recycled view.
                Glide.with(ivThumbnail)
                    .load(model.thumbnail)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .error(R.drawable.appstore)
                    .into(ivThumbnail)
                Glide.with(ivChannel)
                    .load(model.channelThumbnail)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .error(R.drawable.appstore)
                    .into(ivChannel)
            }

        }
    }

    inner class SmailVideoViewHolder(
        itemView: View,
        val onClick: (video: VideoItemModel, position: Int, view: View) -> Unit
    ) : RecyclerView.ViewHolder(itemView) {
        private val tvTitle = itemView.findViewById<TextView>(R.id.tvTitle)
        private val tvBody = itemView.findViewById<TextView>(R.id.tvBody)
        private val tvChannel = itemView.findViewById<TextView>(R.id.tvChannel)
        private val ivThumbnail = itemView.findViewById<ImageView>(R.id.ivThumbnail)
        private val tvTimeVideo = itemView.findViewById<TextView>(R.id.tvTimeVideo)
        private val btnMore = itemView.findViewById<ImageView>(R.id.btnMore)
        private val clItem = itemView.findViewById<ConstraintLayout>(R.id.clItem)

        fun bind(model: BaseModelItem, position: Int) {
            if (model is VideoItemModel) {
                btnMore.visibility = View.GONE
                // The tap notifies the caller first and then moves the selection: with row 2
                // selected and row 5 tapped, pre is 2, selectedPosition becomes 5, and rows 2 and
                // 5 are rebound so bind can recolor them.
                // The position is read at tap time, as a new list may move the row without a
                // rebind.
                itemView.setOnClickListener {
                    onClick(model, bindingAdapterPosition, it)
                    val pre = selectedPosition

                    selectedPosition = bindingAdapterPosition

                    // pre is -1 when nothing was selected yet, so only the new row is refreshed.
                    if (pre >= 0) notifyItemChanged(pre)

                    if (selectedPosition >= 0) {
                        notifyItemChanged(selectedPosition)
                    }
                }
                // The tint follows the player rather than the tap: a row is tinted only when its
                // videoId equals the current video's, and binding that row records it as
                // selectedPosition; a null current video tints nothing.
                val currentVideo = MusicPlayerRemote.currentVideo
                if (currentVideo?.videoId == model.videoId) {
                    clItem.setBackgroundColor(
                        Color.parseColor("#334CAF50")
                    )
                    selectedPosition = position
                } else {
                    // Every other row is set to bac_app explicitly, because a recycled holder may
                    // still carry the tint.
                    clItem.setBackgroundColor(ContextCompat.getColor(itemView.context, R.color.bac_app))
                }

                tvTitle.text = model.name
                // Passes 1 to getBodyText, while the big rows call it with no argument.
                tvBody.text = model.getBodyText(1)
                if (model.channelTitle.isEmpty()){
                    tvChannel.visibility = View.GONE
                }else{
                    tvChannel.visibility = View.VISIBLE
                    tvChannel.text = model.channelTitle
                }
                if (model.length.isNotEmpty()) {
                    tvTimeVideo.visibility = View.VISIBLE
                    tvTimeVideo.text = model.length
                } else {
                    tvTimeVideo.visibility = View.GONE
                }
                // When the model already holds a bitmap, it is shown directly, after clearing any
                // Glide load still running for the row's earlier video.
                if (model.bitmap != null) {
                    Glide.with(ivThumbnail).clear(ivThumbnail)
                    ivThumbnail.setImageBitmap(model.bitmap)
                } else {
                    Glide.with(ivThumbnail)
                        .load(model.thumbnail)
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .error(R.drawable.appstore)
                        .into(ivThumbnail)
                }

            }
        }
    }
}
