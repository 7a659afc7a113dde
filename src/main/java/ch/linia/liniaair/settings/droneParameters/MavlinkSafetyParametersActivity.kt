/*
 * Hosts the MAVLink safety parameter screen in Compose, with a view model from viewModels(). The
 * screen slides up from the bottom when it opens and slides down when it closes. On Android 14 and
 * up it uses the per-activity transition API, and below that the older pending-transition call.
 * The view model reloads every time the activity starts.
 */
package ch.linia.liniaair.settings.droneParameters

import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import ch.linia.liniaair.R
import ch.linia.liniaair.ui.components.LiniaAirTheme
import ch.linia.liniaair.ui.components.settings.MavlinkSafetyParametersScreen
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class MavlinkSafetyParametersActivity : Hilt_MavlinkSafetyParametersActivity() {

    private val viewModel: MavlinkSafetyParametersViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        slideInFromTheBottom()
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = getString(R.string.settings_drone_parameter_category)

        setContent {
            LiniaAirTheme {
                MavlinkSafetyParametersScreen(model = viewModel)
            }
        }
    }

    private fun slideInFromTheBottom() {
        // On API 34 and up, the open and close transitions are both registered here, so finish
        // needs no further call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            overrideActivityTransition(OVERRIDE_TRANSITION_OPEN, R.anim.slide_in_up, R.anim.hold)
            overrideActivityTransition(OVERRIDE_TRANSITION_CLOSE, R.anim.hold, R.anim.slide_out_down)
        } else {
            animateNextTransition(R.anim.slide_in_up, R.anim.hold)
        }
    }

    override fun finish() {
        super.finish()
        // Below API 34, the close animation is set right after finish, because a pending
        // transition applies only to the next change.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            animateNextTransition(R.anim.hold, R.anim.slide_out_down)
        }
    }

    @Suppress("DEPRECATION")
    private fun animateNextTransition(openAnimation: Int, closeAnimation: Int) {
        overridePendingTransition(openAnimation, closeAnimation)
    }

    override fun onStart() {
        super.onStart()
        // Reloading in onStart refreshes the values each time the user comes back to this screen.
        viewModel.reload()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressedDispatcher.onBackPressed()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }
}
