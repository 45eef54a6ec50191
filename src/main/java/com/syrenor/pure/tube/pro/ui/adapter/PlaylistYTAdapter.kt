/*
 * Shows a list of PlaylistYTModel rows in a RecyclerView through a ListAdapter, which compares
 * submitted lists using PlaylistYTDiffCallback. onCreateViewHolder inflates the
 * item_playlist_local row and hands the constructor's click callback to each holder, and
 * onBindViewHolder passes the item at that position to the holder's bind. bind fills the count,
 * title and byline texts and reports a tap on the row as the model with -1. It then picks between
 * the cl1 and cl2 sections by whether the thumbnail string starts with "http".
 */
package com.syrenor.pure.tube.pro.ui.adapter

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
import com.syrenor.pure.tube.pro.model.PlaylistYTModel

class PlaylistYTAdapter(private val onClick:  (PlaylistYTModel, Int) -> Unit) : ListAdapter<PlaylistYTModel, PlaylistYTAdapter.PlaylistYTViewHolder>(
    PlaylistYTDiffCallback
) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlaylistYTViewHolder {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is still
        // passed so the row's layout params are resolved against it.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_playlist_local, parent, false)
        return PlaylistYTViewHolder(view, onClick)
    }

    override fun onBindViewHolder(holder: PlaylistYTViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)
    }

    inner class PlaylistYTViewHolder(itemView: View, val onClick: (PlaylistYTModel, Int) -> Unit) : RecyclerView.ViewHolder(itemView) {

        private val cl1: ConstraintLayout = itemView.findViewById(R.id.cl1)
        private val cl2: ConstraintLayout = itemView.findViewById(R.id.cl2)
        private val tvCountPl1: TextView = itemView.findViewById(R.id.tvCountPl1)
        private val tvCountPl2: TextView = itemView.findViewById(R.id.tvCountPl2)
        private val ivThumbnail: ImageView = itemView.findViewById(R.id.ivThumbnail)
        private val tvTitle: TextView = itemView.findViewById(R.id.tvTitle)
        private val tvBody: TextView = itemView.findViewById(R.id.tvBody)
        private val btnMore: ImageView = itemView.findViewById(R.id.btnMore)

        fun bind(model: PlaylistYTModel) {
            // The more button is hidden on every row this adapter binds.
            btnMore.visibility = View.GONE
            // The listener is replaced on each bind, so a recycled holder reports the model it
            // currently shows, not the one it held before.
            itemView.setOnClickListener {
                // The Int argument is always -1 here, whatever the row's position.
                onClick.invoke(model, -1)
            }
            // Both count views get the same text, since only one of cl1 and cl2 is visible at a
            // time.
            tvCountPl1.text = model.countText
            tvCountPl2.text = model.countText
            var text = model.shortBylineText
            // A byline with no characters is replaced by the youtube_dot_playlist string, so the
            // body line is not left blank.
            text = if (text.isEmpty()) itemView.context.getString(R.string.youtube_dot_playlist) else text
            tvBody.text = text
            tvTitle.text = model.name

            val thumbnail = model.thumbnail
            if(thumbnail.startsWith("http")){
                cl1.visibility = View.GONE
                cl2.visibility = View.VISIBLE
                // Glide ties the request to ivThumbnail, cross-fades the image in and shows the
                // appstore drawable if loading fails.
                Glide.with(ivThumbnail)
                    .load(thumbnail)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .error(R.drawable.appstore)
                    .into(ivThumbnail)
            } else {
                cl1.visibility = View.VISIBLE
                cl2.visibility = View.GONE
            }
        }
    }
}
