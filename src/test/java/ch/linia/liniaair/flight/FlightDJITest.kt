/*
 * Flies the DJI flight screen against SimulatedAircraft, moving the aircraft by updating
 * KeyAircraftLocation3D and pressing remote controller buttons through key updates in KeyManager.
 * Each test signs in and grants the permissions the main screen asks for, which lets the drone
 * connect. It then opens FlightFragmentDJI, with a stored and selected mission when the test needs
 * one, and waits until connectionState is true. After that the test drives the flight mission
 * manager from the main screen's view model directly, awaiting its suspend calls off the main
 * thread and reading flightMissionState. Preferences are committed before the screens that read
 * them are opened. Results are checked in state, dialogs, stored missions, photo names and the
 * flight log files under filesDir.
 */
package ch.linia.liniaair.flight

import android.app.Application
import android.content.pm.PackageManager
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.findNavController
import androidx.preference.PreferenceManager
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import ch.linia.liniaair.Device
import ch.linia.liniaair.DeviceTestRunner
import ch.linia.liniaair.MainActivity
import ch.linia.liniaair.R
import ch.linia.liniaair.TestServer
import ch.linia.liniaair.click
import ch.linia.liniaair.common.LiniaAirResult
import ch.linia.liniaair.common.LiniaAirUnitResult
import ch.linia.liniaair.drone.droneMissionManager.MissionState
import ch.linia.liniaair.flight.flightFragment.FlightFragmentDJI
import ch.linia.liniaair.main.MainFragment
import ch.linia.liniaair.reaches
import ch.linia.liniaair.settings.settingsDroneFragment.SettingsDroneFragmentDJI
import ch.linia.liniaair.shown
import ch.linia.liniaair.signIn
import ch.linia.liniaair.ui.components.debug.DJIWpmlActionTestViewModel
import ch.linia.liniaair.ui.components.mission_control.MissionControlViewModel
import ch.linia.liniaair.ui.components.mission_control.dialogs.MissionControlDialog
import ch.linia.liniaair.waitFor
import dji.sdk.keyvalue.key.FlightControllerKey
import dji.sdk.keyvalue.key.KeyTools
import dji.sdk.keyvalue.key.RemoteControllerKey
import dji.sdk.keyvalue.value.common.LocationCoordinate3D
import dji.v5.manager.KeyManager
import dji.v5.manager.SimulatedAircraft
import java.io.File
import kotlinx.coroutines.flow.first
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer

@RunWith(DeviceTestRunner::class)
@Device("DJI")
class FlightDJITest {
    private val standIn = TestServer()

    private val context = ApplicationProvider.getApplicationContext<Application>()

    @After
    fun stop() = standIn.stop()

    @Test
    fun flyButtonOpensTheFlightScreenThatCalibratesOnTheLidarPointCloudAndFliesTheSelectedMission() {
        // The mission id that is stored and selected is M01. The aircraft is not moved yet.
        val (app, main) = mainScreenWithMissionM01(standIn.data)
        // Permissions are granted before flying, because the drone connects only after the grant.
        grantPermissions(app, main)
        app.fly(R.id.flightDJIFragment)
        val flight = app.shown<FlightFragmentDJI>()
        // The repository and manager come from the main screen's view model. The test calls them
        // directly instead of pressing the flight screen's buttons.
        val repository = main.viewModel.missionRepository
        val manager = main.viewModel.flightMissionManager
        // Calibration and mission calls wait until the drone is connected.
        waitFor { flight.viewModel.connectionState.value.takeIf { it } }
        // Its camera views, map and Compose mission control are shown.
        with(flight.binding) { assertTrue(listOf(primaryCamera, secondaryCamera, mapsFragment, flightButtons.missionControlButton).all { it.isShown }) }
        // await runs the lookup off the main thread while polling the main looper. The !! fails
        // the test if the mission was not stored.
        val calibrationMission = await { repository.getMission(M01) }!!

        // The drone stands at its home, far from the line: the lidar proxy has no point cloud there.
        val far = await { manager.measureLidarBasedCalibration(calibrationMission, false) }
        // If a Success came back, the cast throws and fails the test.
        assertEquals(context.getString(R.string.calibration_error_point_cloud_not_found), (far as LiniaAirResult.Error).error.message)

        // Beside the calibration point the point cloud gives the ground altitude.
        KeyManager.getInstance().update(KeyTools.createKey(FlightControllerKey.KeyAircraftLocation3D), LocationCoordinate3D(47.47999, 8.30899, 0.0))
        // The measured data is the input of flyLidarBasedCalibration. After that flight, the
        // manager is expected to reach Ready.
        val measured = await { manager.measureLidarBasedCalibration(calibrationMission, false) } as LiniaAirResult.Success
        assertEquals(LiniaAirUnitResult.Success, await { manager.flyLidarBasedCalibration(measured.data) })
        // The Ready value is kept because startMission takes it as its argument.
        val ready = waitFor { manager.flightMissionState.value as? FlightMissionState.Ready }

        // The KMZ of the selected mission is flown by the aircraft; the pilot pauses and resumes it.
        await { manager.startMission(ready) }
        // The first waypoint of the flown mission is named "wp0".
        waitFor { flight.viewModel.currentWaypoint.value?.takeIf { it.lastWaypointName == "wp0" } }
        assertTrue(await { manager.pause() })
        waitFor { (manager.flightMissionState.value as? FlightMissionState.FlyingMission)?.takeIf { it.missionState == MissionState.Paused } }
        // While the mission is paused, the stored mission is not yet marked completed.
        assertFalse(await { repository.storedMissions.first() }.single().isMissionCompleted)
        assertTrue(await { manager.resume() })

        // ViewModelProvider on the same fragment returns the instance that fragment already holds,
        // which is the one the mission control UI observes.
        val missionControl = ViewModelProvider(flight)[MissionControlViewModel::class.java]
        waitFor { missionControl.dialog.value.takeIf { it == MissionControlDialog.MissionFinished } }
        // Once MissionFinished is shown, the manager is back at Idle and the stored mission is
        // flagged completed.
        assertEquals(FlightMissionState.Idle, manager.flightMissionState.value)
        assertTrue(await { repository.storedMissions.first() }.single().isMissionCompleted)
        // The aircraft named its photos after the KMZ's photo actions.
        assertTrue(SimulatedAircraft.photos().any { it.fileName.endsWith("_V_acme--L1--M01--insulator--left--FRONT.JPG") })
        // The log lies under the mission's owner and line. single demands exactly one file ending
        // with the mission's name.
        val log = File(context.filesDir, "flightlogs/acme/L1").walk().single { it.name.endsWith("_sample-mast-v1.log") }.readText()
        // The whole log is given as the assertion message, so a failure shows its content.
        assertTrue(log, "Mission Progress: acme_L1_demo_M01_, 0, 2" in log && "[droneRTK]" in log)
    }

    @Test
    fun manualCalibrationFliesToTheCalibrationPointAndTakesItsOffsetWithTheCameraDown() {
        // C1 is mapped to camera down before sign-in. commit writes synchronously, so the flight
        // screen reads the new value.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
            .putString(context.getString(R.string.button_setting_c1_key), context.getString(R.string.settings_buttons_values_camera_down)).commit()
        val (app, main) = mainScreenWithMissionM01(standIn.data)
        grantPermissions(app, main)
        app.fly(R.id.flightDJIFragment)
        val flight = app.shown<FlightFragmentDJI>()
        val manager = main.viewModel.flightMissionManager
        waitFor { flight.viewModel.connectionState.value.takeIf { it } }
        // The aircraft is placed next to the mission's calibration point before the calibration
        // starts.
        KeyManager.getInstance().update(KeyTools.createKey(FlightControllerKey.KeyAircraftLocation3D), LocationCoordinate3D(47.4799, 8.3089, 0.0))

        val calibrationMission = await { main.viewModel.missionRepository.getMission(M01) }!!
        // The result of the altitude calibration is passed to flyToCalibrationPoint and later to
        // both lat/lng calibration calls.
        val altitude = await { manager.startManualCalibrationByDoingAltitudeCalibration(calibrationMission) } as LiniaAirResult.Success
        assertEquals(LiniaAirUnitResult.Success, await { manager.flyToCalibrationPoint(altitude.data) })
        // waitRunning moves the main looper's clock while polling. The flight to the point is done
        // when Calibrating reports a Finished missionState.
        waitRunning { manager.flightMissionState.value.takeIf { it is FlightMissionState.Calibrating && it.missionState is MissionState.Finished } }
        // The camera still looks ahead: the code asks for it to point down.
        val ahead = await { manager.doManualLatLngCalibration(altitude.data) } as LiniaAirResult.Error
        // The error's message must equal the camera orientation string, which shows the
        // calibration refused to measure.
        assertEquals(context.getString(R.string.flight_calibration_correct_camera_orientation), ahead.error.message)
        // The remote controller's C1 button, set to "camera down", turns it down.
        KeyManager.getInstance().update(KeyTools.createKey(RemoteControllerKey.KeyCustomButton1Down), true)
        // The calibration is tried again on every poll, because the camera turns down only after
        // the button press has been handled.
        waitRunning { await { manager.doManualLatLngCalibration(altitude.data) } as? LiniaAirResult.Success }
        // A successful lat/lng calibration leaves the manager in Ready.
        waitRunning { manager.flightMissionState.value as? FlightMissionState.Ready }
    }

    @Test
    fun ringValueMeasurementOpensFromTheDroneSettingsAndStops() {
        // No mission is stored or selected here, so the flight log is the manual one named
        // "_no_mission_selected".
        val app = signIn()
        app.reaches(R.id.mainFragment)
        val main = app.shown<MainFragment>()
        val manager = main.viewModel.flightMissionManager
        grantPermissions(app, main)
        // The ring value feature is switched on before the drone settings screen is shown, so its
        // row offers the action button.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
            .putBoolean(context.getString(R.string.settings_ring_value_feature_enabled_key), true).commit()
        // The drone settings screen (the settings screen before it stops on its Airdata row's summary provider).
        app.onActivity { it.findNavController(R.id.nav_host_fragment).navigate(R.id.settingsDroneFragmentDJI) }
        // Scrolling to the preference has the list lay out its row, so the action_button can be
        // found and clicked.
        app.shown<SettingsDroneFragmentDJI>().scrollToPreference(context.getString(R.string.settings_ring_value_feature_enabled_key))
        app.click(R.id.action_button)
        app.reaches(R.id.flightDJIFragment)
        // This path reaches the flight screen without fly, so the choreographer is paused here as
        // fly would do.
        ShadowChoreographer.setPaused(true)
        val flight = app.shown<FlightFragmentDJI>()
        waitFor { flight.viewModel.connectionState.value.takeIf { it } }

        app.click(R.id.measureRingValueButton)
        val missionControl = ViewModelProvider(flight)[MissionControlViewModel::class.java]
        // The button first asks for confirmation through the RingValueMeasurementSafeToFly dialog.
        val dialog = waitFor { missionControl.dialog.value as? MissionControlDialog.RingValueMeasurementSafeToFly }
        // The suggested go-home altitude from the dialog is confirmed along with the 120 argument.
        missionControl.confirmRingValueMeasurement(dialog, dialog.suggestedGoHomeAltitude, 120)
        waitRunning { (manager.flightMissionState.value as? FlightMissionState.MeasuringRingValues)?.takeIf { it.missionState == MissionState.Running } }
        // At its first waypoint the aircraft runs the mission's offline actions (ring value focus), which the flight log keeps.
        val log = File(context.filesDir, "flightlogs/manualflightlogs").walk().single { it.name.endsWith("_no_mission_selected.log") }
        // The log file is read again on each poll until the offline action has been written to it.
        waitRunning { log.readText().takeIf { "OfflineAction" in it } }
        await { manager.stop() }
        // After stop returns, the state is already Idle, so no wait is needed.
        assertEquals(FlightMissionState.Idle, manager.flightMissionState.value)
    }

    @Test
    fun wpmlActionTestOfTheDebugMenuFliesItsActions() {
        val app = signIn()
        app.reaches(R.id.mainFragment)
        val main = app.shown<MainFragment>()
        // No mission is selected here, so the manager runs only the mission the debug view model
        // uploads.
        val manager = main.viewModel.flightMissionManager
        grantPermissions(app, main)
        app.fly(R.id.flightDJIFragment)
        val flight = app.shown<FlightFragmentDJI>()
        waitFor { flight.viewModel.connectionState.value.takeIf { it } }

        // The test gets the fragment-scoped view model of the debug menu and calls it directly.
        val wpmlTest = ViewModelProvider(flight)[DJIWpmlActionTestViewModel::class.java]
        wpmlTest.uploadAndStart()
        // The status string becomes "Mission started" once the upload has finished and the mission
        // has begun.
        waitRunning { wpmlTest.status.value?.takeIf { it == "Mission started" } }
        // The aircraft flies it as a mission the app did not start from a calibration, then it ends.
        waitRunning { manager.flightMissionState.value as? FlightMissionState.FlyingUncontrolledMission }
        // The mission flies to its end and the manager returns to Idle without any stop call.
        waitRunning { manager.flightMissionState.value.takeIf { it == FlightMissionState.Idle } }
        // The log is named after the WPML archive the debug view model flew.
        assertTrue(File(context.filesDir, "flightlogs").walk().any { it.name.endsWith("_wpml-action-test.wpml.zip.log") })
    }

    /**
     * The pilot allows what the main screen asks for (then the drone connects); the answer reaches the app as Android
     * gives it. The screen's own request (onViewCreated) is emitted before its event collector runs: asked again, as
     * its permissions dialog does.
     */
    private fun grantPermissions(app: ActivityScenario<MainActivity>, main: MainFragment) = app.onActivity { activity ->
        main.viewModel.checkPermission()
        // lastRequestedPermission stays null until the activity has asked, so waitFor waits for
        // the request that checkPermission causes.
        val request = waitFor { shadowOf(activity).lastRequestedPermission }
        // The permissions are granted on the application's shadow, so later permission checks see
        // them as granted.
        shadowOf(context).grantPermissions(*request.requestedPermissions)
        // The result reports PERMISSION_GRANTED for each requested permission, under the request's
        // own code.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED })
    }
}
