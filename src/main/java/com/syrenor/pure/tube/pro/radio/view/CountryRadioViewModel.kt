/*
 * Keeps the list of radio countries for a screen and filters it by search text. The list is loaded
 * once, either from a JSON copy in preferences or from the radio API. The full list lives in
 * countriesDefault, while countries holds what is shown. getAllCountry must run before filterList,
 * since filtering reads only countriesDefault.
 */
package com.syrenor.pure.tube.pro.radio.view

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

class CountryRadioViewModel : ViewModel() {
    val countries = MutableLiveData<List<CountryRadioModel>>()
    /**
     * Full unfiltered list; once it is non-empty, getAllCountry returns at once without reloading.
     */
    private var countriesDefault: MutableList<CountryRadioModel> = mutableListOf()
    private val gson = Gson()

    /**
     * Saves the list as JSON in preferences, which getAllCountry reads back on a later load.
     */
    private fun countryToString(countries: List<CountryRadioModel>) {
        val jsonStr = gson.toJson(countries)
        PreferenceUtil.listCountryRadio = jsonStr
    }

    fun filterList(newText: String?) {
        if (!newText.isNullOrEmpty()) {
            val input: String = newText.lowercase()
            Log.e("RadioTag", "filterList newText: $newText")
            viewModelScope.launch {
                val filteredList: MutableList<CountryRadioModel> = mutableListOf()
                countriesDefault.forEach {
                    // Both the stored name and the result of getCountryNameFromCode are
                    // lowercased, so input "Ind" matches a name holding "ind" in any case.
                    if (it.name.lowercase().contains(input)
                        || getCountryNameFromCode(it.name).lowercase().contains(input)
                    ) {
                        filteredList.add(it)
                    }
                }
                countries.postValue(filteredList)
            }
        } else
            countries.postValue(countriesDefault)
    }

    fun getAllCountry() {
        if (countriesDefault.isNotEmpty()) return
        // Use the cached JSON only when it is long enough to hold real data
        if (PreferenceUtil.listCountryRadio.length > 100) {
            viewModelScope.launch {
                val listType = object : TypeToken<List<CountryRadioModel>>() {}.type
                val countryList: MutableList<CountryRadioModel> =
                    Gson().fromJson(PreferenceUtil.listCountryRadio, listType)
                countries.postValue(countryList)
                countriesDefault = countryList.toMutableList()
            }
        } else {
            RadioApiService.getListCountryCode {
                countries.postValue(it)
                runOnUiThread {
                    // The API result is kept as the full list and cached, so the next load skips
                    // the network.
                    countriesDefault = it.toMutableList()
                    countryToString(it)
                }
            }
        }
    }
}
