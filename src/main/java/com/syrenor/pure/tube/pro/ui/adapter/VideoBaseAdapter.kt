/*
 * Renders a mixed feed of video, short, playlist, post, channel and group items in one
 * RecyclerView. getItemViewType maps each item's runtime class to a view-type code, and for videos
 * also uses stateView. onCreateViewHolder inflates the layout and holder for that code, and
 * onBindViewHolder passes the item to that holder's bind. Every holder gets the same
 * OnClickBaseAdapter and forwards taps to it. Group items carry their own item lists, which a
 * nested VideoBaseAdapter built on each bind renders, so a group inside a group is drawn the same
 * way.
 */
package com.syrenor.pure.tube.pro.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.syrenor.pure.tube.pro.R
import com.syrenor.pure.tube.pro.model.BaseModelItem
import com.syrenor.pure.tube.pro.model.ChannelModel
import com.syrenor.pure.tube.pro.model.ItemSectionRendererModel
import com.syrenor.pure.tube.pro.model.PlaylistYTModel
import com.syrenor.pure.tube.pro.model.PostYTModel
import com.syrenor.pure.tube.pro.model.ReelShelfRendererModel
import com.syrenor.pure.tube.pro.model.ShelfRendererModel
import com.syrenor.pure.tube.pro.model.ShortModel
import com.syrenor.pure.tube.pro.model.VideoItemModel

/**
 * The list lives in ListAdapter and is diffed with BaseModelDiffCallback, so callers replace it
 * through submitList. The onClick callback is shared by every holder this adapter and its nested
 * adapters create.
 */
class VideoBaseAdapter(private val onClick: OnClickBaseAdapter) :
    ListAdapter<BaseModelItem, RecyclerView.ViewHolder>(BaseModelDiffCallback) {

    /**
     * Three group classes share GROUP_MODEL, so one GroupViewHolder type serves them all and tells
     * them apart again in bind. Items of any other unlisted class fall to DEFAULT.
     */
    override fun getItemViewType(position: Int): Int {
        return when (val item = getItem(position)) {
            is VideoItemModel -> {
                // Only stateView values 1 and 2 are special; a VideoItemModel with stateView 0 or
                // 5, for example, falls to the else branch and gets the big layout.
                when (item.stateView) {
                    1 -> ItemModeType.VIDEO_SMAIL.value  //small
                    2 -> ItemModeType.CARD_VIDEO.value  //card
                    else -> ItemModeType.BIG_VIDEO.value  //big
                }
            }

            is ShortModel -> ItemModeType.SHORT_MODEL.value
            is PlaylistYTModel -> ItemModeType.PLAYLIST_YT.value
            is PostYTModel -> ItemModeType.POST_YT.value
            is ChannelModel -> ItemModeType.CHANNEL_MODEL.value
            is ReelShelfRendererModel -> ItemModeType.GROUP_MODEL.value
            is ShelfRendererModel -> ItemModeType.GROUP_MODEL.value
            is ItemSectionRendererModel -> ItemModeType.GROUP_MODEL.value
            else -> ItemModeType.DEFAULT.value
        }
    }

    /**
     * The holder's class was fixed by the view type chosen for this position, so each bind
     * normally receives the item it was laid out for. Each bind still checks the item's class and
     * returns early on a mismatch.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        // No else branch is needed because onCreateViewHolder only ever builds one of these nine
        // holder classes.
        when (holder) {
            is SmailVideoViewHolder -> holder.bind(item, position)
            is CardVideoViewHolder -> holder.bind(item, position)
            is BigVideoViewHolder -> holder.bind(item, position)
            is ShortViewHolder -> holder.bind(item, position)
            is PlaylistViewHolder -> holder.bind(item, position)
            is PostViewHolder -> holder.bind(item, position)
            is ChannelViewHolder -> holder.bind(item, position)
            is GroupViewHolder -> holder.bind(item, position)
            is DefaultViewHolder -> holder.bind(item, position)
        }
    }

    /**
     * viewType is expected to be one of the codes getItemViewType returns; any other value falls
     * through to the default layout. Each view is inflated against parent with attachToRoot false,
     * so its layout params come from the RecyclerView, which attaches the view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {

            ItemModeType.VIDEO_SMAIL.value -> {
                val view =
                    LayoutInflater.from(parent.context).inflate(R.layout.item_smail_video, parent, false)
                SmailVideoViewHolder(view, onClick)
            }
            ItemModeType.CARD_VIDEO.value -> {
                val view =
                    LayoutInflater.from(parent.context).inflate(R.layout.item_card_video, parent, false)
                CardVideoViewHolder(view, onClick)
            }

            ItemModeType.BIG_VIDEO.value -> {
                val view =
                    LayoutInflater.from(parent.context).inflate(R.layout.item_big_video, parent, false)
                BigVideoViewHolder(view, onClick)
            }

            ItemModeType.SHORT_MODEL.value -> {
                val view =
                    LayoutInflater.from(parent.context).inflate(R.layout.item_short, parent, false)
                ShortViewHolder(view, onClick)
            }
            ItemModeType.PLAYLIST_YT.value -> {
                val view =
                    LayoutInflater.from(parent.context).inflate(R.layout.item_playlist_local, parent, false)
                PlaylistViewHolder(view, onClick)
            }

            ItemModeType.POST_YT.value -> {
                val view =
                    LayoutInflater.from(parent.context).inflate(R.layout.item_post, parent, false)
                PostViewHolder(view, onClick)
            }

            ItemModeType.CHANNEL_MODEL.value -> {
                val view =
                    LayoutInflater.from(parent.context).inflate(R.layout.item_channel, parent, false)
                ChannelViewHolder(view, onClick)
            }

            // All three group classes inflate the same item_group layout.
            ItemModeType.GROUP_MODEL.value -> {
                val view =
                    LayoutInflater.from(parent.context).inflate(R.layout.item_group, parent, false)
                GroupViewHolder(view, onClick)
            }



            else -> {
                // Reached for DEFAULT and for any code not matched above.
                val view =
                    LayoutInflater.from(parent.context).inflate(R.layout.item_default, parent, false)
                DefaultViewHolder(view, onClick)
            }
        }
    }
    /**
     * Small-row video holder. Unlike the card and big holders it shows the channel title as text
     * and passes 1 to getBodyText.
     */
    inner class SmailVideoViewHolder(itemView: View, val onClick: OnClickBaseAdapter) : RecyclerView.ViewHolder(itemView) {
        private val tvTitle: TextView = itemView.findViewById(R.id.tvTitle)
        private val tvBody: TextView = itemView.findViewById(R.id.tvBody)
        private val tvChannel: TextView = itemView.findViewById(R.id.tvChannel)
        private val ivThumbnail: ImageView = itemView.findViewById(R.id.ivThumbnail)
        private val tvTimeVideo: TextView = itemView.findViewById(R.id.tvTimeVideo)
        private val btnMore: ImageView = itemView.findViewById(R.id.btnMore)
        private val tvLive: TextView = itemView.findViewById(R.id.tvLive)
        fun bind(item: BaseModelItem, position: Int) {
            // If the item is not a VideoItemModel, the row's views keep whatever they showed when
            // last bound.
            val model= item as? VideoItemModel ?: return


            // Both branches set visibility because holders are recycled; without the else, a row
            // that showed the menu button for one video would keep showing it for the next.
            if (model.isMenu == true){
                btnMore.visibility=View.VISIBLE
                btnMore.setOnClickListener {
                    onClick.openMenuVideo(item)

                }
            }else{
                btnMore.visibility=View.GONE
            }

            //setOnClickListener
            itemView.setOnClickListener {
                onClick.playVideoItem(item)
            }



            //SetText
            tvTitle.text = model.name


            tvBody.text = model.getBodyText(1)

            // An empty channel title hides the view entirely rather than leaving a blank line.
            if (model.channelTitle.isEmpty()){
                tvChannel.visibility=View.GONE
            }else{
                tvChannel.visibility=View.VISIBLE
                tvChannel.text = model.channelTitle
            }


            // A live video shows the live label in place of the duration. For a video that is not
            // live, the duration shows only when length is non-empty; length "" hides tvTimeVideo
            // as well.
            if (model.isLive) {
                tvLive.visibility = View.VISIBLE
                tvTimeVideo.visibility = View.GONE
            } else {
                tvLive.visibility = View.GONE
                if (model.length.isNotEmpty()) {
                    tvTimeVideo.visibility = View.VISIBLE
                    tvTimeVideo.text = model.length
                } else {
                    tvTimeVideo.visibility = View.GONE
                }

            }


            // Glide replaces any earlier request on this view and crossfades the new image in; if
            // the load fails, the appstore drawable is shown instead.
            Glide.with(ivThumbnail)
                .load(model.thumbnail)
                .transition(DrawableTransitionOptions.withCrossFade())
                .error(R.drawable.appstore)
                .into(ivThumbnail)
        }
    }
    /**
     * Card video holder, with the same menu, tap, live and duration handling as the small holder
     * but no channel line.
     */
    inner class CardVideoViewHolder(itemView: View, private val onClick: OnClickBaseAdapter) : RecyclerView.ViewHolder(itemView) {
        private val ivThumbnail: ImageView = itemView.findViewById(R.id.ivThumbnail)
        private val tvTimeVideo: TextView = itemView.findViewById(R.id.tvTimeVideo)
        private val tvName: TextView = itemView.findViewById(R.id.tvName)
        private val tvBody: TextView = itemView.findViewById(R.id.tvBody)
        private val btnMore: ImageView = itemView.findViewById(R.id.btnMore)
        private val tvLive: TextView = itemView.findViewById(R.id.tvLive)

        fun bind(item: BaseModelItem, position: Int) {
            val model= item as? VideoItemModel ?: return


            if (model.isMenu){
                btnMore.visibility=View.VISIBLE
                btnMore.setOnClickListener {
                    onClick.openMenuVideo(item)

                }
            }else{
                btnMore.visibility=View.GONE
            }

            //setOnClickListener
            itemView.setOnClickListener {
                onClick.playVideoItem(item)
            }




            //SetText
            tvName.text = model.name
            // The card and big holders call getBodyText with no argument, while the small holder
            // passes 1.
            tvBody.text = model.getBodyText()
            if (model.isLive) {
                tvLive.visibility = View.VISIBLE
                tvTimeVideo.visibility = View.GONE
            } else {
                tvLive.visibility = View.GONE
                if (model.length.isNotEmpty()) {
                    tvTimeVideo.visibility = View.VISIBLE
                    tvTimeVideo.text = model.length
                } else {
                    tvTimeVideo.visibility = View.GONE
                }

            }


            Glide.with(ivThumbnail)
                .load(model.thumbnail)
                .transition(DrawableTransitionOptions.withCrossFade())
                .error(R.drawable.appstore)
                .into(ivThumbnail)
        }
    }
    /**
     * Big video holder. It adds a channel avatar that loads channelThumbnail and opens the channel
     * when tapped.
     */
    inner class BigVideoViewHolder(itemView: View, private val onClick: OnClickBaseAdapter) : RecyclerView.ViewHolder(itemView) {
        private val tvTitle: TextView = itemView.findViewById(R.id.tvTitle)
        private val tvBody: TextView = itemView.findViewById(R.id.tvBody)
        private val ivThumbnail: ImageView = itemView.findViewById(R.id.ivThumbnail)
        private val ivChannel: ImageView = itemView.findViewById(R.id.ivChannel)
        private val tvTimeVideo: TextView = itemView.findViewById(R.id.tvTimeVideo)
        private val btnMore: ImageView = itemView.findViewById(R.id.btnMore)
        private val tvLive: TextView = itemView.findViewById(R.id.tvLive)

        fun bind(item: BaseModelItem, position: Int) {
            val model= item as? VideoItemModel ?: return


            if (model.isMenu){
                btnMore.visibility=View.VISIBLE
                btnMore.setOnClickListener {
                    onClick.openMenuVideo(item)

                }
            }else{
                btnMore.visibility=View.GONE
            }

            // The avatar passes channelTitle and channelBrowseId. Because the avatar has its own
            // listener, a tap on it opens the channel instead of also playing the video through
            // the row listener.
            ivChannel.setOnClickListener {
                onClick.openChannel(model.channelTitle,model.channelBrowseId)
            }
            //setOnClickListener
            itemView.setOnClickListener {
                onClick.playVideoItem(item)
            }



            //SetText
            tvTitle.text = model.name
            tvBody.text = model.getBodyText()
            if (model.isLive) {
                tvLive.visibility = View.VISIBLE
                tvTimeVideo.visibility = View.GONE
            } else {
                tvLive.visibility = View.GONE
                if (model.length.isNotEmpty()) {
                    tvTimeVideo.visibility = View.VISIBLE
                    tvTimeVideo.text = model.length
                } else {
                    tvTimeVideo.visibility = View.GONE
                }

            }


            Glide.with(ivThumbnail)
                .load(model.thumbnail)
                .transition(DrawableTransitionOptions.withCrossFade())
                .error(R.drawable.appstore)
                .into(ivThumbnail)
            // The channel avatar is a second, independent Glide request with the same fallback
            // drawable.
            Glide.with(ivChannel)
                .load(model.channelThumbnail)
                .transition(DrawableTransitionOptions.withCrossFade())
                .error(R.drawable.appstore)
                .into(ivChannel)
        }
    }
    /**
     * Short holder showing only a title and a thumbnail; taps go to playShortItem rather than
     * playVideoItem.
     */
    inner class ShortViewHolder(itemView: View, private val onClick: OnClickBaseAdapter) : RecyclerView.ViewHolder(itemView) {
        private val tvTitle: TextView = itemView.findViewById(R.id.tvTitle)
        private val ivThumbnail: ImageView = itemView.findViewById(R.id.ivThumbnail)

        fun bind(item: BaseModelItem, position: Int) {
            val model= item as? ShortModel ?: return


            //setOnClickListener
            itemView.setOnClickListener {
                onClick.playShortItem(item)
            }


            //SetText
            tvTitle.text = model.name

            Glide.with(ivThumbnail)
                .load(model.thumbnail)
                .transition(DrawableTransitionOptions.withCrossFade())
                .error(R.drawable.appstore)
                .into(ivThumbnail)
        }
    }
    /**
     * Playlist holder with two alternative containers: cl2 shows a loaded thumbnail and cl1 is
     * shown without one. Each container has its own count label.
     */
    inner class PlaylistViewHolder(itemView: View, private val onClick: OnClickBaseAdapter) : RecyclerView.ViewHolder(itemView) {
        private val cl1: ConstraintLayout = itemView.findViewById(R.id.cl1)
        private val cl2: ConstraintLayout = itemView.findViewById(R.id.cl2)
        private val tvCountPl1: TextView = itemView.findViewById(R.id.tvCountPl1)
        private val tvCountPl2: TextView = itemView.findViewById(R.id.tvCountPl2)
        private val ivThumbnail: ImageView = itemView.findViewById(R.id.ivThumbnail)
        private val tvTitle: TextView = itemView.findViewById(R.id.tvTitle)
        private val tvBody: TextView = itemView.findViewById(R.id.tvBody)
        private val btnMore: ImageView = itemView.findViewById(R.id.btnMore)


        fun bind(item: BaseModelItem, position: Int) {
            val model= item as? PlaylistYTModel ?: return

            // The menu button is always hidden for playlists, and no listener is attached to it.
            btnMore.visibility=View.GONE

            //setOnClickListener
            itemView.setOnClickListener {
                onClick.openPlaylist(model.playlistId)
            }





            //SetText
            tvCountPl1.text = model.countText
            // Both count labels get the same text, so whichever container is visible shows the
            // count.
            tvCountPl2.text = model.countText

            val shortBylineText:String=model.shortBylineText
            // An empty byline falls back to the youtube_dot_playlist string resource.
            tvBody.text = shortBylineText.ifEmpty { itemView.context.getString(R.string.youtube_dot_playlist) }
            tvTitle.text = model.name


            val linkThumb=model.thumbnail
            // Only thumbnails starting with "http" are loaded. Any other value, an empty string
            // included, shows cl1 instead and leaves ivThumbnail untouched.
            if (linkThumb.startsWith("http")){
                cl1.visibility=View.GONE
                cl2.visibility=View.VISIBLE
                Glide.with(ivThumbnail)
                    .load(model.thumbnail)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .error(R.drawable.appstore)
                    .into(ivThumbnail)
            }else{
                cl1.visibility=View.VISIBLE
                cl2.visibility=View.GONE
            }

        }
    }
    /**
     * Post holder showing the channel name, publish time, content text and two images; it attaches
     * no click listeners.
     */
    inner class PostViewHolder(itemView: View, val onClick: OnClickBaseAdapter) : RecyclerView.ViewHolder(itemView) {
        private val tvChannelName: TextView = itemView.findViewById(R.id.tvChannelName)
        private val tvPublishedTime: TextView = itemView.findViewById(R.id.tvPublishedTime)
        private val tvContent: TextView = itemView.findViewById(R.id.tvContent)
        private val ivChannel: ImageView = itemView.findViewById(R.id.ivChannel)
        private val ivPost: ImageView = itemView.findViewById(R.id.ivPost)


        fun bind(item: BaseModelItem, position: Int) {
            val model= item as? PostYTModel ?: return


            //SetText
            tvChannelName.text = model.channelName
            tvPublishedTime.text = model.publishedTime
            tvContent.text = model.content


            // The channel avatar and the post image load independently, and each falls back to
            // appstore on failure.
            Glide.with(ivChannel)
                .load(model.channelThumbnail)
                .transition(DrawableTransitionOptions.withCrossFade())
                .error(R.drawable.appstore)
                .into(ivChannel)
            Glide.with(ivPost)
                .load(model.thumbnail)
                .transition(DrawableTransitionOptions.withCrossFade())
                .error(R.drawable.appstore)
                .into(ivPost)
        }
    }

    /**
     * Channel holder; tapping the row opens the channel.
     */
    inner class ChannelViewHolder(itemView: View, private val onClick: OnClickBaseAdapter) : RecyclerView.ViewHolder(itemView) {
        private val tvName: TextView = itemView.findViewById(R.id.tvName)
        private val tvSubscriberCountText: TextView = itemView.findViewById(R.id.tvSubscriberCountText)
        private val tvVideoCountText: TextView = itemView.findViewById(R.id.tvVideoCountText)
        private val tvIsSub: TextView = itemView.findViewById(R.id.tvIsSub)
        private val ivChannel: ImageView = itemView.findViewById(R.id.ivChannel)


        fun bind(item: BaseModelItem, position: Int) {
            val model= item as? ChannelModel ?: return

            //setOnClickListener
            itemView.setOnClickListener {
                // Sends the channel name and channelId, the same kind of argument pair the big
                // video holder's avatar sends.
                onClick.openChannel(model.name,model.channelId)
            }


            //SetText
            tvName.text = model.name
            tvSubscriberCountText.text = model.subscriberCountText
            tvVideoCountText.text = model.videoCountText

            // Channels already subscribed (isSub true) show the model's unsubscribe text; all
            // others show its subscribe text.
            tvIsSub.text = if (model.isSub) model.unsubscribeButtonText else model.subscribeButtonText

            Glide.with(ivChannel)
                .load(model.thumbnail)
                .transition(DrawableTransitionOptions.withCrossFade())
                .error(R.drawable.appstore)
                .into(ivChannel)
        }
    }
    /**
     * Group holder. It shows a title and fills rcvGroup with a nested VideoBaseAdapter built from
     * the group's list, so the children go through the same view-type mapping as the outer feed.
     */
    inner class GroupViewHolder(itemView: View, private val onClick: OnClickBaseAdapter) : RecyclerView.ViewHolder(itemView) {
        private val tvTitle: TextView = itemView.findViewById(R.id.tvTitle)
        private val rcvGroup: RecyclerView = itemView.findViewById(R.id.rcvGroup)

        fun bind(item: BaseModelItem, position: Int) {
            // The when returns the title, and its branches set rcvGroup's layout manager and
            // adapter along the way. Items of any other class get an empty title and leave
            // rcvGroup's previous layout manager and adapter in place.
            val titleS = when(item){
                is ReelShelfRendererModel ->{
                    val title=item.title
                    // Reel shelves scroll horizontally in a single row.
                    rcvGroup.layoutManager = LinearLayoutManager(itemView.context, RecyclerView.HORIZONTAL, false)
                    val smallVideoAdapter = VideoBaseAdapter(onClick)
                    rcvGroup.adapter = smallVideoAdapter
                    smallVideoAdapter.submitList(item.list)
                    title
                }
                is ItemSectionRendererModel ->{
                    val title=item.title
                    // stateView picks the layout: 0 gives a horizontal row, 2 a vertical list, and
                    // any other value a three-column vertical grid. For example, stateView 1 puts
                    // three items on each row.
                    when(item.stateView){
                        0 -> rcvGroup.layoutManager = LinearLayoutManager(itemView.context, LinearLayoutManager.HORIZONTAL, false)
                        2 -> rcvGroup.layoutManager = LinearLayoutManager(itemView.context, LinearLayoutManager.VERTICAL, false)
                        else -> rcvGroup.layoutManager = GridLayoutManager(itemView.context,3, LinearLayoutManager.VERTICAL,false)
                    }

                    // A new adapter is built on every bind, so a recycled holder never shows the
                    // previous group's items; the children keep the same click callbacks.
                    val cardVideoAdapter = VideoBaseAdapter(onClick)
                    rcvGroup.adapter = cardVideoAdapter
                    cardVideoAdapter.submitList(item.list)
                    title
                }
                is ShelfRendererModel ->{
                    val title=item.title
                    // Shelves stack their items vertically.
                    rcvGroup.layoutManager = LinearLayoutManager(itemView.context, RecyclerView.VERTICAL, false)
                    val bigVideoAdapter = VideoBaseAdapter(onClick)
                    rcvGroup.adapter = bigVideoAdapter
                    bigVideoAdapter.submitList(item.list)
                    title
                }

                else -> {""}
            }

            tvTitle.text = titleS
        }
    }
    /**
     * Fallback holder for unrecognised items; its bind leaves the item_default layout exactly as
     * inflated.
     */
    inner class DefaultViewHolder(itemView: View, val onClick: OnClickBaseAdapter) : RecyclerView.ViewHolder(itemView) {
        private val tvTitle: TextView = itemView.findViewById(R.id.tvTitle)

        fun bind(item: BaseModelItem, position: Int) {



        }
    }


}
