/*
 * Carries a video's stream links and time; the aspect ratio and default audio language are set
 * after construction.
 */
package com.syrenor.pure.tube.pro.api

data class ResultYTExtra(
    val videoId:String,
    val linkVideo:String,
    val linkAudio:String,
    val time:Long = 0L,
    val linkOnlyVideo: String = "",
    ) {
    var aspectRatio = 1.7777778
    var audioTrackLanguageDefault:String = ""
}
