package com.syrenor.pure.tube.pro.radio

import android.app.Dialog
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.syrenor.pure.tube.pro.R
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * The job tests' host: the app's navigation graph in an activity, opened at one of its
 * destinations (the bottom bar's Radio or Podcast), with the local server behind the settings.
 */
class Screens(start: Int) {
    val server = localserver.Host.server
    val activity: AppCompatActivity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    private val host = NavHostFragment()

    init {
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).setPrimaryNavigationFragment(host).commitNow()
        host.navController.graph = host.navController.navInflater.inflate(R.navigation.mobile_navigation).apply { setStartDestination(start) }
        idle()
    }

    val nav get() = host.navController
    val fragment: Fragment get() = host.childFragmentManager.primaryNavigationFragment!!

    fun <T : View> view(id: Int): T = fragment.requireView().findViewById(id)!!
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
