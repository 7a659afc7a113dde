/*
 * Works out which folders to hand to the upload worker: the root flight-log folder, if its
 * recursive listing returns anything, and the DJI flight-record folder under the app's external
 * files, if a non-empty airdata token is stored in preferences. Both path lists are joined and
 * passed to startUploadWorker in a single call.
 */
package ch.linia.liniaair.upload

import android.content.Context
import androidx.preference.PreferenceManager
import androidx.work.WorkManager
import ch.linia.liniaair.R
import ch.linia.liniaair.data.recursiveFileList
import ch.linia.liniaair.data.rootFlightLogFolderAbsPath
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import javax.inject.Inject

class LogUploader @Inject constructor(
    @ApplicationContext private val context: Context,
    private val workManager: WorkManager,
) {

    fun tryToUploadFlightLogsAndAirdata() {
        val localLogFileList = mutableListOf<File>()
        localLogFileList.addAll(fetchLocalFlightLogList())

        // Only the folder path is queued, not the files; the listing serves just to decide whether
        // the folder is included.
        val logFilePaths =
            if (localLogFileList.isEmpty()) mutableListOf()
            else mutableListOf(rootFlightLogFolderAbsPath(context))

        val preferences = PreferenceManager.getDefaultSharedPreferences(context)
        val airdataToken: String? =
            preferences.getString(context.getString(R.string.settings_token_airdata_key), null)

        val airdataFilePaths =
            if (airdataToken.isNullOrEmpty()) mutableListOf() else mutableListOf(
                File(
                    context.getExternalFilesDir(null),
                    "DJI/FlightRecord",
                ).path
            )

        // This is reached even when both lists are empty.
        workManager.startUploadWorker(
            logFilePaths + airdataFilePaths
        )
    }

    private fun fetchLocalFlightLogList(): List<File> {
        return File(rootFlightLogFolderAbsPath(context)).recursiveFileList(true)
    }

}
