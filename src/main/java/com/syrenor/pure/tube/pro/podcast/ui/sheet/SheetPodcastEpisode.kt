/*
 * Bottom sheet that shows one podcast episode's details, with a button that plays it in a queue
 * built from its sibling episodes. Data comes only through the listener given to
 * setDataPassListener. onViewCreated reads that listener once, in setUpView, so it must be set
 * before the view is created; otherwise nothing is filled in and only the back button works.
 * Playing hands the queue to MusicPlayerRemote and closes the sheet.
 */
package com.syrenor.pure.tube.pro.podcast.ui.sheet

import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.syrenor.pure.tube.pro.databinding.FragmentPodcastEpisodeBinding
import com.syrenor.pure.tube.pro.extensions.loadImageToView
import com.syrenor.pure.tube.pro.service.MusicPlayerRemote

class SheetPodcastEpisode : BottomSheetDialogFragment() {

    private var _binding: FragmentPodcastEpisodeBinding? = null
    private val binding get() = _binding!!

    private var isShowDes = false
    private var dataPassListener: OnDataPassEpisodePodcast? = null


    private fun setUpView(){
        val item = dataPassListener?.setPodcast()
        // The list is requested only when an episode exists. If either value is null, no field is
        // filled and the play button gets no listener.
        val list = item?.let { dataPassListener?.setList() }

        if (item != null && list != null) {
            binding.ivPodcast.loadImageToView(item.imageUrl)
            binding.tvName.text = item.title
            binding.tvAuthor.text = item.author
            binding.tvDuration.text = "${item.duration} • ${item.pubDate}"
            binding.tvDescription.text = Html.fromHtml(item.description,Html.FROM_HTML_MODE_LEGACY)
            binding.btnPlay.setOnClickListener {
                val listModel = list.map { it.toMusic() }
                val music = item.toMusic()
                // The position is found by matching idPodcast, so if the episode is missing from
                // the list the position is -1.
                val position = list.indexOfFirst { it.idPodcast == item.idPodcast }

                MusicPlayerRemote.playVideo(
                    music,
                    true,
                    listModel,
                    2,
                    position,
                    System.currentTimeMillis().toString()
                )
                dismiss()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?): View {
        _binding = FragmentPodcastEpisodeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.btnBack.setOnClickListener {
            dismiss()
        }

        setUpView()

    }


    fun setDataPassListener(listener:OnDataPassEpisodePodcast){
        this.dataPassListener = listener
    }


}
