/*
 * Wraps the radio-browser JSON web API behind callback functions that fetch tags, country codes,
 * paged station searches and a station's stream link. Each function builds its own OkHttpClient,
 * sends a GET or a JSON POST to HOST_RADIO and enqueues it. The handler therefore runs later on an
 * OkHttp worker thread, not on the caller's thread. Network failures and unparseable bodies both
 * reach the handler as an empty list, or as null for the link lookup. The four station searches
 * share paging through offset and LIMIT_RADIO, and they convert each parsed RadioModel with
 * toRadioFMModel.
 */
package com.syrenor.pure.tube.pro.radio

import android.util.Log
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.syrenor.pure.tube.pro.radio.model.CountryRadioModel
import com.syrenor.pure.tube.pro.radio.model.LinkRadioModel
import com.syrenor.pure.tube.pro.radio.model.RadioFMModel
import com.syrenor.pure.tube.pro.radio.model.RadioModel
import com.syrenor.pure.tube.pro.radio.model.TagRadioModel
import com.syrenor.pure.tube.pro.util.PreferenceUtil
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response

object RadioApiService {

    /**
     * Every function reads this mutable host when it builds its request, so a new value affects
     * only requests built after the change.
     */
    var HOST_RADIO = "https://fi1.api.radio-browser.info"
    /**
     * This is the page size sent with every station search. With offset 60 and this limit of 30,
     * the server is asked for the stations ranked 61 through 90 in the chosen order.
     */
    const val LIMIT_RADIO = 30

    /**
     * Asks for at most 100 tags that hide broken stations. Because the order is by station count
     * with reverse=true, tags with the most stations come first.
     */
    fun getListTags(handler: ((List<TagRadioModel>) -> Unit)) {
        // A new client is created on every call, so nothing such as a connection pool or cache is
        // shared between these functions.
        val client = OkHttpClient()
        val request = Request.Builder()
            .url("${HOST_RADIO}/json/tags/?hidebroken=true&limit=100&reverse=true&order=stationcount")
            .get()
            .build()
        // enqueue returns at once. Code that touches views inside the handler must post back to
        // the main thread itself.
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                // An I/O failure gives the same empty list as a server with no tags, so callers
                // cannot tell the two apart.
                handler(emptyList())
            }

            override fun onResponse(call: Call, response: Response) {
                // string() reads the whole body and closes it, so the body can be consumed only
                // once per response.
                val content = response.body
                var listResult: List<TagRadioModel> = listOf()
                try {
                    val gson = Gson()
                    // The TypeToken keeps the generic element type at runtime. Without it, Gson
                    // could not build TagRadioModel elements for a List, because the type argument
                    // is erased.
                    listResult = gson.fromJson<List<TagRadioModel>>(
                        content.string(),
                        object : TypeToken<List<TagRadioModel>>() {}.type
                    )
                } catch (e: Exception) {
                    Log.e("RadioTag", "RadioApiService getListTags Exception: ${e.message}")
                }
                handler(listResult)
            }
        })
    }

    /**
     * This works the same way as getListTags, but it fetches up to 300 country codes, ordered so
     * that countries with the most stations come first.
     */
    fun getListCountryCode(handler: ((List<CountryRadioModel>) -> Unit)) {
        val client = OkHttpClient()
        val request = Request.Builder()
            .url("${HOST_RADIO}/json/countrycodes/?hidebroken=true&limit=300&reverse=true&order=stationcount")
            .get()
            .build()
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                handler(emptyList())
            }

            override fun onResponse(call: Call, response: Response) {
                val content = response.body
                var listResult: List<CountryRadioModel> = listOf()
                try {
                    val gson = Gson()
                    listResult = gson.fromJson<List<CountryRadioModel>>(
                        content.string(),
                        object : TypeToken<List<CountryRadioModel>>() {}.type
                    )
                } catch (e: Exception) {
                    Log.e("RadioTag", "RadioApiService getListCountryCode Exception: ${e.message}")
                }
                handler(listResult)
            }
        })
    }

    /**
     * Fetches the most-clicked stations for the country stored in PreferenceUtil.countryCodeRadio.
     * The preference is read when this function runs, so a changed country applies to the next
     * page requested.
     */
    fun searchRadioByHome(offset: Int, handler: ((List<RadioFMModel>) -> Unit)) {
        val client = OkHttpClient()
        val mediaType = "application/json".toMediaType()
        // The body is built by string interpolation. trimIndent removes the shared leading
        // whitespace before the text is sent as UTF-8 JSON.
        val body = """
        {
          "offset": $offset,
          "limit": $LIMIT_RADIO,
          "countrycode": "${PreferenceUtil.countryCodeRadio}",
          "hidebroken": "true",
          "order": "clickcount",
          "reverse": "true"
        }
    """.trimIndent().toRequestBody(mediaType)
        val request = Request.Builder()
            .url("${HOST_RADIO}/json/stations/search")
            .post(body)
            .addHeader("content-type", "application/json")
            .build()
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                handler(emptyList())
            }

            override fun onResponse(call: Call, response: Response) {
                val content = response.body
                var listResult: List<RadioFMModel> = listOf()
                try {
                    val gson = Gson()
                    val listRadio: List<RadioModel> = gson.fromJson<List<RadioModel>>(
                        content.string(),
                        object : TypeToken<List<RadioModel>>() {}.type
                    )
                    // The server's station records are mapped one to one into the RadioFMModel
                    // type that callers receive. A failure in any single conversion drops the
                    // whole page to an empty list.
                    listResult = listRadio.map {
                        it.toRadioFMModel()
                    }
                } catch (e: Exception) {
                    Log.e("RadioTag", "RadioApiService searchRadioByHome Exception: ${e.message}")
                }
                handler(listResult)
            }
        })
    }

    /**
     * Unlike the other searches, this one has no country, name or tag filter. The caller's order
     * value is placed inside the quoted order field as it stands, always with reverse=true.
     */
    fun searchRadioByChip(order: String, offset: Int, handler: ((List<RadioFMModel>) -> Unit)) {
        val client = OkHttpClient()
        val mediaType = "application/json".toMediaType()
        val body = """
        {
          "offset": $offset,
          "limit": $LIMIT_RADIO,
          "hidebroken": "true",
          "order": "$order",
          "reverse": "true"
        }
    """.trimIndent().toRequestBody(mediaType)
        val request = Request.Builder()
            .url("${HOST_RADIO}/json/stations/search")
            .post(body)
            .addHeader("content-type", "application/json")
            .build()
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                handler(emptyList())
            }

            override fun onResponse(call: Call, response: Response) {
                val content = response.body
                var listResult: List<RadioFMModel> = listOf()
                try {
                    val gson = Gson()
                    val listRadio: List<RadioModel> = gson.fromJson<List<RadioModel>>(
                        content.string(),
                        object : TypeToken<List<RadioModel>>() {}.type
                    )
                    listResult = listRadio.map {
                        it.toRadioFMModel()
                    }
                } catch (e: Exception) {
                    Log.e("RadioTag", "RadioApiService searchRadioByHome Exception: ${e.message}")
                }
                handler(listResult)
            }
        })
    }

    /**
     * This follows the searchRadioByHome path, but it filters by station name instead of by
     * country.
     */
    fun searchRadioByName(name: String, offset: Int, handler: ((List<RadioFMModel>) -> Unit)) {
        val client = OkHttpClient()
        val mediaType = "application/json".toMediaType()
        // The name is written as an escaped JSON string literal
        val body = """
        {
          "offset": $offset,
          "limit": $LIMIT_RADIO,
          "name": ${Gson().toJson(name)},
          "hidebroken": "true",
          "order": "clickcount",
          "reverse": "true"
        }
    """.trimIndent().toRequestBody(mediaType)
        val request = Request.Builder()
            .url("${HOST_RADIO}/json/stations/search")
            .post(body)
            .addHeader("content-type", "application/json")
            .build()
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                handler(emptyList())
            }

            override fun onResponse(call: Call, response: Response) {
                val content = response.body
                var listResult: List<RadioFMModel> = listOf()
                try {
                    val gson = Gson()
                    val listRadio: List<RadioModel> = gson.fromJson<List<RadioModel>>(
                        content.string(),
                        object : TypeToken<List<RadioModel>>() {}.type
                    )
                    listResult = listRadio.map {
                        it.toRadioFMModel()
                    }
                } catch (e: Exception) {
                    Log.e("RadioTag", "RadioApiService searchRadioByHome Exception: ${e.message}")
                }
                handler(listResult)
            }
        })
    }

    /**
     * This searches by tag. The single tag is sent in the tagList field as an escaped JSON string,
     * and results are ordered by click count.
     */
    fun searchRadioByTag(tag: String, offset: Int, handler: ((List<RadioFMModel>) -> Unit)) {
        val client = OkHttpClient()
        val mediaType = "application/json".toMediaType()
        // The tag is written as an escaped JSON string literal
        val body = """
        {
          "offset": $offset,
          "limit": $LIMIT_RADIO,
          "hidebroken": "true",
          "order": "clickcount",
          "tagList": ${Gson().toJson(tag)},
          "reverse": "true"
        }
    """.trimIndent().toRequestBody(mediaType)
        val request = Request.Builder()
            .url("${HOST_RADIO}/json/stations/search")
            .post(body)
            .addHeader("content-type", "application/json")
            .build()
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                handler(emptyList())
            }

            override fun onResponse(call: Call, response: Response) {
                val content = response.body
                var listResult: List<RadioFMModel> = listOf()
                try {
                    val gson = Gson()
                    val listRadio: List<RadioModel> = gson.fromJson<List<RadioModel>>(
                        content.string(),
                        object : TypeToken<List<RadioModel>>() {}.type
                    )
                    listResult = listRadio.map {
                        it.toRadioFMModel()
                    }
                } catch (e: Exception) {
                    Log.e("RadioTag", "RadioApiService searchRadioByHome Exception: ${e.message}")
                }
                handler(listResult)
            }
        })
    }

    /**
     * Resolves a station id to a playable URL through GET /json/url/{id}. The handler receives
     * null on network failure, on a parse error, or when the returned url does not pass the check
     * below.
     */
    fun getLinkRadio(id: String, handler: ((String?) -> Unit)) {
        val client = OkHttpClient()
        val request = Request.Builder()
            .url("${HOST_RADIO}/json/url/$id")
            .get()
            .build()
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                handler(null)
            }

            override fun onResponse(call: Call, response: Response) {
                val content = response.body
                var result: String? = null
                try {
                    val gson = Gson()
                    val linkRadioModel: LinkRadioModel = gson.fromJson<LinkRadioModel>(
                        content.string(), LinkRadioModel::class.java
                    )
                    if (linkRadioModel.url.startsWith("http")) {
                        result = linkRadioModel.url
                    }
                } catch (e: Exception) {
                    Log.e("RadioTag", "RadioApiService getLinkRadio Exception: ${e.message}")
                }
                // The handler is called once whichever branch ran, so callers can always clear any
                // loading state here.
                handler(result)
            }
        })
    }

}
