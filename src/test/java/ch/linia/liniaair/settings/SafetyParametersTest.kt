/*
 * Opens the MAVLink safety-parameter screen from the drone settings on the TestServer's simulated
 * vehicle and checks the values the screen reads from the drone. It then edits one value through
 * the dialog and reads that value back from the drone through the screen's view model. The screen
 * is started by hand from the intent that the settings row fires.
 */
package ch.linia.liniaair.settings

import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ActivityScenario
import ch.linia.liniaair.DeviceTestRunner
import ch.linia.liniaair.R
import ch.linia.liniaair.TestServer
import ch.linia.liniaair.drone.droneManager.mavlink.ArduPilot46
import ch.linia.liniaair.drone.droneManager.mavlink.MavlinkParameterValue
import ch.linia.liniaair.settings.droneParameters.MavlinkSafetyParametersActivity
import ch.linia.liniaair.settings.droneParameters.MavlinkSafetyParametersViewModel
import ch.linia.liniaair.settings.settingsDroneFragment.SettingsDroneFragmentMAVLink
import ch.linia.liniaair.shown
import ch.linia.liniaair.signIn
import ch.linia.liniaair.waitFor
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

/** The MAVLink drone settings' safety-parameter screen, on the stand-in's simulated ArduPilot 4.6 vehicle. */
@RunWith(DeviceTestRunner::class)
class SafetyParametersTest {
    private val standIn = TestServer()

    @After
    fun stopServer() = standIn.stop()

    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * Calls waitForIdle before each look so that pending recompositions are applied, and yields
     * null until some node shows exactly this text.
     */
    private fun shows(text: String) = waitFor { compose.waitForIdle(); compose.onAllNodesWithText(text).fetchSemanticsNodes().firstOrNull() }

    @Test
    fun parametersAreReadFromTheDroneAndAnEditIsWrittenBackButNotText() {
        val main = signIn()
        main.openSettings().tap(R.string.settings_drone_key)
        main.shown<SettingsDroneFragmentMAVLink>().tap(R.string.settings_drone_parameter_screen_key)
        // Tapping the row only records the started intent in Robolectric; startedActivity takes
        // that intent and ActivityScenario launches it, so the screen is really running from here
        // on.
        val screen = ActivityScenario.launch<MavlinkSafetyParametersActivity>(startedActivity())
        shows("15 m")   // RTL_ALT 1500 cm
        shows("300 m")  // FENCE_RADIUS

        compose.onNodeWithText("300 m").performScrollTo().performClick()
        // "3OO" uses the letter O, so it can't be parsed; the dialog must reject it before a real
        // number is tried.
        compose.onNode(hasSetTextAction()).performTextReplacement("3OO")
        compose.onNodeWithText("Invalid number").assertExists()
        compose.onNodeWithText("OK").assertIsNotEnabled()
        // Replacing the whole field matters, because appending would keep the rejected text in
        // front of the number.
        compose.onNode(hasSetTextAction()).performTextReplacement("450")
        compose.onNodeWithText("OK").performClick()
        shows("450 m")

        var model: MavlinkSafetyParametersViewModel? = null
        // ViewModelProvider on the running activity returns the screen's own model instance, not a
        // fresh one, so the read below goes through the same connection the screen used.
        screen.onActivity { model = ViewModelProvider(it)[MavlinkSafetyParametersViewModel::class.java] }
        // Reading from the drone rather than from the screen shows the edit was written back; 450
        // arrives as a float parameter value.
        assertEquals(MavlinkParameterValue.FloatValue(450f), runBlocking { model!!.read(ArduPilot46.geocageRadius.parameter) })
    }
}
