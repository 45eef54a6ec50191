/*
 * Lists three video states: DEFAULT, MUSIC_LOCAL and VIDEO_LOCAL.
 */
package com.syrenor.pure.tube.pro.model

enum class StateVideo {
    DEFAULT,
    MUSIC_LOCAL,
    VIDEO_LOCAL;
}
