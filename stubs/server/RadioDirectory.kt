/*
 * Stand-in for the radio directory (part of the local server; see LocalServer.kt). Not part of
 * the app. Under /radio it answers the JSON endpoints RadioApiService calls (country codes and tags
 * with station counts, station search by name, tag, country and order with offset and limit, and
 * url/{id}), all computed from the station catalogue in radio.json and from the clicks that earlier
 * url/{id} requests counted. It also serves a stream per station (a short MP3), a favicon per
 * station and, under /flags, a flag image per country code (small generated PNGs).
 */
package localserver

import com.google.gson.Gson
import com.google.gson.JsonParser
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.util.Locale
import javax.imageio.ImageIO

object RadioDirectory {
    class Station(val id: String, val name: String, val cc: String, val tags: List<String>, var clicks: Int, val votes: Int, val icon: Boolean)

    val stations: List<Station> by lazy {
        JsonParser.parseString(LocalServer.data("radio.json")).asJsonObject["stations"].asJsonArray.map {
            val o = it.asJsonObject
            Station(o["id"].asString, o["name"].asString, o["cc"].asString, o["tags"].asString.split(',').map { t -> t.trim() },
                o["clicks"].asInt, o["votes"].asInt, o["icon"].asBoolean)
        }
    }
    private val gson = Gson()

    fun register(server: LocalServer) {
        server.route("/radio/json/") { req -> answer(req, server.origin) }
        server.route("/radio/stream/") { req ->
            stations.find { it.id == req.path.substringAfterLast('/') }?.let { Res(200, "audio/mpeg", PodcastDirectory.audio) }
        }
        server.route("/radio/favicon/") { req -> png(req.path.substringAfterLast('/')) }
        server.route("/flags/") { req -> png(req.path.substringAfterLast('/')) }
    }

    private fun answer(req: Req, origin: String): Res? {
        // parameters come in the query string (GET) or as a JSON body (POST), as the real directory takes them
        val p = HashMap(req.query)
        if (req.method == "POST" && req.body.isNotBlank()) JsonParser.parseString(req.body).asJsonObject.entrySet().forEach { p[it.key] = it.value.asString }
        val reverse = p["reverse"] == "true"
        val offset = p["offset"]?.toIntOrNull() ?: 0
        val limit = p["limit"]?.toIntOrNull() ?: 100000
        val path = req.path.removePrefix("/radio/json/").trimEnd('/')
        return when {
            path == "countrycodes" -> Res.json(gson.toJson(counts(stations.map { it.cc }, reverse, offset, limit)))
            path == "tags" -> Res.json(gson.toJson(counts(stations.flatMap { it.tags }, reverse, offset, limit)))
            path == "stations/search" -> {
                val cc = p["countrycode"].orEmpty()
                val name = p["name"].orEmpty()
                val tags = p["tagList"].orEmpty().split(',').map { it.trim() }.filter { it.isNotEmpty() }
                var found = stations.filter {
                    (cc.isEmpty() || it.cc.equals(cc, true)) && it.name.contains(name, true) &&
                        tags.all { t -> it.tags.any { s -> s.equals(t, true) } }
                }
                found = when (p["order"]) {
                    "clickcount" -> found.sortedBy { it.clicks }
                    "votes" -> found.sortedBy { it.votes }
                    else -> found.sortedBy { it.name.lowercase() }
                }
                if (reverse) found = found.reversed()
                Res.json(gson.toJson(found.drop(offset).take(limit).map { station(it, origin) }))
            }
            path.startsWith("url/") -> {
                val s = stations.find { it.id == path.removePrefix("url/") }
                    ?: return Res.json("""{"ok":"false","message":"did not find station with matching id","url":""}""")
                // each url request counts as a click, which the clickcount order then reflects
                synchronized(s) { s.clicks++ }
                Res.json(gson.toJson(mapOf("ok" to "true", "message" to "retrieved station url", "stationuuid" to s.id, "name" to s.name, "url" to station(s, origin)["url"])))
            }
            else -> null
        }
    }

    /** [{"name": value, "stationcount": n}] ordered by station count (or by name when not reversed). */
    private fun counts(values: List<String>, reverse: Boolean, offset: Int, limit: Int): List<Map<String, Any>> {
        val grouped = values.groupingBy { it }.eachCount().entries.sortedBy { it.key }
        val ordered = if (reverse) grouped.sortedByDescending { it.value } else grouped
        return ordered.drop(offset).take(limit).map { mapOf("name" to it.key, "stationcount" to it.value) }
    }

    private fun station(s: Station, origin: String): Map<String, Any> {
        val stream = "$origin/radio/stream/${s.id}"
        return mapOf(
            "stationuuid" to s.id, "name" to s.name, "url" to stream, "url_resolved" to stream, "homepage" to "",
            "favicon" to (if (s.icon) "$origin/radio/favicon/${s.id}.png" else ""), "tags" to s.tags.joinToString(","),
            "country" to Locale("", s.cc).getDisplayCountry(Locale.ENGLISH), "countrycode" to s.cc,
            "clickcount" to s.clicks, "votes" to s.votes, "codec" to "MP3",
        )
    }

    /** A small PNG whose colour follows [key], for flags, favicons and artwork. */
    fun png(key: String): Res {
        val img = BufferedImage(8, 6, BufferedImage.TYPE_INT_RGB)
        for (x in 0 until 8) for (y in 0 until 6) img.setRGB(x, y, if (y < 3) key.hashCode() else key.reversed().hashCode())
        val out = ByteArrayOutputStream()
        ImageIO.write(img, "png", out)
        return Res(200, "image/png", out.toByteArray())
    }
}
