/*
 * Host callback: supplies search filter groups and receives the list passed back.
 */
package com.syrenor.pure.tube.pro.ui.search

import com.syrenor.pure.tube.pro.model.SearchFilterGroupV2

interface OnDataPassFilterSearch {
    fun onDataPass(data: List<SearchFilterGroupV2>)
    fun setModel(): List<SearchFilterGroupV2>
}
