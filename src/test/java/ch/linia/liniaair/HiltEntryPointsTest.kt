package ch.linia.liniaair

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.preference.PreferenceDialogFragmentCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.MutableCreationExtras
import androidx.lifecycle.DEFAULT_ARGS_KEY
import androidx.core.os.bundleOf
import ch.linia.liniaair.progress.ProgressArgs
import ch.linia.liniaair.progress.ProgressType
import kotlin.reflect.KClass
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.work.ListenableWorker
import androidx.work.testing.TestListenableWorkerBuilder
import ch.linia.liniaair.upload.UploadWorker
import ch.linia.liniaair.upload.UploadWorkerWithNotification
import javax.inject.Inject
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

/**
 * The real Hilt component that App builds injects each of its entry points: every activity, fragment
 * and view that it has an injector for, every view model through the activity's Hilt factory, and
 * both workers through App's worker factory.
 */
@RunWith(DeviceTestRunner::class)
class HiltEntryPointsTest {
    private val app = ApplicationProvider.getApplicationContext<App>()

    /** The classes whose injectors [component] implements, e.g. MainActivity for MainActivity_GeneratedInjector. */
    private fun entryPoints(component: String) = Class.forName("ch.linia.liniaair.App_HiltComponents\$$component").interfaces
        .filter { it.simpleName.endsWith("_GeneratedInjector") }.map { Class.forName(it.name.removeSuffix("_GeneratedInjector")) }

    /** Every @Inject field is set, and the Hilt_ base class says that it injected the instance. */
    private fun assertInjected(instance: Any) = generateSequence<Class<*>>(instance.javaClass) { it.superclass }
        .flatMap { it.declaredFields.asSequence() }
        .filter { it.isAnnotationPresent(Inject::class.java) || it.name == "injected" && it.declaringClass.simpleName.startsWith("Hilt_") }
        .forEach { field -> assertTrue("${instance.javaClass.simpleName}.${field.name}", field.apply { isAccessible = true }.get(instance).let { it != null && it != false }) }

    private val viewModels = listOf(
        "download.DownloadViewModel", "login.LoginViewModel", "main.MainViewModel", "maps.MapsViewModel", "progress.ProgressViewModel",
        "settings.SettingsViewModel", "settings.droneParameters.MavlinkSafetyParametersViewModel", "upload.UploadViewModel",
        "flight.flightFragment.FlightViewModelDJI", "flight.flightFragment.FlightViewModelMavlink", "ui.components.FlightLogViewModel",
        "ui.components.DialogHardwareButtonsViewModel", "ui.components.debug.ApplicationStateDebugViewModel",
        "ui.components.debug.DJIWpmlActionTestViewModel", "ui.components.debug.GimbalDebugViewModel",
        "ui.components.debug.TokensDebugViewModel", "ui.components.mission_control.MissionControlViewModel",
        "ui.components.mission_control.beacon_button.BeaconButtonViewModel",
        "ui.components.mission_control.gimbal_button.GimbalControlButtonViewModel",
        "ui.components.mission_control.stop_button.MissionStopButtonViewModel",
    )

    private fun injectEveryEntryPoint() {
        assertInjected(app)
        entryPoints("ActivityC").forEach { activity ->
            @Suppress("UNCHECKED_CAST")
            ActivityScenario.launch(activity as Class<android.app.Activity>).onActivity { assertInjected(it) }
        }
        val main = ActivityScenario.launch(MainActivity::class.java)
        // The progress dialog and its view model read their navigation arguments when they are made.
        val arguments = bundleOf("progressArgs" to ProgressArgs(ProgressType.CLOUD_MISSION_DOWNLOAD))
        main.onActivity { activity ->
            // A preference dialog (last) fails in onCreate without its preference screen; it is injected before, on attach.
            entryPoints("FragmentC").sortedBy { PreferenceDialogFragmentCompat::class.java.isAssignableFrom(it) }.forEach { type ->
                val fragment = (type.getDeclaredConstructor().newInstance() as Fragment).also { it.arguments = arguments }
                // Attached and created only: injection comes on attach, the fragment's view isn't needed.
                runCatching {
                    activity.supportFragmentManager.beginTransaction().add(fragment, null)
                        .setMaxLifecycle(fragment, Lifecycle.State.CREATED).commitNow()
                }.onFailure { if (fragment !is PreferenceDialogFragmentCompat) throw it }
                assertInjected(fragment)
            }
            entryPoints("ViewC").forEach { type ->
                assertInjected(type.getConstructor(Context::class.java, AttributeSet::class.java).newInstance(activity, null) as View)
            }
            val extras = MutableCreationExtras(activity.defaultViewModelCreationExtras)
            extras[DEFAULT_ARGS_KEY] = arguments
            val factory = ViewModelProvider.create(activity.viewModelStore, activity.defaultViewModelProviderFactory, extras)
            viewModels.forEach {
                @Suppress("UNCHECKED_CAST")
                assertInjected(factory[Class.forName("ch.linia.liniaair.$it").kotlin as KClass<ViewModel>])
            }
        }
        listOf(UploadWorker::class.java, UploadWorkerWithNotification::class.java).forEach { type ->
            val worker: ListenableWorker = TestListenableWorkerBuilder.from(app, type).setWorkerFactory(app.workerFactory).build()
            assertTrue(type.isInstance(worker))
        }
    }

    @Test
    @Device("DJI")
    fun djiComponentInjectsEveryEntryPoint() = injectEveryEntryPoint()

    @Test
    fun mavlinkComponentInjectsEveryEntryPoint() = injectEveryEntryPoint()
}
