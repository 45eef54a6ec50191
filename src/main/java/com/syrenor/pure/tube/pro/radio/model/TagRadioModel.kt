/*
 * Holds a radio tag's name and how many stations carry that tag.
 */
package com.syrenor.pure.tube.pro.radio.model

data class TagRadioModel(
    val name: String,
    val stationcount: Int
)
