/*
 * Stand-in for the video site (part of the local server; see LocalServer.kt). Not part of the app.
 * It answers the youtubei endpoints the app posts to (browse, search, next, like, subscription,
 * playlist, feedback, account, reel), the front page (visitor data), the watch page (a one-line
 * player response whose stream links point back here), the stream itself (clip.mp3, a 2 s MP3, as
 * a plain file and as a one-segment HLS playlist), thumbnails (generated PNGs), search
 * suggestions and a sign-in page that sets the account's cookies. Every answer is computed from the catalogue in videosite.json and from the account
 * state earlier requests changed (likes, subscriptions, playlists, history), in the mobile-web
 * shapes the app's parsers read. A request with a Cookie header is the signed-in account.
 */
package localserver

import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.util.Base64
import javax.imageio.ImageIO

object VideoSite {
    class Channel(val id: String, val name: String, val handle: String, val subscribers: Long, val description: String)
    class Video(
        val id: String, val title: String, val channel: String, val views: Long, val likes: Long, val hoursAgo: Int,
        val seconds: Int, val type: String, val category: String, val features: List<String>, val description: String,
        val isShort: Boolean
    )
    class Playlist(val id: String, var title: String, val channel: String?, val privacy: String, val videos: MutableList<String>)
    class Comment(val id: String, val author: String, val text: String, val likes: Long, val replies: List<Comment>)

    private val gson = GsonBuilder().disableHtmlEscaping().create()
    private val data: JsonObject by lazy { JsonParser.parseString(LocalServer.data("videosite.json")).asJsonObject }
    private fun JsonObject.str(key: String): String = get(key)?.takeIf { it.isJsonPrimitive }?.asString ?: ""
    private fun JsonObject.strings(key: String): List<String> = getAsJsonArray(key)?.map { it.asString } ?: emptyList()

    val channels: List<Channel> by lazy {
        data.getAsJsonArray("channels").map { it.asJsonObject.run { Channel(str("id"), str("name"), str("handle"), get("subscribers").asLong, str("description")) } }
    }
    val videos: List<Video> by lazy {
        fun read(key: String, isShort: Boolean) = data.getAsJsonArray(key).map {
            it.asJsonObject.run {
                Video(str("id"), str("title"), str("channel"), get("views").asLong, get("likes").asLong, get("hoursAgo")?.asInt ?: 0,
                    get("seconds")?.asInt ?: 30, str("type").ifEmpty { "short" }, str("category"), strings("features"), str("description"), isShort)
            }
        }
        read("videos", false) + read("shorts", true)
    }
    private val account: JsonObject by lazy { data.getAsJsonObject("account") }
    val playlists: MutableList<Playlist> by lazy {
        fun read(array: com.google.gson.JsonArray, own: Boolean) = array.map {
            it.asJsonObject.run { Playlist(str("id"), str("title"), if (own) null else str("channel"), str("privacy"), strings("videos").toMutableList()) }
        }
        (read(data.getAsJsonArray("playlists"), false) + read(account.getAsJsonArray("playlists"), true)).toMutableList()
    }
    val comments: Map<String, List<Comment>> by lazy {
        fun read(o: JsonObject): Comment = Comment(o.str("id"), o.str("author"), o.str("text"), o.get("likes").asLong,
            o.getAsJsonArray("replies")?.map { read(it.asJsonObject) } ?: emptyList())
        data.getAsJsonObject("comments").entrySet().associate { (id, list) -> id to list.asJsonArray.map { read(it.asJsonObject) } }
    }

    // The signed-in account's state, changed by the requests.
    val liked: MutableSet<String> by lazy { account.strings("liked").toMutableSet() }
    val savedPlaylists: MutableSet<String> by lazy { account.strings("savedPlaylists").toMutableSet() }
    val subscriptions: MutableSet<String> by lazy { account.strings("subscriptions").toMutableSet() }
    val history: MutableList<String> by lazy { account.strings("history").toMutableList() }
    val accountName: String get() = account.str("name")
    /**
     * The visitor data is a fixed prefix plus a random four-digit number, picked once per server
     * run and shared by every client; the site issues its visitor data per visitor.
     */
    val visitorData = "CgtMb2NhbFZpc2l0" + (1000..9999).random()
    private var created = 0

    /**
     * Every video plays this one short clip, and so does every podcast episode and radio stream
     * through PodcastDirectory.audio, while the site streams each video's own media.
     */
    val mediaFile: ByteArray by lazy { java.io.File(System.getProperty("localserver.dir", "stubs/server"), "clip.mp3").readBytes() }

    fun register(server: LocalServer) {
        server.route("/youtubei/v1/") { req -> synchronized(this) { youtubei(req, server.origin) } }
        server.route("/watch") { req -> synchronized(this) { watchPage(req.query["v"] ?: "", server.origin) } }
        server.route("/hls/") { req ->
            video(req.path.substringAfterLast('/').removeSuffix(".m3u8"))?.let {
                // The playlist has one 2-second segment and ends with EXT-X-ENDLIST, so a video
                // marked live still plays as a finished 2 s stream, unlike the site's live
                // playlists, which keep growing.
                Res.text("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:2\n#EXT-X-MEDIA-SEQUENCE:0\n#EXTINF:2.0,\n" +
                    "${server.origin}/media/${it.id}.mp3\n#EXT-X-ENDLIST\n", "application/vnd.apple.mpegurl")
            }
        }
        server.route("/media/") { req -> video(req.path.substringAfterLast('/').removeSuffix(".mp3"))?.let { Res(200, "audio/mpeg", mediaFile) } }
        // Any path under /vi/ gets a 32 by 18 PNG of one flat colour taken from the id, so
        // thumbnails, avatars, banners and the account photo are all alike, and the file name
        // after the id is ignored; the site's thumbnails are JPEG images, such as 480 by 360 for
        // hqdefault.
        server.route("/vi/") { req -> Res(200, "image/png", picture(req.path.removePrefix("/vi/").substringBefore('/'))) }
        server.route("/complete/search") { req -> suggestions(req.query["q"] ?: "") }
        // the sign-in page of the login screen: it sets the account's cookies and goes to the front page
        server.route("/signin") {
            // Signing in here needs no credentials: the page only sets a SAPISID cookie built from
            // the visitor data and a SID of 120 letters, then goes to the front page, while the
            // site's sign-in goes through a real account login.
            Res.text("<!DOCTYPE html><html><body><script>document.cookie = \"SAPISID=local-${visitorData}; path=/\";" +
                "document.cookie = \"SID=${"s".repeat(120)}; path=/\"; location.href = \"/\";</script></body></html>", "text/html; charset=utf-8")
        }
        // the front page, where the splash screen finds its visitor data
        server.route("/") { req ->
            if (req.path == "/" && req.method == "GET") Res.text(
                "<!DOCTYPE html><html><head><script>ytcfg.set({\"INNERTUBE_CONTEXT\":{\"client\":{\"visitorData\":\"$visitorData\"," +
                    "\"hl\":\"en\"}}});</script></head><body></body></html>", "text/html; charset=utf-8"
            ) else null
        }
    }

    fun video(id: String): Video? = videos.find { it.id == id }
    fun channel(id: String): Channel? = channels.find { it.id == id }
    fun playlist(id: String): Playlist? = playlists.find { it.id == id }

    /** Continuation tokens and params: the parts joined with "|", in URL-safe base64. */
    fun token(vararg parts: Any): String = Base64.getUrlEncoder().withoutPadding().encodeToString(parts.joinToString("|").toByteArray())
    /**
     * Tokens here are readable parts joined by bars in URL-safe base64, so a client can read or
     * edit them, while the site's continuation tokens and params are protobuf messages; a token
     * that is not valid base64 decodes to an empty list.
     */
    fun untoken(token: String): List<String> = try {
        String(Base64.getUrlDecoder().decode(token.trim())).split('|')
    } catch (e: IllegalArgumentException) {
        emptyList()
    }

    // ---- texts as the site writes them

    fun count(n: Long): String = when {
        n < 1000 -> "$n"
        n < 1_000_000 -> if (n < 10_000) "%.1fK".format(n / 1000.0).replace(".0K", "K") else "${n / 1000}K"
        else -> "%.1fM".format(n / 1_000_000.0).replace(".0M", "M")
    }

    fun ago(hours: Int): String {
        fun unit(n: Int, name: String) = "$n $name${if (n == 1) "" else "s"} ago"
        return when {
            hours < 24 -> unit(maxOf(hours, 1), "hour")
            hours < 24 * 7 -> unit(hours / 24, "day")
            hours < 24 * 30 -> unit(hours / (24 * 7), "week")
            hours < 24 * 365 -> unit(hours / (24 * 30), "month")
            else -> unit(hours / (24 * 365), "year")
        }
    }

    fun length(seconds: Int): String =
        if (seconds >= 3600) "%d:%02d:%02d".format(seconds / 3600, seconds / 60 % 60, seconds % 60) else "%d:%02d".format(seconds / 60, seconds % 60)

    private fun runs(text: String) = mapOf("runs" to listOf(mapOf("text" to text)))
    private fun simple(text: String) = mapOf("simpleText" to text)
    private fun thumbs(url: String) = mapOf("thumbnails" to listOf(mapOf("url" to url, "width" to 320, "height" to 180)))
    private fun browse(id: String, params: String? = null) =
        mapOf("browseEndpoint" to if (params == null) mapOf("browseId" to id) else mapOf("browseId" to id, "params" to params))
    private fun continuation(token: String, apiUrl: String? = null) = mapOf("continuationItemRenderer" to mapOf(
        "continuationEndpoint" to (if (apiUrl == null) emptyMap() else mapOf("commandMetadata" to mapOf("webCommandMetadata" to mapOf("apiUrl" to apiUrl)))) +
            mapOf("continuationCommand" to mapOf("token" to token))
    ))
    private fun popup(message: String) =
        mapOf("actions" to listOf(mapOf("openPopupAction" to mapOf("popup" to mapOf("notificationActionRenderer" to mapOf("responseText" to runs(message)))))))
    private fun json(value: Any, status: Int = 200) = Res.json(gson.toJson(value), status)
    private fun error(status: Int, message: String) = json(mapOf("error" to mapOf("code" to status, "message" to message)), status)

    // ---- renderers

    private fun videoRenderer(v: Video, origin: String, key: String = "videoWithContextRenderer", menu: Map<String, Any>? = null): Map<String, Any> {
        val ch = channel(v.channel)
        val live = "live" in v.features
        val r = mutableMapOf<String, Any>(
            "videoId" to v.id,
            (if (key == "videoWithContextRenderer") "headline" else "title") to runs(v.title),
            "shortBylineText" to mapOf("runs" to listOf(mapOf("text" to (ch?.name ?: ""), "navigationEndpoint" to browse(v.channel)))),
            "shortViewCountText" to simple(count(v.views) + if (live) " watching" else " views"),
            "thumbnail" to thumbs("$origin/vi/${v.id}/hqdefault.png"),
            "channelThumbnail" to mapOf("channelThumbnailWithLinkRenderer" to mapOf("thumbnail" to thumbs("$origin/vi/${v.channel}/avatar.png"))),
            "thumbnailOverlays" to listOf(mapOf("thumbnailOverlayTimeStatusRenderer" to mapOf("style" to if (live) "LIVE" else "DEFAULT")))
        )
        if (!live) {
            r["publishedTimeText"] = simple(ago(v.hoursAgo))
            r["lengthText"] = simple(length(v.seconds))
        }
        if (menu != null) r["menu"] = mapOf("menuRenderer" to mapOf("items" to listOf(mapOf("menuServiceItemRenderer" to menu))))
        return mapOf(key to r)
    }

    private fun reelRenderer(v: Video, origin: String) = mapOf("reelItemRenderer" to mapOf(
        "videoId" to v.id, "headline" to simple(v.title), "viewCountText" to simple(count(v.views) + " views"),
        "thumbnail" to thumbs("$origin/vi/${v.id}/reel.png"),
        "navigationEndpoint" to mapOf("reelWatchEndpoint" to reelEndpoint(v, origin))
    ))

    private fun reelEndpoint(v: Video, origin: String) =
        mapOf("videoId" to v.id, "playerParams" to "8AEB", "params" to token("short", v.id), "thumbnail" to thumbs("$origin/vi/${v.id}/reel.png"))

    private fun channelRenderer(c: Channel, origin: String) = mapOf("compactChannelRenderer" to mapOf(
        "channelId" to c.id, "title" to simple(c.name), "thumbnail" to thumbs("$origin/vi/${c.id}/avatar.png"),
        "subscriberCountText" to simple(count(c.subscribers + if (c.id in subscriptions) 1 else 0) + " subscribers"),
        "videoCountText" to runs("${videos.count { it.channel == c.id && !it.isShort }} videos"),
        "subscribeButton" to mapOf("subscribeButtonRenderer" to mapOf(
            "subscribed" to (c.id in subscriptions), "subscribedButtonText" to runs("Subscribed"), "unsubscribedButtonText" to runs("Subscribe")
        ))
    ))

    private fun playlistOwner(p: Playlist) = p.channel?.let { channel(it)?.name } ?: accountName

    private fun playlistRenderer(p: Playlist, origin: String) = mapOf("compactPlaylistRenderer" to mapOf(
        "playlistId" to p.id, "title" to simple(p.title), "shortBylineText" to runs(playlistOwner(p)),
        "videoCountShortText" to simple("${p.videos.size}"), "thumbnail" to thumbs("$origin/vi/${p.videos.firstOrNull() ?: p.id}/hqdefault.png")
    ))

    private fun postRenderer(post: JsonObject, origin: String): Map<String, Any> {
        val ch = channel(post.str("channel"))
        return mapOf("backstagePostThreadRenderer" to mapOf("post" to mapOf("backstagePostRenderer" to mapOf(
            "postId" to post.str("id"),
            "authorText" to mapOf("runs" to listOf(mapOf("text" to (ch?.name ?: ""), "navigationEndpoint" to browse(post.str("channel"))))),
            "authorThumbnail" to thumbs("$origin/vi/${post.str("channel")}/avatar.png"),
            "publishedTimeText" to runs(ago(post.get("hoursAgo").asInt)), "contentText" to runs(post.str("text"))
        ))))
    }

    /** One page of [items] from [offset]: the page and the offset after it, null at the end. */
    private fun <T> page(items: List<T>, offset: Int, size: Int): Pair<List<T>, Int?> {
        val end = minOf(items.size, offset + size)
        return Pair(if (offset < items.size) items.subList(offset, end) else emptyList(), if (end < items.size) end else null)
    }

    // ---- youtubei

    private fun youtubei(req: Req, origin: String): Res? {
        if (req.method != "POST") return null
        val body = try {
            JsonParser.parseString(req.body).asJsonObject
        } catch (e: Exception) {
            return error(400, "Invalid JSON payload")
        }
        // Any non-empty Cookie header counts as the signed-in account, whatever its value, while
        // the site accepts only a valid session.
        val login = !req.header("Cookie").isNullOrEmpty()
        val endpoint = req.path.removePrefix("/youtubei/v1/")
        val cont = body.str("continuation")
        return when (endpoint) {
            "browse" -> if (cont.isNotEmpty()) browseMore(untoken(cont), origin) else browsePage(body.str("browseId"), body.str("params"), login, origin)
            "search" -> if (cont.isNotEmpty()) searchMore(untoken(cont), origin) else searchPage(body.str("query"), body.str("params"), origin)
            "next" -> if (cont.isNotEmpty()) nextMore(untoken(cont), origin) else nextPage(body, login, origin)
            "reel/reel_watch_sequence" -> shortsSequence(body.str("sequenceParams"), origin)
            "reel/reel_item_watch" -> shortOverlay(body.getAsJsonObject("playerRequest")?.str("videoId") ?: "", origin)
            "account/get_setting" -> settings()
            "account/account_menu" -> if (!login) error(401, "Login required") else json(mapOf("actions" to listOf(mapOf("openPopupAction" to mapOf(
                "popup" to mapOf("multiPageMenuRenderer" to mapOf("header" to mapOf("activeAccountHeaderRenderer" to mapOf(
                    "accountName" to simple(accountName), "accountPhoto" to thumbs("$origin/vi/account/avatar.png")
                )))))))))
            else -> if (!login) error(401, "Login required") else accountAction(endpoint, body)
        }
    }

    /** The calls that change the account's state. */
    private fun accountAction(endpoint: String, body: JsonObject): Res? {
        val target = body.getAsJsonObject("target")
        return when (endpoint) {
            "like/like", "like/removelike" -> {
                val like = endpoint == "like/like"
                val videoId = target?.str("videoId") ?: ""
                val playlistId = target?.str("playlistId") ?: ""
                when {
                    video(videoId) != null -> {
                        if (like) liked.add(videoId) else liked.remove(videoId)
                        json(popup(if (like) "Added to Liked videos" else "Removed from Liked videos"))
                    }
                    playlist(playlistId) != null -> {
                        if (like) savedPlaylists.add(playlistId) else savedPlaylists.remove(playlistId)
                        json(popup(if (like) "Saved to library" else "Removed from library"))
                    }
                    else -> error(404, "Not found")
                }
            }
            "subscription/subscribe", "subscription/unsubscribe" -> {
                val ch = channel(body.strings("channelIds").firstOrNull() ?: "") ?: return error(404, "Channel not found")
                if (endpoint.endsWith("/subscribe")) {
                    subscriptions.add(ch.id)
                    json(popup("Subscribed to ${ch.name}"))
                } else {
                    subscriptions.remove(ch.id)
                    json(popup("Unsubscribed from ${ch.name}"))
                }
            }
            "playlist/create" -> {
                val title = body.str("title").ifBlank { return error(400, "Title required") }
                // New playlists get ids PLcreated1, PLcreated2 and so on, counted from 1 in each
                // server run, unlike the site's long random playlist ids.
                val p = Playlist("PLcreated${++created}", title, null, "PRIVATE", body.strings("videoIds").filter { video(it) != null }.toMutableList())
                playlists.add(p)
                json(mapOf("playlistId" to p.id))
            }
            "browse/edit_playlist" -> {
                val p = playlist(body.str("playlistId"))?.takeIf { it.channel == null } ?: return error(404, "Playlist not found")
                var message = "ERROR_ADD"
                body.getAsJsonArray("actions")?.forEach { a ->
                    val action = a.asJsonObject
                    when (action.str("action")) {
                        "ACTION_ADD_VIDEO" -> action.str("addedVideoId").takeIf { video(it) != null }?.let {
                            message = if (it in p.videos) "Already in ${p.title}" else "Added to ${p.title}"
                            if (it !in p.videos) p.videos.add(it)
                        }
                        "ACTION_REMOVE_VIDEO_BY_VIDEO_ID" -> if (p.videos.remove(action.str("removedVideoId"))) message = "Removed from ${p.title}"
                    }
                }
                if (message == "ERROR_ADD") error(400, "Nothing to change") else json(popup(message))
            }
            "playlist/get_add_to_playlist" -> {
                val videoId = body.strings("videoIds").firstOrNull() ?: ""
                json(mapOf("contents" to listOf(mapOf("addToPlaylistRenderer" to mapOf("playlists" to playlists.filter { it.channel == null }.map {
                    mapOf("playlistAddToOptionRenderer" to mapOf("playlistId" to it.id, "title" to simple(it.title), "privacy" to it.privacy,
                        "containsSelectedVideos" to if (videoId in it.videos) "ALL" else "NONE"))
                })))))
            }
            "feedback" -> json(mapOf("feedbackResponses" to body.strings("feedbackTokens").map { t ->
                val parts = untoken(t)
                mapOf("isProcessed" to (parts.size == 2 && parts[0] == "history" && history.remove(parts[1])))
            }))
            else -> null
        }
    }

    // ---- browse

    private fun grid(items: List<Map<String, Any>>) = items.map { mapOf("richItemRenderer" to mapOf("content" to it)) }

    private fun browseResults(tabs: List<Map<String, Any>>, extra: Map<String, Any> = emptyMap()) =
        json(mapOf("contents" to mapOf("singleColumnBrowseResultsRenderer" to mapOf("tabs" to tabs))) + extra)

    private fun tab(title: String, selected: Boolean, content: Any?, endpoint: Map<String, Any>? = null): Map<String, Any> {
        val t = mutableMapOf<String, Any>("title" to title, "selected" to selected)
        if (endpoint != null) t["endpoint"] = endpoint
        if (selected && content != null) t["content"] = content
        return mapOf("tabRenderer" to t)
    }

    private fun sections(vararg contents: Any?) = mapOf("sectionListRenderer" to mapOf("contents" to contents.filterNotNull()))
    private fun itemSection(items: List<Any>) = mapOf("itemSectionRenderer" to mapOf("contents" to items))

    /** The videos of the home feed: everything but shorts, live first. */
    private fun homeVideos() = videos.filter { !it.isShort }.sortedByDescending { "live" in it.features }

    private fun subscriptionVideos() = videos.filter { !it.isShort && it.channel in subscriptions }.sortedBy { it.hoursAgo }

    private fun trendingTab(params: String): JsonObject? =
        data.getAsJsonArray("trendingTabs").map { it.asJsonObject }.find { it.str("params") == params }

    private fun trendingVideos(tab: JsonObject): List<Video> =
        videos.filter { !it.isShort && (tab.str("category").isEmpty() || it.category == tab.str("category")) }.sortedByDescending { it.views }

    private fun browsePage(browseId: String, params: String, login: Boolean, origin: String): Res {
        when {
            browseId == "FEwhat_to_watch" -> {
                // Pages here are small: 6 home videos, 4 trending, subscription or search results,
                // 5 related or playlist videos, 3 comments and 2 replies. The site sends far more
                // per page, so this server hands out continuation tokens even for a short
                // catalogue.
                val (first, next) = page(homeVideos(), 0, 6)
                val shelf = mapOf("richSectionRenderer" to mapOf("content" to mapOf("richShelfRenderer" to mapOf(
                    "title" to runs("Shorts"), "contents" to grid(videos.filter { it.isShort }.map { reelRenderer(it, origin) })
                ))))
                val contents = grid(first.map { videoRenderer(it, origin) }) + shelf + listOfNotNull(next?.let { continuation(token("home", it)) })
                return browseResults(listOf(tab("Home", true, mapOf("richGridRenderer" to mapOf("contents" to contents)))))
            }
            browseId == "FEtrending" -> {
                val selected = trendingTab(params) ?: return error(400, "Invalid params")
                val tabs = data.getAsJsonArray("trendingTabs").map { t ->
                    val o = t.asJsonObject
                    val (first, next) = page(trendingVideos(o), 0, 4)
                    tab(o.str("title"), o === selected, sections(itemSection(first.map { videoRenderer(it, origin) }),
                        next?.let { continuation(token("trending", o.str("params"), it)) }), mapOf("browseEndpoint" to mapOf("browseId" to browseId, "params" to o.str("params"))))
                }
                return browseResults(tabs)
            }
            browseId == "FElibrary" -> {
                if (!login) return browseResults(listOf(tab("Library", true, sections())))
                val historyShelf = mapOf("shelfRenderer" to mapOf("title" to runs("History"), "endpoint" to browse("FEhistory"),
                    "content" to mapOf("horizontalListRenderer" to mapOf("items" to history.mapNotNull { video(it) }.map {
                        videoRenderer(it, origin, menu = mapOf("text" to runs("Remove from watch history"),
                            "serviceEndpoint" to mapOf("feedbackEndpoint" to mapOf("feedbackToken" to token("history", it.id)))))
                    }))))
                val liked = Playlist("LL", "Liked videos", null, "PRIVATE", liked.toMutableList())
                val lists = listOf(liked) + playlists.filter { it.channel == null } + savedPlaylists.mapNotNull { playlist(it) }
                val playlistShelf = mapOf("shelfRenderer" to mapOf("title" to runs("Playlists"),
                    "content" to mapOf("horizontalListRenderer" to mapOf("items" to lists.map { playlistRenderer(it, origin) }))))
                return browseResults(listOf(tab("Library", true, sections(historyShelf, itemSection(listOf(playlistShelf))))))
            }
            browseId == "FEsubscriptions" -> {
                if (!login) return browseResults(listOf(tab("Subscriptions", true, sections())))
                val avatars = mapOf("channelListSubMenuRenderer" to mapOf("contents" to subscriptions.mapNotNull { channel(it) }.map {
                    mapOf("channelListSubMenuAvatarRenderer" to mapOf("title" to simple(it.name), "thumbnail" to thumbs("$origin/vi/${it.id}/avatar.png"),
                        "navigationEndpoint" to browse(it.id)))
                }))
                val (first, next) = page(subscriptionVideos(), 0, 4)
                return browseResults(listOf(tab("Subscriptions", true, sections(itemSection(listOf(avatars)),
                    itemSection(first.map { videoRenderer(it, origin) }), next?.let { continuation(token("subscriptions", it)) }))))
            }
            browseId.startsWith("VL") -> return playlistPage(browseId.removePrefix("VL"), login, origin)
            channel(browseId) != null -> return channelPage(channel(browseId)!!, params, origin)
            else -> return error(404, "Requested entity was not found.")
        }
    }

    /** The videos of a playlist page ("LL" is the account's liked videos). */
    private fun playlistVideos(id: String): List<String>? = if (id == "LL") liked.toList() else playlist(id)?.videos?.toList()

    private fun playlistItems(id: String, offset: Int, origin: String): List<Map<String, Any>> {
        val all = (playlistVideos(id) ?: emptyList()).mapNotNull { video(it) }
        val (items, next) = page(all, offset, 5)
        val own = id == "LL" || playlist(id)?.channel == null
        return items.map { v ->
            val menu = when {
                id == "LL" -> mapOf("text" to runs("Remove from Liked videos"), "serviceEndpoint" to mapOf("likeEndpoint" to mapOf("status" to "INDIFFERENT", "target" to mapOf("videoId" to v.id))))
                own -> mapOf("text" to runs("Remove from playlist"), "serviceEndpoint" to mapOf("playlistEditEndpoint" to mapOf("playlistId" to id)))
                else -> null
            }
            videoRenderer(v, origin, "playlistVideoRenderer", menu)
        } + listOfNotNull(next?.let { continuation(token("playlist", id, it)) })
    }

    private fun playlistPage(id: String, login: Boolean, origin: String): Res {
        val videoIds = playlistVideos(id) ?: return error(404, "The playlist does not exist.")
        val p = playlist(id)
        if ((id == "LL" || p?.channel == null) && !login) return error(401, "Login required")
        val header = mutableMapOf<String, Any>(
            "title" to simple(p?.title ?: "Liked videos"), "ownerText" to runs(p?.let { playlistOwner(it) } ?: accountName),
            "numVideosText" to runs("${videoIds.size} videos"),
            "playlistHeaderBanner" to mapOf("heroPlaylistThumbnailRenderer" to mapOf("thumbnail" to thumbs("$origin/vi/${videoIds.firstOrNull() ?: id}/hqdefault.png")))
        )
        if (p?.channel != null && login) header["saveButton"] = mapOf("toggleButtonRenderer" to mapOf(
            "isToggled" to (id in savedPlaylists),
            "defaultServiceEndpoint" to mapOf("likeEndpoint" to mapOf("status" to "LIKE", "target" to mapOf("playlistId" to id), "likeParams" to token("save", id))),
            "toggledServiceEndpoint" to mapOf("likeEndpoint" to mapOf("status" to "INDIFFERENT", "target" to mapOf("playlistId" to id), "removeLikeParams" to token("unsave", id)))
        ))
        val list = mapOf("playlistVideoListRenderer" to mapOf("playlistId" to id, "isEditable" to (p?.channel == null), "contents" to playlistItems(id, 0, origin)))
        return browseResults(listOf(tab("", true, sections(itemSection(listOf(list))))), mapOf("header" to mapOf("playlistHeaderRenderer" to header)))
    }

    private fun channelTabs() = listOf("Home", "Videos", "Shorts", "Playlists", "Posts")

    private fun channelPage(c: Channel, params: String, origin: String): Res {
        val selected = channelTabs().find { token("tab", it) == params } ?: "Home"
        val own = videos.filter { it.channel == c.id && !it.isShort }
        val content: Any = when (selected) {
            "Videos" -> mapOf("richGridRenderer" to mapOf("contents" to grid(own.map { videoRenderer(it, origin) })))
            "Shorts" -> mapOf("richGridRenderer" to mapOf("contents" to grid(videos.filter { it.channel == c.id && it.isShort }.map { reelRenderer(it, origin) })))
            "Playlists" -> sections(itemSection(playlists.filter { it.channel == c.id }.map { playlistRenderer(it, origin) }))
            "Posts" -> sections(itemSection(data.getAsJsonArray("posts").map { it.asJsonObject }.filter { it.str("channel") == c.id }.map { postRenderer(it, origin) }))
            else -> sections(mapOf("shelfRenderer" to mapOf("title" to runs("Videos"), "endpoint" to browse(c.id, token("tab", "Videos")),
                "content" to mapOf("verticalListRenderer" to mapOf("items" to own.take(3).map { videoRenderer(it, origin) })))),
                itemSection(playlists.filter { it.channel == c.id }.map { playlistRenderer(it, origin) }))
        }
        val tabs = channelTabs().map { tab(it, it == selected, content, browse(c.id, token("tab", it))) }
        val header = mapOf("pageHeaderRenderer" to mapOf("pageTitle" to c.name, "content" to mapOf("pageHeaderViewModel" to mapOf(
            "title" to mapOf("dynamicTextViewModel" to mapOf("text" to mapOf("content" to c.name))),
            "image" to mapOf("decoratedAvatarViewModel" to mapOf("avatar" to mapOf("avatarViewModel" to mapOf("image" to mapOf("sources" to listOf(mapOf("url" to "$origin/vi/${c.id}/avatar.png"))))))),
            "banner" to mapOf("imageBannerViewModel" to mapOf("image" to mapOf("sources" to listOf(mapOf("url" to "$origin/vi/${c.id}/banner.png"))))),
            "metadata" to mapOf("contentMetadataViewModel" to mapOf("metadataRows" to listOf(
                mapOf("metadataParts" to listOf(mapOf("text" to mapOf("content" to c.handle)))),
                mapOf("metadataParts" to listOf(mapOf("text" to mapOf("content" to count(c.subscribers + if (c.id in subscriptions) 1 else 0) + " subscribers")),
                    mapOf("text" to mapOf("content" to "${own.size} videos"))))
            ))),
            "description" to mapOf("descriptionPreviewViewModel" to mapOf("description" to mapOf("content" to c.description))),
            "actions" to mapOf("flexibleActionsViewModel" to mapOf("actionsRows" to listOf(mapOf("actions" to listOf(mapOf("subscribeButtonViewModel" to mapOf(
                "subscribeButtonContent" to mapOf("buttonText" to "Subscribe"), "unsubscribeButtonContent" to mapOf("buttonText" to "Subscribed")
            )))))))
        ))))
        val state = mapOf("entityBatchUpdate" to mapOf("mutations" to listOf(mapOf("payload" to mapOf("subscriptionStateEntity" to mapOf("subscribed" to (c.id in subscriptions)))))))
        return browseResults(tabs, mapOf("header" to header, "frameworkUpdates" to state))
    }

    /** The next page behind a browse token, as an appended list. */
    private fun browseMore(parts: List<String>, origin: String): Res {
        val offset = parts.lastOrNull()?.toIntOrNull() ?: return error(400, "Invalid continuation")
        val items: List<Any> = when (parts[0]) {
            "home" -> page(homeVideos(), offset, 6).let { (list, next) -> grid(list.map { videoRenderer(it, origin) }) + listOfNotNull(next?.let { continuation(token("home", it)) }) }
            "trending" -> {
                val tab = trendingTab(parts[1]) ?: return error(400, "Invalid continuation")
                page(trendingVideos(tab), offset, 4).let { (list, next) -> list.map { videoRenderer(it, origin) } + listOfNotNull(next?.let { continuation(token("trending", parts[1], it)) }) }
            }
            "subscriptions" -> page(subscriptionVideos(), offset, 4).let { (list, next) -> list.map { videoRenderer(it, origin) } + listOfNotNull(next?.let { continuation(token("subscriptions", it)) }) }
            "playlist" -> playlistItems(parts[1], offset, origin)
            else -> return error(400, "Invalid continuation")
        }
        return json(mapOf("onResponseReceivedActions" to listOf(mapOf("appendContinuationItemsAction" to mapOf("continuationItems" to items)))))
    }

    // ---- search

    /** The fields of a protobuf message as (field number, value): varints as numbers, length-delimited parts as bytes. */
    fun protoFields(bytes: ByteArray): List<Pair<Int, Any>> {
        val fields = mutableListOf<Pair<Int, Any>>()
        var i = 0
        fun varint(): Long {
            var result = 0L
            var shift = 0
            while (i < bytes.size) {
                val b = bytes[i++].toInt() and 0xff
                result = result or ((b and 0x7f).toLong() shl shift)
                if (b < 0x80) break
                shift += 7
            }
            return result
        }
        while (i < bytes.size) {
            val key = varint().toInt()
            // Only varint fields (wire type 0) and length-delimited fields (wire type 2) are read.
            // A field of any other wire type, such as the fixed 32- and 64-bit ones that protobuf
            // also allows, ends the parse, and only the fields before it are returned.
            when (key and 7) {
                0 -> fields += (key shr 3) to varint()
                2 -> { val n = varint().toInt(); fields += (key shr 3) to bytes.copyOfRange(i, minOf(bytes.size, i + n)); i += n }
                else -> return fields
            }
        }
        return fields
    }

    private fun decodeParams(params: String): ByteArray = try {
        Base64.getDecoder().decode(params.replace("%3D", "="))
    } catch (e: IllegalArgumentException) {
        ByteArray(0)
    }

    private fun words(text: String) = text.lowercase().split(Regex("[^\\p{L}\\p{N}]+")).filter { it.isNotEmpty() }

    // feature numbers of the filter message
    private val featureFields = mapOf(4 to "HD", 5 to "subtitles", 6 to "CC", 7 to "3D", 8 to "live", 9 to "purchased", 14 to "4K", 15 to "360", 25 to "HDR", 26 to "VR180")

    /** The results of [query] with the sort and filters of [params], as renderers. */
    fun searchResults(query: String, params: String, origin: String): List<Map<String, Any>> {
        val q = words(query)
        fun matches(text: String) = q.isNotEmpty() && words(text).containsAll(q)
        var sort = 0L
        val filters = mutableMapOf<Int, Long>()
        for ((field, value) in protoFields(decodeParams(params))) {
            if (field == 1 && value is Long) sort = value
            if (field == 2 && value is ByteArray) protoFields(value).forEach { (f, v) -> if (v is Long) filters[f] = v }
        }
        val type = filters[2] ?: 0
        val onlyVideos = filters.keys.any { it != 2 }
        var found = videos.filter { !it.isShort && matches(it.title + " " + (channel(it.channel)?.name ?: "")) }
        found = found.filter { v ->
            val upload = when (filters[1]) { 1L -> 1; 2L -> 24; 3L -> 24 * 7; 4L -> 24 * 31; 5L -> 24 * 366; else -> Int.MAX_VALUE }
            (type != 4L || v.type == "movie") && v.hoursAgo < upload &&
                when (filters[3]) { 1L -> v.seconds < 240; 2L -> v.seconds > 1200; 3L -> v.seconds in 240..1200; else -> true } &&
                featureFields.all { (f, name) -> f !in filters || name in v.features }
        }
        found = when (sort) {
            1L -> found.sortedByDescending { it.likes }
            2L -> found.sortedBy { it.hoursAgo }
            3L -> found.sortedByDescending { it.views }
            else -> found
        }
        // channels and playlists come first, and only when no type or their own type is asked for
        val all = type == 0L && !onlyVideos
        val results = mutableListOf<Map<String, Any>>()
        if (all || type == 2L) channels.filter { matches(it.name) }.forEach { results.add(channelRenderer(it, origin)) }
        if (all || type == 3L) playlists.filter { it.channel != null && matches(it.title) }.forEach { results.add(playlistRenderer(it, origin)) }
        return if (type == 2L || type == 3L) results else results + found.map { videoRenderer(it, origin) }
    }

    private fun searchPage(query: String, params: String, origin: String): Res {
        val (first, next) = page(searchResults(query, params, origin), 0, 4)
        return json(mapOf("contents" to sections(itemSection(first), next?.let { continuation(token("search", query, params, it)) })))
    }

    private fun searchMore(parts: List<String>, origin: String): Res {
        if (parts.size != 4 || parts[0] != "search") return error(400, "Invalid continuation")
        val (items, next) = page(searchResults(parts[1], parts[2], origin), parts[3].toIntOrNull() ?: 0, 4)
        return json(mapOf("onResponseReceivedCommands" to listOf(mapOf("appendContinuationItemsAction" to mapOf(
            "continuationItems" to listOf(itemSection(items)) + listOfNotNull(next?.let { continuation(token("search", parts[1], parts[2], it)) })
        )))))
    }

    private fun suggestions(text: String): Res {
        val t = text.lowercase().trim()
        val titles = (videos.map { it.title } + channels.map { it.name }).map { it.lowercase() }
        return json(listOf(text, if (t.isEmpty()) emptyList() else titles.filter { it.contains(t) }.distinct().take(8)))
    }

    // ---- watch

    /** The videos shown beside [v]: its channel's first, then the rest. */
    private fun related(v: Video) = videos.filter { !it.isShort && it.id != v.id }.sortedBy { if (it.channel == v.channel) 0 else 1 }

    private fun nextPage(body: JsonObject, login: Boolean, origin: String): Res {
        val v = video(body.str("videoId")) ?: return json(mapOf("contents" to mapOf("singleColumnWatchNextResults" to emptyMap<String, Any>())))
        if (login) {
            history.remove(v.id)
            history.add(0, v.id)
        }
        val ch = channel(v.channel)
        val (first, next) = page(related(v), 0, 5)
        val watch = mutableMapOf<String, Any>("results" to mapOf("results" to mapOf("contents" to listOf(
            mapOf("slimVideoMetadataSectionRenderer" to mapOf("contents" to listOf(
                mapOf("slimVideoInformationRenderer" to mapOf("title" to runs(v.title), "collapsedSubtitle" to runs("${count(v.views)} views · ${ago(v.hoursAgo)}"))),
                mapOf("slimOwnerRenderer" to mapOf("title" to runs(ch?.name ?: ""), "navigationEndpoint" to browse(v.channel),
                    "thumbnail" to thumbs("$origin/vi/${v.channel}/avatar.png"),
                    "expandedSubtitle" to runs(count((ch?.subscribers ?: 0) + if (v.channel in subscriptions) 1 else 0) + " subscribers"),
                    "subscribeButton" to mapOf("subscribeButtonRenderer" to mapOf("subscribed" to (v.channel in subscriptions),
                        "subscribedButtonText" to runs("Subscribed"), "unsubscribedButtonText" to runs("Subscribe")))))
            ))),
            itemSection(first.map { videoRenderer(it, origin, "compactVideoRenderer") } + listOfNotNull(next?.let { continuation(token("related", v.id, it)) }))
        ))))
        val playlistId = body.str("playlistId")
        playlistVideos(playlistId)?.let { ids ->
            watch["playlist"] = mapOf("playlist" to mapOf("title" to (playlist(playlistId)?.title ?: "Liked videos"), "playlistId" to playlistId,
                "contents" to ids.mapNotNull { video(it) }.map { videoRenderer(it, origin, "playlistPanelVideoRenderer") }))
        }
        val panels = listOf(
            mapOf("engagementPanelSectionListRenderer" to mapOf("content" to sections(itemSection(listOf(continuation(token("comments", v.id, 0), "/youtubei/v1/next")))))),
            mapOf("engagementPanelSectionListRenderer" to mapOf("content" to mapOf("structuredDescriptionContentRenderer" to mapOf("items" to listOf(
                mapOf("expandableVideoDescriptionBodyRenderer" to mapOf("attributedDescriptionBodyText" to mapOf("content" to v.description)))
            )))))
        )
        return json(mapOf("contents" to mapOf("singleColumnWatchNextResults" to watch), "engagementPanels" to panels))
    }

    private fun commentRenderer(c: Comment, origin: String) = mapOf(
        "commentId" to c.id, "authorText" to simple(c.author), "authorThumbnail" to thumbs("$origin/vi/${c.author.trimStart('@')}/avatar.png"),
        "contentText" to runs(c.text), "voteCount" to simple(count(c.likes)), "replyCount" to c.replies.size
    )

    private fun nextMore(parts: List<String>, origin: String): Res {
        val offset = parts.lastOrNull()?.toIntOrNull() ?: return error(400, "Invalid continuation")
        val v = video(parts.getOrElse(1) { "" }) ?: return error(400, "Invalid continuation")
        return when (parts[0]) {
            "related" -> {
                val (items, next) = page(related(v), offset, 5)
                append(items.map { videoRenderer(it, origin, "compactVideoRenderer") } + listOfNotNull(next?.let { continuation(token("related", v.id, it)) }))
            }
            "comments" -> {
                val (items, next) = page(comments[v.id] ?: emptyList(), offset, 3)
                val list = items.map { c ->
                    val thread = mutableMapOf<String, Any>("comment" to mapOf("commentRenderer" to commentRenderer(c, origin)))
                    if (c.replies.isNotEmpty()) thread["replies"] = mapOf("commentRepliesRenderer" to mapOf(
                        "viewReplies" to mapOf("buttonRenderer" to mapOf("text" to runs("${c.replies.size} ${if (c.replies.size == 1) "reply" else "replies"}"))),
                        "contents" to listOf(continuation(token("replies", v.id, c.id, 0)))
                    ))
                    mapOf("commentThreadRenderer" to thread)
                } + listOfNotNull(next?.let { continuation(token("comments", v.id, it)) })
                if (offset == 0) json(mapOf("onResponseReceivedEndpoints" to listOf(mapOf("reloadContinuationItemsCommand" to mapOf("continuationItems" to list)))))
                else append(list)
            }
            "replies" -> {
                val c = comments[v.id]?.find { it.id == parts[2] } ?: return error(400, "Invalid continuation")
                val (items, next) = page(c.replies, offset, 2)
                append(items.map { mapOf("commentRenderer" to commentRenderer(it, origin)) } + listOfNotNull(next?.let { continuation(token("replies", v.id, c.id, it)) }))
            }
            else -> error(400, "Invalid continuation")
        }
    }

    private fun append(items: List<Any>) =
        json(mapOf("onResponseReceivedEndpoints" to listOf(mapOf("appendContinuationItemsAction" to mapOf("continuationItems" to items)))))

    /** The watch page: its player response on one line, with stream links back to this server. */
    private fun watchPage(id: String, origin: String): Res {
        val v = video(id)
        val player = if (v == null) mapOf("playabilityStatus" to mapOf("status" to "ERROR", "reason" to "Video unavailable")) else mapOf(
            "playabilityStatus" to mapOf("status" to "OK"),
            "videoDetails" to mapOf("videoId" to v.id, "title" to v.title, "lengthSeconds" to "${v.seconds}", "author" to (channel(v.channel)?.name ?: "")),
            "streamingData" to mapOf("expiresInSeconds" to "21540", "hlsManifestUrl" to "$origin/hls/${v.id}.m3u8", "aspectRatio" to if (v.isShort) 0.5625 else 1.7777778,
                "adaptiveFormats" to listOf(mapOf("itag" to 140, "url" to "$origin/media/${v.id}.mp3", "mimeType" to "audio/mpeg", "bitrate" to 32000)))
        )
        return Res.text("<!DOCTYPE html><html><head><title>${v?.title ?: ""}</title></head><body><script>var ytInitialPlayerResponse = " +
            gson.toJson(player) + ";var meta = document.createElement('meta');</script></body></html>", "text/html; charset=utf-8")
    }

    // ---- shorts

    private fun shortsSequence(sequenceParams: String, origin: String): Res {
        val shorts = videos.filter { it.isShort }
        val parts = untoken(sequenceParams)
        val offset = when {
            sequenceParams.isEmpty() -> 0
            parts.size == 2 && parts[0] == "short" -> shorts.indexOfFirst { it.id == parts[1] } + 1
            parts.size == 2 && parts[0] == "shorts" -> parts[1].toIntOrNull() ?: 0
            else -> return error(400, "Invalid params")
        }
        val (items, next) = page(shorts, offset, 3)
        val answer = mutableMapOf<String, Any>("entries" to items.map { mapOf("command" to mapOf("reelWatchEndpoint" to reelEndpoint(it, origin))) })
        if (next != null) answer["continuationEndpoint"] = mapOf("continuationCommand" to mapOf("token" to token("shorts", next)))
        return json(answer)
    }

    private fun shortOverlay(id: String, origin: String): Res {
        val v = video(id) ?: return error(404, "Not found")
        val ch = channel(v.channel)
        val count = (comments[v.id] ?: emptyList()).size
        return json(mapOf("overlay" to mapOf("reelPlayerOverlayRenderer" to mapOf(
            "reelPlayerHeaderSupportedRenderers" to mapOf("reelPlayerHeaderRenderer" to mapOf(
                "reelTitleText" to runs(v.title),
                "channelTitleText" to mapOf("runs" to listOf(mapOf("text" to (ch?.name ?: ""), "navigationEndpoint" to browse(v.channel)))),
                "channelThumbnail" to thumbs("$origin/vi/${v.channel}/avatar.png")
            )),
            "likeButton" to mapOf("likeButtonRenderer" to mapOf(
                "likeStatus" to if (v.id in liked) "LIKE" else "INDIFFERENT",
                "likeCountWithLikeText" to simple(count(v.likes + 1)), "likeCountWithUnlikeText" to simple(count(v.likes)),
                "likeEndpoint" to mapOf("likeParams" to token("like", v.id), "removeLikeParams" to token("unlike", v.id))
            )),
            "viewCommentsButton" to mapOf("buttonRenderer" to mapOf("text" to simple("$count"),
                "continuationEndpoint" to (continuation(token("comments", v.id, 0), "/youtubei/v1/next")["continuationItemRenderer"] as Map<*, *>)["continuationEndpoint"])),
            "shareButton" to mapOf("buttonRenderer" to mapOf("text" to simple("Share")))
        ))))
    }

    // ---- settings

    private fun settings(): Res {
        fun menu(itemId: String, key: String): Map<String, Any> {
            val o = data.getAsJsonObject(key)
            return mapOf("settingSingleOptionMenuRenderer" to mapOf("itemId" to itemId, "title" to runs(o.str("title")),
                "items" to o.getAsJsonArray("items").map { val pair = it.asJsonArray; mapOf("settingMenuItemRenderer" to mapOf("value" to pair[0].asString, "name" to pair[1].asString)) }))
        }
        return json(mapOf("items" to listOf(mapOf("settingCategoryCollectionRenderer" to mapOf("categoryId" to "SETTING_CAT_I18N",
            "items" to listOf(menu("I18N_LANGUAGE", "languages"), menu("I18N_REGION", "regions")))))))
    }

    /** A small picture in a colour of its own for each id (thumbnails, avatars, banners). */
    private fun picture(id: String): ByteArray {
        val image = BufferedImage(32, 18, BufferedImage.TYPE_INT_RGB)
        val g = image.createGraphics()
        g.color = Color(0x404040 or (id.hashCode() and 0xbfbfbf))
        g.fillRect(0, 0, 32, 18)
        g.dispose()
        return ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray()
    }
}
