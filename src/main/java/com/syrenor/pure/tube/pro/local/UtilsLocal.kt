/*
 * Reads local media through the content resolver. getDataIntent turns the Uri of an "open with"
 * intent into the model the player plays.
 */
package com.syrenor.pure.tube.pro.local

import android.content.Context
import android.net.Uri
import android.provider.BaseColumns
import android.provider.MediaStore
import android.provider.OpenableColumns
import com.syrenor.pure.tube.pro.local.model.MusicLocalModel

object UtilsLocal {

    /**
     * Queries the Uri for its display name and size, plus the media columns where its provider has
     * them, and returns it as one MusicLocalModel (music when the type is audio). Null when the Uri
     * resolves to no row or cannot be read; the caller then tells the user.
     */
    fun getDataIntent(context: Context, uri: Uri, type: String): List<MusicLocalModel>? {
        return try {
            context.contentResolver.query(uri, null, null, null, null)?.use { cursor ->
                if (!cursor.moveToFirst()) return null
                val text = { column: String ->
                    cursor.getColumnIndex(column).takeIf { it >= 0 }?.let { cursor.getString(it) }
                }
                val number = { column: String ->
                    cursor.getColumnIndex(column).takeIf { it >= 0 && !cursor.isNull(it) }?.let { cursor.getLong(it) }
                }
                val name = text(MediaStore.MediaColumns.TITLE) ?: text(OpenableColumns.DISPLAY_NAME) ?: uri.lastPathSegment.orEmpty()
                listOf(
                    MusicLocalModel(
                        // Files outside MediaStore have no _ID; the Uri's hash keeps them apart
                        id = number(BaseColumns._ID) ?: uri.toString().hashCode().toLong(),
                        name = name,
                        uri = uri.toString(),
                        artist = text(MediaStore.MediaColumns.ARTIST).orEmpty(),
                        duration = number(MediaStore.MediaColumns.DURATION) ?: 0L,
                        size = number(OpenableColumns.SIZE) ?: 0L,
                        dateAdd = number(MediaStore.MediaColumns.DATE_ADDED) ?: 0L,
                        image = uri.toString(),
                        isMusic = type.startsWith("audio")
                    )
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}
