/*
 * Holds a radio country's name and its station count, stored as text.
 */
package com.syrenor.pure.tube.pro.radio.model

data class CountryRadioModel(
    val name: String,
    val stationcount: String
)
