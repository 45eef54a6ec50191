/*
 * Sharing and reporting a video, a radio station or a podcast episode.
 */
package com.syrenor.pure.tube.pro.extensions

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment
import com.syrenor.pure.tube.pro.model.StateVideo
import com.syrenor.pure.tube.pro.model.VideoItemModel
import com.syrenor.pure.tube.pro.podcast.model.PodcastEpisodeModel
import com.syrenor.pure.tube.pro.radio.model.RadioFMModel

/**
 * Shares a video's title and watch link; a local file (its uri is kept in channelBrowseId) is
 * shared as the file itself.
 */
fun Context.shareVideo(video: VideoItemModel) {
    if (video.stateVideo == StateVideo.DEFAULT) {
        shareText(video.name + " https://m.youtube.com/watch?v=" + video.videoId)
        return
    }
    val type = if (video.stateVideo == StateVideo.MUSIC_LOCAL) "audio/*" else "video/*"
    val intent = Intent(Intent.ACTION_SEND).setType(type)
        .putExtra(Intent.EXTRA_STREAM, Uri.parse(video.channelBrowseId))
        .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    startSafely(Intent.createChooser(intent, video.name))
}

fun Context.shareRadio(radio: RadioFMModel) {
    shareText(radio.name + " " + radio.homepage.ifEmpty { radio.url })
}

fun Context.sharePodcast(episode: PodcastEpisodeModel) {
    shareText(episode.title + " " + episode.link.ifEmpty { episode.audioUrl })
}

/** Reports a radio station that does not play or is wrong, by mail. */
fun Fragment.reportRadio(radio: RadioFMModel) {
    requireContext().sendMailTo("Report radio: " + radio.name, radio.id + "\n" + radio.url)
}

/** Reports a podcast episode, by mail. */
fun Fragment.reportPodcast(episode: PodcastEpisodeModel) {
    requireContext().sendMailTo("Report podcast: " + episode.title, episode.feedUrl + "\n" + episode.audioUrl)
}
