/*
 * The sleep timer chosen in the player: -1 off, 999 at the end of the track, else minutes.
 */
package com.syrenor.pure.tube.pro.util

var sleepTime = -1
