/*
 * True while the player sheet is expanded (set by MainActivity's sheet callback).
 */
package com.syrenor.pure.tube.pro.util

var expandedPlaying = false
