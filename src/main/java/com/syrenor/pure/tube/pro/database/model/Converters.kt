/*
 * Lets Room store a List<MusicData> field, such as PlaylistData.musicList, as one JSON string
 * column.
 */
package com.syrenor.pure.tube.pro.database.model

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class Converters {

    @TypeConverter
    fun fromMusicList(musicList: List<MusicData>): String {
        return Gson().toJson(musicList)
    }

    @TypeConverter
    fun toMusicList(data: String): List<MusicData> {
        // The TypeToken keeps the List<MusicData> element type, so Gson builds MusicData objects
        // on reading.
        val type = object : TypeToken<List<MusicData>>() {}.type
        return Gson().fromJson(data, type)
    }
}
