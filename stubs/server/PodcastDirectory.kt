package localserver

/** Part of the local server; see LocalServer.kt. */
object PodcastDirectory {
    fun register(server: LocalServer) {
    }
}
