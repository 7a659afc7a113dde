/*
 * Tests the debug menu that is reached by switching on debug mode in About and then coming back to
 * settings. openDebugMenu checks that the debug category is hidden, taps the version number three
 * times in AboutActivity, cycles MainActivity through STARTED and RESUMED, checks that the
 * category now shows, and launches DebugActivity from the intent it started. The debug screens are
 * Compose, so they are driven through the empty compose rule. open enters a screen by its title,
 * runs a check and comes back with the Back button.
 */
package ch.linia.liniaair.settings

import android.view.View
import android.widget.Button
import androidx.appcompat.widget.SwitchCompat
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import ch.linia.liniaair.MainActivity
import ch.linia.liniaair.get
import ch.linia.liniaair.reaches
import ch.linia.liniaair.shown
import ch.linia.liniaair.settings.settingsDroneFragment.SettingsDroneFragmentDJI
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.Lifecycle
import androidx.test.core.app.ActivityScenario
import ch.linia.liniaair.Device
import ch.linia.liniaair.DeviceTestRunner
import ch.linia.liniaair.R
import ch.linia.liniaair.TestServer
import ch.linia.liniaair.settings.aboutActivity.AboutActivity
import ch.linia.liniaair.settings.debug.DebugActivity
import ch.linia.liniaair.signIn
import ch.linia.liniaair.waitFor
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

/** Debug mode switched on in About (three taps on the version), then the settings' debug row and its screens. */
@RunWith(DeviceTestRunner::class)
class DebugTest {
    private val standIn = TestServer()

    @After
    fun stopServer() = standIn.stop()

    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * Takes an already signed-in scenario, so a test can keep using the same MainActivity
     * afterwards.
     */
    private fun openDebugMenu(main: ActivityScenario<MainActivity> = signIn()): ActivityScenario<DebugActivity> {
        val settings = main.openSettings()
        assertFalse(settings.pref(R.string.settings_debug_category_key).isVisible)
        settings.tap(R.string.settings_linia_version_key)
        // Three clicks on the version number switch on debug mode; closing the scenario ends
        // AboutActivity.
        ActivityScenario.launch<AboutActivity>(startedActivity()).onActivity { about ->
            repeat(3) { about.findViewById<View>(R.id.aboutVersionNumber).performClick() }
        }.close()
        // Pausing and resuming MainActivity is what the test needs before the debug category
        // shows.
        main.moveToState(Lifecycle.State.STARTED).moveToState(Lifecycle.State.RESUMED)
        assertTrue(settings.pref(R.string.settings_debug_category_key).isVisible)
        settings.tap(R.string.settings_debug_menu_key)
        return ActivityScenario.launch(startedActivity())
    }

    private fun open(title: String, check: () -> Unit = {}) {
        compose.onNodeWithText(title).performClick()
        check()
        compose.onNodeWithContentDescription("Back").performClick()
        // After Back, the title has to exist again, which means the menu list is showing.
        compose.onNodeWithText(title).assertExists()
    }

    @Test
    fun debugModeShowsTheDebugRowWhoseMenuOpensEachScreen() {
        openDebugMenu()
        // Tokens has to show exactly two Copy nodes; waitForIdle lets composition settle before
        // each count.
        open("Tokens") { waitFor { compose.waitForIdle(); compose.onAllNodesWithContentDescription("Copy").fetchSemanticsNodes().size.takeIf { it == 2 } }; Unit }
        open("Gimbal") { compose.onNodeWithText("Refresh").assertExists() }
        // These screens only have to open and return.
        listOf("Flight logs", "Application state", "Animations").forEach { open(it) }
    }

    @Test
    @Device("DJI")
    fun djiDebugMenuAddsTheCameraParameterAndWpmlScreensAndTheFlightScreenHasIt() {
        val main = signIn()
        val debug = openDebugMenu(main)
        // These entries are checked only under the DJI device; closing the debug scenario brings
        // MainActivity's settings back.
        listOf("Camera", "DJI parameters", "WPML action test").forEach { open(it) }
        debug.close()

        main.shown<SettingsFragment>().tap(R.string.settings_drone_key)
        val drone = main.shown<SettingsDroneFragmentDJI>()
        // Scrolls to the ring feature preference and switches it on; its action button, once
        // shown, opens the DJI flight screen.
        drone.scrollToPreference(drone.getString(R.string.settings_ring_value_feature_enabled_key))
        waitFor { drone.listView.findViewById<SwitchCompat>(R.id.switch_widget) }.performClick()
        waitFor { drone.listView.findViewById<Button>(R.id.action_button)?.takeIf { it.isShown } }.performClick()
        main.reaches(R.id.flightDJIFragment)
        // The controls node is found by the string resource as its content description, and the
        // wait lasts until it exists.
        waitFor { compose.waitForIdle(); compose.onAllNodesWithContentDescription(main.get { it.getString(R.string.mavic_controls) }).fetchSemanticsNodes().firstOrNull() }
        compose.onNodeWithContentDescription(main.get { it.getString(R.string.mavic_controls) }).performClick()
        // The controls on the flight screen have to include a Tokens entry.
        compose.onAllNodesWithText("Tokens").onFirst().assertExists()
    }
}
