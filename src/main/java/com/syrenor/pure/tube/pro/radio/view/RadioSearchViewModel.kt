/*
 * Runs a station name search through RadioApiService and publishes the results and a loading flag
 * as LiveData. Because it uses postValue, the callback can update both values from any thread.
 */
package com.syrenor.pure.tube.pro.radio.view

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.syrenor.pure.tube.pro.radio.RadioApiService
import com.syrenor.pure.tube.pro.radio.model.RadioFMModel

class RadioSearchViewModel : ViewModel() {
    val radios = MutableLiveData<List<RadioFMModel>>()
    val isLoadingView = MutableLiveData<Boolean>(false)
    /**
     * While a request is pending, new searches are dropped rather than queued, so text typed
     * during that time is not searched until the next change.
     */
    private var isLoading = false

    fun searchRadio(newText: String?) {
        if (newText != null && newText.isNotEmpty()) {
            if(isLoading){
                return
            }
            isLoading = true
            isLoadingView.postValue(true)
            Log.e("RadioTag", "searchRadio newText: $newText")
            RadioApiService.searchRadioByName(newText, 0) {
                radios.postValue(it)
                isLoadingView.postValue(false)
                isLoading = false
            }
        } else {
            Log.e("RadioTag", "searchRadio newText null")
        }
    }

}
