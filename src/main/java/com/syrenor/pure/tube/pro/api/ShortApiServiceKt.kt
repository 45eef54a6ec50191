/*
 * Declares ShortsTag, a shared string constant whose value equals its own name.
 */
@file:JvmName("ShortApiServiceKt")

package com.syrenor.pure.tube.pro.api

const val ShortsTag = "ShortsTag"
