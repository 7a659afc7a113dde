package ch.linia.liniaair.flight

import android.app.Application
import androidx.preference.PreferenceManager
import androidx.test.core.app.ApplicationProvider
import ch.linia.liniaair.App
import ch.linia.liniaair.DeviceTestRunner
import ch.linia.liniaair.R
import ch.linia.liniaair.TestServer
import ch.linia.liniaair.common.LiniaAirResult
import ch.linia.liniaair.common.LiniaAirUnitResult
import ch.linia.liniaair.drone.droneMissionManager.MissionState
import ch.linia.liniaair.flight.flightFragment.FlightFragmentMAVLink
import ch.linia.liniaair.shown
import ch.linia.liniaair.waitFor
import java.io.File
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import java.net.ServerSocket
import kotlin.concurrent.thread
import kotlinx.coroutines.flow.first
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(DeviceTestRunner::class)
class FlightMAVLinkTest {
    private val standIn = TestServer()
    private val context = ApplicationProvider.getApplicationContext<Application>()

    @After
    fun stop() {
        standIn.stop()
        System.clearProperty("liniaair.signav.interface")
    }

    @Test
    fun flyButtonOpensTheFlightScreenWhereSignavButtonsAndTheQgcPlanMissionRun() {
        // A camera at the settings' stream address that asks for a login.
        val camera = ServerSocket(0, 1, InetAddress.getLoopbackAddress())
        thread(isDaemon = true) { camera.accept().use { it.getOutputStream().write("RTSP/1.0 401 Unauthorized\r\nCSeq: 1\r\n\r\n".toByteArray()) } }
        PreferenceManager.getDefaultSharedPreferences(context).edit()
            .putString(context.getString(R.string.settings_drone_mavlink_livestream_uri_key), "rtsp://127.0.0.1:${camera.localPort}/live")
            .putString(context.getString(R.string.button_signav_c_key), context.getString(R.string.settings_buttons_values_camera_down))
            .commit()
        // The controller is a Signav one (its RCTool is installed); its button server listens on loopback.
        shadowOf(context.packageManager).installPackage(android.content.pm.PackageInfo().apply { packageName = "org.qtproject.rctool" })
        System.setProperty("liniaair.signav.interface", "lo")
        (context as App).signavHardwareButtonUdpServer.start()

        // Mast M01 moved beside the simulated vehicle's home.
        val (app, main) = mainScreenWithMissionM01(standIn.data) { it.replace("47.480", "47.3978").replace("8.309", "8.5456") }
        app.fly(R.id.flightMAVLinkFragment)
        val flight = app.shown<FlightFragmentMAVLink>()
        val manager = main.viewModel.flightMissionManager
        val repository = main.viewModel.missionRepository
        // The drone's telemetry reaches the screen; the stream asks for a login, which the screen reports.
        waitFor { flight.binding.batteryStatus.text.toString().takeIf { it.startsWith("Battery: ") } }
        waitFor { flight.binding.gpsStatus.text.toString().takeIf { it.startsWith("GPS: ") } }
        assertEquals(context.getString(R.string.rtsp_error), waitFor { ShadowToast.getTextOfLatestToast() })

        val calibrationMission = await { repository.getMission(M01) }!!
        // Altitude taken where the vehicle stands, then the calibration flight to the mast's calibration point.
        val altitude = await { manager.startManualCalibrationByDoingAltitudeCalibration(calibrationMission) } as LiniaAirResult.Success
        assertEquals(LiniaAirUnitResult.Success, await { manager.flyToCalibrationPoint(altitude.data) })
        waitLong { manager.flightMissionState.value.takeIf { it is FlightMissionState.Calibrating && it.missionState is MissionState.Finished } }

        // The camera still looks ahead: the code asks for it to point down.
        val ahead = await { manager.doManualLatLngCalibration(altitude.data) } as LiniaAirResult.Error
        assertEquals(context.getString(R.string.flight_calibration_correct_camera_orientation), ahead.error.message)
        // Signav button C (set to "camera down") sent to the controller's button server.
        DatagramSocket().use { it.send(DatagramPacket(ByteArray(17).also { b -> b[0] = 1 }, 17, InetAddress.getLoopbackAddress(), 16002)) }
        waitFor { await { manager.doManualLatLngCalibration(altitude.data) } as? LiniaAirResult.Success }
        val ready = waitFor { manager.flightMissionState.value as? FlightMissionState.Ready }

        // The QGroundControl plan of the selected mission is uploaded and flown; the pilot pauses and resumes it.
        await { manager.startMission(ready) }
        waitFor { (manager.flightMissionState.value as? FlightMissionState.FlyingMission)?.takeIf { it.missionState == MissionState.Running } }
        assertTrue(await { manager.pause() })
        waitFor { (manager.flightMissionState.value as? FlightMissionState.FlyingMission)?.takeIf { it.missionState == MissionState.Paused } }
        assertFalse(await { repository.storedMissions.first() }.single().isMissionCompleted)
        assertTrue(await { manager.resume() })
        waitLong { manager.flightMissionState.value.takeIf { it == FlightMissionState.Idle } }
        assertTrue(await { repository.storedMissions.first() }.single().isMissionCompleted)
        val log = File(context.filesDir, "flightlogs/acme/L1").walk().single { it.name.endsWith("_sample-mast-v1.log") }.readText()
        assertTrue(log, "Mission Progress: acme_L1_demo_M01_, 2, 2" in log && "[MAVLINK StatusText]: INFO: Mission: complete" in log)
    }
}
