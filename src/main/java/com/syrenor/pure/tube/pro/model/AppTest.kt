/*
 * The remote-config test switch: the app version it is for and whether it is on.
 */
package com.syrenor.pure.tube.pro.model

data class AppTest(val version_code: Int, val is_running: Int)
