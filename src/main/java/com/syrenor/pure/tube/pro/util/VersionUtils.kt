package com.syrenor.pure.tube.pro.util

import android.os.Build

object VersionUtils {
    /**
     * True on Android 12 (API 31) and later.
     */
    fun hasS(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
}
