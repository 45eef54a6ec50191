/*
 * Shows a paged list of radio stations for one tag or chip passed in through the fragment
 * arguments. onCreateView copies the "state" and "tagId" arguments into TagDetailViewModel before
 * onViewCreated asks it to load, so the view model knows which search to run. The fragment then
 * observes the view model's radios and isLoadingView LiveData, feeding the adapter and the
 * progress bar, and a scroll listener asks for more stations when the end of the list is reached.
 * Tapping a station hands the whole loaded list to MusicPlayerRemote, while the menu action opens
 * SheetRadioMenu for that station.
 */
package com.syrenor.pure.tube.pro.radio.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.syrenor.pure.tube.pro.R
import com.syrenor.pure.tube.pro.databinding.FragmentTagDetailBinding
import com.syrenor.pure.tube.pro.radio.OPEN_MENU_RADIO
import com.syrenor.pure.tube.pro.radio.model.RadioFMModel
import com.syrenor.pure.tube.pro.radio.view.adapter.RadioAdapter
import com.syrenor.pure.tube.pro.radio.view.sheet.OnDataPassMenuRadio
import com.syrenor.pure.tube.pro.radio.view.sheet.SheetRadioMenu
import com.syrenor.pure.tube.pro.service.MusicPlayerRemote

class TagDetailFragment : Fragment() {

    companion object {
        fun newInstance() = TagDetailFragment()
    }

    private val viewModel: TagDetailViewModel by viewModels()

    private var _binding: FragmentTagDetailBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws
     * because _binding is null there.
     */
    private val binding get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        _binding = FragmentTagDetailBinding.inflate(inflater, container, false)

        arguments?.apply {
            // getInt returns 0 when "state" is absent, which the view model treats as a tag search
            // rather than a chip search.
            viewModel.state = this.getInt("state")
            viewModel.tagId = this.getString("tagId")
        }
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs after onCreateView has copied the arguments; if the view is recreated with the same
        // view model, the call returns early because radios already holds data.
        viewModel.loadRadios()

        // Only "clickcount" and "votes" get localized titles; any other tagId is shown as the
        // title unchanged.
        viewModel.tagId?.let {
            binding.tvTitle.text = if (it == "clickcount") {
                getString(R.string.top_views)
            } else if (it == "votes") {
                getString(R.string.top_votes)
            } else {
                it
            }
        }

        initClick()
        initRcv()
    }

    private fun initClick(){
        viewModel.isLoadingView.observe(viewLifecycleOwner){
            if (it) {
                binding.prLoading.visibility = View.VISIBLE
            } else {
                binding.prLoading.visibility = View.GONE
            }
        }

        binding.btnBack.setOnClickListener {
            findNavController().popBackStack()
        }
    }
    private fun initRcv() {
        val adapter = RadioAdapter { model, position ->
            // -9 opens the item's menu sheet instead of playing it
            if (position == OPEN_MENU_RADIO){
                val sheetRadioMenu = SheetRadioMenu().apply {
                    setDataPassListener(object : OnDataPassMenuRadio{
                        override fun onMenuDataPass(state: Int) {

                        }

                        override fun setRadio(): RadioFMModel {
                            return model
                        }
                    })
                }
                sheetRadioMenu.show(childFragmentManager,"SheetRadioMenu")
                return@RadioAdapter
            }
            // Plays the tapped station with every loaded station as the queue, passing the
            // adapter's position on unchanged; nothing happens if radios has no value yet.
            viewModel.radios.value?.let {
                val list = it.map { tmp -> tmp.toMusic() }

                MusicPlayerRemote.playVideo(
                    model.toMusic(),
                    true,
                    list,
                    2,
                    position,
                    System.currentTimeMillis().toString()
                )
            }
        }
        val rcv = binding.recyclerView.apply {
            this.layoutManager = LinearLayoutManager(this@TagDetailFragment.context, RecyclerView.VERTICAL, false)
            this.adapter = adapter
        }

        viewModel.radios.observe(viewLifecycleOwner) {
            // An empty list is never submitted, so the adapter keeps showing what it already had.
            if (it.isNotEmpty()) {
                adapter.submitList(it)
            }
        }

        rcv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                val manager = recyclerView.layoutManager as LinearLayoutManager
                val visibleItemCount = manager.childCount
                val totalItemCount = manager.itemCount
                val firstVisibleItemPosition = manager.findFirstVisibleItemPosition()

                // With 10 rows visible, the first at position 40 and 50 items in total, 40 + 10 >=
                // 50 triggers loadMoreRadio. The >= 0 test skips the -1 that
                // findFirstVisibleItemPosition returns when nothing is laid out. This fires on
                // every scroll event near the end, and the view model's isLoadMore flag drops the
                // repeats.
                if ((visibleItemCount + firstVisibleItemPosition) >= totalItemCount && firstVisibleItemPosition >= 0) {
                    viewModel.loadMoreRadio()
                }
            }
        })
    }
}
