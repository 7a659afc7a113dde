/*
 * Runs the upload screen, its progress dialog and the upload workers against the TestServer, and
 * checks which files reach the server's data folder and which local files are kept or deleted.
 * Before each test it installs a test WorkManager and a fake media store that lists JPG files on
 * an SD card the test can insert. An upload is run by starting it from the UI, then letting
 * runUploadWorker meet the worker's constraints and wait for its final state. The row and
 * selection helpers read the list's adapter, so the screen must be open before they are called.
 */
package ch.linia.liniaair.upload

import android.app.Application
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.os.Environment
import android.os.storage.StorageManager
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager2.widget.ViewPager2
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.WorkManagerTestInitHelper
import ch.linia.liniaair.Device
import ch.linia.liniaair.DeviceTestRunner
import ch.linia.liniaair.MainActivity
import ch.linia.liniaair.R
import ch.linia.liniaair.TestServer
import ch.linia.liniaair.click
import ch.linia.liniaair.common.selectable_item.SelectableItemAdapter
import ch.linia.liniaair.get
import ch.linia.liniaair.reaches
import ch.linia.liniaair.shown
import ch.linia.liniaair.signIn
import ch.linia.liniaair.waitFor
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import ch.linia.liniaair.main.MainFragment
import ch.linia.liniaair.database.entities.MissionData
import ch.linia.mission_converter.mission_model.common.MissionWrapper
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import dji.v5.manager.SimulatedAircraft
import java.util.Date
import kotlinx.coroutines.runBlocking
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowStatFs
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.StorageVolumeBuilder

/**
 * The upload screen, its progress dialog and the upload workers against the stand-in server; WorkManager is
 * the testing one, built from the App's own configuration (the Hilt worker factory), so that the test can say
 * when the network constraint is met.
 */
@RunWith(DeviceTestRunner::class)
class UploadTest {
    companion object {
        private var sdCard: File? = null
    }

    private val standIn = TestServer()

    @After
    fun stopServer() = standIn.stop()

    private val context = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var main: ActivityScenario<MainActivity>

    /**
     * The device's media store: it lists the SD card's images by relative path (the app's query: a path equal to
     * args[0] or LIKE args[1]) and holds no rows for the files that the app keeps in its own folder.
     */
    class MediaStoreWithoutAppFiles : ContentProvider() {
        override fun onCreate() = true
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sortOrder: String?): Cursor =
            MatrixCursor(projection).apply {
                // Turns the SQL LIKE pattern into a regex: % becomes .* and _ becomes a single
                // character. For example, DCIM/% becomes DCIM/.* and matches
                // DCIM/DJI_202612161000_001_Mission/.
                val like = Regex(args!![1].replace("%", ".*").replace("_", "."))
                // Only files with the exact extension "JPG" are listed; the match is
                // case-sensitive.
                sdCard?.walk()?.filter { it.isFile && it.extension == "JPG" }?.forEach { file ->
                    val path = file.parentFile!!.relativeTo(sdCard!!).path + "/"
                    // The hash code, the folder path and the file path fill the projection's
                    // columns in order; MatrixCursor rejects a row whose length differs from the
                    // projection.
                    if (path == args[0] || like.matches(path)) addRow(arrayOf(file.hashCode(), path, file.path))
                }
            }
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
    }

    /** An SD card with a DCIM folder, the second storage volume after the primary one. */
    private fun insertSdCard(): File {
        val card = ShadowEnvironment.addExternalDir("1234-ABCD")
        val storage = shadowOf(context.getSystemService(StorageManager::class.java))
        val user = android.os.Process.myUserHandle()
        storage.addStorageVolume(StorageVolumeBuilder("primary", Environment.getExternalStorageDirectory(), "Phone", user, Environment.MEDIA_MOUNTED).setIsPrimary(true).build())
        storage.addStorageVolume(StorageVolumeBuilder("sd", card, "SD card", user, Environment.MEDIA_MOUNTED).setIsPrimary(false).setIsRemovable(true).setFsUuid("1234-abcd").build())
        ShadowEnvironment.setExternalStorageRemovable(card, true)
        sdCard = card
        return card
    }

    @Before
    fun testWorkManagerAndMediaStore() {
        sdCard = null
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        Robolectric.setupContentProvider(MediaStoreWithoutAppFiles::class.java, MediaStore.AUTHORITY)
        // The cast requires the Application to implement Configuration.Provider, so the test
        // WorkManager uses the app's own configuration.
        WorkManagerTestInitHelper.initializeTestWorkManager(context, (context as Configuration.Provider).workManagerConfiguration)
    }

    /** The upload worker waiting under its unique name, run with its network constraint met. */
    private fun runUploadWorker(): WorkInfo {
        // The upload is unique work, so only an unfinished entry under that name is the run just
        // started; finished runs from earlier uploads are skipped.
        val work = waitFor { WorkManager.getInstance(context).getWorkInfosForUniqueWork("UPLOAD_WORKER").get().firstOrNull { !it.state.isFinished } }
        // The test driver marks the constraints as met; without this call the worker would stay
        // enqueued.
        WorkManagerTestInitHelper.getTestDriver(context)!!.setAllConstraintsMet(work.id)
        return waitFor { WorkManager.getInstance(context).getWorkInfoById(work.id).get()?.takeIf { it.state.isFinished } }
    }

    /**
     * Each file holds "photo " and its name, so an uploaded copy can be matched to its source by
     * its content.
     */
    private fun image(path: String) = File(context.filesDir, "images/$path").apply { parentFile!!.mkdirs(); writeText("photo $name") }

    private fun uploadScreen(): UploadFragment {
        main = signIn().apply { reaches(R.id.mainFragment) }
        main.click(R.id.cloudUpload)
        main.reaches(R.id.uploadFragment)
        // Opening the upload screen also sets main, which the list helpers below depend on.
        return main.shown()
    }

    private fun list() = main.get { it.findViewById<RecyclerView>(R.id.uploadList) }

    private fun rows() = (list().adapter as SelectableItemAdapter).currentList.map { it.label }

    private fun chosen() = (list().adapter as SelectableItemAdapter).currentList.filter { it.isSelected }.map { it.label }

    private fun choose(label: String) =
        waitFor { list().findViewHolderForAdapterPosition(rows().indexOf(label).takeIf { it >= 0 } ?: return@waitFor null) }.itemView.performClick()

    /** The progress dialog's subtitle once it reads [text]. */
    private fun progressShows(text: String) {
        fun subtitle() = ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.subtitle)?.text?.toString()
        // runCatching swallows a timed-out wait, so the assertion below reports the subtitle
        // actually shown instead of a bare timeout.
        runCatching { waitFor { subtitle()?.takeIf { it == text } } }
        assertEquals(text, subtitle())
    }

    /** The dialog's button: cancel while the task runs, OK once it has ended. */
    private fun pressAction() = ShadowDialog.getLatestDialog().findViewById<View>(R.id.action).performClick()

    @Test
    @Device("DJI")
    fun chosenDownloadedMediaGoToTheBackendOnceThroughTheWorkerAndAFailingUploadFailsTheRun() {
        val good = image("acme/L1/M01/2026-12-16_[10-00-00]/TOP/DJI_0001.JPG")
        val bad = image("broken/L1/M01/2026-12-16_[10-00-00]/TOP/DJI_0002.JPG")
        // The stand-in cannot store below a file where its folder should be: it answers 500.
        File(standIn.data, "uploads/images/broken").apply { parentFile!!.mkdirs(); writeText("not a folder") }
        uploadScreen()
        // The two files are listed in no fixed order, so the rows are compared as a set.
        waitFor { rows().takeIf { it.toSet() == setOf("DJI_0001.JPG", "DJI_0002.JPG") } }

        choose("DJI_0002.JPG")
        waitFor { chosen().takeIf { it == listOf("DJI_0002.JPG") } }
        // Deselect-all must clear the earlier choice; otherwise DJI_0002 would be uploaded with
        // DJI_0001 in the first run.
        main.click(R.id.deselectAll)
        waitFor { chosen().takeIf { it.isEmpty() } }
        choose("DJI_0001.JPG")
        main.click(R.id.upload)
        main.reaches(R.id.progressDialog)
        assertEquals(WorkInfo.State.SUCCEEDED, runUploadWorker().state)
        progressShows(context.getString(R.string.task_finished))
        // The date-and-time folder and TOP are dropped: images/acme/L1/M01/…/TOP/DJI_0001.JPG
        // arrives as uploads/images/acme/L1/M01/DJI_0001.JPG.
        assertEquals("photo DJI_0001.JPG", File(standIn.data, "uploads/images/acme/L1/M01/DJI_0001.JPG").readText())
        // A successful upload deletes the local copy, so only DJI_0002 is listed once the screen
        // returns.
        assertFalse(good.exists())

        pressAction()
        main.reaches(R.id.uploadFragment)
        waitFor { rows().takeIf { it == listOf("DJI_0002.JPG") } }
        choose("DJI_0002.JPG")
        main.click(R.id.upload)
        main.reaches(R.id.progressDialog)
        // The server's 500 answer makes the whole worker run fail, not only one file.
        assertEquals(WorkInfo.State.FAILED, runUploadWorker().state)
        progressShows(context.getString(R.string.task_failed))
        // A failed upload keeps the local file, so it can be tried again.
        assertTrue(bad.exists())
    }

    @Test
    @Device("DJI")
    fun cancelInTheProgressDialogStopsTheUploadWorker() {
        val photo = image("acme/L1/M01/2026-12-16_[10-00-00]/TOP/DJI_0003.JPG")
        uploadScreen()
        choose("DJI_0003.JPG")
        main.click(R.id.upload)
        main.reaches(R.id.progressDialog)
        // The work is captured before cancelling, because the lookup by unique name only returns
        // unfinished work.
        val work = waitFor { WorkManager.getInstance(context).getWorkInfosForUniqueWork("UPLOAD_WORKER").get().firstOrNull { !it.state.isFinished } }
        pressAction()
        main.reaches(R.id.uploadFragment)
        // Pressing the dialog's button while the task runs cancels the unique work.
        assertEquals(WorkInfo.State.CANCELLED, WorkManager.getInstance(context).getWorkInfoById(work.id).get()!!.state)
        // A cancelled upload leaves the photo in place.
        assertTrue(photo.exists())
    }

    /** The simulated aircraft takes a photo during a mission that the app has recorded as started. */
    @Test
    @Device("DJI")
    fun droneMediaDownloadCopiesTheCamerasMissionPhotosToTheDownloadedList() {
        main = signIn().apply { reaches(R.id.mainFragment) }
        val request = waitFor { main.get { shadowOf(it).lastRequestedPermission } }
        // The permissions the main screen asked for are granted in the shadow, and IntArray's
        // zeros are PERMISSION_GRANTED in the result callback.
        shadowOf(context).grantPermissions(*request.requestedPermissions)
        main.get { it.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, IntArray(request.requestedPermissions.size)) }
        val missions = main.shown<MainFragment>().viewModel.missionRepository
        // The mission row must belong to the signed-in user, whose id is read from the server's
        // sign-in properties.
        val user = File(standIn.data, "signin-user.properties").readLines().first { it.startsWith("id=") }.substringAfter("=")
        val mission = File(standIn.data, "missions/acme/L1/demo/mast_M01.json").let { jacksonObjectMapper().readValue(it, MissionWrapper::class.java) }
        runBlocking {
            missions.insertProject(listOf(MissionData(user, "acme", "L1", "demo", "M01", "sample-mast-v1", mission)))
            // The key is the mission's fields joined by underscores; a start time a minute ago
            // makes the photo fall inside a started mission.
            missions.addMissionStartTime(Date(System.currentTimeMillis() - 60_000), "acme_L1_demo_M01_sample-mast-v1")
        }
        SimulatedAircraft.takePhoto("acme_L1_M01_arm_right_BACK")
        // The device has room for it.
        ShadowStatFs.registerStats(File(context.filesDir, "images"), 1_000_000, 1_000_000, 1_000_000)
        main.click(R.id.cloudUpload)
        main.click(R.id.droneDownload)
        main.reaches(R.id.progressDialog)
        // The subtitle must equal the string formatted with exactly these four counts, which it
        // does once the download has finished.
        progressShows(context.getString(R.string.finished_download, 1, 0, 0, 0))
        pressAction()
        // The downloaded photo's name ends with the name the simulated camera was given, which
        // shows that it came from that camera shot.
        waitFor { rows().singleOrNull()?.takeIf { it.endsWith("_V_acme_L1_M01_arm_right_BACK.JPG") } }
    }

    @Test
    fun theMAVLinkFamilyHasNoDroneMediaAndShowsOnlyTheSDCard() {
        val upload = uploadScreen()
        // The pager has a single page, so no drone-media page exists for this drone family.
        assertEquals(1, main.get { it.findViewById<ViewPager2>(R.id.viewPager).adapter!!.itemCount })
        assertFalse(upload.viewModel.downloadSupported)
        assertFalse(main.get { it.findViewById<View>(R.id.droneDownload).isShown })
    }

    /** Flight logs (files, log images, manual logs) go to the backend, DJI flight records to Airdata with its token. */
    @Test
    fun theMainScreenUploadsFlightLogsAndWithAnAirdataTokenTheFlightRecords() {
        val logs = File(context.filesDir, "flightlogs")
        listOf("acme/L1/2026-12-16_[10-00-00]/flightlog.txt", "acme/L1/2026-12-16_[10-00-00]/DJI_0004.JPG", "manualflightlogs/2026-12-16_[11-00-00]/manual.txt")
            .forEach { File(logs, it).apply { parentFile!!.mkdirs(); writeText("log $name") } }
        // A DJI flight record placed under the app's external files folder is the file that goes
        // to Airdata.
        File(context.getExternalFilesDir(null), "DJI/FlightRecord/FlightRecord_2099-01-01_[10-00-00].txt").apply { parentFile!!.mkdirs(); writeText("record") }
        // With an Airdata token saved before sign-in, the worker also uploads the flight records.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
            .putString(context.getString(R.string.settings_token_airdata_key), "demo-airdata-user-token").commit()
        main = signIn().apply { reaches(R.id.mainFragment) }
        // No upload button is pressed: the main screen schedules the worker itself after sign-in.
        assertEquals(WorkInfo.State.SUCCEEDED, runUploadWorker().state)
        val uploads = File(standIn.data, "uploads")
        assertEquals(
            setOf("flightlogs/acme/L1/2026-12-16/flightlog.txt", "flightlogs/acme/L1/2026-12-16/DJI_0004.JPG", "flightlogs/manual/2026-12-16/manual.txt"),
            uploads.resolve("flightlogs").walk().filter { it.isFile }.map { it.relativeTo(uploads).path }.toSet()
        )
        // Exactly one file reaches the Airdata folder, and it holds the record's content.
        assertEquals(listOf("record"), uploads.resolve("airdata").listFiles()!!.map { it.readText() })
    }

    @Test
    fun sdCardFoldersInDcimAreListedAndAChosenFolderIsUploadedAndKeptOnTheCard() {
        val folder = File(insertSdCard(), "DCIM/DJI_202612161000_001_Mission")
        val photo = File(folder, "DJI_20261216100001_0001_V_acme_L1_M01_arm_right_BACK.JPG").apply { parentFile!!.mkdirs(); writeText("sd photo") }
        // Robolectric knows removable storage by path, file by file.
        ShadowEnvironment.setExternalStorageRemovable(photo, true)
        val downloaded = image("acme/L1/M01/2026-12-16_[10-00-00]/TOP/DJI_0005.JPG")
        uploadScreen()
        // runCatching lets the assertion below show the rows actually listed if the folder never
        // appears.
        runCatching { waitFor { rows().takeIf { it == listOf("DJI_202612161000_001_Mission") } } }
        assertEquals(listOf("DJI_202612161000_001_Mission"), rows())
        // Deleting with only a card folder chosen leaves the downloaded media alone.
        choose("DJI_202612161000_001_Mission")
        main.click(R.id.delete)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // After the delete, the selection is empty again before the folder is chosen a second
        // time.
        waitFor { chosen().takeIf { it.isEmpty() } }
        assertTrue(downloaded.exists())
        choose("DJI_202612161000_001_Mission")
        main.click(R.id.upload)
        main.reaches(R.id.progressDialog)
        // Choosing the card folder uploads the photos inside it through the same unique worker.
        assertEquals(WorkInfo.State.SUCCEEDED, runUploadWorker().state)
        // The server folder matches the acme, L1 and M01 parts of the file name, because the card
        // folder itself has no such path.
        assertEquals("sd photo", File(standIn.data, "uploads/images/acme/L1/M01/${photo.name}").readText())
        // Files on the card are kept after an upload, unlike the app's downloaded media.
        assertTrue(photo.exists())
    }
}
