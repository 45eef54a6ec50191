/*
 * Loads the comments of the comment sheet page by page. stateLoading is 0 while loading, 1 when
 * done and 2 when the first page brought nothing; comments holds every page loaded so far.
 */
package com.syrenor.pure.tube.pro.ui.sheet

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.syrenor.pure.tube.pro.api.CommentApi
import com.syrenor.pure.tube.pro.model.Comment
import kotlinx.coroutines.launch

class CommentViewModel : ViewModel() {
    val stateLoading = MutableLiveData<Int>()
    val comments = MutableLiveData<List<Comment>>()
    private var apiUrl = ""
    private var moreToken: String? = null
    private var isLoading = false

    fun fetchComments(token: String, apiUrl: String) {
        this.apiUrl = apiUrl
        load(token, emptyList())
    }

    fun fetchLoadMore() {
        val token = moreToken ?: return
        load(token, comments.value ?: emptyList())
    }

    private fun load(token: String, before: List<Comment>) {
        if (isLoading) return
        isLoading = true
        stateLoading.postValue(0)
        viewModelScope.launch {
            val result = CommentApi.getCommentSuspend(token, apiUrl)
            moreToken = result.token
            comments.postValue(before + result.list)
            stateLoading.postValue(if (before.isEmpty() && result.list.isEmpty()) 2 else 1)
            isLoading = false
        }
    }
}
