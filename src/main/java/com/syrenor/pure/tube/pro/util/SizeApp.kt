/*
 * The screen size in pixels, recorded when the first screen is created and read by the player for
 * its full-screen layout.
 */
package com.syrenor.pure.tube.pro.util

private var sizeHeightApp = 0
private var sizeWidthApp = 0

fun setSizeHeightApp(height: Int) {
    sizeHeightApp = height
}

fun setSizeWidthApp(width: Int) {
    sizeWidthApp = width
}

fun getSizeHeightApp(): Int = sizeHeightApp

fun getSizeWidthApp(): Int = sizeWidthApp
