/*
 * Turns one settings option-menu JSON object into a titled list of value and name pairs, or into
 * null when it has no usable options; SettingApiService calls it for the language and region
 * menus.
 */
@file:JvmName("SettingApiServiceKt")

package com.syrenor.pure.tube.pro.api

import com.syrenor.pure.tube.pro.model.ListLocModel
import com.syrenor.pure.tube.pro.model.LocModel
import com.syrenor.pure.tube.pro.util.decodeRuns

import org.json.JSONObject

fun decodeSettingSingleOptionMenuRenderer(setting: JSONObject): ListLocModel? {
    /// Lay Title
    val listLoc: MutableList<LocModel> = mutableListOf()
    var title = ""

    setting.optJSONObject("title")?.let {
        title = it.decodeRuns()
    }
    /// Lay Items Cua Language Hoac Location
    val items = setting.optJSONArray("items")
    if (items != null) {
        for (index in 0 until items.length()) {
            /// Lau Item
            val item = items.optJSONObject(index) ?: continue
            /// Lay settingMenuItemRenderer
            val settingMenuItemRenderer = item.optJSONObject("settingMenuItemRenderer") ?: continue
            val name = settingMenuItemRenderer.optString("name", "")
            val value = settingMenuItemRenderer.optString("value", "")
            // Options that lack either field are dropped; for example, an entry with value "fr"
            // and an empty name is not added.
            if (name.isNotEmpty() && value.isNotEmpty()) {
                listLoc.add(LocModel(value,name))
            }
        }
    }
    // Returning null for an empty list lets callers treat a menu with no valid options the same as
    // a missing one.
    if (listLoc.isEmpty()) return null
    return ListLocModel(title, listLoc)
}
