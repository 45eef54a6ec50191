/*
 * Callback contract that supplies a MusicLocalModel on request and receives string data.
 */
package com.syrenor.pure.tube.pro.local.database

import com.syrenor.pure.tube.pro.local.model.MusicLocalModel

interface OnDataPassAddPlaylistLocal {
    fun setMusicLocal(): MusicLocalModel
    fun onDataPass(data: String)
}
