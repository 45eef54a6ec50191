/*
 * Pairs a Media3 track group with a format and an integer index.
 */
package com.syrenor.pure.tube.pro.service

import androidx.media3.common.Format
import androidx.media3.common.TrackGroup
import androidx.media3.common.util.UnstableApi

@UnstableApi data class TrackVideoModel(
	val trackGroup: TrackGroup,
	val format: Format,
	val index: Int
)
