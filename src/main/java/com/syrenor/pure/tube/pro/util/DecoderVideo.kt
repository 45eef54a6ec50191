/*
 * Decoders of the feed renderers the video site sends (mobile-web shapes): videos, shorts,
 * channels, playlists and posts, and the sections, shelves and continuation lists that hold them.
 * Each decoder skips what it cannot read and returns what it could.
 */
package com.syrenor.pure.tube.pro.util

import com.syrenor.pure.tube.pro.model.BaseModelItem
import com.syrenor.pure.tube.pro.model.ChannelModel
import com.syrenor.pure.tube.pro.model.ItemSectionRendererModel
import com.syrenor.pure.tube.pro.model.PlaylistYTModel
import com.syrenor.pure.tube.pro.model.PostYTModel
import com.syrenor.pure.tube.pro.model.ReelShelfRendererModel
import com.syrenor.pure.tube.pro.model.ShelfRendererModel
import com.syrenor.pure.tube.pro.model.ShortModel
import com.syrenor.pure.tube.pro.model.VideoItemModel
import com.syrenor.pure.tube.pro.model.VideoYT
import org.json.JSONArray
import org.json.JSONObject

// The renderers that describe one video, in the lists where each is used.
private val videoRenderers = listOf(
    "videoWithContextRenderer", "compactVideoRenderer", "videoRenderer",
    "playlistVideoRenderer", "playlistPanelVideoRenderer", "gridVideoRenderer"
)

/**
 * One video renderer (any of videoRenderers) as a VideoItemModel, null without a videoId. A menu
 * entry that removes the video (from a playlist, from the history, or its like) makes the row
 * deletable: stateDeleteMenu 1, with the entry's text and the playlist id or feedback token.
 */
internal fun decodeVideoRenderer(renderer: JSONObject, stateView: Int): VideoItemModel? {
    val videoId = renderer.optString("videoId")
    if (videoId.isEmpty()) return null
    val byline = renderer.optJSONObject("shortBylineText") ?: renderer.optJSONObject("longBylineText")
        ?: renderer.optJSONObject("ownerText")
    val channelThumbnail = renderer.optJSONObject("channelThumbnail")
    val video = VideoItemModel(
        videoId,
        (renderer.optJSONObject("headline") ?: renderer.optJSONObject("title"))?.decodeRuns() ?: "",
        (renderer.optJSONObject("shortViewCountText") ?: renderer.optJSONObject("viewCountText"))?.decodeRuns() ?: "",
        renderer.decodeText("publishedTimeText"),
        renderer.decodeText("lengthText"),
        renderer.optJSONObject("thumbnail").decodeThumbnail(),
        byline?.decodeRuns() ?: "",
        byline?.optJSONArray("runs")?.optJSONObject(0).decodeBrowseId(),
        (channelThumbnail?.optJSONObject("channelThumbnailWithLinkRenderer")?.optJSONObject("thumbnail")
            ?: channelThumbnail).decodeThumbnail(),
        stateView
    )
    val overlays = renderer.optJSONArray("thumbnailOverlays")
    for (i in 0 until (overlays?.length() ?: 0)) {
        if (overlays?.optJSONObject(i)?.optJSONObject("thumbnailOverlayTimeStatusRenderer")?.optString("style") == "LIVE") {
            video.isLive = true
        }
    }
    val menuItems = renderer.optJSONObject("menu")?.optJSONObject("menuRenderer")?.optJSONArray("items")
    for (i in 0 until (menuItems?.length() ?: 0)) {
        val entry = menuItems?.optJSONObject(i)?.optJSONObject("menuServiceItemRenderer") ?: continue
        val endpoint = entry.optJSONObject("serviceEndpoint") ?: continue
        val target = endpoint.optJSONObject("playlistEditEndpoint")?.optString("playlistId")
            ?: endpoint.optJSONObject("feedbackEndpoint")?.optString("feedbackToken")
            ?: endpoint.optJSONObject("likeEndpoint")?.let { "LL" }
            ?: continue
        video.stateDeleteMenu = 1
        video.textDelete = entry.decodeText("text")
        video.playlistIdDelete = target
    }
    return video
}

/** A reelItemRenderer as a ShortModel (entityId "shorts-item-<videoId>"), null without a videoId. */
internal fun decodeReelItemRenderer(renderer: JSONObject): ShortModel? {
    val videoId = renderer.optString("videoId")
    if (videoId.isEmpty()) return null
    val thumbnail = renderer.optJSONObject("thumbnail").decodeThumbnail()
    val endpoint = renderer.optJSONObject("navigationEndpoint")?.optJSONObject("reelWatchEndpoint")
    return ShortModel(
        "shorts-item-$videoId",
        renderer.decodeText("headline"),
        renderer.decodeText("viewCountText"),
        thumbnail,
        VideoYT(videoId, endpoint?.optString("playerParams") ?: "", endpoint?.optString("params") ?: "", thumbnail)
    )
}

/**
 * Any item of a list: a video, a short, a channel, a playlist or a post (stateView only matters
 * to videos); null for other renderers.
 */
internal fun decodeItemRenderer(item: JSONObject, stateView: Int): BaseModelItem? {
    videoRenderers.firstNotNullOfOrNull { item.optJSONObject(it) }?.let { return decodeVideoRenderer(it, stateView) }
    item.optJSONObject("reelItemRenderer")?.let { return decodeReelItemRenderer(it) }
    (item.optJSONObject("compactChannelRenderer") ?: item.optJSONObject("channelRenderer"))?.let { channel ->
        val button = channel.optJSONObject("subscribeButton")?.optJSONObject("subscribeButtonRenderer")
        return ChannelModel(
            channel.optString("channelId").ifEmpty { return null },
            channel.decodeText("title").ifEmpty { channel.decodeText("displayName") },
            channel.optJSONObject("thumbnail").decodeThumbnail(),
            channel.decodeText("subscriberCountText"),
            channel.decodeText("videoCountText"),
            button?.optBoolean("subscribed") ?: false,
            button?.decodeText("unsubscribedButtonText") ?: "",
            button?.decodeText("subscribedButtonText") ?: ""
        )
    }
    (item.optJSONObject("compactPlaylistRenderer") ?: item.optJSONObject("playlistRenderer")
        ?: item.optJSONObject("gridPlaylistRenderer"))?.let { playlist ->
        return PlaylistYTModel(
            playlist.optString("playlistId").ifEmpty { return null },
            playlist.decodeText("title"),
            playlist.decodeText("shortBylineText"),
            (playlist.optJSONObject("videoCountShortText") ?: playlist.optJSONObject("videoCountText"))?.decodeRuns() ?: "",
            playlist.optJSONObject("thumbnail").decodeThumbnail(),
            stateView
        )
    }
    item.optJSONObject("backstagePostThreadRenderer")?.optJSONObject("post")?.optJSONObject("backstagePostRenderer")?.let { post ->
        val author = post.optJSONObject("authorText")
        return PostYTModel(
            post.optString("postId").ifEmpty { return null },
            author?.decodeRuns() ?: "",
            author?.optJSONArray("runs")?.optJSONObject(0).decodeBrowseId(),
            post.optJSONObject("authorThumbnail").decodeThumbnail(),
            post.decodeText("publishedTimeText"),
            post.optJSONObject("backstageAttachment")?.optJSONObject("backstageImageRenderer")?.optJSONObject("image").decodeThumbnail(),
            post.decodeText("contentText"),
            stateView
        )
    }
    return null
}

/** The items of a JSON array that decodeItemRenderer reads. */
internal fun decodeItems(items: JSONArray?, stateView: Int): List<BaseModelItem> =
    (0 until (items?.length() ?: 0)).mapNotNull { i -> items?.optJSONObject(i)?.let { decodeItemRenderer(it, stateView) } }

/**
 * A shelf: its title, the browseId its title opens, and its items (a vertical or horizontal list);
 * null when it holds none.
 */
fun decodeShelfRenderer(json: JSONObject): ShelfRendererModel? {
    val content = json.optJSONObject("content")
    val vertical = content?.optJSONObject("verticalListRenderer")
    val items = decodeItems((vertical ?: content?.optJSONObject("horizontalListRenderer"))?.optJSONArray("items"), 0)
    if (items.isEmpty()) return null
    val browseId = json.optJSONObject("endpoint")?.optJSONObject("browseEndpoint")?.optString("browseId") ?: ""
    return ShelfRendererModel(json.decodeText("title"), browseId, if (vertical != null) 0 else 1, items)
}

/**
 * The videos of an itemSectionRenderer (the watch page's related list and the chip lists), in
 * order and each once, and the token of its continuationItemRenderer.
 */
fun decoderItemSectionRenderer(json: JSONObject): Pair<LinkedHashSet<VideoItemModel>, String?> {
    val videos = LinkedHashSet<VideoItemModel>()
    var token: String? = null
    val contents = json.optJSONArray("contents")
    for (i in 0 until (contents?.length() ?: 0)) {
        val item = contents?.optJSONObject(i) ?: continue
        item.optJSONObject("continuationItemRenderer")?.let { token = decoderContinuationItemRenderer(it) }
        val video = videoRenderers.firstNotNullOfOrNull { item.optJSONObject(it) }?.let { decodeVideoRenderer(it, 1) }
        if (video != null && videos.none { it.videoId == video.videoId }) videos.add(video)
    }
    return Pair(videos, token)
}

/**
 * Everything an itemSectionRenderer of a browse or search page holds, flat: items, shelves,
 * shorts shelves (ReelShelfRendererModel), card lists (ItemSectionRendererModel) and the videos of
 * a playlist (playlistVideoListRenderer, whose own continuation is the token); and the token.
 */
fun decoderItemSectionRendererGroup(json: JSONObject): Pair<List<BaseModelItem>, String?> {
    val list = mutableListOf<BaseModelItem>()
    var token: String? = null
    val contents = json.optJSONArray("contents")
    for (i in 0 until (contents?.length() ?: 0)) {
        val item = contents?.optJSONObject(i) ?: continue
        decodeItemRenderer(item, 0)?.let { list.add(it) }
        item.optJSONObject("shelfRenderer")?.let { shelf -> decodeShelfRenderer(shelf)?.let { list.add(it) } }
        item.optJSONObject("reelShelfRenderer")?.let { shelf ->
            val shorts = decodeItems(shelf.optJSONArray("items"), 0)
            if (shorts.isNotEmpty()) list.add(ReelShelfRendererModel(shelf.decodeText("title"), 0, shorts))
        }
        item.optJSONObject("horizontalCardListRenderer")?.let { cards ->
            val items = decodeItems(cards.optJSONArray("cards"), 2)
            val title = cards.optJSONObject("header")?.optJSONObject("richListHeaderRenderer")?.decodeText("title") ?: ""
            if (items.isNotEmpty()) list.add(ItemSectionRendererModel(title, 0, items))
        }
        item.optJSONObject("playlistVideoListRenderer")?.optJSONArray("contents")?.let { videos ->
            list.addAll(decodeItems(videos, 1))
            for (j in 0 until videos.length()) {
                videos.optJSONObject(j)?.optJSONObject("continuationItemRenderer")?.let { token = decoderContinuationItemRenderer(it) }
            }
        }
        item.optJSONObject("continuationItemRenderer")?.let { token = decoderContinuationItemRenderer(it) }
    }
    return Pair(list, token)
}

/**
 * A richItemRenderer of a grid: its video (big) or short; the second value tells whether it was a
 * short.
 */
fun decoderRichItemRendererBase(json: JSONObject): Pair<BaseModelItem?, Boolean> {
    val content = json.optJSONObject("content") ?: return Pair(null, false)
    content.optJSONObject("reelItemRenderer")?.let { return Pair(decodeReelItemRenderer(it), true) }
    return Pair(decodeItemRenderer(content, 0), false)
}

/**
 * The items of a continuation page (appendContinuationItemsAction.continuationItems): grid items,
 * sections and plain renderers, with videos in [stateView]; and the next token.
 */
fun decodeContinuationItems(items: JSONArray?, stateView: Int): Pair<List<BaseModelItem>, String?> {
    val list = mutableListOf<BaseModelItem>()
    var token: String? = null
    for (i in 0 until (items?.length() ?: 0)) {
        val item = items?.optJSONObject(i) ?: continue
        item.optJSONObject("richItemRenderer")?.let { rich -> decoderRichItemRendererBase(rich).first?.let { list.add(it) } }
        item.optJSONObject("itemSectionRenderer")?.let { section ->
            val (sectionItems, sectionToken) = decoderItemSectionRendererGroup(section)
            list.addAll(sectionItems)
            if (sectionToken != null) token = sectionToken
        }
        decodeItemRenderer(item, stateView)?.let { list.add(it) }
        item.optJSONObject("continuationItemRenderer")?.let { token = decoderContinuationItemRenderer(it) }
    }
    return Pair(list, token)
}

/**
 * One section of the library page (a shelf, or an itemSectionRenderer holding shelves): its
 * history videos (deletable through their feedback token) and playlists, flat.
 */
fun decodeRecentLibrary(json: JSONObject): List<BaseModelItem> {
    val list = mutableListOf<BaseModelItem>()
    val shelves = mutableListOf<JSONObject>()
    json.optJSONObject("shelfRenderer")?.let { shelves.add(it) }
    val contents = json.optJSONObject("itemSectionRenderer")?.optJSONArray("contents")
    for (i in 0 until (contents?.length() ?: 0)) {
        contents?.optJSONObject(i)?.optJSONObject("shelfRenderer")?.let { shelves.add(it) }
    }
    for (shelf in shelves) {
        val content = shelf.optJSONObject("content")
        val items = (content?.optJSONObject("horizontalListRenderer") ?: content?.optJSONObject("verticalListRenderer"))
            ?.optJSONArray("items")
        list.addAll(decodeItems(items, 2))
    }
    return list
}
