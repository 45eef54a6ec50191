/*
 * Stand-in for the podcast directory and its feeds (part of the local server; see LocalServer.kt).
 * Not part of the app. Under /itunes it answers the top list per country, search by words and
 * lookup by id, computed from the catalogue in podcast.json; podcasts that were looked up more
 * often rank higher in the top list. Under /podcast it serves each podcast's RSS feed, built from
 * its catalogue entry (text/xml; every item with guid, pubDate, duration and an enclosure on this
 * server), the episode audio (an MP3) and artwork.
 */
package localserver

import com.google.gson.Gson
import com.google.gson.JsonParser
import java.time.LocalDate
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap

object PodcastDirectory {
    class Episode(val title: String, val date: LocalDate, val duration: Int, val note: String)
    class Podcast(val id: Long, val name: String, val artist: String, val genre: String, val countries: List<String>, val description: String, val episodes: List<Episode>)

    val podcasts: List<Podcast> by lazy {
        JsonParser.parseString(LocalServer.data("podcast.json")).asJsonObject["podcasts"].asJsonArray.map { e ->
            val o = e.asJsonObject
            val series = o["series"]?.asString
            Podcast(o["id"].asLong, o["name"].asString, o["artist"].asString, o["genre"].asString,
                o["countries"].asJsonArray.map { it.asString }, o["description"].asString,
                o["episodes"].asJsonArray.mapIndexed { i, it ->
                    val ep = it.asJsonObject
                    Episode(ep["title"]?.asString ?: series!!.format(i + 1), LocalDate.parse(ep["date"].asString), ep["duration"].asInt,
                        ep["note"]?.asString ?: "Episode ${i + 1} of ${o["name"].asString}.")
                })
        }
    }

    /** The episode audio and the radio streams: the video site's short MP3. */
    val audio: ByteArray get() = VideoSite.mediaFile

    /** Lookups per podcast id: the state the top list ranks by. */
    val lookups = ConcurrentHashMap<Long, Int>()
    private val gson = Gson()
    private val topList = Regex("/itunes/(\\w*)/rss/toppodcasts/limit=(\\d+)(/.*)?/json")

    fun register(server: LocalServer) {
        val origin = server.origin
        server.route("/itunes/") { req ->
            val top = topList.matchEntire(req.path)
            when {
                top != null -> {
                    val cc = top.groupValues[1]
                    // The top list is ordered only by how often this server's lookup endpoint was
                    // asked for each podcast, with ties kept in catalogue order; the directory's
                    // own chart does not depend on these lookups.
                    val list = podcasts.filter { p -> p.countries.any { it.equals(cc, true) } }.sortedByDescending { lookups[it.id] ?: 0 }
                    Res.json(gson.toJson(mapOf("feed" to mapOf("entry" to list.take(top.groupValues[2].toInt()).map { entry(it, origin) }))))
                }
                req.path == "/itunes/search" -> {
                    val words = req.query["term"].orEmpty().lowercase().split(' ').filter { it.isNotBlank() }
                    val found = podcasts.filter { p ->
                        val text = "${p.name} ${p.artist} ${p.genre}".lowercase()
                        words.isNotEmpty() && words.all { it in text } &&
                            (req.query["country"].isNullOrEmpty() || p.countries.any { it.equals(req.query["country"], true) })
                    }.take(req.query["limit"]?.toIntOrNull() ?: 50)
                    results(found, origin)
                }
                req.path == "/itunes/lookup" -> {
                    val found = podcasts.filter { it.id.toString() == req.query["id"] }
                    found.forEach { p -> lookups.merge(p.id, 1, Int::plus) }
                    results(found, origin)
                }
                else -> null
            }
        }
        server.route("/podcast/feed/") { req ->
            podcasts.find { it.id.toString() == req.path.substringAfterLast('/') }?.let { Res.text(feed(it, origin), "text/xml; charset=utf-8") }
        }
        server.route("/podcast/audio/") { req ->
            val path = req.path.removePrefix("/podcast/audio/").removeSuffix(".mp3")
            val episodes = podcasts.find { it.id.toString() == path.substringBefore('/') }?.episodes
            // Every episode of every podcast streams the same short MP3, the video site's clip,
            // while the directory's feeds link each episode to its own audio.
            episodes?.getOrNull((path.substringAfter('/').toIntOrNull() ?: 0) - 1)?.let { Res(200, "audio/mpeg", audio) }
        }
        // Artwork is an 8 by 6 PNG whose colour comes from the file name, whatever size the name
        // asks for; the directory's 100 and 600 artwork is square at that size.
        server.route("/podcast/art/") { req -> RadioDirectory.png(req.path.substringAfterLast('/')) }
    }

    private fun art(p: Podcast, origin: String, size: Int) = "$origin/podcast/art/${p.id}-$size.png"

    private fun results(list: List<Podcast>, origin: String) = Res.json(gson.toJson(mapOf("resultCount" to list.size, "results" to list.map {
        mapOf("wrapperType" to "track", "kind" to "podcast", "collectionId" to it.id, "trackId" to it.id, "collectionName" to it.name,
            "artistName" to it.artist, "feedUrl" to "$origin/podcast/feed/${it.id}", "artworkUrl100" to art(it, origin, 100),
            "artworkUrl600" to art(it, origin, 600), "primaryGenreName" to it.genre, "trackCount" to it.episodes.size)
    })))

    private fun entry(p: Podcast, origin: String) = mapOf(
        "im:name" to mapOf("label" to p.name),
        "im:image" to listOf(55, 60, 170).map { mapOf("label" to art(p, origin, it), "attributes" to mapOf("height" to "$it")) },
        "summary" to mapOf("label" to p.description),
        "im:artist" to mapOf("label" to p.artist),
        "id" to mapOf("label" to "$origin/podcast/feed/${p.id}", "attributes" to mapOf("im:id" to "${p.id}")),
        "category" to mapOf("attributes" to mapOf("term" to p.genre)),
    )

    private fun feed(p: Podcast, origin: String): String {
        val date = DateTimeFormatter.ofPattern("EEE, dd MMM yyyy HH:mm:ss Z", Locale.US)
        fun day(d: LocalDate) = d.atTime(10, 0).atOffset(ZoneOffset.UTC).format(date)
        fun esc(s: String) = s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;")
        val latest = p.episodes.maxOf { it.date }
        val b = StringBuilder("""<?xml version="1.0" encoding="UTF-8"?>""").append('\n')
        b.append("""<rss version="2.0" xmlns:itunes="http://www.itunes.com/dtds/podcast-1.0.dtd"><channel>""").append('\n')
        b.append("<title>${esc(p.name)}</title><link>$origin/podcast/feed/${p.id}</link>")
        b.append("<description><![CDATA[<p>${p.description}</p>]]></description><itunes:author>${esc(p.artist)}</itunes:author>\n")
        b.append("<image><url>${art(p, origin, 600)}</url><title>${esc(p.name)}</title></image><generator>local server</generator>")
        b.append("<pubDate>${day(latest)}</pubDate><lastBuildDate>${day(latest)}</lastBuildDate>\n")
        // newest first, as feeds list them
        p.episodes.withIndex().reversed().forEach { (i, e) ->
            b.append("<item><guid isPermaLink=\"false\">${p.id}-${i + 1}</guid><title>${esc(e.title)}</title>")
            b.append("<link>$origin/podcast/feed/${p.id}#${i + 1}</link><description><![CDATA[<p>${e.note}</p>]]></description>")
            b.append("<pubDate>${day(e.date)}</pubDate><itunes:duration>${e.duration}</itunes:duration><itunes:image href=\"${art(p, origin, 600)}\"/>")
            b.append("<enclosure url=\"$origin/podcast/audio/${p.id}/${i + 1}.mp3\" length=\"${audio.size}\" type=\"audio/mpeg\"/></item>\n")
        }
        return b.append("</channel></rss>\n").toString()
    }
}
