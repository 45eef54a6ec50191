/*
 * Holds a titled list of items and passes browseId to BaseModelItem.
 */
package com.syrenor.pure.tube.pro.model

class ShelfRendererModel(
    val title: String,
    val browseId:String,
    val stateView:Int,
    val list: List<BaseModelItem>
) : BaseModelItem(browseId)
