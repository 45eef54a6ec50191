/*
 * Host callback of the add-to-playlist sheet: supplies the video to add and receives a result
 * string.
 */
package com.syrenor.pure.tube.pro.ui.sheet

import com.syrenor.pure.tube.pro.model.VideoItemModel

interface OnDataPassAddPlaylist {
    fun setVideo(): VideoItemModel
    fun onDataPass(data: String)
}
