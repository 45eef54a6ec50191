/*
 * A playlist page: its header, its items and the token of the next page.
 */
package com.syrenor.pure.tube.pro.api

import com.syrenor.pure.tube.pro.model.BaseModelItem
import com.syrenor.pure.tube.pro.model.PlaylistHeaderYTModel

data class PlaylistYTResult(
    val playlistHeader: PlaylistHeaderYTModel?,
    val listModel: List<BaseModelItem>,
    val continuationToken: String?
)
