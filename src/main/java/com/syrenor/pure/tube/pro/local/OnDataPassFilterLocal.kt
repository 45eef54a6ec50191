/*
 * Contract for passing sorted and order ints and returning their current values.
 */
package com.syrenor.pure.tube.pro.local

interface OnDataPassFilterLocal {
    fun onDataPass(sorted : Int, order : Int)
    fun setSorted(): Int
    fun setOrder(): Int
}
