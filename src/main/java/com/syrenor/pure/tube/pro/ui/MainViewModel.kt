package com.syrenor.pure.tube.pro.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.syrenor.pure.tube.pro.App
import com.syrenor.pure.tube.pro.database.AppDatabase
import com.syrenor.pure.tube.pro.database.PlaylistRepository
import com.syrenor.pure.tube.pro.service.MusicPlayerRemote

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MainViewModel : ViewModel() {
	// Create the AppDatabase instance.
	private val databaseInstance = AppDatabase.getDatabase(App.context)

	// Create the repository using the DAO from the AppDatabase.
	private val repository = PlaylistRepository(databaseInstance.playlistDao())
	// Function to play the latest history video if no video is currently playing.
	fun playHistoryVideo() {
		// Returns early when a video is loaded, so history never replaces current playback.
		if (MusicPlayerRemote.currentVideo != null) {
			// If a video is already playing, don't play history video.
			return
		}
		viewModelScope.launch(Dispatchers.IO) {
			val historyPlaylist = repository.getPlaylist(AppDatabase.HISTORY_PLAYLIST)

			// The first item of the history list counts as the latest one, so the code relies on
			// history being stored newest first.
			if (historyPlaylist != null && historyPlaylist.musicList.isNotEmpty()) {
				val latestVideo = historyPlaylist.musicList.first().toVideo()
				// The video is marked not playing and handed to the player on the main thread,
				// because the database lookup ran on IO.
				withContext(Dispatchers.Main) {
					latestVideo.isPlaying = false
					MusicPlayerRemote.playVideo(latestVideo)
				}
			}
		}
	}
}
