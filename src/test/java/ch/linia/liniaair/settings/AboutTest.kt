/*
 * Walks from the settings' version row to AboutActivity, its licence list and the game behind the
 * logo. Each next screen is launched from the intent the previous one started, taken through
 * startedActivity, and its checks run inside onActivity. The game's renderer callbacks are called
 * by hand with null GL arguments, and frames are drawn until the game reports that it is over.
 */
package ch.linia.liniaair.settings

import android.os.SystemClock
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ActivityScenario
import ch.linia.liniaair.DeviceTestRunner
import ch.linia.liniaair.R
import ch.linia.liniaair.TestServer
import ch.linia.liniaair.settings.aboutActivity.AboutActivity
import ch.linia.liniaair.settings.aboutActivity.EasterEgg
import ch.linia.liniaair.settings.aboutActivity.GameGLSurfaceView
import ch.linia.liniaair.settings.aboutActivity.GameRenderer
import ch.linia.liniaair.settings.aboutActivity.LicenseActivity
import ch.linia.liniaair.signIn
import ch.linia.liniaair.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

/** The settings screen's version row: About, its licence list and the game behind the logo. */
@RunWith(DeviceTestRunner::class)
class AboutTest {
    private val standIn = TestServer()

    @After
    fun stopServer() = standIn.stop()

    @Test
    fun versionRowOpensAboutWithTheLicencesAndTheGameAfterFiveTaps() {
        signIn().openSettings().tap(R.string.settings_linia_version_key)
        val about = ActivityScenario.launch<AboutActivity>(startedActivity())
        about.onActivity {
            assertEquals("Version 1.0", it.findViewById<TextView>(R.id.aboutVersionNumber).text)
            it.findViewById<TextView>(R.id.licensesButton).performClick()
        }
        ActivityScenario.launch<LicenseActivity>(startedActivity()).onActivity {
            val list = it.findViewById<RecyclerView>(R.id.openSourceLicenseRecyclerView)
            // The licence names come from the raw aboutlibraries resource; the first row's title
            // has to appear there in quotes, as a JSON string value.
            val names = it.resources.openRawResource(R.raw.aboutlibraries).reader().readText()
            assertTrue(list.adapter!!.itemCount > 0)
            val first = list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.title).text
            assertTrue("\"$first\"" in names)
        }

        // Five clicks on the logo start the game activity.
        about.onActivity { repeat(5) { _ -> it.findViewById<android.view.View>(R.id.imageView).performClick() } }
        ActivityScenario.launch<EasterEgg>(startedActivity()).onActivity { game ->
            val view = game.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as GameGLSurfaceView
            // renderer is private in GameGLSurfaceView, so reflection reads it.
            val renderer = GameGLSurfaceView::class.java.getDeclaredField("renderer").apply { isAccessible = true }.get(view) as GameRenderer
            // The surface callbacks get a 320 by 480 size before any frame is drawn.
            renderer.onSurfaceCreated(null, null)
            renderer.onSurfaceChanged(null, 320, 480)
            // Each waitFor round draws one frame, and the wait ends once gameOver is true.
            waitFor { renderer.onDrawFrame(null); renderer.gameOver.takeIf { it } }
            val now = SystemClock.uptimeMillis()
            // A touch after game over has to finish the activity.
            view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
            assertTrue(game.isFinishing)
        }
    }
}
