/*
 * Shows VideoItemModel entries as cards with a thumbnail, name, body text and length. ListAdapter
 * diffs submitted lists with VideoModelDiffCallback. Both the card and its more button report taps
 * through the constructor's onClick lambda, so the receiver tells them apart by the index it gets.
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
import com.syrenor.pure.tube.pro.model.VideoItemModel

class CardVideoAdapter (
    private val onClick: (item: VideoItemModel, index: Int, view: View) -> Unit
) : ListAdapter<VideoItemModel, CardVideoAdapter.CardVideoViewHolder>(VideoModelDiffCallback) {

    /**
     * The views are looked up once per holder and reused on every rebind.
     */
    inner class CardVideoViewHolder(itemView: View, val onClick: (item: VideoItemModel, index: Int, view: View) -> Unit) : RecyclerView.ViewHolder(itemView) {
        private val ivThumbnail = itemView.findViewById<ImageView>(R.id.ivThumbnail)
        private val tvTimeVideo = itemView.findViewById<TextView>(R.id.tvTimeVideo)
        private val tvName = itemView.findViewById<TextView>(R.id.tvName)
        private val tvBody = itemView.findViewById<TextView>(R.id.tvBody)
        private val btnMore = itemView.findViewById<ImageView>(R.id.btnMore)

        fun bind(model: VideoItemModel, position: Int) {
            // 999 marks a click on the "more" button instead of the item itself
            btnMore.setOnClickListener { view ->
                onClick(model, 999, view)
            }
            // Listeners are set again on each bind, so a recycled holder reports the model it
            // currently shows.
            itemView.setOnClickListener { view ->
                onClick(model, position, view)
            }
            tvName.text = model.name
            tvBody.text = model.getBodyText()
            tvTimeVideo.text = model.length
            // Glide ties the request to the image view, and into() cancels any earlier load on a
            // recycled view. A failed load shows the appstore drawable, and a successful one
            // cross-fades in.
            Glide.with(ivThumbnail)
                .load(model.thumbnail)
                .transition(DrawableTransitionOptions.withCrossFade())
                .error(R.drawable.appstore)
                .into(ivThumbnail)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CardVideoViewHolder {
        // The view is inflated with attachToRoot false because RecyclerView attaches rows itself.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_card_video, parent, false)
        return CardVideoViewHolder(view, onClick)
    }

    override fun onBindViewHolder(holder: CardVideoViewHolder, position: Int) {
        holder.bind(getItem(position), position)
    }
}
