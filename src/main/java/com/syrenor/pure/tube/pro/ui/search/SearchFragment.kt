/*
 * Runs the search screen: a SearchView drives SearchViewModel, and the screen shows suggestions
 * while the field has focus and paged video results otherwise. Typing fetches suggestions, or
 * history when the text is empty, and hides the filter button. Submitting calls showAds, runs the
 * search and reveals the filter button. Results arrive through LiveData observed with the view
 * lifecycle, and scrolling to the end asks the view model for another page. Taps on results
 * navigate to channel, playlist or shorts screens, open a menu sheet, or hand the video to
 * MusicPlayerRemote.
 */
package com.syrenor.pure.tube.pro.ui.search

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.widget.SearchView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.syrenor.pure.tube.pro.R
import com.syrenor.pure.tube.pro.ads.AdsManager
import com.syrenor.pure.tube.pro.databinding.FragmentSearchBinding
import com.syrenor.pure.tube.pro.extensions.navigateWithAnimation
import com.syrenor.pure.tube.pro.model.ShortModel
import com.syrenor.pure.tube.pro.model.SearchFilterGroupV2
import com.syrenor.pure.tube.pro.model.VideoItemModel
import com.syrenor.pure.tube.pro.service.MusicPlayerRemote
import com.syrenor.pure.tube.pro.ui.adapter.OnClickBaseAdapter
import com.syrenor.pure.tube.pro.ui.adapter.SuggestionAdapter
import com.syrenor.pure.tube.pro.ui.adapter.VideoBaseAdapter
import com.syrenor.pure.tube.pro.ui.sheet.OnDataPassMenuVideo
import com.syrenor.pure.tube.pro.ui.sheet.SheetMenuVideo
import com.syrenor.pure.tube.pro.util.sendTracking

class SearchFragment : Fragment() {
    private var _binding: FragmentSearchBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView. Reading it outside that window throws,
     * because _binding is null then.
     */
    private val binding get() = _binding!!

    private val viewModel : SearchViewModel by viewModels()
    /**
     * Assigned in onCreateView, so it must not be read before the view is created.
     */
    private lateinit var imm: InputMethodManager


    private fun setUPRcvVideo() {
        // Each callback turns a tap on a result row into navigation, a bottom sheet or playback.
        // The adapter itself only reports which item was tapped.
        val adapter = VideoBaseAdapter(object :OnClickBaseAdapter{
            override fun openChannel(channelTitle: String, channelId: String) {
                navigateWithAnimation(
                    R.id.channelFragment,
                    bundleOf(
                        "titleChannel" to channelTitle,
                        "channelId" to channelId
                    )
                )
            }

            override fun openMenuVideo(videoItemModel: VideoItemModel) {
                SheetMenuVideo().apply {
                    setDataPassListener(object : OnDataPassMenuVideo{
                        override fun setVideo(): VideoItemModel {
                            return videoItemModel
                        }

                        override fun onMenuDataPass(value: Int) {
                            Log.e("SheetMenuVideo", "onMenuDataPass Playlist: search: $value")
                        }
                    })
                    // The tag includes the videoId, so sheets opened for different videos get
                    // distinct fragment tags.
                    show(this@SearchFragment.childFragmentManager, "SheetMenuVideo${videoItemModel.videoId}")
                }
            }

            override fun openPlaylist(playlistId: String) {
                navigateWithAnimation(
                    R.id.playlistFragment,
                    bundleOf(
                        "playlistId" to playlistId,
                        "isLocal" to false
                    )
                )
            }

            override fun playShortItem(shortModel: ShortModel) {
                // A short with no video does nothing, because navigation happens only inside let.
                shortModel.video?.let { video->
                    navigateWithAnimation(
                        R.id.shortVideosFragment,
                        bundleOf(
                            "videoYT" to video
                        )
                    )
                }
            }

            override fun playVideoItem(videoItemModel: VideoItemModel) {
                MusicPlayerRemote.playVideo(videoItemModel)
                // Playback is started first, and only then is showAds called with the hosting
                // activity.
                AdsManager.showAds(requireActivity())
            }
        })
        binding.rcvVideo.apply {
            layoutManager = LinearLayoutManager(this@SearchFragment.context)
            this.adapter = adapter
        }
        // Observing with viewLifecycleOwner detaches the observer in onDestroyView. That stops
        // submitList from running after the binding and RecyclerView are gone.
        viewModel.listSearch.observe(viewLifecycleOwner) { adapter.submitList(it) }
        binding.rcvVideo.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // For example, with 5 children attached, the first visible at position 15 and 20
                // items in total, 5 + 15 >= 20 calls loadMore. The test runs on every scroll
                // callback that passes, so loadMore can be called several times at the end of the
                // list.
                val visibleItemCount = recyclerView.layoutManager!!.childCount
                val totalItemCount = recyclerView.layoutManager!!.itemCount
                val firstVisibleItemPosition =
                    (recyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()

                // Request the next page once the end of the list is visible
                if (visibleItemCount + firstVisibleItemPosition >= totalItemCount && firstVisibleItemPosition >= 0) {
                    viewModel.loadMore()
                }
            }
        })
    }

    private fun setUPSearchView() {
        binding.searchView.requestFocus()
        binding.searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {
                Log.d("SearchFragment", "onQueryTextSubmit query: $query")
                // Dropping focus fires the focus listener below, which hides the suggestions and
                // shows the result list.
                binding.searchView.clearFocus()
                // Null or empty submissions skip the search and leave the filter button as it was.
                query?.takeIf { it.isNotEmpty() }?.let {
                    viewModel.showAds(requireActivity())
                    viewModel.searchVideo(it)
                    binding.btnFilter.visibility = View.VISIBLE
                }
                return false
            }

            override fun onQueryTextChange(newText: String?): Boolean {
                Log.d("SearchFragment", "onQueryTextChange newText: $newText")
                newText?.let {
                    // An empty field falls back to history suggestions rather than querying with
                    // an empty string.
                    if (it.isNotEmpty()) viewModel.getSuggestions(it)
                    else viewModel.getHistorySuggest()
                    // Any edit hides the filter button until a new search is submitted.
                    binding.btnFilter.visibility = View.GONE
                }
                return false
            }
        })

        binding.searchView.setOnQueryTextFocusChangeListener { _, hasFocus ->
            Log.d("SearchFragment", "onFocusChangeListener hasFocus: $hasFocus")
            // Exactly one of the two lists is visible at a time, and focus decides which one.
            if (hasFocus){
                binding.rcvSug.visibility = View.VISIBLE
                binding.rcvVideo.visibility = View.GONE
            }
            else{
                binding.rcvSug.visibility = View.GONE
                binding.rcvVideo.visibility = View.VISIBLE
            }
        }
    }

    private fun setUpLoading() {
        // Maps the view model's loading flag directly to the progress bar's visibility.
        viewModel.isLoadingView.observe(viewLifecycleOwner) {
           if (it) binding.prLoading.visibility = View.VISIBLE
           else binding.prLoading.visibility = View.GONE
        }
    }

    private fun setUpRcvSuggestions(){
        val adapter = SuggestionAdapter { str, action ->
            Log.d("SearchFragment", "SuggestionAdapter: $action")
            // An action of 0 passes submit = true, so the text goes through onQueryTextSubmit and
            // a search runs. Any other action only fills the field, which triggers
            // onQueryTextChange and new suggestions.
            binding.searchView.setQuery(str, action ==0)
        }
        binding.rcvSug.apply {
            layoutManager = LinearLayoutManager(this@SearchFragment.context)
            this.adapter = adapter
        }
        viewModel.suggestions.observe(viewLifecycleOwner){
            Log.d("SearchFragment", "suggestions: $id")
            adapter.submitList(it)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // onCreate runs once per fragment instance, so the filters and interstitial are prepared
        // once even if the view is recreated.
        viewModel.getFilterSearch(requireContext())
        viewModel.loadInterstitial(requireActivity())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        sendTracking("SearchScreen")
        _binding = FragmentSearchBinding.inflate(inflater, container, false)
        imm =  requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the reference stops the fragment from holding the destroyed view hierarchy
        // while it sits on the back stack.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.btnBack.setOnClickListener {
            findNavController().popBackStack()
        }

        binding.btnFilter.setOnClickListener {
            // The sheet reads the current groups from viewModel.filterSearch through setModel and
            // sends the edited groups back through onDataPass.
            SheetFilterSearch().apply {
                setDataPassListener(object : OnDataPassFilterSearch{
                    override fun onDataPass(groups: List<SearchFilterGroupV2>) {
                        viewModel.filterSearch(groups)
                    }

                    override fun setModel(): List<SearchFilterGroupV2> {
                        return viewModel.filterSearch
                    }
                })
                show(this@SearchFragment.childFragmentManager, "SheetFilterSearch")
            }
        }

        // Each setup step reads binding, so these must run after onCreateView has inflated it.
        setUPSearchView()

        setUpLoading()

        setUpRcvSuggestions()

        setUPRcvVideo()
    }
}
