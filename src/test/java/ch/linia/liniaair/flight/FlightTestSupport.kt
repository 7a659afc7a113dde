package ch.linia.liniaair.flight

import android.os.Looper
import androidx.test.core.app.ActivityScenario
import ch.linia.liniaair.MainActivity
import ch.linia.liniaair.R
import ch.linia.liniaair.click
import ch.linia.liniaair.database.entities.MissionData
import ch.linia.liniaair.main.MainFragment
import ch.linia.liniaair.reaches
import ch.linia.liniaair.shown
import ch.linia.liniaair.signIn
import ch.linia.liniaair.waitFor
import ch.linia.mission_converter.mission_model.common.MissionWrapper
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import com.fasterxml.jackson.module.kotlin.readValue
import java.io.File
import java.time.Duration
import java.util.Properties
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer

/** The main screen after sign-in, with mast M01 of the stand-in's project acme/L1/demo stored as the download stores it and selected. */
fun mainScreenWithMissionM01(data: File): Pair<ActivityScenario<MainActivity>, MainFragment> {
    val app = signIn()
    app.reaches(R.id.mainFragment)
    val main = app.shown<MainFragment>()
    val user = Properties().apply { File(data, "signin-user.properties").reader().use(::load) }.getProperty("id")
    val json = File(data, "missions/acme/L1/demo/mast_M01.json").readText()
    await { main.viewModel.missionRepository.insertProject(listOf(MissionData(user, "acme", "L1", "demo", "M01", "", jacksonObjectMapper().readValue<MissionWrapper>(json)))) }
    main.viewModel.selectList(listOf(M01))
    return app to main
}

const val M01 = "acme_L1_demo_M01_"

/** The fly button opens the flight screen [destination]; from then on frames are drawn only as the clock moves (the mission button's endless pulse would keep the looper busy). */
fun ActivityScenario<MainActivity>.fly(destination: Int) {
    click(R.id.fly)
    reaches(destination)
    ShadowChoreographer.setPaused(true)
}

/** Runs [block] off the main thread while the main looper goes on. */
fun <T> await(block: suspend () -> T): T {
    val job = GlobalScope.async { block() }
    waitFor { job.takeIf { it.isCompleted } }
    return job.getCompleted()
}

/** [waitFor] with the main looper's clock going on as time passes: the view models' delays run on it. */
fun <T : Any> waitRunning(what: () -> T?): T = waitFor { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); what() }
