/*
 * Stand-in for the outside servers the app calls (the video site, the radio directory, the podcast
 * directory and its feeds), as one local HTTP server on 127.0.0.1 for the start command and the
 * tests. Not part of the app. Each part registers its paths and computes every answer from its own
 * catalogue (a JSON data file beside it) and from the state that earlier requests changed.
 */
package localserver

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URLDecoder

/** One request as the parts see it. */
class Req(val exchange: HttpExchange) {
    val method: String = exchange.requestMethod
    val path: String = exchange.requestURI.rawPath
    val query: Map<String, String> = (exchange.requestURI.rawQuery ?: "").split('&').filter { it.isNotEmpty() }
        .associate { val i = it.indexOf('='); if (i < 0) dec(it) to "" else dec(it.substring(0, i)) to dec(it.substring(i + 1)) }
    val body: String by lazy { exchange.requestBody.readBytes().toString(Charsets.UTF_8) }
    fun header(name: String): String? = exchange.requestHeaders.getFirst(name)

    private fun dec(s: String) = URLDecoder.decode(s, "UTF-8")
}

/** What a part answers: status, content type and bytes. */
class Res(val status: Int, val type: String, val bytes: ByteArray) {
    companion object {
        fun json(text: String, status: Int = 200) = Res(status, "application/json; charset=utf-8", text.toByteArray())
        fun text(text: String, type: String = "text/plain; charset=utf-8", status: Int = 200) = Res(status, type, text.toByteArray())
        fun notFound() = text("not found", status = 404)
    }
}

class LocalServer(port: Int = 0) {
    private val http: HttpServer = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
    private val routes = mutableListOf<Pair<String, (Req) -> Res?>>()

    /** Requests seen, newest last ("METHOD path?query"), so a test can tell what the app asked for. */
    val seen: MutableList<String> = java.util.Collections.synchronizedList(mutableListOf())

    /** http://127.0.0.1:PORT, without a trailing slash. */
    val origin: String get() = "http://127.0.0.1:${http.address.port}"

    /** A handler for every path that starts with [prefix]; it may answer null to let the next one try. */
    fun route(prefix: String, handler: (Req) -> Res?) {
        routes += prefix to handler
    }

    init {
        VideoSite.register(this)
        RadioDirectory.register(this)
        PodcastDirectory.register(this)
        http.createContext("/") { ex ->
            val req = Req(ex)
            seen += "${req.method} ${ex.requestURI}"
            val res = try {
                routes.filter { req.path.startsWith(it.first) }.firstNotNullOfOrNull { it.second(req) } ?: Res.notFound()
            } catch (e: Exception) {
                Res.text(e.toString(), status = 500)
            }
            ex.responseHeaders.add("Content-Type", res.type)
            val head = ex.requestMethod == "HEAD"
            ex.sendResponseHeaders(res.status, if (head) -1 else res.bytes.size.toLong())
            if (!head) ex.responseBody.use { it.write(res.bytes) } else ex.close()
        }
        http.executor = java.util.concurrent.Executors.newFixedThreadPool(4)
    }

    fun start(): LocalServer = apply { http.start() }

    fun stop() = http.stop(0)

    companion object {
        /** Reads a data file that lies beside this one (stubs/server/NAME). */
        fun data(name: String): String =
            java.io.File(System.getProperty("localserver.dir", "stubs/server"), name).readText()

        @JvmStatic
        fun main(args: Array<String>) {
            val server = LocalServer(args.firstOrNull()?.toInt() ?: 8080).start()
            println("local server on ${server.origin}")
        }
    }
}
