/*
 * Shows the locally stored radio playlists in a vertical list and lets the user open one or create
 * a new one. onViewCreated asks the view model to load the playlists, wires the back and add
 * buttons, then attaches an adapter that is refilled each time playlistLocal emits. Tapping a row
 * navigates to the playlist screen with that playlist's id under "playlistId". The add button
 * opens a name dialog, and a non-blank name goes to the view model, which saves it and reloads the
 * list.
 */
package com.syrenor.pure.tube.pro.radio.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.syrenor.pure.tube.pro.R
import com.syrenor.pure.tube.pro.databinding.FragmentPlaylistRadioAllBinding
import com.syrenor.pure.tube.pro.extensions.navigateWithAnimation
import com.syrenor.pure.tube.pro.extensions.showToast
import com.syrenor.pure.tube.pro.radio.view.adapter.PlaylistRadioAdapter

class PlaylistRadioAllFragment : Fragment() {

    /**
     * Set only between onCreateView and onDestroyView; reading binding outside that window throws
     * a NullPointerException.
     */
    private var _binding: FragmentPlaylistRadioAllBinding? = null

    private val binding
        get() = _binding!!

    /**
     * viewModels() scopes the model to this fragment, so the loaded list outlives view recreation
     * and configuration changes.
     */
    private val viewModel: PlaylistRadioAllViewModel by viewModels()

    companion object{
        fun newInstance() : PlaylistRadioAllFragment{
            return PlaylistRadioAllFragment()
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentPlaylistRadioAllBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the destroyed view hierarchy while the fragment itself may stay on the back
        // stack.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.getAllPlaylistLocal()
        initClick()
        initRcv()
    }

    private fun initClick(){
        binding.btnBack.setOnClickListener {
            findNavController().popBackStack()
        }
        binding.btnAddPlaylist.setOnClickListener {
            showNameInputDialog()
        }
    }

    private fun initRcv() {
        val adapter = PlaylistRadioAdapter(onClick = { radio, pos->
            navigateWithAnimation(R.id.playlistRadioFragment, bundleOf("playlistId" to radio.id))
        })
        binding.recyclerView.layoutManager = LinearLayoutManager(context,RecyclerView.VERTICAL,false)
        binding.recyclerView.adapter = adapter
        // The observer is tied to the view lifecycle, so updates stop when the view is destroyed.
        // LiveData replays its latest value to a new observer, so a list posted by the load
        // started in onViewCreated is not lost.
        viewModel.playlistLocal.observe(viewLifecycleOwner){
            adapter.submitList(it)
        }


    }

    private fun showNameInputDialog() {
        val editText = EditText(requireContext()).apply {
            hint = getString(R.string.your_name)
        }

        val dialog = AlertDialog.Builder(requireContext())
            .setTitle(getString(R.string.create_playlist))
            .setView(editText)
            .setPositiveButton(R.string.ok) { _, _ ->
                val inputName = editText.text.toString()
                // Xử lý tên người dùng ở đây
                if (inputName.isNotBlank()) {
                    viewModel.createPlaylist(inputName)
                } else {
                    showToast(R.string.please_enter_your_name)
                }
            }
            .setNegativeButton(R.string.action_cancel) { dialog, _ ->
                dialog.dismiss()
            }
            .create()

        dialog.show()
    }
}
