/*
 * Groups titled filter options; selectType is 0 unless a caller passes another value.
 */
package com.syrenor.pure.tube.pro.model

data class SearchFilterGroupV2(
    var title: String,
    var selectType: Int = 0,
    var filters: List<FilterYTV2>
)
