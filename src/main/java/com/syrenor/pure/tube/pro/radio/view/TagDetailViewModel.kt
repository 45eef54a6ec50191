/*
 * Holds the station list for one tag or chip and fetches it from RadioApiService in pages, using
 * the current list size as the offset. state picks the search: 1 calls searchRadioByChip, any
 * other value calls searchRadioByTag. state and tagId must be set before loadRadios, and
 * loadMoreRadio only acts once a first page is present.
 */
package com.syrenor.pure.tube.pro.radio.view

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.syrenor.pure.tube.pro.radio.RadioApiService
import com.syrenor.pure.tube.pro.radio.model.RadioFMModel

class TagDetailViewModel : ViewModel() {

    var state: Int = 0
    var tagId: String? = null

    /**
     * True while a next-page request is in flight, so repeated scroll callbacks send only one
     * request.
     */
    private var isLoadMore: Boolean = false

    val radios = MutableLiveData<List<RadioFMModel>>()
    val isLoadingView = MutableLiveData(true)


    fun loadRadios() {
        val id = this.tagId ?: return

        // Skips the first fetch when stations are already loaded, for example after the fragment's
        // view is recreated.
        if ((radios.value?:emptyList()).isNotEmpty()) {
            return
        }

        isLoadingView.postValue(true)
        if (state == 1){
            RadioApiService.searchRadioByChip(id, 0) {
                radios.postValue(it)
                isLoadingView.postValue(false)
            }
        }else {
            RadioApiService.searchRadioByTag(id, 0) {
                radios.postValue(it)
                isLoadingView.postValue(false)
            }
        }
    }

    private fun onLoadMoreSub(list: List<RadioFMModel>) {
        if (list.isNotEmpty()) {
            val tmp = radios.value ?: emptyList()
            // New stations are appended to those already held, so a page of 20 followed by 20 more
            // gives 40.
            radios.postValue(tmp + list)
            isLoadMore = false
        }

        isLoadingView.postValue(false)
    }

    fun loadMoreRadio() {
        val id = this.tagId ?: return

        if (radios.value?.isNotEmpty() != true) {
            return
        }
        if (isLoadMore) {
            return
        }

        isLoadMore = true

        isLoadingView.postValue(true)
        if (state == 1) {
            // The offset is the count already loaded: with 20 stations held, the request starts at
            // 20.
            RadioApiService.searchRadioByChip(id, radios.value!!.size) {
                onLoadMoreSub(it)
            }
        }else {
            RadioApiService.searchRadioByTag(id, radios.value!!.size) {
                onLoadMoreSub(it)
            }
        }
    }
}
