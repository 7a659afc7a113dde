/*
 * Runs the login flow from the app's start against a TestServer that is created for each test and
 * stopped after it. The tests drive MainActivity through the shared helpers: startAccepted, click,
 * browse, handBack, reaches and waitFor. They judge the result in three ways: by the screen's
 * destination and texts, by the intents recorded by Robolectric's application shadow, and by the
 * "session." entries the server writes to tokens.properties in its data directory. The refresh
 * test counts those entries while it moves the main looper's clock on. The failure test overrides
 * one server endpoint and removes the override in finally, so it does not outlive the test body.
 */
package ch.linia.liniaair.login

import android.app.Application
import android.net.Uri
import android.view.View
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.espresso.Espresso.onView
import androidx.test.espresso.action.ViewActions.click
import androidx.test.espresso.matcher.RootMatchers.isPlatformPopup
import androidx.test.espresso.matcher.ViewMatchers.withText
import ch.linia.liniaair.DeviceTestRunner
import ch.linia.liniaair.TestServer
import ch.linia.liniaair.browse
import ch.linia.liniaair.click
import ch.linia.liniaair.destination
import ch.linia.liniaair.get
import ch.linia.liniaair.handBack
import ch.linia.liniaair.host
import ch.linia.liniaair.reaches
import ch.linia.liniaair.shown
import ch.linia.liniaair.signIn
import ch.linia.liniaair.signInUrl
import ch.linia.liniaair.startAccepted
import ch.linia.liniaair.texts
import ch.linia.liniaair.waitFor
import ch.linia.liniaair.MainActivity
import ch.linia.liniaair.R
import ch.linia.liniaair.download.DownloadFragment
import io.sentry.Sentry
import io.sentry.SentryOptions
import io.sentry.OptionsContainer
import java.io.File
import java.time.Duration
import java.util.Properties
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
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
    /**
     * JUnit builds a new instance of the class for every test, so each test gets its own server;
     * server and data are read through getters and always refer to this instance.
     */
    private val standIn = TestServer()
    private val server get() = standIn.server
    private val data get() = standIn.data

    /**
     * Runs after every test, whether it passed or failed.
     */
    @After
    fun stopServer() = standIn.stop()

    private val context = ApplicationProvider.getApplicationContext<Application>()
    /**
     * The shadow records the activities started through the application; nextStartedActivity takes
     * them off one at a time and gives null once none remain.
     */
    private val app = shadowOf(context)

    /**
     * Reads tokens.properties again on every call, so each count is current, and counts only the
     * keys that start with "session."; a file with session.a, session.b and one other key gives 2.
     */
    private fun sessionsIssued() =
        Properties().apply { File(data, "tokens.properties").reader().use(::load) }.keys.count { "$it".startsWith("session.") }

    @Test
    fun loginButtonSignsInThroughTheBrowserAndOpensTheMainScreen() {
        signIn().reaches(R.id.mainFragment)
    }

    @Test
    fun localAccountMenuSignsInAtTheLocalAccountAuthority() {
        // Terms are accepted first; without that, the login button only shows the terms toast, as
        // the terms test checks.
        startAccepted().click(R.id.moreLogin)
        // The menu item sits in a popup window, so Espresso has to search the platform popup root
        // instead of the activity's window.
        onView(withText("Log in with a local account")).inRoot(isPlatformPopup()).perform(click())
        // Only the path of the started sign-in URL is checked here; browse and handBack then
        // finish the flow with that URL.
        val url = signInUrl()
        assertTrue(url.path!!.contains("/b2c_1_az-prod-app/"))
        handBack(browse(url)).reaches(R.id.mainFragment)
    }

    @Test
    fun storedUserLogsInAgainWithoutTheBrowserAndSentryGetsTheUser() {
        // The first sign-in stores the user; closing the scenario destroys the activity, so the
        // next launch has to start from stored state alone.
        signIn().apply { reaches(R.id.mainFragment) }.close()
        // Sentry runs without a DSN, which disables it; one that goes nowhere lets the test see its scope.
        Sentry.init(OptionsContainer.create(SentryOptions::class.java), { it.dsn = "http://key@localhost:${server.address.port}/1" }, true)
        try {
            ActivityScenario.launch(MainActivity::class.java).reaches(R.id.mainFragment)
            // No browser; the main screen's permission request may be there.
            assertTrue(generateSequence { app.nextStartedActivity }.none { it.action == android.content.Intent.ACTION_VIEW })
            // configureScope runs its callback before it returns, so user is set by the time the
            // asserts run.
            var user: io.sentry.protocol.User? = null
            Sentry.configureScope { user = it.user }
            assertEquals("Demo Pilot", user?.username)
            assertEquals("pilot@example.com", user?.email)
        } finally {
            // Closing in finally keeps the initialised Sentry from carrying over into later tests
            // in the same JVM.
            Sentry.close()
        }
    }

    @Test
    fun failedExchangeAndRefusedSessionTokenShowTheMessageAndStayOnTheLoginScreen() {
        startAccepted().click(R.id.login)
        // Everything from "code=" on is replaced: a redirect ending "?code=abc" becomes
        // "?code=unknown", which the server cannot exchange.
        val unknownCode = Uri.parse(browse().toString().substringBefore("code=") + "code=unknown")
        val afterExchange = handBack(unknownCode)
        // Both failures use the same string resource and differ only in the LoginViewModel
        // constant filled into it, so that constant tells the two cases apart.
        val exchangeFailed = context.getString(R.string.login_failed_to_get_linia_session_token, "${LoginViewModel.FAILED_TO_GET_FROM_SLASH_TOKEN}")
        // The block gives null until the message appears among the screen's texts, and waitFor
        // waits on that.
        waitFor { afterExchange.texts().takeIf { exchangeFailed in it } }
        assertEquals(R.id.loginFragment, afterExchange.destination())

        // Until the context is removed, this endpoint answers 401 with no body (-1), so the code
        // exchange now succeeds and only the session token request fails.
        server.createContext("/api/sessions/v1/fromRefreshToken") { it.sendResponseHeaders(401, -1); it.close() }
        try {
            afterExchange.click(R.id.login)
            // A fresh browse gives a valid code, so the refused session token is the only failure
            // in this round.
            val refused = handBack(browse())
            val sessionRefused = context.getString(R.string.login_failed_to_get_linia_session_token, "${LoginViewModel.FAILED_LINIA_TOKEN_REQUEST}")
            waitFor { refused.texts().takeIf { sessionRefused in it } }
            assertEquals(R.id.loginFragment, refused.destination())
            // The login button stays visible, so the user can try again.
            assertTrue(refused.get { it.findViewById<View>(R.id.login).isShown })
        } finally {
            server.removeContext("/api/sessions/v1/fromRefreshToken")
        }
    }

    @Test
    fun termsNotAcceptedKeepTheButtonFromLoggingIn() {
        // Launched directly rather than through startAccepted, so the terms are not accepted.
        val start = ActivityScenario.launch(MainActivity::class.java)
        start.click(R.id.login)
        // The click yields only the terms toast: no browser intent is started and the screen stays
        // on login.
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
        // Navigates straight to the download screen; shown returns its fragment so the test can
        // drive its view model.
        main.host().navController.navigate(R.id.downloadFragment)
        val download = main.shown<DownloadFragment>()
        // The project list comes only with a session token that the backend knows.
        waitFor { main.get { it.findViewById<RecyclerView>(R.id.availableList).adapter!!.itemCount }.takeIf { it > 0 } }
        // Each step moves the clock on, triggers a swipe refresh, waits until its progress flag is
        // false, then checks how many sessions were added, passing the new count on as the next
        // "before". Starting from n: after 31 s one refresh gives n+1; after 29 s more, which is
        // 29 s since the last refresh, there is none and the count stays n+1; after 2 s more, 31 s
        // in all, there is one more, giving n+2.
        listOf(31L to 1, 29L to 0, 2L to 1).fold(sessionsIssued()) { before, (seconds, refreshes) ->
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))
            download.viewModel.onAvailableSwipeRefreshed()
            waitFor { download.viewModel.showAvailableProgress.value.takeIf { !it } }
            assertEquals(before + refreshes, sessionsIssued())
            sessionsIssued()
        }
    }
}
