/*
 * Loads a channel page and exposes it to the UI through LiveData. getChannelData fetches chips,
 * items, channel detail and the subscribe button in one call, and stores the first tab's items.
 * changeTab then replaces the shown items for the chosen chip. Both loaders share the isLoading
 * flag, so a call made while another load runs is dropped. subscribe and unsubscribeChannel call
 * the API and publish a copied button model through toggleSubscription.
 */
package com.syrenor.pure.tube.pro.ui.channel

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.syrenor.pure.tube.pro.api.BrowseApi
import com.syrenor.pure.tube.pro.api.ChannelApi
import com.syrenor.pure.tube.pro.model.BaseModelItem
import com.syrenor.pure.tube.pro.model.ChannelModelDetail
import com.syrenor.pure.tube.pro.model.ChipModel
import com.syrenor.pure.tube.pro.model.SubButtonModel
import kotlinx.coroutines.launch

class ChannelViewModel : ViewModel() {
    /**
     * Set before each launch and cleared after the results are posted; read only by changeTab and
     * getChannelData.
     */
    private var isLoading = false

    val datas = MutableLiveData<List<BaseModelItem>>()
    val tabChip = MutableLiveData<List<ChipModel>>()

    // Items of the first tab, kept so switching back to it needs no reload
    private var dataTab0 = listOf<BaseModelItem>()
    val detail = MutableLiveData<ChannelModelDetail>()
    val subscribeButton = MutableLiveData<SubButtonModel>()
    val isLoadingView = MutableLiveData(false)


    /**
     * Does nothing until a button model has been posted, since the copy is built from the current
     * value.
     */
    private fun toggleSubscription(isSub: Boolean, message: String?) {
        Log.e("toggleSubscription", "isSub: $isSub, message: $message")
        subscribeButton.value?.let {
            val model = it.copy(isSub = isSub)
            model.message = message
            subscribeButton.postValue(model)
        }
    }




    fun changeTab(chip: ChipModel) {
        if (isLoading) return
        // Chip id 0 with a cached list reposts the cache without a request. If the cache is empty,
        // a load runs as usual.
        if (chip.id == 0 && dataTab0.isNotEmpty()) {
            datas.postValue(dataTab0)
            return
        }
        isLoading = true
        isLoadingView.postValue(true)
        viewModelScope.launch {
            val mdata = BrowseApi.getChannelByChipSuspend(chip.browseId, chip.params)
            datas.postValue(mdata)
            isLoading = false
            isLoadingView.postValue(false)
        }
    }


    fun getChannelData(channelID: String?) {
        if (channelID == null) return
        if (isLoading) return
        // Skips the request when chips and items are already present, so a second call on the same
        // ViewModel costs nothing.
        if (!tabChip.value.isNullOrEmpty() && !datas.value.isNullOrEmpty()) return
        isLoading = true
        isLoadingView.postValue(true)
        viewModelScope.launch {
            val mdata = BrowseApi.getChannelSuspend(channelID)
            tabChip.postValue(mdata.listChip)
            datas.postValue(mdata.listBase)
            detail.postValue(mdata.channelDetail)
            subscribeButton.postValue(mdata.subButton)
            dataTab0 = mdata.listBase
            isLoading = false
            isLoadingView.postValue(false)
        }
    }


    /**
     * The handler gets 0 when the id or button model is missing, and 1 when already subscribed.
     * Otherwise it is not called, and the result arrives through subscribeButton.
     */
    fun subscribe(id:String?, handler: (Int)->Unit){


        val model = subscribeButton.value
        if (id == null || model == null){
            handler.invoke(0)
            return
        }
        if (model.isSub){
            handler.invoke(1)
            return
        }
        viewModelScope.launch {
            val message = ChannelApi.subscriptionOrUnsubscribeChannelSuspend(true, id)
            // "ERROR_ADD" leaves the button unsubscribed. Any other message marks it subscribed.
            if (message != "ERROR_ADD") toggleSubscription(true, message) else toggleSubscription(false, message)
        }
    }
    fun unsubscribeChannel(id: String?) {
        if (id == null) return
        viewModelScope.launch {
            val message = ChannelApi.subscriptionOrUnsubscribeChannelSuspend(false, id)
            // "ERROR_ADD" keeps the button subscribed. Any other message clears it.
            if (message != "ERROR_ADD") toggleSubscription(false, message) else toggleSubscription(true, message)
        }
    }
}
