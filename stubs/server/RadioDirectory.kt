package localserver

/** Part of the local server; see LocalServer.kt. */
object RadioDirectory {
    fun register(server: LocalServer) {
    }
}
