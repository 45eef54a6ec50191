/*
 * One search filter option: its label, the bytes it adds to the search params, whether it is
 * picked, and its type (9 marks the sort options). getAllFilter builds it with the names name,
 * data and selected, through the second constructor.
 */
package com.syrenor.pure.tube.pro.model

data class FilterYTV2(val params: List<Byte>, val label: String, val isCheck: Boolean, val type: Int = 0) {
    constructor(name: String, data: List<Byte>, selected: Boolean, type: Int = 0) : this(data, name, selected, type)
}
