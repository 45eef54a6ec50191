/*
 * Lists comments with author, avatar, text and vote count, and lets a comment expand its replies
 * in a nested list inside the same row. Replies are fetched only when needed, through
 * CommentApi.getComment with the comment's repliesToken and apiUrl. They are then stored on the
 * Comment together with its expanded flag, so the model, not the holder, carries that state across
 * rebinds. The nested list is another CommentAdapter built with state 0 and an empty apiUrl.
 */
package com.syrenor.pure.tube.pro.ui.adapter

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.syrenor.pure.tube.pro.R
import com.syrenor.pure.tube.pro.api.CommentApi
import com.syrenor.pure.tube.pro.extensions.runOnUiThread
import com.syrenor.pure.tube.pro.model.Comment

class CommentAdapter(
    val state: Int = 0,
    val apiUrl: String,
    private val onClick: CommentCallback
) : ListAdapter<Comment, CommentAdapter.CommentViewHolder>(CommentDiffCallback) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CommentViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_comment, parent, false)
        return CommentViewHolder(view, onClick)
    }

    override fun onBindViewHolder(holder: CommentViewHolder, position: Int) {
        holder.bind(getItem(position), position)
    }

    inner class CommentViewHolder(
         itemView: View,
        val onClick: CommentCallback
     ) : RecyclerView.ViewHolder(itemView) {
        private val tvUsername: TextView = itemView.findViewById(R.id.tvUsername)
        private val tvContent: TextView = itemView.findViewById(R.id.tvContent)
        private val tvVoteCountText: TextView = itemView.findViewById(R.id.tvVoteCountText)
         private val btnReplies: TextView = itemView.findViewById(R.id.btnReplies)
         private val rcvReplies: RecyclerView = itemView.findViewById(R.id.rcvReplies)
         private val ivAvatar: ImageView = itemView.findViewById(R.id.ivAvatar)
         private val prLoading: ProgressBar = itemView.findViewById(R.id.prLoading)

        fun bind(model: Comment, position: Int) {
            tvUsername.text = model.username
            tvContent.text = model.content
            tvVoteCountText.text = model.voteCountText
            // The button shows only when both a reply count label and a token exist, because the
            // token is what the fetch uses.
            if (model.repliesCountText != null && model.repliesToken != null){
                btnReplies.visibility = View.VISIBLE
                btnReplies.text = model.repliesCountText
            } else
                btnReplies.visibility = View.GONE

            // When state is 1, the replies button is hidden on every row, whatever the comment
            // data says.
            if (state == 1){
                btnReplies.visibility = View.GONE
            }

            // Load avatar image
            Glide.with(ivAvatar)
                .load(model.avatarURL)
                .transition(DrawableTransitionOptions.withCrossFade())
                .error(R.drawable.appstore)
                .into(ivAvatar)

            // The nested list follows this comment's stored state, so a recycled row shows neither
            // the replies nor the open list of the comment it showed before. Replies get their own
            // adapter with a callback that does nothing, made once per row that can have replies.
            prLoading.visibility = View.GONE
            rcvReplies.visibility = if (model.isShowReplies) View.VISIBLE else View.GONE
            if (rcvReplies.adapter == null && model.repliesToken != null) {
                rcvReplies.layoutManager = LinearLayoutManager(itemView.context, LinearLayoutManager.VERTICAL, false)
                rcvReplies.adapter = CommentAdapter(0, "", object : CommentCallback {
                    override fun showReplies(model: Comment) {
                    }
                })
            }
            (rcvReplies.adapter as CommentAdapter?)?.submitList(model.replies)

            btnReplies.setOnClickListener { view ->
                Log.e("CommentTag", "isVisible: ${model.isShowReplies}")

                // isShowReplies is stored on the Comment, so each tap flips it. Collapsing only
                // hides the nested list and keeps any loaded replies for the next expand.
                if (model.isShowReplies){
                    model.isShowReplies = false
                    rcvReplies.visibility = View.GONE
                } else {
                    model.isShowReplies = true
                    rcvReplies.visibility = View.VISIBLE

                    // fetch replies only when none are cached yet; the loading bar shows only
                    // while a fetch runs
                    if (model.replies.isNullOrEmpty()){
                        prLoading.visibility = View.VISIBLE
                        model.repliesToken?.let { repliesToken ->
                            CommentApi.getComment(repliesToken, apiUrl) {
                                    list, message->
                                Log.e("CommentTag", "loadReplies: ${list}", )
                                // The result updates views, so it is applied through
                                // runOnUiThread. The loading bar is hidden whether or not any
                                // replies came back.
                                runOnUiThread {
                                    prLoading.visibility = View.GONE
                                    rcvReplies.visibility = View.VISIBLE
                                    model.replies =list

                                    // An empty result is stored and shows nothing. Because replies
                                    // is still empty, a later expand requests them again.
                                    if (list.isNotEmpty()){
                                        (rcvReplies.adapter as CommentAdapter?)?.submitList(list)
                                    }
                                }
                            }
                        }
                    }
                }
            }
            itemView.setOnClickListener {

            }
        }
    }

}
