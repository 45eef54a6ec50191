/*
 * The region and language lists of the settings page, each null when missing.
 */
package com.syrenor.pure.tube.pro.api

import com.syrenor.pure.tube.pro.model.ListLocModel

data class LanguageYTResult(
    val location: ListLocModel?,
    val language: ListLocModel?
)
