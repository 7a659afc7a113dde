/*
 * Drives the download screen of MainActivity against a TestServer whose data folder decides which
 * projects it lists and serves. Helpers sign in, open the download screen, and read the labels of
 * the rows that are attached to a RecyclerView. They then poll with waitFor until the screen
 * matches. Tests change the server between steps: they copy or delete project folders, and they
 * swap the HTTP contexts of the list and download endpoints. This lets them trigger refreshes,
 * errors and a cancel, while the progress dialog and the back stack's DISMISSED_KEY show how a
 * download ended.
 */
package ch.linia.liniaair.download

import androidx.appcompat.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import java.util.concurrent.CountDownLatch
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ActivityScenario
import ch.linia.liniaair.DeviceTestRunner
import ch.linia.liniaair.MainActivity
import ch.linia.liniaair.R
import ch.linia.liniaair.TestServer
import ch.linia.liniaair.click
import ch.linia.liniaair.get
import ch.linia.liniaair.host
import ch.linia.liniaair.reaches
import ch.linia.liniaair.shown
import ch.linia.liniaair.signIn
import ch.linia.liniaair.texts
import ch.linia.liniaair.waitFor
import ch.linia.liniaair.progress.ProgressDialogFragment
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith

/** Downloading projects from the main screen's download button, against the stand-in server. */
@RunWith(DeviceTestRunner::class)
class DownloadTest {
    /**
     * JUnit makes a new instance for every test, so each test gets its own server and data folder.
     */
    private val standIn = TestServer()

    @After
    fun stopServer() = standIn.stop()

    /** A second project at the stand-in server, with the missions of the shipped one. */
    private fun addProject(line: String, suffix: String) =
        File(standIn.data, "missions/acme/L1/demo").copyRecursively(File(standIn.data, "missions/acme/$line/$suffix"))

    /**
     * The steps must run in this order, because the download button exists only once the main
     * screen is shown.
     */
    private fun openDownload(): ActivityScenario<MainActivity> = signIn().apply {
        reaches(R.id.mainFragment)
        click(R.id.downloadMission)
        reaches(R.id.downloadFragment)
    }

    /**
     * Only the children attached to the RecyclerView are read, in layout order, so the result
     * lists the rows on screen and not the adapter's full data.
     */
    private fun ActivityScenario<MainActivity>.labels(list: Int) = get { activity ->
        val recycler = activity.findViewById<RecyclerView>(list)
        (0 until recycler.childCount).map { recycler.getChildAt(it).findViewById<TextView>(R.id.label).text.toString() }
    }

    /**
     * The comparison is exact and order-sensitive. waitFor keeps polling while the takeIf gives
     * null.
     */
    private fun ActivityScenario<MainActivity>.availableShown(vararg names: String) =
        waitFor { labels(R.id.availableList).takeIf { it == names.toList() } }

    /** Swipe refresh, again while the last refresh is still ending (the view model skips it then), until [done] gives a value. */
    private fun <T : Any> ActivityScenario<MainActivity>.refreshUntil(done: () -> T?) =
        waitFor { shown<DownloadFragment>().viewModel.onAvailableSwipeRefreshed(); done() }

    /**
     * This clicks the first attached row. Callers use it when that row is the project they want.
     */
    private fun ActivityScenario<MainActivity>.chooseFirst() =
        onActivity { it.findViewById<RecyclerView>(R.id.availableList).getChildAt(0).performClick() }

    /**
     * The dialog is looked up among the host's child fragments. Its view is null until it is
     * created, which keeps waitFor waiting.
     */
    private fun ActivityScenario<MainActivity>.progressDialog() =
        waitFor { host().childFragmentManager.fragments.filterIsInstance<ProgressDialogFragment>().firstOrNull()?.view }

    /**
     * The subtitle must equal the text exactly, so a failure message and a finished message are
     * told apart.
     */
    private fun ActivityScenario<MainActivity>.subtitle(text: String) =
        waitFor { progressDialog().findViewById<TextView>(R.id.subtitle).text.toString().takeIf { it == text } }

    /** Chooses the shipped project, downloads it and waits for the progress dialog's end. */
    private fun ActivityScenario<MainActivity>.downloadDemo() {
        // The only listed project is "L1_demo", so chooseFirst picks it.
        availableShown("L1_demo")
        chooseFirst()
        click(R.id.download)
        reaches(R.id.progressDialog)
        // Waiting for the finished subtitle means the download has ended before any caller goes on
        // to the dialog's button.
        subtitle(text(R.string.task_finished))
    }

    /**
     * The args fill the string resource's format arguments, as Context.getString does.
     */
    private fun text(id: Int, vararg args: Any) = ApplicationProvider.getApplicationContext<Context>().getString(id, *args)

    @Test
    fun availableProjectsLoadAndSwipeRefreshReloadsThem() {
        val main = openDownload()
        main.availableShown("L1_demo")
        // The project is added after the first list has loaded, so it can only show up through a
        // refresh.
        addProject("L2", "north")
        main.refreshUntil { main.labels(R.id.availableList).takeIf { it == listOf("L1_demo", "L2_north") } }
    }

    @Test
    fun searchFiltersTheAvailableProjectsByName() {
        // Here the project is added before the screen opens, so the first load already lists both
        // projects.
        addProject("L2", "north")
        val main = openDownload()
        main.availableShown("L1_demo", "L2_north")
        // The query has a leading space and upper case, yet only "L2_north" is expected to remain,
        // so the filter must match it ignoring both.
        main.onActivity { it.findViewById<SearchView>(R.id.search_view).setQuery(" NOR", false) }
        main.availableShown("L2_north")
    }

    @Test
    fun chosenProjectDownloadsThroughTheProgressDialogAndItsMissionsAreStored() {
        val main = openDownload()
        main.downloadDemo()
        val dialog = main.progressDialog()
        // After a download finishes, the action button is expected to read as the dialog_ok
        // string.
        assertEquals(text(R.string.dialog_ok), dialog.findViewById<TextView>(R.id.action).text.toString())
        dialog.findViewById<View>(R.id.action).performClick()
        main.reaches(R.id.downloadFragment)
        // Dismissing the dialog leaves true under DISMISSED_KEY in the saved state of the download
        // screen's back stack entry.
        assertEquals(true, main.host().navController.currentBackStackEntry!!.savedStateHandle[ProgressDialogFragment.DISMISSED_KEY])
        waitFor { main.labels(R.id.downloadedList).takeIf { it == listOf("L1_demo") } }
        // Going back to the main screen shows the stored missions under the names held in the
        // downloaded mission files.
        main.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        main.reaches(R.id.mainFragment)
        waitFor { main.texts().takeIf { "M01_sample-mast-v1" in it && "M01_M02_sample-span-v2" in it } }
    }

    @Test
    fun deleteStoredRemovesTheStoredProjectsAfterConfirmation() {
        val main = openDownload()
        main.downloadDemo()
        // The dialog is dismissed first, and the stored project must be listed before the delete
        // button has anything to remove.
        main.progressDialog().findViewById<View>(R.id.action).performClick()
        waitFor { main.labels(R.id.downloadedList).takeIf { it.isNotEmpty() } }
        main.click(R.id.deleteStored)
        // The confirmation is the latest AlertDialog, and only its positive button removes the
        // projects.
        waitFor { ShadowDialog.getLatestDialog() as? AlertDialog }.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor { main.labels(R.id.downloadedList).takeIf { it.isEmpty() } }
    }

    @Test
    fun emptyChoiceFailedListUnreachableServerAndFailedDownloadShowTheAppsMessages() {
        // The list endpoint's path is overridden by a HttpServer context that answers 500 with a
        // response length of -1, meaning no body.
        val list = "/api/flightpaths/v2/listAllProjects"
        standIn.server.createContext(list) { it.sendResponseHeaders(500, -1); it.close() }
        val main = openDownload()
        // The resource is formatted with an empty argument and trimmed, so the startsWith check
        // matches whatever detail the app puts after the message.
        waitFor { ShadowToast.getTextOfLatestToast()?.takeIf { it.startsWith(text(R.string.download_unknown_error, "").trim()) } }
        // The connection drops without an answer, as when the network is gone.
        standIn.server.removeContext(list)
        // HttpServer refuses a second context on a path that is already taken, so the 500 handler
        // is removed first. This one closes the exchange without sending headers.
        standIn.server.createContext(list) { it.close() }
        main.refreshUntil { ShadowToast.showedToast(text(R.string.download_network_error)).takeIf { it } }
        // With the override removed, the list is served normally again, as the wait for "L1_demo"
        // below shows.
        standIn.server.removeContext(list)
        main.refreshUntil { main.labels(R.id.availableList).takeIf { it == listOf("L1_demo") } }
        // Nothing has been chosen yet, so pressing download only gives the empty-selection toast.
        main.click(R.id.download)
        waitFor { ShadowToast.showedToast(text(R.string.download_empty_selected_project)).takeIf { it } }
        // The project's files are removed after it was listed, so the next download reaches the
        // server and fails.
        File(standIn.data, "missions/acme/L1/demo").deleteRecursively()
        main.chooseFirst()
        main.click(R.id.download)
        main.subtitle(text(R.string.something_went_wrong_downloading))
    }

    @Test
    fun cancelStopsTheDownloadAndReturnsToTheDownloadScreen() {
        // The latch holds the download request's handler thread, so the download cannot finish
        // while the test cancels it.
        val release = CountDownLatch(1)
        standIn.server.createContext("/api/flightpaths/v2/downloadMissionJsonFiles") { release.await(); it.close() }
        try {
            val main = openDownload()
            main.availableShown("L1_demo")
            main.chooseFirst()
            main.click(R.id.download)
            main.reaches(R.id.progressDialog)
            // While the download is still running, the dialog's action button cancels it.
            main.progressDialog().findViewById<View>(R.id.action).performClick()
            main.reaches(R.id.downloadFragment)
            assertEquals(true, main.host().navController.currentBackStackEntry!!.savedStateHandle[ProgressDialogFragment.DISMISSED_KEY])
            // This is read at once and not polled: a cancelled download must have stored nothing
            // by the time the screen is back.
            assertEquals(emptyList<String>(), main.labels(R.id.downloadedList))
        } finally {
            // Counting down in finally lets the blocked handler thread end, so the server can stop
            // in @After.
            release.countDown()
        }
    }
}
