/*
 * Host callback that supplies the intro model and receives chosen actions.
 */
package com.syrenor.pure.tube.pro.ui.rate

import com.syrenor.pure.tube.pro.model.AppIntroModel

interface OnDataPassAppIntro {
    fun onDataPass(data: String)
    fun setModel(): AppIntroModel?
}
