/*
 * Opens the MAVLink flight screen against a simulated copter and checks its telemetry bar, map,
 * mission flight, live stream retries and hardware buttons. flightScreen signs in and stores mast
 * M01 from the server's data. It then selects the mission, presses fly and pauses the
 * choreographer, keeping main and app in fields for the tests and @After. Each test commits the
 * preferences that decide the drone port, stream URI and button actions before calling
 * flightScreen, and one test moves the mission and home through the system property belvavik.home.
 * Tests poll the screen's TextViews and view models, drive the flight mission manager off the main
 * thread, and send key events, UDP datagrams or RTSP answers from local sockets.
 */
package ch.linia.liniaair.flight

import android.app.Application
import android.content.SharedPreferences
import android.os.Looper
import android.view.KeyEvent
import android.widget.TextView
import androidx.preference.PreferenceManager
import ch.linia.liniaair.maps.MapsFragment
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import ch.linia.liniaair.App
import ch.linia.liniaair.DeviceTestRunner
import ch.linia.liniaair.drone.controllerManager.mavlink_controllers.HerelinkController
import ch.linia.liniaair.drone.controllerManager.mavlink_controllers.SignavController
import ch.linia.liniaair.MainActivity
import ch.linia.liniaair.R
import ch.linia.liniaair.TestServer
import ch.linia.liniaair.click
import ch.linia.liniaair.common.LiniaAirResult
import ch.linia.liniaair.common.LiniaAirUnitResult
import ch.linia.liniaair.data.rootFlightMissionFileAbsPath
import ch.linia.liniaair.database.entities.MissionData
import ch.linia.liniaair.drone.droneMissionManager.MissionState
import ch.linia.liniaair.flight.flightFragment.FlightFragmentMAVLink
import ch.linia.liniaair.main.MainFragment
import ch.linia.liniaair.reaches
import ch.linia.liniaair.shown
import ch.linia.liniaair.signIn
import ch.linia.liniaair.waitFor
import ch.linia.mission_converter.mission_model.common.MissionWrapper
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import com.fasterxml.jackson.module.kotlin.readValue
import java.io.File
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import java.net.ServerSocket
import java.time.Duration
import kotlin.concurrent.thread
import kotlin.math.abs
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowToast
import org.robolectric.Shadows.shadowOf

@RunWith(DeviceTestRunner::class)
class MavlinkFlightTest {
    /**
     * Each test gets its own server and data folder, so files that one test rewrites do not reach
     * another.
     */
    private val standIn = TestServer()
    private val context = ApplicationProvider.getApplicationContext<Application>()

    /**
     * flightScreen sets this field, and tests read it only after calling flightScreen.
     */
    private lateinit var main: MainFragment
    private var app: ActivityScenario<MainActivity>? = null

    @After
    fun stop() {
        // The flight screen ends with its activity, so nothing of it runs on into the next test.
        app?.close()
        // Clearing the property after each test keeps a moved home from reaching the next test.
        standIn.stop()
        System.clearProperty("belvavik.home")
    }

    @Test
    fun flightScreenShowsTheTelemetryOfTheDroneOnTheSetPortOnItsBarAttitudeWidgetAndMap() {
        // The drone is told to use port 14551, with the listen-IP preference turned off.
        settings { putString(context.getString(R.string.settings_drone_mavlink_port_key), "14551").putBoolean(context.getString(R.string.settings_drone_mavlink_listen_ip_key), false) }
        val flight = flightScreen().shown<FlightFragmentMAVLink>()
        // The telemetry below is read only once the drone is connected.
        waitFor { flight.viewModel.isConnected.value.takeIf { it } }
        // The simulated copter gains GPS, then an RTK fix, after boot.
        waitFor { flight.text(R.id.gpsStatus).takeIf { it.endsWith(" RTK") } }
        // The texts are compared exactly, including the battery voltage as the screen formats it.
        assertEquals(listOf("HOLD", "UNARMED", "Battery: 100.0% (12.599999 V)", "Alt: 0.0 m", "Speed: 0.0 m/s", "Pitch: 0.0°"),
            listOf(R.id.flightMode, R.id.armed, R.id.batteryStatus, R.id.altitude, R.id.speed, R.id.pitch).map { flight.text(it) })
        // The map's view model is taken from the fragment inside the screen's mapsFragment
        // container.
        val map = flight.mapsFragment!!.getFragment<MapsFragment>().viewModel
        // Without belvavik.home set in this test, the copter is expected at latitude 47.3977, to
        // within 1e-6.
        assertEquals(47.3977, map.droneLocation.value!!.latitude, 1e-6)
    }

    @Test
    fun aPortOutOfRangeStartsNoDrone() {
        // 70000 is above 65535, the highest port number, so no drone is started.
        settings { putString(context.getString(R.string.settings_drone_mavlink_port_key), "70000") }
        val flight = flightScreen().shown<FlightFragmentMAVLink>()
        // With no drone, the GPS status stays at its "?" placeholder.
        waitFor { flight.text(R.id.gpsStatus).takeIf { it == "?" } }
        assertFalse(flight.viewModel.isConnected.value)
    }

    @Test
    fun flyButtonCalibratesThenUploadsTheQgcPlanOfTheSelectedMissionAndFliesItWithStopPauseAndResume() {
        // The mission and its point cloud moved far from the plan's fixed planned home (47.480195 N, 8.30937 E); the
        // copter boots beside the mission's calibration point, where the lidar proxy has the point cloud.
        val mission = File(standIn.data, "missions/acme/L1/demo/mast_M01.json").apply { writeText(moved(readText())) }
        // The point cloud gets the same shift as the mission, so the lidar proxy still finds
        // points at the moved calibration point.
        File(standIn.data, "pointclouds/acme/L1.csv").apply { writeText(moved(readText())) }
        // moved shifts "47.47999,8.30899,399.7" to "46.94999,7.43899,399.7": 47.47999 − 0.53 and
        // 8.30899 − 0.87. The third value matches neither pattern and stays unchanged.
        System.setProperty("belvavik.home", moved("47.47999,8.30899,399.7"))
        val app = flightScreen()
        val flight = app.shown<FlightFragmentMAVLink>()
        val manager = main.viewModel.flightMissionManager
        val repository = main.viewModel.missionRepository
        // Calibration is measured only once the GPS status ends in " RTK".
        waitFor { flight.text(R.id.gpsStatus).takeIf { it.endsWith(" RTK") } }
        val measured = await { manager.measureLidarBasedCalibration(repository.getMission(MISSION)!!, false) } as LiniaAirResult.Success
        assertEquals(LiniaAirUnitResult.Success, await { manager.flyLidarBasedCalibration(measured.data) })
        // waitLong allows for the long time the copter needs to fly the calibration.
        val ready = waitLong { manager.flightMissionState.value as? FlightMissionState.Ready }
        // The calibration flight armed the copter; the drone said so on the screen.
        assertTrue(flight.viewModel.concatenatedStatusText.value, "Arming motors" in flight.viewModel.concatenatedStatusText.value)

        // Stopped, the copter holds and the pilot may start again from Ready.
        await { manager.startMission(ready) }
        // A started mission must reach Running, and the drone's mode must show MISSION.
        waitFor { (manager.flightMissionState.value as? FlightMissionState.FlyingMission)?.takeIf { it.missionState == MissionState.Running } }
        waitFor { flight.text(R.id.flightMode).takeIf { it == "MISSION" } }
        await { manager.stop() }
        // After stop, the state equals the same Ready value, so startMission can take it again.
        assertEquals(ready, manager.flightMissionState.value)
        // Once the drone holds, the screen counts no mission in progress.
        waitFor { flight.viewModel.isMissionInProgress.value.takeIf { !it } }

        // startMission writes the plan file before it returns, so the file can be read right after
        // the await.
        await { manager.startMission(ready) }
        val plan = File(rootFlightMissionFileAbsPath(context)).readText()
        assertTrue(plan, "\"fileType\":\"Plan\"" in plan)
        waitFor { (manager.flightMissionState.value as? FlightMissionState.FlyingMission)?.takeIf { it.missionState == MissionState.Running } }
        // Pause shows as Paused in the manager and as HOLD in the flight mode shown on screen.
        assertTrue(await { manager.pause() })
        waitFor { (manager.flightMissionState.value as? FlightMissionState.FlyingMission)?.takeIf { it.missionState == MissionState.Paused } }
        waitFor { flight.text(R.id.flightMode).takeIf { it == "HOLD" } }
        assertTrue(await { manager.resume() })
        // The copter passes the first waypoint on its way through the mission.
        val first = jacksonObjectMapper().readTree(mission)["mission"]["waypoints"][0]["point"]
        // The moved mission file is read back, so this first waypoint is compared in the shifted
        // coordinates the copter flies.
        val map = flight.mapsFragment!!.getFragment<MapsFragment>().viewModel
        // The flag latches true once any poll sees the copter within 1e-5 degrees of the first
        // waypoint in both latitude and longitude. The wait itself goes on until the manager is
        // Idle.
        var reachedFirst = false
        waitLong {
            reachedFirst = reachedFirst || map.droneLocation.value?.let {
                abs(it.latitude - first["latitude"].asDouble()) < 1e-5 && abs(it.longitude - first["longitude"].asDouble()) < 1e-5
            } == true
            manager.flightMissionState.value.takeIf { it == FlightMissionState.Idle }
        }
        assertTrue(reachedFirst)
        // A mission flown to its end is flagged completed in the repository.
        assertTrue(await { repository.storedMissions.first() }.single().isMissionCompleted)
        val log = File(context.filesDir, "flightlogs/acme/L1").walk().single { it.name.endsWith("_sample-mast-v1.log") }.readText()
        // The log must name the mission and record a complete MAVLink upload.
        assertTrue(log, "Mission Progress: $MISSION" in log && "MAVLink mission upload: complete" in log)
    }

    @Test
    fun liveViewOpensTheStreamOfTheSettingsRetriesAFailureAndReportsUnauthorised() {
        // A stream server on this machine: it fails the first request and refuses the second.
        val answers = ArrayDeque(listOf("RTSP/1.0 503 Service Unavailable", "RTSP/1.0 401 Unauthorized"))
        // The server thread fills this list, and the test compares it once the error toast has
        // appeared.
        val requests = mutableListOf<String>()
        // Port 0 lets the system pick a free port. The server accepts a backlog of one and listens
        // only on the loopback address.
        val rtsp = ServerSocket(0, 1, InetAddress.getLoopbackAddress())
        // One connection is handled per queued answer: the first request line is recorded and a
        // status with CSeq 1 is sent back. The daemon thread ends after two answers and does not
        // keep the JVM running.
        thread(isDaemon = true) {
            while (answers.isNotEmpty()) rtsp.accept().use {
                requests += it.getInputStream().bufferedReader().readLine()
                it.getOutputStream().write("${answers.removeFirst()}\r\nCSeq: 1\r\n\r\n".toByteArray())
            }
        }
        // The URI carries the port the socket was given and is saved as the live stream preference
        // before the screen opens.
        val uri = "rtsp://127.0.0.1:${rtsp.localPort}/live"
        settings { putString(context.getString(R.string.settings_drone_mavlink_livestream_uri_key), uri) }
        flightScreen()
        // The retry waits on the main looper's clock.
        waitFor { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); ShadowToast.getTextOfLatestToast()?.takeIf { it == context.getString(R.string.rtsp_error) } }
        // Two OPTIONS requests mean the 503 was tried once more and the 401 was not retried.
        assertEquals(List(2) { "OPTIONS $uri RTSP/1.0" }, requests)
        // The socket is closed here because the server thread has already stopped after its two
        // answers.
        rtsp.close()
    }

    @Test
    fun herelinkButtonsSetOnTheButtonsScreenTurnTheCameraFromTheFlightScreen() {
        // Herelink button A is set to turn the camera down and button B to turn it straight.
        settings {
            putString(context.getString(R.string.button_herelink_a_key), context.getString(R.string.settings_buttons_values_camera_down))
                .putString(context.getString(R.string.button_herelink_b_key), context.getString(R.string.settings_buttons_values_camera_straight))
        }
        val app = flightScreen()
        val flight = app.shown<FlightFragmentMAVLink>()
        // The pitch of 0.0° is the starting point before any button is pressed.
        waitFor { flight.text(R.id.pitch).takeIf { it == "Pitch: 0.0°" } }
        // The screen takes the controller's keys once it has the focus.
        waitFor { flight.requireView().isFocused.takeIf { it } }
        // Only ACTION_DOWN events are sent, through the activity, which passes them to the focused
        // flight view.
        fun press(keyCode: Int) = app.onActivity { it.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, keyCode)) }
        press(HerelinkController.BUTTON_A)
        waitFor { flight.text(R.id.pitch).takeIf { it == "Pitch: -90.0°" } }
        press(HerelinkController.BUTTON_B)
        waitFor { flight.text(R.id.pitch).takeIf { it == "Pitch: 0.0°" } }
    }

    @Test
    fun signavButtonDatagramsOnThisMachineTurnTheCamera() {
        settings { putString(context.getString(R.string.button_signav_c_key), context.getString(R.string.settings_buttons_values_camera_down)) }
        // The interface name is set before the flight screen starts and cleared in finally so it
        // does not reach other tests.
        System.setProperty("liniaair.signav.interface", "lo")
        val app = flightScreen()
        val flight = app.shown<FlightFragmentMAVLink>()
        waitFor { flight.text(R.id.pitch).takeIf { it == "Pitch: 0.0°" } }
        // The Signav UDP server is held by the App and is started and stopped here around the
        // datagrams.
        val server = (context as App).signavHardwareButtonUdpServer
        server.start()
        try {
            // The socket binds to any free local port. Only its destination matters.
            DatagramSocket().use { socket ->
                fun send(vararg pressed: Int) = ByteArray(SignavController.BUTTON_COUNT) { if (it in pressed) 1 else 0 }.let {
                    // For example, send(0) builds BUTTON_COUNT bytes with a 1 at index 0 and 0
                    // everywhere else, and sends them to loopback port 16002.
                    socket.send(DatagramPacket(it, it.size, InetAddress.getLoopbackAddress(), 16002))
                }
                // The server binds once it runs; button C pressed, sent until it arrives.
                waitFor { send(0); Thread.sleep(100); flight.text(R.id.pitch).takeIf { it == "Pitch: -90.0°" } }
            }
        } finally {
            // The server is stopped even when the wait fails, so it does not stay bound for the
            // next test.
            server.stop()
            System.clearProperty("liniaair.signav.interface")
        }
    }

    /**
     * commit writes the preferences synchronously, so flightScreen reads the new values.
     */
    private fun settings(change: SharedPreferences.Editor.() -> SharedPreferences.Editor) =
        PreferenceManager.getDefaultSharedPreferences(context).edit().change().commit()

    private fun FlightFragmentMAVLink.text(id: Int) = requireView().findViewById<TextView>(id).text.toString()

    /** Signs in, stores the stand-in's mast mission, selects it and presses the main screen's fly button. */
    private fun flightScreen(): ActivityScenario<MainActivity> {
        val app = signIn()
        app.reaches(R.id.mainFragment)
        main = app.shown<MainFragment>()
        val dir = File(standIn.data, "missions/acme/L1/demo")
        // runBlocking holds the test thread until the mission is stored, before it is selected.
        runBlocking {
            main.viewModel.missionRepository.insertProject(listOf(
                MissionData(USER, "acme", "L1", "demo", "M01", "", jacksonObjectMapper().readValue<MissionWrapper>(File(dir, "mast_M01.json"))),
            ))
        }
        // MISSION is the id the stored mission gets, and selecting it is what the fly button
        // flies.
        main.viewModel.selectList(listOf(MISSION))
        app.click(R.id.fly)
        app.reaches(R.id.flightMAVLinkFragment)
        // Pausing the choreographer stops frames from being drawn on their own, so the looper can
        // go idle.
        ShadowChoreographer.setPaused(true)
        // The scenario is kept in the field so @After can close it.
        return app.also { this.app = it }
    }

    /** [text] with the sample mission's latitudes (47.4…) and longitudes (8.30…) moved 0.53° south and 0.87° west. */
    private fun moved(text: String) = text
        .replace(Regex("(?<![\\d.])47\\.4\\d+")) { (it.value.toBigDecimal() - "0.53".toBigDecimal()).toPlainString() }
        .replace(Regex("(?<![\\d.])8\\.30\\d+")) { (it.value.toBigDecimal() - "0.87".toBigDecimal()).toPlainString() }

    /** [waitFor] for up to two and a half minutes: the simulated copter flies a metre in a tenth of a second. */
    private fun <T : Any> waitLong(what: () -> T?): T = (1..5).firstNotNullOf { runCatching { waitFor(what) }.getOrNull() }

    private fun <T> await(block: suspend () -> T): T {
        // The block runs on GlobalScope, away from the main thread that waitFor keeps running.
        val job = GlobalScope.async { block() }
        waitFor { job.takeIf { it.isCompleted } }
        // getCompleted returns the result, or rethrows the exception the block failed with.
        return job.getCompleted()
    }

    private companion object {
        /**
         * The signed-in user's id is used as the userId of the stored MissionData.
         */
        const val USER = "7d1e4c2a-5b3f-4e8a-9c60-2f1d8b7a4e01"
        /**
         * The same id is used to select the mission, to look it up, and in the log line the test
         * checks.
         */
        const val MISSION = "acme_L1_demo_M01_"
    }
}
