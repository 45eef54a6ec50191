/*
 * A chip above a feed: the home chips below, or a channel's tabs. id 0 is the first chip (the
 * home feed, or a channel's first tab); title is a string resource, used when titleString is empty;
 * browseId and params pick the page. The chip with browseId "subscribed" opens the subscriptions
 * screen instead of loading a page.
 */
package com.syrenor.pure.tube.pro.model

import com.syrenor.pure.tube.pro.R

data class ChipModel(
    val id: Int,
    val title: Int = 0,
    val titleString: String = "",
    val browseId: String,
    val params: String = ""
)

// The trending page's tabs; the chips past the first load one of them by its params.
private val chipsTrending = listOf(
    ChipModel(id = 2, title = R.string.chip_trending, browseId = "FEtrending"),
    ChipModel(id = 3, title = R.string.chip_music, browseId = "FEtrending", params = "4gIFbXVzaWM%3D"),
    ChipModel(id = 4, title = R.string.chip_gaming, browseId = "FEtrending", params = "4gIGZ2FtaW5n"),
    ChipModel(id = 5, title = R.string.chip_movies, browseId = "FEtrending", params = "4gIGbW92aWVz")
)

val listChip: List<ChipModel> = listOf(
    ChipModel(id = 0, title = R.string.chip_home, browseId = "FEwhat_to_watch"),
    ChipModel(id = 1, title = R.string.chip_subscribed, browseId = "subscribed")
) + chipsTrending

val listChipNoLogin: List<ChipModel> =
    listOf(ChipModel(id = 0, title = R.string.chip_home, browseId = "FEwhat_to_watch")) + chipsTrending
