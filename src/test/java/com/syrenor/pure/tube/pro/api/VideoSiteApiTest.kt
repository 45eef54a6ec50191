/*
 * Calls the app's api objects against the local server and checks each answer against the
 * VideoSite catalogue, building every expected list straight from VideoSite's own collections.
 * Paged answers are followed to the end with allPages or a hand-written loop, so each check covers
 * the whole token chain and not only the first page. Callback-style calls are turned into waits
 * with a CountDownLatch that the callback counts down and the test awaits for up to ten seconds.
 * Account calls are made after signIn, which fills LoginUtils' static cookie fields. Tests that
 * change the site's state read the expected values back from VideoSite.
 */
package com.syrenor.pure.tube.pro.api

import com.syrenor.pure.tube.pro.api.dl.GetLinkYTWeb
import com.syrenor.pure.tube.pro.model.BaseModelItem
import com.syrenor.pure.tube.pro.model.ChannelModel
import com.syrenor.pure.tube.pro.model.Comment
import com.syrenor.pure.tube.pro.model.ItemSectionRendererModel
import com.syrenor.pure.tube.pro.model.MoreShortModel
import com.syrenor.pure.tube.pro.model.PlaylistYTModel
import com.syrenor.pure.tube.pro.model.ReelShelfRendererModel
import com.syrenor.pure.tube.pro.model.ShelfRendererModel
import com.syrenor.pure.tube.pro.model.ShortModel
import com.syrenor.pure.tube.pro.model.VideoItemModel
import com.syrenor.pure.tube.pro.model.listChip
import com.syrenor.pure.tube.pro.model.listChipNoLogin
import com.syrenor.pure.tube.pro.util.LoginUtils
import kotlinx.coroutines.runBlocking
import localserver.Host
import localserver.VideoSite
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Base64
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * Every api call the screens and the player make, against the local server's video site: what
 * comes back is checked against the site's catalogue and state (VideoSite).
 */
@RunWith(RobolectricTestRunner::class)
class VideoSiteApiTest {
    /**
     * Channel id used to filter the catalogue in the search, channel-page and related-video
     * checks; a search for "trail tunes" is expected to put this channel first.
     */
    private val trailTunes = "UCtrailtunes00000000003"

    /**
     * Only reads Host.server, so whatever its initialisation does has happened before each test;
     * the value itself is discarded.
     */
    @Before
    fun startServer() {
        Host.server
    }

    /**
     * Writes the static fields of LoginUtils, so every later call in the same process is made as
     * signed in until something else overwrites them.
     */
    private fun signIn() {
        LoginUtils.COOKIES_YOUTUBE = "SAPISID=test-sapisid; HSID=test"
        LoginUtils.SAPISIDYT = "test-sapisid"
    }

    /**
     * Expected and actual lists are compared as ordered id lists, so these checks catch both wrong
     * items and wrong order.
     */
    private fun ids(items: List<BaseModelItem>) = items.map { it.id }

    /** Ids of the catalogue's videos (not shorts) that [keep] accepts, in catalogue order. */
    private fun catalogue(keep: (VideoSite.Video) -> Boolean) = VideoSite.videos.filter { !it.isShort && keep(it) }.map { it.id }

    /**
     * Turns each int into one byte with toByte, which keeps only its low eight bits, then
     * Base64-encodes the array; for example, params(8, 3) gives the bytes 0x08 0x03 and encodes as
     * "CAM=".
     */
    private fun params(vararg bytes: Int) = Base64.getEncoder().encodeToString(ByteArray(bytes.size) { bytes[it].toByte() })

    /** Follows [first]'s tokens with [more] and returns every item of every page. */
    private fun allPages(first: ResultYTBase, more: suspend (String) -> ResultYTBase): List<BaseModelItem> = runBlocking {
        // Starts from the first page's items and asks for the next page with the latest token; the
        // loop ends only when a page comes back with a null token.
        val all = first.list.toMutableList()
        var token = first.token
        while (token != null) {
            val page = more(token)
            all += page.list
            token = page.token
        }
        all
    }

    @Test
    fun searchMatchesTheWordsAndItsTokenPagesToTheRest() = runBlocking {
        // The first page is expected to hold four items, the channel followed by three of its
        // videos; loadMoreSearchSuspend is expected to deliver the rest.
        val first = SearchApi.getVideosInSearchSuspend("trail TUNES", "CAA=")
        // the channel whose name holds both words, then every video of it, four to a page
        assertEquals(4, first.list.size)
        assertTrue(first.list[0] is ChannelModel)
        // The query is in mixed case, yet it must still match; the expected ids are the channel id
        // followed by every non-short video of that channel in catalogue order, taken across all
        // pages.
        assertEquals(listOf(trailTunes) + catalogue { it.channel == trailTunes }, ids(allPages(first) { SearchApi.loadMoreSearchSuspend(it) }))
        // A query with no match must give an empty list, not an error.
        assertTrue(SearchApi.getVideosInSearchSuspend("nothing matches this", "mAEA").list.isEmpty())
    }

    @Test
    fun searchHonoursTheFilterParams() = runBlocking {
        // type channel
        assertEquals(listOf(trailTunes), ids(SearchApi.getVideosInSearchSuspend("trail tunes", params(8, 0, 0x12, 2, 16, 2)).list))
        // uploaded today: videos only
        assertEquals(catalogue { it.channel == trailTunes && it.hoursAgo < 24 },
            ids(SearchApi.getVideosInSearchSuspend("trail tunes", params(8, 0, 0x12, 2, 8, 2)).list))
        // sorted by view count
        val byViews = VideoSite.videos.filter { it.channel == trailTunes && !it.isShort }.sortedByDescending { it.views }.map { it.id }
        // Sorting by views holds across page boundaries, so every page is collected before
        // comparing.
        val sorted = allPages(SearchApi.getVideosInSearchSuspend("trail tunes", params(8, 3))) { SearchApi.loadMoreSearchSuspend(it) }
        // Only VideoItemModel entries are compared, which drops any non-video entry such as a
        // channel result.
        assertEquals(byViews, ids(sorted.filterIsInstance<VideoItemModel>()))
        // a feature (live) and a duration (under 4 minutes)
        assertEquals(catalogue { it.channel == trailTunes && "live" in it.features },
            ids(SearchApi.getVideosInSearchSuspend("trail tunes", params(8, 0, 0x12, 2, 64, 1)).list))
        assertEquals(catalogue { it.channel == trailTunes && it.seconds < 240 },
            ids(SearchApi.getVideosInSearchSuspend("trail tunes", params(8, 0, 0x12, 2, 24, 1)).list))
    }

    @Test
    fun suggestionsAreTheTitlesHoldingTheText() = runBlocking {
        // The expected suggestions are every catalogue title, shorts included, lowercased and
        // containing "pasta", in catalogue order; the capital P in the query checks that matching
        // ignores case.
        val expected = VideoSite.videos.map { it.title.lowercase() }.filter { "pasta" in it }
        assertEquals(expected, SearchApi.getSearchSuggestionsSuspend("Pasta"))
    }

    @Test
    fun homeFeedGivesItsVideosAShortsShelfAndPages() = runBlocking {
        // The first no-login chip's browseId opens the home feed.
        val first = BrowseApi.getVideosInBrowseIdSuspend(listChipNoLogin[0].browseId)
        // Live videos come first; sortedByDescending is stable, so each group keeps catalogue
        // order.
        val home = VideoSite.videos.filter { !it.isShort }.sortedByDescending { "live" in it.features }.map { it.id }
        val shelf = first.list.filterIsInstance<ReelShelfRendererModel>().single()
        // Each shelf item id is the short's video id with a "shorts-item-" prefix, and the shelf
        // holds every short in catalogue order.
        assertEquals(VideoSite.videos.filter { it.isShort }.map { "shorts-item-" + it.id }, ids(shelf.list))
        // The first short must carry non-empty player params.
        assertTrue((shelf.list[0] as ShortModel).video!!.params.isNotEmpty())
        // Only video items are kept, so the shorts shelf on the first page does not affect the
        // order check.
        val videos = allPages(first) { BrowseApi.loadMoreHomeSuspend(it) }.filterIsInstance<VideoItemModel>()
        assertEquals(home, ids(videos))
        // With live videos sorted first, the first video of the feed must be flagged live.
        assertTrue(videos[0].isLive)
    }

    @Test
    fun chipsLoadTheirTrendingTabWithItsParams() = runBlocking {
        // The trending chip without params is the unfiltered tab.
        val now = listChip.first { it.browseId == "FEtrending" && it.params.isEmpty() }
        val byViews = VideoSite.videos.filter { !it.isShort }.sortedByDescending { it.views }
        val first = BrowseApi.getDatByChipSuspend(now)
        // The first page holds exactly the four most viewed non-short videos; the trending tab
        // then continues through loadMoreHomeSuspend, the same call the home feed uses.
        assertEquals(byViews.take(4).map { it.id }, ids(first.list))
        assertEquals(byViews.map { it.id }, ids(allPages(first) { BrowseApi.loadMoreHomeSuspend(it) }))
        // the callback form gives the same first page
        val latch = CountDownLatch(1)
        var page: List<String> = emptyList()
        BrowseApi.getDatByChip(now) { list, _ -> page = ids(list); latch.countDown() }
        assertTrue(latch.await(10, TimeUnit.SECONDS))
        assertEquals(ids(first.list), page)
        // Each trending chip with params must give a non-empty page whose videos, looked up in
        // VideoSite by videoId, all share one category.
        for (chip in listChip.filter { it.browseId == "FEtrending" && it.params.isNotEmpty() }) {
            val page = BrowseApi.getDatByChipSuspend(chip).list.filterIsInstance<VideoItemModel>()
            assertTrue(page.isNotEmpty())
            assertEquals(1, page.map { VideoSite.video(it.videoId)!!.category }.distinct().size)
        }
    }

    @Test
    fun channelPageGivesHeaderTabsAndTheChosenTab() = runBlocking {
        val channel = BrowseApi.getChannelSuspend(trailTunes)
        assertEquals("Trail Tunes", channel.channelDetail!!.title)
        // The metadata text must begin with the channel's handle.
        assertTrue(channel.channelDetail!!.metadataText.startsWith("@trailtunes"))
        assertEquals(listOf("Home", "Videos", "Shorts", "Playlists", "Posts"), channel.listChip.map { it.titleString })
        // The tab ids run 0 to 4 in the same order as the tab titles.
        assertEquals((0..4).toList(), channel.listChip.map { it.id })
        // The first entry of listBase is the shelf holding the channel's first three videos; the
        // channel's playlists appear elsewhere in listBase as PlaylistYTModel entries.
        val shelf = channel.listBase[0] as ShelfRendererModel
        assertEquals(catalogue { it.channel == trailTunes }.take(3), ids(shelf.list))
        assertEquals(VideoSite.playlists.filter { it.channel == trailTunes }.map { it.id }, ids(channel.listBase.filterIsInstance<PlaylistYTModel>()))
        // The subscribe button mirrors VideoSite.subscriptions at the moment of the call.
        assertEquals(trailTunes in VideoSite.subscriptions, channel.subButton!!.isSub)

        val videosTab = channel.listChip.first { it.titleString == "Videos" }
        // The Videos tab gives all of the channel's non-short videos in one call, in catalogue
        // order.
        assertEquals(catalogue { it.channel == trailTunes }, ids(BrowseApi.getChannelByChipSuspend(videosTab.browseId, videosTab.params)))
        val shortsTab = channel.listChip.first { it.titleString == "Shorts" }
        // The Shorts tab gives a single section model titled "Shorts", with one entry per short of
        // the channel.
        val shorts = BrowseApi.getChannelByChipSuspend(shortsTab.browseId, shortsTab.params).single() as ItemSectionRendererModel
        assertEquals("Shorts", shorts.title)
        assertEquals(VideoSite.videos.filter { it.isShort && it.channel == trailTunes }.size, shorts.list.size)
        val postsTab = channel.listChip.first { it.titleString == "Posts" }
        // The Posts tab gives exactly one item.
        assertEquals(1, BrowseApi.getChannelByChipSuspend(postsTab.browseId, postsTab.params).size)
    }

    @Test
    fun subscribingChangesTheChannelAndTheSubscriptionsFeed() = runBlocking {
        // Subscribing needs the signed-in cookie fields, which signIn sets.
        signIn()
        val arcade = "UCpixelarcade0000000002"
        // The reply message names the channel by its display name.
        assertEquals("Subscribed to Pixel Arcade", ChannelApi.subscriptionOrUnsubscribeChannelSuspend(true, arcade))
        assertTrue(BrowseApi.getChannelSuspend(arcade).subButton!!.isSub)

        val feed = BrowseApi.getSubscribedSuspend()
        // Feed channels are compared as sets, so their order is not checked here.
        assertEquals(VideoSite.subscriptions.toSet(), feed.listChannel.map { it.id }.toSet())
        // The feed must hold the non-short videos of every subscribed channel, newest first
        // (ascending hoursAgo).
        val expected = VideoSite.videos.filter { !it.isShort && it.channel in VideoSite.subscriptions }.sortedBy { it.hoursAgo }.map { it.id }
        // The subscriptions result is wrapped in a ResultYTBase so allPages can follow its token.
        assertEquals(expected, ids(allPages(ResultYTBase(feed.listBase, feed.token)) { BrowseApi.loadMoreHomeSuspend(it) }))

        // After unsubscribing, the change must show both on the channel page and in the
        // subscriptions feed.
        assertEquals("Unsubscribed from Pixel Arcade", ChannelApi.subscriptionOrUnsubscribeChannelSuspend(false, arcade))
        assertFalse(BrowseApi.getChannelSuspend(arcade).subButton!!.isSub)
        assertFalse(arcade in BrowseApi.getSubscribedSuspend().listChannel.map { it.id })
    }

    @Test
    fun signedOutAccountCallsAreRefused() = runBlocking {
        // No signIn is called here, and both account writes must answer "ERROR_ADD".
        assertEquals("ERROR_ADD", ChannelApi.subscriptionOrUnsubscribeChannelSuspend(true, trailTunes))
        assertEquals("ERROR_ADD", PlaylistApiService.createPlaylistSuspend("riverGuitar", "Nope"))
        // The library must come back as two empty lists when signed out.
        val (recent, playlists) = BrowseApi.getLibrarySuspend()
        assertTrue(recent.isEmpty() && playlists.isEmpty())
    }

    @Test
    fun playlistPagesAndSavingItChangesItsHeader() = runBlocking {
        val id = "PLacousticOutdoors"
        // The playlist page is requested with a "VL" prefix, while VideoSite.playlist takes the
        // bare id.
        val first = PlaylistApiService.getPlaylistByIdSuspend("VL$id")
        assertEquals("Acoustic outdoors", first.playlistHeader!!.name)
        // Playlist pages continue through loadMoreBrowseApiSuspend, not the home-feed call.
        val all = allPages(ResultYTBase(first.listModel, first.continuationToken)) { BrowseApi.loadMoreBrowseApiSuspend(it) }
        assertEquals(VideoSite.playlist(id)!!.videos, ids(all))

        signIn()
        val header = PlaylistApiService.getPlaylistByIdSuspend("VL$id").playlistHeader!!
        // stateAddPlaylist must read 1 before saving and 2 after.
        assertEquals(1, header.stateAddPlaylist)
        assertEquals("Saved to library", PlaylistApiService.likePlaylistToYTSuspend("VL$id", header.likeParams))
        assertEquals(2, PlaylistApiService.getPlaylistByIdSuspend("VL$id").playlistHeader!!.stateAddPlaylist)
        // The library lists saved playlists by their bare id, without the "VL" prefix.
        assertTrue(id in BrowseApi.getLibrarySuspend().second.map { it.playlistId })
        // The removeLikeParams come from the header fetched before saving, and they must still
        // work after the save.
        assertEquals("Removed from library", PlaylistApiService.removeLikePlaylistToYTSuspend("VL$id", header.removeLikeParams))
        assertEquals(1, PlaylistApiService.getPlaylistByIdSuspend("VL$id").playlistHeader!!.stateAddPlaylist)
    }

    @Test
    fun createdPlaylistTakesAndLosesVideos() = runBlocking {
        signIn()
        // The nanoTime suffix makes the title unique, so single below matches only the playlist
        // made here.
        val title = "Soups " + System.nanoTime()
        // createPlaylistSuspend takes the first video and the title, and answers "YES" on success.
        assertEquals("YES", PlaylistApiService.createPlaylistSuspend("quickSoup01", title))
        // getAddToPlaylist is asked about riverGuitar, which is not yet in the new playlist, and
        // the new playlist must report state 1.
        val created = PlaylistApiService.getAddToPlaylist("riverGuitar").single { it.name == title }
        assertEquals(1, created.state)
        assertEquals("Added to $title", PlaylistApiService.addVideoToPLYTSuspend("riverGuitar", created.playlistId))
        val page = PlaylistApiService.getPlaylistByIdSuspend("VL" + created.playlistId)
        // The video given at creation comes first, and the added video follows it.
        assertEquals(listOf("quickSoup01", "riverGuitar"), ids(page.listModel))
        // Items of a user-made playlist must carry stateDeleteMenu 1.
        assertEquals(1, (page.listModel[1] as VideoItemModel).stateDeleteMenu)
        assertEquals("Removed from $title", PlaylistApiService.removeVideoToPLYTSuspend("quickSoup01", created.playlistId))
        // The removal is checked against VideoSite's stored playlist, not through another api
        // call.
        assertEquals(listOf("riverGuitar"), VideoSite.playlist(created.playlistId)!!.videos)
    }

    @Test
    fun libraryListsHistoryAndPlaylistsAndForgetsHistory() = runBlocking {
        signIn()
        val (recent, playlists) = BrowseApi.getLibrarySuspend()
        // The recent list must match VideoSite.history exactly and in order.
        assertEquals(VideoSite.history, ids(recent))
        assertTrue(recent.all { it.stateDeleteMenu == 1 && it.playlistIdDelete.isNotEmpty() })
        // The expected playlist order is "LL" first, then the catalogue playlists that have no
        // channel, then the saved playlists.
        assertEquals(listOf("LL") + VideoSite.playlists.filter { it.channel == null }.map { it.id } + VideoSite.savedPlaylists,
            playlists.map { it.playlistId })
        // Forgetting uses the item's playlistIdDelete, and the video must then be gone from
        // VideoSite.history.
        assertEquals("YES", PlaylistApiService.recentFeedbackSuspend(recent[0].playlistIdDelete))
        assertFalse(recent[0].videoId in VideoSite.history)
    }

    @Test
    fun likedVideosListLosesAnUnlikedVideo() = runBlocking {
        signIn()
        // "VLLL" is the liked-videos list, and its videos must match VideoSite.liked in order.
        val liked = PlaylistApiService.getPlaylistByIdSuspend("VLLL").listModel.filterIsInstance<VideoItemModel>()
        assertEquals(VideoSite.liked.toList(), ids(liked))
        assertTrue(PlaylistApiService.removeLikeSuspend(liked[0].videoId))
        // The liked list is fetched again, so the removal is checked as the server sees it.
        assertFalse(liked[0].videoId in ids(PlaylistApiService.getPlaylistByIdSuspend("VLLL").listModel))
    }

    @Test
    fun watchNextGivesDetailsRelatedVideosCommentsAndPlaylist() = runBlocking {
        val next = PlayerApi.getNextVideoApiSuspend("forestSongs", 0, "", 0)
        val details = next.videoPlayingModel!!
        assertEquals("Forest songs acoustic session", details.title)
        assertEquals("Trail Tunes", details.channelTitle)
        assertEquals(trailTunes, details.channelBrowseId)
        assertEquals(VideoSite.video("forestSongs")!!.description, details.attributedDescriptionText)
        // The comment api url is the next endpoint itself; commentsPageAndRepliesLoad passes it
        // back to CommentApi.
        assertEquals("/youtubei/v1/next", details.commentApiUrl)
        // Related pages return listVideo rather than list, so this follows the tokens by hand
        // instead of using allPages.
        val related = next.nextVideoItems.toMutableList()
        var token = next.token
        while (token != null) {
            val more = PlayerApi.getNextVideoMoreApiSuspend(token)
            related += more.listVideo
            token = more.token
        }
        // Related videos are every other non-short video, with the same channel's videos first;
        // the stable sort keeps catalogue order within each group.
        val expected = VideoSite.videos.filter { !it.isShort && it.id != "forestSongs" }.sortedBy { if (it.channel == trailTunes) 0 else 1 }
        assertEquals(expected.map { it.id }, ids(related))

        // Passing a "VL"-prefixed playlist id must add that playlist's title and all its videos to
        // the response.
        val inPlaylist = PlayerApi.getNextVideoApiSuspend("riverGuitar", 1, "VLPLacousticOutdoors", 1)
        assertEquals("Acoustic outdoors", inPlaylist.playlistTitle)
        assertEquals(VideoSite.playlist("PLacousticOutdoors")!!.videos, ids(inPlaylist.playlistItems))
    }

    @Test
    fun commentsPageAndRepliesLoad() = runBlocking {
        val details = PlayerApi.getNextVideoApiSuspend("forestSongs", 0, "", 0).videoPlayingModel!!
        // The comment token and api url both come from the watch-next details.
        val first = CommentApi.getCommentSuspend(details.commentToken!!, details.commentApiUrl!!)
        val held = VideoSite.comments.getValue("forestSongs")
        // The first page holds the first three stored comments, compared by text.
        assertEquals(held.take(3).map { it.text }, first.list.map { it.content })
        val second = CommentApi.getCommentSuspend(first.token!!, details.commentApiUrl!!)
        // The second page holds the remaining comments, compared by id; its null token ends the
        // chain.
        assertEquals(held.drop(3).map { it.id }, second.list.map { it.id })
        assertNull(second.token)

        val thread = first.list[0]
        // The first thread's reply count is shown as text, "3 replies".
        assertEquals("3 replies", thread.repliesCountText)
        val latch = CountDownLatch(1)
        var replies: List<Comment> = emptyList()
        var more: String? = null
        // Replies load through the callback form with the thread's replies token and the same api
        // url.
        CommentApi.getComment(thread.repliesToken!!, details.commentApiUrl!!) { list, token ->
            replies = list
            more = token
            latch.countDown()
        }
        assertTrue(latch.await(10, TimeUnit.SECONDS))
        // The first reply page holds the first two stored replies, and its non-null token shows
        // that more replies follow.
        assertEquals(held[0].replies.take(2).map { it.author }, replies.map { it.username })
        assertNotNull(more)
    }

    /**
     * Waits for getMoreShort's callback and returns whatever it delivered, which may be null.
     */
    private fun moreShort(id: String): MoreShortModel? {
        val latch = CountDownLatch(1)
        var more: MoreShortModel? = null
        ShortApiService.getMoreShort(id) { more = it; latch.countDown() }
        assertTrue(latch.await(10, TimeUnit.SECONDS))
        return more
    }

    @Test
    fun shortsSequenceDetailsAndLike() = runBlocking {
        // A null start gives the first page of shorts, and one more page completes the catalogue's
        // shorts.
        val first = ShortApiService.getShortsSuspend(null)
        val all = first.list + ShortApiService.loadMoreShortsSuspend(first.token!!).list
        val shorts = VideoSite.videos.filter { it.isShort }
        assertEquals(shorts.map { it.id }, all.map { it.id })
        // Passing a short must return the three shorts that follow it in catalogue order.
        assertEquals(shorts.drop(1).take(3).map { it.id }, ShortApiService.getShortsSuspend(all[0]).list.map { it.id })

        signIn()
        // The test picks a short that is not already liked, so the like below really changes its
        // state.
        val short = all.first { it.id !in VideoSite.liked }
        val before = moreShort(short.id)!!
        assertEquals(VideoSite.video(short.id)!!.title, before.titleShort)
        assertFalse(before.isLike)
        val latch = CountDownLatch(1)
        var liked = false
        // With isLike false, likeOrRemovelike must report true through its callback.
        PlayerApi.likeOrRemovelike(short.id, before.likeParams, before.removeLikeParams, before.isLike) { liked = it; latch.countDown() }
        assertTrue(latch.await(10, TimeUnit.SECONDS) && liked)
        val after = moreShort(short.id)!!
        assertTrue(after.isLike)
        // The like count text is expected to be VideoSite.count applied to the stored likes plus
        // one.
        assertEquals(VideoSite.count(VideoSite.video(short.id)!!.likes + 1), after.likeCountText)
    }

    @Test
    fun watchPageStreamLinksPointAtTheServersMediaFile() = runBlocking {
        val links = GetLinkYTWeb.getLink("riverGuitar")!!
        assertTrue(links.linkVideo.endsWith("/hls/riverGuitar.m3u8"))
        // Fetches a url's raw body with a new OkHttpClient.
        val fetch = { url: String -> OkHttpClient().newCall(Request.Builder().url(url).build()).execute().body.bytes() }
        // The video link's HLS playlist text must contain the audio link.
        assertTrue(String(fetch(links.linkVideo)).contains(links.linkAudio))
        // An id that is not in the catalogue gives null.
        assertNull(GetLinkYTWeb.getLink("notAVideo00"))
        // the callback form the shorts pages use
        val latch = CountDownLatch(1)
        var short: ResultYTExtra? = null
        // The callback form of getLink is called with 0 as its second argument.
        GetLinkYTWeb.getLink("shortGame03", 0) { short = it; latch.countDown() }
        assertTrue(latch.await(10, TimeUnit.SECONDS))
        assertTrue(short!!.linkAudio.endsWith("/media/shortGame03.mp3"))
    }

    @Test
    fun settingsListLanguagesAndRegions() = runBlocking {
        val result = SettingApiService.getLanguageAndLocationSuspend()
        // Language ids must come back in this exact order.
        assertEquals(listOf("en", "fr", "de", "es", "pt-BR", "vi", "ja"), result.language!!.list.map { it.id })
        assertEquals("Location", result.location!!.title)
        // The second location entry must be "GB".
        assertEquals("GB", result.location!!.list[1].id)
    }

    @Test
    fun accountMenuNamesTheSignedInAccount() {
        signIn()
        val latch = CountDownLatch(1)
        var name = ""
        // The account name is taken from the callback's first argument, and the second argument is
        // ignored.
        LoginUtils.getAccountMusicYT(LoginUtils.COOKIES_YOUTUBE) { n, _ -> name = n; latch.countDown() }
        assertTrue(latch.await(10, TimeUnit.SECONDS))
        assertEquals(VideoSite.accountName, name)
    }
}
