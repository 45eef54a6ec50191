/*
 * Mutable header data; the last three fields have defaults, so callers may omit them.
 */
package com.syrenor.pure.tube.pro.model

data class PlaylistHeaderYTModel(
    var name:String,
    var desText:String,
    var thumbnail:String,
    var stateAddPlaylist: Int = 0,
    var likeParams:String="",
    var removeLikeParams:String="",
)
