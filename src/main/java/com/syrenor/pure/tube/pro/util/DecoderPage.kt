/*
 * Decoders of the page parts the video site sends around the lists: a channel's header and tabs,
 * a playlist's header, the watch page's playlist panel and video details, and the playlists a
 * video can be added to.
 */
package com.syrenor.pure.tube.pro.util

import com.syrenor.pure.tube.pro.database.model.PlaylistRoomModel
import com.syrenor.pure.tube.pro.extensions.removePrefixPlaylistId
import com.syrenor.pure.tube.pro.model.ChannelModelDetail
import com.syrenor.pure.tube.pro.model.ChipModel
import com.syrenor.pure.tube.pro.model.PlaylistHeaderYTModel
import com.syrenor.pure.tube.pro.model.VideoItemModel
import com.syrenor.pure.tube.pro.model.VideoPlayingModel
import org.json.JSONObject

/** Text of a view-model text ({"content": ...}) under [key], "" when missing. */
private fun JSONObject?.decodeContent(key: String): String = this?.optJSONObject(key)?.optString("content") ?: ""

/** URL of the first source of a view-model image ({"sources": [{"url"}]}), "" when missing. */
private fun JSONObject?.decodeSource(): String = this?.optJSONArray("sources")?.optJSONObject(0)?.optString("url") ?: ""

/** The parts of every metadata row of a contentMetadataViewModel, joined with " • ". */
private fun JSONObject?.decodeMetadataRows(): String {
    val rows = this?.optJSONObject("contentMetadataViewModel")?.optJSONArray("metadataRows") ?: return ""
    val parts = mutableListOf<String>()
    for (i in 0 until rows.length()) {
        val rowParts = rows.optJSONObject(i)?.optJSONArray("metadataParts") ?: continue
        for (j in 0 until rowParts.length()) {
            rowParts.optJSONObject(j)?.optJSONObject("text")?.optString("content")?.takeIf { it.isNotEmpty() }?.let { parts.add(it) }
        }
    }
    return parts.joinToString(" • ")
}

/** The action view models of a pageHeaderViewModel's flexible actions, all rows together. */
private fun JSONObject.decodeActions(): List<JSONObject> {
    val rows = optJSONObject("actions")?.optJSONObject("flexibleActionsViewModel")?.optJSONArray("actionsRows") ?: return emptyList()
    return (0 until rows.length()).flatMap { i ->
        val actions = rows.optJSONObject(i)?.optJSONArray("actions")
        (0 until (actions?.length() ?: 0)).mapNotNull { actions?.optJSONObject(it) }
    }
}

/**
 * A channel's pageHeaderViewModel: name, avatar, banner, metadata line, description and the
 * labels of its subscribe button; null without a name.
 */
fun decodePageHeaderViewModel(json: JSONObject): ChannelModelDetail? {
    val title = json.optJSONObject("title")?.optJSONObject("dynamicTextViewModel").decodeContent("text")
    if (title.isEmpty()) return null
    val subscribe = json.decodeActions().firstNotNullOfOrNull { it.optJSONObject("subscribeButtonViewModel") }
    return ChannelModelDetail(
        title,
        json.optJSONObject("image")?.optJSONObject("decoratedAvatarViewModel")?.optJSONObject("avatar")
            ?.optJSONObject("avatarViewModel")?.optJSONObject("image").decodeSource(),
        json.optJSONObject("banner")?.optJSONObject("imageBannerViewModel")?.optJSONObject("image").decodeSource(),
        json.optJSONObject("metadata").decodeMetadataRows(),
        json.optJSONObject("description")?.optJSONObject("descriptionPreviewViewModel").decodeContent("description"),
        subscribe?.optJSONObject("subscribeButtonContent")?.optString("buttonText") ?: "",
        subscribe?.optJSONObject("unsubscribeButtonContent")?.optString("buttonText") ?: ""
    )
}

/** A channel tab as a chip (id = its index); null without a title or a browse endpoint. */
fun decodeTabRendererToChip(tabRenderer: JSONObject, index: Int): ChipModel? {
    val title = tabRenderer.optString("title")
    val endpoint = tabRenderer.optJSONObject("endpoint")?.optJSONObject("browseEndpoint") ?: return null
    if (title.isEmpty()) return null
    return ChipModel(id = index, titleString = title, browseId = endpoint.optString("browseId"), params = endpoint.optString("params"))
}

/**
 * A playlistHeaderRenderer: title, owner and size line, picture, and its save button:
 * stateAddPlaylist 0 without one, 1 when not saved yet, 2 when saved, with the like and remove-like
 * params of its two endpoints. Null without a title.
 */
fun decodePlaylistHeaderRenderer(json: JSONObject): PlaylistHeaderYTModel? {
    val title = json.decodeText("title")
    if (title.isEmpty()) return null
    val header = PlaylistHeaderYTModel(
        title,
        listOf(json.decodeText("ownerText"), json.decodeText("numVideosText")).filter { it.isNotEmpty() }.joinToString(" • "),
        json.optJSONObject("playlistHeaderBanner")?.optJSONObject("heroPlaylistThumbnailRenderer")
            ?.optJSONObject("thumbnail").decodeThumbnail()
    )
    json.optJSONObject("saveButton")?.optJSONObject("toggleButtonRenderer")?.let { save ->
        header.stateAddPlaylist = if (save.optBoolean("isToggled")) 2 else 1
        header.likeParams = save.optJSONObject("defaultServiceEndpoint")?.optJSONObject("likeEndpoint")?.optString("likeParams") ?: ""
        header.removeLikeParams = save.optJSONObject("toggledServiceEndpoint")?.optJSONObject("likeEndpoint")?.optString("removeLikeParams") ?: ""
    }
    return header
}

/**
 * A playlist's pageHeaderRenderer (its pageHeaderViewModel): title, metadata line, picture, and
 * the save toggle whose like endpoint targets [playlistId]. Null without a title.
 */
fun decodePlaylistPageHeaderRenderer(json: JSONObject, playlistId: String): PlaylistHeaderYTModel? {
    val model = json.optJSONObject("content")?.optJSONObject("pageHeaderViewModel") ?: return null
    val title = model.optJSONObject("title")?.optJSONObject("dynamicTextViewModel").decodeContent("text")
        .ifEmpty { json.optString("pageTitle") }
    if (title.isEmpty()) return null
    val header = PlaylistHeaderYTModel(
        title,
        model.optJSONObject("metadata").decodeMetadataRows(),
        model.optJSONObject("heroImage")?.optJSONObject("contentPreviewImageViewModel")?.optJSONObject("image").decodeSource()
    )
    for (action in model.decodeActions()) {
        val toggle = action.optJSONObject("toggleButtonViewModel") ?: continue
        val like = toggle.optJSONObject("likeEndpoint") ?: continue
        if (like.optJSONObject("target")?.optString("playlistId") != playlistId.removePrefixPlaylistId()) continue
        header.stateAddPlaylist = if (toggle.optBoolean("isToggled")) 2 else 1
        header.likeParams = like.optString("likeParams")
        header.removeLikeParams = like.optString("removeLikeParams")
    }
    return header
}

/** The watch page's playlist panel: its videos, the token of its next page and its title. */
fun decodePlaylist(json: JSONObject): Triple<List<VideoItemModel>, String?, String?> {
    val videos = mutableListOf<VideoItemModel>()
    var token: String? = null
    val contents = json.optJSONArray("contents")
    for (i in 0 until (contents?.length() ?: 0)) {
        val item = contents?.optJSONObject(i) ?: continue
        item.optJSONObject("playlistPanelVideoRenderer")?.let { video -> decodeVideoRenderer(video, 1)?.let { videos.add(it) } }
        item.optJSONObject("continuationItemRenderer")?.let { token = decoderContinuationItemRenderer(it) }
    }
    return Triple(videos, token, json.optString("title").ifEmpty { null })
}

/**
 * The details of the video played (slimVideoInformationRenderer and slimOwnerRenderer): title,
 * subtitle, channel, its picture and subscriber count, and its subscribe button. Null without a
 * title.
 */
fun decodeSlimVideoMetadataSectionRenderer(json: JSONObject): VideoPlayingModel? {
    val contents = json.optJSONArray("contents") ?: return null
    var info: JSONObject? = null
    var owner: JSONObject? = null
    for (i in 0 until contents.length()) {
        contents.optJSONObject(i)?.optJSONObject("slimVideoInformationRenderer")?.let { info = it }
        contents.optJSONObject(i)?.optJSONObject("slimOwnerRenderer")?.let { owner = it }
    }
    val title = info?.decodeText("title") ?: ""
    if (title.isEmpty()) return null
    val button = owner?.optJSONObject("subscribeButton")?.optJSONObject("subscribeButtonRenderer")
    return VideoPlayingModel(
        title,
        info?.decodeText("collapsedSubtitle") ?: "",
        owner?.decodeText("title") ?: "",
        owner.decodeBrowseId(),
        owner?.optJSONObject("thumbnail").decodeThumbnail(),
        owner?.decodeText("expandedSubtitle") ?: "",
        button?.decodeText("subscribedButtonText") ?: "",
        button?.decodeText("unsubscribedButtonText") ?: "",
        button?.optBoolean("subscribed") ?: false
    )
}

/**
 * One playlist a video can be added to; state 1 for a private playlist, 2 for any other, so it is
 * never taken for a playlist on the device. Null without an id.
 */
fun decodePlaylistAddToOptionRenderer(json: JSONObject): PlaylistRoomModel? {
    val playlistId = json.optString("playlistId")
    if (playlistId.isEmpty()) return null
    return PlaylistRoomModel(
        playlistId.removePrefixPlaylistId(),
        json.decodeText("title"),
        null,
        0,
        if (json.optString("privacy") == "PRIVATE") 1 else 2
    )
}
