/*
 * The radio directory's answer to url/{id}: the station's stream URL.
 */
package com.syrenor.pure.tube.pro.radio.model

data class LinkRadioModel(
    val url: String
)
