/*
 * Lets Room keep a list of RadioData in one text column by writing it to JSON with Gson and
 * reading it back.
 */
package com.syrenor.pure.tube.pro.radio.model.database

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class ConvertersRadio {
    @TypeConverter
    fun fromRadioList(radioList: List<RadioData>): String {
        return Gson().toJson(radioList)
    }

    @TypeConverter
    fun toRadioList(data: String): List<RadioData> {
        // The TypeToken keeps the generic element type, so Gson builds RadioData objects rather
        // than untyped maps.
        val listType = object : TypeToken<List<RadioData>>() {}.type
        return Gson().fromJson(data, listType)
    }
}
