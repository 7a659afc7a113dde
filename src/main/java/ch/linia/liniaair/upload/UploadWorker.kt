/*
 * Uploads files passed in as WorkManager input, publishes progress, and deletes uploaded media
 * afterwards. work() expands the paths into a file list and drops flight records that were already
 * uploaded or that predate the current login. It then calls uploadFile for each remaining file in
 * order, and subclasses can override that hook while still reaching upload(). The run fails when
 * no login time is stored, or at the first upload that throws, without undoing files handled
 * before it.
 */
package ch.linia.liniaair.upload

import android.content.Context
import androidx.preference.PreferenceManager
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.WorkerParameters
import ch.linia.liniaair.R
import ch.linia.liniaair.data.CloudDataManager
import ch.linia.liniaair.data.deleteEvenOnSD
import ch.linia.liniaair.data.getFlightRecordTime
import ch.linia.liniaair.data.getUploadDirectory
import ch.linia.liniaair.data.isImage
import ch.linia.liniaair.data.recursiveFileList
import ch.linia.liniaair.database.UploadedMediaDao
import ch.linia.liniaair.database.UserDao
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import java.io.File
import timber.log.Timber

open class UploadWorker @AssistedInject constructor(
    @Assisted private val context: Context,
    @Assisted private val workerParams: WorkerParameters,
    private val cloudDataManager: CloudDataManager,
    private val uploadedMediaDao: UploadedMediaDao,
    private val userDao: UserDao
) : CoroutineWorker(context, workerParams) {

    override suspend fun doWork(): Result {
        return work()
    }

    /**
     * Read once when the worker is constructed, defaulting to false, and passed to deleteEvenOnSD
     * for every deletion in this run.
     */
    private val deleteOnSD = PreferenceManager.getDefaultSharedPreferences(context)
            .getBoolean(context.getString(R.string.settings_upload_key), false)

    suspend fun work(): Result {
        val currentLoginTime = userDao.getCurrentLoginTime() ?: return Result.failure()

        val files = mutableListOf<File>()
        // An entry that fails the filter, such as a directory, is replaced by those results of
        // recursiveFileList that pass it. A missing KEY_FILES array gives an empty list and a
        // successful run.
        inputData.getStringArray(KEY_FILES).orEmpty().forEach {
            val file = File(it)
            if (nonMetadataFile(file)) {
                files += file
            } else {
                file.recursiveFileList().forEach {
                    if (nonMetadataFile(it)) files += it
                }
            }
        }

        val otherFilesCurrent = mutableListOf<File>()
        for (file in files) {
            when {
                file.getUploadDirectory() == "DJI/FlightRecord" -> {
                    if (!uploadedMediaDao.wasUploaded(file)) {
                        // don't upload flight records from before the login.
                        if (file.getFlightRecordTime() >= currentLoginTime) {
                            otherFilesCurrent += file
                        }
                    }
                }
                // all other files
                else -> {
                    otherFilesCurrent += file
                }
            }
        }

        otherFilesCurrent.forEachIndexed { index, file ->
            try {
                uploadFile(file, index = index, total = otherFilesCurrent.size)
            } catch (e: Exception) {
                Timber.e(e, "File upload failed")
                return Result.failure()
            }
        }

        return Result.success()
    }

    open suspend fun uploadFile(file: File, index: Int, total: Int) =
            upload(file, index = index, total =  total)

    suspend fun upload(file: File, index: Int, total: Int) {
        // Progress is one-based: with index 0 and total 3, the worker publishes 1 of 3.
        val progress = Data.Builder()
                .put(KEY_PROGRESS, index + 1)
                .put(KEY_PROGRESS_TOTAL, total)
                .build()

        setProgress(progress)

        cloudDataManager.uploadFile(file)
        // Flight records stay on disk after upload, while every other file is deleted once
        // cloudDataManager.uploadFile returns without throwing.
        if (file.getUploadDirectory() != "DJI/FlightRecord") {
            file.deleteEvenOnSD(context, deleteOnSD)
        }
    }

    private fun nonMetadataFile(file: File): Boolean =
            file.isFile && (file.isImage || file.extension in listOf("txt", "log") &&
                    file.getUploadDirectory() in listOf("DJI/FlightRecord", "flightlogs"))

    companion object {
        const val KEY_FILES = "KEY_FILES"
        const val KEY_PROGRESS = "KEY_PROGRESS"
        const val KEY_PROGRESS_TOTAL = "KEY_PROGRESS_TOTAL"

        const val CHANNEL_ID =  "ch.linia.upload"
        const val NOTIFICATION_ID = 1
    }
}
