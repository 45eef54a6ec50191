/*
 * The start command's host (not part of the app): starts the local server and points the settings
 * at it (Host), registers the player service and decoders (PlayerHost), then starts the app under Robolectric the way Android does, from the launcher
 * intent of its package, and goes on as a user would: on the intro panel of a first run it taps
 * Continue, and it follows each screen the app starts. It prints the texts shown and writes a
 * screenshot of each screen to target/start-*.png.
 *
 *   mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
package localserver

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.syrenor.pure.tube.pro.R
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
class StartApp {
    @Test
    fun start() {
        println("local server: " + Host.server.origin)
        PlayerHost.installDecoders()
        val service = PlayerHost.registerService()
        var activity = launch()
        var next: Intent? = null
        // The launcher's screen either opens the next one by itself or waits for the user.
        idleUntil {
            next = shadowOf(activity).nextStartedActivity
            next != null || continueButton(activity) != null
        }
        var screen = 1
        while (true) {
            settle(activity)
            show(activity, screen++)
            if (next == null) {
                // The user's part: the first run's intro panel is left with Continue.
                continueButton(activity)?.performClick() ?: break
                next = waitForStarted(activity) ?: break
            }
            activity = start(next!!)
            next = null
        }
        println("requests to the local server: " + Host.server.seen.size)
        service.destroy()
    }

    private fun continueButton(activity: Activity): View? =
        activity.findViewById<View>(R.id.btnContinue)?.takeIf { it.isShown }

    private fun show(activity: Activity, screen: Int) {
        val root = activity.window.decorView
        println("== screen $screen: ${activity.javaClass.simpleName}")
        screenTexts(root).forEach { println("  $it") }
        val file = File("target/start-$screen-${activity.javaClass.simpleName}.png")
        screenshot(root, file)
        println("  screenshot: $file")
    }
}

/** Starts the activity that the launcher intent of the app's package names. */
fun launch(): Activity {
    val context = ApplicationProvider.getApplicationContext<android.app.Application>()
    return start(context.packageManager.getLaunchIntentForPackage(context.packageName)!!)
}

/** Creates, starts and resumes the activity [intent] names, as the system does for startActivity. */
fun start(intent: Intent): Activity {
    val cls = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
    return Robolectric.buildActivity(cls, intent).setup().get()
}

/** Runs the main looper, its clock following real time, until [done] or [timeoutMs] pass. */
fun idleUntil(timeoutMs: Long = 15000, done: () -> Boolean): Boolean {
    val end = System.currentTimeMillis() + timeoutMs
    while (System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25))
        if (done()) return true
        Thread.sleep(25)
    }
    return done()
}

/** Waits until the texts on screen stay the same for a second (the screen has loaded). */
fun settle(activity: Activity, timeoutMs: Long = 15000) {
    var last = emptyList<String>()
    var since = System.currentTimeMillis()
    idleUntil(timeoutMs) {
        val now = screenTexts(activity.window.decorView)
        if (now != last) {
            last = now
            since = System.currentTimeMillis()
        }
        System.currentTimeMillis() - since > 1000
    }
}

/** The next activity [from] starts, waited for a while (the splash opens the next one on its own). */
fun waitForStarted(from: Activity, timeoutMs: Long = 10000): Intent? {
    var next: Intent? = null
    idleUntil(timeoutMs) {
        next = shadowOf(from).nextStartedActivity
        next != null
    }
    return next
}

/** The texts of the views shown, in layout order. */
fun screenTexts(root: View): List<String> {
    val texts = mutableListOf<String>()
    fun walk(view: View) {
        if (!view.isShown) return
        if (view is TextView && view.text.isNotBlank()) texts += view.text.toString().trim()
        if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
    }
    walk(root)
    return texts
}

/** Draws [root] into a PNG file. */
fun screenshot(root: View, file: File) {
    val bitmap = Bitmap.createBitmap(maxOf(root.width, 1), maxOf(root.height, 1), Bitmap.Config.ARGB_8888)
    root.draw(Canvas(bitmap))
    file.parentFile?.mkdirs()
    file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
}
