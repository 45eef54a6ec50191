/*
 * Holds the tag list and a loading flag that TagRadioFragment observes, and fills both from
 * RadioApiService. The loading flag starts true, so the spinner shows before the first fetch.
 */
package com.syrenor.pure.tube.pro.radio.view

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.syrenor.pure.tube.pro.radio.RadioApiService
import com.syrenor.pure.tube.pro.radio.model.TagRadioModel

class TagRadioViewModel : ViewModel() {
    val tags = MutableLiveData<List<TagRadioModel>>()
    val isLoadingView = MutableLiveData<Boolean>(true)


    // Loads tags only once; an already filled list is kept.
    fun loadTags() {
        if (tags.value.isNullOrEmpty()) {
            isLoadingView.postValue(true)
            // postValue may be called from any thread, so the callback's thread does not matter.
            RadioApiService.getListTags { tagList ->
                tags.postValue(tagList)
                isLoadingView.postValue(false)
            }
        }
    }
}
