/*
 * Callback pair: onMenuDataPass receives an integer state; setRadio supplies the RadioFMModel.
 */
package com.syrenor.pure.tube.pro.radio.view.sheet

import com.syrenor.pure.tube.pro.radio.model.RadioFMModel

interface OnDataPassMenuRadio {
    fun onMenuDataPass(state: Int)

    fun setRadio(): RadioFMModel
}
