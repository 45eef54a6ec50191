/*
 * Shows the user's library as two panels, local and YouTube, and a toggle group picks which one is
 * visible. onViewCreated first wires the toggle and the loading indicator, then calls initLocal
 * and initYoutube. Each list section asks the ViewModel to load its data, attaches an adapter and
 * observes a LiveData that toggles an empty placeholder. Row taps either navigate or start
 * playback, and menu taps open sheets or dialogs that call the ViewModel to create, rename or
 * delete. Every binding access depends on the view existing, between onCreateView and
 * onDestroyView.
 */
package com.syrenor.pure.tube.pro.ui.library

import android.content.DialogInterface
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.syrenor.pure.tube.pro.R
import com.syrenor.pure.tube.pro.ads.AdsManager
import com.syrenor.pure.tube.pro.database.adapter.PlaylistLocalAdapter
import com.syrenor.pure.tube.pro.database.model.PlaylistRoomModel
import com.syrenor.pure.tube.pro.databinding.FragmentLibraryBinding
import com.syrenor.pure.tube.pro.extensions.navigateWithAnimation
import com.syrenor.pure.tube.pro.extensions.showToast
import com.syrenor.pure.tube.pro.model.VideoItemModel
import com.syrenor.pure.tube.pro.service.MusicPlayerRemote
import com.syrenor.pure.tube.pro.ui.adapter.CardVideoAdapter
import com.syrenor.pure.tube.pro.ui.adapter.PlaylistYTAdapter
import com.syrenor.pure.tube.pro.ui.sheet.OnDataPassMenuVideo
import com.syrenor.pure.tube.pro.ui.sheet.SheetMenuVideo
import com.syrenor.pure.tube.pro.util.LoginUtils
import com.syrenor.pure.tube.pro.util.sendTracking
import com.syrenor.pure.tube.pro.util.testAndroid

class LibraryFragment : Fragment() {
    /**
     * Set in onCreateView and cleared in onDestroyView, so the fragment holds no view hierarchy
     * after that view is destroyed.
     */
    private var _binding: FragmentLibraryBinding? = null
    /**
     * Scoped to the fragment through viewModels(), so it outlives view recreation while the
     * fragment itself is kept.
     */
    internal val viewModel: LibraryViewModel by viewModels()

    /**
     * Non-null access to _binding; any use before onCreateView or after onDestroyView throws a
     * NullPointerException from the !! operator.
     */
    private val binding get() = _binding!!

    companion object {
        fun newInstance() = LibraryFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.e("LibraryFragment", "onCreate")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        Log.e("LibraryFragment", "onCreateView")
        // Runs each time the view is created, so the event is sent again whenever this view is
        // rebuilt.
        sendTracking("LibraryScreen")
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        _binding = FragmentLibraryBinding.inflate(
            inflater,
            container,
            false
        )
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        Log.e("LibraryFragment", "onDestroyView")
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Log.e("LibraryFragment", "onViewCreated")
        // The toggle is only hidden under testAndroid; it is still checked below, so a panel is
        // chosen either way.
        if (testAndroid) {
            binding.toggleButton.visibility = View.GONE
        } else {
            binding.toggleButton.visibility = View.VISIBLE
        }

        binding.btnAccount.setOnClickListener {
            navigateWithAnimation(R.id.navigation_notifications)
        }

        // Unchecked events are ignored, so only the id of the newly checked button picks the
        // panel.
        binding.toggleButton.addOnButtonCheckedListener { group, checkedId, isChecked ->
            Log.e("SheetPlaylistPlayer", "addOnButtonCheckedListener toggleButton: ${group}")
            Log.e("SheetPlaylistPlayer", "addOnButtonCheckedListener checkedId: $checkedId")
            Log.e("SheetPlaylistPlayer", "addOnButtonCheckedListener isChecked: $isChecked")
            if (isChecked) {
                setChangeView(checkedId)
            }
        }

        // The listener is registered before this call, so this initial check already runs
        // setChangeView: the YouTube panel when logged in, the local panel otherwise.
        if (LoginUtils.checkLogin()) {
            binding.toggleButton.check(R.id.btn_youtube)
        } else {
            binding.toggleButton.check(R.id.btn_local)
        }
        // The observer is tied to viewLifecycleOwner, so it stops updating the progress bar once
        // the view is destroyed.
        viewModel.isLoadingView.observe(viewLifecycleOwner) {
            if (it) {
                binding.prLoading.visibility = View.VISIBLE
            } else {
                binding.prLoading.visibility = View.GONE
            }
        }

        // The local sections are always built, but initYoutube builds its lists only for a
        // logged-in user.
        initLocal()
        initYoutube()
    }

    /**
     * Any id other than btn_local is treated as the YouTube choice, and login state then picks the
     * list or the login prompt. For example, when logged out with btn_youtube checked, llLocal and
     * llYoutube are gone and llNoLoginYoutube is visible.
     */
    private fun setChangeView(checkedId: Int) {
        if (checkedId == R.id.btn_local) {
            binding.llLocal.visibility = View.VISIBLE
            binding.llYoutube.visibility = View.GONE
            binding.llNoLoginYoutube.visibility = View.GONE

        } else {
            binding.llLocal.visibility = View.GONE
            if (LoginUtils.checkLogin()) {
                binding.llYoutube.visibility = View.VISIBLE
                binding.llNoLoginYoutube.visibility = View.GONE
            } else {
                binding.llYoutube.visibility = View.GONE
                binding.llNoLoginYoutube.visibility = View.VISIBLE
            }

        }
    }

    /**
     * Login state is read once here, so for a logged-out user the YouTube recycler views get no
     * adapter and no observers in this view.
     */
    private fun initYoutube() {
        binding.btnLogin.setOnClickListener {
            navigateWithAnimation(R.id.loginYoutubeFragment)
        }
        // check login
        if (LoginUtils.checkLogin()) {
            // The request starts before the observers are attached; observers added afterwards
            // still receive the latest value their LiveData holds.
            viewModel.getAPILibrary()
            initRcvPlaylistYT()
            initRcvRecentYT()
        }
    }

    private fun initLocal() {
        binding.btnAddPlaylistLocal.setOnClickListener {
            showNameInputDialog()
        }
        initRcvRecentLocal()
        initRcvPlaylistLocal()
    }

    /**
     * A callback position of 999 opens the rename/delete menu for that playlist, and any other
     * position opens the playlist screen.
     */
    private fun initRcvPlaylistLocal() {
        viewModel.getAllPlaylistLocal()
        val adapter = PlaylistLocalAdapter { item, position ->
            if (position == 999) {
                openAlertPlaylistMenu(item)
            } else {
                try {
                    // The id is converted to Long for the destination argument; if that or the
                    // navigation throws, the exception is printed and the user stays here.
                    val bundle = bundleOf("playlistId" to item.playlistId.toLong())
                    navigateWithAnimation(R.id.playlistLocalFragment, bundle)
                } catch (e: Exception) {
                    println(e)
                }
            }
        }
        binding.rcvPlaylistLocal.apply {
            layoutManager = LinearLayoutManager(this@LibraryFragment.context, RecyclerView.VERTICAL, false)
            this.adapter = adapter
        }
        viewModel.playlistLocal.observe(viewLifecycleOwner) {
            // An empty list shows the empty placeholder and clears the rows.
            if (it.isEmpty()) {
                binding.llEmptyPlaylistLocal.visibility = View.VISIBLE
                adapter.submitList(it)
            } else {
                binding.llEmptyPlaylistLocal.visibility = View.GONE
                adapter.submitList(it)
            }
        }
    }

    private fun initRcvPlaylistYT() {
        // Remote playlists pass their id with isLocal set to false; the position is unused, so
        // there is no menu branch here, unlike the local list.
        val adapter = PlaylistYTAdapter { item, position ->
            val bundle = bundleOf("playlistId" to item.playlistId, "isLocal" to false)
            navigateWithAnimation(R.id.playlistFragment, bundle)
        }
        binding.rcvPlaylist.apply {
            layoutManager = LinearLayoutManager(this@LibraryFragment.context, RecyclerView.VERTICAL, false)
            this.adapter = adapter
        }
        // The list is submitted in both branches, so an empty result clears old rows as well as
        // showing the placeholder.
        viewModel.playlistYT.observe(viewLifecycleOwner) {
            if (it.isEmpty()) {
                binding.llEmptyPlaylist.visibility = View.VISIBLE
                adapter.submitList(it)
            } else {
                binding.llEmptyPlaylist.visibility = View.GONE
                adapter.submitList(it)
            }
        }
    }

    /**
     * Recent local videos show in a horizontal row. Position 999 opens the video menu sheet, and
     * any other position plays the video and then asks AdsManager to show an ad.
     */
    private fun initRcvRecentLocal() {
        viewModel.getAllRecentLocal()
        val adapter: CardVideoAdapter = CardVideoAdapter { item, position, _ ->

            if (position == 999) {
                val newDialogFragment = SheetMenuVideo()
                // The sheet reads the tapped video through setVideo and reports a state back; that
                // state and the same item go to deleteVideoRecent, which decides what the state
                // means.
                newDialogFragment.setDataPassListener(object : OnDataPassMenuVideo {
                    override fun onMenuDataPass(state: Int) {
                        Log.e(
                            "SheetMenuVideo",
                            "onMenuDataPass Home: state: $state"
                        )
                        viewModel.deleteVideoRecent(state, item)
                    }

                    override fun setVideo(): VideoItemModel {
                        return item
                    }

                })
                // The tag joins a fixed prefix with videoId, so sheets opened for different videos
                // get distinct tags in childFragmentManager.
                newDialogFragment.show(
                    childFragmentManager, "SheetMenuVideo" + item.videoId
                )
            } else {
                MusicPlayerRemote.playVideo(item)
                AdsManager.showAds(requireActivity())
            }

        }
        binding.rcvHistoryLocal.apply {
            layoutManager = LinearLayoutManager(this@LibraryFragment.context, RecyclerView.HORIZONTAL, false)
            this.adapter = adapter
        }
        viewModel.recentLocal.observe(viewLifecycleOwner) {
            if (it.isEmpty()) {
                binding.llEmptyVideoLocal.visibility = View.VISIBLE
                adapter.submitList(it)
            } else {
                binding.llEmptyVideoLocal.visibility = View.GONE
                adapter.submitList(it)
            }
        }
    }

    /**
     * Same click handling as the local recent row, but bound to recentYT and rcvHistory; menu
     * results go through the same deleteVideoRecent call.
     */
    private fun initRcvRecentYT() {
        val adapter: CardVideoAdapter =
            CardVideoAdapter { item: VideoItemModel, position, view ->

                if (position == 999) {
                    val newDialogFragment = SheetMenuVideo()
                    newDialogFragment.setDataPassListener(object : OnDataPassMenuVideo {
                        override fun onMenuDataPass(state: Int) {
                            Log.e(
                                "SheetMenuVideo",
                                "onMenuDataPass Home: state: $state"
                            )
                            viewModel.deleteVideoRecent(state, item)
                        }

                        override fun setVideo(): VideoItemModel {
                            return item
                        }

                    })
                    newDialogFragment.show(
                        childFragmentManager, "SheetMenuVideo" + item.videoId
                    )
                } else {
                    MusicPlayerRemote.playVideo(item)
                    AdsManager.showAds(requireActivity())
                }

            }
        binding.rcvHistory.apply {
            layoutManager = LinearLayoutManager(this@LibraryFragment.context, RecyclerView.HORIZONTAL, false)
            this.adapter = adapter
        }
        viewModel.recentYT.observe(viewLifecycleOwner) {
            if (it.isEmpty()) {
                binding.llEmptyVideo.visibility = View.VISIBLE
                adapter.submitList(it)
            } else {
                binding.llEmptyVideo.visibility = View.GONE
                adapter.submitList(it)
            }
        }
    }

    /**
     * A blank or whitespace-only name shows a toast and creates nothing; either button closes the
     * dialog, because AlertDialog buttons dismiss it by default.
     */
    private fun showNameInputDialog() {
        val editText = EditText(requireContext())
        editText.hint = getString(R.string.your_name)
        val dialog = AlertDialog.Builder(requireContext())
            .setTitle(getString(R.string.create_playlist))
            .setView(editText)
            .setPositiveButton(R.string.ok) { dialog, _ ->
                val name = editText.text.toString()
                if (name.isNotBlank()) {
                    viewModel.createPlaylist(name = name)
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

    private fun editPlaylist(playlist: PlaylistRoomModel) {
        val editText = EditText(requireContext())
        editText.hint = getString(R.string.your_name)
        // The field is prefilled with the current name, so the user edits it rather than retyping
        // it.
        editText.setText(playlist.name)
        val dialog = AlertDialog.Builder(requireContext())
            .setTitle(getString(R.string.rename_playlist))
            .setView(editText)
            .setPositiveButton(R.string.ok) { dialog, _ ->
                val name = editText.text.toString()
                // A rename is sent only for a non-blank name that differs from the current one.
                // For example, if the name "Mix" is left unchanged, the toast appears and
                // renamePlaylist is not called.
                if (name.isNotBlank() && name != playlist.name) {
                    viewModel.renamePlaylist(name = name, playlist = playlist)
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

    private fun openAlertPlaylistMenu(playlist: PlaylistRoomModel) {
        val menuItems = listOf(
            getString(R.string.rename_playlist),
            getString(R.string.delete_playlist)
        )
        AlertDialog.Builder(requireContext())
            .setTitle(getString(R.string.playlist) + ": ${playlist.name}")
            .setItems(menuItems.toTypedArray()) { dialog: DialogInterface, which: Int ->
                dialog.dismiss()
                // which is the index into menuItems, so 0 is rename and 1 is delete; if the list
                // is reordered, this when must follow it.
                when (which) {
                    0 -> {
                        editPlaylist(playlist)
                    }

                    1 -> {
                        openAlertDelete(playlist)
                    }
                }
            }
            .setNegativeButton(getString(R.string.action_cancel)) { dialog: DialogInterface, _: Int ->
                dialog.dismiss()
            }
            .show()
    }

    /**
     * Adds a confirmation step, so deletePlaylist runs only from the positive button.
     */
    private fun openAlertDelete(playlist: PlaylistRoomModel) {
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.delete)
            .setMessage(R.string.are_delete_video_playlist)
            .setPositiveButton(R.string.delete) { dialog, _ ->
                dialog.dismiss()
                viewModel.deletePlaylist(playlist)
            }
            .setNegativeButton(R.string.action_cancel) { dialog, _ ->
                dialog.dismiss()
            }
            .show()
    }
}
