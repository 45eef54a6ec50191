/*
 * Holds the subscriptions feed: the subscribed channels' avatar row, the videos and the
 * continuation token for paging. Both loads share one flag, so only one runs at a time.
 */
package com.syrenor.pure.tube.pro.ui.channel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.syrenor.pure.tube.pro.api.BrowseApi
import com.syrenor.pure.tube.pro.model.BaseModelItem
import com.syrenor.pure.tube.pro.model.ChannelSubMenu
import kotlinx.coroutines.launch

class SubscribedViewModel : ViewModel() {
    val isLoadingView = MutableLiveData(false)
    val channelSubMenu = MutableLiveData<List<ChannelSubMenu>>()
    val listBase = MutableLiveData<List<BaseModelItem>>()
    private var moreToken: String? = null
    private var isLoading = false

    fun getAll() {
        if (isLoading) return
        isLoading = true
        isLoadingView.postValue(true)
        viewModelScope.launch {
            val result = BrowseApi.getSubscribedSuspend()
            channelSubMenu.postValue(result.listChannel)
            listBase.postValue(result.listBase)
            moreToken = result.token
            isLoading = false
            isLoadingView.postValue(false)
        }
    }

    fun loadMoreHome() {
        val token = moreToken ?: return
        if (isLoading) return
        isLoading = true
        viewModelScope.launch {
            val result = BrowseApi.loadMoreHomeSuspend(token)
            // An empty page keeps the list; the token still moves on.
            if (result.list.isNotEmpty()) listBase.postValue((listBase.value ?: emptyList()) + result.list)
            moreToken = result.token
            isLoading = false
        }
    }
}
