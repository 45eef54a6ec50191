/*
 * A titled group of items shown as one row of the feed: stateView 0 horizontal, 2 vertical, any
 * other value a three-column grid.
 */
package com.syrenor.pure.tube.pro.model

import com.syrenor.pure.tube.pro.extensions.randomString

class ItemSectionRendererModel(
    val title: String,
    val stateView: Int,
    val list: List<BaseModelItem>
) : BaseModelItem(randomString(20))
