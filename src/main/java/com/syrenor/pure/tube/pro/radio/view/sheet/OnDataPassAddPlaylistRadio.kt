/*
 * Callback pair: onDataPass receives a string; setRadio supplies the RadioFMModel.
 */
package com.syrenor.pure.tube.pro.radio.view.sheet

import com.syrenor.pure.tube.pro.radio.model.RadioFMModel

interface OnDataPassAddPlaylistRadio {
    fun onDataPass(data: String)

    fun setRadio(): RadioFMModel
}
