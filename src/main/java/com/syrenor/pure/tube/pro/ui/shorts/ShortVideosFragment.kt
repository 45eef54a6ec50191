/*
 * Shows a vertical pager of short videos. onViewCreated pauses any playing music, reads a VideoYT
 * argument, asks ShortsViewModel to load data and binds the observed list to a reused
 * VideoScrollerAdapter. Selecting a page records the playing position and asks the view model for
 * more items near the end. The adapter calls back here to share a short or open its comments.
 * onDestroyView detaches the adapter, resets the playing position to -1 and resumes music only if
 * it had been paused, using the flag kept in the view model.
 */
package com.syrenor.pure.tube.pro.ui.shorts

import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.viewpager2.widget.ViewPager2
import com.syrenor.pure.tube.pro.R
import com.syrenor.pure.tube.pro.databinding.FragmentShortsBinding
import com.syrenor.pure.tube.pro.extensions.shareText
import com.syrenor.pure.tube.pro.extensions.showToast
import com.syrenor.pure.tube.pro.model.MoreShortModel
import com.syrenor.pure.tube.pro.model.VideoYT
import com.syrenor.pure.tube.pro.service.MusicPlayerRemote
import com.syrenor.pure.tube.pro.ui.sheet.CommentSheetView
import com.syrenor.pure.tube.pro.ui.sheet.OnDataPassComment
import com.syrenor.pure.tube.pro.ui.shorts.adapter.CallBackShortAdapter
import com.syrenor.pure.tube.pro.ui.shorts.adapter.VideoScrollerAdapter
import com.syrenor.pure.tube.pro.ui.shorts.adapter.setShortPositionPlaying

class ShortVideosFragment : Fragment(), CallBackShortAdapter {
    companion object {
        fun newInstance() = ShortVideosFragment()
    }

    /**
     * Scoped to the fragment, not to its view, so the music flag written in onViewCreated is still
     * there in onDestroyView.
     */
    private val viewModel: ShortsViewModel by viewModels()
    private var _binding: FragmentShortsBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView clears _binding.
     */
    private val binding get() = _binding!!
    /**
     * Kept across view recreation, so returning to this screen reuses the same adapter and its
     * list.
     */
    private var videoAdapter: VideoScrollerAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentShortsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        Log.e("ShortsTag", "ShortsFragment onDestroy ")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        Log.e("ShortsTag", "ShortsFragment onDestroyView ")
        // Must run before _binding is nulled, because binding throws after that.
        binding.videoScroller.adapter = null
        setShortPositionPlaying(-1)
        _binding = null
        // Resume the music that was paused when the shorts screen opened
        if (viewModel.isVideoPlaying) {
            MusicPlayerRemote.play()
        }
    }

    override fun onPause() {
        super.onPause()
        Log.e("ShortsTag", "ShortsFragment onPause ")
        // Forwards the pause to the adapter so the adapter is told when the fragment leaves the
        // foreground.
        videoAdapter?.also {
            videoAdapter?.onPause()
        }
    }

    override fun onShareShort(model: MoreShortModel) {
        // The message joins the short's title, a shorts link built from its id, the share_des text
        // and the app's store page.
        val videoLink =
            model.titleShort + ": \n https://m.youtube.com/shorts/" + model.id + " \n " + getString(R.string.share_des) + " https://play.google.com/store/apps/details?id=com.syrenor.pure.tube.pro"
        requireContext().shareText(videoLink)
    }

    override fun onCommentShort(more: MoreShortModel) {
        val commentAPI = more.commentApiUrl
        val commentToken = more.commentsToken
        // Both the token and the API URL are required. While either is empty, the sheet is not
        // opened and a loading toast is shown instead.
        if (commentToken.isNotEmpty() && commentAPI.isNotEmpty()) {
            val bottomSheetFragment = CommentSheetView()
            // The sheet pulls its token and URL through this listener rather than through fragment
            // arguments.
            bottomSheetFragment.setDataPassListener(object : OnDataPassComment {
                override fun setToken(): String {
                    return commentToken
                }

                override fun setApiUrl(): String {
                    return commentAPI
                }

            })
            bottomSheetFragment.show(childFragmentManager, "CommentSheetView")
        } else {
            showToast(R.string.loading)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Remember whether music was playing and pause it while shorts are shown
        viewModel.isVideoPlaying = MusicPlayerRemote.isPlaying
        if (viewModel.isVideoPlaying) {
            MusicPlayerRemote.pause()
        }

        binding.btnBack.setOnClickListener {
            findNavController().popBackStack()
        }

        // The typed getSerializable overload exists only from API 33, so older versions use the
        // untyped call and a cast.
        val video: VideoYT? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments?.getSerializable("videoYT", VideoYT::class.java)
        } else {
            arguments?.getSerializable("videoYT") as VideoYT?
        }

        viewModel.loadData(video)

        if (videoAdapter == null) {
            videoAdapter = VideoScrollerAdapter(requireContext(), this)
        }

        binding.videoScroller.adapter = videoAdapter
        viewModel.listVideo.observe(viewLifecycleOwner) {
            Log.e("ShortsTag", "ShortsFragment getReelWatch list: " + it.size)
            // Resubmits only when the size changes, so an update with the same number of items
            // keeps the current list.
            if (videoAdapter == null || videoAdapter?.currentList == null || videoAdapter?.currentList!!.size != it.size) {
                Log.e("ShortsTag", "ShortsFragment getReelWatch submitList: ")
                videoAdapter?.submitList(it)
            }
        }

        binding.videoScroller.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageScrollStateChanged(state: Int) {
                super.onPageScrollStateChanged(state)
            }

            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // onDestroyView resets this to -1, so no page counts as playing after the view is
                // gone.
                setShortPositionPlaying(position)
                Log.e("ShortsTag", "ShortsFragment onPageSelected position: " + position)
                // Load more videos when the second-to-last page is reached
                val mSize = (videoAdapter?.let {
                    if (videoAdapter?.currentList != null) {
                        videoAdapter?.currentList?.size ?: 0
                    } else {
                        0
                    }
                } ?: let {
                    0
                }) - 2
                // With 10 items mSize is 8, so reaching page index 8 requests more. With an empty
                // list mSize is -2 and never matches.
                if (position == mSize) {
                    Log.e("ShortsTag", "ShortsFragment loadMoreVideos")
                    viewModel.loadMoreVideos()
                }
            }
        })
    }
}
