/*
 * Holds the station list and the loading flag that the fragment observes. getData fetches the
 * first page only when needed, and loadMoreRadio appends later pages using the current list size
 * as the offset. Values are set with postValue, so results can arrive from any thread and become
 * visible later on the main thread.
 */
package com.syrenor.pure.tube.pro.radio.view

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.syrenor.pure.tube.pro.radio.RadioApiService
import com.syrenor.pure.tube.pro.radio.isChangeCountryRadio
import com.syrenor.pure.tube.pro.radio.model.RadioFMModel

class FMRadioViewModel : ViewModel() {

    val radioHomes = MutableLiveData<List<RadioFMModel>>()
    val isLoadingView = MutableLiveData(true)
    /**
     * Returns true, meaning fetch, when the list is null or empty, or when it is filled but the
     * country flag is set. Returns false only for a filled list with no country change.
     */
    private fun checkGetData(): Boolean {
        radioHomes.value?.let {
            if (it.isNotEmpty()) {
                if (isChangeCountryRadio) {
                    return true
                }
                return false
            }
        }
        return true
    }

    fun getData() {
        if (!checkGetData()) {
            return
        }
        isLoadingView.postValue(true)
        RadioApiService.searchRadioByHome(0) {
            radioHomes.postValue(it)
            isLoadingView.postValue(false)
            // Clearing the flag after a result lets later getData calls reuse this list.
            isChangeCountryRadio = false
        }
    }

    /**
     * Blocks overlapping page requests. It is cleared only when a page returns items.
     */
    private var isLoadMore = false
    fun loadMoreRadio() {
        radioHomes.value?.let {
            if (it.isNotEmpty()) {
                // check is loading ?
                if (isLoadMore) {
                    return
                }
                isLoadMore = true
                isLoadingView.postValue(true)
                // The offset equals the number of loaded stations: with 20 loaded, the request
                // starts at 20.
                RadioApiService.searchRadioByHome(radioHomes.value!!.size) { items ->
                    if (items.isNotEmpty()) {
                        // Appends to the list held when the callback runs, not to the list as it
                        // was when the request was made.
                        radioHomes.postValue(radioHomes.value.orEmpty().plus(items))
                        isLoadMore = false
                    }
                    isLoadingView.postValue(false)
                }
            }
        }
    }

}
