package com.syrenor.pure.tube.pro.radio

import android.app.Dialog
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.syrenor.pure.tube.pro.R
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.syrenor.pure.tube.pro.service.MusicPlayerService
import com.syrenor.pure.tube.pro.ui.MainActivity
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * The job tests' host: the app's main screen, started as Android starts it (with its player service
 * bound), on one tab of its bottom bar (Radio or Podcast), with the local server behind the settings.
 */
class Screens(tab: Int) {
    val server = localserver.Host.server
    private val app = RuntimeEnvironment.getApplication()
    val service: MusicPlayerService = Robolectric.buildService(MusicPlayerService::class.java).create().get()
    val activity: MainActivity
    private val host: NavHostFragment

    init {
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, MusicPlayerService::class.java), service.onBind(Intent()))
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_activity_main) as NavHostFragment
        activity.findViewById<BottomNavigationView>(R.id.nav_view)!!.selectedItemId = tab
        idle()
    }

    val nav get() = host.navController
    val fragment: Fragment get() = host.childFragmentManager.primaryNavigationFragment!!

    fun <T : View> view(id: Int): T = fragment.requireView().findViewById(id)!!
    /** Goes back (to [dest] when given), as the back buttons do. */
    fun back(dest: Int? = null) {
        if (dest == null) nav.popBackStack() else nav.popBackStack(dest, false)
        idle()
    }

    fun click(id: Int) = view<View>(id).performClick().also { idle() }

    /** The bottom sheet shown by the current screen under [tag]. */
    fun sheet(tag: String): DialogFragment = fragment.childFragmentManager.findFragmentByTag(tag) as DialogFragment

    /** Runs the main looper (and its delayed tasks) until [cond] holds, while the server answers. */
    fun waitUntil(what: String, cond: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!(try { cond() } catch (e: RuntimeException) { false })) {
            if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for $what")
            Thread.sleep(20)
            idle()
        }
    }

    fun idle(ms: Long = 0) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
        shadowOf(Looper.getMainLooper()).idle()
    }

    companion object {
        fun RecyclerView.rows(): List<View> = (0 until childCount).map { getChildAt(it) }
        fun RecyclerView.texts(id: Int = R.id.tvName): List<String> = rows().map { it.findViewById<TextView>(id)!!.text.toString() }
        fun RecyclerView.row(text: String, id: Int = R.id.tvName): View = rows().first { it.findViewById<TextView>(id)!!.text.toString() == text }
        /** The row at [pos], scrolled into view. */
        fun RecyclerView.holder(pos: Int): View {
            scrollToPosition(pos)
            shadowOf(Looper.getMainLooper()).idle()
            return findViewHolderForAdapterPosition(pos)!!.itemView
        }
        fun latestDialog(): Dialog = ShadowDialog.getLatestDialog()

        /** [root] and every view under it. */
        fun all(root: View): List<View> =
            listOf(root) + if (root is ViewGroup) (0 until root.childCount).flatMap { all(root.getChildAt(it)) } else emptyList()
    }
}
