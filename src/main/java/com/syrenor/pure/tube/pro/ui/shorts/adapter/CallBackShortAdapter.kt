/*
 * Host callback of the shorts pager: the page's share and comment buttons hand their short's
 * details to the screen.
 */
package com.syrenor.pure.tube.pro.ui.shorts.adapter

import com.syrenor.pure.tube.pro.model.MoreShortModel

interface CallBackShortAdapter {
    fun onShareShort(model: MoreShortModel)
    fun onCommentShort(more: MoreShortModel)
}
