/*
 * Host callback of the video menu sheet: supplies the video and receives its delete state when the
 * user confirms a delete.
 */
package com.syrenor.pure.tube.pro.ui.sheet

import com.syrenor.pure.tube.pro.model.VideoItemModel

interface OnDataPassMenuVideo {
    fun onMenuDataPass(state: Int)
    fun setVideo(): VideoItemModel
}
