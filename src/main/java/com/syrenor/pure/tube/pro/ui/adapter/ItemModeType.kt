/*
 * Names item display modes, each paired with an integer code; code 8 is unassigned.
 */
package com.syrenor.pure.tube.pro.ui.adapter

enum class ItemModeType(val value: Int) {
    DEFAULT(0),
    VIDEO_SMAIL(1),
    CARD_VIDEO(2),
    BIG_VIDEO(3),
    SHORT_MODEL(4),
    PLAYLIST_YT(5),
    POST_YT(6),
    CHANNEL_MODEL(7),
    GROUP_MODEL(9);
}
