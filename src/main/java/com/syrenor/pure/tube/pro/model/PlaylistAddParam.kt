/*
 * Mutable data class pairing an id and a name with an integer state.
 */
package com.syrenor.pure.tube.pro.model

data class PlaylistAddParam(var id:String,var name:String,var state:Int)
