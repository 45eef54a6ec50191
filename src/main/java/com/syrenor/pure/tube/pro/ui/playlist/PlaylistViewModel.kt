/*
 * Loads a remote playlist's videos and header into LiveData, pages in further videos with a
 * continuation token, likes or unlikes the playlist, and deletes videos from it. getAllPlaylist
 * starts the first load through getPlaylistById, which stores the token that loadMore later uses.
 * The isLoading flag stops a new request from starting while one is running. stateAddPlaylist is
 * seeded from the header and switched between 1 and 2 by addOrRemove. stateLoadMorePlaylist turns
 * to 1 when a non-premium user reaches 100 videos.
 */
package com.syrenor.pure.tube.pro.ui.playlist

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.syrenor.pure.tube.pro.api.BrowseApi
import com.syrenor.pure.tube.pro.api.PlaylistApiService
import com.syrenor.pure.tube.pro.extensions.removePrefixPlaylistId
import com.syrenor.pure.tube.pro.model.PlaylistHeaderYTModel
import com.syrenor.pure.tube.pro.model.VideoItemModel
import com.syrenor.pure.tube.pro.premium.PremiumUtils
import kotlinx.coroutines.launch

class PlaylistViewModel() : ViewModel() {
    private val isLoadingView = MutableLiveData(false)

    val videos = MutableLiveData<List<VideoItemModel>>()

    val header = MutableLiveData<PlaylistHeaderYTModel?>()

    /**
     * Continuation token from the last loaded page; while it is null, loadMore returns without
     * fetching.
     */
    private var moreToken: String? = null
    /**
     * Shared by the first load and loadMore: it is set before the coroutine launches and cleared
     * at its end, so a loadMore call made in between returns early.
     */
    private var isLoading = false

    /**
     * Starts at 0 and is set to 1 once, when the free-user limit is reached; nothing here resets
     * it.
     */
    val stateLoadMorePlaylist = MutableLiveData<Int>(0)
    /**
     * 0 makes addOrRemove report an error, 1 means the playlist can be liked, and 2 means the like
     * can be removed.
     */
    val stateAddPlaylist = MutableLiveData<Int>(0)


    /**
     * get Playlist by id
     *
     * @param playlistId playlistId return all video in playlist and header
     */
    private fun getPlaylistById(playlistId: String) {
        // Makes sure the id carries the "VL" prefix, so "PL123" becomes "VLPL123" and "VLPL123"
        // stays as it is.
        val newPlaylistId = if(playlistId.startsWith("VL")){
                            playlistId
                        } else {
                            "VL$playlistId"
                        }

        isLoading = true
        isLoadingView.postValue(true)
        viewModelScope.launch {
            val data = PlaylistApiService.getPlaylistByIdSuspend(newPlaylistId)

            // Keeps only video rows; any other model types in the response are dropped.
            val lstItem = data.listModel.filterIsInstance(VideoItemModel::class.java)

            videos.postValue(lstItem)
            header.postValue(data.playlistHeader)

            //update add/like state
            stateAddPlaylist.postValue(data.playlistHeader?.stateAddPlaylist ?: 0)

            isLoadingView.postValue(false)
            isLoading = false
            // Stored last, so the next loadMore continues from the page that was just loaded.
            moreToken = data.continuationToken
        }
    }


    /**
     * remove item in list
     *
     * @param itemToRemove item to remove
     */
    private fun removeItem(itemToRemove: VideoItemModel) {
        // Filters by videoId, so every entry with that id is removed, not just the given instance.
        val listEx = videos.value ?: emptyList()
        val newList = listEx.filter { it.videoId != itemToRemove.videoId }
        videos.postValue(newList)
    }

    /**
     * like or remove like of playlist
     *
     * @param playlistId playlistId
     * @param handler success/ fail
     */
    fun addOrRemove(playlistId: String?, handler: (String?) -> Unit) {
        val state = stateAddPlaylist.value ?: 0
        val header = header.value
        if (playlistId == null || header == null || state == 0) {
            handler("Error")
            return
        }
        Log.e("PlaylistFragment", "addOrRemove playlistId: $playlistId, state: $state")

        // State 1 sends a like and state 2 removes it. On any result other than "ERROR_ADD" the
        // state flips, so the next call does the opposite. The handler gets the raw result string.
        when (state) {
            1 -> viewModelScope.launch {
                val result = PlaylistApiService.likePlaylistToYTSuspend(playlistId, header.likeParams)
                //update status
                if (result != "ERROR_ADD") stateAddPlaylist.postValue(2)
                handler(result)
            } // status = 2 (have like , can remove like)
            2 ->viewModelScope.launch {
                val result = PlaylistApiService.removeLikePlaylistToYTSuspend(playlistId, header.removeLikeParams)
                if (result != "ERROR_ADD") stateAddPlaylist.postValue(1)
                handler(result)
            }  // status = 1 (not like , can like)
        }
    }

    /**
     * delete video out playlist
     *
     * @param state state view
     * @param video data video
     * @param id playlistId
     */
    fun deleteVideo(state: Int, video: VideoItemModel, id:String?) {
        // A null id does nothing, and only state 1 triggers a deletion.
        id ?: return
        when (state) {
            // "LL" and "VLLL" are handled by removing the like on the video rather than removing
            // it from a playlist.
            1 -> { if(id =="LL" || id =="VLLL"){
                        // remove video liked video
                        viewModelScope.launch {
                            PlaylistApiService.removeLikeSuspend(video.videoId)
                            removeItem(video)

                        }
                    }else {
                        // Other ids have their prefix stripped before the removal call.
                        val newId = id.removePrefixPlaylistId()
                        // remove video playlist
                        viewModelScope.launch {
                            PlaylistApiService.removeVideoToPLYTSuspend(video.videoId, newId)
                            removeItem(video)

                        }
                    }
            }
        }
    }

    /**
     * load playlist videos unless it is local
     *
     * @param playlistId playlistId
     * @param isLocal is local playlist
     */
    fun getAllPlaylist(playlistId: String?, isLocal: Boolean) {
        playlistId ?: return
        // Local playlists are not fetched here.
        if(!isLocal){
            getPlaylistById(playlistId)
        }
    }

    fun isLoadingView() : MutableLiveData<Boolean>{
        return isLoadingView
    }


    /**
     * load more videos
     */
    fun loadMore() {
        Log.e("HomeViewModel", "loadMoreHome")
        if (isLoading) {
            return
        }
        if (moreToken == null) return
        Log.e("HomeViewModel", " PlaylistViewModel loadMoreHome size: ${videos.value?.size}")

        val size = videos.value?.size ?: 0

        // case not premium and >= 100 videos
        if (!PremiumUtils.checkPremium() && size >= 100) {
            val stateLoadMore = stateLoadMorePlaylist.value
            if (stateLoadMore != null && stateLoadMore == 0) {
                stateLoadMorePlaylist.postValue(1)
            }
            return
        }

        isLoading = true
        Log.e("HomeViewModel", "loadMoreHome true")
        viewModelScope.launch {
            // Non-null was checked above, and isLoading keeps other loadMore calls from changing
            // the token in the meantime.
            val continuation = moreToken!!

            val data = BrowseApi.loadMoreBrowseApiSuspend(continuation)

            if (data.list.isNotEmpty()) {
                val lst = videos.value ?: emptyList()
                val lstItem = data.list.filterIsInstance(VideoItemModel::class.java)
                videos.postValue(lst + lstItem)
            }


            // The token is replaced even when a page is empty, so a null token ends paging.
            moreToken = data.token
            isLoading = false
        }

    }
}
