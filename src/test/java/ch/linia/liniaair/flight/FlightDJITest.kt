package ch.linia.liniaair.flight

import ch.linia.liniaair.Device
import ch.linia.liniaair.DeviceTestRunner
import ch.linia.liniaair.R
import ch.linia.liniaair.TestServer
import ch.linia.liniaair.click
import ch.linia.liniaair.database.entities.MissionData
import ch.linia.liniaair.flight.flightFragment.FlightFragmentDJI
import ch.linia.liniaair.main.MainFragment
import ch.linia.liniaair.reaches
import ch.linia.liniaair.shown
import ch.linia.liniaair.signIn
import ch.linia.mission_converter.mission_model.common.MissionWrapper
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import com.fasterxml.jackson.module.kotlin.readValue
import java.io.File
import kotlinx.coroutines.runBlocking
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
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.assertFalse
import androidx.lifecycle.ViewModelProvider
import ch.linia.liniaair.drone.droneMissionManager.MissionState
import ch.linia.liniaair.ui.components.mission_control.MissionControlViewModel
import ch.linia.liniaair.ui.components.mission_control.dialogs.MissionControlDialog
import org.junit.After
import org.robolectric.shadows.ShadowChoreographer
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
        val app = signIn()
        app.reaches(R.id.mainFragment)
        val main = app.shown<MainFragment>()
        // The main screen's own request (onViewCreated) is emitted before its event collector runs; asked again, as its dialog does.
        main.viewModel.checkPermission()
        grantRequestedPermissions(app)
        val repository = main.viewModel.missionRepository
        val user = "7d1e4c2a-5b3f-4e8a-9c60-2f1d8b7a4e01"
        val dir = File(standIn.data, "missions/acme/L1/demo")
        runBlocking {
            repository.insertProject(listOf(
                MissionData(user, "acme", "L1", "demo", "M01", "", jacksonObjectMapper().readValue<MissionWrapper>(File(dir, "mast_M01.json"))),
            ))
        }
        main.viewModel.selectList(listOf("acme_L1_demo_M01_"))
        app.click(R.id.fly)
        app.reaches(R.id.flightDJIFragment)
        val flight = app.shown<FlightFragmentDJI>()
        // From here frames are drawn only as the clock moves: the mission button's endless pulse would keep the looper busy.
        ShadowChoreographer.setPaused(true)
        val manager = main.viewModel.flightMissionManager
        waitFor { flight.viewModel.connectionState.value.takeIf { it } }
        val calibrationMission = await { repository.getMission("acme_L1_demo_M01_") }!!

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

    private fun <T> await(block: suspend () -> T): T {
        val job = GlobalScope.async { block() }
        waitFor { job.takeIf { it.isCompleted } }
        return job.getCompleted()
    }
}
