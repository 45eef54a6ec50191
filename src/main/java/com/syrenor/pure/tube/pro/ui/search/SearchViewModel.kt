/*
 * Holds the state of the search screen: result and suggestion lists in LiveData, loading flags,
 * the paging token and the current query. Searches, filtered searches, paging and suggestions all
 * go through SearchApi inside viewModelScope and post their results back to the LiveData. A filter
 * parameter string is built from the checked filters' bytes. The model also keeps one interstitial
 * ad: loadInterstitial fetches it and attaches SearchAdCallback, and showAds shows it on every
 * third search count once the time gate allows. The callback reads isMusicPlaying to pause and
 * resume music around the ad, and clears mInterstitialAd afterwards.
 */
package com.syrenor.pure.tube.pro.ui.search

import android.app.Activity
import android.content.Context
import android.util.Base64
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.syrenor.pure.tube.pro.ads.AdsManager
import com.syrenor.pure.tube.pro.ads.checkTimeAds
import com.syrenor.pure.tube.pro.ads.skipNextOnStart
import com.syrenor.pure.tube.pro.api.SearchApi
import com.syrenor.pure.tube.pro.model.BaseModelItem
import com.syrenor.pure.tube.pro.model.SearchFilterGroupV2
import com.syrenor.pure.tube.pro.model.getAllFilter
import com.syrenor.pure.tube.pro.premium.PremiumUtils
import com.syrenor.pure.tube.pro.service.MusicPlayerRemote
import com.syrenor.pure.tube.pro.util.PreferenceUtil
import com.syrenor.pure.tube.pro.util.testAndroid
import kotlinx.coroutines.launch

class SearchViewModel() : ViewModel() {
    val listSearch = MutableLiveData<List<BaseModelItem>>()
    val suggestions = MutableLiveData<List<String>>()
    /**
     * Guards against a second ad load while one is in flight; both load callbacks reset it.
     */
    private var isLoading = false
    /**
     * Paging token from the last response; loadMore stops when it is null.
     */
    var moreToken: String? = null
    var querySearch: String? = null
    var isLoadingSearch = false
    var isLoadingSuggestions = false
    var isLoadingView = MutableLiveData<Boolean>(false)
    var filterSearch = listOf<SearchFilterGroupV2>()
    /**
     * Starts true from init; showAds overwrites it with the player's real state just before
     * showing the ad.
     */
    var isMusicPlaying = false

    init {
        getHistorySuggest()
        isMusicPlaying = true
    }

    /**
     * Concatenates the params bytes of every checked filter in group order, and the last checked
     * filter's type wins. Example: checked filters with params [a,b] and [c,d] give [a,b,c,d],
     * count 2, and then [a,b,0x12,2,c,d] before encoding. Empty input, nothing checked or fewer
     * than two bytes all return the fallback string.
     */
    private fun getParamSearch(datas: List<SearchFilterGroupV2>): String {
        if (datas.isEmpty()) {
            Log.e("SearchFilterVC", "Error: Input datas is empty.")
            return "CAA="
        }

        var params = mutableListOf<Byte>()
        var type = 1
        datas.forEach { data ->
            for (filter in data.filters) {
                if (filter.isCheck) {
                    Log.e("SearchFilterVC", "SearchFilterVC isCheck: ${filter.label}")
                    params.addAll(filter.params)
                    type = filter.type
                }
            }
        }

        if (params.isEmpty()) {
            Log.e("SearchFilterVC", "Error: No valid params found.")
            return "CAA="
        }

        Log.e("SearchFilterVC", "SearchFilterVC params: $params, type $type")
        // Number of bytes after the first two; a single two-byte filter gives 0.
        val count = params.size - 2

        if (count < 0) {
            Log.e("SearchFilterVC", "Error: Invalid count value.")
            return "CAA="
        }

        // A two-byte selection of type 9 is encoded as is, without the two inserted bytes.
        if (count == 0 && type == 9) {
            val base64Data1 = params.toByteArray().encodeBase64()
            Log.e("SearchFilterVC", "SearchFilterVC base64Data1: ${base64Data1}")
            return base64Data1
        }

        if (params.size < 2) {
            Log.e("SearchFilterVC", "Error: Params array has fewer than 2 elements.")
            return "CAA="
        }

        params.add(2, 0x12.toByte())
        val k = count.toByte()
        Log.e("SearchFilterVC", "SearchFilterVC k: ${k}")
        params.add(3, k)
        val base64Data = params.toByteArray().encodeBase64()
        Log.e("SearchFilterVC", "SearchFilterVC base64Data: ${base64Data}")
        return base64Data
    }

    /**
     * NO_WRAP keeps the encoded string on one line with no trailing newline.
     */
    fun ByteArray.encodeBase64(): String {
        return Base64.encodeToString(this, Base64.NO_WRAP)
    }


    /**
     * Only one loaded ad is held; loadInterstitial does nothing while it is set, and the callbacks
     * null it after the ad is dismissed or fails to show.
     */
    var mInterstitialAd: InterstitialAd? = null
    /**
     * searchVideo increments this on every call, even when the search itself is dropped.
     */
    private var countShowAds = 0

    /**
     * checkTimeAds is checked first, then the counter must be a multiple of 3: counts 0, 3 and 6
     * pass, while 1, 2 and 4 fail.
     */
    private fun needShowAds(): Boolean {
        Log.d("AdsTag", "needShowAds full_search")
        if (!checkTimeAds()) {
            Log.d("AdsTag", " needShowAds checkTimeAds full_search")
            return false
        }
        Log.d("AdsTag", "needShowAds countShowAds full_search: $countShowAds")
        if (countShowAds % 3 == 0) {
            Log.d("AdsTag", "needShowAds 3 full_search")
            return true
        }
        return false
    }

    fun showAds(activity: Activity) {
        val ad = mInterstitialAd ?: return
        if (!AdsManager.canShowAds() || !needShowAds()) return
        // The callback resumes music after the ad only if it was playing now.
        isMusicPlaying = MusicPlayerRemote.isPlaying
        // The shared skipNextOnStart flag is set before the ad takes the screen.
        skipNextOnStart = true
        ad.show(activity)
    }

    /**
     * Returns early for premium users, under testAndroid, when an ad is already held, or while a
     * load is running.
     */
    fun loadInterstitial(activity: Activity) {
        if (PremiumUtils.checkPremium()) {
            return
        }
        if (testAndroid) {
            return
        }
        if (mInterstitialAd != null) {
            return
        }
        if (isLoading) {
            return
        }
        isLoading = true
        val adRequest = AdRequest.Builder().build()
        InterstitialAd.load(activity, "ca-app-pub-0000000000000000/0000000000", adRequest,
            object : InterstitialAdLoadCallback() {
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    Log.d("AdsTag", "full_search onAdFailedToLoad : $adError")
                    mInterstitialAd = null
                    isLoading = false
                }

                override fun onAdLoaded(interstitialAd: InterstitialAd) {
                    mInterstitialAd = interstitialAd
                    isLoading = false
                    // With the callback attached here, dismissing the ad triggers loadInterstitial
                    // again with this same activity.
                    interstitialAd.fullScreenContentCallback = SearchAdCallback(this@SearchViewModel, activity)
                }
            })
    }


    /**
     * The filters are stored and the parameter is built even when no query exists yet. The search
     * is skipped if a search is already running, and otherwise the results replace the current
     * list and token.
     */
    fun filterSearch(data: List<SearchFilterGroupV2>) {
        this.filterSearch = data
        val paramSearch = getParamSearch(data)
        val searchQuery = querySearch ?: return
        if (isLoadingSearch) {
            return
        }
        isLoadingSearch = true

        isLoadingView.postValue(true)
        viewModelScope.launch {
            val searchObject = SearchApi.getVideosInSearchSuspend(searchQuery, paramSearch)
            listSearch.postValue(searchObject.list)
            moreToken = searchObject.token
            isLoadingSearch = false
            isLoadingView.postValue(false)
        }
    }


    fun getFilterSearch(context: Context) {
        filterSearch = getAllFilter(context)
    }

    /**
     * Moves the query to the front and removes its earlier copy. Example: ["a","b"] plus "b"
     * becomes ["b","a"].
     */
    fun addHistorySearch(query: String) {
        val listSave = PreferenceUtil.listSuggest
        val listT = mutableListOf<String>()
        listT.addAll(listSave)
        listT.remove(query)
        listT.add(0, query)
        PreferenceUtil.listSuggest = listT
    }

    fun getHistorySuggest() {
        suggestions.postValue(PreferenceUtil.listSuggest)
    }

    /**
     * Calls made while a request is running are dropped, so text typed in the meantime is not
     * fetched. The results replace the history suggestions.
     */
    fun getSuggestions(text: String) {
        if (isLoadingSuggestions) {
            return
        }
        isLoadingSuggestions = true
        isLoadingView.postValue(true)
        viewModelScope.launch {
            val items = SearchApi.getSearchSuggestionsSuspend(text)
            suggestions.postValue(items)
            isLoadingView.postValue(false)
            isLoadingSuggestions = false
        }
    }

    /**
     * Appends the page only when it is non-empty, but always takes the new token.
     */
    fun loadMore() {
        if (isLoadingSearch) {
            return
        }
        if (moreToken == null) {
            return
        }
        isLoadingSearch = true
        viewModelScope.launch {
            val searchObject = SearchApi.loadMoreSearchSuspend(moreToken!!)
            if (searchObject.list.isNotEmpty()) {
                val listResult = listSearch.value ?: emptyList()
                val list = listResult + searchObject.list
                listSearch.postValue(list)
            }
            moreToken = searchObject.token
            isLoadingSearch = false
        }
    }


    /**
     * The counter and querySearch are updated before the in-flight check. Only a search that
     * actually starts is saved to history, and it uses the fixed default parameter instead of the
     * filters.
     */
    fun searchVideo(query: String) {
        countShowAds++
        querySearch = query
        if (isLoadingSearch) {
            return
        }
        isLoadingSearch = true
        isLoadingView.postValue(true)
        addHistorySearch(query)
        viewModelScope.launch {
            val searchObject = SearchApi.getVideosInSearchSuspend(query, "mAEA")
            listSearch.postValue(searchObject.list)
            moreToken = searchObject.token
            isLoadingSearch = false
            isLoadingView.postValue(false)
        }
    }

}
