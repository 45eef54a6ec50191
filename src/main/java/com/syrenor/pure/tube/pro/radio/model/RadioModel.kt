/*
 * Raw radio station record that builds a description and an image from its fields, then maps into
 * RadioFMModel.
 */
package com.syrenor.pure.tube.pro.radio.model

import com.syrenor.pure.tube.pro.radio.extractPrefix

data class RadioModel(
    val stationuuid: String,
    val url: String,
    val name: String,
    val url_resolved: String,
    val homepage: String,
    val favicon: String,
    val tags: String,
    val country: String,
) {
    fun getDes(): String {
        if (tags.isEmpty()) return country
        return "$country • $tags"
    }

    fun getImage(): String {
        // The favicon is used only when it is longer than five characters and starts with "http".
        // Otherwise the name's leading letters are returned, or the whole name if it has none.
        if (favicon.length > 5) {
            if (favicon.startsWith("http")) {
                return favicon
            }
        }
        val artist = extractPrefix(name)
        return artist ?: name
    }

    fun toRadioFMModel(): RadioFMModel {
        return RadioFMModel(
            stationuuid,
            url,
            name,
            homepage,
            getImage(),
            getDes()
        )
    }
}
