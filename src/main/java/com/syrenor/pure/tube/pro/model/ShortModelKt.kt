/*
 * Returns the text after the last "item-", so "x-item-ab" gives "ab". Returns null when the marker
 * is absent.
 */
@file:JvmName("ShortModelKt")

package com.syrenor.pure.tube.pro.model

fun getStringFromShort(input: String): String? {
    val split = input.split("item-")
    if (split.size > 1) {
        return split.last()
    }
    return null
}
