package ch.linia.liniaair

import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import ch.linia.standin.server.StandInServer
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.nio.file.Files
import okhttp3.OkHttpClient
import okhttp3.Request
import org.robolectric.Shadows.shadowOf

/** The stand-in server on a free port of this machine, with the app's servers pointed at it (`liniaair.server`). */
class TestServer {
    val data = File(Files.createTempDirectory("standin").toFile(), "data")
    val server: HttpServer = StandInServer(data).start(0)

    init {
        System.setProperty("liniaair.server", "http://localhost:${server.address.port}")
    }

    fun stop() {
        server.stop(0)
        System.clearProperty("liniaair.server")
        data.parentFile.deleteRecursively()
    }
}

/** Runs the main looper until [what] gives a value, for at most thirty seconds. */
fun <T : Any> waitFor(what: () -> T?): T {
    val end = System.currentTimeMillis() + 30_000
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        what()?.let { return it }
        check(System.currentTimeMillis() < end) { "timed out" }
        Thread.sleep(20)
    }
}

fun <T> ActivityScenario<MainActivity>.get(what: (MainActivity) -> T): T {
    var result: T? = null
    onActivity { result = what(it) }
    @Suppress("UNCHECKED_CAST")
    return result as T
}

fun ActivityScenario<MainActivity>.host() =
    get { it.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment }

fun ActivityScenario<MainActivity>.destination() = host().navController.currentDestination?.id

fun ActivityScenario<MainActivity>.reaches(id: Int) = waitFor { destination().takeIf { it == id } }

/** The fragment that the navigation host shows now, once it is a [T]. */
inline fun <reified T : Fragment> ActivityScenario<MainActivity>.shown(): T =
    waitFor { host().childFragmentManager.primaryNavigationFragment as? T }

fun ActivityScenario<MainActivity>.click(id: Int) =
    waitFor { get { it.findViewById<View>(id) }.takeIf { it.isShown } }.performClick()

/** Every text the activity shows, Snackbar included. */
fun ActivityScenario<MainActivity>.texts(): List<String> {
    fun texts(v: View): List<String> = (v as? TextView)?.let { listOf(it.text.toString()) }
        ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { texts(g.getChildAt(it)) } }.orEmpty()
    return get { texts(it.window.decorView) }
}

/** The page that the app opened in the browser. */
fun signInUrl(): Uri = waitFor {
    shadowOf(ApplicationProvider.getApplicationContext<Application>()).nextStartedActivity?.takeIf { it.action == Intent.ACTION_VIEW }
}.data!!

/** The browser: opens the sign-in URL, and follows it to the redirect with the code. */
fun browse(url: Uri = signInUrl()): Uri = Uri.parse(
    OkHttpClient.Builder().followRedirects(false).build()
        .newCall(Request.Builder().url(url.toString()).build()).execute().use { it.header("Location")!! }
)

/** The redirect reaches the app as the browser sends it, through MainActivity's intent filter. */
fun handBack(redirect: Uri): ActivityScenario<MainActivity> =
    ActivityScenario.launch(Intent(Intent.ACTION_VIEW, redirect).addCategory(Intent.CATEGORY_BROWSABLE))

/** The app's start with the terms box ticked. */
fun startAccepted(): ActivityScenario<MainActivity> =
    ActivityScenario.launch(MainActivity::class.java).apply { click(R.id.terms_and_conditions_checkbox) }

/** Login through the browser against the stand-in server; the returned activity goes on to the main screen. */
fun signIn(): ActivityScenario<MainActivity> = startAccepted().let { start ->
    start.click(R.id.login)
    handBack(browse()).also { start.close() }
}
