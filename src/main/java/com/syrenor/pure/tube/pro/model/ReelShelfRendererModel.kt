/*
 * Titled group of BaseModelItem entries; each construction passes a fresh randomString(20) result
 * to the base constructor.
 */
package com.syrenor.pure.tube.pro.model

import com.syrenor.pure.tube.pro.extensions.randomString

class ReelShelfRendererModel(
    val title:String,
    val stateView: Int,
    val list:List<BaseModelItem>):BaseModelItem(
    randomString(20)
)
