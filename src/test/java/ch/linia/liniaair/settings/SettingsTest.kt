/*
 * Drives the settings screen through its preference rows on a signed-in main activity. It covers
 * Linia logout, the Airdata token check, the MAVLink and DJI drone settings, and the button
 * screens that highlight a pressed controller button. The helper functions at the end find a
 * preference by its string-resource key, read its summary or click it. Every test signs in first,
 * and a preference key that is missing fails at once with a null assertion.
 */
package ch.linia.liniaair.settings

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.Uri
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import ch.linia.liniaair.Device
import ch.linia.liniaair.host
import ch.linia.liniaair.settings.settingsDroneFragment.FilePickerPreferenceDialogFragment
import ch.linia.liniaair.settings.settingsDroneFragment.SettingsDroneFragmentDJI
import ch.linia.liniaair.settings.settingsButtonsFragment.SettingsButtonsFragmentDJI
import dji.sdk.keyvalue.key.KeyTools
import dji.sdk.keyvalue.key.RemoteControllerKey
import dji.v5.manager.KeyManager
import java.io.File
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import android.view.KeyEvent
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.PreferenceManager
import androidx.test.core.app.ActivityScenario
import ch.linia.liniaair.DeviceTestRunner
import ch.linia.liniaair.MainActivity
import ch.linia.liniaair.R
import ch.linia.liniaair.TestServer
import ch.linia.liniaair.click
import ch.linia.liniaair.drone.controllerManager.mavlink_controllers.HerelinkController
import ch.linia.liniaair.get
import ch.linia.liniaair.settings.numberpicker.NumberPickerPreferenceDialog
import ch.linia.liniaair.settings.settingsButtonsFragment.SettingsButtonsFragmentMAVLink
import ch.linia.liniaair.settings.settingsDroneFragment.SettingsDroneFragmentMAVLink
import ch.linia.liniaair.reaches
import ch.linia.liniaair.shown
import ch.linia.liniaair.signIn
import ch.linia.liniaair.signInUrl
import ch.linia.liniaair.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import androidx.test.core.app.ApplicationProvider
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The main screen's settings button, then the settings screen's rows, against the stand-in server. */
@RunWith(DeviceTestRunner::class)
class SettingsTest {
    private val standIn = TestServer()

    @After
    fun stopServer() = standIn.stop()

    @Test
    fun settingsShowTheUserAndLogoutReturnsToTheLoginScreen() {
        val main = signIn()
        val settings = main.openSettings()
        // The summary is polled until it names the pilot, because the user is filled in after the
        // screen first shows.
        assertEquals("Logged in as Demo Pilot", waitFor { settings.summary(R.string.settings_user_linia_key).takeIf { "Pilot" in it } })

        settings.tap(R.string.settings_user_linia_key)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The last sign-in URL opened must be the logout endpoint, so the browser side is logged
        // out as well as the app.
        assertTrue(signInUrl().path.endsWith("/oauth2/v2.0/logout"))
        main.reaches(R.id.loginFragment)
    }

    @Test
    fun airdataTokenIsCheckedAtAirdataAndARefusedOneOrAFailureIsShown() {
        val settings = signIn().openSettings()
        fun check(token: String): String {
            // commit writes the token synchronously, so the settings screen sees it before the
            // wait starts.
            PreferenceManager.getDefaultSharedPreferences(settings.requireContext()).edit()
                .putString(settings.getString(R.string.settings_token_airdata_key), token).commit()
            // The summary reads "Checking…" while the request runs, so the helper waits until it
            // shows the final answer.
            return waitFor { settings.summary(R.string.settings_token_airdata_key).takeIf { !it.startsWith("Checking") } }
        }
        assertEquals("Airdata: logged in", check("demo-airdata-user-token"))
        assertEquals("Airdata: wrong token", check("no-such-token"))
        // apply returns the original File, so tokens still names the old path after the rename;
        // moving the file away makes the server fail on the next check.
        val tokens = File(standIn.data, "airdata-usertokens.txt").apply { renameTo(File(parentFile, "off")) }
        try {   // the server fails: its answer is shown
            assertTrue(check("demo-airdata-user-token").startsWith("Airdata error: java.io.FileNotFoundException"))
        } finally {
            // finally restores the file even when the assertion fails, so later tests find the
            // tokens again.
            File(tokens.parentFile, "off").renameTo(tokens)
        }
    }

    @Test
    fun droneRowOpensTheMAVLinkDroneSettingsWithTheNumberPicker() {
        val main = signIn()
        val settings = main.openSettings()
        settings.tap(R.string.settings_drone_key)
        main.reaches(R.id.settingsDroneFragmentMAVLink)
        val drone = main.shown<SettingsDroneFragmentMAVLink>()
        assertEquals("14550", drone.summary(R.string.settings_drone_mavlink_port_key))

        drone.tap(R.string.settings_drone_rth_minimum_key)
        // The dialog is found by its fragment tag once it has been added, which happens after the
        // click.
        val picker = waitFor { drone.parentFragmentManager.findFragmentByTag("NumberPickerDialog") as? NumberPickerPreferenceDialog }
        // The picker holds an index into its choices, not the height itself; in this test index 2
        // stores 250.
        picker.numberPicker.value = 2
        (picker.dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The summary starts as "50", so waiting for any other text catches the moment the new
        // value is saved.
        assertEquals("250", waitFor { drone.summary(R.string.settings_drone_rth_minimum_key).takeIf { it != "50" } })
        // settingsCheckUtil reads the stored preference, which shows the value reaches the code
        // that checks flights, not only the row.
        assertEquals(250, settings.settingsCheckUtil.minimumRthHeight)
    }

    @Test
    fun buttonsRowShowsTheChosenControllerAndHighlightsAPressedButton() {
        val main = signIn()
        main.openSettings().tap(R.string.settings_button_key)
        val buttons = main.shown<SettingsButtonsFragmentMAVLink>()
        fun shown(category: String) = buttons.findPreference<Preference>(category)!!.isVisible
        // With no type chosen, the Herelink category is visible and the SIGNAV one is hidden.
        assertTrue(shown("category_herelink") && !shown("category_signav"))

        // The row must already be laid out; findViewHolderForAdapterPosition returns null for a
        // row that is off screen.
        val row = buttons.listView.findViewHolderForAdapterPosition(2)!!.itemView
        main.get { it.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, HerelinkController.BUTTON_A)) }
        // The highlight animator is kept as a view tag on the row, so a non-null tag means the
        // press was shown.
        assertNotNull(row.getTag(R.id.highlight_animator_tag))

        val type = buttons.findPreference<ListPreference>(buttons.getString(R.string.settings_buttons_controller_type_key))!!
        val signav = buttons.getString(R.string.settings_buttons_controller_type_signav)
        // This mirrors ListPreference's own path for a user choice: the listener may refuse the
        // change, and the value is only stored when it accepts.
        if (type.callChangeListener(signav)) type.value = signav
        assertTrue(shown("category_signav") && !shown("category_herelink"))
    }

    @Test
    @Device("DJI")
    fun djiAccountLogsInAndOutThroughTheSdk() {
        val settings = signIn().openSettings()
        fun dji() = settings.summary(R.string.settings_user_dji_key)
        assertEquals("Not logged in", dji())
        settings.tap(R.string.settings_user_dji_key)
        // Tapping while logged out starts the SDK login; the summary is polled until it names the
        // simulator account.
        assertEquals("Logged in as simulator", waitFor { dji().takeIf { "simulator" in it } })
        // Tapping again while logged in asks for confirmation first; its positive button logs out.
        settings.tap(R.string.settings_user_dji_key)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertEquals("Not logged in", waitFor { dji().takeIf { "simulator" !in it } })
    }

    @Test
    @Device("DJI")
    fun djiDroneSettingsPickExportAndResetTheCalibrationFileAndStartTheRingValueFlight() {
        val main = signIn()
        main.openSettings().tap(R.string.settings_drone_key)
        val drone = main.shown<SettingsDroneFragmentDJI>()
        // The shadow activity records the picker intents and lets the test send their results
        // back.
        val activity = shadowOf(drone.requireActivity())
        val file = File(drone.requireContext().cacheDir, "calibration.json").apply { writeText("{\"measurements\": []}") }
        fun calibration(): AlertDialog {
            drone.tap(R.string.settings_ring_value_custom_values_key)
            return waitFor { (drone.parentFragmentManager.findFragmentByTag("SettingDialog") as? FilePickerPreferenceDialogFragment)?.dialog as? AlertDialog }
        }
        // Takes the next intent started for a result and answers it with RESULT_OK and the given
        // file URI, as a document picker would.
        fun answer(uri: Uri) = activity.nextStartedActivityForResult.let { activity.receiveResult(it.intent, Activity.RESULT_OK, Intent().setData(uri)) }

        drone.scrollToPreference(drone.getString(R.string.settings_ring_value_feature_enabled_key))
        // The feature switch must be on before the calibration row can be used; the scroll above
        // makes sure the switch view exists.
        waitFor { drone.listView.findViewById<SwitchCompat>(R.id.switch_widget) }.performClick()
        val status = calibration().findViewById<TextView>(R.id.dataSufficientText)!!
        // The status text starts empty and is filled asynchronously; the wait keeps the dialog
        // from being confirmed before it has loaded.
        waitFor { status.text.toString().ifEmpty { null } }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        answer(Uri.fromFile(file))
        assertEquals("Calibration data loaded", drone.summary(R.string.settings_ring_value_custom_values_key))

        val export = File(file.parentFile, "export.json")
        // The export button is only shown once calibration data is loaded, so the wait also checks
        // that the load took effect.
        waitFor { calibration().findViewById<Button>(R.id.calibration_data_export_button)?.takeIf { it.isShown } }.performClick()
        answer(Uri.fromFile(export))
        // The exported file must hold exactly the bytes that were loaded.
        assertEquals(file.readText(), export.readText())

        // The negative button of the reopened dialog clears the data, and the summary then reads
        // "No calibration data".
        waitFor { calibration().takeIf { it.isShowing } }.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        waitFor { drone.summary(R.string.settings_ring_value_custom_values_key).takeIf { it == "No calibration data" } }

        // The row's action button starts the ring-value flight, which must arrive at the flight
        // screen with the measurement flag set.
        waitFor { drone.listView.findViewById<Button>(R.id.action_button)?.takeIf { it.isShown } }.performClick()
        main.reaches(R.id.flightDJIFragment)
        assertTrue(main.host().navController.currentBackStackEntry!!.arguments!!.getBoolean("ringValueMeasurement"))
    }

    @Test
    @Device("DJI")
    @Config(qualifiers = "h1600dp")
    fun djiButtonsRowHighlightsTheRowOfThePressedButton() {
        val main = signIn()
        main.openSettings().tap(R.string.settings_button_key)
        val buttons = main.shown<SettingsButtonsFragmentDJI>()
        fun highlighted(position: Int): CharSequence {
            val row = waitFor { buttons.listView.findViewHolderForAdapterPosition(position)?.itemView }
            waitFor { row.getTag(R.id.highlight_animator_tag) }
            return row.findViewById<TextView>(android.R.id.title).text
        }
        // With Choreographer frames paused, animations don't advance on their own while the rows
        // are checked.
        ShadowChoreographer.setPaused(true)
        val c1 = KeyTools.createKey(RemoteControllerKey.KeyCustomButton1Down)
        // Sending false and then true gives the key a change from released to pressed, which is
        // what marks C1 as pressed.
        listOf(false, true).forEach { KeyManager.getInstance().update(c1, it) }
        assertEquals("C1", highlighted(1))
        // A hardware F1 key press takes the key-event path rather than the SDK key, and it
        // highlights the L1 row.
        main.get { it.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_F1)) }
        assertEquals("L1", highlighted(11))
    }
}

/**
 * Waits until the application has recorded a started activity and takes that intent; each call
 * consumes the next one.
 */
fun startedActivity() = waitFor { shadowOf(ApplicationProvider.getApplicationContext<Application>()).nextStartedActivity }

/**
 * Waits for the main screen before tapping its settings button, then returns the SettingsFragment
 * once it is shown.
 */
fun ActivityScenario<MainActivity>.openSettings(): SettingsFragment {
    reaches(R.id.mainFragment)
    click(R.id.settings)
    return shown()
}

fun PreferenceFragmentCompat.pref(key: Int): Preference = findPreference(getString(key))!!

/**
 * A null summary reads as an empty string, so callers can compare and search text without null
 * checks.
 */
fun PreferenceFragmentCompat.summary(key: Int) = pref(key).summary?.toString().orEmpty()

/**
 * Preference.performClick is restricted to the library's own use, hence the suppression.
 */
@Suppress("RestrictedApi")
fun PreferenceFragmentCompat.tap(key: Int) = pref(key).performClick()
