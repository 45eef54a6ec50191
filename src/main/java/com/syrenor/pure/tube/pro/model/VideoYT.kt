/*
 * Holds one video's id, parameter strings and thumbnail URL as a Java-serializable record.
 */
package com.syrenor.pure.tube.pro.model

import java.io.Serializable

/**
 * videoLink and more are mutable and default to null, so they can be set after construction.
 */
data class VideoYT(val id: String, val playerParams: String, val params: String, val thumbnailURL: String, var videoLink: String? = null, var more: MoreShortModel? = null) : Serializable
