package localserver

/** Part of the local server; see LocalServer.kt. */
object VideoSite {
    fun register(server: LocalServer) {
    }
}
