/*
 * One page of feed items with the token of the next page (null when there is none).
 */
package com.syrenor.pure.tube.pro.api

import com.syrenor.pure.tube.pro.model.BaseModelItem

data class ResultYTBase(
    val list: List<BaseModelItem>,
    val token: String?
)
