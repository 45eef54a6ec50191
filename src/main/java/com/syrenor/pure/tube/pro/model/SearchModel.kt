/*
 * Builds the fixed list of search filter groups, with display names read from the app's string
 * resources. The five groups come back in this order: sort, type, upload date, duration and
 * features. Each option pairs its name with a short list of numbers in data and a starting
 * selected flag.
 */
package com.syrenor.pure.tube.pro.model

import android.content.Context
import com.syrenor.pure.tube.pro.R

/**
 * Context is used only to resolve strings, so names follow the current locale. Every call builds
 * new group objects, so changing one result's var fields never affects another call's result.
 */
fun getAllFilter(context: Context): List<SearchFilterGroupV2> {
    val list = arrayListOf<SearchFilterGroupV2>()

    // In the sort group Relevance starts selected, and each option passes an extra positional
    // argument, 9, that the other groups leave out.
    list.add(
        SearchFilterGroupV2(
            title = context.getString(R.string.sorted_by), filters = arrayOf(
                FilterYTV2(
                    name = context.getString(R.string.relevance), data = listOf(8, 0), selected = true, 9
                ),
                FilterYTV2(
                    name = context.getString(R.string.upload_date), data = listOf(8, 2), selected = false, 9
                ),
                FilterYTV2(
                    name = context.getString(R.string.view_count), data = listOf(8, 3), selected = false, 9
                ),
                FilterYTV2(
                    name = context.getString(R.string.rating), data = listOf(8, 1), selected = false, 9
                )
            ).asList()
        )
    )

    // In the type group the preselected All option has empty data, so it contributes no numbers.
    // The other four options all start with 16 and differ only in the second value, from 1 to 4.
    list.add(
        SearchFilterGroupV2(
            title = context.getString(R.string.type), filters = arrayOf(
                FilterYTV2(
                    name = context.getString(R.string.all),
                    data = listOf(),
                    selected = true
                ), FilterYTV2(
                    name = context.getString(R.string.video),
                    data = listOf(16, 1),
                    selected = false
                ), FilterYTV2(
                    name = context.getString(R.string.channel),
                    data = listOf(16, 2),
                    selected = false
                ), FilterYTV2(
                    name = context.getString(R.string.playlist),
                    data = listOf(16, 3),
                    selected = false
                ), FilterYTV2(
                    name = context.getString(R.string.movie),
                    data = listOf(16, 4),
                    selected = false
                )
            ).asList()
        )
    )

    // This group's title reuses the upload_date string that also names a sort option above.
    // Anytime has empty data, and the other options start with 8, with second values 1 through 5.
    list.add(
        SearchFilterGroupV2(
            title = context.getString(R.string.upload_date),
            filters = arrayOf(
                FilterYTV2(
                    name = context.getString(R.string.anytime),
                    data = listOf(),
                    selected = true
                ), FilterYTV2(
                    name = context.getString(R.string.last_hour),
                    data = listOf(8, 1),
                    selected = false
                ), FilterYTV2(
                    name = context.getString(R.string.today),
                    data = listOf(8, 2),
                    selected = false
                ), FilterYTV2(
                    name = context.getString(R.string.this_week),
                    data = listOf(8, 3),
                    selected = false
                ), FilterYTV2(
                    name = context.getString(R.string.this_month),
                    data = listOf(8, 4),
                    selected = false
                ), FilterYTV2(
                    name = context.getString(R.string.this_year),
                    data = listOf(8, 5),
                    selected = false
                )
            ).asList()
        )
    )

    // Display order comes from the list, not the numbers: Under 4 minutes carries 24, 1, 4–20
    // minutes carries 24, 3 and Over 20 minutes carries 24, 2.
    list.add(
        SearchFilterGroupV2(
            title = context.getString(R.string.duration), filters = arrayOf(
                FilterYTV2(
                    name = context.getString(R.string.any),
                    data = listOf(),
                    selected = true
                ), FilterYTV2(
                    name = context.getString(R.string.under_4_minutes),
                    data = listOf(24, 1),
                    selected = false
                ), FilterYTV2(
                    name = context.getString(R.string.minutes_4_20),
                    data = listOf(24, 3),
                    selected = false
                ), FilterYTV2(
                    name = context.getString(R.string.over_20_minutes),
                    data = listOf(24, 2),
                    selected = false
                )
            ).asList()
        )
    )

    // Only the features group has selectType 1, and no option in it starts selected. VR180 and HDR
    // hold three values, and toByte() wraps their first value past the Byte range, so 208 becomes
    // -48 and 200 becomes -56.
    list.add(
        SearchFilterGroupV2(
            title = context.getString(R.string.features),
            selectType = 1, filters = arrayOf(
                FilterYTV2(name = context.getString(R.string.live), data = listOf(64, 1), selected = false),
                FilterYTV2(name = context.getString(R.string.k4), data = listOf(112, 1), selected = false),
                FilterYTV2(name = context.getString(R.string.HD), data = listOf(32, 1), selected = false),
                FilterYTV2(name = context.getString(R.string.subtitles), data = listOf(40, 1), selected = false),
                FilterYTV2(name = context.getString(R.string.creative_commons), data = listOf(48, 1), selected = false),
                FilterYTV2(name = context.getString(R.string.f360), data = listOf(120, 1), selected = false),
                FilterYTV2(name = context.getString(R.string.VR180), data = listOf(208.toByte(), 1, 1), selected = false),
                FilterYTV2(name = context.getString(R.string.D3), data = listOf(56, 1), selected = false),
                FilterYTV2(name = context.getString(R.string.HDR), data = listOf(200.toByte(), 1, 1), selected = false),
                FilterYTV2(name = context.getString(R.string.purchased), data = listOf(72, 1), selected = false)
            ).asList()
        )
    )
    // The ArrayList is returned typed as List, so callers get a read-only view of it.
    return list
}
