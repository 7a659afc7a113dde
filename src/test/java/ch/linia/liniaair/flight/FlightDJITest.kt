package ch.linia.liniaair.flight

import ch.linia.liniaair.Device
import ch.linia.liniaair.DeviceTestRunner
import ch.linia.liniaair.R
import ch.linia.liniaair.TestServer
import ch.linia.liniaair.flight.flightFragment.FlightFragmentDJI
import ch.linia.liniaair.main.MainFragment
import ch.linia.liniaair.shown
import java.io.File
import android.app.Application
import android.content.pm.PackageManager
import androidx.test.core.app.ActivityScenario
import ch.linia.liniaair.MainActivity
import org.robolectric.Shadows.shadowOf
import androidx.test.core.app.ApplicationProvider
import ch.linia.liniaair.common.LiniaAirResult
import ch.linia.liniaair.common.LiniaAirUnitResult
import ch.linia.liniaair.waitFor
import dji.sdk.keyvalue.key.FlightControllerKey
import dji.sdk.keyvalue.key.KeyTools
import dji.sdk.keyvalue.value.common.LocationCoordinate3D
import dji.v5.manager.KeyManager
import kotlinx.coroutines.flow.first
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.assertFalse
import androidx.lifecycle.ViewModelProvider
import ch.linia.liniaair.drone.droneMissionManager.MissionState
import ch.linia.liniaair.ui.components.mission_control.MissionControlViewModel
import ch.linia.liniaair.ui.components.mission_control.dialogs.MissionControlDialog
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(DeviceTestRunner::class)
@Device("DJI")
class FlightDJITest {
    private val standIn = TestServer()

    private val context = ApplicationProvider.getApplicationContext<Application>()

    @After
    fun stop() = standIn.stop()

    @Test
    fun flyButtonOpensTheFlightScreenThatCalibratesOnTheLidarPointCloudAndFliesTheSelectedMission() {
        val (app, main) = mainScreenWithMissionM01(standIn.data)
        // The main screen's own request (onViewCreated) is emitted before its event collector runs; asked again, as its dialog does.
        main.viewModel.checkPermission()
        grantRequestedPermissions(app)
        app.fly(R.id.flightDJIFragment)
        val flight = app.shown<FlightFragmentDJI>()
        val repository = main.viewModel.missionRepository
        val manager = main.viewModel.flightMissionManager
        waitFor { flight.viewModel.connectionState.value.takeIf { it } }
        val calibrationMission = await { repository.getMission(M01) }!!

        // The drone stands at its home, far from the line: the lidar proxy has no point cloud there.
        val far = await { manager.measureLidarBasedCalibration(calibrationMission, false) }
        assertEquals(context.getString(R.string.calibration_error_point_cloud_not_found), (far as LiniaAirResult.Error).error.message)

        // Beside the calibration point the point cloud gives the ground altitude.
        KeyManager.getInstance().update(KeyTools.createKey(FlightControllerKey.KeyAircraftLocation3D), LocationCoordinate3D(47.47999, 8.30899, 0.0))
        val measured = await { manager.measureLidarBasedCalibration(calibrationMission, false) } as LiniaAirResult.Success
        assertEquals(LiniaAirUnitResult.Success, await { manager.flyLidarBasedCalibration(measured.data) })
        val ready = waitFor { manager.flightMissionState.value as? FlightMissionState.Ready }

        // The KMZ of the selected mission is flown by the aircraft; the pilot pauses and resumes it.
        await { manager.startMission(ready) }
        waitFor { flight.viewModel.currentWaypoint.value?.takeIf { it.lastWaypointName == "wp0" } }
        assertTrue(await { manager.pause() })
        waitFor { (manager.flightMissionState.value as? FlightMissionState.FlyingMission)?.takeIf { it.missionState == MissionState.Paused } }
        assertFalse(await { repository.storedMissions.first() }.single().isMissionCompleted)
        assertTrue(await { manager.resume() })

        val missionControl = ViewModelProvider(flight)[MissionControlViewModel::class.java]
        waitFor { missionControl.dialog.value.takeIf { it == MissionControlDialog.MissionFinished } }
        assertEquals(FlightMissionState.Idle, manager.flightMissionState.value)
        assertTrue(await { repository.storedMissions.first() }.single().isMissionCompleted)
        val log = File(context.filesDir, "flightlogs/acme/L1").walk().single { it.name.endsWith("_sample-mast-v1.log") }.readText()
        assertTrue(log, "Mission Progress: acme_L1_demo_M01_, 0, 2" in log && "[droneRTK]" in log)
    }

    /** The pilot allows what the main screen asks for; the answer reaches the app as Android gives it. */
    private fun grantRequestedPermissions(app: ActivityScenario<MainActivity>) = app.onActivity { activity ->
        val request = waitFor { shadowOf(activity).lastRequestedPermission }
        shadowOf(context).grantPermissions(*request.requestedPermissions)
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED })
    }
}
