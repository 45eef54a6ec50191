/*
 * Shows the home list of radio stations, with buttons that open the other radio screens. When the
 * view is created, it asks the view model for data, wires the buttons and observes the loading
 * flag and the station list. Tapping a row either opens a menu sheet for that station or plays the
 * whole list starting from that row. Scrolling to the end asks the view model for the next page.
 * The binding is valid only between onCreateView and onDestroyView.
 */
package com.syrenor.pure.tube.pro.radio.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.syrenor.pure.tube.pro.R
import com.syrenor.pure.tube.pro.database.AppDatabase
import com.syrenor.pure.tube.pro.databinding.FragmentFMRadioBinding
import com.syrenor.pure.tube.pro.extensions.getCountryNameFromCode
import com.syrenor.pure.tube.pro.extensions.navigateWithAnimation
import com.syrenor.pure.tube.pro.radio.OPEN_MENU_RADIO
import com.syrenor.pure.tube.pro.radio.getImageCountry
import com.syrenor.pure.tube.pro.radio.model.RadioFMModel
import com.syrenor.pure.tube.pro.radio.view.adapter.RadioAdapter
import com.syrenor.pure.tube.pro.radio.view.sheet.OnDataPassMenuRadio
import com.syrenor.pure.tube.pro.radio.view.sheet.SheetRadioMenu
import com.syrenor.pure.tube.pro.service.MusicPlayerRemote
import com.syrenor.pure.tube.pro.util.PreferenceUtil
import com.syrenor.pure.tube.pro.util.sendTracking

class FMRadioFragment : Fragment() {

    private val viewModel: FMRadioViewModel by viewModels()

    companion object {
        fun newInstance(): FMRadioFragment {
            return FMRadioFragment()
        }
    }

    private var _binding: FragmentFMRadioBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, so view access must stay inside
     * that window.
     */
    private val binding get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        sendTracking("FMRadio")
        _binding = FragmentFMRadioBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its views, for example on the back stack, so the reference is
        // dropped to avoid holding destroyed views.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // getData keeps its cached list, so coming back to this screen reuses the stations already
        // loaded unless the radio country has changed.
        viewModel.getData()
        initClick()

        // isLoadingView starts as true in the view model, so the progress bar shows until the
        // first fetch posts false.
        viewModel.isLoadingView.observe(viewLifecycleOwner) {
            if (it) {
                binding.prLoading.visibility = View.VISIBLE
            } else {
                binding.prLoading.visibility = View.GONE
            }
        }
        initRcv()
    }

    private fun initClick() {
        // Shows the flag for the stored radio country code and falls back to the error drawable if
        // loading fails.
        Glide.with(binding.btnCountry)
            .load(getImageCountry(PreferenceUtil.countryCodeRadio))
            .transition(DrawableTransitionOptions.withCrossFade())
            .error(R.drawable.appstore)                   // Resource ID Of The Error Image
            .into(binding.btnCountry)
        binding.tvLanguage.text =
            getCountryNameFromCode(PreferenceUtil.countryCodeRadio)
        binding.btnRecent.setOnClickListener {
            val bundle = bundleOf("playlistId" to AppDatabase.RADIO_HISTORY_PLAYLIST)
            navigateWithAnimation(R.id.playlistRadioFragment, bundle)
        }
        binding.btnPlaylist.setOnClickListener {
            navigateWithAnimation(R.id.playlistRadioAllFragment)
        }
        binding.btnTags.setOnClickListener {
            navigateWithAnimation(R.id.tagRadioFragment)
        }
        binding.btnTopViews.setOnClickListener {
            // Top views and top votes open the same tag detail screen. tagId carries the sort key,
            // and state is 1 in both cases.
            val bundle = bundleOf("state" to 1, "tagId" to "clickcount")
            navigateWithAnimation(R.id.tagDetailFragment, bundle)
        }
        binding.btnTopVotes.setOnClickListener {
            val bundle = bundleOf("state" to 1, "tagId" to "votes")
            navigateWithAnimation(R.id.tagDetailFragment, bundle)
        }
        binding.btnCountry.setOnClickListener {
            navigateWithAnimation(R.id.countryRadioFragment)
        }
        binding.btnSearch.setOnClickListener {
            navigateWithAnimation(R.id.radioSearchFragment)
        }
    }

    private fun initRcv() {
        // The adapter calls back with the station and an int. A value of -9 opens the menu sheet,
        // and any other value is passed to the player as the start index.
        val adapter = RadioAdapter { radioFVItem, i ->
            if (i == OPEN_MENU_RADIO) {
                // show menu radio sheet
                val sheet = SheetRadioMenu()
                sheet.setDataPassListener(object : OnDataPassMenuRadio {
                    override fun setRadio(): RadioFMModel {
                        return radioFVItem
                    }

                    // Menu results are ignored on this screen.
                    override fun onMenuDataPass(state: Int) {

                    }
                })
                sheet.show(childFragmentManager, "SheetRadioMenu")
            } else {
                // The whole current list is converted and handed over as the queue. If the list is
                // still null, the tap does nothing.
                viewModel.radioHomes.value?.let { list ->
                    val listVideo = list.map { it.toMusic() }
                    val currentVideo = radioFVItem.toMusic()
                    MusicPlayerRemote.playVideo(
                        currentVideo,
                        true,
                        listVideo,
                        2,
                        i,
                        System.currentTimeMillis().toString()
                    )
                }
            }
        }
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(this@FMRadioFragment.context, RecyclerView.VERTICAL, false)
            this.adapter = adapter
        }

        // Observe LiveData từ ViewModel
        viewModel.radioHomes.observe(viewLifecycleOwner) { radios ->
            if (radios.isNotEmpty()) {
                adapter.submitList(radios) // Cập nhật danh sách
            }
        }
        binding.recyclerView.run {
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                    val visibleItemCount = layoutManager.childCount
                    val totalItemCount = layoutManager.itemCount
                    val firstVisibleItem = layoutManager.findFirstVisibleItemPosition()
                    // The next page is triggered once the last row is on screen. For example, with
                    // 8 visible rows, the first at 12 and a total of 20, 8 + 12 >= 20 fires.
                    // firstVisibleItem is -1 when there are no rows, which blocks the call. This
                    // fires on every scroll event near the end, so the view model's isLoadMore
                    // guard stops duplicate requests.
                    if (visibleItemCount + firstVisibleItem >= totalItemCount && firstVisibleItem >= 0) {
                        viewModel.loadMoreRadio()
                    }
                }
            })
        }
    }
}
