/*
 * Drives the home feed: on creation it publishes the chip list that matches the login state and
 * loads the first page for that list's first chip. getHomeData replaces dataHome with a fresh
 * page, and loadMoreHome appends the next page using the continuation token kept in moreToken.
 * Both loaders share the isLoading flag, so only one request runs at a time. Only getHomeData
 * toggles isLoadingView.
 */
package com.syrenor.pure.tube.pro.ui.home

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.syrenor.pure.tube.pro.api.BrowseApi
import com.syrenor.pure.tube.pro.model.BaseModelItem
import com.syrenor.pure.tube.pro.model.ChipModel
import com.syrenor.pure.tube.pro.model.listChip
import com.syrenor.pure.tube.pro.model.listChipNoLogin
import com.syrenor.pure.tube.pro.util.LoginUtils
import kotlinx.coroutines.launch

class HomeViewModel : ViewModel() {

    private val _text = MutableLiveData<String>().apply {
        value = "This is home Fragment"
    }
    val text: LiveData<String> = _text
    val isLoadingView = MutableLiveData<Boolean>(false)

    /**
     * Holds the whole feed shown so far; each getHomeData call replaces it and each loadMoreHome
     * call grows it.
     */
    val dataHome = MutableLiveData<List<BaseModelItem>>()
    val chips = MutableLiveData<List<ChipModel>>()
    var moreToken: String? = null
    var isLoading = false

    init {
        setUpChip()
        Log.e("HomeFragment", "HomeViewModel init")
        if (LoginUtils.checkLogin()) {
            getHomeData(listChip[0])
        } else {
            getHomeData(listChipNoLogin[0])
        }
    }

    /**
     * Returns at once while any load is running, so a chip tap during a pending load-more is
     * dropped, not queued.
     */
    fun getHomeData(chip: ChipModel) {
        if (isLoading) {
            return
        }
        isLoading = true
        isLoadingView.postValue(true)
        viewModelScope.launch {
            // a chip with id 0 is loaded directly from its browse id
            val results = if (chip.id != 0) {
                BrowseApi.getDatByChipSuspend(chip)
            } else {
                BrowseApi.getVideosInBrowseIdSuspend(chip.browseId)
            }
            // The previous feed is replaced and moreToken is reset to this page's token.
            dataHome.postValue(results.list)
            moreToken = results.token
            isLoading = false
            isLoadingView.postValue(false)
        }
    }


    /**
     * Returns when busy or when moreToken is null, which means no further page is known.
     */
    fun loadMoreHome() {
        Log.e("HomeViewModel", "loadMoreHome")
        if (isLoading) {
            return
        }
        if (moreToken == null) {
            return
        }
        isLoading = true
        Log.e("HomeViewModel", "loadMoreHome true")
        viewModelScope.launch {
            val results = BrowseApi.loadMoreHomeSuspend(moreToken!!)
            val listLoadMore = results.list
            // An empty page leaves the list untouched but still stores the new token.
            if (listLoadMore.isNotEmpty()) {
                var currentList = dataHome.value
                if (currentList == null) {
                    currentList = emptyList()
                }
                // The read-only list is rebuilt rather than changed in place, so 20 current items
                // plus 10 loaded post a new 30-item list.
                currentList += listLoadMore
                dataHome.postValue(currentList)
            }
            moreToken = results.token
            isLoading = false
        }
    }

    fun setUpChip() {
        if (LoginUtils.checkLogin()) {
            chips.postValue(listChip)
        } else {
            chips.postValue(listChipNoLogin)
        }
    }
}
