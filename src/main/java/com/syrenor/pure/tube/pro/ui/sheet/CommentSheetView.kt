/*
 * Shows comments in a bottom sheet. The host supplies a token and API URL through
 * OnDataPassComment, CommentViewModel fetches the comments, and observers on its stateLoading and
 * comments drive the progress bar, error text and list. Scrolling to the end of the list asks the
 * view model for more. The listener must be set before the view is created, because setUpRcv reads
 * it only once.
 */
package com.syrenor.pure.tube.pro.ui.sheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.syrenor.pure.tube.pro.databinding.BottomCommentBinding
import com.syrenor.pure.tube.pro.model.Comment
import com.syrenor.pure.tube.pro.ui.adapter.CommentAdapter
import com.syrenor.pure.tube.pro.ui.adapter.CommentCallback

class CommentSheetView : BottomSheetDialogFragment() {
    private var _binding: BottomCommentBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; otherwise the !! throws.
     */
    private val binding get() = _binding!!
    private val viewModel: CommentViewModel by viewModels()
    private var dataPassListener: OnDataPassComment? = null
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = BottomCommentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.btnBack.setOnClickListener { dismiss() }

        setUpRcv()

    }

    private fun setUpRcv() {
        // If either value is missing, including when no listener is set, setup stops here. No
        // fetch, observers or adapter are attached, so the sheet shows only its layout.
        val token = dataPassListener?.setToken() ?: return
        val apiUrl = dataPassListener?.setApiUrl() ?: return
        viewModel.fetchComments(token, apiUrl)
        // Loading states: 0 = loading, 1 = done, 2 = error
        viewModel.stateLoading.observe(viewLifecycleOwner) {
            // Values other than 0, 1 and 2 leave the views unchanged.
            when (it) {
                0 -> {
                    binding.prLoading.visibility = View.VISIBLE
                }

                1 -> {
                    binding.prLoading.visibility = View.GONE
                }

                2 -> {
                    binding.prLoading.visibility = View.GONE
                    binding.tvError.visibility = View.VISIBLE
                }
            }
        }
        val adapter = CommentAdapter(
            0,
            apiUrl,
            object : CommentCallback {
                override fun showReplies(model: Comment) {

                }
            })
        binding.rcvPlaylist.apply {
            layoutManager = LinearLayoutManager(this@CommentSheetView.context, LinearLayoutManager.VERTICAL, false)
            this.adapter = adapter
        }
        // submitList replaces the whole list, so each emission must hold every comment to show,
        // not only the newest page.
        viewModel.comments
            .observe(viewLifecycleOwner) { model ->
                adapter.submitList(model)
            }
        binding.rcvPlaylist.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                val visibleItemCount = layoutManager.childCount
                val totalItemCount = layoutManager.itemCount
                val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
                // For example, with 10 items and 4 visible starting at position 6, 4 + 6 = 10 ≥
                // 10, so fetchLoadMore runs. findFirstVisibleItemPosition returns -1 when nothing
                // is laid out, and the second test excludes that case.
                if ((visibleItemCount + firstVisibleItemPosition) >= totalItemCount &&
                    firstVisibleItemPosition >= 0
                ) {
                    viewModel.fetchLoadMore()
                }
            }
        })
    }

    /**
     * Must be called before onViewCreated, or no comments load.
     */
    fun setDataPassListener(listener: OnDataPassComment) {
        dataPassListener = listener
    }
}
