package ch.linia.liniaair.login

import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.espresso.Espresso.onView
import androidx.test.espresso.action.ViewActions.click
import androidx.test.espresso.matcher.RootMatchers.isPlatformPopup
import androidx.test.espresso.matcher.ViewMatchers.withText
import ch.linia.liniaair.DeviceTestRunner
import ch.linia.liniaair.MainActivity
import ch.linia.liniaair.R
import ch.linia.liniaair.download.DownloadFragment
import ch.linia.standin.server.StandInServer
import com.sun.net.httpserver.HttpServer
import io.sentry.Sentry
import io.sentry.SentryOptions
import io.sentry.OptionsContainer
import java.io.File
import java.nio.file.Files
import java.time.Duration
import java.util.Properties
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/**
 * Login from the app's start against the stand-in server; the test plays the browser: it opens the
 * sign-in URL that the app started, and hands the redirect with the code back to MainActivity.
 */
@RunWith(DeviceTestRunner::class)
class LoginTest {
    companion object {
        private lateinit var server: HttpServer
        private lateinit var data: File

        @JvmStatic
        @BeforeClass
        fun startServer() {
            data = File(Files.createTempDirectory("login").toFile(), "data")
            server = StandInServer(data).start(0)
            System.setProperty("liniaair.server", "http://localhost:${server.address.port}")
        }

        @JvmStatic
        @AfterClass
        fun stopServer() {
            server.stop(0)
            System.clearProperty("liniaair.server")
            data.parentFile.deleteRecursively()
        }
    }

    private val context = ApplicationProvider.getApplicationContext<Application>()
    private val app = shadowOf(context)

    private fun <T : Any> waitFor(what: () -> T?): T {
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            what()?.let { return it }
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(20)
        }
    }

    private fun <T> ActivityScenario<MainActivity>.get(what: (MainActivity) -> T): T {
        var result: T? = null
        onActivity { result = what(it) }
        @Suppress("UNCHECKED_CAST")
        return result as T
    }

    private fun ActivityScenario<MainActivity>.host() =
        get { it.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment }

    private fun ActivityScenario<MainActivity>.destination() = host().navController.currentDestination?.id

    private fun ActivityScenario<MainActivity>.reaches(id: Int) = waitFor { destination().takeIf { it == id } }

    private fun ActivityScenario<MainActivity>.click(id: Int) =
        waitFor { get { it.findViewById<View>(id) }.takeIf { it.isShown } }.performClick()

    /** Every text the activity shows, Snackbar included. */
    private fun ActivityScenario<MainActivity>.texts(): List<String> {
        fun texts(v: View): List<String> = (v as? TextView)?.let { listOf(it.text.toString()) }
            ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { texts(g.getChildAt(it)) } }.orEmpty()
        return get { texts(it.window.decorView) }
    }

    private fun sessionsIssued() =
        Properties().apply { File(data, "tokens.properties").reader().use(::load) }.keys.count { "$it".startsWith("session.") }

    /** The page that the app opened in the browser. */
    private fun signInUrl() = waitFor { app.nextStartedActivity?.takeIf { it.action == Intent.ACTION_VIEW } }.data!!

    /** The browser: opens the sign-in URL, and follows it to the redirect with the code. */
    private fun browse(url: Uri = signInUrl()) = Uri.parse(
        OkHttpClient.Builder().followRedirects(false).build()
            .newCall(Request.Builder().url(url.toString()).build()).execute().use { it.header("Location")!! }
    )

    /** The redirect reaches the app as the browser sends it, through MainActivity's intent filter. */
    private fun handBack(redirect: Uri) =
        ActivityScenario.launch<MainActivity>(Intent(Intent.ACTION_VIEW, redirect).addCategory(Intent.CATEGORY_BROWSABLE))

    /** The app's start with the terms box ticked. */
    private fun startAccepted() = ActivityScenario.launch(MainActivity::class.java).apply { click(R.id.terms_and_conditions_checkbox) }

    private fun signIn() = startAccepted().let { start ->
        start.click(R.id.login)
        handBack(browse()).also { start.close() }
    }

    @Test
    fun loginButtonSignsInThroughTheBrowserAndOpensTheMainScreen() {
        signIn().reaches(R.id.mainFragment)
    }

    @Test
    fun localAccountMenuSignsInAtTheLocalAccountAuthority() {
        startAccepted().click(R.id.moreLogin)
        onView(withText("Log in with a local account")).inRoot(isPlatformPopup()).perform(click())
        val url = signInUrl()
        assertTrue(url.path!!.contains("/b2c_1_az-prod-app/"))
        handBack(browse(url)).reaches(R.id.mainFragment)
    }

    @Test
    fun storedUserLogsInAgainWithoutTheBrowserAndSentryGetsTheUser() {
        signIn().close()
        // Sentry runs without a DSN, which disables it; one that goes nowhere lets the test see its scope.
        Sentry.init(OptionsContainer.create(SentryOptions::class.java), { it.dsn = "http://key@localhost:${server.address.port}/1" }, true)
        try {
            ActivityScenario.launch(MainActivity::class.java).reaches(R.id.mainFragment)
            assertNull(app.nextStartedActivity)
            var user: io.sentry.protocol.User? = null
            Sentry.configureScope { user = it.user }
            assertEquals("Demo Pilot", user?.username)
            assertEquals("pilot@example.com", user?.email)
        } finally {
            Sentry.close()
        }
    }

    @Test
    fun failedExchangeAndRefusedSessionTokenShowTheMessageAndStayOnTheLoginScreen() {
        startAccepted().click(R.id.login)
        val unknownCode = Uri.parse(browse().toString().substringBefore("code=") + "code=unknown")
        val afterExchange = handBack(unknownCode)
        val exchangeFailed = context.getString(R.string.login_failed_to_get_linia_session_token, "${LoginViewModel.FAILED_TO_GET_FROM_SLASH_TOKEN}")
        waitFor { afterExchange.texts().takeIf { exchangeFailed in it } }
        assertEquals(R.id.loginFragment, afterExchange.destination())

        server.createContext("/api/sessions/v1/fromRefreshToken") { it.sendResponseHeaders(401, -1); it.close() }
        try {
            afterExchange.click(R.id.login)
            val refused = handBack(browse())
            val sessionRefused = context.getString(R.string.login_failed_to_get_linia_session_token, "${LoginViewModel.FAILED_LINIA_TOKEN_REQUEST}")
            waitFor { refused.texts().takeIf { sessionRefused in it } }
            assertEquals(R.id.loginFragment, refused.destination())
            assertTrue(refused.get { it.findViewById<View>(R.id.login).isShown })
        } finally {
            server.removeContext("/api/sessions/v1/fromRefreshToken")
        }
    }

    @Test
    fun termsNotAcceptedKeepTheButtonFromLoggingIn() {
        val start = ActivityScenario.launch(MainActivity::class.java)
        start.click(R.id.login)
        assertEquals(context.getString(R.string.t_and_c), ShadowToast.getTextOfLatestToast())
        assertNull(app.nextStartedActivity)
        assertEquals(R.id.loginFragment, start.destination())
    }

    /** LINIAAuthentification's clock is Robolectric's, so the test can move it on. */
    @Test
    @Config(instrumentedPackages = ["ch.linia.liniaair.azure"])
    fun backendCallsCarryTheSessionTokenRefreshedAtMostEvery30Seconds() {
        val main = signIn()
        main.reaches(R.id.mainFragment)
        main.host().navController.navigate(R.id.downloadFragment)
        val download = waitFor { main.host().childFragmentManager.primaryNavigationFragment as? DownloadFragment }
        // The project list comes only with a session token that the backend knows.
        waitFor { main.get { it.findViewById<RecyclerView>(R.id.availableList).adapter!!.itemCount }.takeIf { it > 0 } }
        listOf(31L to 1, 29L to 0, 2L to 1).fold(sessionsIssued()) { before, (seconds, refreshes) ->
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))
            download.viewModel.onAvailableSwipeRefreshed()
            waitFor { download.viewModel.showAvailableProgress.value.takeIf { !it } }
            assertEquals(before + refreshes, sessionsIssued())
            sessionsIssued()
        }
    }
}
