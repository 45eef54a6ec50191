/*
 * Lists the kinds of item the player plays: DEFAULT (a video of the site), MUSIC_LOCAL and
 * VIDEO_LOCAL (files on the device), PODCAST (an episode) and RADIO (a station).
 */
package com.syrenor.pure.tube.pro.model

enum class StateVideo {
    DEFAULT,
    MUSIC_LOCAL,
    VIDEO_LOCAL,
    PODCAST,
    RADIO;
}
