/*
 * Runs the JSON decoders under Robolectric on small hand-written org.json objects and checks their
 * edge cases. A missing renderer key gives null, an empty string or an empty list; duplicate
 * videos collapse to one; a continuation without a token gives a null token; and numeric state
 * flags follow fields such as privacy or a delete menu. The last test changes the process-wide
 * default Locale and the saved PreferenceUtil codes, then reads HL_YT, GL_YT and what setUpLoc
 * stores. The default locale is put back in a finally block.
 */
package com.syrenor.pure.tube.pro.util

import com.syrenor.pure.tube.pro.model.ShortModel
import com.syrenor.pure.tube.pro.model.VideoItemModel
import com.syrenor.pure.tube.pro.model.setUpLoc
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Locale

/** The decoders' error paths (missing renderer, empty list, no token) and the locale rules. */
@RunWith(RobolectricTestRunner::class)
class DecodersTest {
    /**
     * Malformed fixture text throws JSONException here, so a typo in a test fails before any
     * decoder is reached.
     */
    private fun json(text: String) = JSONObject(text)
    /**
     * The headline runs "A" and "B" come back as the name "AB", so the runs are joined with no
     * separator.
     */
    private val video = """{"videoWithContextRenderer": {"videoId": "a1", "headline": {"runs": [{"text": "A"}, {"text": "B"}]}}}"""

    @Test
    fun missingRenderersGiveNullOrNothing() {
        assertNull(decodeShelfRenderer(json("""{"title": {"simpleText": "T"}}""")))
        // Content that is an ad slot decodes to a null item with a false flag rather than to null.
        assertEquals(Pair(null, false), decoderRichItemRendererBase(json("""{"content": {"adSlotRenderer": {}}}""")))
        assertNull(decodeTabRendererToChip(json("""{"title": "Videos"}"""), 1))
        assertNull(decodePageHeaderViewModel(json("""{"metadata": {}}""")))
        assertNull(decodePlaylistHeaderRenderer(json("""{"ownerText": {"simpleText": "x"}}""")))
        assertNull(decodePlaylistPageHeaderRenderer(json("""{"pageTitle": "P"}"""), "VLPL1"))
        assertNull(decodeSlimVideoMetadataSectionRenderer(json("""{"contents": [{"slimOwnerRenderer": {}}]}""")))
        assertNull(json("""{"replies": {}}""").decodeCommentThreadRenderer())
        assertNull(json("""{"authorText": {"simpleText": "x"}}""").decodeCommentRenderer())
        assertNull(decodePlaylistAddToOptionRenderer(json("""{"title": {"simpleText": "x"}}""")))
        // An empty actions list gives the fixed text ERROR_ADD, not null.
        assertEquals("ERROR_ADD", decodePopupMessage(json("""{"actions": []}""")))
        // An object with no runs gives an empty string, not null.
        assertEquals("", json("{}").decodeRuns())
    }

    @Test
    fun emptyListsAndNoTokenKeepWhatIsThere() {
        // The unknown renderer between the two copies of the video is skipped without failing the
        // whole section.
        val (videos, token) = decoderItemSectionRenderer(json("""{"contents": [$video, {"unknownRenderer": {}}, $video]}"""))
        // the same video twice is kept once, and there is no token without a continuation item
        assertEquals(listOf("a1"), videos.map { it.videoId })
        assertEquals("AB", videos.first().name)
        assertNull(token)
        assertTrue(decoderItemSectionRendererGroup(json("""{"contents": []}""")).first.isEmpty())
        val noToken = """{"continuationItemRenderer": {"continuationEndpoint": {}}}"""
        // A continuation item whose endpoint holds no token gives a null token, not an empty one.
        assertNull(decoderItemSectionRendererGroup(json("""{"contents": [$noToken]}""")).second)
        assertNull(decodeContinuationItems(null, 0).second)
        // decodePlaylist returns a Triple; only its items and its third member, the title, are
        // checked.
        val (items, title) = decodePlaylist(json("""{"contents": []}""")).let { it.first to it.third }
        assertTrue(items.isEmpty())
        assertNull(title)
        // a library section holding neither a shelf nor a section gives nothing
        assertTrue(decodeRecentLibrary(json("""{"continuationItemRenderer": {}}""")).isEmpty())
        // a thread without replies has no replies token; a shelf of shorts keeps them as shorts
        val thread = json("""{"comment": {"commentRenderer": {"commentId": "c", "contentText": {"simpleText": "hi"}}}}""").decodeCommentThreadRenderer()!!
        assertNull(thread.repliesToken)
        val reel = """{"reelItemRenderer": {"videoId": "s1"}}"""
        // A reelItemRenderer inside a horizontal list decodes to a ShortModel, not to a plain
        // video.
        assertTrue(decodeShelfRenderer(json("""{"content": {"horizontalListRenderer": {"items": [$reel]}}}"""))!!.list[0] is ShortModel)
    }

    @Test
    fun rendererChoicesFollowTheirFlags() {
        val private = decodePlaylistAddToOptionRenderer(json("""{"playlistId": "VLPL1", "title": {"simpleText": "x"}, "privacy": "PRIVATE"}"""))!!
        // The leading VL of VLPL1 is dropped, and PRIVATE maps to state 1; PUBLIC on the next line
        // maps to 2, even with no title.
        assertEquals("PL1" to 1, private.playlistId to private.state)
        assertEquals(2, decodePlaylistAddToOptionRenderer(json("""{"playlistId": "PL2", "privacy": "PUBLIC"}"""))!!.state)
        // no save button: nothing to like
        assertEquals(0, decodePlaylistHeaderRenderer(json("""{"title": {"simpleText": "P"}}"""))!!.stateAddPlaylist)
        val both = """{"actions": [{"openPopupAction": {"popup": {"notificationActionRenderer": {"responseText": {"simpleText": "a"}},
            "notificationTextRenderer": {"responseText": {"simpleText": "t"}}}}}]}"""
        // When both renderers are present, the text renderer's "t" wins over the action renderer's
        // "a".
        assertEquals("t", decodePopupMessage(json(both)))
        val history = json("""{"videoId": "h", "menu": {"menuRenderer": {"items": [{"menuServiceItemRenderer": {"text": {"simpleText": "Remove"},
            "serviceEndpoint": {"feedbackEndpoint": {"feedbackToken": "tok"}}}}]}}}""")
        // With type 2, a menu item carrying a feedbackToken sets stateDeleteMenu to 1 and stores
        // the token in playlistIdDelete.
        val row = decodeVideoRenderer(history, 2)!!
        assertEquals(Triple(1, "Remove", "tok"), Triple(row.stateDeleteMenu, row.textDelete, row.playlistIdDelete))
        // With type 0 and no menu, no delete option is offered.
        assertEquals(0, (decodeItemRenderer(json(video), 0) as VideoItemModel).stateDeleteMenu)
    }

    @Test
    fun languageAndRegionFollowTheSavedOnesOrTheDevice() {
        // Locale.setDefault is process-wide, so the device locale is kept here to be restored and
        // not leak into other tests.
        val device = Locale.getDefault()
        try {
            Locale.setDefault(Locale("pt", "BR"))
            assertEquals("pt" to "BR", HL_YT to GL_YT)
            // the settings screen shows GL_YT right after saving the region
            PreferenceUtil.countryCodeApp = "JP"
            // GL_YT is read anew on each access, so a saved region replaces the device's BR at
            // once.
            assertEquals("JP", GL_YT)
            setUpLoc()
            // setUpLoc takes the language "pt" from the device but keeps the saved region JP.
            assertEquals("pt" to "JP", PreferenceUtil.languageCodeApp to PreferenceUtil.countryCodeApp)
        } finally {
            Locale.setDefault(device)
        }
    }
}
