/*
 * Fetches the language and region lists in a coroutine and publishes them as LiveData, which the
 * settings fragment reads when a picker button is tapped.
 */
package com.syrenor.pure.tube.pro.ui.notifications

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.syrenor.pure.tube.pro.api.SettingApiService
import com.syrenor.pure.tube.pro.model.ListLocModel
import kotlinx.coroutines.launch

/**
 * Holds the language and region lists for the settings pickers. Both stay null until
 * getLanguageAndLocation succeeds.
 */
class NotificationsViewModel : ViewModel() {



    private val _text = MutableLiveData<String>().apply {
        value = "This is notifications Fragment"
    }
    val text: LiveData<String> = _text
    val region = MutableLiveData<ListLocModel?>(null)
    val language = MutableLiveData<ListLocModel?>(null)

    fun getLanguageAndLocation() {
        // Runs in viewModelScope, so it is cancelled when the view model is cleared.
        viewModelScope.launch {
            val result = SettingApiService.getLanguageAndLocationSuspend()
            // postValue can be used off the main thread, and a null field in the result keeps the
            // previous value.
            result.language?.let {  language.postValue(result.language) }
            result.location?.let { region.postValue(result.location) }
        }

    }

}
