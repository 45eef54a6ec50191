/*
 * Lets Room store a playlist's track list in a single text column by writing it to a JSON array
 * with Gson and reading it back.
 */
package com.syrenor.pure.tube.pro.local.model

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

class ConvertersMusicLocal {
    @TypeConverter
    fun fromMusicLocalList(musicList: List<MusicLocalData>): String {
        return Gson().toJson(musicList)
    }

    @TypeConverter
    fun toMusicLocalList(data: String): List<MusicLocalData> {
        // The anonymous TypeToken keeps the List element type, which Kotlin would otherwise lose
        // at runtime.
        val listType: Type = object : TypeToken<List<MusicLocalData>>() {}.type
        return Gson().fromJson(data, listType)
    }
}
