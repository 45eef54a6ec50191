/*
 * The intro sheet described by remote config (JSON with the field names below): whether it runs,
 * for all users or only unpaid ones, whether it must be answered, how many hours apart it shows,
 * its texts, image and buttons.
 */
package com.syrenor.pure.tube.pro.model

import com.google.gson.Gson

data class ButtonAppIntro(val title: String, val color: String, val action: String)

data class AppIntroModel(
    val running: Int,
    val all_user: Int,
    val require: Int,
    val delta_time: Long,
    val title: String,
    val content: String,
    val image: String,
    val buttons: List<ButtonAppIntro>
)

/** Null when the text is blank or not such JSON. */
fun decoderAppIntro(json: String): AppIntroModel? {
    if (json.isBlank()) return null
    return try {
        Gson().fromJson(json, AppIntroModel::class.java)
    } catch (e: Exception) {
        null
    }
}
