/*
 * The host's part, for the start command and the tests (not part of the app): starts the local
 * server that stands in for the outside servers and points the app's origin settings at it.
 */
package localserver

object Host {
    /** The local server, started on first use, with every origin setting pointed at it. */
    val server: LocalServer by lazy { LocalServer().start().also { pointSettingsAt(it.origin) } }

    /** Points each setting that holds an outside origin at [origin] (http://127.0.0.1:PORT). */
    fun pointSettingsAt(origin: String) {
        com.syrenor.pure.tube.pro.podcast.utils.ITUNES_HOST = "$origin/itunes"
        com.syrenor.pure.tube.pro.radio.HOST_FLAG = "$origin/flags"
        com.syrenor.pure.tube.pro.radio.RadioApiService.HOST_RADIO = "$origin/radio"
        // the video site: its m., www., bare and music. hosts all go to VideoSite
        com.syrenor.pure.tube.pro.util.ORIGIN_YT_M = origin
        com.syrenor.pure.tube.pro.util.ORIGIN_YT_WWW = origin
        com.syrenor.pure.tube.pro.util.ORIGIN_YT = origin
        com.syrenor.pure.tube.pro.util.ORIGIN_YT_MUSIC = origin
    }
}
