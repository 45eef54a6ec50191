/*
 * Contract for passing sored and order ints and returning their current values.
 */
package com.syrenor.pure.tube.pro.local

interface OnDataPassFilterLocal {
    fun onDataPass(sored : Int, order : Int)
    fun setSored(): Int
    fun setOrder(): Int
}
