/*
 * MainActivity hosts bottom-navigation screens, a bottom sheet holding the full player with a mini
 * player over its collapsed edge, the main banner ad and the prompts shown on start. onCreate
 * applies the stored locale, wires a destination listener that sets bar and sheet visibility and
 * the nav host's bottom margin, builds the sheet, then the player fragments, then the banner, then
 * a posted measurement of the bottom bar that sets the sheet's peek height. The sheet callback
 * feeds slide progress into setMiniPlayerAlphaProgress, which fades the mini player and slides the
 * bar. A video from a VIEW intent is played at once when the service is bound, or kept in
 * videoIntent until onServiceConnected. heightBottomView links the bar measurement to
 * setUpNavHostFragment, and bottomSheetBehavior must be set before the posted measurement or any
 * panel method runs.
 */
package com.syrenor.pure.tube.pro.ui

import android.app.PictureInPictureParams
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Bundle
import android.util.Log
import android.util.Rational
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.view.WindowInsetsController
import android.widget.FrameLayout
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.navigation.findNavController
import androidx.navigation.ui.setupWithNavController
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.syrenor.pure.tube.pro.R
import com.syrenor.pure.tube.pro.ads.AdsManager
import com.syrenor.pure.tube.pro.ads.AdsOpen
import com.syrenor.pure.tube.pro.ads.skipNextOnStart
import com.syrenor.pure.tube.pro.databinding.ActivityMainBinding
import com.syrenor.pure.tube.pro.extensions.dip
import com.syrenor.pure.tube.pro.extensions.isLandscape
import com.syrenor.pure.tube.pro.extensions.openURL
import com.syrenor.pure.tube.pro.extensions.showToast
import com.syrenor.pure.tube.pro.extensions.whichFragment
import com.syrenor.pure.tube.pro.local.UtilsLocal
import com.syrenor.pure.tube.pro.model.AppIntroModel
import com.syrenor.pure.tube.pro.model.VideoItemModel
import com.syrenor.pure.tube.pro.model.decoderAppIntro
import com.syrenor.pure.tube.pro.model.getLanguageAppById
import com.syrenor.pure.tube.pro.premium.PremiumUtils
import com.syrenor.pure.tube.pro.service.MusicPlayerRemote
import com.syrenor.pure.tube.pro.service.SleepTimerManager
import com.syrenor.pure.tube.pro.ui.base.MusicServiceActivity
import com.syrenor.pure.tube.pro.ui.player.MiniPlayerFragment
import com.syrenor.pure.tube.pro.ui.player.PureTubePlayingFragment
import com.syrenor.pure.tube.pro.ui.rate.OnDataPassAppIntro
import com.syrenor.pure.tube.pro.ui.rate.RateFragment
import com.syrenor.pure.tube.pro.ui.rate.SheetAppIntro
import com.syrenor.pure.tube.pro.util.PreferenceUtil
import com.syrenor.pure.tube.pro.util.expandedPlaying
import com.syrenor.pure.tube.pro.util.testAndroid
import java.util.Locale

class MainActivity : MusicServiceActivity() {
    private val viewModel: MainViewModel by viewModels()
    private lateinit var binding: ActivityMainBinding
    private var miniPlayerFragment: MiniPlayerFragment? = null
    private lateinit var playerFragment: PureTubePlayingFragment
    private var adView: AdView? = null
    /**
     * Height of bottomView in pixels; stays 0 until the posted runnable in setUpBottomView reads a
     * different height, so a margin computed earlier has no bar height in it.
     */
    var heightBottomView = 0
    /**
     * Video from a VIEW intent held until the music service connects; onServiceConnected plays it
     * in place of the history video.
     */
    private var videoIntent: VideoItemModel? = null
    /**
     * Assigned in setupBottomSheet; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var bottomSheetBehavior: BottomSheetBehavior<FrameLayout>


    /**
     * Created on first use in setupBottomSheet; the expanded and collapsed states update the
     * shared expandedPlaying flag and pin the mini player alpha at its end values.
     */
    private val bottomSheetCallbackList by lazy {
        object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                when (newState) {
                    BottomSheetBehavior.STATE_HIDDEN -> {
                        Log.e("FUllTEST", "STATE_HIDDEN: BottomSheet ẩn.")
                        // Returns a hidden sheet to collapsed so the mini player stays visible at
                        // peek height.
                        bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
                    }

                    BottomSheetBehavior.STATE_EXPANDED -> {
                        Log.e("FUllTEST", "STATE_EXPANDED: BottomSheet đã mở hoàn toàn.")
                        expandedPlaying = true
                        onPanelExpanded()
                    }

                    BottomSheetBehavior.STATE_COLLAPSED -> {
                        Log.e("FUllTEST", "STATE_COLLAPSED: BottomSheet đã thu lại.")
                        expandedPlaying = false
                        onPanelCollapsed()
                    }

                    BottomSheetBehavior.STATE_DRAGGING -> {
                        Log.e("FUllTEST", "STATE_DRAGGING: BottomSheet đang được kéo.")
                    }

                    BottomSheetBehavior.STATE_SETTLING -> {
                        Log.e(
                            "FUllTEST",
                            "STATE_SETTLING: BottomSheet đang thiết lập lại vị trí."
                        )
                    }

                    else -> {
                        Log.e("FUllTEST", "Unknown state: $newState")
                    }
                }
            }


            /**
             * slideOffset runs from 0 collapsed to 1 expanded and goes negative below collapsed;
             * setMiniPlayerAlphaProgress ignores negative values.
             */
            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                setMiniPlayerAlphaProgress(slideOffset)
            }
        }
    }

    /**
     * Assigned by actionSleepTime at the end of onCreate; cancelSleep and startSleep need it set.
     */
    private lateinit var sleepTimerManager: SleepTimerManager

    /**
     * Only logs the mode and orientation; no layout is changed here.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        Log.e("FUllTEST", "MainActivity onConfigurationChanged $newConfig")
        if (isInPictureInPictureMode) {
            Log.e("FUllTEST", "MainActivity onConfigurationChanged isInPictureInPictureMode")
        } else {
            if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                Log.e("FUllTEST", "MainActivity onConfigurationChanged ORIENTATION_PORTRAIT")
            } else {
                Log.e("FUllTEST", "MainActivity onConfigurationChanged ORIENTATION_LAND")
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate and inflation so that views are built with resources in the
        // chosen locale.
        initLanguage()
        super.onCreate(savedInstanceState)
        Log.d("PAG_TAG", "MainActivity onCreate")
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val navView: BottomNavigationView = binding.navView
        val navController =
            findNavController(R.id.nav_host_fragment_activity_main)
        navView.setupWithNavController(navController)
        // Three cases: premium and short-video screens remove the bar (GONE) and hide the sheet;
        // navigation_shorts keeps the bar but hides the sheet; every other screen shows the bar
        // and shows the sheet only when a current video exists. Only the last case passes true, so
        // the first two get the bottom_time margin.
        navController.addOnDestinationChangedListener { _, dest, _ ->
            Log.e("FUllTEST", "MainActivity addOnDestinationChangedListener: ${dest.id}")
            var isShowBottom = false
            if (dest.id == R.id.premiumFragment || dest.id == R.id.shortVideosFragment) {
                binding.bottomView.visibility = View.GONE
                binding.bottomSheet.visibility = View.INVISIBLE
            } else if (dest.id == R.id.navigation_shorts) {
                binding.bottomView.visibility = View.VISIBLE
                binding.bottomSheet.visibility = View.INVISIBLE
            } else {
                binding.bottomView.visibility = View.VISIBLE
                if (MusicPlayerRemote.currentVideo != null) {
                    binding.bottomSheet.visibility = View.VISIBLE
                } else {
                    binding.bottomSheet.visibility = View.INVISIBLE
                }
                isShowBottom = true
            }
            setUpNavHostFragment(isShowBottom)
        }
        com.app.ui.Splash.Activity.isFirstRun(this)
        Log.e("FUllTEST", "MainActivity onCreate: $savedInstanceState")
        // Order matters: the sheet behavior must exist before setUpBottomView's posted runnable
        // sets peekHeight, and playerFragment must exist before the sleep timer callback can use
        // it.
        setupBottomSheet()
        chooseFragmentForTheme()
        AdsManager.loadInterstitial(this)
        loadBannerMainView()
        setUpBottomView()
        handleIncomingIntent(intent)
        actionSleepTime()
    }

    /**
     * The timer's expiry callback pauses playback and then calls playerFragment.setUpTimeAlarm().
     */
    private fun actionSleepTime() {
        sleepTimerManager = SleepTimerManager {
            MusicPlayerRemote.pause()
            playerFragment.setUpTimeAlarm()
        }
    }

    /**
     * Builds a Locale from the stored language id and writes it into the resource configuration;
     * layout direction is then forced to left-to-right whatever the locale.
     */
    private fun initLanguage() {
        val language = getLanguageAppById()
        val myLocale = Locale(language)
        Log.e("setUpAppLanguage", "adapterOnClick locale: $myLocale")
        val res: Resources = resources
        val config: Configuration = res.configuration
        config.setLocale(myLocale)
        res.updateConfiguration(config, res.displayMetrics)
        val decorView = window.decorView
        decorView.layoutDirection = View.LAYOUT_DIRECTION_LTR
    }

    fun getAdSize(): AdSize {
        // Determine the screen width to use for the ad width.
        val displayMetrics = resources.displayMetrics
        // Window bounds are in pixels; dividing by density gives dp, e.g. 1080 px at density 2.75
        // gives 392 dp.
        val windowMetrics = windowManager.currentWindowMetrics

        // Tính toán chiều rộng quảng cáo dựa trên chiều rộng cửa sổ
        val adWidth = (windowMetrics.bounds.width() / displayMetrics.density).toInt()

        // Trả về AdSize cho biểu ngữ thích ứng
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth)
    }

    /**
     * executePendingTransactions makes the replace take effect at once so whichFragment finds the
     * new player and the cast succeeds; the mini player is looked up by id in the layout and may
     * be null, in which case no tap handler is set.
     */
    private fun chooseFragmentForTheme() {
        val fragment = PureTubePlayingFragment.newInstance()
        supportFragmentManager.beginTransaction()
            .replace(R.id.playerFragmentContainer, fragment).commit()
        supportFragmentManager.executePendingTransactions()
        playerFragment = whichFragment(this, R.id.playerFragmentContainer) as PureTubePlayingFragment
        miniPlayerFragment = whichFragment(this, R.id.miniPlayerFragment) as MiniPlayerFragment?
        miniPlayerFragment?.view?.setOnClickListener { expandPanel() }

    }

    /**
     * 160:90 reduces to a 16:9 aspect ratio for the picture-in-picture window.
     */
    fun enterPipMode() {
        val width = 160
        val height = 90
        val aspectRatio = Rational(width, height)
        this.enterPictureInPictureMode(PictureInPictureParams.Builder().setAspectRatio(aspectRatio).build())
    }

    /**
     * Acts only on ACTION_VIEW with both data and type, returning early if either is null. Only
     * the first resolved item is played; an empty or null result shows a toast and drops any
     * pending video.
     */
    private fun handleIncomingIntent(intent: Intent?) {
        if (intent != null && Intent.ACTION_VIEW == intent.action) {
            val intentData = intent.data ?: return
            val intentType = intent.type ?: return
            val videos = UtilsLocal.getDataIntent(this, intentData, intentType)
            if (videos != null && videos.isNotEmpty()) {
                val video = videos.first().toMusic()
                if (MusicPlayerRemote.isServiceConnected) {
                    MusicPlayerRemote.playVideo(video)
                } else {
                    // Played once the service connects
                    videoIntent = video
                }
            } else {
                showToast("Couldn\u2019t play this song.")
                videoIntent = null
            }
            // Replacing the activity's intent means a later getIntent no longer carries the VIEW
            // action.
            setIntent(Intent())
        }
    }


    /**
     * A new intent delivered to this instance takes the same path as the one read in onCreate.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        Log.d("IntentFilter", "handleIncomingIntent onNewIntent")
        handleIncomingIntent(intent)
    }

    /**
     * Sheet height is set to the full screen height in pixels so the expanded player fills the
     * screen; it starts INVISIBLE until the destination listener or showBottomSheet shows it, and
     * cannot be hidden by swiping.
     */
    private fun setupBottomSheet() {
        bottomSheetBehavior = BottomSheetBehavior.from(binding.bottomSheet)
        val height = resources.displayMetrics.heightPixels
        binding.bottomSheet.layoutParams.height = height
        bottomSheetBehavior.addBottomSheetCallback(bottomSheetCallbackList)
        binding.bottomSheet.visibility = View.INVISIBLE
        bottomSheetBehavior.isHideable = false
    }


    fun onPanelCollapsed() {
        setMiniPlayerAlphaProgress(0F)
    }

    fun onPanelExpanded() {
        setMiniPlayerAlphaProgress(1F)
    }

    private fun setUpBottomView() {
        // post runs after layout, so the bar height is measured; an unchanged height skips the
        // update.
        binding.bottomView.post {
            val bottomHeight = binding.bottomView.height
            Log.e("AdsTag", "binding.bottomView.height: ${bottomHeight}")

            if (bottomHeight != heightBottomView) {
                heightBottomView = bottomHeight
                val peekHeightBase = dip(R.dimen.mini_player_height)
                // Peek height is the mini player height plus the bar height, e.g. 150 + 200 gives
                // 350 px, so the collapsed sheet shows the mini player just above the bar.
                bottomSheetBehavior.peekHeight = (peekHeightBase + bottomHeight)
                Log.e("FUllTEST", "MainActivity post")

                // Called with the default true, so the margin for a visible bar is applied
                // whatever the current destination.
                setUpNavHostFragment()

            }
        }
    }

    /**
     * alpha = 1 - progress/0.2 fades the mini player within the first fifth of the slide: 0.1
     * gives 0.5, 0.2 gives 0. It is set GONE only at progress exactly 1. In portrait the bar moves
     * down progress*500 px and fades, e.g. 0.5 gives 250 px and alpha 0.5.
     */
    fun setMiniPlayerAlphaProgress(progress: Float) {
        if (progress < 0) return
        val invertedProgress = 1F - progress
        miniPlayerFragment?.view?.alpha = 1 - (progress / 0.2F)
        miniPlayerFragment?.view?.visibility =
            if (invertedProgress == 0F) View.GONE else View.VISIBLE
        if (!isLandscape()) {
            // Alpha bottom view theo trạng thái mở ra
            binding.bottomView.translationY = progress * 500
            binding.bottomView.alpha = invertedProgress
        }
    }


    /**
     * Sets the nav host's bottom margin so content ends above the bar and mini player:
     * heightBottomView plus bottom_fragment_main when the bar shows, else bottom_time. Reassigning
     * layoutParams makes the view lay out again with the new margin.
     */
    private fun setUpNavHostFragment(isShowBottom: Boolean = true) {
        Log.e("FUllTEST", "MainActivity setUpNavHostFragment: $isShowBottom")
        val navHostView = findViewById<View>(R.id.nav_host_fragment_activity_main)
        val mlp = navHostView.layoutParams as ViewGroup.MarginLayoutParams
        if (isShowBottom) {
            mlp.bottomMargin = heightBottomView + dip(R.dimen.bottom_fragment_main)
            Log.e(
                "FUllTEST",
                "MainActivity setUpNavHostFragment heightBottomView: ${
                    heightBottomView.plus(
                        dip(R.dimen.bottom_fragment_main)
                    )
                }"
            )
        } else {
            mlp.bottomMargin = dip(R.dimen.bottom_time)
            Log.e("FUllTEST", "MainActivity setUpNavHostFragment bottom_time: ${dip(R.dimen.bottom_time)}")

        }
        navHostView.layoutParams = mlp
    }


    private fun loadBannerGoogleMainView() {
        // Kept in adView with MainBannerAdListener attached.
        adView = loadBanner(binding.bottomView, MainBannerAdListener(this))
    }

    /** A banner put first in [container], with [listener], and loaded; the player screen's too. */
    fun loadBanner(container: ViewGroup, listener: AdListener): AdView {
        val view = AdView(this)
        view.adUnitId = "ca-app-pub-0000000000000000/0000000000"
        view.setAdSize(getAdSize())
        view.adListener = listener
        container.addView(view, 0)
        // Loading starts after the listener is set, so every load callback reaches it.
        view.loadAd(AdRequest.Builder().build())
        return view
    }


    private fun loadBannerMainView() {
        // No banner view is created when AdsManager.canShowAds() is false.
        if (AdsManager.canShowAds()) loadBannerGoogleMainView()
    }


    /**
     * A pending intent video takes priority; without one the view model's history video is played.
     */
    override fun onServiceConnected() {
        super.onServiceConnected()
        if (MusicPlayerRemote.isServiceConnected) {
            if (videoIntent != null) {
                MusicPlayerRemote.playVideo(videoIntent!!)
            } else
                viewModel.playHistoryVideo()
        }
    }


    override fun onStart() {
        super.onStart()
        Log.d("PAG_TAG", "MainActivity onStart")

        // The flag is consumed once: this start refreshes nothing and shows no prompt, and the
        // next onStart runs normally.
        if (skipNextOnStart) {
            skipNextOnStart = false
            Log.d("PAG_TAG", "onStart skipped after ad")
            return
        }
        Log.e("AdsTag", "onStart")
        Log.e("TestNoti", "Mainactivity: onStart")
        // Refreshes the player views only when the service is bound and a video is loaded.
        if (MusicPlayerRemote.isServiceConnected && MusicPlayerRemote.currentVideo != null) {
            MusicPlayerRemote.onUpdateViewReload()
        }
        showAppAds()
    }


    override fun onStop() {
        super.onStop()
        Log.e("PAG_TAG", "MainActivity onStop")
        // Nothing below runs unless testAndroid is set.
        if (testAndroid) {
            Log.e("FUllTEST", "MainActivity onStop isServiceConnected: ${MusicPlayerRemote.isServiceConnected}")
            Log.e("FUllTEST", "MainActivity onStop isPlaying: ${MusicPlayerRemote.isPlaying}")
            // Playback is paused and the user is told about background play each time the activity
            // stops while playing, unless the player is expanded, as on leaving the app.
            if (MusicPlayerRemote.isServiceConnected && MusicPlayerRemote.isPlaying &&
                bottomSheetBehavior.state != BottomSheetBehavior.STATE_EXPANDED) {
                Log.e("FUllTEST", "MainActivity onUserLeaveHint enterPipMode")
                MusicPlayerRemote.pause()
                openDialogBackground()
            }
        }


    }


    override fun onUserLeaveHint() {
        super.onUserLeaveHint()
        Log.e("FUllTEST", "MainActivity onUserLeaveHint")
        Log.e("FUllTEST", "MainActivity onUserLeaveHint FEATURE_PICTURE_IN_PICTURE testAndroid: $testAndroid")
        // Requires testAndroid and the device's picture-in-picture feature; when playing with the
        // sheet not expanded, it pauses and shows the background dialog. enterPipMode is not
        // called on this path.
        if (testAndroid) {
            if (packageManager.hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE)) {
                Log.e("FUllTEST", "MainActivity onUserLeaveHint FEATURE_PICTURE_IN_PICTURE")
                Log.e("FUllTEST", "MainActivity onUserLeaveHint FEATURE_PICTURE_IN_PICTURE isServiceConnected: ${MusicPlayerRemote.isServiceConnected}")
                Log.e("FUllTEST", "MainActivity onUserLeaveHint FEATURE_PICTURE_IN_PICTURE isPlaying: ${MusicPlayerRemote.isPlaying}")
                if (MusicPlayerRemote.isServiceConnected && MusicPlayerRemote.isPlaying) {
                    Log.e("FUllTEST", "MainActivity onUserLeaveHint enterPipMode")
                    if (bottomSheetBehavior.state != BottomSheetBehavior.STATE_EXPANDED) {
                        MusicPlayerRemote.pause()
                        openDialogBackground()
                    }
                }
            }
        }
    }


    /**
     * A timeShowRate below 100 counts as unset and is seeded to now minus 28 h, so the first
     * prompt comes 8 h later (36 - 28). After that, 36 h must pass between prompts, and the time
     * is saved before the dialog shows. Returns true only when the dialog is shown.
     */
    private fun showRate(): Boolean {
        if (PreferenceUtil.isRateApp) return false

        val timeRate: Long = System.currentTimeMillis()
        val timeShow = PreferenceUtil.timeShowRate
        if (timeShow < 100) {
            PreferenceUtil.timeShowRate = timeRate - (28 * 3600 * 1000)
            return false
        }
        if (timeRate - timeShow < (36 * 3600 * 1000))
            return false
        PreferenceUtil.timeShowRate = timeRate
        RateFragment().show(
            supportFragmentManager,
            "RateFragment"
        )
        return true
    }


    /**
     * Same scheme as showRate: seeded to now minus 18 h so the first display waits 6 h, then once
     * per 24 h; premium users never see it. Showing it means navigating to premiumFragment, where
     * the destination listener removes the bar.
     */
    private fun showIAP(): Boolean {
        if (PremiumUtils.checkPremium()) return false
        val timeCurrent = System.currentTimeMillis()
        val timeShowIAP = PreferenceUtil.timeShowIAP
        if (timeShowIAP < 100) {
            PreferenceUtil.timeShowIAP = timeCurrent - (18 * 3600 * 1000)
            return false
        }
        val tm = timeCurrent - timeShowIAP
        Log.e("showAppAds", "showIAP: ${tm / 3600000}")
        if (tm < 24 * 3600 * 1000)
            return false
        PreferenceUtil.timeShowIAP = timeCurrent
        findNavController(R.id.nav_host_fragment_activity_main).navigate(
            R.id.premiumFragment, null
        )
        return true
    }

    /**
     * Returns false when testAndroid is set, when the stored intro cannot be decoded, when running
     * is 0, or when all_user is 0 and the user is premium. With require 0 it is limited to once
     * per delta_time hours, e.g. 12 means 12 h since appIntroTimeShow; with any other require it
     * shows on every start that reaches it.
     */
    private fun openAppIntro(): Boolean {
        if (testAndroid) return false
        val appInfo = decoderAppIntro(PreferenceUtil.appIntroString) ?: return false
        if (appInfo.running == 0) return false

        if (appInfo.all_user == 0 && PremiumUtils.checkPremium()) return false
        if (appInfo.require == 0) {
            val current: Long = System.currentTimeMillis()
            var timeOpenIntro = PreferenceUtil.appIntroTimeShow
            if (current - timeOpenIntro < appInfo.delta_time * 3600L * 1000)
                return false
            PreferenceUtil.appIntroTimeShow = current
        }
        val sheetAppIntro = SheetAppIntro()
        // The sheet pulls its model through setModel and passes back a URL string, which openURL
        // opens.
        sheetAppIntro.setDataPassListener(object : OnDataPassAppIntro {
            override fun onDataPass(data: String) {
                openURL(this@MainActivity, data)
            }

            override fun setModel(): AppIntroModel? {
                return appInfo
            }
        })
        sheetAppIntro.show(
            supportFragmentManager,
            "SheetAppIntro"
        )
        return true
    }


    /**
     * Short-circuit order means at most one item shows per start: intro, else premium screen, else
     * rate dialog, else the open-app ad. showIAP and showRate only seed or save their times when
     * every check before them returned false.
     */
    private fun showAppAds() {
        if (!openAppIntro() && !showIAP() && !showRate())
            AdsOpen.showAdIfAvailable(this)
    }


    /**
     * Collapses the player first so the channel screen is not under an expanded sheet; the bundle
     * keys titleChannel and channelId are what the destination reads.
     */
    fun openChannelPlayer(channelTitle: String, channelId: String) {
        collapsePanel()
        val bundle = bundleOf(
            "titleChannel" to channelTitle,
            "channelId" to channelId
        )
        findNavController(R.id.nav_host_fragment_activity_main).navigate(
            R.id.channelFragment, bundle
        )
    }

    fun collapsePanel() {
        this.bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
    }

    fun expandPanel() {
        this.bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    /**
     * Sets expanded only when the sheet is in any other state.
     */
    fun checkExpandPanel() {
        if (this.bottomSheetBehavior.state != BottomSheetBehavior.STATE_EXPANDED) {
            this.bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    fun showBottomSheet() {
        // No-op on the three destinations where the destination listener hides the sheet, so the
        // sheet does not reappear there.
        if (findNavController(R.id.nav_host_fragment_activity_main).currentDestination?.id in listOf(R.id.navigation_shorts, R.id.premiumFragment, R.id.shortVideosFragment)) return
        if (binding.bottomSheet.visibility != View.VISIBLE) {
            binding.bottomSheet.visibility = View.VISIBLE
        }
    }

    /**
     * Draws edge to edge and hides status and navigation bars, which a swipe shows for a moment;
     * dragging is turned off so the sheet cannot be pulled down while they are hidden.
     * showStatusBars reverses each step.
     */
    fun hideStatusBars() {
        window.setDecorFitsSystemWindows(false)
        val windowInsetsController = window.insetsController
        windowInsetsController?.apply {
            hide(WindowInsets.Type.statusBars() or WindowInsets.Type.navigationBars())
            systemBarsBehavior =
                WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        }
        bottomSheetBehavior.isDraggable = false
    }

    fun showStatusBars() {
        window.setDecorFitsSystemWindows(true)
        val windowInsetsController = window.insetsController
        windowInsetsController?.apply {
            show(WindowInsets.Type.statusBars() or WindowInsets.Type.navigationBars())
        }
        bottomSheetBehavior.isDraggable = true
    }

    fun cancelSleep() {
        sleepTimerManager.cancelTimer()
    }

    /**
     * The unit of time is whatever SleepTimerManager.startTimer takes.
     */
    fun startSleep(time: Int) {
        sleepTimerManager.startTimer(time)
    }


    /**
     * A single OK button that only dismisses the dialog.
     */
    private fun openDialogBackground() {
        AlertDialog.Builder(this)
            .setTitle(getString(R.string.background_title))
            .setMessage(getString(R.string.background_mess))
            .setNegativeButton(getString(R.string.ok)) { _, _ -> }
            .show()
    }
}
