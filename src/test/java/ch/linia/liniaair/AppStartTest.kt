/*
 * Tests what App and MainActivity do when they start, on the App that Robolectric created and
 * under DeviceTestRunner, which sets the drone family per test. restart repeats App.onCreate after
 * the test has prepared the device, and restartWithSentry first puts a DSN into the manifest and
 * makes Sentry read the manifest again. Sentry tags, Timber trees, RxJava's error handler and
 * WorkManager live in static state, so tests reset or close them around each start. Activity tests
 * launch MainActivity and poll the main looper with waitFor until the expected state appears.
 */
package ch.linia.liniaair

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AppCompatActivity
import androidx.preference.PreferenceManager
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import ch.linia.liniaair.data.MissionRepository
import ch.linia.liniaair.data.SelectedMissionsSentrySync
import ch.linia.liniaair.drone.droneRegistration.DroneRegistrationDJI
import ch.linia.liniaair.drone.droneRegistration.DroneRegistrationMAVLink
import ch.linia.mission_converter.mission_model.common.PathWithout
import com.cySdkyc.clx.Helper
import dji.v5.manager.SDKManager
import dji.v5.ux.accessory.RTKStartServiceHelper
import io.reactivex.exceptions.UndeliverableException
import io.reactivex.plugins.RxJavaPlugins
import io.sentry.Sentry
import io.sentry.android.timber.SentryTimberTree
import java.io.IOException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import timber.log.Timber

/**
 * The start-up jobs of App and MainActivity, on the App that Robolectric created. Where a job needs
 * the device set up first (permissions, an installed package, the manifest's Sentry DSN), [restart]
 * runs App.onCreate again, as the next start of the app on that device would; Hilt injected App once.
 */
@RunWith(DeviceTestRunner::class)
class AppStartTest {
    private val app = ApplicationProvider.getApplicationContext<App>()
    private val prefs = PreferenceManager.getDefaultSharedPreferences(app)

    /**
     * Calls onCreate on the same App object, so fields set by the first start remain.
     */
    private fun restart() = app.onCreate()

    /**
     * Grants every permission the manifest requests, read from the package info; the !! fails if
     * the app requests none.
     */
    private fun grantPermissions() = shadowOf(app).grantPermissions(
        *app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PERMISSIONS).requestedPermissions!!
    )

    /**
     * A DSN in the manifest that leads nowhere turns Sentry on, so that its scope can be read. Sentry
     * keeps the manifest it read first in static fields, which the sandbox shares between tests.
     */
    private fun restartWithSentry() {
        // Writes the DSN into the app's meta-data through the shadow's mutable package info.
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).applicationInfo!!.metaData
            .putString("io.sentry.dsn", "http://key@localhost:1/1")
        // Calls ContextUtils.resetInstance by reflection so that the restart reads the changed
        // manifest.
        Class.forName("io.sentry.android.core.ContextUtils").getDeclaredMethod("resetInstance").apply { isAccessible = true }.invoke(null)
        restart()
    }

    /**
     * Copies the tags of the current scope into a new map, so callers can look keys up after
     * configureScope returns.
     */
    private fun sentryTags() = HashMap<String, String>().also { tags -> Sentry.configureScope { tags += it.tags } }

    /**
     * Closing after each test leaves Sentry disabled for the next one, which the DJI Sentry test
     * asserts before restarting.
     */
    @After
    fun closeSentry() = Sentry.close()

    @Test
    @Device("DJI")
    fun djiStartInstallsTheSdkHelperAndRegistersTheSdk() {
        assertSame(app, Helper.installed)
        val registration = app.droneRegistration as DroneRegistrationDJI
        // The first start has no permissions yet; the registration comes on the start after they are granted.
        assertFalse(registration.isInitialized.value)
        grantPermissions()
        restart()
        // takeIf turns false into null, so waitFor keeps idling the main looper until the
        // registration reports true.
        waitFor { registration.isInitialized.value.takeIf { it } }
        assertTrue(SDKManager.getInstance().isRegistered)
    }

    @Test
    fun mavlinkStartInstallsNoSdkHelperAndStartsTheServerWhenTheDroneIsFirstAsked() {
        // On a MAVLink start, Helper.installed is not this App.
        assertNotSame(app, Helper.installed)
        val registration = app.droneRegistration as DroneRegistrationMAVLink
        assertFalse(registration.isInitialized.value)
        // isInitialized is false until the drone is first awaited and true afterwards.
        runBlocking { registration.drone.await() }
        assertTrue(registration.isInitialized.value)
    }

    @Test
    @Device("DJI")
    fun sentryStartsWithTheTimberIntegrationAndTagsTheDroneFamily() {
        // The first start saw no DSN, so Sentry is off until restartWithSentry.
        assertFalse(Sentry.isEnabled())
        restartWithSentry()
        assertTrue(Sentry.isEnabled())
        assertTrue(Timber.forest().any { it is SentryTimberTree })
        assertEquals("DJI", sentryTags()["drone_type"])
    }

    @Test
    fun selectedMissionsAreSyncedToSentry() {
        restartWithSentry()
        // Without @Device and without the liniaair.manufacturer property, the App starts as
        // MAVLink.
        assertEquals("MAVLink", sentryTags()["drone_type"])
        // The private field is read by reflection to reach the very repository that the sync
        // observes.
        val repository = SelectedMissionsSentrySync::class.java.getDeclaredField("missionRepository")
            .apply { isAccessible = true }.get(app.selectedMissionsSentrySync) as MissionRepository
        repository.selectedMissionIds.value = listOf(PathWithout.MissionId("m1"), PathWithout.MissionId("m2"))
        // Waits until mission_count is set; first_selected_mission is then the first id of the
        // list, m1.
        waitFor { sentryTags()["mission_count"] }
        assertEquals("m1", sentryTags()["first_selected_mission"])
        repository.selectedMissionIds.value = emptyList()
        // Clearing the selection must remove mission_count from the scope.
        waitFor { sentryTags().takeIf { "mission_count" !in it } }
    }

    @Test
    fun ringValueFeatureIsTurnedOffOnceAndLaterChoicesKept() {
        val key = app.getString(R.string.settings_ring_value_feature_enabled_key)
        // Reading with default true can only give false if the first start stored false.
        assertFalse(prefs.getBoolean(key, true))
        // commit writes synchronously, so the value is stored before the restart reads it.
        prefs.edit().putBoolean(key, true).commit()
        restart()
        // Reading with default false proves that the restart kept the stored true rather than
        // turning it off again.
        assertTrue(prefs.getBoolean(key, false))
    }

    @Test
    fun signavControllerStartsTheHardwareButtonServer() {
        // With this package installed, the restart is expected to log the hardware button server's
        // start message.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "org.qtproject.rctool" })
        var started = false
        // The test binds no socket: the server is stopped at its first step.
        val tree = object : Timber.Tree() {
            override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
                if (message.startsWith("SignavHardwareButtonUdpServer: starting")) {
                    started = true
                    // A CancellationException thrown out of the log call is taken by coroutines as
                    // cancellation, not as a crash.
                    throw CancellationException("the test binds nothing")
                }
            }
        }
        Timber.plant(tree)
        try {
            restart()
            waitFor { started.takeIf { it } }
        } finally {
            // The tree is uprooted even on failure; left planted, it would throw from later
            // logging in the same sandbox.
            Timber.uproot(tree)
        }
    }

    @Test
    fun undeliverableRxErrorsAreLoggedAndOthersRethrown() {
        // Removes a handler set by an earlier start, so the handler read below is the one this
        // restart installs.
        RxJavaPlugins.reset()
        restart()
        val handler = RxJavaPlugins.getErrorHandler()!!
        // Must return without throwing for an undeliverable error.
        handler.accept(UndeliverableException(IOException("late")))
        val bug = IllegalStateException("bug")
        // Any other error comes back out as the same instance.
        assertSame(bug, runCatching { handler.accept(bug) }.exceptionOrNull())
    }

    @Test
    fun workManagerBuildsWorkersWithTheHiltFactory() {
        // The sandbox keeps the WorkManager built for an earlier test's App in static fields.
        WorkManagerImpl.setDelegate(null)
        // Clears the cached default instance too, so getInstance builds WorkManager again from
        // this App's configuration.
        WorkManagerImpl::class.java.getDeclaredField("sDefaultInstance").apply { isAccessible = true }.set(null, null)
        assertSame(app.workerFactory, WorkManager.getInstance(app).configuration.workerFactory)
    }

    @Test
    fun mainActivityOpensTheLoginScreenAndHidesTheActionBarPerDestination() {
        val main = ActivityScenario.launch(MainActivity::class.java)
        assertEquals(R.id.loginFragment, main.destination())
        // Reads the bar's state on the main thread through get.
        fun barShown() = main.get { it.supportActionBar!!.isShowing }
        assertFalse(barShown())
        main.onActivity { it.findNavController().navigate(R.id.downloadFragment) }
        assertTrue(waitFor { barShown().takeIf { it } })
        main.onActivity { it.findNavController().navigate(R.id.mainFragment) }
        // takeIf { !it } gives false, not null, once the bar is hidden, so waitFor stops and
        // returns false.
        assertFalse(waitFor { barShown().takeIf { !it } })
    }

    @Test
    fun touchHidesTheKeyboard() {
        val main = ActivityScenario.launch(MainActivity::class.java)
        main.onActivity {
            val box = it.findViewById<View>(R.id.terms_and_conditions_checkbox)
            // The focused checkbox provides the view whose keyboard the touch must hide.
            shadowOf(it).setCurrentFocus(box)
            val keyboard = it.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            keyboard.showSoftInput(box, 0)
            assertTrue(shadowOf(keyboard).isSoftInputVisible)
            // An ACTION_DOWN at (1, 1) must hide the keyboard before dispatchTouchEvent returns.
            it.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
            assertFalse(shadowOf(keyboard).isSoftInputVisible)
        }
    }

    @Test
    @Device("DJI")
    fun finishingStopsTheRtkServiceOnceTheSdkIsRegistered() {
        // The RTK service is stopped only when the SDK is registered, so permissions and a restart
        // come first.
        grantPermissions()
        restart()
        waitFor { app.droneRegistration.isInitialized.value.takeIf { it } }
        val events = mutableListOf<String>()
        val main = ActivityScenario.launch(MainActivity::class.java)
        // The listener is set after launch, so only events from then on are collected.
        RTKStartServiceHelper.setConnectionEventListener { events += it }
        main.close()
        // Closing the scenario finishes MainActivity, which must report the stop message.
        waitFor { events.takeIf { "RTK service stopped" in it } }
    }
}

/**
 * The cast fails if the nav host fragment is not a NavHostFragment.
 */
private fun AppCompatActivity.findNavController() =
    (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as androidx.navigation.fragment.NavHostFragment).navController
