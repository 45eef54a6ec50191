/*
 * Open, mutable playlist item whose initial playlistId is passed to BaseModelItem's constructor.
 */
package com.syrenor.pure.tube.pro.model

open class PlaylistYTModel(
    var playlistId:String,
    var name:String,
    var shortBylineText:String,
    var countText:String,
    var thumbnail:String,
    var stateView: Int
):BaseModelItem(playlistId)
