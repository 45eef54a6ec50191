/*
 * A channel page: its header (null when the page had none), its tabs as chips, the items of the
 * open tab, and the subscribe button (only with a header).
 */
package com.syrenor.pure.tube.pro.api

import com.syrenor.pure.tube.pro.model.BaseModelItem
import com.syrenor.pure.tube.pro.model.ChannelModelDetail
import com.syrenor.pure.tube.pro.model.ChipModel
import com.syrenor.pure.tube.pro.model.SubButtonModel

data class ChannelYTResult(
    val channelDetail: ChannelModelDetail?,
    val listChip: List<ChipModel>,
    val listBase: List<BaseModelItem>,
    val subButton: SubButtonModel?
)
