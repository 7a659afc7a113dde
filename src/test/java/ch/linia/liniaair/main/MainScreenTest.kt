/*
 * Tests the main screen's mission list, popover, auto-select, fly check, drone link, map and
 * update dialog after a real sign-in against TestServer. Each test calls mainScreen first. It
 * signs in, fetches the project's mission JSON from the server with the issued session token,
 * inserts the missions through the fragment's view model, and waits until the list shows all of
 * them. The list is read through rows, which turns each adapter item into a short string so that
 * whole list states can be compared at once; dialogs are found through ShadowDialog and read as
 * lists of texts. The two tests that edit files in the server's data directory put them back in
 * finally.
 */
package ch.linia.liniaair.main

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import android.app.Dialog
import android.view.ViewGroup
import dji.sdk.keyvalue.key.FlightControllerKey
import dji.sdk.keyvalue.key.KeyTools
import dji.v5.manager.KeyManager
import androidx.preference.PreferenceManager
import com.mapbox.geojson.MultiLineString
import com.mapbox.maps.MapView
import com.mapbox.maps.extension.style.sources.generated.GeoJsonSource
import com.mapbox.maps.plugin.annotation.annotations
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.espresso.Espresso.onView
import androidx.test.espresso.action.ViewActions.click
import androidx.test.espresso.matcher.RootMatchers.isPlatformPopup
import androidx.test.espresso.matcher.ViewMatchers.withText
import ch.linia.liniaair.Device
import ch.linia.liniaair.DeviceTestRunner
import ch.linia.liniaair.MainActivity
import ch.linia.liniaair.R
import ch.linia.liniaair.TestServer
import ch.linia.liniaair.click
import ch.linia.liniaair.common.selectable_item.SelectableItemAdapter
import ch.linia.liniaair.database.entities.MissionApiWrapper
import ch.linia.liniaair.database.entities.MissionData
import com.fasterxml.jackson.core.type.TypeReference
import java.util.Properties
import okhttp3.OkHttpClient
import okhttp3.Request
import ch.linia.liniaair.destination
import ch.linia.liniaair.get
import ch.linia.liniaair.reaches
import ch.linia.liniaair.shown
import ch.linia.liniaair.signIn
import ch.linia.liniaair.waitFor
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import java.io.File
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.first
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The main screen from the app's start, logged in, with the stand-in's missions stored as the download stores them. */
@RunWith(DeviceTestRunner::class)
class MainScreenTest {
    /**
     * Its data directory holds the mission files, tokens.properties and the assets that the tests
     * read or edit.
     */
    private val standIn = TestServer()

    @After
    fun stopServer() = standIn.stop()

    private val context = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Both fields are set by mainScreen; a test that touches main or fragment before calling it
     * fails on the lateinit access.
     */
    private lateinit var main: ActivityScenario<MainActivity>
    private lateinit var fragment: MainFragment

    /** Signs in and stores the stand-in project's missions as DownloadProjectManager does: fetched, read by Jackson, put in the repository. */
    private fun mainScreen() {
        main = signIn().apply { reaches(R.id.mainFragment) }
        fragment = main.shown<MainFragment>()
        // The file is read after signIn, so it holds the session that was just issued.
        val tokens = Properties().apply { File(standIn.data, "tokens.properties").reader().use(::load) }
        // The first "session." entry is split into the bearer token (the key without its prefix)
        // and its user (the value): key session.abc with value pilot gives the pair (abc, pilot).
        val (session, user) = tokens.entries.first { "${it.key}".startsWith("session.") }.let { "${it.key}".removePrefix("session.") to "${it.value}" }
        val url = "http://localhost:${standIn.server.address.port}/api/flightpaths/v2/downloadMissionJsonFiles?ownerName=acme&lineName=L1&projectName=demo"
        // The endpoint is called directly with OkHttp on the test thread; use closes the response
        // once its body has been read.
        val body = OkHttpClient().newCall(Request.Builder().url(url).header("Authorization", "Bearer $session").build()).execute().use { it.body!!.string() }
        val missions = jacksonObjectMapper().readValue(body, object : TypeReference<List<MissionApiWrapper>>() {}).map { m ->
            val mastOrSpan = if (m.type == MissionApiWrapper.MissionType.Span) m.mastName + "_" + m.nextMastName else m.mastName
            // Owner, line and project are the same values as in the query above, so the stored
            // missions belong to the project that was fetched.
            MissionData(user, "acme", "L1", "demo", mastOrSpan, m.missionName, m.json)
        }
        // runBlocking holds the test until the repository insert has finished, and only then is
        // the list checked.
        runBlocking { fragment.viewModel.missionRepository.insertProject(missions) }
        // Returns only once the adapter shows one row per inserted mission.
        waitFor { rows().takeIf { it.size == missions.size } }
    }

    /** The rows as the adapter shows them: mast or span name, then the selection number or "✓" for a completed mission. */
    private fun rows(): List<String> = main.get {
        (it.findViewById<RecyclerView>(R.id.recyclerView).adapter as SelectableItemAdapter).currentList
            .map { i -> i.label.substringBefore("_sample") + (if (i.isSelected) " ${i.index}" else "") + (if (i.isTicked) " ✓" else "") }
    }

    /**
     * A view holder exists only for a row that has been laid out, so this waits through the layout
     * that follows a list change.
     */
    private fun row(position: Int) = waitFor { main.get { it.findViewById<RecyclerView>(R.id.recyclerView).findViewHolderForAdapterPosition(position) } }.itemView

    private fun expectRows(vararg expected: String) {
        // A timeout is swallowed on purpose, so a mismatch ends in assertEquals, which prints the
        // expected and the actual list instead of a bare timeout.
        runCatching { waitFor { rows().takeIf { it == expected.toList() } } }
        assertEquals(expected.toList(), rows())
    }

    /**
     * Only a dialog that is still showing counts; a dismissed latest dialog keeps waitFor waiting.
     */
    private fun dialog(): Dialog = waitFor { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }

    /** The dialog's texts: title, message, buttons. */
    private fun Dialog.texts(): List<String> {
        // Walks the view tree depth first: a TextView adds its text unless that text is empty, a
        // ViewGroup adds its children's texts in child order, and any other view adds nothing;
        // take(2) in the tests relies on the title and message coming first.
        fun texts(v: View): List<String> = (v as? TextView)?.let { listOf(it.text.toString()).filter(String::isNotEmpty) }
            ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { texts(g.getChildAt(it)) } }.orEmpty()
        return texts(window!!.decorView)
    }

    private fun press(dialog: Dialog, button: Int) {
        dialog.findViewById<View>(button).performClick()
        // Idling the main looper runs the work the click posted before the test goes on.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun listSearchSelectionDeselectAllAndHidingTheList() {
        mainScreen()
        expectRows("M01_M02", "M01")
        // setQuery with submit false filters the list as typed text would; the search view is
        // changed on the main thread through main.get.
        main.get { fragment.binding.searchView.setQuery("MAST", false) }
        expectRows("M01")
        main.get { fragment.binding.searchView.setQuery("", false) }
        // Selection numbers follow the order of clicks: M01, clicked first, gets 1, and the span
        // clicked next gets 2.
        row(1).performClick()
        expectRows("M01_M02", "M01 1")
        row(0).performClick()
        expectRows("M01_M02 2", "M01 1")
        // Deselecting M01 renumbers what is left, so the span moves from 2 to 1.
        row(1).performClick()
        expectRows("M01_M02 1", "M01")
        main.click(R.id.deselectAll)
        expectRows("M01_M02", "M01")
        // The toggle hides the list container, and a second press shows it again.
        main.click(R.id.toggleListVisibility)
        assertEquals(View.GONE, main.get { fragment.binding.missionListContainer.visibility })
        main.click(R.id.toggleListVisibility)
        assertEquals(View.VISIBLE, main.get { fragment.binding.missionListContainer.visibility })
    }

    @Test
    fun popoverMarksCompleteHidesCompletedAndOpensTheMissionInThePortal() {
        mainScreen()
        // A long click opens the row's popover, which is a platform popup, hence inRoot.
        row(1).performLongClick()
        onView(withText(R.string.mark_complete)).inRoot(isPlatformPopup()).perform(click())
        // A completed mission keeps its row with a tick until toggleCompletedMissions hides it.
        expectRows("M01_M02", "M01 ✓")
        main.click(R.id.toggleCompletedMissions)
        expectRows("M01_M02")
        row(0).performLongClick()
        onView(withText(R.string.open_in_liniapower)).inRoot(isPlatformPopup()).perform(click())
        // Started activities are taken one at a time and skipped until one is an ACTION_VIEW
        // intent; the message argument prints the URL if the assert fails.
        val opened = waitFor { shadowOf(context).nextStartedActivity?.takeIf { it.action == Intent.ACTION_VIEW } }
        assertTrue(opened.data.toString(), opened.data.toString().contains("M02"))
    }

    /** Here mast M01 stands where the span starts, so that the span leaves it in the project's graph. */
    @Test
    fun autoSelectPicksTheMissionsReachableFromTheSelectedOneAndAsksForOneFirst() {
        // The mast file is changed before mainScreen fetches the missions, so the stored missions
        // carry the changed coordinates; it is put back in finally even if sign-in fails.
        val mast = File(standIn.data, "missions/acme/L1/demo/mast_M01.json")
        val original = mast.readText()
        mast.writeText(original.replace("47.48010", "47.48030").replace("8.30930", "8.30960"))
        // The auto-select setting is written before the screen starts; commit writes it
        // synchronously.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(context.getString(R.string.settings_auto_select_missions_key), "2").commit()
        try {
            mainScreen()
        } finally {
            mast.writeText(original)
        }
        // With nothing selected, autoSelect first asks for a mission; the first two dialog texts
        // are that dialog's title and message.
        main.click(R.id.autoSelect)
        assertEquals(listOf(context.getString(R.string.main_auto_mission_select_title), context.getString(R.string.main_auto_mission_select)), dialog().texts().take(2))
        // button1 is the dialog's positive button.
        press(dialog(), android.R.id.button1)
        row(1).performClick()
        expectRows("M01_M02", "M01 1")
        // Once M01 is selected, autoSelect adds the span as number 2.
        main.click(R.id.autoSelect)
        expectRows("M01_M02 2", "M01 1")
    }

    @Test
    fun flyChecksTheDistanceBetweenMissionsThenOpensTheMAVLinkFlightScreen() {
        mainScreen()
        row(1).performClick()
        row(0).performClick()
        expectRows("M01_M02 2", "M01 1")
        // Fly first checks the distances between the selected missions and shows the "too great"
        // dialog; button3, the neutral button, lets the flight screen open anyway.
        main.click(R.id.fly)
        val tooFar = dialog()
        assertEquals(context.getString(R.string.main_distance_between_points_too_great_title), tooFar.texts().first())
        press(tooFar, android.R.id.button3)
        main.reaches(R.id.flightMAVLinkFragment)
    }

    /** Answers the screen's permission request as the user would: all granted. */
    private fun grantRequestedPermissions() {
        // The activity's Robolectric shadow records the last permission request it made.
        val request = waitFor { main.get { shadowOf(it).lastRequestedPermission } }
        // Robolectric shows no system dialog, so the permissions are granted in the shadow and the
        // result is delivered by hand; IntArray fills with zeros, and zero is PERMISSION_GRANTED.
        shadowOf(context).grantPermissions(*request.requestedPermissions)
        main.get { it.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, IntArray(request.requestedPermissions.size)) }
    }

    @Test
    @Device("DJI")
    fun grantedPermissionsStartTheDroneConnectionThatTheDotAndFlyButtonShow() {
        mainScreen()
        grantRequestedPermissions()
        // The fly button is enabled once the drone connection is up, so this waits for the
        // connection.
        waitFor { main.get { fragment.binding.fly.isEnabled }.takeIf { it } }
        assertEquals(context.getColor(R.color.mainDroneConnectedColor), main.get { fragment.binding.droneConnectionDot.imageTintList!!.defaultColor })
    }

    @Test
    @Device("DJI")
    fun theMapShowsTheSelectedMissionTheDroneItsHomeAndTheCalibrationRing() {
        mainScreen()
        grantRequestedPermissions()
        row(1).performClick()
        row(0).performClick()
        val map = main.get { it.findViewById<MapView>(R.id.mapView) }
        // The block gives null until the style, the "missions" source and its single
        // MultiLineString feature exist; that feature has one line per selected mission.
        val paths = waitFor { ((map.mapboxMap.getStyle()?.sources?.get("missions") as? GeoJsonSource)?.data?.features()?.singleOrNull()?.geometry() as? MultiLineString)?.coordinates() }
        // The first longitude of each line is compared, in the order the lines are stored.
        assertEquals(listOf(8.3093, 8.3096), paths.map { it.first().longitude() })
        waitFor { (map.mapboxMap.getStyle()!!.sources["calibrationPointsGeoJsonSource"] as GeoJsonSource).data.features()!!.takeIf { it.size == 1 } }
        // Annotations at full icon opacity are the visible ones; at least two are needed, and all
        // must lie within 0.01 degrees of latitude 46.948.
        val shown = waitFor { map.annotations.managers.flatMap { it.annotations }.filter { it.iconOpacity == 1.0 }.takeIf { it.size >= 2 } }
        assertTrue(shown.all { kotlin.math.abs(it.point.latitude() - 46.948) < 0.01 })
    }

    /** Another app that takes the drone's link makes it come and go every moment. */
    @Test
    @Device("DJI")
    fun aLinkComingAndGoingQuicklyWarnsThatThePilotAppIsOpen() {
        mainScreen()
        grantRequestedPermissions()
        waitFor { main.get { fragment.binding.fly.isEnabled }.takeIf { it } }
        val link = KeyTools.createKey(FlightControllerKey.KeyConnection)
        // Six updates set the connection key to false, true, false, true, false, true, and the
        // looper is idled after each one so every change is handled before the next.
        repeat(6) {
            KeyManager.getInstance().update(link, it % 2 == 1)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals(context.getString(R.string.main_pilot_app_open_title), dialog().texts().first())
    }

    @Test
    fun aNewerAppVersionOnTheServerShowsTheUpdateDialog() {
        // The version file is overwritten before mainScreen, so the startup check reads
        // versionCode 1102; the message then compares the required 5.11.0 with the running 5.10.0.
        val latest = File(standIn.data, "assets/latest_version.json")
        val original = latest.readText()
        latest.writeText("""{ "versionCode": 1102, "versionName": "5.11.0" }""")
        try {
            mainScreen()
            val update = dialog()
            assertEquals(listOf(context.getString(R.string.update_required_title), "Version 5.11.0 is required, this is 5.10.0. Download the update"), update.texts().take(2))
        } finally {
            latest.writeText(original)
        }
    }
}
