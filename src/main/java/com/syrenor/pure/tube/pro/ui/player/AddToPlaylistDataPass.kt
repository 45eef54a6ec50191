/*
 * Hands a fixed video to an add-to-playlist sheet through setVideo and ignores any string the
 * sheet passes back through onDataPass.
 */
package com.syrenor.pure.tube.pro.ui.player

import com.syrenor.pure.tube.pro.model.VideoItemModel
import com.syrenor.pure.tube.pro.ui.sheet.OnDataPassAddPlaylist

class AddToPlaylistDataPass(val video: VideoItemModel) : OnDataPassAddPlaylist {
  override fun onDataPass(data: String) {
  }

  override fun setVideo(): VideoItemModel {
    return video
  }
}
