/*
 * Supplies the country list for the podcast country picker. getAllCountry loads the list once,
 * either by parsing JSON cached in PreferenceUtil.listCountryRadio or by fetching it from
 * RadioApiService and caching the result. filterList narrows that list by a search query. Both
 * methods publish through countries, while countriesDefault keeps the unfiltered copy that every
 * filter starts from.
 */
package com.syrenor.pure.tube.pro.podcast.ui

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.syrenor.pure.tube.pro.extensions.getCountryNameFromCode
import com.syrenor.pure.tube.pro.extensions.runOnUiThread
import com.syrenor.pure.tube.pro.radio.RadioApiService
import com.syrenor.pure.tube.pro.radio.model.CountryRadioModel
import com.syrenor.pure.tube.pro.util.PreferenceUtil
import kotlinx.coroutines.launch

class PodcastCountryViewModel: ViewModel() {
    val countries: MutableLiveData<List<CountryRadioModel>> = MutableLiveData()
    /**
     * Holds the unfiltered list. It stays empty until getAllCountry finishes, so a query entered
     * before then posts an empty result.
     */
    private var countriesDefault = mutableListOf<CountryRadioModel>()
    private val gson = Gson()
    /**
     * Stores the list as JSON in PreferenceUtil, so a later getAllCountry call with no loaded list
     * reads it back instead of calling the network.
     */
    private fun countryToString(listData: List<CountryRadioModel>) {
        val json = gson.toJson(listData)
        PreferenceUtil.listCountryRadio = json
    }


    fun filterList(newText: String?) {
        // A null or empty query restores the full list instead of running the filter.
        if(newText.isNullOrEmpty()){
            countries.postValue(countriesDefault)
        }else{
            val query = newText.lowercase()
            Log.e("PodcastTag", "filterList newText: ${newText}")
            viewModelScope.launch {
                // Match either the raw name or the country name resolved from the code
                val listFilter = countriesDefault.filter {
                    it.name.lowercase().contains(query) || getCountryNameFromCode(it.name).lowercase().contains(query)
                }
                countries.postValue(listFilter)
            }
        }
    }

    fun getAllCountry() {
        // Returns early once a list is loaded, so repeated calls neither re-parse the cache nor
        // fetch again.
        if(countriesDefault.isNotEmpty()) return
        // A cached list shorter than this is treated as missing and fetched again
        if(PreferenceUtil.listCountryRadio.length>100){
            viewModelScope.launch {
                val list = Gson().fromJson<List<CountryRadioModel>>(
                    PreferenceUtil.listCountryRadio,
                    object : TypeToken<List<CountryRadioModel>>() {}.type
                )
                countries.postValue(list)
                countriesDefault = list.toMutableList()
            }
        }else{
            RadioApiService.getListCountryCode { list ->
                countries.postValue(list)
                runOnUiThread {
                    // The list is assigned and cached on the UI thread, the same thread that
                    // viewModelScope coroutines in filterList read countriesDefault on.
                    countriesDefault = list.toMutableList()
                    countryToString(list)
                }
            }
        }

    }

}
