/*
 * Pages of the shorts pager. One ExoPlayer per adapter plays the page whose position
 * setShortPositionPlaying names (-1 for none) and is moved to that page's PlayerView. Each short's
 * stream links and its details (likes, comments, channel, kept on its VideoYT) are fetched the
 * first time they are needed. Share and comments go to the host through CallBackShortAdapter; like and
 * unlike are sent here and the details are fetched again to show the new count.
 */
package com.syrenor.pure.tube.pro.ui.shorts.adapter

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.source.MergingMediaSource
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.syrenor.pure.tube.pro.R
import com.syrenor.pure.tube.pro.api.PlayerApi
import com.syrenor.pure.tube.pro.api.ResultYTExtra
import com.syrenor.pure.tube.pro.api.ShortApiService
import com.syrenor.pure.tube.pro.api.dl.GetLinkYTWeb
import com.syrenor.pure.tube.pro.databinding.ShortVideoItemBinding
import com.syrenor.pure.tube.pro.model.MoreShortModel
import com.syrenor.pure.tube.pro.model.VideoYT

// The page that plays, -1 for none; every adapter attached to a pager follows it.
private var shortPositionPlaying = -1
/**
 * Adapters attached to a RecyclerView right now; setShortPositionPlaying reaches each of them.
 */
private val attachedAdapters = mutableListOf<VideoScrollerAdapter>()

/**
 * The stored position also starts a page that is bound later, in onBindViewHolder, while each
 * attached adapter acts at once. For example, 3 plays the bound page 3; when page 3 is not bound
 * yet, the player stops and the page starts once it is bound.
 */
fun setShortPositionPlaying(position: Int) {
    shortPositionPlaying = position
    attachedAdapters.toList().forEach { it.playPosition(position) }
}

class VideoScrollerAdapter(private val context: Context, private val callBack: CallBackShortAdapter) :
    ListAdapter<VideoYT, VideoScrollerAdapter.VideoViewHolder>(VideoYTDiffCallback) {

    /**
     * Network callbacks are posted here, so the sets, the map and the player below are touched on
     * the main thread only.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Holders bound and not yet recycled; they are searched by page position and by video.
     */
    private val boundHolders = mutableSetOf<VideoViewHolder>()
    /**
     * Requests in flight, keyed "link"+id or "more"+id; a failed add means the same request is
     * already running.
     */
    private val loading = mutableSetOf<String>()
    /**
     * Stream links by video id, kept while the adapter lives, so going back to a page does not
     * fetch them again.
     */
    private val links = mutableMapOf<String, ResultYTExtra>()
    /**
     * Built on the first play that has a link, and released on detach.
     */
    private var player: ExoPlayer? = null
    /**
     * Set as soon as a page is asked to play, even before its link arrives, so loadLink knows
     * whether to start it.
     */
    private var playingHolder: VideoViewHolder? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VideoViewHolder {
        return VideoViewHolder(ShortVideoItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: VideoViewHolder, position: Int) {
        boundHolders.add(holder)
        holder.bind(getItem(position), position)
        if (position == shortPositionPlaying) play(holder)
    }

    /**
     * Recycling the playing page stops playback, so the player does not stay on a view that is
     * about to be reused.
     */
    override fun onViewRecycled(holder: VideoViewHolder) {
        boundHolders.remove(holder)
        if (holder == playingHolder) stopPlaying()
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        attachedAdapters.add(this)
    }

    /**
     * links stay, so a later attach reuses them; clearing loading lets a reattached adapter
     * request again, and the next play builds a fresh player.
     */
    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        attachedAdapters.remove(this)
        loading.clear()
        stopPlaying()
        boundHolders.clear()
        player?.release()
        player = null
    }

    /**
     * playingHolder is kept, so a tap on the same page resumes through togglePlay.
     */
    fun onPause() {
        player?.pause()
        playingHolder?.binding?.icPlay?.visibility = View.VISIBLE
    }

    internal fun playPosition(position: Int) {
        val holder = boundHolders.firstOrNull { it.pagePosition == position }
        if (holder == null) stopPlaying() else play(holder)
    }

    /**
     * Pauses without releasing, so the player and its media stay ready for the next play.
     */
    private fun stopPlaying() {
        player?.pause()
        playingHolder?.binding?.videoFrame?.player = null
        playingHolder = null
    }

    private fun play(holder: VideoViewHolder) {
        val video = holder.video ?: return
        // Unhooks the previous page's view so that only one PlayerView shows the player.
        if (playingHolder != holder) playingHolder?.binding?.videoFrame?.player = null
        playingHolder = holder
        val extra = links[video.id]
        if (extra == null) {
            // Playback waits for the link, which is fetched once per short.
            loadLink(video, holder.pagePosition)
            return
        }
        val exo = player ?: ExoPlayer.Builder(context).build().also {
            // Loops the short.
            it.repeatMode = Player.REPEAT_MODE_ONE
            player = it
        }
        holder.binding.videoFrame.player = exo
        // The same video keeps its position, so returning to a paused page resumes instead of
        // restarting.
        if (exo.currentMediaItem?.mediaId != video.id) {
            exo.setMediaSource(mediaSource(video.id, extra))
            exo.prepare()
        }
        exo.playWhenReady = true
        holder.binding.icPlay.visibility = View.GONE
    }

    // The page's video-only stream merged with its audio stream, both progressive files; the audio
    // alone when the page has no video-only stream.
    private fun mediaSource(id: String, extra: ResultYTExtra): MediaSource {
        val factory = ProgressiveMediaSource.Factory(DefaultDataSource.Factory(context))
        val audio = factory.createMediaSource(MediaItem.Builder().setMediaId(id).setUri(extra.linkAudio).build())
        if (extra.linkOnlyVideo.isEmpty()) return audio
        return MergingMediaSource(factory.createMediaSource(MediaItem.Builder().setMediaId(id).setUri(extra.linkOnlyVideo).build()), audio)
    }

    private fun togglePlay(holder: VideoViewHolder) {
        val exo = player
        // Pauses only when this page is the one playing; a paused page, another page or no player
        // yet all lead to play.
        if (holder == playingHolder && exo != null && exo.playWhenReady) onPause() else play(holder)
    }

    // The link arrives on an OkHttp thread; the page plays it if it is still the playing one.
    private fun loadLink(video: VideoYT, index: Int) {
        if (!loading.add("link" + video.id)) return
        GetLinkYTWeb.getLink(video.id, index) { result ->
            mainHandler.post {
                loading.remove("link" + video.id)
                // An empty audio link counts as a failure: nothing is stored and, with the key
                // removed, the next play asks again.
                if (result.linkAudio.isNotEmpty()) {
                    links[video.id] = result
                    video.videoLink = result.linkAudio
                    // Compared by identity, so only the same VideoYT object, still on the playing
                    // page, is started.
                    playingHolder?.takeIf { it.video === video }?.let { play(it) }
                }
            }
        }
    }

    private fun loadMore(video: VideoYT) {
        if (!loading.add("more" + video.id)) return
        ShortApiService.getMoreShort(video.id) { more ->
            mainHandler.post {
                loading.remove("more" + video.id)
                if (more != null) {
                    // Kept on the VideoYT so that later binds show the details without a request.
                    video.more = more
                    boundHolders.filter { it.video === video }.forEach { it.showMore(more) }
                }
            }
        }
    }

    private fun like(video: VideoYT, more: MoreShortModel) {
        PlayerApi.likeOrRemovelike(more.id, more.likeParams, more.removeLikeParams, more.isLike) { ok ->
            if (ok) mainHandler.post {
                video.more = more.copy(isLike = !more.isLike)
                boundHolders.filter { it.video === video }.forEach { it.showMore(video.more!!) }
                loadMore(video)
            }
        }
    }

    inner class VideoViewHolder(val binding: ShortVideoItemBinding) : RecyclerView.ViewHolder(binding.root) {
        var video: VideoYT? = null
        var pagePosition = -1

        fun bind(item: VideoYT, position: Int) {
            video = item
            pagePosition = position
            // A reused holder may still show the player of the page it held before.
            if (playingHolder != this) binding.videoFrame.player = null
            binding.icPlay.visibility = View.VISIBLE
            binding.videoFrame.setOnClickListener { togglePlay(this) }
            binding.icPlay.setOnClickListener { togglePlay(this) }
            val more = item.more
            if (more == null) {
                // Clears the previous page's details until this short's details arrive.
                binding.tvTitle.text = ""
                binding.tvChannel.text = ""
                binding.tvCountLike.text = ""
                binding.tvComment.text = ""
                binding.tvShare.text = ""
                loadMore(item)
            } else {
                showMore(more)
            }
        }

        fun showMore(more: MoreShortModel) {
            binding.tvTitle.text = more.titleShort
            binding.tvChannel.text = more.channelName
            binding.tvCountLike.text = more.likeCountText
            binding.tvComment.text = more.commentsText
            binding.tvShare.text = more.shareText
            binding.btnLike.setImageResource(if (more.isLike) R.drawable.ic_heart_red else R.drawable.ic_heart)
            Glide.with(binding.ivChannel).load(more.channelThumUrl).error(R.drawable.appstore).into(binding.ivChannel)
            // The tap uses the more shown here; after a like, showMore runs again with the flipped
            // model, so the next tap sends the other action.
            binding.btnLike.setOnClickListener { video?.let { like(it, more) } }
            binding.btnShare.setOnClickListener { callBack.onShareShort(more) }
            binding.btnComment.setOnClickListener { callBack.onCommentShort(more) }
        }
    }
}

private object VideoYTDiffCallback : DiffUtil.ItemCallback<VideoYT>() {
    override fun areItemsTheSame(oldItem: VideoYT, newItem: VideoYT) = oldItem.id == newItem.id

    /**
     * Contents match only for the same object, so a new VideoYT with the same id is rebound.
     */
    override fun areContentsTheSame(oldItem: VideoYT, newItem: VideoYT) = oldItem === newItem
}
