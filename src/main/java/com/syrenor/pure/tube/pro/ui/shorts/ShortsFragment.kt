/*
 * Shows a paged feed of short videos and pauses background music while the feed is on screen. On
 * view creation it notes the music state, loads the first batch through ShortsViewModel, attaches
 * a reused VideoScrollerAdapter and submits each list the view model publishes. Selecting a page
 * passes its position to setShortPositionPlaying, and reaching the second-to-last page asks the
 * view model for more. The adapter calls back here to share a short or open its comments, and
 * onDestroyView clears the playing position and resumes music only if this screen paused it.
 */
package com.syrenor.pure.tube.pro.ui.shorts

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.viewpager2.widget.ViewPager2
import com.syrenor.pure.tube.pro.R
import com.syrenor.pure.tube.pro.databinding.FragmentShortsBinding
import com.syrenor.pure.tube.pro.extensions.shareText
import com.syrenor.pure.tube.pro.extensions.showToast
import com.syrenor.pure.tube.pro.model.MoreShortModel
import com.syrenor.pure.tube.pro.service.MusicPlayerRemote
import com.syrenor.pure.tube.pro.ui.MainActivity
import com.syrenor.pure.tube.pro.ui.sheet.CommentSheetView
import com.syrenor.pure.tube.pro.ui.sheet.OnDataPassComment
import com.syrenor.pure.tube.pro.ui.shorts.adapter.CallBackShortAdapter
import com.syrenor.pure.tube.pro.ui.shorts.adapter.VideoScrollerAdapter
import com.syrenor.pure.tube.pro.ui.shorts.adapter.setShortPositionPlaying

class ShortsFragment : Fragment(),CallBackShortAdapter {
    companion object {
        fun newInstance(): ShortsFragment {
            return ShortsFragment()
        }
    }

    private val viewModel : ShortsViewModel by viewModels()

    private var _binding : FragmentShortsBinding? =null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that span throws
     * because _binding is null.
     */
    private val binding get() =  _binding!!

    /**
     * Kept as a field and built only when null, so the same adapter is reattached when the view is
     * recreated.
     */
    private var  videoAdapter : VideoScrollerAdapter? = null
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentShortsBinding.inflate(inflater, container, false)

        return binding.root
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Remembers whether music was playing, so onDestroyView resumes only what this screen
        // paused.
        viewModel.isVideoPlaying = MusicPlayerRemote.isPlaying
        if (viewModel.isVideoPlaying){
            MusicPlayerRemote.pause()
        }


        viewModel.loadData(null)

        binding.btnBack.visibility = View.GONE

        val params = binding.videoScroller.layoutParams as ViewGroup.MarginLayoutParams

        // The bottom margin equals the activity's bottom view height; the cast requires the host
        // to be MainActivity.
        params.setMargins(params.leftMargin, params.topMargin, params.rightMargin, (activity as MainActivity).heightBottomView)

        binding.videoScroller.layoutParams = params

        if (videoAdapter == null){
            videoAdapter = VideoScrollerAdapter(requireContext(),this)
        }

        binding.videoScroller.adapter = videoAdapter

        viewModel.listVideo.observe(viewLifecycleOwner){list ->
            Log.e("ShortsTag", "ShortsFragment getReelWatch list: "+list.size )
            val currentList = videoAdapter?.currentList
            // Submits only when the size changes: with 10 items shown, a new list of 20 is
            // submitted, but another list of 10 with different items is skipped.
            if (videoAdapter == null || currentList == null || currentList?.size != list.size){
                Log.e("ShortsTag", "ShortsFragment getReelWatch submitList: " )
                videoAdapter?.submitList(list)
            }
        }

        binding.videoScroller.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {

            override fun onPageScrollStateChanged(state: Int) {
                super.onPageScrollStateChanged(state)
            }

            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                setShortPositionPlaying(position)
                Log.e("ShortsTag", "ShortsFragment onPageSelected position: " + position)
                // Fetch more shorts when the second-to-last page is reached
                if (position == (videoAdapter?.currentList?.size ?: 0)-2){
                    Log.e("ShortsTag", "ShortsFragment loadMoreVideos" )
                    // With 10 items, selecting position 8 triggers this; an empty or missing list
                    // gives -2 and a single item gives -1, neither of which a page can match.
                    viewModel.loadMoreVideos()
                }
            }
        })
    }


    override fun onDestroyView() {
        super.onDestroyView()
        Log.e("ShortsTag", "ShortsFragment onDestroyView " )
        // Detaches the adapter before the binding is dropped; the adapter field itself survives
        // for the next view.
        binding.videoScroller.adapter = null
        // -1 marks that no short page is selected once the view is gone.
        setShortPositionPlaying(-1)
        _binding = null

        if (viewModel.isVideoPlaying){
            MusicPlayerRemote.play()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        Log.e("ShortsTag", "ShortsFragment onDestroy " )
    }

    override fun onPause() {
        super.onPause()
        Log.e("ShortsTag", "ShortsFragment onPause " )
        // Forwards the pause to the adapter.
        videoAdapter?.let {
            it?.onPause()
        }
    }

    override fun onShareShort(model : MoreShortModel) {
        // Joins the title, a shorts link built from the id, the localized share text and the store
        // link.
        val des =
            model.titleShort   + ": \n https://m.youtube.com/shorts/" + model.id + " \n "+ getString(R.string.share_des) + " https://play.google.com/store/apps/details?id=com.syrenor.pure.tube.pro"
        requireContext().shareText(des)
    }

    override fun onCommentShort(more : MoreShortModel) {
        val token = more.commentsToken
        val apiUrl = more.commentApiUrl

        // The sheet opens only when both the token and the URL are non-empty, and it reads them
        // through the listener; otherwise a loading toast is shown.
        if (token.length > 0 && apiUrl.length > 0){
            CommentSheetView()
                .apply {
                    setDataPassListener( object : OnDataPassComment {
                        override fun setApiUrl(): String {
                            return apiUrl
                        }

                        override fun setToken(): String {
                            return token
                        }

                    })
                }
                .show(childFragmentManager,"CommentSheetView")
        }else{
            showToast(R.string.loading)
        }
    }
}
